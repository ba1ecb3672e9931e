/*
 * Reuses instances: obtain pops a released object, or calls the subclass's create when the stack
 * is empty.
 */
package com.elvozo.utils;

import java.util.Stack;

public abstract class ObjectPool<T> {
	private final Stack<T> stack = new Stack<T>();

	public synchronized T obtain() {
		if (stack.isEmpty()) {
			return create();
		} else {
			return stack.pop();
		}
	}

	protected abstract T create();

	public void release(T pool) {
		stack.push(pool);
	}

}
