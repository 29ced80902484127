package com.talnoTec.pcgui.model.config;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.mlenum.AIDType;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.MLPAid;
import com.dalmetro.pcgui.AgentEntityStatus;
import com.dalmetro.version.SupportItem;
import com.talnoTec.metalight.BPL;
import com.talnoTec.metalight.Card;
import com.talnoTec.metalight.ConfigurableAgentEntity;
import com.talnoTec.metalight.FCM;
import com.talnoTec.metalight.ML50;
import com.talnoTec.metalight.MLE;
import com.talnoTec.metalight.MLP;
import com.talnoTec.metalight.MLU;
import com.talnoTec.metalight.MLxx;
import com.talnoTec.metalight.MetaLightNE;
import com.talnoTec.metalight.PFM;
import com.talnoTec.metalight.PFU;
import com.talnoTec.metalight.RLM;
import com.talnoTec.metalight.SCM;
import com.talnoTec.metalight.SDU;
import com.talnoTec.metalight.SFP;
import com.talnoTec.metalight.logic.CardStatus;
import com.talnoTec.metalight.logic.MLUStatus;
import com.talnoTec.metalight.logic.SDUStatus;
import com.talnoTec.pcgui.ConfigViewTypeSpecifier;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.MessageFormatResources;
import com.talnoTec.pcgui.VersionNetworkElement;
import com.talnoTec.pcgui.comp.EntityTableData;
import com.talnoTec.pcgui.comp.RetrieveLogic;
import com.talnoTec.pcgui.model.ConfigScreenModel;

import java.text.MessageFormat;
import java.util.ArrayList;

/**
 * Config-screen model listing every displayable card of one node; the entity array and the table
 * data are rebuilt together by setEntities.
 */
public class EQPTListModel extends ConfigScreenModel {
	public static final String AID_PROPERTY = "Aid";
	public static final String ALARMS_PROPERTY = "Alarms";	
	public static final String STATE_PROPERTY = "Enabled";
	public static final String CTYPECONF_PROPERTY = "CTypeConfig";
	public static final String CTYPEINV_PROPERTY = "InventoryCType";
	public static final String STATUS_PROPERTY = "Status";
	public static final String SWVERSION_PROPERTY = "SWVersion";
	
	private ConfigurableAgentEntity[] entities;
	private EntityTableData tableData;

	
	/**
	 * Builds a new EquipmentListModel.
	 * @param newMetaLightNE - the Metalight that contains all the network elements for this model.
	 * @param newNetworkElement - the VersionNetworkElement grouping together the NEs for this node.
	 */
	public EQPTListModel (MetaLightNE newMetaLightNE, VersionNetworkElement newNetworkElement) {
		super (ConfigViewTypeSpecifier.EQUIPMENTLIST, newMetaLightNE, newNetworkElement);
		
		treeLabelFormat = MessageFormatResources.EQPTListModel;
		
		setEntities();
	}

	@Override
	protected void destroy() {
		if (entities != null) {
			for (int i = 0; i < entities.length; i++) {
				entities[i] = null;
			}
		}
		entities = null;
		super.destroy();
	}

