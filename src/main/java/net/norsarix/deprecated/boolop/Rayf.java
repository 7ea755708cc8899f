/*
 * Models a line in float precision as a start point plus a scaled direction, and computes
 * point-to-line distance, the signed distance between two lines and their closest points.
 * intersect calls minDistancePoints and returns the point on this ray when both closest points
 * agree within epsilon per coordinate. The constructors store the passed objects, and getStart and
 * getDirection return copies.
 */
package net.norsarix.deprecated.boolop;

import javax.vecmath.Point3f;
import javax.vecmath.Vector3f;

public class Rayf implements Cloneable {
    private Point3f start;
    private Vector3f dir;

    public Rayf(Point3f start, Vector3f dir) {
	this.start = start;
	this.dir = dir;
    }

    public Rayf(Point3f start, Point3f end) {
	this.start = start;
	this.dir = new Vector3f(end);
	// The direction is end − start, so parameter 1 lands on end.
	dir.sub(start);
    }

    public Point3f getStart() {
	return (Point3f)start.clone();
    }
    
    public Vector3f getDirection() {
	return (Vector3f)dir.clone();
    }

    /**
     * Shallow copy: the start and dir objects are shared with the clone.
     */
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) { 
            e.printStackTrace();
            return null;
        }
    }

    public double distance(Point3f p) {
	Vector3f connect = new Vector3f(p.x - start.x, p.y - start.y, p.z - start.z);
	float angle = connect.angle(dir);
	float dist = connect.length();
	// Unsigned perpendicular distance, |connect|·sin(angle); p (3,4,0) against start (0,0,0) and
	// dir (1,0,0) gives 4.
	return Math.sin(angle) * dist;
    }

    // The distance being negative indicates if the first given point
    // lies to the "positive-side (right)" or "negative-side (left)" of the
    // given ray.
    public float distance(Rayf r) {
	Vector3f ne = new Vector3f();
	ne.cross(this.dir, r.dir);
	ne.normalize();
	Point3f p = (Point3f)start.clone();
	p.sub(r.start);
	Vector3f pp = new Vector3f(p);
	// The start difference projected onto the unit common normal; it has no meaning for parallel
	// directions, where the cross product is zero.
	return pp.dot(ne);
    }

    public Point3f intersect(Rayf r, float epsilon) {
	Point3f p1 = new Point3f();
	Point3f p2 = new Point3f();
	minDistancePoints(r, p1, p2);
	if(p1.epsilonEquals(p2, epsilon))
	    return p1;
	return null;
    }

    public void minDistancePoints(Rayf r2, Point3f por, Point3f por2) {
	Vector3f w0 = new Vector3f(start);
	w0.sub(r2.start);
	float a = dir.dot(dir);
	float b = dir.dot(r2.dir);
	float c = r2.dir.dot(r2.dir);
	float d = dir.dot(w0);
	float e = r2.dir.dot(w0);
	
	float denom = a*c - b*b;
	float sc,tc;
	// Near-parallel directions: sc is fixed at 0 and this start is projected onto the other line,
	// dividing by the larger of b and c.
	if (denom < 0.0001) {
	    sc = 0.0f;
	    tc = (b > c ? d / b : e / c);
	}
	else {
	    // Example: this ray (0,0,0)+s(1,0,0) and the other (0,1,1)+t(0,0,1) give a=1, b=0, c=1,
	    // d=0, e=−1, so sc=0 and tc=−1, and por2 becomes (0,1,0).
	    sc = (b*e - c*d) / denom;
	    tc = (a*e - b*d) / denom;
	}
	// The closest points are written into the caller's por and por2.
	por.set(dir);
	por.scale(sc);
	por.add(start);
	por2.set(r2.dir);
	por2.scale(tc);
	por2.add(r2.start);
    }
}
