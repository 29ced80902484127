/*
 * Appends JVM memory figures to memorylog.txt in the working directory, but only while logging is
 * enabled. Enabling logging writes a dated banner once per run. Each dumpMemoryStatus call then
 * adds a timestamped line of total, used and free memory in megabytes. All state is static, and
 * the output stream is opened lazily and reopened if the file disappears.
 */
package com.belreNex.util;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class MemoryLogWriter {
	/**
	 * A double, so dividing a long byte count by it keeps the fractional megabytes.
	 */
	private static final double BYTESINMEGA = 1024 * 1024;

	/**
	 * Pads to three integer digits and two decimals: 12.5 MB prints as "012.50".
	 */
	private static final NumberFormat numFormat = new DecimalFormat("000.00");

	/**
	 * Nothing ever sets this back to false, so the banner is written at most once per JVM run.
	 */
	private static boolean logMarked = false;

	private static boolean memoryLogEnabled = false;

	private static PrintStream out = null;

	private static File logFile = null;

	/**
	 * Because it is post-incremented, the column header appears before dump calls 1, 11, 21 and so
	 * on (count 0, 10, 20).
	 */
	private static int count = 0;

	// mark the print stream so new invokation starts
	public static final void markNewInvocation() {
		if (memoryLogEnabled) {
			if (!logMarked) {
				ensureFileExistence();
				// If the file could not be opened on first use, out stays null and the banner is
				// skipped without setting logMarked, so a later call can try again.
				if (out == null) {
					return;
				}
				out.println("----------------------------------------------------------");
				out.println("------------------ "
						+ SimpleDateFormat.getDateTimeInstance().format(
								new Date())
						+ " ----------------");
				out.println("-------------- New invocation log starts here ------------");
				out.println("----------------------------------------------------------");
				out.flush();
				logMarked = true;
			}
		}
	}

	private static final void printExplanation() {
		out
				.println("                            Total:   Used:    Free:");
	}

	public static final void dumpMemoryStatus() {
		if (memoryLogEnabled) {
			ensureFileExistence();
			if (out == null) {
				return;
			}
			long total = Runtime.getRuntime().totalMemory();
			long free = Runtime.getRuntime().freeMemory();
			if (count++ % 10 == 0) {
				printExplanation();
			}
			out.print(SimpleDateFormat.getDateTimeInstance()
					.format(new Date()) + "\t->  ");
			out.print(numFormat.format(total / BYTESINMEGA) + "   ");
			// Used memory is derived as total minus free: total 64 MB and free 16 MB print
			// "048.00".
			out.print(numFormat.format((total - free) / BYTESINMEGA) + "   ");
			out.println(numFormat.format(free / BYTESINMEGA) + "   ");
			out.flush();
		}
	}

	private static void ensureFileExistence() {
		// Reopens the stream when the file was deleted since it was last opened. Append mode keeps
		// the lines from earlier runs.
		if (logFile == null || !logFile.exists()) {
			logFile = new File("memorylog.txt");
			if (out != null) {
				try {
					out.close();
				} catch (Exception exc) {
				}
			}
			try {
				out = new PrintStream(new BufferedOutputStream(
						new FileOutputStream(logFile.getName(), true)));
			} catch (FileNotFoundException exc) {
			}
		}
	}

	public static final void setMemoryLogEnabled(boolean memoryLogEnabled) {
		MemoryLogWriter.memoryLogEnabled = memoryLogEnabled;
		// Called even when logging is being disabled, but markNewInvocation does nothing unless
		// logging is enabled, so the banner waits until logging is turned on.
		if (!logMarked) {
			markNewInvocation();
		}
	}

	public static final boolean isMemoryLogEnabled() {
		return memoryLogEnabled;
	}

	/**
	 * Writes 21 dump lines, with headers before the 1st, 11th and 21st.
	 */
	public static void main(String[] args) {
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
		MemoryLogWriter.dumpMemoryStatus();
	}
}
