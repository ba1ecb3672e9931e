/*
 * Wraps an input stream and forwards each overridden call to it, adding one check: the
 * three-argument read logs and throws InterruptedIOException when the current thread is
 * interrupted.
 */
package com.elvozo.utils;

import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;

public class InterruptibleInputStream extends InputStream {

	public static final String TAG = "i";

	InputStream in;

	public InterruptibleInputStream(InputStream in) {
		this.in = in;
	}

	@Override
	public int available() throws IOException {
		return in.available();
	}

	@Override
	public void close() throws IOException {
		in.close();
	}

	@Override
	public boolean equals(Object o) {
		return in.equals(o);
	}

	@Override
	public int hashCode() {
		return in.hashCode();
	}

	@Override
	public void mark(int readlimit) {
		in.mark(readlimit);
	}

	@Override
	public boolean markSupported() {
		return in.markSupported();
	}

	@Override
	public int read() throws IOException {
		return in.read();
	}

	@Override
	public int read(byte[] b, int off, int len) throws IOException {
		// isInterrupted does not clear the flag, so every later call here keeps throwing until
		// something clears it; read() and read(byte[]) go straight to the wrapped stream without
		// this check.
		if (Thread.currentThread().isInterrupted()) {
			AppLog.getLogger().info2(TAG, "Thread interrupted " + Thread.currentThread().getName());
			throw new InterruptedIOException();
		}
		return in.read(b, off, len);
	}

	@Override
	public int read(byte[] b) throws IOException {
		return in.read(b);
	}

	@Override
	public void reset() throws IOException {
		in.reset();
	}

	@Override
	public long skip(long n) throws IOException {
		return in.skip(n);
	}

	@Override
	public String toString() {
		return in.toString();
	}

}
