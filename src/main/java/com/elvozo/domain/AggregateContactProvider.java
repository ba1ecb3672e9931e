/*
 * Holds a private list of providers and a private gallery.
 */
package com.elvozo.domain;

import java.util.List;

public class AggregateContactProvider {
    private List<Object> providers;
	private Gallery gallery;
}
