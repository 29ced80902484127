/*
 * Gives a read-only view of the parameters of one high speed link. initFromView takes the entity
 * behind the view's alarmed screen model as the link, and each getter then forwards to it. Any
 * getter called before initFromView therefore hits the unset field. performEdit changes nothing
 * and reports success. The title combines the link AID with a CPE AID built from the first index
 * of that AID.
 */
package com.talnoTec.pcgui.model.dialog;

import com.talnoTec.metalight.COHSL;
import com.talnoTec.mlenum.EQPTAid;
import com.talnoTec.mlenum.LengthUnit;
import com.talnoTec.mlenum.MaxRate;
import com.talnoTec.mlenum.SpectralMode;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.model.AlarmedScreenModel;
import com.talnoTec.pcgui.model.ConfigScreenModel;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.view.ConfigView;

import java.util.Date;

public class HSLParamsDialogModel extends DialogModel
{
    private COHSL hsl;
    
	@Override
	public void initFromView(ConfigView view)
	{
		super.initFromView(view);

        ConfigScreenModel model = view.getModel();
        // The view's model must be an AlarmedScreenModel whose entity is a COHSL; otherwise one of
        // the casts throws ClassCastException.
        hsl = (COHSL)((AlarmedScreenModel)model).getEntity();
	}
	
    public Integer getBWTarget()
    {   
        return hsl.getBWTarget();
    }
    
    public SpectralMode getSpectralMode()
    {  
        return hsl.getSpectralMode();
    }
    
    public Integer getForceRate()
    {
        return hsl.getForceRate();
    }
    
    public MaxRate getMLPRate()
    {   
        return hsl.getMLPRate();
    }
    
    public Integer getLinesRequired()
    {   
        return hsl.getLinesRequired();
    }
    
    public Integer getLinesProtRequired()
    {
        return hsl.getLinesProtRequired();        
    }
    
    public Integer getBWProtRequired()
    {  
        return hsl.getBWProtRequired();
    }
    
	public Integer getEquivalentWorkLength()
	{ 
	    return hsl.getEquivalentWorkLength();
	}
	
	public LengthUnit getEWLLengthUnit()
	{
	    return hsl.getEWLUnit();
	}
	
	public Integer getSnrMarginReq()
	{	   
	    return hsl.getSnrMarginReq();        
	}

	public Date getCalibDate()
	{	    
	    return hsl.getCalibDate();
	}
	
	@Override
	public boolean performEdit()
	{	    
		return true;
	}
    
	@Override
	public Object[] getTitleParams()
	{
	    // For example, a link AID whose first index is 2 gives the link AID, the localized unit
	    // label, and then the CPE AID for unit 2.
	    return new Object[]{hsl.getAid(),GlobalResources.getLocalString("CPEUnit"),EQPTAid.CPE(hsl.getAid().getIndexes()[0])};
	}
}
