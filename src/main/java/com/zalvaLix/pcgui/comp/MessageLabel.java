/*
 * A MultiLineLabel for message dialog text. Its constructors forward to the base class, with 0
 * rows and 0 columns unless they are given, and it supplies the message font and color that the
 * base class applies when the label is added to a container.
 */
package com.zalvaLix.pcgui.comp;

import com.zalvaLix.pcgui.UIResources;

public class MessageLabel extends MultiLineLabel
{
    public MessageLabel()
    {
        super(null, 0, 0);
    }

/* ================================================================= */

    public MessageLabel(String text)
    {
        super(text, 0, 0);
    }

/* ================================================================= */

    public MessageLabel(int rows, int columns)
    {
        super(null, rows, columns);
    }

/* ================================================================= */

    public MessageLabel(String text, int rows, int columns)
    {
        super(text, rows, columns);
    }

    /**
     * Sets the label's font and foreground color
     */
    public void setLabelFontAndForeground()
    {
        // MultiLineLabel.addNotify calls this, so both values take effect once the label joins a
        // displayed hierarchy.
        setFont(UIResources.getFontResource("MessageDialog.Message.FONT"));
        setForeground(UIResources.getColorResource("MessageDialog.Message.FG"));
    }
}
