/*
 * Shows a generated result and lets the user save or share it. onCreate starts a TempDownloadTask
 * for the NAME extra, and its progress reaches the ring and the percentage label through
 * onProgress. onComplete stores the returned location in mediaUrl, and showResult displays it. The
 * save and share menu items run a MediaSaveTask, and onSuccess then either shares the saved file
 * through the FileProvider or shows a toast, depending on shareAfterDownload, which each tap sets
 * before its task starts.
 */
package com.bramerel.allartinone.effect;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import app.network.task.MediaSaveTask;
import app.network.task.TempDownloadTask;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.File;

import org.java.common.AdManager;
import org.java.view.ProgressView;

public class Graduate extends AppCompatActivity 
	implements TempDownloadTask.TempDownloadListener, MediaSaveTask.MediaSaveListener {

	ImageView mainImage;
	VideoView videoView;
	FrameLayout adBar;
	ProgressView progressView;
	TextView percentageText;
	MenuItem saveMenuItem;
	MenuItem shareMenuItem;

	String fileName;
	String resultPath;
	String mediaUrl;
	String extension = "jpg";
	boolean shareAfterDownload = true;
	/**
	 * Set by onSuccess; once it is true, share taps reuse resultPath instead of saving again.
	 */
	boolean downloadComplete = false;
	TempDownloadTask downloadTask;
     Toolbar toolbar;
	AdManager helper = AdManager.getInstance();

	@Override
	public void onFailure() {
		Toast.makeText(Graduate.this, "Please try again", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onComplete(String resultPath) {
		// A null path counts as failure and leaves the progress display in place. The parameter
		// shadows the resultPath field, so only mediaUrl changes here.
		if (resultPath == null) {
			onFailure();
			return;
		}
		mediaUrl = resultPath;
		showResult();
	}

	@Override
	public void onProgress(int percent) {
		// Hands the percentage to ProgressUpdater through runOnUiThread, so the views are always
		// updated on the main thread, whichever thread reports the progress.
		runOnUiThread(new ProgressUpdater(this, percent));
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		helper.nextBanner();
		// cancel(true) is attempted only while the download is RUNNING. A pending or finished task
		// is left alone, and any exception is only logged.
		try {
			if (downloadTask != null && downloadTask.getStatus() == AsyncTask.Status.RUNNING)
				downloadTask.cancel(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
		helper.maybeShowInterstitial(this, true);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gratuate);
		
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		helper.maybeShowInterstitial(this, false);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Result");
		helper.nextBanner();
		mainImage = (ImageView) findViewById(R.id.main_image);
		videoView = (VideoView) findViewById(R.id.main_video);
		progressView = (ProgressView) findViewById(R.id.progressview);
		percentageText = (TextView) findViewById(R.id.percentage_text);
		adBar = (FrameLayout) findViewById(R.id.adbar);
		
		// The label and ring scale with designWidth per 720: at 1080 the text is 63 px, the ring
		// 525 px square and the stroke 22 px after integer division.
		percentageText.setTextSize(TypedValue.COMPLEX_UNIT_PX, 42 * helper.designWidth / 720);
		
		int size = 350 * helper.designWidth / 720;
		FrameLayout.LayoutParams params = 
				new FrameLayout.LayoutParams(size, size, Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
		progressView.setLayoutParams(params);
		progressView.setStrokeWidth(15 * helper.designWidth / 720);
		helper.showBannerAd(this, adBar, new Handler());
		
		// The extras must hold a NAME string; otherwise these calls throw before any download
		// starts.
		fileName = getIntent().getExtras().getString("NAME");
		// The extension is taken only when the last dot comes after the last slash, and it keeps
		// the dot: "out/a.gif" gives ".gif". For "v1.2/file" the dot is in a directory name, so
		// extension stays "jpg".
		if (fileName.lastIndexOf(".") > fileName.lastIndexOf("/"))
			extension = fileName.substring(fileName.lastIndexOf("."));
		
        progressView.setProgress(0);
        percentageText.setText("0%");
        downloadTask = new TempDownloadTask(this, fileName, this);
        downloadTask.execute();

        helper.applyToolbarTypeface(toolbar);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		helper.loadRemoteImage((ImageView) findViewById(R.id.banner_ad), getApplicationContext());
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.graduate, menu);
		
		saveMenuItem = menu.findItem(R.id.save);
		shareMenuItem = menu.findItem(R.id.share);
		// The menu may be built before or after the download completes, so each item's visibility
		// follows whether mediaUrl is already set.
		saveMenuItem.setVisible(mediaUrl != null);
		shareMenuItem.setVisible(mediaUrl != null);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		switch (item.getItemId()) {
		case android.R.id.home:
			onBackPressed();
			break;
		case R.id.save:
			shareAfterDownload = false;
			new MediaSaveTask(this, mediaUrl, extension, this).execute();
			break;
		case R.id.share:
			// After a successful save, the stored resultPath is shared directly; otherwise a save
			// runs first and onSuccess performs the share.
			if (downloadComplete) {
				Intent sharingIntent = new Intent();
				sharingIntent.setAction(Intent.ACTION_SEND);
				sharingIntent.setType("image/text");
				String shareBody = "http://play.google.com/store/apps/details?id=" + getPackageName();
				sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
				// The file is exposed through the authority packageName + ".fileprovider", and the
				// read flag lets the receiving app open the content URI.
				Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", new File(resultPath));
				sharingIntent.putExtra(Intent.EXTRA_STREAM, uri);
				sharingIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				startActivity(Intent.createChooser(sharingIntent, "Share by..."));
			} else {
				shareAfterDownload = true;
				new MediaSaveTask(this, mediaUrl, extension, this).execute();
			}
			break;
		}
		return super.onOptionsItemSelected(item);
	}
	
	private void showResult() {
		// The media type comes from the suffix of the NAME extra, not from mediaUrl: mp4 goes to
		// the VideoView, gif to an animated Glide load, and anything else to a bitmap load.
		if (fileName.endsWith("mp4")) {
			mainImage.setVisibility(View.GONE);
			videoView.setVisibility(View.VISIBLE);
			Uri videoUri = Uri.parse(mediaUrl);
			videoView.setVideoURI(videoUri);
			videoView.start();
			videoView.setOnPreparedListener(new LoopingPlayerListener(this));
		} else {
			mainImage.setVisibility(View.VISIBLE);
			videoView.setVisibility(View.GONE);
			if (fileName.endsWith("gif")) {
				Glide.with(this).load(mediaUrl).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(mainImage);
			} else {
				Glide.with(this).load(mediaUrl).asBitmap().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(mainImage);
			}
		}
		
		progressView.setVisibility(View.GONE);
		percentageText.setVisibility(View.GONE);
		// The items are null until onCreateOptionsMenu has run. The resulting exception is caught
		// here, and that method then shows the items itself because mediaUrl is already set.
		try {
			saveMenuItem.setVisible(true);
			shareMenuItem.setVisible(true);
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onSuccess(String name) {
		// Save is hidden after it succeeds; share stays visible and from now on reuses resultPath.
		saveMenuItem.setVisible(false);
		downloadComplete = true;
		resultPath = name;
		if (shareAfterDownload) {
			Intent sharingIntent = new Intent();
			sharingIntent.setAction(Intent.ACTION_SEND);
			sharingIntent.setType("image/text");
			String shareBody = "http://play.google.com/store/apps/details?id=" + getPackageName();
			sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
			Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", new File(name));
			sharingIntent.putExtra(Intent.EXTRA_STREAM, uri);
			sharingIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			startActivity(Intent.createChooser(sharingIntent, "Share by..."));
		} else {
			Toast.makeText(this, "Download Successfully!", Toast.LENGTH_SHORT).show();
		}
	}
	
}
