/*
 * Base for NE and chassis clock entities, holding the primary and secondary timing sources, their
 * status flags, the lock flag and the selected reference. Subclasses fill the protected fields,
 * which are read with rtrv-clk and written with set-clk. The getters turn BoolYN into Boolean and
 * return null while a flag is unset. getReferenceType maps an aid to PRI or SEC, and
 * isAidClockSource tests that against the selected reference.
 */
package com.zalvaLix.metalight;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.metalight.IClock;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.zalvaLix.mlenum.Aid;
import com.zalvaLix.mlenum.TimingReference;

/**
 * Abstract Clock: The base class for NE/Chassis Clock
 *
 */
public abstract class Clock extends ConfigurableAgentEntity implements IClock {

    protected Aid primary;
    protected Aid secondary;
    protected BoolYN priOK;
    protected BoolYN secOK;
    protected TimingReference selected;
    protected BoolYN clkLock;
    
    protected Clock(final MetaLightNE ne) {
        // A clock has no aid of its own, so null is passed.
        super(null/* no aid */, ne);
    }
    
    
    /**
     * @return the primary
     */

    public Aid getPrimarySource() {
        return primary;
    }
    
    
    /**
     * @return the secondary
     */

    public Aid getSecondarySource() {
        return secondary;
    }
    
    
    /**
     * @return the priOK
     */

    public Boolean getPrimaryOK() {
        // Returns null, not false, when the flag has not been read.
        return (priOK == null) ? null : priOK.toBoolean();
    }

    /**
     * @return the secOK
     */

    public Boolean getSecondaryOK() {
        return (secOK == null) ? null : secOK.toBoolean();
    }

    
   
 
    
    /**
     * @return the clkLock
     */

    public Boolean getClkLock() {
        
        return (clkLock == null) ? null : clkLock.toBoolean();
    }
    
    

    /**
     * @return the selected
     */
    @Override
    public TimingReference getSelected() {
	
        return selected;
    }
    
    
    /**
     * False while no reference is selected.
     */
    public boolean isSelected(final TimingReference ref) {
        return ((getSelected() != null) && getSelected().equals(ref));
    }

    @Override
    public TimingReference getReferenceType(final CAid aid) {
        // A source that is still null matches no aid. An aid matching neither gives null.
        return (primary != null && primary.equals(aid)) ? TimingReference.PRI : (secondary != null && secondary.equals(aid)) ? TimingReference.SEC : null;
    }

    @Override
    protected MetaLightCommand getRefreshCommand() {
        // Refresh reads with RTRV and update writes with SET, both on the CLK modifier.
        final MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.CLK);
        return cmd;
    }

    @Override
    protected MetaLightCommand getUpdateCommand() {
        final MetaLightCommand cmd = new MetaLightCommand(CommandVerb.SET, CommandModifier.CLK);
        return cmd;
    }

    /**
     * Example: if aid equals primary and PRI is selected, the result is true. An aid matching
     * neither source gives null, so the result is false.
     */
    public boolean isAidClockSource(final Aid aid) {
        return isSelected(getReferenceType(aid));
    }
}
