/*
 * Adds an enabled flag to a configurable agent entity: it counts as enabled when its retrieve
 * command returns at least one line. The flag is read through refresh, which fetches on the TL1
 * worker and applies the result on the Swing thread, and is written only as a pending set call
 * keyed by the reflective enabledField. doUpdateAgent reads that pending value to decide whether
 * the transaction is applied before the update command is sent.
 */
package com.zalvaLix.metalight;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Response;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.pcgui.ExcHandler;
import com.dalmetro.util.InternalSoftwareException;

import java.lang.reflect.Field;

import javax.swing.SwingUtilities;

/**
 * This class models MetaLight entities that have an enabled state. The "protected boolean isEnabled" field represents
 * the current status as retrieved from the element.
 * 
 */
public abstract class EnabledAgentEntity extends ConfigurableAgentEntity {

    /**
     * Reflective handle on isEnabled, used as the transaction key by setEnabled and doUpdateAgent;
     * if the field is missing, class loading fails with InternalSoftwareException.
     */
    static protected Field enabledField;
    static {
        try {
            enabledField = EnabledAgentEntity.class.getDeclaredField("isEnabled");
            enabledField.setAccessible(true);
        } catch (NoSuchFieldException exc) {
            throw new InternalSoftwareException("'isEnabled' Field not found");
        }
    }

    protected boolean isEnabled;
    
    public EnabledAgentEntity(CAid aid,MetaLightNE ne){
        super(aid, ne);
    }
    
    public boolean isEnabled(){
        return isEnabled;
    }
    
    public boolean isDisabled() {
        return !isEnabled;
    }

    boolean canBeDisabled() {
        return true;
    }

    /**
     * Queues the change instead of assigning the field; it takes effect through the update
     * transaction.
     */
    public void setEnabled(boolean enabled){
        super.addSetCall(enabledField, enabled ? Boolean.TRUE : Boolean.FALSE);
    }
    
    protected void updateEnabledState(final TL1Response response){
        updateEnabledState(response.getLines().length > 0);
    }

    /**
     * entityChanged is set only on an actual flip, so repeating the same state raises no event.
     */
    protected void updateEnabledState(boolean isEnabled){
        if(isEnabled != this.isEnabled){
            entityChanged = true;
            this.isEnabled = isEnabled;
        }
    }

    @Override
    public void refresh() {
        if (SwingUtilities.isEventDispatchThread()) {
            getMetaLightNE().getMetaLightPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
                @Override
                public void run() {
                    refresh();
                }
            });
            return;
        }
        final TL1Response response = getMetaLightNE().getInterface().executeCommand(getRefreshCommand().createTL1Command());
        try {
            // we wait until the property values are applied (Swing thread) and then return.
            SwingUtilities.invokeAndWait(new Runnable() {
                @Override
                public void run() {
                    updateEnabledState(response);
                    if(isEnabled()){
                        // Only the first response line is applied; the OR keeps a change already
                        // flagged by updateEnabledState.
                        entityChanged = response.getLines()[0].applyProperties(EnabledAgentEntity.this,
                                getProperties()) || entityChanged;
                    }else{
                        clearProperties();
                    }
                    manageEvents();
                }
            });
        } catch (final Exception exc) {
            // Interruption or an error thrown inside the Swing task goes to ExcHandler and is not
            // rethrown.
            final ExcHandler excHandler = new ExcHandler();
            excHandler.handle(exc);
        }
    }

    @Override
    protected void doUpdateAgent() {
        
        MetaLightCommand cmd = getUpdateCommand();
        Boolean enableObj = (Boolean) getTransactionFieldValue(enabledField);
        // A pending FALSE marks a delete: the transaction is neither applied nor completed and the
        // command goes out as built; with no pending value the transaction is applied.
        boolean delete = (enableObj != null) && !enableObj;
        
        if (!delete) {
            applyTransaction(cmd);
            completeTransaction(cmd);
        }
        
        getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
    }
}
