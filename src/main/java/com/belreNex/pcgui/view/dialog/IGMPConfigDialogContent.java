/*
 * Edits IGMP settings through six combo boxes and writes them to IGMPConfigDialogModel.
 * getFromModel selects each box from the model. Selecting the enable box fires its listener, which
 * enables or disables the other five through changeEnable. performEdit copies the selections back,
 * but when enable is off it nulls the five dependent values before calling the model's
 * performEdit. Max-response values are held as integer tenths of a second and shown as one-decimal
 * seconds by a custom renderer. The TL1 command reported for permission checks is ED with the IGMP
 * modifier.
 */
package com.belreNex.pcgui.view.dialog;

import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.util.Tl1CommandBuilder;
import com.belreNex.pcgui.ControlDialog;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.comp.DialogBoldLabel;
import com.belreNex.pcgui.comp.DialogComboBox;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.model.dialog.IGMPConfigDialogModel;
import com.belreNex.pcgui.view.DialogContent;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DecimalFormat;
import java.text.NumberFormat;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;

public class IGMPConfigDialogContent extends DialogContent
{
    /**
     * The two yes/no boxes are built from BoolYN; the four numeric boxes start empty and are
     * filled with Integers in jbInit.
     */
    private final DialogComboBox cb_enable = new DialogComboBox(BoolYN.class);
    private final DialogComboBox cb_allowQuery = new DialogComboBox(BoolYN.class);
    private final DialogComboBox cb_outputCos = new DialogComboBox();
    private final DialogComboBox cb_queryMaxResponse = new DialogComboBox();
    private final DialogComboBox cb_queryInterval = new DialogComboBox();
    private final DialogComboBox cb_robustness = new DialogComboBox();
    
    /**
     * Static and shared by every instance; the "0.0" pattern always prints one decimal and a
     * leading zero.
     */
    private static NumberFormat formatter_double10 = new  DecimalFormat("0.0");

