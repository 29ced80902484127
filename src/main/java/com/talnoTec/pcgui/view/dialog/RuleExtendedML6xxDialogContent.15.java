package com.talnoTec.pcgui.view.dialog;
import com.dalmetro.metalight.IRule;
import com.dalmetro.metalight.IService;
import com.dalmetro.metalight.IVLAN;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.tl1.ITL1Enumeration;
import com.dalmetro.util.Tl1CommandBuilder;
import com.dalmetro.version.SupportItem;
import com.talnoTec.mlenum.DSCP;
import com.talnoTec.mlenum.L2Template;
import com.talnoTec.mlenum.TCPProtocols;
import com.talnoTec.mlenum.Transport;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.comp.DialogComboBox;
import com.talnoTec.pcgui.comp.DialogPlainLabel;
import com.talnoTec.pcgui.comp.DialogTextField;
import com.talnoTec.pcgui.comp.MultiValueCheckBox;
import com.talnoTec.pcgui.model.dialog.RuleML6xxDialogModel;
import com.talnoTec.pcgui.view.DialogContent;

import java.awt.Component;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.StringTokenizer;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.plaf.basic.BasicComboBoxRenderer;

@SuppressWarnings("serial")
public class RuleExtendedML6xxDialogContent extends DialogContent {

	private final DialogComboBox comboPort = new DialogComboBox();

	private final DialogComboBox comboL2Template = new DialogComboBox();

	private final DialogComboBox comboExtCos = new DialogComboBox();
	private final DialogComboBox comboExtCosMask = new DialogComboBox();
	private final DialogComboBox comboExtVid = new DialogComboBox();
	private final DialogComboBox comboExtVidMask = new DialogComboBox();

	private final DialogComboBox comboIntCos = new DialogComboBox();
	private final DialogComboBox comboIntCosMask = new DialogComboBox();
	private final DialogComboBox comboIntVidMask = new DialogComboBox();
	private final DialogTextField textFieldIntVid = new DialogTextField();
	private final MultiValueCheckBox checkBoxIntVidAny = new MultiValueCheckBox();

	private final DialogComboBox comboIpTos = new DialogComboBox();
	private final DialogComboBox comboIpTosMask = new DialogComboBox();

	// Transport
	private final DialogPlainLabel labelTransport = new DialogPlainLabel();
	private final DialogComboBox comboTransport = new DialogComboBox();
	private final DialogPlainLabel noteTransport = new DialogPlainLabel();
	private final DialogPlainLabel labelTransportMask = new DialogPlainLabel();
	private final DialogComboBox comboProtDest = new DialogComboBox();

	private final DialogPlainLabel labelProtDestMask = new DialogPlainLabel();
	private final DialogComboBox comboProtDestMask = new DialogComboBox();
	private final DialogComboBox comboProtSrc = new DialogComboBox();

	private final DialogPlainLabel labelProtSrcMask = new DialogPlainLabel();
	private final DialogComboBox comboProtSrcMask = new DialogComboBox();

	public String getValueDestPorts() {
		// Entries like "name (80)" return the number between the parentheses ("80"); a missing ")"
		// still yields the digits after "(". "-2" and ANY both mean no port and return an empty
		// string; any other text is returned as typed.
		String valueDestPortsStr = comboProtDest.getSelectedItem().toString();
		// Named entries carry the port number in parentheses
		int index = valueDestPortsStr.indexOf("(");
		if (index != -1) {
			String temp = valueDestPortsStr.substring(index + 1);
			StringTokenizer stToken = new StringTokenizer(temp, ")");
			String destProt = "";
			// No tokens only when nothing but ")" follows "(", in which case the remainder is
			// returned as is.
			if (stToken.countTokens() >= 1) {
				destProt = stToken.nextToken();
				return destProt;
			} else
				return temp;
		}

		if ((valueDestPortsStr.equals("-2") || (valueDestPortsStr.equalsIgnoreCase(AIDPrefix.ANY.toString())))) {
			return "";
		} else {
			return valueDestPortsStr;
		}
	}

