/*
 * Shows the clock timing reference state held by a COClockModel: the primary and secondary
 * sources, the selected source, the clock state and the date of the last switch, with buttons for
 * switching and editing. The constructor builds a fixed grid of placeholder labels through jbInit,
 * and setVersionSupport turns the last-switch row on or off. refreshFromModel first calls the
 * model's doRefreshFromNE, then rewrites every value label and may disable the switch button, so
 * it needs a COClockModel attached before it is called.
 */
package com.zalvaLix.pcgui.view.config;

import com.zalvaLix.mlenum.TimingReference;
import com.zalvaLix.pcgui.ConfigViewTypeSpecifier;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.comp.DynamicButton;
import com.zalvaLix.pcgui.comp.FieldLabel;
import com.zalvaLix.pcgui.comp.GroupPanel;
import com.zalvaLix.pcgui.comp.ValueLabel;
import com.zalvaLix.pcgui.model.config.COClockModel;
import com.zalvaLix.pcgui.view.ConfigView;
import com.zalvaLix.version.MLSupport;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;
import java.util.Date;

import javax.swing.JPanel;

public class COClockView extends ConfigView {
    /**
     * Its action command opens the clock switch dialog; refreshFromModel may disable it but never
     * re-enables it.
     */
    private final DynamicButton b_switch = new DynamicButton();
    private final DynamicButton b_edit = new DynamicButton();

    private final ValueLabel v_primary = new ValueLabel();
    private final ValueLabel v_secondary = new ValueLabel();
    private final ValueLabel v_selected = new ValueLabel();
    private final ValueLabel v_clkLock = new ValueLabel();

    /**
     * The last-switch pair is kept as fields, unlike the other captions, because setVersionSupport
     * must reach it after construction.
     */
    private final FieldLabel l_lastsw = new FieldLabel();
    private final ValueLabel v_lastsw = new ValueLabel();

