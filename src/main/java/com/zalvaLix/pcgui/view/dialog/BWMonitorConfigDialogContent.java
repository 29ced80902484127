/*
 * Dialog content that either adds a port with a type, or removes the model's current port, on a
 * bandwidth-monitor model, depending on a mode fixed at construction. jbInit lays out the port
 * selector. setModelObject passes the mode to the model and fills the selector with the network
 * element's enabled Ethernet, HSL and LAG ports. hasInputErrors rejects a port and type pair
 * already in the model's port map. performEdit then calls the model's add or remove method.
 */
package com.zalvaLix.pcgui.view.dialog;

import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.version.SupportItem;
import com.zalvaLix.mlenum.PortType;
import com.zalvaLix.pcgui.ControlDialog;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.comp.DialogBoldLabel;
import com.zalvaLix.pcgui.comp.DialogComboBox;
import com.zalvaLix.pcgui.model.DialogModel;
import com.zalvaLix.pcgui.model.dialog.BWMonitorConfigDialogModel;
import com.zalvaLix.pcgui.view.DialogContent;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JLabel;

public class BWMonitorConfigDialogContent extends DialogContent
{
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	JLabel        jLabel1        = new JLabel();
	DialogBoldLabel l_port       = new DialogBoldLabel();
	DialogComboBox cb_port       = new DialogComboBox();
	DialogBoldLabel l_type       = new DialogBoldLabel();
	DialogComboBox cb_type       = new DialogComboBox(PortType.class);

	/**
	 * The one-argument constructor leaves this true, so only the array constructor can select
	 * removal mode.
	 */
	private boolean isAdd = true;   // add port by default when user invoke the dialog

	public BWMonitorConfigDialogContent(ControlDialog newControlDialog, String arg[])
	{
		this(newControlDialog);

		// Any first argument other than exactly "ADD" selects removal mode; the array must have at
		// least one element.
		if (arg[0].equals("ADD"))
			isAdd = true;
		else
			isAdd = false;
	}

