/*
 * Declares the four parameters of a static MAC entry as Property constants, each with a command
 * position and a response position of the same name.
 */
package com.belreNex.formatter.properties100e;

import com.dalmetro.formatter.TL1Position;
import com.belreNex.formatter.Property;
import com.belreNex.mlenum.Aid;
import com.belreNex.mlenum.EntryType;

public class MacStaticProperty extends Property {

    /**
     * MACADDR alone has a response position with 0 as its first argument and does not pass
     * addQuotes. VLANID, TXETHPORTS and ENTRYTYPE use 1 and pass true, so a new field should
     * follow the pattern of the group it belongs with.
     */
    public static final MacStaticProperty MACADDR = new MacStaticProperty(new TL1Position(6, "MACADDR"), new TL1Position(0, "MACADDR"),String.class);
    public static final MacStaticProperty VLANID = new MacStaticProperty(new TL1Position(6, "VLANID"), new TL1Position(1,"VLANID"),Integer.class,true);
    public static final MacStaticProperty TXETHPORTS = new MacStaticProperty(new TL1Position(6, "TXETHPORTS"), new TL1Position(1,"TXETHPORTS"),Aid.class,true);
    public static final MacStaticProperty ENTRYTYPE = new MacStaticProperty(new TL1Position(6, "ENTRYTYPE"), new TL1Position(1,"ENTRYTYPE"),EntryType.class,true);

    
    
    private MacStaticProperty(TL1Position commandPos, TL1Position responsePos,Class<?> type,boolean addQuotes){
		super(commandPos,responsePos,type,addQuotes);
	}
	
	private MacStaticProperty(TL1Position commandPos, TL1Position responsePos,Class<?> type){
		super(commandPos,responsePos,type);
	}
}
