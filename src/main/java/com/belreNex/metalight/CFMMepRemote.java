/*
 * Represents a remote MEP as seen from a local CFM MEP. Its fields are filled from TL1 responses
 * through a shared property-to-field-name map that getProperties builds on its first call. One
 * constructor identifies it by a local AID plus a numeric remote id; the other uses a local AID
 * plus a remote AID string. The refresh command retrieves RTRV RMEP for this entity's AID. delete
 * sends DLT RMEP naming the local and remote AID strings. equals and hashCode look only at
 * remoteMepAidStr, remoteMepId and remoteId, so neither the local MEP nor the state fields affect
 * identity.
 */
package com.belreNex.metalight;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.metalight.ICFMMepRemote;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CFMAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.tl1.TL1ErrorException;
import com.belreNex.formatter.Property;
import com.belreNex.formatter.properties100e.CFMMEPProperty;
import com.belreNex.mlenum.IfInterfaceStatus;
import com.belreNex.mlenum.PortStatus;
import com.belreNex.mlenum.RemoteMEPStatus;
import com.belreNex.mlenum.RemoteStatus;
import com.belreNex.util.InternalSoftwareException;

import java.util.HashMap;
import java.util.Map;

public class CFMMepRemote extends EnabledAgentEntity implements ICFMMepRemote {

	/**
	 * Static and shared by every instance. Each value must equal a field name declared in this
	 * class.
	 */
	private static Map<Property, String> prop;

	// fields for the MEP
	private String mepAidStr;
	// keys for the RMEP
	private String remoteMepAidStr;
	/**
	 * Not a target in the property map. In this class it is only read, by getRemoteMepID, equals
	 * and hashCode.
	 */
	private Integer remoteMepId;

	// fields for the Remote MEP
	private Integer remoteId;
	private RemoteStatus remoteMepState;
	private RemoteMEPStatus remoteMepStatus;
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
		prop = new HashMap<Property, String>();
		try {
			associateProperty(prop, CFMMEPProperty.CFMMEP_AID, "mepAidStr");
			// RMEPID fills remoteId, not remoteMepId.
			associateProperty(prop, CFMMEPProperty.RMEPID, "remoteId");
			associateProperty(prop, CFMMEPProperty.RMEPAID_STR, "remoteMepAidStr");
			associateProperty(prop, CFMMEPProperty.RMEPSTATE, "remoteMepState");
			associateProperty(prop, CFMMEPProperty.RMEPSTATUS, "remoteMepStatus");
			associateProperty(prop, CFMMEPProperty.RMEPFLTOKTIME, "remoteMepFltTokTime");
			associateProperty(prop, CFMMEPProperty.RMACADDR, "remoteMacAddress");
			associateProperty(prop, CFMMEPProperty.REMOTE_RDI, "remoteRDI");
			associateProperty(prop, CFMMEPProperty.RPORTSTATUSTLV, "remotePortStsTlv");
			associateProperty(prop, CFMMEPProperty.RIFSTATUSTLV, "remoteIFStsTlv");
			associateProperty(prop, CFMMEPProperty.RCHSIDTYPE, "remoteCHSIdType");
			associateProperty(prop, CFMMEPProperty.RCHSID, "remoteCHSId");
			associateProperty(prop, CFMMEPProperty.RMANADDRTYPE, "remoteManAddType");
			associateProperty(prop, CFMMEPProperty.RMANADDR, "remoteManAdd");
		} catch (NoSuchFieldException exc) {
			exc.printStackTrace();
			throw new InternalSoftwareException("One of the CFMMepRemote fields not found");
		}

	}

	private void associateProperty(Map<Property, String> map, Property prop, String fieldName)
			throws NoSuchFieldException {
		map.put(prop, fieldName);
	}

/**
 * Constructor of this MEP with only Cfm Mep AID , Remote MEP ID and the NE
 * @param cfmAID
 * @param remoteID
 * @param ne
 */
	CFMMepRemote(CFMAid cfmAID, Integer remoteID, MetaLightNE ne) {
		super(cfmAID, ne);
		// Only remoteId is set here. mepAidStr and remoteMepAidStr stay null until properties are
		// applied or the setters run, and delete sends both of them.
		remoteId = remoteID;
		setAccessble(false);
	}

