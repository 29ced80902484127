package com.talnoTec.util;

import com.dalmetro.util.DebugUtil;
import com.dalmetro.util.FileUtil;
import com.dalmetro.util.MetaAssistFiles;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * This static class preserves a list of program properties between program inovcations. 
 * 
 *
 */
public class Persistency {
    /* Static initializer */
    static {
        load();
    }
    
    /* Private constructor to prevent from instantiation.*/
    private Persistency(){};
        
    /* Public static methods */
    
    /**
     * Sets a Properties instance key to the specified value.
     * @param key The key to assign. 
     * @param value The value to assign. A value of null is stored as an empty string.
     * 
     */ 
    public static void setProperty(String key,String value) {
        properties.setProperty(key,value==null?"":value);
    }
    
    /**
     * Sets a Properties instance key to a boolean value.
     * @param key The key to assign. 
     * @param value The boolean value to assign. 
     * 
     */ 
    public static void setProperty(String key,boolean value) {
        properties.setProperty(key,String.valueOf(value));
    }
    
    public static void setProperty(String key,int value) {
        properties.setProperty(key,String.valueOf(value));
    }
    
    /**
     * Gets the string value of the specified key. 
     * @param key The key to search value for.
     * @return The string value.
     */
    public static String getProperty(String key) {
        return properties.getProperty(key);
    }
    
    /**
     * Gets the Boolean value of the specified key.
     * @param key The key to search value for.
     * @return The Boolean value or null if the key is missing.
     */
    public static Boolean getBooleanProperty(String key) {
        Boolean ret = null;
        String ret_str = properties.getProperty(key);
                
        if(ret_str != null) {
            try {
                ret = Boolean.valueOf(ret_str);
            }
            catch(Exception exc) {}
        }        
        return ret;
    }
    /**
     * Gets the Interer value of the specified key.
     * @param key The key to search value for.
     * @return The Integer value or null if de-serialization failed.
     */
    public static Integer getIntegerProperty(String key) {
        Integer ret = null;
        String ret_str = properties.getProperty(key);
                
        if(ret_str != null) {
            try {
                ret = Integer.valueOf(ret_str);
            }
            catch(Exception exc) {}
        }        
        return ret;
    }
        
    /**
     * Saves the properties to persistent memory.
     */
    public static void save() {
        BufferedOutputStream out = null;
        try {
            out = new BufferedOutputStream(new FileOutputStream(getFileName()));
            properties.store(out,"Example Systems. MetaASSIST Persistency. Do not edit manually !!");
            out.flush();
        }
        catch(Exception exc) {
            DebugUtil.printStackTrace(exc,3);
        }
        finally { 
            if(out != null) try { out.close();} catch (IOException e) { e.printStackTrace(); }
        }
    }
    
    /**
     * Saves the properties to persistent memory, under the specified path prefix.
     */
    public static void save(String iniPath) {
        BufferedOutputStream out = null;
        try {
            out = new BufferedOutputStream(new FileOutputStream(iniPath+new File(getFileName()).getName()));
            properties.store(out,"Example Systems. MetaASSIST Persistency. Do not edit manually !!");
            out.flush();
        }
        catch(Exception exc) {
            DebugUtil.printStackTrace(exc,3);
        }
        finally {
            if(out != null) try { out.close();} catch (IOException e) { e.printStackTrace(); }
        }
    }
    
    /**
     * Returns the persistency properties file name.
     * @return The absolute file name.
     */
    public static String getFileName() {
        return MetaAssistFiles.PERSISTENCY.getAbsouluteName();
    }
    
    /**
     * Loads properties from persistent memory.
     */
    public static void load() {
        BufferedInputStream in = null;
        
        properties = new Properties();
        
        try {
            upgradeFromOldFile();// Upgrad from older files if needed.
            
            File propFile = new File(getFileName());
            if(propFile != null && propFile.exists()) {
                in = new BufferedInputStream(new FileInputStream(getFileName()));
                properties.load(in);
            }
        }
        catch(Exception exc) {
            DebugUtil.printStackTrace(exc,3);
        }
        finally {
            if(in != null) {
            	 try { in.close();} catch (IOException e) { e.printStackTrace(); }
            }
        }
    }
    
    /* Private static methods */
    
    /**
     * Scheck if an old files exists, and copy it to new place,
     * and then remove the old file copy.
     */
    private static void upgradeFromOldFile() {
        
        File oldFile = new File(MetaAssistFiles.PERSISTENCY.getFileName());
        if(oldFile.exists()) {
            File curFile = new File(getFileName());
            if(curFile.exists()) {
                oldFile.delete();
            }
            else {
                FileUtil.copyFile(oldFile,curFile);
                oldFile.delete();
            }
        }
    }
    
    /* Private members */
    private static Properties properties;
    
    
    public static final String DMT_MODE_CSV_KEY = ".dmtModeCsv.FileName";
   
}
