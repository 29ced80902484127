/*
 * Keeps an in-memory copy of a network element's layer-2 ingress priority remarking, and exchanges
 * it with the element through TL1 commands that carry the L2INOUT modifier. The outer set holds
 * eight global mappings, each from ingress level i to a stored target. Where the element supports
 * per-HSL translation, it also holds one entry per HSL location, each with its own eight mappings.
 * Public update, init and refresh calls made on the Swing event thread are requeued on the
 * element's TL1 worker; they then send ED, INIT or RTRV commands, and RTRV responses are copied
 * back into the objects. An autonomous client, registered in the constructor and removed in
 * destroy, refreshes the data when the element reports a database change made by an L2INOUT
 * command.
 */
package com.zalvaLix.metalight;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Autonomous;
import com.dalmetro.formatter.TL1Response;
import com.dalmetro.mlenum.AutonomousReport;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.tl1.AutonomousClient;
import com.dalmetro.version.SupportItem;
import com.zalvaLix.formatter.properties.L2PriorityMarkingIngressProperty;
import com.zalvaLix.formatter.properties.LogProperty;
import com.zalvaLix.mlenum.Aid;

import javax.swing.SwingUtilities;

public class L2PriorityMarkingIngressSet extends AgentEntity
{
           
    public static final int NUM_OF_LEVELS = 8;
    /**
    * Number of ingress priority levels.
    */
    private static final int NUM_OF_IN = 8;
    
    /**
     * The eight global mappings, indexed by ingress level. Each element is built with its own
     * index as fromPriority, so element i always reports getFromPriority() == i.
     */
    private transient L2PriorityMarkingIngress[] l2PriorityMarkingsIngress;
    /**
     * Per-HSL entries, with length min(HSL count, 32). Slots can stay null when per-HSL
     * translation is unsupported or when fewer locations are walked than there are slots, so
     * readers must skip nulls.
     */
    private transient L2PriorityMarkingEntry[] l2PriorityMarkingsEntry;
    /**
     * Kept in a field so that destroy can pass the same instance to deleteClient.
     */
    private transient AutonomousClient autonomousClient;
        
