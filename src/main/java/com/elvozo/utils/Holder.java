/*
 * A mutable box exposing one public field of type T.
 */
package com.elvozo.utils;

public class Holder<T> {

	public T value;

}
