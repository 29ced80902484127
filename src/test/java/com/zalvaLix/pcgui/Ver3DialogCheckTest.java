/*
 * Opens the System view, empties the TID in the TID dialog and presses OK. The test then expects
 * the error message, the dialog still showing and the NE's TID unchanged at NE1.
 */
package com.zalvaLix.pcgui;

import static org.junit.Assert.assertTrue;

import com.dalmetro.pcgui.LoginRun;
import com.zalvaLix.pcgui.view.config.SystemView;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

/** Ver3 part: an empty TID, which the TID dialog checks, is refused with its message, and the dialog stays open. */
public class Ver3DialogCheckTest {

	private final List<Process> standIns = new ArrayList<>();

	@After
	public void stop() {
		standIns.forEach(Process::destroy);
	}

	@Test
	public void emptyTidIsRefusedWithItsMessage() throws Exception {
		VersionNetworkElement vne = Ver3Run.login(standIns);
		Ver3Run.open(vne, "System", SystemView.class);
		Ver3Run.press("Edit TID");
		LoginRun.waitFor("TID dialog", () -> LoginRun.window(ControlDialog.class) != null, 20);
		ControlDialog dialog = LoginRun.window(ControlDialog.class);
		// The field is found by its content, so this wait also proves the dialog has read the NE's
		// TID NE1 before the field is cleared.
		LoginRun.waitFor("TID shown", () -> Ver3Run.component(dialog, JTextField.class, f -> "NE1".equals(f.getText())) != null, 20);
		// The lookup by text is repeated on the event thread, and the field is emptied there.
		SwingUtilities.invokeAndWait(() -> Ver3Run.component(dialog, JTextField.class, f -> "NE1".equals(f.getText())).setText(""));
		Ver3Run.press("OK");

		LoginRun.waitFor("error message", () -> Ver3Run.shown("The TID \"\" is not valid"), 20);
		// The dialog is checked after the message appears, so a dialog that closed on OK would
		// fail here.
		assertTrue("the dialog stays open", dialog.isShowing());
		// Reads the TID from the attached NE object, not from the dialog, so only a change that
		// reached the NE could alter it.
		assertTrue("the NE keeps its TID", "NE1".equals(vne.getAttached().getTID()));
	}
}
