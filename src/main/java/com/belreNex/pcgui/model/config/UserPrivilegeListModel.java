/*
 * Backs the user privilege profile screen and turns its profile table into commands that replace
 * each profile on the node. Profiles come from the user database into tableDataProfiles, which is
 * refreshed on every agent change. getUserPrivilegesCommands walks the table and, for each
 * profile, emits a delete followed by the enter and edit commands built by the recursive
 * fillCommandsForSend. fillCommandsForSend keeps each command within a 2000-character budget by
 * splitting the include and exclude lists across commands. Profile deletion and the
 * user-assignment check go straight to the database.
 */
package com.belreNex.pcgui.model.config;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.pcgui.AgentEntityStatus;
import com.dalmetro.util.Tl1CommandBuilder;
import com.belreNex.formatter.properties.SecurityProperty;
import com.belreNex.metalight.ConfigurableAgentEntity;
import com.belreNex.metalight.MetaLightNE;
import com.belreNex.metalight.UserDB;
import com.belreNex.pcgui.ConfigViewTypeSpecifier;
import com.belreNex.pcgui.MessageFormatResources;
import com.belreNex.pcgui.VersionNetworkElement;
import com.belreNex.pcgui.comp.EntityTableData;
import com.belreNex.pcgui.model.ConfigScreenModel;

import java.util.ArrayList;
import java.util.List;

public class UserPrivilegeListModel extends ConfigScreenModel {

    public static final String PROFILES_CAPAID_PROPERTY = "CapAid";
    public static final String PROFILES_NAME_PROPERTY = "ProfileName";
    public static final String PROFILES_DESCRIPTION_PROPERTY = "ProfileDescription";
    public static final String PROFILES_COPYFROM_PROPERTY = "ProfileBaseFrom";
    public static final String PROFILES_INCLUDE_PROPERTY = "ProfileIncludeList";
    public static final String PROFILES_EXCLUDE_PROPERTY = "ProfileExcludeList";
    
    /**
     * initAgents creates this table from the profile array and setEntitiesProfiles refreshes it in
     * place. getUserPrivilegesCommands reads it, so one of those must run first.
     */
    private EntityTableData tableDataProfiles;
   
    private ConfigurableAgentEntity[] entitiesProfiles;
    
    public UserPrivilegeListModel(MetaLightNE newMetaLightNE, VersionNetworkElement newNetworkElement) {
        super(ConfigViewTypeSpecifier.USERPRIVILEGELIST, newMetaLightNE, newNetworkElement);
        treeLabelFormat = MessageFormatResources.UserPrivilegeListModel;
    }

    @Override
    protected void destroy() {
        super.destroy();
    }
    
    @Override
    protected void recalculateSelfStatus() {
        // The screen is accessible only when isAdminable accepts the capability-security retrieve
        // command.
        setSelfStatus(isAdminable(Tl1CommandBuilder.getCommand(CommandVerb.RTRV, CommandModifier.CAP, CommandModifier.SECU))
                ? AgentEntityStatus.Unchanging :AgentEntityStatus.Inaccessible);
    }
    
    @Override
    protected void doAgentChanged(AgentChangeEvent evt) {
          setEntitiesProfiles();
          super.doAgentChanged(evt); 
    }
    
    @Override
    public Object[] getTitleLabelArgs() {
        return new Object[]{metaLightNE.getISystemParams().getNodeConfig(), metaLightNE.getTID()};
    }

    
    /**
     * Copies the database's profile list into an array and swaps it into the existing table,
     * creating the table if none exists yet.
     */
    public void setEntitiesProfiles() {
        List<UserDB.UsersProfiles>  usersProfiles = ((UserDB)metaLightNE.getIUserDB()).getAllUserProfilesAsList();
        ArrayList<UserDB.UsersProfiles> ret1 = new ArrayList<UserDB.UsersProfiles>();  
     	for (UserDB.UsersProfiles userProfile : usersProfiles) ret1.add(userProfile);
     	entitiesProfiles = new ConfigurableAgentEntity[ret1.size()];
        ret1.toArray(entitiesProfiles);
        if (tableDataProfiles == null) {
            tableDataProfiles = new EntityTableData();
        }
        tableDataProfiles.setEntities(entitiesProfiles);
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
        tableDataProfiles =  new EntityTableData(((UserDB)metaLightNE.getIUserDB()).getAllUserProfiles());
    }
    
    @Override
    public void clearAgents() {
        removeAllAgents();
        if (tableDataProfiles != null) {
            tableDataProfiles.setEntities(null);
        }
    }
    
    public Integer getMaxUsersProfiles() {
        return new Integer((((UserDB)metaLightNE.getIUserDB()).getMaxUsersProfiles()));
    }
    
    public EntityTableData getTableDataProfiles() {
        return tableDataProfiles;
    }

    /**
     * A call with a single String picks this overload, because Java tries fixed-arity methods
     * before varargs ones.
     */
    public void deleteUserProfile(String capAid) {
        ((UserDB)metaLightNE.getIUserDB()).deleteUserProfile(capAid);
    }
    
    public void deleteUserProfile(String ... capAid) {
        ((UserDB)metaLightNE.getIUserDB()).deleteUserProfile(capAid);
    }

