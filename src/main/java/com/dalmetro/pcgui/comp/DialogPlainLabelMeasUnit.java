/*
 * Label that shows Integers scaled by a factor and rounded, or other values as trimmed text, each
 * optionally followed by a localized measurement-unit name. getValue builds the text, setValue
 * shows one value and setValues shows a comma-separated list. Null or empty-string values show the
 * localized not-available text. Enabling and painting follow the shared support level.
 */
package com.dalmetro.pcgui.comp;

import com.dalmetro.pcgui.GlobalResources;
import com.dalmetro.pcgui.UIResources;
import com.dalmetro.util.MeasurementUnit;
import com.dalmetro.version.MLSupportUtil;
import com.dalmetro.version.MLSupportable;

import java.awt.Graphics;
import java.text.MessageFormat;
import java.util.Formatter;
import java.util.List;

import javax.swing.JLabel;

public class DialogPlainLabelMeasUnit extends JLabel implements MLSupportable {
    private static MessageFormat integerFormat = new MessageFormat("{0, number}");

    private int supportType = 3;
    /**
     * Scale for Integer values; 1 means no scaling and grouped integer output.
     */
    private double multipleVal = 1;
    /**
     * Number of decimals shown after scaling.
     */
    private int rightDigits = 1;

    private MeasurementUnit measurementUnit;

    public DialogPlainLabelMeasUnit() {
    }

    public DialogPlainLabelMeasUnit(int digits, double multiple) {
        multipleVal = multiple;

        // A whole-number factor such as 2.0 shows no decimals, as in the unsigned constructor
        // below; digits is ignored.
        if ((int)multiple == multiple)
            rightDigits = 0;
    }

    /**
     * rightDigits is taken as given, even for a whole-number factor.
     */
    public DialogPlainLabelMeasUnit(int digits, double multiple, int rightDigits) {
        multipleVal = multiple;
        this.rightDigits = rightDigits;
    }

    public DialogPlainLabelMeasUnit(int digits, double multiple, int rightDigits, MeasurementUnit measurmentUnit) {
        multipleVal = multiple;
        this.rightDigits = rightDigits;
        this.measurementUnit = measurmentUnit;
    }

    /**
     * Same whole-number test as the two-argument form: a factor of 2.0 gives 0 decimals and 0.5
     * keeps 1.
     */
    public DialogPlainLabelMeasUnit(int digits, boolean unsigned, double multiple) {
        multipleVal = multiple;

        if ((int)multiple == multiple)
            rightDigits = 0;
    }

    public DialogPlainLabelMeasUnit(int digits, boolean unsigned, double multiple, int rightDigits) {
        multipleVal = multiple;
        this.rightDigits = rightDigits;
    }

    public DialogPlainLabelMeasUnit(MeasurementUnit measurementUnit) {
        this.measurementUnit = measurementUnit;
    }

    public void setMeasurmentUnit(MeasurementUnit measurementUnit) {
        this.measurementUnit = measurementUnit;
    }

    @Override
    public void setText(String str) {
        super.setText(str);
    }

    public String getValue(Object value) {

        // Result for null or empty-string values; no unit is appended to it.
        String str = GlobalResources.getLocalString("GeneralState.NotAvailable");

        if (value == null || "".equals(value)) {
            // keeps the not-available text
        } else if (value instanceof Integer) {
            // Scaled path: 25 with factor 0.1 and 1 digit gives 2.5, formatted in the default
            // locale. A factor of 1 gives grouped integers instead, for example 1500 as 1,500.
            if (multipleVal != 1) {
                int intVal = (Integer)value;

                double val = multipleVal * intVal;
                Formatter formatter = new Formatter();
                str = formatter.format("%." + rightDigits + "f",val).toString();

            } else
                str = integerFormat.format(new Object[] { value });

            if (measurementUnit != null) {
                String unit = GlobalResources.getLocalString(measurementUnit);

                str += (" " + unit);
            }

        } else {
            // Any other value is shown trimmed, with the unit appended when one is set.
            str = value.toString().trim();

            if (measurementUnit != null) {
                String unit = GlobalResources.getLocalString(measurementUnit);

                str += (" " + unit);
            }
        }

        return str;
    }

    public void setValue(Object value) {
        String str = getValue(value);

        super.setText(str);
    }

    public void setValues(List<Object> values) {
        // A null list shows the not-available text, while an empty list shows empty text.
        if (values == null) {
            super.setText(GlobalResources.getLocalString("GeneralState.NotAvailable"));
            return;
        }

        StringBuilder text = new StringBuilder();
        String str = "";

        for (Object value : values) {
            str = getValue(value);
            text.append(str);
            text.append(",");
        }

        // Removes the trailing comma, so the values 3 and null give 3, then a comma, then the
        // not-available text.
        if (text.length() > 0)
            text.deleteCharAt(text.length() - 1);

        super.setText(text.toString());
    }

    public void setSupport(int supportType) {
        this.supportType = supportType;

        MLSupportUtil.setSupport(this, supportType);
    }

    public void paint(Graphics g) {
        // Level 1 fills the area with the dialog background instead of drawing the label.
        if (supportType != 1)
            super.paint(g);
        else {
            g.setColor(UIResources.getColorResource("Dialog.Window.BG"));
            g.fillRect(0, 0, getSize().width, getSize().height);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        MLSupportUtil.setEnabled(this, supportType, enabled);
    }

    public void doEnable(boolean enabled) {
        super.setEnabled(enabled);
    }
}
