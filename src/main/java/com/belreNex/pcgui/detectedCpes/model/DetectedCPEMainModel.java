package com.belreNex.pcgui.detectedCpes.model;

import com.dalmetro.mlenum.NEConnectionStatus;
import com.dalmetro.pcgui.AgentEntityStatus;
import com.belreNex.metalight.COHSL;
import com.belreNex.metalight.MetaLightNE;
import com.belreNex.mlenum.Site;
import com.belreNex.pcgui.ConfigViewTypeSpecifier;
import com.belreNex.pcgui.MessageFormatResources;
import com.belreNex.pcgui.VersionNetworkElement;
import com.belreNex.pcgui.model.ConfigScreenModel;

/**
**************************************************************************************
 * model for detectedCPE main
 */
public class DetectedCPEMainModel extends ConfigScreenModel {
/** 
***************************************************
* constructor
* @param newMetaLightNE
* @param newNetworkElement
*/
    public DetectedCPEMainModel(MetaLightNE newMetaLightNE, VersionNetworkElement newNetworkElement) {
        super(ConfigViewTypeSpecifier.DETECTEDCPEMAIN, newMetaLightNE, newNetworkElement);
        treeLabelFormat = MessageFormatResources.DetectedCPEMainModel;
        // Registers this model on every HSL from the first index through getHSLCount inclusive;
        // destroy undoes the registration over the same range.
        for (int i = metaLightNE.getFirstIndexOfHSL(); i <= metaLightNE.getHSLCount(); i++) {
            ((COHSL)metaLightNE.getIHSL(i)).addAgentChangeListener(this);
        }
        
    }
/*************************************************************
 * Self status is accessible only when logged in and one of the HSLs
 * is at the STU_C site, otherwise it is inaccessible
 */
    protected void recalculateSelfStatus() {
        // Unlike the 3rd party list model, this version also sets Inaccessible when not logged in.
        if (metaLightNE != null && metaLightNE.getConnectionStatus() == NEConnectionStatus.LOGGED_IN) {
        	if(isCO()) {
        		setSelfStatus(AgentEntityStatus.Accessible);
            }else {
            	setSelfStatus(AgentEntityStatus.Inaccessible);
            }
        }else
        	setSelfStatus(AgentEntityStatus.Inaccessible);
    }

/**
***************************************************
* doRefreshFromNE which is empty
*/
    public void doRefreshFromNE() {}
    
/**
 * check if the logged in NE has an HSL at the STU_C site
 * @return true if one of the HSLs is at the STU_C site
 */
    public boolean isCO() {
    	// Logged-out or missing NEs are never considered CO.
    	if (metaLightNE != null && metaLightNE.getConnectionStatus() == NEConnectionStatus.LOGGED_IN) {
    		boolean isCo = false;
            for (int i = metaLightNE.getFirstIndexOfHSL(); i <= metaLightNE.getHSLCount(); i++) {
                // True when any HSL is at the STU_C site; HSLs with a null site are ignored.
                if (((COHSL)metaLightNE.getIHSL(i)).getSite() != null && ((COHSL)metaLightNE.getIHSL(i)).getSite().equals(Site.STU_C))
                    isCo = true;
            }
            if (isCo)
                return true;
          else
                return false;
    	}else
    		return false;
    }
/** 
******************************************************
*  unregister this model as agent change listener
*  of every HSL
*/
    public void destroy() {
    	// Does not call super.destroy; it removes only the per-HSL listeners added in the
    	// constructor.
    	for (int i = metaLightNE.getFirstIndexOfHSL(); i <= metaLightNE.getHSLCount(); i++) {
            ((COHSL)metaLightNE.getIHSL(i)).removeAgentChangeListener(this);
        }
    }
/** 
************************************************
*  clear agent
*/
    public void clearAgents() {
        }
/**
********************************************
* init agents which is empty
*/
    public void initAgents() {
        }
}