    public L2PriorityMarkingIngressSet(final MetaLightNE metaLightNE)
    {
        super(metaLightNE);
        l2PriorityMarkingsIngress = new L2PriorityMarkingIngress[NUM_OF_IN];
        // The array length is capped at 32: an element with 40 HSLs gets 32 slots, and one with 12
        // HSLs gets 12.
        l2PriorityMarkingsEntry = new L2PriorityMarkingEntry[(metaLightNE.getHSLCount()>32)?32:metaLightNE.getHSLCount()];
        for (int i = 0; i < NUM_OF_IN; i++) 
        {
            l2PriorityMarkingsIngress[i] = new L2PriorityMarkingIngress(getMetaLightNE(), i);
        }  
        // Without per-HSL support, the entry array keeps its length but every slot stays null.
        if(getMetaLightNE().isSupported(SupportItem.COS_TRANSLATION_PER_HSL))
        {
            // HSL locations start at 33 on NEs with more than 33 HSLs
            int hslLoc = (metaLightNE.getHSLCount()>33)?33:0;
            // The loop stops when either the entry index reaches the array length or hslLoc passes
            // the HSL count, so on an NE with more than 33 HSLs only count-32 entries are created
            // (for 40 HSLs, hslLoc runs 33..40, giving 8 entries); later slots stay null.
            for (int i = 0; i < l2PriorityMarkingsEntry.length && hslLoc <= metaLightNE.getHSLCount(); i++, hslLoc++) 
            {
                l2PriorityMarkingsEntry[i] = new L2PriorityMarkingEntry(getMetaLightNE(), hslLoc);  
            }
        }    
            
        // Anonymous listener: accept decides which autonomous reports concern this set, and
        // notifyNewAutonomous reacts to the ones accepted.
        autonomousClient = new AutonomousClient()
        {
              public void notifyNewAutonomous(TL1Autonomous message)
              {
                    // The changed AID decides the scope. A specific AID refreshes only the entries
                    // that match it, while a null, empty or "ALL" value falls to the else branch
                    // and refreshes the whole set.
                    String aid = (String)message.getLine().getPropertyValue(LogProperty.DBCHG_AIDS);
                    if ((aid != null) && !aid.equals("") && !aid.equalsIgnoreCase("ALL"))
                    {
                        // The starting location copies the constructor's rule, but here hslLoc
                        // only bounds the count of passes. For 40 HSLs, hslLoc runs 33..39, so i
                        // covers 0..6; for 12 HSLs, i covers 0..11.
                        int hslLoc = (metaLightNE.getHSLCount()>33)?33:0;
                        for(int i = 0; i < metaLightNE.getHSLCount() && hslLoc < metaLightNE.getHSLCount(); i++, hslLoc++)
                        {
                            // An entry matches when its AID's string form equals the reported
                            // text. Entries whose AID is still null, because no RTRV has filled
                            // them, are skipped.
                            if(l2PriorityMarkingsEntry[i] != null && l2PriorityMarkingsEntry[i].getHslAid() != null 
                                    && l2PriorityMarkingsEntry[i].getHslAid().toString().equals(aid))
                            {
                                l2PriorityMarkingsEntry[i].refresh();
                            }
                        }
                    } 
                    else
                    {
                        // The qualified call reaches the outer set's refresh, which runs one RTRV
                        // for all entries and the global mappings.
                        L2PriorityMarkingIngressSet.this.refresh();
                    }
                }
      
              public boolean accept(TL1Autonomous message)
              {
                  // Only messages whose source ID equals this element's TID and whose report type
                  // is DBCHG go on to the command-text check.
                  if (message.getSid().equals(L2PriorityMarkingIngressSet.this.getMetaLightNE().getTID()) &&
                           message.getReport().equals(AutonomousReport.DBCHG))
                  {
                       // Only the reported command is upper-cased, so "ed-l2inout" still matches;
                       // the modifier text is appended after a hyphen and used as is.
                       String command = ((String)message.getLine().getPropertyValue(LogProperty.DBCHG_COMMAND)).toUpperCase();
                      if(command.indexOf("-" + CommandModifier.L2INOUT) >= 0)
                      {
                          return true;
                      }
                  }

                  return false;
              }
      };

    // Registration comes last, so the arrays the listener reads are already filled when the first
    // notification can arrive.
    getMetaLightNE().getInterface().getAutonomousDispatcher().addClient(autonomousClient);
        
    }
    
    @Override
    public void destroy()
    {
        // Each link in the chain is checked, so destroy still reaches super.destroy when the
        // element, its interface or its dispatcher is absent.
        if(getMetaLightNE() != null && getMetaLightNE().getInterface() != null && 
                    getMetaLightNE().getInterface().getAutonomousDispatcher() != null)
        {
            getMetaLightNE().getInterface().getAutonomousDispatcher().deleteClient(autonomousClient);
        }
        super.destroy();
    }
    
