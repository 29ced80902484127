/*
 * Mirrors the logged-in user's security settings for one MetaLight element, read with a RTRV USER
 * command. refresh runs the TL1 call off the Swing event thread, then applies the first response
 * line on the event thread, marking the entity changed for each value that differs and firing
 * events once. If the account is reported expired, the user is notified and the attached or peer
 * connection is disconnected. The two day counts are parsed from their cached strings on demand.
 */
package com.zalvaLix.metalight;

import com.dalmetro.data.SessionPrivilegeInstance;
import com.dalmetro.formatter.CLine;
import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Response;
import com.dalmetro.metalight.ISession;
import com.dalmetro.mlenum.AuthenticationSource;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.LoginStatus;
import com.dalmetro.mlenum.UserPrivilege;
import com.dalmetro.pcgui.ExcHandler;
import com.zalvaLix.formatter.properties.SecurityProperty;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.MessageDialog;
import com.zalvaLix.pcgui.VersionNetworkElement;

import javax.swing.SwingUtilities;

public class Session extends AgentEntity implements ISession
{
	private UserPrivilege privilege;
	private int timeout;
	private String user;
	private String reqChange;
	private BoolYN expires;
	private String allowedChange;
	private String cid;

	public Session(MetaLightNE ne)
	{
		super(ne);
	}

	public void login(String user,String password) 
	{
		
	}

	public void logout() 
	{
		
	}

	public void changePassword(String newPassword) 
	{
		
	}

	@Override
	public UserPrivilege getPrivilege()
	{
		return privilege;
	}

	@Override
	public String getPrivilegeString()
	{
		// Throws NullPointerException until a refresh has set the privilege.
		return privilege.toString();
	}

	@Override
	public String getUID()
	{
		return user;
	}
	
	@Override
    public int getTimeOutMinutes()
    {
		return timeout;
	}
	
	@Override
	public Integer getReqChange()
	{
		// Parses the number before the "-DAY" suffix, so "30-DAY" gives 30; a value without that
		// suffix makes substring(0, -1) throw StringIndexOutOfBoundsException.
		if (reqChange == null)
			return null;
		int index = reqChange.indexOf("-DAY");
		return new Integer(Integer.parseInt(reqChange.substring(0,index)));
	}
	
	@Override
	public BoolYN isExpires()
	{
		if (expires == null)
			return null;
		return expires;		
	}
	
	@Override
	public Integer getAllowedChange()
	{
		if (allowedChange == null)
			return null;
		int index = allowedChange.indexOf("-DAY");
		return new Integer(Integer.parseInt(allowedChange.substring(0,index)));		
	}
	
	@Override
	public String getCID()
	{
		return cid;
	}

	@Override
	public void refresh()
	{
		if (SwingUtilities.isEventDispatchThread())
		{
			ne.getMetaLightPair().getNetworkElement().getTL1Worker()
				.invokeLater(new Runnable()
			{
							@Override
				public void run()
				{
					refresh();
				}
			});
			return;
		}

		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV,
			CommandModifier.USER);
		TL1Response resp = getMetaLightNE().getInterface().executeCommand(cmd
										.createTL1Command());

		final CLine[] lines=resp.getLines();

