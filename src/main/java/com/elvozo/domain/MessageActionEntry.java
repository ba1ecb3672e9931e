/*
 * An empty subclass of the text entry used for message actions.
 */
package com.elvozo.domain;

import com.elvozo.lists.TextEntry;

public class MessageActionEntry extends TextEntry {

}
