/*
 * Represents a plane in float precision as a unit normal n and offset d with n·x = d, and
 * intersects it with Rayf rays or Linef segments by solving for the ray parameter. Hit points are
 * built by scaling and adding the copies that getStart and getDirection hand out, so the ray's own
 * start and direction stay untouched.
 */
package net.norsarix.deprecated.boolop;

import javax.vecmath.Point3f;
import javax.vecmath.Vector3f;

public class Planef {
    private float d;
    private Vector3f normal;

    public Planef(Vector3f normal, Point3f p) {
	this.normal = new Vector3f(normal);
	this.normal.normalize();
	// d is the unit normal dotted with a point on the plane; normal (0,0,2) and point (5,1,3) give
	// n (0,0,1) and d 3.
	d = this.normal.dot(new Vector3f(p));
    }

    public Planef(Point3f p1, Point3f p2, Point3f p3) {
	Vector3f dir1 = new Vector3f(p1);
	dir1.sub(p2);
	Vector3f dir2 = new Vector3f(p3);
	dir2.sub(p2);
	this.normal = new Vector3f();
	// The normal is (p1−p2)×(p3−p2), so swapping two input points flips which side counts as
	// positive.
	normal.cross(dir1, dir2);
	normal.normalize();
	d = normal.dot(new Vector3f(p1));
    }

    public Point3f intersect(Rayf r) {
	double lambda = intersectLambda(r);
	Vector3f v = r.getDirection();
	v.scale((float)lambda);
	Point3f intersect = r.getStart();
	intersect.add(v);
	return intersect;
    }

    public double intersectLambda(Rayf r) {
	// Solves n·(start + λ·dir) = d for λ; a direction parallel to the plane makes the divisor
	// zero.
	return (d - normal.dot(new Vector3f(r.getStart()))) / r.getDirection().dot(normal);
    }

    public Point3f intersect(Linef l, double epsilon) {
	double lambda = intersectLambda(l);
	// Only parameters within epsilon of the segment range 0..1 give a point; any other parameter
	// returns null.
	if(!(lambda >= -epsilon && lambda <= 1.0+epsilon))
	    return null;
	Vector3f v = l.getDirection();
	v.scale((float)lambda);
	Point3f intersect = l.getStart();
	intersect.add(v);
	return intersect;
    }

    public Point3f intersect(Rayf r, double lambda) {
	Vector3f v = r.getDirection();
	v.scale((float)lambda);
	Point3f intersect = r.getStart();
	intersect.add(v);
	return intersect;
    }

    public Vector3f getNormal() {
	return (Vector3f)normal.clone();
    }

    public double distance(Point3f p) {
	// Signed: positive on the side the normal points to; with n (0,0,1) and d 3, the point (0,0,5)
	// gives 2.
	return normal.dot(new Vector3f(p)) - d;
    }

    public String toString() {
	return normal.x + "x" + " + " + 
	    normal.y + "y" + " + " + 
	    normal.z + "z" + " = " + 
	    d;
    }
}
