/*
 * Checks Triangled against a right triangle in z = 0 with legs of length 4. It covers the normal,
 * signed distance, edges and bounds, the point-inside test, segment and ray intersections,
 * orientation relative to another triangle or a plane, and inversion, both as a copy and in place.
 */
package net.norsarix.deprecated.boolop;

import static org.junit.Assert.*;

import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

import org.junit.Test;

public class TriangledTest {
    private final Triangled t = tri(0, 0, 0, 4, 0, 0, 0, 4, 0);

    private static Triangled tri(double... c) {
	return new Triangled(new Point3d(c[0], c[1], c[2]), new Point3d(c[3], c[4], c[5]),
			     new Point3d(c[6], c[7], c[8]));
    }

    @Test
    public void normalBoundsEdgesAndDistance() {
	assertEquals(new Vector3d(0, 0, 1), t.getNormal());
	// Swapping the last two points reverses the winding and flips the normal to -z.
	assertEquals(new Vector3d(0, 0, -1), tri(0, 0, 0, 0, 4, 0, 4, 0, 0).getNormal());
	assertEquals(3.0, t.distance(new Point3d(1, 1, 3)), 1e-9);
	Lined[] lines = t.getLines();
	// lines[1] runs from p2 (4,0,0) to p3 (0,4,0), so its direction is p3 - p2 = (-4,4,0).
	// lines[2] starts at p1.
	assertEquals(new Vector3d(-4, 4, 0), lines[1].getDirection());
	assertEquals(new Point3d(0, 0, 0), lines[2].getStart());
	// The bounds take the per-axis minimum and maximum over the vertices. x ∈ {1,0,2}, y ∈ {0,2,1}
	// and z ∈ {1,0,0} give (0,0,0) and (2,2,1).
	BBoxd bounds = tri(1, 0, 1, 0, 2, 0, 2, 1, 0).getBounds();
	assertEquals(new Point3d(0, 0, 0), bounds.getMin());
	assertEquals(new Point3d(2, 2, 1), bounds.getMax());
    }

    @Test
    public void liesInside() {
	// A point 0.05 off the plane is accepted with these arguments, and a vertex counts as inside.
	assertTrue(t.liesInside(new Point3d(1, 1, 0.05), 0.1, 0.01));
	assertTrue(t.liesInside(new Point3d(4, 0, 0), 0.1, 0.01));
	// A point 0.5 above the plane fails. So does (3,3,0), which is in the plane but beyond the
	// edge x + y = 4, and so does (-1,1,0), which lies past the y-axis edge.
	assertFalse(t.liesInside(new Point3d(1, 1, 0.5), 0.1, 0.01));
	assertFalse(t.liesInside(new Point3d(3, 3, 0), 0.1, 0.01));
	assertFalse(t.liesInside(new Point3d(-1, 1, 0), 0.1, 0.01));
    }

    @Test
    public void intersectsLineAndRay() {
	// The segment from z = -1 to z = 1 crosses z = 0 at (1,1,0). A copy built with the copy
	// constructor gives the same point.
	assertEquals(new Point3d(1, 1, 0), t.intersection(new Lined(new Point3d(1, 1, -1), new Point3d(1, 1, 1)), 0.0, 0.01));
	assertEquals(new Point3d(1, 1, 0), new Triangled(t).intersection(new Lined(new Point3d(1, 1, -1), new Point3d(1, 1, 1)), 0.0, 0.01));
	// These segments miss for different reasons. The first never reaches z = 0, the second crosses
	// the plane outside the triangle, and the third runs parallel to the plane at z = 1.
	assertNull(t.intersection(new Lined(new Point3d(1, 1, 1), new Point3d(1, 1, 3)), 0.1, 0.01));
	assertNull(t.intersection(new Lined(new Point3d(5, 5, -1), new Point3d(5, 5, 1)), 0.1, 0.01));
	assertNull(t.intersection(new Lined(new Point3d(0, 0, 1), new Point3d(1, 1, 1)), 0.1, 0.01));
	// The ray overload returns the parameter, here 2 from z = -2. A miss is reported as positive
	// infinity rather than null.
	assertEquals(2.0, t.intersection(new Rayd(new Point3d(1, 1, -2), new Vector3d(0, 0, 1)), 0.01), 1e-9);
	assertEquals(Double.POSITIVE_INFINITY, t.intersection(new Rayd(new Point3d(5, 5, -2), new Vector3d(0, 0, 1)), 0.01), 0.0);
    }

