package com.talnoTec.pcgui.model.config;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.PswdCmplx;
import com.dalmetro.pcgui.AgentEntityStatus;
import com.dalmetro.util.Tl1CommandBuilder;
import com.talnoTec.metalight.ConfigurableAgentEntity;
import com.talnoTec.metalight.MetaLightNE;
import com.talnoTec.metalight.UserDB;
import com.talnoTec.metalight.UserDB.User;
import com.talnoTec.metalight.UserDB.UsersProfiles;
import com.talnoTec.pcgui.ConfigViewTypeSpecifier;
import com.talnoTec.pcgui.MessageFormatResources;
import com.talnoTec.pcgui.VersionNetworkElement;
import com.talnoTec.pcgui.comp.EntityTableData;
import com.talnoTec.pcgui.comp.RetrieveLogic;
import com.talnoTec.pcgui.model.ConfigScreenModel;

import java.util.ArrayList;
import java.util.List;

/**
 * screen model for the table with user list.
 */
public class UserListModel extends ConfigScreenModel{

	// properties of entities for editable tables
	/**
	 * property for user ID in table. 
	 */
	public static final String UID_PROPERTY = "UID";
	/**
	 * property for user privilege in table. 
	 */
	public static final String PRIVILEGE_PROPERTY = "UserPrivilege";	
	/**
	 * property for time out in table. 
	 */
	public static final String TIMEOUT_PROPERTY = "TimeOut";	
	/**
	 * property for status of the user in table. 
	 */
	public static final String USER_STATUS_PROPERTY = "UserStatus";	
	/**
	 * property for password flip of the user in table. 
	 */
	public static final String PASSWORD_CHANGE_PROPERTY = "PasswordFlip";		
	/**
	 * property for password aging of the user in table. 
	 */
	public static final String PASSWORD_EXPIRE_PROPERTY = "PasswordExpire";	
	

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
	public static final String PROFILES_COPYFROM_PROPERTY = "ProfileCopyFrom";
	/**
	 * property for profile allow includes
	 */
	public static final String PROFILES_INCLUDE_PROPERTY = "ProfileInclude";
	/**
	 * property for profile allow excludes
	 */
	public static final String PROFILES_EXCLUDE_PROPERTY = "ProfileExclude";
	
	private EntityTableData tableData;
	private ConfigurableAgentEntity[] entities;

	/**
	 * Constructor for  model.
	 * @param newMetaLightNE MetaLightNE to which 
	 * this user list belongs.
	 */
	public UserListModel(MetaLightNE newMetaLightNE, VersionNetworkElement newNetworkElement) {
		super(ConfigViewTypeSpecifier.USERLIST, newMetaLightNE, newNetworkElement);
		treeLabelFormat = MessageFormatResources.UserListModel;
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
		// The screen is usable only if both the default-security and the user-security retrieve
		// commands are allowed; otherwise it shows as inaccessible.
		setSelfStatus(isAdminable(Tl1CommandBuilder.getCommand(CommandVerb.RTRV, CommandModifier.DFLT, CommandModifier.SECU),
				                  Tl1CommandBuilder.getCommand(CommandVerb.RTRV, CommandModifier.USER, CommandModifier.SECU)) 
					? AgentEntityStatus.Unchanging
		        	: AgentEntityStatus.Inaccessible);
	}	

	/**
	 * Overriding of the ScreenModel method.
	 */
	@Override
	protected void doAgentChanged(AgentChangeEvent evt){
			
		// Null slots in the user array are skipped, so the table can hold fewer rows than
		// getUserListCount() reports.
		UserDB.User[] allUsers = ((UserDB) metaLightNE.getIUserDB()).getAllUserDetails();
		ArrayList<User> ret = new ArrayList<User>();
		
		for (User user : allUsers) {
			if (user != null) {

				// Users for which toDisplay returns true are left out of the table; the test is
				// negated, so only users it rejects are listed.
				if (!toDisplay(user)) {
					ret.add(user);
				}
			}
		}
		
		// The array is sized to the filtered list, so an empty user database gives an empty table
		// rather than null.
		entities = new ConfigurableAgentEntity[ret.size()];
		ret.toArray(entities);

		// tableData is created lazily here because this may run before initAgents or after
		// clearAgents has emptied it.
		if (tableData == null) {
			tableData = new EntityTableData();
		}

		tableData.setEntities(entities);
		
		// The table entities must be set before the superclass handles the event, so listeners
		// notified there see the new rows.
		setEntitiesProfiles();

		super.doAgentChanged(evt);			
	}

	public EntityTableData getTableData() {
		return tableData;
	}
	
