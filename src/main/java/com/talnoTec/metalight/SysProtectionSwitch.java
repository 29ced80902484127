/*
 * Holds one system protection switch record of a network element, identified by the time stamp
 * passed in at construction. It keeps the active and standby AIDs, a pass flag, a reason and two
 * trigger lists, each with a parallel status list. getProperties maps each formatter property to
 * the name of the field it fills, and the owning set uses this map to apply a response line to a
 * new instance. Each instance registers with the element's autonomous dispatcher when built and
 * accepts SERVICE reports from its TID, but refresh is empty, so those reports change nothing.
 * Trigger and status lists are '&'-joined strings paired by position.
 */
package com.talnoTec.metalight;

import com.dalmetro.formatter.TL1Autonomous;
import com.dalmetro.metalight.CAgentEntity;
import com.dalmetro.mlenum.AutonomousReport;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.tl1.AutonomousClient;
import com.dalmetro.util.Tokenizer;
import com.talnoTec.formatter.Property;
import com.talnoTec.formatter.properties.SysProtectionSwitchProperty;
import com.talnoTec.mlenum.ProtectSwitchReason;
import com.talnoTec.mlenum.SysSST;
import com.talnoTec.util.InternalSoftwareException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SysProtectionSwitch extends AgentEntity implements AutonomousClient {

	/**
	 * Static, so all instances share one map; it is built lazily on the first getProperties call.
	 */
	private static Map<Property, String> prop;
        private String timeStamp;
        private CAid actAid;
        private CAid stbyAid;
        private BoolYN pass;
        private ProtectSwitchReason reason;
        
        private String anyTriggerList;
        private String anyTriggerListStatus;
        
        private String allTriggerList;
        private String allTriggerListStatus;
        
        

	private void initProperties() {
		try {
			prop = new HashMap<Property, String>();
                        // Each string is the name of the field declared above that the property
                        // fills; keep them in step when renaming a field.
                        associateProperty(prop, SysProtectionSwitchProperty.ACTIVE_AID,"actAid");
                        associateProperty(prop, SysProtectionSwitchProperty.STANDBY_AID,"stbyAid");
                        associateProperty(prop, SysProtectionSwitchProperty.PASS,"pass");
                        associateProperty(prop, SysProtectionSwitchProperty.REASON,"reason");
                        associateProperty(prop, SysProtectionSwitchProperty.ANY_TRIGGER_LIST,"anyTriggerList");
                        associateProperty(prop, SysProtectionSwitchProperty.ANY_TRIGGER_LIST_STATUS,"anyTriggerListStatus");
                        associateProperty(prop, SysProtectionSwitchProperty.ALL_TRIGGER_LIST,"allTriggerList");
                        associateProperty(prop, SysProtectionSwitchProperty.ALL_TRIGGER_LIST_STATUS,"allTriggerListStatus");
			
		} catch (NoSuchFieldException exc) {
			throw new InternalSoftwareException("One of the SysProtectionSwitch fields not found");
		} 

	}

	private static void associateProperty(Map<Property, String> map, Property prop, String field) throws NoSuchFieldException {
		map.put(prop, field);

	}
        
	SysProtectionSwitch(MetaLightNE ne, String timeStamp) {
            super(null, ne);
            this.timeStamp=timeStamp;
            // Registration happens in the constructor, so an instance stays registered with the
            // dispatcher until destroy is called, even when it is discarded.
            getMetaLightNE().getInterface().getAutonomousDispatcher().addClient(this);
       	}

        public boolean accept(TL1Autonomous message) {
    	// Report types are compared by reference, and any report other than SERVICE, or from
    	// another TID, is refused.
    	if(message.getSid().equals(getMetaLightNE().getTID()) && message.getReport() == AutonomousReport.SERVICE)
            return true;
        return false;
	}

	public void notifyNewAutonomous(TL1Autonomous message) {
		refresh();
	}
    
    public void destroy()
    {
        if (getMetaLightNE() != null && getMetaLightNE().getInterface() != null  && getMetaLightNE().getInterface().getAutonomousDispatcher() != null) {
			getMetaLightNE().getInterface().getAutonomousDispatcher().deleteClient(this);
    			}		
       	super.destroy();
        
    }
	/**
	 * Empty body: accepted autonomous messages leave every field unchanged.
	 */
	public void refresh() {
		
	}




      public String getTimeStamp() {
        return timeStamp;
    }
    public CAid getActiveAid() {
        return actAid;
    }
    public ProtectSwitchReason getSwitchReason() {
        return reason;
    }

    public CAid getStandbyAid() {
        return stbyAid;
    }
    public BoolYN getPass() {
        return pass;
    }

    public String getAnyTriggerList()
    {
        return anyTriggerList;
    }
    public String getAnyTriggerListStatus()
    {
        return anyTriggerListStatus;
    }
    
    public String getAllTriggerList()
    {
        return allTriggerList;
    }
    public String getAllTriggerListStatus()
    {
        return allTriggerListStatus;
    }
    public boolean isPortAPSTrigger(CAid ethAid){
        // A plain substring test on the raw '&'-joined strings rather than a per-token match.
        return allTriggerList.contains(ethAid.toString()) || anyTriggerList.contains(ethAid.toString());
    }
    
      /**
       * Parses the AIDs and statuses, pairs them by position, and returns the text of AIDs whose
       * status equals FLT exactly. Pairing stops at the shorter list. Example: three AIDs with
       * statuses FLT, another value, FLT give the first and third AIDs.
       */
      public String[] getAnyTriggerListFault()
    {
        Tokenizer t = new Tokenizer(anyTriggerList,"&");
        CAid[] aids = new CAid[t.countTokens()];
        // Filled from the last token down; each AID is parsed against this class's package.
        for(int i = t.countTokens();i-->0;)
            aids[i] = CAid.valueOf(com.talnoTec.metalight.SysProtectionSwitch.class.getPackage(), t.getTokenAt(i));
    
        t = new Tokenizer(anyTriggerListStatus,"&");
        String[] status = new String[t.countTokens()];
        for(int i = t.countTokens();i-->0;)
            status[i] = t.getTokenAt(i);
        ArrayList<String> faultList = new ArrayList<String>();
        for(int i =0; (i<status.length)&&(i<aids.length);i++)
            if(status[i].equals(SysSST.FLT.toString()))
                faultList.add(aids[i].toString());
        String[] ret = new String[faultList.size()];
        faultList.toArray(ret);
        return ret;
    }
       /**
        * Same pairing as getAnyTriggerListFault, applied to the all-trigger list and its statuses.
        */
       public String[] getAllTriggerListFault()
    {
        Tokenizer t = new Tokenizer(allTriggerList,"&");
        CAid[] aids = new CAid[t.countTokens()];
        for(int i = t.countTokens();i-->0;)
            aids[i] = CAid.valueOf(com.talnoTec.metalight.SysProtectionSwitch.class.getPackage(), t.getTokenAt(i));
    
        t = new Tokenizer(allTriggerListStatus,"&");
        String[] status = new String[t.countTokens()];
        for(int i = t.countTokens();i-->0;)
            status[i] = t.getTokenAt(i);
        ArrayList<String> faultList = new ArrayList<String>();
        for(int i =0; (i<status.length)&&(i<aids.length);i++)
            if(status[i].equals(SysSST.FLT.toString()))
                faultList.add(aids[i].toString());
        String[] ret = new String[faultList.size()];
        faultList.toArray(ret);
        return ret;
    }
    public Map<Property, String> getProperties() {
        // Builds the shared map on first use; later calls return the same instance.
        if (prop == null) {
			initProperties();
		}

		return prop;
    }


    public CAgentEntity getAgentEntity() {
        return this;
    }
    
    public String getAllPortLos(){
        return getPortsTrriger(allTriggerList,allTriggerListStatus);
    }
    public String getAnyPortLos(){
        return getPortsTrriger(anyTriggerList,anyTriggerListStatus);
    }
    /**
     * Unlike the fault methods, this keeps the raw port token without parsing it, accepts any
     * status containing "FLT", counts by status tokens and joins matches with commas. Example:
     * "P1&P2&P3" with "FLT&IS&FLT" gives "P1,P3", and no match gives "".
     */
    public String getPortsTrriger(String ports , String status){
        String str = "";
        Tokenizer triggerPort = new Tokenizer(ports, "&");
        
        Tokenizer triggerStatus = new Tokenizer(status, "&");
        for(int i=0;i<triggerStatus.countTokens();i++)
        {
            if(triggerStatus.getTokenAt(i).contains("FLT"))
            {
                str += triggerPort.getTokenAt(i);
                str+=",";
            }
        }
        if(!str.equals("")){
            // Removes the comma appended after the last match; the guard skips the empty result.
            str = str.substring(0, str.length()-1);
        }
        return str;
    }
    
}
