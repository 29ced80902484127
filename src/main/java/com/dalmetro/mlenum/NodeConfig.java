/*
 * Fixes three node roles, CO, RT and CPE, each built with a code and a description; valueOf looks
 * a code up through getByValue.
 */
package com.dalmetro.mlenum;

public class NodeConfig extends StringEnumeration {

    public static final NodeConfig CO = new NodeConfig("CO", "CO for Central Office");
    public static final NodeConfig RT = new NodeConfig("RT", "RT for Remote Terminal");
    public static final NodeConfig CPE = new NodeConfig("CPE", "CPE for Customer Premise Equipment");

    private NodeConfig(String value, String desc) {
        super(value, desc);
    }

    public static NodeConfig valueOf(String val) {
        return (NodeConfig) getByValue(val, NodeConfig.class);
    }

}
