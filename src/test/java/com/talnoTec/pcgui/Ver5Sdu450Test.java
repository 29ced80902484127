package com.talnoTec.pcgui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dalmetro.pcgui.LoginRun;
import com.talnoTec.pcgui.view.config.CardView;

import java.awt.Window;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** The Ver5 NE with a protected SDU-450 (stand-in data talnoTec-erps.txt): views and dialogs that threw. */
public class Ver5Sdu450Test {

	private static final List<Process> standIns = new ArrayList<>();
	private static VersionNetworkElement vne;

	@BeforeClass
	public static void login() throws Exception {
		// The data file is taken from the same directory as Ver5Run.DATA.
		vne = Ver5Run.login(standIns, new File(new File(Ver5Run.DATA).getParentFile(), "talnoTec-erps.txt").getPath());
	}

	@AfterClass
	public static void stop() {
		standIns.forEach(Process::destroy);
	}

	/**
	 * Card MLU (NullPointerException: the chassis type was not read) and Sys protection switch > Test Ethernet peer
	 * (RTRV-PS was IICM; NullPointerException: no port's peer test was read).
	 */
	@Test
	public void cardMluAndTheEthernetPeerTest() throws Exception {
		String printed = LoginRun.printedWhile(() -> {
			Ver5Run.open(vne, "Card MLU", CardView.class);
			// The card view stays current for two seconds before the next screen replaces it.
			Thread.sleep(2000);
			Ver5Run.open(vne, "Sys protection switch", com.talnoTec.pcgui.view.ConfigView.class);
			assertTrue(LoginRun.press("Test Ethernet peer"));
			// Any showing label reading 100FULL passes, in whatever window it is.
			LoginRun.waitFor("the test of ETH-1", () -> shows("100FULL"), 20);
		});
		assertFalse(printed, printed.contains("Exception"));
	}

	/**
	 * Bridge > IGMP shows the NE's snooping settings and its Configure > OK closes (RTRV-IGMP was IICM: the view threw);
	 * Add multicast IP enters a monitor entry on a traffic VLAN (the NE had none: 'needs a traffic VLAN').
	 */
	@Test
	public void igmpViewAndConfigure() throws Exception {
		String printed = LoginRun.printedWhile(() -> {
			com.talnoTec.pcgui.view.ConfigView igmp = Ver5Run.open(vne, "IGMP", com.talnoTec.pcgui.view.config.IGMPView.class);
			// Any showing label reading exactly "2" passes.
			LoginRun.waitFor("robustness", () -> shows("2"), 20);
			assertTrue(LoginRun.press("Configure"));
			LoginRun.waitFor("dialog", () -> LoginRun.window(ControlDialog.class) != null, 20);
			ControlDialog dialog = LoginRun.window(ControlDialog.class);
			SwingUtilities.invokeAndWait(() -> LoginRun.press(dialog, "OK"));
			LoginRun.waitFor("dialog closed", () -> !dialog.isShowing(), 20);
			ControlDialog add = pressFor("Add multicast IP");
			SwingUtilities.invokeAndWait(() -> {
				// The first editable text field in the add dialog gets the address.
				Ver5Run.component(add, javax.swing.JTextField.class, f -> f.isEditable()).setText("224.1.1.1");
				LoginRun.press(add, "OK");
			});
			LoginRun.waitFor("the monitor entry", () -> Ver5Run.rows(igmp).contains("224.1.1.1|100"), 20);
		});
		assertFalse(printed, printed.contains("Exception") || printed.contains("returned with error code"));
	}

	/**
	 * HSL-1 > Config, Sys protection switch > Config, ERPS ring > Edit alarms and Edit VLAN, OK unchanged (ED-HSL-EXT was
	 * IICM; the block time 10 s was refused; the ring, read at login, was not registered by its AID: NullPointerException;
	 * the NE held no ERPS VLAN).
	 */
	@Test
	public void hslProtectionAndRingOkUnchanged() throws Exception {
		// Pairs of tree label and button. Each dialog is confirmed with OK and nothing changed.
		for (String[] step : new String[][] { { "COHSL HSL-1", "Config" }, { "Sys protection switch", "Config" }, { "ERPS ring", "Edit alarms" }, { "ERPS ring", "Edit VLAN" } }) {
			Ver5Run.open(vne, step[0], com.talnoTec.pcgui.view.ConfigView.class);
			ControlDialog dialog = pressFor(step[1]);
			SwingUtilities.invokeAndWait(() -> LoginRun.press(dialog, "OK"));
			// Three seconds for an error box to appear before the checks run.
			Thread.sleep(3000);
			assertNull("error box", Ver5Run.errorBox());
			assertFalse(dialog.isShowing());
		}
	}

