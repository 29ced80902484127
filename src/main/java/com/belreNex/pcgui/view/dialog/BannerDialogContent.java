/*
 * Lets the user view and edit a banner text of at most MAX_LENGTH characters, either typed or
 * loaded from a .txt file, and sends it to the device. getFromModel copies the model's banner into
 * the text area, and performEdit converts the text's line breaks and stores it in the
 * BannerDialogModel. performEdit then either runs the model's own edit for a single selection or
 * hands the model to the network element for a multi-selection edit. hasInputErrors,
 * getInputErrorMessage and setFocusOnErrorField all apply the same length test, so they agree on
 * when the input is invalid.
 */
package com.belreNex.pcgui.view.dialog;

import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.util.Tl1CommandBuilder;
import com.dalmetro.utils.groupOperations.IMultiDialogModel;
import com.belreNex.pcgui.ControlDialog;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.MessageDialog;
import com.belreNex.pcgui.UIResources;
import com.belreNex.pcgui.comp.CustomScrollPane;
import com.belreNex.pcgui.comp.DialogButton;
import com.belreNex.pcgui.comp.DialogSubGroupPanel;
import com.belreNex.pcgui.comp.DialogTextArea;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.model.dialog.BannerDialogModel;
import com.belreNex.pcgui.view.MultiDialogContent;
import com.belreNex.util.DebugUtil;
import com.belreNex.util.text.PlainStringDocument;
import com.belreNex.version.MLSupport;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileFilter;
import javax.swing.text.BadLocationException;

public class BannerDialogContent extends MultiDialogContent 
{

	/**
	 * Compared case-insensitively by the file filter, so both "motd.txt" and "MOTD.TXT" pass.
	 */
	private static final String FILE_TYPE = ".txt";
	/**
	 * One bound shared by the text area's document, the validation methods and the truncation of
	 * loaded files.
	 */
	private static final int MAX_LENGTH = 800;
	private final DialogSubGroupPanel panelBannerWarning = new DialogSubGroupPanel();
	private final DialogTextArea ta_banner = new DialogTextArea(new PlainStringDocument(MAX_LENGTH));
    private final DialogButton b_fromFile = new DialogButton();

    public BannerDialogContent(ControlDialog newControlDialog) {
		this(newControlDialog, null);
	}
    
