/*
 * Backs the detected-CPE main screen of a network element, whose status depends on the element's
 * HSLs. The constructor registers this model as an agent-change listener on every HSL from
 * getFirstIndexOfHSL through getHSLCount, and destroy removes it from the same range.
 * recalculateSelfStatus sets Accessible or Inaccessible from isCO, but only while the element is
 * logged in.
 */
package com.zalvaLix.pcgui.detectedCpes.model;

import com.dalmetro.mlenum.NEConnectionStatus;
import com.dalmetro.pcgui.AgentEntityStatus;
import com.zalvaLix.metalight.COHSL;
import com.zalvaLix.metalight.MetaLightNE;
import com.zalvaLix.mlenum.Site;
import com.zalvaLix.pcgui.ConfigViewTypeSpecifier;
import com.zalvaLix.pcgui.MessageFormatResources;
import com.zalvaLix.pcgui.VersionNetworkElement;
import com.zalvaLix.pcgui.model.ConfigScreenModel;

/**
 * RemoteObj for detected CPE Main screen.
 */
public class DetectedCPEMainModel extends ConfigScreenModel {

	public DetectedCPEMainModel(MetaLightNE newMetaLightNE, VersionNetworkElement newNetworkElement) {
		super(ConfigViewTypeSpecifier.DETECTEDCPEMAIN, newMetaLightNE, newNetworkElement);
		treeLabelFormat = MessageFormatResources.DetectedCPEMainModel;
		// Inclusive upper bound: HSL indices run up to getHSLCount itself.
		for(int i=metaLightNE.getFirstIndexOfHSL();i<=metaLightNE.getHSLCount();i++){	
			((COHSL)metaLightNE.getIHSL(i)).addAgentChangeListener(this);
		}
	}

	protected void recalculateSelfStatus() {
		if(metaLightNE != null){
			// When not logged in, the previous status stays as it was.
			if(metaLightNE.getConnectionStatus() == NEConnectionStatus.LOGGED_IN){
				if(isCO()) {
					setSelfStatus( AgentEntityStatus.Accessible );
				}else{
					setSelfStatus( AgentEntityStatus.Inaccessible );	
				}
			}
		}
	}


	/**
	 * Nothing is fetched from the element for this screen.
	 */
	public void doRefreshFromNE(){}

	/**
	 * Removes the listeners from the HSLs present when destroy runs; super.destroy is not called.
	 */
	public void destroy() {
		for(int i=metaLightNE.getFirstIndexOfHSL();i<=metaLightNE.getHSLCount();i++){	
			((COHSL)metaLightNE.getIHSL(i)).removeAgentChangeListener(this);
		}
	}


	/**
	 * True only when the element is non-null, logged in, and has at least one HSL with site
	 * Site.STU_C; HSLs with a null site are skipped.
	 */
	public boolean isCO() {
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
					return true; 
				}else{
					return false;
				}	
			}else{
				return false;
			}
		}else{
			return false;
		}

	}











}
