/*
 * Shared login and UI helpers for the Ver3 Tools tests. login starts the NE process and the
 * program, logs in, and returns the VersionNetworkElement once the menu is ready. menu and
 * pressWhenShown click by text after waiting, shown scans every showing window's labels and text
 * components, and tl1 opens its own TCP session to port 3082. ip is static and set by login, so it
 * holds the last login's address, and tl1 only works after a login.
 */
package com.zalvaLix.pcgui;

import com.dalmetro.pcgui.LoginRun;
import com.dalmetro.pcgui.NEConnectionViewStatus;
import com.dalmetro.pcgui.NetworkElement;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;

import javax.swing.SwingUtilities;

/**
 * Test helper of the Tools menu tests: logs in to a Ver3 NE stand-in, clicks this part's menu items
 * and reads the stand-in's data back over a TL1 session of its own.
 */
final class Ver3ToolsRun {

	/** The stand-in's address once logged in. */
	static String ip;

	private Ver3ToolsRun() {
	}

	/** Starts a Ver3 stand-in and the program, logs in as admin and waits for this part's menu. */
	static VersionNetworkElement login(List<Process> standIns) throws Exception {
		return login(standIns, "admin");
	}

	/** The same as the user of the stand-in's data whose password is its name. */
	static VersionNetworkElement login(List<Process> standIns, String user) throws Exception {
		ip = LoginRun.standIn(standIns, "-data", Ver3LoginTest.DATA);
		LoginRun.login(LoginRun.start(), ip, user, user);
		NetworkElement ne = LoginRun.select(ip);
		LoginRun.waitFor("logged in", () -> ne.getConnectionViewStatus() == NEConnectionViewStatus.LOGGED_IN, 90);
		LoginRun.waitFor("this part's menu", () -> Ver3Tl1CommandTest.item("TL1 command") != null, 30);
		// A network element of any other version type would end the test here with a
		// ClassCastException.
		return (VersionNetworkElement) ne.getVerNetworkElement();
	}

	/** Clicks the enabled item of this part's menu bar with the text. */
	static void menu(String text) throws Exception {
		LoginRun.waitFor(text, () -> Ver3Tl1CommandTest.item(text) != null, 30);
		// The item is looked up again when the click runs on the event thread, not reused from the
		// wait.
		SwingUtilities.invokeLater(() -> Ver3Tl1CommandTest.item(text).doClick());
	}

	static void pressWhenShown(String text) throws InterruptedException {
		// Retries LoginRun.press until it returns true; an exception from it counts as "not yet",
		// so the wait keeps polling instead of failing.
		LoginRun.waitFor(text + " pressed", () -> {
			try {
				return LoginRun.press(text);
			} catch (Exception e) {
				return false;
			}
		}, 30);
	}

	/** True when a showing window shows the text (in a label or a text component). */
	static boolean shown(String text) {
		for (java.awt.Window w : java.awt.Window.getWindows())
			if (w.isShowing() && shows(w, text))
				return true;
		return false;
	}

	private static boolean shows(java.awt.Container c, String text) {
		// Matches need the whole text to be equal, not merely contained; every container child,
		// labels included, is searched recursively, so nested panels count.
		for (java.awt.Component child : c.getComponents())
			if (child instanceof javax.swing.JLabel && text.equals(((javax.swing.JLabel) child).getText())
					|| child instanceof javax.swing.text.JTextComponent && text.equals(com.dalmetro.pcgui.Gui.text((javax.swing.text.JTextComponent) child))
					|| child instanceof java.awt.Container && shows((java.awt.Container) child, text))
				return true;
		return false;
	}

	/** The response lines of a command sent to the stand-in in a session of its own. */
	static String tl1(String command) throws Exception {
		try (Socket s = new Socket(ip, 3082)) {
			// The 10000 ms read timeout makes a silent NE end the read with a
			// SocketTimeoutException instead of hanging the test.
			s.setSoTimeout(10000);
			OutputStream out = s.getOutputStream();
			InputStreamReader in = new InputStreamReader(s.getInputStream(), StandardCharsets.ISO_8859_1);
			// The admin login (ctag 1) and the command go in one write; callers pass the command
			// without its closing ';', which is appended here.
			out.write(("ACT-USER:NE1:admin:1::admin;" + command + ";").getBytes(StandardCharsets.ISO_8859_1));
			// two responses (login, command), each ending in a ';' of its own line
			StringBuilder text = new StringBuilder();
			// Reads one char at a time until splitting on "\n;" gives three pieces, that is, two
			// terminators have arrived. For example, "A\n;B\n;" splits into "A", "B" and "". End
			// of stream stops it early with whatever was read.
			for (int c; text.toString().split("\n;", -1).length < 3 && (c = in.read()) != -1;)
				text.append((char) c);
			return text.toString();
		}
	}
}
