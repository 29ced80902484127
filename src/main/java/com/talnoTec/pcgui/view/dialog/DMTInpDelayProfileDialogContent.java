/*
 * Lets a user add or edit a DMT INP delay profile through combo boxes for mode, delay variation
 * and, per direction, min INP, max delay, min delay, min REIN and upstream high crosstalk. jbInit
 * lays the widgets out, setCombo fills their lists, and getFromModel copies a
 * DMTInpDelayProfileDialogModel into them. Every mode change passes through
 * comboMode_actionPerformed, which rebuilds the mode-dependent lists and sets which rows are shown
 * and editable. One max-delay versus min-INP rule drives the three error methods, performEdit
 * writes the combos back to the model, and static helpers name the TL1 ENT, ED and DLT commands.
 */
package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.util.MeasurementUnit;
import com.dalmetro.util.Tl1CommandBuilder;
import com.talnoTec.mlenum.DMTInpMode;
import com.talnoTec.mlenum.DMTMinInp;
import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.comp.BoolYesNoListCellRenderer;
import com.talnoTec.pcgui.comp.DialogBoldLabel;
import com.talnoTec.pcgui.comp.DialogComboBox;
import com.talnoTec.pcgui.comp.DialogNoteLabel;
import com.talnoTec.pcgui.comp.DialogPlainLabel;
import com.talnoTec.pcgui.comp.DialogSubGroupPanel;
import com.talnoTec.pcgui.comp.renderer.DMTNoValueRenderer;
import com.talnoTec.pcgui.model.dialog.DMTInpDelayProfileDialogModel;
import com.talnoTec.pcgui.model.dialog.DMTParentProfileDialogModel;
import com.talnoTec.pcgui.view.ConfigView;
import com.talnoTec.version.MLSupport;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JPanel;
import javax.swing.ListCellRenderer;

@SuppressWarnings({"unused", "unchecked"})
public class DMTInpDelayProfileDialogContent extends DMTParentProfileDialogContent
{
    // Label for the mode combo; addExtraComponentBeforeDsCbx places it in the AID and name panel
    // rather than in either direction panel.
    final DialogBoldLabel lblMode = new DialogBoldLabel();
    // Items come from the DMTInpMode enum; its action listener runs comboMode_actionPerformed, so
    // every change of selection reshapes the other combos.
    private final DialogComboBox comboMode = new DialogComboBox(DMTInpMode.class);
    // Both max delay and both min INP combos are emptied and refilled by setCombos on every mode
    // change; min delay, min REIN and delay variation are filled once in setCombo.
    private final DialogComboBox comboDSMaxDelay = new DialogComboBox();
    private final DialogComboBox comboDSMinDelay = new DialogComboBox();
    private final DialogComboBox comboDSMinINP = new DialogComboBox();
    private final DialogComboBox comboDSMinREIN = new DialogComboBox();
    private final DialogComboBox comboMaxDelayVariation = new DialogComboBox();
    private final DialogComboBox comboUSMaxDelay = new DialogComboBox();
    private final DialogComboBox comboUSMinDelay = new DialogComboBox();
    private final DialogComboBox comboUSMinINP = new DialogComboBox();
    private final DialogComboBox comboUSMinREIN = new DialogComboBox();
    // Upstream only; getFromModel shows its row and note only when isTl1VerSupport_8_2_1andUp
    // reports true.
    private final DialogComboBox comboUSHighCrosstalk = new DialogComboBox(BoolYN.class);

    // Visibility of this label follows the flag given to setComponentsState.
    final DialogBoldLabel lblForceINP = new DialogBoldLabel();
    final DialogBoldLabel lblDSMaxDelay = new DialogBoldLabel();
    final DialogBoldLabel lblDSMinDelay = new DialogBoldLabel();
    final DialogBoldLabel lblDSMinINP = new DialogBoldLabel();
    final DialogBoldLabel lblDSMinREIN = new DialogBoldLabel();
    final DialogBoldLabel lblMaxDelayVariation = new DialogBoldLabel();
    final DialogBoldLabel lblUSMaxDelay = new DialogBoldLabel();
    final DialogBoldLabel lblUSMinDelay = new DialogBoldLabel();
    final DialogBoldLabel lblUSMinINP = new DialogBoldLabel();
    final DialogBoldLabel lblUSMinREIN = new DialogBoldLabel();
    final DialogBoldLabel lblUSHighCrosstalk = new DialogBoldLabel();

    // Sits in the unit column beside the upstream high-crosstalk combo and is shown or hidden
    // together with that row.
    DialogNoteLabel additionalNoteLabel = new DialogNoteLabel();  
    

    // Unit labels take their localized text once, at field initialization: the MSEC unit for
    // delays and the SYMBOLS unit for REIN.
    final DialogPlainLabel lblDSMaxDelayEx = new DialogPlainLabel(GlobalResources.getLocalString(MeasurementUnit.MSEC));
    final DialogPlainLabel lblDSMinDelayEx = new DialogPlainLabel(GlobalResources.getLocalString(MeasurementUnit.MSEC));

    final DialogPlainLabel lblMaxDelayVariationEx = new DialogPlainLabel(GlobalResources.getLocalString(MeasurementUnit.MSEC));

    final DialogPlainLabel lblDSMinREINEx = new DialogPlainLabel(GlobalResources.getLocalString(MeasurementUnit.SYMBOLS));

    final DialogPlainLabel lblUSMaxDelayEx = new DialogPlainLabel(GlobalResources.getLocalString(MeasurementUnit.MSEC));
    final DialogPlainLabel lblUSMinDelayEx = new DialogPlainLabel(GlobalResources.getLocalString(MeasurementUnit.MSEC));

    final DialogPlainLabel lblUSMinREINEx = new DialogPlainLabel(GlobalResources.getLocalString(MeasurementUnit.SYMBOLS));

