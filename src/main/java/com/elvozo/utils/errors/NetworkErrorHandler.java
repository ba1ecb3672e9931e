/*
 * Treats unknown-host, socket and socket-timeout IOExceptions, including their subclasses, as
 * network failures and describes them with a localized string fetched by key; any other throwable
 * is rejected.
 */
package com.elvozo.utils.errors;

import com.elvozo.utils.BaseApplication;

import java.io.IOException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public class NetworkErrorHandler extends ErrorHandler {

	@Override
	public boolean matches(Throwable e1) {
		if (e1 instanceof IOException) {
			IOException e = (IOException) e1;
			if (e instanceof UnknownHostException) {
				return true;
			}
			if (e instanceof SocketException) {
				return true;
			}
			// Checked separately because SocketTimeoutException extends InterruptedIOException
			// rather than SocketException.
			if (e instanceof SocketTimeoutException) {
				return true;
			}
			return false;
		} else {
			return false;
		}
	}

	@Override
	public String getDescription() {
		return BaseApplication.getStringByKey("no_network_connection_to_houzzcom_please_check_your_connection");
	}

}
