/*
 * Holds the shared domain prefix used to build links to content.
 */
package com.elvozo.domain;

public interface Linkable {

    public static final String PREFIX_DOMAIN = "http://homeportal.example";

}
