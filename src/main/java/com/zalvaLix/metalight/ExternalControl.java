/*
 * Models an external control point on a network element, with its type, state and duration. A
 * static map links three property keys to the private fields by reflection, and getProperties
 * exposes it. operate and release send OPR or RLS EXT commands and then re-read the entity. The
 * type is changed by queuing a SET ATTR update rather than by assigning the field directly.
 */
package com.zalvaLix.metalight;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.zalvaLix.formatter.Property;
import com.zalvaLix.formatter.properties210.ExternalControlProperty;
import com.zalvaLix.mlenum.Aid;
import com.zalvaLix.mlenum.ContDuration;
import com.zalvaLix.mlenum.ContState;
import com.zalvaLix.mlenum.ContType;
import com.dalmetro.util.InternalSoftwareException;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingUtilities;

public class ExternalControl extends ConfigurableAgentEntity
{
	private final static Map properties = new HashMap();;
	
	static
	{
		try
		{
			associateProperty(properties, ExternalControlProperty.CONT_STATE, "state");
			associateProperty(properties, ExternalControlProperty.CONT_TYPE, "type");
			associateProperty(properties, ExternalControlProperty.CONT_DUR, "duration");
		}
		catch (NoSuchFieldException exc)
		{
			// The static initializer cannot throw a checked exception, so a missing field is
			// rethrown unchecked, and the class then fails to load.
			throw new InternalSoftwareException("One of the Clock fields not found");
		}
	}

	/**
	 * The map is passed in, but only the static properties map is ever used; the field is looked
	 * up on ExternalControl itself and made accessible so reflection can reach the private
	 * members.
	 */
	private static void associateProperty(final Map properties, Property prop, String fieldName) throws NoSuchFieldException
	{
		Field field = ExternalControl.class.getDeclaredField(fieldName);
		field.setAccessible(true);
		properties.put(prop, field);
	}
	
	private ContType type;
	private ContState state;
	private ContDuration duration;
		
	public ExternalControl(Aid aid, MetaLightNE ne)
	{
		super(aid, ne);
	}
	
	public ContType getControlType()
	{
		return type;
	}
	
	public ContState getControlState()
	{
		return state;
	}
	
	public ContDuration getControlDuration()
	{
		return duration;
	}
	
	public void setControlType(ContType type)
	{
		// Does not change the type field at once; it hands the reflected field and the new value
		// to addSetCall, so getControlType keeps the old value until that change is applied.
		addSetCall(getField("type"), type);
	}
	
	public void operate()
	{
		// A call made on the Swing event thread is re-queued on the element's TL1 worker, which
		// calls operate again off that thread.
		if(SwingUtilities.isEventDispatchThread())
		{
			getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable()
			{
				public void run()
				{
					operate();
				}
			});
		}
		else
		{
			MetaLightCommand cmd = new MetaLightCommand(CommandVerb.OPR, CommandModifier.EXT, getAid());
			getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
			// Not in a finally block, so if the command throws, no refresh happens and the cached
			// state is left as it was.
			refresh();
		}
	}
	
	public void release()
	{
		if(SwingUtilities.isEventDispatchThread())
		{
			getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable()
			{
				public void run()
				{
					release();
				}
			});
		}
		else
		{
			MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RLS, CommandModifier.EXT, getAid());
			getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
			refresh();
		}
	}
		
	protected MetaLightCommand getUpdateCommand()
	{
		return new MetaLightCommand(CommandVerb.SET, CommandModifier.ATTR, getAid());
	}
	
	protected MetaLightCommand getRefreshCommand()
	{
		return new MetaLightCommand(CommandVerb.RTRV, CommandModifier.EXT, getAid());
	}

	/**
	 * Overridden with an empty body, so completing a transaction does nothing extra for this
	 * entity.
	 */
	protected void completeTransaction(MetaLightCommand cmd)
	{
	}
	
	public Map getProperties() 
	{
		return properties;
	}
}