    private final ListCellRenderer rendererForceINPYesNo = new BoolYesNoListCellRenderer("DMTInpDelayProfileDialogContent.ForceINP.Yes", "DMTInpDelayProfileDialogContent.ForceINP.No");
    

    // Builds the layout at once; an exception from jbInit is only printed, so construction still
    // completes with whatever part of the panel was built.
    public DMTInpDelayProfileDialogContent(ControlDialog newControlDialog, String[] args)  {
        super(newControlDialog, args);
        try  {
            jbInit();
        }  catch (Exception e)  {
            e.printStackTrace();
        }
    }
    
    @Override
	public void getFromModel()
    {
    	// Lets the base class load its own fields before the profile-specific ones below.
    	super.getFromModel();

        DMTInpDelayProfileDialogModel model = (DMTInpDelayProfileDialogModel)this.model;

        // One version flag drives the whole upstream high-crosstalk row: label, combo and note.
        boolean tl1_8_2_1 = model.getProductSupport().isTl1VerSupport_8_2_1andUp();
        lblUSHighCrosstalk.setVisible(tl1_8_2_1);
		comboUSHighCrosstalk.setVisible(tl1_8_2_1);
        
        additionalNoteLabel.setVisible(tl1_8_2_1);   
        
        // A model without a mode is shown as INP_DELAY; the mode read back from the combo then
        // keys every mode-dependent getter below.
        comboMode.setSelectedItem(model.getInpMode() == null ? DMTInpMode.INP_DELAY : model.getInpMode());
        
        DMTInpMode mode = (DMTInpMode)comboMode.getSelectedItem();
        
    	comboDSMaxDelay.setSelectedItem(model.getMaxInterleaveDelayDS(mode));
    	comboDSMinDelay.setSelectedItem(model.getMinDelayDS());
        comboDSMinINP.setSelectedItem(model.getInpMinDS(mode));
    	comboDSMinREIN.setSelectedItem(model.getInpMinReinDS());
    	// The delay variation is only selected when the model has one, so a null keeps the combo's
    	// current selection; any exception while reading it is printed and loading goes on.
    	try
    	{
    		Integer delay = model.getDvMax();
    		if (delay != null)
    			comboMaxDelayVariation.setSelectedItem(delay);
    	} 
    	catch (Exception e)
    	{
    		e.printStackTrace();
    	}
        
		comboUSMaxDelay.setSelectedItem(model.getMaxInterleaveDelayUS(mode));
    	comboUSMinDelay.setSelectedItem(model.getMinDelayUS());
        comboUSMinINP.setSelectedItem(model.getInpMinUS(mode));
    	comboUSMinREIN.setSelectedItem(model.getInpMinReinUS());
        comboUSHighCrosstalk.setSelectedItem(model.getHighCrosstalkUS());

        // Runs the mode handler directly, which rebuilds the min INP and max delay lists for the
        // loaded mode, reselects their values from the model and sets visibility and enabled
        // state; without it a loaded non-default mode would keep the lists setCombo built for
        // INP_DELAY.
        comboMode_actionPerformed();
    }
 
    @Override
    public boolean performEdit()
    {
    	// The base class stores its fields first; profile AID and description are then written
    	// again from the base class's widgets.
    	super.performEdit();

        DMTInpDelayProfileDialogModel model = (DMTInpDelayProfileDialogModel)this.model;
        
        model.setProfileAID(comboProfileAid.getSelectedItem().toString());
        model.setName(txtDescription.getText());
        
        // Compared by TL1 value: both fast modes are stored as INP_DELAY and any other mode as
        // selected. With FAST_0_MS chosen the model receives INP_DELAY, while the forced fast
        // values in the combos still go into the delay fields below.
        if(!DMTInpMode.FAST_1_MS.getTl1value().equals(((DMTInpMode)comboMode.getSelectedItem()).getTl1value()) &&
           !DMTInpMode.FAST_0_MS.getTl1value().equals(((DMTInpMode)comboMode.getSelectedItem()).getTl1value()))
        	model.setInpMode((DMTInpMode)comboMode.getSelectedItem());
        else
        	model.setInpMode(DMTInpMode.INP_DELAY);
  
        // HALF_SYMBOL is never written to the model: in each direction it is stored as SYMBOL_17,
        // any other choice as it is.
        DMTMinInp minInp = (DMTMinInp)comboDSMinINP.getSelectedItem();
        if (DMTMinInp.HALF_SYMBOL.equals(minInp))
        	model.setInpMinDS(DMTMinInp.SYMBOL_17);
        else
        	model.setInpMinDS(minInp);

        minInp = (DMTMinInp)comboUSMinINP.getSelectedItem();
        if (DMTMinInp.HALF_SYMBOL.equals(minInp))
        	model.setInpMinUS(DMTMinInp.SYMBOL_17);
        else
        	model.setInpMinUS(minInp);

        // Max delay and high crosstalk are saved whatever the mode.
        model.setMaxInterleaveDelayDS((Integer)comboDSMaxDelay.getSelectedItem());
        model.setMaxInterleaveDelayUS((Integer)comboUSMaxDelay.getSelectedItem());
        model.setHighCrosstalkUS((BoolYN)comboUSHighCrosstalk.getSelectedItem());

        // Decided on the combo's mode, not the mode stored above, so the fast modes take this
        // branch too: delay variation kept, min delay and REIN cleared to null. Every other mode,
        // INP_9984 included, drops delay variation and force INP and keeps min delay and REIN.
        if ((DMTInpMode.INP_DELAY.equals((DMTInpMode)comboMode.getSelectedItem())) || (DMTInpMode.FAST_1_MS.equals((DMTInpMode)comboMode.getSelectedItem())) || (DMTInpMode.FAST_0_MS.equals((DMTInpMode)comboMode.getSelectedItem())))
        {
        	model.setDvMax((Integer)comboMaxDelayVariation.getSelectedItem());
        	model.setMinDelayDS(null);
        	model.setMinDelayUS(null);
        	model.setInpMinReinDS(null);
        	model.setInpMinReinUS(null);
        }
        else
        {
        	model.setDvMax(null);
        	model.setForceInp(null);
            model.setInpMinReinDS((Integer)comboDSMinREIN.getSelectedItem());
            model.setInpMinReinUS((Integer)comboUSMinREIN.getSelectedItem());
            model.setMinDelayDS((Integer)comboDSMinDelay.getSelectedItem());
            model.setMinDelayUS((Integer)comboUSMinDelay.getSelectedItem());
        }

        // Called last, after every setter, so the model acts on the complete set of values; the
        // method reports true in every case.
        model.performEdit();

        return true;
    }

