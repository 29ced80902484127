/*
 * Backs the list screen of ML40 detected CPEs for one NE. The constructor registers this model as
 * an agent change listener on the NE's detected CPE list. Only when the NE supports ML40_CPE does
 * it build table data from that list. Each agent change, and each call to getCpeML42CpeTableData,
 * reloads the table entities from the list, and destroy unregisters the listener. The screen's own
 * status follows whether any HSL sits at the STU_C site while the NE is logged in.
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
 * DetectedML42CPEListModel is a ConfigScreenModel which describes the behaviour
 * and the data of a DetectedML42CPEListView.
 */

public class DetectedML42CPEListModel extends ConfigScreenModel {

	/**
	 * The NE's detected CPE list; it is final, so the object unregistered in destroy is the one
	 * registered in the constructor.
	 */
	private final IDetectedCPEsList detectedCPEsList;

	/**
	 * Remains null when the NE lacks ML40_CPE support, so the table data is only built and
	 * refreshed under that support.
	 */
	private EntityTableData cpeML42CpeTableData=null;

	public DetectedML42CPEListModel(MetaLightNE newMetaLightNE, VersionNetworkElement newNetworkElement) {
		super(ConfigViewTypeSpecifier.DETECTEDML42CPELIST, newMetaLightNE, newNetworkElement);
		detectedCPEsList = newMetaLightNE.getDetectedCPEsList();
		detectedCPEsList.addAgentChangeListener(this);
		if(metaLightNE.isSupported(SupportItem.ML40_CPE)){
			// The list's ML40 CPEs, read with false, are cast to AgentEntity[] to fill the table.
			cpeML42CpeTableData = new EntityTableData((AgentEntity[]) detectedCPEsList.getDetectedCPEsML40(false));
		}

		this.treeLabelFormat = MessageFormatResources.DetectedML42CPEListModel;
	}

	protected void doAgentChanged(AgentChangeEvent evt) {
		if (metaLightNE!=null && metaLightNE.isSupported(SupportItem.ML40_CPE)){
			// The entities are reloaded before the superclass handles the event.
			cpeML42CpeTableData.setEntities((AgentEntity[]) detectedCPEsList.getDetectedCPEsML40(false));
		}
		super.doAgentChanged(evt);
	}

	protected void destroy() {
		// Removing the listener stops the list from calling this model after it is destroyed.
		detectedCPEsList.removeAgentChangeListener(this);
		super.destroy();
	}

	protected void recalculateSelfStatus() {
		/* Accessible only if some HSL is at the CO site (STU_C) */
		if (metaLightNE == null || metaLightNE.getConnectionStatus() != NEConnectionStatus.LOGGED_IN) {
			// While the NE is absent or not logged in, the status is left unchanged rather than
			// set to Inaccessible.
			return;
		} else {
		boolean isCo=false;
		// Scans HSL indexes from the first index up to the HSL count inclusive, casting each to
		// COHSL; a null site is skipped, and one STU_C match is enough to make the screen
		// Accessible.
		for (int i = metaLightNE.getFirstIndexOfHSL();i <= metaLightNE.getHSLCount(); i++) {
			if((((COHSL)metaLightNE.getIHSL(i)).getSite()!=null)&&((COHSL)metaLightNE.getIHSL(i)).getSite().equals(Site.STU_C))
				isCo=true;
		}
		if (isCo)
			this.setSelfStatus(AgentEntityStatus.Accessible);
		else
			this.setSelfStatus(AgentEntityStatus.Inaccessible);
		}
	}

	public void doRefreshFromNE() {
		detectedCPEsList.updateRefresh();
	}

	public Object[] getTitleLabelArgs() {
		// Title arguments are the node configuration first and the TID second.
		return new Object[] { metaLightNE.getISystemParams().getNodeConfig(),
				metaLightNE.getTID() };
	}

	public EntityTableData getCpeML42CpeTableData() {
		// Reloads on every call, so the caller gets the list's current ML40 CPEs.
		cpeML42CpeTableData.setEntities((AgentEntity[]) detectedCPEsList.getDetectedCPEsML40(false));
		return cpeML42CpeTableData;
	}
}
