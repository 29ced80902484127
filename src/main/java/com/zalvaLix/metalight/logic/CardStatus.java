/*
 * Turns a card's secondary-state (SST) string into one display status, chosen from a fixed set of
 * named string constants built on StringEnumeration. getCardStatus upper-cases the SST and checks
 * it for substrings in a fixed priority order, so the first state found wins even when several are
 * present. The card's NE product support picks the SGEO variant, and the card's alarm state
 * decides between HWFLT, FLT and READY. valueOf maps a stored string back to its constant through
 * the base-class lookup.
 */
package com.zalvaLix.metalight.logic;

import com.dalmetro.mlenum.ConditionType;
import com.dalmetro.mlenum.StringEnumeration;
import com.zalvaLix.metalight.Card;
import com.zalvaLix.mlenum.CardSST;

public class CardStatus extends StringEnumeration {
    
    public static final CardStatus PWLOW = new CardStatus("PWLOW");
    public static final CardStatus PWFLT = new CardStatus("PWFLT");
    public static final CardStatus PWFLTA = new CardStatus("PWFLTA");
    public static final CardStatus PWFLTB = new CardStatus("PWFLTB");
    public static final CardStatus READY = new CardStatus("READY");
    public static final CardStatus UEQ = new CardStatus("UEQ");
    public static final CardStatus CPE_UEQ = new CardStatus("CPE_UEQ");
    public static final CardStatus HWFLT = new CardStatus("HWFLT");
    public static final CardStatus FLT = new CardStatus("FLT");
    public static final CardStatus AUPGRDIP = new CardStatus("AUPGRDIP");
    public static final CardStatus AINS = new CardStatus("AINS");
    public static final CardStatus INIT = new CardStatus("INIT");
    public static final CardStatus UAS = new CardStatus("UAS");   
    public static final CardStatus SYSMIS = new CardStatus("SYSMIS");   
    public static final CardStatus SGEO = new CardStatus("SGEO");
    public static final CardStatus SGEO_ML50 = new CardStatus("SGEO_ML50");
    public static final CardStatus SGEO_ML60 = new CardStatus("SGEO_ML60");
    public static final CardStatus SGEO_ML1300 = new CardStatus("SGEO_ML1300");
    public static final CardStatus SWLOADING = new CardStatus("SWLOADING");
    public static final CardStatus SWLOADED = new CardStatus("SWLOADED");
    
    /**
     * The private constructor keeps the set of statuses to the constants declared above.
     */
    private CardStatus(String value) {
        super(value);
    }
    
    public static CardStatus valueOf(String s) {
        return (CardStatus) getByValue(s, CardStatus.class);
    }
    
    /**
     * Returns null when the card is disabled or has no SST. The card itself must not be null,
     * because isEnabled is called on it first.
     */
    public static CardStatus getCardStatus(Card card) {
        if (card.isEnabled() && card.getSST()!=null) {
            // Every test below uses indexOf, so a state matches anywhere in the SST string,
            // including inside a longer token.
            String sst = card.getSST().toUpperCase();
            if (sst.indexOf(CardSST.UEQ.toString()) != -1)
                return UEQ;            
            if (sst.indexOf(CardSST.SYSMIS.toString()) != -1)
                return SYSMIS;
            // SGEO is split by model: the x300 check runs first, then model 60, and any other
            // model falls through to SGEO_ML50.
            if (sst.indexOf(CardSST.SGEO.toString()) != -1) {
                if (card.getMetaLightNE().getProductSupport().isModelx300())
                    return SGEO_ML1300;

                if (card.getMetaLightNE().getProductSupport().isModel60())
                    return SGEO_ML60;

                return SGEO_ML50;
            }            
            if (sst.indexOf(CardSST.PWLOW.toString()) != -1)
                return PWLOW;
            // PWFLTA and PWFLTB are checked before PWFLT because both contain "PWFLT". An SST of
            // "PWFLTA" would otherwise be reported as plain PWFLT.
            if (sst.indexOf(CardSST.PWFLTA.toString()) != -1)
                return PWFLTA;
            if (sst.indexOf(CardSST.PWFLTB.toString()) != -1)
                return PWFLTB;
            if (sst.indexOf(CardSST.PWFLT.toString()) != -1)
                return PWFLT;
            if (sst.indexOf(CardSST.HWFLT.toString()) != -1)
                return HWFLT;
            
            // A fault together with a HWFLT alarm is reported as a HW fault
            if (sst.indexOf(CardSST.FLT.toString()) != -1 &&
                    card.isAlarmed(ConditionType.HWFLT))
                return HWFLT;

            // The FLT substring also occurs in PWFLT and HWFLT, but those states have already
            // returned above, so from here on a FLT match means a plain fault.
            if (sst.indexOf(CardSST.AUPGRDIP.toString()) != -1)
                return AUPGRDIP; 
	    if (sst.indexOf(CardSST.SWLOADED.toString()) != -1)
		return SWLOADED;
	    if (sst.indexOf(CardSST.SWLOADING.toString()) != -1)
		return SWLOADING;
            if (sst.indexOf(CardSST.AINS.toString()) != -1)
                return AINS;
            // READY requires both no FLT in the SST and no alarm of any kind on the card. Anything
            // that gets this far without matching, for example an SST holding FLT with no HWFLT
            // alarm, is reported as FLT.
            if ((sst.indexOf(CardSST.FLT.toString()) == -1) && !card.isAlarmed())
                return READY;                
            
            return FLT;
        }
        else 
            return null;
    }
}
