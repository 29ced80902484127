/*
 * Base dialog that paints its content pane in the dialog background color, disposes itself on
 * close and shows the top-frame icon.
 */
package com.talnoTec.pcgui.comp;

import com.talnoTec.pcgui.UIResources;

import javax.swing.ImageIcon;
import javax.swing.JDialog;

public class MDialog extends JDialog {
    public MDialog(){
        super();
        this.getContentPane().setBackground(UIResources.getColorResource("Dialog.Window.BG"));         
        this.getContentPane().setForeground(UIResources.getColorResource("Dialog.Window.BG"));
        this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
         this.setIconImage(((ImageIcon)com.dalmetro.pcgui.UIResources.ICON_TOPFRAME).getImage());
    }

    
}
