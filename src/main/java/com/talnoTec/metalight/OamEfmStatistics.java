/*
 * Holds the OAM EFM loopback frame and byte counters of one entity, kept as strings. As in OamEfm,
 * the static properties map ties each OamEfmStatisticsProperty to a field name, and each setter
 * passes that same name to addSetCall. Retrieval uses RTRV STATS, while an update sends INIT STATS
 * on the same modifier and aid, not an edit of the fields. No autonomous listener is registered,
 * so nothing has to be removed on destroy.
 */
package com.talnoTec.metalight;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.metalight.IOamEfmStatistics;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.talnoTec.formatter.Property;
import com.talnoTec.formatter.properties.OamEfmStatisticsProperty;
import com.talnoTec.util.InternalSoftwareException;

import java.util.HashMap;
import java.util.Map;

public final class OamEfmStatistics extends ConfigurableAgentEntity implements IOamEfmStatistics
{
	private String  rxFrames;
	private String  rxBytes;
	private String  txFrames;
	private String  txBytes;


	/**
	 * Built lazily on the first getProperties() call and shared by all instances; the four names
	 * must match the counter fields.
	 */
	private static Map<Property, String> properties;

	private void initProperties()
	{
		try
		{
			properties = new HashMap<Property, String>();
			associateProperty(properties, OamEfmStatisticsProperty.RXFRAMES, "rxFrames");
			associateProperty(properties, OamEfmStatisticsProperty.RXBYTES, "rxBytes");
			associateProperty(properties, OamEfmStatisticsProperty.TXFRAMES, "txFrames");
			associateProperty(properties, OamEfmStatisticsProperty.TXBYTES, "txBytes");
		} catch (NoSuchFieldException exc)
		{
			throw new InternalSoftwareException("One of the EthernetPort fields not found");
		}
	}

	public OamEfmStatistics(CAid aid, MetaLightNE ne)
	{
		super(aid, ne);
	}

	protected MetaLightCommand getUpdateCommand()
	{
		MetaLightCommand metalightCommand = new MetaLightCommand(CommandVerb.INIT, CommandModifier.STATS,  CommandModifier.OAM_EFM_LPBK);
		metalightCommand.setAidWithoutChangeModifier(getAid());
		return metalightCommand;
	}
	
	protected MetaLightCommand getRefreshCommand()
	{
		// Reads the four counters for this aid with the OAM_EFM_LPBK modifier.
		MetaLightCommand metalightCommand =  new MetaLightCommand(CommandVerb.RTRV, CommandModifier.STATS, CommandModifier.OAM_EFM_LPBK);
		metalightCommand.setAidWithoutChangeModifier(getAid());
		return metalightCommand;
	}

	private static void associateProperty(Map<Property, String> map, Property prop, String fieldName) throws NoSuchFieldException
	{
		map.put(prop, fieldName);
	}

	public Map<Property, String> getProperties()
	{
		if (properties == null)
			initProperties();
		return properties;
	}

	public String getRxBytes()
	{
		return rxBytes;
	}

	public String getRxFrames()
	{
		return rxFrames;
	}

	public String getTxBytes()
	{
		return txBytes;
	}

	public String getTxFrames()
	{
		return txFrames;
	}
	
	/**
	 * Goes through addSetCall like the other setters instead of assigning rxBytes directly.
	 */
	public void setRxBytes(String rxBytes)
	{
		addSetCall("rxBytes", rxBytes);
	}
	

	public void setRxFrames(String rxFrames)
	{
		addSetCall("rxFrames", rxFrames);
	}
	
	public void setTxBytes(String txBytes)
	{
		addSetCall("txBytes", txBytes);
	}
	

	public void setTxFrames(String txFrames)
	{
		addSetCall("txFrames", txFrames);
	}

}
