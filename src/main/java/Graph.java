/*
 * Maps a rectangle of graph values onto the control's pixel box and back, and draws a plot's frame
 * before the pixel items a panel has collected. The plot bounds and the tick, number and grid
 * steps are set first; draw then uses multiples to place each grid line, tick and number. The
 * mouse methods hand presses to the panel in graph values and moves in pixels. mouseInside is
 * updated on each move so the panel repaints once when the mouse leaves.
 */
import java.awt.Color;
import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * A plot area with axes, ticks, numbers and axis names, mapping graph coordinates to pixels and
 * back.
 */
public class Graph extends Control {
	/**
	 * Up to two decimals with no trailing zeros: 0.5 prints as 0.5 and 2 as 2.
	 */
	private static final DecimalFormat number = new DecimalFormat("0.##");

	// The x numbers are multiples of π.
	public boolean hasPI = false;
	/**
	 * Equal min and max would make the pixel maps divide by zero.
	 */
	private double xMin = -1., xMax = 1., yMin = -1., yMax = 1.;
	private double xSmallTick, xLargeTick, ySmallTick, yLargeTick, xLabelStep, yLabelStep, xGridStep, yGridStep;
	private String xString = "", yString = "";
	private Color yAxisTextColor = U.litegray;
	private boolean mouseInside = false;

	public Graph(ToolPanel panel) {
		super(panel);
	}

	public void setPlotBounds(double xMin, double xMax, double yMin, double yMax) {
		this.xMin = xMin;
		this.xMax = xMax;
		this.yMin = yMin;
		this.yMax = yMax;
	}

	public double getxMin() { return xMin; }
	public double getxMax() { return xMax; }
	public double getyMin() { return yMin; }
	public double getyMax() { return yMax; }

	public void setxTickStep(double small, double large) {
		xSmallTick = small;
		xLargeTick = large;
	}

	public void setyTickStep(double small, double large) {
		ySmallTick = small;
		yLargeTick = large;
	}

	public void setxLabelStep(double step) { xLabelStep = step; }
	public void setyLabelStep(double step) { yLabelStep = step; }
	public void setxGridStep(double step) { xGridStep = step; }
	public void setyGridStep(double step) { yGridStep = step; }
	public void setxString(String s) { xString = s; }
	public void setyString(String s) { yString = s; }
	public void setyAxisTextColor(Color color) { yAxisTextColor = color; }

	// Math.floor keeps a double, whose cast to int stops at the int range for values such as
	// 987654321.
	public int getxPix(double x) {
		// Adding .5 then flooring rounds to the nearest pixel; with left 50, width 200 and x from
		// -2 to 2, x = 1 gives 50 + 0.75*200 = 200.
		return (int) Math.floor(getLeft() + (x-xMin)/(xMax-xMin)*getWidth() + .5);
	}

	public int getyPix(double y) {
		// Pixel y grows downwards, so yMin lands on the bottom edge and yMax on the top.
		return (int) Math.floor(getBottom() - (y-yMin)/(yMax-yMin)*(getBottom()-getTop()) + .5);
	}

	public double getxFromPix(int xPix) {
		// Inverse of getxPix without rounding, so a pixel maps back to within half a pixel's worth
		// of the value that made it.
		return xMin + (xPix-getLeft())*(xMax-xMin)/getWidth();
	}

	public double getyFromPix(int yPix) {
		return yMin + (getBottom()-yPix)*(yMax-yMin)/(getBottom()-getTop());
	}

	public boolean isMouseInside() {
		return mouseInside;
	}

	public void mousePressed(int x, int y) {
		panel.graphMousePressed(this, getxFromPix(x), getyFromPix(y));
	}

	public void mouseReleased(int x, int y) {
		panel.graphMouseReleased(this, x, y);
	}

	public void mouseMoved(int x, int y) {
		boolean wasInside = mouseInside;
		// Repaint is asked only on the move that leaves the box, so the hover drawing is cleared
		// once, not on every outside move.
		mouseInside = isInside(x, y);
		if (mouseInside)
			panel.graphMouseMoved(this, x, y);
		else if (wasInside)
			panel.repaint();
	}

