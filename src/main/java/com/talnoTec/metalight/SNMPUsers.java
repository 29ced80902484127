/*
 * Keeps a local mirror of the SNMPv3 users on one network element, keyed by user name, and sends
 * TL1 commands to read, create, edit and delete them. loadSNMPUsers rebuilds the whole map from
 * one retrieve response, while handleDBCHG patches it from autonomous database-change messages.
 * Each held SNMPUser has this collection as its change listener, so a change to one user and any
 * add or remove of a user end the same way: entityChanged is set and manageEvents is called. Reads
 * of the element are moved off the Swing event thread onto the TL1 worker.
 */
package com.talnoTec.metalight;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Autonomous;
import com.dalmetro.formatter.TL1Response;
import com.dalmetro.metalight.ISNMPUser;
import com.dalmetro.metalight.ISNMPUsers;
import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.metalight.event.AgentChangeListener;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.SNMPV3Flags;
import com.dalmetro.mlenum.SNMPv3AuthProtocol;
import com.dalmetro.mlenum.SNMPv3Privilege;
import com.dalmetro.tl1.TL1ErrorException;
import com.talnoTec.formatter.Property;
import com.talnoTec.formatter.properties.LogProperty;
import com.talnoTec.formatter.properties.SNMPProperty;
import com.talnoTec.util.InternalSoftwareException;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.swing.SwingUtilities;

public class SNMPUsers extends ConfigurableAgentEntity implements AgentChangeListener,ISNMPUsers{

	/**
	 * Holds one entry per user name; a name already present is never replaced by addSNMPUser.
	 */
	private Map<String, SNMPUser> mapSnmpUsers = new HashMap<String, SNMPUser>();
	
	public SNMPUsers(MetaLightNE ne) {
		super(null, ne);
	}

	public void handleDBCHG(TL1Autonomous msg){
			String cmd = (String) msg.getLine().getPropertyValue(LogProperty.DBCHG_COMMAND);
			cmd=cmd.toUpperCase();
			
			// The command text is upper-cased and searched by substring, and the checks use ">0",
			// so a USER or SNMP modifier found only at position 0 does not match.
			if((cmd.indexOf(CommandModifier.USER.toString())>0)&&(cmd.indexOf(CommandModifier.SNMP.toString())>0)){
				String userName = (String) msg.getLine().getPropertyValue(LogProperty.DBCHG_AIDS);
				SNMPUser snmpUser=null;
					// A known user is re-read on an edit and dropped on a delete; an unknown user
					// triggers a full reload when the change covers ALL users, otherwise, unless
					// the change is a delete, it is added without an event and then read from the element.
					if( (snmpUser=mapSnmpUsers.get(userName))!=null){
						if(cmd.indexOf(CommandVerb.ED.toString())>=0)snmpUser.refresh();
						else if(cmd.indexOf(CommandVerb.DLT.toString())>=0)removeSNMPUser(userName);
					}else{
						if(cmd.indexOf(AIDPrefix.ALL.toString())>=0)refresh();
						else if(cmd.indexOf(CommandVerb.DLT.toString())<0){
							snmpUser=new SNMPUser(userName,getMetaLightNE());
							addSNMPUser(userName,snmpUser,false);
							snmpUser.refresh();}}}}

	/**
	 * Setters do not write the fields: they pass the field name and value to addSetCall, so a
	 * getter keeps returning the old value until the fields are filled again, for example by
	 * applyProperties during a load.
	 */
	public static class SNMPUser extends ConfigurableAgentEntity implements ISNMPUser{
		
		private String snmpV3UserName;	
		private SNMPV3Flags snmpV3Flags;
		private SNMPv3AuthProtocol snmpV3Auth;
		private String snmpV3AuthPwd;
		private String snmpV3PrivPwd;
		private SNMPv3Privilege snmpV3UserPrivilege;
		private String  snmpV3AuthKeyL;
		private String  snmpV3PrivKeyL;

		public SNMPUser(String userName, MetaLightNE ne) {
			super(null, ne);
			this.snmpV3UserName = userName;
		}

		
		public String getSnmpV3UserName() {
			return snmpV3UserName;
		}

