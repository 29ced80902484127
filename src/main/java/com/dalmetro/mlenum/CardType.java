/*
 * Named card and module types as string-enumeration constants, each carrying its catalogue text.
 * valueOf resolves text through getByValue with this class. The two isCTC checks test membership
 * in small fixed groups, and intValue extracts the model number embedded in an instance's text.
 * Family-level entries such as MLU, SDU and RLM sit alongside the specific models.
 */
package com.dalmetro.mlenum;

/**
 * The suppressed warning concerns the absent serialVersionUID, which the compiler reports because
 * the superclass chain is serializable.
 */
@SuppressWarnings("serial")
public class CardType extends StringEnumeration
{
	public static final CardType BPL_100=new CardType("BPL-100");
	public static final CardType CHS100=new CardType("CHS-100");
	public static final CardType CHS100E=new CardType("CHS-100E");
	public static final CardType CHS1000=new CardType("CHS-1000");
	/**
	 * Field names use '_' where the text has '-' or '/', since those characters are not allowed in
	 * Java identifiers.
	 */
	public static final CardType CHS1000_19=new CardType("CHS-1000/19");
	public static final CardType CHS1000_23=new CardType("CHS-1000/23");
	public static final CardType CHS100E1=new CardType("CHS-100E1");
	public static final CardType CHS100_B=new CardType("CHS-100-B");
	public static final CardType CHS100_C=new CardType("CHS-100-C");
	public static final CardType BPL_1500=new CardType("BPL-1500");
	public static final CardType CHS1500=new CardType("CHS-1500");
	public static final CardType CHS300=new CardType("CHS-300");
	public static final CardType MLU_16N=new CardType("MLU-16N");
	public static final CardType MLU_8N=new CardType("MLU-8N");
	public static final CardType MLU_4N=new CardType("MLU-4N");
	public static final CardType MLU_16C=new CardType("MLU-16C");
	public static final CardType MLU_8C=new CardType("MLU-8C");
	public static final CardType MLU_4C=new CardType("MLU-4C");
    public static final CardType MLU_12=new CardType("MLU-12");
	/**
	 * SDU-100L, SDU-100E and SDU-100 all give 100 from intValue, because the suffix letter ends
	 * the digit run.
	 */
	public static final CardType SDU_100L=new CardType("SDU-100L");
	public static final CardType SDU_100E=new CardType("SDU-100E");
	public static final CardType SDU_100=new CardType("SDU-100");
	public static final CardType SDU_50=new CardType("SDU-50");
	public static final CardType SDU_50E=new CardType("SDU-50E");
	public static final CardType SDU_50E1=new CardType("SDU-50E1");
	public static final CardType SDU_52=new CardType("SDU-52");
	public static final CardType SDU_51=new CardType("SDU-51");
	public static final CardType ML_51= new CardType("ML-51");
	public static final CardType ML_52=new CardType("ML-52");
    public static final CardType ML_52N=new CardType("ML-52N");
    public static final CardType ML_54N=new CardType("ML-54N");
    public static final CardType ML_58N=new CardType("ML-58N");
    public static final CardType ML_54C=new CardType("ML-54C");
    public static final CardType ML_58C=new CardType("ML-58C");
	public static final CardType ML742_O=new CardType("ML742-O");
	public static final CardType ML742_R=new CardType("ML742-R");
	public static final CardType ML744_O=new CardType("ML744-O");
	public static final CardType ML744_R=new CardType("ML744-R");
	public static final CardType ML748_O=new CardType("ML748-O");
	public static final CardType ML748_R=new CardType("ML748-R");
	public static final CardType ML744B_O=new CardType("ML744B-O");
	public static final CardType ML744B_R=new CardType("ML744B-R");
	public static final CardType ML748B_O=new CardType("ML748B-O");
	public static final CardType ML748B_R=new CardType("ML748B-R");
    public static final CardType ML754_O=new CardType("ML754-O");
    public static final CardType ML754_R=new CardType("ML754-R");
    public static final CardType ML758_O=new CardType("ML758-O");
    public static final CardType ML758_R=new CardType("ML758-R");
    public static final CardType ML758S_O=new CardType("ML758S-O");
    public static final CardType ML758S_R=new CardType("ML758S-R");

