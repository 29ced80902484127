/*
 * Holds the logged-in user's session on a network element: privilege, idle timeout, user ID, the
 * two password-change intervals, the expiry flag and the CID, all read from a TL1 RTRV-USER
 * response and, where the element supports user-profile CAP, a RTRV-CAP response. refresh sends
 * the commands on the TL1 worker thread and then applies the parsed values on the Swing event
 * thread. Each field that changed sets entityChanged before manageEvents runs. The permission
 * checks delegate to the SessionPrivilegeInstance built during refresh, so they answer false until
 * a refresh has read a privilege. When the account is reported as expired, each refresh shows a
 * notice and drops the attached or peer connection.
 */
package com.belreNex.metalight;

import com.dalmetro.data.SessionPrivilegeInstance;
import com.dalmetro.formatter.CLine;
import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Response;
import com.dalmetro.metalight.ISession;
import com.dalmetro.mlenum.AuthenticationSource;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.UserPrivilege;
import com.dalmetro.pcgui.ExcHandler;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.version.SupportItem;
import com.belreNex.formatter.properties.SecurityProperty;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.MessageDialog;
import com.belreNex.pcgui.VersionNetworkElement;

import javax.swing.SwingUtilities;

public class Session extends AgentEntity implements ISession{
	
	/**
	 * Stays null until a refresh reads a PRIVILEGE value, and is replaced by a new instance on
	 * every refresh that reads one.
	 */
	private SessionPrivilegeInstance sessionPrivilege;

	private int timeout ;
	private String user ;
	private String reqChange; // kept as received, e.g. "<n>-DAY"; parsed in getReqChange()
	private BoolYN expires;
	private String allowedChange; // kept as received, e.g. "<n>-DAY"; parsed in getAllowedChange()
	private String cid;
	
	public Session(MetaLightNE ne)
	{
		super(ne);
	}

	/**
	 * Not supported yet
	 */
	public void login(String user, String password) {
	}

	/**
	 * Not supported yet
	 */
	public void logout(){
	}

	/**
	 * Not supported yet
	 */
	public void changePassword(String newPassword)
	{
	}

	/**
	 * Check that the given commands are permitted for the user
	 *
	 * @return true if the commands are allowed
	 */
	public boolean isCommandPermitted (String ... commands)
	{
		if (sessionPrivilege != null)
			return sessionPrivilege.isTl1CommandPermitted(commands);
		else
			return false;
	}

	/**
	 * Check that the given command is permitted for the user
	 *
	 * @return true if command is allowed
	 */
	public boolean isCommandPermitted(UserPrivilege userPrivilege, String ... commands)
	{
		// On elements with user-profile CAP support the per-command check decides and
		// userPrivilege is ignored; otherwise the session's privilege level is compared against
		// userPrivilege.
		if (getMetaLightNE().isSupported(SupportItem.USER_PROFILE_CAP) && sessionPrivilege != null)
		{
			return sessionPrivilege.isTl1CommandPermitted(commands);
		}
		if (sessionPrivilege != null)
			return sessionPrivilege.isPermitted(userPrivilege);
		else
			return false;
	}
	
	/**
	 * Get the current user privilege
	 * @deprecated
	 */
	@Deprecated
	public UserPrivilege getPrivilege() {
		if (sessionPrivilege != null)
			return sessionPrivilege.getUserPrivilege();

		return null;
		
	}

	/**
	 * @deprecated
	 */
	@Deprecated
	public String getPrivilegeString() {
		if (sessionPrivilege != null)
			return sessionPrivilege.getUserPrivilege().toString();
		
		return null;
	}

	public String getUID() {
		return user;
	}

	public int getTimeOutMinutes() {
		return timeout;
	}

