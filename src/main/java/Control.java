/*
 * Keeps a pixel rectangle, the owning panel and the Graphics that subclass draw methods use, so
 * setGraphics must come before any drawing; ToolPanel picks a control with isInside and calls its
 * mouse methods, which do nothing unless overridden.
 */
import java.awt.Graphics;

/**
 * A rectangle of a ToolPanel that draws itself and takes the mouse events the panel hands it.
 */
public class Control {
	protected final ToolPanel panel;
	protected Graphics g;
	private int left, top, width, height;

	public Control(ToolPanel panel) {
		this.panel = panel;
	}

	public void setBounds(int left, int top, int width, int height) {
		this.left = left;
		this.top = top;
		this.width = width;
		this.height = height;
	}

	public int getLeft() { return left; }
	public int getTop() { return top; }
	public int getRight() { return left + width; }
	public int getBottom() { return top + height; }
	public int getWidth() { return width; }
	public void setLeft(int left) { this.left = left; }
	public void setTop(int top) { this.top = top; }

	public boolean isInside(int x, int y) {
		// Both edges count as inside: left 10 and width 20 take x from 10 to 30.
		return x >= left && x <= getRight() && y >= top && y <= getBottom();
	}

	public void setGraphics(Graphics g) {
		this.g = g;
	}

	public void mousePressed(int x, int y) {
	}

	public void mouseReleased(int x, int y) {
	}

	public void mouseMoved(int x, int y) {
	}

	public void mouseDragged(int x, int y) {
	}
}
