/*
 * Screen model for repeater software releases of one network element. initAgents fetches the
 * element's repeater CopySWProgress and registers it as the only agent, and clearAgents nulls it,
 * so initAgents has to precede the getters, which delegate to that copy. Progress and state checks
 * pass the copy's own SW type back into it. isRepeaters and isRepeatersDownlaodProgress scan the
 * element's MLPs instead of the copy.
 */
package com.belreNex.pcgui.model.config;

import com.dalmetro.mlenum.NEConnectionStatus;
import com.dalmetro.pcgui.AgentEntityStatus;
import com.belreNex.metalight.CopySWProgress;
import com.belreNex.metalight.MLP;
import com.belreNex.metalight.MetaLightNE;
import com.belreNex.metalight.logic.HSLStatus;
import com.belreNex.metalight.logic.SWStatus;
import com.belreNex.mlenum.CopyRevOperation;
import com.belreNex.mlenum.HSLSecondaryState;
import com.belreNex.mlenum.NodeConfig;
import com.belreNex.mlenum.SWType;
import com.belreNex.pcgui.ConfigViewTypeSpecifier;
import com.belreNex.pcgui.MessageFormatResources;
import com.belreNex.pcgui.VersionNetworkElement;
import com.belreNex.pcgui.model.ConfigScreenModel;

import java.util.Date;

/**
 * Represents the model for the display and deploy of software (repeater releases).
 *
 */
public class SWReleaseRepeatersModel extends ConfigScreenModel{
	/**
	 * Set by initAgents and null after clearAgents.
	 */
	private CopySWProgress	copyRep;
	/**
	 * Create a model for the SWReleaseRepeaters screen.
	 * 
	 * @param newMetaLightNE
	 *            the meta light ne on which the model is displaying the repeaters sw release screen
	 */
	public SWReleaseRepeatersModel(MetaLightNE newMetaLightNE , VersionNetworkElement newNetworkElement) {
		super(ConfigViewTypeSpecifier.SWRELEASEREPEATERS,newMetaLightNE,newNetworkElement);
		treeLabelFormat = MessageFormatResources.SWReleaseRepeatersModel;
	}

	@Override
	public void destroy(){
		super.destroy();
	}
	
	@Override
	public void doRefreshFromNE() {
		
		copyRep.refresh();
		copyRep.refreshAval();
		// The first HSL is refreshed along with the copy and its available-software state.
		copyRep.getMetaLightNE().getHSL(copyRep.getMetaLightNE().getFirstIndexOfHSL()).refresh(false);
		
	}

	@Override
	protected void recalculateSelfStatus() {
		//for now this status is static.
		setSelfStatus(AgentEntityStatus.Unchanging);
	}
	
	public String getSwIssue() {
		return (copyRep.getSwIssue());
	}

	public String getModel() {
		return (copyRep.getModel());
	}

	public SWStatus getStatus() {
		return (SWStatus.getSWStatus(copyRep));
		
	}
	
	public String getDescriptionField() {
		return (copyRep.getDnField());
	}

	public CopyRevOperation getCopyOperation() {
		return (copyRep.getCopyOperation());
	}

	public SWType getSwType() {
		return (copyRep.getSwType());
	}

	public Date getLastDownload() {
		return (copyRep.getLastCopyDate());
	}


	public Integer getPercentDone() {
		// The copy's own SW type is used, so progress, isInProgress, isFailed and isCompleted
		// always match whatever type the copy reports.
		return(copyRep.percentDone(copyRep.getSwType()));
	}
	
	public boolean isPeerAvailable() {
		return ( (metaLightNE != null) && (metaLightNE.getPair().getPeerStatus(metaLightNE) == NEConnectionStatus.LOGGED_IN) );
	}

	public NodeConfig getPeerConfig() {
		return ( (metaLightNE.getISystemParams().getNodeConfig() == NodeConfig.CO) ? NodeConfig.RT : NodeConfig.CO );
	}

	public String getPeerTID() {
		return ( isPeerAvailable() ? metaLightNE.getPair().getPeer(metaLightNE).getTID() : null );
	}

	public void doRefreshProgress() {
			copyRep.refresh();
			copyRep.refreshAval();
	}

	public boolean isInProgress() {
		return copyRep.isInProgress(copyRep.getSwType());
	}

	public boolean isFailed() {
		return (copyRep.isFailed(copyRep.getSwType()));
	}

	public boolean isCompleted() {
		return (copyRep.isCompleted(copyRep.getSwType()));
	}

	public CopyRevOperation getSWCopyOperation() {
		// Reads the element's copy-revision progress, not copyRep.
		return metaLightNE == null ? null : (CopyRevOperation) metaLightNE.getICopyRevProgress().getCopyOperation();
	}

	public String getSWSource() {
		if (copyRep != null && copyRep.getSrcHost() != null)
		return copyRep.getSrcHost().toString();
		else return null;
	}
	
	/**
	 * True if any enabled HSL, from the first index through getHSLCount inclusive, has the
	 * AUPGRDIP secondary state.
	 */
	public boolean isAutoUpgrade() {
		
	    for (int i = metaLightNE.getFirstIndexOfHSL() ; i <= metaLightNE.getHSLCount(); i++) {
			if ( metaLightNE != null && metaLightNE.getIHSL(i)!= null && metaLightNE.getIHSL(i).isEnabled()){
				if (HSLStatus.hasStatus(metaLightNE.getIHSL(i), HSLSecondaryState.AUPGRDIP))
					 	return true;
			}
	    }
	    return false;
	}	
	
	@Override
	public Object[] getTitleLabelArgs() {
		return  new Object[] {metaLightNE.getISystemParams().getNodeConfig(), metaLightNE.getTID()};
	}

	/**
	 * Deletion is followed by refresh and refreshAval so the screen shows the state after the
	 * deletion.
	 */
	public void deleteSWRelease() {
		copyRep.deleteSW();
		copyRep.refresh();
		copyRep.refreshAval();
		
	}

	/**
	 * Takes the largest non-null max SRU number over enabled MLPs and reports repeaters when it is
	 * above zero. For example, values 0 and 4 give 4, so the result is true; if all are null or 0,
	 * the result is false.
	 */
	public boolean isRepeaters() {
		MLP[] mlps = ((MetaLightNE)getMetaLightNE()).getMlps();
		int maxRepeater = 0;
		for( int i =0; i < mlps.length; i++) {
			if (mlps[i] != null && mlps[i].isEnabled())
				if(mlps[i].getMaxSruNum() != null)
				    maxRepeater = Math.max(mlps[i].getMaxSruNum(),maxRepeater);
		}
		return (maxRepeater > 0 ? true :false);
	}
	
	
	/**
	 * Returns true at the first enabled MLP reporting an XR load in progress or pending.
	 */
	public boolean isRepeatersDownlaodProgress() {
		MLP[] mlps = ((MetaLightNE)getMetaLightNE()).getMlps();	
		for( int i =0; i < mlps.length; i++) {
			if (mlps[i] != null && mlps[i].isEnabled()) {
				if(mlps[i].isXRLoadIp() || mlps[i].isXRLoadPend())
					return true;				
			}
		}
		return false;
	}

	@Override
	public void clearAgents() {
		removeAllAgents();
		copyRep=null;	
		
	}
	
	@Override
	public void initAgents() {		
	
		// The repeater copy is fetched fresh from the element each time the agents are
		// initialised.
		copyRep = ((MetaLightNE)metaLightNE).getCopySWProgressRep();
		addAgent(copyRep);
		
	}
}
