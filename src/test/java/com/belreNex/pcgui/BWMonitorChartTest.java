/*
 * Drives the running GUI end to end through the bandwidth monitor. The test logs in, finds the
 * BWMonitorModel node by walking the tree model, and selects it until its view is showing. It then
 * presses buttons by their text to add, view, reset and delete a port. Every step waits on a
 * condition with LoginRun.waitFor, limited to 20 or 30. The static find helpers search showing
 * windows depth-first, and press turns checked failures into unchecked ones so the helpers can be
 * used inside lambdas.
 */
package com.belreNex.pcgui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.belreNex.metalight.BWStatisticsPort;
import com.belreNex.pcgui.comp.StripChart;
import com.belreNex.pcgui.model.config.BWMonitorModel;
import com.belreNex.pcgui.view.config.BWMonitorView;
import com.belreNex.pcgui.view.dialog.BWMonitorConfigDialogContent;
import com.dalmetro.pcgui.LoginRun;
import com.klg.jclass.chart.ChartDataModel;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

import org.junit.After;
import org.junit.Test;

/**
 * PM statistics and their chart. Bridge > Bw monitor: a port added is polled (RTRV-STATS-BW),
 * its bandwidth shows in the view's table and, on View, in the strip chart of the chart stub; Reset port
 * zeroes its figures, Delete port stops monitoring it.
 */
public class BWMonitorChartTest {

	/**
	 * Holds the processes that the login starts; they are destroyed after each test so none
	 * outlive it.
	 */
	private final List<Process> standIns = new ArrayList<>();

	@After
	public void stop() {
		standIns.forEach(Process::destroy);
	}

	@Test
	public void addedPortShowsItsBandwidthInTableAndChart() throws Exception {
		VersionNetworkElement vne = Ver4Run.login(standIns);
		PairTree tree = ((PairTreePanel) vne.getPairTreePanel()).getTree();
		TreePath[] path = new TreePath[1];
		// A one-element array carries the found path out of the lambda, which can only capture
		// effectively final variables.
		LoginRun.waitFor("Bw monitor node", () -> (path[0] = find(tree.getModel(), new TreePath(tree.getModel().getRoot()), BWMonitorModel.class)) != null, 20);
		ConfigScreenPanel panel = (ConfigScreenPanel) vne.getConfigScreenPanel();
		LoginRun.waitFor("Bw monitor view", () -> {
			// The selection is posted on the EDT again on each poll until the current view is a
			// showing BWMonitorView.
			SwingUtilities.invokeLater(() -> tree.setSelectionPath(path[0]));
			return panel.getCurrentConfigView() instanceof BWMonitorView && panel.getCurrentConfigView().isShowing();
		}, 20);
		BWMonitorView view = (BWMonitorView) panel.getCurrentConfigView();

		Ver4Run.idle(); // the view's refresh (a progress window) is done
		// press returns false when no such button is found, which fails the assertion.
		assertTrue(press("Add port"));
		LoginRun.waitFor("port dialog", () -> find(BWMonitorConfigDialogContent.class) != null, 20);
		// the port combo offers COLAN first (the NE had no samples for it: the polling thread died, Editing... stayed)
		assertTrue(press("OK"));
		JTable table = find(view, JTable.class);
		// Column 0 of row 0 holds the port's name once polling has filled the table.
		LoginRun.waitFor("monitored port row", () -> "COLAN".equals(String.valueOf(table.getValueAt(0, 0))), 30);
		// the stand-in's samples of COLAN in kbps: TX swings around 128, RX around 64 (by half)
		long tx = (Long) table.getValueAt(0, 1), rx = (Long) table.getValueAt(0, 4);
		assertTrue(tx + " " + rx, tx >= 64 && tx <= 192 && rx >= 32 && rx <= 96);

		// View charts the selected row, so row 0 is selected first, on the EDT.
		SwingUtilities.invokeAndWait(() -> table.setRowSelectionInterval(0, 0));
		assertTrue(press("View"));
		StripChart[] chart = new StripChart[1];
		LoginRun.waitFor("chart window", () -> (chart[0] = find(StripChart.class)) != null, 20);
		ChartDataModel data = (ChartDataModel) chart[0].getData();
		// the chart (in kbps) starts at the newest sample when it opens
		LoginRun.waitFor("charted samples", () -> contains(data, 0, 64, 192) && contains(data, 1, 32, 96), 30);
		assertEquals(2, data.getNumSeries());

		SwingUtilities.invokeAndWait(() -> SwingUtilities.getWindowAncestor(chart[0]).dispose());
		// The port entity is taken from the view's selection so its figures can be read after the
		// reset.
		BWStatisticsPort port = (BWStatisticsPort) view.getSelectedEntities()[0];
		javax.swing.AbstractButton reset = com.dalmetro.pcgui.Gui.button("Reset port");
		// The click and the read run in one EDT task, so the peak is read right after the reset's
		// action has run.
		assertEquals(0L, (long) com.dalmetro.pcgui.Gui.onEdt(() -> {
			reset.doClick();
			return port.getTxBwPeak();
		}));
		assertTrue(press("Delete port"));
		// The confirmation appears asynchronously, so pressing Yes is retried until it succeeds.
		LoginRun.waitFor("question", () -> press("Yes"), 20);
		LoginRun.waitFor("port deleted", () -> !"COLAN".equals(String.valueOf(table.getValueAt(0, 0))), 30);
	}

	/**
	 * Bounds are inclusive; an empty series gives false.
	 */
	private static boolean contains(ChartDataModel data, int series, double from, double to) {
		for (double y : data.getYSeries(series))
			if (y >= from && y <= to)
				return true;
		return false;
	}

	static boolean press(String text) {
		try {
			return LoginRun.press(text);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Returns the first match from the first showing window, in the order Window.getWindows gives.
	 */
	static <T extends Component> T find(Class<T> type) {
		for (Window w : Window.getWindows())
			if (w.isShowing()) {
				T found = find(w, type);
				if (found != null)
					return found;
			}
		return null;
	}

	/**
	 * Depth-first; a container that does not match or is hidden is still searched for showing
	 * descendants.
	 */
	static <T extends Component> T find(Container c, Class<T> type) {
		for (Component child : c.getComponents()) {
			if (type.isInstance(child) && child.isShowing())
				return type.cast(child);
			if (child instanceof Container) {
				T found = find((Container) child, type);
				if (found != null)
					return found;
			}
		}
		return null;
	}

	/**
	 * Pre-order depth-first walk of the model that matches nodes by class; returns null when no
	 * node matches.
	 */
	static TreePath find(TreeModel model, TreePath path, Class<?> screen) {
		Object node = path.getLastPathComponent();
		if (screen.isInstance(node))
			return path;
		for (int i = 0; i < model.getChildCount(node); i++) {
			TreePath found = find(model, path.pathByAddingChild(model.getChild(node, i)), screen);
			if (found != null)
				return found;
		}
		return null;
	}
}
