/*
 * Mirrors a network element's layer-2 ingress priority marking table and keeps it in step with the
 * device over TL1. The outer set holds eight shared input-to-output priority mappings and, where
 * per-HSL translation is supported, one entry per HSL or per instance, each with its own eight
 * mappings. Reads, edits and re-initialisations are built as MetaLightCommands and run on the TL1
 * worker; any call made on the Swing event thread re-posts itself there and returns. A registered
 * autonomous listener turns matching database-change reports into a full refresh or a refresh of
 * just the entries whose AID matches.
 */
package com.talnoTec.metalight;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Autonomous;
import com.dalmetro.formatter.TL1Response;
import com.dalmetro.mlenum.AutonomousReport;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.tl1.AutonomousClient;
import com.dalmetro.version.SupportItem;
import com.talnoTec.formatter.properties.L2PriorityMarkingIngressProperty;
import com.talnoTec.formatter.properties.LogProperty;

import javax.swing.SwingUtilities;

/**
 * Owner of the device-wide mapping and of the per-HSL or per-instance entries; the SDU4xx product
 * check picks the instance-AID command forms over the HSL-AID forms throughout.
 */
@SuppressWarnings("serial")
public class L2PriorityMarkingIngressSet extends AgentEntity {
	
	/**
	 * Public count of priority levels; the code here sizes its mapping arrays from NUM_OF_IN
	 * rather than from this value.
	 */
	public static final int NUM_OF_LEVELS = 8;
	/**
	 * Number of input priorities, one for each PRIOIN0..PRIOIN7 or HSL_PRIOIN0..HSL_PRIOIN7
	 * property; every mapping array has this length and index i maps input i.
	 */
	private static final int NUM_OF_IN = 8;
	/**
	 * Fixed entry count used on SDU4xx products, where entries are keyed by instance AID instead
	 * of by HSL.
	 */
	private static final int NUM_INSTANCE_AID_FOR_SDU4XX = 4;

	/**
	 * Device-wide mappings, filled from the first reply line when per-HSL translation is not
	 * supported; transient keeps them out of default serialization.
	 */
	private transient L2PriorityMarkingIngress[] l2PriorityMarkingsIngress = new L2PriorityMarkingIngress[NUM_OF_IN];
	/**
	 * Per-HSL or per-instance entries; slots stay null when per-HSL translation is unsupported, so
	 * readers must null-check them.
	 */
	private transient L2PriorityMarkingEntry[] l2PriorityMarkingsEntry;
	/**
	 * Kept in a field so destroy can remove the same listener object from the dispatcher.
	 */
	private transient AutonomousClient autonomousClient;
	
	/**
	 * Sizes the entry array, builds the eight shared mappings and the entries, then registers the
	 * autonomous listener last, so notifications only arrive once both arrays are filled.
	 */
	public L2PriorityMarkingIngressSet(MetaLightNE metaLightNE) {
		super(metaLightNE);
		
		// SDU4xx gets four entry slots; other products get one slot per HSL, e.g. an element
		// reporting 6 HSLs gets 6 slots.
		if (metaLightNE.getProductSupport().isSDU4xx()) {
			l2PriorityMarkingsEntry = new L2PriorityMarkingEntry[NUM_INSTANCE_AID_FOR_SDU4XX];
		}
		else {
			l2PriorityMarkingsEntry = new L2PriorityMarkingEntry[metaLightNE.getHSLCount()];
		}
		
		
		// Input i is given fromPriority i, so the array index and the mapping's input priority
		// always agree.
		for (int i = 0; i < NUM_OF_IN; ++i){
			l2PriorityMarkingsIngress[i] = new L2PriorityMarkingIngress(getMetaLightNE(), i);
		}
		
		// Entries are only created when per-HSL translation is supported; otherwise the array
		// keeps its length but every slot is null.
		if (getMetaLightNE().isSupported(SupportItem.COS_TRANSLATION_PER_HSL)){
			for (int i=0;i<l2PriorityMarkingsEntry.length;i++){
				l2PriorityMarkingsEntry[i] = new L2PriorityMarkingEntry(getMetaLightNE(), i);
			}
		}
		
		// Listener that reacts to database-change reports for L2INOUT commands from this element;
		// accept filters and notifyNewAutonomous does the refresh.
		autonomousClient = new AutonomousClient(){
			public void notifyNewAutonomous(TL1Autonomous message){
				// The changed AID as text, used to choose between a full refresh and a targeted
				// one.
				String aid = (String)message.getLine().getPropertyValue(LogProperty.DBCHG_AIDS);
				// A missing or empty AID, or "ALL" in any letter case, means the whole table may
				// have changed, so the set re-reads everything.
				if (aid == null || aid.equals("") || aid.equalsIgnoreCase("ALL"))
					L2PriorityMarkingIngressSet.this.refresh();
				else
				{
					
					// Targeted refresh: on SDU4xx the AID is matched against each entry's instance
					// AID as text, e.g. an AID of "3" refreshes the entry whose instance AID is 3;
					// entries not yet read have a null AID and are skipped.
					if (metaLightNE.getProductSupport().isSDU4xx()) {
						for (int i=0;i<l2PriorityMarkingsEntry.length;i++){
							if ((l2PriorityMarkingsEntry[i] != null) && (l2PriorityMarkingsEntry[i].getInstanceAID() != null) && (l2PriorityMarkingsEntry[i].getInstanceAID().toString().equals(aid))) {
								l2PriorityMarkingsEntry[i].refresh();
							}	
						}
					}
					else {
						// Other products match by HSL AID text; the loop bound is the HSL count,
						// which is also this branch's array length.
						for (int i=0;i<metaLightNE.getHSLCount();i++){
							if ((l2PriorityMarkingsEntry[i] != null) && (l2PriorityMarkingsEntry[i].getHslAid() != null) && (l2PriorityMarkingsEntry[i].getHslAid().toString().equals(aid))) {
								l2PriorityMarkingsEntry[i].refresh();
							}	
						}
					}
				}
			}
			
			// Accepts only reports whose source ID is this element's TID and whose report type is
			// DBCHG.
			public boolean accept(TL1Autonomous message){
				if (message.getSid().equals(getMetaLightNE().getTID()) && message.getReport().equals(AutonomousReport.DBCHG))
				{
					// Upper-casing lets the modifier match regardless of the letter case the
					// report uses.
					String command = ((String)message.getLine().getPropertyValue(LogProperty.DBCHG_COMMAND)).toUpperCase();
					// Accepts any command containing "-" followed by the L2INOUT modifier, so
					// reports for edits, inits and other verbs on this table all lead to a
					// refresh.
					if (command.indexOf("-"+CommandModifier.L2INOUT) >= 0)
						return true;
				}
				
				return false;
			}
		};
		// After registration the dispatcher calls accept and then notifyNewAutonomous for incoming
		// reports until destroy removes the listener.
		getMetaLightNE().getInterface().getAutonomousDispatcher().addClient(autonomousClient);
	}

