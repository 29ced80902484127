/*
 * Read-only panel that shows one Ethernet or HSL port's configured and actual settings as
 * label/value pairs in a single four-column grid. The constructor lays out every row once with
 * "---" placeholders. setVersionSupport shows or hides the version-gated rows (OAM EFM, MAC
 * loopback, RED, ifalias). setModelObject adjusts HSL-specific labels and rows, and
 * refreshFromModel fills every value from the EthernetPortModel returned by getModel.
 * refreshFromModel finishes with setNotApllicableValues, which can hide rows again or overwrite
 * values with the not-applicable text, so visibility is decided by whichever of these calls ran
 * last.
 */
package com.belreNex.pcgui.view.config;

import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.version.SupportItem;
import com.belreNex.metalight.CESClock;
import com.belreNex.metalight.logic.EthernetPortStatus;
import com.belreNex.mlenum.EthMode;
import com.belreNex.pcgui.ConfigViewTypeSpecifier;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.comp.FieldLabel;
import com.belreNex.pcgui.comp.GroupPanel;
import com.belreNex.pcgui.comp.ValueLabel;
import com.belreNex.pcgui.model.ConfigScreenModel;
import com.belreNex.pcgui.model.config.EthernetPortModel;
import com.belreNex.pcgui.view.ConfigView;
import com.belreNex.pcgui.view.logic.RedRenderer;
import com.belreNex.version.MLSupport;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;

import javax.swing.JPanel;

public class EthernetPortInventoryView extends ConfigView {
	private static final String COMMA = ",";
	private static final String AMPERSENT = "&";
	private final FieldLabel labelState = new FieldLabel();
	private final ValueLabel valueState = new ValueLabel();
	private final FieldLabel labelSfpAid = new FieldLabel();
	private final ValueLabel valueSfpAid = new ValueLabel();
	/**
	 * Holds every label/value pair of the view; in this class only this panel receives components
	 * and is added to the view itself.
	 */
	private final JPanel panelConfigurationLeft = new JPanel();
	private final JPanel panelConfigurationMiddle = new JPanel();
	private final JPanel panelConfigurationRight = new JPanel();
	private final FieldLabel labelActualMode = new FieldLabel();
	private final ValueLabel valueActualMode = new ValueLabel();
	private final FieldLabel labelMode = new FieldLabel();
	private final ValueLabel valueMode = new ValueLabel();
	private final FieldLabel labelFlowControl = new FieldLabel();
	private final ValueLabel valueFlowControl = new ValueLabel();
	private final FieldLabel labelActualFlowControl = new FieldLabel();
	private final ValueLabel valueActualFlowControl = new ValueLabel();
	private final FieldLabel labelStatus = new FieldLabel();
	private final ValueLabel valueStatus = new ValueLabel();
	private final FieldLabel labelStpState = new FieldLabel();
	private final ValueLabel valueStpState = new ValueLabel();
	private final FieldLabel labelPinout = new FieldLabel();
	private final ValueLabel valuePinout = new ValueLabel();
	private final FieldLabel labelActualPinout = new FieldLabel();
	private final ValueLabel valueActualPinout = new ValueLabel();
	private final FieldLabel labelRole = new FieldLabel();
	private final ValueLabel valueRole = new ValueLabel();
	private final FieldLabel labelMac = new FieldLabel();
	private final ValueLabel valueMac = new ValueLabel();
	private final FieldLabel labelLag = new FieldLabel();
	private final ValueLabel valueLag = new ValueLabel();
	private final FieldLabel labelRed = new FieldLabel();
	private final ValueLabel valueRed = new ValueLabel();
	private final FieldLabel labelEthIfalias = new FieldLabel();
	private final ValueLabel valueEthIfalias = new ValueLabel();
	private final FieldLabel labelOamEfmLoopbackStatus = new FieldLabel();
	private final ValueLabel valueOamEfmLoopbackStatus = new ValueLabel();
	private final FieldLabel labelHslMacLoopbackStatus = new FieldLabel();
	private final ValueLabel valueHslMacLoopbackStatus = new ValueLabel();
	private CESClock clock;

