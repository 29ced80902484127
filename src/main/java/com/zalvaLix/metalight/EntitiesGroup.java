/*
 * Sends batched TL1 edit, create and delete commands for sets of entities or connections of one
 * MetaLight element. Updates sort the given aids by the current enabled flag of their entity, send
 * one ED command for enabled ones and one ENT for the rest, ED first, and refresh all given aids
 * in a finally block so local state is re-read even after a failure. The caller's MetaLightCommand
 * is changed in place, so its verb, aids and sometimes modifier are left as last set. Connection
 * variants require the element to be a COMetaLightNE.
 */
package com.zalvaLix.metalight;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Command;
import com.dalmetro.mlenum.AIDType;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.zalvaLix.mlenum.PortFacilityAid;

import java.util.ArrayList;

import javax.swing.SwingUtilities;

public abstract class EntitiesGroup {
    protected MetaLightNE ne;
    /**
     * Group-level flag set through setEnabled; the batch methods below do not read it.
     */
    protected boolean enabled;

    public EntitiesGroup(MetaLightNE ne){
        setMetaLightNE(ne);
    }
    
    public void setMetaLightNE(MetaLightNE ne){
        this.ne = ne;
    }
    
    public void setEnabled(boolean enabled){
        this.enabled = enabled;
    }
    
    public boolean isEnabled(){
        return enabled;
    }
    
    public abstract void update();
    
    public void updateEntities(final CAid[] aids, final MetaLightCommand cmd){
        updateEntities(aids, cmd, null);
    }
    
    /**
     * Every aid must resolve through ne.getEntity to an EnabledAgentEntity. Scanning from the end
     * reverses input order: for aids A, B, C with only B enabled, ED gets [B] and ENT gets [C, A].
     * Null timeouts sends each command with the interface default.
     */
    public void updateEntities(final CAid[] aids, final MetaLightCommand cmd, final int[] timeouts){
        ArrayList<CAid> editArray = new ArrayList<CAid>();
        ArrayList<CAid> enterArray = new ArrayList<CAid>();
        for(int i = aids.length; i-- > 0; ){
            if(((EnabledAgentEntity)ne.getEntity(aids[i])).isEnabled){
                editArray.add(aids[i]);
            }else{
                enterArray.add(aids[i]);
            }
        }
        CAid[] editAids = new CAid[editArray.size()];
        editArray.toArray(editAids);
        CAid[] enterAids = new CAid[enterArray.size()];
        enterArray.toArray(enterAids);
        
        try{
            if(editAids.length > 0){
                cmd.setCommandVerb(CommandVerb.ED);
                cmd.setAID(editAids);
                if(timeouts != null){
                    ne.getInterface().executeCommand(cmd.createTL1Command(), timeouts);
                    // For an SDU peer with a detected SDU, the same command is sent a second time
                    // with its TID set to the SDU index string.
                    if (ne.isSDUPeer() && ne.getDetectedSDU() != null) {
                        TL1Command tl1Command = cmd.createTL1Command();
                        tl1Command.setTid(ne.getDetectedSDU().getSDUIndexString());
                        ne.getInterface().executeCommand(tl1Command,timeouts);
                    }
                }else{
                    ne.getInterface().executeCommand(cmd.createTL1Command());
                    if (ne.isSDUPeer() && ne.getDetectedSDU() != null) {
                        TL1Command tl1Command = cmd.createTL1Command();
                        tl1Command.setTid(ne.getDetectedSDU().getSDUIndexString());
                        ne.getInterface().executeCommand(tl1Command);
                    }
                }
            }
            if(enterAids.length > 0){
                cmd.setCommandVerb(CommandVerb.ENT);
                cmd.setAID(enterAids);
                if(timeouts != null){
                    ne.getInterface().executeCommand(cmd.createTL1Command(), timeouts);
                    if (ne.isSDUPeer() && ne.getDetectedSDU() != null) {
                        TL1Command tl1Command = cmd.createTL1Command();
                        tl1Command.setTid(ne.getDetectedSDU().getSDUIndexString());
                        ne.getInterface().executeCommand(tl1Command,timeouts);
                    }
                }else{
                    ne.getInterface().executeCommand(cmd.createTL1Command());
                    if (ne.isSDUPeer() && ne.getDetectedSDU() != null) {
                        TL1Command tl1Command = cmd.createTL1Command();
                        tl1Command.setTid(ne.getDetectedSDU().getSDUIndexString());
                        ne.getInterface().executeCommand(tl1Command);
                    }
                }
            }
        }

        finally{
            // Runs even when a command throws, and refreshes all given aids, not only those sent.
            ne.refreshEntities(aids);
        }
    }

