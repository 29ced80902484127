/*
 * Declares the fixed set of RuleProperty constants. Each one hands the Property superclass one,
 * two or three TL1Position values and the class of its value. DESCRIPTION and DESCR also pass a
 * true quoted flag. Every constructor is private and only forwards to Property, so these static
 * final fields are the only RuleProperty objects, and RuleProperty adds no methods of its own.
 * Most constants build both positions from an integer and a keyword string, 6 on the command side
 * and 1 on the response side, with the same keyword on each; another group uses pairs of integers.
 * TYPE passes null as its command position, and DEST_RULE_AID and DESTINATION pass null as their
 * response position.
 */
package com.talnoTec.formatter.properties;

import com.dalmetro.formatter.TL1Position;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.talnoTec.formatter.Property;
import com.talnoTec.mlenum.EncapTemplate;
import com.talnoTec.mlenum.L2Template;
import com.talnoTec.mlenum.L3Template;
import com.talnoTec.mlenum.Marking;
import com.talnoTec.mlenum.VLANAction;

/**
 * The Class RuleProperty.
 */
public class RuleProperty extends Property {

	/** The Constant RULE. */
	public final static String RULE = "RULE";
	
	/** The Constant RULE_ID. */
	public final static RuleProperty RULE_ID = new RuleProperty(
			new TL1Position(2,0),
			new TL1Position(0,0),
			String.class);
	
	/** The Constant PORT. */
	public final static RuleProperty PORT = new RuleProperty(
			new TL1Position(6,"PORT"),
			new TL1Position(1,"PORT"),
			String.class);
	
	/** The Constant EXTTAGCOS. */
	public final static RuleProperty EXTTAGCOS = new RuleProperty(
			new TL1Position(6,"EXTTAGCOS"),
			new TL1Position(1,"EXTTAGCOS"),
			String.class);
	
	/** The Constant EXTTAGCOSMASK. */
	public final static RuleProperty EXTTAGCOSMASK = new RuleProperty(
			new TL1Position(6,"EXTTAGCOSMASK"),
			new TL1Position(1,"EXTTAGCOSMASK"),
			String.class);
	
	/** The Constant EXTTAGVID. */
	public final static RuleProperty EXTTAGVID = new RuleProperty(
			new TL1Position(6,"EXTTAGVID"),
			new TL1Position(1,"EXTTAGVID"),
			String.class);
	
	/** The Constant EXTTAGVIDMASK. */
	public final static RuleProperty EXTTAGVIDMASK = new RuleProperty(
			new TL1Position(6,"EXTTAGVIDMASK"),
			new TL1Position(1,"EXTTAGVIDMASK"),
			String.class);
	
	/** The Constant SERVICE_ID. */
	public final static RuleProperty SERVICE_ID = new RuleProperty(
			new TL1Position(6,"SERVAID"),
			new TL1Position(1,"SERVAID"),
			String.class);
	
	/** The Constant DESCRIPTION. */
	public final static RuleProperty DESCRIPTION = new RuleProperty(
			new TL1Position(6,"DESCR"),
			new TL1Position(1,"DESCR"),
			String.class,
			true);
	
	/** The Constant ORDERNUM. */
	public final static RuleProperty ORDERNUM = new RuleProperty(
			new TL1Position(6,"ORDERNUM"),
			new TL1Position(1,"ORDERNUM"),
			Integer.class);
	
	/** The Constant L2TEMPLATE. */
	public final static RuleProperty L2TEMPLATE = new RuleProperty(
			new TL1Position(6,"L2TEMPLATE"),
			new TL1Position(1,"L2TEMPLATE"),
			L2Template.class);
	
	/** The Constant ENCAPTEMPLATE. */
	public final static RuleProperty ENCAPTEMPLATE = new RuleProperty(
			new TL1Position(6,"ENCAPTEMPLATE"),
			new TL1Position(1,"ENCAPTEMPLATE"),
			EncapTemplate.class);
	
	/** The Constant L3TEMPLATE. */
	public final static RuleProperty L3TEMPLATE = new RuleProperty(
			new TL1Position(6,"L3TEMPLATE"),
			new TL1Position(1,"L3TEMPLATE"),
			L3Template.class);
	
	/** The Constant MACDST. */
	public final static RuleProperty MACDST = new RuleProperty(
			new TL1Position(6,"MACDST"),
			new TL1Position(1,"MACDST"),
			String.class);
	
