/*
 * Keeps the alarm provisioning entries for one AID on an NE, or for an AID type when the AID is
 * null, and loads them on first use with a retrieve command. refresh runs that command off the
 * Swing event thread, then switches back to it to size the array and apply each response line to
 * its entry. update sends each staged notification change as a set command and repeats it for peer
 * and redundant units when the NE has them. It then re-reads the alarms into the owning entity and
 * reloads the set.
 */
package com.belreNex.metalight;

import com.dalmetro.formatter.CLine;
import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Command;
import com.dalmetro.formatter.TL1Response;
import com.dalmetro.metalight.IAlarmProvisioningSet;
import com.dalmetro.metalight.IDetectedCPE;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.AIDType;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.pcgui.ExcHandler;
import com.dalmetro.version.SupportItem;
import com.belreNex.formatter.RetrieveAttributes;
import com.belreNex.formatter.SetAttributes;
import com.belreNex.formatter.properties.FaultProperty;
import com.belreNex.pcgui.GlobalResources;

import javax.swing.SwingUtilities;

public class AlarmProvisioningSet implements IAlarmProvisioningSet {
	/**
	 * One entry per response line, in line order; null until the first build.
	 */
	private AlarmProvisioning conditions[];

	/**
	 * Set by build; while it is false the getters call refresh first.
	 */
	private boolean built;

	private CAid aid;
	private MetaLightNE ne;
	/**
	 * Used in place of the AID when the AID is null; set through setAidType.
	 */
	private AIDType aidType;

	AlarmProvisioningSet(CAid aid, MetaLightNE ne) {
		this.aid = aid;
		this.ne = ne;
		this.built = false;
	}

	@Override
	public void destroy() {
		// After this call, refresh and update can no longer be used, since both read ne.
		ne = null;
	}

	@Override
	public int getConditionsCount() {
		// Calling refresh on the event dispatch thread only queues the work, so conditions may
		// still be null here and the count is then zero.
		if (!built) {
			refresh();
		}
		return conditions == null ? 0 : conditions.length;
	}

	/**
	 * Returns null for an index past the end; a negative index throws.
	 */
	public AlarmProvisioning getConditionAt(int i) {
		if (!built) {
			refresh();
		}
		if (conditions != null && conditions.length > i) {
			return conditions[i];
		} else {
			return null;
		}
	}

