package com.belreNex.mlenum;

import com.dalmetro.tl1.ITL1Enumeration;
import com.belreNex.pcgui.GlobalResources;

public enum Transport implements ITL1Enumeration {
	USER_DEFINITION(-1, "Other"),
    ANY(-2,"Any"),
	ICMP(1,"ICMP"),
	IGMP(2, "IGMP"),
	IPINIP(4, "IPINIP"),
	TCP(6, "TCP"),
	EGP(8, "EGP"),
	UDP(17,"UDP"),
	GRE(47,"GRE"),
	IPSEC(50,"IPSEC"),
	/**
	 * Shares the name "IPSEC" with protocol 50 but sends "51" as its TL1 value.
	 */
	IPSEC_51(51,"IPSEC"),
	EIGRP(88, "EIGRP"),
	OSPF(89, "OSPF"),
	SCTP(132, "SCTP");
	
	/**
	 * LIST puts ANY first and USER_DEFINITION last, unlike declaration order; getAllAsList and
	 * getCountOfProtocols follow this order, so reordering it changes what callers see.
	 */
	public static final Transport[] LIST={ANY,ICMP,IGMP,IPINIP,TCP,EGP,UDP,GRE,IPSEC,IPSEC_51,EIGRP,OSPF,SCTP,USER_DEFINITION};
    private final String tl1Value;
    private final String displayName;

	
	/**
	 * aName is not stored; the display name comes from the localized resource keyed by this
	 * constant, and the TL1 value is the protocol number as text, e.g. TCP sends "6".
	 */
	Transport(final int aValue, String aName){
        this.tl1Value = String.valueOf(aValue);
        this.displayName = GlobalResources.getLocalString(this);
	}

	public static Transport getDefaultValue(){
		return Transport.ANY;
	}

	public static Transport[] getAllAsList(){
		return LIST;
	}

	public static int getCountOfProtocols(){
		return LIST.length;
	}

    /**
     * Returns the display name of this transport.
     *
     * @return localized name, or the constant name if none
     */
    public String toString() {
        // Falls back to the constant name when no localized string exists.
        return displayName != null ? displayName : this.name();
    }

    /**
     * Get the TL1 value of this transport.
     *
     * @return the TL1 value for this value
     */
    public String getTl1value() {
        return tl1Value != null ? tl1Value : this.name();
    }
}
