/*
 * Shows a modal dialog that picks the filter for a threshold view: a monitor type, an optional
 * index for that type, a location and a time period. The constructor builds the controls from the
 * model, then shows the dialog and blocks until OK or Cancel hides it. Changing the type refreshes
 * the location list and the index combo from the model's valid parameters for that type. The
 * caller then calls performEdit, which copies the choices into the model only if OK was pressed,
 * and calls clearModel when done.
 */
package com.belreNex.pcgui.view.dialog;

import com.dalmetro.mlenum.Location;
import com.dalmetro.version.SupportItem;
import com.belreNex.metalight.MonTypeParams;
import com.belreNex.mlenum.MonTypeThreshold;
import com.belreNex.mlenum.TimePer;
import com.belreNex.pcgui.ControlDialog;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.UIResources;
import com.belreNex.pcgui.comp.DialogBoldLabel;
import com.belreNex.pcgui.comp.DialogButton;
import com.belreNex.pcgui.comp.DialogComboBox;
import com.belreNex.pcgui.comp.EnumerationButtonGroup;
import com.belreNex.pcgui.comp.EnumerationRadioButton;
import com.belreNex.pcgui.comp.LocationCFMRenderer;
import com.belreNex.pcgui.model.dialog.PMViewThresholdDialogModel;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.Border;

public class PMViewThresholdFilterDialog extends JDialog
{
    /**
     * Holds the model's available threshold types; its item listener drives every refresh of the
     * location and index combos.
     */
    private final DialogComboBox comboBoxType = new DialogComboBox();
    private final EnumerationButtonGroup buttonGroupPeriod = new EnumerationButtonGroup(TimePer.class);

    private final DialogBoldLabel l_loc = new DialogBoldLabel();
    private final DialogComboBox cb_loc = new DialogComboBox();
    private final DialogBoldLabel l_typeIndex = new DialogBoldLabel();
    private final DialogComboBox cb_typeIndex = new DialogComboBox();


    /**
     * Records which button last closed the dialog: Cancel resets it to false, so performEdit uses
     * it to decide whether to write to the model.
     */
    private boolean chooseButton = false;
    /**
     * Unlike chooseButton, nothing in this dialog resets this flag, so it stays true once OK has
     * been pressed.
     */
    private boolean isOkButtonPressed = false;
    private PMViewThresholdDialogModel pMViewThresholdDialogModel = null;

    /**
     * Modal with the top frame as owner, so setVisible(true) does not return until a button hides
     * the dialog. The constructor returns only after the user has chosen.
     */
    public PMViewThresholdFilterDialog(PMViewThresholdDialogModel pMViewThresholdDialogModel)
    {
        super(GlobalResources.getComTopFrame(), GlobalResources.getLocalString("PMViewThresholdFilterDialog.Title"), true); //$NON-NLS-1$
        this.pMViewThresholdDialogModel = pMViewThresholdDialogModel;
        // A failure while building is only printed, and the dialog is still packed and shown with
        // whatever was built.
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
        pack();
        setLocationRelativeTo(GlobalResources.getComTopFrame());
        setVisible(true);
    }

    /**
     * Same as the other constructor but owned by the given dialog. It is still centred on the
     * global top frame.
     */
    public PMViewThresholdFilterDialog(ControlDialog owner, PMViewThresholdDialogModel pMViewThresholdDialogModel)
    {
        super(owner, GlobalResources.getLocalString("PMViewThresholdFilterDialog.Title"), true); //$NON-NLS-1$
        this.pMViewThresholdDialogModel = pMViewThresholdDialogModel;
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
        pack();
        setLocationRelativeTo(GlobalResources.getComTopFrame());
        setVisible(true);
    }

