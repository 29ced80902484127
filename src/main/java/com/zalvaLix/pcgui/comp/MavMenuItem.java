/*
 * A Swing menu item that takes the menu bar's background, foreground and font from UIResources
 * when built, and can carry an action command. Disabling it also switches its text to the
 * look-and-feel's disabled label color.
 */
package com.zalvaLix.pcgui.comp;

import com.dalmetro.pcgui.UIResources;

import java.awt.Color;

import javax.swing.JMenuItem;
import javax.swing.UIManager;

public class MavMenuItem extends JMenuItem
{
    private String actionName;



    /* ================================================================= */



    public MavMenuItem(String name, String action)
    {
        super(name);
        actionName = action;
        initialize();
    }



    /* ================================================================= */



    public MavMenuItem(String name)
    {
        super(name);
        initialize();
    }



    /* ================================================================= */



    private void initialize()
    {
        // Only the two-argument constructor sets actionName, so the one-argument form keeps
        // JMenuItem's default action command, which is its text.
        if (actionName != null)
        {
            this.setActionCommand(actionName);
        }

        this.setBackground(UIResources.getColorResource("MenuBar.BG"));
        this.setForeground(UIResources.getColorResource("MenuBar.FG"));
        this.setFont(UIResources.getFontResource("MenuBar.FONT"));
    }



/* ================================================================= */



    public void setEnabled(boolean b)
    {
        super.setEnabled(b);

        // The foreground is set again on every call, so enabling the item after a disable restores
        // MenuBar.FG.
        setForeground(b ?
                          UIResources.getColorResource("MenuBar.FG") :
                          (Color) UIManager.get("Label.disabledForeground"));
    }
}
