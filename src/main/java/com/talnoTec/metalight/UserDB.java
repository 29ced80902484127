/*
 * Keeps a local copy of one network element's security data (default settings, user accounts, live
 * sessions and user profiles) and changes it through TL1 commands. UserDB hears autonomous USER
 * and EVT_SESSION reports from the element's own TID and answers them by re-reading users and
 * sessions. refresh and refreshUsersProfiles re-post themselves to a TL1 worker when called on the
 * Swing event thread; they and doRefreshStatus apply each response inside
 * SwingUtilities.invokeAndWait. User, Channel and UsersProfiles each wrap one remote record and
 * send their own commands, while setters record changes with addSetCall under field names that
 * static Property-to-field maps tie to SecurityProperty values.
 */
package com.talnoTec.metalight;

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
import com.talnoTec.formatter.Property;
import com.talnoTec.formatter.properties.LogProperty;
import com.talnoTec.formatter.properties.SecurityProperty;
import com.talnoTec.mlenum.UserStatus;
import com.talnoTec.util.InternalSoftwareException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import javax.swing.SwingUtilities;

/**
 * User and Channels database.
 */
public class UserDB extends ConfigurableAgentEntity implements AgentChangeListener,AutonomousClient, IUserDB
{
	/** Max number of aid (UIDs) - SSO */
	private int USERS_100 = 100;
	public static final int MAX_CHANNELS=20;
	/** Max number of User Profiles */
	public static final int MAX_CAPS=5;
	public static final String ADMIN_UID="admin";
	/**
	 * Prefix for profile AIDs; getFreeUserProfileAid appends the numbers 1 to MAX_CAPS to it.
	 */
	public static final String CAP_NAME="CAP-";
	/**
	 * Upper bound on the text length of one user-profile command; fillUserProfilesForSend splits
	 * long include and exclude lists over several commands to stay under it.
	 */
	public static final int COMMAND_MAX_LENGTH = 2000;
	/**
	 * Separator between list entries in TL1 values, used as a literal with StringTokenizer,
	 * contains and indexOf, never as a regular expression; doRefreshStatus counts the '&'
	 * character directly, so that literal and this constant must stay equal.
	 */
	public static final String COMMAND_VALUE_REGEX = "&";
	
	/**
	 * Users keyed by User.getUID; refresh rebuilds it from each RTRV-USER-SECU response and
	 * destroy sets it to null.
	 */
	private Map<String,User>usersMap;
	/**
	 * Sessions keyed by the CID followed directly by the UID with no separator, e.g. CID "2" and
	 * UID "bob" give "2bob"; doRefreshStatus keeps it in step with RTRV-STATUS.
	 */
	private Map<String,Channel>channelsMap;
	/**
	 * Profiles keyed by CAP AID such as "CAP-1"; refreshUsersProfiles clears it and refills it
	 * with new objects on every call.
	 */
	private Map<String,UsersProfiles>usersProfilesMap;
	/**
	 * Property-to-field-name map for the default settings below; it is static, so every UserDB
	 * shares it, and each constructor's init call replaces it with a fresh map of the same
	 * content.
	 */
	private static Map<Property,String> properties;
	
	/**
	 * Default security settings as last applied from the element or set locally; each is null
	 * until known, and the getters then report 0.
	 */
	private Integer 
		default_pass_age,
		default_pass_flip,
		maxinv,
		usersessions,
		inactuserdisable;
	private String 
		duration;//hh-mm-ss
	private BoolYN
		pass_complex,
		logininfo;
	private PswdCmplx
	pass_complex_enum;
	
	
	/**
	 * Creates the maps and fills the property map before registering with the autonomous
	 * dispatcher, because notifyNewAutonomous reads them as soon as a report arrives.
	 */
	public UserDB(MetaLightNE ne)
	{
		super(null,ne);
		usersMap=new HashMap<String,User>();
		channelsMap=new HashMap<String,Channel>();
		usersProfilesMap=new HashMap<String,UsersProfiles>();
		init();
		getMetaLightNE().getInterface().getAutonomousDispatcher().addClient(this);
	}
	
	@Override
	public void notifyNewAutonomous(TL1Autonomous msg)
	{
		// Reports from any other TID sharing the dispatcher are ignored.
		if( msg.getSid().equals(getMetaLightNE().getTID()) )
		{
			if( msg.getReport()==AutonomousReport.USER )
			{
				refresh();
				// refresh also ends with doRefreshStatus, but it can return early (no permission,
				// or on the event thread where it only re-posts itself), and this call still reads
				// the sessions in those cases.
				doRefreshStatus();
			}
			else if( msg.getReport()==AutonomousReport.SECU )
			{
				// security reports are ignored
			}
			else if( msg.getReport()==AutonomousReport.EVT_SESSION )
			{
				// The session's permission set is refreshed first so that the check below sees the
				// current rights of the logged-in account.
				getMetaLightNE().getSession().refresh();
				// Gates the user re-read on RTRV-USER-SECU specifically; refresh then runs its own
				// permission checks as well.
				if( getMetaLightNE().getSession().isCommandPermitted( 
					Tl1CommandBuilder.getCommand(
						CommandVerb.RTRV,
						CommandModifier.USER,
						CommandModifier.SECU
					)
				 ) )
				{
					refresh();
				}
			}
		}
	}

