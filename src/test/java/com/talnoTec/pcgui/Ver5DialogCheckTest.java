/*
 * Logs in to an NE through Ver5Run and drives its dialogs from the test thread, pushing each Swing
 * change onto the event thread. Each test enters a value the dialog must refuse and presses OK,
 * then waits for the refusal message in any showing window. It then asks the NE itself over TL1
 * and expects the old value, which shows that the edit was never sent.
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

	/**
	 * These are the processes the login starts; they are destroyed after each test.
	 */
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
		// The TID field is found by its current text, the NE's TID.
		JTextField tid = Ver5Run.component(dialog, JTextField.class, f -> "NE1".equals(f.getText()));
		// An empty TID is outside the stated range of 1 to 32 characters.
		SwingUtilities.invokeAndWait(() -> tid.setText(""));
		assertTrue(LoginRun.press("OK"));

		// The message appears asynchronously, so the test polls for it rather than checking once.
		LoginRun.waitFor("error message", () -> shown("The TID \"\" is not valid: it takes 1 to 32 characters."), 20);
		assertTrue("the dialog stays open", dialog.isShowing());
		// RTRV-HDR names the NE in its answer's header, so "NE1 " shows that the TID kept its
		// value.
		assertTrue(Ver5Run.tl1(vne.getKey(), "RTRV-HDR:::3;").contains("NE1 "));
	}

	/** Multi > Cwmp > Configure CWMP with an inform interval of 1 minute: refused with its message (the Multi menu skipped the check and sent it). */
	@Test
	public void multiCwmpIntervalOutOfRangeIsRefused() throws Exception {
		VersionNetworkElement vne = Ver5Run.login(standIns, new java.io.File("../../stubs/nestandin/talnoTec-644.txt").getAbsolutePath());
		// The click is queued with invokeLater, so the test thread goes on at once to poll for the
		// dialog.
		SwingUtilities.invokeLater(() -> {
			// Walks every top-level menu for a submenu titled Cwmp and clicks its first item.
			for (int i = 0; i < vne.getTopFrameMenu().getMenuCount(); i++)
				for (java.awt.Component item : vne.getTopFrameMenu().getMenu(i).getMenuComponents())
					if (item instanceof javax.swing.JMenu && "Cwmp".equals(((javax.swing.JMenu) item).getText()))
						((javax.swing.JMenu) item).getItem(0).doClick();
		});
		// The array gives the lambda a slot it can write the found check box into.
		javax.swing.JCheckBox[] interval = { null };
		LoginRun.waitFor("CWMP dialog", () -> {
			// Only the first showing ControlDialog that holds the check box is taken.
			for (Window w : Window.getWindows())
				if (w instanceof ControlDialog && w.isShowing() && interval[0] == null)
					interval[0] = Ver5Run.component(w, javax.swing.JCheckBox.class, c -> "Inform interval".equals(c.getText()));
			return interval[0] != null;
		}, 20);
		java.awt.Container dialog = SwingUtilities.getWindowAncestor(interval[0]);
		SwingUtilities.invokeAndWait(interval[0]::doClick);
		// After the box is ticked, the field showing 60 gets 1, which is below the 5 to 2,880
		// range in the expected message.
		SwingUtilities.invokeAndWait(() -> Ver5Run.component(dialog, JTextField.class, f -> "60".equals(f.getText())).setText("1"));
		SwingUtilities.invokeLater(Ver5Run.component(dialog, javax.swing.JButton.class, b -> "OK".equals(b.getText()))::doClick);

		LoginRun.waitFor("error message", () -> shown("The inform interval must be from 5 to 2,880 Minutes."), 20);
		// The NE still answers INFORMINTERVAL=3600, so the refused value did not reach it.
		assertTrue(Ver5Run.tl1(vne.getKey(), "RTRV-COMM-CWMP:::3;").contains("INFORMINTERVAL=3600"));
	}

	/** True when a showing window holds a label or text with the given text. */
	private static boolean shown(String text) {
		// A label must match the text exactly, but a text component need only contain it.
		for (Window w : Window.getWindows())
			if (w.isShowing() && (Ver5Run.component(w, JLabel.class, l -> text.equals(l.getText())) != null
					|| Ver5Run.component(w, JTextComponent.class, t -> t.getText().contains(text)) != null))
				return true;
		return false;
	}
}
