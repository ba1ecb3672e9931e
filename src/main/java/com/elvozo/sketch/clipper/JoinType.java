/*
 * Three join styles (square, round and miter) as bare constants with no behaviour.
 */
package com.elvozo.sketch.clipper;

public enum JoinType {
    jtSquare, jtRound, jtMiter
}
