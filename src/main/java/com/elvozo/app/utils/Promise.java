package com.elvozo.app.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Callbacks run synchronously: at registration if already settled, otherwise inside resolve or
 * reject. Registering and settling are synchronized on the promise, so a callback registered from
 * one thread while another settles it is neither lost nor added to a list being iterated.
 */
public class Promise<T>
{
	public interface Callback<V>
	{
		void accept(V value);
	}

	private static final String TAG = "o";
	protected T value;
	private Throwable error;
	private List<Callback<T>> successCallbacks = new ArrayList<Callback<T>>();
	private List<Callback<Throwable>> failureCallbacks = new ArrayList<Callback<Throwable>>();
	private List<Callback> completeCallbacks = new ArrayList<Callback>();

	enum State
	{
		PENDING, SUCCEEDED, FAILED
	}

	protected State state = State.PENDING;

	public synchronized Promise<T> onSuccess(Callback<T> callback) throws RuntimeException
	{
		// notifyComplete keeps value and error, so a callback registered after settling receives
		// the stored value.
		switch (state)
		{
		case SUCCEEDED:
			callback.accept(value);
			break;
		default:
			successCallbacks.add(callback);
			break;
		}
		return this;
	}

	public synchronized Promise<T> onFailure(Callback<Throwable> callback) throws RuntimeException
	{
		switch (state)
		{
		case FAILED:
			callback.accept(error);
			break;
		default:
			failureCallbacks.add(callback);
			break;
		}
		return this;
	}

	public synchronized Promise<T> onComplete(Callback callback) throws RuntimeException
	{
		if (state != State.PENDING)
		{
			// Complete callbacks get value, which is always null after a failure.
			callback.accept(value);
		}
		else
		{
			completeCallbacks.add(callback);
		}
		return this;
	}

	public synchronized void resolve(T value)
	{
		// State is set before callbacks run, so a callback that registers another has it run at
		// once instead of being added to the list being iterated.
		this.value = value;
		state = State.SUCCEEDED;
		for (Callback<T> callback : successCallbacks)
		{
			callback.accept(value);
		}
		notifyComplete();
	}

	public synchronized void reject(Throwable reason)
	{
		this.error = reason;
		state = State.FAILED;
		for (Callback<Throwable> callback : failureCallbacks)
		{
			callback.accept(reason);
		}
		notifyComplete();
	}

	private void notifyComplete()
	{
		for (Callback callback : completeCallbacks)
		{
			callback.accept(value);
		}
		// Clears the lists; the stored value and error and the settled state stay.
		successCallbacks.clear();
		failureCallbacks.clear();
		completeCallbacks.clear();
	}

	public void reset()
	{
		successCallbacks.clear();
		failureCallbacks.clear();
		completeCallbacks.clear();
		value = null;
		error = null;
	}
}