	public String getValueSrcPorts() {
		// Same parsing as getValueDestPorts, applied to the source-port combo.
		String valueSrcPortsStr = comboProtSrc.getSelectedItem().toString();
		// Named entries carry the port number in parentheses
		int index = valueSrcPortsStr.indexOf("(");
		if (index != -1) {
			String temp = valueSrcPortsStr.substring(index + 1);
			StringTokenizer stToken = new StringTokenizer(temp, ")");
			String destProt = "";
			if (stToken.countTokens() >= 1) {
				destProt = stToken.nextToken();
				return destProt;
			} else
				return temp;
		}

		if ((valueSrcPortsStr.equals("-2") || (valueSrcPortsStr.equalsIgnoreCase(AIDPrefix.ANY.toString())))) {
			return "";
		} else {
			return valueSrcPortsStr;
		}
	}

	/**
	 * A mask list is rebuilt only from a concrete ToS value: a String is parsed as decimal, a DSCP
	 * uses its TL1 value, both limited to 63 (the 6-bit DSCP range). ANY leaves only ANY, and
	 * values containing "*****" leave the list untouched.
	 */
	public void initComboIpTosMaskItem() {
		RuleML6xxDialogModel myModel = ((RuleML6xxDialogModel) model);
		if (comboIpTos.getSelectedItem().equals(AIDPrefix.ANY)) {
			comboIpTosMask.removeAllItems();
			comboIpTosMask.addItem(AIDPrefix.ANY);
		} else if (!comboIpTos.getSelectedItem().toString().contains("*****")) {
			if (comboIpTos.getSelectedItem() instanceof String && !comboIpTos.getSelectedItem().equals(AIDPrefix.ANY)) {
				ArrayList<Integer> listTo = new ArrayList<Integer>(myModel.getCalculateCombo(Integer.parseInt((String) comboIpTos.getSelectedItem()), 63));
				comboIpTosMask.removeAllItems();
				for (int i = 0; i < listTo.size(); i++)
					comboIpTosMask.addItem(listTo.get(i));
			} else if (comboIpTos.getSelectedItem() instanceof DSCP) {
				ArrayList<Integer> listTo = new ArrayList<Integer>(myModel.getCalculateCombo(Integer.valueOf(((DSCP) comboIpTos.getSelectedItem()).getTl1value()).intValue(), 63));
				comboIpTosMask.removeAllItems();
				for (int i = 0; i < listTo.size(); i++)
					comboIpTosMask.addItem(listTo.get(i));
			}
		}
	}

	/**
	 * With port ANY the list offers every VLAN ID in ascending order. Otherwise it holds only
	 * VLANs whose port string contains the selected port name, found by substring match and added
	 * in reverse of their set order. ANY is always the first entry.
	 */
	public void initComboExtVIDItem() {
		IVLAN[] vlans = model.getMetaLightNE().getVLANSet().getVLANs();
		ArrayList<Integer> valnsList = new ArrayList<Integer>();

		comboExtVid.removeAllItems();
		if (GlobalResources.getLocalString(AIDPrefix.ANY).equals(comboPort.getSelectedItem())) {
			Integer[] vlanId = new Integer[vlans.length];
			for (int i = 0; i < vlans.length; i++) {
				vlanId[i] = vlans[i].getVID();
			}
			Arrays.sort(vlanId);
			comboExtVid.addItem(GlobalResources.getLocalString(AIDPrefix.ANY));
			for (int i = 0; i < vlanId.length; i++)
				comboExtVid.addItem(vlanId[i]);
		} else

		{
			for (int i = 0; i < vlans.length; i++) {
				try {
					if (comboPort.getSelectedItem().toString() != null)
						if (vlans[i].getPortsString().contains(comboPort.getSelectedItem().toString()))
							valnsList.add(vlans[i].getVID());
				} catch (Exception e) {
					// A VLAN that throws while being checked is skipped, and the rest are still
					// listed.
					e.fillInStackTrace();
				}
			}

			comboExtVid.addItem(GlobalResources.getLocalString(AIDPrefix.ANY));
			for (int i = valnsList.size() - 1; i >= 0; i--)
				comboExtVid.addItem(valnsList.get(i));
		}
	}

	/**
	 * CoS values are limited to 7 (3-bit priority). Values containing "*****" leave the mask list
	 * unchanged; otherwise the first computed mask is selected.
	 */
	public void initComboExtCosMaskItem() {
		RuleML6xxDialogModel myModel = ((RuleML6xxDialogModel) model);

		// Refill the CoS mask list from the selected CoS value
		if (!(AIDPrefix.ANY).equals(comboExtCos.getSelectedItem())) {
			if (!comboExtCos.getSelectedItem().toString().contains("*****")) {
				ArrayList<Integer> listTo = new ArrayList<Integer>(myModel.getCalculateCombo(Integer.parseInt((String) comboExtCos.getSelectedItem()), 7));
				comboExtCosMask.removeAllItems();
				for (int i = 0; i < listTo.size(); i++) {
					comboExtCosMask.addItem(listTo.get(i));
				}
				comboExtCosMask.setSelectedIndex(0);
			}
		} else {
			// Clear all values from the CoS mask list except ANY
			comboExtCosMask.removeAllItems();
			comboExtCosMask.addItem(GlobalResources.getLocalString(AIDPrefix.ANY));
		}
	}

