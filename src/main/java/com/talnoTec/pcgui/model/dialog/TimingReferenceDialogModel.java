/*
 * Dialog model for the node's clock timing references. It offers the enabled external clocks as
 * candidate sources, reads and sets the primary and secondary sources on the clock, and
 * performEdit pushes the clock to its agent. It assumes the network element is a COMetaLightNE and
 * its clock is a COClock.
 */
package com.talnoTec.pcgui.model.dialog;

import com.dalmetro.mlenum.CAid;
import com.dalmetro.version.SupportItem;
import com.talnoTec.metalight.COClock;
import com.talnoTec.metalight.COMetaLightNE;
import com.talnoTec.metalight.ExternalClock;
import com.talnoTec.mlenum.Aid;
import com.talnoTec.mlenum.DS3Type;
import com.talnoTec.pcgui.model.DialogModel;

import java.util.ArrayList;

public class TimingReferenceDialogModel extends DialogModel {
	public boolean performEdit(){
		((COMetaLightNE)ne).getClock().updateAgent();
		return true;
	}
	public DS3Type getDS3Type(){
		return (DS3Type) ne.getSystemParams().getDS3Type();
	}
	
	/**
	 * Returns an empty array when EXT_CLK is unsupported or no clock is enabled. Clocks are
	 * numbered from 1 up to the count, inclusive. For example, a count of 2 with only clock 2
	 * enabled yields just that clock's aid.
	 */
	public Aid[] getAvailablePortAIDs(){
		ArrayList<CAid> aids = new ArrayList<CAid>();
		if (ne.isSupported(SupportItem.EXT_CLK)){
			for (int i=1; i<=((COMetaLightNE)ne).getExternlaClockCount(); i++){
				ExternalClock ext_clk = ((COMetaLightNE)ne).getExternalClock(i);
				if (ext_clk.isEnabled())
					aids.add(ext_clk.getAid());
			}
		}
		Aid[] ret = new Aid[aids.size()]; aids.toArray(ret);
		return ret;
	}
	
	public Aid getPrimarySource(){
		return ((COMetaLightNE)ne).getClock().getPrimarySource();
	}
	public Aid getSecondarySource(){
		return ((COMetaLightNE)ne).getClock().getSecondarySource();
	}
	
	/**
	 * The setters only change the clock object; performEdit sends the change to the agent.
	 */
	public void setPrimarySource(Aid aid){
		((COClock)ne.getClock()).setPrimarySource(aid);
	}
	
	public void setSecondarySource(Aid aid){
		((COClock)ne.getClock()).setSecondarySource(aid);
	}

	/**
	 * The title uses the node config and the network element's TID.
	 */
	public Object[] getTitleParams(){
		return new Object[]{ne.getSystemParams().getNodeConfig(), ne.getTID()};	
	}
	
}
