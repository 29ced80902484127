/*
 * Defines a fixed set of card-type constants, each a singleton built from its printed type string,
 * together with static and instance checks that group related types. Every instance comes from the
 * private constructor, so the group checks compare by identity (==) against these fields rather
 * than by string. valueOf turns a type string back into a constant through the base class's
 * getByValue lookup. intValue takes the first run of digits from the string form, for example 1000
 * for "CHS-1000/19". No state changes after class initialisation.
 */
package com.zalvaLix.mlenum;

import com.dalmetro.mlenum.StringEnumeration;

public class CardType extends StringEnumeration
{
    /**
     * Private, so the static fields below are the only CardType objects; the == tests in the is*
     * methods depend on that.
     */
    private CardType (String type)
    {
        super (type);
    }

    /**
     * The string passed to each constructor is the value valueOf is given to find it, so hyphens,
     * slashes and case must match exactly; "CHS-1000/19" and "CHS-1000" are separate constants.
     */
    public final  static CardType BPL_100 = new CardType ("BPL-100");
    public final static CardType CHS100  = new CardType ("CHS-100");
    public final static CardType CHS100E  = new CardType ("CHS-100E");
    public final static CardType CHS1000 = new CardType ("CHS-1000");
    public final static CardType CHS1000_19 = new CardType ("CHS-1000/19");
    public final static CardType CHS1000_19MT = new CardType("CHS-1000/19MT");
    public final static CardType CHS1000_23 = new CardType ("CHS-1000/23");
    public final static CardType CHS1000_ETSI = new CardType("CHS-1000/ETSI");
    public final static CardType CHS100E1 = new CardType("CHS-100E1");
    public final static CardType CHS100_B = new CardType("CHS-100-B");
    public final static CardType CHS100_C = new CardType("CHS-100-C");
    public final static CardType  BPL_1500 = new CardType ("BPL-1500");
    public final static CardType  CHS1500 = new CardType ("CHS-1500");
    public final static CardType  CHS300 = new CardType ("CHS-300");
    public final static CardType CHS2000 = new CardType ("CHS-2000");
    public final static CardType CHS2000_19 = new CardType ("CHS-2000/19");
    public final static CardType CHS2000_23 = new CardType ("CHS-2000/23");
    public final static CardType CHS2000_ETSI = new CardType("CHS-2000/ETSI");
    /**
     * CHS_UNKNOWN belongs to no CHS group check, so isCHS1000 and isCHS2000 both return false for
     * it; intValue returns -1 because the string has no digits.
     */
    public final static CardType CHS_UNKNOWN = new CardType("CHS-UNKNOWN");

    
    // MLU card type allocation check constants
    public final static CardType MLU_32EF = new CardType ("MLU-32EF");
    public final static CardType MLU_32ER = new CardType ("MLU-32ER");
    public final static CardType MLU_16N = new CardType ("MLU-16N");
    public final static CardType MLU_8N = new CardType ("MLU-8N");
    public final static CardType MLU_4N = new CardType ("MLU-4N");
    
    
    /**
     * The three C-suffixed MLU types are the ones isCTCMLU accepts; MLU_16C also counts for
     * isMLU16.
     */
    public final static CardType MLU_16C = new CardType("MLU-16C");
    public final static CardType MLU_8C = new CardType("MLU-8C");
    public final static CardType MLU_4C = new CardType("MLU-4C");

    public final static CardType MLU_12 = new CardType("MLU-12");
    /**
     * SDU types that carry a number give it back through intValue, for example 100 for "SDU-100L"
     * and 50 for "SDU-50E1", where the 1 after the letter is a second run and is ignored.
     */
    public final static CardType SDU_100L = new CardType ("SDU-100L");
    
    public final static CardType SDU_100E = new CardType("SDU-100E");
    
