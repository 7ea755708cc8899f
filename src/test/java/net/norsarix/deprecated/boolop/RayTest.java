/*
 * Checks Rayd and Rayf: distance from a point, signed distance between lines, intersection of
 * two-point rays within an epsilon, and the pair of closest points between two lines.
 */
package net.norsarix.deprecated.boolop;

import static org.junit.Assert.*;

import javax.vecmath.Point3d;
import javax.vecmath.Point3f;
import javax.vecmath.Vector3d;
import javax.vecmath.Vector3f;

import org.junit.Test;

public class RayTest {
    @Test
    public void distances() {
	Rayd rd = new Rayd(new Point3d(0, 0, 0), new Vector3d(1, 0, 0));
	// The point (3,4,0) projects to (3,0,0) on the x-axis, so its distance is 4.
	assertEquals(4.0, rd.distance(new Point3d(3, 4, 0)), 1e-9);
	Rayd yd = new Rayd(new Point3d(0, 0, 0), new Vector3d(0, 1, 0));
	// These two lines are skew, 1 apart in z. Moving the first line to z = -1 gives -1, so the
	// sign of the line-to-line distance is part of the expected result.
	assertEquals(1.0, new Rayd(new Point3d(0, 0, 1), new Vector3d(1, 0, 0)).distance(yd), 1e-9);
	assertEquals(-1.0, new Rayd(new Point3d(0, 0, -1), new Vector3d(1, 0, 0)).distance(yd), 1e-9);

	Rayf rf = new Rayf(new Point3f(0, 0, 0), new Vector3f(1, 0, 0));
	assertEquals(4.0, rf.distance(new Point3f(3, 4, 0)), 1e-5);
	Rayf yf = new Rayf(new Point3f(0, 0, 0), new Vector3f(0, 1, 0));
	assertEquals(-1.0, new Rayf(new Point3f(0, 0, -1), new Vector3f(1, 0, 0)).distance(yf), 1e-6);
    }

    @Test
    public void intersectWithinEpsilonElseNull() {
	Rayd ad = new Rayd(new Point3d(0, 0, 0), new Point3d(2, 2, 0));
	// The rays from (0,0,0) to (2,2,0) and from (0,2,0) to (2,0,0) cross at (1,1,0).
	assertTrue(new Point3d(1, 1, 0).epsilonEquals(ad.intersect(new Rayd(new Point3d(0, 2, 0), new Point3d(2, 0, 0)), 1e-9), 1e-9));
	// Lifting the second ray to z = 1 leaves a gap of 1, which is more than epsilon 0.5, so the
	// result is null.
	assertNull(ad.intersect(new Rayd(new Point3d(0, 2, 1), new Point3d(2, 0, 1)), 0.5));

	Rayf af = new Rayf(new Point3f(0, 0, 0), new Point3f(2, 2, 0));
	assertTrue(new Point3f(1, 1, 0).epsilonEquals(af.intersect(new Rayf(new Point3f(0, 2, 0), new Point3f(2, 0, 0)), 1e-5f), 1e-5f));
	assertNull(af.intersect(new Rayf(new Point3f(0, 2, 1), new Point3f(2, 0, 1)), 0.5f));
    }

    @Test
    public void closestPointsOfLinesUnclampedAndParallel() {
	Rayd xd = new Rayd(new Point3d(0, 0, 0), new Vector3d(1, 0, 0));
	// p1 and p2 are output parameters, and every call below overwrites them.
	Point3d p1 = new Point3d(), p2 = new Point3d();
	// The closest points are (5,0,0) and (5,0,1). The second point sits at parameter -1, before
	// its line's start, which shows that the parameters are not clamped.
	xd.minDistancePoints(new Rayd(new Point3d(5, 1, 1), new Vector3d(0, 1, 0)), p1, p2);
	assertTrue(new Point3d(5, 0, 0).epsilonEquals(p1, 1e-9));
	assertTrue(new Point3d(5, 0, 1).epsilonEquals(p2, 1e-9));
	// For parallel lines the expected pair is the first line's start (0,0,0) and its projection
	// (0,1,0) on the second line.
	xd.minDistancePoints(new Rayd(new Point3d(2, 1, 0), new Vector3d(1, 0, 0)), p1, p2);
	assertTrue(new Point3d(0, 0, 0).epsilonEquals(p1, 1e-9));
	assertTrue(new Point3d(0, 1, 0).epsilonEquals(p2, 1e-9));

	Rayf xf = new Rayf(new Point3f(0, 0, 0), new Vector3f(1, 0, 0));
	Point3f q1 = new Point3f(), q2 = new Point3f();
	xf.minDistancePoints(new Rayf(new Point3f(5, 1, 1), new Vector3f(0, 1, 0)), q1, q2);
	assertTrue(new Point3f(5, 0, 0).epsilonEquals(q1, 1e-5f));
	assertTrue(new Point3f(5, 0, 1).epsilonEquals(q2, 1e-5f));
	xf.minDistancePoints(new Rayf(new Point3f(2, 1, 0), new Vector3f(1, 0, 0)), q1, q2);
	// In the float parallel case only the second point is checked.
	assertTrue(new Point3f(0, 1, 0).epsilonEquals(q2, 1e-5f));
    }
}
