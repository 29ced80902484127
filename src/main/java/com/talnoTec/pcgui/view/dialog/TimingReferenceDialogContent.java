/*
 * Lets the user choose primary and secondary timing references from the model's port AIDs, or
 * choose internal timing instead, and writes the choice to a TimingReferenceDialogModel.
 * getFromModel fills both combo boxes from one AID array, putting a blank string first in the
 * secondary box. It also hooks the internal checkbox so that ticking it clears and disables both
 * boxes, while unticking restores the model's values. hasInputErrors, getInputErrorMessage and
 * setFocusOnErrorField test the same three rules in the same order, so the message and the focused
 * box match the first rule that fails.
 */
package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.util.Tl1CommandBuilder;
import com.talnoTec.mlenum.Aid;
import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.comp.DialogBoldLabel;
import com.talnoTec.pcgui.comp.DialogComboBox;
import com.talnoTec.pcgui.comp.MultiValueCheckBox;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.dialog.TimingReferenceDialogModel;
import com.talnoTec.pcgui.view.DialogContent;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JLabel;

public class TimingReferenceDialogContent extends DialogContent
{
	private final DialogBoldLabel fieldLabel1 = new DialogBoldLabel();
	private final DialogComboBox cb_pri = new DialogComboBox();
	private final DialogBoldLabel fieldLabel2 = new DialogBoldLabel();
	private final DialogComboBox cb_sec = new DialogComboBox();
	/**
	 * This checkbox's state drives the warning, two of the three validation rules, and whether the
	 * boxes are enabled.
	 */
	private final MultiValueCheckBox ch_internal = new MultiValueCheckBox();
	
