/*
 * Builds the body of a dialog that adds or edits an EVC: the user chooses an EVC AID from a combo
 * box and types an EVC ID. The constructor fixes add or edit mode from its first argument, and
 * that mode then decides how getFromModel fills the combo, what the title says and what the model
 * is told. The surrounding dialog asks hasInputErrors, getInputErrorMessage and
 * setFocusOnErrorField to check the ID. It then calls performEdit, which copies the chosen AID and
 * the ID text into the EVCConfigDialogModel and lets that model run the edit.
 */
package com.belreNex.pcgui.view.dialog;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.IEVC;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.util.Tl1CommandBuilder;
import com.belreNex.pcgui.ControlDialog;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.comp.DialogBoldLabel;
import com.belreNex.pcgui.comp.DialogComboBox;
import com.belreNex.pcgui.comp.DialogTextField;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.model.dialog.EVCConfigDialogModel;
import com.belreNex.pcgui.view.DialogContent;
import com.belreNex.util.InternalSoftwareException;
import com.belreNex.util.text.TL1StringDocument;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;

public class EVCConfigDialogContent extends DialogContent
{
	/**
	 * Set only in the constructor; it selects the add or edit behaviour of getFromModel,
	 * initComboEvcAid and the two title methods.
	 */
	private boolean 					isEdit				= false;
	/**
	 * Maximum number of characters for the EVC ID text; the constructor also uses it as the
	 * document length cap and jbInit uses it as the field's visible column count.
	 */
	private static final int			DESCRIPTION_LENGTH	= 32;
	private final static int			MAX_ROWS			= 32;
	
	/**
	 * Holds AID strings of the form "EVC-n"; in edit mode it holds just the model's own AID.
	 */
	private final DialogComboBox	jComboEVCAid		= new DialogComboBox();
	private final DialogTextField	jTextFiledEvcId		= new DialogTextField();
	
