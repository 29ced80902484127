package com.talnoTec.pcgui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dalmetro.mlenum.NotificationCode;
import com.dalmetro.pcgui.GlobalResources;
import com.dalmetro.pcgui.LoginRun;
import com.dalmetro.pcgui.TopFrame;
import com.talnoTec.pcgui.model.AlarmStatusModel;
import com.talnoTec.pcgui.model.MultiNeAlarmStatusModel;
import com.talnoTec.pcgui.model.MultiNeAlarmsSortableTableModel;
import com.talnoTec.pcgui.model.MultiNeAlarmsSummaryModel;
import com.talnoTec.pcgui.model.PairModel;

import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

/**
 * Ver5 part: an alarm the NE raises on its own (REPT ALM) appears in the NE's alarm list and status, and
 * in the main window's multi-NE alarm panels (table, summary), which this part's models fill; a double click on a row
 * of the multi-NE table opens the alarmed entity's screen.
 */
public class Ver5AlarmTest {

	private final List<Process> standIns = new ArrayList<>();

	@After
	public void stop() {
		standIns.forEach(Process::destroy);
	}

	@Test
	public void autonomousAlarmAppearsAndItsClearRemovesIt() throws Exception {
		VersionNetworkElement vne = Ver5Run.login(standIns);
		AlarmStatusModel alarms = ((PairModel) vne.getPairModel()).getAlarmStatusModel();
		LoginRun.waitFor("alarm read at login", () -> alarms.getAlarmsCount() == 1, 30);

		Ver5Run.standInControl(vne.getKey(), "alm ETH ETH-1,ETH:CR,LOS,SA,01-02,10-00-00,NEND,RCV:\\\"Link down\\\"");
		LoginRun.waitFor("reported alarm", () -> alarms.getAlarmsCount() == 2, 30);
		// The reported alarm is found by its description rather than by its position.
		String seen = "";
		for (int i = 0; i < alarms.getAlarmsCount(); i++)
			if ("Link down".equals(alarms.getAlarmConditionAt(i).getDescription()))
				seen = alarms.getAlarmConditionAt(i).getNotificationCode() + " " + alarms.getAlarmConditionAt(i).getConditionTypeString();
		assertEquals(NotificationCode.CR + " LOS", seen);
		TopFrame main = GlobalResources.getTopFrame();
		assertTrue(main.getMultiNeAlarmsTableModel() instanceof MultiNeAlarmsSortableTableModel);
		assertTrue(main.getMultiNeAlarmsStatusTableModel() instanceof MultiNeAlarmStatusModel);
		LoginRun.waitFor("multi-NE table row", () -> Ver5Run.rows(main.getMultiNeAlarmStatusPanel()).contains("|Link down|"), 30);
		// Before the clear, the summary shows one critical (ETH-1), one major (the alarm from the
		// login) and no minor.
		assertEquals("1|1|0|", summary(main));

		Ver5Run.standInControl(vne.getKey(), "clr ETH ETH-1");
		LoginRun.waitFor("cleared alarm", () -> alarms.getAlarmsCount() == 1, 30);
		LoginRun.waitFor("multi-NE table without the row", () -> !Ver5Run.rows(main.getMultiNeAlarmStatusPanel()).contains("Link down"), 30);
		// After the clear, only the major alarm is left.
		assertEquals("0|1|0|", summary(main));

		// a double click on the held alarm's row in the multi-NE table opens the alarmed port's screen
		JTable table = Ver5Run.component(main.getMultiNeAlarmStatusPanel(), JTable.class, t -> true);
		SwingUtilities.invokeAndWait(() -> {
			// Row 0 is the only row left, the ETH-3 alarm.
			table.setRowSelectionInterval(0, 0);
			// A click count of 2 at (5, 5) with button 1, which the table reads as a double click.
			table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 5, 5, 2, false, MouseEvent.BUTTON1));
		});
		PairTree tree = ((PairTreePanel) vne.getPairTreePanel()).getTree();
		// The tree node's text names the port the alarm was raised on.
		LoginRun.waitFor("the port's screen", () -> tree.getSelectionPath() != null && "Ethernet port ETH-3".equals(String.valueOf(tree.getSelectionPath().getLastPathComponent())), 20);
	}

	/** The multi-NE summary's counts (critical, major, minor) as the status bar's alarm bar reads them. */
	private static String summary(TopFrame main) throws Exception {
		assertTrue(main.getMultiNeAlarmsSummeryTableModel() instanceof MultiNeAlarmsSummaryModel);
		javax.swing.table.TableModel counts = main.getMultiNeAlarmsSummeryTableModel().getAlarmSummeryTableModel();
		StringBuilder out = new StringBuilder();
		// Reads row 0 of the counts on the event thread, each column followed by a bar, giving for
		// example 1|1|0|.
		javax.swing.SwingUtilities.invokeAndWait(() -> {
			for (int c = 0; c < counts.getColumnCount(); c++)
				out.append(counts.getValueAt(0, c)).append('|');
		});
		return out.toString();
	}
}
