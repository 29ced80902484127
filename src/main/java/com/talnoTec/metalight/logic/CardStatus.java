/*
 * Maps a card's enabled flag, secondary state (SST) text and alarms to one display status
 * constant. For an enabled card, getCardStatus upper-cases the SST and tests it for CardSST tokens
 * by substring in a fixed priority order, and the first match wins. An SGEO match is then split
 * further by the element's product model. A disabled card yields CONFMIS only when that token
 * appears, and null otherwise.
 */
package com.talnoTec.metalight.logic;

import com.dalmetro.mlenum.ConditionType;
import com.dalmetro.mlenum.StringEnumeration;
import com.talnoTec.metalight.Card;
import com.talnoTec.mlenum.CardSST;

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
    /**
     * getCardStatus picks one of these model-specific SGEO variants rather than the plain SGEO
     * constant.
     */
    public static final CardStatus SGEO_ML50 = new CardStatus("SGEO_ML50");
    public static final CardStatus SGEO_ML60 = new CardStatus("SGEO_ML60");
    public static final CardStatus SGEO_ML1300 = new CardStatus("SGEO_ML1300");
    public static final CardStatus SGEO_2316 = new CardStatus("SGEO_2316");
    public static final CardStatus SWLOADING = new CardStatus("SWLOADING");
    public static final CardStatus SWLOADED = new CardStatus("SWLOADED");
    public static final CardStatus DDMALERT = new CardStatus("DDMALERT");
    public static final CardStatus CONFMIS = new CardStatus("CONFMIS");

    private CardStatus(String value) {
        super(value);
    }

    /**
     * Looks up the constant of this class whose string equals str through the base enumeration's
     * getByValue, and casts the result to CardStatus.
     */
    public static CardStatus valueOf(String str) {
        return  (CardStatus)getByValue(str, CardStatus.class);
    }

    public static CardStatus getCardStatus(Card card) {
        // Stays null only on the disabled path. On the enabled path, every branch below assigns a
        // value.
        CardStatus state = null;

        if (card.isEnabled()) {
	    if (card.getSST() != null) {
		// Upper-casing lets lower-case SST text match. Because every test is a substring search, a
		// token that is part of a longer token must be tested after the longer one.
		String upperSST = card.getSST().toUpperCase();
		/* the order of the checks matters */
		
                if (upperSST.indexOf(CardSST.UEQ.getTl1value()) != -1) {
		    state = UEQ;
                } else if (upperSST.indexOf(CardSST.SYSMIS.getTl1value()) != -1) {
                    state = SYSMIS;
                } else if (upperSST.indexOf(CardSST.SGEO.getTl1value()) != -1) {
		    // Models are checked as x300, then 60, then the fallback, so a model that answers true
		    // to both x300 and 60 gets SGEO_ML1300.
		    if (card.getMetaLightNE().getProductSupport().isModelx300()) {
			state = SGEO_ML1300;
		    } else if(card.getMetaLightNE().getProductSupport().isModel60()) {
        		// Within the model-60 family, 2316 and 6916EN share SGEO_2316, and other model-60
        		// units get SGEO_ML60.
        		if(card.getMetaLightNE().getProductSupport().isModel2316() || 
			   card.getMetaLightNE().getProductSupport().isModel6916EN())
            		    state = SGEO_2316;
			else
			    state = SGEO_ML60;
		    } else {
			// Any model that is neither x300 nor 60 falls back to SGEO_ML50.
			state = SGEO_ML50;
		    }
                } else if (upperSST.indexOf(CardSST.PWLOW.getTl1value()) != -1) {
                    state = PWLOW;
                } else if (upperSST.indexOf(CardSST.PWFLTA.getTl1value()) != -1) {
                    state = PWFLTA;
                } else if (upperSST.indexOf(CardSST.PWFLTB.getTl1value()) != -1) {
                    state = PWFLTB;
                } else if (upperSST.indexOf(CardSST.PWFLT.getTl1value()) != -1) {
                    state = PWFLT;
                } else if (upperSST.indexOf(CardSST.HWFLT.getTl1value()) != -1) {
                    // This is reached only when no UEQ, SYSMIS, SGEO or power token matched. The
                    // next branch, not this one, turns an FLT token into HWFLT when a HWFLT alarm
                    // is raised.
                    state = HWFLT;
                } else if (upperSST.indexOf(CardSST.FLT.getTl1value()) != -1 && card.isAlarmed(ConditionType.HWFLT)) {
		    /* must be tested before FLT and after HWFLT  */
                    state = HWFLT;
                } else if (upperSST.indexOf(CardSST.AUPGRDIP.getTl1value()) != -1) {
                    // Upgrade and software-load tokens rank above AINS and plain FLT. For example,
                    // a card with FLT but no HWFLT alarm, and with AUPGRDIP present, shows
                    // AUPGRDIP.
                    state = AUPGRDIP;
                } else if (upperSST.indexOf(CardSST.SWLOADED.getTl1value()) != -1) {
                    // SWLOADED is tested before SWLOADING, so an SST that holds both shows
                    // SWLOADED.
                    state = SWLOADED;
                } else if (upperSST.indexOf(CardSST.SWLOADING.getTl1value()) != -1) {
                    state = SWLOADING;
                } else if (upperSST.indexOf(CardSST.AINS.getTl1value()) != -1) {
                    state = AINS;
                } else if (upperSST.indexOf(CardSST.FLT.getTl1value()) != -1 || card.isAlarmed()) {
		    /* CARD is FLT or there is at least one alarm */
                    state = FLT;
                } else {
                    // READY is reached only when no listed token is present and the card has no
                    // alarms at all. Any alarm falls into the FLT branch above, even without an
                    // FLT token.
                    state = READY;
                }
            } else {
                // An enabled card with no SST counts as READY, and its alarms are not checked.
                state = READY;
            }
        } else {
		// A disabled card reports only a configuration mismatch. Any other SST, or no SST, leaves
		// the result null.
		if (card.getSST() != null) {
		String upperSST = card.getSST().toUpperCase();
		if (upperSST.indexOf(CardSST.CONFMIS.getTl1value()) != -1) {
			state = CONFMIS;
		}
            }
        }

        // Callers must handle null, which only disabled cards produce.
        return state;
    }
}
