/*
 * Installs the application's Swing colors and fonts, taking them from named UIResources entries.
 * Four control shading keys go into the current look-and-feel table, and the text field, combo
 * box, tooltip, list, scroll bar, popup menu and button entries plus two UI delegate class names
 * go into UIManager's application-level defaults. Components read these values when their UI is
 * installed, so setDefaults is called before the windows are built; the private constructor leaves
 * the class as a static holder for that one call.
 */
package com.talnoTec.pcgui;

import java.awt.Color;

import javax.swing.UIDefaults;
import javax.swing.UIManager;

/** Sets the PCGUI look and feel.
 */
public class PCGUILookAndFeel {
    private PCGUILookAndFeel() {
    }

    /**
     * Several keys are read from the same Dialog.Button.BG color, so changing that resource moves
     * the highlight and both shadow tones together.
     */
    public static void setDefaults() {
        UIDefaults lookAndFeelDefaults = UIManager.getLookAndFeelDefaults();

        // Each darker() scales the RGB parts by 0.7, so a component of 200 becomes 140 and then
        // 98; brighter() below divides by 0.7 up to 255, so 100 becomes 142 and then 202.
        lookAndFeelDefaults.put("controlShadow", com.dalmetro.pcgui.UIResources.getColorResource("Dialog.Button.BG").darker().darker());
        lookAndFeelDefaults.put("controlDkShadow", Color.black);

        lookAndFeelDefaults.put("controlHighlight", com.dalmetro.pcgui.UIResources.getColorResource("Dialog.Button.BG"));
        lookAndFeelDefaults.put("controlLtHighlight", com.dalmetro.pcgui.UIResources.getColorResource("Dialog.Button.BG").brighter().brighter());

        // With false, the arrow keys skip disabled menu items instead of stopping on them.
        lookAndFeelDefaults.put("MenuItem.disabledAreNavigable", false);


        // Values put in UIManager.getDefaults() take precedence over the look-and-feel table above
        // and survive a switch of look and feel.
        UIDefaults defaults = javax.swing.UIManager.getDefaults();
        defaults.put("PasswordField.background", Color.white);
        defaults.put("PasswordField.font", com.dalmetro.pcgui.UIResources.getFontResource("Dialog.UserInput.FONT"));

        defaults.put("TextField.background", Color.white);
        defaults.put("TextField.font", com.dalmetro.pcgui.UIResources.getFontResource("Dialog.UserInput.FONT"));

        defaults.put("ComboBox.background", Color.white);
        defaults.put("ComboBox.font", com.dalmetro.pcgui.UIResources.getFontResource("Dialog.UserInput.FONT"));

        defaults.put("ComboBox.disabledBackground", Color.white);

        defaults.put("ToolTip.background", com.dalmetro.pcgui.UIResources.getColorResource("ObjectArea.Tooltip.BG"));
        defaults.put("ToolTip.foreground", com.dalmetro.pcgui.UIResources.getColorResource("ObjectArea.Tooltip.FG"));
        defaults.put("ToolTip.font", com.dalmetro.pcgui.UIResources.getFontResource("ObjectArea.Tooltip.FONT"));

        defaults.put("List.background", Color.white);


        defaults.put("ScrollBar.trackHighlight", com.dalmetro.pcgui.UIResources.getColorResource("ObjectArea.EntityTable.ScrollBar.TrackHighlight.COLOR"));
        defaults.put("ScrollBar.background", com.dalmetro.pcgui.UIResources.getColorResource("ObjectArea.EntityTable.ScrollBar.BG"));
        defaults.put("ScrollBar.thumb", com.dalmetro.pcgui.UIResources.getColorResource("ObjectArea.EntityTable.ScrollBar.Thumb.COLOR"));

        defaults.put("PopupMenu.background", com.dalmetro.pcgui.UIResources.getColorResource("MenuBar.BG"));

        defaults.put("PCGUIFileChooserUI", com.dalmetro.pcgui.UIResources.getColorResource("MenuBar.BG"));

        defaults.put("Button.disabledForeground", com.dalmetro.pcgui.UIResources.getColorResource("ObjectArea.FieldLabel.Disabled.FG"));

        // A UI class ID maps to the delegate's class name as a string, which Swing loads by
        // reflection, so the nested class must keep this exact binary name.
        defaults.put("PCGUIFileChooserUI", "com.talnoTec.pcgui.LogWindow$PCGUIFileChooserUI");
        defaults.put("FieldLabelUI", "com.talnoTec.pcgui.comp.FieldLabel$FieldLabelUI");
        defaults.put("MenuItem.disabledAreNavigable", false);
    }

    public static void main(String args[]) {
    }
}
