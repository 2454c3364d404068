// Part of dollar.p, a small $P point-cloud recognizer (see PointCloudPoint).
package dollar.p;

import java.util.ArrayList;
import java.util.List;

/**
 * A named drawing, resampled to N points, scaled to a unit box and centred on its centroid, so
 * that clouds compare whatever their size, place and stroke order.
 */
public class PointCloud {

    public static final int N = 32;

    public final String name;
    public final List<PointCloudPoint> points;

    public PointCloud(String name, List<PointCloudPoint> points) {
        this.name = name;
        this.points = translateToOrigin(scale(resample(points, N)));
    }

    private static List<PointCloudPoint> resample(List<PointCloudPoint> points, int n) {
        double interval = pathLength(points) / (n - 1);
        List<PointCloudPoint> src = new ArrayList<>(points);
        List<PointCloudPoint> out = new ArrayList<>();
        out.add(src.get(0));
        double walked = 0;
        for (int i = 1; i < src.size(); i++) {
            PointCloudPoint a = src.get(i - 1), b = src.get(i);
            if (a.id != b.id) {
                continue;
            }
            double d = distance(a, b);
            if (interval > 0 && walked + d >= interval) {
                float t = (float) ((interval - walked) / d);
                PointCloudPoint q = new PointCloudPoint(a.x + t * (b.x - a.x), a.y + t * (b.y - a.y), a.id);
                out.add(q);
                src.add(i, q);
                walked = 0;
            } else {
                walked += d;
            }
        }
        PointCloudPoint last = src.get(src.size() - 1);
        // The published $P resample adds the last point only when exactly one is missing; here it
        // is repeated until there are n points, and subList then drops any extra.
        while (out.size() < n) {
            out.add(new PointCloudPoint(last.x, last.y, last.id));
        }
        return out.subList(0, n);
    }

    private static List<PointCloudPoint> scale(List<PointCloudPoint> points) {
        float minX = Float.MAX_VALUE, minY = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, maxY = -Float.MAX_VALUE;
        for (PointCloudPoint p : points) {
            minX = Math.min(minX, p.x);
            minY = Math.min(minY, p.y);
            maxX = Math.max(maxX, p.x);
            maxY = Math.max(maxY, p.y);
        }
        // The floor of 1e-6 keeps a drawing whose points all lie at one place from dividing by
        // zero; the published $P scale step divides by the larger side with no such floor.
        float size = Math.max(Math.max(maxX - minX, maxY - minY), 1e-6f);
        List<PointCloudPoint> out = new ArrayList<>();
        for (PointCloudPoint p : points) {
            out.add(new PointCloudPoint((p.x - minX) / size, (p.y - minY) / size, p.id));
        }
        return out;
    }

    private static List<PointCloudPoint> translateToOrigin(List<PointCloudPoint> points) {
        float cx = 0, cy = 0;
        for (PointCloudPoint p : points) {
            cx += p.x / points.size();
            cy += p.y / points.size();
        }
        List<PointCloudPoint> out = new ArrayList<>();
        for (PointCloudPoint p : points) {
            out.add(new PointCloudPoint(p.x - cx, p.y - cy, p.id));
        }
        return out;
    }

    private static double pathLength(List<PointCloudPoint> points) {
        double length = 0;
        for (int i = 1; i < points.size(); i++) {
            if (points.get(i).id == points.get(i - 1).id) {
                length += distance(points.get(i - 1), points.get(i));
            }
        }
        return length;
    }

    static double distance(PointCloudPoint a, PointCloudPoint b) {
        return Math.hypot(a.x - b.x, a.y - b.y);
    }
}
