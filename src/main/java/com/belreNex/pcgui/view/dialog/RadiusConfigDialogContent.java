package com.belreNex.pcgui.view.dialog;

import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.RadiusType;
import com.dalmetro.util.IPAddress;
import com.dalmetro.util.Tl1CommandBuilder;
import com.dalmetro.utils.groupOperations.IMultiDialogModel;
import com.belreNex.pcgui.ControlDialog;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.UIResources;
import com.belreNex.pcgui.comp.DialogBoldLabel;
import com.belreNex.pcgui.comp.DialogButton;
import com.belreNex.pcgui.comp.DialogComboBox;
import com.belreNex.pcgui.comp.DialogPasswordField;
import com.belreNex.pcgui.comp.DialogSubGroupPanel;
import com.belreNex.pcgui.comp.DialogTextField;
import com.belreNex.pcgui.comp.MultiValueCheckBox;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.model.dialog.RadiusConfigDialogModel;
import com.belreNex.pcgui.view.MultiDialogContent;
import com.belreNex.util.DebugUtil;
import com.belreNex.util.text.IntegerDocument;
import com.belreNex.util.text.TL1StringDocument;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.text.MessageFormat;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileFilter;

/**
 * Configures the RADIUS client: primary server, backup server and polling parameters.
 */
public class RadiusConfigDialogContent extends MultiDialogContent {

    /**
     * Starting value for the strings that performEdit and doBrowseSecret build character by
     * character or line by line.
     */
    private static final String SPACE = "";
	private static final String FILE_TYPE = ".txt";
	/**
	 * Upper bound on the secret length, applied both to the password field's document and to text
	 * loaded from a file.
	 */
	private static final int MAX_LENGTH = 256;
	/**
	 * Primary server address as dotted text, limited to 15 characters in the constructor, which is
	 * the length of the longest dotted IPv4 form, 255.255.255.255.
	 */
	private final DialogTextField tf_server = new DialogTextField();
    /**
     * Holds port numbers as Strings, which performEdit parses back with Integer.parseInt; its
     * items are added in getFromModel, not at construction.
     */
    private final DialogComboBox cb_servport= new DialogComboBox();
    private final DialogTextField tf_pollinterval= new DialogTextField();
    /**
     * Holds the Integer items 1 to 10, added in getFromModel; performEdit casts the selection
     * straight to Integer.
     */
    private final DialogComboBox cb_pollmax= new DialogComboBox();
    private final DialogTextField tf_deadtime = new DialogTextField();
    /**
     * Secret entry, read as a char array and limited to MAX_LENGTH characters in the constructor.
     */
    private final DialogPasswordField tf_secret = new DialogPasswordField();
    /**
     * The selection is read as a RadiusType; choosing LOCAL changes which server and secret checks
     * apply in the validation methods.
     */
    private final DialogComboBox cb_method = new DialogComboBox(RadiusType.class);
    private final DialogTextField tf_backupserver = new DialogTextField();
    /**
     * When selected, the backup address field is enabled and validated; when cleared, the backup
     * is written as 0.0.0.0.
     */
    private final MultiValueCheckBox ch_backupState = new MultiValueCheckBox();


    /**
     * jbInit builds the layout first, and any exception it throws is only printed, so the panel is
     * still constructed; the casts below require the fields' default documents to be
     * TL1StringDocument instances.
     */
    public RadiusConfigDialogContent(ControlDialog newControlDialog) {
        super(newControlDialog);
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
        ((TL1StringDocument)tf_server.getDocument()).setMaxLength(15);        
        ((TL1StringDocument)tf_secret.getDocument()).setMaxLength(MAX_LENGTH);
        ((TL1StringDocument)tf_backupserver.getDocument()).setMaxLength(15); 
        // The numeric fields get a new IntegerDocument(4) in place of their default document, so
        // they are not part of the TL1StringDocument casts above.
        tf_pollinterval.setDocument(new IntegerDocument(4));
        tf_deadtime.setDocument(new IntegerDocument(4));
    }