	/**
	 * Tear-down order: the listener is removed first, so no further change reports start refreshes
	 * on the entries and mappings being cleared below, and super.destroy runs last.
	 */
	public void destroy(){
		// Each link of the dispatcher chain is checked, so destroy still clears local state when
		// the element or its interface is already gone.
		if ((null != getMetaLightNE()) && (null != getMetaLightNE().getInterface()) && (null != getMetaLightNE().getInterface().getAutonomousDispatcher()))
        	getMetaLightNE().getInterface().getAutonomousDispatcher().deleteClient(autonomousClient);  
		// Null checks make a second destroy call harmless, because both arrays are set to null the
		// first time.
		if(l2PriorityMarkingsEntry!=null){
			for (int i=0;i<l2PriorityMarkingsEntry.length;i++){
				if (l2PriorityMarkingsEntry[i] !=null)
				{
					l2PriorityMarkingsEntry[i].destroy();
					l2PriorityMarkingsEntry[i] = null;
				}	
			}
			l2PriorityMarkingsEntry = null;
		}
		
		if (l2PriorityMarkingsIngress != null){
			for (int i=0;i<l2PriorityMarkingsIngress.length;i++){
				if (l2PriorityMarkingsIngress[i] !=null)
				{
					l2PriorityMarkingsIngress[i].destroy();
					l2PriorityMarkingsIngress[i] = null;
				}	
			}
			l2PriorityMarkingsIngress = null;
		}
		super.destroy();
	}
	
	/**
	 * Writes the eight device-wide mappings in one ED command, then re-reads so local values
	 * reflect what the device accepted.
	 */
	public void update() {
		// TL1 calls block, so a call from the Swing event thread is queued on the TL1 worker and
		// this call returns at once without sending anything.
		if (SwingUtilities.isEventDispatchThread()){
			getMetaLightNE().getTL1Worker().invokeLater(new Runnable(){
				public void run(){
					L2PriorityMarkingIngressSet.this.update();
				}
			});
			return;
		}
		
		// Edit command built from the eight shared mappings; a mapping still null is passed to
		// setProperty as null.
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
		
		// This thread is already off the event thread, so refresh runs inline instead of being
		// queued again.
		refresh();
	}
				
				/**
				 * Re-reads the table through the product-specific path, then marks the entity
				 * changed and runs manageEvents so the new values go out together.
				 */
				@Override
				public void refresh() {
					// Same event-thread hand-off as update: queue on the TL1 worker and return.
					if (SwingUtilities.isEventDispatchThread()) {
						getMetaLightNE().getTL1Worker().invokeLater(new Runnable() {
							public void run() {
								L2PriorityMarkingIngressSet.this.refresh();
							}
						});
						return;
					}
					if (getMetaLightNE().getProductSupport().isSDU4xx()) {
						doRefreshSDU4xx();
					}
					else { doRefresh(); }
					// Set only after the read, so manageEvents runs with the freshly copied values
					// in place.
					entityChanged = true;
					manageEvents();
				}

