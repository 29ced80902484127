/*
 * Builds and refreshes the Swing view of one Ethernet port. The view stacks a configuration group
 * with action buttons, an alarms table, a details group and an OAM EFM group in rows 0 to 3 of a
 * GridBagLayout. The constructor lays everything out once through jbInit and the initPanel
 * helpers, and fills value labels with "---" placeholders. setModelObject binds an
 * EthernetPortModel, hands it to the alarms table and sets navigation commands, while
 * setVersionSupport shows or hides row pairs from version support levels. refreshFromModel copies
 * model values into the labels as localized text and sets visibility and enablement from the port
 * prefix (HSL, COLAN) and the element's support items. The loopback and restart buttons confirm
 * with a dialog, then run the model call inside a ProcessWindow.
 */
package com.zalvaLix.pcgui.view.config;

import com.dalmetro.metalight.AlarmsContainer;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.mlenum.VlanMode;
import com.dalmetro.version.SupportItem;
import com.zalvaLix.metalight.MetaLightNE;
import com.zalvaLix.metalight.logic.EthernetPortStatus;
import com.zalvaLix.pcgui.ConfigViewTypeSpecifier;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.MessageDialog;
import com.zalvaLix.pcgui.ProcessWindow;
import com.zalvaLix.pcgui.comp.DynamicButton;
import com.zalvaLix.pcgui.comp.FieldLabel;
import com.zalvaLix.pcgui.comp.GroupPanel;
import com.zalvaLix.pcgui.comp.LinkButton;
import com.zalvaLix.pcgui.comp.RemoveRestoreButton;
import com.zalvaLix.pcgui.comp.ValueLabel;
import com.zalvaLix.pcgui.model.ConfigScreenModel;
import com.zalvaLix.pcgui.model.config.BridgeModel;
import com.zalvaLix.pcgui.model.config.EthernetPortModel;
import com.zalvaLix.pcgui.model.config.VLANModel;
import com.zalvaLix.pcgui.view.AlarmedConfigView;
import com.zalvaLix.pcgui.view.AlarmsTablePanel;
import com.zalvaLix.pcgui.view.logic.EthPriorityLogic;
import com.zalvaLix.pcgui.view.logic.RedRenderer;
import com.zalvaLix.version.MLSupport;

import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Every FieldLabel field below has a matching ValueLabel. refreshFromModel writes the value side,
 * and the static AlarmedConfigView helpers enable the field labels or blank the values in bulk for
 * this view.
 */
public class EthernetPortView extends AlarmedConfigView {
	/**
	 * Separators used in refreshFromModel to turn the "&"-joined LLCF trigger port list into a
	 * comma list; for example "3&4&7" becomes "3,4,7".
	 */
	private static final String COMMA = ",";
	private static final String AMPERSENT = "&";
	/**
	 * Taken from the superclass in jbInit before initPanelAlarms titles and adds it, so it stays
	 * null until jbInit has run.
	 */
	private AlarmsTablePanel panelAlarms;
	/**
	 * Kept as a field, unlike the details and configuration group panels, because
	 * setVersionSupport hides the whole OAM EFM group unless its support level is 3.
	 */
	private final GroupPanel panelOamEfm = new GroupPanel();
	
	/**
	 * Both details halves are fields because initPanelDetails gives them their layouts and
	 * initPanelDetailsLeft and initPanelDetailsRight fill them afterwards.
	 */
	private final JPanel panelDetailsLeft = new JPanel(); // Status, Mac, Stp State
	private final JPanel panelDetailsRight = new JPanel();// Actual Mode, Actual Pinout, Actual Flow Control, Actual Egress Size Limit
 
	private final FieldLabel labelState = new FieldLabel();
	private final ValueLabel valueState = new ValueLabel();
	
	private final FieldLabel labelBridgeLearning = new FieldLabel(); // Learn
	private final ValueLabel valueBridgeLearning = new ValueLabel();
	
	/**
	 * OAM EFM sub-panels kept as fields so setVersionSupport can hide them together with
	 * panelOamEfm.
	 */
	private final JPanel panelOamEfmDetails = new JPanel();
	private final JPanel panelOamEfmButtons = new JPanel();
	
	/**
	 * The three configuration columns, filled row by row by initPanelConfigurationLeft,
	 * initPanelConfigurationMiddle and initPanelConfigurationRight.
	 */
	private final JPanel panelConfigurationLeft = new JPanel();
	private final JPanel panelConfigurationMiddle = new JPanel();
	private final JPanel panelConfigurationRight = new JPanel();
	
	/**
	 * Action buttons get their enablement policy flags in the constructor, and their listeners or
	 * action commands in jbInit.
	 */
	private final DynamicButton buttonConfiguration = new DynamicButton();
	private final RemoveRestoreButton buttonRemoveRestore = new RemoveRestoreButton();
	private final DynamicButton buttonStatistics = new DynamicButton();// view statistics of this entity
	
	private final FieldLabel labelMode = new FieldLabel();
	private final FieldLabel labelPriority = new FieldLabel();
	
	private final ValueLabel valueMode = new ValueLabel();
	private final ValueLabel valuePriority = new ValueLabel();
	private final FieldLabel labelFlowControl = new FieldLabel();
	private final ValueLabel valueFlowControl = new ValueLabel();
	private final FieldLabel labelLlcf = new FieldLabel();
	private final ValueLabel valueLlcf = new ValueLabel();
	private final FieldLabel labelActualFlowControl = new FieldLabel();
	private final ValueLabel valueActualFlowControl = new ValueLabel();
	private final FieldLabel labelActualMode = new FieldLabel();
	private final FieldLabel labelStatus = new FieldLabel();
	private final ValueLabel valueStatus = new ValueLabel();
	private final FieldLabel labelStpState = new FieldLabel();
	private final ValueLabel valueStpState = new ValueLabel();
	private final ValueLabel valueActualMode = new ValueLabel();
	/**
	 * The VLAN and bridge links get navigation commands in setModelObject because the target
	 * depends on whether the model's element is attached. The statistics-tab link gets a fixed
	 * logical-navigation command there.
	 */
	private final LinkButton linkButtonConfigVlans = new LinkButton();
	private final LinkButton linkButtonViewBridge = new LinkButton();
	private final LinkButton linkButtonViewStatisticsTab = new LinkButton();
	/**
	 * Shared FlowLayouts for the configuration and OAM EFM button rows. jbInit sets a 4-pixel
	 * horizontal and zero vertical gap before the panels that use them are built.
	 */
	private final FlowLayout flowLayoutButtonsConfig = new FlowLayout();
	private final FlowLayout flowLayoutButtonsOam = new FlowLayout();
	
	private final LinkButton buttonServiceConnection = new LinkButton();// view connections
	
	/**
	 * refreshFromModel forces this button off for HSL ports, and jbInit attaches
	 * buttonRestartActionPerformed to it.
	 */
	private final DynamicButton buttonRestart = new DynamicButton();

	private final DynamicButton buttonOamEfmDetails = new DynamicButton();
	private final DynamicButton buttonOamEfmStatistics = new DynamicButton();
	
	private final FieldLabel labelPinout = new FieldLabel();
	private final ValueLabel valuePinout = new ValueLabel();
	private final FieldLabel labelActualPinout = new FieldLabel();
	private final ValueLabel valueActualPinout = new ValueLabel();
	private final FieldLabel labelPvid = new FieldLabel();

	private final ValueLabel valuePvid = new ValueLabel();
 
	private final FieldLabel labelRole = new FieldLabel(); 
	private final ValueLabel valueRole = new ValueLabel();
	private final FieldLabel labelSchedule = new FieldLabel();

	private final ValueLabel valueSchedule = new ValueLabel();
	private final FieldLabel labelMac = new FieldLabel();

	private final ValueLabel valueMac = new ValueLabel();
	private final FieldLabel labelEgressLimitSize = new FieldLabel(); // Configured

	private final ValueLabel valueEgressLimitSize = new ValueLabel();
	private final FieldLabel labelIngressLimitSize = new FieldLabel(); // Ingress Limit Size

	private final ValueLabel valueIngressLimitSize = new ValueLabel();
	private final FieldLabel labelIngressLimitType = new FieldLabel(); // Ingress Limit Type

	private final ValueLabel valueIngressLimitType = new ValueLabel();
	private final FieldLabel labelActualEgressLimitSize = new FieldLabel(); // Actual
 
	private final ValueLabel valueActualEgressLimitSize = new ValueLabel();
	private final FieldLabel labelOamEfmEnabled = new FieldLabel();

	private final ValueLabel valueOamEfmEnabled = new ValueLabel();
	/**
	 * Its caption switches between the operate and release loopback texts in refreshFromModel and
	 * setModelObject, and a click goes through buttonOamEfmLoopbackAction.
	 */
	private final DynamicButton buttonOamEfmRemoteLoopback = new DynamicButton();
	private final FieldLabel labelOamEfmOperateStatus = new FieldLabel();
 
	private final ValueLabel valueOamEfmOperateStatus = new ValueLabel();
	private final FieldLabel labelOamEfmLoopbackStatus = new FieldLabel();

	private final ValueLabel valueOamEfmLoopbackStatus = new ValueLabel();
	private final FieldLabel labelLag = new FieldLabel();

	private final ValueLabel valueLag = new ValueLabel();
	private final FieldLabel labelOamEfmMode = new FieldLabel();

	private final ValueLabel valueOamEfmMode = new ValueLabel();
	private final FieldLabel labelOamEfmTimeOut = new FieldLabel();

	private final ValueLabel valueOamEfmTimeOut = new ValueLabel();
	private final FieldLabel labelRed = new FieldLabel();// random early drop

	private final ValueLabel valueRed = new ValueLabel();
	private final FieldLabel labelLlcfTrigger = new FieldLabel();

	private final ValueLabel valueLlcfTrigger = new ValueLabel();
	private final FieldLabel labelEthLearning = new FieldLabel();

	private final ValueLabel valueEthLearning = new ValueLabel();
	private final FieldLabel labelEthIfalias = new FieldLabel();

	private final ValueLabel valueEthIfalias = new ValueLabel();
	private final FieldLabel labelProtected = new FieldLabel();

	private final ValueLabel valueProtected = new ValueLabel();

