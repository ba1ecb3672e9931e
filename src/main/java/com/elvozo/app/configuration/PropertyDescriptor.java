/*
 * Describes a configuration property as a named text entry with a type string, a boolean default
 * value and a flag for whether a change needs a restart.
 */
package com.elvozo.app.configuration;

import com.elvozo.lists.TextEntry;
import com.elvozo.utils.JsonKeeper;

@JsonKeeper
public class PropertyDescriptor extends TextEntry {
	public String Type;
	public boolean Restart = false;
	public boolean DefValue = false;

	public PropertyDescriptor(String name, String text, String type) {
		super(name, text);
		Type = type;
	}
	
	/**
	 * The three-argument constructor leaves both flags false.
	 */
	public PropertyDescriptor(String name, String text, String type, boolean def, boolean restart) {
		this(name, text, type);
		DefValue = def;
		Restart = restart;
	}

}
