/*
 * Pool of Stack instances that builds stacks through newStack and inherits clear-on-release from
 * CollectionPool.
 */
package com.elvozo.rajawalihelper.pool;

import java.util.Stack;

public class StackPool<T> extends CollectionPool<Stack<T>> {
    @Override
    protected Stack<T> create() {
        return newStack();
    }

    protected Stack<T> newStack() {
        return new Stack<>();
    }
}
