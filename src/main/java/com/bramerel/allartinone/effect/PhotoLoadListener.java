package com.bramerel.allartinone.effect;

import android.graphics.Bitmap;
import android.view.View;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

class PhotoLoadListener implements RequestListener<String, Bitmap> {
	final Primary host;

	PhotoLoadListener(Primary host) {
		this.host = host;
	}

	@Override
	public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
		host.progressBar.setVisibility(View.GONE);
		return false;
	}

	@Override
	public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
		return false;
	}
}