	public BWMonitorConfigDialogContent(ControlDialog newControlDialog)
	{
		super(newControlDialog);
		try
		{
			// A layout failure is only printed, so construction still succeeds with a partly built
			// panel.
			jbInit();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public boolean performEdit()
	{
		if(isAdd)
		{
			PortType type = null;
			// The type box is cleared for ports without the CPE prefix, so a null selection falls
			// back to LAN, the same default isPortExist uses.
			if(cb_type.getSelectedItem() == null) {
				type = PortType.LAN;
			}else {
				type = (PortType)cb_type.getSelectedItem();
			}
			addPort((CEthAid)cb_port.getSelectedItem(), type);
		}
		else
			removePort();

		return true;
	}

	@Override
	public boolean needWarning()
	{
		// Removal always asks for confirmation; adding never does.
		if(!isAdd)
			return true;
		else
			return false;
	}

	@Override
	public String getWarningMessage()
	{
		if(!isAdd)
			return GlobalResources.getLocalString("BWMonitorConfigDialogContent.Warning.DeletePort");
		else
			return super.getWarningMessage();
	}

	private void addPort(CEthAid aid, PortType type)
	{
		BWMonitorConfigDialogModel model = (BWMonitorConfigDialogModel)this.model ;
		// The model is told the mode before the operation so both agree even if setModelObject ran
		// in another mode.
		model.setIsAdd(true);
		model.addPort(aid, type);
	}

	private void removePort()
	{
		BWMonitorConfigDialogModel model = (BWMonitorConfigDialogModel)this.model;
		model.setIsAdd(false);
		model.removePort();
	}

	@Override
	public Class<? extends DialogModel> getModelClass()
	{
		return BWMonitorConfigDialogModel.class;
	}

	@Override
	public void getFromModel()
	{
	}

	private void jbInit() throws Exception
	{
		this.setLayout(gridBagLayout1);
		// An empty label fixed at 250 by 0 pixels, placed later across three grid columns, keeps
		// the panel at least that wide.
		jLabel1.setMaximumSize(new Dimension(250, 0));
		jLabel1.setMinimumSize(new Dimension(250, 0));
		jLabel1.setPreferredSize(new Dimension(250, 0));
		// This entry sits at index 0 and survives every refill in setModelObject.
		cb_port.addItem(CEthAid.COLAN());
		cb_port.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent evt)
			{
				// The type box is usable only when the selected port's text contains the CPE
				// prefix; otherwise it is disabled and emptied.
				if (((CEthAid)cb_port.getSelectedItem()).toString().indexOf(CEthAid.CPE(1).getPrefix().toString()) == -1)
				{
					cb_type.setEnabled(false);
					cb_type.setSelectedItem(null);
				}
				else
				{
					cb_type.setEnabled(true);
					cb_type.setSelectedIndex(0);
				}
			}
		});
		this.add(jLabel1, new GridBagConstraints(1, 2, 3, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		l_port.setText(GlobalResources.getLocalString("BWMonitorConfigDialogContent.Port"));
		this.add(l_port, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
		this.add(cb_port, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		l_type.setText(GlobalResources.getLocalString("BWMonitorConfigDialogContent.Type"));
	}

	public void setModelObject(DialogModel model)
	{
		super.setModelObject(model);
		if (model != null)
		{
			((BWMonitorConfigDialogModel)model).setIsAdd(isAdd);
			
			// Removing from the end down to index 1 clears the previous fill but keeps the first
			// entry, so repeated calls do not duplicate ports.
			for (int i=cb_port.getItemCount()-1 ; i>=1 ; i--)
				cb_port.removeItemAt(i);
	
			/* ------------------------------------------------------
			 * Filling the Eth,Lag and Hsl port drop down menu
			 */
			/*Eth ports*/
			int maxEth = model.getMetaLightNE().getEthPortCount();
			// Ethernet ports are numbered from 1 to the count inclusive; missing or disabled ones
			// are skipped.
			for (int i=1 ; i<=maxEth ; i++)
			{
				if( model.getMetaLightNE().getEthernetPort(CEthAid.Eth(i)) != null)
				{
					if(model.getMetaLightNE().getEthernetPort(CEthAid.Eth(i)).isEnabled() == true)
					cb_port.addItem(CEthAid.Eth(i));
				}
			}

			//HSL Ports
			int maxHsls = model.getMetaLightNE().getHSLCount();
			// HSL numbering starts at the element's first HSL index, with the HSL count as an
			// inclusive upper bound.
			for (int i=model.getMetaLightNE().getFirstIndexOfHSL() ; i<=maxHsls ; i++)
			{
				if( model.getMetaLightNE().getHSL(i) != null)
				{
					if (model.getMetaLightNE().getHSL(i).isEnabled() == true)
						cb_port.addItem(CEthAid.Hsl(i));
				}
			}

			//LAG Ports
			if (model.isSupported(SupportItem.LAG_ETH_PORTS))
			{
				// LAG ports are listed only when the element supports them.
				int maxLAGs = model.getMetaLightNE().getLAGCount();
				for (int i=1 ; i<=maxLAGs ; i++)
				{
					if( model.getMetaLightNE().getLAG(i) != null )
					{
						if (model.getMetaLightNE().getLAG(i).isEnabled() == true)
							cb_port.addItem(CEthAid.Lag(i));
					}
				}

             }
			  // Selecting index 0 fires the action listener, which sets the type box to match that
			  // first entry.
			  cb_port.setSelectedIndex(0);
		}
	}
	
	// check whether added port is already exist before
	private boolean isPortExist(CEthAid aid, PortType type)
	{
		BWMonitorConfigDialogModel model = (BWMonitorConfigDialogModel)this.model ;
		// The map key is the port text followed by the type text, with null treated as LAN.
		return (model.getPortsMap().containsKey(aid.toString() + (type==null?PortType.LAN:type).toString()));
	}
	
	@Override
	public boolean hasInputErrors()
	{
		// The duplicate check uses the current selections whatever the mode.
		if (isPortExist((CEthAid)cb_port.getSelectedItem(), (PortType)cb_type.getSelectedItem()))
			return true;
		
		return false;
	}

	@Override
	public String getInputErrorMessage()
	{
		if (isPortExist((CEthAid)cb_port.getSelectedItem(), (PortType)cb_type.getSelectedItem()))
			return GlobalResources.getLocalString("BWMonitorConfigDialogContent.Error.PortExist");
		
		return super.getInputErrorMessage();
	}

	@Override
	public void setFocusOnErrorField()
	{
		if (isPortExist((CEthAid)cb_port.getSelectedItem(), (PortType)cb_type.getSelectedItem()))
			cb_port.requestFocus();
		else
		    super.setFocusOnErrorField();
	}


	@Override
	public boolean skipEditWhenNoUserInput()
	{
		// False makes the edit run even when the user changed nothing, since a bare OK is itself
		// the request.
		return false;
	}

	@Override
	public boolean isOKEnabled()
	{
		// OK is always enabled; duplicates are caught through hasInputErrors.
		return true;
	}
}