    protected void jbInit()  throws Exception
    {	
        // The same 559 by 405 size is used as minimum, current and preferred size.
        setMinimumSize(new Dimension(559, 405));
        setSize(new Dimension(559, 405));
        setPreferredSize(new Dimension(559, 405));
        
        lblMode.setText(GlobalResources.getLocalString("DMTInpDelayProfileDialogContent.Label.Mode"));

        comboMode.addActionListener(new java.awt.event.ActionListener()  
        {

            @Override
			public void actionPerformed(ActionEvent e)  {
                comboMode_actionPerformed();
            }

        });       
        comboMode.setPreferredSize(new Dimension(210, 21));
        comboMode.setMinimumSize(new Dimension(210, 21));
        
        lblForceINP.setText(GlobalResources.getLocalString("DMTInpDelayProfileDialogContent.Label.ForceINP"));

        lblDSMaxDelay.setText(GlobalResources.getLocalString("DMTInpDelayProfileDialogContent.Label.MaximumDelay"));
        lblDSMinDelay.setText(GlobalResources.getLocalString("DMTInpDelayProfileDialogContent.Label.MinimumDelay"));
        lblDSMinINP.setText(GlobalResources.getLocalString("DMTInpDelayProfileDialogContent.Label.MinimumINP"));
        lblDSMinREIN.setText(GlobalResources.getLocalString("DMTInpDelayProfileDialogContent.Label.MinimumREIN"));

        lblMaxDelayVariation.setText(GlobalResources.getLocalString("DMTInpDelayProfileDialogContent.Label.MaximumDelayVarition"));

        lblUSMaxDelay.setText(GlobalResources.getLocalString("DMTInpDelayProfileDialogContent.Label.MaximumDelay"));
        lblUSMinDelay.setText(GlobalResources.getLocalString("DMTInpDelayProfileDialogContent.Label.MinimumDelay"));
        lblUSMinINP.setText(GlobalResources.getLocalString("DMTInpDelayProfileDialogContent.Label.MinimumINP"));
        lblUSMinREIN.setText(GlobalResources.getLocalString("DMTInpDelayProfileDialogContent.Label.MinimumREIN"));
        lblUSHighCrosstalk.setText(GlobalResources.getLocalString("DMTInpDelayProfileDialogContent.Label.HighCrosstalkUS"));

        additionalNoteLabel.setText(GlobalResources.getLocalString("DMTInpDelayProfileDialogContent.Note.HighCrosstalkUS"));
        
        // Three rows spanning two columns: the base class's AID and name panel, then downstream,
        // then upstream; both direction panels fill their cells and take the extra width.
        setLayout(new GridBagLayout());

    	int row=0;
    	
        JPanel panelDS = getDownstreamPanel();
    	add(aidAndNamePanel, new GridBagConstraints(0, row, 2, 1, 0.0,0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, PANELAID_INSETS, 0, 0));
    	row++;
    	add(panelDS, new GridBagConstraints(0, row, 2, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(2, 2, 0, 0), 0, 0));
    	row++;
        add(getUpstreamPanel(), new GridBagConstraints(0, row, 2, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(2, 2, 0, 0), 0, 0));

        // A maximum delay of 0 forces the first minimum INP value and locks the combo
        comboDSMaxDelay.addActionListener(new ActionListener() 
        {
            @Override
			public void actionPerformed(ActionEvent evt) 
            {
            	// setCombos calls removeAllItems, which can leave no selection while this handler
            	// runs, so a null selection is ignored.
            	if (comboDSMaxDelay.getSelectedItem() == null)
            		return;

            	// equals(0) boxes to an Integer and so matches the Integer items; the item-count
            	// check keeps setSelectedIndex(0) away from a combo that setCombos has just
            	// emptied.
            	if (comboDSMaxDelay.getSelectedItem().equals(0))
            	{
                	if (comboDSMinINP.getItemCount() > 0)
                	{
                    	comboDSMinINP.setSelectedIndex(0);
                    	comboDSMinINP.setEnabled(false);
                	}
            	}
                else if (!DMTInpMode.FAST_1_MS.equals((DMTInpMode)comboMode.getSelectedItem()))
                	comboDSMinINP.setEnabled(true);
            }
        });

        comboUSMaxDelay.addActionListener(new ActionListener() 
        {
            @Override
			public void actionPerformed(ActionEvent evt) 
            {
            	if (comboUSMaxDelay.getSelectedItem() == null)
            		return;

            	if (comboUSMaxDelay.getSelectedItem().equals(0))
            	{
                	if (comboUSMinINP.getItemCount() > 0)
                	{
                    	comboUSMinINP.setSelectedIndex(0);
                    	comboUSMinINP.setEnabled(false);
                	}
            	}
            	else if (!cbCopyDownstream.isSelected() && !DMTInpMode.FAST_1_MS.equals((DMTInpMode)comboMode.getSelectedItem()))
                	comboUSMinINP.setEnabled(true);
            	
            }
        });
        
        // Starts in the non-fast layout, with min delay and REIN shown and delay variation hidden;
        // getFromModel later sets the state for the loaded mode.
        setComponentsState(false);
        getControlDialog().setResizable(true);
    }

