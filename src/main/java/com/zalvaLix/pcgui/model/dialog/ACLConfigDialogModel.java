/*
 * Stages an on/off ACL flag and writes it to an element's ACL. In the dialog path, initFromView
 * binds the ACL of the view's element, setACLEnabled stages the flag and performEdit applies it.
 * In the group path, one of the two initAndPerformEdit methods rebinds the ACL to each passed
 * element and runs performEdit with the flag staged earlier, so one model instance applies the
 * same value to many elements.
 */
package com.zalvaLix.pcgui.model.dialog;

import com.dalmetro.metalight.IACL;
import com.dalmetro.utils.groupOperations.IMetaLightNE;
import com.dalmetro.utils.groupOperations.IMultiDialogModel;
import com.zalvaLix.metalight.MetaLightNE;
import com.zalvaLix.pcgui.model.DialogModel;
import com.zalvaLix.pcgui.view.ConfigView;

/**
 * Dialog model that switches ACL enforcement on or off for a single element or for a group of
 * elements.
 */
public class ACLConfigDialogModel  extends DialogModel implements IMultiDialogModel
{
	
	// data to edit
	private transient IACL acl;
	/**
	 * Shared by every element a group run edits, because neither initAndPerformEdit method resets
	 * it.
	 */
	private transient boolean aclEnabled;

	protected IMetaLightNE iMetaLightNE;

	
	/**
	 * Default Constructor
	 */
	public ACLConfigDialogModel() 
	{
	}
	
	@Override
	public void initFromView(ConfigView view) 
	{
		super.initFromView(view);
		// Binds the ACL that performEdit writes to; performEdit throws NullPointerException if
		// neither this nor a group init has bound acl first.
		acl = ne.getACL();
	}

	/**
	 * Reads the live state from the element, not the value staged by setACLEnabled.
	 */
	public boolean getACLEnabled()
	{
		return ne.getACL().isEnabled();
	}
		
	public void setACLEnabled(boolean enabled)
	{
		// Only staged here; nothing reaches the agent until performEdit runs.
		aclEnabled = enabled; 
	}

	@Override
	public boolean performEdit() 
	{
		// Applies the staged flag, which stays false unless setACLEnabled was called first.
		acl.setEnabled(aclEnabled);
		// Runs after setEnabled, so the agent update carries the new flag.
		acl.updateAgent();
		return true;
	}

	@Override
	public Object[] getTitleParams() 
	{
		return new Object[] {
				ne.getSystemParams().getNodeConfig(),
				ne.getTID() }; 
	}

	@Override
	public void delete(IMetaLightNE metaLightNE) {
		
	}

	@Override
	public void initAndPerformEdit(IMetaLightNE metaLightNE) {
		// ne is only replaced for MetaLightNE instances; the ACL is taken from the passed element
		// in every case.
		if(metaLightNE instanceof MetaLightNE){
			ne = ((MetaLightNE)metaLightNE);
		}
		acl = metaLightNE.getIACL();
		performEdit();
	}

	@Override
	public void initAndPerformEditIMetalighNE(IMetaLightNE metaLightNE) {
		// acl is taken from the passed element, so the edit goes to its ACL.
		iMetaLightNE = metaLightNE;
		acl = metaLightNE.getIACL();
		performEdit();
	}
}
