/*
 * A menu item that carries a MavActionCommand, operation type and args for a MavActionEvent, and
 * can be gated on tl1Commands checked against a SessionPrivilegeInstance. Setting a plain string
 * action command clears the Mav values, and the Mav setters clear the string command and args.
 * Before the values are copied into an event, checkPermission runs; if it refuses, an error dialog
 * is shown and the event is left unfilled.
 */
package com.belreNex.pcgui.comp;

import com.dalmetro.data.SessionPrivilegeInstance;
import com.dalmetro.pcgui.comp.CommandOperationType;
import com.dalmetro.pcgui.comp.MavActionCommand;
import com.dalmetro.pcgui.comp.MavActionEvent;
import com.dalmetro.util.IMavActionEventListener;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.MessageDialog;
import com.belreNex.pcgui.UIResources;
import com.belreNex.util.MavActionEventUtil;

import java.awt.Color;
import java.awt.event.ActionEvent;

import javax.swing.JMenuItem;
import javax.swing.UIManager;

public class MavMenuItem extends JMenuItem implements IMavActionEventListener{
	
	private MavActionCommand mavActionCommand;
	private CommandOperationType commandOperationType;
	private String[] args;
	protected String[] tl1Commands;
	protected SessionPrivilegeInstance session;
	private String actionName;
	
	public MavMenuItem(){
		super();
	}
	
	public MavMenuItem(String text) {
		super(text);
	}
	
	public MavMenuItem(String text, MavActionCommand mavActionCommand, CommandOperationType commandOperationType) {
		super(text);
		this.mavActionCommand = mavActionCommand;
		this.commandOperationType = commandOperationType;
	}
	
	public MavMenuItem(String text, MavActionCommand mavActionCommand, CommandOperationType commandOperationType, SessionPrivilegeInstance session, String ...command){
		super(text);
		this.mavActionCommand = mavActionCommand;
		this.commandOperationType = commandOperationType;
		this.tl1Commands = command;
		this.session = session;
	}

	/**
	 * Also recolors the text: the MenuBar.FG resource when enabled, the look and feel's
	 * Label.disabledForeground when disabled.
	 */
	public void setEnabled(boolean b) {
		super.setEnabled(b);
		this.setForeground(b?UIResources.getColorResource("MenuBar.FG"):(Color)UIManager.get("Label.disabledForeground"));
	}

	@Override
	public MavActionCommand getMavActionCommand() {
		return mavActionCommand;
	}
	
	/**
	 * Keeps the operation type across the reset, which clears args and any string action command.
	 */
	public void setMavActionCommand(MavActionCommand mavActionCommand) {
		CommandOperationType operationType = commandOperationType;
		resetCurrentCommand();
		this.commandOperationType = operationType;
		this.mavActionCommand = mavActionCommand;
	}
	
	/**
	 * Keeps the Mav command but, through the reset, drops args and the string action command, so
	 * set args afterwards.
	 */
	public void setCommandOperationType(CommandOperationType commandOperationType) {
		MavActionCommand currentMavActionCommand = this.mavActionCommand;
		resetCurrentCommand();
		this.mavActionCommand = currentMavActionCommand;
		this.commandOperationType = commandOperationType;
	}
	
	public void setArgs(String... args) {
		this.args = args;
	}
	
	@Override
	public void setActionCommand(String actionCommand) {
		this.mavActionCommand = null;
		this.commandOperationType = null;
		this.args=null;
		super.setActionCommand(actionCommand);
	}
	
	protected void resetCurrentCommand() {
		this.setActionCommand(null);
		this.mavActionCommand = null;
		this.commandOperationType = null;
		this.args = null;
	}
	
	@Override
	public void initMavEvent(MavActionEvent mavActionEvent) {
		// When refused, the event keeps whatever values it had before; nothing from this item is
		// written to it.
		if(checkPermission()){
			mavActionEvent.setMavActionCommand(mavActionCommand);
			mavActionEvent.setCommandOperationType(commandOperationType);
			mavActionEvent.setArgs(args);
		}
	}
	

	@Override
	protected void fireActionPerformed(ActionEvent event) {
		// With no Mav command, initMavEvent may not be reached, so the permission check runs here
		// to show the error dialog, and a refused item fires nothing.
		if(this.mavActionCommand == null && !checkPermission())return;
		MavActionEventUtil.fireActionPerformed(this,event);
	}

	public boolean checkPermission(){
		if(!isCommandOperationAllowed()){
			MessageDialog.showErrorDialog(GlobalResources.getLocalString("DynamicButton.ErrorMsg.CommandIsNotPermitted"));
			return false;
		}
		return true;
	}
		
	private boolean isCommandOperationAllowed() {
		try{		
			// No command list means no restriction. Otherwise at least one listed command must be
			// permitted: with two commands where only the second is permitted, allow goes false
			// then true. A null session leaves allow false, and any exception from the check also
			// refuses.
			if(tl1Commands==null || tl1Commands.length<=0)return true;
			boolean allow=false;
			if(session!=null)
				for(String command : tl1Commands){
					allow|=session.isTl1CommandPermitted(command);
				}
			return allow;
		}catch(Exception e){
			e.printStackTrace();
			return false;
		}
	}
}
