/*
 * Shows an Ethernet port's SSM settings as label/value rows in a Swing panel, with a configuration
 * button below them. The constructor lays out the rows once. refreshFromModel then reads the
 * current EthernetPortModel to decide which rows are visible and at what support level. When the
 * port is enabled, it fills the values through setSSMValues. setVersionSupport separately controls
 * the used-as-clock row and the button, and initButtonsActions links the button to the SSM dialog
 * and its Tl1 commands.
 */
package com.belreNex.pcgui.view.config;

import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.version.SupportItem;
import com.belreNex.mlenum.ASSMQLevelIn;
import com.belreNex.mlenum.SSMQLevel;
import com.belreNex.pcgui.ConfigViewTypeSpecifier;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.comp.DynamicButton;
import com.belreNex.pcgui.comp.FieldLabel;
import com.belreNex.pcgui.comp.ValueLabel;
import com.belreNex.pcgui.model.ConfigScreenModel;
import com.belreNex.pcgui.model.config.EthernetPortModel;
import com.belreNex.pcgui.view.ConfigView;
import com.belreNex.pcgui.view.dialog.SSMEthernetDialogContent;
import com.belreNex.version.MLSupport;

import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.text.MessageFormat;

import javax.swing.JPanel;

/**
 * Class EthernetPortSSMView<br>
 * shows the SSM features of an Ethernet port
 */
public class EthernetPortSSMView extends ConfigView {
    /**
     * Holds every label/value row; it is a field because initPanelConfiguration adds it to this
     * view before initPanelConfigurationLeft fills it.
     */
    private final JPanel panelConfigurationLeft = new JPanel();
    private final FieldLabel labelUsedAsClock = new FieldLabel();
    private final ValueLabel valueUsedAsClock = new ValueLabel();
    private final FieldLabel labelSSMQl = new FieldLabel();
    private final ValueLabel valueSSMQl = new ValueLabel();
    private final FieldLabel labelASSMQlIn = new FieldLabel();
    private final ValueLabel valueASSMQlIn = new ValueLabel();
    private final FieldLabel labelASSMQlOut = new FieldLabel();
    private final ValueLabel valueASSMQlOut = new ValueLabel();
    private final FieldLabel labelSynchEInCap = new FieldLabel();
    private final ValueLabel valueSynchEInCap = new ValueLabel();
    private final DynamicButton buttonSSMConfiguration = new DynamicButton();

