/*
 * Dialog button handler that finishes the Main activity when pressed, whichever button it is
 * attached to.
 */
package com.bramerel.allartinone.effect;

import android.content.DialogInterface;

class FinishOnClickListener implements DialogInterface.OnClickListener {
	final Main host;

	FinishOnClickListener(final Main host) {
		this.host = host;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
		host.finish();
	}
}
