/*
 * Builds the body of a dialog that changes the port of an FWRDB entry, showing its MAC address
 * read-only beside a combo of port AIDs. jbInit fills the combo with a fixed list, and
 * setVersionSupport may then remove the second Ethernet port. getFromModel shows the model's MAC
 * and selects its port. performEdit writes the chosen port back and calls the model's performEdit.
 */
package com.belreNex.pcgui.view.dialog;

import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.HSLAid;
import com.dalmetro.util.Tl1CommandBuilder;
import com.belreNex.mlenum.Aid;
import com.belreNex.pcgui.ControlDialog;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.comp.DialogBoldLabel;
import com.belreNex.pcgui.comp.DialogComboBox;
import com.belreNex.pcgui.comp.DialogPlainLabel;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.model.dialog.EditFWRDBDialogModel;
import com.belreNex.pcgui.view.DialogContent;
import com.belreNex.version.MLSupport;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;

public class EditFWRDBDialogContent extends DialogContent
{
	private GridBagLayout		gridBagLayout1		= new GridBagLayout();
	private DialogBoldLabel  dialogBoldLabel1 = new DialogBoldLabel();
	private DialogBoldLabel dialogBoldLabel2 = new DialogBoldLabel();
	/**
	 * Shows "---" until getFromModel replaces it with the model's MAC address.
	 */
	private DialogPlainLabel l_MAC = new DialogPlainLabel();
	private DialogComboBox  cb_Port = new DialogComboBox();
	/**
	 * Never given text; it sits in row 1 spanning three columns, and its 380-pixel right inset
	 * adds at least that much to the panel's minimum width.
	 */
	private JLabel jLabel1 = new JLabel();

	public EditFWRDBDialogContent(ControlDialog newControlDialog)
	{
		super(newControlDialog);

        try
        {
            jbInit();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
	}

    /**
     * Casts the selected combo item to Aid; there is no validation, so the result is always true.
     */
    public boolean performEdit()
    {
        EditFWRDBDialogModel model = (EditFWRDBDialogModel)this.model;
        model.setPort((Aid)cb_Port.getSelectedItem());
        model.performEdit();
        return true;
    }

    public Class<? extends DialogModel> getModelClass()
    {
        return EditFWRDBDialogModel.class;
    }

    public void getFromModel()
    {
        EditFWRDBDialogModel model = (EditFWRDBDialogModel)this.model;
        
        this.l_MAC.setText(model.getMACAddress().toString());
        this.cb_Port.setSelectedItem(model.getPort());
    }

	/**
	 * Removes Eth 2 from the combo only when getEth2Support returns 1; any other value keeps all
	 * four ports. The item exists only after jbInit has run in the constructor.
	 */
	public void setVersionSupport(MLSupport sup)
	{
		if (sup.getEth2Support() == 1)
			cb_Port.removeItem(CEthAid.Eth(2));
	}
	
    private void jbInit() throws Exception
    {
		// Combo order is Eth 1, Eth 2, COLAN, HSL 1.
		cb_Port.addItem(CEthAid.Eth(1));
		cb_Port.addItem(CEthAid.Eth(2));
		cb_Port.addItem(CEthAid.COLAN());
		cb_Port.addItem(HSLAid.HSL(1));

		dialogBoldLabel1.setText(GlobalResources.getLocalString("EditFWRDBDialogContent.MACAdderss"));
        this.setLayout(gridBagLayout1);
		dialogBoldLabel2.setText(GlobalResources.getLocalString("EditFWRDBDialogContent.Port"));
		l_MAC.setText("---");
	    this.add(dialogBoldLabel1, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
	    this.add(dialogBoldLabel2, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
	    this.add(l_MAC, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
	    this.add(cb_Port, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
	    this.add(jLabel1, new GridBagConstraints(0, 1, 3, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 380), 0, 0));
    }

    public String[] getTl1OperationConmmands()
    {
        return EditFWRDBDialogContent.getTl1Command();
    }

    /**
     * Both ENT and ED commands for FRWDB are listed.
     */
    public static String[] getTl1Command()
    {
        return new String[] {
                Tl1CommandBuilder.getCommand(CommandVerb.ENT, CommandModifier.FRWDB),
                Tl1CommandBuilder.getCommand(CommandVerb.ED, CommandModifier.FRWDB), 
        };
    }
}