	public Integer getReqChange() {
		// Takes the text before "-DAY", so "30-DAY" gives index 2, substring "30" and result 30; a
		// value without "-DAY" gives null, and a non-numeric prefix prints the stack trace and
		// falls through to null.
		if (reqChange != null && !"".equals(reqChange.trim())) {
			int index = reqChange.indexOf("-DAY");
			try {
				if (index == -1)
					return null;
				else
					return new Integer(Integer.parseInt(reqChange.substring(0, index)));
			}
			catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
		
		return null;
	}

	public BoolYN isExpires() {
		if (expires == null)
			return null;
		else
			return expires;
	}
		
	public Integer getAllowedChange() {
		// Parses like getReqChange, so "7-DAY" yields 7; null, blank or a value without "-DAY"
		// yields null.
		if (allowedChange != null && !"".equals(allowedChange.trim())) {
			int index = allowedChange.indexOf("-DAY");
	
			if (index != -1)
				return new Integer(Integer.parseInt(allowedChange.substring(0, index)));
			else
				return null;
		}
		else
			return null;
	}

	public String getCID() {
		return cid;
	}

	public boolean isCapUserConnected(String capAid) {
		// True only for a custom privilege whose CAP AID equals capAid; a null argument, no loaded
		// privilege or a standard privilege gives false.
		if (capAid != null && sessionPrivilege != null && sessionPrivilege.getIsCustom()) {
			String currenCapAid = sessionPrivilege.getCapAid();
			if (currenCapAid != null && currenCapAid.equals(capAid))
				return true;
		}
		return false;
	}
	
	/**
	 * refresh/update entity attributes
	 */
	public void refresh()
	{
		// The TL1 commands below block, so a call on the event dispatch thread re-posts itself to
		// the element's TL1 worker and returns at once; the rest of the method runs off that
		// thread.
		if (SwingUtilities.isEventDispatchThread())
		{
			ne.getMetaLightPair().getNetworkElement().getTL1Worker().invokeLater
			(new Runnable() {
				public void run() {
					refresh();
				}
			});
			return;
		}

		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.USER);
		MetaLightCommand cmd1 = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.CAP);
		try {
			final TL1Response resp =
			getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
			TL1Response resp1 = null;
			// The CAP query is optional: a failure is only printed and capResp stays null, so the
			// USER data is still applied and a custom privilege is then left without a base
			// privilege.
			try {
				if (getMetaLightNE().isSupported(SupportItem.USER_PROFILE_CAP))
					resp1 = getMetaLightNE().getInterface().executeCommand(cmd1.createTL1Command());
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			final TL1Response capResp = resp1;
			final CLine[] lines = resp.getLines();

			// invokeAndWait makes the field updates on the event thread and blocks this worker
			// until they finish, so the expiry check after the try sees the new expires value.
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					try {
						
						if (lines != null && lines.length > 0)
						{
							String tempPrivilege = (String)lines[0]
									.getPropertyValue(SecurityProperty.PRIVILEGE);
							if (tempPrivilege != null)
							{
								// A privilege text that is not a UserPrivilege constant is taken
								// as a custom profile: the first CAP line supplies the CAP AID,
								// the base privilege it copies from, and the include and exclude
								// permission lists.
								sessionPrivilege = new SessionPrivilegeInstance ();
								UserPrivilege userPrivilege = null;
								try {
									userPrivilege = UserPrivilege.valueOf(tempPrivilege);
								}
								catch (Exception e)
								{
									userPrivilege = null;
								}
								if (userPrivilege == null )
								{
									sessionPrivilege.setIsCustom(true);
									UserDB.UsersProfiles userProfile = getSessionUserPrivilage(capResp);
									
									if (userProfile != null)
									{
										try {
											UserPrivilege copyFrom = UserPrivilege.valueOf(userProfile.getProfileBaseFrom());
											sessionPrivilege.setCapAid(userProfile.getCapAid());
											sessionPrivilege.setUserPrivilege(copyFrom);
											sessionPrivilege.initIncludePermissions(userProfile.getProfileInclude());
											sessionPrivilege.initExcludePermissions(userProfile.getProfileExclude());
										}
										catch (Exception e) {
											e.printStackTrace();
										}
									}
								}
								else
								{
									sessionPrivilege.setUserPrivilege(userPrivilege);
								}
								// Set whenever a privilege is read, even if it equals the previous
								// one, because a new instance replaces the old.
								entityChanged = true;
							}
							
							// The timeout property is cast to Integer and unboxed; any exception
							// in this block is caught at the end of run, which skips the remaining
							// fields, manageEvents and setEntityRefreshed.
							int tempTimeout = ((Integer) lines[0]
									.getPropertyValue(SecurityProperty.TIMEOUT_SECU)).intValue();
							if(timeout != tempTimeout) {
								timeout = tempTimeout;
								entityChanged = true;
							}
							
							String tempUser = (String) lines[0].getPropertyValue(SecurityProperty.UID);
							// The remaining fields use the null-safe isEqual, so entityChanged is
							// set only when a value really differs.
							if(!isEqual(user, tempUser)) {
								user = tempUser;
								entityChanged = true;
							}
							String tempReqChange = (String) lines[0].getPropertyValue(SecurityProperty.APAGE_SECU);
							if (!isEqual(reqChange, tempReqChange)) {
								reqChange = tempReqChange;
								entityChanged = true;
							}
							BoolYN tempExpires = (BoolYN) lines[0].getPropertyValue(SecurityProperty.EXP_SECU);
							if (!isEqual(tempExpires, expires)) {
								expires = tempExpires;
								entityChanged = true;
							}
							String tempAllowedChange = (String) (lines[0].getPropertyValue(SecurityProperty.APFLIP_SECU));
							if (!isEqual(tempAllowedChange,allowedChange)) {
								allowedChange = tempAllowedChange;
								entityChanged = true;
							}
							String tempCid = (String) lines[0].getPropertyValue(SecurityProperty.CID);
							if (!isEqual(tempCid,cid)) {
								cid = tempCid;
								entityChanged = true;
							}
						}
						// Runs even when the response has no lines, in which case no field or
						// change flag was touched.
						manageEvents();
					
						setEntityRefreshed(true);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		} catch (Exception exc) {
			// Failures of the USER command or of invokeAndWait go to ExcHandler; execution
			// continues to the expiry check, which then uses the previous field values.
			ExcHandler exceptionHandler = new ExcHandler();
			exceptionHandler.handle(exc);
		}
		
		// Repeated on every refresh while expires is true: an attached session gets the
		// attached-user notice and its incoming connection dropped, otherwise the peer notice and
		// the outgoing connection are dropped.
		if (isExpires()!= null && isExpires().booleanValue()) {
			if (getMetaLightNE().isAttached()) {
				// popup window on host shell
				MessageDialog.showNotificationDialog(GlobalResources.getComTopFrame(),
						GlobalResources.getLocalString("Session.AttachUserExpired"));
				MessageDialog.showToolTip(
						GlobalResources.getLocalString("Session.AttachUserExpired"),
						(VersionNetworkElement) ne.getPair().getNetworkElement());
				// disconnect incoming connection
				ne.getPair().getNetworkElement().disconnectConnectionManager();
			} else {
				// popup window on peer shell
				MessageDialog.showNotificationDialog(GlobalResources.getComTopFrame(),
						GlobalResources.getLocalString("Session.PeerUserExpired"));
				MessageDialog.showToolTip(
						GlobalResources.getLocalString("Session.PeerUserExpired"),
						(VersionNetworkElement) ne.getPair().getNetworkElement());
				// disconnect outgoing connection
				ne.getPair().getNetworkElement().disconnectPeerConnectionManager();
			}
		}
	}

	/**
	 * Builds the profile from the first line of the CAP response only, and returns null when resp
	 * is null or has no lines, or when applying its properties fails.
	 */
	private UserDB.UsersProfiles getSessionUserPrivilage(TL1Response	resp)
	{
		UserDB.UsersProfiles usersProfile = null;
		if (resp == null)
			return null;
		try {
			CLine[] lines = resp.getLines();

			if (lines != null && lines.length > 0)
			{
				usersProfile = new UserDB.UsersProfiles(getMetaLightNE());
				// applyProperties copies the line's values into the profile's property map, which
				// supplies getProfileBaseFrom, getCapAid and the include and exclude lists read in
				// refresh.
				lines[0].applyProperties(usersProfile, usersProfile.getProperties());
			}
		}
		catch (TL1ErrorException exc)
		{
			usersProfile = null;
		}
		return usersProfile;
	}

	/**
	 * Null-safe equality check
	 */
	private boolean isEqual(Object obj1, Object obj2) {
		if (obj1 == null)
			return (obj2 == null);
		else
			return obj1.equals(obj2);
	}

	/**
	 * Not supported yet
	 */
	public AuthenticationSource getAuthSrc() {
		return null;
	}

	/**
	 * Not supported yet
	 */
	public String getLastLoginTime() {
		return null;
	}

	/**
	 * Not supported yet
	 */
	public String getLastLoginFrom() {
		return null;
	}

	/**
	 * Not supported yet
	 */
	public Integer getUnSuccessfulLogins() {
		return null;
	}

	/**
	 * Not supported yet
	 */
	public String getNewPrivilege() {
		return null;
	}

	@Override
	public boolean isCPEConnection() {
		// Matches "CPE" anywhere in the CID, so "X-CPE-2" gives true; a null CID gives false.
		if (cid != null) {
			return cid.indexOf("CPE") != -1;
		}
		return false;
	}

	public SessionPrivilegeInstance getSessionPrivilege()
	{
		return sessionPrivilege;
	}
}
