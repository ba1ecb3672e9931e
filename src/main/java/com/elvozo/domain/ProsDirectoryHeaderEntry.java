/*
 * Marker subclass of TextEntry that adds no fields or behavior.
 */
package com.elvozo.domain;

import com.elvozo.lists.TextEntry;

public class ProsDirectoryHeaderEntry extends TextEntry {

}
