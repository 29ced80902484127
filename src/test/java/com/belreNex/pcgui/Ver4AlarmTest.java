/*
 * Covers the Ver4 alarm paths with an NE whose process takes commands on its standard input. The
 * first test opens the Alarms view from the tree and finds the held ETH-3 alarm. It writes an
 * alarm for ETH-2 to the process and checks that it shows in the view, the multi-NE table and the
 * summary counts. Alarm cutoff is then matched in the TL1 log and the alarm's clear is checked in
 * both tables, before the Connectivity tab's tree is checked. The second test feeds two contact
 * alarms to a 744 unit and checks that only the known input is held. The helpers find, table, rows
 * and log read the Swing state on the event thread.
 */
package com.belreNex.pcgui;

import static org.junit.Assert.assertTrue;

import com.belreNex.pcgui.comp.EntityAlarmsTable;
import com.belreNex.pcgui.model.MultiNeAlarmsSummaryModel;
import com.belreNex.pcgui.model.config.AlarmsModel;
import com.belreNex.pcgui.view.config.AlarmsView;
import com.dalmetro.mlenum.NotificationCode;
import com.dalmetro.pcgui.GlobalResources;
import com.dalmetro.pcgui.LogPane;
import com.dalmetro.pcgui.LogWindow;
import com.dalmetro.pcgui.LoginRun;
import com.dalmetro.pcgui.TopFrame;

import java.awt.Component;
import java.awt.Container;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

import org.junit.After;
import org.junit.Test;

/**
 * Ver4 part: the alarm list (Admin > Alarms) shows the NE's alarm and one the NE raises on its
 * own (REPT ALM), as do the main window's multi-NE alarm table and counts; Alarm cutoff acknowledges them on the NE;
 * the alarm's clear (REPT ALM with CL) removes it;
 * the Connectivity tab's tree is filled by this part's multi-NE tree model.
 */
public class Ver4AlarmTest {

	/**
	 * Filled by Ver4Run.login with the NE processes it starts; destroyed after each test.
	 */
	private final List<Process> standIns = new ArrayList<>();

	@After
	public void stop() {
		standIns.forEach(Process::destroy);
	}

	@Test
	public void autonomousAlarmIsListedAcknowledgedAndInTheMultiNePanels() throws Exception {
		VersionNetworkElement vne = Ver4Run.login(standIns);
		PairTree tree = vne.getTopFrame().getTreePanel().getTree();
		TreePath[] path = new TreePath[1];
		// The path sits in a one-element array because the lambda cannot assign a local; each poll
		// searches the tree again from its root.
		LoginRun.waitFor("Alarms node", () -> (path[0] = find(tree.getModel(), new TreePath(tree.getModel().getRoot()))) != null, 20);
		SwingUtilities.invokeAndWait(() -> tree.setSelectionPath(path[0]));
		ConfigScreenPanel panel = vne.getTopFrame().getConfigScreenPanel();
		LoginRun.waitFor("alarms view", () -> panel.getCurrentConfigView() instanceof AlarmsView && panel.getCurrentConfigView().isShowing(), 20);
		// The view holds more than one EntityAlarmsTable; the one whose first column is the code
		// column is the current alarm list.
		JTable current = table(panel.getCurrentConfigView(), GlobalResources.getLocalString("EntityAlarmsTable.Code"));
		// rows joins cells with |, so |LOS|ETH-3| matches the code and entity in neighbouring
		// columns.
		LoginRun.waitFor("held alarm listed", () -> rows(current).contains("|LOS|ETH-3|"), 20);

		// The escaped quotes put the text Link down into the alarm, and the view must then show
		// that text.
		standIns.get(0).getOutputStream().write("alm ETH ETH-2,ETH:MN,LOS,NSA,01-01,12-05-00,NEND,RCV:\\\"Link down\\\"\n"
				.getBytes(StandardCharsets.ISO_8859_1));
		// Flushed so the line reaches the process now and is not left in the buffer.
		standIns.get(0).getOutputStream().flush();
		LoginRun.waitFor("reported alarm listed", () -> rows(current).contains("|LOS|ETH-2|") && rows(current).contains("|Link down|"), 30);
		JTable multiNe = GlobalResources.getTopFrame().getMultiNeAlarmStatusPanel().getAlarmsTable();
		LoginRun.waitFor("reported alarm in the multi-NE table", () -> rows(multiNe).contains("|Link down|"), 20);
		String all = rows(multiNe);
		// Both alarms and the NE's name must appear in the multi-NE table, not only the new one.
		assertTrue(all, all.contains("NE4|") && all.contains("|ETH-3|") && all.contains("|ETH-2|"));
		MultiNeAlarmsSummaryModel summary = (MultiNeAlarmsSummaryModel) GlobalResources.getTopFrame().getMultiNeAlarmsSummeryTableModel();
		// One count per code: the reported ETH-2 alarm is the MN one and the held alarm is the
		// other.
		assertTrue(summary.getAlarmsCount(NotificationCode.MG) == 1 && summary.getAlarmsCount(NotificationCode.MN) == 1);

		// Fully qualified because the single-type import of the other GlobalResources shadows this
		// package's class.
		assertTrue(LoginRun.press(com.belreNex.pcgui.GlobalResources.getLocalString("AlarmsView.Button.AlarmCutoff")));
		// (?s) lets .* cross lines, and the backreference makes the COMPLD line carry the same tag
		// the OPR-ACO-ALL command was sent with.
		LoginRun.waitFor("alarm cutoff answered", () -> log().matches("(?s).*OPR-ACO-ALL:::(\\w+);.*M  \\1 COMPLD.*"), 20);

		standIns.get(0).getOutputStream().write("clr ETH ETH-2\n".getBytes(StandardCharsets.ISO_8859_1));
		standIns.get(0).getOutputStream().flush();
		// The clear must empty ETH-2 from both the view and the multi-NE table.
		LoginRun.waitFor("cleared alarm gone", () -> !rows(current).contains("|ETH-2|") && !rows(multiNe).contains("|ETH-2|"), 30);

		// Switched on the event thread; the multi-NE tree is only checked once its tab is
		// selected.
		SwingUtilities.invokeAndWait(() -> GlobalResources.getTopFrame().getTabbedPanel().setSelectedIndex(TopFrame.LOGICAL_TAB_INDEX));
		LoginRun.waitFor("multi-NE tree", () -> GlobalResources.getMultiNeTreeModel() instanceof com.belreNex.pcgui.model.MultiNeTreeModel
				&& GlobalResources.getTopFrame().getMultiNeTreePanel().getTree().getRowCount() > 2, 20);
	}

