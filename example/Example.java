/*
 * Builds a 2×2×2 cube as a quad control mesh, refines it with Catmull-Clark through
 * SubdivisionSurface, and prints the vertex and face counts for levels 1 and 2. It then casts a
 * ray at a double triangle and rebuilds the hit point from the returned parameter. Finally it
 * hands two float triangles that share an edge to SimpleMerge and prints the triangles that
 * remain.
 */
import java.util.Arrays;
import java.util.List;

import javax.vecmath.Color3f;
import javax.vecmath.Point3d;
import javax.vecmath.Point3f;
import javax.vecmath.TexCoord2f;
import javax.vecmath.Vector3d;
import javax.vecmath.Vector3f;

import net.norsarix.deprecated.boolop.BoolopTrianglef;
import net.norsarix.deprecated.boolop.Rayd;
import net.norsarix.deprecated.boolop.SimpleMerge;
import net.norsarix.deprecated.boolop.Triangled;
import net.norsarix.mesh.Mesh;
import net.norsarix.sds.ArbitraryCatmullClark;
import net.norsarix.sds.SubdivisionSurface;

/**
 * Subdivides a cube, hits a triangle with a ray and merges two triangles that share an edge.
 */
public class Example {
  public static void main(String[] args) {
    Mesh cube = new Mesh();
    for (int i = 0; i < 8; i++) {
      // Bits 0, 1 and 2 of the corner index pick the sign of x, y and z. For example, i = 5
      // (binary 101) gives (1, -1, 1).
      cube.addVertex(new Point3d((i & 1) == 0 ? -1 : 1, (i & 2) == 0 ? -1 : 1, (i & 4) == 0 ? -1 : 1));
    }
    // Each face is counter-clockwise seen from outside. For {0, 4, 6, 2}, (v4-v0)×(v6-v0) =
    // (0,0,2)×(0,2,2) = (-4,0,0), which points out of the x = -1 side.
    int[][] faces = {{0, 4, 6, 2}, {1, 3, 7, 5}, {0, 1, 5, 4}, {2, 6, 7, 3}, {0, 2, 3, 1}, {4, 5, 7, 6}};
    for (int[] face : faces) {
      cube.addFace(face);
    }
    SubdivisionSurface surface = new SubdivisionSurface(cube, new ArbitraryCatmullClark());
    // Every level is computed again from the control mesh. The cube gives 26 vertices and 24 faces
    // at level 1, and 98 and 96 at level 2.
    for (int level = 1; level <= 2; level++) {
      Mesh mesh = surface.subdivide(level);
      System.out.println("cube at level " + level + ": " + mesh.getVertices().size() + " vertices, "
          + mesh.getFaces().size() + " faces");
    }

    Triangled triangle = new Triangled(new Point3d(0, 0, 2), new Point3d(4, 0, 2), new Point3d(0, 4, 2));
    Rayd ray = new Rayd(new Point3d(1, 1, 0), new Vector3d(0, 0, 1));
    // The triangle lies in the plane z = 2, and the ray starts at z = 0 heading along +z. The
    // result is a ray parameter rather than a point, here 2.
    double parameter = triangle.intersection(ray, 0.001);
    Point3d hit = new Point3d(ray.getStart());
    // scaleAdd sets hit = parameter·direction + hit, so (1,1,0) + 2·(0,0,1) = (1,1,2).
    hit.scaleAdd(parameter, ray.getDirection(), hit);
    System.out.println("ray hits the triangle at parameter " + parameter + ", point " + hit);

    // The two triangles are coplanar and share the edge from (1,0,0) to (0,1,0). SimpleMerge
    // returns a raw List, which is why each element is cast below.
    List merged = new SimpleMerge().optimize(Arrays.asList(
        triangle(new Point3f(0, 0, 0), new Point3f(1, 0, 0), new Point3f(0, 1, 0)),
        triangle(new Point3f(1, 0, 0), new Point3f(2, 0, 0), new Point3f(0, 1, 0))));
    System.out.println("triangles after merging: " + merged.size());
    for (Object t : merged) {
      System.out.println("  " + Arrays.toString(((BoolopTrianglef) t).getPoints()));
    }
  }

  /**
   * One normal object and one texture-coordinate object serve all three vertices. The constructor
   * keeps these references rather than copying them.
   */
  private static BoolopTrianglef triangle(Point3f p1, Point3f p2, Point3f p3) {
    Vector3f up = new Vector3f(0, 0, 1);
    TexCoord2f origin = new TexCoord2f(0, 0);
    return new BoolopTrianglef(p1, p2, p3, up, up, up, new Color3f(1, 1, 1), origin, origin, origin);
  }
}
