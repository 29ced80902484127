/*
 * Shows a form field caption whose font and foreground follow its place in the component tree. It
 * starts bold, and when it is added to a container it walks up the parents to the nearest
 * GroupPanel (bold style) or SubGroupPanel (plain style). setEnabled goes through MLSupportUtil
 * with the current support type, while doEnable recolors from the label's own enabled flag and
 * last applied style. Painting is skipped when the support type is 1.
 */
package com.talnoTec.pcgui.comp;

import com.talnoTec.pcgui.UIResources;
import com.talnoTec.version.MLSupportUtil;
import com.talnoTec.version.MLSupportable;

import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.awt.Graphics;

import javax.swing.JLabel;

public class FieldLabel extends JLabel implements MLSupportable
{
    /**
     * Per-instance colour for the disabled state, replaceable through setDisabledForeground; when
     * it is null, doEnable falls back to the standard Swing enabled flag.
     */
    private Color disabledColor = UIResources.getColorResource("ObjectArea.FieldLabel.Disabled.FG");
    private static Font boldfont = UIResources.getFontResource("ObjectArea.FieldLabel.FONT");
    private static Color boldcolor = UIResources.getColorResource("ObjectArea.FieldLabel.FG");
    private static Color plaincolor = UIResources.getColorResource("ObjectArea.FieldLabelPlain.FG");
    private static Font plainfont = UIResources.getFontResource("ObjectArea.FieldLabelPlain.FONT");
    /**
     * Records which style was last applied, so doEnable picks boldcolor or plaincolor when it
     * re-enables the label.
     */
    private boolean isBold;
    /**
     * Kept apart from JComponent's enabled state; only doEnable writes it, and setFontByParent
     * reads it.
     */
    private boolean isEnabled = true;
    private int supportType = 3;

    public FieldLabel()
    {
        try
        {
            jbInit();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public FieldLabel(String text)
    {
        this();
        setText(text);
    }

    private void jbInit() throws Exception
    {
        this.setFont(boldfont);
        this.setForeground(boldcolor);
        isBold = true;
        setOpaque(false);
    }

    @Override
    public void setText (String text)
    {
        // A null or empty text becomes a single space, so the label always holds non-empty text.
        if (text != null && text.length() != 0)
            super.setText(text);
        else
            super.setText(" ");
    }

    public void setDisabledForeground(Color col)
    {
        this.disabledColor = col;
    }

    @Override
    public void setEnabled (boolean enabled)
    {
        MLSupportUtil.setEnabled(this, supportType, enabled);
        // Uses boldcolor when enabled whatever isBold says, unlike doEnable.
        super.setForeground((enabled? boldcolor : disabledColor));
    }

    @Override
    public void addNotify ()
    {
        // The parent is already set when addNotify runs, so the style is chosen before the native
        // peer is created.
        setFontByParent(this, this.getParent());
        super.addNotify();
    }

    /**
     * The nearest matching ancestor wins: a label in a JPanel inside a SubGroupPanel inside a
     * GroupPanel gets the plain style. If no ancestor matches, the walk ends at a null parent and
     * the current font is kept.
     */
    private static void setFontByParent (FieldLabel label, Container parent)
    {
        if (parent == null)
            return;
        if (parent instanceof GroupPanel)
        {
            label.setFont(boldfont);
            label.setForeground((label.isEnabled? boldcolor : label.disabledColor));
            label.isBold = true;
        }
        else if (parent instanceof SubGroupPanel)
        {
            label.setFont(plainfont);
            label.setForeground((label.isEnabled? plaincolor : label.disabledColor));
            label.isBold = false;
        }
        else
            setFontByParent(label, parent.getParent());
    }

    public void setSupport(int supportType)
    {
        this.supportType = supportType;
        MLSupportUtil.setSupport(this, supportType);
    }

    public int getSupportType()
    {
        return supportType;
    }

    public void paint(Graphics graph) {
        if(!(supportType == 1)){
        	super.paint(graph);
        }
    }
    
    public void doEnable(boolean enabled)
    {
        this.isEnabled = enabled;
        // With no disabled colour, the Swing enabled state is toggled instead of recolouring.
        if(disabledColor != null)
            this.setForeground((enabled? (isBold? boldcolor : plaincolor) : this.disabledColor));
        else
            super.setEnabled(enabled);
    }
}
