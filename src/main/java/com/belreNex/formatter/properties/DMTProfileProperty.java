/*
 * Defines the shared profile properties PROFILE_AID and NAME, plus the constructors that the rate,
 * RFI, SNR margin, UPBO and virtual-noise profile classes reach through super. Each constant pairs
 * a command-side TL1Position and a response-side TL1Position with a value class and hands them to
 * Property.
 */
package com.belreNex.formatter.properties;

import com.dalmetro.formatter.CSVProperty;
import com.dalmetro.formatter.TL1Position;
import com.belreNex.formatter.Property;

import java.util.ArrayList;
import java.util.Arrays;

public class DMTProfileProperty extends Property {
    
    /**
     * Both positions are numeric pairs, unlike the keyword-string positions used by the subclass
     * constants.
     */
    public static final DMTProfileProperty PROFILE_AID = new DMTProfileProperty(
            new TL1Position(2, 0),
            new TL1Position(0, 0),
            String.class);
    
    /**
     * NAME is marked quoted and also carries a CSVProperty built from a mutable ArrayList copy of
     * the index list and a comma separator. Static fields are inherited, so a subclass reference
     * such as DMTRateProfileProperty.NAME resolves to this same instance.
     */
    public static final DMTProfileProperty NAME = new DMTProfileProperty(
            new TL1Position(6, "NAME"),
            new TL1Position(1, "NAME"),
            String.class, true, new CSVProperty(
                    new ArrayList<>(Arrays.asList(0, 1, 2, 9)), ','));

    /**
     * The constructors are public so the subclasses' private constructors can chain to them. Each
     * one only forwards its arguments to the matching Property constructor.
     */
    public DMTProfileProperty(TL1Position commandPos, TL1Position responsePos,
            Class<?> enumCls, boolean quoted) {
        super(commandPos, responsePos, enumCls, quoted);
    }

    public DMTProfileProperty(TL1Position commandPos, TL1Position responsePos,
                                 Class<?> enumCls, boolean quoted, CSVProperty csvProperty) {
        super(commandPos, responsePos, enumCls, quoted, csvProperty);
    }

    public DMTProfileProperty(TL1Position commandPos, TL1Position responsePos,
                                 Class<?> enumCls, CSVProperty csvProperty) {
        super(commandPos, responsePos, enumCls, csvProperty);
    }

    public DMTProfileProperty(TL1Position commandPos, TL1Position responsePos,
                                 Class<?> enumCls) {
        super(commandPos, responsePos, enumCls);
    }

    /**
     * Omits the command position and forwards only the response position.
     */
    public DMTProfileProperty(TL1Position responsePos, Class<?> enumCls) {
        super(responsePos, enumCls);
    }

}
