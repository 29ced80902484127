/*
 * Screen model for the table of user privilege profiles. Each change of the user database agent
 * rebuilds the profile entities into a reused table, and each profile row can be turned into
 * device commands: a delete, then an enter, then any edits needed to keep each command within 2000
 * characters. initAgents registers the UserDB agent and builds the first table, and clearAgents
 * detaches it and empties the table. getUserPrivilegesCommands needs the table to exist, so
 * initAgents or setEntitiesProfiles must have run first.
 */
package com.talnoTec.pcgui.model.config;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.PswdCmplx;
import com.dalmetro.pcgui.AgentEntityStatus;
import com.dalmetro.util.Tl1CommandBuilder;
import com.talnoTec.formatter.properties.SecurityProperty;
import com.talnoTec.metalight.ConfigurableAgentEntity;
import com.talnoTec.metalight.MetaLightNE;
import com.talnoTec.metalight.UserDB;
import com.talnoTec.metalight.UserDB.User;
import com.talnoTec.metalight.UserDB.UsersProfiles;
import com.talnoTec.pcgui.ConfigViewTypeSpecifier;
import com.talnoTec.pcgui.MessageFormatResources;
import com.talnoTec.pcgui.VersionNetworkElement;
import com.talnoTec.pcgui.comp.EntityTableData;
import com.talnoTec.pcgui.model.ConfigScreenModel;

import java.util.ArrayList;
import java.util.List;

/**
 * screen model for the table with user privilege profiles.
 */
public class UserPrivilegeListModel extends ConfigScreenModel{

	// properties of entities for editable profiles table
	/**
	 * property for profile capability aid
	 */
	public static final String PROFILES_CAPAID_PROPERTY = "CapAid";
	/**
	 * property for profile name
	 */
	public static final String PROFILES_NAME_PROPERTY = "ProfileName";
	/**
	 * property for profile description
	 */
	public static final String PROFILES_DESCRIPTION_PROPERTY = "ProfileDescription";
	/**
	 * property for profile based copy from
	 */
	public static final String PROFILES_COPYFROM_PROPERTY = "ProfileBaseFrom";
	/**
	 * property for profile allow includes
	 */
	public static final String PROFILES_INCLUDE_PROPERTY = "ProfileIncludeList";
	/**
	 * property for profile allow excludes
	 */
	public static final String PROFILES_EXCLUDE_PROPERTY = "ProfileExcludeList";
	
	/**
	 * Created by initAgents, refilled in place by setEntitiesProfiles and emptied but kept by
	 * clearAgents, so a caller holding the object from getTableDataProfiles sees later updates.
	 */
	private EntityTableData tableDataProfiles;
	/**
	 * Replaced by a new array, sized exactly to the current profile list, on every
	 * setEntitiesProfiles call.
	 */
	private ConfigurableAgentEntity[] entitiesProfiles;

	/**
	 * Constructor for  model.
	 * @param newMetaLightNE MetaLightNE to which 
	 * this privilege list belongs.
	 */
	public UserPrivilegeListModel(MetaLightNE newMetaLightNE, VersionNetworkElement newNetworkElement) {
		super(ConfigViewTypeSpecifier.USERPRIVILEGELIST, newMetaLightNE, newNetworkElement);
		treeLabelFormat = MessageFormatResources.UserPrivilegeListModel;
	}

	/**
	 * Method called upon service destruction.
	 */	
	@Override
	protected void destroy() {
		super.destroy();
	}
	
	/**
	 * Overriding of the CompositeModel method.
	 */
	@Override
	protected void recalculateSelfStatus() {
		// Only the RTRV-CAP-SECU command is checked: the screen is Unchanging when it is
		// admin-able and Inaccessible otherwise.
		setSelfStatus(isAdminable(Tl1CommandBuilder.getCommand(CommandVerb.RTRV, CommandModifier.CAP, CommandModifier.SECU))
					? AgentEntityStatus.Unchanging
		        	: AgentEntityStatus.Inaccessible);
	}	

	/**
	 * Overriding of the ScreenModel method.
	 */
	@Override
	protected void doAgentChanged(AgentChangeEvent evt){
			
		// Profiles are rebuilt first, so the table already holds the current list when the
		// inherited change handling runs.
		setEntitiesProfiles();
		super.doAgentChanged(evt);			
	}

	/* (non-Javadoc)
	 * @see com.talnoTec.pcgui.model.ScreenModel#getTitleLabelArgs()
	 */
	@Override
	public Object[] getTitleLabelArgs() {
		// Argument order is node configuration first, then TID.
		return new Object[]{metaLightNE.getISystemParams().getNodeConfig(),metaLightNE.getTID() };
	}
	