		public void setSnmpV3UserName(String snmpV3UserName) {
			addSetCall("snmpV3UserName", snmpV3UserName);
		}
		public SNMPV3Flags getSnmpV3Flags() {
			return snmpV3Flags;
		}
		public void setSnmpV3Flags(SNMPV3Flags snmpV3Flags) {
			addSetCall("snmpV3Flags", snmpV3Flags);
		}
		public SNMPv3AuthProtocol getSnmpV3Auth() {
			return snmpV3Auth;
		}
		public void setSnmpV3Auth(SNMPv3AuthProtocol snmpV3Auth) {
			addSetCall("snmpV3Auth", snmpV3Auth);
		}
		public String getSnmpV3AuthPwd() {
			return 	snmpV3AuthPwd;
		}
		public void setSnmpV3AuthPwd(String snmpV3AuthPwd) {
			addSetCall("snmpV3AuthPwd", snmpV3AuthPwd);
		}
		public String getSnmpV3PrivPwd() {
			return snmpV3PrivPwd;
		}
		public void setSnmpV3PrivPwd(String snmpV3PrivPwd) {
			addSetCall("snmpV3PrivPwd", snmpV3PrivPwd);
		}
		public void setV3UserPrivilege(SNMPv3Privilege snmpV3UserPrivilege){
			addSetCall("snmpV3UserPrivilege", snmpV3UserPrivilege);
		}
		public SNMPv3Privilege getSnmpV3UserPrivilege() {
			return snmpV3UserPrivilege;
		}
		public String getSnmpV3AuthKeyL() {
			return snmpV3AuthKeyL;
		}
		public String getSnmpV3PrivKeyL() {
			return snmpV3PrivKeyL;
		}
		
		/**
		 * returns the privacy protocol: DES when both authentication and privacy are enabled, otherwise empty
		 */
		public String getSnmpV3PrivacyProtocl(){
			// Any other flag value, including null, gives the empty string.
			if(SNMPV3Flags.AUTHPRIV.equals(snmpV3Flags)) return "DES";
			else return "";
		}
		
		/**
		 * The DLT command names the user by its name alone. The finally block re-reads this user
		 * even when the command throws, and the exception still reaches the caller.
		 */
		private void delete() {	
			try{
				// Send Command to delete SNMP V3 User
					MetaLightCommand cmd = new MetaLightCommand(CommandVerb.DLT, CommandModifier.USER, CommandModifier.SNMP);
					cmd.setProperty(SNMPProperty.SNMP_USERNAME, snmpV3UserName);
					this.getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
			}finally{refresh();}
		}
		

		@Override
		protected MetaLightCommand getUpdateCommand() {
				// isEdit picks ED for a user that already exists on the element and ENT for a new
				// one; updateSNMPUser sets this flag before calling updateAgent.
				MetaLightCommand cmd = new MetaLightCommand(isEdit()?CommandVerb.ED:CommandVerb.ENT, CommandModifier.USER, CommandModifier.SNMP);
				cmd.setProperty(SNMPProperty.SNMP_USERNAME, snmpV3UserName);
					return cmd;
		}

		@Override
		protected MetaLightCommand getRefreshCommand() {
			MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.USER, CommandModifier.SNMP);
			cmd.setProperty(SNMPProperty.SNMP_USERNAME, snmpV3UserName);
			return cmd;
		}

