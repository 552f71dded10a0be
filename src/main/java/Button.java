import java.awt.Color;

/**
 * A small push button with a line of text; a release on it calls the tool's handler.
 */
public class Button extends Control {
	private String text = "";
	private int textDx = 0, textDy = 0;

	public Button(ToolPanel panel) {
		super(panel);
	}

	public void setText(String text) {
		this.text = text;
	}

	// Moves the text inside the button.
	public void shiftText(int dx, int dy) {
		textDx = dx;
		textDy = dy;
	}

	public void mouseReleased(int x, int y) {
		panel.buttonMouseReleased(this);
	}

	public void draw() {
		U.boxArea(g, getLeft(), getRight(), getBottom(), getTop(), Color.darkGray);
		g.setColor(U.litegray);
		g.drawRect(getLeft(), getTop(), getWidth(), getBottom()-getTop());
		int x = getLeft() + (getWidth() - g.getFontMetrics(U.sys12bold).stringWidth(text))/2;
		U.plotText(g, U.sys12bold, text, x + textDx, getBottom() - 2 + textDy, U.white);
	}
}
