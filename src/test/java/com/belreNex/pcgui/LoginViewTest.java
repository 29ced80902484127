/*
 * Checks that after logging in to the NE, its view fills the tree, sets the status bar and lists
 * the NE's one alarm. Each part fills asynchronously, so each is polled for up to 30 seconds
 * before its contents are asserted.
 */
package com.belreNex.pcgui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dalmetro.pcgui.LoginRun;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

/** Logged in to a Ver4 NE, this part's NE view opens with its tree, status bar and alarm status. */
public class LoginViewTest {

	/**
	 * Filled by Ver4Run.login with the NE processes it starts; destroyed after each test.
	 */
	private final List<Process> standIns = new ArrayList<>();

	@After
	public void stop() {
		standIns.forEach(Process::destroy);
	}

	@Test
	public void neViewShowsTreeStatusAndAlarms() throws Exception {
		TopFrame frame = Ver4Run.login(standIns).getTopFrame();

		JTree tree = frame.getTreePanel().getTree();
		// More than five rows shows the tree has been filled below its root.
		LoginRun.waitFor("physical tree", () -> tree.getRowCount() > 5, 30);
		// The first component of the NE status panel is cast to JLabel; the cast fails if another
		// component comes first.
		JLabel status = (JLabel) frame.getStatusBar().getNeStatus().getComponent(0);
		LoginRun.waitFor("status bar", () -> status.getText().startsWith("NE4"), 30);
		JTable alarms = frame.getAlarmStatusPanel().getAlarmsTable();
		// Exactly one row: the NE's data holds one alarm, the one on ETH-3 checked below.
		LoginRun.waitFor("alarm of the NE", () -> alarms.getRowCount() == 1, 30);
		List<String> row = new ArrayList<>();
		SwingUtilities.invokeAndWait(() -> {
			for (int c = 0; c < alarms.getColumnCount(); c++)
				row.add(String.valueOf(alarms.getValueAt(0, c)));
		});
		// The values may sit in any column, so only their presence in the row is checked.
		assertTrue(row.toString(), row.contains("ETH-3/ NE4") && row.contains("LOS") && row.contains("Loss of signal"));
		List<String> labels = new ArrayList<>();
		// getRowCount and getPathForRow cover only visible rows, so the four labels must be shown
		// without expanding anything.
		for (int i = 0; i < tree.getRowCount(); i++)
			labels.add(String.valueOf(tree.getPathForRow(i).getLastPathComponent()));
		assertTrue(labels.toString(), labels.containsAll(Arrays.asList("System", "Cards", "Bridge", "Security")));
		assertEquals("NE4: Connected", status.getText());
	}
}
