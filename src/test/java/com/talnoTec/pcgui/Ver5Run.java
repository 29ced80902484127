package com.talnoTec.pcgui;

import com.dalmetro.pcgui.LoginRun;
import com.dalmetro.pcgui.NEConnectionViewStatus;
import com.dalmetro.pcgui.NetworkElement;
import com.talnoTec.pcgui.view.ConfigView;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.util.List;
import java.util.function.Predicate;

import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

/** Test helper of the Ver5 tests: log in to the stand-in as a Ver5 NE and open the screens of this part's tree. */
final class Ver5Run {

	/** The stand-in's data as a Ver5 NE. */
	static final String DATA = new File("../../stubs/nestandin/talnoTec.txt").getAbsolutePath();

	private Ver5Run() {
	}

	/** Starts a stand-in and the program, logs in as admin and waits for this part's NE view. */
	static VersionNetworkElement login(List<Process> standIns) throws Exception {
		return login(standIns, DATA);
	}

	/** The same with the stand-in's data from the given file. */
	static VersionNetworkElement login(List<Process> standIns, String data) throws Exception {
		// The value LoginRun.standIn returns is passed on as the address that the program and tl1
		// connect to.
		return login(LoginRun.standIn(standIns, "-data", data));
	}

	/** Starts the program, logs in as admin to the stand-in at ip and waits for this part's NE view. */
	static VersionNetworkElement login(String ip) throws Exception {
		return login(ip, "admin");
	}

	/** The same as another of the stand-in's users (whose password is the user name). */
	static VersionNetworkElement login(String ip, String user) throws Exception {
		LoginRun.login(LoginRun.start(), ip, user, user);
		NetworkElement ne = LoginRun.select(ip);
		// Up to 90 s for the connection, then up to 30 s for the NE's pair tree panel to show. The
		// cast assumes the NE is handled by this part.
		LoginRun.waitFor("logged in", () -> ne.getConnectionViewStatus() == NEConnectionViewStatus.LOGGED_IN, 90);
		VersionNetworkElement vne = (VersionNetworkElement) ne.getVerNetworkElement();
		LoginRun.waitFor("NE view shown", () -> vne.getPairTreePanel() != null && vne.getPairTreePanel().isShowing(), 30);
		return vne;
	}

	/** Selects the screen of the NE tree whose label is the given one (searched depth first) and returns its view. */
	static <V extends ConfigView> V open(VersionNetworkElement vne, String label, Class<V> view) throws Exception {
		PairTree tree = ((PairTreePanel) vne.getPairTreePanel()).getTree();
		// A one-element array, so the retried lambda can store the path it finds.
		TreePath[] path = new TreePath[1];
		// The search restarts from the model root on every retry, so nodes the tree adds after
		// login are found once they appear.
		LoginRun.waitFor("tree node " + label, () -> (path[0] = find(tree.getModel(), new TreePath(tree.getModel().getRoot()), label)) != null, 20);
		SwingUtilities.invokeAndWait(() -> tree.setSelectionPath(path[0]));
		ConfigScreenPanel panel = (ConfigScreenPanel) vne.getConfigScreenPanel();
		// Both the type and isShowing are required, so a view of another screen that is still
		// current does not pass.
		LoginRun.waitFor("view of " + label, () -> view.isInstance(panel.getCurrentConfigView()) && panel.getCurrentConfigView().isShowing(), 20);
		return view.cast(panel.getCurrentConfigView());
	}

	/**
	 * Pre-order depth-first walk, matching each node by String.valueOf. If two nodes share a
	 * label, the first in child order wins, and a parent is matched before its children.
	 */
	private static TreePath find(TreeModel model, TreePath path, String label) {
		Object node = path.getLastPathComponent();
		if (label.equals(String.valueOf(node)))
			return path;
		for (int i = 0; i < model.getChildCount(node); i++) {
			TreePath found = find(model, path.pathByAddingChild(model.getChild(node, i)), label);
			if (found != null)
				return found;
		}
		return null;
	}

	/** Sends a control line to the stand-in (as its operator would type it) over a TL1 session of its own. */
	static void standInControl(String ip, String line) throws Exception {
		// The line is wrapped into a STANDIN command, so "X" goes out as "STANDIN:::2::X;".
		tl1(ip, "STANDIN:::2::" + line + ";");
	}

