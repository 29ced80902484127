package com.belreNex.mlenum;

import com.dalmetro.tl1.ITL1Enumeration;
import com.belreNex.pcgui.GlobalResources;

/**
 * 
 * BPL-100
 * CHS-100
 * CHS-100E
 * CHS-1000
 * CHS-1000/19
 * CHS-1000/19MT
 * CHS-1000/23
 * CHS-1000/ETSI
 * CHS-100E1
 * CHS-100-B
 * CHS-100-C
 * BPL-1500
 * CHS-1500
 * CHS-300
 * CHS-2000
 * CHS-2000/19
 * CHS-2000/23
 * CHS-2000/ETSI
 * CHS-UNKNOWN
 * CHS-2000B/19
 * MLU-32EF
 * MLU-32ER
 * MLU-16N
 * MLU-8N
 * MLU-4N
 * MLU-16C
 * MLU-8C
 * MLU-4C
 * MLU-12
 * MLU-64DR
 * MLU-64DF
 * MLU-32DR
 * MLU-32DF
 * SDU-100L
 * SDU-100E
 * SDU-100
 * SDU-50
 * SDU-50E
 * SDU-50E1
 * SDU-52
 * SDU-51
 * ML-51
 * ML-52
 * ML-52N
 * ML-54N
 * ML-58N
 * ML-54C
 * ML-58C
 * ML-58R
 * ML58N
 * ML-530
 * FCM-UNKNOWN
 * SDU-440
 * SDU-440G
 * SDU-450G
 * SDU-450
 * SDU-455
 * CHS-230
 * CHS-200
 * CHS-200/ETSI
 * CHS-230/ETSI
 * FCM-200
 * PFM-200
 * ML-61
 * ML-62
 * ML-64
 * ML-68
 * ML-62N
 * ML-64N
 * ML-68N
 * ML-64C
 * ML-68C
 * ML-68Q
 * ML-68D
 * ML-68P
 * ML-68F
 * ML-68T
 * ML-68G
 * ML-64L
 * ML-64P
 * ML-64Q
 * ML-64T
 * ML-64D
 * ML611
 * ML612
 * ML614
 * ML621
 * ML622
 * ML624
 * ML628
 * ML638
 * ML644
 * ML648
 * ML654
 * ML654S
 * ML658
 * ML658S
 * ML668
 * ML678
 * ML684
 * ML688
 * ML628E
 * ML698
 * ML622i
 * ML748_O
 * ML748_R
 * ML758_O
 * ML758_R
 * MLU
 * SDU
 * SDU-318
 * SDU-318A
 * SDU-318G
 * SDU-340
 * SDU-340G
 * SDU_340G
 * SDU-320
 * SDU-320G
 * SCM
 * SCM-50
 * RLM
 * RLM-16RP
 * RLM-16
 * RLM-16MT
 * BPL
 * CHS
 * PFM
 * AC-PFM
 * DC-PFM
 * PFU-8
 * PFU-8E
 * PFU-8C
 * FCM
 * FCM-100
 * FCM-300
 * FCM-1000
 * FCM-1000/19
 * FCM-1000/23
 * FCM-2000/19
 * FCM-2000/23
 * FCM-2000B/19
 * SMFLX
 * MMFSX
 * 1000BT
 * 1000FX
 * 1000BLX
 * 1000BSX
 * 100BFX-S
 * 100BFX-M
 * 1000T
 * MIRIC-E3
 * MIRIC-T3
 * Mirici-GE-E3
 * Mirici-GE-T3
 * Mirici-FE-E3
 * Mirici-FE-T3
 * Mirici-155
 * MiTOP-FE-E3/T3
 * MiTOP
 * 
 * 
 */
public enum CardType implements ITL1Enumeration {
    /**
     * Most constants carry their hyphenated model string as TL1 text. Constants without an
     * argument send their own name.
     */
    BPL_100("BPL-100"),
    CHS100("CHS-100"),
    CHS100E("CHS-100E"),
    CHS1000("CHS-1000"),
    CHS1000_19("CHS-1000/19"),
    CHS1000_19MT("CHS-1000/19MT"),
    CHS1000_23("CHS-1000/23"),
    CHS1000_ETSI("CHS-1000/ETSI"),
    CHS100E1("CHS-100E1"),
    CHS100_B("CHS-100-B"),
    CHS100_C("CHS-100-C"),
 
