/*
 * Dialog model that collects SNMPv3 user settings and writes them to a network element's SNMP
 * users collection through updateSNMPUser. initFromView or initFromDialog prepares the model by
 * setting ne and snmpUsers. In edit mode, initFromView also takes the selected user from an
 * SNMPView so the getters can show that user's values. Setters only store pending values in
 * fields, and performEdit passes all six of them in one call, so the setters must run before it.
 * The group-operation entry points swap in another element's users collection and then run the
 * same performEdit.
 */
package com.talnoTec.pcgui.model.dialog;

import com.dalmetro.commontoversion.IVersionNetworkElement;
import com.dalmetro.metalight.ISNMPUser;
import com.dalmetro.metalight.ISNMPUsers;
import com.dalmetro.mlenum.SNMPV3Flags;
import com.dalmetro.mlenum.SNMPv3AuthProtocol;
import com.dalmetro.mlenum.SNMPv3Privilege;
import com.dalmetro.utils.groupOperations.IMetaLightNE;
import com.dalmetro.utils.groupOperations.IMultiDialogModel;
import com.talnoTec.metalight.MetaLightNE;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.view.ConfigView;
import com.talnoTec.pcgui.view.config.SNMPView;

public class SNMPUsersConfigDialogModel extends DialogModel  implements IMultiDialogModel
{
	/**
	 * Users collection that performEdit writes to; each init method replaces it, so it points at
	 * whichever element was prepared last.
	 */
	private ISNMPUsers snmpUsers;
	/**
	 * User selected in the view; set only when editing from an SNMPView, and while it is null the
	 * getters return their defaults.
	 */
	private ISNMPUser snmpUser;
	/*************************************************************************
	* default ""
	**************************************************************************/
	
	private String snmpV3UserName;
	/*************************************************************************
	* default AUTHPRIV
	**************************************************************************/
	private SNMPV3Flags snmpV3Flags;
	/*************************************************************************
	* default MD5
	**************************************************************************/
	private SNMPv3AuthProtocol snmpV3Auth;
	/*************************************************************************
	* default ""
	**************************************************************************/
	
	private String snmpV3AuthPwd;
	
	/*************************************************************************
	* default ""
	**************************************************************************/
	private String snmpV3PrivPwd;
	
	/*************************************************************************
	* default READNOTIFY
	**************************************************************************/
	private SNMPv3Privilege snmpV3UserPrivilege;
	
	/**
	 * Element handed to initAndPerformEditIMetalighNE; it is only stored here, and the edit itself
	 * goes through snmpUsers.
	 */
	protected IMetaLightNE		iMetaLightNE;
	
	
	public SNMPUsersConfigDialogModel()
	{
		
	}
	
	@Override
	public void initFromView(ConfigView view)
	{
		// Runs the shared initialisation before ne is read on the next line.
		super.initFromView(view);
		snmpUsers = ne.getSNMPUsers(); 
		// Only an edit opened from an SNMPView picks a selected user; otherwise snmpUser keeps its
		// earlier value, and the getters return defaults if it was never set.
		if (view instanceof SNMPView && isEdit){
			snmpUser = ((SNMPView)view).getSelectedSNMPUser();
		}
	}
	
	@Override
	public void initFromDialog(IVersionNetworkElement ver)
	{
		if(ver != null)
		{
			// A null version leaves ne and snmpUsers untouched; the pair model's attached object
			// is cast to MetaLightNE, so any other type fails with ClassCastException.
			ne			= (MetaLightNE)ver.getPairModel().getAttached();
			snmpUsers  = ne.getSNMPUsers(); 	
		}
	}
	
	
	@Override
	public boolean performEdit()
	{
		// A field never set through its setter is sent as null, except that calling getSnmpV3Flags
		// or getSnmpV3Auth in edit mode copies the selected user's value into that field.
		snmpUsers.updateSNMPUser(snmpV3UserName, snmpV3Flags, snmpV3Auth, snmpV3AuthPwd, snmpV3PrivPwd, snmpV3UserPrivilege);
		return true;
	}
	
	
	
