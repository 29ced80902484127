/*
 * Card and module models, each mapping a constant to the model text used in TL1 (for example
 * CHS1000_19 to "CHS-1000/19") and to a localized label returned by toString. The predicates group
 * models into families by identity checks. Several of them also accept arbitrary objects and then
 * match on their toString text, and intValue pulls the model number out of the label.
 */
package com.talnoTec.mlenum;

import com.dalmetro.tl1.ITL1Enumeration;
import com.talnoTec.pcgui.GlobalResources;

public enum CardType implements ITL1Enumeration
{
	BPL_100 ("BPL-100"),CHS100("CHS-100"),CHS100E("CHS-100E"),CHS1000("CHS-1000"),CHS1000_19("CHS-1000/19"),CHS1000_19MT("CHS-1000/19MT"),CHS1000_23("CHS-1000/23"),CHS1000_ETSI("CHS-1000/ETSI"),CHS100E1("CHS-100E1"),CHS100_B("CHS-100-B"),
	CHS100_C("CHS-100-C"),BPL_1500("BPL-1500"),CHS1500("CHS-1500"),CHS300("CHS-300"),CHS2000("CHS-2000"),CHS2000_19("CHS-2000/19"),CHS2000_23("CHS-2000/23"),CHS2000_ETSI("CHS-2000/ETSI"),CHS_UNKNOWN("CHS-UNKNOWN"),
	CHS2000B_19("CHS-2000B/19"),MLU_32EF("MLU-32EF"),MLU_32ER("MLU-32ER"),MLU_16N("MLU-16N"),
	MLU_8N("MLU-8N"),MLU_4N("MLU-4N"),MLU_16C("MLU-16C"),MLU_8C("MLU-8C"),MLU_4C("MLU-4C"),
	MLU_12("MLU-12"),MLU_64DR("MLU-64DR"),MLU_64DF("MLU-64DF"),MLU_32DR("MLU-32DR"),
	MLU_32DF("MLU-32DF"),SDU_100L("SDU-100L"),
	SDU_100E("SDU-100E"),SDU_100("SDU-100"),SDU_50(
			"SDU-50"),SDU_50E("SDU-50E"),SDU_50E1("SDU-50E1"),SDU_52("SDU-52"),SDU_51("SDU-51"),
	ML_51("ML-51"),ML_52("ML-52"),ML_52N("ML-52N"),ML_54N("ML-54N"),ML_58N("ML-58N"),ML_54C("ML-54C"),ML_58C("ML-58C"),ML_58R("ML-58R"),ML58N,
	ML_530("ML-530"),FCM_UNKNOWN("FCM-UNKNOWN"),SDU_440("SDU-440"),SDU_440G("SDU-440G"),SDU_450G("SDU-450G"),SDU_450("SDU-450"),
	SDU_455("SDU-455"),SDU_455G("SDU-455G"),CHS230("CHS-230"),CHS200("CHS-200"),CHS200_ETSI("CHS-200/ETSI"),CHS230_ETSI("CHS-230/ETSI"),FCM200("FCM-200"),PFM200("PFM-200"),
	ML_61("ML-61"),ML_62("ML-62"),ML_64("ML-64"),ML_68("ML-68"),ML_62N("ML-62N"),ML_64N("ML-64N"),ML_68N("ML-68N"),ML_64C("ML-64C"),ML_68C("ML-68C"),ML_68Q("ML-68Q"),ML_68D("ML-68D"),ML_68P("ML-68P"),ML_68F("ML-68F"),ML_68T("ML-68T"),ML_68G("ML-68G"),
	
	ML_64L("ML-64L"),ML_64P("ML-64P"),ML_64Q("ML-64Q"),ML_64T("ML-64T"),ML_64D("ML-64D"),
	
