/*
 * Declares one method that receives a single String result.
 */
package com.elvozo.app.utils.spans;

public interface StringCallback
{
	void onResult(String result);
}
