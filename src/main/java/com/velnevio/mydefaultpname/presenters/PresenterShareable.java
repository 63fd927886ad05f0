package com.velnevio.mydefaultpname.presenters;

import com.velnevio.mydefaultpname.utils.StringUtils;

/**
 * A speaker as shared to other apps: the subject is the speaker's name, the text the name,
 * position and organization that are set, joined by ", ".
 */
public final class PresenterShareable {

	private final Presenter presenter;

	public PresenterShareable(Presenter presenter) {
		this.presenter = presenter;
	}

	public String getSubject() {
		return presenter.getPresenterFullName();
	}

	public String getText() {
		// A separator goes only between set parts: name "A", no position and organization "B" give
		// "A, B". If none is set the text is "".
		StringBuilder text = new StringBuilder();
		for (String part : new String[] {presenter.getPresenterFullName(), presenter.getPresenterPosition(),
				presenter.getPresenterOrganization()}) {
			if (StringUtils.isNotEmpty(part)) {
				text.append(text.length() == 0 ? "" : ", ").append(part);
			}
		}
		return text.toString();
	}
}