	/**
	 * Constants declared without a string use the no-argument constructor, so their TL1 text is
	 * the constant name itself: ML611 yields "ML611" and MLU yields "MLU".
	 */
	ML611,ML612,ML614,
	ML621,ML622,ML624,ML628,ML638,ML644,ML648,ML654,ML654S,ML658,ML658S,ML652V,ML652T,ML652VT,ML654VT,ML668,ML678,ML684,ML688,ML628E,ML698,ML622i,
	ML748_O("ML748_O"),ML748_R("ML748_R"),ML758_O("ML758_O"),ML758_R("ML758_R"),ML744B_O("ML744B_O"),ML744B_R("ML744B_R"),ML748B_O("ML748B_O"),ML748B_R("ML748B_R"),ML2300("ML2300"),
	MLE("MLE-1"),MLU,SDU,SDU_318("SDU-318"),SDU_318A("SDU-318A"),SDU_318G("SDU-318G"),SDU_340("SDU-340"),SDU_340G("SDU-340G"),
	/**
	 * SDU_340G_1 carries the text "SDU_340G" with an underscore, so it differs from SDU_340G's
	 * "SDU-340G" only in that separator.
	 */
	SDU_340G_1("SDU_340G"),SDU_320("SDU-320"),SDU_320G("SDU-320G"),SCM,SCM_50("SCM-50"),RLM,RLM_16RP("RLM-16RP"),RLM_16("RLM-16"),RLM_16MT("RLM-16MT"),BPL,
	CHS,PFM,AC_PFM("AC-PFM"),DC_PFM("DC-PFM"),
	PFU_8("PFU-8"),PFU_8E("PFU-8E"),PFU_8C("PFU-8C"),FCM,FCM_100("FCM-100"),FCM_300("FCM-300"),
	FCM_1000("FCM-1000"),
	FCM_1000_19("FCM-1000/19"),
	FCM_1000_23("FCM-1000/23"),
	FCM_2000_19("FCM-2000/19"),FCM_2000_23("FCM-2000/23"),FCM_2000B_19("FCM-2000B/19"),SMFLX,MMFSX
	,_1000BT("1000BT"),_1000FX("1000FX"),_1000BSX("1000BSX"),_100BFX_S("100BFX-S"),_100BFX_M("100BFX-M")
	,_1000T("1000T"),MIRIC_E3("MIRIC-E3"),MIRIC_T3("MIRIC-T3")
	,MIRICI_GE_E3("Mirici-GE-E3"),MIRICI_GE_T3("Mirici-GE-T3")
	,MIRICI_FE_E3("Mirici-FE-E3"),MIRICI_FE_T3("Mirici-FE-T3")
	,MIRICI_155("Mirici-155")
	,MiTOP_FE_E3_T3("MiTOP-FE-E3/T3")
	,MiTOP;
	
	/**
	 * TL1 text: the constructor argument, or the constant name for constants declared without one.
	 */
	final private String tl1Value;
	
	/**
	 * Localized label looked up once per constant as the enum initializes; when it is null,
	 * toString shows the constant name, not the TL1 text.
	 */
	final private String displayName;
	
	CardType()
	{
		this.tl1Value=name();
		displayName=GlobalResources.getLocalString(this);
	}
	
	CardType(String val)
	{
		this.tl1Value=val;
		displayName=GlobalResources.getLocalString(this);
	}
	
	@Override
	public String toString()
	{
		if (displayName!=null)
			return displayName;
		return name();
	}

	@Override
	public String getTl1value()
	{
		if(tl1Value!=null)
			return tl1Value;
		else
			return name();
	}
	
	public static boolean isCTCMLU(CardType ct){
		return (ct == MLU_16C || ct == MLU_8C || ct == MLU_4C || ct == MLU_64DR || ct == MLU_32DF || ct == MLU_32DR|| ct == MLU_64DF);
	}
	public static boolean isCTCCPE(CardType ct){
		return (ct == ML_54C || ct == ML_58C);
	}
	// first run of digits in the display name, or -1 if there is none
	public int intValue(){
		// Reads the display label, not the TL1 text. With no localized label, CHS1000_19 shows
		// "CHS1000_19" and yields 1000, because the scan stops at the first non-digit after the
		// digits.
		String str=this.toString();
		StringBuffer b=new StringBuffer();
		boolean hasDigit=false;
		for(int i=0;i<str.length();i++){
			if(Character.isDigit(str.charAt(i))){
				hasDigit=true;
				b.append(str.charAt(i));
			}
			else	
				if(hasDigit)
					break;
		}
		// A label with no digits gives -1; a digit run beyond int range makes parseInt throw
		// NumberFormatException.
		return b.length()>0?Integer.parseInt(b.toString()):-1;
	}
	
	/**
	 * Instance method that tests only its argument, never the constant it is called on; it is true
	 * for the five CHS100 variants.
	 */
	public boolean isCHS100(CardType cardType) {
		if(cardType == CHS100 || cardType == CHS100E || cardType == CHS100E1 || cardType == CHS100_B || cardType == CHS100_C)
			return true;
		return false;
	}
	public boolean isCHS1000(CardType cardType) {
		if(cardType == CHS1000 || cardType == CHS1000_19 || cardType == CHS1000_19MT || cardType == CHS1000_23 || cardType == CHS1000_ETSI)
			return true;
		return false;
	}
	/**
	 * For a CardType, only the seven listed constants match, which include CHS200 and CHS230 but
	 * not their ETSI variants. Any other non-null object matches when its text starts with "CHS2",
	 * and null gives false.
	 */
	public static boolean isCHS2000(Object cardType) {
		if(cardType instanceof  CardType)
		{
			if(cardType == CHS2000 || cardType == CHS2000_19 || cardType == CHS2000_23 || cardType == CHS2000_ETSI || cardType == CHS2000B_19 || cardType == CHS230 || cardType == CHS200)
				return true;
		}
		else if(cardType!=null && cardType.toString().startsWith("CHS2"))
		{
			return true;
		}
		return false;
	}
	
