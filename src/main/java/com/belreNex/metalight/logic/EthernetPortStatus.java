/*
 * Derives Ethernet and HSL port states from the secondary state (SST) text of entities fetched
 * from a network element by AID. Every check is a substring search on the SST, so a state is seen
 * wherever it occurs in the text, and the order of checks sets priority. getEthernetPortStatus
 * gives one overall status and the boolean helpers test single states. getEthernetPortMirrorStatus
 * reports mirroring roles and, for HSLs only, MAC loopback.
 */
package com.belreNex.metalight.logic;

import com.dalmetro.metalight.IEthernetPort;
import com.dalmetro.metalight.IHSL;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.mlenum.StringEnumeration;
import com.dalmetro.utils.groupOperations.IMetaLightNE;
import com.belreNex.metalight.MetaLightNE;
import com.belreNex.mlenum.CardSST;

public class EthernetPortStatus extends StringEnumeration
{
	public static final EthernetPortStatus UP      = new EthernetPortStatus("UP");
	public static final EthernetPortStatus DOWN    = new EthernetPortStatus("DOWN");
        public static final EthernetPortStatus AINS    = new EthernetPortStatus("AINS");
        public static final EthernetPortStatus MIRRORSRC = new EthernetPortStatus("MIRRORSRC");
        public static final EthernetPortStatus MIRRORDST = new EthernetPortStatus("MIRRORDST");
        public static final EthernetPortStatus SLAVE   = new EthernetPortStatus("SLAVE");
        public static final EthernetPortStatus ERPSBLK = new EthernetPortStatus("ERPSBLK");
        public static final EthernetPortStatus MACLPBK = new EthernetPortStatus("MACLPBK");
        private EthernetPortStatus(String value)
	{
		super(value);
	}
	
	/**
	 * The AID must resolve to a non-null IEthernetPort, since the entity is cast and used without
	 * a check. Disabled ports and ports with no SST give null.
	 */
	public static EthernetPortStatus getEthernetPortStatus( CEthAid aid, MetaLightNE ne )
	{
            IEthernetPort port = (IEthernetPort)ne.getEntity(aid);
            if( port.isEnabled() ){
                if (port.getSST() != null){               
                    // AINS outranks UP/DOWN only for non-HSL AIDs; an HSL AID whose SST holds AINS
                    // falls through to the UP test below.
                    if( port.getSST().indexOf("AINS")>=0 && !aid.isPrefixHSL() ){   
                        // on a dual-SDU system the non-master unit reports its ports as slave
                        if( (ne.getIProductSupport().isSupportedDualSDU() && ne.getISystemParams().isDualSDU().booleanValue()) &&
                             (!ne.getISystemParams().isMaster()))
                            return SLAVE;                                             
                         return AINS;
                    }   
                    else if(port.getSST().indexOf("UP")==-1){                        
                        return DOWN;
                    }  
                    else
                        return UP;
                }
                else 
                    return null;
            }
            return null;
	}
	/**
	 * The instanceof test also gives false when the AID resolves to null or to a non-port entity,
	 * so any AID can be passed.
	 */
	public static boolean isEthernetPortUp( CAid aid, IMetaLightNE ne )
	{
            if( ne.getEntity(aid) instanceof IEthernetPort )
            {
                IEthernetPort port = (IEthernetPort)ne.getEntity(aid);
                if(( port.getSST() != null)&&( port.getSST().indexOf("UP")>=0 ) )
                    return true;
            }
            return false;
	}
	
    /**
     * Uses the same guarded lookup as isEthernetPortUp but tests for the ERPSBLK text.
     */
    public static boolean isEthernetPortErps( CAid aid, IMetaLightNE ne )
	{            
        if( ne.getEntity(aid) instanceof IEthernetPort )
        {
            IEthernetPort port = (IEthernetPort)ne.getEntity(aid);
            if(( port.getSST() != null)&&( port.getSST().indexOf("ERPSBLK")>=0 ) )
                return true;            
        }
        return false;
	}
    
    /**
     * HSL AIDs are looked up through getIHSL by their first index and count as down on DOWN, or on
     * FLT together with HUNT. Other AIDs count as down only on DOWN, and their entity must be an
     * IEthernetPort or null, with null giving false.
     */
    public static  boolean isPortSstDown(CAid aid, IMetaLightNE ne){
        if (aid.getPrefix().equals(AIDPrefix.HSL)){
            IHSL coHsl = ne.getIHSL(aid.getIndexes()[0]);
            if (coHsl!=null){
                String sst = coHsl.getSST();
                if ( sst!=null &&
                     ((sst.indexOf("DOWN")>=0) ||
                     (sst.indexOf(CardSST.FLT.getTl1value())>=0 && sst.indexOf("HUNT")>=0)))
                    return true;               
            }
            return false;
        }
        IEthernetPort port = (IEthernetPort)ne.getEntity(aid);
        if ((port!=null) && (port.getSST()!=null) && (port.getSST().indexOf("DOWN")>=0))
                return true;  
        return false;
    }
    
    /**
     * Unlike the guarded helpers, this casts without a type check, so the AID must resolve to a
     * non-null IEthernetPort.
     */
    public static boolean isPortSstAins(CAid aid, IMetaLightNE ne){                
        IEthernetPort port = (IEthernetPort)ne.getEntity(aid);
        if ((port.getSST()!=null)&& port.getSST().indexOf(CardSST.AINS.getTl1value())>=0 )
            return true;                      
        return false;
    }      
    
    /**
     * Same precondition as isPortSstAins; tests for the MACLPBK TL1 text.
     */
    public static boolean isPortSstMacLpbk(CAid aid, IMetaLightNE ne){                
        IEthernetPort port = (IEthernetPort)ne.getEntity(aid);
        if ((port.getSST()!=null)&& port.getSST().indexOf(CardSST.MACLPBK.getTl1value())>=0 )
            return true;                      
        return false;
    }
        
    /**
     * MIRRORSRC is tested before MIRRORDST, so an SST with both reports the source role. MACLPBK
     * is reported only for HSL entities. Any other entity type, a null SST or no match gives null.
     */
    public static EthernetPortStatus getEthernetPortMirrorStatus(CAid aid, MetaLightNE ne){
        if (ne.getEntity(aid) instanceof IEthernetPort){
            IEthernetPort port = (IEthernetPort)ne.getEntity(aid);        
            if (port.getSST() != null){
                if( port.getSST().indexOf("MIRRORSRC")>=0)
                    return MIRRORSRC;
                else if( port.getSST().indexOf("MIRRORDST")>=0)
                    return MIRRORDST;
            }
        }
        else if (ne.getEntity(aid) instanceof IHSL){
            IHSL port = (IHSL)ne.getEntity(aid);  
            if (port.getSST() != null){                
                if( port.getSST().indexOf("MIRRORSRC")>=0)
                    return MIRRORSRC;
                else if( port.getSST().indexOf("MIRRORDST")>=0)
                    return MIRRORDST;
                else if( port.getSST().indexOf("MACLPBK")>=0)
                    return MACLPBK;
            }
        }
        return null;
    }
    
    
}
