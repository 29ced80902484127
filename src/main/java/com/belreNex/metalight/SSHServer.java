package com.belreNex.metalight;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Autonomous;
import com.dalmetro.formatter.TL1Response;
import com.dalmetro.metalight.ISSHServer;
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
import com.belreNex.formatter.Property;
import com.belreNex.formatter.properties100e.SSHProperty;
import com.belreNex.mlenum.KeyType;
import com.belreNex.mlenum.ProgStatus;
import com.belreNex.util.InternalSoftwareException;

import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingUtilities;

/**
 * This class represents the SSH Server in the Metalight NE.
 */
public class SSHServer extends ConfigurableAgentEntity implements AgentChangeListener, AutonomousClient, ISSHServer {

	/**
	 * The maximum number of keys that can be supported.
	 */
	public static final int MAX_KEYS = 20;
	
	/**
	 * Used for mapping Key IDs to Key objects.
	 */
	private Map<String,Key> keyIdToKey = new HashMap<String,Key>();
	
	private static Map<Property,String> properties;
	private static Map<Property,String> edit_properties;
	
	/**
	 * Constructor
	 * @param ne the Metalight NE
	 */
	SSHServer(MetaLightNE ne) {
		super(null, ne);
		getMetaLightNE().getInterface().getAutonomousDispatcher().addClient(this);
	}
	
	/**
	 * Handle autonomous message for SSH Server.
	 * @param msg the autonomous message
	 */
	public void notifyNewAutonomous(TL1Autonomous msg) {
		// Reports for other targets are ignored by comparing the sender with this NE's TID.
		if (msg.getSid().equals(getMetaLightNE().getTID())) {
			if (msg.getReport() == AutonomousReport.SSH_KEYGEN) {
				// Only the progress fields in rept_properties are taken from a key generation
				// report; the full settings are fetched only once the status reads COMPLETED.
				entityChanged = msg.getLine().applyValues(this, rept_properties, false);
				manageEvents();
					
				try {
				ProgStatus status = 
					(ProgStatus)msg.getLine().getPropertyValue(SSHProperty.REPT_STATUS);
				if (status == ProgStatus.COMPLETED)
					refresh();
				}
				catch (Exception e) {
				    e.printStackTrace();
				}
			}
			else if (msg.getReport() == AutonomousReport.SSH) {
				refresh();
			}
		}
	}
	
	/**
	 * We accept all autonomous messages.
	 * @param msg the autonomous message
	 * @return whether the message should be accepted
	 */
	public boolean accept(TL1Autonomous msg) {
		return true;
	}
	
	void handleDBCHG(TL1Autonomous msg) {
		refresh();
	}
	
