/*
 * Shows a view's RADIUS settings as read-only caption and value pairs in three titled groups, with
 * a configure button below them. The groups are parameters (port, poll interval, poll max, dead
 * time, method), primary server and backup server. The constructor builds the layout through
 * jbInit with placeholder text. refreshFromModel later casts the attached model to RadiusModel and
 * overwrites every value label. The button gets its dialog and TL1 commands only when
 * initButtonsActions runs.
 */
package com.belreNex.pcgui.view.config;

import com.belreNex.pcgui.ConfigViewTypeSpecifier;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.comp.DynamicButton;
import com.belreNex.pcgui.comp.FieldLabel;
import com.belreNex.pcgui.comp.GroupPanel;
import com.belreNex.pcgui.comp.ValueLabel;
import com.belreNex.pcgui.model.config.RadiusModel;
import com.belreNex.pcgui.view.ConfigView;
import com.belreNex.pcgui.view.dialog.RadiusConfigDialogContent;
import com.belreNex.version.MLSupport;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.text.MessageFormat;

import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class RadiusView
	extends ConfigView {
	/**
	 * Value labels, one per displayed setting; jbInit places each next to its caption and fills it
	 * with "---", and refreshFromModel replaces that text from the model.
	 */
	private final ValueLabel v_server = new ValueLabel();
	private final ValueLabel v_servport = new ValueLabel();
	private final ValueLabel v_pollinterval = new ValueLabel();
	private final ValueLabel v_pollmax = new ValueLabel();
	private final ValueLabel v_deadtime = new ValueLabel();
	private final ValueLabel v_method = new ValueLabel();
	private final ValueLabel v_backupIP = new ValueLabel();
	/**
	 * Package-private, unlike the value labels; it has only text and alignment until
	 * initButtonsActions sets its dialog and commands.
	 */
	final DynamicButton b_Config = new DynamicButton();
	
	/**
	 * Passes the RADIUS view type to ConfigView and sets the title pattern from the localized
	 * resource before any component is built.
	 */
	public RadiusView() {
		super(ConfigViewTypeSpecifier.RADIUS);
		this.titleFormat = new MessageFormat(GlobalResources.getLocalString(
			"RadiusView.TitleFormat")); //$NON-NLS-1$
		// Any exception from jbInit is printed and swallowed, so the view is still constructed,
		// possibly with only part of its layout.
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	
	/**
	 * Runs the base refresh first, then needs the model to be a RadiusModel; any other model type
	 * makes the cast throw ClassCastException.
	 */
	public void refreshFromModel() {
		super.refreshFromModel();
		RadiusModel model = (RadiusModel) this.getModel();
		// Server, port, method and backup address are shown through toString with no null check.
		this.v_server.setText(model.getServer().toString());
		this.v_servport.setText(model.getServPort().toString());
		// Poll interval is null-checked: when absent the label becomes empty, otherwise the
		// value's text is argument {0} of the localized seconds pattern, e.g. 30 is substituted as
		// "30".
		this.v_pollinterval.setText(model.getPollInterval() != null?
	    	MessageFormat.format(
	    		GlobalResources.getLocalString("RadiusView.SecondsFormat"), //$NON-NLS-1$
	    		model.getPollInterval().toString()):""); 
		this.v_pollmax.setText(model.getPollMax());
		// Dead time follows the same rule with the localized minutes pattern.
		this.v_deadtime.setText(model.getDeadTime() != null?
	    	MessageFormat.format(
	    		GlobalResources.getLocalString("RadiusView.MinutesForamt"), //$NON-NLS-1$
	    		model.getDeadTime().toString()):""); 
		this.v_method.setText((model.getMethod()).toString());
		this.v_backupIP.setText((model.getBackupIP()).toString());
	}


	/**
	 * Called once from the constructor: it creates captions and groups, sets localized texts and
	 * placeholders, then places everything with GridBagConstraints.
	 */
	private void jbInit()
		throws Exception {
		GroupPanel p_parameters = new GroupPanel();
		GroupPanel p_primary = new GroupPanel();
		GroupPanel p_backup = new GroupPanel();
		JPanel p_dummy = new JPanel();
		FieldLabel l_server = new FieldLabel();
		FieldLabel l_servport = new FieldLabel();
		FieldLabel l_pollinterval = new FieldLabel();
		FieldLabel l_pollmax = new FieldLabel();
		FieldLabel l_deadtime = new FieldLabel();
		FieldLabel l_method = new FieldLabel();
		FieldLabel l_backupIP = new FieldLabel();
	    GridLayout gridLayout1 = new GridLayout();
	    GridBagLayout gridBagLayout1 = new GridBagLayout();
		// The view stacks five outer rows by gridy 0 to 4: three groups, the button, and a filler.
		this.setLayout(gridBagLayout1);
		p_parameters.setTitle(
			GlobalResources.getLocalString("RadiusView.Title.Config"));
		p_primary.setTitle(
			GlobalResources.getLocalString("RadiusView.Title.PrimaryServer"));
		p_backup.setTitle(
			GlobalResources.getLocalString("RadiusView.Title.BackupServer"));
		l_server.setText(GlobalResources.getLocalString("RadiusView.Server"));
		l_servport.setText(
			GlobalResources.getLocalString("RadiusView.ServPort"));
		l_pollinterval.setText(
			GlobalResources.getLocalString("RadiusView.PollInterval"));
		l_pollmax.setText(
				GlobalResources.getLocalString("RadiusView.PollMax"));
		l_deadtime.setText(
				GlobalResources.getLocalString("RadiusView.DeadTime"));
		l_method.setText(GlobalResources.getLocalString("RadiusView.Method"));
		l_backupIP.setText(GlobalResources.getLocalString(
			"RadiusView.BackupServer"));
		this.b_Config.setText(
			GlobalResources.getLocalString("RadiusView.Button.Configure"));
		// Placeholders shown until the first refreshFromModel call.
		this.v_server.setText("---"); 
		this.v_servport.setText("---"); 
		this.v_pollinterval.setText("---");
		this.v_pollmax.setText("---");
		this.v_deadtime.setText("---"); 
		this.v_method.setText("---");
		this.v_backupIP.setText("---");
		gridLayout1.setHgap(5);
		// The filler is transparent, so it takes space without painting over the view background.
		p_dummy.setOpaque(false);
		this.b_Config.setHorizontalAlignment(SwingConstants.RIGHT);
		// A gridwidth of 0 is GridBagConstraints.REMAINDER, so each group spans the whole row;
		// weightx 1.0 with HORIZONTAL fill stretches it to the view width, and the lower groups
		// get a 15-pixel top inset.
		this.add(p_parameters, 
				new GridBagConstraints(0, 0, 0, 1, 1.0, 0.0
	            	,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, 
	            	new Insets(5, 0, 0, 0), 0, 0));
		this.add(p_primary, 
			new GridBagConstraints(0, 1, 0, 1, 1.0, 0.0
            	,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, 
            	new Insets(15, 0, 0, 0), 0, 0));
		this.add(p_backup, 
			new GridBagConstraints(0, 2, 0, 1, 1.0, 0.0
            	,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, 
            	new Insets(15, 0, 0, 0), 0, 0));
		// Inside each group, captions go in column 0 with a 19-pixel left indent and weightx 0,
		// and values go in column 1 with weightx 1.0, so spare width goes to the value column
		// while NORTHWEST anchoring keeps each value beside its caption.
		p_parameters.add(l_servport, 
			new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            	,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, 
            	new Insets(3, 19, 0, 0), 0, 0));
		p_parameters.add(this.v_servport, 
			new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
            	,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, 
            	new Insets(3, 5, 0, 0), 0, 0));
		p_parameters.add(l_pollinterval, 
			new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
            	,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, 
            	new Insets(3, 19, 0, 0), 0, 0));
		p_parameters.add(this.v_pollinterval, 
			new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
            	,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, 
            	new Insets(3, 5, 0, 0), 0, 0));
		p_parameters.add(l_pollmax, 
				new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
	            	,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, 
	            	new Insets(3, 19, 0, 0), 0, 0));
			p_parameters.add(this.v_pollmax, 
				new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0
	            	,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, 
	            	new Insets(3, 5, 0, 0), 0, 0));
		p_parameters.add(l_deadtime, 
				new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
	            	,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, 
	            	new Insets(3, 19, 0, 0), 0, 0));
			p_parameters.add(this.v_deadtime, 
				new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0
	            	,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, 
	            	new Insets(3, 5, 0, 0), 0, 0));
		p_parameters.add(l_method, 
				new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0
	            	,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, 
	            	new Insets(3, 19, 0, 0), 0, 0));
				p_parameters.add(this.v_method, 
					new GridBagConstraints(1, 4, 1, 1, 1.0, 0.0
		            	,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, 
		            	new Insets(3, 5, 0, 0), 0, 0));
		p_primary.add(l_server, 
			new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            	,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, 
            	new Insets(3, 19, 0, 0), 0, 0));
		p_primary.add(this.v_server, 
			new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
            	,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, 
            	new Insets(3, 5, 0, 0), 0, 0));
		// The backup row starts at gridy 1; row 0 holds no component, so it takes no height.
		p_backup.add(l_backupIP, 
			new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
            	,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, 
            	new Insets(3, 19, 0, 0), 0, 0));
		p_backup.add(this.v_backupIP, 
			new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
            	,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, 
            	new Insets(3, 5, 0, 0), 0, 0));
		// The button sits alone in row 3, anchored EAST with no fill, so it keeps its preferred
		// size at the right edge; ipady 1 adds internal padding to its height.
		this.add(this.b_Config, 
			new GridBagConstraints(0, 3, 0, 1, 1.0, 0.0
            	,GridBagConstraints.EAST, GridBagConstraints.NONE, 
            	new Insets(5, 5, 5, 5), 0, 1));
		// The filler is the only component with weighty 1.0, so it absorbs all spare vertical
		// space and keeps the groups and button packed at the top.
		this.add(p_dummy, 
			new GridBagConstraints(0, 4, 0, 1, 1.0, 1.0
            	,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, 
            	new Insets(0, 0, 0, 0), 0, 0));
	}


	public void setVersionSupport(MLSupport ver) {
	}

	

	/**
	 * Registers RadiusConfigDialogContent as the dialog the button invokes and gives the button
	 * the TL1 commands that dialog class reports.
	 */
	public void initButtonsActions() {
		this.b_Config.setDialogToInvoke(RadiusConfigDialogContent.class);
	    this.b_Config.setTl1Commands(
	    	RadiusConfigDialogContent.getTl1Command());
	}

}
