package com.belreNex.pcgui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.belreNex.pcgui.comp.StripChart;
import com.belreNex.pcgui.view.config.BWMonitorView;
import com.belreNex.pcgui.view.dialog.BWMonitorConfigDialogContent;
import com.dalmetro.pcgui.LoginRun;
import com.klg.jclass.chart.ChartDataModel;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

import org.junit.After;
import org.junit.Test;

/**
 * Job 7: PM statistics and their chart. Bridge > Bw monitor: a port added is polled (RTRV-STATS-BW),
 * its bandwidth shows in the view's table and, on View, in the strip chart of the chart stub.
 */
public class BWMonitorChartTest {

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
		LoginRun.waitFor("Bw monitor node", () -> (path[0] = find(tree.getModel(), new TreePath(tree.getModel().getRoot()))) != null, 20);
		ConfigScreenPanel panel = (ConfigScreenPanel) vne.getConfigScreenPanel();
		LoginRun.waitFor("Bw monitor view", () -> {
			SwingUtilities.invokeLater(() -> tree.setSelectionPath(path[0]));
			return panel.getCurrentConfigView() instanceof BWMonitorView && panel.getCurrentConfigView().isShowing();
		}, 20);
		BWMonitorView view = (BWMonitorView) panel.getCurrentConfigView();

		Ver4Run.idle(); // the view's refresh (a progress window) is done
		assertTrue(press("Add port"));
		LoginRun.waitFor("port dialog", () -> find(BWMonitorConfigDialogContent.class) != null, 20);
		// the port combo offers COLAN first, then the enabled Ethernet ports: ETH-1 is chosen, OK adds it
		SwingUtilities.invokeAndWait(() -> {
			JComboBox<?> ports = find(find(BWMonitorConfigDialogContent.class), JComboBox.class);
			for (int i = 0; i < ports.getItemCount(); i++)
				if ("ETH-1".equals(String.valueOf(ports.getItemAt(i))))
					ports.setSelectedIndex(i);
		});
		assertTrue(press("OK"));
		JTable table = find(view, JTable.class);
		LoginRun.waitFor("monitored port row", () -> "ETH-1".equals(String.valueOf(table.getValueAt(0, 0))), 30);
		StringBuilder row = new StringBuilder();
		for (int c = 0; c < table.getColumnCount(); c++)
			row.append(table.getValueAt(0, c)).append('|');
		// RTRV-STATS-BW of the stand-in: ETH-1's newest sample TX 25 Mbps, RX 12 Mbps (in bps; the table holds kbps)
		assertTrue(row.toString(), row.toString().startsWith("ETH-1|25000|") && row.indexOf("|12000|") > 0);

		SwingUtilities.invokeAndWait(() -> table.setRowSelectionInterval(0, 0));
		assertTrue(press("View"));
		StripChart[] chart = new StripChart[1];
		LoginRun.waitFor("chart window", () -> (chart[0] = find(StripChart.class)) != null, 20);
		ChartDataModel data = (ChartDataModel) chart[0].getData();
		// the chart (in kbps) starts at the newest sample when it opens: TX 25 Mbps, RX 12 Mbps
		LoginRun.waitFor("charted samples", () -> contains(data, 25000) && contains(data, 12000), 30);
		assertEquals(2, data.getNumSeries());
	}

	private static boolean contains(ChartDataModel data, double value) {
		for (int s = 0; s < data.getNumSeries(); s++)
			for (double y : data.getYSeries(s))
				if (y == value)
					return true;
		return false;
	}

	private static boolean press(String text) {
		try {
			return LoginRun.press(text);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private static <T extends Component> T find(Class<T> type) {
		for (Window w : Window.getWindows())
			if (w.isShowing()) {
				T found = find(w, type);
				if (found != null)
					return found;
			}
		return null;
	}

	private static <T extends Component> T find(Container c, Class<T> type) {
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

	private static TreePath find(TreeModel model, TreePath path) {
		Object node = path.getLastPathComponent();
		if ("Bw monitor".equals(String.valueOf(node)))
			return path;
		for (int i = 0; i < model.getChildCount(node); i++) {
			TreePath found = find(model, path.pathByAddingChild(model.getChild(node, i)));
			if (found != null)
				return found;
		}
		return null;
	}
}
