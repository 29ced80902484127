/*
 * Dialog model that edits one or more agent entities at once. initFromView fills the entities
 * array, with either the single entity of an alarmed screen or the rows selected in the view's
 * entity table, and every other member works on that array. Reads merge per-entity values into one
 * result, which is null when the entities disagree. Writes apply a value to each entity, and
 * performEdit pushes the changes to the agent. Properties are reached by reflection through
 * methods found on the first entity's class, which are then invoked on every entity.
 */
package com.talnoTec.pcgui.model;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.IConfigurableAgentEntity;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.AIDType;
import com.dalmetro.mlenum.ObjectEnumerationType;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.tl1.TimeoutException;
import com.talnoTec.metalight.ConfigurableAgentEntity;
import com.talnoTec.metalight.EnabledAgentEntity;
import com.talnoTec.metalight.MetaLightNE;
import com.talnoTec.metalight.SystemParams;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.OperationFailedException;
import com.talnoTec.pcgui.comp.EntityTable;
import com.talnoTec.pcgui.view.ConfigView;
import com.talnoTec.pcgui.view.DialogContent;
import com.talnoTec.util.InternalSoftwareException;

import java.awt.Component;
import java.awt.Container;
import java.lang.reflect.Method;
import java.util.LinkedList;

public class MultipleEntitiesDialogModel extends DialogModel {
  
  /**
   * Null until initFromView runs. Most methods here index or measure it without a null check, so
   * initFromView must be called first.
   */
  protected IAgentEntity[] entities;
  /**
   * Last value passed to setEnabled, or null if setEnabled has not been called.
   */
  protected Boolean enabled;

  public MultipleEntitiesDialogModel() {
  }

  @Override
  public void initFromView(ConfigView view) {
    super.initFromView(view);
    ConfigScreenModel model = view.getModel();
    if (model instanceof AlarmedScreenModel)
      entities = new IConfigurableAgentEntity[] {
          ((AlarmedScreenModel)model).getEntity()};
    else {
      // Unless the model is an AlarmedScreenModel, the view must hold an EntityTable somewhere in
      // its component tree. The selection is copied into a fresh array, so later changes to the
      // returned array do not reach this model.
      IAgentEntity[] tmp_ents = findEntityTable(view).getSelectedEntities();
      entities = new IAgentEntity[tmp_ents.length];
      System.arraycopy(tmp_ents, 0, entities, 0, entities.length);
    }
  }

  @Override
  public boolean performEdit() {
    LinkedList<Exception> excList = null;
    boolean continueEdit = true;
    // A TL1 error from the pre-edit hook is recorded and the updates still run. A timeout is
    // recorded and skips every update.
    try {
      performBeforeEdit();
    } catch (TL1ErrorException e) {
      if (excList == null)
        excList = new LinkedList<Exception>();
      excList.addLast(e);
    } catch (TimeoutException e) {
      if (excList == null)
        excList = new LinkedList<Exception>();
      excList.addLast(e);
      continueEdit = false;
    }
    // Entities are updated from last to first. A TL1 error from one entity is rethrown as is and
    // ends the loop. A timeout ends the loop and is reported through OperationFailedException
    // below.
    for (int i = entities.length; i-- > 0 && continueEdit;) {
      try {
        if (entities[i] instanceof ConfigurableAgentEntity)
          ((ConfigurableAgentEntity)entities[i]).updateAgent();
      } catch (TL1ErrorException e) {
        if (excList == null)
          excList = new LinkedList<Exception>();
        excList.addLast(e);
        throw e;
      } catch (TimeoutException e) {
        if (excList == null)
          excList = new LinkedList<Exception>();
        excList.addLast(e);
        break;
      }
    }
    if (excList != null)
      throw new OperationFailedException(excList,
          "A failure occured during this operation");
    return true;
  }

