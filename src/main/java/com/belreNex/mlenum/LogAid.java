/*
 * Builds, once at class initialisation, a fixed pool of log AIDs: one command and one audit log,
 * plus info, blackbox and install logs for each slot 0 to 128. Static accessors hand out these
 * shared instances, so callers can compare them with ==, as isSDULog does. The slot-0 info,
 * blackbox and install logs double as the SDU logs, and each AID prints as its prefix only.
 */
package com.belreNex.mlenum;

import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.AIDType;

public class LogAid extends Aid {
	public static final int NOF_SDU_LOGS = 5; // Command, Audit, Info,Blackbox,Install
	public static final int NOF_CPE_LOGS = 3; // Info,blackbox,Install
	public static final int SDU_COUNT = 2;
	public static final int ALL_LOGS = 394;

	/**
	 * Indexed by slot; size 129 covers slots 0 through 128, which the static loop fills
	 * completely.
	 */
	private static LogAid[] infoLog = new LogAid[129];
	private static LogAid[] blackboxLog = new LogAid[129];
	private static LogAid[] installLog = new LogAid[129];
	private static LogAid[] allLogsInCPE = new LogAid[NOF_CPE_LOGS];
	private static LogAid[][] allLogsInSDU = new LogAid[SDU_COUNT][NOF_SDU_LOGS];
	private static LogAid[] allLogs = new LogAid[ALL_LOGS];
	private static LogAid COMMAND;
	private static LogAid AUDIT;

	static {
		// Ends at 389: two entries for COMMAND and AUDIT plus 129 slots times three logs, out of
		// the 394 entries allLogs holds.
		int allIndex = 0;
		COMMAND = new LogAid(AIDType.LOG, 0);
		COMMAND.setPrefix(AIDPrefix.COMMAND);
		allLogs[allIndex++] = COMMAND;

		AUDIT = new LogAid(AIDType.LOG, 0);
		AUDIT.setPrefix(AIDPrefix.AUDIT);
		allLogs[allIndex++] = AUDIT;

		for (int i = 0; i <= 128; i++) {
			infoLog[i] = new LogAid(AIDType.LOG, i);
			infoLog[i].setPrefix(AIDPrefix.INFO);
			allLogs[allIndex++] = infoLog[i];

			blackboxLog[i] = new LogAid(AIDType.LOG, i);
			blackboxLog[i].setPrefix(AIDPrefix.BLACKBOX);
			allLogs[allIndex++] = blackboxLog[i];

			installLog[i] = new LogAid(AIDType.LOG, i);
			installLog[i].setPrefix(AIDPrefix.INSTALL);
			allLogs[allIndex++] = installLog[i];
		}

		// Both SDU rows get the same five shared objects in the order command, audit, info,
		// blackbox, install.
		for (int j = 0; j < SDU_COUNT; j++) {
			int i = 0;
			allLogsInSDU[j][i++] = COMMAND;
			allLogsInSDU[j][i++] = AUDIT;
			allLogsInSDU[j][i++] = infoLog[0];
			allLogsInSDU[j][i++] = blackboxLog[0];
			allLogsInSDU[j][i++] = installLog[0];
		}
	}

	/**
	 * @return the SDU log AIDs stored at the given index
	 */
	public static LogAid[] getAllLogs(int index) {
		// index must be 0 or 1, as there are SDU_COUNT rows; the stored row array itself is
		// returned.
		return allLogsInSDU[index];
	}

	public static LogAid COMMAND_SDU() {
		return COMMAND;
	}

	public static LogAid AUDIT_SDU() {
		return AUDIT;
	}

	public static LogAid INFO_SDU() {
		return infoLog[0];
	}

	public static LogAid BLACKBOX_SDU() {
		return blackboxLog[0];
	}

	public static LogAid INSTALL_SDU() {
		return installLog[0];
	}

	/**
	 * slot must lie in 0..128; INFO_CPE(0) is the same object as INFO_SDU().
	 */
	public static LogAid INFO_CPE(int slot) {
		return infoLog[slot];
	}

	public static LogAid BLACKBOX_CPE(int slot) {
		return blackboxLog[slot];
	}

	public static LogAid INSTALL_CPE(int slot) {
		return installLog[slot];
	}

	public static boolean isSDULog(LogAid aid) {

		// Compares identity, so it is true only for the five shared SDU objects, which include the
		// slot-0 logs the CPE accessors return for slot 0.
		return aid == INFO_SDU() || aid == COMMAND_SDU() || aid == BLACKBOX_SDU() || aid == AUDIT_SDU()
				|| aid == INSTALL_SDU();
	}

	private LogAid(AIDType type, int slot) {
		super(type, slot);
	}

	/**
	 * @see com.belreNex.mlenum.Aid#toString()
	 */
	@Override
	public String toString() {
		// Only the prefix is printed, so the info logs of slot 3 and slot 7 show the same text.
		return getPrefix().toString();
	}

}
