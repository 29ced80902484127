package com.belreNex.pcgui.model.config;

import com.belreNex.metalight.CESClock;
import com.belreNex.metalight.ExternalClock;
import com.belreNex.metalight.MetaLightNE;
import com.belreNex.mlenum.SSMQLevel;
import com.belreNex.mlenum.TimingReference;
import com.belreNex.pcgui.ConfigViewTypeSpecifier;
import com.belreNex.pcgui.MessageFormatResources;
import com.belreNex.pcgui.VersionNetworkElement;
import com.belreNex.pcgui.model.AlarmedScreenModel;

/**
 * A data model for the CES External clock configuration screen.<br>
 */
public class CESExtClkModel extends AlarmedScreenModel {
	
	private ExternalClock ext_clock;
	private CESClock clock;
	
	/**
	 * @param newMetaLightNE
	 */
	public CESExtClkModel(ExternalClock ext_clock, 
			VersionNetworkElement newNetworkElement) {
		super(ConfigViewTypeSpecifier.CESEXTCLK, ext_clock, newNetworkElement);
		
		this.ext_clock = ext_clock;
		clock = ((MetaLightNE) metaLightNE).getCesClock();
		// Both the shared CES clock and this external clock are agents, so changes to either reach
		// this model.
		addAgent(clock);
		addAgent(ext_clock);
		
		treeLabelFormat = MessageFormatResources.CESExtClkModel;
	}
	
	
	/**
	 * Gets the Loopback state of the External Clock
	 * @return True if the the Loopback is enabled
	 */
	public Boolean getIsLoopback() {
		return ext_clock.getIsLoopback();
	}

	/**
	 * Gets the Timing Reference of the External Clock
	 * @return PRI or SEC accordingly
	 */
	public TimingReference getTimingReference() {
		// Aids are compared with ==, so a match needs the same instance the clock holds as its
		// source, not an equal value.
		if (clock.getPrimarySource() == ext_clock.getAid()) {
			return TimingReference.PRI;
		} else if (clock.getSecondarySource() == ext_clock.getAid()) {
			return TimingReference.SEC;
		} 
		
		// Null means this clock is neither the primary nor the secondary source; callers must
		// allow for it.
		return null;
	}

	/**
	 * Gets the state of the Timing Reference
	 * @return True is the Reference is in use
	 */
	public boolean isTimingReferenceInUse() {
		// Passes the result of getTimingReference, which may be null when the clock is not a
		// source.
		return clock.isSelected(getTimingReference());
	}
	
	/**
	 * Gets the state of the External Clock input
	 * @return
	 */
	public boolean isEnabled() {
		return ext_clock.isEnabled();
	}
	
	/**
	 * Gets the Quality Level that the External Clock is receiving from the customer
	 * @return
	 */
	public SSMQLevel getSsmQL() {
		return ext_clock.getSsmQL();
	}
	
	public Object[] getTreeLabelArgs() {
		return new Object[] { this.getAid(),
				metaLightNE.getISystemParams().getNodeConfig(), metaLightNE.getTID() };
	}

	/**
	 * @see com.belreNex.pcgui.model.ConfigScreenModel#getTitleLabelArgs ()
	 */
	public Object[] getTitleLabelArgs() {
		// The first aid index picks the second title argument: index 1 gives "3", any other index
		// gives "4".
		if (getAid().getIndexes()[0] == 1)
			return new Object[] { getAid(), "3" };
		else 
			return new Object[] { getAid(), "4" };
	}
}
