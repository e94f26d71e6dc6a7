package com.bramerel.allartinone.effect;

import android.content.DialogInterface;

class ServerErrorListener implements DialogInterface.OnClickListener {
	final Start host;

	ServerErrorListener(final Start host) {
		this.host = host;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
		host.finish();
	}
}
