/*
 * Supplies data for the screen that shows an element's SFTP server and its table of key details.
 * initAgents registers the SFTP server as a watched agent and builds the table, each agent change
 * reloads the table, and clearAgents unregisters everything and empties it. The getters reach the
 * server by casting metaLightNE to MetaLightNE and return its key type, size, generation status
 * and progress, its signature, and the authentication and ACL flags.
 */
package com.talnoTec.pcgui.model.config;

import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.pcgui.AgentEntityStatus;
import com.dalmetro.util.Tl1CommandBuilder;
import com.talnoTec.metalight.MetaLightNE;
import com.talnoTec.metalight.SFTPServer;
import com.talnoTec.mlenum.KeyType;
import com.talnoTec.mlenum.ProgStatus;
import com.talnoTec.pcgui.ConfigViewTypeSpecifier;
import com.talnoTec.pcgui.MessageFormatResources;
import com.talnoTec.pcgui.VersionNetworkElement;
import com.talnoTec.pcgui.comp.EntityTableData;
import com.talnoTec.pcgui.model.ConfigScreenModel;

public class SFTPServerModel extends ConfigScreenModel
{

	private static final long serialVersionUID = 1L;
	public static final String KEY_NAME = "Ipaddr";
	public static final String KEY_SIGN = "pubKey";

	private EntityTableData tableData;

	public SFTPServerModel(MetaLightNE newMetaLightNE,
			VersionNetworkElement newNetworkElement)
	{	
		super(ConfigViewTypeSpecifier.SFTPSERVER,newMetaLightNE,newNetworkElement);	
		treeLabelFormat = MessageFormatResources.SFTPServerModel;
	}

	protected void destroy() 
	{
		super.destroy();
	}

	public int getKeyListCount()
	{
		// Counts the key details held by the server right now, not the rows in the table.
		return ((MetaLightNE)metaLightNE).getSFTPServer().getAllKeyDetails().length;
	}

	public EntityTableData getTableData()
	{
		return tableData;
	}

	@Override
	protected void recalculateSelfStatus()
	{
		// Unchanging when the user may run the three retrieve commands for SFTP auth keys, SFTP
		// and ACL; otherwise Inaccessible.
		setSelfStatus(isAdminable(Tl1CommandBuilder.getCommand(CommandVerb.RTRV,CommandModifier.SFTP,
				CommandModifier.AUTHKEY),
				Tl1CommandBuilder.getCommand(CommandVerb.RTRV,CommandModifier.SFTP),
				Tl1CommandBuilder.getCommand(CommandVerb.RTRV,CommandModifier.ACL)	)
				? AgentEntityStatus.Unchanging : AgentEntityStatus.Inaccessible);	
	}
	
	public boolean isACLEnabled()
	{
		return(metaLightNE.getIACL().isEnabled());	
	}

	public boolean isAuthEnabled()
	{
		return(((MetaLightNE)metaLightNE).getSFTPServer().isAuthenEnabled());
	}

	public KeyType getKeyType()
	{
		return(((MetaLightNE)metaLightNE).getSFTPServer().getkeyType());
	}

	public Integer getKeySize()
	{
		return(((MetaLightNE)metaLightNE).getSFTPServer().getkeySize());	
	}

	public ProgStatus getKeyGenStatus()
	{
		return(((MetaLightNE)metaLightNE).getSFTPServer().getGenStatus());
	}

	public String getKeySign()
	{
		return(((MetaLightNE)metaLightNE).getSFTPServer().getSign());

	}

	public EntityTableData getEntityTableData()
	{
		return tableData;
	}

	public boolean isInProgress()
	{
		// True only while key generation is IN_PROGRESS.
		return(getKeyGenStatus() == ProgStatus.IN_PROGRESS);
	}

	public Integer getPercentDone()
	{
		return(((MetaLightNE)metaLightNE).getSFTPServer().percentDone());
	}

	public Object[] getTitleLabelArgs()
	{
		return(new Object[] {metaLightNE.getISystemParams().getNodeConfig(),metaLightNE.getTID()});
	}

	@Override
	protected void doAgentChanged(AgentChangeEvent evt)
	{	
		// Lets the superclass handle the event first, then reloads the key rows; requires
		// initAgents to have created tableData.
		super.doAgentChanged(evt);
		tableData.setEntities(((MetaLightNE)metaLightNE).getSFTPServer().getAllKeyDetails());	
	}


	public void initAgents()
	{
		SFTPServer sftpServer = ((MetaLightNE)metaLightNE).getSFTPServer();
		addAgent(sftpServer);
		// Table rows are the server's key details at the time of this call.
		tableData = new EntityTableData(sftpServer.getAllKeyDetails());
	}

	public void clearAgents() 
	{
		removeAllAgents();
		// tableData is null when initAgents never ran.
		if (tableData != null)
			tableData.setEntities(null);
	}

}
