/*
 * Represents a triangle with its plane (unit normal and offset D), edge lines, bounding box and
 * the cosines of its angles at p1 and p2. It classifies points, lines, rays, planes and other
 * triangles against that triangle. Plane distances decide which side something lies on, and
 * liesInside then tests a coplanar point against the angle wedges at p1 and p2. sameConstructor
 * must run whenever the points change, since lines, bounds, cosA and cosB derive from them; normal
 * and D are kept separately and must be updated alongside.
 */
package net.norsarix.deprecated.boolop;

import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

/**
 * Defines a triangle in 3D space using 3 Point3d points. The
 * triangle is defined using a right-handed co-ordinate system.
 */
public class Triangled {
    /**
     * Result codes of getOrientationTo: OUTSIDE means a vertex lies on the normal's side of the
     * other plane, INSIDE means one lies on the opposite side.
     */
    public static final int INSIDE     = 0;
    public static final int OUTSIDE    = 1;
    public static final int BOTHSAME   = 2;
    public static final int BOTHDIFF   = 3;
    public static final int NOTSPECIFIED = -1;
    private static final int INANDOUTSIDE = 5;

    public int orientation = NOTSPECIFIED; 
    /**
     * Reset by each getOrientationTo call, then set to INANDOUTSIDE for each vertex inside t.
     */
    private int orientP1 = NOTSPECIFIED;
    private int orientP2 = NOTSPECIFIED;
    private int orientP3 = NOTSPECIFIED;

    protected Point3d p1, p2, p3;
    /**
     * lines[0] joins p1 and p2, lines[1] joins p2 and p3, and lines[2] joins p1 and p3.
     */
    protected Lined[] lines = new Lined[3];
    /**
     * Cosines of the angles at p1 and p2, used as thresholds by liesInside.
     */
    protected double cosA;
    protected double cosB;
    /**
     * Plane offset: normal·x = D for every point x on the plane.
     */
    private double D;
    private Vector3d normal;
    protected BBoxd bounds;

    protected Triangled(Point3d p1, Point3d p2, Point3d p3, Vector3d normal) {
	sameConstructor(p1, p2, p3);
	this.normal = normal;
	// The given normal is used as is; D comes from p1.
	D = normal.dot(new Vector3d(p1.x, p1.y, p1.z));
    }

    public Triangled(Point3d p1, Point3d p2, Point3d p3) {
	sameConstructor(p1, p2, p3);
	this.normal = new Vector3d();
	// The normal is lines[0] × lines[2], the two lines meeting at p1, so vertex order sets its
	// direction.
	normal.cross(lines[0].getDirection(), lines[2].getDirection());
	normal.normalize();
	D = normal.dot(new Vector3d(p1.x, p1.y, p1.z)); // use any point
    }

    /**
     * Shares points, lines, normal and bounds with t.
     */
    protected Triangled(Triangled t) {
	p1 = t.p1; p2 = t.p2; p3 = t.p3;
	lines = t.lines.clone();
	D = t.D; normal = t.normal;
	cosA = t.cosA; cosB = t.cosB;
	bounds = t.bounds;
    }

    private void sameConstructor(Point3d p1, Point3d p2, Point3d p3) {
	calculateBounds(p1, p2, p3);
	this.p1 = p1; this.p2 = p2; this.p3 = p3;
	lines[0] = new Lined(p1, p2);
	lines[1] = new Lined(p2, p3);
	lines[2] = new Lined(p1, p3);
	
	Vector3d dir1N = lines[0].getDirection();
	Vector3d dir2N = lines[1].getDirection();
	Vector3d dir3N = lines[2].getDirection();
	
	dir1N.normalize();
	dir2N.normalize();
	dir3N.normalize();

	// Angle at p1 between lines[0] and lines[2]; lines[0]'s direction is then negated before it is
	// paired with lines[1] for the angle at p2.
	cosA = dir1N.dot(dir3N);
	dir1N.scale(-1.0);
	cosB = dir2N.dot(dir1N);
    }
    
