/*
 * Represents one system protection switch reported by the NE, identified by the time stamp given
 * to the constructor. Its fields are filled from outside through the static property-to-field-name
 * map from getProperties, and read back through plain getters. On construction the object
 * registers with the NE's autonomous dispatcher, which then offers it messages through accept, and
 * destroy must be called to deregister it. The trigger lists and their status lists are
 * "&"-separated strings matched by position.
 */
package com.belreNex.metalight;

import com.dalmetro.formatter.TL1Autonomous;
import com.dalmetro.metalight.CAgentEntity;
import com.dalmetro.mlenum.AutonomousReport;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.tl1.AutonomousClient;
import com.dalmetro.util.Tokenizer;
import com.belreNex.formatter.Property;
import com.belreNex.formatter.properties100e.SysProtectionSwitchProperty;
import com.belreNex.mlenum.ProtectSwitchReason;
import com.belreNex.mlenum.SysSST;
import com.belreNex.util.InternalSoftwareException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SysProtectionSwitch extends AgentEntity implements AutonomousClient {

	/**
	 * Static HashMap of property table for SysProtectionSwitch.
	 */
	private static Map<Property, String> prop;

	// fields
	
	/**
	 * Time stamp of the protection switch, used as its identifier.
	 */
	private String timeStamp;
	
	/**
	 * Active CAid.
	 */
	private CAid actAid;
	
	/**
	 * Standy CAid.
	 */
	private CAid stbyAid;
		
	/**
	 * Pass.
	 */
	private BoolYN pass;

	/**
	 * Switch reason.
	 */
	private ProtectSwitchReason reason;

	/**
	 * Any trigger list.
	 */
	private String anyTriggerList;

	/**
	 * Any trigger list status.
	 */
	private String anyTriggerListStatus;

	/**
	 * All trigger list.
	 */
	private String allTriggerList;

	/**
	 * All trigger list status.
	 */
	private String allTriggerListStatus;

	/**
	 * This method initializes the properties map for a SysProtectionSwitch object.
	 */
	private void initProperties() {
		try {

			// The map is static, so one table serves every instance; getProperties builds it only
			// on first use and returns the same map afterwards.
			prop = new HashMap<Property, String>();

			// Each string must equal the declared field name, since it names the field a property
			// value is stored into; renaming a field means changing its string here.
			associateProperty(prop, SysProtectionSwitchProperty.ACTIVE_AID, "actAid");
			associateProperty(prop, SysProtectionSwitchProperty.STANDBY_AID, "stbyAid");
			associateProperty(prop, SysProtectionSwitchProperty.PASS, "pass");
			associateProperty(prop, SysProtectionSwitchProperty.REASON, "reason");
			associateProperty(prop, SysProtectionSwitchProperty.ANY_TRIGGER_LIST, "anyTriggerList");
			associateProperty(prop, SysProtectionSwitchProperty.ANY_TRIGGER_LIST_STATUS, "anyTriggerListStatus");
			associateProperty(prop, SysProtectionSwitchProperty.ALL_TRIGGER_LIST, "allTriggerList");
			associateProperty(prop, SysProtectionSwitchProperty.ALL_TRIGGER_LIST_STATUS, "allTriggerListStatus");

		}

		catch (NoSuchFieldException exc) {
			throw new InternalSoftwareException("One of the SysProtectionSwitch fields not found");
		}

	}

	/**
	 * This function is used to associate a Property with a field of the object class.
	 * 
	 * @param map
	 *            property HashMap
	 * @param prop
	 *            property
	 * @param field
	 *            field name in the class
	 */
	private static void associateProperty(Map<Property, String> map, Property prop, String field) throws NoSuchFieldException {


		map.put(prop, field);
	}

	/****************************************************************************
	 * CONSTRUCTORS ****************************************************************************
	 */

	/**
	 * Class constucor.
	 * 
	 * @param ne
	 *            associated MetaLight network element
	 */

	SysProtectionSwitch(MetaLightNE ne, String timeStamp) {
		super(null, ne);
		this.timeStamp = timeStamp;
		// The dispatcher keeps a reference to this object until destroy removes it.
		getMetaLightNE().getInterface().getAutonomousDispatcher().addClient(this);
	}

	public boolean accept(TL1Autonomous message) {
		// Only SERVICE reports whose SID equals this NE's TID are accepted; every other message is
		// refused.
		if (message.getSid().equals(getMetaLightNE().getTID())) {
			if (message.getReport() == AutonomousReport.SERVICE) {
				return true;
			}
		}
		return false;
	}

	public void destroy() {

		// Each link is checked for null so destroy still reaches super.destroy when the NE or its
		// interface is already gone.
		if (getMetaLightNE() != null && getMetaLightNE().getInterface() != null) {
			if (getMetaLightNE().getInterface().getAutonomousDispatcher() != null) {
				getMetaLightNE().getInterface().getAutonomousDispatcher().deleteClient(this);
			}
		}

		super.destroy();
	}

	public void notifyNewAutonomous(TL1Autonomous message) {
		refresh();
	}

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

	public String getAnyTriggerList() {
		return anyTriggerList;
	}

	public String getAnyTriggerListStatus() {
		return anyTriggerListStatus;
	}

	public String getAllTriggerList() {
		return allTriggerList;
	}

	public String getAllTriggerListStatus() {
		return allTriggerListStatus;
	}

	/**
	 * Each raw list is split on "&" and the AID matches only an entry whose text is exactly the
	 * same.
	 */
	public boolean isPortAPSTrigger(CAid ethAid){
		// The all list is checked before the any list; for example, with all list "P1&P2", an AID
		// printing as "P2" gives true without reading the any list.
		return (listHasAid(allTriggerList, ethAid.toString()) || listHasAid(anyTriggerList, ethAid.toString()));
	}

	private static boolean listHasAid(String list, String aid) {
		Tokenizer t = new Tokenizer(list, "&");
		for (int i = 0; i < t.countTokens(); i++)
			if (t.getTokenAt(i).equals(aid))
				return true;
		return false;
	}

	public String[] getAnyTriggerListFault(){
		// AIDs and statuses are paired by index, and when the two lists differ in length the extra
		// entries are ignored; for example, list "P1&P2&P3" with status "IS&FLT" yields only P2's
		// AID. A status counts as a fault only when it equals FLT exactly, and each AID is
		// returned in CAid's string form after parsing.
		Tokenizer t = new Tokenizer(anyTriggerList, "&");
		CAid aids[] = new CAid[t.countTokens()];
		// Counting down fills the array from the last slot; the order of the result is still set
		// by the ascending loop below.
		for (int i=t.countTokens(); i-->0;)
			aids[i] = CAid.valueOf(SysProtectionSwitch.class.getPackage(), t.getTokenAt(i));

		t = new Tokenizer(anyTriggerListStatus, "&");
		String status[] = new String[t.countTokens()];
		for (int i=t.countTokens(); i-->0;)
			status[i] = t.getTokenAt(i);

		ArrayList<String> fault = new ArrayList<String>();
		for (int i=0; i<status.length && i<aids.length; i++)
			if (status[i].equals(SysSST.FLT.toString()))
				fault.add(aids[i].toString());

		String[] str = new String[fault.size()];
		fault.toArray(str);
		return str;
	}

	public String[] getAllTriggerListFault(){
		// Works as getAnyTriggerListFault, but on the all list and its status list.
		Tokenizer t = new Tokenizer(allTriggerList, "&");
		CAid aids[] = new CAid[t.countTokens()];
		for (int i=t.countTokens(); i-->0;)
			aids[i] = CAid.valueOf(SysProtectionSwitch.class.getPackage(), t.getTokenAt(i));

		t = new Tokenizer(allTriggerListStatus, "&");
		String status[] = new String[t.countTokens()];
		for (int i=t.countTokens(); i-->0;)
			status[i] = t.getTokenAt(i);

		ArrayList<String> fault = new ArrayList<String>();
		for (int i=0; i<status.length && i<aids.length; i++)
			if (status[i].equals(SysSST.FLT.toString()))
				fault.add(aids[i].toString());

		String[] str = new String[fault.size()];
		fault.toArray(str);
		return str;
	}

	public Map<Property, String> getProperties() {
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
	 * Unlike the fault methods, a status matches when it merely contains FLT, and ports are joined
	 * with commas into one string. For example, ports "P1&P2&P3" with status "FLT&IS&FLT" give
	 * "P1,P3", and no faults give an empty string. The loop runs over the status tokens, so ports
	 * past the last status are never read.
	 */
	public String getPortsTrriger(String ports,String status){
		String result ="";
		Tokenizer triggerPort = new Tokenizer(ports, "&");
		Tokenizer triggerStatus = new Tokenizer(status, "&");
		for(int i =0;i< triggerStatus.countTokens();i++){
			if(triggerStatus.getTokenAt(i).contains("FLT")){
				result+=triggerPort.getTokenAt(i);
				result+=",";
			}
		}

		if(!result.equals("")){
			// Drops the trailing comma left after the last port; skipped when nothing matched,
			// because substring would throw on an empty string.
			result=result.substring(0,result.length()-1);
		}
		return result;
	}
}
