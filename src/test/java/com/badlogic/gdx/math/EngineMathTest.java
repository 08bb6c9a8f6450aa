/*
 * Checks the engine's float math against exact results and hand-worked numbers, each test building
 * its own values. Approximations are compared within tolerances, while the frustum, inverse and
 * projection cases are small enough to trace by hand.
 */
package com.badlogic.gdx.math;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.collision.Ray;
import org.junit.Test;

/** The engine's math: MathUtils tables and randoms, Vector3, Plane, Matrix4 with Frustum, Ray. */
public class EngineMathTest {

    @Test
    public void sinCosAndAtan2StayNearTheExactValues() {
        // About 4000 samples cover more than three turns each way; (x, y) lies on a circle of
        // radius 3 at angle r, so atan2 is compared with Math.atan2, which folds r into a single
        // turn, rather than with r.
        for (float r = -20f; r < 20f; r += 0.01f) {
            assertEquals(r + "", Math.sin(r), MathUtils.sin(r), 1e-3);
            assertEquals(r + "", Math.cos(r), MathUtils.cos(r), 1e-3);
            float x = (float) Math.cos(r) * 3f, y = (float) Math.sin(r) * 3f;
            assertEquals(r + "", Math.atan2(y, x), MathUtils.atan2(y, x), 0.006);
        }
        // With x zero, straight up and straight down must give ±π/2, and the origin must give
        // exactly 0.
        assertEquals(Math.PI / 2, MathUtils.atan2(2f, 0f), 1e-6);
        assertEquals(-Math.PI / 2, MathUtils.atan2(-2f, 0f), 1e-6);
        assertEquals(0f, MathUtils.atan2(0f, 0f), 0f);
    }

    @Test
    public void roundTakesHalvesUpOnBothSides() {
        assertEquals(3, MathUtils.round(2.5f));
        assertEquals(2, MathUtils.round(2.49f));
        // Halves go toward positive infinity: −2.5 gives −2, but −2.51 is past the half and gives
        // −3.
        assertEquals(-2, MathUtils.round(-2.5f));
        assertEquals(-3, MathUtils.round(-2.51f));
        assertEquals(0, MathUtils.round(-0.4f));
    }

    @Test
    public void randomsCoverBothEndsAndNothingElse() {
        MathUtils.random.setSeed(12345);
        int[] ints = new int[5], range = new int[5], bools = new int[2];
        for (int i = 0; i < 2000; i++) {
            ints[MathUtils.randomInt(4)]++;
            range[MathUtils.randomIntRange(-2, 2) + 2]++;
            bools[MathUtils.randomBoolean() ? 1 : 0]++;
            float s = MathUtils.randomScale();
            assertTrue(s + "", s >= 2f && s < 4f);
        }
        // In 2000 draws each of the five values should come up about 400 times and each boolean
        // about 1000, so these floors fail only when a value is missing or badly skewed.
        for (int i = 0; i < 5; i++) {
            assertTrue("randomInt(4) never gave " + i, ints[i] > 250);
            assertTrue("randomIntRange(-2, 2) never gave " + (i - 2), range[i] > 250);
        }
        assertTrue(bools[0] > 800 && bools[1] > 800);
    }

    @Test
    public void vectorOperationsWorkInPlace() {
        Vector3 v = new Vector3(1, 2, 3);
        // cross works in place: (2·6−3·5, 3·4−1·6, 1·5−2·4) = (−3, 6, −3) is left in v, so
        // crossing v with itself must give zero.
        assertEquals(new Vector3(-3, 6, -3), v.cross(new Vector3(4, 5, 6)));
        assertEquals(new Vector3(0, 0, 0), v.cross(v));
        v.set(1, 2, 3);
        assertEquals(new Vector3(0, 0, 0), v.sub(v));
        // Normalizing the zero vector must leave it zero; (3, 0, −4) has length 5, hence 0.6 and
        // −0.8.
        assertEquals(new Vector3(0, 0, 0), v.normalize());
        assertEquals(new Vector3(0.6f, 0, -0.8f), v.set(3, 0, -4).normalize());
    }

    @Test
    public void planeThroughThreePoints() {
        Plane p = new Plane();
        // x + 2y + 3z = 6
        p.set(new Vector3(6, 0, 0), new Vector3(0, 3, 0), new Vector3(0, 0, 2));
        // The normal (1, 2, 3) is scaled by 1/√14, and a distance of −6/√14 puts (6, 0, 0) exactly
        // on the plane.
        float k = (float) Math.sqrt(14);
        assertPlane(p, 1 / k, 2 / k, 3 / k, -6 / k);
        p.set(new Vector3(1, 1, 1), new Vector3(2, 2, 2), new Vector3(5, 5, 5));
        assertPlane(p, 0, 0, 0, 0);
    }

