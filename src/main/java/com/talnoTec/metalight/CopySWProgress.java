/*
 * Tracks software copy state on one network element, keeping one SWNonML entity per SWType in a
 * shared map. The map is filled from three sources: the RTRV-COPY-SW retrieval in refresh, the
 * availability retrieval in refreshAval, and COPY_SW autonomous reports. Separately it holds the
 * CPE software system settings and the list of CPE software files offered by the element. Every
 * method that sends TL1 first checks for the Swing event thread and, if on it, re-queues itself on
 * the element's TL1 worker. After state changes the code sets entityChanged and calls manageEvents
 * so listeners see the new values.
 */
package com.talnoTec.metalight;

import com.dalmetro.formatter.CLine;
import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Autonomous;
import com.dalmetro.formatter.TL1Response;
import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.metalight.event.AgentChangeListener;
import com.dalmetro.mlenum.AutonomousReport;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.tl1.AutonomousClient;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.tl1.TL1MultiErrorsException;
import com.dalmetro.util.IPAddress;
import com.dalmetro.util.MLModelToPN;
import com.dalmetro.util.MLModelToPNManager;
import com.dalmetro.version.SupportItem;
import com.talnoTec.formatter.Property;
import com.talnoTec.formatter.properties.SWUpgradeProperty;
import com.talnoTec.mlenum.CopyRevOperation;
import com.talnoTec.mlenum.ProgStatus;
import com.talnoTec.mlenum.SWType;
import com.talnoTec.mlenum.UpgState;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

import javax.swing.SwingUtilities;

/**
 * Tracks MetaLight SW copy progress for MAV, repeaters, CPEs and others, one
 * SWNonML entity per SW type.
 */
public class CopySWProgress extends AgentEntity implements AgentChangeListener, AutonomousClient {

	/**
	 * Same element passed to the superclass; methods use this field to reach the TL1 worker and
	 * getMetaLightNE() to send commands.
	 */
	private MetaLightNE metaLightNE;
	private boolean singleOperation;

	private ProgStatus statusSwToCPE;
	private String progressSwToCPE;
	/**
	 * Set by refreshSysCPE, and reset to NO and null when the system retrieval returns no lines.
	 */
	private BoolYN autoSwState;
	private UpgState cpeSwStatus;

	/**
	 * Read back from RTRV-SYS-CPESW and set to empty strings when that response has no lines.
	 */
	private String cpeUserName;
	private String cpePassword;

	/**
	 * refreshSwCPE replaces this list with a new instance when lines arrive, so a caller keeping
	 * the old reference keeps the old contents.
	 */
	private List<CPESWInfo> cpeSwInfoList = new ArrayList<>();

	/**
	 * Keyed by SWType with at most one entity per key; refresh clears and rebuilds it, so an
	 * entity fetched earlier may no longer be the one stored.
	 */
	private transient ConcurrentHashMap<SWType, SWNonML> mapEntities = new ConcurrentHashMap<SWType, SWNonML>();

	/**
	 * Registers for autonomous messages as soon as the object is built. destroy() deregisters.
	 */
	public CopySWProgress(MetaLightNE ne) {
		super(null, ne);
		metaLightNE = ne;

		ne.getInterface().getAutonomousDispatcher().addClient(this);
		// The result is discarded; the call only makes sure the manager exists before refreshSwCPE
		// reads its part-number map.
		MLModelToPNManager.getInstance();
	}

	/**
	 * A MAV request is served by an existing MAVPC entry, else an existing MAVUX entry, before
	 * falling back to a MAV key. Example: with only MAVUX stored, asking for MAV returns the MAVUX
	 * entity; with an empty map, a new MAV entity is created and stored.
	 */
	public SWNonML getSwNonML(SWType swType) {
		if (SWType.MAV.equals(swType)) {
			SWNonML swNonMl = mapEntities.get(SWType.MAVPC);
			if (swNonMl != null)
				return swNonMl;
			swNonMl = mapEntities.get(SWType.MAVUX);
			if (swNonMl != null)
				return swNonMl;

		}
		SWNonML swNonMl = mapEntities.get(swType);
		if (swNonMl == null) {
			swNonMl = new SWNonML((MetaLightNE) ne, swType);
			mapEntities.put(swType, swNonMl);
		}

		return swNonMl;
	}

