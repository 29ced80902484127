/*
 * Adds an ACL host entry with its allowed protocols on one element or on each element of a group.
 * doUpdateACLHost stages the IP and the http, ssh, telnet and snmp flags. performEdit sends them
 * in one updateACLHost call to whichever ACL was bound last, either by initFromView from the
 * view's element or by a group init method from the passed element. The staged values persist, so
 * the same host is applied to every element in a group run.
 */
package com.zalvaLix.pcgui.model.dialog;

import com.dalmetro.metalight.IACL;
import com.dalmetro.utils.groupOperations.IMetaLightNE;
import com.dalmetro.utils.groupOperations.IMultiDialogModel;
import com.zalvaLix.metalight.MetaLightNE;
import com.zalvaLix.pcgui.model.DialogModel;
import com.zalvaLix.pcgui.view.ConfigView;

/**
 * Dialog model that adds an ACL host with its permitted protocols.
 */
public class ACLHostAddDialogModel  extends DialogModel implements IMultiDialogModel
{
	private transient IACL acl;
	
	// data to edit
	protected transient String ip;
	protected transient boolean http;
	protected transient boolean ssh;
	protected transient boolean telnet;
	protected transient boolean snmp;
	
	protected IMetaLightNE iMetaLightNE;
	

	@Override
	public void initFromView(ConfigView view) 
	{
		super.initFromView(view);
		acl = ne.getACL();
	}
	
	public boolean performEdit()
	{
		// Sends the staged values, so ip and the protocol flags must be set before this is called.
		acl.updateACLHost(ip,http,ssh,telnet, snmp);
		return true;
	}
	
	public void doUpdateACLHost(String newIp, boolean newHttp,
			                    boolean newSsh, boolean newTelnet, boolean newSnmp)
	{
		ip=newIp;
		http=newHttp;
		ssh=newSsh;
		telnet=newTelnet;
		snmp=newSnmp;
	}
	
	

	@Override
	public Object[] getTitleParams() 
	{
		return new Object[] {
				ne.getSystemParams().getNodeConfig(),
				ne.getTID() }; 
	}
	
	

	/**
	 * Checks the local element only, not its peer.
	 */
	public boolean existsOnLocalNode(String ip){
		// Reads the ACL of ne afresh rather than the bound acl field, so after initAndPerformEdit
		// has replaced ne it checks that element instead.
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
		acl = metaLightNE.getIACL();
		performEdit();
		
	}

}
