/*
 * Keeps pending field changes for an entity of a network element in a transaction map and turns
 * them into a command sent to that element. Setters record values with addSetCall. updateAgent
 * builds the update command and fills it from the transaction, or from a CSV row when the CSV flag
 * is set, plus current field values. It sends the command to any detected SDU peer, to the HSL
 * peer and then locally, and always clears the transaction before an optional refresh. refresh
 * runs the read command off the Swing event thread and applies the first reply line on the event
 * thread.
 */
package com.talnoTec.metalight;

import com.dalmetro.formatter.CLine;
import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.Property;
import com.dalmetro.formatter.TL1Command;
import com.dalmetro.formatter.TL1Response;
import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.pcgui.ExcHandler;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.util.CSVFile;
import com.dalmetro.util.IParseCSVData;
import com.dalmetro.util.ParseUtil;
import com.talnoTec.util.DebugUtil;
import com.talnoTec.util.InternalSoftwareException;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.SwingUtilities;

@SuppressWarnings({"unchecked", "rawtypes"})
public abstract class ConfigurableAgentEntity extends AgentEntity implements EntityWithProperties {

    /**
     * Holds the pending changes, filled by addSetCall and cleared by cancelTransaction.
     */
    private Map<Object, Object> transaction;
    // When true, the next doUpdateAgent fills the command from the CSV row instead of the
    // transaction and completeTransaction, and then resets this flag to false, so the CSV path
    // applies to one update only.
    private boolean hasCSVProperty = false;
    // Key passed to CSVFile.getAids() to pick the list of row values that applyTransactionFromCSV
    // reads.
    private Integer keyCsvColumn;   // set this parameter from outside

    public ConfigurableAgentEntity(CAid aid, MetaLightNE ne) {
        super(aid, ne);
        // Keys are either Field objects or field-name strings, matching the values of
        // getProperties(). A key present with a null value leaves that property off the command,
        // because applyTransaction skips null values and completeTransaction skips keys that are
        // present.
        transaction = new HashMap();
    }

    protected Object getTransactionFieldValue(Object field) {
        return transaction.get(field);
    }

    protected void removeTransactionField(Object field) {
        transaction.remove(field);
    }

    protected int getTransactionLength() {
        return transaction.size();
    }

    // Returns the field itself, not a copy, so changes made through it change the pending update.
    protected Map<Object, Object> getTransaction() {
        return transaction;
    }

    public void cancelTransaction() {
        transaction.clear();
    }

    public final void updateAgent() {
        updateAgent(true);
    }

    @Deprecated
    public String getField(String fieldname) {
        return fieldname;
    }

    // The finally block clears the transaction even when sending throws, so a failed update leaves
    // no stale set calls behind for the next one.
    public final void updateAgent(boolean refresh) {
        try {
            entityChanged = true;
            doUpdateAgent();
        } finally {
            cancelTransaction();
            if (refresh) {
                refresh();
            }
        }
    }

