/*
 * Holds a text string, empty by default; setText, unlike the constructor, also calls the empty
 * refresh hook.
 */
package com.elvozo.sketch.style;

public class EditableText {
	public EditableText() {
	}

	public EditableText(String text) {
		super();
		this.text = text;
	}

	private String text = "";

	public String getText() {
		return text;
	}

	public void setText(String value) {
		text = value;
		refresh();
	}

	public void refresh() {

	}

}
