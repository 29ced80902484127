package com.belreNex.metalight;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.ErrorCode;
import com.dalmetro.tl1.TL1ErrorException;
import com.belreNex.formatter.Property;
import com.belreNex.formatter.properties100e.EthBridgeProperty;
import com.belreNex.util.InternalSoftwareException;

import java.util.HashMap;
import java.util.Map;

public class VLANTranslation extends ConfigurableAgentEntity
{
	/**
	 * Record IDs are valid from 1 to 512 inclusive. Free-ID searches scan this range.
	 */
	public static final int MAX_REECORD_ID = 512;
	 
	public static final int MIN_REECORD_ID = 1;
	
	private static Map<Property, String> properties;
	
	/**
	 * Property: Record ID of the VLAN translation.
	 */
	private String recordId;
	
	/**
	 * Prpoerty: Port on which VLAN translation is done.
	 */
	private CAid port;
	
	/**
	 * Prpoerty: VLAN on wire
	 */
	private Integer vidOnWire;
	
	/**
	 * Prpoerty: VLAN towards the PE.
	 */
	private Integer vid;
	
	/**
	 * Associate property with appropriate field name.
	 * @param map - Map to add (put) the associated property and field name.
	 * @param prop - Property.
	 * @param field - Class (or a super class) field name to be associated with property prop.
	 * @throws NoSuchFieldException
	 */
	private static void associateProperty(final Map<Property, String> map, final Property prop, final String field) throws NoSuchFieldException
    {
        map.put(prop, field);
    }
	
	VLANTranslation(MetaLightNE ne, String vid)
	{
		// There is no aid. The agent is identified by record ID, which equals() and hashCode()
		// use.
		super(null, ne);
		this.recordId = vid;
	}
	
	 /**
     * Gets the command that updates this agent.
     * @return Update command.
     */
    @Override
    protected MetaLightCommand getUpdateCommand()
    {
        // An edit uses ED and a new entry uses ENT. setEdit must run before the update.
        final MetaLightCommand cmd = new MetaLightCommand(this.isEdit() ? CommandVerb.ED : CommandVerb.ENT, CommandModifier.VLANMAP);
        return cmd;
    }
	
	/**
     * Get command to use for refresh execution.
     * @return refresh command.
     */
    @Override
    protected MetaLightCommand getRefreshCommand()
    {
        MetaLightCommand cmd = null;
        cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.VLANMAP);
        cmd.setProperty(EthBridgeProperty.RECORD_ID, recordId);
        return cmd;
    }
    
    /**
     * Executes delete command.
     */
    public void delete()
    {
        try
        {
        	final MetaLightCommand cmd = new MetaLightCommand(CommandVerb.DLT, CommandModifier.VLANMAP);
        	cmd.setProperty(EthBridgeProperty.RECORD_ID, recordId);
        	getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
        }
        catch(final TL1ErrorException e)
        {
        	// IENE is treated as not an error here: events are still fired so that listeners
        	// refresh. Any other TL1 error propagates.
        	if (e.getTL1Error().getErrorCode() != ErrorCode.IENE)
        		throw e;
        	super.manageEvents();
        }
    }
    
    public void refresh()
    {
    	try
    	{
    		// IENE is tolerated the same way as in delete(). Other errors are rethrown.
    		super.refresh();
    	}
    	catch(final TL1ErrorException e)
    	{
    		if (e.getTL1Error().getErrorCode() != ErrorCode.IENE)
        		throw e;
    		super.manageEvents();
    	}
    }
  
    /**
     * @return the VID
     */
    public Integer getVID()
    {
        return vid;
    }

    /**
     * @return the VIDOnWire
     */
    public Integer getVIDOnWire()
    {
        return vidOnWire;
    }
    
    /**
     * @return the TL1 RecordID
     */
    public String getRecordID() 
    {
        return recordId;
    }
    
    /**
	 * @return the Ethernet service port aid
	 */
	public CAid getPortAid()
	{
		return port;
	}
	
	/**Sets port
	 */
	public void setPort(CAid port) 
	{
		this.port = port;
		this.addSetCall("port", port);
	}
	
	public void setTL1RecordID(String recordID)
	{
		// Unlike the other setters, this only records the set call and does not assign the field,
		// so getRecordID keeps the value given to the constructor.
		this.addSetCall("recordId", recordID);
	}
	
	public void setVID(final Integer vid)
	{
		this.vid = vid;
		this.addSetCall("vid", vid);
	}
	
	public void setVIDOnWire(final Integer vidOnWire)
	{
		this.vidOnWire = vidOnWire;
		this.addSetCall("vidOnWire", vidOnWire);
	}

    /**
     * @return the properties
     */
    @Override
    public Map<Property, String> getProperties()
    {
    	if (properties == null)
    	{
    		associateProperties();
    	}
        return properties;
    }

    @Override
    public String toString()
    {
        return (getRecordID() != null ? getRecordID().toString() : "");
    }

    @Override
    public int hashCode()
    {
        final int prime = 31;
        int result = 1;
        // The hash uses only recordId, which is consistent with equals.
        result = prime * result + ((recordId == null) ? 0 : recordId.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        final VLANTranslation other = (VLANTranslation)obj;
        if (recordId == null)
        {
            if (other.getRecordID() != null)
                return false;
        }
        else if (!recordId.equals(other.getRecordID()))
            return false;
        return true;
    }

	private void associateProperties()
	{
	    try
	    {
			// The shared static map is built on first use, in the same way as TestEthernetPort's
			// map.
			properties = new HashMap<Property, String>();
			associateProperty(properties, EthBridgeProperty.RECORD_ID, "recordId");
			associateProperty(properties, EthBridgeProperty.PORT_AID, "port");
			associateProperty(properties, EthBridgeProperty.VID_ON_WIRE, "vidOnWire");
			associateProperty(properties, EthBridgeProperty.VID_MAP, "vid");
	    }
	    catch (final NoSuchFieldException exc)
        {
            throw new InternalSoftwareException("One of the VLAN Translation fields not found");
        }
	}
}
