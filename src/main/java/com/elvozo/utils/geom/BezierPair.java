package com.elvozo.utils.geom;

public class BezierPair {
	private final Vector3 firstPoint;
	private final Vector3 firstHandle;
	private final Vector3 secondPoint;
	private final Vector3 secondHandle;
	private final Vector3 thirdPoint;
	private final Vector3 thirdHandle;
	private final Vector3 fourthPoint;
	private final Vector3 fourthHandle;

	/**
	 * Stores the given vectors by reference, so changing them later changes this pair.
	 */
	public BezierPair(Vector3 firstPoint, Vector3 firstHandle, Vector3 secondPoint, Vector3 secondHandle, Vector3 thirdPoint, Vector3 thirdHandle,
			Vector3 fourthPoint, Vector3 fourthHandle) {
		super();
		this.firstPoint = firstPoint;
		this.firstHandle = firstHandle;
		this.secondPoint = secondPoint;
		this.secondHandle = secondHandle;
		this.thirdPoint = thirdPoint;
		this.thirdHandle = thirdHandle;
		this.fourthPoint = fourthPoint;
		this.fourthHandle = fourthHandle;
	}

	/**
	 * Writes the middle point between the first point and the first handle.<br>
	 * VisualRepresentation:<br>
	 * *------x-------*------------*<br>
	 * x represent the result
	 * 
	 * @param resultContainer
	 *            receives the result
	 */
	public void applyFirstSegment(Vector3 resultContainer) {
		// The result is firstPoint + (firstHandle - firstPoint) / 2. Example: point (0,0,0) and
		// handle (4,2,0) give (2,1,0). resultContainer must not be firstPoint, because set would
		// overwrite it and the result would end at zero.
		resultContainer.set(firstHandle);
		resultContainer.subtract(firstPoint).divide(2).add(firstPoint);
	}

	/**
	 * Writes the middle point between the second point and the second handle.<br>
	 * VisualRepresentation:<br>
	 * *------------*-------x------*<br>
	 * x represent the result
	 * 
	 * @param resultContainer
	 *            receives the result
	 */
	public void applySecondSegment(Vector3 resultContainer) {
		// Same formula with the second point and handle, and the same aliasing rule for
		// secondPoint.
		resultContainer.set(secondHandle);
		resultContainer.subtract(secondPoint).divide(2).add(secondPoint);
	}

}
