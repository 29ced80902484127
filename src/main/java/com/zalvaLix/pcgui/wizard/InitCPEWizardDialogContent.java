/*
 * Provides the first page of the CPE init wizard: an explanatory note, a second note line, and a
 * CPE selector that appears only when the attached element reports more than one CPE. A
 * constructor flag marks a wizard that is already running, which hides the note and switches to
 * the continuation title. setModel must run before getSelectedAid, which reads the chosen CPE
 * (falling back to CPE 1) and records it on the network element's top frame.
 */
package com.zalvaLix.pcgui.wizard;

import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.mlenum.NEConnectionStatus;
import com.dalmetro.version.SupportItem;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.UIResources;
import com.zalvaLix.pcgui.comp.DialogBoldLabel;
import com.zalvaLix.pcgui.comp.DialogComboBox;
import com.zalvaLix.pcgui.comp.DialogNoteLabel;
import com.zalvaLix.pcgui.model.PairModel;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

public class InitCPEWizardDialogContent extends WizardDialogContent {
    private final DialogNoteLabel l_note = new DialogNoteLabel() {
    		public void setLabelFontAndForeground() {
    			setFont(UIResources.getFontResource("Dialog.NoteLabel.FONT").deriveFont(Font.BOLD));
    			setForeground(UIResources.getColorResource("Dialog.NoteLabel.FG"));
    		}
    };
    
    
    /**
     * Sits in row 1 below the main note; setModel clears its text once a logged-in attached
     * element is seen.
     */
    private final DialogNoteLabel l_noteFor100 = new DialogNoteLabel() {
		public void setLabelFontAndForeground() {
			setFont(UIResources.getFontResource("Dialog.NoteLabel.FONT").deriveFont(Font.BOLD));
			setForeground(UIResources.getColorResource("Dialog.NoteLabel.FG"));
		}
};
	private final DialogBoldLabel l_cpes = new DialogBoldLabel();
	/**
	 * Starts with the HSL port list; setModel replaces those items with CPE entries.
	 */
	private final DialogComboBox cb_cpes = new DialogComboBox(CEthAid.getHslPorts());
	/**
	 * Set only by the String[] constructor, and read by setModel and ShouldUseAnotherTitle.
	 */
	private boolean alreadyRunning=false;
	
	public InitCPEWizardDialogContent() {
        try {
            jbInit();
            alreadyRunning=false;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
	
	public InitCPEWizardDialogContent(Boolean[] skip) {
		super(skip);
		try {
            jbInit();
            alreadyRunning=false;
        } catch (Exception e) {
            e.printStackTrace();
        }
	}
	
	/**
	 * alreadyRunning is set before jbInit, so it is in place by the time setModel runs. If the
	 * first entry of arg is anything other than RUNNING, the flag stays false.
	 */
	public InitCPEWizardDialogContent(String[] arg) {
		try {
			if (arg[0].equals("RUNNING")) {
				alreadyRunning = true;
			}
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
	}
	
	public void setModel(PairModel model) {
		super.setModel(model);
		
		// When not running, the note text changes only for a logged-in attached element; otherwise
		// it keeps the default set in jbInit. When running, the note is hidden whatever the model
		// holds.
		if(!alreadyRunning) {
		
			if(model.getAttached() != null && (model.getAttachedStatus() == NEConnectionStatus.LOGGED_IN) ) {
				
				// ML50_CARD support selects the Note50 text; anything else selects the Note1300
				// text.
				if(model.getAttached().isSupported(SupportItem.ML50_CARD) ) {
					l_note.setText(GlobalResources.getLocalString("InitCPEWizardDialogContent.Note50") );
				}
				else {
					l_note.setText(GlobalResources.getLocalString("InitCPEWizardDialogContent.Note1300") );
				}
				
				l_noteFor100.setText("");
				l_note.setVisible(true);
			}
		}
		else {
			l_note.setVisible(false);
		}
		// Items are cleared first so that repeated setModel calls do not pile up entries.
		cb_cpes.removeAllItems();
		// Without an attached element the selector is hidden as for a single CPE.
		int maxCpes = model.getAttached() != null ? model.getAttached().getCPECount() : 1;
		if(maxCpes==1) {
			cb_cpes.setVisible(false);
			l_cpes.setVisible(false);
		}
		else {
			// CPE ids start at 1, so a count of 3 fills the list with CPE(1), CPE(2) and CPE(3).
			for(int i=1;i<=maxCpes;i++) {
				cb_cpes.addItem(CEthAid.CPE(i));
			}
			cb_cpes.setVisible(true);
			l_cpes.setVisible(true);
		}
	}
	
	public String getWizardName()  {
		return "InitWizardCPE";
	}
	
	public boolean checkState() {
		return (isLocalAdminable() && (!isPeerAccessible() || isPeerAdminable())); 
	}
	
	public String getDenyText() {
		if (isLocalAdminable() && (!isPeerAccessible() || isPeerAdminable()))
			return null;
		return GlobalResources.getLocalString("InitWizardDialogContent.ErrorMsg.BadLogin");
	}
	
	/**
	 * Returns null, with nothing recorded, when the page can be skipped. An empty selector gives
	 * CPE(1). Each call writes the chosen aid's string to the top frame, so setModel must already
	 * have supplied a model.
	 */
	public CAid getSelectedAid() {
		if (canBeSkipped())
			return null;
		CAid aid;
		if(cb_cpes.getSelectedItem() == null ) {
			aid = CEthAid.CPE(1);
		}
		else {
			aid = (CAid) cb_cpes.getSelectedItem();
		}
		
		getModel().getNetworkElement().getTopFrame().setWizardAidPersistency(aid.toString());
		
		return aid;
	}
	
	public boolean ShouldUseAnotherTitle(){
		return alreadyRunning;
	}
	/**
	 * The resource key is this class's full name plus .StartTitleCont.
	 */
	public String getAnotherTitle(){
		return  GlobalResources.getLocalString(getClass().getName() + ".StartTitleCont");
	}
	private void jbInit() throws Exception {
		GridBagLayout gridBagLayout1 = new GridBagLayout();
		
        setLayout(gridBagLayout1);
        setOpaque(false);
        l_note.setRows(6);
        l_noteFor100.setRows(1);
        l_note.setPreferredSize(new Dimension(500, 60));
        l_cpes.setText(GlobalResources.getLocalString("InitCPEWizardDialogContent.NodeType"));
        
        // Default note text, kept when setModel finds no logged-in attached element.
        l_note.setText(GlobalResources.getLocalString("InitWizardDialogContent.Note21"));
        add(l_note,  new GridBagConstraints(0, 0, 3, 1, 1.0, 0.0
        		,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        add(l_noteFor100,   new GridBagConstraints(0, 1, 3, 1, 1.0, 0.0
        		,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 0));
        // The label and selector share row 2, in columns 0 and 1; the two notes above span three
        // columns.
        add(l_cpes,   new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
        		,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10, 0, 0, 0), 0, 0));
        
		add(cb_cpes,   new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0
        		,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 5, 0, 0), 0, 0));
	}
}
