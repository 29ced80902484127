/*
 * Holds the entities one edit dialog acts on and shows a single combined value for each property
 * across all of them. initFromView fills the entity array, either from an alarmed screen's one
 * entity or from the rows selected in the first EntityTable found in the view. The getters use
 * getEnabled and reflection on the first entity's class to return a shared value, or null when the
 * entities differ. The setters push a value to every entity. performEdit runs the
 * performBeforeEdit hook and then calls updateAgent on each configurable entity.
 */
package com.belreNex.pcgui.model;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.IConfigurableAgentEntity;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.AIDType;
import com.dalmetro.mlenum.ObjectEnumerationType;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.tl1.TimeoutException;
import com.belreNex.metalight.ConfigurableAgentEntity;
import com.belreNex.metalight.EnabledAgentEntity;
import com.belreNex.metalight.MetaLightNE;
import com.belreNex.metalight.SystemParams;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.OperationFailedException;
import com.belreNex.pcgui.comp.EntityTable;
import com.belreNex.pcgui.view.ConfigView;
import com.belreNex.pcgui.view.DialogContent;
import com.belreNex.util.InternalSoftwareException;

import java.awt.Component;
import java.awt.Container;
import java.lang.reflect.Method;
import java.util.LinkedList;

public class MultipleEntitiesDialogModel extends DialogModel
{
	/**
	 * Set by initFromView; every other method reads it, so initFromView must run first.
	 */
	protected IAgentEntity[] entities;
	/**
	 * Last value given to setEnabled; stays null until setEnabled is called.
	 */
	protected Boolean enabled;
	
	@Override
	public void initFromView(ConfigView view)
	{
		super.initFromView(view);
		ConfigScreenModel model = view.getModel();
		if (model instanceof AlarmedScreenModel)
			entities = new IConfigurableAgentEntity[]{((AlarmedScreenModel)model).getEntity()};
		else
		{
			// A copy of the selection goes into a fresh array, so later edits to this model's
			// array do not touch the table's result.
			IAgentEntity[] tmp_ents = findEntityTable(view).getSelectedEntities();
			entities = new IAgentEntity[tmp_ents.length];
			System.arraycopy(tmp_ents,0,entities,0,entities.length);
		}
	}
	
	@Override
	public boolean performEdit()
	{
		// Created only when a failure occurs, so a non-null list means the edit failed.
		LinkedList<Exception> excList = null;
		boolean continueEdit = true;
		// perform the command
		try
		{
			performBeforeEdit();
		}
		catch(TL1ErrorException e)
		{
			if (excList==null)
				excList = new LinkedList<Exception>();
			excList.addLast(e);
		}
		catch(TimeoutException e)
		{
			if (excList==null)
				excList = new LinkedList<Exception>();
			excList.addLast(e);
			// After a timeout in the hook, no entity is updated.
			continueEdit = false;
		}
		// Walks from the last entity to the first and stops early once continueEdit is false.
		for (int i=entities.length;i-->0 && continueEdit;)
		{
			try
			{
				if (entities[i] instanceof ConfigurableAgentEntity)
					((ConfigurableAgentEntity)entities[i]).updateAgent();
				// A successful update goes on to the next entity, and so does an entity that is
				// not configurable.
				continue;
			}
			catch(TL1ErrorException e)
			{
				if (excList==null)
					excList = new LinkedList<Exception>();
				excList.addLast(e);
				// A TL1 error is recorded and then rethrown, which leaves performEdit at once.
				throw e;
			}
			catch(TimeoutException e)
			{
				if (excList==null)
					excList = new LinkedList<Exception>();
				excList.addLast(e);
			}
			// Only reached after a timeout, so the remaining entities are skipped.
			break;
		}
		if (excList!=null)
			throw new OperationFailedException(excList,"A failure occured during this operation");
		return true;
	}
	
	/**
	 * Returns TRUE or FALSE when every entity agrees, and null when they differ or the array is
	 * empty. Any entity that is not an EnabledAgentEntity makes the result TRUE at once; for
	 * example, enabled states true then false give null.
	 */
	public Boolean getEnabled()
	{
		Boolean ret = null;
		for (int i=entities.length;i-->0;)
			if (entities[i] instanceof EnabledAgentEntity)
			{
				Boolean enabled = ((EnabledAgentEntity)entities[i]).isEnabled() ? Boolean.TRUE: Boolean.FALSE;
				if (enabled!=null && !enabled.equals(ret))
				{
					if (ret!=null)
					{
						ret = null;
						break;
					}
					else
						ret = enabled;
				}
			}
			else
			{
				ret = Boolean.TRUE;
				break;
			}
		return ret;
	}
	
