package com.dalmetro.util;

import java.awt.Desktop;
import java.net.InetAddress;
import java.net.URI;

/**
 * Opens URLs in the system browser, ping and telnet in a console window of their own, and tells
 * the platform.
 */
public class BrowserControl {

	private BrowserControl() {
	}

	public static boolean isWindowsPlatform() {
		String os = System.getProperty("os.name");
		return os != null && os.startsWith("Windows");
	}

	public static boolean isLinuxPlatform() {
		String os = System.getProperty("os.name");
		return os != null && os.startsWith("Linux");
	}

	/**
	 * Shows the URL in the default browser; a bare host or IP address is opened as http.
	 */
	public static void displayURL(String url) {
		if (url == null || url.trim().length() == 0)
			return;
		url = url.trim();
		if (url.indexOf("://") == -1)
			url = "http://" + (url.indexOf(':') != -1 && url.indexOf('[') == -1 ? "[" + url + "]" : url);
		try {
			// rundll32 and xdg-open are used only when Desktop cannot browse, e.g. when headless.
			if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
				Desktop.getDesktop().browse(new URI(url));
			} else if (isWindowsPlatform()) {
				Runtime.getRuntime().exec(new String[] {"rundll32", "url.dll,FileProtocolHandler", url});
			} else {
				Runtime.getRuntime().exec(new String[] {"xdg-open", url});
			}
		} catch (Exception e) {
			DebugUtil.println("BrowserControl.displayURL " + url + ": " + e, DebugUtil.LOW);
		}
	}

	/** Runs a continuous ping of the host in a new console window. */
	public static void displayCMDPing(String host) {
		// Windows ping stops after four replies unless given -t; elsewhere ping runs until
		// stopped.
		runInConsole(isWindowsPlatform() ? new String[] {"ping", "-t", host} : new String[] {"ping", host});
	}

	/** Opens a telnet session to host and port in a new console window. */
	public static void displayCMDTelnet(String host, String port) {
		runInConsole(new String[] {"telnet", host, port});
	}

	private static void runInConsole(String[] command) {
		// cmd /c start and xterm -e each open a window of their own, so the command's output never
		// reaches this process.
		String[] prefix = isWindowsPlatform() ? new String[] {"cmd", "/c", "start"} : new String[] {"xterm", "-e"};
		String[] cmd = new String[prefix.length + command.length];
		System.arraycopy(prefix, 0, cmd, 0, prefix.length);
		System.arraycopy(command, 0, cmd, prefix.length, command.length);
		try {
			Runtime.getRuntime().exec(cmd);
		} catch (Exception e) {
			DebugUtil.println("BrowserControl " + command[0] + ": " + e, DebugUtil.LOW);
		}
	}

	/**
	 * True when the host answers within timeout milliseconds; an unknown host or any failure
	 * gives false.
	 */
	public static boolean ping(String host, int timeout) {
		if (host == null)
			return false;
		try {
			return InetAddress.getByName(host).isReachable(timeout);
		} catch (Exception e) {
			return false;
		}
	}
}
