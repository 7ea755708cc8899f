/*
 * Checks one Catmull-Clark step on a closed cube and on a single open square, and checks that
 * SubdivisionSurface applies the scheme level times without changing its control mesh.
 */
package net.norsarix.sds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.List;

import javax.vecmath.Point3d;

import net.norsarix.mesh.Mesh;
import org.junit.Test;

public class SubdivisionTest {
  /** Corner i has x, y, z = +1 where bit 0, 1, 2 of i is set, else -1. */
  private static Mesh cube() {
    Mesh cube = new Mesh();
    for (int i = 0; i < 8; i++) {
      cube.addVertex(new Point3d((i & 1) == 0 ? -1 : 1, (i & 2) == 0 ? -1 : 1, (i & 4) == 0 ? -1 : 1));
    }
    cube.addFace(0, 4, 6, 2);
    cube.addFace(1, 3, 7, 5);
    cube.addFace(0, 1, 5, 4);
    cube.addFace(2, 6, 7, 3);
    cube.addFace(0, 2, 3, 1);
    cube.addFace(4, 5, 7, 6);
    return cube;
  }

  private static boolean contains(List<Point3d> points, double x, double y, double z) {
    return points.stream().anyMatch(p -> p.epsilonEquals(new Point3d(x, y, z), 1e-9));
  }

  @Test
  public void catmullClarkOnTheCube() {
    Mesh result = new ArbitraryCatmullClark().subdivide(cube());
    List<Point3d> points = result.getVertices();
    // One step makes 8 corner points, 12 edge points and 6 face points, 26 vertices in all. Each
    // quad splits into 4, giving 24 quads.
    assertEquals(26, points.size());
    assertEquals(24, result.getFaces().size());
    assertTrue(result.getFaces().stream().allMatch(f -> f.length == 4));
    // Index 7 still holds the moved corner (1,1,1), so the original vertices come first. The
    // standard valence-3 rule (F + 2R)/3 gives, per coordinate, F = 1/3 and R = 2/3, and (1/3 +
    // 4/3)/3 = 5/9.
    assertTrue(points.get(7).epsilonEquals(new Point3d(5.0 / 9, 5.0 / 9, 5.0 / 9), 1e-9));
    // The edge point of the edge from (1,1,1) to (1,1,-1) averages both ends and the face points
    // (1,0,0) and (0,1,0). That gives (3,3,0)/4 = (0.75,0.75,0). The face point of the +x face is
    // (1,0,0).
    assertTrue(contains(points, 0.75, 0.75, 0));
    assertTrue(contains(points, 1, 0, 0));
  }

  @Test
  public void borderRulesOnOneSquare() {
    Mesh square = new Mesh();
    square.addVertex(new Point3d(0, 0, 0));
    square.addVertex(new Point3d(2, 0, 0));
    square.addVertex(new Point3d(2, 2, 0));
    square.addVertex(new Point3d(0, 2, 0));
    square.addFace(0, 1, 2, 3);
    Mesh result = new ArbitraryCatmullClark().subdivide(square);
    List<Point3d> points = result.getVertices();
    // One square gives 4 corner points, 4 edge points and 1 face point, 9 in all, and 4 quads.
    assertEquals(9, points.size());
    assertEquals(4, result.getFaces().size());
    int[] quad = result.getFaces().get(0);
    // The first quad runs from the moved corner 0 to the edge point of edge 0-1, then to the face
    // point, then to the edge point of edge 3-0. The input winding is kept. Border edge points are
    // the midpoints.
    Point3d[] expected = {new Point3d(0.25, 0.25, 0), new Point3d(1, 0, 0), new Point3d(1, 1, 0), new Point3d(0, 1, 0)};
    for (int i = 0; i < 4; i++) {
      assertTrue(points.get(quad[i]).epsilonEquals(expected[i], 1e-9));
    }
    assertTrue(contains(points, 2, 1, 0) && contains(points, 1, 2, 0) && contains(points, 1.75, 1.75, 0));
  }

  @Test
  public void surfaceAppliesTheSchemeLevelTimes() {
    Mesh cube = cube();
    SubdividableSurface surface = new SubdivisionSurface(cube, new ArbitraryCatmullClark());
    Mesh level2 = surface.subdivide(2);
    // Level 1 is 26 vertices, 24 quads and 24·4/2 = 48 edges. Another step gives 26 + 48 + 24 = 98
    // vertices and 24·4 = 96 quads.
    assertEquals(98, level2.getVertices().size());
    assertEquals(96, level2.getFaces().size());
    // Level 0 returns the control mesh object itself, and the checks that follow show that
    // subdividing never changed it.
    assertSame(cube, surface.subdivide(0));
    assertEquals(8, cube.getVertices().size());
    assertEquals(6, cube.getFaces().size());
  }
}