	/**
	 * Walks from the last entity and stops at the first one that is not an EnabledAgentEntity.
	 * Only entities whose state differs from b are changed.
	 */
	public void setEnabled(Boolean b)
	{
		if (b==null)
			throw new InternalSoftwareException("setEnabled called with null");
		enabled = b;
		for (int i=entities.length;i-->0;)
			if (entities[i] instanceof EnabledAgentEntity)
			{
				if (((EnabledAgentEntity)entities[i]).isEnabled()!=b)
					((EnabledAgentEntity)entities[i]).setEnabled(b);
			}
			else
				break;
	}
	
	public Boolean isSetEnabled()
	{
		return enabled;
	}
	
	/**
	 * For propertyName "Mode" it looks up isMode, and failing that getMode, on the first entity's
	 * class. If all entities are disabled, it returns the static getDefaultValue of that getter's
	 * return type. If all are enabled, it returns the value they share, or null when any differs.
	 * With mixed or no entities it returns null.
	 */
	public ObjectEnumerationType getEnumerationValue(String propertyName)
	{
		ObjectEnumerationType ret = null;
		if (entities.length!=0)
		{
			Class<?> entityClass = entities[0].getClass();
			Method m = null;
			try
			{
				m = entityClass.getMethod("is" + propertyName);
			}
			catch(NoSuchMethodException exc)
			{
				try
				{
					m = entityClass.getMethod("get" + propertyName);
				}
				catch(NoSuchMethodException exc1)
				{
					throw new InternalSoftwareException("could not fine method to retrieve property '" + propertyName + "'");
				}
			}
			Boolean enabled = getEnabled();
			if (enabled!=null && enabled.booleanValue()==Boolean.FALSE.booleanValue())
			{
				try
				{
					ret = (ObjectEnumerationType)m.getReturnType().getMethod("getDefaultValue").invoke(null);
				}
				catch(Exception exc)
				{
					throw new InternalSoftwareException("failed to obtain default value of '" + propertyName + "' property: " + exc.getMessage());
				}
			}
			else if (enabled!=null && enabled.equals(Boolean.TRUE))
				for (int i=0;i<entities.length;++i)
				{
					ObjectEnumerationType value = null;
					try
					{
						value = (ObjectEnumerationType)m.invoke(entities[i]);
					}
					catch(Exception exc)
					{
						throw new InternalSoftwareException("failed to invoke " + m.getName() + " method on " + entityClass);
					}
					// Values are compared by reference; the first entity's value becomes the
					// candidate, and any later mismatch gives null.
					if (value!=ret)
					{
						if (i!=0)
						{
							ret = null;
							break;
						}
						else
							ret = value;
					}
				}
		}
		return ret;
	}
	
