package com.talnoTec.pcgui.model.dialog;

import com.dalmetro.metalight.ISNMP;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.util.IPAddress;
import com.dalmetro.utils.groupOperations.IMetaLightNE;
import com.dalmetro.utils.groupOperations.IMultiDialogModel;
import com.talnoTec.metalight.MetaLightNE;
import com.talnoTec.mlenum.SNMPVer;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.view.ConfigView;

/**
 * Adds an SNMP trap destination; the same model can be applied to several NEs through the
 * multi-dialog interface.
 */
public class AddSNMPTrapDialogModel extends DialogModel implements IMultiDialogModel{
	private transient ISNMP snmp;
	private transient IPAddress destination;
	private transient String community;
	private transient SNMPVer snmpVersion;
	private transient BoolYN enable;
	private String snmpV3UserName;
	/**
	 * Null unless setParameters gives a port; getDeafultPort supplies 162, the standard SNMP trap
	 * port.
	 */
	private transient Integer port = null;
	
	protected IMetaLightNE iMetaLightNE;

	public void setParameters(IPAddress newDestination, String newCommunity,
			SNMPVer newSnmpVersion, BoolYN shouldEnabled,Integer newPort) {
		destination = newDestination;
		community = newCommunity;
		snmpVersion = newSnmpVersion;
		enable = shouldEnabled;
		port = newPort;
	}

	@Override
	public void initFromView(ConfigView view) {
		super.initFromView(view);
		snmp = ne.getSNMP();
	}
	
	public Integer getDeafultPort(){
		return Integer.valueOf("162");
	}
	
	public String getSnmpV3UserName() {
		return snmpV3UserName;
	}
	
	public void setSnmpV3UserName(String snmpV3UserName){
		this.snmpV3UserName = snmpV3UserName;
	}
	
	public boolean exists(String dest){
		return ne.getSNMP().getTrapDestination(dest)!=null;
	}

	@Override
	public boolean performEdit() {
		
		// The SNMPv3 user is set before the destination update, so the update is sent with this
		// user; it may be null for other versions.
		snmp.setSnmpV3user(snmpV3UserName);
		// destination, snmpVersion and enable must be non-null, since toString is called on each.
		snmp.updateTrapDestination(destination.toString(), community, snmpVersion.toString(), enable.toString(),port);
		return true;
	}
	
	@Override
	public Object[] getTitleParams() {
		return new Object [] {ne.getSystemParams().getNodeConfig(),ne.getTID()};
	}
	
	
	////////////  Mutli Model implementation //////////////////////

	/**
	 * Init the dialog and perform the operation in a multi manner
	 * @param metaLightNE The ML Element to init
	 */
	@Override
	public void initAndPerformEdit(IMetaLightNE metaLightNE){

		if(metaLightNE instanceof MetaLightNE){
			ne = (MetaLightNE)metaLightNE;
		}
		// The SNMP object comes from the passed element even when ne is not replaced, because it
		// is not a MetaLightNE.
		snmp = metaLightNE.getISNMP();
		performEdit();
	}

	/**
	 * Delete entry from single ML element
	 * @param newMetaLightNE the metalight element that the delete command will sent to execute
	 */
	@Override
	public void delete(IMetaLightNE newMetaLightNE) {}

	/**
	 * Init the dialog and perform the operation in a multi manner
	 * @param newMetaLightNE The ML Element to init
	 */
	@Override
	public void initAndPerformEditIMetalighNE(IMetaLightNE newMetaLightNE){
		this.iMetaLightNE = newMetaLightNE;
		snmp = newMetaLightNE.getISNMP();
		performEdit();
	}
	
	public String[] getSNMPUsersNames(){
		return getMetaLightNE().getSNMPUsers().getSNMPUsersName();
	}
	
}
