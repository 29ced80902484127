/*
 * Appends JVM heap snapshots to "memorylog.txt" in the working directory, all through static
 * state. Logging stays off until setMemoryLogEnabled(true), which also writes a one-time banner
 * through markNewInvocation. After that, each dumpMemoryStatus call writes a timestamped line of
 * total, used and free memory in MB. Both writers call ensureFileExistence first, and it reopens
 * the append stream whenever the file is missing.
 */
package com.talnoTec.util;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * A class to record memory RUNTIME information in a file.
 * It can be used to detect usage of memory and memory leeks.
 */
public class MemoryLogWriter {
	
    /* Public methods */
    
    /**
     * Mark memory log file new invocation start.
     */
    public static final void markNewInvocation() {
    	// logMarked keeps the banner to one per run, even if logging is toggled again.
    	if(!memoryLogEnabled || logMarked) {
    		return;
    	}
		
    	ensureFileExistence();    	
    	// out stays null when the first open of the file failed, and then nothing is written.
    	if(out == null) {
    		return;
    	}
    	out.println("----------------------------------------------------------");
    	out.println("------------------ "+SimpleDateFormat.getDateTimeInstance().format(new Date())+" ----------------");  	  
    	out.println("-------------- New invocation log starts here ------------");    	
    	out.println("----------------------------------------------------------");
    	out.flush();
    	
    	logMarked = true;
    }
	
    
    /**
     * Dump memory status to log.
     */
    public static final void dumpMemoryStatus() {    
               
    	if(!memoryLogEnabled) {
    		return;
    	}
    	
        ensureFileExistence();
    	if(out == null) {
    		return;
    	}
		    
		long total = Runtime.getRuntime().totalMemory();
		long free = Runtime.getRuntime().freeMemory();
		
	    // count starts at 0 and is post-incremented, so the column header goes before dumps 1, 11,
	    // 21 and so on. The 21 dumps in main print it three times.
	    if(count++%10 == 0) {
	    	printExplanation();
	    }
		
	    out.print(SimpleDateFormat.getDateTimeInstance().format(new Date())+"\t->  ");
	    // Dividing by a double keeps the fraction, so 268435456 bytes prints as "256.00" and 64 MB
	    // as "064.00".
	    out.print(numFormat.format(total/(BYTESINMEGA))+ "   ");
	    out.print(numFormat.format((total-free)/(BYTESINMEGA))+ "   ");
	    out.println(numFormat.format(free/(BYTESINMEGA))+ "   ");
	    out.flush();
    }
    
    
    /**
     * Disabling also reaches markNewInvocation when no banner has been written yet, but that call
     * returns at once because logging is off.
     */
    public static final void setMemoryLogEnabled(boolean enabled) {
    	memoryLogEnabled = enabled;
    	
    	if(!logMarked) {
    		markNewInvocation();
    	}
    }
    
    
    public static final boolean isMemoryLogEnabled() {
    	return memoryLogEnabled;
    }

    	
    /* Private Methods */
    
    private static final void printExplanation() {
    	out.println("                            Total:   Used:    Free:");
    }
    
    
    private static void ensureFileExistence() {
    	
		// Checking exists() lets logging resume in a new file after the old one was deleted while
		// the program ran.
		if(logFile == null || !logFile.exists()) {
			
			logFile = new File(LOGFILENAME);
			
			if(out != null) {
				try {
					out.close();
				} catch (Exception exc) {
				}				
			}
					
			try {
				// Append mode keeps the lines from earlier runs.
				out = new PrintStream(new BufferedOutputStream(new FileOutputStream(logFile.getName(), true)));
			} catch (FileNotFoundException exc) {
			}
		}    	
    }
        
    public static void main(String[] args) {
    	
    	setMemoryLogEnabled(true);
    	// This call writes nothing, because setMemoryLogEnabled(true) has already set logMarked.
    	markNewInvocation();
    	
    	dumpMemoryStatus();// 1
    	dumpMemoryStatus();
    	dumpMemoryStatus();
    	dumpMemoryStatus();
    	dumpMemoryStatus();
    	dumpMemoryStatus();
    	dumpMemoryStatus();//7
    	dumpMemoryStatus();//8
    	dumpMemoryStatus();//9
    	dumpMemoryStatus();//10
    	dumpMemoryStatus();
    	dumpMemoryStatus();
    	dumpMemoryStatus();//13
    	dumpMemoryStatus();
    	dumpMemoryStatus();
    	dumpMemoryStatus();
    	dumpMemoryStatus();
    	dumpMemoryStatus();
    	dumpMemoryStatus();
    	dumpMemoryStatus();//20
    	dumpMemoryStatus();
    	
    }
    
    /* Private members */
    private static final double BYTESINMEGA = 1024*1024;
    private static final NumberFormat numFormat = new DecimalFormat("000.00");
    
    private static final String LOGFILENAME = "memorylog.txt";
    
    private static boolean logMarked = false;
    private static boolean memoryLogEnabled = false;
    private static PrintStream out;
    private static File logFile;
    private static int count = 0;
}
