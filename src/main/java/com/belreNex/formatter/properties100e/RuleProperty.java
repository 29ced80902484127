/*
 * Defines the RuleProperty constants that pair command and response positions with value types for
 * rule entries. The first group names each value by a label string, with 6 for the command
 * position and 1 for the response position. These are typed as String, Integer, BoolYN or one of
 * the imported template or Marking enums. A second group addresses values by int index instead of
 * a label, and several of its constants have null for one of the two positions. Private
 * constructors keep these static fields the only instances.
 */
package com.belreNex.formatter.properties100e;

import com.dalmetro.formatter.TL1Position;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.belreNex.formatter.Property;
import com.belreNex.mlenum.EncapTemplate;
import com.belreNex.mlenum.L2Template;
import com.belreNex.mlenum.L3Template;
import com.belreNex.mlenum.Marking;

public class RuleProperty extends Property {
	/**
	 * RULE is a plain String, not a RuleProperty, so it carries no position or type and is not one
	 * of the property constants.
	 */
	public static final String RULE = "RULE";
	/**
	 * RULE_ID is addressed by int pairs on both sides, (2, 0) and (0, 0), the same shapes
	 * PWEProperty uses for AID.
	 */
	public static final RuleProperty RULE_ID = new RuleProperty(new TL1Position(2, 0), new TL1Position(0, 0), String.class);
	public static final RuleProperty PORT = new RuleProperty(new TL1Position(6, "PORT"), new TL1Position(1, "PORT"), String.class);
	public static final RuleProperty EXTTAGCOS = new RuleProperty(new TL1Position(6, "EXTTAGCOS"), new TL1Position(1, "EXTTAGCOS"), String.class);
	public static final RuleProperty EXTTAGCOSMASK = new RuleProperty(new TL1Position(6, "EXTTAGCOSMASK"), new TL1Position(1, "EXTTAGCOSMASK"), String.class);
	public static final RuleProperty EXTTAGVID = new RuleProperty(new TL1Position(6, "EXTTAGVID"), new TL1Position(1, "EXTTAGVID"), String.class);
	public static final RuleProperty EXTTAGVIDMASK = new RuleProperty(new TL1Position(6, "EXTTAGVIDMASK"), new TL1Position(1, "EXTTAGVIDMASK"), String.class);
	/**
	 * SERVICE_ID uses the label SERVAID rather than its field name.
	 */
	public static final RuleProperty SERVICE_ID = new RuleProperty(new TL1Position(6, "SERVAID"), new TL1Position(1, "SERVAID"), String.class);
	/**
	 * DESCRIPTION is the only labelled constant built with quoted set to true; the others use the
	 * three-argument Property constructor.
	 */
	public static final RuleProperty DESCRIPTION = new RuleProperty(new TL1Position(6, "DESCR"), new TL1Position(1, "DESCR"), String.class, true);
	/**
	 * ORDERNUM and ECID are the two Integer-typed labelled constants; the others are String,
	 * BoolYN or one of the enum classes.
	 */
	public static final RuleProperty ORDERNUM = new RuleProperty(new TL1Position(6, "ORDERNUM"), new TL1Position(1, "ORDERNUM"), Integer.class);

