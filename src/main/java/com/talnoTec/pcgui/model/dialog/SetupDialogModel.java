/*
 * Wraps the element's setup backup object so a setup dialog can copy setup files to or from a
 * remote host, apply a stored setup, and read link, ACL and login details. initFromView must run
 * first, because the copy, apply, status, HSL and setup-mode methods all go through the
 * setupBackup it caches. performEdit changes nothing and returns true; the work happens in the
 * doCopy and doApply calls that the dialog makes directly.
 */
package com.talnoTec.pcgui.model.dialog;

import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.pcgui.GlobalResources;
import com.dalmetro.util.IPAddress;
import com.talnoTec.metalight.MetaLightNE;
import com.talnoTec.metalight.SetupBackup;
import com.talnoTec.mlenum.ASCIISetupError;
import com.talnoTec.mlenum.ASCIISetupForm;
import com.talnoTec.mlenum.BootPhase;
import com.talnoTec.mlenum.ProgStatus;
import com.talnoTec.mlenum.Protocol;
import com.talnoTec.mlenum.SetupCopyOperation;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.view.ConfigView;

/**
 * The Model which is used by SetupDialogContent
 *
 */

public class SetupDialogModel extends DialogModel
{
	private SetupBackup setupBackup;
	
	public void initFromView(ConfigView view)
	{
		super.initFromView(view);
		setupBackup = ne.getSetupBackup();
	}
	
	public boolean isHSLActive()
	{
		// Looks up the HSL at the index given by getFirstIndexOfHSL on the backup's element and
		// reports whether it is up.
		return setupBackup.getMetaLightNE().getHSL(setupBackup.getMetaLightNE().getFirstIndexOfHSL()).isUp();
	}
	
	public String getHostIpAddr()
	{
		return ne.getCommunication().getIPAddr().toString();
	}
	
	public String getUser()
	{
		return ne.getPair().getUser(ne);
	}
	
	public String getPasswd()
	{
		return ne.getPair().getPassword(ne);
	}
	
	public ProgStatus getStatus()
	{
		return setupBackup.getStatus();
	}
	
	public void doCopySetup(SetupCopyOperation oper, String ipAddr,
			String file, Protocol protocol, String user, String password, boolean isDNS)
	{
		// Passing null as the form selects a copy without an ASCII setup form; the address and
		// isDNS flag are passed on unresolved, unlike on the dual-SDU path.
		setupBackup.copySetup(null, oper, ipAddr, file, protocol, user, password, isDNS);
	}
	
	public void doCopySetup(ASCIISetupForm setupform, SetupCopyOperation oper, String ipAddr,
			String file, Protocol protocol, String user, String password, boolean isDNS)
	{
		setupBackup.copySetup(setupform, oper, ipAddr, file, protocol, user, password, isDNS);
	}


	public void doCopySetupDualSDU(SetupCopyOperation oper, String ipAddr,
			String fileSDU1, String fileSDU2, Protocol protocol, String user, String password, boolean isDNS)
	{
	   doCopySetupDualSDU(null, oper, ipAddr, fileSDU1, fileSDU2, protocol, user, password, isDNS);
	}
	
	public void doCopySetupDualSDU(ASCIISetupForm setupForm,SetupCopyOperation oper, String ipAddr,
			String fileSDU1, String fileSDU2, Protocol protocol, String user, String password, boolean isDNS)
	{
		// Resolves the address here, because copySetupDualSDU takes no isDNS flag. With isDNS set,
		// the host name is looked up, and if the lookup returns an empty string the input is
		// parsed as an IP address instead. Without isDNS, the input is always parsed as an IP
		// address.
		String address = ipAddr;
		if(isDNS)
		{			
			address = GlobalResources.getIPAddressByHostName(address);
			if ("".equals(address))
			{
				address = new IPAddress(ipAddr, false, true).toString();
			}
		} 
		else
			address = new IPAddress(ipAddr, false, true).toString();
		
		setupBackup.copySetupDualSDU(setupForm,oper, address, fileSDU1, fileSDU2,protocol, user, password);
	}
	

	 public void doApplySetup(BootPhase boot)
	 {
		 setupBackup.applySetup(boot);		 
	 }
	 
	 public void doApplyAsciiSetup(ASCIISetupError stopOnErr,BoolYN factory)
	 {
		 setupBackup.applyAsciiSetup(stopOnErr,factory);		 
	 }
	 
	 public boolean isACLEnabled()
	 {
		 return ne.getACL().isEnabled();
	 }
	 
	@Override
	public boolean performEdit() 
	{
		// Commits nothing; copy and apply are issued directly through the do methods.
		return true;
	}

	@Override
    public Object[] getTitleParams()
    {
        // The title parameters are the active SDU's aid, the node configuration and the element's
        // TID, in that order.
        return new Object[]{ne.getActiveSDU().getAid(),ne.getSystemParams().getNodeConfig(), ne.getTID()};
    }

    public MetaLightNE getMetaLightNE()
    {
    	return ne;
    }
    
    public void setDualSetup(boolean isDualSetup)
    {
    	// These two setters only forward a flag to the backup object; the model keeps no copy of
    	// it.
    	setupBackup.setDualSetup(isDualSetup);
    }
    
    public void setSingleSetup(boolean isSingleSetup)
    {
    	setupBackup.setSingleSetup(isSingleSetup);
    }
}
