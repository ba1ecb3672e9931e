/*
 * Declares an empty class with no fields or methods.
 */
package com.elvozo.utils.geom;

public class Placeholder {

}
