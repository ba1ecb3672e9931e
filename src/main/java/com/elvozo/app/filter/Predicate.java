/*
 * A single yes-or-no test on any object, used to select list entries.
 */
package com.elvozo.app.filter;

public interface Predicate {

	public abstract boolean matches(Object v);
}
