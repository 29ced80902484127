/*
 * Builds the equipment list for one Metalight device: the constructor picks the cards the device
 * supports, stores them in one fixed-size array and registers itself as a change listener on most
 * of them. The array feeds an EntityTableData whose Alarms and Status columns get custom retrieval
 * logic, so each row's status text depends on the card's concrete type. Two layouts exist: devices
 * with an MLxx card get the MLxx, its SFPs and PFUs, while the others get SDUs, MLUs, SFPs, the
 * single-instance modules, the BPL and PFUs. The remaining methods read system parameters or
 * delegate refreshes to the device, and destroy detaches the listeners registered here.
 */
package com.zalvaLix.pcgui.model.config;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.mlenum.AIDType;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.MLPAid;
import com.dalmetro.pcgui.AgentEntityStatus;
import com.dalmetro.version.SupportItem;
import com.zalvaLix.metalight.Card;
import com.zalvaLix.metalight.ConfigurableAgentEntity;
import com.zalvaLix.metalight.ML50;
import com.zalvaLix.metalight.MLP;
import com.zalvaLix.metalight.MLU;
import com.zalvaLix.metalight.MetaLightNE;
import com.zalvaLix.metalight.PFU;
import com.zalvaLix.metalight.SDU;
import com.zalvaLix.metalight.SFP;
import com.zalvaLix.metalight.logic.CardStatus;
import com.zalvaLix.metalight.logic.MLUStatus;
import com.zalvaLix.metalight.logic.SDUStatus;
import com.zalvaLix.pcgui.ConfigViewTypeSpecifier;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.MessageFormatResources;
import com.zalvaLix.pcgui.VersionNetworkElement;
import com.zalvaLix.pcgui.comp.EntityTableData;
import com.zalvaLix.pcgui.model.ConfigScreenModel;

import java.text.MessageFormat;

/**
 * The Equipment View Model represents and handles the data for the equipment view.
 */
public class EQPTListModel extends ConfigScreenModel {
    /**
     * Fields to display.
     */
    public static final String AID_PROPERTY      = "Aid";
    /**
     * Column keys; ALARMS_PROPERTY and STATUS_PROPERTY get their own retrieval logic in the
     * constructor.
     */
    public static final String ALARMS_PROPERTY   = "Alarms";
    public static final String STATE_PROPERTY    = "Enabled";
    public static final String CTYPECONF_PROPERTY   = "CTypeConfig";
    public static final String CTYPEINV_PROPERTY   = "CTypeInventory";
    public static final String STATUS_PROPERTY   = "Status";
    public static final String SWVERSION_PROPERTY   = "SWVersion";

