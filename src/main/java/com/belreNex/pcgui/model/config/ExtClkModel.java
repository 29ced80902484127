/*
 * Wraps one external clock together with the node's system Clock, registering both as agents of
 * this model. The timing reference is derived by comparing the external clock's AID with the
 * Clock's primary and secondary sources. Whether that reference is in use is then asked of the
 * Clock. Label arguments combine the clock's AID with node-level identifiers.
 */
package com.belreNex.pcgui.model.config;

import com.belreNex.metalight.Clock;
import com.belreNex.metalight.Connection;
import com.belreNex.metalight.ExternalClock;
import com.belreNex.metalight.MetaLightNE;
import com.belreNex.mlenum.TimingReference;
import com.belreNex.pcgui.ConfigViewTypeSpecifier;
import com.belreNex.pcgui.MessageFormatResources;
import com.belreNex.pcgui.VersionNetworkElement;
import com.belreNex.pcgui.model.AlarmedScreenModel;

//****************************************************************************************
// Model that contains an External Clock entity for display
/**
* The <code>ExtClkModel</code> class is an AlarmedScreenModel extension that
 * acts as a wrapper for an external clock and provides all sorts of data and menu handling.
*/
public class ExtClkModel extends AlarmedScreenModel {
	
	private ExternalClock ext_clock;
	private Clock clock;
	private Connection conn;
	
	public ExtClkModel (ExternalClock ext_clock, VersionNetworkElement newNetworkElement) {
		super (ConfigViewTypeSpecifier.EXTCLK, ext_clock, newNetworkElement);
		this.ext_clock = ext_clock;
		// metaLightNE is set by the superclass constructor, so this lookup must follow the super
		// call.
		this.clock = ((MetaLightNE)metaLightNE).getClock();
		
		addAgent(clock);
		addAgent(ext_clock);

		treeLabelFormat = MessageFormatResources.ExtClkModel;
		
	}
	
	public Boolean getIsLoopback() {
		return ext_clock.getIsLoopback();
	}
	
	public TimingReference getTimingReference() {
		// The primary source is checked first, so if both sources match this clock the result is
		// PRI; if neither matches, null is returned.
		if (clock.getPrimarySource() ==ext_clock.getAid())
			return TimingReference.PRI;
		if (clock.getSecondarySource() ==ext_clock.getAid())
			return TimingReference.SEC;
		return null;
	}
	
	public boolean isTimingReferenceInUse(){
		// True when the Clock reports as selected the reference this external clock fills.
		return clock.isSelected(getTimingReference());
	}
	
	public boolean isEnabled() {
		return ext_clock.isEnabled();
	}
	
	public Object[] getTreeLabelArgs()
    {
		// The tree label carries only the AID, while the title adds the active SDU AID, node
		// configuration and TID, in that order.
		return new Object[] {
			getAid()};
	}
	  
	public Object[] getTitleLabelArgs()
    {
		return new Object[] {
			getAid(), 
			((MetaLightNE)metaLightNE).getActiveSDU().getAid(),
			metaLightNE.getISystemParams().getNodeConfig(), 
			metaLightNE.getTID()};
	}
	
	
}
