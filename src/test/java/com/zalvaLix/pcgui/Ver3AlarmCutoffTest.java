/*
 * Logs in with Ver3Run and waits until the main window's alarm summary model is this part's
 * MultiNeAlarmsSummaryModel with 1 in row 0, column 1. It then shows the logical tab until the
 * multi-NE tree has children, returns to tab 0, opens the Alarms view and presses Alarm cutoff.
 * Success is read from the log window, and the pair model must still count one alarm afterwards.
 */
package com.zalvaLix.pcgui;

import static org.junit.Assert.assertEquals;

import com.dalmetro.pcgui.GlobalResources;
import com.dalmetro.pcgui.LogPane;
import com.dalmetro.pcgui.LogWindow;
import com.dalmetro.pcgui.LoginRun;
import com.dalmetro.pcgui.TopFrame;
import com.zalvaLix.pcgui.model.MultiNeAlarmsSummaryModel;
import com.zalvaLix.pcgui.model.MultiNeTreeModel;
import com.zalvaLix.pcgui.view.config.AlarmsView;

import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

/**
 * Ver3 part: the held alarm is acknowledged with the alarm view's Alarm cutoff (OPR-ACO-ALL,
 * answered by the NE); the main window's alarm summary and its multi-NE (Connectivity) tree are this part's models.
 */
public class Ver3AlarmCutoffTest {

	private final List<Process> standIns = new ArrayList<>();

	@After
	public void stop() {
		standIns.forEach(Process::destroy);
	}

	@Test
	public void alarmCutoffReachesTheNeAndMultiNePanelsAreFilled() throws Exception {
		VersionNetworkElement vne = Ver3Run.login(standIns);
		TopFrame top = GlobalResources.getTopFrame();
		// Comparing with Integer.valueOf(1).equals keeps a null or non-Integer cell from throwing;
		// the wait just stays false.
		LoginRun.waitFor("major alarm in the summary", () -> top.getMultiNeAlarmsSummeryTableModel() instanceof MultiNeAlarmsSummaryModel
				&& Integer.valueOf(1).equals(top.getMultiNeAlarmsSummeryTableModel().getAlarmSummeryTableModel().getValueAt(0, 1)), 30);

		SwingUtilities.invokeAndWait(() -> top.getTabbedPanel().setSelectedIndex(TopFrame.LOGICAL_TAB_INDEX));
		LoginRun.waitFor("multi-NE tree", () -> GlobalResources.getMultiNeTreeModel() instanceof MultiNeTreeModel
				&& top.getMultiNeTreePanel().getTree().getModel().getChildCount(top.getMultiNeTreePanel().getTree().getModel().getRoot()) > 0, 30);
		SwingUtilities.invokeAndWait(() -> top.getTabbedPanel().setSelectedIndex(0));

		Ver3Run.open(vne, "Alarms", AlarmsView.class);
		Ver3Run.press("Alarm cutoff");
		LoginRun.waitFor("OPR-ACO-ALL answered", () -> Ver3Run.component(LogWindow.getInstance(), LogPane.class, p -> {
			String log = p.getText();
			// The COMPLD must come after the sent command in the log text, so a completion of an
			// earlier command does not count.
			int sent = log.indexOf("OPR-ACO-ALL:::");
			return sent >= 0 && log.indexOf(" COMPLD", sent) > 0;
		}) != null, 20);
		assertEquals(1, ((com.zalvaLix.pcgui.model.PairModel) vne.getPairModel()).getAlarmStatusModel().getAlarmsCount());
	}
}
