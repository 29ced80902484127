package com.zalvaLix.pcgui;

/**
 * This version part's access to the program's one log window, which stands in
 * {@link com.dalmetro.pcgui.LogWindow}.
 */
public final class LogWindow {

	private LogWindow() {
	}

	public static com.dalmetro.pcgui.LogWindow getInstance() {
		return com.dalmetro.pcgui.LogWindow.getInstance();
	}

	/**
	 * Same call as getInstance, so both accessors return one shared window.
	 */
	public static com.dalmetro.pcgui.LogWindow getComInstance() {
		return com.dalmetro.pcgui.LogWindow.getInstance();
	}
}