		@Override
		public Map<Property, String> getProperties() {
			// The map is static, so it is built once on first use and then shared by every
			// SNMPUser.
			if(prop==null) associateProp();
			return prop;
		}
		private static Map<Property, String> prop;
		/**
		 * Maps each SNMPProperty to the name of the field that holds it; loadSNMPUsers passes this
		 * map to applyProperties to fill a new user from a response line.
		 */
		private void associateProp(){			
			try{
			prop = new HashMap<Property, String>();		
			associateProperty(prop,SNMPUsers.class,SNMPProperty.SNMP_USERNAME, "snmpV3UserName");	
			associateProperty(prop,SNMPUsers.class,SNMPProperty.SNMP_FLAGS, "snmpV3Flags");
			associateProperty(prop,SNMPUsers.class,SNMPProperty.SNMP_AUTH,"snmpV3Auth");
			associateProperty(prop,SNMPUsers.class,SNMPProperty.SNMP_AUTH_PWD, "snmpV3AuthPwd");
			associateProperty(prop,SNMPUsers.class,SNMPProperty.SNMP_PRIV_PWD, "snmpV3PrivPwd");
			associateProperty(prop,SNMPUsers.class,SNMPProperty.SNMP_PRIVILEGE, "snmpV3UserPrivilege");
			associateProperty(prop,SNMPUsers.class,SNMPProperty.SNMP_AUTH_KEY_L, "snmpV3AuthKeyL");
			associateProperty(prop,SNMPUsers.class,SNMPProperty.SNMP_PRIV_KEY_L, "snmpV3PrivKeyL");
			}catch(NoSuchFieldException exc){throw new InternalSoftwareException("One of the SNMPUsers fields not found");}
		}
		
