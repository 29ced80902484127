/*
 * Defines L2CP properties as fixed constants. ENTITY is read from (0,0) as a CAid, and RSRVMAC
 * pairs command (5,0) with response (1,0). The remaining six constants use a command position with
 * first value 6 and a response position with first value 2, both keyed by the same name. The
 * constructors are private, so these eight constants are the only instances.
 */
package com.belreNex.formatter.properties;

import com.dalmetro.formatter.TL1Position;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.util.MACAddress;
import com.belreNex.formatter.Property;
import com.belreNex.mlenum.L2CPHandlerType;
import com.belreNex.mlenum.L2CPProtocol;

public class L2CPProperty extends Property {
	
	public static final L2CPProperty ENTITY 	= new L2CPProperty(new TL1Position(0,0), CAid.class);
	public static final L2CPProperty RSRVMAC 	= new L2CPProperty(new TL1Position(5,0), new TL1Position(1,0), String.class);
	
	public static final L2CPProperty PROTOCOL 	= new L2CPProperty(new TL1Position(6,"PROTOCOL"), new TL1Position(2,"PROTOCOL"), L2CPProtocol.class);
	public static final L2CPProperty HANDLER  	= new L2CPProperty(new TL1Position(6,"HANDLER"),  new TL1Position(2,"HANDLER"), L2CPHandlerType.class);
	public static final L2CPProperty EGRPORT  	= new L2CPProperty(new TL1Position(6,"EGRPORT"),  new TL1Position(2,"EGRPORT"), String.class);
	                                                                                                                 
	/**
	 * The output fields are typed differently: MACOUT as MACAddress, VIDOUT as Integer and TAGOUT
	 * as String.
	 */
	public static final L2CPProperty MACOUT   	= new L2CPProperty(new TL1Position(6,"MACOUT"),   new TL1Position(2,"MACOUT"),  MACAddress.class);
	public static final L2CPProperty VIDOUT   	= new L2CPProperty(new TL1Position(6,"VIDOUT"),   new TL1Position(2,"VIDOUT"),  Integer.class);
	public static final L2CPProperty TAGOUT   	= new L2CPProperty(new TL1Position(6,"TAGOUT"),   new TL1Position(2,"TAGOUT"),  String.class);
	
	private L2CPProperty(TL1Position commandPos, TL1Position responsePos, Class<?> paramTypeIn) {
		super(commandPos, responsePos, paramTypeIn);
	}
	private L2CPProperty(TL1Position responsePos, Class<?> paramTypeIn) {
	    super(responsePos, paramTypeIn);
	}
}
