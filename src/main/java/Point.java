import java.awt.Color;

/**
 * A dot centred on a pixel, an item of a ToolPanel's plot list.
 */
public class Point {
	final int x, y;
	final Color color;

	public Point(int x, int y, Color color) {
		this.x = x;
		this.y = y;
		this.color = color;
	}
}
