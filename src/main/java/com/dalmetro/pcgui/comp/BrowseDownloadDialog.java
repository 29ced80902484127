package com.dalmetro.pcgui.comp;

import com.dalmetro.pcgui.GlobalResources;
import com.dalmetro.pcgui.UIResources;

import java.io.File;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileFilter;

/**
 * The Class BrowseDownloadDialog. Creates an open dialog with the requested
 * file type filters.
 */
public class BrowseDownloadDialog
    extends JFileChooser
{

    /**
     * This UI class ID is declared but never referenced in this class.
     */
    private static final String uiClassID = "PCGUIFileChooserUI";
    /** The mft filter for MFT files. */
    private static final MFTFilter filterMft = new MFTFilter();
    /** The filter exe for EXE files. */
    private static final ExeFilter filterExe = new ExeFilter();

    private static final BinFilter filterBin = new BinFilter();
    
    private static final CHMFilter filterChm = new CHMFilter();

    private static final INIFilter filterIni = new INIFilter();

    public enum FilterEnum {
	MFT, EXE,BIN,INI, CHM
    }

    /**
     * Instantiates a new browse download dialog.
     * 
     * @param lastFile
     *            the last file selected.
     */
    public BrowseDownloadDialog(File lastFile,FilterEnum... filterEnum) {
	// The dialog opens at lastFile; a null value gives the chooser's default directory.
	super(lastFile);
	this.setDialogType(OPEN_DIALOG);
	this.setDialogTitle(GlobalResources
		.getLocalString("BrowseDownloadDialog.OpenDialog.Title"));
	this.setMultiSelectionEnabled(false);
	this.setFileSelectionMode(JFileChooser.FILES_ONLY);
	// Filters are added in the order they are passed; passing none leaves only the chooser's
	// default filters.
	for(FilterEnum filterEnum2 : filterEnum){
	    switch (filterEnum2) {
	    case MFT:
			this.addChoosableFileFilter(filterMft);
			break;
	    case EXE:
			this.addChoosableFileFilter(filterExe);
					break;
	    case BIN:
			this.addChoosableFileFilter(filterBin);
			break;
	    case CHM:
			this.addChoosableFileFilter(filterChm);
			break;
	    case INI:
			this.addChoosableFileFilter(filterIni);
			break;
	
	    // This branch is unreachable while every enum constant has its own case; it falls back to
	    // the MFT filter.
	    default:
			this.addChoosableFileFilter(filterMft);
						break;
	    }
	}
	
    }

    /**
     * This is overridden from JFileChooser for making the dialog none
     * resizeable.
     */
    public void addNotify() {
	super.addNotify();
	// The dialog must be a JDialog ancestor; otherwise d is null and the following calls throw.
	JDialog d = (JDialog) SwingUtilities.getAncestorOfClass(JDialog.class,
		this);
	d.setResizable(false);
	d.getContentPane().setBackground(
		UIResources.getColorResource("Dialog.Window.BG"));
    }

    /**
     * Adds the file filter.
     * 
     * @param suffix
     *            the suffix of the filter.
     * @param description
     *            the description of the filter.
     */
    public void addFileFilter(final String suffix, final String description) {
	super.addChoosableFileFilter(new javax.swing.filechooser.FileFilter() {

	    /**
	     * Accepts files matching the given suffix, or all directories.
	     * 
	     * @param file
	     *            the file to be accepted or not.
	     */
	    public boolean accept(File file) {
		String fname = file.getName();
		int sufixIndex = file.getName().lastIndexOf(".");
		// The comparison ignores case, unlike the fixed filters below, whose endsWith checks are
		// case sensitive.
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
     * A filter that accepts only .mft files or directories.
     * 
     */
    private static final class MFTFilter
	    extends javax.swing.filechooser.FileFilter
    {
	public boolean accept(File f) {
	    // This check is case sensitive, so "X.MFT" is rejected.
	    return (f.getName().endsWith(".mft") || f.isDirectory());
	}

	/**
	 * Returns a file description.
	 * 
	 */
	public String getDescription() {
	    return GlobalResources
		    .getLocalString("BrowseDownloadDialog.OpenDialog.txtFileMFTFilter");
	}
    }

    /**
     * A filter that accepts only .exe files or directories.
     * 
     */
    private static final class ExeFilter
	    extends javax.swing.filechooser.FileFilter
    {
	public boolean accept(File f) {
	    return (f.getName().endsWith(".exe") || f.isDirectory());
	}

	/**
	 * Returns a file description.
	 * 
	 */
	public String getDescription() {
	    return GlobalResources
		    .getLocalString("BrowseDownloadDialog.OpenDialog.txtFileExeFilter");
	}
    }

    private static final class BinFilter
    		extends javax.swing.filechooser.FileFilter
        {
    	public boolean accept(File f) {
    	    return (f.getName().endsWith(".bin") || f.isDirectory());
    	}

    	/**
    	 * Returns a file description.
    	 * 
    	 */
    	public String getDescription() {
    	    return GlobalResources
    		    .getLocalString("BrowseDownloadDialog.OpenDialog.txtFileBinFilter");
    	}
        }
    
    private static final class CHMFilter
    		extends javax.swing.filechooser.FileFilter
    {
    	public boolean accept(File f) {
    	    return (f.getName().endsWith(".chm") || f.isDirectory());
    	}

    	/**
    	 * Returns a file description.
    	 * 
    	 */
    	public String getDescription() {
    	    return GlobalResources
    		    .getLocalString("BrowseDownloadDialog.OpenDialog.txtFileChmFilter");
    	}
    }
 
    
    private static final class INIFilter
		extends javax.swing.filechooser.FileFilter
{
	public boolean accept(File f) {
	    return (f.getName().endsWith(".ini") || f.isDirectory());
	}

	/**
	 * Returns a file description.
	 * 
	 */
	public String getDescription() {
	    return GlobalResources
		    .getLocalString("BrowseDownloadDialog.OpenDialog.txtFileINIFilter");
	}
}

}
