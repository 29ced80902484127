/*
 * Builds the screen model for a table of an element's PFU cards. initAgents reads the PFU count
 * when either PFU support item is present, registers each PFU as an agent and builds the table
 * data. The table data gets two retrieval rules: alarm status and a computed status column.
 * clearAgents removes those agents and empties the table. isModelFor and clearAgents read the
 * entities array without a null check, so initAgents must run first. The constructor also
 * registers the detected SDU when the element has dual SDUs with a mate.
 */
package com.talnoTec.pcgui.model.config;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.mlenum.AIDType;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.pcgui.AgentEntityStatus;
import com.dalmetro.version.SupportItem;
import com.talnoTec.metalight.AgentEntity;
import com.talnoTec.metalight.Card;
import com.talnoTec.metalight.ConfigurableAgentEntity;
import com.talnoTec.metalight.ML50;
import com.talnoTec.metalight.MLU;
import com.talnoTec.metalight.MetaLightNE;
import com.talnoTec.metalight.PFU;
import com.talnoTec.metalight.SDU;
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

public class PFUListModel extends ConfigScreenModel  {

    //properties on table:
    public static final String AID_PROPERTY      = "AID";
    public static final String ALARMS_PROPERTY    = "Alarms";
    public static final String STATE_PROPERTY     = "Enabled";
    public static final String CTYPECONF_PROPERTY = "CTypeConfig";
    public static final String CTYPEINV_PROPERTY  = "CTypeInventory";
    public static final String STATUS_PROPERTY    = "Status";
    public static final String SWVERSION_PROPERTY = "SWVersion";

    private ConfigurableAgentEntity[] entities;

    private EntityTableData tableData;

    //construction & destruction
    public PFUListModel(MetaLightNE newMetaLightNE, VersionNetworkElement newNetworkElement){
        super(ConfigViewTypeSpecifier.PFULIST, newMetaLightNE, newNetworkElement);
        treeLabelFormat = MessageFormatResources.EQPTListModel;

        // The detected SDU becomes an agent only when the element is dual-SDU and the system
        // parameters report an SDU mate; hasSDUMate returns a Boolean that is unboxed here.
        if (getMetaLightNE().isDualSDU() && getMetaLightNE().getISystemParams().hasSDUMate().booleanValue())
            addAgent(((MetaLightNE) getMetaLightNE()).getDetectedSDU());
    }

    protected void destroy(){
        // Each slot is cleared before the array reference itself is dropped; a null array
        // (initAgents never ran) skips the loop.
        if (entities != null) for (int i = 0 ; i < entities.length ; i++  ) entities[i] = null;  //delete each card

        entities = null;   //free subtable array
        super.destroy();
    }


    protected void recalculateSelfStatus(){
        // The list node reports a fixed Unchanging status whatever its cards do.
        setSelfStatus(AgentEntityStatus.Unchanging);
    }

	public void doRefreshFromNE(){
	    metaLightNE.refreshAlarmedEntity(AIDType.EQPT);
	}

    public boolean isParentOf(ConfigScreenModel model){
        // A model counts as a child only if it is a CardModel on this same element object
        // (reference comparison) and it reports itself as a PFU card.
        if ( model instanceof CardModel && model.getMetaLightNE() == getMetaLightNE() ) return ((CardModel) model).isPFUCard();
        else return false;
    }

	
    public Object[] getTitleLabelArgs(){
        Object[] temp = {metaLightNE.getISystemParams().getNodeConfig(), metaLightNE.getTID()};
        return temp;
    }

    public EntityTableData getTableData(){
        return tableData;
    }
    
    public MessageFormat getTreeLabelFormat() {
		// A new format is built from the localized string on every call, so the treeLabelFormat
		// set in the constructor is not what this returns.
		return new MessageFormat(GlobalResources.getLocalString("PFUListView.TreeLabelFormat"));	
	}

    //agent management
    
	public boolean isPFUInDetectedSDU(CAid aid) {
		return ((MetaLightNE) getMetaLightNE()).getDetectedSDU().isPFUInDetectedSDU(aid);
	}

	private String getPreviousAid(CAid aid) {
		// The first index of the aid picks the preceding PFU: index 3 gives "PFU-2", and index 1
		// has no predecessor and gives null.
		return (aid.getIndexes()[0] != 1)? "PFU-"+(aid.getIndexes()[0]-1):null;
	}

	public void refreshDetectedSDUPFU() {
		((MetaLightNE) getMetaLightNE()).getDetectedSDU().refreshPfu();
	}

	public boolean isModelFor(AgentEntity entity) {
		boolean isModel = false;
        // Every slot is scanned and compared by identity, so an equal but distinct entity object
        // does not match.
        for (int i = 0; i < entities.length; i++) {
			if (entities[i] != null) {
				isModel = isModel || (entity == entities[i]);
			}
		}
		return isModel;
	}
	
	
	public void clearAgents(){
		for (int i = 0; i < entities.length; i++) {
			// removeAgent is called for every slot, including any that are null.
			removeAgent(entities[i]);
		}
        if (tableData != null) tableData.setEntities(null);
    }

    public void initAgents(){
    	int pfuCount = 0;
    	// With neither support item the count stays 0 and the table is built over an empty array.
    	if (metaLightNE.isSupported(SupportItem.PFU_CARD) || metaLightNE.isSupported(SupportItem.PFU_IN_P2MP)){
    		pfuCount = metaLightNE.getPFUCount();
    	}
    	entities = new ConfigurableAgentEntity[pfuCount];
    	int idx = 0;
    	if (metaLightNE.isSupported(SupportItem.PFU_CARD) || metaLightNE.isSupported(SupportItem.PFU_IN_P2MP)){
            // PFU numbering starts at 1, so PFU i lands in slot i-1 through idx.
            for(int i=1 ; i<=metaLightNE.getPFUCount() ; i++){
                entities[idx] = (PFU) metaLightNE.getIPFU(i);
                addAgent(entities[idx++]);
            }
        }

        tableData = new EntityTableData(entities);
        tableData.setRetrieveLogic(ALARMS_PROPERTY,EntityTableData.alarmStatusLogic);

        tableData.setRetrieveLogic(STATUS_PROPERTY,
            new RetrieveLogic(){
                public Object getEntityProperty(IAgentEntity ent){
                    if (ent instanceof MLU) return MLUStatus.getMLUStatus((MLU) ent);
                    else	
                    if (ent instanceof SDU || ent instanceof ML50 ) return SDUStatus.getSDUStatus((Card) ent);
                    else
                    if (ent instanceof PFU) {
                    	// A PFU whose card status is AINS shows a "waiting for" message naming the
                    	// previous PFU: PFU-3 in AINS formats with "PFU-2", while PFU-1 passes a
                    	// null argument to the format. Other PFU states fall through to the plain
                    	// card status.
                    	if (CardStatus.getCardStatus((Card) ent) != null && 
                    		CardStatus.getCardStatus((Card) ent).equals(CardStatus.AINS) && ent != null) 
                    		return MessageFormat.format(GlobalResources.getLocalString("CardStatus.AINS.WaitingForPFU"), 
                    				getPreviousAid(ent.getAid()));
                    	else return CardStatus.getCardStatus((Card) ent);
                    }
                    else return CardStatus.getCardStatus((Card) ent);
                }
            }
        );
    }



}