	/**
	 * MEF > Service > Add service > OK enters a service with the NE's free rule (the NE held no service:
	 * NullPointerException in the dialog model), and Rule > Add > OK inserts a rule at the head of the NE's list
	 * (INSERT-ARULE was refused), and the rules are read without resending RTRV-ARULE-MA (its timeouts were 60000 zeros).
	 */
	@Test
	public void serviceAddAndRuleAdd() throws Exception {
		String printed = LoginRun.printedWhile(() -> {
			com.talnoTec.pcgui.view.ConfigView services = Ver5Run.open(vne, "Service", com.talnoTec.pcgui.view.config.ServiceSDU4xxView.class);
			LoginRun.waitFor("the NE's service", () -> Ver5Run.rows(services).startsWith("SERV-1|"), 20);
			ControlDialog add = pressFor("Add service");
			SwingUtilities.invokeAndWait(() -> { // a service needs a rule: the first free one
				// The box chosen is the one whose item 1 starts with RULE-. Item 1 is selected,
				// since item 0 is not a rule.
				Ver5Run.component(add, javax.swing.JComboBox.class, c -> c.getItemCount() > 1 && String.valueOf(c.getItemAt(1)).startsWith("RULE-")).setSelectedIndex(1);
				LoginRun.press(add, "OK");
			});
			LoginRun.waitFor("the service added", () -> Ver5Run.rows(services).contains("\nSERV-2|"), 20);
			com.talnoTec.pcgui.view.ConfigView rules = Ver5Run.open(vne, "Rule", com.talnoTec.pcgui.view.config.RuleViewSDU4XX.class);
			// rows ends in a newline and split drops the trailing empty string, so "a|\nb|\n"
			// counts as 2 rows; the Add must make it 3.
			LoginRun.waitFor("the NE's rules", () -> Ver5Run.rows(rules).split("\n").length == 2, 20);
			ControlDialog dialog = pressFor("Add");
			SwingUtilities.invokeAndWait(() -> LoginRun.press(dialog, "OK"));
			LoginRun.waitFor("the rule added", () -> Ver5Run.rows(rules).split("\n").length == 3, 20);
			// the services keep their rules, renumbered, and the program reads them again on the NE's report
			com.talnoTec.pcgui.view.ConfigView again = Ver5Run.open(vne, "Service", com.talnoTec.pcgui.view.config.ServiceSDU4xxView.class);
			// Renderer text is read, not model values, so this checks what the user sees in column
			// 1 of the first two rows.
			LoginRun.waitFor("the services' rules", () -> "RULE-2".equals(shownAt(again, 0, 1)) && "RULE-3".equals(shownAt(again, 1, 1)), 20);
		});
		// the NE answers each command at once: a resend (after Ctrl X) means the program did not wait for the answer
		assertFalse(printed, printed.contains("Exception") || printed.contains("returned with error code") || printed.contains("Sending Ctrl X"));
	}

	/**
	 * ERPS ring > Switch over > OK switches the ring by hand and Release switch over > Yes ends it, as the ring's status
	 * reads (OPR-ERPS and RLS-ERPS were IICM: an error box, the status stayed IDLE).
	 */
	@Test
	public void ringSwitchOverAndRelease() throws Exception {
		com.talnoTec.pcgui.view.ConfigView ring = Ver5Run.open(vne, "ERPS ring", com.talnoTec.pcgui.view.config.ErpsRingView.class);
		javax.swing.JTable table = Ver5Run.component(ring, javax.swing.JTable.class, t -> true);
		// The first ring row is selected before each of the two actions.
		SwingUtilities.invokeAndWait(() -> table.setRowSelectionInterval(0, 0));
		ControlDialog dialog = pressFor("Switch over");
		SwingUtilities.invokeAndWait(() -> LoginRun.press(dialog, "OK"));
		// The first row's first two cells must become ERING-1 and MANUALSWITCH, and later ERING-1
		// and IDLE.
		LoginRun.waitFor("the ring switched", () -> Ver5Run.rows(ring).startsWith("ERING-1|MANUALSWITCH|"), 20);
		SwingUtilities.invokeAndWait(() -> table.setRowSelectionInterval(0, 0));
		assertTrue(LoginRun.press("Release switch over"));
		LoginRun.pressWhenShown("Yes");
		LoginRun.waitFor("the ring released", () -> Ver5Run.rows(ring).startsWith("ERING-1|IDLE|"), 20);
		assertNull("error box", Ver5Run.errorBox());
	}

