/*
 * Swing helpers that move files in and out of fixed paths: importFile copies a file the user picks
 * onto a given path, and exportFile copies a given path to a place the user picks, both through
 * copyFile. A cancelled dialog returns null silently; other failures log the stack trace, show a
 * localized error dialog and return null. saveInFile writes a string to a file apart from that
 * flow.
 */
package com.dalmetro.util;

import com.dalmetro.pcgui.GlobalResources;
import com.dalmetro.pcgui.MessageDialog;
import com.dalmetro.pcgui.comp.BrowseDialog;

import java.awt.Component;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;

import javax.swing.JFileChooser;

public class FileUtil {

	/**
	 * Pairs an extension suffix, used to match and complete file names, with the text the dialog
	 * shows for it.
	 */
	public enum FileFilter {

		TXT(".txt", "Test Files (.txt)");

		private final String filter;
		private final String description;

		private FileFilter(String filter, String description) {
			this.filter = filter;
			this.description = description;
		}

		public String getFilter() {
			return filter;
		}

		public String getDescription() {
			return description;
		}

		public static FileFilter getDefault() {
			return FileFilter.TXT;
		}
	}
	/**
	 * Imports as a file
	 * @param component
	 * @return the file if successful and null otherwise
	 */
	public static File importFile(Component component, String title, String originalFileName, FileFilter fileFilter) {
		try {
			// A null filter falls back to TXT.
			if (fileFilter == null) {
				fileFilter = FileFilter.getDefault();
			}
			BrowseDialog browseDialog = new BrowseDialog(title);
			browseDialog.setDialogType(JFileChooser.OPEN_DIALOG);
			browseDialog.removeAllFilters();
			browseDialog.addFileFilter(fileFilter.getFilter(), fileFilter.getDescription());
			int returnVal = browseDialog.showSaveDialog(component);
			// Cancel or any other non-approve result returns null with no message.
			if (returnVal != JFileChooser.APPROVE_OPTION)
				return null;
			File destFile = new File(originalFileName);
			File sourceFile = browseDialog.getSelectedFile();
			// make sure file has correct extension, unless the chosen file exists as named
			if (!sourceFile.exists() && !sourceFile.getName().toLowerCase().endsWith(fileFilter.getFilter())) {
				// Example: picking a missing file named notes gives notes.txt; names are
				// lowercased for the check, so NOTES.TXT is left unchanged.
				sourceFile = new File(sourceFile.getAbsolutePath() + fileFilter.getFilter());
			}
			// The error is shown but the copy is still attempted; copyFile then returns null
			// because the source is missing.
			if (!sourceFile.exists()) {
				MessageDialog.showErrorDialog(GlobalResources.getLocalString("FileUtil.ErrorMsg.NoFileImport"));
			}
			return copyFile(sourceFile, destFile);
		} catch (Exception e) {
			e.printStackTrace();
			MessageDialog.showErrorDialog(GlobalResources.getLocalString("FileUtil.ErrorMsg.ImportError"));
		}
		return null;
	}

	/**
	 * Export exported File
	 * @param component
	 * @return  the file if successful and null otherwise
	 */
	public static File exportFile(Component component, String title, String originalFileName, FileFilter fileFilter) {
		try {
			if (fileFilter == null) {
				fileFilter = FileFilter.getDefault();
			}
			BrowseDialog browseDialog = new BrowseDialog(title);
			browseDialog.setDialogType(JFileChooser.OPEN_DIALOG);
			browseDialog.removeAllFilters();
			browseDialog.addFileFilter(fileFilter.getFilter(), fileFilter.getDescription());
			int returnVal = browseDialog.showSaveDialog(component);
			if (returnVal != JFileChooser.APPROVE_OPTION)
				return null;
			File sourceFile = new File(originalFileName);
			if (!sourceFile.exists()) {
				MessageDialog.showErrorDialog(GlobalResources.getLocalString("FileUtil.ErrorMsg.NoFileExport"));
				return null;
			}
			File destFile = browseDialog.getSelectedFile();
			// make sure file has correct extension
			if (!destFile.getName().toLowerCase().endsWith(fileFilter.getFilter())) {
				// Unlike importFile, the suffix is added even when a file with the bare chosen
				// name exists, so report.dat becomes report.dat.txt.
				destFile = new File(destFile.getAbsolutePath() + fileFilter.getFilter());
			}
			return copyFile(sourceFile, destFile);
		} catch (Exception e) {
			e.printStackTrace();
			MessageDialog.showErrorDialog(GlobalResources.getLocalString("FileUtil.ErrorMsg.ExportError"));
		}
		return null;
	}

	/**
	 * Copies the source file to the destination file with error handling
	 * @param sourceFile
	 * @param destFile
	 * @return  the file if successful and null otherwise
	 */
	public static File copyFile(File sourceFile, File destFile) {
		// Returns null without touching the destination when the source is null or absent or the
		// destination is null.
		if (sourceFile == null || !sourceFile.exists() || destFile == null) {
			return null;
		}

		InputStream in = null;
		OutputStream out = null;
		try {
			in = new FileInputStream(sourceFile);
			// Opening the output stream creates or truncates the destination before any bytes are
			// read.
			out = new FileOutputStream(destFile);
			byte[] buf = new byte[1024];
			int len;
			// Copies in 1024-byte chunks until read returns -1 at end of file.
			while ((len = in.read(buf)) > 0) {
				out.write(buf, 0, len);
			}
			// The finally block closes both streams before this value is returned; any exception
			// instead falls through to return null.
			return destFile;
		} catch (FileNotFoundException ex) {
			ex.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (in != null) {
					in.close();
				}
				if (out != null) {
					out.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * Saves a content in a file
	 * @param file
	 * @param str
	 * @param append
	 * @return true if successful and false otherwise
	 */
	public static boolean saveInFile(File file, String str, boolean append) {
		BufferedWriter writer = null;
		PrintWriter fileWriter = null;
		try {
			// append true adds to the end of an existing file; false replaces its contents.
			writer = new BufferedWriter(new FileWriter(file, append));
			fileWriter = new PrintWriter(writer);
			// PrintWriter does not throw on write failures, so false comes only from exceptions
			// raised while opening the file.
			fileWriter.print(str);
		} catch (Exception ex) {
			DebugUtil.printStackTrace(ex, DebugUtil.LOW);
			return false;
		} finally {
			try {
				if (fileWriter != null) {
					// Closing the PrintWriter also closes the wrapped BufferedWriter, so the
					// second close has no further effect.
					fileWriter.close();
				}
				if (writer != null) {
					writer.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return true;
	}
}