	/**
	 * Any non-Integer selection, such as the ANY string, gives an ANY-only mask. The CESoETH
	 * template without PWE support also limits the mask to ANY. Otherwise masks are computed up to
	 * VID 4094.
	 */
	public void initComboExtVidMaskItem() {
		RuleML6xxDialogModel myModel = ((RuleML6xxDialogModel) model);

		comboExtVidMask.removeAllItems();
		if (!(comboExtVid.getSelectedItem() instanceof Integer)) {
			// Clear all values from the Vid mask list except ANY
			comboExtVidMask.addItem(GlobalResources.getLocalString(AIDPrefix.ANY));
		} else if (((comboL2Template.getSelectedItem().equals(L2Template.CESOETH)) && (!myModel.isSupported(SupportItem.PWE)))) {
			comboExtVidMask.addItem(GlobalResources.getLocalString(AIDPrefix.ANY));
		}

		else {
			ArrayList<Integer> listTo = new ArrayList<Integer>(myModel.getCalculateCombo(((Integer) comboExtVid.getSelectedItem()).intValue(), 4094));

			for (int i = 0; i < listTo.size(); i++) {
				comboExtVidMask.addItem(listTo.get(i));
			}
		}
	}

	/**
	 * ANY stays at index 0 here, so index 1 selects the first computed mask. With CoS set to ANY,
	 * the raw values 0..7 are offered.
	 */
	public void initComboIntCosMaskItem() {
		RuleML6xxDialogModel myModel = ((RuleML6xxDialogModel) model);
		if (!comboIntCos.getSelectedItem().equals(AIDPrefix.ANY)) {
			if (!comboIntCos.getSelectedItem().toString().contains("*****")) {
				comboIntCosMask.removeAllItems();
				ArrayList<Integer> listTo = new ArrayList<Integer>(myModel.getCalculateCombo(Integer.parseInt((String) comboIntCos.getSelectedItem()), 7));
				comboIntCosMask.addItem(GlobalResources.getLocalString(AIDPrefix.ANY));

				for (int i = 0; i < listTo.size(); i++) {
					comboIntCosMask.addItem(listTo.get(i));
				}
				if (comboIntCosMask.getItemCount() > 1)
					comboIntCosMask.setSelectedIndex(1);
			}
		} else {
			// Reset the int CoS mask list to ANY and the values 0..7
			comboIntCosMask.removeAllItems();
			comboIntCosMask.addItem(GlobalResources.getLocalString(AIDPrefix.ANY));

			for (int i = 0; i <= 7; i++) {
				comboIntCosMask.addItem(i);
			}
		}
	}

	/**
	 * Text typed into the VID field takes precedence over the model's stored internal VID. With
	 * neither present, the mask combo is left empty and disabled.
	 */
	public void initComboIntVidMaskItem() {
		RuleML6xxDialogModel myModel = ((RuleML6xxDialogModel) model);
		// Clear all values from the Vid list
		comboIntVidMask.removeAllItems();

		if (checkBoxIntVidAny.isSelected()) {
			// Clear all values from the Vid list except ANY
			comboIntVidMask.addItem(GlobalResources.getLocalString(AIDPrefix.ANY));

		} else {
			comboIntVidMask.setEnabled(true);
			if (textFieldIntVid.getText().length() > 0) {
				// Create a list of values to be added to the Vid list referring to an input value.
				ArrayList<Integer> listTo = new ArrayList<Integer>(myModel.getCalculateCombo(Integer.valueOf(textFieldIntVid.getText()).intValue(), 4094));

				for (int i = 0; i < listTo.size(); i++) {
					comboIntVidMask.addItem(listTo.get(i));
				}
			} else {
				if (myModel.getIntTagVid() != null && !myModel.getIntTagVid().equals("") && !myModel.getIntTagVid().equalsIgnoreCase(AIDPrefix.ANY.toString())) {
					ArrayList<Integer> listTo = new ArrayList<Integer>(myModel.getCalculateCombo(Integer.valueOf(myModel.getIntTagVid()).intValue(), 4094));

					for (int i = 0; i < listTo.size(); i++) {
						comboIntVidMask.addItem(listTo.get(i));
					}
				} else {
					comboIntVidMask.setEnabled(false);
				}
			}
		}

		// The VID field is editable only while the ANY box is unchecked.
		textFieldIntVid.setEnabled(!checkBoxIntVidAny.isSelected());
	}