	/**
	 * L2TEMPLATE, ENCAPTEMPLATE and L3TEMPLATE, like PASSTOMETER and MARKING below, take an
	 * imported enum as their value class rather than String.
	 */
	public static final RuleProperty L2TEMPLATE = new RuleProperty(new TL1Position(6, "L2TEMPLATE"), new TL1Position(1, "L2TEMPLATE"), L2Template.class);
	public static final RuleProperty ENCAPTEMPLATE = new RuleProperty(new TL1Position(6, "ENCAPTEMPLATE"), new TL1Position(1, "ENCAPTEMPLATE"), EncapTemplate.class);
	public static final RuleProperty L3TEMPLATE = new RuleProperty(new TL1Position(6, "L3TEMPLATE"), new TL1Position(1, "L3TEMPLATE"), L3Template.class);
	/**
	 * Most match fields from here pair with a mask constant whose label adds MASK, keeping value
	 * and mask as separate String properties. TRANSPORT's mask uses the shorter label TRANSPMASK,
	 * and EXTTAGTYPE and INTTAGTYPE have no mask.
	 */
	public static final RuleProperty MACDST = new RuleProperty(new TL1Position(6, "MACDST"), new TL1Position(1, "MACDST"), String.class);
	public static final RuleProperty MACDSTMASK = new RuleProperty(new TL1Position(6, "MACDSTMASK"), new TL1Position(1, "MACDSTMASK"), String.class);
	public static final RuleProperty MACSRC = new RuleProperty(new TL1Position(6, "MACSRC"), new TL1Position(1, "MACSRC"), String.class);
	public static final RuleProperty MACSRCMASK = new RuleProperty(new TL1Position(6, "MACSRCMASK"), new TL1Position(1, "MACSRCMASK"), String.class);
	public static final RuleProperty EXTTAGTYPE = new RuleProperty(new TL1Position(6, "EXTTAGTYPE"), new TL1Position(1, "EXTTAGTYPE"), String.class);
	public static final RuleProperty INTTAGTYPE = new RuleProperty(new TL1Position(6, "INTTAGTYPE"), new TL1Position(1, "INTTAGTYPE"), String.class);
	public static final RuleProperty INTTAGCOS = new RuleProperty(new TL1Position(6, "INTTAGCOS"), new TL1Position(1, "INTTAGCOS"), String.class);
	public static final RuleProperty INTTAGCOSMASK = new RuleProperty(new TL1Position(6, "INTTAGCOSMASK"), new TL1Position(1, "INTTAGCOSMASK"), String.class);
	public static final RuleProperty INTTAGVID = new RuleProperty(new TL1Position(6, "INTTAGVID"), new TL1Position(1, "INTTAGVID"), String.class);
	public static final RuleProperty INTTAGVIDMASK = new RuleProperty(new TL1Position(6, "INTTAGVIDMASK"), new TL1Position(1, "INTTAGVIDMASK"), String.class);
	public static final RuleProperty IPTOS = new RuleProperty(new TL1Position(6, "IPTOS"), new TL1Position(1, "IPTOS"), String.class);
	public static final RuleProperty IPTOSMASK = new RuleProperty(new TL1Position(6, "IPTOSMASK"), new TL1Position(1, "IPTOSMASK"), String.class);
	public static final RuleProperty IPDST = new RuleProperty(new TL1Position(6, "IPDST"), new TL1Position(1, "IPDST"), String.class);
	public static final RuleProperty IPDSTMASK = new RuleProperty(new TL1Position(6, "IPDSTMASK"), new TL1Position(1, "IPDSTMASK"), String.class);
	public static final RuleProperty IPSRC = new RuleProperty(new TL1Position(6, "IPSRC"), new TL1Position(1, "IPSRC"), String.class);
	public static final RuleProperty IPSRCMASK = new RuleProperty(new TL1Position(6, "IPSRCMASK"), new TL1Position(1, "IPSRCMASK"), String.class);
	public static final RuleProperty TRANSPORT = new RuleProperty(new TL1Position(6, "TRANSPORT"), new TL1Position(1, "TRANSPORT"), String.class);
	public static final RuleProperty TRANSPMASK = new RuleProperty(new TL1Position(6, "TRANSPMASK"), new TL1Position(1, "TRANSPMASK"), String.class);
	public static final RuleProperty PROTDST = new RuleProperty(new TL1Position(6, "PROTDST"), new TL1Position(1, "PROTDST"), String.class);
	public static final RuleProperty PROTDSTMASK = new RuleProperty(new TL1Position(6, "PROTDSTMASK"), new TL1Position(1, "PROTDSTMASK"), String.class);
	public static final RuleProperty PROTSRC = new RuleProperty(new TL1Position(6, "PROTSRC"), new TL1Position(1, "PROTSRC"), String.class);
	public static final RuleProperty PROTSRCMASK = new RuleProperty(new TL1Position(6, "PROTSRCMASK"), new TL1Position(1, "PROTSRCMASK"), String.class);
	public static final RuleProperty PASSTOMETER = new RuleProperty(new TL1Position(6, "PASSTOMETER"), new TL1Position(1, "PASSTOMETER"), BoolYN.class);
	public static final RuleProperty MARKING = new RuleProperty(new TL1Position(6, "MARKING"), new TL1Position(1, "MARKING"), Marking.class);
	public static final RuleProperty ID1 = new RuleProperty(new TL1Position(6, "ID1"), new TL1Position(1, "ID1"), String.class);
	public static final RuleProperty ID2 = new RuleProperty(new TL1Position(6, "ID2"), new TL1Position(1, "ID2"), String.class);
	public static final RuleProperty ECID = new RuleProperty(new TL1Position(6, "ECID"), new TL1Position(1, "ECID"), Integer.class);


