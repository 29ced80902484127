/*
 * Shows the RADIUS settings of the network element read-only, in three titled groups: general
 * parameters, primary server and backup server. jbInit builds the labels with "---" placeholders,
 * and refreshFromModel replaces them with the values of the RadiusModel. The only action is the
 * Configure button, which initButtonsActions points at the RADIUS configuration dialog and its TL1
 * commands.
 */
package com.talnoTec.pcgui.view.config;

import com.dalmetro.util.IPAddress;
import com.talnoTec.pcgui.ConfigViewTypeSpecifier;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.comp.DynamicButton;
import com.talnoTec.pcgui.comp.FieldLabel;
import com.talnoTec.pcgui.comp.GroupPanel;
import com.talnoTec.pcgui.comp.ValueLabel;
import com.talnoTec.pcgui.model.config.RadiusModel;
import com.talnoTec.pcgui.view.ConfigView;
import com.talnoTec.pcgui.view.dialog.RadiusConfigDialogContent;
import com.talnoTec.version.MLSupport;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.text.MessageFormat;

import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class RadiusView  extends ConfigView {
    /**
     * Value labels filled by refreshFromModel; the field and group labels are local to jbInit
     * because they never change after layout.
     */
    private final ValueLabel
            v_server=new ValueLabel(),
            v_servport=new ValueLabel(),
            v_pollinterval=new ValueLabel(),
            v_pollmax=new ValueLabel(),
            v_deadtime=new ValueLabel(),
            v_method=new ValueLabel(),
            v_backupIP=new ValueLabel();

    final DynamicButton b_Config=new DynamicButton();

    public RadiusView() {
        super(ConfigViewTypeSpecifier.RADIUS);
        // Only the title format is set here; the constructor sets no tree label format.
        titleFormat=
                new MessageFormat(GlobalResources.getLocalString("RadiusView.TitleFormat"));
        try {
            jbInit();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

	@Override
	public void refreshFromModel() {
		super.refreshFromModel();
		// Assumes the attached model is a RadiusModel; the cast fails for any other model type.
		RadiusModel model=(RadiusModel)getModel();

		// primary server parameters
		IPAddress ip=model.getServer();
		// A missing primary server address shows as an empty label rather than keeping the "---"
		// placeholder.
		if (ip!=null)
			v_server.setText(ip.toString());
		else
			v_server.setText("");
		// Server port and method are converted with toString directly, so the model must supply
		// them; the other values are checked for null first.
		v_servport.setText(model.getServPort().toString());
		// Poll interval is put into the localized seconds format when present, and is otherwise
		// shown empty.
		v_pollinterval.setText((model.getPollInterval()!=null)?
				MessageFormat.format(GlobalResources.getLocalString("RadiusView.SecondsFormat"),
						model.getPollInterval().toString()):
				"");
		v_pollmax.setText(model.getPollMax());
		// Dead time uses the localized minutes format in the same way; a null value gives an empty
		// label.
		v_deadtime.setText((model.getDeadTime()!=null)?
				MessageFormat.format(GlobalResources.getLocalString("RadiusView.MinutesForamt"),
						model.getDeadTime().toString()):
				"");
		v_method.setText(model.getMethod().toString());

		// backup server parameters
		ip=model.getBackupIP();
		// The backup address follows the same rule as the primary one: null shows as empty text.
		if (ip!=null)
			v_backupIP.setText(ip);
		else
			v_backupIP.setText("");
	}


    /**
     * Lays the three group panels, the Configure button and a filler panel out in rows 0 to 4 of
     * one GridBagLayout column. Each has gridwidth 0, which is GridBagConstraints.REMAINDER, so
     * each ends its row and spans the full width.
     */
    private void jbInit() throws Exception {
		GroupPanel p_parameters=new GroupPanel();
		GroupPanel p_primary=new GroupPanel();
		GroupPanel p_backup=new GroupPanel();
		JPanel p_dummy=new JPanel();
        FieldLabel l_server=new FieldLabel();
        FieldLabel l_servport=new FieldLabel();
        FieldLabel l_pollinterval=new FieldLabel();
        FieldLabel l_pollmax=new FieldLabel();
        FieldLabel l_deadtime=new FieldLabel();
        FieldLabel l_method=new FieldLabel();
        FieldLabel l_backupIP=new FieldLabel();
		GridLayout gridLayout1=new GridLayout();
		GridBagLayout gridBagLayout1=new GridBagLayout();
		this.setLayout(gridBagLayout1);
		p_parameters.setTitle(GlobalResources.getLocalString("RadiusView.Title.Config"));
		p_primary.setTitle(GlobalResources.getLocalString("RadiusView.Title.PrimaryServer"));
		p_backup.setTitle(GlobalResources.getLocalString("RadiusView.Title.BackupServer"));
		l_server.setText(GlobalResources.getLocalString("RadiusView.Server"));
		l_servport.setText(GlobalResources.getLocalString("RadiusView.ServPort"));
		l_pollinterval.setText(GlobalResources.getLocalString("RadiusView.PollInterval"));
		l_pollmax.setText(GlobalResources.getLocalString("RadiusView.PollMax"));
		l_deadtime.setText(GlobalResources.getLocalString("RadiusView.DeadTime"));
		l_method.setText(GlobalResources.getLocalString("RadiusView.Method"));
		l_backupIP.setText(GlobalResources.getLocalString("RadiusView.BackupServer"));
		b_Config.setText(GlobalResources.getLocalString("RadiusView.Button.Configure"));
		// The primary server starts empty, while all the other values start as "---" until the
		// first refresh.
		v_server.setText("");
		v_servport.setText("---");
		v_pollinterval.setText("---");
		v_pollmax.setText("---");
		v_deadtime.setText("---");
		v_method.setText("---");
		v_backupIP.setText("---");
		gridLayout1.setHgap(5);
		p_dummy.setOpaque(false);
		b_Config.setHorizontalAlignment(SwingConstants.RIGHT);

		this.add(p_parameters,               new GridBagConstraints(0, 0, 0, 1, 1.0, 0.0
				,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 0));
		this.add(p_primary,                  new GridBagConstraints(0, 1, 0, 1, 1.0, 0.0
				,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(15, 0, 0, 0), 0, 0));
		this.add(p_backup,                    new GridBagConstraints(0, 2, 0, 1, 1.0, 0.0
				,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(15, 0, 0, 0), 0, 0));

		// Each parameter row puts a fixed-width field label in column 0 and its value in column 1;
		// the value column's weight of 1.0 takes the extra width.
		p_parameters.add(l_servport            ,new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
				,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
		p_parameters.add(v_servport            ,new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
				,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		p_parameters.add(l_pollinterval        ,new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
				,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
		p_parameters.add(v_pollinterval        ,new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
				,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		p_parameters.add(l_pollmax        ,new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
				,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
		p_parameters.add(v_pollmax        ,new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0
				,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		p_parameters.add(l_deadtime            ,new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
				,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
		p_parameters.add(v_deadtime            ,new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0
				,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		p_parameters.add(l_method           ,new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0
				,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
		p_parameters.add(v_method           ,new GridBagConstraints(1, 4, 1, 1, 1.0, 0.0
				,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));

		p_primary.add(l_server     ,         new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
				,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
		p_primary.add(v_server     ,         new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
				,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));

		// The backup address is placed in row 1 of its group, which has no row 0, so the layout
		// still shows it as that group's first row.
		p_backup.add(l_backupIP     ,         new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
				,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
		p_backup.add(v_backupIP     ,         new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
				,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));

		// The Configure button is anchored east with no fill, which keeps it at its preferred size
		// on the right.
		this.add(b_Config              ,      new GridBagConstraints(0, 3, 0, 1, 1.0, 0.0
				,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 1));

		// The filler panel is the only component with vertical weight, so it takes the spare
		// height and keeps the groups and button at the top.
		this.add(p_dummy              ,      new GridBagConstraints(0, 4, 0, 1, 1.0, 1.0
				,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
    }

    /**
     * Left empty, so a change of version support does not alter this view.
     */
    @Override
    public void setVersionSupport(MLSupport ver) {
    }

    @Override
    public void initButtonsActions() {
    	// Configure opens the RADIUS configuration dialog, and the TL1 commands given to the
    	// button are the ones that dialog declares.
    	b_Config.setDialogToInvoke(RadiusConfigDialogContent.class);
    	b_Config.setTl1Commands(RadiusConfigDialogContent.getTl1Command());
    }

}
