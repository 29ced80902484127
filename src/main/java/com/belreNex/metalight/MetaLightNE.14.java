package com.belreNex.metalight;
import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Command;
import com.dalmetro.metalight.AlarmsContainer;
import com.dalmetro.metalight.ICard;
import com.dalmetro.metalight.IDetectedCPE;
import com.dalmetro.metalight.IMLP;
import com.dalmetro.mlenum.AIDType;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.StringEnumeration;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.tl1.TL1MultiErrorsException;
import com.dalmetro.util.ParseUtil;
import com.dalmetro.utils.groupOperations.IMetaLightNE;
import com.dalmetro.utils.tl1.TL1ActivityListener;
import com.dalmetro.version.SupportItem;
import com.belreNex.formatter.properties.SecurityProperty;
import com.belreNex.formatter.properties100e.DSx1Property;
import com.belreNex.metalight.logic.MLPStatus;
import com.belreNex.metalight.logic.SWStatus;
import com.belreNex.mlenum.CardType;
import com.belreNex.mlenum.EQPTAid;
import com.belreNex.mlenum.HSLSecondaryState;
import com.belreNex.mlenum.MLPSecondaryState;
import com.belreNex.mlenum.PrimaryState;
import com.belreNex.mlenum.Qual;
import com.belreNex.mlenum.UpgState;
import com.belreNex.version.ProductSupport;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.StringTokenizer;

import javax.swing.SwingUtilities;

