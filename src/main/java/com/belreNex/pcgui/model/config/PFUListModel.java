/*
 * Presents the PFU cards of one network element as a configuration screen backed by an entity
 * table. The constructor may register the detected SDU as an agent. initAgents builds the entity
 * array from the element's PFUs, registers each one and attaches retrieve logic for the alarm and
 * status columns. clearAgents undoes that registration and empties the table. The model's own
 * status is always Unchanging.
 */
package com.belreNex.pcgui.model.config;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.mlenum.AIDType;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.pcgui.AgentEntityStatus;
import com.dalmetro.version.SupportItem;
import com.belreNex.metalight.AgentEntity;
import com.belreNex.metalight.Card;
import com.belreNex.metalight.ConfigurableAgentEntity;
import com.belreNex.metalight.ML50;
import com.belreNex.metalight.MLU;
import com.belreNex.metalight.MetaLightNE;
import com.belreNex.metalight.PFU;
import com.belreNex.metalight.SDU;
import com.belreNex.metalight.logic.CardStatus;
import com.belreNex.metalight.logic.MLUStatus;
import com.belreNex.metalight.logic.SDUStatus;
import com.belreNex.pcgui.ConfigViewTypeSpecifier;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.MessageFormatResources;
import com.belreNex.pcgui.VersionNetworkElement;
import com.belreNex.pcgui.comp.EntityTableData;
import com.belreNex.pcgui.comp.RetrieveLogic;
import com.belreNex.pcgui.model.ConfigScreenModel;

import java.text.MessageFormat;

public class PFUListModel extends ConfigScreenModel {
	public static final String AID_PROPERTY = "AID";
	public static final String ALARMS_PROPERTY = "Alarms";
	public static final String STATE_PROPERTY = "Enabled";
	public static final String CTYPECONF_PROPERTY = "CTypeConfig";
	public static final String CTYPEINV_PROPERTY = "CTypeInventory";
	public static final String STATUS_PROPERTY = "Status";
	public static final String SWVERSION_PROPERTY = "SWVersion";
	/**
	 * Filled by initAgents in PFU index order; its length is zero when neither PFU support item is
	 * present.
	 */
	private ConfigurableAgentEntity[] entities;
	private EntityTableData tableData;

	public PFUListModel(MetaLightNE newMetaLightNE,
			VersionNetworkElement newNetworkElement) {
		super(ConfigViewTypeSpecifier.PFULIST, newMetaLightNE,
				newNetworkElement);
		treeLabelFormat = MessageFormatResources.EQPTListModel;
		// All three must hold: the product supports dual SDU, the system is set to dual SDU, and
		// an SDU mate exists.
		if(getMetaLightNE().getIProductSupport().isSupportedDualSDU() && 
			getMetaLightNE().getISystemParams().isDualSDU().booleanValue() &&
			getMetaLightNE().getISystemParams().hasSDUMate().booleanValue()){
			// Add also the second SDU only when dual SDU is supported
			addAgent(((MetaLightNE)getMetaLightNE()).getDetectedSDU());
		}
		

	}

	/**
	 * Clears each slot before dropping the array, then lets the base class finish teardown.
	 */
	protected void destroy() {
		if (entities != null) {
			for (int i = 0; i < entities.length; i++) {
				entities[i] = null;
			}
		}
		entities = null;
		super.destroy();
	}


	protected void recalculateSelfStatus() {
		setSelfStatus(AgentEntityStatus.Unchanging);
	}

	public void doRefreshFromNE() {
		metaLightNE.refreshAlarmedEntity(AIDType.EQPT);
	}

	public boolean isParentOf(ConfigScreenModel model) {
		// The element is compared by reference, so only card models of this same element instance
		// qualify, and of those only PFU cards.
		if (model instanceof CardModel && (model.getMetaLightNE() == getMetaLightNE())){
			return ((CardModel) model).isPFUCard();
		}
		return false;
	}

