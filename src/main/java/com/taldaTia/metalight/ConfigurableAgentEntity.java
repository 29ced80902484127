/*
 * Base class for entities that stage setting changes in a transaction, send them as one TL1 edit
 * command and read them back with a TL1 retrieve. Subclasses supply the Property-to-Field map and
 * both commands; setters stage values with addSetCall. updateAgent marks the entity changed and
 * builds the command from the staged values plus current field values for untouched command
 * properties. It runs the command, then always clears the transaction and optionally refreshes.
 * refresh runs the retrieve off the event dispatch thread and applies the first response line on
 * it via invokeAndWait before firing events.
 */
package com.taldaTia.metalight;

import com.dalmetro.formatter.CLine;
import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Response;
import com.dalmetro.mlenum.CAid;
import com.taldaTia.formatter.Property;
import com.taldaTia.pcgui.ExcHandler;
import com.taldaTia.util.DebugUtil;
import com.taldaTia.util.InternalSoftwareException;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.SwingUtilities;

public abstract class ConfigurableAgentEntity extends AgentEntity
	implements EntityWithProperties
{

    /**
     * Maps each Field to its pending value; a key holding null differs from an absent key, since
     * it keeps the current value out of the command.
     */
    private HashMap transaction;
    /**
     * May be null, as it is for Communication.
     */
    private CAid aid;

    public ConfigurableAgentEntity(CAid aid, MetaLightNE ne)
    {
        super(ne);
        this.aid = aid;
        transaction = new HashMap();
    }

    public CAid getAid()
    {
        return aid;
    }

    /**
     * Returns null both when the field is not staged and when it was staged as null.
     */
    protected Object getTransactionFieldValue(Field field)
    {
        return transaction.get(field);
    }

    protected void removeTransactionField(Field field)
    {
        transaction.remove(field);
    }

    protected int getTransactionLength()
    {
        return transaction.size();
    }

    protected Map getTransaction()
    {
        return transaction;
    }

    protected void cancelTransaction()
    {
        transaction.clear();
    }

    public final void updateAgent()
    {
        updateAgent(true);
    }

    /**
     * Unlike the private lookup, a missing field throws here instead of returning null.
     */
    public Field getField(String fieldname)
    {
        Field f = getField(fieldname, getClass());
        if(f == null)
            throw new InternalSoftwareException((new StringBuilder("Field ")).append(fieldname).append(" of class ").append(getClass().getName()).append(" not found").toString());
        else
            return f;
    }

    // searches the class hierarchy up to AgentEntity
    private static Field getField(String fieldname, Class c)
    {
        // The lookup recurses into each superclass and returns null once AgentEntity itself lacks
        // the field.
        Field f = null;
        try
        {
            f = c.getDeclaredField(fieldname);
            return f;
        }
        catch(NoSuchFieldException e)
        {
            if(c == com.taldaTia.metalight.AgentEntity.class)
                return null;
        }
        return getField(fieldname, c.getSuperclass());
    }

    /**
     * The finally block clears the transaction even when the update throws, so stale values cannot
     * leak into the next update; the refresh then reads back the element's actual state.
     */
    public final void updateAgent(boolean refresh)
    {
        try
        {
            entityChanged = true;
            doUpdateAgent();
        }
        finally
        {
            cancelTransaction();
            if(refresh)
                refresh();
        }
    }

    /**
     * The caller's map chooses the staged values sent, but completeTransaction still fills in gaps
     * from getProperties.
     */
    protected void updateAgent(boolean refresh, Map properties)
    {
        try
        {
            entityChanged = true;
            MetaLightCommand command = getUpdateCommand();
            applyTransaction(command, properties);
            completeTransaction(command);
            getMetaLightNE().getInterface().executeCommand(command.createTL1Command());
        }
        finally
        {
            cancelTransaction();
            if(refresh)
                refresh();
        }
    }

    /**
     * Staging a field twice keeps only the last value; the field itself is not changed until a
     * refresh or applyAllSetCalls.
     */
    protected void addSetCall(Field field, Object value)
    {
        transaction.put(field, value);
    }

    /**
     * Both conversions return the value unchanged unless a subclass overrides them.
     */
    public Object compressValue(String fieldname, Object value)
    {
        return value;
    }

    public Object decompressValue(String fieldname, Object value)
    {
        return value;
    }

    /**
     * Writes every staged value, nulls included, straight into its field.
     */
    protected void applyAllSetCalls()
    {
        Iterator keys = transaction.keySet().iterator();
        do
        {
            if(!keys.hasNext())
                break;
            Field field = (Field)keys.next();
            Object value = transaction.get(field);
            try
            {
                field.set(this, value);
            }
            catch(IllegalAccessException exc)
            {
                throw new InternalSoftwareException((new StringBuilder("Failed to set field value: ")).append(field.getName()).toString());
            }
        } while(true);
    }

    /**
     * applyTransaction must run before completeTransaction, which relies on the staged keys to
     * decide which properties still need the current value.
     */
    protected void doUpdateAgent()
    {
        MetaLightCommand command = getUpdateCommand();
        applyTransaction(command);
        completeTransaction(command);
        getMetaLightNE().getInterface().executeCommand(command.createTL1Command());
    }

    /**
     * Used when the retrieve returns no lines: every mapped field is set to null.
     */
    protected void clearProperties()
    {
        Map properties = getProperties();
        Iterator fields = properties.values().iterator();
        do
        {
            if(!fields.hasNext())
                break;
            Field f = (Field)fields.next();
            try
            {
                f.set(this, null);
            }
            catch(IllegalAccessException exc)
            {
                throw new InternalSoftwareException("Failed to clear field");
            }
        } while(true);
    }

    public void refresh()
    {
        // rerun on the TL1 worker instead of the event dispatch thread
        if(SwingUtilities.isEventDispatchThread())
        {
            // The request is reposted to the TL1 worker so the TL1 command does not block the
            // event dispatch thread.
            getMetaLightNE().getMetaLightPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {

                public void run()
                {
                    refresh();
                }

            });
            return;
        }
        // Any failure of the command or of the update on the event dispatch thread is passed to
        // ExcHandler rather than thrown.
        try
        {
            TL1Response response = getMetaLightNE().getInterface().executeCommand(getRefreshCommand().createTL1Command());
            final CLine lines[] = response.getLines();
            // invokeAndWait applies the fields and fires events on the event dispatch thread while
            // the worker waits for it to finish.
            SwingUtilities.invokeAndWait(new Runnable() {

                public void run()
                {
                    if(lines.length > 0)
                    {
                        // Only the first response line is applied, and entityChanged is set only
                        // when applyProperties reports a change.
                        if(lines[0].applyProperties(ConfigurableAgentEntity.this, getProperties()))
                            entityChanged = true;
                    } else
                    {
                        clearProperties();
                    }
                    // Events are managed after every refresh, including one that cleared the
                    // fields.
                    manageEvents();
                }

            });
        }
        catch(Exception exc)
        {
            (new ExcHandler()).handle(exc);
        }
    }

    /**
     * Only command properties whose field is staged with a non-null value are copied into the
     * command.
     */
    protected MetaLightCommand applyTransaction(MetaLightCommand command, Map properties)
    {
        Iterator props = properties.keySet().iterator();
        do
        {
            if(!props.hasNext())
                break;
            Property property = (Property)props.next();
            if(property.isCommandProperty())
            {
                Field field = (Field) properties.get(property);
                Object value = transaction.get(field);
                if(transaction.containsKey(field) && value != null)
                {
                    // Each staged value is logged at debug level 5 under the element's key.
                    DebugUtil.println((new StringBuilder("Transaction - ")).append(getClass().getName()).append(".").append(field.getName()).append(": ").append(value).toString(), ne.getPair().getNetworkElement().getKey(), 5);
                    command.setProperty(property, value);
                }
            }
        } while(true);
        return command;
    }

    protected MetaLightCommand applyTransaction(MetaLightCommand command)
    {
        return applyTransaction(command, getProperties());
    }

    // fills in current values for command properties not touched by the transaction
    protected void completeTransaction(MetaLightCommand cmd)
    {
        Iterator props = getProperties().keySet().iterator();
        do
        {
            if(!props.hasNext())
                break;
            Property property = (Property)props.next();
            if(property.isCommandProperty())
            {
                Field field = (Field) getProperties().get(property);
                Object value = transaction.get(field);
                // Example: if only the IP address is staged, the craft rate field's current value
                // is copied into the command, while a gateway staged as null stays out of it.
                if(value == null && !transaction.containsKey(field))
                    try
                    {
                        value = field.get(this);
                        if(value != null)
                            cmd.setProperty(property, value);
                    }
                    catch(IllegalAccessException exc)
                    {
                        throw new InternalSoftwareException((new StringBuilder("Failed to get value for field '")).append(field.getName()).append("'").toString());
                    }
            }
        } while(true);
    }

    protected abstract MetaLightCommand getUpdateCommand();

    protected abstract MetaLightCommand getRefreshCommand();

}
