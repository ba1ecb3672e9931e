/*
 * Base for variants; the name identifies them in persistence, matching and analytics.
 */
package com.elvozo.abtesting;

public abstract class Variant {
    public String name;


    public Variant(String name) {
        this.name = name;
    }

    public String toString() {
        return name;
    }
	
	public String getName() {
		return name;
	}
}
