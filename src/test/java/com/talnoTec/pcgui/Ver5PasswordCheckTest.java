/*
 * Drives the Edit password dialog through two refused attempts, then the Edit user dialog through
 * one. After each refusal it dismisses the message box, and it checks over TL1 that the NE still
 * accepts the old password. The helpers find and close a message box by its text.
 */
package com.talnoTec.pcgui;

import static org.junit.Assert.assertTrue;

import com.dalmetro.pcgui.LoginRun;
import com.talnoTec.pcgui.view.config.UserListView;

import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.After;
import org.junit.Test;

/**
 * Ver5 part, its error paths: Edit password refuses a confirmation that differs (nothing is sent) and
 * shows the NE's refusal of a wrong old password, the dialog stays open and the NE keeps the password; Edit user
 * refuses another user's new password whose confirmation differs.
 */
public class Ver5PasswordCheckTest {

	private final List<Process> standIns = new ArrayList<>();

	@After
	public void stop() {
		standIns.forEach(Process::destroy);
	}

	@Test
	public void mismatchAndWrongOldPasswordAreRefusedWithTheirMessages() throws Exception {
		VersionNetworkElement vne = Ver5Run.login(standIns);
		Ver5Run.menu(vne, "Edit password");
		LoginRun.waitFor("password dialog", () -> LoginRun.window(EditPasswordDialog.class) != null, 20);
		EditPasswordDialog dialog = LoginRun.window(EditPasswordDialog.class);

		// The fields are filled in order with old password admin, new Admin123 and confirmation
		// Admin124, so only the confirmation differs.
		Ver5PasswordTest.fill(dialog, "admin", "Admin123", "Admin124");
		assertTrue(LoginRun.press("OK"));
		dismiss("The new password and its confirmation differ.");

		// The old field, which still holds admin, becomes wrong.
		SwingUtilities.invokeAndWait(() -> Ver5Run.component(dialog, JPasswordField.class, f -> f.getPassword().length > 0 && "admin".equals(new String(f.getPassword()))).setText("wrong"));
		// The confirmation changes from Admin124 to Admin123 so it matches the new password and
		// only the old one is wrong.
		SwingUtilities.invokeAndWait(() -> Ver5Run.component(dialog, JPasswordField.class, f -> "Admin124".equals(new String(f.getPassword()))).setText("Admin123"));
		assertTrue(LoginRun.press("OK"));
		dismiss("The old password is not correct.");

		assertTrue("the dialog stays open", dialog.isShowing());
		assertTrue("the NE keeps the password", Ver5PasswordTest.accepts(vne.getKey(), "admin", "admin"));
		assertTrue(LoginRun.press("Cancel"));

		// another user's password (User list > Edit user): a differing confirmation is refused by the dialog
		UserListView users = Ver5Run.open(vne, "User list", UserListView.class);
		LoginRun.waitFor("users", () -> Ver5Run.rows(users).contains("oper|"), 20);
		JTable table = Ver5Run.component(users, JTable.class, t -> true);
		// Row 2 is taken to be oper, and the next line asserts that before Edit user is pressed.
		SwingUtilities.invokeAndWait(() -> table.setRowSelectionInterval(2, 2));
		assertTrue(Ver5Run.rows(users), Ver5Run.rows(users).split("\n")[2].startsWith("oper|"));
		assertTrue(LoginRun.press("Edit user"));
		LoginRun.waitFor("edit user dialog", () -> LoginRun.window(ControlDialog.class) != null, 20);
		assertTrue(LoginRun.press("Keep the password"));
		// Pressing Keep the password is followed by a wait until a password field is enabled,
		// since fill types only into enabled fields.
		LoginRun.waitFor("password fields open", () -> Ver5Run.component(LoginRun.window(ControlDialog.class), JPasswordField.class, JPasswordField::isEnabled) != null, 10);
		// New password Oper1234 with confirmation Oper1235 differ by one character.
		Ver5PasswordTest.fill(LoginRun.window(ControlDialog.class), "Oper1234", "Oper1235");
		assertTrue(LoginRun.press("OK"));
		dismiss("The password and its confirmation differ.");
		assertTrue("the NE keeps oper's password", Ver5PasswordTest.accepts(vne.getKey(), "oper", "oper"));
	}

	/** Waits for the message box with the text and closes it with its button. */
	private static void dismiss(String text) throws Exception {
		// A one-element array lets the polling lambda hand the found window out to the click and
		// close steps.
		Window[] box = new Window[1];
		LoginRun.waitFor("message " + text, () -> (box[0] = shown(text)) != null, 20);
		// The first showing button in the box is clicked.
		SwingUtilities.invokeAndWait(() -> Ver5Run.component(box[0], JButton.class, JButton::isShowing).doClick());
		// Waiting until the box is closed keeps the next lookup from finding this box again.
		LoginRun.waitFor("message closed", () -> !box[0].isShowing(), 10);
	}

	/** The showing window holding a label or text with the given text, or null. */
	private static Window shown(String text) {
		// A label must match the text exactly, while a text component only needs to contain it.
		// The first showing window that matches is returned.
		for (Window w : Window.getWindows())
			if (w.isShowing() && (Ver5Run.component(w, JLabel.class, l -> text.equals(l.getText())) != null
					|| Ver5Run.component(w, JTextComponent.class, t -> t.getText().contains(text)) != null))
				return w;
		return null;
	}
}
