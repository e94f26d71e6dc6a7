/*
 * Glide listener for the animated GIF preview on the Primary screen: once the GIF is ready, it
 * hides the host's progress bar. Both callbacks return false, so Glide still puts the resource
 * into the target itself. On a load failure the progress bar stays visible.
 */
package com.bramerel.allartinone.effect;

import android.view.View;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

class ImageLoadListener implements RequestListener<String, GifDrawable> {
	final Primary host;

	ImageLoadListener(Primary host) {
		this.host = host;
	}

	@Override
	public boolean onResourceReady(GifDrawable resource, String model, Target<GifDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
		host.progressBar.setVisibility(View.GONE);
		return false;
	}

	@Override
	public boolean onException(Exception e, String model, Target<GifDrawable> target, boolean isFirstResource) {
		return false;
	}
}
