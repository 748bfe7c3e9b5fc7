/*
 * Serializable holder for a raw List that starts empty; setItems replaces the reference, and
 * serializing needs serializable items.
 */
package com.og.appmob;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public final class AppListHolder implements Serializable {

	private List items;

	public AppListHolder() {
		items = new ArrayList();
	}

	public final List getItems() {
		return items;
	}

	public final void setItems(List list) {
		items = list;
	}
}
