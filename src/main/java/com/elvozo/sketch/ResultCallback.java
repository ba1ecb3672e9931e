/*
 * Callback that receives a typed result and hears when the work is complete.
 */
package com.elvozo.sketch;

public interface ResultCallback<T>{
	void onResult(T result);
	void onComplete();
}
