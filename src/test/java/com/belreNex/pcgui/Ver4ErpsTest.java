/*
 * Drives the running program through its GUI against an NE process started from the ERPS data
 * file, then checks the Erps tree, several config views and the switch-over actions. Each test
 * starts that process through LoginRun.standIn or Ver4Run.login, both of which add it to standIns,
 * and stop() ends those processes after the program has dropped its sessions. Swing actions run on
 * the event thread through invokeAndWait, while LoginRun.waitFor polls a condition from the test
 * thread up to a time limit. LoginRun.printedWhile collects what the program prints during a
 * block, so a test can fail on any printed exception; okOf and yes press a view's button and
 * answer the dialog that opens.
 */
package com.belreNex.pcgui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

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
 * Ver4 part: the main window's Erps tree is filled by this part's model for an NE that has ERPS
 * (TL1 7.2 with an SDU-450, stand-in data belreNex-erps.txt), and its view shows the NE's ring.
 */
public class Ver4ErpsTest {

	/**
	 * Processes started for each test; stop() can end only the ones in this list, so every start
	 * passes the list along.
	 */
	private final List<Process> standIns = new ArrayList<>();

	@After
	public void stop() throws Exception {
		// the program ends its sessions first: a later test does not see this NE's lost connection (its traces)
		SwingUtilities.invokeAndWait(() -> NeMng.getInstance().getAllNes().values().forEach(NetworkElement::initiatedDisconnect));
		// Runs after the disconnects have returned from the event thread, so the program closes
		// its sessions before their peer goes away.
		standIns.forEach(Process::destroy);
	}

	@Test
	public void erpsTreeShowsTheNesRing() throws Exception {
		// The data path is resolved against the working directory; the call returns the address
		// the program then logs in to.
		String ip = LoginRun.standIn(standIns, "-data", new File("../../stubs/nestandin/belreNex-erps.txt").getAbsolutePath(), "-tid", "NE4");
		LoginRun.login(LoginRun.start(), ip, "admin", "admin");
		// The login counts as done only once the NE is registered and its status is LOGGED_IN; the
		// null check lets the poll run before the NE is known.
		LoginRun.waitFor("logged in", () -> NeMng.getInstance().getNe(ip) != null
				&& NeMng.getInstance().getNe(ip).getConnectionViewStatus() == NEConnectionViewStatus.LOGGED_IN, 60);
		NetworkElement ne = LoginRun.select(ip);
		// The view counts as up once the NE's pair tree panel exists and is showing; the cast ties
		// the test to VersionNetworkElement.
		LoginRun.waitFor("NE view", () -> ((VersionNetworkElement) ne.getVerNetworkElement()).getPairTreePanel() != null
				&& ((VersionNetworkElement) ne.getVerNetworkElement()).getPairTreePanel().isShowing(), 30);
		// Waits out progress windows so the tab clicks below are not blocked.
		Ver4Run.idle();

		TopFrame main = GlobalResources.getTopFrame();
		// The tab is selected only after it becomes enabled, as a user would have to wait for it.
		LoginRun.waitFor("Erps tab enabled", () -> main.getTabbedPanel().isEnabledAt(TopFrame.ERPS_TAB_INDEX), 20);
		SwingUtilities.invokeAndWait(() -> main.getTabbedPanel().setSelectedIndex(TopFrame.ERPS_TAB_INDEX));
		// The root is read once, so the wait below relies on the model keeping this root while the
		// ring node is added under it.
		TreeNode root = (TreeNode) main.getERPSTreePanel().getTree().getModel().getRoot();
		// The instanceof check guards the cast below and ends the wait only when the ring model is
		// the first child.
		LoginRun.waitFor("ERPS tree", () -> root.getChildCount() > 0 && root.getChildAt(0) instanceof ERPSConnectionTreeModel, 30);
		ERPSConnectionTreeModel ring = (ERPSConnectionTreeModel) root.getChildAt(0);
		// RTRV-ERPS of the stand-in: ERING-1 VID=100, east link ETH-1
		assertEquals(Integer.valueOf(100), ring.getVID(ip));
		// String.valueOf compares the east link's text, whatever type getEastLink returns.
		assertEquals("ETH-1", String.valueOf(ring.getEastLink(ip)));
		// It is the NE's own frame, not the main window, whose config panel must switch to the
		// ERPS connection view.
		ConfigScreenPanel panel = ((VersionNetworkElement) ne.getVerNetworkElement()).getTopFrame().getConfigScreenPanel();
		LoginRun.waitFor("ERPS view", () -> panel.getCurrentConfigView() instanceof ERPSConnectionView && panel.getCurrentConfigView().isShowing(), 20);
	}