    public final static CardType SDU_100 = new CardType("SDU-100");
    public final static CardType SDU_50 = new CardType("SDU-50");
    public final static CardType SDU_50E = new CardType("SDU-50E");
    public final static CardType SDU_50E1 = new CardType("SDU-50E1");
    public final static CardType SDU_52 = new CardType("SDU-52");
    public final static CardType SDU_51 = new CardType("SDU-51");
    public final static CardType ML_51 = new CardType ("ML-51");
    public final static CardType ML_52 = new CardType ("ML-52");

    public final static CardType ML_52N = new CardType ("ML-52N");
    public final static CardType ML_54N = new CardType ("ML-54N");
    public final static CardType ML_58N = new CardType("ML-58N");
    public final static CardType ML_54C = new CardType("ML-54C");
    public final static CardType ML_58C = new CardType("ML-58C");  // DHQoS CPE
    public final static CardType ML_58R = new CardType("ML-58R");  // DHQoS Regenerator
    /**
     * ML58N ("ML58N") and ML_58N ("ML-58N") are distinct instances with different strings, so one
     * never matches the other in an == check; intValue gives 58 for both.
     */
    public final static CardType ML58N = new CardType("ML58N");
    /**
     * FCM_UNKNOWN has no digits, so intValue returns -1 for it.
     */
    public final static CardType FCM_UNKNOWN = new CardType("FCM-UNKNOWN");

    // combined CPE/Regenerator card types
    public final static CardType ML_61 = new CardType("ML-61");
    public final static CardType ML_62 = new CardType("ML-62");
    public final static CardType ML_64 = new CardType("ML-64");
    public final static CardType ML_68 = new CardType("ML-68");
    public final static CardType ML_62N = new CardType("ML-62N");
    public final static CardType ML_64N = new CardType("ML-64N");
    public final static CardType ML_68N = new CardType("ML-68N");
    public final static CardType ML_64C = new CardType("ML-64C");
    public final static CardType ML_68C = new CardType("ML-68C");
    public final static CardType ML_68Q = new CardType("ML-68Q");
    public final static CardType ML_68D = new CardType("ML-68D");
    public final static CardType ML_68P = new CardType("ML-68P");
    public final static CardType ML_68F = new CardType("ML-68F");
    public final static CardType ML_68T = new CardType("ML-68T");
    public final static CardType ML_68G = new CardType("ML-68G");
    public final static CardType ML_64L = new CardType("ML-64L");
    public final static CardType ML_64P = new CardType("ML-64P");
    public final static CardType ML_64Q = new CardType("ML-64Q");
    public final static CardType ML_64T = new CardType("ML-64T");
    public final static CardType ML_64D = new CardType("ML-64D");

    /**
     * These strings have no hyphen, so intValue reads the whole number, for example 628 for
     * "ML628E".
     */
    public final static CardType ML611 = new CardType("ML611");
    public final static CardType ML612 = new CardType("ML612");
    public final static CardType ML614 = new CardType("ML614");
    public final static CardType ML621 = new CardType("ML621");
    public final static CardType ML622 = new CardType("ML622");
    public final static CardType ML624 = new CardType("ML624");
    public final static CardType ML628 = new CardType("ML628");
    public final static CardType ML638 = new CardType("ML638");
    public final static CardType ML644 = new CardType("ML644");
    public final static CardType ML648 = new CardType("ML648");
    public final static CardType ML654 = new CardType("ML654");
    public final static CardType ML658 = new CardType("ML658");
    public final static CardType ML668 = new CardType("ML668");
    public final static CardType ML678 = new CardType("ML678");
    public final static CardType ML688 = new CardType("ML688");
    public final static CardType ML628E = new CardType("ML628E");

    // Composite Types - Enum like semantics
    public final static CardType MLU = new CardType("MLU");
    public final static CardType SDU = new CardType("SDU");
    public final static CardType SDU_318 = new CardType("SDU-318");
    public final static CardType SDU_318A = new CardType("SDU-318A");