	public EVCConfigDialogContent(ControlDialog newControlDialog, String[] arg)
	{
		super(newControlDialog);	
		// Only the first argument is read, and it is compared case-insensitively, so "edit" also
		// selects edit mode; a null or empty array, or any other word, leaves add mode.
		if (arg != null && arg.length > 0)
		{
			if (arg[0].equalsIgnoreCase("EDIT"))
				isEdit = true;
		}
		// A failure while building the layout is printed and the constructor carries on, so the
		// length cap below is still applied.
		try
		{
			jbInit();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		((TL1StringDocument)jTextFiledEvcId.getDocument()).setMaxLength(DESCRIPTION_LENGTH);
	}
    
	public boolean needWarning()
	{
    	return false;
	}

    public String getWarningMessage()
    {
    	throw new InternalSoftwareException("getWarningMessage called while no input warnings encountered");
    }


    /**
     * The ID is the only input checked: null, empty or whitespace-only text is an error, e.g. "
     * " trims to length 0. The combo selection is not checked here.
     */
    public boolean hasInputErrors()
    {
        String evcId = this.jTextFiledEvcId.getText();
        
        if ((evcId == null) || (evcId.trim().length() == 0))
        {
        	return true;
        }
            
        return false;
    }

    /**
     * Uses the same blank-ID test as hasInputErrors to pick the missing-ID message; any other case
     * falls back to the base class message.
     */
    public String getInputErrorMessage()
    {
        String evcId = this.jTextFiledEvcId.getText();
        
        if ((evcId == null) || (evcId.trim().length() == 0))
        {
            return GlobalResources.getLocalString("EVCConfigDialogContent.Error.MissingEvcId");
        }
        else
        {
            return super.getInputErrorMessage();
        }
    }
    
    /**
     * The ID field is the only validated input, so focus always goes there.
     */
    public void setFocusOnErrorField()
    {
    	this.jTextFiledEvcId.requestFocus();
    }
    
    public boolean performEdit()
    {
    	EVCConfigDialogModel model = (EVCConfigDialogModel)this.model;
    	// In add mode with every EVC number from 1 to max already taken the combo is empty, so there
    	// is nothing to edit.
    	Object evcAid = this.jComboEVCAid.getSelectedItem();
    	if (evcAid == null) {
    		return false;
    	}
    	// In add mode the items are plain "EVC-n" strings; the ID text is passed as typed, without
    	// trimming.
    	model.setEVCAid(evcAid.toString());
    	model.setEvcId(this.jTextFiledEvcId.getText());
    	model.performEdit();
		return true;
	}
    
    public void setModelObject(DialogModel model)
    {
    	super.setModelObject(model);
    }
    
    /**
     * Clears the combo first so that repeated getFromModel calls do not pile up items. In edit
     * mode only the model's AID is added; in add mode every number up to the NE's maximum is
     * listed and those already in use are removed.
     */
    private void initComboEvcAid(EVCConfigDialogModel model)
    {
		this.jComboEVCAid.removeAllItems();
		
		if (this.isEdit)
		{
			this.jComboEVCAid.addItem(model.getEvcAid());
		}
		else
		{
			IAgentEntity[] allEvc = model.getEVC();
			// If this maximum is zero or negative, neither loop runs and the combo stays empty,
			// which performEdit then treats as nothing to edit.
			int maxEvc = model.getMetaLightNE().getMEFSet().getEVCSet().getMaxEVC();
			
			/* Add EVC-1..EVC-max */
			for (int i = 1; i <= maxEvc; i++)
			{
				this.jComboEVCAid.addItem("EVC-" + i);
			}
			
			/* Remove numbers that already exist */
			for (int i = 1; i <= maxEvc; i++)
			{
				for (int j = 0; j < allEvc.length; j++)
				{
					String strEvcAid = "EVC-" + i;
					// Each model entry is cast to IEVC, and the match ignores case.
					if (((IEVC)allEvc[j]).getEvcAid().equalsIgnoreCase(strEvcAid))
					{
						this.jComboEVCAid.removeItem(strEvcAid);
						break;
					}
				}
			}
		}
    }

    public Class<? extends DialogModel> getModelClass()
    {
    	return EVCConfigDialogModel.class;
    }
    
    public boolean skipEditWhenNoUserInput()
    {
    	return false;
    }
    
    /**
     * Passes the mode to the model before the combo is rebuilt. In edit mode the combo is disabled
     * so the AID cannot change, and a null model ID shows as an empty field; in add mode the ID
     * field is left as it is.
     */
    public void getFromModel()
    {
        EVCConfigDialogModel model = (EVCConfigDialogModel)this.model;
        model.setIsEdit(this.isEdit);
		initComboEvcAid(model);
		
        if (this.isEdit)
        {
        	this.jComboEVCAid.setEnabled(false);
        	// Selects the single item that initComboEvcAid has just added.
        	this.jComboEVCAid.setSelectedItem(model.getEvcAid().toString());
        	this.jTextFiledEvcId.setText(model.getEvcId()!=null ? model.getEvcId():"");
        }
        else
        {
        	this.jComboEVCAid.setEnabled(true);
        }
    }
    
    /**
     * Lays out two grid rows with labels in column 1 and inputs in column 2. Each label
     * post-increments rowLocation and its input uses rowLocation-1, so both share a row: the AID
     * label goes to row 0 and rowLocation becomes 1, then the combo also goes to row 0.
     */
    private void jbInit() throws Exception
    {
		GridBagLayout gridBagLayout1 = new GridBagLayout();
		DialogBoldLabel jLabelEVCAid = new DialogBoldLabel();
		DialogBoldLabel jLabelEvcId  = new DialogBoldLabel();

        this.setLayout(gridBagLayout1);
        this.setPreferredSize(new Dimension(310, 50));
        
		jLabelEVCAid.setText(GlobalResources.getLocalString("EVCConfigDialogContent.EvcAid"));
		jLabelEvcId.setText (GlobalResources.getLocalString("EVCConfigDialogContent.EvcId"));
		
		this.jTextFiledEvcId.setMinimumSize(new Dimension(120, 21));
		this.jComboEVCAid.setMinimumSize(new Dimension(80, 21));
		this.jTextFiledEvcId.setColumns(EVCConfigDialogContent.DESCRIPTION_LENGTH);
				
		int rowLocation = 0;
				
        this.add(jLabelEVCAid,
                new GridBagConstraints(1, rowLocation++, 1, 1, 0.0, 0.0,
                        GridBagConstraints.WEST, GridBagConstraints.NONE,
                        new Insets(0, 0, 0, 0), 0, 0));

        
        this.add(jComboEVCAid,
                new GridBagConstraints(2, rowLocation-1, 1, 1, 1.0, 0.0,
                        GridBagConstraints.WEST, GridBagConstraints.NONE,
                        new Insets(0, 5, 0, 0), 0, 0));

        this.add(jLabelEvcId,
                new GridBagConstraints(1, rowLocation++, 1, 1, 0.0, 0.0,
                        GridBagConstraints.WEST, GridBagConstraints.NONE,
                        new Insets(0, 0, 0, 0), 0, 0));

        // The ID field spans two columns and stretches horizontally, with a 5-pixel gap above it
        // separating it from the combo row.
        this.add(jTextFiledEvcId,
                new GridBagConstraints(2, rowLocation-1, 2, 1, 1.0, 0.0,
                        GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                        new Insets(5, 5, 0, 0), 0, 0));
    }

	/**
	 * In edit mode the model's AID is passed as argument 0 to MessageFormat with the edit title
	 * pattern; in add mode the add pattern is returned unformatted.
	 */
	public String getTitle()
	{
        if (this.isEdit)
        {
    		EVCConfigDialogModel model = (EVCConfigDialogModel)this.model;
			Object newTitle[] = { model.getEvcAid() };
			
			return MessageFormat.format(getTitleFormat(), newTitle);
        }
        else
        {
			return getTitleFormat();
        }
	}

	public String getTitleFormat()
	{
		if (!this.isEdit)
		{
			return GlobalResources.getLocalString("EVCConfigDialogContentAdd.TitleFormat");
		}
		else
		{
			return GlobalResources.getLocalString("EVCConfigDialogContentEdit.TitleFormat");
		}
	}

    public String[] getTl1OperationConmmands()
    {
        return EVCConfigDialogContent.getTl1Command();
    }

    /**
     * The same ENT and ED commands for EVC are returned whatever the mode;
     * getTl1OperationConmmands delegates here.
     */
    public static String[] getTl1Command()
    {
        return new String[] {
                Tl1CommandBuilder.getCommand(CommandVerb.ENT, CommandModifier.EVC),
                Tl1CommandBuilder.getCommand(CommandVerb.ED, CommandModifier.EVC),
        };
    }
}
