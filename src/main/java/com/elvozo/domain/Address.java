/*
 * A postal address held as plain public string fields, with no checks or derived values.
 */
package com.elvozo.domain;

import java.io.Serializable;

/**
 * A postal address (shipping, billing).
 */
public class Address implements Serializable {
	public String Name;
	public String AddressLine1;
	public String AddressLine2;
	public String City;
	public String State;
	public String Country;
	public String TelNumber;
	public String Zip;
}
