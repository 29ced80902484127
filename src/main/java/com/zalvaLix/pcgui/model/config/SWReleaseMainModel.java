/*
 * Gathers the software-release state of one network element for a config screen from progress
 * objects the element supplies: a CopyRevProgress for the element release, plus CopySWProgress
 * objects for repeater, MavPc, MavUnix and OLH software. The constructor always listens on the
 * copy-rev progress. It listens on the repeater progress only with REPEATERS_SW_DOWNLOAD support,
 * and on the other three only with MAV_SW_DOWNLOAD support. destroy repeats the same support
 * checks when it removes the listeners. The SWType-keyed getters dispatch to the matching progress
 * object and fall back to an empty string or null for other types.
 */
package com.zalvaLix.pcgui.model.config;

import com.dalmetro.mlenum.NEConnectionStatus;
import com.dalmetro.pcgui.AgentEntityStatus;
import com.dalmetro.version.SupportItem;
import com.zalvaLix.metalight.CopyRevProgress;
import com.zalvaLix.metalight.CopySWProgress;
import com.zalvaLix.metalight.MetaLightNE;
import com.zalvaLix.metalight.logic.SWStatus;
import com.zalvaLix.mlenum.CopyRevOperation;
import com.zalvaLix.mlenum.NodeConfig;
import com.zalvaLix.mlenum.SWType;
import com.zalvaLix.pcgui.ConfigViewTypeSpecifier;
import com.zalvaLix.pcgui.MessageFormatResources;
import com.zalvaLix.pcgui.VersionNetworkElement;
import com.zalvaLix.pcgui.model.ConfigScreenModel;

import java.util.Date;

/**
 * Model for ML SW Release transfer progress information
 */
public class SWReleaseMainModel extends ConfigScreenModel
{

    
	/********************************
	 * Variables
	 *******************************/
    private CopyRevProgress copyRev;
	/**
	 * These are fetched once at construction and kept even when the matching support item is off,
	 * so getters may still reach them.
	 */
	private CopySWProgress copySwMavPc;
	private CopySWProgress copySwMavUnix;
	private CopySWProgress copySwRep;
	private CopySWProgress copySwOlh;
	/**
	 * Kept typed as MetaLightNE so getProductSupport() can be reached without the casts the
	 * inherited metaLightNE needs.
	 */
	private MetaLightNE ne;

	/********************************
	 * Constructors
	 *******************************/
    public SWReleaseMainModel(MetaLightNE ne, VersionNetworkElement newNetworkElement)
    {
        super(ConfigViewTypeSpecifier.SWRELEASE_6_1, ne, newNetworkElement);
		this.ne = ne;
		copyRev = ne.getCopyRevProgress();
		copySwMavPc = ne.getCopySWProgressMavPc();
		copySwMavUnix = ne.getCopySWProgressMavUnix();
		copySwRep = ne.getCopySWProgressRep();
		copySwOlh = ne.getCopySWProgressMLOLH();

		copyRev.addAgentChangeListener(this);

		// The repeater progress has its own support check; the three MAV and OLH objects share the
		// MAV_SW_DOWNLOAD check.
		if(ne.getProductSupport().isSupported(SupportItem.REPEATERS_SW_DOWNLOAD))
			copySwRep.addAgentChangeListener(this);

		if(ne.getProductSupport().isSupported(SupportItem.MAV_SW_DOWNLOAD))
		{
			copySwMavPc.addAgentChangeListener(this);
			copySwMavUnix.addAgentChangeListener(this);
			copySwOlh.addAgentChangeListener(this);
		}

        treeLabelFormat = MessageFormatResources.SWReleaseSupport_6_1Model;
    }

