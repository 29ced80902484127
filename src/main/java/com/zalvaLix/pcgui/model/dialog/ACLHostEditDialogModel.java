package com.zalvaLix.pcgui.model.dialog;

import com.zalvaLix.metalight.ACLHost;
import com.zalvaLix.mlenum.Protocol;
import com.zalvaLix.pcgui.view.ConfigView;
import com.zalvaLix.pcgui.view.config.ACLView;

/**
 * Model of the ACL view's Edit host dialog: the add model (its values and performEdit, ED-ACL-HOST for
 * a host the NE has) for the host selected in the view.
 */
public class ACLHostEditDialogModel extends ACLHostAddDialogModel
{
	/**
	 * Set from the first selected entity in initFromView. getIp and isProtoEnabled read it, so
	 * they need initFromView to have run.
	 */
	private transient ACLHost aclHost;

	@Override
	public void initFromView(ConfigView view)
	{
		super.initFromView(view);
		aclHost = (ACLHost) ((ACLView) view).getSelctedEntities()[0];
	}

	/**
	 * The selected host's address, not the staged ip that performEdit sends.
	 */
	public String getIp()
	{
		return aclHost.getIP();
	}

	public boolean isProtoEnabled(Protocol proto)
	{
		return aclHost.isProtoEnabled(proto);
	}

	/** True when the NE applies its access list, so a protocol taken away refuses that host. */
	public boolean isACLEnabled()
	{
		return ne.getACL().isEnabled();
	}
}
