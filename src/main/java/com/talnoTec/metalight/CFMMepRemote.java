/*
 * Models a remote MEP as seen from a local CFM MEP. It holds the remote MEP's state, status, MAC,
 * RDI, port and interface TLV status, chassis and management-address data, and the two monitor
 * flags. Fields are filled through a static property-to-field-name map built on the first
 * getProperties call. Refresh sends RTRV-RMEP for this aid, and delete sends DLT-RMEP naming the
 * local MEP aid string and the remote MEP aid string. equals and hashCode depend only on the
 * remote MEP aid string and the remote id.
 */
package com.talnoTec.metalight;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.metalight.ICFMMepRemote;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CFMAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.tl1.TL1ErrorException;
import com.talnoTec.formatter.Property;
import com.talnoTec.formatter.properties.CFMMEPProperty;
import com.talnoTec.mlenum.IfInterfaceStatus;
import com.talnoTec.mlenum.PortStatus;
import com.talnoTec.mlenum.RemoteMEPStatus;
import com.talnoTec.mlenum.RemoteStatus;
import com.talnoTec.util.InternalSoftwareException;

import java.util.HashMap;
import java.util.Map;

public class CFMMepRemote extends EnabledAgentEntity implements ICFMMepRemote {
	/**
	 * Shared by every instance; init builds it on the first getProperties call.
	 */
	private static Map<com.talnoTec.formatter.Property, String> prop = null;

	private String mepAidStr;
	private String remoteMepAidStr;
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
	private BoolYN fdMonitor;
	private BoolYN flMonitor;

	void init() {
		prop = new HashMap<com.talnoTec.formatter.Property, String>();
		try {
			associateProperty(prop, CFMMEPProperty.CFMMEP_AID, "mepAidStr");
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
			associateProperty(prop, CFMMEPProperty.FLMONITOR, "flMonitor");
			associateProperty(prop, CFMMEPProperty.FDMONITOR, "fdMonitor");
		} catch (NoSuchFieldException exc) {
			exc.printStackTrace();
			throw new InternalSoftwareException("One of the CFMMepRemote fields not found");
		}
	}

	private void associateProperty(Map<com.talnoTec.formatter.Property, String> map, com.talnoTec.formatter.Property prop, String fieldName)
			throws NoSuchFieldException {
		map.put(prop, fieldName);
	}

	/**
	 * Identifies the remote MEP by numeric id only. The local and remote aid strings stay null
	 * until the setters fill them, and delete sends both.
	 */
	public CFMMepRemote(CFMAid cfmAID, Integer remoteID, MetaLightNE ne) {
		super(cfmAID, ne);
		remoteId = remoteID;
		setAccessble(false);
	}

	/**
	 * Identifies the remote MEP by aid string only. remoteId stays null, and getRemoteId derives
	 * it from the string when the string is numeric.
	 */
	public CFMMepRemote(CAid cfmMepAid, String remoteAID, MetaLightNE ne) {
		super(cfmMepAid, ne);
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

	public String getMepAidStr() {
		return mepAidStr;
	}

	public String getRemoteMepAidStr() {
		return remoteMepAidStr;
	}

	public Integer getRemoteId() {
		// With no stored id, a numeric aid string is parsed but not stored. For example, "12"
		// gives 12, while "abc" or " 12" throw NumberFormatException and leave the result null.
		if (remoteId == null && remoteMepAidStr != null) {
			try {
				return Integer.parseInt(remoteMepAidStr);
			} catch (NumberFormatException e) {
				// Value is not a number - do nothing it is fine
			}
		}
		return remoteId;
	}

	public String getRemoteMepAIDStr() {
		return remoteMepAidStr;
	}

	public RemoteStatus getRemoteState() {
		return remoteMepState;
	}

	public void setRemoteState(RemoteStatus status) {
		remoteMepState = status;
	}

	public RemoteMEPStatus getRemoteStatus() {
		return remoteMepStatus;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Uses the same two fields as equals, so objects that are equal always share a hash code.
		// Changing either field through a setter after the object is placed in a hash-based
		// collection changes its hash code.
		result = prime * result + ((remoteMepAidStr == null) ? 0 : remoteMepAidStr.hashCode());
		result = prime * result + ((remoteId == null) ? 0 : remoteId.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Exact class comparison, so an instance of a subclass never equals a CFMMepRemote.
		if (getClass() != obj.getClass())
			return false;
		CFMMepRemote other = (CFMMepRemote) obj;
		// Raw fields are compared, not getRemoteId. For example, an object with id 12 and no aid
		// string does not equal one with aid string "12" and no id.
		if (remoteMepAidStr == null) {
			if (other.remoteMepAidStr != null)
				return false;
		} else if (!remoteMepAidStr.equals(other.remoteMepAidStr))
			return false;
		if (remoteId == null) {
			if (other.remoteId != null)
				return false;
		} else if (!remoteId.equals(other.remoteId))
			return false;
		return true;
	}

	public PortStatus getRemotePortStateTLV() {
		return remotePortStsTlv;
	}

	public IfInterfaceStatus getRemoteIFStateTlv() {
		return remoteIFStsTlv;
	}

	public Integer getRemoteFltToKTime() {
		return remoteMepFltTokTime;
	}

	public BoolYN getRemoteRDI() {
		return remoteRDI;
	}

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

	public BoolYN getFdMonitor() {
		return fdMonitor;
	}

	public void setFdMonitor(BoolYN fdMonitor) {
		this.fdMonitor = fdMonitor;
		// The field is assigned right away and the value is also recorded through addSetCall under
		// the matching map field name.
		addSetCall("fdMonitor", fdMonitor);
	}

	public BoolYN getFlMonitor() {
		return flMonitor;
	}

	public void setFlMonitor(BoolYN flMonitor) {
		this.flMonitor = flMonitor;
		addSetCall("flMonitor", flMonitor);
	}

	public void setCfmRemoteAid(String aid) {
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

	public void delete() throws TL1ErrorException {
		// Both aid strings come from the second constructor or from the setters.
		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.DLT, CommandModifier.RMEP);
		cmd.setProperty(CFMMEPProperty.CFMMEP_AID, mepAidStr);
		cmd.setProperty(CFMMEPProperty.RMEPAID_STR, remoteMepAidStr);
		getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
		// Reached only when the command does not throw; a TL1ErrorException propagates and the
		// accessible flag is left unchanged.
		setAccessble(false);
	}

	@Override
	protected MetaLightCommand getRefreshCommand() {
		// The refresh command uses the constructor aid, not the aid strings.
		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.RMEP);
		cmd.setAidWithoutChangeModifier(this.getAid());
		return cmd;
	}

	@Override
	protected MetaLightCommand getUpdateCommand() {
		MetaLightCommand command = new MetaLightCommand(CommandVerb.OPR, CommandModifier.CFMLPBK);
		command.setAidWithoutChangeModifier(getAid());
		return command;
	}

	@Override
	public Map<com.talnoTec.formatter.Property, String> getProperties() {
		if (prop == null) {
			init();
		}
		return prop;
	}

	public void setRemoteId(Integer remoteId) {
		// Assigns only, with no addSetCall, unlike setCfmRemoteID.
		this.remoteId = remoteId;
	}

}
