/*
 * Displays the read-only serial server port settings of a SerialServerPortModel as two titled
 * groups of label/value rows: one holds the Ethernet-side settings and the other the serial-line
 * settings. Below them sit a note, a link to the management interfaces view and a Configure
 * button. The constructor builds this fixed layout once, through jbInit and its two panel
 * builders. refreshFromModel then copies each model getter into its value label, turning null into
 * blank text and adding units or localized words to some values. initButtonsActions wires the
 * Configure button to its dialog and TL1 commands.
 */
package com.talnoTec.pcgui.view.config;

import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.util.MeasurementUnit;
import com.talnoTec.metalight.VLAN;
import com.talnoTec.pcgui.ConfigViewTypeSpecifier;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.comp.AsciiTableDialog;
import com.talnoTec.pcgui.comp.DynamicButton;
import com.talnoTec.pcgui.comp.FieldLabel;
import com.talnoTec.pcgui.comp.GroupPanel;
import com.talnoTec.pcgui.comp.LinkButton;
import com.talnoTec.pcgui.comp.NoteLabel;
import com.talnoTec.pcgui.comp.ValueLabel;
import com.talnoTec.pcgui.model.ConfigScreenModel;
import com.talnoTec.pcgui.model.config.MgmtInterfacesModel;
import com.talnoTec.pcgui.model.config.SerialServerPortModel;
import com.talnoTec.pcgui.view.ConfigView;
import com.talnoTec.pcgui.view.dialog.SerialServerPortConfigDialogContent;

import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;

import javax.swing.JPanel;

/**
 * This class shows the Serial Server Port Configuration Panel
 */
public class SerialServerPortView extends ConfigView
{

    /**
     * Each FieldLabel/ValueLabel pair below forms one row. The label text is fixed from localized
     * resources at construction, while the ValueLabel text is rewritten on every refreshFromModel
     * call. Which group a pair appears in is decided by createEthPanel or
     * createSerialServerPortPanel.
     */
    private final FieldLabel labelVid = new FieldLabel(GlobalResources
	    .getLocalString("SerialServerPortView.Label.Vid")); //$NON-NLS-1$
    private final ValueLabel valueVid = new ValueLabel();

    private final FieldLabel labelCos = new FieldLabel(GlobalResources
	    .getLocalString("SerialServerPortView.Label.Cos")); //$NON-NLS-1$
    private final ValueLabel valueCos = new ValueLabel();

    private final FieldLabel labelOwnIp = new FieldLabel(GlobalResources
	    .getLocalString("SerialServerPortView.Label.OwnIp")); //$NON-NLS-1$
    private final ValueLabel valueOwnIp = new ValueLabel();

    private final FieldLabel labelOwnMac = new FieldLabel(GlobalResources
	    .getLocalString("SerialServerPortView.Label.OwnMac")); //$NON-NLS-1$
    private final ValueLabel valueOwnMac = new ValueLabel();

    private final FieldLabel labelNetMask = new FieldLabel(GlobalResources
	    .getLocalString("SerialServerPortView.Label.NetMask")); //$NON-NLS-1$
    private final ValueLabel valueNetMask = new ValueLabel();

    private final FieldLabel labelSerialPort = new FieldLabel(GlobalResources
	    .getLocalString("SerialServerPortView.Label.SerialPort")); //$NON-NLS-1$
    private final ValueLabel valueSerialPort = new ValueLabel();

    private final FieldLabel labelBaudRate = new FieldLabel(GlobalResources
	    .getLocalString("SerialServerPortView.Label.BaudRate")); //$NON-NLS-1$
    private final ValueLabel valueBaudRate = new ValueLabel();

    private final FieldLabel labelLnterminated = new FieldLabel(GlobalResources
	    .getLocalString("SerialServerPortView.Label.Lnterminated")); //$NON-NLS-1$
    private final ValueLabel valueLnterminated = new ValueLabel();

    private final FieldLabel labelCrlf = new FieldLabel(GlobalResources
	    .getLocalString("SerialServerPortView.Label.Crlf")); //$NON-NLS-1$
    private final ValueLabel valueCrlf = new ValueLabel();

    private final FieldLabel labelDataFormat = new FieldLabel(GlobalResources
	    .getLocalString("SerialServerPortView.Label.DataFormat")); //$NON-NLS-1$
    private final ValueLabel valueDataFormat = new ValueLabel();

