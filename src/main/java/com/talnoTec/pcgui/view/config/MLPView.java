/*
 * Shows one MLP's configuration, status, qualification and DMT line data on a Swing screen backed
 * by an MLPModel, and starts the loopback, tone, test-access, TDR and PM operations that act on
 * it. The constructor builds a fixed layout through jbInit. setModelObject then picks the plain or
 * DMT detail layout and button set, and refreshFromModel copies model values into the labels and
 * recomputes button state on each refresh. setVersionSupport shows or hides fields and PM buttons
 * from per-version support values, and initButtonsActions wires dialogs and permission-checked
 * listeners. The is...Allowed checks guard each operation, and graph dialogs are kept per aid in
 * MLPListView's static registry.
 */
package com.talnoTec.pcgui.view.config;

import com.dalmetro.metalight.AlarmsContainer;
import com.dalmetro.metalight.IHSL;
import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.Location;
import com.dalmetro.pcgui.AgentEntityStatus;
import com.dalmetro.util.Tl1CommandBuilder;
import com.dalmetro.version.SupportItem;
import com.talnoTec.metalight.COHSL;
import com.talnoTec.metalight.PerformanceMonitoring;
import com.talnoTec.metalight.PerformanceMonitoringThreshold;
import com.talnoTec.metalight.TDR;
import com.talnoTec.metalight.logic.MLPStatus;
import com.talnoTec.mlenum.COFound;
import com.talnoTec.mlenum.LpbkStatus;
import com.talnoTec.mlenum.MLPSecondaryState;
import com.talnoTec.mlenum.Site;
import com.talnoTec.mlenum.TerminationPoint;
import com.talnoTec.pcgui.ConfigViewTypeSpecifier;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.MessageDialog;
import com.talnoTec.pcgui.ProcessWindow;
import com.talnoTec.pcgui.comp.DynamicButton;
import com.talnoTec.pcgui.comp.FieldLabel;
import com.talnoTec.pcgui.comp.GroupPanel;
import com.talnoTec.pcgui.comp.LinkButton;
import com.talnoTec.pcgui.comp.RemoveRestoreButton;
import com.talnoTec.pcgui.comp.ValueLabel;
import com.talnoTec.pcgui.comp.ValueLabelFormat;
import com.talnoTec.pcgui.model.ConfigScreenModel;
import com.talnoTec.pcgui.model.config.MLPModel;
import com.talnoTec.pcgui.model.dialog.DMTPMChartDialogModel;
import com.talnoTec.pcgui.model.dialog.DMTSubCarriersDialogModel;
import com.talnoTec.pcgui.model.dialog.TDRStatisticDialogModel;
import com.talnoTec.pcgui.view.AlarmedConfigView;
import com.talnoTec.pcgui.view.AlarmsTablePanel;
import com.talnoTec.pcgui.view.MultipleEntitiesDialogContent;
import com.talnoTec.pcgui.view.PerformanceMonitoredThresholdView;
import com.talnoTec.pcgui.view.PerformanceMonitoredView;
import com.talnoTec.pcgui.view.dialog.DMTBandDetailsDialogContent;
import com.talnoTec.pcgui.view.dialog.DMTMLPQualityDetailsDialogContent;
import com.talnoTec.pcgui.view.dialog.DMTMLPRateDetailsDialogContent;
import com.talnoTec.pcgui.view.dialog.DMTMLPSpectralDetailsDialogContent;
import com.talnoTec.pcgui.view.dialog.DMTPMChartDialogContent;
import com.talnoTec.pcgui.view.dialog.DMTSubCarriersDialogContent;
import com.talnoTec.pcgui.view.dialog.LineInvDialogContent;
import com.talnoTec.pcgui.view.dialog.LineViewDialogContent;
import com.talnoTec.pcgui.view.dialog.MLPConfigDialogContent;
import com.talnoTec.pcgui.view.dialog.MLPDetailsDialog;
import com.talnoTec.pcgui.view.dialog.MLPLoopbackStatisticsDialogContent;
import com.talnoTec.pcgui.view.dialog.MLPOperateLoopbackDialogContant;
import com.talnoTec.pcgui.view.dialog.MLPPMDialogContent;
import com.talnoTec.pcgui.view.dialog.MlpToneInjectionDialogContant;
import com.talnoTec.pcgui.view.dialog.MlpToneInjectionTypeDialogContant;
import com.talnoTec.pcgui.view.dialog.PMConfigDialogContent;
import com.talnoTec.pcgui.view.dialog.PMInitDialogContent;
import com.talnoTec.pcgui.view.dialog.PMViewDialogContent;
import com.talnoTec.pcgui.view.dialog.PMViewThresholdDialogContent;
import com.talnoTec.pcgui.view.dialog.TDRStatisticDialogContent;
import com.talnoTec.pcgui.view.dialog.TDRStatisticDialogContent5_2;
import com.talnoTec.util.DebugUtil;
import com.talnoTec.version.MLSupport;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.StringTokenizer;

import javax.swing.AbstractAction;
import javax.swing.JPanel;

/**
 * Implements the PM and PM-threshold view interfaces by handing back the MLPModel's own objects.
 * The inherited model field is cast to MLPModel throughout, so nearly every method needs an
 * MLPModel attached through setModelObject before it runs.
 */
