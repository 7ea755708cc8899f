/*
 * Builds a triangle list incrementally, merging each incoming triangle with an already kept one
 * when the two share an edge and together form a single larger triangle. Each triangle is split
 * into three edge records, each holding an edge's two vertices and the opposite vertex. Matching
 * records from the new triangle and a kept one are tested for collinearity, and on success the
 * kept triangle is replaced by the merged one. The result list is shared state: optimize resets it
 * before adding, while add and addAll keep appending to it.
 */
package net.norsarix.deprecated.boolop;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.vecmath.Point3f;
import javax.vecmath.TexCoord2f;
import javax.vecmath.Vector3f;

public class SimpleMerge implements TriangleOptimizer {
    /**
     * Triangles kept so far; getOptimized returns this list itself, not a copy.
     */
    private List result = new LinkedList();

    public void add(BoolopTrianglef t2) {
	List pps = createPTs(t2);

	Iterator it = result.iterator();
	while(it.hasNext()) {
	    BoolopTrianglef t1 = (BoolopTrianglef)it.next();

	    Iterator it1 = createPTs(t1).iterator();
	    while(it1.hasNext()) {
		PointTriple pp1 = (PointTriple)it1.next();

		Iterator it2 = pps.iterator();
		while(it2.hasNext()) {
		    PointTriple pp2 = (PointTriple)it2.next();
		    // Edges match within 0.0002 per coordinate, in either direction.
		    if(pp1.epsilonEquals(pp2, 0.0002F)) {
			// check consistency of solution
			Rayf r = new Rayf(pp1.p3, pp2.p3);
			// If the line passes p2 of the shared edge, the triangles merge into one with corners
			// at both opposite vertices and p1. For example, t1 (0,0,0),(1,0,0),(1,1,0) and t2
			// (1,0,0),(2,0,0),(1,1,0) share edge (1,0,0)-(1,1,0); the line from (0,0,0) to (2,0,0)
			// passes (1,0,0), which is p1 here, so the next branch yields (0,0,0),(2,0,0),(1,1,0).
			if(Math.abs(r.distance(pp1.p2)) < 0.0002F / 4) {
			    // points are same and edge-points are also on line -> remove
			    result.remove(t1);
			    BoolopTrianglef tmp = new BoolopTrianglef(pp1.p3, pp2.p3, pp1.p1,
								      pp1.n3,  pp2.n3, pp1.n1,
								      t2.getColor(),
								      pp1.t3, pp2.t3, pp1.t1);
			    // Flips the merged triangle when its normal opposes the removed one's, so it faces
			    // the same way; its color comes from t2.
			    if(tmp.getNormal().dot(t1.getNormal()) < 0.0f) tmp.invertPointsAndNormal();
			    result.add(tmp);
			    // Returning at once after remove and add means the iterator is never advanced over
			    // the changed list; the merged triangle is not tested against the other kept
			    // triangles.
			    return;
			}
			else if(Math.abs(r.distance(pp1.p1)) < 0.0002F / 4) {
			    result.remove(t1);
			    BoolopTrianglef tmp = new BoolopTrianglef(pp1.p3, pp2.p3, pp1.p2,
								      pp1.n3,  pp2.n3, pp1.n2,
								      t2.getColor(),
								      pp1.t3, pp2.t3, pp1.t2);
			    if(tmp.getNormal().dot(t1.getNormal()) < 0.0f) tmp.invertPointsAndNormal();
			    result.add(tmp);
			    return;
			}
		    }
		}
	    }
	}
	// if execution reaches here, then no merging occurred
	// -> add triangle as usual
	result.add(t2);
    }

    public void addAll(List list) {
	Iterator it = list.iterator();
	while(it.hasNext()) {
	    add((BoolopTrianglef)it.next());
	}
    }

    public List getOptimized() {
	return result;
    }

    private List createPTs(BoolopTrianglef t) {
	// Three records, one per edge: (0,1) opposite 2, (1,2) opposite 0 and (0,2) opposite 1, each
	// carrying its normals and texture coordinates in the same order.
	List pps = new ArrayList(3);
	Point3f[] pnts = t.getPoints();
	Vector3f[] nrms = t.getNormals();
	TexCoord2f[] texs = t.getTexCoordinates();
	pps.add(new PointTriple(pnts[0], pnts[1], pnts[2],
				nrms[0], nrms[1], nrms[2],
				texs[0], texs[1], texs[2], t));
	pps.add(new PointTriple(pnts[1], pnts[2], pnts[0],
				nrms[1], nrms[2], nrms[0],
				texs[1], texs[2], texs[0], t));
	pps.add(new PointTriple(pnts[0], pnts[2], pnts[1],
				nrms[0], nrms[2], nrms[1],
				texs[0], texs[2], texs[1], t));
	return pps;
    }

    /**
     * One edge p1–p2 of triangle t, with its opposite vertex p3 and the matching normals and
     * texture coordinates.
     */
    private class PointTriple {
	public Point3f p1, p2, p3;
	public Vector3f n1, n2, n3;
	public TexCoord2f t1, t2, t3;
	public BoolopTrianglef t;
	
	public PointTriple(Point3f p1, Point3f p2, Point3f p3, 
			   Vector3f n1, Vector3f n2, Vector3f n3,
			   TexCoord2f t1, TexCoord2f t2, TexCoord2f t3,
			   BoolopTrianglef t) {
	    this.p1 = p1;
	    this.p2 = p2;
	    this.p3 = p3;
	    this.n1 = n1;
	    this.n2 = n2;
	    this.n3 = n3;
	    this.t1 = t1;
	    this.t2 = t2;
	    this.t3 = t3;
	    this.t = t;
	}
	/**
	 * Exact coordinate match of the edge in either direction; p3 is ignored.
	 */
	public boolean equals(PointTriple pt) {
	    if((pt.p1.equals(this.p1) && pt.p2.equals(this.p2)) ||
	       (pt.p1.equals(this.p2) && pt.p2.equals(this.p1)))
		return true;
	    else return false;
	}
	public boolean epsilonEquals(PointTriple pt, float e) {
	    if((pt.p1.epsilonEquals(this.p1, e) && pt.p2.epsilonEquals(this.p2, e)) ||
	       (pt.p1.epsilonEquals(this.p2, e) && pt.p2.epsilonEquals(this.p1, e)))
		return true;
	    else return false;
	}
    }

    public List optimize(List l) {
        // A fresh list keeps triangles from earlier calls out of this result.
        result = new LinkedList();
	addAll(l);
	return getOptimized();
    }

}
