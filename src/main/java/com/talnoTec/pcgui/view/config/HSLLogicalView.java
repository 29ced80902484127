/*
 * Abstract base for HSL views, adding an NE2 grey-out rule and an NE accessor through the model.
 */
package com.talnoTec.pcgui.view.config;

import com.dalmetro.utils.groupOperations.IMetaLightNE;
import com.talnoTec.pcgui.ConfigViewTypeSpecifier;

public abstract class HSLLogicalView extends LogicalView {

	public HSLLogicalView(ConfigViewTypeSpecifier configViewTypeSpecifier) {
		super(configViewTypeSpecifier);
	}
	
	@Override
	protected void setEnableComponents(){
		// First flag is true only when the NE2 combo has more than one entry.
		this.logicalViewPanel.setPanelN2GreyOut((this.logicalViewPanel.getPanelNe2().getComboBoxNE().getItemCount() > 1), 
				false, false);
	}
	
	
	@Override
	public IMetaLightNE getMetaLightNE() {
		return this.model.getMetaLightNE();
	}
}
