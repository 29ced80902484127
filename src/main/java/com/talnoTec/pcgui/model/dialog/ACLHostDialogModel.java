package com.talnoTec.pcgui.model.dialog;

import com.dalmetro.metalight.IACL;
import com.dalmetro.util.IPAddress;
import com.dalmetro.utils.groupOperations.IMetaLightNE;
import com.dalmetro.utils.groupOperations.IMultiDialogModel;
import com.talnoTec.metalight.ACL;
import com.talnoTec.metalight.ACLHost;
import com.talnoTec.metalight.MetaLightNE;
import com.talnoTec.mlenum.NodeConfig;
import com.talnoTec.mlenum.Protocol;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.view.ConfigView;
import com.talnoTec.pcgui.view.config.ACLView;

/**
 * Dialog model for adding or editing one ACL host; values entered in the view are held in the
 * transient fields until performEdit sends them to the NE's ACL.
 */
public class ACLHostDialogModel extends DialogModel implements IMultiDialogModel {
	private transient IACL acl;
	protected transient String ip;
	protected transient String subnetmask = null; 
	protected transient boolean http;
	protected transient boolean ssh;
	protected transient boolean telnet;
	protected transient Boolean telnetCli = null;
	protected transient boolean snmp;
	protected IMetaLightNE iMetaLightNE;
	protected ACLHost aclHost;
	protected boolean isEditable;

	@Override
	public void initFromView(ConfigView view) {
		super.initFromView(view);
		// The ACL is taken from the NE here, so performEdit fails with a null acl if initFromView
		// or initAndPerformEdit has not run first.
		acl = ne.getACL();
		// With no selected entity aclHost stays null, and getIp, getSubnetMask and isProtoEnabled
		// then throw.
		if(view instanceof ACLView 
				&& ((ACLView)view).getSelctedEntities().length >0)
			aclHost =(ACLHost)((ACLView) view).getSelctedEntities()[0];
	}

	@Override
	public boolean performEdit() {
		// Older NEs receive no subnet mask and telnet CLI forced to false; only 7.0-and-up NEs get
		// the values entered in the dialog.
		if(ne.getIProductSupport().isTl1VerSupport_7_0andUp()){
			((ACL)acl).updateACLHost(ip,subnetmask,  http,ssh, telnet, telnetCli,snmp);
		}
		else
			((ACL)acl).updateACLHost(ip, null, http,ssh, telnet, false,snmp);
		return true;
	}

	/** Store the ACL host values entered in the view
	 * 
	 */
	public  void doUpdateACLHost(String newIp,String newSubnetMask, boolean newHttp, boolean newSsh, boolean newTelnet, Boolean newTelnetCli,  boolean newSnmp ){
		ip = newIp;
		subnetmask = newSubnetMask;
		http = newHttp;
		ssh = newSsh;
		telnet = newTelnet;
		// A null newTelnetCli leaves the previous telnetCli value in place instead of clearing it.
		if(newTelnetCli != null){
			telnetCli = newTelnetCli.booleanValue();
		}
		snmp = newSnmp;

	}

	@Override
	public Object[] getTitleParams() {

		return new Object[] {  ne.getSystemParams().getNodeConfig(),  ne.getTID()};
	}
	/**
	 * Return true if this object is a copy of an existing ACL host
	 */	
	@Override
	public boolean isEdit(){
		return isEditable;
	}

	/**
	 *  Set if this object is a copy of an existing ACL host
	 * @param edit
	 */
	@Override
	public void setIsEdit(boolean edit){
		isEditable = edit;
	}

	public String getIp() {
		return aclHost.getIP();
	}


	public String getSubnetMask() {
		return aclHost.getSubnetMask();
	}

	public boolean isProtoEnabled(Protocol proto) {
		return aclHost.isProtoEnabled(proto);
	}

	public NodeConfig getPeerConfig() {
		// Assumes the NE has a pair with a peer; a standalone NE would make getPair or getPeer
		// fail here.
		return (NodeConfig)ne.getPair().getPeer(ne).getISystemParams().getNodeConfig();
	}


	public String getPeerTID() {
		return ne.getPair().getPeer(ne).getTID();
	}


	public boolean isApplyToPeerAvailable() {
		return isPeerAdminable();
	}

	public void doUpdateACLHost() {
		ne.getACL().updateACLHost(ip, subnetmask != null ? subnetmask : null,http, ssh, telnet, telnetCli != null ? telnetCli : null, snmp);
	}

	public void doUpdateACLHostToPeer() {
	}

	public  void setIP(IPAddress newIp){
		ip=newIp.toString();
	}
	
	public  void setSubnetMask(String newSubnetmask){
		subnetmask= newSubnetmask;
	}

	/**
	 * 
	 * @param isHttpEnabled
	 *            the http to set
	 */
	public void setHttp(boolean isHttpEnabled) {
		this.http = isHttpEnabled;
	}

	/**
	 * 
	 * @param isTelnetEnabled
	 *            the telnet to set
	 */
	public void setTelnet(boolean isTelnetEnabled) {
		this.telnet = isTelnetEnabled;
	}

	/**
	 * 
	 * @param isTelnetCliEnabled
	 *            the telnetCli to set
	 */
	public void setTelnetCLI(boolean isTelnetCliEnabled) {
		this.telnetCli = isTelnetCliEnabled;
	}

	/**
	 * 
	 * @param isSnmpEnabled
	 *            the snmp to set
	 */
	public void setSnmp(boolean isSnmpEnabled) {
		this.snmp = isSnmpEnabled;
	}
	/**
	 * @param isSshEnabled the ssh to set
	 */
	public void setSsh(boolean isSshEnabled) {
		this.ssh = isSshEnabled;
	}

	/**
	 * Checks, if the specified IP address exists on local node 
	 * @param ip The IP address in string format
	 * @return true, if the IP exists on the node, otherwise: false.
	 */
	public boolean existsOnLocalNode(String ip) {
		return ne.getACL().getACLHost(ip)!=null;
		
	}

	


	////////////  Mutli Model implementation //////////////////////
	/**
	 * Get the meta light NE
	 * @return The meta light NE
	 */
	@Override
	public MetaLightNE getMetaLightNE(){
		return ne;
	}
	/**
	 * Init the dialog and perform the operation in a multi manner
	 * @param metaLightNE The ML Element to init
	 */
	@Override
	public void initAndPerformEdit(IMetaLightNE metaLightNE){

		// Only a MetaLightNE replaces ne; for other implementations ne keeps its earlier value
		// while acl comes from the passed element.
		if(metaLightNE instanceof MetaLightNE){
			ne = (MetaLightNE)metaLightNE;
		}
		acl = metaLightNE.getIACL();
		// performEdit casts acl to ACL, so the element's IACL must be that class.
		performEdit();

	}

	/**
	 * Delete entry from single ML element
	 * @param newMetaLightNE the metalight element that the delete command will sent to execute
	 */
	@Override
	public void delete(IMetaLightNE newMetaLightNE) {
		//TODO - add support for ACL multi remove
	}

	/**
	 * Init the dialog and perform the operation in a multi manner
	 * @param newMetaLightNE The ML Element to init
	 */
	@Override
	public void initAndPerformEditIMetalighNE(IMetaLightNE newMetaLightNE){
		// Takes the ACL, and for a MetaLightNE the ne whose version performEdit checks, from this
		// element.
		this.iMetaLightNE = newMetaLightNE;
		if(newMetaLightNE instanceof MetaLightNE){
			ne = (MetaLightNE)newMetaLightNE;
		}
		acl = newMetaLightNE.getIACL();
		performEdit();
	}
}
