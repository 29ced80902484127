/*
 * Defines SSH as the single feature constant, looked up from its text through StringEnumeration.
 */
package com.dalmetro.mlenum;

public class Feature extends StringEnumeration {

    public static final Feature SSH = new Feature("SSH");

    private Feature(String s) {
        super(s);
    }

    public static Feature valueOf(String str) {
        return (Feature) getByValue(str, Feature.class);
    }
}
