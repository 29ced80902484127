/*
 * Edits a network element's SNMP agent settings in two phases. Setters buffer new values in
 * fields, while getters read the current values straight from the agent object, so a getter does
 * not show a pending change. performEdit pushes every buffered value to the agent and then calls
 * updateAgent. The agent object is fetched by initFromView, initFromDialog or one of the two
 * initAndPerformEdit methods, and one of these must run before the value getters or performEdit.
 */
package com.talnoTec.pcgui.model.dialog;

import com.dalmetro.commontoversion.IVersionNetworkElement;
import com.dalmetro.metalight.ISNMP;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.SnmpEngineIdFormat;
import com.dalmetro.util.ParseUtil;
import com.dalmetro.utils.groupOperations.IMetaLightNE;
import com.dalmetro.utils.groupOperations.IMultiDialogModel;
import com.talnoTec.metalight.MetaLightNE;
import com.talnoTec.metalight.SNMP;
import com.talnoTec.mlenum.SnmpTrapSourceOid;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.view.ConfigView;

public class SNMPConfigDialogModel extends DialogModel implements
		IMultiDialogModel {

	private transient ISNMP snmp;
	private transient String contactName;
	private transient String physicalLocation;
	private transient String readCommunity;
	private transient String writeCommunity;
	private transient String sysName;
	private transient SnmpEngineIdFormat snmpEngineIDFormat;
	private BoolYN isSNMPv3Only;

	@Override
	public void initFromView(ConfigView view) {
		super.initFromView(view);
		this.snmp = ne.getSNMP();
		// Seeding sysName from the agent means performEdit writes back the current name when
		// setSysName was never called; no other buffered field is seeded, so those stay null until
		// their setters run and are then passed to the agent as they are.
		this.sysName = this.snmp.getSysName();

	}

	@Override
	public void initFromDialog(IVersionNetworkElement ver) {
		// A null argument leaves ne and snmp as they were.
		if (ver != null) {
			this.ne = (MetaLightNE) ver.getPairModel().getAttached();
			this.snmp = this.ne.getSNMP();
			this.sysName = this.snmp.getSysName();
		}

	}

	@Override
	public boolean performEdit() {
		this.snmp.setSysName(this.sysName);
		this.snmp.setReadCommunityStr(readCommunity);
		this.snmp.setWriteCommunityStr(writeCommunity);
		this.snmp.setContact(contactName);
		this.snmp.setPhyLocation(physicalLocation);
		this.snmp.setIsSNMPv3Only(this.isSNMPv3Only);
		this.snmp.setEngineidformat(this.snmpEngineIDFormat);
		// updateAgent runs once, after all the setters, and the result is always true.
		this.snmp.updateAgent();
		return true;
	}

	@Override
	public Object[] getTitleParams() {
		return new Object[] { this.ne.getSystemParams().getNodeConfig(),
				this.ne.getTID() };
	}

	/**
	 * Argument order is contact, location, read community, write community; these four fields have
	 * no other setter.
	 */
	public void setParametersValues(String newContact, String phyLocation,
			String read, String write) {
		this.contactName = newContact;
		this.physicalLocation = phyLocation;
		this.readCommunity = read;
		this.writeCommunity = write;

	}

	public String getReadCommunity() {
		return this.snmp.getReadCommunityStr();
	}

	public String getWriteCommunity() {
		return this.snmp.getWriteCommunityStr();
	}

	public String getContactName() {
		return this.snmp.getContact();
	}

	public String getPhysicalLocation() {
		return this.snmp.getPhyLocation();
	}

	public SnmpTrapSourceOid getTrapSourceOid() {
		return ParseUtil.<SnmpTrapSourceOid> valueOfEnum(SnmpTrapSourceOid.class,
				this.snmp.getTrapSourceOidString());
	}

	public void setSysName(String newSysName) {
		this.sysName = newSysName;
	}

	public String getSysName() {
		return this.snmp.getSysName();
	}

	/**
	 * @return isSNMPv3Only if null equals to NO
	 */
	public BoolYN isSNMPv3Only() {
		// Casts to the concrete SNMP class, so the agent object must be one. A missing value reads
		// as NO, e.g. null from the agent gives BoolYN.NO.
		BoolYN isSNMPv3Only = ((SNMP) this.snmp).isSNMPv3Only();
		return isSNMPv3Only == null ? BoolYN.NO : isSNMPv3Only;
	}

	public void setIsSNMPv3Only(BoolYN isSNMPv3Only) {
		this.isSNMPv3Only = isSNMPv3Only;
	}

	public void setEngineidformat(SnmpEngineIdFormat snmpEngineIDFormat) {
		this.snmpEngineIDFormat = snmpEngineIDFormat;
	}

	public SnmpEngineIdFormat getEngineidformat() {
		return this.snmp.getEngineidformat();
	}

	@Override
	public void initAndPerformEdit(IMetaLightNE metaLightNE) {
		// ne is replaced only for a MetaLightNE; for any other type the previous ne stays and
		// getTitleParams still reports it, while snmp comes from the new element.
		if (metaLightNE instanceof MetaLightNE)
			this.ne = (MetaLightNE) metaLightNE;
		this.snmp = metaLightNE.getISNMP();
		this.sysName = this.snmp.getSysName();
		performEdit();
	}

	@Override
	public void delete(IMetaLightNE newMetaLightNE) {

	}

	/**
	 * Set only by initAndPerformEditIMetalighNE, which leaves ne untouched.
	 */
	protected IMetaLightNE iMetaLightNE;

	@Override
	public void initAndPerformEditIMetalighNE(IMetaLightNE newMetaLightNE) {
		this.iMetaLightNE = newMetaLightNE;
		this.snmp = newMetaLightNE.getISNMP();
		this.sysName = this.snmp.getSysName();
		performEdit();

	}

}
