package com.belreNex.pcgui.model.config;

import com.dalmetro.metalight.IHSL;
import com.dalmetro.mlenum.AIDType;
import com.dalmetro.mlenum.NEConnectionStatus;
import com.dalmetro.pcgui.AgentEntityStatus;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.version.SupportItem;
import com.belreNex.metalight.CopyRevProgress;
import com.belreNex.metalight.MetaLightNE;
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

public class SWReleaseMLModel extends ConfigScreenModel
{
	private CopyRevProgress copyRev;

	//--------------------------------------------------------------------------
	/**
	 * Constructor
	 * @param newCopyRev - the copy revision that the view will represent
	 * @param newNetworkElement - the relevant Metalight network element
	 */
	public SWReleaseMLModel(CopyRevProgress newCopyRev, VersionNetworkElement newNetworkElement)
	{	super(ConfigViewTypeSpecifier.SWRELEASEML, newCopyRev.getMetaLightNE(), newNetworkElement);

		treeLabelFormat = MessageFormatResources.SWReleaseMLModel;
	}

	@Override
	public void destroy()
	{
		super.destroy();
	}



	@Override
	public void doRefreshFromNE()
	{
		copyRev.refresh();
		// Only the first HSL is refreshed, because getPeerRev reads the peer revision from that
		// HSL alone.
		copyRev.getMetaLightNE().getHSL(copyRev.getMetaLightNE().getFirstIndexOfHSL()).refresh(false);
		metaLightNE.refreshAlarmedEntity(AIDType.EQPT);
	}

	//--------------------------------------------------------------------------
	//### Presentation
	//--------------------------------------------------------------------------
	@Override
	protected void recalculateSelfStatus()
	{	setSelfStatus(AgentEntityStatus.Unchanging);
	}

	//--------------------------------------------------------------------------
	//### General Info Panel delegations
	//--------------------------------------------------------------------------
	/**
	 * This method is used to get the peer revision string
	 * @return The peer revision
	 */
	public String getPeerRev() 
	{ 
		// When SW_DOWNLOAD_WITH_REV is supported, the peer revision is taken from the first HSL
		// rather than from the copy revision record.
		return metaLightNE.isSupported(SupportItem.SW_DOWNLOAD_WITH_REV) ?
				copyRev.getMetaLightNE().getHSL(copyRev.getMetaLightNE().getFirstIndexOfHSL()).getPeerRev() : copyRev.getPeerSW();
	}

	/**
	 * This method is used to get the running software release string
	 * @return The running software release
	 */
	public String getRunningRelease() {	return copyRev.getRunningRelease(); }

	/**
	 * This method is used to get the last download date if software version property response 100 is supported and there is no pending version, otherwise the running software date
	 * @return last download date or running software date
	 */
	public Date getRunningDate() {	return (metaLightNE.isSupported(SupportItem.FORMATER_PROPERTY_100) && !isPendingVersionExists())? copyRev.getLastCopyDate() : copyRev.getRunningDate(); }

	/**
	 * Get the pending software release string
	 * @return The pending software release
	 */
	public String getPendingRelease() {	return copyRev.getPendingRelease(); }

	/**
	 * This method is used to get the pending software release date.
	 * @return The pending software release date
	 */
	public Date getPendingDate() {	return copyRev.getPendingDate(); }

	/**
	 * Get the backup software release string.
	 * @return The backup software release  
	 */
	public String getBackupRelease() {	return copyRev.getBackupRelease(); }

	public boolean isBackupExisist()
	{	boolean ret = false;

	// A backup exists only when the release string is non-null and not empty.
	if (copyRev.getBackupRelease() != null &&
			!copyRev.getBackupRelease().equalsIgnoreCase(""))
		ret = true;

	return ret;
	}
	/**
	 * This method is used to get the backup software date.
	 * @return The backup software date
	 */
	public Date getBackupDate() {	return copyRev.getBackupDate(); }


	/**
	 * This method is used to get the status of copy revision process.
	 * @return Status - the status of copy revision process.
	 */
	public SWStatus getStatus() {	return SWStatus.getSWStatus(copyRev); }

	/**
	 * This method get the progress of copy revision process.
	 * @return Integer - progress percent of copy revision process.
	 */
	public Integer getPercentDone() {	return copyRev.percentDone(); }

	/**
	 * This method checks if there is a connection between pair devices.
	 * @return boolean - true if there pair devices are connected.
	 */
	public boolean isPeerAvailable()
	{
		// The peer counts as available only when its connection status is LOGGED_IN with respect
		// to this element.
		return metaLightNE != null && metaLightNE.getPair().getPeerStatus(metaLightNE) == NEConnectionStatus.LOGGED_IN;
	}

	/**
	 * This method used for receiving configuration of peer device (RT or CO)
	 * @return - Configuration of peer device
	 */
	public NodeConfig getPeerConfig()
	{
		// A pair holds one CO and one RT, so the peer is RT when this node is CO and CO otherwise.
		return metaLightNE.getISystemParams().getNodeConfig() == NodeConfig.CO ? NodeConfig.RT : NodeConfig.CO;
	}

	/**
	 * This method used for receiving TID of peer device
	 * @return - TID of peer device
	 */
	public String getPeerTID()
	{
		// Returns null when the peer is not logged in, so callers must handle a missing TID.
		return isPeerAvailable() ? metaLightNE.getPair().getPeer(metaLightNE).getTID() : null;
	}

	public void doRefreshProgress()
	{	copyRev.refresh();
	}

	public boolean isInProgress()
	{	return copyRev.isInProgress();
	}

	public boolean isFailed()
	{	return copyRev.isFailed();
	}

