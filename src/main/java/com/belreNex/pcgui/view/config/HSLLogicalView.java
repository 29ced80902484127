/*
 * Abstract base for HSL logical views: it enables the second-element panel only when its list
 * holds more than one item, and returns the model's network element.
 */
package com.belreNex.pcgui.view.config;

import com.dalmetro.utils.groupOperations.IMetaLightNE;
import com.belreNex.pcgui.ConfigViewTypeSpecifier;

public abstract class HSLLogicalView extends LogicalView
{

	public HSLLogicalView(ConfigViewTypeSpecifier viewType)
	{
		super(viewType);
	}

    @Override
    protected void setEnableComponents()
    {
    	logicalViewPanel.setPanelN2GreyOut(
    			logicalViewPanel.getPanelNe2().getComboBoxNE().getItemCount() > 1, 
    			false, 
    			false);
    }

    @Override
    public IMetaLightNE getMetaLightNE()
    {
        return model.getMetaLightNE();
    }

}
