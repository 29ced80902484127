package com.belreNex.pcgui;

import com.dalmetro.tl1.NoOutputFromTL1Exception;
import com.dalmetro.tl1.TL1ErrorException;
import com.belreNex.util.DebugUtil;
import com.belreNex.util.InternalSoftwareException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.SwingUtilities;

/**
 * This class is responsible to handle occurred exceptions in the following way:<br>
 * - Print the exception stack trace through DebugUtil<br>
 * - Log the exception in the exceptions.log file<br>
 * - If the exception is of internal software type or TL1 error, display
 * it in a LogWindow.
 */
public class ExcHandler {
   private static boolean printEnabled = true;
   private static boolean saveEnabled = true;
   private static final String LOG_FILE_NAME = "exceptions.log";
   private static final long LOG_FILE_MAX_BYTE_SIZE = 1000000;
   private static boolean logHeaderPrinted = false;

   private PrintStream fileWriter;

   /**
    * Set the enabled status of the Exceptions print to LogWindow.
    */
   public static void setPrintToLogEnabled(boolean printEnabled) {
      ExcHandler.printEnabled = printEnabled;
   }

   /**
    * Set the enabled status of the Exceptions save to file.
    */
   public static void setSaveToLogEnabled(boolean saveEnabled) {
      ExcHandler.saveEnabled = saveEnabled;
   }
   
   /**
    * Get the enabled status of the Exceptions print to LogWindow status.
    */
   public static boolean isPrintToLogEnabled() {
      return printEnabled;
   }

   /**
    * Get the enabled status of the Exceptions save to file status.
    */
   public static boolean isSaveToLogEnabled() {
      return saveEnabled;
   }
   
   public static boolean togglePrintToLog() {
      ExcHandler.printEnabled = !printEnabled;
      return printEnabled;
   }

   public static boolean toggleSaveToLog() {
      ExcHandler.saveEnabled = !saveEnabled;
      return saveEnabled;
   }

   public ExcHandler() {
   }

   public void handle(final Throwable thr) {
      DebugUtil.println("Exception Handler: " + new Date() + " :", 2);

      // An OutOfMemoryError is written to the log if saving is on and then ends the process with
      // exit code -2; nothing after this block runs for it.
      if(thr instanceof OutOfMemoryError ){
    	  System.err.println("Version6.20 ExcHandler OutOfMemoryError !!"+thr.getMessage());
    	  if(saveEnabled){
    		  initLogFile();
    		  if (fileWriter != null) {

    		  fileWriter.println();
    		  thr.printStackTrace(fileWriter);
    		  fileWriter.println();
    		  }
    	  }
    
    	  System.exit(-2);
    	  
      }
  	// The command that produced no output is printed before the stack trace so both appear
  	// together in the debug output.
  	if(thr instanceof NoOutputFromTL1Exception){
		DebugUtil.println(((NoOutputFromTL1Exception)thr).getCommand(), 2);
	}
      DebugUtil.printStackTrace(thr, 2);

      // Each saved exception reopens the log file through initLogFile, which closes the previous
      // stream before replacing fileWriter.
      if (saveEnabled) {
         initLogFile();
      }
      if (saveEnabled && fileWriter != null) {
         
         fileWriter.println();
         thr.printStackTrace(fileWriter);
         fileWriter.println();
      }

      // Only internal software and TL1 errors reach the LogWindow, and only while printing is
      // enabled.
      if (   (thr instanceof InternalSoftwareException || thr instanceof TL1ErrorException)
          && printEnabled) {
         StringWriter str = new StringWriter();
         PrintWriter pwr = new PrintWriter(str); 
         pwr.println();
         thr.printStackTrace(pwr);
         pwr.println();
         pwr.flush();
         LogWindow.getInstance().addToLog(
            str.getBuffer().toString(), -1,
            null);
      }
      
      if(thr instanceof NoOutputFromTL1Exception){
    	  System.err.println("ExcHandler handle NO output !!!");
      }
      // The OperationFailedException check must come before the TL1ErrorException check, so each
      // exception shows at most one dialog; dialogs are queued on the event thread because handle
      // may be called from any thread.
      if (thr instanceof OperationFailedException) {
         SwingUtilities.invokeLater(new Runnable() { 
            public void run() {
            if (((OperationFailedException) thr).tl1ErrorOnly()) {
               MessageDialog.showErrorDialog(
                  GlobalResources.getLocalString(
                     "MessageDialog.OperaionFailedException.TL1ErrorException"), thr); 
            } else {
               MessageDialog.showErrorDialog(
                  GlobalResources.getLocalString("Exception.OperationFailed"), thr); 
            } }});
      } else if (thr instanceof TL1ErrorException) {
         SwingUtilities.invokeLater(new Runnable() { 
            public void run() {
            MessageDialog.showErrorDialog(
               GlobalResources.getLocalString(
                   "MessageDialog.OperaionFailedException.TL1ErrorException"), thr); 
            }});
      }
   }
      
   /**
    * This method will be invoked only when it is needed to open the
    * log file: upon exceptions to save.
    */   
   private void initLogFile() {
      // Opens exceptions.log in the user.dir directory. Above 1,000,000 bytes the file is
      // truncated, otherwise appended to. The stream itself is opened by relative name, so it
      // resolves against the working directory.
      try {
		 System.out.println("init log file");
         if (fileWriter != null) {
            fileWriter.close();
            fileWriter = null;
         }
         File f = 
            new File((String) System.getProperties().get("user.dir"), LOG_FILE_NAME);
         f.createNewFile();
         if (f.length() > LOG_FILE_MAX_BYTE_SIZE) {
            fileWriter = new PrintStream(new FileOutputStream(LOG_FILE_NAME, false));
         } else {
            fileWriter = new PrintStream(new FileOutputStream(LOG_FILE_NAME, true));
         }
         // The header is written once per process because the flag is static and shared by all
         // handlers.
         if (! logHeaderPrinted) {
            // Print Heading info
            fileWriter.println();
            fileWriter.println();
            fileWriter.println("**********************MetaAssist**********************");
            fileWriter.print("                      Version ");
            fileWriter.println(VersionSupport.getMetaASSISTRelease());
            SimpleDateFormat date = new SimpleDateFormat();
            String str = date.format(new Date(System.currentTimeMillis()));
            fileWriter.print("******************* ");
            fileWriter.print(str);
            fileWriter.println(" *******************");
            fileWriter.println("******************************************************");
            fileWriter.flush();
            
            logHeaderPrinted = true;
         }
         
      } catch (IOException e) {
         e.printStackTrace(System.out);
      }
   }
}
