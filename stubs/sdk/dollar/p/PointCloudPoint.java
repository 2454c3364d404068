// Part of dollar.p, a small $P point-cloud recognizer (after the published $P algorithm of
// Vatavu, Anthony and Wobbrock), written for GestureView since no registry serves one.
package dollar.p;

/**
 * A point of a drawing; id numbers the stroke it belongs to.
 */
public class PointCloudPoint {

    public final float x, y;
    public final int id;

    public PointCloudPoint(float x, float y, int id) {
        this.x = x;
        this.y = y;
        this.id = id;
    }
}