    public Lined[] getLines() {
	// Each Lined is cloned, so changes to the returned lines leave this triangle's lines as they
	// are.
	Object[] tmp = new Lined[3];
	tmp[0] = lines[0].clone();
	tmp[1] = lines[1].clone();
	tmp[2] = lines[2].clone();
	return (Lined[])tmp;
    }  

    
    private void calculateBounds(Point3d p1, Point3d p2, Point3d p3) {
	Point3d min = new Point3d(p1);
	Point3d max = new Point3d(p1);
	// else-if suffices: min never exceeds max, so no coordinate can be below min and above max at
	// once.
	if(p2.x < min.x)
	    min.x = p2.x;
	else if(p2.x > max.x)
	    max.x = p2.x;
	if(p2.y < min.y)
	    min.y = p2.y;
	else if(p2.y > max.y)
		    max.y = p2.y;
	if(p2.z < min.z)
	    min.z = p2.z;
	else if(p2.z > max.z)
	    max.z = p2.z;
	if(p3.x < min.x)
	    min.x = p3.x;
	else if(p3.x > max.x)
	    max.x = p3.x;
	if(p3.y < min.y)
	    min.y = p3.y;
	else if(p3.y > max.y)
	    max.y = p3.y;
	if(p3.z < min.z)
	    min.z = p3.z;
	else if(p3.z > max.z)
	    max.z = p3.z;
	bounds = new BBoxd(min, max);
    }

    public Point3d[] getPoints() {
	Point3d[] tmp = {(Point3d)p1.clone(), (Point3d)p2.clone(), (Point3d)p3.clone()};
	return tmp;
    }

    public Vector3d getNormal() {
	return (Vector3d)normal.clone();
    }

    public BBoxd getBounds() {
	// Returns the stored box, not a copy.
	return bounds;
    }

    public int getOrientationTo(Triangled t, double tol) {
	double d1 = t.distance(p1);
	double d2 = t.distance(p2);
	double d3 = t.distance(p3);
	// OUTSIDE is checked first, so a triangle crossing t's plane reports OUTSIDE; containment is
	// tested only when all three vertices are within tol of the plane.
	if(d1 > tol || d2 > tol || d3 > tol)
	    return OUTSIDE;
	else if(d1 < -tol || d2 < -tol || d3 < -tol)
	    return INSIDE;

	orientP1 = orientP2 = orientP3 = NOTSPECIFIED;
	// Here tol goes to the angle-based liesInside, as both the cosine tolerance and the
	// vertex-match epsilon.
	if(t.liesInside(p1, tol)) orientP1 = INANDOUTSIDE;
	if(t.liesInside(p2, tol)) orientP2 = INANDOUTSIDE;
	if(t.liesInside(p3, tol)) orientP3 = INANDOUTSIDE;
	if(orientP1 == INANDOUTSIDE && orientP2 == INANDOUTSIDE &&
	   orientP3 == INANDOUTSIDE) {
	    // With all three vertices inside t, the result is BOTHSAME if the normals point the same
	    // way and BOTHDIFF otherwise; partial containment gives NOTSPECIFIED.
	    if(normal.dot(t.normal) > 0)
		return BOTHSAME;
	    else return BOTHDIFF;
	}
	else return NOTSPECIFIED;
    }

    public int getOrientationTo(Planed plane, double tol) {
	double d1 = plane.distance(p1);
	double d2 = plane.distance(p2);
	double d3 = plane.distance(p3);
	// Same side rules against a plane, with INANDOUTSIDE for a triangle lying within tol of it.
	if(d1 > tol || d2 > tol || d3 > tol)
	    return OUTSIDE;
	else if(d1 < -tol || d2 < -tol || d3 < -tol)
	    return INSIDE;
	else return INANDOUTSIDE;
    }

    public Point3d intersection(Lined l, double intersectTol, double insideTol) {
	// λ solves normal·(start + λ·dir) = D; a line parallel to the plane makes the divisor zero.
	double lambda = (D - normal.dot(new Vector3d(l.getStart()))) / l.getDirection().dot(normal);
	// Only hits within intersectTol of the segment's 0..1 range are kept.
	if(!(lambda >= 0.0-intersectTol && lambda <= 1.0+intersectTol))
	    return null;
	Vector3d v = l.getDirection();
	v.scale(lambda);
	Point3d result = l.getStart();
	result.add(v);
	if(!liesInside(result, insideTol))
	    return null;
	else return result;
    }

