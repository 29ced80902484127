/*
 * Swing form content for configuring one log, backed by a LogConfigDialogModel. setModelObject
 * decides which controls are visible from the log type and the element's support items, and
 * getFromModel later reads that visibility to fill only the shown level and order controls. The
 * MLP-log panel adds a duration, a transfer protocol, an address, a host directory, credentials
 * and an overwrite flag. Input and warning checks run against the controls, then performEdit
 * copies the controls into the model and returns the model's own edit result. The IPv4/IPv6/DNS
 * selector calls back into changeIPFormat, which swaps the address field's document.
 */
package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.pcgui.comp.IPv4v6RBPanel;
import com.dalmetro.pcgui.view.IIPv6FormatsChanges;
import com.dalmetro.util.Tl1CommandBuilder;
import com.dalmetro.version.SupportItem;
import com.talnoTec.mlenum.LogDuration;
import com.talnoTec.mlenum.LogLevel;
import com.talnoTec.mlenum.LogOrder;
import com.talnoTec.mlenum.Protocol;
import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.comp.DialogBoldLabel;
import com.talnoTec.pcgui.comp.DialogComboBox;
import com.talnoTec.pcgui.comp.DialogNoteLabel;
import com.talnoTec.pcgui.comp.DialogPasswordField;
import com.talnoTec.pcgui.comp.DialogSubGroupPanel;
import com.talnoTec.pcgui.comp.DialogTextField;
import com.talnoTec.pcgui.comp.EnumerationButtonGroup;
import com.talnoTec.pcgui.comp.EnumerationRadioButton;
import com.talnoTec.pcgui.comp.MultiValueCheckBox;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.dialog.LogConfigDialogModel;
import com.talnoTec.pcgui.view.DialogContent;
import com.talnoTec.pcgui.view.InputErrorMessage;
import com.talnoTec.pcgui.view.WarningMessage;
import com.talnoTec.util.text.IPFormatDocument;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.MessageFormat;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.PlainDocument;

public class LogConfigDialogContent extends DialogContent implements IIPv6FormatsChanges {

	/**
	 * After jbInit adds rb_l1..rb_l3, getSelectedValue returns the LogLevel of whichever button is
	 * selected.
	 */
	private final EnumerationButtonGroup level_group = new EnumerationButtonGroup(LogLevel.class);
	/**
	 * Holds rb_o1 and rb_o2 after jbInit, so getSelectedValue yields a LogOrder.
	 */
	private final EnumerationButtonGroup order_group = new EnumerationButtonGroup(LogOrder.class);

	private final EnumerationRadioButton rb_l1 = new EnumerationRadioButton(LogLevel.LOW);
	private final MultiValueCheckBox cb_enabled = new MultiValueCheckBox();
	private final DialogBoldLabel l_level = new DialogBoldLabel();
	private final DialogBoldLabel l_order = new DialogBoldLabel();
	private final EnumerationRadioButton rb_l2 = new EnumerationRadioButton(LogLevel.MEDIUM);
	private final EnumerationRadioButton rb_l3 = new EnumerationRadioButton(LogLevel.HIGH);
	private final EnumerationRadioButton rb_o1 = new EnumerationRadioButton(LogOrder.ASCEND);
	private final EnumerationRadioButton rb_o2 = new EnumerationRadioButton(LogOrder.DESCEND);

