/*
 * Keeps the VLAN translation agents of one network element in mapEntity, keyed by record-id
 * strings rather than aids. A refresh sends RTRV-VLANMAP and creates one VLANTranslation per
 * response line from its RECORD_ID. Adding, editing and deleting go through the individual agents'
 * TL1 commands, then update the map, mark the set changed and fire events. Free record ids are
 * found by scanning the range 1 to 512 against the map keys.
 */
package com.belreNex.metalight;

import com.dalmetro.formatter.CLine;
import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.ErrorCode;
import com.dalmetro.pcgui.ExcHandler;
import com.dalmetro.tl1.TL1ErrorException;
import com.belreNex.formatter.properties100e.EthBridgeProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * MetaLight VLAN Translation set agent.
 * Contains VLANTranslation agents keyed by record ID
 */
public class VLANTranslationSet extends AbstractAgentSet
{
	/**
	 * "@" delimiter
	 */
	public static final String AT_DEMIN = "@";
	
	/**
	 * "&" delimiter
	 */
	public static final String AND_DEMIN = "&";
	
	/**
	 * Constructs a new VLANTranslationSet object
	 */
	public VLANTranslationSet(MetaLightNE ne)
	{
		super(ne);
	}
	
	public void addEditVLANTranslation(String recordId, Integer vidOnWire, Integer vid, CAid portAid, boolean isEdit)
    {
        // An existing agent is reused so that an edit keeps the same object; otherwise a new one
        // is made for this record id.
        VLANTranslation vlanTranslation = (VLANTranslation)mapEntity.get(recordId.toString());
        if (vlanTranslation == null)
            vlanTranslation = new VLANTranslation(getMetaLightNE(), recordId);
        vlanTranslation.setTL1RecordID(recordId);
        vlanTranslation.setVIDOnWire(vidOnWire);
        vlanTranslation.setVID(vid);
        vlanTranslation.setPort(portAid);
        // The edit flag makes the agent's update command ED instead of ENT.
        vlanTranslation.setEdit(isEdit);
        try 
        {
        	vlanTranslation.updateAgent();
        	// Only an add puts the agent into the map. With isEdit true the map is left as it is,
        	// even when the record id was not found there.
        	if (!isEdit)
        	{
        		addAgentToMap(vlanTranslation.getRecordID().toString(), vlanTranslation, true);
        	}
        }
        catch (Exception e) 
        {
            if(e instanceof TL1ErrorException)
                new ExcHandler().exceptionParser((TL1ErrorException)e);
            else
                new ExcHandler().handle(e);
        }
        finally 
        {
        	// This runs whether or not the update succeeded, so listeners get an event either way.
        	entityChanged = true;
            super.manageEvents();
        }
    }

    public void deleteVLANTranslation(VLANTranslation vlanTranslation) throws TL1ErrorException
    {
        if(vlanTranslation != null)
        {
            try
            {
                // delete swallows an IENE error after firing events, so in that case the entry is
                // still removed from the map below. Any other TL1 error skips the removal and
                // reaches the caller.
                vlanTranslation.delete();
                removeEntityFromMap(vlanTranslation.getRecordID().toString());
            }
            catch (TL1ErrorException e) 
            {
               throw e;
            }
            catch (Exception e)
            {
                new ExcHandler().handle(e);
            }
            finally
            {
            	entityChanged = true;
                super.manageEvents();
            }
        }
    }
    
    public void deleteAllVLANTranslation() throws TL1ErrorException
    {
    	try
        {
        	final MetaLightCommand cmd = new MetaLightCommand(CommandVerb.DLT, CommandModifier.VLANMAP);
        	// The record id is set to the text of the ALL modifier, so one command removes every
        	// mapping.
        	cmd.setProperty(EthBridgeProperty.RECORD_ID, CommandModifier.ALL.toString());
        	getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
        	// The map is emptied only after the command succeeds.
        	mapEntity.clear();
        }
        catch(final TL1ErrorException e)
        {
            // On IENE, events fire here and then again in the finally block. Any other error is
            // rethrown after the finally block runs.
            if (e.getTL1Error().getErrorCode() == ErrorCode.IENE)
            	super.manageEvents(); // refresh event for the NE
            else
            	throw e;
        }
    	finally
    	{
    		entityChanged = true;
            super.manageEvents();
    	}
    }
    
    /**
     * Destructor.
     */
    public void destroy()
    {
        super.destroy();
    }

	public void agentChanged(AgentChangeEvent agentE) 
	{
		refresh();
	}

	@Override
	public AgentEntity getAgentEntity() 
	{
		return this;
	}

	@Override
	protected IAgentEntity createEntity(CLine line) 
	{
		String recordID = (String)(getAidFromLine(line));
		VLANTranslation vlanTranslation = new VLANTranslation(getMetaLightNE(), recordID);
		line.applyProperties(vlanTranslation,vlanTranslation.getProperties());
		return vlanTranslation;
	}
	
	/**
     * @param aid - aid string.
     * @return always null.
     */
    @Override
    protected CAid getAid(final String aid)
    {
        // Entities are keyed by record-id strings, so no aid is built.
        return null;
    }
    
    /**
     * @param line
     * @return aid value from line.
     */
    @Override
    protected Object getAidFromLine(final CLine line)
    {
        final String id = (String)line.getPropertyValue(EthBridgeProperty.RECORD_ID);
        return id;
    }

	/**
	 * @return CommandModifier set modifier used for SET command.
	 */
	@Override
	protected CommandModifier getCommandModifier()
	{
		return CommandModifier.VLANMAP;
	}

	 /**
     * Get command to use for refresh execution.
     * @return Refresh command.
     */
    @Override
    protected MetaLightCommand getRefreshCommand()
    {
    	return new MetaLightCommand(CommandVerb.RTRV, CommandModifier.VLANMAP);
    }
    
    /**
     * Get String value of aid from given object.
     * @param aid
     * @return aid string value
     */
    @Override
    protected Object getAidStr(Object aid)
    {
        return aid.toString();
    }
    
    /**
	 * No support to create 1 by 1 this agent.
	 */
	@Override
	protected IAgentEntity createEntity(CLine line, boolean isRefreshStartUp) 
	{
		// Returns null: this set creates entries only through createEntity(CLine).
		return null;
	}
	
	public List<Integer> getFreeRecordIDs()
	{
		List<Integer> list = new ArrayList<Integer>();
		// Each id from 1 to 512 is checked as its decimal string. For example, with keys 1, 2 and
		// 5 the result is 3, 4 and then 6 through 512, which is 509 values.
		for (int i = VLANTranslation.MIN_REECORD_ID; i <= VLANTranslation.MAX_REECORD_ID; i++)
		{
			if (mapEntity.containsKey(String.valueOf(i)))
				continue;
			list.add(i);
		}
		return list;
	}
	
	public String getFreeRecordID()
	{
		// The scan runs only on a non-empty map and returns the lowest unused id, for example 3
		// when 1 and 2 are taken.
		if ((mapEntity != null) && (!mapEntity.isEmpty()))
		{
			for (int i = VLANTranslation.MIN_REECORD_ID; i <= VLANTranslation.MAX_REECORD_ID; i++)
			{
				if (mapEntity.containsKey(String.valueOf(i)))
					continue;
				return Integer.toString(i);
			}
		}
		// An empty map gives the minimum id, 1. A non-empty map gets here only when all 512 ids
		// are in use, and then null is returned.
		return (mapEntity.isEmpty() ? Integer.toString(VLANTranslation.MIN_REECORD_ID) : null);
	}
}
