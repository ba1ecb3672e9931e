/*
 * Combines promises into one that resolves after all inputs complete, or rejects as soon as any
 * input fails, by way of a countdown latch that a background task waits on.
 */
package com.elvozo.app.utils;

import com.elvozo.app.BaseElvozoApplication;
import com.elvozo.tasks.BackgroundTask;

import java.util.concurrent.CountDownLatch;

public class Promises
{
	public static <T> Promise<T> all(Promise<T>... promises)
	{
		boolean[] succeded = new boolean[1];
		succeded[0] = true;
		Object[] results = new Object[]
		{ null };
		Promise<T> result = new Promise<T>();
		// With no promises the count is zero, so the waiting task resolves at once with null.
		final CountDownLatch latch = new CountDownLatch(promises.length);
		for (Promise<T> callback : promises)
		{
			callback.onComplete(new Promise.Callback<T>()
			{
				@Override
				public void accept(T value)
				{
					// One shared slot: the result resolves with the value of whichever input
					// completed last, for example b's when a finishes before b.
					results[0] = value;
					latch.countDown();
				}
			});
			callback.onFailure(new Promise.Callback<Throwable>()
			{
				@Override
				public void accept(Throwable value)
				{
					succeded[0] = false;
					result.reject(value);
					// Failure callbacks run before completion callbacks, so draining the latch
					// here lets the waiting task finish without resolving.
					while (latch.getCount() > 0)
					{
						latch.countDown();
					}
				}
			});
		}
		BaseElvozoApplication.getInstance2().getAppComponent().enqueue(new BackgroundTask(new Runnable()
		{
			@Override
			public void run()
			{
				try
				{
					latch.await(); // wait until latch counted down to 0
					if (succeded[0])
					{
						result.resolve((T) results[0]);
					}
				}
				catch (InterruptedException e)
				{
					e.printStackTrace();
				}
			}
		}));
		return result;
	}
}