    // The upstream high-crosstalk widgets are passed only to fill the parameter list; with
    // isUpStream false getPanel does not add them, so their one parent stays the upstream panel.
    private DialogSubGroupPanel getDownstreamPanel()
    {
        String title = GlobalResources.getLocalString("DMTInpDelayProfileDialogContent.Title.Downstream");

        DialogSubGroupPanel panel = getPanel(false, 
        										lblDSMinINP, comboDSMinINP, 
        										lblDSMinREIN, comboDSMinREIN, lblDSMinREINEx, 
        										lblDSMaxDelay, comboDSMaxDelay, lblDSMaxDelayEx, 
        										lblDSMinDelay, comboDSMinDelay, lblDSMinDelayEx, 
        										lblUSHighCrosstalk, comboUSHighCrosstalk
        										);

        panel.setTitle(title);
        
        return panel;
    }

    // Three columns (label, value, unit) with rows min INP, max delay, min delay and min REIN,
    // plus for upstream a high-crosstalk row with the note in the unit column. Only unit cells get
    // horizontal weight 1.0, so they absorb extra width while labels and combos keep their
    // preferred widths; the min INP row has no unit label.
    private DialogSubGroupPanel getPanel(boolean isUpStream, 
    									 DialogBoldLabel lblMinINP, DialogComboBox comboMinINP, 
    									 DialogBoldLabel lblMinREIN, DialogComboBox comboMinREIN, DialogPlainLabel lblMinREINEx, 
    									 DialogBoldLabel lblMaxDelay, DialogComboBox comboMaxDelay, DialogPlainLabel lblMaxDelayEx, 
    									 DialogBoldLabel lblMinDelay, DialogComboBox comboMinDelay, DialogPlainLabel lblMinDelayEx, 
    									 DialogBoldLabel lblHighCrosstalk, DialogComboBox comboHighCrosstalk
    									)
    {
    	
    	
    	DialogSubGroupPanel panel = new DialogSubGroupPanel();
        panel.setOpaque(false);
        
        panel.setLayout(new GridBagLayout());
        
        Insets insetsLabel = new Insets(5, 5, 0, 0);
    	Insets insetsValue = new Insets(5, 5, 0, 0);
    	// Unit labels sit 8 pixels from their combo, three more than labels and values.
    	Insets insetsUnit  = new Insets(5, 8, 0, 0);
    	
        int row=0;
        
        panel.add(lblMinINP, new GridBagConstraints(0, row, 1, 1, 0.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.NONE, insetsLabel, 0, 0));
    	panel.add(comboMinINP, new GridBagConstraints(1, row, 1, 1, 0.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insetsValue, 0, 0));
    	
    	row++;
    	panel.add(lblMaxDelay, new GridBagConstraints(0, row, 1, 1, 0.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.NONE, insetsLabel, 0, 0));
    	panel.add(comboMaxDelay, new GridBagConstraints(1, row, 1, 1, 0.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insetsValue, 0, 0));
    	panel.add(lblMaxDelayEx, new GridBagConstraints(2, row, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.NONE, insetsUnit, 0, 0));

    	row++;
    	panel.add(lblMinDelay, new GridBagConstraints(0, row, 1, 1, 0.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.NONE, insetsLabel, 0, 0));
    	panel.add(comboMinDelay, new GridBagConstraints(1, row, 1, 1, 0.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insetsValue, 0, 0));
    	panel.add(lblMinDelayEx, new GridBagConstraints(2, row, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.NONE, insetsUnit, 0, 0));
    	
    	row++;
    	panel.add(lblMinREIN, new GridBagConstraints(0, row, 1, 1, 0.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.NONE, insetsLabel, 0, 0));
    	panel.add(comboMinREIN, new GridBagConstraints(1, row, 1, 1, 0.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insetsValue, 0, 0));
    	panel.add(lblMinREINEx, new GridBagConstraints(2, row, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.NONE, insetsUnit, 0, 0));

    	if(isUpStream) {
	    	row++;
	    	panel.add(lblHighCrosstalk, new GridBagConstraints(0, row, 1, 1, 0.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.NONE, insetsLabel, 0, 0));
	    	panel.add(comboHighCrosstalk, new GridBagConstraints(1, row, 1, 1, 0.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insetsValue, 0, 0));
	    	panel.add(additionalNoteLabel, new GridBagConstraints(2, row, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, insetsUnit, 0, 0));
    	}

		return panel;

    }
    
    @Override
    protected void addExtraComponentBeforeDsCbx()
    {
    	// Advanced first so the mode row lands below the rows the base class already used.
    	aidAndNamePanelRowIndex++;
        
        GridBagConstraints grid = new GridBagConstraints(0, aidAndNamePanelRowIndex, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.NONE, LABEL_INSETS, 0, 0);
        aidAndNamePanel.add(lblMode, grid);
        
        grid.gridx ++;
        grid.insets = VALUE_INSETS;
        aidAndNamePanel.add(comboMode, grid);

        grid.gridx = 0;
        grid.gridy ++;
        grid.insets = LABEL_INSETS;
        aidAndNamePanel.add(lblMaxDelayVariation, grid);
        
        grid.gridx ++;
        grid.insets = VALUE_INSETS;
        aidAndNamePanel.add(comboMaxDelayVariation, grid);

        // The unit label shares the combo's cell and is pushed right by a 100-pixel left inset
        // instead of taking a column of its own.
        grid.insets = new Insets(2, 100, 2, 5);
        aidAndNamePanel.add(lblMaxDelayVariationEx, grid);

        // Adds the absolute gridy, not a row count: if the index was 2 on entry, mode goes to row
        // 3, delay variation to row 4, and the index ends at 3 + 4 = 7.
        aidAndNamePanelRowIndex += grid.gridy;
    }

