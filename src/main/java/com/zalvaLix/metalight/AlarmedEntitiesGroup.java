/*
 * Base for entity groups whose subclasses must implement setting and updating maintenance.
 */
package com.zalvaLix.metalight;

public abstract class AlarmedEntitiesGroup extends EntitiesGroup {
    
    public AlarmedEntitiesGroup(MetaLightNE ne) {
        super(ne);
    }
    
    public abstract void setMaintenance(boolean value);

    public abstract void updateMaintenance();

}
