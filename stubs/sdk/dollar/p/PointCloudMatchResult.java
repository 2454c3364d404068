// Part of dollar.p, a small $P point-cloud recognizer (see PointCloudPoint).
package dollar.p;

/**
 * A template the drawing may be: its name and how well it matches (0 to 1, 1 = the same shape).
 */
public class PointCloudMatchResult {

    private final String name;
    private final double score;

    public PointCloudMatchResult(String name, double score) {
        this.name = name;
        this.score = score;
    }

    public String getName() {
        return name;
    }

    public double getScore() {
        return score;
    }
}
