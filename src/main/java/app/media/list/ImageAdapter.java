/*
 * RecyclerView adapter that shows a list of local image file paths as square thumbnails and
 * reports taps by position to an ImageListener. Each bind loads the file at that position through
 * Glide and attaches an ImageClickListener holding the same position. The path list can be swapped
 * later with setPaths, which redraws every row.
 */
package app.media.list;

import android.content.Context;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.bramerel.allartinone.effect.R;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

import org.java.common.AdManager;

public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ImageItemHolder> {
    Context context;
    ArrayList<String> paths;
    ImageListener listener;

    /**
     * Shared AdManager singleton; only its designWidth is read here, to size each cell.
     */
    AdManager config = AdManager.getInstance();

    public ImageAdapter(Context context, ArrayList<String> paths, ImageListener listener){
        this.context = context;
        this.paths = paths;
        this.listener = listener;
    }

    /**
     * Replaces the list reference without copying it; notifyDataSetChanged rebinds every visible
     * row, so no per-item change animations run.
     */
    public void setPaths(ArrayList<String> paths){
        this.paths = paths;
        notifyDataSetChanged();
    }

    @Override
    public ImageItemHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.all_list, parent, false);

        return new ImageItemHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ImageItemHolder holder, final int position) {
        // Paths are plain file system paths, so they are wrapped with Uri.fromFile. Loading into
        // the same ImageView replaces any earlier Glide request on a recycled holder.
        Glide.with(context).load(Uri.fromFile(new File(paths.get(position)))).asBitmap().into(holder.image);

        // A fresh listener is set on every bind, so a recycled view reports its new position, not
        // the one it had before.
        holder.image.setOnClickListener(new ImageClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        return paths.size();
    }

    public class ImageItemHolder extends RecyclerView.ViewHolder {
        FrameLayout frame;
        ImageView image;
        ProgressBar progress;

        public ImageItemHolder(View v) {
            super(v);
            frame = (FrameLayout) v.findViewById(R.id.main_frame);
            image = (ImageView) v.findViewById(R.id.main_image);
            progress = (ProgressBar) v.findViewById(R.id.main_progress);

            // Square cell a third of the design width, for example 720 / 3 = 240 by 240, centred
            // in its parent.
            int width = config.designWidth / 3;
            ViewGroup.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, width, Gravity.CENTER);
            frame.setLayoutParams(layoutParams);

            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
    }

    /**
     * Receives the adapter position of the tapped thumbnail.
     */
    public interface ImageListener {
        public void onItemClick(int position);
    }
}
