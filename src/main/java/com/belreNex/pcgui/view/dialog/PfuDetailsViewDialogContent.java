/*
 * Shows one PFU's details and measurements, read from a PfuDetailsViewDialogModel, in a read-only
 * dialog. jbInit builds two titled sub-group panels, each pairing bold caption labels with plain
 * value labels. getFromModel copies the model's values into the value labels, which are held as
 * fields. The Refresh action asks the model to refresh and then runs getFromModel again, so the
 * labels show the new values; Close disposes the owning ControlDialog. A static map turns the
 * model's status string into the icon shown for the status LED.
 */
package com.belreNex.pcgui.view.dialog;

import com.dalmetro.mlenum.BoolOnOff;
import com.dalmetro.pcgui.UIResources;
import com.dalmetro.util.ParseUtil;
import com.belreNex.pcgui.ControlDialog;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.comp.DialogBoldLabel;
import com.belreNex.pcgui.comp.DialogPlainLabel;
import com.belreNex.pcgui.comp.DialogSubGroupPanel;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.model.dialog.PfuDetailsViewDialogModel;
import com.belreNex.pcgui.view.DialogContent;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.HashMap;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;

public class PfuDetailsViewDialogContent extends DialogContent {

  /**
   * These value labels are fields because getFromModel rewrites them after construction, while
   * their caption labels are locals in jbInit that are never touched again.
   */
  private final DialogPlainLabel	v_rl = new DialogPlainLabel();
  private final DialogPlainLabel	v_sl = new DialogPlainLabel();
  private final DialogPlainLabel	v_lt = new DialogPlainLabel();
  private final DialogPlainLabel	v_upt = new DialogPlainLabel();
  private final DialogPlainLabel	v_flt = new DialogPlainLabel();
  private final DialogPlainLabel	v_v48a = new DialogPlainLabel();
  private final DialogPlainLabel	v_v48b = new DialogPlainLabel();
  private final DialogPlainLabel	v_vrev = new DialogPlainLabel();
  private final DialogPlainLabel	v_t =new DialogPlainLabel();
  private final DialogPlainLabel	v_fs = new DialogPlainLabel();

  /**
   * The map is static and filled once when the class loads, so every dialog instance shares the
   * same four entries, and afterwards it is only read.
   */
  private static final HashMap<String, Icon> icons = new HashMap<String, Icon>();
  
  static  {
	    // Each key must match the string from getStatusLED exactly, case included.
	    icons.put("R",UIResources.ICON_ALARM_CR_TABLE);
	    icons.put("G",UIResources.ICON_ALARM_CL_TABLE);
	    icons.put("Y",UIResources.ICON_ALARM_MN_TABLE);
	    icons.put("O",UIResources.ICON_ALARM_NA_TABLE);
	  }

	  /**
	   * If jbInit throws, the stack trace is printed and the object is still returned with
	   * whatever layout was built before the failure.
	   */
	  public PfuDetailsViewDialogContent(ControlDialog newControlDialog) {
		    super(newControlDialog);
		    try {
		      jbInit();
		    }
		    catch(Exception e) {
		      e.printStackTrace();
		    }
	  }
	  
	  @Override
	  public boolean performEdit() {
	    // Delegates to the model, since this view has no editable fields of its own.
	    return model.performEdit();
	  }

	  @Override
	  public void getFromModel() {
	    // The cast assumes the model set on this content is the class named by getModelClass; any
	    // other model type throws ClassCastException here.
	    PfuDetailsViewDialogModel model = (PfuDetailsViewDialogModel)this.model;

	    // This label is updated only when the model has a value. On null it keeps its previous
	    // text, which is blank before the first load because jbInit gives it no placeholder. The
	    // value is turned into a string and matched against BoolOnOff through ParseUtil.
	    if(model.getRemoteControlDipswitch() != null)
	      v_rl.setText(ParseUtil.valueOfEnum(BoolOnOff.class, String.valueOf(model.getRemoteControlDipswitch())));
	    
	    // HashMap.get returns null for any status not among the four keys, null included, and that
	    // null is what reaches setIcon.
	    v_sl.setIcon(icons.get(model.getStatusLED()));
	    
	    // These values go to setText exactly as returned, with no null check, so they replace
	    // whatever the label showed before, including the "---" placeholder set in jbInit.
	    v_lt.setText(model.getLampTest());
	    
	    v_upt.setText(model.getUpTime());
	    
	    v_flt.setText(model.getDescription());
	    
	    v_v48a.setText(model.getPowerA());
	    v_v48b.setText(model.getPowerB());
	    v_vrev.setText(model.getReferenceVoltage());

	    v_t.setText(model.getTemperature());
	    v_fs.setText(model.getFanSpeed());
	  
	  }

