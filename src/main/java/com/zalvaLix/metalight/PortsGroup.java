/*
 * Collects the settings for a group of ports of one kind into a single shared MetaLightCommand and
 * then either applies them to each port or deletes the ports. setEntities must run first, because
 * almost every setter and update() read the entities array, and the setters choose the property
 * family from the type of entities[0]. When the group is enabled, update() sends each port its own
 * copy of the command, adjusted by removeProperty(). When it is disabled, update() first releases
 * clock sources and disables the connections of the group on CO NEs, then deletes the ports. In
 * both cases the failures of a multi-port group are gathered into one TL1MultiErrorsException.
 */
package com.zalvaLix.metalight;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.IConfigurableAgentEntity;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.tl1.TL1MultiErrorsException;
import com.zalvaLix.formatter.properties.T1PortProperty;
import com.zalvaLix.formatter.properties.T3PortProperty;
import com.zalvaLix.formatter.properties100e.DSx1Property;
import com.zalvaLix.formatter.properties100e.EthBridgeProperty;
import com.zalvaLix.formatter.properties100e.EthPortProperty;
import com.zalvaLix.mlenum.DS3Type;
import com.zalvaLix.mlenum.DSx1TimingReference;
import com.zalvaLix.mlenum.EthInLimitType;
import com.zalvaLix.mlenum.EthLearningType;
import com.zalvaLix.mlenum.EthMode;
import com.zalvaLix.mlenum.EthPriority;
import com.zalvaLix.mlenum.MDIType;
import com.zalvaLix.mlenum.QoSType;
import com.zalvaLix.mlenum.SchedulerType;
import com.zalvaLix.mlenum.TimingReference;

import java.util.ArrayList;

/**
 * This class is aggregate of a group of ports and his connections
 */
public class PortsGroup extends AlarmedEntitiesGroup {
	/**
	 * Shared command that the setters fill in; update() never sends it directly, only per-port
	 * clones made by removeProperty().
	 */
	private MetaLightCommand cmd = new MetaLightCommand();
	private IAgentEntity[] entities;
	/**
	 * Receives the connection entity list built in setEntities(); in the disabled path it is
	 * disabled and updated before the ports are deleted.
	 */
	private ConnectionsGroup connHandler;
	private boolean maintenance;

	/**
	 * setChannels() uses these separators: a comma between single channels becomes "&", and a
	 * range written with a hyphen (held in COLON) becomes "&&".
	 */
	private static final String COMMA = ","; // TL1 placing of 2 or more
												// channels
	private static final String AMPERSENT = "&"; // TL1 placing of 2 or more
													// channels
	private static final String AMPERSENT_2 = "&&"; // TL1 placing of 2 or
													// more channels
	private static final String COLON = "-"; // channel range separator

	/**
	 * Creates new Ports group
	 */
	public PortsGroup(MetaLightNE ne) {
		super(ne);
		// The connections group is created once per ports group and only gets its entities later,
		// in setEntities().
		connHandler = new ConnectionsGroup(ne);
	}

	/**
	 * Sets the ports (entities)
	 *
	 * @param entities
	 *            The ports (entities)
	 */
	public void setEntities(IAgentEntity[] entities) {
		this.entities = entities;
		IAgentEntity[] connEntities = null;
		boolean isDS3Chann = false;
		int t3Count = 0;
		{
			// The DS3 type is read from the NE-wide system parameters, so T3 ports are counted
			// only when that type is CHANN.
			int i = entities.length;
			while (i-- > 0) {
				// For T3 CHAN - setting connections for T1 channels
				if (entities[i] instanceof T3Port) {
					if (ne.getSystemParams().getDS3Type() == DS3Type.CHANN) {
						isDS3Chann = true;
						t3Count++;
					}
				}
			}
		}
		if (isDS3Chann) {
			// A channelized T3 port is replaced by its 28 T1 channels, so the array holds every
			// other port plus 28 per T3.
			connEntities = new IConfigurableAgentEntity[entities.length + 27 * t3Count];
			// index fills from the front while i walks backwards, so the order is reversed; for
			// entities {A, T3} the array has 2 + 27 = 29 slots, with channels 1..28 in slots 0..27
			// and A in slot 28.
			int index = 0;
			for (int i = entities.length; i-- > 0;) {
				if (entities[i] instanceof T3Port) {
					for (int j = 28; j-- > 0;) {
						connEntities[index + j] = ((T3Port) entities[i]).getT1Channel(j + 1);
					}
					index += 28;
				} else {
					connEntities[index] = entities[i];
					index++;
				}
			}
		} else {
			// Without channelized T3 ports the connections group shares this same array, with no
			// copy made.
			connEntities = entities;
		}
		connHandler.setEntities(connEntities);
	}