	public void setEntities() {
		ArrayList<ConfigurableAgentEntity> ret = new ArrayList<ConfigurableAgentEntity>();
		MLU temp;
		MetaLightNE ne = (MetaLightNE)metaLightNE;
		SDU tmpSDU;
		
		// Agents registered by a previous call are detached first, so calling this again does not
		// leave listeners on cards that are no longer listed.
		if ((entities != null) && (entities.length > 0)) {
			for (int i = 0; i < entities.length; i++) {
				removeAgent (entities[i]);
			}
		}
		
		// Add the ML elements
		if (!metaLightNE.isSupported(SupportItem.MLxx_CARD))
		{
			// Add the SDU
			if(metaLightNE.getIProductSupport().isSupportedDualSDU() 
					&& metaLightNE.getISystemParams().isDualSDU().booleanValue() && metaLightNE.getFirstIndexOfSDU() == 2){
				// With dual SDU enabled and numbering starting at 2, the range ends at
				// getSDUCount; otherwise the pair-tree count bounds it, so the two branches can
				// list different SDUs.
				for (int i = metaLightNE.getFirstIndexOfSDU(); i <= metaLightNE.getSDUCount(); ++i){
					tmpSDU = ne.getSDU(i);
					// A card is listed and listened to only when toDisplay returns false, so an
					// entity is never registered as an agent without also appearing in the table.
					if(!toDisplay(tmpSDU)){
						ret.add(tmpSDU);
						addAgent(tmpSDU);
					}
				}
			}
			else{
				for (int i = metaLightNE.getFirstIndexOfSDU(); i <= ((MetaLightNE)metaLightNE).getSDUCountForPairTree(); ++i){
					tmpSDU = ne.getSDU(i);
					if(!toDisplay(tmpSDU)){
						ret.add(tmpSDU);
						addAgent(tmpSDU);
					}
				}
			}
			// MLUs are listed only when the product supports them here; on products reporting
			// isMLNotSupportL1 the MLU rows are left out entirely.
			if (ne.getProductSupport() .isMLNotSupportL1()  == false)
			{
				for (int i = metaLightNE.getFirstIndexOfMLU(); i <= metaLightNE.getMLUsCount(); ++i){
					temp = ne.getMLU(i);
					if(!toDisplay(temp)){
						ret.add(temp);
						addAgent(temp);
					}
				}
			}
			if (metaLightNE.isSupported(SupportItem.SFP_CARD)) {
				if(metaLightNE.getIProductSupport().isSupportedDualSDU() 
						&& metaLightNE.getISystemParams().isDualSDU().booleanValue() && metaLightNE.getFirstIndexOfSDU() == 2){
					// SFPs are addressed by SDU slot and port, so the list holds getSFPCount ports
					// for each SDU in the range, in SDU order.
					for (int sdu = metaLightNE.getFirstIndexOfSDU(); sdu <= metaLightNE.getSDUCount(); sdu++) {
						for (int gbe = 1; gbe <= metaLightNE.getSFPCount(); gbe++) {
							SFP sfp = ne.getSFP(sdu, gbe);
							if(!toDisplay(sfp)){
								ret.add(sfp);
								this.addAgent(sfp);
							}
						}
					}
				}
				else{
					int firstSdu = metaLightNE.getFirstIndexOfSDU();
					int lastSDU = ((MetaLightNE)metaLightNE).getSDUCountForPairTree();
					for (int sdu = firstSdu; sdu <= lastSDU; sdu++) {
						int sfpCount = metaLightNE.getSFPCount();
						for (int gbe = 1; gbe <= sfpCount; gbe++) {
							SFP sfp = ne.getSFP(sdu, gbe);
							if(!toDisplay(sfp)){
								ret.add(sfp);
								this.addAgent(sfp);
							}
						}
					}
				}
			}
			
			// Add the SCM
			if (metaLightNE.isSupported(SupportItem.SCM_CARD)) {
				SCM scm = ne.getSCM();
				if(!toDisplay(scm)){
					ret.add(scm);
					addAgent(scm);
				}
			}
			
			// Add the FCM
			if (metaLightNE.isSupported(SupportItem.FCM_CARD)) {
				FCM fcm = ne.getFCM();
				if(!toDisplay(fcm)){
					ret.add(fcm);
					addAgent(fcm);
				}
			}
			
			// Add the PFM
			if (metaLightNE.isSupported(SupportItem.PFM_CARD)) {
				PFM pfm = ne.getPFM();
				if(!toDisplay(pfm)){
					ret.add(pfm);
					addAgent(pfm);
				}
			}
			if (metaLightNE.isSupported(SupportItem.RLM_CARD)) {
				RLM rlm = ne.getRLM();
				if(!toDisplay(rlm)){
					ret.add(rlm);
					addAgent(rlm);
				}
			}
			// BPL is not gated by a support item; a null result from getBPL is what keeps it out
			// of the list.
			BPL bpl=ne.getBPL();
			if ( (bpl!=null) && (!toDisplay(bpl)))
			{
				ret.add(bpl);
				addAgent(bpl);
			}
			if (metaLightNE.isSupported(SupportItem.PFU_CARD) || metaLightNE.isSupported(SupportItem.PFU_IN_P2MP))
			{   
			    int pfuCOunt=metaLightNE.getPFUCount();
			    for (int i=1;i<=pfuCOunt;i++)
				{
					PFU pfu=ne.getPFU(i);
					if ((pfu != null) && !toDisplay(pfu)) 
					{
						ret.add(pfu);
						addAgent(pfu);
					}
				}			    
			}
			if (metaLightNE.isSupported(SupportItem.MLE16E_CARD))
			{
				MLE mle=ne.getMLE();
				if ((mle!=null) && !toDisplay(mle))
				{
					ret.add(mle);
					addAgent(mle);
				}
			}
		}
		// Add the ML50 elements
		else{
			// MLxx nodes have a single card, so SFPs are fetched under SDU index 1 and a null SFP
			// is skipped.
			if(getMetaLightNE().isSupported(SupportItem.MLxx_CARD)){
				MLxx mlxx = ne.getMLxx();
				if(!toDisplay(mlxx)){
					ret.add(mlxx);
					addAgent(mlxx);
				}
			}
			if (metaLightNE.isSupported(SupportItem.SFP_CARD)) {
				int count = metaLightNE.getSFPCount();
				for (int gbe = 1; gbe <= count; gbe++) {
					SFP sfp = ne.getSFP(1, gbe);
					if(sfp != null && !toDisplay(sfp)){
						ret.add(sfp);
						this.addAgent(sfp);
					}
				}
			}
			if (metaLightNE.isSupported(SupportItem.PFU_CARD) || metaLightNE.isSupported(SupportItem.PFU_IN_P2MP))
			{   
			    int pfuCount=metaLightNE.getPFUCount();
			    for (int slot=1;slot<=pfuCount;slot++)
				{
					PFU pfu=ne.getPFU(slot);
					if ((pfu != null) && !toDisplay(pfu)) 
					{
						ret.add(pfu);
						addAgent(pfu);
					}
				}			    
			}
			if (metaLightNE.isSupported(SupportItem.MLE16E_CARD))
			{
				MLE mle=ne.getMLE();
				if ((mle!=null) && !toDisplay(mle))
				{
					ret.add(mle);
					addAgent(mle);
				}
			}
		}
		// The array is sized from the collected list, so it is empty, not null, when no card
		// qualifies.
		entities = new ConfigurableAgentEntity[ret.size()];
		ret.toArray(entities);
		
		// The existing table data is reused so views holding it see the new entity set.
		if (tableData == null) {
			tableData = new EntityTableData();
		}
		tableData.setEntities(entities);
	}
	

