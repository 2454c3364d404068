// Part of dollar.p, a small $P point-cloud recognizer (see PointCloudPoint).
package dollar.p;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Matches a drawing against templates read from a text file: one template a line, its name, a
 * space, then its strokes separated by "|", each stroke points "x,y" separated by spaces (y grows
 * downwards); "#" starts a comment line.
 */
public class PointCloudRecognizer {

    private final List<PointCloud> templates = new ArrayList<>();

    public PointCloudRecognizer(InputStream in) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        String line;
        while ((line = reader.readLine()) != null) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            int space = line.indexOf(' ');
            List<PointCloudPoint> points = new ArrayList<>();
            String[] strokes = line.substring(space + 1).split("\\|");
            for (int id = 0; id < strokes.length; id++) {
                for (String xy : strokes[id].trim().split("\\s+")) {
                    String[] parts = xy.split(",");
                    points.add(new PointCloudPoint(Float.parseFloat(parts[0]), Float.parseFloat(parts[1]), id));
                }
            }
            templates.add(new PointCloud(line.substring(0, space), points));
        }
    }

    /**
     * Each template name once, with its best score, the best match first.
     */
    public List<PointCloudMatchResult> recognize(List<PointCloudPoint> points) {
        PointCloud candidate = new PointCloud("", points);
        // The published $P recognizer returns only the single best template, but this keeps a
        // score for every template name.
        Map<String, Double> best = new LinkedHashMap<>();
        for (PointCloud template : templates) {
            double score = Math.max((2.0 - greedyCloudMatch(candidate.points, template.points)) / 2.0, 0);
            if (!best.containsKey(template.name) || best.get(template.name) < score) {
                best.put(template.name, score);
            }
        }
        List<PointCloudMatchResult> results = new ArrayList<>();
        for (Map.Entry<String, Double> e : best.entrySet()) {
            results.add(new PointCloudMatchResult(e.getKey(), e.getValue()));
        }
        Collections.sort(results, (a, b) -> Double.compare(b.getScore(), a.getScore()));
        return results;
    }

    private static double greedyCloudMatch(List<PointCloudPoint> points, List<PointCloudPoint> template) {
        int n = points.size();
        int step = (int) Math.floor(Math.pow(n, 0.5));
        double min = Double.MAX_VALUE;
        for (int i = 0; i < n; i += step) {
            min = Math.min(min, Math.min(cloudDistance(points, template, i), cloudDistance(template, points, i)));
        }
        return min;
    }

    private static double cloudDistance(List<PointCloudPoint> pts1, List<PointCloudPoint> pts2, int start) {
        int n = pts1.size();
        boolean[] matched = new boolean[n];
        double sum = 0;
        int i = start;
        do {
            int index = -1;
            double min = Double.MAX_VALUE;
            for (int j = 0; j < n; j++) {
                if (!matched[j]) {
                    double d = PointCloud.distance(pts1.get(i), pts2.get(j));
                    if (d < min) {
                        min = d;
                        index = j;
                    }
                }
            }
            matched[index] = true;
            double weight = 1 - ((i - start + n) % n) / (double) n;
            sum += weight * min;
            i = (i + 1) % n;
        } while (i != start);
        return sum;
    }
}
