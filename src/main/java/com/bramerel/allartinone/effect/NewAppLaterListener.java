package com.bramerel.allartinone.effect;

class NewAppLaterListener extends LaterClickListener {

	NewAppLaterListener(final Start host) {
		super(host);
	}
}
