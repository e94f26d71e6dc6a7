/*
 * RecyclerView adapter for a two-column style grid that mixes native ad slots, images, GIFs and
 * MP4 videos from one list of paths or URLs. A list entry equal to AdManager's nativeAdMarker
 * turns its cell into an ad. Any other entry becomes a media cell sized from the design dimensions
 * and the file name, with a lock badge drawn from an AppDatabase flag and the purchase state.
 * Videos play from the app's private folder when a copy with the same file name exists there;
 * otherwise the listener is asked to download it while the remote URL plays. Taps, downloads and
 * load results go back through MixedListener and the Mixed* helper listeners.
 */
package app.media.list;

import android.content.Context;
import android.content.ContextWrapper;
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
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.File;
import java.util.ArrayList;

import org.java.common.AdManager;
import org.java.common.AppDatabase;
import org.java.common.EffectApplication;

public class MixedMediaAdapter extends RecyclerView.Adapter<MixedMediaAdapter.MixedHolder> {
    Context context;
    ArrayList<String> paths;
    MixedListener listener;
    /**
     * Opened once per adapter, in the constructor, and read on every bind for the per-file lock
     * flag.
     */
    AppDatabase cache;

    AdManager config = AdManager.getInstance();

    public MixedMediaAdapter(Context context, ArrayList<String> paths, MixedListener listener){
        this.context = context;
        this.paths = paths;
        this.listener = listener;
        cache = new AppDatabase(this.context);
    }

