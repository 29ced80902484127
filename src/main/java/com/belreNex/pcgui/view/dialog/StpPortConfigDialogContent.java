/*
 * Provides the Swing panel for one port's spanning-tree settings: an enable combo, a priority
 * combo, a path-cost text field, and edge-port and link-type combos laid out in a two-column grid.
 * getFromModel copies values from the StpPortConfigDialogModel into the widgets and shows the
 * edge-port and link-type rows only when the model is not in STP mode. performEdit writes the
 * widget values back and then calls the model's own performEdit. hasInputErrors,
 * getInputErrorMessage, needWarning and getWarningMessage read both the widgets and the model.
 * Each of these methods casts the inherited model field, so a StpPortConfigDialogModel must be set
 * before any of them runs.
 */
package com.belreNex.pcgui.view.dialog;

import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.util.Tl1CommandBuilder;
import com.dalmetro.version.SupportItem;
import com.belreNex.mlenum.StpLinkType;
import com.belreNex.pcgui.ControlDialog;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.comp.DialogBoldLabel;
import com.belreNex.pcgui.comp.DialogComboBox;
import com.belreNex.pcgui.comp.DialogTextField;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.model.dialog.StpPortConfigDialogModel;
import com.belreNex.pcgui.view.InnerDialogContent;
import com.belreNex.util.text.IntegerDocument;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;

/**
 * This dialog is used to configure STP/RSTP port specific parameters
 */
public class StpPortConfigDialogContent extends InnerDialogContent {
    // Private constants defaults ----------------------------------------------------------
    private static final int RSTP_MAX_COST_PATH = 200000000;
    /**
     * Upper bounds for the path cost. hasInputErrors and getInputErrorMessage choose between
     * RSTP_MAX_COST_PATH and this value depending on model.isStp().
     */
    private static final int STP_MAX_COST_PATH = 65535;
    private static final int MIN_COST_PATH = 1;

    // Private attributes ------------------------------------------------------------------
    private final DialogComboBox cb_enable = new DialogComboBox(BoolYN.class);
    /**
     * Filled in jbInit with the sixteen values 0, 16, ..., 240.
     */
    private final DialogComboBox cb_portPrio = new DialogComboBox();
    private final DialogTextField tf_portPathCost = new DialogTextField();
    private final DialogComboBox cb_edgePort = new DialogComboBox(BoolYN.class);
    /**
     * Kept as a field, unlike the other labels, because getFromModel toggles its visibility along
     * with its combo.
     */
    private final DialogBoldLabel l_edgePort = new DialogBoldLabel();
    private final DialogComboBox cb_linkType = new DialogComboBox(StpLinkType.class);
    private final DialogBoldLabel l_linkType = new DialogBoldLabel();

