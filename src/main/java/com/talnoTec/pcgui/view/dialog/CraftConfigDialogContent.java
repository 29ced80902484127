/*
 * Builds and runs the dialog panel that edits CRAFT serial port settings. Port 1 has an enable
 * box, a rate and a role; a second port with its own enable box and rate is added when the serial
 * server port is supported. jbInit lays out the widgets once. setVersionSupport trims the rate
 * list and shows or hides the role and port 2 widgets. getFromModel fills the widgets from the
 * CraftConfigDialogModel kept in the inherited model field. performEdit writes the widget values
 * back, applies them, and closes the current CRAFT session when the change would cut it off.
 */
package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.CraftRate;
import com.dalmetro.pcgui.UIResources;
import com.dalmetro.util.Tl1CommandBuilder;
import com.dalmetro.version.SupportItem;
import com.talnoTec.mlenum.ModemRoleType;
import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.comp.DialogBoldLabel;
import com.talnoTec.pcgui.comp.DialogComboBox;
import com.talnoTec.pcgui.comp.DialogPlainLabel;
import com.talnoTec.pcgui.comp.DialogSubGroupPanel;
import com.talnoTec.pcgui.comp.MultiValueCheckBox;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.dialog.CraftConfigDialogModel;
import com.talnoTec.pcgui.view.DialogContent;
import com.talnoTec.pcgui.view.WarningMessage;
import com.talnoTec.version.MLSupport;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class CraftConfigDialogContent extends DialogContent
{
    
    /***************************************************************************************
     * Members
     */
    private GridBagLayout gridBagLayout1 = new GridBagLayout();
    /**
     * Created without text; jbInit sets its localized caption.
     */
    private DialogBoldLabel l_port1Rate = new DialogBoldLabel();
    private final DialogBoldLabel l_craftRole = new DialogBoldLabel(
	    GlobalResources.getLocalString("CraftConfigDialogContent.Label.CraftRole"));
    /**
     * Starts with every ModemRoleType constant. getFromModel removes MODEM when the serial server
     * port is supported, and also NONE on 6xx-DT models.
     */
    private DialogComboBox cmb_craftRole = new DialogComboBox(ModemRoleType.class);
    /**
     * Holds every CraftRate at first; setVersionSupport removes or re-adds the two high rates.
     */
    private DialogComboBox cb_rate = new DialogComboBox(CraftRate.class);
    /**
     * Disabled rather than hidden when the NE does not let CRAFT be switched off. performEdit
     * writes the enable state only while this box is editable.
     */
    private MultiValueCheckBox cb_enabled = new MultiValueCheckBox();
    private DialogPlainLabel l_bps = new DialogPlainLabel(
	    GlobalResources.getLocalString("NetworkConfigDialogContent.BpsLabel"));
    /**
     * Empty label that serves as a spacer row in the port 1 group; jbInit gives it a 350-pixel
     * right inset.
     */
    private JLabel jLabel1 = new JLabel();
    /**
     * Visible only on the non-master SDU in dual SDU mode. getFromModel sets its colour.
     */
    private DialogPlainLabel l_noteDualSDU = new DialogPlainLabel();
    private MultiValueCheckBox cb_port2Enabled = new MultiValueCheckBox(
	    GlobalResources.getLocalString("NetworkConfigDialogContent.CraftEnabled"));
    private DialogBoldLabel l_port2Rate = new DialogBoldLabel(
	    GlobalResources.getLocalString("NetworkConfigDialogContent.BaudRate"));
    private DialogComboBox cb_rate2 = new DialogComboBox(CraftRate.class);
    private DialogPlainLabel l_bps2 = new DialogPlainLabel(
	    GlobalResources.getLocalString("NetworkConfigDialogContent.BpsLabel"));
    /**
     * Titled group boxes for the two ports; panelPort2 is hidden unless the serial server support
     * level is 3.
     */
    private DialogSubGroupPanel panelPort1 = new DialogSubGroupPanel();
    private DialogSubGroupPanel panelPort2 = new DialogSubGroupPanel();
    
    /***************************************************************************************
     * Constructor & Initialization
     */
    public CraftConfigDialogContent(ControlDialog newControlDialog)
    {
	// A failure in jbInit is only printed, so the panel still gets built, possibly with only part
	// of its layout.
	super(newControlDialog);
	try
	{
	    jbInit();
	}
	catch (Exception e)
	{
	    e.printStackTrace();
	}
    }
    
    /***************************************************************************************
     * Implemented Methods
     */
    @Override
    public boolean performEdit()
    {
	// Set when the new settings would end the CRAFT session this client is using; the disconnect
	// happens only after the model has applied the edit.
	boolean willDisconnect = false;
	CraftConfigDialogModel model = (CraftConfigDialogModel) this.model;
	// Reads the SDU checkbox that getFromModel adds to the dialog in dual SDU mode.
	model.setSDUPeer(this.getControlDialog().isCbxSduSelected());
	// When the NE keeps CRAFT always enabled, the box is disabled and nothing is written.
	// Unchecking an editable box also clears the stored rate.
	if (cb_enabled.isEnabled())
	{
	    model.setCraftEnabled(cb_enabled.isSelected());
	    if (!cb_enabled.isSelected())
	    {
		model.setCraftRate(null);
	    }
	}
	
	// Only an attached CRAFT session can be cut off by this edit. The checks below compare the
	// widgets with the values still stored in the model.
	if (model.isAttached() && model.isCraftSession())
	{
	    if (model.isSupported(SupportItem.SERIAL_SERVER_PORT))
	    {
		// The CID of the attached session shows which port carries this connection. Over CRAFT2,
		// only the port 2 settings decide whether it drops.
		boolean isCraft2Connect = model.getMetaLightNE().getPair().getAttached().getISession().getCID()
			.equals("CRAFT2");
		if (isCraft2Connect)
		{
		    // Unchecking port 2 while connected through it ends the session.
		    if (!cb_port2Enabled.isSelected())
		    {
			willDisconnect = true;
		    }
		    else
		    {
			// A missing stored port 2 rate is compared as the default rate the dialog shows.
			if (!((model.getCraft2Rate() != null) ? model.getCraft2Rate() : model.getDefaultCraftRate())
				.equals(cb_rate2.getSelectedItem()))
			{
			    willDisconnect = true;
			}
		    }
		}
		else
		{
		    // not craft2 connection
		    if ((cb_enabled.isEnabled() && !cb_enabled.isSelected())
			    || !(model.getCraftRate().equals(cb_rate.getSelectedItem())))
		    {
			// disable craft or change craft rate will disconnect
			willDisconnect = true;
		    }
		}
	    }
	    else
	    {
		// Without a serial server port there is only one CRAFT port, so the same rule as the port
		// 1 branch applies.
		if ((cb_enabled.isEnabled() && !cb_enabled.isSelected())
			|| !(model.getCraftRate().equals(cb_rate.getSelectedItem())))
		{
		    // disable craft or change craft rate will disconnect
		    willDisconnect = true;
		}
	    }
	}
	// Runs after the comparisons so they still see the old stored rate. It is skipped only when an
	// editable enable box was unchecked, which leaves the rate null as set above.
	if (!cb_enabled.isEnabled() || cb_enabled.isSelected())
	    model.setCraftRate((CraftRate) cb_rate.getSelectedItem());
	
	// No refresh is requested when the session is about to be closed.
	if (willDisconnect)
	    model.setNeedRefresh(false);
	
	if (model.getMetaLightNE().getDetectedSDU() != null)
	    model.setProperyNull();
	
	// Port 2 enable and rate are written only with serial server support, and the role only on
	// 6xx-DT models.
	if (model.isSupported(SupportItem.SERIAL_SERVER_PORT))
	{
	    model.setCraft2(BoolYN.valueOf(cb_port2Enabled.isSelected()));
	    if (model.getProductSupport().isModel6xxDT())
		model.setCraftRole((ModemRoleType) cmb_craftRole.getSelectedItem());
	    model.setCraft2Rate((CraftRate) cb_rate2.getSelectedItem());
	}
	// The model applies the edit first, so it goes out before the session is dropped below.
	model.performEdit();
	// Disconnect the CRAFT session.
	if (willDisconnect)
	{
	    // Closes the connection after the CRAFT port it runs on has been reconfigured.
	    model.getMetaLightNE().getPair().getNetworkElement().getConnectionManager().disconnect(false);
	}
	// Always reports success; a disconnect is not treated as a failure.
	return true;
    }
    
    /***************************************************************************************
     * Overridden Methods
     */
    @Override
    public Class<? extends DialogModel> getModelClass()
    {
	return CraftConfigDialogModel.class;
    }
    
    /**
     * A missing stored rate shows the model default, and performEdit compares a missing port 2
     * rate the same way.
     */
    @Override
    public void getFromModel()
    {
	// get data from the model
	CraftConfigDialogModel model = (CraftConfigDialogModel) this.model;
	// CRAFT rate
	cb_rate.setSelectedItem((model.getCraftRate() != null) ? model.getCraftRate() : model.getDefaultCraftRate());
	
	// CRAFT enable checkbox
	if ((model.isCO() || !model.isSupported(SupportItem.CRAFT_ENABLE))
		&& !model.isSupported(SupportItem.CRAFT_ENABLE_ALWAYS))
	    cb_enabled.setEnabled(false); // on CO craft always enabled
	// Only an explicit NO unchecks the box, so a null value shows as enabled.
	cb_enabled.setSelected(model.getCraftEnabled() != BoolYN.NO);
	// Called directly because Swing fires ItemListener only when the selection actually changes.
	// Without this call the rate widgets could keep a stale enabled state.
	changeEnabled(); // set enable states according to enable CRAFT.
	
	// in dual SDU mode show the common resources note on the non-master SDU
	if (model.getMetaLightNE().isDualSDU())
	{
	    // Defaults to false when no peer SDU has been detected.
	    boolean sduActive = false;
	    if (model.getMetaLightNE().getDetectedSDU() != null)
		sduActive = model.getMetaLightNE().getDetectedSDU().isSDULogInActive();
	    
	    // The dialog-level checkbox added here is read back in performEdit through
	    // isCbxSduSelected.
	    getControlDialog().addCheckboxToDialog(sduActive);
	    if (!model.getMetaLightNE().getSystemParams().isMaster())
	    {
		this.l_noteDualSDU.setVisible(true);
		this.l_noteDualSDU.setSupport(3);
		// The note turns red when this SDU's CRAFT settings differ from the peer SDU's; the rate
		// is compared by identity, which works for enum constants.
		// With no detected SDU or a null value there is nothing to match, and the note turns red.
		if (model.getMetaLightNE().getDetectedSDU() != null
			&& model.getCraftEnabled() != null && model.getDetectedSDUCraft() != null
			&& (model.getCraftEnabled().booleanValue() == model.getDetectedSDUCraft().booleanValue())
			&& (model.getCraftRate() == model.getDetectedSDUCraftRate()))
		    l_noteDualSDU.setForeground(UIResources.getColorResource("Dialog.PlainLabel.FG"));
		else
		    l_noteDualSDU.setForeground(Color.red);
	    }
	    else
	    {
		this.l_noteDualSDU.setVisible(false);
		this.l_noteDualSDU.setSupport(1);
	    }
	}
	else
	{
	    this.l_noteDualSDU.setVisible(false);
	    this.l_noteDualSDU.setSupport(1);
	}
	
	if (!model.getIProductSupport().isModel6xxDT())
	{
	    // craft role is shown only for 6xx-DT models
	    this.cmb_craftRole.setVisible(false);
	    this.l_craftRole.setVisible(false);
	}
	if (model.isSupported(SupportItem.SERIAL_SERVER_PORT))
	{
	    // MODEM is never offered as a role once a serial server port exists.
	    cmb_craftRole.removeItem(ModemRoleType.MODEM);
	    // set craft enable craft2
	    Object value = model.getCraft2();
	    if (value == null)
	    {
		// no value set yet, enable by default
		cb_port2Enabled.setSelected(true);
	    }
	    else
		cb_port2Enabled.setSelected(BoolYN.YES.equals(value));
	    
	    // A missing stored role is shown as CRAFT.
	    value = model.getCraftRole();
	    if (model.getProductSupport().isModel6xxDT())
	    {
		// 6xx-DT models must pick a real role, so NONE is not offered.
		cmb_craftRole.removeItem(ModemRoleType.NONE);
		cmb_craftRole.setSelectedItem(value == null ? ModemRoleType.CRAFT : value);
	    }
	    
	    // from the model
	    value = model.getCraft2Rate();
	    // Same fallback to the default rate as port 1.
	    cb_rate2.setSelectedItem((value != null) ? value : model.getDefaultCraftRate());
	    
	}
    }
    
    /**
     * Returns the first warning that applies, or null. Disabling an editable CRAFT box while
     * attached through a non-CPE CRAFT session comes first. The second warning is for a SERIAL or
     * PFU role chosen with port 2 disabled, and it is checked only on 6xx-DT models with a serial
     * server port.
     */
    @Override
    public WarningMessage getWarningMessageIfNeeded()
    {
	final CraftConfigDialogModel model = (CraftConfigDialogModel) this.model;
	
	// when user predefine disable craft
	boolean needWarning = cb_enabled.isEnabled() && model.isCraftSession() && !model.isCpeSession()
		&& !cb_enabled.isSelected() && model.isAttached();
	
	if (needWarning)
	{
	    WarningMessage warnMsg = new WarningMessage();
	    warnMsg.setMessage(
		    GlobalResources.getLocalString("NetworkConfigDialogContent.WarnMsg.DisablingCraft"));
	    return warnMsg;
	}
	if (model.isSupported(SupportItem.SERIAL_SERVER_PORT) && model.getProductSupport().isModel6xxDT())
	{
	    if (((ModemRoleType) cmb_craftRole.getSelectedItem() == ModemRoleType.SERIAL
		    || (ModemRoleType) cmb_craftRole.getSelectedItem() == ModemRoleType.PFU)
		    && !cb_port2Enabled.isSelected())
	    {
		WarningMessage warnMsg = new WarningMessage();
		warnMsg.setMessage(GlobalResources.getLocalString("CraftConfigDialogContent.WarnMsg"));
		return warnMsg;
	    }
	}
	// no warning needed
	return null;
    }
    
    /**
     * Serial-server NEs get their own localized title format; all others use the inherited one.
     */
    @Override
    public String getTitleFormat()
    {
	if (model.isSupported(SupportItem.SERIAL_SERVER_PORT))
	{
	    return GlobalResources.getLocalString(
		    "com.talnoTec.pcgui.view.dialog.CraftConfigDialogContent.TitleFormat.Serial");
	}
	else
	    return super.getTitleFormat();
    }
    
    /***************************************************************************************
     * Private methods
     */
    private void jbInit() throws Exception
    {
	this.setLayout(gridBagLayout1);
	panelPort1.setTitle(GlobalResources.getLocalString("CraftConfigDialogContent.Title.Port1"));
	panelPort2.setTitle(GlobalResources.getLocalString("CraftConfigDialogContent.Title.Port2"));
	panelPort1.setLayout(new GridBagLayout());
	panelPort2.setLayout(new GridBagLayout());
	
	cb_enabled.setText(GlobalResources.getLocalString("NetworkConfigDialogContent.CraftEnabled"));
	// Keeps the port 1 rate widgets in step with the enable box.
	cb_enabled.addItemListener(new ItemListener()
	{
	    @Override
	    public void itemStateChanged(ItemEvent e)
	    {
		changeEnabled();
	    }
	});
	
	// The port 2 rate can be edited only while port 2 is enabled.
	cb_port2Enabled.addItemListener(new ItemListener()
	{
	    @Override
	    public void itemStateChanged(ItemEvent e)
	    {
		cb_rate2.setEnabled(cb_port2Enabled.isSelected());
	    }
	});
	
	// The port 1 rate can be edited only under the CRAFT role, and then only while CRAFT is
	// enabled. changeEnabled looks only at the enable box, so this role rule takes effect when the
	// role selection fires.
	cmb_craftRole.addActionListener(new ActionListener()
	{
	    @Override
	    public void actionPerformed(ActionEvent e)
	    {
		if (ModemRoleType.CRAFT.equals(cmb_craftRole.getSelectedItem()))
		{
		    cb_rate.setEnabled(cb_enabled.isSelected());
		}
		else
		{
		    cb_rate.setEnabled(false);
		}
	    }
	});
	
	l_port1Rate.setText(GlobalResources.getLocalString("NetworkConfigDialogContent.BaudRate"));
	this.l_noteDualSDU.setText(GlobalResources.getLocalString("DetectedSDU.WarningMSG.CommonResources"));
	// One constraints object is reused and changed row by row, so a field that is not reset
	// carries over. For example, gridwidth 4 and anchor NORTHWEST set for the spacer row also
	// apply to the dual SDU note row.
	GridBagConstraints grids = new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
		GridBagConstraints.NONE, new Insets(0, 0, 5, 0), 0, 0);
	panelPort1.add(cb_enabled, grids);
	
	grids.gridx = 0;
	grids.gridy++;
	grids.insets = new Insets(3, 15, 5, 0); // 15 pixel indentation from beginning of group title
	panelPort1.add(l_craftRole, grids);
	
	grids.gridx++;
	grids.insets = new Insets(3, 5, 0, 0);
	panelPort1.add(cmb_craftRole, grids);
	
	grids.gridx = 0;
	grids.gridy++;
	grids.gridwidth = 1;
	grids.insets = new Insets(0, 15, 0, 0); // 15 pixel indentation from beginning of group title
	panelPort1.add(l_port1Rate, grids);
	
	grids.gridx++;
	grids.insets = new Insets(0, 5, 0, 0);
	panelPort1.add(cb_rate, grids);
	
	grids.gridx++;
	grids.insets = new Insets(0, 3, 0, 0);
	panelPort1.add(l_bps, grids);
	
	// separator
	grids.gridx = 0;
	grids.gridy++;
	grids.gridwidth = 4;
	grids.anchor = GridBagConstraints.NORTHWEST;
	grids.insets = new Insets(3, 0, 0, 350);
	panelPort1.add(jLabel1, grids);
	
	// dual SDU note
	grids.gridy++;
	grids.fill = GridBagConstraints.HORIZONTAL;
	grids.insets = new Insets(6, 5, 0, 0);
	panelPort1.add(this.l_noteDualSDU, grids);
	
	// The port 2 rows go into a transparent inner panel that is then placed inside panelPort2.
	grids = new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
		new Insets(0, 0, 5, 0), 0, 0);
	JPanel panel = new JPanel(new GridBagLayout());
	panel.setOpaque(false);
	panel.add(cb_port2Enabled, grids);
	
	grids.gridy++;
	grids.gridwidth = 1;
	grids.insets = new Insets(0, 15, 0, 0);
	panel.add(l_port2Rate, grids);
	
	grids.gridx++;
	grids.insets = new Insets(0, 5, 0, 0);
	panel.add(cb_rate2, grids);
	
	grids.gridx++;
	grids.insets = new Insets(0, 3, 0, 0);
	panel.add(l_bps2, grids);
	
	grids = new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
		new Insets(0, 0, 5, 0), 0, 0);
	panelPort2.add(panel, grids);
	
	// Add the panels
	grids = new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
		new Insets(0, 0, 0, 0), 0, 0);
	
	// Both groups share column 0, and port 2 is stacked below port 1; HORIZONTAL fill stretches
	// each group to the dialog width.
	this.add(panelPort1, grids);
	
	grids.gridy++;
	this.add(panelPort2, grids);
	
    }
    
    /**
     * Package-private. Called by the cb_enabled listener and by getFromModel, and it ignores the
     * role selection.
     */
    void changeEnabled()
    {
	l_bps.setEnabled(cb_enabled.isSelected());
	l_port1Rate.setEnabled(cb_enabled.isSelected());
	cb_rate.setEnabled(cb_enabled.isSelected());
    }
    
    /**
     * Only a high-rate support value of exactly 3 keeps 57600 and 115200. The indexOf check stops
     * a second call from adding them twice, and re-added rates go to the end of the list.
     */
    @Override
    public void setVersionSupport(MLSupport ver)
    {
	// high craft rates are offered only when fully supported
	if (ver.getCraftHighRateSupport() != 3)
	{
	    cb_rate.removeItem(CraftRate.BitPS_115200);
	    cb_rate.removeItem(CraftRate.BitPS_57600);
	}
	else
	{
	    if (cb_rate.indexOf(CraftRate.BitPS_57600) == -1)
	    {
		cb_rate.addItem(CraftRate.BitPS_57600);
		cb_rate.addItem(CraftRate.BitPS_115200);
	    }
	}
	
	// The role and port 2 widgets get the raw support value as their marker and are shown only
	// when it is 3. getFromModel can hide the role widgets again on non-6xx-DT models, so
	// visibility depends on which of the two runs last.
	int serialTerminal = ver.getSerialServerSupport();
	l_craftRole.setVisible(serialTerminal == 3);
	l_craftRole.setSupport(serialTerminal);
	cmb_craftRole.setSupport(serialTerminal);
	cmb_craftRole.setVisible(serialTerminal == 3);
	
	cb_port2Enabled.setSupport(serialTerminal);
	cb_port2Enabled.setVisible(serialTerminal == 3);
	l_port2Rate.setSupport(serialTerminal);
	l_port2Rate.setVisible(serialTerminal == 3);
	cb_rate2.setSupport(serialTerminal);
	cb_rate2.setVisible(serialTerminal == 3);
	l_bps2.setSupport(serialTerminal);
	l_bps2.setVisible(serialTerminal == 3);
	panelPort2.setVisible(serialTerminal == 3);
    }
    
    /**
     * The edit is sent as a single TL1 command.
     */
    @Override
    public String[] getTl1OperationConmmands()
    {
	return new String[] { getTl1Command() };
    }
    
    /***************************************************************************************
     * Static Methods
     */
    /**
     * Returns the invoked TL1 command while performing this operation
     * 
     * @return a string value representing a TL1 command
     */
    public static String getTl1Command()
    {
	// Built from the ED verb and the COMM modifier.
	return Tl1CommandBuilder.getCommand(CommandVerb.ED, CommandModifier.COMM);
    }
}
