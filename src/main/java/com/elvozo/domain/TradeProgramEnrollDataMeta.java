package com.elvozo.domain;

import java.io.Serializable;

/**
 * Server data, read from JSON.
 */
public class TradeProgramEnrollDataMeta implements Serializable {
	public String HeaderTitle;
}
