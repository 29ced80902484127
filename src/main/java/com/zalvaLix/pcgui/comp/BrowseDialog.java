/*
 * Sets up a file chooser that picks a single file, keeps its host dialog from being resized, and
 * adds filters by file suffix.
 */
package com.zalvaLix.pcgui.comp;

import java.io.File;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileFilter;

/**
 * <strong>BrowseDialog</strong> displays a single-file chooser
 * whose dialog cannot be resized.
 */
public class BrowseDialog extends JFileChooser
{
	public BrowseDialog(String title)
	{
		super();
		this.setDialogTitle(title);
		this.setMultiSelectionEnabled(false);
		this.setFileSelectionMode(JFileChooser.FILES_ONLY);
		this.setOpaque(false);
	}
	
	public void addNotify()
	{
	  super.addNotify();
	  // The enclosing dialog can only be found once the chooser has been added to it; a chooser
	  // outside a JDialog is left as it is.
	  JDialog dialog=(JDialog)SwingUtilities.getAncestorOfClass(JDialog.class, this);
	  if (dialog != null)
	    dialog.setResizable(false);
	}
	
	
	public void addFileFilter(final String suffix,final String description)
	{
		super.addChoosableFileFilter(new FileFilter()
		{
			public boolean accept(File file)
			{
				String fname = file.getName();
				int sufixIndex = file.getName().lastIndexOf(".");
				// The comparison starts at the last dot, so the suffix must include it: .txt
				// accepts a.TXT. Directories always pass.
				return ((sufixIndex>=0 && fname.substring(sufixIndex).equalsIgnoreCase(suffix))
							|| file.isDirectory());
			}
			public java.lang.String getDescription()
			{
				return description;
			}
		});
	}
}
