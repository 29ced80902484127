/*
 * Presents the running, pending and backup software releases of one network element, bound to a
 * single CopyRevProgress. It listens to that tracker, to each non-null HSL from the first HSL
 * index through getHSLCount, and to each SDU from the first SDU index through 2. destroy removes
 * these listeners over the same ranges. Accessors mostly delegate to copyRev. Support items on the
 * element decide where the peer revision comes from and which date counts as the running date.
 * cancelSW and commitSW refresh the tracker right after acting.
 */
package com.zalvaLix.pcgui.model.config;

import com.dalmetro.mlenum.AIDType;
import com.dalmetro.mlenum.NEConnectionStatus;
import com.dalmetro.pcgui.AgentEntityStatus;
import com.dalmetro.version.SupportItem;
import com.zalvaLix.metalight.CopyRevProgress;
import com.zalvaLix.metalight.MetaLightNE;
import com.zalvaLix.metalight.logic.HSLStatus;
import com.zalvaLix.metalight.logic.SWStatus;
import com.zalvaLix.mlenum.CopyRevOperation;
import com.zalvaLix.mlenum.HSLSecondaryState;
import com.zalvaLix.mlenum.NodeConfig;
import com.zalvaLix.pcgui.ConfigViewTypeSpecifier;
import com.zalvaLix.pcgui.MessageFormatResources;
import com.zalvaLix.pcgui.VersionNetworkElement;
import com.zalvaLix.pcgui.model.ConfigScreenModel;

import java.util.Date;

/**
 * Model for SWRelease screen
 */
public class SWReleaseModel extends ConfigScreenModel {
	
	/**
	 * Bound tracker; its element is the one handed to super, so it and metaLightNE refer to the
	 * same node.
	 */
	private CopyRevProgress copyRev;
	
	/**
	 * Constructor
	 * @param newCopyRev  copyRevProgress to bind
	 * @param newNetworkElement - parent model 
	 */
	public SWReleaseModel(CopyRevProgress newCopyRev, VersionNetworkElement newNetworkElement) {
		super(ConfigViewTypeSpecifier.SWRELEASE, newCopyRev.getMetaLightNE(), newNetworkElement);
		copyRev = newCopyRev;
		copyRev.addAgentChangeListener(this);
		
		// The upper bound is inclusive and null HSLs are skipped.
		for(int i = ((MetaLightNE)metaLightNE).getFirstIndexOfHSL();i <= ((MetaLightNE)metaLightNE).getHSLCount(); ++i)
			if(((MetaLightNE)metaLightNE).getHSL(i) != null)
				((MetaLightNE)metaLightNE).getHSL(i).addAgentChangeListener(this);
		
		// The SDU range ends at 2 inclusive; there is no null check, so every SDU in that range
		// must exist.
		for(int i=((MetaLightNE)metaLightNE).getFirstIndexOfSDU();i<=2;i++){
			((MetaLightNE)metaLightNE).getSDU(i).addAgentChangeListener(this);
		}

		treeLabelFormat = MessageFormatResources.SWReleaseModel;		
	}

	
	@Override
	public void destroy() {
		if(copyRev != null)
			copyRev.removeAgentChangeListener(this);

		// The element is checked once before any of the HSL and SDU removal loops.
		if(((MetaLightNE)metaLightNE) != null ){
			for(int i = ((MetaLightNE)metaLightNE).getFirstIndexOfHSL();i <= ((MetaLightNE)metaLightNE).getHSLCount(); ++i)
				if(((MetaLightNE)metaLightNE).getHSL(i) != null)
					((MetaLightNE)metaLightNE).getHSL(i).removeAgentChangeListener(this);
			
			if(((MetaLightNE)metaLightNE).getHSL(((MetaLightNE)metaLightNE).getFirstIndexOfHSL()) != null)
				((MetaLightNE)metaLightNE).getHSL(((MetaLightNE)metaLightNE).getFirstIndexOfHSL()).removeAgentChangeListener(this);
			
			for(int i=((MetaLightNE)metaLightNE).getFirstIndexOfSDU();i<=2;i++){
				if(((MetaLightNE)metaLightNE) != null)
					if(((MetaLightNE)metaLightNE).getSDU(i) != null)
						((MetaLightNE)metaLightNE).getSDU(i).removeAgentChangeListener(this);
			}
			
			
		}
		
		super.destroy();
	}
	