	public void setEntitiesProfiles() {
		List<UsersProfiles> usersProfiles = ((UserDB) metaLightNE.getIUserDB()).getAllUserProfilesAsList();
		ArrayList<UsersProfiles> profileList = new ArrayList<UsersProfiles>();
		for (UsersProfiles userProfile : usersProfiles) {
		    profileList.add(userProfile);
		}
		// The array is sized to the list, so toArray fills this same array rather than returning a
		// new one.
		entitiesProfiles = new ConfigurableAgentEntity[profileList.size()];
		profileList.toArray(entitiesProfiles);

		// The table is created only when missing, for example after clearAgents on a model whose
		// initAgents never ran; otherwise the existing instance is reused.
		if (tableDataProfiles == null) {
			tableDataProfiles = new EntityTableData();
		}

		tableDataProfiles.setEntities(entitiesProfiles);
	}
	/**
	 * @return DURATION property 
	 */
	public String getDuration(){
		return ((UserDB) metaLightNE.getIUserDB()).getDuration();
	}

	/**
	 * @return PASSWORD-COMPLEX property 
	 */
	public Boolean getPasswordComplex(){
		return ((UserDB) metaLightNE.getIUserDB()).getPasswordComplex();
	}

	/**
	 * @return LOGININFO property 
	 */
	public Boolean getLogininfo(){
		return ((UserDB) metaLightNE.getIUserDB()).getLogininfo();
	}

	/**
	 * @return PASSWORD-COMPLEX property 
	 */
	public PswdCmplx getPasswordComplexEnum(){
		return ((UserDB) metaLightNE.getIUserDB()).getPasswordComplexEnum();
	}
	/**
	 * @return SESSIONS property 
	 */
	public Integer getUserSessions(){
		return ((UserDB) metaLightNE.getIUserDB()).getUserSessions();
	}
	/**
	 * @return INACT-USER-DISABLE property 
	 */
	public Integer getInactUserDisable(){
		return ((UserDB) metaLightNE.getIUserDB()).getInactUserDisable();
	}
	
	/**
	 * Initialize the list of agents to be changed, whenever there is a change 
	 * in any of them. 
	 */
	@Override	
	public void initAgents() {
		addAgent((UserDB) metaLightNE.getIUserDB());
		// Built from the UserDB profile array, replacing any table an earlier call created.
		tableDataProfiles = new EntityTableData(((UserDB) metaLightNE.getIUserDB()).getAllUserProfiles());
	}
	
	
	
	/**
	 * Clear the list of agents to be changed, whenever there is a change 
	 * in any of them. 
	 */
	@Override	
	public void clearAgents() {
		removeAllAgents();
      // Guards against clearAgents running before initAgents; the table is emptied but not
      // discarded.
      if(tableDataProfiles!=null){
    	  tableDataProfiles.setEntities(null);
      }
	}
	/**
	 * @return maximum number of user profiles 
	 */
	public Integer  getMaxUsersProfiles(){
		return new Integer(((UserDB) metaLightNE.getIUserDB()).getMaxUsersProfiles());
	}

	/**
	 * @return the profiles table data
	 */
	public EntityTableData getTableDataProfiles() {
		return tableDataProfiles;
	}
	/**
	 * Deleting user profile by capability aid
	 * 
	 * @param capAid capability aid of the profile to remove
	 */	
	public void deleteUserProfile(String capAid) {
		((UserDB) metaLightNE.getIUserDB()).deleteUserProfile(capAid);
	}
	
	/**
	 * Deleting user profiles by capability aids
	 * 
	 * @param capAid capability aids of the profiles to remove
	 */	
	public void deleteUserProfile(String... capAid) {
		((UserDB) metaLightNE.getIUserDB()).deleteUserProfile(capAid);
	}
	/**
	 * Builds one batch for all rows in table order, for example DLT A, ENT A, ED A, DLT B, ENT B
	 * when only profile A needs splitting.
	 */
	public List<MetaLightCommand> getUserPrivilegesCommands() {

		List<MetaLightCommand> userPrivilegeTableCommands = new ArrayList<MetaLightCommand>();

		for (int i = 0; i < tableDataProfiles.getEntityCount(); i++) {

			UsersProfiles userProfile = (UsersProfiles) tableDataProfiles.getEntityAt(i);
			MetaLightCommand dltCommand = new MetaLightCommand(CommandVerb.DLT, CommandModifier.CAP, CommandModifier.SECU);
			dltCommand.setAidWithoutChangeModifier(userProfile.getCapAid());

			// A fresh list is used per profile so fillCommandsForSend sees it empty and starts
			// with an ENT command.
			List<MetaLightCommand> listCommands = new ArrayList<MetaLightCommand>();
			fillCommandsForSend(listCommands, userProfile.getCapAid(), userProfile.getProfileName(), 
					userProfile.getProfileDescription(), userProfile.getProfileBaseFrom(), userProfile.getProfileInclude(), 
					userProfile.getProfileExclude() );

			// The delete goes ahead of the profile's own commands, so each profile is removed and
			// then re-entered.
			userPrivilegeTableCommands.add(dltCommand);
			for(MetaLightCommand metaLightCommand: listCommands) {
				userPrivilegeTableCommands.add(metaLightCommand);
			}
		}
		return userPrivilegeTableCommands;
	}
	
