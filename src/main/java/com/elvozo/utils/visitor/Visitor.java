/*
 * Callback applied to one item at a time that returns a boolean.
 */
package com.elvozo.utils.visitor;

public interface Visitor<T> {

	boolean visit(T item);

}
