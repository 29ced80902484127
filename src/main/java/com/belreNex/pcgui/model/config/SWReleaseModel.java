/*
 * Screen model for the software revisions of one network element, backed by the single
 * CopyRevProgress passed to the constructor. Getters read the running, pending and backup releases
 * with their dates and progress flags from that object. cancelSW and commitSW issue the action and
 * then refresh. doRefreshFromNE refreshes the copy, the first HSL and the EQPT alarms. initAgents
 * registers the copy plus the element's HSLs and SDUs, and registerExtraRefreshEntities adds the
 * copy to the element's extra refresh set.
 */
package com.belreNex.pcgui.model.config;

import com.dalmetro.mlenum.AIDType;
import com.dalmetro.mlenum.NEConnectionStatus;
import com.dalmetro.pcgui.AgentEntityStatus;
import com.dalmetro.version.SupportItem;
import com.belreNex.metalight.CopyRevProgress;
import com.belreNex.metalight.logic.HSLStatus;
import com.belreNex.metalight.logic.SWStatus;
import com.belreNex.mlenum.CopyRevOperation;
import com.belreNex.mlenum.HSLSecondaryState;
import com.belreNex.mlenum.NodeConfig;
import com.belreNex.pcgui.ConfigViewTypeSpecifier;
import com.belreNex.pcgui.MessageFormatResources;
import com.belreNex.pcgui.VersionNetworkElement;
import com.belreNex.pcgui.model.ConfigScreenModel;

import java.util.Date;

/**
 * Represents the model for the display and deploy of software (revisions).
 *
 */
public class SWReleaseModel extends ConfigScreenModel{
	
	/**
	 * The copy revision progress shown by this model.
	 */
	private CopyRevProgress copyRev;
	
	/**
	 * Create a model for the SWRelease screen.
	 * 
	 * @param newCopyRev
	 *            the copy revision progress of the meta light ne shown on the sw release screen
	 * @param newNetworkElement
	 *            the parent network element of this model.
	 */
	public SWReleaseModel(CopyRevProgress newCopyRev,VersionNetworkElement newNetworkElement) {
		// The element is taken from the copy progress, so metaLightNE and copyRev always refer to
		// the same element.
		super(ConfigViewTypeSpecifier.SWRELEASE,newCopyRev.getMetaLightNE(),newNetworkElement);
		copyRev = newCopyRev;
		treeLabelFormat = MessageFormatResources.SWReleaseModel;
	}

	@Override
	public void destroy(){
		super.destroy();
	}
	
	@Override
	public void doRefreshFromNE() {
		copyRev.refresh();
		// The first HSL is refreshed here because getPeerRev reads the peer revision from that
		// same HSL.
		copyRev.getMetaLightNE().getHSL(copyRev.getMetaLightNE().getFirstIndexOfHSL()).refresh(false);
		metaLightNE.refreshAlarmedEntity(AIDType.EQPT);
	}

	@Override
	protected void recalculateSelfStatus() {
		//for now this status is static.
		setSelfStatus(AgentEntityStatus.Unchanging);
	}

	public String getPeerRev() {
		
		// When SW_DOWNLOAD_WITH_REV is supported, the peer revision comes from the first HSL;
		// otherwise it comes from the copy's peer SW value.
		if (metaLightNE.isSupported(SupportItem.SW_DOWNLOAD_WITH_REV)) {
			return (copyRev.getMetaLightNE().getHSL(copyRev.getMetaLightNE().getFirstIndexOfHSL()).getPeerRev());
		}
		else {
			return copyRev.getPeerSW();
		}

	}


	public String getRunningRelease() {
		return (copyRev.getRunningRelease());
	}

	public Date getRunningDate() {
		// When FORMATER_PROPERTY_100 is supported and no pending version exists, the last copy
		// date is shown as the running date.
		if (metaLightNE.isSupported(SupportItem.FORMATER_PROPERTY_100) && (!isPendingVersionExists()))
			return (copyRev.getLastCopyDate());
		else
			return copyRev.getRunningDate();
	}

	public String getPendingRelease() {
		return (copyRev.getPendingRelease());
		
	}

	public Date getPendingDate() {
		return (copyRev.getPendingDate());
	}

	public String getBackupRelease() {
		return (copyRev.getBackupRelease());
	}
	
