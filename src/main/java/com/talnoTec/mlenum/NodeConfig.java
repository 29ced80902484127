/*
 * Defines three node configurations, each with a short value used by valueOf for lookup and a
 * longer description passed to the superclass.
 */
package com.talnoTec.mlenum;

import com.dalmetro.mlenum.StringEnumeration;

public class NodeConfig extends StringEnumeration {

    public static final NodeConfig CO = new NodeConfig("CO",
            "CO for Central Office");
    public static final NodeConfig RT = new NodeConfig("RT",
            "RT for Remote Terminal");
    public static final NodeConfig CPE = new NodeConfig("CPE",
            "CPE for Customer Premise Equipment");

    private NodeConfig(String value, String desc) {
        super(value, desc);
    }
    
    /**
     * Expects the short code, such as "RT", not the description text or a lowercase form.
     */
    public static NodeConfig valueOf(String s) {
        return (NodeConfig)getByValue(s, NodeConfig.class);
    }

}