    /**
     * The configurable entities.
     */
    private ConfigurableAgentEntity[]   entities;
    /**
     * The table data for the view.
     */
    private EntityTableData             tableData;
    /**
     * Creates and populates the object given the Metalight device this model belongs to.
     * @param newMetaLightNE  The Metalight device.
     * @param newNetworkElement
     */
    public EQPTListModel(MetaLightNE newMetaLightNE, VersionNetworkElement newNetworkElement) {
        // metaLightNE is set by the superclass call and is cast to MetaLightNE everywhere below.
        super(ConfigViewTypeSpecifier.EQUIPMENTLIST, newMetaLightNE, newNetworkElement);
        int i;
        // Without an MLxx card the list is built from separate SDU, MLU, SFP and module cards; the
        // else branch builds the MLxx layout.
        if(!((MetaLightNE)metaLightNE).isSupported(SupportItem.MLxx_CARD)) {
            int SDUCount = ((MetaLightNE)metaLightNE).getSDUCountForPairTree();
            
            // TODO this needs to be based on capabilities?
            int MBUCount = 2;
            // MBUCount starts at 2 and gains one for each of RLM, SCM and FCM, so it ranges from 2
            // to 5.
            if ( ((MetaLightNE)metaLightNE).isSupported(SupportItem.RLM_CARD) )
                MBUCount += 1;         
            if ( ((MetaLightNE)metaLightNE).isSupported(SupportItem.SCM_CARD) )
                MBUCount += 1;
            if ( ((MetaLightNE)metaLightNE).isSupported(SupportItem.FCM_CARD) )
                MBUCount += 1;                      
            
            // With a single MLU card there is one MLU row; otherwise the count covers indexes from
            // getFirstIndexOfMLU through getMLUsCount, e.g. a count of 4 with first index 2 gives
            // 4 - 1 = 3 rows (MLUs 2, 3 and 4).
            int MLUCount = (((MetaLightNE)metaLightNE).isSupported(SupportItem.MLU_CARD_SINGLE))?
                1: (((MetaLightNE)metaLightNE).getMLUsCount()-(((MetaLightNE)metaLightNE).getFirstIndexOfMLU()-1));

            int SFPCount = 0;
            // SFP rows are SFPs per SDU times the SDUs in the pair tree, e.g. 1 SDU with 4 SFPs
            // gives 4 rows.
            if(((MetaLightNE)metaLightNE).isSupported(SupportItem.SFP_CARD))
                SFPCount = ((MetaLightNE)metaLightNE).getSDUCountForPairTree()*
                            ((MetaLightNE)metaLightNE).getSFPCount();
          
            int PFUCount = 0;
            if ((((MetaLightNE)metaLightNE).isSupported(SupportItem.PFU_CARD)) || (((MetaLightNE)metaLightNE).isSupported(SupportItem.PFU_IN_P2MP))) {
                PFUCount = ((MetaLightNE)metaLightNE).getPFUCount();
            }
            
            // The array is sized once from these counts, and every fill below advances the shared
            // idx cursor, so the fill order sets the row order: SDUs, MLUs, SFPs, SCM, FCM, PFM,
            // RLM, BPL, PFUs.
            entities = new ConfigurableAgentEntity[MBUCount+SDUCount+MLUCount+SFPCount+PFUCount];
            int idx = 0;
            
            //if dual SDU supported and enabled - use the SDU card itself 
            if(((MetaLightNE)metaLightNE).getProductSupport().isSupportedDualSDU() && 
                    (((MetaLightNE)metaLightNE).getSystemParams().isDualSDU()).booleanValue()&&
                    (((MetaLightNE)metaLightNE).getFirstIndexOfSDU()==2)) {
                // Dual-SDU branch: taken only when the product supports dual SDU, the system
                // parameters enable it and the first SDU index is 2; SDUs then run up to
                // getSDUCount.
                for(i=((MetaLightNE)metaLightNE).getFirstIndexOfSDU(); i<=((MetaLightNE)metaLightNE).getSDUCount(); i++) {
                    entities[idx] = ((MetaLightNE)metaLightNE).getSDU(i);
                    entities[idx++].addAgentChangeListener(this);
                }                
            }
            //not supported or not enabled - use only one SDU-odd
            else
            {
                // Otherwise SDUs run only up to getSDUCountForPairTree.
                for(i=((MetaLightNE)metaLightNE).getFirstIndexOfSDU(); i<=((MetaLightNE)metaLightNE).getSDUCountForPairTree(); i++) {
                    entities[idx] = ((MetaLightNE)metaLightNE).getSDU(i);
                    entities[idx++].addAgentChangeListener(this);
                }                
            }
            for(i=((MetaLightNE)metaLightNE).getFirstIndexOfMLU(); i<=((MetaLightNE)metaLightNE).getMLUsCount(); i++) {
                    entities[idx] = ((MetaLightNE)metaLightNE).getMLU(i);
                    entities[idx++].addAgentChangeListener(this);
            }
            // SFPs use the same dual-SDU test as the SDU rows, so they are listed for the same
            // SDUs, each with ports 1 through getSFPCount.
            if(((MetaLightNE)metaLightNE).isSupported(SupportItem.SFP_CARD)) {
                if(((MetaLightNE)metaLightNE).getProductSupport().isSupportedDualSDU() && 
                        (((MetaLightNE)metaLightNE).getSystemParams().isDualSDU()).booleanValue()&&
                        (((MetaLightNE)metaLightNE).getFirstIndexOfSDU()==2)) {
                    for(int sdu=((MetaLightNE)metaLightNE).getFirstIndexOfSDU(); sdu<=((MetaLightNE)metaLightNE).getSDUCount(); sdu++) {
                        for(int gbe=1; gbe<=((MetaLightNE)metaLightNE).getSFPCount(); gbe++) {
                            entities[idx] = ((MetaLightNE)metaLightNE).getSFP(sdu, gbe);
                            entities[idx++].addAgentChangeListener(this);
                        }
                    }                
                }
                //not supported or not enabled - use only one SDU-odd
                else
                {
                    for(int sdu=((MetaLightNE)metaLightNE).getFirstIndexOfSDU(); sdu<=((MetaLightNE)metaLightNE).getSDUCountForPairTree(); sdu++) {
                        for(int gbe=1; gbe<=((MetaLightNE)metaLightNE).getSFPCount(); gbe++) {
                            entities[idx] = ((MetaLightNE)metaLightNE).getSFP(sdu, gbe);
                            entities[idx++].addAgentChangeListener(this);
                        }
                    }                
                }
            }
            
            if( ((MetaLightNE)metaLightNE).isSupported(SupportItem.SCM_CARD)) {
                entities[idx] = ((MetaLightNE)metaLightNE).getSCM();
                entities[idx++].addAgentChangeListener(this);
            }

            if( ((MetaLightNE)metaLightNE).isSupported(SupportItem.FCM_CARD)) {
                entities[idx] = ((MetaLightNE)metaLightNE).getFCM();
                entities[idx++].addAgentChangeListener(this);
            }
            
            if( ((MetaLightNE)metaLightNE).isSupported(SupportItem.PFM_CARD)) {
                entities[idx] = ((MetaLightNE)metaLightNE).getPFM();
                entities[idx++].addAgentChangeListener(this);
            }
            
            if( ((MetaLightNE)metaLightNE).isSupported(SupportItem.RLM_CARD)) {
                entities[idx] = ((MetaLightNE)metaLightNE).getRLM();
                entities[idx++].addAgentChangeListener(this);
            }
            // The BPL is placed in the array without a listener registration here.
            entities[idx++] = ((MetaLightNE)metaLightNE).getBPL();


            
            // PFUs are numbered from 1, so they are read by 1-based index through getPFUCount.
            if ((((MetaLightNE)metaLightNE).isSupported(SupportItem.PFU_CARD)) || (((MetaLightNE)metaLightNE).isSupported(SupportItem.PFU_IN_P2MP))) {
                for (i = 1; i<=((MetaLightNE)metaLightNE).getPFUCount(); i++) {
                            entities[idx] = ((MetaLightNE)metaLightNE).getPFU(i);
                            entities[idx++].addAgentChangeListener(this);
                    
                }

            }
        }
        else {
            int SFPCount = 0;
            if(((MetaLightNE)metaLightNE).isSupported(SupportItem.SFP_CARD))
                SFPCount = ((MetaLightNE)metaLightNE).getSDUCountForPairTree()*
                ((MetaLightNE)metaLightNE).getSFPCount();
            
            int FPUCount = 0;
            if ((((MetaLightNE)metaLightNE).isSupported(SupportItem.PFU_CARD)) || (((MetaLightNE)metaLightNE).isSupported(SupportItem.PFU_IN_P2MP))) {
                FPUCount = ((MetaLightNE)metaLightNE).getPFUCount();
            }

            // One slot for the MLxx card, then the SFPs and PFUs.
            entities = new ConfigurableAgentEntity[1 + SFPCount+FPUCount];
            int idx = 0;
            // This check repeats the outer condition, so the MLxx card fills slot 0.
            if (getMetaLightNE().isSupported(SupportItem.MLxx_CARD)) {
             entities[idx] = ((MetaLightNE)metaLightNE).getMLxx();
            entities[idx++].addAgentChangeListener(this);
            } 

            if(((MetaLightNE)metaLightNE).isSupported(SupportItem.SFP_CARD)) {
                // Here the loop index is the port number on the one SDU returned by getSDUIndex(),
                // running from 1 through getSFPCount() as in the legacy SFP loops.
                for(int port=1; port<=((MetaLightNE)metaLightNE).getSFPCount(); port++) {
                        entities[idx] = ((MetaLightNE)metaLightNE).getSFP(((MetaLightNE)metaLightNE).getSDUIndex(), port);
                        entities[idx++].addAgentChangeListener(this);
                }                
                
            }
            if ((((MetaLightNE)metaLightNE).isSupported(SupportItem.PFU_CARD)) || (((MetaLightNE)metaLightNE).isSupported(SupportItem.PFU_IN_P2MP))) {
                for (i=1; i<=((MetaLightNE)metaLightNE).getPFUCount(); i++) {
                            entities[idx] = ((MetaLightNE)metaLightNE).getPFU(i);
                            entities[idx++].addAgentChangeListener(this);
                }
            }
            
        }
        // The table wraps this same array, so its rows follow the order in which entities was
        // filled.
        tableData = new EntityTableData(entities);
        tableData.setRetrieveLogic(ALARMS_PROPERTY, EntityTableData.alarmStatusLogic);
        // Status text per row type: MLUs use MLUStatus; SDUs and ML50 cards use SDUStatus; PFUs
        // and SFPs use CardStatus; any other card shows a slave message when its device is a
        // slave, otherwise its CardStatus.
        tableData.setRetrieveLogic(STATUS_PROPERTY, new EntityTableData.RetrieveLogic()
            {
                public Object getEntityProperty(IAgentEntity ent) {
                    if (ent instanceof com.zalvaLix.metalight.MLU) {
                        return MLUStatus.getMLUStatus((MLU)ent);
                    } else if ((ent instanceof com.zalvaLix.metalight.SDU) || (ent instanceof com.zalvaLix.metalight.ML50)) {
                        return SDUStatus.getSDUStatus((Card)ent);
                    } else if (ent instanceof com.zalvaLix.metalight.PFU) {
                        // A PFU in AINS state shows a waiting message naming the previous PFU,
                        // e.g. PFU index 3 gives "PFU-2"; other states fall through to the plain
                        // card status.
                        if ((CardStatus.getCardStatus((Card)ent) != null) && (CardStatus.getCardStatus((Card)ent).equals(CardStatus.AINS))) {
                            if ((CardStatus.getCardStatus((Card)ent) != null) && (CardStatus.getCardStatus((Card)ent).equals(CardStatus.AINS)))
                                return MessageFormat.format(GlobalResources.getLocalString("CardStatus.AINS.WaitingForPFU"), 
                                            getPreviousAid(ent.getAid()));
                            }
                            return CardStatus.getCardStatus((Card)ent);
                        
                    } else if (ent instanceof com.zalvaLix.metalight.SFP) {
                        return CardStatus.getCardStatus((Card)ent);
                    }
                    else {
                    if(ent.getIMetaLightNE().isSlave()) {
                        // The slave message names the AID of the SDU detected on this model's
                        // device, not the row's own entity.
                        return MessageFormat.format(GlobalResources.getLocalString("CardView.CardStatusSDUSlave"), 
                                        ((MetaLightNE)EQPTListModel.this.metaLightNE).getDetectedSDU().getSDUAid()); 
                    }
                    else {
                        return CardStatus.getCardStatus((Card)ent);
                    }
                    }
                }
            }); 
        // The tree label uses the shared equipment-list format; getTreeLabelFormat builds its own
        // format separately.
        treeLabelFormat = MessageFormatResources.EQPTListModel;
    }
    
