/*
 * Builds the V35 settings panel of a control dialog: a rate combo box whose entries show their
 * count of 64k time slots, and a destination MAC field, both laid out inside one titled subgroup.
 * getFromModel refills the rate list and copies rate and MAC from the V35DialogModel into the
 * widgets, and performEdit writes them back and lets the model save, so the inherited model must
 * hold a V35DialogModel or the casts fail. changeEnabled toggles the rate and MAC widgets, and the
 * MAC field's enabled state then decides in performEdit whether the typed MAC or AIDPrefix.ANY is
 * stored.
 */
package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.util.MACAddress;
import com.dalmetro.util.Tl1CommandBuilder;
import com.dalmetro.util.text.MACAddressDocument;
import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.comp.DialogBoldLabel;
import com.talnoTec.pcgui.comp.DialogComboBox;
import com.talnoTec.pcgui.comp.DialogTextField;
import com.talnoTec.pcgui.comp.SubGroupPanel;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.dialog.V35DialogModel;
import com.talnoTec.pcgui.view.InnerDialogContent;
import com.talnoTec.util.text.IntegerDocument;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

public class V35DialogContent extends InnerDialogContent
{

	
    private final SubGroupPanel        subgroupPanelV35  = new SubGroupPanel();
    private final DialogBoldLabel      l_PweMacDest      = new DialogBoldLabel();
    private final DialogTextField 	   textFieldDestMac	 = new DialogTextField();
    private final DialogBoldLabel      l_rate            = new DialogBoldLabel();
    private final DialogComboBox       cb_rate           = new DialogComboBox();
    private final DialogBoldLabel      labelStartChannel = new DialogBoldLabel();
    private final DialogBoldLabel      labelEndChannel   = new DialogBoldLabel();
    private final DialogTextField 	   textFieldEndChannel = new DialogTextField();
    /**
     * Last value passed to changeEnabled, kept as given, so it may be null.
     */
    private Boolean                    enabled;

    public V35DialogContent(ControlDialog newControlDialog)
    {
        super(newControlDialog);
        try
        {
            // A failure while building the layout is only printed, so the constructor still
            // finishes and installs the renderer on a possibly incomplete panel.
            jbInit();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        
        textFieldEndChannel.setDocument(new IntegerDocument(2));
        textFieldEndChannel.setColumns(4);
        
        // shows each rate together with its number of 64k time slots
        ListCellRenderer<Object> rate_enum_renderer = new DefaultListCellRenderer()
        {

			private static final long serialVersionUID = 1L;

			@Override
            public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected, boolean cellHasFocus)
            {

                JLabel label = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);

                // Values that are not Integers, such as null when nothing is selected, keep the
                // default text.
                if (value instanceof Integer)
                {
                    int int_value = (Integer) value;
                    // Integer division by 64; for example 512 gives 8 slots and 1024 gives 16, and
                    // every rate in the list is a multiple of 64, so nothing is lost.
                    int ts = int_value / 64;
                    label.setText(MessageFormat.format(GlobalResources.getLocalString("V35DialogContent.RateToTimeSlot"), value, ts));
                }

                return label;
            }
        };

