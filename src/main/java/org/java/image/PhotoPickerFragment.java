/*
 * Shows recent photos stored in an AppDatabase in a three-column grid. A tap records that photo as
 * recent again, crops it with UCrop into a new cache file and, on success, opens HSecondary with
 * the cropped file's path. onCreateView must run first, because it creates imageStore, the adapter
 * and cropOptions, which onItemClick and startCrop use. The crop is started with this fragment and
 * request code 159, which is how onActivityResult here matches its result.
 */
package org.java.image;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bramerel.allartinone.effect.HSecondary;
import com.bramerel.allartinone.effect.R;
import com.yalantis.ucrop.UCrop;

import app.media.list.ImageAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.UUID;

import org.java.common.AppDatabase;

public class PhotoPickerFragment extends Fragment implements ImageAdapter.ImageListener
{
    RecyclerView recyclerView;

    AppDatabase imageStore;

    /**
     * Replaced on each load; onItemClick indexes this list, so it must stay the list the adapter
     * currently shows.
     */
    ArrayList<String> paths = new ArrayList<>();
    ImageAdapter adapter;

    UCrop.Options cropOptions;
    private Uri outputUri;
    /**
     * Set by onItemClick just before startCrop reads it.
     */
    private Uri sourceUri;


    private void setupAdapter()
    {
        paths = loadPaths();
        adapter = new ImageAdapter(getActivity(),paths,this);
        recyclerView.setAdapter(adapter);
    }


    @Override
    public void onItemClick(int position) {
        String filepath = paths.get(position);
        // Recorded before cropping, and refreshAdapter then reloads the list. The grid shows the
        // new recent order at once, whether or not the crop is finished.
        imageStore.addRecent(filepath);


        sourceUri = Uri.fromFile(new File(filepath));
        startCrop();
        refreshAdapter();
    }


    /**
     * Prefers the first external cache directory and falls back to the internal cache when there
     * is none or the first entry is null.
     */
    public File getCacheDirectory() {
        File[] dirs = ContextCompat.getExternalCacheDirs(getActivity().getApplicationContext());
        File appCacheDir = null;
        if (dirs != null && dirs.length > 0) {
            appCacheDir = dirs[0];
        }
        if (appCacheDir != null) {
            return appCacheDir;
        }

        // no external cache directory available, use the internal one
        return getActivity().getApplicationContext().getCacheDir();
    }

    // the photos this tab lists: the recent ones
    ArrayList<String> loadPaths()
    {
        return imageStore.getRecentFiles();
    }

    public void refreshAdapter()
    {
        paths = loadPaths();
        // Reuses the existing adapter through setPaths and builds one only if none exists yet.
        if(adapter!=null)
            adapter.setPaths(paths);
        else
        {
            adapter = new ImageAdapter(getActivity(),paths,this);
            recyclerView.setAdapter(adapter);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled crops, failures and other request codes are ignored.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 159) {
                // Any exception while reading the crop output or starting HSecondary is printed
                // and dropped, so the user stays on this grid.
                try {
                Uri resultUri = UCrop.getOutput(data);
                File file = new File(resultUri.getPath());

                Intent intent = new Intent(getActivity(), HSecondary.class);
                intent.putExtra("NAME", file.getPath());

                startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.view,container,false);
        recyclerView = (RecyclerView)view.findViewById(R.id.recyclerview);

        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3,GridLayoutManager.VERTICAL,false);
        recyclerView.setLayoutManager(layoutManager);

        imageStore = new AppDatabase(getActivity());
        setupAdapter();

        cropOptions = new UCrop.Options();
        cropOptions.setStatusBarColor(getActivity().getResources().getColor(R.color.colorPrimaryDark));
        cropOptions.setToolbarColor(getActivity().getResources().getColor(R.color.colorPrimary));
        cropOptions.setToolbarWidgetColor(Color.WHITE);
        return view;
    }

    void startCrop() {
        // Each crop writes to a new, unused cache file, so an earlier output is never overwritten.
        outputUri = Uri.fromFile(createRandomFile(getCacheDirectory()));
        UCrop.of(sourceUri, outputUri)
                .withOptions(cropOptions)
                .start(getActivity(), this, 159);
    }

    /**
     * Draws random UUID names until one does not exist yet and retries on a collision. It only
     * picks a free name and does not create the file.
     */
    public File createRandomFile(File rootDir) {
        while (true) {
            File file = new File(rootDir, UUID.randomUUID().toString());
            if (!file.exists()) {
                return file;
            }
        }
    }
}
