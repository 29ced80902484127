/*
 * Works out and caches two base folders: a per-user data folder under the user's application-data
 * location, created if absent, and the install folder taken from the top frame's directory
 * setting. Each is stored only once it is found to exist, so a failed lookup leaves null and the
 * next call tries again.
 */
package com.dalmetro.util;

import com.dalmetro.pcgui.GlobalResources;

import java.io.File;

public class MetaAssistPath {
	private static String userPath;
	private static String mavPath;

	public static final String getUserPath() {
		if (userPath == null)
			initUserPath();
		return userPath;
	}

	private static void initUserPath() {
		// user.home is the base outside Windows; on Windows it is replaced by the APPDATA
		// environment variable.
		String appDataFolder = System.getProperty("user.home");
		DebugUtil.println("initUserPath appDataFolder " + appDataFolder);
		StringBuffer buffer = new StringBuffer();
		if (BrowserControl.isWindowsPlatform()) {
			try {
				appDataFolder = System.getenv("APPDATA");
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
			buffer.append(appDataFolder);
			buffer.append(File.separator);
			buffer.append("Dalmetro Networks");
			buffer.append(File.separator);
			buffer.append("MetaASSIST View");
		} else {
			// Example: with home /home/u this yields /home/u/Dalmetro_Networks/MetaASSIST_View.
			buffer.append(appDataFolder);
			buffer.append(File.separator);
			buffer.append("Dalmetro_Networks");
			buffer.append(File.separator);
			buffer.append("MetaASSIST_View");
		}

		File testPath = new File(buffer.toString());
		DebugUtil.println("initUserPath testPath " + testPath);
		if (!testPath.exists()) {
			try {
				try {
					DebugUtil.println("initUserPath testPath " + testPath);
					System.out.println("initUserPath testPath " + testPath);
				} catch (RuntimeException e) {
					e.printStackTrace();
				}
				// The mkdirs result is not checked; the exists test below decides whether userPath
				// is set.
				testPath.mkdirs();
			} catch (Exception e) {
				e.printStackTrace();
				DebugUtil.printStackTrace(e, 0);
			}
		}
		if (testPath.exists()) {
			userPath = buffer.toString();
		}
	}

	public static String getAbsoulutePath() {
		if (mavPath == null)
			initMavPath();
		return mavPath;
	}

	private static void initMavPath() {

		// With no top frame yet, mavPath stays null and the lookup is retried on a later call.
		if (GlobalResources.getTopFrame() == null) {
			return;
		}
		String mavDir = GlobalResources.getTopFrame().getMavDir();

		if (mavDir != null && !"".equals(mavDir)) {

			String path = mavDir;
			try {
				if (BrowserControl.isWindowsPlatform()) {
					path = replaceSeparator(path, '/', '\\');
				} else {
					// Outside Windows, each double-quote character is replaced by "//".
					path = path.replaceAll("\"", "//");
				}
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
			File testPath = new File(path);
			if (testPath.exists()) {
				mavPath = path;
			}
		}

	}

	/**
	 * Unlike the no-argument form, this one neither caches nor checks existence, and it falls back
	 * to the bare file name when no directory is set. It expects a top frame to be present.
	 */
	public static String getAbsoulutePath(String fileName) {
		String mavDir = GlobalResources.getTopFrame().getMavDir();
		String sep = File.separator;
		if (mavDir != null && !"".equals(mavDir)) {
			String path = mavDir + sep + fileName;
			try {
				if (BrowserControl.isWindowsPlatform()) {
					path = replaceSeparator(path, '/', '\\');
				} else {
					path = path.replaceAll("\"", "//");
				}
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
			return path;
		}
		return fileName;
	}

	/**
	 * Replaces characters one at a time; for example, "C:/a/b" with '/' to '\\' gives C:\a\b.
	 */
	private static String replaceSeparator(String str, char oldChar, char newChar) {

		char[] chars = str.toCharArray();

		for (int i = 0; i < chars.length; i++) {
			if (chars[i] == oldChar)
				chars[i] = newChar;
		}

		return new String(chars);

	}

}
