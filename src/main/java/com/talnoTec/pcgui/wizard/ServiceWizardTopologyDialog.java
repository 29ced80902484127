/*
 * Asks the user to pick a service topology in a modal, undecorated dialog and stores the choice in
 * WizardManager as a sub-filter number from "1" to "5". The constructor builds and shows the
 * dialog. Because the dialog is modal, the constructor does not return until doNext disposes it.
 * One shared ChangeListener on all five buttons enables or clears the checkboxes to match the
 * chosen radio button and shows the matching note. doNext applies the same five-way decision to
 * pick the sub-filter, and the window close control does nothing, so Next is the only way out.
 */
package com.talnoTec.pcgui.wizard;

import com.dalmetro.pcgui.TopFrame;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.MessageDialog;
import com.talnoTec.pcgui.UIResources;
import com.talnoTec.pcgui.comp.DialogNoteLabel;
import com.talnoTec.pcgui.comp.EnumerationButtonGroup;
import com.talnoTec.pcgui.comp.EnumerationRadioButton;
import com.talnoTec.pcgui.comp.SubGroupPanel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ButtonModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class ServiceWizardTopologyDialog extends JDialog {

    /**
     * Used to centre the dialog; the constructor casts its Frame argument to TopFrame, so any
     * other Frame type fails with ClassCastException before anything is built.
     */
    private final TopFrame commonFrame;
    /**
     * Kept as a field, unlike the SVLAN button, because both the listener and doNext test it to
     * decide which topology branch applies.
     */
    private final EnumerationRadioButton transparentRadioButton = new EnumerationRadioButton();
    /**
     * Rewritten by the listener on each selection to describe the current combination.
     */
    private final DialogNoteLabel managmentLabel = new DialogNoteLabel();
    
    /**
     * CPE and CO apply only in SVLAN mode and CVLAN only in transparent mode; the listener
     * enforces this by disabling and clearing the boxes of the other mode.
     */
    private final JCheckBox cpeCheckBox = new JCheckBox();
    private final JCheckBox coCheckBox = new JCheckBox();
    private final JCheckBox cvlanCheckBox = new JCheckBox();
    
    public ServiceWizardTopologyDialog(Frame frame) {
        super(frame);
        commonFrame = (TopFrame) frame;
        try {
            jbInit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
    /**
     * Acts only when the button that changed is selected; ChangeEvents also fire for arming,
     * pressing and rollover, and any event whose source is unselected is ignored. Its note choices
     * must stay in step with the sub-filter choices in doNext.
     */
    private final ChangeListener changeListener = new ChangeListener() {
		@Override
		public void stateChanged(ChangeEvent changeEvent) {
			AbstractButton abstractButton = (AbstractButton) changeEvent.getSource();
			ButtonModel buttonModel = abstractButton.getModel();
	        if (buttonModel.isSelected()) {
	        	// Transparent mode: CPE and CO are disabled and cleared and CVLAN becomes
	        	// available; CVLAN checked shows note 5, unchecked shows note 4.
	        	if (transparentRadioButton.isSelected()) {
					cpeCheckBox.setEnabled(false);
					coCheckBox.setEnabled(false);
					cpeCheckBox.setSelected(false);
					coCheckBox.setSelected(false);
					
					cvlanCheckBox.setEnabled(true);
					
					if (cvlanCheckBox.isSelected()) {
		        		managmentLabel.setText(GlobalResources.getLocalString("ServiceWizardTopologyDialog.Note.Topology5"));
		        	}
		        	else {
		        		managmentLabel.setText(GlobalResources.getLocalString("ServiceWizardTopologyDialog.Note.Topology4"));
		        	}
	        	}
	        	else {
	        		// SVLAN mode: CVLAN is disabled and cleared. CO with CPE shows note 3, CO
	        		// alone note 1, CPE alone note 2, and neither leaves the note empty, a case
	        		// doNext rejects.
	        		cpeCheckBox.setEnabled(true);
					coCheckBox.setEnabled(true);
					
					cvlanCheckBox.setEnabled(false);
					cvlanCheckBox.setSelected(false);
					
	        		if (coCheckBox.isSelected()) {
	        			if (cpeCheckBox.isSelected()) {
	        				managmentLabel.setText(GlobalResources.getLocalString("ServiceWizardTopologyDialog.Note.Topology3"));
	        			}
	        			else {
	        				managmentLabel.setText(GlobalResources.getLocalString("ServiceWizardTopologyDialog.Note.Topology1"));
	        			}
	        		}
	        		else {
	        			if (cpeCheckBox.isSelected()) {
	        				managmentLabel.setText(GlobalResources.getLocalString("ServiceWizardTopologyDialog.Note.Topology2"));
	        			}
	        			else {
	        				managmentLabel.setText("");
	        			}
	        		}
	        	}
	        }
		}
    };
    
    Border border1 = BorderFactory.createEmptyBorder();
    Border border2 = new TitledBorder(border1, GlobalResources.getLocalString("ServiceWizardTopologyDialog.Title"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Tahoma", Font.BOLD, 14), Color.white);
    
    /**
     * Maps the choices to a sub-filter the same way the listener picks notes: SVLAN with only CPE
     * checked gives "2", and transparent with CVLAN gives "5". SVLAN with neither CO nor CPE shows
     * an error and returns without disposing, so the modal dialog stays open for another try.
     */
    public void doNext() {
    	if (transparentRadioButton.isSelected()) {
    		if (cvlanCheckBox.isSelected()) {
    			WizardManager.getInstance().setCurrentSubFilter("5");
    		}
    		else {
    			WizardManager.getInstance().setCurrentSubFilter("4");
    		}
    	}
    	else {
        	if (coCheckBox.isSelected()) {
				if (cpeCheckBox.isSelected()) {
					WizardManager.getInstance().setCurrentSubFilter("3");
				}
				else {
					WizardManager.getInstance().setCurrentSubFilter("1");
				}
			}
			else {
				if (cpeCheckBox.isSelected()) {
					WizardManager.getInstance().setCurrentSubFilter("2");
				}
				else {
					MessageDialog.showErrorDialog(GlobalResources.getComTopFrame(), "Topology error");
					return;
				}
			}
    	}
       
    	// Disposing ends the modal wait inside setVisible, so the constructor returns to its
    	// caller with the sub-filter already set.
    	dispose();
    }
	
    /**
     * Builds the layout, wires the listener, sets the initial selection and then shows the dialog
     * modally, so this call blocks until doNext disposes the dialog.
     */
    private void jbInit() throws Exception {
    	Border border1=BorderFactory.createEmptyBorder();
    	Border border2=new TitledBorder(
    			border1, GlobalResources.getLocalString("ServiceWizardTopologyDialog.Title"),
    			TitledBorder.DEFAULT_JUSTIFICATION,TitledBorder.DEFAULT_POSITION,
    			new Font("Tahoma", Font.BOLD,14), Color.white);
    	
        JPanel jPanel1 = new JPanel();
        EnumerationRadioButton svlanRadioButton = new EnumerationRadioButton();
        
        EnumerationButtonGroup buttonGroup1 = new EnumerationButtonGroup();
        GridBagLayout gridBagLayout1 = new GridBagLayout();
        GridBagLayout gridBagLayout2 = new GridBagLayout();
        JButton nextButton = new JButton();
        JLabel note = new JLabel();
        DialogNoteLabel noteLabel = new DialogNoteLabel();
        DialogNoteLabel openLabel = new DialogNoteLabel();
       
        SubGroupPanel jPanel2 = new SubGroupPanel();
        GridBagLayout gridBagLayout3 = new GridBagLayout();

        JPanel jPanelMain = new JPanel();
        jPanelMain.setBorder(border2);
        jPanelMain.setBackground(SystemColor.textHighlight);

        // pack sizes the dialog around this preferred size, and setResizable(false) below keeps it
        // at 416 by 440.
        getContentPane().setPreferredSize(new Dimension(416, 440));
        jPanel1.setPreferredSize(new Dimension(410, 410));
        
        Action NextAction=new AbstractAction(GlobalResources.getLocalString("ServiceWizardTopologyDialog.Button.Next")) 
		{	public void actionPerformed(ActionEvent evt)
			{
				doNext();
			}
		};
		
        jPanel1.setLayout(gridBagLayout1);
        getContentPane().setLayout(gridBagLayout2);
        nextButton.setAction(NextAction);
        noteLabel.setText(GlobalResources.getLocalString("ServiceWizardTopologyDialog.Note.Common"));
        note.setText(GlobalResources.getLocalString("ServiceWizardTopologyDialog.Note"));
        openLabel.setText(GlobalResources.getLocalString("ServiceWizardTopologyDialog.OpenText"));
        noteLabel.setRows(4);
        openLabel.setRows(4);
        cpeCheckBox.setOpaque(false);
        cpeCheckBox.setText(GlobalResources.getLocalString("ServiceWizardTopologyDialog.CheckBox.CPE"));
        coCheckBox.setOpaque(false);
        coCheckBox.setText(GlobalResources.getLocalString("ServiceWizardTopologyDialog.CheckBox.CO"));
        cvlanCheckBox.setOpaque(false);
        cvlanCheckBox.setText(GlobalResources.getLocalString("ServiceWizardTopologyDialog.CheckBox.CVLAN"));
        transparentRadioButton.setText(GlobalResources.getLocalString("ServiceWizardTopologyDialog.Radio.Transparent"));
        jPanel2.setLayout(gridBagLayout3);
        buttonGroup1.add(transparentRadioButton);
        buttonGroup1.add(svlanRadioButton);
        svlanRadioButton.setText(GlobalResources.getLocalString("ServiceWizardTopologyDialog.Radio.SVLAN"));
      
        jPanelMain.add(jPanel1, new GridBagConstraints(0, 0, 1, 1, 
                1, 1, GridBagConstraints.CENTER,GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

        getContentPane().add(jPanelMain, new GridBagConstraints(0, 0, 1, 1,
        		1, 1, GridBagConstraints.CENTER,GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

        // CO sits above CPE inside the subpanel; CPE's weighty of 1 takes the spare height, so
        // both boxes stay at the top.
        jPanel2.add(coCheckBox, new GridBagConstraints(0, 0, 1, 1,
                1, 0.0, GridBagConstraints.NORTHWEST,GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
        jPanel2.add(cpeCheckBox, new GridBagConstraints(0, 1, 1, 1,
                0.0, 1, 18, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
        
        // Rows of jPanel1: 0 is the opening text, 1 and 2 the radio buttons, 3 this indented
        // CO/CPE subpanel, 4 CVLAN, 5 to 7 the notes, and 8 the Next button in column 2.
        jPanel1.add(jPanel2, new GridBagConstraints(0, 3, 3, 1,
                1, 1, GridBagConstraints.NORTHWEST,GridBagConstraints.BOTH, new Insets(0, 30, 5, 5), 0, 0));
        
        jPanel1.add(cvlanCheckBox, new GridBagConstraints(0, 4, 2, 1,
                1, 0.0, GridBagConstraints.NORTHWEST,GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
        
        jPanel1.add(note, new GridBagConstraints(0, 5, 4, 1,
                1, 1, GridBagConstraints.NORTHWEST,GridBagConstraints.BOTH, new Insets(0, 5, 5, 5), 0, 0));
        
        jPanel1.add(noteLabel, new GridBagConstraints(0, 6, 4, 1,
                1, 1, GridBagConstraints.NORTHWEST,GridBagConstraints.BOTH, new Insets(0, 30, 5, 5), 0, 0));
        
        jPanel1.add(managmentLabel, new GridBagConstraints(0, 7, 4, 1,
                1, 1, GridBagConstraints.NORTHWEST,GridBagConstraints.BOTH, new Insets(0, 30, 5, 5), 0, 0));
        
        jPanel1.add(openLabel, new GridBagConstraints(0, 0, 4, 1,
                1, 1, GridBagConstraints.NORTHWEST,GridBagConstraints.BOTH, new Insets(0, 5, 5, 5), 0, 0));
        
        jPanel1.add(transparentRadioButton, new GridBagConstraints(0, 1, 1, 1,
                0, 0, GridBagConstraints.NORTHWEST,GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        jPanel1.add(svlanRadioButton, new GridBagConstraints(0, 2, 1, 1,
                0, 0, GridBagConstraints.NORTHWEST,GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
              
	        jPanel1.add(nextButton, new GridBagConstraints(2, 8, 1, 1,
	                0, 0, GridBagConstraints.SOUTHEAST, GridBagConstraints.VERTICAL, new Insets(5, 5, 5, 5), 0, 0));

        getContentPane().setBackground(Color.gray);
     
        // 0 is DO_NOTHING_ON_CLOSE, and the dialog is also undecorated, so only the Next action
        // can close it.
        setDefaultCloseOperation(0);
        setForeground(Color.white);
        setUndecorated(true);
        setTitle(GlobalResources.getLocalString("ServiceWizardTopologyDialog.Title"));
        
        jPanel1.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
        jPanel1.setOpaque(true);
        jPanel2.setEnabled(false);
        cpeCheckBox.setSelected(false);
        coCheckBox.setSelected(false);
        
        // The listeners are attached before the initial selection below, so that selection runs
        // the listener once and sets the starting state.
        coCheckBox.addChangeListener(changeListener);
        cpeCheckBox.addChangeListener(changeListener);
        cvlanCheckBox.addChangeListener(changeListener);
        svlanRadioButton.addChangeListener(changeListener);
        transparentRadioButton.addChangeListener(changeListener);
        
        // Through the listener this starts with CPE and CO disabled, CVLAN enabled and note 4
        // shown; pressing Next without changes yields sub-filter "4".
        transparentRadioButton.setSelected(true);
        
        pack();
        setResizable(false);
        setLocationRelativeTo(commonFrame);
        // setModal comes before setVisible so that setVisible blocks until dispose.
        setModal(true);
        setVisible(true);
    }

    
}
