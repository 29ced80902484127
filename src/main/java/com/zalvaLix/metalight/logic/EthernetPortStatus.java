/*
 * Derives a port's display status, and separately its mirroring role, from the SST string of the
 * entity the NE returns for the given aid. getEthernetPortStatus reports AINS, or SLAVE on a
 * non-master dual-SDU system, before it falls back to UP or DOWN. getEthernetPortMirrorStatus
 * accepts either an Ethernet port or an HSL and looks only for the mirror source and destination
 * markers. Unlike the sibling enumerations, this class declares no valueOf.
 */
package com.zalvaLix.metalight.logic;

import com.dalmetro.metalight.IEthernetPort;
import com.dalmetro.metalight.IHSL;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.mlenum.StringEnumeration;
import com.zalvaLix.metalight.MetaLightNE;

public class EthernetPortStatus extends StringEnumeration {
    
    public static final EthernetPortStatus UP = new EthernetPortStatus("UP");
    public static final EthernetPortStatus DOWN = new EthernetPortStatus("DOWN");
    public static final EthernetPortStatus AINS = new EthernetPortStatus("AINS");
    public static final EthernetPortStatus MIRRORSRC = new EthernetPortStatus("MIRRORSRC");
    public static final EthernetPortStatus MIRRORDST = new EthernetPortStatus("MIRRORDST");
    public static final EthernetPortStatus SLAVE = new EthernetPortStatus("SLAVE");
    
    private EthernetPortStatus(String value) {
        super(value);
    }
    
    /**
     * The entity is cast without a type check, so aid must resolve to an IEthernetPort. A disabled
     * port, or one with a null SST, yields null.
     */
    public static EthernetPortStatus getEthernetPortStatus(CEthAid aid, MetaLightNE ne) {
        IEthernetPort ethport = (IEthernetPort)ne.getEntity(aid);
        if (ethport.isEnabled() && ethport.getSST() != null)
        {
            // AINS is only considered for aids without the HSL prefix. HSL-prefixed ports skip
            // straight to the UP/DOWN test even when their SST holds AINS.
            if (ethport.getSST().indexOf("AINS") >=0 && !aid.isPrefixHSL()) {
                // SLAVE needs all three conditions: product support for dual SDU, dual SDU
                // switched on, and this NE not being master. isDualSDU returns a Boolean that is
                // unboxed, so a null value would throw.
                if ((ne.getIProductSupport().isSupportedDualSDU()) &&
                        (ne.getISystemParams().isDualSDU().booleanValue()) &&
                        (!ne.getISystemParams().isMaster()))
                    return SLAVE;
                else
                    return AINS;
            }
            // Any occurrence of "UP" in the SST gives UP; everything else, including an empty SST,
            // gives DOWN.
            if (ethport.getSST().indexOf("UP") == -1)
                return DOWN;
            else
                return UP;
        }
        
        return null;
    }

    /**
     * The source marker is tested before the destination marker, so an SST holding both reports
     * MIRRORSRC. Any other entity type, a null SST or no marker returns null, and the port's
     * enabled state is not checked here.
     */
    public static EthernetPortStatus getEthernetPortMirrorStatus(CAid aid, MetaLightNE ne) {
        
        if (ne.getEntity(aid) instanceof IEthernetPort) {
            IEthernetPort ethport = (IEthernetPort)ne.getEntity(aid);
            if (ethport.getSST() != null) {
                if (ethport.getSST().indexOf("MIRRORSRC") >=0)
                    return MIRRORSRC;
                if (ethport.getSST().indexOf("MIRRORDST") >=0)
                    return MIRRORDST;            
            }
        }
        else if (ne.getEntity(aid) instanceof IHSL) {
            IHSL ethport = (IHSL)ne.getEntity(aid);
            if (ethport.getSST() != null) {
                if (ethport.getSST().indexOf("MIRRORSRC") >=0)
                    return MIRRORSRC;
                if (ethport.getSST().indexOf("MIRRORDST") >=0)
                    return MIRRORDST;            
            }
        }
        return null;        
    }
}
