/*
 * Checks that the statistics dialog of an Ethernet port shows the counters the NE holds, and that
 * confirming it clears them on the NE. The test finds the port list node in the pair tree and
 * opens its view. It selects the ETH-1 row, presses Statistics, and reads every label in the
 * dialog. Pressing OK and answering the warning is then verified by querying the NE over TL1 until
 * its frame count is zero.
 */
package com.belreNex.pcgui;

import static org.junit.Assert.assertTrue;

import com.belreNex.pcgui.model.config.EthernetPortListModel;
import com.belreNex.pcgui.view.config.EthernetPortListView;
import com.belreNex.pcgui.view.dialog.ETHStatsDialogContent;
import com.dalmetro.pcgui.LoginRun;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreePath;

import org.junit.After;
import org.junit.Test;

/** The PM statistics of a port: Eth port list > Statistics shows the port's counters as the NE gives them. */
public class EthStatisticsTest {

	/**
	 * Filled by Ver4Run.login with the NE processes it starts; destroyed after each test.
	 */
	private final List<Process> standIns = new ArrayList<>();

	@After
	public void stop() {
		standIns.forEach(Process::destroy);
	}

	@Test
	public void ethernetPortStatisticsShowTheNesCounters() throws Exception {
		VersionNetworkElement vne = Ver4Run.login(standIns);
		PairTree tree = ((PairTreePanel) vne.getPairTreePanel()).getTree();
		TreePath[] path = new TreePath[1];
		// The path sits in a one-element array because the lambda cannot assign a local; each poll
		// searches again from the root, as the node may appear only once the NE's data has loaded.
		LoginRun.waitFor("port list node", () -> (path[0] = BWMonitorChartTest.find(tree.getModel(), new TreePath(tree.getModel().getRoot()), EthernetPortListModel.class)) != null, 20);
		SwingUtilities.invokeAndWait(() -> tree.setSelectionPath(path[0]));
		ConfigScreenPanel panel = (ConfigScreenPanel) vne.getConfigScreenPanel();
		// isShowing makes sure the view is on screen before its table is looked up below.
		LoginRun.waitFor("port list", () -> panel.getCurrentConfigView() instanceof EthernetPortListView && panel.getCurrentConfigView().isShowing(), 20);
		JTable ports = BWMonitorChartTest.find(panel.getCurrentConfigView(), JTable.class);
		// The port list fills asynchronously, so the first cell is polled until it names ETH-1.
		LoginRun.waitFor("ETH-1 listed", () -> "ETH-1".equals(String.valueOf(ports.getValueAt(0, 0))), 20);
		Ver4Run.idle();
		SwingUtilities.invokeAndWait(() -> ports.setRowSelectionInterval(0, 0));
		assertTrue(BWMonitorChartTest.press(GlobalResources.getLocalString("EthernetPortListView.Button.Statistics")));
		LoginRun.waitFor("statistics dialog", () -> BWMonitorChartTest.find(ETHStatsDialogContent.class) != null, 20);
		// RTRV-STATS-ETH::ETH-1 of the stand-in: RXFRAMES=1200, RXBYTES=960000, TXBYTES=720000, RXERRCRC=2
		List<String> shown = new ArrayList<>();
		// Labels are read on the event thread; each expected count is then compared as
		// GlobalResources.getLocalString renders that number.
		SwingUtilities.invokeAndWait(() -> texts(BWMonitorChartTest.find(ETHStatsDialogContent.class), shown));
		for (long value : new long[] { 1200, 960000, 720000, 2 })
			assertTrue(shown.toString(), shown.contains(GlobalResources.getLocalString(Long.valueOf(value))));
		// OK clears them (INIT-STATS-ETH was IICM) once the warning is answered
		assertTrue(LoginRun.press(GlobalResources.getLocalString("ControlDialog.OKButton")));
		// Yes is pressed as soon as a window with that button shows; a press that throws counts as
		// not yet done, so waitFor keeps polling.
		LoginRun.waitFor("warning answered", () -> {
			try {
				return LoginRun.press(GlobalResources.getLocalString("MessageDialog.YesButton"));
			} catch (Exception e) {
				return false;
			}
		}, 20);
		// The NE itself is queried until ETH-1 reports RXFRAMES=0; a failed query counts as not
		// yet cleared.
		LoginRun.waitFor("counters cleared", () -> {
			try {
				return Ver4Run.tl1(vne.getKey(), "RTRV-STATS-ETH::ETH-1:1;").contains("ETH-1:RXFRAMES=0,");
			} catch (Exception e) {
				return false;
			}
		}, 20);
	}

	/**
	 * Collects the text of every JLabel under c depth-first; a JLabel's own children are not
	 * searched.
	 */
	private static void texts(Container c, List<String> out) {
		for (Component child : c.getComponents())
			if (child instanceof JLabel)
				out.add(((JLabel) child).getText());
			else if (child instanceof Container)
				texts((Container) child, out);
	}

}
