/*
 * Appends JVM heap readings to memorylog.txt in the working directory, using only static state, so
 * the whole process shares one stream. Nothing is written until setMemoryLogEnabled(true). That
 * first enabling writes a dated marker block, and later marker calls do nothing once logMarked is
 * set. Each write first runs ensureFileExistence, which opens the file in append mode and reopens
 * it if the file has vanished. Output is flushed at once, so lines are not left waiting in the
 * buffer.
 */
package com.dalmetro.util;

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
 * Can record memory status into a log file.
 */
public class MemoryLogWriter {

	private static final double		 						BYTESINMEGA = 1024d * 1024d;
	/**
	 * Pads to three integer digits and two decimals, so 12.5 MB prints as 012.50 and the columns
	 * line up under the header.
	 */
	private static final  NumberFormat 						numFormat = new DecimalFormat("000.00");
	private static boolean									logMarked = false;
	private static boolean									memoryLogEnabled = false;
	private static PrintStream								out;
	private static File										logFile;
	/**
	 * Counts dumpMemoryStatus calls over the run; it sets how often the column header repeats.
	 */
	private static int 										count = 0;
	
	/**
	 * Writes a new invocation marker block to the memory log, once per run
	 */
	public final static void markNewInvocation(){
		if( memoryLogEnabled && logMarked == false ){

			ensureFileExistence();
			
			// If the file could not be opened, the marker is skipped and logMarked stays false, so
			// a later call tries again.
			if( out == null ) return;
			out.println("----------------------------------------------------------");
			out.println("------------------ " + SimpleDateFormat.getDateTimeInstance().format(new Date()) + " ----------------");
			out.println("-------------- New invocation log starts here ------------");			
			out.println("----------------------------------------------------------");
			out.flush();
			
			logMarked = true;
		}
	}
	
	private final static void printExplanation(){
		out.println("                            Total:   Used:    Free:");;
	}
	
	public final static void dumpMemoryStatus(){
		if( memoryLogEnabled ){

			ensureFileExistence();

			if( out == null ) return;
			final long total = Runtime.getRuntime().totalMemory();
			final long free = Runtime.getRuntime().freeMemory();

			// The post-increment tests the old value, so the header comes before the 1st, 11th,
			// 21st line and so on; the twenty calls in main print it twice.
			if( count++ % 10 == 0 ) printExplanation();
				
			out.print(SimpleDateFormat.getDateTimeInstance().format(new Date()) + "\t->  ");
			// Values are divided by 1024 * 1024, and used is total minus free, so the second and
			// third columns add up to the first, up to rounding.
			out.print(numFormat.format(total / BYTESINMEGA) + "   ");
			out.print(numFormat.format((total - free) / BYTESINMEGA) + "   ");
			out.println(numFormat.format(free / BYTESINMEGA) + "   ");

			out.flush();
		}
	}
	
	private static void ensureFileExistence(){
		// Builds the stream when none exists yet or when the file was deleted during the run; any
		// old stream is closed first so its handle is released.
		if( logFile == null || !logFile.exists() ) {
			try {
				logFile = new File("memorylog.txt");
				if( out != null ) {
					try {
						out.close();
					}catch( Exception e ){
						
					}
				}
				// The true flag appends, so lines from earlier runs are kept. On
				// FileNotFoundException only a message goes to stderr, and out keeps its previous
				// value.
				out = new PrintStream(new BufferedOutputStream(new FileOutputStream(logFile.getName(), true)));
			} catch (FileNotFoundException e) {
				System.err.println("Cannot open memory log file: " + e.getMessage());
			}
		}
	}

	public static final void setMemoryLogEnabled(boolean b) {
		// Storing false also passes through here, but markNewInvocation then writes nothing
		// because it requires logging to be enabled.
		memoryLogEnabled = b;
		//
		//write the new invocation marker the first time the log is enabled.
		if( !logMarked ) markNewInvocation();
	}

	public static final boolean isMemoryLogEnabled(){
		return memoryLogEnabled;
	}

	/**
	 * Manual check that enables logging and records twenty readings; the explicit marker call adds
	 * nothing, because enabling already wrote it.
	 */
	public static void main(String args[]) {
		MemoryLogWriter.setMemoryLogEnabled(true);
		MemoryLogWriter.markNewInvocation();
		MemoryLogWriter.dumpMemoryStatus();
		MemoryLogWriter.dumpMemoryStatus();
		MemoryLogWriter.dumpMemoryStatus();
		MemoryLogWriter.dumpMemoryStatus();
		MemoryLogWriter.dumpMemoryStatus();
		MemoryLogWriter.dumpMemoryStatus();
		MemoryLogWriter.dumpMemoryStatus();
		MemoryLogWriter.dumpMemoryStatus();
		MemoryLogWriter.dumpMemoryStatus();
		MemoryLogWriter.dumpMemoryStatus();
		MemoryLogWriter.dumpMemoryStatus();
		MemoryLogWriter.dumpMemoryStatus();
		MemoryLogWriter.dumpMemoryStatus();
		MemoryLogWriter.dumpMemoryStatus();
		MemoryLogWriter.dumpMemoryStatus();
		MemoryLogWriter.dumpMemoryStatus();
		MemoryLogWriter.dumpMemoryStatus();
		MemoryLogWriter.dumpMemoryStatus();
		MemoryLogWriter.dumpMemoryStatus();
		MemoryLogWriter.dumpMemoryStatus();
	}
}
