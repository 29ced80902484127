/*
 * Holds a network element's clock timing state: the primary and secondary source aids, their OK
 * flags, the lock state and the selected reference. These live in protected fields that subclasses
 * fill. Getters turn the BoolYN flags into Boolean, giving null while a flag is unset. An aid
 * counts as the clock source in use when getReferenceType maps it to PRI or SEC and that reference
 * equals the selected one. Refresh uses RTRV CLK and updates use SET CLK.
 */
package com.belreNex.metalight;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.metalight.IClock;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.belreNex.mlenum.Aid;
import com.belreNex.mlenum.TimingReference;

public abstract class Clock extends ConfigurableAgentEntity implements
		IClock {

	protected Aid primary;

	protected Aid secondary;

	protected BoolYN priOK;

	protected BoolYN secOK;

	protected TimingReference selected;

	protected BoolYN clkLock;

	protected Clock(MetaLightNE iNE) {
		super(null, iNE);
	}

	public Aid getPrimarySource() {
		return primary;
	}

	public Aid getSecondarySource() {
		return secondary;
	}

	public Boolean getPrimaryOK() {
		return priOK == null ? null : priOK.toBoolean();
	}

	public Boolean getSecondaryOK() {
		return secOK == null ? null : secOK.toBoolean();
	}

	public Boolean getClkLock() {
		return clkLock == null ? null : clkLock.toBoolean();
	}

	public TimingReference getSelected() {
		return selected;
	}
	
	/**
	 * Gives false while no reference is selected.
	 */
	public boolean isSelected(TimingReference reference) {
		return getSelected() != null && getSelected().equals(reference);
	}
	
	public TimingReference getReferenceType(CAid iAid) {
		// Primary is checked first, so an aid equal to both sources maps to PRI. A source that is
		// still null matches no aid, and an aid matching neither gives null.
		return primary != null && primary.equals(iAid) ? TimingReference.PRI : (secondary != null && secondary
				.equals(iAid) ? TimingReference.SEC : null);
	}

	protected MetaLightCommand getRefreshCommand() {
		return new MetaLightCommand(CommandVerb.RTRV, CommandModifier.CLK);
	}

	protected MetaLightCommand getUpdateCommand() {
		return new MetaLightCommand(CommandVerb.SET, CommandModifier.CLK);
	}
        
    /**
     * An aid matching neither source maps to null and so gives false. An aid equal to the
     * secondary source gives true only while SEC is selected.
     */
    public boolean isAidClockSource(Aid aid) {
        return this.isSelected(this.getReferenceType(aid));
    }
}
