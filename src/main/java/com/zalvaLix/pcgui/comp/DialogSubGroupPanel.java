/*
 * Transparent GridBagLayout panel for grouping dialog fields. It is optionally framed by a lowered
 * etched TitledBorder whose font and color come from the "Dialog.SubGroupTitle" resources.
 * setTitle only takes effect when that border is present.
 */
package com.zalvaLix.pcgui.comp;

import com.zalvaLix.pcgui.UIResources;
import com.zalvaLix.util.DebugUtil;

import java.awt.GridBagLayout;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

/**
 * Defines the default properties of sub group panel .
 * in the application.
 */
public class DialogSubGroupPanel extends JPanel{

    public DialogSubGroupPanel() {
        this(true);

    }
    public DialogSubGroupPanel(boolean withTitleBorder) {
        super(new GridBagLayout());
        setOpaque(false);

        if (withTitleBorder) {
        	setTitledBorder();
		}
    }

    private void setTitledBorder(){
        // The title starts as the literal "Title" until setTitle replaces it.
        setBorder(new TitledBorder(BorderFactory.createEtchedBorder(
				                        EtchedBorder.LOWERED), 
                                        "Title", 
                                        TitledBorder.DEFAULT_JUSTIFICATION,
                                        TitledBorder.DEFAULT_POSITION, 
                                        UIResources.getFontResource("Dialog.SubGroupTitle.FONT"),
                                        UIResources.getColorResource("Dialog.SubGroupTitle.FG")));
		
	}


	/**
     * Method to set sub group title with spaces
     * @param title the title of sub group
     */
    public void setTitle(String title){

        // The title is padded with one space on each side, so "Ports" becomes " Ports ". A border
        // that is not a TitledBorder throws ClassCastException, and a null border throws
        // NullPointerException; both are caught, and only a debug message is printed.
        try{
            ((TitledBorder)getBorder()).setTitle(" "+title+" ");
        }catch(Exception exp){
        	DebugUtil.println("ialogSubGroupPanel - You entered title in a non-titled panel. Don't do it again");
        }
    }
}
