/*
 * Marquee kinds, each paired with an integer code that getType returns and fromValue maps back to
 * the kind.
 */
package com.elvozo.sketch;

public enum MarqueeType {
    None(0), SquareMarquee(1), CircleMarquee(2), Freeform(3);

    private final int type;

    private MarqueeType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public static MarqueeType fromValue(int value) {
        switch (value) {
            case 0:
                return None;
            case 1:
                return SquareMarquee;
            case 2:
                return CircleMarquee;
            case 3:
                return Freeform;
            default:
                // Any code other than 0 to 3 returns null, so callers must check the result.
                return null;
        }
    }
}
