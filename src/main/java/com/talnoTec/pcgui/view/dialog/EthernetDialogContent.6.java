package com.talnoTec.pcgui.view.dialog;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.pcgui.comp.IPv4v6RBPanel;
import com.dalmetro.pcgui.view.IIPv6FormatsChanges;
import com.dalmetro.util.IPAddress;
import com.dalmetro.util.SubnetMask;
import com.dalmetro.version.SupportItem;
import com.talnoTec.metalight.EthernetPort;
import com.talnoTec.mlenum.EthLearningType;
import com.talnoTec.mlenum.EthMode;
import com.talnoTec.mlenum.EthPriority;
import com.talnoTec.mlenum.QoSType;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.comp.DialogComboBox;
import com.talnoTec.pcgui.comp.DialogPlainLabel;
import com.talnoTec.pcgui.comp.DialogTextField;
import com.talnoTec.pcgui.comp.EnumerationRadioButton;
import com.talnoTec.pcgui.comp.MultiValueCheckBox;
import com.talnoTec.pcgui.model.dialog.EthernetDialogModel;
import com.talnoTec.pcgui.view.InnerDialogContent;
import com.talnoTec.pcgui.view.InputErrorMessage;
import java.text.MessageFormat;

/**
 * Dialog content for the Ethernet port. Validates the mode, priority, LAG,
 * learning, protection, size limit and IP probe settings before saving.
 */
public class EthernetDialogContent extends InnerDialogContent implements IIPv6FormatsChanges {

	private Boolean enabled;

	/**Ethernet Mode */
	private final DialogComboBox comboboxMode = new DialogComboBox(EthMode.class);
	private final DialogComboBox comboboxPriority = new DialogComboBox(EthPriority.class);
	/**Configures egress ethernet port Bandwidth coarse size limit*/
	private final DialogComboBox comboboxEgressLimitSize = new DialogComboBox();
	/**Configures Ingress ethernet port Bandwidth coarse size limit*/
	private final DialogComboBox comboboxIngressLimitSize = new DialogComboBox();
	/**Selects ingress ethernet port Bandwidth Limit (coarse)*/
	private final EnumerationRadioButton radioButtonCoarseIngress = new EnumerationRadioButton();
	/**Configures ingress ethernet port Bandwidth fine size limit*/
	private final DialogTextField textFieldFineIngress = new DialogTextField();
	/**Selects egress ethernet port Bandwidth Limit (coarse)*/
	private final EnumerationRadioButton radioButtonCoarseEgress = new EnumerationRadioButton();
	/**Configures egress ethernet port Bandwidth fine size limit*/
	private final DialogTextField textFieldFineEgress = new DialogTextField();

	private final MultiValueCheckBox checkBoxEfm = new MultiValueCheckBox();
	private final DialogComboBox comboboxEthLearning = new DialogComboBox(EthLearningType.class);
	private final DialogComboBox comboboxLAGs = new DialogComboBox();

	private DialogComboBox comboboxProtected = new DialogComboBox(BoolYN.class);
	private MultiValueCheckBox cbxIpProbe = new MultiValueCheckBox(
			GlobalResources.getLocalString("EthernetDialogContent.cbx.ClearProbeIp"));
	private IPv4v6RBPanel ipv4v6Panel = new IPv4v6RBPanel();

	private final DialogTextField textFieldProbeIp = new DialogTextField();
	private final DialogTextField textFieldProbeSubnet = new DialogTextField();
	private final DialogComboBox comboboxProbeVid = new DialogComboBox();
	private MultiValueCheckBox cbxProbeVid = new MultiValueCheckBox(GlobalResources.getLocalString(AIDPrefix.ANY));

	private final DialogPlainLabel labelTwampL4PortDa = new DialogPlainLabel(
		GlobalResources.getLocalString("EthernetPortIPProbeView.Label.TwampL4PortDA"));
	private final DialogTextField txtTwampL4PortDa = new DialogTextField();
	
