package com.belreNex.metalight;

import com.dalmetro.formatter.TL1Autonomous;
import com.dalmetro.metalight.AlarmsContainer;
import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.IHSL;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.AIDType;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.mlenum.Command;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.utils.groupOperations.IMetaLightNE;
import com.dalmetro.utils.tl1.TL1ActivityListener;
import com.dalmetro.version.SupportItem;
import com.belreNex.formatter.properties.LogProperty;
import com.belreNex.mlenum.Aid;
import com.belreNex.pcgui.detectedSDU.metalight.DetectedSDU;
import java.util.Map;

/**
 * Network element model that routes TL1 database-change (DBCHG) autonomous messages to the member
 * object whose cached state they affect, which then refreshes it.
 */
public abstract class MetaLightNE implements AlarmsContainer, TL1ActivityListener, IMetaLightNE {

	private Session session;
	private SystemDate systemDate;
	private UserDB userDB;
	private L2PrioSet l2PrioSet;
	private SystemParams systemParams;
	private MEFSet mefSet;
	private PortMirroring portMirroring;
	private Radius radius;
	private LLDP lldp;
	// dual sdu
	private DetectedSDU detectedSDU;
	private CESClock cesClock;
	private SysProtectionSwitchSet sysProtectionSwitchSet;
	private EThMapSet ethMapSet;
	private ERPSRingSet erpsRingSet;

	protected Map<Object, IAgentEntity> aidToEntity;

	/**
	 * Dispatches a database change made by an internal user. SET-DAT and ED-SYS go to the date and
	 * system parameters, commands without MEF modifiers refresh AID-addressed entities, and all
	 * other commands go to the MEF set.
	 */
	public void handleInternalUserDBCHG(TL1Autonomous message) {
		Object range;
		CAid[] aids;
		String cmd;

		// The command is upper-cased, and the modifier matches below use indexOf on it, so they
		// are case-sensitive against the modifier strings. A null command property throws here
		// before any dispatch.
		cmd = ((String) message.getLine().getPropertyValue(LogProperty.DBCHG_COMMAND)).toUpperCase();
		if (cmd.equalsIgnoreCase(Command.SET_DAT.toString().toLowerCase())) {
			systemDate.refresh();
			systemParams.refreshOnlyParams();
		} else if (cmd.equalsIgnoreCase(Command.ED_SYS.toString().toLowerCase())) {
			systemParams.refreshOnlyParams();
		} else if (cmd.indexOf(CommandModifier.BWPROFILE.toString()) <= 0 && 
				cmd.indexOf(CommandModifier.EVC.toString()) <= 0 && 
				cmd.indexOf(CommandModifier.SERVICE.toString()) <= 0 && 
				cmd.indexOf(CommandModifier.RULE.toString()) <= 0 && 
				cmd.indexOf(CommandModifier.QOS.toString()) <= 0 && 
				cmd.indexOf(CommandModifier.ARULE.toString()) <= 0 && 
				cmd.indexOf(CommandModifier.ASERVICE.toString()) <= 0) {
			// A result greater than zero requires the modifier after the first character, so a
			// command that starts with ASETUP does not match. The same rule applies to every "> 0"
			// test in both handlers.
			if (cmd.indexOf(CommandModifier.ASETUP.toString()) > 0) {
				refresh();
			} else {
				aids = null;
				try {
					range = (message.getLine().getPropertyValue(LogProperty.DBCHG_AIDS));
					if (range != null) {
						if (range.toString().length() > 0) {
							// The flagged parse is tried first, and the unflagged parse is used
							// only when the flagged one returns null.
							aids = (CAid[]) Aid.aidRangeToArray(range.toString(), true);
							if (aids == null) {
								aids = (CAid[]) Aid.aidRangeToArray(range.toString());
							}
						}
						if (aids != null && aids.length > 0) {
							// For an SFP AID the first two indexes select the module. This needs
							// at least two indexes, otherwise the access throws and the catch
							// below swallows it.
							if (aids[0].getPrefix().toString().equals(CommandModifier.SFP.toString())) {
								getSFP(aids[0].getIndexes()[0], aids[0].getIndexes()[1]).refresh();
							} else {
								refreshEntities(aids);
							}
						}
					}
				} catch (Exception e) {
					// A failure while parsing or refreshing is only printed, so one bad message
					// never stops later DBCHG handling.
					e.printStackTrace();
				}
			}
		} else {
			// MEF related changes
			mefSet.handleDBCHG(message);
		}
	}

