/*
 * Shows and edits an external clock entity: a configuration group with its enabled state, timing
 * reference and a link to the clock screen, a details group with loopback state and a toggle
 * button, and an alarms table between them. The constructor builds the layout once. setModelObject
 * binds the model, which must also be an alarms container, to the alarms table, and destroy
 * unbinds it. refreshFromModel must run after a model is set, because it casts getModel() to
 * ExtClkModel and reads its enabled flag, loopback flag and timing reference. initButtonsActions
 * ties both buttons to their dialogs and TL1 commands.
 */
package com.belreNex.pcgui.view.config;

import com.dalmetro.metalight.AlarmsContainer;
import com.belreNex.pcgui.ConfigViewTypeSpecifier;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.comp.DynamicButton;
import com.belreNex.pcgui.comp.FieldLabel;
import com.belreNex.pcgui.comp.GroupPanel;
import com.belreNex.pcgui.comp.LinkButton;
import com.belreNex.pcgui.comp.ValueLabel;
import com.belreNex.pcgui.model.ConfigScreenModel;
import com.belreNex.pcgui.model.config.ExtClkModel;
import com.belreNex.pcgui.view.AlarmedConfigView;
import com.belreNex.pcgui.view.AlarmsTablePanel;
import com.belreNex.pcgui.view.MultipleEntitiesDialogContent;
import com.belreNex.pcgui.view.dialog.ExtClkDialogContent;
import com.belreNex.pcgui.view.dialog.LoopbackDialogContent;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;

public class ExtClkView extends AlarmedConfigView
{
    private final FieldLabel    l_StateLabel  = new FieldLabel();
    private final ValueLabel    l_State       = new ValueLabel();
    private final ValueLabel    v_lpbk        = new ValueLabel();
    private final ValueLabel    v_clock       = new ValueLabel();
    private final DynamicButton b_Loopback    = new DynamicButton();
    private final DynamicButton b_Configuration    = new DynamicButton();
    private final LinkButton    b_viewClock = new LinkButton();
    
    /**
     * Construct an instance
     */
    public ExtClkView()
    {
    	super(ConfigViewTypeSpecifier.EXTCLK);
    	
        // Both formats are built before jbInit, so they exist even if the layout step throws and
        // is only printed.
        this.treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("ExtClkView.TreeLabelFormat"));
        this.titleFormat = new MessageFormat(GlobalResources.getLocalString("ExtClkView.TitleFormat"));
        