/**
 * Constructor of this MEP with only Cfm Mep AID (CAid), Remote MEP AID(String) and the NE
 * @param cfmMepAid 
 * @param remoteAID
 * @param ne
 */
	CFMMepRemote(CAid cfmMepAid, String remoteAID, MetaLightNE ne) {
		super(cfmMepAid, ne);
		// The local AID is kept in its toString form because delete sends it as a string property.
		mepAidStr = cfmMepAid.toString();
		remoteMepAidStr = remoteAID;
		setAccessble(false);
	}
	@Override
	public boolean isEnabled() {
		return true;
	}

	@Override
	public void destroy() {
		super.destroy();
	}

	public Integer getRemoteMepID() {
		return remoteMepId;
	}

	@Override
	public Integer getRemoteId() {
		return remoteId;
	}

	@Override
	public String getRemoteMepAIDStr() {
		return remoteMepAidStr;
	}

	@Override
	public RemoteStatus getRemoteState() {
		return remoteMepState;
	}

	public RemoteMEPStatus getRemoteStatus() {
		return remoteMepStatus;
	}

	@Override
	public int hashCode() {
		// Uses the usual 31-multiplier scheme over the same three fields that equals compares.
		// Example: with all three null the result is 31*31*31 = 29791. With only remoteId = 7 it
		// is 29791 + 7 = 29798, since an Integer hashes to its value.
		final int prime = 31;
		int result = 1;
		result = prime * result
				+ ((remoteMepAidStr == null) ? 0 : remoteMepAidStr.hashCode());
		result = prime * result
				+ ((remoteMepId == null) ? 0 : remoteMepId.hashCode());
		result = prime * result
				+ ((remoteId == null) ? 0 : remoteId.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Compares exact classes, so an instance of a subclass never equals an instance of this
		// class.
		if (getClass() != obj.getClass())
			return false;
		CFMMepRemote other = (CFMMepRemote) obj;
		if (remoteMepAidStr == null) {
			if (other.remoteMepAidStr != null)
				return false;
		} else if (!remoteMepAidStr.equals(other.remoteMepAidStr))
			return false;
		if (remoteMepId == null) {
			if (other.remoteMepId != null)
				return false;
		} else if (!remoteMepId.equals(other.remoteMepId))
			return false;
		if (remoteId == null) {
			if (other.remoteId != null)
				return false;
		} else if (!remoteId.equals(other.remoteId))
			return false;
		return true;
	}

	@Override
	public PortStatus getRemotePortStateTLV() {
		return remotePortStsTlv;
	}

	@Override
	public IfInterfaceStatus getRemoteIFStateTlv() {
		return remoteIFStsTlv;
	}

	@Override
	public Integer getRemoteFltToKTime() {
		return remoteMepFltTokTime;
	}
	
	@Override
	public BoolYN getRemoteRDI() {
		return remoteRDI;
	}

	@Override
	public Integer getRemoteCHSType() {
		return remoteCHSIdType;
	}

	@Override
	public String getRemoteCHSID() {
		return remoteCHSId;
	}
	@Override
	public String getRemoteManAddType() {
		return remoteManAddType;
	}
	@Override
	public String getRemoteMACAddress() {
		return remoteMacAddress;
	}
	@Override
	public String getRemoteManAdd() {
		return remoteManAdd;
	}
	public void setCfmRemoteAid(String aid) {
		// Unlike the CFMLoopback setters, these assign the field immediately as well as calling
		// addSetCall, so the getters reflect the new value at once.
		remoteMepAidStr = aid;
		addSetCall("remoteMepAidStr", aid);
	}

	public void setCfmRemoteID(Integer aid) {
		remoteId = aid;
		addSetCall("remoteId", aid);
	}

	public void setCfmMepAid(String aid) {
		mepAidStr = aid;
		addSetCall("mepAidStr", aid);
	}

	@Override
	public void delete() throws TL1ErrorException {
		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.DLT, CommandModifier.RMEP);
		// The target is named by the two AID strings rather than by setAidWithoutChangeModifier.
		// If either string is still null, that null is what gets sent.
		cmd.setProperty(CFMMEPProperty.CFMMEP_AID,this.mepAidStr);
		cmd.setProperty(CFMMEPProperty.RMEPAID_STR,this.remoteMepAidStr);
		getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
		// Reached only when executeCommand returns without throwing.
		setAccessble(false);
	}
	@Override
	protected MetaLightCommand getRefreshCommand() {
		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.RMEP);
		// Uses the AID given to the base class constructor.
		cmd.setAidWithoutChangeModifier(getAid());
		return cmd;
	}

	@Override
	protected MetaLightCommand getUpdateCommand() {
		// Builds the same OPR CFMLPBK command that CFMLoopback uses, carrying only this entity's
		// AID.
		MetaLightCommand command = new MetaLightCommand(CommandVerb.OPR, CommandModifier.CFMLPBK);
		command.setAidWithoutChangeModifier(getAid());
		return command;
	}


	@Override
	public Map<Property, String> getProperties() {
		// The map is built on the first call, and later calls reuse it.
		if (prop == null)
			init();
		return prop;
	}
}
