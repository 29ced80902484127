package com.zalvaLix.mlenum;

import com.dalmetro.mlenum.StringEnumeration;

/**
 * Card secondary states. A card may be reported with any of these, each identified by its value
 * string.
 */
public class CardSST extends StringEnumeration {
	/** INITIALIZING - booting in progress */
	public static final CardSST INIT = new CardSST("INIT");	
	/** FLT - at least one failure is detected */
	public static final CardSST FLT = new CardSST("FLT");
	/** HWFLT - hardware failure is detected */
	public static final CardSST HWFLT = new CardSST("HWFLT");
	
	/**
	 * READY, UEQ and EQ describe the card's readiness and equipped state as named.
	 */
	public static final CardSST READY = new CardSST("READY");
	
	public static final CardSST UEQ = new CardSST("UEQ");
	
	public static final CardSST EQ = new CardSST("EQ");
	/** ACT - Active mode */
	public static final CardSST ACT = new CardSST("ACT");
	/**
	 * States with no doc comment are used only by their value strings.
	 */
	public static final CardSST STBY = new CardSST("STBY");
	public static final CardSST MEA = new CardSST("MEA");
	public static final CardSST PWLOW = new CardSST("PWLOW");
	public static final CardSST PWFLT = new CardSST("PWFLT");
	public static final CardSST PROGFLT = new CardSST("PROGFLT");
	public static final CardSST NOSETUP = new CardSST("NOSETUP");
	public static final CardSST INVSW = new CardSST("INVSW");
	public static final CardSST LOCK = new CardSST("LOCK");
	public static final CardSST PROT = new CardSST("PROT");
	public static final CardSST WTR = new CardSST("WTR");
	/** AINS - automatic in service - period */
	public static final CardSST AINS = new CardSST("AINS");
	public static final CardSST AUPGRDIP = new CardSST("AUPGRDIP");
	/** Out of service mismatch between shelf and card type */
	public static final CardSST SYSMIS = new CardSST("SYSMIS");
	public static final CardSST SGEO = new CardSST("SGEO");
	/** ETHLOS - raised when both internal and external optical ports are not up */
	public static final CardSST ETHLOS = new CardSST("ETHLOS");
	/**
	 * The A and B variants distinguish the power feed that failed, alongside the general PWFLT.
	 */
	public static final CardSST PWFLTA = new CardSST("PWFLTA");
	public static final CardSST PWFLTB = new CardSST("PWFLTB");
	public static final CardSST AUPGRIP = new CardSST("AUPGRIP");
	public static final CardSST UAS = new CardSST("UAS");
	/**
	 * SWLOADING and SWLOADED track a software load.
	 */
	public static final CardSST SWLOADING = new CardSST("SWLOADING");
	public static final CardSST SWLOADED = new CardSST("SWLOADED");
	
	private CardSST(String value) {
		super(value);
	}
	/** @return the enumeration object corresponding to the specified string s */
	public static  CardSST  valueOf(String s){
		// Unknown strings are resolved by getByValue.
		return (CardSST)getByValue(s, CardSST.class);
	}


}
