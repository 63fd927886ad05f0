package com.velnevio.mydefaultpname.presenters;

import java.util.ArrayList;
import java.util.Collection;

/**
 * The presenters of one query, in its order.
 */
public final class PresenterList extends ArrayList<Presenter> {

	/**
	 * Copies the elements, so later changes to the source collection do not reach this list.
	 */
	public PresenterList(Collection<Presenter> presenters) {
		super(presenters);
	}
}
