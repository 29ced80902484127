/*
 * Shows the SSM (synchronization status message) settings of one Ethernet port as label/value rows
 * in a grid, with a button below them that opens the SSM configuration dialog. The constructor
 * builds the layout once; setModelObject then decides which rows are visible for the port's kind,
 * refreshFromModel fills the values and may hide the QL rows again, and setVersionSupport sets the
 * clock row and the button from the version's support levels. Each row is a FieldLabel/ValueLabel
 * pair whose visibility and support level are always set together.
 */
package com.talnoTec.pcgui.view.config;

import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.version.SupportItem;
import com.talnoTec.mlenum.ASSMQLevelIn;
import com.talnoTec.mlenum.SSMQLevel;
import com.talnoTec.pcgui.ConfigViewTypeSpecifier;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.comp.DynamicButton;
import com.talnoTec.pcgui.comp.FieldLabel;
import com.talnoTec.pcgui.comp.ValueLabel;
import com.talnoTec.pcgui.model.ConfigScreenModel;
import com.talnoTec.pcgui.model.config.EthernetPortModel;
import com.talnoTec.pcgui.view.ConfigView;
import com.talnoTec.pcgui.view.dialog.SSMEthernetDialogContent;
import com.talnoTec.version.MLSupport;

import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.text.MessageFormat;

import javax.swing.JPanel;

/**
 * <p/>
 * This class display a given Ethernet port personal parameter view.
 * <p/>
 */
public class EthernetPortSSMView extends ConfigView {
    // * Config left panel:
    private final JPanel panelConfigurationLeft = new JPanel();
    /**
     * Label/value pairs for the left grid; each pair occupies one row and is shown or hidden as a
     * unit.
     */
    private final FieldLabel labelUsedAsClock = new FieldLabel();
    private final ValueLabel valueUsedAsClock = new ValueLabel();
    private final FieldLabel labelSSMQl = new FieldLabel();
    private final ValueLabel valueSSMQl = new ValueLabel();
    private final FieldLabel labelASSMQlIn = new FieldLabel();
    private final ValueLabel valueASSMQlIn = new ValueLabel();
    private final FieldLabel labelASSMQlOut = new FieldLabel();
    private final ValueLabel valueASSMQlOut = new ValueLabel();
    /**
     * The value for this row combines egress and ingress SyncE capability, written as "out/in".
     */
    private final FieldLabel labelSynchEInCap = new FieldLabel();
    private final ValueLabel valueSynchEInCap = new ValueLabel();

    // * Config button:
    private final DynamicButton buttonSSMConfiguration = new DynamicButton();