	/**
	 * A rebuild of the Erps tree (as on a lost login) puts the ring into the Erps tree; the Connectivity
	 * (multi-NE) tree did get the Erps root.
	 */
	@Test
	public void erpsTreeRebuildLeavesTheMultiNeTree() throws Exception {
		// Ver4Run.login does the same start, login, NE selection and idle wait that the first test
		// writes out step by step.
		Ver4Run.login(standIns, new File("../../stubs/nestandin/belreNex-erps.txt"));
		TopFrame main = GlobalResources.getTopFrame();
		LoginRun.waitFor("Erps tab enabled", () -> main.getTabbedPanel().isEnabledAt(TopFrame.ERPS_TAB_INDEX), 20);
		SwingUtilities.invokeAndWait(() -> main.getTabbedPanel().setSelectedIndex(TopFrame.ERPS_TAB_INDEX));
		LoginRun.waitFor("ERPS tree", () -> first(main.getERPSTreePanel().getTree()) instanceof ERPSConnectionTreeModel, 30);
		// invokeAndWait returns only after the rebuild has run on the event thread, so the
		// assertions read its result without a wait.
		SwingUtilities.invokeAndWait(() -> main.getErpsTreeModel(null).refreshERPSTree());
		// The rebuilt ring may sit only in the Erps tree, never as the first node of the multi-NE
		// tree.
		assertFalse(first(main.getMultiNeTreePanel().getTree()) instanceof ERPSConnectionTreeModel);
		assertTrue(first(main.getERPSTreePanel().getTree()) instanceof ERPSConnectionTreeModel);
	}

	/** The first node under the tree's root, or null. */
	private static Object first(javax.swing.JTree tree) {
		TreeNode root = (TreeNode) tree.getModel().getRoot();
		// A null root or a root with no children gives null, so callers can poll with instanceof
		// before the tree is filled.
		return root != null && root.getChildCount() > 0 ? root.getChildAt(0) : null;
	}

	/**
	 * SDU-450 NE: the Cards tree names each card by its AID (it read "MLU" for each MLU and nothing for the
	 * chassis), MLU-1's view reads the chassis type (a NullPointerException while the data lacked the chassis), the
	 * IGMP view shows the NE's IGMP settings (RTRV-IGMP answered IICM and the view threw), Sys protection switch and Admin list the NE's switches and syslog hosts (RTRV-PS, -SYSLOG-HOST: IICM), a rule's Configure > OK and an SFP
	 * port's Config > OK read back the rule and the SFP slot it enters.
	 */
	@Test
	public void sdu450CardsAndIgmpViews() throws Exception {
		// The full name selects this package's TopFrame, because the import of the other package's
		// TopFrame hides it.
		com.belreNex.pcgui.TopFrame frame = Ver4Run.login(standIns, new File("../../stubs/nestandin/belreNex-erps.txt")).getTopFrame();
		String printed = LoginRun.printedWhile(() -> {
			// Opening the card nodes checks only that their views appear; any failure shows in the
			// printed text checked at the end.
			Ver4Run.open(frame, "Chassis", CardView.class);
			Ver4Run.open(frame, "MLU-1", CardView.class);
			// its Config > OK, unchanged, passes the program's check of the block time (the NE's 10 s was below its 60)
			okOf(Ver4Run.open(frame, "Sys protection switch", com.belreNex.pcgui.view.config.SystemProtectSwitchView.class), "Config");
			Ver4Run.open(frame, "Admin", com.belreNex.pcgui.view.config.AdminView.class);
			IGMPView igmp = Ver4Run.open(frame, "IGMP", IGMPView.class);
			// The label text comes from the program's resources, so the lookup matches whatever
			// resource text is loaded.
			String robustness = com.belreNex.pcgui.GlobalResources.getLocalString("IGMPView.RobustnessLabel");
			// The value is the component that follows the robustness label; the wait ends once
			// that component is a label reading 2.
			LoginRun.waitFor("IGMP settings", () -> Ver4Run.after(igmp, robustness) instanceof javax.swing.JLabel
					&& "2".equals(((javax.swing.JLabel) Ver4Run.after(igmp, robustness)).getText()), 20);
			// Mef > Rule > Configure > OK edits RULE-1 and reads it back (ED-ARULE and RTRV-ARULE-MA::RULE-1 were IENE)
			java.awt.Container rules = Ver4Run.open(frame, "Rule", com.belreNex.pcgui.view.config.RuleViewSDU4XX.class);
			// Configure acts on the selected row, so the first rule row is selected first.
			SwingUtilities.invokeAndWait(() -> table(rules).setRowSelectionInterval(0, 0));
			okOf(rules, "Configure");
			// ERPS ring > Suspend warns with its text (MissingResourceException: the dialog did not open); No leaves the ring
			java.awt.Container ring = Ver4Run.open(frame, "ERPS ring", com.belreNex.pcgui.view.config.ErpsRingView.class);
			// A one-second pause before the press, as okOf and yes also take.
			Thread.sleep(1000);
			SwingUtilities.invokeAndWait(() -> LoginRun.press(ring, com.belreNex.pcgui.GlobalResources.getLocalString("RemoveRestoreDialogContent.Suspend")));
			LoginRun.waitFor("Suspend warning", () -> LoginRun.window(MessageDialog.class) != null, 20);
			// Answering No must leave nothing behind: only the printed output and the absence of a
			// message box are checked afterwards.
			LoginRun.press(com.belreNex.pcgui.GlobalResources.getLocalString("MessageDialog.NoButton"));
			// ETH-3 > Config > OK enters the port's SFP slot (ENT-EQPT::SFP-1-1) and reads it back (TL1ParseException: no state block)
			okOf(Ver4Run.open(frame, "ETH-3", EthernetPortView.class), "Config");
		});
		// The collected output is the failure message; any printed exception or TL1 error code
		// fails the test.
		assertFalse(printed, printed.contains("Exception") || printed.contains("returned with error code"));
		// No message box may remain open once the block ends.
		assertNull(LoginRun.window(MessageDialog.class));
	}

