package com.talnoTec.pcgui.model;

import com.dalmetro.utils.groupOperations.IMetaLightNE;
import com.dalmetro.utils.groupOperations.IMultiDialogModel;
import com.talnoTec.metalight.MetaLightNE;
import com.talnoTec.pcgui.view.ConfigView;

/**
 * Dialog model for one network element, identified by key and TID, that holds both the concrete
 * MetaLightNE and the interface-typed NE.
 */
@SuppressWarnings("static-access")
public class MultiNeDialogModel extends DialogModel implements IMultiDialogModel
{
	protected boolean isEditable;
	protected String neKey;
	protected String neTid;
	protected MetaLightNE metaLightNE;
	protected IMetaLightNE iMetaLightNE;

	public MultiNeDialogModel()
	{

	}
	
	public void setNEKey(String key)
	{
		neKey = key;
	}
	
	public String getNEKey()
	{
		return neKey;
	}
	
	public void setNETid(String tid)
	{
		neTid = tid;
	}
	
	public String getNETid()
	{
		return neTid;
	}

	/**
	 * Takes the NE from the view's screen model before the base init runs, so it is set while the
	 * base class initialises.
	 */
	public void initFromView(ConfigView view)
	{

		ConfigScreenModel model = view.getModel();
		metaLightNE = (MetaLightNE) model.getMetaLightNE();
		super.initFromView(view);

	}
	
	/** performs the edit; always succeeds */
	public boolean performEdit()
	{
		return true;
	}

	/** initializes the new IMetaLightNE and performs an edit stage */
	public void initAndPerformEdit(IMetaLightNE newMetaLightNE)
	{
		// The argument must be a MetaLightNE, or the cast throws ClassCastException. This path
		// sets only metaLightNE, not iMetaLightNE.
		metaLightNE = (MetaLightNE) newMetaLightNE;
		
		performEdit();
	}

	/** returns the title parameters*/
	public Object[] getTitleParams()
	{
		return super.getTitleParams();
	}

	/** returns true if the dialog is in edit mode*/
	public boolean isEdit()
	{
		return isEditable;
	}
	
	/** sets if the dialog is in edit mode*/
	public void setIsEdit(boolean isEdit)
	{
		isEditable = isEdit;
	}

	/** returns the MetaLightNE */
	public MetaLightNE getMetaLightNE()
	{
		
		return metaLightNE;
	}

	public void delete(IMetaLightNE newMetaLightNE)
	{
		
		
	}

	/**
	 * Always true, regardless of the isEditable field set through setIsEdit.
	 */
	@Override
	public boolean isEditable()
	{
		
		return true;
	}

	@Override
	public void initAndPerformEditIMetalighNE(IMetaLightNE newMetaLightNE)
	{
		// Sets only iMetaLightNE, leaving metaLightNE unchanged.
		iMetaLightNE = newMetaLightNE;
		performEdit();
		
	}

	@Override
	public IMetaLightNE getIMetaLightNE()
	{
		
		return  iMetaLightNE;
	}
}