        cb_rate.setRenderer(rate_enum_renderer);
    }

    @Override
    public boolean isSupportEnabledCheckBox()
    {

        return true;
    }

    @Override
    public void changeEnabled(Boolean enabled)
    {

        this.enabled = enabled;

        boolean isEnabled = false;
        // A null flag counts as disabled.
        isEnabled = (enabled != null)? enabled.booleanValue(): false;
        l_PweMacDest.setEnabled(isEnabled);
        // Disabling this field also changes what performEdit stores: it then sends AIDPrefix.ANY
        // instead of the typed address.
        textFieldDestMac.setEnabled(isEnabled);
        l_rate.setEnabled(isEnabled);
        cb_rate.setEnabled(isEnabled);

    }

    private void setCombobox()
    {

        // Clearing first keeps repeated getFromModel calls from adding the five rates again.
        cb_rate.removeAllItems();
        cb_rate.addItem(64);
        cb_rate.addItem(128);
        cb_rate.addItem(256);
        cb_rate.addItem(512);
        cb_rate.addItem(1024);
    }

    /**
     * Loads the rate and the destination MAC from the model.
     */
    @Override
    public void getFromModel()
    {

        V35DialogModel model = (V35DialogModel) this.model;
        // The list must be filled before the model's rate is selected, or there would be nothing
        // to select.
        setCombobox();
        cb_rate.setSelectedItem(model.getRate());
        textFieldDestMac.setText(model.getMac());
        // An empty MAC from the model is shown as the broadcast address FF-FF-FF-FF-FF-FF instead
        // of a blank field.
        if(textFieldDestMac.getText().isEmpty())
        {
        	textFieldDestMac.setText("FF-FF-FF-FF-FF-FF");
        }
    }
    
    /**
     * @return class model
     */
    @Override
    public Class<? extends DialogModel> getModelClass(){
    	return V35DialogModel.class;
    }
    
    /** 
     * @return true if need warning message before submit
     */
    @Override
    public boolean needWarning()
    {
    	return false;
    }
    
    /** 
     * @return warning message
     */
    @Override
    public String getWarningMessage()
    {
    	return super.getWarningMessage();
    }

    /**
     * perform all action to save all data.
     * @return true if edit performed without errors.
     */
    @Override
    public boolean performEdit()
    {
    	V35DialogModel model = (V35DialogModel)this.model; 
    	// The rate is taken as the selected combo item, one of 64, 128, 256, 512 or 1024 when
    	// something is selected.
    	model.setRate(cb_rate.getSelectedItem());
    	
    	// The MAC is sent only when the field has text and is enabled; for example, a disabled
    	// field still holding an address sends AIDPrefix.ANY.
    	if(!textFieldDestMac.getText().isEmpty() && textFieldDestMac.isEnabled() == true)
    	{
    		model.setMac(MACAddress.getStripMAC(textFieldDestMac.getText()));
    	}else{
    		model.setMac(AIDPrefix.ANY.toString());
    	}
    	
    	// The dialog's result is whatever the model's own save reports.
    	return model.performEdit();
    }

	/** 
	 * component initialization.
	 * @throws Exception
	 */
	private void jbInit() throws Exception
    {

        GridBagLayout gridBagLayout1 = new GridBagLayout();
        // Preferred and minimum sizes are both fixed at 170 by 21 so GridBagLayout does not shrink
        // the field when space runs short.
        textFieldDestMac.setPreferredSize(new Dimension(170,21));
		textFieldDestMac.setMinimumSize(new Dimension(170,21));
		textFieldDestMac.setDocument(new MACAddressDocument());
        l_PweMacDest.setText(GlobalResources.getLocalString("V35DialogContent.PweMacDest"));
        this.setLayout(gridBagLayout1);
        l_rate.setText(GlobalResources.getLocalString("V35DialogContent.Rate"));
        labelStartChannel.setText(GlobalResources.getLocalString("DSx1DialogContent.label.From"));
		labelEndChannel.setText(GlobalResources.getLocalString("DSx1DialogContent.label.To"));
		textFieldEndChannel.setEnabled(false);
        subgroupPanelV35.setTitle(GlobalResources.getLocalString("V35DialogContent.Panel.V35"));
        subgroupPanelV35.setLayout(new GridBagLayout());
		int row = 1;
		int col = 0;
		
		// Each row starts at column 0, and the post-increment puts the label in column 0 and its
		// control in column 1.
		row = 0;
		col = 0;
		subgroupPanelV35.add(l_rate, new GridBagConstraints(col++, row, 1, 1, 1.0, 0.0,
		GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 10, 0, 0), 0, 0));
		subgroupPanelV35.add(cb_rate, new GridBagConstraints(col++,
		row, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
		new Insets(5, 5, 0, 0), 0, 0));
		row++;
		col = 0;
        subgroupPanelV35.add(l_PweMacDest, new GridBagConstraints(col++, row, 1, 1, 1.0, 0.0,
    	        GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 10, 0, 0), 0, 0));
		subgroupPanelV35.add(textFieldDestMac, new GridBagConstraints(col++,
		row, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
		new Insets(5, 5, 0, 0), 0, 0));
		

        row++;
        col = 0;
        // The subgroup sits in the first cell of this panel, spans two columns and fills its cell
        // in both directions.
        this.add(subgroupPanelV35, new GridBagConstraints(col, 0, 2, 1, 0.0, 0.0, GridBagConstraints.WEST,
        		GridBagConstraints.BOTH, new Insets(5, 5, 0, 0), 0, 0));

    }


    public void cb_rate_actionPreformed()
    {

    	cb_rate.addItem(64);
    	cb_rate.addItem(128);
    	cb_rate.addItem(256);
    	cb_rate.addItem(512);
    	cb_rate.addItem(1024);
    }
    
	/* (non-Javadoc)
	 * @see com.talnoTec.pcgui.view.DialogContent#getTl1OperationConmmands()
	 */
	@Override
	public String[] getTl1OperationConmmands(){
		// Delegates to the static list so the commands can also be read without a dialog instance.
		return getTl1Command();
	}
	/**
	 * @return possible TL1 commands for this dialog
	 */
	public static String[] getTl1Command(){
		// Lists the create, delete and edit commands for the V35 modifier.
		return new String[]{Tl1CommandBuilder.getCommand(CommandVerb.ENT, CommandModifier.V35), 
							Tl1CommandBuilder.getCommand(CommandVerb.DLT, CommandModifier.V35), 
							Tl1CommandBuilder.getCommand(CommandVerb.ED, CommandModifier.V35) };
	}

}