	/**
	 * Updates the entities
	 */
	@Override
	public void update() {
		if (enabled) {
			@SuppressWarnings("unused")
			boolean test = false;
			MetaLightCommand tempCmd = new MetaLightCommand();
			TL1MultiErrorsException tl1MultiErr = null;
			TL1ErrorException tl1Err = null;
			for (int i = entities.length; i-- > 0;) {
				// Each port gets a fresh clone so port-specific removals cannot leak into the
				// shared command or into the next port.
				tempCmd = removeProperty(entities[i]);
				try {
					updateEntities(new CAid[] { entities[i].getAid() }, tempCmd, new int[] { 45000 });
				} catch (RuntimeException e) {
					tl1Err = (TL1ErrorException) e;
					// A single-port group reports its error as is, without wrapping.
					if (entities.length == 1) {
						throw tl1Err;
					}

					if (tl1MultiErr == null) {
						// Created only on the first failure, so a run with no errors throws
						// nothing.
						tl1MultiErr = new TL1MultiErrorsException(5);
					}
					tl1MultiErr.getArrayCommand().add(tl1Err.getCommand());
					tl1MultiErr.getArraySourceInterface().add(tl1Err.getSourceInterface());
					tl1MultiErr.getArrayTl1Msg().add(tl1Err.getTL1Error());
					// The failed command is split on ':' and fields 1 and 2 are recorded as CPE
					// and AID; for "A:B:C" that gives B and C.
					String[] st = tl1Err.getCommand().split(":");
					tl1MultiErr.getArrayCPEs().add(st[1]);
					tl1MultiErr.getArrayAid().add(st[2]);
				}
			}
			// Thrown only after every port has been tried, so one failure does not stop the
			// remaining ports.
			if (tl1MultiErr != null) {
				throw tl1MultiErr;
			}
		} else {
			// On CO NEs, non-Ethernet groups release their clock references (the CES clock for
			// DSx1 ports, the NE clock otherwise) and disable their connections before any port is
			// deleted.
			if (ne instanceof COMetaLightNE) {
				if (!(entities[0] instanceof EthernetPort)) {
					if (!(entities[0] instanceof DSx1Port)) {
						handleClock();
					} else {
						handleCesClock();
					}
					connHandler.setEnabled(false);
					connHandler.update();
				}
			}

			TL1MultiErrorsException tl1MultiErr = null;
			TL1ErrorException tl1Err = null;

			// Deletion uses the same error handling as the enabled path: a lone port rethrows, and
			// larger groups collect every failure and throw once at the end.
			for (int i = entities.length; i-- > 0;) {
				try {
					deleteEntities(new CAid[] { entities[i].getAid() });
				} catch (RuntimeException e) {
					tl1Err = (TL1ErrorException) e;
					if (entities.length == 1) {
						throw tl1Err;
					}
					if (tl1MultiErr == null) {
						tl1MultiErr = new TL1MultiErrorsException(5);
					}
					tl1MultiErr.getArrayCommand().add(tl1Err.getCommand());
					tl1MultiErr.getArraySourceInterface().add(tl1Err.getSourceInterface());
					tl1MultiErr.getArrayTl1Msg().add(tl1Err.getTL1Error());
					String[] st = tl1Err.getCommand().split(":");
					tl1MultiErr.getArrayCPEs().add(st[1]);
					tl1MultiErr.getArrayAid().add(st[2]);
				}
			}
			if (tl1MultiErr != null) {
				throw tl1MultiErr;
			}
		}
	}

	/**
	 * Returns a clone of the shared command for one port. ETH-prefixed Ethernet ports whose first
	 * AID index is above the NE's first SFP offset lose the MDI property; with an offset of 2,
	 * index 3 drops MDI and index 2 keeps it.
	 */
	public MetaLightCommand removeProperty(IAgentEntity entity) {
		// Works on a copy of the shared command, so removing MDI here leaves it for later ports.
		MetaLightCommand tempCmd = (MetaLightCommand) cmd.clone();
		if (entity instanceof EthernetPort) {
			if (((EthernetPort) entity).getAid().getPrefix().equals(AIDPrefix.ETH)) {
				EthernetPort eth = (EthernetPort) entity;
				if (eth.getAid().getIndexes()[0] > (entity.getIMetaLightNE().getFirstSfpOffset())) {
					tempCmd.removeProperty(EthPortProperty.MDI);
				}
			}

		}
		return tempCmd;
	}

