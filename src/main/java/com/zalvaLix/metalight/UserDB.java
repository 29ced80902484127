package com.zalvaLix.metalight;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Autonomous;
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
import com.dalmetro.version.SupportItem;
import com.zalvaLix.formatter.Property;
import com.zalvaLix.formatter.properties.SecurityProperty;
import com.zalvaLix.mlenum.UserStatus;
import com.zalvaLix.pcgui.GlobalResources;
import com.dalmetro.util.InternalSoftwareException;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Field;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;

import javax.swing.SwingUtilities;

/**
 * AgentEntity representing the entire security database.
 * This includes the Default Parameters as well as the User entries.
 */
public class UserDB extends ConfigurableAgentEntity implements AgentChangeListener, AutonomousClient, IUserDB
{

	private int USERS_20  = 20;
	private int USERS_100 = 100;

	/** maximum number of local sessions on an ML-Node */
	public static final int MAX_CHANNELS  = 20;
	/** UID of the admin user of all ML-Nodes. */
	public static final String ADMIN_UID = "admin";


	private static SimpleDateFormat time_format;

	// instance variables
	private Map uidToUser = new HashMap();
	private Map cidToChannel = new HashMap();


	/**
	 * Creates the SecurityDB.
	 * Registers with the AutonomousDispatcher to receive DBCHG messages.
	 * @param ne Cannot be null.
	 */
	public UserDB(MetaLightNE ne)
	{

		// The super constructor runs before init(). Registration with the dispatcher comes last,
		// so the property map exists before any autonomous message can trigger a refresh.
		super(null, ne);

		init();
		getMetaLightNE().getInterface().getAutonomousDispatcher().addClient(this);
	}



	/**
	 * Handle DBCHG messages
	 */
	public void notifyNewAutonomous(TL1Autonomous msg)
	{
		// Only messages whose SID matches this node's TID are handled. Messages for other nodes
		// sharing the dispatcher are ignored.
		if(msg.getSid().equals(getMetaLightNE().getTID())){
			if(msg.getReport()==AutonomousReport.USER) refresh();
			else if(msg.getReport()==AutonomousReport.SECU){
				// ignore this autonomous.
			}
			else if(msg.getReport()==AutonomousReport.EVT_SESSION){
				getMetaLightNE().getSession().refresh();
				// The user table is re-read on session events only when the current session has
				// RWA privilege.
				if(getMetaLightNE().getSession().getPrivilege()==UserPrivilege.RWA) refresh();
			}
		}
	}


	/**
	 * Accepts all autonomous messages (DUMMY).
	 */
	public boolean accept(TL1Autonomous msg)
	{
		return true;
	}

	void handleDBCHG(TL1Autonomous msg)
	{
		refresh();
	}