    private final FieldLabel labelStopFormat = new FieldLabel(GlobalResources
	    .getLocalString("SerialServerPortView.Label.StopFormat")); //$NON-NLS-1$
    private final ValueLabel valueStopFormat = new ValueLabel();

    private final FieldLabel labelParity = new FieldLabel(GlobalResources
	    .getLocalString("SerialServerPortView.Label.Parity")); //$NON-NLS-1$
    private final ValueLabel valueParity = new ValueLabel();

    private final FieldLabel labelFCtrl = new FieldLabel(GlobalResources
	    .getLocalString("SerialServerPortView.Label.FCtrl")); //$NON-NLS-1$
    private final ValueLabel valueFCtrl = new ValueLabel();

    private final FieldLabel labelLastChar = new FieldLabel(GlobalResources
	    .getLocalString("SerialServerPortView.Label.LastChar")); //$NON-NLS-1$
    private final ValueLabel valueLastChar = new ValueLabel();

    private final FieldLabel labelPacking = new FieldLabel(GlobalResources
	    .getLocalString("SerialServerPortView.Label.Packing")); //$NON-NLS-1$
    private final ValueLabel valuePacking = new ValueLabel();

    private final FieldLabel labelPeerIp = new FieldLabel(GlobalResources
	    .getLocalString("SerialServerPortView.Label.PeerIp")); //$NON-NLS-1$
    private final ValueLabel valuePeerIp = new ValueLabel();

    private final FieldLabel labelTransport = new FieldLabel(GlobalResources
	    .getLocalString("SerialServerPortView.Label.Transport")); //$NON-NLS-1$
    private final ValueLabel valueTransport = new ValueLabel();

    private final FieldLabel labelOperateMode = new FieldLabel(GlobalResources
	    .getLocalString("SerialServerPortView.Label.OperateMode")); //$NON-NLS-1$
    private final ValueLabel valueOperateMode = new ValueLabel();

    private final FieldLabel labelPeerL4Port = new FieldLabel(GlobalResources
	    .getLocalString("SerialServerPortView.Label.PeerL4Port")); //$NON-NLS-1$
    private final ValueLabel valuePeerL4Port = new ValueLabel();

    private final FieldLabel labelOwnL4Port = new FieldLabel(GlobalResources
	    .getLocalString("SerialServerPortView.Label.OwnL4Port")); //$NON-NLS-1$
    private final ValueLabel valueOwnL4Port = new ValueLabel();

    private final FieldLabel labelInterFrtmo = new FieldLabel(GlobalResources
	    .getLocalString("SerialServerPortView.Label.InterFrtmo")); //$NON-NLS-1$
    private final ValueLabel valueInterFrtmo = new ValueLabel();

    /**
     * Its text is set in jbInit, but the dialog it opens and the TL1 commands it carries are
     * attached only in initButtonsActions.
     */
    private final DynamicButton buttonConfig = new DynamicButton();
    /**
     * Placed beside the Configure button in the bottom-right cell; its navigation target is set in
     * jbInit from the MgmtInterfacesModel class.
     */
    private final LinkButton linkMgmtInterface = new LinkButton(GlobalResources.getLocalString("MgmtInterfacesView.TreeLabelFormat")); //$NON-NLS-1$
    /**
     * Added in jbInit on its own row under both groups, spanning their two columns.
     */
    private final NoteLabel noteEnableRole = new NoteLabel(GlobalResources.getLocalString("MgmtInterfacesView.Note.EnableRole")); //$NON-NLS-1$

    /**
     * Passes the SERIAL_SERVICE_PORT specifier to the base view and fills the inherited
     * titleFormat and treeLabelFormat patterns before any components are laid out.
     */
    public SerialServerPortView()
    {
	super(ConfigViewTypeSpecifier.SERIAL_SERVICE_PORT);
	titleFormat = new MessageFormat(GlobalResources
		.getLocalString("SerialServerPortView.TitleFormat")); //$NON-NLS-1$
	treeLabelFormat = new MessageFormat(GlobalResources
		.getLocalString("SerialServerPortView.TreeLabelFormat")); //$NON-NLS-1$
	// Any exception from building the layout is only printed, so construction of the view still
	// completes.
	try
	{
	    jbInit();
	} catch (Exception e)
	{
	    e.printStackTrace();
	}
    }

