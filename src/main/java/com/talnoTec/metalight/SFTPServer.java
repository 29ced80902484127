/*
 * Mirrors the SFTP server settings of a network element and its list of authorized keys, kept in
 * step with the device through TL1 commands. The constructor registers with the autonomous
 * dispatcher, and destroy removes that registration. Autonomous reports and explicit calls lead to
 * refresh, which reads the server settings through the superclass and then the key list,
 * reconciling keyIdToKey on the Swing thread. Edits and key changes send a command and then
 * refresh, and each Key reports its own changes back through agentChanged.
 */
package com.talnoTec.metalight;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Autonomous;
import com.dalmetro.formatter.TL1Response;
import com.dalmetro.metalight.ISFTPServer;
import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.metalight.event.AgentChangeListener;
import com.dalmetro.mlenum.AutonomousReport;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.ErrorCode;
import com.dalmetro.pcgui.ExcHandler;
import com.dalmetro.tl1.AutonomousClient;
import com.dalmetro.tl1.TL1ErrorException;
import com.talnoTec.formatter.Property;
import com.talnoTec.formatter.properties.SFTPProperty;
import com.talnoTec.mlenum.KeyType;
import com.talnoTec.mlenum.ProgStatus;
import com.talnoTec.util.InternalSoftwareException;

import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingUtilities;

