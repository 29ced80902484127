package com.belreNex.pcgui.model.config;

import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.pcgui.AgentEntityStatus;
import com.dalmetro.util.Tl1CommandBuilder;
import com.belreNex.metalight.MetaLightNE;
import com.belreNex.metalight.SSHServer;
import com.belreNex.mlenum.KeyType;
import com.belreNex.mlenum.ProgStatus;
import com.belreNex.pcgui.ConfigViewTypeSpecifier;
import com.belreNex.pcgui.MessageFormatResources;
import com.belreNex.pcgui.VersionNetworkElement;
import com.belreNex.pcgui.comp.EntityTableData;
import com.belreNex.pcgui.model.ConfigScreenModel;

/**
 * Implementation of IConfigScreen based on agent data
 */
public class SSHServerModel extends ConfigScreenModel
{
	/**
	 * Various property keys for specific properties in the model
	 */
	public static final String KEY_NAME = "KeyId";
	public static final String KEY_SIGN = "AuthKey";
	
	/**
	 * Holds the model's table data
	 */
	private EntityTableData tableData;

	/**
	 * Creates a new instance of the model class
	 * 
	 * @param newMetaLightNE is a reference to the backing mbean
	 * @param newNetworkElement defines the model's context.
	 */
	public SSHServerModel(MetaLightNE newMetaLightNE, VersionNetworkElement newNetworkElement)
	{
		super(ConfigViewTypeSpecifier.SSHSERVER, newMetaLightNE, newNetworkElement);
		this.treeLabelFormat = MessageFormatResources.SSHServerModel;
		
	}

	/**
	 * Overrides the ScreenModel implementation. Calls the super class only.
	 */
	@Override
	protected void destroy()
	{
		super.destroy();
	}

	/**
	 * 
	 * @return The number of keys in the list
	 */
	public int getKeyListCount()
	{
		// Reads the key array straight from the agent each call; a null array would throw here
		// rather than return zero.
		return ((MetaLightNE)metaLightNE).getSSHServer().getAllKeyDetails().length;
	}
	
	/**
	 * 
	 * @return The view's entity table data
	 */
	public EntityTableData getTableData()
	{
		return tableData;
	}

	/**
	 * Recalculates the view's status
	 */
	@Override
	protected void recalculateSelfStatus()
	{
		// The screen can be used only if all three retrieve commands (SSH auth keys, SSH settings
		// and ACL) pass the check; otherwise it is marked Inaccessible.
		boolean isAdmin = isAdminable(
				Tl1CommandBuilder.getCommand(CommandVerb.RTRV, CommandModifier.SSH, CommandModifier.AUTHKEY), 
				Tl1CommandBuilder.getCommand(CommandVerb.RTRV, CommandModifier.SSH),
				Tl1CommandBuilder.getCommand(CommandVerb.RTRV, CommandModifier.ACL));

		setSelfStatus(isAdmin? AgentEntityStatus.Unchanging : AgentEntityStatus.Inaccessible);
	}

	/**
	 * Returns the enabled status for the ACL
	 * 
	 * @return true if ACL is enabled, otherwise false
	 */
	public boolean isACLEnabled() 
	{
		return metaLightNE.getIACL().isEnabled();
	}
	
	/**
	 * Returns the enabled authenticating for the SSHServer
	 * 
	 * @return true if authenticating is enabled, otherwise false
	 */
	public boolean isAuthEnabled() 
	{
		return ((MetaLightNE)metaLightNE).getSSHServer().isAuthenEnabled();
	}

	/**
	 * Returns the SSHServer key type
	 * 
	 * @return KeyType
	 */
	public KeyType getKeyType() 
	{
		return ((MetaLightNE)metaLightNE).getSSHServer().getkeyType();
	}	

	/**
	 * Returns the SSHServer key size
	 * 
	 * @return integer
	 */
	public Integer getKeySize() 
	{
		return ((MetaLightNE)metaLightNE).getSSHServer().getkeySize();
	}

	/**
	 * Returns the SSHServer key generation status
	 * 
	 * @return ProgStatus
	 */
	public ProgStatus getKeyGenStatus() 
	{
		return ((MetaLightNE)metaLightNE).getSSHServer().getGenStatus();
	}

	/**
	 * Returns the SSHServer key sign
	 * 
	 * @return String with key signature
	 */
	public String getKeySign()
	{
		return  ((MetaLightNE)metaLightNE).getSSHServer().getSign();
	}

	/**
	 * @return The view's entity table data
	 */
	public EntityTableData getEntityTableData() 
	{
		return tableData;
	}

	/**
	 * Checks if key generation is in progress
	 * 
	 * @return true if key generation is in progress, otherwise false
	 */
	public boolean isInProgress()
	{
		// A null status is not IN_PROGRESS, so it counts as idle.
		return getKeyGenStatus() == ProgStatus.IN_PROGRESS; 
	}
	
	/**
	 * Returns the percent done for a SSH Key generation in progress
	 * 
	 * @return Integer
	 */
	public Integer getPercentDone()
	{
		return ((MetaLightNE)metaLightNE).getSSHServer().percentDone();
	}
	
	/* (non-Javadoc)
	 * @see com.belreNex.pcgui.model.ConfigScreenModel#getTitleLabelArgs()
	 */
	@Override
	public Object[] getTitleLabelArgs()
	{
		return new Object[] { metaLightNE.getISystemParams().getNodeConfig(), metaLightNE.getTID() };
	}

	/* (non-Javadoc)
	 * @see com.belreNex.pcgui.model.ConfigScreenModel#doAgentChanged(com.dalmetro.metalight.event.AgentChangeEvent)
	 */
	@Override
	protected void doAgentChanged(AgentChangeEvent evt)
	{
		super.doAgentChanged(evt);
		// The base change handling runs first, then the key table is rebuilt from the agent's
		// current key list.
		tableData.setEntities(((MetaLightNE)metaLightNE).getSSHServer().getAllKeyDetails());
	}

	/**
	 * Adds an Agent to the view's Model
	 */
	@Override
	public void initAgents()
	{
		SSHServer sshServer = ((MetaLightNE)metaLightNE).getSSHServer();
		addAgent(sshServer);
		
		// The table exists only after initAgents; clearAgents therefore checks for null before
		// emptying it.
		tableData = new EntityTableData(sshServer.getAllKeyDetails());
	}

	/**
	 * Removes all agents from the view's Model
	 */
	@Override
	public void clearAgents()
	{
		removeAllAgents();
		if (tableData != null)
		{
			// Empties the table in place instead of dropping it, so bound views keep the same
			// object.
			tableData.setEntities(null);
		}
	}
}
