/*
 * Builds every DS facility AID once, in a static initializer, and hands out those shared instances
 * through 1-based lookup methods. The tables hold one T3 port, four T1 ports, 28 T1 channels under
 * each T3 port and four DSX1 ports under each T3 port. An out-of-range number is turned into an
 * InternalSoftwareException whose message names the AID.
 */
package com.belreNex.mlenum;

import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.AIDType;
import com.belreNex.util.InternalSoftwareException;

public class DSFacilityAid extends PortFacilityAid {
	
	public static final int NOF_T3_PORTS = 1;
	public static final int NOF_T1_CHANNS = 28;
	public static final int NOF_T1_PORTS = 4;
	public static final int NOF_CES_PORTS = 1;
	public static final int NOF_DSX_PORTS = 4;

	/**
	 * These tables are filled once when the class loads. The private constructors mean no other
	 * instances exist, so a given AID always resolves to the same object.
	 */
	private static DSFacilityAid[] T1s = new DSFacilityAid[NOF_T1_PORTS];
	private static DSFacilityAid[] T3s = new DSFacilityAid[NOF_T3_PORTS];
	private static DSFacilityAid[][] T1_CHANNELS = new DSFacilityAid[NOF_T3_PORTS][NOF_T1_CHANNS];
	private static DSFacilityAid[][] DSx1 = new DSFacilityAid[NOF_T3_PORTS][NOF_DSX_PORTS];
	
	static {
		for (int i = 0; i < NOF_T3_PORTS; i++) {
			T3s[i] = new DSFacilityAid(AIDType.T3, i + 1);
			T3s[i].setPrefix(AIDPrefix.T3);
		}
		for (int i = 0; i < NOF_T1_PORTS; i++) {
			T1s[i] = new DSFacilityAid(AIDType.T1, i + 1);
			T1s[i].setPrefix(AIDPrefix.T1);
		}
		for (int i = 0; i < NOF_T3_PORTS; i++) {
			for (int j = 0; j < NOF_T1_CHANNS; j++) {
				// Channel AIDs use AIDType.T1 but are given the T3 prefix, because they sit under
				// a T3 port.
				T1_CHANNELS[i][j] = new DSFacilityAid(AIDType.T1, i + 1, j + 1);
				T1_CHANNELS[i][j].setPrefix(AIDPrefix.T3);
			}
		}
		for (int i = 0; i < NOF_T3_PORTS; i++) {
			for (int j = 0; j < NOF_DSX_PORTS; j++) {
				DSx1[i][j] = new DSFacilityAid(AIDType.DSX1, i + 1, j + 1);
				DSx1[i][j].setPrefix(AIDPrefix.DSX1);
			}
		}
	}
	
	public static DSFacilityAid T1(int t1Port) {
		try {
			return T1s[t1Port - 1];
		}
		catch (ArrayIndexOutOfBoundsException ex) {
			throw new InternalSoftwareException(AIDPrefix.T1 + "-" + t1Port + " is not a valid Aid");
		}
	}
	
	/**
	 * Both indices are 1-based. For example, T1(1, 28) returns T1_CHANNELS[0][27], while T1(1, 29)
	 * or T1(0, 1) throws with a message of the form prefix-t3Port-channel.
	 */
	public static DSFacilityAid T1(int t3Port, int channel) {
		try {
			return T1_CHANNELS[t3Port - 1][channel - 1];
		}
		catch (ArrayIndexOutOfBoundsException ex) {
			throw new InternalSoftwareException(AIDPrefix.T3 + "-" + t3Port + "-" + channel + " is not a valid Aid");
		}
	}

	public static DSFacilityAid T3(int t3Port) {
		try {
			return T3s[t3Port - 1];
		}
		catch (ArrayIndexOutOfBoundsException ex) {
			throw new InternalSoftwareException(AIDPrefix.T3 + "-" + t3Port + " is not a valid Aid");
		}
	}

	public static DSFacilityAid DSx1(int dsxPort, int channel) {
		try {
			return DSx1[dsxPort - 1][channel - 1];
		}
		catch (ArrayIndexOutOfBoundsException ex) {
			throw new InternalSoftwareException(AIDPrefix.DSX1 + "-" + dsxPort + "-" + channel + " is not a valid Aid");
		}
	}

	public static DSFacilityAid[] getT1Ports() {
		return T1s;
	}

	public static DSFacilityAid[] getT3Ports() {
		return T3s;
	}
	
	/**
	 * Flattens the channel table so that row i starts at offset i * 28. With one T3 port, the 28
	 * channels fill the array exactly.
	 */
	public static DSFacilityAid[] getT1Channels() {
		DSFacilityAid[] aids = new DSFacilityAid[NOF_T1_CHANNS];
		for (int i = 0; i < NOF_T3_PORTS; i++) {
			System.arraycopy(T1_CHANNELS[i], 0, aids, i * NOF_T1_CHANNS, NOF_T1_CHANNS);
		}
		return aids;
	}

	private DSFacilityAid(AIDType aidType, int index1) {
		super(aidType, index1);
	}

	private DSFacilityAid(AIDType aidType, int index1, int index2) {
		super(aidType, index1, index2);
	}
}
