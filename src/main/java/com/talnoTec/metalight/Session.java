/*
 * Holds the state of the logged-in TL1 user on one network element: privilege, timeout,
 * password-ageing values, connection id, authentication source and last-login details. refresh()
 * sends RTRV-USER, plus RTRV-CAP when the element supports user profiles, away from the Swing
 * event thread. It then copies the first response line into the fields on the event thread, and
 * disconnects if the account has expired. parserEvent() merges last-login fields from a parsed
 * line, and both methods requeue themselves on the element's TL1 worker when called on the event
 * thread. Permission checks read the SessionPrivilegeInstance that refresh() builds, so they
 * return false until a refresh has read a privilege.
 */
package com.talnoTec.metalight;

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
import com.talnoTec.formatter.properties.SecurityProperty;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.MessageDialog;
import com.talnoTec.pcgui.VersionNetworkElement;

import javax.swing.SwingUtilities;

public class Session extends AgentEntity implements ISession {
    /**
     * Null until refresh() reads a PRIVILEGE value, and the permission checks and privilege
     * getters return false or null while it is null. Each refresh that reads a privilege replaces
     * it with a new instance.
     */
    private SessionPrivilegeInstance sessionPrivilege;
    private int timeout;
    private String user;
    /**
     * Raw ageing text shaped like "30-DAY"; getReqChange and getAllowedChange parse the number in
     * front of "-DAY".
     */
    private String reqChange;
    /**
     * Drives the forced disconnect at the end of refresh().
     */
    private BoolYN expires;
    private String allowedChange;
    private String cid;
    private AuthenticationSource authSrc;
    private String lastlogintime;
    private String lastloginfrom;
    /**
     * Stays null until a count is read; getUnSuccessfulLogins reports null as 0.
     */
    private Integer unsuccessfullogins;
    private String newpriv;

    public Session(MetaLightNE ne) {
        super(ne);
    }

    public void login(String user, String password) {
    }

    public void logout() {
    }

    public void changePassword(String newPassword) {
    }


    /**
     * Checks the listed TL1 commands against the session privilege, and returns false before any
     * refresh has set one.
     */
    public boolean isCommandPermitted(String... commands) {
        if (sessionPrivilege != null) {
            return sessionPrivilege.isTl1CommandPermitted(commands);
        } else {
            return false;
        }
    }


    /**
     * When the element supports user profiles (CAP), only the command list decides. Otherwise only
     * the privilege level is compared and the commands are ignored, so the same call can give
     * different answers on different elements.
     */
    public boolean isCommandPermitted(UserPrivilege userPrivilege, String... commands) {
        if (getMetaLightNE().isSupported(SupportItem.USER_PROFILE_CAP) && sessionPrivilege != null) {
            return this.sessionPrivilege.isTl1CommandPermitted(commands);
        }else if (sessionPrivilege != null) {
            return this.sessionPrivilege.isPermitted(userPrivilege);
        } else {
            return false;
        }
    }

    /**
     * @deprecated
     */
    public UserPrivilege getPrivilege() {
        if (sessionPrivilege != null) {
            return this.sessionPrivilege.getUserPrivilege();
        } else {
            return null;
        }
    }

    /**
     * @deprecated
     */
    public String getPrivilegeString() {
        if (sessionPrivilege != null) {
            return this.sessionPrivilege.getUserPrivilege().toString();
        } else {
            return null;
        }
    }

    public String getUID() {
        return user;
    }

    public int getTimeOutMinutes() {
        return timeout;
    }

    /**
     * Parses the leading number of a value like "30-DAY": indexOf gives 2, substring(0, 2) is
     * "30", so 30 is returned. Null, blank text, a value without "-DAY" and a non-numeric prefix
     * all give null; the last case prints the stack trace first.
     */
    public Integer getReqChange() {
        if (reqChange == null || "".equals(reqChange.trim())) {
            return null;
        }

        int index = reqChange.indexOf("-DAY");
        try {
            if (index == -1) {
                return null;
            }

            return new Integer(Integer.parseInt(reqChange.substring(0, index)));
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return null;
        }
    }

    public BoolYN isExpires() {
        if (expires == null) {
            return null;
        }

        return expires;
    }

