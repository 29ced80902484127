/*
 * Builds the body of a dialog that edits an SNMP trap destination: the destination shown
 * read-only, a community string, an SNMP version, a port, an enabled flag and an option to apply
 * the same change to the peer. getFromModel loads all fields from the EditSNMPTrapDialogModel, and
 * the three validation methods apply the same port checks in the same order. performEdit writes
 * the fields back and then runs the trap edit, plus the peer edit when requested.
 * setVersionSupport adapts the peer option and the port row to what the connected version
 * supports.
 */
package com.belreNex.pcgui.view.dialog;

import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.util.Tl1CommandBuilder;
import com.belreNex.mlenum.SNMPVer;
import com.belreNex.pcgui.ControlDialog;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.comp.DialogBoldLabel;
import com.belreNex.pcgui.comp.DialogComboBox;
import com.belreNex.pcgui.comp.DialogPlainLabel;
import com.belreNex.pcgui.comp.DialogTextField;
import com.belreNex.pcgui.comp.MultiValueCheckBox;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.model.dialog.EditSNMPTrapDialogModel;
import com.belreNex.pcgui.view.DialogContent;
import com.belreNex.util.text.TL1StringDocument;
import com.belreNex.version.MLSupport;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

public class EditSNMPTrapDialogContent extends DialogContent
{
	private GridBagLayout		gridBagLayout1		= new GridBagLayout();
	private DialogBoldLabel l_dest = new DialogBoldLabel();
	private DialogPlainLabel v_dest = new DialogPlainLabel();
	private DialogBoldLabel l_community = new DialogBoldLabel();
	private DialogTextField tf_community = new DialogTextField();
	private DialogBoldLabel l_snmpver = new DialogBoldLabel();
	/**
	 * Created with the SNMPVer type; performEdit casts the selection back to SNMPVer.
	 */
	private DialogComboBox cb_snmpver = new DialogComboBox(SNMPVer.class);
	private MultiValueCheckBox ch_enable = new MultiValueCheckBox();
	/**
	 * When checked at performEdit time, editTrapPeer runs after editTrap; getFromModel enables it
	 * only if the model reports the peer as editable.
	 */
	private MultiValueCheckBox ch_applypeer = new MultiValueCheckBox();
	private DialogBoldLabel l_port = new DialogBoldLabel();
	private DialogTextField tf_port = new DialogTextField();
	
