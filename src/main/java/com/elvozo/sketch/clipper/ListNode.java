/*
 * Singly linked node carrying one long value and a link to the next node.
 */
package com.elvozo.sketch.clipper;

public class ListNode {
    public long value;
    public ListNode link;
}
