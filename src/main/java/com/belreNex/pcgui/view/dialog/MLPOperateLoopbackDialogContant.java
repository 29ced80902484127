/*
 * Builds a modal dialog that lets the user start a loopback on an MLP entity and applies it to the
 * MLPModel taken from the owning MLPView. The user picks a location in a combo box and a direction
 * with a check box. The constructor lays out the widgets first, then fills the location list from
 * what the network element supports, then preloads the controls from the model's current loopback
 * settings. Pressing OK closes the dialog and, under a ProcessWindow, writes location and
 * direction into the model and calls activateLoopback. Every close goes through dispose, which
 * also tells the view the dialog is gone, and the matching TL1 command is exposed as an OPR-LPBK
 * string.
 */
package com.belreNex.pcgui.view.dialog;

import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.Location;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.util.Tl1CommandBuilder;
import com.dalmetro.version.SupportItem;
import com.belreNex.mlenum.LoopbackDirection;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.MessageDialog;
import com.belreNex.pcgui.ModalDialog;
import com.belreNex.pcgui.ProcessWindow;
import com.belreNex.pcgui.UIResources;
import com.belreNex.pcgui.comp.DialogComboBox;
import com.belreNex.pcgui.comp.DialogNoteLabel;
import com.belreNex.pcgui.comp.DynamicButton;
import com.belreNex.pcgui.comp.EnumerationButtonGroup;
import com.belreNex.pcgui.comp.EnumerationRadioButton;
import com.belreNex.pcgui.comp.FieldLabel;
import com.belreNex.pcgui.comp.MultiValueCheckBox;
import com.belreNex.pcgui.comp.ValueLabel;
import com.belreNex.pcgui.model.config.MLPModel;
import com.belreNex.pcgui.view.config.MLPView;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;

import javax.swing.BorderFactory;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.plaf.basic.BasicComboBoxRenderer;

public class MLPOperateLoopbackDialogContant extends ModalDialog {
    /**
     * Passed to ProcessWindow.start together with the progress message and parent frame when OK is
     * pressed.
     */
    private static final int OPERATE_TIME = 10000;
    
    /**
     * The near-end and far-end buttons share buttonGroup1 with a local repeater button, and the
     * constructor selects one of them from the model's loopback location; performEdit takes the
     * location from the combo box instead.
     */
    private final EnumerationRadioButton radioNend = new EnumerationRadioButton();
    private final EnumerationRadioButton radioFend = new EnumerationRadioButton();
    private final EnumerationButtonGroup buttonGroup1 = new EnumerationButtonGroup();
    /**
     * Holds Location values, which setVersionSupport adds and performEdit reads back with a cast
     * to Location, so only Location items may be added.
     */
    private final DialogComboBox comboboxLpbkLocation = new DialogComboBox();
    /**
     * When performEdit builds the direction, checked means TOWARDS_NETWORK and unchecked means
     * TOWARDS_CUSTOMER.
     */
    private final MultiValueCheckBox checkboxTowardsNetwork = new MultiValueCheckBox();
    
