package net.norsarix.sds;

import net.norsarix.mesh.Mesh;

/**
 * A simple interface for basic subdivision scheme implementations.
 * 
 * 1. subdivide - Subdivide the current control mesh
 */
public interface SubdivisionScheme {

  /**
   * The result is itself a mesh, so it can be passed back in to subdivide again.
   */
  public Mesh subdivide(Mesh controlMesh);

}
