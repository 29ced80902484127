/*
 * Maps a card's enabled flag and secondary state (SST) string to one display status constant.
 * getCardStatus upper-cases the SST and searches it for each state's TL1 text in a fixed priority
 * order, so the first state found wins even when the SST lists several. Enabled cards fall back to
 * READY, while disabled cards report only CONFMIS or null. valueOf resolves a constant from its
 * string through the shared enumeration registry.
 */
package com.belreNex.metalight.logic;

import com.dalmetro.mlenum.ConditionType;
import com.dalmetro.mlenum.StringEnumeration;
import com.belreNex.metalight.Card;
import com.belreNex.mlenum.CardSST;

public class CardStatus extends StringEnumeration
{
	public static final CardStatus PWLOW    = new CardStatus("PWLOW");
	public static final CardStatus PWFLT    = new CardStatus("PWFLT");
        public static final CardStatus PWFLTA   = new CardStatus("PWFLTA");
        public static final CardStatus PWFLTB   = new CardStatus("PWFLTB");
	public static final CardStatus READY    = new CardStatus("READY");
	public static final CardStatus UEQ      = new CardStatus("UEQ");
	public static final CardStatus CPE_UEQ  = new CardStatus("CPE_UEQ");
	public static final CardStatus HWFLT    = new CardStatus("HWFLT");

	public static final CardStatus FLT      = new CardStatus("FLT");
	public static final CardStatus AUPGRDIP = new CardStatus("AUPGRDIP");         
        public static final CardStatus AINS     = new CardStatus("AINS");
	public static final CardStatus INIT     = new CardStatus("INIT");
        public static final CardStatus UAS      = new CardStatus("UAS");
        public static final CardStatus SYSMIS   = new CardStatus("SYSMIS");
        public static final CardStatus SGEO     = new CardStatus("SGEO");
        public static final CardStatus SGEO_ML50   = new CardStatus("SGEO_ML50");
        public static final CardStatus SGEO_ML60   = new CardStatus("SGEO_ML60");
        public static final CardStatus SGEO_ML1300 = new CardStatus("SGEO_ML1300");

        public static final CardStatus SWLOADING = new CardStatus("SWLOADING");
        public static final CardStatus SWLOADED = new CardStatus("SWLOADED");

        public static final CardStatus DDMALERT   = new CardStatus("DDMALERT");
        public static final CardStatus CONFMIS = new CardStatus("CONFMIS");

	private CardStatus(String value)
	{
		super(value);
	}
	
	/**
	 * Returns the constant registered under this string by the StringEnumeration base class.
	 */
	public static CardStatus valueOf(String value)
	{
		return (CardStatus)getByValue(value, CardStatus.class);
	}

	/**
	 * The card must not be null. An enabled card with no SST, or with an SST matching none of the
	 * checks, gives READY. A disabled card gives null unless its SST contains the CONFMIS text.
	 */
	public static CardStatus getCardStatus( Card card )
	{
            if( card.isEnabled() )
            {
                if( card.getSST() != null ){
                    // Matching runs on the upper-cased SST, so a TL1 value is found only if it is
                    // itself upper case.
                    String _sst = card.getSST().toUpperCase();

                    // Each test is a substring search, so the order sets priority: an SST
                    // containing both the UEQ and the FLT text reports UEQ.
                    if( _sst.indexOf( CardSST.UEQ.getTl1value() ) != -1 ) {
                        return UEQ;
                    }
                    else if( _sst.indexOf( CardSST.SYSMIS.getTl1value() ) != -1 ) {
                        return SYSMIS;
                    }
                    else if( _sst.indexOf( CardSST.SGEO.getTl1value() ) != -1 ) {
                        // The SGEO variant depends on the product model: the x300 family is
                        // checked before model 60, and anything else gets the ML50 variant.
                        if (card.getMetaLightNE().getProductSupport().isModelx300()) {
                            return SGEO_ML1300;
                        }
                        if (card.getMetaLightNE().getProductSupport().isModel60()) {
                            return SGEO_ML60;
                        }
                        return SGEO_ML50;
                    }
                    else if( _sst.indexOf( CardSST.PWLOW.getTl1value() ) != -1 ) {
                        return PWLOW;
                    }
                    else if (_sst.indexOf(CardSST.PWFLTA.getTl1value()) != -1) {  
                        return PWFLTA;
                    }
                    else if (_sst.indexOf(CardSST.PWFLTB.getTl1value()) != -1) {
                        return PWFLTB;
                    }
                    else if( _sst.indexOf( CardSST.PWFLT.getTl1value() ) != -1 ) {
                        return PWFLT;
                    }
                    else if( _sst.indexOf( CardSST.HWFLT.getTl1value() ) != -1 ){
                        return HWFLT;
                    }
                    else if ( _sst.indexOf( CardSST.FLT.getTl1value() ) != -1 && card.isAlarmed( ConditionType.HWFLT ) ){
                        return HWFLT;
                    }
                    else if( _sst.indexOf( CardSST.AUPGRDIP.getTl1value() ) != -1 ){
                        return AUPGRDIP;
                    }
                    else if( _sst.indexOf( CardSST.SWLOADED.getTl1value() ) != -1 ){
                        return SWLOADED;                                            
                    }
                    else if( _sst.indexOf( CardSST.SWLOADING.getTl1value() ) != -1 ){
                        return SWLOADING;
                    }
                    else if( _sst.indexOf( CardSST.AINS.getTl1value() ) != -1 ) {
                        return AINS;
                    }
                    else if( _sst.indexOf( CardSST.FLT.getTl1value() ) != -1 || card.isAlarmed() ) {
                        return FLT;
                    }
                }
                return READY;
            }
            else
            {
                if( card.getSST() != null ){
                    String _sst = card.getSST().toUpperCase();

                    // A disabled card yields a status only for the CONFMIS text; every other
                    // disabled case returns null, which callers must handle.
                    if( _sst.indexOf( CardSST.CONFMIS.getTl1value() ) != -1 ) {
                        return CONFMIS;
                    }
                }
                return null;
            }
	}
}
