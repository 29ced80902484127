/*
 * Shows and edits one MLP entity held in an MLPModel, the inherited model field that every method
 * casts to MLPModel. The constructor builds the panels in jbInit and sets per-button read-only
 * rules. setVersionSupport shows or hides fields and PM buttons by MLSupport levels, and
 * setModelObject wires in the model and its alarms container. refreshFromModel then copies model
 * state into the labels, button enablement, button text and action commands. The test access,
 * loopback and TDR actions each first run an isXAllowed check, which shows an error dialog on
 * refusal, and then call the model inside a ProcessWindow or open a dialog. The operate-loopback
 * dialog is kept in a field until disposeDialog drops it.
 */
package com.zalvaLix.pcgui.view.config;

import com.dalmetro.metalight.AlarmsContainer;
import com.dalmetro.metalight.IHSL;
import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.mlenum.Location;
import com.dalmetro.pcgui.MessageDialog;
import com.dalmetro.version.SupportItem;
import com.zalvaLix.metalight.COHSL;
import com.zalvaLix.metalight.MetaLightNE;
import com.zalvaLix.metalight.PerformanceMonitoring;
import com.zalvaLix.metalight.PerformanceMonitoringThreshold;
import com.zalvaLix.metalight.SRULineMonitoring;
import com.zalvaLix.metalight.TDR;
import com.zalvaLix.metalight.logic.MLPStatus;
import com.zalvaLix.mlenum.CardType;
import com.zalvaLix.mlenum.LpbkStatus;
import com.zalvaLix.mlenum.Site;
import com.zalvaLix.mlenum.TerminationPoint;
import com.zalvaLix.pcgui.ConfigViewTypeSpecifier;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.ProcessWindow;
import com.zalvaLix.pcgui.comp.DynamicButton;
import com.zalvaLix.pcgui.comp.FieldLabel;
import com.zalvaLix.pcgui.comp.GroupPanel;
import com.zalvaLix.pcgui.comp.LinkButton;
import com.zalvaLix.pcgui.comp.RemoveRestoreButton;
import com.zalvaLix.pcgui.comp.ValueLabel;
import com.zalvaLix.pcgui.comp.ValueLabelFormat;
import com.zalvaLix.pcgui.detectedCpes.metalight.DetectedCPE;
import com.zalvaLix.pcgui.model.ConfigScreenModel;
import com.zalvaLix.pcgui.model.config.MLPModel;
import com.zalvaLix.pcgui.model.dialog.TDRStatisticDialogModel;
import com.zalvaLix.pcgui.view.AlarmedConfigView;
import com.zalvaLix.pcgui.view.AlarmsTablePanel;
import com.zalvaLix.pcgui.view.PerformanceMonitoredThresholdView;
import com.zalvaLix.pcgui.view.PerformanceMonitoredView;
import com.zalvaLix.pcgui.view.dialog.MLPOperateLoopbackDialogContant;
import com.zalvaLix.pcgui.view.dialog.TDRStatisticDialogContent;
import com.zalvaLix.version.MLSupport;

import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.StringTokenizer;

import javax.swing.AbstractAction;
import javax.swing.JPanel;

/**
 * A view for ML-MLPs. It allows the user to view/edit ML-MLP parameters.
 */
public class MLPView extends AlarmedConfigView implements PerformanceMonitoredView, PerformanceMonitoredThresholdView {
    /**
     * Alarms panel taken from the superclass in jbInit; the PM buttons live in its button row and
     * setVersionSupport removes and re-adds them.
     */
    private AlarmsTablePanel p_Alm;
    private final FieldLabel l_hsl = new FieldLabel();
    private final ValueLabel v_hsl = new ValueLabel();

    private final FieldLabel l_pfuport = new FieldLabel();
    private final ValueLabel v_pfuport = new ValueLabel();

    private final FieldLabel jLabelState = new FieldLabel();
    private final FieldLabel l_circuateID = new FieldLabel();
    private final ValueLabel v_circuateID = new ValueLabel();

    /**
     * Public label; setModelObject may write a loopback text into it, and refreshFromModel
     * rebuilds it and then appends a loopback suffix to whatever text it chose.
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

    /**
     * The high-attenuation and low-SNR threshold values share the SNR format key, the no-threshold
     * resource text and the Integer 0 given to ValueLabelFormat; refreshFromModel fills them only
     * when the NE supports TCA.
     */
    private final ValueLabelFormat valueHiAttenuationThreshold = new ValueLabelFormat("MLPDitailsDialogContent.SNRFormat",
            GlobalResources.getLocalString("MLPConfigLabels.NoThreshold"), new Integer(0));
    private final ValueLabelFormat valueLowSNRThreshold = new ValueLabelFormat("MLPDitailsDialogContent.SNRFormat",
            GlobalResources.getLocalString("MLPConfigLabels.NoThreshold"), new Integer(0));
    private final ValueLabelFormat valueAttenuation = new ValueLabelFormat("MLPDitailsDialogContent.SNRFormat");

    private final DynamicButton bPmThreshold = new DynamicButton();

    private final DynamicButton b_details = new DynamicButton();

    /**
     * After the normal refresh, the remove/restore button is forced off while the MLP is in test
     * access, otherwise it keeps the state the base refresh gave it.
     */
    private final RemoveRestoreButton buttonRemoveRestore = new RemoveRestoreButton() {
        @Override
        public void refresh() {
            super.refresh();
            setEnabled(enabledRestoreButtonNotInTestAccess());
        }
    };

    private final DynamicButton b_tone = new DynamicButton();
    private final DynamicButton buttonSwitchTestAccess = new DynamicButton();
    /**
     * Public button whose text flips between operate and release loopback in refreshFromModel;
     * buttonLoopback_actionPerformed reads the same loopback state to choose what to do.
     */
    public DynamicButton buttonLoopback = new DynamicButton();
    private final DynamicButton buttonStatisticsLoopback = new DynamicButton();

    /**
     * Right-aligned flow with a 2 px horizontal gap and no vertical gap, given to the alarms panel
     * for its button row.
     */
    private final FlowLayout alarmButtonsLayout = new FlowLayout(FlowLayout.RIGHT, 2, 0);

    /**
     * Hidden button that carries an invokedialog action command; executeTDR clicks it
     * programmatically for NEs below TL1 6.0 instead of building the dialog itself.
     */
    private final DynamicButton b_TdrCommand = new DynamicButton();

    /**
     * Passed as the extra argument to ProcessWindow.start on the loopback-release path only; the
     * other ProcessWindow calls in this class use the shorter overload.
     */
    private static final int OPERATE_TIME = 9000;
    /**
     * Created lazily on the first operate-loopback click so further clicks bring the same dialog
     * to the front; disposeDialog sets it back to null.
     */
    private MLPOperateLoopbackDialogContant mlpOperateLpbkDialog;

    /**
     * Constructs a new MLPView.
     */
    public MLPView() {
        // The type specifier tells the superclass which kind of config view this is before any
        // layout is built.
        super(ConfigViewTypeSpecifier.MLPVIEW);

        // Both formats are set before jbInit so any title or tree label rendering during
        // construction already uses the MLP resource patterns.
        treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("MLPView.TreeLabelFormat"));
        titleFormat = new MessageFormat(GlobalResources.getLocalString("MLPView.TitleFormat"));

