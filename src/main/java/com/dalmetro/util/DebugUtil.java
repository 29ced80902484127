/*
 * Static logging helper that writes time-stamped messages to standard output or to four rolling
 * numbered files, keeping each message only when its level is at or below a global threshold.
 * println builds the line and sends it to consolePrintln or filePrint by the print target;
 * filePrint keeps one open PrintStream and rolls to the next file once the active one reaches its
 * size limit. printTrace logs the thread name plus a method name cut from a fresh trace, produced
 * by printing an exception through a pipe on a second thread. All state is static and shared by
 * every caller.
 */
package com.dalmetro.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.io.PrintStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.SwingUtilities;

@SuppressWarnings("javadoc")
public class DebugUtil {

	// INNER CLASSES //////////////////////////////////////////////
	private static class StackTrace {

		PipedInputStream in;
		PipedOutputStream pipe;
		PrintStream s;
		/**
		 * getTrace reads into this buffer once, so at most 1024 bytes of the trace are examined.
		 */
		byte[] buffer = new byte[1024];
		private static Object lock = new Object();

		StackTrace() {
			return;
		}

		String getTrace() throws IOException {
			init();

			/** Once the exception is thrown this call will dump the data to the Piped InputStream.
			 * In order for all the data to be written correclty without an error this call should
			 * be done asynchronously.
			 */
			final Exception exp = new Exception();
			// Printing runs on its own thread because a pipe's writer blocks when the pipe buffer
			// is full until the reader drains it; writing and reading on one thread could block
			// forever.
			Thread run = new Thread() {
				@Override
				public void run() {
					exp.printStackTrace(s);
				}
			};
			String thread = null;
			try {
				run.start();
				StringBuffer str = new StringBuffer(); /** Contains the
				 * full DebugUtil.java stack trace. It whould be sorted 
				 * out to provide the preferd info.
				 */

				int n;
				if ((n = in.read(buffer)) > 0){
					str.append(new String(buffer, 0, n));
				}

				String trace = str.toString();
				thread = Thread.currentThread().getName();
				Tokenizer t = new Tokenizer(trace, "\n");
				// The printed trace begins with the exception line, then a frame for getTrace and
				// one for printTrace, so only a trace of more than three lines reaches the entry
				// picked with index 3.
				if (t.countTokens() > 0 + 3) {
					String line = t.getTokenAt(3);

					// Takes the text between "at " and the first '(' of that frame; any failure is
					// swallowed and the plain thread label is returned.
					String method = line.substring(
							line.indexOf("at ") + 3,
							line.indexOf('(')
					);

					return "Thread " + thread + ": " + method;
				} else
					return "Thread " + thread;

			} catch (Exception e) {
			} finally {
				in.close();
				s.close();
			}
			return "Thread " + thread;
		}

		String getStackTrace(Throwable t) throws IOException {
			init();
			
			/* Once the exception is thrown this call will dump the data to the Piped InputStream.
			 * In order for all the data to be written correclty without an error this call should
			 * be done asynchronously.
			 */
			Thread run = new Thread() {
				@Override
				public void run() {
					t.printStackTrace(s);
				}	
			};
			
			run.start();
			
			StringBuffer str = new StringBuffer(); /* Contains the
			full DebugUtil.java stack trace. It whould be sorted 
			out to provide the preferd info.*/
			
			int n;
			try {
				while ((n = in.read(buffer)) > 0){
					str.append(new String(buffer, 0, n));
				}
			} catch (IOException e) {
			}
			
			in.close();
			s.close();
			
			run = null;
			return str.toString();
		}
		
		private void init() throws IOException {
			in = new PipedInputStream();
			pipe = new PipedOutputStream(in);
			s = new PrintStream(pipe);
		}


	}

	// Constants ///////////////////////////////////////////////
	private static final DateFormat dateFormatter = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss.SSS");

	public static final int FILE			 = 1;
	public static final int CONSOLE			 = 2;