	public Object[] getTitleLabelArgs() {
		return new Object[] { metaLightNE.getISystemParams().getNodeConfig(),
				metaLightNE.getTID() };
	}

	public EntityTableData getTableData() {
		return tableData;
	}

	public MessageFormat getTreeLabelFormat() {
		// Builds a fresh format from the localized pattern on each call instead of returning the
		// format set in the constructor.
		return new MessageFormat(GlobalResources
				.getLocalString("PFUListView.TreeLabelFormat"));
	}

	public boolean isPFUInDetectedSDU(CAid aid){
		 return ((MetaLightNE) getMetaLightNE()).getDetectedSDU().isPFUInDetectedSDU(aid);
	}
	
	/**
	 * Uses the first index to name the PFU one position lower: index 3 gives "PFU-2", while index
	 * 1 has no predecessor and gives null.
	 */
	private String getPreviousAid(CAid aid){
		if (aid.getIndexes()[0] != 1)
			return "PFU-"+(aid.getIndexes()[0]-1);
		else 
			return null;
	}
	
	public void refreshDetectedSDUPFU(){
		((MetaLightNE) getMetaLightNE()).getDetectedSDU().refreshPfu();
	}
	
	/**
	 * Matches by identity rather than equals, and null slots never match; entities must already be
	 * built by initAgents.
	 */
	public boolean isModelFor(AgentEntity entity) {
		boolean isModel = false;
		for (int i = 0; i < entities.length; i++) {
			if (entities[i] != null && entity == entities[i])
				isModel = true;
		}
		return isModel;
	}

	public void clearAgents() {
		// Needs initAgents to have run first, because entities is read without a null check; the
		// array itself is kept, only the table's entities are cleared.
		for (int i = 0; i < entities.length; i++) {
			removeAgent(entities[i]);
		}
		if (tableData != null)
			tableData.setEntities(null);
	}

	public void initAgents() {
		int pfuCount = 0;
		if(metaLightNE.isSupported(SupportItem.PFU_CARD)||metaLightNE.isSupported(SupportItem.PFU_IN_P2MP))
			pfuCount = metaLightNE.getPFUCount();
		
		entities = new ConfigurableAgentEntity[pfuCount];
		// PFUs are numbered from 1 on the element, hence getIPFU(i+1); the repeated support check
		// means nothing is fetched when the count stayed zero.
		for (int i = 0, idx = 0; (metaLightNE.isSupported(SupportItem.PFU_CARD)||metaLightNE.isSupported(SupportItem.PFU_IN_P2MP)) 
				&& i < metaLightNE.getPFUCount(); i++) {
			entities[idx] = (PFU) metaLightNE.getIPFU(i+1);
			addAgent(entities[idx++]);
		}
		tableData = new EntityTableData(entities);
		tableData.setRetrieveLogic(ALARMS_PROPERTY,
				EntityTableData.alarmStatusLogic);
		tableData.setRetrieveLogic(STATUS_PROPERTY, new RetrieveLogic() {
			public Object getEntityProperty(IAgentEntity ent) {
				    if (ent instanceof MLU) {
				    	return MLUStatus.getMLUStatus((MLU)(ent));				    	
				    }else if (ent instanceof SDU || ent instanceof ML50) {
				    	return SDUStatus.getSDUStatus((Card)(ent));
				    }else if(ent instanceof PFU){
				    	// A PFU in AINS shows a waiting message naming the preceding PFU, e.g.
				    	// PFU-2 passes "PFU-1"; for PFU-1 the argument is null.
				    	if (CardStatus.getCardStatus((Card) ent)!=null && CardStatus.getCardStatus((Card) ent).equals(CardStatus.AINS) && ent != null){
				    		return MessageFormat.format(GlobalResources.getLocalString("CardStatus.AINS.WaitingForPFU"), getPreviousAid(ent.getAid()) );
				    	}
				    	return CardStatus.getCardStatus((Card) ent);
				    }
					return CardStatus.getCardStatus((Card) ent);
			}
		});

	}
}
