/*
 * Dialog model for SNTP/NTP time settings that reads and writes directly on the element's
 * system-date object instead of holding its own copies. Each setter changes that shared object at
 * once. performEdit then asks it to push the accumulated SNTP settings with doUpdateSNTP, so the
 * setters must run before performEdit. The interval helpers give the dialog its bounds and
 * defaults per client type.
 */
package com.talnoTec.pcgui.model.dialog;

import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.util.IPAddress;
import com.talnoTec.mlenum.S_NTPClientType;
import com.talnoTec.pcgui.model.DialogModel;

public class SNTPConfigDialogModel  extends DialogModel
{
	
	public IPAddress getPrimIPAddr()
	{
		return ne.getSystemDate().getPrimServer();
	}

	public void setPrimIPAddr(IPAddress addr)
	{
		ne.getSystemDate().setPrimServer(addr);
	}
	public IPAddress getBackup1()
	{

		return ne.getSystemDate().getBackupIP1();
	}

	public void setBackup1(IPAddress addr)
	{
		ne.getSystemDate().setBackupIP1(addr);
	}
	public IPAddress getBackup2()
	{
		return ne.getSystemDate().getBackupIP2();
	}

	public void setBackup2(IPAddress addr)
	{
		ne.getSystemDate().setBackupIP2(addr);
	}

	public IPAddress getBackup3()
	{
		return ne.getSystemDate().getBackupIP3();
	}

	public void setBackup3(IPAddress addr)
	{
		ne.getSystemDate().setBackupIP3(addr);
	}
	
	public void setAutoSync(boolean autoSync)
	{
		// Converts the boolean to BoolYN before storing it, so the getter returns the BoolYN form
		// rather than a boolean.
		ne.getSystemDate().setAutoSync(BoolYN.valueOf(autoSync));
	}
	
	public BoolYN getAutoSync()
	{
		return ne.getSystemDate().getAutoSync();
	}
	public void setBroadcast( BoolYN broadcast )
	{
		ne.getSystemDate().setBroadcast(broadcast);
	}
	
	public BoolYN getBroadcast()
	{
		return ne.getSystemDate().getBroadcast();
	}
	
	public void setPolling(Integer polling)
	{
		ne.getSystemDate().setPolling(polling);
	}
	
	public Integer getPolling()
	{
		return ne.getSystemDate().getPolling();
	}
	
	public Integer getDefaultPolling()
	{
		// Polling default of 600; the timeout default below uses the same value.
		return new Integer( 600 );
	}
	
	public void setTimeout(Integer timeout)
	{
		 ne.getSystemDate().setTimeout(timeout);
	}
	public Integer getTimeout()
	{
		return ne.getSystemDate().getTimeout();
	}
	public Integer getDefaultTimeout(){return new Integer( 600 );}
	
	public S_NTPClientType getClientType(){
		return ne.getSystemDate().getClientType();
	}
	public void setClientType(S_NTPClientType clientType){
		ne.getSystemDate().setClientType(clientType);
	}
	
	/**
	 * Both branches return 3600 * 24 = 86400, so the client type does not change the maximum.
	 */
	public int getTimeoutMaxInterval(S_NTPClientType clientType){
		if (S_NTPClientType.NTP.equals(clientType)){
			return 3600 * 24;
		}
		return 3600 * 24;
	}
	
	/**
	 * NTP clients get a minimum of 3600; any other type, including null, gets 60.
	 */
	public int getTimeoutMinInterval(S_NTPClientType clientType){
		if (S_NTPClientType.NTP.equals(clientType)){
			return 3600;
		}
		return 60;
	}
	public int getTimeoutDefaultInterval(){
		// Default of 3600 equals the NTP minimum, so it lies inside the NTP range of 3600 to
		// 86400.
		return 3600;
	}
	
	@Override
	public boolean performEdit() {
		// Sends the values the setters already placed on the system-date object; nothing is
		// checked here, and the result is true unless doUpdateSNTP throws.
		ne.getSystemDate().doUpdateSNTP();
		return true;

	}

	@Override
	public Object[] getTitleParams(){
		return new Object[] {ne.getSystemParams().getNodeConfig(), ne.getTID()};
	}
}
