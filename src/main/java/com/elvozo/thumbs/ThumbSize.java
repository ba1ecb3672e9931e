/*
 * Lists the thumbnail variants, each with an id, a width, a height and a scaling type. forDim maps
 * a requested size onto the square ThumbSize0_80 to ThumbSize14_2560 steps, and forDimDynamic maps
 * it onto the 100 series. ThumbSize10 to ThumbSize13 carry 0 by 0.
 */
package com.elvozo.thumbs;

public enum ThumbSize {
    ThumbSize0_80(0, 80, 80, ThumbSizeType.Resized),
    ThumbSize1_160(1, 160, 160, ThumbSizeType.Resized),
    ThumbSize2_240(2, 240, 240, ThumbSizeType.Resized),
    ThumbSize3_320(3, 320, 320, ThumbSizeType.Resized),
    ThumbSize4_640(4, 640, 640, ThumbSizeType.Resized),
    ThumbSize5(5, 75, 55, ThumbSizeType.Cropped),
    ThumbSize6(6, 160, 120, ThumbSizeType.Cropped),
    ThumbSize7(7, 240, 190, ThumbSizeType.Cropped),
    ThumbSize8(8, 500, 500, ThumbSizeType.WidthResized),
    ThumbSize9_990(9, 990, 990, ThumbSizeType.Resized),
    ThumbSize10(10, 0, 0, ThumbSizeType.Resized),
    ThumbSize11(11, 0, 0, ThumbSizeType.Resized),
    ThumbSize12(12, 0, 0, ThumbSizeType.Resized),
    ThumbSize13(13, 0, 0, ThumbSizeType.Resized),
    ThumbSize14_2560(14, 2560, 2560, ThumbSizeType.Resized),
    /**
     * The profile ids repeat ids 0 to 3, so an id alone doesn't identify a constant.
     * ProfileImageThumbSize1 and ThumbSize1_160 both produce the suffix "_1".
     */
    ProfileImageThumbSize0(0, 40, 40, ThumbSizeType.Cropped),
    ProfileImageThumbSize1(1, 80, 80, ThumbSizeType.Cropped),
    ProfileImageThumbSize2(2, 160, 160, ThumbSizeType.Resized),
    ProfileImageThumbSize3(3, 320, 120, ThumbSizeType.Resized),
    ThumbSize100(100, 128, 128, ThumbSizeType.Resized),
    ThumbSize101(101, 256, 256, ThumbSizeType.Resized),
    ThumbSize102(102, 512, 512, ThumbSizeType.Resized),
    ThumbSize103(103, 768, 768, ThumbSizeType.Resized),
    ThumbSize104(104, 1024, 1024, ThumbSizeType.Resized),
    ;
    private final int id;
    private final int height;
    private final ThumbSizeType thumbSizeType;
    private final int width;

    ThumbSize(int id, int width, int height, ThumbSizeType type) {
        this.id = id;
        this.width = width;
        this.height = height;
        thumbSizeType = type;
    }

    public int getWidth() {
        return width;
    }

    public int getId() {
        return id;
    }

    public int getHeight() {
        return height;
    }

    public ThumbSizeType getThumbSizeType() {
        return thumbSizeType;
    }

    /**
     * For non-negative input this amounts to taking the larger side, because a height above five
     * times the width is already the larger value. For example, (400, 100) becomes 400 and gives
     * ThumbSize4_640.
     */
    public static ThumbSize forDim(int width, int height, boolean allowLarge) {
        if (height <= width*5) {
            height = Math.max(width, height);
        }

        // A result of 0 returns null, and a negative value falls into the 80 branch.
        if (height == 0) {
            return null;
        } else if (height <= 80) {
            return ThumbSize0_80;
        } else if (height <= 160) {
            return ThumbSize1_160;
        } else if (height <= 240) {
            return ThumbSize2_240;
        } else if (height <= 320) {
            return ThumbSize3_320;
        } else if (height <= 640) {
            return ThumbSize4_640;
        } else {
            // Every value from 641 to 2499 maps to 990. With allowLarge, 3000 gives
            // ThumbSize14_2560, while without it 3000 gives 990.
            if (height >= 2500 && allowLarge) {
                return ThumbSize14_2560;
            }
            return ThumbSize9_990;
        }
    }

    /**
     * The larger side picks the bucket with no zero check, so (0, 0) gives ThumbSize100 and (800,
     * 600) gives ThumbSize104.
     */
    public static ThumbSize forDimDynamic(int w, int h) {
        int dim = Math.max(w, h);
        if (dim <= 128) {
            return ThumbSize100;
        } else if (dim <= 256) {
            return ThumbSize101;
        } else if (dim <= 512) {
            return ThumbSize102;
        } else if (dim <= 768) {
            return ThumbSize103;
        } else return ThumbSize104;
    }

}