	/**
	 * With the default threshold HIGH, a VERY_HIGH message is dropped.
	 */
	public static final int NONE			 = 0;
	public static final int LOW				 = 1;
	public static final int MEDIUM			 = 2;
	public static final int HIGH			 = 3;
	public static final int VERY_HIGH		 = 5;

	// making this constructor private means that this class
	// cannot be instantiated - and that's just the way we
	// want it, since all its methods are static!
	private DebugUtil(){
	}

	public static void println(Object obj){
		// CONSOLE, value 2, is passed here as the level, so these messages show whenever the
		// threshold is 2 or more, as MEDIUM ones do.
		println(obj, CONSOLE);
	}

	// data ////////////////////////////////////////////////////
	private static int print_target = CONSOLE;
	private static int log_level	= HIGH;

	private static PrintStream fileStream = null;
	/**
	 * True until the first file write of the run, which therefore starts with a header even when
	 * appending to an existing file.
	 */
	private static boolean isFileLoggingStarted = true;
	private static StackTrace trace = new StackTrace();

	public static void println(Object obj, int level){
		if(level<=log_level){
			String str = getDate()+": "+String.valueOf(obj);
			
			if(print_target == CONSOLE) consolePrintln(str); else
				if(print_target == FILE){
					try{
						filePrint(str);
						filePrint("\r\n");
					}catch(Exception e){
						e.printStackTrace();
					}
				}
		}
	}

	public static void println(Object obj, String name, int level){
		if(level<=log_level){
			String str = getDate()+" "+name+": "+String.valueOf(obj);
			
			if(print_target == CONSOLE) consolePrintln(str); else
				if(print_target == FILE){
					try{
						filePrint(str);
						filePrint("\r\n");
					}catch(Exception e){
						e.printStackTrace();
					}
				}
		}
	}