    // Fills the command from the given property map, although completeTransaction still reads
    // getProperties(). Unlike doUpdateAgent, it never resets the failed flag or takes the CSV
    // path, and an exception thrown by the HSL peer call is caught and printed.
    protected void updateAgent(boolean refresh, Map<? extends Property, String> properties) {
        try {
            entityChanged = true;
            MetaLightCommand command = getUpdateCommand();
            applyTransaction(command, properties);
            completeTransaction(command);
            // The SDU peer gets its own TL1 command, addressed by setting its target id to the
            // index string of the detected SDU.
            if (getMetaLightNE().isSDUPeer() && getMetaLightNE().getDetectedSDU() != null) {
                TL1Command tl1Command = command.createTL1Command();
                tl1Command.setTid(getMetaLightNE().getDetectedSDU().getSDUIndexString());
                getMetaLightNE().getInterface().executeCommand(tl1Command);
            }
            RuntimeException recievedException = null;
            if (getMetaLightNE().isHSLPeer()) {
                try {
                    // A failure thrown by the HSL peer is only printed, and a returned one is held
                    // back, so the local command is still sent.
                    recievedException = getMetaLightNE().updateAgentHSLPeer(command);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The HSL peer flag is cleared after one attempt here, whether the peer call
                // returned, failed or threw.
                getMetaLightNE().setIsHSLPeer(false);
            }
            getMetaLightNE().getInterface().executeCommand(command.createTL1Command());
            // A failure returned by the peer is raised only after the local command has been sent,
            // and the entity is marked failed first.
            if (recievedException != null) {
                recievedException.printStackTrace();
                setFailed(true);
                throw recievedException;
            }
        } catch (TL1ErrorException exc) {
            throw exc;
        } finally {
            cancelTransaction();
            // The refresh is skipped when refreshAllCommands() returns true.
            if (refresh && !refreshAllCommands()) {
                refresh();
            }
        }
    }

    // Keyed by field name; a later call for the same field replaces the earlier value.
    protected void addSetCall(String field, Object value) {
        transaction.put(field, value);
    }

    public Object compressValue(String fieldname, Object value) {
        return value;
    }

    public Object decompressValue(String fieldname, Object value) {
        return value;
    }

    protected void applyAllSetCalls() {
    }

    // Resets the failed flag before sending. Unlike the map variant, an exception thrown by the
    // HSL peer call propagates before the local command is sent and leaves the HSL peer flag set;
    // the caller still clears the transaction.
    protected void doUpdateAgent() {
        MetaLightCommand command = getUpdateCommand();
        setFailed(false);
        if (hasCSVProperty) {
            applyTransactionFromCSV(command, getProperties());
            hasCSVProperty = false;
        } else {
            applyTransaction(command);
            completeTransaction(command);
        }
        RuntimeException recievedException = null;
        if (getMetaLightNE().isSDUPeer() && getMetaLightNE().getDetectedSDU() != null) {
            TL1Command tl1Command = command.createTL1Command();
            tl1Command.setTid(getMetaLightNE().getDetectedSDU().getSDUIndexString());
            getMetaLightNE().getInterface().executeCommand(tl1Command);
        }
        if (getMetaLightNE().isHSLPeer()) {
            recievedException = getMetaLightNE().updateAgentHSLPeer(command);
            getMetaLightNE().setIsHSLPeer(false);
        }
        getMetaLightNE().getInterface().executeCommand(command.createTL1Command());
        if (recievedException != null) {
            setFailed(true);
            throw recievedException;
        }
    }

    // Used when a refresh reply has no lines, so stale values are cleared instead of kept.
    protected void clearProperties(Object entity) {
        Map propertiesHash = getProperties();
        CLine.clearValues(entity, propertiesHash);
    }

    @Override
    public void refresh() {
        try {
            // A call made on the event thread is re-posted to the TL1 worker of the element and
            // returns at once, so the blocking network exchange does not run on the event thread.
            if (SwingUtilities.isEventDispatchThread()) {
                getMetaLightNE().getMetaLightPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        refresh();
                    }
                });
                return;
            }
            try {
                // Command for getting data from the NE
                MetaLightCommand command = getRefreshCommand();
                if (command == null) {
                    return;
                }
                TL1Response response = getMetaLightNE().getInterface().executeCommand(command.createTL1Command());
                if (response != null) {
                    final CLine[] lines = response.getLines();
                    response = null;
                    // The reply is applied on the event thread, and this worker thread waits until
                    // that has finished.
                    SwingUtilities.invokeAndWait(new Runnable() {
                        @Override
                        public void run() {
                            if (lines.length > 0) {
                                // Only the first reply line is applied, and entityChanged is
                                // raised only when applyProperties reports a change.
                                if (lines[0].applyProperties(ConfigurableAgentEntity.this, getProperties())) {
                                    entityChanged = true;
                                }
                            } else {
                                clearProperties(ConfigurableAgentEntity.this);
                            }
                            // The entity counts as refreshed only when isHasFewCommands() is
                            // false.
                            setEntityRefreshed(!isHasFewCommands());
                            manageEvents();
                        }
                    });
                }
            } catch (Exception exc) {
                exc.printStackTrace();
                new ExcHandler().handle(exc);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // For each command property whose mapping is a Field or a field-name string, copies a non-null
    // pending value onto the command; properties without a set call are left for
    // completeTransaction. Returns the same command it was given.
    protected MetaLightCommand applyTransaction(MetaLightCommand command, Map properties) {
        Iterator props = properties.keySet().iterator();
        while (props.hasNext()) {
            Property property = (Property) props.next();
            if (property.isCommandProperty()) {
                Object obj = properties.get(property);

                if (obj instanceof Field) {
                    Field field = (Field) obj;
                    Object value = transaction.get(field);
                    if (transaction.containsKey(field)&&(value!=null)) {
                        // There is a set call for this field, so its value is used
                        // instead of the one in the entity
                        DebugUtil.println(
                            "Transaction - " + this.getClass().getName() + "." + field.getName() + ": " + value,
                            ne.getPair().getNetworkElement().getKey(), 5
                        );
                        command.setProperty(property, value);
                    }

                } else if (obj instanceof String) {
                    String fieldName = (String) obj;
                    Object value = transaction.get(fieldName);
                    if (transaction.containsKey(fieldName)&&(value!=null)) {
                        command.setProperty(property, value);
                    }
                }

            }
        }
        return command;
    }

    protected MetaLightCommand applyTransaction(MetaLightCommand command) {
        return applyTransaction(command, getProperties());
    }
    
    
     // Handles only command properties mapped to a field-name string that have a CSV description.
     // The value comes from the CSV row, and the pending set call is used only when the row yields
     // null. Field-mapped properties are ignored on this path.
     protected MetaLightCommand applyTransactionFromCSV(MetaLightCommand command, Map properties) {
         List<String> values = CSVFile.getAids().get(keyCsvColumn);
        Iterator props = properties.keySet().iterator();
        while (props.hasNext()) {
            Property property = (Property) props.next();
            if (property.isCommandProperty()) {
                Object obj = properties.get(property);
                if (obj instanceof String) {
                    String fieldName = (String) obj;
                     if (property.getCsvProperty()!=null) {
                        Object value = getValue(property,values);       // from File
                        if (value == null) {
                            value = transaction.get(fieldName);         // from GUI
                        }
                        // Blank values are not sent. For example, a file value of " " is dropped
                        // and is not replaced by the GUI value, because the fallback runs only on
                        // null.
                        if ((value != null) && !(" ".equals(value)) && !("".equals(value))) {
                            command.setProperty(property, value);
                        }
                    }
                }
            }
        }
        return command;
    }

    /**
     * Sets on the command the current value of each field-backed property that has no pending set call.
     * @param cmd The command can not be <code>null</code>
     */
    protected void completeTransaction(MetaLightCommand cmd) {
        Iterator props = getProperties().keySet().iterator();
        while (props.hasNext()) {
            Property property = (Property) props.next();
            if (property.isCommandProperty()) {
                Object obj = getProperties().get(property);

                // Only Field-mapped properties are filled here. A field with a pending entry, even
                // a null one, keeps what the transaction set, and a null current value is not
                // sent.
                if (obj instanceof Field) {
                    Field field = (Field) obj;
                    Object value = transaction.get(field);
                    if ((value == null)&&(!transaction.containsKey(field))) {
                        try {

                            value = field.get(this);
                            if (value != null) {
                                cmd.setProperty(property, value);
                            }
                        } catch (IllegalAccessException exc) {
                            // A reflection access failure becomes an InternalSoftwareException
                            // that names the field.
                            throw new InternalSoftwareException("Failed to get value for field '" + field.getName() + "'");
                        }
                    }
                } else if (obj instanceof String) {
                    String fieldName = (String) obj;
                    transaction.get(fieldName);
                }
            }
        }

    }


    /**
     * Returns the command for setting the entity.<br>
     * @return Command  The command to send to the current Management System
     */
    protected abstract MetaLightCommand getUpdateCommand();

    /**
     * Returns the command for reading the entity from the NE, or <code>null</code> if there is none.
     */
    protected abstract MetaLightCommand getRefreshCommand();
    
    // Collects the row values at the configured columns of the property and combines several of
    // them through getDelimiter. The result then goes through the parser when one is set. Example:
    // columns [2, 5] on row [a, b, c, d, e, f] give [c, f] for getDelimiter, and a single column
    // [0] gives a directly. Returns null when the property has no column list.
    public String getValue(Property prop,List<String> values) {
        List<Integer> columnsList = prop.getCsvProperty().getColumn();
        List<String> valuesList = new ArrayList<String>();
        if (columnsList==null) {
            return null;
        }
        for (Integer column : columnsList) {            // get all the values from the list
            valuesList.add(values.get(column));
        }
        String value;
        if (valuesList.size() > 1) {
            value = prop.getCsvProperty().getDelimiter(valuesList);
        } else {
            value = valuesList.get(0);
        }
        IParseCSVData parseCSVData = prop.getCsvProperty().getParseCSVData();
        if (parseCSVData!=null){
            value=parseCSVData.getData(value);
        }
        return  value;
    }
    
    /**
     * Set the Key for getting values from CSV file
     * This parameter is used in 'applyTransactionFromCSV' method.
     * @param keyCsvColumn 
     */
    public void setKeyCsvColumn (Integer keyCsvColumn) {
        this.keyCsvColumn = keyCsvColumn;
    }
    
    public void setHasCSVProperty(boolean isCSVProperty) {
        hasCSVProperty = isCSVProperty;
    }
    
    
    // For each entry, looks for a method named set plus the key with its first letter upper-cased,
    // for example key bwreq gives setBwreq. It must take one parameter, and it is invoked with the
    // value, null included. getDeclaredMethods lists only methods declared on the runtime class,
    // so inherited setters are not found.
    public void setPropery(Map<String, Object> props) {
        for (Object key : props.keySet()) {
            String keyStr = key.toString();
            // null can be as value of the property
            Object value = (props.get(key)!=null)? props.get(key): null;
            
            Method[] entityDeclaredMethods;
            Method method = null;
            try {
                entityDeclaredMethods = this.getClass().getDeclaredMethods();                
                method = getOneParameterMethodFromListByName(entityDeclaredMethods, "set"+ParseUtil.upperCaseFirstLetter(keyStr));
                if (value == null) {
                    processMethod(this, method, null);
                } else {
                    processMethod(this, method, value);
                }
            } catch (NoSuchMethodException exc) {
                // The message shows set plus the key as given, without the case change.
                throw new InternalSoftwareException("ConfigurableAgentEntity#"+
                                            " setPropery '"+
                                            ("set"+keyStr)+
                                            "' method not found in "+getClass()+" "+value);
            } catch(Exception exc) {
                // Any failure while invoking the setter is wrapped, and the cause is not attached.
                throw new InternalSoftwareException("ConfigurableAgentEntity#"+
                                            " setPropery "+
                                            "Failed to invoke '"+
                                            method.getName()+
                                            "' on "+getClass()
                        );
            }
        }
    }
    
    private void processMethod (IAgentEntity entity,  Method method, Object arg) throws Exception {            
         method.invoke(entity, arg);        
    }
    
    // The first method with a matching name decides the result: if it does not take exactly one
    // parameter, the search fails instead of trying later overloads.
    private Method getOneParameterMethodFromListByName (Method[] methodsList, String methodName) throws NoSuchMethodException {
        for (int i=0; i<methodsList.length;i++) {
            if (methodsList[i].getName().equals(methodName)) {
                Class<?>[] parameterTypes = methodsList[i].getParameterTypes();
                    if (parameterTypes.length!=1) {
                        throw new NoSuchMethodException();
                    }
                    return methodsList[i];
            }
        }
        throw new NoSuchMethodException();
    }
}
