/*
 * Single-file chooser for picking an export target and writing an entity table to it as HTML or
 * CSV. Callers set the file-type list with addFileFilter, setCsvAndHtmlFilter or removeAllFilters,
 * then pass the chosen file to writeToHTML or writeToCSV. Both write methods report any failure
 * through a localized error dialog instead of throwing.
 */
package com.belreNex.pcgui.comp;

import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.MessageDialog;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileFilter;

public class BrowseDialog extends JFileChooser{

	/**
	 * These hold the same suffix strings that setCsvAndHtmlFilter passes as literals; filters
	 * compare against the suffix including its leading dot.
	 */
	public static final String HTML_TYPE = ".html";
	public static final String CSV_TYPE = ".csv";

	public BrowseDialog(String title) {
		setDialogTitle(title);
		setMultiSelectionEnabled(false);
		setFileSelectionMode(JFileChooser.FILES_ONLY);
		setOpaque(false);
		// Reinstalls the look-and-feel delegate so that it is built with the settings made above.
		updateUI();
	}

	@Override
	public void addNotify() {
		super.addNotify();
		// The enclosing dialog exists only once the chooser is placed in one, so the resize lock
		// is applied here rather than in the constructor.
		JDialog dialog = (JDialog) SwingUtilities.getAncestorOfClass(JDialog.class, this);
		dialog.setResizable(false);
	}

	public void addFileFilter(final String suffix, final String description) {
		super.addChoosableFileFilter(new FileFilter() {
			@Override
			public boolean accept(File file) {

				String fname = file.getName();
				int sufixIndex = file.getName().lastIndexOf(".");

				// && binds tighter than ||, so a directory always passes and the user can still
				// navigate, while a name with no dot fails. Example: "Report.HTML" has its last
				// dot at 6, which gives ".HTML", and that matches ".html" ignoring case.
				return sufixIndex >= 0 && fname.substring(sufixIndex).equalsIgnoreCase(suffix) || file.isDirectory();
			}

			@Override
			public String getDescription() {
				return description;
			}
		});
	}

	public void setCsvAndHtmlFilter(){
		FileFilter[] filters = getChoosableFileFilters();
		// Removes every filter that is listed, so after the two adds the list holds only HTML and
		// then CSV, in that order.
		for (int i = 0; i < filters.length; i++) { 
			removeChoosableFileFilter(filters[i]);
		}
		addFileFilter(".html", GlobalResources.getLocalString("InventoryListDialogContent.HtmlFiles"));
		addFileFilter(".csv" , GlobalResources.getLocalString("InventoryListDialogContent.CSVFiles"));
	}
	
	public void removeAllFilters(){
		FileFilter[] filters = getChoosableFileFilters();
		for (int i = 0; i < filters.length; i++) { 
			removeChoosableFileFilter(filters[i]);
		}
	}


	public void writeToHTML(File file, EntityTable entityTable, String nameOfMenu){
		BufferedWriter writer = null;
		// Any exception, including one thrown while opening the file, is shown as a disk error. If
		// opening fails, writer stays null and the finally block has nothing to close.
		try {
			writer = new BufferedWriter(new FileWriter(file));
			// write html file.
			entityTable.writerTableToHtml(writer, nameOfMenu);
		} 
		catch (Exception e) {
			MessageDialog.showErrorDialog(GlobalResources.getLocalString("InventoryListDialogContent.ErrorDiskDialog"));
		}finally{
			try {
				if(writer != null){
					// Flush and close run after success and after failure, so output already
					// written reaches the file; a failed close is only printed.
					writer.flush();
					writer.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	public void writeToCSV(File file, EntityTable entityTable){
		BufferedWriter writer = null;
		try {
			// write cvs file

			writer = new BufferedWriter(new FileWriter(file));
			// Uses the same error and cleanup handling as writeToHTML.
			entityTable.writerTableToCsv(writer);
		} 
		catch (Exception e) {
			MessageDialog.showErrorDialog(GlobalResources.getLocalString("InventoryListDialogContent.ErrorDiskDialog"));
		}finally{
			try {
				if(writer != null){
					writer.flush();
					writer.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

};
