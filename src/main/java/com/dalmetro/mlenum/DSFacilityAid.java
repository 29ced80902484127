/*
 * Fixed pool of port facility AIDs built once in the static block: one T3 port, four T1 ports, 28
 * T1 channels under each T3 port and one V35 port. The lookup methods take 1-based numbers,
 * subtract one to index the pools and rethrow an out-of-range index as InternalSoftwareException,
 * so all callers share one instance per port. The port getters hand out the pool arrays
 * themselves, while getT1Channels flattens the channel table into a new array.
 */
package com.dalmetro.mlenum;

import com.dalmetro.util.InternalSoftwareException;

public class DSFacilityAid extends PortFacilityAid {
	/**
	 * Number of T3 ports
	 */
	public static final int NOF_T3_PORTS = 1;
	/**
	 * Number of T1 channels per T3 port
	 */
	public static final int NOF_T1_CHANNS = 28;
	/**
	 * Number of T1 ports
	 */
	public static final int NOF_T1_PORTS = 4;
	/**
	 * Number of V35 ports
	 */
	public static final int NOF_V35_PORTS = 1;

	private static DSFacilityAid[] T1s = new DSFacilityAid[NOF_T1_PORTS];
	private static DSFacilityAid[] T3s = new DSFacilityAid[NOF_T3_PORTS];
	private static DSFacilityAid[][] T1_CHANNELS = new DSFacilityAid[NOF_T3_PORTS][NOF_T1_CHANNS];
	private static DSFacilityAid[] V35 = new DSFacilityAid[NOF_V35_PORTS];

	static {
		for (int i = 0; i < NOF_T3_PORTS; i++) {
			T3s[i] = new DSFacilityAid(AIDType.T3, i + 1);
			T3s[i].setPrefix(AIDPrefix.T3);
		}
		for (int i = 0; i < NOF_T1_PORTS; i++) {
			T1s[i] = new DSFacilityAid(AIDType.T1, i + 1);
			T1s[i].setPrefix(AIDPrefix.T1);
		}
		// T1 channels
		for (int i = 0; i < NOF_T3_PORTS; i++) {
			for (int j = 0; j < NOF_T1_CHANNS; j++) {
				// Channels are typed T1 but carry the T3 prefix and two indices, T3 port then
				// channel, so T1(1, 5) returns T1_CHANNELS[0][4].
				T1_CHANNELS[i][j] = new DSFacilityAid(AIDType.T1, i + 1, j + 1);
				T1_CHANNELS[i][j].setPrefix(AIDPrefix.T3);
			}
		}

		for (int i = 0; i < NOF_V35_PORTS; i++) {
			V35[i] = new DSFacilityAid(AIDType.V35, i + 1);
			V35[i].setPrefix(AIDPrefix.V35);
		}

	}

	/**
	 * Ports 1 to 4 map to indices 0 to 3; T1(5) or T1(0) falls outside the array and is rethrown
	 * with the prefix and port number in the message.
	 */
	public static DSFacilityAid T1(int port) {
		try {
			return T1s[port - 1];
		} catch (ArrayIndexOutOfBoundsException e) {
			throw new InternalSoftwareException(AIDPrefix.T1 + "-" + port + " is not a valid AID");
		}
	}

	public static DSFacilityAid T1(int port, int channel) {
		try {
			return T1_CHANNELS[port - 1][channel - 1];
		} catch (ArrayIndexOutOfBoundsException e) {
			throw new InternalSoftwareException(
					AIDPrefix.T3 + "-" + port + "-" + channel + " is not a valid AID");
		}
	}

	public static DSFacilityAid T3(int port) {
		try {
			return T3s[port - 1];
		} catch (ArrayIndexOutOfBoundsException e) {
			throw new InternalSoftwareException(AIDPrefix.T3 + "-" + port + " is not a valid AID");
		}
	}

	/**
	 * Returns the internal array, not a copy; writing an element replaces that port for every
	 * later T1(port) call.
	 */
	public static DSFacilityAid[] getT1Ports() {
		return T1s;
	}

	public static DSFacilityAid[] getT3Ports() {
		return T3s;
	}

	public static DSFacilityAid[] getV35Ports() {
		return V35;
	}

	public static DSFacilityAid[] getT1Channels() {
		// Channel j of T3 port i lands at index (i-1)*28 + (j-1); with one T3 port the result has
		// 28 entries.
		DSFacilityAid[] t1Channels = new DSFacilityAid[NOF_T3_PORTS * NOF_T1_CHANNS];
		for (int i = 0; i < NOF_T3_PORTS; i++) {
			System.arraycopy(T1_CHANNELS[i], 0, t1Channels, i * NOF_T1_CHANNS, NOF_T1_CHANNS);
		}
		return t1Channels;
	}

	private DSFacilityAid(AIDType type, int idx1) {
		super(type, idx1);
	}

	private DSFacilityAid(AIDType type, int idx1, int idx2) {
		super(type, idx1, idx2);
	}

}
