package com.zalvaLix.pcgui.model;

import com.dalmetro.commontoversion.IVersionNetworkElement;
import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.IConfigurableAgentEntity;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.AIDType;
import com.dalmetro.mlenum.ObjectEnumerationType;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.tl1.TimeoutException;
import com.zalvaLix.metalight.ConfigurableAgentEntity;
import com.zalvaLix.metalight.EnabledAgentEntity;
import com.zalvaLix.metalight.MetaLightNE;
import com.zalvaLix.metalight.SystemParams;
import com.zalvaLix.pcgui.GlobalResources;
import com.dalmetro.pcgui.OperationFailedException;
import com.zalvaLix.pcgui.comp.EntityTable;
import com.zalvaLix.pcgui.view.ConfigView;
import com.zalvaLix.pcgui.view.DialogContent;
import com.dalmetro.util.InternalSoftwareException;

import java.awt.Component;
import java.awt.Container;
import java.lang.reflect.Method;
import java.util.LinkedList;

/**
 * a model that can display both as single entity or multiple entities
 * The main method of this class is getTitleParams, which returns parameters for the
 * dialog's title. The first parameter determines if this is dialog to change a single
 * entity or multiple entities. getTitleParams relies on the entities field, which is initialized
 * by initFromView method.
 */
public class MultipleEntitiesDialogModel extends DialogModel
{
	protected IAgentEntity[] entities;
	protected Boolean enabled;

	/**
	 * create a new MultipleEntitiesDialogModel
	 */
	public MultipleEntitiesDialogModel()
	{
		super();
	}

	public void initFromView(ConfigView view)
	{
		super.initFromView(view);
		ConfigScreenModel model = view.getModel();

		if (model instanceof AlarmedScreenModel)
		{
			// The array is typed IConfigurableAgentEntity, so storing any other IAgentEntity in it
			// later throws ArrayStoreException.
			entities = new IConfigurableAgentEntity[1];
			entities[0] = ((AlarmedScreenModel)model).getEntity();
		}
		else  // multiple entities selected in a table
		{
			IAgentEntity [] tmp_ents = findEntityTable(view).getSelectedEntities();
			this.entities = new IAgentEntity[tmp_ents.length];
			// The copy is sized from the selection, so an empty selection leaves an empty array
			// and getTitleParams would then fail on entities[0].
			System.arraycopy(tmp_ents, 0, this.entities, 0, this.entities.length);
		}
	}


	/**
	 * The entities argument is ignored; the field keeps whatever initFromView last set.
	 */
	public void initFromDialog(IVersionNetworkElement ver, IAgentEntity[] entities) 
	{
		super.initFromDialog(ver);
	}
	
	
	/**
	 * do the edit of the entities.
	 * @return true if the update was made.
	 */
	public boolean performEdit()
	{
		LinkedList excList = null;
		boolean continueEdit = true;
		try
		{
			// A TL1 error here is recorded but the entity updates still run; only a timeout
			// cancels them.
			performBeforeEdit();
		}
		catch(TL1ErrorException e)
		{
			if (excList == null)
				excList = new LinkedList();
			excList.addLast(e);
		}
		catch (TimeoutException e) {
			if (excList == null)
				excList = new LinkedList();
			excList.addLast(e);
			continueEdit = false;
		}
		
		// entities are updated in reverse order; a timeout stops the whole edit
		for(int i= entities.length; i-- > 0;)
		{
			try{
				if (!continueEdit)
					break;
				((ConfigurableAgentEntity)entities[i]).updateAgent();
			}
			catch(TL1ErrorException e){
				if (excList == null)
					excList = new LinkedList();
				excList.addLast(e);
			}
			catch (TimeoutException e) {
				if (excList == null)
					excList = new LinkedList();
				excList.addLast(e);
				break;
			}
		}
		// All collected failures are reported together; the method never returns false.
		if (excList != null)
			throw new OperationFailedException(excList, "A failure occured during this operation");
		return true;
	}


	protected void performBeforeEdit() {}


