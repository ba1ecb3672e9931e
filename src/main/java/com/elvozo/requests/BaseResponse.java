/*
 * Common fields of every API response, filled from JSON by field name, with the "Ack" key mapped
 * to ackStatus.
 */
package com.elvozo.requests;

import com.elvozo.domain.Ack;
import com.elvozo.domain.consents.ConsentTakingInfo;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BaseResponse {

	public int Version;
	@SerializedName("Ack")
	public Ack ackStatus;
	public java.lang.String ShortMessage;
	public java.lang.String LongMessage;

	public java.lang.Long Timestamp;

	public java.lang.String VisitorToken;
	public java.lang.String ErrorCode;
	public java.lang.String ErrorType;
	public List<com.elvozo.domain.Error> Errors;
	/**
	 * Transient, so Gson's default settings neither read nor write it from JSON; it is set
	 * locally.
	 */
	public transient boolean fromCache;
	
	public List<ConsentTakingInfo> ConsentErrors;
}