	public boolean isSupportedSDU3xx() {
		if (metaLightNE.getIProductSupport().isSDU3xx())
			return true;
		return false;
	}


	
	/********************************
	 * Accessors
	 *******************************/
	public String getRunningRelease()
    {
    	return copyRev.getRunningRelease();
    }
    public Date getRunningDate()
    {
    	// When FORMATER_PROPERTY_100 is supported and no meaningful pending version exists, the
    	// last copy date replaces the running date.
    	if(metaLightNE.isSupported(SupportItem.FORMATER_PROPERTY_100) && !isPendingVersionExists())
    		return copyRev.getLastCopyDate();
    	return copyRev.getRunningDate();
    }

	/**
	 * True when the pending release holds any letter or digit besides '0'; for example, '0.00'
	 * gives false and '0.2' gives true.
	 */
	public boolean isPendingVersionExists()
	{
		String s = getPendingVersion();
		if(s!=null)
			for(int i = 0; i < s.length(); i++)
			{
				if(Character.isLetterOrDigit(s.charAt(i)) && s.charAt(i)!='0')
					return true;
			}
		return false;
	}

	public String getPendingVersion()
	{
		return copyRev.getPendingRelease();
	}


	public String getPartNumber()
	{
		// For revision 'AB-7' the first '-' is at 2, so the text from index 3, '7', is returned; a
		// revision with no dash returns an empty string.
		String rev = metaLightNE.getISystemParams().getRevision();
		int i = rev.indexOf("-")+1;
		if(i>0)
			return rev.substring(i);
		return "";
	}

	public SWStatus getStatusCopyRev()
    {
        return SWStatus.getSWStatus(copyRev);
    }


	public NodeConfig getPeerConfig()
	{
		// CO maps to RT; any other config maps to CO.
		return metaLightNE.getISystemParams().getNodeConfig() == NodeConfig.CO ? NodeConfig.RT : NodeConfig.CO;
	}

	public boolean isPeerAvailable()
	{
        return metaLightNE!=null && metaLightNE.getPair().getPeerStatus(metaLightNE) == NEConnectionStatus.LOGGED_IN;
	}

	public String getPeerTID()
	{
		// Null unless isPeerAvailable() reports a logged-in peer.
		return isPeerAvailable() ? metaLightNE.getPair().getPeer(metaLightNE).getTID() : null;
	}

	public CopyRevOperation getSWCopyOperation()
    {
        // Goes through the element's ICopyRevProgress and casts the result to CopyRevOperation; a
        // null element gives null.
        return metaLightNE==null ? null : (CopyRevOperation) metaLightNE.getICopyRevProgress().getCopyOperation();
    }

    public String getSWSource()
    {
    	if(copyRev != null && copyRev.getSrcHost()!= null)
    		return copyRev.getSrcHost().toString();
    	return null;
    }

	public String getLoadflt()
	{
		return  copyRev.getLaodflt();
	}

	public Date getLastDownload()
	{
		return copyRev.getLastCopyDate();
	}


