package com.belreNex.metalight;
import com.dalmetro.formatter.CLine;
import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Response;
import com.dalmetro.metalight.AlarmsContainer;
import com.dalmetro.mlenum.AIDType;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.MLPAid;
import com.dalmetro.mlenum.UserPrivilege;
import com.dalmetro.pcgui.ExcHandler;
import com.dalmetro.util.Tl1CommandBuilder;
import com.dalmetro.utils.groupOperations.IMetaLightNE;
import com.dalmetro.utils.tl1.TL1ActivityListener;
import com.dalmetro.version.SupportItem;
import com.belreNex.formatter.Property;
import com.belreNex.formatter.RetrieveConditions;
import com.belreNex.formatter.RetrieveInventory;
import com.belreNex.mlenum.EQPTAid;
import com.belreNex.pcgui.ProcessWindow;
import com.belreNex.version.ProductSupport;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingUtilities;

/**
 * This class stores all of the entities of an NE
 */
public abstract class MetaLightNE implements AlarmsContainer, TL1ActivityListener, IMetaLightNE{
	private UpdateCommPeer updateCommPeer;
	private UserDB userDB;
	private TCASet tca;
	private LogSet logs;
	private ACL acl;
    private SSHServer sshServer;
    private ProductSupport productSupport;
	protected ArrayList<AIDType> alarmedEntitiesForRefresh;
	protected ArrayList<AgentEntity> configurableEntitiesForRefresh;
	protected ArrayList<AIDType> performanceMonitoredEntitiesForRefresh;	

    private class UpdateCommPeer {
        private Thread updateCommPeer   = null;
        private boolean isRunning = false;


    
        public UpdateCommPeer() {
            // Polls the detected CPE list up to 5 times, about 50 s apart. An interrupt only cuts
            // the sleep short. The loop tests the thread's own isRunning field, not the one set by
            // setIsRunning.
            updateCommPeer	= new Thread() {
                private boolean isRunning = false;
     
                
                public void run() {                        
                    for( int i = 0; i < 5; i++) {
                        if (isRunning) {
                            try {
                                sleep(50000);
							} catch (InterruptedException ex) {
								
							}
							getIDetectedCPEsList().refresh();
						} else {
							break;
						}
					}
				}
			};
		}

		public void startCommPeer() {
			if (updateCommPeer != null) {
                setIsRunning(true);
				updateCommPeer.start();
				
			}


		}

		public void setIsRunning(boolean isRun) {
			isRunning = isRun;
		}

		public boolean isAlive() {
			if (updateCommPeer != null) {
				return updateCommPeer.isAlive();

			}
			return false;

		}
    }

