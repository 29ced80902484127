/*
 * Edits the CWMP settings of a network element. Every getter and setter delegates to the element's
 * communication object, so the setters only change the values held there, and updateCwmp is called
 * only from performEdit. For group operations, initAndPerformEdit points the model at the given
 * element and applies the edit to it, while delete and the other init variant do nothing.
 */
package com.talnoTec.pcgui.model.dialog;

import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.utils.groupOperations.IMetaLightNE;
import com.dalmetro.utils.groupOperations.IMultiDialogModel;
import com.talnoTec.metalight.MetaLightNE;
import com.talnoTec.mlenum.CwmpAcsUrlMethod;
import com.talnoTec.mlenum.CwmpState;
import com.talnoTec.pcgui.model.DialogModel;

import java.util.Date;

public class CWMPConfigDialogModel extends DialogModel implements IMultiDialogModel{
	
	public BoolYN getCwmpEnabled()
    {
    	return ne.getCommunication().getCwmpEnabled();
    }
    
    public void setCwmpEnabled(BoolYN cwmpEnabled) 
    { 
    	ne.getCommunication().setCwmpEnabled(cwmpEnabled);
    }
    
    public CwmpAcsUrlMethod getCwmpAcsUrlMethod()
    {
    	return ne.getCommunication().getCwmpAcsUrlMethod();
    }
    
    public void setCwmpAcsUrlMethod(CwmpAcsUrlMethod cwmpAcsUrlMethod) 
    { 
    	 ne.getCommunication().setCwmpAcsUrlMethod(cwmpAcsUrlMethod);
    }
	
    public String getCwmpAcsUrl()
    {
    	return ne.getCommunication().getCwmpAcsUrl();
    }
    
	public void setCwmpAcsUrl(String cwmpAcsUrl) 
	{
		ne.getCommunication().setCwmpAcsUrl(cwmpAcsUrl);
	}
    
    public String getCwmpSecret()
    {
    	return ne.getCommunication().getCwmpSecret();
    }
    
	public void setCwmpSecret(String cwmpSecret) 
	{
		ne.getCommunication().setCwmpSecret(cwmpSecret);
	}

	public Integer getCwmpInformInterval()
	{
		return ne.getCommunication().getCwmpInformInterval();
	}
    
	public void setCwmpInformInterval(Integer cwmpInformInterval)
	{
		ne.getCommunication().setCwmpInformInterval(cwmpInformInterval);
	}

	public CwmpState getCwmpStatus()
	{
		return ne.getCommunication().getCwmpStatus();
	}
	
	public Date getCwmpLastComplete()
	{
		return ne.getCommunication().getCwmpLastComplete();	 
	}  
	
	@Override
	public boolean performEdit() {
		ne.getCommunication().updateCwmp();
		return true;
	}
	
    @Override
	public Object[] getTitleParams() {
	    // The title shows the node configuration followed by the TID.
	    return new Object[]{ne.getSystemParams().getNodeConfig(),  ne.getTID()};
	}
	@Override
	public void delete(IMetaLightNE metaLightNE) {
	// not implemented
		
	}
	@Override
	public void initAndPerformEditIMetalighNE(IMetaLightNE metaLightNE) {
	// not implemented
		
	}

	@Override
	public void initAndPerformEdit(IMetaLightNE metaLightNE) {
		// If the element is not a MetaLightNE, ne is left unchanged and performEdit updates the
		// element already held.
		if(metaLightNE instanceof MetaLightNE) {
			ne = (MetaLightNE)metaLightNE;
		}
		performEdit();	
	}
	
}
