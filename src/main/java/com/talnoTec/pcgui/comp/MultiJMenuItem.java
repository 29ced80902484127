/*
 * A menu item that, when fired, hands itself to MavActionEventUtil, and initMavEvent then copies
 * its MAV command, requested class, multi-dialog class name, args and operation type into the
 * event. Constructors taking a dialog class name preset the MULTI command, or MULTI_LOWER_VER when
 * asked; setMultiDialogClassName and setDialogToInvoke first reset the current command and then
 * choose MULTI or INVOKE_DIALOG. An optional set of view type names limits which views may enable
 * it through setEnabled(boolean, String).
 */
package com.talnoTec.pcgui.comp;

import com.dalmetro.pcgui.UIResources;
import com.dalmetro.pcgui.comp.CommandOperationType;
import com.dalmetro.pcgui.comp.MavActionCommand;
import com.dalmetro.pcgui.comp.MavActionEvent;
import com.dalmetro.util.IMavActionEventListener;
import com.dalmetro.utils.groupOperations.IMultiAction;
import com.talnoTec.pcgui.view.DialogContent;
import com.talnoTec.util.MavActionEventUtil;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import javax.swing.JMenuItem;
import javax.swing.UIManager;

public class MultiJMenuItem extends JMenuItem implements IMavActionEventListener{

	private transient Set<String> viewTypeNames = null;
	private transient IMultiAction multiAction;//for multi-action
	protected Class<?> reqClass;
	private MavActionCommand mavActionCommand;
	private CommandOperationType commandOperationType;
	private String[] args;
	private String multiDialogClassName;

	/**
	 * constructor for a menu item with the menu bar colors and font
	 * @param text
	 */
	public MultiJMenuItem(final String text) {
		super(text);

		// Menu bar colors and font come from resource keys, and the other constructors chain here
		// so each one gets the same look.
		setBackground(UIResources.getColorResource("MenuBar.BG"));  
		setForeground(UIResources.getColorResource("MenuBar.FG"));
		setFont(UIResources.getFontResource("MenuBar.FONT"));

	}

	public MultiJMenuItem(final String text, final String multiDialogClassName){
		this(text);
		this.mavActionCommand=MavActionCommand.MULTI;
		this.multiDialogClassName=multiDialogClassName;
	}

	public MultiJMenuItem(final String text, final String multiDialogClassName, final boolean lowerVer){
		this(text);
		this.multiDialogClassName=multiDialogClassName;

		if(lowerVer)
			this.mavActionCommand=MavActionCommand.MULTI_LOWER_VER;
		else
			this.mavActionCommand=MavActionCommand.MULTI;

	}

	/**
	 * constructor for a multi task menu item
	 * @param text
	 * @param multiDialogClassName
	 * @param newViewTypeNames specify the views, for which this menuItem is relevant
	 */
	public MultiJMenuItem(final String text, final String multiDialogClassName
			, final String[] newViewTypeNames) {

		this(text,multiDialogClassName);
		// Duplicate names collapse in the set, and a null array throws here.
		viewTypeNames = new HashSet<String> (Arrays.asList(newViewTypeNames));

	}

	/**
	 * enables or disables the item if it is relevant for the given view type
	 * @param enabled
	 * @param typeName
	 */
	public void setEnabled(final boolean enabled
			, final String typeName) {

		// A limited item ignores requests for view types outside its set and keeps its current
		// enabled state.
		if(viewTypeNames == null) { //not limited for all views
			super.setEnabled(enabled);
		}
		else if(viewTypeNames.contains(typeName)) {
			super.setEnabled(enabled);
		}
		super.setForeground(enabled?UIResources.getColorResource("Dialog.BoldLabel.FG"):(Color)UIManager.get("Label.disabledForeground"));
	}

	public IMultiAction getActionToPerform() {
		return multiAction;
	}

	@Override
	public MavActionCommand getMavActionCommand() {
		return mavActionCommand;
	}

	/** set MAV action to perform.
	 */
	public void setMavActionCommand(final MavActionCommand mavActionCommand) {
		this.mavActionCommand = mavActionCommand;
	}

	public String[] getArgs(){
		return args;
	}

	public void setArgs(final String...args) {
		this.args = args;
	}

	@Override
	public void setActionCommand(final String actionCommand) {
		super.setActionCommand(actionCommand);
		// Setting a plain Swing action command drops the MAV command and args, but the operation
		// type, multi-dialog class name and requested class stay.
		mavActionCommand = null;
		args = null;
	}

	protected void resetCurrentCommand() {
		// setActionCommand already clears both fields; the repeated assignments still run if a
		// subclass overrides setActionCommand.
		setActionCommand(null);
		mavActionCommand = null;
		args = null;
	}


	@Override
	protected void fireActionPerformed(final ActionEvent event) {

		MavActionEventUtil.fireActionPerformed(this, event);
	}


	@Override
	public void initMavEvent(final MavActionEvent mavActionEvent) {
		mavActionEvent.setMavActionCommand(mavActionCommand);
		mavActionEvent.setReqClass(reqClass);
		// The multi-dialog class name travels in the event's generic object slot.
		mavActionEvent.setObj(multiDialogClassName);
		mavActionEvent.setArgs(args);
		mavActionEvent.setCommandOperationType(commandOperationType);
	}

	public String getMultiDialogClassName() {
		return multiDialogClassName;
	}

	public void setMultiDialogClassName(String multiDialogClassName) {
		resetCurrentCommand();
		this.mavActionCommand=MavActionCommand.MULTI;
		this.multiDialogClassName = multiDialogClassName;
	}

	public void setCommandOperationType(CommandOperationType commandOperationType) {
		this.commandOperationType=commandOperationType;
	}

	public void setDialogToInvoke(Class<? extends DialogContent> dialogToInvoke) {
		// The reset leaves the multi-dialog class name in place, so it is still sent with
		// INVOKE_DIALOG events.
		resetCurrentCommand();
		this.mavActionCommand=MavActionCommand.INVOKE_DIALOG;
		reqClass=dialogToInvoke;
	}


}
