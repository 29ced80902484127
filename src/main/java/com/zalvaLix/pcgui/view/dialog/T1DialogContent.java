/*
 * Provides a Swing panel for editing a T1 port's framing, line code and line build-out, each
 * picked from an enum-backed combo box that jbInit lays out on a grid. getFromModel fills the
 * boxes from a T1DialogModel, and performEdit writes the choices back before calling the model's
 * own performEdit. changeEnabled stores a tri-state enabled flag that gates input validation and
 * decides which warnings about clock sources and connections apply. createPeerContent builds a
 * second panel whose peerContent points back to this one, so the comparing methods can check the
 * two panels against each other.
 */
package com.zalvaLix.pcgui.view.dialog;

import com.dalmetro.mlenum.CAid;
import com.zalvaLix.mlenum.DS1FormatSignal;
import com.zalvaLix.mlenum.DS1LBO;
import com.zalvaLix.mlenum.DS1LineCode;
import com.zalvaLix.pcgui.ControlDialog;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.comp.DialogBoldLabel;
import com.zalvaLix.pcgui.comp.DialogComboBox;
import com.zalvaLix.pcgui.comp.DialogPlainLabel;
import com.zalvaLix.pcgui.model.DialogModel;
import com.zalvaLix.pcgui.model.dialog.T1DialogModel;
import com.zalvaLix.pcgui.view.InnerDualDialogContent;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.MessageFormat;

public class T1DialogContent extends InnerDualDialogContent
{
	// T1
	private final DialogBoldLabel l_framing = new DialogBoldLabel();
	private final DialogComboBox cb_framing = new DialogComboBox(DS1FormatSignal.class);
	private final DialogBoldLabel l_linecode = new DialogBoldLabel();
	private final DialogComboBox cb_linecode = new DialogComboBox(DS1LineCode.class);
	private final DialogBoldLabel l_lbo = new DialogBoldLabel();
	private final DialogComboBox cb_lbo = new DialogComboBox(DS1LBO.class);
	
	/**
	 * Shows the unit text beside the LBO box, in column 2 of the LBO row.
	 */
	private final DialogPlainLabel fieldLabel4 = new DialogPlainLabel();
	/**
	 * Heading label placed alone in row 0 above the three parameter rows.
	 */
	private final DialogBoldLabel fieldLabel1 = new DialogBoldLabel();

	/**
	 * Tri-state flag where null counts as disabled for the controls, but the warning and error
	 * checks only react when it is the Boolean.TRUE or Boolean.FALSE instance.
	 */
	private Boolean enabled;

