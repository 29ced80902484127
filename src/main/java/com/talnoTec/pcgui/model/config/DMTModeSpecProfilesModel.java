/*
 * Binds the shared profile-list model to the element's mode-specific profile set and its tree
 * label. It adds a check that allows PSD mask configuration only for entries in VDSL2 mode.
 * Besides the agents the parent registers, it also listens to the line-specific set, so a change
 * there rebuilds this table from the mode set.
 */
package com.talnoTec.pcgui.model.config;

import com.talnoTec.metalight.DMTModeSpecProfilesSet;
import com.talnoTec.metalight.DMTParentProfilesSet;
import com.talnoTec.metalight.MetaLightNE;
import com.talnoTec.mlenum.DMTXTSMode;
import com.talnoTec.pcgui.ConfigViewTypeSpecifier;
import com.talnoTec.pcgui.MessageFormatResources;
import com.talnoTec.pcgui.VersionNetworkElement;

public class DMTModeSpecProfilesModel extends DMTParentProfilesModel
{
	//------------------------------------------------------------------------------------------------
	//		public final properties
	//------------------------------------------------------------------------------------------------
	
	public static final String XTS_MODE_PROPERTY = "XtsMode";
	public static final String NAME_PROPERTY = "Name";
	public static final String MAX_NOMPSD_DS_PROPERTY = "DsMaxNomatp";
	public static final String MAX_NOMPSD_US_PROPERTY = "UsMaxNomatp";
	public static final String MAX_AGGRXP_US_PROPERTY = "UsMaxAggRXPower";
	public static final String PSD_MASK_SEL_US_PROPERTY = "UsPsdMaskSelected";
	public static final String CLASSMASK_PROPERTY = "ClassMask";
	public static final String LIMITMASK_PROPERTY = "LimitMask";
	public static final String PSD_SHAPE_PROPERTY = "PsdShape";
	public static final String US0_DISABLE_PROPERTY = "Us0Disable";
	public static final String PSD_MASK_US_PROPERTY = "PsdMaskUs";
		
	//------------------------------------------------------------------------------------------------
	//		Constructor
	//------------------------------------------------------------------------------------------------

	public DMTModeSpecProfilesModel(MetaLightNE newMetaLightNE,VersionNetworkElement newNetworkElement)
	{
		// The parent constructor calls initTreeLabelFormat, so the label format is already set
		// when this returns.
		super(ConfigViewTypeSpecifier.DMT_MODE_SPEC_PROFILE,newMetaLightNE,newNetworkElement);
	}
	
	//------------------------------------------------------------------------------------------------
	//		Helper Methods
	//------------------------------------------------------------------------------------------------
	
	@Override
	protected DMTParentProfilesSet getProfilesSet()
	{
		// Reads the set from the inherited metaLightNE field; the parent's initAgents calls this
		// to pick the set it stores and lists.
		return ((MetaLightNE)metaLightNE).getDMTModeSpecProfilesSet();
	}
	
	@Override
	protected void initTreeLabelFormat()
	{
		treeLabelFormat = MessageFormatResources.DMTModeSpecificProfilesModel;
	}
	
	public static double getValueToMultiple()
	{ 
		return -0.5; 
	}



		
	/**
	 * Return true if selected mode profile can have PSD mask configured to it.
	 * It is used only for VDSL2 Xts mode
	 */
	public boolean canConfigureMask(DMTModeSpecProfilesSet.DMTModeSpecProfileEntry selectedModeProfile)
	{
		// The constant is the receiver of equals, so an entry whose mode is null yields false
		// instead of throwing; the entry itself must not be null.
		if (DMTXTSMode.VDSL2.equals(selectedModeProfile.getXtsMode())) return true;
		return false;
	}
	
	//------------------------------------------------------------------------------------------------
	//------------------------------------------------------------------------------------------------
	//		AgentEntity Subclass Methods
	//------------------------------------------------------------------------------------------------
	//------------------------------------------------------------------------------------------------
	
	@Override
	public void initAgents()
	{
		super.initAgents();
		// Parent registration runs first, so the template and mode sets are already in place. The
		// line-spec set is added as an extra agent, and its changes reach the inherited
		// doAgentChanged, which reloads the rows from the mode set.
		addAgent(((MetaLightNE)getMetaLightNE()).getDMTLineSpecProfilesSet());
	}
}
