package com.talnoTec.metalight;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.metalight.IClock;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.talnoTec.mlenum.Aid;
import com.talnoTec.mlenum.TimingReference;

/**
 * Representation of the clock.<P>
 * 
 * @see ConfigurableAgentEntity
 */
public abstract class Clock extends ConfigurableAgentEntity implements IClock
{
/*
*===================================================================
* Variables
*===================================================================
*/
	protected Aid primary;
	/**
	 * Primary and secondary sources are filled by subclasses; getReferenceType needs primary and
	 * secondary set, or it throws NullPointerException.
	 */
	protected Aid secondary;
	protected BoolYN priOK;
	protected BoolYN secOK;
	protected TimingReference selected;
	protected BoolYN clkLock;

/*
*===================================================================
* Constructor
*===================================================================
*/
	/**
	 * Create a new Clock agent.
	 * @param ne MetaLight.
	 */
	protected Clock(MetaLightNE ne)
    {
    	// A clock has no AID of its own, so null is passed as the entity identifier.
    	super(null,ne);
    }


/*
*===================================================================
* Implementation of abstract methods
*===================================================================
*/

	/**
	 * Return the primary clock source.
	 */
	public Aid getPrimarySource()
	{
		return primary;
	}

	/**
	 * Return the secondary clock source.
	 */
	public Aid getSecondarySource()
	{
		return secondary;
	}

	/**
	 * Return whether the primary source is OK, or null if unknown.
	 */
	public Boolean getPrimaryOK()
	{
		// Null means the state was never reported, distinct from false.
		return priOK == null ? null : priOK.toBoolean();
	}

	/**
	 * Return whether the secondary source is OK, or null if unknown.
	 */
	public Boolean getSecondaryOK()
	{
		return secOK == null ? null : secOK.toBoolean();
	}

	/**
	 * Return whether the clock is locked, or null if unknown.
	 */
	public Boolean getClkLock()
	{
		return clkLock == null ? null : clkLock.toBoolean();
	}

    /**
     * See {@link IClock#getSelected()}.
     */
    @Override
    public TimingReference getSelected()
    {
    	return selected;
    }

    /**
     * Return true if the given reference is the selected one.
     */
    public boolean isSelected(TimingReference ref)
    {
    	return getSelected() != null && getSelected().equals(ref);
    }

    /**
     * See {@link IClock#getReferenceType(CAid)}.
     */
    @Override
    public TimingReference getReferenceType(CAid aid)
    {
    	// Primary is checked first, so an AID equal to both sources is reported as PRI. An AID
    	// matching neither gives null.
    	return primary != null && primary.equals(aid) ? TimingReference.PRI :
    		   secondary != null && secondary.equals(aid) ? TimingReference.SEC : null;
    }

    /**
     * Return the command used to retrieve the clock.
     */
    @Override
    protected MetaLightCommand getRefreshCommand()
    {
    	return new MetaLightCommand(CommandVerb.RTRV, CommandModifier.CLK);
    }

	/**
	 * Return the command used to set the clock.
	 */
    @Override
    protected MetaLightCommand getUpdateCommand()
    {
    	return new MetaLightCommand(CommandVerb.SET, CommandModifier.CLK);
    }


/*
*===================================================================
* Implementation of interface methods
*===================================================================
*/

	/**
	 * Return true if the given AID is the selected clock source.
	 */
	public boolean isAidClockSource(Aid aid)
	{
    	// An AID that is neither source maps to null, which isSelected treats as not selected.
    	return isSelected(getReferenceType(aid));
	}

}
