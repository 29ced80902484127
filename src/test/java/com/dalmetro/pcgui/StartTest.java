/*
 * Records every window opened from the start onward through an AWT event listener, then checks
 * their order: the splash, a JWindow, comes first and is already disposed, and the main frame
 * comes before the login dialog. It also checks the menu bar's titles, that the log window is the
 * global logger and that a lock file was created.
 */
package com.dalmetro.pcgui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.AWTEvent;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JMenuBar;
import javax.swing.JWindow;

import org.junit.Test;

/** The start shows the splash, then the main window with its menus and the login dialog. */
public class StartTest {

	@Test
	public void startShowsSplashThenMainWindowAndLoginDialog() throws Exception {
		Gui.home();
		// A copy-on-write list, because the listener adds to it on the event thread while the test
		// thread reads it.
		List<Window> opened = new CopyOnWriteArrayList<>();
		// The listener is registered before Gui.start so that the splash window is caught.
		Toolkit.getDefaultToolkit().addAWTEventListener(e -> {
			if (e.getID() == WindowEvent.WINDOW_OPENED)
				opened.add(((WindowEvent) e).getWindow());
		}, AWTEvent.WINDOW_EVENT_MASK);

		Gui.start();
		LoginDialog login = Gui.window(LoginDialog.class);
		TopFrame frame = Gui.window(TopFrame.class);

		assertTrue(opened.get(0) instanceof JWindow);
		assertFalse("splash gone", opened.get(0).isDisplayable());
		assertTrue(opened.indexOf(frame) < opened.indexOf(login));
		List<String> menus = new ArrayList<>();
		JMenuBar bar = frame.getJMenuBar();
		// getMenu returns null for a bar item that is not a JMenu, so those items are skipped.
		for (int i = 0; i < bar.getMenuCount(); i++)
			if (bar.getMenu(i) != null)
				menus.add(bar.getMenu(i).getText());
		assertEquals(List.of("Connect", "View", "Tools", "Help"), menus);
		assertSame(LogWindow.getInstance(), GlobalResources.getLogger());
		assertTrue(new File("lock").exists());
	}
}