	@Override
	public void doRefreshFromNE() {
		copyRev.refresh();
		// Only the first HSL is refreshed, and it is the one getPeerRev reads; EQPT alarmed
		// entities are refreshed too.
		copyRev.getMetaLightNE().getHSL(copyRev.getMetaLightNE().getFirstIndexOfHSL()).refresh(false);
		((MetaLightNE)metaLightNE).refreshAlarmedEntity(AIDType.EQPT);
	}

	@Override
	protected void recalculateSelfStatus() {
		setSelfStatus(AgentEntityStatus.Unchanging);		
	}

	/**
	 * @return the peerRev
	 */
	public String getPeerRev() {
		// With SW_DOWNLOAD_WITH_REV the peer revision comes from the first HSL; otherwise it comes
		// from the tracker's peer SW.
		if(((MetaLightNE)metaLightNE).isSupported(SupportItem.SW_DOWNLOAD_WITH_REV))
			return copyRev.getMetaLightNE().getHSL(copyRev.getMetaLightNE().getFirstIndexOfHSL()).getPeerRev();
		else
			return copyRev.getPeerSW();
	}

	/**
	 * @return the runningRelease
	 */
	public String getRunningRelease() {
		return copyRev.getRunningRelease();
	}

	/**
	 * @return the runningDate
	 */
	public Date getRunningDate() {
		// With FORMATER_PROPERTY_100, the last copy date is shown unless a pending version exists;
		// without that support item, the running date is always used.
		if(((MetaLightNE)metaLightNE).isSupported(SupportItem.FORMATER_PROPERTY_100)){
			if(isPendingVersionExists()){
				return copyRev.getRunningDate();
			}
			else
				return copyRev.getLastCopyDate();
		}
		return copyRev.getRunningDate();
	}

	/**
	 * @return the pendingRelease
	 */
	public String getPendingRelease() {
		return copyRev.getPendingRelease();
	}

	/**
	 * @return the pendingDate
	 */
	public Date getPendingDate() {
		return copyRev.getPendingDate();
	}
	
	/**
	 * @return the backupRelease
	 */
	public String getBackupRelease() {
		return copyRev.getBackupRelease();
	}
	
	/**
	 * @return is backup exists
	 */
	public boolean isBackupExisist(){
		boolean ret = false;
		// Null and the empty string both count as no backup.
		if( (copyRev.getBackupRelease() != null) && (!(copyRev.getBackupRelease()).equalsIgnoreCase("")) )
			ret = true;
		return ret;
				
	}

	/**
	 * @return the backupDate
	 */
	public Date getBackupDate() {
		return copyRev.getBackupDate();
	}

	/**
	 * @return the status
	 */
	public SWStatus getStatus() {
		return SWStatus.getSWStatus(copyRev);
	}

	/**
	 * @return the percentDone
	 */
	public Integer getPercentDone() {
		return copyRev.percentDone();
	}

	/**
	 * @return is peer available status
	 */
	public boolean isPeerAvailable(){
		return ((MetaLightNE)metaLightNE != null)&&((MetaLightNE)metaLightNE).getPair().getPeerStatus((MetaLightNE)metaLightNE) == NEConnectionStatus.LOGGED_IN;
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
		return (isPeerAvailable())?((MetaLightNE)metaLightNE).getPair().getPeer((MetaLightNE)metaLightNE).getTID():null;
	}


	/**
	 * refresh progress
	 */
	public void doRefreshProgress() {
		copyRev.refresh();
	}

	/**
	 * @return the isInProgress
	 */
	public boolean isInProgress() {
		return copyRev.isInProgress();
	}

	/**
	 * @return the isFailed
	 */
	public boolean isFailed() {
		return copyRev.isFailed();
	}

	/**
	 * @return the isCompleted
	 */
	public boolean isCompleted() {
		return copyRev.isCompleted();
	}