    /**
     * mlpAid is reused for every MLU row and is not cleared between rows. After a row it can still
     * hold AIDs from an earlier MLU. The refresh also fires whenever row is 0, so a row with no
     * MLPs still sends the buffer.
     */
    public void refreshInventoryLine() {
    	int firstMLU = getFirstIndexOfMLU();
    	int mluCount = getMLUsCount();
		int mlpCount = getMLPCount();
    	CAid[] mlpAid = new CAid[mlpCount];
		for(int i = firstMLU; i <= mluCount ; i ++) {
        	int row = 0;
        	for(int j = 1; j <= mlpCount; j ++) {
        	    MLP mlp = (MLP)getEntity(MLPAid.MLP(i, j));
				if(mlp != null) {
                    mlpAid[row] = mlp.getAid();
                    row ++;
				}
				if(row % mlpCount == 0) {
					getSruLineSet().refreshLineInvData(mlpAid);
				}
			}
		}
    }
 
    
	/**
	 * Does nothing without an interface. Entity groups are refreshed in a fixed order, and most
	 * steps are skipped once Cancel is pressed in the process window. The TCA, SFP and
	 * alarm-history steps do not check Cancel.
	 */
	public void refresh() {
        if (getInterface() == null) {
            return ;
        }

		// The previous peer thread is only dereferenced, not stopped. It keeps running until its
		// own loop ends.
		updateCommPeer 	= null;
		if (isRemoteAccess() == false) {
			updateCommPeer	=  new UpdateCommPeer();
			updateCommPeer.startCommPeer();
		}

    	int i = alarmedEntitiesForRefresh.size();

    	// Alarmed entities are refreshed from the last in the list to the first.
    	while (i-- > 0) {
			if (ProcessWindow.isCancelButtonPressed() == false) {
                refreshAlarmedEntity(alarmedEntitiesForRefresh.get(i), true);
                }
        }


        for (int i1 = 0; i1 < configurableEntitiesForRefresh.size(); i1++) { 
            AgentEntity agentTemp = configurableEntitiesForRefresh.get(i1);
            
            if (agentTemp != null && ProcessWindow.isCancelButtonPressed() == false && getInterface() != null) {
                 // refresh() is the fallback, used only when refreshAllCommands reports false.
                 if (agentTemp.refreshAllCommands() == false)                 {
                	 agentTemp.refresh();                    
                 }
            }
		}
		
	    // PM refresh runs if either the NE or the product supports PM. Its list is also walked in
	    // reverse.
	    if (isSupported(SupportItem.PM) || getProductSupport().isSupported(SupportItem.MLP_PM)) {
    		int i1 = performanceMonitoredEntitiesForRefresh.size();
            while (i1-- > 0) {
				if (ProcessWindow.isCancelButtonPressed() == false) {
	                refreshPerformanceMonitoredEntities(performanceMonitoredEntitiesForRefresh.get(i1), true);
	            }
	        }
		}
			   
			if (ProcessWindow.isCancelButtonPressed() == false) {
		    refreshProgressMonitors();
			}

			if (ProcessWindow.isCancelButtonPressed() == false) {
		    refreshEnabledEntities();
			}

			if (isSupported(SupportItem.TCA_REFRESH)) {
			    // A RuntimeException from the TCA refresh is swallowed, so the later user, ACL and
			    // SSH steps still run.
			    try {
			    	tca.refresh();
			    } catch (RuntimeException e) {
		
			    }
			}
	
			// The user database is read only when the session holds RWA for both the user and
			// capability security retrieves.
			if (getSession().isCommandPermitted(UserPrivilege.RWA,
											Tl1CommandBuilder.getCommand(CommandVerb.RTRV, CommandModifier.USER, CommandModifier.SECU),
									    Tl1CommandBuilder.getCommand(CommandVerb.RTRV, CommandModifier.CAP, CommandModifier.SECU)) &&
					(ProcessWindow.isCancelButtonPressed() == false)) {
			    userDB.refresh();
			}
	
			if (isSupported(SupportItem.ACL)) {
			    if (getSession().isCommandPermitted(UserPrivilege.RWA,
											    Tl1CommandBuilder.getCommand(CommandVerb.RTRV, CommandModifier.ACL, CommandModifier.HOST),
											    Tl1CommandBuilder.getCommand(CommandVerb.RTRV, CommandModifier.ACL)) &&
					    (ProcessWindow.isCancelButtonPressed() == false)) {
					acl.refresh(); 
			    }
			}
	
			if (isSupported(SupportItem.SSH)) {
			    if (getSession().isCommandPermitted(UserPrivilege.RWA,
											    Tl1CommandBuilder.getCommand(CommandVerb.RTRV, CommandModifier.SSH, CommandModifier.AUTHKEY),
									    Tl1CommandBuilder.getCommand(CommandVerb.RTRV, CommandModifier.SSH)) &&
					    (ProcessWindow.isCancelButtonPressed() == false)) {
			    sshServer.refresh();}
			}
			
			
			if (isSupported(SupportItem.SFP_INVENTORY)) {
					this.refreshSFPInventory(false);
			}
			
			
			if(isSupported(SupportItem.ALARM_HISTORY_LOG)){
				refreshAlarmsHistory();
			}
	}
	/**
	 * Same thread rule as refreshEntities: from the event thread the work is re-queued on the TL1
	 * worker. The SFP inventory query always runs. The COMM and DIAG queries run only when
	 * MITOP_SFP and DDM are supported, otherwise their arrays stay null.
	 */
	private void refreshSFPInventory(boolean isDispatcher) {
		if (SwingUtilities.isEventDispatchThread()) {
			getMetaLightPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
				public void run() {
					refreshSFPInventory(isDispatcher);
				}
			});
		} else {
			try{
                MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.INVENTORY,CommandModifier.SFP);
                final CLine[] sfp_Line_lines = (CLine[]) getInterface().executeCommand(cmd.createTL1Command()).getLines();
                        CLine [] comm_lines_tmp = null;
                        if(getProductSupport().isSupported(SupportItem.MITOP_SFP)){
					 cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.COMM,CommandModifier.SFP);
					comm_lines_tmp = (CLine[]) getInterface().executeCommand(cmd.createTL1Command()).getLines();
                        }
				final CLine [] comm_lines = comm_lines_tmp;
				CLine [] ddm_lines_tmp = null;
				if(getProductSupport().isSupported(SupportItem.DDM) ) {
					MetaLightCommand cmd1 = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.DIAG,CommandModifier.SFP);
					ddm_lines_tmp = (CLine[]) getInterface().executeCommand(cmd1.createTL1Command()).getLines();
				}
				final CLine [] ddm_lines = ddm_lines_tmp;

				if (isDispatcher) {
                SwingUtilities.invokeAndWait(new Runnable() {
                    @Override
                    public void run() {
							refreshSfp(sfp_Line_lines, ddm_lines,comm_lines);
                    }
                });
            } else {
					refreshSfp(sfp_Line_lines,ddm_lines,comm_lines);
            }

			} catch (Exception exc) {
                new ExcHandler().handle(exc);
            }
	}
		
	}
	/**
	 * Each result set is applied only to entities whose class is exactly SFP, so subclasses are
	 * skipped. If applying a line throws, the card is still marked changed, so the views redraw it
	 * anyway.
	 */
	private void refreshSfp(final CLine[] sfp_Line_lines, final CLine[] ddm_lines, final CLine[] comm_lines) {
		Map aidToResult = new HashMap();
		if (sfp_Line_lines != null) {
			aidToResult.clear();
			// If two inventory lines carry the same AID, the one nearer the front of the array
			// wins, because the loop runs from the end and each later put overwrites the earlier
			// one.
			for (int i = sfp_Line_lines.length; i-- > 0;) {
				CLine line = sfp_Line_lines[i];
				CAid aid = (CAid) line.getPropertyValue(Property.ENTITY_VER);
				if (aid != null) {
					aidToResult.put(aid, line);
                }
            }
			EQPTAid[] keys = new EQPTAid[aidToResult.size()];
			// This cast assumes every ENTITY_VER value in the SFP inventory is an EQPTAid. Any
			// other CAid subtype makes toArray throw ArrayStoreException.
			keys = (EQPTAid[]) aidToResult.keySet().toArray(keys);
			for (int i = keys.length; i-- > 0;) {
				Card card = (Card) getEntity(keys[i]);
				CLine line = (CLine) aidToResult.get(keys[i]);
				if (line != null) {
					if (card != null) {
						if (card.getClass().equals(SFP.class)) {
                            try  {
								if (line.applyProperties(card, ((SFP) card).getSFPInventoryProp())) {
                                card.entityChanged = true;
                            }
                            } catch (Exception e) {
								card.entityChanged = true;
							}
                        }
                    }
                }
            }
			// COMM lines are applied only inside the inventory branch. If the inventory array is
			// null, COMM data is skipped even when it was retrieved.
			if (comm_lines != null) {
				for (int i = comm_lines.length; i-- > 0;) {
					CLine line = comm_lines[i];
					CAid aid = (CAid) line.getPropertyValue(Property.ENTITY_VER);
					if (aid != null) {
						Card card = (Card) getEntity(aid);
				if (line != null) {
					if (card != null) {
						if (card.getClass().equals(SFP.class)) {
                            try  {
										if (line.applyProperties(card, ((SFP) card).getSFPCommProp())) {
                                card.entityChanged = true;
                            }
                            } catch (Exception e) {
								card.entityChanged = true;
							}
                        }
					}
				}
			}
		}
			}
		}
		
		
		if(ddm_lines != null) {
			for (int i = ddm_lines.length; i-- > 0;) {					
				CLine line = ddm_lines[i];
				CAid aid = (CAid) line.getPropertyValue(Property.ENTITY_VER);
				if (aid != null) {
					Card card =  (Card) getEntity(aid); 
					if (line != null) {
						if(card != null){
							if (card.getClass().equals(SFP.class)) {
								try {
									if (line.applyProperties(card, ((SFP) card).getSFPDiagProp())) {
										card.entityChanged = true;
									}
								} catch (Exception e) {
									card.entityChanged = true;
								}
							}
						}
					}
				}
			}
			
		}
	}
	/**
	 * Both retrieves run before the try block, so a failure in executeCommand here is not passed
	 * to ExcHandler.
	 */
	public void refreshPFUs(final boolean isDispatch) {
		if(SwingUtilities.isEventDispatchThread()){
			getMetaLightPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
			    public void run() {
			        refreshPFUs(isDispatch);
			    }
			});
		} else {
			MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.PFU);
			MetaLightCommand cmd1 = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.INVENTORY);
    		final CLine[] eqpt_Line_lines = getInterface().executeCommand(cmd1.createTL1Command()).getLines();
			final CLine[] pfu_Line_lines = getInterface().executeCommand(cmd.createTL1Command()).getLines();
			try {
                if(isDispatch) {
					SwingUtilities.invokeAndWait(new Runnable() {
				        public void run() {
					        refreshPfu(eqpt_Line_lines,pfu_Line_lines);
				        }
				    });
				} else {
					refreshPfu(eqpt_Line_lines,pfu_Line_lines);	
    }
			} catch (Exception exc) {
                new ExcHandler().handle(exc);
			}			
		}
}
	/**
	 * Inventory properties are applied before the PFU status properties. Both apply only to exact
	 * PFU instances.
	 */
	private void refreshPfu(CLine[] inventory_lines, CLine[] pfu_lines) {
		// Refresh PFU Inventory data:
		if(inventory_lines != null) {
			for (int i = inventory_lines.length; i-- > 0;) {					
				CLine line = inventory_lines[i];
				CAid aid = (CAid) line.getPropertyValue(Property.ENTITY_VER);
				if (aid != null) {
					Card card =  (Card) getEntity(aid); 
					if (line != null) {
						if(card != null){
							if (card.getClass().equals(PFU.class)) {
                                try {
									if (line.applyProperties(card, ((PFU) card).getInventoryProperties())) {
                                    card.entityChanged = true;
                                }
								} catch (Exception e) {
									e.printStackTrace();
									card.entityChanged = true;
                                }
                            }
                        }
                    }
                }
            }
		}
		
		
		if(pfu_lines != null) {
			for (int i = pfu_lines.length; i-- > 0;) {					
				CLine line = pfu_lines[i];
				CAid aid = (CAid) line.getPropertyValue(Property.ENTITY_VER);
				if (aid != null) {
					Card card =  (Card) getEntity(aid); 
					if (line != null) {
						if(card != null){
							if (card.getClass().equals(PFU.class)) {
                                try {
									if (line.applyProperties(card, ((PFU) card).getProperties())) {
                                    card.entityChanged = true;
                                }
								} catch (Exception e) {
									e.printStackTrace();
									card.entityChanged = true;
                                }
                            }
                        }
                    }
                }
            }
		}
	}
	/**
	 * The copy-revision progress always refreshes. Repeater and MAV software-download monitors
	 * refresh only when the product supports them. Log progress needs the COPY-LOG retrieve
	 * privilege and no remote access that supports all TL1. The first exception stops the
	 * remaining monitors.
	 */
	protected void refreshProgressMonitors() {
		  try {
		    	getCopyRevProgress().refresh();
		    	getCopyRevProgress().setEntityRefreshed(true);
					if(productSupport.isSupported(SupportItem.REPEATERS_SW_DOWNLOAD)){
						    	getCopySWProgressRep().refresh();
								getCopySWProgressRep().refreshAval();
								getCopySWProgressRep().setEntityRefreshed(true);
					}
                    if (productSupport.isSupported(SupportItem.MAV_SW_DOWNLOAD)){
							getCopySWProgressMavPc().refresh();
							getCopySWProgressMavPc().refreshAval();
							getCopySWProgressMavPc().setEntityRefreshed(true);
							getCopySWProgressMavUnix().refresh();
							getCopySWProgressMavUnix().refreshAval();
							getCopySWProgressMavUnix().setEntityRefreshed(true);
							getCopySWProgressMLOLH().refresh();
							getCopySWProgressMLOLH().refreshAval();
							getCopySWProgressMLOLH().setEntityRefreshed(true);
					}
					if(isLogPermmited() && !isRemoteAccessSupportAllTl1()) {
                        logs.refreshProgress();
                        logs.setEntityRefreshed(true);
                    }
                } catch (Exception e) {
			    e.printStackTrace();
			}
    	}
		private boolean isLogPermmited()
		{
			return getSession().isCommandPermitted(UserPrivilege.RWA, Tl1CommandBuilder.getCommand(CommandVerb.RTRV, CommandModifier.COPY, CommandModifier.LOG));
	
		}
		/**
		 * Every AID must map to an existing AlarmedAgentEntity. A missing entity throws and the
		 * rest of the array is skipped.
		 */
		public void refreshAlarmedEntities(CAid[] aids, boolean refreshAlarms) {
			for (int i = 0; i < aids.length; i++) {
				((AlarmedAgentEntity) getEntity(aids[i])).refresh(refreshAlarms);
				((AlarmedAgentEntity) getEntity(aids[i])).setEntityRefreshed(true);
        }
	
	    }
		
	 /**
	  * Defaults are no alarms, applied on the event thread, and entities marked as changed.
	  */
	 public void refreshEntities(final CAid[] aids) {
		 refreshEntities(aids, false, true);
	 }
	 
	 public void refreshEntities(final CAid[] aids, final boolean isDispatch) {
		 refreshEntities(aids, false, isDispatch, true);
	 }
	 
	 public void refreshEntities(final CAid[] aids, final boolean isDispatch, final boolean entityChange) {
		 refreshEntities(aids, false, isDispatch, entityChange);
	 }
	 
	 public void refreshEntities(final CAid[] aids, final boolean isAlarm, final boolean isDispatch, final boolean entityChange) {
		     // Called on the Swing event thread, the same call is handed to the TL1 worker and
		     // this call returns at once. The commands below always run off the event thread, so a
		     // slow device never freezes the GUI.
		     if(SwingUtilities.isEventDispatchThread()){
			     getTL1Worker().invokeLater(new Runnable() {
	        	    public void run() {
	        	    	refreshEntities(aids,isAlarm,isDispatch,entityChange);
	    	    }
		     });
			} else {
				try {
					// An empty array, or one whose first entry is null, does nothing. The first
					// AID alone picks the entity, the refresh command and the AID type for the
					// whole batch, so every AID passed should be of one type.
					if (aids != null && aids.length > 0 && aids[0] != null) {
						if (!AIDType.ALL.equals(aids[0].getAIDType())) {
					        // get MetaLightCommand already known from AgentEntity
					    	if (getEntity(aids[0]) != null) {
					    		MetaLightCommand cmd = ((ConfigurableAgentEntity)getEntity(aids[0])).getRefreshCommand();
								// HSL and MLP on TL1 versions before 7.2.0, and any DMT product,
								// take setAID. ERING and COM keep the AID already in the command.
								// All other types go through setAIDWithoutChangeModifier, which
								// leaves the command modifiers as they are.
								if(((AIDType.HSL.equals(aids[0].getAIDType())||AIDType.MLP.equals(aids[0].getAIDType())) && !productSupport.isTl1VerSupport_7_2_0andUp()) || isSupported(SupportItem.DMT)){
                                      cmd.setAID(aids);
                                } else if(AIDType.ERING.equals(aids[0].getAIDType()) || AIDType.COM.equals(aids[0].getAIDType())){
									// ERING and COM keep the command's own AID
                                } else{
                                    cmd.setAIDWithoutChangeModifier(aids);
                                }
						    final TL1Response resp;
						    try {
								resp = getInterface().executeCommand(cmd.createTL1Command());
						    } catch (Exception e) {
								e.printStackTrace();
								// If the main retrieve fails, the whole refresh is dropped. No
								// inventory or alarm query is sent and the entities are left
								// unchanged.
								return;
						        }
								cmd = null;
						    final CLine[] lines = (CLine[]) resp.getLines();
						    final CLine[] inventory_lines;
						    // Only EQPT needs a second, separate inventory retrieve for the same
						    // AIDs. For every other type, inventory_lines is null and later code
						    // must accept that.
						    if (aids[0].getAIDType() == AIDType.EQPT) {
						    	MetaLightCommand cmd_inventory = new RetrieveInventory();
								cmd_inventory.setAID(aids);
						    	inventory_lines = (CLine[]) getInterface().executeCommand(cmd_inventory.createTL1Command()).getLines();
						    } else {
						    	inventory_lines = null;
						    }
							final CLine[] ALM_lines;
							if(isAlarm)
                                {
								// On TL1 7.2.5 and up, MLP and HSL alarm queries can name the
								// exact AIDs. Otherwise conditions are fetched for the whole AID
								// type, with or without year in the timestamp as the product
								// allows.
								if(getProductSupport().isTl1VerSupport_7_2_5andUp() && (aids[0].getAIDType() == AIDType.MLP ||  aids[0].getAIDType() == AIDType.HSL)){
                                    cmd = new RetrieveConditions(aids);
                                } else if(getProductSupport().isSupportYearInAlarms()) {
                                    cmd = new RetrieveConditions(aids[0].getAIDType(),true);
                                } else {
									cmd = new RetrieveConditions(aids[0].getAIDType());
								}
								final TL1Response resp1 = getInterface().executeCommand(cmd.createTL1Command());
							   ALM_lines = (CLine[]) resp1.getLines();
						    } else {
						    	ALM_lines = null;
						    }
						    try {
								// With isDispatch, the results are applied on the event thread and
								// this worker waits until that finishes. Without it, the entities
								// are updated on the worker thread.
								if(isDispatch) {
									SwingUtilities.invokeAndWait(new Runnable() {
					                	public void run() {
				                		if (aids[0] != null) {
				            			    AIDType type = aids[0].getAIDType();
											refreshEntities(aids, lines, inventory_lines,ALM_lines, type, entityChange);
			            		        }
				        	        }
				                });
								} else {
									if (aids[0] != null) {
        			    			    AIDType type = aids[0].getAIDType();
										refreshEntities(aids, lines, inventory_lines,ALM_lines, type, entityChange);
    			                	}
								}
							} catch (Exception exc) {
								exc.printStackTrace();
							}
						}
				}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	 }
	}
