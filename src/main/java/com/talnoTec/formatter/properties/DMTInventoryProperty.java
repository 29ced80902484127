/*
 * Describes the inventory fields of a DMT line as Property constants. The identifier and location
 * sit at fixed numeric positions that command and response share. The four inventory values are
 * addressed only by keyword at (1, keyword) in the response.
 */
package com.talnoTec.formatter.properties;

import com.dalmetro.formatter.TL1Position;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.Location;
import com.talnoTec.formatter.Property;

public class DMTInventoryProperty extends Property {

	/**
	 * MLP_AID at (0, 0) and LOCATION at (0, 1) use the same position for command and response,
	 * matching the identifier constants of the channel properties.
	 */
	public final static DMTInventoryProperty MLP_AID=new DMTInventoryProperty(new TL1Position(0, 0), new TL1Position(0, 0), CAid.class);
	public final static DMTInventoryProperty LOCATION=new DMTInventoryProperty(new TL1Position(0, 1), new TL1Position(0, 1), Location.class);
	
	
	/**
	 * These four pass only a response position, through the two-argument constructor, so no
	 * command position is supplied.
	 */
	public final static DMTInventoryProperty XTUVENDORID  = new DMTInventoryProperty(new TL1Position(1, "XTUVENDORID"), String.class); 
	public final static DMTInventoryProperty SYSVENDORID  = new DMTInventoryProperty(new TL1Position(1, "SYSVENDORID"), String.class); 
	/**
	 * SELFTESTOK is typed BoolYN, and the other three are plain strings.
	 */
	public final static DMTInventoryProperty SELFTESTOK  = new DMTInventoryProperty(new TL1Position(1, "SELFTESTOK"), BoolYN.class); 
	public final static DMTInventoryProperty XTSECAP  = new DMTInventoryProperty(new TL1Position(1, "XTSECAP"), String.class); 
	
	private DMTInventoryProperty(TL1Position commandPos, TL1Position responsePos, Class<?> type, boolean isResponseOnly) {
		super(commandPos, responsePos, type, isResponseOnly);
	}

	private DMTInventoryProperty(TL1Position commandPos, TL1Position responsePos, Class<?> type) {
		super(commandPos, responsePos, type);
	}

	private DMTInventoryProperty(TL1Position responsePos, Class<?> type) {
		super(responsePos, type);
	}

}
