/*
 * Checks that the tech log list dialog shows the NE's one log, and that editing its config changes
 * the NE and the list. The dialog is opened from the Tools menu, and its table's first row is read
 * on the event thread. The row is selected, and the config dialog's first MultiValueCheckBox is
 * toggled and confirmed. The test then polls the list's enabled column and finally disposes of the
 * dialog.
 */
package com.belreNex.pcgui;

import static org.junit.Assert.assertEquals;

import com.belreNex.pcgui.comp.MultiValueCheckBox;
import com.dalmetro.pcgui.LoginRun;

import java.awt.Component;
import java.awt.Container;

import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

/**
 * Tools > Tech log list lists the NE's logs as the stand-in holds them (RTRV-ATTR-LOG); Edit config of a log
 * reaches the NE (SET-ATTR-LOG) and the list shows the change.
 */
public class TechLogListTest {

	/**
	 * Filled by Ver4Run.login with the NE processes it starts; destroyed after each test.
	 */
	private final List<Process> standIns = new ArrayList<>();

	@After
	public void stop() {
		standIns.forEach(Process::destroy);
	}

	/**
	 * Depth-first search for the first component of the given type under c, or null; a nested
	 * match is searched for twice, once to test it and once to return it.
	 */
	private static <T> T find(Container c, Class<T> type) {
		for (Component child : c.getComponents()) {
			if (type.isInstance(child))
				return type.cast(child);
			if (child instanceof Container && find((Container) child, type) != null)
				return find((Container) child, type);
		}
		return null;
	}

	@Test
	public void techLogListShowsTheNesLogs() throws Exception {
		TopFrame frame = Ver4Run.login(standIns).getTopFrame();
		Ver4Run.menu(frame, GlobalResources.getLocalString("TopFrameMenu.Tools.TechLogList"));
		LoginRun.waitFor("tech log list", () -> LoginRun.window(TechLogListDialog.class) != null, 20);
		TechLogListDialog dialog = LoginRun.window(TechLogListDialog.class);
		// One row: the NE's data holds a single log.
		LoginRun.waitFor("log row", () -> dialog.table.getRowCount() == 1, 20);
		List<String> row = new ArrayList<>();
		SwingUtilities.invokeAndWait(() -> {
			// Only the first three columns are read: the log's name, its level and its enabled
			// flag.
			for (int c = 0; c < 3; c++)
				row.add(String.valueOf(dialog.table.getValueAt(0, c)));
		});
		// The row's string form, with cells in column order: SDU-1, INFO and true.
		assertEquals("[SDU-1, INFO, true]", row.toString());

		SwingUtilities.invokeAndWait(() -> dialog.table.setRowSelectionInterval(0, 0));
		ToolsRun.press(GlobalResources.getLocalString("LogListView.EditConfig"));
		LoginRun.waitFor("log config dialog", () -> LoginRun.window(ControlDialog.class) != null, 20);
		ControlDialog config = LoginRun.window(ControlDialog.class);
		SwingUtilities.invokeAndWait(() -> {
			// Clicking the check box flips the log from enabled to disabled; OK_ACTION is run
			// directly rather than through its button.
			find(config, MultiValueCheckBox.class).doClick();
			config.OK_ACTION.actionPerformed(null);
		});
		// Column 2 turning false shows the edit reached the NE and the list was refreshed.
		LoginRun.waitFor("log disabled", () -> Boolean.FALSE.equals(dialog.table.getValueAt(0, 2)), 20);
		// Disposed on the event thread so the dialog does not linger.
		SwingUtilities.invokeAndWait(dialog::dispose);
	}
}