	public EthernetPortView() {
		super(ConfigViewTypeSpecifier.ETHERNETPORT);// which type of view we are going to follow 

		// treeLabelFormat and titleFormat are inherited fields set before the layout is built.
		// Once a model is bound, getTitleFormat below returns a format chosen from the port kind
		// instead of titleFormat's superclass path.
		treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("EthernetPortView.TreeLabelFormat"));// tree label format
		titleFormat = new MessageFormat(GlobalResources.getLocalString("EthernetPortView.TitleFormat"));

		// If jbInit throws, the stack trace is printed and construction carries on, so the view
		// keeps whatever layout was built up to that point.
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// The policy flags below are read by the button classes. Buttons and flags not set here
		// keep their class defaults.
		buttonConfiguration.setEnabledWhenEntityDisabled(true);//field enabled even if the STATE of the interface is "disabled"
		buttonConfiguration.setEnabledOnReadOnly(false);
		
		buttonStatistics.setEnabledOnReadOnly(true);
		linkButtonConfigVlans.setEnabledWhenEntityDisabled(true);
		linkButtonConfigVlans.setEnabledOnReadOnly(true);
		linkButtonViewBridge.setEnabledWhenEntityDisabled(true);
		linkButtonViewStatisticsTab.setEnabledOnReadOnly(true);
		linkButtonViewStatisticsTab.setEnabledWhenEntityDisabled(true);
		buttonServiceConnection.setEnabledWhenEntityDisabled(true);//field enabled even if the STATE of the interface is "disabled"
		
