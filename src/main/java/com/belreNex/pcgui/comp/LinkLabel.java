package com.belreNex.pcgui.comp;

import com.belreNex.pcgui.UIResources;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;
import javax.swing.SwingConstants;

/**
 * 
 * LinkLabel is a simple component which act as a label and shows under-line icon underline its text only when enabled.
 *           
 *          
 */
public class LinkLabel extends ActionLabel
{

	
	/**
	 * When null, setEnabled keeps the text the label already shows.
	 */
	private String enabledText;
	private String disabledText; 
	
	/**
	 * Constructs a new LinkLabel with an underline icon.
	 */
	public LinkLabel()
	{

		UnderlineIcon icon = new UnderlineIcon();
		
		this.setIcon(icon);
		this.setVerticalTextPosition(SwingConstants.TOP);
		this.setHorizontalTextPosition(SwingConstants.CENTER);


		this.setEnabledForeground(UIResources.getColorResource("ObjectArea.Link.FG"));
		this.setDisabledForeground(UIResources.getColorResource("ObjectArea.FieldLabel.Disabled.FG"));

	
		
		this.setFont(UIResources.getFontResource("ObjectArea.FieldLabelPlain.FONT"));

	}

    /**
     * Sets the text shown while the label is enabled; null keeps the current text.
     * The shown text is refreshed according to the current enable state.
     * @param text
     */
    public void setEnabledText(String text)
    {

        enabledText = text;
       // Calling setEnabled with the current state re-applies the text matching that state at
       // once.
       this.setEnabled(this.isEnabled());
    }
    
    /**
     * Sets the text shown while the label is disabled; null keeps the current text.
     * The shown text is refreshed according to the current enable state.
     * @param text
     */
    public void setDisabledText(String text)
    {
        disabledText = text;
        this.setEnabled(this.isEnabled());
    }


	/**
	 * @see java.awt.Component#setEnabled(boolean)
	 */
	public void setEnabled(boolean b)
	{
		// The text is set before the enabled state, so the underline width follows the new text.
		this.setText(b ? (enabledText != null ? enabledText : super.getText()) : (disabledText != null ? disabledText : super.getText()));
		super.setEnabled(b);

	}

	private class UnderlineIcon implements Icon
	{
			public void paintIcon(Component c, Graphics g, int x, int y) {
				// Draws nothing while disabled, so the underline shows only in the enabled state.
				if( !LinkLabel.this.getIsEnabled())
					return;

				Color oldColor = g.getColor();
				g.setColor(LinkLabel.this.getEnabledForeground());
				// Six pixels above y, under the text that sits above the zero-height icon.
				g.drawLine(x, y-6, x + getIconWidth(), y-6);
				g.setColor(oldColor);
			}
			private int getFontHieght() {
				return LinkLabel.this.getFontMetrics(LinkLabel.this.getFont()).getHeight();
			}
		public int getIconHeight() {
			// Zero height, so the icon adds no height to the layout.
			return 0;
			
		}
		public int getIconWidth() {
			return LinkLabel.this.getFontMetrics(LinkLabel.this.getFont()).stringWidth(LinkLabel.this.getText()!=null? LinkLabel.this.getText():""); 
		}
	}
}
