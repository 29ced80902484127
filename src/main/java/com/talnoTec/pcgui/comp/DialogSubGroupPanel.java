package com.talnoTec.pcgui.comp;

import com.dalmetro.util.SwingUtil;
import com.talnoTec.pcgui.UIResources;
import com.talnoTec.util.DebugUtil;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.lang.reflect.Method;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

/**
 * This class represents sub group panel for entering grouped information
 * related to an entity instance and its operations.
 */

public class DialogSubGroupPanel extends JPanel {

    /**
     * Constructor
     */
    public DialogSubGroupPanel(boolean withTitleBorder) {
        // GridBagLayout is required for setComponentTitle, which only adds the component under
        // that layout.
        super(new GridBagLayout());
        setOpaque(false);
        if (withTitleBorder)
            setTitledBorder();
    }

    public DialogSubGroupPanel() {
        this(true);
    }
    
    /**
     * Sets the status (enabled/disabled ) of the panel's border to be consistent with the
     * panel's status.
     */
    public void setEnabled(boolean b)
    {   
        
        // Only the border is restyled here. Child components are not enabled or disabled.
        super.setEnabled(b);
        
        TitledBorder t = null;
        
        try  {
                // Any non-titled border makes the cast throw, which is caught and printed.
                t = (TitledBorder)getBorder();
                if (t != null)
                {
                    String s = t.getTitle();
                    // Untitled or empty-titled borders keep their look.
                    if (s != null && !"".equals(s))
                    {
                        Border border;  // The border that will be added
                        
                        if (b) 
                            border = new TitledBorder(
                                    BorderFactory.createEtchedBorder(
                                    EtchedBorder.LOWERED),
                                    s,
                                    TitledBorder.DEFAULT_JUSTIFICATION,
                                    TitledBorder.DEFAULT_POSITION,
                                    UIResources.getFontResource("Dialog.SubGroupTitle.FONT"),
                                    UIResources.getColorResource("Dialog.SubGroupTitle.FG"));
                        else
                            border = new TitledBorder(
                                    BorderFactory.createEtchedBorder(
                                    EtchedBorder.LOWERED),
                                    s,
                                    TitledBorder.DEFAULT_JUSTIFICATION,
                                    TitledBorder.DEFAULT_POSITION,
                                    UIResources.getFontResource("Dialog.SubGroupTitle.FONT"),
                                    (Color)UIManager.get("Label.disabledForeground"));
                        // A new border is built rather than recoloured, so the title text is kept
                        // but other border settings are reset to these defaults.
                        setBorder(border);
                    }
                }
        } catch  (Exception e)   {
            e.printStackTrace();
        }
    }

    /**
     * Creates and sets titled border with a default title for this panel.
     */
    private void setTitledBorder() {
        // The placeholder "Title" shows until setTitle or setComponentTitle replaces it.
        Border border = new TitledBorder(
                BorderFactory.createEtchedBorder(EtchedBorder.LOWERED),
                "Title",
                TitledBorder.DEFAULT_JUSTIFICATION,
                TitledBorder.DEFAULT_POSITION,
                UIResources.getFontResource
                ("Dialog.SubGroupTitle.FONT"),
                UIResources.getColorResource
                ("Dialog.SubGroupTitle.FG"));
        this.setBorder(border);
    } // setTitledBorder()

    /**
     * Sets new title for this sub group panel.
     * 
     * @param title
     *            New title to appear in this sub group panel.
     */
    public void setTitle(String title) {

        try {
            ((TitledBorder) getBorder()).setTitle(" " + title + " ");
        } catch (Exception exp) {
            DebugUtil
                    .println("ialogSubGroupPanel - You entered title in a non-titled panel. Don't do it again");
        }
    }

    public void setComponentTitle(Component component) {
        try {
            // Spaces reserved in the title when the component has no getText: 28.
            int spaceLength = 28;
            try // For JCheckBox component
            {
                // no parameters
                Method getTextMethod = component.getClass().getMethod("getText");
                Object obj = getTextMethod.invoke(component);
                if (obj != null && obj.toString() != null)
                    spaceLength = obj.toString().length() + 32; // The text length + the
                                                            // length of the
                                                            // checkbox
            } catch (Exception e) // reflection exceptions if the invoke fails
            {
                e.printStackTrace();
            }

            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < spaceLength; i++)
                stringBuilder.append(" ");

            ((TitledBorder) getBorder()).setTitle(stringBuilder.toString());
            LayoutManager layout = getLayout();
            if (layout instanceof GridBagLayout) {
                add(component, new GridBagConstraints(0, 0, 1, 1, 1, 0, GridBagConstraints.NORTHWEST,
                        GridBagConstraints.NONE, new Insets(-16, 6, 0, 0), 0, 0));
            }
        } catch (Exception exp) {
            DebugUtil
                    .println("DialogSubGroupPanel - You entered title in a non-titled panel. Don't do it again");
        }
    }
    
    /**
     * Sets the enabled state of the dialog. When enabling a dialog, the user can change what is
     * dialog. When it is disabled the user cannot do anything in the dialog except closing
     * the dialog without saving.
     */
    public void setEnabledState(boolean enabled)
    {

         // Unlike setEnabled, this changes the editable state of the contained components.
         SwingUtil.changeComponentEditableState(this,enabled);

    }

    
} // class DialogSubGroupPanel
