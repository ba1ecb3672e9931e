/*
 * Name, value and unit attribute. onDone builds the Value object from Value and Unit. toString and
 * getValue read that object, so onDone must run first.
 */
package com.elvozo.domain;

import com.elvozo.lists.BaseEntry;

public class Attribute extends BaseEntry implements Cloneable {


    public String Name;
    public String Value;
    public String Unit;

    private Value value;

    @Override
    public String getId() {
        return Name;
    }

    public void onDone() {
        value = new Value(Value, Unit);
    }

    @Override
	public String toString() {
		return Name + "=" + value.toString();
	}


	public Value getValue() {
		return value;
	}
}
