/*
 * Presents one DSx1 port to the configuration screen, mostly by passing getters and setters
 * straight through to the wrapped port. The constructor registers the port's near-end PM mode, the
 * CES clock on COMetaLightNE elements, and the port itself as agents. System-wide values such as
 * standard, framer and DSx1 type come from the element's system params rather than from the port.
 * The clock, when present, decides the port's timing reference, and isPWEVlansConfig checks PWE
 * VLANs against the time slots of other enabled ports.
 */
package com.talnoTec.pcgui.model.config;

import com.dalmetro.metalight.IConnection;
import com.dalmetro.metalight.IDSX1Port;
import com.dalmetro.metalight.IVLAN;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.Location;
import com.dalmetro.version.SupportItem;
import com.talnoTec.metalight.CESClock;
import com.talnoTec.metalight.COMetaLightNE;
import com.talnoTec.metalight.DSx1Port;
import com.talnoTec.metalight.MetaLightNE;
import com.talnoTec.metalight.PerformanceMonitoring;
import com.talnoTec.metalight.PerformanceMonitoringThreshold;
import com.talnoTec.metalight.SystemParams;
import com.talnoTec.metalight.VLAN;
import com.talnoTec.mlenum.DSX1TYPE;
import com.talnoTec.mlenum.DSx11LBO;
import com.talnoTec.mlenum.DSx1FormatSignal;
import com.talnoTec.mlenum.DSx1LBOLong;
import com.talnoTec.mlenum.DSx1LineCode;
import com.talnoTec.mlenum.DSx1LineMode;
import com.talnoTec.mlenum.DSx1LpbkType;
import com.talnoTec.mlenum.DSx1TimingReference;
import com.talnoTec.mlenum.SSMFramer;
import com.talnoTec.mlenum.Standard;
import com.talnoTec.mlenum.VLANType;
import com.talnoTec.pcgui.ConfigViewTypeSpecifier;
import com.talnoTec.pcgui.MessageFormatResources;
import com.talnoTec.pcgui.VersionNetworkElement;
import com.talnoTec.pcgui.model.AlarmedScreenModel;

import java.util.ArrayList;