    BPL_1500("BPL-1500"),
    CHS1500("CHS-1500"),
    
    CHS300("CHS-300"),
    
    CHS2000("CHS-2000"),
    CHS2000_19("CHS-2000/19"),
    CHS2000_23("CHS-2000/23"),
    CHS2000_ETSI("CHS-2000/ETSI"),
    CHS_UNKNOWN("CHS-UNKNOWN"), 
    
    CHS2000B_19("CHS-2000B/19"), 


    MLU_32EF("MLU-32EF"),
    MLU_32ER("MLU-32ER"),
    MLU_16N("MLU-16N"),
    MLU_8N("MLU-8N"),
    MLU_4N("MLU-4N"),
    MLU_16C("MLU-16C"),
    MLU_8C("MLU-8C"),
    MLU_4C("MLU-4C"),
    MLU_12("MLU-12"),
    MLU_64DR("MLU-64DR"),
    MLU_64DF("MLU-64DF"),
    MLU_32DR("MLU-32DR"),
    MLU_32DF("MLU-32DF"),
    
    SDU_100L("SDU-100L"),
    SDU_100E("SDU-100E"),
    SDU_100("SDU-100"),
    SDU_50("SDU-50"),
    SDU_50E("SDU-50E"),
    SDU_50E1("SDU-50E1"),
    SDU_52("SDU-52"),
    SDU_51("SDU-51"),
     
    ML_51("ML-51"),
    ML_52("ML-52"),
    ML_52N("ML-52N"),
    ML_54N("ML-54N"),
    ML_58N("ML-58N"),
    ML_54C("ML-54C"),
    ML_58C("ML-58C"),
    ML_58R("ML-58R"),
    /**
     * No argument, so the TL1 text is "ML58N", unlike ML_58N, which sends "ML-58N".
     */
    ML58N,
    ML_530("ML-530"),
    FCM_UNKNOWN("FCM-UNKNOWN"),
    
    SDU_440("SDU-440"),
    SDU_440G("SDU-440G"),
    SDU_450G("SDU-450G"),
    SDU_450("SDU-450"),
    SDU_455("SDU-455"),
    
    CHS230("CHS-230"),
    CHS200("CHS-200"),
    CHS200_ETSI("CHS-200/ETSI"),
    CHS230_ETSI("CHS-230/ETSI"),
    
    FCM200("FCM-200"),
    PFM200("PFM-200"),

    ML_61("ML-61"),
    ML_62("ML-62"),
    ML_64("ML-64"),
    ML_68("ML-68"),
    ML_62N("ML-62N"),
    ML_64N("ML-64N"),
	ML_68N("ML-68N"),
    ML_64C("ML-64C"),
	ML_68C("ML-68C"),
    ML_68Q("ML-68Q"),
    ML_68D("ML-68D"),
    ML_68P("ML-68P"),
	ML_68F("ML-68F"),
	ML_68T("ML-68T"),
	ML_68G("ML-68G"),
	ML_64L("ML-64L"),
	ML_64P("ML-64P"),
	ML_64Q("ML-64Q"),
	ML_64T("ML-64T"),
    ML_64D("ML-64D"),
     
    ML611,
	ML612,
	ML614,
	ML621,
	ML622,
	ML624,
	ML628,
	ML638,
	ML644,
	ML648,
	ML654,
	ML654S,
	ML658,
	ML658S,
	ML668,
	ML678,
	ML684,
	ML688,
	ML628E,
	ML698,
	ML622i,

    ML748_O("ML748_O"),
    ML748_R("ML748_R"),
    ML758_O("ML758_O"),
    ML758_R("ML758_R"),
    
    
    

    MLU, // not to be displayed
    SDU, // not to be displayed