    /**
     * Layout exceptions from jbInit are printed and not rethrown, so construction always returns.
     */
    public EthernetPortSSMView() {
        super(ConfigViewTypeSpecifier.ETHERNETPORT);
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Updates the data in the screen single elements according to the model
     */
    @Override
    public void refreshFromModel() {
        // The base refresh runs first; with no model the method stops here and all rows keep their
        // previous visibility and text.
        super.refreshFromModel();
        EthernetPortModel myModel = (EthernetPortModel) getModel();
        if (myModel == null)
            return;
        // True only for aids with the LAG prefix; it matters only in the SSM-supported, non-SynchE
        // branch below.
        boolean isLagView = myModel.getAid().getPrefix().equals(AIDPrefix.LAG);
        //---Begin Add support for new SSM
        if (myModel != null && myModel.getMetaLightNE().isSupported(SupportItem.SSM) && myModel.isPortSynchE((((CEthAid) myModel.getAid())).toString())) {
            labelSSMQl.setVisible(true);
            labelSSMQl.setSupport(3);

            valueSSMQl.setVisible(true);
            valueSSMQl.setSupport(3);

            labelASSMQlIn.setVisible(true);
            labelASSMQlIn.setSupport(3);

            valueASSMQlIn.setVisible(true);
            valueASSMQlIn.setSupport(3);

            labelASSMQlOut.setVisible(true);
            labelASSMQlOut.setSupport(3);
            valueASSMQlOut.setVisible(true);
            valueASSMQlOut.setSupport(3);


            labelSynchEInCap.setVisible(true);
            labelSynchEInCap.setSupport(3);

            valueSynchEInCap.setVisible(true);
            valueSynchEInCap.setSupport(3);
        } else if (myModel != null && myModel.getMetaLightNE().isSupported(SupportItem.SSM) && (!myModel.isPortSynchE((((CEthAid) myModel.getAid())).toString()))) {
            labelSSMQl.setVisible(false);
            labelSSMQl.setSupport(1);
            valueSSMQl.setVisible(false);
            valueSSMQl.setSupport(1);
            labelASSMQlIn.setVisible(false);
            labelASSMQlIn.setSupport(1);
            valueASSMQlIn.setVisible(false);
            valueASSMQlIn.setSupport(1);
            //--- Allow ASSM Tx to non SynchE ports just if it is not LAG view
            if (isLagView == false) {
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
        //---End New SSM
        if (myModel.isEnabled()) {
            ConfigView.setAllFieldLabelsEnabled(true, this);
            //---Begin Add support SSM
            if (myModel.isSupported(SupportItem.SSM)) {
                setSSMValues();
            }
            //---End New SSM
        } else {
            ConfigView.setAllFieldLabelsEnabled(false, this);
            ConfigView.setAllValueLabelsText("", this);
        }
    }

    /**
     * Builds display strings from the model's five SSM attributes; the disabled branch blanks the
     * same four value labels.
     */
    private void setSSMValues() {
        String strSynchEInCap;
        String strSynchEOutCap;
        String allowSSMO;
        Object ssmValue;
        EthernetPortModel myModel = (EthernetPortModel) getModel();
        if (myModel.isEnabled()) {
            SSMQLevel ssmql = myModel.getSSMQl();
            ASSMQLevelIn ssmAssmQLIn = myModel.getSSmAssmqlin();
            BoolYN ssmSynchInCap = myModel.getSSMSynceincap();
            BoolYN ssmSynchOutCap = myModel.getSSMSynceoutcap();
            BoolYN ssmAllowOut = myModel.getSSMAllowssmout();
            ssmValue = ssmql;
            // An AUTO level is shown as its localized name. Any other level is inserted into the
            // "ForcedTo" pattern, while the tooltip always carries the plain localized level. A
            // null level gives an empty text and tooltip.
            if (ssmql != null) {
                if (!SSMQLevel.AUTO.equals(ssmql)) {
                    ssmValue = MessageFormat.format(GlobalResources.getLocalString("EthernetPortView.Label.ForcedTo"), ssmql);
                } else {
                    ssmValue = GlobalResources.getLocalString(ssmql);
                }
            }
            valueSSMQl.setText(ssmValue == null ? "" : ssmValue);
            valueSSMQl.setToolTipText(ssmql == null ? "" : GlobalResources.getLocalString(ssmql));
            // A missing ASSM input level shows the localized text for AIDPrefix.NONE, and the
            // tooltip repeats whatever text was set.
            valueASSMQlIn.setText(ssmAssmQLIn == null ? (Object) GlobalResources.getLocalString(AIDPrefix.NONE) : (Object) ssmAssmQLIn);
            valueASSMQlIn.setToolTipText(valueASSMQlIn.getText());
            // A null capability counts as Uncapable, the same as a false one.
            strSynchEInCap = ssmSynchInCap == null ? GlobalResources.getLocalString("GeneralState.Uncapable") : ssmSynchInCap.booleanValue() ? GlobalResources.getLocalString("GeneralState.Capable") : GlobalResources.getLocalString("GeneralState.Uncapable");
            strSynchEOutCap = ssmSynchOutCap == null ? GlobalResources.getLocalString("GeneralState.Uncapable") : ssmSynchOutCap.booleanValue() ? GlobalResources.getLocalString("GeneralState.Capable") : GlobalResources.getLocalString("GeneralState.Uncapable");
            // Output capability comes first: out Y and in N give the localized "Capable" then "/"
            // then "Uncapable", each trimmed.
            valueSynchEInCap.setText(strSynchEOutCap.trim() + "/" + strSynchEInCap.trim());
            // Three outcomes: true gives Allowed, false keeps NotAllowed, and null blanks the
            // text.
            allowSSMO = GlobalResources.getLocalString("GeneralState.NotAllowed");
            if (ssmAllowOut != null) {
                if (ssmAllowOut.booleanValue()) {
                    allowSSMO = GlobalResources.getLocalString("GeneralState.Allowed");
                }
            } else {
                allowSSMO = "";
            }
            valueASSMQlOut.setText(allowSSMO);
        } else {
            valueSSMQl.setText("");
            valueASSMQlIn.setText("");
            valueSynchEInCap.setText("");
            valueASSMQlOut.setText("");
        }

    }

    @Override
    public void setModelObject(ConfigScreenModel model) {
        // The cast runs before the base call, so a model of any other type fails with
        // ClassCastException before it is stored.
        EthernetPortModel myModel = (EthernetPortModel) model;
        super.setModelObject(model);
    }

    //Add support for the ssm.
    @Override
    public void setVersionSupport(MLSupport ver) {
        // The used-as-clock row takes the 650S card support level and is visible only when that
        // level is 3. The button follows the SSM support level in the same way, independently of
        // the per-port checks in refreshFromModel.
        labelUsedAsClock.setSupport(ver.getML650SCardSupport());
        valueUsedAsClock.setSupport(ver.getML650SCardSupport());
        labelUsedAsClock.setVisible(ver.getML650SCardSupport() == 3);
        valueUsedAsClock.setVisible(ver.getML650SCardSupport() == 3);
        buttonSSMConfiguration.setVisible(ver.getSSMSupport() == 3);
        buttonSSMConfiguration.setSupport(ver.getSSMSupport());
    }

    /**
     * Initialises the UI components
     *
     * @throws Exception
     */
    private void jbInit() throws Exception {
        // Only label texts are set here; value texts come later from setSSMValues, and
        // valueUsedAsClock is never given text in this view.
        GridBagLayout gridBagLayoutMain = new GridBagLayout();
        this.setLayout(gridBagLayoutMain);
        buttonSSMConfiguration.setText(GlobalResources.getLocalString("EthernetPortView.Button.ConfigSSM"));
        // SSM labels set
        labelUsedAsClock.setText(GlobalResources.getLocalString("EthernetPortView.UsedAsClock"));
        labelSSMQl.setText(GlobalResources.getLocalString("EthernetPortView.Label.SSMQl"));
        labelASSMQlIn.setText(GlobalResources.getLocalString("EthernetPortView.Label.ASSMQlIn"));
        labelASSMQlOut.setText(GlobalResources.getLocalString("EthernetPortView.Label.ASSMOutput"));
        labelSynchEInCap.setText(GlobalResources.getLocalString("EthernetPortView.Label.SynchEInCap"));

        // Row counter for the two rows this view holds; initPanelConfiguration advances its own
        // copy.
        int panelsRow = 0;
        initPanelConfiguration(panelsRow);

    }


    private void initPanelConfiguration(int panelsRow) {
        JPanel panelConfigurationButtons = new JPanel();
        JPanel panelConfigurationValues = new JPanel();
        GridBagLayout layoutConfigLeft = new GridBagLayout();

        // The left panel gets its layout before initPanelConfigurationLeft adds rows to it with
        // GridBagConstraints.
        panelConfigurationLeft.setLayout(layoutConfigLeft);
        panelConfigurationButtons.setLayout(new FlowLayout());
        panelConfigurationValues.setLayout(new GridLayout());
        panelConfigurationButtons.setOpaque(false);
        panelConfigurationValues.setOpaque(false);
        panelConfigurationLeft.setOpaque(false);

        panelConfigurationValues.add(panelConfigurationLeft, new GridBagConstraints(0, 0, 1, 1, 0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        panelConfigurationButtons.add(buttonSSMConfiguration, null);

        // Row 0 holds the label/value panel, stretching horizontally and taking the extra space.
        // Row 1 holds the button panel at its natural size, anchored to the east.
        this.add(panelConfigurationLeft, new GridBagConstraints(0, panelsRow++, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(2, 0, 0, 0), 0, 0));
        this.add(panelConfigurationButtons, new GridBagConstraints(0, panelsRow++, 1, 1, 1.0, 0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        initPanelConfigurationLeft();
    }

    private void initPanelConfigurationLeft() {
        int rowCount = 0;
        // One constraints object is reused for every add; GridBagLayout copies constraints when a
        // component is added, so later changes to gridx and gridy do not move earlier rows.
        Insets insets = new Insets(3, 5, 0, 0);
        GridBagConstraints gridBag = new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, insets, 0, 0);

        // Row order is capability, used as clock, SSM QL, ASSM input, then ASSM output, with
        // labels in column 0 and values in column 1.
        panelConfigurationLeft.add(labelSynchEInCap, gridBag);
        gridBag.gridx = 1;
        panelConfigurationLeft.add(valueSynchEInCap, gridBag);
        gridBag.gridy++;
        gridBag.gridx = 0;
        panelConfigurationLeft.add(labelUsedAsClock, gridBag);
        gridBag.gridx = 1;
        panelConfigurationLeft.add(valueUsedAsClock, gridBag);

        gridBag.gridy++;
        gridBag.gridx = 0;
        panelConfigurationLeft.add(labelSSMQl, gridBag);
        gridBag.gridx = 1;
        panelConfigurationLeft.add(valueSSMQl, gridBag);
        rowCount++;

        gridBag.gridy++;
        gridBag.gridx = 0;
        panelConfigurationLeft.add(labelASSMQlIn, gridBag);
        gridBag.gridx = 1;
        panelConfigurationLeft.add(valueASSMQlIn, gridBag);


        gridBag.gridy++;
        gridBag.gridx = 0;
        panelConfigurationLeft.add(labelASSMQlOut, gridBag);
        gridBag.gridx = 1;
        panelConfigurationLeft.add(valueASSMQlOut, gridBag);

    }

    /**
     * Destroys the panel
     */
    @Override
    public void destroy() {
        super.destroy();
    }

    @Override
    public void initButtonsActions() {
        // The button opens SSMEthernetDialogContent and carries that dialog's Tl1 commands.
        buttonSSMConfiguration.setDialogToInvoke(SSMEthernetDialogContent.class);
        buttonSSMConfiguration.setTl1Commands(SSMEthernetDialogContent.getTl1Command());

    }

}
