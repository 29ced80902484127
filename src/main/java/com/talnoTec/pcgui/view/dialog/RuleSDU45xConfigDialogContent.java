/*
 * Provides the Swing form for adding or editing a rule: an actions box (pass to meter, CoS
 * remarking and the remarked CoS) and a filter box (port, outer VLAN and inner VLAN matching), all
 * backed by a RuleSDU4xxConfigDialogModel. The model is attached through setModelObject, then
 * getFromModel fills the combos, resets every control to its default and, in edit or paste mode,
 * overlays the stored rule through getEditFromModel. Stored value/mask pairs are shown as a start
 * value plus a "to" upper bound, and performEdit turns them back into masks with the model's
 * XOR/NOT calculation before calling the model's own performEdit. When a stored mask cannot be
 * shown as a range, the field shows "*****", and performEdit then writes the model's current value
 * back unchanged. Listeners added in addEventsToCompenents rebuild the range combos whenever a
 * check box, CoS value or VID text changes.
 */
package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.metalight.ILAG;
import com.dalmetro.metalight.IRule;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.RuleAid;
import com.dalmetro.util.ParseUtil;
import com.dalmetro.util.Tl1CommandBuilder;
import com.talnoTec.metalight.Rule;
import com.talnoTec.metalight.VLAN;
import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.MessageDialog;
import com.talnoTec.pcgui.comp.BoolYesNoListCellRenderer;
import com.talnoTec.pcgui.comp.DialogBoldLabel;
import com.talnoTec.pcgui.comp.DialogComboBox;
import com.talnoTec.pcgui.comp.DialogNoteLabel;
import com.talnoTec.pcgui.comp.DialogPlainLabel;
import com.talnoTec.pcgui.comp.DialogSubGroupPanel;
import com.talnoTec.pcgui.comp.DialogTextField;
import com.talnoTec.pcgui.comp.MultiValueCheckBox;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.dialog.RuleSDU4xxConfigDialogModel;
import com.talnoTec.pcgui.view.DialogContent;
import com.talnoTec.pcgui.view.InputErrorMessage;
import com.talnoTec.util.text.TL1StringDocument;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;
import javax.swing.plaf.basic.BasicComboBoxRenderer;

/**
 * The fields model, panelCopy, labelPasteAid and comboPasteAid used below are not declared here,
 * so they are inherited from DialogContent; most methods cast model to RuleSDU4xxConfigDialogModel
 * and need it to be set first.
 */
public class RuleSDU45xConfigDialogContent extends DialogContent
{

	/**
	 * Shows the destination rule aid. It is disabled in jbInit and again in getEditFromModel, and
	 * performEdit parses its text back with RuleAid.valueOf.
	 */
	private final DialogTextField tf_ruleAid = new DialogTextField();
	/**
	 * Capped at 32 characters in jbInit. performEdit sends an empty description as a single space.
	 */
	private final DialogTextField tf_description = new DialogTextField();
	/**
	 * Filled by insertPortToCombo with the localized "any" entry followed by Ethernet, HSL, COLAN
	 * and LAG aids. Each selection change refreshes the translation and stacked VLAN labels.
	 */
	private final DialogComboBox comboPort = new DialogComboBox();
	private final DialogBoldLabel l_port = new DialogBoldLabel(GlobalResources.getLocalString("RuleSDU45xConfigDialogContent.Port"));
	private final DialogPlainLabel labelVlanTranslationPort = new DialogPlainLabel(GlobalResources.getLocalString("EthernetDialogContent.Label.VlanMap"));
	/**
	 * Receives the localized applied / not applied text, or an empty string, from
	 * setPortVlanTranslationStatus.
	 */
	private final DialogPlainLabel labelVlanTranslationPortStatus = new DialogPlainLabel();
	private final DialogPlainLabel labelStackedVlan = new DialogPlainLabel(GlobalResources.getLocalString("RuleExtendedMLNgnDialogContent.Label.StackedVlan"));
	/**
	 * Shows "vid - text" for a stacked port, the localized NONE text when the model returns no
	 * data, and is blank for "any".
	 */
	private final DialogPlainLabel labelStackedVlanValue = new DialogPlainLabel();

	/**
	 * Holds Integer items 0..maxCos. It is enabled only while cb_cosMarking is on index 0, and
	 * performEdit reads it only in that case.
	 */
	private final DialogComboBox cb_cosout = new DialogComboBox();
	private final DialogBoldLabel l_cosout = new DialogBoldLabel();
	/**
	 * Index 0 is the "allowed" entry and index 1 the "not allowed" entry. getEditFromModel, the
	 * action listener and performEdit all depend on this order from initCombos.
	 */
	private final DialogComboBox cb_cosMarking = new DialogComboBox(); // remarking
	private final DialogBoldLabel l_cosMarking = new DialogBoldLabel(GlobalResources.getLocalString("RuleSDU4xxConfigDialogContent.Label.CosMarking")); // remarking text
	/**
	 * Holds BoolYN values, and rendererHandlerYesNo draws them as pass / drop. performEdit casts
	 * the selection straight to BoolYN.
	 */
	private final DialogComboBox cb_passToMeter = new DialogComboBox(BoolYN.class); // pass to meter
	private final DialogBoldLabel l_passToMeter = new DialogBoldLabel();

	private final DialogPlainLabel labelOuterTag = new DialogPlainLabel(GlobalResources.getLocalString("RuleSDU45xConfigDialogContent.Label.OuterTag"));
	/**
	 * Set to fixed text in getFromModel; the outer tag and its mask are shown, not edited.
	 */
	private final DialogPlainLabel labelOuterTagValue = new DialogPlainLabel();
	private final DialogPlainLabel labelOuterTagMask = new DialogPlainLabel(GlobalResources.getLocalString("RuleSDU45xConfigDialogContent.Label.MaskExplicit"));
	private final DialogPlainLabel labelOuterTagMaskValue = new DialogPlainLabel();

	/**
	 * While selected, performEdit stores outer VID as ANY with mask NONE, and the item listener
	 * disables the VID field and reduces the range combo to a single "any" entry.
	 */
	private final MultiValueCheckBox checkBoxOuterVidAny = new MultiValueCheckBox(GlobalResources.getLocalString(AIDPrefix.ANY));
	private final DialogPlainLabel labelOuterVid = new DialogPlainLabel(GlobalResources.getLocalString("RuleSDU45xConfigDialogContent.Label.OuterVid"));
	/**
	 * Filled in setModelObject with the model's minimum and maximum outer VID.
	 */
	private final DialogPlainLabel labelOuterVidRange = new DialogPlainLabel();
	private final DialogTextField textFieldOuterVid = new DialogTextField();
	private final DialogPlainLabel labelOuterVidMask = new DialogPlainLabel(GlobalResources.getLocalString("RuleSDU45xConfigDialogContent.Label.To"));
	/**
	 * Holds the allowed upper bounds (Integers) for the typed start VID. It can also hold the
	 * localized "any" entry or the "*****" placeholder.
	 */
	private final DialogComboBox comboOuterVidMask = new DialogComboBox();

	private final DialogPlainLabel labelOuterCos = new DialogPlainLabel(GlobalResources.getLocalString("RuleSDU45xConfigDialogContent.Label.OuterCos"));
	/**
	 * Holds AIDPrefix.ANY followed by the Strings "0".."maxCos". Because the items are Strings,
	 * performEdit casts the selection to String and parses it.
	 */
	private final DialogComboBox comboboxOuterCos = new DialogComboBox();
	private final DialogPlainLabel labelOuterCosMask = new DialogPlainLabel(GlobalResources.getLocalString("RuleSDU45xConfigDialogContent.Label.To"));
	/**
	 * Rebuilt by initComboCosMaskItem whenever comboboxOuterCos changes. Holds Integer upper
	 * bounds, a single "any" entry, or "*****".
	 */
	private final DialogComboBox comboOuterCosMask = new DialogComboBox();

	private final MultiValueCheckBox checkBoxInnerTagAny = new MultiValueCheckBox(GlobalResources.getLocalString(AIDPrefix.ANY));
	private final DialogPlainLabel labelInnerTag = new DialogPlainLabel(GlobalResources.getLocalString("RuleSDU45xConfigDialogContent.Label.InnerTag"));
	/**
	 * Takes the inner tag as hex digits without a prefix; a separate "[0x]" label is shown beside
	 * it. getEditFromModel strips "0x" before putting a stored tag here.
	 */
	private final DialogTextField textFieldInnerTag = new DialogTextField();
	private final DialogPlainLabel labelInnerTagRange = new DialogPlainLabel();
	private final DialogPlainLabel labelInnerTagMask = new DialogPlainLabel(GlobalResources.getLocalString("RuleSDU45xConfigDialogContent.Label.Mask"));
	/**
	 * Holds the hex inner tag mask. It is set to FFFF and locked while "explicit" is chosen, and
	 * left open for typing while "custom" is chosen.
	 */
	private final DialogTextField textFieldInnerTagMask = new DialogTextField();
	/**
	 * Holds the two localized choices innerTagComboExplicit and innerTagComboCustom, which
	 * comboInnerTagMask_actionPerformed compares against by string equality.
	 */
	private final DialogComboBox comboInnerTagMask = new DialogComboBox();