		// apply the retrieved values on the event dispatch thread and wait for it
		try
		{
			// invokeAndWait blocks this worker thread until the fields are applied, so the expiry
			// check below sees the new values.
			SwingUtilities.invokeAndWait(new Runnable()
			{
							@Override
				public void run()
				{
					UserPrivilege tempPrivilege;
					// An empty response changes nothing but still calls manageEvents.
					if (lines.length > 0)
					{
						// Privilege is taken only while it is still null; later refreshes keep the
						// first value.
						if (privilege == null)	
						{
							tempPrivilege = (UserPrivilege)lines[0].getPropertyValue(
									SecurityProperty.PRIVILEGE);
							if (privilege!=tempPrivilege)
							{
								privilege = tempPrivilege;
								entityChanged = true;
							}
						}
						int tempTimeout=((Integer)lines[0].getPropertyValue(SecurityProperty.TIMEOUT_SECU)).intValue();
						if (timeout!=tempTimeout)
						{
							timeout=tempTimeout;
							entityChanged = true;
						}
						String tempUser = (String)lines[0].getPropertyValue(SecurityProperty.UID);
						if (!isEqual(user,tempUser))
						{
							user=tempUser;
							entityChanged = true;
						}
						String tempReqChange= (String)lines[0].getPropertyValue(SecurityProperty.APAGE_SECU);
						if (!isEqual(reqChange,tempReqChange))
						{
							reqChange=tempReqChange;
							entityChanged = true;
						}
						BoolYN tempExpires= (BoolYN)lines[0].getPropertyValue(SecurityProperty.EXP_SECU);
						if (!isEqual(tempExpires,expires))
						{
							expires=tempExpires;
							entityChanged = true;
						}
						String tempAllowedChange= (String)lines[0].getPropertyValue(SecurityProperty.APFLIP_SECU);
						if (!isEqual(tempAllowedChange,allowedChange))
						{
							allowedChange=tempAllowedChange;
							entityChanged = true;
						}
						String tempCid = (String)lines[0].getPropertyValue(SecurityProperty.CID);
						if (!isEqual(tempCid,cid))
						{
							cid=tempCid;
							entityChanged = true;
						}

					}// end if - if (lines.length > 0)

					manageEvents();
				}
			});
		}
		catch(Exception exc)
		{
			// Failures, including an interrupted wait, are shown rather than thrown, and the
			// expiry check still runs.
			new ExcHandler().handle(exc);
		}

		// Expiry disconnects only this element's side: the attached connection when the element is
		// attached, otherwise the peer connection.
		if (isExpires()!=null && isExpires().booleanValue())
		{
			if (getMetaLightNE().isAttached())
			{
				MessageDialog.showNotificationDialog(
					GlobalResources.getComTopFrame(),
					LoginStatus.ATTACH_USER_EXPIRED.getMessage());

				MessageDialog.showToolTip(
					LoginStatus.ATTACH_USER_EXPIRED.getMessage(),
					(VersionNetworkElement)ne.getPair().getNetworkElement());

				MessageDialog.showStatus(LoginStatus.ATTACH_USER_EXPIRED,
					(VersionNetworkElement)ne.getPair().getNetworkElement());
				ne.getPair().getNetworkElement().
												disconnectConnectionManager();
			}
			else
			{
				MessageDialog.showNotificationDialog(
					GlobalResources.getComTopFrame(),
					LoginStatus.PEER_USER_EXPIRED.getMessage());

				MessageDialog.showToolTip(
					LoginStatus.PEER_USER_EXPIRED.getMessage(),
					(VersionNetworkElement)ne.getPair().getNetworkElement());

				MessageDialog.showStatus(LoginStatus.PEER_USER_EXPIRED,
					(VersionNetworkElement)ne.getPair().getNetworkElement());
				ne.getPair().getNetworkElement().
					disconnectPeerConnectionManager();
			}
		}
	}
	
	/**
	 * Null-safe equality: two nulls are equal, a null and a value are not.
	 */
	private boolean isEqual(Object obj1,Object obj2)
	{
		if (obj1==null)
			return (obj2==null);
		
		return obj1.equals(obj2);
	}
	
	@Override
	public boolean isCPEConnection()
	{
		// True when the connection id contains "CPE" anywhere; a null id gives false.
		if (cid!=null)
			return (cid.indexOf("CPE")!=-1);
		
		return false;
	}

	@Override
	public SessionPrivilegeInstance getSessionPrivilege()
	{
		return null;
	}

	@Override
	public AuthenticationSource getAuthSrc() {
		return null;
	}

	@Override
	public String getLastLoginTime() {
		return null;
	}

	@Override
	public String getLastLoginFrom() {
		return null;
	}

	@Override
	public Integer getUnSuccessfulLogins() {
		return null;
	}

	@Override
	public String getNewPrivilege() {
		return null;
	}
}
