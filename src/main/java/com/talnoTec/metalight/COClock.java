/*
 * Models the clock of a network element, adding switch type, date and time to Clock and listening
 * for autonomous clock-switch reports. The constructor registers the object with the interface's
 * autonomous dispatcher. accept lets through only CLKSW reports from this element's TID, and
 * notifyNewAutonomous applies the report line through the static rept_prop map and then calls
 * manageEvents. Regular retrieval uses prop210, built on first use. switchTo sends a sync-switch
 * command and then refreshes, and destroy unregisters from the dispatcher before the base
 * teardown.
 */
package com.talnoTec.metalight;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Autonomous;
import com.dalmetro.mlenum.AutonomousReport;
import com.dalmetro.tl1.AutonomousClient;
import com.talnoTec.formatter.OperateSyncSwitch;
import com.talnoTec.formatter.Property;
import com.talnoTec.formatter.properties.SyncProperty;
import com.talnoTec.mlenum.Aid;
import com.talnoTec.mlenum.SwitchType;
import com.talnoTec.mlenum.TimingReference;
import com.talnoTec.util.InternalSoftwareException;
import com.talnoTec.util.SimpleDateFormatWithYear;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Clock of the network element.
 * 
 * Also listens for autonomous clock switch reports of the network element.
 * 
 * @see AgentEntity
 *
 */
public class COClock extends Clock implements AutonomousClient {

    
    /**
     * Parses the text "swdate swtime" joined by one space, with hyphens inside both the date part
     * (MM-dd) and the time part (HH-mm-ss); it is one static instance shared by every clock.
     */
    private static final DateFormat format = new SimpleDateFormatWithYear("MM-dd HH-mm-ss");
	
	/** Map of clock properties to field names, built lazily */
	private static Map<Property, String> prop210 = null;
	
	/**
	 * Built once in the static block below, for autonomous reports only; it is the one map that
	 * fills swtype, since prop210 has no switch-type entry.
	 */
	private static Map<Property, String> rept_prop = new HashMap<Property, String>();
	
	static {
            try {
                associateProperty(rept_prop, SyncProperty.REPT_SRC, "selected");
                associateProperty(rept_prop, SyncProperty.REPT_SWTYPE, "swtype");
                associateProperty(rept_prop, SyncProperty.REPT_SWDATE, "swdate");
                associateProperty(rept_prop, SyncProperty.REPT_SWTIME, "swtime");
                associateProperty(rept_prop, SyncProperty.REPT_CLKLOCK, "clkLock");
            } catch (NoSuchFieldException exc) {
    			throw new InternalSoftwareException("One of the Clock fields not found");
    		}
	}
	
	/**
	 * Raw strings from the element; swdate and swtime are combined and parsed only in
	 * getSwitchDate.
	 */
	private SwitchType swtype;
	private String swdate;
	private String swtime;
	
	/**
	 * Maps eight retrieval properties; primary, secondary, selected, priOK, secOK and clkLock are
	 * field names used by this class but not declared in it.
	 */
	private void initProperties(){
		
		prop210 = new HashMap<Property, String>();
		try {
			associateProperty(prop210, SyncProperty.PRI, "primary");
			associateProperty(prop210, SyncProperty.SEC, "secondary");
			associateProperty(prop210, SyncProperty.SELECTED, "selected");
			associateProperty(prop210, SyncProperty.PRIOK, "priOK");
			associateProperty(prop210, SyncProperty.SECOK, "secOK");
			associateProperty(prop210, SyncProperty.SWDATE, "swdate");
			associateProperty(prop210, SyncProperty.SWTIME, "swtime");
                  associateProperty(prop210, SyncProperty.CLKLOCK, "clkLock");
		} catch (NoSuchFieldException exc) {
			throw new InternalSoftwareException("One of the Clock fields not found");
		}
	}

	/**
	 * Static so that the static block can use it; it writes into whichever map is passed.
	 */
	private static void associateProperty(Map<Property,String> properties, Property prop, String fieldName) throws NoSuchFieldException{
		properties.put(prop, fieldName);
	}
	
		
	/**
	 * A constructor
	 */
	public COClock(MetaLightNE ne){
		super(ne);
		
		// Registration happens at construction, so the dispatcher keeps delivering reports until
		// destroy removes this client.
		getMetaLightNE().getInterface().getAutonomousDispatcher().addClient(this);
	}
	
    public boolean accept(TL1Autonomous msg) {
        // Both conditions must hold: the report type must be CLKSW, and its SID must equal this
        // element's TID.
        return msg.getReport() == AutonomousReport.CLKSW && 
            msg.getSid().equals(getMetaLightNE().getTID());
    }

    public void notifyNewAutonomous(TL1Autonomous msg) {

        // Applies only the report fields listed in rept_prop, stores the result in entityChanged,
        // and then calls manageEvents.
        entityChanged = msg.getLine().applyValues(this, rept_prop);
        manageEvents();
   }
    void handleDBCHG(TL1Autonomous msg) {
        // Ignores the message content and re-reads the whole clock.
        refresh();
    }
    
    public SwitchType getSwitchType(){
    	return swtype;
    }
    
    public Date getSwitchDate(){
    	// Returns null unless both parts have been received; text that does not parse is turned
    	// into an unchecked exception.
    	if (swdate != null && swtime != null)
			try {
				return format.parse(swdate + " " + swtime);
			} catch (ParseException exc) {
				throw new InternalSoftwareException(
						"Failed to parse clock switch date: " + swdate + " "
								+ swtime);
			}
    	return null;
    }
    /**
     * Switches to another timing reference.
     * 
     * @see com.talnoTec.mlenum.TimingReference
     * @param ref is declared in enumeration TimingReference.
     */
    public void switchTo(TimingReference ref) {

    	MetaLightCommand cmd = new OperateSyncSwitch();
    	// The chosen TimingReference is the only property set on the switch command.
    	cmd.setProperty(SyncProperty.SWITCH_TO,ref);
    	
		try {
	    	getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
		}finally{
			// Sits in finally, so the clock is re-read even if the switch command throws.
			refresh();
		}
    }

    
	/** Changes a value of the primary clock */
	public void setPrimarySource(Aid src){
		// Records a set on the field named "primary", the same name that prop210 uses for
		// SyncProperty.PRI.
		addSetCall("primary", src);
	}
	
	/** Changes a value of the secondary clock */
	public void setSecondarySource(Aid src){
		// Same as above for the field named "secondary", paired with SyncProperty.SEC.
		addSetCall("secondary", src);
	}

	
	@Override
	public Map<Property, String> getProperties() {
		if (prop210 == null) {
			initProperties();
		}
		return prop210;
	}
	
    public void destroy() {
        // Each link in the chain is checked for null, so destroy can run after the element or its
        // interface is gone; super.destroy runs in every case.
        if (getMetaLightNE() != null 
              && getMetaLightNE().getInterface() != null
                 && getMetaLightNE().getInterface().getAutonomousDispatcher() != null ) 
           getMetaLightNE().getInterface().getAutonomousDispatcher().deleteClient(this);
        super.destroy();
    }	

	@Override
	public String toString() {
		// A primary or secondary reference that is null prints as ---, while the other values
		// print as they are.
		return "COClock:  pri='" + ((primary == null)? "---":primary.toString())
				 + "' sec='" + ((secondary == null)? "---":secondary.toString()) 
				 + "' priok='" + priOK + "' secok='" + secOK + "' selected='" + selected
				 + "'lock='" + clkLock + "'" ;
	}

	
}
