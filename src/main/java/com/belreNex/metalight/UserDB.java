/*
 * Mirrors a network element's security database in memory: users keyed by UID, login sessions
 * (channels) keyed by CID plus UID, and user profiles keyed by CAP aid, along with default
 * password and lockout attributes. Each refresh runs its TL1 retrieve command off the Swing event
 * thread, then merges the response into the maps on the event thread through invokeAndWait. The
 * merge adds new entries, updates or drops old ones, and fires change events through manageEvents.
 * Autonomous USER and session reports from the same TID start these refreshes. Edits are recorded
 * through addSetCall and sent as TL1 update commands, and long profile include/exclude lists are
 * split over several commands.
 */
package com.belreNex.metalight;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Autonomous;
import com.dalmetro.formatter.TL1Command;
import com.dalmetro.formatter.TL1Response;
import com.dalmetro.metalight.IUserDB;
import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.metalight.event.AgentChangeListener;
import com.dalmetro.mlenum.AutonomousReport;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.ErrorCode;
import com.dalmetro.mlenum.PswdCmplx;
import com.dalmetro.mlenum.UserPrivilege;
import com.dalmetro.pcgui.ExcHandler;
import com.dalmetro.tl1.AutonomousClient;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.util.Tl1CommandBuilder;
import com.dalmetro.version.SupportItem;
import com.belreNex.formatter.Property;
import com.belreNex.formatter.properties.LogProperty;
import com.belreNex.formatter.properties.SecurityProperty;
import com.belreNex.mlenum.UserStatus;
import com.belreNex.util.InternalSoftwareException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import javax.swing.SwingUtilities;

/**
 * Registers itself with the autonomous dispatcher in the constructor and removes itself in
 * destroy. It also listens to each User added through addUser, so that agentChanged receives their
 * events.
 */
