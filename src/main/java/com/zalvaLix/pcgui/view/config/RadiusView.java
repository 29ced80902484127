/*
 * Displays the system RADIUS client settings. jbInit lays out three titled groups (parameters,
 * primary server, backup server), a configure button and a filler below them, and refreshFromModel
 * copies the RadiusModel values into the value labels. The configure button carries an
 * invokedialog command naming the RADIUS configuration dialog. setVersionSupport does nothing, so
 * the same controls appear for every version.
 */
package com.zalvaLix.pcgui.view.config;

import com.zalvaLix.pcgui.ConfigViewTypeSpecifier;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.comp.DynamicButton;
import com.zalvaLix.pcgui.comp.FieldLabel;
import com.zalvaLix.pcgui.comp.GroupPanel;
import com.zalvaLix.pcgui.comp.ValueLabel;
import com.zalvaLix.pcgui.model.config.RadiusModel;
import com.zalvaLix.pcgui.view.ConfigView;
import com.zalvaLix.version.MLSupport;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.text.MessageFormat;

import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * This class displays the configuration screen of the System RADIUS client.
 * @see RadiusModel
 */
public class RadiusView extends ConfigView
{
    /**
     * Value labels are fields because refreshFromModel rewrites them; their matching field labels
     * are locals in jbInit.
     */
    private final ValueLabel v_server = new ValueLabel();
    private final ValueLabel v_servport = new ValueLabel();
    private final ValueLabel v_pollinterval = new ValueLabel();
    private final ValueLabel v_pollmax = new ValueLabel();
    private final ValueLabel v_deadtime = new ValueLabel();
    private final ValueLabel v_method = new ValueLabel();
    private final ValueLabel v_backupIP = new ValueLabel();
    
    public RadiusView()
    {
        super(ConfigViewTypeSpecifier.RADIUS);
        // Only titleFormat is set here; this view assigns no tree label format.
        titleFormat = new MessageFormat(GlobalResources.getLocalString("RadiusView.TitleFormat"));
        try
        {
            // Layout errors are printed, and construction continues with a partly built panel.
            jbInit();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }
    
    @Override
    public void refreshFromModel()
    {
        super.refreshFromModel();
        RadiusModel model = (RadiusModel)getModel();

        // getServer, getServPort, getMethod and getBackupIP are printed through toString directly,
        // so the model must return non-null for each; a null throws NullPointerException.
        v_server.setText(model.getServer().toString());
        v_servport.setText(model.getServPort().toString());
        // A null interval shows an empty label; otherwise the number becomes argument {0} of
        // SecondsFormat, so 30 is passed as "30".
        v_pollinterval.setText((model.getPollInterval() != null ?
        		MessageFormat.format(GlobalResources.getLocalString("RadiusView.SecondsFormat"), model.getPollInterval().toString()):""));
        // Poll max is shown exactly as the model returns it, with no unit format.
        v_pollmax.setText(model.getPollMax());
        // Dead time follows the same null rule as the poll interval, using the minutes format key.
        v_deadtime.setText((model.getDeadTime() != null ?
        		MessageFormat.format(GlobalResources.getLocalString("RadiusView.MinutesForamt"), model.getDeadTime().toString()):""));
        v_method.setText(model.getMethod().toString());
        v_backupIP.setText(model.getBackupIP().toString());
    }
    
    /**
     * Builds the layout once. Gridwidth 0 in the outer constraints is
     * GridBagConstraints.REMAINDER, so each group, the button and the filler each take a whole row
     * of their own.
     */
    private void jbInit() throws Exception
    {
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
        DynamicButton b_Config = new DynamicButton();
        GridLayout gridLayout = new GridLayout();
        GridBagLayout gridBagLayout = new GridBagLayout();
        
        this.setLayout(gridBagLayout);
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
        // Placeholders until the first refresh.
        v_server.setText("---");
        v_servport.setText("---");
        v_pollinterval.setText("---");
        v_pollmax.setText("---");
        v_deadtime.setText("---");
        v_method.setText("---");
        v_backupIP.setText("---");
        
        gridLayout.setHgap(5);
        p_dummy.setOpaque(false);
        // The button is a local, so neither refreshFromModel nor setVersionSupport changes it
        // after this point.
        b_Config.setActionCommand("invokedialog:com.zalvaLix.pcgui.view.dialog.RadiusConfigDialogContent");
        b_Config.setHorizontalAlignment(SwingConstants.RIGHT);
        
        this.add(p_parameters, new GridBagConstraints(0, 0, 0, 1, 1.0, 0.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 0));
        this.add(p_primary, new GridBagConstraints(0, 1, 0, 1, 1.0, 0.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(15, 0, 0, 0), 0, 0));
        this.add(p_backup, new GridBagConstraints(0, 2, 0, 1, 1.0, 0.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(15, 0, 0, 0), 0, 0));
        
        // The parameters grid holds port, poll interval, poll max, dead time and method on rows
        // 0-4. Labels sit in column 0 with a 19-pixel left indent, and values sit in column 1,
        // which takes the spare width.
        p_parameters.add(l_servport, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
        p_parameters.add(v_servport, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
        
        p_parameters.add(l_pollinterval, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
        p_parameters.add(v_pollinterval, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
        
        p_parameters.add(l_pollmax, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
        p_parameters.add(v_pollmax, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
        
        p_parameters.add(l_deadtime, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
        p_parameters.add(v_deadtime, new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
        
        p_parameters.add(l_method, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
        p_parameters.add(v_method, new GridBagConstraints(1, 4, 1, 1, 1.0, 0.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
        
        p_primary.add(l_server, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
        p_primary.add(v_server, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
        
        // The backup row sits at gridy 1 with row 0 empty; GridBagLayout gives empty rows no
        // height, so it still shows at the top of its group.
        p_backup.add(l_backupIP, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
        p_backup.add(v_backupIP, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
        
        // Anchored east so the button sits at the right edge; ipady 1 adds one pixel to its
        // height.
        this.add(b_Config, new GridBagConstraints(0, 3, 0, 1, 1.0, 0.0,
                GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 1));
        // The filler's weighty of 1.0 absorbs the extra height, keeping the groups and the button
        // at the top.
        this.add(p_dummy, new GridBagConstraints(0, 4, 0, 1, 1.0, 1.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
    }

	/**
	 * Nothing in this view depends on version support, so this stays empty.
	 */
	@Override
	public void setVersionSupport(MLSupport ver)
	{
		//No-op
	}
}
