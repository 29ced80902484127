package com.talnoTec.metalight;

import com.dalmetro.formatter.CLine;
import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Autonomous;
import com.dalmetro.formatter.TL1Response;
import com.dalmetro.metalight.ISTP;
import com.dalmetro.metalight.ISTPInstance;
import com.dalmetro.metalight.ISTPInstancePort;
import com.dalmetro.metalight.ISTPPort;
import com.dalmetro.mlenum.AutonomousReport;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.StringEnumeration;
import com.dalmetro.pcgui.ExcHandler;
import com.dalmetro.tl1.AutonomousClient;
import com.dalmetro.version.SupportItem;
import com.talnoTec.formatter.Property;
import com.talnoTec.formatter.properties.LogProperty;
import com.talnoTec.formatter.properties.STPProperty;
import com.talnoTec.mlenum.ProviderBridgeType;
import com.talnoTec.mlenum.STPTypes;
import com.talnoTec.mlenum.StpLinkType;
import com.talnoTec.mlenum.StpPortState;
import com.talnoTec.pcgui.view.logic.ProviderBridgeRenderer;
import com.talnoTec.util.InternalSoftwareException;

import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingUtilities;

public class STP extends ConfigurableAgentEntity implements ISTP, AutonomousClient {
	/***
	 * STP Properties
	 */
	private Map<Property, String> properties;
	private Map<Property, String> properties_ver_5_2;
	/***
	 * STP attributes
	 */
	private Map<CAid, STPPort> stpPorts = new HashMap<CAid, STPPort>();
	private Map<Integer, STPInstance> stpInstances = new HashMap<Integer, STPInstance>();
	private BoolYN enabled;
	private STPTypes stpType;
	private Integer maxAge;
	private Integer helloTime;
	private Integer frwdDelay;
	private Integer actualHoldCount;
	private ProviderBridgeType bpduaddr;

	/**
	 * Constructor
	 * 
	 * @param metaLightNE
	 *            MetaLight NE object
	 */
	public STP(MetaLightNE metaLightNE) {
		super(null, metaLightNE);
		getMetaLightNE().getInterface().getAutonomousDispatcher().addClient(this);
		// A 90-second TCP timeout, 90 * 1000 milliseconds, is used for this entity's commands.
		setTcpTimeout(new int[] { 90 * 1000 });
	}

	/**
	 * Establish the association of a field name with a property
	 */
	private static void associateProperty(Map<Property, String> properties, Property prop, String fieldName)
			throws NoSuchFieldException {
		properties.put(prop, fieldName);
	}