    /**
     * Constructor.
     */
    public EthernetPortSSMView() {
        // If jbInit throws, the stack trace is printed and the view is left partly built instead
        // of failing construction.
        super(ConfigViewTypeSpecifier.ETHERNETPORT);
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void refreshFromModel() {
        // The base refresh runs first, so a null model still passes through it before this method
        // returns.
        super.refreshFromModel();
        EthernetPortModel myModel = (EthernetPortModel) getModel();

        if (myModel == null) {
            return;
        }

        // A disabled port greys out every field label and blanks every value label in this view
        // instead of filling values.
        if (myModel.isEnabled()) {
            setAllFieldLabelsEnabled(true, this);
            // The SSM button is only enabled here and starts disabled from jbInit; values are
            // filled only when the network element reports SSM support.
            if (myModel.isSupported(SupportItem.SSM)) {
                buttonSSMConfiguration.setEnabled(true);
                setSSMValues();
                // 69xxES, 69xxE, 2316, 6916EN models
                if ((myModel.getMetaLightNE().getIProductSupport().isModel69xxES()
                        || myModel.getMetaLightNE().getIProductSupport().isModel69xxE()
                        || myModel.getMetaLightNE().getIProductSupport().isModel2316()
                        || myModel.getMetaLightNE().getIProductSupport().isModel6916EN())
                        && ((CEthAid) myModel.getAid()).isPrefixHSL() && (myModel.isEntityInCO() || myModel.isCOAccessible())) {
                    // For these product models on an HSL-prefixed port seen from the CO side, a
                    // SyncE ingress capability explicitly set to N hides the SSM QL and ASSM QL-in
                    // rows. A null capability leaves them as setModelObject set them; within this
                    // class only setModelObject makes them visible again.
                    BoolYN ssmSynchInCap = myModel.getSSMSynceincap();
                    if (ssmSynchInCap != null && !ssmSynchInCap.booleanValue()) {
                        labelSSMQl.setVisible(false);
                        labelSSMQl.setSupport(1);
                        valueSSMQl.setVisible(false);
                        valueSSMQl.setSupport(1);

                        labelASSMQlIn.setVisible(false);
                        labelASSMQlIn.setSupport(1);
                        valueASSMQlIn.setVisible(false);
                        valueASSMQlIn.setSupport(1);
                    }
                }
            }
        } else {
            setAllFieldLabelsEnabled(false, this);
            setAllValueLabelsText("", this);
        }
    }

    /**
     * Fills the four SSM value labels from the model; it reads the model directly and assumes
     * getModel is not null, which refreshFromModel checks before calling it.
     */
    private void setSSMValues() {
        EthernetPortModel myModel = (EthernetPortModel) getModel();
        if (myModel.isEnabled()) {

            SSMQLevel ssmql = myModel.getSSMQl();
            ASSMQLevelIn ssmAssmQLIn = myModel.getSSmAssmqlin();
            BoolYN ssmSynchInCap = myModel.getSSMSynceincap();
            BoolYN ssmSynchOutCap = myModel.getSSMSynceoutcap();
            BoolYN ssmAllowOut = myModel.getSSMAllowssmout();

            // A null QL stays null and is shown as an empty text with an empty tooltip.
            Object ssmValue = ssmql;
            if (ssmql != null) {
                // Any level other than AUTO is shown through the "ForcedTo" pattern with the level
                // as argument, while AUTO is shown by its plain localized name; the tooltip is the
                // plain localized level either way.
                if (!SSMQLevel.AUTO.equals(ssmql)) {
                    ssmValue = MessageFormat.format(GlobalResources.getLocalString("EthernetPortView.Label.ForcedTo"), ssmql);
                }
                else {
                    ssmValue = GlobalResources.getLocalString(ssmql);
                }
            }

            valueSSMQl.setText(ssmValue == null ? "" : ssmValue);
            valueSSMQl.setToolTipText(ssmql == null ? "" : GlobalResources.getLocalString(ssmql));
            // A missing ASSM QL-in is shown as the localized name of AIDPrefix.NONE, and the
            // tooltip copies whatever text ended up on the label.
            valueASSMQlIn.setText(ssmAssmQLIn == null ? (Object) GlobalResources.getLocalString(AIDPrefix.NONE) : (Object) ssmAssmQLIn);
            valueASSMQlIn.setToolTipText(valueASSMQlIn.getText());
            // A null capability is shown as Uncapable, the same as an explicit N.
            String strSynchEInCap = ssmSynchInCap == null ? GlobalResources.getLocalString("GeneralState.Uncapable")
                    : (ssmSynchInCap.booleanValue() ? GlobalResources.getLocalString("GeneralState.Capable") : GlobalResources.getLocalString("GeneralState.Uncapable"));
            String strSynchEOutCap = ssmSynchOutCap == null ? GlobalResources.getLocalString("GeneralState.Uncapable")
                    : (ssmSynchOutCap.booleanValue() ? GlobalResources.getLocalString("GeneralState.Capable") : GlobalResources.getLocalString("GeneralState.Uncapable"));
            // Egress comes first: egress null and ingress Y gives the localized
            // "Uncapable/Capable"; both parts are trimmed before joining.
            valueSynchEInCap.setText(strSynchEOutCap.trim() + "/" + strSynchEInCap.trim());

            // Three outcomes: Y gives Allowed, N keeps NotAllowed, and null gives an empty text
            // rather than NotAllowed.
            String allowSSMO = GlobalResources.getLocalString("GeneralState.NotAllowed");
            if (ssmAllowOut != null) {
                if (ssmAllowOut.booleanValue()) {
                    allowSSMO = GlobalResources.getLocalString("GeneralState.Allowed");
                }
            } else {
                allowSSMO = "";
            }

            valueASSMQlOut.setText(allowSSMO);
        } else {
            // A disabled model blanks all four SSM values.
            valueSSMQl.setText("");
            valueASSMQlIn.setText("");
            valueSynchEInCap.setText("");
            valueASSMQlOut.setText("");
        }
    }

    @Override
    public void setModelObject(ConfigScreenModel model) {
        // The cast happens before the null check; a null model passes through the cast and the
        // base call before returning.
        EthernetPortModel myModel = (EthernetPortModel) model;
        super.setModelObject(model);
        if (model == null) {
            // If no model, we will not perform any function listed below
            return;
        }
        // A LAG port is recognized by its AID prefix and only matters in the non-SyncE branch
        // below.
        boolean isLagView = myModel.getAid().getPrefix().equals(AIDPrefix.LAG);
        // First case: SSM is supported and the port is SyncE. The QL, QL-in and SyncE capability
        // rows follow whether the port supports SSM QL, while the ASSM output row is always shown.
        if (myModel != null && myModel.getMetaLightNE().isSupported(SupportItem.SSM) && myModel.isPortSynchE((CEthAid) myModel.getAid())) {
            boolean isPortsSupportSSMQL = myModel.isPortSynchESupportSSMQL();
            //* Left panel:
            labelSSMQl.setVisible(isPortsSupportSSMQL);
            // Support level 3 is the same value setVersionSupport treats as shown; hidden rows are
            // set to 1 here.
            labelSSMQl.setSupport(isPortsSupportSSMQL ? 3 : 1);
            valueSSMQl.setVisible(isPortsSupportSSMQL);
            valueSSMQl.setSupport(isPortsSupportSSMQL ? 3 : 1);

            labelASSMQlIn.setVisible(isPortsSupportSSMQL);
            labelASSMQlIn.setSupport(isPortsSupportSSMQL ? 3 : 1);
            valueASSMQlIn.setVisible(isPortsSupportSSMQL);
            valueASSMQlIn.setSupport(isPortsSupportSSMQL ? 3 : 1);

            labelSynchEInCap.setVisible(isPortsSupportSSMQL);
            labelSynchEInCap.setSupport(isPortsSupportSSMQL ? 3 : 1);
            valueSynchEInCap.setVisible(isPortsSupportSSMQL);
            valueSynchEInCap.setSupport(isPortsSupportSSMQL ? 3 : 1);

            labelASSMQlOut.setVisible(true);
            labelASSMQlOut.setSupport(3);
            valueASSMQlOut.setVisible(true);
            valueASSMQlOut.setSupport(3);
        } else if (myModel != null && myModel.getMetaLightNE().isSupported(SupportItem.SSM) && !myModel.isPortSynchE((CEthAid) myModel.getAid())) {
            labelSSMQl.setVisible(false);
            labelSSMQl.setSupport(1);
            valueSSMQl.setVisible(false);
            valueSSMQl.setSupport(1);

            labelASSMQlIn.setVisible(false);
            labelASSMQlIn.setSupport(1);
            valueASSMQlIn.setVisible(false);
            valueASSMQlIn.setSupport(1);

            if (!isLagView) {

                labelASSMQlOut.setVisible(true);
                labelASSMQlOut.setSupport(3);
                valueASSMQlOut.setVisible(true);
                valueASSMQlOut.setSupport(3);

                labelSynchEInCap.setVisible(true);
                labelSynchEInCap.setSupport(3);
                valueSynchEInCap.setVisible(true);
                valueSynchEInCap.setSupport(3);
            }
        } else {
            // Third case: SSM is not supported, so every SSM row is hidden.
            labelSSMQl.setVisible(false);
            labelSSMQl.setSupport(1);
            valueSSMQl.setVisible(false);
            valueSSMQl.setSupport(1);

            labelASSMQlIn.setVisible(false);
            labelASSMQlIn.setSupport(1);
            valueASSMQlIn.setVisible(false);
            valueASSMQlIn.setSupport(1);

            labelASSMQlOut.setVisible(false);
            labelASSMQlOut.setSupport(1);
            valueASSMQlOut.setVisible(false);
            valueASSMQlOut.setSupport(1);

            labelSynchEInCap.setVisible(false);
            labelSynchEInCap.setSupport(1);
            valueSynchEInCap.setVisible(false);
            valueSynchEInCap.setSupport(1);
        }
    }

    @Override
    public void setVersionSupport(MLSupport ver) {
        //LEFT config panel:
        labelUsedAsClock.setSupport(ver.getML650SCardSupport());
        valueUsedAsClock.setSupport(ver.getML650SCardSupport());
        labelUsedAsClock.setVisible(ver.getML650SCardSupport() == 3);
        valueUsedAsClock.setVisible(ver.getML650SCardSupport() == 3);

        //Buttons panel:
        buttonSSMConfiguration.setVisible(ver.getSSMSupport() == 3);
        buttonSSMConfiguration.setSupport(ver.getSSMSupport());
    }

    /**
     * Component initialization.
     */
    private void jbInit() throws Exception {
        GridBagLayout gridBagLayoutMain = new GridBagLayout();

        setLayout(gridBagLayoutMain);

        // * Button section:
        buttonSSMConfiguration.setText(GlobalResources.getLocalString("EthernetPortView.Button.ConfigSSM"));
        // Disabled until refreshFromModel finds an enabled model with SSM support.
        buttonSSMConfiguration.setEnabled(false);

        // * Configuration section:
        labelUsedAsClock.setText(GlobalResources.getLocalString("EthernetPortView.UsedAsClock"));
        //SSM QL:
        labelSSMQl.setText(GlobalResources.getLocalString("EthernetPortView.Label.SSMQl"));
        labelASSMQlIn.setText(GlobalResources.getLocalString("EthernetPortView.Label.ASSMQlIn"));
        // The ASSM output row is labeled with the "ASSMOutput" text, while its value is the
        // allowed/not-allowed state filled in by setSSMValues.
        String strASSMQlOut = GlobalResources.getLocalString("EthernetPortView.Label.ASSMOutput");
        labelASSMQlOut.setText(strASSMQlOut);

        labelSynchEInCap.setText(GlobalResources.getLocalString("EthernetPortView.Label.SynchEInCap"));

        int panelsRow = 0;
        // The row argument is passed through to initPanelConfiguration but is not used by it.
        initPanelConfiguration(panelsRow);
    }

    /**
     * Component initialization - configuration and button panels.
     */
    private void initPanelConfiguration(int panelsRow) {
        JPanel panelConfigurationButtons = new JPanel();
        JPanel panelConfigurationValues = new JPanel();
        GridBagLayout layoutConfigLeft = new GridBagLayout();

        // The left panel uses its own GridBagLayout for the label/value grid; the button panel
        // uses FlowLayout.
        panelConfigurationLeft.setLayout(layoutConfigLeft);
        panelConfigurationButtons.setLayout(new FlowLayout());
        panelConfigurationValues.setLayout(new GridLayout());

        // The panels are non-opaque so the view's own background shows through them.
        panelConfigurationButtons.setOpaque(false);
        panelConfigurationValues.setOpaque(false);
        panelConfigurationLeft.setOpaque(false);

        panelConfigurationValues.add(panelConfigurationLeft, new GridBagConstraints(0, //gridx
                0, 1, 1, 0., 0., GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));

        panelConfigurationButtons.add(buttonSSMConfiguration, null);

        // Row 0 of the view holds the field grid, stretched horizontally and taking all spare
        // vertical space, so the button row below stays at its preferred height.
        add(panelConfigurationLeft, new GridBagConstraints(0, 0, 1, 1, 1., 1., GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(2, 0, 0, 0),
                0, 0));
        // Row 1 holds the button panel, anchored to the east without stretching.
        add(panelConfigurationButtons, new GridBagConstraints(0, 1, 1, 1, 1., 0., GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

        // The labels are added after the panel has its layout, so their constraints are applied by
        // GridBagLayout.
        initPanelConfigurationLeft();
    }

    /**
     * Called only by initPanelConfiguration.
     *
     */
    private void initPanelConfigurationLeft() {
        int rowCount = 0;

        Insets insets = new Insets(3, 5, 0,
                0);
        // One constraints object is reused for every cell by moving gridx/gridy; GridBagLayout
        // keeps its own copy on each add, so later changes don't move earlier cells.
        GridBagConstraints gridBag = new GridBagConstraints(0, 0, 1, 1, 1., 1., GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, insets, 0, 0);

        //FIELD: SYNCH-E INGRESS CAPABILITY
        panelConfigurationLeft.add(labelSynchEInCap, gridBag);
        gridBag.gridx = 1;
        panelConfigurationLeft.add(valueSynchEInCap, gridBag);
        gridBag.gridy += 1;

        //FIELD: USED AS A CLOCK
        gridBag.gridx = 0;
        // Row 1; this pair is controlled by setVersionSupport rather than by setModelObject.
        panelConfigurationLeft.add(labelUsedAsClock, gridBag);
        gridBag.gridx = 1;
        panelConfigurationLeft.add(valueUsedAsClock, gridBag);
        gridBag.gridy += 1;

        //ROW: SSMQl, ASSMQlIn
        gridBag.gridx = 0;
        // Row 2; rowCount is incremented here but not read anywhere afterwards.
        panelConfigurationLeft.add(labelSSMQl, gridBag);
        gridBag.gridx = 1;
        panelConfigurationLeft.add(valueSSMQl, gridBag);
        rowCount++;

        gridBag.gridy += 1;
        gridBag.gridx = 0;
        panelConfigurationLeft.add(labelASSMQlIn, gridBag);
        gridBag.gridx = 1;
        panelConfigurationLeft.add(valueASSMQlIn, gridBag);

        //ROW: ASSM Output
        gridBag.gridy += 1;
        gridBag.gridx = 0;
        // Row 4, the last row of the grid.
        panelConfigurationLeft.add(labelASSMQlOut, gridBag);
        gridBag.gridx = 1;
        panelConfigurationLeft.add(valueASSMQlOut, gridBag);
    }

    /**
     * This routine should perform a cleanup to prepare the object to destruction.
     */
    @Override
    public void destroy() {
        // No state of its own is released; cleanup is left entirely to ConfigView.
        super.destroy();
    }

    /**
     * Enabling the SSMEthernetDialog for further operation.
     */
    @Override
    public void initButtonsActions() {
        // The button is given the dialog class to open and the TL1 commands that this dialog
        // declares.
        buttonSSMConfiguration.setDialogToInvoke(SSMEthernetDialogContent.class);
        buttonSSMConfiguration.setTl1Commands(SSMEthernetDialogContent.getTl1Command());
    }
}
