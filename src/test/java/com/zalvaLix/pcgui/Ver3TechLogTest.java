/*
 * Opens the Tech log list from the Tools menu, selects the INSTALL log and toggles its enabled box
 * in Edit config. It then checks over a separate TL1 session that the NE now reports the log
 * enabled. enabledBox and find look through every showing window for the config dialog's checkbox.
 */
package com.zalvaLix.pcgui;

import com.dalmetro.pcgui.LoginRun;
import com.zalvaLix.pcgui.comp.MultiValueCheckBox;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

/**
 * Ver3 part: Tools > Tech log list lists the NE's logs (RTRV-ATTR-LOG); a log's
 * Edit config enables it on the NE (SET-ATTR-LOG).
 */
public class Ver3TechLogTest {

	private final List<Process> standIns = new ArrayList<>();

	@After
	public void stop() {
		standIns.forEach(Process::destroy);
	}

	@Test
	public void logListedAndEnabledOnTheNe() throws Exception {
		Ver3ToolsRun.login(standIns);
		Ver3ToolsRun.menu("Tech log list");
		// the NE's command and audit logs are not listed
		LoginRun.waitFor("the NE's three other logs listed", () -> {
			TechLogListDialog d = LoginRun.window(TechLogListDialog.class);
			// Polls for both the dialog and its rows, since the list is filled from the NE after
			// the dialog opens.
			return d != null && d.table.getRowCount() == 3;
		}, 30);
		TechLogListDialog dialog = LoginRun.window(TechLogListDialog.class);
		SwingUtilities.invokeAndWait(() -> {
			for (int row = 0; row < dialog.table.getRowCount(); row++)
				if (String.valueOf(dialog.table.getValueAt(row, 1)).equals("INSTALL"))
					dialog.table.setRowSelectionInterval(row, row);
		});
		Ver3ToolsRun.pressWhenShown("Edit config");
		LoginRun.waitFor("log config dialog", () -> enabledBox() != null, 30);
		// Run on the event thread; one click turns the initially disabled log's box on.
		SwingUtilities.invokeAndWait(() -> enabledBox().doClick());
		Ver3ToolsRun.pressWhenShown("OK");

		// the stand-in's INSTALL log starts disabled
		LoginRun.waitFor("INSTALL log enabled on the NE", () -> {
			try {
				// An exception counts as not yet; the NE's answer is polled until the INSTALL log
				// line shows ENABLE=Y.
				return Ver3ToolsRun.tl1("RTRV-ATTR-LOG:NE1::2").contains("SDU-1:INSTALL:LOGLEVEL=1,ENABLE=Y");
			} catch (Exception e) {
				return false;
			}
		}, 30);
	}

	/**
	 * Searches the showing windows in Window.getWindows order and returns null until a config
	 * dialog shows a box.
	 */
	private static MultiValueCheckBox enabledBox() {
		for (Window w : Window.getWindows())
			if (w.isShowing()) {
				MultiValueCheckBox box = find(w);
				if (box != null)
					return box;
			}
		return null;
	}

	private static MultiValueCheckBox find(Container c) {
		for (Component child : c.getComponents()) {
			if (child instanceof MultiValueCheckBox && child.isShowing())
				return (MultiValueCheckBox) child;
			// A box found under a child is searched for again to return it, so the first showing
			// box in depth-first order wins.
			if (child instanceof Container && find((Container) child) != null)
				return find((Container) child);
		}
		return null;
	}
}
