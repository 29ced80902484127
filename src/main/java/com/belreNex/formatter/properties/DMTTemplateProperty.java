/*
 * Describes a DMT template. TEMPLATE_ID is addressed by numeric position, and the other ten
 * constants use the same keyword on the command side and the response side. NAME is the only
 * quoted field, and the nine profile fields are plain String values. This class extends Property
 * directly, unlike the profile classes, so it does not inherit PROFILE_AID or the CSV-backed
 * profile NAME.
 */
package com.belreNex.formatter.properties;

import com.dalmetro.formatter.TL1Position;
import com.belreNex.formatter.Property;

public class DMTTemplateProperty  extends Property{

    /**
     * Uses the same numeric position pair as PROFILE_AID in DMTProfileProperty.
     */
    public static final DMTTemplateProperty TEMPLATE_ID =
            new DMTTemplateProperty(
                    new TL1Position(2, 0),
                    new TL1Position(0, 0),
                    String.class);

    /**
     * Passes quoted as true but, unlike the profile NAME, carries no CSVProperty.
     */
    public static final DMTTemplateProperty NAME =
            new DMTTemplateProperty(
                    new TL1Position(6, "NAME"),
                    new TL1Position(1, "NAME"),
                    String.class, true);

    /**
     * Every profile reference from here down is typed String and none is quoted, unlike NAME.
     */
    public static final DMTTemplateProperty RATEPROFILE =
            new DMTTemplateProperty(
                    new TL1Position(6, "RATEPROFILE"),
                    new TL1Position(1, "RATEPROFILE"),
                    String.class);

    public static final DMTTemplateProperty LNSPECPROFILE =
            new DMTTemplateProperty(
                    new TL1Position(6, "LNSPECPROFILE"),
                    new TL1Position(1, "LNSPECPROFILE"),
                    String.class);

    public static final DMTTemplateProperty UPBOPROFILE =
            new DMTTemplateProperty(
                    new TL1Position(6, "UPBOPROFILE"),
                    new TL1Position(1, "UPBOPROFILE"),
                    String.class);

    public static final DMTTemplateProperty DPBOPROFILE =
            new DMTTemplateProperty(
                    new TL1Position(6, "DPBOPROFILE"),
                    new TL1Position(1, "DPBOPROFILE"),
                    String.class);

    public static final DMTTemplateProperty RFIPROFILE =
            new DMTTemplateProperty(
                    new TL1Position(6, "RFIPROFILE"),
                    new TL1Position(1, "RFIPROFILE"),
                    String.class);

    public static final DMTTemplateProperty SNRMPROFILE =
            new DMTTemplateProperty(
                    new TL1Position(6, "SNRMPROFILE"),
                    new TL1Position(1, "SNRMPROFILE"),
                    String.class);

    public static final DMTTemplateProperty INPDELAYPROFILE =
            new DMTTemplateProperty(
                    new TL1Position(6, "INPDELAYPROFILE"),
                    new TL1Position(1, "INPDELAYPROFILE"),
                    String.class);

    public static final DMTTemplateProperty VNPROFILE =
            new DMTTemplateProperty(
                    new TL1Position(6, "VNPROFILE"),
                    new TL1Position(1, "VNPROFILE"),
                    String.class);

    public static final DMTTemplateProperty INMPROFILE =
            new DMTTemplateProperty(
                    new TL1Position(6, "INMPROFILE"),
                    new TL1Position(1, "INMPROFILE"),
                    String.class);


    /**
     * Private constructors; only NAME uses the quoted variant.
     */
    private DMTTemplateProperty(TL1Position commandPos, TL1Position responsePos,
                         Class<?> enumCls, boolean quoted) {
        super(commandPos, responsePos, enumCls, quoted);
    }

    private DMTTemplateProperty(TL1Position commandPos, TL1Position responsePos,
                                Class<?> enumCls) {
        super(commandPos, responsePos, enumCls);
    }

    private DMTTemplateProperty(TL1Position responsePos, Class<?> enumCls) {
        super(responsePos, enumCls);
    }




}
