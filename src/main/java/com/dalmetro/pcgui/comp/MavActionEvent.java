/*
 * Extends an ActionEvent with the details of what to do: a command kind, a target class, string
 * arguments, an arbitrary object and an operation type. All of these start null and are filled
 * through the setters after construction, and the getters return the stored references.
 */
package com.dalmetro.pcgui.comp;

import java.awt.event.ActionEvent;

public class MavActionEvent extends ActionEvent
{
	private MavActionCommand mavActionCommand;
	private Class reqClass;
	private String[] args;
	private Object obj;
	private CommandOperationType commandOperationType;

	public MavActionEvent(ActionEvent actionEvent, Object source)
	{
		// Copies the id, command string, timestamp and modifiers from the given event but takes
		// the new source.
		super(source, actionEvent.getID(), actionEvent.getActionCommand(), actionEvent.getWhen(), actionEvent.getModifiers());
	}

	public MavActionCommand getMavActionCommand()
	{
		return mavActionCommand;
	}

	public void setMavActionCommand(MavActionCommand mavActionCommand)
	{
		this.mavActionCommand = mavActionCommand;
	}

	public String[] getArgs()
	{
		return args;
	}

	public void setArgs(String[] args)
	{
		this.args = args;
	}

	public Object getObj()
	{
		return obj;
	}

	public void setObj(Object obj)
	{
		this.obj = obj;
	}

	public Class getReqClass()
	{
		return reqClass;
	}

	public void setReqClass(Class<?> reqClass)
	{
		this.reqClass = reqClass;
	}

	public CommandOperationType getCommandOperationType() {
		return commandOperationType;
	}

	public void setCommandOperationType(CommandOperationType commandOperationType) {
		this.commandOperationType = commandOperationType;
	}
}
