package com.belreNex.pcgui;

import com.dalmetro.pcgui.LoginRun;

import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

/** Job 8: Tools > TL1 command sends a typed command to the NE and shows its response. */
public class TL1CommandDialogTest {

	private final List<Process> standIns = new ArrayList<>();

	@After
	public void stop() {
		standIns.forEach(Process::destroy);
	}

	@Test
	public void typedCommandIsSentAndItsResponseShown() throws Exception {
		Ver4Run.menu(Ver4Run.login(standIns).getTopFrame(), "TL1 command");
		LoginRun.waitFor("TL1 command dialog", () -> LoginRun.window(TL1CommandDialog.class) != null, 20);
		TL1CommandDialog dialog = LoginRun.window(TL1CommandDialog.class);
		// The text is set and the button clicked in one event-thread task, so the click sends the
		// typed command.
		SwingUtilities.invokeAndWait(() -> {
			// TL1 command with AID MLU-2 and correlation tag 7. The NE echoes the tag in its
			// response.
			dialog.tf_command.setText("RTRV-EQPT::MLU-2:7");
			dialog.b_send.doClick();
		});
		// Both the completion line carrying tag 7 and the card's record must appear in the
		// dialog's log.
		LoginRun.waitFor("the NE's response in the log", () -> dialog.ta_log.getText().contains("7 COMPLD")
				&& dialog.ta_log.getText().contains("MLU-2:CTYPE=MLU-32ER"), 20);
	}
}
