/*
 * Checks the System view's Config dialog twice. The first edit turns the sealing current on and is
 * verified both on the NE over TL1 and in the view's label. The second sets total rate to 64x80,
 * which the dialog refuses with a message, keeping the dialog open and leaving the NE's TOTALRATE
 * unchanged. config, sys, shown and holds are the shared helpers: they open the dialog, query the
 * NE, and search the showing windows for text.
 */
package com.belreNex.pcgui;

import static org.junit.Assert.assertTrue;

import com.belreNex.mlenum.TotalRateType;
import com.belreNex.pcgui.view.config.SystemView;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.pcgui.LoginRun;

import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.After;
import org.junit.Test;

/**
 * The System view's Config dialog sends its edit to the NE and the view's refresh shows it; a total rate
 * the dialog refuses (64x80 while an HSL is not in diagnostics) brings its message and reaches no NE.
 */
public class SystemConfigDialogTest {

	/**
	 * Filled by Ver4Run.login with the NE processes it starts; destroyed after each test.
	 */
	private final List<Process> standIns = new ArrayList<>();

	@After
	public void stop() {
		standIns.forEach(Process::destroy);
	}

	@Test
	public void editReachesTheNeAndACheckedValueIsRefused() throws Exception {
		VersionNetworkElement vne = Ver4Run.login(standIns);
		SystemView system = Ver4Run.open(vne.getTopFrame(), "System", SystemView.class);
		// The value label is found through Ver4Run.after with its caption and is then polled for
		// its text.
		JLabel seal = (JLabel) Ver4Run.after(system, "Sealing current");
		LoginRun.waitFor("sealing current off", () -> "Off".equals(seal.getText()), 20);

		ControlDialog dialog = config();
		// The combo box is set on the event thread before OK is pressed.
		SwingUtilities.invokeAndWait(() -> ((JComboBox<?>) Ver4Run.after(dialog, "Sealing current")).setSelectedItem(BoolYN.YES));
		assertTrue(LoginRun.press("OK"));
		// The NE's record is polled before the view, so a send that failed is told apart from a
		// view that failed to refresh.
		LoginRun.waitFor("NE holds the edit", () -> sys(vne).contains("SEALCURR=Y"), 20);
		LoginRun.waitFor("view refreshed", () -> "On".equals(seal.getText()), 20);

		ControlDialog refused = config();
		SwingUtilities.invokeAndWait(() -> ((JComboBox<?>) Ver4Run.after(refused, "Total rate")).setSelectedItem(TotalRateType._64x80));
		assertTrue(LoginRun.press("OK"));
		// The message is searched in every showing window, as the refusal may come in a separate
		// dialog.
		LoginRun.waitFor("error message", () -> shown("All HSLs must be in diagnostics to set the total rate to 64x80."), 20);
		assertTrue("the dialog stays open", refused.isShowing());
		// TOTALRATE is still 56x89, so the refused value never reached the NE.
		assertTrue(sys(vne).contains("TOTALRATE=56x89"));
	}

	/**
	 * Opens the Config dialog and returns the ControlDialog window found, after Ver4Run.idle and
	 * the press.
	 */
	private static ControlDialog config() throws Exception {
		Ver4Run.idle();
		assertTrue(LoginRun.press("Config"));
		LoginRun.waitFor("config dialog", () -> LoginRun.window(ControlDialog.class) != null, 20);
		return LoginRun.window(ControlDialog.class);
	}

	/**
	 * Any failure gives an empty string, which holds neither expected value, so the polls that use
	 * it simply retry.
	 */
	private static String sys(VersionNetworkElement vne) {
		try {
			return Ver4Run.tl1(vne.getKey(), "RTRV-SYS:::3;");
		} catch (Exception e) {
			return "";
		}
	}

	/** True when a showing window holds a label or text with the given text. */
	private static boolean shown(String text) {
		// All showing windows are searched, not only the dialog that was pressed.
		for (Window w : Window.getWindows())
			if (w.isShowing() && holds(w, text))
				return true;
		return false;
	}

	/**
	 * A JLabel must match exactly, while a text component need only contain the text, since a
	 * message may wrap or carry more text.
	 */
	private static boolean holds(java.awt.Container c, String text) {
		for (java.awt.Component child : c.getComponents())
			if (child instanceof JLabel && text.equals(((JLabel) child).getText())
					|| child instanceof JTextComponent && ((JTextComponent) child).getText().contains(text)
					|| child instanceof java.awt.Container && holds((java.awt.Container) child, text))
				return true;
		return false;
	}
}
