package com.dalmetro.pcgui.comp;

import java.io.File;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileFilter;

/**
 * The Class BrowseDialog. Creates open/save dialog
 */
public class BrowseDialog extends JFileChooser {

	/** The suffix of INI files. */
	public static final String      INI_TYPE         = ".ini";

	public BrowseDialog(String title) {
		setDialogTitle(title);
		setMultiSelectionEnabled(false);
		setFileSelectionMode(JFileChooser.FILES_ONLY);
		setOpaque(false);
		// Calling updateUI again re-creates the UI after the opaque flag and selection settings
		// are applied.
		updateUI();
	}

	/**
	 * This is overridden from JFileChooser for making the dialog none resizeable.
	 */
	public void addNotify() {
		super.addNotify();
		// This assumes the chooser is shown inside a JDialog; otherwise d is null and the call
		// throws.
		JDialog d = (JDialog) SwingUtilities.getAncestorOfClass(
		    JDialog.class, this);
		d.setResizable(false);
	}

	/**
	 * Adds the file filter.
	 * 
	 * @param suffix
	 *          the suffix of the filter.
	 * @param description
	 *          the description of the filter.
	 */
	public void addFileFilter(final String suffix, final String description) {
		super.addChoosableFileFilter(new javax.swing.filechooser.FileFilter() {

			/**
			 * Accepts files matching the given suffix, or all directories.
			 * 
			 * @param file
			 *          the file to be accepted or not.
			 */
			public boolean accept(File file) {
				String fname = file.getName();
				// The suffix passed in must include the dot, because the substring starts at the
				// last dot; for "a.INI" the match against ".ini" succeeds because case is ignored.
				int sufixIndex = file.getName().lastIndexOf(".");
				return (((sufixIndex >= 0) && fname.substring(sufixIndex)
				    .equalsIgnoreCase(suffix)) || file.isDirectory());
			}

			/**
			 * Returns a file description.
			 * 
			 */
			public String getDescription() {
				return description;
			}
		});
	}

	/**
	 * Removes all filters.
	 */
	public void removeAllFilters() {
		FileFilter[] filters = this.getChoosableFileFilters();
		// The loop iterates over a copied array, so removing filters during the loop does not skip
		// entries.
		for (int i = 0; i < filters.length; i++)
			removeChoosableFileFilter(filters[i]);
	}
}
