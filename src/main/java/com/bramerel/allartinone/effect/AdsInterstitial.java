/*
 * Full-screen interstitial page: onCreate calls nextInterstitialIndex on the AdManager from
 * getInstance, sizes the close button, then has the manager load the image into img. Tapping close
 * finishes the activity, and back behaves as the default.
 */
package com.bramerel.allartinone.effect;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import org.java.common.AdManager;

public class AdsInterstitial extends Activity implements View.OnClickListener {

	AdManager helper = AdManager.getInstance();
	
	ImageView img;
	Button close;
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ads_interstitial);
		
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		helper.nextInterstitialIndex();

		img = (ImageView) findViewById(R.id.img);
		close = (Button) findViewById(R.id.close);

		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) close
				.getLayoutParams();
		// The close button is square and scales with designWidth at 60 per 720, so a designWidth
		// of 1080 gives 90 px for both sides.
		params.width = params.height = 60 * helper.designWidth / 720;

		helper.loadInterstitialImage(img, this);
		close.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v == close) {
			finish();
		}
	}
}
