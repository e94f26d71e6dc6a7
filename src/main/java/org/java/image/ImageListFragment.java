/*
 * Lists the image files found in the folder named after config.appName under the public Pictures
 * directory, filtered by the extension passed in the "WHAT" argument. onCreateView binds the
 * views, sets up a three-column grid and then calls loadImages. loadImages either fills the grid
 * through a MediaAdapter or shows the empty-state layout with a native ad. Selecting an item sends
 * the sorted path list and the chosen position to PGraduate.
 */
package org.java.image;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bramerel.allartinone.effect.PGraduate;
import com.bramerel.allartinone.effect.R;

import app.media.list.MediaAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import org.java.common.AdManager;

public class ImageListFragment extends Fragment implements MediaAdapter.SelectListener
{
    FrameLayout adContainer;
    RecyclerView recyclerView;
    LinearLayout noDataLayout;
    TextView noDataText;
    AdManager config = AdManager.getInstance();
    /**
     * Shared by loadImages and onSelect, and given to the adapter as the same list, so the
     * position onSelect receives indexes the order the grid shows.
     */
    ArrayList<String> files = new ArrayList<>();
    private void loadImages()
    {
        // Cleared first so that calling loadImages again does not append duplicate paths.
        files.clear();
        // Falls back to ".jpg" when the "WHAT" key is absent; the fragment must have been given an
        // arguments Bundle.
        String ext = getArguments().getString("WHAT",".jpg");
        // When this folder is missing or is not a directory, files stays empty and the empty state
        // is shown.
        File root = new File(String.format(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + File.separator + ""+config.appName+""));
        if(root.isDirectory())
        {
            File[] list = root.listFiles();
            if(list != null && list.length>0)
            {
                for (int i=0; i<list.length; i++)
                {
                    String path = list[i].getAbsolutePath();
                    // Any ext that contains ".jpg" stands for still images and accepts .jpg, .jpeg
                    // and .png in any letter case, so "a.PNG" passes. Other extensions are matched
                    // against the lower-cased path, so ext itself must be lower-case to match
                    // anything.
                    if(ext.contains(".jpg"))
                    {
                        if(path.toLowerCase().endsWith(".jpg") || path.toLowerCase().endsWith(".jpeg") || path.toLowerCase().endsWith(".png"))
                            files.add(path);
                    }
                    else
                    {
                        if(path.toLowerCase().endsWith(ext))
                            files.add(path);
                    }
                }
            }
        }

        if (files.size() > 0) {
            // Sorting and then reversing gives descending path order, e.g. a1, a3, a2 becomes a3,
            // a2, a1.
            Collections.sort(files);
            Collections.reverse(files);
            MediaAdapter adapter = new MediaAdapter(getActivity(),files,ext,this);
            recyclerView.setAdapter(adapter);

            recyclerView.setVisibility(View.VISIBLE);
            noDataLayout.setVisibility(View.GONE);
        }
        else {
            recyclerView.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.VISIBLE);

            // The ad box is the full design width, and its height is 500/1280 of the design
            // height, e.g. 1280 gives 500 px and 1920 gives 750 px.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(config.designWidth, config.designHeight * 500 / 1280);
            adContainer.setLayoutParams(params);
            config.showNativeAd(getActivity(), adContainer, R.layout.ads_install);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.view,container,false);
        recyclerView = (RecyclerView)view.findViewById(R.id.recyclerview);
        noDataLayout = (LinearLayout)view.findViewById(R.id.no_data_linear);
        noDataText = (TextView)view.findViewById(R.id.no_data);
        adContainer = (FrameLayout)view.findViewById(R.id.adbar);
        noDataText.setTypeface(config.typeface);
        // Text size scales with the design width at 40 px per 720, so a width of 1080 gives 60 px.
        noDataText.setTextSize(TypedValue.COMPLEX_UNIT_PX, config.designWidth * 40 / 720);

        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3,GridLayoutManager.VERTICAL,false);
        recyclerView.setLayoutManager(layoutManager);


        loadImages();
        return view;
    }

    @Override
    public void onSelect(String path, int position) {
        Intent intent = new Intent(getActivity(), PGraduate.class);
        // The position indexes into the "LIST" extra, which is the same sorted list the adapter
        // shows.
        intent.putExtra("NAME",position);
        intent.putStringArrayListExtra("LIST",files);

        startActivity(intent);
    }
}
