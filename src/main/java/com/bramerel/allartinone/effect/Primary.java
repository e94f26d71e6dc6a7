/*
 * Shows a preview of the chosen effect (video, GIF or still image) above a two-tab photo picker.
 * onCreate wires the views, shows a banner and sizes the preview from the screen height stored in
 * the shared AdManager. loadMedia then reads the "NAME" intent extra and picks either the video
 * player or a Glide load, based on the file extension. A video prefers a copy in the app's private
 * directory found by findCachedFile, and the prepared and loaded listeners hide the progress
 * indicators. Leaving through back or the toolbar home button closes the activity and may show an
 * interstitial.
 */
package com.bramerel.allartinone.effect;

import android.content.Context;
import android.content.ContextWrapper;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.java.common.AdManager;
import org.java.image.AllPhotosFragment;
import org.java.image.PhotoPickerFragment;

public class Primary extends AppCompatActivity {
    FrameLayout adBar, previewFrame;
    ProgressBar progressBar;
    Toolbar toolbar;
    ImageView mainImage, videoHolder;
    VideoView mainVideo;
    /**
     * Full path or URL of the effect from the "NAME" extra; its last segment names the frame and
     * the cached file.
     */
    String mediaPath;

    /**
     * Shared singleton whose designHeight is filled in by the Start screen and read here to size
     * the preview.
     */
    AdManager adHelper = AdManager.getInstance();
    TabLayout tabLayout;
    ViewPager viewPager;
    /**
     * Kept in a field so PageSelectedListener can refresh it; it is the fragment under the Recent
     * tab.
     */
    PhotoPickerFragment imageFragment;
    TabPagerAdapter pagerAdapter;

    private void loadMedia() {
        // Throws if the intent has no extras or no "NAME" string, so whoever starts this screen
        // must always supply it.
        mediaPath = getIntent().getExtras().getString("NAME");
        // Takes the text after the last slash, e.g. "a/b/f12.mp4" gives "f12.mp4"; with no slash,
        // lastIndexOf is -1 and the whole path is kept.
        String frameId = mediaPath.substring(mediaPath.lastIndexOf('/') + 1);
        adHelper.parsePrefix(frameId);
        // Chooses by extension only: paths ending in mp4 use the VideoView, gif uses the animated
        // Glide load, and anything else a bitmap load.
        if (mediaPath.endsWith("mp4")) {
            mainImage.setVisibility(View.GONE);
            mainVideo.setVisibility(View.VISIBLE);
            videoHolder.setVisibility(View.VISIBLE);
            adHelper.videoEffect = true;
            String fileName = mediaPath.substring(mediaPath.lastIndexOf('/') + 1);
            // Play a locally stored copy when there is one, otherwise the original path
            Uri videoUri = Uri.parse(!findCachedFile(fileName).equals("") ? findCachedFile(fileName) : mediaPath);
            mainVideo.setVideoURI(videoUri);
            mainVideo.start();
            // The listener is set after start(); once the player is prepared, it loops playback
            // and hides the progress bar and placeholder image.
            mainVideo.setOnPreparedListener(new VideoPreparedListener(this));
        } else {
            mainImage.setVisibility(View.VISIBLE);
            mainVideo.setVisibility(View.GONE);
            videoHolder.setVisibility(View.GONE);
            adHelper.videoEffect = false;
            if (mediaPath.endsWith("gif")) {
                // Animated preview, cached at source level
                Glide.with(this).load(mediaPath).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).listener(new ImageLoadListener(this)).into(mainImage);
            } else {
                // Still image preview, cached at source level
                Glide.with(this).load(mediaPath).asBitmap().diskCacheStrategy(DiskCacheStrategy.SOURCE).listener(new PhotoLoadListener(this)).into(mainImage);
            }
        }
    }

    /**
     * Looks in the app's private directory named by adHelper.appName, creating it when absent.
     * Returns the file's absolute path, or an empty string when the file is missing or any error
     * occurs; callers test for that empty string.
     */
    public String findCachedFile(String filename) {
        try {
            ContextWrapper cw = new ContextWrapper(this);
            File directory = cw.getDir(adHelper.appName, Context.MODE_PRIVATE);
            if (!directory.exists()) directory.mkdirs();

            File mypath = new File(directory.getAbsolutePath(), filename);
            if (mypath.exists()) {
                return mypath.getAbsolutePath();
            } else {
                return "";
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Closes the screen first, then calls maybeShowInterstitial with true; onCreate calls it
        // with false on entry.
        adHelper.maybeShowInterstitial(this, true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.primary);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        adHelper.maybeShowInterstitial(this, false);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Choose Photo");

        previewFrame = findViewById(R.id.preview_frame);
        mainImage = findViewById(R.id.main_image);
        mainVideo = findViewById(R.id.main_video);
        videoHolder = findViewById(R.id.video_holder);
        progressBar = findViewById(R.id.main_progress);
        adBar = findViewById(R.id.adbar);
        tabLayout = findViewById(R.id.htab_tabs);
        viewPager = findViewById(R.id.htab_viewpager);
        // The banner goes into adBar, so adBar must be looked up before this call.
        adHelper.showBannerAd(this, adBar, new Handler());

        // Sizes are scaled from a 1280px-high reference layout
        int height = adHelper.designHeight * 400 / 1280;
        // Preview height is 400/1280 of the screen height, e.g. 1920px gives 600px; each margin is
        // 10/1280, so 15px on that screen.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        layoutParams.topMargin = adHelper.designHeight * 10 / 1280;
        layoutParams.bottomMargin = adHelper.designHeight * 10 / 1280;
        previewFrame.setLayoutParams(layoutParams);

        // Runs after the preview views are found, since loadMedia toggles their visibility and
        // attaches listeners that touch them.
        loadMedia();

        // Tab order follows addFragment order: All first, then Recent.
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        imageFragment = new PhotoPickerFragment();
        pagerAdapter.addFragment(new AllPhotosFragment(), "All");
        pagerAdapter.addFragment(imageFragment, "Recent");
        viewPager.setAdapter(pagerAdapter);
        // The PageSelectedListener refreshes imageFragment on every page switch.
        viewPager.setOnPageChangeListener(new PageSelectedListener(this));
        // setupWithViewPager takes the tab labels from getPageTitle, so the pager needs its
        // adapter first.
        tabLayout.setupWithViewPager(viewPager);

        // Fonts are applied last, after the toolbar title and the tabs exist.
        adHelper.applyToolbarTypeface(toolbar);
        adHelper.applyTabTypeface(tabLayout);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow acts like back: close, then maybe show an interstitial; the event still
        // goes on to the superclass.
        if (item.getItemId() == android.R.id.home) {
            super.onBackPressed();
            adHelper.maybeShowInterstitial(this, true);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Keeps fragments and titles in two parallel lists, filled in the same order by addFragment,
     * so index i of each belongs to tab i.
     */
    class TabPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the stored instance rather than building a new one; a position past the list
            // throws.
            return fragments.get(position);
        }

        public void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }
}