    public void update()
    {
        // On the Swing event thread, the call requeues itself on the TL1 worker and returns at
        // once. executeCommand waits for a response, and the requeued run checks the thread again
        // before doing the work.
        if (SwingUtilities.isEventDispatchThread())
        {
            getMetaLightNE().getTL1Worker().invokeLater(new Runnable()
            {
                public void run()
                {
                    update();
                }
            });
            return;
        }
        
        // ED-L2INOUT carries all eight global targets, PRIOIN0 to PRIOIN7, taken from the current
        // in-memory values. Callers change those values through the objects from
        // getL2PriorityMarkingsIngress before calling update.
        MetaLightCommand metalightCommand = new MetaLightCommand(CommandVerb.ED, CommandModifier.L2INOUT);
        metalightCommand.setProperty(L2PriorityMarkingIngressProperty.PRIOIN0, l2PriorityMarkingsIngress[0].getToPriority());
        metalightCommand.setProperty(L2PriorityMarkingIngressProperty.PRIOIN1, l2PriorityMarkingsIngress[1].getToPriority());
        metalightCommand.setProperty(L2PriorityMarkingIngressProperty.PRIOIN2, l2PriorityMarkingsIngress[2].getToPriority());
        metalightCommand.setProperty(L2PriorityMarkingIngressProperty.PRIOIN3, l2PriorityMarkingsIngress[3].getToPriority());
        metalightCommand.setProperty(L2PriorityMarkingIngressProperty.PRIOIN4, l2PriorityMarkingsIngress[4].getToPriority());
        metalightCommand.setProperty(L2PriorityMarkingIngressProperty.PRIOIN5, l2PriorityMarkingsIngress[5].getToPriority());
        metalightCommand.setProperty(L2PriorityMarkingIngressProperty.PRIOIN6, l2PriorityMarkingsIngress[6].getToPriority());
        metalightCommand.setProperty(L2PriorityMarkingIngressProperty.PRIOIN7, l2PriorityMarkingsIngress[7].getToPriority());
                
        getMetaLightNE().getInterface().executeCommand(metalightCommand.createTL1Command());
        // Reading back right after the edit replaces the local values with what the element
        // actually stored.
        refresh();
    }
    
    public void refresh()
    {
        if (SwingUtilities.isEventDispatchThread())
        {
            getMetaLightNE().getTL1Worker().invokeLater(new Runnable()
            {
                public void run()
                {
                    refresh();
                }
            });
            
            return;
        }
        doRefresh();
        // The inherited changed flag is set before manageEvents, so that call sees the entity as
        // changed after the new values are loaded.
        entityChanged = true;
        manageEvents();
    }
    
    public void init()
    {
        if (SwingUtilities.isEventDispatchThread())
        {
            getMetaLightNE().getTL1Worker().invokeLater(new Runnable()
            {
                public void run()
                {
                    init();
                }
            });
            return;
        }
        // INIT-L2INOUT is sent with no AID. The refresh that follows reloads whatever values the
        // element then reports.
        MetaLightCommand cmd = new MetaLightCommand(CommandVerb.INIT, CommandModifier.L2INOUT);
        getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
        refresh();  
    }
    
