/*
 * Holds a value between min and max and shows it as a knob on a track across the control's width,
 * with ticks and numbers below. A press or drag converts the mouse's x to a value clamped to the
 * range, then calls the panel's slider handler, which sees the new value. draw takes its ticks and
 * numbers from Graph.multiples.
 */
import java.awt.Color;
import java.text.DecimalFormat;

/**
 * A horizontal slider with ticks and numbers; a press or a drag sets its value from the mouse's x.
 */
public class Slider extends Control {
	private double min = 0., max = 1., value = 0., smallTick, largeTick, labelStep;
	/**
	 * Used for every number; setLabelDecimalDigits fixes how many decimals each shows, none until
	 * it is called.
	 */
	private final DecimalFormat format = new DecimalFormat("0");
	private int hValueOffset = 0;
	private boolean formatZero = false;
	private Color color = U.litegray;

	public Slider(ToolPanel panel) {
		super(panel);
	}

	public void setMin(double min) { this.min = min; }
	public void setMax(double max) { this.max = max; }
	public double getMin() { return min; }
	public double getMax() { return max; }
	public void setValue(double value) { this.value = value; }
	public double getValue() { return value; }
	public void setLabelStep(double step) { labelStep = step; }
	public void setHValueOffset(int offset) { hValueOffset = offset; }
	public void setColor(Color color) { this.color = color; }

	public void setTickStep(double small, double large) {
		smallTick = small;
		largeTick = large;
	}

	public void setLabelDecimalDigits(int digits) {
		format.setMinimumFractionDigits(digits);
		format.setMaximumFractionDigits(digits);
	}

	// When set, 0 is written "0" whatever the decimal digits.
	public void setFormatZero(boolean formatZero) {
		this.formatZero = formatZero;
	}

	private int getPix(double v) {
		// With min 0, max 6 and width 150, value 1.8 maps to left + 45.
		return getLeft() + (int) Math.round((v-min)/(max-min)*getWidth());
	}

	// The knob overhangs each end of the track by 3 pixels, and a press there counts too.
	public boolean isInside(int x, int y) {
		return x >= getLeft()-3 && x <= getRight()+3 && y >= getTop() && y <= getBottom();
	}

	private void setValueFromPix(int x) {
		// Clamping covers the overhang and drags past the ends: with the range above, x = left +
		// 190 gives 7.6, held to 6.
		value = Math.max(min, Math.min(max, min + (x-getLeft())*(max-min)/getWidth()));
	}

	public void mousePressed(int x, int y) {
		setValueFromPix(x);
		panel.sliderMousePressed(this);
	}

	public void mouseDragged(int x, int y) {
		setValueFromPix(x);
		panel.sliderMouseDragged(this);
	}

	public void draw() {
		int track = getTop() + 5;
		g.setColor(color);
		g.fillRect(getLeft(), track, getWidth(), 2);
		for (double v: Graph.multiples(min, max, smallTick))
			g.drawLine(getPix(v), track+8, getPix(v), track+10);
		for (double v: Graph.multiples(min, max, largeTick))
			g.drawLine(getPix(v), track+8, getPix(v), track+12);
		for (double v: Graph.multiples(min, max, labelStep)) {
			// With two digits 0 would show as 0.00; formatZero writes it as 0 instead.
			String s = (formatZero && v == 0.) ? "0" : format.format(v);
			int xPix = getPix(v) - g.getFontMetrics(U.sys9bold).stringWidth(s)/2 + hValueOffset;
			U.plotText(g, U.sys9bold, s, xPix, getBottom(), color);
		}
		// The knob is 7 pixels wide centred on the value's pixel and 12 tall, filled in the
		// slider's colour and outlined in white.
		g.fillRect(getPix(value)-3, getTop(), 7, 12);
		g.setColor(U.white);
		g.drawRect(getPix(value)-3, getTop(), 7, 12);
	}
}