	public T1DialogContent(ControlDialog newControlDialog)
	{
		super(newControlDialog);
		try
		{
			// A failure here is only printed, so the panel may be left with some or all of its
			// controls not yet added.
			jbInit();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public InnerDualDialogContent createPeerContent()
	{
		T1DialogContent peerContent = new T1DialogContent(controlDialog);

		// One listener instance serves both panels, and it always calls checkCompatibility on this
		// panel, never on the peer.
		ItemListener itemListener = new BoxListener();
		cb_framing.addItemListener(itemListener);
		peerContent.cb_framing.addItemListener(itemListener);
		cb_linecode.addItemListener(itemListener);
		peerContent.cb_linecode.addItemListener(itemListener);

		// Links the new panel back to this one so that its comparing methods can read this panel's
		// state.
		peerContent.peerContent = this;
		
		return peerContent;
	}

	public void checkCompatibility()
	{
	}
	
	public void changeEnabled(Boolean enabled)
	{
		this.enabled = enabled;

		// Null and FALSE both disable every control on the panel.
		boolean isEnabled = enabled != null && enabled;

		setEnabled(isEnabled);
		l_framing.setEnabled(isEnabled);
		cb_framing.setEnabled(isEnabled);
		l_linecode.setEnabled(isEnabled);
		cb_linecode.setEnabled(isEnabled);
		l_lbo.setEnabled(isEnabled);
		cb_lbo.setEnabled(isEnabled);
		fieldLabel4.setEnabled(isEnabled);
		fieldLabel1.setEnabled(isEnabled);

		checkCompatibility();
	}

	public void getFromModel()
	{
		// The cast relies on the model being the class that getModelClass reports.
		T1DialogModel model = (T1DialogModel)this.model;

		// T1
		DS1FormatSignal framing = (DS1FormatSignal)model.getEnumerationValue("FTM");
		cb_framing.setSelectedItem(framing);
		DS1LineCode code = (DS1LineCode)model.getEnumerationValue("LineCode");
		cb_linecode.setSelectedItem(code);
		DS1LBO lbo = (DS1LBO)model.getEnumerationValue("LBOSet");
		cb_lbo.setSelectedItem(lbo);
	}

	public Class<? extends DialogModel> getModelClass()
	{
		return T1DialogModel.class;
	}

	// Change can affect the working ports
	public boolean needWarning()
	{
		T1DialogModel model = (T1DialogModel)this.model;
		CAid []clks = model.getSelectedClockSources(); 

		// clks holds two entries, index 0 for the primary source and index 1 for the secondary.
		// For example, enabled FALSE on a CO model with clks [A, null] gives true from the first
		// clause alone. Line code or framing changes can warn even when enabled is null or TRUE.
		return (enabled == Boolean.FALSE && model.isCO() && (clks[0] != null || clks[1] != null))
			|| (enabled == Boolean.FALSE && model.isCO() && model.hasConnections())
			|| (enabled == Boolean.FALSE && !model.isCO() && model.hasActiveConnections())
			|| model.willAffectByLineCodeChange((DS1LineCode)cb_linecode.getEnumValue())
			|| model.willAffectByFramingChange((DS1FormatSignal)cb_framing.getEnumValue())
			;
	}

	public String getWarningMessage()
	{
		T1DialogModel model = (T1DialogModel)this.model;
		CAid []clks = model.getSelectedClockSources(); 
		// The four cases inside this block cover every combination in which at least one clock is
		// set, so entering the block always returns a message. Checks run in a different order
		// than in needWarning; a disabled CO model with connections but no clocks reaches only the
		// final connections case.
		if (enabled == Boolean.FALSE && model.isCO() && (clks[0] != null || clks[1] != null))
		{
			// Which primary-only message is chosen depends on whether the clock already has a
			// secondary source configured, which that message then also names.
			if (clks[0] != null && clks[1] == null && model.getClock().getSecondarySource() == null)
				return MessageFormat.format(GlobalResources.getLocalString("T1DialogContent.WarnMsg.DeletePriSwitchIntClk"), clks[0]);
			
			if (clks[0] != null && clks[1] == null && model.getClock().getSecondarySource() != null)
				return MessageFormat.format(GlobalResources.getLocalString("T1DialogContent.WarnMsg.DeletePriSwitchSecClk"), clks[0], model.getClock().getSecondarySource());
			
			if (clks[0] == null && clks[1] != null)
				return MessageFormat.format(GlobalResources.getLocalString("T1DialogContent.WarnMsg.DeleteSecClk"), clks[1]);
			
			if (clks[0] != null && clks[1] != null)
				return MessageFormat.format(GlobalResources.getLocalString("T1DialogContent.WarnMsg.DeletePriAndSecClk"), clks[0], clks[1]);
		}

		// Active connections matter only for non-CO models, while any connections matter for CO
		// models, checked after the line code and framing cases.
		if (enabled == Boolean.FALSE && !model.isCO() && model.hasActiveConnections())
			return GlobalResources.getLocalString("T1DialogContent.WarnMsg.HasActiveConnections");
		else 
		if (((T1DialogModel)this.model).willAffectByLineCodeChange((DS1LineCode)cb_linecode.getEnumValue()))
			return GlobalResources.getLocalString("T1DialogContent.WarnMsg.LineCodeChanged");
		else
		if (((T1DialogModel)this.model).willAffectByFramingChange((DS1FormatSignal)cb_framing.getEnumValue()))
			return GlobalResources.getLocalString("T1DialogContent.WarnMsg.FramingChanged");
		else
		if (enabled == Boolean.FALSE && model.isCO() && model.hasConnections())
				return GlobalResources.getLocalString("T1DialogContent.WarnMsg.WillDeleteConnections");
		else
			return super.getWarningMessage();
	}

	public boolean hasInputErrors()
	{
		// Empty boxes count as errors only while the panel is explicitly enabled.
		return (enabled == Boolean.TRUE && cb_lbo.getSelectedItem() == null)
			|| (enabled == Boolean.TRUE && cb_framing.getSelectedItem() == null)
			|| (enabled == Boolean.TRUE && cb_linecode.getSelectedItem() == null)
			;
	}

	public String getInputErrorMessage()
	{
		// Fields are checked in framing, line code, LBO order, the same order setFocusOnErrorField
		// uses, so the message and the focused box always refer to the same field.
		if (cb_framing.getSelectedItem() == null)
			return GlobalResources.getLocalString("T1DialogContent.ErrorMsg.FramingFieldEmpty");
		else
		if (cb_linecode.getSelectedItem() == null)
			return GlobalResources.getLocalString("T1DialogContent.ErrorMsg.LineCodeFieldEmpty");
		else
		if (cb_lbo.getSelectedItem() == null)
			return GlobalResources.getLocalString("T1DialogContent.ErrorMsg.LBOFieldEmpty");
		else
			return super.getInputErrorMessage();
	}

	public void setFocusOnErrorField()
	{
		if (cb_framing.getSelectedItem() == null)
			cb_framing.requestFocus();
		else
		if (cb_linecode.getSelectedItem() == null)
			cb_linecode.requestFocus();
		else
		if (cb_lbo.getSelectedItem() == null)
			cb_lbo.requestFocus();
		else
			super.setFocusOnErrorField();
	}

	public boolean performEdit()
	{
		T1DialogModel model = (T1DialogModel)this.model;

		// T1
		model.setFMT((DS1FormatSignal)cb_framing.getEnumValue());
		model.setLBO((DS1LBO)cb_lbo.getEnumValue());
		model.setLineCode((DS1LineCode)cb_linecode.getEnumValue());

		return model.performEdit();
	}

	public boolean hasComparingWarnings()
	{
		// Both comparisons use identity: the enum items compare correctly this way, and enabled
		// values match when both panels hold the same Boolean instance or both are null. Line code
		// and LBO differences are not compared.
		return enabled != ((T1DialogContent)peerContent).enabled
			|| cb_framing.getSelectedItem() != ((T1DialogContent)peerContent).cb_framing.getSelectedItem()
			;
	}

	public boolean hasComparingErrors()
	{
		return false;
	}

	public String getComparingWarningMessage()
	{
		// A state mismatch takes priority over a framing mismatch when both apply.
		if (enabled != ((T1DialogContent)peerContent).enabled)
			return GlobalResources.getLocalString("T1DialogContent.ErrorMsg.StateIncompatible");
		else if (cb_framing.getSelectedItem() != ((T1DialogContent)peerContent).cb_framing.getSelectedItem())
			return GlobalResources.getLocalString("T1DialogContent.ErrorMsg.FramingIncompatible");
		else
			return super.getComparingWarningMessage();
	}

	private void jbInit() throws Exception
	{
		GridBagLayout gridBagLayout1 = new GridBagLayout();

		l_framing.setText(GlobalResources.getLocalString("T1DialogContent.FramingLabel"));
		setLayout(gridBagLayout1);
		l_linecode.setText(GlobalResources.getLocalString("T1DialogContent.LineCodeLabel"));
		l_lbo.setText(GlobalResources.getLocalString("T1DialogContent.LBOLabel"));
		fieldLabel4.setText(GlobalResources.getLocalString("LineBuildOut.Feet"));
		fieldLabel1.setText(GlobalResources.getLocalString("T1DialogContent.PortParametersLabel"));
		
		// Row 0 holds the heading, and rows 1 to 3 each pair a label in column 0, indented 19
		// pixels to sit under the heading, with its combo box in column 1.
		add(l_framing, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 19, 0, 0), 0, 0));
		add(cb_framing, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));
		add(l_linecode, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 19, 0, 0), 0, 0));
		add(cb_linecode, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));
		add(l_lbo, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 19, 0, 0), 0, 0));
		add(cb_lbo, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));
		// Only this cell has a horizontal weight of 1.0, so it takes up any extra width and keeps
		// the boxes at their preferred size.
		add(fieldLabel4, new GridBagConstraints(2, 3, 1, 1, 1.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		add(fieldLabel1, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		}

	private class BoxListener implements ItemListener
	{
		/**
		 * Fires on both select and deselect events for the framing and line code boxes of either
		 * panel.
		 */
		public void itemStateChanged(ItemEvent evt)
		{
			checkCompatibility();
		}
	}
}
