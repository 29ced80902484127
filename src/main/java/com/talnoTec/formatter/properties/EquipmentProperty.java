/*
 * Declares equipment property constants that carry only a response position and a value class,
 * with no command position. Nine of them are keyed by their field name under 1, while DESC_FIELD
 * is located by index 9 instead.
 */
package com.talnoTec.formatter.properties;

import com.dalmetro.formatter.TL1Position;
import com.dalmetro.util.MACAddress;
import com.talnoTec.formatter.Property;
import com.talnoTec.mlenum.CardType;

/**
 * The class is final and its constructor is private, so the constants below are its complete set
 * of instances.
 */
public final class EquipmentProperty extends Property {
	public static final EquipmentProperty CTYPE = new EquipmentProperty(new TL1Position(1, "CTYPE"), CardType.class);
	public static final EquipmentProperty PN = new EquipmentProperty(new TL1Position(1, "PN"), String.class);
	public static final EquipmentProperty HWVER = new EquipmentProperty(new TL1Position(1, "HWVER"), String.class);
	public static final EquipmentProperty SN = new EquipmentProperty(new TL1Position(1, "SN"), String.class);
	public static final EquipmentProperty CLEI = new EquipmentProperty(new TL1Position(1, "CLEI"), String.class);
	/**
	 * CTYPE and MAC are the only constants here whose value class is not String.
	 */
	public static final EquipmentProperty MAC = new EquipmentProperty(new TL1Position(1, "MAC"), MACAddress.class);
	public static final EquipmentProperty MDATE = new EquipmentProperty(new TL1Position(1, "MDATE"), String.class);
	public static final EquipmentProperty CDATE = new EquipmentProperty(new TL1Position(1, "CDATE"), String.class);
	public static final EquipmentProperty SWVER = new EquipmentProperty(new TL1Position(1, "SWVER"), String.class);
	/**
	 * Unlike the others, this constant is looked up by index 9 rather than by a name key.
	 */
	public static final EquipmentProperty DESC_FIELD = new EquipmentProperty(new TL1Position(1, 9), String.class);

	private EquipmentProperty(TL1Position responsePosition, Class<?> valueClass) {
		super(responsePosition, valueClass);
	}


}