    @Override
    public void refreshFromModel()
    {
	// The base refresh runs first. The cast below requires the model set on this view to be a
	// SerialServerPortModel, or a ClassCastException is thrown.
	super.refreshFromModel();
	SerialServerPortModel model = (SerialServerPortModel) getModel();
	Object value = model.getVid();
	// The VID has three outcomes. Null gives blank text, and the NONE prefix text in any letter
	// case gives its localized NONE string. Anything else shows the raw value, possibly
	// reformatted from the VLAN below.
	if (value == null){
		valueVid.setText("");	
	}else if (AIDPrefix.NONE.toString().equalsIgnoreCase(value.toString()))
	{
	    valueVid.setText(GlobalResources.getLocalString(AIDPrefix.NONE));
	} else{
	    VLAN vlan = (VLAN)model.getVLAN();
	    if (vlan != null){
	    	// For management/PWE or ERPS VLANs, the text becomes the VLAN's VID followed by its
	    	// type in parentheses, e.g. VID 100 with type T shows "100(T)". Other VLAN types, or a
	    	// null VLAN, show the model's VID value as is.
	    	if (vlan.isTypeMGMTorPWE() || vlan.isTypeERPS()){
	    	    value = vlan.getVID() + "(" + vlan.getType() + ")";
	    	 }
	    	 valueVid.setText(value.toString());
	    }else{
	    	 valueVid.setText(value.toString());
	    }
	}	

	// From here on, each getter result is shown with null mapped to empty text, and the same local
	// variable is reused for every field.
	value = model.getCos();
	valueCos.setText(value == null ? "" : value); //$NON-NLS-1$
	value = model.getOwnIp();
	valueOwnIp.setText(value == null ? "" : value); //$NON-NLS-1$
	value = model.getOwnMac();
	valueOwnMac.setText(value == null ? "" : value); //$NON-NLS-1$
	value = model.getNetMask();
	valueNetMask.setText(value == null ? "" : value); //$NON-NLS-1$
	value = model.getSerialPort();
	valueSerialPort.setText(value == null ? "" : value); //$NON-NLS-1$
	value = model.getBaudRate();
	// A unit word is appended after a space, e.g. a value of 9600 shows "9600 " followed by the
	// localized bps label.
	valueBaudRate
		.setText(value == null ? "" : value + " " + GlobalResources.getLocalString("NetworkConfigDialogContent.BpsLabel")); //$NON-NLS-1$ //$NON-NLS-2$
	value = model.getLnTerminated();
	// The value is cast to BoolYN, so the model must return that type here. True shows the
	// localized Enabled text and false shows Disabled.
	valueLnterminated
		.setText(value == null ? "" : ((BoolYN) value).booleanValue() ? GlobalResources.getLocalString("GeneralState.Enabled") : GlobalResources.getLocalString("GeneralState.Disabled")); //$NON-NLS-1$ //$NON-NLS-2$
	value = model.getCrlf();
	valueCrlf.setText(value == null ? "" : value); //$NON-NLS-1$
	value = model.getDataFormat();
	valueDataFormat.setText(value == null ? "" : value); //$NON-NLS-1$
	value = model.getStopFromat();
	valueStopFormat.setText(value == null ? "" : value); //$NON-NLS-1$
	value = model.getParity();
	valueParity.setText(value == null ? "" : value); //$NON-NLS-1$
	value = model.getfCtrl();
	valueFCtrl.setText(value == null ? "" : value); //$NON-NLS-1$
	value = model.getLastChar();
	// The last character arrives as a hexadecimal string, e.g. "0D" parses to 13, which getSymbol
	// turns into its display form. A null value clears the label.
	if (value != null)
	{
	    try
	    {
		int decimal = Integer.parseInt(value.toString(), 16);
		valueLastChar.setText(getSymbol(decimal));
	    } catch (NumberFormatException e)
	    {
		e.printStackTrace();
	    }
	} else
	{
	    valueLastChar.setText(""); //$NON-NLS-1$
	}
	value = model.getPacking();
	// Packing is shown with the localized bytes unit after a space, e.g. 64 gives "64 " followed
	// by that unit.
	valuePacking.setText(value == null ? "" //$NON-NLS-1$
		: value
			+ " " + GlobalResources.getLocalString(MeasurementUnit.BYTES)); //$NON-NLS-1$
	value = model.getPeerIp();
	valuePeerIp.setText(value == null ? "" : value); //$NON-NLS-1$
	value = model.getTransport();
	valueTransport.setText(value == null ? "" : value); //$NON-NLS-1$
	value = model.getOperateMode();
	valueOperateMode.setText(value == null ? "" : value); //$NON-NLS-1$
	value = model.getPeerL4Port();
	valuePeerL4Port.setText(value == null ? "" : value); //$NON-NLS-1$
	value = model.getOwenL4Port();
	valueOwnL4Port.setText(value == null ? "" : value); //$NON-NLS-1$
	value = model.getInterFrtmo();
	// The inter-frame value is shown with the localized millisecond unit after a space, in the
	// same way as packing.
	valueInterFrtmo
		.setText(value == null ? ""
			: value
				+ " " + GlobalResources.getLocalString(MeasurementUnit.MSEC)); //$NON-NLS-1$
    }

