/*
 * Checks SimpleMerge on white triangles with +z vertex normals. It checks which input triangles
 * are replaced by a merged one, the order and facing of the output, and that untouched triangles
 * pass through as the same objects.
 */
package net.norsarix.deprecated.boolop;

import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.List;

import javax.vecmath.Color3f;
import javax.vecmath.Point3f;
import javax.vecmath.TexCoord2f;
import javax.vecmath.Vector3f;

import org.junit.Test;

public class SimpleMergeTest {
    /**
     * Takes nine coordinates, x, y and z for p1, then p2, then p3.
     */
    private static BoolopTrianglef tri(float... c) {
	Vector3f n = new Vector3f(0, 0, 1);
	TexCoord2f tc = new TexCoord2f(0, 0);
	return new BoolopTrianglef(new Point3f(c[0], c[1], c[2]), new Point3f(c[3], c[4], c[5]),
				   new Point3f(c[6], c[7], c[8]), n, n, n,
				   new Color3f(1, 1, 1), tc, tc, tc);
    }

    /**
     * Compares the points in order, so the vertex order of a result is part of what is checked.
     */
    private static void assertPoints(BoolopTrianglef t, float... c) {
	Point3f[] p = t.getPoints();
	for(int i = 0; i < 3; i++)
	    assertTrue(new Point3f(c[3*i], c[3*i+1], c[3*i+2]).epsilonEquals(p[i], 1e-6f));
    }

    @Test
    public void mergesTrianglesSharingAnEdgeAndKeepsTheRest() {
	TriangleOptimizer optimizer = new SimpleMerge();
	BoolopTrianglef apart = tri(5, 5, 0, 6, 5, 0, 5, 6, 0);
	List result = optimizer.optimize(Arrays.asList(tri(0, 0, 0, 1, 0, 0, 0, 1, 0),
						       tri(1, 0, 0, 2, 0, 0, 0, 1, 0),
						       apart));
	// The first two triangles share the edge from (1,0,0) to (0,1,0) and become one. The third
	// shares nothing.
	assertEquals(2, result.size());
	BoolopTrianglef merged = (BoolopTrianglef)result.get(0);
	// The merged triangle spans the outer corners (0,0,0), (2,0,0) and (0,1,0). It comes first in
	// the list, ahead of the untouched triangle.
	assertPoints(merged, 0, 0, 0, 2, 0, 0, 0, 1, 0);
	assertEquals(new Vector3f(0, 0, 1), merged.getNormal());
	assertSame(apart, result.get(1));
    }

    @Test
    public void mergedTriangleFacesLikeTheKeptOne() {
	// Both inputs wind clockwise seen from +z. For example, (0,1,0)×(1,0,0) = (0,0,-1), so both
	// faces point along -z.
	List result = new SimpleMerge().optimize(Arrays.asList(tri(0, 0, 0, 0, 1, 0, 1, 0, 0),
							       tri(2, 0, 0, 1, 0, 0, 0, 1, 0)));
	assertEquals(1, result.size());
	BoolopTrianglef merged = (BoolopTrianglef)result.get(0);
	// The order (2,0,0), (0,0,0), (0,1,0) gives (-2,0,0)×(-2,1,0) = (0,0,-2). The merged triangle
	// therefore keeps the -z facing of its inputs.
	assertPoints(merged, 2, 0, 0, 0, 0, 0, 0, 1, 0);
	assertEquals(new Vector3f(0, 0, -1), merged.getNormal());
    }
}
