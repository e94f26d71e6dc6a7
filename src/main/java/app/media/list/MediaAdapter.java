/*
 * RecyclerView adapter that shows every path in one list as the same kind of media, chosen by a
 * single extension string. ".jpg" and ".gif" load local files into the ImageView through Glide.
 * Any other extension plays the path in the VideoView, muted and looping through
 * LoopPreparedListener. Taps on a cell go through ItemClickListener to the SelectListener together
 * with the extension.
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
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.bramerel.allartinone.effect.R;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

import org.java.common.AdManager;

public class MediaAdapter extends RecyclerView.Adapter<MediaAdapter.MediaHolder> {
    Context context;
    ArrayList<String> paths;
    /**
     * Applies to the whole list, not per item, and is compared by exact string match, so ".JPG" or
     * "jpg" fall through to video playback.
     */
    String extension;
    SelectListener listener;

    AdManager config = AdManager.getInstance();

    public MediaAdapter(Context context, ArrayList<String> paths, String extension, SelectListener listener){
        this.context = context;
        this.paths = paths;
        this.extension = extension;
        this.listener = listener;
    }

    @Override
    public MediaHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.all_list, parent, false);

        return new MediaHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MediaHolder holder, final int position) {

        // Every bind sets both visibilities, so a recycled holder never keeps the other view's
        // state.
        if(extension.equals(".jpg")) {
            holder.image.setVisibility(View.VISIBLE);
            holder.video.setVisibility(View.GONE);

            Glide.with(context).load(Uri.fromFile(new File(paths.get(position)))).asBitmap().into(holder.image);
        }
        else if(extension.equals(".gif")) {
            holder.image.setVisibility(View.VISIBLE);
            holder.video.setVisibility(View.GONE);

            // asGif keeps the animation; the .jpg branch uses asBitmap and shows a still image.
            Glide.with(context).load(Uri.fromFile(new File(paths.get(position)))).asGif().into(holder.image);
        }
        else {
            holder.image.setVisibility(View.GONE);
            holder.video.setVisibility(View.VISIBLE);

            // Unlike the image branches, the path is parsed as a URI string rather than wrapped as
            // a File, so it may already be a URI.
            Uri uri = Uri.parse(paths.get(position));
            holder.video.setVideoURI(uri);
            holder.video.start();

            // start is called before preparation ends; the listener then mutes, loops and starts
            // the player once it is ready.
            holder.video.setOnPreparedListener(new LoopPreparedListener(this));
        }

        // The click target is the whole frame, not just the image, so video cells respond as well.
        holder.frame.setOnClickListener(new ItemClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        return paths.size();
    }

    public class MediaHolder extends RecyclerView.ViewHolder {
        FrameLayout frame;
        ImageView image;
        ProgressBar progress;
        VideoView video;

        public MediaHolder(View v) {
            super(v);
            frame = (FrameLayout) v.findViewById(R.id.main_frame);
            image = (ImageView) v.findViewById(R.id.main_image);
            progress = (ProgressBar) v.findViewById(R.id.main_progress);
            video = (VideoView) v.findViewById(R.id.main_video);

            // Square cell a third of the design width, for example 720 / 3 = 240 by 240.
            int width = config.designWidth / 3;
            ViewGroup.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, width, Gravity.CENTER);
            frame.setLayoutParams(layoutParams);

            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
    }

    public interface SelectListener {
        /**
         * extension is the adapter's list-wide value, not one taken from the tapped path.
         */
        public void onSelect(String extension, int position);
    }
}
