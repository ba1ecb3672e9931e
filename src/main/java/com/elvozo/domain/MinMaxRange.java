/*
 * A plain pair of integer bounds, Min and Max.
 */
package com.elvozo.domain;

public class MinMaxRange {
    public int Min;
    public int Max;
}
