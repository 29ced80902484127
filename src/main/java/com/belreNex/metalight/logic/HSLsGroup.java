/*
 * Drives initialization of a group of HSL ports on one MetaLight NE over that NE's command
 * interface. A single INIT command is held for the group's life. The setters copy non-null values
 * into it, and init sends it for all the group's AIDs. Both init and cancelInit call refresh in a
 * finally block, which reads the HSLs back and applies the returned properties to the matching
 * COHSL entities, so local state is updated even when the command throws. The MLP counting methods
 * count enabled MLP entities on this NE and on its pair peer.
 */
package com.belreNex.metalight.logic;

import com.dalmetro.formatter.CLine;
import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.MLPAid;
import com.belreNex.formatter.Property;
import com.belreNex.formatter.properties100e.HSLProperty;
import com.belreNex.metalight.COHSL;
import com.belreNex.metalight.MLP;
import com.belreNex.metalight.MetaLightNE;
import com.belreNex.metalight.PortsGroup;
import com.belreNex.mlenum.CKTType;
import com.belreNex.mlenum.DRBLevel;

public class HSLsGroup extends PortsGroup {

	/**
	 * Shared by init and every setter. Properties set once stay in it for later init calls,
	 * because nothing here clears them.
	 */
	MetaLightCommand cmd;

	public HSLsGroup(MetaLightNE ne) {
		super(ne);
		cmd = new MetaLightCommand(CommandVerb.INIT);
	}

	public MetaLightCommand removeProperty(IAgentEntity e) {
		return null;
	}

	public void cancelInit() {
		try {
			// Builds a fresh CANC INIT command each time, so it carries none of the properties
			// gathered in the field cmd.
			MetaLightCommand cmd = new MetaLightCommand(CommandVerb.CANC, CommandModifier.INIT);
			cmd.setAID(getAids());
			ne.getInterface().executeCommand(cmd.createTL1Command());
		} finally {
			refresh();
		}
	}

	public int getMLPsEnabled() {
		int ret = 0;
		// Counts downward from the MLU count to the first index, both included.
		for (int i = ne.getMLUsCount() + 1; i-- > ne.getFirstIndexOfMLU();) {
			for (int j = ne.getMLPCount(); j-- > 0;) {
				if (((MLP) ne.getEntity(MLPAid.MLP(i, j + 1))).isEnabled())
					ret++;
			}
		}
		return ret;
	}

	public int getPeerMLPsEnabled() {
		int ret = 0;
		// Returns -1 when there is no peer, and callers must keep that apart from a count of zero.
		// Each MLU is probed at MLP indices 1 through 32, since j runs from 31 down to 0.
		if (ne.getPair().getPeer()==null) return -1;
		for (int i = ne.getPair().getPeer().getMLUsCount(); i-- > ne.getPair().getPeer().getFirstIndexOfMLU();) {
			for (int j = 256/8; j-- > 0;) {
				if (((MLP) ne.getPair().getPeer().getEntity(MLPAid.MLP(i, j + 1))).isEnabled())
					ret++;
			}
		}
		return ret;
	}

	/**
	 * Re-reads the group's HSLs and applies the returned properties to them.
	 */
	private void refresh() {
		try {
			MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV);
			cmd.setAID(getAids());
			CLine[] resp = ne.getInterface().executeCommand(cmd.createTL1Command()).getLines();
			for (CLine line : resp) {
				// The ENTITY_VER property of each response line names the entity. A line whose
				// entity is not known here gives null and is skipped, while a non-COHSL entity
				// raises a ClassCastException that the catch below absorbs.
				CAid aid = (CAid) line.getPropertyValue(Property.ENTITY_VER);
				COHSL cohsl = (COHSL) getMetaLightNE().getEntity(aid);
				if (cohsl != null)
					line.applyProperties(cohsl, cohsl.getProperties());
			}
		} catch (Exception e) {
			// refresh failures are ignored
		}

	}

	public void init() {
		try {
			cmd.setAID(getAids());
			ne.getInterface().executeCommand(cmd.createTL1Command());
		} finally {
			refresh();
		}
	}

	public CAid[] getAids() {
		CAid[] aids = new CAid[entities.length];

		for (int i = 0; i < aids.length; i++) {
			aids[i] = entities[i].getAid();
		}

		return aids;
	}
	
	public CAid getAid() 
	{	
		// Throws ArrayIndexOutOfBoundsException for an empty group.
		return entities[0].getAid();
	}

	public MetaLightNE getMetaLightNE() {
		return ne;
	}

	public void setAllowErates(BoolYN allowErates) {
		// A null argument leaves whatever value cmd already holds for this property.
		if (allowErates != null)
			cmd.setProperty(HSLProperty.ALLOWERATES, allowErates);
	}

	public void setMaxPbo(Integer maxpbo) {
		if (maxpbo != null)
			cmd.setProperty(HSLProperty.MAXPBO, maxpbo);
	}

	public void setMinPbo(Integer minpbo) {
		if (minpbo != null)
			cmd.setProperty(HSLProperty.MINPBO, minpbo);
	}

	public void setBWTarget(Integer bw) {
		if (bw != null)
			cmd.setProperty(HSLProperty.BWTARGET, bw);

	}

	public void setSpectralMode(String mode) {
		if (mode != null)
			cmd.setProperty(HSLProperty.SMODE, mode);
	}

	public void setForceRate(Integer rate) {
		if (rate != null)
			cmd.setProperty(HSLProperty.FORCERATE, rate);
	}

	public void setSnrMarginReq(Integer snr) {
		if (snr != null)
			cmd.setProperty(HSLProperty.SNRMREQ, snr);
	}

	public void setSf(BoolYN sf) {
		if (sf != null)
			cmd.setProperty(HSLProperty.SF, sf);
	}

	public void setRateadjust(BoolYN rateadjust) {
		if (rateadjust != null)
			cmd.setProperty(HSLProperty.RATEADJUST, rateadjust);
	}

	public void setDrbLvl(DRBLevel drbLvl) {
		if (drbLvl != null)
			cmd.setProperty(HSLProperty.DRBLVL, drbLvl);
	}

	public void setCktType(CKTType type) {
		if (type != null)
			cmd.setProperty(HSLProperty.CKTTYPE, type);
	}
}
