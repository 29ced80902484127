/*
 * Declares the Radius server settings as a fixed set of constant field descriptors, each built
 * through the Property superclass. A descriptor pairs a command position numbered 6 with a
 * response position numbered 0, both named by the same field keyword, and records the Java type
 * the value is read as. The constructors are private, so these constants are the only Radius
 * descriptors. Constants that pass true for the quoted flag use the four-argument constructor, and
 * the rest leave quoting to the superclass.
 */
package com.zalvaLix.formatter.properties100e;

import com.dalmetro.formatter.TL1Position;
import com.zalvaLix.formatter.Property;
import com.dalmetro.mlenum.RadiusType;

/**
 * Positions of the Radius fields in this version part's TL1 commands and responses: each constant
 * ties one field to its command and response positions and the type its value is parsed as.
 */
public class RadiusProperty extends Property {

    public static final RadiusProperty SERVER = new RadiusProperty(new TL1Position(6,"SERVER"),new TL1Position(0,"SERVER"), String.class);
    public static final RadiusProperty SERVPORT = new RadiusProperty(new TL1Position(6,"SERVPORT"),new TL1Position(0,"SERVPORT"), Integer.class, true);
    public static final RadiusProperty POLLINTERVAL = new RadiusProperty(new TL1Position(6,"POLLINTERVAL"),new TL1Position(0,"POLLINTERVAL"), Integer.class, true);
    /**
     * The keyword on both sides is POLMAX, not the constant's name, so any lookup by field text
     * must use POLMAX.
     */
    public static final RadiusProperty POLLMAX = new RadiusProperty(new TL1Position(6,"POLMAX"),new TL1Position(0,"POLMAX"), Integer.class, true);
    public static final RadiusProperty DEADTIME = new RadiusProperty(new TL1Position(6,"DEADTIME"),new TL1Position(0,"DEADTIME"), Integer.class);
    /**
     * Passes null as the response position, so this field has only a command position; it is also
     * marked quoted.
     */
    public static final RadiusProperty SECRET = new RadiusProperty(new TL1Position(6,"SECRET"),null, String.class, true);
    public static final RadiusProperty METHOD = new RadiusProperty(new TL1Position(6,"METHOD"),new TL1Position(0,"METHOD"), RadiusType.class);
    public static final RadiusProperty BACKUPIP = new RadiusProperty(new TL1Position(6,"BACKUPIP"),new TL1Position(0,"BACKUPIP"), String.class);
    /**
     * Like SECRET it has no response position, but it uses the three-argument constructor, so no
     * quoted flag is passed.
     */
    public static final RadiusProperty BACKUPSECRET = new RadiusProperty(new TL1Position(6,"BACKUPSECRET"),null, String.class);

    private RadiusProperty(TL1Position cmdPosition, TL1Position responsePosition, Class type, boolean quoted) {
        super(cmdPosition, responsePosition, type, quoted);
    }

    private RadiusProperty(TL1Position cmdPosition, TL1Position responsePosition, Class type) {
        super(cmdPosition, responsePosition, type);
    }

}
