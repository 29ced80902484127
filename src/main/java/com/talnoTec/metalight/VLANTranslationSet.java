/*
 * Keeps the VLAN translation records in mapEntity, keyed by record ID as a decimal string, and
 * wraps adding, editing and deleting them. Each change method sets entityChanged and calls
 * manageEvents in a finally block, so events fire whether the command succeeded or failed.
 * createEntity builds an entity from a response line, taking its key from the RECORD_ID property.
 * getFreeRecordIDs and getFreeRecordID scan IDs 1 to 512 for keys not yet in the map.
 */
package com.talnoTec.metalight;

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
import com.talnoTec.formatter.properties.EthBridgeProperty;

import java.util.ArrayList;
import java.util.List;

public class VLANTranslationSet extends AbstractAgentSet {



	public static final String AT_DEMIN = "@";
	public static final  String AND_DEMIN = "&";

	public VLANTranslationSet(MetaLightNE ne){
		super(ne);
	}

	
	/**
	 * Reuses the mapped entity for recordId or builds a new one, sets its values and calls
	 * updateAgent. A new entry joins the map only when isEdit is false and the update did not
	 * throw. Failures go to ExcHandler and are not rethrown, and recordId must be non-null because
	 * toString is called on it first.
	 */
	public void addEditVLANTranslation(String recordId, Integer vidOnWire, Integer vid, CAid portAid, boolean isEdit) {
		VLANTranslation vlanTranslation = (VLANTranslation) mapEntity.get(recordId.toString());
		if(vlanTranslation == null)
			vlanTranslation = new VLANTranslation(getMetaLightNE(), recordId);
		
		vlanTranslation.setTL1RecordID(recordId);
		vlanTranslation.setVIDOnWire(vidOnWire);
		vlanTranslation.setVID(vid);
		// A null portAid leaves any port value the entity already had.
		if (portAid != null)
			vlanTranslation.setPort(portAid);
		
		vlanTranslation.setEdit(isEdit);
		try {
			vlanTranslation.updateAgent();
			if(!isEdit)
				addAgentToMap(vlanTranslation.getRecordID().toString(), vlanTranslation, true);
		} catch (Exception e) {
			if(e instanceof TL1ErrorException)
				new ExcHandler().exceptionParser((TL1ErrorException)e);
			else 
				new ExcHandler().handle(e);
			
		}finally {
			entityChanged = true;
			super.manageEvents();
		}
	}

	public void deleteVLANTranslation(VLANTranslation vlanTranslation) throws TL1ErrorException {
		// With a null argument the if skips the whole try, including its finally, so no event
		// fires. The map entry is removed only after delete returns. TL1 errors propagate after
		// the finally has run, while other exceptions are handled here.
		if(vlanTranslation != null)
		try {
			vlanTranslation.delete();
			removeEntityFromMap(vlanTranslation.getRecordID().toString());
		}catch (TL1ErrorException e) {
			throw e;
		}
		catch (Exception e) {
			new ExcHandler().handle(e);
		}
		finally {
			entityChanged = true;
			super.manageEvents();
		}
	}
	
	public void deleteAllVLANTranslation() throws TL1ErrorException {
		try {
			MetaLightCommand cmd = new MetaLightCommand(CommandVerb.DLT, CommandModifier.VLANMAP);
			// The record ID ALL deletes every record with a single command.
			cmd.setProperty(EthBridgeProperty.RECORD_ID, CommandModifier.ALL.toString());
			getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
			// The map is cleared only when the command succeeds; on IENE it is kept, and
			// manageEvents runs both in the catch and again in the finally.
			mapEntity.clear();
		}catch (TL1ErrorException e) {
			if(e.getTL1Error().getErrorCode() == ErrorCode.IENE)
				super.manageEvents();
			else
				throw e;
		}
		finally {
			entityChanged = true;
			super.manageEvents();
		}
	}
	
	@Override
	public void destroy() {
		super.destroy();
	}

	public void agentChanged(AgentChangeEvent agentE) {
		// Any change event triggers a full refresh of the set.
		refresh();
		
	}

	@Override
	public AgentEntity getAgentEntity() {
		return this;
	}

	@Override
	protected IAgentEntity createEntity(CLine line) {
		// The record ID read from the line's RECORD_ID property becomes the new entity's record
		// ID.
		String recordID = (String) getAidFromLine(line);
		VLANTranslation vlanTranslation = new VLANTranslation(getMetaLightNE(), recordID);
		line.applyProperties(vlanTranslation, vlanTranslation.getProperties());
		return vlanTranslation;
	}

	@Override
	protected CAid getAid(String aid) {
		return null;
	}

	@Override
	protected Object getAidFromLine(CLine line) {
		String id  = (String) line.getPropertyValue(EthBridgeProperty.RECORD_ID);
		return id;	
	}

	@Override
	public CommandModifier getCommandModifier() {
		return CommandModifier.VLANMAP;
	}

	@Override
	protected MetaLightCommand getRefreshCommand() {
		return new MetaLightCommand(CommandVerb.RTRV, CommandModifier.VLANMAP);
	}

	@Override
	protected Object getAidStr(Object aid) {
		return aid.toString();
	}


	@Override
	protected IAgentEntity createEntity(CLine line, boolean isRefreshStartUp) {
		return null;
	}

	/**
	 * Keys are compared as decimal strings: a map holding "1", "2" and "4" gives [3, 5, 6, ...,
	 * 512], and an empty map gives all 512 IDs.
	 */
	public List<Integer> getFreeRecordIDs(){
		List<Integer> list = new ArrayList<>();
		for(int i=VLANTranslation.MIN_REECORD_ID; i<=VLANTranslation.MAX_REECORD_ID; i++)
			if(!mapEntity.containsKey(String.valueOf(i)))
				list.add(i);
		
		return list;
	}

	public String getFreeRecordID(){
		
		if(mapEntity == null ||  mapEntity.isEmpty()) {
			
		}else {
		
		for(int i=VLANTranslation.MIN_REECORD_ID; i<=VLANTranslation.MAX_REECORD_ID; i++)
			if(!mapEntity.containsKey(String.valueOf(i)))
				return Integer.toString(i);
		}
		
		// Gives the lowest free ID as a string, such as "3" when "1" and "2" are taken. An empty
		// map yields "1", and a map using all 512 IDs falls through to null.
		return mapEntity.isEmpty() ? Integer.toString(VLANTranslation.MIN_REECORD_ID) : null;
	}
}
