package com.talnoTec.mlenum;

import com.dalmetro.tl1.ITL1Enumeration;
import com.talnoTec.pcgui.GlobalResources;

/**
 * Constants with no argument send their own name as the TL1 value.
 */
public enum CardSST implements ITL1Enumeration
{
	//Items marked with “*” are retrieved only.
INIT,		//*Card is being initialized
FLT,		//Card raised an equipment failure alarm.
HWFLT,	//*Card raised a hardware failed alarm.
READY,		//Card is ready to be switched into service.
UEQ,		//The card is attached but not claimed.
EQ,	//*The card is claimed.
ACT,		//The claimed card is active.
STBY,	//*The claimed card is in standby.
MEA,		//Power consumption measurement under way.
PWLOW,	//The input power level is below threshold.
PWFLT,	//The DC input voltage for the power module is below critical level, causing the card to stay in the pre-service state.
PROGFLT,	//Diagnostics test error.
NOSETUP,	//Card has been equipped but not provisioned.
INVSW,	//*Invalid software, card cannot be activated.
LOCK,	//Software is under lock.
PROT,	//*Path protection mode (applicable to WAN card).
WTR,	//Waiting for restoring revertive path protection mode (applicable to WAN card).
AINS,	//*Card is in auto in-service state. Transient state
AUPGRDIP,	//Software upgrading/loading is in progress.
SYSMIS,	//Hardware failure – no service capabilities installed.
SGEO,	//Remote end U2 not responding to LCS channel protocol
ETHLOS,	//Ethernet port is in Loss Of Signal state.  It applies to ports that are non-provisioned or disabled
PWFLTA,	//Power module A (HV) voltage failure
PWFLTB,	//Power module B (OV) voltage failure.
AUPGRIP,	//The Automatic upgrade over the IP procedure is in progress.
UAS,
SWLOADING,	//Booting self – loading software
SWLOADED,	//Booted with software
PROTFBLK,	//*Path protection using fully B-side locked
DDMALERT,	//Specific module alerts: High temperature, Low temperature, High TX Bias current, High TX optical power, Low TX optical power,
			//High RX optical power, Low RX optical power, High Laser current.
CONFMIS,	//Pending configuration mismatch, configuration change pending, application not started yet, NMS isn't connected .. etc.
MLPCLKSRCPRI,		//Primary clock source.
MLPCLKSRCSEC,		//Secondary clock source.
MACLPBK,	//This state is valid from the CHS card perspective in percase of MAC address ping (ping from CHS- with MAC address instead of IP address)
OVRLD,		//higher BIT_CAPACITY
LBRLPBK,	//Loopback activation
UPGINPROG;	//FPGA upgrade is in process for this card.
	
	/**
	 * Set only by the constructors and never changed afterwards, so each constant keeps one TL1
	 * value.
	 */
	private String tl1Value;
	
	private String displayName;
	
	CardSST()
	{
		this.tl1Value=name();
		// Looked up after tl1Value is set, once per constant while the class loads.
		displayName=GlobalResources.getLocalString(this);
	}
	
	/**
	 * Lets a constant carry a TL1 value that differs from its Java name; no constant in the list
	 * uses it.
	 */
	CardSST(String val)
	{
		this.tl1Value=val;
		displayName=GlobalResources.getLocalString(this);
	}
	
	@Override
	public String toString()
	{
		if (displayName!=null)
			return displayName;
		return name();
	}

	@Override
	public String getTl1value()
	{
		if(tl1Value!=null)
			return tl1Value;
		else
			return name();
	}
}