        // An exception from jbInit is only printed, so the view is still constructed, possibly
        // with an incomplete layout.
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Buttons that only view data stay usable under read-only permission; tone, test access,
        // loopback and loopback statistics change the MLP or depend on it and are disabled for
        // read-only users.
        b_viewhsl.setEnabledOnReadOnly(true);
        // Edit config stays enabled even when the entity itself is disabled, so a disabled MLP can
        // still be reconfigured.
        b_edconf.setEnabledWhenEntityDisabled(true);
        b_details.setEnabledOnReadOnly(true);
        b_PMStats.setEnabledOnReadOnly(true);
        b_pmview.setEnabledOnReadOnly(true);
        b_lineView.setEnabledOnReadOnly(true);
        b_lineInvView.setEnabledOnReadOnly(true);
        b_pmconfig.setEnabledOnReadOnly(true);
        bPmThreshold.setEnabledOnReadOnly(true);
        b_tone.setEnabledOnReadOnly(false);
        buttonSwitchTestAccess.setEnabledOnReadOnly(false);
        buttonLoopback.setEnabledOnReadOnly(false);
        b_TDRView.setEnabledOnReadOnly(true);
        buttonStatisticsLoopback.setEnabledOnReadOnly(false);
    }

    /**
     * This check the {@link SupportItem.TDR} support.
     * 
     * @return true if the NE supports {@link SupportItem.TDR} else false.
     */
    public boolean isTDREnabled() {
        // Requires the current model to be an MLPModel; with no model set the cast succeeds on
        // null and the call then throws.
        return ((MLPModel) model).isTDRSupported();
    }

    @Override
    public void setModelObject(ConfigScreenModel model) {
        // The superclass stores the model first, so the inherited model field used by every other
        // method is set before the alarms table is pointed at the same object, which must also
        // implement AlarmsContainer.
        super.setModelObject(model);
        super.getAlarmsTable().setContainer((AlarmsContainer) model);

        // Loopback and TDR handling below runs only when a model was passed in.
        if ((MLPModel) model != null) {
            // The loopback statistics button is decided here only for CO-site MLPs on NEs that
            // support MLP loopback; any other site or a missing state leaves it disabled.
            if (((MetaLightNE) model.getMetaLightNE()).isSupported(SupportItem.MLP_LOOPBACK)) {

                if (((MLPModel) model).isSiteCo()) {
                    ((MLPModel) model).getMLPLoopbackData();
                    LpbkStatus state = ((MLPModel) model).getLoopbackState();
                    if (state != null) {

                        // States are compared through toString ignoring case, so statistics are
                        // enabled only when the state text matches MDM_LPBK_ACTIVE.
                        buttonStatisticsLoopback.setEnabled(state.toString().equalsIgnoreCase(LpbkStatus.MDM_LPBK_ACTIVE.toString()));
                        if (state != null) {
                            Location location = ((MLPModel) model).getLoopbackLocation();
                            // Any state other than inactive or unknown shows as enabled plus the
                            // localized state and location, for example "Enabled -
                            // <state>(<location>)"; refreshFromModel later rebuilds this text with
                            // a space before the parenthesis.
                            if (!state.toString().equalsIgnoreCase(LpbkStatus.MDM_LPBK_INACTIVE.toString())
                                    && !state.toString().equalsIgnoreCase(LpbkStatus.UNKNOWN.toString()))
                                v_pstate.setText(GlobalResources.getLocalString("MLPView.PrimaryStateEnabled") + " - "
                                        + GlobalResources.getLocalString(state) + "(" + GlobalResources.getLocalString(location) + ")");
                        }

                    } else
                        buttonStatisticsLoopback.setEnabled(false);
                } else
                    buttonStatisticsLoopback.setEnabled(false);
            }

            // The TDR button is hidden rather than just disabled when unsupported; nothing in this
            // class ever makes it visible again, so a later model that supports TDR still sees it
            // hidden.
            if (((MLPModel) model).isSupported(SupportItem.TDR)) {
                // allow executing the TDR if the NE supports it
                b_TDRView.setEnabled(true);
            } else {
                // if the NE doen't support TDR, so we hide it.
                b_TDRView.setVisible(false);
            }
        }
    }

    /**
     * Called when the selected agent is changed.
     */
    @Override
    public void agentChanged(AgentChangeEvent evt) {
        // A pending model error is shown once and then cleared on the model, so the next agent
        // change does not repeat it; only then does the superclass handle the event.
        if (((MLPModel) getModel()).hasErrors()) {
            MessageDialog.showErrorDialog(GlobalResources.getComTopFrame(), ((MLPModel) getModel()).getErrorString());
            ((MLPModel) getModel()).setHasErrors(false);
            ((MLPModel) getModel()).setErrorString(null);
        }
        super.agentChanged(evt);
    }

    /**
     * Causes the view to be refreshed for the current model.
     */
    @Override
    public void refreshFromModel() {

        ValueLabel v_faultLocation = new ValueLabel();
        // The superclass refresh runs first; several enable calls below AND their condition with
        // the state it left, so they can only turn a button off, never on.
        super.refreshFromModel();

        // This local shadows the inherited field for the rest of the method; both refer to the
        // same model.
        MLPModel model = (MLPModel) getModel();
        // set the 'operate tone' button to enabled if the supported is true
        b_tone.setEnabled(
                b_tone.isEnabled() && ((MetaLightNE) model.getMetaLightNE()).isSupported(SupportItem.MLP_OPERATE_TONE) && model.isEnabled());
        // check if {@link SupportItem#TDR} is supported for the selected NE
        if (model.isSupported(SupportItem.TDR))
            // allow executing the TDR if the NE supports it
            b_TDRView.setEnabled(true);
        else
            // if the NE doen't support TDR, so we hide it.
            b_TDRView.setVisible(false);

        // Test access stays enabled only if the superclass left it enabled and the NE supports
        // switching test access.
        buttonSwitchTestAccess
                .setEnabled(buttonSwitchTestAccess.isEnabled() && ((MetaLightNE) model.getMetaLightNE()).isSupported(SupportItem.MLP_SWITCH_TEST_ACCESS));

        // The tone button label flips to release while a tone is operated and to operate
        // otherwise.
        if (model.isToneOperated())
            b_tone.setText(GlobalResources.getLocalString("MLPView.Tone.Release"));
        else
            b_tone.setText(GlobalResources.getLocalString("MLPView.Tone.Operate"));

        // Visibility here follows NE support and, when refresh runs after setVersionSupport,
        // replaces the visibility that setVersionSupport chose from the MLT test level.
        buttonSwitchTestAccess.setVisible(((MetaLightNE) model.getMetaLightNE()).isSupported(SupportItem.MLP_SWITCH_TEST_ACCESS));
        // The button offers disconnect while the MLP is in test access and connect otherwise,
        // matching the toggle performed by switchTestAccess.
        if (model.isMlpInTestAccess())
            buttonSwitchTestAccess.setText(GlobalResources.getLocalString("MLPView.MLT.DisconnectMlt"));
        else
            buttonSwitchTestAccess.setText(GlobalResources.getLocalString("MLPView.MLT.ConnectMlt"));

        // the edit-config button needs an enabled HSL; unless HSL add/del during calibration is
        // supported, that HSL must also be diagnostic or have a CPE
        boolean hasHSL = false;
        // Indices run from the first HSL index up to and including getHSLCount, so with a first
        // index of 1 and a count of 4 the HSLs 1, 2, 3 and 4 are checked.
        for (int i = ((MetaLightNE) model.getMetaLightNE()).getFirstIndexOfHSL(); i <= ((MetaLightNE) model.getMetaLightNE())
                .getHSLCount(); i++) {
            // The loop stops at the first HSL that qualifies under whichever rule the support flag
            // selects.
            if (((MetaLightNE) model.getMetaLightNE()).isSupported(SupportItem.MLP_ADD_DEL_WHEN_HSL_CALIB)) {
                // With add/delete during calibration supported, any enabled HSL is enough.
                if (((MetaLightNE) model.getMetaLightNE()).getHSL(i).isEnabled()) {
                    hasHSL = true;
                    break;
                }
            } else if (((MetaLightNE) model.getMetaLightNE()).getHSL(i).isEnabled()
                    && (((MetaLightNE) model.getMetaLightNE()).getHSL(i).isDiagnostic()
                            || (((COHSL) ((MetaLightNE) model.getMetaLightNE()).getHSL(i)).isCpe()))) {
                // Without that support the HSL must be enabled and either diagnostic or a CPE HSL;
                // the CPE check casts to COHSL, so HSLs reaching it must be COHSL instances.
                hasHSL = true;
                break;
            }
        }

        // Edit config needs the superclass enable and either an HSL already assigned to this MLP
        // or any qualifying HSL on the NE.
        b_edconf.setEnabled(b_edconf.isEnabled() && ((model.getHSL() != null) || hasHSL));

        // Max rate gets the localized rate plus the kbps suffix, or an empty string when the model
        // has no max rate.
        if (model.isEnabled()) {
            AlarmedConfigView.setAllFieldLabelsEnabled(true, this);
            v_maxRate.setText((model.getMaxRate() != null)
                    ? (GlobalResources.getLocalString(model.getMaxRate())) + " " + GlobalResources.getLocalString("MaxRate.kbps")
                    : "");
            v_circuateID.setText(model.getCircuitID());
        }

        else {
            // For a disabled MLP every field label of this view is disabled and every value label
            // is given an empty text; later lines in this method still set some of them, such as
            // HSL, primary state, modulation and site.
            AlarmedConfigView.setAllFieldLabelsEnabled(false, this);
            AlarmedConfigView.setAllValueLabelsText("", this);
        }
        
        // The DUO value is used only when the NE supports DUO, and getDuo must then be non-null
        // because equalsIgnoreCase is called on it.
        if (((MetaLightNE) model.getMetaLightNE()).isSupported(SupportItem.DUO)) {
                
                // The text "NONE" in any letter case is replaced by the localized prefix of
                // CEthAid.NONE; any other value is shown as given.
                if (model.getDuo().equalsIgnoreCase("NONE"))
                    v_duo.setText(GlobalResources.getLocalString(CEthAid.NONE().getPrefix()));
                else 
                    v_duo.setText(model.getDuo());
                
                // The ADUO value is shown unchanged, next to DUO, under the same support check.
                v_aduo.setText(model.getADuo());
        } 
        // The HSL name is written regardless of whether the MLP is enabled.
        v_hsl.setText(model.getHSL());
        // The PFU port row is filled only when the NE supports PFU in P2MP and the model has a
        // port.
        if (((MetaLightNE) model.getMetaLightNE()).isSupported(SupportItem.PFU_IN_P2MP)) {
            if (model.getPFUPort() != null) {
                if (model.getPFUPort().equalsIgnoreCase("NONE"))
                    v_pfuport.setText(GlobalResources.getLocalString("MLPView.PFU.None"));
                // split off the port number, e.g. PFU-5-1 is shown as "PFU 5- Port 1"
                else {
                    // A port text with no dash makes lastIndexOf return -1, so substring throws
                    // and the raw port text is shown instead.
                    try{
                        String st_pfu = model.getPFUPort();
                
                        // Split at the last dash; for "X-7" the first part is "X" and the tail
                        // "-7" becomes "- Port 7", giving "X- Port 7".
                        int shift = st_pfu.lastIndexOf("-");
                        String first = st_pfu.substring(0, shift);
                        first = first.replace("-", " ");
                        String last = st_pfu.substring(shift);
                        last = last.replace("-", "- Port ");
                        v_pfuport.setText(first + last);
                    }catch(StringIndexOutOfBoundsException e){
                        v_pfuport.setText(model.getPFUPort());
                    }

                }
            }
        }

        // The first matching state wins: tone operated, then test access, then line test if
        // topology test is supported, then maintenance if maintenance warning is supported, else
        // plain enabled or disabled.
        jLabelState.setEnabled(true);
        if (model.isToneOperated())
            v_pstate.setText(GlobalResources.getLocalString("MLPView.Suspended_Tone"));
        else if (model.isMlpInTestAccess())
            v_pstate.setText(GlobalResources.getLocalString("MLPView.Suspended_TestAccess"));
        else if (((MetaLightNE) model.getMetaLightNE()).getProductSupport().isSupported(SupportItem.TOPOLOGY_TEST)
                && model.isMlpTested())
            // line test suspended
            v_pstate.setText(GlobalResources.getLocalString("MLPView.Suspended_Test"));
        else if (((MetaLightNE) model.getMetaLightNE()).getProductSupport().isSupported(SupportItem.MAINT_WARNING)
                && model.isMaintenance() != null && model.isMaintenance())
            // maintenance warning
            v_pstate.setText(GlobalResources.getLocalString("PrimaryState.Suspended"));
        else
            v_pstate.setText(model.isEnabled() ? GlobalResources.getLocalString("MLPView.PrimaryStateEnabled")
                    : GlobalResources.getLocalString("MLPView.PrimaryStateDisabled"));
        
        // The loopback suffix is appended only for an enabled MLP on an NE that supports loopback;
        // loopback data is fetched from the model before the state is read.
        if (((MetaLightNE) model.getMetaLightNE()).isSupported(SupportItem.MLP_LOOPBACK) && model.isEnabled()) {
            model.getMLPLoopbackData();
            LpbkStatus state = model.getLoopbackState();
            if (state != null) {
                // Inactive and unknown states leave the primary state text unchanged; any other
                // state appends " - <state> (<location>)".
                if (!state.toString().equalsIgnoreCase(LpbkStatus.MDM_LPBK_INACTIVE.toString())
                        && !state.toString().equalsIgnoreCase(LpbkStatus.UNKNOWN.toString())) {
                    Location location = model.getLoopbackLocation();
                    v_pstate.setText(v_pstate.getText() + " - " + GlobalResources.getLocalString(state) + " ("
                            + GlobalResources.getLocalString(location) + ")");
                }
            }
        }

        // A fake MLP shows a note whose text depends on whether the MLP is enabled; otherwise the
        // note text is empty.
        if (model.isFakeMLP()) {
            l_fakemluNote.setEnabled(true);
            l_fakemluNote.setText(model.isEnabled() ? GlobalResources.getLocalString("MLPView.fakeMLPNoteEnabled")
                    : GlobalResources.getLocalString("MLPView.fakeMLPNoteDisabled"));
        } else
            l_fakemluNote.setText("");

        // Run-time values are filled only for an enabled MLP; a disabled one goes through
        // restartValue instead.
        if (model.isEnabled()) {
            // The peer text is cleared first and set only when every check below holds, so it is
            // blank whenever one of them fails.
            v_peerMlp.setText("");
            // The peer lookup needs a peer CPE MLP, an assigned HSL, TL1 6.1 or later, and an HSL
            // object found by index.
            if ((model.getPeerCPEMLP() != null) && (model.getHSL() != null)
                    && ((MetaLightNE) model.getMetaLightNE()).getProductSupport().isTl1VerSupport_6_1andUp()
                    && (model.getHSLByIndex() != null)) {
                COHSL hsl = model.getHSLByIndex();
                // The HSL must also be enabled and up, and both the CPE TID and the peer HSL aid
                // must be non-empty before the peer format is applied.
                if ((hsl != null) && hsl.isEnabled() && (hsl.isUp())) {
                    String cpeTid = hsl.getCpeTid();
                    String peerHslAid = hsl.getPeerHslAid();
                    if (!cpeTid.equals("") && !peerHslAid.equals("")) {
                        v_peerMlp.setText(MessageFormat.format(GlobalResources.getLocalString("HSLListView.Peer"), cpeTid, peerHslAid));
                    }
                }
            }
            // check if the current rate is null
            if (model.getCurrentRate() != null) {
                // Operational status update according to current rate and isProtected
                String status = MessageFormat.format(GlobalResources.getLocalString(model.getOperationalStatus()), model.getCurrentRate());

                // The operational status text is first formatted with the current rate, then
                // placed in the MLU status format together with Integer 1 when the MLP is
                // protected or 0 when it is not.
                v_status.setText(MessageFormat.format(GlobalResources.getLocalString("MLPDetailsDialog.Value.MLUStatusFormat"), status,
                        (model.isProtected() ? new Integer(1) : new Integer(0))));
            } else if (!model.getOperationalStatus().equals(MLPStatus.SYNC)
                    && !model.getOperationalStatus().equals(MLPStatus.TRYSYNC))
                v_status.setText(GlobalResources.getLocalString(model.getOperationalStatus()));
            else
                v_status.setText(GlobalResources.getLocalString("com.zalvaLix.metalight.logic.MLPStatus.TRYSYNCWITHOUTRATE"));

            // Info status is always written in the enabled branch, using the model value's
            // localized text.
            v_Info.setText(GlobalResources.getLocalString(model.getInfoStatus()));

            // The qualified rate is shown as "0" whenever it is null in the three formatted cases
            // below.
            Integer qual_rate = model.getQualifiedRate();
            // Statuses are compared by identity; QUAL, QRATEREDUCED and QADJUSTING each use their
            // own format key with the status text and the rate, and any other status shows only
            // its localized text.
            if (model.getQualificationStatus() == MLPStatus.QUAL) {

                String text = MessageFormat.format(GlobalResources.getLocalString("MLPDetailsDialog.Value.QUALFormat"),
                        GlobalResources.getLocalString(model.getQualificationStatus()),
                        (qual_rate == null) ? "0" : GlobalResources.getLocalString(qual_rate));
                v_Qual.setText(text);
            } else if (model.getQualificationStatus() == MLPStatus.QRATEREDUCED) {
                String text = MessageFormat.format(GlobalResources.getLocalString("MLPListDetailsTable.Value.QUALQRATEREDUCEDFormat"),
                        GlobalResources.getLocalString(model.getQualificationStatus()),
                        (qual_rate == null) ? "0" : GlobalResources.getLocalString(qual_rate));
                v_Qual.setText(text);
            } else if (model.getQualificationStatus() == MLPStatus.QADJUSTING) {
                String text = MessageFormat.format(GlobalResources.getLocalString("MLPListDetailsTable.Value.QUALQADJUSTINGFormat"),
                        GlobalResources.getLocalString(model.getQualificationStatus()),
                        (qual_rate == null) ? "0" : GlobalResources.getLocalString(qual_rate));
                v_Qual.setText(text);
            } else
                v_Qual.setText(GlobalResources.getLocalString(model.getQualificationStatus()));
            // check if the adjust rate is null
            Integer adj_rate = model.getAdjustedRate();
            // Adjusted rate uses the rate format, and an absent rate leaves the field empty rather
            // than "0".
            if (adj_rate != null)
                v_AdjRate.setText(
                        MessageFormat.format(GlobalResources.getLocalString("MLPDitailsDialogContent.RateFormat"), GlobalResources.getLocalString(adj_rate)));
            else
                v_AdjRate.setText("");

            // Local SNR margin is shown through the SNR format, or as empty when the model has
            // none.
            Integer snr = model.getSNRMargin();
            if (snr != null)
                v_SNR.setText(
                        MessageFormat.format(GlobalResources.getLocalString("MLPDitailsDialogContent.SNRFormat"), GlobalResources.getLocalString(snr)));
            else
                v_SNR.setText("");

            // The remote (peer CPE) SNR margin uses the same SNR format and the same empty
            // fallback.
            Integer peerSNR = model.getRemoteSNRMargin();
            if (peerSNR != null)
                v_PeerSNR.setText(MessageFormat.format(GlobalResources.getLocalString("MLPDitailsDialogContent.SNRFormat"),
                        GlobalResources.getLocalString(peerSNR)));
            else
                v_PeerSNR.setText("");

            // The list arrives as one string separated by '&' and is rebuilt joined by ", "; a
            // null list shows as empty.
            String excctmlps = model.getExcessiveCTMLPs();
            if (excctmlps != null) {
                StringTokenizer strtok = new StringTokenizer(excctmlps, "&");
                StringBuffer buff = new StringBuffer();
                // The loop runs countTokens minus one times, so "a&b&c" gives "a, " and "b, " here
                // and "c" is appended after, producing "a, b, c"; a single token "a" skips the
                // loop and gives "a".
                int i = strtok.countTokens();
                while (i-- > 1)
                    buff.append(strtok.nextToken()).append(", ");

                // For an empty input the count is 0, the loop never runs, no token remains, and
                // the label becomes an empty string.
                if (strtok.hasMoreElements())
                    buff.append(strtok.nextToken());

                v_ExcCTMLPs.setText(buff.toString());

            } else
                v_ExcCTMLPs.setText("");

            // The peer CPE list is joined with the same '&' to ", " rule as the local list.
            String cpeExcctmlps = model.getPeerExsCTMLPs();
            if (cpeExcctmlps != null) {
                StringTokenizer strtok = new StringTokenizer(cpeExcctmlps, "&");
                StringBuffer buff = new StringBuffer();
                int i = strtok.countTokens();
                while (i-- > 1)
                    buff.append(strtok.nextToken()).append(", ");

                if (strtok.hasMoreElements())
                    buff.append(strtok.nextToken());

                v_CPEExcCTMLPs.setText(buff.toString());
            } else
                v_CPEExcCTMLPs.setText("");

        } else {
            // For a disabled MLP the run-time fields are blanked, including the two threshold
            // values.
            restartValue();
        }

        // Modulation and the SNR and peer labels are set for both enabled and disabled MLPs,
        // replacing the " ---" placeholders set in jbInit.
        v_Modulation.setText(GlobalResources.getLocalString(model.getModulation()));
        l_SNR.setText(GlobalResources.getLocalString("MLPDetailsDialog.SNR"));
        l_PeerSNR.setText(GlobalResources.getLocalString("MLPDetailsDialog.PeerCPESNR"));

        l_peerMlp.setText(GlobalResources.getLocalString("MLPDetailsDialog.PeerCPEModem"));

        // This button text is a literal string and not a resource key.
        b_viewhsl.setText("View CO HSL");
        // Site shows its localized name, or empty when the model has no site.
        v_site.setText((model.getSite() != null) ? GlobalResources.getLocalString(model.getSite()) : "");

        // The line inventory view is enabled only for the STU_C site.
        b_lineInvView.setEnabled((model.getSite() != null) && (model.getSite().equals(Site.STU_C)));

        // Thresholds and attenuation are filled only on NEs supporting TCA; otherwise they keep
        // their earlier text.
        if (((MetaLightNE) model.getMetaLightNE()).isSupported(SupportItem.TCA)) {
            valueHiAttenuationThreshold.setText(model.getHighAttenuationThreshold());
            valueLowSNRThreshold.setText(model.getLowSNRThreshold());

            labelAttenuation.setText(GlobalResources.getLocalString("MLPView.Attenuation"));
            valueAttenuation.setText(model.getAttenuation());
        }

        // A fault location of NEND or null shows nothing; any other value is parsed from its text
        // starting at the sixth character.
        if ((model.getFaultLocation() != null) && (!model.getFaultLocation().equals(TerminationPoint.NEND))) {
            // sru is getSruNum() plus one; with getSruNum() of 2 it is 3.
            Integer sru = new Integer(model.getSruNum() + 1);
            int index = Integer.parseInt(model.getFaultLocation().toString().substring(5, model.getFaultLocation().toString().length()));
            // An index of 0 shows the sru value, so 3 in that example; any other index maps to
            // (index + 1) / 2 in integer division, so 5 gives 3 and 4 gives 2.
            Integer faultLocation = (index == 0) ? sru : new Integer((index + 1) / 2);
            v_faultLocation
                    .setText(MessageFormat.format(GlobalResources.getLocalString("MLPView.FaultLocationFormat"), faultLocation, sru));
        } else
            v_faultLocation.setText("");

        // For remote access the four PM buttons are disabled whatever their earlier state.
        if (((MetaLightNE) model.getMetaLightNE()).isRemoteAccess()) {
            b_pminit.setEnabled(false);
            b_pmview.setEnabled(false);
            b_pmconfig.setEnabled(false);
            bPmThreshold.setEnabled(false);
        }

        // *************************************************
        // the loopback support, view refresh operation
        // ************************************************

        if (((MetaLightNE) model.getMetaLightNE()).isSupported(SupportItem.MLP_LOOPBACK)) {

            // Loopback controls are set only for a CO site; any other site, or a null state,
            // leaves statistics disabled and the loopback button untouched.
            if (model.isSiteCo()) {

                // The state comes from the model as fetched earlier in this method when the MLP is
                // enabled; this block does not fetch loopback data itself.
                LpbkStatus state = model.getLoopbackState();
                if (state != null) {
                    if (!state.toString().equalsIgnoreCase(LpbkStatus.MDM_LPBK_INACTIVE.toString())
                            && !state.toString().equalsIgnoreCase(LpbkStatus.UNKNOWN.toString())) {

                        // An active loopback offers release and is always clickable; statistics
                        // are enabled only for the MDM_LPBK_ACTIVE state.
                        buttonLoopback.setText(GlobalResources.getLocalString("MLPView.ReleaseLoopback"));
                        buttonLoopback.setEnabled(true);
                        buttonStatisticsLoopback.setEnabled(model.getLoopbackState().toString().equalsIgnoreCase(LpbkStatus.MDM_LPBK_ACTIVE.toString()));

                    } else {

                        // With no active loopback the button offers operate, and the tone button
                        // is rechecked with the same rule used at the start of the method.
                        buttonLoopback.setText(GlobalResources.getLocalString("MLPView.OperateLoopback"));
                        b_tone.setEnabled(
                                b_tone.isEnabled() && ((MetaLightNE) model.getMetaLightNE()).isSupported(SupportItem.MLP_OPERATE_TONE) && model.isEnabled());
                        buttonStatisticsLoopback.setEnabled(false);

                    }
                } else
                    buttonStatisticsLoopback.setEnabled(false);

            } else
                buttonStatisticsLoopback.setEnabled(false);
        }

        // The tone action command is chosen in order: release dialog while a tone is operated, an
        // error when tone is not allowed, the plain dialog below TL1 6.0, the type dialog for
        // MLU32, and otherwise the type dialog with REGULAR appended.
        if (model.isToneOperated())
            b_tone.setActionCommand("invokedialog:com.zalvaLix.pcgui.view.dialog.MlpToneInjectionDialogContant");

        else if (!model.isToneAllowed())
            b_tone.setActionCommand("showerror:" + getToneErrorMsg());

        else if (!((MetaLightNE) model.getMetaLightNE()).getProductSupport().isTl1VerSupport_6_0andUp())
            b_tone.setActionCommand("invokedialog:com.zalvaLix.pcgui.view.dialog.MlpToneInjectionDialogContant");

        else if (model.isMLU32())
            b_tone.setActionCommand("invokedialog:com.zalvaLix.pcgui.view.dialog.MlpToneInjectionTypeDialogContant");

        else
            b_tone.setActionCommand(
                    "invokedialog:com.zalvaLix.pcgui.view.dialog.MlpToneInjectionTypeDialogContant::REGULAR");

        // When the MLP has an HSL, the detected CPE found for that HSL is refreshed; the result is
        // cast to DetectedCPE and used without a null check.
        IHSL hsl = model.getHSLByIndex();
        if (hsl != null) {
            DetectedCPE detectedCpe = (DetectedCPE) ((MetaLightNE) model.getMetaLightNE()).getDetectedCPEsList().getDetectedCPEByHSL(hsl);
            detectedCpe.refresh();
        }
    }

    /*
     * this method resets all the run time value, in case the mlu doesn't in service state
     */
    private void restartValue() {
        // Clears the run-time fields filled in the enabled branch of refreshFromModel; the SNR,
        // peer SNR, attenuation and modulation fields are not touched here.
        v_peerMlp.setText("");
        v_status.setText("");
        v_Qual.setText("");
        v_Info.setText("");
        v_AdjRate.setText("");
        v_ExcCTMLPs.setText("");
        v_CPEExcCTMLPs.setText("");
        valueHiAttenuationThreshold.setText("");
        valueLowSNRThreshold.setText("");
    }

    /**
     * Builds the full layout once, from the constructor: configuration panel on top, alarms/PM
     * panel below it, then the details panel and the view HSL row.
     */
    private void jbInit() throws Exception {
        GridBagLayout gridBagLayout1 = new GridBagLayout();
        GroupPanel jPanelConfiguration = new GroupPanel();
        GroupPanel p_details = new GroupPanel();
        JPanel panelConfigButtons = new JPanel();
        JPanel jPanel8 = new JPanel();
        JPanel jPanel9 = new JPanel();
        FlowLayout flowLayout1 = new FlowLayout();
        FieldLabel l_status = new FieldLabel();
        FieldLabel l_Qual = new FieldLabel();
        FieldLabel l_Info = new FieldLabel();
        FieldLabel l_AdjRate = new FieldLabel();
        FieldLabel l_CPEExcCTMLPs = new FieldLabel();
        FieldLabel l_Modulation = new FieldLabel();
        FieldLabel l_site = new FieldLabel();
        FieldLabel l_faultLocation = new FieldLabel();

        FieldLabel l_freeLabel= new FieldLabel();

        GridBagLayout gridBagLayout2 = new GridBagLayout();
        JPanel p_configLeft = new JPanel();
        JPanel p_configRight = new JPanel();
        JPanel jPanel4 = new JPanel();

        // The view itself uses a GridBagLayout; the components are placed in rows 0, 1, 2-3 and 5.
        setLayout(gridBagLayout1);
        // The alarms panel belongs to the superclass; this view retitles it for PM use and puts
        // its own buttons into it.
        p_Alm = super.getAlaramsPanel();

        p_Alm.setTitle(GlobalResources.getLocalString("AlarmsTablePanel.PMTitle"));
        p_Alm.setButtonsLayout(alarmButtonsLayout);
        // buttons for PMs are defined below, they are added to the Alarms panel

        jPanelConfiguration.setLayout(new GridBagLayout());
        jPanelConfiguration.setTitle(GlobalResources.getLocalString("MLPView.ConfigPanelTitle"));

        p_details.setTitle(GlobalResources.getLocalString("MLPView.DetailsPanelTitle"));

        l_maxRate.setText(GlobalResources.getLocalString("MLPView.MaxRate"));
        l_duo.setText(GlobalResources.getLocalString("MLPView.Duo"));

        l_hsl.setText(GlobalResources.getLocalString("MLPView.HSL"));
        l_pfuport.setText(GlobalResources.getLocalString("MLPView.PFUPort"));
        jLabelState.setText(GlobalResources.getLocalString("MLPView.PrimaryState"));
        l_circuateID.setText(GlobalResources.getLocalString("MLPView.CircuateID"));
        l_site.setText(GlobalResources.getLocalString("MLPView.Site"));
        l_faultLocation.setText(GlobalResources.getLocalString("MLPView.FaultLocation"));
        l_aduo.setText(GlobalResources.getLocalString("MLPView.ADuo"));

        // "---" placeholders stay until the first refreshFromModel replaces them.
        v_pstate.setText("---");
        v_maxRate.setText("---");
        v_duo.setText("---");
        v_hsl.setText("---");
        v_pfuport.setText("---");
        v_site.setText("---");
        v_circuateID.setText("---");
        v_aduo.setText("---");
        b_edconf.setText(GlobalResources.getLocalString("MLPView.EditConfig"));
        b_details.setText(GlobalResources.getLocalString("MLPView.Details"));
        b_tone.setText(GlobalResources.getLocalString("MLPView.Tone.Operate"));
        buttonSwitchTestAccess.setText(GlobalResources.getLocalString("MLPView.MLT.DisconnectMlt"));
        buttonLoopback.setText(GlobalResources.getLocalString("MLPView.OperateLoopback"));
        buttonStatisticsLoopback.setText(GlobalResources.getLocalString("MLPView.LoopbackStatistics"));

        // Each listener delegates to a public method, so the same action can also be started
        // outside the button.
        buttonSwitchTestAccess.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                buttonSwitchTestAccessActionPerformed();
            }
        });

        buttonLoopback.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                buttonLoopback_actionPerformed(e);
            }
        });

        // Loopback statistics opens its dialog through the invokedialog action command alone, with
        // no listener in this class.
        buttonStatisticsLoopback.setActionCommand("invokedialog:com.zalvaLix.pcgui.view.dialog.MLPLoopbackStatisticsDialogContent");

        b_PMStats.setText(GlobalResources.getLocalString("MLPView.ViewPMStat"));
        b_pmconfig.setText(GlobalResources.getLocalString("MLPView.Button.PMConfig"));
        // Read-only users see view text on the PM config button instead of the configure text.
        b_pmconfig.setReadOnlyPermissionText(GlobalResources.getLocalString("MLPView.Button.ViewPMConfig"));
        b_pminit.setText(GlobalResources.getLocalString("MLPView.Button.PMInit"));
        b_pmview.setText(GlobalResources.getLocalString("MLPView.Button.PMView"));
        b_lineView.setText(GlobalResources.getLocalString("MLPView.Button.LineView"));
        b_lineInvView.setText(GlobalResources.getLocalString("MLPView.Button.LineInvView"));

        panelConfigButtons.setOpaque(false);
        panelConfigButtons.setLayout(flowLayout1);
        jPanel8.setOpaque(false);
        jPanel8.setLayout(gridBagLayout2);
        jPanel9.setOpaque(false);
        jPanel9.setLayout(flowLayout1);

        // flowLayout1 is shared by panelConfigButtons and jPanel9, so these settings apply to both
        // button rows.
        flowLayout1.setVgap(0);
        flowLayout1.setHgap(2);
        flowLayout1.setAlignment(FlowLayout.RIGHT);

        p_configLeft.setOpaque(false);
        p_configRight.setOpaque(false);
        p_configLeft.setLayout(new GridBagLayout());
        p_configRight.setLayout(new GridBagLayout());
        jPanel4.setLayout(new GridLayout());
        jPanel4.setOpaque(false);

        // jPanel4 fills row 0 of the configuration panel and stretches horizontally.
        jPanelConfiguration.add(jPanel4,
                new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));

        // Edit config goes through MultipleEntitiesDialogContent with the MLP config dialog as its
        // inner content; the PM threshold button uses the same wrapper.
        b_edconf.setActionCommand("invokedialog:com.zalvaLix.pcgui.view.MultipleEntitiesDialogContent:com.zalvaLix.pcgui.view.dialog.MLPConfigDialogContent");
        b_details.setActionCommand("invokedialog:com.zalvaLix.pcgui.view.dialog.MLPDetailsDialog");
        b_PMStats.setActionCommand("invokedialog:com.zalvaLix.pcgui.view.dialog.MLPPMDialogContent");
        b_pmconfig.setActionCommand("invokedialog:com.zalvaLix.pcgui.view.dialog.PMConfigDialogContent");
        b_pminit.setActionCommand("invokedialog:com.zalvaLix.pcgui.view.dialog.PMInitDialogContent");
        b_pmview.setActionCommand("invokedialog:com.zalvaLix.pcgui.view.dialog.PMViewDialogContent");
        b_lineView.setActionCommand("invokedialog:com.zalvaLix.pcgui.view.dialog.LineViewDialogContent");
        b_lineInvView.setActionCommand("invokedialog:com.zalvaLix.pcgui.view.dialog.LineInvDialogContent");

        bPmThreshold.setText(GlobalResources.getLocalString("PMThreshold.configure.button"));
        bPmThreshold.setReadOnlyPermissionText(GlobalResources.getLocalString("PMThreshold.View.button"));
        bPmThreshold.setActionCommand(
                "invokedialog:com.zalvaLix.pcgui.view.MultipleEntitiesDialogContent:com.zalvaLix.pcgui.view.dialog.PMViewThresholdDialogContent");

        l_fakemluNote.setText("Fake MLU note");
        l_status.setText(GlobalResources.getLocalString("MLPDetailsDialog.Status"));

        labelHiahAttenuationThreshold
                .setText(GlobalResources.getLocalString("MLPConfigLabels.HightAttenuationThreshold"));
        labelLowSNRThreshold.setText(GlobalResources.getLocalString("MLPConfigLabels.LowSnrThreshold"));

        l_Qual.setText(GlobalResources.getLocalString("MLPDetailsDialog.Qualification"));
        l_Info.setText(GlobalResources.getLocalString("MLPDetailsDialog.Info"));
        l_AdjRate.setText(GlobalResources.getLocalString("MLPDetailsDialog.AdjustedRate"));
        l_ExcCTMLPs.setText(GlobalResources.getLocalString("MLPDetailsDialog.ExcessiveCTMLPs"));
        l_CPEExcCTMLPs.setText(GlobalResources.getLocalString("MLPDetailsDialog.CPEExcessiveCTMLPs"));
        l_Modulation.setText(GlobalResources.getLocalString("MLPDetailsDialog.Modulation"));
        v_SNR.setText("---");
        v_PeerSNR.setText("---");
        v_AdjRate.setText("---");
        v_ExcCTMLPs.setText("---");
        v_CPEExcCTMLPs.setText("---");
        v_peerMlp.setText("---");
        v_status.setText("---");
        v_Qual.setText("---");
        v_Info.setText("---");
        v_Modulation.setText("---");

        valueHiAttenuationThreshold.setText("---");
        valueLowSNRThreshold.setText("---");
        l_PeerSNR.setText(" ---");
        labelAttenuation.setText(" ---");

        l_SNR.setText(" ---");
        valueAttenuation.setText(" ---");

        // The configuration panel takes only horizontal extra space (weighty 0), leaving the spare
        // height to the alarms panel.
        this.add(jPanelConfiguration,
                new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(3, 0, 0, 0), 0, 0));
        // The config buttons sit in row 3, spanning two columns and anchored right; the -2 right
        // inset lines them up with the edge.
        jPanelConfiguration.add(panelConfigButtons,
                new GridBagConstraints(0, 3, 2, 1, 1.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(3, 0, 0, -2), 0, 0));
        p_configLeft.add(jLabelState,
                new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 1, 0));
        p_configLeft.add(v_pstate,
                new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 1, 0));

        // Adding a component already in a container moves it, so the state label and value take
        // the constraints of this second add.
        p_configLeft.add(jLabelState,
                new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
        p_configLeft.add(v_pstate,
                new GridBagConstraints(1, 0, 2, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
        p_configLeft.add(l_hsl,
                new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
        p_configLeft.add(v_hsl,
                new GridBagConstraints(1, 1, 2, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
        // weighty 1.0 on rows 2 and 3 gives their labels the spare height of the left half.
        p_configLeft.add(l_circuateID,
                new GridBagConstraints(0, 2, 1, 1, 0.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 1, 0));
        p_configLeft.add(v_circuateID,
                new GridBagConstraints(1, 2, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 1, 0));
        p_configLeft.add(l_pfuport,
                new GridBagConstraints(0, 3, 1, 1, 0.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 1, 0));
        p_configLeft.add(v_pfuport,
                new GridBagConstraints(1, 3, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 1, 0));
        p_configRight.add(labelLowSNRThreshold,
                new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 0, 0, 0), 0, 0));
        p_configRight.add(valueLowSNRThreshold,
                new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 10, 0, 0), 0, 0));
        p_configRight.add(labelHiahAttenuationThreshold,
                new GridBagConstraints(0, 1, 1, 1, 0.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 0, 0, 0), 0, 0));
        p_configRight.add(valueHiAttenuationThreshold,
                new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 10, 0, 0), 0, 0));
        p_configRight.add(l_maxRate,
                new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 0, 0, 0), 0, 0));
        p_configRight.add(v_maxRate,
                new GridBagConstraints(1, 2, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 10, 0, 0), 0, 0));
        p_configRight.add(l_duo,
                new GridBagConstraints(0, 3, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 0, 0, 0), 0, 0));
        p_configRight.add(v_duo,
                new GridBagConstraints(1, 3, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 10, 0, 0), 0, 0));
        // The free label is placed in the same cell as the DUO label.
        p_configRight.add(l_freeLabel,
                new GridBagConstraints(0, 3, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 0, 0, 0), 0, 0));
        // The default GridLayout puts both halves in one row with equal widths.
        jPanel4.add(p_configLeft, null);
        jPanel4.add(p_configRight, null);
        // The button order here sets their left-to-right order in the right-aligned row.
        panelConfigButtons.add(buttonLoopback, null);
        panelConfigButtons.add(buttonSwitchTestAccess, null);
        panelConfigButtons.add(b_tone, null);
        panelConfigButtons.add(buttonRemoveRestore, null);
        panelConfigButtons.add(b_edconf, null);

        this.add(p_details,
                new GridBagConstraints(0, 2, 1, 2, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(3, 0, 0, 0), 0, 0));
        this.add(jPanel8,
                new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 9, 0, 3), 0, 0));
        jPanel8.add(b_viewhsl,
                new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE, new Insets(5, 9, 4, 55), 0, 0));

        // The alarms panel is the only child with weighty 1.0 at this level, so it absorbs all
        // extra vertical space.
        this.add(p_Alm, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(3, 0, 0, 0), 0, 0));
        p_details.add(l_status,
                new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
        p_details.add(v_status,
                new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
        p_details.add(l_Info,
                new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
        p_details.add(v_Info,
                new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
        p_details.add(l_Qual,
                new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
        p_details.add(v_Qual,
                new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
        p_details.add(l_AdjRate,
                new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
        p_details.add(v_AdjRate,
                new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
        p_details.add(l_Modulation,
                new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
        p_details.add(v_Modulation,
                new GridBagConstraints(1, 4, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));

        // Peer and site use rows 10 and 11, leaving a gap after modulation's original row 4; empty
        // GridBag rows take no space.
        p_details.add(l_peerMlp,
                new GridBagConstraints(0, 10, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
        p_details.add(v_peerMlp,
                new GridBagConstraints(1, 10, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
        // Re-adding modulation moves its label and value to columns 2-3 of row 0, next to the
        // status.
        p_details.add(l_Modulation,
                new GridBagConstraints(2, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
        p_details.add(v_Modulation,
                new GridBagConstraints(3, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
        p_details.add(l_site,
                new GridBagConstraints(0, 11, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
        p_details.add(v_site,
                new GridBagConstraints(1, 11, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
        // ADUO sits at columns 2-3 of row 1, beside the info row.
        p_details.add(l_aduo,
                new GridBagConstraints(2, 1, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
        p_details.add(v_aduo,
                new GridBagConstraints(3, 1, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));

        jPanel9.add(b_lineView, null);
        jPanel9.add(b_lineInvView, null);
        // Adding the statistics button again to the same panel moves it instead of duplicating it.
        jPanel9.add(buttonStatisticsLoopback);
        // The hidden TDR command button is still placed in the panel so doClick from executeTDR
        // works on it.
        b_TdrCommand.setEnabled(true);
        b_TdrCommand.setVisible(false);
        b_TdrCommand.setActionCommand("invokedialog:com.zalvaLix.pcgui.view.dialog.TDRStatisticDialogContent5_2");
        jPanel9.add(buttonStatisticsLoopback);
        jPanel9.add(b_TdrCommand);
        // add button TDR support
        b_TDRView.setAction(new AbstractAction("TDR") {
            @Override
            public void actionPerformed(ActionEvent evt) {
                if (isTDRAllowed())
                    executeTDR();
            }
        });
        jPanel9.add(b_TDRView);
        // A gridwidth of 0 is GridBagConstraints.REMAINDER, so the button row spans to the end of
        // row 15.
        p_details.add(jPanel9,
                new GridBagConstraints(0, 15, 0, 1, 1.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(3, 0, 3, -2), 0, 0));

        // add PM buttons to the alarms panel
        p_Alm.addButton(b_pminit);
        p_Alm.addButton(b_pmview);
        p_Alm.addButton(b_pmconfig);
        p_Alm.addButton(bPmThreshold);

    }

    /**
     * This function sets all the components to have the closest appearance to the version support passed to it.
     * 
     * @param ver
     *            HSLsupport according to version
     */
    @Override
    public void setVersionSupport(MLSupport ver) {

        // Circuit ID, max rate and DUO/ADUO each get the support level on label and value, and are
        // shown only when that level is 3.
        l_circuateID.setSupport(ver.getMLPCircuitIDSupport());
        v_circuateID.setSupport(ver.getMLPCircuitIDSupport());

        l_maxRate.setSupport(ver.getMLPMaxRateSupport());
        v_maxRate.setSupport(ver.getMLPMaxRateSupport());

        l_maxRate.setVisible(ver.getMLPMaxRateSupport() == 3);
        v_maxRate.setVisible(ver.getMLPMaxRateSupport() == 3);

        l_duo.setSupport(ver.getDuoSupport());
        v_duo.setSupport(ver.getDuoSupport());

        l_duo.setVisible(ver.getDuoSupport() == 3);
        v_duo.setVisible(ver.getDuoSupport() == 3);

        l_aduo.setSupport(ver.getDuoSupport());
        v_aduo.setSupport(ver.getDuoSupport());

        l_aduo.setVisible(ver.getDuoSupport() == 3);
        v_aduo.setVisible(ver.getDuoSupport() == 3);

        // All four PM buttons are removed first, so repeated calls never add them twice.
        p_Alm.removeButton(b_pminit);
        p_Alm.removeButton(b_pmview);
        p_Alm.removeButton(b_pmconfig);
        p_Alm.removeButton(bPmThreshold);

        // Init, view and config are added only when MLP PM support is 3 and at least one of PM
        // stats or RT-as-peer is not 3; with levels 3, 3 and 3 they stay off, with PM stats at 2
        // they are added.
        if (((ver.getMLPPMStatsSupport() != 3) || (ver.getRtAsPeerSupport() != 3))
                && ver.getMlpPMSupport() == 3) {
            p_Alm.addButton(b_pminit);
            p_Alm.addButton(b_pmview);
            p_Alm.addButton(b_pmconfig);
        }
        // The threshold button and the threshold and attenuation fields below all follow the
        // configure-PM-threshold level 3.
        if (ver.getConfigurePMThresholdSupport() == 3) {
            p_Alm.addButton(bPmThreshold);
        }

        l_ExcCTMLPs.setSupport(ver.getExCTMLPsSupport());
        v_ExcCTMLPs.setSupport(ver.getExCTMLPsSupport());

        // Excessive CT MLPs are shown for every level except 1.
        l_ExcCTMLPs.setVisible(ver.getExCTMLPsSupport() != 1);
        v_ExcCTMLPs.setVisible(ver.getExCTMLPsSupport() != 1);

        // The HSL name row shows at single-HSL level 1 while the view HSL button shows at level 3,
        // so at any one level at most one of them is visible.
        l_hsl.setVisible(ver.getHslSingleSupport() == 1);
        v_hsl.setVisible(ver.getHslSingleSupport() == 1);

        // The PFU port row shows only at level 3; refreshFromModel fills it only when the NE also
        // supports PFU in P2MP.
        l_pfuport.setVisible(ver.getPFUPortInP2MPSupport() == 3);
        v_pfuport.setVisible(ver.getPFUPortInP2MPSupport() == 3);

        b_viewhsl.setVisible(ver.getHslSingleSupport() == 3);

        // The remove/restore button gets its support level from maintenance warning support and
        // shows only at level 3.
        buttonRemoveRestore.setSupport(ver.getMaintenanceWarnningSupport());
        buttonRemoveRestore.setVisible(ver.getMaintenanceWarnningSupport() == 3);

        labelHiahAttenuationThreshold.setVisible(ver.getConfigurePMThresholdSupport() == 3);
        valueHiAttenuationThreshold.setVisible(ver.getConfigurePMThresholdSupport() == 3);

        labelLowSNRThreshold.setVisible(ver.getConfigurePMThresholdSupport() == 3);
        valueLowSNRThreshold.setVisible(ver.getConfigurePMThresholdSupport() == 3);

        labelAttenuation.setVisible(ver.getConfigurePMThresholdSupport() == 3);
        valueAttenuation.setVisible(ver.getConfigurePMThresholdSupport() == 3);

        // Test access visibility set here can be overridden by the next refreshFromModel, which
        // uses NE support instead.
        buttonSwitchTestAccess.setVisible(ver.getMltTestSupport() == 3);
        // Operate Loopback Button
        buttonLoopback.setVisible(ver.getModemPortOperLpbkSupport() == 3);
        // Operate Loopback Button
        buttonLoopback.setSupport(ver.getModemPortOperLpbkSupport());

        // loopback statistics Button
        buttonStatisticsLoopback.setVisible(ver.getModemPortOperLpbkSupport() == 3);
        // loopback statistics Button
        buttonStatisticsLoopback.setSupport(ver.getModemPortOperLpbkSupport());
    }

    /**
     * Returns the performance monitoring object for the current view.
     * 
     * @return the performance monitoring object for the current view.
     */
    @Override
    public PerformanceMonitoring getPerformanceMonitoring() {
        // Delegates to the model; the view must hold an MLPModel when this is called.
        return ((MLPModel) model).getPerformanceMonitoring();
    }

    /**
     * Returns the SRU Line monitoring
     * 
     * @return the line monitoring
     */
    public SRULineMonitoring getLineMonitoring() {
        // Returns the model's SRU line monitoring object, with the same MLPModel requirement.
        return ((MLPModel) model).getLineMonitoring();
    }

    /**
     * This function overrides parent's method. It is used to change the title when the NE supports MLxx cards.
     */
    @Override
    public MessageFormat getTitleFormat() {
        // NEs supporting MLxx cards get a freshly built MessageFormat from a separate title key;
        // others use the format set in the constructor.
        if (((MetaLightNE) model.getMetaLightNE()).isSupported(SupportItem.MLxx_CARD)) {
            return new MessageFormat(GlobalResources.getLocalString("MLPView.TitleFormat50"));
        }
        return super.getTitleFormat();
    }

    /**
     * Returns the performance monitoring threshold object for the current view.
     * 
     * @return the performance monitoring threshold object for the current view.
     */
    @Override
    public PerformanceMonitoringThreshold getPerformanceMonitoringThreshold() {
        // Delegates to the model, like getPerformanceMonitoring.
        return ((MLPModel) model).getPerformanceMonitoringThreshold();
    }

    /**
     * Checks test access first; on success the model's switchTestAccess runs inside a
     * ProcessWindow for the model's network element, with the editing message and the top frame.
     */
    public void buttonSwitchTestAccessActionPerformed() {
        if (isTestAccessAllowed()) {
            // The model is captured in a final local so the Runnable uses the model current at
            // click time.
            final MLPModel myModel = ((MLPModel) model);
            final ProcessWindow processWindow = new ProcessWindow(model.getNetworkElement());
            processWindow.start(new Runnable() {
                @Override
                public void run() {
                    myModel.switchTestAccess();
                }
            }, GlobalResources.getLocalString("ProcessWindow.MSG.Editing"), GlobalResources.getComTopFrame());
        }
    }

    /**
     * A restore button is never enabled while the MLP is in test access; otherwise it keeps its
     * own enabled state.
     */
    private boolean enabledRestoreButtonNotInTestAccess() {
        if (((MLPModel) model).isMlpInTestAccess())
            return false;

        return buttonRemoveRestore.isEnabled();
    }

    /**
     * An implementation of an ActionListener that handles the button that
     * operating a loopback or release a loopback on the HDSL modem.
     * 
     */
    public void buttonLoopback_actionPerformed(ActionEvent e) {
        // Nothing happens unless the checks pass; a refusal already showed its error dialog.
        if (isLoopbackAllowed()) {
            LpbkStatus state = ((MLPModel) model).getLoopbackState();
            boolean toRelease = false;
            // A null state counts as nothing to release, so the operate path is taken.
            if (state != null)
                toRelease = !state.toString().equalsIgnoreCase(LpbkStatus.MDM_LPBK_INACTIVE.toString())
                        && !state.toString().equalsIgnoreCase(LpbkStatus.UNKNOWN.toString());

            // Any state other than inactive or unknown is released through the model inside a
            // ProcessWindow, after which the view is refreshed.
            if (toRelease) {

                final ProcessWindow processWindow = new ProcessWindow(model.networkElement);
                processWindow.start(new Runnable() {
                    @Override
                    public void run() {
                        ((MLPModel) model).releaseLoopback();
                    }
                }, GlobalResources.getLocalString("ProcessWindow.MSG.Editing"), GlobalResources.getComTopFrame(), OPERATE_TIME);
                refreshFromModel();
            } else {
                // Operate opens one dialog per view; a second click brings the existing dialog to
                // the front instead of opening another.
                if (mlpOperateLpbkDialog == null) {
                    mlpOperateLpbkDialog = new MLPOperateLoopbackDialogContant(this);
                    mlpOperateLpbkDialog.show();
                } else
                    mlpOperateLpbkDialog.toFront();
            }
        }
    }

    /**
     * Dropping the reference lets the next operate click create a fresh dialog.
     */
    public void disposeDialog() {
        if (mlpOperateLpbkDialog != null) {
            mlpOperateLpbkDialog = null;
        }
    }

    /**
     * An implementation of an ActionListener that handles the button that opens the dialog for TDR statistics.
     * 
     */
    public void executeTDR() {
        // TDR is refused with an error when the TDR instance counter has reached its maximum.
        if (TDR.getInstanceCounter() >= TDR.getMAXInstanceCounter()) {
            MessageDialog.showErrorDialog(GlobalResources.getComTopFrame(),
                    GlobalResources.getLocalString("MLPView.Error.TDR"));
            return;

        }
        // On TL1 6.0 and later the dialog content is created here and initialized inside a
        // ProcessWindow; older NEs click the hidden command button, holding the press for 1 ms.
        if (((MetaLightNE) model.getMetaLightNE()).getProductSupport().isTl1VerSupport_6_0andUp()) {
            final TDRStatisticDialogContent dialog5_2 = new TDRStatisticDialogContent();
            final ProcessWindow processWindow = new ProcessWindow(model.networkElement);
            processWindow.start(new Runnable() {
                @Override
                public void run() {
                    initTDR(dialog5_2);
                }
            }, GlobalResources.getLocalString("ProcessWindow.MSG.Editing"), GlobalResources.getComTopFrame());
            dialog5_2.toFront();
        } else
            b_TdrCommand.doClick(1);
    }

    /**
     * Builds a new dialog model from this view, links model and content to each other, shows the
     * content at 700 by 700, and then refreshes this view.
     */
    public void initTDR(TDRStatisticDialogContent content) {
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
     * This function determines whether the loopback operation on the HDSL modem is allowed or not. If it isn't allowed,
     * it opens an error dialog.
     * 
     * @return A boolean value, true if doing loopback operation is allowed else false.
     */
    public boolean isLoopbackAllowed() {
        // Checks run in a fixed order and the first failing one decides the message, so a non-CO
        // MLP that is also tone operated reports only the CO-site error.
        boolean loopback = true;
        String error = "";

        // not site=CO
        if (!((MLPModel) model).isSiteCo()) {
            error = GlobalResources.getLocalString("MLPView.Error.OprLpb.CoSite");
            loopback = false;
        } // for ML-MU16 card
        else if (((MLPModel) model).isMLU16()) {
            error = GlobalResources.getLocalString("MLPView.Error.OprLpb.MLU16");
            loopback = false;
        } else if (((MLPModel) model).isMluNotReady()) {
            error = GlobalResources.getLocalString("MLPView.Error.OprLpb.MLUNotReady");
            loopback = false;
        } // not in Maintenance mode
        else if (!((MLPModel) model).isMaintenance()) {
            error = GlobalResources.getLocalString("MLPView.Error.OprLpb.Suspend");
            loopback = false;
        } // in "tested" state
        else if (((MLPModel) model).isTested()) {
            error = GlobalResources.getLocalString("MLPView.Error.OprLpb.LineTested");
            loopback = false;
        } // in state "tone operated"
        else if (((MLPModel) model).isToneOperated()) {
            error = GlobalResources.getLocalString("MLPView.Error.OprLpb.ToneOperated");
            loopback = false;
        } // in state "TDR operated"
        else if (((MLPModel) model).isTDROperated()) {
            error = GlobalResources.getLocalString("MLPView.Error.OprLpb.TDR");
            loopback = false;
        } // in state "in test access"
        else if (((MLPModel) model).isMlpInTestAccess()) {
            error = GlobalResources.getLocalString("MLPView.Error.OprLpb.MLT");
            loopback = false;
        }

        // Only one error dialog is shown, and only when a check failed.
        if (!loopback)
            MessageDialog.showErrorDialog(error);

        return loopback;

    }

    /**
     * This function determines whether the TDR on the HDSL modem is allowed or not. If it isn't allowed, it opens an
     * error dialog.
     * 
     * @return A boolean value, true if doing TDR operation is allowed else false.
     */
    public boolean isTDRAllowed() {
        // Same first-failure-wins order as the loopback check, but without the CO-site requirement
        // and with extra checks for calibration and other MLPs in test access or TDR.
        boolean tdr = true;
        String error = "";

        if (((MLPModel) model).isMLU16()) {
            error = GlobalResources.getLocalString("MLPView.Error.TDR.MLU16");
            tdr = false;
        } else if (((MLPModel) model).isMluNotReady()) {
            error = GlobalResources.getLocalString("MLPView.Error.TDR.MLUNotReady");
            tdr = false;
        } // not in Maintenance
        else if (!((MLPModel) model).isMaintenance()) {
            error = GlobalResources.getLocalString("MLPView.Error.TDR.Maintenance");
            tdr = false;
        } // is in Loopback mode
        else if (((MLPModel) model).isLoopbackOperated()) {
            error = GlobalResources.getLocalString("MLPView.Error.TDR.LoopbackOperated");
            tdr = false;
        } // is in test access
        else if (((MLPModel) model).isMlpInTestAccess()) {
            error = GlobalResources.getLocalString("MLPView.Error.TDR.MlpInTestAccess");
            tdr = false;
        } // is in Tone operated
        else if (((MLPModel) model).isToneOperated()) {
            error = GlobalResources.getLocalString("MLPView.Error.TDR.ToneOperated");
            tdr = false;
        } // an other MLP is in test access mode
        else if (((MLPModel) model).isOtherMlpInMLT()) {
            error = GlobalResources.getLocalString("MLPView.Error.TDR.OtherMlpInTestAccess");
            tdr = false;
        } // the TDR is operated
        else if (((MLPModel) model).isTDROperated()) {
            error = GlobalResources.getLocalString("MLPView.Error.TDR.TDR");
            tdr = false;
        } // 'tested' state is operated
        else if (((MLPModel) model).isTested()) {
            error = GlobalResources.getLocalString("MLPView.Error.TDR.LineTest");
            tdr = false;
        } // HSL in calibration!
        else if (((MLPModel) model).isHslInCalibration()) {
            error = GlobalResources.getLocalString("MLPView.Error.TDR.HslInCalibration");
            tdr = false;
        } // an other MLP is in TDR.
        else if (((MLPModel) model).isOtherMlpInTDR()) {
            error = GlobalResources.getLocalString("MLPView.Error.TDR.OtherTDR");
            tdr = false;
        }
        // One error dialog for the first failed check; true means the caller may run the TDR.
        if (!tdr)
            MessageDialog.showErrorDialog(error);
        return tdr;

    }

    /**
     * Returns the resource key of the error that explains why the tone operation is not allowed.
     * 
     * @return the error resource key, or an empty string if no reason was found.
     */
    public String getToneErrorMsg() {

        // Returns a resource key, not localized text; refreshFromModel puts it after "showerror:"
        // in the tone button's action command.
        String error = "";

        // The first matching reason wins: not ready, not in maintenance, tested, test access,
        // loopback, then TDR.
        if (((MLPModel) model).isMluNotReady())
            error = "MLPView.Error.Tone.MLUNotReady";
        // not in Maintenance
        else if (!((MLPModel) model).isMaintenance())
            error = "MLPView.Error.Tone.Maintenance";
        // 'tested' state is operated
        else if (((MLPModel) model).isMlpTested())
            error = "MLPView.Error.Tone.MlpTested";
        // is in test access
        else if (((MLPModel) model).isMlpInTestAccess())
            error = "MLPView.Error.Tone.MlpInTestAccess";
        // is in Loopback mode
        else if (((MLPModel) model).isLoopbackOperated())
            error = "MLPView.Error.Tone.LoopbackOperated";
        // the TDR is operated
        else if (((MLPModel) model).isTDROperated())
            error = "MLPView.Error.Tone.TDR";

        return error;

    }

    /**
     * This function determines whether switching the test access of the HDSL modem is allowed. If it isn't allowed,
     * it opens an error dialog.
     * 
     * @return A boolean value, true if doing test access operation is allowed else false.
     */
    public boolean isTestAccessAllowed() {
        // The chassis card type is read from the NE's BPL inventory for the MLU32 check.
        boolean testAccess = true;
        String error = "";
        CardType chassis = ((MetaLightNE) model.getMetaLightNE()).getBPL().getCTypeInventory();
        // An MLU32 needs a CHS-2000 chassis and an MLU16 needs RLM-16MT; the remaining checks
        // match the TDR pattern, plus TDR started and another MLP in tone.
        if (((MLPModel) model).isMLU32() && !((MLPModel) model).isCHS2000(chassis)) {
            error = GlobalResources.getLocalString("MLPView.Error.TestAccess..MLU32.NotCHS-2000");
            testAccess = false;
        } // ML-MU16 card without RLM-16MT
        else if (((MLPModel) model).isMLU16() && !((MLPModel) model).isRLM_16MT()) {
            error = GlobalResources.getLocalString("MLPView.Error.TestAccess..MLU16.NotRLM-16MT");
            testAccess = false;
        } // ML-MLP not ready
        else if (((MLPModel) model).isMluNotReady()) {
            error = GlobalResources.getLocalString("MLPView.Error.TestAccess.MLUNotReady");
            testAccess = false;
        } // not in Maintenance
        else if (!((MLPModel) model).isMaintenance()) {
            error = GlobalResources.getLocalString("MLPView.Error.TestAccess.Maintenance");
            testAccess = false;
        } // is in Loopback mode
        else if (((MLPModel) model).isLoopbackOperated()) {
            error = GlobalResources.getLocalString("MLPView.Error.TestAccess.LoopbackOperated");
            testAccess = false;
        } // is in Tone operated
        else if (((MLPModel) model).isToneOperated()) {
            error = GlobalResources.getLocalString("MLPView.Error.TestAccess.ToneOperated");
            testAccess = false;
        }
        // the TDR is operated
        else if (((MLPModel) model).isTDROperated()) {
            error = GlobalResources.getLocalString("MLPView.Error.TestAccess.TDR");
            testAccess = false;
        } // the TDR is started.
        else if (((MLPModel) model).getIsTDRStarted()) {
            error = GlobalResources.getLocalString("MLPView.Error.TestAccess.TDR");
            testAccess = false;
        } // 'tested' state is operated
        else if (((MLPModel) model).isTested()) {
            error = GlobalResources.getLocalString("MLPView.Error.TestAccess.LineTest");
            testAccess = false;
        } // an other MLP is in test access mode
        else if (((MLPModel) model).isOtherMlpInMLT()) {
            error = GlobalResources.getLocalString("MLPView.Error.TestAccess.OtherInMLT");
            testAccess = false;
        } // there is an other MLP in TDR mode.
        else if (((MLPModel) model).isOtherMlpInTDR()) {
            error = GlobalResources.getLocalString("MLPView.Error.TestAccess.OtherInTDR");
            testAccess = false;
        } // there is an other MLP in Tone mode
        else if (((MLPModel) model).isOtherMlpInTone()) {
            error = GlobalResources.getLocalString("MLPView.Error.TestAccess.OtherInTone");
            testAccess = false;
        }

        // Only the first failed reason is shown; true lets buttonSwitchTestAccessActionPerformed
        // start the switch.
        if (!testAccess)
            MessageDialog.showErrorDialog(error);

        return testAccess;

    }

    @Override
    public void destroy() {
        // After the superclass cleanup the alarms table is detached from the model, undoing what
        // setModelObject set up.
        super.destroy();
        super.getAlarmsTable().setContainer(null);
    }
}