    /**
     * Only delegates to the base class. refreshFromModel later casts whatever model was set here
     * to SerialServerPortModel.
     */
    @Override
    public void setModelObject(ConfigScreenModel model)
    {
	super.setModelObject(model);
    }

    private void jbInit() throws Exception
    {
	// panelConfig is the outer titled group. The Ethernet and serial groups sit side by side in
	// its first row, the note in the second and the buttons in the third.
	GroupPanel panelConfig = new GroupPanel();
	GroupPanel panelEthConfig = new GroupPanel();
	GroupPanel panelSerialConfig = new GroupPanel();
	JPanel panelConfigButtons = new JPanel();

	this.setLayout(new GridBagLayout());
	panelEthConfig.setLayout(new GridBagLayout());
	panelSerialConfig.setLayout(new GridBagLayout());
	panelConfig.setLayout(new GridBagLayout());
	panelConfigButtons.setLayout(new FlowLayout());
	// The inner groups are made non-opaque so the outer group's background shows through them.
	panelEthConfig.setOpaque(false);
	panelSerialConfig.setOpaque(false);
	buttonConfig.setText(GlobalResources.getLocalString("Button.Configure")); //$NON-NLS-1$
	panelConfig.setTitle(GlobalResources.getLocalString("SerialServerPortView.Title.ConfigPanel")); //$NON-NLS-1$
	panelEthConfig.setTitle(GlobalResources.getLocalString("SerialServerPortView.Title.EthPanel")); //$NON-NLS-1$
	panelSerialConfig.setTitle(GlobalResources.getLocalString("SerialServerPortView.Title.SerialPanel")); //$NON-NLS-1$	
	linkMgmtInterface.setNavigateToView(MgmtInterfacesModel.class);
	panelConfigButtons.setOpaque(false);
	panelConfigButtons.add(linkMgmtInterface);
	panelConfigButtons.add(buttonConfig);

	// Each label and value field is added by exactly one of these builders. A Swing component can
	// have only one parent, so adding a field in both would move it out of the first group.
	createEthPanel(panelEthConfig);
	createSerialServerPortPanel(panelSerialConfig);

	// One GridBagConstraints object is reused for every add, so any field changed for one
	// component carries over to the next. That is why fill, gridwidth, insets and anchor are reset
	// before the later adds.
	GridBagConstraints grids = new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
		GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
		new Insets(0, 0, 0, 0), 0, 0);
	panelConfig.add(panelEthConfig, grids);
	grids.gridx++;
	panelConfig.add(panelSerialConfig, grids);
	// Row 1: the note spans both columns and fills its cell, indented 10 pixels from the left.
	grids.gridx = 0;
	grids.gridy++;
	grids.fill = GridBagConstraints.BOTH;
	grids.gridwidth = 2;
	grids.insets = new Insets(5, 10, 0, 0);
	panelConfig.add(noteEnableRole, grids);
	// Row 2: the link and Configure button occupy only the right column, pushed to the cell's
	// bottom-right corner.
	grids.gridx = 1;
	grids.gridy++;
	grids.fill = GridBagConstraints.NONE;
	grids.gridwidth = 1;
	grids.insets = new Insets(5, 0, 0, 0);
	grids.anchor = GridBagConstraints.SOUTHEAST;
	panelConfig.add(panelConfigButtons, grids);

