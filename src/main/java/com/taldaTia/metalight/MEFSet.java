/*
 * Groups the NE's bandwidth-profile, EVC, service and rule sets, creating each one only when the
 * NE supports its item at construction. refresh refreshes every existing sub-set and then always
 * marks the entity changed and fires events. DBCHG messages naming any of those four modifiers,
 * agent changes and QoS initialisation all lead into a full refresh. The getters return null for
 * sub-sets that were not built.
 */
package com.taldaTia.metalight;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Autonomous;
import com.dalmetro.metalight.IBWProfileSet;
import com.dalmetro.metalight.IEVCSet;
import com.dalmetro.metalight.IMEFSet;
import com.dalmetro.metalight.IRuleSet;
import com.dalmetro.metalight.IServiceSet;
import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.metalight.event.AgentChangeListener;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.version.SupportItem;
import com.taldaTia.formatter.properties.LogProperty;

public class MEFSet extends AgentEntity implements IMEFSet, AgentChangeListener
{

	/**
	 * Kept as a MetaLightNE so that the sub-set constructors receive the concrete NE type.
	 */
	private MetaLightNE metalightNe;

	private IEVCSet evcSet;

	private IServiceSet serviceSet;

	private IRuleSet ruleSet;

	private IBWProfileSet bwProfilesSet;

	/**
	 * CTor.
	 * 
	 * @param ne
	 *            the MetaLight instance which 'owns' this data. the MEFset.
	 * 
	 */
	public MEFSet(MetaLightNE ne)
	{
		super(ne);
		this.metalightNe = ne;
		// Support is checked only here, so a sub-set missing at construction stays null for the
		// life of this object.
		if (ne.isSupported(SupportItem.BW_PROFILE))
		{
			bwProfilesSet = new BWProfileSet(metalightNe);
		}

		if (ne.isSupported(SupportItem.EVC))
		{
			evcSet = new EVCSet(metalightNe);
		}
		if (ne.isSupported(SupportItem.SERVICE))
		{
			serviceSet = new ServiceSet(metalightNe);
		}
		// Either rule support item is enough to build the rule set.
		if (ne.isSupported(SupportItem.RULE) || ne.isSupported(SupportItem.RULE_EXTENDED))
		{
			ruleSet = new RuleSet(metalightNe);
		}

	}

	public void handleDBCHG(TL1Autonomous msg)
	{
		// Uses the same case-insensitive, index-above-zero match as the log DBCHG handler. A hit
		// on any of the four modifiers refreshes everything, since no aid is taken from the
		// message.
		if (
				(msg.getLine().getPropertyValue(LogProperty.DBCHG_COMMAND).toString().toUpperCase().indexOf(CommandModifier.EVC.toString().toUpperCase()) > 0) ||
				(msg.getLine().getPropertyValue(LogProperty.DBCHG_COMMAND).toString().toUpperCase().indexOf(CommandModifier.BWPROFILE.toString().toUpperCase()) > 0) ||
				(msg.getLine().getPropertyValue(LogProperty.DBCHG_COMMAND).toString().toUpperCase().indexOf(CommandModifier.SERVICE.toString().toUpperCase()) > 0) ||
				(msg.getLine().getPropertyValue(LogProperty.DBCHG_COMMAND).toString().toUpperCase().indexOf(CommandModifier.RULE.toString().toUpperCase()) > 0))
		{
			refresh();
		}
	}

	public void refresh()
	{

		// Refreshes services, rules, EVCs and then bandwidth profiles, skipping any sub-set that
		// was not built.
		if (serviceSet != null)
			serviceSet.refresh();
		if (ruleSet != null)
			ruleSet.refresh();
		if (evcSet != null)
			evcSet.refresh();
		if (bwProfilesSet != null)
			bwProfilesSet.refresh();

		// Marked changed unconditionally, so listeners are notified on every refresh, even when no
		// sub-set data changed.
		entityChanged = true;
		super.manageEvents();

	}



	public void agentChanged(AgentChangeEvent e)
	{
		// No thread hop is made here; refresh runs on whatever thread delivers the event.
		refresh(); // take care, refresh the objects
	}

	/*
	 * @see com.dalmetro.metalight.IMEFSet#setQosToDefault()
	 */
	public void setQosToDefault()
	{

		// The finally block refreshes even when executeCommand throws, and the exception still
		// propagates after the refresh.
		try
		{
			MetaLightCommand cmd = new MetaLightCommand(CommandVerb.INIT,
					CommandModifier.QOS);
			getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
		}
		finally
		{
			refresh();
		}
	}

	/**
	 * return the 'bw-profile's' set belong to the NE agent.
	 * 
	 * @return the bw-profile set, or null when not supported
	 */
	public IBWProfileSet getBWProfileSet()
	{
		return bwProfilesSet;
	}

	/**
	 * return the EVCSet* implementing interface
	 */
	public IEVCSet getEVCSet()
	{

		return evcSet;
	}

	/**
	 * return ServiceSet.
	 */
	public IServiceSet getServiceSet()
	{

		return serviceSet;
	}

	/**
	 * returns RuleSet.
	 */
	public IRuleSet getRuleSet()
	{
		return ruleSet;
	}

	/*
	 * @see com.dalmetro.metalight.IMEFSet#isNESeupportService()
	 */
	public boolean isNESeupportService()
	{

		// Read from the NE at call time, not from whether the service set was built.
		return ne.isSupported(SupportItem.SERVICE);
	}

	/*
	 * @see com.dalmetro.metalight.IMEFSet#isNESeupportRules()
	 */
	public boolean isNESeupportRules()
	{
		// Same condition the constructor uses to build the rule set.
		return (ne.isSupported(SupportItem.RULE))
				|| (ne.isSupported(SupportItem.RULE_EXTENDED));
	}

	/*
	 * @see com.dalmetro.metalight.IMEFSet#isNESeupportBWProfiles()
	 */
	public boolean isNESeupportBWProfiles()
	{
		return ne.isSupported(SupportItem.BW_PROFILE);
	}

	/*
	 * @see com.dalmetro.metalight.IMEFSet#isNESeupportEVC()
	 */
	public boolean isNESeupportEVC()
	{
		return ne.isSupported(SupportItem.EVC);
	}

	/*
	 * see AgentEntity
	 */
	public void destroy()
	{
		// Goes through the getters so that sub-sets never built for this NE are skipped.
		if (getBWProfileSet() != null)
			getBWProfileSet().destroy();
		if (getRuleSet() != null)
			getRuleSet().destroy();
		if (getServiceSet() != null)
			getServiceSet().destroy();
		if (getEVCSet() != null)
			getEVCSet().destroy();
	}

}