	protected MetaLightCommand getRefreshCommand() {
		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.SSH);
		return cmd;
	}
	
	protected MetaLightCommand getUpdateCommand() {
		return updateCommand;
	}
	
	/**
	 * The command is kept in a field because updateAgent fetches it through getUpdateCommand.
	 */
	public void edit() {
		updateCommand = new MetaLightCommand(CommandVerb.ED, CommandModifier.SSH);
		updateAgent(false, getEditProperties());
	}
	
		
	/**
	 * Send the ACT-SSH-KEYGEN TL1 Command to the NE
	 */
	public void genKey() {
		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.ACT, 
			CommandModifier.SSH, CommandModifier.KEYGEN);
		// key_size is sent as stored and may be null if never set, since the getter default is not
		// used here.
		cmd.setProperty(SSHProperty.KEY_SIZE, key_size);
		// ignore response
		getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
	}
	
	private void initProperties() {
		properties = new HashMap<Property,String>();
		try {
		associatePropertyToField(properties, SSHProperty.AUTHEN_ENABLED,	 "authen_enabled");
		associatePropertyToField(properties, SSHProperty.KEY_TYPE,			 "key_type");
		associatePropertyToField(properties, SSHProperty.KEY_SIZE,			 "key_size");
		associatePropertyToField(properties, SSHProperty.KEY_SIGN,			 "sign");	
		associatePropertyToField(properties, SSHProperty.KEY_GEN_STATUS,	 "gen_status");
		associatePropertyToField(properties, SSHProperty.KEY_GEN_PROG,		 "gen_progress");
		}
		catch (NoSuchFieldException exc) {
			throw new InternalSoftwareException("One of the SSHServer fields not found");
		}
	}
	
	private void initEditProperties() {
		edit_properties = new HashMap<Property,String>();
		try {
		associatePropertyToField(edit_properties, SSHProperty.EDIT_AUTHEN_ENABLED, "authen_enabled");
		}
		catch (NoSuchFieldException exc) {
			throw new InternalSoftwareException("One of the SSHServer edit fields not found");
		}
	}
	
	private static Map<Property,String> rept_properties = new HashMap<Property,String>();
	static {
		try {
		associatePropertyToField(rept_properties, SSHProperty.REPT_STATUS, "gen_status");
		associatePropertyToField(rept_properties, SSHProperty.REPT_PROG,   "gen_progress");
		}
		catch (NoSuchFieldException exc) {
			throw new InternalSoftwareException("One of the SSHServer fields not found");
		}
	}
	
	static void associatePropertyToField(Map<Property,String> map, Property prop, String fieldName) 
			throws NoSuchFieldException {
		map.put(prop, fieldName);
	}
	
	private BoolYN authen_enabled;	// Whether authentication required to login to device
	private KeyType key_type;		// The DSA/RSA key for the encryption method
	private Integer key_size;		// The key strength
	private String sign;			// The key
	private String public_Key;
	private ProgStatus gen_status;	// The key generating status
	private String gen_progress;	// The % progress when generating a key
	private MetaLightCommand updateCommand;
	
	public boolean isAuthenEnabled() {
		// An unset flag reads as disabled.
		return (authen_enabled != null) ? authen_enabled.booleanValue() : false;
	}
	
	public void setAuthenEnabled(boolean authen_enabled) {
		addSetCall("authen_enabled", BoolYN.valueOf(authen_enabled));
	}
	
	public KeyType getkeyType() {
		return (key_type != null) ? key_type : KeyType.DSA; /*default*/
	}
	public void setKeyType(KeyType key_type) {
		this.key_type = key_type;
	}
	
	public Integer getkeySize() {
		// Unset key size reads as 768 and unset key type as DSA, so callers always get a value.
		return (key_size != null) ? key_size: new Integer(768); /*default*/
	}
	public void setKeySize(Integer key_size) {
		this.key_size = key_size;
	}
	
	public String getSign() {
		return sign;
	}
	
	public ProgStatus getGenStatus() {
		return gen_status;
	}
	
	public String getGenProgress() {
		return gen_progress;
	}
	
	/**
	 * A trailing non-digit character of gen_progress is dropped, e.g. "45%" and "45" give 45; any
	 * other form throws NumberFormatException.
	 */
	public Integer percentDone() {
		return (gen_progress == null) ? null :
			new Integer( gen_progress.replaceFirst("\\D$", ""));
	}
	
	/**
	 * Fetch a Key's details with the auth key.
	 */
	public Key getKey(String name) {
		return keyIdToKey.get(name);
	}
	
	public Map<Property, String> getProperties() {
		if (properties == null) {
			initProperties();
		}
		return properties;
	}
	
	public Map<Property, String> getEditProperties()
	{
		if (edit_properties == null)
			initEditProperties();
		return(edit_properties);
	}
	
	/**
	 * Fetch an array of the Details of the keys whose details are known.
	 */
	public Key[] getAllKeyDetails() {
		Key[] keys = new Key[keyIdToKey.size()];
		keyIdToKey.values().toArray(keys);
		return keys;
	}
	
	/**
	 * Overridden to also fetch all the keys details.
	 */
	public void refresh() {
		// A call on the Swing event thread is re-posted to the TL1 worker and returns at once, so
		// the blocking TL1 exchanges below never freeze the UI.
		if (SwingUtilities.isEventDispatchThread()) {
			getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(
				new Runnable() {
					public void run() {
						refresh();
					}
				}
			);
			return;
		}
		// Without permission for the basic retrieve, nothing is refreshed, neither server fields
		// nor keys.
		if (!getMetaLightNE().getSession().isCommandPermitted(getRefreshCommand().createTL1Command().toString()))
			return;
		super.refresh();
		
		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, 
			CommandModifier.SSH, CommandModifier.AUTHKEY);
		// The server fields are already refreshed at this point even when the key retrieve is not
		// permitted.
		if (!getMetaLightNE().getSession().isCommandPermitted(cmd.createTL1Command().toString()))
			return;
		
		final TL1Response resp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
		
		try {
			// The key map is rebuilt on the event thread so listeners see a consistent set;
			// invokeAndWait keeps this worker blocked until that finishes.
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					HashMap<String,Key> map = new HashMap<String,Key>();
					Key key;
					int i = resp.getLines().length;
					// Every returned line must carry a KEYID; an ID not yet known becomes a new
					// enabled Key and marks the server changed.
					while (i-- > 0) {
						String keyId =
							(String)resp.getLines()[i].getPropertyValue(SSHProperty.KEYID);
						key = keyIdToKey.get(keyId);
						if (key == null) {
							key = new Key(keyId, getMetaLightNE());
							key.updateEnabledState(true);
							keyIdToKey.put(keyId, key);
							entityChanged = true;
						}
						boolean changed = resp.getLines()[i].
							applyProperties(key, key.getProperties());
						if (changed) {
							key.entityChanged = true;
							key.manageEvents();
						}
						map.put(key.getKeyId(), key);
					}
					//check for removed keys
					Object[] keys = keyIdToKey.keySet().toArray();
					for (int j = 0; j < keys.length; j++) {
						Object knownKeyId = keys[j];
						if (map.get(knownKeyId) == null) {
							keyIdToKey.remove(knownKeyId);
							entityChanged = true;
						}
					}
					
					manageEvents();
				}
			});
		}
		catch (Exception exc) {
			new ExcHandler().handle(exc);
		}
	}
	
	/**
	 * Update the authentication key for the given key ID.
	 * @param keyId the key ID for the Key object
	 * @param authenKey the auth key
	 */
	public void updateKey(String keyId, String authenKey) {
		Key key = keyIdToKey.get(keyId);
		if (key == null)
			key = new Key(keyId, getMetaLightNE());
		key.setAuthKey(authenKey);
		// The key is added only if the NE reports it enabled after the update; a new key that
		// failed stays unregistered.
		try {
			key.updateAgent();
			if (key.isEnabled())
				addKey(key);
		}
		catch (Exception exc) {
			new ExcHandler().handle(exc);
		}
	}
	
	public void deleteKey(String keyId) {
		Key key = keyIdToKey.get(keyId);
		if (key != null) {
			try {
				key.delete();
				// The key leaves the map only once the refresh after deletion shows it no longer
				// enabled.
				if (!key.isEnabled())
					removeKey(keyId);
			}
			catch (Exception exc) {
				new ExcHandler().handle(exc);
			}
		}
	}
	
	/**
	 * String representation of the SSH Server and its keys.
	 * @return the SSH Server and its keys
	 */
	public String toString() {
		Key[] keys = getAllKeyDetails();
		StringBuffer ret = new StringBuffer("SSHServer (");
		ret.append(keys.length).append(" keys):\n");
		for (int i = 0; i < keys.length; i++)
			ret.append("\t").append(keys[i]).append("\n");
		return ret.toString();
	}
	
	private void addKey(Key key) {
		addKey(key, true);
	}
	/**
	 * A key ID already present is left as is, so the listener is never registered twice.
	 */
	private void addKey(Key key, boolean dispatchEvent) {
		if (keyIdToKey.get(key.getKeyId()) == null) {
			key.addAgentChangeListener(this);
			keyIdToKey.put(key.getKeyId(), key);
			if (dispatchEvent) {
				entityChanged = true;
				super.manageEvents();
			}
		}
	}
	
	private void removeKey(String uid) {
		removeKey(uid, true);
	}
	private void removeKey(String uid, boolean dispatchEvent) {
		Key key;
		if ((key = keyIdToKey.get(uid)) != null) {
			key.removeAgentChangeListener(this);
			keyIdToKey.remove(uid);
			if (dispatchEvent) {
				entityChanged = true;
				super.manageEvents();
			}
		}
	}
	
	/**
	 * Handle the change of a Key. Remove the key from its collection if it is no longer enabled.
	 */
	public void agentChanged(AgentChangeEvent e) {
		// A key that turns disabled is dropped from the map; any other change just marks the
		// server changed.
		if (!((Key)e.getEntity()).isEnabled()) {
			removeKey(((Key)e.getEntity()).getKeyId());
		}
		else {
			entityChanged = true;
			super.manageEvents();
		}
	}
	
	/**
	 * Overridden to remove this object from the Autonomous event chain.
	 */
	public void destroy() {
		if (
			getMetaLightNE() != null && 
			getMetaLightNE().getInterface() != null &&
			getMetaLightNE().getInterface().getAutonomousDispatcher() != null
		)
			getMetaLightNE().getInterface().getAutonomousDispatcher().deleteClient(this);
		super.destroy();
	}

