/*
 * Represents an ERPS ring on a network element, holding its parameters and sending RTRV, ED or
 * ENT, DLT, RLS and OPR TL1 commands keyed by the ring id. Retrieved lines are copied into the
 * fields through a static property map that maps keys to field names. A ring built with a non-null
 * element registers itself with that element's autonomous dispatcher, and destroy removes it.
 * accept picks out database-change and ERPS reports for this ring's aid, and notifyNewAutonomous
 * answers them with a refresh. refresh runs the TL1 commands off the Swing event thread and
 * applies the results back on it.
 */
package com.talnoTec.metalight;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Autonomous;
import com.dalmetro.formatter.TL1Response;
import com.dalmetro.metalight.IERPSRing;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.AIDType;
import com.dalmetro.mlenum.AutonomousReport;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CFMAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.ErrorCode;
import com.dalmetro.pcgui.ConnectionParameters;
import com.dalmetro.pcgui.ExcHandler;
import com.dalmetro.pcgui.NetworkElement;
import com.dalmetro.tl1.AutonomousClient;
import com.dalmetro.tl1.TL1ErrorException;
import com.talnoTec.formatter.Property;
import com.talnoTec.formatter.RetrieveConditions;
import com.talnoTec.formatter.properties.ERPSRingProperty;
import com.talnoTec.formatter.properties.LogProperty;
import com.talnoTec.mlenum.Aid;
import com.talnoTec.mlenum.ERPSPortDirection;
import com.talnoTec.mlenum.ERPSRole;
import com.talnoTec.mlenum.ERPSStatus;
import com.talnoTec.mlenum.EringAid;
import com.talnoTec.mlenum.PrimaryState;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.detectedEths.metalight.DetectedEth;
import com.talnoTec.util.InternalSoftwareException;

import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingUtilities;

public class ERPSRing extends AlarmedAgentEntity implements IERPSRing, AutonomousClient {

	/**
	 * Static and shared by all rings, built on the first getProperties call.
	 */
	private static Map<Property, String> prop;

	private String erpsRingId;
	private Integer vid;
	private Integer port;
	private Integer mel;
	private CAid eastLink;
	private CAid westLink;
	private Integer holdOff;
	private Integer guard;
	private Integer wtr;
	private ERPSRole rplRole;
	private CAid rplPort;
	private String protectedVlans;
	private ERPSStatus erpsStatus;
	private ERPSPortDirection direction;

	private String majorRing;
	/**
	 * Kept only through setIsEnable and getIsEnable; it is not in the property map, so refresh
	 * does not change it.
	 */
	private boolean isEnable = false;
	private static final int ID_MAX = 1;
	private static final int ID_MAX_10 = 10;
	/**
	 * Bounds and defaults handed out by the static getters below; no method of this class checks
	 * values against them.
	 */
	private static final int MEL_MIN = 0;
	private static final int MEL_MAX = 7;
	private static final int MEL_DEFAULT = 7;
	private static final int HOLDOFF_MIN = 0;
	private static final int HOLDOFF_MAX = 10000;
	private static final int HOLDOFF_DEFAULT = 0;
	private static final int GUARD_MAX = 2000;
	private static final int GUARD_DEFAULT = 2000;
	private static final int WTR_MIN = 1;
	private static final int WTR_MAX = 12;
	private static final int WTR_DEFAULT = 5;

