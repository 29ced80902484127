/*
 * Applies an MLSupport level to a UI control.
 */
package com.dalmetro.version;

import java.awt.Component;

public class MLSupportUtil {
	/**
	 * NEVER only disables the control; FUTURE and ALWAYS also cast it to java.awt.Component to
	 * show it, so for those levels it must be a Component.
	 */
	public static void setSupport(MLSupportable component, int supportType) {
		switch (supportType) {
		case MLSupport.NEVER:
			component.doEnable(false);
			break;
		case MLSupport.FUTURE:
			component.doEnable(false);
			((Component) component).setVisible(true);
            break;
		case MLSupport.ALWAYS:
			component.doEnable(true);
			((Component) component).setVisible(true);
			break;
		}
	}

	public static void setEnabled(MLSupportable mLSupportable, int supportType, boolean b) {
		switch (supportType) {
		case MLSupport.ALWAYS:
			mLSupportable.doEnable(b);

		default:
			break;
		}

	}
}
