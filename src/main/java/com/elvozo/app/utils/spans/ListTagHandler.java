package com.elvozo.app.utils.spans;

import android.text.Editable;
import android.text.Html;

import org.xml.sax.XMLReader;

// Renders ul/ol list items as bullets or numbers
public class ListTagHandler implements Html.TagHandler {
	private boolean firstItem = true;
	private String listType = null;
	/**
	 * Restarts at 1 with every ol.
	 */
	private int itemNumber = 1;

	@Override
	public void handleTag(final boolean opening, final String tag, final Editable output, final XMLReader xmlReader) {
		//If we have a list, save it in listType
		if (tag.equals("ul")) {
			listType = "ul";
		} else if (tag.equals("ol")) {
			listType = "ol";
			if (opening) {
				itemNumber = 1;
			}
		}

		//If it is a list item, add a bullet or a number for the item in question
		if (tag.equals("li")) {
			//list is unordered
			if ("ul".equals(listType)) {
				// handleTag runs for both the opening and the closing li; toggling firstItem emits
				// a marker only once per item.
				if (firstItem) {
					output.append("\n\t\u2022");
					firstItem = false;
				} else {
					firstItem = true;
				}
			}
			//list is ordered
			else {
				if (firstItem) {
					output.append("\n\t" + itemNumber + ". ");
					firstItem = false;
					itemNumber++;
				} else {
					firstItem = true;
				}
			}
		}
	}
}