	public EditSNMPTrapDialogContent(ControlDialog newControlDialog)
	{
		super(newControlDialog);

        // A layout failure is printed and construction continues; the community text is then
        // capped at 32 characters, matching the 32 columns set in jbInit.
        try
        {
            jbInit();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        ((TL1StringDocument)tf_community.getDocument()).setMaxLength(32);
	}

    /**
     * Copies every field into the model before editTrap runs, then editTrapPeer only if the peer
     * box is checked. The port is parsed with new Integer, so hasInputErrors must have accepted
     * the text first; text such as "---" would throw NumberFormatException here.
     */
    public boolean performEdit()
    {
        EditSNMPTrapDialogModel model = (EditSNMPTrapDialogModel)this.model;
        model.setCommunity(tf_community.getText());
        // The checkbox maps to BoolYN: checked gives YES, unchecked gives NO.
        model.setEnabled(ch_enable.isSelected() ? BoolYN.YES : BoolYN.NO);
        model.setSNMPVersion((SNMPVer)cb_snmpver.getSelectedItem());
        model.setPort(new Integer(tf_port.getText()));
        model.editTrap();
        if (ch_applypeer.isSelected())
        {
        	model.editTrapPeer();
        }
        return true;
    }

    public Class<? extends DialogModel> getModelClass()
    {
        return EditSNMPTrapDialogModel.class;
    }

    /**
     * Loads every field from the model; the port is shown through its toString, and the enabled
     * box is ticked only when the state is BoolYN.YES.
     */
    public void getFromModel()
    {
        EditSNMPTrapDialogModel model = (EditSNMPTrapDialogModel)this.model;
        
        this.v_dest.setText(model.getDestination());
        this.cb_snmpver.setSelectedItem(model.getSNMPVersion());
        this.ch_enable.setSelected(model.getState() == BoolYN.YES);
        this.tf_community.setText(model.getCommunity());
        this.ch_applypeer.setEnabled(model.isPeerEditable());
        this.tf_port.setText(model.getPort().toString());
    }

    /**
     * Reports an error for empty port text, text that does not parse as an int, or a value outside
     * 1..65535. For example "0", "-5", "70000" and "8o" are errors, while "162" and "65535" pass.
     */
    public boolean hasInputErrors()
    {
		if (tf_port.getText().length() == 0)
			return true;
        int port;
		try{
			port = Integer.parseInt(tf_port.getText());
		}
		catch (NumberFormatException e)
		{
			return true;
		}
        port = Integer.parseInt(tf_port.getText());
        
        if ((port < 1) || (port > 65535))
            return true;

        return false;
    }
    
    /**
     * Runs the same three port checks as hasInputErrors and moves focus to the port field on the
     * first failure; if all pass, focus is left alone.
     */
    public void setFocusOnErrorField()
    {
		if (tf_port.getText().length() == 0)
		{
			this.tf_port.requestFocus();
			return;
		}
        int port;
		try{
			port = Integer.parseInt(tf_port.getText());
		}
		catch (NumberFormatException e)
		{
			this.tf_port.requestFocus();
			return;
		}
        port = Integer.parseInt(tf_port.getText());
        
        if ((port < 1) || (port > 65535))
            this.tf_port.requestFocus();
    }

    /**
     * Empty text gives the PortEmpty message; a parse failure or an out-of-range value gives
     * InvalidPort; a valid port returns null. The keys use the AddSNMPTrapDialogContent prefix.
     */
    public String getInputErrorMessage()
    {
        if (this.tf_port.getText().length() == 0)
        {
        	return GlobalResources.getLocalString("AddSNMPTrapDialogContent.ErrorMsg.PortEmpty");
        }
        int port;
		try{
			port = Integer.parseInt(this.tf_port.getText());
		}
		catch (NumberFormatException e)
		{
			return GlobalResources.getLocalString("AddSNMPTrapDialogContent.ErrorMsg.InvalidPort");
		}
        
        if ((port < 1) || (port > 65535))
        	return GlobalResources.getLocalString("AddSNMPTrapDialogContent.ErrorMsg.InvalidPort");
        else
            return null;
    }
   
    /**
     * Lays out six rows with labels in column 0 and values in column 1, while the two checkboxes
     * span both columns in rows 4 and 5. The community field is fixed at 352x21 by equal minimum,
     * maximum and preferred sizes.
     */
    private void jbInit() throws Exception
    {
		l_dest.setText(GlobalResources.getLocalString("EditSNMPTrapDialogContent.Destination"));
		l_community.setText(GlobalResources.getLocalString("EditSNMPTrapDialogContent.CommunityString"));
		l_port.setText(GlobalResources.getLocalString("EditSNMPTrapDialogContent.Port"));
		l_snmpver.setText(GlobalResources.getLocalString("EditSNMPTrapDialogContent.SNMPVersion"));
		ch_enable.setText(GlobalResources.getLocalString("EditSNMPTrapDialogContent.Enabled"));
		ch_applypeer.setText(GlobalResources.getLocalString("EditSNMPTrapDialogContent.ApplyPeer"));
		
    	this.setLayout(gridBagLayout1);
		tf_community.setMaximumSize(new Dimension(352, 21));
		tf_community.setMinimumSize(new Dimension(352, 21));
		tf_community.setPreferredSize(new Dimension(352, 21));
		tf_community.setColumns(32);
		tf_port.setColumns(5);
		// "---" is not a number, so until getFromModel sets a real port, hasInputErrors reports
		// the port as invalid.
		tf_port.setText("---");
		v_dest.setText("---");
        this.add(l_dest,    new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        this.add(v_dest,    new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
        this.add(l_community, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
        this.add(tf_community, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        this.add(l_snmpver, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
        this.add(cb_snmpver, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        this.add(l_port, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
        this.add(tf_port, new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        this.add(ch_enable, new GridBagConstraints(0, 4, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
        this.add(ch_applypeer, new GridBagConstraints(0, 5, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
    }
    
	/**
	 * Passes each support value to the matching component through setSupport, and hides the port
	 * label and field when getSNMPPortSupport returns 1, showing them for any other value.
	 */
	public void setVersionSupport(MLSupport ver)
	{
		ch_applypeer.setSupport(ver.getRtAsPeerSupport());
		this.l_port.setSupport(ver.getSNMPPortSupport());
		this.tf_port.setSupport(ver.getSNMPPortSupport());
		this.l_port.setVisible(ver.getSNMPPortSupport() != 1);
		this.tf_port.setVisible(ver.getSNMPPortSupport() != 1);
	}
	
    public String[] getTl1OperationConmmands()
    {
        return EditSNMPTrapDialogContent.getTl1Command();
    }

    /**
     * Both ENT and ED commands for TRAPDEST are listed.
     */
    public static String[] getTl1Command()
    {
        return new String[] {
                Tl1CommandBuilder.getCommand(CommandVerb.ENT, CommandModifier.TRAPDEST),
                Tl1CommandBuilder.getCommand(CommandVerb.ED, CommandModifier.TRAPDEST), 
        };
    }
}