    /**
     * Same edit/enter split for Ethernet connections: aids must be CEthAid, the modifier is forced
     * to CONN, there is no SDU repeat or custom timeout, and connections are refreshed instead of
     * entities.
     */
    public void updateEthConnections(final CAid[] aids, final MetaLightCommand cmd) {
        COMetaLightNE co = (COMetaLightNE)ne;
        ArrayList<CAid> editArray = new ArrayList<CAid>();
        ArrayList<CAid> enterArray = new ArrayList<CAid>();
        for(int i = aids.length; i-- > 0; ){
            if(((EnabledAgentEntity)co.getConnection((CEthAid)aids[i])).isEnabled){
                editArray.add(aids[i]);
            }else{
                enterArray.add(aids[i]);
            }
        }
        cmd.setCommandModifier(CommandModifier.CONN);
        CAid[] editAids = new CAid[editArray.size()];
        editArray.toArray(editAids);
        CAid[] enterAids = new CAid[enterArray.size()];
        enterArray.toArray(enterAids);
        
        try{
            if(editAids.length > 0){
                cmd.setCommandVerb(CommandVerb.ED);
                cmd.setAID(editAids);
                ne.getInterface().executeCommand(cmd.createTL1Command());
            }
            if(enterAids.length > 0){
                cmd.setCommandVerb(CommandVerb.ENT);
                cmd.setAID(enterAids);
                ne.getInterface().executeCommand(cmd.createTL1Command());
            }
        }
        finally{
            ne.refreshConnections(aids);
        }
    }