    private void doRefresh()
    {    
        // One RTRV with no AID. Support items choose how the response is read: positional per-HSL
        // lines, or a single line with HSL_PRIOIN fields, or a single line with PRIOIN fields.
        MetaLightCommand metaLightCommand = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.L2INOUT);
        TL1Response tL1Response = getMetaLightNE().getInterface().executeCommand(metaLightCommand.createTL1Command());
        if (getMetaLightNE().getProductSupport().isSupported(SupportItem.COS_TRANSLATION_PER_HSL)) 
        {
            // Response lines map to entries by position; the loop stops at whichever of the two is
            // shorter, or at the first slot with no entry.
            for (int i = 0; i < tL1Response.getLines().length && i < l2PriorityMarkingsEntry.length && l2PriorityMarkingsEntry[i] != null; i++) 
            {
                // Line i fills entry i, including its AID. That AID is what later lets autonomous
                // notifications and the entry's own commands address the entry. The global
                // mappings are not touched in this branch.
                l2PriorityMarkingsEntry[i].setHslAid((Aid)tL1Response.getLines()[i].getPropertyValue(L2PriorityMarkingIngressProperty.HSL_AID));
                l2PriorityMarkingsEntry[i].setTo0((Integer)tL1Response.getLines()[i].getPropertyValue(L2PriorityMarkingIngressProperty.HSL_PRIOIN0));
                l2PriorityMarkingsEntry[i].setTo1((Integer)tL1Response.getLines()[i].getPropertyValue(L2PriorityMarkingIngressProperty.HSL_PRIOIN1));
                l2PriorityMarkingsEntry[i].setTo2((Integer)tL1Response.getLines()[i].getPropertyValue(L2PriorityMarkingIngressProperty.HSL_PRIOIN2));
                l2PriorityMarkingsEntry[i].setTo3((Integer)tL1Response.getLines()[i].getPropertyValue(L2PriorityMarkingIngressProperty.HSL_PRIOIN3));
                l2PriorityMarkingsEntry[i].setTo4((Integer)tL1Response.getLines()[i].getPropertyValue(L2PriorityMarkingIngressProperty.HSL_PRIOIN4));
                l2PriorityMarkingsEntry[i].setTo5((Integer)tL1Response.getLines()[i].getPropertyValue(L2PriorityMarkingIngressProperty.HSL_PRIOIN5));
                l2PriorityMarkingsEntry[i].setTo6((Integer)tL1Response.getLines()[i].getPropertyValue(L2PriorityMarkingIngressProperty.HSL_PRIOIN6));
                l2PriorityMarkingsEntry[i].setTo7((Integer)tL1Response.getLines()[i].getPropertyValue(L2PriorityMarkingIngressProperty.HSL_PRIOIN7));  
            }  
        }
        else if (getMetaLightNE().getProductSupport().isSupported(SupportItem.COS_TRANSLATION_5_2_FOR_600))
        {
            // Only the first response line is read, so this layout expects at least one line; its
            // eight targets arrive under the HSL_PRIOIN field names.
            l2PriorityMarkingsIngress[0].setToPriority((Integer)tL1Response.getLines()[0].getPropertyValue(L2PriorityMarkingIngressProperty.HSL_PRIOIN0));
            l2PriorityMarkingsIngress[1].setToPriority((Integer)tL1Response.getLines()[0].getPropertyValue(L2PriorityMarkingIngressProperty.HSL_PRIOIN1));
            l2PriorityMarkingsIngress[2].setToPriority((Integer)tL1Response.getLines()[0].getPropertyValue(L2PriorityMarkingIngressProperty.HSL_PRIOIN2));
            l2PriorityMarkingsIngress[3].setToPriority((Integer)tL1Response.getLines()[0].getPropertyValue(L2PriorityMarkingIngressProperty.HSL_PRIOIN3));
            l2PriorityMarkingsIngress[4].setToPriority((Integer)tL1Response.getLines()[0].getPropertyValue(L2PriorityMarkingIngressProperty.HSL_PRIOIN4));
            l2PriorityMarkingsIngress[5].setToPriority((Integer)tL1Response.getLines()[0].getPropertyValue(L2PriorityMarkingIngressProperty.HSL_PRIOIN5));
            l2PriorityMarkingsIngress[6].setToPriority((Integer)tL1Response.getLines()[0].getPropertyValue(L2PriorityMarkingIngressProperty.HSL_PRIOIN6));
            l2PriorityMarkingsIngress[7].setToPriority((Integer)tL1Response.getLines()[0].getPropertyValue(L2PriorityMarkingIngressProperty.HSL_PRIOIN7));
        }
        else
        {   
            // Default layout. Each field is cast to Integer, and a missing value is stored as null
            // rather than replaced with a default.
            l2PriorityMarkingsIngress[0].setToPriority((Integer)tL1Response.getLines()[0].getPropertyValue(L2PriorityMarkingIngressProperty.PRIOIN0));
            l2PriorityMarkingsIngress[1].setToPriority((Integer)tL1Response.getLines()[0].getPropertyValue(L2PriorityMarkingIngressProperty.PRIOIN1));
            l2PriorityMarkingsIngress[2].setToPriority((Integer)tL1Response.getLines()[0].getPropertyValue(L2PriorityMarkingIngressProperty.PRIOIN2));
            l2PriorityMarkingsIngress[3].setToPriority((Integer)tL1Response.getLines()[0].getPropertyValue(L2PriorityMarkingIngressProperty.PRIOIN3));
            l2PriorityMarkingsIngress[4].setToPriority((Integer)tL1Response.getLines()[0].getPropertyValue(L2PriorityMarkingIngressProperty.PRIOIN4));
            l2PriorityMarkingsIngress[5].setToPriority((Integer)tL1Response.getLines()[0].getPropertyValue(L2PriorityMarkingIngressProperty.PRIOIN5));
            l2PriorityMarkingsIngress[6].setToPriority((Integer)tL1Response.getLines()[0].getPropertyValue(L2PriorityMarkingIngressProperty.PRIOIN6));
            l2PriorityMarkingsIngress[7].setToPriority((Integer)tL1Response.getLines()[0].getPropertyValue(L2PriorityMarkingIngressProperty.PRIOIN7));
        }
    }
    
    
    /**
     * Returns the internal array itself, so setToPriority on its elements changes exactly the
     * values the next update sends.
     */
    public AgentEntity[] getL2PriorityMarkingsIngress()
    {
        return l2PriorityMarkingsIngress;
    }
    
    /**
     * Returns the internal array, which may hold null slots; see the constructor for when they
     * occur.
     */
    public L2PriorityMarkingEntry[] getL2PriorityMarkingEntry()
    {
        return l2PriorityMarkingsEntry;
    }
    
    /**
     * A non-static inner class, so its doRefresh can scan the outer set's entry array. It pairs
     * one HSL AID with eight mappings of its own.
     */
    public class L2PriorityMarkingEntry extends AgentEntity
    {
        /**
         * Set only through setHslAid, which the outer doRefresh calls. Until then it is null, and
         * the entry's update, init and refresh send that null as HSL_AID.
         */
        private Aid hslAid;
        /**
         * Holds the HSL location given at construction, not the array index: on a 40-HSL element,
         * slot 0 gets 33.
         */
        private int entryId;
        private int fromPriority;
        private transient Integer toPriority;
        private transient L2PriorityMarkingIngress[] hslIngress;
        /**
         * A second set of eight objects, separate from hslIngress. It is only reached through
         * getDefaultHslIngress.
         */
        private transient L2PriorityMarkingIngress[] hslIngressDefault;
        
           
        private L2PriorityMarkingEntry(final MetaLightNE metaLightNE, int id)
        {
            super(metaLightNE);
            this.entryId = id;
            hslIngress = new L2PriorityMarkingIngress[NUM_OF_IN];
            hslIngressDefault = new L2PriorityMarkingIngress[NUM_OF_IN];
            for (int i = 0; i < NUM_OF_IN; i++) 
            {
                hslIngress[i] = new L2PriorityMarkingIngress(getMetaLightNE(), i);
                hslIngressDefault[i] = new L2PriorityMarkingIngress(getMetaLightNE(), i);
            }
        }
        
        public Aid getHslAid()
        {
            return this.hslAid;
        }
        
        public int getEntryId()
        {
            return this.entryId;
        }
        
        /**
         * Each getFromN returns the target currently stored for ingress level N of this HSL, as
         * read by the last refresh or written by setToN.
         */
        public Integer getFrom0()
        {
            return hslIngress[0].getToPriority();
        }
        
        public Integer getFrom1()
        {
            return hslIngress[1].getToPriority();
        }
        
        public Integer getFrom2()
        {
            return hslIngress[2].getToPriority();
        }
        
        public Integer getFrom3()
        {
            return hslIngress[3].getToPriority();
        }
        
        public Integer getFrom4()
        {
            return hslIngress[4].getToPriority();
        }
        
        public Integer getFrom5()
        {
            return hslIngress[5].getToPriority();
        }
        
        public Integer getFrom6()
        {
            return hslIngress[6].getToPriority();
        }
        
        public Integer getFrom7()
        {
            return hslIngress[7].getToPriority();
        }
        
        public void setHslAid(Aid hslAid)
        {
            this.hslAid = hslAid;
        }
        
        /**
         * Each setToN writes the target for ingress level N. The outer and inner doRefresh call
         * these setters, and update sends the stored values.
         */
        public void setTo0(Integer priorityTo)
        {
            hslIngress[0].setToPriority(priorityTo);
        }
        
        public void setTo1(Integer priorityTo)
        {
            hslIngress[1].setToPriority(priorityTo);
        }
        
        public void setTo2(Integer priorityTo)
        {
            hslIngress[2].setToPriority(priorityTo);
        }
        
        public void setTo3(Integer priorityTo)
        {
            hslIngress[3].setToPriority(priorityTo);
        }
        
        public void setTo4(Integer priorityTo)
        {
            hslIngress[4].setToPriority(priorityTo);
        }
        
        public void setTo5(Integer priorityTo)
        {
            hslIngress[5].setToPriority(priorityTo);
        }
        
        public void setTo6(Integer priorityTo)
        {
            hslIngress[6].setToPriority(priorityTo);
        }
        
        public void setTo7(Integer priorityTo)
        {
            hslIngress[7].setToPriority(priorityTo);
        }
        
        /**
         * On every call, all default targets are reset to 0 before the array is returned, so any
         * earlier setToPriority on those objects is overwritten. The values in hslIngress are not
         * affected.
         */
        public AgentEntity[] getDefaultHslIngress()
        {
            for ( int i =0 ; i < hslIngressDefault.length; i++)
            {
                hslIngressDefault[i].setToPriority(Integer.parseInt("0"));
            }
            return hslIngressDefault;
        }

        
        public int getFromPriority()
        {
            return fromPriority;
        }

        public Integer getToPriority()
        {
            return toPriority;
        }

        public void setToPriority(Integer priorityTo)
        {
            this.toPriority = priorityTo;
        }
        
        public AgentEntity[] getL2PriorityMarkingsIngress()
        {
            return hslIngress;
        }
        
        private void doRefresh()
        {  
            MetaLightCommand metaLightCommand = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.L2INOUT);
            metaLightCommand.setProperty(L2PriorityMarkingIngressProperty.HSL_AID, this.getHslAid());
            TL1Response tl1Response = getMetaLightNE().getInterface().executeCommand(metaLightCommand.createTL1Command());
            // The bound is min(HSL count, 32), which equals the length of the entry array.
            int hslCount = ((getMetaLightNE().getHSLCount()>32)?32:getMetaLightNE().getHSLCount()); 
            for(int i = 0; i < hslCount; i++)
            {
                if(l2PriorityMarkingsEntry[i] != null && l2PriorityMarkingsEntry[i].getHslAid() == this.getHslAid())
                {
                    l2PriorityMarkingsEntry[i].setTo0((Integer)tl1Response.getLines()[0].getPropertyValue(L2PriorityMarkingIngressProperty.HSL_PRIOIN0));
                    l2PriorityMarkingsEntry[i].setTo1((Integer)tl1Response.getLines()[0].getPropertyValue(L2PriorityMarkingIngressProperty.HSL_PRIOIN1));
                    l2PriorityMarkingsEntry[i].setTo2((Integer)tl1Response.getLines()[0].getPropertyValue(L2PriorityMarkingIngressProperty.HSL_PRIOIN2));
                    l2PriorityMarkingsEntry[i].setTo3((Integer)tl1Response.getLines()[0].getPropertyValue(L2PriorityMarkingIngressProperty.HSL_PRIOIN3));
                    l2PriorityMarkingsEntry[i].setTo4((Integer)tl1Response.getLines()[0].getPropertyValue(L2PriorityMarkingIngressProperty.HSL_PRIOIN4));
                    l2PriorityMarkingsEntry[i].setTo5((Integer)tl1Response.getLines()[0].getPropertyValue(L2PriorityMarkingIngressProperty.HSL_PRIOIN5));
                    l2PriorityMarkingsEntry[i].setTo6((Integer)tl1Response.getLines()[0].getPropertyValue(L2PriorityMarkingIngressProperty.HSL_PRIOIN6));
                    l2PriorityMarkingsEntry[i].setTo7((Integer)tl1Response.getLines()[0].getPropertyValue(L2PriorityMarkingIngressProperty.HSL_PRIOIN7));
                }
            }
        }
          
        /**
         * Inside this inner class, the unqualified doRefresh resolves to the entry's own private
         * method, so only entries matching this AID are re-read.
         */
        public void refresh()
        {
            if (SwingUtilities.isEventDispatchThread())
            {
                getMetaLightNE().getTL1Worker().invokeLater(new Runnable()
                {
                    public void run()
                    {
                        refresh();
                    }
                });
               
                return;
            }
            doRefresh();
            entityChanged = true;
            manageEvents();           
        }
        
        public void update()
        {
            if (SwingUtilities.isEventDispatchThread())
            {
                getMetaLightNE().getTL1Worker().invokeLater(new Runnable()
                {
                    public void run()
                    {
                        update();
                    }
                });
                   
                return;
            }
                    
            // ED-L2INOUT with the eight HSL targets and this entry's AID. Unlike the outer update,
            // no refresh follows, so local values stay as set until a refresh or a DBCHG
            // notification reloads them.
            MetaLightCommand metalightCommand = new MetaLightCommand(CommandVerb.ED, CommandModifier.L2INOUT);
            metalightCommand.setProperty(L2PriorityMarkingIngressProperty.HSL_PRIOIN0, hslIngress[0].getToPriority());
            metalightCommand.setProperty(L2PriorityMarkingIngressProperty.HSL_PRIOIN1, hslIngress[1].getToPriority());
            metalightCommand.setProperty(L2PriorityMarkingIngressProperty.HSL_PRIOIN2, hslIngress[2].getToPriority());
            metalightCommand.setProperty(L2PriorityMarkingIngressProperty.HSL_PRIOIN3, hslIngress[3].getToPriority());
            metalightCommand.setProperty(L2PriorityMarkingIngressProperty.HSL_PRIOIN4, hslIngress[4].getToPriority());
            metalightCommand.setProperty(L2PriorityMarkingIngressProperty.HSL_PRIOIN5, hslIngress[5].getToPriority());
            metalightCommand.setProperty(L2PriorityMarkingIngressProperty.HSL_PRIOIN6, hslIngress[6].getToPriority());
            metalightCommand.setProperty(L2PriorityMarkingIngressProperty.HSL_PRIOIN7, hslIngress[7].getToPriority());
            metalightCommand.setProperty(L2PriorityMarkingIngressProperty.HSL_AID, this.getHslAid());
            getMetaLightNE().getInterface().executeCommand(metalightCommand.createTL1Command());
        }
        
       
        
        public void init()
        {
            if (SwingUtilities.isEventDispatchThread())
            {
                getMetaLightNE().getTL1Worker().invokeLater(new Runnable()
                {
                    public void run()
                    {
                        init();
                    }
                });
                return;
            }
            // INIT is scoped to this entry's AID, and the entry's own refresh then reloads its
            // mappings.
            MetaLightCommand cmd = new MetaLightCommand(CommandVerb.INIT, CommandModifier.L2INOUT);
            cmd.setProperty(L2PriorityMarkingIngressProperty.HSL_AID, this.getHslAid());
            getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
            refresh();  

        }       
    }
       
   /**
    * A single mapping from a fixed ingress level to a changeable target. Its constructor is
    * private, so only code in this file creates instances.
    */
   public static class L2PriorityMarkingIngress extends AgentEntity
   {
       /**
        * Fixed at construction to the array index, 0 to 7.
        */
       private final transient int fromPriority;
       /**
        * Null until a refresh or a caller sets it; null values from a response are stored
        * unchanged.
        */
       private transient Integer toPriority;
    
       
       private L2PriorityMarkingIngress(final MetaLightNE metaLightNE, final int in)
       {
            super(metaLightNE);
            this.fromPriority = in;
       }
        
       public int getFromPriority()
       {
            return fromPriority;
        }

        public Integer getToPriority() 
        {
            return toPriority;
        }

        public void setToPriority(Integer priorityTo)
        {
            this.toPriority = priorityTo;
        }

        /**
         * Does nothing: values change only when the owning set or entry calls setToPriority during
         * its own refresh.
         */
        @Override
        public void refresh()
        {
            
        }
   
    } 

    
  
}
