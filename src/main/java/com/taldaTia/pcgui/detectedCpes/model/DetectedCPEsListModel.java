/*
 * Keeps a configuration screen's table of detected CPEs in step with the NE's detected-CPE list.
 * The constructor subscribes to the list's agent-change events and fills the table, and each
 * change event and each getTableData call reloads it with getDetectedCPEs(false). destroy
 * unsubscribes, and a refresh from the GUI is handed to the list's updateRefresh.
 */
package com.taldaTia.pcgui.detectedCpes.model;

import com.dalmetro.metalight.IDetectedCPEsList;
import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.pcgui.AgentEntityStatus;
import com.taldaTia.metalight.AgentEntity;
import com.taldaTia.metalight.COHSL;
import com.taldaTia.metalight.MetaLightNE;
import com.taldaTia.mlenum.NEConnectionStatus;
import com.taldaTia.mlenum.Site;
import com.taldaTia.pcgui.ConfigViewTypeSpecifier;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.VersionNetworkElement;
import com.taldaTia.pcgui.comp.EntityTableData;
import com.taldaTia.pcgui.model.ConfigScreenModel;
import com.taldaTia.util.DebugUtil;

import java.text.MessageFormat;

/**
 * provides a model used in Navigation Tree panel to display the detectedCPEs list
 *
 */
public class DetectedCPEsListModel extends ConfigScreenModel {
	
	/**
	 * List of detectedCPE
	 */
	private IDetectedCPEsList detectedCPEsList;	
	
	/**
	 * table data
	 */
	private EntityTableData tableData;	
	
	/**
	 * Constructor
	 * @param newMetaLightNE
	 * @param newNetworkElement
	 */
	public DetectedCPEsListModel(MetaLightNE newMetaLightNE, VersionNetworkElement newNetworkElement) {
		super(ConfigViewTypeSpecifier.DETECTEDCPELIST,newMetaLightNE,newNetworkElement);
		detectedCPEsList = newMetaLightNE.getDetectedCPEsList();
		detectedCPEsList.addAgentChangeListener(this);
		// The cast works only if the list returns an array whose runtime type is AgentEntity[] or
		// a subtype; otherwise it throws ClassCastException.
		tableData = new EntityTableData((AgentEntity[]) detectedCPEsList.getDetectedCPEs(false));
		treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("DetectedCPEsListView.TreeLabelFormat"));
	}
	
	@Override
	protected void doAgentChanged(AgentChangeEvent evt){
		DebugUtil.println("DetectedCPEsListModel doAgentChanged...");
		// The table is reloaded before the superclass handles the event.
		tableData.setEntities((AgentEntity[]) detectedCPEsList.getDetectedCPEs(false));
		super.doAgentChanged(evt);
	}

	@Override
	public void destroy(){
		// Unsubscribing stops the list from calling back into a destroyed model.
		detectedCPEsList.removeAgentChangeListener(this);
		super.destroy();
	}
	/**
	 * When the NE is logged in, the view is accessible only if some HSL is on the CO site
	 */
	@Override
	protected void recalculateSelfStatus() {
		// If the NE is null or not logged in, the status is left as it was.
		if(metaLightNE != null){
			if(metaLightNE.getConnectionStatus().getValue().equals(NEConnectionStatus.LOGGED_IN.toString())){
				boolean isCo = false;
				// The bounds are inclusive: isCo becomes true once any HSL has site STU_C, and
				// HSLs with a null site are skipped.
				for (int i =metaLightNE.getFirstIndexOfHSL() ; i <= metaLightNE.getHSLCount();i++ ){
					if(((COHSL)(metaLightNE.getIHSL(i))).getSite() != null){
						if( (((COHSL)(metaLightNE.getIHSL(i))).getSite()).equals(Site.STU_C))
							isCo = true;				}
					
				}
				
				if(isCo)
					setSelfStatus(AgentEntityStatus.Accessible);
				else
					setSelfStatus(AgentEntityStatus.Inaccessible);
			}
		}
	}
	
	/**
	 * when demands for refresh from gui
	 */
	
	@Override
	public void doRefreshFromNE(){
		detectedCPEsList.updateRefresh();

	}
	
	/**
	 * override getTitleLabelArgs
	 */
	@Override
	public Object[] getTitleLabelArgs(){
		return new Object[]{this.metaLightNE.getSystemParams().getNodeConfig(),this.metaLightNE.getTID()};
	}
	
	
	/**
	 * @return the tableData
	 */
	public EntityTableData getTableData() {
		// The entities are reloaded on every call, so the caller always gets the list's current
		// CPEs.
		tableData.setEntities((AgentEntity[]) detectedCPEsList.getDetectedCPEs(false));
		return tableData;
	}
	
}
