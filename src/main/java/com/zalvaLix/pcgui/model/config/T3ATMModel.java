package com.zalvaLix.pcgui.model.config;

import com.zalvaLix.metalight.Connection;
import com.zalvaLix.metalight.T3Port;
import com.zalvaLix.mlenum.ConnStatus;
import com.zalvaLix.mlenum.DSFacilityAid;
import com.zalvaLix.pcgui.ConfigViewTypeSpecifier;
import com.zalvaLix.pcgui.VersionNetworkElement;

/**
 * The model of the T3 port view in ATM mode: the port as the unchannelized model shows it, its ATM
 * scrambler and HEC coset, and the bandwidth and status of its connection in the CO.
 */
public class T3ATMModel extends T3UnchannModel {

	/**
	 * Runs after the unchannelized constructor, so T3ATM is the type specifier and user object
	 * that remain.
	 */
	public T3ATMModel(T3Port newPort, VersionNetworkElement newNetworkElement) {
		super(newPort, newNetworkElement);
		setTypeSpecifier(ConfigViewTypeSpecifier.T3ATM);
		setUserObject(ConfigViewTypeSpecifier.T3ATM);
	}

	/**
	 * Read from the port itself, so unlike the bandwidth and status values it does not depend on
	 * CO access.
	 */
	public Boolean getATMScrambler() {
		return ((T3Port) getEntity()).getATMScrambler();
	}

	public Boolean getATMHECCOSet() {
		return ((T3Port) getEntity()).getATMHECCOSet();
	}

	/** The bandwidth required by the port's connection; null while the CO is not accessible. */
	public Integer getBWRequired() {
		return isCOAccessible() ? getConnection().getBWRequired() : null;
	}

	/** The bandwidth available to the port's connection; null while the CO is not accessible. */
	public Integer getBWAvailable() {
		return isCOAccessible() ? getConnection().getBWAvailable() : null;
	}

	/** The status of the port's connection; null while the CO is not accessible. */
	public ConnStatus getConnectionStatus() {
		return isCOAccessible() ? getConnection().getStatus() : null;
	}

	/** The connection in the CO that terminates at this T3 port. */
	private Connection getConnection() {
		// Looks up the connection by the port's own aid through the CO, so callers check
		// isCOAccessible first.
		return (Connection) metaLightNE.getPair().getCO().getConnection((DSFacilityAid) getEntity().getAid());
	}
}
