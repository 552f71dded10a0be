/*
 * Builds the tool as init() leaves it, feeds it mouse events and paints it into an image, then
 * checks pixel colours, readout strings and the solution against its equation. mouse, click and
 * choose make events at chosen pixels; near and count read the painted image. Each test starts
 * from a fresh tool, with omega at 3.5 and the sine input shown.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import org.junit.Before;
import org.junit.Test;

/**
 * Drives the tool that init() builds with mouse events and paints it onto an image. Needs a
 * display: run under xvfb-run.
 */
public class HarmonicFreqRespVarNaturalFreqTest {
	private static final double PI = Math.PI;
	private HarmonicFreqRespVarNaturalFreq.Tool tool;

	@Before
	public void setUp() {
		HarmonicFreqRespVarNaturalFreq applet = new HarmonicFreqRespVarNaturalFreq();
		applet.init();
		// The tool is the applet's content pane, whose fields the tests read and set.
		tool = (HarmonicFreqRespVarNaturalFreq.Tool) applet.getContentPane();
	}

	private void mouse(int id, int x, int y) {
		// Button 1, no modifiers, a click count of 1 and time 0; dispatchEvent reaches the tool's
		// own listeners at once, so the asserts that follow see the result.
		tool.dispatchEvent(new MouseEvent(tool, id, 0, 0, x, y, 1, false, MouseEvent.BUTTON1));
	}

	private void click(int x, int y) {
		mouse(MouseEvent.MOUSE_PRESSED, x, y);
		mouse(MouseEvent.MOUSE_RELEASED, x, y);
	}

	private void choose(int index) {
		Menu menu = tool.functionMenu;
		click(menu.getLeft() + 20, menu.getTop() + 5);
		// Rows under the menu are 18 pixels tall, so +9 is the row's middle: the press picks
		// (18*index + 9 - 1)/18 = index.
		click(menu.getLeft() + 20, menu.getBottom() + 18*index + 9);
	}

	private BufferedImage paint() {
		BufferedImage image = new BufferedImage(780, 527, BufferedImage.TYPE_INT_RGB);
		tool.paint(image.getGraphics());
		return image;
	}

	// Whether the pixel of graph point (x, y), or one next to it, has the colour.
	private boolean near(BufferedImage image, Graph graph, double x, double y, Color color) {
		// The 3 by 3 search allows a pixel of rounding between the test's point and the curve as
		// drawn.
		for (int dx = -1; dx <= 1; dx++)
			for (int dy = -1; dy <= 1; dy++)
				if (image.getRGB(graph.getxPix(x) + dx, graph.getyPix(y) + dy) == color.getRGB())
					return true;
		return false;
	}

	private int count(BufferedImage image, int left, int top, int right, int bottom, Color color) {
		int n = 0;
		// Both corners are inclusive.
		for (int x = left; x <= right; x++)
			for (int y = top; y <= bottom; y++)
				if (image.getRGB(x, y) == color.getRGB())
					n++;
		return n;
	}

	@Test
	public void opensWithTheSineResponseAndItsRmsAtThreePointFive() {
		BufferedImage image = paint();
		Graph graph = tool.solutionGraph;
		assertEquals("0.77", tool.rmsStr);
		// Cyan marks the input's points, yellow the solution's and light grey the rms curve's.
		assertTrue(near(image, graph, .75, Math.sin(.75*PI), U.cyan));
		assertTrue(near(image, graph, .3, tool.getSolution(PI*.3), U.yellow));
		assertTrue(near(image, tool.rmsGraph, 2.5, tool.getRMS(2.5), U.litegray));
		assertEquals(U.yellow.getRGB(), image.getRGB(tool.rmsGraph.getxPix(3.5), tool.rmsGraph.getyPix(.5)));
		// On a 0 to 6 track of 150 pixels, as the slider test implies, 3.5 maps to round(87.5) =
		// 88, inside the knob's fill.
		assertEquals(U.litegray.getRGB(), image.getRGB(tool.wSlider.getLeft() + 88, tool.wSlider.getTop() + 2));
	}

