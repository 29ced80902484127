/*
 * Wizard page for the incremental wizard that shows one bold note and reports the wizard name,
 * whether the page may run and why not. checkState needs an editable local element and, when the
 * peer is reachable, an editable peer. getDenyText applies the same shape of test using the admin
 * checks instead.
 */
package com.belreNex.pcgui.wizard;

import com.belreNex.mlenum.NodeConfig;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.UIResources;
import com.belreNex.pcgui.comp.DialogNoteLabel;
import com.belreNex.pcgui.comp.EnumerationButtonGroup;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

public class IncrementalWizardDialogContent extends WizardDialogContent {

	private final EnumerationButtonGroup group = new EnumerationButtonGroup(
			NodeConfig.class);
	/**
	 * A failure while building the layout is printed and swallowed, so the page is still created,
	 * possibly without its note.
	 */
	public IncrementalWizardDialogContent() {
		super();
		try {
			jbInit();
		} catch (Exception x) {
			x.printStackTrace();
		}
	}

	public String getWizardName() {
		return "IncrementalWizardCO";
	}

	public boolean checkState() {		
			return isLocalEditable() && (!isPeerAccessible() || isPeerEditable());			
	}

	/**
	 * A null result means no denial; otherwise the localized bad-login message is returned.
	 */
	public String getDenyText() {
		if(isLocalAdminable() && (!isPeerAccessible() || isPeerAdminable()))
			return null;
		return GlobalResources.getLocalString("IncrementalWizardDialogContent.ErrorMsg.BadLogin");
	}
	
	private void jbInit() throws Exception {

		GridBagLayout gridBagLayout1 = new GridBagLayout();
		// The anonymous subclass overrides the note's font and colour hook so the note uses the
		// bold dialog note font.
		final DialogNoteLabel l_note= new DialogNoteLabel(){
			public void setLabelFontAndForeground() {		
				setFont(UIResources.getFontResource("Dialog.NoteLabel.FONT").deriveFont(Font.BOLD));
				setForeground(UIResources.getColorResource("Dialog.NoteLabel.FG"));	
			}
		};
		setLayout(gridBagLayout1);
		setOpaque(false); 
		l_note.setRows(7);
		l_note.setPreferredSize(new Dimension(420, 105));
		l_note.setText(GlobalResources.getLocalString("IncrementalWizardDialogContent.Note"));
		
		// A single cell at the top left, with horizontal fill and weightx 1.0, lets the note
		// stretch across the panel width.
		add(l_note, new GridBagConstraints(0, 0, 1, 1,
				1.0, 0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(
						0, 0, 0, 0), 0, 0));
		
		
		
	}

}
