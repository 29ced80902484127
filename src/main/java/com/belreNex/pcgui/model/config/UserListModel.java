/*
 * Backs the user list configuration screen by reading user records from the node's user database,
 * keeping the non-null users for which toDisplay returns false, and handing them to an
 * EntityTableData for display. initAgents registers the database as an agent and installs
 * per-column retrieve logic. Each agent change rebuilds the list before the base handling runs,
 * and filterEntities rebuilds it on demand. The remaining getters forward password, session and
 * limit settings straight from the same database.
 */
package com.belreNex.pcgui.model.config;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.pcgui.AgentEntityStatus;
import com.dalmetro.util.Tl1CommandBuilder;
import com.belreNex.metalight.ConfigurableAgentEntity;
import com.belreNex.metalight.MetaLightNE;
import com.belreNex.metalight.UserDB;
import com.belreNex.pcgui.ConfigViewTypeSpecifier;
import com.belreNex.pcgui.MessageFormatResources;
import com.belreNex.pcgui.VersionNetworkElement;
import com.belreNex.pcgui.comp.EntityTableData;
import com.belreNex.pcgui.comp.RetrieveLogic;
import com.belreNex.pcgui.model.ConfigScreenModel;

import java.util.ArrayList;
import java.util.List;

public class UserListModel extends ConfigScreenModel {
    public static final String UID_PROPERTY = "UID";
    public static final String PRIVILEGE_PROPERTY = "UserPrivilege";
    public static final String TIMEOUT_PROPERTY = "TimeOut";
    public static final String USER_STATUS_PROPERTY = "UserStatus";
    public static final String PASSWORD_CHANGE_PROPERTY = "PasswordFlip";
    public static final String PASSWORD_EXPIRE_PROPERTY = "PasswordExpire";
    public static final String PROFILES_CAPAID_PROPERTY = "CapAid";
    public static final String PROFILES_NAME_PROPERTY = "ProfileName";
    public static final String PROFILES_DESCRIPTION_PROPERTY = "ProfileDescription";
    public static final String PROFILES_COPYFROM_PROPERTY = "ProfileCopyFrom";
    public static final String PROFILES_INCLUDE_PROPERTY = "ProfileInclude";
    public static final String PROFILES_EXCLUDE_PROPERTY = "ProfileExclude";

    /**
     * Table shown by the screen; initAgents creates it, the rebuild methods create it lazily if it
     * is missing, and clearAgents empties it without discarding it.
     */
    private EntityTableData tableData;
    /**
     * Users kept by the last rebuild; filterEntities reports its length.
     */
    private ConfigurableAgentEntity[] entities;

    public UserListModel(MetaLightNE newMetaLightNE, VersionNetworkElement newNetworkElement) {
        super(ConfigViewTypeSpecifier.USERLIST, newMetaLightNE, newNetworkElement);
        treeLabelFormat = MessageFormatResources.UserListModel;
    }
    
    @Override
    protected void destroy() {
        super.destroy();
    }
    
    @Override
    protected void recalculateSelfStatus() {
        // The screen stays usable only if isAdminable accepts both the default-security and the
        // user-security retrieve commands; otherwise it is marked Inaccessible.
        setSelfStatus(isAdminable(Tl1CommandBuilder.getCommand(CommandVerb.RTRV, CommandModifier.DFLT, CommandModifier.SECU), Tl1CommandBuilder.getCommand(CommandVerb.RTRV, CommandModifier.USER, CommandModifier.SECU))
                ? AgentEntityStatus.Unchanging :AgentEntityStatus.Inaccessible);
    }
    
    @Override
    protected void doAgentChanged(AgentChangeEvent evt) {
        // The list is rebuilt before the base handler is called, so the table already holds the
        // fresh users when that handling runs; null slots in the database array are skipped.
        UserDB.User[] allUsers = ((UserDB)metaLightNE.getIUserDB()).getAllUserDetails();
        ArrayList<UserDB.User> ret = new ArrayList<UserDB.User>();
        for (UserDB.User user : allUsers) {
            if (user != null && !toDisplay(user)){
                ret.add(user);
        }
        }
        entities = new ConfigurableAgentEntity[ret.size()];
        ret.toArray(entities);
        if (tableData == null) {
            tableData = new EntityTableData();
        }
        tableData.setEntities(entities);
        
        setEntitiesProfiles();
        super.doAgentChanged(evt); 
    }
    