public class MLPView extends AlarmedConfigView
    implements PerformanceMonitoredView,
    PerformanceMonitoredThresholdView
{

    /**
     * Passed to ProcessWindow.start as its extra last argument when a loopback is released in
     * buttonLoopback_actionPerformed; the other ProcessWindow calls in this view use the
     * three-argument form.
     */
    private static final int OPERATE_TIME = 3000;
    /**
     * Alarms panel taken from the base class in jbInit. It also carries the PM init, view, config
     * and threshold buttons, which setVersionSupport removes and adds again according to the
     * version's support values.
     */
    private AlarmsTablePanel p_Alm;

    private final FieldLabel l_hsl = new FieldLabel();
    private final ValueLabel v_hsl = new ValueLabel();

    private final FieldLabel l_pfuport = new FieldLabel();
    private final ValueLabel v_pfuport = new ValueLabel();

    private final FieldLabel l_state = new FieldLabel();
    private final FieldLabel l_circuateID = new FieldLabel();
    private final ValueLabel v_circuateID = new ValueLabel();

    /**
     * Primary-state text. It is written by setModelObject, setPrimaryState and restartValue, and
     * in a refresh the last of these to run decides what is shown.
     */
    public ValueLabel v_pstate = new ValueLabel();

    private final DynamicButton b_edconf = new DynamicButton();
    private final DynamicButton b_PMStats = new DynamicButton();
    private final LinkButton b_viewhsl = new LinkButton();

    private final FieldLabel l_fakemluNote = new FieldLabel();

    private final DynamicButton b_pmconfig = new DynamicButton();
    private final DynamicButton b_pminit = new DynamicButton();
    private final DynamicButton b_pmview = new DynamicButton();
    private final DynamicButton b_lineView = new DynamicButton();
    private final DynamicButton b_lineInvView = new DynamicButton();
    private final DynamicButton b_TDRView = new DynamicButton();
    private final DynamicButton b_pmGraphView = new DynamicButton();

    private final DynamicButton b_DMTSpectralDetails = new DynamicButton();
    private final DynamicButton b_DMTQualityDetails = new DynamicButton();
    private final DynamicButton b_DMTSubCarriersGraph = new DynamicButton();
    private final DynamicButton b_DMTRateDetails = new DynamicButton();
    private final DynamicButton b_viewDMTBand = new DynamicButton();

    private final FieldLabel l_peerMlp = new FieldLabel();
    private final FieldLabel l_ExcCTMLPs = new FieldLabel();
    private final FieldLabel l_SNR = new FieldLabel();
    private final FieldLabel l_PeerSNR = new FieldLabel();

    private final FieldLabel labelHiahAttenuationThreshold = new FieldLabel();
    private final FieldLabel labelLowSNRThreshold = new FieldLabel();
    private final FieldLabel labelAttenuation = new FieldLabel();

    private final ValueLabel v_peerMlp = new ValueLabel();
    private final ValueLabel v_status = new ValueLabel();
    private final ValueLabel v_Qual = new ValueLabel();
    private final ValueLabel v_Info = new ValueLabel();
    private final ValueLabel v_AdjRate = new ValueLabel();
    private final ValueLabel v_ExcCTMLPs = new ValueLabel();
    private final ValueLabel v_CPEExcCTMLPs = new ValueLabel();
    private final ValueLabel v_SNR = new ValueLabel();
    private final ValueLabel v_PeerSNR = new ValueLabel();
    private final ValueLabel v_Modulation = new ValueLabel();
    private final ValueLabel v_site = new ValueLabel();

    private final FieldLabel l_maxRate = new FieldLabel();
    private final ValueLabel v_maxRate = new ValueLabel();

    private final FieldLabel l_duo = new FieldLabel();
    private final ValueLabel v_duo = new ValueLabel();

    private final FieldLabel l_aduo = new FieldLabel();
    private final ValueLabel v_aduo = new ValueLabel();

    private final FieldLabel l_erates = new FieldLabel();
    private final ValueLabel v_erates = new ValueLabel();

    private final FieldLabel l_status = new FieldLabel();
    private final FieldLabel l_Qual = new FieldLabel();
    private final FieldLabel l_Info = new FieldLabel();
    private final FieldLabel l_AdjRate = new FieldLabel();
    private final FieldLabel l_CPEExcCTMLPs = new FieldLabel();
    private final FieldLabel l_Modulation = new FieldLabel();
    private final FieldLabel l_site = new FieldLabel();
    private final FieldLabel l_faultLocation = new FieldLabel();

    private final FieldLabel l_freeLabel = new FieldLabel();

    private final FieldLabel l_statusDMT = new FieldLabel();
    private final ValueLabel v_statusDMT = new ValueLabel();

    /**
     * Both threshold values format with the SNR pattern key and also get a localized no-threshold
     * text and the Integer 0; the attenuation value below gets only the pattern key.
     */
    private final ValueLabelFormat valueHiAttenuationThreshold =
        new ValueLabelFormat("MLPDitailsDialogContent.SNRFormat",
        GlobalResources.getLocalString("MLPConfigLabels.NoThreshold"),
        new Integer(0));
    private final ValueLabelFormat valueLowSNRThreshold =
        new ValueLabelFormat("MLPDitailsDialogContent.SNRFormat",
        GlobalResources.getLocalString("MLPConfigLabels.NoThreshold"),
        new Integer(0));
    private final ValueLabelFormat valueAttenuation =
        new ValueLabelFormat("MLPDitailsDialogContent.SNRFormat");

    private final DynamicButton bPmThreshold = new DynamicButton();

    private final DynamicButton b_details = new DynamicButton();
    private final DynamicButton b_tone = new DynamicButton();
    private final DynamicButton buttonSwitchTestAccess = new DynamicButton();

    /**
     * Operates or releases a loopback. setMLPLoopbackFields switches its text between the operate
     * and release labels according to the model's loopback state.
     */
    public DynamicButton buttonLoopback = new DynamicButton();

    private final DynamicButton buttonStatisticsLoopback = new DynamicButton();

    /**
     * The override keeps the enabled state that the base refresh chose only while the MLP is not
     * in test access and isReadable() is false.
     */
    private final RemoveRestoreButton buttonRemoveRestore = new RemoveRestoreButton()
    {
        @Override
        public void refresh()
        {
            super.refresh();
            // Runs after super.refresh so its result overrides the enabled state the base class
            // set; enabledRestoreButtonNotInTestAccess reads that state back through isEnabled().
            setEnabled(enabledRestoreButtonNotInTestAccess());
        }
    };

    private final FlowLayout alarmButtonsLayout =
        new FlowLayout(FlowLayout.RIGHT, 2, 0);

    private final DynamicButton b_TdrCommand = new DynamicButton();
    /**
     * Detail group panel. setComponentsForDetails and setComponentsForDMTDetails empty and refill
     * it, so its contents depend on which of the two ran last.
     */
    final GroupPanel p_details = new GroupPanel();

    /**
     * The two detail button rows below p_details; both are emptied and refilled by the same two
     * layout methods.
     */
    private final JPanel panelButtonDetails = new JPanel();
    private final JPanel panelButtonDetailsInv = new JPanel();

    /**
     * Holds the open operate-loopback dialog, so a second click raises it instead of creating
     * another. disposeDialog clears it, and the next click then creates a new one.
     */
    private MLPOperateLoopbackDialogContant mlpOperateLpbkDialog;

    /**
     * Builds the layout through jbInit, then marks which buttons stay usable in read-only mode and
     * which one stays enabled for a disabled entity. An exception inside jbInit is printed and the
     * view is still created, so some of its layout may be missing.
     */
    public MLPView()
    {
        super(ConfigViewTypeSpecifier.MLPVIEW);

        // The inherited tree-label and title formats are filled from localized patterns;
        // getTitleFormat may return a different pattern depending on product support.
        treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("MLPView.TreeLabelFormat"));
        titleFormat = new MessageFormat(GlobalResources.getLocalString("MLPView.TitleFormat"));

        try
        {
            jbInit();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        // The flags are set after jbInit, once the buttons exist in the layout. The tone,
        // test-access and both loopback buttons are the ones marked as not usable in read-only
        // mode.
        b_viewhsl.setEnabledOnReadOnly(true);
        b_edconf.setEnabledWhenEntityDisabled(true);

        b_details.setEnabledOnReadOnly(true);
        b_DMTSpectralDetails.setEnabledOnReadOnly(true);
        bPmThreshold.setEnabledOnReadOnly(true);
        b_tone.setEnabledOnReadOnly(false);
        buttonSwitchTestAccess.setEnabledOnReadOnly(false);

        buttonLoopback.setEnabledOnReadOnly(false);

        buttonStatisticsLoopback.setEnabledOnReadOnly(false);

        b_DMTSubCarriersGraph.setEnabledOnReadOnly(true);
        b_viewDMTBand.setEnabledOnReadOnly(true);
        b_DMTRateDetails.setEnabledOnReadOnly(true);
    }

    /**
     * Delegates to the model's TDR support flag. setModelObject combines it with isReadable() to
     * decide whether the TDR button is enabled.
     */
    public boolean isTDREnabled()
    {
        return ((MLPModel) model).isTDRSupported();
    }

    /**
     * Attaches the model, points the alarms table at it, then picks the DMT or plain detail layout
     * and sets loopback, TDR and label state. It must run before refreshFromModel, which relies on
     * the layout and visibility chosen here. With a null model, everything after the alarms-table
     * update is skipped.
     */
    public void setModelObject(ConfigScreenModel model)
    {
        super.setModelObject(model);
        // The model also serves as the alarms container, so the model passed in must implement
        // AlarmsContainer or this cast throws.
        super.getAlarmsTable().setContainer((AlarmsContainer) model);

        MLPModel myModel = (MLPModel) this.model;

        if (myModel != null)
        {
            // On DMT-capable products the layout follows the model's current DMT mode. On other
            // products the plain layout is used, every DMT button is hidden and the loopback
            // buttons are shown.
            if (model.isSupported(SupportItem.DMT))
            {
                boolean isDMTOn = myModel.isDMTOn();

                //hide irrelevant components
                setDMTSupportComponent(isDMTOn);

                // Visibility is set first and the layout rebuilt second; the setComponents methods
                // only place components and never change whether they show.
                if (isDMTOn)
                {

                    setComponentsForDMTDetails();

                    // stream suffixes for the rate labels
                    String downStream = " " + GlobalResources.getLocalString("MLPView.Downstream");
                    String upStream = " " + GlobalResources.getLocalString("MLPView.Upstream");

                    // A CO-site model gets the plain DMT status label and any other site gets the
                    // _R variant.
                    if (myModel.isSiteCo())
                    {
                        l_statusDMT.setText(GlobalResources.getLocalString("MLPView.StatusDMT"));
                    }
                    else
                    {
                        l_statusDMT.setText(GlobalResources.getLocalString("MLPView.StatusDMT_R"));
                    }

                    // The adjusted-rate label gets the localized upstream suffix, joined with a
                    // leading space.
                    l_AdjRate.setText(GlobalResources.getLocalString("MLPView.AdjustedRateDMT") + upStream);

                    l_AdjRate.setText(GlobalResources.getLocalString("MLPView.AdjustedRateDMT") + upStream);
                }
                else
                {
                    setComponentsForDetails();
                }

            }
            else
            {
                // setting visibility for mlp panel elements
                setComponentsForDetails();
                // Shows the loopback buttons that jbInit hid; setVersionSupport can hide them
                // again when the version lacks modem-port loopback support.
                buttonStatisticsLoopback.setVisible(true);
                buttonLoopback.setVisible(true);
                b_viewDMTBand.setVisible(false);
                b_DMTSpectralDetails.setVisible(false);
                b_DMTQualityDetails.setVisible(false);
                b_DMTRateDetails.setVisible(false);
                b_DMTSubCarriersGraph.setVisible(false);
                b_pmGraphView.setVisible(false);
            }

            // Loopback state is read only for CO-site models. The statistics button is enabled
            // only while the state's name matches MDM_LPBK_ACTIVE, compared without regard to
            // case; other sites and a null state disable it.
            if (model.getMetaLightNE().isSupported(SupportItem.MLP_LOOPBACK))
            {
                if (myModel.isSiteCo())
                {
                    // Fetches loopback data into the model before getLoopbackState is read, so the
                    // state below reflects that fetch.
                    myModel.getMLPLoopbackData();
                    LpbkStatus state = myModel.getLoopbackState();
                    if (state != null)
                    {
                        buttonStatisticsLoopback.setEnabled(state.toString().equalsIgnoreCase(LpbkStatus.MDM_LPBK_ACTIVE.toString()));
                        if (state != null)
                        {
                            Location location = myModel.getLoopbackLocation();
                            // Any state other than inactive or unknown is appended to the enabled
                            // text. For example, an active state at location L gives the enabled
                            // text, " - ", the active text and then L's text in brackets.
                            if (!state.toString().equalsIgnoreCase(LpbkStatus.MDM_LPBK_INACTIVE.toString())
                                && !state.toString().equalsIgnoreCase(LpbkStatus.UNKNOWN.toString()))
                            {
                                v_pstate.setText(GlobalResources.getLocalString("MLPView.PrimaryStateEnabled") + " - "
                                    + GlobalResources.getLocalString(state) + "(" + GlobalResources.getLocalString(location) + ")");
                            }
                        }
                    }
                    else
                    {
                        buttonStatisticsLoopback.setEnabled(false);
                    }
                }
                else // site is not CO
                {
                    buttonStatisticsLoopback.setEnabled(false);
                }
            }

            // The TDR button shows only when TDR is supported and DMT is not. It is enabled only
            // when isTDREnabled() holds and isReadable() is false.
            if (myModel.isSupported(SupportItem.TDR) && !model.isSupported(SupportItem.DMT))
            {
                b_TDRView.setVisible(true);
                b_TDRView.setEnabled(isTDREnabled() && !model.isReadable());
            }
            else
            {
                b_TDRView.setVisible(false);
            }

            // The erates text is localized from the model value whether or not the field is
            // visible; setDMTSupportComponent hides the field in DMT mode.
            v_erates.setText(GlobalResources.getLocalString(((MLPModel) model).getErates()));

            // Change label from CirculateID to CircuitID for TL1 7.1.0 and up
            if (model.getIProductSupport().isTl1VerSupport_7_1_0andUp())
            {
                l_circuateID.setText(GlobalResources.getLocalString("MLPView.CircuitID.SNMPAlias"));
            }
        }
    }

    /**
     * Shows any error the model has recorded, then clears the flag and the text before the base
     * handler runs, so a later event does not show the same message again.
     */
    @Override
    public void agentChanged(AgentChangeEvent evt)
    {
        if (((MLPModel) getModel()).hasErrors())
        {
            MessageDialog.showErrorDialog(GlobalResources.getComTopFrame(), ((MLPModel) getModel()).getErrorString());
            ((MLPModel) getModel()).setHasErrors(false);
            ((MLPModel) getModel()).setErrorString(null);
        }
        super.agentChanged(evt);
    }

    /**
     * Rebuilds label text and button state from the MLPModel after the base refresh. Enable states
     * come first, then values (only for an enabled model), then primary state, fake-MLP note,
     * site, thresholds, fault location, loopback and tone wiring. Several labels are written more
     * than once along this path, and the last write is what the user sees.
     */
    @Override
    public void refreshFromModel()
    {
        ValueLabel v_faultLocation = new ValueLabel();
        // The base refresh runs first so that the enable states it sets can be narrowed below by
        // ANDing them with product support.
        super.refreshFromModel();
        MLPModel model = (MLPModel) getModel();

        // The tone TL1 commands are set before the checks below. The end of this method sets them
        // again and may swap them for the tone-type commands.
        b_tone.setTl1Commands(MlpToneInjectionDialogContant.getTl1Command());

        //On readonly buttons - first refresh from the model, then enable or disable
        if (!b_tone.isReadable())
        {
            // Enable the b_tone button if it is enabled, the product supports operate tone
            // and the model is enabled.
            b_tone.setEnabled(
                b_tone.isEnabled() && (model.getMetaLightNE().isSupported(SupportItem.MLP_OPERATE_TONE)) &&
                (model.isEnabled()));

        }

        // Each enable state is ANDed with product support, so a button that the base refresh
        // disabled stays disabled.
        buttonSwitchTestAccess.setEnabled(
            buttonSwitchTestAccess.isEnabled() &&
            (model.getMetaLightNE().isSupported(SupportItem.MLP_SWITCH_TEST_ACCESS)));

        // The tone and test-access buttons toggle their labels between operate and release texts
        // from the model's current state.
        if (model.isToneOperated())
        {
            b_tone.setText(GlobalResources.getLocalString("MLPView.Tone.Release"));
        }
        else
        {
            b_tone.setText(GlobalResources.getLocalString("MLPView.Tone.Operate"));
        }

        buttonSwitchTestAccess.setVisible((model.getMetaLightNE().isSupported(SupportItem.MLP_SWITCH_TEST_ACCESS)));
        if (model.isMlpInTestAccess())
        {
            buttonSwitchTestAccess.setText(GlobalResources.getLocalString("MLPView.MLT.DisconnectMlt"));
        }
        else
        {
            buttonSwitchTestAccess.setText(GlobalResources.getLocalString("MLPView.MLT.ConnectMlt"));
        }

        // check if we have at least one HSL
        boolean hasHSL = false;
        // Scans HSL indices from the first index up to and including the HSL count, stopping at
        // the first match; for example first 1 and count 4 checks 1, 2, 3 and 4. Products that
        // allow add and delete while an HSL calibrates accept any enabled HSL, and others need an
        // enabled HSL that is diagnostic or, cast to COHSL, is CPE.
        int hslFirst = model.getMetaLightNE().getFirstIndexOfHSL();
        int hslCount = model.getMetaLightNE().getHSLCount();
        for (int i = hslFirst; i <= hslCount; i++)
        {
            IHSL hsl = model.getMetaLightNE().getIHSL(i);
            // check if product supports adding/deleting of copper lines (with HSL).
            if (model.getMetaLightNE().isSupported(SupportItem.MLP_ADD_DEL_WHEN_HSL_CALIB))
            {
                if (hsl.isEnabled())
                {
                    hasHSL = true;
                    break;
                }
            }
            else
            {
                // The COHSL cast is reached only when isDiagnostic() is false, because || stops at
                // the first true operand.
                if (hsl.isEnabled() && (hsl.isDiagnostic() || ((COHSL) hsl).isCpe()))
                {
                    hasHSL = true;
                    break;
                }
            }
        }
        // Enable the edit config button if it is enabled and the model has a HSL linked to it.
        b_edconf.setEnabled(b_edconf.isEnabled() && (model.getHSL() != null || hasHSL));

        // Value labels are filled only for an enabled model. A disabled model has its value labels
        // blanked in the else branch and again by restartValue further down.
        if (model.isEnabled())
        {
            // If object is enabled, enable the configuration FieldLabel components.
            AlarmedConfigView.setAllFieldLabelsEnabled(true, this);

            // Max rate shows as the localized rate followed by the localized kbps unit, or as
            // empty text when the model has no rate.
            v_maxRate.setText(model.getMaxRate() != null ? GlobalResources.getLocalString(model.getMaxRate()) + " " + GlobalResources.getLocalString("MaxRate.kbps") : "");
            v_circuateID.setText(model.getCircuitID());
            v_circuateID.setToolTipText(model.getCircuitID());

            // A duo value equal to NONE in any case is shown as the localized prefix of
            // CEthAid.NONE(); any other value is shown as given, and the duo-A value is copied
            // unchanged.
            if (model.getMetaLightNE().isSupported(SupportItem.DUO))
            {
                if (model.getDuo().equalsIgnoreCase("NONE"))
                {
                    v_duo.setText(GlobalResources.getLocalString((CEthAid.NONE().getPrefix())));
                }
                else
                {
                    v_duo.setText(model.getDuo());
                }

                v_aduo.setText(model.getADuo());
            }
            v_hsl.setText(model.getHSL());
            // The PFU port is written only on products with PFU-in-P2MP support; a null value
            // leaves the label as it was.
            if (model.getMetaLightNE().isSupported(SupportItem.PFU_IN_P2MP))
            {
                if (model.getPFUPort() != null )
                {
                    if (model.getPFUPort().equalsIgnoreCase("NONE"))
                    {
                        v_pfuport.setText(GlobalResources.getLocalString("MLPView.PFU.None"));
                    }
                    else
                    {
                        try
                        {
                            // Convert the TL1 PFU port format into a user-readable one
                            String st_pfu =  model.getPFUPort();
                            // Dashes before the last dash become spaces and the last dash becomes
                            // "- Port ". For example PFU-1-4 splits at index 5 into PFU-1 and -4,
                            // giving "PFU 1- Port 4". A value with no dash makes lastIndexOf
                            // return -1, substring throws, and the catch shows the raw value.
                            int shift = st_pfu.lastIndexOf("-");
                            String first = st_pfu.substring(0, shift);
                            first = first.replace("-", " ");
                            String last = st_pfu.substring(shift);
                            last = last.replace("-", "- Port ");
                            v_pfuport.setText(first + last);
                        }
                        catch (StringIndexOutOfBoundsException e)
                        {
                            v_pfuport.setText(model.getPFUPort());
                        }
                    }
                }
            }

            if (model.getMetaLightNE().isSupported(SupportItem.DUO))
            {
                if (model.getDuo().equalsIgnoreCase("NONE"))
                {
                    v_duo.setText(GlobalResources.getLocalString((CEthAid.NONE().getPrefix())));
                }
                else
                {
                    v_duo.setText(model.getDuo());
                }
                v_aduo.setText(model.getADuo());
            }

            // The peer text is cleared, then may be set from the DMT CO-found value and, on TL1
            // 6.1 and up with an enabled, up HSL, from the CPE TID and peer HSL aid; the later
            // write wins.
            v_peerMlp.setText("");
            if(model.getHSL()!=null)
            {
                COHSL hsl = model.getHSLByIndex();

                if(model.isDMTOn())
                {
                    // Only EFM-bonded and single-pair CO-found values set the peer text; any other
                    // value, or null, leaves it empty.
                    COFound coFound = hsl.getDmtCoFound();
                    if(coFound != null)
                    {
                        // For an EFM-bonded or single-pair CO, the peer is shown as a non-Dalmetro
                        // modem.
                        if( COFound.EFMBOND.equals(coFound) || COFound.SINGLEPAIR.equals(coFound) )
                        {                            
                            v_peerMlp.setText(GlobalResources.getLocalString("com.talnoTec.mlenum.COFound.NoneDalmetro"));
                        }
                
                    }
                }

                if((model.getMetaLightNE().getIProductSupport().isTl1VerSupport_6_1andUp())&&(model.getHSLByIndex() != null))
                {
                    if ((hsl != null) && (hsl.isEnabled()) && (hsl.isUp()))
                    {
                        // peer is shown from the CPE TID and the peer HSL aid
                        String cpeTid = hsl.getCpeTid();
                        String peerHslAid = hsl.getPeerHslAid();

                        // The peer is formatted only when both the CPE TID and the peer HSL aid
                        // are non-empty, with the TID as argument 0 and the aid as argument 1.
                        if(!cpeTid.equals("") && !peerHslAid.equals("") )
                        {
                            v_peerMlp.setText(MessageFormat.format(GlobalResources.getLocalString("HSLListView.Peer"),
                                                                   cpeTid, peerHslAid));
                        }
                    }
                }
            }

            // For a non-DMT model with a current rate, the localized status pattern is filled with
            // the rate and then wrapped in the MLU status format with 1 or 0 for protection.
            // Without a rate, SYNC and TRYSYNC show the without-rate text and other statuses show
            // their own text. DMT models skip this branch; setDMTValues fills v_statusDMT instead.
            MLPStatus mlpstatus = model.getOperationalStatus();
            if(!model.isDMTOn())
            {
                if (model.getCurrentRate() != null)
                {
                    String status = MessageFormat.format(GlobalResources.getLocalString(mlpstatus), model.getCurrentRate());
                    v_status.setText(MessageFormat.format(GlobalResources.getLocalString("MLPDetailsDialog.Value.MLUStatusFormat"), status, model.isProtected()? new Integer(1) : new Integer(0)));
                }
                else if (mlpstatus.equals(MLPStatus.SYNC)|| mlpstatus.equals(MLPStatus.TRYSYNC))
                {
                    v_status.setText(GlobalResources.getLocalString(MLPStatus.TRYSYNCWITHOUTRATE));
                }
                else
                {
                    v_status.setText(GlobalResources.getLocalString(mlpstatus));
                }
            }

            // Place the model information in the display FieldLabel components.

            // Concatenate all the infoStatus first so they can be handled altogether.
            StringBuilder strBuilderInfo = new StringBuilder();
            // Enum entries are appended by their toString name and other entries are localized,
            // each followed by a comma; for example entries X and Y build "X,Y," before the last
            // character is dropped further down.
            ArrayList<Object> mlpInfoStatus = model.getInfoStatus();

            if (mlpInfoStatus != null)
            {
                for (Object info : mlpInfoStatus)
                {
                    if (info.getClass().isEnum()) {
                        strBuilderInfo.append(info.toString());
                    } else {
                        strBuilderInfo.append(GlobalResources.getLocalString(info));
                    }
                    strBuilderInfo.append(",");
                }
            }

            // QUAL, QRATEREDUCED, QBWRESTORE and QADJUSTING each use their own pattern with the
            // localized status and the qualified rate, and a null rate shows as 0. QBADRATIO shows
            // a fixed text, forces the status to NOSYNC and clears the info label, which is
            // written again below.
            Integer qual_rate = model.getQualifiedRate();
            MLPStatus qualStatus = model.getQualificationStatus();

            if( qualStatus == MLPStatus.QUAL )
            {
                // Concatenate the QUAL with the qualified rate.
                String text = MessageFormat.format (GlobalResources.getLocalString("MLPDetailsDialog.Value.QUALFormat"),
                                                    GlobalResources.getLocalString(qualStatus),
                                                    qual_rate == null ? "0" : GlobalResources.getLocalString(qual_rate));
                v_Qual.setText(text);

            }
            else if( qualStatus == MLPStatus.QRATEREDUCED )
            {
                String text = MessageFormat.format (GlobalResources.getLocalString("MLPListDetailsTable.Value.QUALQRATEREDUCEDFormat"),
                                                   GlobalResources.getLocalString(qualStatus),
                                                   qual_rate == null ? "0" : GlobalResources.getLocalString(qual_rate));
                v_Qual.setText(text);

            }
            else if(qualStatus == MLPStatus.QBWRESTORE)
            {
                String text = MessageFormat.format (GlobalResources.getLocalString("MLPListDetailsTable.Value.QUALQRBWRESTOREFormat"),
                                                    GlobalResources.getLocalString(qualStatus),
                                                    qual_rate == null ? "0" : GlobalResources.getLocalString(qual_rate));
                v_Qual.setText(text);

            }
            else if(qualStatus == MLPStatus.QADJUSTING)
            {
                String text = MessageFormat.format (GlobalResources.getLocalString("MLPListDetailsTable.Value.QUALQADJUSTINGFormat"),
                                                    GlobalResources.getLocalString(qualStatus),
                                                    qual_rate == null ? "0" : GlobalResources.getLocalString(qual_rate));
                v_Qual.setText(text);

            }
            else if( qualStatus == MLPStatus.QBADRATIO )
            {
                v_Qual.setText(GlobalResources.getLocalString("MLPListDetailsTable.Value.QUALBADRATIOFormat"));
                v_status.setText(GlobalResources.getLocalString(MLPStatus.NOSYNC));
                v_Info.setText("");
            }
            else
            {
                v_Qual.setText(GlobalResources.getLocalString(qualStatus));
            }
            /*
             * On BAD RATIO the qualified rate is added to the Qual status
             * instead of the Info status.
             */
            
            if(model.isBADRATIO())
            {  
                // When the model reports bad ratio, the qualification text becomes the bad-ratio
                // pattern filled with the qualified rate. A SYNC status is formatted again with
                // the qualified rate, and the bad-ratio hint is appended to the info text.
                String text = MessageFormat.format(GlobalResources.getLocalString("MLPListDetailsTable.Value.SSTBADRATIOFormat"),
                                                    qual_rate == null ? "0" : GlobalResources.getLocalString(qual_rate));  
                //add it to qual
                v_Qual.setText(text);
                
                if(MLPStatus.SYNC.equals(mlpstatus))
                {
                    text = MessageFormat.format(GlobalResources.getLocalString(MLPStatus.SYNC),
                                               qual_rate == null ? "0" : GlobalResources.getLocalString(qual_rate));
                    v_status.setText(text); 
                }
                if(!strBuilderInfo.toString().equals(""))
                {
                    strBuilderInfo.append(",");
                }
                strBuilderInfo.append(GlobalResources.getLocalString("MLPListDetailsTable.Value.viewInQUALBADRATIOFormat"));  
            }
            // drop the trailing comma
            String mlpInfoStr = (strBuilderInfo.length() > 0) ? (strBuilderInfo.toString().substring(0, strBuilderInfo.length() - 1)) : "";
            // The info text is the builder with its last character removed, so a list of entries
            // ending in commas loses its trailing comma; an empty builder gives empty text. The
            // same text goes into the tooltip.
            v_Info.setText(mlpInfoStr);
            v_Info.setToolTipText(mlpInfoStr);

            // In DMT mode setDMTValues fills the DMT status and may overwrite v_Info, and the
            // qualification text is rebuilt, replacing whatever the branches above wrote.
            // Calibrated rates are shown only for QUAL with both rates non-null and non-zero,
            // downstream as the first rate argument.
            if (model.isDMTOn())
            {
                setDMTValues(model);
                //Show the calibrated rates in the qual field
                Integer usCalibRate = model.getUsCalibRate();
                Integer dsCalibRate = model.getDsCalibRate();
                //show them only when neither is null or zero
                if ((model.getQualificationStatus() == MLPStatus.QUAL) &&
                    (!((usCalibRate == null) || (usCalibRate.intValue() == 0))) &&
                    (!((dsCalibRate == null) || (dsCalibRate.intValue() == 0))))
                {
                    String text = MessageFormat.format (GlobalResources.getLocalString("MLPDetailsDialog.Value.QUALFormatDMT"),
                                                        GlobalResources.getLocalString(model.getQualificationStatus()),
                                                        GlobalResources.getLocalString(dsCalibRate),
                                                        GlobalResources.getLocalString(usCalibRate));
                    v_Qual.setText(text);
                }
                else
                {
                    v_Qual.setText(GlobalResources.getLocalString(model.getQualificationStatus()));
                }

            }

            // Adjusted rate, SNR margin and peer SNR margin each format a non-null value with
            // their pattern and show empty text for null.
            Integer adj_rate = model.getAdjustedRate();
            if (adj_rate != null)
            {
                v_AdjRate.setText(MessageFormat.format(GlobalResources.getLocalString("MLPDitailsDialogContent.RateFormat"),
                                                       GlobalResources.getLocalString(adj_rate)));
            }
            else 
            {
                v_AdjRate.setText("");
            }

            Integer snr = model.getSNRMargin();
            if (snr != null)
            {
                v_SNR.setText(MessageFormat.format(GlobalResources.getLocalString("MLPDitailsDialogContent.SNRFormat"),
                                                 GlobalResources.getLocalString(snr)));
            }
            else 
            {
                v_SNR.setText("");
            }

            Integer peerSNR = model.getRemoteSNRMargin();
            if (peerSNR != null)
            {
                v_PeerSNR.setText(MessageFormat.format(GlobalResources.getLocalString("MLPDitailsDialogContent.SNRFormat"),
                                                       GlobalResources.getLocalString(peerSNR)));
            }
            else 
            {
                v_PeerSNR.setText("");
            }
            // Joins the &-separated list with ", ". For "x&y&z", countTokens gives 3; the loop
            // runs while the post-decremented counter exceeds 1, appending "x, " and "y, ", and
            // the last token is appended alone, giving "x, y, z". An empty string has no tokens
            // and gives empty text.
            String excctmlps = model.getExcessiveCTMLPs();
            if (excctmlps != null)
            {
                StringTokenizer strtok = new StringTokenizer(excctmlps, "&");
                StringBuffer buff = new StringBuffer();
                for (int i = strtok.countTokens(); i-- > 1;)
                {
                    buff.append(strtok.nextToken()).append(", ");
                }
                if (strtok.hasMoreElements())
                {
                    buff.append(strtok.nextToken());
                }
                v_ExcCTMLPs.setText(buff.toString());
            }
            else 
            {
                v_ExcCTMLPs.setText("");
            }

            // Update also Cpe Excess CT MLPs
            String cpeExcctmlps = model.getPeerExsCTMLPs();
            // The same joining as above is applied to the CPE-side excessive CT MLPs.
            if (cpeExcctmlps != null)
            {
                StringTokenizer strtok = new StringTokenizer(cpeExcctmlps, "&");
                StringBuffer buff = new StringBuffer();
                for (int i = strtok.countTokens(); i-- > 1;)
                {
                    buff.append(strtok.nextToken()).append(", ");
                }

                if (strtok.hasMoreElements())
                {
                    buff.append(strtok.nextToken());
                }
                v_CPEExcCTMLPs.setText(buff.toString());
            }
            else
            {
                v_CPEExcCTMLPs.setText("");
            }
        }
        else // if not enabled
        {
            // If object is disabled, disable the field labels and ensure that the field labels
            // have zero length strings.
            AlarmedConfigView.setAllFieldLabelsEnabled(false, this);
            // A disabled model has all value labels blanked through the base helper; restartValue
            // further down then sets the primary state to the disabled text.
            AlarmedConfigView.setAllValueLabelsText("", this);
        }

        // Primary state is set after the value labels, so it overwrites the primary-state text
        // left by setModelObject and by the disabled branch.
        setPrimaryState(model);

        // fake MLP display
        if (model.isFakeMLP())
        {
            // For a fake MLP the note label is enabled and shows the enabled or disabled note; for
            // a real MLP the note text is blanked and its enabled state is left unchanged.
            l_fakemluNote.setEnabled(true);
            l_fakemluNote.setText(model.isEnabled() ?
                                  GlobalResources.getLocalString("MLPView.fakeMLPNoteEnabled") :
                                  GlobalResources.getLocalString("MLPView.fakeMLPNoteDisabled"));
        }
        else
        {
            l_fakemluNote.setText("");
        }

        // Restore value
        if( model.isEnabled() == false )
        {
            // For a disabled model every value label is cleared again, after setPrimaryState ran,
            // and the primary state is set to the disabled text.
            restartValue();
        }

        // These labels and the HSL link text are written on every refresh, whether or not the
        // model is enabled.
        v_Modulation.setText(GlobalResources.getLocalString(model.getModulation()));
        l_SNR.setText(GlobalResources.getLocalString("MLPDetailsDialog.SNR"));
        l_PeerSNR.setText(GlobalResources.getLocalString("MLPDetailsDialog.PeerCPESNR"));
        l_peerMlp.setText(GlobalResources.getLocalString("MLPDetailsDialog.PeerCPEModem"));
        b_viewhsl.setText("View CO HSL");

        v_site.setText(model.getSite() != null ? GlobalResources.getLocalString(model.getSite()) : "");

        // The line-inventory button is enabled only for site STU_C; a null site disables it.
        b_lineInvView.setEnabled(model.getSite() != null && model.getSite().equals(Site.STU_C));

        // Threshold and attenuation values are written only on products with TCA support; on other
        // products they keep their previous text.
        if (model.getMetaLightNE().isSupported(SupportItem.TCA))
        {

            valueHiAttenuationThreshold.setText(model.getHighAttenuationThreshold());
            valueLowSNRThreshold.setText(model.getLowSNRThreshold());
            labelAttenuation.setText(GlobalResources.getLocalString("MLPView.Attenuation"));
            valueAttenuation.setText(model.getAttenuation());
        }
        //Not NE or Generic
        if ((model.getFaultLocation() == null) || (model.getFaultLocation().equals(TerminationPoint.NEND)))
        {
            v_faultLocation.setText("");
        }
        else
        {
            // For a location other than NEND, the characters of its name from position 5 on are
            // parsed as an integer index. Index 0 shows the SRU number, which is the model's SRU
            // plus 1; any other index shows (index + 1) / 2 in integer division. For example,
            // index 3 or 4 both give 2, and a model SRU of 2 gives an SRU of 3.
            Integer sru = new Integer(model.getSruNum().intValue() + 1);
            int index = Integer.parseInt(model.getFaultLocation().toString().substring(5,
                model.getFaultLocation().toString().length()));

            Integer faultLocation = index == 0 ? sru : new Integer((index + 1) / 2);

            v_faultLocation.setText(MessageFormat.format(GlobalResources.getLocalString("MLPView.FaultLocationFormat"), faultLocation, sru));
        }

        // When the model reports remote access for all TL1, the four PM buttons are disabled after
        // any enabling done earlier in this refresh.
        if (model.isRemoteAccessSupportAllTl1())
        {
            b_pminit.setEnabled(false);
            b_pmview.setEnabled(false);
            b_pmconfig.setEnabled(false);
            bPmThreshold.setEnabled(false);
        }

        // Loopback labels and statistics state are updated only on products that support MLP
        // loopback; see setMLPLoopbackFields.
        if (model.getMetaLightNE().isSupported(SupportItem.MLP_LOOPBACK))
        {
            setMLPLoopbackFields(model);
        }

        b_tone.setTl1Commands(MlpToneInjectionDialogContant.getTl1Command());
        // An operated tone sets the tone-injection dialog with empty args. A disallowed tone gets
        // the resource key from getToneErrorMsg as its error message. Otherwise the tone-type
        // commands and dialog are used, with REGULAR passed as the argument when the model does
        // not support choosing a tone type.
        if (model.isToneOperated())
        {
            b_tone.setDialogToInvoke(MlpToneInjectionDialogContant.class);
            b_tone.setArgs();
        }
        else if (!model.isToneAllowed())
        {
            b_tone.setErrorMessage(getToneErrorMsg());
        }
        else if (model.isToneOperated())
        {
            b_tone.setDialogToInvoke(MlpToneInjectionDialogContant.class);
            b_tone.setArgs();
        }
        else
        {
            // MLP Tone Injection,
            b_tone.setTl1Commands(MlpToneInjectionTypeDialogContant.getTl1Command());

            // support Type FULL / REGULAR
            if (model.supportToneType())
            {
                b_tone.setDialogToInvoke(MlpToneInjectionTypeDialogContant.class);
            }
            else
            {
                b_tone.setDialogToInvoke(MlpToneInjectionTypeDialogContant.class);
                b_tone.setArgs("REGULAR");
            }
        }
    }

    /**
     * Picks the primary-state text by priority: tone operated, test access, topology test,
     * maintenance warning, else enabled or disabled. The second block then either appends a
     * non-idle loopback state, or, for an enabled model outside maintenance tree status and
     * outside test access, replaces the text with the plain enabled text.
     */
    private void setPrimaryState(MLPModel model)
    {
        l_state.setEnabled(true);
        if (model.isToneOperated())
        {
            v_pstate.setText(GlobalResources.getLocalString("MLPView.Suspended_Tone"));
        }
        else if (model.isMlpInTestAccess())
        {
            v_pstate.setText(GlobalResources.getLocalString("MLPView.Suspended_TestAccess"));
        }
        else if (model.getMetaLightNE().getIProductSupport().isSupported(SupportItem.TOPOLOGY_TEST)
            && model.isMlpTested())
        {
            v_pstate.setText(GlobalResources.getLocalString("MLPView.Suspended_Test"));
        }
        else if (model.getMetaLightNE().getIProductSupport().isSupported(SupportItem.MAINT_WARNING)
            && model.isMaintenance() != null
            && model.isMaintenance().booleanValue())
        {
            v_pstate.setText(GlobalResources.getLocalString("PrimaryState.Suspended"));
        }
        else
        {
            v_pstate.setText(model.isEnabled() ?
                             GlobalResources.getLocalString("MLPView.PrimaryStateEnabled") :
                             GlobalResources.getLocalString("MLPView.PrimaryStateDisabled"));
        }
        if (!model.isEnabled() || model.getTreeStatus().equals(AgentEntityStatus.Maintenance)
            || model.isMlpInTestAccess())
        {
            //Show the Loopback operations state from the model in the view
            if (model.getMetaLightNE().isSupported(SupportItem.MLP_LOOPBACK) && model.isEnabled())
            {
                // The loopback suffix is appended only for an enabled model on a loopback-capable
                // product. For example, suspended text with an active state at location L becomes
                // "suspended - active (L)".
                model.getMLPLoopbackData(); //update the model
                LpbkStatus state = model.getLoopbackState();
                if (state != null)
                {
                    if (!state.toString().equalsIgnoreCase(LpbkStatus.MDM_LPBK_INACTIVE.toString())
                        && !state.toString().equalsIgnoreCase(LpbkStatus.UNKNOWN.toString()))
                    {
                        Location location = model.getLoopbackLocation();
                        v_pstate.setText(v_pstate.getText() + " - " + GlobalResources.getLocalString(state) + " (" + GlobalResources.getLocalString(location) + ")");
                    }
                }
            }
        }
        else
        {
            v_pstate.setText(model.isEnabled() ?
                             GlobalResources.getLocalString("MLPView.PrimaryStateEnabled") :
                             GlobalResources.getLocalString("MLPView.PrimaryStateDisabled"));
        }

    }

    /**
     * Only CO-site models get loopback controls; other sites and a null state just disable the
     * statistics button. Inactive or unknown states show the operate label and disable statistics.
     * Any other state shows the release label, enables the loopback button and enables statistics
     * only for MDM_LPBK_ACTIVE.
     */
    private void setMLPLoopbackFields(MLPModel model)
    {
        if (model.isSiteCo())
        {
            LpbkStatus state = model.getLoopbackState();
            if (state != null)
            {
                if (state.toString().equalsIgnoreCase(LpbkStatus.MDM_LPBK_INACTIVE.toString())
                    || state.toString().equalsIgnoreCase(LpbkStatus.UNKNOWN.toString()))
                {
                    buttonLoopback.setText(GlobalResources.getLocalString("MLPView.OperateLoopback"));

                    // The tone button is narrowed again here with the same rule used at the start
                    // of refreshFromModel.
                    if (!b_tone.isReadable())
                    {
                        b_tone.setEnabled(
                            b_tone.isEnabled() && (model.getMetaLightNE().isSupported(SupportItem.MLP_OPERATE_TONE)) &&
                            (model.isEnabled()));
                    }

                    buttonStatisticsLoopback.setEnabled(false);
                }
                else
                {
                    buttonLoopback.setText(GlobalResources.getLocalString("MLPView.ReleaseLoopback"));

                    buttonLoopback.setEnabled(true);
                    buttonStatisticsLoopback.setEnabled(model.getLoopbackState().toString().equalsIgnoreCase(LpbkStatus.MDM_LPBK_ACTIVE.toString()));
                }
            }
            else
            {
                buttonStatisticsLoopback.setEnabled(false);
            }
        }
        else // site is not CO
        {
            buttonStatisticsLoopback.setEnabled(false);
        }
    }

    /**
     * Fills the DMT status from the channel rates. The CPE single-pair note, shown only when
     * getHSLByIndex finds a CPE HSL, is read from HSL index 1.
     */
    private void setDMTValues(MLPModel model)
    {
        // show the SINGLEPAIRMIS info when the CO found a single pair
        IHSL hsl = model.getHSLByIndex();
        if(hsl != null && hsl.isCpe())//only for CPE card
        {
            COHSL coHsl = (COHSL)model.getMetaLightNE().getIHSL(1);//the first HSL
            if ( coHsl != null )
            {
                COFound coFound = coHsl.getDmtCoFound();
                if (coFound != null && COFound.SINGLEPAIR.equals(coFound))
                {
                    // Among single-pair CO-found cases, only an MLP whose secondary states include
                    // SINGLEPAIRMIS gets the note; TL1 8.2.1 and up use a different text.
                    if((model.getMLPSST()).contains(MLPSecondaryState.SINGLEPAIRMIS))
                    {
                        if (model.getMetaLightNE().getIProductSupport().isTl1VerSupport_8_2_1andUp())
                        {
                            v_Info.setText(GlobalResources.getLocalString("MLPView.info.SINGLEPAIRMIS_8_21"));
                        }
                        else
                        {
                            v_Info.setText(GlobalResources.getLocalString("MLPView.info.SINGLEPAIRMIS"));
                        }
                    }
                }
            }
        }
        // Both channel rates non-zero formats downstream then upstream. For example, downstream
        // 2000 and upstream 1000 in SYNC fill the SYNC_DMT pattern with (2000, 1000), which is
        // wrapped in the MLU status format with 1 or 0 for protection. When rates are present,
        // statuses other than SYNC and TRYSYNC leave the label untouched.
        Integer usCurrentRate = model.getChannelUsCurrRate();
        Integer dsCurrentRate = model.getChannelDsCurrRate();
        MLPStatus mlpStatus = model.getOperationalStatus();


        if ((usCurrentRate != null) && (dsCurrentRate != null) &&
            (usCurrentRate.intValue() != 0) && (dsCurrentRate.intValue() != 0)
            )

        {
            if(MLPStatus.SYNC.equals(mlpStatus))
            {
                String status = MessageFormat.format(GlobalResources.getLocalString("MLPDetailsDialog.Value.StatusSYNC_DMT"),
                                                     dsCurrentRate, usCurrentRate);
                v_statusDMT.setText(MessageFormat.format(GlobalResources.getLocalString("MLPDetailsDialog.Value.MLUStatusFormat"), status, model.isProtected() ? new Integer (1) : new Integer(0)));

            }
            else
            {
                if(MLPStatus.TRYSYNC.equals(mlpStatus))
                {
                    if( (usCurrentRate.intValue() != 0 )&&( dsCurrentRate.intValue() != 0 ))
                    {
                        String status = MessageFormat.format(GlobalResources.getLocalString("MLPDetailsDialog.Value.StatusTRYSYNC_DMT"),
                                                             dsCurrentRate, usCurrentRate);
                        v_statusDMT.setText(MessageFormat.format(GlobalResources.getLocalString("MLPDetailsDialog.Value.MLUStatusFormat"), status, model.isProtected() ? new Integer (1) : new Integer(0)));


                    }
                    else
                    {
                        v_statusDMT.setText(GlobalResources.getLocalString(MLPStatus.TRYSYNCWITHOUTRATE));

                    }
                }
            }
        }
        else
        {   // checking if one of the current rate is not equal to 0
            // With only one non-zero rate, that rate alone fills the single-rate pattern; the
            // upstream rate is checked first, so the downstream branch runs only when the upstream
            // rate is null or zero.
            if((usCurrentRate != null)&&(usCurrentRate.intValue() != 0) ) //only usCurrentRate != 0
            {
                if(MLPStatus.SYNC.equals(mlpStatus))
                {
                    String status = MessageFormat.format(GlobalResources.getLocalString("MLPDetailsDialog.Value.StatusSYNC_DMTUS"),
                                                         usCurrentRate);
                    v_statusDMT.setText(MessageFormat.format(GlobalResources.getLocalString("MLPDetailsDialog.Value.MLUStatusFormat"), status, model.isProtected() ? new Integer (1) : new Integer(0)));

                }
                else
                {
                    if(MLPStatus.TRYSYNC.equals(mlpStatus))
                    {
                        if(usCurrentRate.intValue() != 0)
                        {
                            String status = MessageFormat.format(GlobalResources.getLocalString("MLPDetailsDialog.Value.StatusTRYSYNC_DMTUS"),
                                                                 usCurrentRate);
                            v_statusDMT.setText(MessageFormat.format(GlobalResources.getLocalString("MLPDetailsDialog.Value.MLUStatusFormat"), status, model.isProtected() ? new Integer (1) : new Integer(0)));

                        }
                        else
                        {
                            v_statusDMT.setText(GlobalResources.getLocalString(MLPStatus.TRYSYNCWITHOUTRATE));

                        }
                    }
                }
            }
            else
            {
                if((dsCurrentRate != null) && (dsCurrentRate.intValue() != 0) )//only dsCurrentRate != 0
                {
                    if(MLPStatus.SYNC.equals(mlpStatus))
                    {
                        String status = MessageFormat.format(GlobalResources.getLocalString("MLPDetailsDialog.Value.StatusSYNC_DMTUS"),
                                                             dsCurrentRate);
                        v_statusDMT.setText(MessageFormat.format(GlobalResources.getLocalString("MLPDetailsDialog.Value.MLUStatusFormat"), status, model.isProtected() ? new Integer (1) : new Integer(0)));

                    }
                    else
                    {
                        if(MLPStatus.TRYSYNC.equals(mlpStatus))
                        {
                            if(dsCurrentRate.intValue() !=0)
                            {
                                String status = MessageFormat.format(GlobalResources.getLocalString("MLPDetailsDialog.Value.StatusTRYSYNC_DMTUS"),
                                                                     dsCurrentRate);
                                v_statusDMT.setText(MessageFormat.format(GlobalResources.getLocalString("MLPDetailsDialog.Value.MLUStatusFormat"), status, model.isProtected() ? new Integer (1) : new Integer(0)));

                            }
                            else
                            {

                                v_statusDMT.setText(GlobalResources.getLocalString(MLPStatus.TRYSYNCWITHOUTRATE));

                            }
                        }
                    }

                }
                else
                {
                    // another case when the current rates are equal to zero
                    if(mlpStatus.equals(MLPStatus.TRYSYNC))
                    {
                        // Both rates are null or zero here: TRYSYNC shows the without-rate text,
                        // other statuses except SYNC show their own text, and SYNC leaves the
                        // previous text in place.
                        v_statusDMT.setText(GlobalResources.getLocalString(MLPStatus.TRYSYNCWITHOUTRATE));
                    }
                    else
                    {
                        if (!mlpStatus.equals(MLPStatus.SYNC))
                        {
                            v_statusDMT.setText(GlobalResources.getLocalString(mlpStatus));
                        }
                    }

                }
            }
        }
    }

   /**
    * Stacks the configuration group, alarms and PM panel, detail group, two detail button rows and
    * the HSL link in grid rows 0 to 5. The configuration group holds state, HSL, circuit ID and
    * PFU on the left, thresholds, max rate and duo on the right, and the action buttons below.
    * setComponentsForDetails or setComponentsForDMTDetails later replaces the detail contents.
    */
   private void jbInit() throws Exception
    {
        // Object definition
        GridBagLayout gridBagLayout1 = new GridBagLayout();

        FlowLayout alarmButtonsLayout = new FlowLayout(FlowLayout.RIGHT, 2, 0);
        GroupPanel p_configuration = new GroupPanel();
        JPanel p_configButtons = new JPanel();
        JPanel panelViewHSL = new JPanel();
        FlowLayout flowLayout1 = new FlowLayout();

        // Building the panels
        FieldLabel l_status = new FieldLabel();
        FieldLabel l_Qual = new FieldLabel();
        FieldLabel l_Info = new FieldLabel();
        FieldLabel l_AdjRate = new FieldLabel();
        FieldLabel l_CPEExcCTMLPs = new FieldLabel();
        FieldLabel l_Modulation = new FieldLabel();
        FieldLabel l_site = new FieldLabel();
        FieldLabel l_faultLocation = new FieldLabel();
        FieldLabel l_freeLabel = new FieldLabel();

        GridBagLayout gridBagLayout = new GridBagLayout();
        JPanel p_configLeft = new JPanel();
        JPanel p_configRight = new JPanel();
        JPanel p_configTemp = new JPanel();
        // The alarms panel comes from the base class and is kept in p_Alm for use by
        // setVersionSupport.
        p_Alm = super.getAlaramsPanel();

        this.setLayout(gridBagLayout1);
        p_configuration.setLayout(new GridBagLayout());

        FlowLayout flowLayoutBut = new FlowLayout();
        flowLayoutBut.setVgap(0);
        flowLayoutBut.setHgap(2);
        flowLayoutBut.setAlignment(FlowLayout.RIGHT);
        p_configButtons.setLayout(flowLayoutBut);
        p_Alm.setButtonsLayout(alarmButtonsLayout);
        panelButtonDetails.setLayout(new FlowLayout());
        flowLayout1.setVgap(0);
        flowLayout1.setHgap(2);
        panelButtonDetailsInv.setLayout(flowLayout1);
        p_configLeft.setLayout(new GridBagLayout());
        p_configRight.setLayout(new GridBagLayout());
        p_configTemp.setLayout(new GridBagLayout());
        panelViewHSL.setLayout(new GridBagLayout());

        p_configuration.setTitle(GlobalResources.getLocalString("MLPView.ConfigPanelTitle"));
        p_Alm.setTitle(GlobalResources.getLocalString("AlarmsTablePanel.PMTitle"));
        p_details.setTitle(GlobalResources.getLocalString("MLPView.DetailsPanelTitle"));

        // FieldLabel texts
        l_maxRate.setText(GlobalResources.getLocalString("MLPView.MaxRate"));
        l_duo.setText(GlobalResources.getLocalString("MLPView.Duo"));
        l_hsl.setText(GlobalResources.getLocalString("MLPView.HSL"));
        l_pfuport.setText(GlobalResources.getLocalString("MLPView.PFUPort"));
        l_state.setText(GlobalResources.getLocalString("MLPView.PrimaryState"));
        l_circuateID.setText(GlobalResources.getLocalString("MLPView.CircuateID"));
        l_Info.setText(GlobalResources.getLocalString("MLPDetailsDialog.Info"));
        l_site.setText(GlobalResources.getLocalString("MLPView.Site"));
        l_faultLocation.setText(GlobalResources.getLocalString("MLPView.FaultLocation"));

        l_aduo.setText(GlobalResources.getLocalString("MLPView.ADuo"));
        l_erates.setText(GlobalResources.getLocalString("MLPView.Erates"));

        // ValueLabel texts
        v_pstate.setText("---");
        // Value labels start as three dashes until the first refresh writes real values.
        v_maxRate.setText("---");
        v_duo.setText("---");
        v_hsl.setText("---");
        v_pfuport.setText("---");
        v_site.setText("---");
        v_circuateID.setText("---");
        v_aduo.setText("---");

        // Button Text
        b_edconf.setText(GlobalResources.getLocalString("MLPView.EditConfig"));
        b_details.setText(GlobalResources.getLocalString("MLPView.Details"));

        b_tone.setText(GlobalResources.getLocalString("MLPView.Tone.Operate"));

        buttonSwitchTestAccess.setText(GlobalResources.getLocalString("MLPView.MLT.DisconnectMlt"));

        buttonLoopback.setText(GlobalResources.getLocalString("MLPView.OperateLoopback"));

        buttonStatisticsLoopback.setText(GlobalResources.getLocalString("MLPView.LoopbackStatistics"));
        b_TDRView.setText(GlobalResources.getLocalString("MLPView.Button.TDR"));
        b_PMStats.setText(GlobalResources.getLocalString("MLPView.ViewPMStat"));
        b_pmconfig.setText(GlobalResources.getLocalString("MLPView.Button.PMConfig"));
        b_pmconfig.setReadOnlyPermissionText(GlobalResources.getLocalString("MLPView.Button.ViewPMConfig"));
        b_pminit.setText(GlobalResources.getLocalString("MLPView.Button.PMInit"));
        b_pmview.setText(GlobalResources.getLocalString("MLPView.Button.PMView"));
        b_lineView.setText(GlobalResources.getLocalString("MLPView.Button.LineView"));
        b_lineInvView.setText(GlobalResources.getLocalString("MLPView.Button.LineInvView"));
        b_DMTQualityDetails.setText(GlobalResources.getLocalString("MLPView.Button.DMTRateSnrInpDetails"));
        b_DMTSpectralDetails.setText(GlobalResources.getLocalString("MLPView.Button.DMTXTSPsdDetails"));
        b_DMTSubCarriersGraph.setText(GlobalResources.getLocalString("MLPView.Button.DMTSubCarriersDetails"));
        b_DMTRateDetails.setText(GlobalResources.getLocalString("MLPView.Button.DMTRateDetails"));
        b_viewDMTBand.setText(GlobalResources.getLocalString("MLPView.Button.DMTBandIdDetails"));

        // The TDR and loopback buttons start hidden; setModelObject and setVersionSupport decide
        // later whether they show.
        b_TDRView.setVisible(false);
        buttonStatisticsLoopback.setVisible(false);
        buttonLoopback.setVisible(false);

        // Set the transparency
        p_configButtons.setOpaque(false);
        p_configTemp.setOpaque(false);
        p_configLeft.setOpaque(false);
        p_configRight.setOpaque(false);
        panelViewHSL.setOpaque(false);
        panelButtonDetails.setOpaque(false);
        panelButtonDetailsInv.setOpaque(false);
        bPmThreshold.setText(GlobalResources.getLocalString("PMThreshold.configure.button")); //pm thr.
        bPmThreshold.setReadOnlyPermissionText(GlobalResources.getLocalString("PMThreshold.View.button"));

        b_pmGraphView.setText(GlobalResources.getLocalString("MLPView.Button.PMViewGraph"));

        // fake MLP note label
        l_fakemluNote.setText("Fake MLU note");
        l_status.setText(GlobalResources.getLocalString("MLPDetailsDialog.Status"));

        labelHiahAttenuationThreshold.setText(GlobalResources.getLocalString("MLPConfigLabels.HightAttenuationThreshold"));
        labelLowSNRThreshold.setText(GlobalResources.getLocalString("MLPConfigLabels.LowSnrThreshold"));

        l_Qual.setText(GlobalResources.getLocalString("MLPDetailsDialog.Qualification"));
        l_Info.setText(GlobalResources.getLocalString("MLPDetailsDialog.Info"));
        l_AdjRate.setText(GlobalResources.getLocalString("MLPDetailsDialog.AdjustedRate"));
        l_ExcCTMLPs.setText(GlobalResources.getLocalString("MLPDetailsDialog.ExcessiveCTMLPs"));
        l_CPEExcCTMLPs.setText(GlobalResources.getLocalString("MLPDetailsDialog.CPEExcessiveCTMLPs"));
        l_Modulation.setText(GlobalResources.getLocalString("MLPDetailsDialog.Modulation"));

        // Only the alarms panel in row 1 has weighty 1.0 and fills both ways, so it takes any
        // extra height; the other rows keep their preferred height.
        this.add(p_configuration,
                 new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
            GridBagConstraints.HORIZONTAL, new Insets(3, 0, 0, 0), 0, 0));

        this.add(p_Alm,
               new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER,
        GridBagConstraints.BOTH, new Insets(3, 0, 0, 0), 0, 0));

       this.add(p_details,
                new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER,
           GridBagConstraints.HORIZONTAL, new Insets(3, 0, 0, 0), 0, 0));

       this.add(panelButtonDetails,
                new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.SOUTHEAST,
           GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

       this.add(panelButtonDetailsInv,
               new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0, GridBagConstraints.SOUTHEAST,
          GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

      this.add(panelViewHSL,
              new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0, GridBagConstraints.SOUTHEAST,
         GridBagConstraints.HORIZONTAL, new Insets(0, 9, 0, 3), 0, 0));

      p_configuration.add(p_configTemp,
            new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER,
            GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));

    p_configuration.add(p_configButtons,
              new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER,
           GridBagConstraints.BOTH, new Insets(3, 0, 0, 0), 0, 0));

      p_configLeft.add(l_state,
                new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
          GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 1, 0));

     p_configLeft.add(v_pstate,
                new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
      GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 1, 0));

    // l_state and v_pstate were already added above. Adding a component again first removes it
    // from its current parent, so these later constraints are the ones in effect and v_pstate
    // spans two columns.
    p_configLeft.add(l_state,
                new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
      GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));

    p_configLeft.add(v_pstate,
           new GridBagConstraints(1, 0, 2, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
           GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));

    p_configLeft.add(l_hsl,
           new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
          GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));

    p_configLeft.add(v_hsl,
           new GridBagConstraints(1, 1, 2, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
        GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));

    // The circuit ID and PFU rows carry weighty 1.0, so they absorb any extra height in the left
    // column.
    p_configLeft.add(l_circuateID,
           new GridBagConstraints(0, 2, 1, 1, 0.0, 1.0, GridBagConstraints.NORTHWEST,
          GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 1, 0));
    p_configLeft.add(v_circuateID,
           new GridBagConstraints(1, 2, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
           GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 1, 0));

     p_configLeft.add(l_pfuport,
           new GridBagConstraints(0, 3, 1, 1, 0.0, 1.0, GridBagConstraints.NORTHWEST,
         GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 1, 0));

    p_configLeft.add(v_pfuport,
           new GridBagConstraints(1, 3, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
          GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 1, 0));

    // The right column pairs each label with its value: low-SNR threshold, high attenuation
    // threshold, max rate and duo.
    p_configRight.add(labelLowSNRThreshold,
           new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
           GridBagConstraints.NONE, new Insets(3, 0, 0, 0), 0, 0));

    p_configRight.add(valueLowSNRThreshold,
           new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
           GridBagConstraints.NONE, new Insets(3, 10, 0, 0), 0, 0));

    p_configRight.add(labelHiahAttenuationThreshold,
           new GridBagConstraints(0, 1, 1, 1, 0.0, 1.0, GridBagConstraints.NORTHWEST,
           GridBagConstraints.NONE, new Insets(3, 0, 0, 0), 0, 0));
    p_configRight.add(valueHiAttenuationThreshold,
           new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
           GridBagConstraints.NONE, new Insets(3, 10, 0, 0), 0, 0));

    p_configRight.add(l_maxRate,
           new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
           GridBagConstraints.NONE, new Insets(3, 0, 0, 0), 0, 0));

    p_configRight.add(v_maxRate,
           new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
           GridBagConstraints.NONE, new Insets(3, 10, 0, 0), 0, 0));

     p_configRight.add(l_duo,
            new GridBagConstraints(0, 3, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
          GridBagConstraints.NONE, new Insets(3, 0, 0, 0), 0, 0));

     p_configRight.add(v_duo,
            new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
          GridBagConstraints.NONE, new Insets(3, 10, 0, 0), 0, 0));

    p_configRight.add(l_freeLabel,
             new GridBagConstraints(0, 3, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
        GridBagConstraints.NONE, new Insets(3, 0, 0, 0), 0, 0));

    p_configTemp.add(p_configLeft,
             new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
        GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

    p_configTemp.add(p_configRight,
              new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
         GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

    // Action buttons appear right-aligned by flowLayoutBut, in the order loopback, test access,
    // tone, remove or restore, edit.
    p_configButtons.add(buttonLoopback, null);
    p_configButtons.add(buttonSwitchTestAccess, null);
    p_configButtons.add(b_tone, null);
    p_configButtons.add(buttonRemoveRestore, null);
    p_configButtons.add(b_edconf, null);

    // Both button rows are refilled by the setComponents methods, so this initial filling lasts
    // only until setModelObject runs with a model.
    panelButtonDetails.add(b_DMTRateDetails, null);
    panelButtonDetails.add(b_DMTSpectralDetails, null);
    panelButtonDetails.add(b_lineView, null);
    panelButtonDetails.add(b_lineInvView, null);
    panelButtonDetails.add(buttonStatisticsLoopback, null);
    panelButtonDetails.add(b_TdrCommand, null);
    panelButtonDetails.add(b_TDRView, null);

    // A Swing component has one parent, so adding buttonStatisticsLoopback here takes it out of
    // panelButtonDetails.
    panelButtonDetailsInv.add(buttonStatisticsLoopback, null);
    panelButtonDetailsInv.add(b_DMTQualityDetails, null);
    panelButtonDetailsInv.add(b_viewDMTBand, null);
    panelButtonDetailsInv.add(b_DMTSubCarriersGraph, null);
    panelButtonDetailsInv.add(b_pmGraphView, null);

    // PM buttons go into the alarms panel; setVersionSupport removes them and adds them back per
    // version.
    p_Alm.addButton(b_pminit);
    p_Alm.addButton(b_pmview);
    p_Alm.addButton(b_pmconfig);
    p_Alm.addButton(bPmThreshold);

    // The hidden TDR command button is clicked by executeTDR on TL1 versions before 6.0.
    b_TdrCommand.setEnabled(true);
    b_TdrCommand.setVisible(false);

    panelViewHSL.add(b_viewhsl,
             new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.SOUTHEAST,
          GridBagConstraints.NONE, new Insets(1, 9, 1, 55), 0, 0));

    // With a fixed preferred size, the FlowLayout keeps the tone button at 120 by 21 whichever
    // label it shows.
    b_tone.setPreferredSize(new Dimension(120, 21));
    }

    /**
     * Keeps at most one sub-carrier graph dialog per aid in MLPListView's static registry. An
     * existing one is positioned relative to the top frame and raised; otherwise a new one is
     * created only if MLPListView allows another, shown, and registered under this aid. Runtime
     * exceptions are printed and not rethrown.
     */
    private void openSubCarriersDialog()
    {
        try
        {
            DMTSubCarriersDialogContent dialogScGraph = MLPListView.getScGraphDialog(model.getAid());
            if (dialogScGraph == null)
            {
                if (MLPListView.allowOpenScGraphDialog())
                {
                    dialogScGraph = new DMTSubCarriersDialogContent(this);
                    DMTSubCarriersDialogModel dialogScGraphModel = new DMTSubCarriersDialogModel();
                    dialogScGraphModel.initFromView(this);
                    dialogScGraph.setModelObject(dialogScGraphModel);

                    dialogScGraph.toFront();
                    dialogScGraph.setVisible(true);
                    // Registering under the aid is what lets closeSubCarriersDialog find and
                    // dispose this dialog later.
                    MLPListView.addScGraphDialog(model.getAid(), dialogScGraph);
                }
                else
                {
                    String message = GlobalResources.getLocalString(
                        "MLPView.ErrorMsg.MaximumGraphDialogsNumber");
                    MessageDialog.showErrorDialog(message);
                }
            }
            else
            {
                dialogScGraph.setLocationRelativeTo(GlobalResources.getComTopFrame());
                dialogScGraph.toFront();
            }
        }
        catch (RuntimeException e)
        {
            DebugUtil.printStackTrace(e, 1);
        }
    }

    /**
     * Disposes the dialog registered for the aid and removes it from the registry, so a later open
     * creates a new one; an aid with no dialog is ignored.
     */
    public void closeSubCarriersDialog(CAid aid)
    {
        try
        {
            DMTSubCarriersDialogContent dialogScGraph = MLPListView.getScGraphDialog(aid);
            if (dialogScGraph != null)
            {
                dialogScGraph.dispose();
                MLPListView.removeScGraphDialog(aid);
                dialogScGraph = null;
            }
        }
        catch (RuntimeException e)
        {
            DebugUtil.printStackTrace(e, 1);
        }
    }


    /**
     * Follows the same flow as openSubCarriersDialog for the PM chart registry, with its own limit
     * check, but runtime exceptions reach the caller.
     */
    private void openPMChartDialog()
    {
        DMTPMChartDialogContent dialogPMChart = MLPListView.getPmGraphDialog(model.getAid());

        if (dialogPMChart == null)
        {
            if (MLPListView.allowOpenPmGraphDialog())
            {
                dialogPMChart = new DMTPMChartDialogContent(this);
                DMTPMChartDialogModel dialogPMChartModel = new DMTPMChartDialogModel();
                dialogPMChartModel.initFromView(this);
                dialogPMChart.setModelObject(dialogPMChartModel);

                dialogPMChart.toFront();

                dialogPMChart.setVisible(true);
                MLPListView.addPmGraphDialog(model.getAid(), dialogPMChart);
            }
            else
            {
                String message = GlobalResources.getLocalString(
                    "MLPView.ErrorMsg.MaximumGraphDialogsNumber");
                MessageDialog.showErrorDialog(message);
            }
        }
        else
        {
            dialogPMChart.setLocationRelativeTo(GlobalResources.getComTopFrame());
            dialogPMChart.toFront();
        }

    }

    /**
     * Disposes the PM chart dialog registered for the aid and removes it from the registry; an aid
     * with no dialog is ignored.
     */
    public void closePMChartDialog(CAid aid)
    {
        DMTPMChartDialogContent dialogPMChart = MLPListView.getPmGraphDialog(aid);
        if (dialogPMChart != null)
        {
            dialogPMChart.dispose();
            MLPListView.removePmGraphDialog(aid);

            dialogPMChart = null;
        }

    }

    /**
     * Blanks the value labels of both layouts and sets the primary state to the disabled text; the
     * attenuation and DMT status labels get a single space rather than empty text.
     */
    private void restartValue()
    {
        v_peerMlp.setText("");
        v_status.setText("");
        v_Qual.setText("");
        v_Info.setText("");
        v_AdjRate.setText("");
        v_ExcCTMLPs.setText("");
        v_CPEExcCTMLPs.setText("");
        valueHiAttenuationThreshold.setText("");
        valueLowSNRThreshold.setText("");
        v_pstate.setText(GlobalResources.getLocalString("MLPView.PrimaryStateDisabled"));
        v_maxRate.setText("");
        v_duo.setText("");
        v_hsl.setText("");
        v_pfuport.setText("");
        v_site.setText("");
        v_circuateID.setText("");
        v_aduo.setText("");
        v_SNR.setText("");
        v_PeerSNR.setText("");
        v_AdjRate.setText("");
        v_ExcCTMLPs.setText("");
        v_CPEExcCTMLPs.setText("");
        v_peerMlp.setText("");
        v_status.setText("");
        v_Qual.setText("");
        v_Info.setText("");
        v_Modulation.setText("");
        valueHiAttenuationThreshold.setText("");
        valueLowSNRThreshold.setText("");
        valueAttenuation.setText(" ");
        v_statusDMT.setText(" ");
    }

