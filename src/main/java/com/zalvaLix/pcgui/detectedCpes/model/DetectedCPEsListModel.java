/*
 * Backs the detected-CPE list screen of a network element, keeping an EntityTableData in step with
 * the element's detected-CPE list. The constructor registers this model as an agent-change
 * listener on the list and on each CPE in it, so a change to a single CPE also refreshes the
 * table; destroy removes all of these listeners. Each change event and each getTableData call
 * reload the rows from getDetectedCPEs(false). Status is Accessible when the logged-in element has
 * an HSL at Site.STU_C, and Inaccessible otherwise.
 */
package com.zalvaLix.pcgui.detectedCpes.model;

import com.dalmetro.metalight.IDetectedCPE;
import com.dalmetro.metalight.IDetectedCPEsList;
import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.mlenum.NEConnectionStatus;
import com.dalmetro.pcgui.AgentEntityStatus;
import com.zalvaLix.metalight.AgentEntity;
import com.zalvaLix.metalight.COHSL;
import com.zalvaLix.metalight.MetaLightNE;
import com.zalvaLix.mlenum.Site;
import com.zalvaLix.pcgui.ConfigViewTypeSpecifier;
import com.zalvaLix.pcgui.MessageFormatResources;
import com.zalvaLix.pcgui.VersionNetworkElement;
import com.zalvaLix.pcgui.comp.EntityTableData;
import com.zalvaLix.pcgui.model.ConfigScreenModel;

/**
 * RemoteObj for DetectedCPE list screen.
 */
public class DetectedCPEsListModel extends ConfigScreenModel {

	private final IDetectedCPEsList detectedCPEsList;
	/**
	 * Final and created once; only its entity array is replaced afterwards.
	 */
	private final EntityTableData tableData;

	public DetectedCPEsListModel(MetaLightNE newMetaLightNE, VersionNetworkElement newNetworkElement) {
		super(ConfigViewTypeSpecifier.DETECTEDCPELIST, newMetaLightNE, newNetworkElement);
		this.detectedCPEsList = newMetaLightNE.getDetectedCPEsList();
		detectedCPEsList.addAgentChangeListener(this);
		tableData = new EntityTableData( (AgentEntity[])detectedCPEsList.getDetectedCPEs(false) );
		treeLabelFormat = MessageFormatResources.DetectedCPEsListModel;
		// Listeners are attached only to the CPEs present now, using getDetectedCPEs() without an
		// argument, while the table uses the false variant.
		IDetectedCPE[] listOfDetectedCPEs=detectedCPEsList.getDetectedCPEs();
		for(int i=0;i<listOfDetectedCPEs.length;i++){
			listOfDetectedCPEs[i].addAgentChangeListener(this);
		}
	}

	@Override
	protected void doAgentChanged(AgentChangeEvent evt) {
		// The superclass handles the event first, and the rows are reloaded afterwards.
		super.doAgentChanged(evt);
		if( metaLightNE != null ){
			tableData.setEntities( (AgentEntity[])detectedCPEsList.getDetectedCPEs(false) );
		}
	}

	protected void destroy() {
		// Per-CPE listeners are removed first, then the list listener, and finally the superclass
		// cleans up.
		IDetectedCPE[] listOfDetectedCPEs=detectedCPEsList.getDetectedCPEs();
		for(int i=0;i<listOfDetectedCPEs.length;i++){
			listOfDetectedCPEs[i].removeAgentChangeListener(this);
		}
		detectedCPEsList.removeAgentChangeListener(this);

		super.destroy();
	}

	/**
	 * When not logged in, the status is left unchanged.
	 */
	protected void recalculateSelfStatus() {
		if(metaLightNE != null){
			if(metaLightNE.getConnectionStatus() == NEConnectionStatus.LOGGED_IN){
				boolean isCo = false;
				for(int i=metaLightNE.getFirstIndexOfHSL();i<=metaLightNE.getHSLCount();i++){
					if(((COHSL)metaLightNE.getIHSL(i)).getSite() != null){	
						if(((COHSL)metaLightNE.getIHSL(i)).getSite().equals(Site.STU_C)){
							isCo = true;
						}			
					}
				}
				if(isCo) {
					setSelfStatus( AgentEntityStatus.Accessible );
				}else{
					setSelfStatus( AgentEntityStatus.Inaccessible );	
				}	
			}
		}
	}

	public void doRefreshFromNE(){
		// Only triggers a refresh of the list; the rows update on the next change event or
		// getTableData call.
		detectedCPEsList.updateRefresh();	
	}

	public Object[] getTitleLabelArgs(){
		// Title arguments are the node configuration, read through getISystemParams, followed by
		// the element's TID.
		return new Object[] {metaLightNE.getISystemParams().getNodeConfig(), metaLightNE.getTID()};
	}

	public EntityTableData getTableData() {
		tableData.setEntities( (AgentEntity[])detectedCPEsList.getDetectedCPEs(false) );
		return tableData;
	}



}
