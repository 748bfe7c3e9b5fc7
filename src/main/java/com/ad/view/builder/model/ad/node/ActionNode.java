package com.ad.view.builder.model.ad.node;

import com.ad.view.builder.model.ad.bean.Action;

import java.util.List;

/**
 * Reported actions (shown, clicked, downloaded, installed ...). getActionList is a further name of
 * the list.
 */
public class ActionNode {
	private List<Action> actions;

	public List<Action> getActions() {
		return actions;
	}

	public List<Action> getActionList() {
		return actions;
	}

	public void setActions(List<Action> actions) {
		this.actions = actions;
	}
}
