/*
 * Adds a user through the user list's Add user dialog and waits until the program's user database
 * for the NE holds it. It then enters a mismatched confirmation in Edit password and expects the
 * refusal message. Last, it opens Session details and expects the admin session. Both menu items
 * are reached through Ver3Run.menu, and each dialog is taken from LoginRun.window once shown.
 */
package com.zalvaLix.pcgui;

import static org.junit.Assert.assertTrue;

import com.dalmetro.pcgui.LoginRun;
import com.zalvaLix.metalight.MetaLightNE;
import com.zalvaLix.metalight.UserDB;
import com.zalvaLix.pcgui.model.PairModel;
import com.zalvaLix.pcgui.view.config.UserListView;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

/**
 * Ver3 part: a user added in the user list's Add user dialog reaches the NE (ENT-USER-SECU) and
 * the list; Edit password refuses a confirmation that differs, with its message; Session details shows the session.
 */
public class Ver3SecurityTest {

	private final List<Process> standIns = new ArrayList<>();

	@After
	public void stop() {
		standIns.forEach(Process::destroy);
	}

	@Test
	public void addUserEditPasswordAndSession() throws Exception {
		VersionNetworkElement vne = Ver3Run.login(standIns);
		// The user database comes from the pair's attached MetaLightNE, so the new user appears
		// there only once it has been read back from the NE.
		UserDB users = ((MetaLightNE) ((PairModel) vne.getPairModel()).getPair().getAttached()).getUserDB();
		Ver3Run.open(vne, "User list", UserListView.class);
		Ver3Run.press("Add user");
		LoginRun.waitFor("add user dialog", () -> LoginRun.window(ControlDialog.class) != null, 20);
		ControlDialog dialog = LoginRun.window(ControlDialog.class);
		SwingUtilities.invokeAndWait(() -> {
			// JPasswordField extends JTextField, so it is excluded to reach the name field.
			Ver3Run.component(dialog, JTextField.class, f -> !(f instanceof JPasswordField) && f.isEditable()).setText("tester");
			// Each pass fills the first empty password field; once the first is set, the second
			// pass finds the next one, the confirmation.
			for (int i = 0; i < 2; i++)
				Ver3Run.component(dialog, JPasswordField.class, f -> f.getPassword().length == 0).setText("Tester12");
		});
		Ver3Run.press("OK");
		LoginRun.waitFor("user added on the NE and read back", () -> users.getUser("tester") != null, 30);

		Ver3Run.menu(vne, "Edit password");
		LoginRun.waitFor("edit password dialog", () -> LoginRun.window(EditPasswordDialog.class) != null, 20);
		EditPasswordDialog edit = LoginRun.window(EditPasswordDialog.class);
		SwingUtilities.invokeAndWait(() -> {
			// The same trick in order: the three enabled empty fields get the login password, a
			// new password and a confirmation that differs from it.
			for (String pid : new String[] { "admin", "new1", "new2" })
				Ver3Run.component(edit, JPasswordField.class, f -> f.isEnabled() && f.getPassword().length == 0).setText(pid);
		});
		Ver3Run.press("OK");
		LoginRun.waitFor("mismatch refused", () -> Ver3Run.shown("The new password and its confirmation differ."), 20);
		// Close dismisses the message and Cancel the Edit password dialog, so neither is left open
		// for the next step.
		Ver3Run.press("Close");
		Ver3Run.press("Cancel");

		Ver3Run.menu(vne, "Session details");
		LoginRun.waitFor("session shown", () -> LoginRun.window(SessionStatusDialog.class) != null
				&& Ver3Run.component(LoginRun.window(SessionStatusDialog.class), javax.swing.JLabel.class, l -> "admin".equals(l.getText())) != null, 20);
		assertTrue(users.getUser("admin") != null);
	}
}
