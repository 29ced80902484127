/*
 * Table model for the remote MEPs of one CFM MEP; CFMMepModel creates it and passes itself as
 * parent. It keeps the MEP and registers as agent on that MEP and on the NE's MEP set. When the
 * set reloads, it detaches from the old remotes and swaps to the new MEP object with the same aid.
 * refresh asks the MEP to reload its remote data, choosing a Y.1731 or plain request by the NE,
 * and setEntitiesToTable then copies the remotes into the EntityTableData.
 */
package com.talnoTec.pcgui.model.config;

import com.dalmetro.commontoversion.IVersionNetworkElement;
import com.dalmetro.metalight.CAgentEntity;
import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.ICFMMep;
import com.dalmetro.metalight.ICFMMepRemote;
import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.pcgui.AgentEntityStatus;
import com.talnoTec.metalight.AgentEntity;
import com.talnoTec.metalight.CfmMEP;
import com.talnoTec.metalight.CfmMEPSet;
import com.talnoTec.pcgui.ConfigViewTypeSpecifier;
import com.talnoTec.pcgui.comp.EntityTableData;
import com.talnoTec.pcgui.model.ConfigScreenModel;

import java.util.ArrayList;

public class CFMRemoteListModel extends ConfigScreenModel {

	public final static String CFM_RMEPAID = "Aid";

	/**
	 * Has the same value as REMOTE_MEPID, so both name the same key.
	 */
	public final static String CFM_RMEPID = "RemoteId";
	public final static String REMOTE_MEPID = "RemoteId";
	public final static String CFM_RMEPAID_STR = "RemoteMepAIDStr";
	public final static String CFM_RMEPSTATE = "RemoteState";
	public final static String CFM_RMEPFLTOKTIME = "RemoteFltToKTime";
	public final static String CFM_RMACADDR = "RemoteMACAddress";
	public final static String CFM_RRDI = "RemoteRDI";
	public final static String CFM_RPORTSTATUSTLV = "RemotePortStateTLV";
	public final static String CFM_RIFSTATUSTLV = "RemoteIFStateTlv";
	public final static String CFM_RCHSIDTYPE = "RemoteCHSType";
	public final static String CFM_RCHSID = "RemoteCHSID";
	public final static String CFM_RCMANADDR = "RemoteManAdd";
	public final static String CFM_RCMANADDR_TYPE = "RemoteManAddType";
	public final static String CFM_RMEPSTATUS =  "RemoteStatus";
	// Y1731 fields
	public final static String CFM_FL_MONITOR = "FlMonitor";
	public final static String CFM_FD_MONITOR = "FdMonitor";
	private ICFMMep cfmMep;
	private EntityTableData tableData;
	CAgentEntity[] entities = null;
	ConfigScreenModel parentModel;
	
	public CFMRemoteListModel(ConfigScreenModel parent, ICFMMep newCfmMep, IVersionNetworkElement newNetworkElement) {
		super(ConfigViewTypeSpecifier.MULTINE_CFM_MEP_REMOTE_LIST, ((CfmMEP)newCfmMep).getIMetaLightNE(), newNetworkElement);

		this.cfmMep = newCfmMep;

		this.tableData = new EntityTableData();
		
		addAgent(newCfmMep);
		parentModel = parent; 
		addAgent(newNetworkElement.getMetaLightNE().getICFMMEPSet());

	}

	public ICFMMep getCfmMEP(){
		return this.cfmMep;

	}
	
	public void destroy() {
        this.cfmMep = null;
        super.destroy();
    }

	public void refresh() {
		if(getMetaLightNE() != null && cfmMep != null){
			// The NE's Y.1731 flag picks which reload the MEP performs. Without an NE or a MEP,
			// nothing is done.
			if(getMetaLightNE().isY1731()){
				cfmMep.refreshY1731RemoteData();
			}else{
				cfmMep.getCFMRemoteData();
			}
		} else {
			return;
		}
		
	}

