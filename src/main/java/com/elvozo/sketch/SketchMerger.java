/*
 * Merges two edited copies of a sketch, local and remote, against the base that both started from.
 * mergeShapes first runs pickShapes each way to choose which copy of every shape survives. It then
 * walks the picked local, base and picked remote lists with three cursors. changeType compares the
 * shapes under the cursors by id, and so decides what is emitted and which cursors move.
 * mergeAttributes merges the 3D attributes field by field, and findShapeById is the linear id
 * lookup that all of them use.
 */
package com.elvozo.sketch;

import com.elvozo.sketch.model.SketchShape;
import com.elvozo.sketch.model.threed.Sketch3dAttributes;

import java.util.ArrayList;
import java.util.List;

public class SketchMerger {

	protected static final String TAG = "i";

	public static List<SketchShape> mergeShapes(List<SketchShape> localShapes, List<SketchShape> remoteShapes, List<SketchShape> baseShapes) {
		SketchSyncManager.log("merge");
		SketchSyncManager.log("baseShapes");
		if (baseShapes != null) {
			for (int i = 0; i < baseShapes.size(); i++) {
				SketchSyncManager.log(baseShapes.get(i).getId());
			}
		}

		SketchSyncManager.log("remoteShapes");
		if (remoteShapes != null) {
			for (int i = 0; i < remoteShapes.size(); i++) {
				SketchSyncManager.log(remoteShapes.get(i).getId());
			}
		}

		SketchSyncManager.log("localShapes");
		if (localShapes != null) {
			for (int i = 0; i < localShapes.size(); i++) {
				SketchSyncManager.log(localShapes.get(i).getId());
			}
		}

		List<SketchShape> mergedShapes = new ArrayList<SketchShape>();

		// A shape kept by both sides appears in both picked lists, as the same copy or as
		// different copies.
		List<SketchShape> pickedLocalShapes = pickShapes(localShapes, remoteShapes, baseShapes);
		List<SketchShape> pickedRemoteShapes = pickShapes(remoteShapes, localShapes, baseShapes);

		SketchSyncManager.log("pickedLocalShapes");
		if (pickedLocalShapes != null) {
			for (int i = 0; i < pickedLocalShapes.size(); i++) {
				SketchSyncManager.log(pickedLocalShapes.get(i).getId());
			}
		}

		SketchSyncManager.log("pickedRemoteShapes");
		if (pickedRemoteShapes != null) {
			for (int i = 0; i < pickedRemoteShapes.size(); i++) {
				SketchSyncManager.log(pickedRemoteShapes.get(i).getId());
			}
		}

		int localSize = pickedLocalShapes.size();
		int remoteSize = pickedRemoteShapes.size();
		// All three input lists must be non-null here and in pickShapes.
		int baseSize = baseShapes.size();

		SketchSyncManager.log("localSize=" + localShapes.size() + " baseSize=" + baseShapes.size() + " remoteSize=" + remoteShapes.size());
		SketchSyncManager.log("pickedLocalShapes=" + localSize + " baseSize=" + baseSize + " pickedRemoteShapes=" + remoteSize);

		int i = 0;
		int j = 0;
		int k = 0;

		while (i < localSize || j < baseSize || k < remoteSize) {

			SketchSyncManager.log("i=" + i + " j=" + j + " k=" + k);

			SketchShape localShape = null;
			if (i < localSize && localSize > 0) {
				localShape = pickedLocalShapes.get(i);
			}

			SketchShape remoteShape = null;

			if (k < remoteSize && remoteSize > 0) {
				remoteShape = pickedRemoteShapes.get(k);
			}

			SketchShape baseShape = null;

			if (j < baseSize && baseSize > 0) {
				baseShape = baseShapes.get(j);
			}

			// Example: base [A, B], local [A, C, B] with C added, remote [A, B], nothing edited.
			// Picked local is [A, C, B] and picked remote is [A, B]. At A, A, A the type is 0 and
			// A is emitted. At C, B, B it is 1, so C is emitted and only i moves. At B, B, B it is
			// 0 again, giving [A, C, B].
			int change_type = changeType(localShape, remoteShape, baseShape);

			switch (change_type) {
			// Type 0: every present picked shape has the base shape's id, so the local copy, if
			// any, is emitted once and all cursors move past it.
			case 0:
				if (localShape != null) {
					mergedShapes.add(localShape);
				}
				i++;
				j++;
				k++;
				SketchSyncManager.log("CHANGE_TYPE_NO_CHANGE");
				break;
			// Type 1: only the local shape departs from base, being new or past base's end, so it
			// is emitted while base and remote wait.
			case 1:
				if (localShape != null) {
					mergedShapes.add(localShape);
				}
				i++;
				SketchSyncManager.log("CHANGE_TYPE_LOCAL");
				break;
			// Type 2: the mirror case for the remote shape.
			case 2:
				if (remoteShape != null) {
					mergedShapes.add(remoteShape);
				}
				k++;
				SketchSyncManager.log("CHANGE_TYPE_REMOTE");
				break;
			// Type 3: both sides depart from base. A base shape missing from both original lists
			// was deleted on both sides, and only j skips it. Otherwise the local shape and then
			// the remote shape are emitted, and base waits.
			case 3:
				if (baseShape != null) {
					if (findShapeById(localShapes, baseShape.getId()) == null && findShapeById(remoteShapes, baseShape.getId()) == null) {
						j++;
						break;
					} else {
						if (localShape != null) {
							mergedShapes.add(localShape);
						}
					}
				} else {
					if (localShape != null) {
						mergedShapes.add(localShape);
					}
				}
				if (remoteShape != null) {
					mergedShapes.add(remoteShape);
				}
				i++;
				k++;
				SketchSyncManager.log("CHANGE_TYPE_BOTH");
				break;
			}
		}

		return mergedShapes;
	}

