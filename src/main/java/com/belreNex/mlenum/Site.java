/*
 * Two site-suffix string constants, resolved from text by valueOf.
 */
package com.belreNex.mlenum;

import com.dalmetro.mlenum.StringEnumeration;

public class Site extends StringEnumeration {
    /**
     * Field names do not match values: STU_C holds "-O" and STU_R holds "-R", so "-O" resolves to
     * STU_C.
     */
    public static final Site STU_C = new Site( "-O" );
    public static final Site STU_R = new Site( "-R" );

    private Site( String value ) {
        super(value );
    }

    public static Site valueOf( String s ) {
        return (Site) StringEnumeration.getByValue(s, Site.class);
    }

}