	/**
	 * The second group builds positions from two ints rather than a label. RULE_AID uses the
	 * two-argument constructor, so it has only a response position, (0, 0), and an Integer value,
	 * whereas RULE_ID is String.
	 */
	public static final RuleProperty RULE_AID = new RuleProperty(new TL1Position(0, 0), Integer.class);
	/**
	 * TYPE and ASERV_AID pass null as the command position and exist only on the response side.
	 * DEST_RULE_AID and DESTINATION pass null as the response position and exist only on the
	 * command side.
	 */
	public static final RuleProperty TYPE = new RuleProperty(null, new TL1Position(1, 0), String.class);
	public static final RuleProperty DEST_RULE_AID = new RuleProperty(new TL1Position(2, 0), null, CAid.class);
	/**
	 * PORT_AID, VID, COS, REMARKING and COSOUT take consecutive int indexes 1 to 5, with the same
	 * index in both positions; for example COS is (5, 3) for the command and (1, 3) for the
	 * response.
	 */
	public static final RuleProperty PORT_AID = new RuleProperty(new TL1Position(5, 1), new TL1Position(1, 1), String.class);
	public static final RuleProperty VID = new RuleProperty(new TL1Position(5, 2), new TL1Position(1, 2), String.class);
	public static final RuleProperty COS = new RuleProperty(new TL1Position(5, 3), new TL1Position(1, 3), String.class);
	public static final RuleProperty REMARKING = new RuleProperty(new TL1Position(5, 4), new TL1Position(1, 4), BoolYN.class);
	public static final RuleProperty COSOUT = new RuleProperty(new TL1Position(5, 5), new TL1Position(1, 5), Integer.class);
	/**
	 * DESCR breaks that pattern, with command position (5, 0) and response index 6, continuing the
	 * run after COSOUT. It is also quoted; ASERV_AID then takes response index 7.
	 */
	public static final RuleProperty DESCR = new RuleProperty(new TL1Position(5, 0), new TL1Position(1, 6), String.class, true);
	public static final RuleProperty ASERV_AID = new RuleProperty(null, new TL1Position(1, 7), String.class);
	public static final RuleProperty DESTINATION = new RuleProperty(new TL1Position(5, 0), null, CAid.class);

	/**
	 * Four-argument form that forwards the quoted flag; used here by DESCRIPTION and DESCR.
	 */
	private RuleProperty(TL1Position commandPos, TL1Position responsePos, Class<?> clazz, boolean quoted) {
		super(commandPos, responsePos, clazz, quoted);
	}

	/**
	 * Three-argument form used by most constants, including those that pass null for one position.
	 */
	private RuleProperty(TL1Position commandPos, TL1Position responsePos, Class<?> clazz) {
		super(commandPos, responsePos, clazz);
	}

	/**
	 * Response-only form; used here by RULE_AID.
	 */
	private RuleProperty(TL1Position responsePos, Class<?> clazz) {
		super(responsePos, clazz);
	}
}
