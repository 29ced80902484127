/*
 * Builds a modal dialog where the user picks where an MLP loopback is closed and in which
 * direction, then writes that choice to the MLPModel taken from the given MLPView and activates
 * the loopback. The constructor lays out the widgets in jbInit and fills and enables the location
 * list from the network element's supported features in setVersionSupport. It then presets the
 * direction check box and end radio buttons from the loopback state the model already reports. OK
 * hands disposal plus performEdit to a ProcessWindow and then asks the view to refresh, and every
 * disposal also calls back into the view through disposeDialog.
 */
package com.zalvaLix.pcgui.view.dialog;

import com.dalmetro.mlenum.Location;
import com.dalmetro.version.SupportItem;
import com.zalvaLix.mlenum.LoopbackDirection;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.ModalDialog;
import com.zalvaLix.pcgui.ProcessWindow;
import com.zalvaLix.pcgui.UIResources;
import com.zalvaLix.pcgui.comp.DialogComboBox;
import com.zalvaLix.pcgui.comp.DialogNoteLabel;
import com.zalvaLix.pcgui.comp.DynamicButton;
import com.zalvaLix.pcgui.comp.EnumerationButtonGroup;
import com.zalvaLix.pcgui.comp.EnumerationRadioButton;
import com.zalvaLix.pcgui.comp.FieldLabel;
import com.zalvaLix.pcgui.comp.MultiValueCheckBox;
import com.zalvaLix.pcgui.comp.ValueLabel;
import com.zalvaLix.pcgui.model.DialogModel;
import com.zalvaLix.pcgui.model.config.MLPModel;
import com.zalvaLix.pcgui.model.dialog.MLPOperateLoopbackDialogModel;
import com.zalvaLix.pcgui.view.config.MLPView;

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

/**
 * This class represents the content of a dialog for performing loopbacks
 */
public class MLPOperateLoopbackDialogContant extends ModalDialog {
    
    /**
     * Supplies the model and receives the disposeDialog and refreshFromModel callbacks.
     */
    private MLPView mlpView;
    private final MLPModel model;
    /**
     * Time argument handed to ProcessWindow.start while the loopback is being activated.
     */
    private static final int OPERATE_TIME = 6000;
    /**
     * Preset from the model's current loopback location in the constructor; jbInit selects the
     * near-end one by default.
     */
    private final EnumerationRadioButton radioNend = new EnumerationRadioButton();
    private final EnumerationRadioButton radioFend = new EnumerationRadioButton();
    private final EnumerationButtonGroup buttonGroup1 = new EnumerationButtonGroup();
    /**
     * setVersionSupport adds only Location values here, and performEdit casts the selection back
     * to Location.
     */
    private final DialogComboBox comboboxLpbkLocation = new DialogComboBox();
    private final DialogComboBox comboboxSDU = new DialogComboBox();
    /**
     * Its selected state alone decides the direction: selected sends TOWARDS_NETWORK, cleared
     * sends TOWARDS_CUSTOMER.
     */
    private final MultiValueCheckBox checkboxTowardsNetwork= new MultiValueCheckBox();

