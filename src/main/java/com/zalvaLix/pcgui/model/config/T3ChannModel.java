package com.zalvaLix.pcgui.model.config;

import com.zalvaLix.metalight.Connection;
import com.zalvaLix.metalight.T3Port;
import com.zalvaLix.mlenum.ConnPriority;
import com.zalvaLix.mlenum.DSFacilityAid;
import com.zalvaLix.pcgui.ConfigViewTypeSpecifier;
import com.zalvaLix.pcgui.VersionNetworkElement;

/**
 * The model of the channelized T3 port view: the port as the unchannelized model shows it, and the
 * count of the connections of its 28 T1 channels in the CO, by priority, defined and suspended.
 */
public class T3ChannModel extends T3UnchannModel {

	/** T1 channels per T3 port, as the T1 channel list shows them. */
	private static final int CHANNELS = 28;

	/**
	 * Runs after the unchannelized constructor, so T3CHANNALIZED is the type specifier and user
	 * object that remain.
	 */
	public T3ChannModel(T3Port newPort, VersionNetworkElement newNetworkElement) {
		super(newPort, newNetworkElement);
		setTypeSpecifier(ConfigViewTypeSpecifier.T3CHANNALIZED);
		setUserObject(ConfigViewTypeSpecifier.T3CHANNALIZED);
	}

	/**
	 * A defined count includes the suspended ones: 5 enabled HIGH connections, 2 of them
	 * suspended, give HighPrioConnDefined 5 and HighPrioConnSuspended 2.
	 */
	public int getTotalConnDefined() {
		return countConnections(null, false);
	}

	public int getTotalConnSuspended() {
		return countConnections(null, true);
	}

	public int getHighPrioConnDefined() {
		return countConnections(ConnPriority.HIGH, false);
	}

	public int getHighPrioConnSuspended() {
		return countConnections(ConnPriority.HIGH, true);
	}

	public int getMediumPrioConnDefined() {
		return countConnections(ConnPriority.MEDIUM, false);
	}

	public int getMediumPrioConnSuspended() {
		return countConnections(ConnPriority.MEDIUM, true);
	}

	public int getLowPrioConnDefined() {
		return countConnections(ConnPriority.LOW, false);
	}

	public int getLowPrioConnSuspended() {
		return countConnections(ConnPriority.LOW, true);
	}

	/**
	 * Counts the enabled connections of this port's T1 channels held by the CO, of the given
	 * priority (any when null), only the suspended ones when suspendedOnly. 0 while the CO is not
	 * accessible.
	 */
	private int countConnections(ConnPriority priority, boolean suspendedOnly) {
		if (!isCOAccessible())
			return 0;
		int portIdx = ((T3Port) getEntity()).getPortIndex();
		int count = 0;
		// Channel indexes run from 1 to 28 inclusive. A channel with no connection in the CO adds
		// nothing.
		for (int i = 1; i <= CHANNELS; i++) {
			Connection conn = (Connection) metaLightNE.getPair().getCO().getConnection(DSFacilityAid.T1(portIdx, i));
			if (conn == null || !conn.isEnabled())
				continue;
			if (priority != null && priority != conn.getPriority())
				continue;
			// A null suspended flag counts as not suspended.
			if (suspendedOnly && !Boolean.TRUE.equals(conn.getIsSuspended()))
				continue;
			count++;
		}
		return count;
	}
}