    @Override
    protected boolean needAddExtraComponent()
    {
    	// Answers yes in every case to the base class's question whether extra components are
    	// added.
    	return true;
    }

    // Wraps the localized unit text in parentheses.
    private String getValidValExample(MeasurementUnit unit)
    {
        StringBuilder stringBuilder = new StringBuilder();
        
        stringBuilder.append("(").append(GlobalResources.getLocalString(unit)).append(")");
        
        return stringBuilder.toString();
    }

    // Floats are appended with Java's float formatting, so minValue 0, maxValue 63 and a localized
    // unit u give "(0.0 - 63.0 u)".
    private String getValidValExample(MeasurementUnit unit, float minValue, float maxValue)
    {
        StringBuilder stringBuilder = new StringBuilder();
        
        stringBuilder.append("(");
        stringBuilder.append(minValue).append(" - ").append(maxValue);
        stringBuilder.append(" ");
        stringBuilder.append(GlobalResources.getLocalString(unit));
        stringBuilder.append(")");
       
        return stringBuilder.toString();
    }

    // Same layout as downstream plus the high-crosstalk row and its note.
    private DialogSubGroupPanel getUpstreamPanel()
    {
        String title = GlobalResources.getLocalString("DMTInpDelayProfileDialogContent.Title.Upstream");

        DialogSubGroupPanel panel = getPanel(true, 
        									 lblUSMinINP, comboUSMinINP, 
        									 lblUSMinREIN, comboUSMinREIN, lblUSMinREINEx, 
        									 lblUSMaxDelay, comboUSMaxDelay, lblUSMaxDelayEx, 
        									 lblUSMinDelay, comboUSMinDelay, lblUSMinDelayEx,
        									 lblUSHighCrosstalk, comboUSHighCrosstalk
                                        );

        panel.setTitle(title);

        return panel;
    }

    @Override
    public Class<? extends DMTParentProfileDialogModel> getModelClass() 
    {
        return DMTInpDelayProfileDialogModel.class;
    }

    // isEdit from the base class picks the edit or the add title key.
    @Override
    public String getTitle()
    {
		String title = "";
		if (isEdit)
			title = GlobalResources.getLocalString("DMTInpDelayProfileDialogContent.Title.EditProfile");
		else
			title = GlobalResources.getLocalString("DMTInpDelayProfileDialogContent.Title.AddProfile");
		
		return title;
    }

    // Edit uses its own format key, while add reuses the plain add title.
    @Override
    public String getTitleFormat()
    {
		String title = "";
		if (isEdit)
			title = GlobalResources.getLocalString("DMTInpDelayProfileDialogContent.TitleFormat");
		else
			title = GlobalResources.getLocalString("DMTInpDelayProfileDialogContent.Title.AddProfile");
		return title;
    }
    
    // Each overload appends the inclusive range minValue to maxValue without clearing first: 3 and
    // 5 add 3, 4 and 5, and a minValue above maxValue adds nothing. A single renderer built with
    // the none text is shared by both directions.
    private void fillComboBox(DialogComboBox comboUS, DialogComboBox comboDS, String noneValue, int minValue, int maxValue)
    {
        DMTNoValueRenderer newRenderer = new DMTNoValueRenderer(noneValue);
        
        comboDS.setRenderer(newRenderer); 
        comboUS.setRenderer(newRenderer);
        
        for (int i=minValue; i <= maxValue; i++)
        {
        	comboDS.addItem(i);
        	comboUS.addItem(i);
        }
    }

    // Only the first key and value in the map's iteration order are registered with the renderer,
    // so the map must hold at least one entry and just one pair is used.
    private void fillComboBox(DialogComboBox comboUS, DialogComboBox comboDS, String noneValue, int minValue, int maxValue, Map<Integer, String> mapValues)
    {
        DMTNoValueRenderer newRenderer = new DMTNoValueRenderer(noneValue);

        newRenderer.addValuePair((Integer)mapValues.keySet().toArray()[0], mapValues.values().toArray()[0].toString());
        
        comboDS.setRenderer(newRenderer); 
        comboUS.setRenderer(newRenderer);
        
        for (int i=minValue; i <= maxValue; i++)
        {
        	comboDS.addItem(i);
        	comboUS.addItem(i);
        }
    }

    // Hands noValue to the renderer through setNoValue before filling.
    private void fillComboBox(DialogComboBox comboUS, DialogComboBox comboDS, int noValue, String noneValue, int minValue, int maxValue)
    {
        DMTNoValueRenderer newRenderer = new DMTNoValueRenderer(noneValue);
        
        newRenderer.setNoValue(noValue);

        comboUS.setRenderer(newRenderer);
        comboDS.setRenderer(newRenderer);
        
        for (int i=minValue; i <= maxValue; i++)
        {
        	comboDS.addItem(i);
        	comboUS.addItem(i);
        }
    }

    // multiple and rightDigits go to the renderer's constructor; the items added stay plain
    // integers.
    private void fillComboBox(DialogComboBox comboUS, DialogComboBox comboDS, int noValue, String noneValue, int minValue, int maxValue, double multiple, int rightDigits)
    {
        DMTNoValueRenderer newRenderer = new DMTNoValueRenderer(noneValue, multiple, rightDigits);
        
        newRenderer.setNoValue(noValue);
        
        comboUS.setRenderer(newRenderer);
        comboDS.setRenderer(newRenderer);
        
        for (int i=minValue; i <= maxValue; i++)
        {
        	comboDS.addItem(i);
        	comboUS.addItem(i);
        }
    }

