/*
 * Shows a modal filter dialog where the user picks a threshold counter type, a location and a
 * period, and hands the choice back to a PMViewThresholdDialogModel. Each constructor builds the
 * widgets in jbInit, then packs and shows the dialog. Because the dialog is modal,
 * setVisible(true) blocks, so the constructor returns only after OK, Cancel or the window close
 * hides it. The caller then calls performEdit, which copies the three selections into the model
 * only when OK ended the last showing. The location list is rebuilt from the model's rules each
 * time the type changes, and the model is shared until clearModel disposes it.
 */
package com.zalvaLix.pcgui.view.dialog;

import com.dalmetro.mlenum.Location;
import com.dalmetro.version.SupportItem;
import com.zalvaLix.metalight.MonTypeParams;
import com.zalvaLix.mlenum.MonTypeThreshold;
import com.zalvaLix.mlenum.TimePer;
import com.zalvaLix.pcgui.ControlDialog;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.UIResources;
import com.zalvaLix.pcgui.comp.DialogBoldLabel;
import com.zalvaLix.pcgui.comp.DialogButton;
import com.zalvaLix.pcgui.comp.DialogComboBox;
import com.zalvaLix.pcgui.comp.EnumerationButtonGroup;
import com.zalvaLix.pcgui.comp.EnumerationRadioButton;
import com.zalvaLix.pcgui.model.dialog.PMViewThresholdDialogModel;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.Border;

/**
 *  Modal dialog for choosing the counter type, location and period filter of the Performance Monitoring Threshold view
 */

public class PMViewThresholdFilterDialog extends JDialog {

    /**
     * Holds the counter types offered by the model; any change of its selection rebuilds cb_loc.
     */
    private final DialogComboBox comboBoxType = new DialogComboBox();
    /**
     * Groups the three period radio buttons; performEdit reads its selected value and casts it to
     * TimePer.
     */
    private final EnumerationButtonGroup buttonGroupPeriod  = new EnumerationButtonGroup(TimePer.class);
    /**
     * Row label placed beside cb_loc in grid row 2.
     */
    private final DialogBoldLabel l_loc = new DialogBoldLabel();
    /**
     * Location choices, rebuilt on every type change and then reset to Location.ALL.
     */
    private final DialogComboBox cb_loc  = new DialogComboBox();
    
    /**
     * True only while the most recent button press was OK; Cancel sets it false, and performEdit
     * writes to the model only while it is true.
     */
    private boolean chooseButton = false;
    /**
     * Set only by the OK handler; unlike chooseButton, Cancel does not clear it, so it reports
     * whether OK was pressed in any showing of this instance.
     */
    private boolean isOkButtonPressed =false;
    /**
     * Supplies the types and location rules and receives performEdit's values; null after
     * clearModel.
     */
    private PMViewThresholdDialogModel pMViewThresholdDialogModel =  null;


