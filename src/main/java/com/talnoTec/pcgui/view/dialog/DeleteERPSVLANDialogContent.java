/*
 * Deletes one ERPS VLAN, a contiguous VID range, or every VLAN, and can also delete them on the
 * peer node. A first constructor argument of DELETEALL switches on delete-all mode, which is
 * copied into the model in setModelObject and again in performEdit. getFromModel fills the fixed
 * single VID and the peer and range-limit texts from the model. hasInputErrors,
 * getInputErrorMessage and setFocusOnErrorField each re-read and re-parse the fields and test VID
 * bounds, range size, CFM maintenance associations and mirror destination ports, while performEdit
 * copies the choices into DeleteERPSVLANDialogModel and runs it. canDeleteAll screens every VLAN
 * on the element and shows an error dialog for the first conflict.
 */
package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.metalight.IVLAN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.util.Tl1CommandBuilder;
import com.dalmetro.version.SupportItem;
import com.talnoTec.metalight.IGMPMcastForwardDB;
import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.MessageDialog;
import com.talnoTec.pcgui.UIResources;
import com.talnoTec.pcgui.comp.DialogBoldLabel;
import com.talnoTec.pcgui.comp.DialogPlainLabel;
import com.talnoTec.pcgui.comp.DialogTextField;
import com.talnoTec.pcgui.comp.EnumerationButtonGroup;
import com.talnoTec.pcgui.comp.EnumerationRadioButton;
import com.talnoTec.pcgui.comp.MultiValueCheckBox;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.dialog.DeleteERPSVLANDialogModel;
import com.talnoTec.pcgui.view.DialogContent;
import com.talnoTec.util.text.IntegerDocument;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.MessageFormat;

public class DeleteERPSVLANDialogContent extends DialogContent
{

    MultiValueCheckBox jCheckBox1 = new MultiValueCheckBox(); // delete from peer
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    DialogPlainLabel tf_vid = new DialogPlainLabel(); // single VID
    DialogBoldLabel l_startVid = new DialogBoldLabel(); // range start VID
    DialogTextField tf_startVid = new DialogTextField(); // range start VID
    DialogBoldLabel l_endVid = new DialogBoldLabel(); // range end VID lable
    DialogTextField tf_endVid = new DialogTextField(); // range end VID
    EnumerationRadioButton ch_singleVid = new EnumerationRadioButton();
    EnumerationRadioButton ch_rangeVid = new EnumerationRadioButton();
    EnumerationButtonGroup ch_vidGroup = new EnumerationButtonGroup();
    DialogPlainLabel note = new DialogPlainLabel();

    /**
     * Set only by the constructor; it selects delete-all handling in the model and the delete-all
     * warning text.
     */
    private boolean deleteAll = false;

    public DeleteERPSVLANDialogContent(ControlDialog newControlDialog)
    {
	this(newControlDialog, null);
    }

    public DeleteERPSVLANDialogContent(ControlDialog newControlDialog, String[] args)
    {
	super(newControlDialog);
	// For example, args {"deleteall"} turns the mode on, while null, an empty array or any other
	// first argument leaves it off.
	if (args != null && args.length > 0 && args[0].equalsIgnoreCase("DELETEALL"))
	{
	    this.deleteAll = true;
	}
	try
	{
	    jbInit();
	}
	catch (Exception e)
	{
	    e.printStackTrace();
	}
	// These are installed after the try block, so both range fields get an IntegerDocument even if
	// jbInit failed partway.
	tf_startVid.setDocument(new IntegerDocument(4));
	tf_endVid.setDocument(new IntegerDocument(4));
    }