	/**
	 * Like the other type-dependent setters, this one assumes the group holds a single port type
	 * and picks the property from entities[0]; for any other type the value is silently ignored.
	 */
	public void setLBO(Object lbo) {
		if (entities[0] instanceof T1Port) {
			cmd.setProperty(T1PortProperty.LBOSET, lbo);
		} else if (entities[0] instanceof T3Port) {
			cmd.setProperty(T3PortProperty.LBOSET, lbo);
		} else if (entities[0] instanceof DSx1Port) {
			cmd.setProperty(DSx1Property.LBOLONG, lbo);
		}
	}

	public void setLineCode(Object lineCode) {
		if (entities[0] instanceof T1Port) {
			cmd.setProperty(T1PortProperty.LINECODE, lineCode);
		} else if (entities[0] instanceof T3Port) {
			cmd.setProperty(T3PortProperty.LINECODE, lineCode);
		} else if (entities[0] instanceof DSx1Port) {
			cmd.setProperty(DSx1Property.LINECODE, lineCode);
		}
	}

	public void setFMT(Object fmt) {
		if (entities[0] instanceof T1Port) {
			cmd.setProperty(T1PortProperty.FMT, fmt);
		} else if (entities[0] instanceof T3Port) {
			cmd.setProperty(T3PortProperty.FMT, fmt);
		} else if (entities[0] instanceof DSx1Port) {
			cmd.setProperty(DSx1Property.FMT, fmt);
		}
	}

	public void setLineMode(Object lineMode) {
		if (entities[0] instanceof DSx1Port) {
			cmd.setProperty(DSx1Property.LINEMODE, lineMode);

		}
	}

	/**
	 * A null value leaves the command unchanged, and a value equal to AIDPrefix.ALL.toString() is
	 * sent as "All". Otherwise a hyphen takes precedence over commas: "1-24" becomes "1&&24" and
	 * "1,3,5" becomes "1&3&5", but "1-3,5" becomes "1&&3,5".
	 */
	public void setChannels(Object channels) {
		if (entities[0] instanceof DSx1Port) {
			if (channels != null) {
				if (!channels.equals(AIDPrefix.ALL.toString())) {

					if (((String) channels).indexOf(COLON) != -1) {
						channels = ((String) channels).replace(COLON, AMPERSENT_2);
					} else {
						channels = ((String) channels).replace(COMMA, AMPERSENT);
					}
					cmd.setProperty(DSx1Property.CHANNELS, channels);
				} else {
					cmd.setProperty(DSx1Property.CHANNELS, "All");
				}
			}

		}
	}

	public void setLboShort(Object lboShort) {
		if (entities[0] instanceof DSx1Port) {
			cmd.setProperty(DSx1Property.LBOSHORT, lboShort);
		}
	}

	/**
	 * The value is set only on T3 groups whose NE DS3 type is ATM, converted from Boolean to
	 * BoolYN.
	 */
	public void setATMScrambler(Boolean scrambler) {
		if (entities[0] instanceof T3Port) {
			if (ne.getSystemParams().getDS3Type() == DS3Type.ATM) {
				cmd.setProperty(T3PortProperty.ATMSCRAMBLER, BoolYN.valueOf(scrambler.booleanValue()));
			}
		}
	}

	public void setATMHECCOSet(Boolean hecco) {
		if (entities[0] instanceof T3Port) {
			if (ne.getSystemParams().getDS3Type() == DS3Type.ATM) {
				cmd.setProperty(T3PortProperty.ATMHECCOSET, BoolYN.valueOf(hecco.booleanValue()));
			}
		}
	}

	/**
	 * This setter and setLearning, setFlowControl, setLLCF, setEthLearning and setProtectedPorts
	 * pass null through to the command, while the null-guarded setters below keep the earlier
	 * value.
	 */
	public void setMode(EthMode mode) {
		if (entities[0] instanceof EthernetPort) {
			cmd.setProperty(EthPortProperty.MODE, mode);
		}

	}

	public void setLearning(BoolYN learn) {
		if (entities[0] instanceof EthernetPort) {
			cmd.setProperty(EthPortProperty.LEARN, learn);
		}
	}

	public void setFlowControl(BoolYN flowControl) {
		if (entities[0] instanceof EthernetPort) {
			cmd.setProperty(EthPortProperty.FLOWCTRL, flowControl);
		}
	}

