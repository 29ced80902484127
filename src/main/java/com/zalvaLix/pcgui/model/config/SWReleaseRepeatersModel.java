/*
 * Presents repeater software state for one network element through a single CopySWProgress
 * tracker. Only that tracker gets this model as listener, and destroy removes it. Accessors
 * delegate to copyRep, and refresh and delete calls follow each action with refresh() and
 * refreshAval(). isAutoUpgrade scans the element's HSLs for auto-upgrade in progress. isRepeaters
 * scans its MLPs for any repeater capacity.
 */
package com.zalvaLix.pcgui.model.config;

import com.dalmetro.mlenum.NEConnectionStatus;
import com.dalmetro.pcgui.AgentEntityStatus;
import com.zalvaLix.metalight.CopySWProgress;
import com.zalvaLix.metalight.MLP;
import com.zalvaLix.metalight.MetaLightNE;
import com.zalvaLix.metalight.logic.HSLStatus;
import com.zalvaLix.metalight.logic.SWStatus;
import com.zalvaLix.mlenum.CopyRevOperation;
import com.zalvaLix.mlenum.HSLSecondaryState;
import com.zalvaLix.mlenum.NodeConfig;
import com.zalvaLix.mlenum.SWType;
import com.zalvaLix.pcgui.ConfigViewTypeSpecifier;
import com.zalvaLix.pcgui.MessageFormatResources;
import com.zalvaLix.pcgui.VersionNetworkElement;
import com.zalvaLix.pcgui.model.ConfigScreenModel;

import java.util.Date;

/**
 * Model for SWRelease screen
 */
public class SWReleaseRepeatersModel extends ConfigScreenModel {
	
	private CopySWProgress copyRep;
	
	/**
	 * Constructor
	 * @param newCopyRev  copySWProgress to bind
	 * @param newNetworkElement - parent model 
	 */
	public SWReleaseRepeatersModel(CopySWProgress newCopyRev, VersionNetworkElement newNetworkElement) {
		// The element comes from the tracker, so both refer to the same node.
		super(ConfigViewTypeSpecifier.SWRELEASEREPEATERS, newCopyRev.getMetaLightNE(), newNetworkElement);
		copyRep = newCopyRev;
		copyRep.addAgentChangeListener(this);
				
		treeLabelFormat = MessageFormatResources.SWReleaseRepeatersModel;		
	}

	@Override
	public void destroy() {
		if(copyRep!=null)
			copyRep.removeAgentChangeListener(this);
		super.destroy();
	}
	

	@Override
	public void doRefreshFromNE() {
		copyRep.refresh();
		copyRep.refreshAval();
		// Also refreshes the first HSL with refresh(false), although no HSL listener is registered
		// here.
		copyRep.getMetaLightNE().getHSL(copyRep.getMetaLightNE().getFirstIndexOfHSL()).refresh(false);
	}

	@Override
	protected void recalculateSelfStatus() {
		// Self status is fixed at Unchanging.
		setSelfStatus(AgentEntityStatus.Unchanging);		
	}
	/**
	 * @return the swIssue
	 */
	public String getSwIssue() {
		return copyRep.getSwIssue();
	}

	/**
	 * @return the model
	 */
	public String getModel() {
		return copyRep.getModel();
	}

	/**
	 * @return the status
	 */
	public SWStatus getStatus() {
		return SWStatus.getSWStatus(copyRep);
	}

	/**
	 * @return the descriptionField
	 */
	public String getDescriptionField() {
		return copyRep.getDnField();
	}

	/**
	 * @return the copyOperation
	 */
	public CopyRevOperation getCopyOperation() {
		return copyRep.getCopyOperation();
	}

	/**
	 * @return the swType
	 */
	public SWType getSwType() {
		return copyRep.getSwType();
	}

	/**
	 * @return the lastDownload
	 */
	public Date getLastDownload() {
		return copyRep.getLastCopyDate();
	}

