/*
 * Runs against one NE process per class, started in login with the 644 data file and shared by all
 * tests through the static vne, so changes made by one test stay on the NE for the next. After
 * each test, close disposes every showing ControlDialog so the next lookup finds only its own
 * dialog. Tests open views through Ver5Run.open, press buttons, and then check the NE over a
 * separate TL1 session, the view's labels, or console output captured by LoginRun.printedWhile.
 */
package com.talnoTec.pcgui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dalmetro.metalight.IService;
import com.dalmetro.pcgui.comp.DialogTextFieldDecimal;
import com.dalmetro.pcgui.LoginRun;
import com.talnoTec.metalight.MetaLightNE;
import com.talnoTec.pcgui.view.config.CardView;
import com.talnoTec.pcgui.view.config.ML50View;
import com.talnoTec.pcgui.view.config.ServiceTestListView;

import java.awt.Window;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** Ver5 on its 64x unit: the SFP card (its Ethernet port was not read) and the service test list (no service). */
public class Ver5UnitsTest {

	private static final List<Process> standIns = new ArrayList<>();
	private static VersionNetworkElement vne;

	@BeforeClass
	public static void login() throws Exception {
		vne = Ver5Run.login(standIns, new File("../../stubs/nestandin/talnoTec-644.txt").getAbsolutePath());
	}

	@AfterClass
	public static void stop() {
		standIns.forEach(Process::destroy);
	}

	@After
	public void close() throws Exception {
		// Disposing runs on the event thread; a dialog left open by a failed step would otherwise
		// be found by LoginRun.window in the next test.
		SwingUtilities.invokeAndWait(() -> {
			for (Window w : Window.getWindows())
				if (w.isShowing() && w instanceof ControlDialog)
					w.dispose();
		});
	}

	/**
	 * Equipment > Card SFP shows the SFP with its Ethernet port ETH-5 (a NullPointerException in CardView before), and its
	 * SFP channel details close on OK (an unimplemented performEdit threw).
	 */
	@Test
	public void sfpCardShowsWithItsEthernetPort() throws Exception {
		// Everything printed during the block is returned, and the assertion after it fails if any
		// of it mentions Exception, catching errors that are only printed rather than thrown into
		// the test.
		String printed = LoginRun.printedWhile(() -> {
			Ver5Run.open(vne, "Card SFP", CardView.class);
			// Fixed pauses give background reads time to run and print before capture ends, since
			// the absence of an error cannot be waited for as a condition.
			Thread.sleep(2000);
			assertTrue(LoginRun.press("SFP channel details"));
			LoginRun.waitFor("details", () -> LoginRun.window(ControlDialog.class) != null, 20);
			ControlDialog details = LoginRun.window(ControlDialog.class);
			SwingUtilities.invokeAndWait(() -> LoginRun.press(details, "OK"));
			LoginRun.waitFor("details closed", () -> !details.isShowing(), 20);
			Thread.sleep(1000);
		});
		assertFalse(printed, printed.contains("Exception"));
		assertTrue(((MetaLightNE) vne.getMetaLightNE()).getSFP(1, 1).getEthernetPort().isEnabled());
	}

	/** Equipment > ML50 ML600, the unit's own card, shows its status and serial number (UEQ and no value before: no EQPT record). */
	@Test
	public void unitCardShowsItsInventory() throws Exception {
		ML50View view = Ver5Run.open(vne, "ML50 ML600", ML50View.class);
		// Each expected label text is waited for on its own, so a failure message names the value
		// that never appeared.
		for (String value : new String[] { "ACTIVE", "6001" })
			LoginRun.waitFor(value, () -> Ver5Run.component(view, JLabel.class, l -> value.equals(l.getText())) != null, 20);
	}