        try
        {
            this.jbInit();
        }
        catch (final Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
	public void refreshFromModel()
    {
        super.refreshFromModel();

        final ExtClkModel model = (ExtClkModel)this.getModel();

        // Enabled entity: field labels are switched on and the two values come from the model; a
        // null loopback flag or timing reference shows as an empty string.
        if (model.isEnabled() == true)
        {
            AlarmedConfigView.setAllFieldLabelsEnabled(true, this);
            // Null gives "", TRUE gives "On" and FALSE gives "Off".
            this.v_lpbk.setText((model.getIsLoopback() == null) ? "" : (model.getIsLoopback().booleanValue() == true) ? "On" : "Off");
            this.v_clock.setText((model.getTimingReference() == null) ? "" : GlobalResources.getLocalString(model.getTimingReference()));
        }
        else
        {
            // Disabled entity: the field labels are passed false and every value label in this
            // container is set to "".
            AlarmedConfigView.setAllFieldLabelsEnabled(false, this);
            AlarmedConfigView.setAllValueLabelsText("", this);
           
        }
        
        // Runs after the field-label helper in both branches, so the state caption ends enabled
        // even for a disabled entity.
        this.l_StateLabel.setEnabled(true);
        // Set after the value labels may have been blanked, so the enabled or disabled state text
        // is always shown.
        this.l_State.setText((model.isEnabled()==true) ?
		        	GlobalResources.getLocalString("PrimaryState.Enabled") : 
		        	GlobalResources.getLocalString("PrimaryState.Disabled"));
        // The caption offers the opposite action: a TRUE loopback flag gives Release, while FALSE
        // or null gives Activate.
        this.b_Loopback.setText((model.getIsLoopback() != null && model.getIsLoopback().booleanValue()==Boolean.TRUE.booleanValue()) ? 
	        				GlobalResources.getLocalString("ExtClkView.Button.ReleaseLoopback") :
	        				GlobalResources.getLocalString("ExtClkView.Button.ActivateLoopback"));
    }

    @Override
	public void setModelObject(final ConfigScreenModel model)
    {
        super.setModelObject(model);
        // The cast needs the model to implement AlarmsContainer, or it throws ClassCastException.
        super.getAlarmsTable().setContainer((AlarmsContainer)model);
    }
    //	Component initialization
    private void jbInit() throws Exception
    {
        final GridBagLayout gridBagLayout1 = new GridBagLayout();
        final GroupPanel p_Conf = new GroupPanel();
        final GroupPanel p_Details = new GroupPanel();
        final GridBagLayout gridBagLayout2 = new GridBagLayout();
        final GridBagLayout gridBagLayout3 = new GridBagLayout();
        final FieldLabel l_lpbk = new FieldLabel();
        final FieldLabel l_clock = new FieldLabel();

        this.setLayout(gridBagLayout1);
        
        
        // The alarms panel comes from the base class; it is only titled here and placed later.
        final AlarmsTablePanel p_Alm = getAlaramsPanel();
        	p_Alm.setTitle(GlobalResources.getLocalString("AlarmsTablePanel.Title"));
        
        p_Conf.setTitle(GlobalResources.getLocalString("ExtClkView.TitleConf"));
        p_Details.setTitle(GlobalResources.getLocalString("ExtClkView.TitleDetails"));
	    this.b_viewClock.setText(GlobalResources.getLocalString("ExtClkView.Button.ViewClock"));

        p_Conf.setLayout(gridBagLayout2);
        p_Details.setLayout(gridBagLayout3);
        this.l_StateLabel.setText(GlobalResources.getLocalString("ExtClkView.Enabled"));
        l_lpbk.setText(GlobalResources.getLocalString("ExtClkView.Loopback"));
        l_clock.setText(GlobalResources.getLocalString("ExtClkView.TimingReference"));
        // Preferred and minimum size are both fixed at 151 by 19, so with fill NONE the button
        // keeps that size whichever caption refreshFromModel gives it.
        this.b_Loopback.setPreferredSize(new Dimension(151, 19));
        this.b_Loopback.setMinimumSize(new Dimension(151, 19));
        // Placeholder caption; refreshFromModel replaces it from the loopback flag.
        this.b_Loopback.setText(GlobalResources.getLocalString("ExtClkView.Button.ReleaseLoopback"));
        this.b_Configuration.setText(GlobalResources.getLocalString("ExtClkView.Button.Config"));
        
        // "---" stays in the value labels until the first refresh.
        this.l_State.setText("---");
        this.v_lpbk.setText("---");
        this.v_clock.setText("---");
        
        // The target names the clock model class by its full name, so renaming that class means
        // changing this string.
        this.b_viewClock.setActionCommand("navigate:co:com.belreNex.pcgui.model.config.COClockModel");

        
        // Outer column rows: configuration at row 0, alarms at row 1, details at row 2; only the
        // alarms row has vertical weight, so it takes any extra height.
        this.add(p_Conf, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, 
        									new Insets(2, 0, 0, 0), 0, 0));
        // Row 2 of the configuration group holds the link button in column 1 and the configuration
        // button in column 2, both right-aligned.
        p_Conf.add(this.b_Configuration, new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, 
        									GridBagConstraints.NONE, new Insets(5, 5, 0, 3), 0, 0));
        p_Conf.add(this.l_StateLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, 
        									GridBagConstraints.NONE, new Insets(7, 19, 0, 0), 0, 0));
        p_Conf.add(this.l_State, new GridBagConstraints(1, 0, 2, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, 
		            						GridBagConstraints.HORIZONTAL, new Insets(7, 5, 0, 0), 0, 0));
        p_Conf.add(l_clock, new GridBagConstraints(0, 1, 1, 1, 0.0, 1.0, GridBagConstraints.NORTHWEST, 
        									GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
        p_Conf.add(this.v_clock, new GridBagConstraints(1, 1, 2, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, 
        									GridBagConstraints.HORIZONTAL, new Insets(3, 5, 0, 0), 0, 0));
        p_Conf.add(this.b_viewClock, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0, GridBagConstraints.EAST, 
        									GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
        
        this.add(p_Details, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0, GridBagConstraints.NORTH, 
        									GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 0));
        p_Details.add(l_lpbk, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, 
        									GridBagConstraints.NONE, new Insets(7, 19, 0, 0), 0, 0));
        p_Details.add(this.v_lpbk, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, 
        									GridBagConstraints.NONE, new Insets(7, 5, 0, 0), 0, 0));
        // The loopback button sits in row 3 with vertical weight 1.0 and NORTHEAST anchor, so it
        // stays under the loopback value at the right even when the group grows.
        p_Details.add(this.b_Loopback, new GridBagConstraints(1, 3, 1, 1, 0.0, 1.0, GridBagConstraints.NORTHEAST, 
		            						GridBagConstraints.NONE, new Insets(5, 0, 4, 3), 0, 0));
        
        this.add(p_Alm, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, 
        									GridBagConstraints.BOTH, new Insets(5, 0, 0, 0), 0, 0));
    }
    
    @Override
	public void destroy()
    {
        super.destroy();

        // Runs after the base teardown and undoes the binding made in setModelObject.
        super.getAlarmsTable().setContainer(null);
    }

    @Override
	public void initButtonsActions()
    {        
        //	Config button
    	b_Configuration.setEnabledWhenEntityDisabled(true);
        // The clock link stays usable on read-only access and on a disabled entity; the
        // configuration button keeps only the disabled-entity flag, and the loopback button sets
        // neither.
        this.b_viewClock .setEnabledOnReadOnly(true);
        this.b_viewClock .setEnabledWhenEntityDisabled(true);
        this.b_Loopback.setDialogToInvoke(LoopbackDialogContent.class);
        this.b_Loopback.setTl1Commands( LoopbackDialogContent.getTl1Command());
        // The configuration button opens the generic multi-entity dialog and passes the clock
        // dialog's class name as its argument; the TL1 commands come from that clock dialog class.
        this.b_Configuration.setDialogToInvoke(MultipleEntitiesDialogContent.class);
        b_Configuration.setArgs(ExtClkDialogContent.class.getName());
        this.b_Configuration.setTl1Commands( ExtClkDialogContent.getTl1Command());
        
    }
}
