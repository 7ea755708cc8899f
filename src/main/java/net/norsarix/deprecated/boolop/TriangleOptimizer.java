package net.norsarix.deprecated.boolop;

import java.util.List;

/**
 * Triangle optimizer.
 */
public interface TriangleOptimizer {
    /**
     * Take the given set of triangles and return an optimized copy
     * of the set.
     *
     * <p>
     * Possible optimization: Removing points that lay on a line.
     *
     * @param list the list of triangles to optimize
     * @return an optimized list
     */
    public List optimize(List list);
}