	/**
	 * True only when the backup release is non-null and non-empty.
	 */
	public boolean isBackupExisist(){
		boolean ret = false;
		
		if (copyRev.getBackupRelease() != null && !copyRev.getBackupRelease().equalsIgnoreCase(""))
			ret = true;
		
		return ret;
		
	}

	public Date getBackupDate() {
		return (copyRev.getBackupDate());
	}

	public SWStatus getStatus() {
		return (SWStatus.getSWStatus(copyRev));
		
	}
	
	public Integer getPercentDone() {
		return(copyRev.percentDone());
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
			copyRev.refresh();
	}

	public boolean isInProgress() {
		return (copyRev.isInProgress());
	}

	public boolean isFailed() {
		return (copyRev.isFailed());
	}

	public boolean isCompleted() {
		return (copyRev.isCompleted());
	}

	/**
	 * Always false in this model.
	 */
	public boolean isSDUAutoUPAndProtction() {
		return false;
	}

	public Date getLastDownload() {
		return (copyRev.getLastCopyDate());
	}

	public String getDownloadingHostIP() {
		// getSWSource returns null when no source host is set.
		return getSWSource();
	}

	public String getDownloadingHostDir() {
		return (copyRev.getFileName());
	}

	public String getPendingVersion() {
		return (copyRev.getPendingRelease());
	}

	public String getTL1Version() {
		return (copyRev.getTL1Version());
	}

	/**
	 * Returns the text after the first hyphen of the system revision. For example, "AB-123" gives
	 * "123". With no hyphen, indexOf gives -1, so i is 0 and "" is returned.
	 */
	public String getPartNumber(){
		String rev = metaLightNE.getISystemParams().getRevision();
		int i = rev.indexOf("-") + 1;
		if ( i > 0 ) {
			return rev.substring(i);
		}
		return "";
	}
	
	/**
	 * A pending version exists only if some character is a letter or digit other than '0'. For
	 * example, "0.0.0" gives false, "0.1" gives true, and null gives false.
	 */
	public boolean isPendingVersionExists(){
		
		 String s = getPendingVersion();
		 
		 if (s != null) {
			for( int i = 0; i < s.length(); i++){ 
			   if( Character.isLetterOrDigit(s.charAt(i)) && s.charAt(i)!= '0' )
			    return true;
			} 
		 }
		 return false;
	}
	
	/**
	 * Each action is followed by a refresh so the status getters reflect its result.
	 */
	public void cancelSW() {
		copyRev.cancelSW();	
		copyRev.refresh();
	}


	public void commitSW() {
		copyRev.commitSW();
		copyRev.refresh();		
	}
	
	public CopyRevOperation getSWCopyOperation() {
		// Reads the element's own copy-revision progress, not the copyRev field.
		return metaLightNE == null ? null : (CopyRevOperation) metaLightNE.getICopyRevProgress().getCopyOperation();
	}

	public String getSWSource() {
		if (copyRev != null && copyRev.getSrcHost() != null)
		return copyRev.getSrcHost().toString();
		else return null;
	}
	
	/**
	 * True if any enabled HSL, from the first index through getHSLCount inclusive, carries the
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

	public String getLoadflt() {
		return copyRev.getLaodflt();
	}

	@Override
	public void clearAgents() {
		removeAllAgents();
		
	}


	@Override
	public void initAgents() {
		addAgent(copyRev);
		
		// The HSL index range is inclusive of getHSLCount, and null HSLs are skipped.
		for (int i = metaLightNE.getFirstIndexOfHSL() ; i <= metaLightNE.getHSLCount(); i++) {			
			if ( metaLightNE.getIHSL(i)!= null ){
				addAgent(metaLightNE.getIHSL(i));
			}
		}
		// The SDU index range is likewise inclusive of getSDUCount.
		for (int i = metaLightNE.getFirstIndexOfSDU(); i <= metaLightNE.getSDUCount(); i++) {			
			addAgent(metaLightNE.getISDU(i));
		}		
	
	}
	
	@Override
	public void registerExtraRefreshEntities() {
		// register the copy revision progress as an extra entity to be refreshed in the metalight NE.
		metaLightNE.registerExtraRefreshEntity(copyRev);
	}

}