	@Test
	public void sliderPressAndDragSetOmegaWithinItsRange() {
		Slider slider = tool.wSlider;
		int y = slider.getTop() + 5;
		// 45 pixels along a 150-pixel track from 0 to 6 gives 45*6/150 = 1.8.
		mouse(MouseEvent.MOUSE_PRESSED, slider.getLeft() + 45, y);
		assertEquals(1.8, slider.getValue(), 1e-9);
		assertEquals(U.places2.format(tool.getRMS(1.8)), tool.rmsStr);
		BufferedImage image = paint();
		assertEquals(U.litegray.getRGB(), image.getRGB(slider.getLeft() + 45, slider.getTop() + 2));
		assertEquals(U.yellow.getRGB(), image.getRGB(tool.rmsGraph.getxPix(1.8), tool.rmsGraph.getyPix(.5)));

		// The drag is outside the slider but still goes to the pressed control, and the value
		// clamps to 6.
		mouse(MouseEvent.MOUSE_DRAGGED, slider.getRight() + 40, y);
		assertEquals(6., slider.getValue(), 0.);
		assertEquals(U.places2.format(tool.getRMS(6.)), tool.rmsStr);
		mouse(MouseEvent.MOUSE_RELEASED, slider.getRight() + 40, y);

		// 2 pixels left of the track lies within the knob's 3-pixel overhang, so the press counts
		// and clamps to 0.
		mouse(MouseEvent.MOUSE_PRESSED, slider.getLeft() - 2, y);
		assertEquals(0., slider.getValue(), 0.);
	}

	@Test
	public void buttonsStepOmegaAndStopAtTheEnds() {
		Button forward = tool.forwardButton, backward = tool.backwardButton;
		click(forward.getLeft() + 5, forward.getTop() + 5);
		// Each click steps omega by 0.01.
		assertEquals(3.51, tool.wSlider.getValue(), 1e-9);
		assertEquals(U.places2.format(tool.getRMS(3.51)), tool.rmsStr);
		click(backward.getLeft() + 5, backward.getTop() + 5);
		click(backward.getLeft() + 5, backward.getTop() + 5);
		assertEquals(3.49, tool.wSlider.getValue(), 1e-9);

		// Two steps from 5.995 would pass 6, and the value must stay at 6.
		tool.wSlider.setValue(5.995);
		click(forward.getLeft() + 5, forward.getTop() + 5);
		click(forward.getLeft() + 5, forward.getTop() + 5);
		assertEquals(6., tool.wSlider.getValue(), 0.);
		tool.wSlider.setValue(.005);
		click(backward.getLeft() + 5, backward.getTop() + 5);
		assertEquals(0., tool.wSlider.getValue(), 0.);
		assertEquals("0.00", tool.rmsStr);
	}

	@Test
	public void menuChoosesEachInputWhichDrawsItsOwnCurves() {
		Menu menu = tool.functionMenu;
		Graph graph = tool.solutionGraph;
		double[][] inputPoints = {{.75, Math.sin(.75*PI)}, {.2, 1.}, {.5, PI/4.}, {0., 3.}};
		// Inputs 1, 2, 3 then 0, so each choice differs from the one before and the loop ends on
		// the first input.
		for (int i: new int[] {1, 2, 3, 0}) {
			click(menu.getLeft() + 20, menu.getTop() + 5);
			assertTrue(menu.isMenuShown());
			// While the list is open, moving over a graph changes nothing.
			mouse(MouseEvent.MOUSE_MOVED, graph.getLeft() + 20, graph.getTop() + 20);
			assertFalse(graph.isMouseInside());

			click(menu.getLeft() + 20, menu.getBottom() + 18*i + 9);
			assertFalse(menu.isMenuShown());
			assertEquals(i, menu.getChosenString());
			assertEquals(U.places2.format(tool.getRMS(3.5)), tool.rmsStr);
			BufferedImage image = paint();
			assertTrue(near(image, graph, inputPoints[i][0], inputPoints[i][1], U.cyan));
			assertTrue(near(image, graph, .3, tool.getSolution(PI*.3), U.yellow));
			assertTrue(near(image, tool.rmsGraph, 2.5, tool.getRMS(2.5), U.litegray));
			// No other input's sample point may be cyan, so only the chosen input's curve is
			// drawn.
			for (int j = 0; j < 4; j++)
				if (j != i)
					assertFalse(near(image, graph, inputPoints[j][0], inputPoints[j][1], U.cyan));
		}
		assertEquals("0.77", tool.rmsStr);

		click(menu.getLeft() + 20, menu.getTop() + 5);
		// A press away from the open list must close it and leave the choice at 0.
		click(100, 480);
		assertFalse(menu.isMenuShown());
		assertEquals(0, menu.getChosenString());
	}