	/**
	 * @return the number of users in the table.
	 */
	public int getUserListCount() {
		// This counts every slot, including null ones, so it can exceed the number of rows
		// actually shown.
		return ((UserDB) metaLightNE.getIUserDB()).getAllUserDetails().length;
	}

	
	/* (non-Javadoc)
	 * @see com.talnoTec.pcgui.model.ScreenModel#getTitleLabelArgs()
	 */
	@Override
	public Object[] getTitleLabelArgs() {
		return new Object[]{metaLightNE.getISystemParams().getNodeConfig(),metaLightNE.getTID() };
	}
	
	
	/**
	 * 
	 * @return DEFAULT-PASSWORD-AGING property 
	 */
	public Integer getDeafultPasswordAging(){
		return ((UserDB) metaLightNE.getIUserDB()).getDeafultPasswordAging();
	}
	/**
	 * 
	 * @return property DEFAULT-PASSWORD-FLIP property 
	 */
	public Integer getDeafultPasswordFlip(){
		return ((UserDB) metaLightNE.getIUserDB()).getDeafultPasswordFlip();
	}
	/**
	 * 
	 * @return maximum number of invalid login attempts 
	 */
	public Integer getMaxInvalid(){
		return ((UserDB) metaLightNE.getIUserDB()).getMaxInvalid();
	}
	
	/**
	 * 
	 * @return maximum number of users 
	 */
	public Integer  getMaxUsers(){
		return new Integer(((UserDB) metaLightNE.getIUserDB()).getMaxUsers());
	}
	
	/**
	 * Set the Entities list to the current list received from the components. 
	 * Primarily used when refreshing the screen.  
	 */
	public void setEntities() {
		
		ArrayList<User> ret = new ArrayList<User>();
		// The user array is fetched again on every pass and index, so it is assumed not to shrink
		// while this loop runs.
		for (int i = 0; i < this.getUserListCount(); i++) {			
			
			if (((UserDB) metaLightNE.getIUserDB()).getAllUserDetails()[i] != null) {
				User user = ((UserDB) metaLightNE.getIUserDB()).getAllUserDetails()[i];
				if (user != null) {

					if (!toDisplay(user)) {
						ret.add(user);
					}
				}
			}
		}

		entities = new ConfigurableAgentEntity[ret.size()];
		ret.toArray(entities);

		if (tableData == null) {
			tableData = new EntityTableData();
		}

		tableData.setEntities(entities);
	}
	
	public void setEntitiesProfiles() {
		// The collected profile list is only local and is not stored, so this call leaves the
		// model's state unchanged.
		List<UsersProfiles> usersProfiles = ((UserDB) metaLightNE.getIUserDB()).getAllUserProfilesAsList();
		ArrayList<UsersProfiles> profileList = new ArrayList<UsersProfiles>();
		for (UsersProfiles userProfile : usersProfiles) {
		    profileList.add(userProfile);
		}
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
		

		// The table starts with the unfiltered user array; the filtered list replaces it on the
		// first agent change or filter.
		tableData = new EntityTableData(((UserDB) metaLightNE.getIUserDB()).getAllUserDetails());
		// Both status and expiry cells get the whole User for enabled users and null for disabled
		// ones, so the renderer decides what to show.
		tableData.setRetrieveLogic(USER_STATUS_PROPERTY, new RetrieveLogic() {
			@Override
			public Object getEntityProperty(IAgentEntity ent) {
				if (ent != null) {
						
					if ((User) ent != null) {
						if (((User) ent).isEnabled()) {
							User u = (User) ent;
							if (u!=null){
							return u;
							}
						 }
						}

					}

				return null;
			}
		});
		
		tableData.setRetrieveLogic(PASSWORD_EXPIRE_PROPERTY, new RetrieveLogic() {
			@Override
			public Object getEntityProperty(IAgentEntity ent) {
				if (ent != null) {
						
					if ((User) ent != null) {
						if (((User) ent).isEnabled()) {
							User u = (User) ent;
							if (u!=null){
							return u;
							}
						 }
						}

					}

				return null;
			}
		});
		
		
	}
	
	
	/**
	 * Clear the list of agents to be changed, whenever there is a change 
	 * in any of them. 
	 */
	@Override	
	public void clearAgents() {
		removeAllAgents();
      // tableData may still be null if initAgents never ran.
      if(tableData!=null){
		tableData.setEntities(null);
      }
	}

	@Override
	public int filterEntities() {
		// Rebuilds the filtered rows first so the returned count matches what the table shows.
		setEntities();
		
		return entities.length;	
	}
	
	public boolean isTl1VerSupport_8_3_0andUp() {
		return metaLightNE.getIProductSupport().isTl1VerSupport_8_3_0andUp();
	}
}
