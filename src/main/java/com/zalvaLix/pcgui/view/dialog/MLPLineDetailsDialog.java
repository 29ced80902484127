/*
 * Shows the SRU number and fault location for one MLP line and asks the model to refresh every
 * three seconds while the refresh box is ticked. jbInit lays out two caption and value rows above
 * the check box and spacer labels. setModelObject registers the panel as agent listener, wires the
 * check box, creates the timer and ticks the box, in that order. agentChanged redraws both values
 * through getFromModel, which turns the model's SRU number, sync flag and termination point into
 * the numbers shown.
 */
package com.zalvaLix.pcgui.view.dialog;

import com.dalmetro.metalight.event.AgentChangeEvent;
import com.zalvaLix.mlenum.TerminationPoint;
import com.zalvaLix.pcgui.ControlDialog;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.comp.DialogBoldLabel;
import com.zalvaLix.pcgui.comp.DialogPlainLabel;
import com.zalvaLix.pcgui.comp.MultiValueCheckBox;
import com.zalvaLix.pcgui.model.DialogModel;
import com.zalvaLix.pcgui.model.dialog.MLPLineDetailsDialogModel;
import com.zalvaLix.pcgui.view.DialogContent;
import com.zalvaLix.version.MLSupport;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.MessageFormat;

import javax.swing.Action;
import javax.swing.JLabel;
import javax.swing.Timer;

public class MLPLineDetailsDialog extends DialogContent {
	

	private final GridBagLayout gridBagLayout1 = new GridBagLayout();

	private final DialogBoldLabel l_sruNum = new DialogBoldLabel();
	private final DialogBoldLabel l_fltLocation = new DialogBoldLabel();
	private final DialogPlainLabel v_sruNum = new DialogPlainLabel();
	private final DialogPlainLabel v_fltLocation = new DialogPlainLabel();

	private final JLabel jLabel1 = new JLabel();
	private final JLabel jLabel2 = new JLabel();
	private final JLabel jLabel3 = new JLabel();

	/**
	 * Ticked by setModelObject; its state starts and stops the DELAY timer.
	 */
	private final MultiValueCheckBox refreshCheckBox = new MultiValueCheckBox();
	
/**
 * refresh interval in milliseconds
 */
	public static final int DELAY = 3000;
	


	private Timer timer;