    /**
     * Copies widget values into the model and applies them, always returning true; validation must
     * already have passed, because parsing an empty poll interval or dead time would throw
     * NumberFormatException.
     */
    public boolean performEdit() {
        RadiusConfigDialogModel model = (RadiusConfigDialogModel)this.model;
    	
        if((tf_server.getText().length() == 0) ||
        	(model.getServer().equals(IPAddress.valueOf(tf_server.getText().trim())) && tf_secret.getPassword().length == 0)) {
            model.setServer(null);
        }
        else { 
    		if(tf_server.getText().equals("0.0.0.0")) {//delete server for radius 
    			model.setServer(null);
    		}
    		else {
    			model.setServer(IPAddress.valueOf(tf_server.getText().trim()));
    		}
        }
        
        // An empty password field maps to a null secret rather than to an empty string.
        if(tf_secret.getPassword().length == 0) {
        	model.setSecret(null);
        }
        else {
        	String secret = SPACE;
            // The password characters are appended one at a time to build the String handed to the
            // model; a typed secret abc yields abc.
            char[] litter = tf_secret.getPassword();
            for(int i=0; i<litter.length; i++ )
            	secret+=litter[i];
            model.setSecret(secret);
            
        }
        // The port combo stores Strings, so the selection is parsed back; the item 1812 becomes
        // the int 1812.
        model.setServPort(Integer.parseInt((String)cb_servport.getSelectedItem()));
        
        // Both text fields are parsed directly; an empty field would throw here, which is why the
        // validation methods reject empty values beforehand.
        model.setPollInterval(Integer.parseInt(tf_pollinterval.getText()));
        model.setPollMax((Integer)cb_pollmax.getSelectedItem());
        model.setDeadTime(Integer.parseInt(tf_deadtime.getText()));
        
        model.setMethod((RadiusType)cb_method.getSelectedItem());

		if(ch_backupState.getSelected()) {//enter backup server of radius
			if(model.getBackupIP().equals(IPAddress.valueOf(tf_backupserver.getText().trim()))) {
				model.setBackupIP(null);
				model.setBackupSecret(null);
			}
			else {
				model.setBackupIP(IPAddress.valueOf(tf_backupserver.getText().trim()));
			}
		}
		else {//clean backup server of radius
			model.setBackupIP(IPAddress.valueOf("0.0.0.0"));
		}
		
        // When one element is selected, the model applies itself; otherwise the same model goes to
        // every selected element through performMultiEdit.
        if (isSingleSelection())
            model.performEdit();
        else performMultiEdit();
        return true;
    }

    /**
     * Passes the filled model to the network element for all selected elements; the cast requires
     * the model class to implement IMultiDialogModel.
     */
    public void performMultiEdit ( ) {
        getNetworkElement().editAllSelected((IMultiDialogModel)model);
    }

    /**
     * Names the model class this panel works with; the edit, load and validation methods all cast
     * this.model to RadiusConfigDialogModel.
     */
    public Class<? extends DialogModel> getModelClass() {
        return RadiusConfigDialogModel.class;
    }

    /**
     * Combo items are added here, so this must run before performEdit reads the selections; the
     * port choices are 1645 and 1812, and the poll maximum choices are 1 to 10.
     */
    public void getFromModel() {
        RadiusConfigDialogModel model = (RadiusConfigDialogModel)this.model;
        
        cb_servport.addItem(String.valueOf(1645));
        cb_servport.addItem(String.valueOf(1812));
        
        for(int i=1; i<=10; i++)
        	cb_pollmax.addItem(i);
        
        // The model must supply a non-null server, poll interval, dead time and backup IP here,
        // because these are dereferenced directly; only the port is checked for null first.
        tf_server.setText(model.getServer().toString());
        if (model.getServPort() != null){
        	cb_servport.setSelectedItem(String.valueOf(model.getServPort().intValue()));
        }
        tf_pollinterval.setText(model.getPollInterval().toString());
        // getPollMax is matched against the Integer items added above, so a value outside 1 to 10
        // matches no item.
        cb_pollmax.setSelectedItem(model.getPollMax());
        tf_deadtime.setText(model.getDeadTime().toString());
        tf_secret.setText(model.getSecret());
        cb_method.setSelectedItem(model.getMethod());
        
		ch_backupState.setSelected(!(model.getBackupIP().toString().equals("0.0.0.0")));//set selection if exist backup server
		tf_backupserver.setText(model.getBackupIP().toString());//set value of backup server
		tf_backupserver.setEnabled(ch_backupState.getSelected());//enable\disable backup server text according if enable or disable
    }

