/*
 * Caches the logged-in user's session data for one network element, filled by refresh from a TL1
 * command built from RTRV and USER. refresh moves itself off the Swing event thread onto the
 * element's TL1 worker and runs the command there. It then copies the first response line into the
 * fields on the event thread, sets entityChanged when any value differs, and calls manageEvents.
 * Last, it checks the expiry flag; if the password has expired it shows notices and drops the
 * attached or peer connection. The getters only read the cached fields, and login, logout and
 * changePassword do nothing.
 */
package com.taldaTia.metalight;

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
import com.taldaTia.formatter.properties.SecurityProperty;
import com.taldaTia.pcgui.ExcHandler;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.MessageDialog;
import com.taldaTia.pcgui.VersionNetworkElement;

import javax.swing.SwingUtilities;

/**
 * <p/>
 * Implementation of <CODE>ISession</CODE>.
 * see com.dalmetro.metalight.ISession
 */
public class Session extends AgentEntity implements ISession
{
     /**
      * refresh fills this only while it is still null, so once it is set, later responses never
      * replace it.
      */
     private UserPrivilege        privilege;
     /**
      * Stays 0 until the first successful refresh, because a primitive has no unset state.
      */
     private int                  timeout;
     private String               user;

     /**
      * Raw text read from the response; getReqChange takes the number before "-DAY" from it.
      */
     private String               reqChange;      
     private BoolYN               expires;
     private String               allowedChange;
     private String               cid;
     
    /**
     * Constructor.
     *
     * @param ne The network element the session belongs to.
     */
    public Session(MetaLightNE ne)
    {
        super(ne);
    }

    /**
     * Not implemented; does nothing.
     *
     * @param user     user name to use.
     * @param password password to use.
     */
    public void login(String user, String password)
    {}

    /**
     * Not implemented; does nothing.
     */
    public void logout()
    {}

    /**
     * Not implemented; does nothing.
     *
     * @param newPassword The new password to set.
     */
    public void changePassword(String newPassword)
    {}

    /**
     * Get the session's privilege.
     *
     * @return the <CODE>UserPrivilege</CODE>
     */
    public UserPrivilege getPrivilege()
    {
        return privilege;
    }

    /**
     * Get a string representation of the session's privilege.
     *
     * @return the string that represent the session's privilege.
     */
    public String getPrivilegeString()
    {
        // Throws NullPointerException until refresh has set a privilege.
        return privilege.toString();
    }

    /**
     * Get the logged in user name.
     *
     * @return the user name or <CODE>null</CODE> if not known.
     */
    public String getUID()
    {
        return user;
    }

    /**
     * Get the timeout parameter.
     *
     * @return time out in minutes.
     */
    public int getTimeOutMinutes()
    {
        return timeout;
    }

    /**
     * Get the time till password must be changed.
     *
     * @return amount of days or <CODE>null</CODE> if not supported.
     */
    public Integer getReqChange()
    {
        if(reqChange == null)
        {
            return null;
        }

        // If "-DAY" is absent, indexOf returns -1 and substring(0, -1) throws
        // StringIndexOutOfBoundsException.
        int index = reqChange.indexOf("-DAY");

        // For example, "30-DAY" gives index 2, then substring "30", then 30.
        return new Integer(Integer.parseInt(reqChange.substring(0, index)));
    }

    /**
     * Indicates if the password is expired.
     *
     * @return <CODE>BoolYN.Y</CODE> the password is expired.
     */
    public BoolYN isExpires()
    {
        if(expires == null)
        {
            return null;
        }

        return expires;
    }

    /**
     * Get the time limit for how frequently the user can change his password.
     *
     * @return amount of days or <CODE>null</CODE> if not supported.
     */
    public Integer getAllowedChange()
    {
        if(allowedChange == null)
        {
            return null;
        }

        // Parsed the same way as reqChange, so "7-DAY" gives 7, and text without "-DAY" throws.
        int index = allowedChange.indexOf("-DAY");

        return new Integer(Integer.parseInt(allowedChange.substring(0, index)));
    }

    /**
     * Get the connection ID parameter (TL1 'CID' message parameter).
     *
     * @return the CID or <CODE>null</CODE> if not supported.
     */
    public String getCID()
    {
        return cid;
    }
    
    
   /**
    * Refresh the entity (fetch entity parameters from the remote host).
    */
   public void refresh()
      {
      // On the event thread the method queues itself on the TL1 worker and returns, so the command
      // never runs twice and never runs on the event thread.
      if (SwingUtilities.isEventDispatchThread())
         {
         ne.getMetaLightPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable()
         {
            public void run()
               {
               refresh();
               }
         });
         return;
      }

      MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.USER);

      try
         {
         // The command runs on this worker thread. Only the field updates below are handed to the
         // event thread.
         TL1Response resp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
     
         final CLine[] lines = resp.getLines();
     
         // invokeAndWait makes this thread wait until the fields are written, so the expiry check
         // below sees the new values. An empty response makes lines[0] throw inside the runnable.
         // That error, like a failed command, reaches the catch block and ExcHandler.
         SwingUtilities.invokeAndWait(new Runnable() {
                   public void run() {
                       UserPrivilege tempPrivilege;
                       if (privilege == null)
                          {
                          tempPrivilege = (UserPrivilege) lines[0].getPropertyValue(SecurityProperty.PRIVILEGE);
                          if (privilege != tempPrivilege)
                          {
                              privilege = tempPrivilege;
                    
                              entityChanged = true;
                          }
                          }
                       // The cast unboxes, so a missing timeout value throws NullPointerException
                       // inside the runnable.
                       int tempTimeout = (Integer) lines[0].getPropertyValue(SecurityProperty.TIMEOUT_SECU);
                       if (timeout != tempTimeout)
                          {
                          timeout = tempTimeout;
               
                          entityChanged = true;
                          }
                       String tempUser = (String) lines[0].getPropertyValue(SecurityProperty.UID);
                       // isEqual is used because either value may be null. A user that appears or
                       // disappears still counts as a change.
                       if (!isEqual(user, tempUser))
                          {
                          user = tempUser;
               
                          entityChanged = true;
                          }
                       
                       String tempReqChange = (String) lines[0].getPropertyValue(SecurityProperty.APAGE_SECU);
                       if(!isEqual(reqChange, tempReqChange))
                          {
                          reqChange = tempReqChange;
                    
                          entityChanged = true;
                          }
                       BoolYN tempExpires = (BoolYN) lines[0].getPropertyValue(SecurityProperty.EXP_SECU);
                       if(!isEqual(tempExpires, expires))
                          {
                          expires = tempExpires;
                
                          entityChanged = true;
                          }
                       
                       String tempAllowedChange = (String) lines[0].getPropertyValue(SecurityProperty.APFLIP_SECU);
                       if(!isEqual(tempAllowedChange, allowedChange))
                          {
                          allowedChange = tempAllowedChange;
                      
                          entityChanged = true;
                          }
                       String tempCid = (String) lines[0].getPropertyValue(SecurityProperty.CID);
                       if(!isEqual(tempCid, cid))
                          {
                          cid = tempCid;
                      
                          entityChanged = true;
                          }
                       // Called once, after all fields are compared, with entityChanged set if any
                       // value differed.
                       manageEvents();
                       }
                  });
         }
         catch (Exception exc)
         {
             new ExcHandler().handle(exc);
         }
         // check if password expired
         if ((isExpires() != null) && (isExpires().booleanValue()))
         {
           // An attached element gets the ATTACH messages and disconnectConnectionManager. Any
           // other element is treated as a peer and gets the PEER messages and
           // disconnectPeerConnectionManager.
           if (getMetaLightNE().isAttached())
           {
             MessageDialog.showNotificationDialog(GlobalResources.getComTopFrame(),
                                                  LoginStatus.ATTACH_USER_EXPIRED.getMessage());
             MessageDialog.showToolTip(LoginStatus.ATTACH_USER_EXPIRED.getMessage(),
                                       (VersionNetworkElement)ne.getPair().getNetworkElement());
             MessageDialog.showStatus(LoginStatus.ATTACH_USER_EXPIRED,
                                      (VersionNetworkElement)ne.getPair().getNetworkElement());
             ne.getPair().getNetworkElement().disconnectConnectionManager();
           }
           else
           {
             MessageDialog.showNotificationDialog(GlobalResources.getComTopFrame(),
                                                  LoginStatus.PEER_USER_EXPIRED.getMessage());
             MessageDialog.showToolTip(LoginStatus.PEER_USER_EXPIRED.getMessage(),
                                       (VersionNetworkElement)ne.getPair().getNetworkElement());
             MessageDialog.showStatus(LoginStatus.PEER_USER_EXPIRED,
                                      (VersionNetworkElement)ne.getPair().getNetworkElement());
             ne.getPair().getNetworkElement().disconnectPeerConnectionManager();
           }
       }
   }
   
   /**
    * Null-safe equality: two nulls are equal, and null against a non-null value is not.
    */
   private boolean isEqual(Object obj1, Object obj2)
      {
      if (obj1 == null)
         return obj2 == null;
      return obj1.equals(obj2);
   }
   
   /**
    * True only when the CID contains "CPE" anywhere, matched by case; a null CID gives false.
    */
   public boolean isCPEConnection()
   {      
      if(cid!=null)
         return cid.indexOf("CPE")==-1 ? false : true;
      
      return false;
   }

   /**
    * This getter and every getter after it returns null, so callers must expect null.
    */
   public SessionPrivilegeInstance getSessionPrivilege()
   {
      return null;
   }

   public AuthenticationSource getAuthSrc()
   {
      return null;
   }

   public String getLastLoginTime()
   {
      return null;
   }

   public String getLastLoginFrom()
   {
      return null;
   }

   public Integer getUnSuccessfulLogins()
   {
      return null;
   }

   public String getNewPrivilege()
   {
      return null;
   }
}
