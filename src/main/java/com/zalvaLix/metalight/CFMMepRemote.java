/*
 * Holds the last known state of one remote MEP seen by a local CFM AID, such as its state, MAC
 * address, RDI flag and TLV status values. init uses reflection to build a map from CFMMEPProperty
 * keys to the private fields, and getProperties hands that map out so response lines can fill the
 * fields by key. The remote MEP id comes only from the constructor, and the class offers getters
 * but no setters for these values.
 */
package com.zalvaLix.metalight;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.metalight.ICFMMepRemote;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CFMAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.zalvaLix.formatter.Property;
import com.zalvaLix.formatter.properties100e.CFMMEPProperty;
import com.zalvaLix.mlenum.IfInterfaceStatus;
import com.zalvaLix.mlenum.PortStatus;
import com.zalvaLix.mlenum.RemoteStatus;
import com.dalmetro.util.InternalSoftwareException;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class CFMMepRemote extends EnabledAgentEntity implements
		ICFMMepRemote {

	/**
	 * Keys are the ten CFMMEPProperty values listed in init; remoteMepId has no entry, so applying
	 * properties never overwrites it.
	 */
	private Map<Property, Field> prop;
	private Integer remoteMepId;
	private RemoteStatus remoteMepState;
	private Integer remoteMepFltTokTime;
	private String remoteMacAddress;
	private BoolYN remoteRDI;
	private PortStatus remotePortStsTlv;
	private IfInterfaceStatus remoteIFStsTlv;
	private Integer remoteCHSIdType;
	private String remoteCHSId;
	private String remoteManAddType;
	private String remoteManAdd;

	void init() {
		prop=new HashMap<>() ;
		try {
			associateProperty(prop, CFMMEPProperty.RMEPSTATE, "remoteMepState");
			associateProperty(prop, CFMMEPProperty.RMEPFLTOKTIME,"remoteMepFltTokTime");
			associateProperty(prop, CFMMEPProperty.RMACADDR, "remoteMacAddress");
			associateProperty(prop, CFMMEPProperty.REMOTE_RDI, "remoteRDI");
			associateProperty(prop, CFMMEPProperty.RPORTSTATUSTLV,"remotePortStsTlv");
			associateProperty(prop, CFMMEPProperty.RIFSTATUSTLV, "remoteIFStsTlv");
			associateProperty(prop, CFMMEPProperty.RCHSIDTYPE, "remoteCHSIdType");
			associateProperty(prop, CFMMEPProperty.RCHSID, "remoteCHSId");
			associateProperty(prop, CFMMEPProperty.RMANADDRTYPE, "remoteManAddType");
			associateProperty(prop, CFMMEPProperty.RMANADDR, "remoteManAdd"); 
		} catch (NoSuchFieldException exc) {
			exc.printStackTrace();
			// A missing field name fails construction with an unchecked error instead of leaving
			// the map partly built.
			throw new InternalSoftwareException(
					"One of the CFMMepRemote fields not found");
		}
	}

	private void associateProperty(Map<Property, Field> map, Property prop, String fieldName)
			throws NoSuchFieldException {
		// Looks only among fields declared in CFMMepRemote itself; setAccessible lets the private
		// fields be written reflectively.
		Field field = CFMMepRemote.class.getDeclaredField(fieldName);
		field.setAccessible(true);
		map.put(prop, field);

	}

	CFMMepRemote(CFMAid cfmAID, Integer remoteID, MetaLightNE ne) {
		super(cfmAID, ne);
		// Set from the constructor argument before init, and kept apart from the property map.
		remoteMepId = remoteID;
		init(); 
		setAccessble(false);
	}
	/**
	 * Reported as enabled regardless of any state.
	 */
	@Override
	public boolean isEnabled() {
		return true;
	}

	public void destroy() { 
		super.destroy();
	}

	public Integer getRemoteMepID() {
		return remoteMepId;
	}

	public RemoteStatus getRemoteState() {
		return remoteMepState;
	}
	public PortStatus getRemotePortStateTLV(){
		return remotePortStsTlv;
	}
	public IfInterfaceStatus getRemoteIFStateTlv(){
		return remoteIFStsTlv;
	}
	/**
	 * @return the remoteMepFltTokTime
	 */
	public Integer getRemoteFltToKTime() {
		return remoteMepFltTokTime;
	}
	public BoolYN getRemoteRDI() {
		return remoteRDI;
	}
	/**
	 * @return the remoteCHSIdType
	 */
	public Integer getRemoteCHSType() {
		return remoteCHSIdType;
	}
	public String getRemoteCHSID() {
		return remoteCHSId;
	}
	public String getRemoteManAddType() { 
		return remoteManAddType;
	}
	 
	public String getRemoteMACAddress() {
		return remoteMacAddress;
	} 
	public String getRemoteManAdd() {
		return remoteManAdd;
	}
	/**
	 * Builds an RTRV command with the CFMLPBK modifier and this entity's AID, carrying no other
	 * properties.
	 */
	protected MetaLightCommand getRefreshCommand() {
		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.CFMLPBK);
		cmd.setAidWithoutChangeModifier(getAid());
		return cmd;
	}
	protected MetaLightCommand getUpdateCommand() {
		MetaLightCommand command = new MetaLightCommand(CommandVerb.OPR, CommandModifier.CFMLPBK);
		command.setAidWithoutChangeModifier(getAid());
		return command;
	}
	/**
	 * Returns the live map, not a copy.
	 */
	public Map<Property, Field> getProperties() {
		return prop;
	}
	@Override
	public String getRemoteMepAIDStr() {
		return null;
	}
	@Override
	public void delete() {
	}
	@Override
	public Integer getRemoteId() {
		return null;
	}
}
