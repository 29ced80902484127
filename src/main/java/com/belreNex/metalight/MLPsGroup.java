/*
 * Collects MLP settings into a pending ENT-MLP command, then applies that command, or a deletion,
 * to a set of MLP AIDs at once. Setters only record properties on the pending command; update()
 * hands it to the superclass and puts an empty command in its place, so each batch starts fresh.
 * Other operations act on the same AIDs directly: switching maintenance with RMV or RST, and
 * toggling each MLP's test tone. Each operation ends by refreshing the MLPs or HSL entities it
 * touched, inside finally blocks where a command may throw.
 */
package com.belreNex.metalight;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.mlenum.AIDType;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.HSLAid;
import com.dalmetro.version.SupportItem;
import com.belreNex.formatter.properties.MLPProperty;
import com.belreNex.mlenum.Aid;
import com.belreNex.mlenum.CardType;
import com.belreNex.mlenum.MaxRate;
import com.belreNex.mlenum.ToneType;

import java.util.ArrayList;

public class MLPsGroup extends AlarmedEntitiesGroup {
	/**
	 * A one-entry 30-second timeout list, used by update() only for groups of more than one MLP
	 * and by updateMaintenance every time.
	 */
	private final static int[] timeouts = {30000};

	/** Command local to this object */
	private MetaLightCommand cmd = new MetaLightCommand(CommandVerb.ENT,
			AIDType.MLP);

	/** An array of the MLPs to be managed */
	private CAid[] aids;

	/**
	 * Wanted maintenance state, set by setMaintenance and compared by updateMaintenance against
	 * each MLP's current flag.
	 */
	private boolean maintenance;

	public MLPsGroup(MetaLightNE ne) {
		super(ne);
	}

	public void setAIDs(CAid[] aids) {
		this.aids = aids;
	}

	/**
	 * Copies each entity's AID in the same index order, so every entry of entities must be
	 * non-null.
	 */
	public void setEntities(IAgentEntity[] entities) {
		CAid[] aids = new CAid[entities.length];
		int i = aids.length;
		while (i-- > 0)
			aids[i] = entities[i].getAid();
		setAIDs(aids);
	}

	/**
	 * Sets the maximum rate this MLP is expected to run on.
	 */
	public void setMaxRate(MaxRate mr) {
		// A null rate is ignored, so a rate set earlier stays on the pending command.
		if (mr != null) {
			cmd.setProperty(MLPProperty.MAXRATE, mr);
		}
	}

	public void setCircuitID(String circID) {
		cmd.setProperty(com.belreNex.formatter.properties100e.MLPProperty.CKTID, circID);
	}

	public void setHighAttenuationThreshold(Integer highAttThreshold) {
		cmd.setProperty(MLPProperty.HIATTNTH, highAttThreshold);
	}

	public void setLowSNRThreshold(Integer lowSNRThreshold) {
		cmd.setProperty(MLPProperty.LOWSNRMTH, lowSNRThreshold);
	}
	public void setHSL(HSLAid hsl) {
		cmd.setProperty(com.belreNex.formatter.properties100e.MLPProperty.HSL, hsl);
	}
	public void setPFUPort(String pfuport) {
		if (pfuport != null)
			cmd.setProperty(com.belreNex.formatter.properties100e.MLPProperty.PFUPORT, pfuport);
	}

	public void setDuo(String duo) {
		cmd.setProperty(com.belreNex.formatter.properties100e.MLPProperty.DUO, duo);
	}

	public void update() {
		// A single-AID update passes null instead of the 30-second list.
		int[] timeouts = aids.length > 1 ? MLPsGroup.timeouts : null;
		MetaLightCommand tempCmd = cmd;
		// The pending command is swapped out before anything is sent, so settings made for this
		// batch never carry into the next one, even if the update throws.
		cmd = new MetaLightCommand(CommandVerb.ENT,AIDType.MLP); // reset cmd
		if (enabled) {
			super.updateEntities(aids, tempCmd, timeouts);
			// If an HSL was set for this batch, that HSL is refreshed afterwards.
			CAid aid = (CAid)tempCmd.getPropertyValue(com.belreNex.formatter.properties100e.MLPProperty.HSL, HSLAid.class);
			if (aid != null)
				ne.refreshEntities(new CAid[]{aid});
		}
		else {
			// With the inherited enabled flag off, the AIDs are deleted and the alarmed HSL
			// entities are then refreshed.
			super.deleteEntities(aids, timeouts);
			ne.refreshAlarmedEntity(AIDType.HSL);
		}
	}

