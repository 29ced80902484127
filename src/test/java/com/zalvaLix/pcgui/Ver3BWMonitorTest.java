/*
 * Logs in, selects the tree node whose model is BWMonitorModel and adds the first port the add
 * dialog offers. Once the monitored ports table lists COLAN, its row is selected and the view's
 * View button opens the chart window. The chart's data model is read by reflection and polled
 * until both series hold values in the expected ranges. The window is then disposed, and Delete
 * port, confirmed with Yes, must empty the table.
 */
package com.zalvaLix.pcgui;

import com.dalmetro.pcgui.LoginRun;
import com.dalmetro.pcgui.NEConnectionViewStatus;
import com.dalmetro.pcgui.NetworkElement;
import com.klg.jclass.chart.ChartDataModel;
import com.klg.jclass.chart.ChartDataView;
import com.klg.jclass.chart.JCChart;
import com.zalvaLix.pcgui.model.config.BWMonitorModel;
import com.zalvaLix.pcgui.view.dialog.BWMonitorDialogContent;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.After;
import org.junit.Test;

/**
 * Ver3 part: the bandwidth monitor of the bridge adds a monitored port, polls its
 * statistics (RTRV-STATS-BW) from the NE stand-in and draws them in the port's strip chart; Delete port
 * stops monitoring it.
 */
public class Ver3BWMonitorTest {

	private final List<Process> standIns = new ArrayList<>();

	@After
	public void stop() {
		standIns.forEach(Process::destroy);
	}

	@Test
	public void monitoredPortIsChartedFromTheNe() throws Exception {
		String ip = LoginRun.standIn(standIns, "-data", Ver3LoginTest.DATA);
		LoginRun.login(LoginRun.start(), ip, "admin", "admin");
		NetworkElement ne = LoginRun.select(ip);
		LoginRun.waitFor("logged in", () -> ne.getConnectionViewStatus() == NEConnectionViewStatus.LOGGED_IN, 90);
		VersionNetworkElement vne = (VersionNetworkElement) ne.getVerNetworkElement();
		LoginRun.waitFor("NE view", () -> vne.getTopFrame() != null && vne.getTopFrame().getTreePanel() != null, 30);
		PairTreePanel panel = vne.getTopFrame().getTreePanel();
		LoginRun.waitFor("BW monitor node", () -> node(panel) != null, 30);
		SwingUtilities.invokeAndWait(() -> panel.getTree().setSelectionPath(node(panel)));

		pressWhenShown("Add port");
		// the port the dialog offers first: COLAN (the NE had no samples for it: the polling thread died, Editing... stayed)
		LoginRun.waitFor("port combo", () -> portCombo() != null, 30);
		pressWhenShown("OK");
		LoginRun.waitFor("monitored port listed", () -> com.dalmetro.pcgui.Gui.onEdt(() -> table() != null), 30);
		SwingUtilities.invokeAndWait(() -> table().setRowSelectionInterval(0, 0));
		// the view's "View" button (the menu bar has a "View" menu too)
		SwingUtilities.invokeAndWait(() -> find(com.dalmetro.pcgui.GlobalResources.getTopFrame(), JButton.class,
				b -> "View".equals(b.getText())).doClick());
		LoginRun.waitFor("chart window", () -> chartWindow() != null, 30);

		// the stand-in's samples of COLAN drawn in Kbps: Tx swings around 128, Rx around 64 (by half)
		ChartDataView view = find(chartWindow(), JCChart.class).getDataView(0);
		// getDataSource is not accessible from here, so it is called by reflection to reach the
		// ChartDataModel behind the chart's first data view.
		java.lang.reflect.Method source = ChartDataView.class.getDeclaredMethod("getDataSource");
		source.setAccessible(true);
		ChartDataModel data = (ChartDataModel) source.invoke(view);
		// Series 0 needs a point between 64 and 192 and series 1 one between 32 and 96, bands
		// around the 128 and 64 named above.
		LoginRun.waitFor("samples drawn", () -> has(data.getYSeries(0), 64, 192) && has(data.getYSeries(1), 32, 96), 30);

		SwingUtilities.invokeAndWait(() -> chartWindow().dispose());
		pressWhenShown("Delete port");
		pressWhenShown("Yes");
		LoginRun.waitFor("port deleted", () -> com.dalmetro.pcgui.Gui.onEdt(() -> table() == null), 30);
	}

	/**
	 * True when at least one value falls in the closed range from..to; an empty array gives false,
	 * so the wait keeps polling.
	 */
	private static boolean has(double[] values, double from, double to) {
		for (double v : values)
			if (v >= from && v <= to)
				return true;
		return false;
	}

	/**
	 * Retries until LoginRun.press finds and presses the button; an exception while windows are
	 * still changing counts as a miss.
	 */
	private static void pressWhenShown(String text) throws InterruptedException {
		LoginRun.waitFor(text + " pressed", () -> {
			try {
				return LoginRun.press(text);
			} catch (Exception e) {
				return false;
			}
		}, 30);
	}

	/** The port combo box of the showing add port dialog (the first combo box of a dialog). */
	private static JComboBox<?> portCombo() {
		// The first showing window, other than the main window, that holds a combo box is taken as
		// the add port dialog.
		for (Window w : Window.getWindows())
			if (w.isShowing() && w != com.dalmetro.pcgui.GlobalResources.getTopFrame() && find(w, JComboBox.class) != null)
				return find(w, JComboBox.class);
		return null;
	}

	private static BWMonitorDialogContent chartWindow() {
		for (Window w : Window.getWindows())
			if (w instanceof BWMonitorDialogContent && w.isShowing())
				return (BWMonitorDialogContent) w;
		return null;
	}

	/** The monitored ports table, while it lists COLAN. */
	private static JTable table() {
		// Null both when no such table is showing and when its first row is not COLAN, which is
		// how the deletion is detected.
		return find(com.dalmetro.pcgui.GlobalResources.getTopFrame(), JTable.class,
				t -> t.getRowCount() > 0 && String.valueOf(t.getValueAt(0, 0)).equals("COLAN"));
	}

	private static TreePath node(PairTreePanel panel) {
		DefaultMutableTreeNode root = (DefaultMutableTreeNode) panel.getTree().getModel().getRoot();
		// Breadth-first, so the monitor node nearest the root is returned; null while the tree has
		// not been built up to it.
		for (java.util.Enumeration<?> e = root.breadthFirstEnumeration(); e.hasMoreElements();) {
			DefaultMutableTreeNode n = (DefaultMutableTreeNode) e.nextElement();
			if (n instanceof BWMonitorModel)
				return new TreePath(n.getPath());
		}
		return null;
	}

	private static <T extends Component> T find(Container c, Class<T> type) {
		return find(c, type, t -> true);
	}

	/**
	 * Depth-first over the container. A match must be showing and pass wanted, and the search
	 * still goes into the children of components that do not match.
	 */
	private static <T extends Component> T find(Container c, Class<T> type, java.util.function.Predicate<T> wanted) {
		for (Component child : c.getComponents()) {
			if (type.isInstance(child) && child.isShowing() && wanted.test(type.cast(child)))
				return type.cast(child);
			if (child instanceof Container) {
				T found = find((Container) child, type, wanted);
				if (found != null)
					return found;
			}
		}
		return null;
	}
}
