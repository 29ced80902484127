package com.belreNex.util;

import com.dalmetro.pcgui.GlobalResources;
import com.dalmetro.pcgui.MessageDialog;
import com.belreNex.pcgui.comp.BrowseDialog;

import java.awt.Component;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;

/**
 * File utility class to import/export and choose files.
 */
public class FileUtil {

    /**
     * Enum represents file type filter.
     */
     public enum FileFilter {
        /**
         * Each filter value is the lower-case extension including the dot; callers append it
         * directly to file paths.
         */
        CSV(".csv","CSV Files (.csv)"),
        TXT(".txt","Test Files (.txt)");
        
        private final String filter;
        private final String description;

        FileFilter(String filter, String description) {
            this.filter = filter;
            this.description = description;
        }

        public String getFilter() {
            return filter;
        }

        /**
         * Get the filter description.
         * @return filter's descripton.
         */
        public String getDescription() {
            return description;
        }
        
        /**
         * Get the default filter.
         * @return the default filter.
         */
        public static FileFilter getDefault( ) {
             return TXT;
        }
    }
    
    /**
     * 
     * Allows to import file to specified location after using {@link BrowseDialog}.
     * @param component the parent.
     * @param title the title of the file chooser.
     * @param originalFileName the original file name to copy to selected file.. 
     * @param fileFilter the filter of file to import.
     * @return the imported file (if exists) or null if no file importrd / failed.
     */
    public static File importFile(final Component component, final String title,
            final String originalFileName, FileFilter fileFilter) {
        // Stays null until a selection is made; any exception returns null after an error dialog.
        File importFile = null;
        try {
            if (fileFilter == null) {
                fileFilter = FileFilter.getDefault();
            }
            BrowseDialog browseDialog = new BrowseDialog(title);
            // The dialog opens as a save dialog, even for import, and a return of 0 is treated as
            // acceptance.
            browseDialog.setDialogType(0);
            //Remove all filters.
            browseDialog.removeAllFilters();
            //And add only accept file type.
            browseDialog.addFileFilter(fileFilter.getFilter(), fileFilter.getDescription());

            int returnVal = browseDialog.showSaveDialog(component);

            //If no file was selected, dalog was rejected.
            if (returnVal != 0) {
                return null;
            }

            // The target is always originalFileName, and the chosen file is copied over it.
            importFile = new File(originalFileName);
            File selectedFile = browseDialog.getSelectedFile();
            // When the chosen file does not exist and lacks the extension, the copy source becomes
            // the path with the extension appended.
            if (!selectedFile.exists()) {
                //Make sure file name has the filter's extension.
                if (!selectedFile.getName().toLowerCase().endsWith(fileFilter.getFilter())) {
                    selectedFile = new File(selectedFile.getAbsolutePath() + fileFilter.getFilter());
                }
            }
            if (!selectedFile.exists()) {
                // A missing selection only shows the error. The copy still runs, and copyFile
                // returns null for a missing source.
                MessageDialog.showErrorDialog(
                        GlobalResources.getLocalString("FileUtil.ErrorMsg.NoFileImport"));
            }
            return copyFile(selectedFile, importFile);
        } catch (Exception e) {
            e.printStackTrace();
            MessageDialog.showErrorDialog(
                    GlobalResources.getLocalString("FileUtil.ErrorMsg.ImportError"));
            return null;
        }
    }

    /**
     * Allows to Export file to specified location.
     * @param component the parent.
     * @param title the title of the file chooser.
     * @param originalFileName the original file name to copy to selected file.
     * @param fileFilter the filter of file to export.
     * @return the exported file (if exists) or null if no file exported / failed.
     */
    public static File exportFile(final Component component, final String title,
            final String originalFileName, FileFilter fileFilter) {
        try {
            if (fileFilter == null) {
                fileFilter = FileFilter.getDefault();
            }
            BrowseDialog browseDialog = new BrowseDialog(title);
            browseDialog.setDialogType(0);
            //Remove all filters.
            browseDialog.removeAllFilters();
            //And add only accept file type.
            browseDialog.addFileFilter(fileFilter.getFilter(), fileFilter.getDescription());

            int returnVal = browseDialog.showSaveDialog(component);

            //If no file was selected, dalog was rejected.
            if (returnVal != 0) {
                return null;
            }
            File exportedFile = null;
            File originalFile = new File(originalFileName);
            // The export copies only when the original exists; otherwise exportedFile stays null
            // and the method returns null after the dialog.
            if (originalFile.exists()) {
                File selectedFile = browseDialog.getSelectedFile();
                //Make sure file name is FileTypeFilter extension.
                if (!selectedFile.getName().toLowerCase().endsWith(fileFilter.getFilter())) {
                    selectedFile = new File(selectedFile.getAbsolutePath() + fileFilter.getFilter());                
                }
                exportedFile = copyFile(originalFile, selectedFile);
            } else {
                MessageDialog.showErrorDialog(
                        GlobalResources.getLocalString("FileUtil.ErrorMsg.NoFileExport"));
            }
            return exportedFile;
        } catch (Exception e) {
            e.printStackTrace();
            MessageDialog.showErrorDialog(
                    GlobalResources.getLocalString("FileUtil.ErrorMsg.ExportError"));
            return null;
        }
    }

