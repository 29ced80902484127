package com.zalvaLix.pcgui.comp;

import com.dalmetro.mlenum.UserPrivilege;
import com.zalvaLix.pcgui.UIResources;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Icon;
import javax.swing.JFrame;

/**
 * A button used for command not associated with a value edit (e.g. "details..." 
 * button)
 */
public class LinkButton extends DynamicButton {

    /** the enabled text (text when button is enabled) */
    private String enabledText;
    
    /** the disabled text (text when button is disabled)*/
    private String disabledText;
    
    /**
     * Construct a Link button
     */     
    public LinkButton(){
        this(null);    
    }
    
    /**
     * Construct a button with a text.
     * @param text the button text
     */
    public LinkButton(String text){
        Icon linkIcon = new LinkIcon();
        
        setText(text);
        setVerticalTextPosition(TOP);
        setHorizontalTextPosition(CENTER);
        setMargin(new Insets(1, 0, 1, 0));
        setIcon(linkIcon);
        setForeground(UIResources.getColorResource("ObjectArea.Link.FG"));
        setFont(UIResources.getFontResource("ObjectArea.Link.FONT"));
        setBorderPainted(false);
        setFocusPainted(false);
        setContentAreaFilled(false);
        setCursor(new Cursor(Cursor.HAND_CURSOR));
                
        // Link buttons stay enabled for read-only users, since they issue a command rather than
        // edit a value.
        super.setEnabledOnReadOnly(true);
        setEnabledOnWizardMode(false);
                
    }
    
    /**
     * Set the enable text - the text to display when the button is enabled
     * @param text the enable text
     */    
    public void setEnabledText(String text){
        enabledText = text;
    }
    
    /**
     * Set the disable text - the text to display when the button is disabled
     * @param text the disable text
     */    
    public void setDisabledText(String text){
        disabledText = text;
    }

    /**
     * Set the full text for the button in case a previous text wasn't set
     * @param text the full text
     */    
    public void setText(String text){
        // The first text set becomes both the enabled and disabled text, unless either was set
        // before.
        if(enabledText == null)
            enabledText = text;
        if(disabledText == null)
            disabledText = text;
        super.setText(text);
    }
    
    /**
     * Overridden to set the button text (according to the enabled flag) when
     * setEnabled is being called
     * @param enabled the enable flag
     */    
    public void setEnabled(boolean enabled){
        super.setEnabled(enabled);
        // Switching state swaps the displayed text. If both texts are still null, setText then
        // stores the null.
        setText(enabled ? enabledText : disabledText);    
    }

    /**
     * An icon that is used to mark the button with a line under the text
     */    
    private class LinkIcon implements Icon {
                
        /**
         * See Icon
         */         
        public void paintIcon(Component com1,Graphics graph,int x,int y){
            Color oldColor;
            
            oldColor = graph.getColor();

            // A disabled button draws the line in a darker shade of its background instead of its
            // foreground.
            graph.setColor(com1.isEnabled() ? com1.getForeground() : com1.getBackground().darker());

            // The icon sits under the text (the text is positioned at TOP), so the line drawn 4
            // pixels above the icon's y falls just beneath the text.
            graph.drawLine(x, y-4, x+getIconWidth(), y-4);
            graph.setColor(oldColor);
        }
                    
        /**
         * See Icon
         */         
        public int getIconHeight(){
            return 1;
        }
                    
        /**
         * See Icon
         */         
        public int getIconWidth(){
            // The width follows the current text, so the underline matches the text length after
            // each setText.
            return getFontMetrics(getFont()).stringWidth(getText() != null ? getText() : "");
        }

        private int getFontHieght(){
            return getFontMetrics(getFont()).getHeight();
        }
    }

    public void refresh() {
        boolean isReadOnly = 
            containingConfigView.getModel().getPrivilege() == UserPrivilege.R;
        // With privilege R, the enabled text is overwritten by readOnlyPermissionText. It stays
        // replaced even if the privilege changes later.
        enabledText = isReadOnly ? readOnlyPermissionText : enabledText;
        super.refresh();
    }
    
    /**
     * Demo: clicking disables the button, and its text switches to the disabled text.
     */
    public static void main(String args[]){
        final LinkButton button = new LinkButton();
        button.setText("Link Button");
        button.setDisabledText(button.getText() + "(not accessible)");
        
        JFrame frame = new JFrame();
        frame.getContentPane().add(button);        
        
        frame.setBounds(100, 100, 200, 70);  
        frame.setVisible(true);
        
        button.addActionListener(new ActionListener(){
           public void actionPerformed(ActionEvent evt){
               button.setEnabled(false);
            }
        });
               
    }
    
}
