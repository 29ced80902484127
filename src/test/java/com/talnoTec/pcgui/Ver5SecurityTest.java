package com.talnoTec.pcgui;

import static org.junit.Assert.assertTrue;

import com.dalmetro.pcgui.LoginRun;
import com.talnoTec.pcgui.view.config.UserListView;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

/** Ver5 part: the NE's users are listed, and a user added in the dialog reaches the NE and the list. */
public class Ver5SecurityTest {

	private final List<Process> standIns = new ArrayList<>();

	@After
	public void stop() {
		standIns.forEach(Process::destroy);
	}

	@Test
	public void usersAreListedAndAnAddedUserReachesTheNe() throws Exception {
		VersionNetworkElement vne = Ver5Run.login(standIns);
		UserListView users = Ver5Run.open(vne, "User list", UserListView.class);
		LoginRun.waitFor("users", () -> Ver5Run.rows(users).contains("oper|"), 20);
		// Rows are read again once "oper" shows, and the assertion message carries them whole.
		String rows = Ver5Run.rows(users);
		assertTrue(rows, rows.contains("admin|RWA|30|") && rows.contains("guest|R|30|") && rows.contains("oper|RW|30|"));

		assertTrue(LoginRun.press("Add user"));
		addTester();

		LoginRun.waitFor("NE holds the user", () -> {
			try {
				// A quoted user entry starting with tester, read back from the NE over a separate
				// session.
				return Ver5Run.tl1(vne.getKey(), "RTRV-USER-SECU:::3;").contains("\"tester:");
			} catch (Exception e) {
				return false;
			}
		}, 20);
		LoginRun.waitFor("user listed", () -> Ver5Run.rows(users).contains("tester|"), 20);
	}

	/** Fills the open add user dialog with user tester and presses OK. */
	static void addTester() throws Exception {
		LoginRun.waitFor("add user dialog", () -> LoginRun.window(ControlDialog.class) != null, 20);
		ControlDialog dialog = LoginRun.window(ControlDialog.class);
		SwingUtilities.invokeAndWait(() -> {
			// The first editable text field that is not a password field gets the user name.
			Ver5Run.component(dialog, JTextField.class, f -> !(f instanceof JPasswordField) && f.isEditable()).setText("tester");
			// Each pass fills the first empty password field. The first pass sets the password;
			// the second then finds the confirmation field, because the first is no longer empty.
			for (int i = 0; i < 2; i++)
				Ver5Run.component(dialog, JPasswordField.class, f -> f.getPassword().length == 0).setText("Tester12");
		});
		assertTrue(LoginRun.press("OK"));
	}
}