    /**
     * PMViewThresholdFilterDialog - Creates a new PMViewThresholdFilterDialog dialog
     *
     * @param pMViewThresholdDialogModel
     */
    public PMViewThresholdFilterDialog(PMViewThresholdDialogModel pMViewThresholdDialogModel) {
        // The true argument makes the dialog modal, which is what lets the setVisible(true) below
        // wait for the user.
        super(GlobalResources.getComTopFrame(), GlobalResources.getLocalString("PMViewThresholdFilterDialog.Title"), true);
        this.pMViewThresholdDialogModel = pMViewThresholdDialogModel;
        // A failure while building is only printed; the dialog is still packed and shown, with
        // whatever widgets were added before the failure.
        try {
            jbInit();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        pack();
        setLocationRelativeTo(GlobalResources.getComTopFrame());
        // Blocks until the dialog is hidden, so callers can call performEdit or isOkButtonPressed
        // right after construction.
        setVisible(true);
    }

    /**
     * PMViewThresholdFilterDialog - Creates a new PMViewThresholdFilterDialog dialog
     *
     * @param controlDialog
     * @param pMViewThresholdDialogModel
     */
    public PMViewThresholdFilterDialog(ControlDialog controlDialog, PMViewThresholdDialogModel pMViewThresholdDialogModel) {
        // Same build as the frame-owned constructor but owned by the given ControlDialog; it is
        // still centred relative to the top frame, not its owner.
        super(controlDialog, GlobalResources.getLocalString("PMViewThresholdFilterDialog.Title"), true);
        this.pMViewThresholdDialogModel = pMViewThresholdDialogModel;
        try {
            jbInit();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        pack();
        setLocationRelativeTo(GlobalResources.getComTopFrame());
        setVisible(true);
    }


    /**
     * Lays out a GridBag main panel with the type on row 1, the location on row 2, the period
     * label on row 3 with the radio grid beside it spanning rows 3 and 4, and the OK/Cancel panel
     * on row 4 anchored east across both columns. It then loads the types and fills the location
     * list once.
     */
    private void jbInit() {

    	final DialogBoldLabel boldLabelType = new DialogBoldLabel();
    	final DialogBoldLabel boldLabelLocation = new DialogBoldLabel();
        final EnumerationRadioButton enumRadioButtonPeriodAll = new EnumerationRadioButton();
        final EnumerationRadioButton enumRadioButtonPeriod15m = new EnumerationRadioButton(TimePer.MIN_15);
        final EnumerationRadioButton enumRadioButtonPeriod1day = new EnumerationRadioButton(TimePer.DAY_1);
        
        
        final DialogBoldLabel boldLabelPeriod = new DialogBoldLabel();
         
        
        final JPanel jPanelGrid = new JPanel();
        final JPanel panelMain = new JPanel();
        final JPanel buttonsPanel = new JPanel();

        final DialogButton cancelButton = new DialogButton();
        final DialogButton okButton = new DialogButton();
        
        GridLayout gridLayoutButtons = new GridLayout();
        GridLayout gridLayout2 = new GridLayout();
        GridBagLayout gridBagLayoutMain = new GridBagLayout();
        JLabel l_dumb1 = new JLabel();
        JLabel l_dumb2 = new JLabel();
        
        final Border border1 = BorderFactory.createEmptyBorder(5, 7, (3), 7);
        panelMain.setBorder(border1);
        panelMain.setOpaque(false);
        panelMain.setLayout(gridBagLayoutMain);
        jPanelGrid.setLayout(gridLayout2);
        boldLabelType.setText(GlobalResources.getLocalString("PMInitThresholdDialogContent.CounterType"));
        boldLabelLocation.setText(GlobalResources.getLocalString("PMInitThresholdDialogContent.Location"));
        boldLabelPeriod.setText(GlobalResources.getLocalString("PMInitThresholdDialogContent.Period"));
        l_loc.setText(GlobalResources.getLocalString("PMInitDialogContent.Location"));
        enumRadioButtonPeriodAll.setText(GlobalResources.getLocalString("PMInitThresholdDialogContent.CheckBox.AllPeriods"));
        // With rows fixed at 2, GridLayout derives the column count from the component count and
        // ignores the 4 set below: the five components added later give ceil(5/2) = 3 columns, so
        // All, 1 day and 15 min fill the first row and the two empty labels the second.
        gridLayout2.setRows(2);
        gridLayout2.setColumns(4);
        gridLayout2.setVgap(12);
        gridLayout2.setHgap(20);
        
        cancelButton.setText(GlobalResources.getLocalString("PMViewThresholdFilterDialog.Cancel"));
        cancelButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                cancelButtonActionPerformed(evt);
            }
        });
        
