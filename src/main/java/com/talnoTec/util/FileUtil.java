package com.talnoTec.util;

import com.dalmetro.pcgui.GlobalResources;
import com.dalmetro.pcgui.MessageDialog;
import com.talnoTec.pcgui.comp.BrowseDialog;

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
 * The <code>FileUtil</code> class provides static methods to support file
 * importing and exporting.
 */
public class FileUtil {

	/**
	 * The <code>FileFilter</code> enum presents the file filter.
	 */
	public static enum FileFilter {

		/**
		 * csv file filter.
		 */
		CSV(".csv", "CSV Files (.csv)"),

		/**
		 * txt file filter.
		 */
		TXT(".txt", "Test Files (.txt)");

		/** Filter. */
		private final String filter;

		/** Description. */
		private final String description;

		/**
		 * Private constructor.
		 * 
		 * @param filter
		 *            the filter
		 * @param description
		 *            the description
		 */
		private FileFilter(final String filter, final String description) {

			this.filter = filter;
			this.description = description;
		}

		/**
		 * Gets the filter.
		 * 
		 * @return the filter
		 */
		public String getFilter() {

			return filter;
		}

		/**
		 * Gets the description.
		 * 
		 * @return the description
		 */
		public String getDescription() {

			return description;
		}

		/**
		 * Gets the default file filter.
		 * 
		 * @return the default file filter.
		 */
		public static FileFilter getDefault() {

			return TXT;
		}
	};

	/**
	 * Imports a file by copying the chosen file to the given file.
	 * 
	 * @param component
	 *            the parent component.
	 * @param title
	 *            the dialog title.
	 * @param originalFileName
	 *            the target file name.
	 * @param fileFilter
	 *            the file filter of import.
	 * @return the imported File object,
	 *         null if user cancel the import operation or import error
	 */
	public static File importFile(final Component component, final String title,
			final String originalFileName, FileFilter fileFilter) {

		try {
			if (fileFilter == null) {
				fileFilter = FileFilter.getDefault();
			}

			 final BrowseDialog browseDialog = new BrowseDialog(title);

			 // The dialog is shown with showSaveDialog even for an import, so the user may pick a
			 // name that does not yet exist.
			 browseDialog.setDialogType(0);
			 browseDialog.removeAllFilters();
			 browseDialog.addFileFilter(fileFilter.getFilter(), fileFilter.getDescription());
			 final int returnVal = browseDialog.showSaveDialog(component);
			 // 0 means the user approved the selection
			 if (returnVal != 0) {
				 return null;
			 }
			 
 		final File destFile = new File(originalFileName);
		File sourceFile = browseDialog.getSelectedFile();

		// The filter's extension is only appended when the chosen file does not exist; the match is
		// case-insensitive here.
		if (!sourceFile.exists()) {
			if (!sourceFile.getName().toLowerCase().endsWith(fileFilter.getFilter())) {
				sourceFile = new File(sourceFile.getAbsolutePath() + fileFilter.getFilter());
			}
		}
		if (!sourceFile.exists()) {
			// After this error the method still falls through to copyFile, which returns null for
			// a missing source file.
			MessageDialog.showErrorDialog(
					GlobalResources.getLocalString("FileUtil.ErrorMsg.NoFileImport"));
		}
		// The chosen file is copied over the target file named by originalFileName, so the target
		// is overwritten.
		return FileUtil.copyFile(sourceFile, destFile);
			
		} catch (Exception e) {
			e.printStackTrace();
			MessageDialog.showErrorDialog(
					GlobalResources.getLocalString("FileUtil.ErrorMsg.ImportError"));
		}
		return null;
	}

	/**
	 * Exports a file.
	 * 
	 * @param component
	 *            the parent component.
	 * @param title
	 *            the dialog title.
	 * @param originalFileName
	 *            the source file name.
	 * @param fileFilter
	 *            the file filter of export.
	 * @return the exported target File object,
	 *         null if user cancel the export operation or export error
	 */
	public static File exportFile(final Component component, final String title,
			final String originalFileName, FileFilter fileFilter) {

		try {
			if (fileFilter == null) {
				fileFilter = FileFilter.getDefault();
			}

			final BrowseDialog browseDialog = new BrowseDialog(title);

			browseDialog.setDialogType(0);
			browseDialog.removeAllFilters();
			browseDialog.addFileFilter(fileFilter.getFilter(), fileFilter.getDescription());
			final int returnVal = browseDialog.showSaveDialog(component);
			if (returnVal != 0) {
				return null;
			}

			// The source is checked before the destination name is adjusted, so a missing source
			// shows an error and nothing is written.
			final File sourceFile = new File(originalFileName);
			if (!sourceFile.exists()) {
				MessageDialog.showErrorDialog(
						GlobalResources.getLocalString("FileUtil.ErrorMsg.NoFileExport"));
				return null;
			}
			File destFile = browseDialog.getSelectedFile();
			// The extension is appended when absent, e.g. "report" with CSV becomes "report.csv";
			// "REPORT.CSV" is kept since the name is lowercased first.
			if (!destFile.getName().toLowerCase().endsWith(fileFilter.getFilter())) {
				destFile = new File(destFile.getAbsolutePath() + fileFilter.getFilter());
			}

			return FileUtil.copyFile(sourceFile, destFile);
		} catch (Exception e) {
			e.printStackTrace();
			MessageDialog.showErrorDialog(
					GlobalResources.getLocalString("FileUtil.ErrorMsg.ExportError"));
		}
		return null;
	}
	
