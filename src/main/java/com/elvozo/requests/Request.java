/*
 * Marker for typed requests that makes clone public.
 */
package com.elvozo.requests;

import java.io.Serializable;

public interface Request<R extends BaseResponse> extends Serializable, Cloneable {
	
	public Object clone() throws CloneNotSupportedException;
}