////////////////////////////////////////////////////////////////////////////////

    public void setVersionSupport(MLSupport ver)
    {
        // Each field gets its support value through setSupport, and most are visible only when
        // that value equals 3. Max rate uses its own support value when DMT support is 1 and the
        // DMT support value otherwise.
        l_circuateID.setSupport(ver.getMLPCircuitIDSupport());
        v_circuateID.setSupport(ver.getMLPCircuitIDSupport());

        if(ver.getDMTSupport()==1)
        {
        l_maxRate.setSupport(ver.getMLPMaxRateSupport());
        v_maxRate.setSupport(ver.getMLPMaxRateSupport());
        l_maxRate.setVisible((ver.getMLPMaxRateSupport() == 3)&&(ver.getDMTSupport()==1));
        v_maxRate.setVisible((ver.getMLPMaxRateSupport() == 3)&&(ver.getDMTSupport()==1));
        }
        else
        {
        l_maxRate.setSupport(ver.getDMTSupport());
        v_maxRate.setSupport(ver.getDMTSupport());
        }

        l_duo.setSupport(ver.getDuoSupport());
        v_duo.setSupport(ver.getDuoSupport());
        l_duo.setVisible(ver.getDuoSupport() == 3);
        v_duo.setVisible(ver.getDuoSupport() == 3);

        l_aduo.setSupport(ver.getDuoSupport());
        v_aduo.setSupport(ver.getDuoSupport());
        l_aduo.setVisible(ver.getDuoSupport() == 3);
        v_aduo.setVisible(ver.getDuoSupport() == 3);

        l_erates.setSupport(ver.getEratesSupport());
        v_erates.setSupport(ver.getEratesSupport());
        l_erates.setVisible(ver.getEratesSupport() == 3);
        v_erates.setVisible(ver.getEratesSupport() == 3);

        // Adding buttons according to support for TL1 version.
        p_Alm.removeButton(b_pminit);
        p_Alm.removeButton(b_pmview);
        p_Alm.removeButton(b_pmconfig);
        p_Alm.removeButton(bPmThreshold);
        // The PM buttons are removed above so repeated calls never add them twice. Init, view and
        // config are added when MLP PM support is 3 and at least one of PM-stats and RT-as-peer
        // support is not 3; for example 3, 3, 3 leaves them out while PM stats 1 with the others 3
        // adds them.
        if (((ver.getMLPPMStatsSupport() != 3) ||
             (ver.getRtAsPeerSupport() != 3)) && (ver.getMlpPMSupport() == 3))
        {
          p_Alm.addButton(b_pminit);
          p_Alm.addButton(b_pmview);
          p_Alm.addButton(b_pmconfig);
        }

        if (ver.getConfigurePMThresholdSupport() == 3)
        {
          p_Alm.addButton(bPmThreshold);
        }

        l_ExcCTMLPs.setSupport(ver.getExCTMLPsSupport());
        v_ExcCTMLPs.setSupport(ver.getExCTMLPsSupport());
        // Excessive CT MLPs show for any support value other than 1, unlike the fields around
        // them.
        l_ExcCTMLPs.setVisible(ver.getExCTMLPsSupport() != 1);
        v_ExcCTMLPs.setVisible(ver.getExCTMLPsSupport() != 1);

        // The HSL label shows when single-HSL support is 1 and the HSL link button when it is 3,
        // so at most one of the two is visible.
        l_hsl.setVisible(ver.getHslSingleSupport() == 1);
        v_hsl.setVisible(ver.getHslSingleSupport() == 1);

        l_pfuport.setVisible(ver.getPFUPortInP2MPSupport() == 3);
        v_pfuport.setVisible(ver.getPFUPortInP2MPSupport() == 3);

        b_viewhsl.setVisible(ver.getHslSingleSupport() == 3);
        buttonRemoveRestore.setSupport(ver.getMaintenanceWarnningSupport());
        buttonRemoveRestore.setVisible(ver.getMaintenanceWarnningSupport() == 3);

        labelHiahAttenuationThreshold.setVisible(ver.getConfigurePMThresholdSupport() == 3);
        valueHiAttenuationThreshold.setVisible(ver.getConfigurePMThresholdSupport() == 3);
        labelHiahAttenuationThreshold.setVisible(ver.getConfigurePMThresholdSupport() == 3);
        valueHiAttenuationThreshold.setVisible(ver.getConfigurePMThresholdSupport() == 3);
        // The low-SNR threshold value needs threshold support 3 and DMT support 1; its label's
        // visibility is set only by setDMTSupportComponent.
        valueLowSNRThreshold.setVisible(ver.getConfigurePMThresholdSupport() == 3&&(ver.getDMTSupport()==1));
        valueLowSNRThreshold.setVisible(ver.getConfigurePMThresholdSupport() == 3&&(ver.getDMTSupport()==1));
        labelAttenuation.setVisible(ver.getConfigurePMThresholdSupport() == 3);
        valueAttenuation.setVisible(ver.getConfigurePMThresholdSupport() == 3);

        // Test access and both loopback buttons follow their own support values;
        // setDMTSupportComponent can hide the loopback buttons again in DMT mode.
        buttonSwitchTestAccess.setVisible(ver.getMltTestSupport() == 3);

        buttonLoopback.setVisible(ver.getModemPortOperLpbkSupport() == 3);
        buttonLoopback.setSupport(ver.getModemPortOperLpbkSupport());

        buttonStatisticsLoopback.setVisible(ver.getModemPortOperLpbkSupport() == 3);
        buttonStatisticsLoopback.setSupport(ver.getModemPortOperLpbkSupport());


    }

    /**
     * Hands back the model's PM object for the PerformanceMonitoredView interface.
     */
    public PerformanceMonitoring getPerformanceMonitoring()
    {
        return ( (MLPModel) model).getPerformanceMonitoring();
    }

    public CAid getMLPAid()
    {
        return model.getAid();
    }
    
      /**
       * Products with MLxx card support get a new MessageFormat built from the TitleFormat50
       * pattern on each call; other products get the base class's result.
       */
      public MessageFormat getTitleFormat()
      {
          if (model.getMetaLightNE().isSupported(SupportItem.MLxx_CARD)){
            return new MessageFormat(GlobalResources.getLocalString("MLPView.TitleFormat50"));
          }
          else { 
            return super.getTitleFormat();
          }

      }

    public PerformanceMonitoringThreshold getPerformanceMonitoringThreshold()
    {
        return ( (MLPModel) model).getPerformanceMonitoringThreshold();
    }

    /**
     * Only after isTestAccessAllowed passes, runs switchTestAccess on the model inside a
     * ProcessWindow for the network element, with the editing message over the top frame. A
     * refused check has already shown its error, and nothing else happens.
     */
    public void buttonSwitchTestAccessActionPerformed()
    {
      if (isTestAccessAllowed())
      {
        final MLPModel myModel = (MLPModel) model;
        com.talnoTec.pcgui.ProcessWindow processWindow =
            new com.talnoTec.pcgui.ProcessWindow(model.getNetworkElement());
        processWindow.start(new Runnable()
        {
            public void run()
            {
                myModel.switchTestAccess();
            }
        },
        GlobalResources.getLocalString("ProcessWindow.MSG.Editing"),
        GlobalResources.getComTopFrame());
      }
    }

    /**
     * Used by buttonRemoveRestore.refresh: false while in test access, otherwise the button's
     * current enabled state ANDed with isReadable() being false.
     */
    private boolean enabledRestoreButtonNotInTestAccess()
      {
          if (((MLPModel) model).isMlpInTestAccess())
          {
            return false;
          }
          else
          {
            return buttonRemoveRestore.isEnabled() && !model.isReadable();
          }
      }
    /**
     * buttonLoopbackActionPerformed
     * Inject loopback test signal to MLP by TL1 command operate loopback
     * Action depends if loopback already operated in terminating MLPs
     * If loopback inactive, the dialog will be show
     * Else(active) the sequence will be stopped by TL1 command release loopback
     */
    public void buttonLoopback_actionPerformed(ActionEvent e) {
      if (isLoopbackAllowed()) {

          // A null state counts as not operated and opens the operate dialog; only a state other
          // than inactive or unknown takes the release path.
          LpbkStatus state = ((MLPModel) model).getLoopbackState();

          boolean toRelease = false;
          if (state != null) {
              toRelease = !(state.toString().equalsIgnoreCase(LpbkStatus.
                      MDM_LPBK_INACTIVE.toString()) ||
                            (state.toString().equalsIgnoreCase(LpbkStatus.UNKNOWN.toString())));
          }

          if (!toRelease) {
                 if (mlpOperateLpbkDialog == null)
                 {
                   mlpOperateLpbkDialog = new MLPOperateLoopbackDialogContant(this);
                   mlpOperateLpbkDialog.show();
                 }
                 else
                 {
                     mlpOperateLpbkDialog.toFront();
                 }
          } else {
              // Release runs inside a ProcessWindow with OPERATE_TIME as the extra argument, and
              // the view refreshes once start returns, so the button text follows the state read
              // then.
              ProcessWindow processWindow = new ProcessWindow(model.networkElement);
              processWindow.start(new Runnable() {
                  public void run() {
                      ((MLPModel) model).releaseLoopback();
                  }
              },
              GlobalResources.getLocalString("ProcessWindow.MSG.Editing"),
              GlobalResources.getComTopFrame(),
              OPERATE_TIME);

              refreshFromModel();
          }
      }
  }

  /**
   * Dispose method for MLPOperateLoopbackDialogContant
   * Set mlpOperateLpbkDialog to null
   */
  public void disposeDialog()
  {
      if (mlpOperateLpbkDialog != null)
      {
          mlpOperateLpbkDialog = null;
      }
  }


  /**
   * Refuses to start when the TDR instance count has reached its maximum. TL1 6.0 and up build the
   * TDR statistic dialog through initTDR inside a ProcessWindow and raise it; older versions click
   * the hidden b_TdrCommand, whose dialog initButtonsActions set to TDRStatisticDialogContent5_2.
   */
  public void executeTDR()
  {
      if (TDR.getInstanceCounter()>=TDR.getMAXInstanceCounter())
      {
          MessageDialog.showErrorDialog(GlobalResources.getComTopFrame(),GlobalResources.getLocalString("MLPView.Error.TDR"));
          return;
      }

        if (model.getMetaLightNE().getIProductSupport().isTl1VerSupport_6_0andUp())
        {
            final TDRStatisticDialogContent content = new TDRStatisticDialogContent();

            com.talnoTec.pcgui.ProcessWindow processWindow = new com.talnoTec.pcgui.ProcessWindow(model.networkElement);
            processWindow.start(
                new Runnable()
                    {
                      public void run()
                      {
                        initTDR(content);
                      }
                    },
                GlobalResources.getLocalString("ProcessWindow.MSG.Editing"),
                GlobalResources.getComTopFrame());
                content.toFront();
        }
        else
        {
            b_TdrCommand.doClick(1);
        }
  }

  /**
   * Creates the dialog model from this view and links content and model both ways, then shows the
   * dialog at 700 by 700 and refreshes this view; executeTDR calls it inside the process window.
   */
  public void initTDR(TDRStatisticDialogContent content)
  {
      TDRStatisticDialogModel model = new TDRStatisticDialogModel();
      model.initFromView(this);
      content.setModelObject(model);
      model.setContent(content);

      content.setVisible(true);
      content.setSize(700, 700);
      content.toFront();
      refreshFromModel();
      
  }

  /**
   * Checks the refusal reasons in a fixed order and reports only the first that applies: not a CO
   * site, MLU16, MLU not ready, not in maintenance, line tested, tone, TDR, test access. The
   * chosen reason appears in an error dialog and false is returned; otherwise true is returned
   * with no dialog.
   */
  public boolean isLoopbackAllowed()
  {
     String error = "";
     boolean loopback = true;

     if (!((MLPModel) model).isSiteCo())
     {
        error = GlobalResources.getLocalString("MLPView.Error.OprLpb.CoSite");
        loopback = false;
     }
     else if (((MLPModel) model).isMLU16())
     {
        error = GlobalResources.getLocalString("MLPView.Error.OprLpb.MLU16");
        loopback = false;
     }
     else if (((MLPModel) model).isMluNotReady())
     {
        error = GlobalResources.getLocalString("MLPView.Error.OprLpb.MLUNotReady");
        loopback = false;
     }
     else if (!((MLPModel)model).isMaintenance())
     {
        error = GlobalResources.getLocalString("MLPView.Error.OprLpb.Suspend");
        loopback = false;
     }
     else if (((MLPModel) model).isTested())
     {
        error = GlobalResources.getLocalString("MLPView.Error.OprLpb.LineTested");
        loopback = false;
     }
     else if (((MLPModel) model).isToneOperated())
     {
        error = GlobalResources.getLocalString("MLPView.Error.OprLpb.ToneOperated");
        loopback = false;
     }
     else if (((MLPModel) model).isTDROperated())
     {
        error = GlobalResources.getLocalString("MLPView.Error.OprLpb.TDR");
        loopback = false;
     }
     else if (((MLPModel) model).isMlpInTestAccess())
     {
        error = GlobalResources.getLocalString("MLPView.Error.OprLpb.MLT");
        loopback = false;
     }

     if (!loopback)
     {
        MessageDialog.showErrorDialog(error);
     }
     return loopback;
 }

 /**
  * Same first-match pattern as isLoopbackAllowed, in this order: MLU16, MLU not ready, not in
  * maintenance, loopback, test access, tone, another MLP in test access, TDR, line test, HSL in
  * calibration, another MLP in TDR. Only the first matching reason is shown.
  */
 public boolean isTDRAllowed()
 {
    String error = "";
    boolean tdr = true;

    if (((MLPModel) model).isMLU16())
    {
       error = GlobalResources.getLocalString("MLPView.Error.TDR.MLU16");
       tdr = false;
    }
    else if (((MLPModel) model).isMluNotReady())
    {
       error = GlobalResources.getLocalString("MLPView.Error.TDR.MLUNotReady");
       tdr = false;
    }
    else if (!((MLPModel)model).isMaintenance())
    {
       error = GlobalResources.getLocalString("MLPView.Error.TDR.Maintenance");
       tdr = false;
    }
    else if (((MLPModel) model).isLoopbackOperated())
    {
       error = GlobalResources.getLocalString("MLPView.Error.TDR.LoopbackOperated");
       tdr = false;
    }
    else if (((MLPModel) model).isMlpInTestAccess())
    {
       error = GlobalResources.getLocalString("MLPView.Error.TDR.MlpInTestAccess");
       tdr = false;
    }
    else if (((MLPModel) model).isToneOperated())
    {
       error = GlobalResources.getLocalString("MLPView.Error.TDR.ToneOperated");
       tdr = false;
    }
    else if (((MLPModel) model).isOtherMlpInMLT())
    {
       error = GlobalResources.getLocalString("MLPView.Error.TDR.OtherMlpInTestAccess");
       tdr = false;
    }
    else if (((MLPModel) model).isTDROperated())
    {
       error = GlobalResources.getLocalString("MLPView.Error.TDR.TDR");
       tdr = false;
    }
    else if (((MLPModel) model).isTested())
    {
       error = GlobalResources.getLocalString("MLPView.Error.TDR.LineTest");
       tdr = false;
    }
    else if (((MLPModel) model).isHslInCalibration()) {
        error = GlobalResources.getLocalString("MLPView.Error.TDR.HslInCalibration");
        tdr = false;
    }
    else if (((MLPModel) model).isOtherMlpInTDR()) {
        error = GlobalResources.getLocalString("MLPView.Error.TDR.OtherTDR");
        tdr = false;
    }

    if (!tdr)
    {
      MessageDialog.showErrorDialog(error);
    }
    return tdr;
}

    /**
     * Checks in order MLU not ready, not in maintenance, MLP tested, test access, loopback and
     * TDR, and the first match wins. refreshFromModel passes the key to the tone button's
     * setErrorMessage when the model disallows tone.
     */
    public String getToneErrorMsg()
    {
        // Returns the resource key of the reason tone cannot be operated, or an empty string.
        String error = "";

        if (((MLPModel) model).isMluNotReady())
        {
          error = "MLPView.Error.Tone.MLUNotReady";
        }
        else if (!((MLPModel)model).isMaintenance())
        {
          error = "MLPView.Error.Tone.Maintenance";
        }
        else if(((MLPModel) model).isMlpTested())
        {
          error = "MLPView.Error.Tone.MlpTested";
        }
        else if(((MLPModel) model).isMlpInTestAccess())
        {
          error = "MLPView.Error.Tone.MlpInTestAccess";
        }
        else if(((MLPModel) model).isLoopbackOperated())
        {
          error = "MLPView.Error.Tone.LoopbackOperated";
        }
        else if(((MLPModel) model).isTDROperated())
        {
          error = "MLPView.Error.Tone.TDR";
        }
        return error;
    }