	/**
	 * Copies the specified source file to the specified target file.
	 * 
	 * @param sourceFile
	 *            the source file.
	 * @param destFile
	 *            the target file.
	 * @return the target File object,
	 *         null if the source file is missing or on error
	 */
	public static File copyFile(final File sourceFile, final File destFile) {
		// A missing source or a null argument gives null with no message to the user.
		if (sourceFile == null || !sourceFile.exists() || destFile == null) {
			return null;
		}
		
		InputStream in = null;
	    OutputStream out = null;
	    try {
	        in = new FileInputStream(sourceFile);
	        // FileOutputStream truncates an existing destination before any bytes are copied.
	        out = new FileOutputStream(destFile);

	        byte[] buf = new byte[1024];
	        int len;
	        // read returns -1 at end of stream; a zero-length read would also stop the loop.
	        while ((len = in.read(buf)) > 0) {
	            out.write(buf, 0, len);
	        }
	        return destFile;
	    } catch(Exception e) {
	    	DebugUtil.printStackTrace(e, DebugUtil.LOW);
	    } finally {
	        // Both streams are closed in one try, so if closing the input throws, the output is
	        // not closed.
	        try {
	        	if (in != null) {
	        		in.close();
	        	}
	        	if (out != null) {
	        		out.close();
	        	}
        	} catch(Exception e) {
				e.printStackTrace();
			}
	    }
		// Reached only when an exception was caught during the copy; the destination may then hold
		// a partial file.
		return null;
	}
	
	/**
	 * Gets a file that was chosen.
	 * 
	 * @param component
	 *            the parent component.
	 * @param title
	 *            the dialog title.
	 * @param fileFilter
	 *            the file filter of import.
	 * @return the chosen File object,
	 *         null if user cancel the operation or exception
	 */
	public static File chooseFile(final Component component, final String title,
			FileFilter fileFilter, final File selectedFile) {

		try {
			if (fileFilter == null) {
				fileFilter = FileFilter.getDefault();
			}

			 final BrowseDialog browseDialog = new BrowseDialog(title);

			 // A preselected file is only set when one is given; otherwise the dialog's own
			 // default is used.
			 if (selectedFile != null) {
				 browseDialog.setSelectedFile(selectedFile);
			 }
			 browseDialog.setDialogType(0);
			 browseDialog.removeAllFilters();
			 browseDialog.addFileFilter(fileFilter.getFilter(), fileFilter.getDescription());
			 final int returnVal = browseDialog.showSaveDialog(component);
			 if (returnVal != 0) {
				 return null;
			 }

			 File file = browseDialog.getSelectedFile();
				String fileName = file.getAbsolutePath();
				// Unlike import and export, this check is case-sensitive on the full path, so
				// "DATA.TXT" becomes "DATA.TXT.txt".
				if (!fileName.endsWith(fileFilter.getFilter())) {
					file = new File(fileName + fileFilter.getFilter());
				}
				return file;

		} catch (Exception e) {
			DebugUtil.printStackTrace(e, DebugUtil.LOW);
		}
		return null;
	}

	/**
	 * Gets a file that was chosen.
	 * 
	 * @param component
	 *            the parent component.
	 * @param title
	 *            the dialog title.
	 * @param fileFilter
	 *            the file filter of import.
	 * @return the chosen File object,
	 *         null if user cancel the operation or exception
	 */
	public static File chooseFile(final Component component, final String title,
			FileFilter fileFilter, final String selectedDirectory) {

		try {
			if (fileFilter == null) {
				fileFilter = FileFilter.getDefault();
			}

			 final BrowseDialog browseDialog = new BrowseDialog(title);

			 // The starting folder is only set when a directory is given.
			 if (selectedDirectory != null) {
				 browseDialog.setCurrentDirectory(new File(selectedDirectory));
			 }
			 browseDialog.setDialogType(0);
			 browseDialog.removeAllFilters();
			 browseDialog.addFileFilter(fileFilter.getFilter(), fileFilter.getDescription());
			 final int returnVal = browseDialog.showSaveDialog(component);
			 if (returnVal != 0) {
				 return null;
			 }

			 File file = browseDialog.getSelectedFile();
				String fileName = file.getAbsolutePath();
				if (!fileName.endsWith(fileFilter.getFilter())) {
					file = new File(fileName + fileFilter.getFilter());
				}
				return file;

		} catch (Exception e) {
			DebugUtil.printStackTrace(e, DebugUtil.LOW);
		}
		return null;
	}

	/**
	 * Save information to file.
     * 
     * @param file the output file.
     * @param info string to save.
     * @param appendMode if true, the string will be append to the existing file.
     */
	public static boolean saveInFile(File file, String info, boolean appendMode) {
		BufferedWriter bufferedWriter = null;
		PrintWriter out = null;
		try {
			// With appendMode false, FileWriter replaces any existing content of the file.
			bufferedWriter = new BufferedWriter(new FileWriter(file, appendMode));
			out = new PrintWriter(bufferedWriter);
			// PrintWriter does not throw on write errors, so a failed write can still return true.
			out.print(info);
		} catch (Exception ex) {
			DebugUtil.printStackTrace(ex, DebugUtil.LOW);
			return false;
		} finally {
			try {
				// Closing the PrintWriter also closes the wrapped BufferedWriter; the second close
				// then has no further effect.
				if (out != null) {
					out.close();
				}
				if (bufferedWriter != null) {
					bufferedWriter.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			} 
		}
		return true;
	}


}
