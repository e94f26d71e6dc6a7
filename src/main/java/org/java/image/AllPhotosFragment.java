package org.java.image;

import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.Comparator;

// The "All" tab: the photos on the device, newest first, picked the same way as the recent ones
public class AllPhotosFragment extends PhotoPickerFragment
{
    @Override
    ArrayList<String> loadPaths()
    {
        ArrayList<File> photos = new ArrayList<>();
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), photos);
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), photos);
        photos.sort(Comparator.comparingLong(File::lastModified).reversed());
        ArrayList<String> paths = new ArrayList<>();
        for (File photo : photos) paths.add(photo.getAbsolutePath());
        return paths;
    }

    private void collect(File dir, ArrayList<File> photos)
    {
        File[] files = dir.listFiles();
        if (files == null) return;
        for (File file : files) {
            String name = file.getName().toLowerCase();
            if (file.isDirectory()) collect(file, photos);
            else if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")) photos.add(file);
        }
    }
}