    /**
     * Family-level texts contain no digits, so intValue returns -1 for them.
     */
    public static final CardType MLU=new CardType("MLU");
    public static final CardType SDU=new CardType("SDU");
    
    public static final CardType SDU_318=new CardType("SDU-318");
    public static final CardType SDU_318A=new CardType("SDU-318A");
    public static final CardType SDU_318G=new CardType("SDU-318G");
    
    public static final CardType SCM=new CardType("SCM");
    public static final CardType SCM_50=new CardType("SCM-50");
    
    public static final CardType RLM=new CardType("RLM");  // RLM card family.
    /**
     * intValue gives 16 for both RLM-16RP and RLM-16, so it cannot tell these two apart.
     */
    public static final CardType RLM_16RP=new CardType("RLM-16RP");  // RLM card family.
    public static final CardType RLM_16=new CardType("RLM-16");  // RLM card family.

    public static final CardType BPL=new CardType("BPL");
    public static final CardType CHS=new CardType("CHS");
    public static final CardType PFM=new CardType("PFM");
    public static final CardType AC_PFM=new CardType("AC-PFM");
    public static final CardType FCM=new CardType("FCM");
    
    public static final CardType FCM_100=new CardType("FCM-100");
    public static final CardType FCM_300=new CardType("FCM-300");
    public static final CardType FCM_1000=new CardType("FCM-1000");
    public static final CardType FCM_1000_19=new CardType("FCM-1000/19");
    public static final CardType FCM_1000_23=new CardType("FCM-1000/23");
    
    public static final CardType SMFLX=new CardType("SMFLX");
    public static final CardType MMFSX=new CardType("MMFSX");
    /**
     * The leading underscore is there because an identifier cannot start with a digit; intValue on
     * the text 1000BT returns 1000.
     */
    public static final CardType _1000BT=new CardType("1000BT");
    public static final CardType _1000BLX=new CardType("1000BLX");
    public static final CardType _1000BSX=new CardType("1000BSX");

    private CardType(String value)
    {
	super(value);
    }
    
	public static boolean isCTCMLU(CardType type)
	{
		// Compares references, so the result is true only for these three constant objects and
		// false for null or any other instance.
		if ( type == MLU_16C || type == MLU_8C || type == MLU_4C )
			return true;
		return false;
	}
	
	public static boolean isCTCCPE(CardType type)
	{
		// Same reference test, applied to the two ML-5xC types.
		if ( type == ML_54C || type == ML_58C )
			return true;
		return false;
	}
    
    public static CardType valueOf(String s)
    {
    	return (CardType)getByValue(s,CardType.class);
    }
    
	// first run of digits in the type name, or -1 if there is none
	public int intValue()
	{
		String s = this.toString();
		
		StringBuffer b = new StringBuffer();
		
		// Set by the first digit, so the next non-digit ends the scan instead of being skipped.
		boolean digitSequence = false;
		
		// Collects digits from the first digit until the next non-digit: CHS-1000/19 gives 1000,
		// ML744B-O gives 744, and CHS-100E1 gives 100 with the later digit ignored.
		for (int i = 0; i < s.length();i++)
		{
			if (Character.isDigit(s.charAt(i)))
			{
				digitSequence = true;
				
				b.append(s.charAt(i));
				
			}
			else if (digitSequence)
				break;
		}
		
		
		// Texts with no digit, such as MLU or AC-PFM, yield -1; no declared text has more than
		// four digits in a row, so parseInt cannot overflow for these constants.
		return b.length() > 0 ? Integer.parseInt(b.toString()) : -1;
	}
}