    public final static CardType SDU_318G = new CardType("SDU-318G");
    public final static CardType SDU_340   = new CardType ("SDU-340");
    /**
     * SDU_340G ("SDU-340G") and SDU_340G_1 ("SDU_340G") differ only in hyphen versus underscore;
     * both are separate instances, which is why isSDU340 lists both.
     */
    public final static CardType SDU_340G   = new CardType ("SDU-340G");
    public final static CardType SDU_340G_1 = new CardType("SDU_340G");  // legacy type name
    public final static CardType SDU_320 = new CardType ("SDU-320");
    public final static CardType SDU_320G = new CardType("SDU-320G");

    /**
     * Composite names such as "SCM", "RLM", "BPL", "CHS", "PFM" and "FCM" contain no digits, so
     * intValue returns -1 for them.
     */
    public final static CardType SCM = new CardType("SCM");
    public final static CardType SCM_50 = new CardType("SCM-50");
    
    public final static CardType RLM  = new CardType ("RLM");
    public final static CardType RLM_16RP  = new CardType ("RLM-16RP");
    public final static CardType RLM_16  = new CardType ("RLM-16");
    public final static CardType RLM_16MT = new CardType ("RLM-16MT");

    
    public final static CardType BPL  = new CardType ("BPL");
    public final static CardType CHS  = new CardType ("CHS");
    public final static CardType PFM  = new CardType ("PFM");
    public final static CardType AC_PFM  = new CardType ("AC-PFM");
    public final static CardType  DC_PFM  = new CardType ("DC-PFM");
    
    public final  static CardType PFU_8  = new CardType ("PFU-8");
    public final  static CardType PFU_8E  = new CardType ("PFU-8E");
    public final  static CardType PFU_8C  = new CardType ("PFU-8C");   //CTC PFU

    public final  static CardType FCM  = new CardType ("FCM");
    public final  static CardType FCM_100  = new CardType ("FCM-100");
    public final  static CardType FCM_300  = new CardType ("FCM-300");
    public final  static CardType FCM_1000 = new CardType ("FCM-1000");
    public final  static CardType FCM_1000_19 = new CardType ("FCM-1000/19");
    public final  static CardType FCM_1000_23 = new CardType ("FCM-1000/23");
    public final  static CardType FCM_2000_19 = new CardType ("FCM-2000/19");
    public final  static CardType FCM_2000_23 = new CardType ("FCM-2000/23");
    
    // CIS
    public final static CardType SMFLX      = new CardType("SMFLX");
    public final static CardType MMFSX      = new CardType("MMFSX");
    /**
     * Java identifiers cannot start with a digit, hence the leading underscore; the string keeps
     * the digit-first form, so intValue of "1000BT" is 1000.
     */
    public final static CardType _1000BT    = new CardType("1000BT");
    public final static CardType _1000FX    = new CardType("1000FX");
    public final static CardType _1000BLX   = new CardType("1000BLX");
    public final static CardType _1000BSX   = new CardType("1000BSX");


    public final static CardType _100BFX_S   = new CardType("100BFX-S");
    public final static CardType _100BFX_M   = new CardType("100BFX-M");
    public final static CardType _1000T   = new CardType("1000T");

    /**
     * intValue of these takes the first digit run, so "MIRIC-E3" and "Mirici-GE-T3" both give 3.
     */
    public final static CardType MIRIC_E3 = new CardType("MIRIC-E3");
    public final static CardType MIRIC_T3 = new CardType("MIRIC-T3");

    public final static CardType Mirici_GE_E3 = new CardType("Mirici-GE-E3");
    public final static CardType Mirici_GE_T3 = new CardType("Mirici-GE-T3");
    public final static CardType Mirici_FE_E3 = new CardType("Mirici-FE-E3");
    public final static CardType Mirici_FE_T3 = new CardType("Mirici-FE-T3");
    