public class DSX1Model
	extends AlarmedScreenModel
{
	public DSX1Model(DSx1Port newPort,VersionNetworkElement newNetworkElement) 
	{
		super(ConfigViewTypeSpecifier.DSX1PORT, newPort, newNetworkElement);
		port = newPort;
		
		// Reads through the port field, so the assignment on the line above must come first or
		// this call dereferences null.
		addAgent(port.getPerformanceMonitoring().getPMMode(Location.NEND));
		// On other element types clock stays null, which makes getTimingReference return null and
		// isTimingReferenceInUse return false.
		if(metaLightNE  instanceof COMetaLightNE){
		   clock=((MetaLightNE)metaLightNE).getCesClock();
		   addAgent(clock);
		}
		addAgent(newPort);
		
		treeLabelFormat = MessageFormatResources.DSX1Model;
	}

	public void destroy()
	{
		super.destroy();
	}
	public PerformanceMonitoring getPM()
	{
	   return port.getPerformanceMonitoring();
	}
	public void destroyPerformanceMonitoring() 
	{
		port.destroyPerformanceMonitoring();
	}
    public void destroyPerformanceMonitoringThreshold()
    {
   	   port.destroyPerformanceMonitoringThreshold();
    }
	public DSX1TYPE getSystemDsx1Type()
	{
		DSX1TYPE dstTemp = null;
		// With SYS_STANDARD support the type is derived from standard plus framer; otherwise the
		// stored DSx1 type in system params is used as is.
		if (metaLightNE.isSupported(SupportItem.SYS_STANDARD) == true)
			dstTemp=getDSX1TypeFramerStandard();
		else dstTemp = ((SystemParams) metaLightNE.getISystemParams()).getDsx1Type();
		return dstTemp;
	}

	public Standard getStandard()
	{
		return (Standard)metaLightNE.getISystemParams().getStandard();
	}
	/**
	 * Maps the pair of system settings, for example ANSI with FRM gives T1F and ETSI with UNFRM
	 * gives E1UNF; any other pair, including a null standard or framer, gives null.
	 */
	public DSX1TYPE getDSX1TypeFramerStandard()
	{
		if (Standard.ANSI.equals(getStandard()) && SSMFramer.FRM.equals(getDsx1Framer()))
			return DSX1TYPE.T1F;
		else if (Standard.ANSI.equals(getStandard()) && SSMFramer.UNFRM.equals(getDsx1Framer()))
			return DSX1TYPE.T1UNF;
		else if (Standard.ETSI.equals(getStandard()) && SSMFramer.FRM.equals(getDsx1Framer()))
			return DSX1TYPE.E1F;
		else if (Standard.ETSI.equals(getStandard()) && SSMFramer.UNFRM.equals(getDsx1Framer()))
			return DSX1TYPE.E1UNF;
		else 
			return null;
	}
	public Object getSsmQl()
	{
		return port.getSsmQl();
	}
	public boolean isMaintenance()
	{
		return port.isMaintenance();
	}
	public boolean isLoopback()
	{
		return port.isLoopback();
	}
	public DSx1FormatSignal getFMT()
	{
		return port.getFMT();
	}
	public DSx1LineCode getLineCode()
	{
		return port.getLineCode();
	}
	public DSx1LineMode getLineMode()
	{
		return port.getLineMode();
	}
	public String getChannels()
	{
		return port.getChannels();
	}
	public String getChannelsAsStr()
	{
		return port.getChannelsAsString(); 
	}
	public DSx1LBOLong getLBOLongSet()
	{
		return port.getLboLong(); 
	}
	public DSx11LBO getLBOShortSet() 
	{
  	  return port.getLboShort();
    }
	public Integer getECId()
	{
		// When PWE is supported the PWE CID is reported in place of the ECID.
		if(metaLightNE.isSupported(SupportItem.PWE)==true) 
			return port.getPweCid();
		return port.getECID();
	}
	public BoolYN getClockOnly() 
	{
	    return port.getClockOnly(); 
	}
    public String getVlan()
 	{
 		return port.getVlan(); 
 	}
    public BoolYN getFractional()
 	{
 		return port.getFractional(); 
 	}
    /**
     * Compares the clock sources to this port's aid by value, so PRI wins when the port is both
     * primary and secondary; null means no clock or not a source.
     */
    public DSx1TimingReference getTimingReference()
    {
    	if(clock!=null){
    	  if(port.getAid().equals(clock.getPrimarySource()))
    	     return DSx1TimingReference.PRI;
    	  if(port.getAid().equals(clock.getSecondarySource()))
    		 return DSx1TimingReference.SEC;
    	}
    	return null;
    }
    public boolean isTimingReferenceInUse()
    {
    	if(clock != null){
     	   // Passes the port's current reference to the clock; a port that is neither primary nor
     	   // secondary source passes null.
     	   return clock.isSelected(getTimingReference());
    	}
    	return false;
    }
 	public boolean isEnabled()
 	{
 		return port.isEnabled(); 
 	}
 	public boolean isUsedInClock()
 	{
 		return port.isUsedInClock();
 	}
 	public DSx1LpbkType getLoopbackType()
 	{
 		return port.getLoopbackType();
 	}
	public Object getDSX1PortStatus() 
	{
		return port.getDSX1PortStatus();
	}
	public  void setLineCode(DSx1LineCode lineCode)
	{
		port.setLineCode(lineCode);
	}
	public void setLineMode(DSx1LineMode value )
	{
		port.setLineMode(value);
	}
	public void setChannels(String value)
	{
		port.setChannels(value);
	}
    public void setLBOSet(DSx1LBOLong longB)
   	{
   		port.setLboLong(longB); 
   	}
	public void setLBOShort(DSx11LBO longB)
	{
		port.setLboShort(longB); 
	}
	public Object[]	getTreeLabelArgs()
	{
		return new Object[] { port.getAid() };
	}
	public Object[] getTitleLabelArgs()
	{
		return new Object[] { getAid(), metaLightNE.getTID() };
	}
	public PerformanceMonitoringThreshold getPerformanceMonitoringThreshold()
	{
		return port.getPerformanceMonitoringThreshold();
	}
	public SSMFramer getDsx1Framer()
	{
		return (SSMFramer)metaLightNE.getISystemParams().getDsx1Framer();
	}
	/**
	 * Returns 0 when isSupportPWEMPLS() is true and 1 otherwise.
	 */
	public int getE1FMinChannel()
	{
		return (isSupportPWEMPLS()?0:1);
	}
	/**
	 * Collects the VIDs of all PWE VLANs, then strikes out every VID named in the '&'-separated
	 * time slot of another enabled DSx1 port; true when at least one PWE VLAN is left. Example:
	 * PWE VLANs 100 and 200, another enabled port with time slot "100&300", leaves 200, so the
	 * result is true.
	 */
	public boolean isPWEVlansConfig(){
		ArrayList<String> vlanSet = new ArrayList<String>();
		IVLAN[] vlans = metaLightNE.getIVLANSet().getVLANs();
		IDSX1Port port1;
		if (vlans != null && vlans.length > 0) {
			VLAN agent;
			for (int i = vlans.length - 1; i >= 0; i--) {
				agent = (VLAN) vlans[i];
				if (VLANType.PWE.equals(agent.getType()))
					vlanSet.add(agent.getVID().toString());
			}
		}
		if(vlanSet.size() > 0){
			for (int i0 = 0; i0 < metaLightNE.getCESPortCount(); i0++) {
				for (int i2 = 0; i2 < metaLightNE.getDSx1PortCount(); i2++) {
					// Port lookup is 1-based in both indices, hence the +1 on each loop counter.
					port1 = metaLightNE.getIDSx1Port(i0 + 1, i2 + 1);
					// Skips this model's own port and disabled ports, so only VLANs claimed
					// elsewhere are removed.
					if (port1.isEnabled() && !port.equals(port1)) {
						String[] values = port1.getTimeSlot().split("&");
						for(String vid : values){
							if(vlanSet.contains(vid.toString())) {
								vlanSet.remove(vid.toString());
							}
						}
					}
				}
			}
			return (vlanSet.size()>0? true : false);
		}
		return false;
	}


	private static final String AMPERSENT ="&";
	/**
	 * The wrapped port; set in the constructor and read by every delegating method.
	 */
	private DSx1Port port;
    /**
     * Assigned only for COMetaLightNE elements; null otherwise.
     */
    private CESClock clock;
    private IConnection conn;

}
