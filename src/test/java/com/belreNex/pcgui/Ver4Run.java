/*
 * Shared helpers for the Ver4 tests. login starts an NE process, logs the program in as admin,
 * selects the NE and waits until its frame's tree shows and progress windows are gone. open then
 * picks a tree node and waits for its config view. find and after locate components inside a view.
 * tl1 talks to the NE over a separate socket, and menu clicks an item in the NE frame's menu bar.
 */
package com.belreNex.pcgui;

import com.dalmetro.pcgui.LoginRun;
import com.dalmetro.pcgui.NEConnectionViewStatus;
import com.dalmetro.pcgui.NeMng;
import com.dalmetro.pcgui.NetworkElement;

import java.io.File;
import java.util.List;

import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

/**
 * Test helper of the Ver4 tests: the NE stand-in with this part's data (TL1 6.12), the program from its
 * start, logged in as admin, and the NE's view of this part opened by a click on the NE in the tree.
 */
final class Ver4Run {

	/**
	 * Resolved against the working directory; it is the data used by login(standIns).
	 */
	static final File DATA = new File("../../stubs/nestandin/belreNex.txt");

	private Ver4Run() {
	}

	/** Logs in to a new stand-in; returns this part's NE once its view is up. */
	static VersionNetworkElement login(List<Process> standIns) throws Exception {
		return login(standIns, DATA);
	}

	/** Logs in to a new stand-in answering from the given data file. */
	static VersionNetworkElement login(List<Process> standIns, File data) throws Exception {
		// Started with target id NE4 and added to standIns so the caller's cleanup ends it.
		String ip = LoginRun.standIn(standIns, "-data", data.getAbsolutePath(), "-tid", "NE4");
		LoginRun.login(LoginRun.start(), ip, "admin", "admin");
		LoginRun.waitFor("logged in", () -> NeMng.getInstance().getNe(ip) != null
				&& NeMng.getInstance().getNe(ip).getConnectionViewStatus() == NEConnectionViewStatus.LOGGED_IN, 60);
		NetworkElement ne = LoginRun.select(ip);
		VersionNetworkElement vne = (VersionNetworkElement) ne.getVerNetworkElement();
		// The NE's view counts as up once its frame's tree panel exists and is showing.
		LoginRun.waitFor("NE view", () -> vne.getTopFrame() != null && vne.getTopFrame().getTreePanel() != null
				&& vne.getTopFrame().getTreePanel().isShowing(), 30);
		idle();
		return vne;
	}

	/** Waits until no progress window of this part shows (a user can't reach the menus while one does). */
	static void idle() throws Exception {
		long end = System.currentTimeMillis() + 30000;
		// Returns after ten checks in a row find no ProcessWindow, 100 ms apart, so about a second
		// of quiet; any window seen resets the count, and after 30 s it returns without failing.
		for (int quiet = 0; quiet < 10 && System.currentTimeMillis() < end; quiet = LoginRun.window(ProcessWindow.class) == null ? quiet + 1 : 0)
			Thread.sleep(100);
	}

	/** Selects the first tree node with the given label (tree expanded) and waits for its view. */
	static <T> T open(TopFrame frame, String node, Class<T> view) throws Exception {
		javax.swing.JTree tree = frame.getTreePanel().getTree();
		SwingUtilities.invokeAndWait(() -> {
			// getRowCount is read again on every pass, so rows revealed by an expansion are
			// expanded too; then the first row whose node text equals the label is selected.
			for (int i = 0; i < tree.getRowCount(); i++)
				tree.expandRow(i);
			for (int i = 0; i < tree.getRowCount(); i++)
				if (node.equals(String.valueOf(tree.getPathForRow(i).getLastPathComponent()))) {
					tree.setSelectionRow(i);
					return;
				}
		});
		// The panel's current view, not the tree, proves that the selection took effect; if no row
		// matched, this wait finds no such view.
		LoginRun.waitFor(node + " view", () -> view.isInstance(frame.getConfigScreenPanel().getCurrentConfigView()), 20);
		idle();
		return view.cast(frame.getConfigScreenPanel().getCurrentConfigView());
	}

	/** The component that follows the label with the given text in its panel (a form's value or field), or null. */
	/** The first component of the type under c that passes the test, or null. */
	@SuppressWarnings("unchecked")
	static <T extends java.awt.Component> T find(java.awt.Container c, Class<T> type, java.util.function.Predicate<T> test) {
		// Pre-order depth-first: a child is tested before its own children and before later
		// siblings, and the first match ends the search.
		for (java.awt.Component child : c.getComponents()) {
			if (type.isInstance(child) && test.test((T) child))
				return (T) child;
			if (child instanceof java.awt.Container) {
				T found = find((java.awt.Container) child, type, test);
				if (found != null)
					return found;
			}
		}
		return null;
	}

	/**
	 * Returns the component right after the matching label among that label's siblings; a label
	 * that is its container's last child is passed over. A branch that holds a match is searched
	 * again to return it.
	 */
	static java.awt.Component after(java.awt.Container c, String label) {
		java.awt.Component[] children = c.getComponents();
		for (int i = 0; i < children.length; i++) {
			if (children[i] instanceof javax.swing.JLabel && label.equals(((javax.swing.JLabel) children[i]).getText()) && i + 1 < children.length)
				return children[i + 1];
			if (children[i] instanceof java.awt.Container && after((java.awt.Container) children[i], label) != null)
				return after((java.awt.Container) children[i], label);
		}
		return null;
	}

	/** Sends one command to the stand-in on its own TL1 session; returns the response. */
	static String tl1(String ip, String command) throws Exception {
		// A fresh socket per call: it logs in as admin first, then sends the command, clearing the
		// buffer before each one so that only the command's reply is returned.
		try (java.net.Socket socket = new java.net.Socket(ip, 3082)) {
			socket.setSoTimeout(10000);
			StringBuilder answer = new StringBuilder();
			for (String c : new String[] { "ACT-USER::admin:1::admin;", command }) {
				socket.getOutputStream().write(c.getBytes(java.nio.charset.StandardCharsets.ISO_8859_1));
				answer.setLength(0);
				// A reply is complete once it contains COMPLD or DENY and the last character read
				// is ';'. Example: the login reply ending ";" after COMPLD ends the first pass.
				while (answer.indexOf(" COMPLD") < 0 && answer.indexOf(" DENY") < 0 || answer.charAt(answer.length() - 1) != ';')
					answer.append((char) socket.getInputStream().read());
			}
			return answer.toString();
		}
	}

	/** Clicks the item with the given text in this part's menu bar. */
	static void menu(TopFrame frame, String text) throws Exception {
		// Runs later on the event thread, so a dialog opened by the click leaves the test thread
		// free. Only direct items of the top menus are checked, and the AssertionError for no
		// enabled match is thrown on the event thread.
		SwingUtilities.invokeLater(() -> {
			for (int i = 0; i < frame.getMenu().getMenuCount(); i++)
				for (int j = 0; j < frame.getMenu().getMenu(i).getItemCount(); j++) {
					JMenuItem item = frame.getMenu().getMenu(i).getItem(j);
					if (item != null && text.equals(item.getText()) && item.isEnabled()) {
						item.doClick();
						return;
					}
				}
			throw new AssertionError("no enabled menu item " + text);
		});
	}
}
