package com.zalvaLix.pcgui.model.config;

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
 * The model of the TDM main view
 * This class does not implement anything beyond component functionality.
 * 
 */
public class TDMMainModel extends ConfigScreenModel {

	/**
	 * Constructor of the model of the TDM main view
	 * 
	 * @param newMetaLightNE
	 *            the MetaLightNE of this model NE
	 * 
	 * @param newNetworkElement
	 *            the current NetworkElement
	 */
	public TDMMainModel(MetaLightNE newMetaLightNE, VersionNetworkElement newNetworkElement) {
		super(ConfigViewTypeSpecifier.TDMMAIN, newMetaLightNE, newNetworkElement);
		
		treeLabelFormat = MessageFormatResources.TDMMainModel;

	}

	/**
	 * Sets the AgentEntityStatus to Unchanging
	 */
	@Override
	protected void recalculateSelfStatus() {
		setSelfStatus(AgentEntityStatus.Unchanging);
	}

	/**
	 * Nothing to refresh for this view
	 * 
	 * @see com.zalvaLix.pcgui.model.ConfigScreenModel#doRefreshFromNE()
	 */
	@Override
	public void doRefreshFromNE() {
	}

/**
 * check if the source is the CO
 * @return true if the source is the CO false if not
 */
	public boolean isCO(){
		// A CO is reported only when the NE is logged in; otherwise this returns false.
		if(metaLightNE!= null && metaLightNE.getConnectionStatus()==NEConnectionStatus.LOGGED_IN){
			boolean isCo=false;
			// HSL indices run from getFirstIndexOfHSL up to getHSLCount inclusive. If the first
			// index is 0, that is count+1 entries.
			for(int i=metaLightNE.getFirstIndexOfHSL();i<=metaLightNE.getHSLCount();i++){
				// Each HSL is cast to COHSL, so every HSL here must be a COHSL. One STU_C site is
				// enough to mark the node as CO.
				if(((COHSL) metaLightNE.getIHSL(i)).getSite()!=null&&((COHSL) metaLightNE.getIHSL(i)).getSite().equals(Site.STU_C))
					isCo=true;
			}
			if(isCo){
				return true;
			}else{
				return false;
			}
		} else {
			return false;
		}
	}
}
