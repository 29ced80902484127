/*
 * Renders list cells that hold BoolYN or Boolean values as one of two configured labels, and
 * renders any other value as its localized string.
 */
package com.talnoTec.pcgui.comp;

import com.dalmetro.mlenum.BoolYN;
import com.talnoTec.pcgui.GlobalResources;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;

public final class BoolYesNoListCellRenderer extends DefaultListCellRenderer {

	private final transient Object yesLabel;
	private final transient Object noLabel;
	/**
	 * When true, the labels are used as keys for GlobalResources.getLocalString; when false, their
	 * toString text is shown directly.
	 */
	private final transient boolean needLocalString;

	public BoolYesNoListCellRenderer(final Object yesLabel, final Object noLabel) {
		this(yesLabel, noLabel, true);
	}

	public BoolYesNoListCellRenderer(final Object yesLabel, final Object noLabel, final boolean needLocalString) {
		this.yesLabel = yesLabel;
		this.noLabel = noLabel;
		this.needLocalString = needLocalString;
	}

	@Override
	public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected, boolean cellHasFocus) {

		// The superclass prepares the label's colours and selection look; only its text is
		// replaced below.
		JLabel label = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
		if (value instanceof BoolYN) {
			if (this.needLocalString) {
				label.setText(value.equals(BoolYN.YES) ? GlobalResources.getLocalString(this.yesLabel) : GlobalResources.getLocalString(this.noLabel));
			} else {
				label.setText(value.equals(BoolYN.YES) ? this.yesLabel.toString() : this.noLabel.toString());
			}
		} else if (value instanceof Boolean) {
			if (this.needLocalString) {
				label.setText(value.equals(Boolean.TRUE) ? GlobalResources.getLocalString(this.yesLabel) : GlobalResources.getLocalString(this.noLabel));
			} else {
				label.setText(value.equals(Boolean.TRUE) ? this.yesLabel.toString() : this.noLabel.toString());
			}
		} else {
			// Other values, including null, are always passed to the local string lookup, whatever
			// needLocalString says.
			label.setText(GlobalResources.getLocalString(value));
		}
		return label;
	}

}
