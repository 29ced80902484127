package com.zalvaLix.pcgui.comp;

import com.zalvaLix.pcgui.UIResources;
import com.dalmetro.version.MLSupportUtil;
import com.dalmetro.version.MLSupportable;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JButton;

/**
 * Dialog's Button.
 */
public class DialogButton
    extends JButton implements MLSupportable {
    
    private int supportType = 3;
    
    public DialogButton(Action act) {
        super(act);
        initialize();
    }

    /**
     * Creates a button with text.
     * @param text the text of the button
     */
    public DialogButton(String text) {
        super(text);
        initialize();
    }

    /**
     * Creates a button with an icon.
     * @param icon the Icon image to display on the button
     */
    public DialogButton(Icon icon) {
        super(icon);
        initialize();
    }

    /**
     * Creates a button with initial text and an icon.
     * @param text the text of the button
     * @param icon the Icon image to display on the button
     */
    public DialogButton(String text, Icon icon) {
        super(text, icon);
        initialize();
    }

    /**
     * Creates a button with no set text or icon.
     */
    public DialogButton() {
        initialize();
    }

    private void initialize(){
        // The height cap of 19 keeps every dialog button the same height, and the width of 9999
        // lets layouts stretch it freely.
        setMaximumSize(new Dimension(9999, 19));

        setFocusPainted(false);
        setForeground(UIResources.getColorResource(
            "Dialog.Button.FG"));
        setBackground(UIResources.getColorResource(
            "Dialog.Button.BG"));
        setFont(UIResources.getFontResource(
            "Dialog.Button.FONT"));

        // The horizontal margin of 14 on each side pads the text while the vertical margin of 1
        // keeps it inside the 19-pixel height.
        setMargin(new Insets(1, 14, 1, 14));
    }

    public void setSupport(int type){
        supportType = type;
        MLSupportUtil.setSupport(this,type);
    }

    public void paint(Graphics graph) {
        // Support type 1 paints nothing, so the button keeps its place in the layout but is not
        // drawn.
        if(supportType != 1)
          super.paint(graph);
    }
    
    /**
     * The enabled state is routed through MLSupportUtil with the current support type; doEnable is
     * the direct path to JButton.
     */
    public void setEnabled(boolean enabled){
        MLSupportUtil.setEnabled(this,supportType,enabled);
    }
    
    public void doEnable(boolean enabled){
        super.setEnabled(enabled);
    }
    
}
