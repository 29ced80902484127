package com.dalmetro.pcgui;

import com.dalmetro.formatter.TL1Error;
import com.dalmetro.mlenum.ErrorCode;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.util.DebugUtil;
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

/**
 *
 *Common exception handler: logs exceptions and shows error dialogs
 *
 */

public class ExcHandler { 

    private static boolean printEnabled = true;
    private static boolean saveEnabled = true;

    private static final String LOG_FILE_NAME = "exceptions.log";
    private static final long LOG_FILE_MAX_BYTE_SIZE = 1000000;  // around 1 MB
    private static boolean logHeaderPrinted = false;

    private PrintStream fileWriter;

    //TODO: do not use static method in this way to avoid thread synchronization issues
    /**
     * Shall we print stack traces to log viewer
     * @param printEnabled
     */
    public static void setPrintToLogEnabled(boolean printEnabled) {
        ExcHandler.printEnabled = printEnabled;
    }

    //TODO: do not use static method in this way to avoid thread synchronization issues
    /**
     * Shall we save stack traces to log file
     * @param saveEnabled
     */
    public static void setSaveToLogEnabled(boolean saveEnabled) {
        ExcHandler.saveEnabled = saveEnabled;
    }

    //TODO: do not use static method in this way to avoid thread synchronization issues
    public static boolean isPrintToLogEnabled() {
        return printEnabled;
    }

    //TODO: do not use static method in this way to avoid thread synchronization issues
    public static boolean isSaveToLogEnabled() {
        return saveEnabled;
    }

    //TODO: do not use static method in this way to avoid thread synchronization issues
    public static boolean togglePrintToLog() {
        printEnabled = !printEnabled;
        return printEnabled;
    }

    //TODO: do not use static method in this way to avoid thread synchronization issues
    public static boolean toggleSaveToLog() {
        saveEnabled = !saveEnabled;
        return saveEnabled;
    }

    public void handle(final Throwable thr){
        DebugUtil.println("Common Exception Handler: " + thr.getMessage() + " " + thr.getCause() + " " + new Date() + " :", DebugUtil.MEDIUM);
        DebugUtil.printStackTrace(thr, DebugUtil.HIGH);
   
        // OutOfMemoryError ends the process with exit code -3 after the trace is written, so no
        // later step (log window, dialogs) runs for it.
        if (thr instanceof OutOfMemoryError) {
            System.err.println("Common ExcHandler OutOfMemoryError !!" + thr.getMessage());
            if (saveEnabled) {
                /* in case of out of memory we must print stack trace to log immediately and then exit */
                initLogFile();
                if (fileWriter != null) {
                fileWriter.println();
                thr.printStackTrace(fileWriter);
                fileWriter.println();
                }
            }
            // Reached whether or not saving is enabled; with saving off the trace goes only to
            // DebugUtil and stderr.
            System.exit(-3);
        }
        
        // Each save reopens the log file through initLogFile, which closes the earlier stream
        // before assigning a new one to fileWriter.
        if (saveEnabled) {
            initLogFile();
        }
        if (saveEnabled && fileWriter != null) {
            fileWriter.println();
            thr.printStackTrace(fileWriter);
            fileWriter.println();
        }
        
        // Only InternalSoftwareException and TL1ErrorException traces go to the log window, and
        // only while printing is enabled.
        if( (thr instanceof InternalSoftwareException || thr instanceof TL1ErrorException) && printEnabled ){
            StringWriter str = new StringWriter();
            PrintWriter pwr = new PrintWriter(str);
            pwr.println();
            thr.printStackTrace(pwr);
            pwr.println();
            pwr.flush();
            LogWindow.getInstance().addToLog(str.getBuffer().toString(), -1, null);
        }
        
        if(thr instanceof OperationFailedException){
            // The dialog is shown later on the event dispatch thread, so handle can be called from
            // any thread.
            SwingUtilities.invokeLater( new Runnable(){
                public void run(){
                    if(((OperationFailedException)thr).tl1ErrorOnly()){
                        TL1ErrorException err = (TL1ErrorException) ((OperationFailedException)thr).getOriginalExceptionList().getFirst();
                        MessageDialog.showErrorDialog(GlobalResources.getLocalString("MessageDialog.OperaionFailedException.TL1ErrorException"), thr);
                    }
                    else {
                        MessageDialog.showErrorDialog(GlobalResources.getLocalString("Exception.OperationFailed"), thr);
                    }
                } 
            });
        }else if (thr instanceof TL1ErrorException){
            SwingUtilities.invokeLater( new Runnable(){
                public void run(){
                   TL1ErrorException temp = (TL1ErrorException)thr;
                   TL1Error tl1Error = temp.getTL1Error();
                   // The IICM error code gets the generic localized text, and every other code
                   // shows the device's own description with the text substitution applied.
                   if( ErrorCode.IICM.getValue().equals(tl1Error.getErrorCode().getValue()) ){
                       MessageDialog.showErrorDialog(GlobalResources.getLocalString("MessageDialog.OperaionFailedException.TL1ErrorException"), thr);
                   } else {                            
                       MessageDialog.showErrorDialog(changeTl1ErrorDescription(tl1Error.getDescription()));       
                   }
                } 
            });
        }
    } 

    private String changeTl1ErrorDescription(String description) {
        // Every "Meter OH" in the device text becomes "BW Discount", for example "Meter OH
        // exceeded" becomes "BW Discount exceeded".
        return description.replace("Meter OH", "BW Discount");
    }
    
    /**
     * Opens fileWriter on exceptions.log, truncating it once it is over LOG_FILE_MAX_BYTE_SIZE and
     * appending otherwise. The size check only happens when a save opens the file, so one long run
     * can grow the file past the limit.
     */
    private void initLogFile(){
        try  {
            System.out.println("init log file");
            if (fileWriter != null) {
                fileWriter.close();
                fileWriter = null;
            }
            // The size is read from the file under user.dir, but the streams below open the bare
            // name against the working directory. These are the same file only while user.dir is
            // the working directory.
            File f = new File((String)System.getProperties().get("user.dir"),LOG_FILE_NAME);
            f.createNewFile();
            if ( f.length() > LOG_FILE_MAX_BYTE_SIZE){
                fileWriter = new PrintStream(new FileOutputStream(LOG_FILE_NAME,false));
            }else{
                fileWriter = new PrintStream(new FileOutputStream(LOG_FILE_NAME,true));            
            }

            // The header is written once per JVM because logHeaderPrinted is static, even though
            // the file is reopened on every save.
            if(!logHeaderPrinted){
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
        } catch (IOException e){
            e.printStackTrace(System.out);
        }
    }
 
    /**
     * The dialog shows the error description with surrounding whitespace trimmed.
     */
    public void exceptionParser(TL1ErrorException ex) {
        String msg = "";
        msg = ex.getTL1Error().getErrorDescription().trim();  

        MessageDialog.showErrorDialog(msg);

    }
}
