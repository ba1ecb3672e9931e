/*
 * Empty list entry type with only what BaseEntry provides.
 */
package com.elvozo.domain;

import com.elvozo.lists.BaseEntry;

public class ValueRef extends BaseEntry {
}