public class UserDB extends ConfigurableAgentEntity implements AgentChangeListener,
                                                               AutonomousClient,
                                                               IUserDB
{
    /**
     * Reported by getMaxUsers as the user limit.
     */
    private int                             USERS_100            = 100;
    /**
     * MAX_CAPS bounds the profile aids that getFreeUserProfileAid tries, CAP-1 through CAP-5.
     */
    public static final int                 MAX_CHANNELS = 20, MAX_CAPS=5;
    /**
     * CAP_NAME is the prefix joined to a number to build profile aids such as "CAP-3".
     */
    public static final String              ADMIN_UID      = "admin",
                                            CAP_NAME = "CAP-";
    /**
     * Upper bound on the length of one profile update command; fillUserProfilesForSend splits
     * include/exclude values to keep each command within it.
     */
    public static final int                 COMMAND_MAX_LENGTH = 2000;
    /**
     * Used as a literal separator by contains, lastIndexOf, indexOf and StringTokenizer, never as
     * a regular expression.
     */
    public static final String              COMMAND_VALUE_REGEX = "&";
    

    /**
     * Keyed by UID; destroy clears this map and sets it to null.
     */
    private Map<String, User>               uidToUser    = new HashMap<String, User>();
    /**
     * Keyed by CID and UID joined with no separator, so cid "C1" and uid "u1" give the key "C1u1";
     * lookups in logoutChannel and doRefreshStatus build the key the same way.
     */
    private Map<String, Channel>            cidToChannel = new HashMap<String, Channel>();
    /**
     * Cleared and rebuilt from scratch on every refreshUsersProfiles, so UsersProfiles objects
     * held from an earlier refresh are no longer in the map afterward.
     */
    private Map<String, UsersProfiles>      usersProfilesMap = new HashMap<String, UsersProfiles>();

    /**
     * Static, so it is shared by all instances and replaced with a fresh map each time a
     * constructor calls init.
     */
    private static Map<Property, String>    properties;
    
    /**
     * These stay null until a setter or a refresh fills them; the getters then report 0,
     * "00-00-00" or false in their place.
     */
    private Integer                         default_pass_age, default_pass_flip, maxinv;
    private String                          duration;
    private BoolYN                          pass_complex;
    
    
    /**
     * The dispatcher registration made here lets notifyNewAutonomous and accept receive reports;
     * destroy undoes it.
     */
    public UserDB(MetaLightNE ne)
    {
        super(null, ne);
        init();
        getMetaLightNE().getInterface().getAutonomousDispatcher().addClient(this);
    }
    
    
    /**
     * Reports whose SID differs from this element's TID are ignored. A USER report reloads users
     * and then sessions. An EVT_SESSION report first refreshes the session's permissions, then
     * reloads users only if RTRV-USER-SECU is now permitted.
     */
    public void notifyNewAutonomous(TL1Autonomous msg)
    {
        if(!msg.getSid().equals(getMetaLightNE().getTID()))
        {
            return;
        }
        if(msg.getReport() == AutonomousReport.USER)
        {
            refresh();
            doRefreshStatus();
        }
        else if(msg.getReport() == AutonomousReport.SECU)
        {
            // SECU reports need no handling here
        }
        else if (msg.getReport() == AutonomousReport.EVT_SESSION)
        {
            getMetaLightNE().getSession().refresh();

            // The command text is built only to ask the session whether it may be run.
            String cm = Tl1CommandBuilder.getCommand(CommandVerb.RTRV,
                                                     CommandModifier.USER,
                                                     CommandModifier.SECU);
            if (getMetaLightNE().getSession().isCommandPermitted(cm))
                refresh();            
        }
    }
    
    
    /**
     * Filters reports before delivery. It returns true only for USER or EVT_SESSION reports from
     * this TID whose DBCHG command is present and does not contain LOGOUT in any case. For
     * example, a command of "logout" becomes "LOGOUT" and is rejected, and a null command is also
     * rejected.
     */
    public boolean accept(TL1Autonomous msg)
    {
        if(!msg.getSid().equals(getMetaLightNE().getTID()))
        {
            return false;
        }
        if(msg.getReport() == AutonomousReport.USER || msg.getReport() == AutonomousReport.EVT_SESSION)
        {
            
            String cmd = (String) msg.getLine().getPropertyValue(LogProperty.DBCHG_COMMAND);
            
            if (cmd != null && cmd.toUpperCase().indexOf("LOGOUT") < 0)
            {
                // Logout changes are not accepted.
                return true;
            }
            else
            {
                return false;
            }
        }
        else
        {
            return false;
        }       
    }
    
    
    void handleDBCHG(TL1Autonomous msg)
    {
        refresh();
    }
    
    
    /**
     * RTRV-DFLT-SECU is used when the element supports SECURITY, otherwise RTRV-USER-SECU. refresh
     * checks permission against this command and then runs the inherited refresh.
     */
    protected MetaLightCommand getRefreshCommand()
    {
        MetaLightCommand cmd;
        if(getMetaLightNE().isSupported(SupportItem.SECURITY))
        {
           cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.DFLT, CommandModifier.SECU);
        }
        else
        {
            cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.USER, CommandModifier.SECU);            
        }
        return cmd;
    }
    

    /**
     * Carries the default password and lockout attributes that the setters below record.
     */
    protected MetaLightCommand getUpdateCommand()
    {
        MetaLightCommand cmd = new MetaLightCommand(CommandVerb.SET, CommandModifier.ATTR, CommandModifier.SECUDFLT);

        return cmd;
    }

    
    /**
     * The field names mapped here are the same strings the setters pass to addSetCall, so a setter
     * and its property stay linked only while the two spellings match.
     */
    void init()
    {
        properties = new HashMap<Property,String>();
        try
        {
            associatePropertyToField(properties, SecurityProperty.PAGE_SECU, "default_pass_age");
            associatePropertyToField(properties, SecurityProperty.PFLIP_SECU, "default_pass_flip");
            associatePropertyToField(properties, SecurityProperty.MAXINV, "maxinv");
            associatePropertyToField(properties, SecurityProperty.DURAL, "duration");
            associatePropertyToField(properties, SecurityProperty.CMPLX, "pass_complex");
        }
        catch(NoSuchFieldException exc)
        {
            throw new InternalSoftwareException("One of the UserDb fields not found");
        }
    }
    
    
    /**
     * Only stores the pair in the map; the throws clause is kept so init can catch
     * NoSuchFieldException.
     */
    void associatePropertyToField(Map<Property,String> map, Property prop, String fieldName) throws NoSuchFieldException
    {
        map.put(prop, fieldName);
    }

    /**
     * Returns 0 rather than null while no value has been set or retrieved.
     */
    public Integer getDeafultPasswordAging()
    {
        return (default_pass_age != null ? default_pass_age : new Integer(0));
    }

    public void setDeafultPasswordAging(Integer default_pass_age)
    {
        this.default_pass_age = default_pass_age;
        // Records the change under the field name mapped to PAGE_SECU in init, so the next update
        // command can carry it.
        addSetCall("default_pass_age", default_pass_age);
    }

    public Integer getDeafultPasswordFlip()
    {
        return (default_pass_flip    != null ? default_pass_flip : new Integer(0));
    }

    public void setDeafultPasswordFlip(Integer default_pass_flip)
    {
        this.default_pass_flip = default_pass_flip;
        addSetCall("default_pass_flip", default_pass_flip);
    }

    public Integer getMaxInvalid()
    {
        return (maxinv   != null ? maxinv : new Integer(0));
    }

    public void setMaxInvalid(Integer maxinv)
    {
        this.maxinv = maxinv;
        addSetCall("maxinv", maxinv);
    }

    /**
     * Falls back to "00-00-00" when nothing has been set.
     */
    public String getDuration()
    {
        return (duration != null ? duration : "00-00-00");
    }

    /**
     * Joins the numbers without zero padding, so hour 1, min 5, sec 9 gives "1-5-9" rather than
     * the two-digit form of the default.
     */
    public void setDuration(int hour, int min, int sec)
    {
        duration = hour+"-"+min+"-"+sec;
        addSetCall("duration", duration);
    }

    public void setDuration(String duration)
    {
        this.duration    = duration;
        addSetCall("duration", duration);
    }
    
    /**
     * A missing value reads as false.
     */
    public Boolean getPasswordComplex()
    {
        return (pass_complex == null ? Boolean.FALSE : pass_complex.toBoolean());
    }

    public void setPasswordComplex(boolean pass_complex)
    {
        // Stored as BoolYN; the same converted value is passed to addSetCall.
        this.pass_complex = BoolYN.valueOf(pass_complex);
        addSetCall("pass_complex", BoolYN.valueOf(pass_complex));
    }

    
    public User getUser(String name)
    {
        return uidToUser.get(name);
    }

    /**
     * Matches privilege strings exactly with equals, case included. A null privilege gives an
     * empty list rather than matching users that have no privilege.
     */
    public List<User> getUsersByPrivilege(String privilege)
    {
        List<User> list = new ArrayList<User>();
        if(privilege != null)
        {
            for(User user : uidToUser.values())
            {
                if(privilege.equals(user.getUserPrivilege()))
                {
                    list.add(user);
                }
            }
        }
        return list;
    }

    
    public boolean isUserExists(String user)
    {
        if(uidToUser.get(user) != null)
        {
            return true;
        }
        return false;
    }
    
    public Channel getChannel(String name)
    {
        return cidToChannel.get(name);
    }

    
    public Map<Property, String> getProperties()
    {
        return properties;
    }
    
    
    /**
     * Returns a snapshot array, so later map changes do not affect it; after destroy nulls the map
     * it returns an empty array.
     */
    public User[] getAllUserDetails()
    {
        if(uidToUser!=null)
        {
            User[] users = new User[uidToUser.size()];
            uidToUser.values().toArray(users);
            return users;
        }
        User[] users = new User[0]; 
        return users;
    }

    
     public Channel[] getAllChannelDetails()
     {
         Channel[] channels = new Channel[cidToChannel.size()];
         cidToChannel.values().toArray(channels);
         return channels;
     }
     
    public UsersProfiles[] getAllUserProfiles()
    {
        if(usersProfilesMap!=null)
        {
            UsersProfiles[] usersProfiles = new UsersProfiles[usersProfilesMap.size()];
            usersProfilesMap.values().toArray(usersProfiles);
            return usersProfiles;
        }
        UsersProfiles[] usersProfiles = new UsersProfiles[0]; 
        return usersProfiles;
    }
    
    public List<UsersProfiles> getAllUserProfilesAsList()
    {
        if(usersProfilesMap!=null)
        {
          return new ArrayList<UsersProfiles> (usersProfilesMap.values()); 
        }
        
        return new ArrayList<UsersProfiles>(); 
    }
    
    /**
     * Tries CAP-1 up to CAP-MAX_CAPS in order and returns the first aid not in the profile map.
     * For example, with CAP-1 and CAP-2 present it returns "CAP-3"; with all five taken it returns
     * null.
     */
    public String getFreeUserProfileAid() {
    	String aid=null;
    	for(int i=1;i<=getMaxUsersProfiles();i++) {
    		 aid=CAP_NAME+i;
	        if(!usersProfilesMap.containsKey(aid)) {
	        	return aid;
	        }
    	}
    	return null;
    }
    
    /**
     * Reloads users and, when USER_CAP support is present, profiles, then fires a change event. If
     * called on the event thread, both refreshes only queue work, so the event fires before the
     * new data arrives. Returns true in every case.
     */
    public boolean refreshAllCommands()
    {
        refresh();
        if(ne.getIProductSupport().isSupported(SupportItem.USER_PROFILE_CAP))
        {
        	refreshUsersProfiles();
        }
        entityChanged = true;
        super.manageEvents();
        return true;
    }
    
    
    /**
     * Runs in this order: it leaves the event thread, checks permission for the default-attribute
     * command, runs the inherited refresh, retrieves all users, merges them on the event thread,
     * then reloads sessions. Any permission check that fails ends the call with no error.
     */
    public void refresh()
    {
        // TL1 commands are not executed on the event dispatch thread
        if(SwingUtilities.isEventDispatchThread())
        {
            // Re-enters this method on the TL1 worker thread, where the event-thread test is
            // false, so the blocking TL1 calls below never run on the GUI thread.
            getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater (new Runnable()
            {
                public void run()
                {
                    refresh();
                }
            });
            return;
        }
        String cm = getRefreshCommand().createTL1Command().toString();     
        if (! getMetaLightNE().getSession().isCommandPermitted(cm))
            return;
        
        // Runs after the permission check, so the default attributes are only fetched when the
        // refresh command is allowed.
        super.refresh();
        
        MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.USER, CommandModifier.SECU);
        try
        {
            final TL1Response resp;
            if(getMetaLightNE() == null || getMetaLightNE().getInterface() == null)
                return;
            cm = cmd.createTL1Command().toString();            
            if (!getMetaLightNE().getSession().isCommandPermitted(cm))
                return;
            
            // Blocks this worker thread until the element answers; a failure lands in the catch
            // below and is passed to ExcHandler.
            resp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
            // invokeAndWait makes the map changes and listener events happen on the event thread,
            // and waits so that doRefreshStatus starts only after the merge is done. An exception
            // inside run reaches the catch below.
            SwingUtilities.invokeAndWait (new Runnable()
            {
                public void run()
                {
                    Map<String, User> map = new HashMap<String, User>();
                    // Walks the response lines from last to first. Users not yet known are created
                    // already enabled and added without a change listener; known users keep their
                    // object and only have properties applied.
                    for (int i=resp.getLines().length; i-- > 0;)
                    {
                        String uid = (String)resp.getLines()[i].getPropertyValue(SecurityProperty.UID);
                        User user = uidToUser.get(uid);
                        if (user == null)
                        {
                            user = new User(uid, getMetaLightNE());
                            user.updateEnabledState(true);
                            uidToUser.put(uid, user);
                            entityChanged = true;
                        }
                        // applyProperties reports whether any field changed, and only then are
                        // that user's listeners notified.
                        if(resp.getLines()[i].applyProperties(user, user.getProperties()))
                        {
                            user.entityChanged=true;
                            user.manageEvents();
                        }
                        map.put(user.getUID(), user);
                    }
                    // Copies the keys to an array first so entries can be removed while looping.
                    // For example, a local {a, b} and a response holding only a leaves b removed
                    // and entityChanged set.
                    Object[] keys = uidToUser.keySet().toArray();
                    for (int i=0; i<keys.length; i++)
                    {
                        Object key = keys[i]; 
                        if (map.get(key) == null)
                        {
                            uidToUser.remove(key);
                            entityChanged = true;
                        }
                    }
                    manageEvents();
                }
            });
        }
        catch(Exception exc)
        {
            (new ExcHandler()).handle(exc);
        }
        // Also reached after a failure caught above, but not after the early returns in the try
        // block.
        doRefreshStatus();
        // If the entity is not marked as refreshed, the session's permissions are reloaded.
        if(getMetaLightNE()!=null && !isEntityRefreshed())
        {
            getMetaLightNE().getSession().refresh();
        }
    }
    
    /**
     * Works like refresh, but without a permission check, and any exception, including one from
     * the merge, is dropped silently.
     */
    public void refreshUsersProfiles()
    {
        // TL1 commands are not executed on the event dispatch thread
        if(SwingUtilities.isEventDispatchThread())
        {
            getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater (new Runnable()
            {
                public void run()
                {
                    refreshUsersProfiles();
                }
            });
            return;
        }
        try
        {
            final TL1Response resp;
            MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.CAP, CommandModifier.SECU);
            if(getMetaLightNE() == null || getMetaLightNE().getInterface() == null)
                return;
            resp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
            SwingUtilities.invokeAndWait (new Runnable()
            {
                public void run()
                {
                	// The earlier count matters only when no per-line change is seen. For example,
                	// 2 profiles before and a response with 0 lines still sets entityChanged
                	// through the count comparison.
                	int usersProfilesNum=usersProfilesMap.size();
                	usersProfilesMap.clear();
                    // Every line creates a new UsersProfiles, and every line sets entityChanged,
                    // so any non-empty response fires an event.
                    for (int i=resp.getLines().length; i-- > 0;)
                    {
                        String capAid = (String)resp.getLines()[i].getPropertyValue(SecurityProperty.CAPAID);
                        UsersProfiles userProfile = new UsersProfiles(capAid,getMetaLightNE());
                        usersProfilesMap.put(capAid, userProfile);
                        entityChanged = true;
                        if(resp.getLines()[i].applyProperties(userProfile, userProfile.getProperties()))
                        {
                            userProfile.entityChanged=true;
                            userProfile.manageEvents();
                        }

                    }
                    if(usersProfilesNum!=resp.getLines().length) {
                    	entityChanged = true;
                    }
                    	
                    manageEvents();
                }
            });
        }
        catch(Exception exc) { }
    }
   
   
    /**
     * Does nothing unless the element supports USER_CHANNEL. The STATUS response's first line
     * carries '&'-joined CID and UID lists plus one time value, which is given to every new
     * channel.
     */
    public void doRefreshStatus()
    {
        if(!getMetaLightNE().isSupported(SupportItem.USER_CHANNEL))
        {
            return;
        }
        
        MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.STATUS);     
        try
        {
            final TL1Response resp;
            if(getMetaLightNE() == null || getMetaLightNE().getInterface() == null)
                return;
            
            String cm = cmd.createTL1Command().toString();            
            if (! getMetaLightNE().getSession().isCommandPermitted(cm))
                return;
            
            resp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
            SwingUtilities.invokeAndWait (new Runnable()
            {
                public void run()
                {
                    Map<String, Channel> map = new HashMap<String, Channel>();
                    int listSize=0;
                    // Only the first line is read; if the response has no lines, the error is
                    // raised inside run and reaches the ExcHandler catch.
                    String cidList = (String)resp.getLines()[0].getPropertyValue(SecurityProperty.SESSION_CID);
                    
                    // One session per '&'-separated entry
                    if (!"".equals(cidList))
                        listSize = 1;
                    
                    // The session count is one plus the number of '&' characters, for a non-empty
                    // list. For example, "A&B&C" gives 3 and "" gives 0.
                    for (int i = 0; i < cidList.length(); i ++)
                    {
                        if (cidList.charAt(i) == '&')
                            listSize ++;
                    }
                    
                    if (listSize != 0)
                    {
                        StringTokenizer cids = new StringTokenizer(cidList, "&");
                        String uidList = (String)resp.getLines()[0].getPropertyValue(SecurityProperty.SESSION_UID);
                        StringTokenizer uids = new StringTokenizer(uidList, "&");
                        String time = (String)resp.getLines()[0].getPropertyValue(SecurityProperty.SESSION_TIME);
                        
                        // CIDs and UIDs are paired by position: the i-th CID token goes with the
                        // i-th UID token.
                        for (int i=listSize; i-- > 0;)
                        {
                            String cid = cids.nextToken();
                            
                            // If the UID list has fewer tokens than the count, run returns at
                            // once. That skips the stale-channel removal and manageEvents for this
                            // refresh.
                            if (uids.hasMoreTokens())
                            {
                                String uid = uids.nextToken();
                                // A channel seen before keeps the time it was created with; only
                                // new channels take the current time value.
                                Channel channel = cidToChannel.get(cid + uid);
                                if (channel == null)
                                {
                                    channel = new Channel(cid, uid, time, getMetaLightNE());
                                    channel.updateEnabledState(true);
                                    cidToChannel.put(cid + uid, channel);
                                    entityChanged = true;
                                }
                                // Every listed channel fires its events on each refresh, whether
                                // or not anything changed.
                                channel.entityChanged = true;
                                channel.manageEvents();
                                map.put(channel.getCID() + channel.getUID(), channel);
                            }
                            else
                            {
                                return;
                            }
                        }
                    }
                    // Channels missing from this response are dropped, using the same key-array
                    // copy as the user merge.
                    Object[] keys = cidToChannel.keySet().toArray();
                    for (int i=0; i<keys.length; i++)
                    {
                        Object key = keys[i]; 
                        if (map.get(key) == null)
                        {
                            cidToChannel.remove(key);
                            entityChanged = true;
                        }
                    }
                    manageEvents();
                }
            });
        }
        catch(Exception exc)
        {
            (new ExcHandler()).handle(exc);
            return;
        }
    }
    
    
    /**
     * Creates the User locally if the UID is unknown, records PID, timeout and privilege, then
     * sends them. The privilege is wrapped in double quotes, so p = admin is sent as the value
     * "admin" with quote characters included.
     */
    public void updateUser(String uid, String pid, String p, Integer timeout)
    {
        User user = uidToUser.get(uid);
        if(user == null)
        {
            user = new User(uid, getMetaLightNE());
        }
        user.setPID(pid);
        user.setTimeout(timeout);
        user.setPrivilege("\"" + p + "\"");
        try
        {
            user.updateAgent();
        }
        finally
        {
            // Runs even when updateAgent throws. The user enters the map only if it reports itself
            // enabled, and addUser ignores a UID already present.
            if(user.isEnabled())
            {
                addUser(user);
            }
        }
    }
    
    
    /**
     * Removes the user locally and fires events even when the DLT command fails, because of the
     * finally block; the failure still propagates afterward. removeUser fires one event, and the
     * lines after it fire another.
     */
    public void deleteUser(String uid)
    {
        User user = uidToUser.get(uid);
        if(user != null)
        {
            try
            {
                user.delete();                                                                
            }
            finally
            {
                removeUser(uid);
                entityChanged = true;
                super.manageEvents();
            }
        }
    }
    
    
    /**
     * Unknown UIDs are ignored; User.logout sends CANC-USER-SECU and then refreshes that user.
     */
    public void logoutUser(String uid)
    {
        User user = uidToUser.get(uid);
        if(user != null)
        {
            user.logout();
        }
    }
    
    
    /**
     * Sends ALW only when the status is INHIBITED or LOCKED; any other status, including null, is
     * left alone.
     */
    public void unlockUser(String uid)
    {
        User user = uidToUser.get(uid);
        if(user != null && (user.getUserStatus() == UserStatus.INHIBITED ||
                            user.getUserStatus() == UserStatus.LOCKED ))
        {
            user.unlock();                                      
        }
    }
    
    
    /**
     * The inverse of unlockUser: INH is sent for any status other than INHIBITED or LOCKED,
     * including null.
     */
    public void lockUser(String uid)
    {
        User user = uidToUser.get(uid);
        if(user != null && (user.getUserStatus() != UserStatus.INHIBITED &&
                            user.getUserStatus() != UserStatus.LOCKED ))
        {
            user.lock();                                        
        }
    }
    
    
    public String toString()
    {
        User[] users = getAllUserDetails();
        StringBuffer ret = new StringBuffer("UserDB (").append(users.length).append(" users):\n");
        for(int i = 0; i < users.length; i ++)
        {
            ret.append("\t").append(users[i]).append("\n");
        }
        return ret.toString();
    }
    
    
    private void addUser(User user)
    {
        addUser(user, true);
    }
    
    
    /**
     * A UID already present is left untouched, with no listener added and no event fired. A new
     * user gets this object as listener so its changes reach agentChanged.
     */
    private void addUser(User user, boolean dispatchEvent)
    {
        if(uidToUser.get(user.getUID()) == null)
        {
            user.addAgentChangeListener(this);
            uidToUser.put(user.getUID(), user);
            if(dispatchEvent)
            {
                entityChanged = true;
                super.manageEvents();
            }
        }
    }
    
    
    private void removeUser(String uid)
    {
        removeUser(uid, true);
    }
    
    
    /**
     * Detaches the listener before removal so the removed User no longer calls agentChanged.
     */
    private void removeUser(String uid, boolean dispatchEvent)
    {
        User user;
        if((user = uidToUser.get(uid)) != null)
        {
            user.removeAgentChangeListener(this);
            uidToUser.remove(uid);
            if(dispatchEvent)
            {
                entityChanged = true;
                super.manageEvents();
            }
        }
    }


    /**
     * The cast holds because this object is registered only on User instances by addUser. A user
     * that has become disabled, as User.refresh does on an IENE error, is removed; any other
     * change is passed on as a change event.
     */
    public void agentChanged(AgentChangeEvent e)
    {
        if(!((User)e.getEntity()).isEnabled())
        {
            removeUser(((User)e.getEntity()).getUID());
        }
        else
        {
            entityChanged = true;
            super.manageEvents();
        }
    }


    /**
     * Unregisters from the dispatcher when the interface chain is present, destroys each user,
     * then clears the user and channel maps and sets them to null.
     */
    public void destroy()
    {
        if(getMetaLightNE() != null && getMetaLightNE().getInterface() != null &&
                getMetaLightNE().getInterface().getAutonomousDispatcher() != null)
        {
            getMetaLightNE().getInterface().getAutonomousDispatcher().deleteClient(this);
        }
        User[] users = getAllUserDetails();
        for(int i = 0; i < users.length; i ++)
        {
            users[i].destroy();
        }
        if(uidToUser != null)
        {
            uidToUser.clear();
        }
        if(cidToChannel != null)
        {
            cidToChannel.clear();
        }
        uidToUser = null;
        cidToChannel = null;
        super.destroy();
    }


    /**
     * Builds the same CID plus UID key used by doRefreshStatus; unknown pairs are ignored.
     */
    public void logoutChannel(String cid, String uid, boolean refresh)
    {
        Channel channel = cidToChannel.get(cid + uid);
        if(channel != null)
        {
            channel.logout(refresh);
        }
    }
    
    
    public int getMaxUsers()
    {
        return(USERS_100);
    }
    
    /**
     * Matches the range of aids tried by getFreeUserProfileAid.
     */
    public int getMaxUsersProfiles()
    {
        return(MAX_CAPS);
    }
    

    /**
     * Represents a user belonging to a specific network element.
     */
    public static class User extends EnabledAgentEntity
    {
        /**
         * DEFAULT_TIMEOUT is the initial value of each user's timeout field.
         */
        public static final Integer DEFAULT_TIMEOUT = new Integer(30),
                                    MAX_TIMEOUT = new Integer(99),
                                    MIN_TIMEOUT = new Integer(5),
                                    NO_TIMEOUT = new Integer(0);

        /**
         * Shared by all users and built on the first getProperties call.
         */
        private static Map<Property, String> secu_properties, rept_prop, secu_rept_prop;
        

        /**
         * Maps each SecurityProperty in the response to the User field it fills; the same field
         * names are used by the setters' addSetCall calls.
         */
        private void initSecuProperties()
        {
            try
            {
                secu_properties = new HashMap<Property, String>();

                associateProperty(secu_properties, SecurityProperty.UID, "uid");
                associateProperty(secu_properties, SecurityProperty.PID_SECU, "pid");
                associateProperty(secu_properties, SecurityProperty.ED_PIDCHECK, "edit_pidcheck");
                associateProperty(secu_properties, SecurityProperty.PRIVILEGE_SECU, "privilege");
                associateProperty(secu_properties, SecurityProperty.ED_PRIVILEGE_SECU, "edit_privilege");
                associateProperty(secu_properties, SecurityProperty.LOGGED_SECU, "isLoggedIn");
                associateProperty(secu_properties, SecurityProperty.TIMEOUT_SECU, "timeout");
                associateProperty(secu_properties, SecurityProperty.EXP_SECU, "expired");
                associateProperty(secu_properties, SecurityProperty.APAGE_SECU, "a_pass_age");
                associateProperty(secu_properties, SecurityProperty.APFLIP_SECU, "a_pass_flip");
                associateProperty(secu_properties, SecurityProperty.STATUS_SECU, "status");
            }
            catch(NoSuchFieldException exc)
            {
                throw new InternalSoftwareException("One of the User fields not found");
            }
            rept_prop = new HashMap<Property, String>();
            secu_rept_prop = new HashMap<Property, String>();
            try
            {
                associateProperty(rept_prop, SecurityProperty.UID, "uid");
                associateProperty(secu_rept_prop, SecurityProperty.UID, "uid");
            }
            catch (NoSuchFieldException exc)
            {
                throw new InternalSoftwareException("One of the User fields not found");
            }
        }
        
        
        private static void associateProperty(Map<Property,String> map, Property prop, String fieldName) throws NoSuchFieldException
        {
            map.put(prop, fieldName);
        }
                      

        /**
         * uid_key is fixed at construction and used as the map key and the UID parameter of every
         * command, while uid is a separate field mapped to SecurityProperty.UID.
         */
        private String                      uid_key, uid, pid, edit_pidcheck, privilege, edit_privilege;
        private Integer                     timeout = DEFAULT_TIMEOUT;
        private BoolYN                      isLoggedIn, expired;
        private String                      a_pass_age, a_pass_flip;
        private UserStatus                  status;
                

        /**
         * Private, so Users are created only inside UserDB, by refresh or updateUser.
         */
        private User(String uid, MetaLightNE ne)
        {
            super(null, ne);
            this.uid   = uid;
            uid_key = uid;
        }

        
        /**
         * Returns uid_key, not uid, so it matches the key under which the user is stored in
         * uidToUser.
         */
        public String getUID()
        {
            return(uid_key);
        }
        
        
        private String getPID()
        {
            return(pid);
        }

        
        /**
         * A user not yet enabled records only pid, which goes into the ENT command. An enabled
         * user also records edit_pidcheck with the same value, which goes into the ED command.
         */
        public void setPID(String pid)
        {
            if(!isEnabled())
            {
                addSetCall("pid", pid);
            }
            else
            {
                addSetCall("pid", pid);
                addSetCall("edit_pidcheck", pid);
            }
        }
        
        
        /** @deprecated */
        @Deprecated
        public UserPrivilege getPrivilege()
        {
            // Returns null in every case; the privilege text is available from getUserPrivilege.
            return null;
        }
        
        
        public String getUserPrivilege()
        {
            return privilege;
        }
        
        
        /**
         * The enabled state picks the field: privilege for a new user's ENT command,
         * edit_privilege for an existing user's ED command.
         */
        public void setPrivilege(String p)
        {
            if(!isEnabled())
            {
                addSetCall("privilege", p);
            }
            else
            {
                addSetCall("edit_privilege", p);
            }
        }
        

        /**
         * Null when the logged-in flag has not been retrieved.
         */
        public Boolean getLoggedIn()
        {
            return (isLoggedIn == null ? null : isLoggedIn.toBoolean());
        }
                

        public Integer getTimeOut()
        {
            return timeout;
        }


        /**
         * Only records the new value; the local timeout field is not assigned here.
         */
        public void setTimeout(Integer timeout)
        {
            addSetCall("timeout", timeout);
        }
        
        
        public UserStatus getUserStatus()
        {
            return (status == null ? null : status);
        }


        public Boolean getPasswordStatus()
        {
            return (expired == null ? null : expired.toBoolean());
        }


        /**
         * Parses the number before "-DAY", so "30-DAY" gives 30. It returns null without that
         * suffix and throws NumberFormatException if the prefix is not an integer.
         */
        public Integer getPasswordAging()
        {
            if (a_pass_age == null)
                return null;
            int index = a_pass_age.indexOf("-DAY");
            if (index == -1)
                return null;
            return new Integer(a_pass_age.substring(0, index));
        }
        

        /**
         * Same parsing as getPasswordAging, applied to the retrieved password flip value.
         */
        public Integer getPasswordFlip()
        {
            if (a_pass_flip == null)
                return null;
            int index = a_pass_flip.indexOf("-DAY");
            if (index == -1)
                return null;
            return new Integer(a_pass_flip.substring(0, index));
        }
        
        
        /**
         * Builds the static maps lazily on first use, shared by every User.
         */
        public Map<Property, String> getProperties()
        {
            if (secu_properties == null)
                initSecuProperties();
            return secu_properties;
        }
        
        
        /**
         * Retrieves only this user, addressed by uid_key.
         */
        public MetaLightCommand getRefreshCommand()
        {
            MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.USER, CommandModifier.SECU);
            cmd.setProperty(SecurityProperty.UID, uid_key);
            return cmd;
        }
        
        
        /**
         * ED edits a user the element already has (enabled); ENT creates one not yet enabled.
         */
        public MetaLightCommand getUpdateCommand()
        {
            MetaLightCommand cmd = new MetaLightCommand((isEnabled() ? CommandVerb.ED : CommandVerb.ENT), CommandModifier.USER, CommandModifier.SECU);
            cmd.setProperty(SecurityProperty.UID, uid_key);
            return cmd;
        }
        
        
        protected void completeTransaction(MetaLightCommand cmd)
        {
        }
         
        
        /**
         * Sends only the DLT command; the local map is updated by UserDB.deleteUser.
         */
        private void delete()
        {
            MetaLightCommand cmd = new MetaLightCommand(CommandVerb.DLT, CommandModifier.USER, CommandModifier.SECU);
            cmd.setProperty(SecurityProperty.UID, uid_key);
            getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
        }
        
        
        /**
         * The refresh in finally updates local state even when CANC fails, and the failure still
         * propagates.
         */
        private void logout()
        {
            try
            {
                MetaLightCommand cmd = new MetaLightCommand(CommandVerb.CANC, CommandModifier.USER, CommandModifier.SECU);
                cmd.setProperty(SecurityProperty.UID, uid_key);
                getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
            }
            finally
            {
                refresh();
            }
        }
        
        
        /**
         * Inhibit and allow address the user through LOCK_UID rather than UID.
         */
        private void lock()
        {
            try
            {
                MetaLightCommand cmd = new MetaLightCommand(CommandVerb.INH, CommandModifier.USER, CommandModifier.SECU);
                cmd.setProperty(SecurityProperty.LOCK_UID, uid_key);
                getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
            }
            finally
            {
                refresh();
            }
        }
        
        
        private void unlock()
        {
            try
            {
                MetaLightCommand cmd = new MetaLightCommand(CommandVerb.ALW, CommandModifier.USER, CommandModifier.SECU);
                cmd.setProperty(SecurityProperty.LOCK_UID, uid_key);
                getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
            }
            finally
            {
                refresh();
            }
        }
        
        
        /**
         * An IENE error marks the user disabled and fires events, which lead UserDB.agentChanged
         * to drop it when UserDB is listening; any other TL1 error is rethrown.
         */
        public void refresh()
        {
            try
            {
                super.refresh();
            }
            catch(TL1ErrorException e)
            {
                if(e.getTL1Error().getErrorCode() == ErrorCode.IENE)
                {
                    updateEnabledState(false);
                    super.manageEvents();
                }
                else
                {
                    throw e;
                }
            }
        }
        
        
        /**
         * Prints "****" in place of the password.
         */
        public String toString()
        {
            StringBuffer ret = new StringBuffer("User ");
            ret.append(uid).append(":\tpass='").append("****");
            ret.append("'\tprivilege='").append(privilege).append("'\t");
            ret.append(isLoggedIn.booleanValue() ? "    " : "NOT ").append("logged in");
            return ret.toString();
        }

    }


    /**
     * Represents a channel belonging to a specific network element.
     */
    public static class Channel extends EnabledAgentEntity
    {
        public static final Integer DEFAULT_TIMEOUT = new Integer(30),
        MAX_TIMEOUT = new Integer(99),
        MIN_TIMEOUT = new Integer(5),
        NO_TIMEOUT = new Integer(0);

        
        private static Map<Property, String> properties;
        

        /**
         * Copied from the uid constructor argument and not changed by applyUID or setUID.
         */
        private String                      uid_key;
        private String                      cid, uid, time;
        

        /**
         * Private, so channels are created only by UserDB.doRefreshStatus.
         */
        private Channel(String cid, String uid, String time, MetaLightNE ne)
        {
            super(null, ne);
            
            this.uid_key = uid;
            this.cid   = cid;
            this.uid   = uid;
            this.time  = time;
        }

        
        public void applyCID(String cid)
        {
            this.cid = cid;
        }
        
        
        public void applyUID(String uid)
        {
            this.uid = uid;
        }
        
        
        public void applyTime(String time)
        {
            this.time = time;
        }
        

        public String getCID()
        {
            return cid;
        }


        public String getUID()
        {
            return uid;
        }
        
        
        /**
         * Records a UID only while the channel is not enabled; for an enabled channel the call
         * does nothing.
         */
        public void setUID(String pid)
        {
            if(!isEnabled())
            {
                addSetCall("uid", pid);
            }
        }
        
        
        public String getTime()
        {
            return time;
        }

        
        public Map<Property, String> getProperties()
        {
            return properties;
        }
        
        
        /**
         * Retrieves the status of all sessions, not just this one.
         */
        public MetaLightCommand getRefreshCommand()
        {
            MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.STATUS);
            return(cmd);
        }
        
        
        /**
         * Returns null, so channels have no update command.
         */
        public MetaLightCommand getUpdateCommand()
        {
            return null;
        }
        
        
        protected void completeTransaction(MetaLightCommand cmd)
        {
        }
        
       
        private void logout()
        {
            logout(true);
        }
        
        
        /**
         * For CIDs containing CRAFT or MODEM in any case, the UID parameter is set to null; for
         * other CIDs the session's uid is sent. With refresh true, the session list reloads in
         * finally, even when CANC fails.
         */
        private void logout(boolean refresh)
        {
            try
            {
                MetaLightCommand cmd = new MetaLightCommand(CommandVerb.CANC, CommandModifier.CID, CommandModifier.SECU);
                if ((cid.toUpperCase().indexOf("CRAFT") != -1) || (cid.toUpperCase().indexOf("MODEM") != -1))
                    cmd.setProperty(SecurityProperty.SESSION_CANC_UID, null);
                else
                    cmd.setProperty(SecurityProperty.SESSION_CANC_UID, uid);
                cmd.setProperty(SecurityProperty.SESSION_CANC_CID, cid);
                getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
            }
            finally
            {
                if(refresh)
                {
                    getMetaLightNE().getUserDB().doRefreshStatus();                          
                }
            }
        }
        
        
        /**
         * Same IENE handling as User.refresh: an IENE error disables the channel and fires events,
         * and other errors are rethrown.
         */
        public void refresh()
        {
            try
            {
                super.refresh();
            }
            catch(TL1ErrorException e)
            {
                if(e.getTL1Error().getErrorCode() == ErrorCode.IENE)
                {
                    updateEnabledState(false);
                    super.manageEvents();
                }
                else
                {
                    throw e;
                }
            }
        }
   }
   
    
    /**
     * Each aid is deleted on its own; a failure is printed and the loop moves on. The local
     * profile map is not changed here, so deleted profiles stay until the next
     * refreshUsersProfiles.
     */
    public void deleteUserProfile(String...capAids)
    {
        for(String capAid : capAids)
        {
            UsersProfiles userProfile = usersProfilesMap.get(capAid);
            if(userProfile != null)
            {
                try
                {
                    userProfile.delete();                                                                
                }
                  catch (Exception e)
                {
                      e.printStackTrace();
                }
            }
        }
    }
    
    
    /**
     * Builds one or more profile commands and sends them in list order: the first creates or edits
     * the profile, and any later ones add the include/exclude entries that did not fit.
     */
    public void updatePrivilage(String newCapAid, String profileName, String profileDesc, String operation, String basisFrom, String profileInclude, String profileExclude)
    {
        List<UsersProfiles> listProfiles = new ArrayList<UsersProfiles>();
        fillUserProfilesForSend(listProfiles, newCapAid, profileName, profileDesc, operation, basisFrom, profileInclude, profileExclude);
        for (UsersProfiles userProfile : listProfiles)
        {
            userProfile.updateAgent();
        }
    }

    /**
     * Appends one profile command per call and recurses with the leftover include or exclude text.
     * Null lists count as empty.
     */
    public void fillUserProfilesForSend(List<UsersProfiles> listProfiles, String capAid, String profileName, String profileDesc, String operation, String basisFrom, String profileInclude, String profileExclude)
    {
        if( profileInclude == null)
        {
            profileInclude = "";
        }
        if(profileExclude == null)
        {
            profileExclude = "";
        }
        
       UsersProfiles userProfile = usersProfilesMap.get(capAid);
        // First call for an unknown aid: a new profile sent as ENT, with name, description and
        // base set and no operation.
        if(userProfile == null && listProfiles.isEmpty())
        {
            userProfile = new UsersProfiles(capAid, getMetaLightNE());
            userProfile.setEdit(false);
            userProfile.setProfileOperation(null);
            userProfile.setProfileName(profileName);
            userProfile.setProfileDescription(profileDesc);
            userProfile.setProfileBaseFrom(basisFrom);
        }
        else if(listProfiles.isEmpty())
        {
            userProfile.setEdit(true);
            userProfile.setProfileOperation("ADD");
            userProfile.setProfileName(profileName);
            userProfile.setProfileDescription(profileDesc);
            userProfile.setProfileBaseFrom(basisFrom);
        }
        else
        {
            // Follow-up call: a fresh object sent as ED with ADD, carrying only the leftover
            // include/exclude text.
            userProfile = new UsersProfiles(capAid, getMetaLightNE());
            userProfile.setEdit(true);
            userProfile.setProfileOperation("ADD");
        } 

        // The base length is taken from this profile's update command.
        int basisCommandLength = userProfile.getCommandLength();

        // Values that do not fit in one command are split over further commands
        int commandLength = basisCommandLength;
        // Example: a base of 1900 plus 80 include characters is 1980 and fits. Adding 50 exclude
        // characters makes 2030, so exclude is cut to fit in the remaining 20 characters.
        if ((basisCommandLength + profileInclude.length()) <= COMMAND_MAX_LENGTH)
        {
            commandLength += profileInclude.length();
            userProfile.setProfileInclude(profileInclude);
            if ((commandLength + profileExclude.length()) <= COMMAND_MAX_LENGTH)
            {
                userProfile.setProfileExclude(profileExclude);
                listProfiles.add(userProfile);
            }
            else
            {
                int allowedLength = COMMAND_MAX_LENGTH - commandLength; 
                String limitedProfileExclude = getLimitedCommandPropValue(profileExclude, allowedLength, COMMAND_VALUE_REGEX);
                String newProfileExclude = getNewCommandPropValue(profileExclude, limitedProfileExclude, allowedLength, COMMAND_VALUE_REGEX);
                userProfile.setProfileExclude(limitedProfileExclude);
                listProfiles.add(userProfile);
                if (newProfileExclude != null)
                    fillUserProfilesForSend(listProfiles, capAid, profileName, profileDesc, operation, basisFrom, null, newProfileExclude);
            }
        }
        else
        {
            // Include alone does not fit. It is cut at an '&' within the remaining room, and the
            // follow-up call gets the rest of the include list and the whole exclude list.
            int allowedLength = COMMAND_MAX_LENGTH - commandLength;
            String limitedProfileInclude = getLimitedCommandPropValue(profileInclude, allowedLength, COMMAND_VALUE_REGEX);
            String newProfileInclude = getNewCommandPropValue(profileInclude, limitedProfileInclude, allowedLength, COMMAND_VALUE_REGEX);
            userProfile.setProfileInclude(limitedProfileInclude);
            listProfiles.add(userProfile);
            if (newProfileInclude != null)
                fillUserProfilesForSend(listProfiles, capAid, profileName, profileDesc, operation, basisFrom, newProfileInclude, profileExclude);
        }
    }


    /**
     * Returns null when allowedLength is not positive, when value is shorter than allowedLength,
     * or when value has no separator. Otherwise it cuts at the last separator within
     * allowedLength, e.g. "AA&BBB&CC" with 7 gives "AA&BBB". If none lies in that range, it cuts
     * at the first separator, e.g. "ABCDEFG&H" with 5 gives "ABCDEFG", which is longer than 5.
     */
    public String getLimitedCommandPropValue(String value, int allowedLength, String valueRegex)
    {
        String limitedValue = null;
        if (allowedLength > 0)
        {
            if (value.length() >= allowedLength)
            {
                if (value.contains(valueRegex))
                {
                    limitedValue = value.substring(0, allowedLength);
                    int index = limitedValue.lastIndexOf(valueRegex);
                    // A separator at index 0 keeps the whole allowedLength prefix, leading '&'
                    // included.
                    if (index > 0)
                        limitedValue = limitedValue.substring(0, limitedValue.lastIndexOf(valueRegex));
                    else if (index < 0)
                        limitedValue = value.substring(0, value.indexOf(valueRegex));
                }
            }
        }
        return limitedValue;
    }
    
    
    /**
     * Drops the kept part and the separator that follows it, e.g. "AA&BBB&CC" with kept "AA&BBB"
     * gives "CC". With a null kept part, the whole value is returned; with a null value, the
     * result is null.
     */
    public String getNewCommandPropValue(String value, String limitedValue, int allowedLength, String valueRegex)
    {
        String newValue = null;
        if (value != null)
        {
            newValue = value;
            if (limitedValue != null)
                newValue = value.substring((limitedValue + valueRegex).length());
        }
        return newValue;
    }


    /**
     * Measures this UserDB's SET-ATTR-SECUDFLT command text with the pending changes applied.
     */
    public int getBasisCommandLength()
    {
        MetaLightCommand command = getUpdateCommand();
        applyTransaction(command);
        completeTransaction(command);
        String string = command.createTL1Command().getCommand();

     return string.length();
    }


    /**
     * Sends the pending changes. On an SDU peer with a detected SDU, a copy addressed to the SDU
     * index string is sent first. On an HSL peer, the peer update is done, its exception is held,
     * and the flag is cleared. The main command is sent in every case, and a held exception is
     * rethrown only afterward.
     */
    protected void doUpdateAgent()
    {
        MetaLightCommand command = getUpdateCommand();
        applyTransaction(command);
        completeTransaction(command);
        RuntimeException recievedException = null;
        if(getMetaLightNE().isSDUPeer() && (getMetaLightNE().getDetectedSDU() != null))
        {
            TL1Command tl1Command = command.createTL1Command();
            tl1Command.setTid(getMetaLightNE().getDetectedSDU().getSDUIndexString());
            getMetaLightNE().getInterface().executeCommand(tl1Command);
        }
        if (getMetaLightNE().isHSLPeer())
        {
            recievedException = getMetaLightNE().updateAgentHSLPeer(command);
            getMetaLightNE().setIsHSLPeer(false);
        }
        getMetaLightNE().getInterface().executeCommand(command.createTL1Command());
        if(recievedException != null)
            throw recievedException;
    }


    /**
     * Represents a user profile belonging to a specific network element.
     */
    public static class UsersProfiles extends ConfigurableAgentEntity
    {      
        /**
         * Static and built on the first getProperties call, so all profiles share one map.
         */
        private static Map<Property, String> properties_profiles;
        
        
        private String capAid;
        private String profileName, profileDescription, profileOperation, profileBaseFrom, profileInclude, profileExclude;

        
        /**
         * Each entry links a retrieved CAP property to the profile field it fills, and the setters
         * use the same names.
         */
        private void initProperties()
        {
            try
            {
                properties_profiles = new HashMap<Property, String>();
                associateProperty(properties_profiles, SecurityProperty.CAPAID, "capAid");
                associateProperty(properties_profiles, SecurityProperty.PROFILE_CAPNAME, "profileName");
                associateProperty(properties_profiles, SecurityProperty.PROFILE_CAPDESCRIPTION, "profileDescription");
                associateProperty(properties_profiles, SecurityProperty.PROFILE_CAPCOPYFROM, "profileBaseFrom");
                associateProperty(properties_profiles, SecurityProperty.PROFILE_CAPINCLUDE, "profileInclude");
                associateProperty(properties_profiles, SecurityProperty.PROFILE_CAPEXCLUDE, "profileExclude");
                associateProperty(properties_profiles, SecurityProperty.PROFILE_CAPOPERATION, "profileOperation");
            }
            catch(NoSuchFieldException exc)
            {
                throw new InternalSoftwareException("One of the User profiles fields not found");
            }
        }
        
        
        private static void associateProperty(Map<Property,String> map, Property prop, String fieldName) throws NoSuchFieldException
        {
            map.put(prop, fieldName);
        }
        
        
        public UsersProfiles(MetaLightNE ne)
        {
            super(null, ne);
        }
        
        
        public UsersProfiles(String capAid, MetaLightNE ne)
        {
            super(null, ne);
            this.capAid = capAid;
        }
        
        
        public Map<Property, String> getProperties()
        {
            if (properties_profiles == null)
                initProperties();
            return properties_profiles;
        }
        
        
        public MetaLightCommand getRefreshCommand()
            {
                MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.CAP, CommandModifier.SECU);
            return cmd;
        }
            
        
        /**
         * isEdit, set through setEdit in fillUserProfilesForSend, chooses ED for an existing
         * profile and ENT for a new one.
         */
        public MetaLightCommand getUpdateCommand()
        {
            MetaLightCommand cmd = new MetaLightCommand((isEdit() ? CommandVerb.ED : CommandVerb.ENT), CommandModifier.CAP, CommandModifier.SECU);
            cmd.setProperty(SecurityProperty.CAPAID, capAid);
            return cmd;
        }
        
          
        /**
         * Sends only DLT; the local profile map is rebuilt on the next refreshUsersProfiles.
         */
        private void delete()
        {
            MetaLightCommand cmd = new MetaLightCommand(CommandVerb.DLT, CommandModifier.CAP, CommandModifier.SECU);
            cmd.setProperty(SecurityProperty.CAPAID, capAid);
            getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
        }
        
        
        /**
         * Includes the changes recorded so far, so fillUserProfilesForSend calls it after setting
         * name, description and base to learn the room left for include/exclude.
         */
        private int getCommandLength()
        {
            MetaLightCommand command = getUpdateCommand();
            applyTransaction(command);
            completeTransaction(command);
            return command.createTL1Command().getCommand().length();
        }


        public String getCapAid()
        {
            return capAid;
        }

        
        /**
         * Records the change and also updates the local aid used by getUpdateCommand.
         */
        public void setCapAid(String capAid)
        {
            addSetCall("capAid", capAid);
            this.capAid = capAid;
        }

        
        public String getProfileName()
        {
            return profileName;
        }

        
        /**
         * Only records the change under the field name looked up from the property map; the local
         * profileName is not assigned here.
         */
        public void setProfileName(String profileName)
        {
            addSetCall(getProperties().get(SecurityProperty.PROFILE_CAPNAME), profileName);
        }
        
        
        /**
         * Returns an empty string rather than null.
         */
        public String getProfileDescription()
        {
            if (profileDescription != null)
                return profileDescription;
                return "";
        }

        
        public void setProfileDescription(String profileDescription)
        {
            addSetCall(getProperties().get(SecurityProperty.PROFILE_CAPDESCRIPTION), profileDescription);
        }

        
        public String getProfileBaseFrom()
        {
            return profileBaseFrom;
        }

        
        public void setProfileBaseFrom(String profileBaseFrom)
        {
            addSetCall(getProperties().get(SecurityProperty.PROFILE_CAPCOPYFROM), profileBaseFrom);
            this.profileBaseFrom = profileBaseFrom;
        }

        
        public void setProfileInclude(String profileInclude)
        {
            addSetCall(getProperties().get(SecurityProperty.PROFILE_CAPINCLUDE), profileInclude);
        }


        public String getProfileInclude()
        {
            return profileInclude;
        }

        
        /**
         * Splits on '&' and drops empty pieces, so "A&&B" gives [A, B]; a null include gives an
         * empty list.
         */
        public List<String> getProfileIncludeList()
        {
            List<String> profileIncludeList = new ArrayList<String>();
            if(profileInclude != null)
            {
                StringTokenizer tok = new StringTokenizer(profileInclude, COMMAND_VALUE_REGEX);
                while(tok.hasMoreTokens())
                {
                    profileIncludeList.add(tok.nextToken().toString());
                }
            }
            return profileIncludeList;
        }
        
        
        public void setProfileOperation(String profileOperation)
        {
            addSetCall(getProperties().get(SecurityProperty.PROFILE_CAPOPERATION), profileOperation);
            this.profileOperation = profileOperation;
        }
        
        
        public String getProfileOperation()
        {
            return profileOperation;
        }


        public String getProfileExclude()
        {
            return profileExclude;
        }

        
        /**
         * Same splitting as getProfileIncludeList, applied to the exclude text.
         */
        public List<String> getProfileExcludeList()
        {
            List<String> profileExcludeList = new ArrayList<String>();
             if(profileExclude != null)
             {
                 StringTokenizer tok = new StringTokenizer(profileExclude, COMMAND_VALUE_REGEX);
                 while(tok.hasMoreTokens())
                 {
                     profileExcludeList.add(tok.nextToken().toString());
                 }
             }
             return profileExcludeList;
        }
        
        
        /**
         * Unlike the name and description setters, this one also stores the value locally.
         */
        public void setProfileExclude(String profileExclude)
        {
            addSetCall(getProperties().get(SecurityProperty.PROFILE_CAPEXCLUDE), profileExclude);
            this.profileExclude = profileExclude;
        }


        public String toString()
        {
            return profileName.toString();
        }
   }
   
    
    /**
     * Has an empty body, so these IUserDB setters change nothing here.
     */
    public void setPasswordComplexEnum(PswdCmplx passwordComplex) {}

    public void setUserSessions(Integer sessions) {}

    public void setInactUserDisable(Integer userDisable) {}

	@Override
	public void setLogininfo(boolean log) {
	}

	/**
	 * Returns null.
	 */
	@Override
	public Boolean getLogininfo() {
		return null;
	}
}
