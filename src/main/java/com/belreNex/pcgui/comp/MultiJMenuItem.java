/*
 * A menu item for group actions: it carries a MavActionCommand (MULTI, MULTI_LOWER_VER or
 * INVOKE_DIALOG as set here), a dialog class name or dialog class, an operation type and args, and
 * copies them all into a MavActionEvent when fired through MavActionEventUtil. Its enabled state
 * can be restricted to a set of view type names.
 */
package com.belreNex.pcgui.comp;

import com.dalmetro.pcgui.UIResources;
import com.dalmetro.pcgui.comp.CommandOperationType;
import com.dalmetro.pcgui.comp.MavActionCommand;
import com.dalmetro.pcgui.comp.MavActionEvent;
import com.dalmetro.util.IMavActionEventListener;
import com.dalmetro.utils.groupOperations.IMultiAction;
import com.belreNex.pcgui.view.DialogContent;
import com.belreNex.util.MavActionEventUtil;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import javax.swing.JMenuItem;
import javax.swing.UIManager;

public class MultiJMenuItem extends JMenuItem implements IMavActionEventListener {
	
	private transient Set<String> viewTypeNames=null;
	private transient IMultiAction multiAction; 
	protected Class<?> reqClass;
	private MavActionCommand mavActionCommand;
	private CommandOperationType commandOperationType;
	private String[] args;
	private String multiDialogClassName;
	
	public MultiJMenuItem(String text){
		super(text);
		setBackground(UIResources.getColorResource("MenuBar.BG"));
		setForeground(UIResources.getColorResource("MenuBar.FG"));
		setFont(UIResources.getFontResource("MenuBar.FONT"));
	}
	
	/**
	 * The second string becomes the dialog class name sent as the event object, and the command is
	 * MULTI.
	 */
	public MultiJMenuItem(String text, String multiDialogClassName) {
		this(text);
		this.mavActionCommand = MavActionCommand.MULTI;
		this.multiDialogClassName = multiDialogClassName;
	}
	
	public MultiJMenuItem(String text, String multiDialogClassName, boolean lowerVer) {
		this(text);
		this.multiDialogClassName = multiDialogClassName;
		if (lowerVer) {
			this.mavActionCommand = MavActionCommand.MULTI_LOWER_VER;
		} else {
			this.mavActionCommand = MavActionCommand.MULTI;
		}
	}
	
	/**
	 * actionName is passed on as the dialog class name. A null array throws from Arrays.asList;
	 * duplicate names collapse in the set.
	 */
	public MultiJMenuItem(String text,String actionName, String[] newViewTypeNames) {
		this(text, actionName);
		
		viewTypeNames= new HashSet<String>(Arrays.asList(newViewTypeNames));
		
	}
	
	/**
	 * With no type list every typeName is accepted; with one, an unlisted typeName leaves the
	 * enabled state unchanged.
	 */
	public void setEnabled(boolean enabled,String typeName){
		if(viewTypeNames==null){
			super.setEnabled(enabled);
		}else{
			if(viewTypeNames.contains(typeName)){
				super.setEnabled(enabled);
			}
		}
		super.setForeground(enabled?UIResources.getColorResource("Dialog.BoldLabel.FG"):(Color)UIManager.get("Label.disabledForeground"));
	}
	
	public IMultiAction getActionToPerform() {
		return multiAction;
	}
	
	@Override
	public MavActionCommand getMavActionCommand() {
		return this.mavActionCommand;
	}
	
	/**
	 * Unlike the other setters this does no reset, so args and the string action command are kept.
	 */
	public void setMavActionCommand(MavActionCommand mavActionCommand) {
		this.mavActionCommand = mavActionCommand;
	}
	
	public String[] getArgs() {
		return args;
	}
	
	public void setArgs(String... args) {
		this.args = args;
	}
	
	@Override
	public void setActionCommand(String actionCommand) {
		// Clears the Mav command and args but keeps the operation type, dialog class name and
		// reqClass.
		super.setActionCommand(actionCommand);
		this.mavActionCommand = null;
		this.args=null;
	}
	
	protected void resetCurrentCommand() {
		this.setActionCommand(null);
		this.mavActionCommand = null;
		this.args = null;
	}
	
	@Override
	protected void fireActionPerformed(ActionEvent e) {
		MavActionEventUtil.fireActionPerformed(this,e);
	}
	
	@Override
	public void initMavEvent(MavActionEvent mavActionEvent) {
		// reqClass and the dialog class name are sent whatever the command is, so both reach the
		// event even after the other kind was set.
		mavActionEvent.setMavActionCommand(this.mavActionCommand);
		mavActionEvent.setReqClass(reqClass);
		mavActionEvent.setObj(multiDialogClassName);
		mavActionEvent.setArgs(this.args);
		mavActionEvent.setCommandOperationType(commandOperationType);
	}
	
	public String getMultiDialogClassName() {
		return multiDialogClassName;
	}
	
	public void setMultiDialogClassName(String multiDialogClassName) {
		// Always sets MULTI, replacing MULTI_LOWER_VER from the constructor; the reset clears
		// args, so set them afterwards.
		resetCurrentCommand();
		this.mavActionCommand = MavActionCommand.MULTI;
		this.multiDialogClassName = multiDialogClassName;
	}
	
	public void setCommandOperationType(CommandOperationType commandOperationType) {
		this.commandOperationType = commandOperationType;
	}
	
	public void setDialogToInvoke(Class<? extends DialogContent> dialogToInvoke) {
		// The reset clears args; an earlier dialog class name is kept and still sent as the event
		// object.
		resetCurrentCommand();
		mavActionCommand = MavActionCommand.INVOKE_DIALOG;
		reqClass = dialogToInvoke;
	}
	
}
