/*
 * Builds and runs the Swing form for adding or editing a rule: its fields are the rule AID, a
 * description, pass-to-meter, a port, a VID filter, a CoS filter and CoS remarking. The
 * constructor fixes add or edit mode from its argument and lays out the widgets. getFromModel then
 * fills them from the RuleSDU4xxConfigDialogModel and attaches the listeners. hasInputErrors and
 * getInputErrorMessage check the two "participating" lists. performEdit copies the widget state
 * back into the model, joining list entries with "&", and asks the model to apply it. The isEdit
 * flag and the two ListsPanel instances are shared by every step, and each list panel keeps its
 * entries split between a left "available" model and a right "participating" model.
 */
package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.metalight.ILAG;
import com.dalmetro.metalight.IVLAN;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.util.Tl1CommandBuilder;
import com.dalmetro.version.SupportItem;
import com.talnoTec.metalight.VLAN;
import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.MessageDialog;
import com.talnoTec.pcgui.comp.BoolYesNoListCellRenderer;
import com.talnoTec.pcgui.comp.DialogBoldLabel;
import com.talnoTec.pcgui.comp.DialogComboBox;
import com.talnoTec.pcgui.comp.DialogSubGroupPanel;
import com.talnoTec.pcgui.comp.DialogTextField;
import com.talnoTec.pcgui.comp.EnumerationRadioButton;
import com.talnoTec.pcgui.comp.ListsPanel;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.dialog.RuleSDU4xxConfigDialogModel;
import com.talnoTec.pcgui.view.DialogContent;
import com.talnoTec.util.text.TL1StringDocument;
import com.talnoTec.version.MLSupport;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.MessageFormat;
import java.util.StringTokenizer;

import javax.swing.ListCellRenderer;

public class RuleSDU4xxConfigDialogContent extends DialogContent {

