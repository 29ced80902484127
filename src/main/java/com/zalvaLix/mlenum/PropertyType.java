/*
 * Three access modes keyed by the Integer values 1, 2 and 3 with descriptions, built on
 * ObjectEnumerationType rather than the string-based base, with no string lookup declared.
 */
package com.zalvaLix.mlenum;

import com.dalmetro.mlenum.ObjectEnumerationType;

public class PropertyType extends ObjectEnumerationType {
    public static final PropertyType READ_ONLY = new PropertyType(new Integer(1), "Read only");

    public static final PropertyType READ_WRITE = new PropertyType(new Integer(2), "Read write");

    public static final PropertyType WRITE_ONLY = new PropertyType(new Integer(3), "Write only");

    private PropertyType(Integer value, String desc) {
        super(value, desc);
    }
}
