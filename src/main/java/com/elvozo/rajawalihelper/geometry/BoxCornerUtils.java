/*
 * Hands out box corners from an eight-element array by BoxCorner name and assigns four of them to
 * each of six faces. The index getCornerTile reads for each name equals that name's ordinal in
 * BoxCorner, so the array must be filled in BoxCorner order. assignTiles calls it twenty-four
 * times, four per face.
 */
package com.elvozo.rajawalihelper.geometry;

import com.elvozo.rajawalihelper.frustum.FrustumFace;
import com.elvozo.rajawalihelper.geometry.box.BoxCorner;

import org.c.g.a.b_2;

public class BoxCornerUtils {

	/**
	 * A value with no case of its own falls to the default and reads index 0, while a null corner
	 * makes the switch throw NullPointerException first. For example, FRONT_TOP_RIGHT reads
	 * corners[6].
	 */
	public static b_2 getCornerTile(b_2 [] corners, BoxCorner corner){
		switch(corner){
            case FRONT_BOTTOM_LEFT:
	            return corners[1];
            case FRONT_BOTTOM_RIGHT:
	            return corners[2];
            case BACK_BOTTOM_RIGHT:
	            return corners[3];
            case BACK_TOP_LEFT:
	            return corners[4];
            case FRONT_TOP_LEFT:
	            return corners[5];
            case FRONT_TOP_RIGHT:
	            return corners[6];
            case BACK_TOP_RIGHT:
	            return corners[7];
            case BACK_BOTTOM_LEFT:
            default:
	            return corners[0];
		}
	}

	/**
	 * faces needs at least six entries and corners at least eight, and the face objects are
	 * updated in place. By corner set, faces 0 to 5 get the top, right, bottom, left, back and
	 * front corners, each in the order its setCorners call lists them.
	 */
	public static void assignTiles(b_2[] corners, FrustumFace[] faces) {
		faces[0].setCorners(
				getCornerTile(corners, BoxCorner.BACK_TOP_LEFT),
				getCornerTile(corners, BoxCorner.BACK_TOP_RIGHT),
				getCornerTile(corners, BoxCorner.FRONT_TOP_LEFT),
				getCornerTile(corners, BoxCorner.FRONT_TOP_RIGHT)
		);
		faces[1].setCorners(
				getCornerTile(corners, BoxCorner.FRONT_TOP_RIGHT),
				getCornerTile(corners, BoxCorner.BACK_TOP_RIGHT),
				getCornerTile(corners, BoxCorner.FRONT_BOTTOM_RIGHT),
				getCornerTile(corners, BoxCorner.BACK_BOTTOM_RIGHT)
		);
		faces[2].setCorners(
				getCornerTile(corners, BoxCorner.FRONT_BOTTOM_LEFT),
				getCornerTile(corners, BoxCorner.FRONT_BOTTOM_RIGHT),
				getCornerTile(corners, BoxCorner.BACK_BOTTOM_LEFT),
				getCornerTile(corners, BoxCorner.BACK_BOTTOM_RIGHT)
		);
		faces[3].setCorners(
				getCornerTile(corners, BoxCorner.BACK_TOP_LEFT),
				getCornerTile(corners, BoxCorner.FRONT_TOP_LEFT),
				getCornerTile(corners, BoxCorner.BACK_BOTTOM_LEFT),
				getCornerTile(corners, BoxCorner.FRONT_BOTTOM_LEFT)
		);
		faces[4].setCorners(
				getCornerTile(corners, BoxCorner.BACK_TOP_RIGHT),
				getCornerTile(corners, BoxCorner.BACK_TOP_LEFT),
				getCornerTile(corners, BoxCorner.BACK_BOTTOM_RIGHT),
				getCornerTile(corners, BoxCorner.BACK_BOTTOM_LEFT)
		);
		faces[5].setCorners(
				getCornerTile(corners, BoxCorner.FRONT_TOP_LEFT),
				getCornerTile(corners, BoxCorner.FRONT_TOP_RIGHT),
				getCornerTile(corners, BoxCorner.FRONT_BOTTOM_LEFT),
				getCornerTile(corners, BoxCorner.FRONT_BOTTOM_RIGHT)
		);

	}
}