    SDU_318("SDU-318"),
    SDU_318A("SDU-318A"),
    SDU_318G("SDU-318G"),
    SDU_340("SDU-340"),
    SDU_340G("SDU-340G"),
    /**
     * The TL1 text "SDU_340G" uses an underscore, which keeps it distinct from SDU_340G
     * ("SDU-340G").
     */
    SDU_340G_1("SDU_340G"),
    SDU_320("SDU-320"),
    SDU_320G("SDU-320G"),
    SCM, // not to be displayed
    SCM_50("SCM-50"),
    RLM, // not to be displayed
    RLM_16RP("RLM-16RP"),
    RLM_16("RLM-16"),
    RLM_16MT("RLM-16MT"),
    BPL, // not to be displayed
    CHS, // not to be displayed
    PFM, // not to be displayed
    AC_PFM("AC-PFM"),
    DC_PFM("DC-PFM"),
    PFU_8("PFU-8"),
    PFU_8E("PFU-8E"),
    PFU_8C("PFU-8C"),
    FCM, // not to be displayed
    FCM_100("FCM-100"),
    FCM_300("FCM-300"),
    FCM_1000("FCM-1000"),
    FCM_1000_19("FCM-1000/19"),
    FCM_1000_23("FCM-1000/23"),
    FCM_2000_19("FCM-2000/19"),
    FCM_2000_23("FCM-2000/23"),
    FCM_2000B_19("FCM-2000B/19"),
    SMFLX, // not to be displayed
    MMFSX, // not to be displayed
    _1000BT("1000BT"),
    _1000FX("1000FX"),
    _1000BLX("1000BLX"),
    _1000BSX("1000BSX"),
    _100BFX_S("100BFX-S"),
    _100BFX_M("100BFX-M"),
    _1000T("1000T"),
    MIRIC_E3("MIRIC-E3"),
    MIRIC_T3("MIRIC-T3"),
    MIRICI_GE_E3("Mirici-GE-E3"),
    MIRICI_GE_T3("Mirici-GE-T3"),
    MIRICI_FE_E3("Mirici-FE-E3"),
    MIRICI_FE_T3("Mirici-FE-T3"),
    MIRICI_155("Mirici-155"),
    MiTOP_FE_E3_T3("MiTOP-FE-E3/T3"),
    MiTOP;


    private String tl1Value,displayName;

    /**
     * The TL1 text is the constant name. The display name is looked up once, at class
     * initialisation.
     */
    CardType(){
        tl1Value = name();
        displayName = GlobalResources.getLocalString(this);
    }

    CardType(String tl1Value){
        this.tl1Value = tl1Value;
        displayName = GlobalResources.getLocalString(this);
    }

    @Override
    public String toString() {
        // Shows the raw constant name when no localised label exists.
        if(displayName != null)
            return displayName;
        return name();
    }

    public String getTl1value() {
        // Falls back to name(), so the result is never null.
        if(tl1Value != null)
            return tl1Value;
        return name();
    }

    public static boolean isCTCMLU(CardType type){
        return (type == MLU_16C || type == MLU_8C || type == MLU_4C || type == MLU_64DR || type == MLU_32DF || type == MLU_32DR || type == MLU_64DF);
    }
    
    public static boolean isCTCCPE(CardType type){
        return (type == ML_54C || type == ML_58C);
    }


    /**
     * Returns the first run of digits in the display text, or -1 if there is none. For example,
     * "CHS-1000/19" gives 1000 and "SCM" gives -1. A digit run too long for an int makes parseInt
     * throw NumberFormatException.
     */
    public int intValue() {
        String s = toString();
        StringBuffer b = new StringBuffer();
        // collects the first run of digits in the display name
        boolean digitSequence = false;
        for (int i = 0; i < s.length(); i++) {
            if (Character.isDigit(s.charAt(i))) {
                digitSequence = true;
                b.append(s.charAt(i));
            } else if (digitSequence) {
                break;
            }
        }
        return (b.length() > 0)? Integer.parseInt(b.toString()) : -1;
    }

    public boolean isCHS100(CardType type){
        return (type == CHS100 || type == CHS100E || type == CHS100E1 || type == CHS100_B || type == CHS100_C);
    }

