package com.belreNex.pcgui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.belreNex.pcgui.view.config.BWProfileView;
import com.belreNex.pcgui.view.config.DMTModeSpecProfilesView;
import com.belreNex.pcgui.view.config.DMTTemplatesView;
import com.belreNex.pcgui.view.config.L2PrioView;
import com.belreNex.pcgui.view.config.L3PrioView;
import com.dalmetro.pcgui.LoginRun;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

/**
 * The 74x unit: the DMT dialogs open with their texts and the PSD mask classes of config/dmtClassLimitMask.xml,
 * MEF > BW profile > Add profile > OK with no profile selected adds the profile, SFP channel details close on OK, and L2 prio
 * and L3 prio > Init put back the card's defaults.
 */
public class Ver4Unit744Test {

	/**
	 * Child processes started by Ver4Run.login; stop() destroys each one after the test so none
	 * outlives it.
	 */
	private final List<Process> standIns = new ArrayList<>();

	@After
	public void stop() {
		standIns.forEach(Process::destroy);
	}

	@Test
	public void dmtAddDialogsAndBwProfileAdd() throws Exception {
		VersionNetworkElement vne = Ver4Run.login(standIns, new File("../../stubs/nestandin/belreNex-744.txt"));
		String printed = LoginRun.printedWhile(() -> {
			// DMT mode spec profiles > Add: Annex A chosen, its limit masks offered (ArrayIndexOutOfBounds without the file)
			press(Ver4Run.open(vne.getTopFrame(), "DMT mode spec profiles", DMTModeSpecProfilesView.class), "Add");
			Dialog add = dialog("DMT Mode Spec Profile");
			JRadioButton annexA = Ver4Run.find(add, JRadioButton.class, b -> "Annex A".equals(b.getText()));
			assertTrue(annexA.isSelected());
			// Passes when some combo box in the dialog has at least one item and its first item
			// prints as D32; the item count check skips empty boxes.
			assertTrue(Ver4Run.find(add, JComboBox.class, c -> c.getItemCount() > 0 && "D32".equals(String.valueOf(c.getItemAt(0)))) != null);
			// The dialog is disposed directly rather than through one of its buttons, so a later
			// lookup by title cannot find it still showing.
			close(add);
			// DMT templates > Add: the profile tabs with their titles (the dialog failed to be built)
			press(Ver4Run.open(vne.getTopFrame(), "DMT templates", DMTTemplatesView.class), "Add");
			Dialog template = dialog("DMT Template");
			// The predicate t -> true takes the first tabbed pane that Ver4Run.find yields; the
			// title of its first tab must be Rate.
			assertEquals("Rate", Ver4Run.find(template, JTabbedPane.class, t -> true).getTitleAt(0));
			close(template);
			// MEF > BW profile > Add profile > OK with none selected (the shaper check threw at getProfileId)
			BWProfileView bw = Ver4Run.open(vne.getTopFrame(), "BW profile", BWProfileView.class);
			JTable table = Ver4Run.find(bw, JTable.class, t -> true);
			// Row count before the add; the wait below expects exactly one more row than this.
			int rows = table.getRowCount();
			// Clearing the selection on the event thread makes OK run with no profile selected,
			// which is the case under test.
			SwingUtilities.invokeAndWait(table::clearSelection);
			// The button text comes from the program's resources, so the press matches whatever
			// language they load.
			press(bw, GlobalResources.getLocalString("BWProfileView.AddProfile"));
			// This only waits for the dialog to show; its handle is not kept because OK is pressed
			// in whichever window shows it.
			dialog("Add bandwidth profile");
			assertTrue(LoginRun.press("OK"));
			LoginRun.waitFor("the profile added", () -> table.getRowCount() == rows + 1, 20);
			// Card SFP-1-1 > SFP channel details > OK closes it (an unimplemented performEdit threw)
			press(Ver4Run.open(vne.getTopFrame(), "SFP-1-1", com.belreNex.pcgui.view.config.CardView.class), "SFP channel details");
			// sfpDialog matches any showing dialog whose title contains SFP in any letter case.
			LoginRun.waitFor("SFP channel details", () -> sfpDialog() != null, 20);
			Dialog details = sfpDialog();
			assertTrue(LoginRun.press("OK"));
			// The same dialog object is polled, so a later SFP dialog cannot satisfy the wait.
			LoginRun.waitFor("details closed", () -> !details.isShowing(), 20);
			// L2 prio and L3 prio > Init put back the ML700 card's defaults (INIT-L2INPRIO::ML700 was IENE, INIT-L3INPRIO IICM)
			tl1(vne, "ED-L2INPRIO::ML700:1:::HHH=0&7;");
			tl1(vne, "ED-L3INPRIO::ML700:1:::HHH=0&63;");
			press(Ver4Run.open(vne.getTopFrame(), "L2 prio", L2PrioView.class), "Init");
			press(Ver4Run.open(vne.getTopFrame(), "L3 prio", L3PrioView.class), "Init");
			// Both RTRV answers are polled every 100 ms; tl1 gives an empty string on failure,
			// which never contains the expected text, so a failing command only keeps the wait
			// going.
			LoginRun.waitFor("default priorities", () -> tl1(vne, "RTRV-L2INPRIO:::1;").contains("ML700,HHH=7,")
					&& tl1(vne, "RTRV-L3INPRIO:::1;").contains("ML700,HHH=56&57&58&59&60&61&62&63,"), 20);
			// A MessageDialog still showing at this point fails the test.
			assertNull(LoginRun.window(MessageDialog.class));
		});
		// The captured output is the failure message, so it shows in the report.
		assertFalse(printed, printed.contains("Exception"));
	}

	/** The stand-in's answer to a command on a session of its own, "" when it gives none. */
	private static String tl1(VersionNetworkElement vne, String command) {
		// Any exception becomes an empty string, so the helper can be called inside waitFor
		// conditions, which cannot throw checked exceptions.
		try {
			return Ver4Run.tl1(vne.getKey(), command);
		} catch (Exception e) {
			return "";
		}
	}

	private static Dialog dialog(String title) throws Exception {
		// Waits up to 20 s, lets Ver4Run.idle run, then looks the dialog up again and returns the
		// one showing at that moment.
		LoginRun.waitFor("dialog " + title, () -> showing(title) != null, 20);
		Ver4Run.idle();
		return showing(title);
	}

	/**
	 * Exact title match among showing dialogs; the first match in Window.getWindows order wins,
	 * and null means none.
	 */
	private static Dialog showing(String title) {
		for (Window w : Window.getWindows())
			if (w instanceof Dialog && w.isShowing() && title.equals(((Dialog) w).getTitle()))
				return (Dialog) w;
		return null;
	}

	private static Dialog sfpDialog() {
		// String.valueOf turns a null title into text, so toUpperCase is never called on null.
		for (Window w : Window.getWindows())
			if (w instanceof Dialog && w.isShowing() && String.valueOf(((Dialog) w).getTitle()).toUpperCase().contains("SFP"))
				return (Dialog) w;
		return null;
	}

	private static void close(Dialog d) throws Exception {
		// Disposed on the event thread, and the call returns only once the dispose has run.
		SwingUtilities.invokeAndWait(d::dispose);
	}

	private static void press(Container c, String text) throws Exception {
		// The one-element array lets the lambda running on the event thread hand back
		// LoginRun.press's result; invokeAndWait returns only after it is set.
		boolean[] pressed = { false };
		SwingUtilities.invokeAndWait(() -> pressed[0] = LoginRun.press(c, text));
		assertTrue(text, pressed[0]);
	}
}
