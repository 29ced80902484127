/*
 * A label that takes its look from its containers: when it is added to a hierarchy it climbs the
 * parent chain, takes the bold font and color from the nearest GroupPanel or the plain ones from
 * the nearest SubGroupPanel, and records which it chose in isBold. The enabled state lives in
 * isEnabled. When a disabled color is set, doEnable shows that state only by swapping the
 * foreground color; otherwise it falls back to JLabel's own disabled look. setEnabled passes the
 * request to MLSupportUtil along with supportType. The same supportType makes paint draw nothing
 * when it is 1.
 */
package com.dalmetro.pcgui.comp;

import com.dalmetro.pcgui.UIResources;
import com.dalmetro.version.MLSupportUtil;
import com.dalmetro.version.MLSupportable;

import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.awt.Graphics;

import javax.swing.JLabel;

/**
 * Field label whose font and color follow the enclosing group or sub-group panel.<p>
 */
public class FieldLabel extends JLabel implements MLSupportable{
    /**
     * Per instance and replaceable through setDisabledForeground; when it is null, doEnable uses
     * super.setEnabled instead of swapping colors.
     */
    private Color disabledColor = UIResources.getColorResource("ObjectArea.FieldLabel.Disabled.FG");
    /**
     * The static fonts and colors are loaded once, when the class is initialised, and are shared
     * by every label.
     */
    private static Font boldfont = UIResources.getFontResource("ObjectArea.FieldLabel.FONT");
    private static Color boldcolor = UIResources.getColorResource("ObjectArea.FieldLabel.FG");
    private static Color plaincolor = UIResources.getColorResource("ObjectArea.FieldLabelPlain.FG");
    private static Font plainfont = UIResources.getFontResource("ObjectArea.FieldLabelPlain.FONT");
    /**
     * Remembers which palette was applied last, so doEnable can bring back the matching enabled
     * color.
     */
    private boolean isBold;
    private boolean isEnabled = true;
    private int supportType = 3;
    /**
     * constructor
     */
    public FieldLabel() {
        try {
            jbInit();
        }
        catch (Exception e) {
            // A failure in jbInit is printed and swallowed, so the label is still built, just
            // without its default styling.
            e.printStackTrace();
        }
    }
    /**
     * constructor
     * @param text
     */
    public FieldLabel(String text) {
        // this() runs first so the bold defaults are in place before the text is set.
        this();
        setText(text);
    }

    private void jbInit() throws Exception {
        setFont(boldfont);
        setForeground(boldcolor);
        isBold = true;
        setOpaque(false);
    }

    /* (non-Javadoc)
     * @see javax.swing.JLabel#setText(java.lang.String)
     */
    public void setText(String text) {
        // An empty label keeps its text-line height because it gets a single space instead of "".
        if ((text == null) || (text.length() == 0))
            super.setText(" "); //$NON-NLS-1$
        else
            super.setText(text);
    }

    /**
     * set the text color to use when the component is disabled
     * @param c
     */
    public void setDisabledForeground(Color c) {
        disabledColor = c;
    }

    /* (non-Javadoc)
     * @see javax.swing.JComponent#setEnabled(boolean)
     */
    public void setEnabled(boolean enabled) {
        MLSupportUtil.setEnabled(this,supportType,enabled);
    }

    public void addNotify() {
        // This runs before super.addNotify and on every re-add, so a label moved into another
        // panel is styled again.
        setFontByParent(this,getParent());
        super.addNotify();
    }

    /**
     * Recurses until a GroupPanel or SubGroupPanel is found; for a label inside a JPanel inside a
     * SubGroupPanel inside a GroupPanel, the plain style wins because it is nearer. When no match
     * is found before null, the current font is kept.
     */
    private static void setFontByParent(FieldLabel l,Container parent) {
        if (parent == null)
            return;
        if (parent instanceof GroupPanel) {
            l.setFont(boldfont);
            // isEnabled is checked here so that a label disabled before it was added keeps its
            // disabled color.
            l.setForeground(l.isEnabled ? boldcolor : l.disabledColor);
            l.isBold = true;
        } else if (parent instanceof SubGroupPanel) {
            l.setFont(plainfont);
            l.setForeground(l.isEnabled ? plaincolor : l.disabledColor);
            l.isBold = false;
        } else
            setFontByParent(l, parent.getParent());
    }

    public void setSupport(int supportType) {
        this.supportType = supportType;
        // The field is stored before delegating, so paint sees the new type straight away.
        MLSupportUtil.setSupport(this,supportType);
    }

    public void paint(Graphics g) {
        // With type 1 the label draws nothing but still takes up its layout space.
        if (supportType != 1) {
            super.paint(g);
        }
    }

    public void doEnable(boolean enabled) {
        isEnabled = enabled;
        if (disabledColor != null)
            setForeground(enabled ? (isBold ? boldcolor : plaincolor) : disabledColor);
        else
            super.setEnabled(enabled);        
    }
}
