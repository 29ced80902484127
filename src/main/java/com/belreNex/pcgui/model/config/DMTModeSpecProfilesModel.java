package com.belreNex.pcgui.model.config;

import com.belreNex.metalight.DMTModeSpecProfilesSet;
import com.belreNex.metalight.DMTParentProfilesSet;
import com.belreNex.metalight.MetaLightNE;
import com.belreNex.mlenum.DMTXTSMode;
import com.belreNex.pcgui.ConfigViewTypeSpecifier;
import com.belreNex.pcgui.MessageFormatResources;
import com.belreNex.pcgui.VersionNetworkElement;

/**
 * This Class is providing the DMT Mode Specific Profile view.
 * It provides: getValueToMultiple, canConfigureMask.
 * 
 */

public class DMTModeSpecProfilesModel extends DMTParentProfilesModel 
{
	
	/**
	 * These are property names of a mode specific profile entry, used by the view to address
	 * individual fields.
	 */
	public static final String	XTS_MODE_PROPERTY		     		= "XtsMode";
	public static final String	NAME_PROPERTY		     			= "Name";
	public static final String	MAX_NOMPSD_DS_PROPERTY     			= "DsMaxNomatp";
	public static final String	MAX_NOMPSD_US_PROPERTY     			= "UsMaxNomatp";
	public static final String	MAX_AGGRXP_US_PROPERTY     			= "UsMaxAggRXPower";
	public static final String	PSD_MASK_SEL_US_PROPERTY     		= "UsPsdMaskSelected";
	public static final String	CLASSMASK_PROPERTY	     			= "ClassMask";
	public static final String	LIMITMASK_PROPERTY		    		= "LimitMask";
	public static final String	PSD_SHAPE_PROPERTY		      		= "PsdShape";
	public static final String	US0_DISABLE_PROPERTY        		= "Us0Disable";
	public static final String	PSD_MASK_US_PROPERTY     			= "PsdMaskUs";

	
	/**
	 * Constructor
	 * 
	 * @param newMetaLightNE - the current neItem
	 * @param newNetworkElement - the fatherNE
	 */
	public DMTModeSpecProfilesModel(MetaLightNE newMetaLightNE, VersionNetworkElement newNetworkElement)
	{
		super(ConfigViewTypeSpecifier.DMT_MODE_SPEC_PROFILE, newMetaLightNE, newNetworkElement);
	}
	
	// ---------------------------------------------------------------------- //
	//                                                                        //
	//                            Overrides                                   //
	//                                                                        //
	// ---------------------------------------------------------------------- //
	
	@Override
	protected DMTParentProfilesSet getProfilesSet() 
	{
		// This model shows the entries of the mode specific profiles set.
		return ((MetaLightNE)metaLightNE).getDMTModeSpecProfilesSet();
	}
    
	@Override
	protected void initTreeLabelFormat() 
	{
		// Called from the base constructor, so this must not depend on any field that is set in
		// this class.
		treeLabelFormat = MessageFormatResources.DMTModeSpecificProfilesModel;
	}
	
	/**
	 * Returns the fixed multiplier for the profile values.
	 * 
	 * @return value to multiple.
	 */
	public static double getValueToMultiple()
	{
		// Every caller gets the same multiplier, since the method is static and takes no profile
		// or element into account.
		return -0.5;
	}

	/**
	 * This Method is used to control the entries that can be chosen by the property mask parser, according to the Xts Mode.
	 *
	 * @param selectedModeProfile
	 * @return true if VDSL2, else false.
	 */
	public boolean canConfigureMask(DMTModeSpecProfilesSet.DMTModeSpecProfileEntry selectedModeProfile)
	{
		// Only the VDSL2 mode allows the mask to be configured. Any other mode returns false, and
		// a null mode would also return false here.
		if(DMTXTSMode.VDSL2.equals(selectedModeProfile.getXtsMode()))
		{
			return true;
		}
		return false;
	}

	@Override
	public void initAgents() 
	{
		// Adds the line specific profiles set after the template and mode specific sets that the
		// base class registers, so changes to it also reach this view.
		super.initAgents();
		addAgent(((MetaLightNE)getMetaLightNE()).getDMTLineSpecProfilesSet());
	}

}
