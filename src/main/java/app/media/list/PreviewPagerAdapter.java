/*
 * PagerAdapter that builds one full-screen preview page per path, showing MP4 entries in a looping
 * VideoView and all others in an ImageView through Glide. While each page loads, a centred
 * progress bar is shown, and VideoReadyListener, GifProgressListener or ImageProgressListener
 * hides it once the content is ready. The page view itself is the key object that ViewPager
 * tracks, which is why isViewFromObject compares it directly and destroyItem removes it. Building
 * a non-video page also clears AdManager's shared videoEffect flag.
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

import androidx.viewpager.widget.PagerAdapter;

import com.bramerel.allartinone.effect.R;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

import org.java.common.AdManager;

public class PreviewPagerAdapter extends PagerAdapter {
    Context context;
    ArrayList<String> paths;

    AdManager config = AdManager.getInstance();

    public PreviewPagerAdapter(Context context, ArrayList<String> paths){
        this.context = context;
        this.paths = paths;
    }

    @Override
    public int getCount() {
        return paths.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the inflated view, so a page matches its key only when it is
        // that same view.
        return view.equals(object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View v = LayoutInflater.from(context).inflate(R.layout.all_list, container, false);

        FrameLayout frame = (FrameLayout) v.findViewById(R.id.main_frame);
        ImageView image = (ImageView) v.findViewById(R.id.main_image);
        ProgressBar progress = (ProgressBar) v.findViewById(R.id.main_progress);
        VideoView video = (VideoView) v.findViewById(R.id.main_video);

        // The cell layout is shared with the list adapters, so its fixed-size frame is replaced
        // here to fill the page.
        frame.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT, Gravity.CENTER));

        // One params object is given to both image and video; it leaves a 7 px margin on every
        // side at a design height of 1280.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT, Gravity.CENTER);
        layoutParams.topMargin = config.designHeight * 7 / 1280;
        layoutParams.bottomMargin = config.designHeight * 7 / 1280;
        layoutParams.leftMargin = config.designHeight * 7 / 1280;
        layoutParams.rightMargin = config.designHeight * 7 / 1280;

        image.setLayoutParams(layoutParams);
        video.setLayoutParams(layoutParams);

        // Progress bar is a seventh of the design width, for example 720 / 7 = 102 px square.
        int width = config.designWidth / 7;
        progress.setLayoutParams(new FrameLayout.LayoutParams(width, width, Gravity.CENTER));

        final String path = paths.get(position);
        // Suffix test without a dot: any path ending in "mp4" is played as video and everything
        // else goes to Glide.
        if(path.endsWith("mp4")) {
            image.setVisibility(View.GONE);
            video.setVisibility(View.VISIBLE);

            progress.setVisibility(View.VISIBLE);

            Uri uri = Uri.parse(path);
            video.setVideoURI(uri);
            video.start();

            // The listener turns on looping and restarts the player once it is prepared, then
            // hides the progress bar.
            video.setOnPreparedListener(new VideoReadyListener(this, progress));
        }
        else {
            image.setVisibility(View.VISIBLE);
            video.setVisibility(View.GONE);

            // Written to the shared AdManager whenever an image or GIF page is built; video pages
            // leave it unchanged.
            config.videoEffect = false;

            if (path.endsWith("gif")) {
                progress.setVisibility(View.VISIBLE);

                Glide.with(context).load(path).asGif().listener(new GifProgressListener(this, progress)).into(image);
            } else {
                progress.setVisibility(View.VISIBLE);

                Glide.with(context).load(path).asBitmap().listener(new ImageProgressListener(this, progress)).into(image);
            }
        }

        // Index 0 puts the new page first among the container's children; ViewPager does its own
        // layout by position.
        container.addView(v, 0);

        return v;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the view returned from instantiateItem, so it can be removed directly.
        container.removeView((View) object);
    }
}
