/*
 * Shows a modal dialog for choosing a threshold filter (counter type, optional type index,
 * location and time period) and writes the choices into the PMViewThresholdDialogModel given to
 * the constructor. Each constructor builds the components, packs, centres and shows the dialog, so
 * it returns only after OK or Cancel hides it. The caller then calls performEdit, which copies the
 * selections into the model only if OK was pressed. Selecting another type re-runs
 * enableDisableRadioButtonsAccordingToType, which rebuilds the location and index choices from the
 * model's support flags and the type's valid parameters.
 */
package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.mlenum.Location;
import com.dalmetro.version.SupportItem;
import com.talnoTec.metalight.MonTypeParams;
import com.talnoTec.mlenum.MonTypeThreshold;
import com.talnoTec.mlenum.TimePer;
import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.UIResources;
import com.talnoTec.pcgui.comp.DialogBoldLabel;
import com.talnoTec.pcgui.comp.DialogButton;
import com.talnoTec.pcgui.comp.DialogComboBox;
import com.talnoTec.pcgui.comp.EnumerationButtonGroup;
import com.talnoTec.pcgui.comp.EnumerationRadioButton;
import com.talnoTec.pcgui.comp.LocationCFMRenderer;
import com.talnoTec.pcgui.model.dialog.PMViewThresholdDialogModel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.Border;

public class PMViewThresholdFilterDialog extends JDialog {
    // Elements
    private final DialogComboBox comboBoxType =new DialogComboBox();
    /**
     * Groups the period radio buttons by TimePer so performEdit can read the choice as an enum
     * value; the all-periods button is built without a TimePer.
     */
    private final EnumerationButtonGroup buttonGroupPeriod = new EnumerationButtonGroup(TimePer.class);
    private final  DialogBoldLabel l_loc =new DialogBoldLabel();
    /**
     * Location choices, emptied and refilled each time the selected counter type changes.
     */
    private final DialogComboBox cb_loc =new DialogComboBox();
    private final DialogBoldLabel l_typeIndex =new DialogBoldLabel();
    /**
     * Index choices for the selected type; it is enabled only while it holds at least one item,
     * and that decides whether performEdit stores an indexed type.
     */
    private final DialogComboBox cb_typeIndex =new DialogComboBox();

        // Buttons Press
        private boolean chooseButton = false;
        /**
         * chooseButton alone gates performEdit; isOkButtonPressed is set only by OK and, unlike
         * chooseButton, is not cleared by Cancel.
         */
        private boolean isOkButtonPressed = false;
        // Initial Configuration
        private PMViewThresholdDialogModel pMViewThresholdDialogModel = null;


        public PMViewThresholdFilterDialog(PMViewThresholdDialogModel pMViewThresholdDialogModel)
        {
            // The third argument makes the dialog modal, parented to the application's top frame.
            super(GlobalResources.getComTopFrame(), GlobalResources.getLocalString("PMViewThresholdFilterDialog.Title"), true);
            this.pMViewThresholdDialogModel=pMViewThresholdDialogModel;
            // GUI Component
            try {
              // A failure while building is only printed, so the dialog is still packed and shown
              // with whatever components were added before the exception.
              jbInit();
            }
            catch(Exception e) {
                e.printStackTrace();
            }
            pack();
            // set the relative Location
            setLocationRelativeTo(GlobalResources.getComTopFrame());
            // Because the dialog is modal, this blocks until OK or Cancel hides it.
            setVisible(true);
        }