	/**
	 * Filters reports for the dispatcher: true only for USER or EVT_SESSION reports from this
	 * element's TID whose DBCHG command text is present and does not contain LOGOUT in any case. A
	 * command "logout" upper-cases to "LOGOUT" and is refused, and a missing command also gives
	 * false.
	 */
	@Override
	public boolean accept(TL1Autonomous msg)
	{
		if( msg .getSid().equals(getMetaLightNE().getTID())
			&& ( msg.getReport()==AutonomousReport.USER
				|| msg.getReport()==AutonomousReport.EVT_SESSION )
		)
		{
			String command = (String)msg.getLine().getPropertyValue(LogProperty.DBCHG_COMMAND);

			if( command != null && command.toUpperCase().indexOf("LOGOUT")<0)
			{
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Handle the user actions if the user is updated by the DBCHG.
	 */
	public void handleDBCHG(TL1Autonomous msg)
	{
		// Re-reads all users; the message itself is not inspected.
		refresh();
	}

	/**
	 * Chooses the default-settings read: RTRV-DFLT-SECU when the element supports SECURITY, else
	 * RTRV-USER-SECU. refresh checks permission for this command before doing anything else.
	 */
	@Override
	protected MetaLightCommand getRefreshCommand()
	{
		MetaLightCommand cmd;
		if( getMetaLightNE().isSupported(SupportItem.SECURITY) )
		{
			cmd = new MetaLightCommand(
				CommandVerb.RTRV,CommandModifier.DFLT,CommandModifier.SECU
			); 
		}
		else
		{
			cmd = new MetaLightCommand(
				CommandVerb.RTRV,CommandModifier.USER,CommandModifier.SECU
			);
		}
		return cmd;
	}
	
	/**
	 * Default settings are written with SET-ATTR-SECUDFLT; doUpdateAgent and getBasisCommandLength
	 * both build on this command.
	 */
	@Override
	protected MetaLightCommand getUpdateCommand()
	{
		MetaLightCommand cmd = new MetaLightCommand(
			CommandVerb.SET,CommandModifier.ATTR,CommandModifier.SECUDFLT
		);
		return cmd;
	}
	
	/**
	 * Initialization of the fields according to the fields properties
	 */
	void init()
	{
		// Each field name here must match a declared field and the key the matching setter passes
		// to addSetCall, e.g. "maxinv" in setMaxInvalid.
		properties=new HashMap<Property,String>();
		
		try
		{
			//UserDB
			associatePropertyToField(properties,
				SecurityProperty.PAGE_SECU,"default_pass_age"
			);
			associatePropertyToField(properties,
				SecurityProperty.PFLIP_SECU,"default_pass_flip"
			);
			associatePropertyToField(properties,
				SecurityProperty.MAXINV,"maxinv"
			);
			associatePropertyToField(properties,
				SecurityProperty.DURAL,"duration"
			);
			associatePropertyToField(properties,
					SecurityProperty.CMPLX,"pass_complex"
				);
			associatePropertyToField(properties,
					SecurityProperty.CMPLX_ENUM,"pass_complex_enum"
				);
			associatePropertyToField(properties,
				SecurityProperty.USERSESSIONS,"usersessions"
			);
			associatePropertyToField(properties,
				SecurityProperty.INACTUSERDISABLE,"inactuserdisable"
			);
			associatePropertyToField(properties,
				SecurityProperty.LOGININFO,"logininfo"
			);
		}
		catch(NoSuchFieldException exc)
		{
			// associatePropertyToField only stores the pair; this handler turns its declared
			// checked exception into an unchecked one.
			throw new InternalSoftwareException(
				"One of the UserDb fields not found"
			);
		}
	}
	
	void associatePropertyToField(Map<Property,String> map,Property prop,String fieldName)
	throws NoSuchFieldException
	{
		map.put(prop,fieldName);
	}

	/**
	 * Get the default password aging period
	 * @return The default password aging
	 */
	public Integer getDeafultPasswordAging()
	{
		// Null (never read or set) reads as 0; the other Integer getters below use the same
		// fallback.
		return default_pass_age!=null? default_pass_age: new Integer(0);
	}
	
	/**
	 * Set the default password aging.
	 */
	@Override
	public void setDeafultPasswordAging(Integer default_pass_age)
	{
		// The field changes at once and the value goes to addSetCall under "default_pass_age", the
		// name init maps to PAGE_SECU; the other setters follow the same pattern with their own
		// names.
		this.default_pass_age=default_pass_age;
		addSetCall("default_pass_age",default_pass_age);
	}
	/**
	 * Get the default password flip
	 * @return The default password flip
	 */
	public Integer getDeafultPasswordFlip()
	{
		return default_pass_flip!=null? default_pass_flip: new Integer(0);		
	}
	
	/**
	 * Set the default password flip.
	 */
	@Override
	public void setDeafultPasswordFlip(Integer default_pass_flip)
	{
		this.default_pass_flip=default_pass_flip;
		addSetCall("default_pass_flip",default_pass_flip);
	}
	
	/**
	 * Get the max login failures to be ignored
	 * @return The login failures
	 */
	public Integer getMaxInvalid()
	{
		return maxinv!=null? maxinv: new Integer(0);		
	}
	
	/**
	 * Set the login failures to be ignored by default.
	 */
	@Override
	public void setMaxInvalid(Integer maxinv)
	{
		this.maxinv=maxinv;
		addSetCall("maxinv",maxinv);
	}
	
	/**
	 * Get the user sessions (channels).
	 * @return The user sessions
	 */
	public Integer getUserSessions()
	{
		return usersessions!=null? usersessions: new Integer(0);		
	}
	
	/**
	 * Set the user sessions (channels).
	 */
	@Override
	public void setUserSessions(Integer sessions)
	{
		usersessions=sessions;
		addSetCall("usersessions",sessions);
	}
	
	/**
	 * Get the user's inactidity period.
	 * @return The user's inactidity period
	 */
	public Integer getInactUserDisable()
	{
		return inactuserdisable!=null? inactuserdisable: new Integer(0);		
	}
	
	/**
	 * Set the user's inactidity period.
	 */
	@Override
	public void setInactUserDisable(Integer userdisable)
	{
		inactuserdisable=userdisable;
		addSetCall("inactuserdisable",userdisable);
	}
	
	/**
	 * Get the session timeout
	 * @return The session timeout
	 */
		public String getDuration()
	{
		return duration!=null? duration: "00-00-00" ;		
	}
	
	/**
	 * Set the default session timeout.
	 */
	public void setDuration(int hour,int min,int sec)
	{
		// No zero padding is added: hour 1, min 5, sec 0 gives "1-5-0", while an unset duration
		// reads as "00-00-00".
		this.duration=hour+"-"+min+"-"+sec;
		addSetCall("duration",duration);
	}
	
	/**
	 * Set the default session timeout.
	 */
	@Override
	public void setDuration(String duration)
	{
		this.duration=duration;
		addSetCall("duration",duration);
	}
	
	/**
	 * Get the default password complexity rule
	 * @return The default password complexity rule
	 */
	public Boolean getPasswordComplex()
	{
		// A missing value reads as false; otherwise the BoolYN value is turned into a Boolean.
		return pass_complex==null? Boolean.FALSE : pass_complex.toBoolean();		
	}
	
	/**
	 * Set the default password complexity rule.
	 */
	@Override
	public void setPasswordComplex(boolean pass_complex)
	{
		// The same BoolYN form is stored locally and passed to addSetCall, so the change is
		// recorded as a BoolYN, not as a Java boolean.
		this.pass_complex=BoolYN.valueOf(pass_complex);
		addSetCall("pass_complex",BoolYN.valueOf(pass_complex));
	}
	
	@Override
	public Boolean getLogininfo()
	{
		return logininfo==null? Boolean.FALSE : logininfo.toBoolean();		
	}
	
	/**
	 * Set the default login info display.
	 */
	@Override
	public void setLogininfo(boolean log)
	{
		this.logininfo=BoolYN.valueOf(log);
		addSetCall("logininfo",BoolYN.valueOf(log));
	}
	
	public PswdCmplx getPasswordComplexEnum()
	{
		// PswdCmplx.Off is the fallback while nothing has been read or set.
		return pass_complex_enum==null? PswdCmplx.Off : pass_complex_enum;		
	}
	
	/**
	 * Set the default password complexity rule.
	 */
	@Override
	public void setPasswordComplexEnum(PswdCmplx pass_complex)
	{
		this.pass_complex_enum=pass_complex;
		addSetCall("pass_complex_enum",pass_complex);
	}
	
	/**
	 * Get the user with specified user identifier.
	 * @param aid user identifier.
	 * @return the user object with ObjectAID=<code>aid</code> or <code>null</code> - if the user doesn't exist.
	 */
	public User getUser(String aid)
	{
		// Returns null for an unknown UID; the key is the one User.getUID gives, which is fixed
		// when the User is built.
		return usersMap.get(aid);
	}
	
	/**
	 * Returns list of all users that own specified privilege value.
	 */
	public List<User> getUsersByPrivilege(String privilege)
	{
		// Exact, case-sensitive match against the privilege last applied to each user; a null
		// privilege gives an empty list rather than the users with no privilege.
		List<User> list=new ArrayList<User>();
		if( privilege!=null)
		{
			for( User user: usersMap.values() )
			{
				if( privilege.equals(user.getUserPrivilege()) )
				{
					list.add(user);
				}
			}
		}
		return list;
	}
	
	@Override
	public boolean isUserExists(String uid)
	{
		if (usersMap.get(uid) != null)
			return true;
		else
			return false;
	}

	/**
	 * Get the channel (port) object with specified channel identifier.
	 * @param aid the channel AID.
	 * @return the Channel object with ObjectAID=<code>aid</code> or <code>null</code> if channel object doesn't exist.
	 */
	public Channel getChannel(String aid)
	{
		// Channels are stored under the CID followed by the UID (see doRefreshStatus), so aid must
		// be that combined key; logoutChannel builds it from the two parts.
		return channelsMap.get(aid);
	}
	
	/**
	 * Return the Map between properties and fields.
	 */
	@Override
	public Map<Property,String> getProperties()
	{
		// Returns the shared static map itself, not a copy.
		return properties;
	}
	
	/**
	 * Get the all users set.
	 * @return The array of User objects that represents all 
	 * entries in the WUSER entity.
	 */
	public User[] getAllUserDetails()
	{
		// usersMap is null only after destroy; the empty array then lets toString and destroy loop
		// without a null check.
		if ( usersMap != null ) {
			User[] users=new User[usersMap.size()];
			// The array is a snapshot in HashMap order; later map changes do not affect it.
			usersMap.values().toArray(users);
			return users;
		}
		else{
			User[] users=new User[0];
			return users;
		}
	}

	/**
	 * Get the all channels set.
	 * @return The array of Channel objects that represents all 
	 * entries in the WUSER entity.
	 */
	public Channel[] getAllChannelDetails()
	{
		Channel[] channels=new Channel[channelsMap.size()];
		channelsMap.values().toArray(channels);
		return channels;
	}

	/**
	 * Get all existing user profiles
	 * 
	 * @return array of UserProfiles objects
	 */
	public UsersProfiles[] getAllUserProfiles() 
	{
		if ( usersProfilesMap != null ) 
		{
			UsersProfiles[] usersProfiles = new UsersProfiles[usersProfilesMap.size()];
			usersProfilesMap.values().toArray(usersProfiles);
			return usersProfiles;
		}
		else
		{
			UsersProfiles[] usersProfiles = new UsersProfiles[0];
			return usersProfiles;
		}
	}
	
	/**
	 * Get all existing user profiles in liat
	 * 
	 * @return an array of UserProfiles objects into list
	 */
	public List<UsersProfiles> getAllUserProfilesAsList() 
	{
		if ( usersProfilesMap != null ) 
		{
			// A new list on each call, so callers may change it without touching the map.
			return new ArrayList<UsersProfiles> (usersProfilesMap.values());
		}
		else 
		{
			return new ArrayList<UsersProfiles>();
		}
	}

	/**
	 * Find first aid available for user profile
	 * 
	 * @return free aid as a string
	 */
	public String getFreeUserProfileAid()
	{
		// Tries CAP-1 up to CAP-5 in order and returns the first AID not in the map; with CAP-1
		// and CAP-2 present it returns "CAP-3", and with all five present it returns null.
		for( int i=1; i<=getMaxUsersProfiles(); i++ )
		{
			String aid = CAP_NAME+i;
			if( !usersProfilesMap.containsKey( aid ) )
			{
				return aid;
			}
		}
		
		return null;
	}
	
	@Override
	public boolean refreshAllCommands()
	{
		// Users first, then profiles only when USER_PROFILE_CAP is supported; the forced
		// entityChanged makes manageEvents fire even when nothing differed, and the result is
		// always true.
		refresh();
		if( ne.getIProductSupport().isSupported(SupportItem.USER_PROFILE_CAP)){
			refreshUsersProfiles();
		}

		entityChanged=true;
		super.manageEvents();
		return true;
	}

	/**
	 * Get the info about users.
	 * Make RTRV:USER and fill User objects.
	 */
	@Override
	public  void  refresh()
	{
		// On the Swing event thread the work is re-posted to the TL1 worker and this call returns
		// at once, so the blocking TL1 exchange does not run there and invokeAndWait below, which
		// throws when called from the event thread, is not reached from it.
		if( SwingUtilities.isEventDispatchThread() )
		{
			getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
				@Override
				public void run()
				{
					UserDB.this.refresh();
				}
			});
			return;
		}
		// Without rights for the default-settings read, nothing at all is read, not even users or
		// sessions.
		if( !getMetaLightNE().getSession().isCommandPermitted(
				getRefreshCommand()
				.createTL1Command()
				.toString() ) )
		{
			//user has no permission for the refresh command
			return;
		}
		
		super.refresh();
		//if user has no permissions to SECU commands, just return
		MetaLightCommand cmd = new MetaLightCommand(
				CommandVerb.RTRV,CommandModifier.USER,CommandModifier.SECU
		); 
		try
		{
			if ( getMetaLightNE() == null || getMetaLightNE().getInterface() == null){
				return;
			}
			if( !getMetaLightNE().getSession().isCommandPermitted(
					cmd.createTL1Command()
					.toString() ) )
			{	
				return;
			}
			// The command is sent on this thread; only the map update below is handed to the event
			// thread, and this thread waits until it is done.
			final TL1Response response=getMetaLightNE().getInterface().executeCommand( cmd.createTL1Command() );
			SwingUtilities.invokeAndWait( 
				new Runnable()
				{
					@Override
					public void run()
					{
						// Collects every user seen in this response so the second loop can drop
						// users that are no longer reported.
						Map<String,User>map=new HashMap<String,User>();
						for(int i=response.getLines().length;i-->0;)
						{
							String uid=(String)response.getLines()[i].getPropertyValue(SecurityProperty.UID);
							// Existing User objects are reused so references held elsewhere stay
							// valid; an unknown UID gets a new User marked enabled, and that
							// addition alone sets entityChanged.
							User user=usersMap.get( uid );
							if( user==null )
							{
								user=new User(uid,getMetaLightNE());
								user.updateEnabledState(true);
								usersMap.put(uid,user);
								entityChanged=true;
							}
							// When applyProperties reports a change by returning true, only that
							// user fires its own events.
							if( response.getLines()[i].applyProperties(user,user.getProperties()) )
							{
								user.entityChanged=true;
								user.manageEvents();
							}
							map.put(user.getUID(),user);
						}
						// Keys are copied to an array first so removal does not disturb iteration;
						// with stored users a and b and a response listing only b, a is removed.
						Object keys[]=usersMap.keySet().toArray();
						for(int j=0;j<keys.length;j++)
						{
							Object key=keys[j];
							if( map.get(key)==null )
							{
								usersMap.remove( key );
								entityChanged=true;
							}
						}
						// UserDB's events fire once, after all additions and removals.
						manageEvents();
					}
				}
			);
			
		}
		catch( Exception exc )
		{
			(new ExcHandler()).handle(exc);
		}
		// The session list is read after the users, on the same thread.
		doRefreshStatus();
		// refresh the session if the entity was not refreshed
		if(getMetaLightNE()!=null && !isEntityRefreshed()) getMetaLightNE().getSession().refresh();
	}

	/**
	 * Get the info User Profiles list.
	 * Make RTRV:CAP and fill UsersProfiles objects.
	 */
	public void refreshUsersProfiles()
	{
		if( SwingUtilities.isEventDispatchThread() )
		{
			// Same thread rule as refresh: on the event thread the work is re-posted to the TL1
			// worker.
			getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
				@Override
				public void run()
				{
					UserDB.this.refreshUsersProfiles();
				}
			});
			return;
		}
		