        okButton.setText(GlobalResources.getLocalString("PMViewThresholdFilterDialog.OK"));
        okButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                okButtonActionPerformed(evt);
            }
        });


        
        buttonsPanel.setLayout(gridLayoutButtons);        
        buttonsPanel.setOpaque(false);
        gridLayoutButtons.setHgap(4);
        

        jPanelGrid.setOpaque(false);

        // One group makes the buttons mutually exclusive; preselecting All gives the group a
        // selection from the start.
        buttonGroupPeriod.add(enumRadioButtonPeriodAll);
        buttonGroupPeriod.add(enumRadioButtonPeriod15m);
        buttonGroupPeriod.add(enumRadioButtonPeriod1day);
        enumRadioButtonPeriodAll.setSelected(true);

  

        panelMain.add(buttonsPanel,
            new GridBagConstraints(0, 4, 2, 1, 1.0, 0.0, GridBagConstraints.EAST,
                GridBagConstraints.NONE, new Insets(7, 0, 0, 0), 0, 0));

        
        panelMain.add(boldLabelType,
                new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                    GridBagConstraints.NONE, new Insets(10, 0, 0, 0), 0, 0));

        panelMain.add(comboBoxType,
                new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
                    GridBagConstraints.NONE, new Insets(10, 5, 0, 0), 0, 0));      
        
        
        panelMain.add(l_loc,
                new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                    GridBagConstraints.NONE, new Insets(10, 0, 0, 0), 0, 0));

        panelMain.add(cb_loc,
                new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
                    GridBagConstraints.NONE, new Insets(10, 5, 0, 0), 0, 0)); 
         
        
        panelMain.add(jPanelGrid,
            new GridBagConstraints(1, 3, 1, 2, 0.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(8, 5, 0, 0), 0, 0));

     
        jPanelGrid.add(enumRadioButtonPeriodAll, null);
        jPanelGrid.add(enumRadioButtonPeriod1day, null);
        jPanelGrid.add(enumRadioButtonPeriod15m, null);
        jPanelGrid.add(l_dumb2, null);
        jPanelGrid.add(l_dumb1, null);
        

        panelMain.add(boldLabelPeriod,
                new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
                    GridBagConstraints.NONE, new Insets(10, 0, 0, 0), 0, 0));

           
        // OK is added first, so it sits left of Cancel in the one-row button grid.
        buttonsPanel.add(okButton, null);
        buttonsPanel.add(cancelButton, null);

        getContentPane().add(panelMain, java.awt.BorderLayout.CENTER);        
        getContentPane().setBackground(UIResources.getColorResource("Dialog.Window.BG"));
        ((JPanel)getContentPane()).setBorder(BorderFactory.createLineBorder(UIResources.getColorResource("Dialog.Border.COLOR"), 1));
      
         
         // DefaultComboBoxModel selects the first type when the array is non-empty, so the initial
         // refresh below has a type to look up parameters for.
         comboBoxType.setModel(new DefaultComboBoxModel(pMViewThresholdDialogModel.getAvailableMonTypesThreshold()));
         
         // Run once at build time, and again whenever the selected type changes.
         comboBoxType.addActionListener(new ActionListener() {

             public void actionPerformed(ActionEvent evt) {
                 enableDisableRadioButtonsAccordingToType();
             }
         });
         // The listener is registered after setModel, so the initial fill of cb_loc depends on
         // this direct call.
         enableDisableRadioButtonsAccordingToType();

        // Pressing Enter in the dialog triggers OK.
        getRootPane().setDefaultButton(okButton);
        setResizable(false);
    }

    /**
     * Focuses the location combo box and shows the dialog again
     */
    public void deselectCombo() {
        // The modal setVisible(true) blocks, so the first focus request is made before the reshow
        // and the second only after the dialog is hidden again. Both flags keep their values from
        // the previous showing until a button changes them.
        cb_loc.requestFocus();
        setVisible(true);
        cb_loc.requestFocus();
    }

    
    /**
     * Disposes and releases the dialog model
     */
    public void clearModel() {
    	
        // The null check lets this be called more than once. Afterwards, performEdit with OK
        // chosen or a type change would dereference a null model, so performEdit must run first.
        if (pMViewThresholdDialogModel != null) {
            pMViewThresholdDialogModel.dispose();
            pMViewThresholdDialogModel = null;
        }     
    }

    /**
     * @param evt ActionEvent
     */
    private void cancelButtonActionPerformed(ActionEvent evt) {
        // Makes a later performEdit write nothing and return false; hiding ends the modal wait in
        // the constructor or in deselectCombo.
        chooseButton = false;
        setVisible(false);
    }


      /**
     * method for the press button OK 
     * @param evt ActionEvent
     */
    private void okButtonActionPerformed(ActionEvent evt) {        
       
        // Both flags are set before hiding, so the caller resumed by setVisible(false) ending the
        // modal wait already sees the OK state.
        isOkButtonPressed = true;
        chooseButton = true;
        setVisible(false);
    }

      /**
     * isOkButtonPressed
     * @return true if the OK button was pressed
     */
    public boolean isOkButtonPressed() {             
        return isOkButtonPressed;
    }
    /**
     * Writes the selected type, location and period into the model if OK was chosen
     * @return true if OK was chosen
     */
    public boolean performEdit() {
      
      // The casts expect the combos to hold MonTypeThreshold and Location items and the group to
      // yield a TimePer; type, location and period are written in that order.
      if (chooseButton){              
        pMViewThresholdDialogModel.setMonitorThresholdType((MonTypeThreshold)comboBoxType.getSelectedItem());
        pMViewThresholdDialogModel.setLocation((Location)cb_loc.getSelectedItem());
        pMViewThresholdDialogModel.setTimePeriod((TimePer)buttonGroupPeriod.getSelectedValue());
       
      }
       return chooseButton;
    }
    
    
    
    
    /**
     *  fills the location combo box according to the selected counter type and the supported items
     */
    private void enableDisableRadioButtonsAccordingToType(){
        MonTypeThreshold type =(MonTypeThreshold) comboBoxType.getSelectedItem();
        // Parameters are fetched for the selected type but used only in the last branch, which
        // lists the locations that type allows.
        MonTypeParams monTypeParams = pMViewThresholdDialogModel.getValidParams(type);
        // Clearing, then calling setEnumClass(Location.class), gives the starting list that the
        // branches below prune or replace; when PM_REPEATER is supported it is left as is.
        cb_loc.removeAllItems();
        cb_loc.setEnumClass(Location.class);       
        // Three cases: PM_REPEATER supported keeps the starting list; only PM_REPEATER_P2MP
        // supported drops LINE_9 to LINE_16; neither replaces the list with ALL plus NEND and FEND
        // where monTypeParams contains them.
        if ( !pMViewThresholdDialogModel.isSupported(SupportItem.PM_REPEATER) ) {
            if ( pMViewThresholdDialogModel.isSupported(SupportItem.PM_REPEATER_P2MP) ) {
               
                cb_loc.removeItem(Location.LINE_9);
                cb_loc.removeItem(Location.LINE_10);
                cb_loc.removeItem(Location.LINE_11);
                cb_loc.removeItem(Location.LINE_12);
                cb_loc.removeItem(Location.LINE_13);
                cb_loc.removeItem(Location.LINE_14);
                cb_loc.removeItem(Location.LINE_15);
                cb_loc.removeItem(Location.LINE_16);
            }else{
              	// Example: a type whose params contain NEND but not FEND ends with the list ALL,
              	// NEND.
              	cb_loc.removeAllItems();              
              	cb_loc.addItem(Location.ALL);
              	                
              	if (monTypeParams.contains(Location.NEND)){
              		cb_loc.addItem(Location.NEND);
              	}
              	
                if (monTypeParams.contains(Location.FEND)){            		
                	cb_loc.addItem(Location.FEND);            		
            	}                
            }         
        }

        // Each type change resets the selection to ALL, discarding an earlier location choice; in
        // the last branch ALL is always present because it is added first.
        cb_loc.setSelectedItem(Location.ALL);
  }
}