	@Override
	public void refresh() {
		// On the event thread the work is queued on the NE's TL1 worker and this call returns at
		// once, so a caller there sees the results later.
		if (SwingUtilities.isEventDispatchThread()) {
			ne.getMetaLightPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
				@Override
				public void run() {
					// This runs off the event thread, so it takes the blocking path below.
					refresh();
				}
			});
			return;
		}		
		MetaLightCommand cmd = getRefreshCommand();
		try {
			// The command blocks off the event thread; invokeAndWait then applies the lines on the
			// event thread, so the array is changed only there.
			final TL1Response resp = ne.getInterface().executeCommand(cmd.createTL1Command());
			SwingUtilities.invokeAndWait(new Runnable() {
				@Override
				public void run() {
					CLine[] lines = resp.getLines();
					if (!built) {
						build(lines);
					}
					if (built) {

						// For example, a response of 7 lines against 6 entries rebuilds the array
						// as 7 fresh entries.
						if (lines.length != conditions.length) {
							// number of conditions changed, rebuild the array
							conditions = null;
							build(lines);
						}

						for (int i = 0; i < lines.length; i++) {
							// Drops any staged code before the device values overwrite the fields.
							conditions[i].cancelTransaction();
							lines[i].applyProperties(conditions[i], conditions[i].getProperties());
						}
					}
				}
			});
		} catch (Exception exc) {
			(new ExcHandler()).handle(exc);
		}
	}

	/**
	 * Runs the commands directly on the calling thread and ends by calling refresh.
	 */
	public void update() {
		if (built) {
			int i = conditions.length;
			while (i-- > 0) {
				AlarmProvisioning cond = conditions[i];
				if (cond.isChanged()) {
					// Each changed entry gets its own set command carrying all five attributes,
					// with the staged code as the notification.
					MetaLightCommand cmd = getUpdateCommand();
					cmd.setProperty(FaultProperty.ATTR_CONDITION, cond.getConditionTypeString());
					cmd.setProperty(FaultProperty.ATTR_SERVICE_EFFECT, cond.getServiceEffect());
					cmd.setProperty(FaultProperty.ATTR_NOTIFICATION, cond.getNewNotificationCode());
					cmd.setProperty(FaultProperty.ATTR_DIRECTION, cond.getDirection());
					cmd.setProperty(FaultProperty.ATTR_LOCATION, cond.getLocation());

					ne.getInterface().executeCommand(cmd.createTL1Command());

					// On an SDU peer the same command is sent again, with the detected SDU's index
					// as the target identifier.
					if (ne.isSDUPeer()) {
						if (ne.getDetectedSDU() != null) {
							TL1Command tl1Command = cmd.createTL1Command();
							tl1Command.setTid(ne.getDetectedSDU().getSDUIndexString());
							ne.getInterface().executeCommand(tl1Command);
						}
					} else if (ne.isHSLPeer()) {
						try {
							TL1Command tl1Command = cmd.createTL1Command();
							if (ne.getDetectedCPEsList() != null) {
								for (int j = 0; j < ne.getDetectedCPEsList().getDetectedCPEs().length; j++) {
									IDetectedCPE detectedCpe = ne.getDetectedCPEsList().getDetectedCPEs()[j];
									if (GlobalResources.getNEByTID(detectedCpe.getDetectedCpeTid()) != null) {
										tl1Command.setTid(detectedCpe.getHslAid().toString());
										// Each CPE whose TID maps to a known NE gets the command
										// with its HSL AID as target, sent between a login to that
										// peer and a logout from it.
										ne.actUserHslPeer(detectedCpe);
										ne.getInterface().executeCommand(tl1Command);
										ne.logoutUserHslPeer(detectedCpe);
									}
								}
							}
						} catch (java.lang.RuntimeException e) {
							// A runtime failure skips the remaining CPEs but not the redundancy
							// steps below.
							e.printStackTrace();
						}
					}

					// For a redundant SDU the command is also sent to the opposite SDU's AID; for
					// an SFP, only when the opposite SFP is enabled.
					if (ne.isSDURedundent()) {
						TL1Command tl1Command = cmd.createTL1Command();
						tl1Command.setAid(ne.getOpositeSDU(aid).toString());
						ne.getInterface().executeCommand(tl1Command);
					}

					if (ne.isSFPRedundent()) {
						CAid OpositeSfp = ne.getOpositeSFP(aid);
						SFP sfp = ne.getSFP(OpositeSfp.getIndexes()[0], OpositeSfp.getIndexes()[1]);
						if (sfp.isEnabled) {
							TL1Command tl1Command = cmd.createTL1Command();
							tl1Command.setAid(ne.getOpositeSFP(aid).toString());
							ne.getInterface().executeCommand(tl1Command);
						}
					}

					// Clears the staged code so the entry no longer reports a change.
					cond.cancelTransaction();
				}
			}
		}

		// Alarms are re-read whether or not anything changed and even before the first build.
		MetaLightCommand cmd;
		if (aid == null) {
			cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.COND, aidType);
		} else if (AIDPrefix.LAG.equals(aid.getPrefix())) {
			cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.COND, AIDType.LAG);
			cmd.setAidWithoutChangeModifier(aid);
		} else {
			cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.COND, aid.getAIDType());
			// A COM AID is left off the command.
			if ((aid != null) && (aid.getAIDType() != AIDType.COM)) {
				cmd.setAID(aid);
			}
		}
		// Asks for the year in alarm dates only when the product supports it.
		if (ne.getProductSupport().isSupportYearInAlarms()) {
			cmd.setProperty(FaultProperty.COND_YEAR, BoolYN.YES);
		}
		TL1Response resp = ne.getInterface().executeCommand(cmd.createTL1Command());
		// The response goes to the entity of the AID, or to the system parameters for a null or
		// COM AID.
		if ((aid != null) && (aid.getAIDType() != AIDType.COM)) {
			((AlarmedAgentEntity) (ne.getEntity(aid))).refreshAlarms(resp);
			((AlarmedAgentEntity) (ne.getEntity(aid))).manageEvents();
		} else {
			ne.getSystemParams().refreshAlarms(resp);
			ne.getSystemParams().manageEvents();
		}

		// Reloads the entries so that they show the values just sent.
		refresh();
	}

	/**
	 * built is set first, and the new entries stay empty until refresh applies the lines to them.
	 */
	private void build(CLine[] lines) {
		built = true;
		conditions = new AlarmProvisioning[lines.length];
		int i = lines.length;
		while (i-- > 0) {
			conditions[i] = new AlarmProvisioning();
		}
	}

	/**
	 * A null AID targets the AID type, a COM AID targets its type only, and any other AID is
	 * targeted directly.
	 */
	protected MetaLightCommand getUpdateCommand() {
		if (aid == null) {
			return new SetAttributes(aidType);
		} else if (aid.getAIDType() == AIDType.COM) {
			return new SetAttributes(AIDType.COM);
		} else {
			return new SetAttributes(aid);
		}
	}

	/**
	 * A LAG-prefixed AID is retrieved by the LAG type only when the NE supports LAG Ethernet
	 * ports.
	 */
	protected MetaLightCommand getRefreshCommand() {
		if (aid == null && aidType != null) {
			return new RetrieveAttributes(aidType);
		} else if (aid.getAIDType() == AIDType.COM) {
			return new RetrieveAttributes(AIDType.COM);
		} else if (ne.isSupported(SupportItem.LAG_ETH_PORTS)) {
			if (aid.getPrefix() == AIDPrefix.LAG) {
				return new RetrieveAttributes(AIDType.LAG);
			} else {
				return new RetrieveAttributes(aid);
			}
		} else {
			return new RetrieveAttributes(aid);
		}
	}

	@Override
	public String toString() {
		StringBuffer ret = (new StringBuffer("AlarmProvisioning for ")).append(aid).append(":");
		if (built) {
			// Before the first build, only the header is added.
			for (int i = 0; i < conditions.length; i++) {
				ret.append(conditions[i]).append("\n");
			}
		}
		return ret.toString();
	}

	public void setAidType(AIDType aidType) {
		this.aidType = aidType;
	}

	/**
	 * Returns the live array, which is null before the first build.
	 */
	public AlarmProvisioning[] getConditions() {
		return conditions;
	}
}
