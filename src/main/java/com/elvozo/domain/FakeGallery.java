/*
 * A gallery entry that adds nothing to TextEntry.
 */
package com.elvozo.domain;

import com.elvozo.lists.TextEntry;

public class FakeGallery extends TextEntry {

}
