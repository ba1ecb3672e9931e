// Stand-in for Play Services' tasks Task (not served).
package com.google.android.gms.tasks;

/**
 * Stand-in for Play Services' Task: here always already complete with a result (or an error).
 * Listeners added to it are called at once.
 */
public class Task<T> {

    private final T result;
    private final Exception error;

    public Task(T result, Exception error) {
        this.result = result;
        this.error = error;
    }

    public Task<T> addOnCompleteListener(OnCompleteListener<T> listener) {
        listener.onComplete(this);
        return this;
    }

    public T getResult() {
        return result;
    }

    public <X extends Throwable> T getResult(Class<X> errorType) throws X {
        if (error != null && errorType.isInstance(error)) {
            throw errorType.cast(error);
        }
        return result;
    }
}