	public TimingReferenceDialogContent(ControlDialog newControlDialog)
	{
		super(newControlDialog);
		try
		{
			jbInit();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	public boolean performEdit()
	{
		TimingReferenceDialogModel model = (TimingReferenceDialogModel) this.model;
		// The primary box holds null when internal timing is chosen, so the model then gets a null
		// primary source.
		model.setPrimarySource((Aid) cb_pri.getSelectedItem());
		// The blank string is the only non-Aid entry in the secondary box, so it maps to a null
		// secondary source.
		model.setSecondarySource((cb_sec.getSelectedItem() instanceof String) ? null : (Aid) cb_sec.getSelectedItem());
		return model.performEdit();
	}
	
	public boolean needWarning()
	{
		// Choosing internal timing always raises a warning before the edit.
		return ch_internal.isSelected();
	}
	
	public String getWarningMessage()
	{
		if(ch_internal.isSelected())
		{
			return GlobalResources.getLocalString("TimingReferenceDialogContent.WarnMsg.InternalRefSelected");
		}
		else
		{
			return super.getWarningMessage();
		}
	}
	
	public Class<? extends DialogModel> getModelClass()
	{
		return TimingReferenceDialogModel.class;
	}
	
	public boolean hasInputErrors()
	{
		// Rule 1: no primary, a blank secondary and internal not ticked means no reference at all.
		if((cb_pri.getSelectedItem() == null) && (cb_sec.getSelectedItem() instanceof String) && !ch_internal.isSelected())
		{
			return true;
		}
		// Rule 2 compares references; both boxes list elements of the same array, so picking the
		// same port in both gives the same object.
		if((cb_pri.getSelectedItem() == cb_sec.getSelectedItem()) && !ch_internal.isSelected())
		{
			return true;
		}
		// Rule 3 applies even when internal is ticked, because a secondary cannot stand without a
		// primary.
		if((cb_pri.getSelectedItem() == null) && (cb_sec.getSelectedItem() instanceof Aid))
		{
			return true;
		}
		return false;
	}
	
	public String getInputErrorMessage()
	{
		if((cb_pri.getSelectedItem() == null) && (cb_sec.getSelectedItem() instanceof String) && !ch_internal.isSelected())
		{
			return GlobalResources.getLocalString("TimingReferenceDialogContent.ErrorMsg.RefMissing");
		}
		if((cb_pri.getSelectedItem() == cb_sec.getSelectedItem()) && !ch_internal.isSelected())
		{
			return GlobalResources.getLocalString("TimingReferenceDialogContent.ErrorMsg.SameReference");
		}
		if((cb_pri.getSelectedItem() == null) && (cb_sec.getSelectedItem() instanceof Aid))
		{
			return GlobalResources.getLocalString("TimingReferenceDialogContent.ErrorMsg.PriRefMissing");
		}
		return super.getInputErrorMessage();
	}
	
	public void setFocusOnErrorField()
	{
		// Rules 1 and 3 focus the primary box, rule 2 the secondary box.
		if((cb_pri.getSelectedItem() == null) && (cb_sec.getSelectedItem() instanceof String) && !ch_internal.isSelected())
		{
			cb_pri.requestFocus();
		}
		else if((cb_pri.getSelectedItem() == cb_sec.getSelectedItem()) && !ch_internal.isSelected())
		{
			cb_sec.requestFocus();
		}
		else if((cb_pri.getSelectedItem() == null) && (cb_sec.getSelectedItem() instanceof Aid))
		{
			cb_pri.requestFocus();
		}
		else
		{
			super.setFocusOnErrorField();
		}
	}
	
	public void getFromModel()
	{
		TimingReferenceDialogModel model = (TimingReferenceDialogModel) this.model;
		Aid[] aids = model.getAvailablePortAIDs();
		// With no ports, internal timing is forced on and locked, and the method returns before
		// any combo model or listener is set.
		if(aids.length == 0)
		{
			ch_internal.setSelected(true);
			ch_internal.setEnabled(false);
			setCobmoBoxesEnabled(false);
			return;
		}
		// the leading blank entry stands for "no secondary reference"
		Object[] objs = new Object[1 + aids.length];
		objs[0] = " ";
		System.arraycopy(aids, 0, objs, 1, aids.length);
		// The primary list has no blank entry, so it is empty only through setSelectedItem(null).
		cb_pri.setModel(new DefaultComboBoxModel<>(aids));
		cb_sec.setModel(new DefaultComboBoxModel<>(objs));
		ch_internal.addItemListener(new ItemListener()
		{
			public void itemStateChanged(ItemEvent evt)
			{
				if(evt.getStateChange() == ItemEvent.SELECTED)
				{
					// Clearing both boxes here makes the primary null and the secondary blank, so
					// performEdit sends two nulls.
					cb_pri.setSelectedItem(null);
					cb_sec.setSelectedIndex(0);
					setCobmoBoxesEnabled(false);
				}
				else if(evt.getStateChange() == ItemEvent.DESELECTED)
				{
					setComboValuesFromModel();
					setCobmoBoxesEnabled(true);
				}
			}
		});
		// The values are loaded before the checkbox is set, so ticking it for a null primary then
		// fires the listener, which clears and disables them.
		setComboValuesFromModel();
		ch_internal.setSelected(model.getPrimarySource() == null);
	}
	
	/**
	 * The two field labels are greyed together with their boxes.
	 */
	private void setCobmoBoxesEnabled(boolean enabled)
	{
		cb_pri.setEnabled(enabled);
		cb_sec.setEnabled(enabled);
		fieldLabel1.setEnabled(enabled);
		fieldLabel2.setEnabled(enabled);
	}
	
	/**
	 * Row 0 holds the checkbox, rows 1 and 2 hold the labels, indented 17 pixels, with their
	 * boxes. Row 3 is an empty label whose vertical weight and 350-pixel right inset push the rows
	 * up and widen the panel.
	 */
	private void jbInit() throws Exception
	{
		fieldLabel1.setText(GlobalResources.getLocalString("TimingReferenceDialogContent.PrimaryReference"));
		GridBagLayout gridBagLayout1 = new GridBagLayout();
		JLabel jLabel1 = new JLabel();
		this.setLayout(gridBagLayout1);
		fieldLabel2.setText(GlobalResources.getLocalString("TimingReferenceDialogContent.SecondaryReference"));
		ch_internal.setText(GlobalResources.getLocalString("TimingReferenceDialogContent.InternalReference"));
		this.add(ch_internal, new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		this.add(fieldLabel1, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 17, 0, 0), 0, 0));
		this.add(cb_pri, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		this.add(fieldLabel2, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 17, 0, 0), 0, 0));
		this.add(cb_sec, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		this.add(jLabel1, new GridBagConstraints(0, 3, 2, 1, 0.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 350), 0, 0));
	}
	
	private void setComboValuesFromModel()
	{
		TimingReferenceDialogModel model = (TimingReferenceDialogModel) this.model;
		cb_pri.setSelectedItem(model.getPrimarySource());
		// A null secondary source selects the blank entry at index 0.
		cb_sec.setSelectedItem(model.getSecondarySource() != null ? model.getSecondarySource() : cb_sec.getItemAt(0));
	}
	
	public String[] getTl1OperationConmmands()
	{
		return new String[]{getTl1Command()};
	}
	
	/**
	 * This is a single SET CLK command, which getTl1OperationConmmands wraps in a one-element
	 * array.
	 */
	public static String getTl1Command()
	{
		return Tl1CommandBuilder.getCommand(CommandVerb.SET, CommandModifier.CLK);
	}
}
