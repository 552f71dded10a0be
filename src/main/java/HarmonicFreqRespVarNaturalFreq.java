/*
 * Plots the response x(t) of the equation shown in the title, ẍ + ωₙ²x = ωₙ²f(t), for a chosen
 * forcing f (sine, square, sawtooth or impulse train), and beside it the RMS of that response as a
 * function of the frequency w. Tool holds all the state. The slider and the step buttons set w,
 * and the menu sets the waveform index kept on the applet; each change recomputes the coefficient
 * b1 with getB and the RMS with getRMS, then repaints. paint rebuilds every picture from that
 * state. getF, getB, getSolution and getRMS all switch on the same waveform index.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;

import javax.swing.JApplet;

@SuppressWarnings("serial")
public class HarmonicFreqRespVarNaturalFreq extends JApplet {

	/**
	 * These values are also the menu positions: the order of the strings passed to functionMenu
	 * must match them, because menuMousePressed stores the chosen index directly as the waveform.
	 */
	private static final int FUNCT_SINE 	 = 0,
							 FUNCT_SQUARE 	 = 1,
							 FUNCT_SAWTOOTH  = 2,
							 FUNCT_IMPULSE   = 3;
				
	/**
	 * Kept on the applet and read by Tool through its applet reference, so every computation uses
	 * the waveform chosen last.
	 */
	private int currentFunct = FUNCT_SINE;
	
	public void init() {
		Tool tool = new Tool(this, 780, 527);
		tool.setPreferredSize(new Dimension(778,527));
		this.setSize(780,527);
		this.setBackground(U.background);
		this.setContentPane(tool);		
	}
	
	static class Tool extends ToolPanel { 
		Graph solutionGraph, rmsGraph;
		Slider wSlider;
		Button backwardButton, forwardButton;
		Menu functionMenu;
		
		/**
		 * b1 depends on both w and the waveform, so every handler that changes either one calls
		 * getB again before repainting.
		 */
		private double w, b1;
		/**
		 * xpos and ypos are the last mouse position in solutionGraph plot units; rms and rmsStr
		 * cache getRMS(w) for the current w.
		 */
		double xpos, ypos, rms;
		String rmsStr;
		boolean showHorizontalLine;
		String tString, xString;
		
		private final static double PI_MUL_2 = 2.* Math.PI,	
									PI		 = Math.PI,
									PI_DIV_2 = Math.PI/2.,
									BIG_NUM	 = 987654321.;

		private final double SQRT_2 = Math.sqrt(2.);

		private final HarmonicFreqRespVarNaturalFreq applet;
		
		public Tool(HarmonicFreqRespVarNaturalFreq applet, int width, int height) {
			super(width, height);
			// The applet must be assigned before getB runs, because getB reads
			// applet.currentFunct.
			this.applet = applet;
			w = 3.5;
			b1 = getB(w);
			xpos = 0.0;
			ypos = 0.0;
			// Matches getRMS(3.5) for the sine case: b = 12.25/11.25 ≈ 1.0889, and 1.0889/√2 ≈
			// 0.77.
			rms  = 0.77;
			rmsStr = U.places2.format(rms);
			showHorizontalLine = false;
			tString = "";
			xString = "";
			
			solutionGraph = new Graph(this);
			controls.add(solutionGraph);
			
			rmsGraph = new Graph(this);
			controls.add(rmsGraph);
			
			wSlider = new Slider(this);
			controls.add(wSlider);
			
			backwardButton = new Button(this);
			backwardButton.shiftText(1,-1);
			controls.add(backwardButton);
			
			forwardButton = new Button(this);
			forwardButton.shiftText(2,-1);
			controls.add(forwardButton);
			
			functionMenu = new Menu(this);
			controls.add(functionMenu);
			
			solutionGraph.setBounds(worklft+60, worktop+85, 400, 300);
			// The x axis is in units of π (hasPI), so the range -2..2 covers ωt from -2π to 2π.
			// That is the span the solution and forcing plots sample.
			solutionGraph.setPlotBounds(-2., 2., -6., 6.);
			solutionGraph.setxTickStep(.25,.5);
			solutionGraph.setxLabelStep(.5);
			solutionGraph.setxGridStep(100.);
			solutionGraph.setxString("t");
			solutionGraph.hasPI = true;
			solutionGraph.setyTickStep(0.,1.);
			solutionGraph.setyLabelStep(1.);
			solutionGraph.setyGridStep(100.);
			solutionGraph.setyString("x");
			solutionGraph.setyAxisTextColor(U.yellow);

			rmsGraph.setBounds(solutionGraph.getRight()+78, solutionGraph.getTop(), 150, 150);
			// The x range 0..6 matches the slider's min and max, so the marker that plotRMS draws
			// at the current w stays inside the graph.
			rmsGraph.setPlotBounds(0., 6., 0., 6.);
			rmsGraph.setxTickStep(0., 1.);
			rmsGraph.setxLabelStep(0.);
			rmsGraph.setxGridStep(100.);
			rmsGraph.setxString("");
			rmsGraph.setyTickStep(0.,1.);
			rmsGraph.setyLabelStep(1.);
			rmsGraph.setyGridStep(100.);	
			rmsGraph.setyString("");	
			
			wSlider.setBounds(rmsGraph.getLeft(), rmsGraph.getBottom()+9, rmsGraph.getWidth(), 26);
			wSlider.setMin(0.);
			wSlider.setMax(6.);
			wSlider.setValue(3.5);
			wSlider.setTickStep(.5,1.);
			wSlider.setLabelStep(1.);
			wSlider.setLabelDecimalDigits(0);
			wSlider.setHValueOffset(-2);
			wSlider.setFormatZero(true);
			wSlider.setColor(U.litegray);
			
			backwardButton.setBounds(wSlider.getRight()-28, wSlider.getBottom()+5, 13, 12);
			backwardButton.setText("<");

			forwardButton.setBounds(wSlider.getRight()-13, wSlider.getBottom()+5, 13, 12);
			forwardButton.setText(">");
			
			String [] ss = {
					"f(t) = sine wave",
					"f(t) = square wave",
					"f(t) = sawtooth wave",
					"f(t) = impulse train"
					};
			functionMenu.setLeft(rmsGraph.getLeft()-23);
			functionMenu.setTop(solutionGraph.getBottom()+20);
			functionMenu.setStrings(ss);
			functionMenu.setChosenString(0);
			functionMenu.setSelectedTextColor(0, U.cyan);
			functionMenu.setTextColor(0, U.white);
		}
		
		/**
		 * Hides every open Menu among the controls and repaints once for each menu it closes.
		 */
		public void closeAllMenus() {
			for(Control control: controls) {
				if ((control instanceof Menu) && (((Menu)control).isMenuShown())) {
					((Menu)control).setMenuShown(false);
					repaint();
				}
			}
		}
		
		/**
		 * A press anywhere outside functionMenu closes any open menu, so a list left open does not
		 * block later graph input.
		 */
		public void toolMousePressed(int mouseX, int mouseY) {
			if (!functionMenu.isInside(mouseX,mouseY)) {
				closeAllMenus();
				repaint();
			}
		}
		
		public void graphMouseReleased(Graph graph, int mouseX, int mouseY) {
			graphMouseMoved(graph, mouseX, mouseY);
		}
		
		/**
		 * Ignored while a menu is open. Over solutionGraph it stores the pointer position for the
		 * crosshair and the t/x readout; t is in units of π.
		 */
		public void graphMouseMoved(Graph graph, int mouseX, int mouseY) {
			if ( !areMenusOpen() ) {
				if (graph==solutionGraph) {
					xpos = solutionGraph.getxFromPix(mouseX);
					ypos = solutionGraph.getyFromPix(mouseY);
					tString = U.places2.format(xpos);
					xString = U.places2.format(ypos);
				}
				else if (graph==rmsGraph) {
					showHorizontalLine = true;
				}
				repaint();
			}
		}
		
		public void graphMousePressed(Graph graph, double x0, double y0) {		
		}
	
		public void sliderMousePressed(Slider slider) {
			w = wSlider.getValue();
			b1 = getB(w);
			rms = getRMS(w);
			rmsStr = U.places2.format(rms);
			showHorizontalLine = false;
			repaint();
		}
		
		public void sliderMouseDragged(Slider slider) {
			w = wSlider.getValue();
			b1 = getB(w);
			rms = getRMS(w);
			rmsStr = U.places2.format(rms);
			showHorizontalLine = false;
			repaint();
		}
		
		/**
		 * Each click moves w by 0.01 and clamps it to the slider range. For example, 5.995 + 0.01
		 * ≥ 6 gives exactly 6. Then b1 and rms are updated the same way the slider handlers update
		 * them.
		 */
		public void buttonMouseReleased(Button button) {
			double delta = .01;
			double value = wSlider.getValue();
			
			if (button==backwardButton) {
				if (value-delta <= wSlider.getMin()) 
					value = wSlider.getMin();
				else
					value -= delta;
			}
			else if (button==forwardButton) {
				if (value+delta >= wSlider.getMax()) 
					value = wSlider.getMax();
				else
					value += delta;
			}
			
			wSlider.setValue(value);
			w = value;
			b1 = getB(w);
			rms = getRMS(w);
			rmsStr = U.places2.format(rms);
			showHorizontalLine = false;
			repaint();
		}
		
		/**
		 * Acts only when the menu reports that it is not shown. It copies the chosen index into
		 * the waveform, then recomputes b1 and rms because both depend on it.
		 */
		public void menuMousePressed(Menu menu) {
			if (!menu.isMenuShown()) {
				applet.currentFunct = functionMenu.getChosenString();
				b1 = getB(w);
				rms = getRMS(w);
				rmsStr = U.places2.format(rms);
				showHorizontalLine = false;
				pl.clear();
				repaint();
			}
		}
		
		/**
		 * Order matters here. The area is cleared, the controls are drawn, and then pl is cleared
		 * and refilled twice: once with the forcing and the solution for solutionGraph, and once
		 * with the RMS curve and overlays for rmsGraph. Each list is drawn right after it is
		 * built.
		 */
		public void paint(Graphics g) {
			U.boxArea(g, 0, 780, 527, 0, U.background);

			solutionGraph.setGraphics(g);
			solutionGraph.draw(pl);

			rmsGraph.setGraphics(g);
			rmsGraph.draw(pl);
			
			wSlider.setGraphics(g);
			wSlider.draw();
			
			backwardButton.setGraphics(g);
			backwardButton.draw();

			forwardButton.setGraphics(g);
			forwardButton.draw();
			
			FontMetrics fm12 = g.getFontMetrics(U.sys12bold);
			FontMetrics fm9  = g.getFontMetrics(U.sys9bold);
			
			{
				// The equation label is laid out piece by piece. offs advances by the measured
				// width of each piece, so changing a font or a piece of text shifts everything to
				// its right.
				int xRef = solutionGraph.getLeft() + 138;
				int yRef = solutionGraph.getTop() - 40;
				
				U.plotText(g, U.sys12bold, "x + ", xRef, yRef, U.yellow);
				int offs = fm12.stringWidth("x + ");
				U.drawPicture("OMEGA", g, xRef + offs + 1, yRef-7, U.yellow);
				U.plotText(g, U.sys9bold, "n", xRef + offs + 13, yRef+3, U.yellow);
				U.plotText(g, U.sys9bold, "2", xRef + offs + 13, yRef-6, U.yellow);
				offs += Math.max(fm9.stringWidth("n"), fm9.stringWidth("2"))+13;
				U.plotText(g, U.sys12bold, "x = ", xRef + offs + 2, yRef, U.yellow);
				offs += fm12.stringWidth("x = ") + 2;
				U.drawPicture("OMEGA", g, xRef + offs + 2, yRef-7, U.yellow);
				U.plotText(g, U.sys9bold, "n", xRef + offs + 13, yRef+3, U.yellow);
				U.plotText(g, U.sys9bold, "2", xRef + offs + 13, yRef-6, U.yellow);
				offs += Math.max(fm9.stringWidth("n"), fm9.stringWidth("2"))+13;
				U.plotText(g, U.sys12bold, "f(t)", xRef + offs + 6, yRef, U.yellow);
				// The two small dots above the leading x mark it as a second derivative.
				g.fillOval(xRef, yRef-12, 3, 3);
				g.fillOval(xRef+5, yRef-12, 3, 3);
			}
			
			{
				U.plotText(g, U.sys12bold, "RMS", rmsGraph.getLeft()-14, rmsGraph.getTop()-10, U.yellow);
				U.drawPicture("OMEGA", g, rmsGraph.getRight()+9, rmsGraph.getBottom()-5, U.litegray);
				U.plotText(g, U.sys9bold, "n", rmsGraph.getRight()+20, rmsGraph.getBottom()+5, U.litegray);
				int offs = Math.max(fm12.stringWidth("t ="), fm12.stringWidth("x ="));
				U.rightText(g, U.sys12bold, "t =", rmsGraph.getLeft() + offs, rmsGraph.getBottom() + 90, U.litegray);
				U.rightText(g, U.sys12bold, "x =", rmsGraph.getLeft() + offs, rmsGraph.getBottom() + 110, U.litegray);
			}
			
			pl.clear();
			plotF(g);
			plotSolution(solutionGraph, U.yellow);
			solutionGraph.setGraphics(g);
			solutionGraph.draw(pl);

			// The flag is set again here from the mouse position on every paint, before it is read
			// below.
			if (rmsGraph.isMouseInside()) {
				U.plotText(g, U.sys12bold, "RMS = "+rmsStr, rmsGraph.getLeft()-5, solutionGraph.getTop()-40, U.yellow);
				showHorizontalLine = true;
			}
			else {
				showHorizontalLine = false;
			}
		
			pl.clear();
			plotRMS(rmsGraph, U.litegray);
			
			if (showHorizontalLine) {
				U.addClippedLine(rmsGraph, pl, 0., rms, 6., rms, U.yellow);
				U.addClippedLine(solutionGraph, pl, -2., rms, 2., rms, U.yellow);
			}
			
			if (solutionGraph.isMouseInside()) {
				U.addLine(solutionGraph, pl, solutionGraph.getxMin(), ypos, solutionGraph.getxMax(), ypos, U.litegray);
				U.addLine(solutionGraph, pl, xpos, solutionGraph.getyMin(), xpos, solutionGraph.getyMax(), U.litegray);
				U.plotText(g, U.sys12bold, tString, rmsGraph.getLeft() + Math.max(fm12.stringWidth("t ="), fm12.stringWidth("x =")) + 4, rmsGraph.getBottom() + 90, U.litegray);
				U.plotText(g, U.sys12bold, xString, rmsGraph.getLeft() + Math.max(fm12.stringWidth("t ="), fm12.stringWidth("x =")) + 4, rmsGraph.getBottom() + 110, U.litegray);
				int offs = fm12.stringWidth(tString) + (rmsGraph.getLeft() + Math.max(fm12.stringWidth("t ="), fm12.stringWidth("x =")) + 3);
				U.drawPicture("PI", g, offs + 4, rmsGraph.getBottom() + 90 - 8, U.litegray);
			}
			
			rmsGraph.setGraphics(g);
			rmsGraph.draw(pl);
			
			functionMenu.setGraphics(g);
			functionMenu.draw();
		}
		
		/**
		 * Samples one point per pixel column, from the left edge to the right edge inclusive, and
		 * joins them with pixel-space segments. Only the sine code evaluates getF(π·x); any other
		 * code gives a flat line at zero.
		 */
		public void plotFunction(Graph graph, int functionCode, Graphics g, Color color) {
			g.setColor(color);

			int xPix = graph.getLeft();
			int oldXPix = xPix;
			double oldx = graph.getxFromPix(oldXPix);
			double y = 0.0;
			
			if (functionCode==FUNCT_SINE) {
				y = getF(PI*oldx);
			}
			else {
				y = 0.0;
			}
			int oldYPix = graph.getyPix(y);
			xPix++;
			
			while(xPix<=graph.getRight()) {
				int newXPix = xPix;
				double newx = graph.getxFromPix(xPix);
				double newy = 0.0;
				if (functionCode==FUNCT_SINE) {
					newy = getF(PI*newx);
				}
				else {
					newy = 0.0;
				}
				int newYPix = graph.getyPix(newy);
				pl.add(new LineSegment(oldXPix, oldYPix, newXPix, newYPix, color));
				oldXPix = newXPix;
				oldYPix = newYPix;
				xPix++;
			}
		}

		/**
		 * Zero counts as positive and gives 1.
		 */
		double sign(double x) {
			if (x>=0)
				return 1.;
			else
				return -1.;
		}
		
		// Negative x is shifted up by 2*PI before taking the remainder
		double mod(double x, double y) {
			// For x in [-2π, 0) the shifted value is non-negative, so the result lies in [0, y).
			// For example, mod(-π/2, 2π) = 1.5π.
			if (x>=0)
				return x % y;
			else
				return (x+PI_MUL_2) % y;
		}

		/**
		 * Only the sine forcing is sampled through getF. The other three waveforms are drawn as
		 * fixed line pieces in plot units.
		 */
		public void plotF(Graphics g) {
			if (applet.currentFunct == FUNCT_SINE) {
				drawSineWave(g);
			}
			else if (applet.currentFunct == FUNCT_SQUARE) {
				drawSquareWave();
			}
			else if (applet.currentFunct == FUNCT_SAWTOOTH) {
				drawSawToothWave();
			}
			else {
				drawImpulseTrain(g);
			}
		}
		
		public void drawSineWave(Graphics g) {
			plotFunction(solutionGraph, FUNCT_SINE, g, U.cyan);
		}
	
		/**
		 * The wave is +1 on [-2,-1] and [0,1] and -1 on [-1,0] and [1,2], with vertical jumps at
		 * each whole t, so its period is 2 plot units, which is 2π.
		 */
		public void drawSquareWave() {
			U.addLine(solutionGraph, pl, -2., -1., -2., 1., U.cyan);
			U.addLine(solutionGraph, pl, -2., 1., -1., 1., U.cyan);
			U.addLine(solutionGraph, pl, -1., 1., -1., -1., U.cyan);
			U.addLine(solutionGraph, pl, -1., -1., 0., -1., U.cyan);
			U.addLine(solutionGraph, pl, 0., -1., 0., 1., U.cyan);
			U.addLine(solutionGraph, pl, 0., 1., 1., 1., U.cyan);
			U.addLine(solutionGraph, pl, 1., 1., 1., -1., U.cyan);
			U.addLine(solutionGraph, pl, 1., -1., 2., -1., U.cyan);
			U.addLine(solutionGraph, pl, 2., -1., 2., 1., U.cyan);
		}
	
		/**
		 * The wave ramps from -π/2 to π/2 across each interval of width 2 centred on an even t and
		 * drops back at t = ±1.
		 */
		public void drawSawToothWave() {
			U.addLine(solutionGraph, pl, -2., 0., -1., PI_DIV_2, U.cyan);
			U.addLine(solutionGraph, pl, -1., PI_DIV_2, -1., -PI_DIV_2, U.cyan);
			U.addLine(solutionGraph, pl, -1., -PI_DIV_2, 1., PI_DIV_2, U.cyan);
			U.addLine(solutionGraph, pl, 1., PI_DIV_2, 1., -PI_DIV_2, U.cyan);
			U.addLine(solutionGraph, pl, 1., -PI_DIV_2, 2., 0., U.cyan);
		}
	
		/**
		 * The spikes alternate up and down at each whole t and run to ±6, the plot's y limits. The
		 * arrowheads sit 2 pixels inside those edges.
		 */
		public void drawImpulseTrain(Graphics g) {
			U.addLine(solutionGraph, pl, -2., 0., 2., 0., U.cyan);
			
			U.addLine(solutionGraph, pl, -2., 0., -2., 6., U.cyan);
			arrowUp(solutionGraph.getxPix(-2.), solutionGraph.getyPix( 6.)+2);
			
			U.addLine(solutionGraph, pl, -1., 0., -1., -6., U.cyan);
			arrowDown(solutionGraph.getxPix(-1.), solutionGraph.getyPix(-6.)-2);
			
			U.addLine(solutionGraph, pl,  0., 0.,  0., 6., U.cyan);
			arrowUp(solutionGraph.getxPix(0.), solutionGraph.getyPix(6.)+2);
		
			U.addLine(solutionGraph, pl,  1.,  0., 1., -6., U.cyan);
			arrowDown(solutionGraph.getxPix(1.),solutionGraph.getyPix(-6.)-2);
		
			U.addLine(solutionGraph, pl,  2.,  0., 2., 6., U.cyan);
			arrowUp(solutionGraph.getxPix(2.), solutionGraph.getyPix(6.)+2);
		}
	
		/**
		 * Three V shapes stacked one pixel apart thicken the head. The tip is at (x, y) and the
		 * arms rise by arrowW, since screen y grows downward.
		 */
		public void arrowDown(int x, int y) {
			int arrowW = 4;
			
			pl.add(new LineSegment(x-arrowW, y-arrowW,   x, y, U.cyan));
			pl.add(new LineSegment(x, y,   x+arrowW, y-arrowW, U.cyan));	

			pl.add(new LineSegment(x-arrowW, y-arrowW+1,   x, y+1, U.cyan));
			pl.add(new LineSegment(x, y + 1,   x+arrowW, y-arrowW+1, U.cyan));	

			pl.add(new LineSegment(x-arrowW, y-arrowW+2,   x, y+2, U.cyan));
			pl.add(new LineSegment(x, y+2,   x+arrowW, y-arrowW+2, U.cyan));	
		}
		
		/**
		 * This mirrors arrowDown: the arms hang arrowW pixels below the tip and the copies step
		 * upward.
		 */
		public void arrowUp(int x, int y) {
			int arrowW = 4;
			
			pl.add(new LineSegment(x-arrowW, y+arrowW,   x, y, U.cyan));
			pl.add(new LineSegment(x, y,   x+arrowW, y+arrowW, U.cyan));

			pl.add(new LineSegment(x-arrowW, y+arrowW-1,   x, y-1, U.cyan));
			pl.add(new LineSegment(x, y-1,   x+arrowW, y+arrowW-1, U.cyan));

			pl.add(new LineSegment(x-arrowW, y+arrowW-2,   x, y-2, U.cyan));
			pl.add(new LineSegment(x, y-2,   x+arrowW, y+arrowW-2, U.cyan));
		}
	
		public double getF(double omegat) {
			double f = 0.0;
			
			switch (applet.currentFunct) {
			
			case FUNCT_SINE:
				f = Math.sin(omegat);
				break;
			
			case FUNCT_SQUARE:
				// For ωt ≥ 0, π minus a value in [0, π/2) is positive, giving +1. For negative ωt
				// the argument is below -π, giving -1.
				f = sign( sign(omegat)*PI - mod(omegat, PI_DIV_2) );
				break;
			
			case FUNCT_SAWTOOTH:
				f = ( mod(omegat-PI,PI_DIV_2) - sign(omegat-PI)*PI )/2.;
				break;
			
			case FUNCT_IMPULSE:
				f = 0.0;
				break;
			}
			
			return f;
		}
	
		// BIG_NUM stands in for an unbounded coefficient
		public double getB(double w) {
			double b = 0.0;
			double w0 = 1.0;
			// Both flags are true at w = 0, so the square and impulse cases give 0 there and the
			// sawtooth case gives BIG_NUM.
			boolean wPosIntegral = (w % 1.0 == 0.0),
					wEven = (w % 2.0 == 0.0);
			
			switch (applet.currentFunct) {
			
			case FUNCT_SINE:
				// For example, w = 3.5 gives 12.25/11.25 ≈ 1.0889.
				if (w != w0)
					b = w*w/(w*w-w0*w0);
				else
					b = BIG_NUM;
				break;
			
			case FUNCT_SQUARE:
				if (!wPosIntegral)
					b = (Math.cos(PI*w)-1.)/Math.sin(PI*w);
				else {
					if (wEven)
						b = 0.;
					else
						b = BIG_NUM;
				}
				break;
			
			case FUNCT_SAWTOOTH:
				if (!wPosIntegral)
					b = PI/Math.sin(PI*w);
				else
					b = BIG_NUM;
				break;
			
			case FUNCT_IMPULSE:
				if (!wPosIntegral) 
					b = Math.cos(PI*w-w0)/Math.sin(PI*w);
				else {
					if (wEven)
						b = 0.;
					else
						b = BIG_NUM;
				}
				break;
			}
			
			return b;
		}
	
		/**
		 * Works like plotFunction, but it samples in plot units and clips each segment, because
		 * the response can exceed the y range near large b1.
		 */
		public void plotSolution(Graph graph, Color color) {
			int xPix = graph.getLeft();
			int oldXPix = xPix;
			double oldX = graph.getxFromPix(oldXPix);
			double oldY = getSolution(PI*oldX);
			xPix++;
			
			while(xPix<=graph.getRight()) {
				int newXPix = xPix;
				double newX = graph.getxFromPix(newXPix);
				double newY = getSolution(PI*newX);
				U.addClippedLine(graph, pl, oldX, oldY, newX, newY, color);
				oldX = newX;
				oldY = newY;
				xPix++;
			}
		}

		public double getSolution(double omegat) {	
			double y = 0.0;

			switch (applet.currentFunct) {

			case FUNCT_SINE:
				y = b1 * Math.sin(omegat);
				break;
			
			case FUNCT_SQUARE: {
				// modt lies in [0, 2π) for ωt ≥ -2π. The second half-period reuses the first-half
				// formula at ωt−π and negates it, which makes the curve antisymmetric across each
				// half-period.
				double modt = mod(omegat, PI_MUL_2);
				if (modt >= 0. && modt < PI) {
					y = 1.0 - Math.cos(w*modt) + b1 * Math.sin(w*modt);
					break;
				}
				else if (modt >= PI && modt < PI_MUL_2) {
					omegat = mod(omegat-PI, PI_MUL_2);
					y = -( 1.0 - Math.cos(w*omegat) + b1 * Math.sin(w*omegat) );
					break;
				}
				// Reached only if modt falls in neither half; y then stays 0.
				break;
			}
			
			// Shifting negative omegat first keeps omegat-PI ≥ -π, so one shift in mod is enough.
			// wrappedt is omegat wrapped into [-π, π): 0.5π stays 0.5π, 1.5π becomes -0.5π.
			case FUNCT_SAWTOOTH:
				if (w > 0) {
					if (omegat < 0) omegat += PI_MUL_2;
					double wrappedt = mod(omegat-PI,PI_MUL_2) - PI;
					y = ( wrappedt - b1 * Math.sin( w*wrappedt ) ) / 2.;
				}
				else 
					y = 0.;
				// At w = 0 the response is set to 0 without evaluating b1.
				break;
			
			case FUNCT_IMPULSE: {
				double modt = mod(omegat, PI_MUL_2);
				// Past π the time is reflected to 2π − modt. For example, ωt = 1.5π gives
				// mod(-1.5π, 2π) = 0.5π, so each period is symmetric about its middle.
				if (modt<=PI) {
					y = w/(2.0*Math.cos(PI*w/2.0))*Math.sin(w*modt-PI*w/2.0);
				}
				else if (modt>PI) {
					omegat = mod(-omegat, PI_MUL_2);
					y = w/(2.0*Math.cos(PI*w/2.0))*Math.sin(w*omegat-PI*w/2.0);
				}
				break;
			}
			}
			
			return y;
		}
	
		/**
		 * Each pixel column is treated as a frequency and plotted against getRMS at that
		 * frequency. A yellow stem and a dot then mark the current w, and the dot is added only
		 * when its pixel row lies between the graph's top and bottom.
		 */
		public void plotRMS(Graph graph, Color color) {
			int xPix = graph.getLeft();
			int oldXPix = xPix;
			double oldX = graph.getxFromPix(oldXPix);
			double oldY = getRMS(oldX);
			
			xPix++;
			while(xPix<=graph.getRight()) {
				int newXPix = xPix;
				double newX = graph.getxFromPix(newXPix);
				double newY = getRMS(newX);
				U.addClippedLine(graph, pl, oldX, oldY, newX, newY, color);
				oldX = newX;
				oldY = newY;
				xPix++;
			}

			double x = this.w;
			double y = getRMS(x);
			U.addClippedLine(graph, pl, x, 0., x, y, U.yellow);

			int pixX = graph.getxPix(x);
			int pixY = graph.getyPix(y);
			if ((pixY >= graph.getTop()) && (pixY <= graph.getBottom()))
				pl.add(new Point(pixX, pixY, U.yellow));
		}

		/**
		 * Its w parameter hides the field, and b is computed locally from getB(w), so sweeping
		 * frequencies in plotRMS never changes b1. Each case uses ωt = πw. The w > 0 guards keep
		 * the terms that divide by w or ωt from running at zero. The final division by √2 and the
		 * absolute value apply to every case, so the result is never negative.
		 */
		public double getRMS(double w) {
			double rms = 0.0;

			double omegat = PI*w, b = getB(w);

			switch (applet.currentFunct) {
			
			case FUNCT_SINE:
				rms = b;
				break;
			
			case FUNCT_SQUARE:
				if (w > 0)
					rms = Math.sqrt(2./PI * ( 
									(3. + b*b)*PI_DIV_2 
								  + -2./w*Math.sin(omegat)
								  + 2.*b/w*(1.0 - Math.cos(omegat))
								  + (1.0 - b*b)/(4.0*w) * Math.sin(2.0*omegat)
								  +  - b/(2.0*w) * (1.0 - Math.cos(2.0*omegat))
										)
							);
				else
					rms = 0.;
				break;
			
			case FUNCT_SAWTOOTH:
				if (w > 0)
					rms = Math.sqrt( 2./PI * ( 
								10.335425560099939 
							  + b*b*PI/2.
							  + 2.*b*PI/w*Math.cos(omegat)
							  + -2.*b/(w*w)*Math.sin(omegat)
							  + -b*b/(4.*w)*Math.sin(2.*omegat)
									)
							) / 2.;
				else
					rms = 0.;
				break;
			
			case FUNCT_IMPULSE:
				if (w > 0) 
					rms = Math.sqrt((1.0-Math.sin(omegat)/omegat)) * ( w / (2.0 * Math.abs( Math.cos(PI*w/2.0) ) ) );
				else
					rms = 0.;
				break;
			}
			
			return Math.abs(rms/SQRT_2);
		}
	}

}
