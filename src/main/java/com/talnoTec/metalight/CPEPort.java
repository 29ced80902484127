/*
 * Ethernet port for one CPE index that stays enabled, because it ignores any enabled-state update
 * it receives.
 */
package com.talnoTec.metalight;

import com.dalmetro.mlenum.CEthAid;

public class CPEPort extends EthernetPort{
	
	private int cpe;
	
    public CPEPort(int idx,MetaLightNE ne){
    	super(CEthAid.CPE(idx),ne);
    	isEnabled = true;
    	cpe = idx;
    }
    
    @Override
    protected void updateEnabledState(boolean isEnabled){
    	this.isEnabled = true;
    }

}