	/** The Constant MACDSTMASK. */
	public final static RuleProperty MACDSTMASK = new RuleProperty(
			new TL1Position(6,"MACDSTMASK"),
			new TL1Position(1,"MACDSTMASK"),
			String.class);
	
	/** The Constant MACSRC. */
	public final static RuleProperty MACSRC = new RuleProperty(
			new TL1Position(6,"MACSRC"),
			new TL1Position(1,"MACSRC"),
			String.class);
	
	/** The Constant MACSRCMASK. */
	public final static RuleProperty MACSRCMASK = new RuleProperty(
			new TL1Position(6,"MACSRCMASK"),
			new TL1Position(1,"MACSRCMASK"),
			String.class);
	
	/** The Constant EXTTAGTYPE. */
	public final static RuleProperty EXTTAGTYPE = new RuleProperty(
			new TL1Position(6,"EXTTAGTYPE"),
			new TL1Position(1,"EXTTAGTYPE"),
			String.class);
	
	/** The Constant INTTAGTYPE. */
	public final static RuleProperty INTTAGTYPE = new RuleProperty(
			new TL1Position(6,"INTTAGTYPE"),
			new TL1Position(1,"INTTAGTYPE"),
			String.class);
	
	/** The Constant INTTAGCOS. */
	public final static RuleProperty INTTAGCOS = new RuleProperty(
			new TL1Position(6,"INTTAGCOS"),
			new TL1Position(1,"INTTAGCOS"),
			String.class);
	
	/** The Constant INTTAGCOSMASK. */
	public final static RuleProperty INTTAGCOSMASK = new RuleProperty(
			new TL1Position(6,"INTTAGCOSMASK"),
			new TL1Position(1,"INTTAGCOSMASK"),
			String.class);
	
	/** The Constant INTTAGVID. */
	public final static RuleProperty INTTAGVID = new RuleProperty(
			new TL1Position(6,"INTTAGVID"),
			new TL1Position(1,"INTTAGVID"),
			String.class);
	
	/** The Constant INTTAGVIDMASK. */
	public final static RuleProperty INTTAGVIDMASK = new RuleProperty(
			new TL1Position(6,"INTTAGVIDMASK"),
			new TL1Position(1,"INTTAGVIDMASK"),
			String.class);
	
	/** The Constant IPTOS. */
	public final static RuleProperty IPTOS = new RuleProperty(
			new TL1Position(6,"IPTOS"),
			new TL1Position(1,"IPTOS"),
			String.class);
	
	/** The Constant IPTOSMASK. */
	public final static RuleProperty IPTOSMASK = new RuleProperty(
			new TL1Position(6,"IPTOSMASK"),
			new TL1Position(1,"IPTOSMASK"),
			String.class);
	
	/** The Constant IPDST. */
	public final static RuleProperty IPDST = new RuleProperty(
			new TL1Position(6,"IPDST"),
			new TL1Position(1,"IPDST"),
			String.class);
	
	/** The Constant IPDSTMASK. */
	public final static RuleProperty IPDSTMASK = new RuleProperty(
			new TL1Position(6,"IPDSTMASK"),
			new TL1Position(1,"IPDSTMASK"),
			String.class);
	
	/** The Constant IPSRC. */
	public final static RuleProperty IPSRC = new RuleProperty(
			new TL1Position(6,"IPSRC"),
			new TL1Position(1,"IPSRC"),
			String.class);
	
	/** The Constant IPSRCMASK. */
	public final static RuleProperty IPSRCMASK = new RuleProperty(
			new TL1Position(6,"IPSRCMASK"),
			new TL1Position(1,"IPSRCMASK"),
			String.class);
	
	/** The Constant TRANSPORT. */
	public final static RuleProperty TRANSPORT = new RuleProperty(
			new TL1Position(6,"TRANSPORT"),
			new TL1Position(1,"TRANSPORT"),
			String.class);
	
	/** The Constant TRANSPMASK. */
	public final static RuleProperty TRANSPMASK = new RuleProperty(
			new TL1Position(6,"TRANSPMASK"),
			new TL1Position(1,"TRANSPMASK"),
			String.class);
	
    /**
     * Like the keyword constants above, the command position pairs 6 with the keyword and the
     * response position pairs 1 with the same keyword. Every keyword constant in this class keeps
     * both strings identical.
     */
    public final static RuleProperty PROTDST = new RuleProperty(
            new TL1Position(6, "PROTDST"),
            new TL1Position(1, "PROTDST"),
            String.class);