    /**
     * Copies the source file to the destination.
     * @param sourceFile the source file.
     * @param destFile the desination file.
     * @return the desination file or null if fails.
     */
    public static File copyFile(File sourceFile, File destFile) {
        // Returns null with no message when the source is null or missing, or when the destination
        // is null.
        if (sourceFile == null || !sourceFile.exists() || destFile == null) {
            return null;
        }
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(sourceFile);
            // Opening a FileOutputStream replaces any existing content in the destination.
            out = new FileOutputStream(destFile);

            byte[] buf = new byte[1024];
            int len;
            // read returns -1 at end of stream. Copying stops on any non-positive count, in
            // 1024-byte chunks.
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
            //Copy complete successfully, return the destination file.
            return destFile;
        } catch (Exception e) {
            DebugUtil.printStackTrace(e, DebugUtil.FILE);
        } finally {
            // Both streams are closed here whether or not the copy succeeded.
            try {
                if (in != null)
                    in.close();
                if (out != null)
                    out.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Allows the user to browse the file system and choos a file. 
     * Note : if the selected file name lacks the filter's extension,
     * the extension is appended to it.
     * @param component the parent component.
     * @param title the dialog title.
     * @param fileFilter the file type filter.
     * @param selectedFile the default selection file.
     * @return the user selected file.
     */ 
    public static File chooseFile(Component component, String title, 
            FileFilter fileFilter, File selectedFile) {
        try {
            if (fileFilter == null) {
                fileFilter = FileFilter.getDefault();
            }
            BrowseDialog browseDialog = new BrowseDialog(title);

            // A null selectedFile leaves the dialog's default selection unchanged.
            if (selectedFile != null) {
                browseDialog.setSelectedFile(selectedFile);
            }

            browseDialog.setDialogType(0);
            //Remove all filters.
            browseDialog.removeAllFilters();
            //And add only accept file type.
            browseDialog.addFileFilter(fileFilter.getFilter(), fileFilter.getDescription());

            int returnVal = browseDialog.showSaveDialog(component);

            //If no file was selected, dalog was rejected.
            if (returnVal != 0) {
                return null;
            }

            File selFile = browseDialog.getSelectedFile();
            String fileName = selFile.getAbsolutePath();
            // Unlike import and export, this check is case-sensitive, so "data.CSV" becomes
            // "data.CSV.csv".
            if (!fileName.endsWith(fileFilter.getFilter())) {
                selFile = new File(fileName + fileFilter.getFilter());
            }
            return selFile;
        } catch (Exception e) {
            DebugUtil.printStackTrace(e, DebugUtil.FILE);
            return null;
        }
    }
    
    /**
     * Allows the user to browse the file system and choos a file. 
     * Note : if the selected file name lacks the filter's extension,
     * the extension is appended to it.
     * @param component the parent component.
     * @param title the dialog title.
     * @param fileFilter the file type filter.
     * @param selectedDirectory the default directory.
     * @return the user selected file.
     */
    public static File chooseFile(Component component, String title, 
            FileFilter fileFilter, String selectedDirectory) {
        try {
            if (fileFilter == null) {
                fileFilter = FileFilter.getDefault();
            }
            BrowseDialog browseDialog = new BrowseDialog(title);

            // A null directory leaves the dialog's default directory unchanged.
            if (selectedDirectory != null) {
                browseDialog.setCurrentDirectory(new File(selectedDirectory));
            }

            browseDialog.setDialogType(0);
            //Remove all filters.
            browseDialog.removeAllFilters();
            //And add only accept file type.
            browseDialog.addFileFilter(fileFilter.getFilter(), fileFilter.getDescription());

            int returnVal = browseDialog.showSaveDialog(component);

            //If no file was selected, dialog was rejected.
            if (returnVal != 0) {
                return null;
            }

            File selFile = browseDialog.getSelectedFile();
            String fileName = selFile.getAbsolutePath();
            // A case-sensitive check, as in the other chooseFile overload.
            if (!fileName.endsWith(fileFilter.getFilter())) {
                selFile = new File(fileName + fileFilter.getFilter());
            }
            return selFile;
        } catch (Exception e) {
            DebugUtil.printStackTrace(e, DebugUtil.FILE);
            return null;
        }        
    }
    
    /**
     * Save a string to file.
     * @param file the file to save the string in.
     * @param str the written string to add to the file.
     * @param append true to append the string to the current file content, false to override it.
     * @return true if string written successfully ,false otherwise.
     */
    public static boolean saveInFile(File file,String str,boolean append){
        // The return value reports whether the writers were created; PrintWriter stores write
        // errors instead of throwing them.
        boolean ret = false;
        BufferedWriter bufferedWriter = null;
        PrintWriter fileWriter = null;
        try {
            bufferedWriter =
                    new BufferedWriter(new FileWriter(file, append));
            fileWriter = new PrintWriter(bufferedWriter);
            fileWriter.print(str);
            ret = true;
        } catch (Exception e) {
            DebugUtil.printStackTrace(e,DebugUtil.FILE);
            ret = false;
        } finally {
            try {
                if (fileWriter != null) {
                    // Closing the PrintWriter also closes the BufferedWriter, so the second close
                    // acts on a writer that is already closed.
                    fileWriter.close();
                }
                if (bufferedWriter != null) {
                    bufferedWriter.close();
                }
                
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return ret;

    }
}