    /**
     * Layout errors from jbInit are printed rather than thrown, so construction always completes.
     */
    public BannerDialogContent(ControlDialog newControlDialog, String[] arg) {
        super(newControlDialog);
        try {
            jbInit();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }   

	@Override
	public void setVersionSupport(MLSupport support){
	}

    @Override
	public boolean hasInputErrors() {
		String textStr = ta_banner.getText();
		// The limit is inclusive: 800 characters pass and 801 fail.
		if (textStr.length() > MAX_LENGTH) {
			return true;
		}
		return false;
	}

	@Override
	public String getInputErrorMessage() {
		String textStr = ta_banner.getText();
		if (textStr.length() > MAX_LENGTH) {
			return GlobalResources.getLocalString("BannerDialogContent.ErrMsg.MoreThan800");
		}
		else {
			return super.getInputErrorMessage();
		}
	}

	@Override
	public void setFocusOnErrorField() {
		String textStr = ta_banner.getText();
		if (textStr.length() > MAX_LENGTH) {
			ta_banner.requestFocus();
		}
		super.setFocusOnErrorField();
	}

	@Override
	public Class<? extends DialogModel> getModelClass(){
		return BannerDialogModel.class;
	}
	
	@Override
    public boolean performEdit()
    {
		// The cast holds because getModelClass names BannerDialogModel as this content's model
		// type.
		BannerDialogModel model = (BannerDialogModel) this.model;
		
		StringBuffer tempBuff = new StringBuffer();
		String textStr = ta_banner.getText();
		int length = textStr.length();
		boolean isOneRow = true;
		// Inner line breaks are sent as "\n\r"; a trailing line break is dropped
		for (int i = 0; i < length; i++) 
		{
			char ch = textStr.charAt(i);
			if (ch != '\n')
				tempBuff.append(ch);
			// Example: "ab\ncd\n" (length 6) becomes "ab\n\rcd"; the '\n' at index 2 expands to
			// "\n\r", and the '\n' at index 5 is the last character and is skipped.
			if ( (ch == '\n') && (i != length - 1 )) 
			{
				tempBuff.append("\n");
				char charReturn = '\r';
				tempBuff.append(charReturn);
				isOneRow = false;
			}
		}
		model.setBanner(tempBuff.toString());
		// Single selection edits through the model; TL1 errors are shown and the method returns
		// true, while any other exception is shown and the method returns false.
		if (isSingleSelection()) {
			{
				try {
					model.performEdit();
				} catch (Exception e)
				{
					if (e instanceof TL1ErrorException) {
						MessageDialog.showErrorDialog(((TL1ErrorException)e).getTL1Error().getErrorDescription(),true);
	
					} else {
						DebugUtil.printStackTrace(e, 2);
						MessageDialog.showErrorDialog(e.toString(), true);
						return false;
					}
				}
			}
		} else {
			performMultiEdit();
		}
		return true;
	}

	/**
	 * Uses the text area's zero-based line offsets; any exception, including a line number out of
	 * range, yields an empty string instead.
	 */
	public String getLineText(int lineNumber)
	{
		try
		{
			int startIndex = ta_banner.getLineStartOffset(lineNumber);
			int endIndex = ta_banner.getLineEndOffset(lineNumber);
			String line = ta_banner.getText().substring(startIndex, endIndex);
			return line;
		} catch (BadLocationException ex)
		{
			return "";
		} catch (Exception ex) 
		{
			return "";
		}
	}
	
	@Override
    public void performMultiEdit()
    {
		// The same model instance, holding the banner already set by performEdit, is applied to
		// every selected element.
		getNetworkElement().editAllSelected((IMultiDialogModel) model);
	}
	
	@Override 
	public void getFromModel()
	{
		BannerDialogModel model = (BannerDialogModel) this.model;
		   	  
	    ta_banner.setText(model.getBanner());
   }

    private void jbInit() throws Exception 
    {
        GridBagLayout gridBagLayout1 = new GridBagLayout();
        CustomScrollPane scroll = new CustomScrollPane();
      
		b_fromFile.setText(GlobalResources.getLocalString("BannerDialogContent.Button.AddFromFile"));
		panelBannerWarning.setLayout(gridBagLayout1);
		panelBannerWarning.setTitle(GlobalResources.getLocalString("BannerDialogContent.Description.Title"));	
		scroll.setPreferredSize(new Dimension(532, 65));
		scroll.setMinimumSize(new Dimension(532, 65));
		scroll.setOpaque(false);
		scroll.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
		scroll.setViewportView(ta_banner);
		scroll.getViewport().setOpaque(false);
        ta_banner.setMaximumSize(new Dimension(532, 65));
        ta_banner.setMinimumSize(new Dimension(532, 65));
        // Clearing the preferred size makes the text area derive it from its row count.
        ta_banner.setPreferredSize(null);
        ta_banner.setLineWrap(true);
        // Rows set the preferred height, which the scroll pane scrolls through.
        ta_banner.setRows(80);
        ta_banner.setAutoscrolls(true);
        this.setLayout( new GridBagLayout() );
		this.add(panelBannerWarning, new GridBagConstraints(0, 0, 3, 1,
		           0.0, 1.0, GridBagConstraints.WEST, 
		           GridBagConstraints.NONE, 
		           new Insets( 10, 0
		        		   , 5, 0), 0, 0));
		panelBannerWarning.add(scroll, new GridBagConstraints(0, 0, 2, 1
	        , 0.0, 0.0, GridBagConstraints.WEST
	        , GridBagConstraints.NONE, 
	        new Insets(0, 0, 5, 0), 0, 0));
		
		
		// Column 1 of row 1 with a 435-pixel left inset, which places the button under the right
		// part of the 532-wide scroll pane.
		panelBannerWarning.add(b_fromFile, new GridBagConstraints(1, 1, 1, 1
		        	                 , 1.0, 1.0, GridBagConstraints.WEST
		        	                 , GridBagConstraints.NONE, 
		        	                 new Insets(0, 435, 0, 0), 0, 0));
		b_fromFile.addActionListener(new ActionListener() {
			
			@Override
            public void actionPerformed(ActionEvent evt) 
			{
				doBrowse(evt);
		}
		});
	}
 
    private void doBrowse(ActionEvent evt) {
		BrowseDialog browse = new BrowseDialog();
		// The file is read only when the user approves a selection; cancelling or closing the
		// chooser leaves the text unchanged.
		int returnVal = browse.showOpenDialog(this);
		if (returnVal == JFileChooser.APPROVE_OPTION) {
			File selected = browse.getSelectedFile();
			try (BufferedReader buf = new BufferedReader(new FileReader(selected))) {
				String line;
				String long_desc = "";
				while ((line = buf.readLine()) != null){
					// readLine strips line terminators, so each line, the last one included, is
					// given back a '\n'; a file holding "x" and "y" on two lines becomes "x\ny\n".
					long_desc += line + '\n';
				}
				// Truncation happens after the lines are joined, so the added '\n' characters
				// count toward the limit; a 900-character result keeps its first 800.
				if(long_desc.length()>MAX_LENGTH)
					long_desc = long_desc.substring(0, MAX_LENGTH);
				ta_banner.setText(long_desc);
			}
			catch(Exception exc){
				// A read failure is only logged, and the text area keeps its previous content.
				DebugUtil.printStackTrace(exc, 2);
			}
		}
    }
    /**
     * Open-mode chooser limited to a single file and to the .txt filter, with the "all files"
     * choice removed.
     */
    private static class BrowseDialog extends JFileChooser{
		BrowseDialog(){
			super();
			setDialogType(JFileChooser.OPEN_DIALOG);
			setDialogTitle(GlobalResources.getLocalString("HSLConfigDialogContent.LoadDialog.Title"));
			setMultiSelectionEnabled(false);
			setFileSelectionMode(JFileChooser.FILES_ONLY);
			setAcceptAllFileFilterUsed(false);
			addChoosableFileFilter(new FileFilter(){

				@Override
                public boolean accept(File fil) {
					String fname = fil.getName();
					int sufixIndex = fil.getName().lastIndexOf(".");
					// Directories pass so the user can navigate; "readme" has no dot, gives index
					// -1 and is rejected, while "notes.TXT" is accepted.
					return (sufixIndex >= 0 && fname.substring(sufixIndex).equalsIgnoreCase(FILE_TYPE)) || fil.isDirectory();
				}

				@Override
                public String getDescription() {
					return GlobalResources.getLocalString("HSLConfigDialogContent.LoadDialog.FileFilter");
				}
			});
		}
		@Override
        public void addNotify() {
			super.addNotify();
			// addNotify runs once the chooser is placed in its dialog, so the enclosing JDialog
			// exists here and can be fixed in size and given the dialog background colour.
			JDialog dialog=(JDialog) SwingUtilities.getAncestorOfClass(JDialog.class,this);
			dialog.setResizable(false);	
			dialog.getContentPane().setBackground(UIResources.getColorResource("Dialog.Window.BG"));
		}
     }
    
	@Override
	public String[] getTl1OperationConmmands() {
		return new String[]{getTl1Command()};
	}
	
	public static String getTl1Command(){
		// Builds the SET command with the ATTR and SECULOG modifiers, the one operation this
		// dialog lists in getTl1OperationConmmands.
		return Tl1CommandBuilder.getCommand(CommandVerb.SET, CommandModifier.ATTR,CommandModifier.SECULOG);
	}
   
}
