/*
 * Fixed pool of equipment AIDs, all of AIDType.EQPT, built once in the static block and shared
 * through static accessors. The single units, BPL, FCM, PFM and the rest, have no index and differ
 * only by prefix. MLU, SDU, CPE and PFU are arrays indexed by 1-based slot, and SFP entries are
 * indexed by SDU, then SFP number. MLU, SDU and CPE rethrow an out-of-range slot as
 * InternalSoftwareException, while SFP and PFU let ArrayIndexOutOfBoundsException escape.
 */
package com.dalmetro.mlenum;

import com.dalmetro.util.InternalSoftwareException;

public class EQPTAid extends CAid {
	public static final int NOF_MLU = 4;
	public static final int NOF_SDU = 2;
	public static final int NOF_CPE = 128;
	public static final int NOF_CPE_130 = 16;
	public static final int NOF_CPE_50 = 1;
	public static final int NOF_SFP = 2;
	public static final int NOF_SFP_60 = 1;
	public static final int NOF_PFU_60 = 1;
	public static final int NOF_PFU = 8;
	private static EQPTAid BPL;
	private static EQPTAid FCM;
	private static EQPTAid[] MLUs = new EQPTAid[NOF_MLU];
	private static EQPTAid PFM;
	private static EQPTAid RLM;
	private static EQPTAid SCM;
	private static EQPTAid ML50;
	private static EQPTAid ML60;
	private static EQPTAid ML2300;
	private static EQPTAid MLE;
	private static EQPTAid[] SDUs = new EQPTAid[NOF_SDU];
	private static EQPTAid[] CPEs = new EQPTAid[NOF_CPE];
	private static EQPTAid[][] SFPs = new EQPTAid[NOF_SDU][NOF_SFP];
	private static EQPTAid[] PFUs = new EQPTAid[NOF_PFU];

	static {
		// These units are built with no index, so the prefix set right after creation is the only
		// thing that tells them apart.
		BPL = new EQPTAid(AIDType.EQPT);
		BPL.setPrefix(AIDPrefix.BPL);
		FCM = new EQPTAid(AIDType.EQPT);
		FCM.setPrefix(AIDPrefix.FCM);
		PFM = new EQPTAid(AIDType.EQPT);
		PFM.setPrefix(AIDPrefix.PFM);
		RLM = new EQPTAid(AIDType.EQPT);
		RLM.setPrefix(AIDPrefix.RLM);
		SCM = new EQPTAid(AIDType.EQPT);
		SCM.setPrefix(AIDPrefix.SCM);
		ML50 = new EQPTAid(AIDType.EQPT);
		ML50.setPrefix(AIDPrefix.ML50);
		ML60 = new EQPTAid(AIDType.EQPT);
		ML60.setPrefix(AIDPrefix.ML60);
		ML2300 = new EQPTAid(AIDType.EQPT);
		ML2300.setPrefix(AIDPrefix.ML2300);
		MLE = new EQPTAid(AIDType.EQPT);
		MLE.setPrefix(AIDPrefix.MLE);

		for (int i = 0; i < NOF_MLU; i++) {
			MLUs[i] = new EQPTAid(AIDType.EQPT, i + 1);
			MLUs[i].setPrefix(AIDPrefix.MLU);
		}

		for (int i = 0; i < NOF_SDU; i++) {
			SDUs[i] = new EQPTAid(AIDType.EQPT, i + 1);
			SDUs[i].setPrefix(AIDPrefix.SDU);
		}

		for (int i = 0; i < NOF_CPE; i++) {
			CPEs[i] = new EQPTAid(AIDType.EQPT, i + 1);
			CPEs[i].setPrefix(AIDPrefix.CPE);
		}

		// SFPS
		for (int i = 0; i < NOF_SDU; i++) {
			// The inner loop runs to NOF_SFP_60, so each SDU row gets one SFP entry, at
			// SFPs[sdu-1][0].
			for (int k = 0; k < NOF_SFP_60; k++) {
				SFPs[i][k] = new EQPTAid(AIDType.EQPT, i + 1, k + 1);
				SFPs[i][k].setPrefix(AIDPrefix.SFP);
			}
		}

		for (int i = 0; i < NOF_PFU; i++) {
			PFUs[i] = new EQPTAid(AIDType.EQPT, i + 1);
			PFUs[i].setPrefix(AIDPrefix.PFU);
		}

	}

	public static EQPTAid BPL() {
		return BPL;
	}

	public static EQPTAid FCM() {
		return FCM;
	}

	/**
	 * Takes the 1-based SDU, then the SFP number, with no range check; SFP(2, 1) returns
	 * SFPs[1][0], and an index outside the array throws ArrayIndexOutOfBoundsException rather than
	 * InternalSoftwareException.
	 */
	public static EQPTAid SFP(int idx1, int idx2) {
		return SFPs[idx1 - 1][idx2 - 1];
	}

	/**
	 * 1-based with no range check: slots 1..NOF_PFU (8); others throw ArrayIndexOutOfBoundsException.
	 */
	public static EQPTAid PFU(int slot) {
		return PFUs[slot - 1];
	}

	/**
	 * Slots 1 to 4 map to indices 0 to 3; MLU(5) is rethrown as InternalSoftwareException with the
	 * message "MLU-5 is not a valid AID".
	 */
	public static EQPTAid MLU(int slot) {
		try {
			return MLUs[slot - 1];
		} catch (ArrayIndexOutOfBoundsException e) {
			throw new InternalSoftwareException("MLU-" + slot + " is not a valid AID");
		}
	}

	public static EQPTAid PFM() {
		return PFM;
	}

	public static EQPTAid RLM() {
		return RLM;
	}

	public static EQPTAid SCM() {
		return SCM;
	}

	public static EQPTAid ML50() {
		return ML50;
	}

	public static EQPTAid ML60() {
		return ML60;
	}

	public static EQPTAid ML2300() {
		return ML2300;
	}

	public static EQPTAid MLE() {
		return MLE;
	}

	public static EQPTAid SDU(int sdu) {
		try {
			return SDUs[sdu - 1];
		} catch (ArrayIndexOutOfBoundsException e) {
			throw new InternalSoftwareException("SDU-" + sdu + " is not a valid AID");
		}
	}

	/**
	 * CPE numbers run from 1 to 128; CPE(129) gives index 128, past the end, and is reported as an
	 * invalid CPE AID.
	 */
	public static EQPTAid CPE(int cpe) {
		try {
			return CPEs[cpe - 1];
		} catch (ArrayIndexOutOfBoundsException e) {
			throw new InternalSoftwareException("CPE-" + cpe + " is not a valid AID");
		}
	}

	private EQPTAid(AIDType type) {
		super(type);
	}

	private EQPTAid(AIDType type, int idx1) {
		super(type, idx1);
	}

	private EQPTAid(AIDType type, int idx1, int idx2) {
		super(type, idx1, idx2);
	}

}
