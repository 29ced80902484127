/*
 * Provides one lazily created shared instance that builds and caches the path of the persistence
 * file in a per-user data folder; the first call to getPersistencyFileName fixes the path for all
 * later calls.
 */
package com.dalmetro.util;

import java.io.File;

public class FileLoading {

    private static FileLoading instance;

    private String persistencyFile = null;

    private FileLoading() {
    }

    public static FileLoading getInstance() {
        if (instance == null)
            instance = new FileLoading();
        return instance;
    }

    /**
     * 
     * This is the file we save the persistency data to
     * 
     * @param file
     * @return the full path of the persistency file
     */
    public String getPersistencyFileName(MetaAssistFiles file) {
        // Built only once: later calls return the cached path whatever file argument they pass.
        if (persistencyFile == null) {
            String appDataFolder = System.getProperty("user.home");
            StringBuffer buffer = new StringBuffer();
            if (BrowserControl.isWindowsPlatform()) {
                try {
                    // On the Windows branch the APPDATA variable replaces user.home; if reading it
                    // throws, the user.home value is kept.
                    appDataFolder = System.getenv("APPDATA");
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
                buffer.append(appDataFolder).append(File.separator).append("Dalmetro Networks").append(File.separator);
                buffer.append("MetaASSIST View").append(File.separator).append(file.getFileName());
            } else {
                // Other platforms root the path at user.home and use underscores instead of spaces
                // in the folder names.
                buffer.append(appDataFolder).append(File.separator).append("Dalmetro_Networks").append(File.separator).append("MetaASSIST_View").append(File.separator);
                buffer.append(file.getFileName());
            }
            persistencyFile = buffer.toString();
        }
        return persistencyFile;
    }
}