    private final MLPModel model;
    /**
     * Kept so that dispose can call disposeDialog and the OK handler can call refreshFromModel on
     * the owning view.
     */
    private MLPView mlpView;
    
    
    public MLPOperateLoopbackDialogContant (MLPView mlpView) {
      
        super(GlobalResources.getComTopFrame());
        
        this.mlpView = mlpView;
        // The model is assigned before jbInit runs because jbInit calls getTitleFormat, which
        // reads the model's AID.
        this.model = (MLPModel) mlpView.getModel();
        
        
        try {
            // A layout failure is only printed, and construction goes on with whatever jbInit had
            // built.
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        // Must run after jbInit, because it fills the combo box that jbInit has already placed and
        // may install a renderer that selects the first item.
        setVersionSupport();
        
        setLocationRelativeTo(GlobalResources.getComTopFrame());
        
        // Overrides the checked default from jbInit only when the model has a direction, so a null
        // direction leaves the box checked. The comparison uses case-insensitive text, so any
        // value whose string matches TOWARDS_NETWORK counts.
        if(model.getLoopbackDirection()!=null) {
            if (model.getLoopbackDirection().toString().equalsIgnoreCase(LoopbackDirection.TOWARDS_NETWORK.toString()))
                this.checkboxTowardsNetwork.setSelected(true);
            else this.checkboxTowardsNetwork.setSelected(false);
        }
        // With a null location, or one that matches neither FEND nor NEND, the near-end default
        // set in jbInit stays selected.
        if(model.getLoopbackLocation()!=null) {
        if(model.getLoopbackLocation().toString().equalsIgnoreCase(Location.FEND.toString()))
            this.radioFend.setSelected(true);
        else if (model.getLoopbackLocation().toString().equalsIgnoreCase(Location.NEND.toString()))
            this.radioNend.setSelected(true);
        
        }
    }
    
    
    /**
     * Pushes the combo selection and the check box state into the model, then activates the
     * loopback. Only TL1ErrorException is caught and shown as a localized error, and any other
     * exception reaches the caller.
     */
    public void performEdit() {
        try {
            model.setLocation((Location) comboboxLpbkLocation.getSelectedItem());
            model.setDirection(checkboxTowardsNetwork.isSelected() ? LoopbackDirection.TOWARDS_NETWORK: LoopbackDirection.TOWARDS_CUSTOMER);
            model.activateLoopback();
        } catch (TL1ErrorException exc) {
            MessageDialog.showErrorDialog(GlobalResources.getLocalString("MLPView.Error.OprLpb.TDR"));
        }
    }
    
    
    public boolean skipEditWhenNoUserInput () {
        return false;
    }
    
    
    /**
     * Places the direction row (label, fixed text, check box) in grid row 1, the location row in
     * row 2 and a two-column note in row 3 of a GridBag panel on the west, with OK and Cancel in a
     * flow panel on the south. Rows start at 1, so row 0 stays empty.
     */
    private void jbInit() throws Exception {
        JPanel mainPanel = new JPanel();
        JPanel panelButtons = new JPanel();
        GridBagLayout gridBagLayout1 = new GridBagLayout();
        DynamicButton buttonOK = new DynamicButton();
        DynamicButton buttonClose = new DynamicButton();
        FieldLabel labelLocation = new FieldLabel();
        FieldLabel labelDiraction = new FieldLabel();
        ValueLabel labelTowarCo = new ValueLabel();
        DialogNoteLabel l_Note = new DialogNoteLabel();
        EnumerationRadioButton radioRepeater = new EnumerationRadioButton();
        
        
        panelButtons.setLayout(new FlowLayout());
        getContentPane().setBackground(UIResources.getColorResource("Dialog.Window.BG"));
        ((JPanel) getContentPane()).setBorder(BorderFactory.createLineBorder(UIResources.getColorResource("Dialog.Border.COLOR"), 1));
        panelButtons.setOpaque(false);
        mainPanel.setOpaque(false);
        
        setLocationRelativeTo(GlobalResources.getComTopFrame());
        mainPanel.setLayout(gridBagLayout1);
        mainPanel.setOpaque(false);
        getContentPane().add(mainPanel, BorderLayout.WEST);
        getContentPane().add(panelButtons, BorderLayout.SOUTH);
        buttonOK.setText(GlobalResources.getLocalString("ControlDialog.OKButton"));
        buttonClose.setText(GlobalResources.getLocalString("ControlDialog.CancelButton"));
        panelButtons.add(buttonOK, null);
        panelButtons.add(buttonClose, null);
        buttonClose.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                buttonCloseActionPerformed(evt);
            }
        });
        buttonOK.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                buttonOKActionPerformed(evt);
            }
        });
        checkboxTowardsNetwork.setText(GlobalResources.getLocalString("MLPOperateLoopbackDialogContant.TowardsNetwork"));
        radioRepeater.setText(GlobalResources.getLocalString("MLPOperateLoopbackDialogContant.Repeater"));
        radioNend.setText(GlobalResources.getLocalString("MLPOperateLoopbackDialogContant.NearEnd"));
        radioFend.setText(GlobalResources.getLocalString("MLPOperateLoopbackDialogContant.FarEnd"));
        labelLocation.setText(GlobalResources.getLocalString("MLPOperateLoopbackDialogContant.Location"));
        labelDiraction.setText(GlobalResources.getLocalString("MLPOperateLoopbackDialogContant.Direction"));
        labelTowarCo.setText(GlobalResources.getLocalString("MLPOperateLoopbackDialogContant.TowardCo"));
        l_Note.setText(GlobalResources.getLocalString("MLPOperateLoopbackDialogContant.Note"));
        l_Note.setRows(1);
        l_Note.setSize(460 , 22);
        
        comboboxLpbkLocation.setSize(100,22);
        // Defaults that apply before the model is read are near end and towards network; the
        // constructor may change both afterwards.
        radioNend.setSelected(true);
        checkboxTowardsNetwork.setSelected(true);
        buttonGroup1.add(radioNend);
        buttonGroup1.add(radioFend);
        buttonGroup1.add(radioRepeater);
        
        
        
        
        int rowIndex = 1;
        
        mainPanel.add(labelDiraction, new GridBagConstraints(0, rowIndex, 1, 1,
                                                             0.0, 0.0, GridBagConstraints.WEST,
                                                             GridBagConstraints.NONE,
                                                             new Insets(5, 20, 0, 0), 0, 0));
        
        
        
        
        mainPanel.add(labelTowarCo, new GridBagConstraints(1, rowIndex, 1, 1,
                                                           0.0, 0.0, GridBagConstraints.WEST,
                                                           GridBagConstraints.NONE,
                                                           new Insets(5, 5, 0, 0), 0, 0));
        mainPanel.add(checkboxTowardsNetwork, new GridBagConstraints(2, rowIndex, 1, 1,
                                                           0.0, 0.0, GridBagConstraints.WEST,
                                                           GridBagConstraints.NONE,
                                                           new Insets(5, 5, 0, 0), 0, 0));
        rowIndex++;
        
        
        
        mainPanel.add(labelLocation, new GridBagConstraints(0, rowIndex, 1, 1,
                                                            0.0, 0.0, GridBagConstraints.WEST,
                                                            GridBagConstraints.NONE,
                                                            new Insets(5, 20, 0, 0), 0, 0));
        mainPanel.add(comboboxLpbkLocation, new GridBagConstraints(1, rowIndex, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                                                                   GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        
        
        rowIndex++;
        
        
        mainPanel.add(l_Note, new GridBagConstraints(0, rowIndex, 2, 1, 0.0, 0.0, GridBagConstraints.WEST,
                                                     GridBagConstraints.HORIZONTAL, new Insets(5, 20, 0, 0), 0, 0));
        
        // Safe to call here only because the constructor has already set the model.
        setTitle(getTitleFormat());
        
    }
    
    
    
    /**
     * Chooses the dialog size and the location list from two support items. With MLP_SRU_LOOPBACK,
     * MLP_OPERATE_LOOPBACK and repeaters, the list holds LINE_1 to LINE_16 plus FEND, 17 items.
     * With MLP_SRU_LOOPBACK alone and repeaters, it holds the even lines plus FEND, 9 items.
     * Without repeaters, or without MLP_SRU_LOOPBACK, it holds FEND alone.
     */
    public void setVersionSupport () {
    
        if(model.getMetaLightNE().isSupported(SupportItem.MLP_SRU_LOOPBACK)) {
            setSize(new Dimension(400, 160));
            if(model.getMetaLightNE().isSupported(SupportItem.MLP_OPERATE_LOOPBACK)) {
                if (model.hasRepeaters()) {
                    
                    comboboxLpbkLocation.addItem(Location.LINE_1);
                    comboboxLpbkLocation.addItem(Location.LINE_2);
                    comboboxLpbkLocation.addItem(Location.LINE_3);
                    comboboxLpbkLocation.addItem(Location.LINE_4);
                    comboboxLpbkLocation.addItem(Location.LINE_5);
                    comboboxLpbkLocation.addItem(Location.LINE_6);
                    comboboxLpbkLocation.addItem(Location.LINE_7);
                    comboboxLpbkLocation.addItem(Location.LINE_8);
                    comboboxLpbkLocation.addItem(Location.LINE_9);
                    comboboxLpbkLocation.addItem(Location.LINE_10);
                    comboboxLpbkLocation.addItem(Location.LINE_11);
                    comboboxLpbkLocation.addItem(Location.LINE_12);
                    comboboxLpbkLocation.addItem(Location.LINE_13);
                    comboboxLpbkLocation.addItem(Location.LINE_14);
                    comboboxLpbkLocation.addItem(Location.LINE_15);
                    comboboxLpbkLocation.addItem(Location.LINE_16);
                    
                    comboboxLpbkLocation.addItem(Location.FEND);
                } else {
                    comboboxLpbkLocation.addItem(Location.FEND);
                }
                // The custom renderer, which adds descriptions and selects the first entry, is
                // installed only in this branch; the other branches show items with the combo
                // box's existing renderer.
                comboboxLpbkLocation.setRenderer(new LocationComboBoxRenderer());
            } else {
                if (model.hasRepeaters()) {
                    comboboxLpbkLocation.addItem(Location.LINE_2);
                    comboboxLpbkLocation.addItem(Location.LINE_4);
                    comboboxLpbkLocation.addItem(Location.LINE_6);
                    comboboxLpbkLocation.addItem(Location.LINE_8);
                    comboboxLpbkLocation.addItem(Location.LINE_10);
                    
                    comboboxLpbkLocation.addItem(Location.LINE_12);
                    comboboxLpbkLocation.addItem(Location.LINE_14);
                    comboboxLpbkLocation.addItem(Location.LINE_16);
                    
                    comboboxLpbkLocation.addItem(Location.FEND);
                } else {
                    comboboxLpbkLocation.addItem(Location.FEND);
                }
            }
        } else {
            setSize(new Dimension(360, 100));
            comboboxLpbkLocation.addItem(Location.FEND);
        }
        // A one-item list, which here is FEND alone, offers no choice, so the combo box is
        // disabled.
        if(comboboxLpbkLocation.getItemCount() ==1)
            comboboxLpbkLocation.setEnabled(false);
        // Without MLP_SRU_LOOPBACK the check box is hidden and disabled, but its selected state
        // still decides the direction in performEdit.
        checkboxTowardsNetwork.setEnabled(model.getMetaLightNE().isSupported(SupportItem.MLP_SRU_LOOPBACK));
        checkboxTowardsNetwork.setVisible(model.getMetaLightNE().isSupported(SupportItem.MLP_SRU_LOOPBACK));
        
    }
    
    
    /**
     * Draws each location with a localized description. Its constructor also selects index 0 of
     * the location combo box when that item exists, so it has to be created after the list is
     * filled.
     */
    class LocationComboBoxRenderer extends BasicComboBoxRenderer {
        public LocationComboBoxRenderer() {
            
            if (comboboxLpbkLocation.getItemAt(0)!=null)
                comboboxLpbkLocation.setSelectedIndex(0);
        }
        
        
        @Override
        public Component getListCellRendererComponent(JList list, Object value, int index,
                                                      boolean isSelected, boolean cellHasFocus) {
            if (isSelected) {
                setBackground(list.getSelectionBackground());
                setForeground(list.getSelectionForeground());
            } else {
                setBackground(list.getBackground());
                setForeground(list.getForeground());
            }
            
            
            if (value instanceof Location) {
                if(!((Location) value).equals(Location.FEND)) {
                    // the line number follows the five-character prefix of the location name
                    int line = Integer.parseInt(value.toString().substring(5));
                    if (line%2==0) {
                        setText(value.toString()+"  "+MessageFormat.format(GlobalResources.getLocalString("MLPOperateLoopbackDialogContant.descEQP"),(line+1)/2));
                    }
                    else {
                        setText(value.toString()+"  "+MessageFormat.format(GlobalResources.getLocalString("MLPOperateLoopbackDialogContant.descNET"),(line+1)/2));
                    }
                }
                else  setText(value.toString()+"   " + GlobalResources.getLocalString("MLPOperateLoopbackDialogContant.Fend"));
            }
            
            // The same label instance is returned for every cell, with only its colours and text
            // changed.
            return this;
        }
    }
    
    
    
    /**
     * The model's AID text fills the first placeholder of the localized title pattern.
     */
    public String getTitleFormat() {
        return MessageFormat.format(GlobalResources.getLocalString("MLPOperateLoopbackDialogContant.TitleFormat"), model.getAid().toString());
    }
    
    
    
    protected EnumerationButtonGroup getButtonGroup() {
        return buttonGroup1;
    }
    
    
    /**
     * Both Cancel and OK end up here, so the view always learns of the close through
     * disposeDialog, and only after the window itself has been released.
     */
    @Override
    public void dispose() {
        super.dispose();
        mlpView.disposeDialog();
    }
    
    public void buttonCloseActionPerformed(ActionEvent evt) {
        dispose();
    }
    
    /**
     * The task handed to ProcessWindow closes the dialog before running performEdit, so any error
     * dialog appears after this one is gone. refreshFromModel is called as soon as start returns,
     * and whether the edit has finished by then depends on ProcessWindow.start.
     */
    public void buttonOKActionPerformed(ActionEvent evt) {
        ProcessWindow processWindow = new ProcessWindow(model.networkElement);
        processWindow.start(new Runnable() {
            public void run() {
                dispose();
                performEdit();
            }
        }, GlobalResources.getLocalString("ProcessWindow.MSG.Editing"), GlobalResources.getComTopFrame(), OPERATE_TIME);
        mlpView.refreshFromModel();
        
        
    }
    
    /**
     * Returns a one-element array holding the same command string as getTl1Command.
     */
    public String[] getTl1OperationConmmands () {
        return new String[] { getTl1Command() };
    }
    
    
    /**
     * Being static, it lets callers get the command text without building the dialog.
     */
    public static String getTl1Command() {
        return Tl1CommandBuilder.getCommand(CommandVerb.OPR, CommandModifier.LPBK);
    }
}