	@Test
	public void hoveringTheSolutionGraphShowsTheCrosshairAndReadouts() {
		Graph graph = tool.solutionGraph;
		Graph rmsGraph = tool.rmsGraph;
		// Moving to (0.5, 2) fills the time and position readouts with two decimals.
		mouse(MouseEvent.MOUSE_MOVED, graph.getxPix(.5), graph.getyPix(2.));
		assertEquals("0.50", tool.tString);
		assertEquals("2.00", tool.xString);
		BufferedImage image = paint();
		// Points far along the crosshair's vertical and horizontal lines are light grey while
		// hovering and black once the mouse leaves.
		assertEquals(U.litegray.getRGB(), image.getRGB(graph.getxPix(.5), graph.getyPix(-4.)));
		assertEquals(U.litegray.getRGB(), image.getRGB(graph.getxPix(-1.5), graph.getyPix(2.)));
		// Counts light grey pixels in a box below the rms graph, where the hover readouts are
		// expected.
		assertTrue(count(image, rmsGraph.getLeft() + 30, rmsGraph.getBottom() + 75, rmsGraph.getLeft() + 90, rmsGraph.getBottom() + 112, U.litegray) > 20);

		mouse(MouseEvent.MOUSE_MOVED, graph.getRight() + 30, graph.getTop());
		image = paint();
		assertFalse(graph.isMouseInside());
		assertEquals(Color.black.getRGB(), image.getRGB(graph.getxPix(.5), graph.getyPix(-4.)));
		assertEquals(0, count(image, rmsGraph.getLeft() + 30, rmsGraph.getBottom() + 75, rmsGraph.getLeft() + 90, rmsGraph.getBottom() + 112, U.litegray));
	}

	@Test
	public void hoveringTheRmsGraphShowsTheRmsLevelOnBothGraphs() {
		Graph graph = tool.solutionGraph;
		Graph rmsGraph = tool.rmsGraph;
		// Hovering the rms graph sets showHorizontalLine, drawing the rms level in yellow on both
		// graphs and yellow text above the solution graph.
		mouse(MouseEvent.MOUSE_MOVED, rmsGraph.getLeft() + 20, rmsGraph.getTop() + 20);
		BufferedImage image = paint();
		assertTrue(tool.showHorizontalLine);
		assertEquals(U.yellow.getRGB(), image.getRGB(graph.getxPix(-1.9), graph.getyPix(tool.rms)));
		assertEquals(U.yellow.getRGB(), image.getRGB(rmsGraph.getxPix(5.), rmsGraph.getyPix(tool.rms)));
		assertTrue(count(image, rmsGraph.getLeft(), graph.getTop() - 52, rmsGraph.getRight(), graph.getTop() - 38, U.yellow) > 20);

		mouse(MouseEvent.MOUSE_MOVED, rmsGraph.getRight() + 30, rmsGraph.getTop());
		image = paint();
		assertFalse(tool.showHorizontalLine);
		assertEquals(Color.black.getRGB(), image.getRGB(graph.getxPix(-1.9), graph.getyPix(tool.rms)));
		assertEquals(0, count(image, rmsGraph.getLeft(), graph.getTop() - 52, rmsGraph.getRight(), graph.getTop() - 38, U.yellow));
	}