	/**
	 * Get the Refresh Command to update the Security DB (RTRV-USER-SECU / RTRV-DFLT-SECU).
	 */
	protected MetaLightCommand getRefreshCommand(){
		MetaLightCommand cmd;
		// Nodes supporting SECURITY are refreshed with RTRV-DFLT-SECU, others with RTRV-USER-SECU.
		if(getMetaLightNE().isSupported(SupportItem.SECURITY))
			cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.DFLT, CommandModifier.SECU);
		else
			cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.USER, CommandModifier.SECU);
		return cmd;
	}

	/**
	 * Get the Update Command to update the Security DB Defaults (SET-ATTR-SECUDFLT).
	 */
	protected MetaLightCommand getUpdateCommand()
	{
		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.SET, CommandModifier.ATTR, CommandModifier.SECUDFLT);
		return cmd;
	}


	/**
	 * Sets up the time format and the property-to-field map.
	 * Called by the constructor.
	 */
	void init()
	{
		properties  = new HashMap();
		// The static formatter is replaced by each new UserDB, so all instances share the last one
		// created.
		time_format = new SimpleDateFormat("HH-mm-ss");
		try
		{
			// Field names are looked up by reflection and must match the declared fields exactly.
			// A renamed field makes construction fail with InternalSoftwareException.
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

	void associatePropertyToField(Map map, Property prop, String fieldName)
	throws NoSuchFieldException
	{
		AccessibleObject ao = UserDB.class.getDeclaredField(fieldName);
		ao.setAccessible(true);
		map.put(prop, ao);
	}


	// instance
	private Map properties;
		private Integer default_pass_age;
		private Integer default_pass_flip;
		private Integer maxinv;
		private String duration;
		private BoolYN pass_complex;

	/**
	 * Get the Default Password Aging in Days.
	 */
	public Integer getDeafultPasswordAging()
	{
		// A value never read from the node is reported as 0, not null.
		return (default_pass_age != null) ? default_pass_age : new Integer(0);
	}


	/**
	 * Set the Default Password Aging in Days.
	 */
	public void setDeafultPasswordAging(Integer default_pass_age)
	{
		this.default_pass_age = default_pass_age;
	}

	/**
	 * Get the Default Password Flip Period in Days.
	 */
	public Integer getDeafultPasswordFlip()
	{
		return (default_pass_flip != null) ? default_pass_flip : new Integer(0);
	}


	/**
	 * Set the Default Password Flip Period in Days.
	 */
	public void setDeafultPasswordFlip(Integer default_pass_flip)
	{
		this.default_pass_flip = default_pass_flip;
	}


	/**
	 * Get the Maximum Invalid Attempts
	 */
	public Integer getMaxInvalid()
	{
		return (maxinv != null) ? maxinv : new Integer(0);
	}


	/**
	 * Set the Maximum Invalid Attempts
	 */
	public void setMaxInvalid(Integer maxinv)
	{
		this.maxinv = maxinv;
	}


	/**
	 * Get the Duration Attempt as a String.
	 * Refer to getDurationHour, ... for proper format.
	 */
	public String getDuration()
	{
		// Before the first read, "00-00-00" is returned in the HH-mm-ss form used by time_format.
		return duration != null ? duration : "00-00-00";
	}


	/**
	 * Get the Hour Portion in the Duration Attempt.
	 */
	public Integer getDurationHour()
	{
		Date time;
		try
		{
			time = time_format.parse(duration);
		}
		catch(ParseException exc)
		{
			return null;
		}
		return new Integer(GlobalResources.getCalendar(time).get(Calendar.HOUR_OF_DAY));
	}


	/**
	 * Get the Minute Portion in the Duration Attempt.
	 */
	public Integer getDurationMin()
	{
		Date time;
		try
		{
			time = time_format.parse(duration);
		}
		catch(ParseException exc)
		{
			return null;
		}
		return new Integer(GlobalResources.getCalendar(time).get(Calendar.MINUTE));
	}


	/**
	 * Get the Second Portion in the Duration Attempt.
	 */
	public Integer getDurationSec()
	{
		Date time;
		try
		{
			time = time_format.parse(duration);
		}
		catch(ParseException exc)
		{
			return null;
		}
		return new Integer(GlobalResources.getCalendar(time).get(Calendar.SECOND));
	}


	/**
	 * Set the Duration Attempt.
	 */
	public void setDuration(int hour, int min, int sec)
	{
		// The parts are not zero-padded: (1, 2, 3) gives "1-2-3", not "01-02-03".
		this.duration = hour+"-"+min+"-"+sec;
	}
	
	/**
	 * Set the Duration Attempt as String.
	 */
	public void setDuration(String duration)
	{
		this.duration = duration;
	}

	/**
	 * Get whether the Password must be Complex.
	 */
	public Boolean getPasswordComplex()
	{
		// An unset flag is reported as false.
		return pass_complex == null ? Boolean.FALSE : pass_complex.toBoolean();
	}


	/**
	 * Set the Password to Complex.
	 */
	public void setPasswordComplex(boolean pass_complex)
	{
		this.pass_complex = BoolYN.valueOf(pass_complex);
	}



	/**
	* Get a User by its UID.
	*/
	public User getUser(String name)
	{
		return (User)uidToUser.get(name);
	}
	/**
	* boolean to check if a user exists in the db
	*/
	public boolean isUserExists(String user) {
		if (uidToUser.get(user) != null) return true;
		return false;
	}


	/**
	 * Get the Channel Security Information into the AgentEntity.
	 */
	public Channel getChannel(String name)
	{
		return (Channel)cidToChannel.get(name);
	}

	/**
	* Get the Properties for this Database
	* @return Map of Property : AccessibleObjects
	*/
	public Map getProperties()
	{
		return properties;
	}


	/**
	 * Get the All User Security Information into the AgentEntity.
	 */
	public User[] getAllUserDetails()
	{
		if(uidToUser != null){
			User[] users = new User[uidToUser.size()];
			uidToUser.values().toArray(users);
			return users;
		}else{
			User[] users = new User[0];
			return users;

		}
	}

	/**
	 * Get the All Channel Security Information into the AgentEntity.
	 */
	public Channel[] getAllChannelDetails()
	{
		Channel[] channels = new Channel[cidToChannel.size()];
		cidToChannel.values().toArray(channels);
		return channels;
	}


	/**
	 * Update from the actual Hardware the UserDB defaults
	 */
	public void refresh()
	{
		// TL1 commands must not run on the Swing event thread, so a call made there is queued onto
		// the TL1 worker and re-enters this method from that thread. Only the else branch ever
		// talks to the hardware.
		if(SwingUtilities.isEventDispatchThread()){
			/*
			 * We cannot use any of the  Set calls here because this call is can only be made from the TL1 Worker Thread
			 * Displayed By the Dialog.
			 */

			getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable(){
				public void run()
				{
					refresh();
				}
			});
		}else{

			// Runs the base refresh first, so the default security parameters are read before the
			// user list is rebuilt.
			super.refresh();

			MetaLightCommand userCmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.USER, CommandModifier.SECU);
			// The blocking TL1 call happens on this worker thread. Only the result is handed to
			// the event thread, which then updates the maps that Swing listeners read.
			final TL1Response userResp = getMetaLightNE().getInterface().executeCommand(userCmd.createTL1Command());

			try
			{
				SwingUtilities.invokeAndWait( new Runnable()
				{
					public void run()
					{
						// This map collects every UID present in the response. Any cached user
						// whose UID is missing from it is removed afterwards.
						Map map = new HashMap();


						/*
						* Create/Update any users
						*/
						for(int i=userResp.getLines().length;i-->0;){

							String uid  = (String)userResp.getLines()[i].getPropertyValue(SecurityProperty.UID);
							User user = (User)uidToUser.get(uid);

							if(user == null){
								// A user first seen here already exists on the hardware, so it is
								// marked enabled before it is registered.
								user = new User(uid, getMetaLightNE());
								user.updateEnabledState(true);
								uidToUser.put(uid, user);
								entityChanged = true;
							}

							/*
							* Apply the properties to the Agent
							*/
							if(userResp.getLines()[i].applyProperties(user, user.getProperties())){
								user.entityChanged = true;
								user.manageEvents();
							}

							map.put(user.getUID(), user);
						}


						/*
						* Remove any users
						*/
						Object[] keys = uidToUser.keySet().toArray();
						for(int i=0;i<keys.length;i++){
							Object key = keys[i];

							if(map.get(key) == null){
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
				new ExcHandler().handle(exc);
			}



			if(getMetaLightNE().isSupported(SupportItem.USER_CHANNEL)){

				MetaLightCommand statusCmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.STATUS);
				final TL1Response statusResp = getMetaLightNE().getInterface().executeCommand(statusCmd.createTL1Command());

				try
				{
					SwingUtilities.invokeAndWait( new Runnable()
					{
						public void run()
						{
							Map map = new HashMap();


							// An empty status response leaves the channel map untouched, including
							// its stale entries.
							if(statusResp.getLines().length == 0) return;


							int listSize = 0;

							// SESSION_CID holds '&'-separated channel ids. An empty string gives 0
							// entries, "A&B&C" gives 3.
							String cidList = (String)statusResp.getLines()[0].getPropertyValue(SecurityProperty.SESSION_CID);
							if(!"".equals(cidList)) listSize=1;
							for(int i = 0; i < cidList.length(); ++i) if(cidList.charAt(i) == '&') ++listSize;



							if(listSize != 0){
								StringTokenizer cids = new StringTokenizer(cidList, "&");
								// SESSION_UID is read as a parallel '&' list and must hold at
								// least as many tokens as SESSION_CID, or nextToken() throws.
								String uidList = (String)statusResp.getLines()[0].getPropertyValue(SecurityProperty.SESSION_UID);
								StringTokenizer uids = new StringTokenizer(uidList, "&");
								// Every channel in this response gets the same SESSION_TIME value
								// from line 0.
								String time = (String)statusResp.getLines()[0].getPropertyValue(SecurityProperty.SESSION_TIME);

								for(int i=listSize;i-->0;){

									String cid  = cids.nextToken();
									String uid =  uids.nextToken();
									// Channels are keyed by CID followed by UID with no separator.
									// For example, "CRAFT" and "admin" give "CRAFTadmin".
									Channel channel = (Channel)cidToChannel.get(cid + uid);


									if(channel == null){
										channel = new Channel(cid, uid, time, getMetaLightNE());
										channel.updateEnabledState(true);
										cidToChannel.put(cid + uid, channel);
										entityChanged = true;
									}

									// Existing channels are always marked changed and
									// re-announced, even though their fields are not re-read.
									channel.entityChanged = true;
									channel.manageEvents();
									map.put(channel.getCID()+channel.getUID(), channel);
								}
							}



							/*
							* Remove any channels
							*/
							Object[] keys = cidToChannel.keySet().toArray();
							for(int i=0;i<keys.length;i++){
								Object key = keys[i];

								if(map.get(key) == null){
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
					new ExcHandler().handle(exc);
				}

			}

			// The session is refreshed last so that it sees the rebuilt user and channel state.
			getMetaLightNE().getSession().refresh();
		}
	}




	/**
	 * Update the User Information to the Hardware.
	 */
	public void updateUser(String uid, String pid, String p, Integer timeout)
	{


		// A UID that is not cached builds a fresh, not yet enabled User. Its update is then sent
		// as ENT rather than ED.
		User user = (User)uidToUser.get(uid);
		if(user == null){
			user = new User(uid, getMetaLightNE());
			// only register child User once we have REAL data.
		}


		user.setPID(pid);
		user.setTimeout(timeout);
		user.setPrivilege(UserPrivilege.valueOf(p));

		try
		{
			user.updateAgent();
		}
		finally
		{
			// Runs even if updateAgent throws. The user is registered only once the hardware has
			// accepted it and enabled it.
			if(user.isEnabled()) addUser(user);
		}
	}

	/**
	 * Delete a User from the System
	 */
	public void deleteUser(String uid)
	{
		User user = (User)uidToUser.get( uid );
		if(user != null){
			try
			{
				user.delete();
			}
			finally
			{
				// The user is dropped from the map only if the refresh after DLT found it gone
				// (IENE). A failed delete keeps the entry.
				if(!user.isEnabled()) removeUser( uid );
			}
		}
	}


	/**
	 * Logout a User from the System
	 */
	public void logoutUser(String uid){
		User user = (User)uidToUser.get( uid );
		if(user != null){
			user.logout();
		}
	}

	/**
	 * Unlock Locked/Logged Out User from the System
	 */
	public void unlockUser(String uid){
		User user = (User)uidToUser.get( uid );
		if(user != null){
			// Unlock is sent only to users that are INHIBITED or LOCKED. Users in other states, or
			// unknown UIDs, are ignored.
			if(user.getUserStatus() == UserStatus.INHIBITED || user.getUserStatus() == UserStatus.LOCKED) user.unlock();
		}
	}

	/**
	 * Lock/Logged Out User from the System
	 */
	public void lockUser(String uid){
		User user = (User)uidToUser.get( uid );
		if(user != null){
			// Lock is skipped for users already INHIBITED or LOCKED, so no duplicate INH command
			// is sent.
			if(user.getUserStatus() != UserStatus.INHIBITED && user.getUserStatus() != UserStatus.LOCKED) user.lock();
		}
	}

	public String toString()
	{
		User[] users = getAllUserDetails();
		StringBuffer ret = new StringBuffer("UserDB (");
		ret.append(users.length).append(" users):\n");
		for(int i = 0; i < users.length; ++i)
		{
			ret.append("\t").append( users[i] ).append("\n");
		}

		return ret.toString();
	}



	private void addUser(User user)
	{
		addUser(user, true);
	}

	private void addUser(User user, boolean dispatchEvent)
	{
		// Adding an already cached UID does nothing: no new listener is attached and no event is
		// fired.
		if(uidToUser.get(user.getUID()) == null){
			user.addAgentChangeListener(this);
			uidToUser.put(user.getUID(), user);
			if(dispatchEvent){
				entityChanged = true;
				super.manageEvents();
			}
		}
	}

	private void removeUser(String uid)
	{
		removeUser(uid, true);
	}

	private void removeUser(String uid, boolean dispatchEvent)
	{
		User user;
		if((user = (User)uidToUser.get(uid)) != null){
			user.removeAgentChangeListener(this);
			uidToUser.remove(uid);
			if(dispatchEvent){
				entityChanged = true;
				super.manageEvents();
			}
		}

	}



	/**
	* AgentListener Interface.
	*/
	public void agentChanged(AgentChangeEvent e)
	{
		// A child that reports itself disabled has vanished from the hardware and is removed. Any
		// other change is passed on as a change of this database.
		if( !((User)e.getEntity()).isEnabled() ){
			removeUser( ((User)e.getEntity()).getUID() );
		}else{

			entityChanged = true;
			super.manageEvents();
		}
	}


	/**
	* Destroy all child and any references in system, this will ensure object is picked up by GC.
	*/
	public void destroy()
	{

		// Each link is checked because destroy may run after the interface is already gone.
		if( getMetaLightNE() != null && getMetaLightNE().getInterface() != null && getMetaLightNE().getInterface().getAutonomousDispatcher() != null)
			getMetaLightNE().getInterface().getAutonomousDispatcher().deleteClient(this);

		// any Child Agents
		final User[] users = getAllUserDetails();
		for(int i = 0; i < users.length; ++i) users[i].destroy();
		if(uidToUser != null) uidToUser.clear();
	    if(cidToChannel != null) cidToChannel.clear();

		// After destroy the maps are null. getAllUserDetails then returns an empty array.
		uidToUser = null;
		cidToChannel = null;

		super.destroy();
	}


	public void logoutChannel(String cid, String uid, boolean refresh){

		Channel channel = (Channel)cidToChannel.get(cid + uid);

		if(channel != null){
			channel.logout(refresh);
		}

	}

	public int getMaxUsers() {
		
		return USERS_100;
	}
	/**
	 * User Child AgentEntity.
	 * For ML-Node there are no classes of Service varaiables so the User is local.
	 */
	public static class User extends EnabledAgentEntity
	{
		public static final Integer DEFAULT_TIMEOUT = new Integer(30);
		public static final Integer MAX_TIMEOUT     = new Integer(99);
		public static final Integer MIN_TIMEOUT     = new Integer(5);
		public static final Integer NO_TIMEOUT      = new Integer(0);

		private static Map properties = new HashMap();
		private static Map secu_properties;
		private static Map rept_prop = new HashMap();
		private static Map secu_rept_prop;

		/**
		 * Maps a property to a private User field by name. A name that does not exist makes class
		 * initialisation fail.
		 */
		private static void associateProperty(Map properties, Property prop, String fieldName)
		throws NoSuchFieldException
		{
			Field field = User.class.getDeclaredField(fieldName);
			field.setAccessible(true);
			properties.put(prop, field);
		}

		// instance variables
		private String uid_key;
		private String uid;
		private String pid;
		private String edit_pidcheck;
		private UserPrivilege privilege;
		private UserPrivilege edit_privilege;
		private Integer timeout = DEFAULT_TIMEOUT;
		private BoolYN isLoggedIn;
		private BoolYN expired;
		private String a_pass_age;
		private String a_pass_flip;
		private UserStatus status;


		static
		{
			secu_properties = new HashMap();
			secu_rept_prop = new HashMap();
			try
			{
				// properties is the basic set. secu_properties adds expiry, password aging and
				// status, and is the map that getProperties returns.
				associateProperty(properties, SecurityProperty.UID, "uid");
				associateProperty(properties, SecurityProperty.PID_SECU, "pid");
				associateProperty(properties, SecurityProperty.ED_PIDCHECK, "edit_pidcheck");
				associateProperty(properties, SecurityProperty.PRIVILEGE_SECU, "privilege");
				associateProperty(properties, SecurityProperty.ED_PRIVILEGE_SECU, "edit_privilege");
				associateProperty(properties, SecurityProperty.LOGGED_SECU, "isLoggedIn");
				associateProperty(properties, SecurityProperty.TIMEOUT_SECU, "timeout");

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
				
				// The report maps carry only the UID.
				associateProperty(rept_prop, SecurityProperty.UID, "uid");
				associateProperty(secu_rept_prop, SecurityProperty.UID, "uid");


			}
			catch(NoSuchFieldException exc)
			{
				throw new InternalSoftwareException("One of the User fields not found");
			}

		}



		private User(String uid, MetaLightNE ne)
		{
			super(null, ne);
			this.uid = uid;
			// uid_key holds the UID as given at creation and is used for all commands and map
			// keys. uid may later be overwritten from responses.
			this.uid_key = uid;

		}

		public String getUID(){return uid_key;}
		
		private String getPID(){return pid;}
		public void setPID(String pid)
		{
			// A new user sets only pid. An existing one also sets edit_pidcheck to the same value
			// for the ED command.
			if(!isEnabled()) addSetCall(getField("pid"), pid);
			else
			{
				addSetCall(getField("pid"), pid);
				addSetCall(getField("edit_pidcheck"), pid);
			}
		}


		public UserPrivilege getPrivilege(){return privilege;}
		public void setPrivilege(UserPrivilege p)
		{
			// Before creation the privilege goes into privilege for ENT. Afterwards it goes into
			// edit_privilege for ED.
			if(!isEnabled()) addSetCall(getField("privilege"), p);
			else addSetCall(getField("edit_privilege"), p);
		}

		public Boolean getLoggedIn(){return isLoggedIn==null ? null : isLoggedIn.toBoolean();}

		public Integer getTimeOut(){return timeout;}
		public void setTimeout(Integer timeout){addSetCall(getField("timeout"), timeout);}

		public UserStatus getUserStatus(){return (status==null ? null : status);}

		public Boolean getPasswordStatus(){return expired==null ? null : expired.toBoolean();}

		public Integer getPasswordAging()
		{
			if(a_pass_age == null) return null;
			// Expects the form "<n>-DAY": "30-DAY" gives 30, text without "-DAY" gives null. A
			// non-numeric prefix throws NumberFormatException.
			int index = a_pass_age.indexOf("-DAY");
			if(index == -1) return null;
			return new Integer(a_pass_age.substring(0,index));
		}

		public Integer getPasswordFlip()
		{
			if(a_pass_flip == null) return null;
			int index = a_pass_flip.indexOf("-DAY");
			if(index == -1) return null;
			return new Integer(a_pass_flip.substring(0,index));
		}

		/**
		* Get the Properties for this AgentEntity.
		*/
		public Map getProperties(){
				return secu_properties;
		}


		/**
		* Get the Refresh Command to update this AgentEntity( RTRV-USER-SECU).
		*/
		public MetaLightCommand getRefreshCommand(){
			MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.USER, CommandModifier.SECU);
			cmd.setProperty(SecurityProperty.UID, uid_key);
			return cmd;
		}


		/**
		* Get the Update Command to update this AgentEntity (ED/ENT/)
		*/
		public MetaLightCommand getUpdateCommand(){

			// ED edits a user the hardware already has. ENT creates one.
			MetaLightCommand cmd = new MetaLightCommand(
				(isEnabled()) ? CommandVerb.ED : CommandVerb.ENT,
				CommandModifier.USER, CommandModifier.SECU);
			cmd.setProperty(SecurityProperty.UID, uid_key);
			return cmd;
		}


		/**
		* Called in the update method to finish any AgentEntity specifics.
		*/
		protected void completeTransaction(MetaLightCommand cmd){}


		/**
		 * Delete this User from the Hardware.
		 */
		private void delete()
		{
			try
			{
				MetaLightCommand cmd = new MetaLightCommand(CommandVerb.DLT, CommandModifier.USER, CommandModifier.SECU);
				cmd.setProperty(SecurityProperty.UID, uid_key);
				getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
			}
			finally
			{
				// The refresh runs even if DLT fails, so the enabled state always reflects the
				// hardware.
				refresh();
			}
		}


		private void logout(){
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

		private void lock(){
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
		 * Refresh the information from the hardware.
		 * It will trap the IENE Error if the User no longer exists.
		 */
		public void refresh()
		{
			try
			{
				super.refresh();
			}
			catch(TL1ErrorException e)
			{
				// IENE means the user no longer exists on the node. It is turned into a disabled
				// state and an event. Every other TL1 error is rethrown.
				if(e.getTL1Error().getErrorCode() != ErrorCode.IENE) throw e;
				updateEnabledState(false);
				super.manageEvents();
			}
		}



		public String toString()
		{
			StringBuffer ret = new StringBuffer("User ");
			ret.append(uid).append(":\tpass='").append("****");
			ret.append("'\tprivilege='").append(privilege).append("'\t");
			ret.append((isLoggedIn.booleanValue()?"    ":"NOT ")).append("logged in");
			return ret.toString();
		}

	}//End Class User


	/**
	 * Channel Child AgentEntity.
	 */
	public static class Channel extends EnabledAgentEntity
	{
		public static final Integer DEFAULT_TIMEOUT = new Integer(30);
		public static final Integer MAX_TIMEOUT     = new Integer(99);
		public static final Integer MIN_TIMEOUT     = new Integer(5);
		public static final Integer NO_TIMEOUT      = new Integer(0);

		private static Map properties;

		// instance variables
		private String cid;
		private String uid_key;
		private String uid;
		private String time;



		private Channel(String cid, String uid, String time, MetaLightNE ne)
		{
			super(null, ne);
			this.uid_key = uid;
			this.cid = cid;
			this.uid = uid;
			this.time = time;
		}


		public void applyCID(String cid) {this.cid = cid;}
		public void applyUID(String uid) {this.uid = uid;}
		public void applyTime(String time) {this.time = time;}

		public String getCID(){return cid;}

		public String getUID(){return uid;}
		public void setUID(String pid)
		{
			if(!isEnabled()) addSetCall(getField("uid"), pid);
		}


		public String getTime(){return time;}

		/**
		* Get the Properties for this AgentEntity.
		*/
		public Map getProperties(){ return properties; }


		/**
		* Get the Refresh Command to update this AgentEntity (RTRV-STATUS).
		*/
		public MetaLightCommand getRefreshCommand(){
			MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.STATUS);
			return cmd;
		}


		/**
		* Channels have no Update Command.
		*/
		public MetaLightCommand getUpdateCommand(){ return null; }


		/**
		* Called in the update method to finish any AgentEntity specifics.
		*/
		protected void completeTransaction(MetaLightCommand cmd){}


		private void logout()
		{
			logout(true);
		}

		private void logout(boolean refresh){
			try
			{
				MetaLightCommand cmd = new MetaLightCommand(CommandVerb.CANC, CommandModifier.CID, CommandModifier.SECU);
				// For CRAFT or MODEM channel ids the cancel carries no UID. Other channels are
				// cancelled by CID and UID.
				if(cid.toUpperCase().indexOf("CRAFT") != -1 || cid.toUpperCase().indexOf("MODEM") != -1) 
					cmd.setProperty(SecurityProperty.SESSION_CANC_UID, null);
				else
					cmd.setProperty(SecurityProperty.SESSION_CANC_UID, uid);
				cmd.setProperty(SecurityProperty.SESSION_CANC_CID, cid);
				getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
			}
			finally
			{
				// Passing false lets a caller cancel several channels and then refresh once.
				if(refresh) getMetaLightNE().getUserDB().refresh();
			}
		}


		/**
		 * Refresh the information from the hardware.
		 * It will trap the IENE Error if the User no longer exists.
		 */
		public void refresh()
		{
			try
			{
				super.refresh();
			}
			catch(TL1ErrorException e)
			{
				// Same rule as for User: IENE disables the channel and any other error is
				// rethrown.
				if(e.getTL1Error().getErrorCode() != ErrorCode.IENE) throw e;
				updateEnabledState(false);
				super.manageEvents();
			}
		}

	}//End Inner Channel Class

	public void setPasswordComplexEnum(PswdCmplx passwordComplex) {}

	public void setUserSessions(Integer sessions) {}

	public void setInactUserDisable(Integer userDisable) {}

	public void setLogininfo(boolean log) {}

	public Boolean getLogininfo()
	{
		return null;
	}

} //End Class UserDB
