/*
 * Handles any throwable the application reports: each one is logged through DebugUtil, and static
 * flags decide whether it is also appended to exceptions.log and whether internal-software and TL1
 * error traces are copied into the log window. An OutOfMemoryError ends the process right after an
 * optional save. Operation-failed and TL1 errors additionally raise an error dialog, posted to the
 * Swing event thread. Before each save, initLogFile reopens the file, appending or truncating it
 * past about a megabyte, and writes a header once per JVM run.
 */
package com.zalvaLix.pcgui;

import com.dalmetro.tl1.NoOutputFromTL1Exception;
import com.dalmetro.tl1.TL1ErrorException;
import com.zalvaLix.util.DebugUtil;
import com.dalmetro.util.InternalSoftwareException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.SwingUtilities;
import com.dalmetro.pcgui.OperationFailedException;

/**
 *	Exception Handler of the application
 * this class fill the window with all Exception that create during the usage you can save on log file every
 * Exception if  saveEnabled is enable
 *
 */

public class ExcHandler
{
  /**
   * Both flags start true and are static, so the setters and toggles affect every handler
   * instance.
   */
  private static boolean printEnabled = true;
  private static boolean saveEnabled = true;

  private static final String LOG_FILE_NAME = "exceptions.log";

  /**
   * Checked before each open: a file larger than 1,000,000 bytes is truncated instead of appended.
   */
  private static final long LOG_FILE_MAX_BYTE_SIZE = 1000000;
  /**
   * Static, so the header is written only once per JVM run even across several handler instances.
   */
  private static boolean logHeaderPrinted = false;

  /**
   * Belongs to one instance; replaced on each initLogFile and left open between calls.
   */
  private PrintStream fileWriter;

  public static void setPrintToLogEnabled(boolean printEnabled){
    ExcHandler.printEnabled = printEnabled;
  }

  public static void setSaveToLogEnabled(boolean saveEnabled){
    ExcHandler.saveEnabled = saveEnabled;
  }

  public static boolean isPrintToLogEnabled(){
    return printEnabled;
  }

  public static boolean isSaveToLogEnabled(){
    return saveEnabled;
  }

  /**
   * Flips the flag and returns its new value, so the caller can show the resulting state.
   */
  public static boolean togglePrintToLog(){
    printEnabled = !printEnabled;
    return printEnabled;
  }

  public static boolean toggleSaveToLog(){
    saveEnabled = !saveEnabled;
    return saveEnabled;
  }

  public void handle(final Throwable thr){
    //
    // print exception no matter what
    //
    DebugUtil.println("Version6.20 ExcHandler --", 2);
    DebugUtil.println("Exception Handler: " + new Date() + " :", 2);


    // With an OutOfMemoryError, handling ends here: the process exits with status -2 after an
    // optional save, and none of the later steps run.
    if (thr instanceof OutOfMemoryError) {
      System.err.println( "Version6.20 ExcHandler OutOfMemoryError !!"+thr.getMessage());
      if ( saveEnabled ) {
        initLogFile();
        if ( fileWriter != null ) {
        fileWriter.println();
        thr.printStackTrace(fileWriter);
        fileWriter.println();
        }

      }
      System.exit(-2);
    }

    if( thr instanceof NoOutputFromTL1Exception ){
      DebugUtil.println( ((NoOutputFromTL1Exception)thr).getCommand(), 2);
    }

    DebugUtil.printStackTrace(thr, 2);

    //
    // save original exception with full stack trace
    //
    if ( saveEnabled ) {
      initLogFile();
    }
    // initLogFile leaves fileWriter null when opening fails, so this check skips writing in that
    // case.
    if ( saveEnabled && fileWriter != null ) {
      fileWriter.println();
      thr.printStackTrace(fileWriter);
      fileWriter.println();
    }

    // Only these two exception types reach the log window, and only while printEnabled is set; the
    // trace is rendered into a string first because addToLog takes text.
    if ( (thr instanceof InternalSoftwareException ||
         thr instanceof TL1ErrorException) &&
          printEnabled ) {

      //
      // create a string writer that we can later read from
      //
      StringWriter str = new StringWriter();
      PrintWriter pwr = new PrintWriter(str);
      pwr.println();
      thr.printStackTrace(pwr);
      pwr.println();
      pwr.flush();
      LogWindow.getInstance().addToLog(str.getBuffer().toString(), -1, null);
    }

    if( thr instanceof NoOutputFromTL1Exception ){
      System.err.println("ExcHandler handle NO output !!!");
    }

    // Dialogs are posted with invokeLater so handle can be called from any thread; thr is final so
    // the anonymous Runnable can capture it.
    if( thr instanceof OperationFailedException){
      SwingUtilities.invokeLater(
        new Runnable(){
          public void run(){
            // For failures made only of TL1 errors the first original exception is cast to
            // TL1ErrorException, so that list must start with one.
            if( ((OperationFailedException)thr).tl1ErrorOnly() ){
              TL1ErrorException err = (TL1ErrorException)
              ((OperationFailedException)thr).getOriginalExceptionList().getFirst();
              MessageDialog.showErrorDialog(GlobalResources.getLocalString("MessageDialog.OperaionFailedException.TL1ErrorException"),thr);
            }else{
              MessageDialog.showErrorDialog(GlobalResources.getLocalString("Exception.OperationFailed"),thr);
            }
          }
        });
    }else if( thr instanceof TL1ErrorException ){
      SwingUtilities.invokeLater(
        new Runnable(){
          public void run(){
            MessageDialog.showErrorDialog(GlobalResources.getLocalString("MessageDialog.OperaionFailedException.TL1ErrorException"),thr);
          }
        });
    }
  }

  /**
   * Each call closes the previous stream and opens a new one on the file; the header is written
   * only once per JVM run.
   */
  private void initLogFile(){
    try{
      System.out.println("init log file");
      if ( fileWriter != null ) {
        fileWriter.close();
        fileWriter = null;
      }

      // The size is checked on the file under user.dir; createNewFile makes an empty file when
      // none exists, so the length is defined.
      File f = new File((String)System.getProperties().get("user.dir"),
      LOG_FILE_NAME);
      //
      // if the exceptions.log does not exist, create one
      //
      f.createNewFile();

      //
      // if it is larger than a certain size, overwrite it
      //
      if ( f.length() > LOG_FILE_MAX_BYTE_SIZE ){
        // Example: a 1,200,000-byte log is reopened with append false and starts empty, while a
        // 500,000-byte log is appended to.
        fileWriter = new PrintStream(
                     new FileOutputStream(LOG_FILE_NAME, false));
      }else{
        fileWriter = new PrintStream(
                     new FileOutputStream("exceptions.log", true));
      }

      // Written only on the first open of the run; if a later open truncates the file, the header
      // is not written again.
      if(logHeaderPrinted == false){
      fileWriter.println();
      fileWriter.println();
      fileWriter.println("**********************MetaAssist**********************");
      fileWriter.print("                      Version ");
      fileWriter.println(VersionSupport.getMetaASSISTRelease());
      // A SimpleDateFormat with no pattern uses the default locale's short date and time style.
      SimpleDateFormat date = new SimpleDateFormat();
      String str = date.format(new Date(System.currentTimeMillis()));
      fileWriter.print("******************* ");
      fileWriter.print(str);
      fileWriter.println(" *******************");
      fileWriter.println("******************************************************");
      fileWriter.flush();
      logHeaderPrinted = true;
      }

    }catch(IOException e){
      // Open failures are printed to standard output; handle then continues without file output.
      e.printStackTrace(System.out);
    }
  }

}
