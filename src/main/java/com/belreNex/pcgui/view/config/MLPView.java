/*
 * Displays one MLP, its configuration, alarms and line details, and drives its maintenance
 * actions: loopback, tone injection, test access and TDR. The constructor builds a fixed layout
 * with jbInit. setModelObject then picks either the DMT or the classic details layout, and
 * refreshFromModel copies the MLPModel values into the labels and enables or disables the buttons.
 * setVersionSupport shows or hides fields and alarm-panel buttons by their support codes.
 * initButtonsActions ties the buttons to dialogs or to guarded actions, and each guarded action
 * first runs an is...Allowed check that shows the first failing reason. Graph dialogs are shared
 * through static registries in MLPListView, keyed by the MLP aid.
 */
package com.belreNex.pcgui.view.config;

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
import com.belreNex.metalight.COHSL;
import com.belreNex.metalight.PerformanceMonitoring;
import com.belreNex.metalight.PerformanceMonitoringThreshold;
import com.belreNex.metalight.TDR;
import com.belreNex.metalight.logic.MLPStatus;
import com.belreNex.mlenum.COFound;
import com.belreNex.mlenum.LpbkStatus;
import com.belreNex.mlenum.MLPSecondaryState;
import com.belreNex.mlenum.Site;
import com.belreNex.mlenum.TerminationPoint;
import com.belreNex.pcgui.ConfigViewTypeSpecifier;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.MessageDialog;
import com.belreNex.pcgui.ProcessWindow;
import com.belreNex.pcgui.comp.DynamicButton;
import com.belreNex.pcgui.comp.FieldLabel;
import com.belreNex.pcgui.comp.GroupPanel;
import com.belreNex.pcgui.comp.LinkButton;
import com.belreNex.pcgui.comp.RemoveRestoreButton;
import com.belreNex.pcgui.comp.ValueLabel;
import com.belreNex.pcgui.comp.ValueLabelFormat;
import com.belreNex.pcgui.model.ConfigScreenModel;
import com.belreNex.pcgui.model.config.MLPModel;
import com.belreNex.pcgui.model.dialog.DMTPMChartDialogModel;
import com.belreNex.pcgui.model.dialog.DMTSubCarriersDialogModel;
import com.belreNex.pcgui.model.dialog.TDRStatisticDialogModel;
import com.belreNex.pcgui.view.AlarmedConfigView;
import com.belreNex.pcgui.view.AlarmsTablePanel;
import com.belreNex.pcgui.view.MultipleEntitiesDialogContent;
import com.belreNex.pcgui.view.PerformanceMonitoredThresholdView;
import com.belreNex.pcgui.view.PerformanceMonitoredView;
import com.belreNex.pcgui.view.dialog.DMTBandDetailsDialogContent;
import com.belreNex.pcgui.view.dialog.DMTMLPQualityDetailsDialogContent;
import com.belreNex.pcgui.view.dialog.DMTMLPRateDetailsDialogContent;
import com.belreNex.pcgui.view.dialog.DMTMLPSpectralDetailsDialogContent;
import com.belreNex.pcgui.view.dialog.DMTPMChartDialogContent;
import com.belreNex.pcgui.view.dialog.DMTSubCarriersDialogContent;
import com.belreNex.pcgui.view.dialog.LineInvDialogContent;
import com.belreNex.pcgui.view.dialog.LineViewDialogContent;
import com.belreNex.pcgui.view.dialog.MLPConfigDialogContent;
import com.belreNex.pcgui.view.dialog.MLPDetailsDialog;
import com.belreNex.pcgui.view.dialog.MLPLoopbackStatisticsDialogContent;
import com.belreNex.pcgui.view.dialog.MLPOperateLoopbackDialogContant;
import com.belreNex.pcgui.view.dialog.MLPPMDialogContent;
import com.belreNex.pcgui.view.dialog.MlpToneInjectionDialogContant;
import com.belreNex.pcgui.view.dialog.MlpToneInjectionTypeDialogContant;
import com.belreNex.pcgui.view.dialog.PMConfigDialogContent;
import com.belreNex.pcgui.view.dialog.PMInitDialogContent;
import com.belreNex.pcgui.view.dialog.PMViewDialogContent;
import com.belreNex.pcgui.view.dialog.PMViewThresholdDialogContent;
import com.belreNex.pcgui.view.dialog.TDRStatisticDialogContent;
import com.belreNex.pcgui.view.dialog.TDRStatisticDialogContent5_2;
import com.belreNex.util.DebugUtil;
import com.belreNex.version.MLSupport;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.StringTokenizer;

import javax.swing.AbstractAction;
import javax.swing.JPanel;

/**
 * Manages the MetaLight Pair View.
 */
public class MLPView extends AlarmedConfigView implements PerformanceMonitoredView, PerformanceMonitoredThresholdView {

	/**
	 * Passed as the fourth argument to ProcessWindow.start, but only when a loopback is released;
	 * the other ProcessWindow.start calls in this class pass no such value.
	 */
	private final static int OPERATE_TIME = 20000;

	// fields
	private AlarmsTablePanel p_Alm;

	private final FieldLabel l_hsl = new FieldLabel();
	private final ValueLabel v_hsl = new ValueLabel();
	private final FieldLabel l_pfuport = new FieldLabel();
	private final ValueLabel v_pfuport = new ValueLabel();
	private final FieldLabel l_state = new FieldLabel();
	private final FieldLabel l_circuateID = new FieldLabel();
	private final ValueLabel v_circuateID = new ValueLabel();
	/**
	 * Primary-state text. setModelObject, setPrimaryState and restartValue all write it, and
	 * setPrimaryState may append loopback state and location to whatever text it already holds.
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
	 * Both threshold labels use the SNR format key plus two extra ValueLabelFormat arguments: the
	 * localized no-threshold text and the Integer 0. valueAttenuation below is built from the key
	 * alone.
	 */
	private final ValueLabelFormat valueHiAttenuationThreshold = new ValueLabelFormat(
			"MLPDitailsDialogContent.SNRFormat", GlobalResources.getLocalString("MLPConfigLabels.NoThreshold"),
			new Integer(0));
	private final ValueLabelFormat valueLowSNRThreshold = new ValueLabelFormat("MLPDitailsDialogContent.SNRFormat",
			GlobalResources.getLocalString("MLPConfigLabels.NoThreshold"), new Integer(0));
	private final ValueLabelFormat valueAttenuation = new ValueLabelFormat("MLPDitailsDialogContent.SNRFormat");

	private final DynamicButton bPmThreshold = new DynamicButton();

	private final DynamicButton b_details = new DynamicButton();

	private final DynamicButton b_tone = new DynamicButton();

	private final DynamicButton buttonSwitchTestAccess = new DynamicButton();

	/**
	 * Text switches between operate and release loopback in setMLPLoopbackFields, depending on
	 * whether the loopback state is active.
	 */
	public DynamicButton buttonLoopback = new DynamicButton();
	private final DynamicButton buttonStatisticsLoopback = new DynamicButton();
	/**
	 * After the base refresh decides the enabled state, this override replaces it with
	 * enabledRestoreButtonNotInTestAccess. Test access therefore disables remove/restore whatever
	 * the base class chose.
	 */
	private final RemoveRestoreButton buttonRemoveRestore = new RemoveRestoreButton() {
		@Override
		public void refresh() {
			super.refresh();
			// Must run after super.refresh(), because enabledRestoreButtonNotInTestAccess reads
			// the enabled state that the base refresh has just set.
			setEnabled(enabledRestoreButtonNotInTestAccess());
		}
	};

	private final FlowLayout alarmButtonsLayout = new FlowLayout(FlowLayout.RIGHT, 2, 0);

	private final DynamicButton b_TdrCommand = new DynamicButton();

	// containers: panels for grouping of fields
	final GroupPanel p_details = new GroupPanel();
	private final JPanel panelButtonDetails = new JPanel();
	private final JPanel panelButtonDetailsInv = new JPanel();
	/**
	 * Holds the open operate-loopback dialog so a second click brings it to the front instead of
	 * opening another one. disposeDialog clears it.
	 */
	private MLPOperateLoopbackDialogContant mlpOperateLpbkDialog;

	/**
	 * The formats are set before jbInit. If jbInit throws, the stack trace is printed and
	 * construction goes on with whatever layout was built up to that point.
	 */
	public MLPView() {
		super(ConfigViewTypeSpecifier.MLPVIEW);
		this.treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("MLPView.TreeLabelFormat"));
		this.titleFormat = new MessageFormat(GlobalResources.getLocalString("MLPView.TitleFormat"));
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Buttons that only view data stay usable in read-only mode, while tone, test access and
		// both loopback buttons are turned off there.
		b_viewhsl.setEnabledOnReadOnly(true);
		// Lets the configuration dialog open even when the MLP entity is disabled, so it can be
		// edited back into service.
		b_edconf.setEnabledWhenEntityDisabled(true);
		b_details.setEnabledOnReadOnly(true);
		b_DMTSpectralDetails.setEnabledOnReadOnly(true);
		this.bPmThreshold.setEnabledOnReadOnly(true);
		this.b_tone.setEnabledOnReadOnly(false);
		this.buttonSwitchTestAccess.setEnabledOnReadOnly(false);
		this.buttonLoopback.setEnabledOnReadOnly(false);
		buttonStatisticsLoopback.setEnabledOnReadOnly(false);
		
