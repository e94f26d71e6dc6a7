/*
 * Plain holder pairing a name with a preview string, each read and written through a getter and
 * setter with no checks.
 */
package app.banner.model;

public class ImageEntry {
    String name;
    String preview;

    public String getName() {
        return name;
    }

    public String getPreview() {
        return preview;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPreview(String preview) {
        this.preview = preview;
    }

}