	/**
	 * L2 prio > Init and L3 prio > Init put back the ML600 card's defaults (INIT-L2INPRIO::ML600 was IENE, INIT-L3INPRIO
	 * IICM), HSL-1 > Start > Yes starts its BW restore (START-BWRESTORE was IICM): each with no error box.
	 */
	@Test
	public void initThePrioritiesAndStartTheBwRestore() throws Exception {
		// Both priority tables are first set away from their defaults on the NE, so the later
		// reads can show the defaults only if Init reached the NE.
		ne("ED-L2INPRIO::ML600:3:::HHH=0;");
		ne("ED-L3INPRIO::ML600:3:::HHH=0;");
		// Each step holds the menu entry, the read command and the text that the read must contain
		// once the defaults are back.
		for (String[] step : new String[][] { { "L2 prio", "RTRV-L2INPRIO:::3;", "ML600,HHH=7," }, { "L3 prio", "RTRV-L3INPRIO:::3;", "ML600,HHH=56&" } }) {
			com.talnoTec.pcgui.view.ConfigView view = Ver5Run.open(vne, step[0], com.talnoTec.pcgui.view.ConfigView.class);
			SwingUtilities.invokeAndWait(() -> assertTrue(LoginRun.press(view, "Init")));
			LoginRun.waitFor("the defaults of " + step[0], () -> ne(step[1]).contains(step[2]), 20);
		}
		com.talnoTec.pcgui.view.ConfigView hsl = Ver5Run.open(vne, "COHSL HSL-1", com.talnoTec.pcgui.view.ConfigView.class);
		SwingUtilities.invokeAndWait(() -> assertTrue(LoginRun.press(hsl, "Start")));
		LoginRun.pressWhenShown("Yes");
		LoginRun.waitFor("BW restore started", () -> ne("RTRV-HSL::HSL-1:3;").contains("BWRESTORE"), 20);
		Thread.sleep(2000);
		assertNull("error box", Ver5Run.errorBox());
	}

	/** The NE's answer to a command on a session of its own. */
	private static String ne(String command) {
		try {
			return Ver5Run.tl1(vne.getKey(), command);
		} catch (Exception e) {
			// An empty answer on failure makes the contains checks in the waits false, so they
			// retry instead of throwing.
			return "";
		}
	}

	/** MEF > Service test list: Edit opens SERV-1's test (a NullPointerException, no service, before), Add offers SERV-2. */
	@Test
	public void serviceTestEditAndAddOpen() throws Exception {
		ServiceTestListView view = Ver5Run.open(vne, "Service test list", ServiceTestListView.class);
		JTable table = Ver5Run.component(view, JTable.class, t -> true);
		LoginRun.waitFor("service test", () -> table.getRowCount() == 1, 20);
		SwingUtilities.invokeAndWait(() -> table.setRowSelectionInterval(0, 0));
		for (String button : new String[] { "Edit", "Add" }) {
			String service = button.equals("Edit") ? "SERV-1" : "SERV-2";
			String printed = LoginRun.printedWhile(() -> {
				assertTrue(button, LoginRun.press(button));
				LoginRun.waitFor("dialog of " + button, () -> LoginRun.window(ControlDialog.class) != null, 20);
				Thread.sleep(1000);
			});
			assertFalse(printed, printed.contains("Exception"));
			@SuppressWarnings("rawtypes")
			JComboBox services = Ver5Run.component(LoginRun.window(ControlDialog.class), JComboBox.class, c -> c.getSelectedItem() instanceof IService);
			assertTrue(button, services != null && ((IService) services.getSelectedItem()).getServiceId().equals(service));
			// Closing between the two buttons makes the next LoginRun.window lookup find the new
			// dialog, not this one.
			close();
		}
	}

	/** Service test list > Edit, an objective cleared, OK: an error box asks for it (a NumberFormatException before). */
	@Test
	public void serviceTestEditWithAnEmptyObjectiveShowsAnError() throws Exception {
		ServiceTestListView view = Ver5Run.open(vne, "Service test list", ServiceTestListView.class);
		JTable table = Ver5Run.component(view, JTable.class, t -> true);
		LoginRun.waitFor("service test", () -> table.getRowCount() == 1, 20);
		SwingUtilities.invokeAndWait(() -> table.setRowSelectionInterval(0, 0));
		assertTrue(LoginRun.press("Edit"));
		LoginRun.waitFor("edit dialog", () -> LoginRun.window(ControlDialog.class) != null, 20);
		ControlDialog dialog = LoginRun.window(ControlDialog.class);
		DialogTextFieldDecimal objective = Ver5Run.component(dialog, DialogTextFieldDecimal.class, f -> f.isEnabled());
		SwingUtilities.invokeAndWait(() -> objective.setText(""));
		String printed = LoginRun.printedWhile(() -> {
			// The press is queued with invokeLater, so this thread is not held by it and can go on
			// to wait for the error box.
			SwingUtilities.invokeLater(() -> LoginRun.press(dialog, "OK"));
			LoginRun.waitFor("error box", () -> Ver5Run.errorBox() != null, 20);
			SwingUtilities.invokeAndWait(() -> Ver5Run.errorBox().dispose());
		});
		// Only uncaught exceptions are checked here, since the JVM prints those starting with
		// Exception in thread.
		assertFalse(printed, printed.contains("Exception in thread"));
	}
}
