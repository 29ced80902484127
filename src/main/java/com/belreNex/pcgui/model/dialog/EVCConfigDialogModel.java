/*
 * Backs the dialog that creates or edits an EVC entry. initFromView keeps the EVC selected in the
 * EVCView, and the getters read its aid and id. The setters collect new values, which performEdit
 * passes to the NE's EVC set together with isEdit().
 */
package com.belreNex.pcgui.model.dialog;

import com.dalmetro.metalight.IAgentEntity;
import com.belreNex.metalight.EVC;
import com.belreNex.metalight.MetaLightNE;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.view.ConfigView;
import com.belreNex.pcgui.view.config.EVCView;

public class EVCConfigDialogModel extends DialogModel
{
	protected String evcAid;
	protected String evcId;
	protected EVC modelEvc;
	@Override
	public boolean needsInitialization()
	{
		return true;
	}
	@Override
	public void initFromView(ConfigView view)
	{
		// The EVC is taken only when something is selected; otherwise modelEvc keeps its previous
		// value.
		if(((EVCView)view).getSelectedEntities() != null && ((EVCView)view).getSelectedEntities().length > 0)
		{
			modelEvc = ((EVCView)view).getSelectedEVC();
		}
		super.initFromView(view);	
	}
	@Override
	public boolean performEdit()
	{
		// Sends the values stored by the setters, with isEdit() telling the EVC set whether this
		// is an edit.
		ne.getMEFSet().getEVCSet().updateEVC(evcAid,evcId,isEdit());
		return true;
	}
	@Override
	public Object[] getTitleParams()
	{
		return new Object[] { ne.getSystemParams().getNodeConfig(), "" };
	}
	
	public void setEVCAid(String newValue)
	{
		evcAid = newValue;
	}
	
	public void setEvcId(String newValue)
	{
		evcId = newValue;
	}
	
	/**
	 * Reads the selected EVC, not the value stored by setEVCAid.
	 */
	public String getEvcAid()
	{
		return modelEvc.getEvcAid();
	}
	
	public String getEvcId()
	{
		return modelEvc.getEvcId();
	}
	
	@Override
	public MetaLightNE getMetaLightNE()
	{
		return ne;
	}
	
	public IAgentEntity[] getEVC()
	{
		return ne.getMEFSet().getEVCSet().getEntities();
	}
}
