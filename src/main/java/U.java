/*
 * Gathers shared colours, fonts and a two-decimal format with small static drawing helpers. The
 * line helpers turn graph values into pixels through a Graph and append LineSegment items to a
 * plot list that Graph.draw paints later; addClippedLine first cuts the line to the graph's
 * bounds.
 */
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * Formats, colours, fonts and drawing helpers shared by the tool's classes.
 */
public class U {
	public static final DecimalFormat places2 = new DecimalFormat("0.00");

	public static final Color background = new Color(0.0f, 0.2f, 0.4f),
							  yellow	 = Color.yellow,
							  cyan		 = Color.cyan,
							  white		 = Color.white,
							  litegray	 = new Color(200, 200, 200);

	public static final Font sys12bold = new Font("SansSerif", Font.BOLD, 12),
							 sys9bold  = new Font("SansSerif", Font.BOLD, 9);

	public static void boxArea(Graphics g, int left, int right, int bottom, int top, Color color) {
		g.setColor(color);
		// min and abs let the corners come in either order.
		g.fillRect(Math.min(left, right), Math.min(top, bottom), Math.abs(right-left), Math.abs(bottom-top));
	}

	public static void plotText(Graphics g, Font font, String text, int x, int y, Color color) {
		g.setFont(font);
		g.setColor(color);
		g.drawString(text, x, y);
	}

	public static void rightText(Graphics g, Font font, String text, int x, int y, Color color) {
		// Moves x left by the text's width so the text ends at x.
		plotText(g, font, text, x - g.getFontMetrics(font).stringWidth(text), y, color);
	}

	/**
	 * Draws ω ("OMEGA", 11 by 8 pixels) or π ("PI", 8 by 8 pixels) with its top left at x, y.
	 */
	public static void drawPicture(String name, Graphics g, int x, int y, Color color) {
		g.setColor(color);
		// Each shape is drawn twice, one pixel apart, so its strokes are two pixels thick.
		for (int i = 0; i < 2; i++) {
			if (name.equals("OMEGA")) {
				g.drawArc(x+i, y-8, 5, 16, 180, 180);
				g.drawArc(x+i+5, y-8, 5, 16, 180, 180);
			}
			else if (name.equals("PI")) {
				g.drawLine(x, y+i+1, x+8, y+i+1);
				g.drawLine(x+2+i, y+1, x+2+i, y+8);
				g.drawLine(x+6+i, y+1, x+6+i, y+8);
			}
		}
	}

	public static void addLine(Graph graph, ArrayList<Object> pl, double x1, double y1, double x2, double y2, Color color) {
		pl.add(new LineSegment(graph.getxPix(x1), graph.getyPix(y1), graph.getxPix(x2), graph.getyPix(y2), color));
	}

	/**
	 * Adds the part of the line that lies within the graph's plot bounds (Liang-Barsky), or
	 * nothing when none does.
	 */
	public static void addClippedLine(Graph graph, ArrayList<Object> pl, double x1, double y1, double x2, double y2, Color color) {
		// t runs from 0 at (x1, y1) to 1 at (x2, y2); each bound the line enters through raises t0
		// and each it leaves through lowers t1.
		double dx = x2-x1, dy = y2-y1, t0 = 0., t1 = 1.;
		double[] p = {-dx, dx, -dy, dy};
		double[] q = {x1-graph.getxMin(), graph.getxMax()-x1, y1-graph.getyMin(), graph.getyMax()-y1};
		for (int i = 0; i < 4; i++) {
			// A line parallel to a bound lies wholly outside it when it starts beyond it, so
			// nothing is added.
			if (p[i] == 0.) {
				if (q[i] < 0.)
					return;
			}
			else if (p[i] < 0.)
				t0 = Math.max(t0, q[i]/p[i]);
			else
				t1 = Math.min(t1, q[i]/p[i]);
		}
		// With x from 0 to 6 and y from 0 to 2, the line (0,0) to (2,4) gets t1 = 2/4 = 0.5 from
		// the top, so (0,0) to (1,2) is added; t0 above t1 means the line misses the box.
		if (t0 <= t1)
			addLine(graph, pl, x1+t0*dx, y1+t0*dy, x1+t1*dx, y1+t1*dy, color);
	}
}
