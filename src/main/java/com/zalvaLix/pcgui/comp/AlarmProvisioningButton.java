/*
 * Builds a button that opens the alarm edit dialog for the entities selected in the inherited
 * entity table, or reports an error instead. Each refresh() call rebuilds the action command. In
 * single-NE mode the command names the dialog class, followed by the alternate aid type and prefix
 * when setAlternateAid() has set both. In multi-NE mode a click goes through
 * button_actionPerformed() to multiNEView. The selection checks run after the dialog command is
 * set, so a failing check replaces it with a showerror command.
 */
package com.zalvaLix.pcgui.comp;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.util.BrowserControl;
import com.dalmetro.version.SupportItem;
import com.zalvaLix.metalight.AlarmedAgentEntity;
import com.zalvaLix.metalight.ConfigurableAgentEntity;
import com.zalvaLix.mlenum.EQPTAid;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.view.ConfigView;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class AlarmProvisioningButton extends DynamicButton {
	
	private String aidType;
	private String aidPrefix;
	private boolean isMultiNE;
	private ConfigView multiNEView;
	private ActionListener multiNEListener;
	/** @uml.property  name="entity" */
	IAgentEntity entity;

	public AlarmProvisioningButton()
	{
        this.enableCriterion = 1;
        this.enabledOnReadOnly = true;
		// Both permission texts come from the localized resources, and the button starts out with
		// the write-access text.
		this.writePermissionText = GlobalResources.getLocalString("AlarmProvisioningButton.WriteAccessText");
		this.readOnlyPermissionText = GlobalResources.getLocalString("AlarmProvisioningButton.ReadOnlyText");
        this.setText(writePermissionText);

		this.setMargin(new Insets(1, 2, 1, 2));
		// Off Windows the height is pinned to 17 pixels and the preferred width is kept.
		if (!BrowserControl.isWindowsPlatform())
			this.setPreferredSize(new Dimension(this.getPreferredSize().width, 17));
	}

	public void refresh()
	{
		super.refresh();
		
		if(!isMultiNE)
		{
			// Both aid parts must be set for the suffix: with type X and prefix Y the command ends
			// in AlarmEditDialogContent:X:Y.
			if (aidType != null && aidPrefix != null)
				setActionCommand("invokedialog:com.zalvaLix.pcgui.view.dialog.AlarmEditDialogContent:" + aidType + ":" + aidPrefix);
			else
				setActionCommand("invokedialog:com.zalvaLix.pcgui.view.dialog.AlarmEditDialogContent");
		}
		else
		{
			try {
				// The listener is added once and kept, so one click runs button_actionPerformed
				// once.
				if (multiNEListener == null) {
					multiNEListener = new ActionListener() {
						public void actionPerformed(ActionEvent e) {
							button_actionPerformed(e);
						}
					};
					this.addActionListener(multiNEListener);
				}
			} catch (Exception exc) {
				exc.printStackTrace();
			}
		}

		// A null or empty selection returns and keeps the dialog command. Otherwise each selected
		// entity must be an AlarmedAgentEntity or the cast throws, and the loop stops at the first
		// entity of another class or the first disabled one.
		if(isEnabled() && entityTable!=null)
		{
			IAgentEntity[] entities = entityTable.getSelectedEntities();
			if(entities == null || entities.length == 0)
				return;
			Class entClass = (entities != null) ? (entities[0] != null ? entities[0].getClass(): null) : null;

			for(int i=0;i<entities.length;i++)
			{
				if (!entClass.equals(entities[i].getClass()))
				{
					setActionCommand("showerror:AlarmProvisioningButton.ErrorMsg.EntityDiff");
					break;
				}
				if(!((AlarmedAgentEntity)entities[i]).isEnabled())
				{
					setActionCommand("showerror:AlarmProvisioningButton.ErrorMsg.EntityDisabled");
					break;
				}
			}
			// A BPL entity can only be provisioned when the NE supports chassis alarms
			if (entities[0] != null && 
				((ConfigurableAgentEntity)entities[0]).getAid() == EQPTAid.BPL())
			{
				if (!((ConfigurableAgentEntity)entities[0]).getMetaLightNE().getProductSupport().isSupported(SupportItem.CHS_ALARM))
					setActionCommand("showerror:AlarmProvisioningButton.ErrorMsg.BPL");
			}
		}
	}

	/**
	 * These values are read when refresh() builds the command and again on each multi-NE click, so
	 * in single-NE mode call refresh() after changing them.
	 */
	public void setAlternateAid(String aidType, String aidPrefix)
	{
		this.aidType = aidType;
		this.aidPrefix = aidPrefix;
	}
	public void button_actionPerformed(ActionEvent evt)
	{
		if(aidType != null && aidPrefix != null)
		{
			String dialogToLoad = multiNEView.getModel().getDialogVersionToLoad(multiNEView.getModel().getMetaLightNE().getNEKey(),"AlarmEditDialogContent") + ":" + aidType + ":" + aidPrefix;
			multiNEView.doInvokeDialog
			(
					multiNEView.getModel().getMetaLightNE().getTID(), 
					multiNEView.getModel().getNE(multiNEView.getModel().getMetaLightNE().getTID()),
					entity,
					new String[]{dialogToLoad},
					this
			);
		}
		else
		{
			String dialogToLoad = multiNEView.getModel().getDialogVersionToLoad(multiNEView.getModel().getMetaLightNE().getTID(),"AlarmEditDialogContent");
			multiNEView.doInvokeDialog
			(
					multiNEView.getModel().getMetaLightNE().getTID(), 
					multiNEView.getModel().getNE(multiNEView.getModel().getMetaLightNE().getTID()),
					entity,
					new String[]{dialogToLoad},
					this
			);
		}
	}
}
