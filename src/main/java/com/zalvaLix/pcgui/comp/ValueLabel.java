package com.zalvaLix.pcgui.comp;

import com.zalvaLix.pcgui.UIResources;
import com.dalmetro.version.MLSupportUtil;
import com.dalmetro.version.MLSupportable;

import java.awt.Font;
import java.awt.Graphics;
import java.text.MessageFormat;

import javax.swing.JLabel;

/**
 * This label used to show value of some parameter
 * and process new text with some special rules
 */

 public class ValueLabel extends JLabel implements MLSupportable{
  private static MessageFormat integerFormat = new MessageFormat("{0, number}");
  private int supportType = 3;

  /**
   * Default constructor
   */
  public ValueLabel() {
    setForeground(UIResources.getColorResource("ObjectArea.ValueLabel.FG"));
    Font font = UIResources.getFontResource("ObjectArea.ValueLabel.FONT");
    setFont(font);
  }

  /**
   * Constructor inits value label with input text
   * @param s String
   */
  public ValueLabel(String s) {
    this();
    setText(s);
  }

  /**
   * If text == null or has length == 0 then we set one space text
   * @param text String
   */
  public void setText(String text) {
    // A single space keeps the label's text height, so layout does not collapse when the value is
    // empty.
    if(text == null || text.length() == 0) {
      super.setText(" ");
      return;
    }

    super.setText(text);

  }

  /**
   * We overload this function to get it useable for different data types
   * @param textObj Object
   */
  public void setText(Object textObj) {
    // set object text
    if(textObj == null) {
      setText("");
    } else if(textObj instanceof Integer) {
      // Integers use the locale's number format, e.g. 40000 shows with a grouping separator.
      setText(integerFormat.format(new Object[]{textObj}));
    } else {
      setText(textObj.toString());
    }
  }

  /**
   * Set some support for component.
   * MLSupportUtil uses java.awt.Component.setVisible(boolean)
   * @param supportType int
   */
  public void setSupport(int supportType) {
    this.supportType = supportType;
    MLSupportUtil.setSupport(this, supportType);
  }

  /**
   * The label paints only when supportType is 3
   * @param g Graphics
   */
  public void paint(Graphics g) {
    // Only support type 3 paints; any other type keeps the label in layout but draws nothing.
    if (supportType == 3) {
      super.paint(g);
    }
  }

  /**
   * Set enable status of the component with checking of component's support type
   * @param status boolean
   */
  public void setEnabled(boolean status) {
    // Enabling goes through MLSupportUtil, which decides from supportType and calls doEnable.
    MLSupportUtil.setEnabled(this, supportType, status);
  }

  /**
   * We must override doEnable to prevent from recursive loop.
   * @param enabled boolean
   */
  public void doEnable(boolean enabled) {
    // Calls JLabel's setEnabled directly; calling this.setEnabled would loop back through
    // MLSupportUtil.
    super.setEnabled(enabled);
  }

  public static void main(String[] arg) {
    ValueLabel val = new ValueLabel();
    val.setText(new Integer(40000));
  }
}
