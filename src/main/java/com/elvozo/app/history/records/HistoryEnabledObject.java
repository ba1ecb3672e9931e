package com.elvozo.app.history.records;

/**
 * What is stored of an entry in the history: filled from the entry by load, and turned back into
 * an entry by restore.
 */
public abstract class HistoryEnabledObject<T> {

	public abstract void load(T entry);

	public abstract T restore();
}