/**
	 * The purpose of this overriding is to cancel the transaction after completion.
	 */
	protected final void updateAgent(boolean refresh, Map properties) {
		try {
			final MetaLightCommand command = getUpdateCommand();
			applyTransaction(command, properties);
			getMetaLightNE().getInterface().executeCommand(command.createTL1Command());
		}
		finally {
			cancelTransaction();
			refresh();
		}
	}
	
	
	
	
	/**
	 * Represents a public key that is enabled on the Metalight NE.
	 * This class contains the auth key of the key.
	 */
	public static class Key extends EnabledAgentEntity {
		
		private static Map<Property,String> properties;
		
		private void initProperties() {
			properties = new HashMap<Property,String>();
			try {
			associateProperty(properties, SSHProperty.KEYID,	"keyId");
			associateProperty(properties, SSHProperty.AUTHKEY,	"authKey");
			}
			catch (NoSuchFieldException exc) {
				throw new InternalSoftwareException("One of the Key fields not found");
			}
		}
		
		private static Map<Property,String> rept_prop = new HashMap<Property,String>();
		
		private static void associateProperty(Map<Property,String> properties, 
				Property prop, String fieldName) throws NoSuchFieldException {
			properties.put(prop, fieldName);
		}
		
		private String keyId;
		private String authKey;
		
		private Key(String keyId, MetaLightNE ne) {
			super(null, ne);
			this.keyId = keyId;
		}
		
		public String getKeyId() {
			return keyId;
		}
		
		public String getAuthKey() {
			return authKey;
		}
		
		public void setAuthKey(String authKey) {
			if (!isEnabled())
				addSetCall("authKey", authKey);
			else
				addSetCall("authKey", authKey);
			}
		
		public Map<Property,String> getProperties() {
			if (properties == null)
				initProperties();
			return properties;
		}
		
		public MetaLightCommand getRefreshCommand() {
			MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, 
					CommandModifier.SSH, CommandModifier.AUTHKEY);
			cmd.setProperty(SSHProperty.KEYID, keyId);
			return cmd;
		}
		
		/**
		 * ENT creates a key not yet enabled on the NE; ED edits an existing one.
		 */
		public MetaLightCommand getUpdateCommand() {
			MetaLightCommand cmd = 
				new MetaLightCommand(
					((isEnabled()) ? CommandVerb.ED : CommandVerb.ENT),
					CommandModifier.SSH,
					CommandModifier.AUTHKEY
				);
			cmd.setProperty(SSHProperty.KEYID, keyId);
			return cmd;
		}
		
		/**
		 * Overridden to not update the state.
		 */
		protected void completeTransaction(MetaLightCommand cmd) {}
		
		/**
		 * Refresh runs even if the delete command throws, so the enabled state follows the NE.
		 */
		private void delete() {
			try {
				MetaLightCommand cmd = new MetaLightCommand(CommandVerb.DLT, 
					CommandModifier.SSH, CommandModifier.AUTHKEY);
				cmd.setProperty(SSHProperty.KEYID, keyId);
				getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
			}
			finally {
				refresh();
			}
		}
		
		/**
		 * Override to handle an IENE error.
		 */
		public void refresh() {
			try {
				super.refresh();
			}
			catch (TL1ErrorException e) {
				if (e.getTL1Error().getErrorCode() != ErrorCode.IENE)
					throw e;
				updateEnabledState(false);
				super.manageEvents();
			}
		}
	}
		
}
