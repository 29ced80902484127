/*
 * Holds a progress bar fixed to the range 0 to 100 inside a framed panel with a preferred size of
 * 190 by 33. Callers pass values through setProgressValue or take the bar from getProgressBar.
 */
package com.talnoTec.pcgui;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.border.Border;

public class ProgressBarPanel extends JPanel {
  GridBagLayout gridBagLayout1 = new GridBagLayout();
  JLabel label = new JLabel();
  JProgressBar jProgressBar1 = new JProgressBar();
  Border border_empty_out;
  Border border_bevel;
  Border border_line;
  Border border_empty_in;
  

  public ProgressBarPanel(){
    try {
      jbInit();
    }
    catch(Exception e) {
      e.printStackTrace();
    }
    // The range is set after jbInit, so it applies even if building the layout throws.
    getProgressBar().setMinimum(0);
    getProgressBar().setMaximum(100);
  }
  public void setText(String s) {
        label.setText(s);
  }
  public JProgressBar getProgressBar(){
    return jProgressBar1;
  }
  public void setProgressValue(int value) {
      // The bar's model keeps the value within 0 to 100, so 150 shows as full and -5 as empty.
      getProgressBar().setValue(value);
  }
  private void jbInit()   throws Exception  {
      
        border_line = BorderFactory.createLineBorder(UIResources.getColorResource("ProgressBar.Bar.Border.COLOR"), 1);
        setBackground(UIResources.getColorResource("ProgressBar.Label.BG"));
        border_bevel = BorderFactory.createRaisedBevelBorder();
        border_empty_out = BorderFactory.createEmptyBorder(4,4,4,4);
        border_empty_in = BorderFactory.createEmptyBorder(3,3,3,3);
        // From outside in: raised bevel, a 4 px gap, a 1 px line and a 3 px gap, so the bar sits 8
        // px inside the bevel on every side.
        Border border_panel = BorderFactory.createCompoundBorder(border_bevel,
                                    BorderFactory.createCompoundBorder(border_empty_out,
                                        BorderFactory.createCompoundBorder(border_line, border_empty_in)
                                    )
                              );

    label.setText("Download");
    label.setForeground(UIResources.getColorResource("ProgressBar.Label.FG"));
    label.setFont(UIResources.getFontResource("ProgressBar.Label.FONT"));

    setLayout(gridBagLayout1);
    setBorder(border_panel);
    setPreferredSize(new Dimension(190, 33));
    jProgressBar1.setBackground(UIResources.getColorResource("ProgressBar.Bar.BG"));
    jProgressBar1.setForeground(UIResources.getColorResource("ProgressBar.Bar.FG"));
    // Both weights are 1.0 with BOTH fill, so the bar stretches over all the space inside the
    // border.
    add(jProgressBar1, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
            ,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
  }
}
