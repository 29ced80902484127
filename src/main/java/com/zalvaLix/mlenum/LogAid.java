/*
 * Creates every log identifier once, at class load, and hands them out through static accessors.
 * The static block makes COMMAND and AUDIT, then an INFO, BLACKBOX and INSTALL entry for each slot
 * 0 to 100. It picks COMMAND, AUDIT and slot 0 of each family as the SDU set. With a private
 * constructor no other instances exist, so isSDULog can compare references.
 */
package com.zalvaLix.mlenum;

import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.AIDType;

public class LogAid extends Aid {
	
	
	public static final int NOF_SDU_LOGS = 5;
	public static final int NOF_CPE_LOGS = 3;
	/**
	 * 2 + 3 × 101 = 305, exactly the number of entries the static block stores in allLogs.
	 */
	public static final int ALL_LOGS = 305;
	private static LogAid[] infoLog = new LogAid[101];
	private static LogAid[] blackboxLog = new LogAid[101];
	private static LogAid[] installLog = new LogAid[101];
	private static LogAid[] allLogsInCPE = new LogAid[NOF_CPE_LOGS];
	private static LogAid[] allLogsInSDU = new LogAid[NOF_SDU_LOGS];
	private static LogAid[] allLogs = new LogAid[ALL_LOGS];
	

	private static LogAid COMMAND;
	private static LogAid AUDIT;
	static {
		
		int allIndex = 0;
		int i = 0;
		COMMAND = new LogAid(AIDType.LOG, i);
		COMMAND.setPrefix(AIDPrefix.COMMAND);
		allLogs[allIndex++] = COMMAND;
		
		// Built with the same index 0 as COMMAND; only the prefix tells the two apart.
		AUDIT = new LogAid(AIDType.LOG, i);
		AUDIT.setPrefix(AIDPrefix.AUDIT);
		allLogs[allIndex++] = AUDIT;

		for (i = 0 ; i <= 100; ++i) {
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
		i = 0;
		allLogsInSDU[i++] = COMMAND;
		allLogsInSDU[i++] = AUDIT;
		allLogsInSDU[i++] = infoLog[0];
		allLogsInSDU[i++] = blackboxLog[0];
		allLogsInSDU[i++] = installLog[0];

	}
	
	public static LogAid[] getAllLogs() {
		return allLogsInSDU;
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
	 * Slot 0 returns the same object as INFO_SDU(); valid slots are 0 to 100, and any other slot
	 * throws ArrayIndexOutOfBoundsException.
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
		return (aid == INFO_SDU() || aid == COMMAND_SDU() || aid == BLACKBOX_SDU() || aid == AUDIT_SDU() || aid == INSTALL_SDU());
	}
	
	private LogAid(AIDType type, int index) {
		super(type, index);
	}
	
	@Override
	public String toString() {
		// Entries that share a prefix print the same text, whatever their slot.
		return getPrefix().toString();
	}

}