	public void setLLCF(BoolYN llcf) {
		if (entities[0] instanceof EthernetPort) {
			cmd.setProperty(EthPortProperty.LLCF, llcf);
		}
	}

	public void setMDI(MDIType mdi) {
		if (entities[0] instanceof EthernetPort && mdi != null) {
			cmd.setProperty(EthPortProperty.MDI, mdi);
		}
	}

	public void setPriority(EthPriority priority) {
		if (entities[0] instanceof EthernetPort && priority != null) {
			cmd.setProperty(EthPortProperty.PRIORITY, priority);
		}
	}

	/**
	 * The scheduler is stored under an EthBridgeProperty key, although the group holds Ethernet
	 * ports.
	 */
	public void setSchedule(SchedulerType schedule) {
		if (entities[0] instanceof EthernetPort && schedule != null) {
			cmd.setProperty(EthBridgeProperty.SCHEDULE, schedule);
		}
	}

	public void setQos(QoSType qos) {
		if (entities[0] instanceof EthernetPort && qos != null) {
			cmd.setProperty(EthPortProperty.QOS, qos);
		}
	}

	public void setOutLimitSize(Integer outLimitSize) {
		if (entities[0] instanceof EthernetPort && outLimitSize != null) {
			cmd.setProperty(EthPortProperty.OUTLMTSIZE, outLimitSize);
		}
	}

	public void setInLimitSize(Integer inLimitSize) {
		if (entities[0] instanceof EthernetPort && inLimitSize != null) {

			cmd.setProperty(EthPortProperty.INLMTSIZE, inLimitSize);
		}
	}

	public void setInLimitType(EthInLimitType inLimitType) {
		if (entities[0] instanceof EthernetPort && inLimitType != null) {
			cmd.setProperty(EthPortProperty.INLMTTYPE, inLimitType);
		}
	}

	public void setLowBwSize(Integer lowBwSize) {
		if (entities[0] instanceof EthernetPort && lowBwSize != null) {
			cmd.setProperty(EthPortProperty.LOWBWTH, lowBwSize);
		}
	}

	public void setGpi(BoolYN gpi) {
		if (entities[0] instanceof EthernetPort && gpi != null) {
			cmd.setProperty(EthPortProperty.GPI, gpi);
		}
	}

	public void setLAG(CEthAid lag) {
		if (entities[0] instanceof EthernetPort && lag != null) {
			cmd.setProperty(EthPortProperty.LAG, lag);
		}

	}

	public void setRandomEarlyDrop(BoolYN red) {
		if (red != null && entities[0] instanceof EthernetPort) {
			cmd.setProperty(EthPortProperty.RED, red);
		}

	}

	public void setLlcfTrigger(String trigger) {
		if (entities[0] instanceof EthernetPort && trigger != null) {
			cmd.setProperty(EthPortProperty.LLCFTRIGGER, trigger);
		}
	}

	public void setEthLearning(EthLearningType learning) {
		if (entities[0] instanceof EthernetPort) {
			cmd.setProperty(EthPortProperty.LEARNING, learning);
		}
	}

	public void setEthIfalias(String ifalias) {
		// No port-type check is made, so the alias goes into the command whatever the group holds.
		cmd.setProperty(EthPortProperty.IFALIAS, ifalias);
	}

	public void setProtectedPorts(BoolYN protectedPorts) {
		if (entities[0] instanceof EthernetPort) {
			cmd.setProperty(EthPortProperty.PROTECTEDPORTS, protectedPorts);
		}
	}

	/**
	 * Releases the clock sources that are taken by the ports of the group.
	 */
	private void handleClock() {
		// If the group holds only the primary source, the secondary is promoted to primary and the
		// secondary is cleared. If it holds only the secondary, that is cleared; if it holds both,
		// both are cleared. The agent is updated once, and only when something changed.
		if (ne instanceof COMetaLightNE) {
			CAid[] clks = getSelectedClockSources();
			COClock clock = (COClock) ne.getClock();
			if (!(clks[0] == null && clks[1] == null)) {
				if (clks[0] != null && clks[1] == null) {
					clock.setPrimarySource(clock.getSecondarySource());
					clock.setSecondarySource(null);
				} else if (clks[0] == null && clks[1] != null) {
					clock.setSecondarySource(null);
				} else if (clks[0] != null && clks[1] != null) {
					clock.setPrimarySource(null);
					clock.setSecondarySource(null);
				}
				clock.updateAgent();
			}
		}

	}