	/**
	 * get the common enabled state of the chosen entities: true if they are enabled, false if disabled
	 * <code>null</code> if they are mixed.
	 * @return get the enabled state of all entities, or null if there are both enabled and disabled entities
	 * in the chosen group.
	 */
	public Boolean getEnabled()
	{
		Boolean enabled,ret = null;
		for(int i = entities.length; i-- > 0;)
		{
			// A single entity without an enabled state makes the whole group count as enabled,
			// whatever the others hold.
			if (!(entities[i] instanceof EnabledAgentEntity))
				return Boolean.TRUE;
			enabled = ((EnabledAgentEntity)entities[i]).isEnabled() ? Boolean.TRUE : Boolean.FALSE;
			// Reference comparison works because only the shared Boolean.TRUE and Boolean.FALSE
			// constants are assigned.
			if (enabled == ret)
				continue;
			else if (ret == null)
				ret = enabled;
			else // enabled != ret and ret is not null: mixed values -> return null
			{
				ret = null;
				break;
			}
		}
		// With no entities this returns null, the same as a mixed group.
		return ret;
	}

    /**
     * set the enabled state of the entities. This does not force the update to actually occur on the
     * agent, only 'remembers' this value for later use.
     * @param b the new state of the entities.
     */
    public void setEnabled(Boolean b)
    {
      if (b == null)
        throw new InternalSoftwareException("setEnabled called with null");
      enabled = b;
      for(int i = entities.length; i-- > 0; )
      {
        // The loop stops at the first entity without an enabled state, so entities before it in
        // index order are never changed.
        if (!(entities[i] instanceof EnabledAgentEntity))
        {
          break;
        }
        // Only entities whose state differs are set, so ones already in the requested state are
        // left alone.
        if ( ((EnabledAgentEntity)entities[i]).isEnabled() !=
            b.booleanValue())
          ((EnabledAgentEntity)entities[i]).setEnabled(b);
      }
    }

    /**
	 * return the last set enabled state that was provided by setEnabled. If none was set
	 * then return null.
	 * @return the last model of enabled state. null if no Enabled operation was performed.
	 */
	public Boolean isSetEnabled() {
		return enabled;
	}


	/**
	 * this method is acting like method.invoke, but it can also deal with multiple entities.
	 * if NONE of the entities is Enabled, then return default value.
	 * if there are any mixed values, returns null, otherwise the manager returns the common
	 * enumeration.
	 * @param propertyName the name of the object's property (without the 'is' or 'get' at its start)
	 * @return a common value of property, or null if there are multiple values. or default
	 * value, if entities are disabled
	 */
	public ObjectEnumerationType getEnumerationValue(String propertyName)
	{
		ObjectEnumerationType ret = null;
		if (entities.length != 0)
		{
			// The accessor is looked up on the first entity's class and then invoked on every
			// entity, so all entities must share that method.
			Class entityClass = entities[0].getClass();
			Method m = null;
			try{
				// The "is" form is tried first, so a property with both an is- and a get- accessor
				// resolves to the is- one.
				m = entityClass.getMethod("is" + propertyName);
			}catch (NoSuchMethodException exc) {
				try{
					m = entityClass.getMethod("get" + propertyName);
				}catch (NoSuchMethodException exc1)
				{
					throw new InternalSoftwareException("could not fine method to retrieve property '"
								+ propertyName + "'");
				}
			}
			// A mixed enabled state gives null, which skips both branches below and returns null.
			Boolean enabled = getEnabled();
			if (enabled == Boolean.FALSE)
			{
				try{
					// getDefaultValue is called with a null target, so it must be a static method
					// on the property's return type.
					ret = (ObjectEnumerationType)m.getReturnType().getMethod("getDefaultValue").invoke(null);
				}catch(Exception exc) {
					throw new InternalSoftwareException("failed to obtain default value of '" +
							propertyName + "' property: " + exc.getMessage());
				}
			}
			else if (enabled == Boolean.TRUE)
			{
				ObjectEnumerationType value;
				for(int i =0; i < entities.length; i++)
				{
					value = null;
					try{
						value = (ObjectEnumerationType)m.invoke(entities[i]);
					}catch (Exception exc) {
						throw new InternalSoftwareException("failed to invoke " + m.getName() +
									" method on " + entityClass);
					}
					// Values are compared by reference, which relies on each enumeration value
					// being a single shared instance; two equal but distinct objects count as
					// mixed.
					if (value != ret) {
						if (i == 0)
							ret = value;
						else // they are not equal
						{
							ret = null;
							break;
						}
					}
				}
			}
		}
		
		return ret;
	}

