/*
 * Provides the first page of the init wizard, where a CO or RT radio choice decides which wizard
 * name the page reports. The note texts are filled in by setModel rather than at construction. The
 * access checks require admin rights locally, and on the peer when it is reachable. getDenyText
 * returns null exactly when checkState is true.
 */
package com.zalvaLix.pcgui.wizard;

import com.zalvaLix.mlenum.NodeConfig;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.UIResources;
import com.zalvaLix.pcgui.comp.DialogNoteLabel;
import com.zalvaLix.pcgui.comp.EnumerationButtonGroup;
import com.zalvaLix.pcgui.comp.EnumerationRadioButton;
import com.zalvaLix.pcgui.model.PairModel;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

public class InitWizardDialogContent extends WizardDialogContent {
    
    private final DialogNoteLabel l_note = new DialogNoteLabel() {
        public void setLabelFontAndForeground() {
        	setFont(UIResources.getFontResource("Dialog.NoteLabel.FONT").deriveFont(Font.BOLD));
	    setForeground(UIResources.getColorResource("Dialog.NoteLabel.FG"));
        	
        	
        }
    };
    
    @SuppressWarnings("serial")
	private final DialogNoteLabel l_config = new DialogNoteLabel() {
        public void setLabelFontAndForeground() {
        	setFont(UIResources.getFontResource("Dialog.NoteLabel.FONT").deriveFont(Font.BOLD));
	    setForeground(UIResources.getColorResource("Dialog.NoteLabel.FG"));
        	
        	
        }
    };
    
    /**
     * Kept as a field because getWizardName reads its selection; the RT button and the group are
     * local to jbInit.
     */
    private final EnumerationRadioButton rb_co = new EnumerationRadioButton(NodeConfig.CO);
    
    public InitWizardDialogContent() {
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    public InitWizardDialogContent(Boolean[] skip) {
    	super(skip);
    	try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * The texts are the same for every model; the model itself is only passed to the superclass.
     */
    public void setModel(PairModel model) {
    	super.setModel(model);
    	
    	l_note.setText(GlobalResources.getLocalString("InitWizardDialogContent.NoteAll"));
    	l_config.setText(GlobalResources.getLocalString("InitWizardDialogContent.Note1300"));
    	
    }
    
    public String getWizardName()  {
        // CO is selected in jbInit, so the name stays InitWizardCO until the RT button is chosen.
        return rb_co.isSelected() ? "InitWizardCO" : "InitWizardRT";
    }
    
    public boolean checkState() {
        return (isLocalAdminable() && (!isPeerAccessible() || isPeerAdminable())); 
    }
    
    public String getDenyText() {
        if (isLocalAdminable() && (!isPeerAccessible() || isPeerAdminable()))
            return null;
        return GlobalResources.getLocalString("InitWizardDialogContent.ErrorMsg.BadLogin");
    }
    
    private void jbInit() throws Exception {
        GridBagLayout gridBagLayout1 = new GridBagLayout();
        EnumerationRadioButton rb_rt = new EnumerationRadioButton(NodeConfig.RT);
        EnumerationButtonGroup group = new EnumerationButtonGroup(NodeConfig.class);
        
        setLayout(gridBagLayout1);
        setSize(new Dimension(510, 90));
        setOpaque(false);
        l_note.setRows(10);
        l_note.setPreferredSize(new Dimension(500, 80));
        l_config.setRows(4);
        
        // The group makes CO and RT mutually exclusive, so only one can be selected at a time.
        group.add(rb_co);
        group.add(rb_rt);
        
        rb_co.setSelected(true);
        
        // A gridwidth of 0 is GridBagConstraints.REMAINDER, so the note takes the rest of its row
        // and fills in both directions.
        add(l_note,  new GridBagConstraints(0, 0, 0, 10, 0.0, 0.0
        		,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        
        
        
    }
}
