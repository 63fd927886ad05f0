package com.velnevio.mydefaultpname.presenters.ui;

import com.velnevio.mydefaultpname.sharing.ShareOptions;
import com.velnevio.wvc2017.R;

/**
 * The profile's share menu: titled "Share" and the shown presenter's name.
 */
final class PresenterShareOptions implements ShareOptions {

	private final PresenterView view;

	PresenterShareOptions(PresenterView view) {
		this.view = view;
	}

	@Override
	public CharSequence getTitle() {
		// The presenter must be set on the view before the menu asks for its title.
		return view.getString(R.string.share) + " " + view.presenter.getPresenterFullName();
	}
}
