import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * Stands in for the browser or applet viewer that hosted the applet: makes it, calls init(),
 * shows it in a window of its size and calls start().
 */
public class AppletViewer {
	public static void main(String[] args) {
		SwingUtilities.invokeLater(() -> {
			HarmonicFreqRespVarNaturalFreq applet = new HarmonicFreqRespVarNaturalFreq();
			applet.init();
			JFrame frame = new JFrame("HarmonicFreqRespVarNaturalFreq");
			frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
			applet.setPreferredSize(applet.getSize());
			frame.add(applet);
			frame.pack();
			frame.setResizable(false);
			frame.setVisible(true);
			applet.start();
		});
	}
}