	// splits long include/exclude lists over several commands of at most 2000 characters
	private void fillCommandsForSend(List<MetaLightCommand> listCommands, String capAid, String profileName, String profileDesc,
			String basisFrom, String profileInclude, String profileExclude ) {
		UserDB userDb = (UserDB) metaLightNE.getIUserDB();
		
		// Nulls become empty strings so the length checks below work; an empty list is never set
		// as a property.
		if(profileInclude == null) 
			profileInclude = "";
		if(profileExclude == null)
			profileExclude = "";
		MetaLightCommand command;
		// The first command of a profile is ENT with name, description and copy-from; recursive
		// calls see a non-empty list and build ED commands with operation ADD that append the
		// remaining items.
		if (listCommands.isEmpty()) {
			command = new MetaLightCommand(CommandVerb.ENT, CommandModifier.CAP, CommandModifier.SECU);
			command.setAidWithoutChangeModifier(capAid);
			command.setProperty(SecurityProperty.PROFILE_CAPNAME, profileName);
			command.setProperty(SecurityProperty.PROFILE_CAPDESCRIPTION, profileDesc);
			command.setProperty(SecurityProperty.PROFILE_CAPCOPYFROM, basisFrom);
		} else { 
			command = new MetaLightCommand(CommandVerb.ED, CommandModifier.CAP, CommandModifier.SECU);
			command.setAidWithoutChangeModifier(capAid);
			command.setProperty(SecurityProperty.PROFILE_CAPOPERATION, "ADD");
		}
		
		// The basis length from UserDB is the fixed cost of a command; include plus exclude text
		// may use the rest of the 2000 characters.
		int basisCommandLength = userDb.getBasisCommandLength();
		int commandLength = basisCommandLength;
		// Example: with basis 200, include 1500 and exclude 500, the include fits (1700); 1700
		// plus 500 exceeds 2000, so only 300 characters are left for the exclude list.
		if(basisCommandLength + profileInclude.length() <= 2000) {
			if(!profileInclude.isEmpty()) {
				commandLength += profileInclude.length();
				command.setProperty(SecurityProperty.PROFILE_CAPINCLUDE, profileInclude);
			}
			if(commandLength + profileExclude.length() <= 2000) {
				if(!profileExclude.isEmpty())
					command.setProperty(SecurityProperty.PROFILE_CAPEXCLUDE, profileExclude);
				listCommands.add(command);
			} else {
				// The part of the exclude list that fits and the remainder both come from UserDB,
				// with "&" passed as separator; a null remainder ends the recursion.
				int allowedLength = 2000 - commandLength;
				String limitedProfileExclude = userDb.getLimitedCommandPropValue(profileExclude, 
						allowedLength, "&");
				String newProfileExclude = userDb.getNewCommandPropValue(profileExclude, limitedProfileExclude, 
						allowedLength, "&");
				if(limitedProfileExclude != null && !limitedProfileExclude.isEmpty()) 
					command.setProperty(SecurityProperty.PROFILE_CAPEXCLUDE, limitedProfileExclude);
				listCommands.add(command);
				// The follow-up call passes a null include, which becomes empty, so it only
				// carries the remaining exclude items.
				if(newProfileExclude != null)
					fillCommandsForSend(listCommands, capAid, profileName, profileDesc, basisFrom, null, newProfileExclude);
			}
		} else {
			// Here the include list alone is too long, so commandLength still equals the basis
			// length. For example, basis 200 leaves 1800 for the include part, and this command
			// carries no exclude list.
			int allowedLength = 2000 - commandLength;
			String limitedProfileInclude = userDb.getLimitedCommandPropValue(profileInclude, 
					allowedLength, "&");
			String newProfileInclude = userDb.getNewCommandPropValue(profileInclude, limitedProfileInclude, 
					allowedLength, "&");
			if(limitedProfileInclude != null && !limitedProfileInclude.isEmpty()) 
				command.setProperty(SecurityProperty.PROFILE_CAPINCLUDE, limitedProfileInclude);
			listCommands.add(command);
			// The whole exclude list moves on with the remaining include items, so it is sent in a
			// later ED command.
			if(newProfileInclude != null)
				fillCommandsForSend(listCommands, capAid, profileName, profileDesc, basisFrom, newProfileInclude, profileExclude);
		}
	}
	
    /**
     * True when UserDB reports at least one user holding this capability aid; the returned list
     * must not be null.
     */
    public boolean isUsersAssign(String capAid) {
    	UserDB userDb = (UserDB) metaLightNE.getIUserDB();
    	List<User> usersByPrivilege = userDb.getUsersByPrivilege(capAid);
    	if(usersByPrivilege.isEmpty())
    		return false;
    	else
    		return true;
    }
}
