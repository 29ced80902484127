/*
 * Builds a Swing form for adding or editing one rule, then copies the entries into a
 * RuleSDU4xxConfigDialogModel and asks that model to apply them. The constructor decides add or
 * edit mode from its argument and lays out the widgets; getFromModel must run next, because it
 * fills the port combo, the VLAN ID and COS lists, the radio buttons and the remarking controls,
 * and only then attaches the listeners. The VLAN ID and COS filters each pair an ANY radio button
 * with a Specific radio button and a two-list picker, where the right list holds the chosen
 * values. hasInputErrors and getInputErrorMessage check those picks, and performEdit joins the
 * right-list values with "&" and hands the result to the model.
 */
package com.belreNex.pcgui.view.dialog;

import com.dalmetro.metalight.ILAG;
import com.dalmetro.metalight.IVLAN;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.util.Tl1CommandBuilder;
import com.belreNex.metalight.VLAN;
import com.belreNex.pcgui.ControlDialog;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.MessageDialog;
import com.belreNex.pcgui.comp.DialogBoldLabel;
import com.belreNex.pcgui.comp.DialogComboBox;
import com.belreNex.pcgui.comp.DialogSubGroupPanel;
import com.belreNex.pcgui.comp.DialogTextField;
import com.belreNex.pcgui.comp.EnumerationRadioButton;
import com.belreNex.pcgui.comp.ListsPanel;
import com.belreNex.pcgui.comp.MultiValueCheckBox;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.model.dialog.RuleSDU4xxConfigDialogModel;
import com.belreNex.pcgui.view.DialogContent;
import com.belreNex.util.text.TL1StringDocument;
import com.belreNex.version.MLSupport;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.MessageFormat;
import java.util.StringTokenizer;

public class RuleSDU4xxConfigDialogContent extends DialogContent
{
    
    /**
     * Shows the model's destination rule AID; jbInit disables it, so the user can only read it.
     */
    private final DialogTextField  tf_ruleAid                   = new DialogTextField();

    /**
     * Free-text description, capped at 32 characters through its TL1StringDocument in jbInit.
     */
    private final DialogTextField  tf_description               = new DialogTextField();
    
    /**
     * Offers a localized ANY entry followed by the ports found by insertPortToCombo; the selected
     * entry decides which VLANs appear in the available VID list.
     */
    private final DialogComboBox  cb_port                       = new DialogComboBox();
    private final DialogBoldLabel  l_port                       = new DialogBoldLabel();

    private final DialogBoldLabel  l_vid                        = new DialogBoldLabel();
    
    /**
     * Left list holds the available VLAN IDs and right list the chosen ones, both stored as
     * Integer objects so that add and remove calls match by equals.
     */
    private ListsPanel listsVid = new ListsPanel();

    private final DialogBoldLabel  	l_cos                         = new DialogBoldLabel();
    
    /**
     * Left list holds the unchosen COS values "0" to "7" as Strings, and right list holds the
     * chosen ones.
     */
    private ListsPanel listsCos = new ListsPanel();

    /**
     * Filled in getFromModel with the Integer items 0 to 7; it is read only when remarking is
     * checked.
     */
    private final DialogComboBox  	cb_cosout                   = new DialogComboBox();
    private final DialogBoldLabel  	l_cosout                   		= new DialogBoldLabel();
    /**
     * Its ItemListener in getFromModel turns cb_cosout and its label on and off.
     */
    private final MultiValueCheckBox	ch_remarking            = new MultiValueCheckBox();
    
    
    /**
     * The shown code puts the ANY/Specific pairs in no ButtonGroup; instead each action handler
     * sets the partner button to the opposite state.
     */
    private final EnumerationRadioButton 	rb_any_vid             = new EnumerationRadioButton();
    private final EnumerationRadioButton 	rb_any_cos             = new EnumerationRadioButton();
	private final EnumerationRadioButton 	rb_vid             = new EnumerationRadioButton();
	private final EnumerationRadioButton 	rb_cos             = new EnumerationRadioButton();

	/**
	 * True when the constructor's first argument is "EDIT"; it steers loading, the title, which
	 * widgets are locked, and the mode passed to the model.
	 */
	private boolean isEdit = false;

