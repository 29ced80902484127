package com.zalvaLix.formatter.properties;

import com.dalmetro.formatter.TL1Position;
import com.zalvaLix.formatter.Property;
import com.zalvaLix.mlenum.CardType;

/**
 * Positions of the Equipment fields in this version part's TL1 commands and responses: each constant
 * ties one field to its command and response positions and the type its value is parsed as.
 */
public class EquipmentProperty extends Property {

    /**
     * Response-only: the card type is read, never set through this property.
     */
    public static final EquipmentProperty CTYPE = new EquipmentProperty(
            new TL1Position(1, "CTYPE"), CardType.class);

    private EquipmentProperty(TL1Position responsePosition, Class type) {
        super(responsePosition, type);
    }

}