    /**
     * Each mask constant is a separate property with its own keyword. It is tied to PROTDST only
     * by name, so adding or removing one leaves the other unchanged.
     */
    public final static RuleProperty PROTDSTMASK = new RuleProperty(
            new TL1Position(6, "PROTDSTMASK"),
            new TL1Position(1, "PROTDSTMASK"),
            String.class);
    
    /**
     * The protocol fields and their masks are typed String. ECID, ORDERNUM, NEWEXTTAGVID,
     * NEWINTTAGGVID and NEWINTTAGGCOS are typed Integer instead.
     */
    public final static RuleProperty PROTSRC = new RuleProperty(
            new TL1Position(6, "PROTSRC"),
            new TL1Position(1, "PROTSRC"),
            String.class);

    /**
     * All four protocol constants use the three-argument constructor, so none of them passes the
     * quoted flag; only DESCRIPTION and DESCR pass true.
     */
    public final static RuleProperty PROTSRCMASK = new RuleProperty(
            new TL1Position(6, "PROTSRCMASK"),
            new TL1Position(1, "PROTSRCMASK"),
            String.class);

    /**
     * Typed BoolYN. PASSTOMETER_SDU4XX further down has the same value type but uses integer
     * positions, (5,6) for the command and (1,8) for the response, instead of this keyword.
     */
    public final static RuleProperty PASSTOMETER = new RuleProperty(
            new TL1Position(6, "PASSTOMETER"),
            new TL1Position(1, "PASSTOMETER"),
            BoolYN.class);
    
    /**
     * Takes its value type from com.talnoTec.mlenum, as L2TEMPLATE, ENCAPTEMPLATE, L3TEMPLATE and
     * VLANACTION do. Most other keyword constants are String or Integer.
     */
    public final static RuleProperty MARKING = new RuleProperty(
            new TL1Position(6, "MARKING"),
            new TL1Position(1, "MARKING"),
            Marking.class);
    
    /**
     * ID1 and ID2 are independent String constants with the keywords ID1 and ID2; neither refers
     * to the other.
     */
    public final static RuleProperty ID1 = new RuleProperty(
            new TL1Position(6, "ID1"),
            new TL1Position(1, "ID1"),
            String.class);
    
    public final static RuleProperty ID2 = new RuleProperty(
            new TL1Position(6, "ID2"),
            new TL1Position(1, "ID2"),
            String.class);

    /**
     * Typed Integer, like ORDERNUM, while the identifier constants ID1 and ID2 just above are
     * typed String.
     */
    public final static RuleProperty ECID = new RuleProperty(
            new TL1Position(6, "ECID"),
            new TL1Position(1, "ECID"),
            Integer.class);
    
    /**
     * Typed VLANAction. The constants after it carry the keywords NEWEXTTAGVID, NEWINTTAGVID,
     * NEWINTTAGTYPE and NEWINTTAGCOS.
     */
    public final static RuleProperty VLANACTION = new RuleProperty(
            new TL1Position(6, "VLANACTION"),
            new TL1Position(1, "VLANACTION"),
            VLANAction.class);
    
    /**
     * Typed Integer, whereas EXTTAGVID higher up is typed String.
     */
    public final static RuleProperty NEWEXTTAGVID = new RuleProperty(
            new TL1Position(6, "NEWEXTTAGVID"),
            new TL1Position(1, "NEWEXTTAGVID"),
            Integer.class);
    
    /**
     * The field name differs from its keyword. Both positions hold NEWINTTAGVID, so a search for
     * the field name will not find the keyword string.
     */
    public final static RuleProperty NEWINTTAGGVID = new RuleProperty(
            new TL1Position(6, "NEWINTTAGVID"),
            new TL1Position(1, "NEWINTTAGVID"),
            Integer.class);
    
    /**
     * Typed String, unlike the Integer-typed NEW constants on either side; this matches EXTTAGTYPE
     * and INTTAGTYPE.
     */
    public final static RuleProperty NEWINTTAGTYPE = new RuleProperty(
            new TL1Position(6, "NEWINTTAGTYPE"),
            new TL1Position(1, "NEWINTTAGTYPE"),
            String.class);
    
    /**
     * As with NEWINTTAGGVID, both positions hold the keyword NEWINTTAGCOS rather than the field
     * name.
     */
    public final static RuleProperty NEWINTTAGGCOS = new RuleProperty(
            new TL1Position(6, "NEWINTTAGCOS"),
            new TL1Position(1, "NEWINTTAGCOS"),
            Integer.class);