	public void setEntitiesToTable(){
		if(cfmMep == null)
			return;
		CAgentEntity[] cfmRmepFound = cfmMep.getCFMRemoteAsAgentEntity();
		ArrayList<CAgentEntity> ret = new ArrayList<CAgentEntity>();
		
		// Null slots are skipped, and only remotes for which toDisplay returns false are kept;
		// each kept remote also loses this model as listener. For example, three slots with one
		// null and one that toDisplay accepts give a table of one entity.
		for (CAgentEntity cfmrMepFound : cfmRmepFound) {
			if(cfmrMepFound != null){
				if(!toDisplay(cfmrMepFound)){
					cfmrMepFound.removeAgentChangeListener(this);
					ret.add( cfmrMepFound);
				}
			}
		}
		IAgentEntity [] rt = new IAgentEntity[ret.size()];
		ret.toArray(rt);
		// Recreated here because clearAgents sets the table data to null.
		if (this.tableData == null)
			this.tableData = new EntityTableData();
		this.tableData.setEntities(rt);
	}

	public EntityTableData getTableData() {
		return tableData;
	}

	public boolean isModelFor(AgentEntity entity) {
		return entity == this.cfmMep; 
	}

	protected void recalculateSelfStatus() {
		// Always Unchanging, whatever the state of the remotes.
		setSelfStatus(AgentEntityStatus.Unchanging);
	}

	public ConfigScreenModel getParentModel() {
		// Returns the first element of the parent's path, not the parent passed to the
		// constructor.
		return (ConfigScreenModel)parentModel.getPath()[0];
	}
	
	/**
	 * @return the remotes of the matching MEP in the NE's MEP set, or null if none matches
	 */
	public ICFMMepRemote[] getCFMRemotePerNE(){
		
		IAgentEntity [] temps = getMetaLightNE().getICFMMEPSet().getEntities();
		for (int i = 0; i < temps.length; i++) {
			// A match needs both equals and the same aid text. The remotes are taken from the
			// set's entity rather than from the object held here.
			if(cfmMep.equals(temps[i])
					&& cfmMep.getAid().toString().equals(temps[i].getAid().toString())){	
				return ((CfmMEP)temps[i]).getCFMRemote();		
			}
		}
		return null;
	}

	public int filterEntities() {
		// Rebuilds the table first, so the count reflects the current remotes.
		setEntitiesToTable();
		return this.tableData.getEntityCount();
	}

	/**
	 * Removes this model as listener from the non-displayed remote MEPs of the given MEP.
	 * @param cfmMep the MEP whose remotes are processed
	 */
	private void clearCFMRemoteListern(ICFMMep cfmMep){
		
		CAgentEntity [] cfmRmepFound = cfmMep.getCFMRemoteAsAgentEntity();
		for (CAgentEntity cfmrMepFound : cfmRmepFound) {
			if(cfmrMepFound != null){
				// Uses the same filter as setEntitiesToTable.
				if(!toDisplay(cfmrMepFound)){
					cfmrMepFound.removeAgentChangeListener(this);
				}
			}
		}
	}

	protected void doAgentChanged(AgentChangeEvent evt) {

		if(evt.getSource() instanceof CfmMEPSet){
			CfmMEPSet cfmMepSet = (CfmMEPSet) evt.getSource();
			if(cfmMep != null){
				CfmMEP temp = (CfmMEP) cfmMepSet.getEntity( cfmMep.getAid());
				if(temp != null){
					// Listeners on the old MEP's remotes are dropped before the switch.
					clearCFMRemoteListern(cfmMep);
					removeAgent(cfmMep);
					cfmMep = temp;
					addAgent(cfmMep);
				}
			}
		}else if(evt.getSource() instanceof ICFMMep){
			CfmMEP temp = (CfmMEP) evt.getSource();
			if(temp != null){
				clearCFMRemoteListern(cfmMep);
				removeAgent(cfmMep);
				cfmMep = temp;
				addAgent(cfmMep);
			}
		}
		super.doAgentChanged(evt);
	}

	public void clearAgents() {
		// Only the table data is dropped and agents stay registered; setEntitiesToTable creates
		// new table data on its next call.
		tableData = null;
	}
	
	public void initAgents() {
		
	}
}
