package com.zalvaLix.pcgui.comp;

import com.zalvaLix.pcgui.GlobalResources;

import java.text.MessageFormat;

/**
 * This class has string format to show text according to one.
 *
 */

public class ValueLabelFormat extends ValueLabel {
  private String format;
  private String defaultValue;
  private Object objectToSetDefaultValue;



  /**
   * Constructor with the message format
   */
  public ValueLabelFormat(String format) {
    // The one-argument constructor leaves defaultValue and objectToSetDefaultValue null, so no
    // value will match the default.
    setFormat(format);
  }


  public ValueLabelFormat(String format, String defaultValue, Object objectToSetDefaultValue) {
    this(format);
    this.defaultValue = defaultValue;
    this.objectToSetDefaultValue = objectToSetDefaultValue;
  }

  /**
   * Constructor inits value label with input text
   * @param s String
   */
  public ValueLabelFormat(String format, String s) {
    super(s);
    setFormat(format);
  }

  /**
   * @param text String
   */
  public void setText(String text) {
    super.setText(text);
  }

  /**
   * We overload this function to get it useable for different data types
   * @param textObj Object
   */
  public void setText(Object textObj) {
    // A value equal to objectToSetDefaultValue shows defaultValue in place of the formatted text;
    // both format and value are looked up as localised strings first.
    if (textObj != null) {
      if(textObj.equals(objectToSetDefaultValue))
        setText(defaultValue);
      else
        setText(MessageFormat.format(
          GlobalResources.getLocalString(format),
          new Object[] {GlobalResources.getLocalString(textObj)}
        ));
      return;
    }

     // Null shows a single space, through ValueLabel.setText.
     setText("");
  }

  private void setFormat(String format) {
      this.format = format;
  }
}