	/** Sends a TL1 command to the stand-in over a session of its own and returns the answer. */
	static String tl1(String ip, String command) throws Exception {
		// A new socket per call logs in as admin with ACT-USER and then sends the command; the 10
		// s read timeout makes a silent NE fail the read instead of hanging.
		try (java.net.Socket socket = new java.net.Socket(ip, 3082)) {
			socket.setSoTimeout(10000);
			java.io.OutputStream out = socket.getOutputStream();
			java.io.InputStream in = socket.getInputStream();
			StringBuilder answer = new StringBuilder();
			for (String c : new String[] { "ACT-USER::admin:1::admin;", command }) {
				out.write(c.getBytes(java.nio.charset.StandardCharsets.ISO_8859_1));
				// The buffer is cleared before each command, so only the second command's answer
				// is returned, not the login's.
				answer.setLength(0);
				// && binds tighter than ||, so charAt is evaluated only after COMPLD or DENY has
				// been read, when the buffer is non-empty. Reading continues, one byte per char,
				// until the answer also ends in ';'.
				while (answer.indexOf(" COMPLD") < 0 && answer.indexOf(" DENY") < 0 || answer.charAt(answer.length() - 1) != ';')
					answer.append((char) in.read());
			}
			return answer.toString();
		}
	}

	/** Clicks the item with the given text in this part's menu bar (the one the main window shows for the NE). */
	static void menu(VersionNetworkElement vne, String text) throws Exception {
		TopFrameMenu bar = vne.getTopFrameMenu();
		// The search runs on the event thread because the menus belong to Swing. Thrown inside
		// invokeAndWait, the AssertionError reaches the caller wrapped in an
		// InvocationTargetException.
		SwingUtilities.invokeAndWait(() -> {
			for (int i = 0; i < bar.getMenuCount(); i++)
				for (int j = 0; bar.getMenu(i) != null && j < bar.getMenu(i).getItemCount(); j++) {
					javax.swing.JMenuItem item = bar.getMenu(i).getItem(j);
					if (item != null && text.equals(item.getText()) && item.isEnabled()) {
						// The click is queued rather than run here, so invokeAndWait returns
						// without waiting on the click's handler, for instance a modal dialog it
						// opens.
						SwingUtilities.invokeLater(item::doClick);
						return;
					}
				}
			throw new AssertionError("no enabled menu item " + text);
		});
	}

	/** The first component under c that is of the given type and meets the condition, or null; searched on the event thread, as the program changes its components there. */
	static <T extends Component> T component(Container c, Class<T> type, Predicate<T> condition) {
		// Off the event thread, the whole search is re-run through Gui.onEdt.
		if (!SwingUtilities.isEventDispatchThread())
			return com.dalmetro.pcgui.Gui.onEdt(() -> component(c, type, condition));
		// Pre-order: a matching container is returned before any of its children are searched, and
		// children are taken in getComponents order.
		for (Component child : c.getComponents()) {
			if (type.isInstance(child) && condition.test(type.cast(child)))
				return type.cast(child);
			if (child instanceof Container) {
				T found = component((Container) child, type, condition);
				if (found != null)
					return found;
			}
		}
		return null;
	}

	/** The rows of the first table under c, each row's cells as text joined by "|" (read on the event thread, as the table is drawn). */
	static String rows(Container c) {
		// The first JTable in pre-order, whatever its content.
		JTable table = component(c, JTable.class, t -> true);
		StringBuilder out = new StringBuilder();
		try {
			// Every cell is followed by "|" and every row by a newline. A two-row table a,b / c,d
			// gives "a|b|\nc|d|\n", which is why callers search for "oper|" or "\n300|". A null
			// cell prints as "null".
			javax.swing.SwingUtilities.invokeAndWait(() -> {
				for (int r = 0; r < table.getRowCount(); r++) {
					for (int col = 0; col < table.getColumnCount(); col++)
						out.append(table.getValueAt(r, col)).append('|');
					out.append('\n');
				}
			});
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		return out.toString();
	}

	/** The showing message box (an error box), null while none shows. */
	static java.awt.Window errorBox() {
		// Matching is by simple class name only, and the first showing window in Window.getWindows
		// order is returned.
		for (java.awt.Window w : java.awt.Window.getWindows())
			if (w.isShowing() && w.getClass().getSimpleName().equals("MessageDialog"))
				return w;
		return null;
	}
}
