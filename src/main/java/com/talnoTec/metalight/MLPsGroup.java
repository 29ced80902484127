package com.talnoTec.metalight;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.mlenum.AIDType;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.HSLAid;
import com.dalmetro.version.SupportItem;
import com.talnoTec.formatter.properties.MLPProperty;
import com.talnoTec.mlenum.CardType;
import com.talnoTec.mlenum.MaxRate;
import com.talnoTec.mlenum.ToneType;

import java.util.ArrayList;

/**
 * Handler of MLP Provisioning.
 */
public class MLPsGroup extends AlarmedEntitiesGroup {

	/**
	 * One 30-second timeout, used only when a command covers more than one MLP.
	 */
	private static final int[] timeouts = {30000};

	private MetaLightCommand cmd = new MetaLightCommand(CommandVerb.ENT, AIDType.MLP);
	private CAid[] aids;
	private boolean maintenance;

	/**
	 * Constructor. Sets the pointer to the MetaLightNE.
	 */
	public MLPsGroup(MetaLightNE ne) {
		super(ne);
	}

	/**
	 * Setter for AIDs.
	 * 
	 * @param aids
	 *            the AIDs
	 */
	public void setAIDs(CAid[] aids) {
		this.aids = aids;
	}
	/**
	 * Setter for entities.
	 */
	public void setEntities(IAgentEntity[] entities) {
		CAid[] aids = new CAid[entities.length];

		// The AIDs are copied at the same index as their entities, so the order is kept.
		for (int i = aids.length; i-- > 0; )
			aids[i] = entities[i].getAid();
		setAIDs(aids);
	}

	/**
	 * Setter for the Maximal Rate property.
	 * <br>By default this property is not used.
	 * 
	 * @param mr
	 *            value to be set
	 */
	public void setMaxRate(MaxRate mr) {
		// A null rate is ignored, so MAXRATE is left out of the command; most other setters pass
		// null through as is.
		if (mr != null)
			cmd.setProperty(MLPProperty.MAXRATE, mr);
	}

	/**
	 * Setter for the Circuit ID property.
	 * 
	 * @param circID
	 *            Circuit ID
	 */
	public void setCircuitID(String circID) {
		cmd.setProperty(MLPProperty.CKTID, circID);
	}

	/**
	 * Setter for the High Attenuation Threshold property.
	 * 
	 * @param highAttThreshold
	 *            High Attenuation Threshold
	 */
	public void setHighAttenuationThreshold(Integer highAttThreshold) {
		cmd.setProperty(MLPProperty.HIATTNTH, highAttThreshold);
	}

	/**
	 * Setter for the Low SNR Threshold property.
	 * 
	 * @param lowSNRThreshold
	 *            Low SNR Threshold
	 */
	public void setLowSNRThreshold(Integer lowSNRThreshold) {
		cmd.setProperty(MLPProperty.LOWSNRMTH, lowSNRThreshold);
	}

	/**
	 * Setter for the High Speed Modem property.
	 * <p>By default this property is not used.
	 * 
	 * @param hsl
	 *            High Speed Modem
	 */
	public void setHSL(HSLAid hsl) {
		cmd.setProperty(MLPProperty.HSL, hsl);
	}

	/**
	 * Setter for the PFUPORT property.
	 * 
	 * @param pfuport
	 *            value to be set
	 */
	public void setPFUPort(String pfuport) {
		if (pfuport != null)
			cmd.setProperty(MLPProperty.PFUPORT, pfuport);
	}

	/**
	 * Setter for the MLP DUO property.
	 * 
	 * @param mlp
	 */
	public void setDuo(String mlp) {
		cmd.setProperty(MLPProperty.DUO, mlp);
	}

	/**
	 * Executes ENT command to set the MLPs.
	 */
	public void update() {
		// A single AID passes null timeouts, so the interface default applies. For example, 3 AIDs
		// get {30000} and 1 AID gets null.
		int[] timeouts = (aids.length > 1) ? MLPsGroup.timeouts : null;
		// The pending command is swapped for a fresh ENT before it runs, so the next batch of
		// setters starts empty even if the update throws.
		MetaLightCommand tempCmd = cmd;
		
		// cmd will be used only once -> prepare cmd to be used next time. 
		cmd = new MetaLightCommand(CommandVerb.ENT, AIDType.MLP);
		if (enabled) {
			super.updateEntities(aids, tempCmd, timeouts, true);
			// If a HSL is chosen, refresh it.
			CAid aid = (CAid)tempCmd.getPropertyValue(MLPProperty.HSL, HSLAid.class);
			if (aid != null)
				ne.refreshEntities(new CAid[]{aid});
		} else {
			// When disabled, the MLPs are deleted rather than entered, and every HSL is reloaded
			// because the delete can change which HSLs are detected.
			super.deleteEntities(aids, timeouts, true);

			// Refresh detected HSLs
			ne.refreshAlarmedEntity(AIDType.HSL);
		}
	}

