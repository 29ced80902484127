package com.zalvaLix.pcgui;

import com.dalmetro.pcgui.LoginRun;
import com.dalmetro.pcgui.NEConnectionViewStatus;
import com.dalmetro.pcgui.NetworkElement;
import com.zalvaLix.pcgui.model.PairModel;

import java.awt.Component;
import java.awt.Container;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTable;

import org.junit.After;
import org.junit.Test;

/**
 * Ver3 part: an autonomous alarm (REPT ALM) from the NE stand-in reaches this part's
 * alarm status and the multi-NE alarm table of the main window.
 */
public class Ver3AlarmTest {

	private final List<Process> standIns = new ArrayList<>();

	@After
	public void stop() {
		standIns.forEach(Process::destroy);
	}

	@Test
	public void autonomousAlarmIsShown() throws Exception {
		String ip = LoginRun.standIn(standIns, "-data", Ver3LoginTest.DATA);
		LoginRun.login(LoginRun.start(), ip, "admin", "admin");
		NetworkElement ne = LoginRun.select(ip);
		LoginRun.waitFor("logged in", () -> ne.getConnectionViewStatus() == NEConnectionViewStatus.LOGGED_IN, 90);
		PairModel pair = (PairModel) ((VersionNetworkElement) ne.getVerNetworkElement()).getPairModel();
		LoginRun.waitFor("the held alarm", () -> pair.getAlarmStatusModel().getAlarmsCount() == 1, 30);

		Process standIn = standIns.get(0);
		standIn.getOutputStream().write("alm ETH ETH-2,ETH:MN,LOS,NSA,01-01,12-05-00,NEND,RCV:\\\"Link down\\\"\n"
				.getBytes(StandardCharsets.ISO_8859_1));
		standIn.getOutputStream().flush();

		LoginRun.waitFor("reported alarm counted", () -> pair.getAlarmStatusModel().getAlarmsCount() == 2, 30);
		LoginRun.waitFor("reported alarm listed", () -> com.dalmetro.pcgui.Gui.onEdt(() -> listed(com.dalmetro.pcgui.GlobalResources.getTopFrame(), "Link down")), 30);
	}

	/** The alarm bar of a pair, torn down as the connection leaves the logged-in state, no longer listens to the pair (its model stayed registered). */
	@Test
	public void destroyedAlarmsStatusBarLeavesThePair() throws Exception {
		UIResources.load();
		com.zalvaLix.metalight.MetaLightPair pair = new com.zalvaLix.metalight.MetaLightPair(null, null, null);
		javax.swing.SwingUtilities.invokeAndWait(() -> {
			AlarmsStatusBar bar = new AlarmsStatusBar(null);
			bar.setPair(pair);
			bar.destroy();
		});
		java.lang.reflect.Field listeners = com.zalvaLix.metalight.MetaLightPair.class.getDeclaredField("listenerList");
		listeners.setAccessible(true);
		org.junit.Assert.assertEquals(0, ((javax.swing.event.EventListenerList) listeners.get(pair))
				.getListenerCount(com.dalmetro.metalight.event.AlarmListListener.class));
	}

	/** True when a showing table has a cell with the text. */
	private static boolean listed(Container c, String text) {
		for (Component child : c.getComponents()) {
			if (child instanceof JTable && child.isShowing()) {
				JTable t = (JTable) child;
				for (int r = 0; r < t.getRowCount(); r++)
					for (int col = 0; col < t.getColumnCount(); col++)
						if (t.getValueAt(r, col) != null && text.equals(t.getValueAt(r, col).toString()))
							return true;
			}
			if (child instanceof Container && listed((Container) child, text))
				return true;
		}
		return false;
	}
}