    /**
     * Edit-only variant: aids whose entity is disabled are not sent but are still refreshed. On
     * the Swing event thread it re-queues itself on the TL1 worker and returns; asyncExecution is
     * only passed along.
     */
    public void updateEntities(final CAid[] aids, final MetaLightCommand cmd, boolean asyncExecution){
        if (SwingUtilities.isEventDispatchThread()) {
            ne.getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
                @Override
                public void run() {
                    updateEntities(aids, cmd, asyncExecution);
                }
            });
            return;
        }
        ArrayList<CAid> editArray = new ArrayList<CAid>();
        for(int i = aids.length; i-- > 0; ){
            if(((EnabledAgentEntity)ne.getEntity(aids[i])).isEnabled){
                editArray.add(aids[i]);
            }
        }
        CAid[] editAids = new CAid[editArray.size()];
        editArray.toArray(editAids);
        
        try{
            if(editAids.length > 0){
                cmd.setCommandVerb(CommandVerb.ED);
                cmd.setAID(editAids);
                ne.getInterface().executeCommand(cmd.createTL1Command());
            }
        }

        finally{
            ne.refreshEntities(aids);
        }
    }

    /**
     * Ignores aids: sends one ED command with AID type ETH, then refreshes the element's Ethernet
     * connection object.
     */
    public void updateEthernetConnections(final CAid[] aids, final MetaLightCommand cmd) {
        COMetaLightNE co = (COMetaLightNE)ne;
        try{
            cmd.setCommandVerb(CommandVerb.ED);
            cmd.setAIDType(AIDType.ETH);
            ne.getInterface().executeCommand(cmd.createTL1Command());
        }
        finally{
            co.getEthernetConnection().refresh();
        }
    }
    
    /**
     * Same as updateEthConnections except that each aid must be a PortFacilityAid.
     */
    public void updateConnections(final CAid[] aids, final MetaLightCommand cmd) {
        COMetaLightNE co = (COMetaLightNE)ne;
        ArrayList<CAid> editArray = new ArrayList<CAid>();
        ArrayList<CAid> enterArray = new ArrayList<CAid>();
        for(int i = aids.length; i-- > 0; ){
            if(((EnabledAgentEntity)co.getConnection((PortFacilityAid)aids[i])).isEnabled){
                editArray.add(aids[i]);
            }else{
                enterArray.add(aids[i]);
            }
        }
        cmd.setCommandModifier(CommandModifier.CONN);
        CAid[] editAids = new CAid[editArray.size()];
        editArray.toArray(editAids);
        CAid[] enterAids = new CAid[enterArray.size()];
        enterArray.toArray(enterAids);
        
        try{
            if(editAids.length > 0){
                cmd.setCommandVerb(CommandVerb.ED);
                cmd.setAID(editAids);
                ne.getInterface().executeCommand(cmd.createTL1Command());
            }
            if(enterAids.length > 0){
                cmd.setCommandVerb(CommandVerb.ENT);
                cmd.setAID(enterAids);
                ne.getInterface().executeCommand(cmd.createTL1Command());
            }
        }
        finally{
            ne.refreshConnections(aids);
        }
    }

    public void deleteEntities(final CAid[] aids){
        deleteEntities(aids, null);
    }
    
    /**
     * Only currently enabled entities are deleted, in a single DLT command; when none is enabled
     * nothing is sent, but the refresh still runs.
     */
    public void deleteEntities(final CAid[] aids, final int[] timeouts){
        try{
            ArrayList<CAid> aidsToDelete = new ArrayList<CAid>();
            for(int i = aids.length; i-- > 0; ){
                if(((EnabledAgentEntity)ne.getEntity(aids[i])).isEnabled){
                    aidsToDelete.add(aids[i]);
                }
            }
            if(aidsToDelete.size() > 0){
                MetaLightCommand cmd = new MetaLightCommand(CommandVerb.DLT);
                CAid[] updateAids = new CAid[aidsToDelete.size()];
                aidsToDelete.toArray(updateAids);
                cmd.setAID(updateAids);
                if(timeouts != null){
                    ne.getInterface().executeCommand(cmd.createTL1Command(), timeouts);
                }else{
                    ne.getInterface().executeCommand(cmd.createTL1Command());
                }
            }
        }

        finally{
            ne.refreshEntities(aids);
        }
    }
    
    public void deleteConnections(final CAid[] aids){
        try{
            // The cast sits inside try, so the connections are refreshed even if it fails.
            COMetaLightNE co = (COMetaLightNE)ne;
            ArrayList<CAid> aidsToDelete = new ArrayList<CAid>();
            for(int i = aids.length; i-- > 0; ){
                if(((EnabledAgentEntity)co.getConnection(aids[i])).isEnabled()){
                    aidsToDelete.add(aids[i]);
                }
            }
            if(aidsToDelete.size() > 0){
                MetaLightCommand cmd = new MetaLightCommand(CommandVerb.DLT);
                cmd.setCommandModifier(CommandModifier.CONN);
                CAid[] updateAids = new CAid[aidsToDelete.size()];
                aidsToDelete.toArray(updateAids);
                cmd.setAID(updateAids);
                // The 20-second timeout depends on how many aids were passed in, not how many are
                // deleted: three aids with one enabled still use it.
                if(aids.length > 1){
                    ne.getInterface().executeCommand(cmd.createTL1Command(), new int[]{20000});
                }else{
                    ne.getInterface().executeCommand(cmd.createTL1Command());
                }
            }
        }
        finally{
            ne.refreshConnections(aids);
        }
    }
}
