/*
 * Holds vertices and faces in two growable lists. A face refers to vertices by their position in
 * the vertex list, which addVertex returns. Indices, face sizes and winding are not checked, and
 * both getters return the live lists.
 */
package net.norsarix.mesh;

import java.util.ArrayList;
import java.util.List;

import javax.vecmath.Point3d;

/**
 * A polygon mesh: a list of vertices and faces given by vertex indices, counter-clockwise seen
 * from outside, of three or more vertices each.
 */
public class Mesh {
  private final List<Point3d> vertices = new ArrayList<>();
  private final List<int[]> faces = new ArrayList<>();

  /**
   * Returns the new vertex's index.
   */
  public int addVertex(Point3d p) {
    vertices.add(p);
    return vertices.size() - 1;
  }

  /**
   * The array is stored as given. A caller that passes an existing int[] and writes to it later
   * changes this face.
   */
  public void addFace(int... vertices) {
    faces.add(vertices);
  }

  public List<Point3d> getVertices() {
    return vertices;
  }

  public List<int[]> getFaces() {
    return faces;
  }
}
