package com.belreNex.pcgui.detectedCpes.model;

import com.dalmetro.metalight.IDetectedCPEsList;
import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.mlenum.NEConnectionStatus;
import com.dalmetro.pcgui.AgentEntityStatus;
import com.dalmetro.version.SupportItem;
import com.belreNex.metalight.AgentEntity;
import com.belreNex.metalight.COHSL;
import com.belreNex.metalight.MetaLightNE;
import com.belreNex.mlenum.Site;
import com.belreNex.pcgui.ConfigViewTypeSpecifier;
import com.belreNex.pcgui.MessageFormatResources;
import com.belreNex.pcgui.VersionNetworkElement;
import com.belreNex.pcgui.comp.EntityTableData;
import com.belreNex.pcgui.detectedCpes.metalight.DetectedCPEsList;
import com.belreNex.pcgui.model.ConfigScreenModel;

/** 
**************************************************************************************
  * model for detected 3rd party cpe list view
  * included references to entity tables
  */
public class Detected3RdPartyCPEsListModel extends ConfigScreenModel {
    
/**
 * metalight detectedCPEsList under current NE
 */
    private IDetectedCPEsList detectedCPEsList;
    /** 
***********************************************************
* detectedCPEs3rdList table data
*/
    private EntityTableData cpe3RdTableData = null;
/** 
***************************************************
* constructor
* @param newMetaLightNE
* @param newNetworkElement
*/
    public Detected3RdPartyCPEsListModel(MetaLightNE newMetaLightNE, VersionNetworkElement newNetworkElement) {
        super(ConfigViewTypeSpecifier.DETECTED3RDPARTYCPELIST, newMetaLightNE, newNetworkElement);
        treeLabelFormat = MessageFormatResources.Detected3RdPartyCPEsListModel;
    }
/**
 * update the table data with the 3rd party CPEs when the agents change
 * @param evt
 */
    protected void doAgentChanged(AgentChangeEvent evt) {
    	if (metaLightNE != null && metaLightNE.isSupported(SupportItem.CPE_3RD_PARTY)) {
    		// cpe3RdTableData is created only in initAgents when CPE_3RD_PARTY is supported, and
    		// this update runs under the same support check, so the two stay in step.
    		cpe3RdTableData.setEntities((AgentEntity[])detectedCPEsList.getDetectedCPEs3RdParty(false));
    	}
        // The table is refreshed before the superclass handles the event, so anything the
        // superclass triggers sees the new entities.
        super.doAgentChanged(evt);
    }
    
/** 
******************************************************
* remove the agent change listener
*/
    protected void destroy() {
        // Matches the addAgentChangeListener in initAgents; this relies on initAgents having run
        // first, since detectedCPEsList is set only there.
        detectedCPEsList.removeAgentChangeListener(this);
        super.destroy();
    }
/*************************************************************
* When logged in, self status is accessible only if one of the HSLs is at the STU_C site
* 
*/
    protected void recalculateSelfStatus() {
        if (metaLightNE != null && metaLightNE.getConnectionStatus() == NEConnectionStatus.LOGGED_IN) {
            boolean isCo = false;
            // The loop bound is inclusive of getHSLCount, so HSL indexes run from
            // getFirstIndexOfHSL up to and including the count.
            for (int i = metaLightNE.getFirstIndexOfHSL(); i <= metaLightNE.getHSLCount(); i++) {
                // Every HSL is cast to COHSL, and a null site is skipped so equals is never called
                // on null.
                if (((COHSL)metaLightNE.getIHSL(i)).getSite() != null && ((COHSL)metaLightNE.getIHSL(i)).getSite().equals(Site.STU_C))
                    isCo = true;
            }
            // When not logged in, this method leaves the previous self status unchanged.
            if (isCo)
                setSelfStatus(AgentEntityStatus.Accessible);
            else
                setSelfStatus(AgentEntityStatus.Inaccessible);
        }
    }
    
/**
 * Refresh the list of 3rd party detected CPEs from NE
 */
    public void doRefreshFromNE() {
        ((DetectedCPEsList)detectedCPEsList).refreshM3RdPartyCPEs();
    }
/**
 * arguments for tittle
 */
    public Object[] getTitleLabelArgs() {
        return new Object[] {metaLightNE.getISystemParams().getNodeConfig(),  metaLightNE.getTID() };
    }
/**
 * get detectedCPEsList  table data 
 * @return cpe3RdTableData
 */
    public EntityTableData getCpe3RdTableData(){
        // The entities are reloaded from detectedCPEsList on every call, so the table reflects the
        // list as it is now rather than as it was at init.
        cpe3RdTableData.setEntities((AgentEntity[])detectedCPEsList.getDetectedCPEs3RdParty(false));
        return cpe3RdTableData;
    }
/** 
 * remove the agent change listener
 * and clear the table data
 */
    public void clearAgents() {
        detectedCPEsList.removeAgentChangeListener(this);
        if (metaLightNE.isSupported(SupportItem.CPE_3RD_PARTY)) {
    		// The table is replaced with an empty one instead of being set to null, so later
    		// getCpe3RdTableData calls still have a table object to fill.
    		cpe3RdTableData = new EntityTableData(null);
    	}
    }
/**
 * init the AgentEntity TableData
 *  with the existing metaLight instances
 */
    public void initAgents() {
        detectedCPEsList = getMetaLightNE().getIDetectedCPEsList();
        detectedCPEsList.addAgentChangeListener(this);
        if (metaLightNE.isSupported(SupportItem.CPE_3RD_PARTY)) {
	        // When CPE_3RD_PARTY is unsupported, cpe3RdTableData stays null, and
	        // getCpe3RdTableData would then dereference null.
	        cpe3RdTableData = new EntityTableData((AgentEntity[])detectedCPEsList.getDetectedCPEs3RdParty(false));
    	}
    }
}