    /**
     * Filled by createMLPLogPanel and hidden by setModelObject when the model is not an MLP log.
     */
    private final JPanel panelLogMlp = new JPanel();
	private final DialogBoldLabel l_ipAddress = new DialogBoldLabel();
	private final DialogBoldLabel l_hostDir = new DialogBoldLabel();
    private final DialogBoldLabel l_uid = new DialogBoldLabel();
    private final DialogBoldLabel l_pid = new DialogBoldLabel();
	private final MultiValueCheckBox cbx_overwrite = new MultiValueCheckBox(true);
    private final DialogBoldLabel l_duration = new DialogBoldLabel();
    /**
     * Makes FTP and TFTP mutually exclusive; performEdit stores TFTP whenever FTP is not selected.
     */
    ButtonGroup bg_Protocol = new ButtonGroup();
    EnumerationRadioButton r_FTP = new EnumerationRadioButton(Protocol.FTP);
    EnumerationRadioButton r_TFTP = new EnumerationRadioButton(Protocol.TFTP);
    private final DialogTextField tf_ipAddress = new DialogTextField();
    private final DialogTextField tf_hostDir = new DialogTextField();
    private final DialogPasswordField tf_Password = new DialogPasswordField();
    private final DialogTextField tf_User = new DialogTextField();
    /**
     * Its items come from the LogDuration enum, and performEdit casts the selected item back to
     * LogDuration.
     */
    private final DialogComboBox combo_duration = new DialogComboBox(LogDuration.class);
    /**
     * Text is set in setModelObject from the model's MLP enable counts.
     */
    private final DialogNoteLabel noteLabel = new DialogNoteLabel();
    /**
     * Picks IPv4, IPv6 or DNS entry for tf_ipAddress; createMLPLogPanel links it to that field and
     * to this object, which receives changeIPFormat.
     */
    private IPv4v6RBPanel ipv4v6Panel = new IPv4v6RBPanel();

