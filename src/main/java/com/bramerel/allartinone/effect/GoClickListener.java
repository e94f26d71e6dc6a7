package com.bramerel.allartinone.effect;

import android.content.DialogInterface;

class GoClickListener implements DialogInterface.OnClickListener {
	final Start host;

	GoClickListener(final Start host) {
		this.host = host;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
		host.appSettings.openStore(host, host.changeLog);
	}
}
