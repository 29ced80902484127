/*
 * Exposes one network element's software-release copy state to a config screen, mostly by
 * delegating to a CopyRevProgress and to the element's HSL and SDU entities. The constructor
 * registers this model as a change listener on the copy progress, on each non-null HSL in the
 * index range and on the SDUs, and destroy removes those registrations. The refresh methods ask
 * the copy progress and the first HSL to re-read from the element. Self status is fixed at
 * Unchanging, so updates reach the view through the listener registrations.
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
 * Model for ML SW Release transfer progress information
 */
public class SWReleaseMLModel extends ConfigScreenModel
{

    
	/********************************
	 * Variables
	 *******************************/
    private CopyRevProgress copyRev;

    
	/********************************
	 * Constructors
	 *******************************/
    public SWReleaseMLModel(CopyRevProgress newCopyRev,VersionNetworkElement newNetworkElement)
    {
        // The element is taken from the copy progress, so newCopyRev must be non-null before
        // anything else runs.
        super(ConfigViewTypeSpecifier.SWRELEASEML, newCopyRev.getMetaLightNE(),newNetworkElement);
        copyRev = newCopyRev;
        copyRev.addAgentChangeListener(this);
        // HSL indices run inclusively from the first index up to getHSLCount(); empty slots come
        // back null and are skipped.
        for(int i = ((MetaLightNE)metaLightNE).getFirstIndexOfHSL(); i <= ((MetaLightNE)metaLightNE).getHSLCount(); i++)
        {
        	if(((MetaLightNE)metaLightNE).getHSL(i)!=null)
        		((MetaLightNE)metaLightNE).getHSL(i).addAgentChangeListener(this);
        }
        // SDUs are registered from the first SDU index through index 2 inclusive, with no null
        // check, so each SDU in that range must exist when the model is built.
        for(int i = ((MetaLightNE)metaLightNE).getFirstIndexOfSDU(); i <= 2 ; i++)
        {
            ((MetaLightNE)metaLightNE).getSDU(i).addAgentChangeListener(this);
        }
        treeLabelFormat = MessageFormatResources.SWReleaseMLModel;
    }

	
	/********************************
	 * Overrides
	 *******************************/
    @Override
	public void destroy()
	{
		// The null checks let destroy run when the copy progress or the element is absent.
		if(copyRev!=null)
			copyRev.removeAgentChangeListener(this);
		if((MetaLightNE)metaLightNE!=null)
		{
		    for(int i = ((MetaLightNE)metaLightNE).getFirstIndexOfHSL(); i <= ((MetaLightNE)metaLightNE).getHSLCount(); i++)
		    {
		    	if(((MetaLightNE)metaLightNE).getHSL(i)!=null)
		    		((MetaLightNE)metaLightNE).getHSL(i).removeAgentChangeListener(this);
		    }
		    if(((MetaLightNE)metaLightNE).getHSL(((MetaLightNE)metaLightNE).getFirstIndexOfHSL())!=null)
		    	((MetaLightNE)metaLightNE).getHSL(((MetaLightNE)metaLightNE).getFirstIndexOfHSL()).removeAgentChangeListener(this);
		    for(int i = ((MetaLightNE)metaLightNE).getFirstIndexOfSDU(); i <= 2 ; i++)
		    {
		    	if((MetaLightNE)metaLightNE!=null && ((MetaLightNE)metaLightNE).getSDU(i)!=null)
		    		((MetaLightNE)metaLightNE).getSDU(i).removeAgentChangeListener(this);
		    }
		}
		    		
		super.destroy();
	}
    
    /**
     * Re-reads the copy progress, then only the first HSL with refresh(false), then the element's
     * alarmed EQPT entities.
     */
    @Override
	public void doRefreshFromNE()
    {
		copyRev.refresh();
        copyRev.getMetaLightNE().getHSL(copyRev.getMetaLightNE().getFirstIndexOfHSL()).refresh(false);
        ((MetaLightNE)metaLightNE).refreshAlarmedEntity(AIDType.EQPT);    
    }

    /**
     * A constant Unchanging status means this model never raises its own status.
     */
    @Override
    protected void recalculateSelfStatus()
    {
        setSelfStatus(AgentEntityStatus.Unchanging);
    }

	
	/********************************
	 * Accessors
	 *******************************/
    public String getPeerRev()
    {
        // On elements supporting SW_DOWNLOAD_WITH_REV the peer revision comes from the first HSL;
        // otherwise the copy progress's peer SW string is used.
        if(((MetaLightNE)metaLightNE).isSupported(SupportItem.SW_DOWNLOAD_WITH_REV))
            return copyRev.getMetaLightNE().getHSL(copyRev.getMetaLightNE().getFirstIndexOfHSL()).getPeerRev();
        return copyRev.getPeerSW();
    }

    public String getRunningRelease()
    { 
    	return copyRev.getRunningRelease();
    }
    public Date getRunningDate()
    { 
    	// With FORMATER_PROPERTY_100 support and no meaningful pending version, the last copy date
    	// replaces the running date; for example, a pending release of '0.0' makes this return
    	// getLastCopyDate().
    	if(((MetaLightNE)metaLightNE).isSupported(SupportItem.FORMATER_PROPERTY_100) && !isPendingVersionExists())
    		return copyRev.getLastCopyDate();
    	return copyRev.getRunningDate();	
    }
    public String getPendingRelease()  
    {
    	return copyRev.getPendingRelease();	
    }
    public Date getPendingDate()
    {
    	return copyRev.getPendingDate();	
    }
	
