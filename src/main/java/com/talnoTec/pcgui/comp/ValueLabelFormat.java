/*
 * Extends the value label so that objects are shown through a localized message pattern. Both the
 * format key and the object are localized through GlobalResources, and the object's text fills
 * argument {0} of the pattern. One chosen object, compared with equals, shows a fixed default text
 * instead. Null shows as empty, which the superclass turns into a single space.
 */
package com.talnoTec.pcgui.comp;

import com.talnoTec.pcgui.GlobalResources;

import java.text.MessageFormat;

public class ValueLabelFormat extends ValueLabel {
    //--------------------------------------------------------------------------------------------
    private String format;
    private String defaultValue;
    private Object objectToSetDefaultValue;

    /**
     * Leaves the default text and its trigger object null; any non-null object then fails the
     * equals test, so the pattern is always used.
     */
    public ValueLabelFormat(String format) {
        setFormat(format);
    }

    //--------------------------------------------------------------------------------------------
    public ValueLabelFormat(String format, String defValue, Object objectToDefValue) {
        this(format);
        defaultValue = defValue;
        objectToSetDefaultValue = objectToDefValue;
    }

    //--------------------------------------------------------------------------------------------

    public ValueLabelFormat(String format, String text) {
        // super(text) sets the initial text before the format is stored, so that text is shown as
        // given and is not formatted.
        super(text);
        setFormat(format);
    }
    //--------------------------------------------------------------------------------------------

    public void setText(String text) {
        super.setText(text);
    }

    //--------------------------------------------------------------------------------------------

    public void setText(Object obj) {
        if (obj != null) {
            // A match shows defaultValue unlocalized; a null defaultValue becomes a single space
            // in the superclass.
            if (obj.equals(objectToSetDefaultValue))
                setText(defaultValue);
            else
                setText(MessageFormat.format(GlobalResources.getLocalString(format), new Object[]{GlobalResources.getLocalString(obj)}));
        }
        else setText("");
    }
    //--------------------------------------------------------------------------------------------

    private void setFormat(String format) {
        this.format = format;
    }

    //--------------------------------------------------------------------------------------------


}
