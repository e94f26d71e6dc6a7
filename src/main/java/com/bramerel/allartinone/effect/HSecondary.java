/*
 * Progress screen between choosing an image and seeing the result. onCreate reads a local file
 * path from the NAME extra and starts an ImageUploadTask. onUploaded deletes that file and starts
 * a MediaFetchTask for the returned URL, and onSuccess passes the fetched name to Graduate as its
 * NAME extra. Any onFailure shows the message and closes the screen.
 */
package com.bramerel.allartinone.effect;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.network.task.ImageUploadTask;
import app.network.task.MediaFetchTask;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.File;

import org.java.common.AdManager;
import org.java.common.EffectApplication;

public class HSecondary extends AppCompatActivity 
	implements ImageUploadTask.ImageUploadListener, MediaFetchTask.MediaFetchListener {

	/**
	 * An empty value means startFetchTask has no local file to delete.
	 */
	String filePath = "";
	ImageView progressImage;
	FrameLayout adBar;
     Toolbar toolbar;

	ImageUploadTask uploadTask;
	MediaFetchTask fetchTask;
	
	AdManager helper = AdManager.getInstance();
	
	@Override
	public void onFailure(String message) {
		Toast.makeText(HSecondary.this, message, Toast.LENGTH_SHORT).show();
		finish();
	}

	@Override
	public void onUploaded(String mediaUrl) {
		startFetchTask(mediaUrl);
	}
	
	private void startFetchTask(String mediaUrl) {
		try {
			// The uploaded local file is deleted before fetching. A null path throws inside the
			// try and is only logged, and the fetch still starts.
			if (!filePath.equals(""))
				(new File(filePath)).delete();
		} catch(Exception e) {
			e.printStackTrace();
		}
		fetchTask = new MediaFetchTask(this, mediaUrl, this);
		fetchTask.execute();
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		
		helper.nextBanner();

		// Each task is cancelled only while it is still running, so leaving during either phase
		// stops the active one.
		try {
			if (uploadTask != null && uploadTask.getStatus() == AsyncTask.Status.RUNNING)
				uploadTask.cancel(true);
			if (fetchTask != null && fetchTask.getStatus() == AsyncTask.Status.RUNNING)
				fetchTask.cancel(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
		helper.maybeShowInterstitial(this, true);
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hsecondary);
		
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		helper.maybeShowInterstitial(this, true);
		
		// The policy detects all violations on this thread but only logs them.
		try {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().detectAll().penaltyLog().build();
			StrictMode.setThreadPolicy(policy);
		} catch(Exception e) {
			e.printStackTrace();
		}
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Generating...");
		
		helper.nextBanner();
		
		progressImage = (ImageView) findViewById(R.id.progress);

		int w = 450 * helper.designWidth / 720;
		// Height keeps a 450:253 ratio to the width: with designWidth 1080, w is 675 and h is
		// 675*253/450 = 379 after integer division.
		int h = w * 253 / 450;
		
		LinearLayout.LayoutParams params = 
				new LinearLayout.LayoutParams(w, h);
		
		params.topMargin = 50 * helper.designHeight / 1280;
		params.bottomMargin = 100 * helper.designHeight / 1280;
		
		progressImage.setLayoutParams(params);
		
		Glide.with(this).load(R.drawable.loader).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(progressImage);
        
		adBar = (FrameLayout) findViewById(R.id.adbar);
		// The native ad container is resized and filled only when isPurchased() is false;
		// otherwise it keeps its layout size.
		if (!EffectApplication.isPurchased()) {
			params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 550 * helper.designHeight / 1280);
			params.topMargin = 50 * helper.designHeight / 1280;
			adBar.setLayoutParams(params);
			helper.showNativeAd(this, adBar, R.layout.ads_install);
		}

		// Uses the same NAME extra key as Graduate, but here it holds the local file that is
		// uploaded and later deleted.
		filePath = getIntent().getExtras().getString("NAME");
		
		uploadTask = new ImageUploadTask(this, filePath, this);
		uploadTask.execute();

        helper.applyToolbarTypeface(toolbar);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		switch (item.getItemId()) {
		case android.R.id.home:
			onBackPressed();
			break;
		}
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		helper.loadRemoteImage((ImageView) findViewById(R.id.banner_ad), getApplicationContext());
	}

	/**
	 * Calling finish() after startActivity keeps this screen off the back stack, so back from the
	 * result does not return here.
	 */
	@Override
	public void onSuccess(String name) {
		Intent intent = new Intent(this, Graduate.class);
		intent.putExtra("NAME", name);
		startActivity(intent);
		finish();
	}
}
