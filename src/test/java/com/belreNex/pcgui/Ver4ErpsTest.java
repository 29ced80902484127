package com.belreNex.pcgui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.belreNex.pcgui.model.ERPSConnectionTreeModel;
import com.belreNex.pcgui.view.config.CardView;
import com.belreNex.pcgui.view.config.ERPSConnectionView;
import com.belreNex.pcgui.view.config.EthernetPortView;
import com.belreNex.pcgui.view.config.IGMPView;
import com.dalmetro.pcgui.GlobalResources;
import com.dalmetro.pcgui.LoginRun;
import com.dalmetro.pcgui.NEConnectionViewStatus;
import com.dalmetro.pcgui.NeMng;
import com.dalmetro.pcgui.NetworkElement;
import com.dalmetro.pcgui.TopFrame;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;
import javax.swing.tree.TreeNode;

import org.junit.After;
import org.junit.Test;

/**
 * Job 4 of the Ver4 part: the main window's Erps tree is filled by this part's model for an NE that has ERPS
 * (TL1 7.2 with an SDU-450, stand-in data belreNex-erps.txt), and its view shows the NE's ring.
 */
public class Ver4ErpsTest {

	private final List<Process> standIns = new ArrayList<>();

	@After
	public void stop() {
		standIns.forEach(Process::destroy);
	}

	@Test
	public void erpsTreeShowsTheNesRing() throws Exception {
		String ip = LoginRun.standIn(standIns, "-data", new File("../../stubs/nestandin/belreNex-erps.txt").getAbsolutePath(), "-tid", "NE4");
		LoginRun.login(LoginRun.start(), ip, "admin", "admin");
		LoginRun.waitFor("logged in", () -> NeMng.getInstance().getNe(ip) != null
				&& NeMng.getInstance().getNe(ip).getConnectionViewStatus() == NEConnectionViewStatus.LOGGED_IN, 60);
		NetworkElement ne = LoginRun.select(ip);
		LoginRun.waitFor("NE view", () -> ((VersionNetworkElement) ne.getVerNetworkElement()).getPairTreePanel() != null
				&& ((VersionNetworkElement) ne.getVerNetworkElement()).getPairTreePanel().isShowing(), 30);
		Ver4Run.idle();

		TopFrame main = GlobalResources.getTopFrame();
		LoginRun.waitFor("Erps tab enabled", () -> main.getTabbedPanel().isEnabledAt(TopFrame.ERPS_TAB_INDEX), 20);
		SwingUtilities.invokeAndWait(() -> main.getTabbedPanel().setSelectedIndex(TopFrame.ERPS_TAB_INDEX));
		TreeNode root = (TreeNode) main.getERPSTreePanel().getTree().getModel().getRoot();
		LoginRun.waitFor("ERPS tree", () -> root.getChildCount() > 0 && root.getChildAt(0) instanceof ERPSConnectionTreeModel, 30);
		ERPSConnectionTreeModel ring = (ERPSConnectionTreeModel) root.getChildAt(0);
		// RTRV-ERPS of the stand-in: ERING-1 VID=100, east link ETH-1
		assertEquals(Integer.valueOf(100), ring.getVID(ip));
		assertEquals("ETH-1", String.valueOf(ring.getEastLink(ip)));
		ConfigScreenPanel panel = ((VersionNetworkElement) ne.getVerNetworkElement()).getTopFrame().getConfigScreenPanel();
		LoginRun.waitFor("ERPS view", () -> panel.getCurrentConfigView() instanceof ERPSConnectionView && panel.getCurrentConfigView().isShowing(), 20);
	}

