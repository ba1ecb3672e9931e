/*
 * Group of wizard entries with an image; the list id and title come from the Id and Title fields.
 */
package com.elvozo.domain.wizard;

import com.elvozo.domain.Image;
import com.elvozo.lists.BaseEntry;

import java.util.ArrayList;

public class WizardSection extends BaseEntry {

	public String Id;
	public String Title;
	public Image Image;

	public ArrayList<WizardEntry> Items;

	@Override
	public String getId() {
		return Id;
	}

	@Override
	public String getTitle() {
		return Title;
	}

}