    // Single-combo form of the previous overload, used here for the delay-variation combo.
    private void fillComboBox(DialogComboBox combo, int noValue, String noneValue, int minValue, int maxValue, double multiple, int rightDigits)
    {
        DMTNoValueRenderer newRenderer = new DMTNoValueRenderer(noneValue, multiple, rightDigits);
        
        newRenderer.setNoValue(noValue);

        combo.setRenderer(newRenderer);
        
        for (int i=minValue; i <= maxValue; i++)
        	combo.addItem(i);
    }

    @Override
	protected void setCombo()
    {
        DMTInpDelayProfileDialogModel model = (DMTInpDelayProfileDialogModel)this.model;

        // Base class lists come first. The mode-independent lists are then filled once: REIN with
        // a null none text, min delay with N_A, delay variation with 255 as no-value and 0.1 and 1
        // as multiple and digits; setCombos then builds the mode-dependent lists for the default
        // INP_DELAY mode.
        super.setCombo();

        Map<Integer, String> mapMaxValues = new HashMap<>();
        mapMaxValues.put(1, DMTNoValueRenderer.INP_FAST_LATENCY_PATH);

        fillComboBox(comboUSMinREIN    	  , comboDSMinREIN     , null                            , model.getCounterMinRHIEN(), model.getCounterMaxRHIEN());
        fillComboBox(comboUSMinDelay    	  , comboDSMinDelay    , DMTNoValueRenderer.N_A          , model.getCounterMinInpDelay(), model.getCounterMaximumMinDelay());
        fillComboBox(comboMaxDelayVariation, 255, DMTNoValueRenderer.N_A, model.getCounterMinInpDelayVariation(), model.getCounterMaxInpDelayVariation(), 0.1, 1);

        setCombos(DMTInpMode.INP_DELAY);
    }

    private void setCombos(DMTInpMode mode)
    {
        // Cleared before refilling because fillComboBox only appends; without this each mode
        // change would stack another range onto the lists.
        comboUSMaxDelay.removeAllItems();
        comboDSMaxDelay.removeAllItems();
        comboUSMinINP.removeAllItems();
        comboDSMinINP.removeAllItems();

    	DMTInpDelayProfileDialogModel model = (DMTInpDelayProfileDialogModel)this.model;

    	// The lower bound of the max delay range comes from the model for the given mode, the
    	// upper bound does not depend on mode.
    	fillComboBox(comboUSMaxDelay, comboDSMaxDelay, DMTNoValueRenderer.INP_NO_DELAY, model.getCounterMinimumMaxDelay(mode), model.getCounterMaximumMaxDelay());
    	
    	// INP_9984 offers every DMTMinInp constant; all other modes offer LIST_INTERLEAVE.
    	if ((DMTInpMode.INP_9984.equals(mode)))
    	{
        	comboUSMinINP.setItems(DMTMinInp.values());
        	comboDSMinINP.setItems(DMTMinInp.values());
    	}
    	else
    	{
        	comboUSMinINP.setItems(DMTMinInp.LIST_INTERLEAVE);
        	comboDSMinINP.setItems(DMTMinInp.LIST_INTERLEAVE);
    	}
    }

    @Override
    protected void fillCopyComponentsList()
    {
        // Pairs each downstream combo with its upstream twin for the base class's copy; delay
        // variation and high crosstalk have no downstream twin and are left out.
        addCopyComponent(comboDSMinINP, comboUSMinINP);
        addCopyComponent(comboDSMinREIN, comboUSMinREIN);
        addCopyComponent(comboDSMaxDelay, comboUSMaxDelay);
        addCopyComponent(comboDSMinDelay, comboUSMinDelay);
    }

    @Override
    protected void copyDownstramValues_actionPerformed()
    {
        // In the fast modes the mode state is refreshed and the copy is skipped because both
        // directions already hold the forced fast values. Other modes copy the values shown.
        if (DMTInpMode.FAST_1_MS.equals((DMTInpMode)comboMode.getSelectedItem()) || 
            DMTInpMode.FAST_0_MS.equals((DMTInpMode)comboMode.getSelectedItem()))
        	comboMode_actionPerformed();
        else
		super.copyDownstramValues_actionPerformed();
    }

    @Override
    public boolean hasInputErrors() 
    {
    	// Checks INP_9984 only, and expects both max delay and min INP combos to hold a selection
    	// because the values are unboxed. A direction fails when max delay is above 5 and at most
    	// a quarter of the min INP value, by integer division: a min INP value of 48 gives 48/4 =
    	// 12, so a max delay of 10 fails and 13 passes.
    	if ((DMTInpMode.INP_9984.getTl1value().equals(((DMTInpMode)comboMode.getSelectedItem()).getTl1value())))
    	{
            Integer maxDelayDS = (Integer)comboDSMaxDelay.getSelectedItem();
            Integer minINPDS = ((DMTMinInp)comboDSMinINP.getSelectedItem()).getMinInpValue();
            
            if ((maxDelayDS>5) && (maxDelayDS<=(minINPDS/4)))
                return true;
    		
            Integer maxDelayUS = (Integer)comboUSMaxDelay.getSelectedItem();
            Integer minINPUS = ((DMTMinInp)comboUSMinINP.getSelectedItem()).getMinInpValue();
            
            if ((maxDelayUS>5) && (maxDelayUS<=(minINPUS/4)))
                return true;
    	}
    	
        return false;
    }

