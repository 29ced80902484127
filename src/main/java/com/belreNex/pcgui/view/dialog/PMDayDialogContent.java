/*
 * Lets the user choose the hour at which the daily PM period starts. When SET PMDAY is permitted,
 * getFromModel shows a combo box of hours 0 to 23, shown as 12-hour text, with the model's current
 * hour selected; otherwise it shows the raw value in a label. performEdit writes the selected hour
 * to the model and commits it.
 */
package com.belreNex.pcgui.view.dialog;

import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.util.Tl1CommandBuilder;
import com.belreNex.pcgui.ControlDialog;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.comp.DialogBoldLabel;
import com.belreNex.pcgui.comp.DialogComboBox;
import com.belreNex.pcgui.comp.DialogPlainLabel;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.model.dialog.PMDayDialogModel;
import com.belreNex.pcgui.view.DialogContent;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

public class PMDayDialogContent
    extends DialogContent {

    private static final Integer[] hours = new Integer[24];

    // hours 1..23 in order, hour 0 listed last
    static  {
        // Example: hours[0] is 1, hours[22] is 23 and hours[23] is 0, so midnight (12 AM) comes
        // last in the list.
        for (int i = 1; i < 24; i++)
            hours[i - 1] = new Integer(i);
        hours[23] = new Integer(0);
    }


    /**
     * Installed on cb_hour in jbInit; each list value has to be an Integer from 0 to 23.
     */
    private final ListCellRenderer hour_renderer =
        new DefaultListCellRenderer() {
        public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
                                                      boolean cellHasFocus) {
            // Turns 24-hour values into 12-hour text: 0 shows as 12 AM, 12 as 12 PM, and 13 as
            // 1 PM.
            JLabel label = (JLabel)super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
            Integer hour24 = (Integer)value;
            Integer hour12 = hour24;
            String AmPm;
            if (hour24.intValue() == 0) {
                hour12 = new Integer(12);
                AmPm = GlobalResources.getLocalString("PMDayDialogContent.PMStartAM");
            }
            else if (hour24.intValue() >= 12) {
                // Example: 12 stays 12 and shows PM, while 17 becomes 5 PM.
                hour12 = new Integer(hour24.intValue() == 12 ? 12 : hour24.intValue() - 12);
                AmPm = GlobalResources.getLocalString("PMDayDialogContent.PMStartPM");
            }
            else
                AmPm = GlobalResources.getLocalString("PMDayDialogContent.PMStartAM");
            // The 12-hour number and the AM/PM text are passed as the first and second arguments
            // to the localized pattern.
            label.setText(MessageFormat.format(GlobalResources.getLocalString("PMDayDialogContent.PMStartFormat"),
                                               hour12, AmPm));
            return label;
        }
    };

    private final GridBagLayout gridBagLayout1 = new GridBagLayout();
    /**
     * cb_hour and v_hour share one grid cell; getFromModel makes only one of them visible.
     */
    private final DialogComboBox cb_hour = new DialogComboBox(hours);
    private final DialogPlainLabel v_hour = new DialogPlainLabel();
    private final DialogBoldLabel fieldLabel1 = new DialogBoldLabel();
    /**
     * An empty label spanning both columns; its 300-pixel right inset widens the layout.
     */
    private final JLabel jLabel1 = new JLabel();

    public PMDayDialogContent(ControlDialog newControlDialog) {
        super(newControlDialog);
        try {
            jbInit();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * No checks are needed because the combo box only offers valid hours.
     */
    public boolean needWarning() {
        return false;
    }

    public boolean hasInputErrors() {
        return false;
    }

    public String getInputErrorMessage() {
        return super.getInputErrorMessage();
    }

    public void setFocusOnErrorField() {
    }

    /**
     * Stores the selected hour and always returns true, whatever the model's performEdit does.
     */
    public boolean performEdit() {
        PMDayDialogModel model = (PMDayDialogModel)this.model;
        model.setPMStart( (Integer)cb_hour.getSelectedItem());
        model.performEdit();
        return true;
    }

    public Class<? extends DialogModel> getModelClass() {
        return PMDayDialogModel.class;
    }

    public void getFromModel() {
        PMDayDialogModel model = (PMDayDialogModel)this.model;
        // Without permission, the label shows the hour in 24-hour form through String.valueOf, not
        // the 12-hour text used in the combo box.
        if (model.isTl1CommandPermmited(getTl1Command())) {
            v_hour.setVisible(false);
            cb_hour.setVisible(true);
            cb_hour.setSelectedItem(model.getPMStart());
        }
        else {
            v_hour.setVisible(true);
            cb_hour.setVisible(false);
            v_hour.setText(String.valueOf(model.getPMStart()));
        }
    }

    private void jbInit() throws Exception {
        this.setLayout(gridBagLayout1);
        fieldLabel1.setText(GlobalResources.getLocalString("PMDayDialogContent.DayPMStart"));
        this.add(fieldLabel1,
                 new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                                        GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        this.add(cb_hour,
                 new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
                                        GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
        this.add(v_hour,
                 new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
                                        GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
        this.add(jLabel1,
                 new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                                        GridBagConstraints.NONE, new Insets(0, 0, 0, 300), 0, 0));
        cb_hour.setRenderer(hour_renderer);
    }

    public String getTitleFormat() {
        PMDayDialogModel model = (PMDayDialogModel)this.model;
        // Picks the editable title when the model reports the PMDAY command as editable, and the
        // view-only title otherwise.
        return model.isEditable(this.getTl1OperationConmmands()) ? super.getTitleFormat() :
            GlobalResources.getLocalString(
            "com.belreNex.pcgui.view.dialog.PMDayDialogContent.ViewTitleFormat");

    }

    public String[] getTl1OperationConmmands() {
        return new String[]{getTl1Command()
        };
    }

    public static String getTl1Command() {
        return Tl1CommandBuilder.getCommand(CommandVerb.SET, CommandModifier.PMDAY);
    }

}
