/*
 * Callbacks for selecting and deselecting a tool by id, plus show, hide, cancel and confirm.
 */
package com.elvozo.app.sketch.groundcontrol;

public interface RingSelectionListener {
	public void onToolSelected(int toolId);

	public void onToolDeselected(int toolId);

	public void onShow();

	public void onHide();

	public void onCancel();

	public void onConfirm();
}