    @Override
    public String getInputErrorMessage()
    {
    	// Repeats the hasInputErrors test in the same order, so the message names the first
    	// failing direction, downstream before upstream; without an error here the base class
    	// supplies the message.
    	if ((DMTInpMode.INP_9984.getTl1value().equals(((DMTInpMode)comboMode.getSelectedItem()).getTl1value())))
    	{
            Integer maxDelayDS = (Integer)comboDSMaxDelay.getSelectedItem();
            Integer minINPDS = ((DMTMinInp)comboDSMinINP.getSelectedItem()).getMinInpValue();
    		
            if ((maxDelayDS>5) && (maxDelayDS<=(minINPDS/4)))
    			return GlobalResources.getLocalString("DMTInpDelayProfileDialogContent.ErrMsg.DSMaxDelayCompareMinINP");

            Integer maxDelayUS = (Integer)comboUSMaxDelay.getSelectedItem();
            Integer minINPUS = ((DMTMinInp)comboUSMinINP.getSelectedItem()).getMinInpValue();
    		
            if ((maxDelayUS>5) && (maxDelayUS<=(minINPUS/4)))
    			return GlobalResources.getLocalString("DMTInpDelayProfileDialogContent.ErrMsg.USMaxDelayCompareMinINP");
    	}
    	
    	return super.getInputErrorMessage();
    }

    @Override
    public void setFocusOnErrorField()
    {
    	// Same test again; focus goes to the min INP combo of the first failing direction, and
    	// nothing is focused when both pass.
    	if ((DMTInpMode.INP_9984.getTl1value().equals(((DMTInpMode)comboMode.getSelectedItem()).getTl1value())))
    	{
            Integer maxDelayDS = (Integer)comboDSMaxDelay.getSelectedItem();
            Integer minINPDS = ((DMTMinInp)comboDSMinINP.getSelectedItem()).getMinInpValue();
    		
            if ((maxDelayDS>5) && (maxDelayDS<=(minINPDS/4)))
    		{
    			comboDSMinINP.requestFocus();
    			return;
    		}

            Integer maxDelayUS = (Integer)comboUSMaxDelay.getSelectedItem();
            Integer minINPUS = ((DMTMinInp)comboUSMinINP.getSelectedItem()).getMinInpValue();
    		
            if ((maxDelayUS>5) && (maxDelayUS<=(minINPUS/4)))
    		{
    			comboUSMinINP.requestFocus();
    			return;
    		}
    	}
    }

    // Returns a value without selecting anything: the model's fast max delay for FAST_1_MS or
    // FAST_0_MS, and 0 for any other mode.
    private int setSelectedMaxDelay(DMTInpMode selectedMode) 
    {
        DMTInpDelayProfileDialogModel model = (DMTInpDelayProfileDialogModel)this.model;
        
        if (DMTInpMode.FAST_1_MS.equals(selectedMode)) return model.getFastMaxDelay1ms();
        else if (DMTInpMode.FAST_0_MS.equals(selectedMode)) return model.getFastMaxDelay0ms();
        else return 0;
    }

    // Called by the mode combo's listener, by getFromModel and by the copy handler in the fast
    // modes. setCombos rebuilds the lists for the new mode first, so each branch must reselect its
    // values from the model afterwards.
    private void comboMode_actionPerformed()
    {
        DMTInpDelayProfileDialogModel model = (DMTInpDelayProfileDialogModel)this.model;

        DMTInpMode selectedMode = (DMTInpMode)comboMode.getSelectedItem();
        
        setCombos(selectedMode);

        DMTInpMode mode = (DMTInpMode)comboMode.getSelectedItem();
        
        // Fast modes: delay variation shown, min delay and REIN hidden, every value combo locked,
        // and values taken from the model's fast settings rather than the profile's own.
        if ((DMTInpMode.FAST_1_MS.equals(selectedMode)) || (DMTInpMode.FAST_0_MS.equals(selectedMode)))
        {
            setComponentsState(true);
            setDisableAllComponents(false);

        	// HALF_SYMBOL is taken out of both lists so it is not offered in the fast modes.
        	comboDSMinINP.removeItem(DMTMinInp.HALF_SYMBOL);
        	comboUSMinINP.removeItem(DMTMinInp.HALF_SYMBOL);
            
            comboUSMinINP.setSelectedItem(model.getFastInpMin());
            comboDSMinINP.setSelectedItem(model.getFastInpMin());
            comboUSMinINP.setSelectedItem(model.getFastInpMin());

            // Max delay is selected after min INP, so when the fast max delay is 0 the max delay
            // listener from jbInit then moves min INP to its first item.
            comboDSMaxDelay.setSelectedItem(setSelectedMaxDelay(selectedMode));
            comboUSMaxDelay.setSelectedItem(setSelectedMaxDelay(selectedMode));
            comboMaxDelayVariation.setSelectedItem(model.getFastDvMax());
        }
        else if (DMTInpMode.INP_DELAY.equals(selectedMode))
        {
        	// INP_DELAY: same rows as the fast modes but everything editable and loaded from the
        	// profile; HALF_SYMBOL is not removed in this branch, and performEdit stores it as
        	// SYMBOL_17.
        	setDisableAllComponents(true);
            setComponentsState(true);
   	
            comboDSMinINP.setSelectedItem(model.getInpMinDS(mode));
            comboUSMinINP.setSelectedItem(model.getInpMinUS(mode));

            comboDSMaxDelay.setSelectedItem(model.getMaxInterleaveDelayDS(mode));
            comboUSMaxDelay.setSelectedItem(model.getMaxInterleaveDelayUS(mode));
            comboMaxDelayVariation.setSelectedItem(model.getDvMax());
        	
        }
        else
        {
        	// Any other mode, such as INP_9984: min delay and REIN shown, delay variation hidden,
        	// all combos editable, HALF_SYMBOL removed, and every field, high crosstalk included,
        	// loaded from the model.
        	setDisableAllComponents(true);
            setComponentsState(false);
            
            comboDSMinINP.removeItem(DMTMinInp.HALF_SYMBOL);
        	comboUSMinINP.removeItem(DMTMinInp.HALF_SYMBOL);
   	
            comboDSMinINP.setSelectedItem(model.getInpMinDS(mode));
            comboUSMinINP.setSelectedItem(model.getInpMinUS(mode));

            comboDSMaxDelay.setSelectedItem(model.getMaxInterleaveDelayDS(mode));
            comboUSMaxDelay.setSelectedItem(model.getMaxInterleaveDelayUS(mode));

            comboDSMinDelay.setSelectedItem(model.getMinDelayDS());
            comboUSMinDelay.setSelectedItem(model.getMinDelayUS());

            comboDSMinREIN.setSelectedItem(model.getInpMinReinDS());
            comboUSMinREIN.setSelectedItem(model.getInpMinReinUS());
            
            comboUSHighCrosstalk.setSelectedItem(model.getHighCrosstalkUS());
        }
    }
    
