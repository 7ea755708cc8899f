package net.norsarix.sds;

import net.norsarix.mesh.Mesh;

/**
 * This interface represents techniques to generate subdivision 
 * surfaces. The following methods are proposed:
 *
 * 1. subdivide(level) - performs level-times subdivision on
 *    the control mesh and returns a polygon mesh.
 * 2. getControlMesh - returns the current control mesh.
 *
 * You may extend this interface for manipulating local, refined
 * versions of the surface.
 */
public interface SubdividableSurface {

  /**
   * The level counts how many times subdivision is applied in a row, each pass refining the
   * previous result.
   */
  public Mesh subdivide(int level);

  public Mesh getControlMesh();

}
