/*
 * Represents one external clock input of a network element, addressed by an EXTCLK AID built from
 * its index. Construction builds a per-instance property map, adding SSMQL only when the device
 * supports SSM, and registers the clock as an autonomous-message client; destroy unregisters it.
 * DBCHG messages that name EXTCLK trigger a refresh. Loopback is set and released with
 * OPR/RLS-LPBK commands followed by a refresh, and its state is read from the text of sst.
 */
package com.belreNex.metalight;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Autonomous;
import com.dalmetro.metalight.IExteranlClock;
import com.dalmetro.mlenum.AIDType;
import com.dalmetro.mlenum.AutonomousReport;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.tl1.AutonomousClient;
import com.dalmetro.version.SupportItem;
import com.belreNex.formatter.Property;
import com.belreNex.formatter.properties.LogProperty;
import com.belreNex.formatter.properties100e.EXTClockProperty;
import com.belreNex.mlenum.ExtClkAid;
import com.belreNex.mlenum.SSMQLevel;
import com.belreNex.util.InternalSoftwareException;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ExternalClock extends AlarmedAgentEntity implements IExteranlClock, AutonomousClient {
    /**
     * Kept per instance rather than static, because its contents depend on the device's SSM
     * support.
     */
    private Map<Property, String> properties;
    private int clockIdx;
    private SSMQLevel ssmQL;

    /**
     * Builds this clock's own property map, including SSMQL only when its device supports it.
     */
    void init(){
    	properties = new HashMap<Property, String>();
    	// SST_VER is always mapped to the inherited sst field, whatever the device supports.
    	properties.put(Property.SST_VER, "sst");
        try {
            if (ne.isSupported(SupportItem.SSM)) {
            	associateProperty(properties,EXTClockProperty.SSMQL, "ssmQL");
            }
        }
        catch (NoSuchFieldException exc) {
            throw new InternalSoftwareException("One of the External clock fields not found");
        }
	}
	public ExternalClock(int clockIdx, MetaLightNE ne){
    	
    	// init reads the inherited ne field, not this parameter, so it must run after super.
    	super(ExtClkAid.EXTCLK(clockIdx), ne);
        init();
        this.clockIdx = clockIdx;
        // From here the dispatcher keeps a reference to this clock until destroy removes it.
        ne.getInterface().getAutonomousDispatcher().addClient(this);
	}
	
    private void associateProperty(Map<Property, String> map, Property prop, String fieldName) throws NoSuchFieldException {
    	map.put(prop, fieldName);
    }
    @Override
    public void destroy() {
        // Each link is null-checked so destroy still works once the interface is gone;
        // super.destroy always runs.
        if (getMetaLightNE() != null && getMetaLightNE().getInterface() != null &&
                getMetaLightNE().getInterface().getAutonomousDispatcher() != null) {
            getMetaLightNE().getInterface().getAutonomousDispatcher().deleteClient(this);
        }
        super.destroy();
    }

    @Override
    public boolean accept(TL1Autonomous message) {
        // Accepts only on devices with EXTERNAL_CLOCK support, only DBCHG reports, and only when
        // the uppercased command contains a dash followed by the EXTCLK modifier. A non-String
        // command value throws ClassCastException.
        if (ne.isSupported(SupportItem.EXTERNAL_CLOCK)){
            if (message.getReport().equals(AutonomousReport.DBCHG)) {
                String command = ((String)message.getLine().getPropertyValue(LogProperty.DBCHG_COMMAND)).toUpperCase();
                if(command.indexOf("-" + CommandModifier.EXTCLK) >= 0){
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void notifyNewAutonomous(TL1Autonomous message) {
        if (ne.isSupported(SupportItem.EXTERNAL_CLOCK)){
            // Here the match uses toString and requires the EXTCLK text at an index above zero,
            // not merely present.
            if (message.getReport().equals(AutonomousReport.DBCHG) && message.getLine().getPropertyValue(LogProperty.DBCHG_COMMAND).
                toString().toUpperCase().indexOf(CommandModifier.EXTCLK.toString().toUpperCase()) > 0) {
                refresh();
            }
        }
        // Alarms and events are refreshed for every delivered message, whether or not the clock
        // itself was refreshed.
        refreshAlarms();
        manageEvents();
    }
    
    public int getClockIndex() {
        return clockIdx;
    }

    @Override
    public SSMQLevel getSsmQL() {
		return ssmQL;
	}
	public void setSsmQL(SSMQLevel ssmQL) {
		this.ssmQL = ssmQL;
		// Stores the value locally and queues a set call under the field name ssmQL for the next
		// agent update.
		addSetCall("ssmQL", ssmQL);
	}
    public Boolean getIsLoopback () {
    	// Null when sst is unknown. Otherwise TRUE if the uppercased text contains LPBK, so an sst
    	// of "oos-lpbk" gives TRUE.
    	return sst == null ? null : (sst.toUpperCase().indexOf("LPBK") == -1 ? Boolean.FALSE : Boolean.TRUE);
    }

	public void activateLoopback () {		
		// refresh runs in finally, so the shown state is re-read even when the command throws.
		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.OPR,CommandModifier.LPBK, getAid());
        try {
            getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
        } finally { 
            refresh();
        }
	}

	public void releaseLoopback () {
		// Both branches send RLS-LPBK to this AID and refresh in finally.
		if(getAid().getAIDType().equals(AIDType.DSX1)){
			MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RLS,CommandModifier.LPBK, getAid());
	        try {
	            getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
	        } finally { 
	            refresh();
	        }
			
		} else {
			MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RLS,CommandModifier.LPBK,getAid());
	        try {
	            getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
	        } finally { 
	            refresh();
	        }
		}
	}


	
	@Override
	public Map<Property, String> getProperties() {
		// Returns the map built in init; unlike the lazily built maps, it exists from
		// construction.
		return properties;
	}

    @Override
	protected void doUpdateAgent() {
		super.doUpdateAgent();
	}
    
    @Override
    public String toString() {
        // Disabled clocks print as the AID followed by DISABLED. Others print the alarm status,
        // then either No Alarms or a newline and the superclass text.
        return getAid() + ": " + (isDisabled() ?
                     "DISABLED"
                     : "' Alarm Status='" + getAlarmStatus() + "'" + (getAlarmsCount() == 0 ?
                                             " No Alarms" : "\n" + super.toString()));
    }


	@Override
	public Class<String> getSSTClass() {
		return String.class;
	}

    @Override
    protected void clearProperties() {
        super.clearProperties();
        Map<Property, String> properties = getProperties();
        for (Iterator<String> props = properties.values().iterator(); props.hasNext();) {
            Object prop = props.next();
            prop = "";
        }
    }
  
}