	/**
	 * Issue 24 (SDU-450 NE): the Cards tree names each card by its AID (it read "MLU" for each MLU and nothing for the
	 * chassis), MLU-1's view reads the chassis type (a NullPointerException while the data lacked the chassis), the
	 * IGMP view shows the NE's IGMP settings (RTRV-IGMP answered IICM and the view threw), Sys protection switch and Admin list the NE's switches and syslog hosts (RTRV-PS, -SYSLOG-HOST: IICM), a rule's Configure > OK and an SFP
	 * port's Config > OK read back the rule and the SFP slot it enters.
	 */
	@Test
	public void sdu450CardsAndIgmpViews() throws Exception {
		com.belreNex.pcgui.TopFrame frame = Ver4Run.login(standIns, new File("../../stubs/nestandin/belreNex-erps.txt")).getTopFrame();
		String printed = LoginRun.printedWhile(() -> {
			Ver4Run.open(frame, "Chassis", CardView.class);
			Ver4Run.open(frame, "MLU-1", CardView.class);
			// its Config > OK, unchanged, passes the program's check of the block time (the NE's 10 s was below its 60)
			okOf(Ver4Run.open(frame, "Sys protection switch", com.belreNex.pcgui.view.config.SystemProtectSwitchView.class), "Config");
			Ver4Run.open(frame, "Admin", com.belreNex.pcgui.view.config.AdminView.class);
			IGMPView igmp = Ver4Run.open(frame, "IGMP", IGMPView.class);
			String robustness = com.belreNex.pcgui.GlobalResources.getLocalString("IGMPView.RobustnessLabel");
			LoginRun.waitFor("IGMP settings", () -> Ver4Run.after(igmp, robustness) instanceof javax.swing.JLabel
					&& "2".equals(((javax.swing.JLabel) Ver4Run.after(igmp, robustness)).getText()), 20);
			// Mef > Rule > Configure > OK edits RULE-1 and reads it back (ED-ARULE and RTRV-ARULE-MA::RULE-1 were IENE)
			java.awt.Container rules = Ver4Run.open(frame, "Rule", com.belreNex.pcgui.view.config.RuleViewSDU4XX.class);
			SwingUtilities.invokeAndWait(() -> table(rules).setRowSelectionInterval(0, 0));
			okOf(rules, "Configure");
			// ERPS ring > Suspend warns with its text (MissingResourceException: the dialog did not open); No leaves the ring
			java.awt.Container ring = Ver4Run.open(frame, "ERPS ring", com.belreNex.pcgui.view.config.ErpsRingView.class);
			Thread.sleep(1000);
			SwingUtilities.invokeAndWait(() -> LoginRun.press(ring, com.belreNex.pcgui.GlobalResources.getLocalString("RemoveRestoreDialogContent.Suspend")));
			LoginRun.waitFor("Suspend warning", () -> LoginRun.window(MessageDialog.class) != null, 20);
			LoginRun.press(com.belreNex.pcgui.GlobalResources.getLocalString("MessageDialog.NoButton"));
			// ETH-3 > Config > OK enters the port's SFP slot (ENT-EQPT::SFP-1-1) and reads it back (TL1ParseException: no state block)
			okOf(Ver4Run.open(frame, "ETH-3", EthernetPortView.class), "Config");
		});
		assertFalse(printed, printed.contains("Exception") || printed.contains("returned with error code"));
		assertNull(LoginRun.window(MessageDialog.class));
	}

	/** Presses the view's button, then OK in the dialog it opens, and waits for the answer. */
	private static void okOf(java.awt.Container view, String button) throws Exception {
		Thread.sleep(1000);
		SwingUtilities.invokeAndWait(() -> LoginRun.press(view, button));
		LoginRun.waitFor(button + " dialog", () -> LoginRun.window(ControlDialog.class) != null, 20);
		ControlDialog dialog = LoginRun.window(ControlDialog.class);
		LoginRun.press("OK");
		LoginRun.waitFor("dialog closed", () -> !dialog.isShowing(), 20);
		Thread.sleep(3000);
	}

	private static javax.swing.JTable table(java.awt.Container c) {
		for (java.awt.Component child : c.getComponents())
			if (child instanceof javax.swing.JTable)
				return (javax.swing.JTable) child;
			else if (child instanceof java.awt.Container && table((java.awt.Container) child) != null)
				return table((java.awt.Container) child);
		return null;
	}
}
