/*
 * Variant with a weight: its share of WeightedAbTest's [0, 1) range.
 */
package com.elvozo.abtesting;

public class WeightedVariant extends Variant {

    public WeightedVariant(String name, float weight) {
        super(name);
        this.weight = weight;
    }

    public float weight;
}
