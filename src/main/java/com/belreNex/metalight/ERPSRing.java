/*
 * Represents one ERPS protection ring on a network element, identified by its ring id. RTRV ERPS
 * responses fill the configuration fields through a lazily built property-to-field map, and
 * ENT/ED, DLT, RLS and OPR commands are all keyed by that id. The constructor registers the ring
 * with the element's autonomous dispatcher, and destroy() removes it, so ERPS autonomous reports
 * update the status in between. refresh() moves off the Swing event thread onto the TL1 worker to
 * run its commands, then applies the results back on the event thread with invokeAndWait.
 */
package com.belreNex.metalight;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Autonomous;
import com.dalmetro.formatter.TL1Response;
import com.dalmetro.metalight.IERPSRing;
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
import com.belreNex.formatter.Property;
import com.belreNex.formatter.RetrieveConditions;
import com.belreNex.formatter.properties.ERPSRingProperty;
import com.belreNex.mlenum.ERPSPortDirection;
import com.belreNex.mlenum.ERPSRole;
import com.belreNex.mlenum.ERPSStatus;
import com.belreNex.mlenum.EringAid;
import com.belreNex.mlenum.PrimaryState;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.detectedEths.metalight.DetectedEth;
import com.belreNex.util.InternalSoftwareException;

import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingUtilities;

