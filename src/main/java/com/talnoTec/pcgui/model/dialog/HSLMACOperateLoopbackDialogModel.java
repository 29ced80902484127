/*
 * Gathers MAC loopback settings for one Ethernet port and applies them in one step. initFromView
 * must run first, because it resolves the port from the view's AID through the network element,
 * and every other method reads or writes through that port. Setters only store values in this
 * model's fields, while getters read the port's current values. So the dialog shows the port's
 * state until performEdit copies all eleven stored values onto the port and then calls
 * operMACRLBK. Defaults, timeout bounds, probe addresses and the VLAN list are looked up on
 * demand.
 */
package com.talnoTec.pcgui.model.dialog;

import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.util.MACAddress;
import com.talnoTec.metalight.EthernetPort;
import com.talnoTec.pcgui.model.MultipleEntitiesDialogModel;
import com.talnoTec.pcgui.view.ConfigView;

import java.util.ArrayList;

public class HSLMACOperateLoopbackDialogModel extends MultipleEntitiesDialogModel
{
    private EthernetPort port;
    
    /**
     * These values wait here until performEdit; a field that was never set stays null and is
     * passed to the port as null.
     */
    private String macSa;
    private String macDa;
    private BoolYN keepMacDA;    
    private Integer tmo;  
    private Integer vid;  
    private String ipSa;
    private String ipDa;
    private String portSa;
    private String portDa;
    private BoolYN switchIP;
    private String ipver;

	public HSLMACOperateLoopbackDialogModel()
	{
	}
	
	public void setMacSa(String macSa) {
        this.macSa = macSa;
    }

    public void setMacDa(String macDa) {
        this.macDa = macDa;
    }
	
	@Override
    public void initFromView(ConfigView view)
	{
	    super.initFromView(view);
	    // The entity found for the view model's AID must be an EthernetPort, or the cast throws
	    // ClassCastException.
	    port = (EthernetPort)getMetaLightNE().getEntity(view.getModel().getAid());
	}
	
	@Override
	public boolean performEdit()
	{
	    port.setMacSa(macSa);
	    port.setMacDa(macDa);
	    port.setKeepMacDA(keepMacDA);
	    port.setTmo(tmo);
	    port.setMacLpbkVid(vid);
	    port.setIpSa(ipSa);
	    port.setIpDa(ipDa);
	    port.setPortSa(portSa);
	    port.setPortDa(portDa);
	    port.setSwitchIP(switchIP);
	    port.setIpver(ipver);
	    // The loopback operation runs only after every value has been pushed to the port, so it
	    // sees the complete new configuration.
	    port.operMACRLBK();
		return true;
	}
	
	public String getDefaultMACSA()
	{
	    return port.getDefaultMACSA();
	}
	
	public String getDefaultMACDA()
	{
	    return port.getDefaultMACDA();
	}
	
	public String getMACSA()
	{
	    return port.getMacSa();
	}
	
	public String getMACDA()
	{
	    return port.getMacDa();
	}
	
	public Integer getMACLpbkTmo()
	{
	    return port.getMACLpbkTmo();
	}
	
	/**
	 * The minimum timeout depends on the keep-MAC choice, which is passed as a string; the port
	 * works out the number.
	 */
	public Integer getMinTMOMACLpbk(String macKeep)
	{
	    return port.getMinTMOMACLpbk(macKeep);
	}
    
	public Integer getMaxTMOMACLpbk()
	{
	    return port.getMaxTMOMACLpbk();
	}
	
	public Integer getDefaultTMPLpbk(boolean isMacSa, boolean isMacDa)
	{
	    return port.getDefaultTMPLpbk( isMacSa, isMacDa);
	}
	
	/**
	 * Checks the string with the shared MAC utility and does not consult the port.
	 */
	public boolean isMacBroadcast(String mac)
	{
	    return MACAddress.isBraodcastMAC( mac);
	}
	
	@Override
	public Object[] getTitleParams()
	{
	    return new Object[]{port.getAid()};
	}

    public BoolYN getKeepMacDA() {
        return port.getKeepMacDA();
    }
    
    public void setKeepMacDA(BoolYN keepMacDA) {
        this.keepMacDA = keepMacDA;
    }
    
    public void setTmo(Integer tmo) {
        this.tmo = tmo;
    }
    
    public Integer getVid() {
        return port.getMacLpbkVid();
    }
    
    public void setVid( Integer vid) {
        this.vid = vid;
    }
    
    public String getIpSa() {
        return port.getIpSa();
    }

    public void setIpSa(String ipSa) {
        this.ipSa = ipSa;
    }
    
    public String getIpDa() {
        return port.getIpDa();
    }

    public void setIpDa(String ipDa) {
        this.ipDa = ipDa;
    }
    
    public String getPortSa() {
        return port.getPortSa();
    }

    public void setPortSa(String portSa) {
        this.portSa = portSa;
    }
    
    public String getPortDa() {
        return port.getPortDa();
    }

    public void setPortDa(String portDa) {
        this.portDa = portDa;
    }
    
    public BoolYN getSwitchIP() {
        return port.getSwitchIP();
    }

    public void setSwitchIP(BoolYN switchIP) {
        this.switchIP = switchIP;
    }

    public void setIpver(String ipver) {
        this.ipver = ipver;
    }
    
    public String getIpver() {
        return port.getIpver();
    }

    /**
     * Both IP defaults are fixed literals in this model and are not read from the port.
     */
    public String getDefaultIPSA() {
        return "0.0.0.0";
    }
    
    public String getDefaultIPDA() {
        return "0.0.0.0";
    }
    
    public String getMacProbeAddress() 
    {
        return port.getProbeMac();
    }
    
    public String getIpProbeAddress() 
    {
        return port.getProbeIp();
    }
    
    /**
     * The VLAN IDs come from the network element's VLAN set, not from the port.
     */
    public ArrayList<Integer> getVlans()
    {
        return getMetaLightNE().getVLANSet().getVIDsVLANs();
    }
}