	private final MultiValueCheckBox checkBoxInnerVidAny = new MultiValueCheckBox(GlobalResources.getLocalString(AIDPrefix.ANY));
	private final DialogPlainLabel labelInnerVid = new DialogPlainLabel(GlobalResources.getLocalString("RuleSDU45xConfigDialogContent.Label.InnerVID"));
	/**
	 * Takes the decimal start inner VID. Each key release rebuilds comboInnerVidMask from the
	 * text.
	 */
	private final DialogTextField textFieldInnerVid = new DialogTextField();
	private final DialogPlainLabel labelInnerVidRange = new DialogPlainLabel();
	private final DialogPlainLabel labelInnerVidMask = new DialogPlainLabel(GlobalResources.getLocalString("RuleSDU45xConfigDialogContent.Label.To"));
	private final DialogComboBox comboInnerVidMask = new DialogComboBox();

	private final DialogPlainLabel labelInnerCos = new DialogPlainLabel(GlobalResources.getLocalString("RuleSDU45xConfigDialogContent.Label.InnerCOS"));
	/**
	 * Filled with the same "any" plus "0".."maxCos" String items as comboboxOuterCos.
	 */
	private final DialogComboBox comboboxInnerCos = new DialogComboBox();
	private final DialogPlainLabel labelInnerCosMask = new DialogPlainLabel(GlobalResources.getLocalString("RuleSDU45xConfigDialogContent.Label.To"));
	private final DialogComboBox comboInnerCosMask = new DialogComboBox();

	private final DialogNoteLabel noteBridgeVidRxPort = new DialogNoteLabel(GlobalResources.getLocalString("RuleSDU45xConfigDialogContent.Note.BridgeVidRxPort"));

	/**
	 * Upper bound for the CoS item lists in initCombos and for the ranges from getCalculateCombo.
	 */
	private int maxCos = Rule.MAX_RANGE_COS;
	/**
	 * Upper bound passed to getCalculateCombo and isValueInRange for both outer and inner VID.
	 */
	private int maxVid = Rule.MAX_RANGE_VLAN;
	/**
	 * 65535 is the largest 16-bit value. It is used only as the bound for tag ranges in
	 * initComboTagMaskItem.
	 */
	private int maxTag = 65535;
	/**
	 * Chooses add or edit behaviour: loading stored values, the dialog title, the edit flag passed
	 * to the model, and use of the stored VID when the text field is empty.
	 */
	private boolean isEdit = false;
	/**
	 * These localized strings are both the items added to comboInnerTagMask and the values its
	 * selection is compared with, so the same key must be used for both.
	 */
	private final String innerTagComboExplicit = GlobalResources.getLocalString("RuleSDU45xConfigDialogContent.Value.InnerTag.Explicit");
	private final String innerTagComboCustom = GlobalResources.getLocalString("RuleSDU45xConfigDialogContent.Value.InnerTag.Custom");

	/**
	 * A first argument equal to "EDIT", ignoring case, selects edit mode. A null or empty array,
	 * or any other word, selects add mode.
	 */
	public RuleSDU45xConfigDialogContent(ControlDialog newControlDialog, String[] arg)
	{
		super(newControlDialog);
		if (arg != null && arg.length > 0 && arg[0].equalsIgnoreCase("EDIT"))
		{
			isEdit = true;
		}
		else
		{
			isEdit = false;
		}
		// An exception from building the layout is printed and swallowed, so the object is still
		// constructed.
		try
		{
			jbInit();
			getActions()[0].isEnabled();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Builds the static layout only. Combo contents depend on the model and are filled later by
	 * initCombos from getFromModel.
	 */
	private void jbInit() throws Exception
	{

		// Maps the BoolYN yes/no values of cb_passToMeter to the resource keys Rule.Pass and
		// Rule.Drop.
		ListCellRenderer rendererHandlerYesNo = new BoolYesNoListCellRenderer("Rule.Pass", "Rule.Drop");

		GridBagLayout gridBagLayout1 = new GridBagLayout();
		DialogSubGroupPanel p_filter = new DialogSubGroupPanel();
		DialogSubGroupPanel p_actions = new DialogSubGroupPanel();
		DialogBoldLabel l_ruleAid = new DialogBoldLabel();// labels
		DialogBoldLabel l_description = new DialogBoldLabel();// labels

		this.setLayout(gridBagLayout1);

		// The rule aid is never typed by the user; getFromModel and getEditFromModel set it from
		// the model.
		tf_ruleAid.setEnabled(false);
		comboPort.setPreferredSize(new Dimension(80, 20));
		comboPort.setMaximumSize(new Dimension(80, 20));
		comboPort.setMinimumSize(new Dimension(80, 20));

		cb_cosout.setPreferredSize(new Dimension(40, 20));
		cb_cosout.setMaximumSize(new Dimension(40, 20));
		cb_cosout.setMinimumSize(new Dimension(40, 20));

		tf_description.setPreferredSize(new Dimension(235, 20));
		tf_description.setMaximumSize(new Dimension(235, 20));
		tf_description.setMinimumSize(new Dimension(235, 20));

		tf_ruleAid.setPreferredSize(new Dimension(100, 20));
		tf_ruleAid.setMaximumSize(new Dimension(100, 20));
		tf_ruleAid.setMinimumSize(new Dimension(100, 20));

		p_actions.setPreferredSize(new Dimension(250, 110));
		p_actions.setMaximumSize(new Dimension(250, 110));
		p_actions.setMinimumSize(new Dimension(250, 110));
		cb_passToMeter.setRenderer(rendererHandlerYesNo); // renderer

		((TL1StringDocument) tf_description.getDocument()).setMaxLength(32); // String description 32 chars

		l_ruleAid.setText(GlobalResources.getLocalString("RuleSDU4xxConfigDialogContent.RuleAid"));// labels
		l_description.setText(GlobalResources.getLocalString("RuleSDU4xxConfigDialogContent.Description"));// labels
		l_cosout.setText(GlobalResources.getLocalString("RuleSDU4xxConfigDialogContent.Cosout"));// labels

		p_filter.setTitle(GlobalResources.getLocalString("RuleSDU4xxConfigDialogContent.FilterBy"));
		p_actions.setTitle(GlobalResources.getLocalString("RuleSDU45xConfigDialogContent.Panel.Title.Actions"));
		l_passToMeter.setText(GlobalResources.getLocalString("RuleSDU4xxConfigDialogContent.Label.PassToMeter"));

		// Shows an example inner tag value, formatted into the General.Label.EG text.
		labelInnerTagRange.setText(MessageFormat.format(GlobalResources.getLocalString("General.Label.EG"), "88a8"));
		textFieldInnerTagMask.setToolTipText(GlobalResources.getLocalString("RuleSDU45xConfigDialogContent.ToolTip.InnerTagMask"));

		// copy rule from panel
		createPanelCopy();
		// createPanelFilter also sets the title of panelCopy and the text of labelPasteAid, so
		// both are ready before panelCopy is added at the bottom.
		createPanelFilter(p_filter);
		createPanelActions(p_actions);

		// One constraints object is changed and reused for every row. GridBagLayout clones the
		// constraints on each add, so later changes do not affect components already added.
		GridBagConstraints grids = new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 10, 0,
				0), 0, 0);

		add(l_ruleAid, grids);
		grids.gridx++;
		grids.insets = new Insets(0, 5, 0, 0);
		add(tf_ruleAid, grids);

		grids.gridx = 0;
		grids.gridy++;
		grids.insets = new Insets(3, 10, 0, 0);
		add(l_description, grids);
		grids.gridx++;
		grids.insets = new Insets(3, 5, 0, 0);

		// weightx 1 lets the description column take the extra width; it is reset to 0 on the next
		// row.
		grids.weightx = 1;
		add(tf_description, grids);
		grids.gridx = 0;

		grids.gridy++;
		grids.weightx = 0;
		grids.insets = new Insets(6, 10, 0, 10);
		// gridwidth 2 and fill BOTH stay set for the actions, filter and copy rows, so each box
		// spans the label and field columns.
		grids.gridwidth = 2;
		grids.fill = GridBagConstraints.BOTH;
		add(p_actions, grids);

		grids.gridx = 0;
		grids.gridy++;
		grids.insets = new Insets(6, 10, 0, 10);
		add(p_filter, grids);

		grids.gridx = 0;
		grids.gridy++;
		grids.insets = new Insets(6, 10, 0, 10);
		add(panelCopy, grids);

	}

	/**
	 * Lays out three label/combo rows in the given panel: pass to meter, CoS remarking and
	 * remarked CoS. The parameter receives p_actions from jbInit.
	 */
	protected void createPanelActions(DialogSubGroupPanel p_remarking)
	{

		// labels, and chekboxes

		p_remarking.setLayout(new GridBagLayout());

		GridBagConstraints grids = new GridBagConstraints(0, 0, 1, 1, 1, 1, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 10, 0, 0), 0,
				0);

		p_remarking.add(l_passToMeter, grids); // panel actions (remarking and pass to meter)

		grids.gridx++;
		grids.weightx = 1;
		// Both columns carry weight 1, and a left inset of -300 pulls each combo 300 pixels left
		// of its cell start. The same inset is repeated on the two rows below.
		grids.insets = new Insets(5, -300, 0, 0);
		p_remarking.add(cb_passToMeter, grids);

		grids.gridy++;
		grids.gridx = 0;
		grids.insets = new Insets(5, 10, 0, 0);
		p_remarking.add(l_cosMarking, grids);
		grids.gridx++;
		grids.insets = new Insets(5, -300, 5, 0);
		p_remarking.add(cb_cosMarking, grids);