    @Override
    public MixedHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.sr_list, parent, false);

        return new MixedHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MixedHolder holder, final int position) {
        // Entries equal to the ad marker show a native ad instead of media
        if(paths.get(position).equals(config.nativeAdMarker)){
            holder.adBar.setVisibility(View.VISIBLE);
            holder.frame.setVisibility(View.GONE);
            // Ad and media share one layout; only one of adBar and frame is visible per bind, so
            // recycled holders switch cleanly between the two.
            config.showNativeAd(context, holder.adBar, R.layout.ads_install);
        }
        else {
            holder.adBar.setVisibility(View.GONE);
            holder.frame.setVisibility(View.VISIBLE);
            String name = paths.get(position).substring(paths.get(position).lastIndexOf('/') + 1);
            // The lock shows only when nothing has been purchased and the stored flag for this
            // name is exactly "1".
            holder.lock.setVisibility(!EffectApplication.isPurchased() && cache.getFlag(name).equals("1") ? View.VISIBLE : View.GONE);

            // Half the design width less a gap scaled from 2 px at a height of 1280, for example
            // 720 x 1280 gives 360 - 2 = 358.
            int width = config.designWidth / 2 - config.designHeight * 2 / 1280;

            // Height comes from AdManager, computed from this width and the path, so cells can
            // have different heights.
            int height = config.scaleFromFileName(width, paths.get(position));

            FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(width, height, Gravity.CENTER);
            // Margins are 1 px at a design height of 1280, scaled by integer division, so heights
            // under 1280 give 0.
            frameParams.bottomMargin = config.designHeight * 1 / 1280;
            frameParams.leftMargin = config.designHeight * 1 / 1280;
            frameParams.rightMargin = config.designHeight * 1 / 1280;
            // Only positions 0 and 1 get a top margin; at half width these form the first row.
            if (position == 0 || position == 1) {
                frameParams.topMargin = config.designHeight * 1 / 1280;
            }
            // Sizes are reset on every bind because a recycled holder keeps the previous item's
            // dimensions.
            holder.frame.setLayoutParams(frameParams);

            String path = paths.get(position);

            holder.progress.setVisibility(View.VISIBLE);
            // The suffix is checked without a dot, so any path ending in "mp4" counts as video.
            if (path.endsWith("mp4")) {
                holder.gifBadge.setImageResource(R.drawable.video);
                holder.gifBadge.setVisibility(View.VISIBLE);

                holder.image.setVisibility(View.GONE);
                holder.video.setVisibility(View.VISIBLE);

                holder.videoHolder.setVisibility(View.VISIBLE);

                // Play the local copy if it was already downloaded, otherwise request a download
                String last_url = path.substring(path.lastIndexOf('/') + 1);
                // The lookup runs twice, once to test and once to use the result; "" means no
                // local copy.
                if (!getCachedPath(last_url).equals("")) {
                    path = getCachedPath(last_url);
                } else {
                    // The remote path is still played below while the download is requested.
                    listener.onDownload(path);
                }

                Uri uri = Uri.parse(path);
                holder.video.setVideoURI(uri);
                holder.video.start();

                // The holder and position are handed on so the prepared callback can update this
                // exact cell.
                holder.video.setOnPreparedListener(new MixedVideoPreparedListener(this, holder, position));
            } else {
                holder.image.setVisibility(View.VISIBLE);
                holder.video.setVisibility(View.GONE);

                holder.videoHolder.setVisibility(View.GONE);

                if (path.endsWith("gif")) {
                    holder.gifBadge.setImageResource(R.drawable.gif);
                    holder.gifBadge.setVisibility(View.VISIBLE);

                    // DiskCacheStrategy.SOURCE keeps the original downloaded data in Glide's disk
                    // cache rather than resized results.
                    Glide.with(context).load(path).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).listener(new MixedGifListener(this, holder, position)).into(holder.image);
                } else {
                    holder.gifBadge.setVisibility(View.GONE);

                    Glide.with(context).load(path).asBitmap().diskCacheStrategy(DiskCacheStrategy.SOURCE).listener(new MixedImageListener(this, holder, position)).into(holder.image);
                }
            }

            // Set only for media cells; ad cells get no click listener from this adapter.
            holder.frame.setOnClickListener(new MixedItemClickListener(this, position));
        }
    }

    @Override
    public int getItemCount() {
        return paths.size();
    }

    public class MixedHolder extends RecyclerView.ViewHolder {
        FrameLayout frame, adBar;
        ImageView image, videoHolder, lock, gifBadge;
        ProgressBar progress;
        VideoView video;

        public MixedHolder(View v) {
            super(v);
            frame = (FrameLayout) v.findViewById(R.id.main_frame);
            image = (ImageView) v.findViewById(R.id.main_image);
            video = (VideoView) v.findViewById(R.id.main_video);
            videoHolder = (ImageView) v.findViewById(R.id.video_holder);
            progress = (ProgressBar) v.findViewById(R.id.main_progress);
            gifBadge = (ImageView) v.findViewById(R.id.videogif);

            lock = (ImageView) v.findViewById(R.id.lock);
            adBar = (FrameLayout) v.findViewById(R.id.adbar);

            // Lock icon scaled from 100 px at a design width of 720 and pinned to the bottom-right
            // corner.
            int lockSize = config.designWidth * 100 / 720;
            ViewGroup.LayoutParams lockParams = new FrameLayout.LayoutParams(lockSize, lockSize, Gravity.BOTTOM | Gravity.RIGHT);
            lock.setLayoutParams(lockParams);

            // Same width formula as the media cells in onBindViewHolder, so ads line up with media
            // in the grid.
            int width = config.designWidth / 2 - config.designHeight * 2 / 1280;

            // Ad slots are 1.3 times as tall as wide, for example 358 wide gives 465 tall after
            // truncation.
            ViewGroup.LayoutParams adParams = new FrameLayout.LayoutParams(width, (int)(width * 1.3), Gravity.CENTER);
            adBar.setLayoutParams(adParams);

            // Edits the inflated layout params in place instead of replacing them, so the gravity
            // and margins from the layout are kept; the size is 50 px at 720.
            FrameLayout.LayoutParams gifParams = (FrameLayout.LayoutParams) gifBadge.getLayoutParams();
            gifParams.width = gifParams.height = config.designWidth * 50 / 720;
        }
    }

    public interface MixedListener {
        public void onItemClick(int position);
        public void onDownload(String url);
    }

    // Returns the path of the file in the app's private folder, or "" if it is not there
    public String getCachedPath(String fileName) {
        try {
            ContextWrapper cw = new ContextWrapper(context);
            File directory = cw.getDir(config.appName, Context.MODE_PRIVATE);
            if (!directory.exists()) {
                directory.mkdirs();
            }
            File imageFile = new File(directory.getAbsolutePath(), fileName);
            if (imageFile.exists()) {
                return imageFile.getAbsolutePath();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }
}
