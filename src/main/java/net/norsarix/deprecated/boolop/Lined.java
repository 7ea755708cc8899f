/*
 * Adds no state or methods of its own; the start and direction come from Rayd's two-point
 * constructor.
 */
package net.norsarix.deprecated.boolop;

import javax.vecmath.Point3d;

/**
 * The segment form of Rayd: parameters 0 to 1 run from start to end.
 */
public class Lined extends Rayd {
    public Lined(Point3d start, Point3d end) {
	super(start, end);
    }
}
