/*
 * Checks the NE's user list, adding a user, the session details dialog and password changes, all
 * in one login. Each GUI result is cross-checked against the NE through login, which opens its own
 * TL1 session. The text helper turns a table or window into a string: table cells are joined by
 * "|" with one line per row, and window texts are each closed by "|", so the checks can match
 * whole values. fill, first and all find fields by type, in component order, among showing
 * components only.
 */
package com.belreNex.pcgui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.belreNex.pcgui.view.config.UserListView;
import com.dalmetro.pcgui.LoginRun;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

import org.junit.After;
import org.junit.Test;

/**
 * Ver4 part: Security > User list lists the NE's users and a user added there reaches the NE;
 * Connect > Session details shows the session; Connect > Edit password refuses a confirmation that differs,
 * with its message, and a matching one changes the password on the NE.
 */
public class Ver4SecurityTest {

	private final List<Process> standIns = new ArrayList<>();

	@After
	public void stop() {
		standIns.forEach(Process::destroy);
	}

	@Test
	public void usersSessionAndPassword() throws Exception {
		VersionNetworkElement vne = Ver4Run.login(standIns);
		String ip = vne.getKey();
		PairTree tree = vne.getTopFrame().getTreePanel().getTree();
		TreePath[] path = new TreePath[1];
		// The array carries the found path out of the lambda; the poll retries until the User list
		// node appears.
		LoginRun.waitFor("User list node", () -> (path[0] = find(tree.getModel(), new TreePath(tree.getModel().getRoot()))) != null, 20);
		SwingUtilities.invokeAndWait(() -> tree.setSelectionPath(path[0]));
		ConfigScreenPanel panel = vne.getTopFrame().getConfigScreenPanel();
		LoginRun.waitFor("user list", () -> panel.getCurrentConfigView() instanceof UserListView && panel.getCurrentConfigView().isShowing(), 20);
		JTable users = first(panel.getCurrentConfigView(), JTable.class);
		// Waiting for oper first makes sure the list is filled before admin and guest are checked.
		LoginRun.waitFor("users", () -> text(users).contains("oper|RW|30|"), 20);
		assertTrue(text(users), text(users).contains("admin|RWA|30|") && text(users).contains("guest|R|30|"));

		assertTrue(LoginRun.press(GlobalResources.getLocalString("UserListView.AddUser")));
		LoginRun.waitFor("add user dialog", () -> LoginRun.window(ControlDialog.class) != null, 20);
		fill(LoginRun.window(ControlDialog.class), "tester", "Tester12", "Tester12");
		assertTrue(LoginRun.press("OK"));
		// The added user must appear in the table, and the login after it proves the NE holds that
		// user.
		LoginRun.waitFor("user added", () -> text(users).contains("tester|R|30|"), 20);
		assertTrue(login(ip, "tester", "Tester12"));

		Ver4Run.menu(vne.getTopFrame(), GlobalResources.getLocalString("TopFrameMenu.Connect.SessionDetails"));
		LoginRun.waitFor("session details", () -> LoginRun.window(SessionStatusDialog.class) != null, 20);
		String session = text(LoginRun.window(SessionStatusDialog.class));
		// Each text is closed by "|", so "|Logged in|" matches a whole label rather than part of
		// one.
		assertTrue(session, session.contains("|Logged in|") && session.contains("|TCP " + ip + "|") && session.contains("|admin|"));
		assertTrue(LoginRun.press(GlobalResources.getLocalString("SessionStatusDialog.Close")));

		Ver4Run.menu(vne.getTopFrame(), GlobalResources.getLocalString("TopFrameMenu.Connect.EditPassword"));
		LoginRun.waitFor("edit password", () -> LoginRun.window(EditPasswordDialog.class) != null, 20);
		EditPasswordDialog dialog = LoginRun.window(EditPasswordDialog.class);
		// No user field here; the current password, the new one and a different confirmation fill
		// the three password fields in order.
		fill(dialog, null, "admin", "Newpass1", "Newpass2");
		assertTrue(LoginRun.press(GlobalResources.getLocalString("EditPasswordDialog.OKButton")));
		String refused = GlobalResources.getLocalString("EditPasswordDialog.ErrorMsg.PasswordConfirmMismatch");
		LoginRun.waitFor("refusal", () -> LoginRun.window(MessageDialog.class) != null
				&& text(LoginRun.window(MessageDialog.class)).contains("|" + refused + "|"), 20);
		// A refused change must leave the NE's password as it was, so admin with admin still logs
		// in.
		assertTrue(login(ip, "admin", "admin"));
		assertTrue(LoginRun.press(GlobalResources.getLocalString("MessageDialog.CloseButton")));

		LoginRun.waitFor("refusal closed", () -> LoginRun.window(MessageDialog.class) == null, 10);
		// The same dialog stays open after the refusal and is filled again, this time with a
		// matching confirmation.
		fill(dialog, null, "admin", "Newpass1", "Newpass1");
		assertTrue(LoginRun.press(GlobalResources.getLocalString("EditPasswordDialog.OKButton")));
		// Polled, because the change reaches the NE some time after OK.
		LoginRun.waitFor("password changed", () -> login(ip, "admin", "Newpass1"), 20);
		assertEquals(null, LoginRun.window(MessageDialog.class));
	}