	/**
	 * Dispatches a database change reported by a local user session to the
	 * matching element of the network element.
	 *
	 * @param message
	 */
	public void handleLocalUserDBCHG(TL1Autonomous message) {

		CAid[] aids;
		String cmd;
		String range;

		// The AIDs are parsed before the command is examined, so the branches that test aids can
		// rely on them.
		range = (String) message.getLine().getPropertyValue(LogProperty.DBCHG_AIDS);
		cmd = ((String) message.getLine().getPropertyValue(LogProperty.DBCHG_COMMAND)).toUpperCase();

		aids = null;
		if (range != null && range.length() > 0) {
			aids = (CAid[]) Aid.aidRangeToArray(range.toString(), true);
			if (aids == null) {
				aids = (CAid[]) Aid.aidRangeToArray(range.toString());
			}
		}

		if (cmd.indexOf(CommandModifier.SSH.toString()) > 0) {
			// New SSH Settings Changed
			session.refresh();
		} else if (cmd.indexOf(CommandModifier.CAP.toString()) > 0) {
			// in case values of some users took effect
			userDB.refreshUsersProfiles();
		} else if (cmd.indexOf(CommandModifier.ACL.toString()) > 0) {
			// New IP,IPT Settings Changed
			session.refresh();
		} else if (cmd.indexOf("-" + CommandModifier.L3PRIO) > 0) {
			l2PrioSet.handleDBCHG(aids);
		} else if (cmd.indexOf(CommandModifier.ASERVICE.toString()) > 0) {
			mefSet.handleDBCHG(message);
		} else if (cmd.indexOf(CommandModifier.ARULE.toString()) > 0) {
			mefSet.handleDBCHG(message);
		} else if (cmd.toString().toUpperCase()
				.contains(CommandModifier.VLAN.toString().toUpperCase() + "-" + CommandModifier.PWE.toString().toUpperCase())
				|| cmd.toString().toUpperCase().contains(
						CommandModifier.VLAN.toString().toUpperCase() + "-" + CommandModifier.MGMT.toString().toUpperCase())
				|| cmd.toString().toUpperCase().contains(
						CommandModifier.VLAN.toString().toUpperCase() + "-" + CommandModifier.MGMTVLAN.toString().toUpperCase())) {
			if (mefSet.getRuleSet() != null) {
				mefSet.handleDBCHG(message);
			}
		} else if (aids != null && aids.length > 0) {
			// The cast assumes that any ETH command carries Ethernet AIDs, and a non-Ethernet
			// first AID throws ClassCastException. Only the first AID picks the port.
			if (cmd.indexOf("-" + CommandModifier.ETH) >= 0 && ((CEthAid) aids[0]).isPrefixHSL()) {
				getHSLPort(aids[0].getIndexes()[0]).refresh();
			} else if (cmd.indexOf("-" + CommandModifier.ETH) >= 0 && aids[0].getPrefix().toString().equalsIgnoreCase(AIDPrefix.GBE.toString())) {
				getGBEPort(aids[0].getIndexes()[0]).refresh();
			} else if (cmd.indexOf("-" + CommandModifier.ETH) >= 0 && cmd.indexOf(CommandVerb.DLT + "") >= 0) {
				getSTP().refreshStpPort(true, aids[0]);
				getSTP().refreshStpInstances(false);
				getSTP().refreshStpInstancePorts((CEthAid) aids[0]);
			} else if (cmd.indexOf(CommandModifier.PFU.toString()) > 0) {
				getPFU(aids[0].getIndexes()[0]).handleDBCHG(aids);
			} else if (cmd.indexOf("-" + CommandModifier.DSX1) >= 0) {
				getDSx1Port(aids[0].getIndexes()[0], aids[0].getIndexes()[1]).handleDBCHG();
				// The rule set is refreshed only when PWE is supported, because DSx1 changes can
				// alter PWE rules.
				if (isSupported(SupportItem.PWE)) {
					mefSet.getRuleSet().refresh();
				}
			} else if (cmd.indexOf(CommandModifier.HSL.toString()) > 0) {
				refreshConnections(aids);
				// check here if the source is HSL and refresh related mapped mlp connections
				if (!cmd.equals(CommandVerb.DLT.toString() + "-" + CommandModifier.HSL.toString()) && aids[0] != null
						&& aids[0].getPrefix().equals(AIDPrefix.HSL)) {
					for (int i = 0; i < aids.length; i++) {
						IHSL hsl = (HSL) aidToEntity.get(aids[i]);

						if (hsl != null) {
							CAid[] assignMlpAids = hsl.getAssignMlpAids();
							if (assignMlpAids != null && assignMlpAids.length > 0) {
								refreshEntities(assignMlpAids, true);
							}
						}
					}
				}
			} else if (cmd.indexOf(CommandModifier.VLAN.toString()) > 0) {
				refreshConnections(aids);
			}
		} else if (!Command.isBridgeRelatedCommand(cmd)) {
			if (cmd.indexOf(CommandModifier.RADIUS.toString()) > 0) {
				radius.refresh();
			} else if (cmd.indexOf(CommandModifier.MIRROR.toString()) > 0) {
				portMirroring.refresh();
			} else if (cmd.indexOf(CommandModifier.LLDP.toString()) > 0) {
				lldp.refresh();
			} else if (cmd.indexOf(CommandModifier.COMM.toString()) > 0) {
				// dual sdu
				if ((getProductSupport().isSupportedDualSDU()) && detectedSDU != null) {
					// A null SID becomes an empty string, so the TID comparisons below never
					// receive null.
					String tidSDU = "";
					if (message.getSid() != null) {
						tidSDU = message.getSid();
					}
					if (tidSDU.equals(detectedSDU.getDetectedSDUTid())) {
						detectedSDU.refreshComm();
					} else if (tidSDU.equals(getInterface().getTID())) {
						getCommunication().refresh();
					}
					if (tidSDU.equals(detectedSDU.getDetectedSDUTid())) {
						detectedSDU.refreshComm();
					} else if (tidSDU.equals(getInterface().getTID())) {
						getCommunication().refresh();
					}
				}
				// end dual sdu
			} else if (cmd.indexOf(CommandModifier.CLK.toString()) > 0) {
				cesClock.refresh();
			} else if (cmd.indexOf(CommandModifier.PS.toString()) > 0 && cmd.indexOf(CommandModifier.ERPS.toString()) <= 0) {
				sysProtectionSwitchSet.handleDBCHG(message);
			} else if (cmd.indexOf(CommandModifier.ETHMAP.toString()) > 0) {
				ethMapSet.refresh();
			} else if (cmd.indexOf(CommandModifier.PROTN.toString()) > 0) {
				systemParams.handleDBCHG(message, cmd);
			} else if (cmd.indexOf(CommandModifier.LICENSE.toString()) > 0) {
				systemParams.handleDBCHG(message, cmd);
				// different filter for environmental alarm parameters
			} else if (cmd.indexOf("-" + CommandModifier.ATTR + "-" + AIDType.ENV) > 0) {
				getEnvironmentalAlarmSet().handleDBCHG(message);
			} else if (cmd.indexOf(CommandModifier.ERPS.toString()) > 0) {
				erpsRingSet.refresh();
			}
		}
	}

}