    public PMViewThresholdFilterDialog(ControlDialog dialog, PMViewThresholdDialogModel pMViewThresholdDialogModel) {
        // Owned by the given dialog, but centred on the top frame just like the other constructor.
        super(dialog,  GlobalResources.getLocalString("PMViewThresholdFilterDialog.Title"),true);
        this.pMViewThresholdDialogModel=pMViewThresholdDialogModel;
        // GUI Component
        try {
            jbInit();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        pack();
        // set the relative Location
        setLocationRelativeTo(GlobalResources.getComTopFrame());
        setVisible(true);
    }


    private void jbInit()
        {
            DialogBoldLabel boldLabelType = new DialogBoldLabel();
            DialogBoldLabel boldLabelLocation = new DialogBoldLabel();
            EnumerationRadioButton enumRadioButtonPeriodAll = new EnumerationRadioButton();
            EnumerationRadioButton enumRadioButtonPeriod15m = new EnumerationRadioButton(TimePer.MIN_15);
            EnumerationRadioButton enumRadioButtonPeriod1day = new EnumerationRadioButton(TimePer.DAY_1);
            DialogBoldLabel boldLabelPeriod = new DialogBoldLabel();
            JPanel jPanelGrid = new JPanel();
            JPanel panelMain=new JPanel();
            JPanel buttonsPanel = new JPanel();
            DialogButton cancelButton = new DialogButton();
            DialogButton okButton = new DialogButton();
            GridLayout gridLayoutButtons = new GridLayout();
            GridLayout gridLayoutGrid = new GridLayout();
            GridBagLayout gridBagLayoutMain = new GridBagLayout();
            JLabel l_dumb1 = new JLabel();
            JLabel l_dumb2 = new JLabel();
            Border border = BorderFactory.createEmptyBorder(5,7,3,7);

            // Set Component Properties
            panelMain.setBorder(border);
            panelMain.setOpaque(false);
            panelMain.setLayout(gridBagLayoutMain);
            jPanelGrid.setLayout(gridLayoutGrid);

            boldLabelType.setText(GlobalResources.getLocalString("PMInitThresholdDialogContent.CounterType"));
            boldLabelLocation.setText(GlobalResources.getLocalString("PMInitThresholdDialogContent.Location"));
            boldLabelPeriod.setText(GlobalResources.getLocalString("PMInitThresholdDialogContent.Period"));
            l_loc.setText(GlobalResources.getLocalString("PMInitDialogContent.Location"));
            enumRadioButtonPeriodAll.setText(GlobalResources.getLocalString("PMInitThresholdDialogContent.CheckBox.AllPeriods"));
            l_typeIndex.setText(GlobalResources.getLocalString("PMInitDialogContent.Label.Index"));
            cb_typeIndex.setPreferredSize(new java.awt.Dimension(40, 21));
            cb_typeIndex.setMinimumSize(new java.awt.Dimension(40, 21));

            // With rows fixed at 2, GridLayout ignores the column count and derives it from the
            // components: the five added below give (5 + 2 - 1) / 2 = 3 columns, so the three
            // period buttons fill the first row and the two empty labels the second.
            gridLayoutGrid.setRows(2);
            gridLayoutGrid.setColumns(4);
            gridLayoutGrid.setVgap(12);
            gridLayoutGrid.setHgap(20);

            cancelButton.setText(GlobalResources.getLocalString("PMViewThresholdFilterDialog.Cancel"));
            cancelButton.addActionListener(new ActionListener() {
              public void actionPerformed(ActionEvent e)
              {
                  cancelButtonActionPerformed(e);
              }
            });

            okButton.setText(GlobalResources.getLocalString("PMViewThresholdFilterDialog.OK"));
            okButton.addActionListener(new ActionListener() {
              public void actionPerformed(ActionEvent e)
              {
                    okButtonActionPerformed(e);
              }
            });

            // Reacts only to SELECTED events, so switching type, which also fires DESELECTED for
            // the old item, refreshes the dependent combos once.
            comboBoxType.addItemListener(new java.awt.event.ItemListener() {
                public void itemStateChanged(ItemEvent e)
                {
                    if (e.getStateChange() == ItemEvent.SELECTED) {
                        enableDisableRadioButtonsAccordingToType();
                    }
                }
            });

            buttonsPanel.setLayout(gridLayoutButtons);
            buttonsPanel.setOpaque(false);
            gridLayoutButtons.setHgap(4);
            jPanelGrid.setOpaque(false);

            buttonGroupPeriod.add(enumRadioButtonPeriodAll);
            buttonGroupPeriod.add(enumRadioButtonPeriod15m);
            buttonGroupPeriod.add(enumRadioButtonPeriod1day);

            enumRadioButtonPeriodAll.setSelected(true);

            // Add Components to Panels
            // OK / Cancel Buttons
            panelMain.add(buttonsPanel,   new GridBagConstraints(0, 4, 2, 1, 1.0, 0.0
                ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(7, 0, 0, 0), 0, 0));
            // Type
            panelMain.add(boldLabelType,  new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 0, 0, 0), 0, 0));
            // The type combo shares cell (1,1) with the index label and combo, which are pushed
            // right by left insets of 120 and 160 pixels instead of getting their own columns.
            panelMain.add(comboBoxType,     new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 5, 0, 0), 0, 0));
            // The index controls are placed only when DMT is supported;
            // enableDisableRadioButtonsAccordingToType still fills and enables them either way,
            // and performEdit still reads them.
            if(pMViewThresholdDialogModel.isSupported(SupportItem.DMT)) {
                panelMain.add(l_typeIndex, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
                        , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 120, 0, 0), 0, 0));
                panelMain.add(cb_typeIndex, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
                        , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 160, 0, 0), 0, 0));
            }
            // Location Indicator
            panelMain.add(l_loc,  new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
                    ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 0, 0, 0), 0, 0));
            panelMain.add(cb_loc,     new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0
                    ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 5, 0, 0), 0, 0));
            // Period Radio Buttons
            panelMain.add(jPanelGrid,      new GridBagConstraints(1, 3, 1, 2, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(8, 5, 0, 0), 0, 0));
            // Added in the order all, one day, fifteen minutes, which is their left-to-right order
            // in the first grid row.
            jPanelGrid.add(enumRadioButtonPeriodAll, null);

            jPanelGrid.add(enumRadioButtonPeriod1day, null);

            jPanelGrid.add(enumRadioButtonPeriod15m, null);

            jPanelGrid.add(l_dumb2,null);
            jPanelGrid.add(l_dumb1,null);

            // Period
            panelMain.add(boldLabelPeriod,       new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(10, 0, 0, 0), 0, 0));
            // OK / Cancel Buttons
            buttonsPanel.add(okButton, null);
            buttonsPanel.add(cancelButton, null);
            // Add Panel to Dialog
            getContentPane().add(panelMain, BorderLayout.CENTER);
            // Set Dialog Properties
            getContentPane().setBackground(UIResources.getColorResource("Dialog.Window.BG"));
            ((JPanel)getContentPane()).setBorder(BorderFactory.createLineBorder(UIResources.getColorResource("Dialog.Border.COLOR"), 1));

            // A DefaultComboBoxModel built from a non-empty list selects its first element, so the
            // first available type is the initial selection the following refresh works from.
            comboBoxType.setModel(new DefaultComboBoxModel<>(pMViewThresholdDialogModel.getAvailableMonTypesThreshold()));
            // fill the location and index combos according to the selected type
            enableDisableRadioButtonsAccordingToType();
            // Set Default Button
            getRootPane().setDefaultButton(okButton);
            // forbid changing the size only set by preferred
            setResizable(false);
        }

    /**
     * Shows the dialog again after it was hidden; since it is modal, the first focus request runs
     * before it blocks and the second only after it is hidden once more.
     */
    public void deselectCombo()
    {
        cb_loc.requestFocus();
        setVisible(true);
        cb_loc.requestFocus();
    }
    /**
     * Disposes the model and drops the reference; the null check makes a second call do nothing.
     * Afterwards performEdit and the type listener must not run, as both dereference the model.
     */
    public void clearModel()
    {
        if(pMViewThresholdDialogModel != null)
        {
            pMViewThresholdDialogModel.dispose();
            pMViewThresholdDialogModel =null;
        }
    }

  /**
   * Clearing chooseButton makes a later performEdit write nothing; isOkButtonPressed keeps any
   * earlier true value.
   */
  private void cancelButtonActionPerformed(ActionEvent e){
    chooseButton =false;
    setVisible(false);
}

  /**
   * Hiding the dialog releases the blocked constructor or deselectCombo call.
   */
  private void okButtonActionPerformed(ActionEvent e){
      isOkButtonPressed = true;
      chooseButton =true;
      setVisible(false);
}
public boolean isOkButtonPressed(){
    return isOkButtonPressed;
}


  /**
   * Call after the dialog is hidden; it writes type, location and period only when OK was chosen
   * and returns that choice.
   */
  public boolean performEdit() {
        if (chooseButton) {
                MonTypeThreshold monType = (MonTypeThreshold)comboBoxType.getSelectedItem();
                // An enabled index combo means the type has indexes, so the stored type is the
                // variant getMonTypeByIndex derives from the base type and the selected index;
                // otherwise the base type itself is stored.
                if (cb_typeIndex.isEnabled()) {
                    MonTypeThreshold tempMonType = com.talnoTec.mlenum.MonTypeThreshold.getMonTypeByIndex(monType, (Integer)cb_typeIndex.getSelectedItem());
                    pMViewThresholdDialogModel.setMonitorThresholdType(tempMonType);
                }
                else {
                    pMViewThresholdDialogModel.setMonitorThresholdType(monType);
                }
                pMViewThresholdDialogModel.setLocation((Location) cb_loc.getSelectedItem());
            pMViewThresholdDialogModel.setTimePeriod((TimePer) buttonGroupPeriod.getSelectedEnumValue());
        }
        return chooseButton;
    }

    /**
     * Rebuilds the location and index choices for the selected type and touches no radio buttons.
     * It reads the type's valid parameters from the model, then picks one of four location lists
     * from the support flags.
     */
    private void enableDisableRadioButtonsAccordingToType() {

        MonTypeThreshold type = null;

        type = (MonTypeThreshold)comboBoxType.getSelectedItem();

        MonTypeParams monTypeParams = pMViewThresholdDialogModel.getValidParams(type);

        cb_loc.removeAllItems();
        // Every branch below starts from the combo state that setEnumClass leaves.
        cb_loc.setEnumClass(Location.class);
        // Without repeater support: with point-to-multipoint support the list is kept minus LINE_9
        // to LINE_16; otherwise it is rebuilt as ALL plus NEND and FEND, each only if the type's
        // parameters contain it.
        if(!pMViewThresholdDialogModel.isSupported(SupportItem.PM_REPEATER))
        {
           if(pMViewThresholdDialogModel.isSupported(SupportItem.PM_REPEATER_P2MP))
           {
               cb_loc.removeItem(Location.LINE_9);
               cb_loc.removeItem(Location.LINE_10);
               cb_loc.removeItem(Location.LINE_11);
               cb_loc.removeItem(Location.LINE_12);
               cb_loc.removeItem(Location.LINE_13);
               cb_loc.removeItem(Location.LINE_14);
               cb_loc.removeItem(Location.LINE_15);
               cb_loc.removeItem(Location.LINE_16);
           }
           else {
               cb_loc.removeAllItems();
               cb_loc.addItem(Location.ALL);
               if (monTypeParams.contains(Location.NEND))
                   cb_loc.addItem(Location.NEND);
               if (monTypeParams.contains(Location.FEND))
                   cb_loc.addItem(Location.FEND);
           }
        }
        else if(pMViewThresholdDialogModel.isCfmMEP())
        {
            // With repeater support and a CFM MEP the list is exactly the type's own locations in
            // array order; with repeater support but no CFM MEP the list is left as setEnumClass
            // set it.
            cb_loc.removeAllItems();
            Location[] location = monTypeParams.locations;
            for (int i = 0; i < location.length; i++) {
                cb_loc.addItem(location[i]);
            }
            // The CFM renderer is installed only when the 128 RMEP AID limit item is unsupported,
            // and nothing here removes it, so it stays after a later type change.
            if(!pMViewThresholdDialogModel.isSupported(SupportItem.RMEP_AID_128_LIMIT)) {
                cb_loc.setRenderer(new LocationCFMRenderer.LocationCFMListCellRenderer());
            }
        }

        cb_loc.setSelectedItem(Location.ALL);

        Object selectedItem = comboBoxType.getSelectedItem();
        // Skipped when no type is selected, in which case the index combo keeps its previous
        // items.
        if(selectedItem != null && selectedItem instanceof MonTypeThreshold) {
            List<Integer> indexesList = MonTypeThreshold.getMonTypeIndex((MonTypeThreshold) selectedItem);
            cb_typeIndex.removeAllItems();
            cb_typeIndex.setItems(indexesList);
        }
        // Example: a type with an empty index list leaves zero items, which disables both index
        // controls, and performEdit then stores the base type.
        boolean enable = cb_typeIndex.getItemCount() > 0;
        cb_typeIndex.setEnabled(enable);
        l_typeIndex.setEnabled(enable);
    }
}
