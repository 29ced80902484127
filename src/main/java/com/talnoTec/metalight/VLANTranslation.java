/*
 * Represents one VLAN mapping record that pairs a port with a VID on the wire and a mapped VID,
 * identified by a record ID string, with MIN_REECORD_ID and MAX_REECORD_ID giving the range 1 to
 * 512. Setters store a value and also register it through addSetCall, and getUpdateCommand picks
 * ED or ENT from isEdit, so the edit flag must be set before the update runs. Refresh and delete
 * send RTRV and DLT VLANMAP commands carrying the record ID. An IENE error from either is passed
 * to manageEvents instead of being thrown. equals and hashCode depend only on the record ID.
 */
package com.talnoTec.metalight;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.ErrorCode;
import com.dalmetro.tl1.TL1ErrorException;
import com.talnoTec.formatter.Property;
import com.talnoTec.formatter.properties.EthBridgeProperty;
import com.talnoTec.util.InternalSoftwareException;

import java.util.HashMap;
import java.util.Map;

public class VLANTranslation extends ConfigurableAgentEntity {

	public static final int MIN_REECORD_ID = 1;
	public static final int MAX_REECORD_ID = 512;

	
	/**
	 * Property-to-field-name map shared by all instances and built lazily by getProperties.
	 */
	private static Map<Property, String> properties;

	private String recordId;

	private CAid port;
	private Integer vidOnWire;
	private Integer vid;

	/*
	 * Associate a given property with an agent field name.
	 */
	private static void associateProperty(Map<Property, String> map, Property prop, String field)
			throws NoSuchFieldException {
		map.put(prop, field);
	}

	/**
	 * The parameter named vid is stored as the record ID; port, vidOnWire and vid stay null until
	 * their setters run.
	 */
	VLANTranslation(MetaLightNE ne, String vid) {
		super(null, ne);
		this.recordId = vid;
	}
	
	@Override
	protected MetaLightCommand getUpdateCommand() {
		MetaLightCommand cmd = new MetaLightCommand(isEdit() ? CommandVerb.ED : CommandVerb.ENT, CommandModifier.VLANMAP);
		return cmd;
	}

	@Override
	protected MetaLightCommand getRefreshCommand() {
		MetaLightCommand cmd = null;
	cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.VLANMAP);
	// The record ID property limits the retrieval to this single record.
	cmd.setProperty(EthBridgeProperty.RECORD_ID, recordId);
		return cmd;
	}
	
	/**
	 * Sends the DLT straight through the NE interface; an IENE error calls manageEvents and
	 * returns normally, while any other TL1 error propagates.
	 */
	public void delete() {
		try{
			MetaLightCommand cmd = new MetaLightCommand(CommandVerb.DLT, CommandModifier.VLANMAP);
			cmd.setProperty(EthBridgeProperty.RECORD_ID, recordId);
			getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
		}catch (TL1ErrorException e) {
			if(e.getTL1Error().getErrorCode() == ErrorCode.IENE)
				super.manageEvents();
			else
				throw e;
		}
	
	}
	

	/*
	 * Refresh the agent properties from the actual NE.
	 */
	@Override
	public void refresh() {
		try {
		super.refresh();
		}
		catch (TL1ErrorException e) {
			if(e.getTL1Error().getErrorCode() == ErrorCode.IENE)
				super.manageEvents();
			else
				throw e;
		}
	} //closed refresh

	public Integer getVID() {
		return vid;
	}
	
	public Integer getVIDOnWire() {
		return vidOnWire;
	}
	
	public String getRecordID() {
		return recordId;
	}
	
	public CAid getPortAid() {
		return this.port;
	}

	public void setPort(CAid port) {

		this.port = port;
		addSetCall("port", port);
	}
	
	public void setTL1RecordID(String recordID) {
		// Only registers the value through addSetCall; the recordId field keeps the value given to
		// the constructor.
		addSetCall("recordId", recordID);
	}
	
	public void setVID(Integer vid) {
		this.vid = vid;
		addSetCall("vid", vid);
	}

	public void setVIDOnWire(Integer vidOnWire) {
		this.vidOnWire = vidOnWire;
		addSetCall("vidOnWire", vidOnWire);
	}
	
	@Override
	public Map<Property, String> getProperties() {
		if(properties == null) 
			associateProperties();
		return properties;
	}

	@Override
	public String toString() {
		// Yields the record ID, or an empty string when it is null, so the result is never null.
		if(getRecordID() != null)
		return getRecordID().toString();
		
		return "";
	}
	
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Only recordId is hashed and compared in equals, so two records with the same ID but
		// different ports or VIDs are equal.
		result = prime * result + ((recordId == null) ? 0 : recordId.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		VLANTranslation other = (VLANTranslation) obj;
		if (recordId == null) {
			if (other.getRecordID() != null)
				return false;
		} else if (!recordId.equals(other.getRecordID()))
			return false;
		return true;
	}

	private void associateProperties() {
		try {
			// Each field name given here must match a private field above, because these names are
			// what the map hands out for each property.
			properties = new HashMap<Property, String>();
			associateProperty(properties, EthBridgeProperty.RECORD_ID, "recordId");
			associateProperty(properties, EthBridgeProperty.PORT_AID, "port");
			associateProperty(properties, EthBridgeProperty.VID_ON_WIRE, "vidOnWire");
			associateProperty(properties, EthBridgeProperty.VID_MAP, "vid");
		} catch (NoSuchFieldException exc) {
			throw new InternalSoftwareException("One of the VLAN Translation fields not found");
		}
	}

}