	/**
	 * receives STP autonomous messages
	 * 
	 * @param msg
	 *            autonomous message.
	 */
	public void notifyNewAutonomous(final TL1Autonomous msg) {
		if (msg.getReport() == AutonomousReport.DBCHG) {
			String cmd = (String) msg.getLine().getPropertyValue(LogProperty.DBCHG_COMMAND);
			cmd = cmd.toUpperCase();

			// indexOf(...) > 0 deliberately ignores a match at position 0, so the INST or PORT modifier
			// must appear after the start of the command text; INSTPORT also contains INST and is
			// routed here too, where handleDBCHG checks INSTPORT first.
			if (cmd.indexOf(CommandModifier.INST.toString()) > 0
					|| cmd.indexOf(CommandModifier.PORT.toString()) > 0) {
				handleDBCHG(msg);
			}
			return;
		}
		if (getSTPPort((CAid) msg.getLine().getEthPropertyValue(Property.ENTITY_VER)) != null) {
			getSTPPort((CAid) msg.getLine().getEthPropertyValue(Property.ENTITY_VER)).refresh();
		} else {
			STPPort stpPort = new STPPort((CAid) msg.getLine().getEthPropertyValue(Property.ENTITY_VER),
					getMetaLightNE());
			stpPort.refresh();
			addStpPort((CAid) msg.getLine().getEthPropertyValue(Property.ENTITY_VER), stpPort);
		}
		if (getSTPInstancePort((Integer) msg.getLine().getPropertyValue(STPProperty.REPT_INSTANCE),
				(CAid) msg.getLine().getEthPropertyValue(Property.ENTITY_VER)) != null) {
			getSTPInstancePort((Integer) msg.getLine().getPropertyValue(STPProperty.REPT_INSTANCE),
					(CAid) msg.getLine().getEthPropertyValue(Property.ENTITY_VER)).refresh();
		} else {
			// When no instance port exists for this report, a new one is built with a null
			// instance number and attached only if the reported instance is already cached;
			// otherwise it is refreshed and then dropped.
			STPInstance stpInstance = stpInstances
					.get((Integer) msg.getLine().getPropertyValue(STPProperty.REPT_INSTANCE));
			STPInstancePort stpInstancePort = new STPInstancePort(
					(CAid) msg.getLine().getEthPropertyValue(Property.ENTITY_VER), null, getMetaLightNE());

			if (stpInstancePort != null)
				stpInstancePort.refresh();
			if (stpInstance != null) {
				stpInstance.addStpInstancePort((CAid) msg.getLine().getEthPropertyValue(Property.ENTITY_VER),
						stpInstancePort);
			}
		}
		refreshStpInstances();

		refreshSTP();
		// The nested invokeLater queues the event step twice on the TL1 worker, so entityChanged
		// and manageEvents run only after the refresh tasks queued above on the same worker have
		// been picked up.
		this.getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
			public void run() {
				STP.this.getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
					public void run() {
						entityChanged = true;
						manageEvents();
					}
				});
			}

		});

	}

	/**
	 * indicates which messages the object accepts
	 * 
	 * @param msg
	 *            autonomous message.
	 * @return boolean
	 */
	public boolean accept(TL1Autonomous msg) {
		// Accepts DBCHG reports naming INSTPORT, PORT or INST anywhere after the first character,
		// plus every STP_INSTPORT report; anything else is ignored by this client.
		if (msg.getReport() == AutonomousReport.DBCHG) {
			String cmd = (String) msg.getLine().getPropertyValue(LogProperty.DBCHG_COMMAND);
			cmd = cmd.toUpperCase();
			if (cmd.indexOf(CommandModifier.INSTPORT.toString()) > 0) {
				return true;
			}
			if (cmd.indexOf(CommandModifier.PORT.toString()) > 0) {
				return true;
			}
			if (cmd.indexOf(CommandModifier.INST.toString()) > 0) {
				return true;
			}
		}
		if (msg.getReport() == AutonomousReport.STP_INSTPORT) {
			return true;
		}
		return false;

	}

	/**
	 * Handle STP dbchg autonomous message
	 * 
	 * @param msg
	 *            autonomous message.
	 */
	public void handleDBCHG(TL1Autonomous msg) {
		String cmd = (String) msg.getLine().getPropertyValue(LogProperty.DBCHG_COMMAND);
		cmd = cmd.toUpperCase();

		// INSTPORT is tested before the STP-plus-PORT and INST branches because its text also
		// contains INST and PORT; reordering would send instance-port changes to the wrong
		// refresh.
		if (cmd.indexOf(CommandModifier.INSTPORT.toString()) > 0) {
			refreshStpInstancesPorts();
			refreshStpPort();
		} else if (cmd.indexOf(CommandModifier.STP.toString()) > 0 && cmd.indexOf(CommandModifier.PORT.toString()) > 0) {
			refreshStpPort();
			refreshStpInstancesPorts();
		} else if (cmd.indexOf(CommandModifier.INST.toString()) > 0) {
			refreshStpInstances();
		}

		else {
			refreshSTP();
		}

	}

	/**
	 * Retrieve (cache) the Boolean for enabled
	 * 
	 * @return enabled the current enabled value for this object
	 */
	public BoolYN getEnabled() {
		return enabled;
	}

	/**
	 * Retrieve (cache) the STP type
	 * 
	 * @return stpType the current type
	 */
	public STPTypes getStpType() {
		return stpType;
	}

	/**
	 * Retrieve (cache) the integer for maxAge
	 * 
	 * @return maxAge the current maxAge value for this object
	 */
	public Integer getMaxAge() {
		return maxAge;
	}

	/**
	 * Retrieve (cache) the integer for helloTime
	 * 
	 * @return helloTime the current helloTime value for this object
	 */
	public Integer getHelloTime() {
		return helloTime;
	}

	/**
	 * Retrieve (cache) the integer for frwdDelay
	 * 
	 * @return frwdDelay the current frwdDelay value for this object
	 */
	public Integer getFrwdDelay() {
		return frwdDelay;
	}

	/**
	 * Retrieve (cache) the integer for actualHoldCount
	 * 
	 * @return actualHoldCount the current actualHoldCount value for this
	 *         object
	 */
	public Integer getActualHoldCount() {
		return actualHoldCount;
	}

	/**
	 * Retrieve (cache) the value for bpduaddr, or the default when not set
	 * 
	 * @return bpduaddr the current bpduaddr value for this object
	 */
	public ProviderBridgeType getBpduaddr() {
		// An unset bpduaddr (for example on an NE without provider-bridge support) reads as the
		// enum default, so callers such as isPEERpermission never see null.
		if (bpduaddr == null) {
			return ProviderBridgeType.getDefaultValue();
		}
		return bpduaddr;
	}

	/**
	 * sets enabled for the next EDIT command.
	 * 
	 * @param enabled
	 *            given entry.
	 */
	public void setEnabled(BoolYN enabled) {
		addSetCall(getProperties().get(STPProperty.STPENABLED), enabled);
	}

	/**
	 * sets type for the next EDIT command.
	 * 
	 * @param stpType
	 *            given entry.
	 */
	public void setStpType(STPTypes stpType) {
		addSetCall(getProperties().get(STPProperty.STPTYPE), stpType);
	}

	/**
	 * sets maxAge for the next EDIT command.
	 * 
	 * @param maxAge
	 *            given entry.
	 */
	public void setMaxAge(Integer maxAge) {
		addSetCall(getProperties().get(STPProperty.MAXAGE), maxAge);
	}

	/**
	 * sets helloTime for the next EDIT command.
	 * 
	 * @param helloTime
	 *            given entry.
	 */
	public void setHelloTime(Integer helloTime) {
		addSetCall(getProperties().get(STPProperty.HELLOTIME), helloTime);
	}

	/**
	 * sets frwdDelay for the next EDIT command.
	 * 
	 * @param frwdDelay
	 *            given entry.
	 */
	public void setFrwdDelay(Integer frwdDelay) {
		addSetCall(getProperties().get(STPProperty.FRWDDELAY), frwdDelay);
	}

	/**
	 * sets bpduaddr for the next EDIT command.
	 * 
	 * @param bpduaddr
	 *            given entry.
	 */
	public void setBpduaddr(ProviderBridgeType bpduaddr) {
		addSetCall(getProperties().get(STPProperty.BPDUADDR), bpduaddr);
	}

	/**
	 * Return the command for the entity and action used to perform an update
	 * 
	 * @return update command
	 */
	protected MetaLightCommand getUpdateCommand() {
		return new MetaLightCommand(CommandVerb.ED, CommandModifier.STP);
	}

	/**
	 * Return the command for the entity used to perform a refresh
	 * 
	 * @return refresh command..
	 */
	protected MetaLightCommand getRefreshCommand() {
		return new MetaLightCommand(CommandVerb.RTRV, CommandModifier.STP);
	}

	/**
	 * Determine how the entity's properties map to the parsed data
	 * 
	 * @return get the entity properties
	 */
	public Map<Property, String> getProperties() {

		// The property map depends on whether the NE supports provider-bridge STP; only that map
		// includes BPDUADDR, so setBpduaddr and a refreshed bpduaddr take effect only on such NEs.
		// Each map is built lazily once and then reused.
		if (getMetaLightNE().getProductSupport().isSupported(SupportItem.PROVIDER_BRIDGE_STP)) {
			if (properties_ver_5_2 == null) {
				associateProperties_ver_5_2();
			}
			return properties_ver_5_2;
		} else {
			if (properties == null) {
				associateProperties();
			}
			return properties;
		}

	}

	/**
	 * Retrieve (cache) the stp entity (only the stp attributes)
	 */
	public void refresh() {
		refreshSTP(false);
		entityChanged = true;
		super.manageEvents();
	}

	/**
	 * refresh all commands when press on refresh button
	 */
	public boolean refreshAllCommands() {
		refreshSTP(false);
		refreshStpPort(false);
		refreshStpInstances(false);
		refreshStpInstancesPorts(false);
		entityChanged = true;
		super.manageEvents();
		return true;
	}

	/**
	 * this entity is refreshed by several commands
	 */
	public boolean isHasFewCommands() {
		return true;
	}

	/**
	 * Destroy the STP instance (remove all child entities and cancel autonomous
	 * message intent).
	 */
	public void destroy() {
		// The dispatcher is detached first so no autonomous message can repopulate the maps while
		// they are torn down; each child is destroyed before the maps are cleared and nulled,
		// after which the map accessors must not be used.
		if (getMetaLightNE() != null && getMetaLightNE().getInterface() != null
				&& getMetaLightNE().getInterface().getAutonomousDispatcher() != null)
			getMetaLightNE().getInterface().getAutonomousDispatcher().deleteClient(this);

		STPPort[] stpPort = getSTPPorts();
		if (stpPort != null) {
			for (int i = 0; i < stpPort.length; i++) {
				removeSTPPort(stpPort[i].getAid());
			}
		}
		if (stpPorts != null) {
			stpPorts.clear();
			stpPorts = null;
		}

		if (stpInstances != null) {
			STPInstance[] stpInstance = getSTPInstances();
			for (int i = 0; i < stpInstance.length; i++) {
				removeStpInstance(stpInstance[i].getInstance());
			}

			stpInstances.clear();
			stpInstances = null;
		}
		super.destroy();
	}

	/**
	 * refresh the STPports
	 */
	public void refreshStpPort() {
		refreshStpPort(true);
	}

	/**
	 * refresh the STPports for TL1 command
	 */
	public void refreshStpPort(final boolean manageEvents) {
		// Every TL1 refresh re-queues itself onto the TL1 worker when called on the Swing thread,
		// so the blocking executeCommand never runs on the event dispatch thread.
		if (SwingUtilities.isEventDispatchThread()) {
			getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
				public void run() {
					refreshStpPort(manageEvents);
				}
			});
			return;
		}
		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.STP, CommandModifier.PORT);

		TL1Response resp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
		// The port map is cleared and rebuilt from the full response, so ports missing from the
		// reply disappear; the old STPPort objects are not destroyed here.
		stpPorts.clear();
		// Lines are walked from last to first; order does not matter because each port is keyed by
		// its aid.
		for (int i = resp.getLines().length; i-- > 0;) {

			CAid aidPort = (CAid) resp.getLines()[i].getEthPropertyValue(STPProperty.ENTITY_VER);
			STPPort stpPort = new STPPort(aidPort, getMetaLightNE());
			resp.getLines()[i].applyProperties(stpPort, stpPort.getProperties());
			addStpPort(aidPort, stpPort);
		}
		if (manageEvents) {
			entityChanged = true;
			super.manageEvents();
		}
	}

	/**
	 * refresh the STPports for System
	 */
	public void refreshStpPort(final boolean manageEvents, final CAid aid) {
		if (SwingUtilities.isEventDispatchThread()) {
			getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
				public void run() {
					refreshStpPort(manageEvents, aid);
				}
			});
			return;
		}
		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.STP, CommandModifier.PORT);
		// This variant retrieves a single aid and updates the existing STPPort in place when
		// cached, keeping other ports untouched.
		cmd.setAidWithoutChangeModifier(aid);

		TL1Response resp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
		for (int i = resp.getLines().length; i-- > 0;) {

			CAid aidPort = (CAid) resp.getLines()[i].getEthPropertyValue(STPProperty.ENTITY_VER);
			STPPort stpPort = getSTPPort(aidPort);
			if (stpPort == null)
				stpPort = new STPPort(aidPort, getMetaLightNE());
			resp.getLines()[i].applyProperties(stpPort, stpPort.getProperties());
			addStpPort(aidPort, stpPort);
		}
		if (manageEvents) {
			entityChanged = true;
			super.manageEvents();
		}
	}

	/**
	 * add STPPort object to stpPorts map
	 */
	private void addStpPort(CAid aid, STPPort stpPort) {
		synchronized (stpPorts) {
			stpPorts.put(aid, stpPort);
		}
	}

	/**
	 * return an array of STPPort objects from stpPorts map
	 */
	public STPPort[] getSTPPorts() {
		if (stpPorts != null) {
			STPPort[] ret = new STPPort[stpPorts.size()];
			stpPorts.values().toArray(ret);
			return ret;
		}
		return null;
	}

	/**
	 * return STPPort object from stpPorts map by aid value
	 */
	public STPPort getSTPPort(CAid aid) {
		return stpPorts.get(aid);
	}

	/**
	 * return STPPort object from stpPorts map by aid value
	 */
	public ISTPPort getISTPPort(CAid aid) {
		return stpPorts.get(aid);
	}

	/**
	 * return STPPortInstance object from STPinstance map by aid and
	 * STPInstance objects
	 */
	private STPInstancePort getSTPInstancePort(Integer instance, CAid aid) {
		STPInstance stpInstance = stpInstances.get(instance);
		if (stpInstance != null) {
			if (stpInstance.getSTPInstancePortsMap() != null)
				return stpInstance.getSTPInstancePortsMap().get(aid);
		}
		return null;

	}

	/**
	 * return STPPortInstance object from STPinstance map by aid and
	 * STPInstance objects
	 */
	public ISTPInstancePort getISTPInstancePort(Integer instance, CAid aid) {
		STPInstance stpInstance = stpInstances.get(instance);
		return stpInstance.getSTPInstancePortsMap().get(aid);

	}

	/**
	 * destroy the STPPort object from stpPorts map
	 */
	private void removeSTPPort(CAid aid) {
		if (aid == null)
			return;

		synchronized (stpPorts) {
			STPPort stpPort;
			if ((stpPort = stpPorts.get(aid)) != null)
				stpPort.destroy();
			stpPorts.remove(aid);
		}
	}

	/**
	 * refresh the STPInstances
	 */
	public void refreshStpInstances() {
		refreshStpInstances(true);
	}

	/**
	 * refresh the STPInstances for TL1 command
	 */
	public void refreshStpInstances(final boolean manageEvents) {

		if (SwingUtilities.isEventDispatchThread()) {
			getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
				public void run() {
					refreshStpInstances(manageEvents);
				}
			});
			return;
		}
		try {
			MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.STP, CommandModifier.INST);
			final TL1Response resp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
			// The instance map is cleared and refilled on the Swing thread via invokeAndWait, so
			// GUI readers of getSTPInstances see either the old or the complete new set; failures
			// are only printed.
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					stpInstances.clear();
					for (int i = resp.getLines().length; i-- > 0;) {
						Integer instance = (Integer) resp.getLines()[i].getPropertyValue(STPProperty.INSTANCE);
						STPInstance stpInstance = new STPInstance(instance, getMetaLightNE());
						resp.getLines()[i].applyProperties(stpInstance, stpInstance.getProperties());
						addStpInstance(instance, stpInstance);
					}
					if (manageEvents) {
						entityChanged = true;
						manageEvents();
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * add STPInstance object to stpInstances map
	 */
	private void addStpInstance(Integer instance, STPInstance stpInstance) {
		synchronized (stpInstances) {
			stpInstances.put(instance, stpInstance);
		}
	}

	/**
	 * return array of STPInstance objects from stpInstances map
	 */
	public STPInstance[] getSTPInstances() {
		STPInstance[] ret = new STPInstance[stpInstances.size()];
		stpInstances.values().toArray(ret);
		return ret;
	}

	/**
	 * return array of STPInstance readonly objects from stpInstances map
	 */
	@Override
	public ISTPInstance[] getISTPInstances() {
		ISTPInstance[] ret = new ISTPInstance[stpInstances.size()];
		stpInstances.values().toArray(ret);
		return ret;
	}

	/**
	 * destroy STPInstance object to stpInstances map by instance value
	 * (config)
	 */
	private void removeStpInstance(Integer instance) {

		// The instance is destroyed under the map lock, but its removal from the map happens after
		// the lock is released.
		synchronized (stpInstances) {
			STPInstance stpInstance;
			if ((stpInstance = stpInstances.get(instance)) != null)
				stpInstance.destroy();
		}
		stpInstances.remove(instance);
	}

	/**
	 * refresh the STPInstancePorts
	 */
	public void refreshStpInstancesPorts() {
		refreshStpInstancesPorts(true);
	}

	/**
	 * refresh the STPInstancesPorts for TL1 command
	 */
	public void refreshStpInstancesPorts(final boolean manageEvents) {

		if (SwingUtilities.isEventDispatchThread()) {
			getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
				public void run() {
					refreshStpInstancesPorts(manageEvents);
				}
			});
			return;
		}
		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.STP, CommandModifier.INSTPORT);
		TL1Response resp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
		// Existing instance-port lists are emptied before the response is applied; a reported port
		// whose instance is not cached is parsed and then discarded.
		STPInstance[] stpInstance = getSTPInstances();
		for (int i = 0; i < stpInstances.size(); i++) {
			stpInstance[i].clearPortList();
		}

		for (int i = resp.getLines().length; i-- > 0;) {
			CAid aid = (CAid) resp.getLines()[i].getEthPropertyValue(STPProperty.ENTITY_VER);
			Integer instance = (Integer) resp.getLines()[i].getPropertyValue(STPProperty.INSTANCE_PORT);
			STPInstancePort stpInstancePort = new STPInstancePort(aid, instance, getMetaLightNE());
			resp.getLines()[i].applyProperties(stpInstancePort, stpInstancePort.getProperties());
			STPInstance stpinstance = stpInstances.get(instance);
			if (stpinstance != null) {
				stpinstance.addStpInstancePort(aid, stpInstancePort);
			}
		}

		if (manageEvents) {
			entityChanged = true;
			super.manageEvents();
		}
	}

	/**
	 * refresh the STPInstancesPorts for a System RTRV command
	 */
	public void refreshStpInstancePorts(final CAid aidToRefresh) {

		if (SwingUtilities.isEventDispatchThread()) {
			getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
				public void run() {
					refreshStpInstancePorts(aidToRefresh);
				}
			});
			return;
		}
		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.STP, CommandModifier.INSTPORT);
		cmd.setAidWithoutChangeModifier(aidToRefresh);
		TL1Response resp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
		// Single-aid variant: reuses the cached instance port when one exists, and always fires
		// events regardless of any flag.
		for (int i = resp.getLines().length; i-- > 0;) {
			Integer instance = (Integer) resp.getLines()[i].getPropertyValue(STPProperty.INSTANCE_PORT);
			STPInstance stpInstance = stpInstances.get(instance);
			STPInstancePort stpInstancePort = null;
			if (stpInstance != null)
				stpInstancePort = stpInstance.getStpInstancePort(aidToRefresh);
			if (stpInstancePort == null) {
				stpInstancePort = new STPInstancePort(aidToRefresh, instance, getMetaLightNE());
			}
			resp.getLines()[i].applyProperties(stpInstancePort, stpInstancePort.getProperties());
			if (stpInstance != null)
				stpInstance.addStpInstancePort(aidToRefresh, stpInstancePort);
		}
		entityChanged = true;
		super.manageEvents();
	}

	/**
	 * remove the STPInstancesPorts
	 */
	public void removeStpInstancePorts(final CAid aidToRemove) {

		STPInstance[] stpInstance = getSTPInstances();
		for (int i = 0; i < stpInstances.size(); i++) {
			stpInstance[i].removeStpInstancePort(aidToRemove);
		}
		entityChanged = true;
		super.manageEvents();
	}

	/**
	 * refresh the STP (attributes)
	 */
	public void refreshSTP() {
		refreshSTP(true);
	}

	/**
	 * refresh the STP for TL1 command (attributes)
	 */
	public void refreshSTP(final boolean manageEvents) {
		if (SwingUtilities.isEventDispatchThread()) {
			getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
				public void run() {
					refreshSTP(manageEvents);
				}
			});
			return;
		}
		TL1Response response = getMetaLightNE().getInterface()
				.executeCommand(getRefreshCommand().createTL1Command());

		final CLine[] lines = response.getLines();

		try {
			// Properties are applied on the Swing thread; entityChanged is set only when
			// applyProperties reports a change, while an empty reply clears all STP attributes.
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {

					if (lines.length > 0) {
						if (lines[0].applyProperties(STP.this, STP.this.getProperties())) {
							entityChanged = true;
						}
					} else {
						clearProperties(STP.this);
					}
					if (manageEvents) {
						manageEvents();
					}
				}
			});
		} catch (Exception exc) {
			new ExcHandler().handle(exc);
		}
	}

	/**
	 * Array aids used to keep the ports selected
	 */
	private CAid[] aids;

	public void setAids(CAid[] aids) {
		this.aids = aids;
	}

	/**
	 * Enable or Disable port
	 */
	private BoolYN stpPortEnable;

	public void setStpPortEnable(BoolYN stpPortEnable) {
		this.stpPortEnable = stpPortEnable;
	}

	/**
	 * set ports Priority or Path Cost
	 */
	private Integer stpPortPrio;
	private Integer stpPortPathCost;

	public void setStpPortPrio(Integer stpPortPrio) {
		this.stpPortPrio = stpPortPrio;
	}

	public void setStpPortPathCost(Integer stpPortPathCost) {
		this.stpPortPathCost = stpPortPathCost;
	}

	/**
	 * set ports type Edge/Normal/P2P/Shared
	 */
	private BoolYN stpEdgePort;
	private StpLinkType stplinkType;

	public void setStpPortEdgePort(BoolYN stpEdgePort) {
		this.stpEdgePort = stpEdgePort;
	}

	public void setStpPortlinkType(StpLinkType stplinkType) {
		this.stplinkType = stplinkType;
	}

	/**
	 * Method that updates the selected ports and their instance ports in batch
	 */
	public void updateStpPorts() {
		// Batch update uses only the first cached instance's port map for priority and path cost;
		// setAids must have been called and every selected aid must exist there and in the port
		// map.
		Map<CAid, STPInstancePort> stpmap = getSTPInstances()[0].getSTPInstancePortsMap();
		for (int i = 0; i < aids.length; i++) {
			STPInstancePort stpInstancePort = stpmap.get(aids[i]);
			stpInstancePort.setPortPrio(stpPortPrio);
			stpInstancePort.setPortPathCost(stpPortPathCost);
			stpInstancePort.updateAgent(false);
		}

		for (int i = 0; i < aids.length; i++) {
			STPPort stpPort = getSTPPort(aids[i]);
			stpPort.setEnabled(stpPortEnable);
			stpPort.setEdgePort(stpEdgePort);
			stpPort.setLinkType(stplinkType);
			stpPort.updateAgent(false);
		}
		// After both batches are sent without per-port events, one refresh of instance ports and
		// ports reloads the agent state and fires events.
		refreshStpInstancesPorts();
		refreshStpPort();
	}

	/**
	 * Method init the selected STPPORT in batch
	 */
	public void initDataStpPorts() {
		for (int i = 0; i < aids.length; i++) {
			getSTPPort(aids[i]).initStpData();
		}
		refreshStpPort();
	}

	/**
	 * Update the agent
	 */
	protected void doUpdateAgent() {
		// The pending set calls are applied to the ED command and the transaction closed before
		// sending, using the configured timeout (90 seconds from the constructor).
		MetaLightCommand command = getUpdateCommand();
		applyTransaction(command);
		completeTransaction(command);
		getMetaLightNE().getInterface().executeCommand(command.createTL1Command(), getTimout());
	}

	/**
	 * checking if need to disable certain mac which not support in mode z
	 */
	public boolean isPEERpermission(String mac) {
		// In BRIDGE mode the PBRIDGE address renderer is refused; in any other mode the BRIDGE
		// address renderer is refused; all other strings are allowed.
		if (getBpduaddr().equals(ProviderBridgeType.BRIDGE)) {
			if (mac.equals(ProviderBridgeRenderer.getRenderer(ProviderBridgeType.PBRIDGE))) {
				return false;
			}
		} else {
			if (mac.equals(ProviderBridgeRenderer.getRenderer(ProviderBridgeType.BRIDGE))) {
				return false;
			}
		}
		return true;
	}
	
	@Override
	public boolean isEnabled() {
		if (getEnabled()!=null)
		{
			return getEnabled().booleanValue();
		}
		else
			{
			return false;
			}
		
	}

	@Override
	public StringEnumeration getStpPortStateAlwaysFRWD() {
		return StpPortState.ALWAYSFORWARDING;
	}
	
	/**
	 * Same fields as associateProperties plus bpduaddr, used when provider-bridge STP is
	 * supported; the names must match this class's field names.
	 */
	private void associateProperties_ver_5_2() {
		try {
			properties_ver_5_2 = new HashMap<Property, String>();
			associateProperty(properties_ver_5_2, STPProperty.STPENABLED, "enabled");
			associateProperty(properties_ver_5_2, STPProperty.STPTYPE, "stpType");
			associateProperty(properties_ver_5_2, STPProperty.MAXAGE, "maxAge");
			associateProperty(properties_ver_5_2, STPProperty.HELLOTIME, "helloTime");
			associateProperty(properties_ver_5_2, STPProperty.FRWDDELAY, "frwdDelay");
			associateProperty(properties_ver_5_2, STPProperty.AHOLDCOUNT, "actualHoldCount");
			associateProperty(properties_ver_5_2, STPProperty.BPDUADDR, "bpduaddr");
		} catch (NoSuchFieldException exc) {
			throw new InternalSoftwareException("One of the STP fields not found");
		}
	}

	/**
	 * Establish the association of field names with properties
	 */
	private void associateProperties() {
		try {
			properties = new HashMap<Property, String>();
			associateProperty(properties, STPProperty.STPENABLED, "enabled");
			associateProperty(properties, STPProperty.STPTYPE, "stpType");
			associateProperty(properties, STPProperty.MAXAGE, "maxAge");
			associateProperty(properties, STPProperty.HELLOTIME, "helloTime");
			associateProperty(properties, STPProperty.FRWDDELAY, "frwdDelay");
			associateProperty(properties, STPProperty.AHOLDCOUNT, "actualHoldCount");

		} catch (NoSuchFieldException exc) {
			throw new InternalSoftwareException("One of the STP fields not found");
		}
	}

}
