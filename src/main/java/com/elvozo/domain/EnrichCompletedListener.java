/*
 * Marker interface with no methods; implementing it adds no behaviour here.
 */
package com.elvozo.domain;

public interface EnrichCompletedListener {
}
