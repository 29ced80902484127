/*
 * Shows and drives the MAC swap loopback of one Ethernet port: a grid of loopback settings, a
 * statistics group, a note, the operate/refresh/reset buttons and a separate LBR loopback group
 * with its own button. setModelObject sets the texts that depend on the swap protocol and may
 * start polling. refreshFromModel copies the EthernetPortModel values into the value labels and
 * starts or stops a background thread. While isRunning stays true, that thread calls
 * refreshMACLPBK on the model every 15 seconds. Button clicks pass the network actions to the
 * model inside a ProcessWindow, or open the operate dialog when no MAC loopback is active, and
 * setVersionSupport hides the fields the element does not support.
 */
package com.talnoTec.pcgui.view.config;

import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.util.MACAddress;
import com.dalmetro.util.MeasurementUnit;
import com.dalmetro.util.Tl1CommandBuilder;
import com.dalmetro.version.SupportItem;
import com.talnoTec.metalight.logic.EthernetPortStatus;
import com.talnoTec.mlenum.ProgStatus;
import com.talnoTec.pcgui.ConfigViewTypeSpecifier;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.ProcessWindow;
import com.talnoTec.pcgui.comp.DynamicButton;
import com.talnoTec.pcgui.comp.FieldLabel;
import com.talnoTec.pcgui.comp.GroupPanel;
import com.talnoTec.pcgui.comp.NoteLabel;
import com.talnoTec.pcgui.comp.ValueLabel;
import com.talnoTec.pcgui.model.ConfigScreenModel;
import com.talnoTec.pcgui.model.config.EthernetPortModel;
import com.talnoTec.pcgui.view.ConfigView;
import com.talnoTec.pcgui.view.dialog.HSLMACOperateLpbkDialogContant;
import com.talnoTec.version.MLSupport;

import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.Date;

import javax.swing.JPanel;

/** The view for the <B>EthernetPort</B> resource. */
public class EthernetPortMACSwapLPBKView extends ConfigView implements Runnable {

    /**
     * The polling thread this view currently owns. start creates a thread only while this is null,
     * and run refuses to execute on any other thread. stop and the failure path in run clear it,
     * so a later start can create a new thread.
     */
    private Thread kicker = null;
    /**
     * Loop flag for the polling thread. start sets it; stop, destroy and a failed refresh clear
     * it. The thread leaves its loop the next time it tests the flag, which can be up to one 15
     * second sleep after it turns false.
     */
    private boolean isRunning = false;

    /** Time of operate/release loopback operations. */
    private static final int OPERATE_TIME = 3000;

    /**
     * Group holding the MAC swap loopback settings; setModelObject formats its title with the
     * model's swap title.
     */
    private GroupPanel panelGroupMacLpbk = new GroupPanel();

    /** The panel for the MAC loopback values. */
    private final JPanel panelMACSwapLpbkValues = new JPanel();
    /** The panel for the operate, refresh and reset MACLPBK buttons. */
    private final JPanel panelMACSwapLpbkButtons = new JPanel();
    /** The panel for the LBR loopback values. */
    private final JPanel panelMACLBMLpbkValues = new JPanel();

    /** The panel for the LBR loopback buttons. */
    private final JPanel panelMACLBMLpbkButtons = new JPanel();

    /** The inv\release MACLPBK button. */
    private final DynamicButton buttonMACLoopback = new DynamicButton();

    /** The refresh MACLPBK button. */
    private final DynamicButton buttonRefreshMACLoopback = new DynamicButton();

    /** The reset MACLPBK button. */
    private final DynamicButton buttonResetMACLoopback = new DynamicButton();

    /** The inv\release LBKLPBK button. */
    private final DynamicButton buttonLBRLoopback = new DynamicButton();

    /** The status of MAC loopback. */
    private final FieldLabel labelStatusMACLoopback = new FieldLabel();

    /** The status of MAC loopback. */
    private final ValueLabel valueStatusMACLoopback = new ValueLabel();

    /** The DA MAC of the loopback. */
    private final FieldLabel labelMACDALoopback = new FieldLabel();

    /** The DA MAC of the loopback. */
    private final ValueLabel valueMACDALoopback = new ValueLabel();

    /** The SA MAC of the loopback. */
    private final FieldLabel labelMACSALoopback = new FieldLabel();

    /** The SA MAC of the loopback. */
    private final ValueLabel valueMACSALoopback = new ValueLabel();

    /** Label for keep MAC DA. */
    private final FieldLabel labelKeepMACDA = new FieldLabel();

    /** Value for keep MAC DA. */
    private final ValueLabel valueKeepMACDA = new ValueLabel();

    /** Label for loopback transmitted bytes. */
    private final FieldLabel labelMACLoopbackBytes = new FieldLabel();

    /** Field for MAC loopback transmitted bytes. */
    private final ValueLabel valueMACLoopbackBytes = new ValueLabel();

    /** Label for loopback transmitted frames. */
    private final FieldLabel labelMACLoopbackFrames = new FieldLabel();

    /** Field for MAC loopback transmitted frames. */
    private final ValueLabel valueMACLoopbackFrames = new ValueLabel();

    /** Label for loopback transmitted invalid frames. */
    private final FieldLabel labelMACLoopbackInvalidFrames = new FieldLabel();

    /** Field for MAC loopback transmitted invalid frames. */
    private final ValueLabel valueMACLoopbackInvalidFrames = new ValueLabel();

    /** The label for the timeout in the table. */
    private final FieldLabel labelTMO = new FieldLabel();
    /** The field for the timeout in the table. */
    private final ValueLabel valueTMO = new ValueLabel();