public class ERPSRing extends AlarmedAgentEntity implements IERPSRing,
		AutonomousClient {

	/**
	 * Shared by all rings and built once by getProperties(); maps each ERPS property key to the
	 * field that holds its value.
	 */
	private static Map<Property, String> prop;
	private String erpsRingId;
	private Integer vid;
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

	// properties
	private static final int ID_MAX = 1;
	/**
	 * These ranges and defaults are exposed through the static getters below. No setter in this
	 * class checks values against them.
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
			associateProperty(prop, ERPSRingProperty.PROTECTEDVLANS,
					"protectedVlans");
			associateProperty(prop, ERPSRingProperty.ERPSSTATUS, "erpsStatus");

		} catch (NoSuchFieldException exc) {
			throw new InternalSoftwareException(
					"One of the ERPSRing fields not found");
		}
	}

	private static void associateProperty(Map<Property, String> map,
			Property prop, String field) throws NoSuchFieldException {
		map.put(prop, field);
	}

	public ERPSRing(MetaLightNE ne, String erspRingId) {
		// The aid is built from the ring id within the package of EringAid, so the id string
		// doubles as the entity's identifier.
		super(CAid.valueOf(EringAid.class.getPackage(), erspRingId), ne);
		erpsRingId = erspRingId;

		// set refresh event
		if (ne != null)
			ne.getInterface().getAutonomousDispatcher().addClient(this);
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
		// isEdit() chooses ED for an existing ring and ENT to create a new one; only the ring id
		// is set here.
		MetaLightCommand cmd = new MetaLightCommand(isEdit() ? CommandVerb.ED
				: CommandVerb.ENT, CommandModifier.ERPS);
		cmd.setProperty(ERPSRingProperty.ERPSRING_ID, erpsRingId);

		return cmd;
	}

	public Map<Property, String> getProperties() {
		if (prop == null)
			initProperties();
		return prop;
	}

	public void delete() {
		try {
			MetaLightCommand cmd = new MetaLightCommand(CommandVerb.DLT,
					CommandModifier.ERPS);
			cmd.setProperty(ERPSRingProperty.ERPSRING_ID, erpsRingId);
			getMetaLightNE().getInterface().executeCommand(
					cmd.createTL1Command());
		} catch (TL1ErrorException e) {
			// Only an IENE error is absorbed, followed by event handling; every other TL1 error
			// propagates to the caller.
			if (e.getTL1Error().getErrorCode() != ErrorCode.IENE)
				throw e;

			super.manageEvents();

		}
	}

	public void releaseSwitchOver() {
		try {

			MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RLS,
					CommandModifier.ERPS);
			cmd.setProperty(ERPSRingProperty.ERPSRING_ID, erpsRingId);
			getMetaLightNE().getInterface().executeCommand(
					cmd.createTL1Command());

		} catch (TL1ErrorException e) {
			if (e.getTL1Error().getErrorCode() != ErrorCode.IENE)
				throw e;

			super.manageEvents();

		}
	}

	public void operate() {
		try {

			MetaLightCommand cmd = new MetaLightCommand(CommandVerb.OPR,
					CommandModifier.ERPS);
			cmd.setProperty(ERPSRingProperty.ERPSRING_ID, erpsRingId);
			// The direction must be set with setDirection() beforehand; if it is null, the null is
			// passed to the command unchanged.
			cmd.setProperty(ERPSRingProperty.DIRECTION, direction);
			getMetaLightNE().getInterface().executeCommand(
					cmd.createTL1Command());

		} catch (TL1ErrorException e) {
			if (e.getTL1Error().getErrorCode() != ErrorCode.IENE)
				throw e;

			super.manageEvents();
			e.printStackTrace();

		}
	}

	public String getErpsRingId() {
		return erpsRingId;
	}

	public Integer getVid() {
		return vid;
	}

	public Integer getMel() {
		return mel;
	}

	public CAid getEastLink() {
		return eastLink;
	}

	public CAid getWestLink() {
		return westLink;
	}

	public Integer getHoldOff() {
		return holdOff;
	}

	public Integer getGuard() {
		return guard;
	}

	public ERPSRole getRplRole() {
		return rplRole;
	}

	public CAid getRplPort() {
		return rplPort;
	}

	public String getMajorRing() {
		return null;
	}

	public String getProtectedVlans() {
		return protectedVlans;
	}

	public ERPSStatus getErpsStatus() {
		return erpsStatus;
	}

	public String getErpsStatusAndRplRole() {
		// Returns the localized unknown label when no status is known. With role NONE or null it
		// returns just the status; any other role is appended in parentheses, as in "status
		// (role)".
		if (erpsStatus == null)
			return GlobalResources.getLocalString("GeneralState.UNKNOWN");

		if (rplRole == null || ERPSRole.NONE.equals(rplRole))
			return erpsStatus.toString();
		else
			return erpsStatus.toString() + " (" + rplRole.toString() + ")";
	}

	public void setErpsRingId(String erpsRingId) {
		// These plain setters write the fields directly. The setTl1 variants further down instead
		// queue set calls by field name.
		this.erpsRingId = erpsRingId;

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

	public void setTl1ErpsRingId(String erpsRingId) {
		// Each setTl1 method records a set call under the field name, which must match a declared
		// field.
		addSetCall("erpsRingId", erpsRingId);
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

	/**
	 * @return the mEL_MIN
	 */
	public static int getMEL_MIN() {
		return MEL_MIN;
	}

	/**
	 * @return the mEL_MAX
	 */
	public static int getMEL_MAX() {
		return MEL_MAX;
	}

	/**
	 * @return the mEL_DEFAULT
	 */
	public static int getMEL_DEFAULT() {
		return MEL_DEFAULT;
	}

	/**
	 * @return the hOLDOFF_MIN
	 */
	public static int getHOLDOFF_MIN() {
		return HOLDOFF_MIN;
	}

	/**
	 * @return the hOLDOFF_MAX
	 */
	public static int getHOLDOFF_MAX() {
		return HOLDOFF_MAX;
	}

	/**
	 * @return the hOLDOFF_DEFAULT
	 */
	public static int getHOLDOFF_DEFAULT() {
		return HOLDOFF_DEFAULT;
	}

	/**
	 * @return the gUARD_MAX
	 */
	public static int getGUARD_MAX() {
		return GUARD_MAX;
	}

	/**
	 * @return the gUARD_DEFAULT
	 */
	public static Integer getGUARD_DEFAULT() {
		return GUARD_DEFAULT;
	}

	/**
	 * @return the rOLE_DEFAULT
	 */
	public static ERPSRole getROLE_DEFAULT() {
		return ERPSRole.NONE;
	}

	/**
	 * @return the iD_MAX
	 */
	public static int getID_MAX() {
		return ID_MAX;
	}

	public ERPSPortDirection getDirection() {
		return direction;
	}

	public void setDirection(ERPSPortDirection direction) {
		this.direction = direction;
	}

	public Integer getWtr() {
		return wtr;
	}

	public void setWtr(Integer wtr) {
		this.wtr = wtr;
	}

	/**
	 * @return the wTR_MIN
	 */
	public static int getWTR_MIN() {
		return WTR_MIN;
	}

	/**
	 * @return the wTR_MAX
	 */
	public static int getWTR_MAX() {
		return WTR_MAX;
	}

	/**
	 * @return the wTR_DEFAULT
	 */
	public static int getWTR_DEFAULT() {
		return WTR_DEFAULT;
	}
	
	@Override
	public void refresh(final boolean refreshAlarms) {
		// On the event dispatch thread the work is re-queued on the element's TL1 worker so that
		// blocking TL1 calls stay off the UI thread. The re-queued call comes back into this
		// method and runs the else branch.
		if (SwingUtilities.isEventDispatchThread()) {
			getMetaLightNE().getMetaLightPair().getNetworkElement()
					.getTL1Worker().invokeLater(new Runnable() {
						public void run() {
							refresh(refreshAlarms);
						}
					});
		} else {
			final TL1Response response = getMetaLightNE().getInterface()
					.executeCommand(getRefreshCommand().createTL1Command());

			Object resp = null;

			// Alarms are fetched only when requested and only when the retrieve returned at least
			// one line, meaning the ring exists.
			if (refreshAlarms && response.getLines().length > 0) {

				MetaLightCommand retrieveAlarmsCommand = new RetrieveConditions(
						AIDType.ERING, true);
				resp = getMetaLightNE().getInterface().executeCommand(
						retrieveAlarmsCommand.createTL1Command());
			}

			// Stays null when alarms were not fetched, and refreshAlarms receives that null.
			final TL1Response alarmsResp = (TL1Response) resp;

			try {
				SwingUtilities.invokeAndWait(new Runnable() {
					public void run() {
						// An empty response means the ring is absent on the element, so it is
						// marked disabled, its properties are cleared and listeners are notified.
						if (response == null
								|| response.getLines().length == 0) {
							updateEnabledState(false);
							clearProperties();
							refreshAlarms(alarmsResp);
							manageEvents();
						} else {
							// The first response line fills the fields through the property map.
							// The entity is marked changed and enabled whatever applyProperties
							// returns.
							if (response.getLines()[0].applyProperties(
									ERPSRing.this, getProperties()))
								;
							entityChanged = true;
							updateEnabledState(true);

							// The primary state is taken from the PST_VER property of the same
							// line.
							applyNewPST((PrimaryState) response.getLines()[0]
									.getPropertyValue(Property.PST_VER));

							if (refreshAlarms)
								refreshAlarms(alarmsResp);

							manageEvents();
						}
					}
				});
			} catch (Exception exc) {
				// Any failure, including an exception thrown inside the runnable and wrapped by
				// invokeAndWait, goes to ExcHandler.
				new ExcHandler().handle(exc);
			}
		}
	}

	@Override
	public void createWestLLDPNe() {
		// Looks up the neighbour detected on the west link. If LLDP is allowed and a neighbour was
		// found, its chassis id is written into the shared connection parameters as the IP
		// address, and UDP discovery is started on that address.
		DetectedEth detectedEth = getMetaLightNE().getDetectedEthsList()
				.getDetectedEthByAid(westLink);
		ConnectionParameters cp = getNetworkElement()
				.getCommonConnectionParameters();
		if (!cp.getAllowLLDP())
			return;
		if (detectedEth != null) {

			NetworkElement netElement = getNetworkElement()
					.getCommmonNetworkElement();
			cp.setIp_address(detectedEth.getChassisid());
			netElement.getConnectionManager().udpNeDiscovery(
					cp.getIp_address());
		}
	}

	@Override
	public void createEastLLDPNe() {
		ConnectionParameters cp = getNetworkElement()
				.getCommonConnectionParameters();
		// Same flow as the west side, but the LLDP permission is checked before the neighbour
		// lookup.
		if (!cp.getAllowLLDP())
			return;
		DetectedEth detectedEth = getMetaLightNE().getDetectedEthsList()
				.getDetectedEthByAid(eastLink);
		if (detectedEth != null) {

			NetworkElement netElement = getNetworkElement()
					.getCommmonNetworkElement();
			cp.setIp_address(detectedEth.getChassisid());
			netElement.getConnectionManager().udpNeDiscovery(
					cp.getIp_address());
		}
	}

	public String getAidStr() {
		return erpsRingId;
	}

	public boolean accept(TL1Autonomous message) {
		// Accepts every ERPS autonomous report; the ring id is not compared here.
		if (message.getReport() == AutonomousReport.ERPS)
			return true;
		else
			return false;
	}

	public void notifyNewAutonomous(TL1Autonomous message) {
		// Only the status is taken from the report, and a missing status keeps the previous value.
		// Listeners are notified either way.
		Object objTemp = message.getLine().getPropertyValue(
				ERPSRingProperty.ERPSSTATUS);
		if (objTemp != null)
			erpsStatus = (ERPSStatus) objTemp;
		entityChanged = true;
		manageEvents();
	}
	
	@Override
	public void destroy() {
		// Unregisters from the dispatcher only when the element, its interface and the dispatcher
		// all exist, then runs the inherited teardown.
		if ((getMetaLightNE() != null)
				&& (getMetaLightNE().getInterface() != null)
				&& (getMetaLightNE().getInterface().getAutonomousDispatcher() != null))
			getMetaLightNE().getInterface().getAutonomousDispatcher()
					.deleteClient(this);
		super.destroy();
	}
}
