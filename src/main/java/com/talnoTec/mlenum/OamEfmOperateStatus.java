/*
 * Defines the fixed set of operate statuses as string-valued constants, each built once through a
 * private constructor so no other instances can exist. Every constant's value is identical to its
 * field name, so a status text read from the device matches the constant it denotes. Callers
 * compare against these shared instances; no static valueOf lookup is declared here, unlike most
 * sibling classes.
 */
package com.talnoTec.mlenum;

import com.dalmetro.mlenum.StringEnumeration;

public class OamEfmOperateStatus extends StringEnumeration {
	public static final OamEfmOperateStatus ACTIVESENDLOCAL = new OamEfmOperateStatus("ACTIVESENDLOCAL");
	public static final OamEfmOperateStatus DISABLED = new OamEfmOperateStatus("DISABLED");
	public static final OamEfmOperateStatus LINKFAULT = new OamEfmOperateStatus("LINKFAULT");
	public static final OamEfmOperateStatus NONOPERHALFDUPLEX = new OamEfmOperateStatus("NONOPERHALFDUPLEX");
	public static final OamEfmOperateStatus OAMPEERINGLOCALREJECT = new OamEfmOperateStatus("OAMPEERINGLOCALREJECT");
	public static final OamEfmOperateStatus OAMPEERINGREMOTEREJECT= new OamEfmOperateStatus("OAMPEERINGREMOTEREJECT");
	public static final OamEfmOperateStatus OPERATIONAL= new OamEfmOperateStatus("OPERATIONAL");
	public static final OamEfmOperateStatus PASSIVEWAIT= new OamEfmOperateStatus("PASSIVEWAIT");
	public static final OamEfmOperateStatus SENDLOCALANDREMOTE= new OamEfmOperateStatus("SENDLOCALANDREMOTE");
	public static final OamEfmOperateStatus SENDLOCALANDREMOTEOK= new OamEfmOperateStatus("SENDLOCALANDREMOTEOK");
	
	/**
	 * Private, so the ten constants above are the only instances and identity comparison between
	 * statuses is reliable.
	 */
	private OamEfmOperateStatus(String value){
	    super(value);
	   }
}
