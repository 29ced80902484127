/*
 * Builds a fixed table of log identifiers when the class loads: COMMAND and AUDIT on slot 0, then
 * one INFO, BLACKBOX and INSTALL aid for each slot 0 to 128. All of them go into allLogs in that
 * order, which gives 2 + 3 × 129 = 389 entries, matching ALL_LOGS. The five slot-0 aids form the
 * SDU set, and the accessors hand out these shared instances.
 */
package com.dalmetro.mlenum;

public class LogAid extends CAid {
	public static final int NOF_SDU_LOGS= 5;
	public static final int NOF_CPE_LOGS= 3;
	
	public static final int ALL_LOGS = 389;
	
	private static LogAid[] infoLog = new LogAid[129];
	private static LogAid[] blackboxLog = new LogAid[129];
	private static LogAid[] installLog = new LogAid[129];
	
	private static LogAid[] allLogsInCPE = new LogAid[NOF_CPE_LOGS];
	private static LogAid[] allLogsInSDU = new LogAid[NOF_SDU_LOGS];
	private static LogAid[] allLogs = new LogAid[ALL_LOGS];
	
	private static LogAid COMMAND,AUDIT;
	
	static {
		int allIndex=0, i;
		COMMAND = new LogAid(AIDType.LOG, 0);
		COMMAND.setPrefix(AIDPrefix.COMMAND);
		allLogs[allIndex++] = COMMAND;
		
		AUDIT = new LogAid(AIDType.LOG, 0);
		AUDIT.setPrefix(AIDPrefix.AUDIT);
		allLogs[allIndex++] = AUDIT;
		// Each pass adds three aids, so slot s lands at allLogs indexes 2 + 3s to 4 + 3s; for
		// example, slot 1 gives INFO at index 5.
		for (i=0; i<=128; i++) {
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
		
		i=0;		
		allLogsInSDU[i++] = COMMAND;
		allLogsInSDU[i++] = AUDIT;
		allLogsInSDU[i++] = infoLog[0];
		allLogsInSDU[i++] = blackboxLog[0];
		allLogsInSDU[i++] = installLog[0];

	}
	/**
	 * Returns the shared array itself, so a write into it by a caller is seen by every other
	 * caller.
	 */
	public static LogAid[] getAllLogs() {
		return allLogs;
	}
	
	
	public static LogAid COMMAND_SDU()		{	return COMMAND;		}
	public static LogAid AUDIT_SDU()		{	return AUDIT;		}
	public static LogAid INFO_SDU()			{	return infoLog[0];	}
	public static LogAid BLACKBOX_SDU()		{	return blackboxLog[0]; }
	public static LogAid INSTALL_SDU()		{	return installLog[0]; }
	
	/**
	 * The slot indexes arrays of 129 entries directly, so only 0 to 128 are valid, and slot 0
	 * returns the SDU aid.
	 */
	public static LogAid INFO_CPE(int slot)			{	return infoLog[slot];	}
	public static LogAid BLACKBOX_CPE(int slot)		{	return blackboxLog[slot];	}
	public static LogAid INSTALL_CPE(int slot)		{	return installLog[slot];	}
		
	public static boolean isSDULog(LogAid aid) {
		// Uses identity comparison, which works because only the static instances exist; an aid
		// from any other slot gives false.
		return aid==INFO_SDU() || aid == COMMAND_SDU() || aid == BLACKBOX_SDU() || aid == AUDIT_SDU() || aid == INSTALL_SDU();
	}
	
	private  LogAid(AIDType type, int slot) {		super(type, slot);		}

	
	/**
	 * Prints only the prefix, so INFO aids from different slots give the same text.
	 */
	public String toString() {
		return  getPrefix().toString();
	}
}
