/*
 * Dialog model for SSM settings on one or more Ethernet ports. initFromView builds a PortsGroup
 * over the selected entities, setters forward each change to that group, and performEdit applies
 * them with update. Single-port getters read the first entity, cast to EthernetPort.
 */
package com.talnoTec.pcgui.model.dialog;

import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.talnoTec.metalight.COMetaLightNE;
import com.talnoTec.metalight.EthernetPort;
import com.talnoTec.metalight.PortsGroup;
import com.talnoTec.mlenum.EthMode;
import com.talnoTec.mlenum.SSMQLevel;
import com.talnoTec.mlenum.Standard;
import com.talnoTec.pcgui.model.MultipleEntitiesDialogModel;
import com.talnoTec.pcgui.view.ConfigView;

public class SSMEthernetDialogModel extends MultipleEntitiesDialogModel
{
	static final String   EMPTY = "";
    
    private PortsGroup handler;
	
    public SSMEthernetDialogModel()
	{
	}

	@Override
	public void initFromView(ConfigView view)
	{
		super.initFromView(view);
		// The group wraps ne and the entities array, so every setter and performEdit depend on
		// initFromView having run first.
		handler = new PortsGroup(ne);
		handler.setEntities(entities);
	}
	
	public void setSsmql(SSMQLevel ssmql) 
	{
		handler.setSsmql(ssmql);
	}

	public SSMQLevel getDefaultSsmql() 
	{
		return  SSMQLevel.ST3;
	}
	
	public void setAllowSSMOut(BoolYN allowSSMOut) 
	{
		handler.setAllowSSMOut(allowSSMOut);
	}

	
	private EthernetPort getEntity()
	{ 
		// Assumes at least one entity and that it is an EthernetPort; in a multiple selection the
		// first port stands for all of them.
		return (EthernetPort)entities[0];
	}
	
	public CAid getAid()
	{
		return getEntity().getAid();
	}

	public boolean isEnabled()
	{
		return getEntity().isEnabled();
	}

	@Override
	public void setEnabled( Boolean b )
	{
		handler.setEnabled(b);
		// Updates both the group and the inherited enabled field, so later reads in this model see
		// the new value.
		enabled	= b;
	}
	
	@Override
	public boolean performEdit()
	{
		handler.update();
		return true;
	}
	
	public boolean hasActiveConnections()
	{
		return false;
	}
	public boolean hasConnections()
	{
		return false;
	}
	
	
	public Object[] getInnerTitleParams()
	{
		// A multiple selection shows only the TID; a single port adds its AID, giving {tid, aid}.
		return isMultiple() ?
				 new Object[]{ne.getTID()} :
					 new Object[]{ne.getTID(), entities[0].getAid()};
	}
	public Object[] getTitleLabelArgs()
	{
		return new Object[]{getAid()};
	}
    
    
	public Standard getSystemSSMStandard(){
		 return (Standard)ne.getISystemParams().getStandard();
	 }
	 
    public boolean isPortSynchESupportSSMQL(){
    	// Requires the element to be a COMetaLightNE; the check uses the first port's AID.
    	return ((COMetaLightNE)getMetaLightNE()).isPortSynchESupportSSMQL(getAid());
    }
	 
     public boolean getSSMSynceincap(){
		 // The unboxing fails with NullPointerException if the port has no synce value.
		 return ((EthernetPort)entities[0]).getSynceincap().booleanValue();
	 }
	 
     public boolean isHalfMode(){	
		// Reads the "Mode" value held by the dialog; no value counts as not half duplex.
		EthMode mode = (EthMode) getEnumerationValue("Mode");
		if (mode != null) {
			return mode.isHalfDuplex();
		}
		return false;
	}


}
