/*
 * Holds one category's banner file name and its list of full preview URLs, as filled in by the
 * banner loader.
 */
package app.banner.model;

import java.util.ArrayList;

public class BannerList {
    String banner;
    ArrayList<String> list;

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public ArrayList<String> getList() {
        return list;
    }

    public void setList(ArrayList<String> list) {
        this.list = list;
    }
}