		grids.gridy++;
		grids.gridx = 0;
		grids.insets = new Insets(5, 10, 0, 0);
		p_remarking.add(l_cosout, grids);
		grids.gridx++;
		grids.insets = new Insets(5, -300, 5, 0);
		p_remarking.add(cb_cosout, grids);

	}

	/**
	 * Builds the filter box: a note row, a port row with translation and stacked VLAN status, then
	 * an outer VLAN box (tag display, VID, CoS rows) and an inner VLAN box (tag, VID and CoS
	 * rows).
	 */
	protected void createPanelFilter(DialogSubGroupPanel p_filter)
	{
		DialogSubGroupPanel p_outerVlan = new DialogSubGroupPanel();
		DialogSubGroupPanel p_innerVlan = new DialogSubGroupPanel();

		p_filter.setLayout(new GridBagLayout());

		p_outerVlan.setLayout(new GridBagLayout());
		p_innerVlan.setLayout(new GridBagLayout());

		p_outerVlan.setTitle(GlobalResources.getLocalString("RuleSDU45xConfigDialogContent.Panel.Title.OuterVlan"));
		p_innerVlan.setTitle(GlobalResources.getLocalString("RuleSDU45xConfigDialogContent.Panel.Title.InnerVlan"));

		panelCopy.setTitle(MessageFormat.format(GlobalResources.getLocalString("CheckBox.CopyFrom"), GlobalResources
				.getLocalString("RuleExtendedML6xxDialogContent.CheckBox.CopyRule")));// panel copy rule from

		labelPasteAid.setText(MessageFormat.format(GlobalResources.getLocalString("Label.CopyFrom"), GlobalResources
				.getLocalString("RuleExtendedML6xxDialogContent.CheckBox.CopyRule")));

		// Fires on every selection change, including those caused by insertPortToCombo and
		// getEditFromModel, so the status labels follow the port whether the user or the code
		// picked it.
		comboPort.addItemListener(new ItemListener()
		{
			public void itemStateChanged(ItemEvent evt)
			{
				setPortVlanTranslationStatus();
			}

		});

		// A single Dimension instance is shared by all five fields, so all of them get the same
		// 70x20 size.
		Dimension dime = new Dimension(70, 20);

		textFieldOuterVid.setPreferredSize(dime);
		textFieldOuterVid.setMinimumSize(dime);
		textFieldOuterVid.setMaximumSize(dime);

		comboboxOuterCos.setPreferredSize(dime);
		comboboxOuterCos.setMinimumSize(dime);
		comboboxOuterCos.setMaximumSize(dime);

		textFieldInnerTag.setPreferredSize(dime);
		textFieldInnerTag.setMinimumSize(dime);
		textFieldInnerTag.setMaximumSize(dime);

		// vid inner
		textFieldInnerVid.setPreferredSize(dime);
		textFieldInnerVid.setMinimumSize(dime);
		textFieldInnerVid.setMaximumSize(dime);
		// cos inner
		comboboxInnerCos.setPreferredSize(dime);
		comboboxInnerCos.setMinimumSize(dime);
		comboboxInnerCos.setMaximumSize(dime);

		// Four columns fit the longest decimal VID text.
		textFieldOuterVid.setColumns(4);
		textFieldInnerVid.setColumns(4);

		// labels, combos, and chekboxes

		JPanel panelTag = new JPanel();
		JPanel panelVid = new JPanel();
		JPanel panelCos = new JPanel();

		panelTag.setLayout(new GridBagLayout());
		panelVid.setLayout(new GridBagLayout());
		panelCos.setLayout(new GridBagLayout());

		panelTag.setOpaque(false);
		panelVid.setOpaque(false);
		panelCos.setOpaque(false);

		// The three small panels each hold one row. The gridy increments carried into panelVid and
		// panelCos therefore only change which row index that single row uses.
		GridBagConstraints grids = new GridBagConstraints(0, 0, 1, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0,
				0);

		panelTag.add(labelOuterTag, grids);
		grids.gridx++;
		panelTag.add(labelOuterTagValue, grids);
		grids.gridx++;
		panelTag.add(labelOuterTagMask, grids);
		grids.gridx++;
		panelTag.add(labelOuterTagMaskValue, grids);

		grids.insets = new Insets(5, 5, 0, 0);
		grids.gridy++;
		grids.gridx = 0;

		panelVid.add(labelOuterVid, grids);
		grids.gridx++;
		panelVid.add(checkBoxOuterVidAny, grids);
		grids.gridx++;
		panelVid.add(textFieldOuterVid, grids);
		grids.gridx++;
		panelVid.add(labelOuterVidRange, grids);
		grids.gridx++;
		panelVid.add(labelOuterVidMask, grids);
		grids.gridx++;
		panelVid.add(comboOuterVidMask, grids);

		grids.gridy++;
		grids.gridx = 0;
		grids.insets = new Insets(5, 5, 0, 0);
		panelCos.add(labelOuterCos, grids);
		grids.gridx++;
		panelCos.add(comboboxOuterCos, grids);
		grids.gridx++;
		panelCos.add(labelOuterCosMask, grids);
		grids.gridx++;
		panelCos.add(comboOuterCosMask, grids);

		// Fresh constraints stack the tag, VID and CoS panels vertically in the outer VLAN box.
		grids = new GridBagConstraints(0, 0, 1, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0);

		p_outerVlan.add(panelTag, grids);
		grids.gridy++;
		p_outerVlan.add(panelVid, grids);
		grids.gridy++;
		p_outerVlan.add(panelCos, grids);
		grids = new GridBagConstraints(0, 0, 1, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0);

		p_innerVlan.add(labelInnerTag, grids);
		grids.gridx++;
		p_innerVlan.add(checkBoxInnerTagAny, grids);
		grids.insets = new Insets(5, 50, 0, 0);
		// This "[0x]" label shares grid cell 1 with the "any" check box; the 50-pixel left inset
		// places it after the check box.
		p_innerVlan.add(new JLabel("[0x]"), grids);
		grids.insets = new Insets(5, 0, 0, 0);
		grids.gridx++;
		p_innerVlan.add(textFieldInnerTag, grids);
		grids.insets = new Insets(5, 5, 0, 0);
		grids.gridx++;
		p_innerVlan.add(labelInnerTagRange, grids);
		grids.gridx++;
		p_innerVlan.add(labelInnerTagMask, grids);
		grids.gridx++;
		p_innerVlan.add(comboInnerTagMask, grids);
		grids.insets = new Insets(5, 80, 0, 0); // tag mask

		// This second "[0x]" label shares the cell of comboInnerTagMask, offset 80 pixels, in
		// front of the hex mask field.
		p_innerVlan.add(new JLabel("[0x]"), grids);

		grids.insets = new Insets(5, 5, 0, 0);
		grids.gridx++;
		p_innerVlan.add(textFieldInnerTagMask, grids);
		grids.gridy++;
		grids.gridx = 0;
		p_innerVlan.add(labelInnerVid, grids);
		grids.gridx++;
		p_innerVlan.add(checkBoxInnerVidAny, grids);
		grids.gridx++;
		grids.insets = new Insets(5, 0, 0, 0);
		p_innerVlan.add(textFieldInnerVid, grids);
		grids.insets = new Insets(5, 5, 0, 0);
		grids.gridx++;
		p_innerVlan.add(labelInnerVidRange, grids);
		grids.gridx++;
		p_innerVlan.add(labelInnerVidMask, grids);
		grids.gridx++;
		p_innerVlan.add(comboInnerVidMask, grids);
		grids.gridy++;
		grids.gridx = 0;
		p_innerVlan.add(labelInnerCos, grids);
		grids.gridx++;
		p_innerVlan.add(comboboxInnerCos, grids);
		grids.gridx++;
		p_innerVlan.add(labelInnerCosMask, grids);
		// labelInnerCosMask and comboInnerCosMask are added to the same grid column; the 30-pixel
		// inset keeps the combo clear of the label.
		grids.insets = new Insets(5, 30, 0, 0);
		p_innerVlan.add(comboInnerCosMask, grids);

		grids.gridx = 0;
		grids.gridy = 0;
		grids.fill = GridBagConstraints.BOTH;
		grids.gridwidth = 3;
		grids.insets = new Insets(0, 10, 0, 0);
		// The note spans three columns above the port row.
		p_filter.add(noteBridgeVidRxPort, grids);
		grids.gridy++;
		grids.gridx = 0;
		grids.insets = new Insets(0, 10, 0, 0);
		grids.gridwidth = 1;
		grids.fill = GridBagConstraints.NONE;
		p_filter.add(l_port, grids);
		// The port combo and the four status labels share the first cell of this row and are
		// spread out by growing left insets (75, 175, 265, 340, 420 pixels).
		grids.insets = new Insets(0, 75, 0, 0);
		p_filter.add(comboPort, grids);
		grids.insets = new Insets(0, 175, 0, 0);// vlan translation
		grids.fill = GridBagConstraints.NONE;
		p_filter.add(labelVlanTranslationPort, grids);
		grids.insets = new Insets(0, 265, 0, 0);// vlan translation
		p_filter.add(labelVlanTranslationPortStatus, grids);
		grids.insets = new Insets(0, 340, 0, 0);// stacked vlan
		p_filter.add(labelStackedVlan, grids);
		grids.insets = new Insets(0, 420, 0, 0);// stacked vlan
		p_filter.add(labelStackedVlanValue, grids);
		grids.insets = new Insets(5, 5, 0, 0);

		grids.gridx = 0;
		grids.gridy++;
		grids.fill = GridBagConstraints.BOTH;

		// The two VLAN boxes span four columns and fill the width under the port row.
		grids.gridwidth = 4;

		p_filter.add(p_outerVlan, grids);// outer vlan

		grids.gridy++;
		grids.gridwidth = 4;

		p_filter.add(p_innerVlan, grids); // inner vlan

	}

	/**
	 * Refills the model-dependent combos and then attaches the listeners. getFromModel skips this
	 * step in paste mode, so pasting keeps the current lists and port choice.
	 */
	private void initCombos()
	{
		cb_cosout.removeAllItems();
		comboboxInnerCos.removeAllItems(); // inner cos
		comboboxOuterCos.removeAllItems(); // outer cos
		comboOuterCosMask.removeAllItems(); // outer cos mask
		comboInnerCosMask.removeAllItems(); // inner cos mask
		cb_cosMarking.removeAllItems(); // yes no

		insertPortToCombo();

		// add "any" by default
		comboboxOuterCos.addItem(AIDPrefix.ANY); // outer cos
		comboboxInnerCos.addItem(AIDPrefix.ANY); // inner cos
		comboOuterCosMask.addItem(AIDPrefix.ANY); // outer cos mask
		comboInnerCosMask.addItem(AIDPrefix.ANY); // inner cos mask

		// The loop bound is inclusive; with maxCos 3, for example, the items are 0, 1, 2, 3.
		// cb_cosout gets Integers, while the two value combos get Strings.
		for (int i = 0; i <= maxCos; i++)
		{
			cb_cosout.addItem(i);
			comboboxInnerCos.addItem(Integer.toString(i)); // inner cos
			comboboxOuterCos.addItem(Integer.toString(i)); // outer cos
		}

		comboInnerTagMask.addItem(innerTagComboExplicit); // inner tag
		comboInnerTagMask.addItem(innerTagComboCustom); // inner tag

		// Allowed must come first: index 0 means remarking yes everywhere in this class.
		cb_cosMarking.addItem(GlobalResources.getLocalString("GeneralState.Allowed")); // yes
		cb_cosMarking.addItem(GlobalResources.getLocalString("GeneralState.NotAllowed"));

		// The listeners are attached after the combos are filled, so the first filling triggers
		// none of them.
		addEventsToCompenents();
	}

	/**
	 * Once the base class has stored the model, fills the two VID range hints with the model's
	 * minimum and maximum, for example inner VID from getMinInnerVid to getMaxInnerVid.
	 */
	@Override
	public void setModelObject(DialogModel model)
	{
		super.setModelObject(model);
		RuleSDU4xxConfigDialogModel thisModel = (RuleSDU4xxConfigDialogModel) this.model;
		labelInnerVidRange.setText(MessageFormat.format(GlobalResources.getLocalString("General.Label.EGRange"), thisModel.getMinInnerVid(), thisModel.getMaxInnerVid()));
		labelOuterVidRange.setText(MessageFormat.format(GlobalResources.getLocalString("General.Label.EGRange"), thisModel.getMinOuterVid(), thisModel.getMaxOuterVid()));
	}

	/**
	 * Resets every control to add-mode defaults, then loads stored values when editing or pasting.
	 * The aid field changes only when not pasting, so a paste keeps the target rule's aid.
	 */
	@Override
	public void getFromModel()
	{
		RuleSDU4xxConfigDialogModel thisModel = (RuleSDU4xxConfigDialogModel) model;
		setInit(true);
		if (!model.isPasteData())
		{
			initCombos();
		}

		// Defaults: remarking off with cosout disabled, pass to meter yes, fixed outer tag text,
		// and every match field set to "any".
		cb_cosMarking.setSelectedIndex(1); // no
		l_cosout.setEnabled(false);
		cb_cosout.setEnabled(false);
		cb_passToMeter.setSelectedItem(BoolYN.YES); // default pass to meter yes
		labelOuterTagValue.setText("0x8100");
		labelOuterTagMaskValue.setText("0xFFFF");
		checkBoxInnerTagAny.setSelected(true);
		checkBoxInnerVidAny.setSelected(true);
		checkBoxOuterVidAny.setSelected(true);
		comboboxInnerCos.setSelectedItem(AIDPrefix.ANY);
		comboInnerCosMask.addItem(AIDPrefix.ANY);
		comboboxOuterCos.setSelectedItem(AIDPrefix.ANY);
		comboboxOuterCos.addItem(AIDPrefix.ANY);

		// In edit mode the description is always taken from the model; getEditFromModel also sets
		// it when it is not null.
		if (isEdit)
		{
			tf_description.setText(thisModel.getDescr()); // in an Edit mode
															// regular behavior
		}

		// Paste mode reuses the edit loader. buttonPasteApply_action sets the copy aid on the
		// model before calling getFromModel.
		if (isEdit || model.isPasteData())
		{
			getEditFromModel(thisModel);
		}

		if (!model.isPasteData())
		{
			tf_ruleAid.setText(thisModel.getDestRuleAid() != null ? thisModel.getDestRuleAid().toString() : null);
		}

	}

	/**
	 * For each of outer VID, outer CoS, inner VID and inner CoS, a stored mask of NONE means
	 * "any". Otherwise the value is kept, getCalculateMask derives the "to" bound, and
	 * isValueInRange decides whether that value/bound pair is selected or "*****" is shown. The
	 * inner tag is shown as hex text instead.
	 */
	public void getEditFromModel(RuleSDU4xxConfigDialogModel model)
	{
		
		String outerVid;
		String outerVidMask;
		String innerVid;
		String innerVidMask;
		String outerCos;
		String outerCosMask;
		String innerCos;
		String innerCosMask;
		String innerTag;
		String innerTagMask;
		
		tf_ruleAid.setEnabled(false);

		// In paste mode the aid field is left unchanged, so the copied settings land on the rule
		// being added or edited.
		if (!model.isPasteData())
		{
			tf_ruleAid.setText(model.getDestRuleAid().toString());
		}
		else
		{
			model.getDestRuleAid();
		}
		
		//set descr
		if (model.getDescr() != null)
		{
			tf_description.setText(model.getDescr());
		}
		
		//set remarking and cosout
		if (model.getRemarking() != null && model.getRemarking().booleanValue())
		{
			cb_cosMarking.setSelectedIndex(0); // --> yes
			if (model.getCosout() != null)
			{
				cb_cosout.setSelectedItem(model.getCosout());
			}
		}
		else
		{
			cb_cosMarking.setSelectedIndex(1); // --> no
			l_cosout.setEnabled(false);
			cb_cosout.setEnabled(false);
		}
		
		//set pass to meter
		BoolYN passToMeter = model.getPassToMeter();
		if (passToMeter != null)
		{
			cb_passToMeter.setSelectedItem(passToMeter);
		}
		else
		{
			cb_passToMeter.setSelectedItem(BoolYN.YES); // default yes
		}
		
		//set port / group / lag
		if (model.getPortAid() != null)
		{
			// For a non-editable JComboBox, setSelectedItem with an object not in the list leaves
			// the current selection unchanged.
			comboPort.setSelectedItem(model.getPortAid());
		}

		// set outer-vid
		outerVid = model.getOuterVid();
		outerVidMask = model.getOuterVidMask();

		// Outer VID masks are stored as hex text, so they are parsed in radix 16 and widened to 12
		// binary digits.
		if (!AIDPrefix.NONE.toString().equalsIgnoreCase(outerVidMask))
		{
			textFieldOuterVid.setText(outerVid);
			checkBoxOuterVidAny.setSelected(false);
			String outerVidMaskCalc = getCalculateMask(outerVid, outerVidMask, ParseUtil.BINARY_12_BIT, 16);
			// The calculated binary string is read as the "to" bound; a result of 000001100111,
			// for example, gives 103.
			int calcMask = Integer.parseInt(outerVidMaskCalc, 2);
			if (isValueInRange(outerVid, maxVid, Integer.parseInt(outerVidMask, 16), calcMask))
			{
				comboOuterVidMask.setSelectedItem(calcMask);
			}
			else
			{
				// "*****" marks a mask that cannot be shown as a from/to range. performEdit and
				// getInputErrorMessageIfNeeded treat that text as "keep the stored value".
				textFieldOuterVid.setText("*****");
				comboOuterVidMask.addItem("*****");
				comboOuterVidMask.setSelectedItem("*****");
			}
		}
		else
		{
			comboOuterVidMask.setSelectedItem(AIDPrefix.ANY);
			checkBoxOuterVidAny.setSelected(true);
		}
		
		//set outer-cos
		outerCos = model.getOuterCos();
		outerCosMask = model.getOuterCosMask();

		// CoS masks are stored as binary text, so getCalculateMask is called with radix -1 to pass
		// the mask through unchanged, and it is parsed with radix 2.
		if (!AIDPrefix.NONE.toString().equalsIgnoreCase(outerCosMask))
		{
			String outerCosMaskCalc = getCalculateMask(outerCos, outerCosMask, ParseUtil.BINARY_3_BIT, -1);
			// Selecting the CoS value fires the item listener, which rebuilds comboOuterCosMask
			// for that value. The mask can only be selected afterwards, as the next lines do.
			comboboxOuterCos.setSelectedItem(outerCos);
			int calcMask = Integer.parseInt(outerCosMaskCalc, 2);
			if (isValueInRange(outerCos, maxCos, Integer.parseInt(outerCosMask, 2), calcMask))
			{
				comboOuterCosMask.setSelectedItem(calcMask);
			}
			else
			{
				// Selecting "*****" as the value leaves the mask combo untouched, because
				// initComboCosMaskItem skips values containing "*****". The placeholder is then
				// added to the mask combo.
				comboboxOuterCos.addItem("*****");
				comboboxOuterCos.setSelectedItem("*****");
				comboOuterCosMask.addItem("*****");
				comboOuterCosMask.setSelectedItem("*****");
			}
		}
		else
		{
			comboOuterCosMask.setSelectedItem(AIDPrefix.ANY);
			comboboxOuterCos.setSelectedItem(AIDPrefix.ANY);
		}
		
		//set inner-tag
		innerTag = model.getInnerTag();
		innerTagMask = model.getInnerTagMask();

		// Compared ignoring case. For "any", both tag text fields are cleared and the check box is
		// set.
		if (AIDPrefix.ANY.toString().equalsIgnoreCase(innerTag))
		{
			textFieldInnerTag.setText("");
			textFieldInnerTagMask.setText("");
			checkBoxInnerTagAny.setSelected(true);
		}
		else
		{
			checkBoxInnerTagAny.setSelected(false);
			
			// strip the 0x prefix
			if (innerTag != null){
				// Removes every lower-case "0x", so "0x88a8" becomes "88a8"; an upper-case "0X" is
				// kept.
				innerTag = innerTag.replace("0x", "");
			}
			if (innerTagMask != null){
				innerTagMask = innerTagMask.replace("0x", "");
			}
			textFieldInnerTag.setText(innerTag);
			
			// Selecting an entry fires the combo's action listener. "Explicit" then fills FFFF
			// itself, while "custom" clears the mask field, which is why the stored mask is
			// written only after that selection.
			if (innerTagMask != null && innerTagMask.equalsIgnoreCase("FFFF"))
			{
				// explicit
				comboInnerTagMask.setSelectedItem(innerTagComboExplicit);
			}
			else
			{
				// custom
				comboInnerTagMask.setSelectedItem(innerTagComboCustom);
				textFieldInnerTagMask.setText(innerTagMask);
			}
		}

		//set inner-vid
		innerVid = model.getInnerVid();
		innerVidMask = model.getInnerVidMask();

		if (!AIDPrefix.NONE.toString().equalsIgnoreCase(innerVidMask))
		{
			textFieldInnerVid.setText(innerVid);
			checkBoxInnerVidAny.setSelected(false);
			String innerVidMaskCalc = getCalculateMask(innerVid, innerVidMask, ParseUtil.BINARY_12_BIT, 16);
			int calcMask = Integer.parseInt(innerVidMaskCalc, 2);
			// A stored inner VID of "0" with mask "0" always gets an upper bound of 0, whatever
			// getCalculateMask returned.
			if (innerVid.equals("0") && innerVidMask.equals("0"))
			{
				calcMask = 0;
			}
			if (isValueInRange(innerVid, maxVid, Integer.parseInt(innerVidMask, 16), calcMask))
			{
				comboInnerVidMask.setSelectedItem(calcMask);
			}
			else
			{
				textFieldInnerVid.setText("*****");
				comboInnerVidMask.addItem("*****");
				comboInnerVidMask.setSelectedItem("*****");
			}
		}
		else
		{
			comboInnerVidMask.setSelectedItem(AIDPrefix.ANY);
			checkBoxInnerVidAny.setSelected(true);
		}
		
		//set inner-cos
		innerCos = model.getInnerCos();
		innerCosMask = model.getInnerCosMask();

		// Same handling as the outer CoS, using the binary inner CoS mask.
		if (!AIDPrefix.NONE.toString().equalsIgnoreCase(innerCosMask))
		{
			String innerCosMaskCalc = getCalculateMask(innerCos, innerCosMask, ParseUtil.BINARY_3_BIT, -1);
			comboboxInnerCos.setSelectedItem(innerCos);
			int calcMask = Integer.parseInt(innerCosMaskCalc, 2);
			if (isValueInRange(innerCos, maxCos, Integer.parseInt(innerCosMask, 2), calcMask))
			{
				comboInnerCosMask.setSelectedItem(calcMask);
			}
			else
			{
				comboboxInnerCos.addItem("*****");
				comboboxInnerCos.setSelectedItem("*****");
				comboInnerCosMask.addItem("*****");
				comboInnerCosMask.setSelectedItem("*****");
			}
		}
		else
		{
			comboInnerCosMask.setSelectedItem(AIDPrefix.ANY);
			comboboxInnerCos.setSelectedItem(AIDPrefix.ANY);
		}

	}

	/**
	 * Null, "any" and the no-condition entry clear both labels. Any other port shows the model's
	 * translation state and the stacked or DS VLAN details for that port.
	 */
	public void setPortVlanTranslationStatus()
	{
		RuleSDU4xxConfigDialogModel myModel = ((RuleSDU4xxConfigDialogModel) model);
		if (comboPort.getSelectedItem() == null)
		{
			labelVlanTranslationPortStatus.setText("");
			labelStackedVlanValue.setText("");
			return;
		}
		if (!AIDPrefix.ANY.toString().equalsIgnoreCase(comboPort.getSelectedItem().toString())
				&& !comboPort.getSelectedItem().toString()
						.equalsIgnoreCase(GlobalResources.getLocalString("RuleExtendedMLNgnDialogContent.Combobox.NoCondStackVlan")))
		{
			BoolYN applied = myModel.getVlanTranslationStateForPort(comboPort.getSelectedItem().toString());
			String appliedPort = GlobalResources.getLocalString("GeneralState.NotApplied");
			if (applied.booleanValue())
			{
				appliedPort = GlobalResources.getLocalString("GeneralState.Applied");
			}
			labelVlanTranslationPortStatus.setText(appliedPort);
			Object[] stackVid;
			stackVid = myModel.getVidOfStackedOrDSPort(comboPort.getSelectedItem().toString());
			if (stackVid == null)
			{
				labelStackedVlanValue.setText(GlobalResources.getLocalString(AIDPrefix.NONE));
			}
			else
			{
				// Builds text such as "100 - " followed by the localized text of the second
				// element; the first element is appended as it is.
				StringBuilder builder = new StringBuilder();
				builder.append(stackVid[0]);
				if (stackVid.length > 0)
				{
					builder.append(" - ");
					builder.append(GlobalResources.getLocalString(stackVid[1]));
				}
				labelStackedVlanValue.setText(builder.toString());
			}
		}
		else
		{
			labelVlanTranslationPortStatus.setText("");
			labelStackedVlanValue.setText("");
		}

	}

	/**
	 * Links the controls together: CoS values drive their range combos, the VID check boxes and
	 * key releases drive the VID range combos, the remarking choice enables cosout, and the tag
	 * choice sets the mask field.
	 */
	private void addEventsToCompenents()
	{

		comboboxOuterCos.addItemListener(new ItemListener()
		{
			@Override
			public void itemStateChanged(ItemEvent evt)
			{
				initComboCosMaskItem(comboboxOuterCos, comboOuterCosMask);
			}
		});

		comboboxInnerCos.addItemListener(new ItemListener()
		{
			@Override
			public void itemStateChanged(ItemEvent evt)
			{
				initComboCosMaskItem(comboboxInnerCos, comboInnerCosMask);
			}
		});

		// The stored inner VID is passed so that, in edit mode, an empty text field still gets a
		// range list.
		checkBoxInnerVidAny.addItemListener(new ItemListener()
		{
			@Override
			public void itemStateChanged(ItemEvent e)
			{

				RuleSDU4xxConfigDialogModel myModel = (RuleSDU4xxConfigDialogModel) model;
				if (model != null)
				{
					initComboVidMaskItem(myModel.getInnerVid(), checkBoxInnerVidAny.isSelected(), textFieldInnerVid, comboInnerVidMask);
				}
			}
		});

		checkBoxOuterVidAny.addItemListener(new ItemListener()
		{
			@Override
			public void itemStateChanged(ItemEvent e)
			{
				RuleSDU4xxConfigDialogModel myModel = (RuleSDU4xxConfigDialogModel) model;
				if (model != null)
				{
					initComboVidMaskItem(myModel.getOuterVid(), checkBoxOuterVidAny.isSelected(), textFieldOuterVid, comboOuterVidMask);
				}
			}
		});

		// Clears the mask text on every toggle, then re-applies the explicit/custom rule, so
		// "explicit" puts FFFF back when "any" is cleared.
		checkBoxInnerTagAny.addItemListener(new ItemListener()
		{
			@Override
			public void itemStateChanged(ItemEvent e)
			{
				// enable the inner tag fields only when "any" is not selected
				comboInnerTagMask.setEnabled(!checkBoxInnerTagAny.isSelected());
				textFieldInnerTag.setEnabled(!checkBoxInnerTagAny.isSelected());
				textFieldInnerTagMask.setEnabled(!checkBoxInnerTagAny.isSelected());
				textFieldInnerTagMask.setText(""); // clear the mask
				comboInnerTagMask_actionPerformed();
			}
		});

		// The range list is recomputed from the full field text after each key release, so it
		// always matches what is typed.
		textFieldInnerVid.addKeyListener(new KeyListener()
		{
			@Override
			public void keyPressed(KeyEvent e)
			{
			}

			@Override
			public void keyReleased(KeyEvent e)
			{
				if (model != null)
				{
					initComboVidMaskItem(textFieldInnerVid.getText(), checkBoxInnerVidAny.isSelected(), textFieldInnerVid, comboInnerVidMask);
				}
			}

			@Override
			public void keyTyped(KeyEvent e)
			{
			}
		});

		textFieldOuterVid.addKeyListener(new KeyListener()
		{
			@Override
			public void keyPressed(KeyEvent e)
			{
			}

			@Override
			public void keyReleased(KeyEvent e)
			{
				if (model != null)
				{
					initComboVidMaskItem(textFieldOuterVid.getText(), checkBoxOuterVidAny.isSelected(), textFieldOuterVid, comboOuterVidMask);
				}
			}

			@Override
			public void keyTyped(KeyEvent e)
			{
			}
		});

		// Index 0 (allowed) enables cosout and its label; any other index disables both.
		cb_cosMarking.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				if (cb_cosMarking.getSelectedIndex() == 0)
				{
					cb_cosout.setEnabled(true);
					l_cosout.setEnabled(true);
				}
				else
				{
					cb_cosout.setEnabled(false);
					l_cosout.setEnabled(false);
				}
			}
		});

		// Registered in addition to the item listener added in createPanelFilter.
		comboPort.addActionListener(new java.awt.event.ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				cb_port_actionPerformed(e);
			}
		});

		// Runs comboInnerTagMask_actionPerformed on every selection, including the ones made by
		// getEditFromModel.
		comboInnerTagMask.addActionListener(new java.awt.event.ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				comboInnerTagMask_actionPerformed();
			}
		});

	}

	/**
	 * Always clears and disables the range combo first. "Any" leaves one localized "any" entry.
	 * Typed text gives the list from getCalculateCombo(text, maxVid). Empty text uses the stored
	 * VID only in edit mode; otherwise the combo stays empty and disabled. The VID field is
	 * enabled exactly when "any" is cleared.
	 */
	public void initComboVidMaskItem(String vidFromValue, boolean isChbxSelected, DialogTextField textFiledVidFrom, DialogComboBox comboVidMask)
	{
		RuleSDU4xxConfigDialogModel myModel = (RuleSDU4xxConfigDialogModel) model;
		comboVidMask.removeAllItems();
		comboVidMask.setEnabled(false);
		if (isChbxSelected)
		{
			comboVidMask.addItem(GlobalResources.getLocalString(AIDPrefix.ANY)); // the mask combo shows "any"
		}
		else
		{
			comboVidMask.setEnabled(true);

			if (textFiledVidFrom.getText().length() > 0)
			{
				// The text is read as a decimal number, so "100" asks the model for the bounds
				// reachable from 100 up to maxVid.
				ArrayList<Integer> listTo = new ArrayList<Integer>(myModel.getCalculateCombo(Integer.valueOf(textFiledVidFrom.getText()), maxVid));
				for (int i = 0; i < listTo.size(); i++)
				{
					comboVidMask.addItem(listTo.get(i));
				}
			}
			else
			{
				if (isEdit && vidFromValue != null && !vidFromValue.isEmpty() && !AIDPrefix.ANY.toString().equalsIgnoreCase(vidFromValue))
				{
					ArrayList<Integer> listTo = new ArrayList<Integer>(myModel.getCalculateCombo(Integer.valueOf(vidFromValue), maxVid));
					for (int i = 0; i < listTo.size(); i++)
					{
						comboVidMask.addItem(listTo.get(i));
					}
				}
				else
				{
					comboVidMask.setEnabled(false);
				}
			}
		}

		textFiledVidFrom.setEnabled(!isChbxSelected);

	}

	/**
	 * For "any" or no selection, the mask combo gets a single localized "any" entry. A "*****"
	 * value leaves the mask combo as it is. Any other value rebuilds the list of upper bounds and
	 * selects the first.
	 */
	public void initComboCosMaskItem(DialogComboBox comboboxCosVal, DialogComboBox comboboxCosMask)
	{
		RuleSDU4xxConfigDialogModel myModel = (RuleSDU4xxConfigDialogModel) model;
		if (comboboxCosVal.getSelectedItem() != null && !AIDPrefix.ANY.equals(comboboxCosVal.getSelectedItem()))
		{
			if (!comboboxCosVal.getSelectedItem().toString().contains("*****"))
			{
				// The cast to String holds because initCombos adds the CoS numbers as Strings.
				ArrayList<Integer> listTo = new ArrayList<Integer>(myModel.getCalculateCombo(Integer.parseInt((String) comboboxCosVal.getSelectedItem()),
						maxCos));
				comboboxCosMask.removeAllItems();
				for (int i = 0; i < listTo.size(); i++)
				{
					comboboxCosMask.addItem(listTo.get(i));
				}
				comboboxCosMask.setSelectedIndex(0);
			}
		}
		else
		{
			comboboxCosMask.removeAllItems();
			comboboxCosMask.addItem(GlobalResources.getLocalString(AIDPrefix.ANY));
		}

	}

	/**
	 * Tag version of initComboVidMaskItem: the text is read as hex, for example "88a8" is 34984,
	 * and the bound is maxTag. The stored tag is used for an empty field even when not editing.
	 */
	public void initComboTagMaskItem(String tagFromValue, boolean isChbxSelected, DialogTextField textFiledTagFrom, DialogComboBox comboTagMask)
	{
		RuleSDU4xxConfigDialogModel myModel = (RuleSDU4xxConfigDialogModel) model;
		comboTagMask.removeAllItems();
		comboTagMask.setEnabled(false);
		if (isChbxSelected)
		{
			comboTagMask.addItem(GlobalResources.getLocalString(AIDPrefix.ANY)); // the mask combo shows "any"
		}
		else
		{
			comboTagMask.setEnabled(true);

			if (textFiledTagFrom.getText().length() > 0)
			{
				ArrayList<Integer> listTo = new ArrayList<Integer>(myModel.getCalculateCombo(Integer.parseInt(textFiledTagFrom.getText(), 16), maxTag));
				for (int i = 0; i < listTo.size(); i++)
				{
					comboTagMask.addItem(listTo.get(i));
				}
			}
			else
			{
				if (tagFromValue != null && !tagFromValue.isEmpty() && !AIDPrefix.ANY.toString().equalsIgnoreCase(tagFromValue))
				{
					ArrayList<Integer> listTo = new ArrayList<Integer>(myModel.getCalculateCombo(Integer.valueOf(tagFromValue, 16), maxTag));
					for (int i = 0; i < listTo.size(); i++)
					{
						comboTagMask.addItem(listTo.get(i));
					}
				}
				else
				{
					comboTagMask.setEnabled(false);
				}

			}
		}
		textFiledTagFrom.setEnabled(!isChbxSelected);
	}

	@Override
	public Class<? extends DialogModel> getModelClass()
	{
		// Tells the framework which model type to create for this content; every cast in this
		// class relies on it.
		return RuleSDU4xxConfigDialogModel.class;
	}

	/**
	 * Copies the form into the model in a fixed order, then calls the model's performEdit. On
	 * failure it shows an error naming the rule aid and returns false.
	 */
	@Override
	public boolean performEdit()
	{
		RuleSDU4xxConfigDialogModel thisModel = ((RuleSDU4xxConfigDialogModel) model);
		thisModel.setDestRuleAid(RuleAid.valueOf(this.getClass().getPackage(), tf_ruleAid.getText()));
		if (!tf_description.getText().equals("")) {
			thisModel.setDescription(tf_description.getText());
		} else {
			thisModel.setDescription(" "); // an empty description is sent as a single space
		}

		// The "any" entry is a localized String, so its text is what reaches the model when no
		// port is chosen.
		thisModel.setPortAid(comboPort.getSelectedItem().toString()); // set
																				// metro
																				// port

		// remarking start
		if (cb_cosMarking.getSelectedIndex() == 0)
		{
			thisModel.setRemarking(BoolYN.YES);
			thisModel.setCosout(Integer.parseInt(cb_cosout.getSelectedItem().toString())); // cos
																							// value
		}
		else
		{
			thisModel.setRemarking(BoolYN.NO);
			thisModel.setCosout(null); // don't present it because
										// cosout is only for remarking
										// yes
		}
		// remarking end

		thisModel.setPassToMeter((BoolYN) cb_passToMeter.getSelectedItem());

		// outer VID
		if (checkBoxOuterVidAny.isSelected())
		{
			thisModel.setOuterVid(AIDPrefix.ANY.toString());
			thisModel.setOuterVidMask(AIDPrefix.NONE.toString());
		}
		else
		{
			// "*****" marks a stored value that cannot be shown; otherwise take the value from the form
			if (!textFieldOuterVid.getText().equals("*****"))
			{
				// From and to values are written as 12-bit binary and combined by the model into a
				// mask, which is stored as lower-case hex without padding; for example, a result
				// of 111111111100 is stored as "ffc".
				thisModel.setOuterVid(textFieldOuterVid.getText());
				String vidMaskBin = thisModel.doCalculationXORandNOT(
						ParseUtil.getBinaryStringFormat(ParseUtil.BINARY_12_BIT, Integer.toBinaryString(Integer.valueOf(textFieldOuterVid.getText()))),
						ParseUtil.getBinaryStringFormat(ParseUtil.BINARY_12_BIT, Integer.toBinaryString((Integer) comboOuterVidMask.getSelectedItem())));
				thisModel.setOuterVidMask(Integer.toHexString(Integer.parseInt(vidMaskBin, 2)));
				
			}
			else
			{
				//Then we must take the value that is set in the model.
				thisModel.setOuterVid(thisModel.getOuterVid());
				thisModel.setOuterVidMask(thisModel.getOuterVidMask());
			}
		}

		// outer CoS
		thisModel.setOuterCos(comboboxOuterCos.getSelectedItem().toString());

		// Outer CoS masks are stored as binary text, unlike the hex VID masks; "any" maps to NONE
		// and "*****" keeps the stored mask.
		if (comboOuterCosMask.getSelectedItem() != null)
		{
			if (comboOuterCosMask.getSelectedItem().toString().equalsIgnoreCase(AIDPrefix.ANY.toString()))
			{
				thisModel.setOuterCosMask(AIDPrefix.NONE.toString());
			}
			else if (comboOuterCosMask.getSelectedItem().equals("*****"))
			{
				thisModel.setOuterCosMask(thisModel.getOuterCosMask());
			}
			else
			{
				thisModel.setOuterCosMask(thisModel.doCalculationXORandNOT(
						ParseUtil.getBinaryStringFormat(ParseUtil.BINARY_3_BIT, Integer.toBinaryString(Integer.valueOf((String) comboboxOuterCos.getSelectedItem()))),
						ParseUtil.getBinaryStringFormat(ParseUtil.BINARY_3_BIT, Integer.toBinaryString((Integer) comboOuterCosMask.getSelectedItem()))));
			}
		}
		else
		{
			thisModel.setOuterCosMask(AIDPrefix.NONE.toString());
		}

		// inner tag
		if (checkBoxInnerTagAny.isSelected())
		{
			thisModel.setInnerTag(AIDPrefix.ANY.toString());
			thisModel.setInnerTagMask((AIDPrefix.NONE.toString()));
		}
		else
		{
			// "*****" marks a stored value that cannot be shown; otherwise take the value from the form
			if (!textFieldInnerTag.getText().equals("*****"))
			{
				// The tag and mask are stored exactly as typed, in hex without a prefix; explicit
				// mode supplies FFFF.
				thisModel.setInnerTag(textFieldInnerTag.getText());
				String innerTagMask = textFieldInnerTagMask.getText();
				thisModel.setInnerTagMask(innerTagMask);
			}
			else
			{
				//Then we must take the value that is set in the model.
				thisModel.setInnerTag(thisModel.getInnerTag());
				thisModel.setInnerTagMask(thisModel.getInnerTagMask());
			} 
		}

		// inner CoS
		thisModel.setInnerCos(comboboxInnerCos.getSelectedItem().toString());

		if (comboInnerCosMask.getSelectedItem() != null)
		{
			if (comboInnerCosMask.getSelectedItem().toString().equalsIgnoreCase(AIDPrefix.ANY.toString()))
			{
				thisModel.setInnerCosMask(AIDPrefix.NONE.toString());
			}
			else if (comboInnerCosMask.getSelectedItem().equals("*****"))
			{
				thisModel.setInnerCosMask(thisModel.getInnerCosMask());
			}
			else
			{
				// Same 3-bit calculation as the outer CoS, using the inner CoS value and its
				// selected upper bound.
				thisModel.setInnerCosMask(thisModel.doCalculationXORandNOT(ParseUtil.getBinaryStringFormat(ParseUtil.BINARY_3_BIT,
						Integer.toBinaryString(Integer.valueOf((String) comboboxInnerCos.getSelectedItem()))), ParseUtil.getBinaryStringFormat(
						ParseUtil.BINARY_3_BIT, Integer.toBinaryString((Integer) comboInnerCosMask.getSelectedItem()))));
			}
		}
		else
		{
			thisModel.setInnerCosMask(AIDPrefix.NONE.toString());
		}

		// inner VID
		if (checkBoxInnerVidAny.isSelected())
		{
			thisModel.setInnerVid(AIDPrefix.ANY.toString());
			thisModel.setInnerVidMask((AIDPrefix.NONE.toString()));
		}
		else
		{
			// "*****" marks a stored value that cannot be shown; otherwise take the value from the form
			if (!textFieldInnerVid.getText().equals("*****"))
			{
				thisModel.setInnerVid(textFieldInnerVid.getText());
				String vidMaskBin = thisModel.doCalculationXORandNOT(
						ParseUtil.getBinaryStringFormat(ParseUtil.BINARY_12_BIT, Integer.toBinaryString(Integer.valueOf(textFieldInnerVid.getText()))),
						ParseUtil.getBinaryStringFormat(ParseUtil.BINARY_12_BIT, Integer.toBinaryString((Integer) comboInnerVidMask.getSelectedItem())));
				// Same 12-bit mask derivation as the outer VID, stored as hex.
				thisModel.setInnerVidMask(Integer.toHexString(Integer.parseInt(vidMaskBin, 2)));
			}
			else
			{
				//Then we must take the value that is set in the model.
				thisModel.setInnerVid(thisModel.getInnerVid());
				thisModel.setInnerVidMask(thisModel.getInnerVidMask());
			} 
		}

		// Passes the add/edit mode to the model before it runs.
		thisModel.setIsEdit(isEdit);

		if (!thisModel.performEdit())
		{
			MessageDialog
					.showStandAloneErrorDialog(
							"",
							MessageFormat.format(isEdit ? GlobalResources.getLocalString("RuleSDU4xxConfigDialogModel.WarnMsg.Add")
									: GlobalResources.getLocalString("RuleSDU4xxConfigDialogModel.WarnMsg.Edit"), thisModel.getDestRuleAid()));
			return false;
		}
		else
		{
			return true;
		}

	}

	/**
	 * Returns "" when the mask is exactly NONE. Otherwise the value, read as decimal, is formatted
	 * as binary at binaryBit width and combined with the mask by the rule's doCalculationXORandOR.
	 * A radix of -1 means the mask is already binary; any other radix converts it, so "ffc" with
	 * radix 16 becomes 111111111100.
	 */
	private String getCalculateMask(String value, String valueMask, int binaryBit, int radix)
	{
		if (!AIDPrefix.NONE.toString().equals(valueMask))
		{
			RuleSDU4xxConfigDialogModel model = (RuleSDU4xxConfigDialogModel) this.model;
			if (radix == -1) {
				return model.getRule().doCalculationXORandOR(ParseUtil.getBinaryStringFormat(binaryBit, Integer.toBinaryString(Integer.valueOf(value))),
						valueMask);
			} else {
				return model.getRule().doCalculationXORandOR(ParseUtil.getBinaryStringFormat(binaryBit, Integer.toBinaryString(Integer.valueOf(value))),
						Integer.toBinaryString(Integer.parseInt(valueMask, radix)));
			}
		}
		return "";
	}

	/**
	 * Passes the start value, the maximum, the stored mask and the computed bound straight to the
	 * model's check.
	 */
	public boolean isValueInRange(String fromValue, int valueMaxRange, int tl1MaskValue, int value)
	{
		RuleSDU4xxConfigDialogModel model = ((RuleSDU4xxConfigDialogModel) this.model);
		return model.isValueInRange(fromValue, valueMaxRange, tl1MaskValue, value);
	}

	/*****************************************************
	 * PASTE DATA
	 ****************************************************/

	@Override
	public List<Object> getCopyAids()
	{
		// Lists the destination aid of every rule from getAllRule as a paste source; each entry is
		// cast to Rule.
		RuleSDU4xxConfigDialogModel model = (RuleSDU4xxConfigDialogModel) this.model;
		List<Object> aids = new ArrayList<Object>();
		for (IRule iAgentEntity : model.getAllRule())
		{
			aids.add(((Rule) iAgentEntity).getDestRuleAid());
		}
		return aids;
	}

	@Override
	public BasicComboBoxRenderer getComboPasteRenderer()
	{
		// Shows each paste choice as "aid, description".
		return new RuleNameCellRenderer();
	}

	@Override
	public void buttonPasteApply_action()
	{
		// The paste flag must be set before getFromModel and cleared after it, so that only this
		// reload takes the paste path.
		RuleSDU4xxConfigDialogModel model = (RuleSDU4xxConfigDialogModel) this.model;
		model.setPasteData(true);
		model.setCopyAid(comboPasteAid.getSelectedItem().toString());
		getFromModel();
		model.setPasteData(false);
	}

	@Override
	public String getTitle()
	{
		// Fills the destination rule aid into the pattern chosen by getTitleFormat.
		RuleSDU4xxConfigDialogModel model = (RuleSDU4xxConfigDialogModel) this.model;
		Object newTitle[] =
		{ model.getDestRuleAid() };
		return MessageFormat.format(getTitleFormat(), newTitle);
	}

	@Override
	public String getTitleFormat()
	{
		// Picks the title in this order: add; restricted edit when the rule type is "R"; assigned
		// edit when the rule has a non-empty service aid; otherwise plain edit.
		RuleSDU4xxConfigDialogModel thisModel = (RuleSDU4xxConfigDialogModel) model;

		if (!isEdit)
		{
			return GlobalResources.getLocalString("RuleSDU4xxConfigDialogContent.TitleFormat.ADD");
		}

		if (isEdit && thisModel.getRule().getType() != null && thisModel.getRule().getType().equalsIgnoreCase("R"))
		{
			return GlobalResources.getLocalString("RuleSDU4xxConfigDialogContent.TitleFormat.EDIT.Restricted");
		}

		if (isEdit && thisModel.getRule().getServAid() != null && !thisModel.getRule().getServAid().equals(""))
		{
			return GlobalResources.getLocalString("RuleSDU4xxConfigDialogContent.TitleFormat.EDIT.Assighted");
		}

		return GlobalResources.getLocalString("RuleSDU4xxConfigDialogContent.TitleFormat.EDIT");

	}

	public void cb_port_actionPerformed(ActionEvent e)
	{
		// Registered as comboPort's action listener in addEventsToCompenents.
		RuleSDU4xxConfigDialogModel model = (RuleSDU4xxConfigDialogModel) this.model;

		model.getMetaLightNE().getVLANSet().getVLANs();

		if (comboPort.getSelectedItem() == null
				|| !comboPort.getSelectedItem().toString().equalsIgnoreCase(AIDPrefix.ANY.toString()))
		{
			for (int i = 0; i < model.getMetaLightNE().getVLANSet().getVLANs().length; i++)
			{
				VLAN vlan = (VLAN) model.getMetaLightNE().getVLANSet().getVLANs()[i];
				if (vlan != null && vlan.isContainsPort((CAid) comboPort.getSelectedItem()))
				{

				}
			}
		}
	}

	/**
	 * "Explicit" locks the mask field, holding FFFF, or empty while "any" is set. "Custom" clears
	 * the field and unlocks it for a typed mask.
	 */
	private void comboInnerTagMask_actionPerformed()
	{
		String selected = comboInnerTagMask.getSelectedItem().toString();

		if (innerTagComboExplicit.equals(selected))
		{
			// explicit will select the complete tag mask.
			if (!checkBoxInnerTagAny.isSelected())
				textFieldInnerTagMask.setText("FFFF");
			else
				textFieldInnerTagMask.setText("");
			textFieldInnerTagMask.setEnabled(false);
		}
		else
		{
			// custom will enable the text so a new custom mask can be inserted.
			textFieldInnerTagMask.setText("");
			textFieldInnerTagMask.setEnabled(true);
		}
	}

	/**
	 * Keeps the current selection, rebuilds the list, and reselects the old item only if
	 * containsValue still finds its text.
	 */
	private void insertPortToCombo()
	{

		int i;
		// Insert ethernet ports
		Object selectedPort = comboPort.getSelectedItem();
		comboPort.removeAllItems();
		comboPort.addItem(GlobalResources.getLocalString(AIDPrefix.ANY)); // any
																// will be
																// default
																// item value
		int ethCount = model.getMetaLightNE().getEthPortCount();
		// At most ten Ethernet ports are offered, and only those the NE returns.
		for (i = 1; i <= 10 && i <= ethCount; i++)
		{
			if (model.getMetaLightNE().getEthernetPort(CEthAid.Eth(i)) != null)
			{
				comboPort.addItem(CEthAid.Eth(i));
			}
		}

		// Insert host side links ports
		int hslCount = model.getMetaLightNE().getHSLCount();
		for (i = 1; i <= hslCount; i++)
		{
			if (model.getMetaLightNE().getHSL(i) != null) 
			{
				comboPort.addItem(CEthAid.Hsl(i));
			}
		}

		// Insert co-lan
		comboPort.addItem(CEthAid.COLAN());
		
		// insert Lags
		int lagCount = model.getMetaLightNE().getLAGCount();
		// Each LAG is added, then every "&"-separated member listed in its ports string is removed
		// from the list. A ports value of null or "NONE" removes nothing.
		for (i = 1; i <= lagCount; i++)
		{
			ILAG lag = model.getMetaLightNE().getLAG(i);
			if (lag != null)
			{
				comboPort.addItem(CEthAid.Lag(i));
				
				//remove the lag ports from the port combox
				String ports = lag.getPorts();
				if(ports != null && !ports.equals("NONE")) {
					StringTokenizer st = new StringTokenizer(ports, "&");
		            while(st.hasMoreTokens()) {
		            	String s = st.nextToken().toString();
		            	if(comboPort.containsValue(s)) {		            		
		            		comboPort.removeItem(s);
		            	}		                
		            }
				}
			}
		}

		if (selectedPort != null)
		{
			if (comboPort.containsValue(selectedPort.toString()))
			{
				comboPort.setSelectedItem(selectedPort);
			}
		}

	}

	/**
	 * Draws each paste combo entry as the rule's aid plus description. It falls back to the raw
	 * value when no rule matches, and to an empty label for null.
	 */
	class RuleNameCellRenderer extends BasicComboBoxRenderer
	{
		@Override
		public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
		{
			String descr;
			JLabel label = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);

			if (value != null)
			{
				// The entry text is trimmed before the lookup, so padded values still find their
				// rule.
				IRule rule = ((RuleSDU4xxConfigDialogModel) model).getRule(value.toString().trim());
				if (rule != null)
				{
					descr = ((Rule) rule).getDescr();
					if (descr != null)
					{
						label.setText(rule.getDestRuleAid() + ", " + descr);
					}
					else
					{
						label.setText(rule.getDestRuleAid().toString());
					}
				}
				else
				{
					label.setText(value.toString());
				}
			}
			else
			{
				label.setText("");
			}
			// The tooltip repeats the full text, so a cut-off label can still be read.
			label.setToolTipText(label.getText());
			return label;
		}
	}

	/**
	 * Checks outer VID, inner VID, then inner tag, and returns the first problem with the field to
	 * focus, or null when all pass. VIDs must be non-empty and within the model's range unless
	 * they show "*****"; the inner tag is only checked for emptiness.
	 */
	@Override
	public InputErrorMessage getInputErrorMessageIfNeeded()
	{
		RuleSDU4xxConfigDialogModel model = (RuleSDU4xxConfigDialogModel) this.model;
		InputErrorMessage errMsg;

		// Check outer vid error
		if (!checkBoxOuterVidAny.isSelected())
		{
			if (textFieldOuterVid.getText().isEmpty())
			{
				errMsg = new InputErrorMessage();
				// The label text without its colon is the field name in the message; the minimum
				// and maximum fill the remaining arguments.
				errMsg.setMessage((MessageFormat.format(GlobalResources.getLocalString("ErrorMsg.EmptyString"), labelOuterVid.getText().replace(":", ""),
						model.getMinOuterVid(), model.getMaxOuterVid())));
				errMsg.setFocusComp(textFieldOuterVid);
				return errMsg;
			}
			if (!textFieldOuterVid.getText().equals("*****")
					&& textFieldOuterVid.isInvalidRange(model.getMinOuterVid(), model.getMaxOuterVid()))
			{
				errMsg = new InputErrorMessage();
				errMsg.setMessage((MessageFormat.format(GlobalResources.getLocalString("ErrorMsg.RangeValue"), labelOuterVid.getText().replace(":", ""),
						model.getMinOuterVid(), model.getMaxOuterVid())));
				errMsg.setFocusComp(textFieldOuterVid);
				return errMsg;
			}
		}

		// Check Inner vid error
		if (!checkBoxInnerVidAny.isSelected())
		{
			if (textFieldInnerVid.getText().isEmpty())
			{
				errMsg = new InputErrorMessage();
				errMsg.setMessage((MessageFormat.format(GlobalResources.getLocalString("ErrorMsg.EmptyString"), labelInnerVid.getText().replace(":", ""),
						model.getMinInnerVid(), model.getMaxInnerVid())));
				errMsg.setFocusComp(textFieldInnerVid);
				return errMsg;
			}
			if (!textFieldInnerVid.getText().equals("*****")
					&& textFieldInnerVid.isInvalidRange(model.getMinInnerVid(), model.getMaxInnerVid()))
			{
				errMsg = new InputErrorMessage();
				errMsg.setMessage((MessageFormat.format(GlobalResources.getLocalString("ErrorMsg.RangeValue"), labelInnerVid.getText().replace(":", ""),
						model.getMinInnerVid(), model.getMaxInnerVid())));
				errMsg.setFocusComp(textFieldInnerVid);
				return errMsg;
			}
		}

		// Check Inner tag error
		if (!checkBoxInnerTagAny.isSelected())
		{
			if (textFieldInnerTag.getText().isEmpty())
			{
				errMsg = new InputErrorMessage();
				errMsg.setMessage((MessageFormat.format(GlobalResources.getLocalString("ErrorMsg.EmptyString.NoValues"), labelInnerTag.getText().replace(
						":", ""))));
				errMsg.setFocusComp(textFieldInnerTag);
				return errMsg;
			}
		}

		return null;
	}

	
	@Override
	public boolean skipEditWhenNoUserInput()
	{
		// Returning false means the edit is always performed, even when nothing was changed.
		return false;
	}

	@Override
	public String[] getTl1OperationConmmands()
	{
		// Reports the same static command list for this content.
		return getTl1Command();
	}
	
	/**
	 * Builds two TL1 command names for ARULE: one with the INSERT verb and one with the ED verb.
	 */
	public static String[] getTl1Command() 
	{
		return new String[] {
				Tl1CommandBuilder.getCommand(CommandVerb.INSERT, CommandModifier.ARULE), 
				Tl1CommandBuilder.getCommand(CommandVerb.ED, CommandModifier.ARULE)};
	}
}