    @Test
    public void orientationToTriangleAndPlane() {
	// A triangle wholly at z = 1, on the normal side, is OUTSIDE. The next one, with vertices at z
	// = 1, -1 and 1, is also OUTSIDE, so crossing the plane does not produce a separate result.
	assertEquals(Triangled.OUTSIDE, tri(1, 1, 1, 2, 1, 1, 1, 2, 1).getOrientationTo(t, 0.001));
	assertEquals(Triangled.OUTSIDE, tri(1, 1, 1, 2, 1, -1, 1, 2, 1).getOrientationTo(t, 0.001));
	// Vertices at z = -1, -1 and 0, below the plane with one touching it, give INSIDE.
	assertEquals(Triangled.INSIDE, tri(1, 1, -1, 2, 1, -1, 1, 2, 0).getOrientationTo(t, 0.001));
	// Coplanar triangles give BOTHSAME when they wind the same way as t and BOTHDIFF when they
	// wind the other way.
	assertEquals(Triangled.BOTHSAME, tri(1, 1, 0, 2, 1, 0, 1, 2, 0).getOrientationTo(t, 0.001));
	assertEquals(Triangled.BOTHDIFF, tri(1, 1, 0, 1, 2, 0, 2, 1, 0).getOrientationTo(t, 0.001));
	// The normal (0,0,3) through (0,0,1) is the plane z = 1 facing +z. t at z = 0 is INSIDE, and a
	// triangle with two vertices on the plane and one above it is OUTSIDE.
	Planed plane = new Planed(new Vector3d(0, 0, 3), new Point3d(0, 0, 1));
	assertEquals(Triangled.INSIDE, t.getOrientationTo(plane, 0.001));
	assertEquals(Triangled.OUTSIDE, tri(0, 0, 1, 1, 0, 2, 0, 1, 1).getOrientationTo(plane, 0.001));
    }

    @Test
    public void orientationDecidesFromEachCallsOwnVertices() {
	Triangled small = tri(1, 1, 0, 2, 1, 0, 1, 2, 0);
	Triangled other = tri(1.5, 1.2, 0, 5, 1, 0, 1, 5, 0);
	// small lies wholly within the larger coplanar triangle and gives BOTHSAME.
	assertEquals(Triangled.BOTHSAME, small.getOrientationTo(tri(0, 0, 0, 10, 0, 0, 0, 10, 0), 0.001));
	// other is coplanar but only partly overlaps small. small's corner (1,1,0) lies below other's
	// edge from (1.5,1.2) to (5,1), and the result is NOTSPECIFIED.
	assertEquals(Triangled.NOTSPECIFIED, small.getOrientationTo(other, 0.001));
    }

    @Test
    public void invertFlipsNormalAndPlane() {
	Triangled original = tri(0, 0, 2, 1, 0, 2, 0, 1, 2);
	// invert returns a new triangle facing -z in the same plane. Distances keep their size and
	// flip sign, so (0,0,5) goes from 3 to -3.
	Triangled inverted = original.invert();
	assertEquals(new Vector3d(0, 0, -1), inverted.getNormal());
	assertEquals(0.0, inverted.distance(new Point3d(0, 0, 2)), 1e-9);
	assertEquals(-3.0, inverted.distance(new Point3d(0, 0, 5)), 1e-9);
	Rayd up = new Rayd(new Point3d(0.2, 0.2, 0), new Vector3d(0, 0, 1));
	// The ray finds the hit at parameter 2 whichever way the triangle faces.
	assertEquals(2.0, inverted.intersection(up, 0.01), 1e-9);
	assertEquals(2.0, original.intersection(up, 0.01), 1e-9);
	// invert leaves the original unchanged.
	assertEquals(new Vector3d(0, 0, 1), original.getNormal());
	// The in-place inversion keeps the plane, the inside test and the ray hit.
	original.invertPointsAndNormal();
	assertEquals(0.0, original.distance(new Point3d(0, 0, 2)), 1e-9);
	assertTrue(original.liesInside(new Point3d(0.2, 0.2, 2), 0.1, 0.01));
	assertEquals(2.0, original.intersection(up, 0.01), 1e-9);
    }
}
