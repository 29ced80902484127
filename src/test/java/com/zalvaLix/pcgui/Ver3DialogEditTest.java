/*
 * Logs in to an NE process started with Ver3LoginTest's data and opens the Ethernet port list from
 * the tree. It selects the first row, opens Config, switches the MDI combo to MDIX and waits until
 * ETH-1's model reads MDIX back. Every step polls with LoginRun.waitFor, and Swing state is
 * changed only on the event thread. The helpers search the tree breadth first and the component
 * tree depth first.
 */
package com.zalvaLix.pcgui;

import com.zalvaLix.mlenum.MDIType;
import com.dalmetro.pcgui.LoginRun;
import com.dalmetro.pcgui.NEConnectionViewStatus;
import com.dalmetro.pcgui.NetworkElement;
import com.zalvaLix.metalight.EthernetPort;
import com.zalvaLix.metalight.MetaLightNE;
import com.zalvaLix.pcgui.model.PairModel;
import com.zalvaLix.pcgui.model.config.EthernetPortListModel;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.After;
import org.junit.Test;

/**
 * Ver3 part: the Ethernet port dialog of the port list sends its edit (ED-ETH) to the
 * NE stand-in, and the port's refresh shows the new value.
 */
public class Ver3DialogEditTest {

	private final List<Process> standIns = new ArrayList<>();

	@After
	public void stop() {
		standIns.forEach(Process::destroy);
	}

	@Test
	public void ethernetPortEditReachesTheNe() throws Exception {
		String ip = LoginRun.standIn(standIns, "-data", Ver3LoginTest.DATA);
		LoginRun.login(LoginRun.start(), ip, "admin", "admin");
		NetworkElement ne = LoginRun.select(ip);
		// Logging in can take long, so the status is polled for up to 90 seconds.
		LoginRun.waitFor("logged in", () -> ne.getConnectionViewStatus() == NEConnectionViewStatus.LOGGED_IN, 90);
		VersionNetworkElement vne = (VersionNetworkElement) ne.getVerNetworkElement();
		LoginRun.waitFor("NE view", () -> vne.getTopFrame() != null && vne.getTopFrame().getTreePanel() != null, 30);
		PairTreePanel panel = vne.getTopFrame().getTreePanel();
		// Keeps port 1 of the attached NE so its MDI can be polled before and after the edit.
		EthernetPort eth1 = ((MetaLightNE) ((PairModel) vne.getPairModel()).getPair().getAttached()).getEthernetPort(1);
		LoginRun.waitFor("port list node", () -> node(panel) != null, 30);

		SwingUtilities.invokeAndWait(() -> panel.getTree().setSelectionPath(node(panel)));
		LoginRun.waitFor("port list", () -> find(com.dalmetro.pcgui.GlobalResources.getTopFrame(), JTable.class) != null, 30);
		// Selects row 0 of the first showing table of the top frame, so the Config button acts on
		// that port.
		SwingUtilities.invokeAndWait(() -> find(com.dalmetro.pcgui.GlobalResources.getTopFrame(), JTable.class).setRowSelectionInterval(0, 0));
		// Waits for the port's MDI to read MDI first, so the final MDIX check can only pass
		// through the edit.
		LoginRun.waitFor("MDI read", () -> eth1.getMDI() == MDIType.MDI, 10);
		// Retries the press for up to 10 seconds; an exception from press counts as not pressed
		// yet.
		LoginRun.waitFor("Config pressed", () -> {
			try {
				return LoginRun.press("Config");
			} catch (Exception e) {
				return false;
			}
		}, 10);
		LoginRun.waitFor("dialog", () -> pinout() != null, 30);
		// The combo box is looked up again on the event thread, and MDIX is selected there.
		SwingUtilities.invokeAndWait(() -> pinout().setSelectedItem(MDIType.MDIX));
		LoginRun.press("OK");

		LoginRun.waitFor("MDIX read back from the NE", () -> eth1.getMDI() == MDIType.MDIX, 30);
	}

	/** The MDI combo box of the showing Ethernet port dialog. */
	@SuppressWarnings("rawtypes")
	private static JComboBox pinout() {
		// Looks in every showing window except the main frame, so a combo box of the main view
		// that holds MDI is not taken for the dialog's.
		for (Window w : Window.getWindows())
			if (w.isShowing() && w != com.dalmetro.pcgui.GlobalResources.getTopFrame()) {
				JComboBox box = find(w, JComboBox.class, MDIType.MDI);
				if (box != null)
					return box;
			}
		return null;
	}

	/**
	 * Searches breadth first for the first tree node that is an EthernetPortListModel. It returns
	 * that node's path, or null while the tree holds none.
	 */
	private static TreePath node(PairTreePanel panel) {
		DefaultMutableTreeNode root = (DefaultMutableTreeNode) panel.getTree().getModel().getRoot();
		for (java.util.Enumeration<?> e = root.breadthFirstEnumeration(); e.hasMoreElements();) {
			DefaultMutableTreeNode n = (DefaultMutableTreeNode) e.nextElement();
			if (n instanceof EthernetPortListModel)
				return new TreePath(n.getPath());
		}
		return null;
	}

	private static <T extends Component> T find(Container c, Class<T> type) {
		return find(c, type, null);
	}

	/** A showing component of the type (a combo box: holding the item, when one is given). */
	private static <T extends Component> T find(Container c, Class<T> type, Object item) {
		for (Component child : c.getComponents()) {
			// The cast to JComboBox happens only when an item is given, so for any other component
			// type the item must be null.
			if (type.isInstance(child) && child.isShowing() && (item == null || has((JComboBox<?>) child, item)))
				return type.cast(child);
			if (child instanceof Container) {
				T found = find((Container) child, type, item);
				if (found != null)
					return found;
			}
		}
		return null;
	}

	/**
	 * Compares each item with equals; a combo box with no items never matches.
	 */
	private static boolean has(JComboBox<?> box, Object item) {
		for (int i = 0; i < box.getItemCount(); i++)
			if (item.equals(box.getItemAt(i)))
				return true;
		return false;
	}
}