public class SFTPServer 
	extends ConfigurableAgentEntity
	implements AgentChangeListener, AutonomousClient,ISFTPServer
{
	public static final int MAX_KEYS = 20;
	
	/**
	 * Keys indexed by the IPADDR value of each retrieved line, which is also the Key's ipaddr, so
	 * getIpaddr() always matches its map key.
	 */
	private Map<String,Key> keyIdToKey  = new HashMap<String,Key>();

	/**
	 * Static maps shared by every instance, built lazily on the first getProperties or
	 * getEditProperties call.
	 */
	private static Map<Property,String> properties;
	private static Map<Property,String> edit_properties;
	
	SFTPServer(MetaLightNE ne)
	{
		super(null,ne);
		// Registers this instance for autonomous messages; it stays registered until destroy is
		// called.
		this.getMetaLightNE().getInterface().getAutonomousDispatcher().addClient(this);
	}

	public void notifyNewAutonomous(TL1Autonomous msg)
	{
		// accept takes every message, so filtering happens here and only reports whose source ID
		// equals this element's TID are handled.
		if(msg.getSid().equals(this.getMetaLightNE().getTID()))
		{
			if(msg.getReport() == AutonomousReport.SFTP_KEYGEN)
			{
				// rept_properties maps only the report status and progress onto gen_status and
				// gen_progress; the result decides whether manageEvents fires an event.
				entityChanged = msg.getLine().applyValues(this,rept_properties,false);
				this.manageEvents();
				try
				{
					// A full refresh runs only once generation reports COMPLETED, while
					// intermediate reports just update progress. Failures in reading or casting
					// the status are printed and not thrown, so one bad report cannot break
					// dispatch.
					ProgStatus status = (ProgStatus) msg.getLine().getPropertyValue(SFTPProperty.REPT_STATUS);
					if( status == ProgStatus.COMPLETED)
						this.refresh();
				} catch (Exception e)
				{
					e.printStackTrace();
				}
			}else if( msg.getReport() == AutonomousReport.SFTP)
			{
				this.refresh();
			}
				
		}
	}

	public boolean accept(TL1Autonomous msg)
	{
		return true;
	}

	public void handleDBCHG(TL1Autonomous msg)
	{
		this.refresh();
	}
	

	protected MetaLightCommand getRefreshCommand()
	{
		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.SFTP);
		return cmd;
		
	}
	/**
	 * Null until edit() has run once, and updateAgent uses this value, so updateAgent depends on
	 * edit being called first.
	 */
	protected MetaLightCommand getUpdateCommand()
	{
		return updateCommand;		
	}

	public void edit()
	{
		// A fresh ED command on each edit keeps properties staged by an earlier edit out of this
		// one.
		updateCommand = new MetaLightCommand(CommandVerb.ED, CommandModifier.SFTP);
		updateAgent(false,getEditProperties());
	}
	public void genKey()
	{
		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.ACT, CommandModifier.SFTP, CommandModifier.KEYGEN);
		// Sends the raw key_size field, not the 768 default that getkeySize supplies. The response
		// is not read here, because progress arrives later as SFTP_KEYGEN reports.
		cmd.setProperty(SFTPProperty.KEY_SIZE, key_size);
		getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
	}

	private void initProperties()
	{
		properties = new HashMap<Property,String>();
		try
		{
			associatePropertyToField(properties, SFTPProperty.AUTHEN_ENABLED, "authen_enabled");
			associatePropertyToField(properties, SFTPProperty.KEY_TYPE, "key_type");
			associatePropertyToField(properties, SFTPProperty.KEY_SIZE, "key_size");
			associatePropertyToField(properties, SFTPProperty.KEY_SIGN, "sign");
			associatePropertyToField(properties, SFTPProperty.KEY_GEN_STATUS, "gen_status");
			associatePropertyToField(properties, SFTPProperty.KEY_GEN_PROG, "gen_progress");
		} catch (NoSuchFieldException exc)
		{throw new InternalSoftwareException("One of the SSHServer fields not found");}
	}
	private void initEditProperties()
	{
		edit_properties = new HashMap<Property,String>();
		try
		{
			associatePropertyToField(edit_properties, SFTPProperty.EDIT_AUTHEN_ENABLED, "authen_enabled");
		} catch (NoSuchFieldException exc)
		{throw new InternalSoftwareException("One of the SSHServer edit fields not found");}
	}
	
	/**
	 * Built at class load and used only for SFTP_KEYGEN reports.
	 */
	private static Map<Property,String> rept_properties = new HashMap<Property,String>();
	static
	{
		try
		{
			associatePropertyToField(rept_properties, SFTPProperty.REPT_STATUS, "gen_status");
			associatePropertyToField(rept_properties, SFTPProperty.REPT_PROG, "gen_progress");
		} catch (NoSuchFieldException exc)
		{throw new InternalSoftwareException("One of the SSHServer fields not found");}
	}

	
	/**
	 * Only stores the pair, and a second call with the same property replaces the earlier field
	 * name.
	 */
	static void associatePropertyToField(Map<Property,String>map, Property prop, String fieldName)
		throws NoSuchFieldException
	{
		map.put(prop,fieldName);
	}

	private BoolYN authen_enabled;
	private KeyType key_type;
	private Integer key_size;
	private String sign;
	private String public_Key;
	private ProgStatus gen_status;
	private String gen_progress;
	private MetaLightCommand updateCommand;

	public boolean isAuthenEnabled()
	{
		// A value not yet retrieved (null) counts as disabled.
		return authen_enabled != null ? authen_enabled.booleanValue() : false;
	}
	public void setAuthenEnabled(boolean authen_enabled)
	{
		// Staged through addSetCall instead of assigning the field, so the stored value stays as
		// last read from the device.
		addSetCall("authen_enabled",BoolYN.valueOf(authen_enabled));
	}

	public KeyType getkeyType()
	{
		// Falls back to DSA when no type has been read or set.
		return key_type != null ? key_type : KeyType.DSA;
	}
	public void setKeyType(KeyType key_type)
	{
		this.key_type = key_type;
	}

	public Integer getkeySize()
	{
		// Falls back to 768 when no size has been read or set.
		return key_size != null ? key_size : new Integer(768);
	}
	public void setKeySize(Integer key_size)
	{
		this.key_size = key_size;
	}

	public String getSign()
	{
		return sign;
	}
	public ProgStatus getGenStatus()
	{
		return gen_status;
	}

	public String getGenProgress()
	{
		return gen_progress;
	}
	public Integer percentDone()
	{
		// Drops the last character and parses the rest, so "45%" gives 45. A one-character value
		// leaves an empty string and throws NumberFormatException.
		return gen_progress == null ? null : new Integer(gen_progress.substring(0,gen_progress.length()-1));
	}
	public Key getKey(String name)
	{
		return keyIdToKey.get(name);
	}

	public Map<Property,String> getProperties()
	{
		if(properties == null)
			initProperties();
		return properties;
	}

	public Map<Property,String> getEditProperties()
	{
		if(edit_properties == null)
			initEditProperties();
		return edit_properties;
	}
	
	public Key[] getAllKeyDetails()
	{
		// A snapshot in HashMap order, with no sorting by address.
		Key[] keys = new Key[keyIdToKey.size()];
		keyIdToKey.values().toArray(keys);
		return keys;
	}

	

	public void refresh()
	{
		// Refreshing does blocking TL1 I/O, so a call on the event thread reposts itself to the
		// TL1 worker and returns at once, which makes it asynchronous for Swing callers.
		if(SwingUtilities.isEventDispatchThread())
		{
			getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater( new Runnable()
				{
					public void run()
					{
						refresh();
					}
				});
			return;
		}
		// Both retrievals are checked for permission separately, and if the key list is denied the
		// server fields are refreshed while the key map stays untouched.
		if(!(getMetaLightNE().getSession().isCommandPermitted(getRefreshCommand().createTL1Command().toString())))
			return;
		super.refresh();
		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.SFTP, CommandModifier.AUTHKEY);
		if(!(getMetaLightNE().getSession().isCommandPermitted(cmd.createTL1Command().toString())))
			return;
		TL1Response resp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
		try
				{
					// All map changes and events run on the event thread, and invokeAndWait blocks
					// the worker until they finish.
					SwingUtilities.invokeAndWait( new Runnable()
					{
						public void run()
						{
							HashMap<String,Key> map = new HashMap<String,Key>();

							// Walks the lines backwards, creating any unseen key as enabled and
							// listening to it.
							for(int i = resp.getLines().length; i-- > 0; )
							{
								String keyId = (String)resp.getLines()[i].getPropertyValue(SFTPProperty.IPADDR);
								Key key = keyIdToKey.get(keyId);
								if(key == null)
								{
									key = new Key(keyId,getMetaLightNE());
									key.updateEnabledState(true);
									key.addAgentChangeListener(SFTPServer.this);
									keyIdToKey.put(keyId,key);
									entityChanged = true;
								}
								// Key events fire only when applying the line actually changed the
								// key's fields.
								if(resp.getLines()[i].applyProperties(key, key.getProperties()))
								{
									key.entityChanged = true;
									key.manageEvents();
								}
								map.put(key.getIpaddr(),key);
							}
							// Ids are copied to an array first so removal does not disturb keySet
							// iteration. For example, stored {A,B} with response {B,C} adds C and
							// removes A.
							Object[] keys = keyIdToKey.keySet().toArray();
							for(int keyIndex = 0; keyIndex< keys.length; keyIndex++ )
							{
								Object key = keys[keyIndex];
								if(map.get(key) == null)
								{
									keyIdToKey.remove(key);
									entityChanged = true;
								}
								
							}
							// One server event covers the whole reconciliation.
							manageEvents();
						}
					});
				} 
				catch (Exception exc)
				{
					// Covers interruption and exceptions thrown inside the runnable, which
					// invokeAndWait wraps.
					new ExcHandler().handle(exc);
				}
	}
	public void updateKey(String keyId, String authenKey)
	{
		// An unknown id gets a new Key outside the map, and its update command is chosen by
		// isEnabled (ENT or ED). It joins the map only if it is enabled after the update, and
		// addKey skips ids already present.
		Key key = keyIdToKey.get(keyId);
		if(key == null)
			key = new Key(keyId,getMetaLightNE());
		key.setPubKey(authenKey);
		 try
		 {
			key.updateAgent();
			if(key.isEnabled())
				addKey(key);
		 } 
		 catch(Exception exc)
		 {
		 	new ExcHandler().handle(exc);
		 }
	}

	public void deleteKey(String keyId)
	{
		// Unknown ids are ignored. Removal happens only when the key's own refresh has marked it
		// disabled, i.e. the device no longer knows it.
		Key key = keyIdToKey.get(keyId);
		if(key != null)
		{
			try
			{
				key.delete();
				if(!key.isEnabled())
					removeKey(keyId);
			} catch(Exception exc)
			{
				new ExcHandler().handle(exc);
			}
		}
	}
	public void deleteAllKey()
	{
		try
		{
			MetaLightCommand cmd = new MetaLightCommand(CommandVerb.DLT, CommandModifier.SFTP,CommandModifier.AUTHKEYALL);
			getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
		}
		finally
		{
			// Runs even when the delete throws, so the map resyncs while the exception still
			// propagates.
			refresh();
		}
	}
	public String getAllKeys()
	{
		Key[] keys = getAllKeyDetails();
		StringBuffer ret = new StringBuffer();
		
		// One tab-indented address per line, and an empty string when there are no keys.
		for(int i =0; i<keys.length; i++ )
			ret = ret.append("\t").append(keys[i].getIpaddr()).append("\n");
		return ret.toString();
	}

	public String toString()
	{
		Key[] keys = getAllKeyDetails();
		
		StringBuffer ret = new StringBuffer("SFTPServer (").append(keys.length).append(" keys):\n");
		
		for(int i =0; i<keys.length; i++ )
			ret = ret.append("\t").append(keys[i]).append("\n");
		return ret.toString();
	}


					
	private void addKey(Key key)
	{
		addKey(key,true);
	}

	private void addKey(Key key, boolean dispatchEvent)
	{
		// Does nothing if the id is already stored, which prevents a second listener registration.
		if(keyIdToKey.get(key.getIpaddr()) == null)
		{
			key.addAgentChangeListener(this);
			keyIdToKey.put(key.getIpaddr(),key);
			if(dispatchEvent)
			{
				entityChanged = true;
				super.manageEvents();
			}
		}
	}
	private void removeKey(String uid)
	{
		removeKey(uid,true);
	}
	private void removeKey(String uid, boolean dispatchEvent)
	{
		Key key;
		if((key = keyIdToKey.get(uid)) != null)
		{
			// The listener is detached along with the map entry, so a removed key no longer drives
			// server events.
			key.removeAgentChangeListener(this);
			keyIdToKey.remove(uid);
			if(dispatchEvent)
			{
				entityChanged = true;
				super.manageEvents();
			}
		}
	}

	public void agentChanged(AgentChangeEvent e)
	{
		// A key that turned disabled, such as after a failed retrieval in Key.refresh, is dropped,
		// and any other key change marks the server changed.
		if(!((Key)e.getEntity()).isEnabled())
		{
			removeKey(((Key)e.getEntity()).getIpaddr());
		}
		else
		{
			entityChanged = true;
			super.manageEvents();
		}
	}

	public void destroy()
	{
		// The null checks let destroy run on an element whose interface or dispatcher is not set.
		if(getMetaLightNE() != null && getMetaLightNE().getInterface() != null && getMetaLightNE().getInterface().getAutonomousDispatcher() != null)
			getMetaLightNE().getInterface().getAutonomousDispatcher().deleteClient(this);
		super.destroy();
	}
	protected final void updateAgent(boolean refresh, Map properties)
	{
		try
		{
			MetaLightCommand command = getUpdateCommand();			
			// Staged set calls are applied to the command, and the finally block clears them and
			// resyncs even if sending fails.
			applyTransaction(command, properties);
			getMetaLightNE().getInterface().executeCommand(command.createTL1Command());
		}
		finally
		{
			cancelTransaction();
			this.refresh();
		}
	}
	

	/**
	 * One authorized key on the device, identified by its ipaddr.
	 */
	public static class Key
		extends EnabledAgentEntity
	{
		/**
		 * Shared by all keys and built lazily in getProperties.
		 */
		private static Map<Property,String> properties;
		private void initProperties()
		{
			properties = new HashMap<Property,String>();
			try
			{
				associateProperty(properties, SFTPProperty.IPADDR, "ipaddr");
				associateProperty(properties, SFTPProperty.PUBLIC_KEY, "pubKey");
			} catch (NoSuchFieldException exc)
			{throw new InternalSoftwareException("One of the Key fields not found");}
		}
		private static Map<Property,String> rept_prop = new HashMap<Property,String>();

		private String ipaddr;
		private String pubKey;

		private static void associateProperty(Map<Property,String> properties, Property prop, String fieldName)
			throws NoSuchFieldException
		{
			properties.put(prop,fieldName);
		}
	

		private Key(String ipaddr,MetaLightNE ne)
		{
			super(null,ne);
			this.ipaddr = ipaddr;
	
		}
		public String getIpaddr()
		{ return ipaddr;}
		
		public String getPubKey()
		{ return pubKey;}
		
		public void setPubKey(String  pubKey)
		{
			// Assigned directly as well as staged, so getUpdateCommand sends the new key right
			// away.
			this.pubKey = pubKey;
			addSetCall("pubkey",pubKey);
		}
		
		public Map<Property,String> getProperties()
		{
			if(properties == null)
				initProperties();
			return properties;
		}

		public MetaLightCommand getRefreshCommand()
		{
			MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.SFTP, CommandModifier.AUTHKEY );
			cmd.setProperty(SFTPProperty.IPADDR,ipaddr);
			return cmd;
			
		}
		public MetaLightCommand getUpdateCommand()
		{
			// ED changes a key the device already has, and ENT creates one for a key not yet
			// enabled.
			MetaLightCommand cmd = new MetaLightCommand((isEnabled() ? CommandVerb.ED : CommandVerb.ENT),
					CommandModifier.SFTP,CommandModifier.AUTHKEY);		
			cmd.setProperty(SFTPProperty.IPADDR,ipaddr);
			cmd.setProperty(SFTPProperty.PUBKEY,pubKey);
			
			return cmd;		
		}

		/**
		 * No extra step is needed after a transaction completes.
		 */
		protected void completeTransaction(MetaLightCommand cmd)
		{
		}
	
		/**
		 * The key is refreshed even when the delete fails, so its enabled state reflects the
		 * device.
		 */
		private void delete()
		{
			try
			{
				MetaLightCommand cmd = new MetaLightCommand(CommandVerb.DLT, CommandModifier.SFTP,CommandModifier.AUTHKEY);
				cmd.setProperty(SFTPProperty.IPADDR,ipaddr);
				getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
			}
			finally
			{
				refresh();
			}
						
		}

		public void refresh()
		{
			try
			{
				super.refresh();
			}
			catch(TL1ErrorException e)
			{
				// IENE on retrieval is taken to mean the key is gone, so the key is disabled and
				// an event is raised. Every other TL1 error is rethrown.
				if(e.getTL1Error().getErrorCode() == ErrorCode.IENE)
				{
					updateEnabledState(false);
					super.manageEvents();
				}
				else
					throw e;
			}
		}
	}
}
