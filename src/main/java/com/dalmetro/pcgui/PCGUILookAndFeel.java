/*
 * Static utility, never instantiated, that writes the application's colours, fonts and custom UI
 * delegate class names into Swing's UIManager tables. Swing components read these values when
 * their UI delegate is installed. So setDefaults must run before the affected components are
 * created, and components built earlier keep the old values.
 */
package com.dalmetro.pcgui;

import java.awt.Color;

import javax.swing.UIDefaults;
import javax.swing.UIManager;

public class PCGUILookAndFeel {

    /**
     * Create a private constuctor so no one can instantiate
     */
    private PCGUILookAndFeel() {
        super();
    }

    /**
     * Sets up the look and feel defaults.
     */
    public static void setDefaults() {
        //======== L&F DEFAULTS ========
        //TODO: put in ui resources
        UIDefaults lookAndFeelDefaults = UIManager.getLookAndFeelDefaults();
        // The four control shades are derived from the dialog button background: two darker()
        // steps for the shadow, the colour itself as highlight, and two brighter() steps for the
        // light highlight.
        lookAndFeelDefaults.put("controlShadow",UIResources.getColorResource("Dialog.Button.BG").darker().darker());
        lookAndFeelDefaults.put("controlDkShadow",Color.black);
        lookAndFeelDefaults.put("controlHighlight",UIResources.getColorResource("Dialog.Button.BG"));
        lookAndFeelDefaults.put("controlLtHighlight",UIResources.getColorResource("Dialog.Button.BG").brighter().brighter());
        lookAndFeelDefaults.put("MenuItem.disabledAreNavigable", false);

        //======== ALL L&F DEFAULTS ========
        //TODO: put in ui resources and put in fonts resource file
        UIDefaults defaults = UIManager.getDefaults();
        // Values put into UIManager.getDefaults() take priority over the look-and-feel table and
        // survive a later setLookAndFeel, unlike the entries above.
        defaults.put("PasswordField.background",Color.white);
        defaults.put("PasswordField.font",UIResources.getFontResource("Dialog.UserInput.FONT"));
        defaults.put("TextField.background",Color.white);
        defaults.put("TextField.font",UIResources.getFontResource("Dialog.UserInput.FONT"));
        defaults.put("ComboBox.background",Color.white);
        defaults.put("ComboBox.font",UIResources.getFontResource("Dialog.UserInput.FONT"));
        defaults.put("ComboBox.disabledBackground",Color.white);
        defaults.put("ToolTip.background",UIResources.getColorResource("ObjectArea.Tooltip.BG"));
        defaults.put("ToolTip.foreground",UIResources.getColorResource("ObjectArea.Tooltip.FG"));
        defaults.put("ToolTip.font",UIResources.getFontResource("ObjectArea.Tooltip.FONT"));
        defaults.put("List.background",Color.white);
        defaults.put("ScrollBar.trackHighlight",UIResources.getColorResource("ObjectArea.EntityTable.ScrollBar.TrackHighlight.COLOR"));
        defaults.put("ScrollBar.background",UIResources.getColorResource("ObjectArea.EntityTable.ScrollBar.BG"));
        defaults.put("ScrollBar.thumb", UIResources.getColorResource("ObjectArea.EntityTable.ScrollBar.Thumb.COLOR"));
        defaults.put("PopupMenu.background",UIResources.getColorResource("MenuBar.BG"));
        defaults.put("Button.disabledForeground",UIResources.getColorResource("ObjectArea.FieldLabel.Disabled.FG"));
        defaults.put("PCGUIFileChooserUI",UIResources.getColorResource("MenuBar.BG"));

        //======== CUSTOM COMPONENT UIS ========
        defaults.put("PCGUIFileChooserUI", "com.dalmetro.pcgui.LogWindow$PCGUIFileChooserUI");
        defaults.put("FieldLabelUI", "com.dalmetro.pcgui.comp.FieldLabel$FieldLabelUI");
        defaults.put("MenuItem.disabledAreNavigable", false);
        
    }

    public static void main(String[] args) {

    }
}