    public double intersection(Rayd r, double insideTol) {
	// No range check on λ: hits behind the ray's start come back as negative values.
	double lambda = (D - normal.dot(new Vector3d(r.getStart()))) / r.getDirection().dot(normal);
	Vector3d v = r.getDirection();
	v.scale(lambda);
	Point3d intersect = r.getStart();
	intersect.add(v);
	if(!liesInside(intersect, insideTol))
	    return Double.POSITIVE_INFINITY;
	else return lambda;
    }

    public double distance(Point3d p) {
	return normal.dot(new Vector3d(p)) - D;
    }

    private boolean liesInside(Point3d p, double tolAngle) {
	Vector3d dir1P = new Vector3d(p);
	dir1P.sub(p1);
	Vector3d dir2P = new Vector3d(p);
	dir2P.sub(p2);

	Vector3d dir1 = lines[0].getDirection();
	dir1.normalize();
	Vector3d dir2 = lines[1].getDirection();
	dir2.normalize();
	Vector3d dir3 = lines[2].getDirection();
	dir3.normalize();

	double cosA1, cosA2, cosB1, cosB2;
	// A point equal to p1 gets cosines of 1, which pass every threshold.
	if(dir1P.length() == 0.0) {
	    cosA1 = 1.0;
	    cosA2 = 1.0;
	}
	else {
	    dir1P.normalize();
	    cosA1 = dir1.dot(dir1P);
	    cosA2 = dir3.dot(dir1P);
	}
	if(dir2P.length() == 0.0) {
	    cosB1 = 1.0;
	    cosB2 = 2.0;
	}
	else {
	    dir2P.normalize();
	    dir1.negate();
	    cosB1 = dir1.dot(dir2P);
	    cosB2 = dir2.dot(dir2P);
	}
	// p must lie within the wedge at p1 and the wedge at p2, each cosine being at least the
	// corner's cosine minus tolAngle; their overlap is the triangle. Points near a vertex pass
	// through isEdgepoint, with tolAngle used as a distance epsilon.
	if((cosA-tolAngle <= cosA1 && cosA-tolAngle <= cosA2 && 
	    cosB-tolAngle <= cosB1 && cosB-tolAngle <= cosB2) ||
	   isEdgepoint(p, tolAngle) != null)
	    return true;
	else return false;
    }
    
    public boolean liesInside(Point3d p, double tolDist, double tolAngle) {
	// Points farther than tolDist from the plane fail before the angle test runs.
	double dist = Math.abs(distance(p));
	if(dist > tolDist)
	    return false;
	return liesInside(p, tolAngle);
    }

    public Triangled invert() {
	Triangled result = new Triangled((Point3d)p2.clone(), (Point3d)p1.clone(), (Point3d)p3.clone(), (Vector3d)normal.clone());
	// The constructor derived D from the unnegated normal, so D is set afterwards to −D.
	result.normal.negate();
	result.D = -D;
	return result;
    }

    /**
     * Swaps p1 and p2, negates normal and D, and rebuilds lines, cosA and cosB to match.
     */
    protected void invertPointsAndNormal() {
	Point3d pTmp = p1;
	p1 = p2;
	p2 = pTmp;
	sameConstructor(p1, p2, p3);
	// The normal is negated in place, so any Triangled built from this one by the copy constructor
	// shares that object and flips too.
	normal.negate();
	D = -D;
    }

    protected Point3d isEdgepoint(Point3d p, double epsilon) {
	// Returns the stored vertex itself, checking p1, p2 and p3 in that order.
	if(p.epsilonEquals(p1, epsilon))
	    return p1;
	else if(p.epsilonEquals(p2, epsilon))
	    return p2;
	else if(p.epsilonEquals(p3, epsilon))
	    return p3;
	else return null;
    }
}
