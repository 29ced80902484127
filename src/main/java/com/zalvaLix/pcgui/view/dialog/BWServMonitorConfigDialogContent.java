/*
 * Lets the user pick one service that is not yet monitored and adds it to the model's monitored
 * set on OK. getFromModel fills the combo box with the ids of the model's services that are not
 * already monitored. performEdit passes the selected id back to the model. The validation hooks
 * report no errors, OK is always enabled and no warning is asked for.
 */
package com.zalvaLix.pcgui.view.dialog;

import com.dalmetro.metalight.IService;
import com.zalvaLix.pcgui.ControlDialog;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.comp.DialogBoldLabel;
import com.zalvaLix.pcgui.comp.DialogComboBox;
import com.zalvaLix.pcgui.model.DialogModel;
import com.zalvaLix.pcgui.model.dialog.BWServMonitorConfigDialogModel;
import com.zalvaLix.pcgui.view.DialogContent;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;

public class BWServMonitorConfigDialogContent extends DialogContent {
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	/**
	 * An empty label 250 pixels wide and 0 high in row 2, spanning three columns, acting as a
	 * width spacer below the combo box.
	 */
	JLabel jLabel1 = new JLabel();
	DialogBoldLabel lb_serv = new DialogBoldLabel();
	DialogComboBox cb_serv = new DialogComboBox();

	public BWServMonitorConfigDialogContent(ControlDialog newControlDialog) {
		super(newControlDialog);
		try {
			jbInit();
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The selection may be null when every service is already monitored; nothing is added then.
	 */
	public boolean performEdit() {
		if (cb_serv.getSelectedItem() != null)
			((BWServMonitorConfigDialogModel)model).addService((String) cb_serv.getSelectedItem());
		return true;
	}

	public boolean needWarning() {
		return false;
	}

	public Class<? extends DialogModel> getModelClass() {
		return BWServMonitorConfigDialogModel.class;
	}

	/**
	 * Keeps the model's service order and appends to whatever the combo box already holds. A null
	 * model leaves the box unchanged.
	 */
	public void getFromModel() {
		BWServMonitorConfigDialogModel model = (BWServMonitorConfigDialogModel)this.model;
		if(model != null) {
			IService serv[] = model.getServices();

			for(int i = 0; i < serv.length; i++) {
				if(!model.isServiceMonitored(serv[i].getServiceId()))
					cb_serv.addItem(serv[i].getServiceId());
			}
		}
	}

	private void jbInit() throws Exception {
		this.setLayout(gridBagLayout1);
		jLabel1.setMaximumSize(new Dimension(250, 0));
		jLabel1.setMinimumSize(new Dimension(250, 0));
		jLabel1.setPreferredSize(new Dimension(250, 0));
		// Row 2 sits below the combo box in row 0, so the spacer only widens the layout.
		this.add(jLabel1, new GridBagConstraints(1, 2, 3, 1, 0.0, 0.0
				,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		this.add(cb_serv, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
				,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
	}

	public boolean hasInputErrors() {
		return false;
	}

	public boolean skipEditWhenNoUserInput() {
		return false;
	}

	public boolean isOKEnabled() {
		return true;
	}

	public String getTitle() {
		return GlobalResources.getLocalString("BWServMonitorConfigDialogContent.Title");
	}
}
