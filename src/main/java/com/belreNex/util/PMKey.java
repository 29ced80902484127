/*
 * Enumerates keys whose display text comes from localized resources.
 */
package com.belreNex.util;

import com.belreNex.pcgui.GlobalResources;

import java.util.MissingResourceException;

public enum PMKey {
	CFMMEP,
	DSX1,
	E1_MODEL_MLP_PORT,
	E1_NODEL_E1_PORT,
	E1PORT_UNFR,
	HSL,
	INM_IAT,
	INM_INPEQ,
	ML50_MLP_TCA,
	MLP,
	MLP_DMT,
	MLP_WITH_REP,
	MLP_WITH_REP_P2MP,
	T1CHANNEL,
	T1PORT_KEY,
	T1PORT_UNFR,
	T3_ATM, //T3 Applications
	T3_CBIT, //T3 Applications
	T3_M13, //T3 Applications
	T3_UNFR; //T3 Applications
	
	public String toString() {
		try {
			// The resource key is the enum class name plus the constant, for example
			// "com.belreNex.util.PMKey.MLP".
			String str = GlobalResources.getLocalString(getClass().getName()+"."+name());
			return str;
		}catch (MissingResourceException exc) {
			// Falls back to the bare constant name when no entry exists.
			return super.toString();
		}
	}
}