		private static void associateProperty(Map<Property, String> map, Class<?> c, Property prop, String field) throws NoSuchFieldException{
			map.put(prop, field);
		}
	}
	
	public void loadSNMPUsers() {

			try	{	
				// On the event thread the call returns at once and refresh runs later on the TL1
				// worker, which comes back here and takes the branch that reads the element.
				if(SwingUtilities.isEventDispatchThread()){
					this.getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable(){
						public void run() {refresh();}});
				}else{
					// No user name is set on this RTRV, so the response carries one line per user.
					MetaLightCommand cmd=new MetaLightCommand(CommandVerb.RTRV, CommandModifier.USER, CommandModifier.SNMP);
					TL1Response resp=this.getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
					// The map is cleared before the lines are read, so users missing from the
					// response are dropped, but their listener registration is not removed.
					mapSnmpUsers.clear();
					// Walks the lines from last to first; with three lines i takes 2, 1, 0.
					for(int i=resp.getLines().length;i-->0;){
						String user=(String)resp.getLines()[i].getPropertyValue(SNMPProperty.SNMP_USERNAME);
						SNMPUser snmpUser=new SNMPUser(user,getMetaLightNE());
						resp.getLines()[i].applyProperties(snmpUser,snmpUser.getProperties());
						// Each user is added with no event of its own, and one event is sent once
						// the loop ends.
						addSNMPUser(user,snmpUser,false);}
					entityChanged = true;
					super.manageEvents();}
			}catch(TL1ErrorException e){ e.printStackTrace();}
			catch(Exception e){ e.printStackTrace();	}
	}
	
	private void addSNMPUser(String userName,SNMPUser snmpUser){addSNMPUser(userName,snmpUser,true);}
	/**
	 * A name already in the map is ignored: no listener is added and no event is sent.
	 */
	private void addSNMPUser(String userName,SNMPUser snmpUser,boolean dispatchEvent){
		if(mapSnmpUsers.get(userName)==null){
			snmpUser.addAgentChangeListener(this);
			mapSnmpUsers.put(userName,snmpUser);
			if(dispatchEvent){
				entityChanged = true;
				super.manageEvents();}}
	}
	
	/**
	 * An unknown name does nothing, so no event is sent.
	 */
	private void removeSNMPUser(String userName){
		SNMPUser snmpUser=null;
		if( (snmpUser=mapSnmpUsers.get(userName))!=null){
			snmpUser.removeAgentChangeListener(this);
			mapSnmpUsers.remove(userName);
		entityChanged = true;
		super.manageEvents();}
	}
	
	public void updateSNMPUser(String snmpV3UserName, SNMPV3Flags snmpV3Flags, SNMPv3AuthProtocol snmpV3Auth, 
									String snmpV3AuthPwd, String snmpV3PrivPwd, SNMPv3Privilege snmpV3UserPrivilege) {
		SNMPUser snmpUser = this.mapSnmpUsers.get(snmpV3UserName);
		// A name not in the map is treated as new: the user is built here and ENT is sent instead
		// of ED.
		boolean isEdit=true;
			if (snmpUser == null) {
				snmpUser = new SNMPUser(snmpV3UserName, this.getMetaLightNE());
				snmpUser.setSnmpV3UserName(snmpV3UserName);
				isEdit=false;}
			snmpUser.setEdit(isEdit);
			snmpUser.setSnmpV3Flags(snmpV3Flags);
			snmpUser.setSnmpV3Auth(snmpV3Auth);
			// On an edit, switching to AUTHNOPRIV blanks the privacy password, and switching to
			// NOAUTHNOPRIV blanks both passwords; a new user needs no blanking.
			if(!SNMPV3Flags.NOAUTHNOPRIV.equals(snmpV3Flags)){
				snmpUser.setSnmpV3Auth(snmpV3Auth);
				if(isEdit && SNMPV3Flags.AUTHNOPRIV.equals(snmpV3Flags))
					snmpUser.setSnmpV3PrivPwd("");}
			else if(isEdit){
				snmpUser.setSnmpV3AuthPwd("");
				snmpUser.setSnmpV3PrivPwd("");}
			// A null or empty password leaves the stored one unchanged, so an edit can keep old
			// passwords by passing "".
			if((snmpV3AuthPwd!=null) && (!snmpV3AuthPwd.isEmpty()) )
						snmpUser.setSnmpV3AuthPwd(snmpV3AuthPwd);
			
			if((snmpV3PrivPwd!=null) && (!snmpV3PrivPwd.isEmpty()) )
						snmpUser.setSnmpV3PrivPwd(snmpV3PrivPwd);
			// A null privilege also keeps the current value.
			if(snmpV3UserPrivilege!=null)snmpUser.setV3UserPrivilege(snmpV3UserPrivilege);
			
		try {
			snmpUser.updateAgent();
			// Runs only if updateAgent returns without throwing; for an edit the name is already
			// present, so addSNMPUser does nothing and sends no event.
			this.addSNMPUser(snmpV3UserName, snmpUser);
		} finally{}}
	
	public void deleteSNMPUser(String userName) {
			SNMPUser snmpUser = mapSnmpUsers.get(userName);	
			if(snmpUser!=null){
				// If delete throws, removeSNMPUser is skipped and the user stays in the map.
				snmpUser.delete();
				removeSNMPUser(userName);}
	}

	/**
	 * Reloads the whole set through loadSNMPUsers instead of a refresh command; on a
	 * TL1ErrorException listeners are still notified.
	 */
	public void refresh() 	{
		try{
			loadSNMPUsers();
		}catch(TL1ErrorException e){
				super.manageEvents();
		}}

	
	public ISNMPUser[] getSNMPUsers() {
		Collection<SNMPUser> c = mapSnmpUsers.values();
		// The array order follows the HashMap, so it is not sorted.
		SNMPUser[] users=new SNMPUser[c.size()];
		c.toArray(users);
		return users;
	}
	
	public String[] getSNMPUsersName() {
		Set<String> keySet = mapSnmpUsers.keySet();
		// Names are copied in HashMap order, which need not match the order from getSNMPUsers.
		String[] userNames=new String[mapSnmpUsers.size()];
		int index=0;
		 for(String name:keySet){
		     userNames[index]=name;
		     index++;}
		return userNames;
	}
	
	public ISNMPUser getSNMPUser(String userName) {
		return mapSnmpUsers.get(userName);
	}

	public int getMapSnmpUsersCount() {
		return mapSnmpUsers.size();
	}
	
	/**
	 * Called by any user this collection listens to, and passes the change on as a change of the
	 * whole collection.
	 */
	public void agentChanged(AgentChangeEvent e) {
		entityChanged = true;
		super.manageEvents();
	}
	
	public void destroy() {
		// Clears and drops the map before the base class tears down.
		if (mapSnmpUsers != null)	{
			mapSnmpUsers.clear();
			mapSnmpUsers = null;
		}
		super.destroy();
	}

	@Override
	public Map getProperties() {
		return null;
	}

	@Override
	protected MetaLightCommand getUpdateCommand() {
		return null;
	}

	@Override
	protected MetaLightCommand getRefreshCommand() {
		return null;
	}
}