	// The multiples of step from min to max; none when step is 0.
	static ArrayList<Double> multiples(double min, double max, double step) {
		ArrayList<Double> values = new ArrayList<Double>();
		// k is a long so each value is k*step and no error builds up; the 1e-9 slack keeps ends
		// lost to rounding, so min 0, max 0.3, step 0.1 still gives 0.3, though 3*0.1 computes a
		// hair above 0.3.
		if (step > 0.)
			for (long k = (long) Math.ceil(min/step - 1e-9); k*step <= max + 1e-9; k++)
				values.add(k*step);
		return values;
	}

	/**
	 * Fills the box, draws the grid, axes, ticks, numbers and names, then every item of pl
	 * wherever its pixels lie.
	 */
	public void draw(ArrayList<Object> pl) {
		U.boxArea(g, getLeft(), getRight(), getBottom(), getTop(), Color.black);
		// The axes sit at 0 when it is in range, else at the nearer edge; y from 1 to 5 puts the x
		// axis along the bottom.
		int xAxis = getyPix(Math.max(yMin, Math.min(yMax, 0.)));
		int yAxis = getxPix(Math.max(xMin, Math.min(xMax, 0.)));

		g.setColor(Color.darkGray);
		for (double x: multiples(xMin, xMax, xGridStep))
			g.drawLine(getxPix(x), getTop(), getxPix(x), getBottom());
		for (double y: multiples(yMin, yMax, yGridStep))
			g.drawLine(getLeft(), getyPix(y), getRight(), getyPix(y));

		g.setColor(U.litegray);
		g.drawLine(getLeft(), xAxis, getRight(), xAxis);
		g.drawLine(yAxis, getTop(), yAxis, getBottom());
		// Small ticks are drawn first and large ones over them, 3 and 6 pixels long, up from the x
		// axis and right of the y axis.
		for (double x: multiples(xMin, xMax, xSmallTick))
			g.drawLine(getxPix(x), xAxis, getxPix(x), xAxis-3);
		for (double x: multiples(xMin, xMax, xLargeTick))
			g.drawLine(getxPix(x), xAxis, getxPix(x), xAxis-6);
		for (double y: multiples(yMin, yMax, ySmallTick))
			g.drawLine(yAxis, getyPix(y), yAxis+3, getyPix(y));
		for (double y: multiples(yMin, yMax, yLargeTick))
			g.drawLine(yAxis, getyPix(y), yAxis+6, getyPix(y));

		for (double x: multiples(xMin, xMax, xLabelStep)) {
			String s = number.format(x);
			// Each number but 0 gets a π sign after it, so 0.5 reads as 0.5π; the sign's 10 pixels
			// are counted in width so number and sign centre together on the tick.
			boolean pi = hasPI && x != 0.;
			int width = g.getFontMetrics(U.sys9bold).stringWidth(s) + (pi ? 10 : 0);
			int xPix = getxPix(x) - width/2;
			U.plotText(g, U.sys9bold, s, xPix, getBottom()+13, U.litegray);
			if (pi)
				U.drawPicture("PI", g, xPix + width - 9, getBottom()+5, U.litegray);
		}
		for (double y: multiples(yMin, yMax, yLabelStep))
			U.rightText(g, U.sys9bold, number.format(y), getLeft()-4, getyPix(y)+3, yAxisTextColor);
		U.plotText(g, U.sys12bold, xString, getRight()+6, xAxis+4, U.litegray);
		U.plotText(g, U.sys12bold, yString, yAxis-3, getTop()-6, yAxisTextColor);

		// Items already hold pixels, so nothing converts or clips them here; any item that is not
		// a LineSegment is cast to Point.
		for (Object item: pl) {
			if (item instanceof LineSegment) {
				LineSegment s = (LineSegment) item;
				g.setColor(s.color);
				g.drawLine(s.x1, s.y1, s.x2, s.y2);
			}
			else {
				Point p = (Point) item;
				g.setColor(p.color);
				// A 5 by 5 dot centred on the pixel.
				g.fillOval(p.x-2, p.y-2, 5, 5);
			}
		}
	}
}