	public static void printTrace(){
		if (log_level>=HIGH){
			try{
				println(trace.getTrace(), HIGH);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public static void printStackTrace(Throwable t, int level){
		if(DebugUtil.log_level >= level){
			try{
				println("Debug Stack Trace !!! starts here: >> ", level);
				// The static getStackTrace also prints the trace to System.err, so it appears
				// there as well as at the print target.
				println(DebugUtil.getStackTrace(t), level);
			} catch(Exception e){
				e.printStackTrace();
			}
			DebugUtil.println(" << End of Debug Stack Trace !!!", level);
		}
	}

	public static String getStackTrace(Throwable obj) {
		String result = getExceptionMsg(obj) + "\n";
		
		for (int i = 0; i < obj.getStackTrace().length; i++) {
			result += obj.getStackTrace()[i].toString() + "\n";
		}
		System.err.println(result);

		return result;
	}

	public static String getStackTrace(Throwable obj, boolean print) {
		String result = getExceptionMsg(obj) + "\n";
		
		for (int i = 0; i < obj.getStackTrace().length; i++) {
			result += obj.getStackTrace()[i].toString() + "\n";
		}
		if (print) 
			System.err.println(result);

		return result;
	}
		
	/** getExceptionMsg returns a string with the exception
	 * message that caused the current exception.
	 * @param throwable
	 * @return String
	 */
	private static String getExceptionMsg(Throwable throwable) {
		String msg = "";
		if (throwable != null) {
			if (throwable.getMessage() != null)
				msg = throwable.getMessage();
			else if (throwable.getCause()!= null)
				msg = throwable.getCause().toString()
						+ " " + throwable.getClass().getSimpleName();
			else
				msg="Unknown Message " + 
						throwable.getClass().getSimpleName() +
						" " + throwable.toString();
		}
		return msg;
	}
	
	// config //////////////////////////////////////////////////

	public static void setLogLevel(int level){
		// Negative levels leave the threshold unchanged; zero (NONE) still lets level-0 messages
		// through.
		if(level < 0) return;
		log_level   = level;
	}

	public static int getLevel(){
		return log_level;
	}

	public static void setPrintTarget(int printTarget){
		print_target = printTarget;
		// With the stream closed, a later switch back to FILE reopens the active file in append
		// mode.
		if(print_target==CONSOLE&&fileStream!=null){
			fileStream.close();
			fileStream =null;
		}
	}

	public static int valueOfLevel(String level){
		try{
			// Numeric text such as "5" is used as is; names match ignoring case, and any other
			// text, including "VERY_HIGH", yields NONE.
			return Integer.parseInt(level);
		}catch(Exception e){
			if(level.equalsIgnoreCase("LOW")) 		return LOW;
			if(level.equalsIgnoreCase("MEDIUM"))	return MEDIUM;
			if(level.equalsIgnoreCase("HIGH"))		return HIGH;	   
			return NONE; // in case of an error, we close the log
		}
	}


	// console print ///////////////////////////////////////////

	static File[] logFiles = new File[4];
	private static int activeFile = -1;
	private static final String filename = "dbglog~";
	private static final String postfix = ".txt";
	private static final int FILE_MAX_LENGTH = 250000;
	
	static{
		// Ends on the last existing numbered file, or the first when none exist; with only
		// dbglog~1.txt and dbglog~3.txt present, the index ends at 2.
		activeFile = -1;
		for(int i = 0; i < logFiles.length; i++){
			logFiles[i] = new File(filename+(i+1)+postfix);
			if(!logFiles[i].exists() && activeFile == -1 || logFiles[i].exists()) activeFile = i;
		}
	}
	private static  File roll() throws IOException{
		// Uses the next missing file after the active one; when all four exist, dbglog~1.txt is
		// deleted, 2, 3 and 4 are renamed down one place, and the now-free dbglog~4.txt becomes
		// active.
		for(int i = activeFile+1; i < logFiles.length; i++){
			if(!logFiles[i].exists()){
				return logFiles[activeFile = i];
			}
		}
		logFiles[0].delete();
		for(int i = 1; i < logFiles.length; i++)
			logFiles[i].renameTo(logFiles[i-1]);
		activeFile = logFiles.length-1;
		return logFiles[logFiles.length -1];
	}
	
	private static void consolePrint(Object obj){
		System.out.print(obj);
	}
	private static void consolePrintln(Object obj){
		System.out.println(obj);
	}
	// file print //////////////////////////////////////////////

	private static void filePrint(Object obj) throws IOException {
		File file = logFiles[activeFile];
		boolean isNewFile = false;
		// The size is checked before each write, so a file grows past 250000 bytes by up to one
		// write before rolling.
		if(file.exists() && file.length()>=FILE_MAX_LENGTH){
			if(fileStream!=null) fileStream.close();
			file = roll();
			isNewFile = true;
			fileStream = new PrintStream(new FileOutputStream(file),
					true);
		}
		if (fileStream == null) {
			if (!file.exists()) {
				isNewFile = true;
				fileStream = new PrintStream(new FileOutputStream(file),
						true);
			}
			else {
				// An existing file is opened in append mode so its earlier lines are kept.
				fileStream = new PrintStream(new FileOutputStream(file.getPath(),
						true), true);
			}
		}
		if (isNewFile || isFileLoggingStarted) {
			printHeader();
		}
		if (isFileLoggingStarted) {
			isFileLoggingStarted = false;
		}
		fileStream.print(obj);
	}

	private static void printHeader() {
		fileStream.println("\n");
		fileStream.println("**********************MetaAssist**********************");
		SimpleDateFormat date = new SimpleDateFormat();
		String str = date.format(new Date());
		fileStream.print("******************* ");
		fileStream.print(str);
		fileStream.println(" *******************");
		fileStream.println("******************************************************");
		fileStream.flush();
	}

	private static final String getDate(){
		return dateFormatter.format(new Date());
	}

	/**
	 * Dbg unit test
	 * @param args
	 * @throws Exception 
	 */
	public static void main(String[] args) throws Exception {
		
		try {
			// invokeLater only queues the Runnable, so its RuntimeException is thrown later on the
			// event dispatch thread and never reaches this catch.
			SwingUtilities.invokeLater(new Runnable() {
				
				@Override
				public void run() {
					throw new RuntimeException("TESTER");
					
				}
			});
		}
		catch (Exception e )
		{
			printStackTrace(e, LOW);
		}
	}
}