    public  List<MetaLightCommand> getUserPrivilegesCommands() {
        final  List<MetaLightCommand> userPrivilegeTableCommands = new ArrayList<MetaLightCommand>();
        
           
        // For each profile the delete comes first and its enter and edit commands follow, so the
        // profile is removed and then recreated. For example, two profiles where only the second
        // needs a split yield DLT, ENT, DLT, ENT, ED.
        for (int i = 0; i < tableDataProfiles.getEntityCount(); i++){
            
            UserDB.UsersProfiles userProfile = (UserDB.UsersProfiles) tableDataProfiles.getEntityAt(i);
         
            MetaLightCommand dltCommand = new MetaLightCommand(CommandVerb.DLT, CommandModifier.CAP, CommandModifier.SECU);
            dltCommand.setAidWithoutChangeModifier(userProfile.getCapAid());
            
            
            // A fresh list per profile makes fillCommandsForSend begin that profile with an ENT
            // command.
            List<MetaLightCommand> listCommands = new ArrayList<MetaLightCommand>();
            fillCommandsForSend(listCommands, userProfile.getCapAid(), userProfile.getProfileName(), userProfile.getProfileDescription(), 
                    userProfile.getProfileBaseFrom(), userProfile.getProfileInclude(), userProfile.getProfileExclude());
            
            //add dlt command
            userPrivilegeTableCommands.add(dltCommand);
            
            //add enter and edit commands
            for (MetaLightCommand metaLightCommand : listCommands) {
                userPrivilegeTableCommands.add(metaLightCommand);
            }
            
        }
        return userPrivilegeTableCommands;
    }
    
    // Splits include/exclude lists over several commands so that none exceeds 2000 characters
    private void fillCommandsForSend(List<MetaLightCommand> listCommands, String capAid, String profileName, 
            String profileDesc, String basisFrom, String profileInclude, String profileExclude) {
        
        UserDB userDb = (UserDB)metaLightNE.getIUserDB();
        
        // Null lists become empty so the length arithmetic below works; recursive calls pass null
        // for a list that has already been fully sent.
        if (profileInclude == null) profileInclude = "";
        if (profileExclude == null) profileExclude = "";
        
        MetaLightCommand command;
        
        // The first command for a profile enters it with name, description and copy-from. Every
        // later command is an edit that adds the remaining include or exclude entries.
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
        
        // Length of the command without any include or exclude values, taken from the database;
        // the lengths of both lists are added on top of it.
        int basisCommandLength = userDb.getBasisCommandLength();
        
        int commandLength = basisCommandLength;
        if ((basisCommandLength + profileInclude.length()) <= 2000){
        
            if (!profileInclude.isEmpty()) {
                commandLength+=profileInclude.length();
                command.setProperty(SecurityProperty.PROFILE_CAPINCLUDE, profileInclude);
            }
            
            // The exclude list must fit in the space the include list left over. For example, with
            // base 100, include 1500 and exclude 600, 1600 fits but 2200 does not, so the else
            // branch gets 400 characters for the exclude part.
            if ((commandLength + profileExclude.length()) <= 2000) {
                
                if (!profileExclude.isEmpty()){
                    command.setProperty(SecurityProperty.PROFILE_CAPEXCLUDE, profileExclude);
                }
                
                listCommands.add(command);
            } else {

                int allowedLength = 2000-commandLength;
                
                // The database helpers are asked for the part of the exclude list limited to
                // allowedLength, using '&' as separator, and for what remains. Recursion continues
                // only while a non-null remainder is returned.
                String limitedProfileExclude = userDb.getLimitedCommandPropValue(profileExclude, allowedLength, "&");
                String newProfileExclude = userDb.getNewCommandPropValue(profileExclude, limitedProfileExclude, allowedLength, "&");
                
                if (limitedProfileExclude != null && !limitedProfileExclude.isEmpty()) {
                    command.setProperty(SecurityProperty.PROFILE_CAPEXCLUDE, limitedProfileExclude);
                }
                
                listCommands.add(command);
                
                if (newProfileExclude != null) {
                    // The follow-up carries no include list, so it becomes an ED command holding
                    // just the remaining exclude entries.
                    fillCommandsForSend(listCommands, capAid, profileName, profileDesc, basisFrom, null, newProfileExclude);
                }
                
            }
            
        } else {
            
            // Here commandLength still equals the base length, so the include part may use
            // everything up to 2000; the exclude list is not placed on this command.
            int allowedLength = 2000-commandLength;
            
            String limitedProfileInclude = userDb.getLimitedCommandPropValue(profileInclude, allowedLength, "&");
            String newProfileInclude = userDb.getNewCommandPropValue(profileInclude, limitedProfileInclude, allowedLength, "&");
            
                if (limitedProfileInclude != null && !limitedProfileInclude.isEmpty()) {
                    command.setProperty(SecurityProperty.PROFILE_CAPINCLUDE, limitedProfileInclude);
                }
                
                listCommands.add(command);
                
            if (newProfileInclude != null) {
                // The whole exclude list is passed on, so a later command in the chain handles it
                // once the include remainder fits.
                fillCommandsForSend(listCommands, capAid, profileName, profileDesc, basisFrom, newProfileInclude, profileExclude);
            }
        }
    }
    
    public boolean isUsersAssign(String capAid) {
        UserDB userDb = (UserDB)metaLightNE.getIUserDB();
        List<UserDB.User> usersByPrivilege = userDb.getUsersByPrivilege(capAid);
        
        // True when the database returns at least one user holding the given capability.
        if (usersByPrivilege.isEmpty()) {
            return false;
        } else {
            return true;
        }
    }

}