	/**
	 * Like isCHS2000 but without CHS200 and CHS230: constants match by identity, and other objects
	 * match by the "CHS2000" prefix of their text.
	 */
	public static boolean isCHS2000Only(Object cardType) {
		if(cardType instanceof CardType)
		{
			if(cardType == CHS2000 || cardType == CHS2000_19 || cardType == CHS2000_23 || cardType == CHS2000_ETSI || cardType == CHS2000B_19)
				return true;
		}
		else if(cardType!=null && cardType.toString().startsWith("CHS2000"))
		{
			return true;
		}
		return false;
	}
	
	/**
	 * Other objects must equal "CHS200" or "CHS230" ignoring case; there is no prefix matching.
	 */
	public static boolean isCHS200(Object cardType)
	{
		if(cardType instanceof  CardType)
		{
			if(cardType == CHS230 || cardType == CHS200)
				return true;
		}
		else if(cardType!=null && (cardType.toString().equalsIgnoreCase("CHS200") || cardType.toString().equalsIgnoreCase("CHS230")))
		{
			return true;
		}
		
		return false;
	}
	
	public static boolean isMLU16(CardType cardType)
	{
		return (cardType == MLU_16N || cardType == MLU_16C);
	}
	/**
	 * Besides the listed constants, any type other than the SDU-320 cards whose display name
	 * contains "32" matches, such as "MLU-32EF".
	 */
	public static boolean isMLU32(CardType cardType)
	{
		// The contains test reads the display label, so its outcome depends on the localized text
		// from GlobalResources.
		return (cardType == MLU_32EF || cardType == MLU_32ER || cardType == MLU_32DR || cardType == MLU_32DF || (cardType!=null && cardType != SDU_320 && cardType != SDU_320G && cardType.toString().contains("32")));
	}
	public static boolean isMLU32EF(CardType cardType)
	{
		return (cardType == MLU_32EF );
	}
	public static boolean isMLU32ER(CardType cardType)
	{
		return (cardType == MLU_32ER );
	}
	public static boolean isMLU64DR(CardType cardType)
	{
		return (cardType == MLU_64DR || cardType == MLU_64DF);
	}
	/**
	 * Any type whose display name contains "MLU-64" also matches.
	 */
	public static boolean isMLU64(CardType cardType)
	{
		// As in isMLU32, the text test uses the localized label rather than the TL1 value.
		return (cardType == MLU_64DR || cardType == MLU_64DF || (cardType!=null && cardType.toString().contains("MLU-64")));
	}
	public static boolean isMLU32DR(CardType cardType)
	{
		return (cardType == MLU_32DR || cardType == MLU_32DF);
	}
	
	/**
	 * This method, isSDU320 and isETSI examine only the argument. SDU_340G_1 counts as an SDU-340
	 * alongside SDU_340 and SDU_340G.
	 */
	public boolean isSDU340(CardType cardType) {
		if(cardType == SDU_340 || cardType == SDU_340G || cardType == SDU_340G_1)
			return true;
		return false;
	}
	public boolean isSDU320(CardType cardType) {
		if(cardType == SDU_320 || cardType == SDU_320G)
			return true;
		return false;
	}
	
	public boolean isETSI(CardType cardType) {
		
		if(cardType == CHS2000_ETSI || cardType == CHS1000_ETSI || cardType == CHS200_ETSI || cardType == CHS230_ETSI)
			return true;
		return false;
	}
	
	public static boolean isRLM_16MT(CardType cardType) {
		if(cardType != null && cardType == RLM_16MT)
			return true;
		return false;
	}
	
	public static boolean isContainCType(CardType ct,Object cType){

		// Case-insensitive substring test of ct's display label inside cType's text, so a shorter
		// label also matches longer ones: "CHS100" is found in "chs1000_19". Null inputs give
		// false. A RuntimeException, such as cType.toString() returning null, is printed and also
		// gives false.
		try{
			if(cType != null && ct != null && cType.toString().toLowerCase().contains(ct.toString().toLowerCase())){
				return true;
			}
		}catch(RuntimeException e){
			e.printStackTrace();
		}
		return false;
	}
}
