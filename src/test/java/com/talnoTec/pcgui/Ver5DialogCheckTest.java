/*
 * Opens the System view, opens Edit TID, clears the field holding NE1 and presses OK, expecting
 * the dialog's own check to refuse the value. The refusal must show as its message in a showing
 * window while the dialog stays open. A TL1 RTRV-HDR sent to the NE must still answer with NE1,
 * which shows no edit was sent.
 */
package com.talnoTec.pcgui;

import static org.junit.Assert.assertTrue;

import com.dalmetro.pcgui.LoginRun;
import com.talnoTec.pcgui.view.config.SystemView;

import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.After;
import org.junit.Test;

/** Ver5 part: a value the dialog checks is refused with its message and nothing reaches the NE. */
public class Ver5DialogCheckTest {

	private final List<Process> standIns = new ArrayList<>();

	@After
	public void stop() {
		standIns.forEach(Process::destroy);
	}

	@Test
	public void emptyTidIsRefusedWithItsMessage() throws Exception {
		VersionNetworkElement vne = Ver5Run.login(standIns);
		Ver5Run.open(vne, "System", SystemView.class);
		assertTrue(LoginRun.press("Edit TID"));
		LoginRun.waitFor("TID dialog", () -> LoginRun.window(ControlDialog.class) != null, 20);
		ControlDialog dialog = LoginRun.window(ControlDialog.class);
		JTextField tid = Ver5Run.component(dialog, JTextField.class, f -> "NE1".equals(f.getText()));
		// invokeAndWait empties the field on the event thread before OK is pressed.
		SwingUtilities.invokeAndWait(() -> tid.setText(""));
		assertTrue(LoginRun.press("OK"));

		LoginRun.waitFor("error message", () -> shown("The TID \"\" is not valid: it takes 1 to 32 characters."), 20);
		assertTrue("the dialog stays open", dialog.isShowing());
		// 'NE1 ' is matched with its trailing space, so a TID that only starts with NE1 does not
		// pass.
		assertTrue(Ver5Run.tl1(vne.getKey(), "RTRV-HDR:::3;").contains("NE1 "));
	}

	/** True when a showing window holds a label or text with the given text. */
	private static boolean shown(String text) {
		// Labels must match the text exactly, while text components only need to contain it, since
		// a message can sit inside a longer text.
		for (Window w : Window.getWindows())
			if (w.isShowing() && (Ver5Run.component(w, JLabel.class, l -> text.equals(l.getText())) != null
					|| Ver5Run.component(w, JTextComponent.class, t -> t.getText().contains(text)) != null))
				return true;
		return false;
	}
}
