/*
 * Applies an MLSupport level to a widget: setSupport maps it to enable and visibility changes, and
 * setEnabled forwards a request only at ALWAYS.
 */
package com.belreNex.version;

import java.awt.Component;

public class MLSupportUtil {

	public static void setSupport(MLSupportable component, int supportType){
		switch (supportType) {
		case MLSupport.NEVER:
			component.doEnable(false);
			break;
		case MLSupport.FUTURE:
			// For FUTURE and ALWAYS the MLSupportable must also be a java.awt.Component, or this
			// cast throws ClassCastException.
			component.doEnable(false);
			((Component) component).setVisible(true);
			break;
		case MLSupport.ALWAYS:
			component.doEnable(true);
			((Component) component).setVisible(true);
			break;
		}
	}

	public static void setEnabled(MLSupportable mLSupportable,
			int support, boolean enabled) {
		switch (support) {
		case  MLSupport.ALWAYS:
			mLSupportable.doEnable(enabled);
			break;
		}
	}
}