	// The outer group gets all spare weight but stretches only horizontally and is anchored north.
	// It therefore keeps its natural height at the top of the view.
	this.add(panelConfig, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
		GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL,
		new Insets(5, 0, 0, 0), 0, 0));
    }

    /**
     * Lays out 11 rows from gridy 0 in the order Vid, Cos, OwnMac, OwnIp, NetMask, OwnL4Port,
     * Transport, OperateMode, Crlf, PeerIp and PeerL4Port. Labels go in column 0 with a 10-pixel
     * left inset and values in column 1 with 2 pixels. Both columns carry weightx 1.0, so spare
     * width is split between them.
     */
    private void createEthPanel(JPanel panelEthConfig)
    {
	Insets insestLabels = new Insets(3, 10, 0, 0);
	Insets insestValues = new Insets(3, 2, 0, 0);

	GridBagConstraints grids = new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
		GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
		insestLabels, 0, 0);
	panelEthConfig.add(labelVid, grids);
	grids.gridx++;
	grids.insets = insestValues;
	panelEthConfig.add(valueVid, grids);
	// Every later row repeats the same steps: advance the row, return to column 0 with label
	// insets, then move to column 1 with value insets.
	grids.gridy++;
	grids.gridx = 0;
	grids.insets = insestLabels;
	panelEthConfig.add(labelCos, grids);
	grids.gridx++;
	grids.insets = insestValues;
	panelEthConfig.add(valueCos, grids);
	grids.gridy++;
	grids.gridx = 0;
	grids.insets = insestLabels;
	panelEthConfig.add(labelOwnMac, grids);
	grids.gridx++;
	grids.insets = insestValues;
	panelEthConfig.add(valueOwnMac, grids);
	grids.gridy++;
	grids.gridx = 0;
	grids.insets = insestLabels;
	panelEthConfig.add(labelOwnIp, grids);
	grids.gridx++;
	grids.insets = insestValues;
	panelEthConfig.add(valueOwnIp, grids);
	grids.gridy++;
	grids.gridx = 0;
	grids.insets = insestLabels;
	panelEthConfig.add(labelNetMask, grids);
	grids.gridx++;
	grids.insets = insestValues;
	panelEthConfig.add(valueNetMask, grids);
	grids.gridy++;
	grids.gridx = 0;
	grids.insets = insestLabels;
	panelEthConfig.add(labelOwnL4Port, grids);
	grids.gridx++;
	grids.insets = insestValues;
	panelEthConfig.add(valueOwnL4Port, grids);
	grids.gridy++;
	grids.gridx = 0;
	grids.insets = insestLabels;
	panelEthConfig.add(labelTransport, grids);
	grids.gridx++;
	grids.insets = insestValues;
	panelEthConfig.add(valueTransport, grids);
	grids.gridy++;
	grids.gridx = 0;
	grids.insets = insestLabels;
	panelEthConfig.add(labelOperateMode, grids);
	grids.gridx++;
	grids.insets = insestValues;
	panelEthConfig.add(valueOperateMode, grids);

	grids.gridy++;
	grids.gridx = 0;
	grids.insets = insestLabels;
	panelEthConfig.add(labelCrlf, grids);
	grids.gridx++;
	grids.insets = insestValues;
	panelEthConfig.add(valueCrlf, grids);
	grids.gridy++;
	grids.gridx = 0;
	grids.insets = insestLabels;
	panelEthConfig.add(labelPeerIp, grids);
	grids.gridx++;
	grids.insets = insestValues;
	panelEthConfig.add(valuePeerIp, grids);
	grids.gridy++;
	grids.gridx = 0;
	grids.insets = insestLabels;
	panelEthConfig.add(labelPeerL4Port, grids);
	grids.gridx++;
	grids.insets = insestValues;
	panelEthConfig.add(valuePeerL4Port, grids);
    }

    /**
     * Uses the same label/value scheme as createEthPanel, for SerialPort, BaudRate, Lnterminated,
     * DataFormat, StopFormat, Parity, FCtrl, LastChar, Packing and InterFrtmo, in that order.
     */
    private void createSerialServerPortPanel(JPanel panelSerialConfig)
    {
	Insets insestLabels = new Insets(3, 10, 0, 0);
	Insets insestValues = new Insets(3, 2, 0, 0);
	GridBagConstraints grids = new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
		GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
		insestLabels, 0, 0);

	// gridy is incremented before the first add, so this panel's rows run from 1 to 10 and row 0
	// holds no component.
	grids.gridy++;
	grids.gridx = 0;
	grids.insets = insestLabels;
	panelSerialConfig.add(labelSerialPort, grids);
	grids.gridx++;
	grids.insets = insestValues;
	panelSerialConfig.add(valueSerialPort, grids);
	grids.gridy++;
	grids.gridx = 0;
	grids.insets = insestLabels;
	panelSerialConfig.add(labelBaudRate, grids);
	grids.gridx++;
	grids.insets = insestValues;
	panelSerialConfig.add(valueBaudRate, grids);
	grids.gridy++;
	grids.gridx = 0;
	grids.insets = insestLabels;
	panelSerialConfig.add(labelLnterminated, grids);
	grids.gridx++;
	grids.insets = insestValues;
	panelSerialConfig.add(valueLnterminated, grids);
	grids.gridy++;
	grids.gridx = 0;
	grids.insets = insestLabels;
	panelSerialConfig.add(labelDataFormat, grids);
	grids.gridx++;
	grids.insets = insestValues;
	panelSerialConfig.add(valueDataFormat, grids);
	grids.gridy++;
	grids.gridx = 0;
	grids.insets = insestLabels;
	panelSerialConfig.add(labelStopFormat, grids);
	grids.gridx++;
	grids.insets = insestValues;
	panelSerialConfig.add(valueStopFormat, grids);
	grids.gridy++;
	grids.gridx = 0;
	grids.insets = insestLabels;
	panelSerialConfig.add(labelParity, grids);
	grids.gridx++;
	grids.insets = insestValues;
	panelSerialConfig.add(valueParity, grids);
	grids.gridy++;
	grids.gridx = 0;
	grids.insets = insestLabels;
	panelSerialConfig.add(labelFCtrl, grids);
	grids.gridx++;
	grids.insets = insestValues;
	panelSerialConfig.add(valueFCtrl, grids);
	grids.gridy++;
	grids.gridx = 0;
	grids.insets = insestLabels;
	panelSerialConfig.add(labelLastChar, grids);
	grids.gridx++;
	grids.insets = insestValues;
	// Only the last-char value fills its cell horizontally, so it can use the full cell width for
	// the HTML text from getSymbol. Fill is set back to NONE right after, so later rows keep their
	// natural width.
	grids.fill = GridBagConstraints.HORIZONTAL;
	panelSerialConfig.add(valueLastChar, grids);
	grids.fill = GridBagConstraints.NONE;
	grids.gridy++;
	grids.gridx = 0;
	grids.insets = insestLabels;
	panelSerialConfig.add(labelPacking, grids);
	grids.gridx++;
	grids.insets = insestValues;
	panelSerialConfig.add(valuePacking, grids);
	grids.gridy++;
	grids.gridx = 0;
	grids.insets = insestLabels;
	panelSerialConfig.add(labelInterFrtmo, grids);
	grids.gridx++;
	grids.insets = insestValues;
	panelSerialConfig.add(valueInterFrtmo, grids);
    }

    /**
     * Formats a character code for display, e.g. 13 becomes "D ( &#0013 - desc)" as HTML; code 0
     * instead returns the localized NONE text.
     */
    private String getSymbol(int charcter)
    {
	// The decimal code is zero-padded to four digits to form a numeric HTML character reference,
	// e.g. 65 gives "&#0065".
	String htmlNumber = String.format("%04d", charcter);//$NON-NLS-1$
	// A code of 0 shows the localized NONE text instead of a character description.
	if (charcter == 0)
	{
	    return GlobalResources.getLocalString(AIDPrefix.NONE);
	}
	// A non-empty description gets a " - " separator, while an empty one adds only a space. For
	// example, 65 with no description yields "<HTML><BODY>41 ( &#0065 )</BODY></html>".
	String desc = AsciiTableDialog.getDescription(charcter);
	if (!desc.isEmpty())
	{
	    desc = " - "+desc;
	}
	// The hex digits come from Integer.toHexString in upper case with no padding, so 13 gives "D".
	// The character reference beside it uses the four-digit decimal form.
	String text = new StringBuilder().append("<HTML><BODY>") //$NON-NLS-1$
		.append(Integer.toHexString(charcter).toUpperCase())
		.append(" (" + " ").append("&#").append(htmlNumber) //$NON-NLS-1$ //$NON-NLS-2$
		.append(" " + desc).append(")") //$NON-NLS-1$ //$NON-NLS-2$
		.append("</BODY></html>") //$NON-NLS-1$
		.toString();
	return text;
	
    }

    /**
     * Attaches the dialog class the Configure button opens and the TL1 commands that dialog class
     * supplies. Until this runs, the button has only its text.
     */
    @Override
    public void initButtonsActions()
    {
	buttonConfig
		.setDialogToInvoke(SerialServerPortConfigDialogContent.class);
	buttonConfig.setTl1Commands(SerialServerPortConfigDialogContent
		.getTl1Command());
    }
}
