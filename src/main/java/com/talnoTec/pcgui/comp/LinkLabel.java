/*
 * Makes a label look like a link by drawing an underline icon beneath the text, in the enabled
 * colour and only while enabled. The text shown depends on the enabled state. The text setters
 * store their string and re-run setEnabled, which picks the stored enabled or disabled text or
 * keeps the current text when that slot is null.
 */
package com.talnoTec.pcgui.comp;

import com.talnoTec.pcgui.UIResources;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;
import javax.swing.SwingConstants;

/**
 * A label which simulates a link.
 */
@SuppressWarnings("serial")
public class LinkLabel extends ActionLabel {
	private String enabledText;
	private String disabledText;


	public LinkLabel(){
		Icon linkIcon = new UnderlineIcon();

		setIcon(linkIcon);
		setVerticalTextPosition(SwingConstants.TOP);
		setHorizontalTextPosition(SwingConstants.CENTER);
		setEnabledForeground(UIResources.getColorResource("ObjectArea.Link.FG")); //$NON-NLS-1$
		setDisabledForeground(UIResources.getColorResource("ObjectArea.FieldLabel.Disabled.FG")); //$NON-NLS-1$
		setFont(UIResources.getFontResource("ObjectArea.FieldLabelPlain.FONT"));	//$NON-NLS-1$

	} 

	public void setEnabledText(String text) {
		enabledText = text;
		// Re-applying the current state makes the new text show at once if it matches that state.
		setEnabled(isEnabled()); // let setEnabled() do the text setting
	}

	public void setDisabledText(String text) {
		disabledText = text;
		setEnabled(isEnabled()); // let setEnabled() do the text setting
	}

	@Override
	public void setEnabled(boolean b) {
		// A null stored text falls back to the text already shown, so an unset slot never blanks
		// the label.
		setText(b ? (enabledText != null ? enabledText : getText())
				: (disabledText != null ? disabledText : getText()));
		super.setEnabled(b);
	}

	private class UnderlineIcon implements Icon {

		public void paintIcon(Component c, Graphics g, int x, int y) {
			// The underline is skipped entirely when disabled, so a disabled label looks like
			// plain text.
			if(!getIsEnabled())
				return;

			Color oldColor = g.getColor();
			g.setColor(getEnabledForeground());
			g.drawLine(x, y -6, x + getIconWidth(), y - 6);
			g.setColor(oldColor);
		}

		public int getIconHeight() {
			// Zero height means the icon adds no space under the text. The line is drawn 6 pixels
			// above the icon origin so it lands under the text.
			return 0;
		}

		public int getIconWidth() {
			return LinkLabel.this.getFontMetrics(LinkLabel.this.getFont())
					.stringWidth(
							LinkLabel.this.getText() != null ? LinkLabel.this.getText() : ""); //$NON-NLS-1$
		}

	}
}
