/*
 * Defines three PMStatsProperty constants, ES, SES and UAS, each read from a single position
 * labelled with its own name and held as a Long, and the private constructor keeps these the only
 * instances.
 */
package com.belreNex.formatter.properties100e;

import com.dalmetro.formatter.TL1Position;
import com.belreNex.formatter.Property;

public class PMStatsProperty extends Property{

    public static final PMStatsProperty ES = new PMStatsProperty(new TL1Position(1, "ES"), Long.class);
    public static final PMStatsProperty SES = new PMStatsProperty(new TL1Position(1, "SES"), Long.class);
    public static final PMStatsProperty UAS = new PMStatsProperty(new TL1Position(1, "UAS"), Long.class);
    
    private PMStatsProperty(TL1Position respTl1Position, Class<?> clazz) {
        super(respTl1Position, clazz);
    }
}