	/**
	 * Sys protection switch > Protection switch > Yes makes the standby SDU-2 the active one, as the program reads it once it
	 * has logged in again after its switch (SW-TOPROTN-EQPT was IICM: an error box, SDU-1 stayed active).
	 */
	@Test
	public void protectionSwitchMakesTheStandbySduActive() throws Exception {
		Ver5Run.open(vne, "Sys protection switch", com.talnoTec.pcgui.view.config.SystemProtectSwitchView.class);
		assertTrue(LoginRun.press("Protection switch"));
		LoginRun.pressWhenShown("Yes");
		com.dalmetro.pcgui.NetworkElement ne = LoginRun.select(vne.getKey());
		// The session must first leave LOGGED_IN (up to 20 s) and then return to it (up to 120 s),
		// so a check made before the switch has taken effect cannot pass.
		LoginRun.waitFor("logged out", () -> ne.getConnectionViewStatus() != com.dalmetro.pcgui.NEConnectionViewStatus.LOGGED_IN, 20);
		LoginRun.waitFor("logged in again", () -> ne.getConnectionViewStatus() == com.dalmetro.pcgui.NEConnectionViewStatus.LOGGED_IN, 120);
		vne = (VersionNetworkElement) ne.getVerNetworkElement(); // the other tests go on with the new session
		LoginRun.waitFor("NE view shown", () -> vne.getPairTreePanel() != null && vne.getPairTreePanel().isShowing(), 30);
		// The new session's model must report SDU-2 as the active SDU.
		assertTrue(((com.talnoTec.metalight.MetaLightNE) vne.getMetaLightNE()).getActiveSDU().getAid().toString().equals("SDU-2"));
	}

	/**
	 * A VLAN that another session (admin on a link of its own) enters on the NE shows in the open VLAN view (the
	 * NE's REPT DBCHG) as itself (it was read as VLAN 4000, the first of the NE's VLANs from its VID on).
	 */
	@Test
	public void vlanEnteredInAnotherSessionIsListed() throws Exception {
		String printed = LoginRun.printedWhile(() -> {
			com.talnoTec.pcgui.view.ConfigView vlans = Ver5Run.open(vne, "VLAN", com.talnoTec.pcgui.view.config.VLANView.class);
			// Four rows before the VLAN is entered from outside the program.
			LoginRun.waitFor("the NE's VLANs", () -> Ver5Run.rows(vlans).split("\n").length == 4, 20);
			// The command goes over a separate TL1 session, so the program only learns of the VLAN
			// from the NE.
			Ver5Run.tl1(vne.getKey(), "ENT-VLAN::300:3::PORTS=ETH-1,NAME=\"video\";");
			// Preceded by a newline, so VLAN 300 must appear as a row start after the first row.
			LoginRun.waitFor("VLAN 300 listed", () -> Ver5Run.rows(vlans).contains("\n300|"), 20);
		});
		assertFalse(printed, printed.contains("Exception"));
	}

	/** Presses the button and returns the control dialog that it opens (one not showing before). */
	private static ControlDialog pressFor(String button) throws Exception {
		// Snapshot of the showing windows, so a ControlDialog that was already open is not taken
		// for the new one.
		List<Window> before = new ArrayList<>();
		for (Window w : Window.getWindows())
			if (w.isShowing())
				before.add(w);
		assertTrue(LoginRun.press(button));
		ControlDialog[] opened = new ControlDialog[1];
		LoginRun.waitFor("dialog of " + button, () -> {
			// If several new ControlDialogs show, the last one in Window.getWindows order is kept.
			for (Window w : Window.getWindows())
				if (w instanceof ControlDialog && w.isShowing() && !before.contains(w))
					opened[0] = (ControlDialog) w;
			return opened[0] != null;
		}, 20);
		return opened[0];
	}

	/** The text that the view's table shows in a cell (its renderer's), "" when it has no such row. */
	private static String shownAt(java.awt.Container view, int row, int col) {
		javax.swing.JTable table = Ver5Run.component(view, javax.swing.JTable.class, t -> true);
		String[] text = { "" };
		try {
			SwingUtilities.invokeAndWait(() -> {
				// A row past the table's end yields "". The column is not checked, and a renderer
				// that is not a JLabel also yields "".
				java.awt.Component c = row < table.getRowCount() ? table.prepareRenderer(table.getCellRenderer(row, col), row, col) : null;
				text[0] = c instanceof JLabel ? ((JLabel) c).getText() : "";
			});
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		return text[0];
	}

	/** True when a showing window has a label with the text. */
	private static boolean shows(String text) {
		// Only labels that are themselves showing count, in any showing window.
		for (Window w : Window.getWindows())
			if (w.isShowing() && Ver5Run.component(w, JLabel.class, l -> text.equals(l.getText()) && l.isShowing()) != null)
				return true;
		return false;
	}
}
