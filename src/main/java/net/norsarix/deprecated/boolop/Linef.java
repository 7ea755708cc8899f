/*
 * Adds no state or methods of its own; the start and direction come from Rayf's two-point
 * constructor.
 */
package net.norsarix.deprecated.boolop;

import javax.vecmath.Point3f;

/**
 * The segment form of Rayf: parameters 0 to 1 run from start to end.
 */
public class Linef extends Rayf {
    public Linef(Point3f start, Point3f end) {
	super(start, end);
    }
}
