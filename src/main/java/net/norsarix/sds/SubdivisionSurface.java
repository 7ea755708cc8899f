/*
 * Keeps an unrefined control mesh and a scheme. Each subdivide call refines that control mesh
 * level times and caches nothing between calls.
 */
package net.norsarix.sds;

import net.norsarix.mesh.Mesh;

/**
 * A control mesh refined by a subdivision scheme.
 */
public class SubdivisionSurface implements SubdividableSurface {
  private final Mesh controlMesh;
  private final SubdivisionScheme scheme;

  public SubdivisionSurface(Mesh controlMesh, SubdivisionScheme scheme) {
    this.controlMesh = controlMesh;
    this.scheme = scheme;
  }

  @Override
  public Mesh subdivide(int level) {
    Mesh mesh = controlMesh;
    // For level 0 or below the loop never runs and the control mesh itself is returned.
    // SubdivisionTest checks this with assertSame.
    for (int i = 0; i < level; i++) {
      mesh = scheme.subdivide(mesh);
    }
    return mesh;
  }

  @Override
  public Mesh getControlMesh() {
    return controlMesh;
  }
}
