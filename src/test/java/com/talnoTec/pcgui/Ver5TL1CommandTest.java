/*
 * Drives the TL1 command dialog end to end. It logs in through Ver5Run, which records the started
 * processes in standIns, and opens the dialog from the menu. It then types and sends a command on
 * the event thread and polls the dialog's log until the response arrives. Finally it checks the
 * echoed command, the completion line and that the input field was cleared.
 */
package com.talnoTec.pcgui;

import static org.junit.Assert.assertTrue;

import com.dalmetro.pcgui.LoginRun;

import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

/** Ver5 part: Tools > TL1 command sends a typed command to the NE and shows its response. */
public class Ver5TL1CommandTest {

	private final List<Process> standIns = new ArrayList<>();

	@After
	public void stop() {
		standIns.forEach(Process::destroy);
	}

	@Test
	public void typedCommandIsSentAndItsResponseShown() throws Exception {
		VersionNetworkElement vne = Ver5Run.login(standIns);
		Ver5Run.menu(vne, "TL1 command");
		LoginRun.waitFor("TL1 command dialog", () -> LoginRun.window(TL1CommandDialog.class) != null, 20);
		TL1CommandDialog dialog = LoginRun.window(TL1CommandDialog.class);

		SwingUtilities.invokeAndWait(() -> {
			dialog.tf_command.setText("RTRV-FEAT-SMODE:::5");
			dialog.b_send.doClick();
		});
		// the stand-in's answer: COMPLD with the modes it holds
		LoginRun.waitFor("response", () -> com.dalmetro.pcgui.Gui.text(dialog.ta_log).contains("\"NA1&NA2&EU1&EU2\""), 20);
		String log = com.dalmetro.pcgui.Gui.text(dialog.ta_log);
		assertTrue(log, log.startsWith("RTRV-FEAT-SMODE:::5"));
		// In TL1 the response line repeats the correlation tag of the command, so the 5 here
		// matches the tag sent in it.
		assertTrue(log, log.contains("M  5 COMPLD"));
		assertTrue("command field emptied", dialog.tf_command.getText().isEmpty());
	}
}
