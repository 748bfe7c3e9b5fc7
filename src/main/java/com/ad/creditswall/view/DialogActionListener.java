package com.ad.creditswall.view;

/**
 * The two actions a CreditsDialog forwards from its clicks: open the wall or close.
 */
public interface DialogActionListener {
	public void onOpenWall();
	public void onClose();
}