	/**
	 * Returns the clock sources selected among the ports of the group
	 *
	 * @return The primary source at index 0 and the secondary source at index 1
	 */
	public CAid[] getSelectedClockSources() {
		// Only enabled ports are checked. A PRI reference fills index 0 and any other non-null
		// reference fills index 1. Because the loop runs backwards, the lowest-index match wins
		// when several ports qualify.
		COClock clock = (COClock) ne.getClock();
		CAid[] refs;

		refs = new CAid[2];
		for (int i = entities.length; i-- > 0;) {
			if (((EnabledAgentEntity) entities[i]).isEnabled()) {
				TimingReference tr = clock.getReferenceType(entities[i].getAid());
				if (tr != null) {
					if (tr == TimingReference.PRI) {
						refs[0] = entities[i].getAid();
					} else {
						refs[1] = entities[i].getAid();
					}
				}

				// A channelized T3 port is not a clock source by itself, so its 28 T1 channels are
				// also searched.
				if (entities[i] instanceof T3Port) {
					if (ne.getSystemParams().getDS3Type() == DS3Type.CHANN) {
						for (int j = 28; j-- > 0;) {
							T1Channel channel = ((T3Port) entities[i]).getT1Channel(j + 1);

							// Channels are compared to the configured sources by equals.
							if (channel.getAid().equals(clock.getPrimarySource())) {
								refs[0] = channel.getAid();
							} else if (channel.getAid().equals(clock.getSecondarySource())) {
								refs[1] = channel.getAid();
							}
						}
					}
				}
			}
		}
		return refs;
	}

	/**
	 * Follows the same rules as handleClock() but for the CES clock, which DSx1 groups use.
	 */
	private void handleCesClock() {
		if (ne instanceof COMetaLightNE) {
			CAid[] clks = getSelectedCesClockSources();
			CESClock clock = ne.getCesClock();
			if (!(clks[0] == null && clks[1] == null)) {
				if (clks[0] != null && clks[1] == null) {
					clock.setPrimarySource(clock.getSecondarySource());
					clock.setSecondarySource(null);
				} else if (clks[0] == null && clks[1] != null) {
					clock.setSecondarySource(null);
				} else if (clks[0] != null && clks[1] != null) {
					clock.setPrimarySource(null);
					clock.setSecondarySource(null);
				}
				clock.updateAgent();
			}
		}

	}

	/**
	 * Unlike getSelectedClockSources(), no channel scan is done here; only the ports' own
	 * references count, with PRI at index 0 and any other reference at index 1.
	 */
	public CAid[] getSelectedCesClockSources() {
		CESClock clock = ne.getCesClock();
		CAid[] refs;

		refs = new CAid[2];
		for (int i = entities.length; i-- > 0;) {
			if (((EnabledAgentEntity) entities[i]).isEnabled()) {
				DSx1TimingReference tr = clock.getReferenceType(entities[i].getAid());
				if (tr != null) {
					if (tr == DSx1TimingReference.PRI) {
						refs[0] = entities[i].getAid();
					} else {
						refs[1] = entities[i].getAid();
					}
				}

			}

		}
		return refs;
	}

	@Override
	public void setMaintenance(boolean maintenance) {
		// Only stores the target state; updateMaintenance() applies it.
		this.maintenance = maintenance;

	}

	@Override
	public void updateMaintenance() {
		// aids starts as null, so if the loop throws, the finally block refreshes with null.
		CAid[] aids = null;
		try {
			ArrayList channelList = new ArrayList();
			for (int i = entities.length; i-- > 0;) {
				if (entities[i] instanceof T1Channel) {
					// Only T1 channels whose current maintenance flag differs from the target are
					// collected, so channels already in the requested state cause no command.
					if (maintenance != ((T1Channel) entities[i]).getMaintenance().booleanValue()) {
						channelList.add(entities[i].getAid());
					}
				}
			}
			aids = new CAid[channelList.size()];
			channelList.toArray(aids);
			if (aids.length > 0) {
				// This local command shadows the shared field, so none of the port settings go out
				// with it. All collected AIDs are sent in one command: RMV when entering
				// maintenance, RST when leaving it.
				MetaLightCommand cmd = new MetaLightCommand(maintenance ? CommandVerb.RMV : CommandVerb.RST);
				cmd.setAID(aids);
				ne.getInterface().executeCommand(cmd.createTL1Command());

			}
		} finally {
			// Runs even when the command fails, so the entities are re-read whatever the outcome.
			ne.refreshEntities(aids);
		}
	}

}