	public MLPLineDetailsDialog(ControlDialog newControlDialog) {
		super(newControlDialog);
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
/**
 * @see DialogContent#setVersionSupport(MLSupport)
 */
	public void setVersionSupport(MLSupport sup) {
	}

	private void jbInit() throws Exception {
		this.setLayout(gridBagLayout1);

		l_sruNum.setText(GlobalResources.getLocalString("MLPLineDetailsDialog.SRUNum"));
		l_fltLocation.setText(GlobalResources.getLocalString("MLPLineDetailsDialog.FltLocation"));
		v_sruNum.setText("---");
		v_fltLocation.setText("---");
		refreshCheckBox.setText(GlobalResources.getLocalString("MLPLineDetailsDialog.RefreshEveryNsec"));
		setCancelButtonLabel(GlobalResources.getLocalString("MLPLineDetailsDialog.Close"));
 		setRefreshButtonLabel(GlobalResources.getLocalString("MLPLineDetailsDialog.RefreshNow"));
 
		this.add(refreshCheckBox, new GridBagConstraints(0, 11, 3, 1, 0.0, 0.0
			,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(9, 0, 0, 0), 0, 0));

		// Invisible spacers force minimum widths through right insets of 400 pixels across all
		// three columns, 180 for column 1 and 20 for column 0.
		this.add(jLabel1, new GridBagConstraints(0, 12, 3, 1, 0.0, 0.0
			,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 400), 0, 0));
		this.add(jLabel2, new GridBagConstraints(1, 13, 1, 1, 0.0, 0.0
			,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 180), 0, 0));
		this.add(jLabel3, new GridBagConstraints(0, 14, 1, 1, 0.0, 0.0
			,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 20), 0, 0));
		// SRU number is on row 0 and fault location on row 1, with captions in column 1 and values
		// in the 1.0-weighted column 2.
		this.add(l_sruNum, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
			,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
		this.add(v_sruNum, new GridBagConstraints(2, 0, 1, 1, 1.0, 0.0
			,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		this.add(l_fltLocation, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
				,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
		this.add(v_fltLocation, new GridBagConstraints(2, 1, 1, 1, 1.0, 0.0
			,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
	}

	public void getFromModel() {
		MLPLineDetailsDialogModel model = (MLPLineDetailsDialogModel)this.model;

		Integer sruNum = model.getSruNum();
		// A null number blanks the field; any non-zero number is shown one higher, e.g. 3 as 4,
		// whatever the sync state, while 0 shows 1 when synced and 0 when not.
		if(sruNum == null)
			v_sruNum.setText("");
		else if(model.isSynced()) {
 			if(sruNum.intValue() == 0)
				v_sruNum.setText("1");
			else
				v_sruNum.setText(new Integer(sruNum.intValue() + 1));
		}
		else {
 			if(sruNum.intValue() == 0)
				v_sruNum.setText("0");
			else
				v_sruNum.setText(new Integer(sruNum.intValue() + 1));
		}
			
		TerminationPoint terPoint = model.getFaultLocation();
		// Sync takes precedence: a synced line shows the FaultLocationDone text even when a
		// termination point is set.
		if(model.isSynced())
			v_fltLocation.setText(GlobalResources.getLocalString("MLPLineDetailsDialog.FaultLocationDone"));
		else if(terPoint != null) {
			// Both NEND and FEND report location 1.
			if(model.getFaultLocation().equals(TerminationPoint.NEND) || model.getFaultLocation().equals(TerminationPoint.FEND))
			v_fltLocation.setText(MessageFormat.format(GlobalResources.getLocalString("MLPLineDetailsDialog.FaultLocationFormat"),new Integer(1)));
			else {
				// the termination point index follows the first 5 characters of its name
				int index = Integer.parseInt(model.getFaultLocation().toString().substring(5,model.getFaultLocation().toString().length() ));
				// Integer division maps index pairs to one location: a parsed index of 6 or 7
				// gives 4, and 0 or 1 gives 1; a name whose tail is not an integer makes the parse
				// above throw NumberFormatException out of getFromModel.
				Integer faultLocation =	new Integer(index/2 + 1);
				v_fltLocation.setText(MessageFormat.format(GlobalResources.getLocalString("MLPLineDetailsDialog.FaultLocationFormat"),faultLocation));
			}	
		}
		else
			v_fltLocation.setText("");
	}

	private void restartValue() {
		v_sruNum.setText("");
		v_fltLocation.setText("");
	}
	
	private void createTimer() {
		// Ticks repeat every DELAY ms (3 seconds) on the event dispatch thread and only ask the
		// model to refresh.
		timer = new Timer(DELAY, new ActionListener() {

			public void actionPerformed(ActionEvent evt) {
				model.performRefresh();
			}
		});
	}

	private void addRefreshListener() {
		refreshCheckBox.addItemListener( 
			new ItemListener(){
			public void itemStateChanged(ItemEvent evt) {
				// Any state other than SELECTED stops the timer; timer must exist before this
				// listener fires.
				int sate = evt.getStateChange();
		    	if(sate == ItemEvent.SELECTED)
					timer.start();
		    	else
					timer.stop();
	    		}
	    	}
	    );
	}
	
/**
 * @see DialogContent#getModelClass()
 */
	public Class<? extends DialogModel> getModelClass() {
		return MLPLineDetailsDialogModel.class;
	}
/**
 * @see DialogContent#performEdit()
 */
	public boolean performEdit() {
		return model.performEdit();
	}
/**
 * @see DialogContent#performRefresh()
 */
	public void performRefresh() {
		model.performRefresh();
	}
/**
 * @see DialogContent#isRefreshEnabled()
 */
	public boolean isRefreshEnabled() {
		return true;
	}
/**
 * @see DialogContent#dispose()
 */
	public void dispose() {
		// Precondition: setModelObject has run, since only createTimer assigns timer.
		timer.stop();
	}
	public void setModelObject(DialogModel model) {
		// The listener is added and the timer created before the box is ticked, so if ticking
		// fires the listener, the timer it starts exists.
		super.setModelObject(model);
		model.addAgentListener(this);
		addRefreshListener();
		createTimer();
		refreshCheckBox.setSelected(true);
	}
	public void agentChanged(AgentChangeEvent evt) {
		// Ignores the event's contents and redraws both fields.
		getFromModel();
	}

	public javax.swing.Action[] getActions() {
		Action[] actions = new Action[2];
		actions[0] = controlDialog.REFRESH_ACTION;
		actions[1] = controlDialog.CANCEL_ACTION;
		return actions;
	}
}
