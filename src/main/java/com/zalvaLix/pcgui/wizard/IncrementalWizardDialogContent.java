/*
 * Supplies the content panel of the incremental wizard: a single bold note, a fixed wizard name,
 * and the login checks that gate the wizard. checkState and getDenyText check the local node, and
 * the peer only when the peer is reachable. checkState asks for edit rights, while getDenyText
 * asks for admin rights.
 */
package com.zalvaLix.pcgui.wizard;

import com.zalvaLix.mlenum.NodeConfig;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.UIResources;
import com.zalvaLix.pcgui.comp.DialogNoteLabel;
import com.zalvaLix.pcgui.comp.EnumerationButtonGroup;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

public class IncrementalWizardDialogContent extends WizardDialogContent {
	private final EnumerationButtonGroup group = new EnumerationButtonGroup(NodeConfig.class);
	
	/**
	 * Errors from jbInit are printed and swallowed, so construction always completes.
	 */
	public IncrementalWizardDialogContent() {
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
	
	public String getWizardName()  {
		return "IncrementalWizardCO";
	}
	
	public boolean checkState() {
		return (isLocalEditable() && (!isPeerAccessible() || isPeerEditable())); 
	}
	
	/**
	 * A null result means access is granted; otherwise the bad-login message is returned for
	 * display.
	 */
	public String getDenyText() {
		if (isLocalAdminable() && (!isPeerAccessible() || isPeerAdminable()))
			return null;
		return GlobalResources.getLocalString("IncrementalWizardDialogContent.ErrorMsg.BadLogin");
	}
	
	private void jbInit() throws Exception {
		GridBagLayout gridBagLayout1 = new GridBagLayout();
        // The anonymous subclass overrides the label's font hook to use the bold form of the note
        // font and the note foreground colour.
        DialogNoteLabel l_note = new DialogNoteLabel() {
        		public void setLabelFontAndForeground() {
        			setFont(UIResources.getFontResource("Dialog.NoteLabel.FONT").deriveFont(Font.BOLD));
        			setForeground(UIResources.getColorResource("Dialog.NoteLabel.FG"));
        		}
        };
        
        setLayout(gridBagLayout1);
        setOpaque(false);
        l_note.setRows(7);
        // Seven rows fit a 420 by 105 box; the constraints below let the note stretch horizontally
        // only.
        l_note.setPreferredSize(new Dimension(420, 105));
        l_note.setText(GlobalResources.getLocalString("IncrementalWizardDialogContent.Note"));
        
        add(l_note,  new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
        		,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        
	}
}
