/*
 * Edits a network element's RADIUS client settings through a Swing form: primary server address
 * and shared secret, port, poll interval, poll maximum, dead time, method, and an optional backup
 * server address. getFromModel fills the combo boxes and fields from a RadiusConfigDialogModel.
 * getInputErrorMessageIfNeeded checks the entries and returns the first problem it finds.
 * performEdit writes the entries back to the model and applies them to one element or to every
 * selected one. Each address field has its own IPv4/IPv6 radio panel, and the chosen version
 * decides both the field's input document (swapped in changeIPFormat) and how the text is parsed
 * on save.
 */
package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.RadiusType;
import com.dalmetro.pcgui.comp.DialogRadioButton;
import com.dalmetro.pcgui.comp.IPv4v6RBPanel;
import com.dalmetro.pcgui.view.IIPv6FormatsChanges;
import com.dalmetro.util.IPAddress;
import com.dalmetro.util.Tl1CommandBuilder;
import com.dalmetro.utils.groupOperations.IMultiDialogModel;
import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.UIResources;
import com.talnoTec.pcgui.comp.DialogBoldLabel;
import com.talnoTec.pcgui.comp.DialogButton;
import com.talnoTec.pcgui.comp.DialogComboBox;
import com.talnoTec.pcgui.comp.DialogNoteLabel;
import com.talnoTec.pcgui.comp.DialogPasswordField;
import com.talnoTec.pcgui.comp.DialogSubGroupPanel;
import com.talnoTec.pcgui.comp.DialogTextField;
import com.talnoTec.pcgui.comp.MultiValueCheckBox;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.dialog.RadiusConfigDialogModel;
import com.talnoTec.pcgui.view.InputErrorMessage;
import com.talnoTec.pcgui.view.MultiDialogContent;
import com.talnoTec.util.DebugUtil;
import com.talnoTec.util.text.IPFormatDocument;
import com.talnoTec.util.text.IntegerDocument;
import com.talnoTec.util.text.TL1StringDocument;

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
import java.text.MessageFormat;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileFilter;

/**
 * 
 * The radius server configuration dialog content
 * 
 */

@SuppressWarnings("serial")
public class RadiusConfigDialogContent extends MultiDialogContent implements IIPv6FormatsChanges {
	
    private static final String SPACE = "";
    /**
     * Suffix that the browse dialog's filter compares without regard to case, so only files ending
     * in .txt are listed, along with directories.
     */
    private static final String FILE_TYPE = ".txt";
    /**
     * Cap on the secret length, applied to the password field's document in the constructor and to
     * text loaded by doBrowseSecret, which cuts longer file contents to this length.
     */
    private static final int MAX_LENGTH = 256;
	private final DialogTextField tf_server = new DialogTextField();
	private final DialogComboBox cb_servport = new DialogComboBox();
	private final DialogTextField tf_pollinterval = new DialogTextField();
	private final DialogComboBox cb_pollmax = new DialogComboBox();
	private final DialogTextField tf_deadtime = new DialogTextField();
	private final DialogPasswordField tf_secret = new DialogPasswordField();
	/**
	 * Items come from the RadiusType enum, so performEdit can cast the selection straight back to
	 * RadiusType.
	 */
	private final DialogComboBox cb_method = new DialogComboBox(RadiusType.class);
	private final DialogTextField tf_backupserver = new DialogTextField();
	private final MultiValueCheckBox ch_backupState = new MultiValueCheckBox();
	/**
	 * Radio panels choosing the IP version of the primary and backup address fields; jbInit names
	 * them so that changeIPFormat can tell them apart.
	 */
	private IPv4v6RBPanel ipv4v6PanelPrim = new IPv4v6RBPanel();//prim
	private IPv4v6RBPanel ipv4v6PanelSecond = new IPv4v6RBPanel();//second

