/*
 * Logs in as admin to the NE process started from Ver3LoginTest.DATA and waits for the LOGGED_IN
 * status and the enabled "TL1 command" item. It then opens the dialog, sends a retrieve command
 * through its fields and waits until the dialog's log holds the expected CTYPE value. The static
 * item lookup is shared with the other Ver3 Tools tests, which use it to find and click menu
 * entries.
 */
package com.zalvaLix.pcgui;

import com.dalmetro.pcgui.LoginRun;
import com.dalmetro.pcgui.NEConnectionViewStatus;
import com.dalmetro.pcgui.NetworkElement;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

/**
 * Ver3 part: Tools > TL1 command of this part's menu sends a typed command to the NE
 * and shows its response.
 */
public class Ver3Tl1CommandTest {

	private final List<Process> standIns = new ArrayList<>();

	@After
	public void stop() {
		standIns.forEach(Process::destroy);
	}

	@Test
	public void typedCommandIsAnswered() throws Exception {
		String ip = LoginRun.standIn(standIns, "-data", Ver3LoginTest.DATA);
		LoginRun.login(LoginRun.start(), ip, "admin", "admin");
		NetworkElement ne = LoginRun.select(ip);
		LoginRun.waitFor("logged in", () -> ne.getConnectionViewStatus() == NEConnectionViewStatus.LOGGED_IN, 90);
		// item counts an entry only when the frame's bar is a TopFrameMenu and the entry is
		// enabled, so this wait ends only once that bar carries the enabled item.
		LoginRun.waitFor("this part's menu", () -> item("TL1 command") != null, 30);

		// invokeLater keeps the test thread from waiting on the click itself; the test then polls
		// for the dialog window instead.
		SwingUtilities.invokeLater(() -> item("TL1 command").doClick());
		LoginRun.waitFor("TL1 command dialog", () -> LoginRun.window(TL1CommandDialog.class) != null, 30);
		TL1CommandDialog dialog = LoginRun.window(TL1CommandDialog.class);
		// typed as the dialog takes it: without the ';' it adds
		SwingUtilities.invokeAndWait(() -> {
			dialog.tf_command.setText("RTRV-EQPT::MLU-1:7");
			dialog.b_send.doClick();
		});
		LoginRun.waitFor("response shown", () -> com.dalmetro.pcgui.Gui.text(dialog.ta_log).contains("CTYPE=MLU-16C"), 30);
	}

	/** The enabled item with the text in the main window's menu bar (this part's menu once logged in). */
	static JMenuItem item(String text) {
		JMenuBar bar = com.dalmetro.pcgui.GlobalResources.getTopFrame().getJMenuBar();
		for (int i = 0; bar != null && i < bar.getMenuCount(); i++)
			for (int j = 0; bar.getMenu(i) != null && j < bar.getMenu(i).getItemCount(); j++) {
				JMenuItem item = bar.getMenu(i).getItem(j);
				// Because of the instanceof check, any other menu bar yields no match, so null
				// also covers a frame whose bar is not yet a TopFrameMenu.
				if (item != null && text.equals(item.getText()) && item.isEnabled() && bar instanceof TopFrameMenu)
					return item;
			}
		return null;
	}
}
