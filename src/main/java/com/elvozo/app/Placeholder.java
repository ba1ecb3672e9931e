/*
 * Declares an empty public class with no fields or methods.
 */
package com.elvozo.app;

public class Placeholder {
}