	@Override
	public void doRefreshFromNE()
    {
		// The copy-rev progress is always refreshed. The repeater progress only needs to be
		// non-null, while the MAV and OLH objects are gated by MAV_SW_DOWNLOAD support, and each
		// of them calls refresh() before refreshAval().
		copyRev.refresh();
		if (copySwRep!=null) {
			copySwRep.refresh();
			copySwRep.refreshAval();
		}
		if(ne.getProductSupport().isSupported(SupportItem.MAV_SW_DOWNLOAD)) {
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
    {
        // A constant Unchanging status means updates reach the view only through the listeners.
        setSelfStatus(AgentEntityStatus.Unchanging);
    }


	/**
	 * XR239 is answered only when repeater progress exists; MAVPC, MAVUX and MLOLH go to their own
	 * progress objects, and any other type returns an empty string. getModel, getDescriptionField,
	 * getStatusCopySw and getPercentDone use the same dispatch order but return null for types
	 * they don't match.
	 */
	public String getSwIssue(SWType swType)
	{
		if(copySwRep !=null && swType.equals(SWType.XR239))
			return copySwRep.getSwIssue();

		if(swType.equals(SWType.MAVPC))
			return copySwMavPc.getSwIssue();

		if(swType.equals(SWType.MAVUX))
			return copySwMavUnix.getSwIssue();

		if(swType.equals(SWType.MLOLH))
			return copySwOlh.getSwIssue();

		return "";
	}

	public String getModel(SWType swType)
	{
		if(copySwRep !=null && swType.equals(SWType.XR239))
			return copySwRep.getModel();

		if(swType.equals(SWType.MAVPC))
			return copySwMavPc.getModel();

		if(swType.equals(SWType.MAVUX))
			return copySwMavUnix.getModel();

		if(swType.equals(SWType.MLOLH))
			return copySwOlh.getModel();

		return null;
	}

	public String getDescriptionField(SWType swType)
	{
		if(copySwRep !=null && swType.equals(SWType.XR239))
			return copySwRep.getDnField();

		if(swType.equals(SWType.MAVPC))
			return copySwMavPc.getDnField();

		if(swType.equals(SWType.MAVUX))
			return copySwMavUnix.getDnField();

		if(swType.equals(SWType.MLOLH))
			return copySwOlh.getDnField();

		return null;
	}

	public SWStatus getStatusCopySw(SWType swType)
	{
		if(copySwRep !=null && swType.equals(SWType.XR239))
			return  SWStatus.getSWStatus(copySwRep);

		if(swType.equals(SWType.MAVPC))
			return  SWStatus.getSWStatus(copySwMavPc);

		if(swType.equals(SWType.MAVUX))
			return  SWStatus.getSWStatus(copySwMavUnix);

		if(swType.equals(SWType.MLOLH))
			return  SWStatus.getSWStatus(copySwOlh);

		return null;
	}

	public Integer getPercentDone(SWType swType)
	{
		if(copySwRep !=null && swType.equals(SWType.XR239))
			return copySwRep.percentDone();

		if(swType.equals(SWType.MAVPC))
			return copySwMavPc.percentDone();

		if(swType.equals(SWType.MAVUX))
			return copySwMavUnix.percentDone();

		if(swType.equals(SWType.MLOLH))
			return copySwOlh.percentDone();

		return null;
	}

	/**
	 * Picks MAVPC when its progress has a non-null issue, otherwise MAVUX when that one does, else
	 * null; MAVPC wins if both are set.
	 */
	public SWType getMavType()
	{
		if(copySwMavPc.getSwIssue()!=null)
			return SWType.MAVPC;

		if(copySwMavUnix.getSwIssue()!=null)
			return SWType.MAVUX;
		
		return null;
	}


	/**
	 * Listener removal uses the same support checks as the constructor, then the parent's destroy
	 * runs.
	 */
	@Override
	protected void destroy() {
		copyRev.removeAgentChangeListener(this);

		if(ne.getProductSupport().isSupported(SupportItem.REPEATERS_SW_DOWNLOAD))
			copySwRep.removeAgentChangeListener(this);

		if(ne.getProductSupport().isSupported(SupportItem.MAV_SW_DOWNLOAD))
		{
			copySwMavPc.removeAgentChangeListener(this);
			copySwMavUnix.removeAgentChangeListener(this);
			copySwOlh.removeAgentChangeListener(this);
		}

		super.destroy();
	}

	/**
	 * Unlike the other SWType dispatchers, this accepts MAV and MLOLH and reads from the element's
	 * getCopySWProgressMav() and getCopySWProgressMLOLH() rather than the stored fields; any other
	 * type, or a null element, gives null.
	 */
	public CopyRevOperation getSWCopyOperation(SWType type)
	{
		if(type.equals(SWType.MAV))
			return metaLightNE==null ? null : ((MetaLightNE)metaLightNE).getCopySWProgressMav().getCopyOperation();

		if(type.equals(SWType.MLOLH))
			return metaLightNE==null ? null : ((MetaLightNE)metaLightNE).getCopySWProgressMLOLH().getCopyOperation();

		return null;
	}
}
