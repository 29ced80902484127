/*
 * First page of the init wizard, offering a CO or RT node choice and showing a note; the wizard
 * name it reports depends on which choice is selected. setModel sets the localized note texts once
 * a model is attached. checkState and getDenyText both require admin rights locally and, when the
 * peer can be reached, on the peer.
 */
package com.belreNex.pcgui.wizard;

import com.belreNex.mlenum.NodeConfig;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.UIResources;
import com.belreNex.pcgui.comp.DialogNoteLabel;
import com.belreNex.pcgui.comp.EnumerationButtonGroup;
import com.belreNex.pcgui.comp.EnumerationRadioButton;
import com.belreNex.pcgui.model.PairModel;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

public class InitWizardDialogContent extends WizardDialogContent {

	private final DialogNoteLabel l_note= new DialogNoteLabel(){
		public void setLabelFontAndForeground() {		
			setFont(UIResources.getFontResource("Dialog.NoteLabel.FONT").deriveFont(Font.BOLD));
			setForeground(UIResources.getColorResource("Dialog.NoteLabel.FG"));	
		}
	};
	private final DialogNoteLabel l_config= new DialogNoteLabel(){
		public void setLabelFontAndForeground() {		
			setFont(UIResources.getFontResource("Dialog.NoteLabel.FONT").deriveFont(Font.BOLD));
			setForeground(UIResources.getColorResource("Dialog.NoteLabel.FG"));	
		}
	};

	
	/**
	 * Kept as a field because getWizardName reads its selection; the RT button exists only inside
	 * jbInit.
	 */
	private final EnumerationRadioButton rb_co = new EnumerationRadioButton(NodeConfig.CO);
	
	
	public InitWizardDialogContent() {
		super();
		try {
			jbInit();
		} catch (Exception x) {
			x.printStackTrace();
		}
	}

	public InitWizardDialogContent(Boolean[] skip) {
		super(skip);
		try {
			jbInit();
		} catch (Exception x) {
			x.printStackTrace();
		}
	}

	public void setModel(PairModel m) {
		super.setModel(m);
		l_note.setText(GlobalResources.getLocalString("InitWizardDialogContent.NoteAll"));
		l_config.setText(GlobalResources.getLocalString("InitWizardDialogContent.Note1300"));
	}


	/**
	 * Because jbInit selects rb_co, this returns "InitWizardCO" until the other button is chosen.
	 */
	public String getWizardName() {
		return rb_co.isSelected() ? "InitWizardCO" : "InitWizardRT";
	}

	public boolean checkState() {		
			return isLocalAdminable() && (!isPeerAccessible() || isPeerAdminable());			
	}

	/**
	 * Null signals no denial; the same condition as checkState decides the result.
	 */
	public String getDenyText() {
		if(isLocalAdminable() && (!isPeerAccessible() || isPeerAdminable()))
			return null;
		return GlobalResources.getLocalString("InitWizardDialogContent.ErrorMsg.BadLogin");
	}

	private void jbInit() throws Exception {

		GridBagLayout gridBagLayout1 = new GridBagLayout();
		final EnumerationRadioButton rb_rt = new EnumerationRadioButton(NodeConfig.RT);
		final EnumerationButtonGroup group = new EnumerationButtonGroup(
				NodeConfig.class);

		setLayout(gridBagLayout1);
		setSize(new Dimension(510, 90));
		setOpaque(false); 
		l_note.setRows(10);
		l_note.setPreferredSize(new Dimension(500, 80));
		l_config.setRows(4);
		
		// Both buttons join one EnumerationButtonGroup keyed by NodeConfig, and CO starts
		// selected.
		group.add(rb_co);
		group.add(rb_rt);
		rb_co.setSelected(true);
		
		// A gridwidth of 0 equals GridBagConstraints.REMAINDER, so the note takes the rest of its
		// row, and BOTH fill lets it grow in both directions.
		add(l_note, new GridBagConstraints(0, 0, 0, 10, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(
						0, 0, 0, 0), 0, 0));
		
	}

}