	/**
	 * @return the isAutoUp
	 */
	public boolean isSDUAutoUPAndProtction(){
		// Always false, regardless of tracker or HSL state.
		return false;
			
	}

	/**
	 * @return the lastDownload
	 */
	public Date getLastDownload() {
		return copyRev.getLastCopyDate();
	}

	/**
	 * @return the downloadingHostIP
	 */
	public String getDownloadingHostIP() {
		// getSWSource returns null when the source host is null.
		return getSWSource();
	}

	/**
	 * @return the downloadingHostDir
	 */
	public String getDownloadingHostDir() {
		// The download directory is taken as the tracker's file name.
		return copyRev.getFileName();
	}
	
	/**
	 * @return PendingVersion
	 */
	public String getPendingVersion(){
		return copyRev.getPendingRelease();
	}
	
	/**
	 * @return String TL1Vevrsion
	 */
	public String getTL1Version(){
		return copyRev.getTL1Version();
	}
	/**
	 * @return String PartNumber
	 */
	public String getPartNumber(){
		// The revision must be non-null.
		String rev = ((MetaLightNE)metaLightNE).getSystemParams().getRevision();
		// Takes the text after the first '-': "ABC-123" gives index 4 and returns "123"; with no
		// '-', indexOf is -1, i becomes 0 and "" is returned.
		int i = rev.indexOf("-")+1;
		if(i>0)
			return rev.substring(i);
		return "";
	}
	
	/**
	 * @return boolean isPendingVersionExists
	 */
	public boolean isPendingVersionExists(){
		// A pending version counts only if some character is a letter or a digit other than '0':
		// "0.0.0" gives false, "0.1" gives true, and null or "" gives false.
		String s = getPendingVersion();
		boolean pendingExists = false;
		if(s!=null){
			for(int i = 0 ; i < s.length() ; i++)
				if(Character.isLetterOrDigit(s.charAt(i)) && (!(s.charAt(i) == '0'))){
					pendingExists = true;
					break;
		}}
		return pendingExists;
	}
	
	/**
	  * cancel software instalation
	  */
  	public void cancelSW() {
  		// Refreshing right away lets status reads reflect the cancel.
  		copyRev.cancelSW();
		copyRev.refresh();
  	}
  	
  	/**
	  * commit software instalation
	  */
  	public void commitSW() {
  		copyRev.commitSW();
		copyRev.refresh();
  	}
  	
  	public CopyRevOperation getSWCopyOperation() {
		// Reads the element's own CopyRevProgress rather than copyRev; null when no element is
		// bound.
		return (((MetaLightNE)metaLightNE) == null)?null:((MetaLightNE)metaLightNE).getCopyRevProgress().getCopyOperation();
  	}
  	
  	public String getSWSource(){
  		// Null when there is no tracker or no source host; otherwise the host's toString.
  		if(copyRev != null)
  			if(copyRev.getSrcHost() != null)
  				return copyRev.getSrcHost().toString();
  		
  		
  		return null;
  	}
	
  	/**
	 * @return  if SW autoupgrade 
	 */
	public boolean isAutoUpgrade(){
		
		// Returns true at the first enabled HSL in the inclusive range whose secondary state
		// includes AUPGRDIP.
		for(int i = ((MetaLightNE)metaLightNE).getFirstIndexOfHSL();i <= ((MetaLightNE)metaLightNE).getHSLCount(); ++i)
			if(((MetaLightNE)metaLightNE) != null)
				if(((MetaLightNE)metaLightNE).getHSL(i) != null)
				 if(((MetaLightNE)metaLightNE).getHSL(i).isEnabled()){
					 if(HSLStatus.hasStatus(((MetaLightNE)metaLightNE).getHSL(i), HSLSecondaryState.AUPGRDIP))
							return true;				
				}
		return false;
	}
	
	@Override
	public Object[] getTitleLabelArgs() {
		return new Object[]{((MetaLightNE)metaLightNE).getSystemParams().getNodeConfig(), ((MetaLightNE)metaLightNE).getTID()};
	}

	public String getLoadflt() {
		// Passes through the tracker's getLaodflt value.
		return copyRev.getLaodflt();
	}
}