	/**
	 * Works like getEnumerationValue but returns any object type. A return type without
	 * getDefaultValue gives null instead of an exception.
	 */
	public Object getEnumObjectValue(String propertyName)
	{
		Object ret = null;
		if (entities.length!=0)
		{
			Class<?> entityClass = entities[0].getClass();
			Method m = null;
			try
			{
				m = entityClass.getMethod("is" + propertyName);
			}
			catch(NoSuchMethodException exc)
			{
				try
				{
					m = entityClass.getMethod("get" + propertyName);
				}
				catch(NoSuchMethodException exc1)
				{
					throw new InternalSoftwareException("could not fine method to retrieve property '" + propertyName + "'");
				}
			}
			Boolean enabled = getEnabled();
			if (enabled!=null && enabled.booleanValue()==Boolean.FALSE.booleanValue())
			{
				try
				{
					Method method = m.getReturnType().getMethod("getDefaultValue");
					if (method!=null)
						ret = method.invoke(null);
				}
				catch (NoSuchMethodException exc) {}
				catch(Exception exc)
				{
					exc.printStackTrace();
					throw new InternalSoftwareException("failed to obtain default value of '" + propertyName + "' property: " + exc.getMessage());
				}
			}
			else if (enabled!=null && enabled.equals(Boolean.TRUE))
				for (int i=0;i<entities.length;++i)
				{
					Object value = null;
					try
					{
						value = m.invoke(entities[i]);
					}
					catch(Exception exc)
					{
						throw new InternalSoftwareException("failed to invoke " + m.getName() + " method on " + entityClass);
					}
					if (value!=ret)
					{
						if (i!=0)
						{
							ret = null;
							break;
						}
						else
							ret = value;
					}
				}
		}
		return ret;
	}

	
	/**
	 * Finds set<propertyName>(boolean) on the first entity's class and calls it on every entity,
	 * last to first. The first entity's method is used for all of them.
	 */
	public void setBooleanValue(String propertyName, Boolean value)
	{
		if (value==null)
			throw new InternalSoftwareException("setBooleanValue called with null");
		if (entities.length!=0)
		{
			Class<?> entityClass = entities[0].getClass();
			Method m = null;
			try
			{
				m = entityClass.getMethod("set" + propertyName, boolean.class);
			}
			catch(NoSuchMethodException exc)
			{
				throw new InternalSoftwareException("could not fine method to set property '" + propertyName + "'");
			}
			Object[] parameters = {value};
			for (int i=entities.length;i-->0;)
				try
				{
					m.invoke(entities[i], parameters);
				}
				catch(Exception exc)
				{
					throw new InternalSoftwareException("failed to invoke " + m.getName() + " method on " + entityClass);
				}
		}
	}
	/**
	 * Searches depth-first, trying the last child first at each level, and returns the first
	 * EntityTable it meets, or null if there is none.
	 */
	private static final EntityTable findEntityTable(Container container)
	{
		for (int i=container.getComponentCount();i-->0;)
		{
			Component c = container.getComponent(i);
			if (c instanceof EntityTable)
				return (EntityTable)c;
			else if (c instanceof Container)
			{
				EntityTable t = findEntityTable((Container)c);
				if (t!=null)
					return t;
			}
		}
		return null;
	}
	
	public boolean isMultiple()
	{
		return entities.length>1;
	}
	/**
	* Obtain the parameters for the dialog's title.
	* The AID is included only for a single entity that is not the system parameters.
	*/
	@Override
	public Object[] getTitleParams()
	{
		// Needs at least one entity. An AID with the T3 prefix but of type T1 is labelled with the
		// T1 prefix.
		AIDPrefix pref = entities[0].getAid().getPrefix();
		if (pref==AIDPrefix.T3 && entities[0].getAid().getAIDType()==AIDType.T1)
			pref = AIDPrefix.T1;
		// The resource key is built from the prefix and the count, e.g. AIDPrefix.T1.Single for
		// one entity.
		String prefix = GlobalResources.getLocalString("AIDPrefix." + pref + (isMultiple() ? ".Multiple": ".Single"));
		// Several entities or the system parameters give three parameters; a single ordinary
		// entity also puts its AID second, giving four.
		return (isMultiple() || entities[0] instanceof SystemParams) ? new Object[]{prefix,ne.getSystemParams().getNodeConfig(),ne.getTID()}:new Object[]{prefix,entities[0].getAid(),ne.getSystemParams().getNodeConfig(),ne.getTID()};
	}

	/**
	 * @return the entities
	 */
	public IAgentEntity[] getEntities()
	{
		return entities;
	}
	@Override
	public MetaLightNE getMetaLightNE()
	{
		// Prefers the ne field and otherwise casts iNe.
		if (ne!=null)
			return ne;
		else
			return (MetaLightNE) iNe;
	}
	
	/**
	 * Does hold the model specifics operations to performEdit.
	 * @throws com.dalmetro.tl1.TL1ErrorException
	 * @throws com.dalmetro.tl1.TimeoutException
	 */
	
	protected void performBeforeEdit()
	{}
	
	@Override
	public void initFromDialog(DialogContent dialog)
	{
		super.initFromDialog(dialog);
	}
	public static void main(String[] args) throws Exception
	{
		MultipleEntitiesDialogModel obj = new MultipleEntitiesDialogModel();
		Method m = MultipleEntitiesDialogModel.class.getMethod("dummy", new Class<?>[] {boolean.class});
		m.invoke(obj, new Object[]{Boolean.TRUE});
	}

}