  /**
   * Merges the enabled state of all entities, scanning from last to first. TRUE is returned as
   * soon as an entity cannot be disabled. Null means the states are mixed or there are no
   * entities. Example: states [true, false] give ret=false at index 1, then index 0 differs from a
   * non-null ret, so the result is null.
   */
  public Boolean getEnabled() {
    Boolean ret = null;
    for (int i = entities.length; i-- > 0;) {
      if (!(entities[i] instanceof EnabledAgentEntity))
        return Boolean.TRUE;
      Boolean enabled = ((EnabledAgentEntity)entities[i]).isEnabled() ? Boolean.TRUE
          : Boolean.FALSE;
      if (enabled == null || enabled.equals(ret))
        continue;
      if (ret != null) {
        ret = null;
        break;
      }
      ret = enabled;
    }
    return ret;
  }

  public void setEnabled(Boolean b) {
    if (b == null)
      throw new InternalSoftwareException("setEnabled called with null");
    enabled = b;
    for (int i = entities.length; i-- > 0;) {
      // Stops at the first entity that cannot be disabled. Entities after it in the array have
      // already been changed.
      if (!(entities[i] instanceof EnabledAgentEntity))
        return;
      if (((EnabledAgentEntity)entities[i]).isEnabled() == b)
        continue;
      ((EnabledAgentEntity)entities[i]).setEnabled(b);
    }
  }
  
  public Boolean isSetEnabled() {
    return enabled;
  }

  /**
   * Looks up an is- or get- getter on the first entity's class. When all entities are disabled,
   * the result is the static getDefaultValue of the getter's return type. When they are enabled,
   * it is the common value. Mixed enabled states give null.
   */
  public ObjectEnumerationType getEnumerationValue(String propertyName) {
    ObjectEnumerationType ret = null;
    if (entities.length != 0) {
      Class<?> entityClass = entities[0].getClass();
      Method getter = null;
      try {
        getter = entityClass.getMethod("is" + propertyName);
      } catch (NoSuchMethodException exc) {
        try {
          getter = entityClass.getMethod("get" + propertyName);
        } catch (NoSuchMethodException exc1) {
          throw new InternalSoftwareException("could not fine method to retrieve property '" + propertyName + "'");
        }
      }
      Boolean enabled = getEnabled();
      if (enabled != null && enabled.booleanValue() == Boolean.FALSE.booleanValue()) {
        try {
          ret = (ObjectEnumerationType)getter.getReturnType().getMethod("getDefaultValue").invoke(null);
        } catch (Exception exc) {
          throw new InternalSoftwareException("failed to obtain default value of '" + propertyName + "' property: " + exc.getMessage());
        }
      } else if (enabled != null && enabled.equals(Boolean.TRUE)) {
        for (int i = 0; i < entities.length; ++i) {
          ObjectEnumerationType value = null;
          try {
            value = (ObjectEnumerationType)getter.invoke(entities[i]);
          } catch (Exception exc) {
            throw new InternalSoftwareException("failed to invoke " + getter.getName() + " method on " + entityClass);
          }
          // Values are compared by identity. Index 0 seeds ret, and any later value that differs
          // gives null. Example: values A, A, B leave ret=A through index 1, then B at index 2
          // gives null.
          if (value != ret) {
            if (i != 0) {
              ret = null;
              break;
            }
            ret = value;
          }
        }
      }
    }
    return ret;
  }

  /**
   * Same merge as getEnumerationValue but untyped. If the return type has no getDefaultValue, a
   * disabled set yields null instead of an error.
   */
  public Object getEnumObjectValue(String propertyName) {
    Object ret = null;
    if (entities.length != 0) {
      Class<?> entityClass = entities[0].getClass();
      Method getter = null;
      try {
        getter = entityClass.getMethod("is" + propertyName);
      } catch (NoSuchMethodException exc) {
        try {
          getter = entityClass.getMethod("get" + propertyName);
        } catch (NoSuchMethodException exc1) {
          throw new InternalSoftwareException("could not fine method to retrieve property '" + propertyName + "'");
        }
      }
      Boolean enabled = getEnabled();
      if (enabled != null && enabled.booleanValue() == Boolean.FALSE.booleanValue()) {
        try {
          Method method = getter.getReturnType().getMethod("getDefaultValue");
          if (method != null)
            ret = method.invoke(null);
        } catch (NoSuchMethodException exc) {
        } catch (Exception exc) {
          exc.printStackTrace();
          throw new InternalSoftwareException("failed to obtain default value of '" + propertyName + "' property: " + exc.getMessage());
        }
      } else if (enabled != null && enabled.equals(Boolean.TRUE)) {
        for (int i = 0; i < entities.length; ++i) {
          Object value = null;
          try {
            value = getter.invoke(entities[i]);
          } catch (Exception exc) {
            throw new InternalSoftwareException("failed to invoke " + getter.getName() + " method on " + entityClass);
          }
          if (value != ret) {
            if (i != 0) {
              ret = null;
              break;
            }
            ret = value;
          }
        }
      }
    }
    return ret;
  }