	/**
	 * Between the input's jumps x'' + w² x = w² f(t), x has period 2π and is continuous, x' jumps
	 * only at the impulses, by w² times their strength, and getRMS is the root mean square of x.
	 */
	@Test
	public void eachResponseMeetsTheEquationAndItsRmsIsTheRootMeanSquareOverAPeriod() {
		// h = 1e-4 keeps the rounding and truncation errors of the second difference (x(t+h) -
		// 2x(t) + x(t-h))/h² well under the 1e-4 tolerance.
		double w = 2.3, h = 1e-4;
		for (int funct = 0; funct < 4; funct++) {
			choose(funct);
			tool.wSlider.setValue(w);
			// Calling the handler directly applies the new omega as a slider press would.
			tool.sliderMousePressed(tool.wSlider);
			for (int k = 0; k < 20; k++) {
				// Twenty times across -2π to 2π, offset by 0.37 steps so none lands on a jump at a
				// multiple of π.
				double t = -2.*PI + (k + .37)*PI/5.;
				// t folded into [0, 2π): t = -1 gives m = 2π - 1.
				double m = t - 2.*PI*Math.floor(t/(2.*PI));
				// Sine, a square wave of ±1, a sawtooth of slope 1/2 from -π/2 to π/2, and 0
				// between the impulses.
				double[] f = {Math.sin(t), m < PI ? 1. : -1., (m < PI ? m : m - 2.*PI)/2., 0.};
				double x = tool.getSolution(t);
				double x2 = (tool.getSolution(t+h) - 2.*x + tool.getSolution(t-h))/(h*h);
				assertEquals("input " + funct + " at t = " + t, w*w*f[funct], x2 + w*w*x, 1e-4);
				if (t < 0.)
					assertEquals(x, tool.getSolution(t + 2.*PI), 1e-9);
			}
			for (double t0: new double[] {0., PI}) {
				assertEquals(tool.getSolution(t0-h), tool.getSolution(t0+h), 1e-3);
				// Right-hand slope minus left-hand slope: a jump J in x' shows as about J, a
				// smooth x as about 3h·x'', near 0.
				double jump = (tool.getSolution(t0+2.*h) - tool.getSolution(t0+h))/h
							- (tool.getSolution(t0-h) - tool.getSolution(t0-2.*h))/h;
				// The impulse input gives +w² at 0 and -w² at π; the other inputs give x' no jump.
				assertEquals(funct == 3 ? w*w*(t0 == 0. ? 1. : -1.) : 0., jump, 1e-2);
			}
			int n = 100000;
			double sum = 0.;
			// Midpoint rule with 100000 points over one period.
			for (int k = 0; k < n; k++)
				sum += Math.pow(tool.getSolution((k + .5)*2.*PI/n), 2.);
			assertEquals(Math.sqrt(sum/n), tool.getRMS(w), 1e-6);
		}
	}

	@Test
	public void linesAreClippedToTheirGraphAtResonance() {
		Graph graph = tool.rmsGraph;
		tool.wSlider.setValue(1.);
		// Omega 1 is what the test names resonance; the hover then adds the rms level lines to pl
		// before painting.
		tool.sliderMousePressed(tool.wSlider);
		mouse(MouseEvent.MOUSE_MOVED, graph.getLeft() + 20, graph.getTop() + 20);
		paint();
		boolean stem = false;
		for (Object item: tool.pl) {
			assertTrue(item instanceof LineSegment);
			LineSegment s = (LineSegment) item;
			assertTrue(graph.isInside(s.x1, s.y1) && graph.isInside(s.x2, s.y2));
			// |= keeps the flag once any item matches: a yellow line at x = 1 that reaches the
			// graph's top edge, where clipping cut it; the colour is compared by identity with
			// U.yellow.
			stem |= s.color == U.yellow && s.x1 == graph.getxPix(1.) && Math.min(s.y1, s.y2) == graph.getTop();
		}
		assertTrue(stem);
	}
}