    /**
     * Detaches the entity listeners.
     */
    protected void destroy() {
        // Slots can be null, so each is checked before its listener is removed; clearing the slots
        // and the array drops the references before the superclass cleanup.
        if(entities != null) {
            for(int i=0; i<entities.length; i++)
                if(entities[i] != null) {
                    entities[i].removeAgentChangeListener(this);
                    entities[i] = null;
                }
        }
        entities = null;
        super.destroy();
    }
    protected void recalculateSelfStatus() {
        // The view itself never carries a changing status, so it is pinned to Unchanging.
        setSelfStatus(AgentEntityStatus.Unchanging);
    }

    /**
     * A refresh asks the device to reload alarmed entities of type EQPT only.
     */
    public void doRefreshFromNE() {
        ((MetaLightNE)metaLightNE).refreshAlarmedEntity(AIDType.EQPT);
    }
    
    public Object[] getTitleLabelArgs() {
        // The title arguments are the node configuration followed by the TID.
        return new Object[] {((MetaLightNE)metaLightNE).getSystemParams().getNodeConfig(), ((MetaLightNE)metaLightNE).getTID()};
    }

    /**
     * @return The table data to display.
     */
    public EntityTableData getTableData() {
        return tableData;
    }

    /**
     * @return Returns the SDUProt.
     */
    public BoolYN getSDUProt() {
        // Read on each call from the device's current system parameters.
        return ((MetaLightNE)metaLightNE).getSystemParams().getSDUProt();
    }

