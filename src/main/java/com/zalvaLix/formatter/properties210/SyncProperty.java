/*
 * Defines the fixed set of SyncProperty constants for the synchronization messages. Each constant
 * pairs one or two TL1Position values with the Java type its value converts to. Entries built with
 * two positions carry a command and a response position, and entries built with one carry only a
 * response position. SWITCH_TO is the one entry that passes null as its response position. The
 * constructors are private, so these constants are the only instances, and each constructor simply
 * forwards to Property.
 */
package com.zalvaLix.formatter.properties210;

import com.dalmetro.formatter.TL1Position;
import com.dalmetro.mlenum.BoolYN;
import com.zalvaLix.formatter.Property;
import com.zalvaLix.mlenum.Aid;
import com.zalvaLix.mlenum.SwitchType;
import com.zalvaLix.mlenum.TimingReference;

public class SyncProperty extends Property
{
    /********************* SW/ED-PARM-SYNCH properties ****************************/
    public static final SyncProperty SWITCH_TO      = new SyncProperty(new TL1Position(6,"SWTO"), null,TimingReference.class);
    public static final SyncProperty PRI		    = new SyncProperty(new TL1Position(6,"PRI"), new TL1Position(0,"PRI"),Aid.class);
    public static final SyncProperty SEC		    = new SyncProperty(new TL1Position(6,"SEC"), new TL1Position(0,"SEC"),Aid.class);
    /********************* RTRV-PARM-SYNCH properties ****************************/
    public static final SyncProperty PRIOK		    = new SyncProperty(new TL1Position(0,"PRIOK"),BoolYN.class);
    public static final SyncProperty SECOK		    = new SyncProperty(new TL1Position(0,"SECOK"),BoolYN.class);
    public static final SyncProperty SELECTED	    = new SyncProperty(new TL1Position(0,"SELECTED"),TimingReference.class);
    public static final SyncProperty CLKLOCK	    = new SyncProperty(new TL1Position(0,"CLKLOCK"),BoolYN.class);
    public static final SyncProperty SWDATE         = new SyncProperty(new TL1Position(0,"SWDAT"),String.class);
    public static final SyncProperty SWTIME         = new SyncProperty(new TL1Position(0,"SWTIME"),String.class);
    /*********** REPT-EVT-SYNCH *******************************/
    public static final SyncProperty REPT_SRC	    = new SyncProperty(new TL1Position(0,0),TimingReference.class);
    public static final SyncProperty REPT_SWTYPE    = new SyncProperty(new TL1Position(1,0),SwitchType.class);
    public static final SyncProperty REPT_SWDATE    = new SyncProperty(new TL1Position(1,1),String.class);
    public static final SyncProperty REPT_SWTIME    = new SyncProperty(new TL1Position(1,2),String.class);
    public static final SyncProperty REPT_CLKLOCK    = new SyncProperty(new TL1Position(2,"CLKLOCK"),BoolYN.class);
    public static final SyncProperty REPT_DESC	    = new SyncProperty(new TL1Position(3,0),String.class);


	/**
	 * Used by entries given both positions; SWITCH_TO passes null for responsePos.
	 */
	private SyncProperty(TL1Position commandPos, TL1Position responsePos,Class type)
    {
        super(commandPos, responsePos, type);
    }
        
    /**
     * Response-only form, forwarding to the two-argument Property constructor.
     */
    private SyncProperty(TL1Position responsePos,Class type)
    {
        super(responsePos, type);
    }
     

}
