/*
 * Wraps a single-file chooser that can swap in suffix-based filters and write an EntityTable to
 * HTML or CSV. The filter setters clear every listed filter before adding their own, so repeated
 * calls never pile up entries. Each write method opens the file and lets the table write its
 * content. It then closes the writer and shows either an error dialog or a success notice.
 */
package com.talnoTec.pcgui.comp;

import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.MessageDialog;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileFilter;

public class BrowseDialog extends JFileChooser {

	public static final String HTML_TYPE = ".html";
	public static final String CSV_TYPE = ".csv";
	public static final String PDF_TYPE = ".pdf";
	public static final String ERROR_SAVE_FILE = GlobalResources.getLocalString("BrowseDialog.Error.CouldnotSave");
	public static final String SAVE_FILE_SUCCESS = GlobalResources.getLocalString("BrowseDialog.FileIsSaved");

	public BrowseDialog(String title) {
		super();
		setDialogTitle(title);
		setMultiSelectionEnabled(false);
		setFileSelectionMode(JFileChooser.FILES_ONLY);
		this.setOpaque(false);
		updateUI();
	}

	@Override
	public void addNotify() {
		super.addNotify();
		// Runs once the chooser is placed in a window; it expects a JDialog ancestor, like the one
		// the chooser's own show methods create, and fixes that dialog's size.
		JDialog dialog = (JDialog) SwingUtilities.getAncestorOfClass(JDialog.class, this);
		dialog.setResizable(false);

	}

	public void addFileFilter(final String suffix, final String description) {
		super.addChoosableFileFilter(new FileFilter() {
			@Override
			public boolean accept(File file) {
				String fname = file.getName();
				// The suffix is everything from the last dot and is compared ignoring case, so
				// "Report.HTML" matches ".html" while a name with no dot fails; directories always
				// pass so the user can still navigate.
				int sufixIndex = file.getName().lastIndexOf(".");
				return sufixIndex >= 0 && fname.substring(sufixIndex).equalsIgnoreCase(suffix) || file.isDirectory();
			}

			@Override
			public String getDescription() {
				return description;
			}
		});
	}

	public void setCsvAndHtmlFilter() {
		FileFilter[] filters = getChoosableFileFilters();
		for (int i = 0; i < filters.length; i++) {
			removeChoosableFileFilter(filters[i]);
		}
		addFileFilter(HTML_TYPE, GlobalResources.getLocalString("BrowseDialog.Filter.HtmlFiles"));
		addFileFilter(CSV_TYPE, GlobalResources.getLocalString("BrowseDialog.Filter.CSVFiles"));
	}

	public void setCsvHtmlPdfFilter() {
		FileFilter[] filters = getChoosableFileFilters();
		for (int i = 0; i < filters.length; i++) {
			removeChoosableFileFilter(filters[i]);
		}
		// PDF is added first, then HTML and CSV, so the filter list shows them in that order.
		addFileFilter(PDF_TYPE, GlobalResources.getLocalString("BrowseDialog.Filter.PDFFiles"));
		addFileFilter(HTML_TYPE, GlobalResources.getLocalString("BrowseDialog.Filter.HtmlFiles"));
		addFileFilter(CSV_TYPE, GlobalResources.getLocalString("BrowseDialog.Filter.CSVFiles"));
	}

	public void removeAllFilters() {
		FileFilter[] filters = getChoosableFileFilters();
		for (int i = 0; i < filters.length; i++) {
			removeChoosableFileFilter(filters[i]);
		}
	}

	public void writeToHTML(File file, EntityTable table, String title) {
		BufferedWriter writer = null;
		boolean isError = false;
		try {
			// FileWriter throws FileNotFoundException when the path cannot be opened, for example
			// a directory; that case gets a formatted not-found message, while any other failure
			// shows its raw message.
			writer = new BufferedWriter(new FileWriter(file));
			table.writerTableToHtml(writer, title);
		} catch (FileNotFoundException e) {
			String reason = e.getMessage();
			System.out.println("Couldn't load file: " + reason);
			MessageDialog.showErrorDialog(com.dalmetro.pcgui.GlobalResources.formatFileNotFound(reason));
			isError = true;
		} catch (Exception ex) {
			MessageDialog.showErrorDialog(ex.getMessage());
			isError = true;
		} finally {
			// Runs on both success and failure: an opened writer is flushed and closed, and the
			// success notice appears only when no exception was caught above.
			try {
				if (writer != null) {
					writer.flush();
					writer.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			if (!isError) {
				MessageDialog.showNotificationDialog(SAVE_FILE_SUCCESS);
			}
		}
	}

	/**
	 * Same flow as writeToHTML, with the table writing CSV and no title.
	 */
	public void writeToCSV(File file, EntityTable table) {
		BufferedWriter writer = null;
		boolean isError = false;
		try {
			writer = new BufferedWriter(new FileWriter(file));
			table.writerTableToCsv(writer);
		} catch (FileNotFoundException e) {
			String reason = e.getMessage();
			System.out.println("Couldn't load file: " + reason);
			MessageDialog.showErrorDialog(com.dalmetro.pcgui.GlobalResources.formatFileNotFound(reason));
			isError = true;
		} catch (Exception ex) {
			MessageDialog.showErrorDialog(ex.getMessage());
			isError = true;
		} finally {
			try {
				if (writer != null) {
					writer.flush();
					writer.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			if (!isError) {

				MessageDialog.showNotificationDialog(SAVE_FILE_SUCCESS);
			}
		}
	}
}