    /**
     * @return Returns the MLUProt.
     */
    public BoolYN getMLUProt() {
    return ((MetaLightNE)metaLightNE).getSystemParams().getMLUProt();
    }

    /**
     * Gets the status of the standby SDU.
     * @return The status of the standby SDU.
     */
    public SDUStatus getStandBySDUStatus() {
        // The standby SDU is whichever of SDUs 1 and 2 is not active: if SDU 1 is active, SDU 2 is
        // reported, otherwise SDU 1.
        return SDUStatus.getSDUStatus(((MetaLightNE)metaLightNE).getSDU(1).isActive()? ((MetaLightNE)metaLightNE).getSDU(2): ((MetaLightNE)metaLightNE).getSDU(1));
    }

    /**
     * Checks whether any modem of the given MLU is qualified.
     * @param mlu  The MLU whose modems are checked.
     * @return <code>true</code> if a qualified modem is found. <code>false</code> otherwise.
     */
    public boolean hasQualifiedModems(MLU mlu) {
        // Every modem (i+1) of the given MLU's slot, 1 to the MLP count, is checked.
        for(int i=0; i<((MetaLightNE)metaLightNE).getMLPCount(); i++) {
            // The entity found for each MLP AID is cast to MLP, and the loop returns at the first
            // qualified one, e.g. slot 3 with 4 MLPs checks MLP(3,1) through MLP(3,4) and returns
            // false only if none is qualified.
            if(((MLP)((MetaLightNE)metaLightNE).getEntity(MLPAid.MLP(mlu.getSlotNumber(),	i+1))).isQual())
                return true;
        }
        return false;
    }
    