	/**
	 * Direction is not mapped, so a refresh never sets it; it is only read by operate.
	 */
	private void initProperties() {
		try {
			prop = new HashMap<Property, String>();

			associateProperty(prop, ERPSRingProperty.ERPSRING_ID, "erpsRingId");
			associateProperty(prop, ERPSRingProperty.VID, "vid");
			associateProperty(prop, ERPSRingProperty.MEL, "mel");
			associateProperty(prop, ERPSRingProperty.EASTLINK, "eastLink");
			associateProperty(prop, ERPSRingProperty.WESTLINK, "westLink");
			associateProperty(prop, ERPSRingProperty.HOLDOFF, "holdOff");
			associateProperty(prop, ERPSRingProperty.GUARD, "guard");
			associateProperty(prop, ERPSRingProperty.WTR, "wtr");
			associateProperty(prop, ERPSRingProperty.RPLROLE, "rplRole");
			associateProperty(prop, ERPSRingProperty.RPLPORT, "rplPort");
			associateProperty(prop, ERPSRingProperty.PROTECTEDVLANS, "protectedVlans");
			associateProperty(prop, ERPSRingProperty.ERPSSTATUS, "erpsStatus");
			associateProperty(prop, ERPSRingProperty.MAJORRING, "majorRing");
		} catch (NoSuchFieldException exc) {
			throw new InternalSoftwareException("One of the ERPSRing fields not found");
		}

	}

	private static void associateProperty(Map<Property, String> map, Property prop, String field) throws NoSuchFieldException {
		map.put(prop, field);
	}

	/**
	 * The aid is parsed from the id string using EringAid's package. A null element is accepted
	 * and skips dispatcher registration.
	 */
	public ERPSRing(MetaLightNE ne, String erspRingId) {
		super(CAid.valueOf(EringAid.class.getPackage(), erspRingId), ne);
		erpsRingId = erspRingId;
		if (ne != null) {
			ne.getInterface().getAutonomousDispatcher().addClient(this);
		}
	}

	/**
	 * The ring id is built from the ERING prefix text, a hyphen and the port number.
	 */
	public ERPSRing(MetaLightNE ne, Integer port) {
		super(EringAid.ERING(port), ne);
		erpsRingId = AIDPrefix.ERING + "-" + port;
		if (ne != null) {
			ne.getInterface().getAutonomousDispatcher().addClient(this);
		}
	}