    // Constructors --------------------------------------------
    /**
     * Create a new dialog content.
     * 
     * @param newControlDialog reference to the control dialog which handles this tab
     */
    public StpPortConfigDialogContent(ControlDialog newControlDialog) {
        super(newControlDialog);

        try {
            // Any exception from jbInit is printed and swallowed, so the constructor still
            // returns, possibly with a partly built panel.
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Override Methods ----------------------------------------
    /**
     * Update model with data from fields
     * @see com.belreNex.pcgui.view.InnerDialogContent#performEdit()
     */
    @Override
    public boolean performEdit() {
        StpPortConfigDialogModel model = (StpPortConfigDialogModel) this.model;

        model.setStpPortEnable((BoolYN) cb_enable.getSelectedItem());
        model.setStpPortPrio((Integer) cb_portPrio.getSelectedItem());
        // Empty or null text skips the setter, so the model keeps its previous path cost.
        if (tf_portPathCost.getText() != null && !"".equals(tf_portPathCost.getText())) {
            model.setStpPortPathCost(new Integer(tf_portPathCost.getText()));
        }
        model.setStpPortEdgePort((BoolYN) cb_edgePort.getSelectedItem());
        model.setStpPortlinkType((StpLinkType) cb_linkType.getSelectedItem());

        // The model's performEdit runs only after all five setters, so it sees the complete new
        // state. This method returns true in every case.
        model.performEdit();
        return true;
    }

    /**
     * Get STP Port config dialog model class for this dialog
     * @see com.belreNex.pcgui.view.InnerDialogContent#getModelClass()
     */
    @Override
    public Class<? extends DialogModel> getModelClass() {
        return StpPortConfigDialogModel.class;
    }

    /**
     * Update fields with data from model
     * @see com.belreNex.pcgui.view.InnerDialogContent#getFromModel()
     */
    @Override
    public void getFromModel() {
        StpPortConfigDialogModel model = (StpPortConfigDialogModel) this.model;

        cb_enable.setSelectedItem(model.getStpEnabled());
        cb_portPrio.setSelectedItem(model.getPortPrio());
        tf_portPathCost.setText("" + model.getPortPathCost());
        cb_edgePort.setSelectedItem(model.getEdgePort());
        cb_linkType.setSelectedItem(model.getlinkType());
        // Plain STP mode hides the edge-port and link-type rows. performEdit still writes their
        // selected values to the model.
        if (model.isStp()) {
            l_edgePort.setVisible(false);
            l_linkType.setVisible(false);
            cb_edgePort.setVisible(false);
            cb_linkType.setVisible(false);
        } else {
            l_edgePort.setVisible(true);
            l_linkType.setVisible(true);
            cb_edgePort.setVisible(true);
            cb_linkType.setVisible(true);
        }
    }

    // Private methods ---------------------------------------
    /**
     * Build this inner dialog 
     */
    private void jbInit() throws Exception {
        GridBagLayout gridBagLayout = new GridBagLayout();
        DialogBoldLabel l_enable = new DialogBoldLabel();
        DialogBoldLabel l_portPrio = new DialogBoldLabel();
        DialogBoldLabel l_portPathCost = new DialogBoldLabel();

        this.setLayout(gridBagLayout);

        l_enable.setText(GlobalResources.getLocalString("StpPortConfigDialogContent.Enable"));
        l_portPrio.setText(GlobalResources.getLocalString("StpPortConfigDialogContent.PortPrio"));
        l_portPathCost.setText(GlobalResources.getLocalString("StpPortConfigDialogContent.PortPathCost"));
        l_edgePort.setText(GlobalResources.getLocalString("StpPortConfigDialogContent.EdgePort"));
        l_linkType.setText(GlobalResources.getLocalString("StpPortConfigDialogContent.LinkType"));

        // The i <= 240 bound includes 240. Starting at 0 with a step of 16 gives 0, 16, 32, ...,
        // 240.
        for (int i = 0; i <= 240; i = i + 16) {
            cb_portPrio.addItem(new Integer(i));
        }

        tf_portPathCost.setColumns(10);

        tf_portPathCost.setDocument(new IntegerDocument(9));
        cb_enable.setActionCommand("comboBoxChanged");

        // Labels get no right inset, and values get 20 pixels on the right so the value column
        // does not touch the panel edge.
        Insets labelInstance = new Insets(5, 10, 0, 0);
        Insets valueInstance = new Insets(5, 10, 0, 20);
        // Rows 0 to 4 each hold a label in column 0 and its value in column 1. Only the enable and
        // priority value cells have weightx 1.0, so they take any extra horizontal space.
        add(l_enable,
            new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, labelInstance, 0, 0));
        add(cb_enable,
            new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, valueInstance, 0,
                0));
        add(l_portPrio,
            new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, labelInstance, 0, 0));
        add(cb_portPrio,
            new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, valueInstance, 0,
                0));
        add(l_portPathCost, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
            labelInstance, 0, 0));
        add(tf_portPathCost, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
            valueInstance, 0, 0));
        add(l_edgePort,
            new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, labelInstance, 0, 0));
        add(cb_edgePort,
            new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, valueInstance, 0,
                0));
        add(l_linkType,
            new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, labelInstance, 0, 0));
        add(cb_linkType,
            new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, valueInstance, 0,
                0));
    }

    /**
     * @see com.belreNex.pcgui.view.InnerDialogContent#setModelObject(com.belreNex.pcgui.model.DialogModel)
     */
    @Override
    public void setModelObject(DialogModel model) {
        super.setModelObject(model);
    }

    /**
     * @see com.belreNex.pcgui.view.InnerDialogContent#isSupportEnabledCheckBox()
     */
    @Override
    public boolean isSupportEnabledCheckBox() {
        // Returning false means no separate enabled check box is offered, which is why
        // changeEnabled does nothing.
        return false;
    }

    /**
     * @see com.belreNex.pcgui.view.InnerDialogContent#changeEnabled(Boolean)
     */
    @Override
    public void changeEnabled(Boolean b) {
        // Do nothing
    }

    /**
     * @see com.belreNex.pcgui.view.InnerDialogContent#hasInputErrors()
     */
    @Override
    public boolean hasInputErrors() {
        // Checks run in a fixed order: mirror-destination lock first, then path cost (only when
        // enable is YES), then LAG membership. getInputErrorMessage repeats this order to pick its
        // text.
        StpPortConfigDialogModel model = (StpPortConfigDialogModel) this.model;
        // If this port (single) is destination mirror port in any
        // multiple port mirror -> no change in this config is allowed
        if ((model.isSupported(SupportItem.PORT_MIRROR_SINGLE_2_MULTI)
                || model.isSupported(SupportItem.PORT_MIRROR_SINGLE_2_SINGLE)) && model.isAssignedAsDstMirrorPort()) {
            return true;
        } else { // It's ok to change config
            int maxPathCost;
            // STP mode allows at most 65535, and any other mode allows up to 200000000.
            if (model.isStp())
                maxPathCost = STP_MAX_COST_PATH;
            else
                maxPathCost = RSTP_MAX_COST_PATH;
            
            // The path cost is checked only when enable is YES, so a disabled port passes with any
            // text in the field.
            if (cb_enable.getSelectedItem() == BoolYN.YES) {
                try{
                    // Verify STP port path cost (depends on mode: STP/RSTP)
                    Integer costPath = new Integer(tf_portPathCost.getText());
                    // For example, in STP mode the text 70000 exceeds 65535 and the text 0 is
                    // below 1, so both report an error. The text 1500 passes.
                    if (costPath.intValue() > maxPathCost || costPath.intValue() < MIN_COST_PATH) {
                        return true; // Invalid path cost
                    }
                }
                catch(NumberFormatException e) {
                    // Empty or non-numeric text cannot be parsed by new Integer and is also
                    // treated as an invalid path cost.
                    return true; // Invalid path cost
                }
            }
            // If not allowed to enable this port -> cannot allow to modify
            // the STP status
            if(model.isSupported(SupportItem.LAG_ETH_PORTS) &&
               (BoolYN)cb_enable.getSelectedItem() == BoolYN.YES && model.isPortLAGmember()) {
                return true;
            }
            return false;
        }
    }

    /**
     * @see com.belreNex.pcgui.view.InnerDialogContent#getInputErrorMessage()
     */
    @Override
    public String getInputErrorMessage() {
        // This method does not re-parse the path cost. When neither the mirror case nor the LAG
        // case applies, it falls through to the path-cost message, so it matches hasInputErrors
        // only when called after that method returned true.
        StpPortConfigDialogModel model = (StpPortConfigDialogModel) this.model;
        // If this port (single) is destination mirror port in any
        // multiple port mirror -> no change in this config is allowed
        if ((model.isSupported(SupportItem.PORT_MIRROR_SINGLE_2_MULTI)
          || model.isSupported(SupportItem.PORT_MIRROR_SINGLE_2_SINGLE)) && model.isAssignedAsDstMirrorPort()) {
            return GlobalResources.getLocalString("StpPortConfigDialogContent.ErrMsg.PortMirrorDst");
        }
        else { // It's ok to change config
            int maxPathCost;
            if (model.isStp())
                maxPathCost = STP_MAX_COST_PATH;
            else
                maxPathCost = RSTP_MAX_COST_PATH;

            // If not allowed to enable this port -> cannot allow to modify
            // the STP status
            if(model.isSupported(SupportItem.LAG_ETH_PORTS) &&
               (BoolYN)cb_enable.getSelectedItem() == BoolYN.YES &&
               model.isPortLAGmember()) {
                return GlobalResources.getLocalString("StpPortConfigDialogContent.ErrorMsg.PortIsLAGmember");
            }
            // MessageFormat arguments 0 and 1 are the allowed range. In STP mode this gives 1 and
            // 65535.
            return MessageFormat.format(GlobalResources.getLocalString("StpPortConfigDialogContent.PathCostInvalid.Error"), new Integer(MIN_COST_PATH), new Integer(maxPathCost));
        }
    }

    /**
     * @see com.belreNex.pcgui.view.InnerDialogContent#setFocusOnErrorField()
     */
    @Override
    public void setFocusOnErrorField() {
        // Focus always goes to the path-cost field, including when the error came from the mirror
        // or LAG checks.
        this.tf_portPathCost.requestFocus();
    }

    /**
     * @see com.belreNex.pcgui.view.InnerDialogContent#getWarningMessage()
     */
    @Override
    public String getWarningMessage() {
        StpPortConfigDialogModel model = (StpPortConfigDialogModel) this.model;
        // A warning applies only when the user switches a currently disabled port to YES and the
        // model reports isSTPAndPortIsolated. getStpEnabled must return a non-null Boolean here
        // because booleanValue is called on it.
        if (
            (cb_enable.getSelectedItem() == BoolYN.YES && !model.getStpEnabled().booleanValue())
          && (model.isSTPAndPortIsolated())
         ) {
            return GlobalResources.getLocalString("StpPortConfigDialogContent.WarnMsg.Protected");
        }
        // Otherwise the base class decides the warning text.
        return super.getWarningMessage();
    }

    /**
     * @see com.belreNex.pcgui.view.InnerDialogContent#needWarning()
     */
    @Override
    public boolean needWarning() {
        StpPortConfigDialogModel model = (StpPortConfigDialogModel) this.model;
        // Same condition as getWarningMessage. The two must stay in sync so that needWarning
        // returning true always comes with this dialog's own message.
        if (
            (cb_enable.getSelectedItem() == BoolYN.YES && !model.getStpEnabled().booleanValue())
          && (model.isSTPAndPortIsolated())
        ) {
            return true;
        }
        return false;
    }

    /**
     * @see com.belreNex.pcgui.view.InnerDialogContent#getTl1OperationConmmands()
     */
    @Override
    public String[] getTl1OperationConmmands() {
        // Delegates to the static getTl1Command so that other code can read the command names
        // without an instance.
        return getTl1Command();
    }
    
    /**
     * Get tl1 command name for this dialog
     * @return the tl1 command name
     */
    public static String[] getTl1Command() {
        // Returns two ED commands built from the STP modifier, one with INSTPORT and one with
        // PORT.
        return new String[]{
                Tl1CommandBuilder.getCommand(CommandVerb.ED,CommandModifier.STP,
                        CommandModifier.INSTPORT),
                Tl1CommandBuilder.getCommand(CommandVerb.ED,CommandModifier.STP,
                        CommandModifier.PORT)  
        };
    }    
}