    /** The label for the Vlan on the loopback. */
    private final FieldLabel labelVlan = new FieldLabel();

    /** The field for the Vlan of the loopback. */
    private final ValueLabel valueVlan = new ValueLabel();

    /** The field for the start Time of the loopback. */
    private final FieldLabel labelStartTime = new FieldLabel();

    /** The field for the start Time of the loopback. */
    private final ValueLabel valueStartTime = new ValueLabel();

    /** Note field. */
    private final NoteLabel note = new NoteLabel();


    /** The panel for the LBR loopback. */
    private final GroupPanel panelGroupLbrLpbk = new GroupPanel();

    /** The field for the LBR loopback status. */
    private final ValueLabel valueLBRLpbk = new ValueLabel();

    /** The field for the LBR loopback status. */
    private final FieldLabel labelLBRLpbk = new FieldLabel();

    /** The field for mac loopback ipv4 da */
    private final FieldLabel labelIpDA = new FieldLabel(GlobalResources.getLocalString("EthernetPortView.Label.IPDALoopback"));

    /** The field for the mac loopback ipv4 da */
    private final ValueLabel valueIpDA = new ValueLabel();

    /** The field for mac loopback ipv4 sa */
    private final FieldLabel labelIpSA = new FieldLabel(GlobalResources.getLocalString("EthernetPortView.Label.IPSALoopback"));

    /** The field for the mac loopback ipv4 sa */
    private final ValueLabel valueIpSA = new ValueLabel();

    /** The field for mac loopback port sa/da */
    private final FieldLabel labelPortSADA = new FieldLabel(
	    GlobalResources.getLocalString("HSLMACOperateLpbkDialogContant.Label.PortSADA"));

    /** The field for the mac loopback port sa/da */
    private final ValueLabel valuePortSADA = new ValueLabel();

    /** The field for mac loopback switch IP */
    private final FieldLabel lblSwitchIP = new FieldLabel(
	    GlobalResources.getLocalString("HSLMACOperateLpbkDialogContant.Label.IPSwitchIp"));

    /** The field for the mac loopback switch IP */
    private final ValueLabel valueSwitchIP = new ValueLabel();

    /** The field for mac loopback IP version */
    private final FieldLabel lblIpVer = new FieldLabel(
	    GlobalResources.getLocalString("HSLMACOperateLpbkDialogContant.Label.IPVer"));

    /** The field for the mac loopback IP version */
    private final ValueLabel valueIpVer = new ValueLabel();

    /**
     * Clears the model's MAC loopback counters inside a ProcessWindow that shows the editing
     * message over the top frame. initButtonsActions attaches this handler only when the user may
     * send the init MAC loopback statistics command.
     */
    protected void buttonResetMACLoopback_actionPerformed(ActionEvent e) {
	// The model is held in a final local so the anonymous Runnable can still reach it after this
	// method returns.
	final EthernetPortModel myModel = (EthernetPortModel) getModel();
	ProcessWindow processWindow = new ProcessWindow(model.networkElement);
	processWindow.start(new Runnable() {
	    @Override
	    public void run() {
		myModel.initMACRLBKStats();
	    }
	}, GlobalResources.getLocalString("ProcessWindow.MSG.Editing"), GlobalResources.getComTopFrame());
    }

    /**
     * Asks the model to re-read the MAC loopback data through a ProcessWindow. This is the same
     * model call the polling thread makes every 15 seconds, but here the user sees a progress
     * window.
     */
    protected void buttonRefreshMACLoopback_actionPerformed(ActionEvent e) {
	final EthernetPortModel myModel = (EthernetPortModel) getModel();
	ProcessWindow processWindow = new ProcessWindow(model.networkElement);
	processWindow.start(new Runnable() {
	    @Override
	    public void run() {
		myModel.refreshMACLPBK();
	    }
	}, GlobalResources.getLocalString("ProcessWindow.MSG.Editing"), GlobalResources.getComTopFrame());
    }

