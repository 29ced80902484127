package com.zalvaLix.pcgui.comp;

import com.zalvaLix.pcgui.UIResources;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

/**
 * A label used for command not associated with a value edit (e.g. "details..." 
 * link)
 */
public class LinkLabel extends ActionLabel {

    /** the enabled text (text when label is enabled) */
    private String enabledText;
    
    /** the disabled text (text when label is disabled)*/
    private String disabledText;
    
    /**
     * Construct a Link label
     */     
    public LinkLabel(){
        super();
        Icon linkIcon = new UnderlineIcon();
        setIcon(linkIcon);
        setVerticalTextPosition(TOP);
        setHorizontalTextPosition(CENTER);
        setEnabledForeground(UIResources.getColorResource("ObjectArea.Link.FG"));
        setDisabledForeground(UIResources.getColorResource("ObjectArea.FieldLabel.Disabled.FG"));                    
        setFont(UIResources.getFontResource("ObjectArea.FieldLabelPlain.FONT"));
    }
    
    /**
     * Set the enable text - the text to display when the label is enabled
     * @param text the enable text
     */    
    public void setEnabledText(String text){
        enabledText = text;
        // Reapplies the current state so the new text shows at once if the label is enabled.
        setEnabled(isEnabled());
    }
    
    /**
     * Set the disable text - the text to display when the label is disabled
     * @param text the disable text
     */    
    public void setDisabledText(String text){
        disabledText = text;
        // Reapplies the current state so the new text shows at once if the label is disabled.
        setEnabled(isEnabled());
    }
    
    /**
     * Set the text for the label according to the enabled flag (overridden
     * from super class to support enable / disable text)
     * @param enabled the enable flag
     */    
    public void setEnabled(boolean enabled){
        // When the text for the target state is null, the current text is kept.
        setText(enabled ? enabledText != null ? enabledText : getText() 
                : disabledText != null ? disabledText : getText());
        super.setEnabled(enabled);
    }
        
    /**
     * An icon that is used to mark the label with a line under the text
     */    
    private class UnderlineIcon implements Icon {
                
        /**
         * See Icon
         */         
        public void paintIcon(Component com1,Graphics graph,int x,int y){            
                        
        	// No underline is drawn while the label is disabled.
        	if (!getIsEnabled())
        		return;
            
            Color oldColor = graph.getColor();
            
            graph.setColor(getEnabledForeground());
            // The line is drawn 6 pixels above the icon origin, so it lands under the text
            // positioned at TOP.
            graph.drawLine(x, y-6, x+getIconWidth(), y-6);
            
            graph.setColor(oldColor);
        }
                    
        /**
         * See Icon
         */         
        public int getIconHeight(){
        	// Zero height means the icon adds no layout space. The underline is painted over the
        	// text area.
        	return 0;
        }
                    
        /**
         * See Icon
         */         
        public int getIconWidth(){
            return getFontMetrics(getFont()).stringWidth(
					            	getText() != null ? getText() : "");
        }

        private int getFontHieght(){
            return getFontMetrics(getFont()).getHeight();
        }
    }
}
