/*
 * Stores a copy of the normal scaled to unit length, plus d = normal·p. For example, normal
 * (0,0,3) through (0,0,1) gives (0,0,1) and d = 1, and the point (0,0,5) is then at distance 4.
 */
package net.norsarix.deprecated.boolop;

import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

/**
 * Double counterpart of Planef: normal·x = d with a unit normal.
 */
public class Planed {
    private double d;
    private Vector3d normal;

    public Planed(Vector3d normal, Point3d p) {
	this.normal = new Vector3d(normal);
	this.normal.normalize();
	d = this.normal.dot(new Vector3d(p));
    }

    /**
     * Signed, positive on the normal's side.
     */
    public double distance(Point3d p) {
	return normal.dot(new Vector3d(p)) - d;
    }
}
