/*
 * Drives one Ethernet port edit end to end. It logs in, opens the ETH-1 port view and waits for
 * its AUTO mode. It then picks 10FULL in the Config dialog, confirms, and checks the NE over a
 * separate TL1 session. Last, it closes the dialog, refreshes the screen by menu, and waits for
 * the view to show 10FULL.
 */
package com.talnoTec.pcgui;

import static org.junit.Assert.assertTrue;

import com.dalmetro.pcgui.LoginRun;
import com.talnoTec.pcgui.view.config.EthernetPortView;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

/** Ver5 part: an Ethernet port's config dialog reaches the NE and the port view's refresh shows the edit. */
public class Ver5PortEditTest {

	/**
	 * Processes started by Ver5Run.login; each test gets a fresh list and the after-method
	 * destroys them.
	 */
	private final List<Process> standIns = new ArrayList<>();

	@After
	public void stop() {
		standIns.forEach(Process::destroy);
	}

	@Test
	public void portModeEditReachesTheNeAndTheViewShowsIt() throws Exception {
		VersionNetworkElement vne = Ver5Run.login(standIns);
		EthernetPortView port = Ver5Run.open(vne, "Ethernet port ETH-1", EthernetPortView.class);
		// RTRV-ETH ETH-1: MODE=AUTO, AMODE=100FULL
		LoginRun.waitFor("port mode", () -> Ver5Run.component(port, JLabel.class, l -> "AUTO".equals(l.getText())) != null, 20);

		// Config is pressed again on each retry until a ControlDialog is up, and a press that
		// throws counts as not yet.
		LoginRun.waitFor("config dialog", () -> {
			try {
				return LoginRun.press("Config") && LoginRun.window(ControlDialog.class) != null;
			} catch (Exception e) {
				return false;
			}
		}, 20);
		ControlDialog dialog = LoginRun.window(ControlDialog.class);
		// The mode box is told apart from the dialog's other combo boxes by showing AUTO, holding
		// more than one item and having a first item ending in HALF.
		JComboBox<?> mode = Ver5Run.component(dialog, JComboBox.class, c -> c.isShowing() && "AUTO".equals(String.valueOf(c.getSelectedItem()))
				&& c.getItemCount() > 1 && String.valueOf(c.getItemAt(0)).endsWith("HALF"));
		// Selection happens on the event thread. If no item reads 10FULL, the box stays at AUTO
		// and only the later NE check fails.
		SwingUtilities.invokeAndWait(() -> {
			for (int i = 0; i < mode.getItemCount(); i++)
				if ("10FULL".equals(String.valueOf(mode.getItemAt(i))))
					mode.setSelectedIndex(i);
		});
		assertTrue(LoginRun.press("OK"));
		// the dialog asks before it sends the changes
		LoginRun.waitFor("changes question", () -> {
			try {
				return LoginRun.press("Yes button") || LoginRun.press("Yes");
			} catch (Exception e) {
				return false;
			}
		}, 20);

		// The NE is asked directly, so this proves the edit was sent, independent of what the view
		// shows; vne.getKey() serves as the address.
		LoginRun.waitFor("NE holds the edit", () -> {
			try {
				return Ver5Run.tl1(vne.getKey(), "RTRV-ETH::ETH-1:3;").contains("MODE=10FULL");
			} catch (Exception e) {
				return false;
			}
		}, 20);
		// the dialog stays open for further edits; the user closes it and refreshes the screen (the NE stand-in sends no
		// REPT DBCHG, which makes the program refresh by itself)
		LoginRun.waitFor("dialog closed", () -> {
			try {
				LoginRun.press("Cancel");
				return LoginRun.window(ControlDialog.class) == null;
			} catch (Exception e) {
				return false;
			}
		}, 20);
		Ver5Run.menu(vne, "Refresh current screen");
		LoginRun.waitFor("view refreshed", () -> Ver5Run.component(port, JLabel.class, l -> "10FULL".equals(l.getText())) != null, 20);
	}
}
