/*
 * Keeps the two corner points it is given, by reference, and returns clones from both getters, so
 * callers can't change the stored corners through them.
 */
package net.norsarix.deprecated.boolop;

import javax.vecmath.Point3d;

/**
 * Axis-aligned bounding box given by its two corners.
 */
public class BBoxd {
    private Point3d min;
    private Point3d max;

    public BBoxd(Point3d min, Point3d max) {
	this.min = min;
	this.max = max;
    }

    public Point3d getMin() {
	return (Point3d)min.clone();
    }

    public Point3d getMax() {
	return (Point3d)max.clone();
    }
}
