/*
 * Declares the fixed set of external control attributes, each tying one or two TL1Position values
 * to the enum type its value is read as; private constructors mean no other instances exist.
 */
package com.talnoTec.formatter.properties;

import com.dalmetro.formatter.TL1Position;
import com.talnoTec.formatter.Property;
import com.talnoTec.mlenum.ContDuration;
import com.talnoTec.mlenum.ContState;
import com.talnoTec.mlenum.ContType;

/**
 * List of attributes that are shared across all External Control commands
 *
 */
public class ExternalControlProperty extends Property {
    public static final ExternalControlProperty CONT_TYPE = new ExternalControlProperty(new TL1Position(5, 0), new TL1Position(1, 0), ContType.class);
    public static final ExternalControlProperty CONT_DUR = new ExternalControlProperty(new TL1Position(5, 1), new TL1Position(1, 1), ContDuration.class);
    /**
     * CONT_STATE has one position, so it uses the single-position constructor, while CONT_TYPE and
     * CONT_DUR keep the same second index, 0 or 1, in both positions.
     */
    public static final ExternalControlProperty CONT_STATE = new ExternalControlProperty(new TL1Position(1, 2), ContState.class);

    private ExternalControlProperty(TL1Position src, TL1Position dest, Class<?> cl) {
      super(src, dest, cl);
    }

    private ExternalControlProperty(TL1Position dest, Class<?> cl) {
      super(dest, cl);
    }
}
