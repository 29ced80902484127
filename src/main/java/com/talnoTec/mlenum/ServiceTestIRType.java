package com.talnoTec.mlenum;

import com.dalmetro.tl1.ITL1Enumeration;
import com.talnoTec.pcgui.GlobalResources;

public enum ServiceTestIRType implements ITL1Enumeration {
	CIR25,
	CIR50,
	CIR75,
	CIR100,
	/**
	 * Combined CIR100 and EIR100 test.
	 */
	CIREIR100,

	/**
	 * Combined CIR and EIR test at 125%.
	 */
	CIREIR125,

	IR;

	private final String tl1Value = name();
	/**
	 * Resolved once per constant when the enum is initialised; a null lookup result makes toString
	 * fall back to the declared name.
	 */
	private final String displayName = GlobalResources.getLocalString(this); 
	
	public String toString() {
		if (displayName != null) {
			return displayName;
		}
		return this.name();
	}

	/**
	 * Returns the type of name of this enum constant, as contained in the
	 * declaration.
	 * 
	 * @return the name of this enum constant
	 */
	public String getTl1value() {
		// tl1Value is always set from name(), so this returns the same text as name().
		if (tl1Value != null) {
			return tl1Value;
		}
		return this.name();
	}

	
	/**
	 * Maps each test type to the label of its step; both combined tests share the label "Total",
	 * and IR falls to the default branch.
	 */
	public static String getStepName(ServiceTestIRType servType) {
		switch (servType) {
			case CIR25:
				return "Step 1 - " + CIR25.name(); 
			case CIR50:
				return "Step 2 - " + CIR50.name(); 
			case CIR75:
				return "Step 3 - " + CIR75.name(); 
			case CIR100:
				return "Step 4 - " + CIR100.name(); 
			case CIREIR100:
				return "Total";
			case CIREIR125:
				return "Total";
			default:
				return "Step 1 - " + CIR50.name(); 
		}
	}
	
	/**
	 * True only for the four single-rate CIR steps; IR and the combined tests give false.
	 */
	public static boolean isCIRTest(ServiceTestIRType servType) {
		switch (servType) {
		case CIR25:
		case CIR50:
		case CIR75:
		case CIR100:
			return true;
		case CIREIR100:
			return false;
		case CIREIR125:
			return false;
		}
		return false;
	}
	
	/**
	 * True only for CIREIR100 and CIREIR125; IR gives false through the fall-through return.
	 */
	public static boolean isCIREIRTest(ServiceTestIRType servType) {
		switch (servType) {
		case CIR25:
		case CIR50:
		case CIR75:
		case CIR100:
			return false;
		case CIREIR100:
		case CIREIR125:
			return true;
		}
		return false;
	}
	
}