    @Override
    public void setVersionSupport(MLSupport support)
    {
		boolean isVerR8_2_1;

    	// Support level 3 is given when the query returns 3 and level 1 otherwise; only the
    	// upstream high-crosstalk label and the note receive it.
    	isVerR8_2_1 = support.getVerSupport_8_2_1AndUpSupport() == 3;
        lblUSHighCrosstalk.setSupport(isVerR8_2_1 ? 3 : 1);
        lblUSHighCrosstalk.setSupport(isVerR8_2_1 ? 3 : 1);
        additionalNoteLabel.setSupport(isVerR8_2_1 ? 3 : 1);
    }

    // true gives the layout used by INP_DELAY and the fast modes, with the force INP label and
    // delay variation shown and min delay and REIN hidden; false gives the reverse. Min INP and
    // max delay stay visible in both cases, and the min delay and REIN widgets get support level 3
    // before their visibility is set.
    private void setComponentsState(boolean enableInp)
    {
        lblForceINP.setVisible(enableInp);

        comboDSMinINP.setVisible(true);
        comboUSMinINP.setVisible(true);

        comboDSMaxDelay.setVisible(true);
        comboUSMaxDelay.setVisible(true);

        lblMaxDelayVariation.setVisible(enableInp);
        lblMaxDelayVariationEx.setVisible(enableInp);
        comboMaxDelayVariation.setVisible(enableInp);

        lblDSMinDelayEx.setSupport(3);
        comboDSMinDelay.setSupport(3);
        
        lblUSMinDelay.setSupport(3);
        lblUSMinDelayEx.setSupport(3);
        comboUSMinDelay.setSupport(3);

        lblDSMinREIN.setSupport(3);
        lblDSMinREINEx.setSupport(3);
        comboDSMinREIN.setSupport(3);

        lblUSMinREIN.setSupport(3);
        lblUSMinREINEx.setSupport(3);
        comboUSMinREIN.setSupport(3);


        lblDSMinDelay.setVisible(!enableInp);
        lblDSMinDelayEx.setVisible(!enableInp);
        comboDSMinDelay.setVisible(!enableInp);
        
        lblUSMinDelay.setVisible(!enableInp);
        lblUSMinDelayEx.setVisible(!enableInp);
        comboUSMinDelay.setVisible(!enableInp);

        lblDSMinREIN.setVisible(!enableInp);
        lblDSMinREINEx.setVisible(!enableInp);
        comboDSMinREIN.setVisible(!enableInp);

        lblUSMinREIN.setVisible(!enableInp);
        lblUSMinREINEx.setVisible(!enableInp);
        comboUSMinREIN.setVisible(!enableInp);
    }

    // true enables and false disables the eight direction combos and the delay-variation combo;
    // the mode and high-crosstalk combos are left as they are.
    private void setDisableAllComponents(boolean enable)
    {
        comboDSMinINP.setEnabled(enable);
        comboUSMinINP.setEnabled(enable);
        
        comboDSMaxDelay.setEnabled(enable);
        comboUSMaxDelay.setEnabled(enable);
        
        comboMaxDelayVariation.setEnabled(enable);
        
        comboDSMinDelay.setEnabled(enable);
        comboUSMinDelay.setEnabled(enable);

        comboDSMinREIN.setEnabled(enable);
        comboUSMinREIN.setEnabled(enable);
    }
    
    @Override
    public String[] getTl1OperationConmmands() 
    {
        // Reports the full command set whatever the dialog's add or edit state.
        return getTl1Command();
    }

    public static String[] getTl1Command() 
    {
        // Order is ENT, ED, DLT, each built for the DMT_INPDELAYPROFILE modifier.
        return new String[] {Tl1CommandBuilder.getCommand(CommandVerb.ENT, CommandModifier.DMT_INPDELAYPROFILE),
        					 Tl1CommandBuilder.getCommand(CommandVerb.ED, CommandModifier.DMT_INPDELAYPROFILE),
                             Tl1CommandBuilder.getCommand(CommandVerb.DLT, CommandModifier.DMT_INPDELAYPROFILE)};
    }
    
    public static String[] getTl1Commands(ConfigView.ButtonOptions option) 
    {
        // ADD maps to ENT and EDIT to ED; any other option, null included, gives DLT, since equals
        // is called on the constants.
        if (ConfigView.ButtonOptions.ADD.equals(option))
            return new String[] {Tl1CommandBuilder.getCommand(CommandVerb.ENT, CommandModifier.DMT_INPDELAYPROFILE)};
        else if (ConfigView.ButtonOptions.EDIT.equals(option))
            return new String[] {Tl1CommandBuilder.getCommand(CommandVerb.ED, CommandModifier.DMT_INPDELAYPROFILE)};
        else
        	return new String[] {Tl1CommandBuilder.getCommand(CommandVerb.DLT, CommandModifier.DMT_INPDELAYPROFILE)};
    }

}
