/*
 * Logs in, checks the session details labels, changes admin's password and then oper's, and lists
 * the NE's sessions. Each change is confirmed by polling the NE until it accepts a TL1 login with
 * the new password. fill and accepts are package-level so the error-path test reuses them.
 */
package com.talnoTec.pcgui;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.dalmetro.pcgui.LoginRun;
import com.talnoTec.pcgui.view.config.UserListView;

import java.awt.Container;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

/**
 * Ver5 part: the session details and the NE's session list (User list > View sessions) show the session,
 * and the user's own password (Connect > Edit password) and another user's (User list > Edit user) are changed on the NE.
 */
public class Ver5PasswordTest {

	private final List<Process> standIns = new ArrayList<>();

	@After
	public void stop() {
		standIns.forEach(Process::destroy);
	}

	@Test
	public void sessionDetailsAndPasswordsReachTheNe() throws Exception {
		VersionNetworkElement vne = Ver5Run.login(standIns);
		String ip = vne.getKey();

		Ver5Run.menu(vne, "Session details");
		LoginRun.waitFor("session details", () -> LoginRun.window(SessionStatusDialog.class) != null, 20);
		SessionStatusDialog session = LoginRun.window(SessionStatusDialog.class);
		// Each label must match its text exactly, so a value such as TCP followed by the NE's
		// address must appear as one label.
		for (String value : new String[] { "Logged in", "TCP " + ip, "admin", "RWA", "30 minutes" })
			assertNotNull(value, Ver5Run.component(session, JLabel.class, l -> value.equals(l.getText())));
		assertTrue(LoginRun.press("Close"));

		Ver5Run.menu(vne, "Edit password");
		LoginRun.waitFor("password dialog", () -> LoginRun.window(EditPasswordDialog.class) != null, 20);
		fill(LoginRun.window(EditPasswordDialog.class), "admin", "Admin123", "Admin123");
		assertTrue(LoginRun.press("OK"));
		LoginRun.waitFor("NE takes admin's new password", () -> accepts(ip, "admin", "Admin123"), 20);

		UserListView users = Ver5Run.open(vne, "User list", UserListView.class);
		LoginRun.waitFor("users", () -> Ver5Run.rows(users).contains("oper|"), 20);
		assertTrue(LoginRun.press("View sessions"));
		// The sessions dialog counts as loaded only when its first row is admin with 1 in the next
		// cell.
		LoginRun.waitFor("the NE's sessions", () -> LoginRun.window(ControlDialog.class) != null && Ver5Run.rows(LoginRun.window(ControlDialog.class)).startsWith("admin|1|"), 20);
		assertTrue(LoginRun.press("Close"));
		// Waiting for the sessions dialog to close keeps the next ControlDialog lookup from
		// finding it instead of the edit user dialog.
		LoginRun.waitFor("sessions closed", () -> LoginRun.window(ControlDialog.class) == null, 10);
		JTable table = Ver5Run.component(users, JTable.class, t -> true);
		// The oper row is picked by its first cell, so it does not depend on row order.
		SwingUtilities.invokeAndWait(() -> {
			for (int r = 0; r < table.getRowCount(); r++)
				if ("oper".equals(table.getValueAt(r, 0)))
					table.setRowSelectionInterval(r, r);
		});
		assertTrue(LoginRun.press("Edit user"));
		LoginRun.waitFor("edit user dialog", () -> LoginRun.window(ControlDialog.class) != null, 20);
		assertTrue(LoginRun.press("Keep the password"));
		LoginRun.waitFor("password fields open", () -> Ver5Run.component(LoginRun.window(ControlDialog.class), JPasswordField.class, JPasswordField::isEnabled) != null, 10);
		fill(LoginRun.window(ControlDialog.class), "Oper1234", "Oper1234");
		assertTrue(LoginRun.press("OK"));
		LoginRun.waitFor("NE takes oper's new password", () -> accepts(ip, "oper", "Oper1234"), 20);
	}

	/** Types the texts into the enabled password fields of the dialog, in their order. */
	static void fill(Container dialog, String... texts) throws Exception {
		// Each text goes into the first enabled password field that is still empty, so the texts
		// follow the dialog's field order. A field that already holds text is skipped.
		SwingUtilities.invokeAndWait(() -> {
			for (String text : texts)
				Ver5Run.component(dialog, JPasswordField.class, f -> f.isEnabled() && f.getPassword().length == 0).setText(text);
		});
	}

	/** True when the NE lets the user log in with the password. */
	static boolean accepts(String ip, String user, String password) {
		try {
			// ACT-USER logs in as the user. The password counts as accepted only when the reply
			// contains COMPLD, and a failed exchange counts as refused.
			return Ver5Run.tl1(ip, "ACT-USER::" + user + ":4::" + password + ";").contains(" COMPLD");
		} catch (Exception e) {
			return false;
		}
	}
}
