package com.talnoTec.pcgui;

import static org.junit.Assert.assertTrue;

import com.dalmetro.pcgui.LoginRun;

import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.After;
import org.junit.Test;

/**
 * Job 5 of the Ver5 part, its error paths: Edit password refuses a confirmation that differs (nothing is sent) and
 * shows the NE's refusal of a wrong old password; the dialog stays open and the NE keeps the password.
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

		Ver5PasswordTest.fill(dialog, "admin", "Admin123", "Admin124");
		assertTrue(LoginRun.press("OK"));
		dismiss("The new password and its confirmation differ.");

		SwingUtilities.invokeAndWait(() -> Ver5Run.component(dialog, JPasswordField.class, f -> f.getPassword().length > 0 && "admin".equals(new String(f.getPassword()))).setText("wrong"));
		SwingUtilities.invokeAndWait(() -> Ver5Run.component(dialog, JPasswordField.class, f -> "Admin124".equals(new String(f.getPassword()))).setText("Admin123"));
		assertTrue(LoginRun.press("OK"));
		dismiss("The old password is not correct.");

		assertTrue("the dialog stays open", dialog.isShowing());
		assertTrue("the NE keeps the password", Ver5PasswordTest.accepts(vne.getKey(), "admin", "admin"));
	}

	/** Waits for the message box with the text and closes it with its button. */
	private static void dismiss(String text) throws Exception {
		Window[] box = new Window[1];
		LoginRun.waitFor("message " + text, () -> (box[0] = shown(text)) != null, 20);
		SwingUtilities.invokeAndWait(() -> Ver5Run.component(box[0], JButton.class, JButton::isShowing).doClick());
		LoginRun.waitFor("message closed", () -> !box[0].isShowing(), 10);
	}

	/** The showing window holding a label or text with the given text, or null. */
	private static Window shown(String text) {
		for (Window w : Window.getWindows())
			if (w.isShowing() && (Ver5Run.component(w, JLabel.class, l -> text.equals(l.getText())) != null
					|| Ver5Run.component(w, JTextComponent.class, t -> t.getText().contains(text)) != null))
				return w;
		return null;
	}
}
