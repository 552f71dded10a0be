import java.awt.Color;

/**
 * A line between two pixels, an item of a ToolPanel's plot list.
 */
public class LineSegment {
	final int x1, y1, x2, y2;
	final Color color;

	public LineSegment(int x1, int y1, int x2, int y2, Color color) {
		this.x1 = x1;
		this.y1 = y1;
		this.x2 = x2;
		this.y2 = y2;
		this.color = color;
	}
}