public abstract class MetaLightNE
		implements AlarmsContainer, TL1ActivityListener, IMetaLightNE {

	private Integer mlpDensity;

	/**
	 * Sends canc-user to the CPE's HSL AID only over a network connection, when an HSL peer list
	 * exists and the CPE has an IP. Returns false only when an exception was caught; skipping the
	 * command still returns true.
	 */
	public boolean logoutUserHslPeer(final IDetectedCPE detectedCpe) {
		try {
			if (!getPair().isSerialConnection()) {
				getPair().getNetworkElement().getCommonConnectionParameters().getAtt_user();
				getPair().getNetworkElement().getCommonConnectionParameters().getAtt_pass();
				if (getHSLPeerList() != null && !detectedCpe.isIpEmpty()) {
					final String cmd = "canc-user:" + detectedCpe.getHslAid().toString();
					getInterface().executeCommand(cmd, 0);
				}
			}
			return true;
		} catch (final Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Sends the command to every detected CPE through its HSL peer, one at a time, and keeps going
	 * after failures. TL1 errors are collected into one TL1MultiErrorsException that is returned
	 * rather than thrown; other exceptions are only printed. Returns null when there are no CPEs
	 * or no TL1 error occurred.
	 */
	public RuntimeException updateAgentHSLPeer(final MetaLightCommand command) {
		TL1MultiErrorsException tl1MultiErr = null;
		TL1ErrorException tl1Err = null;
		if (getDetectedCPEsList() != null && getDetectedCPEsList().getDetectedCPEs() != null
				&& getDetectedCPEsList().getDetectedCPEs().length > 0) {

			// With saved DSX1 port states, only CPEs that are keys of that map are visited;
			// without them, every detected CPE gets the SYS-filtered command.
			if (mapCpeDsx1PortsStates != null) {
				final Iterator iter = mapCpeDsx1PortsStates.keySet().iterator();
				while (iter.hasNext()) {
					final IDetectedCPE detectedCpe = (IDetectedCPE) iter.next();
					actUserHslPeer(detectedCpe);
					try {
						/*
						 * For DSX1 commands, ENT is sent only where the CPE port is disabled and
						 * DLT only where it is enabled; ENT and ED drop properties the CPE does
						 * not support.
						 */
						if (command.getAIDType() != null
								&& command.getAIDType().toString().equals(AIDType.DSX1.toString())) {
							final Boolean portEnable = mapCpeDsx1PortsStates.get(detectedCpe);
							if (command.getCommandVerb().toString().equals(CommandVerb.ENT.toString())) {
								// portEnable comes from the saved map; a CPE mapped to null throws
								// NullPointerException here, which the generic catch below prints
								// and skips.
								if (Boolean.valueOf(portEnable.equals(Boolean.FALSE))) {
									final MetaLightCommand tempCommand = removeCommandProperty(command, detectedCpe);
									final TL1Command tl1Command = tempCommand.createTL1Command();
									tl1Command.setTid(detectedCpe.getHslAid().toString());
									getInterface().executeCommand(tl1Command);
								}
							} else if (command.getCommandVerb().toString().equals(CommandVerb.DLT.toString())) {
								if (portEnable.equals(Boolean.TRUE)) {
									final TL1Command tl1Command = command.createTL1Command();
									tl1Command.setTid(detectedCpe.getHslAid().toString());
									getInterface().executeCommand(tl1Command);
								}
							} else if (command.getCommandVerb().toString().equals(CommandVerb.ED.toString())) {
								final MetaLightCommand tempCommand = removeCommandProperty(command, detectedCpe);
								final TL1Command tl1Command = tempCommand.createTL1Command();
								tl1Command.setTid(detectedCpe.getHslAid().toString());
								getInterface().executeCommand(tl1Command);
							} else {
								final TL1Command tl1Command = command.createTL1Command();
								tl1Command.setTid(detectedCpe.getHslAid().toString());
								getInterface().executeCommand(tl1Command);
							}
						} else {
							final TL1Command tl1Command = command.createTL1Command();
							tl1Command.setTid(detectedCpe.getHslAid().toString());
							getInterface().executeCommand(tl1Command);
						}
						// Logout runs only after a successful send; a TL1 error skips it, unlike
						// the branch without saved port states, which logs out after every CPE.
						logoutUserHslPeer(detectedCpe);
					} catch (final TL1ErrorException e) {
						tl1Err = e;
						e.printStackTrace();
						if (tl1MultiErr == null) {
							tl1MultiErr = new TL1MultiErrorsException();
						}
						tl1MultiErr.getArrayCommand().add(tl1Err.getCommand());
						tl1MultiErr.getArraySourceInterface().add(tl1Err.getSourceInterface());
						tl1MultiErr.getArrayTl1Msg().add(tl1Err.getTL1Error());
						// The failed command is split on ':' and fields 1 and 2 are recorded as
						// the CPE and AID; a command with fewer than three fields throws
						// ArrayIndexOutOfBoundsException from inside this catch.
						final String[] st = tl1Err.getCommand().split(":");
						tl1MultiErr.getArrayCPEs().add(st[1]);
						tl1MultiErr.getArrayAid().add(st[2]);
					} catch (final Exception e) {
						e.printStackTrace();
					}
				}
			} else {
				// This command is always replaced inside the loop before it is sent.
				TL1Command tl1Command = command.createTL1Command();
				final int cpeLength = getDetectedCPEsList().getDetectedCPEs().length;
				for (int i = 0; i < cpeLength; i++) {
					final IDetectedCPE detectedCpe = getDetectedCPEsList().getDetectedCPEs()[i];
					actUserHslPeer(detectedCpe);
					try {
						final MetaLightCommand tempCommand = removeSysCommandProperty(command, detectedCpe);
						tl1Command = tempCommand.createTL1Command();
						tl1Command.setTid(detectedCpe.getHslAid().toString());
						getInterface().executeCommand(tl1Command);
					} catch (final TL1ErrorException e) {
						tl1Err = e;
						e.printStackTrace();
						if (tl1MultiErr == null) {
							tl1MultiErr = new TL1MultiErrorsException();
						}
						tl1MultiErr.getArrayCommand().add(tl1Err.getCommand());
						tl1MultiErr.getArraySourceInterface().add(tl1Err.getSourceInterface());
						tl1MultiErr.getArrayTl1Msg().add(tl1Err.getTL1Error());
						final String[] st = tl1Err.getCommand().split(":");
						tl1MultiErr.getArrayCPEs().add(st[1]);
						tl1MultiErr.getArrayAid().add(st[2]);
					} catch (final Exception e) {
						e.printStackTrace();
					}
					logoutUserHslPeer(detectedCpe);
				}
			}
			// The HSL peer flag is cleared only when at least one CPE was present.
			setIsHSLPeer(false);
			if (tl1MultiErr != null) {
				return tl1MultiErr;
			}
		}
		return null;
	}

	/**
	 * The command is changed in place and returned; tempCmd is the same object, so removed
	 * properties stay removed for every later CPE in the same loop.
	 */
	public MetaLightCommand removeCommandProperty(final MetaLightCommand cmd, final IDetectedCPE detectedCpe) {
		MetaLightCommand tempCmd = cmd;
		if (cmd.getAIDType().toString().equals(AIDType.DSX1.toString())) {
			if (!detectedCpe.isSupported(SupportItem.PWE)) {
				tempCmd.removeProperty(DSx1Property.PWEPEERIP);
				tempCmd.removeProperty(DSx1Property.PWECID);
				tempCmd.removeProperty(DSx1Property.PWEPEERMAC);
				tempCmd.removeProperty(DSx1Property.PWEPEERMAC);
			}
			if (!detectedCpe.isSupported(SupportItem.SSM)) {
				tempCmd.removeProperty(DSx1Property.SSMQL);
			}
		}
		return tempCmd;
	}

	/**
	 * Same in-place rule as removeCommandProperty, but only for SYS commands; a null command
	 * returns null and a missing modifier leaves the command unchanged.
	 */
	public MetaLightCommand removeSysCommandProperty(final MetaLightCommand cmd,
			final IDetectedCPE detectedCpe) {
		MetaLightCommand tempCmd = cmd;
		if (cmd != null) {
			if (cmd.getModifier() != null) {
				if (CommandModifier.SYS.toString().equals(cmd.getModifier().toString())) {
					if (!detectedCpe.isSupported(SupportItem.PWE)) {
						tempCmd.removeProperty(com.belreNex.formatter.properties100e.SystemProperty.PWEPROTOCOL);
						tempCmd.removeProperty(com.belreNex.formatter.properties100e.SystemProperty.PWERETIMING);
						tempCmd.removeProperty(com.belreNex.formatter.properties100e.SystemProperty.PWEOWNIP);
						tempCmd.removeProperty(com.belreNex.formatter.properties100e.SystemProperty.PWECOS);
						tempCmd.removeProperty(com.belreNex.formatter.properties100e.SystemProperty.PWETOS);
						tempCmd.removeProperty(com.belreNex.formatter.properties100e.SystemProperty.PWEUDPSA);
					}
					if (!detectedCpe.isSupported(SupportItem.SSM)) {
						tempCmd.removeProperty(com.belreNex.formatter.properties100e.SystemProperty.SSM);
					}
				}
			}
		}
		return tempCmd;
	}

	public void saveCpesListDsx1PortStates(final Map<IDetectedCPE, Boolean> cpeDsx1PortstateList) {
		mapCpeDsx1PortsStates = cpeDsx1PortstateList;
	}

	public int getMinEthPortForClockCount() {
		return 3;
	}

	@Override
	public MLPStatus getMLPOperationalStatus(final IMLP mlp) {
		if (mlp.isEnabled()) {
			final String sst = mlp.getSST();
			if (sst == null) {
				return null;
			}
			final StringTokenizer t = new StringTokenizer(sst, "&", false);
			final String[] tokens = new String[t.countTokens()];
			for (int i = 0; i < tokens.length; i++) {
				tokens[i] = t.nextToken();
			}

			// The cast to MLP means any other IMLP implementation throws ClassCastException here.
			if (((MLP) mlp).getPrimaryState() == PrimaryState.OOS_MT) {
				if (mlp.getMetaLightNE().getIProductSupport().isSupported(SupportItem.MAINT_WARNING)) {
					return MLPStatus.DEACT;
				}
				return MLPStatus.MAINT;
			} else if (ParseUtil.findString(MLPSecondaryState.SYNC.toString(),
					tokens, true) != -1) {
				return MLPStatus.SYNC;
			} else if (ParseUtil.findString(MLPSecondaryState.SGEO.toString(),
					tokens, true) != -1) {
				return MLPStatus.UNKNOWN;
			} else if (ParseUtil.findString(MLPSecondaryState.IDLE.toString(),
					tokens, true) != -1) {
				return MLPStatus.IDLE;
			} else if (mlp.getQual() != Qual.FLTEXCT && mlp.getQual() != Qual.FLTLOWRATE
					&& mlp.getQual() != Qual.FLTNOSYNC
					&& (mlp.getQual() != Qual.NONE || mlp.getMetaLightNE().getIHSL(mlp.getHSLAid() == null ? 1 : mlp.getHSLAid().getIndexes()[0]).getSST()
							.indexOf(HSLSecondaryState.FIXRATE.toString()) != -1 ||
							mlp.getMetaLightNE().getIHSL(mlp.getHSLAid() == null ? 1 : mlp.getHSLAid().getIndexes()[0]).getSST()
									.indexOf(HSLSecondaryState.DIAG.toString()) != -1 ||
							mlp.getMetaLightNE().getIHSL(mlp.getHSLAid() == null ? 1 : mlp.getHSLAid().getIndexes()[0]).getSST()
									.indexOf(HSLSecondaryState.CALIBPEND.toString()) != -1)) {
				return MLPStatus.TRYSYNC;
			} else {
				return MLPStatus.NOSYNC;
			}
		} else {
			return MLPStatus.NOSYNC;
		}
	}

	@Override
	public StringEnumeration getSWStatus() {
		SWStatus ret = null;
		if (copyRev.getIMetaLightNE().getIProductSupport().isSupported(SupportItem.SW_DOWNLOAD_SIMPLE)) {
			if (copyRev.isFailed()) {
				ret = SWStatus.LOAD_FAILED;
			} else if (copyRev.isInProgress()) {
				ret = SWStatus.LOADING;
			} else if (copyRev.isCompleted()) {
				ret = SWStatus.LOADED;
			}
		} else {
			final UpgState state = copyRev.getUpgradeState();
			if (state == UpgState.LOADING) {
				ret = SWStatus.LOADING;
			} else if (state == UpgState.LOADED) {
				ret = SWStatus.LOADED;
			} else if (state == UpgState.LOAD_FAILED) {
				ret = SWStatus.LOAD_FAILED;
			} else if (state == UpgState.CANC_LOAD) {
				ret = SWStatus.CANC_LOAD;
			} else if (state == UpgState.INVOKING) {
				ret = SWStatus.INVOKING;
			} else if (state == UpgState.INVOKED) {
				ret = SWStatus.INVOKED;
			} else if (state == UpgState.INVOKE_FAILED) {
				ret = SWStatus.INVOKE_FAILED;
			} else if (state == UpgState.CANC_INVOKE) {
				ret = SWStatus.CANC_INVOKE;
			} else if (state == UpgState.COMMITING) {
				ret = SWStatus.COMMITING;
			} else if (state == UpgState.COMMITED) {
				ret = SWStatus.COMMITED;
			}
		}
		return ret;
	}

	@Override
	public boolean isSupportCFM() {
		return isSupported(SupportItem.CFM);
	}

	public CardType getSduType() {
		return sduType;
	}

	/**
	 * Only the first MLU with inventory data decides the result; later MLUs are never checked.
	 */
	public boolean isMLU32EF() {
		final int firstMLU = getFirstIndexOfMLU();
		final int mluCount = getMLUsCount();
		for (int i = firstMLU; i <= mluCount; i++) {
			final ICard mlu = getIMLU(i);
			if (mlu.getCTypeInventory() != null) {
				return CardType.MLU_32EF.toString().equals(mlu.getCTypeInventory().toString());
			}
		}
		return false;
	}

	public boolean isCHS100() {
		CardType chassis = getBPL().getCTypeInventory();
		return chassis.isCHS100(getBPL().getCTypeInventory());
	}

	public boolean isCorrectHWrevision() {
		final int B13 = 13;
		final int B14 = 14;
		final int B15 = 15;
		final String version = getSDU(getSDUIndex()).getHWVersion().trim();
		final CardType sdu = getSDU(getSDUIndex()).getCTypeInventory();
		final StringBuffer buf = new StringBuffer();
		final ArrayList<Character> charVersion = new ArrayList<Character>();
		for (int i = 0; i < version.length(); i++) {
			if (Character.isDigit(version.charAt(i))) {
				buf.append(version.charAt(i));
			} else {
				charVersion.add(Character.valueOf(version.charAt(i)));
			}
		}
		// Strips every non-digit and parses the rest, so "B13" gives 13; a version with no digits
		// makes the parse throw NumberFormatException.
		int v = new Integer(buf.toString());
		// Only the first letter counts: C adds 100, D adds 200, E adds 300, so "C05" gives 105 and
		// passes all three thresholds below; other letters add nothing.
		if (charVersion.size() > 0) {
			if (charVersion.get(0).charValue() == 'C' || charVersion.get(0).charValue() == 'c') {
				v = v + 100;
			} else if (charVersion.get(0).charValue() == 'D' || charVersion.get(0).charValue() == 'd') {
				v = v + 200;
			} else if (charVersion.get(0).charValue() == 'E' || charVersion.get(0).charValue() == 'e') {
				v = v + 300;
			}
		}

		// Each SDU type has its own minimum revision: 13 for SDU_320G, 14 for SDU_340G, 15 for
		// SDU_320; any other type returns false.
		if (v >= B13 && sdu.equals(CardType.SDU_320G)) {
			return true;
		} else if (v >= B14 && sdu.equals(CardType.SDU_340G)) {
			return true;
		} else if (v >= B15 && sdu.equals(CardType.SDU_320)) {
			return true;
		}
		return false;
	}

	public boolean isML130HighRates() {
		return isMLU32EF() && isCHS100() && isCorrectHWrevision()
				&& getProductSupport().isTl1VerSupport_6_8_0andUp();
	}

	/**
	 * SynchE ports exist only on 650S models with SSM support, or on any 750; the AID match
	 * ignores case.
	 */
	public boolean isPortSynchE(final String aid) {
		if ((isSupported(SupportItem.SSM) && getProductSupport().isModel650S())
				|| getProductSupport().isModel750()) {
			for (int i = 0; i < synchEPorts.length; i++) {
				if (aid.equalsIgnoreCase(synchEPorts[i])) {
					return true;
				}
			}
		}
		return false;
	}

	/*
	 * Refreshes the detected CPE list every 50 seconds, up to five times,
	 * while running.
	 */
	private class UpdateCommPeer {

		private Thread updateCommPeer = null;
		private boolean isRunning = false;

		public UpdateCommPeer() {
			updateCommPeer = new Thread() {

				@Override
				public void run() {
					for (int i = 0; i < 5 && UpdateCommPeer.this.isRunning; i++) {
						try {
							Thread.sleep(50 * 1000);
						} catch (final InterruptedException ex) {
						}
						getIDetectedCPEsList().refresh();
					}
				}
			};
		}

		public void startCommPeer() {
			if (updateCommPeer != null) {
				setIsRunning(true);
				updateCommPeer.start();
			}
		}

		public void setIsRunning(final boolean isRun) {
			isRunning = isRun;
		}

		public boolean isAlive() {
			if (updateCommPeer != null) {
				return updateCommPeer.isAlive();
			}
			return false;
		}
	}

	private String[] synchEPorts = { "ETH-3", "ETH-4", "ETH-5", "ETH-6", "HSL-1" };
	private SystemParams systemParams;
	private ProductSupport productSupport;
	private Map<IDetectedCPE, Boolean> mapCpeDsx1PortsStates;
	private RDssSMode rdssMode;
	private CopyRevProgress copyRev;
	private CardType sduType;
	private Integer ethDensity;
	private Integer sfpDensity;
	private Integer sduDensity;
	private Integer actlMluDensity;

	public RDssSMode getRDssMode() {
		return rdssMode;
	}

	/**
	 * @return the ethDensity
	 */
	public Integer getEthDensity() {
		if (ethDensity != null) {
			return ethDensity;
		}
		if ((systemParams != null) && (systemParams.getEthDensity() != null)) {
			ethDensity = systemParams.getEthDensity();
			return ethDensity;
		}
		return ethDensity;
	}

	/**
	 * @return the sfpDensity
	 */
	@Override
	public Integer getSfpDensity() {
		if (sfpDensity != null) {
			return sfpDensity;
		}
		if (systemParams != null) {
			sfpDensity = systemParams.getSfpDensity();
			return sfpDensity;
		}
		return sfpDensity;
	}

	/**
	 * @return the sduDensity
	 */
	public Integer getSduDensity() {
		if (sduDensity != null) {
			return sduDensity;
		}
		if (systemParams != null) {
			sduDensity = systemParams.getSduDensity();
			return sduDensity;
		}
		return sduDensity;
	}

	public Integer getMluDensity() {
		if (actlMluDensity != null) {
			return actlMluDensity;
		}
		if (systemParams != null) {
			actlMluDensity = systemParams.getActlMluDensity();
			return actlMluDensity;
		}
		return actlMluDensity;
	}

	public Integer getMlpDensity() {
		if (mlpDensity != null) {
			return mlpDensity;
		}
		if (systemParams != null) {
			mlpDensity = systemParams.getMaxMlpDensity();
			return mlpDensity;
		}
		return mlpDensity;
	}

	@Override
	public boolean isFeatureSupported(final String feature) {
		if (productSupport != null && productSupport.getFeatures() != null) {
			// This is a substring match on the feature text, so a feature name that is part of a
			// longer one also matches.
			return (productSupport.getFeatures().indexOf(feature.toString()) != -1 ? true : false);
		} else {
			return false;
		}
	}

	@Override
	public boolean isML2G() {
		if (getMLxx() != null && getMLxx().getPartNumber() != null) {
			// Any "G" in the part number counts.
			return getMLxx().getPartNumber().contains("G");
		} else {
			return false;
		}
	}

	public String getRetrieveBannerWarning() {
		return getMetaLightPair().retrieveBannerWarning(null);
	}

	public void setWarningBanner(final String banner) {
		// TL1 commands must not block the Swing event thread, so a call from it is handed to the
		// TL1 worker, which calls this method again off the event thread.
		if (SwingUtilities.isEventDispatchThread()) {
			getMetaLightPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {

				@Override
				public void run() {
					setWarningBanner(banner);
				}
			});
		} else {
			final MetaLightCommand cmd = new MetaLightCommand(CommandVerb.SET, CommandModifier.ATTR,
					CommandModifier.SECULOG);
			EQPTAid eqptAid = null;
			// The banner goes to the first supported ML card type in this order; if none is
			// supported it falls back to the active SDU's slot.
			if (isSupported(SupportItem.ML50_CARD) || isSupported(SupportItem.ML58R_CARD)) {
				eqptAid = EQPTAid.ML50();
			} else if (isSupported(SupportItem.ML60_CARD)) {
				eqptAid = EQPTAid.ML60();
			} else if (isSupported(SupportItem.ML70_CARD)) {
				eqptAid = EQPTAid.ML70();
			} else if (isSupported(SupportItem.ML500_CARD)) {
				eqptAid = EQPTAid.ML500();
			} else {
				eqptAid = EQPTAid.SDU(getActiveSDU().getSlotIndex());
			}
			cmd.setProperty(SecurityProperty.EQPT_AID, eqptAid);
			cmd.setProperty(SecurityProperty.WARN_FIRST, banner);
			getInterface().executeCommand(cmd.createTL1Command());
		}
	}
}