    /** The game's camera: ortho projection times a view translation, inverted, into the frustum. */
    @Test
    public void frustumOfAnOrthographicCamera() {
        Matrix4 combined = new Matrix4().setToOrtho(-540, 540, -960, 960, 1, 101);
        Matrix4 view = new Matrix4();
        // Shifting by (−440, −1010) centres the ortho box of ±540 by ±960 on world (440, 1010),
        // and near 1 and far 101 along −z give the z range.
        view.val[12] = -440;
        view.val[13] = -1010;
        Matrix4.mul(combined.val, view.val);
        // combined now holds ortho × view, and the frustum is given its inverse, which maps clip
        // space back to world space.
        assertTrue(Matrix4.inv(combined.val));
        Frustum frustum = new Frustum();
        Matrix4 other = new Matrix4();
        other.val[0] = 2;
        frustum.update(other); // the corner cube must survive an earlier update
        // The expected planes come in the order near, far, left, right, top, bottom.
        frustum.update(combined);
        // x from -100 to 980, y from 50 to 1970, z from -1 to -101; normals face inwards.
        assertPlane(frustum.planes[0], 0, 0, -1, -1);
        assertPlane(frustum.planes[1], 0, 0, 1, 101);
        assertPlane(frustum.planes[2], 1, 0, 0, 100);
        assertPlane(frustum.planes[3], -1, 0, 0, 980);
        assertPlane(frustum.planes[4], 0, -1, 0, 1970);
        assertPlane(frustum.planes[5], 0, 1, 0, -50);
    }

    @Test
    public void inverseOfGeneralAndSingularMatrices() {
        float[] m = {2, 1, 0, 3, 0, 1, 4, 1, 5, 0, 1, 2, 1, 2, 3, 1};
        float[] inverse = m.clone();
        assertTrue(Matrix4.inv(inverse));
        Matrix4.mul(inverse, m);
        assertArrayEquals(new Matrix4().val, inverse, 1e-5f);
        // The second column (2, 4, 6, 8) is twice the first, so the determinant is 0 and the array
        // must stay exactly as it was.
        float[] singular = {1, 2, 3, 4, 2, 4, 6, 8, 0, 1, 0, 1, 5, 0, 0, 1};
        float[] copy = singular.clone();
        assertFalse(Matrix4.inv(singular));
        assertArrayEquals(copy, singular, 0f);
    }

    @Test
    public void projectionDividesByWAndKeepsToTheStride() {
        Matrix4 m = new Matrix4();
        m.val[11] = 1; // w = z + 1
        // From offset 1 with stride 4: (2, 4, 1) has w 2 and becomes (1, 2, 0.5), and (2, 4, 3)
        // has w 4 and becomes (0.5, 1, 0.75); the 9s at indexes 0 and 4 are outside both points
        // and must not change.
        float[] points = {9, 2, 4, 1, 9, 2, 4, 3};
        Matrix4.prj(m.val, points, 1, 2, 4);
        assertArrayEquals(new float[] {9, 1, 2, 0.5f, 9, 0.5f, 1, 0.75f}, points, 1e-6f);
    }

    @Test
    public void rayKeepsCopiesAndNormalizesItsDirection() {
        Vector3 origin = new Vector3(1, 2, 3), dir = new Vector3(0, 0, -5);
        Ray ray = new Ray(origin, dir);
        // Changing the passed vectors afterwards must not reach the ray, so it holds its own
        // copies, with (0, 0, −5) normalized.
        origin.set(9, 9, 9);
        dir.set(9, 9, 9);
        assertEquals(new Vector3(1, 2, 3), ray.origin);
        assertEquals(new Vector3(0, 0, -1), ray.direction);
        Ray same = new Ray(new Vector3(1, 2, 3), new Vector3(0, 0, -1));
        assertTrue(ray.equals(same) && ray.hashCode() == same.hashCode());
        assertEquals(new Vector3(), new Ray(origin, new Vector3()).direction);
    }

    /**
     * The distance tolerance is wider because the frustum distances reach 1970, where a single
     * float step already exceeds 1e-4.
     */
    private static void assertPlane(Plane p, float x, float y, float z, float d) {
        String s = p.toString();
        assertEquals(s, x, p.normal.x, 1e-4f);
        assertEquals(s, y, p.normal.y, 1e-4f);
        assertEquals(s, z, p.normal.z, 1e-4f);
        assertEquals(s, d, p.distance, 0.02f);
    }
}