    /**
     * PORTDSTRANGE and PORTSRCRANGE are typed String, like the other port fields, and follow the
     * same keyword pattern with 6 and 1.
     */
    public final static RuleProperty PORTDSTRANGE = new RuleProperty(
            new TL1Position(6, "PORTDSTRANGE"),
            new TL1Position(1, "PORTDSTRANGE"),
            String.class);
    
    /**
     * Last of this keyword group. The constants that follow mostly use positions made of two
     * integers instead of a keyword.
     */
    public final static RuleProperty PORTSRCRANGE = new RuleProperty(
            new TL1Position(6, "PORTSRCRANGE"),
            new TL1Position(1, "PORTSRCRANGE"),
            String.class);
	
	/** The Constant RULE_AID. */
	public final static RuleProperty RULE_AID = new RuleProperty(new TL1Position(0,0),Integer.class);
	
	/** The Constant TYPE. */
	public final static RuleProperty TYPE = new RuleProperty(null,new TL1Position(1,0),String.class);
	
	/** The Constant DEST_RULE_AID. */
	public final static RuleProperty DEST_RULE_AID = new RuleProperty(new TL1Position(2,0),null,CAid.class);
	
	/** The Constant PORT_AID. */
	public final static RuleProperty PORT_AID = new RuleProperty(new TL1Position(5,1),new TL1Position(1,1),String.class);
	
	/** The Constant VID. */
	public final static RuleProperty VID = new RuleProperty(new TL1Position(5,2),new TL1Position(1,2),String.class);
	
	/** The Constant COS. */
	public final static RuleProperty COS = new RuleProperty(new TL1Position(5,3),new TL1Position(1,3),String.class);
	
	/** The Constant REMARKING. */
	public final static RuleProperty REMARKING = new RuleProperty(new TL1Position(5,4),new TL1Position(1,4),BoolYN.class);

	/** The Constant COSOUT. */
	public final static RuleProperty COSOUT = new RuleProperty(new TL1Position(5,5),new TL1Position(1,5),Integer.class);
	
	/** The Constant DESCR. */
	public final static RuleProperty DESCR = new RuleProperty(new TL1Position(5,0),new TL1Position(1,6),String.class,true);
	
	/** The Constant ASERV_AID. */
	public final static RuleProperty ASERV_AID = new RuleProperty(null,new TL1Position(1,7),String.class);
	
	/** The Constant PASSTOMETER_SDU4XX. */
	public final static RuleProperty PASSTOMETER_SDU4XX = new RuleProperty(new TL1Position(5,6),new TL1Position(1,8),BoolYN.class);
	
	/** The Constant DESTINATION. */
	public final static RuleProperty DESTINATION = new RuleProperty(new TL1Position(5,0),null,CAid.class);

    /** The Constant OUTERVID. */
    public final static RuleProperty OUTERVID = new RuleProperty(
            new TL1Position(6, "OUTERVID"),
            new TL1Position(1, "OUTERVID"),
            new TL1Position(1, 9), String.class);

    /** The Constant OUTERVIDMASK. */
    public final static RuleProperty OUTERVIDMASK = new RuleProperty(
            new TL1Position(6, "OUTERVIDMASK"),
            new TL1Position(1, "OUTERVIDMASK"),
            new TL1Position(1, 10), String.class);

    /** The Constant OUTERCOS. */
    public final static RuleProperty OUTERCOS = new RuleProperty(
            new TL1Position(6, "OUTERCOS"),
            new TL1Position(1, "OUTERCOS"),
            new TL1Position(1, 11), String.class);

    /** The Constant OUTERCOSMASK. */
    public final static RuleProperty OUTERCOSMASK = new RuleProperty(
            new TL1Position(6, "OUTERCOSMASK"),
            new TL1Position(1, "OUTERCOSMASK"),
            new TL1Position(1, 12), String.class);

    /** The Constant INNERTAG. */
    public final static RuleProperty INNERTAG = new RuleProperty(
            new TL1Position(6, "INNERTAG"),
            new TL1Position(1, "INNERTAG"),
            new TL1Position(1, 13), String.class);
    
    /** The Constant INNERTAGMASK. */
    public final static RuleProperty INNERTAGMASK = new RuleProperty(
            new TL1Position(6, "INNERTAGMASK"),
            new TL1Position(1, "INNERTAGMASK"),
            new TL1Position(1, 14), String.class);
    
