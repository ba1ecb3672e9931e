/*
 * Callbacks for a list of T items: item clicks and dots clicks with position.
 */
package com.privirix.project.attachment;

public interface ListableItemInterface<T> {
    void onItemClicked(T item);
    void onDotsClicked(int position, T item);
}