    public EntityTableData getTableData() {
        return tableData;
    }
    
    /**
     * Counts every slot of the user array, null entries included, so it can exceed the number of
     * rows shown.
     */
    public int getUserListCount() {
        return ((UserDB)metaLightNE.getIUserDB()).getAllUserDetails().length;
    }
    
    @Override
    public Object[] getTitleLabelArgs() {
        return new Object[]{metaLightNE.getISystemParams().getNodeConfig(), metaLightNE.getTID()};
    }

    public Integer getDeafultPasswordAging() {
        return ((UserDB)metaLightNE.getIUserDB()).getDeafultPasswordAging();
    }

    public Integer getDeafultPasswordFlip() {
        return ((UserDB)metaLightNE.getIUserDB()).getDeafultPasswordFlip();
    }

    public Integer getMaxInvalid() {
        return ((UserDB)metaLightNE.getIUserDB()).getMaxInvalid();
    }

    public Integer getMaxUsers() {
        return new Integer((((UserDB)metaLightNE.getIUserDB()).getMaxUsers()));
    }
    
    /**
     * Applies the same filter as doAgentChanged, walking the array by index up to
     * getUserListCount. It keeps the existing table object, so anyone holding getTableData sees
     * the new rows.
     */
    public void setEntities() {
        ArrayList<UserDB.User> ret = new ArrayList<UserDB.User>();
        for (int i = 0 ; i < getUserListCount(); i++) {
            if (((UserDB)metaLightNE.getIUserDB()).getAllUserDetails()[i] != null)
            {            
            UserDB.User user = ((UserDB)metaLightNE.getIUserDB()).getAllUserDetails()[i];
            if (user != null && !toDisplay(user)) ret.add(user);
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
        List<UserDB.UsersProfiles>  usersProfiles = ((UserDB)metaLightNE.getIUserDB()).getAllUserProfilesAsList();
        
        ArrayList<UserDB.UsersProfiles> ret1 = new ArrayList<UserDB.UsersProfiles>();  

        { 
             	for (UserDB.UsersProfiles userProfile : usersProfiles) ret1.add(userProfile); 
      	}   
    }
    
    public String getDuration() {
        return ((UserDB)metaLightNE.getIUserDB()).getDuration();
    }
    
    public Boolean getPasswordComplex() {
        return ((UserDB)metaLightNE.getIUserDB()).getPasswordComplex();
    }
     

    @Override
    public void initAgents() {
        addAgent((UserDB)metaLightNE.getIUserDB());
        // The first table gets the raw user array; the filtered list replaces it on the first
        // rebuild.
        tableData = new EntityTableData(((UserDB)metaLightNE.getIUserDB()).getAllUserDetails());
        // The status column receives the user itself when that user is enabled, and null for a
        // disabled user or a null entity.
        tableData.setRetrieveLogic(UserListModel.USER_STATUS_PROPERTY, new RetrieveLogic() {
            @Override
            public Object getEntityProperty(IAgentEntity ent) {
                if(ent != null) {
                    UserDB.User user = (UserDB.User) ent;
                    if (user != null) {
                        if (user.isEnabled()) return user;
                    }
                }
                return null;
            }
        });
        
        // Password expiry follows the same rule: an enabled user maps to itself, and anything else
        // maps to null.
        tableData.setRetrieveLogic(UserListModel.PASSWORD_EXPIRE_PROPERTY, new RetrieveLogic() {

            @Override
            public Object getEntityProperty(IAgentEntity ent) {
                if(ent != null) {
                    UserDB.User user = (UserDB.User) ent;
                    if (user != null) {
                        if (user.isEnabled()) return user;
                    }
                }
                return null;
            }
            
        });
    }
    
    @Override
    public void clearAgents() {
        removeAllAgents();
        if (tableData != null) {
            // Only the rows are cleared, so later calls to getTableData still return a table
            // rather than null.
            tableData.setEntities(null);
        }
    }

    @Override
    public int filterEntities() {
        // Returns the number of users kept after rebuilding. For example, five slots with one null
        // and one hidden by toDisplay give 3.
        setEntities();
        return entities.length;   
    } 
   
}
