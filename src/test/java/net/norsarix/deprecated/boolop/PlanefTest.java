/*
 * Checks Planef: the signed distance from a normal-and-point plane and from a three-point plane,
 * ray and segment intersections with a tolerance, and the text form of the equation.
 */
package net.norsarix.deprecated.boolop;

import static org.junit.Assert.*;

import javax.vecmath.Point3f;
import javax.vecmath.Vector3f;

import org.junit.Test;

public class PlanefTest {
    /**
     * The normal (0,0,2) is not unit length. A distance of 3 for (0,0,5) shows it is normalized to
     * the plane z = 2.
     */
    private final Planef plane = new Planef(new Vector3f(0, 0, 2), new Point3f(0, 0, 2));

    @Test
    public void distanceFromNormalOrThreePoints() {
	assertEquals(3.0, plane.distance(new Point3f(0, 0, 5)), 1e-6);
	Planef three = new Planef(new Point3f(0, 0, 2), new Point3f(1, 0, 2), new Point3f(0, 1, 2));
	assertEquals(0.0, three.distance(new Point3f(5, -3, 2)), 1e-6);
	// Only the magnitude is checked, because this test does not fix which way the three-point
	// normal faces.
	assertEquals(3.0, Math.abs(three.distance(new Point3f(1, 1, 5))), 1e-6);
    }

    @Test
    public void intersectsRayAndLine() {
	Rayf ray = new Rayf(new Point3f(1, 1, 0), new Vector3f(0, 0, 4));
	// The direction has length 4, so reaching z = 2 takes parameter 0.5. Parameters are in units
	// of the direction vector, not of distance.
	assertEquals(0.5, plane.intersectLambda(ray), 1e-6);
	assertTrue(new Point3f(1, 1, 2).epsilonEquals(plane.intersect(ray), 1e-6f));
	assertTrue(new Point3f(1, 1, 4).epsilonEquals(plane.intersect(ray, 1.0), 1e-6f));
	Linef line = new Linef(new Point3f(1, 1, 0), new Point3f(1, 1, 4));
	assertTrue(new Point3f(1, 1, 2).epsilonEquals(plane.intersect(line, 0.0), 1e-6f));
	Linef shortLine = new Linef(new Point3f(1, 1, 0), new Point3f(1, 1, 1.9f));
	// This segment ends 0.1 short of z = 2. It is rejected with tolerance 0.01 and accepted with
	// 0.1.
	assertNull(plane.intersect(shortLine, 0.01));
	assertNotNull(plane.intersect(shortLine, 0.1));
	// This segment lies in z = 0, parallel to the plane, so there is no hit.
	assertNull(plane.intersect(new Linef(new Point3f(0, 0, 0), new Point3f(1, 0, 0)), 0.1));
    }

    @Test
    public void toStringPrintsAnEquationThatHolds() {
	// The string shows the normalized normal and d, not the (0,0,2) that was passed in.
	assertEquals("0.0x + 0.0y + 1.0z = 2.0", plane.toString());
    }
}
