/*
 * Represents a line in double precision as a start point plus a direction scaled by a parameter,
 * and finds perpendicular distances and the closest pair of points between two such lines.
 * intersect reduces to minDistancePoints and accepts the closest points when they agree within a
 * tolerance. The constructors keep the given start and direction objects, while the getters hand
 * out copies.
 */
package net.norsarix.deprecated.boolop;

import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

public class Rayd implements Cloneable {
    private Point3d start;
    private Vector3d dir;

    public Rayd(Point3d start, Vector3d dir) {
	this.start = start;
	this.dir = dir;
    }

    public Rayd(Point3d start, Point3d end) {
	this.start = start;
	this.dir = new Vector3d(end);
	// dir is end − start, so parameter 1 reaches end.
	dir.sub(start);
    }

    public Point3d getStart() {
	return (Point3d)start.clone();
    }
    
    public Vector3d getDirection() {
	return (Vector3d)dir.clone();
    }

    /**
     * Object.clone is shallow: the copy shares its start and dir objects with this ray.
     */
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) { 
            e.printStackTrace();
            return null;
        }
    }

    public double distance(Point3d p) {
	Vector3d connect = new Vector3d(p.x - start.x, p.y - start.y, p.z - start.z);
	double angle = connect.angle(dir);
	double dist = connect.length();
	// Perpendicular distance to the infinite line, |connect|·sin(angle); start (0,0,0), dir
	// (1,0,0) and p (3,4,0) give 5·0.8 = 4.
	return Math.sin(angle) * dist;
    }

    // The distance being negative indicates if the first given point
    // lies to the "positive-side (right)" or "negative-side (left)" of the
    // given ray.
    public double distance(Rayd r) {
	Vector3d ne = new Vector3d();
	ne.cross(this.dir, r.dir);
	// Unit common normal of both directions; parallel directions give a zero cross product and no
	// usable normal.
	ne.normalize();
	Point3d p = (Point3d)start.clone();
	p.sub(r.start);
	Vector3d pp = new Vector3d(p);
	return pp.dot(ne);
    }

    public Point3d intersect(Rayd r, double epsilon) {
	Point3d p1 = new Point3d();
	Point3d p2 = new Point3d();
	minDistancePoints(r, p1, p2);
	// epsilonEquals compares coordinate by coordinate, and the point returned lies on this ray.
	if(p1.epsilonEquals(p2, epsilon))
	    return p1;
	return null;
    }

    public void minDistancePoints(Rayd r2, Point3d por, Point3d por2) {
	Vector3d w0 = new Vector3d(start);
	w0.sub(r2.start);
	double a = dir.dot(dir);
	double b = dir.dot(r2.dir);
	double c = r2.dir.dot(r2.dir);
	double d = dir.dot(w0);
	double e = r2.dir.dot(w0);
	
	double denom = a*c - b*b;
	double sc,tc;
	// a·c − b² is zero for parallel directions; below 0.0001, sc is fixed at 0 and this start is
	// projected onto the other line, dividing by whichever of b and c is larger.
	if (denom < 0.0001) {
	    sc = 0.0;
	    tc = (b > c ? d / b : e / c);
	}
	else {
	    // Example: start (0,0,0), dir (1,0,0) against start (0,1,1), dir (0,0,1) gives a=1, b=0,
	    // c=1, d=0, e=−1, so sc=0 and tc=−1, placing por at (0,0,0) and por2 at (0,1,0).
	    sc = (b*e - c*d) / denom;
	    tc = (a*e - b*d) / denom;
	}
	// Results go into the caller's por and por2, overwriting their contents.
	por.set(dir);
	por.scale(sc);
	por.add(start);
	por2.set(r2.dir);
	por2.scale(tc);
	por2.add(r2.start);
    }
}
