/*
 * Defines three node-placement constants, each pairing a short code with a description passed to
 * the superclass; valueOf casts the inherited getByValue result to NodeConfig.
 */
package com.belreNex.mlenum;

import com.dalmetro.mlenum.StringEnumeration;

public class NodeConfig extends StringEnumeration {
	public static final NodeConfig CO = new NodeConfig("CO" , "CO for Central Office");
	public static final NodeConfig RT = new NodeConfig("RT" , "RT for Remote Terminal");
	public static final NodeConfig CPE = new NodeConfig("CPE" , "CPE for Customer Premise Equipment");

	private NodeConfig(String value , String desc) {
		super(value, desc);
	}


	public static NodeConfig valueOf(String s) {
		return ((NodeConfig)getByValue(s,NodeConfig.class));
	}
}
