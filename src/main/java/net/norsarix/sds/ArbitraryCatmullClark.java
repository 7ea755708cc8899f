/*
 * Performs one Catmull-Clark refinement of a polygon mesh whose faces may have any number of
 * corners. A first pass over the faces builds face points and records, per vertex, its face points
 * and, per undirected edge, the face points beside it. A second pass makes edge points and
 * collects midpoints and border neighbours per vertex, which the third pass uses to move the
 * original vertices. Each original face is then split into one quad per corner.
 */
package net.norsarix.sds;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.vecmath.Point3d;

import net.norsarix.mesh.Mesh;

/**
 * Subdivides arbitrary meshes by the Catmull-Clark scheme.
 */
public class ArbitraryCatmullClark implements SubdivisionScheme {
  /**
   * One pass on faces of any vertex count, closed or with a border. The result holds the vertex
   * points at the control mesh's vertex indices, then the edge points, then the face points.
   */
  @Override
  public Mesh subdivide(Mesh controlMesh) {
    List<Point3d> vertices = controlMesh.getVertices();
    List<int[]> faces = controlMesh.getFaces();
    int n = vertices.size();
    List<Point3d> facePoints = new ArrayList<>();
    List<List<Point3d>> aroundFaces = lists(n), aroundMidpoints = lists(n), borderNeighbours = lists(n);
    // Insertion order fixes the edge point indices, following each edge's first traversal.
    Map<Long, List<Point3d>> edgeFaces = new LinkedHashMap<>();
    for (int[] face : faces) {
      List<Point3d> corners = new ArrayList<>();
      for (int v : face) {
        corners.add(vertices.get(v));
      }
      Point3d facePoint = average(corners);
      facePoints.add(facePoint);
      for (int i = 0; i < face.length; i++) {
        aroundFaces.get(face[i]).add(facePoint);
        // Both directions of a shared edge give one key, so an interior edge gathers two face
        // points and a border edge one.
        edgeFaces.computeIfAbsent(edgeKey(face[i], face[(i + 1) % face.length], n), k -> new ArrayList<>()).add(facePoint);
      }
    }

    List<Point3d> edgePoints = new ArrayList<>();
    Map<Long, Integer> edgeIndex = new HashMap<>();
    for (Map.Entry<Long, List<Point3d>> edge : edgeFaces.entrySet()) {
      // Inverts edgeKey, since the larger index is below n; with n = 5, edge (3, 1) has key 8,
      // giving a = 1, b = 3.
      int a = (int) (edge.getKey() / n), b = (int) (edge.getKey() % n);
      Point3d midpoint = new Point3d();
      midpoint.interpolate(vertices.get(a), vertices.get(b), 0.5);
      aroundMidpoints.get(a).add(midpoint);
      aroundMidpoints.get(b).add(midpoint);
      Point3d edgePoint = new Point3d(midpoint);
      // An edge seen by one face lies on the border, and its edge point stays the plain midpoint.
      if (edge.getValue().size() == 1) {
        borderNeighbours.get(a).add(vertices.get(b));
        borderNeighbours.get(b).add(vertices.get(a));
      } else {
        // (a + b + f1 + f2) / 4 is the middle of the midpoint and the face points' average.
        edgePoint.interpolate(average(edge.getValue()), 0.5);
      }
      // Edge points follow the n vertex points in the result.
      edgeIndex.put(edge.getKey(), n + edgePoints.size());
      edgePoints.add(edgePoint);
    }

    Mesh result = new Mesh();
    for (int v = 0; v < n; v++) {
      Point3d vertexPoint = new Point3d(vertices.get(v));
      List<Point3d> border = borderNeighbours.get(v);
      if (border.isEmpty()) {
        // (F + 2R + (k - 3)P) / k for k edges.
        int k = aroundMidpoints.get(v).size();
        Point3d sum = average(aroundMidpoints.get(v));
        sum.scale(2);
        sum.add(average(aroundFaces.get(v)));
        // scaleAdd gives (k - 3)P + 2R + F before the division by k.
        vertexPoint.scaleAdd(k - 3, sum);
        vertexPoint.scale(1.0 / k);
      } else {
        // Uses the first two border neighbours, weighted 1/8 each against 6/8 for the vertex.
        vertexPoint.scale(6);
        vertexPoint.add(border.get(0));
        vertexPoint.add(border.get(1));
        vertexPoint.scale(1.0 / 8);
      }
      result.addVertex(vertexPoint);
    }
    edgePoints.forEach(result::addVertex);
    facePoints.forEach(result::addVertex);

    int firstFacePoint = n + edgePoints.size();
    for (int f = 0; f < faces.size(); f++) {
      int[] face = faces.get(f);
      for (int i = 0; i < face.length; i++) {
        int next = face[(i + 1) % face.length], previous = face[(i + face.length - 1) % face.length];
        // Each corner yields a quad of the corner, its outgoing edge point, the face point and its
        // incoming edge point, keeping the face's winding.
        result.addFace(face[i], edgeIndex.get(edgeKey(face[i], next, n)), firstFacePoint + f,
            edgeIndex.get(edgeKey(previous, face[i], n)));
      }
    }
    return result;
  }

  private static long edgeKey(int a, int b, int n) {
    // Ordering the pair makes (a, b) and (b, a) share a key; the long cast keeps the product from
    // overflowing int.
    return (long) Math.min(a, b) * n + Math.max(a, b);
  }

  private static List<List<Point3d>> lists(int n) {
    List<List<Point3d>> lists = new ArrayList<>();
    for (int i = 0; i < n; i++) {
      lists.add(new ArrayList<>());
    }
    return lists;
  }

  private static Point3d average(List<Point3d> points) {
    Point3d average = new Point3d();
    for (Point3d p : points) {
      average.add(p);
    }
    average.scale(1.0 / points.size());
    return average;
  }
}
