/*
 * Wraps an input stream so each byte a read returns is also written to an OutputStream, giving a
 * copy of exactly what the caller consumed. Closing it closes both streams.
 */
package com.elvozo.utils;

import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;

public class TeeInputStream extends InputStream {

	public static final String TAG = "h";

	InputStream in;

	OutputStream out;

	public TeeInputStream(InputStream in, OutputStream out) {
		this.in = in;
		this.out = out;
	}

	@Override
	public int available() throws IOException {
		return in.available();
	}

	@Override
	public void close() throws IOException {
		// out is flushed and closed only if in.close returns normally.
		in.close();
		out.flush();
		out.close();
	}

	@Override
	public int read() throws IOException {
		int i = in.read();
		if (i != -1) {
			out.write(i);
		}
		return i;
	}

	@Override
	public int read(byte[] buffer, int byteOffset, int byteCount) throws IOException {
		// Only this three-argument read checks the interrupt flag; read() and read(byte[]) do not.
		if (Thread.currentThread().isInterrupted()) {
			AppLog.getLogger().info2(TAG, "Thread interrupted " + Thread.currentThread().getName());
			throw new InterruptedIOException();
		}
		int i = in.read(buffer, byteOffset, byteCount);
		// Nothing is written on -1 or on a zero-length read.
		if (i > 0) {
			out.write(buffer, byteOffset, i);
		}
		return i;
	}

	@Override
	public int read(byte[] buffer) throws IOException {
		int i = in.read(buffer);
		if (i > 0) {
			out.write(buffer, 0, i);
		}
		return i;
	}

	@Override
	public void reset() throws IOException {
		in.reset();
	}

	/**
	 * False because rereading after reset would write the same bytes to out again.
	 */
	@Override
	public boolean markSupported() {
		return false;
	}

}