	/**This command is used to check if there are objects that were inserted wrong*/
	@Override
	public InputErrorMessage getInputErrorMessageIfNeeded() {

		EthernetDialogModel model = (EthernetDialogModel) this.model;
		InputErrorMessage errorMessage = new InputErrorMessage();

		// A disabled port that the model reports as used in a rule is refused before any other
		// check. No focus component is set.
		if (!enabled && (model.isInRule())) {
			errorMessage.setMessage(GlobalResources.getLocalString("EthernetDialogContent.ErrorMSG.Delete.Rule"));
			return errorMessage;
		}
		// A protected port may not belong to a LAG. The LAG combo must show CEthAid.NONE()
		// whenever Protected is YES.
		if (model.isSupported(SupportItem.PROTECTED_PORT_ETH)
				&& (comboboxProtected.getSelectedItem().equals(BoolYN.YES))) {
			if (!(comboboxLAGs.getSelectedItem().equals(CEthAid.NONE()))) {

				errorMessage.setMessage(GlobalResources.getLocalString("EthernetDialogContent.WarnMsg.ProtectedAndLag"));
				errorMessage.setFocusComp(comboboxProtected);
				return errorMessage;
			}
		}
		if (isEgressSizeLimitSupported()) {
			if (radioButtonCoarseEgress.isSelected()) {
				// A coarse value of -1 is treated as no size chosen and reported as an empty
				// limit.
				if (((Integer) comboboxEgressLimitSize.getSelectedItem()).equals(new Integer(-1))) {
					errorMessage.setMessage(GlobalResources.getLocalString("EthernetDialogContent.ErrorMsg.OutLimitSizeEmpty"));
					errorMessage.setFocusComp(comboboxEgressLimitSize);
					return errorMessage;
				}

			}
			else {
				// In fine mode only blank or whitespace-only text is refused here. The value's
				// range is not checked in this method.
				if ((textFieldFineEgress.getText() == null || textFieldFineEgress.getText().trim().length() == 0)) {
					errorMessage.setMessage(GlobalResources.getLocalString("EthernetDialogContent.ErrorMsg.OutLimitSizeEmpty"));
					errorMessage.setFocusComp(textFieldFineEgress);
					return errorMessage;
				}

			}
		}
		if (isInSizeLimitSupported()) {
			if (radioButtonCoarseIngress.isSelected()) {
				if (((Integer) comboboxIngressLimitSize.getSelectedItem()).equals(new Integer(-1))) {
					errorMessage.setMessage(GlobalResources.getLocalString("EthernetDialogContent.ErrorMsg.InLimitSizeEmpty"));
					errorMessage.setFocusComp(comboboxIngressLimitSize);
					return errorMessage;
				}
			}
			else {
				if ((textFieldFineIngress.getText() == null || textFieldFineIngress.getText().trim().length() == 0)) {
					errorMessage.setMessage(GlobalResources.getLocalString("EthernetDialogContent.ErrorMsg.InLimitSizeEmpty"));
					errorMessage.setFocusComp(textFieldFineIngress);
					return errorMessage;
				}
			}
		}

		if (enabled == Boolean.TRUE && comboboxMode.getSelectedItem() == null) {
			errorMessage.setMessage(GlobalResources.getLocalString("EthernetDialogContent.ErrorMsg.ModeFieldEmpty"));
			errorMessage.setFocusComp(comboboxMode);
			return errorMessage;
		}

		if (model.isSupported(SupportItem.LAG_ETH_PORTS)) {

			if (enabled == Boolean.TRUE) {
				// The LAG rules below apply only to an enabled port whose selected LAG exists.
				if (model.isLAGExist((CEthAid) comboboxLAGs.getSelectedItem())) {
					if (model.isPortSTP()) {
						errorMessage.setMessage(GlobalResources.getLocalString("EthernetDialogContent.ErrorMsg.STPenabled"));
						errorMessage.setFocusComp(comboboxLAGs);
						return errorMessage;

					}
					// The remaining LAG rules apply only when the port is not yet assigned to the
					// selected LAG, so an existing member is not rechecked.
					if (!model.isLAGAssignPort((CEthAid) comboboxLAGs.getSelectedItem())) {
						if (!model.checkLAG((CEthAid) comboboxLAGs.getSelectedItem())) {

							errorMessage.setMessage(GlobalResources.getLocalString("EthernetDialogContent.ErrorMsg.LAGchanged"));
							errorMessage.setFocusComp(comboboxLAGs);
							return errorMessage;
						}

						// Auto mode is refused for a LAG only on systems without LAG_HSL_PORT
						// support. Half-duplex and a mode different from the LAG's are refused on
						// all systems.
						if (!model.isSupported(SupportItem.LAG_HSL_PORT)) {
							if (model.isAutoMode((EthMode) comboboxMode.getEnumValue())) {

								errorMessage.setMessage(GlobalResources.getLocalString("EthernetDialogContent.ErrorMsg.AutoMode"));
								errorMessage.setFocusComp(comboboxMode);
								return errorMessage;
							}
						}
						if (model.isHalfMode((EthMode) comboboxMode.getEnumValue())) {
							errorMessage.setMessage(GlobalResources.getLocalString("EthernetDialogContent.ErrorMsg.HalfMode"));
							errorMessage.setFocusComp(comboboxMode);
							return errorMessage;
						}

						if (!model.isLagMode((CEthAid) comboboxLAGs.getSelectedItem(), (EthMode) comboboxMode.getEnumValue())) {
							errorMessage.setMessage(GlobalResources.getLocalString("EthernetDialogContent.ErrorMsg.NotSameMode"));
							errorMessage.setFocusComp(comboboxMode);
							return errorMessage;
						}

						// The priority combo holds either EthPriority or QoSType values, and the
						// item's type picks which LAG match is checked. A QoS check also needs
						// L2PRIO support.
						if (comboboxPriority.getSelectedItem() instanceof EthPriority) {
							if (!(model.isLagEthPriority((CEthAid) comboboxLAGs.getSelectedItem(),
									(EthPriority) comboboxPriority.getEnumValue()))) {
								errorMessage.setMessage(GlobalResources.getLocalString("EthernetDialogContent.ErrorMsg.NotSamePriority"));
								errorMessage.setFocusComp(comboboxPriority);
								return errorMessage;
							}
						}
						else if (model.isSupported(SupportItem.L2PRIO) && (comboboxPriority.getSelectedItem() instanceof QoSType)) {

							// Check the QoS mode of the port. If it is the same value as
							// configured in the LAG
							if (!(model.isLagQoS((CEthAid) comboboxLAGs.getSelectedItem(), (QoSType) comboboxPriority.getEnumValue()))) {
								errorMessage.setMessage(GlobalResources.getLocalString("EthernetDialogContent.ErrorMsg.NotSameQoS"));
								errorMessage.setFocusComp(comboboxLAGs);
								return errorMessage;
							}
							else {
								// BRG mode not PPP
								if (model.isBridgePppMode()) {
									errorMessage.setMessage(GlobalResources.getLocalString("EthernetDialogContent.ErrorMsg.BridgePppMode"));
									errorMessage.setFocusComp(comboboxLAGs);
									return errorMessage;
								}
							}
						}

					}
				}
			}
			else {
				// A port that is being disabled must not remain a LAG member.
				if (model.isPortLAGmember()) { // Check if port assigned to LAG
					errorMessage.setMessage(GlobalResources.getLocalString("EthernetDialogContent.ErrorMsg.PortAssignLAG"));
					errorMessage.setFocusComp(comboboxLAGs);
					return errorMessage;
				}

			}
		}
		if (model.isSupported(SupportItem.FRWDB_MACLIMIT)) {
			// Any learning type other than AUTO is refused while the bridge is in DOT1D mode.
			if (!comboboxEthLearning.getSelectedItem().equals(EthLearningType.AUTO)) {
				if (model.isBridgeDOT1DMode()) {
					errorMessage.setMessage(GlobalResources.getLocalString("EthernetDialogContent.ErrorMsg.VlanMode"));
					errorMessage.setFocusComp(comboboxEthLearning);
					return errorMessage;
				}

			}
		}

		if (model.isSupported(SupportItem.PROTECTED_PORT_ETH)) {
			// if the port is set protected while a CR is in progress,
			// the change is not allowed.
			boolean swProgress = false;
			if ((model.getMetaLightNE().getCopyRevProgress().isInProgress())
					&& (comboboxProtected.getSelectedItem().equals(BoolYN.YES))) {

				swProgress = true;
			}
			if (swProgress) {
				errorMessage.setMessage(GlobalResources.getLocalString("EthernetDialogContent.ErrorMsg.PortIsoltedSWProgress"));
				errorMessage.setFocusComp(comboboxProtected);
				return errorMessage;
			}
		}

		// This check runs whether or not the port is enabled. Half-duplex modes cannot be combined
		// with EFM OAM.
		if ((((EthMode) this.comboboxMode.getEnumValue()).isHalfDuplex()) && (checkBoxEfm.isSelected())) {
			errorMessage.setMessage(GlobalResources.getLocalString("EthernetDialogContent.ErrorMsg.HalfDuplexAndEfmOam"));
			errorMessage.setFocusComp(checkBoxEfm);
			return errorMessage;
		}

		// For a port used in rules, the selected LAG must equal the current LAG, compared as
		// strings.
		if ((model.isPortInRules()) && (model.getLAG() != null)
				&& !(comboboxLAGs.getSelectedItem().toString().equals(model.getLAG().toString()))) {
			errorMessage.setFocusComp(comboboxLAGs);
			errorMessage.setMessage(GlobalResources.getLocalString("EthernetDialogContent.ErrorMsg.PortInRule"));
			return errorMessage;
		}

		// A port being disabled must not appear in the APS trigger-any or trigger-all settings.
		// Only the first entity's AID is checked, and no focus component is set.
		if ((!enabled && model.getMetaLightNE().getSystemParams().getApsTriggerAny() != null
				&& model.getMetaLightNE().getSystemParams().getApsTriggerAny().contains(model.getEntities()[0].getAid().toString()))
				|| (!enabled && model.getMetaLightNE().getSystemParams().getApsTriggerAll() != null
						&& model.getMetaLightNE().getSystemParams().getApsTriggerAll()
								.contains(model.getEntities()[0].getAid().toString()))) {
			errorMessage.setMessage(GlobalResources.getLocalString("EthernetDialogContent.ErrorMsg.PortInAPS"));
			return errorMessage;

		}
		
		if (model.isSupported(SupportItem.IPPROBE_PORT)) {
			// Probe checks apply only to an HSL AID. When the clear-probe box is ticked, address,
			// subnet and VID are skipped, but the TWAMP port is still checked.
			if (model.isHslAid()) {
				if (!cbxIpProbe.isSelected()) {
					// Check if the IP address is set and return a proper error message

					String ip_str = textFieldProbeIp.getText();
					// An empty probe IP is accepted. Otherwise it is parsed as IPv6 or IPv4,
					// following the radio panel.
					if (!ip_str.isEmpty() && !textFieldProbeIp.getText().isEmpty()) {

						try {
							new IPAddress(textFieldProbeIp.getText(), true, ipv4v6Panel.isIPv6Selected());
						} catch (Exception e) {
							if (ipv4v6Panel.isIPv6Selected()) {
								errorMessage.setMessage(
										GlobalResources.getLocalString("EthernetDialogContent.ErrMsg.ProbeIpInvalid.IPv6"));
							} else {
								errorMessage.setMessage(
										GlobalResources.getLocalString("EthernetDialogContent.ErrMsg.ProbeIpInvalid.IPv4"));
							}

							errorMessage.setFocusComp(textFieldProbeIp);
							return errorMessage;
						}

					}
					boolean isIpv4 = false;
					if (!textFieldProbeSubnet.getText().isEmpty()) {

						// The subnet is validated as IPv4 only when the IPv4 radio button is
						// selected. Any other state is validated as IPv6.
						isIpv4 = ipv4v6Panel.getRadioButtonIPv4().isSelected();

						if (isIpv4) {

							try {
								new SubnetMask(textFieldProbeSubnet.getText(), false, false);
							} catch (Exception e) {
								errorMessage.setMessage(
										GlobalResources.getLocalString("EthernetDialogContent.ErrMsg.ProbeSubnetInvalid"));
								errorMessage.setFocusComp(textFieldProbeSubnet);
								return errorMessage;
							}

						} else {
							boolean isValid = false;
							try {

								isValid = SubnetMask.isValidSubnetMaskIpv6(textFieldProbeSubnet.getText());
							} finally {

								// Because this return sits in finally, an exception thrown by the
								// IPv6 check is discarded. It is reported as an invalid subnet,
								// the same as a false result.
								if (!isValid) {
									errorMessage.setMessage(
											GlobalResources
													.getLocalString("EthernetDialogContent.ErrMsg.ProbeSubnetInvalid"));
									errorMessage.setFocusComp(textFieldProbeSubnet);
									return errorMessage;
								}

							}

						}
					}

					// A VID must be chosen unless the ANY box is ticked.
					if ((!cbxProbeVid.isSelected() && comboboxProbeVid.getSelectedItem() == null)) {

						errorMessage.setMessage(GlobalResources.getLocalString("EthernetDialogContent.ErrMsg.VlanInvalid"));
						errorMessage.setFocusComp(comboboxProbeVid);
						return errorMessage;
					}
				}
				
				// An empty port is refused. Any value that isInvalidRange rejects for the bounds 1
				// and 65534 is refused too. The message uses the label text with its colon
				// removed.
				if (txtTwampL4PortDa.getText().isEmpty() || txtTwampL4PortDa.isInvalidRange(1, 65534)) {
					errorMessage.setMessage(MessageFormat.format(GlobalResources.getLocalString("ErrorMsg.RangeValue"),
							labelTwampL4PortDa.getText().replace(":", ""), 0, "65,534"));
					errorMessage.setFocusComp(txtTwampL4PortDa);
					return errorMessage;
				}
				
			}

		}

		 // With EFM OAM selected, every selected port is compared with the MLE Ethernet port, and
		 // the first match aborts with a warning.
		 if (model.isSupported(SupportItem.MLE16E_CARD)) {
			if (model.isSupported(SupportItem.OAM_EFM_ETH_PORT)) {
				if (checkBoxEfm.getSelected()) {
					for (int i = 0; i < model.getEntities().length; i++) {
						if ((((EthernetPort) model.getEntities()[i]).getAid()).equals(this.getModelObject().getMetaLightNE().getMLE().getEthPort())) {

							errorMessage.setMessage(GlobalResources.getLocalString("EthernetDialogContent.WarnMsg.MLEport"));
							return errorMessage;
						}
					}
				}
			}
		}
		return null;
	}
}
