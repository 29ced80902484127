package com.zalvaLix.pcgui.model.config;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.mlenum.AIDType;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.pcgui.AgentEntityStatus;
import com.dalmetro.version.SupportItem;
import com.zalvaLix.metalight.AgentEntity;
import com.zalvaLix.metalight.Card;
import com.zalvaLix.metalight.ConfigurableAgentEntity;
import com.zalvaLix.metalight.ML50;
import com.zalvaLix.metalight.MLU;
import com.zalvaLix.metalight.MetaLightNE;
import com.zalvaLix.metalight.PFU;
import com.zalvaLix.metalight.SDU;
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
 * The model for a list of PFUs.
 * If PFUs are not supported, pfuCount = 0.
 */
public class PFUListModel extends ConfigScreenModel 
{
/**
 * One slot per PFU, filled in index order 1..getPFUCount(); the array is empty when neither PFU
 * support item is present.
 */
private ConfigurableAgentEntity[] entities;
private EntityTableData  tableData;

	/**
	 * create model with given MetaLightNE.
	 * @param newMetaLightNE	the {@link MetaLightNE}
	 * @param newNetworkElement 	the network element to which belongs the properties
	 */
public PFUListModel(MetaLightNE newMetaLightNE,
	            VersionNetworkElement newNetworkElement)
{
super(ConfigViewTypeSpecifier.PFULIST, newMetaLightNE, newNetworkElement);

// Stays 0 unless the NE supports PFU cards or PFUs in P2MP, so the array below can be zero-length.
int pfuCount = 0;

	if (metaLightNE.isSupported(SupportItem.PFU_CARD) || metaLightNE.isSupported(SupportItem.PFU_IN_P2MP))
		pfuCount =metaLightNE.getPFUCount();  													// set to number of found PFU if one of the cards is supported
	entities = new ConfigurableAgentEntity[pfuCount];
	int idx = 0;
	if (metaLightNE.isSupported(SupportItem.PFU_CARD) || metaLightNE.isSupported(SupportItem.PFU_IN_P2MP)) {			// runs only if one of the cards is supported
		// PFU indexes start at 1, so PFU i lands in slot i-1; the same support test as above keeps
		// the loop within the array size.
		for(int i = 1; i<=metaLightNE.getPFUCount(); i++)
		{
			entities[idx]= ((MetaLightNE)metaLightNE).getPFU(i);
			// Each PFU registers this model as a listener; destroy() removes it again for every
			// non-null slot.
			entities[idx++].addAgentChangeListener(this);
		}
	}

tableData = new EntityTableData(entities);
tableData.setRetrieveLogic(ALARMS_PROPERTY, EntityTableData.alarmStatusLogic);
// Status column: MLU and SDU/ML50 cards use their own status logic, other entities fall back to
// the generic card status.
tableData.setRetrieveLogic(STATUS_PROPERTY, new EntityTableData.RetrieveLogic()
	{
	@Override
	public Object getEntityProperty(IAgentEntity ent)
	{
	if (ent instanceof MLU)
		return MLUStatus.getMLUStatus((MLU)ent);
	else if ((ent instanceof SDU) || (ent instanceof ML50)) {
			return SDUStatus.getSDUStatus((Card)ent);
	} else if(ent instanceof PFU) {
			// An AINS PFU shows a localized message formatted with the previous PFU's aid, e.g.
			// "PFU-2" for PFU 3, or null for PFU 1.
			if (CardStatus.getCardStatus((Card)ent) != null &&
			    CardStatus.getCardStatus((Card)ent).equals(CardStatus.AINS) && ent != null) {
					return MessageFormat.format(GlobalResources.getLocalString(CardStatus.getCardStatus((Card)ent)),
							getPreviousAid(ent.getAid()));
                }

			return CardStatus.getCardStatus((Card)ent);
	}
	return CardStatus.getCardStatus((Card)ent);
	}
	});

treeLabelFormat = MessageFormatResources.EQPTListModel;


	// The detected SDU is listened to only when dual SDU is supported by the product, enabled in
	// system params, and a mate SDU exists.
	if (((MetaLightNE)getMetaLightNE()).getProductSupport().isSupportedDualSDU() &&
 	    getMetaLightNE().getISystemParams().isDualSDU().booleanValue() &&
                ((MetaLightNE)getMetaLightNE()).getSystemParams().hasSDUMate().booleanValue()) {
					((MetaLightNE)getMetaLightNE()).getDetectedSDU().addAgentChangeListener(this);
	}

}