    /** Constructor. */
    public EthernetPortMACSwapLPBKView() {
	super(ConfigViewTypeSpecifier.ETHERNETPORT);
	treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("EthernetPortView.TreeLabelFormat"));
	titleFormat = new MessageFormat(GlobalResources.getLocalString("EthernetPortView.TitleFormat"));
	// A failure while building the components is only printed, so the view is still created,
	// perhaps with part of its layout missing.
	try {
	    jbInit();
	} catch (Exception e) {
	    e.printStackTrace();
	}
    }

    /**
     * Returns without doing anything until a model is set. The button texts, the LBR status and
     * the polling thread are changed only while the view is visible, but the value labels further
     * down are filled either way.
     */
    @Override
    /* Refresh the view with the new values. */
    public void refreshFromModel() {
	EthernetPortModel myModel = (EthernetPortModel) getModel();
	if (myModel == null) {
	    return;
	}
	// The LBR loopback counts as active only when the port state reports it and isModelNgn is
	// false for the product.
	boolean isMacLpbkOperate = EthernetPortStatus.isPortSstMacLpbk(myModel.getAid(), myModel.getMetaLightNE());
	boolean isLbrLpbk = EthernetPortStatus.isPortSstLbrLpbk(myModel.getAid(), myModel.getMetaLightNE())
		&& !myModel.getIProductSupport().isModelNgn();

	String swapProtocol = ((EthernetPortModel) model).getSwapTitle();
	// Both visible branches pick the same MAC button text, Release while the MAC loopback runs and
	// Operate otherwise; they differ only in the thread. Polling starts if either loopback is
	// active and stops when neither is, so a MAC loopback that is idle while the LBR one runs
	// gives the Operate text and a running poll.
	if (isVisible() && (isMacLpbkOperate || isLbrLpbk)) {
	    if (isMacLpbkOperate) {
		buttonMACLoopback.setText(
			MessageFormat.format(GlobalResources.getLocalString("EthernetPortView.buttonReleaseMACLoopback"),
				swapProtocol));
	    } else {
		buttonMACLoopback.setText(
			MessageFormat.format(GlobalResources.getLocalString("EthernetPortView.buttonOperateMACLoopback"),
				swapProtocol));
	    }
	    start();
	} else if (isVisible()) {
	    if (!isMacLpbkOperate) {
		buttonMACLoopback.setText(
			MessageFormat.format(GlobalResources.getLocalString("EthernetPortView.buttonOperateMACLoopback"),
				swapProtocol));
	    } else {
		buttonMACLoopback.setText(
			MessageFormat.format(GlobalResources.getLocalString("EthernetPortView.buttonReleaseMACLoopback"),
				swapProtocol));
	    }

	    stop();
	}
	// The LBR status and button show RUN and Release only while the LBR loopback is active.
	// Otherwise they show IDLE and Operate, and a hidden view keeps its old texts.
	if (isVisible() && isLbrLpbk) {
	    valueLBRLpbk.setText(ProgStatus.RUN);
	    buttonLBRLoopback.setText(GlobalResources.getLocalString("EthernetPortView.Button.ReleaseLBRLoopback"));
	} else if (isVisible()) {
	    buttonLBRLoopback.setText(GlobalResources.getLocalString("EthernetPortView.Button.OperateLBRLoopback"));
	    valueLBRLpbk.setText(ProgStatus.IDLE);
	}
	ProgStatus progStatus = myModel.getLoopbackStatus();
	valueStatusMACLoopback.setText(progStatus);
	// MAC addresses come as strings. Null or empty gives a blank label. The exact ANY prefix text,
	// compared case-sensitively, gives the localized ANY word. Anything else is shown as formatted
	// by MACAddress.valueOf.
	String macAddress = myModel.getMacSa();
	if ((macAddress == null) || macAddress.isEmpty()) {
	    valueMACSALoopback.setText("");
	} else if (AIDPrefix.ANY.toString().equals(macAddress)) {
	    valueMACSALoopback.setText(GlobalResources.getLocalString(AIDPrefix.ANY));
	} else {
	    valueMACSALoopback
		    .setText(MACAddress.valueOf(macAddress));
	}
	// The destination MAC uses the same three cases as the source MAC.
	macAddress = myModel.getMacDa();
	if ((macAddress == null) || macAddress.isEmpty()) {
	    valueMACDALoopback.setText("");
	} else if (AIDPrefix.ANY.toString().equals(macAddress)) {
	    valueMACDALoopback.setText(GlobalResources.getLocalString(AIDPrefix.ANY));
	} else {
	    valueMACDALoopback
		    .setText(MACAddress.valueOf(macAddress));
	}
	// A null keep-DA choice leaves the label blank. True shows the keep multicast DA text and
	// false the swap-with-SA text, both taken from the HSLMACOperateLpbkDialogContant combo item
	// keys.
	BoolYN keepDA = myModel.getKeepMacDA();
	if(keepDA == null)
	{
	    valueKeepMACDA.setText("");
	}else
	{
	    valueKeepMACDA.setText((keepDA.booleanValue()) ? 
		    GlobalResources.getLocalString("HSLMACOperateLpbkDialogContant.comboItem.KeepMcastDS") : 
			GlobalResources.getLocalString("HSLMACOperateLpbkDialogContant.comboItem.SwapWithSa"));
	}
	// The counters may be absent, and a null Long becomes an empty label rather than being passed
	// on.
	Long rxFrames = myModel.getLoopbackRxFrames();
	valueMACLoopbackFrames.setText(rxFrames == null ? "" : rxFrames);
	Long rxBytes = myModel.getLoopbackRxBytes();
	valueMACLoopbackBytes.setText(rxBytes == null ? "" : rxBytes); // for 62xi
	Long invalidFrames = myModel.getLoopbackInvalidRxFrames();
	// The invalid frame count is placed into the localized EthernetPortView.Frames pattern, so a
	// count of 12 appears as that pattern with 12 filled in. With no count the label is blank.
	if (invalidFrames != null) {
	    String msg = MessageFormat.format(GlobalResources.getLocalString("EthernetPortView.Frames"), invalidFrames);
	    valueMACLoopbackInvalidFrames.setText(msg);
	} else {
	    valueMACLoopbackInvalidFrames.setText("");
	}

	// A null timeout leaves the text empty. Any nonzero value becomes the number, a space and the
	// localized minute unit, so 15 is shown as 15 followed by that unit.
	Integer tmo = myModel.getLoopbackTimeout();
	StringBuilder builder = new StringBuilder();
	if (tmo != null) {
	    if (tmo == 0) // a timeout of 0 means unlimited
	    {
		builder.append(GlobalResources.getLocalString("GeneralState.Unlimited"));
	    } else {
		builder.append(tmo);
		builder.append(" ");
		builder.append(GlobalResources.getLocalString(MeasurementUnit.MIN));
	    }
	}
	valueTMO.setText(builder.toString());

	// The start time is formatted with the full-year date format, and a missing start time leaves
	// the label blank.
	Date startDate = myModel.getLoopbackStartTime();
	if (startDate != null) {
	    valueStartTime.setText(GlobalResources.fullYearFormatDate(startDate));
	} else {
	    valueStartTime.setText("");
	}
	// Without a VLAN the label reads ANY as long as the model reports any loopback status; it is
	// blank only when both values are null.
	Integer vlan = myModel.getLoopbackVlan();
	if (vlan != null) {
	    valueVlan.setText(vlan);
	} else {
	    if (progStatus == null) {
		valueVlan.setText("");
	    } else {
		valueVlan.setText(GlobalResources.getLocalString(AIDPrefix.ANY));
	    }
	}
	// The IP loopback fields are refreshed only for elements that support IPLPBK_PORT; otherwise
	// they keep their previous text. Unlike the MAC fields, these compare against the ANY text
	// ignoring case.
	if (model.isSupported(SupportItem.IPLPBK_PORT)) { //IP loopback
	    String objStr = myModel.getIpDa();
	    if (AIDPrefix.ANY.toString().equalsIgnoreCase(objStr)) {
		valueIpDA.setText(GlobalResources.getLocalString(AIDPrefix.ANY));
	    } else {
		valueIpDA.setText(objStr == null ? "" : objStr);
	    }
	    objStr = myModel.getIpSa();
	    if (AIDPrefix.ANY.toString().equalsIgnoreCase(objStr)) {
		valueIpSA.setText(GlobalResources.getLocalString(AIDPrefix.ANY));
	    } else {
		valueIpSA.setText(objStr == null ? "" : objStr);
	    }
	    // Joins the source and destination ports into one SA/DA string, with the localized ANY
	    // word on any side that matches ANY. The slash appears when either port is non-empty: 1024
	    // and null give 1024/, null and 80 give /80, and two nulls give an empty label.
	    StringBuilder builderStr = new StringBuilder();
	    String portSa = myModel.getPortSa();
	    String portDa = myModel.getPortDa();
	    if (AIDPrefix.ANY.toString().equalsIgnoreCase(portSa)) {
		builderStr.append(GlobalResources.getLocalString(AIDPrefix.ANY));
	    } else {
		builderStr.append(portSa == null ? "" : portSa);
	    }
	    if ((portSa != null && !portSa.isEmpty()) || (portDa != null && !portDa.isEmpty())) {
		builderStr.append("/");
	    }
	    if (AIDPrefix.ANY.toString().equalsIgnoreCase(portDa)) {
		builderStr.append(GlobalResources.getLocalString(AIDPrefix.ANY));
	    } else {
		builderStr.append(portDa == null ? "" : portDa);
	    }
	    valuePortSADA.setText(builderStr.toString());

	    // Only BoolYN.NO maps to the swap MAC only text; any other non-null value shows the swap
	    // MAC, IP and port text.
	    BoolYN switchIp = myModel.getSwitchIP();
	    if (switchIp == null) {
		valueSwitchIP.setText("");
	    } else {
		valueSwitchIP.setText(BoolYN.NO.equals(switchIp)
			? GlobalResources.getLocalString("HSLMACOperateLpbkDialogContant.comboItem.SwapMacOnly")
			: GlobalResources.getLocalString("HSLMACOperateLpbkDialogContant.comboItem.SwapMacIpPort"));
	    }
	    // The IP version is shown as given unless it is null, empty or the ANY text, compared
	    // ignoring case.
	    String ipVer = myModel.getIpVer();
	    if (ipVer == null || ipVer.isEmpty()) {
		valueIpVer.setText("");
	    } else if (AIDPrefix.ANY.toString().equalsIgnoreCase(ipVer)) {
		valueIpVer.setText(GlobalResources.getLocalString(AIDPrefix.ANY));
	    } else {
		valueIpVer.setText(ipVer);
	    }
	}
    }

    /**
     * Stores the model through the superclass first. A null model stops the polling thread and
     * skips all relabelling below.
     */
    @Override
    /* Set the model for the view. */
    public void setModelObject(ConfigScreenModel model) {
	super.setModelObject(model);
	if (model == null) {
	    stop();
	    return;
	}
	// Because && binds tighter than ||, this reads as (visible and MAC loopback active) or LBR
	// loopback active. An active LBR loopback therefore starts polling even on a hidden view, and
	// no isModelNgn check is made here, unlike in refreshFromModel.
	if (isVisible() && EthernetPortStatus.isPortSstMacLpbk(model.getAid(), model.getMetaLightNE())
		|| EthernetPortStatus.isPortSstLbrLpbk(model.getAid(), model.getMetaLightNE()))
	    start();
	// The swap title is the argument for every text below that depends on the protocol: the group
	// title, the status label, the note and the button texts. The cast assumes the model is an
	// EthernetPortModel.
	String swapProtocol = ((EthernetPortModel) model).getSwapTitle();
	panelGroupMacLpbk.setTitle(
		MessageFormat.format(GlobalResources.getLocalString("EthernetPortMACSwapLPBKView.Title.MACLbpkPanel"),
			swapProtocol));
	labelStatusMACLoopback.setText(
		MessageFormat.format(GlobalResources.getLocalString("EthernetPortView.StatusMACLoopback"), swapProtocol));
	note.setText(
		MessageFormat.format(GlobalResources.getLocalString("EthernetPortMACSwapLPBKView.Note"), swapProtocol));

	// With isMacViewWithLbrLbm true, the refresh and reset buttons take the generic All texts, and
	// the MAC button and the LBR group are left unchanged. Otherwise the texts name the swap
	// protocol, the MAC button goes back to Operate, and the LBR group is hidden even if
	// setVersionSupport had shown it.
	if(((EthernetPortModel)model).isMacViewWithLbrLbm()){
	    buttonRefreshMACLoopback.setText(
		    GlobalResources.getLocalString("EthernetPortView.Button.RefreshMACLoopback.All"));
	    buttonResetMACLoopback.setText(
		    GlobalResources.getLocalString("EthernetPortView.Button.ResetMACLoopback.All"));
	}else{
	    buttonRefreshMACLoopback
	    .setText(MessageFormat.format(GlobalResources.getLocalString("EthernetPortView.Button.RefreshMACLoopback"), swapProtocol));
	    buttonResetMACLoopback
	    .setText(MessageFormat.format(GlobalResources.getLocalString("EthernetPortView.Button.ResetMACLoopback"), swapProtocol));
	    buttonMACLoopback
	    .setText(MessageFormat.format(GlobalResources.getLocalString("EthernetPortView.buttonOperateMACLoopback"), swapProtocol));
	    panelGroupLbrLpbk.setVisible(false);
	}
    }

    /**
     * Initialize the window. It is performed once at creation of view.
     * 
     * @throws Exception
     */
    private void jbInit() throws Exception {
	// Builds the component tree once. The plain texts set here are defaults; setModelObject later
	// reformats some of them with the swap title, such as the status label.
	GroupPanel panelGroupLpbkStatistics = new GroupPanel();
	panelGroupLpbkStatistics
		.setTitle(GlobalResources.getLocalString("EthernetPortMACSwapLPBKView.Title.MACLbpkStatsPanel"));
	panelGroupLbrLpbk.setTitle(GlobalResources.getLocalString("EthernetPortMACSwapLPBKView.Title.LBRLpbkPanel"));

	// Holder that aligns the LBR button to the right; it sits beside the LBR values inside the LBR
	// group.
	JPanel panelMACLbrLpbkButtons = new JPanel();
	panelMACLbrLpbkButtons.setOpaque(false);
	panelMACLbrLpbkButtons.setLayout(new FlowLayout(FlowLayout.RIGHT, 0, 0));
	panelMACLbrLpbkButtons.add(buttonLBRLoopback, null);

	panelGroupMacLpbk.setLayout(new GridBagLayout());
	panelGroupLbrLpbk.setLayout(new GridBagLayout());
	panelGroupLpbkStatistics.setLayout(new GridBagLayout());
	labelStatusMACLoopback.setText(GlobalResources.getLocalString("EthernetPortView.StatusMACLoopback"));
	labelMACDALoopback.setText(GlobalResources.getLocalString("EthernetPortView.MACDALoopback"));
	labelMACSALoopback.setText(GlobalResources.getLocalString("EthernetPortView.MACSALoopback"));
	labelKeepMACDA.setText(GlobalResources.getLocalString("EthernetPortView.Label.KeepMacDA"));
	labelMACLoopbackFrames.setText(GlobalResources.getLocalString("EthernetPortView.MACLoopbackFrames"));
	labelMACLoopbackBytes.setText(GlobalResources.getLocalString("EthernetPortView.MACLoopbackBytes"));
	labelMACLoopbackInvalidFrames
		.setText(GlobalResources.getLocalString("EthernetPortView.MACLoopbackInvalidFrames"));
	labelTMO.setText(GlobalResources.getLocalString("HSLMACOperateLpbkDialogContant.Label.Timeout"));
	labelStartTime.setText(GlobalResources.getLocalString("EthernetPortView.Label.MACStartTime"));
	labelVlan.setText(GlobalResources.getLocalString("HSLMACOperateLpbkDialogContant.Label.Vlan"));
	labelLBRLpbk.setText(GlobalResources.getLocalString("EthernetPortView.LBRLpbk"));
	
	this.setLayout(new GridBagLayout());

	panelMACSwapLpbkValues.setOpaque(false);
	panelMACSwapLpbkValues.setLayout(new GridBagLayout());
	panelMACSwapLpbkButtons.setOpaque(false);
	panelMACSwapLpbkButtons.setLayout(new FlowLayout());
	panelMACLBMLpbkValues.setOpaque(false);
	panelMACLBMLpbkValues.setLayout(new GridBagLayout());
	panelMACLBMLpbkButtons.setOpaque(false);
	panelMACLBMLpbkButtons.setLayout(new FlowLayout());

	// One constraint object is reused for every cell. gridx alternates between 0 for a label and 1
	// for its value, and gridy moves down one row per pair. This gives rows for status, SA MAC, DA
	// MAC, VLAN, IP version, IP SA, IP DA, port SA/DA, switch IP, keep DA and timeout, in that
	// order.
	Insets insets = new Insets(2, 5, 0, 0);
	GridBagConstraints gridBagLabels = new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
	    GridBagConstraints.NONE, insets, 0, 0);
	panelMACSwapLpbkValues.add(labelStatusMACLoopback, gridBagLabels);
	gridBagLabels.gridx++;
	panelMACSwapLpbkValues.add(valueStatusMACLoopback, gridBagLabels);
	gridBagLabels.gridy++;
	gridBagLabels.gridx = 0;
	panelMACSwapLpbkValues.add(labelMACSALoopback, gridBagLabels);
	gridBagLabels.gridx++;
	panelMACSwapLpbkValues.add(valueMACSALoopback, gridBagLabels);
	gridBagLabels.gridx = 0;
	gridBagLabels.gridy++;
	panelMACSwapLpbkValues.add(labelMACDALoopback, gridBagLabels);
	gridBagLabels.gridx++;
	panelMACSwapLpbkValues.add(valueMACDALoopback, gridBagLabels);
	gridBagLabels.gridx = 0;
	gridBagLabels.gridy++;
	panelMACSwapLpbkValues.add(labelVlan, gridBagLabels);
	gridBagLabels.gridx++;
	panelMACSwapLpbkValues.add(valueVlan, gridBagLabels);
	gridBagLabels.gridy++;
	gridBagLabels.gridx = 0;
	panelMACSwapLpbkValues.add(lblIpVer, gridBagLabels);
	gridBagLabels.gridx++;
	panelMACSwapLpbkValues.add(valueIpVer, gridBagLabels);
	gridBagLabels.gridx = 0;
	gridBagLabels.gridy++;
	panelMACSwapLpbkValues.add(labelIpSA, gridBagLabels);
	gridBagLabels.gridx++;
	panelMACSwapLpbkValues.add(valueIpSA, gridBagLabels);
	gridBagLabels.gridx = 0;
	gridBagLabels.gridy++;
	panelMACSwapLpbkValues.add(labelIpDA, gridBagLabels);
	gridBagLabels.gridx++;
	panelMACSwapLpbkValues.add(valueIpDA, gridBagLabels);
	gridBagLabels.gridx = 0;
	gridBagLabels.gridy++;
	panelMACSwapLpbkValues.add(labelPortSADA, gridBagLabels);
	gridBagLabels.gridx++;
	panelMACSwapLpbkValues.add(valuePortSADA, gridBagLabels);
	gridBagLabels.gridx = 0;
	gridBagLabels.gridy++;
	panelMACSwapLpbkValues.add(lblSwitchIP, gridBagLabels);
	gridBagLabels.gridx++;
	panelMACSwapLpbkValues.add(valueSwitchIP, gridBagLabels);
	gridBagLabels.gridy++;
	gridBagLabels.gridx = 0;
	panelMACSwapLpbkValues.add(labelKeepMACDA, gridBagLabels);
	gridBagLabels.gridx++;
	panelMACSwapLpbkValues.add(valueKeepMACDA, gridBagLabels);
	gridBagLabels.gridx = 0;

	gridBagLabels.gridy++;
	panelMACSwapLpbkValues.add(labelTMO, gridBagLabels);
	gridBagLabels.gridx++;
	panelMACSwapLpbkValues.add(valueTMO, gridBagLabels);

	// The statistics group gets its own constraint object and rows: start time, bytes, frames,
	// then invalid frames.
	GridBagConstraints startDetailsGbc = new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
	    GridBagConstraints.NONE, insets, 0, 0);
	startDetailsGbc.gridy = 0;
	startDetailsGbc.gridx = 0;
	panelGroupLpbkStatistics.add(labelStartTime, startDetailsGbc);
	startDetailsGbc.gridx++;
	panelGroupLpbkStatistics.add(valueStartTime, startDetailsGbc);

	startDetailsGbc.gridy++;
	startDetailsGbc.gridx = 0;
	panelGroupLpbkStatistics.add(labelMACLoopbackBytes, startDetailsGbc);
	startDetailsGbc.gridx++;
	panelGroupLpbkStatistics.add(valueMACLoopbackBytes, startDetailsGbc);

	startDetailsGbc.gridy++;
	startDetailsGbc.gridx = 0;
	panelGroupLpbkStatistics.add(labelMACLoopbackFrames, startDetailsGbc);
	startDetailsGbc.gridx++;
	panelGroupLpbkStatistics.add(valueMACLoopbackFrames, startDetailsGbc);
	startDetailsGbc.gridy++;

	startDetailsGbc.gridx = 0;
	panelGroupLpbkStatistics.add(labelMACLoopbackInvalidFrames, startDetailsGbc);
	startDetailsGbc.gridx++;
	panelGroupLpbkStatistics.add(valueMACLoopbackInvalidFrames, startDetailsGbc);

	// gridBagLabels is reset to the top-left cell and reused for the LBR values panel, keeping its
	// label insets and NORTHWEST anchor.
	gridBagLabels.gridy = 0;
	gridBagLabels.gridx = 0;
	panelMACLBMLpbkValues.add(labelLBRLpbk, gridBagLabels);
	gridBagLabels.gridx++;
	panelMACLBMLpbkValues.add(valueLBRLpbk, gridBagLabels);

	// Replaces the FlowLayout set earlier on the button panel with one that has no vertical gap
	// and 2 pixels between buttons.
	FlowLayout flowLayout1 = new FlowLayout();
	flowLayout1.setVgap(0);
	flowLayout1.setHgap(2);
	panelMACSwapLpbkButtons.setLayout(flowLayout1);
	panelMACSwapLpbkButtons.add(buttonMACLoopback, null);
	panelMACSwapLpbkButtons.add(buttonRefreshMACLoopback, null);
	panelMACSwapLpbkButtons.add(buttonResetMACLoopback, null);

	panelGroupMacLpbk.add(panelMACSwapLpbkValues, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
	    GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));

	// Inside the LBR group, the values sit in column 0 and the button holder in column 1 of the
	// same row, anchored to the bottom right.
	panelGroupLbrLpbk.add(panelMACLBMLpbkValues, new GridBagConstraints(0, 3, 1, 1, 1.0, 1.0,
	    GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
	panelGroupLbrLpbk.add(panelMACLbrLpbkButtons, new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0,
		GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

	// Outer grid: row 0 holds the settings group and the statistics group side by side. Row 1
	// holds the note across both columns, row 2 the MAC buttons at the bottom right across both
	// columns, and row 3 the LBR group in the first column.
	this.add(panelGroupMacLpbk, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
		GridBagConstraints.HORIZONTAL, new Insets(2, 0, 0, 0), 0, 0));

	this.add(panelGroupLpbkStatistics, new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
		GridBagConstraints.HORIZONTAL, new Insets(2, 0, 0, 0), 0, 0));

	this.add(note, new GridBagConstraints(0, 1, 2, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
	    new Insets(2, 5, 0, 0), 0, 0));

	this.add(panelMACSwapLpbkButtons, new GridBagConstraints(0, 2, 2, 1, 0.0, 0.0, GridBagConstraints.SOUTHEAST,
	    GridBagConstraints.NONE, new Insets(2, 0, 1, 0), 0, 0));

	this.add(panelGroupLbrLpbk, new GridBagConstraints(0, 3, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
		GridBagConstraints.HORIZONTAL, new Insets(2, 0, 0, 0), 0, 0));
    }

    @Override
    /**
     * Override of super. Performs cleanup needed before the destroy method
     * is called.
     */
    public void destroy() {
	// Polling is stopped before the superclass tears the view down, so the thread leaves its loop
	// at its next check of isRunning.
	stop();
	super.destroy();
    }

    /**
     * Start the refresh thread.
     */
    public synchronized void start() {
	// Setting the flag even when a thread already exists keeps that poll alive. A new thread is
	// made only when kicker is null, so repeated calls from refreshFromModel reuse the thread the
	// view owns.
	isRunning = true;
	if (kicker == null) {
	    kicker = new Thread(this);
	    kicker.start();
	}
    }

    /** Stop the refresh thread. */
    synchronized public void stop() {
	// Only clears the flag and drops the reference. The thread is not interrupted, so it finishes
	// any refresh in progress and its current sleep before it sees the flag.
	isRunning = false;
	kicker = null;
    }

    /** The refresh thread. */
    public void run() {
	// Only the thread created by start may poll; calling run directly from anywhere else, such as
	// the event thread, throws.
	if (Thread.currentThread() != kicker) {
	    throw new RuntimeException("Can't call run from there!");
	}
	// Each pass refreshes the MAC loopback data through the model and then sleeps 15 seconds.
	// Unlike the refresh button, no ProcessWindow is shown.
	while (isRunning) {
	    try {
		((EthernetPortModel) model).refreshMACLPBK();
	    } catch (Exception e) {
		// Any failure while refreshing ends this thread; polling resumes when start() is called
		// again, since kicker is cleared here so a new thread can be created.
		e.printStackTrace();
		// Matching kicker keeps a failing older thread from clearing the state of a newer thread
		// that start may have created after a stop.
		synchronized (this) {
		    if (kicker == Thread.currentThread()) {
			isRunning = false;
			kicker = null;
		    }
		}
		break;
	    }
	    try {
		// An interrupt only cuts the sleep short; the loop then checks isRunning again.
		Thread.sleep(15000L);
	    } catch (InterruptedException ex) {
		// ignore
	    }
	}
    }

    /**
     * Dispatch the invoke of dialog to the model fo further processing.
     * 
     * @param e
     *          The action event.
     */
    private void buttonLoopback_actionPerformed(ActionEvent e) {
	// Chooses release or operate from the port's current state, not from the button text.
	final EthernetPortModel myModel = (EthernetPortModel) getModel();
	// The text goes back to Operate before the action; the next refreshFromModel sets it to
	// Release if the loopback is found to be active.
	buttonMACLoopback.setText(MessageFormat
		.format(GlobalResources.getLocalString("EthernetPortView.buttonOperateMACLoopback"), myModel.getSwapTitle()));
	// An active loopback is released directly through a ProcessWindow given OPERATE_TIME. An idle
	// one opens the operate dialog instead, so the user can supply the loopback parameters.
	if (EthernetPortStatus.isPortSstMacLpbk(myModel.getAid(), myModel.getMetaLightNE())) {
	    ProcessWindow processWindow = new ProcessWindow(myModel.networkElement);
	    processWindow.start(new Runnable() {
		public void run() {
		    myModel.releaseMACLPBK();
		}
	    }, GlobalResources.getLocalString("ProcessWindow.MSG.Editing"), GlobalResources.getComTopFrame(),
		    OPERATE_TIME);
	} else { // open the dialog to set all operational parameters.
	    // doInvokeDialog receives the dialog's class name as the command and this view as the
	    // caller.
	    String[] command = { HSLMACOperateLpbkDialogContant.class.getName() };
	    doInvokeDialog(command, this);
	}
    }

    /**
     * Operate or release the LBR loopback.
     */
    private void buttonLBRLoopback_actionPerformed() {
	// Unlike the MAC button, both directions run straight through a ProcessWindow with
	// OPERATE_TIME, and no dialog is opened to operate the LBR loopback.
	final EthernetPortModel myModel = (EthernetPortModel) getModel();
	// The text goes back to Operate first; refreshFromModel switches it to Release while the LBR
	// loopback is active.
	buttonLBRLoopback.setText(GlobalResources.getLocalString("EthernetPortView.Button.OperateLBRLoopback"));
	if (EthernetPortStatus.isPortSstLbrLpbk(myModel.getAid(), myModel.getMetaLightNE())) {
	    ProcessWindow processWindow = new ProcessWindow(myModel.networkElement);
	    processWindow.start(new Runnable() {
		public void run() {
		    myModel.releasLBRLPBK();
		}
	    }, GlobalResources.getLocalString("ProcessWindow.MSG.Editing"), GlobalResources.getComTopFrame(),
		    OPERATE_TIME);
	} else {
	    ProcessWindow processWindow = new ProcessWindow(myModel.networkElement);
	    processWindow.start(new Runnable() {
		public void run() {
		    myModel.operateLBRLPBK();
		}
	    }, GlobalResources.getLocalString("ProcessWindow.MSG.Editing"), GlobalResources.getComTopFrame(),
		    OPERATE_TIME);
	}
    }

    @Override
    /**
     * Initialize the buttons with the relevant actions. 
     */
    public void initButtonsActions() {
	// Each button drops its old listeners before getting a new one, so repeated calls do not stack
	// handlers. For the reset button, both the clearing and the new listener happen only with
	// permission for the init MAC loopback statistics command.
	if (buttonResetMACLoopback.checkPermission(Tl1CommandBuilder.getCommand(CommandVerb.INIT,
	    CommandModifier.MACLPBK, CommandModifier.STATS))) {
	    buttonResetMACLoopback.resetCommandAndListeners();
	    buttonResetMACLoopback.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {
		    buttonResetMACLoopback_actionPerformed(e);
		}
	    });
	}
	// The refresh and LBR buttons get their listeners without any permission check.
	buttonRefreshMACLoopback.resetCommandAndListeners();
	buttonRefreshMACLoopback.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		buttonRefreshMACLoopback_actionPerformed(e);
	    }
	});

	// The MAC button is always cleared, but its listener is added only if checkPermission passes
	// for the release and operate loopback commands. Without that permission, no handler from this
	// view is attached.
	buttonMACLoopback.resetCommandAndListeners();
	if (buttonMACLoopback.checkPermission(Tl1CommandBuilder.getCommand(CommandVerb.RLS, CommandModifier.LPBK),
	    Tl1CommandBuilder.getCommand(CommandVerb.OPR, CommandModifier.LPBK))) {
	    buttonMACLoopback.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {
		    buttonLoopback_actionPerformed(e);
		}
	    });
	}

	buttonLBRLoopback.resetCommandAndListeners();
	buttonLBRLoopback.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		buttonLBRLoopback_actionPerformed();
	    }
	});
    }

    /* Set to be visible according to version support. */
    public void setVersionSupport(MLSupport ver) {
	// Each getter returns an integer support code. The code is passed to setSupport of the
	// matching components, and a component is made visible only when its code equals 3. The
	// invalid-frame fields, the VLAN fields and the LBR label, value, button and group each follow
	// their own code.
	int model62xi = ver.isModelNot62xiSupport();
	int macLpbkVid = ver.getMACLPbkVidSupport();
	int hslLbr = ver.getHSLLBRLpbkSupport();
	int supportInvalidFrames = ver.getCounterOfInvalidFramesSupport();
	labelMACLoopbackInvalidFrames.setSupport(supportInvalidFrames);
	valueMACLoopbackInvalidFrames.setSupport(supportInvalidFrames);
	labelMACLoopbackInvalidFrames.setVisible(supportInvalidFrames == 3);
	valueMACLoopbackInvalidFrames.setVisible(supportInvalidFrames == 3);
	labelVlan.setSupport(macLpbkVid);
	valueVlan.setSupport(macLpbkVid);
	labelVlan.setVisible(macLpbkVid == 3);
	valueVlan.setVisible(macLpbkVid == 3);
	labelLBRLpbk.setVisible(hslLbr == 3);
	valueLBRLpbk.setVisible(hslLbr == 3);
	labelLBRLpbk.setSupport(hslLbr);
	valueLBRLpbk.setSupport(hslLbr);
	buttonLBRLoopback.setVisible(hslLbr == 3);
	buttonLBRLoopback.setSupport(hslLbr);
	panelGroupLbrLpbk.setVisible(hslLbr == 3);
	panelGroupLbrLpbk.setSupport(hslLbr);

	// All IP loopback rows, labels and values share one code, so they appear or disappear together
	// in the settings grid.
	int supportIP = ver.getIPLpbkSupport();
	boolean isSupportIP = supportIP == 3;
	labelIpDA.setSupport(supportIP);
	labelIpDA.setVisible(isSupportIP);
	valueIpDA.setSupport(supportIP);
	valueIpDA.setVisible(isSupportIP);
	labelIpSA.setSupport(supportIP);
	labelIpSA.setVisible(isSupportIP);
	valueIpSA.setSupport(supportIP);
	valueIpSA.setVisible(isSupportIP);
	valuePortSADA.setSupport(supportIP);
	valuePortSADA.setVisible(isSupportIP);
	labelPortSADA.setSupport(supportIP);
	labelPortSADA.setVisible(isSupportIP);
	lblSwitchIP.setSupport(supportIP);
	lblSwitchIP.setVisible(isSupportIP);
	valueSwitchIP.setSupport(supportIP);
	valueSwitchIP.setVisible(isSupportIP);
	lblIpVer.setSupport(supportIP);
	lblIpVer.setVisible(isSupportIP);
	valueIpVer.setSupport(supportIP);
	valueIpVer.setVisible(isSupportIP);

	// The bytes row of the statistics group follows the code from isModelNot62xiSupport rather
	// than a feature code.
	labelMACLoopbackBytes.setSupport(model62xi);
	labelMACLoopbackBytes.setVisible(model62xi == 3);
	valueMACLoopbackBytes.setSupport(model62xi);
	valueMACLoopbackBytes.setVisible(model62xi == 3);
    }

}