	public boolean isCompleted()
	{	return copyRev.isCompleted();
	}

	public boolean isSDUAutoUPAndProtction()
	{
		return false;
	}

	public Date getLastDownload() 
	{ 
		return copyRev.getLastCopyDate(); 
	}

	public String getDownloadingHostIP() 
	{ 
		if (copyRev.getSrcHost() == null)
			return null;
		return copyRev.getSrcHost().toString(); 
	}

	public String getDownloadingHostDir() 
	{ 
		return copyRev.getFileName();
	}

	/**
	 * This method is used to get the pending software release string
	 * @return  The pending software release
	 */
	public String getPendingVersion() 
	{	return copyRev.getPendingRelease();
	}

	/**
	 * This method is used to get the TL1 related version
	 * @return The TL1 related version
	 */
	public String getTL1Version() 
	{	return copyRev.getTL1Version();
	}

	/**
	 * This method is used to get the local part number
	 * @return The local part number
	 */
	public String getPartNumber()
	{	
		String rev = metaLightNE.getISystemParams().getRevision();
		// indexOf returns -1 when there is no dash, so i is 0 and the empty string is returned;
		// for "ABC-12" i is 4 and "12" is returned. A trailing dash also yields "".
		int i = rev.indexOf("-")+1 ;

		if(i > 0)
			return rev.substring(i);

		else
			return "";
	}

	/**
	 * A pending version counts only if it holds a letter or digit other than '0', so null, "",
	 * "0.0.0" or "00-00" mean no pending release.
	 */
	public boolean isPendingVersionExists()
	{
		String s = getPendingVersion();

		if (s != null)
		{	for (int i = 0; i < s.length(); i++)
		{	if (Character.isLetterOrDigit(s.charAt(i)) && (s.charAt(i)!= '0'))
		{	return true;
		}
		}
		}
		return false;
	}

	//--------------------------------------------------------------------------
	//### Commands
	//--------------------------------------------------------------------------
	public void cancelSW() 
	{	copyRev.cancelSW();
	copyRev.refresh();
	}

	public void commitSW()
	{
		try
		{
			// A TL1 error is passed to the caller, and in that case no refresh follows.
			copyRev.commitSW();
		} catch (TL1ErrorException exc)
		{
			throw exc;
		}
		copyRev.refresh();
	}

	//--------------------------------------------------------------------------
	//### Copy Revision SW Delegations
	//--------------------------------------------------------------------------
	public CopyRevOperation getSWCopyOperation()
	{	
		return (metaLightNE == null) ? null : (CopyRevOperation) metaLightNE.getICopyRevProgress().getCopyOperation();
	}

	public String getSWSource()
	{	if (copyRev != null && copyRev.getSrcHost() != null)
		{	return copyRev.getSrcHost().toString();
		}
	return null;
	}

	//--------------------------------------------------------------------------
	//### Auto Upgrade Delegations
	//--------------------------------------------------------------------------

	/**
	 * This method checks if there is an ongoing auto-upgrade process.
	 * @return boolean - true if there is an ongoing auto-upgrade process.
	 */
	public boolean isAutoUpgrade()
	{
		// HSL indexes run from the first index up to and including the count, so the upper bound
		// is inclusive. metaLightNE is dereferenced here before the null check inside the loop.
		for (int i = metaLightNE.getFirstIndexOfHSL(); i <= (metaLightNE.getHSLCount()); i++)
		{
			// An HSL counts only if it exists, is enabled and carries the AUPGRDIP secondary
			// state; the first match ends the search.
			if (metaLightNE != null && metaLightNE.getIHSL(i) != null && metaLightNE.getIHSL(i).isEnabled() && HSLStatus.hasStatus(metaLightNE.getIHSL(i), HSLSecondaryState.AUPGRDIP))
				return true;
		}

		return false;
	}

	//--------------------------------------------------------------------------
	//### TreeItems
	//--------------------------------------------------------------------------
	@Override
	public Object[] getTitleLabelArgs()
	{	return new Object[]{ metaLightNE.getISystemParams().getNodeConfig(),
			metaLightNE.getTID() };
	}

	public String getLoadflt()
	{	 return copyRev.getLaodflt();
	}

	//--------------------------------------------------------------------------
	//### Initialize/Clear/Refresh
	//--------------------------------------------------------------------------
	@Override
	public void initAgents()
	{
		// The cast assumes the network element is a MetaLightNE. copyRev stays null until this
		// runs, and every delegation that reads copyRev depends on it.
		copyRev = ((MetaLightNE) metaLightNE).getCopyRevProgress();
		addAgent(copyRev);

		int firstHsl = metaLightNE.getFirstIndexOfHSL();
		int countHsl = metaLightNE.getHSLCount();
		// Missing HSLs are skipped, while SDU entries below are registered without a null check.
		for (int i = firstHsl; i <= countHsl; i++)
		{
			IHSL hsl = metaLightNE.getIHSL(i);
			if (hsl != null)
				addAgent(hsl);
		}

		for (int i = metaLightNE.getFirstIndexOfSDU(); i <= metaLightNE.getSDUCount(); i++)
		{
			addAgent(metaLightNE.getISDU(i));
		}
	}

	@Override
	public void clearAgents()
	{
		removeAllAgents();
		// After clearing, copyRev is null until initAgents runs again; getSWSource copes with
		// that, but the other delegations do not.
		copyRev = null;
	}

	@Override
	public void registerExtraRefreshEntities()
	{
		// Registers copyRev so it is refreshed along with the network element; it must come after
		// initAgents has set copyRev.
		metaLightNE.registerExtraRefreshEntity(copyRev);
	}
}