    /**
     * Creates the labels, the three titled sub-panels and the file button, lays them out with
     * GridBagConstraints, and wires the button and checkbox listeners; only the fields above keep
     * references, so labels and panels can't be reached later.
     */
    private void jbInit() throws Exception {
        GridBagLayout gridBagLayout1 = new GridBagLayout();
        DialogSubGroupPanel p_parameters = new DialogSubGroupPanel();
        DialogSubGroupPanel p_primary = new DialogSubGroupPanel();
        DialogSubGroupPanel p_backup = new DialogSubGroupPanel();
        
        DialogBoldLabel l_server = new DialogBoldLabel();
        DialogBoldLabel l_servport = new DialogBoldLabel();
        DialogBoldLabel l_pollmax = new DialogBoldLabel();
        DialogBoldLabel l_deadtime = new DialogBoldLabel();
        DialogBoldLabel l_secret = new DialogBoldLabel();
        DialogBoldLabel l_pollinterval = new DialogBoldLabel();
        DialogBoldLabel l_method = new DialogBoldLabel();
        DialogBoldLabel l_backupserver = new DialogBoldLabel();
        DialogBoldLabel l_sec = new DialogBoldLabel();
        DialogBoldLabel l_min = new DialogBoldLabel();
        DialogButton b_secretFromFile = new DialogButton();
		
        // One GridBagLayout instance serves all four containers; GridBagLayout stores constraints
        // per component, so the containers' grids do not interfere with each other.
        setLayout(gridBagLayout1);
        p_parameters.setLayout(gridBagLayout1);
        p_primary.setLayout(gridBagLayout1);
        p_backup.setLayout(gridBagLayout1);

        p_parameters.setTitle(GlobalResources.getLocalString("RadiusConfigDialogContent.ConfigParameters"));
        p_primary.setTitle(GlobalResources.getLocalString("RadiusConfigDialogContent.ConfigServer"));
        p_backup.setTitle(GlobalResources.getLocalString("RadiusConfigDialogContent.ConfigBackupServer"));
        l_server.setText(GlobalResources.getLocalString("RadiusConfigDialogContent.Server"));
        l_servport.setText(GlobalResources.getLocalString("RadiusConfigDialogContent.ServPort"));
        l_pollinterval.setText(GlobalResources.getLocalString("RadiusConfigDialogContent.PollInterval"));
        l_pollmax.setText(GlobalResources.getLocalString("RadiusConfigDialogContent.PollMax"));
        l_deadtime.setText(GlobalResources.getLocalString("RadiusConfigDialogContent.DeadTime"));
        l_secret.setText(GlobalResources.getLocalString("RadiusConfigDialogContent.Secret"));
        l_method.setText(GlobalResources.getLocalString("RadiusConfigDialogContent.Method"));
        l_backupserver.setText(GlobalResources.getLocalString("RadiusConfigDialogContent.BackupIP"));
        b_secretFromFile.setText(GlobalResources.getLocalString("RadiusConfigDialogContent.Button.AddFromFile"));
        ch_backupState.setText(GlobalResources.getLocalString("RadiusConfigDialogContent.BackupEnable"));
        l_sec.setText(GlobalResources.getLocalString("RadiusConfigDialogContent.Seconds"));
        l_min.setText(GlobalResources.getLocalString("RadiusConfigDialogContent.Minutes"));

        tf_pollinterval.setColumns(4);
        tf_deadtime.setColumns(4);
        
        //The first two arguments are the column and row to add the Component.
        //The next two arguments are the number of columns and rows the component occupies. The resizing fields are for resizing the comp.
		//-------------------------------------------------------------------------------------------------------------------------------
        // Layout of the sub-group panels
        add(p_parameters,     new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        add(p_primary,     new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        add(p_backup,     new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));

        p_parameters.add(l_servport,        new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, new Insets(5, 10, 0, 0), 0, 0));
        p_parameters.add(cb_servport,       new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, new Insets(5, 10, 0, 0), 0, 0));
        
