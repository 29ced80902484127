/*
 * Transparent GridBagLayout panel that groups dialog controls, with an optional etched titled
 * border whose text setTitle changes.
 */
package com.dalmetro.pcgui.comp;

import com.dalmetro.pcgui.UIResources;
import com.dalmetro.util.DebugUtil;

import java.awt.GridBagLayout;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

@SuppressWarnings({ "serial" })
public class DialogSubGroupPanel extends JPanel {

    public DialogSubGroupPanel(String title) {
        this(true);
        setTitle(title);
    }

    public DialogSubGroupPanel() {
        this(true);
    }

    public DialogSubGroupPanel(boolean withTitleBorder) {
        super(new GridBagLayout());
        setOpaque(false);
        if(withTitleBorder) setTitledBorder();
    }

    private void setTitledBorder() {
        // The border starts with placeholder text until setTitle runs; its font and colour come
        // from UIResources.
        setBorder(new TitledBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED), "Title", TitledBorder.DEFAULT_JUSTIFICATION,
                TitledBorder.DEFAULT_POSITION, UIResources.getFontResource("Dialog.SubGroupTitle.FONT"), UIResources.getColorResource("Dialog.SubGroupTitle.FG"))
        );
    }

    public void setTitle(String title) {
        // Pads the title with a space on each side. On a panel built without the titled border,
        // the cast or the null border throws, and only a debug message is printed.
        try {
            ((TitledBorder)getBorder()).setTitle(" " + title + " ");
        }catch(Exception exp){
            DebugUtil.println("ialogSubGroupPanel - You entered title in a non-titled panel. Don't do it again");
        }
    }

}
