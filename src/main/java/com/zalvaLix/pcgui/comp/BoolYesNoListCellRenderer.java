/*
 * Renders list items as yes or no. BoolYN and Boolean items show the localized yes or no label
 * given at construction. Any other item, null included, shows its own localized string.
 */
package com.zalvaLix.pcgui.comp;

import com.dalmetro.mlenum.BoolYN;
import com.zalvaLix.pcgui.GlobalResources;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;

public final class BoolYesNoListCellRenderer extends DefaultListCellRenderer{
    private final transient Object yesLabel;
    private final transient Object noLabel;
    public BoolYesNoListCellRenderer(Object yesLabel,Object noLabel)
    {
        super();
        this.yesLabel = yesLabel;
        this.noLabel  = noLabel;
    }

    public Component getListCellRendererComponent(JList list,Object value,int index,boolean isSelected,boolean cellHasFocus)
    {
        // The label comes from the default renderer, so it keeps its selection colours and focus
        // border; only its text is replaced.
        final JLabel label =(JLabel)super.getListCellRendererComponent(list,value,index,isSelected,cellHasFocus);
        if(value instanceof BoolYN)
        {
            // Any BoolYN other than YES shows the no label. Likewise, at the Boolean branch, any
            // value other than TRUE does.
            label.setText(value.equals(BoolYN.YES)?GlobalResources.getLocalString(yesLabel):GlobalResources.getLocalString(noLabel));
        }
        else if(value instanceof Boolean)
        {
            label.setText(value.equals(Boolean.TRUE)?GlobalResources.getLocalString(yesLabel):GlobalResources.getLocalString(noLabel));
        }
        else
        {
            label.setText(GlobalResources.getLocalString(value));
        }
        return label;
    }
}