	  @Override
	  public Class<? extends DialogModel> getModelClass() {
	    return PfuDetailsViewDialogModel.class;
	  }
	 
	  /**
	   * Runs once from the constructor. The content pane holds the details panel in row 0 and the
	   * measurement panel in row 1. Each panel is a two-column grid, with the caption on the left
	   * and the value on the right, all anchored west with no fill.
	   */
	  private void jbInit() throws Exception {
		  
		  DialogBoldLabel	l_voltB = new DialogBoldLabel();
		  DialogBoldLabel	l_voltRev = new DialogBoldLabel();
		  DialogBoldLabel	l_celsius = new DialogBoldLabel();
		  DialogBoldLabel	l_rpm = new DialogBoldLabel();
		  DialogBoldLabel	l_seconds = new DialogBoldLabel();
		  
		  DialogSubGroupPanel	panelDetails = new DialogSubGroupPanel();
		  DialogSubGroupPanel	panelMeasurement = new DialogSubGroupPanel();
		  
		  GridBagLayout gridBagLayout1 = new GridBagLayout();
		  GridBagLayout gridBagLayout2 = new GridBagLayout();
		  GridBagLayout gridBagLayout3 = new GridBagLayout();

	    setLayout(gridBagLayout1);
	    
	    DialogBoldLabel l_rl = new DialogBoldLabel();
	    DialogBoldLabel l_sl = new DialogBoldLabel();
	    DialogBoldLabel l_lt = new DialogBoldLabel();
	    DialogBoldLabel l_upt = new DialogBoldLabel();
	    DialogBoldLabel l_flt = new DialogBoldLabel();
	    DialogBoldLabel l_v48a = new DialogBoldLabel();
	    DialogBoldLabel l_v48b = new DialogBoldLabel();
	    DialogBoldLabel l_vrev = new DialogBoldLabel();
	    DialogBoldLabel l_t = new DialogBoldLabel();
	    DialogBoldLabel l_fs = new DialogBoldLabel();
	    DialogBoldLabel l_voltA = new DialogBoldLabel();
	    
	    panelDetails.setLayout(gridBagLayout2);
	    panelMeasurement.setLayout(gridBagLayout3);

	    panelDetails.setTitle(GlobalResources.getLocalString("PfuDetailsViewDialogContent.Details.Title"));
	    panelMeasurement.setTitle(GlobalResources.getLocalString("PfuDetailsViewDialogContent.Measurement.Title"));

	    l_rl.setText(GlobalResources.getLocalString("PfuDetailsViewDialogContent.RemoteControlDipswitch"));
	    l_sl.setText(GlobalResources.getLocalString("PfuDetailsViewDialogContent.StatusLED"));
		l_lt.setText(GlobalResources.getLocalString("PfuDetailsViewDialogContent.LampTest"));
	    l_upt.setText(GlobalResources.getLocalString("PfuDetailsViewDialogContent.UpTime"));
	    l_v48a.setText(GlobalResources.getLocalString("PfuDetailsViewDialogContent.PowerA"));
	    l_v48b.setText(GlobalResources.getLocalString("PfuDetailsViewDialogContent.PowerB"));
	    l_vrev.setText(GlobalResources.getLocalString("PfuDetailsViewDialogContent.ReferenceVoltage"));
	    l_t.setText(GlobalResources.getLocalString("PfuDetailsViewDialogContent.Temperature"));
	    l_fs.setText(GlobalResources.getLocalString("PfuDetailsViewDialogContent.FanSpeed"));
	    l_flt.setText(GlobalResources.getLocalString("PfuDetailsViewDialogContent.Description"));
	    l_voltA.setText( GlobalResources.getLocalString("PfuDetailsViewDialogContent.Volt"));
	    l_voltB.setText( GlobalResources.getLocalString("PfuDetailsViewDialogContent.Volt"));
	    l_voltRev.setText( GlobalResources.getLocalString("PfuDetailsViewDialogContent.Volt"));
	    l_celsius.setText( GlobalResources.getLocalString("PfuDetailsViewDialogContent.Celsius"));
	    l_rpm.setText( GlobalResources.getLocalString("PfuDetailsViewDialogContent.Rpm"));
	    l_seconds.setText( GlobalResources.getLocalString("PfuDetailsViewDialogContent.Seconds"));
	    // These placeholders show until getFromModel first runs; only the measurement values and
	    // the description get one.
	    v_v48a.setText("---");
	    v_v48b.setText("---");
	    v_vrev.setText("---");
	    v_t.setText("---");
	    v_fs.setText("---");
	    v_flt.setText("---");
	    	    
	    // With this set to true, Swing runs the focused component's InputVerifier before focus can
	    // move into this panel.
	    setVerifyInputWhenFocusTarget(true);

	    // Both panels have zero weight, so extra dialog space is not given to them; HORIZONTAL
	    // fill only stretches each one to the width of its column.
	    add(panelDetails, new GridBagConstraints(0, 0, 1, 1,	0, 0,
	        GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
	        new Insets(5, 5, 0, 0), 0, 0));
	    add(panelMeasurement, new GridBagConstraints(0, 1, 1, 1, 0, 0,
	        GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
	        new Insets(5, 5, 0, 0), 0, 0));
	    
	    
	    panelDetails.add(l_rl, new GridBagConstraints(0, 0, 1, 1, 0, 0,
	        GridBagConstraints.WEST, GridBagConstraints.NONE,
	        new Insets(5, 5, 0, 0), 0, 0));
	    // The 50-pixel left inset separates each value from its caption in this panel; the
	    // measurement panel uses 10.
	    panelDetails.add(v_rl, new GridBagConstraints(1, 0, 1, 1, 0, 0,
		        GridBagConstraints.WEST, GridBagConstraints.NONE,
		        new Insets(5, 50, 0, 0), 0, 0));
	    // The rows jump from 0 to 4. GridBagLayout gives empty rows no height, so the gap only
	    // fixes the order and leaves no visible space.
	    panelDetails.add(l_sl, new GridBagConstraints(0, 4, 1, 1, 0, 0,
	        GridBagConstraints.WEST, GridBagConstraints.NONE,
	        new Insets(5, 5, 0, 0), 0, 0));
	    panelDetails.add(v_sl, new GridBagConstraints(1, 4, 1, 1, 0, 0,
		        GridBagConstraints.WEST, GridBagConstraints.NONE,
		        new Insets(5, 50, 0, 0), 0, 0));
	    panelDetails.add(l_lt, new GridBagConstraints(0, 5, 1, 1, 0, 0,
			        GridBagConstraints.WEST, GridBagConstraints.NONE,
			        new Insets(5, 5, 0, 0), 0, 0));
	    panelDetails.add(v_lt, new GridBagConstraints(1, 5, 1, 1, 0, 0,
			        GridBagConstraints.WEST, GridBagConstraints.NONE,
			        new Insets(5, 50, 0, 0), 0, 0));
	    panelDetails.add(l_upt, new GridBagConstraints(0, 6, 1, 1, 0, 0,
		        GridBagConstraints.WEST, GridBagConstraints.NONE,
		        new Insets(5, 5, 0, 0), 0, 0));
	    panelDetails.add(v_upt, new GridBagConstraints(1, 6, 1, 1, 0, 0,
			        GridBagConstraints.WEST, GridBagConstraints.NONE,
			        new Insets(5, 50, 0, 0), 0, 0));
	    panelDetails.add(l_flt, new GridBagConstraints(0, 7, 1, 1, 0, 0,
		        GridBagConstraints.WEST, GridBagConstraints.NONE,
		        new Insets(5, 5, 0, 0), 0, 0));
	    panelDetails.add(v_flt, new GridBagConstraints(1, 7, 1, 1, 0, 0,
			        GridBagConstraints.WEST, GridBagConstraints.NONE,
			        new Insets(5, 50, 0, 0), 0, 0));
	    
	      panelMeasurement.add(l_v48a, new GridBagConstraints(0, 0, 1, 1, 0, 0,
	        GridBagConstraints.WEST, GridBagConstraints.NONE,
	        new Insets(5, 5, 0, 0), 0, 0));
	      panelMeasurement.add(v_v48a, new GridBagConstraints(1, 0, 1, 1, 0, 0,
	          GridBagConstraints.WEST, GridBagConstraints.NONE,
	          new Insets(5, 10, 0, 0), 0, 0));
	      panelMeasurement.add(l_v48b, new GridBagConstraints(0, 1, 1, 1, 0, 0,
	        GridBagConstraints.WEST, GridBagConstraints.NONE,
	        new Insets(5, 5, 0, 0), 0, 0));
	      panelMeasurement.add(v_v48b, new GridBagConstraints(1, 1, 1, 1, 0, 0,
	  	          GridBagConstraints.WEST, GridBagConstraints.NONE,
	  	          new Insets(5, 10, 0, 0), 0, 0));
	      panelMeasurement.add(l_vrev, new GridBagConstraints(0, 2, 1, 1, 0, 0,
	        GridBagConstraints.WEST, GridBagConstraints.NONE,
	        new Insets(5, 5, 0, 0), 0, 0));
	      panelMeasurement.add(v_vrev, new GridBagConstraints(1, 2, 1, 1, 0, 0,
		          GridBagConstraints.WEST, GridBagConstraints.NONE,
		          new Insets(5, 10, 0, 0), 0, 0));
	      panelMeasurement.add(l_t, new GridBagConstraints(0, 3, 1, 1, 0, 0,
	        GridBagConstraints.WEST, GridBagConstraints.NONE,
	        new Insets(5, 5, 0, 0), 0, 0));
	      panelMeasurement.add(v_t, new GridBagConstraints(1, 3, 1, 1, 0, 0,
		          GridBagConstraints.WEST, GridBagConstraints.NONE,
		          new Insets(5, 10, 0, 0), 0, 0));
	      panelMeasurement.add(l_fs, new GridBagConstraints(0, 4, 1, 1, 0, 0,
	        GridBagConstraints.WEST, GridBagConstraints.NONE,
	        new Insets(5, 5, 0, 0), 0, 0));
	      panelMeasurement.add(v_fs, new GridBagConstraints(1, 4, 1, 1, 0, 0,
		          GridBagConstraints.WEST, GridBagConstraints.NONE,
		          new Insets(5, 10, 0, 0), 0, 0));
	}

	@Override
	public boolean needWarning() {
	    return false;
	}

	@Override
	public String getWarningMessage() {
		return GlobalResources.getLocalString("ETHStatsDialogContent.WarnMSG");
	} 

	@Override
	public Action[] getActions() {
		  // The model is cast once here and captured by the Refresh action, so that action keeps
		  // using the model that was set when getActions ran.
		  PfuDetailsViewDialogModel model = (PfuDetailsViewDialogModel)this.model;
		  Action[]			actions;

		    actions = new Action[] {
		        new AbstractAction(GlobalResources.getLocalString("PfuPortViewDialogContent.Button.Refresh")) {
		          public void actionPerformed(ActionEvent e) {
		            // The order matters: the model is refreshed first, then getFromModel copies
		            // its new values into the labels. Reversed, the labels would show the old
		            // data.
		            model.refresh();
		            getFromModel();
		          }
		        },
		        new AbstractAction(GlobalResources.getLocalString("PfuPortViewDialogContent.Button.Close")) {
		          public void actionPerformed(ActionEvent e) {
		            // This closes the whole owning dialog, not just this content panel.
		            controlDialog.dispose();
		          }
		        }
		    };
		    return actions;
	}
}
