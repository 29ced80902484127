/*
 * A panel of IPv4, IPv6 and DNS radio buttons, with DNS hidden until enabled, example labels, and
 * a hidden section of read-only MAC and EUI-64 fields. Selecting IPv4 or IPv6 rebuilds the
 * registered DialogTextFieldIP fields for that version and re-applies each field's original string
 * when the version fits. It then hands the event to an optional IIPv6FormatsChanges callback.
 * setTextFieldIPs selects IPv6 and then IPv4 so that both listeners run once. ipFieldHasError
 * checks an address against the current selection, and setIPv6Format fills the parts of a field
 * from a format type.
 */
package com.dalmetro.pcgui.comp;

import com.dalmetro.mlenum.IPV6Formats;
import com.dalmetro.pcgui.GlobalResources;
import com.dalmetro.pcgui.view.IIPv6FormatsChanges;
import com.dalmetro.util.IPAddress;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;

public class IPv4v6RBPanel extends JPanel {
	private DialogBoldLabel labelEUI64 = new DialogBoldLabel();
	private DialogBoldLabel labelMACAddress = new DialogBoldLabel();
	private DialogBoldLabel labelIPv4Example = new DialogBoldLabel();
	private DialogBoldLabel labelIPv6Example = new DialogBoldLabel();
	private DialogRadioButton radioButtonIPv4 = new DialogRadioButton();
	private DialogRadioButton radioButtonIPv6 = new DialogRadioButton();
	private DialogRadioButton radioButtonDNS = new DialogRadioButton();
	private ButtonGroup radioButtonGroup = new ButtonGroup();
	private DialogTextField textFieldMACAddress = new DialogTextField();
	private DialogTextField textFieldEUI64 = new DialogTextField();
	private DialogTextFieldIP[] textFieldIPs;
	/**
	 * Stored and returned only; the rebuild loop in changeIPFieldSetting never touches these
	 * objects.
	 */
	private Object[] textFieldIPsFreeText;
	/**
	 * May be null, which is why every listener checks it before notifying.
	 */
	private IIPv6FormatsChanges ipv6InterfaceComp;
	private String IPV4String = GlobalResources.getLocalString("IPAddress.Example.IPv4")
			+ "                                                     ";

	public IPv4v6RBPanel() {
		jbInit();
	}

