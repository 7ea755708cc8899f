package net.norsarix.sds;

import net.norsarix.mesh.Mesh;

/**
 * Subdivides arbitrary meshes by the Catmull-Clark scheme.
 */
public class ArbitraryCatmullClark implements SubdivisionScheme {
  // TODO implement
  @Override
  public Mesh subdivide(Mesh controlMesh) {
    return null;
  }
}
