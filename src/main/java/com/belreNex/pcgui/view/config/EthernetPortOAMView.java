/*
 * Shows the OAM EFM and LLCF state of one Ethernet port as rows of read-only labels with four
 * action buttons, and polls the loopback counters on a background thread. refreshFromModel reads
 * the EthernetPortModel given to setModelObject. It uses the network element's support items to
 * pick which rows are visible and fills in their text. setVersionSupport sets visibility for the
 * same LLCF rows from version support levels, so whichever of the two runs last decides what is
 * shown. setModelObject, start, stop and destroy control the polling thread through the
 * statisticsThread and killThread fields that run checks. Button handlers run model commands
 * inside a ProcessWindow and are attached in initButtonsActions only where permission checks pass.
 */
package com.belreNex.pcgui.view.config;

import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.util.Tl1CommandBuilder;
import com.dalmetro.version.SupportItem;
import com.belreNex.metalight.CfmMEP;
import com.belreNex.metalight.logic.EthernetPortStatus;
import com.belreNex.pcgui.ConfigViewTypeSpecifier;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.MessageDialog;
import com.belreNex.pcgui.ProcessWindow;
import com.belreNex.pcgui.comp.DynamicButton;
import com.belreNex.pcgui.comp.FieldLabel;
import com.belreNex.pcgui.comp.ValueLabel;
import com.belreNex.pcgui.model.ConfigScreenModel;
import com.belreNex.pcgui.model.config.EthernetPortModel;
import com.belreNex.pcgui.view.ConfigView;
import com.belreNex.pcgui.view.MultipleEntitiesDialogContent;
import com.belreNex.pcgui.view.dialog.OamEfmDetailsDialogContent;
import com.belreNex.version.MLSupport;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;

import javax.swing.JPanel;

/**
 * Config view for an Ethernet port that is also its own Runnable: run is the body of the
 * statistics polling thread created in start.
 */
