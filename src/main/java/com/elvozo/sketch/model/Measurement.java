/*
 * A length kept as text with a unit string. feet holds the main number and inches is used only by
 * the ft-in unit. It builds a label for display and a pipe-joined string for editing.
 */
package com.elvozo.sketch.model;

import com.elvozo.utils.StringUtils;

public class Measurement {
	private String feet;
	private String inches;
	private String unit;

	public Measurement() {
	}

	public Measurement(String unit, String feet, String inches) {
		super();
		this.feet = feet;
		this.inches = inches;
		this.unit = unit;
	}
	
	public String getFeet() {
		return feet;
	}

	public String getInches() {
		return inches;
	}

	public void setFeet(String value) {
		feet = value;
	}

	public void setInches(String value) {
		inches = value;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String value) {
		unit = value;
	}

	public String toDisplayString() {
		StringBuilder sb = new StringBuilder();
		// unit must be non-null here. With ft-in, feet 5 and empty inches give 5'0"; cm with feet
		// 30 gives 30cm; none gives the bare number. Any other unit, or an empty feet, gives an
		// empty string.
		if(unit.equalsIgnoreCase("ft-in")){
			sb.append(StringUtils.isEmpty(feet)?0: feet).append('\'').append(StringUtils.isEmpty(inches)?0:inches).append('"');
		}
		else if (isMetricUnit(unit) && !StringUtils.isEmpty(feet))
			sb.append(feet).append(unit);
		else if (unit.equalsIgnoreCase("none") && !StringUtils.isEmpty(feet)){
			sb.append(feet);
		}
		return sb.toString();
	}
	
	private boolean isMetricUnit(String value){
		return value.equalsIgnoreCase("mm") || value.equalsIgnoreCase("cm")|| value.equalsIgnoreCase("m");
	}
	public String toEditString() {
		StringBuilder sb = new StringBuilder();
		if(!StringUtils.isEmpty(feet))
			sb.append(feet);
		// Unlike toDisplayString, this match is case-sensitive and allows a null unit; feet 5 and
		// inches 3 give 5|3.
		if (unit != null && unit.equals("ft-in")) {
			if(inches!=null && !StringUtils.isEmpty(inches))
				sb.append("|").append(inches);
		} 
		
		return sb.toString();
		
	}
}