    public boolean isCHS1000(CardType type){
        return (type == CHS1000 ||
                type == CHS1000_19 ||
                type == CHS1000_19MT ||
                type == CHS1000_23 ||
                type == CHS1000_ETSI);
    }

    /**
     * A CardType is checked against the listed constants. Any other object matches by its toString
     * prefix "CHS2". Null gives false.
     */
    public static boolean isCHS2000(Object type){
        if(type instanceof CardType){
            return (type == CHS2000 ||
                    type == CHS2000_19 ||
                    type == CHS2000_23 ||
                    type == CHS2000_ETSI ||
                    type == CHS2000B_19 ||
                    type == CHS230 ||
                    type == CHS200);
        }else if(type != null){
            // The prefix test is case-sensitive. "CHS-2000", with a hyphen, does not match.
            return type.toString().startsWith("CHS2");
        }else {
            return false;
        }
    }

    /**
     * Like isCHS2000 but excludes CHS200 and CHS230. Non-enum objects need the prefix "CHS2000".
     */
    public static boolean isCHS2000Only(Object type){
        if(type instanceof CardType){
            return (type == CHS2000 ||
                    type == CHS2000_19 ||
                    type == CHS2000_23 ||
                    type == CHS2000_ETSI ||
                    type == CHS2000B_19);
        }else if(type != null){
            return type.toString().startsWith("CHS2000");
        }else {
            return false;
        }
    }

    public static boolean isCHS200(Object type){
        if(type instanceof CardType){
            return (type == CHS230 ||
                    type == CHS200);
        }else if(type != null){
            // Strings are compared ignoring case, but they must match "CHS200" or "CHS230"
            // exactly.
            return (type.toString().equalsIgnoreCase("CHS200") || type.toString().equalsIgnoreCase("CHS230"));
        }else {
            return false;
        }
    }

    public static boolean isMLU16(CardType type){
        return (type == MLU_16N || type == MLU_16C);
    }

    public static boolean isMLU32(CardType type){
        // Besides the four listed constants, this is true for any non-null type other than the
        // SDU-320 cards whose display text contains "32".
        return (type == MLU_32EF || type == MLU_32ER || type == MLU_32DR || type == MLU_32DF || (type != null && type != SDU_320 && type != SDU_320G && type.toString().contains("32")));
    }

    public static boolean isMLU32EF(CardType type){
        return (type == MLU_32EF);
    }

    public static boolean isMLU32ER(CardType type){
        return (type == MLU_32ER);
    }

    public static boolean isMLU64DR(CardType type){
        return (type == MLU_64DR || type == MLU_64DF);
    }

    /**
     * Also true for any non-null type whose display text contains "MLU-64".
     */
    public static boolean isMLU64(CardType type){
        return (type == MLU_64DR || type == MLU_64DF || (type != null && type.toString().contains("MLU-64")));
    }

    public static boolean isMLU32DR(CardType type){
        return (type == MLU_32DR || type == MLU_32DF);
    }

    public boolean isSDU340(CardType type){
        return (type == SDU_340 || type == SDU_340G || type == SDU_340G_1);
    }
    public boolean isSDU320(CardType type){
        return (type == SDU_320 || type == SDU_320G);
    }

    public boolean isETSI(CardType type){
        return (
                type == CHS2000_ETSI ||
                type == CHS1000_ETSI ||
                type == CHS200_ETSI ||
                type == CHS230_ETSI
                );
    }

    public static boolean isRLM_16MT(CardType type){
        return (type == RLM_16MT);
    }

    /**
     * Case-insensitive substring test: true when ctypeStr's text contains the card type's display
     * text. Either argument being null gives false.
     */
    public static boolean isContainCType(CardType cardType,Object ctypeStr){
        try{


            if(ctypeStr == null || cardType == null){
                return false;
            }else{
                if(ctypeStr.toString().toLowerCase().contains(cardType.toString().toLowerCase()))
                    return true;
                else
                    return false;
            }
        } catch(RuntimeException e){
            e.printStackTrace();
        }

        return false;
    }

}