	private void jbInit() {
		setOpaque(false);
		radioButtonIPv4.setText(GlobalResources.getLocalString("IPv4v6Components.IPv4"));
		radioButtonIPv6.setText(GlobalResources.getLocalString("IPv4v6Components.IPv6"));
		radioButtonDNS.setText("DNS Name");
		radioButtonIPv4.setName("IPV4");
		radioButtonIPv6.setName("IPV6");
		radioButtonDNS.setName("DNS");
		radioButtonGroup.add(radioButtonIPv4);
		radioButtonGroup.add(radioButtonIPv6);
		radioButtonGroup.add(radioButtonDNS);
		// Stays hidden until setDNSRadioBVisible(true) is called.
		radioButtonDNS.setVisible(false);
		labelEUI64.setText(GlobalResources.getLocalString("EUI64Address.Label"));
		labelMACAddress.setText(GlobalResources.getLocalString("MACAddress.Label"));
		labelIPv4Example.setText(IPV4String);
		labelIPv6Example.setText(GlobalResources.getLocalString("IPAddress.Example.IPv6"));

		radioButtonIPv4.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				if (radioButtonIPv4.isSelected()) {
					changeIPFieldSetting(true);
					// The fields are rebuilt before the callback is notified, so the callback sees
					// the new layout. It receives the same ItemEvent.
					if (ipv6InterfaceComp != null)
						ipv6InterfaceComp.changeIPFormat(e);
				}
			}
		});
		radioButtonIPv6.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				if (radioButtonIPv6.isSelected()) {
					changeIPFieldSetting(false);
					if (ipv6InterfaceComp != null)
						ipv6InterfaceComp.changeIPFormat(e);
				}
			}
		});

		radioButtonDNS.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				if (radioButtonIPv6.isSelected()) {
					changeIPFieldSetting(false);
					if (ipv6InterfaceComp != null)
						ipv6InterfaceComp.changeIPFormat(e);
				}
			}
		});

		// The IPv4 example column is fixed at 350 by 21 pixels.
		labelIPv4Example.setMinimumSize(new Dimension(350, 21));
		labelIPv4Example.setPreferredSize(new Dimension(350, 21));

		// These fields are for display only and are filled through setTextEui64 and
		// setTextMACAddress.
		textFieldMACAddress.setEnabled(false);
		textFieldEUI64.setEnabled(false);

		this.setLayout(new GridBagLayout());

		Insets insetsLabel = new Insets(5, 0, 5, 0);
		// A single constraints object is reused and changed before each add. GridBagLayout copies
		// the constraints when a component is added, so later changes do not move earlier
		// components.
		GridBagConstraints gridbag = new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, insetsLabel, 0, 0);
		this.add(radioButtonIPv4, gridbag);

		gridbag.gridx = gridbag.gridx + 1;
		gridbag.gridwidth = 1;
		this.add(labelIPv4Example, gridbag);

		gridbag.gridy = gridbag.gridy + 1;
		gridbag.gridx = 0;
		this.add(radioButtonIPv6, gridbag);

		gridbag.gridx = gridbag.gridx + 1;
		gridbag.gridwidth = 1;
		this.add(labelIPv6Example, gridbag);

		gridbag.gridy = gridbag.gridy + 1;
		gridbag.gridx = 0;
		this.add(radioButtonDNS, gridbag);

		// The inner panel has its own grid. Its rows start at gridy 3 and 4 because the outer
		// counter keeps going; rows left empty take no height.
		JPanel panel = new JPanel();
		panel.setLayout(new GridBagLayout());
		panel.setOpaque(false);

		gridbag.gridy = gridbag.gridy + 1;
		gridbag.gridx = 0;
		panel.add(labelMACAddress, gridbag);

		gridbag.gridx = gridbag.gridx + 1;
		gridbag.gridwidth = 1;
		gridbag.fill = GridBagConstraints.HORIZONTAL;
		gridbag.insets = new Insets(5, 5, 0, 0);
		panel.add(textFieldMACAddress, gridbag);

		gridbag.gridx = 0;
		gridbag.gridy = gridbag.gridy + 1;
		gridbag.insets = insetsLabel;
		panel.add(labelEUI64, gridbag);

		gridbag.gridx = gridbag.gridx + 1;
		gridbag.gridwidth = 1;
		gridbag.fill = GridBagConstraints.HORIZONTAL;
		gridbag.insets = new Insets(5, 5, 0, 0);
		panel.add(textFieldEUI64, gridbag);

		// Tracing the counter, the inner panel lands in outer row 5, spans two columns, and still
		// carries the 5,5,0,0 insets set above.
		gridbag.gridy = gridbag.gridy + 1;
		gridbag.gridx = 0;
		gridbag.fill = GridBagConstraints.NONE;
		gridbag.gridwidth = 2;
		this.add(panel, gridbag);

		// Selecting IPv4 fires its listener here. With no fields and no callback yet, only the MAC
		// and EUI-64 widgets change state.
		radioButtonIPv4.setSelected(true);
		setVisibleEUI64(false);
	}

	public void changeIPFieldSetting(boolean isIpV4) {
		// The EUI-64 and MAC widgets are active only in IPv6 mode.
		labelEUI64.setEnabled(!isIpV4);
		textFieldEUI64.setEditable(!isIpV4);

		labelMACAddress.setEnabled(!isIpV4);
		textFieldEUI64.setEditable(!isIpV4);

		if (textFieldIPs != null) {
			for (DialogTextFieldIP textField : textFieldIPs) {
				if (isIpV4) {
					textField.createIPv4Field();
					// A field loaded as IPv4 that the user switches to IPv6 and back gets its
					// stored string again, as long as that string is non-empty.
					if (textField.isIpv4original()) {
						String tempStr = textField.getStrOriginalIp();
						if (tempStr != null && !tempStr.isEmpty()) {
							textField.setIPString(tempStr);
						}
					}
				} else {
					if (textField.isSubnetMaskField())
						textField.createIPv6SubnetField();
					else
						textField.createIPv6Field();
					// This mirrors the IPv4 branch: the original string is restored only for
					// fields whose original was not IPv4.
					if (!textField.isIpv4original()) {
						String tempStr = textField.getStrOriginalIp();
						if (tempStr != null && !tempStr.isEmpty()) {
							textField.setIPString(tempStr);
						}
					}
				}
			}
		}

	}

	/**
	 * @return the radioButtonIPv4
	 */
	public DialogRadioButton getRadioButtonIPv4() {
		return radioButtonIPv4;
	}

	/**
	 * @param radioButtonIPv4 the radioButtonIPv4 to set
	 */
	public void setRadioButtonIPv4(DialogRadioButton radioButtonIPv4) {
		this.radioButtonIPv4 = radioButtonIPv4;
	}

	public void setSelectedRadioButtonIPv4(boolean select) {
		this.radioButtonIPv4.setSelected(select);
	}

	/**
	 * @return the radioButtonIPv6
	 */
	public DialogRadioButton getRadioButtonIPv6() {
		return radioButtonIPv6;
	}

	/**
	 * @param radioButtonIPv6 the radioButtonIPv6 to set
	 */
	public void setRadioButtonIPv6(DialogRadioButton radioButtonIPv6) {
		this.radioButtonIPv6 = radioButtonIPv6;
	}

	public void setSelectedRadioButtonIPv6(boolean select) {
		this.radioButtonIPv6.setSelected(select);
	}

	public void setDNSRadioBVisible(boolean visible) {
		radioButtonDNS.setVisible(visible);
	}

	/**
	 * @return the radioButtonDNS
	 */
	public DialogRadioButton getRadioButtonDNS() {
		return radioButtonDNS;
	}

	/**
	 * @param radioButtonIPv6 the radioButtonDNS to set
	 */
	public void setRadioButtonDNS(DialogRadioButton radioButtonIPv6) {
		this.radioButtonDNS = radioButtonIPv6;
	}

	public void setSelectedRadioButtonDNS(boolean select) {
		this.radioButtonDNS.setSelected(select);
	}

	public void setSelectedRadioButtonIPVersion(boolean ipv6) {
		if (ipv6)
			this.radioButtonIPv6.setSelected(true);
		else {
			this.radioButtonIPv4.setSelected(true);
			// Going back to IPv4 clears the MAC and EUI-64 texts; selecting IPv6 leaves them as
			// they are.
			textFieldMACAddress.setText("");
			textFieldEUI64.setText("");
		}
	}

	public void setSelectedRadioButtonIPVersion(boolean ipv6, String addr) {
		if (ipv6)
			this.radioButtonIPv6.setSelected(true);
		else {
			if (addr != null && (addr.contains("-") || !addr.contains("."))) {
				this.radioButtonDNS.setSelected(true);
			} else {
				this.radioButtonIPv4.setSelected(true);
			}

			textFieldMACAddress.setText("");
			textFieldEUI64.setText("");
		}
	}

	/**
	 * @return the textFieldIPs
	 */
	public DialogTextFieldIP[] getTextFieldIPs() {
		return textFieldIPs;
	}

	public boolean isIPv6Selected() {
		return this.radioButtonIPv6.isSelected();
	}

	public boolean isDNSSelected() {
		return this.radioButtonDNS.isSelected();
	}

	/**
	 * @return the textFieldIPsFreeText
	 */
	public Object[] getTextFieldIPsFreeText() {
		return textFieldIPsFreeText;
	}

	/**
	 * @param textFieldIPsFreeText the textFieldIPsFreeText to set
	 */
	public void setTextFieldIPsFreeText(IIPv6FormatsChanges compIpV6changes, Object... textFieldIPsFreeText) {
		// The callback is replaced even when null is passed.
		ipv6InterfaceComp = compIpV6changes;
		this.textFieldIPsFreeText = textFieldIPsFreeText;
	}

	/**
	 * @param textFieldIPs the textFieldIPs to set
	 */
	public void setTextFieldIPs(DialogTextFieldIP... textFieldIPs) {
		setTextFieldIPs(null, textFieldIPs);
	}

	public void setTextFieldIPs(IIPv6FormatsChanges compIpV6changes, DialogTextFieldIP... textFieldIPs) {
		this.textFieldIPs = textFieldIPs;
		this.ipv6InterfaceComp = compIpV6changes;
		// Selecting IPv6 and then IPv4 makes each listener fire once. The panel ends in IPv4 mode,
		// and a callback that is set is notified twice.
		radioButtonIPv6.setSelected(true);
		radioButtonIPv4.setSelected(true);
	}

	/**
	 * A call made with DialogTextFieldIP arguments resolves to the more specific overload above.
	 * This one stores into the free-text array, so the rebuild loop does not touch these objects.
	 */
	public void setTextFieldIPs(IIPv6FormatsChanges compIpV6changes, Object... textFieldIPs) {
		this.textFieldIPsFreeText = textFieldIPs;
		this.ipv6InterfaceComp = compIpV6changes;
		radioButtonIPv6.setSelected(true);
		radioButtonIPv4.setSelected(true);
	}

	public void setVisibleEUI64(boolean visible) {
		this.labelEUI64.setVisible(visible);
		this.textFieldEUI64.setVisible(visible);
		this.textFieldMACAddress.setVisible(visible);
		this.labelMACAddress.setVisible(visible);
	}

	public void setTextEui64(String eui64) {
		this.textFieldEUI64.setText(eui64);
	}

	public void setTextMACAddress(String mac) {
		this.textFieldMACAddress.setText(mac);
	}

	public void setIPv6Format(IPV6Formats formatType, DialogTextFieldIP textField, String... formats) {
		// With no formats, the field is only reset by calling changeAllTextFieldsTextAndState with
		// true and "".
		if (formats.length != 0) {
			if (textField.isIPTextField() || textField.isGWTextField())
				textField.changeAllTextFieldsTextAndState(textField, true, "");
			boolean states[] = formatType.getStates();
			// Parts beyond the format type's states default to true: with three formats and two
			// states, part 2 is set with true.
			for (int i = 0; i < formats.length; i++) {
				if (states.length > i)
					textField.setTextAndStatePart(i, formats[i], states[i]);
				else
					textField.setTextAndStatePart(i, formats[i], true);
			}
		} else
			textField.changeAllTextFieldsTextAndState(textField, true, "");
	}

	public boolean ipFieldHasError(String ipAddress, boolean validateIpless) {
		
		if (isDNSSelected()) return false;
		

		boolean isIpv4 = getRadioButtonIPv4().isSelected();

		try {
			IPAddress.valueOf(ipAddress, false, true);

			if (!validateIpless)
				return false;

			if (ipAddress.equals("0.0.0.0") || (isIpv4 && IPAddress.isEmpty(ipAddress)))
				return true;

			return false;
		} catch (Exception exc) {
			return true;
		}
	}

	/*
	 * (non-Javadoc)
	 * @see javax.swing.JComponent#setEnabled(boolean)
	 */
	public void setEnabled(boolean enabled) {
		// JComponent.setEnabled does not reach child components, so the radio buttons and example
		// labels are updated one by one.
		radioButtonIPv4.setEnabled(enabled);
		radioButtonIPv6.setEnabled(enabled);
		radioButtonDNS.setEnabled(enabled);

		labelIPv4Example.setEnabled(enabled);
		labelIPv6Example.setEnabled(enabled);
		super.setEnabled(enabled);
	}

	public String getIPAddressByHostName(String hostName) {
		// Uses none of the panel's state; the lookup is left entirely to GlobalResources.
		return GlobalResources.getIPAddressByHostName(hostName);
	}

}
