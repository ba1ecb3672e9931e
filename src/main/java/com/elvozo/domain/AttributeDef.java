/*
 * Named attribute definition. toString lists each available value's display text, as in "name :
 * text1 ; text2 ; ". Every Attribute in availableValues must have run onDone, or getValue returns
 * null.
 */
package com.elvozo.domain;

import com.elvozo.lists.BaseEntry;
import com.elvozo.lists.EntryList;

import java.util.Map;

public class AttributeDef extends BaseEntry {

    private Map<String, Attribute> values;
    private String name;
    private EntryList<Attribute> availableValues;


    @Override
    public String getId() {
        return name;
    }

    @Override
	public String toString() {
		StringBuffer b = new StringBuffer();
		b.append(name).append(" : ");
		for (Attribute attribute : availableValues) {
			b.append(attribute.getValue().getDisplayText()).append(" ; ");
		}
		return b.toString();
	}
}
