package com.zalvaLix.pcgui;

import static org.junit.Assert.assertSame;

import com.dalmetro.mlenum.CFMAid;
import com.dalmetro.pcgui.LoginRun;
import com.dalmetro.pcgui.NEConnectionViewStatus;
import com.dalmetro.pcgui.NetworkElement;
import com.zalvaLix.metalight.CfmMEP;
import com.zalvaLix.metalight.CfmMEPSet;
import com.zalvaLix.metalight.MetaLightNE;
import com.zalvaLix.pcgui.model.config.CFMMepModel;
import com.zalvaLix.pcgui.model.config.EQPTListModel;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.After;
import org.junit.Test;

/**
 * Ver3 part: a config view of this part's tree (the equipment list) opens and shows
 * the cards as the NE stand-in holds them, and an empty MLU slot reads as empty.
 */
public class Ver3ConfigViewTest {

	private final List<Process> standIns = new ArrayList<>();

	@After
	public void stop() {
		standIns.forEach(Process::destroy);
	}

	@Test
	public void equipmentListShowsTheNesCards() throws Exception {
		String ip = LoginRun.standIn(standIns, "-data", Ver3LoginTest.DATA);
		LoginRun.login(LoginRun.start(), ip, "admin", "admin");
		NetworkElement ne = LoginRun.select(ip);
		LoginRun.waitFor("logged in", () -> ne.getConnectionViewStatus() == NEConnectionViewStatus.LOGGED_IN, 90);
		VersionNetworkElement vne = (VersionNetworkElement) ne.getVerNetworkElement();
		LoginRun.waitFor("NE view", () -> vne.getTopFrame() != null && vne.getTopFrame().getTreePanel() != null, 30);
		PairTreePanel panel = vne.getTopFrame().getTreePanel();
		LoginRun.waitFor("equipment node", () -> node(panel, EQPTListModel.class) != null, 30);

		SwingUtilities.invokeAndWait(() -> panel.getTree().setSelectionPath(node(panel, EQPTListModel.class)));
		// the stand-in's SDU-100 and MLU-16C, as configured (RTRV-EQPT) and as found (RTRV-INVENTORY)
		LoginRun.waitFor("cards shown", () -> com.dalmetro.pcgui.Gui.onEdt(() -> shows(com.dalmetro.pcgui.GlobalResources.getTopFrame().getContentPane(), "SDU-100", 2)
				&& shows(com.dalmetro.pcgui.GlobalResources.getTopFrame().getContentPane(), "MLU-16C", 2)), 30);

		// an empty MLU slot: its card view (refreshed every 10 s) and Config > OK read it; the NE answers no line (was IENE)
		String printed = LoginRun.printedWhile(() -> {
			com.zalvaLix.pcgui.view.config.CardView card = Ver3Run.open(vne, "MLU-2", com.zalvaLix.pcgui.view.config.CardView.class);
			SwingUtilities.invokeLater(() -> LoginRun.press(card, "Config"));
			LoginRun.waitFor("Mlu config", () -> LoginRun.window(ControlDialog.class) != null, 20);
			ControlDialog dialog = LoginRun.window(ControlDialog.class);
			SwingUtilities.invokeLater(() -> LoginRun.press(dialog, "OK"));
			Thread.sleep(12000);
			SwingUtilities.invokeAndWait(dialog::dispose);
		});
		org.junit.Assert.assertFalse(printed, printed.contains("returned with error code"));
	}

	private static TreePath node(PairTreePanel panel, Class<?> model) {
		DefaultMutableTreeNode root = (DefaultMutableTreeNode) panel.getTree().getModel().getRoot();
		for (java.util.Enumeration<?> e = root.breadthFirstEnumeration(); e.hasMoreElements();) {
			DefaultMutableTreeNode n = (DefaultMutableTreeNode) e.nextElement();
			if (model.isInstance(n))
				return new TreePath(n.getPath());
		}
		return null;
	}

	/** True when a showing table holds the text in at least the given number of cells. */
	private static boolean shows(Container c, String text, int cells) {
		for (Component child : c.getComponents()) {
			if (child instanceof JTable && child.isShowing()) {
				JTable t = (JTable) child;
				int n = 0;
				for (int r = 0; r < t.getRowCount(); r++)
					for (int col = 0; col < t.getColumnCount(); col++)
						if (t.getValueAt(r, col) != null && text.equals(t.getValueAt(r, col).toString()))
							n++;
				if (n >= cells)
					return true;
			}
			if (child instanceof Container && shows((Container) child, text, cells))
				return true;
		}
		return false;
	}

	/**
	 * The MEP set, refreshed, holds a new object for a MEP whose model is open: the model moves to it, and a later
	 * change event of the MEP's old object no longer reaches the model (an ML642 on TL1 6.1, which has CFM).
	 */
	@Test
	public void cfmMepModelLeavesTheMepItReplaced() throws Exception {
		VersionNetworkElement vne = Ver3Run.login(standIns, new File("../../stubs/nestandin/zalvaLix-642.txt").getAbsolutePath());
		MetaLightNE ne = (MetaLightNE) vne.getMetaLightNE();
		CfmMEPSet set = ne.getCFMMEPSet();
		CfmMEP old = new CfmMEP(ne, CFMAid.MEPs(1, 1, 1, 1), false);
		set.getAllCfmMEPListFromNE().add(old);
		CFMMepModel model = new CFMMepModel(old, ne, vne);
		CfmMEP fresh = new CfmMEP(ne, CFMAid.MEPs(1, 1, 1, 1), false);
		set.getAllCfmMEPListFromNE().set(set.getAllCfmMEPListFromNE().indexOf(old), fresh);
		set.entityChanged = true;
		set.manageEvents();
		SwingUtilities.invokeAndWait(() -> {
		});
		old.entityChanged = true;
		old.manageEvents();
		SwingUtilities.invokeAndWait(() -> {
		});
		assertSame(fresh, model.getCFMMep());
	}
}