	/**
	 * Creates the entity for the type if absent, but the flag itself is kept on this object and
	 * shared by all types.
	 */
	public void setSingleOperation(boolean singleOperation, SWType swType) {

		SWNonML swNonMl = mapEntities.get(swType);
		if (swNonMl == null) {
			swNonMl = new SWNonML((MetaLightNE) ne, swType);
			mapEntities.put(swType, swNonMl);
		}
		this.singleOperation = singleOperation;
	}

	public ProgStatus getStatusSWToCPE() {
		return statusSwToCPE;
	}

	public String getProgressSWToCPE() {
		return progressSwToCPE;
	}

	public BoolYN getAutoSwState() {
		return autoSwState;
	}

	public String getCpeUserName() {
		return cpeUserName;
	}

	public String getCpePassword() {
		return cpePassword;
	}

	public List<CPESWInfo> getCpeSwInfoList() {
		return cpeSwInfoList;
	}

	/**
	 * Copies the current list into a new array, so later list changes do not show in the returned
	 * array.
	 */
	public IAgentEntity[] getCpeSwInfoEntities() {
		IAgentEntity[] tempArray = new IAgentEntity[cpeSwInfoList.size()];
		cpeSwInfoList.toArray(tempArray);
		return tempArray;
	}

	public UpgState getCpeSwStatus() {
		return cpeSwStatus;
	}

	boolean isRepeater = false;

	/**
	 * Enum valueOf throws IllegalArgumentException when the string is not exactly a constant name.
	 */
	public void setCopyOperation(String operation, SWType swType) {
		getSwNonML(swType).setCopyOperation(CopyRevOperation.valueOf(operation));
	}

	public void setFTPUser(String user, SWType swType) {
		getSwNonML(swType).setFTPUser(user);
	}

	public void setFTPPassword(String pwd, SWType swType) {
		getSwNonML(swType).setFTPPassword(pwd);
	}

	public void setHostPath(String fileName, SWType swType) {
		getSwNonML(swType).setHostPath(fileName);
	}

	public void setProtocol(String protocol, SWType swType) {
		getSwNonML(swType).setProtocol(protocol);
	}

	public void setSrcHost(IPAddress host, SWType swType) {
		getSwNonML(swType).setSrcHost(host);
	}

	public void setSrcHost(String sourceHost, SWType swType) {
		getSwNonML(swType).setSrcHost(IPAddress.valueOfIPv6(sourceHost));
	}

	/**
	 * Like the setters above, this goes through getSwNonML, so a MAV call reaches the MAVPC or
	 * MAVUX entity when one exists.
	 */
	public void updateAgent(SWType swType) {
		getSwNonML(swType).updateAgent();
	}