		b_DMTSubCarriersGraph.setEnabledOnReadOnly(true);
		b_viewDMTBand.setEnabledOnReadOnly(true);
		b_DMTRateDetails.setEnabledOnReadOnly(true);


	}

	/**
	 * Feeds the enabled state of b_TDRView in setModelObject. It only reports what the model
	 * supports; the run-time preconditions are checked in isTDRAllowed.
	 */
	public boolean isTDREnabled() {
		return ((MLPModel) this.model).isTDRSupported();
	}

	/**
	 * Connects the alarms table to the new model, which must also be an AlarmsContainer or the
	 * cast fails. It then rebuilds the details panel for DMT or classic mode, so it must run
	 * before refreshFromModel fills the labels.
	 */
	@Override
	public void setModelObject(ConfigScreenModel model) {
		super.setModelObject(model);

		super.getAlarmsTable().setContainer((AlarmsContainer) model);
		MLPModel myModel = (MLPModel) this.model;
		if (myModel != null) {
		    // With DMT support, isDMTOn decides both the visibility of the components and which
		    // details layout is built. With DMT off, the classic layout is used even on a
		    // DMT-capable NE.
		    if (model.isSupported(SupportItem.DMT))
		    {
			boolean isDMTOn = myModel.isDMTOn();
			setDMTSupportComponent(isDMTOn);
			if (isDMTOn) {
				setComponentsForDMTDetails();
				String downStream = " " + GlobalResources.getLocalString("MLPView.Downstream");
				String upStream = " " + GlobalResources.getLocalString("MLPView.Upstream");
				l_statusDMT.setText(GlobalResources.getLocalString("MLPView.StatusDMT"));
				l_AdjRate.setText(GlobalResources.getLocalString("MLPView.AdjustedRateDMT") + upStream);
				l_AdjRate.setText(GlobalResources.getLocalString("MLPView.AdjustedRateDMT") + upStream);
			} else
				setComponentsForDetails();
			}
			else
			{
			    // Without DMT support the classic layout is built, the loopback buttons are shown
			    // and every DMT-only button is hidden.
			    setComponentsForDetails();
			    buttonStatisticsLoopback.setVisible(true);
			    buttonLoopback.setVisible(true);
				b_viewDMTBand.setVisible(false);
				b_DMTSpectralDetails.setVisible(false);
				b_DMTQualityDetails.setVisible(false); 
				b_DMTRateDetails.setVisible(false);
				b_DMTSubCarriersGraph.setVisible(false);
				b_pmGraphView.setVisible(false); 

			}
			
			this.b_lineView.setDialogToInvoke(LineViewDialogContent.class);
			// Loopback data is fetched only for a CO site. The statistics button is enabled only
			// when the state's name equals MDM_LPBK_ACTIVE, compared without regard to case.
			if (model.getMetaLightNE().isSupported(SupportItem.MLP_LOOPBACK)) {
				if (myModel.isSiteCo()){
					myModel.getMLPLoopbackData();
					LpbkStatus state = myModel.getLoopbackState();
					if (state != null) {
						buttonStatisticsLoopback.setEnabled(state.toString().equalsIgnoreCase(LpbkStatus.MDM_LPBK_ACTIVE.toString()));
						if (state != null){
							Location location = myModel.getLoopbackLocation();
							// For any state other than inactive or unknown, the state and location
							// are appended to the enabled text, for example enabled text + " - " +
							// state + "(" + location + ")".
							if (!state.toString().equalsIgnoreCase(LpbkStatus.MDM_LPBK_INACTIVE.toString()) && !state.toString().equalsIgnoreCase(LpbkStatus.UNKNOWN.toString())){
								this.v_pstate.setText(GlobalResources.getLocalString("MLPView.PrimaryStateEnabled") + " - " + GlobalResources.getLocalString(state) +  "(" + GlobalResources.getLocalString(location) + ")");
							}
						}
					}
					else{
						buttonStatisticsLoopback.setEnabled(false);
					}
				}
				else{
					buttonStatisticsLoopback.setEnabled(false);
				}
			}
			// The TDR button exists only for TDR-capable MLPs without DMT support. It is enabled
			// when the model supports TDR and isReadable() is false.
			if (myModel.isSupported(SupportItem.TDR)&& !model.isSupported(SupportItem.DMT)) {
				this.b_TDRView.setVisible(true);
				this.b_TDRView.setEnabled(isTDREnabled()&& !model.isReadable());
			} else
				this.b_TDRView.setVisible(false);
    		v_erates.setText(GlobalResources.getLocalString(((MLPModel) model).getErates()));
		    // From TL1 7.1.0 on, the circuit ID label takes the SNMP alias wording.
		    if(model.getIProductSupport().isTl1VerSupport_7_1_0andUp()){
		    	l_circuateID.setText(GlobalResources.getLocalString("MLPView.CircuitID.SNMPAlias"));
		    }
		}
	}

	@Override
	public void agentChanged(AgentChangeEvent evt) {
		if (((MLPModel) this.getModel()).hasErrors()) {
			MessageDialog.showErrorDialog(GlobalResources.getComTopFrame(),
					((MLPModel) this.getModel()).getErrorString());
			((MLPModel) this.getModel()).setHasErrors(false);
			((MLPModel) this.getModel()).setErrorString(null);
		}
		super.agentChanged(evt);
	}

	@Override
	public void refreshFromModel() {

		ValueLabel v_faultLocation = new ValueLabel();
		super.refreshFromModel();
		MLPModel model = (MLPModel) this.getModel();
		// The tone TL1 command is set first so that b_tone's access state, read just below,
		// reflects that command.
		this.b_tone.setTl1Commands(MlpToneInjectionDialogContant.getTl1Command()); // sets the access
		// When isReadable() is false, the tone button stays enabled only if it already was
		// enabled, the NE supports tone operation and the MLP is enabled.
		if (!this.b_tone.isReadable()) {
			this.b_tone.setEnabled(this.b_tone.isEnabled()
					&& model.getMetaLightNE().isSupported(SupportItem.MLP_OPERATE_TONE) && model.isEnabled());
		}
		this.buttonSwitchTestAccess.setEnabled(this.buttonSwitchTestAccess.isEnabled()
				&& model.getMetaLightNE().isSupported(SupportItem.MLP_SWITCH_TEST_ACCESS));
		if (model.isToneOperated()) {

			this.b_tone.setText(GlobalResources.getLocalString("MLPView.Tone.Release"));

		} else {

			this.b_tone.setText(GlobalResources.getLocalString("MLPView.Tone.Operate"));

		}
		// The test-access button is shown only when the NE supports switching test access. Its
		// text offers disconnect while the MLP is in test access, and connect otherwise.
		this.buttonSwitchTestAccess
		.setVisible(model.getMetaLightNE().isSupported(SupportItem.MLP_SWITCH_TEST_ACCESS));
		if (model.isMlpInTestAccess()) {
			this.buttonSwitchTestAccess.setText(GlobalResources.getLocalString("MLPView.MLT.DisconnectMlt"));
		} else {
			this.buttonSwitchTestAccess.setText(GlobalResources.getLocalString("MLPView.MLT.ConnectMlt"));

		}
		// Decides whether the edit-configuration button may stay enabled. It may if the MLP
		// already has an HSL, or if the NE has at least one HSL that qualifies under the rule
		// below.
		final boolean shouldShowConfigButton;
		{
			boolean hasHSL = false;
			int hslFirst = model.getMetaLightNE().getFirstIndexOfHSL();
			int hslCount = model.getMetaLightNE().getHSLCount();
			// The loop runs from the first HSL index up to and including getHSLCount().
			for (int i = hslFirst; i <= hslCount; i++) {
				IHSL hsl = model.getMetaLightNE().getIHSL(i);
				// first check if it is supported to change/add hsl during hsl calibration
				if (model.getMetaLightNE().isSupported(SupportItem.MLP_ADD_DEL_WHEN_HSL_CALIB)) {
					if (hsl.isEnabled()) {
						hasHSL = true;
						break;
					}
				} else if (hsl.isEnabled() && (hsl.isDiagnostic() || ((COHSL) hsl).isCpe()) ) {
					hasHSL = true;
					break;
				}
			}
			shouldShowConfigButton = model.getHSL() != null || hasHSL;
		}
		// This only narrows the button's existing enabled state; it never enables a button that
		// the base refresh disabled.
		this.b_edconf.setEnabled(this.b_edconf.isEnabled() && shouldShowConfigButton);

		if (model.isEnabled()) {
			AlarmedConfigView.setAllFieldLabelsEnabled(true, this);
			// Shows the localized rate followed by a space and the localized kbps unit, or nothing
			// when the model has no maximum rate.
			this.v_maxRate.setText(model.getMaxRate() != null ? GlobalResources.getLocalString(model.getMaxRate())
					+ " " + GlobalResources.getLocalString("MaxRate.kbps") : "");
			this.v_circuateID.setText(model.getCircuitID());
			this.v_circuateID.setToolTipText(model.getCircuitID());
			// getDuo must be non-null here, since equalsIgnoreCase is called on it. A value of
			// "NONE" in any case is shown as the localized prefix of CEthAid.NONE().
			if (model.getMetaLightNE().isSupported(SupportItem.DUO)) {
				if (model.getDuo().equalsIgnoreCase("NONE")) {
					this.v_duo.setText(GlobalResources.getLocalString(CEthAid.NONE().getPrefix()));
				} else {
					this.v_duo.setText(model.getDuo());
				}
				this.v_aduo.setText(model.getADuo());
			}
			this.v_hsl.setText(model.getHSL());
			// Outside the "NONE" case, the hyphen before the last field becomes "- Port " and the
			// hyphens before it become spaces. For example "AB-1-3" splits at index 4 into "AB-1"
			// and "-3", which gives "AB 1- Port 3".
			if (model.getMetaLightNE().isSupported(SupportItem.PFU_IN_P2MP)) {
				if (model.getPFUPort() != null) {
					if (model.getPFUPort().equalsIgnoreCase("NONE")) {
						
						this.v_pfuport.setText(GlobalResources.getLocalString("MLPView.PFU.None"));
					} else {
						try {
							String st_pfu = model.getPFUPort();
							int shift = st_pfu.lastIndexOf("-");
							String first = st_pfu.substring(0, shift);
							first = first.replace("-", " ");
							String last = st_pfu.substring(shift);
							last = last.replace("-", "- Port ");
							this.v_pfuport.setText(first + last);
						} catch (StringIndexOutOfBoundsException e) {
							this.v_pfuport.setText(model.getPFUPort());
						}
					}
				}
			}

			if (model.getMetaLightNE().isSupported(SupportItem.DUO)) {
				if (model.getDuo().equalsIgnoreCase("NONE")) {
					this.v_duo.setText(GlobalResources.getLocalString(CEthAid.NONE().getPrefix()));
				} else {
					this.v_duo.setText(model.getDuo());
				}
				this.v_aduo.setText(model.getADuo());
			}
			// Cleared first, so peer text from an earlier refresh does not remain when neither
			// branch below sets it.
			this.v_peerMlp.setText("");
			if (model.getHSL() != null) {
				COHSL hsl = model.getHSLByIndex();
				// With DMT on, an HSL whose CO-found type is EFM bonding or single pair shows the
				// localized "none" peer text.
				if (model.isDMTOn())
				{
					// With DMT on, a CO-found type of EFM bonding or single pair shows the "none
					// Dalmetro" peer text. The TL1 6.1 check below can overwrite it.
					COFound coFound = hsl.getDmtCoFound();
					if (coFound != null && (COFound.EFMBOND.equals(coFound) || COFound.SINGLEPAIR.equals(coFound)) )
						this.v_peerMlp.setText(GlobalResources.getLocalString("com.belreNex.mlenum.COFound.NoneDalmetro"));
				}
				// From TL1 6.1 on, an enabled HSL that is up and has both a CPE TID and a peer HSL
				// aid shows them through the HSLListView.Peer format. Both getters must return
				// non-null, since equals is called on them.
				if (model.getMetaLightNE().getIProductSupport().isTl1VerSupport_6_1andUp()) {
					if (model.getHSLByIndex() != null) {
						if (hsl != null) {
							if (hsl.isEnabled() && hsl.isUp()) {
								String cpeTid = hsl.getCpeTid();
								String peerHslAid = hsl.getPeerHslAid();
								if (!cpeTid.equals("") && !peerHslAid.equals("")) {
									this.v_peerMlp.setText(MessageFormat.format(GlobalResources.getLocalString(
											"HSLListView.Peer"), cpeTid, peerHslAid));
								}
							}
						}
					}
				}
			}
			MLPStatus mlpstatus = model.getOperationalStatus();
			
			// Classic mode only. With a current rate, the status pattern is filled with that rate
			// and then wrapped with the protected flag as 1 or 0. Without a rate, SYNC and TRYSYNC
			// both show TRYSYNCWITHOUTRATE, and any other status is shown plainly.
			if (!model.isDMTOn()) {
				if (model.getCurrentRate() != null) {
					String status = MessageFormat.format(GlobalResources.getLocalString(mlpstatus), model
							.getCurrentRate());
					this.v_status.setText(MessageFormat.format(GlobalResources
							.getLocalString("MLPDetailsDialog.Value.MLUStatusFormat"), status, model
							.isProtected() ? new Integer(1) : new Integer(0)));
				}
				// no current rate: show only the status
				else if (!mlpstatus.equals(MLPStatus.SYNC) && !mlpstatus.equals(MLPStatus.TRYSYNC)) {
					this.v_status.setText(GlobalResources.getLocalString(mlpstatus));
				} else {
					this.v_status.setText(GlobalResources.getLocalString(MLPStatus.TRYSYNCWITHOUTRATE));
				}
			}

			// Joins the info status items, each followed by a comma. Enum items show their name,
			// and all other items are looked up in the resources.
			StringBuilder strBuilderInfo = new StringBuilder();
			ArrayList<Object> mlpInfoStatus = model.getInfoStatus();
			if (mlpInfoStatus != null) {
				Iterator<Object> it = mlpInfoStatus.iterator();
				while (it.hasNext()) {
					Object info = it.next();
					// enums are shown by their name
					if (info.getClass().isEnum()) {
						strBuilderInfo.append(info.toString());
					} else {
						strBuilderInfo.append(GlobalResources.getLocalString(info));
					}
					strBuilderInfo.append(",");
				}
			}
			// QUAL, QRATEREDUCED, QBWRESTORE and QADJUSTING each have their own format, filled
			// with the localized status and the qualified rate; a null rate is shown as "0".
			Integer qual_rate = model.getQualifiedRate();
			MLPStatus qualStatus = model.getQualificationStatus();
			if (qualStatus == MLPStatus.QUAL) {
				String text = MessageFormat.format(GlobalResources
						.getLocalString("MLPDetailsDialog.Value.QUALFormat"), GlobalResources
						.getLocalString(qualStatus), qual_rate == null ? "0" : GlobalResources
								.getLocalString(qual_rate));
				this.v_Qual.setText(text);

			} else if (qualStatus == MLPStatus.QRATEREDUCED) {
				String text = MessageFormat.format(GlobalResources
						.getLocalString("MLPListDetailsTable.Value.QUALQRATEREDUCEDFormat"), GlobalResources
						.getLocalString(qualStatus), qual_rate == null ? "0" : GlobalResources
								.getLocalString(qual_rate));
				this.v_Qual.setText(text);

			} else if (qualStatus == MLPStatus.QBWRESTORE) {
				String text = MessageFormat.format(GlobalResources
						.getLocalString("MLPListDetailsTable.Value.QUALQRBWRESTOREFormat"), GlobalResources
						.getLocalString(qualStatus), qual_rate == null ? "0" : GlobalResources
								.getLocalString(qual_rate));
				this.v_Qual.setText(text);

			} else if (qualStatus == MLPStatus.QADJUSTING) {
				String text = MessageFormat.format(GlobalResources
						.getLocalString("MLPListDetailsTable.Value.QUALQADJUSTINGFormat"), GlobalResources
						.getLocalString(qualStatus), (qual_rate == null ? "0" : GlobalResources
								.getLocalString(qual_rate)));
				this.v_Qual.setText(text);
			} else if (qualStatus == MLPStatus.QBADRATIO) {
				v_Qual.setText(GlobalResources.getLocalString("MLPListDetailsTable.Value.QUALBADRATIOFormat"));
				
				v_status.setText(GlobalResources.getLocalString(MLPStatus.NOSYNC));
				v_Info.setText("");
			}
			else {
				this.v_Qual.setText(GlobalResources.getLocalString(qualStatus));
			}
			// In bad-ratio state the qualification label is replaced by the SST bad-ratio format
			// with the qualified rate. In SYNC the status shows that same rate, and a hint is
			// added to the info list.
			if (model.isBADRATIO()) { // bad ratio: show the qualified rate, the sync rate and a hint in the info
				String text = MessageFormat.format(GlobalResources
						.getLocalString("MLPListDetailsTable.Value.SSTBADRATIOFormat"), (qual_rate == null ? "0"
								: GlobalResources.getLocalString(qual_rate)));
				this.v_Qual.setText(text);
				if (MLPStatus.SYNC.equals(mlpstatus)) {
					text = MessageFormat.format(GlobalResources.getLocalString(MLPStatus.SYNC),
							(qual_rate == null ? "0" : GlobalResources.getLocalString(qual_rate)));

					this.v_status.setText(text);
				}
				if (!strBuilderInfo.toString().equals(""))
					strBuilderInfo.append(",");
				strBuilderInfo.append(GlobalResources
						.getLocalString("MLPListDetailsTable.Value.viewInQUALBADRATIOFormat"));
			}

			// Drops the last character of the builder. For items A and B the loop builds "A,B,",
			// which becomes "A,B"; an empty builder gives "".
			String mlpInfoStr = strBuilderInfo.length() > 0 ? strBuilderInfo.toString().substring(0,
					strBuilderInfo.length() - 1) : "";
					this.v_Info.setText(mlpInfoStr);
					this.v_Info.setToolTipText(mlpInfoStr);

					// DMT mode fills v_statusDMT through setDMTValues. The qualification shows the
					// downstream and then upstream calibration rates only for QUAL with both rates
					// non-null and non-zero; otherwise it shows the plain status.
					if (model.isDMTOn()) {
						setDMTValues(model);
						Integer usCalibRate = model.getUsCalibRate();
						Integer dsCalibRate = model.getDsCalibRate();
						if (model.getQualificationStatus() == MLPStatus.QUAL && usCalibRate != null
								&& usCalibRate.intValue() != 0 && dsCalibRate != null && dsCalibRate.intValue() != 0) {

							String text = MessageFormat.format(GlobalResources
									.getLocalString("MLPDetailsDialog.Value.QUALFormatDMT"), GlobalResources
									.getLocalString(model.getQualificationStatus()), GlobalResources
									.getLocalString(dsCalibRate), GlobalResources.getLocalString(usCalibRate));
							this.v_Qual.setText(text);
						}
						else
							this.v_Qual.setText(GlobalResources.getLocalString(model.getQualificationStatus()));


					}
					// Adjusted rate and both SNR margins follow the same rule: format the
					// localized number, or show an empty label when the model has none.
					Integer adj_rate = model.getAdjustedRate();

					if (adj_rate != null) {
						this.v_AdjRate.setText(MessageFormat.format(GlobalResources
								.getLocalString("MLPDitailsDialogContent.RateFormat"), GlobalResources
								.getLocalString(adj_rate)));
					} else {
						this.v_AdjRate.setText("");
					}
					Integer snr = model.getSNRMargin();
					if (snr != null) {
						this.v_SNR.setText(MessageFormat.format(GlobalResources
								.getLocalString("MLPDitailsDialogContent.SNRFormat"), GlobalResources
								.getLocalString(snr)));
					} else {
						this.v_SNR.setText("");
					}
					Integer peerSNR = model.getRemoteSNRMargin();
					if (peerSNR != null) {
						this.v_PeerSNR.setText(MessageFormat.format(GlobalResources
								.getLocalString("MLPDitailsDialogContent.SNRFormat"), GlobalResources
								.getLocalString(peerSNR)));
					} else {
						this.v_PeerSNR.setText("");
					}

					// Turns an ampersand list into a comma list. For "a&b&c", countTokens gives 3,
					// the loop appends "a, " and "b, ", and the tail adds "c", giving "a, b, c".
					// An empty string gives "".
					String excctmlps = model.getExcessiveCTMLPs();

					if (excctmlps != null) {
						StringTokenizer strtok = new StringTokenizer(excctmlps, "&");
						StringBuffer buff = new StringBuffer();
						for (int i = strtok.countTokens(); i-- > 1;) {
							buff.append(strtok.nextToken()).append(", ");
						}
						if (strtok.hasMoreElements())
							buff.append(strtok.nextToken());

						this.v_ExcCTMLPs.setText(buff.toString());
					} else {
						this.v_ExcCTMLPs.setText("");
					}
					
					// Same conversion for the CPE side's list.
					String cpeExcctmlps = model.getPeerExsCTMLPs();

					if (cpeExcctmlps != null) {
						StringTokenizer strtok = new StringTokenizer(cpeExcctmlps, "&");
						StringBuffer buff = new StringBuffer();
						for (int i = strtok.countTokens(); i-- > 1;) {
							buff.append(strtok.nextToken()).append(", ");
						}
						if (strtok.hasMoreElements())
							buff.append(strtok.nextToken());

						this.v_CPEExcCTMLPs.setText(buff.toString());
					} else {
						this.v_CPEExcCTMLPs.setText("");
					}
		} else {

			// A disabled MLP greys out every field label and blanks every value label through the
			// base class helpers.
			AlarmedConfigView.setAllFieldLabelsEnabled(false, this);
			AlarmedConfigView.setAllValueLabelsText("", this);
		}
		// Runs for both enabled and disabled MLPs. For disabled ones, restartValue below then
		// replaces the text with the disabled wording.
		this.setPrimaryState(model);

		// The fake-MLP note wording depends on whether the MLP is enabled, and the note is cleared
		// for a real MLP.
		if (model.isFakeMLP()) {
			this.l_fakemluNote.setEnabled(true);
			this.l_fakemluNote.setText(model.isEnabled() ? GlobalResources
					.getLocalString("MLPView.fakeMLPNoteEnabled") : GlobalResources
							.getLocalString("MLPView.fakeMLPNoteDisabled"));
		} else {
			this.l_fakemluNote.setText("");
		}

		if (!model.isEnabled()) {
			this.restartValue();
		}
		// Runs after restartValue, so modulation is shown for disabled MLPs as well.
		this.v_Modulation.setText(GlobalResources.getLocalString(model.getModulation()));
		// The description strings
		this.l_SNR.setText(GlobalResources.getLocalString("MLPDetailsDialog.SNR"));
		this.l_PeerSNR.setText(GlobalResources.getLocalString("MLPDetailsDialog.PeerCPESNR"));
		this.l_peerMlp.setText(GlobalResources.getLocalString("MLPDetailsDialog.PeerCPEModem"));
		this.b_viewhsl.setText("View CO HSL");
		this.v_site.setText(model.getSite() != null ? GlobalResources.getLocalString(model.getSite()) : "");
		// Line inventory is available only when the site is STU_C.
		this.b_lineInvView.setEnabled(model.getSite() != null && model.getSite().equals(Site.STU_C));

		// With TCA support, both thresholds and the current attenuation are shown.
		if (model.getMetaLightNE().isSupported(SupportItem.TCA)) {
			this.valueHiAttenuationThreshold.setText(model.getHighAttenuationThreshold());
			this.valueLowSNRThreshold.setText(model.getLowSNRThreshold());
			this.labelAttenuation.setText(GlobalResources.getLocalString("MLPView.Attenuation"));
			this.valueAttenuation.setText(model.getAttenuation());
		}

		// The fault location is the number after the first five characters of the termination
		// point's text. Index 0 maps to the SRU count, which is getSruNum() + 1; any other index
		// maps to (index + 1) / 2. For example, index 3 gives 2, and an SRU number of 2 gives a
		// total of 3.
		if ((model.getFaultLocation() != null) && (!model.getFaultLocation().equals(TerminationPoint.NEND))) {
			Integer sru = new Integer(model.getSruNum().intValue() + 1);
			int index = Integer.parseInt(model.getFaultLocation().toString().substring(5,
					model.getFaultLocation().toString().length()));
			Integer faultLocation = (index == 0) ? (sru) : (new Integer((index + 1) / 2));
			v_faultLocation.setText(MessageFormat.format(GlobalResources
					.getLocalString("MLPView.FaultLocationFormat"), faultLocation, sru));
		} else {
			v_faultLocation.setText("");
		}
		
		
		// With remote access, all PM buttons on the alarms panel are disabled.
		if (model.isRemoteAccessSupportAllTl1()){
			b_pminit.setEnabled(false);
			b_pmview.setEnabled(false);
			b_pmconfig.setEnabled(false);
			bPmThreshold.setEnabled(false);
				}

		
		
	    if (model.getMetaLightNE().isSupported(SupportItem.MLP_LOOPBACK)) {
			this.setMLPLoopbackFields(model);
		}

	    // Chooses what the tone button opens. While a tone runs it opens the injection dialog;
	    // when tone is not allowed it only carries the error message; otherwise it opens the type
	    // dialog, with the REGULAR argument when the model does not support tone types.
	    b_tone.setTl1Commands(MlpToneInjectionDialogContant.getTl1Command());
			if (model.isToneOperated()) {
				this.b_tone.setDialogToInvoke(MlpToneInjectionDialogContant.class);
			} else if (!model.isToneAllowed()) {
				// getToneErrorMsg returns a resource key, not localized text, and returns "" when
				// no condition matched.
				this.b_tone.setErrorMessage(getToneErrorMsg());
			} else if (model.isToneOperated()){
				this.b_tone.setDialogToInvoke(MlpToneInjectionDialogContant.class);	
			}
			else{
				this.b_tone.setTl1Commands(MlpToneInjectionTypeDialogContant.getTl1Command());
				if (model.supportToneType())
				{
					this.b_tone.setDialogToInvoke(MlpToneInjectionTypeDialogContant.class);	
				}
				else
				{	// tone type not supported: regular tone
					this.b_tone.setDialogToInvoke(MlpToneInjectionTypeDialogContant.class);	
					this.b_tone.setArgs("REGULAR");	
				}
			}

	}

	/**
	 * Picks the first matching state in order: tone operated, test access, topology test,
	 * maintenance (which needs a non-null true value), and otherwise plain enabled or disabled.
	 */
	private void setPrimaryState(MLPModel model) {
		this.l_state.setEnabled(true);
		// according to the existing design of base model the
		// primary state is according to the icon

		// also checks if the Loopback is active on MLU

		if (model.isToneOperated()) {
			this.v_pstate.setText(GlobalResources.getLocalString("MLPView.Suspended_Tone"));
		} else if (model.isMlpInTestAccess()) {
			this.v_pstate.setText(GlobalResources.getLocalString("MLPView.Suspended_TestAccess"));
		} else if (model.getMetaLightNE().getIProductSupport().isSupported(SupportItem.TOPOLOGY_TEST)
				&& model.isMlpTested()) {
			this.v_pstate.setText(GlobalResources.getLocalString("MLPView.Suspended_Test"));
		} else if (model.getMetaLightNE().getIProductSupport().isSupported(SupportItem.MAINT_WARNING) &&
				model.isMaintenance() != null && model.isMaintenance()) {
			this.v_pstate.setText(GlobalResources.getLocalString("PrimaryState.Suspended"));
		} else {
			this.v_pstate.setText(model.isEnabled() ? GlobalResources
					.getLocalString("MLPView.PrimaryStateEnabled") : GlobalResources
							.getLocalString("MLPView.PrimaryStateDisabled"));
		}

		// An enabled MLP outside maintenance tree status and outside test access gets the plain
		// enabled text, replacing any suspended text chosen above.
		if (model.isEnabled() && !model.getTreeStatus().equals(AgentEntityStatus.Maintenance)
				&& !model.isMlpInTestAccess()) {
			this.v_pstate.setText(model.isEnabled() ? GlobalResources
					.getLocalString("MLPView.PrimaryStateEnabled") : GlobalResources
							.getLocalString("MLPView.PrimaryStateDisabled"));
		} else if (model.getMetaLightNE().isSupported(SupportItem.MLP_LOOPBACK) && model.isEnabled()) {
			// Otherwise, with loopback support on an enabled MLP, the data is fetched before the
			// state is read, and an active state and its location are appended, for example
			// suspended text + " - " + state + " (" + location + ")".
			model.getMLPLoopbackData();
			LpbkStatus state = model.getLoopbackState();
			if (state != null && !state.toString().equalsIgnoreCase(LpbkStatus.MDM_LPBK_INACTIVE.toString())
					&& !state.toString().equalsIgnoreCase(LpbkStatus.UNKNOWN.toString())) {
				Location location = model.getLoopbackLocation();
				this.v_pstate.setText(v_pstate.getText() + " - " + GlobalResources.getLocalString(state)
						+ " (" + GlobalResources.getLocalString(location) + ")");
			}
		}

	}

	/**
	 * Applies only to a CO site. An active loopback, meaning any state other than inactive or
	 * unknown, offers release and enables statistics only for MDM_LPBK_ACTIVE. An inactive
	 * loopback offers operate and re-checks the tone button with the same rule as
	 * refreshFromModel.
	 */
	private void setMLPLoopbackFields(MLPModel model) {
		if (model.isSiteCo()) {
			LpbkStatus state = model.getLoopbackState();
			if (state != null) {
				if (!state.toString().equalsIgnoreCase(LpbkStatus.MDM_LPBK_INACTIVE.toString())
						&& !state.toString().equalsIgnoreCase(LpbkStatus.UNKNOWN.toString())) {
					// loopback active
					buttonLoopback.setText(GlobalResources.getLocalString("MLPView.ReleaseLoopback"));
					buttonLoopback.setEnabled(true);
					buttonStatisticsLoopback.setEnabled(model.getLoopbackState().toString()
							.equalsIgnoreCase(LpbkStatus.MDM_LPBK_ACTIVE.toString()));
				} else {
					buttonLoopback.setText(GlobalResources.getLocalString("MLPView.OperateLoopback"));
					if (!this.b_tone.isReadable()) {
						this.b_tone.setEnabled(this.b_tone.isEnabled()
								&& model.getMetaLightNE().isSupported(SupportItem.MLP_OPERATE_TONE)
								&& model.isEnabled());
					}
					buttonStatisticsLoopback.setEnabled(false);
				}
			} else {
				buttonStatisticsLoopback.setEnabled(false);
			}
		} else {
			buttonStatisticsLoopback.setEnabled(false);
		}

	}

	/**
	 * Fills the DMT status label and, for a CPE HSL, may override v_Info with a single-pair
	 * mismatch note. The note is read from the NE's HSL at index 1, which is cast to COHSL.
	 */
	private void setDMTValues(MLPModel model) {
		IHSL hsl = model.getHSLByIndex();
		if (hsl != null && hsl.isCpe())
		{
			COHSL coHsl = (COHSL)model.getMetaLightNE().getIHSL(1);
			if (coHsl != null)
			{
				COFound coFound = coHsl.getDmtCoFound();
				if (coFound != null && COFound.SINGLEPAIR.equals(coFound) 
						&& model.getMLPSST().contains(MLPSecondaryState.SINGLEPAIRMIS) )
					this.v_Info.setText(GlobalResources.getLocalString("MLPView.info.SINGLEPAIRMIS"));
			}
		}
		// Picks the pattern from which channel rates are non-zero. For example, upstream 1000 and
		// downstream 0 in SYNC use StatusSYNC_DMTUS with 1000; both non-zero use the two-rate
		// pattern, with downstream first.
		Integer usCurrentRate = model.getChannelUsCurrRate();
		Integer dsCurrentRate = model.getChannelDsCurrRate();
		MLPStatus mlpStatus = model.getOperationalStatus();
		if (usCurrentRate != null && dsCurrentRate != null && 
				usCurrentRate.intValue() != 0 && dsCurrentRate.intValue() != 0) {
			if (MLPStatus.SYNC.equals(mlpStatus)) {
				String status = MessageFormat.format(GlobalResources
						.getLocalString("MLPDetailsDialog.Value.StatusSYNC_DMT"), dsCurrentRate, usCurrentRate);
				this.v_statusDMT.setText(MessageFormat.format(GlobalResources
						.getLocalString("MLPDetailsDialog.Value.MLUStatusFormat"), status, model
						.isProtected() ? new Integer(1) : new Integer(0)));
			} else if (MLPStatus.TRYSYNC.equals(mlpStatus)) {
				if (usCurrentRate.intValue() != 0 && dsCurrentRate.intValue() != 0) {
					String status = MessageFormat.format(GlobalResources
							.getLocalString("MLPDetailsDialog.Value.StatusTRYSYNC_DMT"), 
							dsCurrentRate, usCurrentRate);
					this.v_statusDMT.setText(MessageFormat.format(GlobalResources
							.getLocalString("MLPDetailsDialog.Value.MLUStatusFormat"), status, model
							.isProtected() ? new Integer(1) : new Integer(0)));
				} else
					this.v_statusDMT.setText(GlobalResources
							.getLocalString(MLPStatus.TRYSYNCWITHOUTRATE));

			}
		} else if (usCurrentRate != null && usCurrentRate.intValue() != 0) {
			if (MLPStatus.SYNC.equals(mlpStatus)) {
				String status = MessageFormat.format(GlobalResources
						.getLocalString("MLPDetailsDialog.Value.StatusSYNC_DMTUS"), usCurrentRate);
				this.v_statusDMT.setText(MessageFormat.format(GlobalResources
						.getLocalString("MLPDetailsDialog.Value.MLUStatusFormat"), status, model
						.isProtected() ? new Integer(1) : new Integer(0)));
			} else if (MLPStatus.TRYSYNC.equals(mlpStatus)) {
				if (usCurrentRate.intValue() != 0) {
					String status = MessageFormat.format(GlobalResources
							.getLocalString("MLPDetailsDialog.Value.StatusTRYSYNC_DMTUS"), 
							usCurrentRate);
					this.v_statusDMT.setText(MessageFormat.format(GlobalResources
							.getLocalString("MLPDetailsDialog.Value.MLUStatusFormat"), status, model
							.isProtected() ? new Integer(1) : new Integer(0)));
				} else
					this.v_statusDMT.setText(GlobalResources
							.getLocalString(MLPStatus.TRYSYNCWITHOUTRATE));

			}
		} else if (dsCurrentRate != null && dsCurrentRate.intValue() != 0) {
			// The downstream-only case uses the same single-rate patterns as the upstream-only
			// case.
			if (MLPStatus.SYNC.equals(mlpStatus)) {
				String status = MessageFormat.format(GlobalResources
						.getLocalString("MLPDetailsDialog.Value.StatusSYNC_DMTUS"), dsCurrentRate);
				this.v_statusDMT.setText(MessageFormat.format(GlobalResources
						.getLocalString("MLPDetailsDialog.Value.MLUStatusFormat"), status, model
						.isProtected() ? new Integer(1) : new Integer(0)));
			} else if (MLPStatus.TRYSYNC.equals(mlpStatus)) {
				if (dsCurrentRate.intValue() != 0) {
					String status = MessageFormat.format(GlobalResources
							.getLocalString("MLPDetailsDialog.Value.StatusTRYSYNC_DMTUS"), 
							dsCurrentRate);
					this.v_statusDMT.setText(MessageFormat.format(GlobalResources
							.getLocalString("MLPDetailsDialog.Value.MLUStatusFormat"), status, model
							.isProtected() ? new Integer(1) : new Integer(0)));
				} else
					this.v_statusDMT.setText(GlobalResources
							.getLocalString(MLPStatus.TRYSYNCWITHOUTRATE));

			}
		} else if (mlpStatus.equals(MLPStatus.TRYSYNC)) {
                	this.v_statusDMT.setText(GlobalResources.getLocalString(MLPStatus.TRYSYNCWITHOUTRATE));
                        
		} 
		else if (!mlpStatus.equals(MLPStatus.SYNC)) {
				this.v_statusDMT.setText(GlobalResources.getLocalString(mlpStatus));
				} 
	}

	/**
	 * Builds the fixed layout. The configuration group, alarms panel, details group, two rows of
	 * detail buttons and the HSL link are stacked in rows 0 to 5, and the configuration group has
	 * a left and a right column of fields.
	 */
	private void jbInit() throws Exception {
		GridBagLayout gridBagLayout1 = new GridBagLayout();
		FlowLayout alarmButtonsLayout = new FlowLayout(FlowLayout.RIGHT, 2, 0);
		GroupPanel p_configuration = new GroupPanel();
		JPanel p_configButtons = new JPanel();
		JPanel panelViewHSL = new JPanel();
		FlowLayout flowLayout1 = new FlowLayout();
		FieldLabel l_status = new FieldLabel();
		FieldLabel l_Qual = new FieldLabel();
		FieldLabel l_Info = new FieldLabel();
	        FieldLabel l_AdjRate = new FieldLabel();
	        FieldLabel l_CPEExcCTMLPs = new FieldLabel();
		FieldLabel l_Modulation = new FieldLabel();
		FieldLabel l_site = new FieldLabel();
		FieldLabel l_faultLocation = new FieldLabel();
		FieldLabel l_freeLabel = new FieldLabel();
		GridBagLayout gridBagEast = new GridBagLayout();
		JPanel p_configLeft = new JPanel();
		JPanel p_configRight = new JPanel();
		JPanel p_configTemp = new JPanel();

		// The alarms panel comes from the base class and is kept in p_Alm, so later calls can add
		// and remove PM buttons on it.
		this.p_Alm = super.getAlaramsPanel();

		this.setLayout(gridBagLayout1);

		p_configuration.setLayout(new GridBagLayout());

		FlowLayout flowLayoutBut = new FlowLayout();
		flowLayoutBut.setVgap(0);
		flowLayoutBut.setHgap(2);
		flowLayoutBut.setAlignment(FlowLayout.RIGHT);
		p_configButtons.setLayout(flowLayoutBut);

		this.p_Alm.setButtonsLayout(alarmButtonsLayout);

		panelButtonDetails.setLayout(new FlowLayout());
		flowLayout1.setVgap(0);
		flowLayout1.setHgap(2);
		panelButtonDetailsInv.setLayout(flowLayout1);
		p_configLeft.setLayout(new GridBagLayout());
		p_configRight.setLayout(new GridBagLayout());
		p_configTemp.setLayout(new GridBagLayout());
		panelViewHSL.setLayout(new GridBagLayout());

		p_configuration.setTitle(GlobalResources.getLocalString("MLPView.ConfigPanelTitle"));

		this.p_Alm.setTitle(GlobalResources.getLocalString("AlarmsTablePanel.PMTitle"));
		this.p_details.setTitle(GlobalResources.getLocalString("MLPView.DetailsPanelTitle"));

		this.l_maxRate.setText(GlobalResources.getLocalString("MLPView.MaxRate"));
		this.l_duo.setText(GlobalResources.getLocalString("MLPView.Duo"));
		this.l_hsl.setText(GlobalResources.getLocalString("MLPView.HSL"));
		this.l_pfuport.setText(GlobalResources.getLocalString("MLPView.PFUPort"));
		this.l_state.setText(GlobalResources.getLocalString("MLPView.PrimaryState"));
		this.l_circuateID.setText(GlobalResources.getLocalString("MLPView.CircuateID"));
		l_Info.setText(GlobalResources.getLocalString("MLPDetailsDialog.Info"));
		l_site.setText(GlobalResources.getLocalString("MLPView.Site"));
		l_faultLocation.setText(GlobalResources.getLocalString("MLPView.FaultLocation"));
		this.l_aduo.setText(GlobalResources.getLocalString("MLPView.ADuo"));
		this.l_erates.setText(GlobalResources.getLocalString("MLPView.Erates"));
		// Placeholder values shown until the first refreshFromModel fills them in.
		this.v_pstate.setText("---");
		this.v_maxRate.setText("---"); 
		this.v_duo.setText("---"); 
		this.v_hsl.setText("---"); 
		this.v_pfuport.setText("---");
		this.v_site.setText("---");
		this.v_circuateID.setText("---");
		this.v_aduo.setText("---");

		b_edconf.setText(GlobalResources.getLocalString("MLPView.EditConfig"));
		b_details.setText(GlobalResources.getLocalString("MLPView.Details"));
		this.b_tone.setText(GlobalResources.getLocalString("MLPView.Tone.Operate"));
		this.buttonSwitchTestAccess.setText(GlobalResources.getLocalString("MLPView.MLT.DisconnectMlt"));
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

		this.b_DMTQualityDetails.setText(GlobalResources.getLocalString("MLPView.Button.DMTRateSnrInpDetails"));
		this.b_DMTSpectralDetails.setText(GlobalResources.getLocalString("MLPView.Button.DMTXTSPsdDetails"));
		this.b_DMTSubCarriersGraph.setText(GlobalResources.getLocalString("MLPView.Button.DMTSubCarriersDetails"));
		this.b_DMTRateDetails.setText(GlobalResources.getLocalString("MLPView.Button.DMTRateDetails"));
		this.b_viewDMTBand.setText(GlobalResources.getLocalString("MLPView.Button.DMTBandIdDetails"));

		// Hidden by default; setModelObject and setVersionSupport make these buttons visible when
		// they are supported.
		this.b_TDRView.setVisible(false);//default visible=false. visible true for supported
		buttonStatisticsLoopback.setVisible(false);
		buttonLoopback.setVisible(false);
		p_configButtons.setOpaque(false);
		p_configTemp.setOpaque(false);
		p_configLeft.setOpaque(false);
		p_configRight.setOpaque(false);
		panelViewHSL.setOpaque(false);
		panelButtonDetails.setOpaque(false);
		panelButtonDetailsInv.setOpaque(false);

		this.bPmThreshold.setText(GlobalResources.getLocalString("PMThreshold.configure.button"));
		this.bPmThreshold.setReadOnlyPermissionText(GlobalResources.getLocalString("PMThreshold.View.button"));
		
		b_pmGraphView.setText(GlobalResources.getLocalString("MLPView.Button.PMViewGraph"));
		this.l_fakemluNote.setText("Fake MLU note");

		l_status.setText(GlobalResources.getLocalString("MLPDetailsDialog.Status"));
		labelHiahAttenuationThreshold.setText(GlobalResources
				.getLocalString("MLPConfigLabels.HightAttenuationThreshold"));
		labelLowSNRThreshold.setText(GlobalResources.getLocalString("MLPConfigLabels.LowSnrThreshold"));
		l_Qual.setText(GlobalResources.getLocalString("MLPDetailsDialog.Qualification"));
		l_Info.setText(GlobalResources.getLocalString("MLPDetailsDialog.Info"));
		l_AdjRate.setText(GlobalResources.getLocalString("MLPDetailsDialog.AdjustedRate"));
		l_ExcCTMLPs.setText(GlobalResources.getLocalString("MLPDetailsDialog.ExcessiveCTMLPs"));
		l_CPEExcCTMLPs.setText(GlobalResources.getLocalString("MLPDetailsDialog.CPEExcessiveCTMLPs"));
		l_Modulation.setText(GlobalResources.getLocalString("MLPDetailsDialog.Modulation"));

		// Only the alarms panel takes vertical weight, so it absorbs any extra height.
		this.add(p_configuration, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.HORIZONTAL, new Insets(3, 0, 0, 0), 0, 0));
		this.add(p_Alm, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER,
				GridBagConstraints.BOTH, new Insets(3, 0, 0, 0), 0, 0));
		this.add(p_details, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.HORIZONTAL, new Insets(3, 0, 0, 0), 0, 0));
		this.add(panelButtonDetails, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.SOUTHEAST,
				GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		this.add(panelButtonDetailsInv, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0, GridBagConstraints.SOUTHEAST,
				GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		this.add(panelViewHSL, new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0, GridBagConstraints.SOUTHEAST,
				GridBagConstraints.HORIZONTAL, new Insets(0, 9, 0, 3), 0, 0));

		p_configuration.add(p_configTemp, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		p_configuration.add(p_configButtons, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER,
				GridBagConstraints.BOTH, new Insets(3, 0, 0, 0), 0, 0));

		p_configLeft.add(l_state, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 1, 0));

		p_configLeft.add(v_pstate, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 1, 0));

		// Adding the same components again to the same container re-adds them with these
		// constraints, so the earlier two calls have no lasting effect.
		p_configLeft.add(l_state, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));

		p_configLeft.add(v_pstate, new GridBagConstraints(1, 0, 2, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		p_configLeft.add(l_hsl, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
		p_configLeft.add(v_hsl, new GridBagConstraints(1, 1, 2, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));

		p_configLeft.add(l_circuateID, new GridBagConstraints(0, 2, 1, 1, 0.0, 1.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 1, 0));

		p_configLeft.add(v_circuateID, new GridBagConstraints(1, 2, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 1, 0));

		p_configLeft.add(l_pfuport, new GridBagConstraints(0, 3, 1, 1, 0.0, 1.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 1, 0));
		p_configLeft.add(v_pfuport, new GridBagConstraints(1, 3, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 1, 0));

		p_configRight.add(labelLowSNRThreshold, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 0, 0, 0), 0, 0));
		p_configRight.add(valueLowSNRThreshold, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 10, 0, 0), 0, 0));
		p_configRight.add(labelHiahAttenuationThreshold, new GridBagConstraints(0, 1, 1, 1, 0.0, 1.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 0, 0, 0), 0, 0));
		p_configRight.add(valueHiAttenuationThreshold, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 10, 0, 0), 0, 0));
		p_configRight.add(l_maxRate, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(3, 0, 0, 0), 0, 0));
		p_configRight.add(v_maxRate, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(3, 10, 0, 0), 0, 0));
		p_configRight.add(l_duo, new GridBagConstraints(0, 3, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(3, 0, 0, 0), 0, 0));
		p_configRight.add(v_duo, new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(3, 10, 0, 0), 0, 0));

		p_configRight.add(l_freeLabel, new GridBagConstraints(0, 3, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(3, 0, 0, 0), 0, 0));

		p_configTemp.add(p_configLeft, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		p_configTemp.add(p_configRight, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

		// Configuration buttons in display order, right-aligned by flowLayoutBut.
		p_configButtons.add(buttonLoopback);
		p_configButtons.add(buttonSwitchTestAccess);
		p_configButtons.add(this.b_tone);
		p_configButtons.add(buttonRemoveRestore);
		p_configButtons.add(b_edconf);

		// -------------- panel of buttons for the details panel---------//
		panelButtonDetails.add(b_DMTRateDetails, null);
		panelButtonDetails.add(b_DMTSpectralDetails, null);
		panelButtonDetails.add(b_lineView);
		panelButtonDetails.add(b_lineInvView);
		panelButtonDetails.add(buttonStatisticsLoopback);
		panelButtonDetails.add(b_TdrCommand);
		panelButtonDetails.add(b_TDRView);


		// A Swing component has only one parent, so this call moves buttonStatisticsLoopback out
		// of panelButtonDetails and into this panel.
		panelButtonDetailsInv.add(buttonStatisticsLoopback, null);

		panelButtonDetailsInv.add(b_DMTQualityDetails, null);
		panelButtonDetailsInv.add(b_viewDMTBand, null);
		panelButtonDetailsInv.add(b_DMTSubCarriersGraph, null);
		panelButtonDetailsInv.add(b_pmGraphView, null);


		// buttons of the alarms panel
		p_Alm.addButton(b_pminit);
		p_Alm.addButton(b_pmview);
		p_Alm.addButton(b_pmconfig);
		p_Alm.addButton(this.bPmThreshold);

		// Hidden, and only clicked by executeTDR for NEs before TL1 6.0; initButtonsActions binds
		// it to the 5.2 statistics dialog.
		b_TdrCommand.setEnabled(true);
		b_TdrCommand.setVisible(false);
		panelViewHSL.add(b_viewhsl, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.SOUTHEAST,
				GridBagConstraints.NONE, new Insets(1, 9, 1, 55), 0, 0));
		// A fixed width keeps the button steady when its text switches between operate and
		// release.
		this.b_tone.setPreferredSize(new Dimension(120, 21));

	}

	// Method for opening DMT Sub Carriers Dialog
	private void openSubCarriersDialog() {
		// Reuses an already open sub-carrier dialog for this aid by bringing it to the front. A
		// new one is opened and registered only while MLPListView allows more graph dialogs, and
		// otherwise the maximum-number error is shown. Runtime errors are logged, not thrown.
		try {
			DMTSubCarriersDialogContent dialogScGraph = MLPListView.getScGraphDialog(this.model.getAid());
			if (dialogScGraph == null) {
				if (MLPListView.allowOpenScGraphDialog()) {
					dialogScGraph = new DMTSubCarriersDialogContent(this);
					DMTSubCarriersDialogModel dialogScGraphModel = new DMTSubCarriersDialogModel();
					dialogScGraphModel.initFromView(this);
					dialogScGraph.setModelObject(dialogScGraphModel);
					dialogScGraph.toFront();
					dialogScGraph.setVisible(true);
					MLPListView.addScGraphDialog(this.model.getAid(), dialogScGraph);
				} else {
					String message = GlobalResources.getLocalString("MLPView.ErrorMsg.MaximumGraphDialogsNumber");
					MessageDialog.showErrorDialog(message);
				}
			} else {
				dialogScGraph.setLocationRelativeTo(GlobalResources.getComTopFrame());
				dialogScGraph.toFront();
			}
		} catch (RuntimeException e) {
			DebugUtil.printStackTrace(e, 1);

		}
	}

	// Method for closing the DMT Sub Carriers Dialog
	public void closeSubCarriersDialog(CAid aid) {
		// Disposes the dialog and removes it from the shared registry, so a later open creates a
		// new one. An aid with no open dialog does nothing.
		try {
			DMTSubCarriersDialogContent dialogScGraph = MLPListView.getScGraphDialog(aid);
			if (dialogScGraph != null) {
				dialogScGraph.dispose();
				MLPListView.removeScGraphDialog(aid);
				dialogScGraph = null;
			}
		} catch (RuntimeException e) {
			DebugUtil.printStackTrace(e, 1);
		}
	}

	/**
	 * Same reuse-or-open logic as the sub-carrier dialog, with the PM chart registry. Runtime
	 * exceptions are not caught here.
	 */
	private void openPMChartDialog() {
		DMTPMChartDialogContent dialogPMChart = MLPListView.getPmGraphDialog(this.model.getAid());
		if (dialogPMChart == null) {
			if (MLPListView.allowOpenPmGraphDialog()) {
				dialogPMChart = new DMTPMChartDialogContent(this);
				DMTPMChartDialogModel dialogPMChartModel = new DMTPMChartDialogModel();
				dialogPMChartModel.initFromView(this);
				dialogPMChart.setModelObject(dialogPMChartModel);
				dialogPMChart.toFront();
				dialogPMChart.setVisible(true);
				MLPListView.addPmGraphDialog(this.model.getAid(), dialogPMChart);
			} else {
				String message = GlobalResources.getLocalString("MLPView.ErrorMsg.MaximumGraphDialogsNumber");
				MessageDialog.showErrorDialog(message);
			}
		} else {
			dialogPMChart.setLocationRelativeTo(GlobalResources.getComTopFrame());
			dialogPMChart.toFront();
		}
	}

	// Method for closing the DMT PM Chart Dialog
	public void closePMChartDialog(CAid aid) {
		// Disposes the PM chart and removes it from the registry. An aid with no open chart does
		// nothing.
		DMTPMChartDialogContent dialogPMChart = MLPListView.getPmGraphDialog(aid);
		if (dialogPMChart != null) {
			dialogPMChart.dispose();
			MLPListView.removePmGraphDialog(aid);
			dialogPMChart = null;
		}
	}

	/**
	 * Blanks every value on the details and configuration panels and sets the primary state to
	 * disabled. refreshFromModel calls it for a disabled MLP after setPrimaryState, so this text
	 * wins.
	 */
	private void restartValue() {

		// details panel
		this.v_peerMlp.setText("");
		this.v_status.setText("");
		this.v_Qual.setText("");
		this.v_Info.setText("");
		this.v_AdjRate.setText("");
		this.v_ExcCTMLPs.setText("");
		this.v_CPEExcCTMLPs.setText("");
		this.valueHiAttenuationThreshold.setText("");
		this.valueLowSNRThreshold.setText("");
		// config panel
		this.v_pstate.setText(GlobalResources.getLocalString("MLPView.PrimaryStateDisabled"));
		this.v_maxRate.setText("");
		this.v_duo.setText("");
		this.v_hsl.setText("");
		this.v_pfuport.setText("");
		this.v_site.setText("");
		this.v_circuateID.setText("");
		this.v_aduo.setText("");

		this.v_SNR.setText(""); // text fields for SNR value set
		this.v_PeerSNR.setText(""); // text fields for peerSNR value
		this.v_AdjRate.setText("");
		this.v_ExcCTMLPs.setText("");
		this.v_CPEExcCTMLPs.setText("");
		this.v_peerMlp.setText("");
		this.v_status.setText("");
		this.v_Qual.setText("");
		this.v_Info.setText("");

		this.v_Modulation.setText("");
		this.valueHiAttenuationThreshold.setText("");
		this.valueLowSNRThreshold.setText("");
		// Attenuation and DMT status are set to a single space rather than an empty string.
		this.valueAttenuation.setText(" ");
		this.v_statusDMT.setText(" ");
	}

	@Override
	public void setVersionSupport(MLSupport ver) {
		this.l_circuateID.setSupport(ver.getMLPCircuitIDSupport());
		this.v_circuateID.setSupport(ver.getMLPCircuitIDSupport());
		// With a DMT code of 1, max rate takes its own support code and is visible only when that
		// code is 3. Otherwise the DMT code itself is set as the max-rate support.
		if (ver.getDMTSupport() == 1) {
			this.l_maxRate.setSupport(ver.getMLPMaxRateSupport());
			this.v_maxRate.setSupport(ver.getMLPMaxRateSupport());
			this.l_maxRate.setVisible(ver.getMLPMaxRateSupport() == 3 && ver.getDMTSupport() == 1);
			this.v_maxRate.setVisible(ver.getMLPMaxRateSupport() == 3 && ver.getDMTSupport() == 1);
		} 
		else
		{
			this.l_maxRate.setSupport(ver.getDMTSupport());
			this.v_maxRate.setSupport(ver.getDMTSupport());
		}
		this.l_duo.setSupport(ver.getDuoSupport());
		this.v_duo.setSupport(ver.getDuoSupport());
		this.l_duo.setVisible(ver.getDuoSupport() == 3);
		this.v_duo.setVisible(ver.getDuoSupport() == 3);
                this.l_aduo.setSupport(ver.getDuoSupport());
        	this.v_aduo.setSupport(ver.getDuoSupport());
		this.l_aduo.setVisible(ver.getDuoSupport() == 3);
		this.v_aduo.setVisible(ver.getDuoSupport() == 3);
		this.l_erates.setSupport(ver.getEratesSupport());
        	this.v_erates.setSupport(ver.getEratesSupport());
		this.l_erates.setVisible(ver.getEratesSupport() == 3);
		this.v_erates.setVisible(ver.getEratesSupport() == 3);
		// The PM buttons are removed first, so calling this again never adds a button twice.
		this.p_Alm.removeButton(this.b_pminit);
		this.p_Alm.removeButton(this.b_pmview);
		this.p_Alm.removeButton(this.b_pmconfig);
		this.p_Alm.removeButton(this.bPmThreshold);
		// The three PM buttons are added when the MLP PM code is 3, unless both the PM-stats and
		// RT-as-peer codes are also 3. The threshold button is added on its own code.
		if (!(ver.getMLPPMStatsSupport() == 3 && ver.getRtAsPeerSupport() == 3) && ver.getMlpPMSupport() == 3) {
			this.p_Alm.addButton(this.b_pminit);
			this.p_Alm.addButton(this.b_pmview);
			this.p_Alm.addButton(this.b_pmconfig);
		}
		if (ver.getConfigurePMThresholdSupport() == 3) {
			this.p_Alm.addButton(this.bPmThreshold);
		}
		this.l_ExcCTMLPs.setSupport(ver.getExCTMLPsSupport());
                this.v_ExcCTMLPs.setSupport(ver.getExCTMLPsSupport());
		// Excessive-crosstalk fields are hidden only for a code of exactly 1.
		this.l_ExcCTMLPs.setVisible(ver.getExCTMLPsSupport() != 1);
		this.v_ExcCTMLPs.setVisible(ver.getExCTMLPsSupport() != 1);
		// The HSL value shows for a single-HSL code of 1 and the view-HSL link for a code of 3, so
		// at most one of them is visible.
		this.l_hsl.setVisible(ver.getHslSingleSupport() == 1); 
		this.v_hsl.setVisible(ver.getHslSingleSupport() == 1);
		this.l_pfuport.setVisible(ver.getPFUPortInP2MPSupport() == 3); 
		this.v_pfuport.setVisible(ver.getPFUPortInP2MPSupport() == 3);
		this.b_viewhsl.setVisible(ver.getHslSingleSupport() == 3);
		this.buttonRemoveRestore.setSupport(ver.getMaintenanceWarnningSupport());
		this.buttonRemoveRestore.setVisible(ver.getMaintenanceWarnningSupport() == 3);
		this.labelHiahAttenuationThreshold.setVisible(ver.getConfigurePMThresholdSupport() == 3);
		this.valueHiAttenuationThreshold.setVisible(ver.getConfigurePMThresholdSupport() == 3);
		this.labelHiahAttenuationThreshold.setVisible(ver.getConfigurePMThresholdSupport() == 3);
		this.valueHiAttenuationThreshold.setVisible(ver.getConfigurePMThresholdSupport() == 3);
		// Low-SNR threshold also needs a DMT code of 1, while the high-attenuation threshold and
		// attenuation need only the threshold code of 3.
		this.valueLowSNRThreshold.setVisible(ver.getConfigurePMThresholdSupport() == 3 && ver.getDMTSupport() == 1);
		this.labelLowSNRThreshold.setVisible(ver.getConfigurePMThresholdSupport() == 3 && ver.getDMTSupport() == 1);
		final int pmSupport = ver.getConfigurePMThresholdSupport();
		this.labelAttenuation.setVisible(pmSupport == 3);
		this.valueAttenuation.setVisible(pmSupport == 3);

		this.buttonSwitchTestAccess.setVisible(ver.getMltTestSupport() == 3);

		// Both loopback buttons share the modem-port loopback code for visibility and support.
		this.buttonLoopback.setVisible(ver.getModemPortOperLpbkSupport() == 3);
		this.buttonLoopback.setSupport(ver.getModemPortOperLpbkSupport());
		this.buttonStatisticsLoopback.setVisible(ver.getModemPortOperLpbkSupport() == 3);
		this.buttonStatisticsLoopback.setSupport(ver.getModemPortOperLpbkSupport());

	}

	@Override
	public PerformanceMonitoring getPerformanceMonitoring() {
		return ((MLPModel) this.model).getPerformanceMonitoring();
	}

	public CAid getMLPAid() {
		return model.getAid();
	}

	@Override
	public MessageFormat getTitleFormat() {
		// MLxx-card NEs use their own title format; all others use the base class format.
		if (this.model.getMetaLightNE().isSupported(SupportItem.MLxx_CARD)) {
			return new MessageFormat(GlobalResources.getLocalString("MLPView.TitleFormat50"));
		} else {
			return super.getTitleFormat();
		}
	}

	@Override
	public PerformanceMonitoringThreshold getPerformanceMonitoringThreshold() {
		return ((MLPModel) this.model).getPerformanceMonitoringThreshold();
	}

	public void buttonSwitchTestAccessActionPerformed() {
		// Switches test access in a process window, but only after isTestAccessAllowed passes.
		// That check shows its own error when it fails.
		if (isTestAccessAllowed()) {
			final MLPModel myModel = (MLPModel) this.model;
			ProcessWindow processWindow = new ProcessWindow(this.model.getNetworkElement());
			processWindow.start(new Runnable() {
				public void run() {
					myModel.switchTestAccess();
				}

			}, GlobalResources.getLocalString("ProcessWindow.MSG.Editing"), GlobalResources.getComTopFrame());
		}
	}

	/**
	 * Remove/restore is disabled while the MLP is in test access.
	 */
	private boolean enabledRestoreButtonNotInTestAccess() {
		// Outside test access, the button needs its own current enabled state and isReadable()
		// returning false.
		if (((MLPModel) this.model).isMlpInTestAccess())
			return false;
		return this.buttonRemoveRestore.isEnabled() && !model.isReadable();

	}

	public void buttonLoopback_actionPerformed(ActionEvent e) {
		// Does nothing unless isLoopbackAllowed passes. An active loopback is released; otherwise
		// the operate dialog opens, or is brought to the front if already open.
		if (isLoopbackAllowed()) {
			LpbkStatus state = ((MLPModel) this.model).getLoopbackState();
			boolean toRelease = false;
			if (state != null) {
				toRelease = !state.toString().equalsIgnoreCase(LpbkStatus.MDM_LPBK_INACTIVE.toString())
						&& !state.toString().equalsIgnoreCase(LpbkStatus.UNKNOWN.toString());
			}
			if (toRelease) {
				ProcessWindow processWindow = new ProcessWindow(this.model.networkElement);
				processWindow.start(new Runnable() {

					public void run() {

						((MLPModel) MLPView.this.model).releaseLoopback();
					}

				}, GlobalResources.getLocalString("ProcessWindow.MSG.Editing"), GlobalResources
						.getComTopFrame(), OPERATE_TIME);
				// The view is refreshed right after the release is started.
				this.refreshFromModel();
			} else {
				if (mlpOperateLpbkDialog == null) {
					mlpOperateLpbkDialog = new MLPOperateLoopbackDialogContant(this);
					mlpOperateLpbkDialog.show();
				} else {
					mlpOperateLpbkDialog.toFront();
				}
			}
		}
	}

	/**
	 * Only drops the reference to the dialog. Until this is called, further clicks bring the same
	 * dialog to the front.
	 */
	public void disposeDialog() {
		if (mlpOperateLpbkDialog != null) {
			mlpOperateLpbkDialog = null;
		}
	}

	public void executeTDR() {
		// Refuses to start once the number of TDR instances reaches the maximum that TDR reports.
		if (TDR.getInstanceCounter() >= TDR.getMAXInstanceCounter()) {
			MessageDialog.showErrorDialog(GlobalResources.getComTopFrame(), GlobalResources
					.getLocalString("MLPView.Error.TDR"));
			return;
		} else {
			/*
			 * from TL1 6.0 the TDR statistics are retrieved in a process window, older versions use the 5.2 dialog
			 */
			if (this.model.getMetaLightNE().getIProductSupport().isTl1VerSupport_6_0andUp()) {
				// From TL1 6.0, initTDR runs inside a process window and fills this dialog; older
				// NEs click the hidden 5.2 command button instead.
				TDRStatisticDialogContent content = new TDRStatisticDialogContent();
				ProcessWindow processWindow = new ProcessWindow(model.networkElement);
				processWindow.start(new Runnable() {
					public void run() {
						MLPView.this.initTDR(content);
					}
				}, GlobalResources.getLocalString("ProcessWindow.MSG.Editing"),
						GlobalResources.getComTopFrame());
				content.toFront();
			} else {
				// doClick(1) presses the hidden button for 1 millisecond, which fires its dialog
				// action.
				this.b_TdrCommand.doClick(1);
			}
		}
	}

	/**
	 * Initiate the TDR statistic dialog retrieved from the NE.
	 * 
	 * @param content
	 *            TDRStatisticDialogContent : the TDR statistic dialog to show.
	 */
	public void initTDR(TDRStatisticDialogContent content) {
		// The dialog model and the content refer to each other. The view is refreshed afterwards,
		// so TDR state changes show at once.
		TDRStatisticDialogModel model = new TDRStatisticDialogModel();
		model.initFromView(this);
		content.setModelObject(model);
		model.setContent(content);
		content.setVisible(true);
		content.setSize(700, 700);
		content.toFront();
		this.refreshFromModel();
	}

	/**
	 * The checks run in a fixed order: site, card type, readiness, maintenance, line test, tone,
	 * TDR and test access. The first failure sets the message shown, so reordering them changes
	 * which reason the user sees.
	 */
	public boolean isLoopbackAllowed() {
		String error = "";
		boolean loopback = true;

		if (!((MLPModel) this.model).isSiteCo()) {
			error = GlobalResources.getLocalString("MLPView.Error.OprLpb.CoSite");
			loopback = false;
		} else if (((MLPModel) this.model).isMLU16()) {
			error = GlobalResources.getLocalString("MLPView.Error.OprLpb.MLU16");
			loopback = false;
		} else if (((MLPModel) this.model).isMluNotReady()) {
			error = GlobalResources.getLocalString("MLPView.Error.OprLpb.MLUNotReady");
			loopback = false;
		} else if (!((MLPModel) this.model).isMaintenance()) {
			error = GlobalResources.getLocalString("MLPView.Error.OprLpb.Suspend");
			loopback = false;
		} else if (((MLPModel) this.model).isTested()) {
			error = GlobalResources.getLocalString("MLPView.Error.OprLpb.LineTested");
			loopback = false;
		} else if (((MLPModel) this.model).isToneOperated()) {
			error = GlobalResources.getLocalString("MLPView.Error.OprLpb.ToneOperated");
			loopback = false;
		} else if (((MLPModel) this.model).isTDROperated()) {
			error = GlobalResources.getLocalString("MLPView.Error.OprLpb.TDR");
			loopback = false;
		} else if (((MLPModel) this.model).isMlpInTestAccess()) {
			error = GlobalResources.getLocalString("MLPView.Error.OprLpb.MLT");
			loopback = false;
		}
		if (!loopback) {
			MessageDialog.showErrorDialog(error);
		}
		return loopback;

	}

	/**
	 * Same first-failure rule as the loopback check. The order here puts loopback, test access,
	 * tone and other MLPs ahead of TDR and line test, and calibration and another MLP's TDR last.
	 */
	public boolean isTDRAllowed() {
		String error = "";
		boolean tdr = true;

		if (((MLPModel) this.model).isMLU16()) {
			error = GlobalResources.getLocalString("MLPView.Error.TDR.MLU16");
			tdr = false;
		} else if (((MLPModel) this.model).isMluNotReady()) {
			error = GlobalResources.getLocalString("MLPView.Error.TDR.MLUNotReady");
			tdr = false;
		} else if (!((MLPModel) this.model).isMaintenance()) {
			error = GlobalResources.getLocalString("MLPView.Error.TDR.Maintenance");
			tdr = false;
		} else if (((MLPModel) this.model).isLoopbackOperated()) {
			error = GlobalResources.getLocalString("MLPView.Error.TDR.LoopbackOperated");
			tdr = false;
		} else if (((MLPModel) this.model).isMlpInTestAccess()) {
			error = GlobalResources.getLocalString("MLPView.Error.TDR.MlpInTestAccess");
			tdr = false;
		} else if (((MLPModel) this.model).isToneOperated()) {
			error = GlobalResources.getLocalString("MLPView.Error.TDR.ToneOperated");
			tdr = false;
		} else if (((MLPModel) this.model).isOtherMlpInMLT()) {
			error = GlobalResources.getLocalString("MLPView.Error.TDR.OtherMlpInTestAccess");
			tdr = false;
		} else if (((MLPModel) this.model).isTDROperated()) {
			error = GlobalResources.getLocalString("MLPView.Error.TDR.TDR");
			tdr = false;
		} else if (((MLPModel) this.model).isTested()) {
			error = GlobalResources.getLocalString("MLPView.Error.TDR.LineTest");
			tdr = false;
		} else if (((MLPModel) this.model).isHslInCalibration()) {
			error = GlobalResources.getLocalString("MLPView.Error.TDR.HslInCalibration");
			tdr = false;
		} else if (((MLPModel) this.model).isOtherMlpInTDR()) {
			error = GlobalResources.getLocalString("MLPView.Error.TDR.OtherTDR");
			tdr = false;
		}
		if (!tdr) {
			MessageDialog.showErrorDialog(error);
		}
		return tdr;

	}

	/**
	 * Returns a resource key, not localized text, for the first blocking condition, or "" when
	 * none applies. refreshFromModel passes it to setErrorMessage.
	 */
	public String getToneErrorMsg() {
		String error = "";
		if (((MLPModel) this.model).isMluNotReady()) {
			error = "MLPView.Error.Tone.MLUNotReady";
		} else if (!((MLPModel) this.model).isMaintenance()) {
			error = "MLPView.Error.Tone.Maintenance";
		} else if (((MLPModel) this.model).isMlpTested()) {
			error = "MLPView.Error.Tone.MlpTested";
		} else if (((MLPModel) this.model).isMlpInTestAccess()) {
			error = "MLPView.Error.Tone.MlpInTestAccess";
		} else if (((MLPModel) this.model).isLoopbackOperated()) {
			error = "MLPView.Error.Tone.LoopbackOperated";
		} else if (((MLPModel) this.model).isTDROperated()) {
			error = "MLPView.Error.Tone.TDR";
		}

		return error;

	}

	/**
	 * The chassis type read from the NE inventory is needed only for the MLU32 check, which
	 * requires a CHS-2000 chassis; MLU16 requires RLM-16MT.
	 */
	public boolean isTestAccessAllowed() {
		String error = "";
		boolean testAccess = true;
		Object chassis = this.model.getMetaLightNE().getIBPL().getInventoryCType();

		if (((MLPModel) this.model).isMLU32() && !((MLPModel) this.model).isCHS2000(chassis)) {
			error = GlobalResources.getLocalString("MLPView.Error.TestAccess.MLU32.NotCHS-2000");
			testAccess = false;
		} else if (((MLPModel) this.model).isMLU16() && !((MLPModel) this.model).isRLM_16MT()) {
			error = GlobalResources.getLocalString("MLPView.Error.TestAccess.MLU16.NotRLM-16MT");
			testAccess = false;
		} else if (((MLPModel) this.model).isMluNotReady()) {
			error = GlobalResources.getLocalString("MLPView.Error.TestAccess.MLUNotReady");
			testAccess = false;
		} else if (!((MLPModel) this.model).isMaintenance()) {
			error = GlobalResources.getLocalString("MLPView.Error.TestAccess.Maintenance");
			testAccess = false;
		} else if (((MLPModel) this.model).isLoopbackOperated()) {
			error = GlobalResources.getLocalString("MLPView.Error.TestAccess.LoopbackOperated");
			testAccess = false;
		} else if (((MLPModel) this.model).isToneOperated()) {
			error = GlobalResources.getLocalString("MLPView.Error.TestAccess.ToneOperated");
			testAccess = false;
		} else if (((MLPModel) this.model).isTDROperated()) {
			error = GlobalResources.getLocalString("MLPView.Error.TestAccess.TDR");
			testAccess = false;
		} else if (((MLPModel) this.model).getIsTDRStarted()) {
			error = GlobalResources.getLocalString("MLPView.Error.TestAccess.TDR");
			testAccess = false;
		} else if (((MLPModel) this.model).isTested()) {
			error = GlobalResources.getLocalString("MLPView.Error.TestAccess.LineTest");
			testAccess = false;
		} else if (((MLPModel) this.model).isOtherMlpInMLT()) {
			error = GlobalResources.getLocalString("MLPView.Error.TestAccess.OtherInMLT");
			testAccess = false;
		} else if (((MLPModel) this.model).isOtherMlpInTDR()) {
			error = GlobalResources.getLocalString("MLPView.Error.TestAccess.OtherInTDR");
			testAccess = false;
		} else if (((MLPModel) this.model).isOtherMlpInTone()) {
			error = GlobalResources.getLocalString("MLPView.Error.TestAccess.OtherInTone");
			testAccess = false;
		}
		if (!testAccess) {
			MessageDialog.showErrorDialog(error);
		}
		return testAccess;

	}

	@Override
	public void destroy() {
		// The base class is torn down first, and then the alarms table is detached so it no longer
		// refers to this model.
		super.destroy();
		// detach the alarms table from the model
		super.getAlarmsTable().setContainer(null);

	}

	/**
	 * Clears the details group and both button rows, then builds the classic layout: status, info,
	 * qualification, adjusted rate and modulation down the left, and peer and site in later rows.
	 */
	public void setComponentsForDetails() {

		this.p_details.removeAll();
		this.panelButtonDetails.removeAll();
		this.panelButtonDetailsInv.removeAll();
		// labels
		this.l_maxRate.setText(GlobalResources.getLocalString("MLPView.MaxRate"));
		this.l_duo.setText(GlobalResources.getLocalString("MLPView.Duo"));
		this.l_hsl.setText(GlobalResources.getLocalString("MLPView.HSL"));
		this.l_pfuport.setText(GlobalResources.getLocalString("MLPView.PFUPort"));
		this.l_state.setText(GlobalResources.getLocalString("MLPView.PrimaryState"));
		this.l_circuateID.setText(GlobalResources.getLocalString("MLPView.CircuateID"));
		l_site.setText(GlobalResources.getLocalString("MLPView.Site"));
		l_faultLocation.setText(GlobalResources.getLocalString("MLPView.FaultLocation"));
		this.l_aduo.setText(GlobalResources.getLocalString("MLPView.ADuo"));

			this.l_fakemluNote.setText("Fake MLU note");

		l_status.setText(GlobalResources.getLocalString("MLPDetailsDialog.Status"));
		labelHiahAttenuationThreshold.setText(GlobalResources
				.getLocalString("MLPConfigLabels.HightAttenuationThreshold"));
		labelLowSNRThreshold.setText(GlobalResources.getLocalString("MLPConfigLabels.LowSnrThreshold"));
		l_Qual.setText(GlobalResources.getLocalString("MLPDetailsDialog.Qualification"));
		l_Info.setText(GlobalResources.getLocalString("MLPDetailsDialog.Info"));
		l_AdjRate.setText(GlobalResources.getLocalString("MLPDetailsDialog.AdjustedRate"));
		l_ExcCTMLPs.setText(GlobalResources.getLocalString("MLPDetailsDialog.ExcessiveCTMLPs"));
		l_CPEExcCTMLPs.setText(GlobalResources.getLocalString("MLPDetailsDialog.CPEExcessiveCTMLPs"));
		l_Modulation.setText(GlobalResources.getLocalString("MLPDetailsDialog.Modulation"));

		int rowLeft = 0;

		p_details.add(l_status, new GridBagConstraints(0, rowLeft, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
		p_details.add(v_status, new GridBagConstraints(1, rowLeft, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		rowLeft++;

		p_details.add(l_Info, new GridBagConstraints(0, rowLeft, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
		p_details.add(v_Info, new GridBagConstraints(1, rowLeft, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		rowLeft++;

		p_details.add(l_Qual, new GridBagConstraints(0, rowLeft, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
		p_details.add(v_Qual, new GridBagConstraints(1, rowLeft, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		rowLeft++;

		p_details.add(l_AdjRate, new GridBagConstraints(0, rowLeft, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
		p_details.add(v_AdjRate, new GridBagConstraints(1, rowLeft, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		rowLeft++;

		p_details.add(l_Modulation, new GridBagConstraints(0, rowLeft, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
		p_details.add(v_Modulation, new GridBagConstraints(1, rowLeft, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));

		// GridBagLayout gives empty rows no height, so rows 10 and 11 sit directly below the last
		// filled row.
		p_details.add(l_peerMlp, new GridBagConstraints(0, 10, 1, 1, 0.0,
				0.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
		p_details.add(v_peerMlp, new GridBagConstraints(1, 10, 1, 1, 1.0,
				0.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));

		// Adding modulation again moves it to the right column, row 0, replacing the left-column
		// constraints used just above.
		p_details.add(l_Modulation, new GridBagConstraints(2, 0, 1, 1,
				1.0, 0.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		p_details.add(v_Modulation, new GridBagConstraints(3, 0, 1, 1,
				1.0, 0.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));

		p_details.add(l_site, new GridBagConstraints(0, 11, 1, 1, 0.0,
				0.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
		p_details.add(v_site, new GridBagConstraints(1, 11, 1, 1, 1.0,
				0.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));

		p_details.add(l_aduo, new GridBagConstraints(2, 1, 1, 1,
				1.0, 0.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		p_details.add(v_aduo, new GridBagConstraints(3, 1, 1, 1,
				1.0, 0.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		p_details.add(l_erates, new GridBagConstraints(2, 2, 1, 1,
				1.0, 0.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		p_details.add(v_erates, new GridBagConstraints(3, 2, 1, 1,
				1.0, 0.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));

		// ************* panel of buttons for the details panel*********//
		panelButtonDetails.add(b_lineView);
		// In classic mode only line, line-inventory, loopback statistics and TDR buttons are
		// shown, in one row.
		panelButtonDetails.add(b_lineInvView);
		panelButtonDetails.add(buttonStatisticsLoopback);
		panelButtonDetails.add(b_TdrCommand);
		panelButtonDetails.add(b_TDRView);

	}

	/**
	 * Builds the DMT layout: DMT status, info and qualification on the left, and peer and site on
	 * the right. The DMT detail buttons are split over two rows.
	 */
	public void setComponentsForDMTDetails() {
		this.p_details.removeAll();
		this.panelButtonDetails.removeAll();
		this.panelButtonDetailsInv.removeAll();

		int rowLeft = 0;

		// labels
		l_site.setText(GlobalResources.getLocalString("MLPView.Site"));
		l_Info.setText(GlobalResources.getLocalString("MLPDetailsDialog.Info"));

		// Value cells use a smaller top inset than their labels.
		Insets instesValue = new Insets(2, 5, 0, 0);
		p_details.add(l_statusDMT, new GridBagConstraints(0, rowLeft, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
		p_details.add(v_statusDMT, new GridBagConstraints(1, rowLeft, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, instesValue, 0, 0));
		rowLeft++;

		p_details.add(l_Info, new GridBagConstraints(0, rowLeft, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
		p_details.add(v_Info, new GridBagConstraints(1, rowLeft, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, instesValue, 0, 0));
		rowLeft++;

		p_details.add(l_Qual, new GridBagConstraints(0, rowLeft, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
		p_details.add(v_Qual, new GridBagConstraints(1, rowLeft, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, instesValue, 0, 0));

		int rowRight = 0;
		p_details.add(l_peerMlp, new GridBagConstraints(2, rowRight, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
		p_details.add(v_peerMlp, new GridBagConstraints(3, rowRight, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, instesValue, 0, 0));				
		rowRight++;		
		
		p_details.add(l_site, new GridBagConstraints(2, rowRight, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
		p_details.add(v_site, new GridBagConstraints(3, rowRight, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, instesValue, 0, 0));
		
		// ************* panel of buttons for the details panel*********//
		panelButtonDetails.add(b_DMTRateDetails, null);
		panelButtonDetails.add(b_DMTSpectralDetails, null);
		panelButtonDetails.add(b_lineInvView, null); // line inv view (stulc) is on the details panel
		
		panelButtonDetailsInv.add(b_DMTQualityDetails, null);
		panelButtonDetailsInv.add(b_viewDMTBand, null);
		panelButtonDetailsInv.add(b_DMTSubCarriersGraph, null);
		panelButtonDetailsInv.add(b_pmGraphView, null);


	}

	// setting the visibility of the components for DMT
	private void setDMTSupportComponent(boolean isDMTOn) {
		// Hides classic-only fields and buttons when DMT is on and shows the DMT ones. Band and
		// sub-carrier views also need a CO model, and qualification also needs a TL1 version below
		// 7.1.4.
		MLPModel myModel = (MLPModel) this.model;
		boolean isModelCO = myModel.isModelCO();
		boolean isVerR7_14 = myModel.getIProductSupport().isTl1VerSupport_7_1_4andUp();
		this.l_pfuport.setVisible(!isDMTOn);
		this.v_pfuport.setVisible(!isDMTOn);
		this.valueLowSNRThreshold.setVisible(!isDMTOn);
		this.labelLowSNRThreshold.setVisible(!isDMTOn);
		this.labelHiahAttenuationThreshold.setVisible(!isDMTOn);
		this.valueHiAttenuationThreshold.setVisible(!isDMTOn);
		this.l_maxRate.setVisible(!isDMTOn);
		this.v_maxRate.setVisible(!isDMTOn);
		this.l_duo.setVisible(!isDMTOn);
		this.v_duo.setVisible(!isDMTOn);
		this.b_tone.setVisible(!isDMTOn);
		this.l_Modulation.setVisible(!isDMTOn);
		this.v_Modulation.setVisible(!isDMTOn);
		this.l_aduo.setVisible(!isDMTOn);
		this.v_aduo.setVisible(!isDMTOn);
		this.l_erates.setVisible(!isDMTOn);
		this.v_erates.setVisible(!isDMTOn);
		this.buttonStatisticsLoopback.setVisible(!isDMTOn);
		this.buttonLoopback.setVisible(!isDMTOn);
		this.b_viewDMTBand.setVisible(isDMTOn && isModelCO);
		this.b_DMTSpectralDetails.setVisible(isDMTOn);
		this.b_DMTQualityDetails.setVisible(isDMTOn); 
		this.b_DMTRateDetails.setVisible(isDMTOn);
		this.b_DMTSubCarriersGraph.setVisible(isDMTOn && isModelCO);
		this.l_Qual.setVisible(isDMTOn && isModelCO && !isVerR7_14);
		this.v_Qual.setVisible(isDMTOn && isModelCO && !isVerR7_14);
		this.l_statusDMT.setVisible(isDMTOn);
		this.v_statusDMT.setVisible(isDMTOn);
		this.b_pmGraphView.setVisible(isDMTOn);

	}

	/**
	 * init the buttons action.
	 */
	@Override
	public void initButtonsActions() {

		// Connects each button to its dialog and TL1 commands. Edit configuration and PM threshold
		// both open MultipleEntitiesDialogContent, and the concrete dialog class name is passed as
		// the argument.
		this.b_edconf.setDialogToInvoke(MultipleEntitiesDialogContent.class);
		this.b_edconf.setArgs(MLPConfigDialogContent.class.getName());
		this.b_edconf.setTl1Commands(MLPConfigDialogContent.getTl1Command());

		this.b_details.setDialogToInvoke(MLPDetailsDialog.class);
		this.b_PMStats.setDialogToInvoke(MLPPMDialogContent.class);
		this.b_pmconfig.setDialogToInvoke(PMConfigDialogContent.class);
		this.b_pminit.setDialogToInvoke(PMInitDialogContent.class);
		this.b_pminit.setTl1Commands(PMInitDialogContent.getTl1Command());
		this.b_pmview.setDialogToInvoke(PMViewDialogContent.class);
		this.b_lineView.setDialogToInvoke(LineViewDialogContent.class);
		this.b_lineInvView.setDialogToInvoke(LineInvDialogContent.class);
		this.b_DMTQualityDetails.setDialogToInvoke(DMTMLPQualityDetailsDialogContent.class);
		this.b_DMTRateDetails.setDialogToInvoke(DMTMLPRateDetailsDialogContent.class);
		this.b_viewDMTBand.setDialogToInvoke(DMTBandDetailsDialogContent.class);
		this.b_DMTSpectralDetails.setDialogToInvoke(DMTMLPSpectralDetailsDialogContent.class);
		this.bPmThreshold.setDialogToInvoke(MultipleEntitiesDialogContent.class);
		this.bPmThreshold.setArgs(PMViewThresholdDialogContent.class.getName());
		buttonStatisticsLoopback.setDialogToInvoke(MLPLoopbackStatisticsDialogContent.class);
		this.b_TdrCommand.setDialogToInvoke(TDRStatisticDialogContent5_2.class);

		// The test-access and loopback listeners are attached only if the user has permission for
		// both TL1 commands of the pair (disconnect/connect, release/operate). Without it, the
		// button has no action.
		if (buttonSwitchTestAccess.checkPermission(Tl1CommandBuilder.getCommand(CommandVerb.DISC,
				CommandModifier.TACC), Tl1CommandBuilder.getCommand(CommandVerb.CONN, CommandModifier.TACC))) {
			buttonSwitchTestAccess.addActionListener(new ActionListener() {

				public void actionPerformed(ActionEvent e) {
					MLPView.this.buttonSwitchTestAccessActionPerformed();
				}

			});
		}
		if (buttonLoopback.checkPermission(Tl1CommandBuilder
				.getCommand(CommandVerb.RLS, CommandModifier.LPBK), Tl1CommandBuilder.getCommand(CommandVerb.OPR,
						CommandModifier.LPBK))) {
			buttonLoopback.addActionListener(new ActionListener() {

				public void actionPerformed(ActionEvent e) {
					MLPView.this.buttonLoopback_actionPerformed(e);
				}

			});
		}


		
		// Graph buttons are always wired; the shared registry limit is applied when they are
		// clicked.
		this.b_DMTSubCarriersGraph.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				openSubCarriersDialog();
			}
		});
		// The TDR action is bound only when the TL1 test-TDR command is permitted. It runs
		// executeTDR only after isTDRAllowed passes, and that check reports its own error
		// otherwise.
		if (this.b_TDRView.checkPermission(Tl1CommandBuilder.getCommand(CommandVerb.TEST, CommandModifier.TDR))) {
			b_TDRView.setAction(new AbstractAction("TDR") {
				public void actionPerformed(ActionEvent evt) {
					/*
					 * run the TDR only if all the conditions allow it; otherwise an error is shown
					 */
					if (MLPView.this.isTDRAllowed()) {
						MLPView.this.executeTDR();
					}

				}
			});
		}
		

		this.b_pmGraphView.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				openPMChartDialog();
			}
		});

	}

}