    /**
     * Identity test against the three C-suffixed MLU constants; null or any other instance yields
     * false.
     */
    public static boolean isCTCMLU(CardType type)
    {
	return type == MLU_16C || type == MLU_8C || type == MLU_4C;
    }
    
    /**
     * True only for ML_54C and ML_58C; the combined types ML_64C and ML_68C are not included.
     */
    public static boolean isCTCCPE(CardType type)
    {
	return type == ML_54C || type == ML_58C;
    }
    
    /**
     * Passes the class token to the base lookup and casts the result to CardType; an exact match
     * against the constructor strings above is needed.
     */
    public static CardType valueOf (String type)
    {
        return (CardType) getByValue (type, CardType.class);
    }

    /**
     * Returns the first run of digits in the value as an integer,
     * or -1 if the value has no digits.
     */
    public int intValue ()
    {
        String    val;
        boolean   digit_reached = false;
        StringBuffer b = new StringBuffer ();
        
        // Example: "CHS-1000/19" skips "CHS-", collects 1, 0, 0, 0, stops at "/" and returns 1000;
        // "ML611" returns 611; "MLU" never sets digit_reached and returns -1.
        val = this.toString ();
        
        for (int i=0; i < val.length (); i++)
        {
            if (Character.isDigit (val.charAt(i)))
            {
                digit_reached = true;                
                b.append (val.charAt(i));
            }
            else 
                if (digit_reached)
                    break;         // no more digits
        }
        
        // Integer.parseInt throws NumberFormatException for a run too long to fit an int; the
        // shown strings have at most six digits.
        return b.length () > 0 ? Integer.parseInt (b.toString()) : -1;        
    }
    
    /**
     * Tests only the argument, as isCHS2000 does.
     */
    public static boolean isCHS1000 (CardType type)
    {
        // Accepts the plain CHS-1000 and its four variants /19, /19MT, /23 and /ETSI; null returns
        // false.
        return type == CHS1000 || type == CHS1000_19 || type == CHS1000_19MT
                || type == CHS1000_23 || type == CHS1000_ETSI;
    }

    public static boolean isCHS2000 (CardType type)
    {
        // Four variants are accepted; there is no CHS-2000/19MT constant.
        return type == CHS2000 || type == CHS2000_19 ||
               type == CHS2000_23 || type == CHS2000_ETSI;
    }
    
    /**
     * Covers the N and C 16-port MLU types, not the 32-port ones.
     */
    public static boolean isMLU16 (CardType type)
    {
	return type == MLU_16N || type == MLU_16C;
    }
    
    /**
     * True for either MLU-32 variant; isMLU32EF and isMLU32ER below split the two apart.
     */
    public static boolean isMLU32 (CardType type)
    {
	return type == MLU_32EF || type == MLU_32ER;
    }
    
    public static boolean isMLU32EF (CardType type)
    {
	return type == MLU_32EF;
    }
    
    public static boolean isMLU32ER (CardType type)
    {
	return type == MLU_32ER;
    }
    
    /**
     * An instance method that reads only its argument, so the instance it is called on does not
     * affect the result; includes the underscore-named SDU_340G_1.
     */
    public boolean isSDU340 (CardType type)
    {
        return type == SDU_340 || type == SDU_340G || type == SDU_340G_1;
    }
    
    /**
     * Like isSDU340, only the argument is tested.
     */
    public boolean isSDU320 (CardType type)
    {
        return type == SDU_320 || type == SDU_320G;
    }
    
    /**
     * Covers only the two ETSI chassis types; FCM types have no ETSI constant here.
     */
    public boolean isETSI (CardType type)
    {
        return type == CHS2000_ETSI || type == CHS1000_ETSI;
    }

    /*
     * Distinguishes the RLM-16MT card from RLM-16 and RLM-16RP
     */
    public static boolean isRLM_16MT (CardType card_type)
    {
        return card_type == RLM_16MT;
    }
}
