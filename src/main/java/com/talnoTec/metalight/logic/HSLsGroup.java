/*
 * Groups HSL port entities of one network element so a TL1 INIT command and its cancel can be sent
 * to all of them at once. Setters stage HSL properties on one command object kept for the group;
 * init addresses it to every entity's AID and sends it, and cancelInit sends CANC-INIT to the same
 * AIDs. Both end by calling refresh, which retrieves the group's current data and writes each
 * response line back into the matching COHSL entity. The MLP counters count enabled MLPs on this
 * element and on its pair peer.
 */
package com.talnoTec.metalight.logic;

import com.dalmetro.formatter.CLine;
import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.MLPAid;
import com.talnoTec.formatter.Property;
import com.talnoTec.formatter.properties.HSLProperty;
import com.talnoTec.metalight.COHSL;
import com.talnoTec.metalight.MLP;
import com.talnoTec.metalight.MetaLightNE;
import com.talnoTec.metalight.PortsGroup;
import com.talnoTec.mlenum.CKTType;
import com.talnoTec.mlenum.DRBLevel;

public class HSLsGroup extends PortsGroup
{
	/**
	 * Built once in the constructor and reused by every init call; nothing here clears it, so
	 * properties staged earlier are sent again by later init calls.
	 */
	MetaLightCommand cmd;
	
	public HSLsGroup(final MetaLightNE ne)
	{
		super(ne);
		cmd = new MetaLightCommand(CommandVerb.INIT);
	}
	/**
	 * Always returns null; removing a property is not handled for the group.
	 */
	public MetaLightCommand removeProperty(final IAgentEntity entity)
	{
		return null;
	}
	public void cancelInit()
	{
		try
		{
			final MetaLightCommand cmd1 = new MetaLightCommand(CommandVerb.CANC,CommandModifier.INIT);
			cmd1.setAID(getAids());
			// Any exception from the command still runs refresh in the finally block, then
			// propagates to the caller.
			ne.getInterface().executeCommand(cmd1.createTL1Command());
		}
		finally
		{
			refresh();
		}
	}
	/**
	 * Counts enabled MLPs on MLUs from getFirstIndexOfMLU() up to getMLUsCount(). MLP indices
	 * run from 1 to getMLPCount().
	 */
	public int getMLPsEnabled()
	{
		int ret = 0;
		int i = ne.getMLUsCount();
		while(i-- >= ne.getFirstIndexOfMLU())
		{
			int j = ne.getMLPCount();
			while( j-- > 0 ) 
			{
				if(( ( MLP ) ne.getEntity( MLPAid.MLP( i + 1, j + 1 ) ) ).isEnabled())
				{ret++;}
			}
		}
		return ret;
	}
		/**
		 * Returns -1 when the element has no pair peer, so callers can tell that apart from a
		 * count of 0.
		 */
		public int getPeerMLPsEnabled()
		{
			int ret = 0;
			if(ne.getPair().getPeer() == null)
			{
				return -1;
			}
			int i = ne.getPair().getPeer().getMLUsCount();
			while(i-- > ne.getPair().getPeer().getFirstIndexOfMLU())
			{
				int j = 32;
				while( j-- > 0) 
				{
					if(( ( MLP ) ne.getPair().getPeer().getEntity( MLPAid.MLP( i, j + 1 ) ) ).isEnabled())
					{ret++;}
				}
			}
			return ret;
		}
	/**
	 * Sends RTRV for all group AIDs and matches each response line to an entity through the line's
	 * ENTITY_VER value; lines without a matching COHSL are skipped. Every exception is swallowed,
	 * so a failed refresh never hides the outcome of init or cancelInit.
	 */
	private void refresh()
	{
	try{
			final MetaLightCommand cmd1 = new MetaLightCommand(CommandVerb.RTRV);
			cmd1.setAID(getAids());
			final CLine resp[] = ne.getInterface().executeCommand(cmd1.createTL1Command()).getLines();
			for(final CLine line:resp)
			{
				final CAid aid = (CAid)line.getPropertyValue(Property.ENTITY_VER);
				final COHSL cohsl = (COHSL) getMetaLightNE().getEntity(aid);
				if(cohsl != null)
				{
					line.applyProperties(cohsl, cohsl.getProperties());
				}
			}
		}
		catch(Exception e) {}
	}
	
	public void init()
	{
		try
		{
			cmd.setAID(getAids());
			ne.getInterface().executeCommand(cmd.createTL1Command());
		}
		finally
		{
			refresh();
		}
	}
	/**
	 * Builds a fresh array in entity order; an empty group yields an empty AID list.
	 */
	public CAid[] getAids()
	{
		final CAid[] aids = new CAid[entities.length];
		for(int i=0; i<aids.length; ++i)
		{
			aids[i] = entities[i].getAid();
		}
		return aids;
	}
	/**
	 * Uses the first entity only, so an empty group throws ArrayIndexOutOfBoundsException.
	 */
	public CAid getAid()
	{
		return entities[0].getAid();
	}
	public MetaLightNE getMetaLightNE()
	{
		return ne;
	}



	/**
	 * Each setter ignores a null argument, which leaves any value staged earlier on the command in
	 * place.
	 */
	public void setAllowErates(final BoolYN allowErates)
	{
		if(allowErates != null)
		{
			cmd.setProperty(HSLProperty.ALLOWERATES, allowErates);
		}
	}
	public void setMaxPbo(final Integer maxpbo)
	{
		if(maxpbo != null)
		{
			cmd.setProperty(HSLProperty.MAXPBO, maxpbo);
		}
	}
	public void setMinPbo(final Integer minpbo)
	{
		if(minpbo != null)
		{
			cmd.setProperty(HSLProperty.MINPBO, minpbo);
		}
	}
	public void setBWTarget(final Integer bw)
	{
		if(bw != null)
		{
			cmd.setProperty(HSLProperty.BWTARGET, bw);
		}
	}
	public void setSpectralMode(final String mode)
	{
		if(mode != null)
		{
			cmd.setProperty(HSLProperty.SMODE, mode);
		}
	}
	public void setForceRate(final Integer rate)
	{
		if(rate != null)
		{
			cmd.setProperty(HSLProperty.FORCERATE, rate);
		}
	}
	public void setSnrMarginReq(final Integer snr)
	{
		if(snr != null)
		{
			cmd.setProperty(HSLProperty.SNRMREQ, snr);
		}
	}
	public void setSf(final BoolYN sf) 
	{
		if(sf != null) {
			cmd.setProperty(HSLProperty.SF, sf);
		}
	}
	public void setRateadjust(final BoolYN rateadjust) 
	{
		if(rateadjust != null) {
			cmd.setProperty(HSLProperty.RATEADJUST, rateadjust);
		}
	}	
	
    public void setDrbLvl(final DRBLevel drbLvl)
    {
        if( drbLvl != null )
        {
            cmd.setProperty( HSLProperty.DRBLVL, drbLvl );
        }
    }
    public void setCktType(final CKTType type) 
    {
        if( type != null )
        {
            cmd.setProperty( HSLProperty.CKTTYPE, type );
        }
    }
}
