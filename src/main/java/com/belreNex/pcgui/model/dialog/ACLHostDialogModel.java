/*
 * Stages and applies an add or an edit of an ACL host: its IP, an optional subnet mask, the
 * protocol flags and an optional telnet CLI flag. initFromView binds the element's ACL and, when
 * the view is an ACLView with a selection, the selected host whose current values the getters
 * read. performEdit chooses the call by TL1 version support: 7.0 and up sends the mask and the CLI
 * flag, while older versions get a null mask and false. The group-operation entry points rebind ne
 * and acl from the element passed in and apply the staged values at once.
 */
package com.belreNex.pcgui.model.dialog;

import com.dalmetro.metalight.IACL;
import com.dalmetro.util.IPAddress;
import com.dalmetro.utils.groupOperations.IMetaLightNE;
import com.dalmetro.utils.groupOperations.IMultiDialogModel;
import com.belreNex.metalight.ACL;
import com.belreNex.metalight.ACLHost;
import com.belreNex.metalight.MetaLightNE;
import com.belreNex.mlenum.NodeConfig;
import com.belreNex.mlenum.Protocol;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.view.ConfigView;
import com.belreNex.pcgui.view.config.ACLView;

public class ACLHostDialogModel  extends DialogModel implements IMultiDialogModel
{

	private transient IACL acl;

	// data to edit
	protected transient String ip;
	/**
	 * Null means the mask was never set; telnetCli is a Boolean so it can also stay null.
	 */
	protected transient String subnetmask = null;
	protected transient boolean http;
	protected transient boolean ssh;
	protected transient boolean telnet;
	protected transient Boolean telnetCli = null;
	protected transient boolean snmp;

	protected IMetaLightNE iMetaLightNE;
	protected ACLHost aclHost;
	/**
	 * The add-or-edit flag, reported through isEdit and set through setIsEdit.
	 */
	protected boolean isEditable;


	@Override
	public void initFromView(ConfigView view)
	{
		super.initFromView(view);
		acl = ne.getACL();
		if (view instanceof ACLView){
			if (((ACLView) view).getSelctedEntities().length > 0){
				// aclHost stays null when nothing is selected, and then getIp, getSubnetMask and
				// isProtoEnabled throw NullPointerException.
				aclHost = (ACLHost) ((ACLView) view).getSelctedEntities()[0];
			}
		}
	}

	@Override
	public boolean performEdit()
	{
		// acl is cast to ACL for the seven-argument call. On older versions the staged mask and
		// CLI flag are ignored.
		if (ne.getIProductSupport().isTl1VerSupport_7_0andUp()){
			((ACL)acl).updateACLHost(ip, subnetmask, http, ssh, telnet,telnetCli, snmp);
		} else{
			((ACL)acl).updateACLHost(ip, null, http, ssh, telnet,false, snmp);
		}

		return true;
	}

	public void doUpdateACLHost(String newIp, String newSubnetMask ,boolean newHttp,
			boolean newSsh, boolean newTelnet, Boolean newTelnetCli, boolean newSnmp)
	{
		ip = newIp;
		subnetmask = newSubnetMask;
		http = newHttp;
		ssh = newSsh;
		telnet = newTelnet;
		// A null newTelnetCli keeps the earlier value, while every other field is overwritten, the
		// mask included, even with null.
		if(newTelnetCli != null){
			telnetCli = newTelnetCli;
		}
		snmp = newSnmp;
	}

	@Override
	public Object[] getTitleParams()
	{
		return new Object[] {
				ne.getSystemParams().getNodeConfig(),
				ne.getTID() };
	}

	@Override
	public boolean isEdit() {
		return isEditable;
	}

	@Override
	public void setIsEdit(boolean edit) {
		isEditable = edit;

	}

	public String getIp(){
		return aclHost.getIP();
	}

	public String getSubnetMask(){
		return aclHost.getSubnetMask();
	}

	public boolean isProtoEnabled(Protocol proto){
		return aclHost.isProtoEnabled(proto);
	}

	public NodeConfig getPeerConfig()
	{
		return (NodeConfig) ne.getPair().getPeer(ne).getISystemParams().getNodeConfig();
	}

	public String getPeerTID()
	{
		return ne.getPair().getPeer(ne).getTID();
	}

	public boolean isApplyToPeerAvailable()
	{
		return isPeerAdminable();
	}

	public void doUpdateACLHost(){
		// Writes the staged values straight to ne's ACL, without going through acl or the version
		// check in performEdit.
		ne.getACL().updateACLHost(ip, subnetmask != null? subnetmask: null, http, ssh, telnet, telnetCli != null? telnetCli: null, snmp);
	}

	public void doUpdateACLHostToPeer(){

	}


	public void setIP(IPAddress newIp){
		ip = newIp.toString();
	}

	public void setSubnetMask(String newSubnetmask){
		subnetmask = newSubnetmask;
	}

	public void setHttp(boolean isHttpEnabled){
		http = isHttpEnabled;
	}

	public void setTelnet(boolean isTelnetEnabled){
		telnet = isTelnetEnabled;
	}

	public void setTelnetCLI(boolean isTelnetCliEnabled){
		// Autoboxed, so telnetCli is non-null from here on.
		telnetCli = isTelnetCliEnabled;
	}

	public void setSnmp(boolean isSnmpEnabled){
		snmp = isSnmpEnabled;
	}

	public void setSsh(boolean isSshEnabled){
		ssh = isSshEnabled;
	}

	public boolean existsOnLocalNode(String ip){
		return ne.getACL().getACLHost(ip) != null;
	}


	@Override
	public MetaLightNE getMetaLightNE() {
		return ne;
	}

	@Override
	public void initAndPerformEdit(IMetaLightNE metaLightNE) {
		if(metaLightNE instanceof MetaLightNE){
			ne = ((MetaLightNE)metaLightNE);
		}
		acl = metaLightNE.getIACL();
		performEdit();
	}

	@Override
	public void delete(IMetaLightNE metaLightNE) {

	}

	@Override
	public void initAndPerformEditIMetalighNE(IMetaLightNE metaLightNE) {
		iMetaLightNE = metaLightNE;
		// Sets iMetaLightNE, and ne for the concrete type, before rebinding acl, so the version
		// check in performEdit uses this element.
		if(metaLightNE instanceof MetaLightNE){
			ne = ((MetaLightNE)metaLightNE);
		}
		acl = metaLightNE.getIACL();
		performEdit();

	}

}
