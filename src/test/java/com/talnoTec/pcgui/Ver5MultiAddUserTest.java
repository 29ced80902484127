/*
 * Logs in, clicks Multi > Users > Add user from the main menu bar, and fills the add-user dialog
 * through Ver5SecurityTest.addTester. The NE is then polled over TL1 until it reports the new
 * user.
 */
package com.talnoTec.pcgui;

import com.dalmetro.pcgui.LoginRun;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

/** Ver5 part: a user added through the Multi menu (a class of its own: the program keeps its state in statics). */
public class Ver5MultiAddUserTest {

	private final List<Process> standIns = new ArrayList<>();

	@After
	public void stop() {
		standIns.forEach(Process::destroy);
	}

	/** Multi > Users > Add user, for the NE selected in the NE tree: the user reaches the NE. */
	@Test
	public void multiMenuAddsUser() throws Exception {
		VersionNetworkElement vne = Ver5Run.login(standIns);
		// invokeLater returns at once, so this thread can go on to addTester while the click runs
		// on the Swing thread. Every item named Add user under a Users submenu of any top menu is
		// clicked, and each match gets its own click.
		SwingUtilities.invokeLater(() -> {
			for (int i = 0; i < vne.getTopFrameMenu().getMenuCount(); i++)
				for (Component item : vne.getTopFrameMenu().getMenu(i).getMenuComponents())
					if (item instanceof JMenu && "Users".equals(((JMenu) item).getText()))
						for (Component sub : ((JMenu) item).getMenuComponents())
							if (sub instanceof JMenuItem && "Add user".equals(((JMenuItem) sub).getText()))
								((JMenuItem) sub).doClick();
		});
		Ver5SecurityTest.addTester();
		// A failed TL1 exchange counts as not yet and is retried until the 20-second wait ends.
		LoginRun.waitFor("NE holds the user", () -> {
			try {
				return Ver5Run.tl1(vne.getKey(), "RTRV-USER-SECU:::3;").contains("\"tester:");
			} catch (Exception e) {
				return false;
			}
		}, 20);
	}
}