	/**
	 * Maintenace/normal state setter.
	 */
	public void setMaintenance(boolean maintenance) {
		this.maintenance = maintenance;
	}
	public void updateMaintenance() {
		CAid[] mlpAids = null;
		try {
			ArrayList<CAid> mlpsList = new ArrayList<CAid>();
			// Only MLPs whose maintenance flag differs from the requested one are sent: RMV when
			// entering maintenance, RST when leaving it.
			for (int i = aids.length; i--> 0; ) {
				MLP mlp = (MLP)ne.getEntity(aids[i]);
				if (maintenance != mlp.getMaintenance().booleanValue())
					mlpsList.add(aids[i]);
			}
			mlpAids = new CAid[mlpsList.size()];
			mlpsList.toArray(mlpAids);
			
			if (mlpAids.length > 0) {
				MetaLightCommand cmd = new MetaLightCommand(maintenance ? CommandVerb.RMV : CommandVerb.RST);
				cmd.setAID(mlpAids);
				ne.getInterface().executeCommand(cmd.createTL1Command(), timeouts);
			}
		}
		finally {
			// This runs even after a failure, and then mlpAids may still be null.
			ne.refreshEntities(mlpAids);
		}
	}

	/**
	 * Used in order to set the enable/disable statuses, setting them separately from
	 * the other MLPs properties.
	 * 
	 * @param enabled status
	 */
	public void update(boolean enabled) {
		MetaLightCommand tempCmd = cmd;
		cmd = new MetaLightCommand(CommandVerb.ENT, AIDType.MLP);
		// The enabled state is set locally only on the entity of the first AID, while the ENT goes
		// to all AIDs.
		EnabledAgentEntity mlp = (EnabledAgentEntity)(ne.getEntity(aids[0]));
		mlp.updateEnabledState(enabled);
		super.updateEntities(aids, tempCmd, enabled);
		ne.refreshAlarmedEntity(AIDType.HSL);
	}
	
	
	public void operateReleaseTone(){
		CAid[] mlpReleaseAids = null;
		CAid[] mlpOperateAids = null;
		
		try {
			ArrayList<CAid> mlpsRelease = new ArrayList<CAid>();
			ArrayList<CAid> mlpsOperate = new ArrayList<CAid>();
			// Each MLP is toggled on its own: an operated tone is released, any other is operated.
			// The REGULAR tone type is used when the NE supports it, or on TL1 6.0 and up with an
			// MLU32 or MLU16 card.
			for (int i = aids.length; i--> 0; ) {
				MLP mlp = (MLP)ne.getEntity(aids[i]);
				if (mlp.isToneOperated()){
					mlpsRelease.add(aids[i]);
					mlp.releaseTone();
				}
				else{
					mlpsOperate.add(aids[i]);
					if (mlp.getMetaLightNE().isSupported(SupportItem.MLP_OPERATE_TONE_REGULAR)
							|| (mlp.getMetaLightNE().getProductSupport().isTl1VerSupport_6_0andUp()
							&& (isMLU32(mlp) || isMLU16(mlp)))){
						mlp.operateToneType(ToneType.REGULAR);
					}else{
						mlp.operateTone();
					}
				}
			}
			
			mlpReleaseAids = new CAid[mlpsRelease.size()];
			mlpsRelease.toArray(mlpReleaseAids);
			mlpOperateAids = new CAid[mlpsOperate.size()];
			mlpsOperate.toArray(mlpOperateAids);
		}
		finally {
			// Both lists are refreshed in finally, so MLPs already toggled are reloaded even if a
			// later one throws.
			ne.refreshEntities(mlpReleaseAids);
			ne.refreshEntities(mlpOperateAids);
		}
		
	}
			
	public boolean isMLU32(MLP mlp){
		MLU mlu =(MLU)mlp.getMetaLightNE().getEntity(mlp.getMLUAid());
		return (ne.isSupported(SupportItem.MLU_CARD_WITH_32_MLPS) &&
				CardType.isMLU32(mlu.getCTypeConfig()));
	}
	/**
	 * The MLU16 test also requires the MLU_CARD_WITH_32_MLPS support item.
	 */
	public boolean isMLU16(MLP mlp){
		MLU mlu =(MLU)mlp.getMetaLightNE().getEntity(mlp.getMLUAid());
		return (ne.isSupported(SupportItem.MLU_CARD_WITH_32_MLPS) &&
				CardType.isMLU16(mlu.getCTypeConfig()));
	}
	
	/**
	 * This writes the same DUO property as setDuo(), so the last of the two calls wins.
	 */
	public void setHslDescription(String mlp){
		cmd.setProperty(MLPProperty.DUO, mlp);
	}
}