	/** Fills the dialog's user field (when user is not null) and its password fields in order. */
	static void fill(Window dialog, String user, String... passwords) throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			// The user goes into the first showing JTextField in component order.
			if (user != null)
				first(dialog, JTextField.class).setText(user);
			List<JPasswordField> fields = new ArrayList<>();
			all(dialog, JPasswordField.class, fields);
			// Passwords go into showing password fields in component order; more passwords than
			// fields throws inside invokeAndWait.
			for (int i = 0; i < passwords.length; i++)
				fields.get(i).setText(passwords[i]);
		});
	}

	/** True when the NE takes the user and password in a TL1 session of its own. */
	static boolean login(String ip, String user, String password) {
		// A fresh session per call: true only when ACT-USER gets COMPLD; DENY, a read timeout or a
		// refused connection gives false.
		try (Socket socket = new Socket(ip, 3082)) {
			socket.setSoTimeout(10000);
			socket.getOutputStream().write(("ACT-USER::" + user + ":1::" + password + ";").getBytes(StandardCharsets.ISO_8859_1));
			StringBuilder answer = new StringBuilder();
			// Reading stops at the first COMPLD or DENY, without waiting for the closing ';'.
			while (answer.indexOf(" COMPLD") < 0 && answer.indexOf(" DENY") < 0)
				answer.append((char) socket.getInputStream().read());
			return answer.indexOf(" COMPLD") > 0;
		} catch (Exception e) {
			return false;
		}
	}

	private static TreePath find(TreeModel model, TreePath path) {
		// Depth-first over the tree model; the first UserListModel node ends the search, and null
		// means none was found.
		if (path.getLastPathComponent() instanceof com.belreNex.pcgui.model.config.UserListModel)
			return path;
		for (int i = 0; i < model.getChildCount(path.getLastPathComponent()); i++) {
			TreePath found = find(model, path.pathByAddingChild(model.getChild(path.getLastPathComponent(), i)));
			if (found != null)
				return found;
		}
		return null;
	}

	private static <T extends Component> void all(Container c, Class<T> type, List<T> out) {
		for (Component child : c.getComponents()) {
			// Only showing components are collected, but the walk enters every container, hidden
			// ones included.
			if (type.isInstance(child) && child.isShowing())
				out.add(type.cast(child));
			if (child instanceof Container)
				all((Container) child, type, out);
		}
	}

	private static <T extends Component> T first(Container c, Class<T> type) {
		List<T> found = new ArrayList<>();
		all(c, type, found);
		return found.isEmpty() ? null : found.get(0);
	}

	/** A table's rows (cells joined by "|", a line a row) or the texts a window shows (each between "|"), read on the event thread. */
	private static String text(Container c) {
		// Starting with "|" puts every text between two bars. Example: a row admin, RWA, 30 reads
		// "|admin|RWA|30|" followed by a newline.
		StringBuilder out = new StringBuilder("|");
		try {
			SwingUtilities.invokeAndWait(() -> {
				// A table gives its cells row by row; any other container gives its showing labels
				// and its non-password text fields.
				if (c instanceof JTable) {
					JTable table = (JTable) c;
					for (int r = 0; r < table.getRowCount(); r++) {
						for (int col = 0; col < table.getColumnCount(); col++)
							out.append(table.getValueAt(r, col)).append('|');
						out.append('\n');
					}
					return;
				}
				List<Component> all = new ArrayList<>();
				all(c, Component.class, all);
				for (Component child : all)
					if (child instanceof JLabel)
						out.append(((JLabel) child).getText()).append('|');
					else if (child instanceof JTextComponent && !(child instanceof JPasswordField))
						out.append(((JTextComponent) child).getText()).append('|');
			});
		} catch (Exception e) {
			// An exception on the event thread reaches the calling test or poll as an
			// IllegalStateException.
			throw new IllegalStateException(e);
		}
		return out.toString();
	}
}
