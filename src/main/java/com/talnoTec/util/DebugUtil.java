/*
 * Static logging facade that hands each call and its arguments straight to the delegate class of
 * the same name. It keeps no state of its own, so the log level and print target live in the
 * delegate. Its main method posts a task to the Swing event thread, and that task throws an
 * exception.
 */
package com.talnoTec.util;

import javax.swing.SwingUtilities;

/**
 * The <code>DebugUtil</code> Class delegates to <code>com.dalmetro.util.DebugUtil</code>.
 */
public class DebugUtil {

    //
    //Static constants and variables
    //
    
    public static final int FILE = 1;
    public static final int CONSOLE = 2;
    
    /**
     * These level values reach the delegate unchanged through println, printStackTrace and
     * setLogLevel.
     */
    public static final int NONE = 0;
    public static final int LOW = 1;
    public static final int MEDIUM = 2;
    public static final int HIGH = 3;
    public static final int VERY_HIGH = 5;

    
    
    /**
     * Private, so the class is used only through its static methods.
     */
    private DebugUtil() {
    }
    
    /**
     * Every method here forwards unchanged to com.dalmetro.util.DebugUtil, so behaviour and the
     * level semantics come from that class.
     */
    public static void println(Object obj) {
    	com.dalmetro.util.DebugUtil.println(obj);
    }

    public static void println(Object obj, int level) {
    	com.dalmetro.util.DebugUtil.println(obj, level);
    }

    
    public static void println(Object obj, String callerId, int level) {
    	com.dalmetro.util.DebugUtil.println(obj, callerId, level);
    }

    public static void printTrace(){
    	com.dalmetro.util.DebugUtil.printTrace();
    }

    public static void printStackTrace(Throwable t, int level){
    	com.dalmetro.util.DebugUtil.printStackTrace(t, level);
    }    

    public static void setLogLevel(int level) {
    	com.dalmetro.util.DebugUtil.setLogLevel(level);
    }

    public static int getLevel(){
    	return com.dalmetro.util.DebugUtil.getLevel();
    }

    public static void setPrintTarget(int printTarget) {
    	com.dalmetro.util.DebugUtil.setPrintTarget(printTarget);
    }

    public static int valueOfLevel(String level) {
    	return com.dalmetro.util.DebugUtil.valueOfLevel(level);
    }

    public static void main(final String[] args) throws Exception {

		
		// invokeLater returns before run executes, so the thrown exception surfaces on the event
		// dispatch thread and this catch does not see it.
		try {

		    SwingUtilities.invokeLater(new Runnable() {
		        @Override
		        public void run() {
		            //throw an exception on the event dispatch thread
		    		throw new RuntimeException("GILAD");
		        }
		    });

		} catch (Exception e) {
		    printStackTrace(e, LOW);
		}

    }
    

}