    public MessageFormat getTreeLabelFormat() {
        // Devices with an MLxx card use the plain tree format, the others the format with cards; a
        // new MessageFormat is built on each call.
        if(getMetaLightNE().isSupported(SupportItem.MLxx_CARD))
            return new MessageFormat(GlobalResources.getLocalString("EQPTListView.TreeLabelFormat"));
        else
            return new MessageFormat(GlobalResources.getLocalString("EQPTListView.TreeLabelFormatWithCards"));
    }

    
    /**
     * The refresh goes to the PFU table of the SDU the device reports as detected.
     */
    public void refreshDetectedSDUPFU() {
        ((MetaLightNE)metaLightNE).getDetectedSDU().refreshPfu();
    }
    
    /**
     * 
     * @param aid
     * @return true if aid is detected in pfu table of sdu
     */
    public boolean isPFUInDetectedSDU(CAid aid) {
        // The check is made against the PFU table of the detected SDU.
        return (((MetaLightNE)metaLightNE).getDetectedSDU().isPFUInDetectedSDU(aid));
        
    }
    
    private String getPreviousAid(CAid aid) {
        // The first index of the AID is taken as the PFU number; for PFU 1 there is no previous
        // PFU, so null is returned and passed into the status message as is.
        if (aid.getIndexes()[0] != 1) {
            return "PFU-" + (aid.getIndexes()[0] - 1);
        }
        else {
            return null;
        }
    }

}