	/**
	 * SDU-450 NE: HSL list > Initialize HSL opens (ArrayIndexOutOfBoundsException: the NE offered two spectral
	 * modes where the dialog puts NOLMT fourth; MissingResourceException for the Max PBO texts), HSL-1 > Start, ERPS ring >
	 * Operate and Release switch over, Sys protection switch > Prot switch reach the NE (each was IICM) and the program reads
	 * the change back; LAG-4 > Config > OK and Security > Config banner > OK answer as for the other LAGs (IENE).
	 */
	@Test
	public void sdu450SwitchOversBwRestoreAndHslInit() throws Exception {
		// The NE object is kept because tl1 and activeSdu both need its key.
		VersionNetworkElement vne = Ver4Run.login(standIns, new File("../../stubs/nestandin/belreNex-erps.txt"));
		com.belreNex.pcgui.TopFrame frame = vne.getTopFrame();
		String printed = LoginRun.printedWhile(() -> {
			java.awt.Container hsls = Ver4Run.open(frame, "HSL list", com.belreNex.pcgui.view.config.HSLListView.class);
			// Initialize HSL acts on the selected row; the check is only that its control dialog
			// opens, and Cancel closes it.
			SwingUtilities.invokeAndWait(() -> table(hsls).setRowSelectionInterval(0, 0));
			SwingUtilities.invokeAndWait(() -> LoginRun.press(hsls, "Initialize HSL"));
			LoginRun.waitFor("HSL init", () -> LoginRun.window(ControlDialog.class) != null, 20);
			LoginRun.press("Cancel");
			yes(Ver4Run.open(frame, "HSL-1", com.belreNex.pcgui.view.config.COHSLView.class), "Start");
			// The effect of Start is read from the NE itself over a separate TL1 session: the
			// HSL's reply must carry the BWRESTORE flag, and tl1 turns any failure into an empty
			// string so the poll retries.
			LoginRun.waitFor("BW restore", () -> tl1(vne, "RTRV-HSL::HSL-1:1;").contains(":IS-NR,ACT&BWRESTORE"), 20);
			java.awt.Container rings = Ver4Run.open(frame, "ERPS ring", com.belreNex.pcgui.view.config.ErpsRingView.class);
			SwingUtilities.invokeAndWait(() -> table(rings).setRowSelectionInterval(0, 0));
			okOf(rings, "Operate switch over");
			// Column 1 of the first row holds the ring's state: MANUALSWITCH after the
			// switch-over, IDLE after the release.
			LoginRun.waitFor("ring switched", () -> String.valueOf(table(rings).getValueAt(0, 1)).contains("MANUALSWITCH"), 20);
			yes(rings, "Release switch over");
			LoginRun.waitFor("ring released", () -> String.valueOf(table(rings).getValueAt(0, 1)).contains("IDLE"), 20);
			okOf(Ver4Run.open(frame, "LAG-4", com.belreNex.pcgui.view.config.LAGView.class), "Config");
			okOf(Ver4Run.open(frame, "Security", com.belreNex.pcgui.view.config.SecurityView.class), "Config banner");
			// The LAG-4 and banner dialogs must have closed without leaving an error box.
			assertNull(LoginRun.window(MessageDialog.class));
			// the standby SDU-2 becomes the active one; the program logs in again and reads it so
			yes(Ver4Run.open(frame, "Sys protection switch", com.belreNex.pcgui.view.config.SystemProtectSwitchView.class), "Prot switch");
			// The limit is longer than in the other waits, because the program must log in again
			// before activeSdu can read 2.
			LoginRun.waitFor("SDU-2 active", () -> activeSdu(vne.getKey()) == 2, 150);
		});
		// a poll of the open view still waiting when the program closes the session for the switch-over ends
		// with this exception, which the poll's own catch prints
		printed = printed.replaceAll("(?m)^.*Illegal state, stop reading requested.*$", "");
		assertFalse(printed, printed.contains("Exception") || printed.contains("returned with error code"));
		assertNull(LoginRun.window(MessageDialog.class));
	}

