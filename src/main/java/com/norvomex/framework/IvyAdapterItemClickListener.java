/*
 * Callback handed the clicked item of type T.
 */
package com.norvomex.framework;

public abstract interface IvyAdapterItemClickListener<T extends java.lang.Object> {

    public abstract void onItemClicked(T item);
}