	/**
	 * The implementation of the abstract method should be used to update the
	 * <code>AgentEntityStatus</code> of the <code>ConfigScreenModel</code> when the underlying
	 * agents have changed status.	 
	 */
	protected void recalculateSelfStatus () {
		// Equipment view, so always just return safe and sound.  
		setSelfStatus(AgentEntityStatus.Unchanging);
	}

	@Override
	public void doRefreshFromNE() {
		metaLightNE.refreshAlarmedEntity(AIDType.EQPT);		
	}

	@Override
	public Object[] getTitleLabelArgs() {
		return new Object[]{metaLightNE.getISystemParams().getNodeConfig(), metaLightNE.getTID()};
	}
	
	public EntityTableData getTableData () {
		return tableData;
	}
	
	/**
	 * Returns the current configuration of the SDU protection in the NE
	 * @return the current SDU protection on the NE. BoolYN.Y for Y and BoolYN.N for N.
	 */
	public BoolYN getSDUProt() {
		return metaLightNE.getISystemParams().getSDUProt();
	}
	
	/**
	 * Returns the current configuration of the MLU protection in the NE
	 * @return the current MLU protection on the NE. BoolYN.Y for Y and BoolYN.N for N.
	 */
	public BoolYN getMLUProt() {
		return metaLightNE.getISystemParams().getMLUProt();
	}

	public SDUStatus getStandBySDUStatus() {
		// Whichever of SDU 1 and SDU 2 is not active is treated as the standby one; this reads SDU
		// 1's state only.
		return SDUStatus.getSDUStatus(((SDU)metaLightNE.getISDU(1)).isActive() ? ((MetaLightNE)metaLightNE).getSDU(2) : ((MetaLightNE)metaLightNE).getSDU(1));
	}
	