		// The three OAM EFM buttons are all set not to be enabled for a disabled entity. Details
		// and statistics stay available in read-only mode, while remote loopback does not.
		buttonOamEfmRemoteLoopback.setEnabledWhenEntityDisabled(false);
		buttonOamEfmRemoteLoopback.setEnabledOnReadOnly(false);
		buttonOamEfmDetails.setEnabledOnReadOnly(true);
		buttonOamEfmDetails.setEnabledWhenEntityDisabled(false);
		buttonOamEfmStatistics.setEnabledOnReadOnly(true);
		buttonOamEfmStatistics.setEnabledWhenEntityDisabled(false);
	}

	/**
	 * Copies the bound EthernetPortModel into the labels, after the superclass refresh has run.
	 * For an enabled port every base value is filled; for a disabled port the field labels are
	 * greyed and the values blanked. A common tail then sets state, links, limits, visibility and
	 * the OAM EFM buttons. The cast throws if the bound model is not an EthernetPortModel.
	 */
	@Override
	public void refreshFromModel() {
		super.refreshFromModel();

		EthernetPortModel myModel = ((EthernetPortModel) getModel());
		
		if(myModel.isEnabled()) {
			AlarmedConfigView.setAllFieldLabelsEnabled(true, this);
			valueMode.setText(GlobalResources.getLocalString(myModel.getMode()));
			// The priority text comes from EthPriorityLogic, which is told whether the element's
			// product support includes L2PRIO.
			valuePriority.setText(EthPriorityLogic.getPriority(myModel.getEthernetPort(),
				((MetaLightNE)myModel.getMetaLightNE()).getProductSupport().isSupported(SupportItem.L2PRIO)));
			// On/Off mapping: only BoolYN.YES shows On, and any other value, null included, shows
			// Off.
			valueFlowControl.setText(myModel.getFlowControl() == BoolYN.YES
				? GlobalResources
					.getLocalString("SystemConfigDialogContent.On") // fc:On
				: GlobalResources
					.getLocalString("SystemConfigDialogContent.Off"));// fc:Off
			// Actual flow control is blank when the model has no auto value. This differs from the
			// configured value above, which falls back to Off on null.
			if(myModel.getAutoFlowControl() == null)
				valueActualFlowControl.setText("");
			else valueActualFlowControl.setText(myModel.getAutoFlowControl() == BoolYN.YES
				? GlobalResources
					.getLocalString("SystemConfigDialogContent.On")
				: GlobalResources
					.getLocalString("SystemConfigDialogContent.Off"));
			valueLlcf.setText(myModel.getLLCF() == BoolYN.YES
				? GlobalResources.getLocalString("SystemConfigDialogContent.On")
				: GlobalResources.getLocalString("SystemConfigDialogContent.Off"));
			valueActualMode.setText(GlobalResources.getLocalString( myModel.getAutoMode()));
			
			// For HSL ports the localized status is wrapped in the ProtectedPorts pattern when the
			// bridge reports protected ports as TRUE. A null or FALSE flag, or any other prefix,
			// shows the plain localized status.
			if (((CEthAid)myModel.getAid()).getPrefix().equals(AIDPrefix.HSL)) {
				if(((MetaLightNE)myModel.getMetaLightNE()).getBridge().getProtectedPorts()!=null && 
						((MetaLightNE)myModel.getMetaLightNE()).getBridge().getProtectedPorts().booleanValue()) {
					valueStatus.setText(MessageFormat.format(
							GlobalResources.getLocalString("EthernetPortView.Status.ProtectedPorts"),
							GlobalResources.getLocalString(myModel.getStatus())));	
				} else {
					valueStatus.setText(GlobalResources.getLocalString(myModel.getStatus()));
				}
			} else {
				valueStatus.setText(GlobalResources.getLocalString(myModel.getStatus()));
			}
			valuePvid.setText(myModel.getPVID());
			
			// A null learning value shows On, the same text as YES, and any other non-null value
			// shows Off. setVersionSupport hides this pair in any case.
			if(myModel.getLearning() != null) {
				valueBridgeLearning.setText(myModel.getLearning() == BoolYN.YES ? GlobalResources.getLocalString("SystemConfigDialogContent.On") : 
					GlobalResources.getLocalString(
							"SystemConfigDialogContent.Off"));
			} else {
				valueBridgeLearning.setText(GlobalResources.getLocalString("SystemConfigDialogContent.On"));
			}

			// Pinout texts are written even for ports without MDI support; the visibility rules
			// further down hide those rows in that case.
			valuePinout.setText(GlobalResources.getLocalString(myModel.getMDI()));
			valueActualPinout.setText(GlobalResources.getLocalString(myModel.getAutoMDI()));
			
			// Each optional field below is written only when the element supports its item;
			// otherwise the label keeps its earlier text or placeholder.
			if (myModel.getMetaLightNE().isSupported(SupportItem.OAM_EFM_ETH_PORT)) {
				valueOamEfmEnabled.setText(myModel.isOamEfmEnabled()?
						GlobalResources.getLocalString("OamEfm.Enabled"):
							GlobalResources.getLocalString("OamEfm.Disabled"));					
			}
			// A LAG equal to CEthAid.NONE() shows the Unlimited text, and any other value, null
			// included, is shown as returned.
			if (myModel.getMetaLightNE().isSupported(SupportItem.LAG_ETH_PORTS)) {
				if(myModel.getLAG()!=null && myModel.getLAG().equals(CEthAid.NONE()))
					valueLag.setText(GlobalResources.getLocalString("EthernetPortView.Unlimited"));
				else valueLag.setText(myModel.getLAG());
			}
			if (myModel.getMetaLightNE().isSupported(SupportItem.FRWDB_MACLIMIT)) {
				valueEthLearning.setText(GlobalResources.getLocalString(myModel.getEthLearning()));
			}
			// Trigger ports arrive joined by "&" and are shown comma-joined, with the same string
			// repeated in the tooltip.
			if (myModel.getMetaLightNE().isSupported(SupportItem.ETH_LLCF_TRIGGER)) {
				String ports=myModel.getLlcfTrigger();
				ports = ports.replace(AMPERSENT, COMMA);
				valueLlcfTrigger.setText(ports);
				valueLlcfTrigger.setToolTipText(ports);
			}
			if (myModel.getMetaLightNE().isSupported(SupportItem.OAM_EFM_PARAMETERS)) {
				valueOamEfmMode.setText(GlobalResources.getLocalString(myModel.getOamEfmMode()));
				// Timeout text: null or 0 shows the Disabled text, and any other value shows its
				// decimal string; for example 30 shows "30".
				if(myModel.getOamEfmTimeout()==null)
					valueOamEfmTimeOut.setText(GlobalResources.getLocalString("EthernetPortView.OamEfmTimeout.Disabled"));
				else valueOamEfmTimeOut.setText(myModel.getOamEfmTimeout()==0?
					GlobalResources.getLocalString("EthernetPortView.OamEfmTimeout.Disabled"):
						myModel.getOamEfmTimeout().toString());
			}
			if (myModel.getMetaLightNE().isSupported(SupportItem.ETH_RED)) {
				// RED value formatting is delegated to RedRenderer, with false passed as its
				// second argument.
				valueRed.setText(RedRenderer.getRedRenderer(myModel.getRandomEarlyDrop(), false));
			}
		
		} else {// this case when isEnabled() == false
			// Disabled port: field labels are disabled and value labels emptied for this view. The
			// tail below still refills state, schedule, STP state, MAC, limits and the other
			// common values.
			AlarmedConfigView.setAllFieldLabelsEnabled(false, this);
			AlarmedConfigView.setAllValueLabelsText("", this);
		}
		
		// below lines apply whether the entity is enabled or not
		labelState.setEnabled(true);
		// State is re-enabled after any bulk disable. Suspended wins when the product supports
		// MAINT_WARNING and maintenance is TRUE; a null maintenance flag falls through to the
		// Enabled or Disabled text.
		if (((MetaLightNE)myModel.getMetaLightNE()).getProductSupport().isSupported(SupportItem.MAINT_WARNING) && 
				myModel.isMaintenance()!=null && myModel.isMaintenance()) {
			valueState.setText(GlobalResources.getLocalString("PrimaryState.Suspended"));
		} else
			valueState.setText(myModel.isEnabled()
			? GlobalResources.getLocalString("PrimaryState.Enabled")// enabled
			: GlobalResources.getLocalString("PrimaryState.Disabled"));// disabled	
		
		// ANDs the button's current enabled state with CO reachability, so this step can keep or
		// clear enablement but never grant it.
		buttonServiceConnection.setEnabled(buttonServiceConnection.isEnabled() &&
				(myModel.isEntityInCO() || myModel.isCOAccessible()));//only when enabled and the CO is reachable

		// For HSL ports, restart and remove/restore are switched off, and configuration depends
		// only on the port being enabled and editable, overriding whatever state these buttons
		// had.
		if (((CEthAid)myModel.getAid()).getPrefix().equals(AIDPrefix.HSL)) {
			buttonRestart.setEnabled(false);
			buttonRemoveRestore.setEnabled(false);
			buttonConfiguration.setEnabled(myModel.isEnabled() && myModel.isEditable());
		}
		
		// Schedule, STP state and MAC are written for enabled and disabled ports alike, after any
		// bulk blanking above.
		valueSchedule.setText(GlobalResources.getLocalString(myModel.getSchedule()));
		// The VLAN link stays off if it is already disabled or the bridge runs in VlanMode.DOT1D;
		// otherwise it is switched on.
		if(!linkButtonConfigVlans.isEnabled() || 
				((MetaLightNE)myModel.getMetaLightNE()).getBridge().getVlanMode()==VlanMode.DOT1D) {
			linkButtonConfigVlans.setEnabled(false);
		} else linkButtonConfigVlans.setEnabled(true);
		
		valueStpState.setText(GlobalResources.getLocalString(myModel.getStpPortState()));
		valueMac.setText(myModel.getMac());
		
		// Egress: 0 means unlimited. The actual limit is shown only while the status is
		// EthernetPortStatus.UP, and a null limit blanks only the actual value, leaving the
		// configured text as it was.
		if(myModel.getOutLimitSize() != null) {
			if(myModel.getOutLimitSize() == 0) {
				valueEgressLimitSize.setText( GlobalResources.getLocalString("EthernetPortView.Unlimited"));
				if(myModel.getStatus() != null && myModel.getStatus().equals(EthernetPortStatus.UP)) {
					valueActualEgressLimitSize.setText(GlobalResources.getLocalString("EthernetPortView.Unlimited"));
				} else
					valueActualEgressLimitSize.setText("");
			} else { 
				// MessageFormat fills the FormatKbps pattern using the locale's number format; for
				// example 10000 appears as "10,000" in an English locale.
				valueEgressLimitSize.setText(MessageFormat.format(
						GlobalResources.getLocalString("EthernetPortView.FormatKbps"), myModel.getOutLimitSize()));
				// Written as UP.equals(status), so a null status reads as not up and blanks the
				// actual value.
				if(!EthernetPortStatus.UP.equals(myModel.getStatus())) {
					valueActualEgressLimitSize.setText("");
				} else {
					// The parentheses put both mode checks under the non-HSL test. For example,
					// with limit 500 an HSL port in half duplex shows the formatted 500, while a
					// non-HSL half-duplex port shows HalfDuplexUnlimited.
					if((myModel.getMode() != null && myModel.getMode().isHalfDuplex() || 
							myModel.getAutoMode() != null && myModel.getAutoMode().isHalfDuplex()) &&
							!myModel.getAid().getPrefix().equals(AIDPrefix.HSL)) {
						valueActualEgressLimitSize.setText(GlobalResources.getLocalString("EthernetPortView.HalfDuplexUnlimited"));
					} else {
						valueActualEgressLimitSize.setText(MessageFormat.format(GlobalResources.getLocalString("EthernetPortView.FormatKbps"), 
								myModel.getOutLimitSize() ));
					}
				}
			}
		} else {
			valueActualEgressLimitSize.setText("");
		}
		// Ingress: 0 shows Unlimited and other values use the Kbps pattern. A null size or type
		// leaves the earlier text in place.
		if(myModel.getInLimitSize() != null) {
			if(myModel.getInLimitSize()== 0) {
				valueIngressLimitSize.setText(GlobalResources.getLocalString("EthernetPortView.Unlimited"));
			} else {
				valueIngressLimitSize.setText(MessageFormat.format(GlobalResources.getLocalString("EthernetPortView.FormatKbps"), 
						myModel.getInLimitSize() ));
			}
		} 
		if(myModel.getInLimitType() != null) {
			valueIngressLimitType.setText(GlobalResources.getLocalString(myModel.getInLimitType()));
		}
		// The ifalias is copied into both the text and the tooltip only when ETH_IFALIAS is
		// supported.
		if(myModel.getMetaLightNE().isSupported(SupportItem.ETH_IFALIAS)) {
			valueEthIfalias.setText(myModel.getIfalias());
			valueEthIfalias.setToolTipText(myModel.getIfalias());
		}
		
		// Limit-row visibility comes from the two helpers below, which read the same model through
		// the inherited field and repeat their support lookup on each call.
		labelIngressLimitSize.setVisible(isInSizeLimitSupported());
		valueIngressLimitSize.setVisible(isInSizeLimitSupported());
		labelIngressLimitType.setVisible(isInSizeLimitSupported());
		valueIngressLimitType.setVisible(isInSizeLimitSupported());
		labelEgressLimitSize.setVisible(isOutSizeLimitSupported());
		valueEgressLimitSize.setVisible(isOutSizeLimitSupported());
		labelActualEgressLimitSize.setVisible(isOutSizeLimitSupported());
		valueActualEgressLimitSize.setVisible(isOutSizeLimitSupported());
		// Role text appears only for enabled COLAN ports: YES shows GPI On and anything else GPI
		// Off. Other ports get an empty role.
		if (myModel.isEnabled() && myModel.isColan()) {
			valueRole.setText((myModel.getGpi() == BoolYN.YES ? 
					GlobalResources.getLocalString("EthernetPortView.GPI.On") : 
						GlobalResources.getLocalString("EthernetPortView.GPI.Off")));//GPI=ON or OFF
		} else
			valueRole.setText("");

		// HSL ports hide the mode, flow control, PVID and all actual-value rows, and the pinout
		// rows additionally need the port to support MDI.
		boolean isHSLView=myModel.getAid().getPrefix().equals(AIDPrefix.HSL);
		boolean supportMdi=myModel.isPortSupportMDI();
		labelMode.setVisible(!isHSLView);
		valueMode.setVisible(!isHSLView);
		
		labelLag.setVisible(!isHSLView && ((MetaLightNE)myModel.getMetaLightNE())
				.isSupported(SupportItem.LAG_ETH_PORTS));
		valueLag.setVisible(!isHSLView && myModel.getMetaLightNE().isSupported(SupportItem.LAG_ETH_PORTS));
		
		// Operator precedence groups this as (HSL and isModelx300, or isModel60) and
		// ETH_LLCF_TRIGGER support. An isModel60 product therefore shows the trigger on any port,
		// while an isModelx300 product shows it only on HSL ports.
		labelLlcfTrigger.setVisible((isHSLView &&
			((MetaLightNE)myModel.getMetaLightNE()).getProductSupport().isModelx300()
				|| ((MetaLightNE)myModel.getMetaLightNE()).getProductSupport().isModel60())
				&& myModel.getMetaLightNE().isSupported(SupportItem.ETH_LLCF_TRIGGER));
		valueLlcfTrigger.setVisible((isHSLView && 
			((MetaLightNE)myModel.getMetaLightNE()).getProductSupport().isModelx300()
				|| ((MetaLightNE)myModel.getMetaLightNE()).getProductSupport().isModel60())
				&& myModel.getMetaLightNE().isSupported(SupportItem.ETH_LLCF_TRIGGER));

		labelEthLearning.setVisible(myModel.getMetaLightNE().isSupported(SupportItem.FRWDB_MACLIMIT));
		valueEthLearning.setVisible(myModel.getMetaLightNE().isSupported(SupportItem.FRWDB_MACLIMIT));
		
		labelPinout.setVisible(!isHSLView && supportMdi);
		valuePinout.setVisible(!isHSLView && supportMdi);
		labelFlowControl.setVisible(!isHSLView);
		valueFlowControl.setVisible(!isHSLView);
		// The plain LLCF row needs a non-HSL port and ETH_LLCF support, and it is hidden whenever
		// ETH_LLCF_TRIGGER is supported.
		labelLlcf.setVisible(!isHSLView && myModel.getMetaLightNE().isSupported(SupportItem.ETH_LLCF) 
				&& !myModel.getMetaLightNE().isSupported(SupportItem.ETH_LLCF_TRIGGER));// hidden when LLCF trigger is supported
		valueLlcf.setVisible(!isHSLView && myModel.getMetaLightNE().isSupported(SupportItem.ETH_LLCF) 
				&& !myModel.getMetaLightNE().isSupported(SupportItem.ETH_LLCF_TRIGGER));
		labelPvid.setVisible(!isHSLView);

		valuePvid.setVisible(!isHSLView);

		labelActualFlowControl.setVisible(!isHSLView);

		valueActualFlowControl.setVisible(!isHSLView);
		labelActualMode.setVisible(!isHSLView);

		valueActualMode.setVisible(!isHSLView);
		labelActualPinout.setVisible(!isHSLView && supportMdi);
		valueActualPinout.setVisible(!isHSLView && supportMdi);

		// Role rows need a COLAN port whose element supports COLAN_GPI.
		labelRole.setVisible(myModel.isColan() && myModel.getMetaLightNE().isSupported(SupportItem.COLAN_GPI));
		valueRole.setVisible(myModel.isColan() && myModel.getMetaLightNE().isSupported(SupportItem.COLAN_GPI));

		// An enabled COLAN port with GPI YES is shown as if disabled. Because this runs after the
		// values above are written, the bulk blanking wipes them, and only role and state are
		// rewritten and re-enabled. Values written further down (OAM EFM statuses, protected port)
		// are filled in again afterwards.
		if (myModel.isEnabled() && myModel.isColan() && 
				myModel.getMetaLightNE().isSupported(SupportItem.COLAN_GPI) && 
				myModel.getGpi()== BoolYN.YES) {

			AlarmedConfigView.setAllFieldLabelsEnabled(false, this);
			AlarmedConfigView.setAllValueLabelsText("", this);

			valueRole.setText(GlobalResources.getLocalString("EthernetPortView.GPI.On"));// GPI On
			valueRole.setEnabled(true);
			labelRole.setEnabled(true);
			labelState.setEnabled(true);
			
			// Same state rule as above, repeated because the bulk blanking has just emptied
			// valueState. myModel.isEnabled() is true on this path, so the Disabled text cannot
			// appear here.
			if (((MetaLightNE)myModel.getMetaLightNE()).getProductSupport().isSupported(SupportItem.MAINT_WARNING) && 
					myModel.isMaintenance()!=null && myModel.isMaintenance()) {
				valueState.setText(GlobalResources.getLocalString("PrimaryState.Suspended"));
			} else
				valueState.setText(myModel.isEnabled()
					? GlobalResources.getLocalString("PrimaryState.Enabled")// enabled
					: GlobalResources.getLocalString("PrimaryState.Disabled"));// disabled	
			valueState.setEnabled(true);
		}
		
		// OAM EFM buttons: details needs OAM EFM enabled, and loopback also needs details enabled
		// and loopback enabled, each ANDed with the button's current state. Statistics is set from
		// loopback activation alone, so it can turn on here.
		if (((MetaLightNE)myModel.getMetaLightNE()).getProductSupport().isSupported(SupportItem.OAM_EFM_ETH_PORT)) {
			buttonOamEfmDetails.setEnabled(buttonOamEfmDetails.isEnabled() && myModel.isOamEfmEnabled());			
			buttonOamEfmRemoteLoopback.setEnabled(buttonOamEfmRemoteLoopback.isEnabled() &&
					buttonOamEfmDetails.isEnabled() && myModel.isOamEfmLoopbackEnabled());
			// The caption follows the current loopback: active shows Release and inactive shows
			// Operate. buttonOamEfmLoopbackAction uses the same flag to decide whether to confirm.
			if(myModel.isOamEfmLoopbackActivated())
				buttonOamEfmRemoteLoopback.setText(GlobalResources.getLocalString(
						"EthernetPortView.Button.OamEfm.ReleaseRemoteLoopback"));
			else buttonOamEfmRemoteLoopback.setText(GlobalResources.getLocalString(
					"EthernetPortView.Button.OamEfm.OperateRemoteLoopback"));
			valueOamEfmOperateStatus.setText(GlobalResources.getLocalString(
					myModel.getOamEfmOperateStatus()));
			valueOamEfmLoopbackStatus.setText(GlobalResources.getLocalString(
					myModel.getOamEfmLoopbackStatus()));
			buttonOamEfmStatistics.setEnabled(myModel.isOamEfmLoopbackActivated());
		}
		// Elements with OAM_EFM_PARAMETERS also need isOamEfmActive() for loopback. Because this
		// runs after the block above, both sets of conditions must hold when both items are
		// supported.
		if (myModel.getMetaLightNE().isSupported(SupportItem.OAM_EFM_PARAMETERS)) {
			buttonOamEfmRemoteLoopback.setEnabled(buttonOamEfmRemoteLoopback.isEnabled() &&
					buttonOamEfmDetails.isEnabled() && myModel.isOamEfmLoopbackEnabled() && 
					myModel.isOamEfmActive());
			buttonOamEfmStatistics.setEnabled(myModel.isOamEfmLoopbackActivated());
		}
		
		// Protected rows follow PROTECTED_PORT_ETH. The text is written only when the model's flag
		// is non-null, TRUE giving the Y text and FALSE the N text.
		labelProtected.setVisible(model.getMetaLightNE().isSupported(SupportItem.PROTECTED_PORT_ETH));
		valueProtected.setVisible(model.getMetaLightNE().isSupported(SupportItem.PROTECTED_PORT_ETH));
		if(myModel.getMetaLightNE().isSupported(SupportItem.PROTECTED_PORT_ETH) &&
				myModel.getProtectedPort()!=null) {	
			valueProtected.setText((myModel.getProtectedPort().booleanValue() ? 
					GlobalResources.getLocalString("EthernetPortView.ProtectedPorts.Y") : 
					GlobalResources.getLocalString("EthernetPortView.ProtectedPorts.N") ));
		}
	}
	
	/**
	 * Egress rows show when OUT_SIZE_LIMIT is supported. If the element also reports the card item
	 * read into isMl50, only HSL ports qualify; otherwise every port does. For example, supported
	 * with isMl50 true and isHsl false gives false, and supported with isMl50 false gives true. A
	 * null model or element gives false.
	 */
	private boolean isOutSizeLimitSupported() {
		EthernetPortModel model = (EthernetPortModel)this.model;
		if(model!=null && model.getMetaLightNE()!=null) {
			boolean isSupported = model.getMetaLightNE().isSupported(SupportItem.OUT_SIZE_LIMIT);
			boolean isHsl = model.isHslAid();
			boolean isMl50 = model.getMetaLightNE().isSupported(SupportItem.ML50_CARD);
			return (isSupported && (isMl50 && isHsl || !isMl50));
		} else return false;
	}
	
	/**
	 * Ingress rows depend only on IN_SIZE_LIMIT, and a null model or element gives false.
	 */
	private boolean isInSizeLimitSupported() {
		EthernetPortModel model = (EthernetPortModel)this.model;
		if(model!=null && model.getMetaLightNE()!=null) 
			return model.getMetaLightNE().isSupported(SupportItem.IN_SIZE_LIMIT);
		else return false;
	}

	/**
	 * Binds a new model. The cast and the alarms-table hookup run before the null check; casting
	 * null is allowed and passes a null container. The OAM EFM button rules repeat those in
	 * refreshFromModel, so they also hold right after binding.
	 */
	@Override
	public void setModelObject(ConfigScreenModel model) {
		EthernetPortModel myModel = ((EthernetPortModel) model);

		super.setModelObject(model);
		super.getAlarmsTable().setContainer((AlarmsContainer) model);

		if (model != null) {// in this code section we are managing the menu navigation

			// Navigation commands take the form navigate:attached:<model class> or
			// navigate:peer:<model class>, depending on whether the element is attached. For
			// example, an attached element gives navigate:attached: followed by the VLANModel
			// class name.
			String navigate = "navigate:" + (model.getMetaLightNE().isAttached() ? "attached" : "peer") + ":";
			linkButtonConfigVlans.setActionCommand(navigate + VLANModel.class.getName());
			navigate = "navigate:" + (model.getMetaLightNE().isAttached() ? "attached" : "peer") + ":";
			linkButtonViewBridge.setActionCommand(navigate + BridgeModel.class.getName());
			// The statistics link gets the logical-navigation command navigateLogical:2.
			navigate = "navigateLogical:";
			linkButtonViewStatisticsTab.setActionCommand(navigate + 2);
		}
		if (myModel != null) {
			if (((MetaLightNE)model.getMetaLightNE()).getProductSupport().isSupported(SupportItem.OAM_EFM_ETH_PORT)) {
				buttonOamEfmDetails.setEnabled(buttonOamEfmDetails.isEnabled() && myModel.isOamEfmEnabled());			
				buttonOamEfmRemoteLoopback.setEnabled(buttonOamEfmRemoteLoopback.isEnabled() &&
						buttonOamEfmDetails.isEnabled() && myModel.isOamEfmLoopbackEnabled());
				if(myModel.isOamEfmLoopbackActivated())
					buttonOamEfmRemoteLoopback.setText(GlobalResources.getLocalString(
							"EthernetPortView.Button.OamEfm.ReleaseRemoteLoopback"));
				else buttonOamEfmRemoteLoopback.setText(GlobalResources.getLocalString(
						"EthernetPortView.Button.OamEfm.OperateRemoteLoopback"));
				valueOamEfmOperateStatus.setText(GlobalResources.getLocalString(
						myModel.getOamEfmOperateStatus()));
				valueOamEfmLoopbackStatus.setText(GlobalResources.getLocalString(
						myModel.getOamEfmLoopbackStatus()));
				buttonOamEfmStatistics.setEnabled(myModel.isOamEfmLoopbackActivated());
			}
			if (myModel.getMetaLightNE().isSupported(SupportItem.OAM_EFM_PARAMETERS)) {
				buttonOamEfmRemoteLoopback.setEnabled(buttonOamEfmRemoteLoopback.isEnabled() &&
						buttonOamEfmDetails.isEnabled() && myModel.isOamEfmLoopbackEnabled() && 
						myModel.isOamEfmActive());
				buttonOamEfmStatistics.setEnabled(myModel.isOamEfmLoopbackActivated());
			}
		}
	}
 
	/**
	 * Applies version support levels to the optional rows. Each affected label, value or button
	 * receives its level through setSupport and is made visible only when that level is 3.
	 * refreshFromModel also sets visibility for several of these pairs (LLCF trigger, learning,
	 * protected), so whichever call runs later decides.
	 */
	@Override
	public void setVersionSupport(MLSupport ver) {
		// Schedule rows: a bridge schedule level of 3 hides them. Otherwise they show only when
		// the MEF schedule level is 1, and then receive level 3. For example, (3, 1) hides, (2, 1)
		// shows and (2, 2) hides.
		if (ver.getScheduleInBridgeSupport() == 3) {
			labelSchedule.setSupport(1);
			valueSchedule.setSupport(1);
			labelSchedule.setVisible(false);
			valueSchedule.setVisible(false);
		} else {
			if (ver.getMEFScheduleInBridgeSupport() == 1) {
				labelSchedule.setSupport(3);
				valueSchedule.setSupport(3);
				labelSchedule.setVisible(true);
				valueSchedule.setVisible(true);
			} else {
				labelSchedule.setSupport(1);
				valueSchedule.setSupport(1);
				labelSchedule.setVisible(false);
				valueSchedule.setVisible(false);
			}
		}
 
		// Remove/restore gets the maintenance-warning level and is visible only when that level is
		// 3.
		buttonRemoveRestore.setSupport(ver.getMaintenanceWarnningSupport());
		buttonRemoveRestore.setVisible(ver.getMaintenanceWarnningSupport() == 3);
 
		// Bridge learning rows get level 1 and are hidden regardless of version, so the text
		// refreshFromModel writes to valueBridgeLearning does not appear.
		labelBridgeLearning.setSupport(1);
		valueBridgeLearning.setSupport(1);
		labelBridgeLearning.setVisible(false);
		valueBridgeLearning.setVisible(false);
		
		labelOamEfmEnabled.setSupport(ver.getOamEfmEthSupport());
		valueOamEfmEnabled.setSupport(ver.getOamEfmEthSupport());
		labelOamEfmEnabled.setVisible(ver.getOamEfmEthSupport() == 3);
		valueOamEfmEnabled.setVisible(ver.getOamEfmEthSupport() == 3);
		labelOamEfmLoopbackStatus.setSupport(ver.getOamEfmEthSupport());
		valueOamEfmLoopbackStatus.setSupport(ver.getOamEfmEthSupport());
		labelOamEfmLoopbackStatus.setVisible(ver.getOamEfmEthSupport() == 3);
		valueOamEfmLoopbackStatus.setVisible(ver.getOamEfmEthSupport() == 3);
		labelOamEfmOperateStatus.setSupport(ver.getOamEfmEthSupport());
		valueOamEfmOperateStatus.setSupport(ver.getOamEfmEthSupport());
		labelOamEfmOperateStatus.setVisible(ver.getOamEfmEthSupport() == 3);
		valueOamEfmOperateStatus.setVisible(ver.getOamEfmEthSupport() == 3);

		buttonOamEfmDetails.setSupport(ver.getOamEfmEthSupport());
		buttonOamEfmDetails.setVisible(ver.getOamEfmEthSupport() == 3);
		buttonOamEfmStatistics.setSupport(ver.getOamEfmEthSupport());
		buttonOamEfmStatistics.setVisible(ver.getOamEfmEthSupport() == 3);
		
		buttonOamEfmRemoteLoopback.setSupport(ver.getOamEfmEthSupport());
		buttonOamEfmRemoteLoopback.setVisible(ver.getOamEfmEthSupport() == 3);
		
		// The whole OAM EFM group and its two sub-panels follow the same level as the OAM EFM
		// labels and buttons.
		panelOamEfmButtons.setVisible(ver.getOamEfmEthSupport() == 3);
		panelOamEfm.setVisible(ver.getOamEfmEthSupport() == 3);
		panelOamEfmDetails.setVisible(ver.getOamEfmEthSupport() == 3);
		
		// OAM EFM mode and timeout follow a separate new-parameters level.
		valueOamEfmMode.setVisible(ver.getOamEfmNewParametersSupport() == 3);
		labelOamEfmMode.setVisible(ver.getOamEfmNewParametersSupport() == 3);
		valueOamEfmTimeOut.setVisible(ver.getOamEfmNewParametersSupport() == 3);
		labelOamEfmTimeOut.setVisible(ver.getOamEfmNewParametersSupport() == 3);
		valueOamEfmMode.setSupport(ver.getOamEfmNewParametersSupport());
		labelOamEfmMode.setSupport(ver.getOamEfmNewParametersSupport());
		valueOamEfmTimeOut.setSupport(ver.getOamEfmNewParametersSupport());
		labelOamEfmTimeOut.setSupport(ver.getOamEfmNewParametersSupport());
		
		valueRed.setVisible(ver.getEthRedSupport() == 3);
		labelRed.setVisible(ver.getEthRedSupport() == 3);
		valueRed.setSupport(ver.getEthRedSupport());
		labelRed.setSupport(ver.getEthRedSupport());
		
		labelLlcfTrigger.setSupport(ver.getLlcfTriggerSupport());
		labelLlcfTrigger.setVisible(ver.getLlcfTriggerSupport() == 3);
		valueLlcfTrigger.setSupport(ver.getLlcfTriggerSupport());
		valueLlcfTrigger.setVisible(ver.getLlcfTriggerSupport() == 3);
		
		labelEthLearning.setSupport(ver.getFrwDbMacLimitSupport());
		labelEthLearning.setVisible(ver.getFrwDbMacLimitSupport() == 3);
		valueEthLearning.setSupport(ver.getFrwDbMacLimitSupport());
		valueEthLearning.setVisible(ver.getFrwDbMacLimitSupport() == 3);
		labelEthIfalias.setSupport(ver.getIfaliasSupport());
		labelEthIfalias.setVisible(ver.getIfaliasSupport() == 3);
		valueEthIfalias.setSupport(ver.getIfaliasSupport());
		valueEthIfalias.setVisible(ver.getIfaliasSupport() == 3);

		labelProtected.setVisible(ver.getProtectedEthernetSupport() == 3);
		valueProtected.setVisible(ver.getProtectedEthernetSupport() == 3);
		labelProtected.setSupport(ver.getProtectedEthernetSupport());
		valueProtected.setSupport(ver.getProtectedEthernetSupport());
	}

	/**
	 * Builds the whole view once. It sets the GridBagLayout, takes the alarms panel from the
	 * superclass, writes captions and placeholders, and wires listeners and dialog commands. It
	 * then adds the four groups in row order: configuration, alarms, details, OAM EFM.
	 */
	private void jbInit() throws Exception {
		GridBagLayout gridBagLayoutMain = new GridBagLayout();
		JLabel labelDummyConfigLeft = new JLabel();

		setLayout(gridBagLayoutMain);// set a layout for the JPanel
		// Must run before initPanelAlarms, which titles this panel and adds it.
		panelAlarms = super.getAlaramsPanel();// invoke getAlaramsPanel() in a super class AlarmedConfigView

		labelState.setText(GlobalResources.getLocalString("EthernetPortView.Enabled"));// "Enabled:"

		buttonConfiguration.setText(GlobalResources.getLocalString("EthernetPortView.Button.Config"));// Configuration...
		buttonStatistics.setText(GlobalResources.getLocalString("EthernetPortView.Button.Statistics"));// Statistics...
		// Value labels start as "---" until refreshFromModel or the bulk blanking replaces them.
		valueState.setText("---");
		valueBridgeLearning.setText("---");
		labelBridgeLearning.setText(GlobalResources.getLocalString("EthernetPortView.Learn"));//Learn:
		
		buttonRestart.setText(GlobalResources.getLocalString("EthernetPortView.Button.Restart"));// Restart...
		
		buttonOamEfmDetails.setText(GlobalResources.getLocalString("EthernetPortView.Button.OamEfmDetails"));
		buttonOamEfmStatistics.setText(GlobalResources.getLocalString("EthernetPortView.Button.OamEfmStatistics"));
		buttonOamEfmRemoteLoopback.setText(GlobalResources.getLocalString(
				"EthernetPortView.Button.OamEfm.OperateRemoteLoopback"));
		// Unlike the other buttons, remote loopback and restart get listeners, which call the
		// private handlers further down.
		buttonOamEfmRemoteLoopback.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				buttonOamEfmLoopbackAction();
			}
		});
		
		buttonRestart.addActionListener(new ActionListener() {// Restart... button
			@Override
			public void actionPerformed(ActionEvent e) {
				buttonRestartActionPerformed();
			}
		});
		// Dialog commands take the form invokedialog:<dialog class>, or invokedialog:<multi-entity
		// class>:<dialog class> for the configuration and OAM EFM details buttons.
		buttonStatistics.setActionCommand("invokedialog:com.zalvaLix.pcgui.view.dialog.ETHStatsDialogContent");
		buttonServiceConnection.setActionCommand("navigate:co:com.zalvaLix.pcgui.model.config.ConnectionsModel");
		// navigate:co: means the location "Central Office"
		
		// the next "button" means the CONFIGURE button placed at -Configuration- frame
		buttonConfiguration.setActionCommand(
				"invokedialog:com.zalvaLix.pcgui.view.MultipleEntitiesDialogContent:com.zalvaLix.pcgui"
						+ ".view.dialog.EthernetDialogContent");
		buttonOamEfmDetails.setActionCommand(
				"invokedialog:com.zalvaLix.pcgui.view.MultipleEntitiesDialogContent:com.zalvaLix.pcgui"
						+ ".view.dialog.OamEfmDetailsDialogContent");
		buttonOamEfmStatistics.setActionCommand(
				"invokedialog:com.zalvaLix.pcgui.view.dialog.OamEfmStatisticsDialogContent");// OamEfm "Statistics..."
		labelMode.setText(GlobalResources.getLocalString("EthernetPortView.Mode"));// Mode:
		labelLag.setText(GlobalResources.getLocalString("EthernetPortView.Lag"));// Lag:
		labelPriority.setText(GlobalResources.getLocalString("EthernetPortView.Priority"));// Priority:
		labelFlowControl.setText(GlobalResources.getLocalString("EthernetPortView.FlowControl"));// Flow Control:
		labelLlcf.setText(GlobalResources.getLocalString("EthernetPortView.LLCF"));// LLCF:
		labelActualFlowControl.setText(GlobalResources.getLocalString("EthernetPortView.ActualFlowControl"));// Actual Flow Control:
		valueMode.setText("---");
		valueLag.setText("---");
		valuePriority.setText("---");
		valueFlowControl.setText("---");
		valueLlcf.setText("---");
		valueActualFlowControl.setText("---");
		labelActualMode.setText(GlobalResources.getLocalString("EthernetPortView.ActualMode"));// Actual Mode:
		labelStatus.setText(GlobalResources.getLocalString("EthernetPortView.Status"));// Status:
		labelStpState.setText(GlobalResources.getLocalString("EthernetPortView.StpState"));// STP State:
		valueStatus.setText("---");
		valueActualMode.setText("---");
		// The three links share an empty border of 5 pixels on the left and 10 on the right, which
		// spaces them in the flow row.
		linkButtonConfigVlans.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 10));
		linkButtonConfigVlans.setReadOnlyPermissionText(
				GlobalResources.getLocalString("EthernetPortView.Link.ViewVLANs"));// View VLANs
		linkButtonConfigVlans.setText(GlobalResources.getLocalString("EthernetPortView.Link.ConfigVLANs"));
		
		linkButtonViewBridge.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 10));
		linkButtonViewBridge.setText(GlobalResources.getLocalString("EthernetPortView.Link.ViewBridge"));// "View Bridge"
		linkButtonViewStatisticsTab.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 10));
		linkButtonViewStatisticsTab.setText(GlobalResources.getLocalString("EthernetPortView.Link.ViewStatistics"));
		
		flowLayoutButtonsConfig.setHgap(4);
		flowLayoutButtonsConfig.setVgap(0);
		flowLayoutButtonsOam.setHgap(4);
		flowLayoutButtonsOam.setVgap(0);
		
		buttonServiceConnection
				.setText(GlobalResources.getLocalString("EthernetPortView.Link.ViewConnections"));// "View Connections"

		labelMac.setText(GlobalResources.getLocalString("EthernetPortView.Mac"));// mac 
		labelEgressLimitSize.setText( GlobalResources.getLocalString("EthernetPortView.OutLimitSize"));// Configured
		labelActualEgressLimitSize.setText(GlobalResources.getLocalString("EthernetPortView.ActualOutLimitSize"));//Actual:
		labelIngressLimitSize.setText(GlobalResources.getLocalString("EthernetPortView.InLimitSize"));//Ingress Size Limit:
		labelIngressLimitType.setText(GlobalResources.getLocalString("EthernetPortView.InLimitType"));//Ingress Limit Type:
		labelOamEfmEnabled.setText(GlobalResources.getLocalString("EthernetPortView.OamEfm.Enabled"));//OAM EFM Enabled:
		labelOamEfmOperateStatus.setText(GlobalResources.getLocalString("EthernetPortView.OamEfm.OperateStatus"));//Operate Status:
 
		labelOamEfmLoopbackStatus.setText(GlobalResources.getLocalString("EthernetPortView.OamEfm.LoopbackStatus"));//Loopback Status:
		labelRole.setText(GlobalResources.getLocalString("EthernetPortView.GPI"));// GPI On,  GPI Off
		valuePinout.setText("---");
		valueActualPinout.setText("---");
		labelPinout.setText(GlobalResources.getLocalString("EthernetPortView.MDIMode"));
		labelActualPinout.setText(GlobalResources.getLocalString("EthernetPortView.ActualMDIMode"));// Actual MDI Mode:
		labelPvid.setText(GlobalResources.getLocalString("EthernetPortView.PVID"));// "PVID:"

		valuePvid.setText("---");
		labelSchedule.setText(GlobalResources.getLocalString("BridgeView.SchedulerLabel"));

		valueSchedule.setText("---");
		labelDummyConfigLeft.setText(" ");
		
		labelOamEfmMode.setText(GlobalResources.getLocalString("EthernetPortView.OamEfm.Mode"));//OAM EFM Mode:
		valueOamEfmMode.setText("---");
		labelOamEfmTimeOut.setText(GlobalResources.getLocalString("EthernetPortView.OamEfm.Timeout"));//OAM EFM Timeout:
		valueOamEfmTimeOut.setText("---");
		labelRed.setText(GlobalResources.getLocalString("EthernetPortView.Red"));//Random Early Drop:
		valueRed.setText("---");
		labelLlcfTrigger.setText(GlobalResources.getLocalString("EthernetPortView.LlcfTrigger"));
		valueLlcfTrigger.setText("---");
		labelEthLearning.setText(GlobalResources.getLocalString("EthernetPortView.EthLearning"));
		valueEthLearning.setText("---");
		labelEthIfalias.setText(GlobalResources.getLocalString("EthernetPortView.Ifalias"));
		labelProtected.setText(GlobalResources.getLocalString("EthernetPortView.ProtectedPorts"));//Protected Ports:

		// Each group takes the next GridBag row. The alarms row is the one with vertical weight,
		// so it absorbs extra height.
		int panelsRow = 0;
		initPanelConfiguration(panelsRow);
 
		panelsRow++;
		initPanelAlarms(panelsRow);

		panelsRow++;
		initPanelDetails(panelsRow);
 
		panelsRow++;
		initPanelOamEfm(panelsRow);
	}

	/**
	 * Builds the OAM EFM group: a details row split into left and right halves, and a button row
	 * anchored south-east beneath it.
	 */
	private void initPanelOamEfm(int panelsRow) {
		JPanel panelOamEfmDetailsLeft = new JPanel();
		JPanel panelOamEfmDetailsRight = new JPanel();
		GridLayout layoutOamEfmValues = new GridLayout();
		GridBagLayout layoutOamEfmValuesLeft = new GridBagLayout();
		GridBagLayout layoutOamEfmValuesRight = new GridBagLayout();

		panelOamEfm.setTitle(GlobalResources.getLocalString("EthernetPortView.TitleOamEfm"));// Oam Efm Info :
		
		panelOamEfmButtons.setOpaque(false);
		panelOamEfmDetails.setOpaque(false);
		panelOamEfmDetailsLeft.setOpaque(false);
		panelOamEfmDetailsRight.setOpaque(false);
		
		// GridLayout() has one row and a column per component, so the two halves added below share
		// the width equally.
		panelOamEfmDetails.setLayout(layoutOamEfmValues);
		panelOamEfmDetailsLeft.setLayout(layoutOamEfmValuesLeft);
		panelOamEfmDetailsRight.setLayout(layoutOamEfmValuesRight);
		panelOamEfmButtons.setLayout(flowLayoutButtonsOam);

		add(panelOamEfm, 
				new GridBagConstraints(0, panelsRow, 1, 1, 1D, 0D, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, 
						new Insets(2, 0, 0, 0), 0, 0));
				panelOamEfm.add(panelOamEfmDetails, 
						new GridBagConstraints(0, 0, 1, 1, 1D, 0D, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, 
								new Insets(0, 0, 0, 0), 0, 0));
				// The -1 right inset pushes the button row one pixel past the group's right edge.
				panelOamEfm.add(panelOamEfmButtons, 
						new GridBagConstraints(0, 1, 1, 1, 1D, 0D, GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE, 
								new Insets(5, 0, 0, -1), 0, 0));
					// Buttons are laid out left to right in add order: statistics, loopback,
					// details.
					panelOamEfmButtons.add(buttonOamEfmStatistics, null);
					panelOamEfmButtons.add(buttonOamEfmRemoteLoopback, null);
					panelOamEfmButtons.add(buttonOamEfmDetails, null);
				panelOamEfmDetails.add(panelOamEfmDetailsLeft, null);
				panelOamEfmDetails.add(panelOamEfmDetailsRight, null);
 
			// Each half holds a label in column 0 and its value in column 1. The value's weightx 1
			// takes the remaining width, and the 19-pixel left inset indents the label.
			panelOamEfmDetailsLeft.add(labelOamEfmOperateStatus, 
					new GridBagConstraints(0, 0, 1, 1, 0D, 0D, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, 
							new Insets(3, 19, 0, 0), 0, 0));
			panelOamEfmDetailsLeft.add(valueOamEfmOperateStatus, 
					new GridBagConstraints(1, 0, 1, 1, 1D, 0D, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, 
							new Insets(3, 5, 0, 0), 0, 0));
			 
			panelOamEfmDetailsRight.add(labelOamEfmLoopbackStatus, 
					new GridBagConstraints(0, 0, 1, 1, 0D, 0D, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, 
							new Insets(3, 19, 0, 0), 0, 0));
			panelOamEfmDetailsRight.add(valueOamEfmLoopbackStatus, 
					new GridBagConstraints(1, 0, 1, 1, 1D, 0D, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, 
							new Insets(3, 5, 0, 0), 0, 0));
	}

	/**
	 * Adds the Details group and places the left and right halves in columns 0 and 1 with equal
	 * weightx, so they split extra width evenly. The halves get their layouts before the two
	 * helpers fill them.
	 */
	private void initPanelDetails(int panelsRow) {
		GroupPanel panelDetails = new GroupPanel();
		GridBagLayout layoutDetailsLeft = new GridBagLayout();
		GridBagLayout layoutDetailsRight = new GridBagLayout();

		panelDetails.setTitle(GlobalResources.getLocalString("EthernetPortView.TitleDetails"));// "Details:"
		
		panelDetailsLeft.setLayout(layoutDetailsLeft);
		panelDetailsRight.setLayout(layoutDetailsRight);
		
		panelDetailsLeft.setOpaque(false);
		panelDetailsRight.setOpaque(false);
		
		add(panelDetails, new GridBagConstraints(0, panelsRow, 1, 1, 1D, 0D, GridBagConstraints.CENTER, 
				GridBagConstraints.HORIZONTAL, new Insets(2, 0, 0, 0), 0, 0));
		panelDetails.add(panelDetailsLeft, new GridBagConstraints(0, 0, 1, 1, 1D, 0D, GridBagConstraints.NORTHWEST, 
				GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		panelDetails.add(panelDetailsRight, new GridBagConstraints(1, 0, 1, 1, 1D, 0D, GridBagConstraints.NORTHWEST, 
				GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));

		initPanelDetailsLeft();
		initPanelDetailsRight();
	}

	/**
	 * Rows: actual mode, actual pinout, actual flow control, actual egress limit. The last row has
	 * weighty 1, so spare height collects below it and the rows stay at the top.
	 */
	private void initPanelDetailsRight() {
		int rowDetailsRight = 0;
		panelDetailsRight.add(labelActualMode, new GridBagConstraints(0, rowDetailsRight, 1, 1, 0D, 0D, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
		panelDetailsRight.add(valueActualMode, new GridBagConstraints(1, rowDetailsRight, 1, 1, 1D, 0D, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		rowDetailsRight++;
		panelDetailsRight.add(labelActualPinout, new GridBagConstraints(0, rowDetailsRight, 1, 1, 0D, 0D,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
		panelDetailsRight.add(valueActualPinout, new GridBagConstraints(1, rowDetailsRight, 1, 1, 1D, 0D,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		rowDetailsRight++;
		panelDetailsRight.add(labelActualFlowControl, new GridBagConstraints(0, rowDetailsRight, 1, 1, 0D, 0D, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
		panelDetailsRight.add(valueActualFlowControl, new GridBagConstraints(1, rowDetailsRight, 1, 1, 1D, 0D, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		rowDetailsRight++;
		panelDetailsRight.add(labelActualEgressLimitSize, new GridBagConstraints(0, rowDetailsRight, 1, 1, 0D, 1D,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
		panelDetailsRight.add(valueActualEgressLimitSize, new GridBagConstraints(1, rowDetailsRight, 1, 1, 1D, 1D,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));

	}

	/**
	 * Rows: status, MAC, STP state. The STP row carries weighty 1, which keeps the rows above
	 * pressed to the top.
	 */
	private void initPanelDetailsLeft() {
		int rowDetailsLeft = 0;
		panelDetailsLeft.add(labelStatus, new GridBagConstraints(0, rowDetailsLeft, 1, 1, 0D, 0D,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
		panelDetailsLeft.add(valueStatus, new GridBagConstraints(1, rowDetailsLeft, 1, 1, 1D, 0D, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		rowDetailsLeft++;
		panelDetailsLeft.add(labelMac, new GridBagConstraints(0, rowDetailsLeft, 1, 1, 0D, 0D, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
		panelDetailsLeft.add(valueMac, new GridBagConstraints(1, rowDetailsLeft, 1, 1, 1D, 0D, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		rowDetailsLeft++;
		panelDetailsLeft.add(labelStpState, new GridBagConstraints(0, rowDetailsLeft, 1, 1, 0D, 1D,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
		panelDetailsLeft.add(valueStpState, new GridBagConstraints(1, rowDetailsLeft, 1, 1, 1D, 1D,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
	}

	/**
	 * Titles the inherited alarms panel and gives it weight 1 in both directions with BOTH fill,
	 * making it the only group of the four that grows vertically. The Statistics button goes
	 * inside it.
	 */
	private void initPanelAlarms(int panelsRow) {// called by jbInit()
		panelAlarms.setTitle(GlobalResources.getLocalString("EthernetPortView.TitleAlarms"));// "Alarms:"
		
		add(panelAlarms, new GridBagConstraints(0, panelsRow, 1, 1, 1D, 1D, GridBagConstraints.CENTER, 
				GridBagConstraints.BOTH, new Insets(1, 0, 0, 0), 0, 0));
		panelAlarms.addButton(buttonStatistics);// button "Statistics..." attached
	}

	/**
	 * creates the top panel of the EtherNetView screen
	 * 
	 * @param panelsRow grid row of the panel in this view
	 */
	private void initPanelConfiguration(int panelsRow) {
		// panelConfigurationValues uses a default GridLayout, which ignores the GridBagConstraints
		// passed below. Its three columns get equal widths in add order: left, middle, right.
		GroupPanel panelConfiguration = new GroupPanel();
		JPanel panelConfigurationButtons = new JPanel();
		JPanel panelConfigurationValues = new JPanel();
		GridBagLayout layoutConfigLeft = new GridBagLayout();
		GridBagLayout layoutConfigMiddle = new GridBagLayout();
		GridBagLayout layoutConfigRight = new GridBagLayout();

		panelConfiguration.setTitle(GlobalResources.getLocalString("EthernetPortView.TitleConf"));// "Configuration:"
		
		panelConfigurationLeft.setLayout(layoutConfigLeft);
		panelConfigurationMiddle.setLayout(layoutConfigMiddle);
		panelConfigurationRight.setLayout(layoutConfigRight);
		panelConfigurationButtons.setLayout(flowLayoutButtonsConfig);
		
		panelConfigurationValues.setLayout(new GridLayout());
		
		panelConfigurationButtons.setOpaque(false);
		panelConfigurationRight.setOpaque(false);
		panelConfigurationMiddle.setOpaque(false);
		panelConfigurationValues.setOpaque(false);
		panelConfigurationLeft.setOpaque(false);
		
		panelConfigurationValues.add(panelConfigurationLeft,
				new GridBagConstraints(0, 0, 1, 1, 1D, 0D, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
						new Insets(0, 0, 0, 0), 0, 0));
		panelConfigurationValues.add(panelConfigurationMiddle,
				new GridBagConstraints(1, 0, 1, 1, 1D, 0D, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
						new Insets(0, 0, 0, 0), 0, 0));
		panelConfigurationValues.add(panelConfigurationRight,
				new GridBagConstraints(2, 0, 1, 1, 1D, 0D, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
						new Insets(0, 0, 0, 0), 0, 0));
			// Button row order, left to right: statistics tab, bridge, VLANs, remove/restore,
			// restart, configuration.
			panelConfigurationButtons.add(linkButtonViewStatisticsTab, null);
			panelConfigurationButtons.add(linkButtonViewBridge, null);
			panelConfigurationButtons.add(linkButtonConfigVlans, null);
			panelConfigurationButtons.add(buttonRemoveRestore, null);
			panelConfigurationButtons.add(buttonRestart, null);
			panelConfigurationButtons.add(buttonConfiguration, null);
		add(panelConfiguration,
				new GridBagConstraints(0, panelsRow, 1, 1, 1D, 0D, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
						new Insets(2, 0, 0, 0), 0, 0));

			// Values sit in row 0, and the button row sits in row 1, anchored south-east without
			// fill so it hugs the right edge.
			panelConfiguration.add(panelConfigurationValues,
					new GridBagConstraints(0, 0, 1, 1, 1D, 0D, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
							new Insets(0, 0, 0, 0), 0, 0));
			panelConfiguration.add(panelConfigurationButtons,
					new GridBagConstraints(0, 1, 1, 1, 1D, 0D, GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE,
							new Insets(5, 0, 0, 0), 0, 0));
            
		initPanelConfigurationLeft();
		initPanelConfigurationMiddle();
		initPanelConfigurationRight();
	}
 
	/**
	 * Rows: ingress type, ingress size, egress size, OAM EFM mode, timeout, protected. The timeout
	 * and protected rows both have weighty 1 and share the spare height. The weightx of 1 in both
	 * columns splits extra width between them.
	 */
	private void initPanelConfigurationRight() {
		int rowCount = 0;
			
		panelConfigurationRight.add(labelIngressLimitType,
				new GridBagConstraints(0, rowCount, 1, 1, 1D, 0D, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
								new Insets(3, 0, 0, 0), 0, 0));
		panelConfigurationRight.add(valueIngressLimitType,
				new GridBagConstraints(1, rowCount, 1, 1, 1D, 0D, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
						new Insets(3, 3, 0, 0), 0, 0));
		rowCount++;
		panelConfigurationRight.add(labelIngressLimitSize,
				new GridBagConstraints(0, rowCount, 1, 1, 0D, 0D, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
								new Insets(3, 0, 0, 0), 0, 0));
		panelConfigurationRight.add(valueIngressLimitSize,
				new GridBagConstraints(1, rowCount, 1, 1, 0D, 0D, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
						new Insets(3, 3, 0, 0), 0, 0));
		rowCount++;
		panelConfigurationRight.add(labelEgressLimitSize,
				new GridBagConstraints(0, rowCount, 1, 1, 0D, 0D, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
								new Insets(3, 0, 0, 0), 0, 0));
		panelConfigurationRight.add(valueEgressLimitSize,
				new GridBagConstraints(1, rowCount, 1, 1, 0D, 0D, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
						new Insets(3, 3, 0, 0), 0, 0));
		rowCount++;
		panelConfigurationRight.add(labelOamEfmMode,
				new GridBagConstraints(0, rowCount, 1, 1, 0D, 0D, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
								new Insets(3, 0, 0, 0), 0, 0));
		panelConfigurationRight.add(valueOamEfmMode,
				new GridBagConstraints(1, rowCount, 1, 1, 0D, 0D, GridBagConstraints.NORTHWEST,
						GridBagConstraints.NONE,
						new Insets(3, 3, 0, 0), 0, 0));
		rowCount++;
		panelConfigurationRight.add(labelOamEfmTimeOut,
				new GridBagConstraints(0, rowCount, 1, 1, 1D, 1D, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
								new Insets(3, 0, 0, 0), 0, 0));
		panelConfigurationRight.add(valueOamEfmTimeOut,
				new GridBagConstraints(1, rowCount, 1, 1, 1D, 1D, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
						new Insets(3, 3, 0, 0), 0, 0));
		rowCount++;
		panelConfigurationRight.add(labelProtected,
				new GridBagConstraints(0, rowCount, 1, 1, 1D, 1D, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
								new Insets(3, 0, 0, 0), 0, 0));
		panelConfigurationRight.add(valueProtected,
				new GridBagConstraints(1, rowCount, 1, 1, 1D, 1D, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
						new Insets(3, 3, 0, 0), 0, 0));
	}

	/**
	 * Rows: flow control, schedule, priority, LLCF, PVID, OAM EFM enabled, LLCF trigger, then an
	 * empty filler. The priority value has a 5-pixel top inset against 3 elsewhere, and the
	 * trigger value has a 10-pixel right inset.
	 */
	private void initPanelConfigurationMiddle() {
		int rowCount = 0;
			
		panelConfigurationMiddle.add(labelFlowControl,
				new GridBagConstraints(0, rowCount, 1, 1, 0D, 0D, GridBagConstraints.NORTHWEST,
						GridBagConstraints.NONE, new Insets(3, 0, 0, 0), 0, 0));
		panelConfigurationMiddle.add(valueFlowControl,
				new GridBagConstraints(1, rowCount, 1, 1, 1D, 0D, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
						new Insets(3, 3, 0, 0), 0, 0));
		rowCount++;
		panelConfigurationMiddle.add(labelSchedule,
				new GridBagConstraints(0, rowCount, 1, 1, 0D, 0D, GridBagConstraints.NORTHWEST,
						GridBagConstraints.NONE,
						new Insets(3, 0, 0, 0), 0, 0));
		panelConfigurationMiddle.add(valueSchedule,
				new GridBagConstraints(1, rowCount, 1, 1, 1D, 0D, GridBagConstraints.WEST, GridBagConstraints.NONE,
						new Insets(3, 3, 0, 0), 0, 0));
		rowCount++;
		panelConfigurationMiddle.add(labelPriority,
				new GridBagConstraints(0, rowCount, 1, 1, 0D, 0D, GridBagConstraints.NORTHWEST,
						GridBagConstraints.NONE, new Insets(3, 0, 0, 0), 0, 0));
		panelConfigurationMiddle.add(valuePriority,
				new GridBagConstraints(1, rowCount, 1, 1, 1D, 0D, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
						new Insets(5, 3, 0, 0), 0, 0));
		rowCount++;
		panelConfigurationMiddle.add(labelLlcf,
				new GridBagConstraints(0, rowCount, 1, 1, 0D, 0D, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
						new Insets(3, 0, 0, 0), 0, 0));
		panelConfigurationMiddle.add(valueLlcf,
				new GridBagConstraints(1, rowCount, 1, 1, 0D, 0D, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
						new Insets(3, 3, 0, 0), 0, 0));
		rowCount++;
		panelConfigurationMiddle.add(labelPvid,
				new GridBagConstraints(0, rowCount, 1, 1, 0D, 0D, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
						new Insets(3, 0, 0, 0), 0, 0));
		panelConfigurationMiddle.add(valuePvid,
				new GridBagConstraints(1, rowCount, 1, 1, 0D, 0D, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
						new Insets(3, 3, 0, 0), 0, 0));
		rowCount++;
		panelConfigurationMiddle.add(labelOamEfmEnabled,
				new GridBagConstraints(0, rowCount, 1, 1, 0D, 0D, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
						new Insets(3, 0, 0, 0), 0, 0));
		panelConfigurationMiddle.add(valueOamEfmEnabled,
				new GridBagConstraints(1, rowCount, 1, 1, 0D, 0D, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
						new Insets(3, 3, 0, 0), 0, 0));
		rowCount++;
		panelConfigurationMiddle.add(labelLlcfTrigger,
				new GridBagConstraints(0, rowCount, 1, 1, 0D, 0D, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
						new Insets(3, 0, 0, 0), 0, 0));
		panelConfigurationMiddle.add(valueLlcfTrigger,
				new GridBagConstraints(1, rowCount, 1, 1, 0D, 0D, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
						new Insets(3, 3, 0, 10), 0, 0));
		rowCount++;
			
		// filler that keeps the rows above at the top
		panelConfigurationMiddle.add(new JLabel(""),
				new GridBagConstraints(0, rowCount, 1, 1, 1D, 1D, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
								new Insets(3, 0, 0, 0), 0, 0));
	}

	/**
	 * Each label and its value share column 0 of the same row. The label sits at a 5-pixel inset
	 * and the value at 98 pixels with horizontal fill, so values line up in one column while
	 * labels fit the gap. Rows: state, role, mode, pinout, LAG, RED, learning, ifalias, filler.
	 */
	private void initPanelConfigurationLeft() {
		int rowCount = 0;
			
		panelConfigurationLeft.add(labelState,
				new GridBagConstraints(0, 0, 1, 1, 1D, 0D, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
								new Insets(3, 5, 0, 0), 0, 0));
		panelConfigurationLeft.add(valueState,
				new GridBagConstraints(0, 0, 1, 1, 1D, 0D, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
						new Insets(3, 98, 0, 0), 0, 0));
		rowCount++;
		// Rows 0 and 1 are given as literals; from the mode row on, rowCount supplies the row and
		// already equals 2.
		panelConfigurationLeft.add(labelRole, new GridBagConstraints(0, 1, 1, 1, 1D, 0D, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		panelConfigurationLeft.add(valueRole, new GridBagConstraints(0, 1, 1, 1, 1D, 0D, GridBagConstraints.NORTHWEST,
				GridBagConstraints.HORIZONTAL, new Insets(3, 98, 0, 0), 0, 0));
		rowCount++;
		panelConfigurationLeft.add(labelMode,
				new GridBagConstraints(0, rowCount, 1, 1, 1D, 0D, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,//"Mode:"
						new Insets(3, 5, 0, 0), 0, 0));
		panelConfigurationLeft.add(valueMode,
				new GridBagConstraints(0, rowCount, 1, 1, 1D, 0D, GridBagConstraints.NORTHWEST,
						GridBagConstraints.HORIZONTAL, new Insets(3, 98, 0, 0), 0, 0));
		rowCount++;
		panelConfigurationLeft.add(labelPinout,
				new GridBagConstraints(0, rowCount, 1, 1, 1D, 0D, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
						new Insets(3, 5, 0, 0), 0, 0));
		panelConfigurationLeft.add(valuePinout,
				new GridBagConstraints(0, rowCount, 1, 1, 1D, 0D, GridBagConstraints.NORTHWEST,
						GridBagConstraints.HORIZONTAL, new Insets(3, 98, 0, 0), 0, 0));
		rowCount++;
		panelConfigurationLeft.add(labelLag,
				new GridBagConstraints(0, rowCount, 1, 1, 1D, 0D, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
						new Insets(3, 5, 0, 0), 0, 0));
		panelConfigurationLeft.add(valueLag,
				new GridBagConstraints(0, rowCount, 1, 1, 1D, 0D, GridBagConstraints.NORTHWEST,
						GridBagConstraints.HORIZONTAL, new Insets(3, 98, 0, 0), 0, 0));
		rowCount++;
		panelConfigurationLeft.add(labelRed,
				new GridBagConstraints(0, rowCount, 1, 1, 1D, 0D, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
						new Insets(3, 5, 0, 0), 0, 0));
		panelConfigurationLeft.add(valueRed,
				new GridBagConstraints(0, rowCount, 1, 1, 1D, 0D, GridBagConstraints.NORTHWEST,
						GridBagConstraints.HORIZONTAL, new Insets(3, 98, 0, 0), 0, 0));
		rowCount++;
		panelConfigurationLeft.add(labelEthLearning,
				new GridBagConstraints(0, rowCount, 1, 1, 1D, 0D, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
						new Insets(3, 5, 0, 0), 0, 0));
		panelConfigurationLeft.add(valueEthLearning,
				new GridBagConstraints(0, rowCount, 1, 1, 1D, 0D, GridBagConstraints.NORTHWEST,
						GridBagConstraints.HORIZONTAL, new Insets(3, 98, 0, 0), 0, 0));
		rowCount++;
		panelConfigurationLeft.add(labelEthIfalias,
				new GridBagConstraints(0, rowCount, 1, 1, 1D, 0D, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
						new Insets(3, 5, 0, 0), 0, 0));
		panelConfigurationLeft.add(valueEthIfalias,
				new GridBagConstraints(0, rowCount, 1, 1, 1D, 0D, GridBagConstraints.NORTHWEST,
						GridBagConstraints.HORIZONTAL, new Insets(3, 98, 0, 0), 0, 0));
		rowCount++;
			
		// filler that keeps the rows above at the top
		panelConfigurationLeft.add(new JLabel(""),
				new GridBagConstraints(0, rowCount, 1, 1, 1D, 1D, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
						new Insets(3, 5, 0, 0), 0, 0));
	}

	/**
	 * An active loopback goes straight to performOamEfmLoopback, while an inactive one first needs
	 * the warning dialog to be accepted. A declined dialog does nothing.
	 */
	private void buttonOamEfmLoopbackAction() {
		final EthernetPortModel myModel = ((EthernetPortModel) model);
			
		if (myModel.isOamEfmLoopbackActivated()) {
			performOamEfmLoopback(myModel);
		} else if(MessageDialog.showWarningDialog(this,GlobalResources.getLocalString(
				"EthernetPortView.Message.OamEfm.OperateLoopback"))) {
			performOamEfmLoopback(myModel);
		}
	}

	/**
	 * Runs the model's loopback operation through a ProcessWindow for the model's network element,
	 * showing the Editing message over the top frame. The model is a final parameter so the
	 * Runnable can reach it.
	 */
	private void performOamEfmLoopback(final EthernetPortModel myModel) {
		ProcessWindow processWindow = new ProcessWindow(model.getNetworkElement());
		processWindow.start(new Runnable() {
			@Override
			public void run() {
				myModel.performOamEfmLoopback();
			}
		},
                       GlobalResources.getLocalString("ProcessWindow.MSG.Editing"), //$NON-NLS-1$ Editing in Progress...
                       GlobalResources.getComTopFrame());
	}

	/**
	 * Once the restart warning is accepted, a ProcessWindow calls init() and then refreshPort() on
	 * the model, in that order. A declined dialog does nothing.
	 */
	private void buttonRestartActionPerformed()
    {
        if(MessageDialog.showWarningDialog(GlobalResources.getLocalString("EthernetPortView.Restart.WarnMsg")) ) { //$NON-NLS-1$
            ProcessWindow processWindow = new ProcessWindow(model.getNetworkElement());
            processWindow.start(new Runnable()
                                    {
                                            @Override
                                            public void run()
                                            {
                                                 ((EthernetPortModel)model).init();
                                                 ((EthernetPortModel)model).refreshPort();
                                            }
                                    }, 
                                GlobalResources.getLocalString("ProcessWindow.MSG.Editing"), //$NON-NLS-1$     Editing in Progress...
                                GlobalResources.getComTopFrame(), 6000);
        }
    }
        
    /**
     * set the title at the top view screen of the configuration page (this may differs, depending on the 
     * board type)
     */ 
    @Override
    public MessageFormat getTitleFormat() {
		 // Checks run in order and the first match wins, so a port on an element with MLxx_CARD
		 // support gets that title even if it is COLAN or HSL. A null model falls back to the
		 // superclass format.
		 if(model == null) {
			return super.getTitleFormat(); //$NON-NLS-1$
		} else if(model.getMetaLightNE().isSupported(SupportItem.MLxx_CARD)) {
			return new MessageFormat(GlobalResources.getLocalString("EthernetPortView.TitleFormat.ML50")); //$NON-NLS-1$
		} else if(((CEthAid)model.getAid()).getPrefix().equals(AIDPrefix.COLAN)) {
			return new MessageFormat(GlobalResources.getLocalString("EthernetPortView.TitleFormat.COLAN"));
		} else if(((CEthAid)model.getAid()).isPrefixHSL()) {
			return new MessageFormat(GlobalResources.getLocalString("EthernetPortView.TitleFormat.HSL"));
		} else if(((CEthAid)model.getAid()).getIndexes()[0] > model.getMetaLightNE().getFirstSfpOffset()) {
			return new MessageFormat(GlobalResources.getLocalString("EthernetPortView.TitleFormat.GigaPort"));
		} else if(model.getMetaLightNE().getIProductSupport().isSupportedDualSDU() &&
				((MetaLightNE)model.getMetaLightNE()).getSystemParams().isDualSDU().booleanValue() && 
				((MetaLightNE)model.getMetaLightNE()).getDetectedSDU() != null) {
			// Reached only after every earlier check fails, and only when there is dual-SDU
			// product support, a TRUE dual-SDU system parameter and a detected SDU.
			return new MessageFormat(GlobalResources.getLocalString("EthernetPortView.TitleFormat.ETHSDU"));
		} else
			return new MessageFormat(GlobalResources.getLocalString("EthernetPortView.TitleFormat.ETH")); //$NON-NLS-1$
		}
        
     
    /**
     * Runs the superclass teardown, then clears the alarms-table container that setModelObject
     * set.
     */
    @Override
    public void destroy() {
        super.destroy();
        super.getAlarmsTable().setContainer(null);
    }
	
}
