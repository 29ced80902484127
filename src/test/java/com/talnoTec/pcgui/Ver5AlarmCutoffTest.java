package com.talnoTec.pcgui;

import static org.junit.Assert.assertTrue;

import com.dalmetro.pcgui.LogPane;
import com.dalmetro.pcgui.LogWindow;
import com.dalmetro.pcgui.LoginRun;
import com.talnoTec.pcgui.view.config.AlarmsView;

import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

/**
 * Ver5 part: the alarm list (Admin > Alarms) shows the NE's alarms (current ones by severity, the history
 * newest first, which Clear events empties on the NE too), and its alarm cutoff (this part's acknowledge of the active
 * alarms) is sent to the NE, which accepts it.
 */
public class Ver5AlarmCutoffTest {

	private final List<Process> standIns = new ArrayList<>();

	@After
	public void stop() {
		standIns.forEach(Process::destroy);
	}

	@Test
	public void alarmListShowsTheAlarmsAndTheCutoffReachesTheNe() throws Exception {
		VersionNetworkElement vne = Ver5Run.login(standIns);
		AlarmsView alarms = Ver5Run.open(vne, "Alarms", AlarmsView.class);
		// Cells are matched between bars, as in |ETH-3|.
		LoginRun.waitFor("listed alarm", () -> Ver5Run.rows(alarms).contains("|LOS|ETH-3|"), 20);

		// two newer alarms, a critical and a later minor one: the current alarms are ordered by severity, the
		// history by time (newest first)
		Ver5Run.standInControl(vne.getKey(), "alm ETH ETH-2,ETH:CR,LOS,SA,01-02,09-00-00,NEND,RCV:\\\"Link down\\\"");
		Ver5Run.standInControl(vne.getKey(), "alm ETH ETH-1,ETH:MN,LOS,NSA,01-02,10-00-00,NEND,RCV:\\\"Link down\\\"");
		LoginRun.waitFor("reported alarms listed", () -> Ver5Run.rows(alarms).contains("|ETH-1|") && Ver5Run.rows(alarms).contains("|ETH-2|"), 20);
		// In the current list, the critical ETH-2 comes first, the minor ETH-1 last and ETH-3
		// between them.
		assertOrder(Ver5Run.rows(alarms), "|ETH-2|", "|ETH-3|", "|ETH-1|");
		java.awt.Container history = alarms.getEventsTable().getParent();
		LoginRun.waitFor("reported alarms in the history", () -> Ver5Run.rows(history).contains("|ETH-1|") && Ver5Run.rows(history).contains("|ETH-2|"), 20);
		// In the history, ETH-1 at 10-00-00 on 01-02 is the newest, then ETH-2 at 09-00-00, then
		// ETH-3 from the login.
		assertOrder(Ver5Run.rows(history), "|ETH-1|", "|ETH-2|", "|ETH-3|");

		assertTrue(LoginRun.press("Clear events"));
		LoginRun.waitFor("history cleared", () -> !Ver5Run.rows(history).contains("|ETH-"), 20);
		LoginRun.waitFor("NE's alarm log cleared", () -> logged("INIT-LOG-ALARMS", "COMPLD"), 20);

		assertTrue(LoginRun.press("Alarm cutoff"));
		LoginRun.waitFor("cutoff answered", () -> logged("OPR-ACO-ALL", "COMPLD"), 20);
	}

	private static void assertOrder(String rows, String... cells) {
		// Each cell must first appear before the next one in the rows text.
		for (int i = 1; i < cells.length; i++)
			assertTrue(rows, rows.indexOf(cells[i - 1]) < rows.indexOf(cells[i]));
	}

	/** True when the program's TL1 log holds the command and, after it, the answer. */
	private static boolean logged(String command, String answer) {
		// An array so the event-thread lambda can hand its result back.
		boolean[] found = { false };
		try {
			SwingUtilities.invokeAndWait(() -> found[0] = Ver5Run.component(LogWindow.getInstance(), LogPane.class, p -> {
				// lastIndexOf takes the latest sending of the command, so an answer to an earlier
				// sending cannot satisfy the check.
				int at = p.getText().lastIndexOf(command);
				return at >= 0 && p.getText().indexOf(answer, at) > 0;
			}) != null);
		} catch (Exception e) {
			// The checked exceptions of invokeAndWait are rethrown unchecked so that logged can be
			// called from a polling lambda.
			throw new IllegalStateException(e);
		}
		return found[0];
	}
}