	/**
	 * A failure inside jbInit is only printed, so the view is still constructed, possibly with
	 * part of the grid missing.
	 */
	public EthernetPortInventoryView() {
		super(ConfigViewTypeSpecifier.ETHERNETPORT);
		try {
			jbInit();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void refreshFromModel() {
		super.refreshFromModel();
		// The cast assumes the model set on this view is an EthernetPortModel; any other
		// ConfigScreenModel throws ClassCastException here, while a null model simply ends the
		// refresh.
		EthernetPortModel myModel = (EthernetPortModel)getModel();
		if (myModel == null) {
			return;
		}
		// For a disabled port the else branch disables all field labels and blanks every value
		// label, so nothing from an earlier refresh stays on screen.
		if (myModel.isEnabled()) {
			ConfigView.setAllFieldLabelsEnabled(true, this);
			// An empty SFP AID string is shown as the not-applicable text instead of a blank
			// value.
			if (!"".equals(myModel.getSFPAid())) {
				this.valueSfpAid.setText(myModel.getSFPAid());
			} else {
				this.valueSfpAid.setText(EthernetPortView.NOT_APPLICABLE);
			}
			EthMode mode = myModel.getMode();
			this.valueMode.setText(mode == null ? EthernetPortView.NOT_APPLICABLE : GlobalResources.getLocalString(mode));
			// The mode variable is reused for the value from getAutoMode, which fills the
			// actual-mode field; a null mode shows not-applicable rather than a localized enum
			// name.
			mode = myModel.getAutoMode();

			this.valueActualMode.setText(mode == null ? EthernetPortView.NOT_APPLICABLE : GlobalResources
					.getLocalString(mode));
			// Configured flow control shows On only for BoolYN.YES, so NO and null both show Off;
			// the actual flow control below shows not-applicable for null instead.
			this.valueFlowControl.setText(myModel.getFlowControl() == BoolYN.YES ? GlobalResources
					.getLocalString("SystemConfigDialogContent.On") : GlobalResources
					.getLocalString("SystemConfigDialogContent.Off"));
			if (myModel.getAutoFlowControl() == null) {
				this.valueActualFlowControl.setText(EthernetPortView.NOT_APPLICABLE);
			} else {
				this.valueActualFlowControl
						.setText(myModel.getAutoFlowControl() == BoolYN.YES ? GlobalResources
								.getLocalString("SystemConfigDialogContent.On") : GlobalResources
								.getLocalString("SystemConfigDialogContent.Off"));
			}
			this.valueStatus.setText(myModel.getEthernetPortStatus(myModel.getEntity()));
			this.valuePinout.setText(GlobalResources.getLocalString(myModel.getMDI()));
			// The localized auto MDI value is checked for null, so a value with no localized text
			// shows not-applicable in the actual pinout field.
			Object actualMdi = GlobalResources.getLocalString(myModel.getAutoMDI());
			this.valueActualPinout.setText(actualMdi == null ? EthernetPortView.NOT_APPLICABLE : actualMdi);
			// When the NE supports LAG on Ethernet ports, a LAG equal to CEthAid.NONE() is shown
			// with the "Unlimited" text and any other value as it is; without support the field
			// keeps its earlier text until setNotApllicableValues runs.
			if (myModel.getMetaLightNE().isSupported(SupportItem.LAG_ETH_PORTS)) {
				if (myModel.getLAG() != null && myModel.getLAG().equals(CEthAid.NONE()))
					this.valueLag.setText(GlobalResources.getLocalString("EthernetPortView.Unlimited"));
				else
					this.valueLag.setText(myModel.getLAG());
			}
			if (myModel.getMetaLightNE().isSupported(SupportItem.ETH_RED)) {
				this.valueRed.setText(RedRenderer.getRedRenderer(myModel.getRandomEarlyDrop(), false));
			}
			if (myModel.getMetaLightNE().isSupported(SupportItem.ETH_IFALIAS)) {
				this.valueEthIfalias.setText(myModel.getIfalias());
				this.valueEthIfalias.setToolTipText(myModel.getIfalias());
			}
			// This branch runs only for an enabled port, so the role text depends on isColan and
			// the GPI flag alone.
			if (myModel.isEnabled() && myModel.isColan()) {
				valueRole.setText(myModel.getGpi() == BoolYN.YES ? GlobalResources
						.getLocalString("EthernetPortView.GPI.On") : GlobalResources
						.getLocalString("EthernetPortView.GPI.Off"));
			} else {
				this.valueRole.setText("");
			}
			// When the product supports MAINT_WARNING, a TRUE maintenance flag shows Suspended;
			// the null check stops a null Boolean from being unboxed, and null or false falls back
			// to the enabled/disabled text.
			labelState.setEnabled(true);
			if (myModel.getMetaLightNE().getIProductSupport().isSupported(SupportItem.MAINT_WARNING)) {
				if (myModel.isMaintenance() != null && myModel.isMaintenance()) {
					this.valueState.setText(GlobalResources.getLocalString("PrimaryState.Suspended"));
				} else {
					this.valueState.setText(myModel.isEnabled() ? GlobalResources
							.getLocalString("PrimaryState.Enabled") : GlobalResources
							.getLocalString("PrimaryState.Disabled"));
				}
			} else {
				this.valueState.setText(myModel.isEnabled() ? GlobalResources
						.getLocalString("PrimaryState.Enabled") : GlobalResources
						.getLocalString("PrimaryState.Disabled"));
			}
			this.valueStpState.setText(GlobalResources.getLocalString(myModel.getStpPortState()));
			this.valueMac.setText(myModel.getMac());
			// On a CoLAN port with GPI on, every value written so far is blanked and every field
			// label disabled, leaving only role and state readable. This step must come after the
			// fields above so that it can clear them. Fields written after it (OAM EFM, MAC
			// loopback, and the not-applicable and Off texts from setNotApllicableValues) can
			// still get text.
			if (myModel.isColan() && myModel.getMetaLightNE().isSupported(SupportItem.COLAN_GPI)) {
				if (myModel.getGpi() == BoolYN.YES) {
					ConfigView.setAllFieldLabelsEnabled(false, this);
					ConfigView.setAllValueLabelsText("", this);
					valueRole.setText(GlobalResources.getLocalString("EthernetPortView.GPI.On"));
					valueRole.setEnabled(true);
					labelRole.setEnabled(true);
					labelState.setEnabled(true);
					if (myModel.getMetaLightNE().getIProductSupport().isSupported(SupportItem.MAINT_WARNING)) {
						if (myModel.isMaintenance() != null && myModel.isMaintenance()) {
							this.valueState.setText(GlobalResources.getLocalString("PrimaryState.Suspended"));
						} else {
							this.valueState.setText(myModel.isEnabled() ? GlobalResources
									.getLocalString("PrimaryState.Enabled") : GlobalResources
									.getLocalString("PrimaryState.Disabled"));
						}
					} else {
						this.valueState.setText(myModel.isEnabled() ? GlobalResources
								.getLocalString("PrimaryState.Enabled") : GlobalResources
								.getLocalString("PrimaryState.Disabled"));
					}
					valueState.setEnabled(true);
				}
			}
			// The OAM EFM status is also written in setModelObject; writing it here keeps it
			// current on each refresh.
			if (myModel.getMetaLightNE().getIProductSupport().isSupported(SupportItem.OAM_EFM_ETH_PORT)) {
				this.valueOamEfmLoopbackStatus.setText(GlobalResources.getLocalString(myModel
						.getOamEfmLoopbackStatus()));
			}
			if (myModel.getMetaLightNE().getIProductSupport().isSupported(SupportItem.MACLPBK)) {
				// The loopback field shows the operate-button text when EthernetPortStatus reports
				// the port's AID in MAC loopback, and the release-button text otherwise.
				if (EthernetPortStatus.isPortSstMacLpbk(myModel.getAid(), myModel.getMetaLightNE()))
					this.valueHslMacLoopbackStatus.setText(GlobalResources
							.getLocalString("EthernetPortView.buttonOperateMACLoopback"));
				else
					this.valueHslMacLoopbackStatus.setText(GlobalResources
							.getLocalString("EthernetPortView.buttonReleaseMACLoopback"));

			}
			// Runs last so that its hiding and not-applicable texts override the values written
			// above.
			this.setNotApllicableValues();

		} else {
			ConfigView.setAllFieldLabelsEnabled(false, this);
			ConfigView.setAllValueLabelsText("", this);
		}
	}
	/**
	 * Called only from refreshFromModel after the model has been checked for null and found
	 * enabled. Expects the model's AID and its prefix to be non-null, since equals is called on
	 * the prefix.
	 */
	private void setNotApllicableValues() {
		EthernetPortModel myModel = (EthernetPortModel)getModel();
		// A port with the HSL AID prefix loses the mode, LAG, pinout, flow control and role rows.
		boolean isHSLView = myModel.getAid().getPrefix().equals(AIDPrefix.HSL);
		boolean supportMdi = myModel.isPortSupportMDI();
		boolean isSDU4xxCard = myModel.getMetaLightNE().getIProductSupport().isSDU4xx();
		boolean isSDU45xCard = myModel.getMetaLightNE().getIProductSupport().isSDU45x();

		this.labelMode.setVisible(!isHSLView);
		this.valueMode.setVisible(!isHSLView);
		this.labelActualMode.setVisible(!isHSLView);
		this.valueActualMode.setVisible(!isHSLView);
		// On SDU4xx products, or when the NE lacks ETH_RED, RED is hidden even if
		// setVersionSupport made it visible because its support level was 3.
		if (isSDU4xxCard || !myModel.getMetaLightNE().isSupported(SupportItem.ETH_RED)) {
			this.valueRed.setText(EthernetPortView.NOT_APPLICABLE);
			this.valueRed.setVisible(false);
			this.labelRed.setVisible(false);
		}
		// LAG is made visible on every refresh first, so hiding from an earlier HSL model is
		// undone before the checks below decide again.
		this.labelLag.setVisible(true);
		this.valueLag.setVisible(true);
		// On SDU4xx products a non-HSL LAG shows not-applicable for CoLAN ports or when LAG is
		// unsupported. Flow control is forced to Off for CoLAN ports and for every SDU45x product,
		// whatever the model holds. Example: a non-CoLAN SDU45x port whose flow control is YES
		// shows Off.
		if (isSDU4xxCard) {
			if (isHSLView) {
				this.labelLag.setVisible(false);
				this.valueLag.setVisible(false);
			} else if (myModel.isColan() || !myModel.getMetaLightNE().isSupported(SupportItem.LAG_ETH_PORTS))
				this.valueLag.setText(EthernetPortView.NOT_APPLICABLE);
			if (myModel.isColan()) {
				valueFlowControl.setText(GlobalResources.getLocalString("SystemConfigDialogContent.Off"));
			}
			if (isSDU45xCard) {
				valueFlowControl.setText(GlobalResources.getLocalString("SystemConfigDialogContent.Off"));
			}

		} else {
			// On other products only LAG support decides whether a non-HSL LAG value is replaced
			// by not-applicable.
			if (isHSLView) {
				this.labelLag.setVisible(false);
				this.valueLag.setVisible(false);
			} else if (!myModel.getMetaLightNE().isSupported(SupportItem.LAG_ETH_PORTS))
				this.valueLag.setText(EthernetPortView.NOT_APPLICABLE);
		}
		// The HSL branch hides and the other branch re-shows the same eight components, so
		// switching between HSL and Ethernet models restores the rows.
		if (isHSLView) {
			this.labelPinout.setVisible(false);
			this.valuePinout.setVisible(false);
			this.labelFlowControl.setVisible(false);
			this.valueFlowControl.setVisible(false);
			this.labelActualFlowControl.setVisible(false);
			this.valueActualFlowControl.setVisible(false);
			this.labelActualPinout.setVisible(false);
			this.valueActualPinout.setVisible(false);
			this.labelRole.setVisible(false);
			this.valueRole.setVisible(false);
		} else {
			this.labelPinout.setVisible(true);
			this.valuePinout.setVisible(true);
			this.labelFlowControl.setVisible(true);
			this.valueFlowControl.setVisible(true);
			this.labelActualFlowControl.setVisible(true);
			this.valueActualFlowControl.setVisible(true);
			this.labelActualPinout.setVisible(true);
			this.valueActualPinout.setVisible(true);
			this.labelRole.setVisible(true);
			this.valueRole.setVisible(true);
			// Without MDI support both configured and actual pinout show not-applicable, replacing
			// the localized MDI values set earlier.
			if (!supportMdi) {
				this.valuePinout.setText(EthernetPortView.NOT_APPLICABLE);
				this.valueActualPinout.setText(EthernetPortView.NOT_APPLICABLE);
			}
			// Role stays visible only on CoLAN ports of an NE that supports COLAN_GPI; every other
			// Ethernet port hides it.
			if (!myModel.isColan() || !myModel.getMetaLightNE().isSupported(SupportItem.COLAN_GPI)) {
				this.valueRole.setVisible(false);
				this.labelRole.setVisible(false);
			}
		}
	}
	/**
	 * Set the model object. This is the object containing all data which can be set,
	 * and which can be read from MetaLight for this particular configuration.
	 *
	 * @param model
	 *            The configuration model
	 */
	@Override
	public void setModelObject(ConfigScreenModel model) {
		// The cast happens before the super call; a null model passes the cast and skips all
		// adjustments below.
		EthernetPortModel myModel = (EthernetPortModel)model;
		super.setModelObject(model);
		if (myModel != null) {
			// Sets the OAM EFM status right away, before the first refreshFromModel runs.
			if (model.getMetaLightNE().getIProductSupport().isSupported(SupportItem.OAM_EFM_ETH_PORT)) {
				this.valueOamEfmLoopbackStatus.setText(GlobalResources.getLocalString(myModel
						.getOamEfmLoopbackStatus()));
			}
			// The ifalias label switches to its HSL text only when the product's TL1 version is
			// 7.1.0 or newer and the port has the HSL prefix.
			if (model.getIProductSupport().isTl1VerSupport_7_1_0andUp()
					&& myModel.getAid().getPrefix().equals(AIDPrefix.HSL)) {
				this.labelEthIfalias.setText(GlobalResources.getLocalString("EthernetPortView.IfaliasHsl"));
			}
			// Non-HSL ports hide the MAC loopback row even when setVersionSupport showed it. That
			// row shares its grid cell with the role row, which setNotApllicableValues hides for
			// HSL ports.
			if (!myModel.getAid().getPrefix().equals(AIDPrefix.HSL)) {
				labelHslMacLoopbackStatus.setVisible(false);
				valueHslMacLoopbackStatus.setVisible(false);
			}
		}
	}
	/**
	 * Setting the versions support for the labels.
	 *
	 * @param ver
	 */
	@Override
	public void setVersionSupport(MLSupport ver) {
		// Each version-gated label and value receives its support level, and is visible only when
		// that level equals 3; for any other level it stays hidden but still gets the level
		// through setSupport.
		this.labelOamEfmLoopbackStatus.setSupport(ver.getOamEfmEthSupport());
		this.valueOamEfmLoopbackStatus.setSupport(ver.getOamEfmEthSupport());
		this.labelHslMacLoopbackStatus.setSupport(ver.getMacLpbkHslSupport());
		this.valueHslMacLoopbackStatus.setSupport(ver.getMacLpbkHslSupport());

		this.labelOamEfmLoopbackStatus.setVisible(ver.getOamEfmEthSupport() == 3);
		this.valueOamEfmLoopbackStatus.setVisible(ver.getOamEfmEthSupport() == 3);
		this.labelHslMacLoopbackStatus.setVisible(ver.getMacLpbkHslSupport() == 3);
		this.valueHslMacLoopbackStatus.setVisible(ver.getMacLpbkHslSupport() == 3);

		// RED visibility set here can be overridden later by setNotApllicableValues on SDU4xx
		// products or when the NE lacks ETH_RED.
		this.valueRed.setVisible(ver.getEthRedSupport() == 3);
		this.labelRed.setVisible(ver.getEthRedSupport() == 3);
		this.valueRed.setSupport(ver.getEthRedSupport());
		this.labelRed.setSupport(ver.getEthRedSupport());

		this.labelEthIfalias.setSupport(ver.getIfaliasSupport());
		this.labelEthIfalias.setVisible(ver.getIfaliasSupport() == 3);
		this.valueEthIfalias.setSupport(ver.getIfaliasSupport());
		this.valueEthIfalias.setVisible(ver.getIfaliasSupport() == 3);
	}

	/**
	 * Initialize
	 * 
	 * @throws Exception
	 */
	private void jbInit() throws Exception {
		// Sets localized label texts and "---" placeholders for several values, which stay shown
		// until the first refreshFromModel replaces them.
		GridBagLayout gridBagLayoutMain = new GridBagLayout();
		this.setLayout(gridBagLayoutMain);

		labelState.setText(GlobalResources.getLocalString("EthernetPortView.Enabled"));
		labelSfpAid.setText(GlobalResources.getLocalString("EthernetPortInventoryView.Label.SFPAid"));
		labelMode.setText(GlobalResources.getLocalString("EthernetPortView.Mode"));
		labelActualMode.setText(GlobalResources.getLocalString("EthernetPortView.ActualMode"));
		valueState.setText("---");
		labelLag.setText(GlobalResources.getLocalString("EthernetPortView.Lag"));
		labelFlowControl.setText(GlobalResources.getLocalString("EthernetPortView.FlowControl"));
		labelActualFlowControl.setText(GlobalResources.getLocalString("EthernetPortView.ActualFlowControl"));
		valueLag.setText("---");
		valueFlowControl.setText("---");
		valueActualFlowControl.setText("---");
		labelStatus.setText(GlobalResources.getLocalString("EthernetPortView.Status"));
		labelStpState.setText(GlobalResources.getLocalString("EthernetPortView.StpState"));
		valueStatus.setText("---");
		labelMac.setText(GlobalResources.getLocalString("EthernetPortView.Mac"));
		labelOamEfmLoopbackStatus.setText(GlobalResources.getLocalString("EthernetPortView.OamEfm.LoopbackStatus"));
		labelHslMacLoopbackStatus.setText(GlobalResources.getLocalString("EthernetPortView.MACLpbk.LoopbackStatus"));
		labelRole.setText(GlobalResources.getLocalString("EthernetPortView.GPI"));

		valuePinout.setText("---");
		valueActualPinout.setText("---");
		labelPinout.setText(GlobalResources.getLocalString("EthernetPortView.MDIMode"));
		labelActualPinout.setText(GlobalResources.getLocalString("EthernetPortView.ActualMDIMode"));
		labelRed.setText(GlobalResources.getLocalString("EthernetPortView.Red"));
		valueRed.setText("---");
		labelEthIfalias.setText(GlobalResources.getLocalString("EthernetPortView.Ifalias"));
		// The configuration grid goes into row 0 of this view's GridBagLayout.
		int panelsRow = 0;

		initPanelConfiguration(panelsRow);
	}

	/**
	 * Builds the titled group panel and a values panel, but only panelConfigurationLeft is added
	 * to this view. Because a Swing component has a single parent, adding panelConfigurationLeft
	 * to this view takes it out of panelConfigurationValues. Rows are filled by
	 * initPanelConfigurationLeft.
	 */
	private void initPanelConfiguration(int panelsRow) {
		GroupPanel panelConfiguration = new GroupPanel();
		JPanel panelConfigurationValues = new JPanel();
		GridBagLayout layoutConfigLeft = new GridBagLayout();
		GridBagLayout layoutConfigMiddle = new GridBagLayout();
		GridBagLayout layoutConfigRight = new GridBagLayout();

		panelConfiguration.setTitle(GlobalResources.getLocalString("EthernetPortView.TitleConf"));
		this.panelConfigurationLeft.setLayout(layoutConfigLeft);
		this.panelConfigurationMiddle.setLayout(layoutConfigMiddle);
		this.panelConfigurationRight.setLayout(layoutConfigRight);
		panelConfigurationValues.setLayout(new GridLayout());

		this.panelConfigurationRight.setOpaque(false);
		this.panelConfigurationMiddle.setOpaque(false);
		panelConfigurationValues.setOpaque(false);
		this.panelConfigurationLeft.setOpaque(false);

		panelConfigurationValues.add(this.panelConfigurationLeft, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 0), 0, 0));
		panelConfigurationValues.add(this.panelConfigurationMiddle, new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		this.add(panelConfigurationLeft, new GridBagConstraints(0, panelsRow, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.HORIZONTAL, new Insets(2, 0, 0, 0), 0, 0));
		this.initPanelConfigurationLeft();
	}

	private void initPanelConfigurationLeft() {
		// One GridBagConstraints object is reused for every cell; GridBagLayout keeps its own copy
		// at each add, so changing gridx and gridy afterwards does not move components already
		// added.
		Insets insets = new Insets(2, 5, 2, 0);
		GridBagConstraints gridBag =
				new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, insets, 0, 0);
		// Columns 0 to 3 hold label, value, label, value. Rows run: state/OAM EFM, SFP AID/role or
		// MAC loopback, ifalias/RED, LAG, status, STP state, MAC, mode/actual mode, flow
		// control/actual, pinout/actual pinout.
		this.panelConfigurationLeft.add(labelState, gridBag);
		gridBag.gridx = 1;
		this.panelConfigurationLeft.add(valueState, gridBag);

		gridBag.gridx = 2;
		this.panelConfigurationLeft.add(labelOamEfmLoopbackStatus, gridBag);
		gridBag.gridx = 3;
		this.panelConfigurationLeft.add(valueOamEfmLoopbackStatus, gridBag);

		gridBag.gridy++;
		gridBag.gridx = 0;
		this.panelConfigurationLeft.add(labelSfpAid, gridBag);
		gridBag.gridx = 1;
		this.panelConfigurationLeft.add(valueSfpAid, gridBag);
		gridBag.gridx = 2;
		// Role and MAC loopback share the same cells; for an HSL model role is hidden by
		// setNotApllicableValues, and for a non-HSL model MAC loopback is hidden by
		// setModelObject, so the two are not visible together once both have run for the same
		// model.
		this.panelConfigurationLeft.add(labelRole, gridBag);
		this.panelConfigurationLeft.add(labelHslMacLoopbackStatus, gridBag);
		gridBag.gridx = 3;
		this.panelConfigurationLeft.add(valueRole, gridBag);
		this.panelConfigurationLeft.add(valueHslMacLoopbackStatus, gridBag);

		gridBag.gridy++;
		gridBag.gridx = 0;
		this.panelConfigurationLeft.add(labelEthIfalias, gridBag);
		gridBag.gridx = 1;
		this.panelConfigurationLeft.add(valueEthIfalias, gridBag);
		gridBag.gridx = 2;
		this.panelConfigurationLeft.add(labelRed, gridBag);
		gridBag.gridx = 3;
		this.panelConfigurationLeft.add(valueRed, gridBag);

		gridBag.gridy++;
		gridBag.gridx = 0;
		this.panelConfigurationLeft.add(labelLag, gridBag);
		gridBag.gridx = 1;
		this.panelConfigurationLeft.add(valueLag, gridBag);
		// LAG uses only the first two columns of its row, as do the status, STP state and MAC rows
		// that follow.
		gridBag.gridy++;
		gridBag.gridx = 0;
		this.panelConfigurationLeft.add(labelStatus, gridBag);
		gridBag.gridx = 1;
		this.panelConfigurationLeft.add(valueStatus, gridBag);

		gridBag.gridy++;
		gridBag.gridx = 0;
		this.panelConfigurationLeft.add(labelStpState, gridBag);
		gridBag.gridx = 1;
		this.panelConfigurationLeft.add(valueStpState, gridBag);

		gridBag.gridy++;
		gridBag.gridx = 0;
		this.panelConfigurationLeft.add(labelMac, gridBag);
		gridBag.gridx = 1;
		this.panelConfigurationLeft.add(valueMac, gridBag);
		gridBag.gridy++;
		gridBag.gridx = 0;
		this.panelConfigurationLeft.add(labelMode, gridBag);
		gridBag.gridx = 1;
		this.panelConfigurationLeft.add(valueMode, gridBag);
		gridBag.gridx = 2;
		this.panelConfigurationLeft.add(labelActualMode, gridBag);
		gridBag.gridx = 3;
		this.panelConfigurationLeft.add(valueActualMode, gridBag);

		gridBag.gridy++;
		gridBag.gridx = 0;
		this.panelConfigurationLeft.add(labelFlowControl, gridBag);
		gridBag.gridx = 1;
		this.panelConfigurationLeft.add(valueFlowControl, gridBag);
		gridBag.gridx = 2;
		this.panelConfigurationLeft.add(labelActualFlowControl, gridBag);
		gridBag.gridx = 3;
		this.panelConfigurationLeft.add(valueActualFlowControl, gridBag);

		gridBag.gridy++;
		gridBag.gridx = 0;
		this.panelConfigurationLeft.add(labelPinout, gridBag);
		gridBag.gridx = 1;
		this.panelConfigurationLeft.add(valuePinout, gridBag);
		gridBag.gridx = 2;
		this.panelConfigurationLeft.add(labelActualPinout, gridBag);
		gridBag.gridx = 3;
		this.panelConfigurationLeft.add(valueActualPinout, gridBag);
	}

	/**
	 * destroy - cleanup
	 */
	@Override
	public void destroy() {
		// Releases nothing of its own; all cleanup is left to ConfigView.destroy.
		super.destroy();
	}

}