        p_parameters.add(l_pollinterval,        new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, new Insets(5, 10, 0, 0), 0, 0));
        p_parameters.add(tf_pollinterval,       new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, new Insets(5, 10, 0, 0), 0, 0));
        // The seconds label is placed in the same cell as the poll interval field, centered with
        // horizontal weight 1, while the field keeps to the cell's north-west corner.
        p_parameters.add(l_sec,       new GridBagConstraints(1, 1, 1, 1, 1, 0.0, GridBagConstraints.CENTER,
                GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
        
        p_parameters.add(l_pollmax,        new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, new Insets(5, 10, 0, 0), 0, 0));
        p_parameters.add(cb_pollmax,       new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, new Insets(5, 10, 0, 0), 0, 0));
        
        p_parameters.add(l_deadtime,        new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, new Insets(5, 10, 0, 0), 0, 0));
        p_parameters.add(tf_deadtime,       new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, new Insets(5, 10, 0, 0), 0, 0));
        // The minutes label shares the dead-time field's cell in the same way.
        p_parameters.add(l_min,       new GridBagConstraints(1, 3, 1, 1, 1, 0.0, GridBagConstraints.CENTER,
                GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
        
        p_parameters.add(l_method,        new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, new Insets(5, 10, 0, 0), 0, 0));
        p_parameters.add(cb_method,       new GridBagConstraints(1, 4, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, new Insets(5, 10, 0, 0), 0, 0));

        p_parameters.add(l_secret,        new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(5, 10, 0, 0), 0, 0));
        p_parameters.add(tf_secret,       new GridBagConstraints(1, 5, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, new Insets(5, 10, 0, 0), 0, 0));
        
        // The file button sits under the secret field in column 1, anchored east.
        p_parameters.add(b_secretFromFile,      new GridBagConstraints(1, 6, 1, 1, 0.0, 0.0, GridBagConstraints.EAST,
                GridBagConstraints.NONE, new Insets(5, 10, 0, 0), 0, 0));

        p_primary.add(l_server,       new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, new Insets(5, 10, 0, 0), 0, 0));
        p_primary.add(tf_server,     new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.BOTH, new Insets(5, 10, 0, 0), 0, 0));        
        
        p_backup.add(ch_backupState,     new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(5, 10, 0, 0), 0, 0));
        p_backup.add(l_backupserver,        new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, new Insets(5, 10, 0, 0), 0, 0));
        p_backup.add(tf_backupserver,       new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.BOTH, new Insets(5, 10, 0, 0), 0, 0));
		//-------------------------------------------------------------------------------------------------------------------------------

        // Connect listeners
        b_secretFromFile.addActionListener(new ActionListener() {
            // Loading from a file replaces the secret field's text.
            public void actionPerformed(ActionEvent evt) {
                doBrowseSecret(evt);
            }
        });
        
        ch_backupState.addItemListener(new ItemListener() {
            // Toggling the backup checkbox enables or disables the backup field through
            // chAgingItemStateChanged.
            public void itemStateChanged(ItemEvent evt) {
                chAgingItemStateChanged(evt);
            }
        });
        
        
    }
    
    
    /**
     * @return  true if the current fields contain an error and false otherwise
     */
    public boolean hasInputErrors( ) {
        // Returns true at the first failed check, in the order primary server, secret, poll
        // interval, dead time, backup server.
        RadiusConfigDialogModel model = (RadiusConfigDialogModel)this.model;
        String ip_str;
        int secret_length;
        boolean isLocal, changeToLocalOnly;
        ip_str = tf_server.getText().trim();
        secret_length = tf_secret.getPassword().length;
        isLocal = RadiusType.LOCAL.equals((RadiusType)cb_method.getSelectedItem());
        changeToLocalOnly = ((!model.getMethod().equals(RadiusType.LOCAL)) && RadiusType.LOCAL.equals((RadiusType)cb_method.getSelectedItem())) && tf_server.getText().trim().equals(model.getServer().toString());

        if (!changeToLocalOnly){//can change to local if ip or secret was not changed.
            if (ip_str.length() != 0) {
                try {
                    new IPAddress(ip_str);
                    if(ip_str.equals("0.0.0.0")){
                        if(isLocal && (secret_length != 0))  return true;
                        else if(!isLocal)                 return true;
                    }
                } catch (Exception exc) {
                    return true;
                }
            }
            else{
                if(isLocal){
                    if(secret_length != 0) return true;
                }
                else return true;
            }
            // Any method other than LOCAL also needs a non-empty secret.
            if((secret_length == 0) && (!isLocal)) return true;
        }
        
        String timeout = tf_pollinterval.getText();
        // The poll interval must fall in 1..1000. Parsing relies on IntegerDocument(4) admitting
        // only digits, and an empty field is reported as an error before parsing.
        if(timeout.length() == 0 || Integer.parseInt(timeout) < 1 || Integer.parseInt(timeout) > 1000) return true;
        String deadtime = tf_deadtime.getText();
        // Dead time must be 0 to 1440: 1440 passes and 1441 fails, and unlike the poll interval, 0
        // is allowed.
        if(deadtime.length() == 0 || Integer.parseInt(deadtime) < 0 || Integer.parseInt(deadtime) > 1440) return true;
			
		// The backup address is checked only while the checkbox is selected; it must parse and
		// must not be 0.0.0.0.
		if(ch_backupState.isSelected()){//enter backup server of radius
			String ip_backup = tf_backupserver.getText().trim();
			try {
				new IPAddress(ip_backup);
				if(ip_backup.equals("0.0.0.0")){
					return true;
				}
			} catch (Exception exc) {
				return true;
			}
		}
        return false;
    }
    
    /**
     * @return  An error message or <code>null</code> if
     *     there is no error
     */
    public String getInputErrorMessage( ) {
        // Returns the localized message for the first failing check, in the same order as
        // hasInputErrors, or the superclass result when every check here passes.
        RadiusConfigDialogModel model = (RadiusConfigDialogModel)this.model;
        String ip_str;
        int secret_length;
        boolean isLocal, changeToLocalOnly;
        ip_str = tf_server.getText().trim();
        secret_length = tf_secret.getPassword().length;
        isLocal = RadiusType.LOCAL.equals((RadiusType)cb_method.getSelectedItem());
        changeToLocalOnly = ((!model.getMethod().equals(RadiusType.LOCAL)) && RadiusType.LOCAL.equals((RadiusType)cb_method.getSelectedItem())) && tf_server.getText().trim().equals(String.valueOf(model.getServer()));

        if (!changeToLocalOnly){//can change to local if ip or secret was not changed.
            if (ip_str.length() != 0) {
                try {
                    new IPAddress(ip_str);
                    if(ip_str.equals("0.0.0.0")){
                        if(isLocal && (secret_length != 0))  return GlobalResources.getLocalString("RadiusConfigDialogContent.ErrorMsg.isLocalAndMissingIp");
                        else if(!isLocal)                 return GlobalResources.getLocalString("RadiusConfigDialogContent.ErrorMsg.MissingIp");
                    }
                } catch (Exception exc) {
                    // The invalid-format message uses a NetworkConfigDialogContent resource key
                    // and inserts the trimmed text as argument {0}.
                    return MessageFormat.format( GlobalResources.getLocalString("NetworkConfigDialogContent.ErrorMsg.InvalidIPFormat"), ip_str);

                }
            }
            else{
                if(isLocal){
                    if(secret_length != 0) return GlobalResources.getLocalString("RadiusConfigDialogContent.ErrorMsg.isLocalAndMissingIp");
                }
                else return GlobalResources.getLocalString("RadiusConfigDialogContent.ErrorMsg.MissingIp");
            }
            if((secret_length == 0) && (!isLocal)) return GlobalResources.getLocalString("RadiusConfigDialogContent.ErrorMsg.MissingSecret");
        }
        
        String timeout = tf_pollinterval.getText();
        // The range bounds are passed as message arguments; 1 and 1000 fill the Timeout message's
        // first two placeholders.
        if(timeout.length() == 0 || Integer.parseInt(timeout) < 1 || Integer.parseInt(timeout) > 1000) return MessageFormat.format(GlobalResources.getLocalString("RadiusConfigDialogContent.ErrorMsg.Timeout"), 1, 1000);
        String deadtime = tf_deadtime.getText();
        if(deadtime.length() == 0 || Integer.parseInt(deadtime) < 0 || Integer.parseInt(deadtime) > 1440) return MessageFormat.format(GlobalResources.getLocalString("RadiusConfigDialogContent.ErrorMsg.DeadTime"), 0, 1440);
			
		if(ch_backupState.isSelected()){//enter backup server of radius
			String ip_backup = tf_backupserver.getText().trim();
			try {
				new IPAddress(ip_backup);
				if(ip_backup.equals("0.0.0.0")){
					return GlobalResources.getLocalString("RadiusConfigDialogContent.ErrorMsg.MissingIp");
				}
			} catch (Exception exc) {
				return MessageFormat.format( GlobalResources.getLocalString("NetworkConfigDialogContent.ErrorMsg.InvalidIPFormat"), tf_backupserver.getText().trim());
			}
		}
        
        return super.getInputErrorMessage(); // Handle extensions of this class
    }
    
    /**
     * Moves keyboard focus to the field behind the first failing check and returns; server
     * problems focus the server field, and a missing secret focuses the password field.
     */
    public void setFocusOnErrorField( ) {
        RadiusConfigDialogModel model = (RadiusConfigDialogModel)this.model;
        String ip_str;
        int secret_length;
        boolean isLocal, changeToLocalOnly;
        ip_str = tf_server.getText().trim();
        secret_length = tf_secret.getPassword().length;
        isLocal = RadiusType.LOCAL.equals((RadiusType)cb_method.getSelectedItem());
        changeToLocalOnly = ((!model.getMethod().equals(RadiusType.LOCAL)) && RadiusType.LOCAL.equals((RadiusType)cb_method.getSelectedItem())) && tf_server.getText().trim().equals(String.valueOf(model.getServer()));

        if (!changeToLocalOnly){//can change to local if ip or secret was not changed.
            if (ip_str.length() != 0) {
                try {
                    new IPAddress(ip_str);
                    if(ip_str.equals("0.0.0.0")){
                        if(isLocal && (secret_length != 0))  {tf_server.requestFocus(); return;}
                        else if(!isLocal)                 {tf_server.requestFocus(); return;}
                    }
                } catch (Exception exc) {{tf_server.requestFocus();                 return;}}
            }
            else{
                if(isLocal){
                    if(secret_length != 0) {tf_server.requestFocus(); return;}
                }
                else {tf_server.requestFocus(); return;}
            }
            if((secret_length == 0) && (!isLocal)) {tf_secret.requestFocus(); return;}
        }
        
        String timeout = tf_pollinterval.getText();
        // Range failures focus the field holding the out-of-range value; for example, a poll
        // interval of 0 focuses tf_pollinterval.
        if(timeout.length() == 0 || Integer.parseInt(timeout) < 1 || Integer.parseInt(timeout) > 1000) {tf_pollinterval.requestFocus(); return;}
        String deadtime = tf_deadtime.getText();
        if(deadtime.length() == 0 || Integer.parseInt(deadtime) < 0 || Integer.parseInt(deadtime) > 1440) {tf_deadtime.requestFocus(); return;}
			
		String ip_backup = tf_backupserver.getText().trim();
		try {
			new IPAddress(ip_backup);
		    if(ip_backup.equals("0.0.0.0")){
		        tf_backupserver.requestFocus();
		    	return;
		    }
		} catch (Exception exc) {
	    	tf_backupserver.requestFocus();
	    	return;
		}

       super.setFocusOnErrorField(); // Handle extensions of this class
    }
    
	/**
	 * Shows a file chooser and, on approval, reads the chosen file into the secret field; cancel
	 * or close returns without touching the field.
	 */
	private void doBrowseSecret(ActionEvent evt) {
		BrowseDialog browse = new BrowseDialog();
		int returnVal = browse.showOpenDialog(this);
		if (returnVal != JFileChooser.APPROVE_OPTION)
			return;

		File selected = browse.getSelectedFile();
		BufferedReader buff = null;
		String line;
		String long_desc;
		try {
			buff = new BufferedReader(new FileReader(selected));

			long_desc = SPACE;
			// readLine drops line terminators, so lines are joined with no separator: the lines ab
			// and cd give abcd.
			while ((line = buff.readLine()) != null)
				long_desc += line;
			// Text longer than MAX_LENGTH is cut to its first 256 characters, matching the field's
			// own limit; a 300-character file keeps 256.
			if(long_desc.length() > MAX_LENGTH){
				long_desc = long_desc.substring(0,MAX_LENGTH);
			}
			tf_secret.setText(long_desc);
		} catch (Exception exc) {
			// Read errors are only logged, and setText is not reached, so the field keeps its
			// previous text.
			DebugUtil.printStackTrace( exc, 2 );
		} finally {
			// The reader is closed whether or not reading succeeded; if opening the file fails,
			// buff stays null and close is skipped.
			if (buff != null) {
				try {
					buff.close();
				} catch (IOException exc) {
					DebugUtil.printStackTrace( exc, 2 );
				}
			}
		}
	}	
	
	private void chAgingItemStateChanged(ItemEvent evt) {
		tf_backupserver.setEnabled(ch_backupState.getSelected());
		if(!ch_backupState.isSelected()) tf_backupserver.setText("0.0.0.0");
	}
	
	/**
	 * Single-file open chooser limited to .txt files, with the accept-all filter removed so that
	 * this filter is the only choice.
	 */
	private static class BrowseDialog
		extends JFileChooser {

		BrowseDialog() {
			setDialogType(OPEN_DIALOG);
			setDialogTitle( GlobalResources.getLocalString( "HSLConfigDialogContent.LoadDialog.Title"));
			setMultiSelectionEnabled(false);
			setFileSelectionMode(FILES_ONLY);
			setAcceptAllFileFilterUsed(false);
			setOpaque(false);
			addChoosableFileFilter(new FileFilter(){
				public boolean accept(File file) {
					String fname = file.getName();
					// The suffix from the last dot is compared without regard to case: keys.TXT is
					// accepted, while keys.txt.bak and a name with no dot are not; directories are
					// accepted so the user can navigate.
					int sufixIndex = file.getName().lastIndexOf(".");
					return (sufixIndex >= 0 &&
							fname.substring(sufixIndex).equalsIgnoreCase(".txt"))
							|| file.isDirectory();
				}
				
				public String getDescription() {
					return GlobalResources.getLocalString("HSLConfigDialogContent.LoadDialog.FileFilter");
				}
			});
		}
		
		/**
		 * Runs when the chooser is added to the dialog that showOpenDialog builds; it finds that
		 * enclosing JDialog to make it non-resizable and give its content pane the dialog
		 * background color.
		 */
		public void addNotify() {
			super.addNotify();
			JDialog dialog = (JDialog) SwingUtilities.getAncestorOfClass(JDialog.class, this);
			dialog.setResizable( false );
			dialog.getContentPane().setBackground( UIResources.getColorResource( "Dialog.Window.BG" ));
			
		}
	}
	
    /**
     * Reports the dialog's operation as a one-element array holding the TL1 command.
     */
    @Override
    public String[] getTl1OperationConmmands() {
        return new String[] {getTl1Command()};
    }
    
    /**
     * Builds the command from the ED verb with the RADIUS and CLIENT modifiers through
     * Tl1CommandBuilder.
     */
    public static String getTl1Command(){
        return Tl1CommandBuilder.getCommand( CommandVerb.ED, CommandModifier.RADIUS, CommandModifier.CLIENT);
    }
}
