/*
 * A transparent grid-bag panel framed by a titled line border styled from UIResources, whose
 * painting and enabled look depend on a support type passed on to MLSupportUtil.
 */
package com.dalmetro.pcgui.comp;

import com.dalmetro.pcgui.UIResources;
import com.dalmetro.version.MLSupportUtil;
import com.dalmetro.version.MLSupportable;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.GridBagLayout;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

public class SubGroupPanel extends JPanel implements MLSupportable {

  GridBagLayout gridBagLayout1 = new GridBagLayout();
  private int supportType = 3;
  
  public SubGroupPanel() {
    try {
      jbInit();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  void jbInit() throws Exception {
    // "Title" is a placeholder until setTitle replaces it.
    this.setBorder(new TitledBorder(BorderFactory.createLineBorder(UIResources.getColorResource("ObjectArea.Group.Frame.COLOR"),1),"Title", 0,0, UIResources.getFontResource("ObjectArea.Group.FONT"), UIResources.getColorResource("ObjectArea.Group.FG")));
    this.setOpaque(false);
    this.setLayout(gridBagLayout1);
  }

  /**
   * Pads the title with one space on each side; the cast relies on the border set in jbInit still
   * being in place.
   */
  public void setTitle(String title){
    ( (TitledBorder) getBorder()).setTitle(" "+title+" ");
  }

  public void setSupport(int supportType) {
	  this.supportType = supportType;
	  MLSupportUtil.setSupport(this, supportType);
	}
	public void paint(Graphics g) {
		// support type 1 hides the panel
		if (supportType != 1)
			super.paint(g);		
	}
	/**
	 * A disabled panel shows its title in gray, and enabling it restores the resource color.
	 */
	public void doEnable(boolean enable) {		
			((TitledBorder) this.getBorder()).setTitleColor(
			        !enable?Color.gray:UIResources.getColorResource("ObjectArea.Group.FG"));
			super.setEnabled(enable);
	}
}