	/**
	 * The range depends on the component name: combos named "comboProtDest" or "comboProtSrc"
	 * allow up to 65534, all others 254. An empty computed list or an unparsable value leaves the
	 * previous mask items in place.
	 */
	public void initComboMaskFreeText(DialogComboBox combobox, DialogComboBox comboboxMask, DialogPlainLabel labelMask) {
		RuleML6xxDialogModel myModel = ((RuleML6xxDialogModel) model);
		try {
			String value = getValueFromCombobox(combobox);
			int maxRange = 254;
			if ("comboProtDest".equals(combobox.getName()) || "comboProtSrc".equals(combobox.getName())) {
				maxRange = 65534;
			}

			// value is dereferenced here, before the null check below.
			if (value.equalsIgnoreCase(AIDPrefix.ANY.toString())) {
				comboboxMask.setEnabled(false);
				labelMask.setEnabled(false);
			} else {
				comboboxMask.setEnabled(true);
				labelMask.setEnabled(true);

				if (value == null || "".equals(value)) {
					comboboxMask.removeAllItems();
					comboboxMask.setEnabled(false);
					labelMask.setEnabled(false);
				} else {
					try {
						ArrayList<Integer> listTo = new ArrayList<Integer>(myModel.getCalculateCombo(Integer.parseInt(value), maxRange));
						if (listTo.size() != 0) {
							comboboxMask.removeAllItems();
							for (int i = 0; i < listTo.size(); i++) {
								comboboxMask.addItem(listTo.get(i));
							}
						}
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Only enumerated port entries rebuild the mask; typed text reaches the mask through
	 * initComboMaskFreeText instead. ANY empties and disables the mask, and an empty computed list
	 * keeps the old items.
	 */
	public void initComboProtDestMaskItem() {
		if (comboProtDest.getSelectedItem() instanceof ITL1Enumeration) {
			RuleML6xxDialogModel myModel = ((RuleML6xxDialogModel) model);

			// Clear all values from the Destination port list
			if (((ITL1Enumeration) comboProtDest.getSelectedItem()).getTl1value().equalsIgnoreCase(TCPProtocols.ANY.getTl1value())) {
				comboProtDestMask.removeAllItems();
				comboProtDestMask.setEnabled(false);
				labelProtDestMask.setEnabled(false);
			} else {
				comboProtDestMask.setEnabled(true);
				labelProtDestMask.setEnabled(true);
				try {
					ArrayList<Integer> listTo = new ArrayList<Integer>(myModel.getCalculateCombo(Integer.parseInt(((ITL1Enumeration) comboProtDest.getSelectedItem()).getTl1value()), 65534));

					if (listTo.size() != 0) {
						comboProtDestMask.removeAllItems();

						for (int i = 0; i < listTo.size(); i++) {
							comboProtDestMask.addItem(listTo.get(i));
						}
					}
				} catch (NumberFormatException e) {
				}
			}
			// Called after the mask update so the state handler sees the new mask list.
			comboDestPortsItemStateChanged();
		} else {
			System.out.println("RuleExtendedML6xxDialogContent.initComboProtDestMaskItem()");
		}

	}

	/**
	 * Mirrors initComboProtDestMaskItem for the source port; a non-enumerated selection does
	 * nothing here.
	 */
	public void initComboProtSrcMaskItem() {
		if (comboProtSrc.getSelectedItem() instanceof ITL1Enumeration) {
			RuleML6xxDialogModel myModel = ((RuleML6xxDialogModel) model);

			// Clear all values from the Source port list
			if (((ITL1Enumeration) comboProtSrc.getSelectedItem()).getTl1value().equalsIgnoreCase(TCPProtocols.ANY.getTl1value())) {
				comboProtSrcMask.removeAllItems();
				comboProtSrcMask.setEnabled(false);
				labelProtSrcMask.setEnabled(false);
			} else {
				comboProtSrcMask.setEnabled(true);
				labelProtSrcMask.setEnabled(true);
				try {
					ArrayList<Integer> listTo = new ArrayList<Integer>(myModel.getCalculateCombo(Integer.parseInt(((ITL1Enumeration) comboProtSrc.getSelectedItem()).getTl1value()), 65534));

					if (listTo.size() != 0) {
						comboProtSrcMask.removeAllItems();

						for (int i = 0; i < listTo.size(); i++) {
							comboProtSrcMask.addItem(listTo.get(i));
						}
					}
				} catch (NumberFormatException e) {
				}
			}
			comboSrcPortsItemStateChanged();
		}
	}

	/**
	 * User definition resets both port combos to their first entry and disables them; TCP and UDP
	 * refill and enable them (true selects TCP). ANY resets the selections but leaves their
	 * enabled state unchanged.
	 */
	void comboTransportItemStateChanged() {
		if (comboTransport.getSelectedItem().toString().equals(Transport.USER_DEFINITION.toString())) {
			labelTransport.setEnabled(true);
			noteTransport.setEnabled(true);
			labelTransportMask.setEnabled(true);
			// Reset the protocol port selections to their first entry
			if (comboProtDest.getItemCount() > 0)
				comboProtDest.setSelectedIndex(0);
			if (comboProtSrc.getItemCount() > 0)
				comboProtSrc.setSelectedIndex(0);
			comboProtDest.setEnabled(false);
			comboProtSrc.setEnabled(false);
		} else if (comboTransport.getSelectedItem().toString().equals(Transport.TCP.toString())) {
			labelTransport.setEnabled(true);
			noteTransport.setEnabled(true);
			labelTransportMask.setEnabled(true);
			// Fill the protocol port combos with the TCP protocols
			initProtocolPortsCombos(true);

			comboProtDest.setEnabled(true);
			comboProtSrc.setEnabled(true);
		} else if (comboTransport.getSelectedItem().toString().equals(Transport.UDP.toString())) {
			labelTransport.setEnabled(true);
			noteTransport.setEnabled(true);
			labelTransportMask.setEnabled(true);
			// Fill the protocol port combos with the UDP protocols
			initProtocolPortsCombos(false);

			comboProtDest.setEnabled(true);
			comboProtSrc.setEnabled(true);
		} else if (comboTransport.getSelectedItem().toString().equals(Transport.ANY.toString())) {
			labelTransportMask.setEnabled(false);
			if (comboProtDest.getItemCount() > 0)
				comboProtDest.setSelectedIndex(0);

			if (comboProtSrc.getItemCount() > 0)
				comboProtSrc.setSelectedIndex(0);

		} else {
			comboProtDest.setEnabled(false);
			comboProtSrc.setEnabled(false);
		}
	}

	/**
	 * Runs the check later on the event thread, so the field text already includes the typed key.
	 * Digits and edit keys are kept up to a length limit: 3 characters for Transport, 5 for the
	 * port fields. Any longer text, or any other key, loses its last character.
	 */
	void checkKey(KeyEvent evt, final String comboField) {
		final JTextField jtf = ((JTextField) evt.getSource());
		final KeyEvent eventLoc = evt;
		try {
			SwingUtilities.invokeLater(new Runnable() {

				public void run() {
					if (((eventLoc.getKeyChar() >= '0') && (eventLoc.getKeyChar() <= '9')) || (eventLoc.getKeyCode() == KeyEvent.VK_BACK_SPACE) || (eventLoc.getKeyCode() == KeyEvent.VK_CLEAR)
							|| (eventLoc.getKeyCode() == KeyEvent.VK_DELETE)) {

						// comboField selects both the length limit and which combo receives the
						// text; only "Transport", "ProtDest" and "ProtSrc" are handled.
						if (comboField.equals("Transport")) {
							if (jtf.getText().length() > 3) {
								Integer.parseInt(eventLoc.getKeyChar() + "");
								jtf.setText(jtf.getText().substring(0, jtf.getText().length() - 1));
							} else {

								String text = jtf.getText();
								jtf.setText(text);
								// The typed text is pushed into the combo so its mask list is
								// rebuilt from the free-text value.
								comboTransport.setSelectedItem(text);
							}
						} else {
							if (comboField.equals("ProtDest")) {
								if (jtf.getText().length() > 5) {
									Integer.parseInt(eventLoc.getKeyChar() + "");
									jtf.setText(jtf.getText().substring(0, jtf.getText().length() - 1));
								} else {

									String text = jtf.getText();
									jtf.setText(text);
									comboProtDest.setSelectedItem(text);
								}
							} else {
								if (comboField.equals("ProtSrc")) {
									if (jtf.getText().length() > 5) {
										Integer.parseInt(eventLoc.getKeyChar() + "");
										jtf.setText(jtf.getText().substring(0, jtf.getText().length() - 1));
									} else {

										String text = jtf.getText();
										jtf.setText(text);
										comboProtSrc.setSelectedItem(text);
									}
								}
							}
						}
					} else {
						if (jtf.getText().length() > 0) {
							jtf.setText(jtf.getText().substring(0, jtf.getText().length() - 1));
						}
					}
				}
			});
		} catch (Exception e) {
			Toolkit.getDefaultToolkit().beep();
			return;
		}
	}

	@Override
	public String[] getTl1OperationConmmands() {
		return getTl1Command();
	}

	/**
	 * Static so the commands are available without a dialog instance; ED is listed before ENT.
	 */
	public static String[] getTl1Command() {
		return new String[] { Tl1CommandBuilder.getCommand(CommandVerb.ED, CommandModifier.RULE), Tl1CommandBuilder.getCommand(CommandVerb.ENT, CommandModifier.RULE) };
	}

	/**
	 * Compares template values rather than instances; a selection that is not an L2Template throws
	 * ClassCastException.
	 */
	public boolean isCESOETHTemplate() {
		return ((L2Template) comboL2Template.getSelectedItem()).getValue().equals(L2Template.CESOETH.getValue());
	}

	public boolean isCESPSNTemplate() {
		return ((L2Template) comboL2Template.getSelectedItem()).getValue().equals(L2Template.CESOPSN.getValue());
	}

	/**
	 * Delegates to the dialog model; the local variable shadows the model field.
	 */
	public boolean isValueInRange(String fromValue, int valueMaxRange, int tl1MaskValue, int value) {
		RuleML6xxDialogModel model = (RuleML6xxDialogModel) this.model;
		return model.isValueInRange(fromValue, valueMaxRange, tl1MaskValue, value);
	}

	/**
	 * Shows "serviceId, description", or just the ID when there is no description. An unknown
	 * value is shown raw, and the tooltip repeats the text.
	 */
	class ServiceNameCellRenderer extends DefaultListCellRenderer {

		/**
		 * @see javax.swing.DefaultListCellRenderer#getListCellRendererComponent(javax.swing.JList, java.lang.Object, int, boolean, boolean)
		 */
		@Override
		public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
			JLabel label = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);

			String text = "";
			if (value != null) {
				IService service = ((RuleML6xxDialogModel) model).getService(value.toString().trim());
				if (service != null) {
					String descr = service.getDescription();
					if (descr != null) {
						text = service.getServiceId() + ", " + descr;
					} else {
						text = service.getServiceId();
					}
				} else {
					// Service not found in the list: show the raw value
					text = value.toString();
				}
			} else {
				text = "";
			}

			label.setText(text);
			label.setToolTipText(text);
			return label;
		}

	}

	/**
	 * Shows "ruleId, description", or just the ID when there is no description. Unlike the service
	 * renderer, an unknown rule or a null value renders blank.
	 */
	class RuleNameCellRenderer extends BasicComboBoxRenderer {
		/**
		 * @see javax.swing.plaf.basic.BasicComboBoxRenderer#getListCellRendererComponent(javax.swing.JList, java.lang.Object, int, boolean, boolean)
		 */
		@Override
		public Component getListCellRendererComponent(JList jList, Object value, int index, boolean isSelected, boolean cellHasFocus) {
			JLabel label = (JLabel) super.getListCellRendererComponent(jList, value, index, isSelected, cellHasFocus);
			if (value != null) {
				IRule rule = ((RuleML6xxDialogModel) model).getRuleByAid(value.toString().trim());
				if (rule != null) {
					String descr = rule.getDescription();
					if (descr != null) {
						label.setText(rule.getRuleId() + ", " + descr);
					} else {
						label.setText(rule.getRuleId());
					}
				} else {
					label.setText("");
				}
			} else {
				label.setText("");
			}
			// The tooltip copies whatever text was set, including blank.
			label.setToolTipText(label.getText());
			return label;
		}
	}
}
