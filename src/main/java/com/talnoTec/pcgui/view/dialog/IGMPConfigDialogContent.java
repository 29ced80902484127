/*
 * Edits IGMP settings through six combo boxes that are bound to an IGMPConfigDialogModel. The
 * constructor builds the grid layout in jbInit and then installs a renderer that shows query max
 * response in seconds. getFromModel copies the model's values into the combos, and performEdit
 * copies the selections back and runs the model's edit. The enable combo's listener calls
 * changeEnable, which turns the five dependent combos on or off. getTl1Command supplies the single
 * ED IGMP TL1 command for this operation.
 */
package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.util.Tl1CommandBuilder;
import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.comp.DialogBoldLabel;
import com.talnoTec.pcgui.comp.DialogComboBox;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.dialog.IGMPConfigDialogModel;
import com.talnoTec.pcgui.view.DialogContent;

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

public class    IGMPConfigDialogContent 
extends         DialogContent {

    /**
     * Holds BoolYN values; its selection decides whether the other five combos are enabled and
     * whether performEdit sends their values.
     */
    private final DialogComboBox    cb_enable = new DialogComboBox(BoolYN.class);
    private final DialogComboBox    cb_allowQuery = new DialogComboBox(BoolYN.class);
    private final DialogComboBox    cb_outputCos = new DialogComboBox();
    private final DialogComboBox    cb_queryMaxResponse = new DialogComboBox();
    private final DialogComboBox    cb_queryInterval = new DialogComboBox();
    private final DialogComboBox    cb_robustness  = new DialogComboBox();
    /**
     * Static, so every instance shares one formatter; it prints exactly one decimal place for the
     * max response renderer.
     */
    private static NumberFormat     formatter_double10 = new DecimalFormat("0.0");

    public IGMPConfigDialogContent(ControlDialog newControlDialog) {
        super(newControlDialog);

        try {
            jbInit();
            // Query max response is held in tenths of a second
    		cb_queryMaxResponse.setRenderer(new DefaultListCellRenderer() {
				public Component getListCellRendererComponent( JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
					JLabel label = (JLabel)super.getListCellRendererComponent( list, value, index, isSelected, cellHasFocus );
					// A null value, as with an empty selection, keeps the default text from the
					// superclass.
					if (value != null) {
						// For example, item 25 becomes 2.5 and is shown as "2.5", while the combo
						// and the model keep the Integer 25.
						double d = (double)(((Integer)value).intValue()) / 10.0;
						String strTl1 = formatter_double10.format( d );
						label.setText( strTl1 );
					}
					return label;
				}
    		});
        } catch (Exception e) {
            // A layout failure is only printed, so construction still completes, possibly with a
            // partly built panel.
            e.printStackTrace();
        }
    }
	/**
	 * Writes the combo selections into the model and returns whatever the model's own performEdit
	 * reports.
	 */
	public boolean performEdit() {
        IGMPConfigDialogModel   myModel = (IGMPConfigDialogModel)model;
        myModel.setEnable( (BoolYN) cb_enable.getSelectedItem() );
        // Only when enable is selected as true do the five dependent settings carry values.
        if (((BoolYN) cb_enable.getSelectedItem()).booleanValue()) {    //  If enabled, send all
            myModel.setAllowQuery( (BoolYN) cb_allowQuery.getSelectedItem() );
            myModel.setOutputCos( (Integer) cb_outputCos.getSelectedItem() );
            myModel.setQueryMaxResponse( (Integer) cb_queryMaxResponse.getSelectedItem() );
            myModel.setQueryInterval( (Integer) cb_queryInterval.getSelectedItem() );
            myModel.setRobustness( (Integer) cb_robustness.getSelectedItem() );
        }
        else {
            //  If disabled, don't send  value
            myModel.setAllowQuery( (BoolYN) null );
            myModel.setOutputCos( (Integer) null );
            myModel.setQueryMaxResponse( (Integer) null );
            myModel.setQueryInterval( (Integer) null );
            myModel.setRobustness( (Integer) null );
        }
		return myModel.performEdit();
	}
    @Override
    public Class<? extends DialogModel> getModelClass() {
        return IGMPConfigDialogModel.class;
    }
    /**
     * Counterpart of performEdit: it selects each model value in its combo, including the null
     * values left by a disabled edit.
     */
    public void    getFromModel() {
        IGMPConfigDialogModel  myModel = (IGMPConfigDialogModel)model;
        cb_enable.setSelectedItem( myModel.getEnable() );
        cb_allowQuery.setSelectedItem( myModel.getAllowQuery() );
        cb_outputCos.setSelectedItem( myModel.getOutputCos() );
        cb_queryMaxResponse.setSelectedItem( myModel.getQueryMaxResponse() );
        cb_queryInterval.setSelectedItem( myModel.getQueryInterval() );
        cb_robustness.setSelectedItem( myModel.getRobustness() );
    }
    private void    jbInit() throws Exception {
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

        l_enable.setText( GlobalResources.getLocalString("IGMPConfigDialogContent.Label.Enable") );
        l_allowQuery.setText( GlobalResources.getLocalString("IGMPConfigDialogContent.Label.AllowQuery") );
        l_outputCos.setText( GlobalResources.getLocalString("IGMPConfigDialogContent.Label.OutputCos") );
        l_queryMaxResponse.setText( GlobalResources.getLocalString("IGMPConfigDialogContent.Label.QueryMaxResponse") );
        l_queryMaxResponseSecond.setText( GlobalResources.getLocalString("IGMPConfigDialogContent.Label.Seconds") );
        l_queryInterval.setText( GlobalResources.getLocalString("IGMPConfigDialogContent.Label.QueryInterval") );
        l_queryIntervalSecond.setText( GlobalResources.getLocalString("IGMPConfigDialogContent.Label.Seconds") );
        l_robustness.setText( GlobalResources.getLocalString("IGMPConfigDialogContent.Label.Robustness") );

        // Output CoS offers the eight values 0 through 7.
        for (int i = 0; i <= 7; i++) {
        	cb_outputCos.addItem( new Integer( i ) );
        }
        // Only max response also offers 0 and 1, giving 0 to 255 tenths (0.0 to 25.5 s), while
        // interval and robustness start at 2.
        cb_queryMaxResponse.addItem( new Integer( 0 ) );
        cb_queryMaxResponse.addItem( new Integer( 1 ) );
        for (int i = 2; i <= 255; i++) {
        	cb_queryMaxResponse.addItem( new Integer( i ) );
        	cb_queryInterval.addItem( new Integer( i ) );
        	cb_robustness.addItem( new Integer( i ) );
        }

		// These two insets are shared by the label column and the value column of rows that have
		// no seconds label.
		Insets labelInstance = new Insets( 5, 15, 0, 0 );
		Insets valueInstance = new Insets( 5, 10, 0, 20 );
		
		// Keeps the dependent combos' enabled state in step with each new enable selection.
		cb_enable.addActionListener(new ActionListener() {
		  public void actionPerformed(ActionEvent evt) {
		    changeEnable( ((BoolYN) cb_enable.getSelectedItem()).booleanValue() );
		  }
		});
	
		this.add(l_enable, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, labelInstance, 0, 0));
        this.add(cb_enable, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, valueInstance, 0, 0));

		this.add(l_allowQuery, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, labelInstance, 0, 0));
        this.add(cb_allowQuery, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, valueInstance, 0, 0));

		this.add(l_outputCos, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, labelInstance, 0, 0));
        this.add(cb_outputCos, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, valueInstance, 0, 0));

		this.add(l_queryMaxResponse, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, labelInstance, 0, 0));
        // The two rows with a seconds label use a right inset of 0, so the label in column 2 sits
        // right next to its combo.
        this.add(cb_queryMaxResponse, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 5, 10, 0, 0 ), 0, 0));
		this.add(l_queryMaxResponseSecond, new GridBagConstraints(2, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 5, 0, 0, 5 ), 0, 0));

		this.add(l_queryInterval, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, labelInstance, 0, 0));
        this.add(cb_queryInterval, new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 5, 10, 0, 0 ), 0, 0));
		this.add(l_queryIntervalSecond, new GridBagConstraints(2, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 5, 0, 0, 5 ), 0, 0));

		this.add(l_robustness, new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, labelInstance, 0, 0));
        this.add(cb_robustness, new GridBagConstraints(1, 5, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, valueInstance, 0, 0));
        // All six combos get the same 70 by 22 preferred size, so the value column lines up.
        Dimension		d = new Dimension( 70, 22 );
        cb_enable.setPreferredSize(d);
        cb_allowQuery.setPreferredSize(d);
        cb_outputCos.setPreferredSize(d);
        cb_queryMaxResponse.setPreferredSize(d);
        cb_queryInterval.setPreferredSize(d);
        cb_robustness.setPreferredSize(d);
    }
    public void    setModelObject(DialogModel model) {
        super.setModelObject(model);
    }
    /**
     * cb_enable itself is left enabled, so the user can always switch the feature back on.
     */
    public void	changeEnable( boolean isEnable ) {
        cb_allowQuery.setEnabled( isEnable );
        cb_outputCos.setEnabled( isEnable );
        cb_queryMaxResponse.setEnabled( isEnable );
        cb_queryInterval.setEnabled( isEnable );
        cb_robustness.setEnabled( isEnable );
    }
	@Override
	public String[] getTl1OperationConmmands() {
		return new String[] { getTl1Command() };
	}
	/**
	 * Static, so the command text can be obtained without creating the dialog; it pairs verb ED
	 * with modifier IGMP.
	 */
	public static String getTl1Command() {
		return Tl1CommandBuilder.getCommand( CommandVerb.ED, CommandModifier.IGMP );
	}
}
