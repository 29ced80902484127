/*
 * A screen model for a network element's software release view, exposing its running and pending
 * revision, its peer in the pair, and copy progress for each software type. initAgents fetches one
 * CopyRevProgress and four CopySWProgress objects from the element. It always registers the
 * revision progress as an agent, and the others only when the product supports their download.
 * doRefreshFromNE refreshes those same objects on the same conditions. Most getters read the
 * cached fields without null checks, so they assume initAgents has run; clearAgents sets the
 * fields back to null.
 */
package com.belreNex.pcgui.model.config;

import com.dalmetro.mlenum.NEConnectionStatus;
import com.dalmetro.pcgui.AgentEntityStatus;
import com.dalmetro.version.SupportItem;
import com.belreNex.metalight.CopyRevProgress;
import com.belreNex.metalight.CopySWProgress;
import com.belreNex.metalight.MetaLightNE;
import com.belreNex.metalight.logic.SWStatus;
import com.belreNex.mlenum.CopyRevOperation;
import com.belreNex.mlenum.NodeConfig;
import com.belreNex.mlenum.SWType;
import com.belreNex.pcgui.ConfigViewTypeSpecifier;
import com.belreNex.pcgui.MessageFormatResources;
import com.belreNex.pcgui.VersionNetworkElement;
import com.belreNex.pcgui.model.ConfigScreenModel;

import java.util.Date;

public class SWReleaseMainModel extends ConfigScreenModel
{
	/**
	 * Revision progress, set in initAgents and null before it and after clearAgents; only
	 * getSWSource checks it for null.
	 */
	private CopyRevProgress copyRev;
	private CopySWProgress copySwMavPc;
	private CopySWProgress copySwMavUnix;
	private CopySWProgress copySwRep;
	private CopySWProgress copySwOlh;
	/**
	 * Kept with its concrete type so the progress getters and product support can be called
	 * without a cast.
	 */
	private MetaLightNE ne;
	//--------------------------------------------------------------------------
	/**
	 * Constructor
	 * @param ne - the relevant Metalight network element
	 * @param newNetworkElement - the version network element
	 */
	public SWReleaseMainModel(MetaLightNE ne, VersionNetworkElement newNetworkElement)
	{	super(ConfigViewTypeSpecifier.SWRELEASE_6_1, ne, newNetworkElement);
		this.ne = ne;
		treeLabelFormat = MessageFormatResources.SWReleaseSupport_6_1Model;
	}

	public boolean isSupportedSDU3xx()
	{
		// Returns the product support's SDU3xx flag unchanged.
		if(metaLightNE.getIProductSupport().isSDU3xx())
			return true;
		return false;
	}
	public String getRunningRelease() {	return copyRev.getRunningRelease(); }

	/**
	 * This method is used to get the last download date if software version property response 100 is supported and there is no pending version, otherwise the running software date
	 * @return last download date or running software date
	 */
	public Date getRunningDate() {	return (metaLightNE.isSupported(SupportItem.FORMATER_PROPERTY_100) && !isPendingVersionExists())? copyRev.getLastCopyDate() : copyRev.getRunningDate(); }

