package com.bramerel.allartinone.effect;

import android.content.DialogInterface;

class UpdateClickListener implements DialogInterface.OnClickListener {
	final Start host;

	UpdateClickListener(final Start host) {
		this.host = host;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
		host.appSettings.openStore(host, host.getPackageName());
		host.finish();
	}
}
