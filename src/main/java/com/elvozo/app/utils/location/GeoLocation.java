/*
 * Holds coordinates, city and zip; only the coordinates have getters, while toString prints all
 * four.
 */
package com.elvozo.app.utils.location;

public class GeoLocation {
	private double latitude, longitude;
	private String city;
	private String zip;
	
	public double getLatitude() {
		return latitude;
	}
	public double getLongitude() {
		return longitude;
	}
	public String toString()
	{
		return latitude + "/" +longitude + " "+city + " , zip = "+zip;
	}
}