				/**
				 * Sends an INIT for the whole L2INOUT table, then refreshes so local mappings show
				 * the values the device has afterwards.
				 */
				public void init(){
					if (SwingUtilities.isEventDispatchThread()){
						getMetaLightNE().getTL1Worker().invokeLater(new Runnable(){
							public void run(){
								L2PriorityMarkingIngressSet.this.init();
							}
						});
						return;
					}
					
					MetaLightCommand cmd = new MetaLightCommand(CommandVerb.INIT, CommandModifier.L2INOUT);
					
					getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());

					refresh();
				}

				/**
				 * Reads the table with one RTRV and copies it into the layout the product
				 * supports: per-HSL entries, first-line HSL-style values, or first-line
				 * device-wide values.
				 */
				private void doRefresh() {

					try {
						MetaLightCommand metaLightCommand = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.L2INOUT);
						// Every branch below reads getLines()[0] or iterates the lines, so the
						// reply is expected to have at least one line except in the per-HSL loop.
						TL1Response tL1Response = getMetaLightNE().getInterface().executeCommand(metaLightCommand.createTL1Command());
						if (getMetaLightNE().getProductSupport().isSupported(SupportItem.COS_TRANSLATION_PER_HSL))
						{
							// Line i goes to entry i, bounded by whichever is shorter; e.g. 3
							// reply lines and 4 entries update entries 0 to 2 and leave entry 3 as
							// it was.
							for (int i=0;i< tL1Response.getLines().length && i< l2PriorityMarkingsEntry.length;i++){
								l2PriorityMarkingsEntry[i].setHslAid(((CAid)tL1Response.getLines()[i].getPropertyValue(L2PriorityMarkingIngressProperty.HSL_AID)));
								l2PriorityMarkingsEntry[i].setTo0(((Integer)tL1Response.getLines()[i].getPropertyValue(L2PriorityMarkingIngressProperty.HSL_PRIOIN0)));
								l2PriorityMarkingsEntry[i].setTo1(((Integer)tL1Response.getLines()[i].getPropertyValue(L2PriorityMarkingIngressProperty.HSL_PRIOIN1)));
								l2PriorityMarkingsEntry[i].setTo2(((Integer)tL1Response.getLines()[i].getPropertyValue(L2PriorityMarkingIngressProperty.HSL_PRIOIN2)));
								l2PriorityMarkingsEntry[i].setTo3(((Integer)tL1Response.getLines()[i].getPropertyValue(L2PriorityMarkingIngressProperty.HSL_PRIOIN3)));
								l2PriorityMarkingsEntry[i].setTo4(((Integer)tL1Response.getLines()[i].getPropertyValue(L2PriorityMarkingIngressProperty.HSL_PRIOIN4)));
								l2PriorityMarkingsEntry[i].setTo5(((Integer)tL1Response.getLines()[i].getPropertyValue(L2PriorityMarkingIngressProperty.HSL_PRIOIN5)));
								l2PriorityMarkingsEntry[i].setTo6(((Integer)tL1Response.getLines()[i].getPropertyValue(L2PriorityMarkingIngressProperty.HSL_PRIOIN6)));
								l2PriorityMarkingsEntry[i].setTo7(((Integer)tL1Response.getLines()[i].getPropertyValue(L2PriorityMarkingIngressProperty.HSL_PRIOIN7)));
							}	
						}
						 else if (getMetaLightNE().getProductSupport().isSupported(SupportItem.COS_TRANSLATION_5_2_FOR_600)) {
							l2PriorityMarkingsIngress[0].setToPriority(((Integer)tL1Response.getLines()[0].getPropertyValue(L2PriorityMarkingIngressProperty.HSL_PRIOIN0)));
							l2PriorityMarkingsIngress[1].setToPriority(((Integer)tL1Response.getLines()[0].getPropertyValue(L2PriorityMarkingIngressProperty.HSL_PRIOIN1)));
							l2PriorityMarkingsIngress[2].setToPriority(((Integer)tL1Response.getLines()[0].getPropertyValue(L2PriorityMarkingIngressProperty.HSL_PRIOIN2)));
							l2PriorityMarkingsIngress[3].setToPriority(((Integer)tL1Response.getLines()[0].getPropertyValue(L2PriorityMarkingIngressProperty.HSL_PRIOIN3)));
							l2PriorityMarkingsIngress[4].setToPriority(((Integer)tL1Response.getLines()[0].getPropertyValue(L2PriorityMarkingIngressProperty.HSL_PRIOIN4)));
							l2PriorityMarkingsIngress[5].setToPriority(((Integer)tL1Response.getLines()[0].getPropertyValue(L2PriorityMarkingIngressProperty.HSL_PRIOIN5)));
							l2PriorityMarkingsIngress[6].setToPriority(((Integer)tL1Response.getLines()[0].getPropertyValue(L2PriorityMarkingIngressProperty.HSL_PRIOIN6)));
							l2PriorityMarkingsIngress[7].setToPriority(((Integer)tL1Response.getLines()[0].getPropertyValue(L2PriorityMarkingIngressProperty.HSL_PRIOIN7)));
						}
						else {
							// Default layout: the PRIOIN0..PRIOIN7 values of the first reply line
							// fill the eight shared mappings in order.
							l2PriorityMarkingsIngress[0].setToPriority(((Integer)tL1Response.getLines()[0].getPropertyValue(L2PriorityMarkingIngressProperty.PRIOIN0)));
							l2PriorityMarkingsIngress[1].setToPriority(((Integer)tL1Response.getLines()[0].getPropertyValue(L2PriorityMarkingIngressProperty.PRIOIN1)));
							l2PriorityMarkingsIngress[2].setToPriority(((Integer)tL1Response.getLines()[0].getPropertyValue(L2PriorityMarkingIngressProperty.PRIOIN2)));
							l2PriorityMarkingsIngress[3].setToPriority(((Integer)tL1Response.getLines()[0].getPropertyValue(L2PriorityMarkingIngressProperty.PRIOIN3)));
							l2PriorityMarkingsIngress[4].setToPriority(((Integer)tL1Response.getLines()[0].getPropertyValue(L2PriorityMarkingIngressProperty.PRIOIN4)));
							l2PriorityMarkingsIngress[5].setToPriority(((Integer)tL1Response.getLines()[0].getPropertyValue(L2PriorityMarkingIngressProperty.PRIOIN5)));
							l2PriorityMarkingsIngress[6].setToPriority(((Integer)tL1Response.getLines()[0].getPropertyValue(L2PriorityMarkingIngressProperty.PRIOIN6)));
							l2PriorityMarkingsIngress[7].setToPriority(((Integer)tL1Response.getLines()[0].getPropertyValue(L2PriorityMarkingIngressProperty.PRIOIN7)));
						}
							
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				
				
				/**
				 * SDU4xx read using the INST modifier; unlike doRefresh there is no catch here, so
				 * a failure leaves refresh before the changed flag is set.
				 */
				private void doRefreshSDU4xx() {
					MetaLightCommand metaLightCommand = new MetaLightCommand(CommandVerb.RTRV,CommandModifier.L2INOUT, CommandModifier.INST);
					TL1Response tL1Response = getMetaLightNE().getInterface().executeCommand(metaLightCommand.createTL1Command());
					if (getMetaLightNE().getProductSupport().isSupported(SupportItem.COS_TRANSLATION_PER_HSL))
					{
						// Line i fills entry i with its instance AID, description and eight
						// mappings; the instance AID stored here is what the listener and the
						// entry's own reads match on later.
						for (int i=0;i< tL1Response.getLines().length && i< l2PriorityMarkingsEntry.length;i++){
							l2PriorityMarkingsEntry[i].setInstanceAID(((Integer)tL1Response.getLines()[i].getPropertyValue(L2PriorityMarkingIngressProperty.INSTANCEAID)));
							l2PriorityMarkingsEntry[i].setDesc(((String)tL1Response.getLines()[i].getPropertyValue(L2PriorityMarkingIngressProperty.DESCR)));
							l2PriorityMarkingsEntry[i].setTo0(((Integer)tL1Response.getLines()[i].getPropertyValue(L2PriorityMarkingIngressProperty.HSL_PRIOIN0)));
							l2PriorityMarkingsEntry[i].setTo1(((Integer)tL1Response.getLines()[i].getPropertyValue(L2PriorityMarkingIngressProperty.HSL_PRIOIN1)));
							l2PriorityMarkingsEntry[i].setTo2(((Integer)tL1Response.getLines()[i].getPropertyValue(L2PriorityMarkingIngressProperty.HSL_PRIOIN2)));
							l2PriorityMarkingsEntry[i].setTo3(((Integer)tL1Response.getLines()[i].getPropertyValue(L2PriorityMarkingIngressProperty.HSL_PRIOIN3)));
							l2PriorityMarkingsEntry[i].setTo4(((Integer)tL1Response.getLines()[i].getPropertyValue(L2PriorityMarkingIngressProperty.HSL_PRIOIN4)));
							l2PriorityMarkingsEntry[i].setTo5(((Integer)tL1Response.getLines()[i].getPropertyValue(L2PriorityMarkingIngressProperty.HSL_PRIOIN5)));
							l2PriorityMarkingsEntry[i].setTo6(((Integer)tL1Response.getLines()[i].getPropertyValue(L2PriorityMarkingIngressProperty.HSL_PRIOIN6)));
							l2PriorityMarkingsEntry[i].setTo7(((Integer)tL1Response.getLines()[i].getPropertyValue(L2PriorityMarkingIngressProperty.HSL_PRIOIN7)));
						}	
					}
					else
					{
						// Without per-HSL support the first line's PRIOIN values fill the shared
						// mappings, as in the default branch of doRefresh.
						l2PriorityMarkingsIngress[0].setToPriority(((Integer)tL1Response.getLines()[0].getPropertyValue(L2PriorityMarkingIngressProperty.PRIOIN0)));
						l2PriorityMarkingsIngress[1].setToPriority(((Integer)tL1Response.getLines()[0].getPropertyValue(L2PriorityMarkingIngressProperty.PRIOIN1)));
						l2PriorityMarkingsIngress[2].setToPriority(((Integer)tL1Response.getLines()[0].getPropertyValue(L2PriorityMarkingIngressProperty.PRIOIN2)));
						l2PriorityMarkingsIngress[3].setToPriority(((Integer)tL1Response.getLines()[0].getPropertyValue(L2PriorityMarkingIngressProperty.PRIOIN3)));
						l2PriorityMarkingsIngress[4].setToPriority(((Integer)tL1Response.getLines()[0].getPropertyValue(L2PriorityMarkingIngressProperty.PRIOIN4)));
						l2PriorityMarkingsIngress[5].setToPriority(((Integer)tL1Response.getLines()[0].getPropertyValue(L2PriorityMarkingIngressProperty.PRIOIN5)));
						l2PriorityMarkingsIngress[6].setToPriority(((Integer)tL1Response.getLines()[0].getPropertyValue(L2PriorityMarkingIngressProperty.PRIOIN6)));
						l2PriorityMarkingsIngress[7].setToPriority(((Integer)tL1Response.getLines()[0].getPropertyValue(L2PriorityMarkingIngressProperty.PRIOIN7)));
					}
						
					}
	
				
				/**
				 * Returns the live array, so a caller that edits a mapping's target and then calls
				 * update sends that edit; the array is null after destroy.
				 */
				public AgentEntity[] getL2PriorityMarkingsIngress() {
					return l2PriorityMarkingsIngress;
				}
				
				/**
				 * Live entry array; it may hold null slots when per-HSL translation is unsupported
				 * and is null after destroy.
				 */
				public L2PriorityMarkingEntry[] getL2PriorityMarkingEntry() {
					return l2PriorityMarkingsEntry;
				}
				
				
	/**
	 * One per-HSL or per-instance row of eight input-to-output mappings; as an inner class it
	 * reads the owner's entry array to find the slots its reads apply to.
	 */
	public class L2PriorityMarkingEntry extends AgentEntity {
		/**
		 * Key for the HSL-AID commands on non-SDU4xx products, set by the owner's read.
		 */
		private CAid hslAid;
		/**
		 * Slot index in the owner's entry array, fixed at construction.
		 */
		private int entryId;
		private int fromPriority;
		private transient Integer toPriority;
		/**
		 * The row's eight live mappings; index i holds the target priority for input i.
		 */
		private transient L2PriorityMarkingIngress[] hslIngress;
		/**
		 * Separate mapping objects handed out by getDefaultHslIngress, so resetting them never
		 * touches the live values.
		 */
		private transient L2PriorityMarkingIngress[] hslIngressDefault;
		/**
		 * Key for the instance-AID commands on SDU4xx products; null until the owner's read sets
		 * it.
		 */
		private transient Integer instanceAID;
		private transient String  desc;
		
		/**
		 * Builds both eight-mapping arrays up front, so the setToN, getFromN and update calls
		 * never meet a null slot.
		 */
		private L2PriorityMarkingEntry(MetaLightNE metaLightNE, int id){
			super(metaLightNE);
			entryId = id;
			hslIngress = new L2PriorityMarkingIngress[NUM_OF_IN];
			hslIngressDefault = new L2PriorityMarkingIngress[NUM_OF_IN];
			for (int i = 0; i < NUM_OF_IN; ++i){
				this.hslIngress[i] = new L2PriorityMarkingIngress(getMetaLightNE(), i);
				this.hslIngressDefault[i] = new L2PriorityMarkingIngress(getMetaLightNE(), i);
			}
		}
	
	
			public CAid getHslAid() {
				return hslAid;
			}
			
			public int getEntryId(){
				return entryId;
			}
			
			public String getDesc(){
				return desc;
			}
			
			public Integer getInstanceAID(){
				return instanceAID;
			}
			/**
			 * Each getFromN returns the target priority currently stored for input N, the value
			 * setToN writes and update sends; it is null before any read.
			 */
			public Integer getFrom0(){
				return hslIngress[0].getToPriority();
				
			}
			
			public Integer getFrom1(){
				return hslIngress[1].getToPriority();
			}
			
			public Integer getFrom2(){
				return hslIngress[2].getToPriority();
			}
			
			public Integer getFrom3(){
				return hslIngress[3].getToPriority();
			}
			
			public Integer getFrom4(){
				return hslIngress[4].getToPriority();
			}
			
			public Integer getFrom5(){
				return hslIngress[5].getToPriority();
			}
			
			public Integer getFrom6(){
				return hslIngress[6].getToPriority();
			}
			
			public Integer getFrom7(){
				return hslIngress[7].getToPriority();
			}
			
			public void setHslAid(CAid aid) {
				this.hslAid = aid;
				}
			
	        public void setDesc(String desc) {
	        	this.desc = desc;
	        }
	        
	        public void setInstanceAID(Integer instanceAID) {
	        	this.instanceAID = instanceAID;
	        }
			
			/**
			 * Each setToN changes only the local mapping for input N; nothing reaches the device
			 * until update or updateSDU4xx is called.
			 */
			public void setTo0(Integer priorityTo) {
				this.hslIngress[0].setToPriority(priorityTo);
			}
			
			public void setTo1(Integer priorityTo) {
				this.hslIngress[1].setToPriority(priorityTo);
			}
			
			public void setTo2(Integer priorityTo) {
				this.hslIngress[2].setToPriority(priorityTo);
			}
			
			public void setTo3(Integer priorityTo) {
				this.hslIngress[3].setToPriority(priorityTo);
			}
			
			public void setTo4(Integer priorityTo) {
				this.hslIngress[4].setToPriority(priorityTo);
			}
			
			public void setTo5(Integer priorityTo) {
				this.hslIngress[5].setToPriority(priorityTo);
			}
			
			public void setTo6(Integer priorityTo) {
				this.hslIngress[6].setToPriority(priorityTo);
			}
			
			public void setTo7(Integer priorityTo) {
				this.hslIngress[7].setToPriority(priorityTo);
			}
			
			/**
			 * Resets each default mapping's target to 0 and returns that array, so every call
			 * yields all-zero targets regardless of what callers did with an earlier result.
			 */
			public AgentEntity[] getDefaultHslIngress() {
				for (int i=0;i< this.hslIngressDefault.length;++i){
					this.hslIngressDefault[i].setToPriority(Integer.parseInt("0"));
				}
				return this.hslIngressDefault;

			}
			
			/**
			 * fromPriority and toPriority are kept apart from the eight hslIngress mappings and
			 * are not filled by this class's reads.
			 */
			public int getFromPriority() {
				return fromPriority;
			}
			
			public Integer getToPriority() {
				return toPriority;
			}
			public void setToPriority(Integer priorityTo) {
				this.toPriority = priorityTo;
			}
			
			/**
			 * Live mappings of this row; edits made through them are what update and updateSDU4xx
			 * send.
			 */
			public AgentEntity[] getL2PriorityMarkingsIngress() {
				return hslIngress;
			}
			
			/**
			 * Reads this row by HSL AID and copies the first reply line into each outer slot whose
			 * HSL AID is the same object as this row's.
			 */
			private void doRefresh() {

				MetaLightCommand metaLightCommand = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.L2INOUT);
				metaLightCommand.setProperty(L2PriorityMarkingIngressProperty.HSL_AID, getHslAid());
				TL1Response tL1Response = getMetaLightNE()
						.getInterface().executeCommand(
								metaLightCommand.createTL1Command());
				// Scans the first HSL-count slots; the match uses ==, so only the identical CAid
				// reference counts, which holds for this row itself since its AID came from the
				// owner's read.
				for (int i=0;i< getMetaLightNE().getHSLCount();i++){
				if (l2PriorityMarkingsEntry[i].getHslAid()==getHslAid())
				{
					l2PriorityMarkingsEntry[i].setTo0(((Integer)tL1Response.getLines()[0].getPropertyValue(L2PriorityMarkingIngressProperty.HSL_PRIOIN0)));
					l2PriorityMarkingsEntry[i].setTo1(((Integer)tL1Response.getLines()[0].getPropertyValue(L2PriorityMarkingIngressProperty.HSL_PRIOIN1)));
					l2PriorityMarkingsEntry[i].setTo2(((Integer)tL1Response.getLines()[0].getPropertyValue(L2PriorityMarkingIngressProperty.HSL_PRIOIN2)));
					l2PriorityMarkingsEntry[i].setTo3(((Integer)tL1Response.getLines()[0].getPropertyValue(L2PriorityMarkingIngressProperty.HSL_PRIOIN3)));
					l2PriorityMarkingsEntry[i].setTo4(((Integer)tL1Response.getLines()[0].getPropertyValue(L2PriorityMarkingIngressProperty.HSL_PRIOIN4)));
					l2PriorityMarkingsEntry[i].setTo5(((Integer)tL1Response.getLines()[0].getPropertyValue(L2PriorityMarkingIngressProperty.HSL_PRIOIN5)));
					l2PriorityMarkingsEntry[i].setTo6(((Integer)tL1Response.getLines()[0].getPropertyValue(L2PriorityMarkingIngressProperty.HSL_PRIOIN6)));
					l2PriorityMarkingsEntry[i].setTo7(((Integer)tL1Response.getLines()[0].getPropertyValue(L2PriorityMarkingIngressProperty.HSL_PRIOIN7)));
				}
				}
			}
			
			/**
			 * Reads this instance by instance AID and copies the first reply line, description
			 * included, into each outer entry with an equal instance AID; slots whose instance AID
			 * is not yet set are skipped.
			 */
			private void doRefreshSDU4xx(){
				MetaLightCommand metaLightCommand = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.L2INOUT, CommandModifier.INST);
				metaLightCommand.setProperty(L2PriorityMarkingIngressProperty.INSTANCEAID, getInstanceAID());
				TL1Response tL1Response = getMetaLightNE()
						.getInterface().executeCommand(
								metaLightCommand.createTL1Command());
					for (int i=0;i< l2PriorityMarkingsEntry.length;i++){
						// equals rather than == because instance AIDs are Integer objects, and
						// equal values can be different boxes.
						if ((l2PriorityMarkingsEntry[i].getInstanceAID() != null) && l2PriorityMarkingsEntry[i].getInstanceAID().equals(getInstanceAID()))
						{
							l2PriorityMarkingsEntry[i].setTo0(((Integer)tL1Response.getLines()[0].getPropertyValue(L2PriorityMarkingIngressProperty.HSL_PRIOIN0)));
							l2PriorityMarkingsEntry[i].setTo1(((Integer)tL1Response.getLines()[0].getPropertyValue(L2PriorityMarkingIngressProperty.HSL_PRIOIN1)));
							l2PriorityMarkingsEntry[i].setTo2(((Integer)tL1Response.getLines()[0].getPropertyValue(L2PriorityMarkingIngressProperty.HSL_PRIOIN2)));
							l2PriorityMarkingsEntry[i].setTo3(((Integer)tL1Response.getLines()[0].getPropertyValue(L2PriorityMarkingIngressProperty.HSL_PRIOIN3)));
							l2PriorityMarkingsEntry[i].setTo4(((Integer)tL1Response.getLines()[0].getPropertyValue(L2PriorityMarkingIngressProperty.HSL_PRIOIN4)));
							l2PriorityMarkingsEntry[i].setTo5(((Integer)tL1Response.getLines()[0].getPropertyValue(L2PriorityMarkingIngressProperty.HSL_PRIOIN5)));
							l2PriorityMarkingsEntry[i].setTo6(((Integer)tL1Response.getLines()[0].getPropertyValue(L2PriorityMarkingIngressProperty.HSL_PRIOIN6)));
							l2PriorityMarkingsEntry[i].setTo7(((Integer)tL1Response.getLines()[0].getPropertyValue(L2PriorityMarkingIngressProperty.HSL_PRIOIN7)));
							l2PriorityMarkingsEntry[i].setDesc(((String)tL1Response.getLines()[0].getPropertyValue(L2PriorityMarkingIngressProperty.DESCR)));
						}
					}		
			}
			
	
			/**
			 * Chooses the instance-AID read on SDU4xx and the HSL-AID read otherwise, then flags
			 * the change and runs manageEvents on this row.
			 */
			public void refresh(){
				// Event-thread calls are re-posted to the TL1 worker and return, as in the owner's
				// methods.
				if (SwingUtilities.isEventDispatchThread()){
					getMetaLightNE().getTL1Worker().invokeLater(new Runnable(){
						public void run(){
							L2PriorityMarkingEntry.this.refresh();
						}
					});
					return;
				}	
				if (getMetaLightNE().getProductSupport().isSDU4xx()) {
					doRefreshSDU4xx();
				}
				else { doRefresh(); }
				entityChanged = true;
				manageEvents();
			}
			
			/**
			 * HSL-keyed edit of this row's eight mappings; it does not re-read afterwards, so
			 * local values stay as the caller set them until a refresh or a change report.
			 */
			public void update() {
				if (SwingUtilities.isEventDispatchThread()){
					getMetaLightNE().getTL1Worker().invokeLater(new Runnable(){
						public void run(){
							L2PriorityMarkingEntry.this.update();
						}
					});
					return;
				}
				
				MetaLightCommand metalightCommand = new MetaLightCommand(CommandVerb.ED, CommandModifier.L2INOUT);
				
		
				metalightCommand.setProperty(L2PriorityMarkingIngressProperty.HSL_PRIOIN0, hslIngress[0].getToPriority());
				metalightCommand.setProperty(L2PriorityMarkingIngressProperty.HSL_PRIOIN1, hslIngress[1].getToPriority());
				metalightCommand.setProperty(L2PriorityMarkingIngressProperty.HSL_PRIOIN2, hslIngress[2].getToPriority());
				metalightCommand.setProperty(L2PriorityMarkingIngressProperty.HSL_PRIOIN3, hslIngress[3].getToPriority());
				metalightCommand.setProperty(L2PriorityMarkingIngressProperty.HSL_PRIOIN4, hslIngress[4].getToPriority());
				metalightCommand.setProperty(L2PriorityMarkingIngressProperty.HSL_PRIOIN5, hslIngress[5].getToPriority());
				metalightCommand.setProperty(L2PriorityMarkingIngressProperty.HSL_PRIOIN6, hslIngress[6].getToPriority());
				metalightCommand.setProperty(L2PriorityMarkingIngressProperty.HSL_PRIOIN7, hslIngress[7].getToPriority());
				// The HSL AID selects which row the device edits; it is null until a read has
				// filled it.
				metalightCommand.setProperty(L2PriorityMarkingIngressProperty.HSL_AID, getHslAid());
				
				getMetaLightNE().getInterface().executeCommand(metalightCommand.createTL1Command());

			}
			
			/**
			 * Instance-keyed edit for SDU4xx that also writes the description; like update it does
			 * not re-read afterwards.
			 */
			public void updateSDU4xx() {
				if (SwingUtilities.isEventDispatchThread()){
					getMetaLightNE().getTL1Worker().invokeLater(new Runnable(){
						public void run(){
							L2PriorityMarkingEntry.this.updateSDU4xx();
						}
					});
					return;
				}
				
				MetaLightCommand metalightCommand = new MetaLightCommand(CommandVerb.ED, CommandModifier.L2INOUT, CommandModifier.INST); 
				
		
				metalightCommand.setProperty(L2PriorityMarkingIngressProperty.HSL_PRIOIN0, hslIngress[0].getToPriority());
				metalightCommand.setProperty(L2PriorityMarkingIngressProperty.HSL_PRIOIN1, hslIngress[1].getToPriority());
				metalightCommand.setProperty(L2PriorityMarkingIngressProperty.HSL_PRIOIN2, hslIngress[2].getToPriority());
				metalightCommand.setProperty(L2PriorityMarkingIngressProperty.HSL_PRIOIN3, hslIngress[3].getToPriority());
				metalightCommand.setProperty(L2PriorityMarkingIngressProperty.HSL_PRIOIN4, hslIngress[4].getToPriority());
				metalightCommand.setProperty(L2PriorityMarkingIngressProperty.HSL_PRIOIN5, hslIngress[5].getToPriority());
				metalightCommand.setProperty(L2PriorityMarkingIngressProperty.HSL_PRIOIN6, hslIngress[6].getToPriority());
				metalightCommand.setProperty(L2PriorityMarkingIngressProperty.HSL_PRIOIN7, hslIngress[7].getToPriority());
				metalightCommand.setProperty(L2PriorityMarkingIngressProperty.INSTANCEAID, getInstanceAID());
				metalightCommand.setProperty(L2PriorityMarkingIngressProperty.DESCR,getDesc());
				
				
				getMetaLightNE().getInterface().executeCommand(metalightCommand.createTL1Command());
			}
			/**
			 * Re-initialises this row by HSL AID, then refreshes; refresh takes the read path for
			 * the product, not necessarily the HSL-AID one.
			 */
			public void init(){
				if (SwingUtilities.isEventDispatchThread()){
					getMetaLightNE().getTL1Worker().invokeLater(new Runnable(){
						public void run(){
							L2PriorityMarkingEntry.this.init();
						}
					});
					return;
				}
				
				MetaLightCommand cmd = new MetaLightCommand(CommandVerb.INIT, CommandModifier.L2INOUT);
				cmd.setProperty(L2PriorityMarkingIngressProperty.HSL_AID, getHslAid());

				
				getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());

				refresh();
			}
			
			/**
			 * Re-initialises this row by instance AID, then refreshes, which on SDU4xx re-reads by
			 * the same instance AID.
			 */
			public void initSDU4xx(){
				if (SwingUtilities.isEventDispatchThread()){
					getMetaLightNE().getTL1Worker().invokeLater(new Runnable(){
						public void run(){
							L2PriorityMarkingEntry.this.initSDU4xx();
						}
					});
					return;
				}
				
				MetaLightCommand cmd = new MetaLightCommand(CommandVerb.INIT, CommandModifier.L2INOUT, CommandModifier.INST);
				cmd.setProperty(L2PriorityMarkingIngressProperty.INSTANCEAID, getInstanceAID());
				getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());

				refresh();
			}
			
			
		}
	
	/**
	 * One mapping from a fixed input priority to a settable target priority, used by both the
	 * shared set and each row.
	 */
	public static class L2PriorityMarkingIngress extends AgentEntity {
		/**
		 * Input priority, equal to the mapping's index in its owning array and fixed after
		 * construction.
		 */
		private final transient int fromPriority;
		/**
		 * Target priority; null until a read or a caller sets it, and sent as-is by the owner's
		 * update.
		 */
		private transient Integer toPriority;
		
		private L2PriorityMarkingIngress(MetaLightNE metaLightNE, int in){
			super(metaLightNE);
			this.fromPriority = in;
		}

		/**
		 * Does nothing: a mapping's value only changes when its owner's read or a caller sets it.
		 */
		@Override
		public void refresh() {
			
		}
		
		public int getFromPriority() {
			return fromPriority;
		}
		
		public Integer getToPriority() {
			return toPriority;
		}
		public void setToPriority(Integer priorityTo) {
			this.toPriority = priorityTo;
		}

	}
}