    /**
     * Uses the same parsing as getReqChange, so "7-DAY" gives 7. Here, though, a non-numeric
     * prefix such as "X-DAY" throws NumberFormatException to the caller instead of returning null.
     */
    public Integer getAllowedChange() {
        if (allowedChange == null || "".equals(allowedChange.trim())) {
            return null;
        }

        int index = allowedChange.indexOf("-DAY");

        if (index != -1) {
            return new Integer(Integer.parseInt(allowedChange.substring(0, index)));
        } else {
            return null;
        }
    }

    public AuthenticationSource getAuthSrc() {
        return this.authSrc;
    }

    public String getCID() {
        return this.cid;
    }

    public String getLastLoginTime() {
        return this.lastlogintime;
    }

    public String getLastLoginFrom() {
        return this.lastloginfrom;
    }

    public Integer getUnSuccessfulLogins() {
        if (this.unsuccessfullogins != null) {
            return this.unsuccessfullogins;
        } else {
            return 0;
        }
    }

    public String getNewPrivilege() {
        return this.newpriv;
    }

    /**
     * True only for a custom, profile-based session whose CAP aid equals the given one. A null
     * argument or a built-in privilege gives false.
     */
    public boolean isCapUserConnected(String capAid) {
        if (capAid != null && sessionPrivilege != null && sessionPrivilege.getIsCustom()) {
            String currenCapAid = sessionPrivilege.getCapAid();
            if (currenCapAid != null && currenCapAid.equals(capAid)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Only non-null values overwrite, so a line that lacks a property keeps the old value of that
     * field.
     */
    public void parserEvent(final CLine line) {
        // On the Swing event thread the work is requeued on the element's TL1 worker, and the call
        // returns at once without applying anything.
        if (SwingUtilities.isEventDispatchThread()) {
            getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
                public void run() {
                    Session.this.parserEvent(line);
                }
            });
        } else {
            try {
                String lastlogintime = (String) line.getPropertyValue(SecurityProperty.LASTLOGINTIME);
                String lastloginfrom = (String) line.getPropertyValue(SecurityProperty.LASTLOGINFROM);
                String unsuccessfullogins = (String) line.getPropertyValue(SecurityProperty.UNSUCCESSFULLOGINS);
                String newpriv = (String) line.getPropertyValue(SecurityProperty.PRIVCHANGE);
                if (lastlogintime != null) {
                    this.lastlogintime = lastlogintime;
                }
                if (lastloginfrom != null) {
                    this.lastloginfrom = lastloginfrom;
                }
                // The count arrives as text here but as an Integer in refresh(). A non-numeric
                // value throws NumberFormatException and the catch below ignores it. Fields set
                // before it stay updated, while manageEvents and setEntityRefreshed are skipped.
                if (unsuccessfullogins != null) {
                    this.unsuccessfullogins = Integer.parseInt(unsuccessfullogins);
                }
                if (newpriv != null) {
                    this.newpriv = newpriv;
                }
                manageEvents();
                setEntityRefreshed(true);
            } catch (Exception exc) {
                // Only TL1 errors reach the exception handler; any other exception is dropped.
                if (exc instanceof TL1ErrorException) {
                    new ExcHandler().exceptionParser((TL1ErrorException) exc);
                }
            }
        }
    }

    /**
     * Reloads the session from the element, first moving itself off the event thread because
     * executeCommand waits for each response.
     */
    public void refresh() {
        if (SwingUtilities.isEventDispatchThread()) {
            ne.getMetaLightPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
                public void run() {
                    Session.this.refresh();
                }
            });
        } else {
            MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.USER);
            MetaLightCommand cmd1 = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.CAP);
            try {
                // If RTRV-USER fails, the update block is skipped and the exception goes to
                // ExcHandler at the outer catch. The expiry check below then still runs on the old
                // values.
                TL1Response resp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
                TL1Response resp1 = null;
                // The CAP retrieval is optional: any failure only prints and leaves capResp null,
                // so a custom privilege then gets no profile details.
                try {
                    if (getMetaLightNE().isSupported(SupportItem.USER_PROFILE_CAP)) {
                        resp1 = getMetaLightNE().getInterface().executeCommand(cmd1.createTL1Command());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Copied into final locals so the Runnable can read them.
                final TL1Response capResp = resp1;
                final CLine lines[] = resp.getLines();
                // The fields are written on the event thread, and invokeAndWait blocks until that
                // is done, so the expiry check afterwards sees the new values.
                SwingUtilities.invokeAndWait(new Runnable() {
                    public void run() {
                        try {
                            // there can be only one line for input from RTRV-USER//
                            if ((lines != null) && (lines.length > 0)) {
                                String tempPrivilege = (String) lines[0].getPropertyValue(SecurityProperty.PRIVILEGE);

                                // A missing PRIVILEGE leaves the previous sessionPrivilege in
                                // place.
                                if (tempPrivilege != null) {
                                    sessionPrivilege = new SessionPrivilegeInstance();
                                    UserPrivilege userPrivilege = null;
                                    try {
                                        // A name that is not a UserPrivilege constant is treated
                                        // as a custom profile: valueOf throws and userPrivilege
                                        // stays null. The CAP response then supplies the base
                                        // privilege, the CAP aid and the include and exclude
                                        // permissions.
                                        userPrivilege = UserPrivilege.valueOf(tempPrivilege);
                                    } catch (Exception ex) {
                                        userPrivilege = null;
                                    }

                                    if (userPrivilege == null) {
                                        sessionPrivilege.setIsCustom(true);
                                        UserDB.UsersProfiles userProfile = getSessionUserPrivilage(capResp);
                                        if (userProfile != null) {
                                            try {
                                                UserPrivilege copyFrom = UserPrivilege.valueOf(userProfile.getProfileBaseFrom());
                                                sessionPrivilege.setCapAid(userProfile.getCapAid());
                                                sessionPrivilege.setUserPrivilege(copyFrom);
                                                sessionPrivilege.initIncludePermissions(userProfile.getProfileInclude());
                                                sessionPrivilege.initExcludePermissions(userProfile.getProfileExclude());
                                            } catch (Exception ex) {
                                                ex.printStackTrace();
                                            }
                                        }
                                    } else {
                                        sessionPrivilege.setUserPrivilege(userPrivilege);
                                    }
                                    // Marked changed whenever a privilege is read, even one equal
                                    // to the previous privilege, since a new instance has replaced
                                    // the old one.
                                    entityChanged = true;
                                }

                                // Cast and unboxed directly, so a line without a timeout throws a
                                // NullPointerException. The catch below prints it, and the
                                // remaining fields, manageEvents and setEntityRefreshed are
                                // skipped.
                                int tempTimeout = ((Integer) lines[0].getPropertyValue(SecurityProperty.TIMEOUT_SECU)).intValue();

                                if (timeout != tempTimeout) {
                                    timeout = tempTimeout;
                                    entityChanged = true;
                                }

                                String tempUser = (String) lines[0].getPropertyValue(SecurityProperty.UID);

                                // Each field from here on is compared with isEqual and
                                // overwritten, with entityChanged set, only when it differs. Null
                                // counts as a value, so a property missing from the response
                                // clears the field.
                                if (!isEqual(user, tempUser)) {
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

                                String tempAllowedChange = (String) lines[0].getPropertyValue(SecurityProperty.APFLIP_SECU);

                                if (!isEqual(tempAllowedChange, allowedChange)) {
                                    allowedChange = tempAllowedChange;
                                    entityChanged = true;
                                }

                                String tempCid = (String) lines[0].getPropertyValue(SecurityProperty.CID);

                                if (!isEqual(tempCid, cid)) {
                                    cid = tempCid;
                                    entityChanged = true;
                                }
                                
                                // The authentication source is read only when the element's TL1
                                // version is 7.4.5 or later; otherwise authSrc keeps its earlier
                                // value, null by default.
                                if (getMetaLightNE().getIProductSupport().isTl1VerSupport_7_4_5andUp()) {
                                    AuthenticationSource tempAuthSrc = (AuthenticationSource) lines[0].getPropertyValue(SecurityProperty.AUTHSRC);

                                    if (!isEqual(tempAuthSrc, authSrc)) {
                                        authSrc = tempAuthSrc;
                                        entityChanged = true;
                                    }
                                }
                                
                                // The last-login details, failed-login count and privilege change
                                // are read only from TL1 8.3.0 onward, and the count is expected
                                // as an Integer here.
                                if (getMetaLightNE().getIProductSupport().isTl1VerSupport_8_3_0andUp()) {
                                    String templastlogintime = (String) lines[0].getPropertyValue(SecurityProperty.LASTLOGINTIME);
                                    
                                    if (!isEqual(templastlogintime, lastlogintime)) {
                                        lastlogintime = templastlogintime;
                                        entityChanged = true;
                                    }
                                    
                                    String templastloginfrom = (String) lines[0].getPropertyValue(SecurityProperty.LASTLOGINFROM);
                                    
                                    if (!isEqual(templastloginfrom, lastloginfrom)) {
                                        lastloginfrom = templastloginfrom;
                                        entityChanged = true;
                                    }
                                    
                                    Integer tempunsuccessfullogins = (Integer) lines[0].getPropertyValue(SecurityProperty.UNSUCCESSFULLOGINS);
                                    
                                    if (!isEqual(tempunsuccessfullogins, unsuccessfullogins)) {
                                        unsuccessfullogins = tempunsuccessfullogins;
                                        entityChanged = true;
                                    }
                                    
                                    String tempnewpriv = (String) lines[0].getPropertyValue(SecurityProperty.PRIVCHANGE);
                                    
                                    if (!isEqual(tempnewpriv, newpriv)) {
                                        newpriv = tempnewpriv;
                                        entityChanged = true;
                                    }
                                }
                            }

                            // Called even when the response had no lines, so the entity is still
                            // marked refreshed.
                            manageEvents();
                            setEntityRefreshed(true);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                });
            } catch (Exception exc) {
                new ExcHandler().handle(exc);
            }

            // An expired account ends the connection. For an attached element its connection
            // manager is dropped; otherwise the peer connection manager is dropped. Each case
            // first shows a dialog and a tooltip on the element.
            if (isExpires() != null && isExpires().booleanValue()) {
                if (getMetaLightNE().isAttached()) {
                    MessageDialog.showNotificationDialog(GlobalResources.getComTopFrame(), GlobalResources.getLocalString("Session.AttachUserExpired"));
                    MessageDialog.showToolTip(GlobalResources.getLocalString("Session.AttachUserExpired"),
                        (VersionNetworkElement) ne.getPair().getNetworkElement());
                    ne.getPair().getNetworkElement().disconnectConnectionManager();
                } else {
                    MessageDialog.showNotificationDialog(GlobalResources.getComTopFrame(), GlobalResources.getLocalString("Session.PeerUserExpired"));
                    MessageDialog.showToolTip(GlobalResources.getLocalString("Session.PeerUserExpired"),
                        (VersionNetworkElement) ne.getPair().getNetworkElement());
                    ne.getPair().getNetworkElement().disconnectPeerConnectionManager();
                }
            }
        }
    }
    
    /**
     * Builds the profile from the first line of the CAP response, or returns null when there is no
     * response. A TL1 error while applying the properties also returns null, so no profile details
     * are applied.
     */
    private UserDB.UsersProfiles getSessionUserPrivilage(TL1Response resp) {
        UserDB.UsersProfiles usersProfile = null;
        
        if ( resp == null) {
            return null;
        }
        
        try {
            CLine lines[] = resp.getLines();
            if (lines != null && lines.length > 0) {
                usersProfile = new UserDB.UsersProfiles(getMetaLightNE());
                // Fills the new profile from the line, using the profile's own property map to
                // pick which properties apply.
                lines[0].applyProperties(usersProfile, usersProfile.getProperties());
            }
            
        } catch (TL1ErrorException exc) {
            exc.printStackTrace();
            usersProfile = null;
        }
        
        
        return usersProfile;
    }

    /**
     * Null-safe equality: two nulls are equal, while a null and a value are not.
     */
    private boolean isEqual(Object obj1, Object obj2) {
        if (obj1 == null) {
            return obj2 == null;
        } else {
            return obj1.equals(obj2);
        }
    }
    
    /**
     * True when the connection id contains "CPE" anywhere, e.g. "XCPE1"; false when no id has been
     * read yet.
     */
    public boolean isCPEConnection() {
        if ( this.cid != null) {
            return (cid.indexOf("CPE") != -1);
        }
        
        return false;
    }
    
    /**
     * Null before the first refresh that reads a privilege.
     */
    public SessionPrivilegeInstance getSessionPrivilege() {
        return this.sessionPrivilege;
    }
}
//end class Session
