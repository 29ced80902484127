/*
 * Builds a transparent group panel with a titled line border and a grid-bag layout, whose title
 * colour follows its enabled state. Every title and enable method casts the border to
 * TitledBorder, so the border must stay one. Painting is skipped entirely when the stored support
 * type is 1.
 */
package com.belreNex.pcgui.comp;

import com.dalmetro.util.SwingUtil;
import com.belreNex.pcgui.UIResources;
import com.belreNex.version.MLSupportUtil;
import com.belreNex.version.MLSupportable;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.GridBagLayout;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

public class SubGroupPanel extends JPanel implements MLSupportable {

  private GridBagLayout gridBagLayout1 = new GridBagLayout();
  /**
   * Defaults to 3, so the panel paints until setSupport passes 1.
   */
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
    // "Title" shows until setTitle replaces it.
    setBorder(new TitledBorder(BorderFactory.createLineBorder(UIResources.getColorResource("ObjectArea.Group.Frame.COLOR"),
                                                                1), "Title",
                                 TitledBorder.DEFAULT_JUSTIFICATION,
                                 TitledBorder.DEFAULT_POSITION,
                                 UIResources.getFontResource("ObjectArea.Group.FONT"), UIResources.getColorResource("ObjectArea.Group.FG")));
    setOpaque(false);
    setLayout(gridBagLayout1);
  }

  public void setTitle(String title) {
    ((TitledBorder) this.getBorder()).setTitle(" " + title + " ");
  }

  // implementation of MLSupportable interface directly

  public void setSupport(int supportType) {
    this.supportType = supportType;
    // The field is stored first because paint reads it.
    MLSupportUtil.setSupport(this, supportType);
  }

  public void paint(Graphics graph) {
    // With 1, neither children nor border are drawn.
    if (supportType != 1) {
      super.paint(graph);
    }
  }

  /**
   * Greys the title when disabled and restores the resource colour otherwise, then enables.
   */
  public void doEnable(boolean enabled) {
    ((TitledBorder) this.getBorder()).setTitleColor(!enabled?Color.gray:UIResources.getColorResource("ObjectArea.Group.FG"));
    super.setEnabled(enabled);
  }

  public void setEnabled(boolean b) {
    super.setEnabled(b);
    try {
      String title = ( (TitledBorder) this.getBorder()).getTitle();
      // Only enabling with a non-empty title rebuilds the border, which resets the title colour
      // and keeps the text with its padding spaces; disabling leaves the border untouched.
      if (title != null && !"".equals(title) && b) {
        this.setBorder(new TitledBorder(BorderFactory.createLineBorder(UIResources.getColorResource("ObjectArea.Group.Frame.COLOR"),
                                                                       1),
                                        title,
                                        TitledBorder.DEFAULT_JUSTIFICATION,
                                        TitledBorder.DEFAULT_POSITION,
                                        UIResources.getFontResource("ObjectArea.Group.FONT"),
                                        UIResources.getColorResource("ObjectArea.Group.FG")));
      }
    }
    catch (Exception e) {
      // The enabled state is already applied when a failure, such as a non-titled border, lands
      // here.
      e.printStackTrace();
    }
  }

  /**
   * setEnabledState
   *
   * @param b boolean
   */
  public void setEnabledState(boolean b) {
    SwingUtil.changeComponentEditableState(this, b);
  }
}
