/*
 * Holds a pair of public integers as a ratio such as 16/9, with float conversion, a printable form
 * and field-by-field equality.
 */
package com.elvozo.utils.geom;

public class IntRatio {
	
	public int numerator = 0;
	public int denominator = 0;
	
	public IntRatio() {

	}
	
	public IntRatio(int num, int dom) {
		numerator = num;
		denominator = dom;
	}
	
	/**
	 * True when both sides are positive (a real size).
	 */
	public boolean isValid() {
		return numerator > 0 && denominator > 0;
	}

	/**
	 * Float division, so a zero denominator gives Infinity, or NaN for 0/0, instead of throwing.
	 */
	public float getRatio() {
		return ((float)numerator / (float)denominator);
	}
	
	public String toString() {
		return numerator + "/" + denominator + " [" + getRatio() + "]";
	}

	/**
	 * Compares raw fields without reducing, so 2/4 does not equal 1/2.
	 */
	public boolean equals(Object rhs) {	
		if (!(rhs instanceof IntRatio)) {
			return false;
		}
		IntRatio r = (IntRatio)rhs;		
		return r.numerator == numerator && r.denominator == denominator;
	}
	
	public float getNumeratorValue() {
		return (float)numerator;
	}
	
	public float getDenominatorValue() {
		return (float)denominator;
	}
	
	public void set(int num, int dom) {
		numerator = num;
		denominator = dom;
	}

	public boolean isGreater() {
		return numerator > denominator;
	}
}
