/*
 * Declares the classification rule fields as a fixed set of constant descriptors. Each one pairs
 * where the field sits in a command with where it sits in a response, and names the Java type its
 * value is read as. One constant uses numeric positions for the rule identifier. Every other
 * constant uses the field keyword under position 6 for commands and position 1 for responses. The
 * private constructors stop new descriptors from being created, so code that formats or parses a
 * rule works only with the constants listed here.
 */
package com.zalvaLix.formatter.properties100e;

import com.dalmetro.formatter.TL1Position;
import com.zalvaLix.formatter.Property;
import com.dalmetro.mlenum.BoolYN;
import com.zalvaLix.mlenum.EncapTemplate;
import com.zalvaLix.mlenum.L2Template;
import com.zalvaLix.mlenum.L3Template;
import com.zalvaLix.mlenum.Marking;

/**
 * Positions of the Rule fields in this version part's TL1 commands and responses: each constant
 * ties one field to its command and response positions and the type its value is parsed as.
 */
public class RuleProperty extends Property {

    /**
     * The rule identifier is the one field placed by two numeric indices, (2, 0) in the command
     * and (0, 0) in the response, instead of by a keyword; it is the key the other fields belong
     * to.
     */
    public static final RuleProperty RULE_ID = new RuleProperty(new TL1Position(2, 0), new TL1Position(0, 0), String.class);
    public static final RuleProperty PORT = new RuleProperty(new TL1Position(6, "PORT"), new TL1Position(1, "PORT"), String.class);
    public static final RuleProperty EXTTAGCOS = new RuleProperty(new TL1Position(6, "EXTTAGCOS"), new TL1Position(1, "EXTTAGCOS"), String.class);
    public static final RuleProperty EXTTAGVIDMASK = new RuleProperty(new TL1Position(6, "EXTTAGVIDMASK"), new TL1Position(1, "EXTTAGVIDMASK"), String.class);
    public static final RuleProperty EXTTAGCOSMASK = new RuleProperty(new TL1Position(6, "EXTTAGCOSMASK"), new TL1Position(1, "EXTTAGCOSMASK"), String.class);
    /**
     * The constant is named SERVICE_ID, but the keyword on both sides is SERVAID, so text matching
     * must use SERVAID.
     */
    public static final RuleProperty SERVICE_ID = new RuleProperty(new TL1Position(6, "SERVAID"), new TL1Position(1, "SERVAID"), String.class);
    public static final RuleProperty EXTTAGVID = new RuleProperty(new TL1Position(6, "EXTTAGVID"), new TL1Position(1, "EXTTAGVID"), String.class);
    /**
     * Under the keyword DESCR, this is the only constant in this class built with the quoted flag
     * set to true; all others use the three-argument constructor.
     */
    public static final RuleProperty DESCRIPTION = new RuleProperty(new TL1Position(6, "DESCR"), new TL1Position(1, "DESCR"), String.class, true);
    /**
     * ORDERNUM and ECID are the only rule fields typed as Integer; every other scalar field here
     * is a String.
     */
    public static final RuleProperty ORDERNUM = new RuleProperty(new TL1Position(6, "ORDERNUM"), new TL1Position(1, "ORDERNUM"), Integer.class);
    /**
     * The three template fields, L2TEMPLATE, ENCAPTEMPLATE and L3TEMPLATE, are typed by their own
     * enum classes, so their values are read as members of those enums and not as free text.
     */
    public static final RuleProperty L2TEMPLATE = new RuleProperty(new TL1Position(6, "L2TEMPLATE"), new TL1Position(1, "L2TEMPLATE"), L2Template.class);
    public static final RuleProperty ENCAPTEMPLATE = new RuleProperty(new TL1Position(6, "ENCAPTEMPLATE"), new TL1Position(1, "ENCAPTEMPLATE"), EncapTemplate.class);
    public static final RuleProperty L3TEMPLATE = new RuleProperty(new TL1Position(6, "L3TEMPLATE"), new TL1Position(1, "L3TEMPLATE"), L3Template.class);
    /**
     * From here on, the MAC, tag, TOS, IP address, transport and protocol match fields and their
     * masks all carry String values, so no address or integer type is attached to them here.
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
    /**
     * PASSTOMETER is the only BoolYN field in the rule, so its value is read as that yes/no enum.
     */
    public static final RuleProperty PASSTOMETER = new RuleProperty(new TL1Position(6, "PASSTOMETER"), new TL1Position(1, "PASSTOMETER"), BoolYN.class);
    /**
     * MARKING is read as a Marking enum value, not as a String.
     */
    public static final RuleProperty MARKING = new RuleProperty(new TL1Position(6, "MARKING"), new TL1Position(1, "MARKING"), Marking.class);
    public static final RuleProperty ECID = new RuleProperty(new TL1Position(6, "ECID"), new TL1Position(1, "ECID"), Integer.class);
    /**
     * ID1 and ID2 follow the same keyword layout as the other match fields and are kept as
     * Strings.
     */
    public static final RuleProperty ID1 = new RuleProperty(new TL1Position(6, "ID1"), new TL1Position(1, "ID1"), String.class);
    public static final RuleProperty ID2 = new RuleProperty(new TL1Position(6, "ID2"), new TL1Position(1, "ID2"), String.class);

    /**
     * Used only by DESCRIPTION, the single constant that needs the quoted flag.
     */
    private RuleProperty(TL1Position cmdPosition, TL1Position responsePosition, Class type, boolean quoted) {
        super(cmdPosition, responsePosition, type, quoted);
    }

    /**
     * Used by every other constant; no quoted flag is passed, so quoting is left to the
     * superclass.
     */
    private RuleProperty(TL1Position cmdPosition, TL1Position responsePosition, Class type) {
        super(cmdPosition, responsePosition, type);
    }

}
