/*
 * A three-state check box: getSelected returns TRUE, FALSE or null, where null means mixed and is
 * drawn as a selected box with its own icon. A custom toggle model keeps the selection field in
 * step with clicks and resets the icon, while setSelected(Boolean) chooses between normal and
 * mixed display. Painting is skipped for support type 1, and enabling goes through MLSupportUtil
 * and also recolors the text.
 */
package com.zalvaLix.pcgui.comp;

import com.dalmetro.pcgui.UIResources;
import com.dalmetro.version.MLSupportUtil;
import com.dalmetro.version.MLSupportable;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JToggleButton;
import javax.swing.UIManager;

public class MultiValueCheckBox extends JCheckBox implements MLSupportable
{
  private int supportType = 3;    
  public MultiValueCheckBox()
  {
    super();
    setFont(com.zalvaLix.pcgui.UIResources.getFontResource("Dialog.PlainLabel.FONT"));
    setForeground(com.zalvaLix.pcgui.UIResources.getColorResource("Dialog.PlainLabel.FG"));
    setOpaque(false);
    setIcon(unchecked); 
    setSelectedIcon(checked);
    setDisabledIcon(UIResources.ICON_CHECKBOX_UNSELECTED_DISABLED);
    setDisabledSelectedIcon(UIResources.ICON_CHECKBOX_SELECTED_DISABLED);
    // Negative insets shrink the button margin so the box sits closer to its text.
    setMargin(new Insets(-3, -2, -3, -2));    
    setFocusPainted(false);
    setModel(new JToggleButton.ToggleButtonModel()
    {
      public void setSelected(boolean isSel)
      {
        MultiValueCheckBox.this.setSelectedIcon(checked);
        // This guard keeps null while the box shows the mixed state: setSelected(null) stores null
        // and then selects the model, and this call with isSel true leaves null in place. A later
        // deselect writes FALSE and ends the mixed state.
        if((selection != null) || !isSel)
        {
          selection = isSel?Boolean.TRUE:Boolean.FALSE;
        }
        // Flipping to the opposite state first makes the model record a change even when it
        // already holds isSel, because DefaultButtonModel ignores a set to the current value;
        // listeners are notified on both steps.
        super.setSelected(!isSel);
        super.setSelected(isSel);                
      }

    });
    
  }
  
  int iconWidth=16;
  int iconHeight=16;

  private static final Icon checked = UIResources.ICON_CHECKBOX_SELECTED;
  private static final Icon unchecked = UIResources.ICON_CHECKBOX_UNSELECTED;
  private static final Icon mixed = UIResources.ICON_CHECKBOX_SELECTED_MULTIPLE;
  
  private Boolean selection = Boolean.FALSE;
  
  public Boolean getSelected()
  {
    return selection;
  }
  
  public void setSelected(Boolean v)
  {
    selection = v;
    if(v != null)
    {
      setSelected(v.booleanValue());
    }
    else
    {
      setSelected(true);
      // This must follow setSelected(true), because the model's setSelected resets the selected
      // icon to the plain checked one.
      setSelectedIcon(mixed);
    }
  }

  public static void main(String[] args)
  {
    MultiValueCheckBox box = new MultiValueCheckBox();
    box.setSelected(null);
    box.setText("check");
   
    JFrame frame = new JFrame();
    frame.getContentPane().add(box);
    frame.setBounds(100,100,200,70);
    frame.setVisible(true);
    
  }

  /* ================================================================= */



    public int getSupport()
    {
        return supportType;
    }

    public void setSupport(int supportType)
    {
        this.supportType = supportType;
        MLSupportUtil.setSupport(this, supportType);
    }

    /* ================================================================= */



    public void paint(Graphics graph)
    {
        if (supportType != 1)
        {
            super.paint(graph);
        }
    }



    /* ================================================================= */



    public void setEnabled(boolean supportType)
    {
        MLSupportUtil.setEnabled(this, this.supportType, supportType);

        super.setForeground(supportType ?
                                com.zalvaLix.pcgui.UIResources.getColorResource("Dialog.PlainLabel.FG") :
                                (Color) UIManager.get("Label.disabledForeground"));
    }



    /* ================================================================= */



    public void doEnable(boolean enabled)
    {
        super.setEnabled(enabled);
    }
    
  
}
