/*
 * Derives Ethernet and HSL port states from the secondary state (SST) text of the entity that the
 * element holds for an AID. Every check is a substring search on that text, so the order of the
 * tests settles conflicts. getEthernetPortStatus picks one display constant, the is-helpers each
 * answer one yes/no question, and the ERPS helpers pull ring block numbers 1 to 10 out of the SST.
 */
package com.talnoTec.metalight.logic;

import com.dalmetro.metalight.IEthernetPort;
import com.dalmetro.metalight.IHSL;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.mlenum.StringEnumeration;
import com.dalmetro.utils.groupOperations.IMetaLightNE;
import com.talnoTec.metalight.MetaLightNE;
import com.talnoTec.mlenum.CardSST;

public class EthernetPortStatus extends StringEnumeration {

    public static final EthernetPortStatus UP = new EthernetPortStatus("UP");
    public static final EthernetPortStatus DOWN = new EthernetPortStatus("DOWN");
    public static final EthernetPortStatus AINS = new EthernetPortStatus("AINS");
    public static final EthernetPortStatus MIRRORSRC = new EthernetPortStatus("MIRRORSRC");
    public static final EthernetPortStatus MIRRORDST = new EthernetPortStatus("MIRRORDST");
    public static final EthernetPortStatus SLAVE = new EthernetPortStatus("SLAVE");
    public static final EthernetPortStatus ERPSBLK = new EthernetPortStatus("ERPSBLK");
    public static final EthernetPortStatus MACLPBK = new EthernetPortStatus("MACLPBK");
    
    private EthernetPortStatus(String value) {
        super(value);
    }
    
    public static EthernetPortStatus getEthernetPortStatus(CEthAid aid, MetaLightNE ne) {
        // The AID must resolve to an Ethernet port entity. Any other type fails the cast, and a
        // null entity fails at isEnabled.
        IEthernetPort port = (IEthernetPort)ne.getEntity(aid);
        // A disabled port, or one with no SST, yields null.
        if(port.isEnabled() && port.getSST()!=null) {
            
            // AINS wins over UP and DOWN, except when the AID has the HSL prefix; then the UP test
            // below decides.
            if((port.getSST().indexOf("AINS")>=0) && !aid.isPrefixHSL()) {
                
                // On an element that supports dual SDU, is set to dual SDU and is not the master,
                // the port reports SLAVE instead of AINS.
                if(ne.getIProductSupport().isSupportedDualSDU() && ne.getISystemParams().isDualSDU().booleanValue() && 
			!ne.getISystemParams().isMaster()) {
                    return SLAVE;
                } else {
                    return AINS;
                }
            } else if(port.getSST().indexOf("UP")==-1) {
                // With no UP token, the port is DOWN, whatever else the SST holds.
                return DOWN;
            } else {
                return UP;
            }
        }
        return null;
    }
    
    public static boolean isEthernetPortUp(CAid aid, IMetaLightNE ne) {
        // The instanceof check guards against a null or non-port entity. Unlike
        // getEthernetPortStatus, the enabled flag is ignored here.
        if(ne.getEntity(aid) instanceof IEthernetPort) {
            IEthernetPort port = (IEthernetPort)ne.getEntity(aid);
            if(port.getSST()!=null && port.getSST().indexOf("UP")>=0) {
                return true;
            }
        }
        return false;
    }

    public static boolean isEthernetPortErps(CAid aid, IMetaLightNE ne) {
        if(ne.getEntity(aid) instanceof IEthernetPort) {
            IEthernetPort port = (IEthernetPort)ne.getEntity(aid);
            if(port.getSST()!=null && port.getSST().indexOf("ERPSBLK")>=0) {
                return true;
            }
        }
        return false;
    }

	public static int getEthernetPortErpsBlock(CAid _aid, IMetaLightNE ne) {
		// Defaults to block 1 when the entity is not a port, has no SST, or contains none of the
		// tokens ERPSBLK1 to ERPSBLK10.
		int result = 1;
		if(ne.getEntity(_aid) instanceof IEthernetPort) {
            IEthernetPort port = (IEthernetPort)ne.getEntity(_aid);
            if(port.getSST()!=null) {
            	for(int iBlock=0; iBlock < 10; ++iBlock) {
                	// Block numbers are tried from 1 upward, and the loop stops at the first
                	// substring match.
                	if(port.getSST().indexOf("ERPSBLK"+(iBlock+1))>=0) {
                    	result = iBlock + 1;
						break;
                	}
				}
            }
        }
		return result;
	}