  /**
   * The setter must take a primitive boolean. It is resolved once on the first entity's class and
   * then invoked on each entity from last to first, and the Boolean is unboxed by reflection.
   */
  public void setBooleanValue(String propertyName, Boolean value) {
    if (value == null)
      throw new InternalSoftwareException("setBooleanValue called with null");
    if (entities.length != 0) {
      Class<?> entityClass = entities[0].getClass();
      Method setter = null;
      try {
        setter = entityClass.getMethod("set" + propertyName,
            new Class[] {Boolean.TYPE});
      } catch (NoSuchMethodException exc) {
        throw new InternalSoftwareException("could not fine method to set property '" + propertyName + "'");
      }
      Object[] parameters = new Object[] {value};
      for (int i = entities.length; i-- > 0;) {
        try {
          setter.invoke(entities[i], parameters);
        } catch (Exception exc) {
          throw new InternalSoftwareException("failed to invoke " + setter.getName() + " method on " + entityClass);
        }
      }
    }
  }

  /**
   * Depth-first search of the component tree, visiting children from the highest index down. It
   * returns the first EntityTable reached, or null if there is none.
   */
  private static final EntityTable findEntityTable(Container container) {
    for (int i = container.getComponentCount(); i-- > 0;) {
      Component component = container.getComponent(i);
      if (component instanceof EntityTable)
        return (EntityTable)component;
      else if (component instanceof Container) {
        EntityTable table = findEntityTable((Container)component);
        if (table != null)
          return table;
      }
    }
    return null;
  }
  
  public boolean isMultiple() {
    return entities.length > 1;
  }
  
  @Override
  public Object[] getTitleParams() {
    // Requires at least one entity. An AID with prefix T3 and type T1 is shown with the T1 prefix.
    AIDPrefix pref = entities[0].getAid().getPrefix();
    if (pref == AIDPrefix.T3 && entities[0].getAid().getAIDType() == AIDType.T1) {
      pref = AIDPrefix.T1;
    }
    // Resource key is "AIDPrefix.<prefix>.Multiple" or "AIDPrefix.<prefix>.Single".
    String prefix = GlobalResources.getLocalString("AIDPrefix." + pref + (isMultiple() ? ".Multiple" : ".Single"));
    // The AID is left out when several entities are edited or the entity is SystemParams, giving
    // three parameters instead of four.
    return ((isMultiple() || entities[0] instanceof SystemParams) ? new Object[] {prefix, ne.getSystemParams().getNodeConfig(), ne.getTID()} :
      new Object[] {prefix, entities[0].getAid(), ne.getSystemParams().getNodeConfig(), ne.getTID()});
  }

  public IAgentEntity[] getEntities() {
    return entities;
  }

  @Override
  public MetaLightNE getMetaLightNE() {
    // Prefers the ne field and falls back to casting iNe.
    if (ne != null)
      return ne;
    else
      return (MetaLightNE)iNe;
  }

  /**
   * Hook run before the entity updates in performEdit. It is empty here; TL1ErrorException and
   * TimeoutException thrown from it are handled as performEdit describes.
   */
  protected void performBeforeEdit() {
  }

  @Override
  public void initFromDialog(DialogContent dialog) {
    super.initFromDialog(dialog);
  }

  public static void main(String[] args) throws Exception {
    MultipleEntitiesDialogModel obj = new MultipleEntitiesDialogModel();
    // Looks up a public method named dummy that takes a primitive boolean and invokes it on a
    // fresh instance with TRUE. Any reflection exception propagates out of main.
    Method m = MultipleEntitiesDialogModel.class.getMethod("dummy", Boolean.TYPE);
    m.invoke(obj, Boolean.TRUE);
  }
}