	/**
	 * Update title arguments from model. Supplies node config and TID
	 * @return	collection of FormatMessage arguments
	 */
@Override
public Object[] getTitleLabelArgs()
{
return new Object[] {metaLightNE.getISystemParams().getNodeConfig(), metaLightNE.getTID()};
}



@Override
protected void destroy()
{
// Slots are cleared after unregistering so a later call finds nothing left to remove.
if (entities != null) {
	for (int i = 0; i < entities.length; i++) {
		if (entities[i] != null) {
			entities[i].removeAgentChangeListener(this);
			entities[i] = null;
		}
	}
}
entities = null;
super.destroy();
}

	// The list itself always reports an unchanging status
@Override
protected void recalculateSelfStatus()
{
setSelfStatus(AgentEntityStatus.Unchanging);
}


/**
 * Do what's needed for refreshing from entity:
 * refreshes the alarmed equipment entities of the NE.
 */
@Override
public void doRefreshFromNE()
{
metaLightNE.refreshAlarmedEntity(AIDType.EQPT);
}



/**
	 * Determine if the view model can be handled by the list model.
	 * determined by underlying metalight object model
	 * @param m	the ConfigScreenObject to check
	 * @return	true if this can be parent
	 */
@Override
public boolean isParentOf(ConfigScreenModel m)
{
	// A card model belongs here only if it is a PFU card on the same NE instance, compared by
	// reference.
	if(m instanceof CardModel) {
		if (m.getMetaLightNE()==getMetaLightNE()) {
		   return ((CardModel)m).isPFUCard();
		}
	}
  return false;
}


	/**
	 * return the table model data.
	 * @return table model
	 */

public EntityTableData getTableData()
{
return(tableData);
}

	/**
	 * return the format for tree label.
	 */
@Override
public MessageFormat getTreeLabelFormat()
{
return(new MessageFormat(GlobalResources.getLocalString("PFUListView.TreeLabelFormat")));
}


public boolean isPFUInDetectedSDU(CAid aid) {
   	return ((MetaLightNE)getMetaLightNE()).getDetectedSDU().isPFUInDetectedSDU(aid);
}

// Returns the aid of the preceding PFU, or null for the first one
private String getPreviousAid(CAid aid) {
	// Uses the first aid index as the PFU number: index 3 gives "PFU-2", index 1 gives null.
	if (aid.getIndexes()[0] != 1)
        return "PFU-" + (aid.getIndexes()[0] - 1);
    else
    	return null;
}


public void refreshDetectedSDUPFU()
{
((MetaLightNE)getMetaLightNE()).getDetectedSDU().refreshPfu();
}

/**
 * Matches by reference identity against every non-null slot; entities must not have been cleared
 * by destroy().
 */
public boolean isModelFor(AgentEntity entity) {
	boolean isModel = false;
	for (int i = 0; i < entities.length; i++) {
		if (entities[i] != null) {
			isModel = isModel || (entity == entities[i]);
		}
	}
	return isModel;
}

static public final String AID_PROPERTY          = "AID";
static public final String ALARMS_PROPERTY       = "Alarms";
static public final String STATE_PROPERTY    = "Enabled";
static public final String CTYPECONF_PROPERTY = "CTypeConfig";
static public final String CTYPEINV_PROPERTY  = "CTypeInventory";
static public final String STATUS_PROPERTY = "Status";
static public final String SWVERSION_PROPERTY = "SWVersion";

}
