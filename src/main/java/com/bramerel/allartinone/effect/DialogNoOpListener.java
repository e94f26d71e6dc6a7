/*
 * Dialog button handler for the Main screen that does nothing, so pressing the button only closes
 * the dialog.
 */
package com.bramerel.allartinone.effect;

import android.content.DialogInterface;

class DialogNoOpListener implements DialogInterface.OnClickListener {
	final Main host;

	DialogNoOpListener(final Main host) {
		this.host = host;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
	}
}
