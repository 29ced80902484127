/*
 * Logs in with the ERPS data file and checks the main window's Connectivity and ERPS tabs. Each
 * tab is selected once enabled. The test then waits until the tree's first node is this part's
 * model class, and then until a showing combo box offers a port or ring name from that data.
 */
package com.talnoTec.pcgui;

import static org.junit.Assert.assertTrue;

import com.dalmetro.pcgui.GlobalResources;
import com.dalmetro.pcgui.LoginRun;
import com.dalmetro.pcgui.TopFrame;
import com.talnoTec.pcgui.model.ERPSConnectionTreeModel;
import com.talnoTec.pcgui.model.MultiNeConnectionTreeModel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreeNode;

import org.junit.After;
import org.junit.Test;

/**
 * Ver5 part: the main window's Connectivity (multi-NE) and Erps trees are filled by this part's models
 * from the NE's data, for an NE with an ERPS ring (stand-in data talnoTec-erps.txt).
 */
public class Ver5TreesTest {

	private final List<Process> standIns = new ArrayList<>();

	@After
	public void stop() {
		standIns.forEach(Process::destroy);
	}

	@Test
	public void multiNeAndErpsTreesShowTheNe() throws Exception {
		// The ERPS data file sits next to Ver5Run.DATA, so its path is built from that file's
		// parent directory.
		Ver5Run.login(standIns, new File(new File(Ver5Run.DATA).getParentFile(), "talnoTec-erps.txt").getPath());
		TopFrame main = GlobalResources.getTopFrame();

		select(main, TopFrame.LOGICAL_TAB_INDEX);
		LoginRun.waitFor("multi-NE tree", () -> first(main.getMultiNeTreePanel().getTree()) instanceof MultiNeConnectionTreeModel, 30);
		LoginRun.waitFor("the NE's ports in the connection view", () -> shows(main, "ETH-2"), 30);

		select(main, TopFrame.PHYSICAL_TAB_INDEX);
		select(main, TopFrame.ERPS_TAB_INDEX);
		LoginRun.waitFor("ERPS tree", () -> first(main.getERPSTreePanel().getTree()) instanceof ERPSConnectionTreeModel, 30);
		LoginRun.waitFor("the NE's ring in the ERPS view", () -> shows(main, "ERING-1"), 30);
	}

	/** Clicks the tab of the main window's tree area, which must be enabled. */
	private static void select(TopFrame main, int tab) throws Exception {
		// The tab is only selected after it reports enabled, and the selection runs on the event
		// thread.
		LoginRun.waitFor("tab " + tab + " enabled", () -> main.getTabbedPanel().isEnabledAt(tab), 20);
		SwingUtilities.invokeAndWait(() -> main.getTabbedPanel().setSelectedIndex(tab));
	}

	/** The first node under the tree's root, or null. */
	private static Object first(JTree tree) {
		TreeNode root = (TreeNode) tree.getModel().getRoot();
		// Returns null both for a missing root and for a root without children, so the instanceof
		// checks in the waits stay false until the model is filled.
		return root != null && root.getChildCount() > 0 ? root.getChildAt(0) : null;
	}

	/** True when a showing combo box of the window offers the item. */
	private static boolean shows(TopFrame main, String item) {
		// A one-element array carries the result out of the event-thread lambda. The item loop
		// stops at once for hidden combo boxes, so only visible ones can match. Exceptions from
		// invokeAndWait are rethrown unchecked so shows can serve as a plain boolean condition.
		boolean[] found = { false };
		try {
			SwingUtilities.invokeAndWait(() -> found[0] = Ver5Run.component(main, JComboBox.class, c -> {
				for (int i = 0; c.isShowing() && i < c.getItemCount(); i++)
					if (item.equals(String.valueOf(c.getItemAt(i))))
						return true;
				return false;
			}) != null);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		return found[0];
	}
}
