/*
 * Installs application-wide Swing defaults. Shadow and highlight colors are derived from one
 * button background resource and written into the installed look and feel's table. Colors, fonts
 * and UI delegate class names for text inputs, tooltips, lists, scroll bars and menus go into the
 * combined UIManager defaults. Components read these values when their UI delegate is installed,
 * so ones created before setDefaults keep their old look until their UI is updated.
 */
package com.belreNex.pcgui;

import java.awt.Color;

import javax.swing.UIDefaults;
import javax.swing.UIManager;

//=============================================================================================
/**
 Manage the look and feel of the JVM, as far as we can.
 *
 */
//=============================================================================================
public class PCGUILookAndFeel
    {
    //---------------------------------------------------------------------------------------------
    /**
     A private constructor to prevent instantiation.
     */
    //---------------------------------------------------------------------------------------------
    private PCGUILookAndFeel() {};

    //---------------------------------------------------------------------------------------------
    /**
     Set the default values needed to have a consistent look and feel.
     */
    //---------------------------------------------------------------------------------------------
    public static void setDefaults()
        {
        // This is the installed look and feel's own table, which its painting code reads for the
        // control colors below.
        UIDefaults defaults = UIManager.getLookAndFeelDefaults();

        // Color.darker scales each channel by 0.7, so applying it twice gives about half: a
        // channel of 200 becomes 140, then 98.
        defaults.put("controlShadow", com.dalmetro.pcgui.UIResources.getColorResource("Dialog.Button.BG").darker().darker());
        defaults.put("controlDkShadow", Color.black);
        defaults.put("controlHighlight", com.dalmetro.pcgui.UIResources.getColorResource("Dialog.Button.BG"));
        // Color.brighter divides by 0.7 and caps at 255, so a channel of 200 becomes 255 after the
        // first step.
        defaults.put("controlLtHighlight", com.dalmetro.pcgui.UIResources.getColorResource("Dialog.Button.BG").brighter().brighter());
        // Set to false here and again on the combined table, so keyboard navigation in menus skips
        // disabled items.
        defaults.put("MenuItem.disabledAreNavigable", Boolean.valueOf(false));

        // From here on, entries go into the combined defaults that UIManager lookups read.
        defaults = UIManager.getDefaults();
        defaults.put("PasswordField.background", Color.white);
        // The password field, text field and combo box all share one user-input font key.
        defaults.put("PasswordField.font", com.dalmetro.pcgui.UIResources.getFontResource("Dialog.UserInput.FONT"));

        defaults.put("TextField.background", Color.white);
        defaults.put("TextField.font", com.dalmetro.pcgui.UIResources.getFontResource("Dialog.UserInput.FONT"));

        defaults.put("ComboBox.background", Color.white);
        defaults.put("ComboBox.font", com.dalmetro.pcgui.UIResources.getFontResource("Dialog.UserInput.FONT"));
        // Keeps a disabled combo box on the same white background as an enabled one.
        defaults.put("ComboBox.disabledBackground", Color.white);

        defaults.put("ToolTip.background", com.dalmetro.pcgui.UIResources.getColorResource("ObjectArea.Tooltip.BG"));
        defaults.put("ToolTip.foreground", com.dalmetro.pcgui.UIResources.getColorResource("ObjectArea.Tooltip.FG"));
        defaults.put("ToolTip.font", com.dalmetro.pcgui.UIResources.getFontResource("ObjectArea.Tooltip.FONT"));

        defaults.put("List.background",Color.white);

        defaults.put("ScrollBar.trackHighlight", com.dalmetro.pcgui.UIResources.getColorResource("ObjectArea.EntityTable.ScrollBar.TrackHighlight.COLOR"));
        defaults.put("ScrollBar.background", com.dalmetro.pcgui.UIResources.getColorResource("ObjectArea.EntityTable.ScrollBar.BG"));
        defaults.put("ScrollBar.thumb", com.dalmetro.pcgui.UIResources.getColorResource("ObjectArea.EntityTable.ScrollBar.Thumb.COLOR"));
        defaults.put("PopupMenu.background", com.dalmetro.pcgui.UIResources.getColorResource("MenuBar.BG"));

        defaults.put("PCGUIFileChooserUI", com.dalmetro.pcgui.UIResources.getColorResource("MenuBar.BG"));
        defaults.put("Button.disabledForeground", com.dalmetro.pcgui.UIResources.getColorResource("ObjectArea.FieldLabel.Disabled.FG"));

        // A component whose getUIClassID returns this key gets the named class as its delegate;
        // the $ separates a nested class from its outer class in the binary name.
        defaults.put("PCGUIFileChooserUI", "com.belreNex.pcgui.LogWindow$PCGUIFileChooserUI");

        defaults.put("FieldLabelUI", "com.belreNex.pcgui.comp.FieldLabel$FieldLabelUI");
        defaults.put("MenuItem.disabledAreNavigable", Boolean.valueOf(false));
        }

    //---------------------------------------------------------------------------------------------
    /**
     The main program.
     *
     * @param args  Not used.
     */
    //---------------------------------------------------------------------------------------------
    public static void main(String args[])
        {
        }
    }
