/*
 * Draws a panel framed by a one-pixel line border with a title, laid out by GridBagLayout. The
 * constructor calls jbInit to install a TitledBorder with the placeholder text "Title", and
 * setTitle replaces that text. setSupport stores a support type and hands it to MLSupportUtil;
 * paint then skips drawing only for type 1. doEnable greys the title when the panel is disabled.
 */
package com.zalvaLix.pcgui.comp;

import com.zalvaLix.pcgui.UIResources;
import com.dalmetro.version.MLSupportUtil;
import com.dalmetro.version.MLSupportable;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.GridBagLayout;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

/**
 *  The panel has frame with title
 */

public class SubGroupPanel extends JPanel implements MLSupportable {
  private GridBagLayout gridBagLayout1 = new GridBagLayout();
  /**
   * Starts at 3, so paint draws normally until setSupport sets another value.
   */
  private int supportType = 3;

  public SubGroupPanel() {
    try {
      // If jbInit throws, the stack trace is printed and construction still completes.
      jbInit();
    }
    catch(Exception ex) {
      ex.printStackTrace();
    }
  }

  void jbInit() throws Exception {
    setBorder(
      new javax.swing.border.TitledBorder(
        BorderFactory.createLineBorder(
          UIResources.getColorResource("ObjectArea.Group.Frame.COLOR"),
          1
        ),
        "Title",
        TitledBorder.DEFAULT_JUSTIFICATION,
        TitledBorder.DEFAULT_POSITION,
        UIResources.getFontResource("ObjectArea.Group.FONT"),
        UIResources.getColorResource("ObjectArea.Group.FG")
      )
    );

    setOpaque(false);
    setLayout(gridBagLayout1);
  }

  /**
   * setTitle and doEnable cast the border to TitledBorder, so they rely on the border jbInit
   * installs not being replaced.
   */
  public void setTitle(String title) {
    ((javax.swing.border.TitledBorder)getBorder()).setTitle(" " + title + " ");
  }

  public void setSupport(int supportType) {
    this.supportType = supportType;
    MLSupportUtil.setSupport(this, supportType);
  }

  public void paint(Graphics g) {
    // Only the value 1 suppresses painting; any other value, including the default 3, paints
    // normally.
    if (supportType != 1) {
      super.paint(g);
    }
  }


  /*************************************************************************
   * Greys the title when disabled.
   **************************************************************************/
  public void doEnable(boolean enabled) {
    ((javax.swing.border.TitledBorder)getBorder()).setTitleColor(
      !enabled
      ?  Color.gray
      :  UIResources.getColorResource("ObjectArea.Group.FG")
    );
    super.setEnabled(enabled);
  }
}