/**
 * The first applicable reason wins, starting with card and chassis checks: MLU32 in a chassis that
 * is not CHS-2000, read from the backplane inventory type, and MLU16 without RLM-16MT. The same
 * TDR message covers both a TDR being operated and one already started.
 */
public boolean isTestAccessAllowed()
{
  String error = "";
  boolean testAccess = true;

  Object chassis = model.getMetaLightNE().getIBPL().getInventoryCType();

  if (((MLPModel) model).isMLU32() && !((MLPModel) model).isCHS2000(chassis))
  {
    error = GlobalResources.getLocalString("MLPView.Error.TestAccess.MLU32.NotCHS-2000");
    testAccess = false;
  }
  else if (((MLPModel) model).isMLU16() && !((MLPModel) model).isRLM_16MT())
  {
    error = GlobalResources.getLocalString("MLPView.Error.TestAccess.MLU16.NotRLM-16MT");
    testAccess = false;
  }
  else if (((MLPModel) model).isMluNotReady())
  {
    error = GlobalResources.getLocalString("MLPView.Error.TestAccess.MLUNotReady");
    testAccess = false;
  }
  else if (!((MLPModel)model).isMaintenance())
  {
    error = GlobalResources.getLocalString("MLPView.Error.TestAccess.Maintenance");
    testAccess = false;
  }
  else if (((MLPModel) model).isLoopbackOperated())
  {
    error = GlobalResources.getLocalString("MLPView.Error.TestAccess.LoopbackOperated");
    testAccess = false;
  }
  else if (((MLPModel) model).isToneOperated())
  {
    error = GlobalResources.getLocalString("MLPView.Error.TestAccess.ToneOperated");
    testAccess = false;
  }
  else if (((MLPModel) model).isTDROperated())
  {
    error = GlobalResources.getLocalString("MLPView.Error.TestAccess.TDR");
    testAccess = false;
  }
  else
      if (((MLPModel) model).getIsTDRStarted())
      {
          error = GlobalResources.getLocalString("MLPView.Error.TestAccess.TDR");
          testAccess = false;
      }
  else if(((MLPModel) model).isTested())
  {
    error = GlobalResources.getLocalString("MLPView.Error.TestAccess.LineTest");
    testAccess = false;
  }
  else if (((MLPModel) model).isOtherMlpInMLT())
  {
    error = GlobalResources.getLocalString("MLPView.Error.TestAccess.OtherInMLT");
    testAccess = false;
  }
  else if (((MLPModel) model).isOtherMlpInTDR())
  {
      error = GlobalResources.getLocalString("MLPView.Error.TestAccess.OtherInTDR");
      testAccess = false;
  }
  else if (((MLPModel) model).isOtherMlpInTone())
  {
      error = GlobalResources.getLocalString("MLPView.Error.TestAccess.OtherInTone");
      testAccess = false;
  }

  if (!testAccess)
  {
    MessageDialog.showErrorDialog(error);
  }
  return testAccess;
}


    /**
     * Releases the model's PM, threshold, loopback and loopback-statistics objects before the base
     * destroy, then detaches the alarms table from the container that setModelObject set.
     */
    public void destroy()
   {
       if (model != null)
       {
           ((MLPModel) model).destroyPerformanceMonitoring();
           ((MLPModel) model).destroyPerformanceMonitoringThreshold();
           ((MLPModel) model).destroyMLPLoopback();
           ((MLPModel) model).destroyMLPLoopbackStatistics();
       }
       super.destroy();
       super.getAlarmsTable().setContainer(null);
   }

 /**
  * Rebuilds the non-DMT layout: empties the detail panel and both button rows, resets label texts,
  * then places status, info, qualification, adjusted rate, peer and site on the left, modulation,
  * duo-A and erates in columns 2 and 3, and the line, statistics and TDR buttons.
  */
 public void setComponentsForDetails()
  {
      p_details.removeAll();
      panelButtonDetails.removeAll();
      panelButtonDetailsInv.removeAll();

      l_maxRate.setText(GlobalResources.getLocalString("MLPView.MaxRate"));
      l_duo.setText(GlobalResources.getLocalString("MLPView.Duo"));
      l_hsl.setText(GlobalResources.getLocalString("MLPView.HSL"));
      l_pfuport.setText(GlobalResources.getLocalString("MLPView.PFUPort"));
      l_state.setText(GlobalResources.getLocalString("MLPView.PrimaryState"));
      l_circuateID.setText(GlobalResources.getLocalString("MLPView.CircuateID"));
      l_site.setText(GlobalResources.getLocalString("MLPView.Site"));
      l_faultLocation.setText(GlobalResources.getLocalString("MLPView.FaultLocation"));
      l_aduo.setText(GlobalResources.getLocalString("MLPView.ADuo"));

      // fake MLP note label
      l_fakemluNote.setText("Fake MLU note");
      l_status.setText(GlobalResources.getLocalString("MLPDetailsDialog.Status"));

      labelHiahAttenuationThreshold.setText(GlobalResources.getLocalString("MLPConfigLabels.HightAttenuationThreshold"));
      labelLowSNRThreshold.setText(GlobalResources.getLocalString("MLPConfigLabels.LowSnrThreshold"));

      l_Qual.setText(GlobalResources.getLocalString("MLPDetailsDialog.Qualification"));
      l_Info.setText(GlobalResources.getLocalString("MLPDetailsDialog.Info"));
      l_AdjRate.setText(GlobalResources.getLocalString("MLPDetailsDialog.AdjustedRate"));
      l_ExcCTMLPs.setText(GlobalResources.getLocalString("MLPDetailsDialog.ExcessiveCTMLPs"));
      l_CPEExcCTMLPs.setText(GlobalResources.getLocalString("MLPDetailsDialog.CPEExcessiveCTMLPs"));
      l_Modulation.setText(GlobalResources.getLocalString("MLPDetailsDialog.Modulation"));

      //Updating detail panels
      p_details.add(l_status,
                new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
          GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));

      p_details.add(v_status,
            new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
          GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));

      p_details.add(l_Info,
            new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
          GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));

      p_details.add(v_Info,
            new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
          GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));

      p_details.add(l_Qual,
            new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
          GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));

      p_details.add(v_Qual,
            new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
          GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));

      p_details.add(l_AdjRate,
            new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
          GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));

      p_details.add(v_AdjRate,
            new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
          GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));

      p_details.add(l_Modulation,
            new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
           GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));

         p_details.add(v_Modulation,
               new GridBagConstraints(1, 4, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
             GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));

         // Rows 10 and 11 show directly under row 4, because GridBagLayout gives rows with no
         // components no height.
         p_details.add(l_peerMlp,
               new GridBagConstraints(0, 10, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));

           p_details.add(v_peerMlp,
                 new GridBagConstraints(1, 10, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
                  GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
      //Updating local panel
      p_details.add(l_Modulation,
            new GridBagConstraints(2, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
            GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));

      // Modulation was placed in row 4 above; adding it again moves it, so it ends up in row 0 of
      // columns 2 and 3.
      p_details.add(v_Modulation,
            new GridBagConstraints(3, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
            GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));

      p_details.add(l_site,
            new GridBagConstraints(0, 11, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
            GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
      p_details.add(v_site,
         new GridBagConstraints(1, 11, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
         GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
    //aduo, erates
      p_details.add(l_aduo,
            new GridBagConstraints(2, 1, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
            GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
      p_details.add(v_aduo,
                new GridBagConstraints(3, 1, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
                 GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));

      p_details.add(l_erates,
             new GridBagConstraints(2, 2, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
             GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));

      p_details.add(v_erates,
             new GridBagConstraints(3, 2, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
             GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));

      //Updating button panel(s)
      panelButtonDetails.add(b_lineView, null);
      // Only line, line-inventory, loopback-statistics and TDR buttons go in the first row; the
      // second row stays empty in this layout.
      panelButtonDetails.add(b_lineInvView, null);
      panelButtonDetails.add(buttonStatisticsLoopback, null);
      panelButtonDetails.add(b_TdrCommand, null);
      panelButtonDetails.add(b_TDRView, null);
  }

/**
 * Rebuilds the detail panel for DMT mode with two separate row counters: DMT status, info and
 * qualification in columns 0 and 1, peer and site in columns 2 and 3. The first button row gets
 * rate, spectral and inventory buttons, the second quality, band, sub-carrier graph and PM graph.
 */
public void setComponentsForDMTDetails()
 {
   p_details.removeAll();
   panelButtonDetails.removeAll();
   panelButtonDetailsInv.removeAll();

    int rowLeft = 0;

      l_site.setText(GlobalResources.getLocalString("MLPView.Site"));
      l_Info.setText(GlobalResources.getLocalString("MLPDetailsDialog.Info"));

 //line 0
      Insets instesValue = new Insets(2, 5, 0, 0);

      p_details.add(l_statusDMT,
                    new GridBagConstraints(0, rowLeft, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
                    GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
      p_details.add(v_statusDMT,
                    new GridBagConstraints(1, rowLeft, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
                    GridBagConstraints.NONE, instesValue, 0, 0));

   rowLeft++;

      p_details.add(l_Info,
                    new GridBagConstraints(0, rowLeft, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
                    GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
      p_details.add(v_Info,
                    new GridBagConstraints(1, rowLeft, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
                    GridBagConstraints.NONE, instesValue, 0, 0));

   rowLeft++;
      p_details.add(l_Qual,
                    new GridBagConstraints(0, rowLeft, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                    GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
      p_details.add(v_Qual,
                    new GridBagConstraints(1, rowLeft, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                    GridBagConstraints.NONE, instesValue, 0, 0));

    int rowRight = 0;

   p_details.add(l_peerMlp,
                 new GridBagConstraints(2, rowRight, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
                 GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));

   p_details.add(v_peerMlp,
           new GridBagConstraints(3, rowRight, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
           GridBagConstraints.NONE,instesValue, 0, 0));

   rowRight++;

   p_details.add(l_site,
                 new GridBagConstraints(2, rowRight, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
                 GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));

   p_details.add(v_site,
           new GridBagConstraints(3, rowRight, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
           GridBagConstraints.NONE, instesValue, 0, 0));

   //Updating button panel(s)
   panelButtonDetails.add(b_DMTRateDetails, null);
   panelButtonDetails.add(b_DMTSpectralDetails, null);
   panelButtonDetails.add(b_lineInvView, null);

   panelButtonDetailsInv.add(b_DMTQualityDetails, null);
   panelButtonDetailsInv.add(b_viewDMTBand, null);
   panelButtonDetailsInv.add(b_DMTSubCarriersGraph, null);
   panelButtonDetailsInv.add(b_pmGraphView, null);


  }


/**
 * With DMT on, hides the non-DMT fields plus the tone and loopback buttons and shows the DMT
 * buttons and status; with DMT off the reverse. Band and sub-carrier graph also need a CO model,
 * and qualification shows only in DMT mode on a CO model below TL1 7.1.4.
 */
private void setDMTSupportComponent(boolean isDMTOn)
 {
   MLPModel myModel = (MLPModel)model;
   boolean isModelCO = myModel.isModelCO();
   boolean isVerR7_14 = myModel.getIProductSupport().isTl1VerSupport_7_1_4andUp();

   l_pfuport.setVisible(!isDMTOn);
   v_pfuport.setVisible(!isDMTOn);
   valueLowSNRThreshold.setVisible(!isDMTOn);
   labelLowSNRThreshold.setVisible(!isDMTOn);
   labelHiahAttenuationThreshold.setVisible(!isDMTOn);
   valueHiAttenuationThreshold.setVisible(!isDMTOn);
   l_maxRate.setVisible(!isDMTOn);
   v_maxRate.setVisible(!isDMTOn);
   l_duo.setVisible(!isDMTOn);
   v_duo.setVisible(!isDMTOn);
   b_tone.setVisible(!isDMTOn);
   l_Modulation.setVisible(!isDMTOn);
   v_Modulation.setVisible(!isDMTOn);
   l_aduo.setVisible(!isDMTOn);
   v_aduo.setVisible(!isDMTOn);
   l_erates.setVisible(!isDMTOn);
   v_erates.setVisible(!isDMTOn);
   buttonStatisticsLoopback.setVisible(!isDMTOn);
   buttonLoopback.setVisible(!isDMTOn);

   //DMT Buttons
   b_viewDMTBand.setVisible(isDMTOn && isModelCO);
   b_DMTSpectralDetails.setVisible(isDMTOn);
   b_DMTQualityDetails.setVisible(isDMTOn);
   b_DMTRateDetails.setVisible(isDMTOn);
   b_DMTSubCarriersGraph.setVisible(isDMTOn && isModelCO);
   l_Qual.setVisible(isDMTOn && isModelCO && !isVerR7_14);
   v_Qual.setVisible(isDMTOn && isModelCO && !isVerR7_14);

   l_statusDMT.setVisible(isDMTOn);
   v_statusDMT.setVisible(isDMTOn);
   
   b_pmGraphView.setVisible(isDMTOn);
}

    /**
     * Binds each button to its dialog, args and TL1 commands. Test access, loopback and TDR get
     * their listener only when the button's permission check on the named TL1 commands passes;
     * otherwise no listener is added.
     */
    public void initButtonsActions()
    {
        // Edit config and PM threshold open the multiple-entities dialog and pass the real content
        // class name as the argument.
        b_edconf.setDialogToInvoke(MultipleEntitiesDialogContent.class);
        b_edconf.setArgs(MLPConfigDialogContent.class.getName());
        b_edconf.setTl1Commands(MLPConfigDialogContent.getTl1Command());

        b_details.setDialogToInvoke(MLPDetailsDialog.class);
        b_PMStats.setDialogToInvoke(MLPPMDialogContent.class);
        b_pmconfig.setDialogToInvoke(PMConfigDialogContent.class);
         b_pminit.setDialogToInvoke(PMInitDialogContent.class);
        b_pminit.setTl1Commands(PMInitDialogContent.getTl1Command());

        b_pmview.setDialogToInvoke(PMViewDialogContent.class);
        b_lineView.setDialogToInvoke(LineViewDialogContent.class);
        b_lineInvView.setDialogToInvoke(LineInvDialogContent.class);
        b_DMTQualityDetails.setDialogToInvoke(DMTMLPQualityDetailsDialogContent.class);
        b_DMTRateDetails.setDialogToInvoke(DMTMLPRateDetailsDialogContent.class);
        b_viewDMTBand.setDialogToInvoke(DMTBandDetailsDialogContent.class);
        b_DMTSpectralDetails.setDialogToInvoke(DMTMLPSpectralDetailsDialogContent.class);
        bPmThreshold.setDialogToInvoke(MultipleEntitiesDialogContent.class);
        bPmThreshold.setArgs(PMViewThresholdDialogContent.class.getName());
        buttonStatisticsLoopback.setDialogToInvoke(MLPLoopbackStatisticsDialogContent.class);
        b_TdrCommand.setDialogToInvoke(TDRStatisticDialogContent5_2.class);

        if (buttonSwitchTestAccess.checkPermission(
            Tl1CommandBuilder.getCommand(CommandVerb.DISC, CommandModifier.TACC),
            Tl1CommandBuilder.getCommand(CommandVerb.CONN, CommandModifier.TACC)))
        {
            buttonSwitchTestAccess.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    buttonSwitchTestAccessActionPerformed();
                }
            });
        }

        if (buttonLoopback.checkPermission(
              Tl1CommandBuilder.getCommand(CommandVerb.RLS, CommandModifier.LPBK),
              Tl1CommandBuilder.getCommand(CommandVerb.OPR, CommandModifier.LPBK)))
          {
              buttonLoopback.addActionListener(new ActionListener()
              {
                  public void actionPerformed(ActionEvent e)
                  {
                      buttonLoopback_actionPerformed(e);
                  }
              });

          }


        // The sub-carrier and PM graph listeners are added without a permission check.
        b_DMTSubCarriersGraph.addActionListener(new ActionListener()
          {
              public void actionPerformed(ActionEvent e)
              {
                  openSubCarriersDialog();
              }
          });


        // setAction also sets the button text from the action name, so the text becomes TDR in
        // place of the label jbInit set.
        if (b_TDRView.checkPermission(
                            Tl1CommandBuilder.getCommand(CommandVerb.TEST, CommandModifier.TDR)))
        {
            b_TDRView.setAction(new AbstractAction("TDR")
            {
                public void actionPerformed(ActionEvent evt)
                {
                    if (isTDRAllowed())
                    {
                        executeTDR();
                    }
                }
            });
        }

         b_pmGraphView.addActionListener(new ActionListener()
         {
             public void actionPerformed(ActionEvent e)
             {
                 openPMChartDialog();
             }
         });
    }

   /**
    * Delegates to the model so the PM interface can release the model's PM object without
    * destroying the view.
    */
   public void destroyPerformanceMonitoring()
    {
       ((MLPModel) model).destroyPerformanceMonitoring();
    }

   public void destroyPerformanceMonitoringThreshold()
   {
      ((MLPModel) model).destroyPerformanceMonitoringThreshold();
   }

}