	/**
	 * A null or empty argument array, or any first value other than "EDIT" (in any case), gives
	 * add mode.
	 */
	public RuleSDU4xxConfigDialogContent(ControlDialog newControlDialog, String [] arg)
	{
	    super(newControlDialog);
	    if(arg!=null && arg.length>0 && arg[0].equalsIgnoreCase("EDIT")) isEdit = true;
	    else isEdit = false;
		
	    // An exception thrown while building the widgets is printed and swallowed, so construction
	    // still returns a half-built panel.
	    try
		{
			jbInit();
			getActions()[0].isEnabled();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
	}

	/**
	 * Component initialization
	 *
	 * @throws java.lang.Exception
	 */
	private void jbInit() throws Exception
	{
		// Only builds and places the widgets; it reads no model data and attaches no listeners,
		// because getFromModel does both later.
		GridBagLayout gridBagLayout1 = new GridBagLayout();
		DialogSubGroupPanel	p_filter							= new DialogSubGroupPanel();
		DialogSubGroupPanel	p_remarking							= new DialogSubGroupPanel();
		
		DialogBoldLabel  l_ruleAid                        = new DialogBoldLabel();
		DialogBoldLabel  l_description                    = new DialogBoldLabel();
		// Sets a fixed 330 by 560 preferred size, which leaves room for two 120-pixel-tall list
		// pickers stacked inside the filter panel.
		setPreferredSize(new Dimension(330, 560));
		setLayout(gridBagLayout1);

		tf_ruleAid.setEnabled(false);
		
		listsVid.setScrollLeftMinimumSize(new Dimension(110,120));
	    listsVid.setScrollRightMinimumSize(new Dimension(110,120));
		listsVid.setScrollLeftPreferredSize(new Dimension(110,120));
		listsVid.setScrollRightPreferredSize(new Dimension(110,120));
		
		listsCos.setScrollLeftMinimumSize(new Dimension(110,120));
	    listsCos.setScrollRightMinimumSize(new Dimension(110,120));
		listsCos.setScrollLeftPreferredSize(new Dimension(110,120));
		listsCos.setScrollRightPreferredSize(new Dimension(110,120));
	    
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
		

		((TL1StringDocument)tf_description.getDocument()).setMaxLength(32);

		l_ruleAid.setText(GlobalResources.getLocalString("RuleSDU4xxConfigDialogContent.RuleAid"));
		l_description.setText(GlobalResources.getLocalString("RuleSDU4xxConfigDialogContent.Description"));
		l_port.setText(GlobalResources.getLocalString("RuleSDU4xxConfigDialogContent.Port"));
		l_vid.setText(GlobalResources.getLocalString("RuleSDU4xxConfigDialogContent.Vid"));
		l_cos.setText(GlobalResources.getLocalString("RuleSDU4xxConfigDialogContent.COS"));
		l_cosout.setText(GlobalResources.getLocalString("RuleSDU4xxConfigDialogContent.Cosout"));
		
		
		ch_remarking.setText(GlobalResources.getLocalString("RuleSDU4xxConfigDialogContent.Enabled"));
		
		
		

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
		
		
		// The main grid uses rows 0 to 3: rule AID, description, filter panel, remarking panel;
		// rowFilter steps 0 to 6 inside the filter panel: port, VID ANY, VID Specific, VID lists,
		// COS ANY, COS Specific, COS lists.
		int rowLocation = 0;
		int rowFilter = 0;
		p_filter.add(l_port,   new GridBagConstraints(0, rowFilter, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				   GridBagConstraints.NONE, new Insets(0, 10, 0, 0), 0, 0));
		p_filter.add(cb_port, new GridBagConstraints(1, rowFilter, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				   new Insets(0, 8, 0, 0), 0, 0));
		
		rowFilter++;
		p_filter.add(l_vid,   new GridBagConstraints(0, rowFilter, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				   GridBagConstraints.NONE, new Insets(0, 10, 0, 0), 0, 0));
		p_filter.add(rb_any_vid, new GridBagConstraints(1, rowFilter, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				   new Insets(0, 5, 0, 0), 0, 0));
		rowFilter++;
		
		p_filter.add(rb_vid, new GridBagConstraints(1, rowFilter, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				   new Insets(0, 5, 0, 0), 0, 0));
		rowFilter++;
		
		// The 22-pixel left inset indents the list picker under its Specific radio button.
		p_filter.add(listsVid, new GridBagConstraints(1, rowFilter, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				   new Insets(0, 22, 5, 10), 0, 0));
		rowFilter++;
		
		p_filter.add(l_cos,   new GridBagConstraints(0, rowFilter, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				   GridBagConstraints.NONE, new Insets(0, 10, 0, 0), 0, 0));
		p_filter.add(rb_any_cos, new GridBagConstraints(1, rowFilter, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				   new Insets(0, 5, 0, 0), 0, 0));
		rowFilter++;
		
		p_filter.add(rb_cos, new GridBagConstraints(1, rowFilter, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				   new Insets(0, 5, 0, 0), 0, 0));
		rowFilter++;
		
		p_filter.add(listsCos, new GridBagConstraints(1, rowFilter, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				   new Insets(0, 22, 10, 10), 0, 0));
		
		int rowLocationRem = 0;
		// The -5 top inset pulls the checkbox up toward the panel title.
		p_remarking.add(ch_remarking,   new GridBagConstraints(0, rowLocationRem, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				   GridBagConstraints.NONE, new Insets(-5, 10, 0, 0), 0, 0));
		rowLocationRem++;
		p_remarking.add(l_cosout,   new GridBagConstraints(0, rowLocationRem, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				   GridBagConstraints.NONE, new Insets(0, 27, 0, 0), 0, 0));
		p_remarking.add(cb_cosout,   new GridBagConstraints(1, rowLocationRem, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
				   GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		
		
		this.add(l_ruleAid,        new GridBagConstraints(0, rowLocation, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				   GridBagConstraints.NONE, new Insets(0, 10, 0, 0), 0, 0));
		this.add(tf_ruleAid,     new GridBagConstraints(1, rowLocation, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				   new Insets(0, 5, 0, 0), 0, 0));
		rowLocation++;
		
		this.add(l_description,        new GridBagConstraints(0, rowLocation, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				   GridBagConstraints.NONE, new Insets(5, 10, 0, 0), 0, 0));
		this.add(tf_description,     new GridBagConstraints(1, rowLocation, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				   new Insets(5, 5, 0, 0), 0, 0));
		rowLocation++;
		
		
		// A gridwidth of 2 lets each group panel span both the label and field columns.
		this.add(p_filter,   new GridBagConstraints(0, rowLocation, 2, 1, 0.0, 0.0, GridBagConstraints.WEST,
				   GridBagConstraints.NONE, new Insets(10, 10, 0, 10), 0, 0));
		rowLocation++;
		this.add(p_remarking,   new GridBagConstraints(0, rowLocation, 2, 1, 0.0, 0.0, GridBagConstraints.WEST,
				   GridBagConstraints.NONE, new Insets(5, 10, 0, 10), 0, 0));
	}

	/**
	 * The order of steps matters. The port combo is filled first because the VID list reads its
	 * selection. The ANY handlers then rebuild the lists and empty the right lists before the
	 * model's saved values are moved right. The port listener is attached after the saved port is
	 * selected, so that selection does not fire cb_port_actionPerformed and wipe the restored
	 * VIDs.
	 */
	public void getFromModel()
	{		
		RuleSDU4xxConfigDialogModel thisModel = (RuleSDU4xxConfigDialogModel)model;
		
		// A null rule AID leaves the field empty.
		tf_ruleAid.setText((thisModel.getDestRuleAid()!=null?thisModel.getDestRuleAid().toString():null));
		
		// The description is copied only in edit mode and only when it is non-empty, so add mode
		// always starts blank.
		if(isEdit && thisModel.getDescr()!=null && !thisModel.getDescr().equals("")) tf_description.setText(thisModel.getDescr());
		
		insertPortToCombo();
		
		
		// In add mode ANY is always selected. In edit mode a model VID array whose first entry is
		// "ANY" selects ANY, so {"10","20"} leaves ANY off and Specific on.
		rb_any_vid.setSelected(!isEdit || (thisModel.getVidsAsString()!=null && thisModel.getVidsAsString()[0].equalsIgnoreCase("ANY")));
		rb_any_cos.setSelected(!isEdit ||( thisModel.getCos()!=null && thisModel.getCos()[0].equalsIgnoreCase("ANY")));
		
		// This line and the one above can both end up true in add mode; the
		// rb_any_vid_actionPerformed call below then forces rb_vid to the opposite of rb_any_vid,
		// so the pair stays exclusive.
		rb_vid.setSelected(thisModel.getVidsAsString()!=null && !thisModel.getVidsAsString()[0].equalsIgnoreCase("ANY"));
		rb_cos.setSelected(thisModel.getCos()!=null && !thisModel.getCos()[0].equalsIgnoreCase("ANY"));
		
		
		
		// These calls set up the list contents and enabled states for the initial selection. With
		// a null model array in edit mode, ANY is off, so the handler turns Specific on with an
		// empty right list.
		rb_any_vid_actionPerformed();
		
		rb_any_cos_actionPerformed();
		
		
		
		
		
		if(isEdit)
		{
			// The model's VIDs move from the freshly rebuilt available list into the participating
			// list.
			if(thisModel.getVidsAsString()!=null && !thisModel.getVidsAsString()[0].equalsIgnoreCase("ANY")) insertVidRightList();
			
			if(thisModel.getCos()!=null && !thisModel.getCos()[0].equalsIgnoreCase("ANY")) insertCosRightList();
		}
		
		// The items are the Integer values 0 to 7, the same range as the COS list.
		for (int i = 0; i <= 7; i++)
		{
			cb_cosout.addItem(i);
		}
		
		
		// Remarking is restored only in edit mode. In the checked case the cos-out controls keep
		// their default enabled state, because the ItemListener is not attached yet and
		// setSelected(true) cannot reach it.
		if(isEdit && thisModel.getRemarking()!=null && thisModel.getRemarking().booleanValue())
		{
			ch_remarking.setSelected(true);
			if(thisModel.getCosout()!=null) cb_cosout.setSelectedItem(thisModel.getCosout());
		}
		else {
			ch_remarking.setSelected(false);
			l_cosout.setEnabled(false);
			cb_cosout.setEnabled(false);
		}
		
		ch_remarking.addItemListener(new ItemListener()
		{
			public void itemStateChanged(ItemEvent evt)
			{
				// A state change of 1 is ItemEvent.SELECTED, so the cos-out controls are enabled
				// only while the box is checked.
				cb_cosout.setEnabled(evt.getStateChange()==1);
				l_cosout.setEnabled(evt.getStateChange()==1);
			}
		});
		
		
		rb_any_vid.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				rb_any_vid_actionPerformed();
			}
		});
		
		rb_any_cos.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				rb_any_cos_actionPerformed();
			}
		});
		
		
		rb_vid.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				rb_vid_actionPerformed();
			}
		});
		
		rb_cos.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				rb_cos_actionPerformed();
			}
		});
		
		// For VIDs, the add button and a double click in the available list move values right, and
		// the remove button and a double click in the participating list move them back.
		listsVid.getButtonRight().addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				buttonRightVidActionPerformed();		// action for add vid
			}
		});
		
		listsVid.getRightList().addMouseListener(new MouseAdapter() 
		{
			 public void mouseClicked(MouseEvent mev) 
			 {
				 if (mev.getClickCount() == 2) 
				 {
					 buttonLeftVidActionPerformed();		// action for remove vid
				 }
			 }
		});
		
		
		listsVid.getButtonLeft().addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				buttonLeftVidActionPerformed();		// action for remove vid
			}
		});
		
		listsVid.getLeftList().addMouseListener(new MouseAdapter() 
		{
			 public void mouseClicked(MouseEvent mev) 
			 {
				 if (mev.getClickCount() == 2) 
				 {
					 buttonRightVidActionPerformed();		// action for add vid
				 }
			 }
		});
		
		// Only the remove handler is attached here for the COS picker.
		listsCos.getButtonLeft().addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				buttonLeftCosActionPerformed();				// action for remove cos
			}
		});
		
		
		listsVid.setLeftModelInList(true);
		listsVid.setRightModelInList(true);
		listsCos.setLeftModelInList(true);
		listsCos.setRightModelInList(true);
		
		
		// A rule of type "R", or one with a non-empty service AID, is locked in edit mode: port,
		// VID and COS controls are disabled, leaving only the description and remarking editable.
		// getTitleFormat tests the same two conditions in the same order.
		if((isEdit && thisModel.getRule().getType()!=null && thisModel.getRule().getType().equalsIgnoreCase("R")) || 
				(isEdit && thisModel.getRule().getServAid()!=null && !thisModel.getRule().getServAid().equals("")))
		{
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
		
		// The saved port is selected before the port listener exists, so the VID lists restored
		// above survive.
		if(isEdit && thisModel.getPortAid()!=null)
		{
			cb_port.setSelectedItem(thisModel.getPortAid());
		}
		
		
		// From now on, each port change rebuilds the available VID list and discards the chosen
		// VIDs.
		cb_port.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				cb_port_actionPerformed(e);
			}
		});
	}

	public void setModelObject(DialogModel argModel)
	{
		super.setModelObject(argModel);
		
	}

	public Class<? extends DialogModel> getModelClass()
	{
		return RuleSDU4xxConfigDialogModel.class;
	}

	/**
	 * Returning false means this form never asks for a warning step before applying.
	 */
	public boolean needWarning()
	{
		return false;
	}

	public String getWarningMessage()
	{
		return super.getWarningMessage();
	}

	/**
	 * Each rule fails separately. For example, Specific VID with no VID chosen fails, and 11
	 * chosen VIDs fail even though 10 pass.
	 */
	public boolean hasInputErrors()
	{
		if(rb_vid.isSelected() && listsVid.getRightListElements().length==0) return true;
		if(rb_cos.isSelected() && listsCos.getRightListElements().length==0) return true;
		if(listsVid.getRightListElements().length > 10 ) return true;
		// all eight COS values selected is treated as an error (ANY should be used)
		if(listsCos.getRightListElements().length == 8 ) return true;
		return false;
	}

	/**
	 * Runs the same checks in the same order as hasInputErrors, so the text always matches the
	 * first rule that fails; the two methods must be changed together.
	 */
	public String getInputErrorMessage()
	{
		if(rb_vid.isSelected() && listsVid.getRightListElements().length==0) return GlobalResources.getLocalString("RuleSDU4xxConfigDialogContent.ErrMsg.Vlan");
		if(rb_cos.isSelected() && listsCos.getRightListElements().length==0) return GlobalResources.getLocalString("RuleSDU4xxConfigDialogContent.ErrMsg.Cos");
		if(listsVid.getRightListElements().length > 10 ) return GlobalResources.getLocalString("RuleSDU4xxConfigDialogContent.ErrMsg.MaxVlan");
		if(listsCos.getRightListElements().length == 8 ) return GlobalResources.getLocalString("RuleSDU4xxConfigDialogContent.ErrMsg.AnyCos");
		return super.getInputErrorMessage();
	}

	public void setFocusOnErrorField()
	{
	}

	/**
	 * Copies every widget into the model, sets the add or edit mode on it, and returns the model's
	 * own performEdit result. On failure it shows an error naming the rule AID and returns false.
	 */
	public boolean performEdit()
	{
		RuleSDU4xxConfigDialogModel thisModel = (RuleSDU4xxConfigDialogModel)model;
		
		thisModel.setDestRuleAid(thisModel.getDestRuleAid());
		if(!tf_description.getText().equals("")) thisModel.setDescription(tf_description.getText());
		else thisModel.setDescription(" "); //remove description
		// The ANY entry is stored as its localized text; every other entry is stored through its
		// toString form.
		thisModel.setPortAid(cb_port.getSelectedItem().toString());
		// An empty participating list is sent as ANY even when Specific is selected.
		if(rb_any_vid.isSelected() || listsVid.getRightListElements().length==0)
		{
			thisModel.setVid(AIDPrefix.ANY.toString());
		}
		else if((listsVid.isEnabled() && listsVid.getRightListElements().length!=0))
		{
			String vids = "";
	        vids=listsVid.getRightListModel().getElementAt(0).toString();
	       	for(int i=1;i<listsVid.getRightListElements().length;i++)
	       	{
	       		vids = vids + "&";
	       		vids = vids + listsVid.getRightListModel().getElementAt(i).toString();
	       	}
	       	thisModel.setVid((vids));
		}
		
		// The COS value follows the same rules as VIDs; for example, chosen values "1" and "5"
		// become "1&5".
		if(rb_any_cos.isSelected() || listsCos.getRightListElements().length==0)
		{
			thisModel.setCos(AIDPrefix.ANY.toString());
		}
		
		else if((listsCos.isEnabled() && listsCos.getRightListElements().length!=0))
		{
			String coss = "";
			coss=listsCos.getRightListModel().getElementAt(0).toString();
	       	for(int i=1;i<listsCos.getRightListElements().length;i++)
	       	{
	       		coss = coss + "&";
	       		coss = coss + listsCos.getRightListModel().getElementAt(i).toString();
	       	}
	       	thisModel.setCos((coss));
		}
		
		// The remark value is parsed from the combo item's text. Unchecked remarking sends NO with
		// a null cos-out.
		if(ch_remarking.isSelected()) 
		{
			thisModel.setRemarking(BoolYN.YES);
			thisModel.setCosout(Integer.parseInt(cb_cosout.getSelectedItem().toString()));
		}
		else {
			thisModel.setRemarking(BoolYN.NO);
			thisModel.setCosout(null);
		}
		// The model needs the mode so that it can choose between its add and edit operations.
		thisModel.setIsEdit(isEdit);
		if(!thisModel.performEdit())
		{
			MessageDialog.showStandAloneErrorDialog("",
					MessageFormat.format((isEdit ? GlobalResources.getLocalString("RuleSDU4xxConfigDialogModel.WarnMsg.Add") : GlobalResources.getLocalString("RuleSDU4xxConfigDialogModel.WarnMsg.Edit")), thisModel.getDestRuleAid()));
			return false;
		}
		else return true;
	}

	public void setVersionSupport(MLSupport sup)
	{
	}

	/**
	 * The rule AID fills placeholder {0} of the format chosen by getTitleFormat.
	 */
	public String getTitle()
	{
		RuleSDU4xxConfigDialogModel model = (RuleSDU4xxConfigDialogModel)this.model;
		Object[] newTitle = { model.getDestRuleAid() };

		return MessageFormat.format(getTitleFormat(), newTitle);
	}

	/**
	 * Picks one of four title formats: add, restricted edit (type "R"), edit of a rule with a
	 * service AID, or plain edit. The first match wins.
	 */
	public String getTitleFormat()
	{
		RuleSDU4xxConfigDialogModel thisModel = (RuleSDU4xxConfigDialogModel)model;
		
		if(!isEdit)
		{
			return GlobalResources.getLocalString( "RuleSDU4xxConfigDialogContent.TitleFormat.ADD");
		}
		
		else if(isEdit && thisModel.getRule().getType()!=null && thisModel.getRule().getType().equalsIgnoreCase("R")) return GlobalResources.getLocalString( "RuleSDU4xxConfigDialogContent.TitleFormat.EDIT.Restricted");
		else if(isEdit && thisModel.getRule().getServAid()!=null && !thisModel.getRule().getServAid().equals("")) return GlobalResources.getLocalString( "RuleSDU4xxConfigDialogContent.TitleFormat.EDIT.Assighted");
		else return GlobalResources.getLocalString( "RuleSDU4xxConfigDialogContent.TitleFormat.EDIT");
		
	}

	/**
	 * Rebuilds the available VID list for the newly chosen port and clears the participating list.
	 * ANY lists every VLAN of the network element; any other port lists only the VLANs whose
	 * isContainsPort accepts it. Each VLAN's toString must be a whole number, or parseInt throws.
	 */
	public void cb_port_actionPerformed(ActionEvent e)
	{
		RuleSDU4xxConfigDialogModel model = (RuleSDU4xxConfigDialogModel)this.model;
		
		//Update Left vid List
		listsVid.getLeftListModel().removeAllElements();
		listsVid.getRightListModel().removeAllElements();
		
		IVLAN[] vlans = model.getMetaLightNE().getVLANSet().getVLANs();
		if(cb_port.getSelectedItem().toString().equalsIgnoreCase(AIDPrefix.ANY.toString()))
		{
			for (int i=0; i<vlans.length; i++)
			{
				listsVid.getLeftListModel().addElement(Integer.parseInt(vlans[i].toString()));
			}
		}
		else
		{
			for(int i=0;i<model.getMetaLightNE().getVLANSet().getVLANs().length;i++)
			{ 
				VLAN vlan = (VLAN)model.getMetaLightNE().getVLANSet().getVLANs()[i];
				// The cast to CAid assumes every non-ANY combo entry is a CAid, as added by
				// insertPortToCombo.
				if(vlan!=null && vlan.isContainsPort((CAid)cb_port.getSelectedItem())) listsVid.getLeftListModel().addElement(Integer.parseInt(vlans[i].toString()));
			}
		}
    }
	
	

	
	/**
	 * Resets both COS lists and offers "0" to "7" as Strings; these must equal the model's COS
	 * strings for insertCosRightList to remove them from this list.
	 */
	private void insertCosLeftListData()
	{
		listsCos.getLeftListModel().removeAllElements();
		listsCos.getRightListModel().removeAllElements();
		
		for(int i=0; i<=7; i++)
		{
			listsCos.getLeftListModel().addElement(i+"");
		}
	}
	
	/**
	 * Does the same as cb_port_actionPerformed, but also tolerates an empty VLAN set and, on the
	 * ANY check, a null combo selection.
	 */
	private void insertVidLeftListData()
	{
		listsVid.getLeftListModel().removeAllElements();
		listsVid.getRightListModel().removeAllElements();
		
		
		IVLAN[] vlans = model.getMetaLightNE().getVLANSet().getVLANs();
		if(vlans.length>0)
		{
			if(cb_port.getSelectedItem()!=null && cb_port.getSelectedItem().toString().equalsIgnoreCase(AIDPrefix.ANY.toString()))
			{
				for (int i=0; i<vlans.length; i++)
				{
					listsVid.getLeftListModel().addElement(Integer.parseInt(vlans[i].toString()));
				}
			}
			else
			{
				for(int i=0;i<model.getMetaLightNE().getVLANSet().getVLANs().length;i++)
				{ 
					VLAN vlan = (VLAN)model.getMetaLightNE().getVLANSet().getVLANs()[i];
					if(vlan!=null && vlan.isContainsPort((CAid)cb_port.getSelectedItem())) listsVid.getLeftListModel().addElement(Integer.parseInt(vlans[i].toString()));
				}
			}
		}
	}
	
	/**
	 * Moves each saved COS value right. Removal from the left list matches by String equality, so
	 * "3" is removed only if the left list holds exactly "3".
	 */
	private void insertCosRightList()
	{
		RuleSDU4xxConfigDialogModel thisModel = (RuleSDU4xxConfigDialogModel)model;
		if(thisModel.getCos()!=null)
		{
			for(int i=0;i<thisModel.getCos().length;i++)
			{ 
				listsCos.getRightListModel().addElement(thisModel.getCos()[i].toString());
				listsCos.getLeftListModel().removeElement(thisModel.getCos()[i].toString());
			}
		}
	}
	
	/**
	 * The saved VIDs are parsed to Integer so they equal the Integer entries of the available
	 * list; for example "100" adds Integer 100 right and removes it from the left.
	 */
	private void insertVidRightList()
	{
		RuleSDU4xxConfigDialogModel thisModel = (RuleSDU4xxConfigDialogModel)model;
		if(thisModel.getVidsAsString()!=null)
		{
			for(int i=0;i<thisModel.getVidsAsString().length;i++)
			{ 
				listsVid.getRightListModel().addElement(Integer.parseInt(thisModel.getVidsAsString()[i].toString()));
				listsVid.getLeftListModel().removeElement(Integer.parseInt(thisModel.getVidsAsString()[i].toString()));
			}
		}
	}
	
	/**
	 * Moves the selected participating VIDs back to the available list, appending them at the end,
	 * so the original order is not restored.
	 */
	private void buttonLeftVidActionPerformed()
	{
		Object[] selectedObject = listsVid.getRightList().getSelectedValues();
		for(int i=0;i<selectedObject.length;i++)
		{
			listsVid.getLeftListModel().addElement(Integer.parseInt(selectedObject[i].toString()));
			listsVid.getRightListModel().removeElement(Integer.parseInt(selectedObject[i].toString()));
		}
		listsVid.getLeftList().setModel(listsVid.getLeftListModel());
		listsVid.getRightList().setModel(listsVid.getRightListModel());
		listsVid.setLeftModelInList(true);
	    listsVid.setRightModelInList(true);
	}
	
	
	
	/**
	 * Moves the selected available VIDs to the participating list in their selection order.
	 */
	private void buttonRightVidActionPerformed()
	{
		Object[] selectedObject = listsVid.getLeftList().getSelectedValues();
		for(int i=0;i<selectedObject.length;i++)
		{
			listsVid.getRightListModel().addElement(Integer.parseInt(selectedObject[i].toString()));
			listsVid.getLeftListModel().removeElement(Integer.parseInt(selectedObject[i].toString()));
		}
		
		listsVid.setLeftModelInList(true);
		listsVid.setRightModelInList(true);
	}
	
	/**
	 * Moves selected COS values back as Strings, matching the String entries built by
	 * insertCosLeftListData.
	 */
	private void buttonLeftCosActionPerformed()
	{
		Object[] selectedObject = listsCos.getRightList().getSelectedValues();
		for(int i=0;i<selectedObject.length;i++)
		{
			listsCos.getLeftListModel().addElement(selectedObject[i].toString());
			listsCos.getRightListModel().removeElement(selectedObject[i].toString());
		}
		listsCos.getLeftList().setModel(listsCos.getLeftListModel());
		listsCos.getRightList().setModel(listsCos.getRightListModel());
		listsCos.setLeftModelInList(true);
	    listsCos.setRightModelInList(true);
	}
	
	
	/**
	 * Rebuilds the port choices in this order: ANY, existing Ethernet ports, existing HSLs, COLAN,
	 * existing LAGs. It then drops any port that belongs to a LAG and reselects the previous
	 * choice if it is still offered.
	 */
	private void insertPortToCombo()
	{
		Object selectedPort = cb_port.getSelectedItem();
		cb_port.removeAllItems();
		cb_port.addItem(GlobalResources.getLocalString(AIDPrefix.ANY));
		
		
		// At most Ethernet ports 1 to 10 are offered, even when the element reports more;
		// numbering starts at 1.
		for(int i=1; i<=10 && i<=model.getMetaLightNE().getEthPortCount(); i++)
		{
			if(model.getMetaLightNE().getEthernetPort(CEthAid.Eth(i))!=null) cb_port.addItem(CEthAid.Eth(i));
		}
		
		for(int i=1; i<=model.getMetaLightNE().getHSLCount(); i++)
		{
			if(model.getMetaLightNE().getHSL(i)!=null) cb_port.addItem(CEthAid.Hsl(i));
		}
		cb_port.addItem(CEthAid.COLAN());
		
		for(int i=1; i<=model.getMetaLightNE().getLAGCount(); i++)
		{
			if(model.getMetaLightNE().getLAG(i)!=null) cb_port.addItem(CEthAid.Lag(i));
		}
		
		
		// ports that are members of a LAG are not offered on their own
		for(int i=1; i<=model.getMetaLightNE().getLAGCount(); i++)
		{
			ILAG lag=model.getMetaLightNE().getLAG(i);
			String ports = lag!=null ? lag.getPorts() : null;
			// A value of "NONE" means the LAG has no member ports. Otherwise members are
			// "&"-separated, so "A&B" removes each of A and B if the combo holds an entry with
			// that string value.
			if(ports!=null && !ports.equals("NONE"))
			{
			    StringTokenizer st = new StringTokenizer(ports,"&");
			    while(st.hasMoreTokens())
			    {
			        String s=st.nextToken().toString();
			        if(cb_port.containsValue(s))
			        {
			            cb_port.removeItem(s);
			        }
			    }
			}
		}
		
	    // A previous choice that is no longer offered, such as a port now inside a LAG, is not
	    // restored.
	    if(selectedPort!=null && cb_port.containsValue(selectedPort.toString())) cb_port.setSelectedItem(selectedPort);
	}
	

	/**
	 * Each click rebuilds the available list and empties the chosen VIDs, then enables the
	 * available list and move buttons only while ANY is off.
	 */
	private void rb_any_vid_actionPerformed()
	{
		insertVidLeftListData();
		rb_vid.setSelected(!rb_any_vid.isSelected());
		listsVid.getLeftList().setEnabled(!rb_any_vid.isSelected());
		listsVid.getButtonLeft().setEnabled(!rb_any_vid.isSelected());
		listsVid.getButtonRight().setEnabled(!rb_any_vid.isSelected());
		listsVid.setRightModelInList(true);
		listsVid.setLeftModelInList(true);
	}
	
	/**
	 * Does for COS what the VID handler does: it resets the lists to "0" to "7" and enables the
	 * picker only while ANY is off.
	 */
	private void rb_any_cos_actionPerformed()
	{
		insertCosLeftListData();
		rb_cos.setSelected(!rb_any_cos.isSelected());
		listsCos.getLeftList().setEnabled(!rb_any_cos.isSelected());
		listsCos.getButtonLeft().setEnabled(!rb_any_cos.isSelected());
		listsCos.getButtonRight().setEnabled(!rb_any_cos.isSelected());		
	}
	
	/**
	 * Unlike the ANY handler, this keeps both list contents; it only syncs the partner button and
	 * enables or disables the picker.
	 */
	private void rb_vid_actionPerformed()
	{
		rb_any_vid.setSelected(!rb_vid.isSelected());
		listsVid.setRightModelInList(true);
		listsVid.setLeftModelInList(true);
		listsVid.getLeftList().setEnabled(rb_vid.isSelected());
		listsVid.getButtonLeft().setEnabled(rb_vid.isSelected());
		listsVid.getButtonRight().setEnabled(rb_vid.isSelected());
	}
	
	
	/**
	 * Keeps the current COS picks and enables or disables the picker to match Specific.
	 */
	private void rb_cos_actionPerformed()
	{
		rb_any_cos.setSelected(!rb_cos.isSelected());
		listsCos.getLeftList().setEnabled(rb_cos.isSelected());
		listsCos.getButtonLeft().setEnabled(rb_cos.isSelected());
		listsCos.getButtonRight().setEnabled(rb_cos.isSelected());
		listsCos.setRightModelInList(true);
		listsCos.setLeftModelInList(true);
	}
	
	
	public boolean skipEditWhenNoUserInput()
	{
		return false;
	}


	public String[] getTl1OperationConmmands()
	{
		return getTl1Command();
	}
	
	/**
	 * Static, so it can be called without a dialog. It returns the insert and edit ARULE commands,
	 * matching the two modes this form supports.
	 */
	public static String[] getTl1Command()
	{
		return new String []{Tl1CommandBuilder.getCommand(CommandVerb.INSERT,CommandModifier.ARULE),Tl1CommandBuilder.getCommand(CommandVerb.ED,CommandModifier.ARULE)};
	}
}
