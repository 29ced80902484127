package com.talnoTec.pcgui;

import static org.junit.Assert.assertEquals;

import com.dalmetro.mlenum.NotificationCode;
import com.dalmetro.pcgui.LoginRun;
import com.talnoTec.pcgui.model.AlarmStatusModel;
import com.talnoTec.pcgui.model.PairModel;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;

/** Job 4 of the Ver5 part: an alarm the NE raises on its own (REPT ALM) appears in the NE's alarm list and status. */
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
		String seen = "";
		for (int i = 0; i < alarms.getAlarmsCount(); i++)
			if ("Link down".equals(alarms.getAlarmConditionAt(i).getDescription()))
				seen = alarms.getAlarmConditionAt(i).getNotificationCode() + " " + alarms.getAlarmConditionAt(i).getConditionTypeString();
		assertEquals(NotificationCode.CR + " LOS", seen);

		Ver5Run.standInControl(vne.getKey(), "clr ETH ETH-1");
		LoginRun.waitFor("cleared alarm", () -> alarms.getAlarmsCount() == 1, 30);
	}
}
