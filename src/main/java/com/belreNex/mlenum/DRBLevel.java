/*
 * Lists dynamic rate band levels and status codes, each sent under its own name and shown with a
 * localized label. Two static helpers give the default level and test whether a level is a real
 * band setting.
 */
package com.belreNex.mlenum;

import com.dalmetro.tl1.ITL1Enumeration;
import com.belreNex.pcgui.GlobalResources;

/**********************************************************************************************************
 * <B>
 * <U><FONT color="#FF0033">Dynamic Rate Band (DRB)
 * </FONT></U>
 * </B>:
 * </B>
 * *********************************************************************************************************
 */
public enum DRBLevel implements ITL1Enumeration {
	/** 1. Dynamic Rate Band is not relevant */
	NA,
	NA_HW_MODEL,
	NA_NE_CPE,
	NA_NE_MIXED_HSLS,
	NA_OFF,
	DRB_AVAILABLE,
	DRB_NOT_SUPPORTED,
	NA_SWKEY_BLOCKED,
	NA_SW_NOT_SUPPORT,	
	/** 2. Low Dynamic Rate Band */
	L,
	/** 3. Medium Dynamic Rate Band */
	M,
	/** 4. High Dynamic Rate Band */
	H,
	N,
	SUPPORTED,
	L_LOW;
	
	private final String	tl1Value	= name();
	private final String	displayName	= GlobalResources.getLocalString(this);
	
	@Override
	public String toString() {
		if (displayName != null) {
			return displayName;
		}
		return name();
	}
	
	@Override
	public String getTl1value() {
		if (tl1Value != null) {
			return tl1Value;
		}
		return name();
	}
	
	/**
	 * M is the default, which is the medium band.
	 */
	public static DRBLevel getDefaultValue()
	{
		return M;
	}	
	
	/**
	 * Only L, M and H count as a set band, and they are matched by comparing TL1 strings. Null
	 * gives false, and so do NA, the NA_ status codes, N, SUPPORTED and L_LOW; L_LOW fails because
	 * "L_LOW" is not equal to "L".
	 */
	public static boolean isDRBSet(DRBLevel level) {
		if (level == null) {
			return false;
		}
		else if (L.getTl1value().equals(level.getTl1value()) || H.getTl1value().equals(level.getTl1value())
			|| M.getTl1value().equals(level.getTl1value())) {
			return true;
		}
		else {
			return false;
		}
	}
}