	public boolean isPendingVersionExists()
	{
		// True as soon as a character is a letter or digit other than '0'. So "00.00", "" and null
		// give false, and "01.0" gives true at the '1'. An all-zero release therefore counts as no
		// pending version, which also switches getRunningDate to the last copy date.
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

	/**
	 * This method is used to get the pending software release string
	 * @return  The pending software release
	 */
	public String getPendingVersion() 
	{	return copyRev.getPendingRelease();
	}

	/**
	 * This method is used to get the local part number
	 * @return The local part number
	 */
	public String getPartNumber()
	{	
		String rev = metaLightNE.getISystemParams().getRevision();
		// Keeps the text after the first hyphen: "AB-123" gives i = 3 and "123". With no hyphen
		// indexOf returns -1, so i = 0 and the result is "". A trailing hyphen also gives "".
		int i = rev.indexOf("-")+1 ;

		if(i > 0)
			return rev.substring(i);

		else
			return "";
	}

	/**
	 * This method is used to get the status of copy revision process.
	 * @return Status - the status of copy revision process.
	 */
	public SWStatus getStatusCopyRev()
	{
		return SWStatus.getSWStatus(copyRev); 
	}

	public NodeConfig getPeerConfig()
	{
		// The peer is the opposite end: a local CO gives RT, and any other local value gives CO.
		return metaLightNE.getISystemParams().getNodeConfig() == NodeConfig.CO ? NodeConfig.RT : NodeConfig.CO;
	}

	/**
	 * This method checks if there is a connection between pair devices.
	 * @return boolean - true if there pair devices are connected.
	 */
	public boolean isPeerAvailable()
	{
		// The null check must come first, since getPair is called on the element.
		return metaLightNE != null && metaLightNE.getPair().getPeerStatus(metaLightNE) == NEConnectionStatus.LOGGED_IN;
	}

	/**
	 * This method used for receiving TID of peer device
	 * @return - TID of peer device
	 */
	public String getPeerTID()
	{
		// Reuses isPeerAvailable so getPeer is only reached when the peer is logged in; otherwise
		// the result is null.
		return isPeerAvailable() ? metaLightNE.getPair().getPeer(metaLightNE).getTID() : null;
	}

	public CopyRevOperation getSWCopyOperation()
	{	
		// The operation comes from the copy-revision interface and is cast to CopyRevOperation.
		return (metaLightNE == null) ? null : (CopyRevOperation) metaLightNE.getICopyRevProgress().getCopyOperation();
	}

	public String getSWSource()
	{	if (copyRev != null && copyRev.getSrcHost() != null)
	{	return copyRev.getSrcHost().toString();
	}
	return null;
	}

	public String getLoadflt() {	 return copyRev.getLaodflt(); }

	public Date getLastDownload() 
	{ 
		return copyRev.getLastCopyDate(); 
	}

	@Override
	public void doRefreshFromNE()
	{
		copyRev.refresh();
		// The repeater progress is refreshed whenever it exists, without the REPEATERS_SW_DOWNLOAD
		// check that initAgents uses.
		if (copySwRep != null)
		{
			copySwRep.refresh();
			copySwRep.refreshAval();
		}
		// These three are refreshed without null checks, so they must have been fetched whenever
		// MAV download is supported.
		if (ne.getProductSupport().isSupported(SupportItem.MAV_SW_DOWNLOAD))
		{
			copySwMavPc.refresh();
			copySwMavUnix.refresh();
			copySwOlh.refresh();

			copySwMavPc.refreshAval();
			copySwMavUnix.refreshAval();
			copySwOlh.refreshAval();
		}
	}

	@Override
	protected void recalculateSelfStatus()
	{	setSelfStatus(AgentEntityStatus.Unchanging);
	}

	public String getSwIssue(SWType swType)
	{	if (copySwRep != null && SWType.XR239.equals(swType))
	{	return copySwRep.getSwIssue();
	}
	else if (SWType.MAVPC.equals(swType))
	{	return copySwMavPc.getSwIssue();
	}
	else if (SWType.MAVUX.equals(swType))
	{	return copySwMavUnix.getSwIssue();
	}
	else if (SWType.MLOLH.equals(swType))
	{	return copySwOlh.getSwIssue();
	}
	return "";
	}

	public String getModel(SWType swType)
	{	if (copySwRep != null && SWType.XR239.equals(swType))
	{	return copySwRep.getModel();
	}
	else if (SWType.MAVPC.equals(swType))
	{	return copySwMavPc.getModel();
	}
	else if (SWType.MAVUX.equals(swType))
	{	return copySwMavUnix.getModel();
	}
	else if (SWType.MLOLH.equals(swType))
	{	return copySwOlh.getModel();
	}
	return null;
	}

	public String getDescriptionField(SWType swType)
	{	if (copySwRep != null && SWType.XR239.equals(swType))
	{	return copySwRep.getDnField();
	}
	else if (SWType.MAVPC.equals(swType))
	{	return copySwMavPc.getDnField();
	}
	else if (SWType.MAVUX.equals(swType))
	{	return copySwMavUnix.getDnField();
	}
	else if (SWType.MLOLH.equals(swType))
	{	return copySwOlh.getDnField();
	}
	return null;
	}

	public SWStatus getStatusCopySw(SWType swType)
	{	if (copySwRep != null && SWType.XR239.equals(swType))
	{	return SWStatus.getSWStatus(copySwRep);
	}
	else if (SWType.MAVPC.equals(swType))
	{	return SWStatus.getSWStatus(copySwMavPc);
	}
	else if (SWType.MAVUX.equals(swType))
	{	return SWStatus.getSWStatus(copySwMavUnix);
	}
	else if (SWType.MLOLH.equals(swType))
	{	return SWStatus.getSWStatus(copySwOlh);
	}
	return null;
	}

	public Integer getPercentDone(SWType swType)
	{	if (copySwRep != null && SWType.XR239.equals(swType))
	{	return copySwRep.percentDone(SWType.XR239);
	}
	else if (SWType.MAVPC.equals(swType))
	{	return copySwMavPc.percentDone(SWType.MAV);
	}
	else if (SWType.MAVUX.equals(swType))
	{	return copySwMavUnix.percentDone(SWType.MAV);
	}
	else if (SWType.MLOLH.equals(swType))
	{	return copySwOlh.percentDone(SWType.MLOLH);
	}
	return null;
	}

	public SWType getMavType()
	{	if(copySwMavPc.getSwIssue() != null) return SWType.MAVPC;
		else if(copySwMavUnix.getSwIssue() != null) return SWType.MAVUX;
		return null;
	}

	@Override
	protected void destroy()
	{
		super.destroy();
	}

	//--------------------------------------------------------------------------
	//### CopySW Delegations
	//--------------------------------------------------------------------------

	public CopyRevOperation getSWCopyOperation(SWType type)
	{	if (type.equals(SWType.MAV))
	{	
		// Reads the element's MAV and MLOLH progress directly rather than the cached fields; type
		// must be non-null because equals is called on it, and other types give null.
		return (metaLightNE == null) ? null : ((MetaLightNE) metaLightNE).getCopySWProgressMav().getCopyOperation();
	}
	else if (type.equals(SWType.MLOLH))
	{	
		return (metaLightNE == null) ? null : ((MetaLightNE) metaLightNE).getCopySWProgressMLOLH().getCopyOperation();
	}
	return null;
	}

	//--------------------------------------------------------------------------
	//### Initialize/Clear/Refresh
	//--------------------------------------------------------------------------

	@Override
	public void clearAgents()
	{
		// Agents are removed while the fields still reference them, then the references are
		// dropped.
		removeAllAgents();
		copyRev = null;
		copySwMavPc = null;
		copySwMavUnix = null;
		copySwRep = null;
		copySwOlh = null;
	}

	@Override
	public void initAgents()
	{
		// All five objects are cached whatever the product supports, so the getters can read them
		// even when they are not registered as agents.
		copyRev = ne.getCopyRevProgress();
		copySwMavPc = ne.getCopySWProgressMavPc();
		copySwMavUnix = ne.getCopySWProgressMavUnix();
		copySwRep = ne.getCopySWProgressRep();
		copySwOlh = ne.getCopySWProgressMLOLH();
		addAgent(copyRev);

		// Repeater and MAV/OLH progress join the agents only when the product supports their
		// download; the revision progress above is always added.
		if (ne.getProductSupport().isSupported(SupportItem.REPEATERS_SW_DOWNLOAD))
		{	addAgent(copySwRep);
		}
		if (ne.getProductSupport().isSupported(SupportItem.MAV_SW_DOWNLOAD))
		{	addAgent(copySwMavPc);
		addAgent(copySwMavUnix);
		addAgent(copySwOlh);
		}
	}
}
