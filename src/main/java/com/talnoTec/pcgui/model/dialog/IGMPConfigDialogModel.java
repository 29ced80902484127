/*
 * Edits the network element's IGMP settings. Every getter and setter fetches the IGMP object from
 * the network element on each call instead of keeping a reference, and the setters write straight
 * to that object. performEdit then calls doEditIGMP on the same object to apply the values, so the
 * setters come first and performEdit comes last.
 */
package com.talnoTec.pcgui.model.dialog;

import com.dalmetro.mlenum.BoolYN;
import com.talnoTec.pcgui.model.DialogModel;

public class IGMPConfigDialogModel extends DialogModel
{
    public IGMPConfigDialogModel()
    {
    }
        
    public BoolYN getEnable()
    {
    	return getMetaLightNE().getIGMP().getEnable();
    }
    
    public BoolYN getAllowQuery()
    {
    	return getMetaLightNE().getIGMP().getAllowQuery();
    }
    
    public Integer getOutputCos()
    {
    	return getMetaLightNE().getIGMP().getOutputCos();
    }
    
    public Integer getQueryMaxResponse()
    {
    	return getMetaLightNE().getIGMP().getQueryMaxResponse();
    }
    
    public Integer getQueryInterval()
    {
    	return getMetaLightNE().getIGMP().getQueryInterval();
    }

    public Integer getRobustness()
    {
    	return getMetaLightNE().getIGMP().getRobustness();
    }
    
    /**
     * Writes to the network element's IGMP object at once; this model buffers nothing.
     */
    public void setEnable(BoolYN enable)
    {
    	getMetaLightNE().getIGMP().setEnable(enable);
    }
    
    public void setAllowQuery(BoolYN allowQuery)
    {
    	getMetaLightNE().getIGMP().setAllowQuery(allowQuery);
    }
    
    public void setOutputCos(Integer outputCos)
    {
    	getMetaLightNE().getIGMP().setOutputCos(outputCos);
    }
    
    public void setQueryMaxResponse(Integer queryMaxResponse)
    {
    	getMetaLightNE().getIGMP().setQueryMaxResponse(queryMaxResponse);
    }
    
    public void setQueryInterval(Integer queryInterval)
    {
    	getMetaLightNE().getIGMP().setQueryInterval(queryInterval);
    }
    
    public void setRobustness(Integer robustness)
    {
    	getMetaLightNE().getIGMP().setRobustness(robustness);
    }

	@Override
	public boolean performEdit()
	{
		// Returns true once doEditIGMP returns, whatever that call did.
		getMetaLightNE().getIGMP().doEditIGMP();
		return true;
	}
}
