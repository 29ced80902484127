/*
 * Holds pending SNMP agent identity values (system name, read and write community strings,
 * contact, physical location) for one element and writes them to that element's SNMP object. An
 * init method must run first: it binds snmp and seeds sysName from the current value. Setters only
 * store values in fields. Getters read the live SNMP object, so they show the element's current
 * settings until performEdit pushes all five values and calls updateAgent. The group-operation
 * entry points bind and apply in one call.
 */
package com.belreNex.pcgui.model.dialog;

import com.dalmetro.commontoversion.IVersionNetworkElement;
import com.dalmetro.metalight.ISNMP;
import com.dalmetro.util.ParseUtil;
import com.dalmetro.utils.groupOperations.IMetaLightNE;
import com.dalmetro.utils.groupOperations.IMultiDialogModel;
import com.belreNex.metalight.MetaLightNE;
import com.belreNex.mlenum.SnmpTrapSourceOid;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.view.ConfigView;

public class SNMPConfigDialogModel extends DialogModel implements IMultiDialogModel 
{
	/**
	 * Every method other than the setters dereferences this, so one of the init methods must bind
	 * it before use.
	 */
	private transient ISNMP snmp;
	
	/**
	 * Pending values filled by setParametersValues; any never set are passed to the SNMP setters
	 * as null by performEdit.
	 */
	private transient String contactName;
	private transient String physicalLocation;
	private transient String readCommunity;
	private transient String writeCommunity;
	private transient String sysName;
	/**
	 * Assigned only by initAndPerformEditIMetalighNE, which binds snmp from it without touching
	 * ne.
	 */
	protected IMetaLightNE iMetaLightNE;
	
	@Override
	public void initFromView(ConfigView view) {
		super.initFromView(view);
		snmp = ne.getSNMP();
		// Seeding with the current name means performEdit rewrites it unchanged unless setSysName
		// is called in between.
		sysName = snmp.getSysName();
	}
	@Override
	public void initFromDialog(IVersionNetworkElement ver) {
		// A null argument leaves ne, snmp and sysName as they were.
		if (ver != null) {
			ne = (MetaLightNE) ver.getPairModel().getAttached();
			snmp = ne.getSNMP();
			sysName = snmp.getSysName();
		}
	}
	@Override
	public boolean performEdit() {
		snmp.setSysName(sysName);
		snmp.setReadCommunityStr(readCommunity);
		snmp.setWriteCommunityStr(writeCommunity);
		snmp.setContact(contactName);
		snmp.setPhyLocation(physicalLocation);
		// Runs after all five setters, so the agent update carries every staged value at once.
		snmp.updateAgent();
		return true;
	}

	public Object[] getTitleParams() {
		return new Object[] {ne.getSystemParams().getNodeConfig(), ne.getTID()};
	}
	
	public void setParametersValues(String newContact, String phyLocation, String read, String write) {
		contactName = newContact;
		physicalLocation = phyLocation;
		readCommunity = read;
		writeCommunity = write;		
	}

	public String getReadCommunity() {
		return snmp.getReadCommunityStr();
	}

	public String getWriteCommunity() {
		return snmp.getWriteCommunityStr();
	}

	public String getContactName() {
		return snmp.getContact();
	}

	public String getPhysicalLocation() {
		return snmp.getPhyLocation();
	}

	public SnmpTrapSourceOid getTrapSourceOid() {
		return ParseUtil.valueOfEnum(SnmpTrapSourceOid.class, snmp.getTrapSourceOidString());
	}

	public void setSysName(String newSysName) {
		sysName = newSysName;		
	}

	public String getSysName() {
		return snmp.getSysName();
	}
	@Override
	public void initAndPerformEdit(IMetaLightNE metaLightNE) {
		// For any other implementation ne keeps its previous element, while snmp and the edit come
		// from the argument.
		if(metaLightNE instanceof MetaLightNE)
			ne=(MetaLightNE)metaLightNE;
		
		snmp = metaLightNE.getISNMP();
		// Only sysName is re-read here; the other four fields keep earlier values, so one model
		// can apply the same settings to many elements.
		sysName = snmp.getSysName();
		performEdit();
		
	}
	@Override
	public void delete(IMetaLightNE newMetaLightNE) {
		
	}
	/**
	 * Records the element and edits through its snmp object.
	 */
	public void initAndPerformEditIMetalighNE(
			IMetaLightNE newMetaLightNE) {
		iMetaLightNE = newMetaLightNE;
		snmp = newMetaLightNE.getISNMP();
		sysName = snmp.getSysName();
		performEdit();
		
	}
}