		try
		{
			
			MetaLightCommand cmd = new MetaLightCommand(
					CommandVerb.RTRV,CommandModifier.CAP,CommandModifier.SECU
			);
			
			if ( getMetaLightNE() == null || getMetaLightNE().getInterface() == null){

				return;
			}
			
			final TL1Response response=getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
			SwingUtilities.invokeAndWait( 
				new Runnable()
				{
					@Override
					public void run()
					{
						// The old count is kept so a response with a different number of profiles
						// counts as a change even when it is empty; clear() drops every old
						// profile object, so each refresh hands out new ones.
						int usersProfilesNum = usersProfilesMap.size();
						usersProfilesMap.clear();
						for (int i = response.getLines().length; i-->0; )
						{
							String capAid = (String)response.getLines()[i].getPropertyValue(SecurityProperty.CAPAID);
							UsersProfiles userProfile = new UsersProfiles(capAid, getMetaLightNE());
							usersProfilesMap.put(capAid, userProfile);
							// Any returned line already marks a change, since every profile object
							// here is new.
							entityChanged=true;
							if (response.getLines()[i].applyProperties(userProfile, userProfile.getProperties()))
							{
								userProfile.entityChanged=true;
								userProfile.manageEvents();
							}
						}
						if(usersProfilesNum != response.getLines().length) entityChanged=true;
						manageEvents();
					}
				}
			);
			
		}
		catch( Exception exc )
		{
			// errors while refreshing user profiles are ignored
		}
	}

	/**
	 * Reads live sessions with RTRV-STATUS when the element supports USER_CHANNEL and the session
	 * may run it. Unlike refresh it does not re-post itself, and it calls invokeAndWait, so it
	 * must be called off the event thread.
	 */
	public void doRefreshStatus()
	{
		if ( getMetaLightNE().isSupported(SupportItem.USER_CHANNEL) ) {
			MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV,
					CommandModifier.STATUS);
			try {
				if ( getMetaLightNE() == null
						|| getMetaLightNE().getInterface() == null) {
					return;
				}

				if ( getMetaLightNE().getSession().isCommandPermitted(
						cmd.createTL1Command().toString()
						)
				)
				{
					final TL1Response response = getMetaLightNE().getInterface()
					.executeCommand(cmd.createTL1Command());
					SwingUtilities.invokeAndWait(new Runnable() {
						@Override
						public void run() {
							Map<String, Channel> map = new HashMap<String, Channel>();
							int listSize = 0;
							
							// All sessions arrive in the first response line as parallel
							// &-separated lists of CIDs, UIDs and optional times.
							String cidList = (String)response.getLines()[0]
							                                          .getPropertyValue(SecurityProperty.SESSION_CID);
							// listSize counts the separators plus one, and stays zero for an empty
							// list; "1&2&3" gives 3.
							if ( !"".equals(cidList) ) {
								listSize = 1;
							}
							for (int i = 0; i < cidList.length(); i++) {
								if (cidList.charAt(i) == '&') {
									listSize++;
								}
							}

							// With no sessions the loop is skipped, and the removal below then
							// drops every stored channel.
							if ( listSize != 0 ) {
								StringTokenizer cids = new StringTokenizer(cidList,
										COMMAND_VALUE_REGEX);
								String uidList = (String)response.getLines()[0]
								                                            .getPropertyValue(SecurityProperty.SESSION_UID);

								StringTokenizer uids = new StringTokenizer(uidList,
										COMMAND_VALUE_REGEX);
								String time = (String)response.getLines()[0]
								                                          .getPropertyValue(SecurityProperty.SESSION_TIME);
								// A missing TIME list is treated as empty, so every channel then
								// gets a null time.
								StringTokenizer times = new StringTokenizer(time == null ? "" : time,
										COMMAND_VALUE_REGEX);
								int i = listSize;
								
								// Entries are paired by position: the n-th CID goes with the n-th
								// UID and, if present, the n-th time.
								while( i-->0) {
									String cid = cids.nextToken();
									// When the UID list runs short, run() returns at once, so the
									// stale-channel removal and manageEvents below do not happen
									// for this response.
									if(!uids.hasMoreTokens())
										return;
									String uid = uids.nextToken();
									String chTime = times.hasMoreTokens() ? times.nextToken() : null;
									// The key is the CID followed by the UID with no separator; a
									// channel already stored keeps the time it was created with.
									Channel channel = channelsMap.get(cid+uid);
									if (channel == null) {
										// Every new channel gets its own TIME value from the
										// list of the first line.
										channel = new Channel(cid, uid, chTime,getMetaLightNE());
										channel.updateEnabledState(true);
										channelsMap.put(cid+uid, channel);
										entityChanged = true;
									}
									// Every listed channel fires its events on each status read,
									// whether or not anything changed.
									channel.entityChanged = true;
									channel.manageEvents();
									map.put(channel.getCID()+channel.getUID(), channel);
								}
							}
							// Channels not listed in this response are dropped, as users are in
							// refresh.
							Object keys[] = channelsMap
							.keySet()
							.toArray();
							for (int j = 0; j < keys.length; j++) {
								Object key = keys[j];
								if (map.get(key) == null) {
									channelsMap.remove(key);
									entityChanged = true;
								}
							}
							manageEvents();

						}
					});
				}
			} catch (Exception exc) {
				(new ExcHandler()).handle(exc);
			}
		}
	}

	/**
	 * Update or create the user. Create it if <code>uid</code> is not exist.
	 * Update the user with <code>uid</code>.
	 * @param pid database password.
	 * @param p user's privilege
	 * @param timeout user's session timeout
	 */
	@Override
	public void updateUser(String uid,String pid,String p, Integer timeout)
	{		
		// A known UID reuses the stored User; otherwise a new User is built that is not yet in
		// usersMap.
		User user = usersMap.get(uid);
		if ( user == null ) user = new User(uid,getMetaLightNE());
		user.setPID(pid);
		user.setTimeout(timeout);
		// The privilege is wrapped in double quotes before it is recorded; p of X becomes the
		// three-character text "X" including both quotes.
		user.setPrivilege("\""+p+"\"");
		try
		{
			user.updateAgent();
		}
		finally
		{
			// addUser runs in finally, so a user that is enabled after the send is added even if
			// updateAgent threw, and the exception still propagates afterwards; addUser ignores a
			// UID already in the map.
			if( user.isEnabled() ) addUser(user);
		}
	}
	
	/**
	 * Delete the user and disable this user object.
	 * @param uid users identifier.
	 */
	public void deleteUser(String uid)
	{
		User user = usersMap.get(uid);
		if ( user != null )
		{
			try
			{
				// The local entry is removed in finally, so it goes even when DLT-USER-SECU fails,
				// and that failure still reaches the caller after the events fire.
				user.delete();
			}
			finally
			{
				removeUser(uid);
				entityChanged=true;
				super.manageEvents();				
			}
		}
	}
	
	/**
	 * Logout the logged user.
	 * @param uid users identifier.
	 */
	public void logoutUser(String uid)
	{
		User user = usersMap.get(uid);
		if ( user != null )
		{
			// Sends CANC-USER-SECU; the User then re-reads itself.
			user.logout();
		}
	}
	
	/**
	 * Unlocked the user from locked state.
	 * @param uid users identifier.
	 */
	public void unlockUser(String uid)
	{
		User user = usersMap.get(uid);
		// Only INHIBITED, LOCKED or DISABLED users are unlocked; any other status, including null,
		// is left as is.
		if ( user != null 
			&&   ( user.getUserStatus() == UserStatus.INHIBITED 
		         || user.getUserStatus() == UserStatus.LOCKED
		         || user.getUserStatus() == UserStatus.DISABLED
		    ) 
		)
		{
			user.unlock();
		}
	}
	
	/**
	 * Locked the user from unlocked state.
	 * @param uid users identifier.
	 */
	public void lockUser(String uid)
	{
		User user = usersMap.get(uid);
		// The complement of unlockUser: a user with null or any other status is locked, one
		// already INHIBITED, LOCKED or DISABLED is not.
		if ( user != null 
			&& user.getUserStatus() != UserStatus.INHIBITED 
			&& user.getUserStatus() != UserStatus.LOCKED
			&& user.getUserStatus() != UserStatus.DISABLED
		)
		{
			user.lock();
		}
	}
	
	/**
	* Dump the users in database.
	*/
	@Override
	public String toString()
	{
		User users[] = getAllUserDetails();
		StringBuffer ret=new StringBuffer("UserDB (")
			.append(users.length)
			.append(" users):\n");
		for(int i=0;i<users.length;i++)
		{
			ret.append("\t").append(users[i]).append("\n");
		}
		return ret.toString();
	}
	
	private void addUser(User user) 
	{
		addUser(user,true);
	}
	
	/**
	 * Adds only when no user with this UID is stored, registers UserDB as listener so agentChanged
	 * hears from the user, and fires events unless dispatchEvent is false.
	 */
	private void addUser(User user,boolean dispatchEvent) 
	{
		if( usersMap.get(user.getUID()) == null )
		{
			user.addAgentChangeListener(this);
			usersMap.put(user.getUID(),user);
			if( dispatchEvent )
			{
				entityChanged=true;
				super.manageEvents();
			}
		}
	}
	
	private void removeUser(String uid) 
	{
		removeUser(uid,true);
	}
	
	/**
	 * Unregisters the listener before removing, so the removed User no longer reaches
	 * agentChanged; an unknown UID does nothing.
	 */
	private void removeUser(String uid, boolean dispatchEvent) 
	{
		User user;
		if ( (user=usersMap.get(uid)) != null ) 
		{
			user.removeAgentChangeListener(this);
			usersMap.remove(uid);
			if( dispatchEvent )
			{
				entityChanged=true;
				super.manageEvents();
			}
		}
	}
	
	@Override
	public void agentChanged(AgentChangeEvent e)
	{
		// A User that reports itself disabled is dropped from the map; any other change just fires
		// UserDB's events. The event entity is cast to User, so only User objects may send events
		// here.
		if ( !(((User)e.getEntity()).isEnabled()) )
		{
			removeUser(((User)e.getEntity()).getUID());
		}
		else
		{
			entityChanged=true;
			super.manageEvents();
		}
	}
	
	@Override
	public void destroy()
	{
		// Unregisters from the dispatcher first so no report starts a refresh while the maps are
		// cleared; afterwards the maps are null and getAllUserDetails returns an empty array.
		if( getMetaLightNE() != null 
			&& getMetaLightNE().getInterface()!=null
			&& getMetaLightNE().getInterface().getAutonomousDispatcher()!=null ) 
		{
			getMetaLightNE().getInterface().getAutonomousDispatcher().deleteClient(this);
		}
		
		User users[] = getAllUserDetails();
		for(int i=0;i<users.length;i++)
		{
			users[i].destroy();
		}
				
		if ( usersMap != null ) usersMap.clear();
		if ( channelsMap != null ) channelsMap.clear();
		usersMap = null;
		channelsMap = null;
		
		super.destroy();
	}
	
	/**
	 * Logout the logged channel.
	 * @param cid channels identifier.
	 * @param uid users identifier.
	 */
	public void logoutChannel(String cid, String uid,boolean refresh)
	{
		// Uses the same CID+UID key doRefreshStatus builds; refresh set to false skips the status
		// read that follows the CANC command.
		Channel channel = channelsMap.get(cid+uid);
		if ( channel != null )
		{
			channel.logout(refresh);
		}
	}

	@Override
	public int getMaxUsers(){
		return USERS_100;
	}

	public int getMaxUsersProfiles(){
		// This value also bounds the AIDs getFreeUserProfileAid tries.
		return MAX_CAPS;
	}
	
	/**
	 * User object.
	 */
	public static class User extends EnabledAgentEntity
	{
		/** Default User session timeout (sec) */
		public static final Integer DEFAULT_TIMEOUT = new Integer(30);
		/** Max User session timeout (sec) */
		public static final Integer MAX_TIMEOUT = new Integer(99);
		/** Min User session timeout (sec) */
		public static final Integer MIN_TIMEOUT = new Integer(5);
		/** Unlimited User session timeout */
		public static final Integer NO_TIMEOUT = new Integer(0);
		
		/**
		 * Static, so one set of maps serves every User; the first getProperties call fills them.
		 * rept_prop and secu_rept_prop each map only UID to "uid".
		 */
		private static Map<Property,String> 
			secu_properties,
			rept_prop,
			secu_rept_prop;
		
		/**
		 * Initialization of all the fields properties
		 */
		private void initSecuProperties()
		{
			try
			{
				secu_properties = new HashMap<Property,String>();
				// Each name must be a declared User field; SecurityProperty.UID is tied to "uid",
				// not "uid_key".
				associateProperty(secu_properties,SecurityProperty.UID, "uid");
				associateProperty(secu_properties,SecurityProperty.PID_SECU, "pid");
				associateProperty(secu_properties,SecurityProperty.ED_PIDCHECK, "edit_pidcheck");
				associateProperty(secu_properties,SecurityProperty.PRIVILEGE_SECU,"privilege");
				associateProperty(secu_properties,SecurityProperty.ED_PRIVILEGE_SECU, "edit_privilege");
				associateProperty(secu_properties,SecurityProperty.LOGGED_SECU,"isLoggedIn");
				associateProperty(secu_properties,SecurityProperty.TIMEOUT_SECU, "timeout");
				associateProperty(secu_properties,SecurityProperty.EXP_SECU,"expired");
				associateProperty(secu_properties,SecurityProperty.APAGE_SECU, "a_pass_age");
				associateProperty(secu_properties,SecurityProperty.APFLIP_SECU, "a_pass_flip");
				associateProperty(secu_properties,SecurityProperty.STATUS_SECU, "status");
			}
			catch(NoSuchFieldException exc)
			{
				throw new InternalSoftwareException(
					"One of the User fields not found"
				);
			}
			//Report properties
			rept_prop = new HashMap<Property,String>();
			secu_rept_prop = new HashMap<Property,String>();
			try
			{
				associateProperty(rept_prop,SecurityProperty.UID, "uid");
				associateProperty(secu_rept_prop,SecurityProperty.UID, "uid");
			}
			catch(NoSuchFieldException exc)
			{
				throw new InternalSoftwareException(
					"One of the User fields not found"
				);
			}
		}

		private static void associateProperty(Map<Property,String> properties,Property prop,String fieldName)
		throws NoSuchFieldException 
		{
			properties.put(prop,fieldName);
		}
		
		/**
		 * uid_key is set once in the constructor and is named in none of the property maps, so it
		 * stays the map key and the UID sent in commands, while uid can be overwritten through the
		 * maps.
		 */
		private String 
			uid_key, //main User identifier
			uid,     //user name(label) used for creation of new user
			pid,     //password
			edit_pidcheck,
			privilege,
			edit_privilege;

		private Integer
			timeout=DEFAULT_TIMEOUT;//Session timeout (sec); 0(no timeout) - 99 (sec); by default is 30(sec)
		
		private BoolYN
			isLoggedIn,
			expired;
		
		private String 
			a_pass_age,
			a_pass_flip;
			
		private UserStatus
		status;
		
		/**
		 * Private, so Users are built only inside UserDB, here in refresh and updateUser.
		 */
		private User(String uid,MetaLightNE ne)
		{
			super(null,ne);
			this.uid=uid;
			this.uid_key=uid;
		}
		
		public String getUID()
		{
			return uid_key;
		}

		private String getPID()
		{
			return pid;
		}
		
		public void setPID(String pid)
		{
			// A user not yet enabled records only pid, for ENT-USER-SECU; an enabled one records
			// the value under pid and edit_pidcheck, for ED-USER-SECU.
			if( !isEnabled() )
			{
				addSetCall("pid",pid);
			}
			else
			{
				addSetCall("pid",pid);
				addSetCall("edit_pidcheck",pid);				
			}
		}
		
		/**
		 * Get user privilege.
		 * @deprecated
		 * @return privilege for user.
		 */
		@Deprecated
		public UserPrivilege getPrivilege()
		{
			return null;
		}
		
		public String getUserPrivilege()
		{
			return privilege;
		}
		
		public void setPrivilege(String privilege)
		{
			// Before the user is enabled the value goes to privilege; afterwards it goes to
			// edit_privilege, the field tied to ED_PRIVILEGE_SECU.
			if( !isEnabled() )
			{
				addSetCall("privilege",privilege);
			}			
			else
			{
				addSetCall("edit_privilege",privilege);
			}
		}
		
		/**
		 * Is this user logged in. 
		 * @return logged in marker for user.
		 */
		public Boolean getLoggedIn()
		{
			// Three states: null when the element has not reported it.
			return isLoggedIn == null ? null : isLoggedIn.toBoolean();
		}
		
		/**
		* Is this user timeout. 
		* @return timeout value for user session.
		*/
		public Integer getTimeOut()
		{
			return timeout;
		}

		/**
		 * Timeout for user session [sec] :
		 * 0(no timeout) ... 99 (sec).
		 * 
		 * @param timeout
		 */
		 public void setTimeout(Integer timeout)
		 {
			 // Only hands the value to addSetCall; the timeout field is not changed here, so
			 // getTimeOut keeps returning the previous value.
			 addSetCall("timeout",timeout);
		 }

		/**
		 * Get User status. 
		 * @return user status.
 		 */
		public UserStatus getUserStatus()
		{
			return status == null ? null : status;
		}
		
		/**
		 * Gets the user's login password status. 
		 * @return login password expired status 
		 */
		public Boolean getPasswordStatus()
		{
			return expired == null ? null : expired.toBoolean();
		}

		/**
		 * @return Password aging period in days, or null if not available. 
		 */
		public Integer getPasswordAging()
		{
			// Parses the leading day count, so "90-DAY" gives 90; text without "-DAY" gives null,
			// and a non-numeric prefix makes new Integer throw NumberFormatException.
			if ( a_pass_age == null ) return null;
			int index = a_pass_age.indexOf("-DAY");
			if ( index == -1 ) return null;
			return new Integer(a_pass_age.substring(0,index));
		}
		
		/**
		 * @return Password flip period in days, or null if not available. 
		 */
		public Integer getPasswordFlip()
		{
			if( a_pass_flip==null ) return null;
			int index = a_pass_flip.indexOf("-DAY");
			if (index == -1) return null;
			return new Integer(a_pass_flip.substring(0,index));
		}
		
		@Override
		public Map<Property,String> getProperties()
		{
			// Lazy set-up of the shared static maps on first use by any User.
			if( secu_properties == null ) initSecuProperties();
			return secu_properties;
		}
		
		@Override
		public MetaLightCommand getRefreshCommand()
		{
			MetaLightCommand cmd = new MetaLightCommand(
				CommandVerb.RTRV,CommandModifier.USER,CommandModifier.SECU
			); 
			// Reads just this user, by its fixed UID.
			cmd.setProperty(SecurityProperty.UID,uid_key);
			return cmd;
		}
		
		@Override
		public MetaLightCommand getUpdateCommand()
		{
			// ENT creates the user while the object is not enabled; ED edits it once it is.
			MetaLightCommand cmd = new MetaLightCommand(
				isEnabled()? CommandVerb.ED : CommandVerb.ENT,
				CommandModifier.USER,CommandModifier.SECU
			);
			cmd.setProperty(SecurityProperty.UID,uid_key);
			return cmd;
		}
		
		@Override
		protected void completeTransaction(MetaLightCommand cmd)
		{
		}
		
		private void delete()
		{
			MetaLightCommand cmd = new MetaLightCommand(
				CommandVerb.DLT,CommandModifier.USER,CommandModifier.SECU
			); 
			cmd.setProperty(SecurityProperty.UID,uid_key);
			// No re-read follows here; UserDB.deleteUser removes the entry itself.
			getMetaLightNE().getInterface()
				.executeCommand(cmd.createTL1Command());
		}
		
		private void logout()
		{
			try
			{
				MetaLightCommand cmd = new MetaLightCommand(
					CommandVerb.CANC,CommandModifier.USER,CommandModifier.SECU
				); 
				cmd.setProperty(SecurityProperty.UID,uid_key);
				getMetaLightNE().getInterface()
					.executeCommand(cmd.createTL1Command());
			}
			finally
			{
				// The user is re-read in finally, so its state is refreshed even when CANC fails;
				// lock and unlock do the same and address the user through LOCK_UID rather than
				// UID.
				refresh();
			}
		}
		
		private void lock()
		{
			try
			{
				MetaLightCommand cmd = new MetaLightCommand(
					CommandVerb.INH,CommandModifier.USER,CommandModifier.SECU
				); 
				cmd.setProperty(SecurityProperty.LOCK_UID,uid_key);
				getMetaLightNE().getInterface()
					.executeCommand(cmd.createTL1Command());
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
				MetaLightCommand cmd = new MetaLightCommand(
					CommandVerb.ALW,CommandModifier.USER,CommandModifier.SECU
				); 
				cmd.setProperty(SecurityProperty.LOCK_UID,uid_key);
				getMetaLightNE().getInterface()
					.executeCommand(cmd.createTL1Command());
			}
			finally
			{
				refresh();
			}
		}
		
		@Override
		public void refresh()
		{
			try
			{
				super.refresh();
			}
			catch(TL1ErrorException e)
			{
				// IENE from the single-user read marks the user disabled and fires its events
				// instead of failing; every other TL1 error is rethrown.
				if( e.getTL1Error().getErrorCode() ==  ErrorCode.IENE )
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
		
		@Override
		public String toString()
		{
			StringBuffer ret = new StringBuffer("User ");
			// Prints **** in place of the password.
			ret.append(uid)
				.append(":\tpass='").append("****")
				.append("'\tprivilege='").append(privilege)
				.append("'\t")
				.append(isLoggedIn.booleanValue() ? "    " : "NOT ")
				.append("logged in");
			return ret.toString();
		}
	}
	
	/**
	 * Channel object
	 */
	public static class Channel extends EnabledAgentEntity
	{
		/** Default User session timeout (sec) */
		public static final Integer DEFAULT_TIMEOUT = new Integer(30);
		/** Max User session timeout (sec) */
		public static final Integer MAX_TIMEOUT = new Integer(99);
		/** Min User session timeout (sec) */
		public static final Integer MIN_TIMEOUT = new Integer(5);
		/** Unlimited User session timeout */
		public static final Integer NO_TIMEOUT = new Integer(0);
		
		private static Map<Property,String> properties;
		
		/**
		 * cid and uid are the two halves of the channelsMap key; applyCID and applyUID change the
		 * fields but not a key already stored.
		 */
		private String 
			cid,
			uid_key,
			uid,
			time;

		private Channel(String cid, String uid, String time, MetaLightNE ne)
		{
			super(null,ne);
			this.uid_key=uid;
			this.cid=cid;
			this.uid=uid;
			this.time=time;
		}
		
		public void applyCID(String cid){
			this.cid=cid;
		}
		
		public void applyUID(String uid){
			this.uid=uid;
		}
		
		public void applyTime(String time){
			this.time=time;
		}

		public String getCID()
		{
			return cid;
		}

		public String getUID()
		{
			return uid;
		}
		
		public void setUID(String uid)
		{
			// Only a channel that is not enabled records a UID change; an enabled one ignores it.
			if( !isEnabled() )
			{
				addSetCall("uid",uid);
			}
		}

		public String getTime()
		{
			return time;
		}

		@Override
		public Map<Property,String> getProperties()
		{
			return properties;
		}
		
		@Override
		public MetaLightCommand getRefreshCommand()
		{
			// Reads the status of all sessions, not just this one.
			MetaLightCommand cmd = new MetaLightCommand(
				CommandVerb.RTRV, CommandModifier.STATUS
			); 
			return cmd;
		}
		
		@Override
		public MetaLightCommand getUpdateCommand()
		{
			// No update command: a channel here is only read and logged out.
			return null;
		}
		
		@Override
		protected void completeTransaction(MetaLightCommand cmd)
		{
		}

		private void logout()
		{
			logout(true);
		}
		
		private void logout(boolean refresh)
		{
			try
			{
				MetaLightCommand cmd = new MetaLightCommand(
					CommandVerb.CANC, CommandModifier.CID, CommandModifier.SECU
				);
				// CIDs containing CRAFT or MODEM in any case are cancelled by CID alone with a
				// null UID; "craft-1" upper-cases to "CRAFT-1" and gets no UID, while "7" is sent
				// with the channel's UID.
				if( (cid.toUpperCase().indexOf("CRAFT")==-1)
					&& (cid.toUpperCase().indexOf("MODEM")==-1))
				{
					cmd.setProperty(SecurityProperty.SESSION_CANC_UID,uid);
				}
				else
				{
					cmd.setProperty(SecurityProperty.SESSION_CANC_UID,null);
				}
				cmd.setProperty(SecurityProperty.SESSION_CANC_CID,cid);
				getMetaLightNE().getInterface()
					.executeCommand(cmd.createTL1Command());
			}
			finally
			{
				// The session list is re-read through the owning UserDB in finally, so it happens
				// even when CANC fails, unless refresh is false.
				if(refresh) getMetaLightNE().getUserDB().doRefreshStatus();
			}
		}
		
		@Override
		public void refresh()
		{
			try
			{
				// Same IENE handling as User.refresh.
				super.refresh();
			}
			catch(TL1ErrorException e)
			{
				if( e.getTL1Error().getErrorCode() ==  ErrorCode.IENE )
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
	 * This method deletes a single user profile or more
	 * 
	 * @param capAids - the aids to delete
	 */
	public void deleteUserProfile(String...capAids)
	{
		// Each AID is handled on its own: unknown ones are skipped, and a failing DLT is printed
		// without stopping the rest. usersProfilesMap is not changed here, so deleted profiles
		// stay listed until refreshUsersProfiles rebuilds it.
		for( String capAid : capAids )
		{
			UsersProfiles userProfile = usersProfilesMap.get( capAid );
			if ( userProfile != null )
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
	
	public void updatePrivilage(String newCapAid, String profileName, String profileDesc, String operation, String basisFrom, String profileInclude, String profileExclude)
	{
		List<UsersProfiles> listProfiles = new ArrayList<UsersProfiles>();
		// fillUserProfilesForSend splits the data into commands short enough for
		// COMMAND_MAX_LENGTH; they are sent in list order, first the create or edit, then the
		// remaining list chunks.
		fillUserProfilesForSend(listProfiles, newCapAid, profileName, profileDesc, operation, basisFrom, profileInclude, profileExclude);
		
		for(UsersProfiles userProfile: listProfiles)
			userProfile.updateAgent();
	}
	
	/**
	 * Recursive: each call appends one UsersProfiles command to listProfiles and calls itself with
	 * the part of the include or exclude list that did not fit. Null lists are treated as empty.
	 */
	public void fillUserProfilesForSend(List<UsersProfiles> listProfiles, String capAid, String profileName, String profileDesc, String operation, String basisFrom, String profileInclude, String profileExclude)
	{		
		if(profileInclude == null)
			profileInclude = "";
		
		if(profileExclude == null)
			profileExclude = "";
		
		UsersProfiles userProfile = usersProfilesMap.get(capAid);
		// The first call (empty list) builds the full command: an unknown AID gets a new profile
		// entered with ENT and no operation, while a stored one is changed in place for ED with
		// operation ADD; both carry name, description and base. Later calls build a fresh ED
		// object with operation ADD and only the list chunk.
		if(userProfile == null && listProfiles.isEmpty())
		{
			userProfile = new UsersProfiles(capAid, getMetaLightNE());
			
			userProfile.setEdit(false);
			userProfile.setProfileOperation( null);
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
			userProfile = new UsersProfiles(capAid, getMetaLightNE());
			
			userProfile.setEdit(true);
			userProfile.setProfileOperation("ADD");
		}

		// Measured after name, description and base are set, so their text counts against the
		// limit.
		int basisCommandLength = userProfile.getCommandLength();
		
		int commandLength = basisCommandLength;
		// The include list fits whole: send it and check whether the exclude list still fits in
		// the room left.
		if(!(basisCommandLength + profileInclude.length() > COMMAND_MAX_LENGTH))
		{
			commandLength += profileInclude.length();
			userProfile.setProfileInclude(profileInclude);
			if(commandLength + profileExclude.length() > COMMAND_MAX_LENGTH)
			{
				// The exclude list is cut to the room left, and the remainder goes to the next
				// command with an empty include list; base 1990 plus include 5 leaves 5 characters
				// for exclude.
				int  allowedLength = COMMAND_MAX_LENGTH - commandLength;
				String limitedProfileExclude = getLimitedCommandPropValue(profileExclude, allowedLength, COMMAND_VALUE_REGEX);
				String newProfileExclude = getNewCommandPropValue(profileExclude, limitedProfileExclude, allowedLength, COMMAND_VALUE_REGEX);
				
				userProfile.setProfileExclude(limitedProfileExclude);
				listProfiles.add(userProfile);
				
				if(newProfileExclude != null)
					fillUserProfilesForSend(listProfiles, capAid, profileName, profileDesc, operation, basisFrom, null, newProfileExclude);		
			}
			else
			{
				userProfile.setProfileExclude(profileExclude);
				listProfiles.add(userProfile);
			}
		}
		else 
		{
			// The include list alone overflows: base 1995 and include "A&BB&CCC" leave 5, the
			// chunk "A&BB" is sent here, and the next call gets "CCC" with the full exclude list.
			int  allowedLength = COMMAND_MAX_LENGTH - commandLength;
			String limitedProfileInclude = getLimitedCommandPropValue(profileInclude, allowedLength, COMMAND_VALUE_REGEX);
			String newProfileInclude = getNewCommandPropValue(profileInclude, limitedProfileInclude, allowedLength, COMMAND_VALUE_REGEX);
			
			userProfile.setProfileInclude(limitedProfileInclude);
			listProfiles.add(userProfile);
			
			if(newProfileInclude != null)
				fillUserProfilesForSend(listProfiles, capAid, profileName, profileDesc, operation, basisFrom, newProfileInclude, profileExclude);
		}
	}

	/**
	 * Returns the longest prefix of value that is no longer than allowedLength and ends just
	 * before a separator, or null when allowedLength is not positive, value is shorter than
	 * allowedLength, or value holds no separator. Example: "A&BB&CCC" with allowedLength 6 gives
	 * "A&BB&C", which is then cut back to "A&BB". When no separator lies within allowedLength,
	 * the first entry is returned whole.
	 */
	public String getLimitedCommandPropValue(String value, int allowedLength, String valueRegex)
	{
		String limitedValue = null;
		
		if(allowedLength > 0 && value.length() >= allowedLength && value.contains(valueRegex))
		{
			limitedValue = value.substring(0, allowedLength);
			
			// A cut whose only separator is at position 0 is kept as it is: value "&ABCDE" with
			// allowedLength 3 stays "&AB".
			int index = limitedValue.lastIndexOf(valueRegex);
			if(index > 0)
				limitedValue = limitedValue.substring(0, limitedValue.lastIndexOf(valueRegex));
			else if(index < 0)
				limitedValue = value.substring(0, value.indexOf(valueRegex));
		}

		return limitedValue;
	}
	
	public String getNewCommandPropValue(String value, String limitedValue, int allowedLength, String valueRegex)
	{
		String newValue = null;
		
		// Skips the chunk and the separator after it: "A&BB&CCC" with limitedValue "A&BB" gives
		// "CCC". A null limitedValue returns value unchanged, and a null value returns null.
		if(value != null)
		{
			newValue = value;
			if(limitedValue != null)
				newValue = value.substring((limitedValue+valueRegex).length());
		}
			
		return newValue;
	}
	
	/**
	 * Builds the SET-ATTR-SECUDFLT command with the same steps as doUpdateAgent but only measures
	 * its TL1 text length, without sending it.
	 */
	public int getBasisCommandLength()
	{
		MetaLightCommand command = getUpdateCommand();
		
		applyTransaction(command);
		completeTransaction(command);
		
		String string=command.createTL1Command().getCommand();
		
		return string.length();
	}
	
	/**
	 * Make the update command and send it to the agent 
	 */
	@Override
	protected void doUpdateAgent()
	{
		MetaLightCommand command = getUpdateCommand();

		applyTransaction(command);
		completeTransaction(command);
		
		RuntimeException recievedException = null;
						
		// For an SDU peer with a detected SDU, a copy addressed to the SDU index as TID goes out
		// first.
		if( getMetaLightNE().isSDUPeer() && getMetaLightNE().getDetectedSDU()!=null)
		{
			TL1Command tl1Command=command.createTL1Command();
			tl1Command.setTid(getMetaLightNE().getDetectedSDU().getSDUIndexString());
			getMetaLightNE().getInterface()
				.executeCommand(tl1Command);				
		}
		if( getMetaLightNE().isHSLPeer() )
		{
			// The HSL peer update returns its failure instead of throwing; the HSL flag is
			// cleared, the main command is still sent, and only then is that failure thrown.
			recievedException = getMetaLightNE().updateAgentHSLPeer(command);
			getMetaLightNE().setIsHSLPeer(false);
		}

		getMetaLightNE().getInterface()
			.executeCommand(command.createTL1Command());

		if( recievedException != null ) throw recievedException;
	}
	
	
	/**
	 * UserProfile object
	 */
	public static class UsersProfiles extends ConfigurableAgentEntity
	{
		/**
		 * Shared by every profile and filled on the first getProperties call; each field name must
		 * match a field declared below.
		 */
		private static Map<Property,String> properties_profiles;
		
		/**
		 * Initialization of the fields properties
		 */
		private void initProperties()
		{
			properties_profiles = new HashMap<Property,String>();
			try
			{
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

		private static void associateProperty(Map<Property,String> properties,Property prop,String fieldName)
		throws NoSuchFieldException 
		{
			properties.put(prop, fieldName);
		}
		
		private String
			capAid,
			profileName,
			profileDescription,
			profileOperation,
			profileBaseFrom,
			profileInclude,
			profileExclude;
		
		public UsersProfiles(MetaLightNE ne)
		{
			super(null, ne);
		}
		
		public UsersProfiles(String capAid, MetaLightNE ne)
		{
			super(null, ne);
			this.capAid=capAid;
		}
		
		@Override
		public Map<Property,String> getProperties()
		{
			if(properties_profiles == null)
				initProperties();
			
			return properties_profiles;
		}
		
		@Override
		public MetaLightCommand getRefreshCommand()
		{
			MetaLightCommand cmd = new MetaLightCommand(
				CommandVerb.RTRV, CommandModifier.CAP, CommandModifier.SECU
			); 

			return cmd;
		}
		
		@Override
		public MetaLightCommand getUpdateCommand() 
		{
			// ED or ENT follows isEdit, which fillUserProfilesForSend sets with setEdit before
			// measuring and sending.
			MetaLightCommand cmd = new MetaLightCommand(
					isEdit()? CommandVerb.ED : CommandVerb.ENT,
					CommandModifier.CAP,CommandModifier.SECU);
			cmd.setProperty(SecurityProperty.CAPAID,capAid);

			return cmd;
		}

		private void delete()
		{
			MetaLightCommand cmd = new MetaLightCommand(
				CommandVerb.DLT, CommandModifier.CAP, CommandModifier.SECU
			); 
			cmd.setProperty(SecurityProperty.CAPAID,capAid);
			getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
		}
		
		/**
		 * Same build steps as doUpdateAgent without sending; fillUserProfilesForSend uses it to
		 * find how much room is left for the include and exclude lists.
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

		public void setCapAid(String capAid)
		{
			// Records the change with addSetCall, then updates the local field.
			addSetCall("capAid", capAid);
			this.capAid=capAid;
		}

		public String getProfileName()
		{
			return this.profileName;
		}
		
		public void setProfileName(String profileName)
		{
			// The addSetCall key is looked up from the property map, here "profileName", so it
			// always matches the name the map uses.
			addSetCall(getProperties().get(SecurityProperty.PROFILE_CAPNAME), profileName);
		}
		
		public String getProfileDescription() {
			if(this.profileDescription != null)
				return this.profileDescription;
			else
				return "";
		}

		public void setProfileDescription(String profileDescription) {
			addSetCall(getProperties().get(SecurityProperty.PROFILE_CAPDESCRIPTION),profileDescription);
		}
		
		public String getProfileBaseFrom()
		{
			return this.profileBaseFrom;
		}
		
		public void setProfileBaseFrom(String profileBaseFrom)
		{
			addSetCall(getProperties().get(SecurityProperty.PROFILE_CAPCOPYFROM), profileBaseFrom);
			this.profileBaseFrom = profileBaseFrom;
		}

		public void setProfileInclude(String include){
			addSetCall(getProperties().get(SecurityProperty.PROFILE_CAPINCLUDE),include);
		}

		public String getProfileInclude() 
		{
			return this.profileInclude;
		}
	
		public List<String> getProfileIncludeList() 
		{
			// Splits on & and drops empty entries, so "A&&B" gives [A, B]; a null list gives an
			// empty one.
			List<String>profileIncludeList = new ArrayList<String>();
			if(profileInclude!= null)
			{
				StringTokenizer tok= new StringTokenizer(profileInclude,COMMAND_VALUE_REGEX);
				while(tok.hasMoreTokens()){
					profileIncludeList.add(tok.nextToken().toString());
				}
			}
			return profileIncludeList;
		}
		
		public void setProfileOperation(String profileOperation)
		{
			addSetCall(getProperties().get(SecurityProperty.PROFILE_CAPOPERATION), profileOperation);
			this.profileOperation=profileOperation;
		}
		
		public String getProfileOperation()
		{
			return this.profileOperation;
		}		
		
		public String getProfileExclude()
		{
			return this.profileExclude;
		}
		
		public List<String> getProfileExcludeList() 
		{
			List<String>profileExcludeList = new ArrayList<String>();
			if(profileExclude!= null)
			{
				StringTokenizer tok= new StringTokenizer(profileExclude,COMMAND_VALUE_REGEX);
				while(tok.hasMoreTokens()){
					profileExcludeList.add(tok.nextToken().toString());
				}
			}
			return profileExcludeList;
		}
		
		public void setProfileExclude(String profileExclude)
		{
			addSetCall(getProperties().get(SecurityProperty.PROFILE_CAPEXCLUDE), profileExclude);
			this.profileExclude=profileExclude;
		}
		
		@Override
		public String toString()
		{
			return profileName.toString();
		}
	}
}
