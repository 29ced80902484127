/*
 * Checks the TL1 command dialog: a typed command is sent to the NE and its response appears in the
 * log area. The second test keeps the NE's TL1 worker busy while two commands are sent back to
 * back. It then checks that both responses arrive once the worker is free. The dialog's fields are
 * reached directly and used on the event thread.
 */
package com.belreNex.pcgui;

import com.dalmetro.pcgui.Gui;
import com.dalmetro.pcgui.LoginRun;

import java.awt.Window;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

/** Tools > TL1 command sends a typed command to the NE and shows its response. */
public class TL1CommandDialogTest {

	/**
	 * Filled by Ver4Run.login with the NE processes it starts; destroyed after each test.
	 */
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
		SwingUtilities.invokeAndWait(() -> {
			// The trailing 7 is the command's tag, which the NE echoes in its response as 7
			// COMPLD.
			dialog.tf_command.setText("RTRV-EQPT::MLU-2:7");
			dialog.b_send.doClick();
		});
		LoginRun.waitFor("the NE's response in the log", () -> Gui.text(dialog.ta_log).contains("7 COMPLD")
				&& Gui.text(dialog.ta_log).contains("MLU-2:CTYPE=MLU-32ER"), 20);
	}

	@Test
	public void twoCommandsSentBeforeTheWorkerRunsAreBothSent() throws Exception {
		VersionNetworkElement vne = Ver4Run.login(standIns);
		Ver4Run.menu(vne.getTopFrame(), "TL1 command");
		// A one-element array lets the lambda hand back the dialog; only a showing dialog bound to
		// this NE is taken.
		TL1CommandDialog[] shown = { null };
		LoginRun.waitFor("TL1 command dialog", () -> {
			for (Window w : Window.getWindows())
				if (w instanceof TL1CommandDialog && w.isShowing() && ((TL1CommandDialog) w).versionNetworkElement == vne)
					shown[0] = (TL1CommandDialog) w;
			return shown[0] != null;
		}, 20);
		TL1CommandDialog dialog = shown[0];
		CountDownLatch busy = new CountDownLatch(1);
		// Blocks the NE's TL1 worker until the latch opens, so both sends below are queued before
		// either runs.
		dialog.versionNetworkElement.getTL1Worker().invokeLater(() -> {
			try {
				busy.await();
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		});
		// Both sends run in one event-thread task, so the second is clicked before the worker can
		// take the first.
		SwingUtilities.invokeAndWait(() -> {
			dialog.tf_command.setText("RTRV-EQPT::MLU-2:7");
			dialog.b_send.doClick();
			dialog.tf_command.setText("RTRV-EQPT::MLU-2:8");
			dialog.b_send.doClick();
		});
		// Frees the worker; responses tagged 7 and 8 show that each send kept its own command.
		busy.countDown();
		LoginRun.waitFor("both responses in the log", () -> Gui.text(dialog.ta_log).contains("7 COMPLD")
				&& Gui.text(dialog.ta_log).contains("8 COMPLD"), 20);
	}
}
