/*
 * Holds a double and counts how many times setValue replaced it with a different value.
 */
package com.elvozo.sketch.model;

public class ChangeTrackedValue {
	private double value;
	private int changeCount = 0;

	public ChangeTrackedValue(double initial) {
		value = initial;
	}

	public void setValue(double value) {
		// The comparison is exact, so setting the same value again leaves the count alone, while
		// NaN never equals itself and always counts.
		if (this.value != value) {
			incrementChangeCount();
		}
		this.value = value;
	}

	private int incrementChangeCount() {
		changeCount++;
		return changeCount;
	}


	public double getValue() {
		return value;
	}

}
