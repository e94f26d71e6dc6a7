package com.bramerel.allartinone.effect;

import android.content.DialogInterface;
import android.content.Intent;

class LaterClickListener implements DialogInterface.OnClickListener {
	final Start host;

	LaterClickListener(final Start host) {
		this.host = host;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
		Intent intent = new Intent(host, Main.class);
		intent.putExtra("NAME", host.targetUrl);
		host.startActivity(intent);
		host.finish();
	}
}