    public IGMPConfigDialogContent(ControlDialog newControlDialog)
    {
        super(newControlDialog);

        try
        {
            jbInit();
            
            // The renderer is set after jbInit fills the lists, and it expects every non-null item to
            // be an Integer, since it casts without checking.
            cb_queryMaxResponse.setRenderer(new DefaultListCellRenderer() {
                @Override
                public Component getListCellRendererComponent(JList list,
                                                              Object value,
                                                              int index,
                                                              boolean isSelected,
                                                              boolean cellHasFocus) {
                    // The default renderer supplies the label styling; only its text is replaced
                    // below.
                    JLabel label = (JLabel)super.getListCellRendererComponent(list, value, index,isSelected, 
                            cellHasFocus);
                    
                    // A null value, for example when nothing is selected, keeps the default text.
                    if (value != null)
                    {
                        // Converts tenths to seconds: 25 becomes 2.5 and prints "2.5", 255 prints
                        // "25.5", and 0 prints "0.0".
                        double d = ((Integer)value).intValue() / 10.0;
                        String strTl1 = formatter_double10.format(d);
                        label.setText(strTl1);
                    }
                    
                    return label;
                }

            });
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public boolean performEdit()
    {
        IGMPConfigDialogModel myModel = (IGMPConfigDialogModel) model;

        // cb_enable must hold a selection here, because the next line unboxes it with
        // booleanValue.
        myModel.setEnable((BoolYN)cb_enable.getSelectedItem());
        if (((BoolYN)cb_enable.getSelectedItem()).booleanValue())
        {
            myModel.setAllowQuery((BoolYN)cb_allowQuery.getSelectedItem());
            // The casts assume every numeric box still holds the Integer items added in jbInit.
            myModel.setOutputCos((Integer)cb_outputCos.getSelectedItem());
            myModel.setQueryMaxResponse((Integer) cb_queryMaxResponse.getSelectedItem());
            myModel.setQueryInterval((Integer) cb_queryInterval.getSelectedItem());
            myModel.setRobustness((Integer) cb_robustness.getSelectedItem());
        }
        else
        {
            // When disabled, the five dependent values are cleared rather than sent with whatever
            // the boxes still show.
            myModel.setAllowQuery(null);
            myModel.setOutputCos(null);
            myModel.setQueryMaxResponse(null);
            myModel.setQueryInterval(null);
            myModel.setRobustness(null);
        }

        // The model performs the actual edit; its result is returned unchanged.
        return myModel.performEdit();
    }

    @Override
    public Class<? extends DialogModel> getModelClass()
    {
        return IGMPConfigDialogModel.class;
    }

    @Override
    public void getFromModel()
    {        
        IGMPConfigDialogModel myModel = (IGMPConfigDialogModel)model;
        
        // Selecting cb_enable fires its action listener, so the enabled state of the other five
        // boxes follows the model value before they are filled.
        cb_enable.setSelectedItem(myModel.getEnable());
        cb_allowQuery.setSelectedItem(myModel.getAllowQuery());
        cb_outputCos.setSelectedItem(myModel.getOutputCos());
        // The model value is the raw tenths Integer, matching the list items that the renderer
        // formats.
        cb_queryMaxResponse.setSelectedItem(myModel.getQueryMaxResponse());
        cb_queryInterval.setSelectedItem(myModel.getQueryInterval());
        cb_robustness.setSelectedItem(myModel.getRobustness());
    }

    /**
     * Builds the labels, fills the numeric lists, wires the enable listener and lays everything
     * out in a six-row grid.
     */
    private void jbInit() throws Exception
    {
        GridBagLayout gridBagLayout1 = new GridBagLayout();
        DialogBoldLabel l_enable = new DialogBoldLabel();
        DialogBoldLabel l_allowQuery = new DialogBoldLabel();
        DialogBoldLabel l_outputCos = new DialogBoldLabel();
        DialogBoldLabel l_queryMaxResponse = new DialogBoldLabel();
        DialogBoldLabel l_queryMaxResponseSecond = new DialogBoldLabel();
        DialogBoldLabel l_queryInterval = new DialogBoldLabel();
        DialogBoldLabel l_queryIntervalSecond = new DialogBoldLabel();
        DialogBoldLabel l_robustness = new DialogBoldLabel();



        this.setLayout(gridBagLayout1);

        l_enable.setText(GlobalResources.getLocalString("IGMPConfigDialogContent.Label.Enable"));
        l_allowQuery.setText(GlobalResources.getLocalString("IGMPConfigDialogContent.Label.AllowQuery"));
        l_outputCos.setText(GlobalResources.getLocalString("IGMPConfigDialogContent.Label.OutputCos"));
        l_queryMaxResponse.setText(GlobalResources.getLocalString("IGMPConfigDialogContent.Label.QueryMaxResponse"));
        l_queryMaxResponseSecond.setText(GlobalResources.getLocalString("IGMPConfigDialogContent.Label.Seconds"));
        
        l_queryInterval.setText(GlobalResources.getLocalString("IGMPConfigDialogContent.Label.QueryInterval"));
        l_queryIntervalSecond.setText(GlobalResources.getLocalString("IGMPConfigDialogContent.Label.Seconds"));
        l_robustness.setText(GlobalResources.getLocalString("IGMPConfigDialogContent.Label.Robustness"));
        
        // Output CoS offers eight values, 0 through 7.
        for (int i = 0; i<=7; i++)
        {
            cb_outputCos.addItem(new Integer(i));
        }

        // Fill the max response list.
        cb_queryMaxResponse.addItem(new Integer(0));
        // 0 and 1 go only into the max-response list, so it holds 0–255 (256 items), while
        // interval and robustness hold 2–255 (254 items).
        cb_queryMaxResponse.addItem(new Integer(1));
        // max response values are tenths of a second (shown as 0.2 - 25.5)
        for (int i = 2; i <= 255; i++)
        {
            cb_queryMaxResponse.addItem(new Integer(i));
            cb_queryInterval.addItem(new Integer(i));
            cb_robustness.addItem(new Integer(i));
        }

        // Shared insets for most label and value cells; the two rows followed by a "seconds" label
        // use their own insets instead.
        Insets labelInstance = new Insets(5, 15, 0, 0);
        Insets valueInstance = new Insets(5, 10, 0, 20);

        // Re-evaluated on every action event from cb_enable, including those caused by
        // setSelectedItem in getFromModel.
        cb_enable.addActionListener(new ActionListener()
                {
                    @Override
                    public void actionPerformed(ActionEvent evt)
                    {
                        changeEnable(((BoolYN)cb_enable.getSelectedItem()).booleanValue());
                    }
                });
        this.add(l_enable, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, labelInstance, 0, 0));
        this.add(cb_enable, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, valueInstance, 0, 0));
        
        this.add(l_allowQuery, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, labelInstance, 0, 0));
        this.add(cb_allowQuery, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, valueInstance, 0, 0));

        this.add(l_outputCos, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, labelInstance, 0, 0));
        this.add(cb_outputCos, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, valueInstance, 0, 0));

        this.add(l_queryMaxResponse, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, labelInstance, 0, 0));
        // The value cell has no right inset, so the "seconds" label in column 2 sits directly
        // beside the box.
        this.add(cb_queryMaxResponse, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 10, 0, 0), 0, 0));
        this.add(l_queryMaxResponseSecond, new GridBagConstraints(2, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 5), 0, 0));

        this.add(l_queryInterval, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, labelInstance, 0, 0));
        this.add(cb_queryInterval, new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 10, 0, 0), 0, 0));
        this.add(l_queryIntervalSecond, new GridBagConstraints(2, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 5), 0, 0));

        this.add(l_robustness, new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, labelInstance, 0, 0));
        this.add(cb_robustness, new GridBagConstraints(1, 5, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, valueInstance, 0, 0));

        // Set size of combo to small.
        Dimension dimension = new Dimension(70, 22);
        // All six boxes share one 70x22 preferred size, which keeps the columns aligned regardless
        // of item width.
        cb_enable.setPreferredSize(dimension);
        cb_allowQuery.setPreferredSize(dimension);
        cb_outputCos.setPreferredSize(dimension);
        cb_queryMaxResponse.setPreferredSize(dimension);
        cb_queryInterval.setPreferredSize(dimension);
        cb_robustness.setPreferredSize(dimension);
    }

    /**
     * Set the model object for the dialog panel.
     **/
    @Override
    public void setModelObject(DialogModel model2SetToView)
    {
        // Only delegates to the superclass.
        super.setModelObject(model2SetToView);
    }

    /**
     * Toggles every dependent box together; cb_enable itself is never disabled here.
     */
    public void changeEnable(boolean isEnable)
    {
        cb_allowQuery.setEnabled(isEnable);
        cb_outputCos.setEnabled(isEnable);
        cb_queryMaxResponse.setEnabled(isEnable);
        cb_queryInterval.setEnabled(isEnable);
        cb_robustness.setEnabled(isEnable);
    }
    
    @Override
    public String[] getTl1OperationConmmands()
    {
        // Always a one-element array holding the ED IGMP command.
        return new String[]{getTl1Command()};
    }
    
    public static String getTl1Command()
    {
        // Static so the command can be built without a panel instance.
        return Tl1CommandBuilder.getCommand(CommandVerb.ED, CommandModifier.IGMP);
    }
}
