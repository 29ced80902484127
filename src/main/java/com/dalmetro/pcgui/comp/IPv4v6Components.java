/*
 * Not a component itself: it creates two help-icon labels and an IPv4/IPv6 radio pair in one
 * ButtonGroup, and keeps them in step with IP text fields supplied by the caller. The caller
 * places the components returned by the getters and registers fields through setTextFieldIPs.
 * Choosing a radio button refreshes the example tooltips and then rebuilds every registered
 * DialogTextFieldIP for that IP version. Subnet-mask fields get the IPv6 subnet layout.
 * wasIPv4FromModel and the free-text fields are only stored and returned here.
 */
package com.dalmetro.pcgui.comp;

import com.dalmetro.pcgui.GlobalResources;
import com.dalmetro.pcgui.UIResources;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.ButtonGroup;

public class IPv4v6Components {

	/**
	 * These labels show just an icon; the example text for each version lives in their tooltips.
	 */
	private DialogBoldLabel labelIPExample = new DialogBoldLabel();
	private DialogBoldLabel labelIPMaskExample = new DialogBoldLabel();
	private DialogRadioButton radioButtonIPv4 = new DialogRadioButton();
	private DialogRadioButton radioButtonIPv6 = new DialogRadioButton();
	private ButtonGroup radioButtonGroup = new ButtonGroup();
	private DialogTextFieldIP[] textFieldIPs;
	private DialogTextField[] textFieldIPsFreeText;

	/**
	 * No code here reads this flag; it is state kept for the caller.
	 */
	private boolean wasIPv4FromModel = true;

	public IPv4v6Components() {
		labelIPExample.setIcon(UIResources.ICON_HELP_INFO);
		labelIPMaskExample.setIcon((UIResources.ICON_HELP_INFO));

		radioButtonIPv4.setText(GlobalResources.getLocalString("IPv4v6Components.IPv4"));
		radioButtonIPv6.setText(GlobalResources.getLocalString("IPv4v6Components.IPv6"));

		radioButtonGroup.add(radioButtonIPv4);
		radioButtonGroup.add(radioButtonIPv6);
		// IPv4 is selected before the listeners are added, so no callback fires during
		// construction, and the starting tooltips are set explicitly on the next lines.
		radioButtonIPv4.setSelected(true);
		labelIPExample.setToolTipText(GlobalResources.getLocalString("IPAddress.Example.IPv4"));
		labelIPMaskExample.setToolTipText(GlobalResources.getLocalString("SubnetMask.Example.IPv4"));

		radioButtonIPv4.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				// ItemListener fires on both selection and deselection. Going from IPv4 to IPv6
				// fires IPv4's deselect, which this check ignores, and IPv6's select, which acts.
				if (radioButtonIPv4.isSelected()) {
					setExmplesLabelText();
					changeIPFieldSetting(true);
				}
			}
		});

		radioButtonIPv6.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				if (radioButtonIPv6.isSelected()) {
					setExmplesLabelText();
					changeIPFieldSetting(false);
				}

			}
		});
	}

	/**
	 * Does nothing until fields are registered. Every field is rebuilt on each call, even one
	 * already in the requested mode.
	 */
	public void changeIPFieldSetting(boolean isIpV4) {
		if (textFieldIPs != null) {
			for (DialogTextFieldIP textField : textFieldIPs) {
				if (isIpV4) {
					textField.createIPv4Field();
				} else {
					// Subnet-mask fields need their own IPv6 layout; the other fields get the
					// plain IPv6 one.
					if (textField.isSubnetMaskField())
						textField.createIPv6SubnetField();
					else
						textField.createIPv6Field();
				}
			}
		}
	}

	/**
	 * The choice comes from the radio selection, not from any argument, so it always matches the
	 * selected button.
	 */
	public void setExmplesLabelText() {
		if (radioButtonIPv4.isSelected()) {
			labelIPExample.setToolTipText(GlobalResources.getLocalString("IPAddress.Example.IPv4"));
			labelIPMaskExample.setToolTipText(GlobalResources.getLocalString("SubnetMask.Example.IPv4"));
		} else {
			labelIPExample.setToolTipText(GlobalResources.getLocalString("IPAddress.Example.IPv6"));
			labelIPMaskExample.setToolTipText(GlobalResources.getLocalString("SubnetMask.Example.IPv6"));
		}
	}

	/**
	 * @return the labelIPExample
	 */
	public DialogBoldLabel getLabelIPExample() {
		return labelIPExample;
	}

	/**
	 * @param labelIPExample the labelIPExample to set
	 */
	public void setLabelIPExample(DialogBoldLabel labelIPExample) {
		this.labelIPExample = labelIPExample;
	}

	public void setVisibleLabelIPExample(boolean visible) {
		this.labelIPExample.setVisible(visible);
	}

	/**
	 * Passes the support type straight to the label's own setSupport.
	 */
	public void setSupportLabelIPExample(int supportType) {
		this.labelIPExample.setSupport(supportType);
	}

	/**
	 * @return the labelIPMaskExample
	 */
	public DialogBoldLabel getLabelIPMaskExample() {
		return labelIPMaskExample;
	}

	/**
	 * @param labelIPMask the labelIPMaskExample to set
	 */
	public void setLabelIPMaskExample(DialogBoldLabel labelIPMask) {
		this.labelIPMaskExample = labelIPMask;
	}

	public void setVisibleLabelIPMaskExample(boolean visible) {
		this.labelIPMaskExample.setVisible(visible);
	}

	public void setSupportLabelIPMaskExample(int supportType) {
		this.labelIPMaskExample.setSupport(supportType);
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
		// Only the stored reference is replaced; the new button is not put in the button group and
		// does not get the listeners installed by the constructor.
		this.radioButtonIPv4 = radioButtonIPv4;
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

	/**
	 * @return the textFieldIPs
	 */
	public DialogTextFieldIP[] getTextFieldIPs() {
		return textFieldIPs;
	}

	/**
	 * @param textFieldIPs the textFieldIPs to set
	 */
	public void setTextFieldIPs(DialogTextFieldIP... textFieldIPs) {
		// The varargs array is kept as given, so changes the caller makes to it later are seen
		// here. No rebuild happens; the fields take on the current mode only at the next radio
		// change.
		this.textFieldIPs = textFieldIPs;
	}

	/**
	 * @return the textFieldIPsFreeText
	 */
	public DialogTextField[] getTextFieldIPsFreeText() {
		return textFieldIPsFreeText;
	}

	/**
	 * @param textFieldIPsFreeText the textFieldIPsFreeText to set
	 */
	public void setTextFieldIPsFreeText(DialogTextField... textFieldIPsFreeText) {
		// Stored only; nothing in this class acts on the free-text fields.
		this.textFieldIPsFreeText = textFieldIPsFreeText;
	}

	/**
	 * @return the wasIPv4FromModel
	 */
	public boolean isWasIPv4FromModel() {
		return wasIPv4FromModel;
	}

	/**
	 * @param wasIPv4FromModel the wasIPv4FromModel to set
	 */
	public void setWasIPv4FromModel(boolean wasIPv4FromModel) {
		this.wasIPv4FromModel = wasIPv4FromModel;
	}
}
