/*
 * Pairs a mutable 0x0 size with an empty growable list of integer indices.
 */
package com.elvozo.utils.geom;

import java.util.ArrayList;
import java.util.List;

public class SizeAndIndices {

    public Size2 size = new Size2();
    public List<Integer> indices = new ArrayList<Integer>();
}
