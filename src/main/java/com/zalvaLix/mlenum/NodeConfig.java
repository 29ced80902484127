/*
 * Closed set of three node configurations, CO, RT and CPE, each holding its short code as value
 * and a readable description; valueOf resolves the short code through the inherited getByValue
 * lookup.
 */
package com.zalvaLix.mlenum;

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

    public static NodeConfig valueOf(String value) {
        return (NodeConfig) getByValue(value, NodeConfig.class);
    }
}