	/** Presses the view's button, then Yes (OK) in the warning it shows. */
	private static void yes(java.awt.Container view, String button) throws Exception {
		Thread.sleep(1000);
		SwingUtilities.invokeAndWait(() -> LoginRun.press(view, button));
		LoginRun.waitFor(button + " warning", () -> LoginRun.window(MessageDialog.class) != null, 20);
		MessageDialog warning = LoginRun.window(MessageDialog.class);
		// The warning's confirm button is named Yes or OK depending on the dialog; the assertion
		// needs one of the two presses to succeed.
		assertTrue(LoginRun.press("Yes") || LoginRun.press("OK"));
		// Holding this warning lets the wait end when it closes, even if another dialog opens
		// after it.
		LoginRun.waitFor("warning closed", () -> !warning.isShowing(), 20);
	}

	/** The index of the SDU the program reads as active on the NE logged in at ip, 0 while it has none. */
	private static int activeSdu(String ip) {
		// Any RuntimeException along the chain, such as no NE while the program logs in again or a
		// failed cast, reads as 0, so the wait keeps polling.
		try {
			return ((com.belreNex.metalight.MetaLightNE) ((VersionNetworkElement) NeMng.getInstance().getNe(ip).getVerNetworkElement())
					.getMetaLightNE()).getActiveSDUIndex();
		} catch (RuntimeException e) {
			return 0;
		}
	}

	private static String tl1(VersionNetworkElement vne, String command) {
		// Returns the NE's reply to one command, or an empty string on any failure, so a poll can
		// simply retry.
		try {
			return Ver4Run.tl1(vne.getKey(), command);
		} catch (Exception e) {
			return "";
		}
	}

	/** Presses the view's button, then OK in the dialog it opens, and waits for the answer. */
	private static void okOf(java.awt.Container view, String button) throws Exception {
		Thread.sleep(1000);
		SwingUtilities.invokeAndWait(() -> LoginRun.press(view, button));
		LoginRun.waitFor(button + " dialog", () -> LoginRun.window(ControlDialog.class) != null, 20);
		ControlDialog dialog = LoginRun.window(ControlDialog.class);
		LoginRun.press("OK");
		LoginRun.waitFor("dialog closed", () -> !dialog.isShowing(), 20);
		// No signal marks the program's reply to the OK, so this pause gives it time to send the
		// command and read the answer before the next step.
		Thread.sleep(3000);
	}

	private static javax.swing.JTable table(java.awt.Container c) {
		// Depth-first search for the first JTable: a branch that holds one is searched again to
		// return it, and null means none below c.
		for (java.awt.Component child : c.getComponents())
			if (child instanceof javax.swing.JTable)
				return (javax.swing.JTable) child;
			else if (child instanceof java.awt.Container && table((java.awt.Container) child) != null)
				return table((java.awt.Container) child);
		return null;
	}
}