	/** A contact alarm the NE reports for an input with no entity here (EC-3 on the 74x unit, which has two) is dropped. */
	@Test
	public void environmentalAlarmOfAnUnknownInputIsDropped() throws Exception {
		// Logs in with a 744 unit's data file, given relative to the working directory.
		VersionNetworkElement vne = Ver4Run.login(standIns, new java.io.File("../../stubs/nestandin/belreNex-744.txt"));
		com.belreNex.metalight.EnvironmentalAlarmSet env = ((com.belreNex.metalight.MetaLightNE) vne.getMetaLightNE()).getEnvironmentalAlarmSet();
		// The lines are written in this order: EC-3, which has no entity on this unit, then EC-1.
		standIns.get(0).getOutputStream().write(("alm ENV EC-3:MN,MISC,01-01,12-05-00,\\\"Input 3\\\"\n"
				+ "alm ENV EC-1:MN,OPENDR,01-01,12-06-00,\\\"Door open\\\"\n").getBytes(StandardCharsets.ISO_8859_1));
		standIns.get(0).getOutputStream().flush();
		// Waiting until the last held alarm has an entity means the door alarm, written second,
		// has been handled, so the EC-3 line has been dealt with before it.
		LoginRun.waitFor("door alarm held", () -> env.getAlarmsCount() > 0
				&& env.getAlarmConditionAt(env.getAlarmsCount() - 1).getEntity() != null, 30);
		// Exactly one alarm is held, so the EC-3 one was dropped rather than kept without an
		// entity.
		assertTrue(env.getCOAlarmsCount() == 1 && env.getAlarmsCount() == 1);
	}

	/**
	 * Depth-first search for the first node that is an AlarmsModel; returns its path from the
	 * root, or null.
	 */
	private static TreePath find(TreeModel model, TreePath path) {
		if (path.getLastPathComponent() instanceof AlarmsModel)
			return path;
		for (int i = 0; i < model.getChildCount(path.getLastPathComponent()); i++) {
			TreePath found = find(model, path.pathByAddingChild(model.getChild(path.getLastPathComponent(), i)));
			if (found != null)
				return found;
		}
		return null;
	}

	/** The entity alarm table under c whose first column has the given name. */
	private static JTable table(Container c, String firstColumn) {
		// A table is taken only when it is an EntityAlarmsTable whose first column bears the given
		// name; a nested match is searched for twice.
		for (Component child : c.getComponents()) {
			if (child instanceof EntityAlarmsTable && firstColumn.equals(((JTable) child).getColumnName(0)))
				return (JTable) child;
			if (child instanceof Container && table((Container) child, firstColumn) != null)
				return table((Container) child, firstColumn);
		}
		return null;
	}

	/** The table's rows, cells joined by "|", read on the event thread. */
	private static String rows(JTable table) {
		StringBuilder out = new StringBuilder();
		try {
			// Read on the event thread, so the rows are not read while the table is changing.
			SwingUtilities.invokeAndWait(() -> {
				for (int r = 0; r < table.getRowCount(); r++) {
					for (int c = 0; c < table.getColumnCount(); c++)
						out.append(table.getValueAt(r, c)).append('|');
					out.append('\n');
				}
			});
		} catch (Exception e) {
			// Wrapped unchecked so the helper can be used inside waitFor lambdas.
			throw new IllegalStateException(e);
		}
		return out.toString();
	}

	/** The text of the TL1 log window's panes. */
	private static String log() {
		StringBuilder out = new StringBuilder();
		try {
			// The log window's content is read on the event thread; every LogPane's text is joined
			// in component order.
			SwingUtilities.invokeAndWait(() -> text(LogWindow.getInstance().getContentPane(), out));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		return out.toString();
	}

	/**
	 * Collects the text of every LogPane under c depth-first; a LogPane's own children are not
	 * searched.
	 */
	private static void text(Container c, StringBuilder out) {
		for (Component child : c.getComponents())
			if (child instanceof LogPane)
				out.append(((LogPane) child).getText());
			else if (child instanceof Container)
				text((Container) child, out);
	}
}
