/*
 * Runnable that shows a fixed progress value on the Graduate screen's progress view and as percent
 * text, e.g. 42 gives "42%"; since it touches views, it must run on the UI thread.
 */
package com.bramerel.allartinone.effect;

class ProgressUpdater implements Runnable {
	final int progress;
	final Graduate owner;

	ProgressUpdater(final Graduate owner, final int progress) {
		this.owner = owner;
		this.progress = progress;
	}

	@Override
	public void run() {
		owner.progressView.setProgress(progress);
		owner.percentageText.setText(progress + "%");
	}
}