	public void setMaintenance(boolean maintenance) {
		this.maintenance = maintenance;
	}

	public void updateMaintenance() {
		CAid[] mlpAids = null;
		try {
			ArrayList<CAid> mlps = new ArrayList<CAid>();
			// Only MLPs whose current maintenance flag differs from the wanted one are collected;
			// wanting true for three MLPs, two of them false, sends one RMV that names those two.
			for (int i=aids.length; i-- > 0; )
				if (maintenance != ((MLP)ne.getEntity(aids[i]))
						.getMaintenance().booleanValue()) {
					mlps.add(aids[i]);
				}
			mlpAids = new CAid[mlps.size()];
			mlps.toArray(mlpAids);
			if (mlpAids.length > 0) {
				MetaLightCommand cmd = new MetaLightCommand(
						maintenance ? CommandVerb.RMV : CommandVerb.RST);
				cmd.setAID(mlpAids);
				ne.getInterface().executeCommand(cmd.createTL1Command(),
						timeouts);
			}
		}
		finally {
			// The refresh runs in finally, and mlpAids is still null if the scan threw.
			ne.refreshEntities(mlpAids);
		}
	}

	public void update(boolean enabled) {
		MetaLightCommand tempCmd = cmd;
		cmd = new MetaLightCommand(CommandVerb.ENT,AIDType.MLP); // reset cmd
		((EnabledAgentEntity)ne.getEntity(aids[0])).updateEnabledState(enabled);
		super.updateEntities(aids, tempCmd, enabled);
		ne.refreshAlarmedEntity(AIDType.HSL);
	}


	public void operateReleaseTone() {
		Aid[] mlpReleaseAids = null;
		Aid[] mlpOperateAids = null;
		try {
			ArrayList<CAid> mlpsRelease = new ArrayList<CAid>();
			ArrayList<CAid> mlpsOperate = new ArrayList<CAid>();
			MLP mlp;
			for (int i=aids.length; i-- > 0; )
			{
				mlp = ((MLP)ne.getEntity(aids[i]));
				// Each MLP is toggled on its own: an operated tone is released, and any other tone
				// is operated.
				if (mlp.isToneOperated()) {
					mlpsRelease.add(aids[i]);
					mlp.releaseTone();
				} else {
					mlpsOperate.add(aids[i]);
					// The REGULAR tone type is used when the NE supports it outright, or on TL1
					// 6.0 and up for an MLP on an MLU32 or MLU16 card; otherwise plain operateTone
					// is called.
					if (mlp.getMetaLightNE().isSupported(SupportItem.MLP_OPERATE_TONE_REGULAR)
					//Also support for MLU16 and MLU32 devices starting TL1 version 6.0 and up.
						|| (mlp.getMetaLightNE().getProductSupport().isTl1VerSupport_6_0andUp() && isMLU32(mlp))
						|| (mlp.getMetaLightNE().getProductSupport().isTl1VerSupport_6_0andUp() && isMLU16(mlp)))
						mlp.operateToneType(ToneType.REGULAR);
					else
						mlp.operateTone();
				}
			}
			mlpReleaseAids = new Aid[mlpsRelease.size()];
			mlpsRelease.toArray(mlpReleaseAids);
			mlpOperateAids = new Aid[mlpsOperate.size()];
			mlpsOperate.toArray(mlpOperateAids);
		} finally {
			// Both lists are refreshed in finally, whether the toggling finished or not.
			ne.refreshEntities(mlpReleaseAids);
			ne.refreshEntities(mlpOperateAids);
		}
	}

	public boolean isMLU32(MLP mlp){
		MLU mlu = (MLU)mlp.getMetaLightNE().getEntity(mlp.getMLUAid());
		// True only when the NE supports 32-MLP cards and the MLP's parent MLU is configured as an
		// MLU32 card type.
		return ne.isSupported(SupportItem.MLU_CARD_WITH_32_MLPS) && CardType.isMLU32(mlu.getCTypeConfig());
	}

	public boolean isMLU16(MLP mlp){
		MLU mlu = (MLU)mlp.getMetaLightNE().getEntity(mlp.getMLUAid());
		// Same test for the MLU16 card type, which also needs the NE's 32-MLP card support.
		return ne.isSupported(SupportItem.MLU_CARD_WITH_32_MLPS) && CardType.isMLU16(mlu.getCTypeConfig());
	}

	public void setHslDescription(String duo) {
		cmd.setProperty(com.belreNex.formatter.properties100e.MLPProperty.DUO, duo);
	}
}