	public RuleSDU4xxConfigDialogContent(ControlDialog newControlDialog, String[] arg) {
		super(newControlDialog);
		// Edit mode is chosen only when the first argument equals "EDIT", ignoring case; a null or
		// empty array, or any other word, gives add mode.
		if (arg != null && arg.length > 0 && (arg[0].equalsIgnoreCase("EDIT"))) {
			isEdit = true;
		} else {
			isEdit = false;
		}
		// Layout failures are only printed, so the dialog can still open with a partly built form.
		try {
			jbInit();
			getActions()[0].isEnabled();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void jbInit() throws Exception {

		// The yes/no renderer is built with the "Rule.Pass" and "Rule.Drop" keys and is attached
		// to the pass-to-meter combo below, whose items are BoolYN values.
		ListCellRenderer rendererHandlerYesNo = new BoolYesNoListCellRenderer("Rule.Pass", "Rule.Drop");

		GridBagLayout gridBagLayout = new GridBagLayout();
		DialogSubGroupPanel p_filter = new DialogSubGroupPanel();
		DialogSubGroupPanel p_remarking = new DialogSubGroupPanel();
		DialogBoldLabel l_ruleAid = new DialogBoldLabel();
		DialogBoldLabel l_description = new DialogBoldLabel();

		this.setPreferredSize(new Dimension(330, 570));
		this.setLayout(gridBagLayout);

		// The rule AID is shown for reference only; performEdit never reads this field and takes
		// the AID from the model instead.
		tf_ruleAid.setEnabled(false);

		listsVid.setScrollLeftMinimumSize(new Dimension(110, 120));
		listsVid.setScrollRightMinimumSize(new Dimension(110, 120));
		listsVid.setScrollLeftPreferredSize(new Dimension(110, 120));
		listsVid.setScrollRightPreferredSize(new Dimension(110, 120));
		listsCos.setScrollLeftMinimumSize(new Dimension(110, 120));
		listsCos.setScrollRightMinimumSize(new Dimension(110, 120));
		listsCos.setScrollLeftPreferredSize(new Dimension(110, 120));
		listsCos.setScrollRightPreferredSize(new Dimension(110, 120));
		// The same fixed scroll sizes are set on both list panels so that the VID and CoS pickers
		// line up in the filter panel.
		listsVid.addButtonLeftActionPerformed(true);
		listsVid.addButtonRightActionPerformed(true);
		listsCos.addButtonLeftActionPerformed(true);
		listsCos.addButtonRightActionPerformed(true);
		cb_port.setPreferredSize(new Dimension(80, 20));
		cb_port.setMaximumSize(new Dimension(80, 20));
		cb_port.setMinimumSize(new Dimension(80, 20));
		cb_cosout.setPreferredSize(new Dimension(40, 20));
		cb_cosout.setMaximumSize(new Dimension(40, 20));
		cb_cosout.setMinimumSize(new Dimension(40, 20));
		tf_description.setPreferredSize(new Dimension(235, 20));
		tf_description.setMaximumSize(new Dimension(235, 20));
		tf_description.setMinimumSize(new Dimension(235, 20));
		tf_ruleAid.setPreferredSize(new Dimension(100, 20));
		tf_ruleAid.setMaximumSize(new Dimension(100, 20));
		tf_ruleAid.setMinimumSize(new Dimension(100, 20));
		p_remarking.setPreferredSize(new Dimension(317, 70));
		p_remarking.setMaximumSize(new Dimension(317, 70));
		p_remarking.setMinimumSize(new Dimension(317, 70));
		cb_passToMeter.setRenderer(rendererHandlerYesNo);

		((TL1StringDocument) tf_description.getDocument()).setMaxLength(32);

		l_ruleAid.setText(GlobalResources.getLocalString("RuleSDU4xxConfigDialogContent.RuleAid"));
		l_description.setText(GlobalResources.getLocalString("RuleSDU4xxConfigDialogContent.Description"));
		l_port.setText(GlobalResources.getLocalString("RuleSDU4xxConfigDialogContent.Port"));
		l_vid.setText(GlobalResources.getLocalString("RuleSDU4xxConfigDialogContent.Vid"));
		l_cos.setText(GlobalResources.getLocalString("RuleSDU4xxConfigDialogContent.COS"));
		l_cosout.setText(GlobalResources.getLocalString("RuleSDU4xxConfigDialogContent.Cosout"));
		p_filter.setTitle(GlobalResources.getLocalString("RuleSDU4xxConfigDialogContent.FilterBy"));
		p_remarking.setTitle(GlobalResources.getLocalString("RuleSDU4xxConfigDialogContent.Remarking"));
		rb_any_cos.setText(GlobalResources.getLocalString(AIDPrefix.ANY));
		rb_any_vid.setText(GlobalResources.getLocalString(AIDPrefix.ANY));
		rb_cos.setText(GlobalResources.getLocalString("RuleSDU4xxConfigDialogContent.Specific"));
		rb_vid.setText(GlobalResources.getLocalString("RuleSDU4xxConfigDialogContent.Specific"));
		listsVid.setLeftLabelText(GlobalResources.getLocalString("RuleSDU4xxConfigDialogContent.AvailableVID"));
		listsVid.setRightLabelText(GlobalResources.getLocalString("RuleSDU4xxConfigDialogContent.ParticipatingVID"));
		listsCos.setLeftLabelText(GlobalResources.getLocalString("RuleSDU4xxConfigDialogContent.AvailableCos"));
		listsCos.setRightLabelText(GlobalResources.getLocalString("RuleSDU4xxConfigDialogContent.ParticipatingCos"));
		l_passToMeter.setText(GlobalResources.getLocalString("RuleSDU4xxConfigDialogContent.Label.PassToMeter"));
		// rowLocation counts the rows of the outer grid and rowFilter counts the rows of the
		// filter panel; each is bumped after a row is filled.
		int rowLocation = 0;
		int rowFilter = 0;

		// Filter panel rows run in this order: port, VID "any", VID "specific", VID lists, CoS
		// "any", CoS "specific", CoS lists. Labels sit in column 0 and the controls sit in column
		// 1.
		p_filter.add(l_port, new GridBagConstraints(0, rowFilter, 1, 1, 0, 0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0, 10, 0, 0), 0, 0));
		p_filter.add(cb_port, new GridBagConstraints(1, rowFilter, 1, 1, 1, 0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0, 8, 0, 0), 0, 0));
		rowFilter++;
		p_filter.add(l_vid, new GridBagConstraints(0, rowFilter, 1, 1, 0, 0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0, 10, 0, 0), 0, 0));
		p_filter.add(rb_any_vid, new GridBagConstraints(1, rowFilter, 1, 1, 1, 0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		rowFilter++;
		p_filter.add(rb_vid, new GridBagConstraints(1, rowFilter, 1, 1, 1, 0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		rowFilter++;
		p_filter.add(listsVid, new GridBagConstraints(1, rowFilter, 1, 1, 0, 0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0, 22, 5, 10), 0, 0));
		rowFilter++;
		p_filter.add(l_cos, new GridBagConstraints(0, rowFilter, 1, 1, 0, 0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0, 10, 0, 0), 0, 0));
		p_filter.add(rb_any_cos, new GridBagConstraints(1, rowFilter, 1, 1, 1, 0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		rowFilter++;
		p_filter.add(rb_cos, new GridBagConstraints(1, rowFilter, 1, 1, 1, 0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		rowFilter++;
		p_filter.add(listsCos, new GridBagConstraints(1, rowFilter, 1, 1, 0, 0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0, 22, 10, 10), 0, 0));

		// The remarking panel uses grid rows 0 and 2 only; GridBagLayout gives the unused row 1 no
		// height, so the two lines stack directly.
		p_remarking.add(l_cosMarking, new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		p_remarking.add(cb_cosMarking, new GridBagConstraints(1, 0, 1, 1, 0, 0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		p_remarking.add(l_cosout, new GridBagConstraints(0, 2, 1, 1, 0, 0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		p_remarking.add(cb_cosout, new GridBagConstraints(1, 2, 1, 1, 1, 0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));

		this.add(l_ruleAid, new GridBagConstraints(0, rowLocation, 1, 1, 0, 0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0, 10, 0, 0), 0, 0));
		this.add(tf_ruleAid, new GridBagConstraints(1, rowLocation, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		rowLocation++;

		this.add(l_description, new GridBagConstraints(0, rowLocation, 1, 1, 0, 0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(3, 10, 0, 0), 0, 0));
		this.add(tf_description, new GridBagConstraints(1, rowLocation, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));

		rowLocation++;
		this.add(l_passToMeter, new GridBagConstraints(0, rowLocation, 1, 1, 0, 0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(3, 10, 0, 0), 0, 0));
		this.add(cb_passToMeter, new GridBagConstraints(1, rowLocation, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));

		rowLocation++;
		// Both sub-panels span the two outer columns so that they line up under the label/field
		// pairs above them.
		this.add(p_filter, new GridBagConstraints(0, rowLocation, 2, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(6, 10, 0, 10), 0, 0));

		rowLocation++;
		this.add(p_remarking, new GridBagConstraints(0, rowLocation, 2, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(5, 10, 0, 10), 0, 0));

	}

	@Override
	public void getFromModel() {
		// Population order matters here. The port combo must be filled before the any/specific
		// handlers run, because those handlers read the selected port. Each handler clears both
		// lists, so in edit mode the model's VIDs and CoS values are moved to the right only after
		// the handlers have run.
		RuleSDU4xxConfigDialogModel thisModel = (RuleSDU4xxConfigDialogModel) model;
		// A null destination AID leaves the field with no text.
		tf_ruleAid.setText(thisModel.getDestRuleAid() != null ? thisModel.getDestRuleAid().toString() : null);
		// A description is copied only in edit mode; a null or empty description leaves the field
		// blank.
		if (isEdit && thisModel.getDescr() != null && !thisModel.getDescr().equals("")) {
			tf_description.setText(thisModel.getDescr());

		}
		insertPortToCombo();
		// In add mode both "any" buttons start selected. In edit mode "any" is selected only when
		// the model's first entry equals "ANY"; with a null list neither the "any" nor the
		// "specific" button is set here.
		rb_any_vid.setSelected(
				!isEdit || (thisModel.getVidsAsString() != null && thisModel.getVidsAsString()[0].equalsIgnoreCase("ANY")));
 		rb_any_cos.setSelected(!isEdit || (thisModel.getCos() != null && thisModel.getCos()[0].equalsIgnoreCase("ANY")));
 		rb_vid.setSelected(thisModel.getVidsAsString() != null && !thisModel.getVidsAsString()[0].equalsIgnoreCase("ANY"));
		rb_cos.setSelected(thisModel.getCos() != null && !thisModel.getCos()[0].equalsIgnoreCase("ANY"));
		// These calls make "specific" the complement of "any", fill the left lists and enable the
		// pickers to match.
		rb_any_vid_actionPerformed();
		rb_any_cos_actionPerformed();
		if (isEdit) {

			if (thisModel.getVidsAsString() != null && !thisModel.getVidsAsString()[0].equalsIgnoreCase("ANY")) {
				insertVidRightList();
			}
			if (thisModel.getCos() != null && !thisModel.getCos()[0].equalsIgnoreCase("ANY")) {
				insertCosRightList();
			}
		}
		// The remark value offers the CoS values 0 to 7, which are added as Integer items;
		// performEdit parses the selected item back with Integer.parseInt.
		for (int i = 0; i <= 7; i++) {
			cb_cosout.addItem(i);
		}
		// Index 0 is "allowed" and index 1 is "not allowed"; performEdit and the listener below
		// depend on that order.
		cb_cosMarking.addItem(GlobalResources.getLocalString("GeneralState.Allowed"));
		cb_cosMarking.addItem(GlobalResources.getLocalString("GeneralState.NotAllowed"));
		// A stored remark value is restored only when editing a rule whose remarking flag is true.
		// Otherwise "not allowed" is shown and the remark value stays disabled.
		if (isEdit && thisModel.getRemarking() != null && thisModel.getRemarking().booleanValue()) {
			cb_cosMarking.setSelectedIndex(0);
			if (thisModel.getCosout() != null)
				cb_cosout.setSelectedItem(thisModel.getCosout());
		} else {
			cb_cosMarking.setSelectedIndex(1);
			l_cosout.setEnabled(false);
			cb_cosout.setEnabled(false);
		}
		BoolYN passToMeter = thisModel.getPassToMeter();
		// When the model has no pass-to-meter value the combo defaults to YES.
		if (passToMeter != null) {
			cb_passToMeter.setSelectedItem(passToMeter);
		} else {
			cb_passToMeter.setSelectedItem(BoolYN.YES);
		}
		// Listeners are attached only after the initial values are set, so filling the form does
		// not fire them.
		cb_cosMarking.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				if (cb_cosMarking.getSelectedIndex() == 0) {
					cb_cosout.setEnabled(true);
					l_cosout.setEnabled(true);
				} else {
					cb_cosout.setEnabled(false);
					l_cosout.setEnabled(false);
				}

			}
		});
		rb_any_vid.addActionListener(new ActionListener() {  
			@Override
			public void actionPerformed(ActionEvent evt) {
				rb_any_vid_actionPerformed();
			}
		});
		rb_any_cos.addActionListener(new ActionListener() {  
			@Override
			public void actionPerformed(ActionEvent evt) {
				rb_any_cos_actionPerformed();
			}
		});
		rb_vid.addActionListener(new ActionListener() {  
			@Override
			public void actionPerformed(ActionEvent evt) {
				rb_vid_actionPerformed();
			}
		});
		rb_cos.addActionListener(new ActionListener() {  
			@Override
			public void actionPerformed(ActionEvent evt) {
				rb_cos_actionPerformed();
			}
		});     
		listsVid.getButtonRight().addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				buttonRightVidActionPerformed();
			}
		});
		// A double click on a participating VID does the same as the left button and moves it back
		// to the available list.
		listsVid.getRightList().addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent mev) {
				if(mev.getClickCount()==2)
					buttonLeftVidActionPerformed();
			}
		   
		});
		listsVid.getButtonLeft().addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				buttonLeftVidActionPerformed();
			}
		});
		// A double click on an available VID does the same as the right button and moves it to the
		// participating list.
		listsVid.getLeftList().addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent mev) {
				if(mev.getClickCount()==2)
					buttonRightVidActionPerformed();
			}
		   
		});
		listsCos.getButtonLeft().addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				buttonLeftCosActionPerformed();
			}
		});
		listsVid.setLeftModelInList(true);
		listsVid.setRightModelInList(true);
		listsCos.setLeftModelInList(true);
		listsCos.setRightModelInList(true);
		
		// When editing a rule of type "R", or a rule with a non-empty service AID, the port, VID
		// and CoS filters are locked. Description, pass-to-meter and remarking stay editable.
		// getTitleFormat tests the same two conditions to choose its title.
		if ((isEdit && thisModel.getRule().getType() != null && thisModel.getRule().getType().equalsIgnoreCase("R"))
				|| (isEdit && (thisModel.getRule().getServAid() != null && !thisModel.getRule().getServAid().equals("")))) {

			l_port.setEnabled(false);
			cb_port.setEnabled(false);
			l_vid.setEnabled(false);
			rb_any_vid.setEnabled(false);
			rb_vid.setEnabled(false);
			listsVid.getLeftList().setEnabled(false);
			listsVid.getRightList().setEnabled(false);
			listsVid.getButtonLeft().setEnabled(false);
			listsVid.getButtonRight().setEnabled(false);
			l_cos.setEnabled(false);
			rb_any_cos.setEnabled(false);
			rb_cos.setEnabled(false);
			listsCos.getLeftList().setEnabled(false);
			listsCos.getRightList().setEnabled(false);
			listsCos.getButtonLeft().setEnabled(false);
			listsCos.getButtonRight().setEnabled(false);

		}
		// The port listener is attached only after this selection. If it were attached first,
		// setting the port would run cb_port_actionPerformed and clear the VIDs that were just
		// moved into the right-hand list.
		if (isEdit && thisModel.getPortAid() != null)
			cb_port.setSelectedItem(thisModel.getPortAid());
		cb_port.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				cb_port_actionPerformed(e);
			}
		});
	}

	@Override
	public void setModelObject(DialogModel model) {
		super.setModelObject(model);
	}

	@Override
	public Class<? extends DialogModel> getModelClass() {
		return RuleSDU4xxConfigDialogModel.class;
	}

	@Override
	public boolean needWarning() {
		return false;
	}

	@Override
	public String getWarningMessage() {
		return super.getWarningMessage();
	}

	@Override
	public boolean hasInputErrors() {
		// Four cases fail: "specific" VID chosen with no VIDs listed, "specific" CoS chosen with
		// no CoS values listed, more than ten participating VIDs, or exactly eight participating
		// CoS values. For example, picking all of 0 to 7 gives 8 and fails. getInputErrorMessage
		// tests the same cases in the same order and must be kept in step with this method.
		if (rb_vid.isSelected() && listsVid.getRightListElements().length == 0)
			return true;
		if (rb_cos.isSelected() && listsCos.getRightListElements().length == 0)
			return true;
		if (listsVid.getRightListElements().length > 10)
			return true;
		if (listsCos.getRightListElements().length == 8)
			return true;
		return false;
	}

	@Override
	public String getInputErrorMessage() {
		// Each message matches the check at the same position in hasInputErrors; when none
		// applies, the superclass message is returned.
		if (rb_vid.isSelected() && listsVid.getRightListElements().length == 0)
			return GlobalResources.getLocalString("RuleSDU4xxConfigDialogContent.ErrMsg.Vlan");
		if (rb_cos.isSelected() && listsCos.getRightListElements().length == 0)
			return GlobalResources.getLocalString("RuleSDU4xxConfigDialogContent.ErrMsg.Cos");
		if(listsVid.getRightListElements().length > 10)
			return GlobalResources.getLocalString("RuleSDU4xxConfigDialogContent.ErrMsg.MaxVlan");
		if(listsCos.getRightListElements().length == 8)
			return GlobalResources.getLocalString("RuleSDU4xxConfigDialogContent.ErrMsg.AnyCos");
		return super.getInputErrorMessage();
	}

	@Override
	public void setFocusOnErrorField() {
	}

	@Override
	public boolean performEdit() {

		RuleSDU4xxConfigDialogModel thisModel = (RuleSDU4xxConfigDialogModel) model;
		// The destination AID is written back unchanged and is not read from the form.
		thisModel.setDestRuleAid(thisModel.getDestRuleAid());
		// An empty description is sent as a single space rather than an empty string.
		if(!tf_description.getText().equals(""))
			thisModel.setDescription(tf_description.getText());
		else
			thisModel.setDescription(" ");
		// The selected port is stored as its text form, which is either the "any" entry or a port
		// AID.
		thisModel.setPortAid(cb_port.getSelectedItem().toString());

		// "Any" is stored when the "any" button is selected or when nothing is listed. Otherwise
		// the participating VIDs are joined in list order; for example, entries 10, 20 and 30
		// become "10&20&30".
		if (rb_any_vid.isSelected() || listsVid.getRightListElements().length == 0)
			thisModel.setVid(AIDPrefix.ANY.toString());
		else if (listsVid.isEnabled() && listsVid.getRightListElements().length != 0) {
			String vids = "";
			vids = listsVid.getRightListModel().getElementAt(0).toString();
			for (int i = 1; i < listsVid.getRightListElements().length; i++) {
				vids = vids + "&";
				vids = vids + listsVid.getRightListModel().getElementAt(i).toString();
			}
			thisModel.setVid(vids);
		}
		// CoS values are joined the same way; for example, "1", "5" become "1&5".
		if (rb_any_cos.isSelected() || listsCos.getRightListElements().length == 0)
			thisModel.setCos(AIDPrefix.ANY.toString());
		else if (listsCos.isEnabled()) {
			String coss = "";
			if (listsCos.getRightListElements().length != 0) {
				coss = listsCos.getRightListModel().getElementAt(0).toString();
				for (int i = 1; i < listsCos.getRightListElements().length; i++) {
					coss = coss + "&";
					coss = coss + listsCos.getRightListModel().getElementAt(i).toString();
				}
				thisModel.setCos(coss);
			}
		}
		// Index 0 ("allowed") turns remarking on and parses the chosen value 0 to 7. The other
		// index turns remarking off and clears the remark value.
		if (cb_cosMarking.getSelectedIndex() == 0) {
			thisModel.setRemarking(BoolYN.YES);
			thisModel.setCosout(Integer.parseInt(cb_cosout.getSelectedItem().toString()));
		} else {
			thisModel.setRemarking(BoolYN.NO);
			thisModel.setCosout(null);
		}
		// The pass-to-meter choice is sent only when the model reports support for it; otherwise
		// it is set to null.
		if (thisModel.isSupported(SupportItem.PASS_TOMETER_SDU45x)) {
			thisModel.setPassToMeter((BoolYN) cb_passToMeter.getSelectedItem());
		}else {
			thisModel.setPassToMeter(null);
		}
			
		thisModel.setIsEdit(isEdit);
		// If the model rejects the change, an error dialog names the destination rule AID and the
		// dialog stays open because false is returned.
		if (!thisModel.performEdit()) {
			MessageDialog.showStandAloneErrorDialog("", MessageFormat.format(
					isEdit ? GlobalResources.getLocalString("RuleSDU4xxConfigDialogModel.WarnMsg.Add")
							: GlobalResources.getLocalString("RuleSDU4xxConfigDialogModel.WarnMsg.Edit"),
					thisModel.getDestRuleAid()));
			return false;
		}

		return true;
	}

	@Override
	public void setVersionSupport(MLSupport sup) {
		// Pass-to-meter widgets are visible only when the reported support level is exactly 3; the
		// level is also passed on to both widgets.
		l_passToMeter.setVisible(sup.getServicePassToMeterSupport() == 3);
		cb_passToMeter.setVisible(sup.getServicePassToMeterSupport() == 3);
		l_passToMeter.setSupport(sup.getServicePassToMeterSupport());
		cb_passToMeter.setSupport(sup.getServicePassToMeterSupport());

	}
	 @Override
	public String getTitle() {
		 // The title format gets one argument, the destination rule AID, through MessageFormat.
		 RuleSDU4xxConfigDialogModel model = (RuleSDU4xxConfigDialogModel) this.model;
		   Object[] newTitle = new Object[] {model.getDestRuleAid()};
		   return MessageFormat.format(getTitleFormat(), newTitle);
	}
	@Override
	public String getTitleFormat() {
		   RuleSDU4xxConfigDialogModel thisModel = (RuleSDU4xxConfigDialogModel) model;
		   // Add mode always gets the add title. In edit mode a type of "R" is checked before a
		   // non-empty service AID, so a rule that matches both gets the restricted title.
		   if (!isEdit) {
				return GlobalResources.getLocalString("RuleSDU4xxConfigDialogContent.TitleFormat.ADD");
		   } else if (isEdit && thisModel.getRule().getType() != null && thisModel.getRule().getType().equalsIgnoreCase("R"))
			   return GlobalResources.getLocalString("RuleSDU4xxConfigDialogContent.TitleFormat.EDIT.Restricted");
		   else if  (isEdit && thisModel.getRule().getServAid() != null && !thisModel.getRule().getServAid().equals(""))
			   return GlobalResources.getLocalString("RuleSDU4xxConfigDialogContent.TitleFormat.EDIT.Assighted");
		   return GlobalResources.getLocalString("RuleSDU4xxConfigDialogContent.TitleFormat.EDIT");
	   }
	
	/**
	 * Changing the port clears both VID lists, which drops any VIDs already chosen. The left list
	 * is then refilled: with the "any" entry it gets every VLAN, otherwise only the VLANs whose
	 * port set holds the selected port. VLANs are added as Integers parsed from their text form.
	 */
	public void cb_port_actionPerformed(ActionEvent e) {
		RuleSDU4xxConfigDialogModel model = (RuleSDU4xxConfigDialogModel) this.model;
		listsVid.getLeftListModel().removeAllElements();
		listsVid.getRightListModel().removeAllElements();
		IVLAN vlans[] = model.getMetaLightNE().getVLANSet().getVLANs();
		if (cb_port.getSelectedItem().toString().equalsIgnoreCase(AIDPrefix.ANY.toString())) {
			for (int i = 0; i < vlans.length; i++) {
				listsVid.getLeftListModel().addElement(Integer.parseInt(vlans[i].toString()));
			}
		} else {
			for (int i = 0; i < model.getMetaLightNE().getVLANSet().getVLANs().length; i++) {
				VLAN vlan = (VLAN)model.getMetaLightNE().getVLANSet().getVLANs()[i];
				// This branch casts the selected item to CAid, so any item other than the "any"
				// entry is treated as a port AID here.
				if (vlan != null && vlan.isContainsPort(((CAid) cb_port.getSelectedItem()))) {
					listsVid.getLeftListModel().addElement(Integer.parseInt(vlans[i].toString()));
				}
			}
		}
	}
	/**
	 * CoS entries are the Strings "0" to "7", while VID entries are Integers. removeElement
	 * matches by equals, so each list must always be given values of its own type.
	 */
	private void insertCosLeftListData() {
		listsCos.getLeftListModel().removeAllElements();
		listsCos.getRightListModel().removeAllElements();
		for (int i = 0; i <= 7; i++) {
			listsCos.getLeftListModel().addElement(i+"");
		}
		
	}
	/**
	 * Does the same work as cb_port_actionPerformed, but also handles a null selection and an
	 * empty VLAN set. If the set has no VLANs, both lists are left empty.
	 */
	private void insertVidLeftListData() {
		listsVid.getLeftListModel().removeAllElements();
		listsVid.getRightListModel().removeAllElements();
		IVLAN vlans[] = model.getMetaLightNE().getVLANSet().getVLANs();
		if (vlans.length > 0) {
			if (cb_port.getSelectedItem() != null && cb_port.getSelectedItem().toString().equalsIgnoreCase(AIDPrefix.ANY.toString())) {
				for (int i = 0; i < vlans.length; i++) {
					listsVid.getLeftListModel().addElement(Integer.parseInt(vlans[i].toString()));
				}
			} else {
				for (int i = 0; i < model.getMetaLightNE().getVLANSet().getVLANs().length; i++) {
					VLAN vlan = (VLAN) model.getMetaLightNE().getVLANSet().getVLANs()[i];
					if (vlan != null && vlan.isContainsPort(((CAid) cb_port.getSelectedItem()))) {
						listsVid.getLeftListModel().addElement(Integer.parseInt(vlans[i].toString()));
					}
				}
			}
		}
	}
	/**
	 * Moves the model's CoS values to the right list. Each value is taken out of the left list, so
	 * the left list has to be filled first; a value not found there is simply added to the right.
	 */
	private void insertCosRightList() {
		RuleSDU4xxConfigDialogModel thisModel = (RuleSDU4xxConfigDialogModel) model;

			if (thisModel.getCos() != null) {
				for (int i = 0; i < thisModel.getCos().length; i++) {
					listsCos.getRightListModel().addElement(thisModel.getCos()[i].toString());
					listsCos.getLeftListModel().removeElement(thisModel.getCos()[i].toString());
				}
			}
	}
	/**
	 * VIDs are parsed to Integer before being added and removed, because the left list holds
	 * Integers and removal matches by equals. A non-numeric entry throws NumberFormatException.
	 */
	private void insertVidRightList() {
		RuleSDU4xxConfigDialogModel thisModel = (RuleSDU4xxConfigDialogModel) model;

			if (thisModel.getVidsAsString() != null) {
				for (int i = 0; i < thisModel.getVidsAsString().length; i++) {
					listsVid.getRightListModel().addElement(Integer.parseInt(thisModel.getVidsAsString()[i].toString()));
					listsVid.getLeftListModel().removeElement(Integer.parseInt(thisModel.getVidsAsString()[i].toString()));

				}
			}

	}
	/**
	 * Moves the selected participating VIDs back to the end of the available list, so that list is
	 * no longer in VLAN order. The models are then set on the lists again and the panel flags are
	 * refreshed.
	 */
	private void buttonLeftVidActionPerformed() {
		Object[] selectedObject = listsVid.getRightList().getSelectedValues();

		for (int i = 0; i < selectedObject.length; i++) {
			listsVid.getLeftListModel().addElement(Integer.parseInt(selectedObject[i].toString()));
			listsVid.getRightListModel().removeElement(Integer.parseInt(selectedObject[i].toString()));
		}
		listsVid.getLeftList().setModel(listsVid.getLeftListModel());
		listsVid.getRightList().setModel(listsVid.getRightListModel());
		listsVid.setLeftModelInList(true);
		listsVid.setRightModelInList(true);
	}
	/**
	 * Moves the selected available VIDs to the end of the participating list; selecting nothing
	 * changes nothing.
	 */
	private void buttonRightVidActionPerformed() {
		Object[] selectedObject = listsVid.getLeftList().getSelectedValues();

		for (int i = 0; i < selectedObject.length; i++) {

			listsVid.getRightListModel().addElement(Integer.parseInt(selectedObject[i].toString()));
			listsVid.getLeftListModel().removeElement(Integer.parseInt(selectedObject[i].toString()));
		}
		listsVid.setLeftModelInList(true);
		listsVid.setRightModelInList(true);
	}
	/**
	 * CoS entries are moved as Strings to match how insertCosLeftListData fills the lists.
	 */
	private void buttonLeftCosActionPerformed() {
		Object[] selectedObject = listsCos.getRightList().getSelectedValues();

		for (int i = 0; i < selectedObject.length; i++) {
			listsCos.getLeftListModel().addElement(selectedObject[i].toString());
			listsCos.getRightListModel().removeElement(selectedObject[i].toString());
		}
		listsCos.getLeftList().setModel(listsCos.getLeftListModel());
		listsCos.getRightList().setModel(listsCos.getRightListModel());
		listsCos.setLeftModelInList(true);
		listsCos.setRightModelInList(true);
	}
	/**
	 * The combo is rebuilt in this order: the "any" entry; Ethernet ports 1 to 10 that exist,
	 * capped by the port count; existing HSLs; COLAN; existing LAGs. Ports that belong to a LAG
	 * are then removed. The earlier selection is restored only if its text is still present;
	 * otherwise the combo's default selection stays.
	 */
	private void insertPortToCombo() {
		Object selectedPort = cb_port.getSelectedItem();
		cb_port.removeAllItems();
		
		cb_port.addItem(GlobalResources.getLocalString(AIDPrefix.ANY));
		for (int i = 1; i <= 10 && i <= model.getMetaLightNE().getEthPortCount(); i++) {
			if (model.getMetaLightNE().getEthernetPort(CEthAid.Eth(i)) != null)
				cb_port.addItem(CEthAid.Eth(i));
		}
		for (int i = 1; i <= model.getMetaLightNE().getHSLCount(); i++) {
			if (model.getMetaLightNE().getHSL(i) != null)
				cb_port.addItem(CEthAid.Hsl(i));
		}
		cb_port.addItem(CEthAid.COLAN());
		for (int i = 1; i <= model.getMetaLightNE().getLAGCount(); i++) {
			if (model.getMetaLightNE().getLAG(i) != null)
				cb_port.addItem(CEthAid.Lag(i));
		}
		// ports that are members of a LAG are not offered on their own
		for (int i = 1; i <= model.getMetaLightNE().getLAGCount(); i++) {
			ILAG lag = model.getMetaLightNE().getLAG(i);
			String ports = lag.getPorts();
			// A LAG ports value of "NONE" or null removes nothing. Otherwise each "&"-separated
			// token is removed only when the combo holds an item with matching text.
			if (ports != null && !ports.equals("NONE")) {
				StringTokenizer st = new StringTokenizer(ports, "&");
				while (st.hasMoreTokens()) {
					String s = st.nextToken().toString();
					if (cb_port.containsValue(s))
						cb_port.removeItem(s);
				}
			}

		}
		if (selectedPort != null && cb_port.containsValue(selectedPort.toString())) {
			cb_port.setSelectedItem(selectedPort);
		}
	}
	/**
	 * Selecting "any" refills the available VIDs for the current port and empties the
	 * participating list, so a later switch to "specific" starts with no VIDs chosen. The left
	 * list and both move buttons are enabled only while "any" is not selected.
	 */
	private void rb_any_vid_actionPerformed() {
		insertVidLeftListData();
		rb_vid.setSelected(!rb_any_vid.isSelected());
		listsVid.getLeftList().setEnabled(!rb_any_vid.isSelected());
		listsVid.getButtonLeft().setEnabled(!rb_any_vid.isSelected());
		listsVid.getButtonRight().setEnabled(!rb_any_vid.isSelected());
		listsVid.setRightModelInList(true);
		listsVid.setLeftModelInList(true);
	}

	/**
	 * Works like the VID handler, but resets the available CoS values to 0 to 7 and does not
	 * refresh the panel model flags.
	 */
	private void rb_any_cos_actionPerformed() {
		insertCosLeftListData();
		rb_cos.setSelected(!rb_any_cos.isSelected());
		listsCos.getLeftList().setEnabled(!rb_any_cos.isSelected());
		listsCos.getButtonLeft().setEnabled(!rb_any_cos.isSelected());
		listsCos.getButtonRight().setEnabled(!rb_any_cos.isSelected());
	}

	/**
	 * Switching to "specific" keeps both lists as they are; it only flips "any" to the opposite
	 * state and enables the picker controls.
	 */
	private void rb_vid_actionPerformed() {
		rb_any_vid.setSelected(!rb_vid.isSelected());
		listsVid.setRightModelInList(true);
		listsVid.setLeftModelInList(true);
		listsVid.getLeftList().setEnabled(rb_vid.isSelected());
		listsVid.getButtonLeft().setEnabled(rb_vid.isSelected());
		listsVid.getButtonRight().setEnabled(rb_vid.isSelected());
	}
	/**
	 * Like the VID version, this changes button state and enablement only, not list contents.
	 */
	private void rb_cos_actionPerformed() {
		rb_any_cos.setSelected(!rb_cos.isSelected());
		listsCos.getLeftList().setEnabled(rb_cos.isSelected());
		listsCos.getButtonLeft().setEnabled(rb_cos.isSelected());
		listsCos.getButtonRight().setEnabled(rb_cos.isSelected());
		listsCos.setRightModelInList(true);
		listsCos.setLeftModelInList(true);
	}
	@Override
	public boolean skipEditWhenNoUserInput() {
		return false;
	}
	@Override
	public String[] getTl1OperationConmmands() {
		return getTl1Command();
	}
	/**
	 * Returns two commands, the insert form first and the edit form second, both for ARULE;
	 * getTl1OperationConmmands returns the same pair.
	 */
	static public String[] getTl1Command() {
		return new String[] {Tl1CommandBuilder.getCommand(CommandVerb.INSERT, CommandModifier.ARULE),
		Tl1CommandBuilder.getCommand(CommandVerb.ED, CommandModifier.ARULE)};
	}
	
	private final DialogTextField tf_ruleAid = new DialogTextField();
	private final DialogTextField tf_description = new DialogTextField();
	private final DialogComboBox cb_port = new DialogComboBox();
	private final DialogBoldLabel l_port = new DialogBoldLabel();
	private final DialogBoldLabel l_vid = new DialogBoldLabel();
	private ListsPanel listsVid = new ListsPanel();
	private final DialogBoldLabel l_cos = new DialogBoldLabel();
	private ListsPanel listsCos = new ListsPanel();
	private final DialogComboBox cb_cosout = new DialogComboBox();
	private final DialogBoldLabel l_cosout = new DialogBoldLabel();
	private final DialogComboBox cb_cosMarking = new DialogComboBox();
	private final DialogBoldLabel l_cosMarking = new DialogBoldLabel(
			GlobalResources.getLocalString("RuleSDU4xxConfigDialogContent.Label.CosMarking"));
	private final EnumerationRadioButton rb_any_vid = new EnumerationRadioButton();
	private final EnumerationRadioButton rb_any_cos = new EnumerationRadioButton();
	private final EnumerationRadioButton rb_vid = new EnumerationRadioButton();
	private final EnumerationRadioButton rb_cos = new EnumerationRadioButton();
	private final DialogComboBox cb_passToMeter = new DialogComboBox(BoolYN.class);
	private final DialogBoldLabel l_passToMeter = new DialogBoldLabel();
	/**
	 * Set once by the constructor; it chooses between add and edit behaviour in population, the
	 * lock-out rules, titles and the model update.
	 */
	private boolean isEdit = false;
}
