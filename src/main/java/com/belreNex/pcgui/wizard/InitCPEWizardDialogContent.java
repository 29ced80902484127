/*
 * Wizard page that starts CPE initialization, showing a note and, when the attached element has
 * more than one CPE, a combo box for choosing the CPE. setModel must run before getSelectedAid,
 * because it fills the combo box, and the selection is recorded through the model's network
 * element. The alreadyRunning flag is set only by the String[] constructor. When set, it hides the
 * note and switches the page to a continuation title.
 */
package com.belreNex.pcgui.wizard;

import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.mlenum.NEConnectionStatus;
import com.dalmetro.version.SupportItem;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.UIResources;
import com.belreNex.pcgui.comp.DialogBoldLabel;
import com.belreNex.pcgui.comp.DialogComboBox;
import com.belreNex.pcgui.comp.DialogNoteLabel;
import com.belreNex.pcgui.model.PairModel;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

public class InitCPEWizardDialogContent extends WizardDialogContent {

	private final DialogNoteLabel l_note= new DialogNoteLabel(){
		public void setLabelFontAndForeground() {		
			setFont(UIResources.getFontResource("Dialog.NoteLabel.FONT").deriveFont(Font.BOLD));
			setForeground(UIResources.getColorResource("Dialog.NoteLabel.FG"));	
		}
	};
	/**
	 * Second note row, cleared by setModel when the attached element is logged in.
	 */
	private final DialogNoteLabel l_noteFor100= new DialogNoteLabel(){
		public void setLabelFontAndForeground() {		
			setFont(UIResources.getFontResource("Dialog.NoteLabel.FONT").deriveFont(Font.BOLD));
			setForeground(UIResources.getColorResource("Dialog.NoteLabel.FG"));	
		}
	};
	
	private final DialogBoldLabel l_cpes=new DialogBoldLabel();
	
	/**
	 * Built with the HSL port list, but setModel empties the combo box and refills it with CPE
	 * identifiers before use.
	 */
	private final DialogComboBox cb_cpes = new DialogComboBox(CEthAid.getHslPorts());
	
	/**
	 * True only when the String[] constructor received "RUNNING" as its first argument.
	 */
	private boolean alreadyRunning=false;
	
	
	public InitCPEWizardDialogContent() {
		super();
		try {
			jbInit();
			alreadyRunning=false;
		} catch (Exception x) {
			x.printStackTrace();
		}
		
	}

	public InitCPEWizardDialogContent(Boolean[] skip) {
		super(skip);
		try {
			jbInit();
			alreadyRunning=false;
		} catch (Exception x) {
			x.printStackTrace();
		}
	}
	
	/**
	 * If arg is null or empty, reading arg[0] throws, the exception is printed, and jbInit is
	 * skipped, so the page is left unbuilt.
	 */
	public InitCPEWizardDialogContent(String[] arg){
		try {
			alreadyRunning=arg[0].equals("RUNNING") ;
			jbInit();

		} catch (Exception x) {
			x.printStackTrace();
		}
	}
	

	/**
	 * Without an attached element the CPE selector is hidden as for a single CPE.
	 */
	public void setModel(PairModel m) {
		super.setModel(m);
		if(!alreadyRunning){
			// The note text is chosen only for a logged-in attached element: ML50_CARD support
			// picks Note50 and anything else picks Note1300. Otherwise the note keeps its earlier
			// text, such as Note21 from jbInit.
			if(m.getAttached()!=null && m.getAttachedStatus()==NEConnectionStatus.LOGGED_IN){
				if(m.getAttached().isSupported(SupportItem.ML50_CARD))
					l_note.setText(GlobalResources.getLocalString("InitCPEWizardDialogContent.Note50"));
				else l_note.setText(GlobalResources.getLocalString("InitCPEWizardDialogContent.Note1300"));
				l_noteFor100.setText("");
				l_note.setVisible(true);
				
			}
		}else{l_note.setVisible(false);}	
		
		// The combo box is emptied on every call so repeated setModel calls do not pile up items.
		cb_cpes.removeAllItems();
		// A missing attached element counts as one CPE. For example, a count of 3 adds CPE(1) to
		// CPE(3) and shows the selector, while a count of 1 hides it together with its label.
		final int maxCpes=m.getAttached()!=null ? m.getAttached().getCPECount() : 1;
		if(maxCpes==1){
			cb_cpes.setVisible(false);
			l_cpes.setVisible(false);
		}else{
			for(int i=1;i<=maxCpes;i++) cb_cpes.addItem(CEthAid.CPE(i));
			cb_cpes.setVisible(true);
			l_cpes.setVisible(true);
		}
	}


	public String getWizardName() {
		return "InitWizardCPE";
	}

	public boolean checkState() {		
			return isLocalAdminable() && (!isPeerAccessible() || isPeerAdminable());			
	}

	public String getDenyText() {
		if(isLocalAdminable() && (!isPeerAccessible() || isPeerAdminable()))
			return null;
		return GlobalResources.getLocalString("InitWizardDialogContent.ErrorMsg.BadLogin");
	}

	/**
	 * Returns null for a skippable page, and falls back to CPE(1) when the selector is empty. The
	 * chosen aid's string is also stored on the top frame as a side effect.
	 */
	public CAid getSelectedAid() {
		if (canBeSkipped()) return null;
		final CAid aid;
		if (cb_cpes.getSelectedItem()==null) aid=CEthAid.CPE(1);
		else aid=(CAid)cb_cpes.getSelectedItem();
		getModel().getNetworkElement().getTopFrame().setWizardAidPersistency(aid.toString());
		return aid;
	}
	
	
	public boolean ShouldUseAnotherTitle(){
		return alreadyRunning;
	}
	
	/**
	 * The key is the fully qualified class name plus ".StartTitleCont", so renaming or moving the
	 * class changes which resource is looked up.
	 */
	public String getAnotherTitle(){
		return GlobalResources.getLocalString(this.getClass().getName() + ".StartTitleCont");
	}
	
	
	
	private void jbInit() throws Exception {

		GridBagLayout gridBagLayout1 = new GridBagLayout();
		setLayout(gridBagLayout1);
		setOpaque(false); 
		l_note.setRows(6);
		l_noteFor100.setRows(1);
		l_note.setPreferredSize(new Dimension(500, 60));
		l_cpes.setText(GlobalResources.getLocalString("InitCPEWizardDialogContent.NodeType"));
		
		l_note.setText(GlobalResources.getLocalString("InitWizardDialogContent.Note21"));
		
		// Both notes span three columns on rows 0 and 1, and the CPE label and combo box share row
		// 2 in columns 0 and 1.
		add(l_note, new GridBagConstraints(0, 0, 3, 1,
				1.0, 0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(
						0, 0, 0, 0), 0, 0));
		
		add(l_noteFor100, new GridBagConstraints(0, 1, 3, 1,
				1.0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(
						5, 0, 0, 0), 0, 0));
		
		
		
		add(l_cpes, new GridBagConstraints(0, 2, 1, 1, 0.0,
				0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
				new Insets(10, 0, 0, 0), 0, 0));
		add(cb_cpes, new GridBagConstraints(1, 2, 1, 1, 0.0, 0,
				GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(10, 5, 0, 0), 0, 0));
	}

}