	@Override
	public Object[] getTitleParams()
	{
		return new Object[] {ne.getSystemParams().getNodeConfig(), ne.getTID()};
	}

	public String getSnmpV3UserName()
	{
		// Reads the selected user's name when one is set, otherwise an empty string; the value
		// entered in the dialog is kept apart in the field.
		if(snmpUser !=null)return snmpUser.getSnmpV3UserName();
		return "";
	}

	public void setSnmpV3UserName(String snmpV3UserName)
	{
		this.snmpV3UserName = snmpV3UserName;
	}

	public SNMPV3Flags getSnmpV3Flags()
	{
		// In edit mode the selected user's flags overwrite the pending field each time this getter
		// runs, replacing any earlier setter value; with no value at all, AUTHPRIV is returned but
		// not stored.
		if(snmpUser !=null && isEdit())snmpV3Flags = snmpUser.getSnmpV3Flags();
		return (snmpV3Flags != null) ?
				snmpV3Flags: SNMPV3Flags.AUTHPRIV;
	}

	public void setSnmpV3Flags(SNMPV3Flags snmpV3Flags)
	{
		this.snmpV3Flags = snmpV3Flags;
	}

	public SNMPv3AuthProtocol getSnmpV3Auth()
	{
		// Same pattern as the flags getter with MD5 as the fallback: in add mode with no setter
		// call this returns MD5, while performEdit still sends null.
		if(snmpUser !=null && isEdit)snmpV3Auth = snmpUser.getSnmpV3Auth();
		return (snmpV3Auth != null) ?
				snmpV3Auth: SNMPv3AuthProtocol.MD5;
	}

	public void setSnmpV3Auth(SNMPv3AuthProtocol snmpV3Auth)
	{
		this.snmpV3Auth = snmpV3Auth;
	}

	public String getSnmpV3AuthPwd()
	{
		// Password getters read from the selected user, not from the pending field that the setter
		// below fills.
		if(snmpUser !=null) return snmpUser.getSnmpV3AuthPwd();
		return "";
	}

	public void setSnmpV3AuthPwd(String snmpV3AuthPwd)
	{
		this.snmpV3AuthPwd = snmpV3AuthPwd;
	}

	public String getSnmpV3PrivPwd()
	{
		if(snmpUser !=null)return snmpUser.getSnmpV3PrivPwd();
		return "";
	}

	public void setSnmpV3PrivPwd(String snmpV3PrivPwd)
	{
		this.snmpV3PrivPwd = snmpV3PrivPwd;
	}

	public SNMPv3Privilege getSnmpV3UserPrivilege()
	{
		// READNOTIFY is returned when no user is selected; the pending privilege field is not
		// consulted.
		if(snmpUser !=null)return snmpUser.getSnmpV3UserPrivilege();
		return SNMPv3Privilege.READNOTIFY;

	}

	public void setSnmpV3UserPrivilege(SNMPv3Privilege snmpV3UserPrivilege)
	{
		this.snmpV3UserPrivilege = snmpV3UserPrivilege;
	}

	public String getSnmpV3PrivacyProtocl()
	{
		// Read-only value with no field or setter, and performEdit does not send it; "DES" is
		// shown when no user is selected.
		if(snmpUser !=null)return snmpUser.getSnmpV3PrivacyProtocl();
		return "DES";

	}

	@Override
	public void initAndPerformEdit(IMetaLightNE metaLightNE)
	{
		// Only a MetaLightNE replaces ne; other implementations still supply the users collection
		// while ne stays on the earlier element.
		if( metaLightNE instanceof MetaLightNE )
			ne	= (MetaLightNE)metaLightNE;
		
		snmpUsers  = metaLightNE.getISNMPUsers(); 	
		
		performEdit();
		
	}
	
	
	@Override
	public void  delete(IMetaLightNE newMetaLightNE){}

	@Override
	public void initAndPerformEditIMetalighNE(IMetaLightNE newMetaLightNE)
	{
		iMetaLightNE = newMetaLightNE;
		// Edits through the users collection of the new element.
		snmpUsers  = newMetaLightNE.getISNMPUsers();
		performEdit();
	}
}
