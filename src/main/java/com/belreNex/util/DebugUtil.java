package com.belreNex.util;

import javax.swing.SwingUtilities;

/**
 * This class used for debugging and log.
 */
public class DebugUtil {
    /**
     * Constant for file printable level.
     */
    public static final int FILE = 1;

    /**
     * Constant for console printable level.
     */    
    public static final int CONSOLE = 2;

    /**
     * Constant for no printable level.
     */    
    public static final int NONE = 0;

    /**
     * Constant for low log level.
     */    
    public static final int LOW = 1;

    /**
     * Constant for medium log level.
     */    
    public static final int MEDIUM = LOW + 1;

    /**
     * Constant for high log level.
     */
    public static final int HIGH = MEDIUM + 1;

    /**
     * Constant for very high log level.     
     */
    public static final int VERY_HIGH = 5;


    /**
     * Hidden constructor.
     */    
    private DebugUtil() {
    }

    /**
     * Used to print the object to default logger.
     * @param obj the printable object.
     */
    public static void println(Object obj) {
        // Every method here only forwards to com.dalmetro.util.DebugUtil; level filtering and
        // targets are kept there, not in this class.
        com.dalmetro.util.DebugUtil.println(obj);
    }

    /**
     * Used to print the object to default logger if 
     * logger level is greater or equals to received log level. 
     * @param obj the printable object.
     * @param level the log level of the given object.
     */    
    public static void println(Object obj, int level) {
        // Levels rise from LOW 1 to HIGH 3; VERY_HIGH is 5, not 4, so a check for HIGH + 1 does
        // not reach it.
        com.dalmetro.util.DebugUtil.println(obj,level);
    }    

    /**
     * Used to print the object to the logger specified
     * by its name if logger level is greater or equals
     * to received log level.
     * @param obj the printable object.
     * @param name the name of the desired logger.
     * @param level the log level of the given object.
     */    
    public static void println(Object obj, String name, int level) {
        com.dalmetro.util.DebugUtil.println(obj,name,level);
    }

    public static void printTrace() {
        com.dalmetro.util.DebugUtil.printTrace();
    }
    
    /**
     * Used to print the given throwable stack trace
     * to the default logger if the loger level
     * is greater or equals to received log level.
     * @param t the throwable to print the stack trace of.
     * @param level the log level.
     */    
    public static void printStackTrace(Throwable t, int level) {
        // FILE and LOW are both 1, so callers that pass FILE as the level are logging at level 1.
        com.dalmetro.util.DebugUtil.printStackTrace(t,level);
    }

    /**
     * Used to set printable level for default logger.
     * @param level the desired printable log level.
     */
    public static void setLogLevel(int level) {
        com.dalmetro.util.DebugUtil.setLogLevel(level);
    }

    /**
     * Used to get default logger level.
     * @return the default logger level.
     */    
    public static int getLevel() {
        return com.dalmetro.util.DebugUtil.getLevel();
    }

    /**
     * Used to set to default logger printable target
     * channel.
     * @param printTarget the desired logger printable
     * target channel.
     */
    public static void setPrintTarget(int printTarget) {
        // Targets are NONE 0, FILE 1 and CONSOLE 2. They share numbers with the levels, so a
        // target can be passed where a level is expected and still compile.
        com.dalmetro.util.DebugUtil.setPrintTarget(printTarget);
    }

    /**
     * Used to get the level as integer related to 
     * the given log level in a string representation.
     * @param level the log level in a string
     * representation.
     * @return the integer value related to the desired
     * log level.
     */    
    public static int valueOfLevel(String level) {
        return com.dalmetro.util.DebugUtil.valueOfLevel(level);
    }


    /**
     * Test the debug utility functionality.
     */
    public static void main(String[] args) throws Exception {
        try {
            // The runnable runs later on the Swing event thread, so its exception is thrown there.
            // The catch below never receives it.
            SwingUtilities.invokeLater(new Runnable() {
               @Override
               public void run() {
                   throw new RuntimeException("TESTER");
               } 
            });            
        } catch (Exception e) {
            printStackTrace(e,FILE);
        }
    }
}
