/*
 * Adds a user through the main frame's Multi > Users menu for the selected NE, then checks with a
 * direct TL1 login that the NE accepts that user. Login comes from Ver4Run, while dialog filling
 * and the login check come from Ver4SecurityTest.
 */
package com.belreNex.pcgui;

import static org.junit.Assert.assertTrue;

import com.dalmetro.pcgui.LoginRun;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

/** Ver4 part: a user added through the Multi menu (a class of its own: the program keeps its state in statics). */
public class Ver4MultiAddUserTest {

	private final List<Process> standIns = new ArrayList<>();

	@After
	public void stop() {
		standIns.forEach(Process::destroy);
	}

	/** Multi > Users > Add user, for the NE selected in the NE tree: the user reaches the NE. */
	@Test
	public void multiMenuAddsUser() throws Exception {
		VersionNetworkElement vne = Ver4Run.login(standIns);
		String users = GlobalResources.getLocalString("TopFrameMenu.Multi.SubMenu.Users");
		String add = GlobalResources.getLocalString("TopFrameMenu.Multi.SubMenu.Users.AddUser");
		// Runs on the event thread: the item is looked for in each top menu's Users submenu, and
		// every item matching the localized text is clicked, while the test thread moves on to
		// wait for the dialog.
		SwingUtilities.invokeLater(() -> {
			for (int i = 0; i < vne.getTopFrame().getMenu().getMenuCount(); i++)
				for (Component item : vne.getTopFrame().getMenu().getMenu(i).getMenuComponents())
					if (item instanceof JMenu && users.equals(((JMenu) item).getText()))
						for (Component sub : ((JMenu) item).getMenuComponents())
							if (sub instanceof JMenuItem && add.equals(((JMenuItem) sub).getText()))
								((JMenuItem) sub).doClick();
		});
		LoginRun.waitFor("add user dialog", () -> LoginRun.window(ControlDialog.class) != null, 20);
		// The user name goes into the first text field; the equal passwords fill the password and
		// confirmation fields in that order.
		Ver4SecurityTest.fill(LoginRun.window(ControlDialog.class), "tester", "Tester12", "Tester12");
		assertTrue(LoginRun.press("OK"));
		// Repeats fresh logins until the NE accepts the new user and password.
		LoginRun.waitFor("NE holds the user", () -> Ver4SecurityTest.login(vne.getKey(), "tester", "Tester12"), 20);
	}
}