	/**
	 * Checks for each of the modems of the given MLU if it is qualified
	 * @param mlu the MLU
	 * @return true if at least one of the modems of this MLU is qualified
	 */
	public boolean hasQualifiedModems(MLU mlu) {
		boolean found = false;
				
		// Stops at the first qualified modem. The loop runs while i is below getMLPCount and asks
		// for modem i+1, so every modem of the slot is checked.
		for (int i = 0; !found && i < metaLightNE.getMLPCount(); i++) {
			MLP modem = (MLP)metaLightNE.getEntity(MLPAid.MLP(mlu.getSlotNumber(), i+1));
			found |= modem.isQual();
		}
		
		return found;
	}
	
	/**
	 * If the NE has an MLxx card, simplify naming.
	 */
	@Override
	public MessageFormat getTreeLabelFormat(){
		// MLxx nodes use the shorter label format without card names.
		if(getMetaLightNE().isSupported(SupportItem.MLxx_CARD)){
			return new MessageFormat(GlobalResources.getLocalString("EQPTListView.TreeLabelFormat"));
		}
		else{
			return new MessageFormat(GlobalResources.getLocalString("EQPTListView.TreeLabelFormatWithCards"));
		}
	}

	public void refreshDetectedSDUPFU(){
		((MetaLightNE)getMetaLightNE()).getDetectedSDU().refreshPfu();
	}
	
	public boolean isPFUInDetectedSDU(CAid aid){
		return ( ((MetaLightNE)getMetaLightNE()).getDetectedSDU().isPFUInDetectedSDU(aid) );
	}

	/**
	 * Get PFU Aid for Waiting message to user. 
	 * @param aid. PFU Aid
	 * @return Aid. Previous PFU
	 * @return null if IE is PFU-1
	 */
	private String getPreviousAid(CAid aid) {
		// For an aid with index 3 this returns "PFU-2"; PFU-1 has no predecessor, so null is
		// returned.
		if(aid.getIndexes()[0] != 1){
			return "PFU-"+(aid.getIndexes()[0]-1);
		}
		return null;
	}
	
	/**
	 * Stop the viewer from listening
	 */
	public void clearAgents () {
		if (tableData != null) {
			tableData.setEntities(null);
		}
	}
	
	/**
	 * Handles the initialisation step of the agents.
	 */
	public void initAgents () {
		// Creates a fresh table over the current entities, replacing the one setEntities may have
		// made, so status logic must be installed after this.
		tableData = new EntityTableData(entities);
		
		tableData.setRetrieveLogic(ALARMS_PROPERTY, EntityTableData.alarmStatusLogic);
		
		tableData.setRetrieveLogic(STATUS_PROPERTY, new RetrieveLogic() {
			public Object getEntityProperty (IAgentEntity inEntity) {
				// Order matters: MLU, SDU/ML50, PFU and SFP are matched before the general card
				// case, so the slave-NE message is reached only by other entity types.
				if (inEntity instanceof MLU) {
					return MLUStatus.getMLUStatus((MLU)inEntity);
				} else if(inEntity instanceof SDU || inEntity instanceof ML50) {
					return SDUStatus.getSDUStatus((Card)inEntity);
				} else if (inEntity instanceof PFU) {
					// A PFU in AINS state is shown as waiting for the previous PFU, named by
					// getPreviousAid.
					if (CardStatus.getCardStatus((Card)inEntity) != null &&
							CardStatus.getCardStatus((Card)inEntity).equals(CardStatus.AINS)) {
						return MessageFormat.format(GlobalResources.getLocalString("CardStatus.AINS.WaitingForPFU"), getPreviousAid(inEntity.getAid()));
					} else
						return CardStatus.getCardStatus((Card)inEntity);
				} else if(inEntity instanceof SFP) {
					return CardStatus.getCardStatus((Card)inEntity);
				} else if (!inEntity.getIMetaLightNE().isSlave()){
					return CardStatus.getCardStatus((Card)inEntity);
				} else {
					// On a slave NE the remaining entities show a message naming the detected SDU
					// instead of their own card status.
					return MessageFormat.format(GlobalResources.getLocalString("CardView.CardStatusSDUSlave"), ((MetaLightNE)getMetaLightNE()).getDetectedSDU().getSDUAid() );
				}
			}
		});
		
		
	}
	
	public int filterEntities () {
		// Rebuilds the list, so the count reflects the current toDisplay filter.
		setEntities();
		return entities.length;
	}
}
