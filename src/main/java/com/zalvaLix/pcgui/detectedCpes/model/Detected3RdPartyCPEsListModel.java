/*
 * Backs the screen listing third-party detected CPEs of one network element, keeping an
 * EntityTableData filled from the element's detected-CPE list. The constructor registers this
 * model as an agent-change listener on that list, and destroy removes it again, so the two calls
 * come as a pair. Each change event and each getCpe3RdTableData call reload the rows from
 * getDetectedCPEs3RdParty(false). Self status is Accessible only when the logged-in element has at
 * least one HSL whose site is Site.STU_C, and Inaccessible otherwise.
 */
package com.zalvaLix.pcgui.detectedCpes.model;

import com.dalmetro.metalight.IDetectedCPEsList;
import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.mlenum.NEConnectionStatus;
import com.dalmetro.pcgui.AgentEntityStatus;
import com.dalmetro.version.SupportItem;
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
 * RemoteObj for the detected 3rd party CPE list screen.
 */
public class Detected3RdPartyCPEsListModel extends ConfigScreenModel {
	private final IDetectedCPEsList detectedCPEsList;
	/**
	 * Stays null unless the element reports support for SupportItem.CPE_3RD_PARTY; it is only
	 * created in the constructor.
	 */
	private EntityTableData cpe3RdTableData = null;

	public Detected3RdPartyCPEsListModel(MetaLightNE newMetaLightNE, VersionNetworkElement newNetworkElement) {
		super(ConfigViewTypeSpecifier.DETECTED3RDPARTYCPELIST, newMetaLightNE, newNetworkElement);
		this.detectedCPEsList = newMetaLightNE.getDetectedCPEsList();
		detectedCPEsList.addAgentChangeListener(this);
		// The table exists only when third-party CPEs are supported at construction time.
		if (((MetaLightNE)getMetaLightNE()).isSupported(SupportItem.CPE_3RD_PARTY)) {
			cpe3RdTableData = new EntityTableData((AgentEntity[])detectedCPEsList.getDetectedCPEs3RdParty(false));
		}
		treeLabelFormat = MessageFormatResources.Detected3RdPartyCPEsListModel;
	}

	@Override
	protected void doAgentChanged(AgentChangeEvent evt) {
		if((MetaLightNE)getMetaLightNE() != null){
			if(((MetaLightNE)getMetaLightNE()).isSupported(SupportItem.CPE_3RD_PARTY)){
				// Rows are reloaded before the event is passed on to the superclass handler.
				cpe3RdTableData.setEntities((AgentEntity[])detectedCPEsList.getDetectedCPEs3RdParty(false));
			}
		}
		super.doAgentChanged(evt);
	}

	protected void destroy() {
		detectedCPEsList.removeAgentChangeListener(this);

		super.destroy();
	}

	protected void recalculateSelfStatus() {
		if((MetaLightNE)getMetaLightNE() != null){
			// When the element is not logged in, the previous self status is left unchanged.
			if(((MetaLightNE)getMetaLightNE()).getConnectionStatus() == NEConnectionStatus.LOGGED_IN){
				boolean isCo = false;
				// Scans HSL indices from getFirstIndexOfHSL up to and including getHSLCount; each
				// entry is cast to COHSL, and a null site is skipped rather than compared.
				for(int i=((MetaLightNE)getMetaLightNE()).getFirstIndexOfHSL();i<=((MetaLightNE)getMetaLightNE()).getHSLCount();i++){
					if(((COHSL)((MetaLightNE)getMetaLightNE()).getIHSL(i)).getSite() != null){	
						if(((COHSL)((MetaLightNE)getMetaLightNE()).getIHSL(i)).getSite().equals(Site.STU_C)){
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
		// Only asks the list to refresh; the table picks up new entries on the next change event
		// or getter call.
		detectedCPEsList.updateRefresh();	
	}

	public Object[] getTitleLabelArgs(){
		// Title format arguments: the node configuration from the system parameters, then the
		// element's TID.
		return new Object[] {((MetaLightNE)getMetaLightNE()).getSystemParams().getNodeConfig(), ((MetaLightNE)getMetaLightNE()).getTID()};
	}

	public EntityTableData getCpe3RdTableData() {
		cpe3RdTableData.setEntities((AgentEntity[])detectedCPEsList.getDetectedCPEs3RdParty(false));
		return cpe3RdTableData;
	}



}