	@Override
	protected MetaLightCommand getRefreshCommand() {
		MetaLightCommand cmd = null;

		cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.ERPS);
		cmd.setProperty(ERPSRingProperty.ERPSRING_ID, erpsRingId);
		return cmd;
	}

	@Override
	protected MetaLightCommand getUpdateCommand() {
		// isEdit chooses between ED for an existing ring and ENT for a new one; only the ring id
		// is set here.
		MetaLightCommand cmd = new MetaLightCommand(isEdit() ? CommandVerb.ED : CommandVerb.ENT, CommandModifier.ERPS);
		cmd.setProperty(ERPSRingProperty.ERPSRING_ID, erpsRingId);
		return cmd;
	}

	@Override
	public Map<Property, String> getProperties() {
		if (prop == null)
			initProperties();
		return prop;
	}

	/**
	 * An IENE error code is handled by running manageEvents instead of rethrowing; any other TL1
	 * error propagates to the caller.
	 */
	public void delete() {
		try {
			MetaLightCommand cmd = new MetaLightCommand(CommandVerb.DLT, CommandModifier.ERPS);
			cmd.setProperty(ERPSRingProperty.ERPSRING_ID, erpsRingId);

			getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
		} catch (TL1ErrorException e) {
			if (e.getTL1Error().getErrorCode() != ErrorCode.IENE) {
				throw e;
			} else {
				super.manageEvents();
			}
		}

	}

	/**
	 * Sends RLS for this ring, with the same IENE handling as delete.
	 */
	public void releaseSwitchOver() {
		try {
			MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RLS, CommandModifier.ERPS);
			cmd.setProperty(ERPSRingProperty.ERPSRING_ID, erpsRingId);

			getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
		} catch (TL1ErrorException e) {
			if (e.getTL1Error().getErrorCode() != ErrorCode.IENE) {
				throw e;
			} else {
				super.manageEvents();
			}
		}

	}

	/**
	 * Sends the direction last set with setDirection. IENE errors are handled as in delete and
	 * also print a stack trace.
	 */
	public void operate() {
		try {
			MetaLightCommand cmd = new MetaLightCommand(CommandVerb.OPR, CommandModifier.ERPS);
			cmd.setProperty(ERPSRingProperty.ERPSRING_ID, erpsRingId);
			cmd.setProperty(ERPSRingProperty.DIRECTION, direction);
			getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
		} catch (TL1ErrorException e) {
			if (e.getTL1Error().getErrorCode() != ErrorCode.IENE) {
				throw e;
			} else {
				super.manageEvents();
				e.printStackTrace();
			}
		}

	}

	@Override
	public String getErpsRingId() {
		return erpsRingId;
	}

	@Override
	public Integer getVid() {
		return vid;
	}

	@Override
	public Integer getMel() {
		return mel;
	}

	@Override
	public CAid getEastLink() {
		return eastLink;
	}

	@Override
	public CAid getWestLink() {
		return westLink;
	}

	@Override
	public Integer getHoldOff() {
		return holdOff;
	}

	@Override
	public Integer getGuard() {
		return guard;
	}

	@Override
	public ERPSRole getRplRole() {
		return rplRole;
	}

	@Override
	public CAid getRplPort() {
		return rplPort;
	}

	@Override
	public String getProtectedVlans() {
		return protectedVlans;
	}

	@Override
	public ERPSStatus getErpsStatus() {
		return erpsStatus;
	}

	@Override
	public String getMajorRing() {
		return majorRing;
	}

	/**
	 * With a null status the localized unknown text is returned. The role is added in parentheses
	 * only when it is non-null and not NONE, so status S with role R gives "S (R)".
	 */
	@Override
	public String getErpsStatusAndRplRole() {
		if (erpsStatus == null) {
			return GlobalResources.getLocalString("GeneralState.UNKNOWN");
		} else if (rplRole != null && !ERPSRole.NONE.equals(rplRole)) {
			return erpsStatus.toString() + " (" + rplRole.toString() + ")";
		} else {
			return erpsStatus.toString();
		}
	}

	/**
	 * These plain setters assign fields directly, unlike the setTl1 methods below.
	 */
	public void setErpsRingId(String erpsRingId) {
		this.erpsRingId = erpsRingId;
	}

	public void setMajorRing(String majorRing) {
		this.majorRing = majorRing;
	}

	public void setVid(Integer vid) {
		this.vid = vid;
	}

	public void setMel(Integer mel) {
		this.mel = mel;
	}

	public void setEastLink(CAid eastLink) {
		this.eastLink = eastLink;
	}

	public void setWestLink(CAid westLink) {
		this.westLink = westLink;
	}

	public void setHoldOff(Integer holdOff) {
		this.holdOff = holdOff;
	}

	public void setGuard(Integer guard) {
		this.guard = guard;
	}

	public void setRplRole(ERPSRole rplRole) {
		this.rplRole = rplRole;
	}

	public void setRplPort(CFMAid rplPort) {
		this.rplPort = rplPort;
	}

	public void setProtectedVlans(String protectedVlans) {
		this.protectedVlans = protectedVlans;
	}

	public void setErpsStatus(ERPSStatus erpsStatus) {
		this.erpsStatus = erpsStatus;
	}

	// Properties

	public void setTl1ErpsRingId(String erpsRingId) {
		addSetCall("erpsRingId", erpsRingId);
	}

	public void setTl1MajorRing(String majorRing) {
		addSetCall("majorRing", majorRing);
	}

	public void setTl1Vid(Integer vid) {
		addSetCall("vid", vid);
	}

	public void setTl1Mel(Integer mel) {
		addSetCall("mel", mel);
	}

	public void setTl1EastLink(CAid eastLink) {
		addSetCall("eastLink", eastLink);
	}

	public void setTl1WestLink(CAid westLink) {
		addSetCall("westLink", westLink);
	}

	public void setTl1HoldOff(Integer holdOff) {
		addSetCall("holdOff", holdOff);
	}

	public void setTl1Guard(Integer guard) {
		addSetCall("guard", guard);
	}

	public void setTl1Wtr(Integer wtr) {
		addSetCall("wtr", wtr);
	}

	public void setTl1RplRole(ERPSRole rplRole) {
		addSetCall("rplRole", rplRole);
	}

	public void setTl1RplPort(CAid rplPort) {
		addSetCall("rplPort", rplPort);
	}

	@Override
	protected Class<?> getSSTClass() {
		return String.class;
	}

	public static int getMEL_MIN() {
		return MEL_MIN;
	}

	public static int getMEL_MAX() {
		return MEL_MAX;
	}

	public static int getMEL_DEFAULT() {
		return MEL_DEFAULT;
	}

	public static int getHOLDOFF_MIN() {
		return HOLDOFF_MIN;
	}

	public static int getHOLDOFF_MAX() {
		return HOLDOFF_MAX;
	}

	public static int getHOLDOFF_DEFAULT() {
		return HOLDOFF_DEFAULT;
	}

	public static int getGUARD_MAX() {
		return GUARD_MAX;
	}

	public static Integer getGUARD_DEFAULT() {
		return GUARD_DEFAULT;
	}

	public static ERPSRole getROLE_DEFAULT() {
		return ERPSRole.NONE;
	}

	public static int getID_MAX() {
		return ID_MAX;
	}

	/**
	 * Returns the ten-instance limit, as opposed to getID_MAX.
	 */
	public static int getMULTI_INSTANCE_ID_MAX() {
		return ID_MAX_10;
	}

	@Override
	public ERPSPortDirection getDirection() {
		return direction;
	}

	public void setDirection(ERPSPortDirection direction) {
		this.direction = direction;
	}

	@Override
	public Integer getWtr() {
		return wtr;
	}

	public void setWtr(Integer wtr) {
		this.wtr = wtr;
	}

	public static int getWTR_MIN() {
		return WTR_MIN;
	}

	public static int getWTR_MAX() {
		return WTR_MAX;
	}

	public static int getWTR_DEFAULT() {
		return WTR_DEFAULT;
	}

	public void setIsEnable(boolean enable) {
		isEnable = enable;
	}

	public boolean getIsEnable() {
		return isEnable;
	}

	@Override
	public void refresh(final boolean refreshAlarms) {
		// On the event thread the call is handed to the TL1 worker, which re-enters refresh off
		// the event thread, so the blocking commands never run on the Swing thread.
		if (SwingUtilities.isEventDispatchThread()) {
			getMetaLightNE().getMetaLightPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
				@Override
				public void run() {
					ERPSRing.this.refresh(refreshAlarms);
				}
			});
		} else {
			// Alarms for all ERING aids are fetched only when alarms were requested and the ring
			// retrieve returned at least one line.
			TL1Response response = getMetaLightNE().getInterface().executeCommand(getRefreshCommand().createTL1Command());
			TL1Response resp1 = null;
			if (refreshAlarms && response.getLines().length > 0) {
				MetaLightCommand retrieveAlarmsCommand = new RetrieveConditions(AIDType.ERING, true);
				resp1 = getMetaLightNE().getInterface().executeCommand(retrieveAlarmsCommand.createTL1Command());
			}

			// A final copy is needed so the anonymous Runnable can capture it.
			final TL1Response alarmsResp = resp1;
			try {
				// invokeAndWait applies the results on the event thread and blocks the worker
				// until that is done; any exception, including interruption, goes to ExcHandler.
				SwingUtilities.invokeAndWait(new Runnable() {
					@Override
					public void run() {
						// No lines means the ring is absent, so it is marked disabled; alarmsResp
						// is always null here, because alarms are fetched only when lines exist.
						if (response == null || response.getLines().length == 0) {
							updateEnabledState(false);
							refreshAlarms(alarmsResp);
							manageEvents();
						} else {
							// Only the first line is applied, through the property map, and the
							// entity is marked changed either way.
							if (response.getLines()[0].applyProperties(ERPSRing.this, getProperties()))
								;
							entityChanged = true;
							updateEnabledState(true);

							// The primary state is taken from the PST_VER value of that same first
							// line.
							applyNewPST((PrimaryState) response.getLines()[0].getPropertyValue(Property.PST_VER));
							if (refreshAlarms)
								refreshAlarms(alarmsResp);
							manageEvents();
						}
					}
				});
			} catch (Exception exc) {
				new ExcHandler().handle(exc);
			}
		}
	}

	@Override
	public void createWestLLDPNe() {
		// The neighbour is looked up by the west link aid. If LLDP is allowed and a neighbour is
		// found, its chassis id is written into the shared connection parameters and UDP discovery
		// starts on that address.
		DetectedEth detectedEth = getMetaLightNE().getDetectedEthsList().getDetectedEthByAid(westLink);
		ConnectionParameters cp = getNetworkElement().getCommonConnectionParameters();
		if (!cp.getAllowLLDP()) {
			return;
		}

		if (detectedEth != null) {
			NetworkElement netElement = getNetworkElement().getCommmonNetworkElement();
			cp.setIp_address(detectedEth.getChassisid());
			netElement.getConnectionManager().udpNeDiscovery(cp.getIp_address());
		}
	}

	@Override
	public void createEastLLDPNe() {
		// Mirrors createWestLLDPNe for the east link, checking the LLDP flag before the lookup.
		ConnectionParameters cp = getNetworkElement().getCommonConnectionParameters();
		if (!cp.getAllowLLDP()) {
			return;
		}
		DetectedEth detectedEth = getMetaLightNE().getDetectedEthsList().getDetectedEthByAid(eastLink);

		if (detectedEth != null) {
			NetworkElement netElement = getNetworkElement().getCommmonNetworkElement();
			cp.setIp_address(detectedEth.getChassisid());
			netElement.getConnectionManager().udpNeDiscovery(cp.getIp_address());
		}
	}

	@Override
	public boolean accept(TL1Autonomous message) {
		// For database changes, the aid range is parsed first with the true flag and then without
		// it. The message is accepted when any aid equals this ring's aid and the upper-cased
		// command text contains a hyphen followed by the ERPS modifier.
		if (message.getReport() == AutonomousReport.DBCHG) {
			String range = (String) message.getLine().getPropertyValue(LogProperty.DBCHG_AIDS);
			String cmd = ((String) message.getLine().getPropertyValue(LogProperty.DBCHG_COMMAND)).toUpperCase();
			if (range == null || range.isEmpty()) {
				return false;
			}
			CAid aids[] = null;
			aids = Aid.aidRangeToArray(range.toString(), true);
			if (aids == null) {
				aids = Aid.aidRangeToArray(range.toString());
			}
			if (aids == null) {
				return false;
			}
			for (int i = 0; i < aids.length; i++) {
				CAid aid = aids[i];
				if (getAid().equals(aid) && range.length() > 0) {
					if (cmd.indexOf("-" + CommandModifier.ERPS) >= 0) {
						return true;
					}
				}
			}
		} else if (message.getReport() == AutonomousReport.ERPS) {
			CAid aid = (CAid)message.getLine().getPropertyValue(Property.ENTITY_VER);
			// This compares the two AIDs with equals, like the check used for database changes.
			if (getAid().equals(aid)) {
				return true;				
			}
		}
		return false;
	}

	@Override
	public void notifyNewAutonomous(TL1Autonomous message) {
		// Re-reads the ring, then marks it changed and runs manageEvents, so listeners are
		// notified even if the refresh found no change.
		this.refresh();
		entityChanged = true;
		manageEvents();
	}

	@Override
	public void destroy() {
		// Each step is null-checked because a ring built with a null element never registered with
		// a dispatcher.
		if (getMetaLightNE() != null && getMetaLightNE().getInterface() != null && getMetaLightNE().getInterface().getAutonomousDispatcher() != null) {
			getMetaLightNE().getInterface().getAutonomousDispatcher().deleteClient(this);
		}
		super.destroy();
	}

}