	/**
	 * @return the percentDone
	 */
	public Integer getPercentDone() {
		return copyRep.percentDone();
	}

	/**
	 * @return is peer available status
	 */
	public boolean isPeerAvailable(){
		// False when no element is bound; otherwise the peer must be LOGGED_IN.
		return (metaLightNE != null)&&(metaLightNE.getPair().getPeerStatus(metaLightNE) == NEConnectionStatus.LOGGED_IN);
	}

	/**
	 * @return configuration  of peer ne
	 */
	public NodeConfig getPeerConfig() {
		// CO gives RT, and any other node config gives CO.
		return (((MetaLightNE)metaLightNE).getSystemParams().getNodeConfig() == NodeConfig.CO)?NodeConfig.RT:NodeConfig.CO;
	}

	/**
	 * @return TID of peer ne
	 */
	public String getPeerTID(){
		return (isPeerAvailable())?metaLightNE.getPair().getPeer(metaLightNE).getTID():null;
	}


	/**
	 * refresh progress
	 */
	public void doRefreshProgress() {
		copyRep.refresh();
		copyRep.refreshAval();
		
	}

	/**
	 * @return the isInProgress
	 */
	public boolean isInProgress() {
		return copyRep.isInProgress();
	}

	/**
	 * @return the isFailed
	 */
	public boolean isFailed() {
		return copyRep.isFailed();
	}

	/**
	 * @return the isCompleted
	 */
	public boolean isCompleted() {
		return copyRep.isCompleted();
	}

	
	public CopyRevOperation getSWCopyOperation() {
		// Reads the element's CopyRevProgress, not copyRep; null when no element is bound.
		return (metaLightNE == null)?null:((MetaLightNE)metaLightNE).getCopyRevProgress().getCopyOperation();
  	}
  	
  	public String getSWSource(){
  		// Null when there is no tracker or no source host.
  		if(copyRep != null)
  			if(copyRep.getSrcHost() != null)
  				return copyRep.getSrcHost().toString();
  		
  		
  		return null;
  	}
	
	
public boolean isAutoUpgrade(){
		
		// Goes through getIHSL and returns true at the first enabled HSL, from first index through
		// getHSLCount inclusive, that carries AUPGRDIP.
		for(int i = metaLightNE.getFirstIndexOfHSL() ; i <= metaLightNE.getHSLCount(); ++i)
			if(metaLightNE != null)
				if(metaLightNE.getIHSL(i) != null)
				 if(metaLightNE.getIHSL(i).isEnabled()){
					 if(HSLStatus.hasStatus(metaLightNE.getIHSL(i), HSLSecondaryState.AUPGRDIP))
							return true;				
				}
		return false;
	}

	@Override
	public Object[] getTitleLabelArgs() {
		return new Object[]{metaLightNE.getISystemParams().getNodeConfig(), metaLightNE.getTID()};
	}
	
	/**
	 * Delete SW Release on NE
	 */
	public void deleteSWRelease(){
			// The delete is followed by both refreshes so reads see the removal.
			copyRep.deleteSW();
			copyRep.refresh();
			copyRep.refreshAval();			
	}
	
	/**
	 * check if any enabled MLP supports repeaters
	 * @return true or false
	 */
	public boolean isRepeaters(){
		// Takes the largest getMaxSruNum over the non-null, enabled MLPs.
		MLP[] mlps = ((MetaLightNE)getMetaLightNE()).getMlps();
		int maxRepeater = 0 ;
		 for(int i = 0; i<mlps.length;i++){
			 if(mlps[i] != null)
				 if(mlps[i].isEnabled())
					 if(mlps[i].getMaxSruNum()!= null){						 
						 // Example: enabled MLPs reporting 0 and 4 give 4, so the method is true;
						 // an empty array, or only disabled MLPs or null counts, leaves 0 and
						 // gives false.
						 maxRepeater = Math.max(mlps[i].getMaxSruNum(), maxRepeater);
					 }
		 }
		 return maxRepeater>0;			 
	}
}
