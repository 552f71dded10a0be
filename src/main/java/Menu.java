import java.awt.Color;
import java.awt.FontMetrics;
import java.util.Arrays;

/**
 * A drop-down list: a press on the closed menu opens the list, a press on an item chooses it and
 * closes the list.
 */
public class Menu extends Control {
	private static final int ROW = 18;
	private String[] strings = {};
	private Color[] textColors, selectedTextColors;
	private int chosen = 0;
	private boolean shown = false;

	public Menu(ToolPanel panel) {
		super(panel);
	}

	public void setStrings(String[] strings) {
		this.strings = strings;
		textColors = new Color[strings.length];
		selectedTextColors = new Color[strings.length];
		Arrays.fill(textColors, U.white);
		Arrays.fill(selectedTextColors, U.cyan);
		FontMetrics fm = panel.getFontMetrics(U.sys12bold);
		int width = 0;
		for (String s: strings)
			width = Math.max(width, fm.stringWidth(s));
		setBounds(getLeft(), getTop(), width + 28, ROW);
	}

	public void setChosenString(int index) { chosen = index; }
	public int getChosenString() { return chosen; }
	public void setTextColor(int index, Color color) { textColors[index] = color; }
	public void setSelectedTextColor(int index, Color color) { selectedTextColors[index] = color; }
	public boolean isMenuShown() { return shown; }
	public void setMenuShown(boolean shown) { this.shown = shown; }

	// While shown, the list under the menu counts as part of it.
	public boolean isInside(int x, int y) {
		return super.isInside(x, y) || (shown && x >= getLeft() && x <= getRight()
				&& y > getBottom() && y <= getBottom() + strings.length*ROW);
	}

	public void mousePressed(int x, int y) {
		if (shown && y > getBottom())
			chosen = Math.min((y - getBottom() - 1)/ROW, strings.length-1);
		shown = !shown;
		panel.menuMousePressed(this);
		panel.repaint();
	}

	// The chosen string, and while shown the list under it.
	public void draw() {
		drawRow(chosen, getTop(), selectedTextColors[chosen]);
		int r = getRight();
		g.fillPolygon(new int[] {r-14, r-6, r-10}, new int[] {getTop()+7, getTop()+7, getTop()+12}, 3);
		if (shown)
			for (int i = 0; i < strings.length; i++)
				drawRow(i, getBottom() + i*ROW, i == chosen ? selectedTextColors[i] : textColors[i]);
	}

	private void drawRow(int index, int top, Color color) {
		U.boxArea(g, getLeft(), getRight(), top+ROW, top, Color.black);
		g.setColor(U.litegray);
		g.drawRect(getLeft(), top, getWidth(), ROW);
		U.plotText(g, U.sys12bold, strings[index], getLeft()+5, top+13, color);
	}
}
