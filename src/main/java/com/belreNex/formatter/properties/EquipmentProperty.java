/*
 * Lists the equipment fields, all response-only, so none carries a command position. Nine are
 * looked up by keyword and DESC_FIELD by the numeric index 9. Values are String except CTYPE,
 * which uses CardType, and MAC, which uses MACAddress.
 */
package com.belreNex.formatter.properties;

import com.dalmetro.formatter.TL1Position;
import com.dalmetro.util.MACAddress;
import com.belreNex.formatter.Property;
import com.belreNex.mlenum.CardType;

public final class EquipmentProperty extends Property {
    public static final EquipmentProperty CTYPE = new EquipmentProperty(
            new TL1Position(1, "CTYPE"), CardType.class);
    public static final EquipmentProperty PN = new EquipmentProperty(
            new TL1Position(1, "PN"), String.class);
    public static final EquipmentProperty HWVER = new EquipmentProperty(
            new TL1Position(1, "HWVER"), String.class);
    public static final EquipmentProperty SN = new EquipmentProperty(
            new TL1Position(1, "SN"), String.class);
    public static final EquipmentProperty CLEI = new EquipmentProperty(
                new TL1Position(1, "CLEI"), String.class);
    /**
     * Typed with MACAddress from the dalmetro util package instead of String.
     */
    public static final EquipmentProperty MAC = new EquipmentProperty(
            new TL1Position(1, "MAC"), MACAddress.class);
    /**
     * MDATE and CDATE are kept as String; no date type is requested here.
     */
    public static final EquipmentProperty MDATE = new EquipmentProperty(
            new TL1Position(1, "MDATE"), String.class);
    public static final EquipmentProperty CDATE = new EquipmentProperty(
            new TL1Position(1, "CDATE"), String.class);
    public static final EquipmentProperty SWVER = new EquipmentProperty(
            new TL1Position(1, "SWVER"), String.class);
    /**
     * Uses an index rather than a keyword, with the same leading 1 as the other fields.
     */
    public static final EquipmentProperty DESC_FIELD = new EquipmentProperty(
            new TL1Position(1, 9), String.class); //Description


    /**
     * The single private constructor accepts only a response position, which is why none of these
     * fields has a command side.
     */
    private EquipmentProperty(TL1Position responsePos, Class<?> enumCls) {
        super(responsePos, enumCls);
    }
}