	/**
	 * constructor
	 * @param controlDialog the dialog controller
	 */
	public RadiusConfigDialogContent(ControlDialog controlDialog) {
		super(controlDialog);

		try {
			// Builds the whole layout; a failure here is only printed, so construction continues
			// with whatever part of the form was built.
			jbInit();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
        ((TL1StringDocument) tf_secret.getDocument()).setMaxLength(MAX_LENGTH);
		// These settings run after jbInit. The secret cap casts the password field's document to
		// TL1StringDocument and throws if it is another type. The poll interval and dead time
		// fields then get fresh integer documents in place of their default ones.
		tf_pollinterval.setDocument(new IntegerDocument(4));
		tf_deadtime.setDocument(new IntegerDocument(4));
	}

	/**
	 * Copies the form into the model and applies it. It always returns true, so rejecting bad
	 * input is left to getInputErrorMessageIfNeeded, which also keeps the Integer.parseInt calls
	 * below from seeing an empty poll interval or dead time.
	 */
	@Override
	public boolean performEdit() {
		RadiusConfigDialogModel model = (RadiusConfigDialogModel)this.model;
        // The server is taken from the text only when the field is non-empty and it is not the
        // case that the text, read as IPv6, equals the model's current server while the secret is
        // blank. Otherwise null is stored: for example, an unchanged address with an empty secret
        // stores null, and so does an empty field.
        if (! (tf_server.getText().length() == 0) && !(model.getServer() != null && model.getServer().equals(IPAddress.valueOfIPv6(tf_server.getText().trim())) && tf_secret.getPassword().length == 0) ) {
        	// The primary radio panel picks the parser: valueOfIPv6 when IPv6 is selected, valueOf
        	// otherwise.
        	if (ipv4v6PanelPrim.isIPv6Selected())
            	model.setServer(IPAddress.valueOfIPv6(tf_server.getText().trim()));
        	else
        		model.setServer(IPAddress.valueOf(tf_server.getText().trim()));
        }
        else {
        	{model.setServer(null);}
        }
        // A blank secret is stored as null; otherwise the password characters are joined into a
        // String one at a time.
        if (tf_secret.getPassword().length == 0) {
        	
        	model.setSecret(null);
        }
        else {
        	String secret = SPACE;
        	char[] litter = tf_secret.getPassword();
        	for (int i = 0; i < litter.length; i++)
        	{
        		secret = secret + litter[i];
        	}
        	model.setSecret(secret);
        }
        // getFromModel adds the port items as Strings, so the selection is parsed back to an int;
        // the poll maximum items are Integers and are cast directly.
        model.setServPort(Integer.parseInt((String)cb_servport.getSelectedItem()));
		model.setPollInterval(Integer.parseInt(tf_pollinterval.getText()));
		model.setPollMax((Integer)cb_pollmax.getSelectedItem());
		model.setDeadTime(Integer.parseInt(tf_deadtime.getText()));
		model.setMethod((RadiusType)cb_method.getSelectedItem());
		if (ch_backupState.getSelected()) {
			if ((model.getBackupIP() != null) && model.getBackupIP().equals(IPAddress.valueOfIPv6(tf_backupserver.getText().trim())))
				{model.setBackupIP(null);model.setBackupSecret(null);}
			else
				if (ipv4v6PanelSecond.isIPv6Selected())
	        		model.setBackupIP(IPAddress.valueOfIPv6(tf_backupserver.getText().trim()));
				else
					model.setBackupIP(IPAddress.valueOf(tf_backupserver.getText().trim()));
		}
		else 
			{model.setBackupIP(IPAddress.valueOf("0.0.0.0"));}
		// A single selected element is edited through the model itself; with several selected,
		// performMultiEdit hands the model to the network element to apply to all of them.
		if (isSingleSelection())
			{model.performEdit();}
		else
			{performMultiEdit();}
		return true;
	}
	
	@Override
	public void performMultiEdit() {
		// The cast requires the model to implement IMultiDialogModel and throws otherwise.
		getNetworkElement().editAllSelected((IMultiDialogModel) model);
	}
	@Override
	public Class<? extends DialogModel> getModelClass() {
		// Every method here casts this.model to this class, so the model supplied must be a
		// RadiusConfigDialogModel.
		return RadiusConfigDialogModel.class;
	}

	@Override
	public void getFromModel() {
		RadiusConfigDialogModel model = (RadiusConfigDialogModel)this.model;
        // Items are added before any setSelectedItem call below so that the model's values can be
        // matched: the ports 1645 and 1812 as Strings, and the poll maxima as the Integers 1
        // through 10.
        cb_servport.addItem(String.valueOf(1645));
		cb_servport.addItem(String.valueOf(1812));
		for(int i=1;i<=10;i++) {
			cb_pollmax.addItem(Integer.valueOf(i));
		}
		// Both radio panels start on the same IP version, chosen by whether the element has IPv6.
		ipv4v6PanelPrim.setSelectedRadioButtonIPVersion(model.isNEHasIPv6());
		ipv4v6PanelSecond.setSelectedRadioButtonIPVersion(model.isNEHasIPv6());
		IPAddress address = model.getServer();
		if (address == null)
			tf_server.setText(SPACE);
		else
			tf_server.setText(address.toString());
		// A null port leaves the port combo on whatever it already selects.
		if (model.getServPort() != null)
			cb_servport.setSelectedItem(String.valueOf((model.getServPort()).intValue()));
		tf_pollinterval.setText(model.getPollInterval().toString());
		cb_pollmax.setSelectedItem(model.getPollMax());
		tf_deadtime.setText(model.getDeadTime().toString());
		tf_secret.setText(model.getSecret());
		cb_method.setSelectedItem(model.getMethod());
		IPAddress backupIP = model.getBackupIP();
		if (backupIP != null ) {
			ch_backupState.setSelected(!(backupIP.toString().equals("0.0.0.0")));
			tf_backupserver.setText(backupIP.toString());
			tf_backupserver.setEnabled(ch_backupState.getSelected());
		}
		else 
			{ch_backupState.setSelected(false);}
	}
	
	/**
	 * Lays out three titled panels (parameters, primary server, backup server) in one column and
	 * wires the secret file button and the backup checkbox to their handlers.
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
        DialogNoteLabel noteResetAddress = new DialogNoteLabel();  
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
        noteResetAddress.setText(GlobalResources.getLocalString("RadiusConfigDialogContent.Note.ResetAddress"));
		tf_pollinterval.setColumns(4);
		tf_deadtime.setColumns(4);

        // Each radio panel is given this content and its address field, and the panel names set
        // next are what changeIPFormat compares against.
        ipv4v6PanelPrim.setTextFieldIPsFreeText(this,tf_server);
        ipv4v6PanelSecond.setTextFieldIPsFreeText(this,tf_backupserver);
        ipv4v6PanelPrim.setName("Prim");
        ipv4v6PanelSecond.setName("Second");

		// The three sub panels are stacked in rows 0 to 2 and stretch across the dialog's width.
		add(p_parameters, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		add(p_primary, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		add(p_backup, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		// The parameter rows put labels in column 0 and inputs in column 1, one setting per row
		// from row 0 to row 5.
		p_parameters.add(l_servport, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 10, 0, 0), 0, 0));
		p_parameters.add(cb_servport, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 10, 0, 0), 0, 0));
		p_parameters.add(l_pollinterval, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 10, 0, 0), 0, 0));
		p_parameters.add(tf_pollinterval, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 10, 0, 0), 0, 0));
		// l_sec shares column 1, row 1 with the poll interval field: the field is anchored
		// north-west and the label centred, so both show in one cell. l_min does the same on the
		// dead time row.
		p_parameters.add(l_sec, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
		p_parameters.add(l_pollmax, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 10, 0, 0), 0, 0));
		p_parameters.add(cb_pollmax, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 10, 0, 0), 0, 0));
		p_parameters.add(l_deadtime, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 10, 0, 0), 0, 0));
		p_parameters.add(tf_deadtime, new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 10, 0, 0), 0, 0));
		p_parameters.add(l_min, new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
		p_parameters.add(l_method, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 10, 0, 0), 0, 0));
		p_parameters.add(cb_method, new GridBagConstraints(1, 4, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 10, 0, 0), 0, 0));
		p_parameters.add(l_secret, new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 10, 0, 0), 0, 0));
		p_parameters.add(tf_secret, new GridBagConstraints(1, 5, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 10, 0, 0), 0, 0));
		// The load-from-file button sits in column 2, to the right of the secret field.
		p_parameters.add(b_secretFromFile, new GridBagConstraints(2, 5, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 10, 0, 0), 0, 0));
        
		// One constraints object is reused and changed between adds; GridBagLayout keeps its own
		// copy for each component, so later changes do not move components already added.
		GridBagConstraints grids = new GridBagConstraints(0, 0, 3, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 5, 0), 0, 0);
		p_primary.add(ipv4v6PanelPrim, grids);
		grids.gridy++;
		grids.fill = GridBagConstraints.NONE;
		grids.anchor = GridBagConstraints.NORTHWEST;
		grids.insets = new Insets(5,10,0,0);
		grids.weightx = 0.0;
		grids.gridwidth = 1;    	
		p_primary.add(l_server, grids);
		grids.gridx++;
		grids.fill = GridBagConstraints.BOTH;
		grids.anchor = GridBagConstraints.WEST;
		grids.insets = new Insets(5,10,0,0);
		grids.weightx = 1.0;
		p_primary.add( tf_server, grids );
		// The reset-address note goes on the row under the server field and spans the label and
		// field columns.
		grids.gridy++;
		grids.gridx = 0;
		grids.fill = GridBagConstraints.BOTH;
		grids.gridwidth = 2;		
		p_primary.add( noteResetAddress, grids );

		// The backup panel holds the checkbox on row 0, the IP version panel across three columns
		// on row 1, and the label and address field on row 2.
		grids = new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 10, 0, 0), 0, 0);
		p_backup.add( ch_backupState, grids );
		grids.gridy++;
		grids.gridwidth = 3;
		grids.weightx = 1.0;
		grids.fill = GridBagConstraints.HORIZONTAL;
		grids.insets = new Insets( 5, 0, 5, 0 );
		p_backup.add( ipv4v6PanelSecond, grids );
		grids.gridy++;
		grids.fill = GridBagConstraints.NONE;
		grids.anchor = GridBagConstraints.NORTHWEST;
		grids.insets = new Insets( 5, 10, 0, 0 );
		grids.weightx = 0.0;
		grids.gridwidth = 1;
		p_backup.add( l_backupserver, grids );
		grids.gridx++;
		grids.fill = GridBagConstraints.BOTH;
		grids.anchor = GridBagConstraints.WEST;
		grids.insets = new Insets(5,10,0,0);
		grids.weightx = 1.0;
		p_backup.add( tf_backupserver, grids );
		// The file button opens the secret browser, and every checkbox state change re-applies the
		// backup field's enabled state.
		b_secretFromFile.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				doBrowseSecret(evt);
			}
		});
		ch_backupState.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent evt) {
				ch_backupState();
			}
		});
	}
	/**
	 * Runs its checks in a fixed order and returns a message for the first failure, or null when
	 * all pass: primary address and secret, then poll interval, dead time, and the backup address
	 * if enabled.
	 */
	@Override
	public InputErrorMessage getInputErrorMessageIfNeeded(){
		RadiusConfigDialogModel model = (RadiusConfigDialogModel)this.model;
		InputErrorMessage errortMessage = new InputErrorMessage();
		String ip_str = tf_server.getText().trim();
		String timeout;
		String deadtime;
		int secret_length = tf_secret.getPassword().length;
		boolean isLocal = RadiusType.LOCAL.equals((RadiusType)cb_method.getSelectedItem());
        // While this flag is true, the address and secret checks are skipped and only the numeric
        // fields and backup address are checked.
        boolean changeToLocalOnly = !model.getMethod().equals(RadiusType.LOCAL) && RadiusType.LOCAL.equals((RadiusType)cb_method.getSelectedItem()) &&
        								tf_server.getText().trim().equals(model.getServer());

        if (!changeToLocalOnly){
        	//- text and IPaddresses need to be validate
			if (ip_str.length() != 0) {
				try {
					if ( (ip_str.equals("0.0.0.0"))) {
					    if (isLocal && (secret_length != 0)) {
					    	errortMessage.setMessage(GlobalResources.getLocalString("RadiusConfigDialogContent.ErrorMsg.isLocalAndMissingIp"));
					    	return errortMessage;
						}
					    else{
							if (!isLocal) {
	    						errortMessage.setMessage(GlobalResources.getLocalString("RadiusConfigDialogContent.ErrorMsg.MissingIp"));
	    						return errortMessage;
	    					}
					    }
				    }
					// The format is checked against the primary panel's chosen IP version; any
					// exception during the checks is reported with the same invalid-format
					// message.
					if (ipv4v6PanelPrim.ipFieldHasError(ip_str.trim(), false)) {
			    		errortMessage.setMessage(MessageFormat.format(GlobalResources.getLocalString("NetworkConfigDialogContent.ErrorMsg.InvalidIPFormat"),ip_str));
			    		return errortMessage;
					}
				} 
				catch (Exception exc) {
		    		errortMessage.setMessage(MessageFormat.format(GlobalResources.getLocalString("NetworkConfigDialogContent.ErrorMsg.InvalidIPFormat"),ip_str));
		    		return errortMessage;
				}
			} else {
			    if (isLocal && (secret_length != 0)) {
			    	errortMessage.setMessage(GlobalResources.getLocalString("RadiusConfigDialogContent.ErrorMsg.isLocalAndMissingIp"));
			    	return errortMessage;
				}
			    else{
					if (!isLocal) {
						errortMessage.setMessage(GlobalResources.getLocalString("RadiusConfigDialogContent.ErrorMsg.MissingIp"));
						return errortMessage;
					}
			    }
			}
			// A secret is required for every method except LOCAL.
			if (secret_length == 0 && !isLocal) {
				errortMessage.setMessage(GlobalResources.getLocalString("RadiusConfigDialogContent.ErrorMsg.MissingSecret"));
				return errortMessage;
		    }
        }
		timeout = tf_pollinterval.getText();
		// The poll interval must be 1 to 1000 inclusive, and an empty field fails; the bounds are
		// passed into the message. For example, 0 fails and 1000 passes.
		if(timeout.length() == 0 || !((Integer.parseInt(timeout) >= 1) && (Integer.parseInt(timeout) <= 1000)))
		{
    		errortMessage.setMessage(MessageFormat.format(GlobalResources.getLocalString("RadiusConfigDialogContent.ErrorMsg.Timeout"),Integer.valueOf(1), Integer.valueOf(1000)));
    		return errortMessage;
        }
		deadtime = tf_deadtime.getText();
		// Dead time allows 0 to 1440 inclusive, so 0 passes here even though it fails for the poll
		// interval.
		if(deadtime.length() == 0 || !((Integer.parseInt(deadtime) >= 0) && (Integer.parseInt(deadtime) <= 1440)))
		{
    		errortMessage.setMessage(MessageFormat.format(GlobalResources.getLocalString("RadiusConfigDialogContent.ErrorMsg.DeadTime"),Integer.valueOf(0),Integer.valueOf(1440)));
    		return errortMessage;
		}
		// The backup address is checked only while the checkbox is selected.
		if (ch_backupState.isSelected()) {
			String ip_backup = tf_backupserver.getText().trim();

			try {
				if (ipv4v6PanelSecond.ipFieldHasError( ip_backup.trim(), false )) {
		    		errortMessage.setMessage(MessageFormat.format(GlobalResources.getLocalString("NetworkConfigDialogContent.ErrorMsg.InvalidIPFormat"),ip_backup));
		    		return errortMessage;
				}
				if ( (ip_backup.equals("0.0.0.0"))) {
		    		errortMessage.setMessage(GlobalResources.getLocalString("RadiusConfigDialogContent.ErrorMsg.MissingIp"));
		    		return errortMessage;
		    	}
			} catch (Exception exc) {
	    		errortMessage.setMessage(MessageFormat.format(GlobalResources.getLocalString("NetworkConfigDialogContent.ErrorMsg.InvalidIPFormat"),tf_backupserver.getText().trim()));
	    		return errortMessage;
			}
		}
		return null;
	}

    /**
     * Loads a chosen .txt file as the secret. readLine drops line terminators, so lines are joined
     * with nothing between them. A read error is only logged and leaves the secret field
     * unchanged, and try-with-resources closes the reader either way.
     */
    private void doBrowseSecret( ActionEvent evt ) {
        BrowseDialog browse = new BrowseDialog();
        int returnVal = browse.showOpenDialog( this );
        if (returnVal == JFileChooser.APPROVE_OPTION) {
            File selected = browse.getSelectedFile();
            try (BufferedReader buff = new BufferedReader( new FileReader( selected ))) {
                String long_desc = SPACE, line;
                while ((line = buff.readLine()) != null)
                	{long_desc += line;}
                	// Content longer than MAX_LENGTH is cut, so a 300-character file keeps its
                	// first 256 characters.
                	if (long_desc.length() > MAX_LENGTH) {
                		long_desc = long_desc.substring(0, MAX_LENGTH);
                	}
                tf_secret.setText( long_desc );
            }
            catch (Exception exc) {
                DebugUtil.printStackTrace( exc, 2 );
            }
        }
    }

    /**
     * Keeps the backup address field and its IP version panel enabled exactly when the backup
     * checkbox is selected.
     */
    private void ch_backupState() {
    	tf_backupserver.setEnabled(ch_backupState.getSelected());
    	ipv4v6PanelSecond.setEnabled(ch_backupState.getSelected());
    }

    /**
     * Browse dialog
     */
    private static class BrowseDialog extends JFileChooser {
    	
		/**
		 * Sets up an open dialog for one file at a time, showing only files, with no accept-all
		 * filter so the .txt filter below is the only choice.
		 */
		BrowseDialog() {
		    super();
            setDialogType( JFileChooser.OPEN_DIALOG );
            setDialogTitle( GlobalResources.getLocalString("HSLConfigDialogContent.LoadDialog.Title") );
            setMultiSelectionEnabled( false );
            setFileSelectionMode( JFileChooser.FILES_ONLY );
            setAcceptAllFileFilterUsed( false );
            setOpaque( false );

            addChoosableFileFilter( new FileFilter() {
                public boolean accept( File file ) {
                    String fname = file.getName();
                    // The suffix is taken from the last dot and compared without regard to case,
                    // so key.TXT is accepted, but key.txt.bak and names with no dot are not.
                    int sufixIndex = file.getName().lastIndexOf(".");
                    // Directories pass the filter so the user can still move through folders.
                    return ((sufixIndex >= 0 && fname.substring (sufixIndex).equalsIgnoreCase( FILE_TYPE )) || file.isDirectory());
                }
                public String getDescription() {
                    return GlobalResources.getLocalString("HSLConfigDialogContent.LoadDialog.FileFilter");
                }
            } );
		}
		
		/**
		 * showOpenDialog places the chooser in a JDialog, so once the chooser is added the
		 * ancestor lookup finds that dialog, makes it non-resizable and gives it the themed
		 * background.
		 */
		@Override
		public void addNotify() {
		    super.addNotify();

            JDialog dialog = (JDialog) SwingUtilities.getAncestorOfClass( JDialog.class, this );
            dialog.setResizable( false );
            dialog.getContentPane().setBackground( UIResources.getColorResource("Dialog.Window.BG") );
        }
	}

	/**
	 * Reacts only to DialogRadioButton sources and gives the matching address field a new
	 * IPFormatDocument for the selected IP version.
	 */
	@Override
	public void changeIPFormat(ItemEvent e) {
		Object obj = e.getSource();
		if (obj instanceof DialogRadioButton){
			DialogRadioButton radio = (DialogRadioButton)obj;
			// The radio's parent name decides the target: the panel named Prim in jbInit updates
			// the server field, and any other parent name, compared without regard to case,
			// updates the backup field.
			if (radio.getParent().getName().equalsIgnoreCase("Prim")){
				boolean isIPv6 =  ipv4v6PanelPrim.isIPv6Selected();
				// IPFormatDocument gets false when IPv6 is selected and true for IPv4, and it
				// replaces the field's previous document.
				if (isIPv6)
					tf_server.setDocument(new IPFormatDocument(false));
				else
					tf_server.setDocument(new IPFormatDocument(true));
			}
			else{
				boolean isIPv6 =  ipv4v6PanelSecond.isIPv6Selected();
				if (isIPv6)
					tf_backupserver.setDocument(new IPFormatDocument(false));
				else
					tf_backupserver.setDocument(new IPFormatDocument(true));
			}
		}
	}

	/**
	 * return array formatted as Strings with the tl1 Operation Conmmands for the dialog
	 * @return String[]
	 */
	@Override
	public String[] getTl1OperationConmmands() {
		// This dialog issues exactly one TL1 operation, so the array has a single element.
		return new String[] {getTl1Command()};
	}
	
	/**
	 * @return the tl1 command for the dialog
	 */
	public static String getTl1Command() {
		// Static so that the command can be built without an instance; it combines the ED verb
		// with the RADIUS and CLIENT modifiers.
		return Tl1CommandBuilder.getCommand(CommandVerb.ED, CommandModifier.RADIUS, CommandModifier.CLIENT );
	}
}
