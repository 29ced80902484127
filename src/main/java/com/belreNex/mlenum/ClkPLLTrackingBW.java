/*
 * Declares five fixed PLL tracking bandwidths as string-valued constants built on
 * StringEnumeration. Because the constructor is private, no other instances can be created outside
 * this class.
 */
package com.belreNex.mlenum;

import com.dalmetro.mlenum.StringEnumeration;

public class ClkPLLTrackingBW extends StringEnumeration {

                /**
                 * Each constructor argument, for example "1.2HZ" for Hz1_2, is handed to the
                 * StringEnumeration constructor.
                 */
                public static final ClkPLLTrackingBW Hz8 = new ClkPLLTrackingBW("8HZ");
                public static final ClkPLLTrackingBW Hz1_2 = new ClkPLLTrackingBW("1.2HZ");
                public static final ClkPLLTrackingBW Hz0_1 = new ClkPLLTrackingBW("0.1HZ");
                public static final ClkPLLTrackingBW Hz30m = new ClkPLLTrackingBW("30mHZ");
                public static final ClkPLLTrackingBW Hz8m  = new ClkPLLTrackingBW("8mHZ");
                
                private ClkPLLTrackingBW( String value){
        super(value);
    }

    /**
     * Delegates the lookup to StringEnumeration.getByValue, passing this class, and casts the
     * returned object to ClkPLLTrackingBW.
     */
    public static ClkPLLTrackingBW valueOf(String s) {
        return (ClkPLLTrackingBW) StringEnumeration.getByValue(s, ClkPLLTrackingBW.class);
    }
}