	public static int[] getEthernetPortErpsBlocks(CAid _aid, IMetaLightNE ne) {
		// Slot i holds i+1 when block i+1 is present and 0 otherwise. For example, an SST
		// containing ERPSBLK3& gives {0,0,3,0,0,0,0,0,0,0}.
		int[] blocks = new int[]{0,0,0,0,0,0,0,0,0,0};
		if(ne.getEntity(_aid) instanceof IEthernetPort) {
            IEthernetPort port = (IEthernetPort)ne.getEntity(_aid);
            if(port.getSST()!=null) {
            	for(int iBlock=0; iBlock < 10; ++iBlock) {
                	// Only tokens followed by & count here. The trailing & also keeps ERPSBLK1
                	// from matching inside ERPSBLK10.
                	if(port.getSST().indexOf("ERPSBLK"+(iBlock+1)+"&")>=0) {
                    	blocks[iBlock] = iBlock + 1;
                	}
				}
				// When an SST is present, the array is returned as found, even if every slot is
				// zero.
				return blocks;
            }
        }
		// With no port or no SST, block 1 is reported by default.
		blocks[0] = 1;
		return blocks;
	}

	public static boolean isPortSstDown(CAid aid, IMetaLightNE ne) {
        // An HSL AID is looked up by its first index in the element's HSL table rather than
        // through getEntity.
        if (aid.getPrefix().equals (AIDPrefix.HSL)){
			IHSL coHsl = ne.getIHSL(aid.getIndexes()[0]);
			if (coHsl != null) {
				String sst = coHsl.getSST();			
				if (sst != null) {
					// An HSL counts as down on a DOWN token, or on an FLT token together with a
					// HUNT token.
					if (sst.indexOf("DOWN") >= 0)
						return true;
					if (sst.indexOf(CardSST.FLT.getTl1value()) >= 0 && 
						sst.indexOf("HUNT") >= 0) 
						return true;
				}	
			}
			// An HSL with no entry or no SST is not down.
			return false;
		} else {
			// Other AIDs are cast to an Ethernet port. A null entity is handled, but an entity of
			// another type fails the cast.
			IEthernetPort port = (IEthernetPort)ne.getEntity(aid);
			if(port!=null && port.getSST()!=null && port.getSST().indexOf("DOWN")>=0) {
				return true;
			}
		}
		return false;
	}
	
    public static boolean isPortSstAins(CAid aid, IMetaLightNE ne) {
		// Unlike isPortSstDown, this needs a non-null Ethernet port entity for the AID.
		IEthernetPort port = (IEthernetPort)ne.getEntity(aid);
        if(port.getSST()!=null && port.getSST().indexOf(CardSST.AINS.getTl1value())>=0) {
               return true;
        }
        return false;
    }
	
    public static boolean isPortSstMacLpbk(CAid aid, IMetaLightNE ne) {
		// Needs a non-null Ethernet port entity for the AID, and matches the CardSST MACLPBK token
		// by substring.
		IEthernetPort port = (IEthernetPort)ne.getEntity(aid);
        if(port.getSST()!=null && port.getSST().indexOf(CardSST.MACLPBK.getTl1value())>=0) {
               return true;
        }
        return false;
    }
	
	public static EthernetPortStatus getEthernetPortMirrorStatus(CAid aid, MetaLightNE ne) {
	
        // An Ethernet port reports only mirror source or destination, while an HSL can also report
        // MACLPBK. Source is tested first, so an SST that holds both gives MIRRORSRC.
        if(ne.getEntity(aid) instanceof IEthernetPort) {
            IEthernetPort port = (IEthernetPort)ne.getEntity(aid);
            if(port.getSST()!=null && port.getSST().indexOf("MIRRORSRC")>=0) {
                return MIRRORSRC;
            }
            if(port.getSST()!=null && port.getSST().indexOf("MIRRORDST")>=0) {
                return MIRRORDST;
            }
        }
		else if(ne.getEntity(aid) instanceof IHSL) {
            IHSL port = (IHSL)ne.getEntity(aid);
            if(port.getSST()!=null && port.getSST().indexOf("MIRRORSRC")>=0) {
                return MIRRORSRC;
            }
            if(port.getSST()!=null && port.getSST().indexOf("MIRRORDST")>=0) {
                return MIRRORDST;
            }
			if(port.getSST()!=null && port.getSST().indexOf("MACLPBK")>=0) {
				return MACLPBK;
			}
        }
        // Null when no mirror or loopback token is present, or when the entity is of another type.
        return null;
    }

    public static boolean isPortSstLbrLpbk(CAid aid, IMetaLightNE ne) {
        // Needs a non-null Ethernet port entity for the AID, and matches the CardSST LBRLPBK token
        // by substring.
        IEthernetPort port = (IEthernetPort)ne.getEntity(aid);
        if(port.getSST()!=null && port.getSST().indexOf(CardSST.LBRLPBK.getTl1value())>=0)
               return true;
        return false;
    }
}
