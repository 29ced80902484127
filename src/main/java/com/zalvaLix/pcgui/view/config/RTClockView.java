/*
 * Shows an element's timing references as four label/value rows in one titled group: primary,
 * secondary, currently selected and clock state. The constructor loads the title formats and
 * builds the layout with "---" placeholders. refreshFromModel then fills every value from an
 * RTClockModel. The current reference text gets the matching source in parentheses for PRI or SEC.
 * The clock state reads free-run for INT, otherwise normal or acquisition depending on clock lock.
 */
package com.zalvaLix.pcgui.view.config;

import com.zalvaLix.mlenum.TimingReference;
import com.zalvaLix.pcgui.ConfigViewTypeSpecifier;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.comp.FieldLabel;
import com.zalvaLix.pcgui.comp.GroupPanel;
import com.zalvaLix.pcgui.comp.ValueLabel;
import com.zalvaLix.pcgui.model.config.RTClockModel;
import com.zalvaLix.pcgui.view.ConfigView;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;

public class RTClockView extends ConfigView {
  private final ValueLabel v_sec = new ValueLabel();
  private final ValueLabel v_pri = new ValueLabel();
  private final ValueLabel v_current = new ValueLabel();
  private final ValueLabel v_clkLock = new ValueLabel();

  /** Creates a new instance of RTClockView */
  public RTClockView() {
    super(ConfigViewTypeSpecifier.RTTIMING);
    // Formats are set before jbInit, and a jbInit exception is only printed, so the view still has
    // its title formats.
    titleFormat = new MessageFormat(GlobalResources.getLocalString("RTClockView.TitleFormat"));
    treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("RTClockView.TreeLabelFormat"));
	
    try {
      jbInit();
    } catch(Exception e) {
      e.printStackTrace();
    }
  }
  
  public void refreshFromModel() {
    super.refreshFromModel();
    // getModel must return an RTClockModel here, or the cast throws ClassCastException.
    RTClockModel model = (RTClockModel)getModel();
	  // The selected TimingReference itself is the lookup argument for its localized text.
	  String curr_txt =	GlobalResources.getLocalString(model.getSelectedSource());
		  // The == tests compare against the TimingReference constants. For example, PRI selected
		  // with primary source "A" shows the PRI text followed by " (A)"; any other source shows
		  // its text alone.
		  if (model.getSelectedSource() == TimingReference.PRI) {
				  curr_txt += " ("+model.getPrimarySource()+")";
		  }
		  else if (model.getSelectedSource() ==TimingReference.SEC) {
				  curr_txt += " ("+model.getSecondarySource()+")";
		  }
	  v_current.setText(curr_txt);
      // INT is tested first, so free-run shows whatever the lock flag says; for other sources,
      // lock true gives normal and false gives acquisition.
      if (model.getSelectedSource() == TimingReference.INT)
        v_clkLock.setText
        (GlobalResources.getLocalString("RTClockView.ClkState.FreeRun"));
      else if (model.getClkLock())
        v_clkLock.setText
        (GlobalResources.getLocalString("RTClockView.ClkState.Normal"));
      else
        v_clkLock.setText
        (GlobalResources.getLocalString("RTClockView.ClkState.Acquisition"));
      // Primary and secondary values are refreshed on every call, replacing the "---"
      // placeholders.
      v_pri.setText(model.getPrimarySource());
      v_sec.setText(model.getSecondarySource());
    
    
  }

  private void jbInit() throws Exception {
    GroupPanel groupPanel1 = new GroupPanel();
    FieldLabel l_sec = new FieldLabel();
    FieldLabel l_pri = new FieldLabel();
    FieldLabel l_current = new FieldLabel();
    FieldLabel l_clkLock = new FieldLabel();
	GridBagLayout gridBagLayout1 = new GridBagLayout();
    setLayout(gridBagLayout1);
    l_sec.setText(GlobalResources.getLocalString("RTClockView.SecondaryReference"));
    v_sec.setText("---");
    l_pri.setText(GlobalResources.getLocalString("RTClockView.PrimaryReference"));
    v_pri.setText("---");
    l_current.setText(GlobalResources.getLocalString("RTClockView.CurrentlySelectedReference"));
    v_current.setText("---");
    // The clock-state label uses the COClockView resource key.
    l_clkLock.setText(GlobalResources.getLocalString("COClockView.ClkState"));
    v_clkLock.setText("---");

    groupPanel1.setTitle(GlobalResources.getLocalString("RTClockView.TimingReferenceGroupTitle"));
    
    // The group sits in row 0, anchored NORTHWEST, fills horizontally and gets 150 extra pixels of
    // internal width.
    add(groupPanel1, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
               ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(2, 0, 0, 0), 150, 0));
    
	// Rows inside the group are primary (0), secondary (1), current (2) and clock state (3), even
	// though secondary is added first. Labels in column 0 take no extra width and values in column
	// 1 take all of it.
	groupPanel1.add(l_sec, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
               ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
	groupPanel1.add(v_sec, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
               ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
	
    groupPanel1.add(l_pri, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
               ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 19, 0, 0), 0, 0));
    // Only the primary row has a top inset of 5; the rows below it use 3.
    groupPanel1.add(v_pri, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
               ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
	
	groupPanel1.add(l_current, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
               ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
	groupPanel1.add(v_current, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0
               ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));

	groupPanel1.add(l_clkLock, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
               ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
	groupPanel1.add(v_clkLock, new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0
               ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));

	
  }
}
