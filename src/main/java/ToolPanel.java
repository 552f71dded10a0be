import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.ArrayList;

import javax.swing.JPanel;

/**
 * The panel a tool draws on. It hands each mouse event to its controls, which call back the
 * tool's handlers below.
 */
@SuppressWarnings("serial")
public class ToolPanel extends JPanel implements MouseListener, MouseMotionListener {
	protected ArrayList<Control> controls = new ArrayList<Control>();
	// LineSegment and Point items, in pixels, that Graph.draw draws.
	protected ArrayList<Object> pl = new ArrayList<Object>();
	protected int worklft = 0, worktop = 0;
	private Control pressedControl;

	public ToolPanel(int width, int height) {
		setSize(width, height);
		addMouseListener(this);
		addMouseMotionListener(this);
	}

	public boolean areMenusOpen() {
		for (Control control: controls)
			if ((control instanceof Menu) && ((Menu)control).isMenuShown())
				return true;
		return false;
	}

	// The last control added lies on top.
	private Control controlAt(int x, int y) {
		for (int i = controls.size()-1; i >= 0; i--)
			if (controls.get(i).isInside(x, y))
				return controls.get(i);
		return null;
	}

	public void mousePressed(MouseEvent e) {
		toolMousePressed(e.getX(), e.getY());
		pressedControl = controlAt(e.getX(), e.getY());
		if (pressedControl != null)
			pressedControl.mousePressed(e.getX(), e.getY());
	}

	public void mouseReleased(MouseEvent e) {
		pressedControl = null;
		Control control = controlAt(e.getX(), e.getY());
		if (control != null)
			control.mouseReleased(e.getX(), e.getY());
	}

	public void mouseDragged(MouseEvent e) {
		if (pressedControl != null)
			pressedControl.mouseDragged(e.getX(), e.getY());
	}

	// Every control hears the move, so a graph can tell when the mouse leaves it.
	public void mouseMoved(MouseEvent e) {
		if (!areMenusOpen())
			for (Control control: controls)
				control.mouseMoved(e.getX(), e.getY());
	}

	public void mouseExited(MouseEvent e) {
		for (Control control: controls)
			control.mouseMoved(-1, -1);
	}

	public void mouseClicked(MouseEvent e) {
	}

	public void mouseEntered(MouseEvent e) {
	}

	public void toolMousePressed(int x, int y) {
	}

	public void graphMousePressed(Graph graph, double x, double y) {
	}

	public void graphMouseMoved(Graph graph, int x, int y) {
	}

	public void graphMouseReleased(Graph graph, int x, int y) {
	}

	public void sliderMousePressed(Slider slider) {
	}

	public void sliderMouseDragged(Slider slider) {
	}

	public void buttonMouseReleased(Button button) {
	}

	public void menuMousePressed(Menu menu) {
	}
}
