/*
 * Bold dialog label whose font and foreground come from the "Dialog.BoldLabel" resources. Enabling
 * goes through MLSupportUtil with the stored support type, while doEnable reaches JLabel's own
 * setEnabled; paint draws nothing when the type is 1.
 */
package com.zalvaLix.pcgui.comp;

import com.zalvaLix.pcgui.UIResources;
import com.dalmetro.version.MLSupportUtil;
import com.dalmetro.version.MLSupportable;

import java.awt.Graphics;

import javax.swing.JLabel;

public class DialogBoldLabel extends JLabel implements MLSupportable {
    private int supportType = 3;
    public DialogBoldLabel(String text) {
      super(text);
      setFont(UIResources.getFontResource("Dialog.BoldLabel.FONT"));
      setForeground(UIResources.getColorResource("Dialog.BoldLabel.FG"));
    }

    public DialogBoldLabel() {
        this(null);
    }

    public void setSupport(int type){
        supportType = type;
        MLSupportUtil.setSupport(this,type);
    }

    public void paint(Graphics graph) {
	if(supportType != 1){
         super.paint(graph);
        }
    }

    public void setText(String text){
      // Null or empty text is stored as one space, so the label still keeps a line of text for
      // layout to size.
      if(text == null || text.length() == 0){
        super.setText(" ");
      }
      else{
        super.setText(text);
      }
    }

    public void setEnabled(boolean enabled){
        MLSupportUtil.setEnabled(this,supportType,enabled);
    }

    public void doEnable(boolean enabled){
        super.setEnabled(enabled);
    }

    public int getSupport(){
        return supportType;
    }
}
