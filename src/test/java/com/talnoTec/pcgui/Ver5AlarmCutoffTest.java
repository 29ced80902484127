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
 * Job 4 of the Ver5 part: the alarm list (Admin > Alarms) shows the NE's alarms, and its alarm cutoff (this part's
 * acknowledge of the active alarms) is sent to the NE, which accepts it.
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
		LoginRun.waitFor("listed alarm", () -> Ver5Run.rows(alarms).contains("|LOS|ETH-3|"), 20);

		assertTrue(LoginRun.press("Alarm cutoff"));
		LoginRun.waitFor("cutoff answered", () -> logged("OPR-ACO-ALL", "COMPLD"), 20);
	}

	/** True when the program's TL1 log holds the command and, after it, the answer. */
	private static boolean logged(String command, String answer) {
		boolean[] found = { false };
		try {
			SwingUtilities.invokeAndWait(() -> found[0] = Ver5Run.component(LogWindow.getInstance(), LogPane.class, p -> {
				int at = p.getText().lastIndexOf(command);
				return at >= 0 && p.getText().indexOf(answer, at) > 0;
			}) != null);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		return found[0];
	}
}
