/*
 * Builds a fixed pool of LogAid instances once, when the class loads. COMMAND, AUDIT and MLP sit
 * on slot 0, and there are info, blackbox and install logs for each slot from 0 to 128, told apart
 * by AIDPrefix. Static accessors hand out these shared instances, with the slot-0 info, blackbox
 * and install logs serving as the SDU logs. isSDULog compares by reference, which works because
 * the private constructor keeps every instance inside this pool.
 */
package com.talnoTec.mlenum;

import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.AIDType;

/**
 * logs AID 
 *
 */
@SuppressWarnings("unused")
public class LogAid extends Aid {

	public static final int NOF_SDU_LOGS = 6;
	public static final int NOF_CPE_LOGS = 3;
	public static final int SDU_COUNT = 2;
	public static final int ALL_LOGS = 396;
	
	/**
	 * Indexed by slot from 0 to 128, hence 129 entries; the *_CPE accessors index these arrays
	 * directly, so a slot outside that range throws ArrayIndexOutOfBoundsException.
	 */
	private static LogAid[] infoLog = new LogAid[129]; 
	private static LogAid[] blackboxLog = new LogAid[129]; 
	private static LogAid[] installLog = new LogAid[129]; 

	private static LogAid[] allLogsInCPE = new LogAid[NOF_CPE_LOGS];   
    private static LogAid[][] allLogsInSDU = new LogAid[SDU_COUNT][NOF_SDU_LOGS]; 
    
    private static LogAid[] allLogs = new LogAid[ALL_LOGS]; 

	private static LogAid COMMAND;  
	private static LogAid AUDIT;
    private static LogAid MLP;
	   
    // Static Initializations
	
	static
	{
		
		// The arrays are declared above this block, so their initializers have already run;
		// placing the block before them would leave them null here.
		COMMAND = new LogAid(AIDType.LOG,0x0);
		COMMAND.setPrefix(AIDPrefix.COMMAND);
		AUDIT = new LogAid(AIDType.LOG,0x0);
		AUDIT.setPrefix(AIDPrefix.AUDIT);
		int allIndex = 0;
		
		// allLogs takes COMMAND and AUDIT first, then three entries per slot in info, blackbox,
		// install order, then MLP: slot 5's info log lands at 2 + 3*5 = 17, and MLP at 2 + 3*129 =
		// 389.
		allLogs[allIndex++] = COMMAND; 
		allLogs[allIndex++] = AUDIT;
		
		for (int i = 0; i <= 128; i++)
		{
			infoLog[i] = new LogAid(AIDType.LOG,i);
			infoLog[i].setPrefix(AIDPrefix.INFO) ; 
			allLogs[allIndex++] = infoLog[i]; 
			
			blackboxLog[i] = new LogAid(AIDType.LOG,i);
			blackboxLog[i].setPrefix(AIDPrefix.BLACKBOX) ; 
			allLogs[allIndex++] = blackboxLog[i]; 

			installLog[i] = new LogAid(AIDType.LOG,i);
			installLog[i].setPrefix(AIDPrefix.INSTALL) ; 
			allLogs[allIndex++] = installLog[i]; 
		}
		
		MLP = new LogAid(AIDType.LOG,0x0);
		MLP.setPrefix(AIDPrefix.MLP);
		allLogs[allIndex++] = MLP;
		
		 
		//All SDU's
		
		for(int j=0; j < SDU_COUNT; j++)
		{
		  // Both unit rows receive the same six shared instances in the same order, so units 0 and
		  // 1 return identical contents.
		  int i = 0;	
		  allLogsInSDU[j][i++] = COMMAND ;  
		  allLogsInSDU[j][i++] = AUDIT; 
		  allLogsInSDU[j][i++] = infoLog[0];
		  allLogsInSDU[j][i++] = blackboxLog[0];
		  allLogsInSDU[j][i++] = installLog[0];
		  allLogsInSDU[j][i++] = MLP;
		}
	}
	
	/**
	 * Valid unitIndex values are 0 and 1, per SDU_COUNT; the row itself is returned, so writing
	 * into it changes what later callers get.
	 */
	public static LogAid[] getAllLogs(int unitIndex)
	{
	    return allLogsInSDU[unitIndex];
	}
	
	public static LogAid COMMAND_SDU()
	{
		return COMMAND;
	}
	
	public static LogAid AUDIT_SDU()
	{
		return AUDIT;
	}

	public static LogAid INFO_SDU()
	{
		return infoLog[0];
	}

	public static LogAid BLACKBOX_SDU()
	{
		return blackboxLog[0];
	}
	
	public static LogAid INSTALL_SDU()
	{
		return installLog[0];
	}
	
	/**
	 * Slot 0 returns the same object as INFO_SDU, so isSDULog(INFO_CPE(0)) is true.
	 */
	public static LogAid INFO_CPE(int slot)
	{
		return infoLog[slot];
	}

	public static LogAid BLACKBOX_CPE(int slot)
	{
		return blackboxLog[slot];
	}
	
	public static LogAid INSTALL_CPE(int slot)
	{
		return installLog[slot];
	}
	
	public static LogAid MLP_SDU()
	{
		return MLP;
	}

	/**
	 * Uses ==, so only the six pooled SDU instances match; another slot's log with the same
	 * prefix, such as INFO_CPE(3), gives false.
	 */
	public static boolean isSDULog(LogAid aid) {
		
		return ((aid == INFO_SDU())  || 
				(aid == COMMAND_SDU()) || 
				(aid == BLACKBOX_SDU()) ||
				(aid == AUDIT_SDU()) ||
			    (aid == INSTALL_SDU()) ||
			    (aid == MLP_SDU())
			    );
	}

	
	// Constructor

	private LogAid(AIDType type, int slot)
	{
		super(type,slot);
	}
	
	/**
	 * Prints only the prefix, so logs with the same prefix but different slots show identical
	 * text.
	 */
	public String toString()
	{
		return getPrefix().toString();
	}
}