    /** The Constant INNERVID. */
    public final static RuleProperty INNERVID = new RuleProperty(
            new TL1Position(6, "INNERVID"),
            new TL1Position(1, "INNERVID"),
            new TL1Position(1, 15), String.class);
    
    /** The Constant INNERVIDMASK. */
    public final static RuleProperty INNERVIDMASK = new RuleProperty(
            new TL1Position(6, "INNERVIDMASK"),
            new TL1Position(1, "INNERVIDMASK"),
            new TL1Position(1, 16), String.class);
    
    /** The Constant INNERCOS. */
    public final static RuleProperty INNERCOS = new RuleProperty(
            new TL1Position(6, "INNERCOS"),
            new TL1Position(1, "INNERCOS"),
            new TL1Position(1, 17), String.class);

    /** The Constant INNERCOSMASK. */
    public final static RuleProperty INNERCOSMASK = new RuleProperty(
            new TL1Position(6, "INNERCOSMASK"),
            new TL1Position(1, "INNERCOSMASK"),
            new TL1Position(1, 18), String.class);

	
	/**
	 * Uses the single-position constructor, so Property receives only the position built from 1
	 * and RULETYPE. RULE_AID and RULE_INTEGRITY are the other constants built this way.
	 */
	public final static RuleProperty RULE_TYPE = new RuleProperty(new TL1Position(1,"RULETYPE"),String.class);
	/**
	 * Single-position like RULE_TYPE, with BoolYN as its value type.
	 */
	public final static RuleProperty RULE_INTEGRITY = new RuleProperty(new TL1Position(1,"RULEINTEGRITY"),BoolYN.class);

	/**
	 * Its keyword is SERVID, distinct from SERVICE_ID, whose keyword is SERVAID; the two constants
	 * share no position.
	 */
	public final static RuleProperty ISERVICE_ID = new RuleProperty(new TL1Position(6,"SERVID"), 
	        new TL1Position(1,"SERVID"), String.class);
	
    /**
     * Follows the keyword pattern with 6 and 1, like the other EXTTAG constants, though it is
     * declared apart from them.
     */
    public final static RuleProperty EXTTAGDEI = new RuleProperty(
            new TL1Position(6, "EXTTAGDEI"), 
            new TL1Position(1, "EXTTAGDEI"), String.class);
    
    /**
     * Typed String and built with the three-argument constructor, so it passes no quoted flag.
     */
    public final static RuleProperty INITCOLOR = new RuleProperty(
            new TL1Position(6, "INITCOLOR"), 
            new TL1Position(1, "INITCOLOR"), String.class);
    
	/**
	 * Instantiates a new rule property.
	 *
	 * @param command the command position
	 * @param reponse the response position
	 * @param type the value type
	 * @param quoted whether the value is quoted
	 */
	private RuleProperty(TL1Position command, TL1Position reponse,
			Class<?> type, boolean quoted) {
		// Forwards all four arguments unchanged. Only DESCRIPTION and DESCR call this constructor,
		// each passing true.
		super(command, reponse, type, quoted);
	}

	/**
	 * Instantiates a new rule property.
	 *
	 * @param command the command position
	 * @param reponse the response position
	 * @param type the value type
	 */
	private RuleProperty(TL1Position command, TL1Position reponse,
			Class<?> type) {
		// Used by most constants. TYPE passes null as its command position, and DEST_RULE_AID and
		// DESTINATION pass null as their response position. These nulls go on to Property
		// unchanged, since nothing here checks them.
		super(command, reponse, type);
	}

	/**
	 * Instantiates a new rule property.
	 *
	 * @param response the response position
	 * @param type the value type
	 */
	private RuleProperty(TL1Position response, Class<?> type) {
		// Used by RULE_AID, RULE_TYPE and RULE_INTEGRITY, the only constants in this class that
		// give a single position.
		super(response, type);
	}
	
    /**
     * Used only by the ten OUTER and INNER constants. Their third positions run from (1,9) to
     * (1,18), continuing the integer positions with first number 1 that go from (1,0) at TYPE to
     * (1,8) at PASSTOMETER_SDU4XX.
     */
    private RuleProperty(TL1Position command, TL1Position respone, TL1Position responseMa, Class<?> type) {
        // Hands the third position to Property as its own argument, placed after the command and
        // response positions.
        super(command, respone, responseMa, type);
    }
}