    /** Construct the panel. */
    public COClockView() {
        super(ConfigViewTypeSpecifier.COTIMING);
        // Both formats come from localized patterns, so their wording and argument order are set
        // by the resource strings.
        titleFormat = new MessageFormat(GlobalResources.getLocalString("COClockView.TitleFormat"));
        treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("COClockView.TreeLabelFormat"));
        // A failure in jbInit is only printed, so the view can still be created with a partly
        // built layout.
        try {
            jbInit();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Use this call if modifiable fields and values are based on the version of ML */
    @Override
    public void setVersionSupport(MLSupport ver) {
      // Caption and value get the same flag so the last-switch row is supported or unsupported as
      // a whole.
      l_lastsw.setSupport(ver.getClkSWDateSupport());
      v_lastsw.setSupport(ver.getClkSWDateSupport());
    }

    @Override
    public void refreshFromModel() {
        super.refreshFromModel();
        // The cast throws ClassCastException if any other model type is attached to this view.
        COClockModel model = (COClockModel)getModel();
        // The model is refreshed before any getter is read, so every label below reflects the same
        // refresh.
        model.doRefreshFromNE();

		// get the entity being used
		Object selectedEntity = null;
		// Only PRI and SEC map to a configured source; any other selected value, such as INT,
		// leaves selectedEntity null.
		if (model.getSelectedSource() == TimingReference.PRI) {
		  selectedEntity = model.getPrimarySource();
		} else if (model.getSelectedSource() == TimingReference.SEC) {
		  selectedEntity = model.getSecondarySource();
		}

        // make the selected reference
		if (selectedEntity == null) {
          // With no entity, only the localized name of the selected source is shown.
          v_selected.setText(GlobalResources.getLocalString(model.getSelectedSource()));
        } else {
		  // For example, with PRI selected and primary source "A", the arguments are the localized
		  // PRI name and "A", filling {0} and {1} of the format.
		  Object[] fmt = new Object[]
					{GlobalResources.getLocalString(model.getSelectedSource()),
					 selectedEntity};
          v_selected.setText(MessageFormat.format
		   (GlobalResources.getLocalString("COClockView.Value.SelectedClkFormat"), fmt));
        }

        // make the clock state
        if (model.getSelectedSource() == TimingReference.INT) {
          // The INT source always shows free run, whatever getClkLock returns; the lock flag
          // matters only for the other sources.
          v_clkLock.setText(GlobalResources.getLocalString("COClockView.ClkState.FreeRun"));
        } else if (model.getClkLock()){
          v_clkLock.setText(GlobalResources.getLocalString("COClockView.ClkState.Normal"));
        } else {
          v_clkLock.setText(GlobalResources.getLocalString("COClockView.ClkState.Acquisition"));
        }

        // set the date
        Date swdate = model.getSwitchDate();
        // A null date leaves the previous text, which is "---" before any date has been shown.
        if (swdate != null)
            v_lastsw.setText(GlobalResources.fullFormatDate(swdate));

        // Determine references status
        String priRefStatus=null;
        // A non-null primary source requires getPrimaryOK to be non-null, because booleanValue is
        // called on it.
        if(model.getPrimarySource() != null)
        	priRefStatus = (model.getPrimaryOK().booleanValue()) ? GlobalResources.getLocalString("TimingReference.OK") : GlobalResources.getLocalString("TimingReference.NotOK");
        String secRefStatus=null;
        if(model.getSecondarySource() != null)
        	secRefStatus = (model.getSecondaryOK().booleanValue()) ? GlobalResources.getLocalString("TimingReference.OK") : GlobalResources.getLocalString("TimingReference.NotOK");
        
        // set the source values
        v_primary.setText
          (model.getPrimarySource() != null ?
		   MessageFormat.format
       (GlobalResources.getLocalString("COClockView.Value.CunfiguredClkFormat"), model.getPrimarySource(), priRefStatus) :
           "");
        // A missing source shows an empty string rather than "---". After this, an enabled switch
        // button is disabled if either source is null or either OK flag is anything other than
        // Boolean.TRUE.
        v_secondary.setText
          (model.getSecondarySource() != null ?
		   MessageFormat.format
		   (GlobalResources.getLocalString("COClockView.Value.CunfiguredClkFormat"), model.getSecondarySource(), secRefStatus) :
           "");
        
        // disables the switch button if either clock source is unknown or does not have status OK
        if(b_switch.isEnabled() 
        		&& (model.getPrimarySource() == null || model.getSecondarySource()==null
        			|| model.getPrimaryOK()!=Boolean.TRUE || model.getSecondaryOK()!=Boolean.TRUE)) 
        	b_switch.setEnabled(false);
        
        b_edit.setEnabled(b_edit.isEnabled());
        
    }

    /**
     * Builds a two-column grid in groupPanel2: rows 0 to 4 pair a caption, with a 19-pixel left
     * inset, and a value whose weightx of 1.0 takes the spare width. Row 5 spans both columns and
     * holds the button panel at the top right.
     */
    private void jbInit() throws Exception {
        GridBagLayout gridBagLayout1 = new GridBagLayout();
        GroupPanel groupPanel2 = new GroupPanel();
        FieldLabel l_primary = new FieldLabel();
        FieldLabel l_secondary = new FieldLabel();
        FieldLabel l_selected = new FieldLabel();
        FieldLabel l_clkLock = new FieldLabel();
        JPanel jPanel1 = new JPanel();
        this.setLayout(gridBagLayout1);
        groupPanel2.setTitle
          (GlobalResources.getLocalString("COClockView.TimingReferencePanelTitle"));
        b_switch.setText
          (GlobalResources.getLocalString("COClockView.SwitchTimingReference"));
        b_edit.setText
          (GlobalResources.getLocalString("COClockView.EditConfig"));
        l_secondary.setText
          (GlobalResources.getLocalString("COClockView.DetailsSecondaryReference"));
        l_selected.setText
          (GlobalResources.getLocalString("COClockView.CurrentlySelectedReference"));
        l_clkLock.setText
          (GlobalResources.getLocalString("COClockView.ClkState"));
        l_lastsw.setText
          (GlobalResources.getLocalString("RTClockView.LastClockSwitch"));
        l_primary.setText
          (GlobalResources.getLocalString("COClockView.DetailsPrimaryReference"));
        // Each action command is the prefix "invokedialog:" followed by the full class name of the
        // dialog content to open.
        b_edit.setActionCommand("invokedialog:com.zalvaLix.pcgui.view.dialog.TimingReferenceDialogContent");
        b_switch.setActionCommand("invokedialog:com.zalvaLix.pcgui.view.dialog.ClockSwitchDialogContent");
        // These placeholders stay until refreshFromModel writes real values.
        v_lastsw.setText("---");
        v_primary.setText("---");
        v_selected.setText("---");
        v_secondary.setText("---");
        v_clkLock.setText("---");
        // The button panel is not opaque, so the group panel's background shows behind the
        // buttons.
        jPanel1.setOpaque(false);
        // groupPanel2 goes in row 1 with both weights 1.0, anchored north and filled only
        // horizontally, so it stays at the top while the panel grows.
        this.add(groupPanel2, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
                ,GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(2, 0, 0, 0), 0, 0));
        groupPanel2.add(jPanel1, new GridBagConstraints(0, 5, 2, 1, 1.0, 0.0
                ,GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(5, 0, 4, 3), 0, 0));
        jPanel1.add(b_switch, null);
        jPanel1.add(b_edit, null);
        groupPanel2.add(l_primary, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 19, 0, 0), 0, 0));
        groupPanel2.add(l_secondary, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
        groupPanel2.add(v_primary, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        groupPanel2.add(v_secondary, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
        groupPanel2.add(l_selected, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
        groupPanel2.add(v_selected, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
        groupPanel2.add(l_lastsw, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
        groupPanel2.add(v_lastsw, new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
        groupPanel2.add(l_clkLock, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
        groupPanel2.add(v_clkLock, new GridBagConstraints(1, 4, 1, 1, 1.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
    }
}
