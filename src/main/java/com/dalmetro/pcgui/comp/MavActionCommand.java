/*
 * Kinds of action a MavActionEvent carries, stored through setMavActionCommand.
 */
package com.dalmetro.pcgui.comp;

public enum MavActionCommand {
		INVOKE_DIALOG,
		SHOW_ERROR,
		SHOW_WARNNING,
		DO,
		NAVIGATE,
		NAVIGATE_TO_LINK,
		TOGGLE,
		SHOW_WIZARD,
		NAVIGATE_LOGICAL,
		NAVIGATE_PHYSICAL,
		OPEN_URL,
		MULTI_LOWER_VER,
		MULTI_ACTION,
		MULTI,
		NAVIGATE_CONNECTIVITY_TAB
	}