	public String getBackupRelease()
	{
		return copyRev.getBackupRelease();
	}
	
	/**
	 * True only for a backup release that is non-null and non-empty, compared case-insensitively.
	 */
	public boolean isBackupExisist()
	{
		boolean ret = false;
		if(copyRev.getBackupRelease() != null && !copyRev.getBackupRelease().equalsIgnoreCase(""))
			ret = true;
		return ret;
	}
	
	public Date getBackupDate()
	{
		return copyRev.getBackupDate();
	}

    public SWStatus getStatus()
    {
        return SWStatus.getSWStatus(copyRev);
    }

    public Integer getPercentDone()
    {
        return copyRev.percentDone();
    }

	public boolean isPeerAvailable()
	{
        // Needs a non-null element whose pair reports the peer as LOGGED_IN.
        return ((MetaLightNE)metaLightNE)!=null && ((MetaLightNE)metaLightNE).getPair().getPeerStatus(((MetaLightNE)metaLightNE)) == NEConnectionStatus.LOGGED_IN;

	}

	public NodeConfig getPeerConfig()
	{
		// The peer's config is taken as the opposite of this element's: CO maps to RT and any
		// other value maps to CO.
		return ((MetaLightNE)metaLightNE).getSystemParams().getNodeConfig() == NodeConfig.CO ? NodeConfig.RT : NodeConfig.CO;
	}

	public String getPeerTID()
	{
		// Returns null unless isPeerAvailable() holds, so getPeer() is only consulted for a
		// logged-in peer.
		return isPeerAvailable() ? ((MetaLightNE)metaLightNE).getPair().getPeer(((MetaLightNE)metaLightNE)).getTID() : null;
	}

	public void doRefreshProgress()
	{
		copyRev.refresh();

	}

	public boolean isInProgress()
	{
		return copyRev.isInProgress();
	}

	public boolean isFailed()
	{
        return copyRev.isFailed();
	}

	public boolean isCompleted()
	{
        return copyRev.isCompleted();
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
		// A null source host gives null instead of calling toString().
		if (copyRev.getSrcHost() == null)
			return null;
		return copyRev.getSrcHost().toString();
	}
	
	public String getDownloadingHostDir()
	{
		return copyRev.getFileName();
	}
	
	public String getPendingVersion()
	{
		return copyRev.getPendingRelease();
	}
	
	public String getTL1Version()
	{
		return copyRev.getTL1Version();
	}

	public String getPartNumber()
	{
		// Returns the text after the first '-': for 'AB-123-4', indexOf gives 2, i is 3 and
		// '123-4' is returned; with no dash, indexOf gives -1, i is 0 and an empty string is
		// returned.
		String rev = ((MetaLightNE)metaLightNE).getSystemParams().getRevision();
		int i = rev.indexOf("-")+1;
		if(i>0)  
			return rev.substring(i);
		return "";
	}
	
	public boolean isPendingVersionExists()
	{
		// A pending version counts only if it holds a letter or digit other than '0': '00.0' gives
		// false, '0.1' gives true at '1', and null gives false.
		String s = getPendingVersion();
		if(s!=null)
			for(int i = 0; i < s.length(); i++)
			{
				if(Character.isLetterOrDigit(s.charAt(i)) && s.charAt(i)!='0')
					return true;
			}
		return false;
	}
	
	/**
	 * Both commands call refresh() right after, so the progress reflects the element's state after
	 * the cancel or commit.
	 */
	public void cancelSW()
	{
		copyRev.cancelSW();
		copyRev.refresh();
	}
	
	public void commitSW()
	{
		copyRev.commitSW();
		copyRev.refresh();
	}
	
    public CopyRevOperation getSWCopyOperation()
    {
        // Reads the operation through the element's own copy progress rather than the copyRev
        // field; a null element gives null.
        return ((MetaLightNE)metaLightNE)==null ? null : ((MetaLightNE) metaLightNE).getCopyRevProgress().getCopyOperation();
    }
    
    public String getSWSource()
    {
    	if(copyRev != null && copyRev.getSrcHost()!= null)
    		return copyRev.getSrcHost().toString();
    	return null;
    }
	public boolean isAutoUpgrade()
	{
		// True as soon as any non-null, enabled HSL in the inclusive index range has the AUPGRDIP
		// secondary state.
		for (int i = ((MetaLightNE) metaLightNE).getFirstIndexOfHSL() ; i <= ((MetaLightNE) metaLightNE).getHSLCount(); i++)
        {       
          if(((MetaLightNE)metaLightNE)!=null && ((MetaLightNE) metaLightNE).getHSL(i)!=null)
          {
        	if(((MetaLightNE) metaLightNE).getHSL(i).isEnabled() && HSLStatus.hasStatus(((MetaLightNE)metaLightNE).getHSL(i), HSLSecondaryState.AUPGRDIP))
        		return true;
          }
        }
		return false;	
	}

	@Override
	public Object[] getTitleLabelArgs()
	{
        // The title arguments are, in order, the node config and the element's TID.
        return new Object[] { ((MetaLightNE)metaLightNE).getSystemParams().getNodeConfig(), ((MetaLightNE)metaLightNE).getTID()};
	}

	public String getLoadflt()
	{
		return  copyRev.getLaodflt();
	}
}