    /**
     * Creates a new MLPOperateLoopbackDialogContant object.
     *
     * @param mlpView View related to the dialog.
     */
    public 
    MLPOperateLoopbackDialogContant(MLPView mlpView) {
        super(GlobalResources.getComTopFrame());
        this.mlpView = mlpView;
        // Assigned before jbInit because the title built at the end of jbInit reads the model's
        // AID.
        model = (MLPModel)this.mlpView.getModel();
        try {
            // Any exception from jbInit is printed and construction goes on, so setVersionSupport
            // and the presets below still run.
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs after jbInit so the combo box and check box already exist; it also gives the dialog
        // its 400x160 size.
        this.setVersionSupport();
        // Positioned again here because the size is only set by setVersionSupport; the call inside
        // jbInit ran before any size existed.
        setLocationRelativeTo(GlobalResources.getComTopFrame());
        //Set towardsNetwork checkBox if loopback is active in the target towards network
        if (model.getLoopbackDirection() != null) {
            // Directions are matched by their text, ignoring case; any other non-null direction
            // clears the box, while a null direction keeps the jbInit default of selected.
            if (model.getLoopbackDirection().toString().equalsIgnoreCase(LoopbackDirection.TOWARDS_NETWORK.toString())){
                this.checkboxTowardsNetwork.setSelected(true);
            }
            else{
                this.checkboxTowardsNetwork.setSelected(false);
            }
        }
        //Set near end or far end radio button if loopback is active in specific location
        if (model.getLoopbackLocation() != null) {
            // Only FEND and NEND change the radios; a null or other location leaves the near-end
            // default from jbInit.
            if (model.getLoopbackLocation().toString().equalsIgnoreCase(Location.FEND.toString())){
                radioFend.setSelected(true);
            }
            else if (model.getLoopbackLocation().toString().equalsIgnoreCase(Location.NEND.toString())){
                radioNend.setSelected(true);
            }
        }
    }
    
    /**
     * Perform the edit
     */
    public void performEdit() {
        // The cast relies on setVersionSupport having added only Location items.
        this.model.setLocation((Location)comboboxLpbkLocation.getSelectedItem());
        this.model.setDirection(this.checkboxTowardsNetwork.isSelected() ? LoopbackDirection.TOWARDS_NETWORK : LoopbackDirection.TOWARDS_CUSTOMER);
        // activateLoopback takes no arguments, so location and direction must be written to the
        // model before it is called.
        this.model.activateLoopback();
    }
    
    /**
     * Return the model's class implementing the {@code DialogModel} interface
     * which can be associated with this DialogContent.
     *
     * @return The supported EditDialogModel implementation class
     */
    public Class<? extends DialogModel> getModelClass() {
        return MLPOperateLoopbackDialogModel.class;
    }

    /**
     * Return <CODE>false</CODE> if <CODE>performEdit</CODE> should not be
     * called if there's no user input
     *
     * @return <CODE>true</CODE> if EditDialog should never be performed when
     *         there is no user input , <CODE>false</CODE> otherwise.
     */
    public boolean skipEditWhenNoUserInput() {
        return false;
    }
    
    /**
     * Called by constructor to initialize the dialog.
     *
     * @exception Exception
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
        // The content pane gets the dialog background and a 1-pixel line border; both inner panels
        // are made transparent so that background shows through.
        this.getContentPane().setBackground(UIResources.getColorResource("Dialog.Window.BG"));
        ((JPanel)this.getContentPane()).setBorder(BorderFactory.createLineBorder(UIResources.getColorResource("Dialog.Border.COLOR"), 1));
        panelButtons.setOpaque(false);
        mainPanel.setOpaque(false);
        setLocationRelativeTo(GlobalResources.getComTopFrame());
        mainPanel.setLayout(gridBagLayout1);
        mainPanel.setOpaque(false);
        // Fields sit at the west edge and the OK/Cancel row at the bottom.
        this.getContentPane().add(mainPanel, BorderLayout.WEST);
        this.getContentPane().add(panelButtons, BorderLayout.SOUTH);
        buttonOK.setText(GlobalResources.getLocalString("ControlDialog.OKButton"));
        buttonClose.setText(GlobalResources.getLocalString("ControlDialog.CancelButton"));
        panelButtons.add(buttonOK, null);
        panelButtons.add(buttonClose, null);
        // Cancel only disposes, which still notifies the view through the overridden dispose.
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
        l_Note.setSize(460,44);
        comboboxLpbkLocation.setSize(100,22);
        //Set default radio buttons

        radioNend.setSelected(true);
        // Defaults that the constructor later overrides when the model reports an existing
        // loopback direction or location.
        checkboxTowardsNetwork.setSelected(true);

        // Rows start at 1: the direction row (label, toward-CO text, check box), then the location
        // row, then the note spanning all three columns.
        int rowIndex = 1;
        mainPanel.add(labelDiraction, new GridBagConstraints(0, rowIndex, 1, 1, 0.0, 0.0 ,
            GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 20, 0, 0), 0, 0));
        mainPanel.add(labelTowarCo, new GridBagConstraints(1, rowIndex, 1, 1, 0.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        mainPanel.add(checkboxTowardsNetwork, new GridBagConstraints(2, rowIndex, 1, 1, 0.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        rowIndex+=1;
        mainPanel.add(labelLocation, new GridBagConstraints(0, rowIndex, 1, 1, 0.0, 0.0 ,
            GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 20, 0, 0), 0, 0));
        mainPanel.add(comboboxLpbkLocation, new GridBagConstraints(1, rowIndex, 1, 1, 0.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        rowIndex+=1;
        mainPanel.add(l_Note, new GridBagConstraints(0, rowIndex, 3, 1, 0.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 20, 0, 0), 0, 0));

        this.setTitle(getTitleFormat());
    }
    
    /**
     * Set the version support: fills the location combo box according to the
     * features supported by the network element and shows the towards network
     * check box only when loopback towards network is supported.
     */
    public void 
    setVersionSupport() {
        // Three list shapes result: R6_0_FIX_R6_1_FIX support with repeaters gives LINE_1 to
        // LINE_16 plus FEND (17 items); SRU loopback support without that item but with repeaters
        // gives only the even lines LINE_2 to LINE_16 plus FEND (9 items); every other case gives
        // FEND alone.
        if(model.getMetaLightNE().isSupported(SupportItem.MLP_SRU_LOOPBACK)){
            this.setSize(new Dimension(400, 160));
            if(model.getMetaLightNE().isSupported(SupportItem.R6_0_FIX_R6_1_FIX)){
                if(model.hasRepeaters()){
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
                }
                else{
                    comboboxLpbkLocation.addItem(Location.FEND);
                }
                // Only this branch installs LocationComboBoxRenderer; its constructor selects the
                // first item, so it has to be created after the items are added.
                comboboxLpbkLocation.setRenderer(new LocationComboBoxRenderer());
            }
            else{
                if(model.hasRepeaters()){
                    comboboxLpbkLocation.addItem(Location.LINE_2);
                    comboboxLpbkLocation.addItem(Location.LINE_4);
                    comboboxLpbkLocation.addItem(Location.LINE_6);
                    comboboxLpbkLocation.addItem(Location.LINE_8);
                    comboboxLpbkLocation.addItem(Location.LINE_10);
                    comboboxLpbkLocation.addItem(Location.LINE_12);
                    comboboxLpbkLocation.addItem(Location.LINE_14);
                    comboboxLpbkLocation.addItem(Location.LINE_16);
                    comboboxLpbkLocation.addItem(Location.FEND);
                }
                else{
                    comboboxLpbkLocation.addItem(Location.FEND);
                }
            }
        }
        else{
            this.setSize(new Dimension(400, 160));
            comboboxLpbkLocation.addItem(Location.FEND);
        }
        // A single entry is always FEND, leaving nothing to choose, so the box is disabled.
        if(comboboxLpbkLocation.getItemCount() == 1){
            comboboxLpbkLocation.setEnabled(false);
        }
        // The direction check box is enabled and shown only with SRU loopback support; when hidden
        // it keeps the selected state set by jbInit and the constructor, and performEdit still
        // reads it.
        checkboxTowardsNetwork.setEnabled(model.getMetaLightNE().isSupported(SupportItem.MLP_SRU_LOOPBACK));
        checkboxTowardsNetwork.setVisible(model.getMetaLightNE().isSupported(SupportItem.MLP_SRU_LOOPBACK));
    }
    
    
    /**
     * Get the dialog's title.
     *
     * @return The title text
     */
    public String getTitleFormat() {
        // Inserts the model's AID text into the localized title pattern as its first argument.
        return MessageFormat.format(GlobalResources.getLocalString("MLPOperateLoopbackDialogContant.TitleFormat"),model.getAid().toString());
    }
    /**
     * Returns the button group of the dialog.
     *
     * @return EnumerationButtonGroup
     */
    protected EnumerationButtonGroup getButtonGroup(){
        return buttonGroup1;
    }
    
    public void dispose(){
        // The window is released first, then the view is told the dialog is gone; both Cancel and
        // the OK task end up here.
        super.dispose();
        mlpView.disposeDialog();
    }
    
    /**
     * Closes the dialog.
     *
     * @param evt ActionEvent
     */
    public void buttonCloseActionPerformed(ActionEvent evt) {
        this.dispose();
    }
    
    /**
     * Closes the dialog and activates the loopback while a process window is shown.
     *
     * @param evt ActionEvent
     */
    public void buttonOKActionPerformed(ActionEvent evt) {
        // Inside the task the dialog is disposed before performEdit runs; performEdit can still
        // read the combo box and check box because disposing a window leaves its components' state
        // intact.
        ProcessWindow processWindow = new ProcessWindow(model.networkElement);
        processWindow.start(new Runnable() {
            public void run(){
                dispose();
                performEdit();
            }
        },GlobalResources.getLocalString("ProcessWindow.MSG.Editing"), GlobalResources.getComTopFrame(),OPERATE_TIME);
        // Runs once start returns, asking the view to redraw itself from the model.
        this.mlpView.refreshFromModel();
        
    }
    
    /**
     * Renders each Location with a localized suffix naming the repeater section or the far end.
     */
    class LocationComboBoxRenderer extends BasicComboBoxRenderer{
        /**
         * Selects the first location in the combo box, if any.
         */
        public LocationComboBoxRenderer(){
            // Selects index 0 on creation, which is LINE_1 with repeaters or FEND without them in
            // the only branch that uses this renderer.
            if(comboboxLpbkLocation.getItemAt(0) != null){
                comboboxLpbkLocation.setSelectedIndex(0);               
            }
        }
        
        /**
         * Add description to item in combo box
         * @param list JList
         * @param value Object
         * @param index int
         * @param isSelected boolean
         * @param cellHasFocus boolean
         * @return Component
         */
        public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
            // Applies the list's selection or normal colours here because the superclass rendering
            // method is not called.
            if (isSelected) {
                setBackground(list.getSelectionBackground());
                setForeground(list.getSelectionForeground());
            } else {
                setBackground(list.getBackground());
                setForeground(list.getForeground());
            }
            if(value instanceof Location){
                if (!((Location) value).equals(Location.FEND)) {
                    // Everything after the fifth character is taken as the line number, so a value
                    // rendered as LINE_12 yields 12.
                    int line = Integer.parseInt(value.toString().substring(5));//get the 'x' from line_'x'
                    // Lines pair up on the index (line+1)/2 with integer division: LINE_12 is even
                    // and shows descEQP with 6, LINE_7 is odd and shows descNET with 4, so LINE_11
                    // and LINE_12 both refer to 6.
                    if(line%2==0){
                        setText(value.toString() + "  " + MessageFormat.format(GlobalResources.getLocalString("MLPOperateLoopbackDialogContant.descEQP"), (line+1)/2));
                    }
                    else{
                        setText(value.toString() + "  " + MessageFormat.format(GlobalResources.getLocalString("MLPOperateLoopbackDialogContant.descNET"), (line+1)/2));
                    }
                }
                else{
                    // FEND gets the localized far-end text after three spaces rather than two.
                    setText(value.toString() + "   " + GlobalResources.getLocalString("MLPOperateLoopbackDialogContant.Fend"));
                }
            }
            return this;
        }
    }
}