    /**
     * Builds and lays out the controls. It must run after the model field is set, because it reads
     * the model for the DMT check, the type list and the first location refresh.
     */
    private void jbInit()
    {
        DialogBoldLabel boldLabelType = new DialogBoldLabel();
        DialogBoldLabel boldLabelLocation = new DialogBoldLabel();
        EnumerationRadioButton enumRadioButtonPeriodAll = new EnumerationRadioButton();
        EnumerationRadioButton enumRadioButtonPeriod15m = new EnumerationRadioButton(TimePer.MIN_15);
        EnumerationRadioButton enumRadioButtonPeriod1day  = new EnumerationRadioButton(TimePer.DAY_1);
        DialogBoldLabel boldLabelPeriod = new DialogBoldLabel();

        JPanel jPanelGrid = new JPanel();
        JPanel panelMain = new JPanel();
        JPanel buttonsPanel = new JPanel();
        DialogButton cancelButton = new DialogButton();
        DialogButton okButton = new DialogButton();
        GridLayout gridLayoutButtons = new GridLayout();
        GridLayout gridLayout2 = new GridLayout();
        GridBagLayout gridBagLayoutMain = new GridBagLayout();
        JLabel l_dumb1 = new JLabel();
        JLabel l_dumb2 = new JLabel();


        Border border1 = BorderFactory.createEmptyBorder(5, 7, 3, 7);
        panelMain.setBorder(border1);
        panelMain.setOpaque(false);
        panelMain.setLayout(gridBagLayoutMain);

        jPanelGrid.setLayout(gridLayout2);

        boldLabelType.setText(GlobalResources.getLocalString("PMInitThresholdDialogContent.CounterType"));  //$NON-NLS-1$
        boldLabelLocation.setText(GlobalResources.getLocalString("PMInitThresholdDialogContent.Location"));  //$NON-NLS-1$
        boldLabelPeriod.setText(GlobalResources.getLocalString("PMInitThresholdDialogContent.Period"));  //$NON-NLS-1$
        l_loc.setText(GlobalResources.getLocalString("PMInitDialogContent.Location"));  //$NON-NLS-1$
        enumRadioButtonPeriodAll.setText(GlobalResources.getLocalString("PMInitThresholdDialogContent.CheckBox.AllPeriods"));  //$NON-NLS-1$
        l_typeIndex.setText(GlobalResources.getLocalString("PMInitDialogContent.Label.Index"));  //$NON-NLS-1$
        // A fixed 40 by 21 size keeps the index combo narrow, since it sits inside the type column
        // at a fixed left offset.
        cb_typeIndex.setPreferredSize(new Dimension(40, 21));
        cb_typeIndex.setMinimumSize(new Dimension(40, 21));

        // With rows set to a nonzero value, GridLayout ignores the column count. The five
        // components become 2 rows of ceil(5/2) = 3 columns: All, 1 day and 15 min on top, and the
        // two empty labels below.
        gridLayout2.setRows(2);
        gridLayout2.setColumns(4);
        gridLayout2.setVgap(12);
        gridLayout2.setHgap(20);
        cancelButton.setText(GlobalResources.getLocalString("PMViewThresholdFilterDialog.Cancel"));  //$NON-NLS-1$
        cancelButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                cancelButtonActionPerformed(e);
            }
        });
        okButton.setText(GlobalResources.getLocalString("PMViewThresholdFilterDialog.OK"));  //$NON-NLS-1$
        okButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                okButtonActionPerformed(e);
            }
        });

        comboBoxType.addItemListener(new ItemListener()
        {
            public void itemStateChanged(ItemEvent evt)
            {
                // A selection change fires a DESELECTED event for the old item and a SELECTED
                // event for the new one. Reacting to SELECTED alone refreshes once per change.
                if (evt.getStateChange() == ItemEvent.SELECTED)
                {
                    enableDisableRadioButtonsAccordingToType();
                }
            }
        } );
        buttonsPanel.setLayout(gridLayoutButtons);
        buttonsPanel.setOpaque(false);
        gridLayoutButtons.setHgap(4);
        jPanelGrid.setOpaque(false);

        // The three buttons share one group, so only one period is selected at a time. All periods
        // is the default.
        buttonGroupPeriod.add(enumRadioButtonPeriodAll);
        buttonGroupPeriod.add(enumRadioButtonPeriod15m);
        buttonGroupPeriod.add(enumRadioButtonPeriod1day);
        enumRadioButtonPeriodAll.setSelected(true);

        // Grid rows: 1 holds the type, 2 the location, 3 and 4 the period grid, and 4 also holds
        // the buttons spanning both columns, anchored east.
        panelMain.add(buttonsPanel, new GridBagConstraints(0, 4, 2, 1, 1, 0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(7, 0, 0, 0), 0, 0));
        panelMain.add(boldLabelType, new GridBagConstraints(0, 1, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 0, 0, 0), 0, 0));
        panelMain.add(comboBoxType, new GridBagConstraints(1, 1, 1, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 5, 0, 0), 0, 0));
        if (pMViewThresholdDialogModel.isSupported(SupportItem.DMT))
        {
            // The index label and combo share the type combo's cell in column 1, row 1. Left
            // insets of 120 and 160 pixels place them to the right of the type combo.
            panelMain.add(l_typeIndex, new GridBagConstraints(1, 1, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 120, 0, 0), 0, 0));
            panelMain.add(cb_typeIndex, new GridBagConstraints(1, 1, 1, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 160, 0, 0), 0, 0));
        }
        panelMain.add(l_loc, new GridBagConstraints(0, 2, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 0, 0, 0), 0, 0));
        panelMain.add(cb_loc, new GridBagConstraints(1, 2, 1, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 5, 0, 0), 0, 0));
        panelMain.add(jPanelGrid, new GridBagConstraints(1, 3, 1, 2, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(8, 5, 0, 0), 0, 0));
        jPanelGrid.add(enumRadioButtonPeriodAll);
        jPanelGrid.add(enumRadioButtonPeriod1day);
        jPanelGrid.add(enumRadioButtonPeriod15m);
        jPanelGrid.add(l_dumb2);
        jPanelGrid.add(l_dumb1);
        panelMain.add(boldLabelPeriod, new GridBagConstraints(0, 3, 1, 1, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(10, 0, 0, 0), 0, 0));
        buttonsPanel.add(okButton, null);
        buttonsPanel.add(cancelButton, null);

        this.getContentPane().add(panelMain, "Center");
        Container cp = this.getContentPane();
        cp.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
        ((JPanel) cp).setBorder(BorderFactory.createLineBorder(UIResources.getColorResource("Dialog.Border.COLOR"), 1));

        // A DefaultComboBoxModel built from the list starts with its first item selected when the
        // list is not empty.
        comboBoxType.setModel(new DefaultComboBoxModel<>(pMViewThresholdDialogModel.getAvailableMonTypesThreshold()));
        // Called directly so the location and index combos match the initially selected type
        // before the dialog is shown.
        enableDisableRadioButtonsAccordingToType();
        // Enter in the dialog triggers OK.
        getRootPane().setDefaultButton(okButton);
        setResizable(false);
    }

    /**
     * Requests focus for the location combo before showing the dialog and again once setVisible
     * returns.
     */
    public void deselectCombo()
    {
        cb_loc.requestFocus();
        setVisible(true);
        cb_loc.requestFocus();
    }

    /**
     * Disposes the model and drops the reference. Call it only after performEdit, because
     * performEdit and the type refresh both read the model.
     */
    public void clearModel()
    {
        if (pMViewThresholdDialogModel != null)
        {
            pMViewThresholdDialogModel.dispose();
            pMViewThresholdDialogModel = null;
        }
    }

    private void cancelButtonActionPerformed(ActionEvent evt)
    {
        chooseButton = false;
        setVisible(false);
    }

    private void okButtonActionPerformed(ActionEvent evt)
    {
        isOkButtonPressed = true;
        chooseButton = true;
        setVisible(false);
    }

    public boolean isOkButtonPressed()
    {
        return isOkButtonPressed;
    }

    /**
     * Returns false and leaves the model alone after Cancel. After OK it writes type, location and
     * period and returns true. An enabled index combo means the selected type has indexes, so the
     * base type and chosen index are combined through getMonTypeByIndex. Otherwise the base type
     * is stored unchanged.
     */
    public boolean performEdit()
    {
        if (chooseButton)
        {
            MonTypeThreshold monType = (MonTypeThreshold)comboBoxType.getSelectedItem();
            if (cb_typeIndex.isEnabled())
            {
                MonTypeThreshold tempMonType = MonTypeThreshold.getMonTypeByIndex(monType, (Integer)cb_typeIndex.getSelectedItem());
                pMViewThresholdDialogModel.setMonitorThresholdType(tempMonType);
            }
            else
            {
                pMViewThresholdDialogModel.setMonitorThresholdType(monType);
            }
            pMViewThresholdDialogModel.setLocation((Location)cb_loc.getSelectedItem());
            pMViewThresholdDialogModel.setTimePeriod((TimePer)buttonGroupPeriod.getSelectedEnumValue());
        }
        return chooseButton;
    }

    /**
     * Rebuilds the location and index choices for the selected type. It is called once from jbInit
     * and again on each type selection.
     */
    private void enableDisableRadioButtonsAccordingToType()
    {
        MonTypeThreshold type = (MonTypeThreshold)comboBoxType.getSelectedItem();
        MonTypeParams monTypeParams = pMViewThresholdDialogModel.getValidParams(type);
        // The combo is cleared and refilled by setEnumClass before the branches below narrow or
        // replace that list.
        cb_loc.removeAllItems();
        cb_loc.setEnumClass(Location.class);
        // Without PM_REPEATER, P2MP support keeps the enum list minus the eight locations LINE_9
        // to LINE_16. Otherwise the list shrinks to ALL plus NEND and FEND, each added only when
        // the type's parameters contain it.
        if (!pMViewThresholdDialogModel.isSupported(SupportItem.PM_REPEATER))
        {
            if (pMViewThresholdDialogModel.isSupported(SupportItem.PM_REPEATER_P2MP))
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
            else
            {
                cb_loc.removeAllItems();
                cb_loc.addItem(Location.ALL);
                if (monTypeParams.contains(Location.NEND))
                    cb_loc.addItem(Location.NEND);
                if (monTypeParams.contains(Location.FEND))
                    cb_loc.addItem(Location.FEND);
            }
        }
        else
        {
            // With PM_REPEATER and a CFM MEP, the list is exactly the type's parameter locations,
            // shown with the CFM renderer. With PM_REPEATER and no CFM MEP, the list from
            // setEnumClass stays as it is.
            if (pMViewThresholdDialogModel.isCfmMEP())
            {
                cb_loc.removeAllItems();
                Location[] location = monTypeParams.locations;
                for (int i = 0; i < location.length; i++)
                {
                    cb_loc.addItem(location[i]);
                }
                cb_loc.setRenderer(new LocationCFMRenderer.LocationCFMListCellRenderer());
            }
        }
        // Each refresh resets the location choice to ALL, so a type change discards the previous
        // location choice.
        cb_loc.setSelectedItem(Location.ALL);



        Object selectedItem = comboBoxType.getSelectedItem();
        // The instanceof check also rejects null, so an empty type list leaves the index combo's
        // items as they were.
        if (selectedItem != null && (selectedItem instanceof MonTypeThreshold))
        {
            List<Integer> indexesList = MonTypeThreshold.getMonTypeIndex((MonTypeThreshold)selectedItem);
            cb_typeIndex.removeAllItems();
            cb_typeIndex.setItems(indexesList);
        }
        
        // The index combo and its label are enabled only when the type has at least one index;
        // performEdit relies on this enabled state.
        boolean enable = cb_typeIndex.getItemCount() > 0;
        cb_typeIndex.setEnabled(enable);
        l_typeIndex.setEnabled(enable);
    }
}
