/*
 * Plain data holder for start, end, left and right join points, plus a start index and a count.
 */
package com.elvozo.sketch.clipper;

import com.elvozo.utils.geom.IntPoint;

public class JoinPair {
    public IntPoint startJoin;
    public IntPoint endJoin;
    public int startIndex;
    public IntPoint leftJoin;
    public IntPoint rightJoin;
    public int count;
}