	/**
	 * return the title parameters that can be used with getLocalString so it will return the title
	 * of the dialog. This handles both cases of entities and multiple entities
	 * @return the title parameters
	 */
	public Object[] getTitleParams()
	{
		// special kludge for multiple representation of AIDType==T1 and prefix == T3.
		AIDPrefix pref = entities[0].getAid().getPrefix();
		if (pref == AIDPrefix.T3 && entities[0].getAid().getAIDType() == AIDType.T1)
			pref = AIDPrefix.T1;
		String prefix = GlobalResources.getLocalString("AIDPrefix." + pref + (isMultiple() ? ".Multiple" : ".Single"));
		// Multiple entities and SystemParams carry no AID in the title, so the array has three
		// items instead of four; the message format must match each length.
		return isMultiple() || entities[0] instanceof SystemParams ?
				new Object[] { prefix, ne.getSystemParams().getNodeConfig(), ne.getTID() }:
					new Object[] { prefix, entities[0].getAid(), ne.getSystemParams().getNodeConfig(), ne.getTID() };
	}


	/**
	 * set the Boolean value of a property to true or false. This method acts like
	 * method.invoke but it sets all the entities with the new value.
	 * @param propertyName the name of the property
	 * @param value the new value. Cannot be null
	 */
	public void setBooleanValue(String propertyName, Boolean value)
	{
		if (value == null)
			throw new InternalSoftwareException("setBooleanValue called with null");
		if (entities.length != 0)
		{
			Class entityClass = entities[0].getClass();
			Method m = null;
			try{
				// Only a setter taking a primitive boolean is found; one taking a Boolean object
				// does not match.
				m = entityClass.getMethod("set" + propertyName, new Class[] { Boolean.TYPE } );
			}catch (NoSuchMethodException exc) {
				throw new InternalSoftwareException("could not fine method to set property '"
							+ propertyName + "'");
			}
			Object[] parameters = new Object[1];
			parameters[0] = value;
			for(int i = entities.length; i-- > 0;)
			{
				try{
					m.invoke(entities[i], parameters);
				}catch (Exception exc) {
					throw new InternalSoftwareException("failed to invoke " + m.getName() +
								" method on " + entityClass);
				}
			}
		}

	}


	/**
	 * a helper method to find the EntityTable on a container.
	 * @param container the container to search for an EntityTable inside it
	 * @return an EntityTable or null;
	 */
	private final static EntityTable findEntityTable(Container container) {
		// The search is depth-first from the last child, so with several tables the one added last
		// wins.
		for(int i = container.getComponentCount(); i-- > 0;)
		{
			Component component = container.getComponent(i);
			if (component instanceof EntityTable)
				return (EntityTable)component;
			if (component instanceof Container)
			{
				EntityTable table = findEntityTable((Container)component);
				if (table != null)
					return table;
			}
		}
		return null;
	}

	/**
	 * does this dialog deals with multiple entities or with a single entity?
	 * @return true if multiple entities
	 */
	public boolean isMultiple() {
		// One entity, or none, counts as single.
		return entities.length > 1;
	}


	/**
	 * get the entities that this dialog operates on.
	 * @return the entities
	 */
	public IAgentEntity[] getEntities() {
		return entities;
	}
	
	/**
	 * initialize the model from the dialog content
	 * @param dialog the dialog content
	 */
	public void initFromDialog(DialogContent dialog)
	{
		super.initFromDialog(dialog);
	}

	/**
	 * get the MetaLightNE object of the entity
	 * @return the metalight ne
	 */
	public MetaLightNE getMetaLightNE()
	{
		return ne;
	}

	/**
	 * test method invoking a "dummy" method through reflection
	 * @param args command line arguments. not used
	 * @throws Exception if the reflective lookup or invocation fails
	 */
	public static void main(String[] args) throws Exception {
		MultipleEntitiesDialogModel obj = new MultipleEntitiesDialogModel();
		// The lookup needs a public method named dummy taking a boolean; without one getMethod
		// throws NoSuchMethodException.
		Method m = MultipleEntitiesDialogModel.class.getMethod("dummy", new Class[] { Boolean.TYPE });
		m.invoke(obj, new Object[] { Boolean.TRUE });
	}
}