	protected MetaLightCommand getRefreshCommand() {
		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.COPY, CommandModifier.SW);
		return cmd;
	}

	protected MetaLightCommand getUpdateCommand() {
		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.COPY, CommandModifier.SW);
		return cmd;
	}

	public void applySW() {

	}

	public void cancelSW() {

	}

	/**
	 * The finally block clears properties and re-stores the same instance even when delete throws;
	 * the exception still propagates to the caller.
	 */
	public void deleteSW(SWType swType) {
		SWNonML swnonMl = mapEntities.get(swType);
		if (swnonMl != null) {
			try {
				swnonMl.delete(swType);
			} finally {
				swnonMl.clearProperties(this);
				mapEntities.put(swType, swnonMl);
			}
		}

	}

	/**
	 * On the event thread the call is re-queued and returns at once, so the caller gets neither
	 * result nor exception. A null aid sends the command without an AID.
	 */
	public void initSwCPE(CAid aid) {
		if (SwingUtilities.isEventDispatchThread()) {
			getMetaLightNE().getMetaLightPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
				@Override
				public void run() {
					initSwCPE(aid);
				}
			});
			return;
		}

		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.INIT, CommandModifier.SW, CommandModifier.CPE);
		if (aid != null) {
			cmd.setAidWithoutChangeModifier(aid);
		}
		getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());

	}

	/**
	 * Sends one INIT command per AID and keeps going after a failure, collecting error details
	 * into tl1MultiErr.
	 */
	public void initSwCPE(CAid[] aids) {
		if (SwingUtilities.isEventDispatchThread()) {
			metaLightNE.getMetaLightPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
				@Override
				public void run() {
					initSwCPE(aids);
				}
			});
			return;
		}

		TL1MultiErrorsException tl1MultiErr = null;
		TL1ErrorException tl1Err = null;

		for (CAid cAid : aids) {
			try {
				MetaLightCommand cmd = new MetaLightCommand(CommandVerb.INIT, CommandModifier.SW, CommandModifier.CPE);
				if (cAid != null) {
					cmd.setAidWithoutChangeModifier(cAid);
				}
				getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
			} catch (Exception e) {
				if (e instanceof TL1ErrorException) {
					tl1Err = (TL1ErrorException) e;
					if (aids.length == 1) {
						try {
							throw e;
						} catch (Exception e1) {
							e1.printStackTrace();
						}
					}
				}
				if (tl1MultiErr == null) {
					tl1MultiErr = new TL1MultiErrorsException(5);
				}
				// Each collected command string is split on ':' and fields 1 and 2 are stored as
				// CPE and AID; for example "a:b:c" yields CPE "b" and AID "c".
				if (e instanceof TL1MultiErrorsException) {
					TL1MultiErrorsException tl1MErr = (TL1MultiErrorsException) e;
					tl1MultiErr.getArrayCommand().addAll(tl1MErr.getArrayCommand());
					tl1MultiErr.getArraySourceInterface().addAll(tl1MErr.getArraySourceInterface());
					tl1MultiErr.getArrayTl1Msg().addAll(tl1MErr.getArrayTl1Msg());
					List<String> arrayCommand = tl1MErr.getArrayCommand();
					Iterator<String> iterator = arrayCommand.iterator();
					while (iterator.hasNext()) {
						String stringCommand = iterator.next();
						String st[] = stringCommand.split(":");
						tl1MultiErr.getArrayCPEs().add(st[1]);
						tl1MultiErr.getArrayAid().add(st[2]);
					}
				} else {
					tl1MultiErr.getArrayCommand().add(tl1Err.getCommand());
					tl1MultiErr.getArraySourceInterface().add(tl1Err.getSourceInterface());
					tl1MultiErr.getArrayTl1Msg().add(tl1Err.getTL1Error());
					// The length check skips commands with fewer than three ':' fields, which
					// would otherwise index past the array.
					String st[] = tl1Err.getCommand().split(":");
					if (st.length >= 3) {
						tl1MultiErr.getArrayCPEs().add(st[1]);
						tl1MultiErr.getArrayAid().add(st[2]);
					}

				}

			}
		}
	}

	/**
	 * Builds the CPE file list from RTRV-SW-AVAILCPE, mapping each part number to a model through
	 * the manager; unknown part numbers leave the model unset. An empty response clears the list,
	 * and both outcomes end with entityChanged and manageEvents.
	 */
	public void refreshSwCPE() {
		if (SwingUtilities.isEventDispatchThread()) {
			metaLightNE.getMetaLightPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
				@Override
				public void run() {
					refreshSwCPE();
				}
			});
			return;
		}

		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.SW, CommandModifier.AVAILCPE);
		try {

			TL1Response resp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());

			Map<String, MLModelToPN> pnToModelMap = MLModelToPNManager.getInstance().getMapPnToModel();

			if (resp.getLines().length > 0) {
				cpeSwInfoList = new ArrayList<>();
				// The loop visits indices length-1 down to 0, e.g. 2, 1, 0 for three lines, so the
				// list ends up in reverse response order.
				for (int i = resp.getLines().length; i-- > 0;) {
					CLine line = resp.getLines()[i];

					CPESWInfo cpeSwInfo = new CPESWInfo(getMetaLightNE());
					cpeSwInfo.setCpeFileName((String) line.getPropertyValue(SWUpgradeProperty.CPE_FILENAME));
					cpeSwInfo.setSwRelease((String) line.getPropertyValue(SWUpgradeProperty.CPE_SW));

					String partNumber = (String) line.getPropertyValue(SWUpgradeProperty.CPE_PARTNUMBER);

					MLModelToPN pnToModel = pnToModelMap.get(partNumber);
					if (pnToModel != null) {
						cpeSwInfo.setCpeMlModel(pnToModel.getModelType());
					}

					cpeSwInfo.setCpePartNumber(partNumber);

					cpeSwInfoList.add(cpeSwInfo);
				}
			} else {
				entityChanged = true;
				cpeSwInfoList.clear();

			}
			entityChanged = true;
			manageEvents();
		} catch (Exception exc) {
			exc.printStackTrace();
		}
	}

	/**
	 * Only properties present in props are added to the ED command; for example, props holding
	 * just the user name send only that field. After the edit, both CPE retrievals run to reload
	 * the stored values.
	 */
	public void editSysCPE(Properties props) {

		if (SwingUtilities.isEventDispatchThread()) {
			metaLightNE.getMetaLightPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
				@Override
				public void run() {
					editSysCPE(props);
				}
			});
			return;
		}
		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.ED, CommandModifier.SYS, CommandModifier.CPESW);

		BoolYN autoSwState = (BoolYN) props.get(SWUpgradeProperty.SYS_CPE_ENABLEAUTOSW);
		String user = (String) props.get(SWUpgradeProperty.SYS_CPE_USER);
		String pwd = (String) props.get(SWUpgradeProperty.SYS_CPE_PWD);

		if (autoSwState != null) {
			cmd.setProperty(SWUpgradeProperty.SYS_CPE_ENABLEAUTOSW, autoSwState);
		}
		if (user != null) {
			cmd.setProperty(SWUpgradeProperty.SYS_CPE_USER, user);
		}
		if (pwd != null) {
			cmd.setProperty(SWUpgradeProperty.SYS_CPE_PWD, pwd);
		}

		// This call sits outside any try, so if it throws, the two refreshes below are skipped.
		getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());

		refreshSysCPE();
		refreshSwCPE();

	}

	public void refreshSysCPE() {
		if (SwingUtilities.isEventDispatchThread()) {
			metaLightNE.getMetaLightPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
				@Override
				public void run() {
					refreshSysCPE();
				}
			});
			return;
		}

		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.SYS, CommandModifier.CPESW);
		try {
			TL1Response resp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());

			if (resp.getLines().length > 0) {
				for (int i = resp.getLines().length; i-- > 0;) {
					CLine line = resp.getLines()[i];

					autoSwState = (BoolYN) line.getPropertyValue(SWUpgradeProperty.SYS_CPE_ENABLEAUTOSW);
					cpeSwStatus = (UpgState) line.getPropertyValue(SWUpgradeProperty.SYS_CPE_STATUS);
					cpeUserName = (String) line.getPropertyValue(SWUpgradeProperty.SYS_CPE_USER);
					cpePassword = (String) line.getPropertyValue(SWUpgradeProperty.SYS_CPE_PWD);

				}
			} else {
				entityChanged = true;
				autoSwState = BoolYN.NO;
				cpeSwStatus = null;
				cpeUserName = "";
				cpePassword = "";

			}
			entityChanged = true;
			manageEvents();

		} catch (Exception exc) {
			exc.printStackTrace();
		}
	}

	/**
	 * Any agent change triggers a full refresh rather than a targeted update.
	 */
	@Override
	public void agentChanged(AgentChangeEvent agentE) {
		refresh();
	}

	/**
	 * Destroys each entity, empties the map, then deregisters from the autonomous dispatcher only
	 * when every link in the chain is non-null.
	 */
	@Override
	public void destroy() {
		for (SWType key : mapEntities.keySet()) {
			SWNonML swNon = mapEntities.get(key);
			if (swNon != null) {
				swNon.destroy();
			}
		}
		mapEntities.clear();

		if (getMetaLightNE() != null && getMetaLightNE().getInterface() != null
				&& getMetaLightNE().getInterface().getAutonomousDispatcher() != null) {
			getMetaLightNE().getInterface().getAutonomousDispatcher().deleteClient(this);
		}

		super.destroy();
	}

	/**
	 * Unknown types count as not failed; the neighbouring queries likewise default to not in
	 * progress, completed, not deleted and 0 percent.
	 */
	public boolean isFailed(SWType swType) {
		SWNonML swNonMl = mapEntities.get(swType);
		if (swNonMl != null)
			return swNonMl.isFailed();
		return false;
	}

	public boolean isInProgress(SWType swType) {
		SWNonML swNonMl = mapEntities.get(swType);
		if (swNonMl != null)
			return swNonMl.isInProgress();
		return false;
	}

	/**
	 * Unlike the other queries, an unknown type reports true here.
	 */
	public boolean isCompleted(SWType swType) {
		SWNonML swNonMl = mapEntities.get(swType);
		if (swNonMl != null)
			return swNonMl.isCompleted();
		return true;
	}

	public boolean isDelete(SWType swType) {
		SWNonML swNonMl = mapEntities.get(swType);
		if (swNonMl != null)
			return swNonMl.isDelete();
		return false;
	}

	public Integer percentDone(SWType swType) {
		SWNonML swNonMl = mapEntities.get(swType);
		if (swNonMl != null)
			return swNonMl.percentDone();
		return 0;
	}

	/**
	 * refresh already ends with the same feature checks, so each of these refreshes is requested
	 * twice per call.
	 */
	@Override
	public boolean refreshAllCommands() {
		refresh();
		if (getMetaLightNE().getProductSupport().isSupported(SupportItem.REPEATERS_SW_DOWNLOAD))
			refreshAval();

		if (getMetaLightNE().getProductSupport().isSupported(SupportItem.SW_ML_FORCPE)) {
			refreshSysCPE();
			refreshSwCPE();
		}

		return true;
	};

	@Override
	public boolean isHasFewCommands() {
		return true;
	}

	/**
	 * On the event thread the call is re-queued only when the element, pair and network element
	 * are all present; otherwise it returns having done nothing.
	 */
	@Override
	public void refresh() {
		if (SwingUtilities.isEventDispatchThread()) {
			if (metaLightNE != null && metaLightNE.getMetaLightPair() != null
					&& metaLightNE.getMetaLightPair().getNetworkElement() != null)
				metaLightNE.getMetaLightPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
					@Override
					public void run() {
						refresh();
					}
				});
			return;
		}

		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.COPY, CommandModifier.SW);
		try {
			TL1Response resp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());

			// The map is cleared only after the retrieval succeeds, so a failed command leaves the
			// previous entities in place.
			mapEntities.clear();

			for (int i = resp.getLines().length; i-- > 0;) {

				SWType swType = (SWType) resp.getLines()[i].getPropertyValue(SWUpgradeProperty.SWTYPE_SWTYPE);
				// Lines without a SWTYPE value are skipped. The availability and CPE refreshes
				// below still run even if the retrieval above failed.
				if (swType != null) {
					SWNonML swNonMl = new SWNonML(getMetaLightNE(), swType);
					resp.getLines()[i].applyProperties(swNonMl, swNonMl.getProperties());
					mapEntities.put(swType, swNonMl);
				}

			}

			entityChanged = true;
		} catch (Exception exc) {
			exc.printStackTrace();
		}

		if (getMetaLightNE().getProductSupport().isSupported(SupportItem.REPEATERS_SW_DOWNLOAD))
			refreshAval();

		if (getMetaLightNE().getProductSupport().isSupported(SupportItem.SW_ML_FORCPE)) {
			refreshSysCPE();
			refreshSwCPE();
		}

	}

	/**
	 * Reads available software with RTRV-SW-AVAL on the worker thread, then applies the lines on
	 * the event thread through invokeAndWait, which blocks the worker until they are applied.
	 */
	public void refreshAval() {
		if (SwingUtilities.isEventDispatchThread()) {
			getMetaLightNE().getMetaLightPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
				@Override
				public void run() {
					refreshAval();
				}
			});
			return;
		}

		SWNonML swMav = mapEntities.get(SWType.MAV);
		SWNonML swMavPc = mapEntities.get(SWType.MAVPC);
		SWNonML swMavUnix = mapEntities.get(SWType.MAVUX);

		// Skip while a MAV download is still running
		if (swMav != null && swMav.getStatus() == ProgStatus.IN_PROGRESS)
			return;
		if (swMavPc != null && swMavPc.getStatus() == ProgStatus.IN_PROGRESS)
			return;
		if (swMavUnix != null && swMavUnix.getStatus() == ProgStatus.IN_PROGRESS)
			return;

		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.SW, CommandModifier.AVAL);

		final TL1Response resp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
		try {
			SwingUtilities.invokeAndWait(new Runnable() {

				@Override
				public void run() {

					if (resp.getLines().length > 0) {
						for (int i = resp.getLines().length; i-- > 0;) {
							CLine line = resp.getLines()[i];

							SWType swTypeAval = (SWType) line.getPropertyValue(SWUpgradeProperty.SWTYPE_AVAL_SWTYPE);

							SWNonML swNonMl = mapEntities.get(swTypeAval);
							if (swNonMl == null)
								swNonMl = new SWNonML(getMetaLightNE(), swTypeAval);

							// Merges availability properties into the existing entity or a new
							// one; entityChanged is set only when applyProperties reports a
							// change.
							if (line.applyProperties(swNonMl, SWNonML.getProp_avl()))
								entityChanged = true;

							mapEntities.put(swTypeAval, swNonMl);

						}
					} else {
						entityChanged = true;
						// An empty response clears the availability properties on every stored
						// entity but keeps the entities themselves.
						for (SWType key : mapEntities.keySet()) {
							SWNonML swNon = mapEntities.get(key);
							if (swNon != null) {
								swNon.clearPropertiesAval();
							}
						}
					}
					manageEvents();
				}
			});
		} catch (Exception exc) {
			exc.printStackTrace();
		}

	}

	/**
	 * Unlike the setters, this does not create an entity; it does nothing for a type not already
	 * in the map.
	 */
	public void downloadHttp(String fileName, SWType swType) {
		SWNonML swNonMl = mapEntities.get(swType);
		if (swNonMl != null)
			swNonMl.downloadHttp(fileName, swType);

	}

	public void uploadHttp(String fileName, SWType swType) {
		SWNonML swNonMl = mapEntities.get(swType);
		if (swNonMl != null)
			swNonMl.uploadHttp(fileName, swType);

	}

	/**
	 * Returns the file name of the first entry whose part number matches, or "" when no entry
	 * matches.
	 */
	public String getAutoSwFile(String partNumber) {
		for (CPESWInfo cpeSwInfo : cpeSwInfoList) {
			if (cpeSwInfo.getCpePartNumber().equals(partNumber))
				return cpeSwInfo.getCpeFileName();
		}
		return "";

	}

	public void commitSW() {

	}

	public boolean isCompleted() {
		return false;
	}

	@Override
	public boolean isFailed() {
		return false;
	}

	public boolean isInProgress() {
		return false;
	}

	public Integer percentDone() {
		return null;
	}

	void associatePropertyToField(Map<Property, String> map, Property prop, String fieldName, boolean flag)
			throws NoSuchFieldException {
		map.put(prop, fieldName);

	}

	/**
	 * Accepts only COPY_SW reports whose SID equals this element's TID.
	 */
	@Override
	public boolean accept(TL1Autonomous message) {
		if (message.getSid().equals(getMetaLightNE().getTID()) && message.getReport() == AutonomousReport.COPY_SW)
			return true;
		return false;
	}

	/**
	 * Stores the reported status and progress on the type's entity, creating one if needed.
	 * Exceptions are printed together with the message text.
	 */
	@Override
	public void notifyNewAutonomous(TL1Autonomous msg) {
		if (msg.getReport() == AutonomousReport.COPY_SW) {
			try {
				SWType swTypeReport = (SWType) msg.getLine().getPropertyValue(SWUpgradeProperty.SWTYPE_SWTYPE);

				SWNonML swNonMl = mapEntities.get(swTypeReport);
				if (swNonMl == null)
					swNonMl = new SWNonML((MetaLightNE) ne, swTypeReport);

				ProgStatus status = (ProgStatus) msg.getLine().getPropertyValue(SWUpgradeProperty.SWTYPE_COPYSTAT);
				String progress = (String) msg.getLine().getPropertyValue(SWUpgradeProperty.REPT_PROG);

				swNonMl.setStatus(status);
				swNonMl.setProgress(progress);

				mapEntities.put(swTypeReport, swNonMl);

				// Any status other than IN_PROGRESS triggers refresh and refreshAval; because
				// refresh rebuilds the map, the entity just stored may be replaced by one built
				// from the retrieval.
				if (status != ProgStatus.IN_PROGRESS) {
					refresh();
					refreshAval();

				}

				// Reports for MLCPE also reload the CPE file list.
				if (SWType.MLCPE.equals(swTypeReport)) {
					refreshSwCPE();
				}

				entityChanged = true;
				manageEvents();

			} catch (Exception e) {
				e.printStackTrace();
				System.out.println("CopySWProgress.notifyNewAutonomous() " + msg.toString());
			}
		}
	}
}