	/**
	 * Takes the template id from base. Room floor combo and wall color each come from local when
	 * local's version counter is above base's, and otherwise from remote; for example, base wall
	 * color version 2 and local 3 picks local's color. The 3D blob comes only from remote and
	 * stays unset when remote has none. All three arguments must be non-null.
	 */
	public static Sketch3dAttributes mergeAttributes(Sketch3dAttributes localAttributes, Sketch3dAttributes remoteAttributes, Sketch3dAttributes baseAttributes) {
		Sketch3dAttributes newAttributes = new Sketch3dAttributes();
		newAttributes.TemplateId = baseAttributes.TemplateId;

		if (baseAttributes.RoomFloorComboIdVersion < localAttributes.RoomFloorComboIdVersion) {
			newAttributes.RoomFloorComboId = localAttributes.RoomFloorComboId;
		} else {
			newAttributes.RoomFloorComboId = remoteAttributes.RoomFloorComboId;
		}

		if (baseAttributes.WallColorVersion < localAttributes.WallColorVersion) {
			newAttributes.WallColor = localAttributes.WallColor;
		} else {
			newAttributes.WallColor = remoteAttributes.WallColor;
		}

		if (remoteAttributes.Sketch3dBlob != null) {
			newAttributes.Sketch3dBlob = remoteAttributes.Sketch3dBlob;
		}

		return newAttributes;

	}

	/**
	 * Keeps, in shapes1's order, one copy of each shapes1 shape that survives. A shape absent from
	 * shapes2 and from base was added on this side and is kept. A shape absent from shapes2 but
	 * present in base is kept only if its version rose, say from 3 to 4; otherwise the other side
	 * deleted it. A shape in both lists takes shapes2's copy when shapes1 still has base's
	 * version, and keeps its own otherwise.
	 */
	private static List<SketchShape> pickShapes(List<SketchShape> shapes1, List<SketchShape> shapes2, List<SketchShape> baseShapes) {
		SketchSyncManager.log("pickShapes");

		List<SketchShape> pickedShapes = new ArrayList<SketchShape>();

		for (int i = 0; i < shapes1.size(); i++) {
			SketchShape shape1 = shapes1.get(i);
			SketchShape shape2 = findShapeById(shapes2, shape1.getId());

			SketchShape baseShape = findShapeById(baseShapes, shape1.getId());

			if (shape2 == null) {
				if (baseShape == null) {
					pickedShapes.add(shape1);
				} else if (baseShape.getVersion() < shape1.getVersion()) {
					pickedShapes.add(shape1);
				}
			} else {
				if (baseShape != null && baseShape.getVersion() == shape1.getVersion()) {
					pickedShapes.add(shape2);
				} else {
					pickedShapes.add(shape1);
				}
			}
		}

		return pickedShapes;
	}

	/**
	 * Adds 1 when the local shape exists and is absent from base or has a different id, and 2 for
	 * the same on the remote side, giving 0 to 3. A null shape adds nothing, and versions are not
	 * compared.
	 */
	private static int changeType(SketchShape localShape, SketchShape remoteShape, SketchShape baseShape) {

		SketchSyncManager.log("changeType");
		SketchSyncManager.log("local=" + ((localShape != null) ? localShape.getId() : "null") + "  remote=" + ((remoteShape != null) ? remoteShape.getId() : "null") + "  base="
				+ ((baseShape != null) ? baseShape.getId() : "null"));

		int type = 0;

		// no change at all
		if (baseShape != null && localShape != null && localShape.getId().equals(baseShape.getId())) {
			// do nothing
		} else if (baseShape == null && localShape != null) {
			type++;
		} else if (baseShape != null && localShape != null && !localShape.getId().equals(baseShape.getId())) {
			type++;
		}

		if (baseShape != null && remoteShape != null && remoteShape.getId().equals(baseShape.getId())) {
		} else if (baseShape == null && remoteShape != null) {
			type = type + 2;
		} else if (baseShape != null && remoteShape != null && !remoteShape.getId().equals(baseShape.getId())) {
			type = type + 2;
		}

		return type;
	}

	/**
	 * Returns the first shape with an equal id, or null when none matches.
	 */
	public static SketchShape findShapeById(List<SketchShape> shapes, String id) {
		for (int i = 0; i < shapes.size(); i++) {
			if (shapes.get(i).getId().equals(id)) {
				return shapes.get(i);
			}
		}
		return null;
	}
}
