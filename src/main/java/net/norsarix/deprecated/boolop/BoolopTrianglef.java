/*
 * Keeps references to its points, vertex normals, texture coordinates and color, and returns
 * clones of all of them. The face normal is computed once in the constructor, and after that only
 * invertPointsAndNormal changes it.
 */
package net.norsarix.deprecated.boolop;

import javax.vecmath.Color3f;
import javax.vecmath.Point3f;
import javax.vecmath.TexCoord2f;
import javax.vecmath.Vector3f;

/**
 * A float triangle with a normal and a texture coordinate per vertex and one color, as
 * SimpleMerge takes it. The face normal is (p2-p1)x(p3-p1) normalized, as in Triangled.
 */
public class BoolopTrianglef {
    private Point3f p1, p2, p3;
    private Vector3f n1, n2, n3;
    private TexCoord2f t1, t2, t3;
    private Color3f color;
    /**
     * Nothing recomputes this from the points, so every change to the winding must also update
     * this field.
     */
    private Vector3f normal;

    public BoolopTrianglef(Point3f p1, Point3f p2, Point3f p3,
			   Vector3f n1, Vector3f n2, Vector3f n3,
			   Color3f color,
			   TexCoord2f t1, TexCoord2f t2, TexCoord2f t3) {
	this.p1 = p1; this.p2 = p2; this.p3 = p3;
	this.n1 = n1; this.n2 = n2; this.n3 = n3;
	this.t1 = t1; this.t2 = t2; this.t3 = t3;
	this.color = color;
	// Example: p1 = (0,0,0), p2 = (1,0,0) and p3 = (0,1,0) give (1,0,0)×(0,1,0) = (0,0,1). Points
	// that run counter-clockwise seen from the normal's side therefore face that way.
	Vector3f dir1 = new Vector3f(p2);
	dir1.sub(p1);
	Vector3f dir2 = new Vector3f(p3);
	dir2.sub(p1);
	normal = new Vector3f();
	normal.cross(dir1, dir2);
	normal.normalize();
    }

    public Point3f[] getPoints() {
	Point3f[] tmp = {(Point3f)p1.clone(), (Point3f)p2.clone(), (Point3f)p3.clone()};
	return tmp;
    }

    public Vector3f[] getNormals() {
	Vector3f[] tmp = {(Vector3f)n1.clone(), (Vector3f)n2.clone(), (Vector3f)n3.clone()};
	return tmp;
    }

    public TexCoord2f[] getTexCoordinates() {
	TexCoord2f[] tmp = {(TexCoord2f)t1.clone(), (TexCoord2f)t2.clone(), (TexCoord2f)t3.clone()};
	return tmp;
    }

    public Color3f getColor() {
	return (Color3f)color.clone();
    }

    public Vector3f getNormal() {
	return (Vector3f)normal.clone();
    }

    /**
     * Swaps p1 and p2 with their normals and texture coordinates, and negates the face normal.
     */
    protected void invertPointsAndNormal() {
	// Swapping two vertices reverses the winding, so the cross product would flip sign. Negating
	// the stored normal keeps it consistent with the points. The per-vertex normals only swap
	// places and keep their direction.
	Point3f pTmp = p1;
	p1 = p2;
	p2 = pTmp;
	Vector3f nTmp = n1;
	n1 = n2;
	n2 = nTmp;
	TexCoord2f tTmp = t1;
	t1 = t2;
	t2 = tTmp;
	// This negates the normal in place. Clones already handed out by getNormal are not affected.
	normal.negate();
    }
}
