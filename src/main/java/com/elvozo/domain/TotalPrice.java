package com.elvozo.domain;

import java.io.Serializable;

/**
 * Server data, read from JSON.
 */
public class TotalPrice implements Serializable {
	public String FinalPriceStr;
}
