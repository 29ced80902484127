/*
 * Screen model for a single external clock that also registers the NE's clock object as an agent.
 * It can then tell whether this clock is the primary or secondary timing source, and whether that
 * source is currently selected. Loopback and enabled state are read straight from the external
 * clock. The title arguments put the clock's AID before the active SDU AID, node configuration and
 * TID.
 */
package com.talnoTec.pcgui.model.config;

import com.talnoTec.metalight.Clock;
import com.talnoTec.metalight.Connection;
import com.talnoTec.metalight.ExternalClock;
import com.talnoTec.metalight.MetaLightNE;
import com.talnoTec.mlenum.TimingReference;
import com.talnoTec.pcgui.ConfigViewTypeSpecifier;
import com.talnoTec.pcgui.MessageFormatResources;
import com.talnoTec.pcgui.VersionNetworkElement;
import com.talnoTec.pcgui.model.AlarmedScreenModel;

public class ExtClkModel extends AlarmedScreenModel{


	/*
	 *  Variables
	 */
	private ExternalClock ext_clock;
	/**
	 * Taken from the NE once in the constructor and used for every timing-reference lookup.
	 */
	private Clock clock;
	@SuppressWarnings("unused")
	private Connection conn;

	/*
	 * Constructor
	 */
	public ExtClkModel( ExternalClock ext_clock, VersionNetworkElement newNetworkElement){
		super(ConfigViewTypeSpecifier.EXTCLK, ext_clock, newNetworkElement);
		this.ext_clock = ext_clock;
		clock=((MetaLightNE)super.metaLightNE).getClock();
		
		// Both objects are registered, so the model tracks the clock's source settings as well as
		// the external clock itself.
		addAgent(clock);
		addAgent(ext_clock);
		treeLabelFormat=MessageFormatResources.ExtClkModel;
		
	}

	/*
	 * METHODS
	 */
	
	public Boolean getIsLoopback(){
		return ext_clock.getIsLoopback();
	}

	
	public TimingReference getTimingReference(){
		// The primary source is checked first, so a clock matching both sources is reported as
		// PRI; null means it is neither source.
		if (clock.getPrimarySource() == ext_clock.getAid())
		{
			return TimingReference.PRI;
		} 
		if (clock.getSecondarySource() == ext_clock.getAid())
		{
			return TimingReference.SEC;
		} 
		return null;
	}
	
	public boolean isTimingReferenceInUse() {
		// Passes whatever getTimingReference found, including null when the clock is not a timing
		// source.
		return (clock.isSelected(getTimingReference()));
	}
	
	public boolean isEnabled() {
		return ext_clock.isEnabled();
	}
	
	public Object[] getTreeLabelArgs(){
		return new Object[]{getAid()};
	}
	
	public Object[] getTitleLabelArgs(){
		return new Object[]{getAid(), ((MetaLightNE)metaLightNE).getActiveSDU().getAid(), 
				metaLightNE.getISystemParams().getNodeConfig(), 
				super.metaLightNE.getTID()};
	}
	
}