    private void jbInit() throws Exception
    {

	// Single-VID mode is the starting selection, so the validators and performEdit read tf_vid
	// until the user switches to the range row.
	ch_singleVid.setSelected(true);
	jCheckBox1.setText(GlobalResources.getLocalString("DeleteVLANDialogContent.DeleteFromPeer"));
	ch_singleVid.setText(GlobalResources.getLocalString("AddVLANDialogContent.VID"));
	ch_rangeVid.setText(GlobalResources.getLocalString("AddVLANDialogContent.StartVID"));
	l_endVid.setText(GlobalResources.getLocalString("AddVLANDialogContent.EndVID"));

	ch_singleVid.setFont(UIResources.getFontResource("Dialog.BoldLabel.FONT"));
	ch_rangeVid.setFont(UIResources.getFontResource("Dialog.BoldLabel.FONT"));

	ch_singleVid.setForeground(UIResources.getColorResource("Dialog.BoldLabel.FG"));
	ch_rangeVid.setForeground(UIResources.getColorResource("Dialog.BoldLabel.FG"));

	// The listener fields are declared further down, but field initializers run before the
	// constructor body calls jbInit, so they are not null here.
	ch_singleVid.addItemListener(singleListener);
	ch_rangeVid.addItemListener(rangeListener);

	tf_startVid.addFocusListener(rangeTextListener);
	tf_vid.addFocusListener(singleTextListener);

	tf_startVid.setColumns(7);
	tf_endVid.setColumns(7);
	tf_vid.setMinimumSize(new Dimension(80, 21));
	tf_startVid.setMinimumSize(new Dimension(80, 21));
	tf_endVid.setMinimumSize(new Dimension(80, 21));

	// Grouping makes the single and range choices mutually exclusive, so choosing single deselects
	// range and triggers the clearing branch of rangeListener.
	ch_vidGroup.add(ch_singleVid);
	ch_vidGroup.add(ch_rangeVid);

	setLayout(gridBagLayout1);

	// Row 0 holds the single VID. Row 1 holds the range controls in columns 0, 1, 3 and 4, and the
	// range-limit note spans four columns from column 5.
	add(ch_singleVid, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
		GridBagConstraints.NONE, new Insets(0, 5, 5, 0), 0, 0));
	add(tf_vid, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
		new Insets(0, 5, 5, 0), 0, 0));
	add(ch_rangeVid, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
		GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
	add(tf_startVid, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
		GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
	add(l_endVid, new GridBagConstraints(3, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
		new Insets(0, 5, 0, 0), 0, 0));
	add(tf_endVid, new GridBagConstraints(4, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
		new Insets(0, 5, 0, 0), 0, 0));
	add(note, new GridBagConstraints(5, 1, 4, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
		new Insets(3, 5, 5, 0), 0, 0));

    }

    public boolean skipEditWhenNoUserInput()
    {
	return false;
    }

    /**
     * Checks every VLAN on the network element, not just the entered ones, in three passes: CFM
     * maintenance associations, then mirror destination ports, then static IGMP forward entries.
     * Each pass runs only when the element supports that feature. The first conflict shows an
     * error dialog and returns false; true means no pass found a conflict.
     */
    public boolean canDeleteAll()
    {
	DeleteERPSVLANDialogModel model = (DeleteERPSVLANDialogModel) this.model;

	CAid port = null;
	IVLAN[] allVlans = model.getMetaLightNE().getVLANSet().getVLANs();
	if (model.isSupported(SupportItem.CFM))
	{
	    for (int id = 0; id < allVlans.length; id++)
	    {
		if (model.isMAContainsVLAN(allVlans[id].getVID()))
		{
		    MessageDialog.showErrorDialog(GlobalResources
			    .getLocalString("DeleteVLANDialogContent.ErrMsg.DltAllAssocaiteCFM"));
		    return false;
		}
	    }
	}

	if (model.isSupported(SupportItem.PORT_MIRROR_SINGLE_2_MULTI)
		|| model.isSupported(SupportItem.PORT_MIRROR_SINGLE_2_SINGLE))
	{
	    for (int id = 0; id < allVlans.length; id++)
	    {
		// isAssignedAsDstMirrorPort returns the conflicting port, or null when the VID is free,
		// and that port is inserted into the error message.
		if ((port = model.isAssignedAsDstMirrorPort(allVlans[id].getVID())) != null)
		{
		    MessageDialog.showErrorDialog(
			    (MessageFormat.format(GlobalResources
				    .getLocalString("DeleteVLANDialogContent.ErrMsg.DeleteWithPortMirroring"), port)));
		    return false;
		}
	    }

	}

	if (model.isSupported(SupportItem.IGMP))
	{
	    IGMPMcastForwardDB igmpMcastFRWDB = model.getMetaLightNE().getIGMPMcastForwardDB();
	    // Without a forwarding database there are no static IGMP entries to check, so this pass is
	    // skipped.
	    if (igmpMcastFRWDB != null)
	    {
		IGMPMcastForwardDB.IGMPForwardEntry[] staticMcastFRDBEntries;
		staticMcastFRDBEntries = igmpMcastFRWDB.getStaticMonitorForwardEntries();

		for (int i = 0; i < staticMcastFRDBEntries.length; i++)
		{
		    // isVlanUsedForIGMP receives the whole VLAN list together with each static entry's
		    // VID.
		    if (model.isVlanUsedForIGMP(allVlans, staticMcastFRDBEntries[i].getVID()))
		    {
			MessageDialog.showErrorDialog(
				GlobalResources.getLocalString("DeleteVLANDialogContent.ErrMsg.VlansIdUsedForIGMP"));
			return false;

		    }
		}
	    }
	}
	return true;
    }

    /**
     * The peer checkbox and delete-all mode are copied into the model first, so both apply to
     * either branch. In single mode the model's own VID, the one getFromModel showed in tf_vid, is
     * deleted unchanged. Returns true unless the model throws.
     */
    public boolean performEdit()
    {
	DeleteERPSVLANDialogModel model = (DeleteERPSVLANDialogModel) this.model;
	model.setDeleteFromPeer(jCheckBox1.isSelected()); // delete from peer
	model.setDeleteAll(this.deleteAll);

	if (ch_singleVid.isSelected())
	{
	    model.setIsRange(false);
	    model.performEdit();
	}
	else
	{
	    // Empty text would make Integer.valueOf throw NumberFormatException; these are the same
	    // fields that hasInputErrors checks.
	    Integer startVid = Integer.valueOf(tf_startVid.getText());
	    Integer endVid = Integer.valueOf(tf_endVid.getText());
	    model.setIsRange(true);
	    model.setVID(startVid); // delete range
	    model.setEndVID(endVid);
	    // The finally block returns the model to single mode even if performEdit throws, so a
	    // later single delete on the same model is not read as a range.
	    try
	    {
		model.performEdit();
	    }
	    finally
	    {
		model.setIsRange(false);
	    }
	}

	return true;
    }

    public Class<? extends DialogModel> getModelClass()
    {
	return DeleteERPSVLANDialogModel.class;
    }

    public void getFromModel()
    {
	DeleteERPSVLANDialogModel model = (DeleteERPSVLANDialogModel) this.model;
	// Replaces the plain text set in jbInit; the peer node config and peer TID are MessageFormat
	// arguments 0 and 1.
	jCheckBox1.setText(MessageFormat.format(GlobalResources.getLocalString("DeleteVLANDialogContent.DeleteFromPeer"),
		model.getPeerNodeConfig(), model.getPeerTID())); // delete from peer

	tf_vid.setText(model.getVid().toString());

	// Without ERPS multi-instance support, the peer option, the range fields and the note are
	// hidden, though the note text below is still set.
	if (!model.getMetaLightNE().isSupported(SupportItem.ERPS_MULTI_INSTANCE))
	{ // not supported
	    jCheckBox1.setVisible(false); // delete from peer
	    l_startVid.setVisible(false); // range start VID
	    tf_startVid.setVisible(false); // range start VID
	    l_endVid.setVisible(false); // range end VID lable
	    tf_endVid.setVisible(false); // range end VID
	    note.setVisible(false);
	}
	// The note shows the model's maximum number of VIDs per range.
	note.setText(MessageFormat.format(GlobalResources.getLocalString("VLANERPSDialogContent.RangeLimitNote"),
		new Integer(model.getMaxRange()))); // max VID range
    }

    ItemListener singleListener = new ItemListener() {

	public void itemStateChanged(ItemEvent e)
	{
	}
    };

    ItemListener rangeListener = new ItemListener() {

	public void itemStateChanged(ItemEvent e)
	{
	    // 1 is ItemEvent.SELECTED. On deselection the end field is disabled and both range fields
	    // are cleared, so old range values do not reappear when range mode is chosen again.
	    if (e.getStateChange() == 1)
	    {
		tf_endVid.setEnabled(true);
	    }
	    else
	    {
		tf_endVid.setEnabled(false);
		tf_startVid.setText("");
		tf_endVid.setText("");
	    }
	}
    };

    FocusListener singleTextListener = new FocusListener() {

	public void focusGained(FocusEvent focusEvent)
	{
	    // Focusing the single VID selects single mode; if range was selected, the group deselects
	    // it and rangeListener clears the range fields.
	    ch_singleVid.setSelected(true);
	}

	public void focusLost(FocusEvent focusEvent)
	{
	}
    };

    FocusListener rangeTextListener = new FocusListener() {

	public void focusGained(FocusEvent focusEvent)
	{
	    // Focusing the start field switches to range mode and also enables the end field directly,
	    // because the radio button fires no item event when it is already selected.
	    ch_rangeVid.setSelected(true);
	    tf_endVid.setEnabled(true);
	}

	public void focusLost(FocusEvent focusEvent)
	{
	}
    };

    public boolean needWarning()
    {
	return true;
    }

    public String getWarningMessage()
    {
	Integer endVid = null;
	Integer startVid;
	if (ch_rangeVid.isSelected())
	{
	    endVid = Integer.valueOf(tf_endVid.getText());
	    startVid = Integer.valueOf(tf_startVid.getText());
	}
	else
	{
	    startVid = Integer.valueOf(tf_vid.getText());
	}

	if (this.deleteAll)
	{
	    return GlobalResources.getLocalString("DeleteAllVLANDialogContent.WarnMsg");
	}

	// The range warning needs a positive difference. For example, 100 to 110 gives the range
	// message with both VIDs, while 100 to 100 gives 0 and falls through to the single-VID message
	// for 100.
	if ((endVid != null) && ((endVid.intValue() - startVid.intValue()) > 0))
	{
	    return MessageFormat.format(GlobalResources.getLocalString("DeleteVLANRangeDialogContent.WarnMsg"),
		    startVid, endVid);
	}
	else
	{
	    return MessageFormat.format(GlobalResources.getLocalString("DeleteVLANDialogContent.WarnMsg"), startVid);
	}
    }

    /**
     * Returns true at the first failed check, in this order: empty start VID; start outside 1 to
     * 4094; for a range, empty end, end outside 1 to 4094 or below start, or more VIDs than
     * getMaxRange; any selected VID in a CFM maintenance association when CFM is supported; any
     * selected VID with a mirror destination port when mirroring is supported.
     */
    public boolean hasInputErrors()
    {
	DeleteERPSVLANDialogModel model = (DeleteERPSVLANDialogModel) this.model;
	// single or range
	boolean isRangeSelected = ch_rangeVid.isSelected();
	String vidStart_str;
	if (isRangeSelected)
	{
	    vidStart_str = tf_startVid.getText();
	}
	else
	{
	    vidStart_str = tf_vid.getText();
	}
	String vidEnd_str = tf_endVid.getText();
	int startVid = 0;
	int endVid = 0;

	// validate VIDs

	if (vidStart_str.length() == 0)
	{
	    return true; // missing start VID
	}

	startVid = Integer.parseInt(vidStart_str);
	if (startVid < 1 || startVid > 4094)
	{
	    return true;
	}

	if (isRangeSelected)
	{ // range selected

	    if (vidEnd_str.length() == 0)
	    {
		return true; // missing end limit for non single
	    }

	    endVid = Integer.parseInt(vidEnd_str);
	    if (endVid < 1 || endVid > 4094 || endVid < startVid)
	    {
		return true;
	    }

	    // check range limit
	    if (endVid - startVid + 1 > model.getMaxRange())
	    {
		return true; // too many vlans in the range
	    }
	}
	if (model.getMetaLightNE().isSupported(SupportItem.CFM))
	{
	    if (isRangeSelected)
	    {
		// Every VID in the range is tested whether or not a VLAN exists for it; the range limit
		// above keeps this loop short.
		for (int id = startVid; id <= endVid; id++)
		{
		    if (model.isMAContainsVLAN(id))
		    {
			return true;
		    }
		}
	    }
	    else
	    {
		if (model.isMAContainsVLAN(startVid))
		{
		    return true;
		}
	    }
	}
	if (model.isSupported(SupportItem.PORT_MIRROR_SINGLE_2_MULTI)
		|| model.isSupported(SupportItem.PORT_MIRROR_SINGLE_2_SINGLE))
	{
	    if (isRangeSelected)
	    {
		CAid port = null;
		for (int i = startVid; i <= endVid; i++)
		{
		    if ((port = model.isAssignedAsDstMirrorPort(i)) != null)
		    {

			return true;
		    }
		}
	    }
	    else
	    {
		CAid port = null;
		if ((port = model.isAssignedAsDstMirrorPort(startVid)) != null)
		{

		    return true;
		}
	    }

	}
	return false;
    }

    /**
     * Repeats the validation and returns the localized text for the first failing check. The
     * message arguments are the 4094 limit, the range maximum, the offending VID or the mirror
     * port. Here the CFM test runs when getProductSupport().isTl1VerSupport_5_2andUp() is true.
     */
    public String getInputErrorMessage()
    {
	DeleteERPSVLANDialogModel model = (DeleteERPSVLANDialogModel) this.model;

	// single or range
	boolean isRangeSelected = ch_rangeVid.isSelected();
	String vidStart_str;
	if (isRangeSelected)
	{
	    vidStart_str = tf_startVid.getText();
	}
	else
	{
	    vidStart_str = tf_vid.getText();
	}
	String vidEnd_str = tf_endVid.getText();
	int startVid = 0;
	int endVid = 0;

	// validate VIDs
	if (vidStart_str.length() == 0)
	{
	    return GlobalResources.getLocalString("AddVLANDialogContent.ErrorMsg.MissingVID"); // missing
											// start
											// VID
	}
	startVid = Integer.parseInt(vidStart_str);
	if (startVid < 1 || startVid > 4094)
	{
	    // invalid start VID
	    return MessageFormat.format(GlobalResources.getLocalString("AddVLANDialogContent.ErrorMsg.InvalidVID"),
		    new Integer(4094));
	}

	if (isRangeSelected)
	{ // range selected

	    if (vidEnd_str.length() == 0)
	    {
		// missing end limit for non single
		return GlobalResources.getLocalString("AddVLANDialogContent.ErrorMsg.MissingRangeVID");
	    }

	    endVid = Integer.parseInt(vidEnd_str);
	    if (endVid < 1 || endVid > 4094)
	    {
		// invalid end VID
		return MessageFormat.format(GlobalResources.getLocalString("AddVLANDialogContent.ErrorMsg.InvalidVID"),
			new Integer(4094));
	    }
	    // end VID must not be lower than start VID
	    if (startVid > endVid)
	    {
		return GlobalResources
			.getLocalString("AddVLANDialogContent.ErrorMsg.ToValueHigherFromValueVID");
	    }

	    // check range limit
	    if (endVid - startVid + 1 > model.getMaxRange())
	    {
		// too many vlans in the range
		return MessageFormat.format(GlobalResources.getLocalString("AddVLANDialogContent.ErrorMSG.TooManyVLANs"),
			new Integer(model.getMaxRange()));
	    }

	    if (model.getMetaLightNE().getProductSupport().isTl1VerSupport_5_2andUp())
	    {
		for (int id = startVid; id <= endVid; id++)
		{
		    if (model.isMAContainsVLAN(id))
		    {
			return MessageFormat.format(
				GlobalResources.getLocalString("DeleteVLANDialogContent.ErrMsg.AssocaiteCFM"),
				new Integer(id));
		    }
		}
	    }
	}
	else
	{
	    if (model.getMetaLightNE().getProductSupport().isTl1VerSupport_5_2andUp())
	    {
		if (model.isMAContainsVLAN(startVid))
		{
		    return MessageFormat.format(
			    GlobalResources.getLocalString("DeleteVLANDialogContent.ErrMsg.AssocaiteCFM"),
			    new Integer(startVid));
		}
	    }
	}
	if (model.isSupported(SupportItem.PORT_MIRROR_SINGLE_2_MULTI)
		|| model.isSupported(SupportItem.PORT_MIRROR_SINGLE_2_SINGLE))
	{
	    if (isRangeSelected)
	    {
		// The end VID is parsed again from the same field, so it equals the endVid already checked
		// above.
		int endVlan = Integer.valueOf(tf_endVid.getText());
		CAid port = null;
		for (int i = startVid; i <= endVlan; i++)
		{
		    if ((port = model.isAssignedAsDstMirrorPort(i)) != null)
		    {
			return (MessageFormat.format(GlobalResources
				.getLocalString("DeleteVLANDialogContent.ErrMsg.DeleteWithPortMirroring"), port));
		    }
		}
	    }
	    else
	    {
		CAid port = null;
		if ((port = model.isAssignedAsDstMirrorPort(startVid)) != null)
		{
		    return (MessageFormat.format(GlobalResources
			    .getLocalString("DeleteVLANDialogContent.ErrMsg.DeleteWithPortMirroring"), port));
		}
	    }

	}
	// When no check fails, the base class message is returned.
	return super.getInputErrorMessage();
    }

    /**
     * Moves focus to the field behind the first failing check. Start-side problems focus the start
     * or single field, while end-side and range-size problems focus the end field. CFM conflicts
     * focus the start field, a mirror-port conflict returns without moving focus, and otherwise
     * the base class decides.
     */
    public void setFocusOnErrorField()
    {
	DeleteERPSVLANDialogModel model = (DeleteERPSVLANDialogModel) this.model;

	// single or range
	boolean isRangeSelected = ch_rangeVid.isSelected();
	String vidStart_str;
	if (isRangeSelected)
	{
	    vidStart_str = tf_startVid.getText();
	}
	else
	{
	    vidStart_str = tf_vid.getText();
	}
	String vidEnd_str = tf_endVid.getText();
	int vidStart = 0;
	int vidEnd = 0;

	// validate VIDs

	if (vidStart_str.length() == 0)
	{
	    // missing start VID
	    if (isRangeSelected)
	    {
		tf_startVid.requestFocus();
	    }
	    else
	    {
		tf_vid.requestFocus();
	    }
	    return;
	}

	vidStart = Integer.parseInt(vidStart_str);
	if (vidStart < 1 || vidStart > 4094)
	{
	    // invalid start VID
	    if (isRangeSelected)
	    {
		tf_startVid.requestFocus();
	    }
	    else
	    {
		tf_vid.requestFocus();
	    }
	    return;
	}

	if (isRangeSelected)
	{ // range selected

	    if (vidEnd_str.length() == 0)
	    {
		// missing end limit for non single
		tf_endVid.requestFocus();
		return;
	    }

	    vidEnd = Integer.parseInt(vidEnd_str);
	    if (vidEnd < 1 || vidEnd > 4094)
	    {
		// invalid end VID
		tf_endVid.requestFocus();
		return;
	    }
	    // end VID must not be lower than start VID
	    if (vidStart > vidEnd)
	    {
		tf_endVid.requestFocus();
		return;
	    }

	    // check range limit
	    if (vidEnd - vidStart + 1 > model.getMaxRange())
	    {
		tf_endVid.requestFocus();
		return;
	    }

	}

	if (model.getMetaLightNE().getProductSupport().isTl1VerSupport_5_2andUp())
	{
	    if (!isRangeSelected)
	    {
		if (model.isMAContainsVLAN(model.getVid()))
		{
		    tf_startVid.requestFocus();
		    return;
		}
	    }
	    else
	    {
		// In range mode this pass tests every VLAN on the element, not only the entered range.
		IVLAN[] allVlans = model.getMetaLightNE().getVLANSet().getVLANs();
		for (int id = 0; id < allVlans.length; id++)
		{
		    if (model.isMAContainsVLAN(allVlans[id].getVID()))
		    {
			tf_startVid.requestFocus();
			return;
		    }
		}
	    }
	}
	if (model.isSupported(SupportItem.PORT_MIRROR_SINGLE_2_MULTI)
		|| model.isSupported(SupportItem.PORT_MIRROR_SINGLE_2_SINGLE))
	{
	    if (isRangeSelected)
	    {
		int endVlan = Integer.valueOf(tf_endVid.getText());
		CAid port = null;
		for (int i = vidStart; i <= endVlan; i++)
		{
		    if ((port = model.isAssignedAsDstMirrorPort(i)) != null)
		    {

			return;
		    }
		}
	    }
	    else
	    {
		CAid port = null;
		if ((port = model.isAssignedAsDstMirrorPort(vidStart)) != null)
		{

		    return;
		}
	    }

	}

	super.setFocusOnErrorField();
    }

    public void setModelObject(DialogModel model)
    {
	// Delete-all mode is pushed into each model as soon as it is attached, so the model has it
	// even before performEdit runs.
	super.setModelObject(model);
	((DeleteERPSVLANDialogModel) model).setDeleteAll(this.deleteAll);
    }

    public void setDefaultFocus()
    {

    }

    public String[] getTl1OperationConmmands()
    {
	return new String[] { getTl1Command() };
    }

    public static String getTl1Command()
    {
	// Being static, this builds the command name from DLT, VLAN and ERPS through Tl1CommandBuilder
	// without needing a dialog instance; getTl1OperationConmmands returns it as the only entry.
	return Tl1CommandBuilder.getCommand(CommandVerb.DLT, CommandModifier.VLAN, CommandModifier.ERPS);
    }
}