	/** constructor */
	public LogConfigDialogContent(ControlDialog newControlDialog) {
		super(newControlDialog);
		
		// Any exception from jbInit is printed and swallowed, so construction still completes even
		// if the layout was only partly built.
		try {
			jbInit();
			// Lets the user enter a host name instead of a numeric address.
			ipv4v6Panel.setDNSRadioBVisible(true);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Perform TL1 edit command - returns true if command was successful
	 */
	@Override
    public boolean performEdit() {

		// The cast holds because getModelClass names LogConfigDialogModel as this content's model
		// type.
		LogConfigDialogModel model = (LogConfigDialogModel) this.model;

		// Level and order are written even when their controls are hidden; the groups then supply
		// whatever selection they last held.
		model.setEnabled(cb_enabled.isSelected());
		model.setLogLevel((LogLevel) level_group.getSelectedValue());
		model.setLogOrder((LogOrder) order_group.getSelectedValue());
		// The MLP-only attributes are written only for the MLP log, so other logs keep their model
		// values for these fields.
		if(model.isMLPLog()){
            model.setLogDuration((LogDuration)combo_duration.getSelectedItem());
            // With DNS selected, the panel turns the typed host name into an address before it is
            // stored.
            if(ipv4v6Panel.isDNSSelected()){
                model.setLogAttrIPAddress(this.ipv4v6Panel.getIPAddressByHostName(tf_ipAddress.getText()));
            }else {
                model.setLogAttrIPAddress(tf_ipAddress.getText());
            }
            model.setLogAttrHostDir(tf_hostDir.getText());
            model.setLogAttrOverWrite((cbx_overwrite.isSelected()? BoolYN.YES:BoolYN.NO));
            // The password characters become the pid string.
            model.setLogAttrPid(new String(tf_Password.getPassword()));
            model.setLogAttrUid(tf_User.getText());
            if(r_FTP.isSelected()){
                model.setLogAttrProtocol(Protocol.FTP);
            }else{
                model.setLogAttrProtocol(Protocol.TFTP);
            }
        }

		// The boolean returned by the model's edit is the dialog's result.
		return model.performEdit();
	}

	@Override
    public Class<? extends DialogModel> getModelClass() {
		return LogConfigDialogModel.class;
	}

	@Override
    public void setModelObject(DialogModel model) {

        // hide the level controls for most logs
		LogConfigDialogModel myModel = (LogConfigDialogModel) model;
		// Every call first shows the level controls, so a previous model's hiding does not carry
		// over.
		l_level.setVisible(true);
		rb_l1.setVisible(true);
		rb_l2.setVisible(true);
		rb_l3.setVisible(true);
        // With SECURITY support, audit, blackbox and install logs have no level; an audit log on
        // an element without SECURITY keeps it.
        if (model.isSupported(SupportItem.SECURITY) && (myModel.isAuditLog() || myModel.isBlackboxLog() || myModel.isInstallLog())) {
            l_level.setVisible(false);
            rb_l1.setVisible(false);
            rb_l2.setVisible(false);
            rb_l3.setVisible(false);
        }
        
		// Info, install and MLP logs hide the level whatever the support items are.
		if (myModel.isInfoLog() || myModel.isInstallLog() || myModel.isMLPLog()) {
			l_level.setVisible(false);
			rb_l1.setVisible(false);
			rb_l2.setVisible(false);
			rb_l3.setVisible(false);		
		}

		// the level may have been hidden above, so test again
		if (l_level.isVisible()) {
			LogLevel level = myModel.getLogLevel();
			level_group.setSelected(level);
		}

		// decide whether to show log order
		if (myModel.isAuditLog() && model.isSupported(SupportItem.LOG_ORDER_SUPPORT)) {
			l_order.setVisible(true);
			rb_o1.setVisible(true);
			rb_o2.setVisible(true);
		}
		else {
			l_order.setVisible(false);
			rb_o1.setVisible(false);
			rb_o2.setVisible(false);
		}

		// the order may have been hidden above, so test again
		if (l_order.isVisible()) {
			LogOrder order = myModel.getLogOrder();
			order_group.setSelected(order);
		}

        //hide Mlp log panel if selected log is not mlp
        if(!myModel.isMLPLog()){
            panelLogMlp.setVisible(false);
        } else {
            cb_enabled.setText(GlobalResources.getLocalString("Button.Operate"));
        }

		if (myModel.isAuditLog() && model.isSupported(SupportItem.LOG_ORDER_SUPPORT)) {
			l_order.setVisible(true);
			rb_o1.setVisible(true);
			rb_o2.setVisible(true);
		}
		else {
			l_order.setVisible(false);
			rb_o1.setVisible(false);
			rb_o2.setVisible(false);
		}
        // The note's pattern receives two arguments: the sum of MLP log enables, then the count of
        // enabled MLPs.
        noteLabel.setText(MessageFormat.format(GlobalResources.getLocalString("LogConfigDialogContent.Note.MlpLog"), myModel.getSumMLPLogEnable(), myModel.getEnabledMLPsCount()));
        // Chooses the panel's address kind from whether the element has IPv6 and from the stored
        // address.
        ipv4v6Panel.setSelectedRadioButtonIPVersion(model.isNEHasIPv6(), myModel.getLogAttrIPAddress());
		super.setModelObject(myModel);
	}

	/**
	 * set the GUI based on the current model
	 */
	@Override
    public void getFromModel() {
		LogConfigDialogModel model = (LogConfigDialogModel) this.model;
        // The enable flag is copied for every log type.
        cb_enabled.setSelected(model.isEnabled());

		// the level controls may be hidden, so test visibility
		if (l_level.isVisible()) {
			LogLevel level = model.getLogLevel();
			level_group.setSelected(level);
		}

		// the order controls may be hidden, so test visibility
		if (l_order.isVisible()) {
			LogOrder order = model.getLogOrder();
			order_group.setSelected(order);				
		}
        if(model.isMLPLog()){
            cb_enabled.setSelected(model.isEnabled());
            BoolYN overwrite = model.getLogAttrOverWrite();
            // A null overwrite value leaves the box unchecked.
            if(overwrite!=null) {
                cbx_overwrite.setSelected(overwrite.booleanValue());
            }else{
                cbx_overwrite.setSelected(false);
            }
            tf_ipAddress.setText(model.getLogAttrIPAddress());
            tf_hostDir.setText(model.getLogAttrHostDir());
            tf_User.setText(model.getLogAttrUid());
            combo_duration.setSelectedItem(model.getLogDuration());
            Protocol protocol = model.getLogAttrProtocol();
            // Only TFTP selects TFTP; FTP or null selects FTP. Selecting fires the item listeners,
            // which enable, disable or clear the user and password fields.
            if(Protocol.TFTP.equals(protocol)) {
                r_TFTP.setSelected(true);
            }else {
                r_FTP.setSelected(true);
            }

        }
	}

    /** get warning message in case the dialog is complete but has warnings that the user should be alerted to
     * before confirming */
    @Override
    public WarningMessage getWarningMessageIfNeeded(){
        LogConfigDialogModel model = (LogConfigDialogModel) this.model;
        WarningMessage warn=null;
        // Warns only when an MLP log is being enabled while getSumMLPLogEnable is 0; otherwise
        // null means no warning.
        if(model.isMLPLog()&&model.isEnabled()&&model.getSumMLPLogEnable()==0) {
            warn=new WarningMessage();
            warn.setMessage(GlobalResources.getLocalString("LogConfigDialogContent.WarnMsg.NoMLPLog"));
        }
        return warn;
    }

	/** get any error message for the user input in the GUI components */
	@Override
    public InputErrorMessage getInputErrorMessageIfNeeded() {

        InputErrorMessage inputMessage = null;
        LogConfigDialogModel model = (LogConfigDialogModel) this.model;
        // Only the MLP log has free-text input to check, so other logs always return null.
        if(model.isMLPLog()) {
            String ip_str = tf_ipAddress.getText();
            // The trimmed address is checked, but the message quotes the untrimmed text; the first
            // error found is returned, with focus moved to its field.
            if (ipv4v6Panel.ipFieldHasError(ip_str.trim(), true)) {
                inputMessage = new InputErrorMessage();
                inputMessage.setMessage(java.text.MessageFormat.format(GlobalResources.getLocalString("NetworkConfigDialogContent.ErrorMsg.InvalidIPFormat"), ip_str));
                inputMessage.setFocusComp(tf_ipAddress);
                return inputMessage;
            }
            // Credentials are required only for FTP. A user name of spaces fails the trimmed
            // check, while the password length is tested untrimmed, so a password of spaces
            // passes.
            if (r_FTP.isSelected()) {
                if (tf_User.getText().trim().length() == 0) {
                    inputMessage = new InputErrorMessage();
                    inputMessage.setMessage(GlobalResources.getLocalString("SetupCopyDialogContent.ErrorMsg.UserNameMissing"));
                    inputMessage.setFocusComp(tf_User);
                    return inputMessage;
                }
                if (tf_Password.getPassword().length == 0) {
                    inputMessage = new InputErrorMessage();
                    inputMessage.setMessage(GlobalResources.getLocalString("SetupCopyDialogContent.ErrorMsg.PasswordMissing"));
                    inputMessage.setFocusComp(tf_Password);
                    return inputMessage;
                }
            }

        }

		return inputMessage;
	}

	private void jbInit() throws Exception {

		GridBagLayout gridBagLayout1 = new GridBagLayout();
		// Fixed at 400 by 0 pixels, this label on row 4 spans both columns and sets a minimum
		// width for the form.
		JLabel jLabel1 = new JLabel();

		setLayout(gridBagLayout1);

		cb_enabled.setText(GlobalResources.getLocalString("LogConfigDialogContent.Enabled"));
		l_level.setText(GlobalResources.getLocalString("LogConfigDialogContent.LogLevel"));
		l_order.setText(GlobalResources.getLocalString("LogConfigDialogContent.LogOrder"));
		jLabel1.setMaximumSize(new Dimension(400, 0));
		jLabel1.setMinimumSize(new Dimension(400, 0));
		jLabel1.setPreferredSize(new Dimension(400, 0));

		// Level buttons and order buttons share cells (1,1) and (1,2), and l_level shares (0,1)
		// with l_order, so what shows depends on the visibility set in setModelObject.
		add(rb_l1, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0,
		        GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		add(rb_o1, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0,
		        GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		// The enable checkbox takes row 0 across both columns.
		add(cb_enabled, new GridBagConstraints(0, 0, 2, 1, 1.0, 0.0,
		        GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		add(l_level, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
		        GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
		add(l_order, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
		        GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
		add(rb_l2, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0,
		        GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		add(rb_o2, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0,
		        GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		add(rb_l3, new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0,
		        GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		add(jLabel1, new GridBagConstraints(0, 4, 2, 1, 0.0, 0.0,
		        GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		// The MLP panel sits on row 6, below the spacer row.
		add(createMLPLogPanel(), new GridBagConstraints(0, 6, 2, 1, 0.0, 0.0,
		        GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		// Grouping makes the level buttons mutually exclusive.
		level_group.add(rb_l1);
		level_group.add(rb_l2);
		level_group.add(rb_l3);

		order_group.add(rb_o1);
		order_group.add(rb_o2);
	}

    private JPanel createMLPLogPanel() {

        DialogSubGroupPanel panelFtp = new DialogSubGroupPanel();

        panelLogMlp.setOpaque(false);
        panelLogMlp.setLayout(new GridBagLayout());

        panelFtp.setOpaque(false);
        panelFtp.setLayout(new GridBagLayout());

        panelFtp.setTitle(GlobalResources.getLocalString("LogConfigDialogContent.Title.FTPSetting"));
        l_ipAddress.setText(GlobalResources.getLocalString("LogConfigDialogContent.Label.IPAddress"));
        l_hostDir.setText(GlobalResources.getLocalString("LogConfigDialogContent.Label.HostDir"));
        l_uid.setText(GlobalResources.getLocalString("LogConfigDialogContent.Label.Uid"));
        l_pid.setText(GlobalResources.getLocalString("LogConfigDialogContent.Label.Pid"));
        l_duration.setText(GlobalResources.getLocalString("LogConfigDialogContent.Label.Duration"));
        cbx_overwrite.setText(GlobalResources.getLocalString("LogConfigDialogContent.Cbx.Overwrite"));
        bg_Protocol.add(r_FTP);
        bg_Protocol.add(r_TFTP);
        // FTP is selected before the listeners are attached, so no event fires and the user and
        // password fields start enabled.
        r_FTP.setSelected(true);
        r_FTP.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent e) {
                // ItemEvent.SELECTED is 1, so the credential fields are enabled when FTP becomes
                // selected and disabled when it is deselected.
                tf_User.setEnabled(1 == e.getStateChange());
                tf_Password.setEnabled(1 == e.getStateChange());
            }
        });
        r_TFTP.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent e) {
                // Selecting TFTP disables the credentials and also clears them, so no stale user
                // or password remains for performEdit to store.
                boolean isSelect = 1 == e.getStateChange();
                tf_User.setEnabled(!isSelect);
                tf_Password.setEnabled(!isSelect);
                if(isSelect) {
                    tf_User.setText("");
                    tf_Password.setText("");
                }
            }
        });
        // Hands the panel this object as its format-change listener together with the field whose
        // input it governs.
        ipv4v6Panel.setTextFieldIPsFreeText(this, tf_ipAddress);

        // Labels get a top inset 2 pixels larger than their value fields.
        Insets insetsLabels = new Insets(7, 5, 0, 0);
        Insets insetsValues = new Insets(5, 5, 0, 0);
        // One constraints object is reused for every cell; GridBagLayout copies constraints on
        // add, so each cell must reset every field it changes.
        GridBagConstraints grid = new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.NORTHWEST , GridBagConstraints.NONE, insetsLabels, 0, 0);
        panelFtp.add(r_FTP, grid);
        grid.gridx++;
        panelFtp.add(r_TFTP, grid);

        grid.gridx = 0;
        grid.gridy++;
        grid.fill = GridBagConstraints.NONE;
        grid.insets = insetsLabels;
        grid.gridwidth = 3;
        // The address-kind selector spans three columns on its own row.
        panelFtp.add(ipv4v6Panel,grid);

        grid.gridx =0;
        grid.gridy++;
        grid.fill = GridBagConstraints.NONE;
        grid.insets = insetsLabels;
        grid.gridwidth = 1;
        panelFtp.add(l_ipAddress,grid);

        grid.gridx++;
        grid.fill = GridBagConstraints.HORIZONTAL;
        grid.insets = insetsValues;
        grid.gridwidth = 2;
        // Address and host directory fields span two columns and stretch horizontally.
        panelFtp.add(tf_ipAddress, grid);

        grid.gridx = 0;
        grid.gridy++;
        grid.fill = GridBagConstraints.NONE;
        grid.insets = insetsLabels;
        grid.gridwidth = 1;
        panelFtp.add(l_hostDir, grid);

        grid.gridx++;
        grid.fill = GridBagConstraints.HORIZONTAL;
        grid.insets = insetsValues;
        grid.gridwidth = 2;
        panelFtp.add(tf_hostDir, grid);

        grid.gridx = 0;
        grid.gridy++;
        grid.fill = GridBagConstraints.NONE;
        grid.insets = insetsLabels;
        grid.gridwidth = 1;
        // gridwidth stays 1 from here on, so user and password fields span a single column.
        panelFtp.add(l_uid, grid);

        grid.gridx++;
        grid.fill = GridBagConstraints.HORIZONTAL;
        grid.insets = insetsValues;
        panelFtp.add(tf_User, grid);

        grid.gridx = 0;
        grid.gridy++;
        grid.fill = GridBagConstraints.NONE;
        grid.insets = insetsLabels;
        panelFtp.add(l_pid, grid);

        grid.gridx++;
        grid.fill = GridBagConstraints.HORIZONTAL;
        grid.insets = insetsValues;
        panelFtp.add(tf_Password, grid);

        grid.gridx = 0;
        grid.gridy++;
        grid.fill = GridBagConstraints.NONE;
        // The overwrite box gets a 5-pixel bottom inset as the last row of the FTP group.
        grid.insets = new Insets(7, 5, 5, 0);
        panelFtp.add(cbx_overwrite, grid);

        // Layout restarts at row 0 in the outer MLP panel: duration first, then the FTP group,
        // then the note.
        grid.gridx = 0;
        grid.gridy = 0;
        grid.fill = GridBagConstraints.NONE;
        grid.insets = insetsLabels;
        panelLogMlp.add(l_duration, grid);

        grid.gridx++;
        grid.fill = GridBagConstraints.HORIZONTAL;
        grid.insets = insetsValues;
        panelLogMlp.add(combo_duration, grid);

        grid.gridx = 0;
        grid.gridy++;
        grid.gridwidth = 2;
        // The FTP group and the note span both columns and fill their cells.
        grid.fill = GridBagConstraints.BOTH;
        grid.insets = insetsLabels;
        panelLogMlp.add(panelFtp, grid);
        grid.gridy++;
        panelLogMlp.add(noteLabel, grid);
        return panelLogMlp;
    }

    @Override
    public void changeIPFormat(ItemEvent e) {
        // IPv6 gets IPFormatDocument(false), DNS gets a PlainDocument for free text, and IPv4 gets
        // IPFormatDocument(true); a new document replaces the old one, so earlier text is not
        // carried over.
        boolean isIPv6=ipv4v6Panel.isIPv6Selected();
        if(isIPv6){
            tf_ipAddress.setDocument(new IPFormatDocument(false));
        } else if(ipv4v6Panel.isDNSSelected()) {
            tf_ipAddress.setDocument(new PlainDocument());
        }else {
            tf_ipAddress.setDocument(new IPFormatDocument(true));
        }
        // Focus returns to the address field after each format change.
        tf_ipAddress.requestFocus();
    }

    /**
     * Allow to skip the perform edit when all the input were already set to edit model
     * It allows small optimization that can be useful for multi parameter dialog were the user
     * can call this dialog with no data changed
     * @return false for the MLP log, true otherwise
     */
    @Override
    public boolean skipEditWhenNoUserInput() {
        // The MLP log is always sent; other logs allow the edit to be skipped.
        LogConfigDialogModel model = (LogConfigDialogModel) this.model;
        if(model.isMLPLog()){
            return false;
        }
        return true;
    }


    @Override
    public String getTitleFormat() {
        // Keys are built from the class name, for example this class's name followed by
        // ".MLP.TitleFormat" for the MLP log, or followed by ".TitleFormat" otherwise.
        LogConfigDialogModel model = (LogConfigDialogModel) this.model;
        if(model.isMLPLog()){
            return GlobalResources.getLocalString(this.getClass().getName()+".MLP.TitleFormat");
        }
        return GlobalResources.getLocalString(this.getClass().getName()+".TitleFormat");
    }

    @Override
    public String[] getTl1OperationConmmands() {
        // The dialog issues exactly one TL1 command.
        return new String[] { getTl1Command()};
    }

    /**
     * Static, so the command can be built without an instance; it combines the SET verb with the
     * ATTR and LOG modifiers.
     */
    public static String getTl1Command() {
        return Tl1CommandBuilder.getCommand(CommandVerb.SET, CommandModifier.ATTR, CommandModifier.LOG);
    }
    
}