public class EthernetPortOAMView
        extends com.belreNex.pcgui.view.ConfigView
        implements Runnable {

    /** Separator character in the displayed LLCF trigger list. */
    private static final String COMMA = ",";
    /**
     * Separator between entries in the trigger strings the model returns; refreshFromModel turns
     * it into COMMA for display, and parseLLCFMeps splits on it.
     */
    private static final String AMPERSENT = "&";

    /**
     * Holds the four OAM EFM buttons in one FlowLayout row below the label grid.
     */
    private final JPanel panelOamEfmButtons = new JPanel();
    private final JPanel panelConfigurationLeft = new JPanel();
    private final JPanel panelConfigurationRight = new JPanel();

    private final DynamicButton buttonOamEfmDetails = new DynamicButton();
    private final DynamicButton buttonOamEfmRemoteLoopback = new DynamicButton();
    private final DynamicButton buttonOamEfmRefreshStatistics = new DynamicButton();
    private final DynamicButton buttonOamEfmResetStatistics = new DynamicButton();

    private final FieldLabel labelOamEfmEnabled = new FieldLabel();
    private final ValueLabel valueOamEfmEnabled = new ValueLabel();

    private final FieldLabel labelOamEfmOperateStatus = new FieldLabel();
    private final ValueLabel valueOamEfmOperateStatus = new ValueLabel();

    private final FieldLabel labelOamEfmLoopbackStatus = new FieldLabel();
    private final ValueLabel valueOamEfmLoopbackStatus = new ValueLabel();

    private final FieldLabel labelOamEfmMode = new FieldLabel();
    private final ValueLabel valueOamEfmMode = new ValueLabel();

    private final FieldLabel labelOamEfmTimeOut = new FieldLabel();
    private final ValueLabel valueOamEfmTimeOut = new ValueLabel();

    private final FieldLabel labelOamEfmLoopbackFrames = new FieldLabel();
    private final ValueLabel valueOamEfmLoopbackFrames = new ValueLabel();

    private final FieldLabel labelOamEfmLoopbackBytes = new FieldLabel();
    private final ValueLabel valueOamEfmLoopbackBytes = new ValueLabel();


    private final FieldLabel labelLlcf = new FieldLabel();
    private final ValueLabel valueLlcf = new ValueLabel();

    private final FieldLabel labelLlcfTrigger = new FieldLabel();
    private final ValueLabel valueLlcfTrigger = new ValueLabel();

    private final FieldLabel labelLlcfMepTrigger = new FieldLabel();
    private final ValueLabel valueLlcfMepTrigger = new ValueLabel();

    private final FieldLabel labelLlcfStatus = new FieldLabel();
    private final ValueLabel valueLlcfStatus = new ValueLabel();

    /**
     * Formatted trigger strings from the latest refresh, read again by the LLCF status logic. Each
     * is assigned only when its support item is present; otherwise it keeps its earlier value,
     * which starts as null.
     */
    String llcfPorts;
    String llcfMeps;
    /**
     * Cause flags copied from the model during the LLCF status evaluation; they are set only when
     * the port is not UP or is in AINS.
     */
    boolean mepHasAtLeastOneErr;
    boolean isPortsNotUp;
    /**
     * The thread that is currently allowed to poll; run exits as soon as this no longer refers to
     * the running thread.
     */
    private volatile Thread statisticsThread;
    /**
     * start sets this to true and stop sets it to false; the polling loop keeps going only while
     * it is true.
     */
    private boolean killThread = true;

    /** Creates a new EthernetPortOAMView object. */
    public EthernetPortOAMView() {
        // The type specifier passed to ConfigView marks this view as an Ethernet port view.
        super(ConfigViewTypeSpecifier.ETHERNETPORT);
        try {
            // Any exception while building the layout is printed and swallowed, so the view can
            // still be created with only part of its layout built.
            jbInit();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Updates visibility and text for every row from the current model; returns early on a null
     * model and blanks all values when the port entity is disabled.
     */
    @Override
    public void refreshFromModel() {
        // The base refresh runs first, before this view reads the model.
        super.refreshFromModel();

        EthernetPortModel myModel = (EthernetPortModel)getModel();

        // With no model, visibility and texts stay as the previous refresh left them.
        if (myModel == null) {
            return;
        }

        // The HSL prefix controls which LLCF rows apply; it is computed once and reused below.
        boolean isHSLView = myModel.getAid().getPrefix().equals(AIDPrefix.HSL);

        // LLCF trigger per port: on x300 models it is shown only for the HSL view
        boolean isLLCFTriggerVisible = myModel.getMetaLightNE().isSupported(SupportItem.ETH_LLCF_TRIGGER);
        if (isLLCFTriggerVisible) {
            if (myModel.getMetaLightNE().getIProductSupport().isModelx300()) {
                isLLCFTriggerVisible = isHSLView;
            }
        }

        labelLlcfTrigger.setVisible(isLLCFTriggerVisible);
        valueLlcfTrigger.setVisible(isLLCFTriggerVisible);

        // The plain LLCF on/off row shows only on non-HSL ports of elements that support LLCF but
        // not LLCF triggers; where triggers are supported, the trigger row is used instead.
        if (!isHSLView && myModel.getMetaLightNE().isSupported(SupportItem.ETH_LLCF) &&
                !myModel.getMetaLightNE().isSupported(SupportItem.ETH_LLCF_TRIGGER)) {
            labelLlcf.setVisible(true);
            valueLlcf.setVisible(true);
        }
        else {
            labelLlcf.setVisible(false);
            valueLlcf.setVisible(false);
        }

        // LLCF MEP trigger is shown only for non-HSL, non-COLAN ports
        boolean isLLCFMepTriggerVisible = myModel.getMetaLightNE().isSupported(SupportItem.ETH_LLCF_MEP_TRIGGER)
                && !isHSLView && !myModel.isColan();

        labelLlcfMepTrigger.setVisible(isLLCFMepTriggerVisible);
        valueLlcfMepTrigger.setVisible(isLLCFMepTriggerVisible);

        // The status row needs both trigger rows visible. This is stricter than setVersionSupport,
        // which needs just one, so calling this after setVersionSupport can hide a status row that
        // it showed.
        labelLlcfStatus.setVisible(isLLCFTriggerVisible && isLLCFMepTriggerVisible);
        valueLlcfStatus.setVisible(isLLCFTriggerVisible && isLLCFMepTriggerVisible);

        // Every value below is written only for enabled entities; the else branch at the end
        // clears them all.
        if (myModel.isEnabled()) {

            // enable all field labels //
            ConfigView.setAllFieldLabelsEnabled(true, this);

            // Update label values for Ports supporting OAM EFM. //
            if (myModel.getMetaLightNE().isSupported(SupportItem.OAM_EFM_ETH_PORT)) {
                // This row is written only on elements supporting OAM_EFM_ETH_PORT; otherwise it
                // keeps its initial or earlier text.
                valueOamEfmEnabled.setText(myModel.isOamEfmEnabled() ?
                        GlobalResources.getLocalString("OamEfm.Enabled") :
                        GlobalResources.getLocalString("OamEfm.Disabled"));
            }

            if (myModel.getMetaLightNE().isSupported(SupportItem.OAM_EFM_PARAMETERS)) {
                // The model's mode string is used as a resource key, so the displayed text is its
                // localized form.
                valueOamEfmMode.setText(GlobalResources.getLocalString(myModel.getOamEfmMode()));
                // A null timeout and a timeout of 0 both display the Disabled text; for example,
                // 30 displays "30".
                if (myModel.getOamEfmTimeout() == null) {
                    valueOamEfmTimeOut.setText(
                            GlobalResources.getLocalString("EthernetPortView.OamEfmTimeout.Disabled"));
                }
                else {
                    valueOamEfmTimeOut.setText(myModel.getOamEfmTimeout().intValue() == 0 ?
                            GlobalResources.getLocalString("EthernetPortView.OamEfmTimeout.Disabled") :
                            myModel.getOamEfmTimeout().toString());
                }
            }

            // This support check goes through getIProductSupport, unlike the other checks in this
            // method, which call getMetaLightNE().isSupported directly.
            if (myModel.getMetaLightNE().getIProductSupport().isSupported(SupportItem.OAM_EFM_ETH_PORT)) {
                valueOamEfmOperateStatus.setText(GlobalResources.getLocalString(myModel.getOamEfmOperateStatus()));
                valueOamEfmLoopbackStatus.setText(GlobalResources.getLocalString(myModel.getOamEfmLoopbackStatus()));

                // With OAM enabled, the details button opens a MultipleEntitiesDialogContent for
                // OamEfmDetailsDialogContent. When disabled, the details and reset buttons get
                // error message keys instead.
                if (myModel.isOamEfmEnabled()) {
                    buttonOamEfmDetails.setDialogToInvoke(MultipleEntitiesDialogContent.class);
                    buttonOamEfmDetails.setArgs(OamEfmDetailsDialogContent.class.getName());
                }
                else { // disabled
                    buttonOamEfmDetails.setErrorMessage("EthernetPortOAMView.ErrorMsg.ShowDetailsOnDisabledOAM");
                    buttonOamEfmResetStatistics.setErrorMessage(
                            "EthernetPortOAMView.ErrorMsg.ResetStatisticsOnDisabledOAM");
                }

                // The button label follows the loopback state, and buttonOamEfmLoopbackAction uses
                // the same flag to decide whether to ask for confirmation.
                if (myModel.isOamEfmLoopbackActivated()) {
                    buttonOamEfmRemoteLoopback.setText(
                            GlobalResources.getLocalString("EthernetPortView.Button.OamEfm.ReleaseRemoteLoopback"));
                }
                else { // no loopback
                    buttonOamEfmRemoteLoopback.setText(
                            GlobalResources.getLocalString("EthernetPortView.Button.OamEfm.OperateRemoteLoopback"));
                }
            }

            // update the LLCF status //
            boolean isLLCFEnable = myModel.getLLCF() == BoolYN.YES;
            // LLCF is shown as On only for BoolYN.YES; any other value shows Off.
            valueLlcf.setText(isLLCFEnable ? GlobalResources.getLocalString("SystemConfigDialogContent.On") :
                    GlobalResources.getLocalString("SystemConfigDialogContent.Off"));

            if (myModel.getMetaLightNE().isSupported(SupportItem.ETH_LLCF_TRIGGER)) {
                llcfPorts = myModel.getLlcfTrigger(true);
                // Explicitly replace Ampersent Symbol with COMMA.
                llcfPorts = llcfPorts.replace(AMPERSENT, COMMA);
                valueLlcfTrigger.setText(llcfPorts);
                valueLlcfTrigger.setToolTipText(llcfPorts);
            }

            if (myModel.getMetaLightNE().isSupported(SupportItem.ETH_LLCF_MEP_TRIGGER)) {
                llcfMeps = myModel.getLlcfMepTrigger(true);
                // Raw MEP AIDs become "id (aid)" entries; AIDs with no matching MEP on the element
                // are dropped.
                llcfMeps = parseLLCFMeps(llcfMeps);
                valueLlcfMepTrigger.setText(llcfMeps);
                valueLlcfMepTrigger.setToolTipText(llcfMeps);
            }

            // The LLCF status is decided in this order: blank when neither trigger kind is
            // supported, blank when both lists are empty, NotTriggered when the port is UP and not
            // in AINS, and otherwise a cause chosen from the flags below.
            if (!myModel.getMetaLightNE().isSupported(SupportItem.ETH_LLCF_TRIGGER) &&
                    !myModel.getMetaLightNE().isSupported(SupportItem.ETH_LLCF_MEP_TRIGGER)) {
                valueLlcfStatus.setText("");
            }
            else if (!(llcfMeps == null || llcfMeps.isEmpty()) || !(llcfPorts == null || llcfPorts.isEmpty())) {
                boolean isAins = EthernetPortStatus.isPortSstAins(myModel.getAid(), myModel.getMetaLightNE());
                // A port that is not UP, or is UP but in AINS state, is treated as possibly
                // triggered, and the model is asked which sources caused it.
                if (myModel.getStatus() != EthernetPortStatus.UP || isAins) {
                    mepHasAtLeastOneErr = myModel.isAtLeastMepHasErr();
                    isPortsNotUp = myModel.isAllPortsNotUp();

                    // Both causes together take priority, then MEPs alone, then ports alone. For
                    // example, with no MEP error and all trigger ports down, the status is
                    // TriggeredByPorts.
                    if (mepHasAtLeastOneErr && isPortsNotUp) {
                        valueLlcfStatus.setText(
                                GlobalResources.getLocalString("EthernetPortView.LlcfStatus.TriggeredByPortsAndMEPs"));
                    }
                    else if (mepHasAtLeastOneErr) {
                        valueLlcfStatus.setText(
                                GlobalResources.getLocalString("EthernetPortView.LlcfStatus.TriggeredByMEPs"));
                    }
                    else if (isPortsNotUp) {
                        valueLlcfStatus.setText(
                                GlobalResources.getLocalString("EthernetPortView.LlcfStatus.TriggeredByPorts"));
                    }
                    else if (!(llcfMeps == null || llcfMeps.isEmpty() || llcfPorts == null || llcfPorts.isEmpty()) &&
                            isAins) {
                        valueLlcfStatus.setText(
                                GlobalResources.getLocalString("EthernetPortView.LlcfStatus.TriggeredByAttachedNE"));
                    }
                    else {
                        valueLlcfStatus.setText("");
                    }
                }
                else {
                    valueLlcfStatus.setText(
                            GlobalResources.getLocalString("EthernetPortView.LlcfStatus.NotTriggered"));
                }
            }
            else {
                valueLlcfStatus.setText("");
            }

            String rxFrames = myModel.getRxFrames();
            String txFrames = myModel.getTxFrames();
            String rxBytes = myModel.getRxBytes();
            String txBytes = myModel.getTxBytes();

            // Counters display as "rx/tx" and are blanked only when both sides are empty; with
            // only tx empty, rx 12 displays as "12/". run uses the same format when it polls.
            if ("".equals(rxFrames) && "".equals(txFrames)) {
                valueOamEfmLoopbackFrames.setText("");
            }
            else {
                valueOamEfmLoopbackFrames.setText(rxFrames + "/" + txFrames);
            }

            if ("".equals(rxBytes) && "".equals(txBytes)) {
                valueOamEfmLoopbackBytes.setText("");
            }
            else {
                valueOamEfmLoopbackBytes.setText(rxBytes + "/" + txBytes);
            }
        }
        else {
            // A disabled entity gets greyed labels and empty values in every row, whatever its
            // support items.
            ConfigView.setAllFieldLabelsEnabled(false, this);
            ConfigView.setAllValueLabelsText("", this);
        }
    }

    /**
     * Format LLCF mep triggering data for display including the relevant mep id and aid
     * information.
     *
     * @param meps - aids of the meps whose ID is needed.
     * @return - formatted MEP list.
     */
    private String parseLLCFMeps(String meps) {
        // split takes a regular expression, and "&" has no special meaning there, so it splits on
        // each literal ampersand.
        String[] values = meps.split(AMPERSENT);
        StringBuilder result = new StringBuilder();

        for (String value : values) {
            // Each token is turned into a MEP AID and looked up in the network element's CFM MEP
            // set through the model field.
            CAid mepAid = CfmMEP.getCfmMepAidFromString(value);
            // get the mep and retrieve the mepId
            CfmMEP cfmmep = (CfmMEP)model.getMetaLightNE().getICFMMEPSet().getEntity(mepAid);
            if (cfmmep != null) {
                Integer mepID = cfmmep.getMEPId();
                result.append(mepID);
                result.append(" (");
                result.append(value.toString());
                result.append("), ");
            }
        }
        // Each entry ends in ", ", and this removes the second-to-last character, which is the
        // final comma. For example, MEPs 5 and 7 built as "5 (A), 7 (B), " become "5 (A), 7 (B) "
        // with a trailing space; if nothing matched, "" is returned.
        if (!result.toString().isEmpty())
            result.deleteCharAt(result.length() - 2);
        return result.toString();
    }

    /**
     * Installs the model and then controls polling: a null model stops the thread, and a non-null
     * model starts it only while the view is visible.
     */
    @Override
    public void setModelObject(ConfigScreenModel model) {
        // The cast happens before super.setModelObject; a null model simply casts to null.
        EthernetPortModel myModel = (EthernetPortModel)model;
        super.setModelObject(model);
        if (model == null) {
            stop();
        }
        if (myModel != null) {
            if (isVisible()) {
                // start does nothing if a polling thread is already registered, so setting the
                // model again while visible does not create a second thread.
                start();
            }
        }
    }

    /**
     * Uses version support levels to set support and visibility of the LLCF trigger, MEP trigger
     * and status rows; each trigger row is visible only at level 3.
     */
    @Override
    public void setVersionSupport(MLSupport ver) {
        labelLlcfTrigger.setSupport(ver.getLlcfTriggerSupport());
        labelLlcfTrigger.setVisible(ver.getLlcfTriggerSupport() == 3);
        valueLlcfTrigger.setSupport(ver.getLlcfTriggerSupport());
        valueLlcfTrigger.setVisible(ver.getLlcfTriggerSupport() == 3);

        labelLlcfMepTrigger.setSupport(ver.getLlcfMepTriggerSupport());
        labelLlcfMepTrigger.setVisible(ver.getLlcfMepTriggerSupport() == 3);
        valueLlcfMepTrigger.setSupport(ver.getLlcfMepTriggerSupport());
        valueLlcfMepTrigger.setVisible(ver.getLlcfMepTriggerSupport() == 3);

        // The status row gets level 1 when neither trigger has level 3, and level 3 otherwise; it
        // is visible when at least one trigger has level 3.
        if (ver.getLlcfTriggerSupport() != 3 &&
                ver.getLlcfMepTriggerSupport() != 3) {
            labelLlcfStatus.setSupport(1);
            valueLlcfStatus.setSupport(1);
        }
        else {
            labelLlcfStatus.setSupport(3);
            valueLlcfStatus.setSupport(3);
        }
        labelLlcfStatus.setVisible(ver.getLlcfTriggerSupport() == 3 ||
                ver.getLlcfMepTriggerSupport() == 3);
        valueLlcfStatus.setVisible(ver.getLlcfTriggerSupport() == 3 ||
                ver.getLlcfMepTriggerSupport() == 3);
    }

    /** Initialize the GUI by placing all the GUI components in place. */
    private void jbInit() throws Exception {
        // Sets the fixed captions and initial "---" values, then builds the panels starting at
        // grid row 0; the real values come later from refreshFromModel.
        GridBagLayout gridBagLayoutMain = new GridBagLayout();

        this.setLayout(gridBagLayoutMain);

        buttonOamEfmDetails.setText(GlobalResources.getLocalString("EthernetPortView.Button.OamEfmDetails"));
        // The details button is set to open the details dialog from the start; refreshFromModel
        // sets the same dialog again when OAM is enabled.
        buttonOamEfmDetails.setDialogToInvoke(MultipleEntitiesDialogContent.class);
        buttonOamEfmDetails.setArgs(OamEfmDetailsDialogContent.class.getName());

        buttonOamEfmRemoteLoopback.setText(
                GlobalResources.getLocalString("EthernetPortView.Button.OamEfm.OperateRemoteLoopback"));

        buttonOamEfmRefreshStatistics.setText(GlobalResources.getLocalString("ETHStatsDialogContent.Button.Refresh"));

        buttonOamEfmResetStatistics.setText(
                GlobalResources.getLocalString("OamEfmStatisticsDialogContent.Button.OK"));

        labelLlcf.setText(GlobalResources.getLocalString("EthernetPortView.LLCF"));
        valueLlcf.setText("---");
        labelLlcfMepTrigger.setText(GlobalResources.getLocalString("EthernetPortView.LlcfMepTrigger"));
        labelLlcfStatus.setText(GlobalResources.getLocalString("EthernetPortView.LlcfStatus"));

        labelOamEfmEnabled.setText(GlobalResources.getLocalString("EthernetPortView.OamEfm.Enabled"));

        labelOamEfmOperateStatus.setText(
                GlobalResources.getLocalString("EthernetPortView.OamEfm.OperateStatus"));

        labelOamEfmLoopbackStatus.setText(
                GlobalResources.getLocalString("EthernetPortView.OamEfm.LoopbackStatus"));

        labelOamEfmMode.setText(GlobalResources.getLocalString("EthernetPortView.OamEfm.Mode"));
        valueOamEfmMode.setText("---");

        labelOamEfmTimeOut.setText(GlobalResources.getLocalString("EthernetPortView.OamEfm.Timeout"));
        valueOamEfmTimeOut.setText("---");

        labelLlcfTrigger.setText(GlobalResources.getLocalString("EthernetPortView.LlcfTrigger"));
        valueLlcfTrigger.setText("---");

        labelOamEfmLoopbackBytes.setText(
                GlobalResources.getLocalString("EthernetPortOAMView.Label.RxTxBytes"));

        labelOamEfmLoopbackFrames.setText(
                GlobalResources.getLocalString("EthernetPortOAMView.Label.RxTxFrame"));

        // The configuration grid goes in row 0, and initPanelConfiguration adds the button row
        // below it.
        int panelsRow = 0;

        initPanelConfiguration(panelsRow);
    }

    /**
     * Initialize the GUI Configuration panel .
     *
     * @param panelsRow grid row of the first panel in this view.
     */
    private void initPanelConfiguration(int panelsRow) {
        // Builds the top-level layout: the left label panel in the given row, which takes any
        // extra height, and the button strip in the next row, anchored south-east with no fill.
        JPanel panelConfigurationValues = new JPanel();
        GridBagLayout layoutConfigLeft = new GridBagLayout();
        GridBagLayout layoutConfigRight = new GridBagLayout();

        FlowLayout flowLayoutButtonsOam = new FlowLayout();
        flowLayoutButtonsOam.setHgap(2);
        flowLayoutButtonsOam.setVgap(0);

        panelConfigurationLeft.setLayout(layoutConfigLeft);
        panelConfigurationRight.setLayout(layoutConfigRight);
        panelConfigurationValues.setLayout(new GridBagLayout());
        panelConfigurationRight.setOpaque(false);
        panelConfigurationValues.setOpaque(false);
        panelConfigurationLeft.setOpaque(false);
        panelOamEfmButtons.setOpaque(false);
        panelOamEfmButtons.setLayout(flowLayoutButtonsOam);
        // The order of these adds sets the left-to-right order of the buttons: loopback, details,
        // reset, refresh.
        panelOamEfmButtons.add(buttonOamEfmRemoteLoopback, null);
        panelOamEfmButtons.add(buttonOamEfmDetails, null);
        panelOamEfmButtons.add(buttonOamEfmResetStatistics, null);
        panelOamEfmButtons.add(buttonOamEfmRefreshStatistics, null);

        this.add(panelConfigurationLeft,
                new GridBagConstraints(0, panelsRow, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER,
                        GridBagConstraints.HORIZONTAL, new Insets(2, 0, 0, 0), 0, 0));

        // Moves the button strip to the row after the configuration panel.
        panelsRow++;

        this.add(panelOamEfmButtons,
                new GridBagConstraints(0, panelsRow, 1, 1, 1.0, 0.0, GridBagConstraints.SOUTHEAST,
                        GridBagConstraints.NONE, new Insets(2, -20, 0, 0), 0, 0));

        initPanelConfigurationLeft();
    }

    /**
     * Initialize the left part of the Configuration panel .
     */
    private void initPanelConfigurationLeft() {
        // One constraints object is used for labels in column 0 and one for values in column 1,
        // with both moved down a row together. The constraints can be reused because GridBagLayout
        // keeps its own copy of the constraints each component is added with.
        Insets insets = new Insets(3, 5, 0, 0);

        GridBagConstraints gridBagLabels = new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, insets, 0, 0);

        GridBagConstraints gridBagValues = new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, insets, 0, 0);

        // Rows 0 to 4 are enabled, mode, timeout, operate status and loopback status; rows 5 and 6
        // are the frame and byte counters.
        panelConfigurationLeft.add(labelOamEfmEnabled, gridBagLabels);
        panelConfigurationLeft.add(valueOamEfmEnabled, gridBagValues);

        gridBagLabels.gridy++;
        gridBagValues.gridy++;

        panelConfigurationLeft.add(labelOamEfmMode, gridBagLabels);
        panelConfigurationLeft.add(valueOamEfmMode, gridBagValues);

        gridBagValues.gridy++;
        gridBagLabels.gridy++;

        panelConfigurationLeft.add(labelOamEfmTimeOut, gridBagLabels);
        panelConfigurationLeft.add(valueOamEfmTimeOut, gridBagValues);

        gridBagValues.gridy++;
        gridBagLabels.gridy++;

        panelConfigurationLeft.add(labelOamEfmOperateStatus, gridBagLabels);
        panelConfigurationLeft.add(valueOamEfmOperateStatus, gridBagValues);

        gridBagValues.gridy++;
        gridBagLabels.gridy++;

        panelConfigurationLeft.add(labelOamEfmLoopbackStatus, gridBagLabels);
        panelConfigurationLeft.add(valueOamEfmLoopbackStatus, gridBagValues);

        gridBagValues.gridy++;
        gridBagLabels.gridy++;

        panelConfigurationLeft.add(labelOamEfmLoopbackFrames, gridBagLabels);
        panelConfigurationLeft.add(valueOamEfmLoopbackFrames, gridBagValues);

        gridBagValues.gridy++;
        gridBagLabels.gridy++;

        // From the bytes row onward every row gets vertical weight 1.0, so extra height is shared
        // among the lower rows.
        gridBagLabels.weighty = 1.0;
        gridBagValues.weighty = 1.0;

        panelConfigurationLeft.add(labelOamEfmLoopbackBytes, gridBagLabels);
        panelConfigurationLeft.add(valueOamEfmLoopbackBytes, gridBagValues);

        gridBagValues.gridy++;
        gridBagLabels.gridy++;

        panelConfigurationLeft.add(labelLlcf, gridBagLabels);
        panelConfigurationLeft.add(valueLlcf, gridBagValues);

        gridBagValues.gridy++;
        gridBagLabels.gridy++;

        // From the LLCF trigger row down, labels have no horizontal weight.
        gridBagLabels.weightx = 0.0;
        gridBagValues.weighty = 1.0;
        gridBagLabels.weighty = 1.0;

        panelConfigurationLeft.add(labelLlcfTrigger, gridBagLabels);
        panelConfigurationLeft.add(valueLlcfTrigger, gridBagValues);

        gridBagValues.gridy++;
        gridBagLabels.gridy++;

        panelConfigurationLeft.add(labelLlcfMepTrigger, gridBagLabels);
        // Fixing the width of both trigger value labels keeps long lists from widening the grid;
        // the full text is available in the tooltip.
        valueLlcfTrigger.setPreferredSize(new Dimension(350, 16));
        valueLlcfMepTrigger.setPreferredSize(new Dimension(350, 16));
        panelConfigurationLeft.add(valueLlcfMepTrigger, gridBagValues);

        gridBagValues.gridy++;
        gridBagLabels.gridy++;

        // The LLCF status row is last, in row 10 of the left panel.
        panelConfigurationLeft.add(labelLlcfStatus, gridBagLabels);
        panelConfigurationLeft.add(valueLlcfStatus, gridBagValues);
    }

    /**
     * Releasing an active loopback happens at once, while starting one goes ahead only if the
     * warning dialog returns true; both branches make the same model call.
     */
    private void buttonOamEfmLoopbackAction() {
        final EthernetPortModel myModel = (EthernetPortModel)model;

        if (myModel.isOamEfmLoopbackActivated()) {
            performOamEfmLoopback(myModel);
        }
        else {
            if (MessageDialog.showWarningDialog(this,
                    GlobalResources.getLocalString("EthernetPortView.Message.OamEfm.OperateLoopback"))) {
                performOamEfmLoopback(myModel);
            }
        }
    }

    /**
     * Runs the OAM EFM loopback command inside a process window.
     *
     * @param myModel model of the port to loop back
     */
    private void performOamEfmLoopback(final EthernetPortModel myModel) {
        // The loopback command runs through a ProcessWindow tied to the model's network element,
        // with the editing message and the top frame as parent.
        ProcessWindow processWindow = new ProcessWindow(model.getNetworkElement());
        processWindow.start(new Runnable() {
            @Override
            public void run() {
                myModel.performOamEfmLoopback();
            }
        }, GlobalResources.getLocalString("ProcessWindow.MSG.Editing"), GlobalResources.getComTopFrame());
    }

    private void buttonOamEfmRefreshStat_actionPerformed() {
        // Refresh runs regardless of the OAM state; a TL1 error from the element is shown as an
        // error dialog with the TL1 error description.
        ProcessWindow processWindow = new ProcessWindow(model.networkElement);
        processWindow.start(new Runnable() {
            @Override
            public void run() {
                try {
                    ((EthernetPortModel)EthernetPortOAMView.this.model).performOamEfmStatRefresh();
                }
                catch (TL1ErrorException e) {
                    MessageDialog.showErrorDialog(e.getTL1Error().getErrorDescription());
                }
            }
        }, GlobalResources.getLocalString("ProcessWindow.MSG.Editing"), GlobalResources.getComTopFrame());
    }

    private void buttonOamEfmResetStat_actionPerformed() {
        EthernetPortModel myModel = (EthernetPortModel)model;
        // Reset runs only while OAM EFM is enabled; otherwise this handler does nothing.
        if (myModel.isOamEfmEnabled()) {
            ProcessWindow processWindow = new ProcessWindow(model.networkElement);
            processWindow.start(new Runnable() {
                @Override
                public void run() {
                    try {
                        ((EthernetPortModel)EthernetPortOAMView.this.model).performOamEfmStatReset();
                    }
                    catch (TL1ErrorException e) {
                        // TL1 errors from the reset are reported in an error dialog, the same way
                        // as for refresh.
                        MessageDialog.showErrorDialog(e.getTL1Error().getErrorDescription());
                    }
                }
            }, GlobalResources.getLocalString("ProcessWindow.MSG.Editing"), GlobalResources.getComTopFrame());
        }
    }

    /**
     * Creates and starts a polling thread only when none is registered, so repeated calls start at
     * most one thread.
     */
    public synchronized void start() {
        killThread = true;
        if (statisticsThread == null) {
            statisticsThread = new Thread(this);
            statisticsThread.start();
        }
    }

    public synchronized void stop() {
        // The thread is not interrupted: clearing the field makes run exit at its next loop check,
        // which can come up to one 4-second sleep plus a refresh later. If start runs before then,
        // a new thread is registered, and the old one exits because it is no longer
        // statisticsThread.
        killThread = false;
        statisticsThread = null;
    }

    @Override
    public void run() {
        // A thread that is not the registered statisticsThread, including any direct call to run,
        // gets a RuntimeException.
        if (Thread.currentThread() != statisticsThread) // only the statistics thread may run this
            throw new RuntimeException("Can't call run from there!");

        // The model is read again at the start of each pass, so the refresh and the displayed
        // counters use the same, current model.
        EthernetPortModel myModel = (EthernetPortModel)getModel();

        // Each pass asks the model to refresh its OAM statistics, waits 4000 ms, then shows the
        // counters in the same "rx/tx" form as refreshFromModel.
        while (killThread && Thread.currentThread() == statisticsThread) {
            myModel = (EthernetPortModel)getModel();
            myModel.refreshOamStatistics();

            try {
                // An interrupt only prints a stack trace; the loop continues and reads the
                // counters at once.
                Thread.sleep(4000);
            }
            catch (InterruptedException ex) {
                ex.printStackTrace();
            }

            String rxFrames = myModel.getRxFrames();
            String txFrames = myModel.getTxFrames();
            String rxBytes = myModel.getRxBytes();
            String txBytes = myModel.getTxBytes();

            if ("".equals(rxFrames) && "".equals(txFrames)) {
                valueOamEfmLoopbackFrames.setText("");
            }
            else {

                valueOamEfmLoopbackFrames.setText(rxFrames + "/" + txFrames);
            }

            if ("".equals(rxBytes) && "".equals(txBytes)) {
                valueOamEfmLoopbackBytes.setText("");
            }
            else {
                valueOamEfmLoopbackBytes.setText(rxBytes + "/" + txBytes);
            }
        }
    }

    /**
     * Picks the title pattern from the model's AID and element support, testing in a fixed order:
     * MLxx card, COLAN, HSL, gigabit port, dual SDU, then the default ETH title.
     */
    @Override
    public MessageFormat getTitleFormat() {
        // With no model, the base class title is used.
        if (model == null) {
            return super.getTitleFormat();
        }

        if (model.getMetaLightNE().isSupported(SupportItem.MLxx_CARD)) {
            // ML50:
            return new MessageFormat(GlobalResources.getLocalString("EthernetPortView.TitleFormat.ML50"));
        }
        if (((CEthAid)model.getAid()).getPrefix().equals(AIDPrefix.COLAN)) {
            // COLAN
            return new MessageFormat(GlobalResources.getLocalString("EthernetPortView.TitleFormat.COLAN"));
        }
        else if (((CEthAid)model.getAid()).isPrefixHSL()) {
            return new MessageFormat(GlobalResources.getLocalString("EthernetPortView.TitleFormat.HSL"));
        }
        else if (((CEthAid)model.getAid()).getIndexes()[0] > model.getMetaLightNE().getFirstSfpOffset()) {
            return new MessageFormat(GlobalResources.getLocalString("EthernetPortView.TitleFormat.GigaPort"));
        }
        else if (model.getMetaLightNE().getIProductSupport().isSupportedDualSDU() &&
                model.getMetaLightNE().getISystemParams().isDualSDU().booleanValue()) {
            // With dual SDU supported and enabled, the SDU title is used only when a detected SDU
            // exists; otherwise the plain ETH title is used.
            if (model.getMetaLightNE().getIDetectedSDU() == null) {
                return new MessageFormat(GlobalResources.getLocalString("EthernetPortView.TitleFormat.ETH"));
            }
            else {
                return new MessageFormat(GlobalResources.getLocalString("EthernetPortView.TitleFormat.ETHSDU"));
            }
        }

        return new MessageFormat(GlobalResources.getLocalString("EthernetPortView.TitleFormat.ETH"));

    }

    /**
     * Stops polling before the base class tears the view down, so the thread stops asking for the
     * model at its next loop check.
     */
    @Override
    public void destroy() {
        stop();
        super.destroy();
    }

    /**
     * Sets button behaviour for disabled and read-only entities, then attaches listeners. Loopback
     * and reset are wired only when the user has the required TL1 command permissions, while
     * refresh is always wired.
     */
    @Override
    public void initButtonsActions() {

        // The loopback and details buttons stay disabled on a disabled entity and in read-only
        // mode.
        buttonOamEfmRemoteLoopback.setEnabledWhenEntityDisabled(false);
        buttonOamEfmRemoteLoopback.setEnabledOnReadOnly(false);
        buttonOamEfmDetails.setEnabledWhenEntityDisabled(false);
        buttonOamEfmDetails.setEnabledOnReadOnly(false);

        // set ActionListeners:
        // the loopback button is wired only with permission for both the OPR and RLS commands
        if (buttonOamEfmRemoteLoopback.checkPermission(
                Tl1CommandBuilder.getCommand(CommandVerb.OPR, CommandModifier.RLPBK),
                Tl1CommandBuilder.getCommand(CommandVerb.RLS, CommandModifier.RLPBK))) {
            buttonOamEfmRemoteLoopback.resetCommandAndListeners();
            buttonOamEfmRemoteLoopback.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    buttonOamEfmLoopbackAction();
                }
            });
        }

        buttonOamEfmRefreshStatistics.resetCommandAndListeners();
        buttonOamEfmRefreshStatistics.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                buttonOamEfmRefreshStat_actionPerformed();
            }
        });

        // The reset listener requires permission for the INIT STATS command with the OAM EFM
        // loopback modifier.
        if (buttonOamEfmResetStatistics.checkPermission(
                Tl1CommandBuilder.getCommand(CommandVerb.INIT, CommandModifier.STATS,
                        CommandModifier.OAM_EFM_LPBK))) {
            buttonOamEfmResetStatistics.resetCommandAndListeners();
            buttonOamEfmResetStatistics.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    buttonOamEfmResetStat_actionPerformed();
                }
            });
        }

    }

}
