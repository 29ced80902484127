/*
 * Shared steps of the Ver3 tests. login starts an NE process and waits for the NE view, and open
 * finds a tree node by its shown text and waits for the matching config view. component, shown and
 * press look up Swing components, with component moving itself onto the event thread. menu clicks
 * a menu item, and tl1 speaks TL1 over a socket of its own, apart from the program's session.
 */
package com.zalvaLix.pcgui;

import com.dalmetro.pcgui.LoginRun;
import com.dalmetro.pcgui.NEConnectionViewStatus;
import com.dalmetro.pcgui.NetworkElement;
import com.zalvaLix.pcgui.view.ConfigView;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.List;
import java.util.function.Predicate;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

/** Test helper of the Ver3 tests: log in to the stand-in as a Ver3 NE, open a screen of this part's tree, find components. */
final class Ver3Run {

	private Ver3Run() {
	}

	/** Starts a stand-in and the program, logs in as admin and waits for this part's NE view. */
	static VersionNetworkElement login(List<Process> standIns) throws Exception {
		return login(standIns, Ver3LoginTest.DATA);
	}

	/** The same, with the stand-in's data from the given file. */
	static VersionNetworkElement login(List<Process> standIns, String data) throws Exception {
		String ip = LoginRun.standIn(standIns, "-data", data);
		LoginRun.login(LoginRun.start(), ip, "admin", "admin");
		NetworkElement ne = LoginRun.select(ip);
		LoginRun.waitFor("logged in", () -> ne.getConnectionViewStatus() == NEConnectionViewStatus.LOGGED_IN, 90);
		VersionNetworkElement vne = (VersionNetworkElement) ne.getVerNetworkElement();
		// The panel may be null until the view is built, hence the null check before isShowing.
		LoginRun.waitFor("NE view shown", () -> vne.getPairTreePanel() != null && vne.getPairTreePanel().isShowing(), 30);
		return vne;
	}

	/** Selects the screen of the NE tree with the given label (depth first) and returns its view once shown. */
	static <V extends ConfigView> V open(VersionNetworkElement vne, String label, Class<V> view) throws Exception {
		PairTree tree = ((PairTreePanel) vne.getPairTreePanel()).getTree();
		// A one-element array carries the found path out of the lambda, which can only read
		// effectively final locals.
		TreePath[] path = new TreePath[1];
		// Retried because nodes may be added after the view shows; find returns null until a node
		// with the label exists.
		LoginRun.waitFor("tree node " + label, () -> (path[0] = find(tree, new TreePath(tree.getModel().getRoot()), label)) != null, 20);
		SwingUtilities.invokeAndWait(() -> tree.setSelectionPath(path[0]));
		ConfigScreenPanel panel = (ConfigScreenPanel) vne.getConfigScreenPanel();
		// Selecting the node changes the panel's current view; the wait covers the time until a
		// view of the asked class is current and showing.
		LoginRun.waitFor("view of " + label, () -> view.isInstance(panel.getCurrentConfigView()) && panel.getCurrentConfigView().isShowing(), 20);
		return view.cast(panel.getCurrentConfigView());
	}

	/** The path of the node the tree shows with the given label. */
	private static TreePath find(PairTree tree, TreePath path, String label) {
		Object node = path.getLastPathComponent();
		// Matches the trimmed text the tree renders for the node, in preorder: a node is tested
		// before its children and the first match wins.
		if (label.equals(String.valueOf(tree.convertValueToText(node, false, false, false, 0, false)).trim()))
			return path;
		TreeModel model = tree.getModel();
		for (int i = 0; i < model.getChildCount(node); i++) {
			TreePath found = find(tree, path.pathByAddingChild(model.getChild(node, i)), label);
			if (found != null)
				return found;
		}
		return null;
	}

	/** The first component under c of the given type that meets the condition, or null; searched on the event thread, as the program changes its components there. */
	static <T extends Component> T component(Container c, Class<T> type, Predicate<T> condition) {
		// Off the event thread the search is handed to Gui.onEdt and its result returned; on it,
		// the search runs directly.
		if (!SwingUtilities.isEventDispatchThread())
			return com.dalmetro.pcgui.Gui.onEdt(() -> component(c, type, condition));
		for (Component child : c.getComponents()) {
			// A child of the right type that fails the condition is still searched into, as its
			// own children may match.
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

	/** True when a showing window holds a label or text holding the given text. */
	static boolean shown(String text) {
		for (Window w : Window.getWindows())
			if (w.isShowing() && (component(w, JLabel.class, l -> l.getText() != null && l.getText().contains(text)) != null
					|| component(w, JTextComponent.class, t -> t.getText().contains(text)) != null))
				return true;
		return false;
	}

	/** Presses the button with the given text, waiting up to 20 s for it. */
	static void press(String text) throws Exception {
		LoginRun.pressWhenShown(text);
	}

	/** Clicks the item with the given text in this part's menu bar (the one the main window shows for the NE). */
	static void menu(VersionNetworkElement vne, String text) throws Exception {
		TopFrameMenu bar = vne.getTopFrameMenu();
		SwingUtilities.invokeAndWait(() -> {
			for (int i = 0; i < bar.getMenuCount(); i++)
				for (int j = 0; bar.getMenu(i) != null && j < bar.getMenu(i).getItemCount(); j++) {
					javax.swing.JMenuItem item = bar.getMenu(i).getItem(j);
					if (item != null && text.equals(item.getText()) && item.isEnabled()) {
						// The click is deferred with invokeLater so that invokeAndWait returns
						// first; a click that opens a modal dialog would otherwise block the
						// event-thread task until the dialog closed.
						SwingUtilities.invokeLater(item::doClick);
						return;
					}
				}
			// Thrown inside invokeAndWait, this error reaches the caller wrapped in an
			// InvocationTargetException.
			throw new AssertionError("no enabled menu item " + text);
		});
	}

	/** Sends a TL1 command to the stand-in over a session of its own (as another manager would) and returns the answer. */
	static String tl1(String ip, String command) throws Exception {
		try (java.net.Socket socket = new java.net.Socket(ip, 3082)) {
			socket.setSoTimeout(10000);
			StringBuilder answer = new StringBuilder();
			// Logs in as admin on this socket before sending the command; only the command's
			// answer is returned, as answer is cleared before each one.
			for (String c : new String[] { "ACT-USER::admin:1::admin;", command }) {
				// ISO-8859-1 maps each char to one byte, matching the byte-per-char reads below.
				socket.getOutputStream().write(c.getBytes(java.nio.charset.StandardCharsets.ISO_8859_1));
				answer.setLength(0);
				// Reads one byte at a time until the answer holds a COMPLD or DENY and ends with
				// ';'. On an empty answer the first two tests are true, so charAt is never reached
				// with length 0.
				while (answer.indexOf(" COMPLD") < 0 && answer.indexOf(" DENY") < 0 || answer.charAt(answer.length() - 1) != ';')
					answer.append((char) socket.getInputStream().read());
			}
			return answer.toString();
		}
	}
}
