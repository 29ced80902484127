/*
 * Keeps the line records for one entity's lines, built from TL1 RTRV responses, and derives the
 * minimum and average SNR margin across them. Methods that run a command first move off the Swing
 * event dispatch thread onto the network element's TL1 worker. They run the command there, then
 * rebuild the shared data array and the SNR fields on the event dispatch thread through
 * invokeAndWait. Getters such as getLineData start a refresh and then return the array as it
 * stands. Called on the event dispatch thread, that refresh is only queued, so the caller gets the
 * previous array.
 */
package com.talnoTec.metalight;

import com.dalmetro.formatter.CLine;
import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Autonomous;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.pcgui.ExcHandler;
import com.dalmetro.version.SupportItem;
import com.talnoTec.mlenum.EQPTAid;
import com.talnoTec.mlenum.TerminationPoint;

import javax.swing.SwingUtilities;

/**
 * Takes its AID from the wrapped configurable entity rather than from anything held by the
 * superclass.
 */
public class SRULineMonitoring extends AgentEntity {
	
	
	/**
	 * Each refresh replaces this array as a whole, and its indexes follow the order of the
	 * response rows. It is null until the first refresh or setData.
	 */
	private SRULine[] data;
	private ConfigurableAgentEntity entity;
	/**
	 * Both stay 0 when no row reports an SNR margin. Only the line-data builders and updateSnr
	 * recompute them; inventory and PFU refreshes leave them as they were.
	 */
	private int minSnr = 0;
	private int avgSnr = 0;

	public SRULineMonitoring(ConfigurableAgentEntity entity,MetaLightNE ne) {
		super(ne);
		this.entity = entity;
	}

	@Override
	public void refresh() {
		
	}

	/**
	 * Delegates to refresh(), whose body is empty, so a database-change message changes no state
	 * here.
	 */
	void handleDBCHG(TL1Autonomous msg) {
		refresh();

	}
	
	@Override
	public CAid getAid() {
		return entity.getAid();
	}
	
	/**
	 * Returns a boxed copy of the current field value, which is never null.
	 */
	public Integer getMinSnr() {
		return new Integer(minSnr);
	}
	
	public Integer getAvgSnr() {
		return new Integer(avgSnr);
	}

	public SRULine[] getLineData() {
		this.refreshLineData();
		return data;
	}
	
	
	/**
	 * Issues no command and returns whatever the last refresh or setData left, possibly null.
	 */
	public SRULine[] getLineInvDataNoRefresh() {
		return data;
	}
	
	public SRULine[] getLineInvData() {
		this.refreshLineInvData();
		return data;
	}
	
	public SRULine[] getLineAllData() {
		this.refreshLineAllData();
		return data;
	}
	
	public SRULine[] getData() {
		return data;
	}
	
	/**
	 * Returns at once when the NE supports DMT, leaving data and the SNR fields untouched. Off the
	 * event dispatch thread it blocks first on the TL1 command and then on the rebuild.
	 */
	public void refreshLineData() {
		if(getMetaLightNE().isSupported(SupportItem.DMT)) {
			return;
		}
		
		// The command call blocks, so it must not run on the Swing thread; the worker runs this
		// same method again, where this check fails and the command is executed.
		if(SwingUtilities.isEventDispatchThread()) {
			this.getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
				@Override
				public void run() {
					refreshLineData();
				}
			});
			return;
		}
		
		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.MLP, CommandModifier.LINE);
		cmd.setAidWithoutChangeModifier(this.getAid());			
		final CLine[] resp = this.getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command()).getLines();
		
		try {
			// The rebuild runs on the Swing thread so that Swing readers never see a half-built
			// array. Any exception from the wait or the rebuild goes to ExcHandler instead of
			// reaching the caller.
			SwingUtilities.invokeAndWait(new Runnable() {
				@Override
				public void run() {				
					if(data != null) {
						for(int i=0; i<data.length; i++) {
							data[i] = null;
						}
						data = null;
					}
					
					int sum = 0;
					int numOfModem =0;
					avgSnr = 0;
					minSnr = 0;
					data = new SRULine[resp.length];
					// The index runs from resp.length-1 down to 0, and row i fills record i.
					for(int i=resp.length; i-->0; ) {
						data[i] = new SRULine(getAid(), getMetaLightNE());
						// Response rows are applied through the record's MLP property set,
						// getProperties, whereas inventory rows use getInvProperties.
						resp[i].applyProperties(data[i], data[i].getProperties());
						if (data[i].getSnrm() != null) {
							// The first non-null SNR seeds the minimum, so a reading of 0 stays
							// the minimum.
							if ((numOfModem == 0)||(minSnr > data[i].getSnrm().intValue()))
								minSnr = data[i].getSnrm().intValue();
							sum = sum + data[i].getSnrm().intValue();
							numOfModem ++;
						}
					}
					if (numOfModem > 0) {
						// Integer division truncates. With row SNRs 5, null, 8, 6 the backward
						// loop seeds the minimum with 6, skips the null, and ends with min 5, sum
						// 19, count 3 and average 6.
						avgSnr = sum / numOfModem;
					}
                }
			});
		} catch(Exception exc) {
			new ExcHandler().handle(exc);
		}
	}
	
	/**
	 * Builds from rows the caller already holds, so no command is run and there is no thread hop:
	 * fields change on the calling thread. It keeps the same DMT early return.
	 */
	public void refreshLineData(final CLine[] resp) {
	    
		if(getMetaLightNE().isSupported(SupportItem.DMT)) {
			return;
		}
		
		try {
				if(data != null) {
					for(int i=0; i<data.length; i++) {
						data[i] = null;
					}
					data = null;
				}
				
				int sum = 0;
				int numOfModem =0;
				avgSnr = 0;
				minSnr = 0;
				data = new SRULine[resp.length];
				for(int i=resp.length; i-->0; ) {
					data[i] = new SRULine(getAid(), getMetaLightNE());
					resp[i].applyProperties(data[i], data[i].getProperties());
					if (data[i].getSnrm() != null) {
						if ((numOfModem == 0)||(minSnr > data[i].getSnrm().intValue()))
							minSnr = data[i].getSnrm().intValue();
						sum = sum + data[i].getSnrm().intValue();
						numOfModem ++;
					}
				}
				if (numOfModem > 0) {
					avgSnr = sum / numOfModem;
			
            }
		} catch(Exception exc) {
			new ExcHandler().handle(exc);
		}
	}
	
	/**
	 * Maps the even termination points LINE_2 to LINE_16 onto hops 1 to 8 by storing the line's
	 * serial number. Only LINE_2 also copies the PFU port, and only when an MLP is present. Any
	 * other point, or a null line, changes nothing.
	 */
	public void setHops(SRULine line){
		if (line != null) {
			if (line.getTerPoint().equals(TerminationPoint.LINE_2)) {
				MLP mlp = line.getMlp();
				if (mlp != null) {
					line.setPfuPort(mlp.getPFUPort());
				}
				line.setHop1(line.getSerialNumber());
			}
			else if (line.getTerPoint().equals(TerminationPoint.LINE_4))
				line.setHop2(line.getSerialNumber());
			else if (line.getTerPoint().equals(TerminationPoint.LINE_6))
				line.setHop3(line.getSerialNumber());
			else if (line.getTerPoint().equals(TerminationPoint.LINE_8))
				line.setHop4(line.getSerialNumber());
			else if (line.getTerPoint().equals(TerminationPoint.LINE_10))
				line.setHop5(line.getSerialNumber());
			else if (line.getTerPoint().equals(TerminationPoint.LINE_12))
				line.setHop6(line.getSerialNumber());
			else if (line.getTerPoint().equals(TerminationPoint.LINE_14))
				line.setHop7(line.getSerialNumber());
			else if (line.getTerPoint().equals(TerminationPoint.LINE_16))
				line.setHop8(line.getSerialNumber());	
		}
				
	}
	
	/**
	 * Rebuilds the records and SNR statistics from the given rows with no DMT check. It must be
	 * called off the event dispatch thread, because invokeAndWait throws an Error there and the
	 * catch of Exception does not handle it.
	 */
	public void updateSnr(final CLine[] resp) {
		try {
			SwingUtilities.invokeAndWait(new Runnable() {
				@Override
				public void run() {				
					if(data != null) {
						for(int i=0; i<data.length; i++) {
							data[i] = null;
						}
						data = null;
						System.gc();
					}
					
					int sum = 0;
					int numOfModem =0;
					avgSnr = 0;
					minSnr = 0;
					data = new SRULine[resp.length];
					for(int i=resp.length; i-->0; ) {
						data[i] = new SRULine(getAid(), getMetaLightNE());
						resp[i].applyProperties(data[i], data[i].getProperties());
						if (data[i].getSnrm() != null) {
							if ((numOfModem == 0)||(minSnr > data[i].getSnrm().intValue()))
									minSnr = data[i].getSnrm();
							sum = sum + data[i].getSnrm();
							numOfModem ++;
						}
					}
					if (numOfModem > 0) {
						avgSnr = sum / numOfModem;
					}
	            }
			});
		} catch(Exception exc) {
			new ExcHandler().handle(exc);
		}
	}
	
	/**
	 * Fetches the PFU port rows and replaces data with records built from them; the SNR fields
	 * keep their previous values.
	 */
	private void refreshPfuData() {
		
		if(SwingUtilities.isEventDispatchThread()) {
			this.getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
				@Override
				public void run() {
					refreshPfuData();
				}
			});
			return;
		}
		
		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.PFU, CommandModifier.PORT);
		// The PFU AID is built from the second index of this entity's AID, so that AID needs at
		// least two indexes or the array access throws.
		cmd.setAidWithoutChangeModifier(EQPTAid.PFU(this.getAid().getIndexes()[1]));			
		final CLine[] resp = this.getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command()).getLines();
		
		try {
			SwingUtilities.invokeAndWait(new Runnable() {
				@Override
				public void run() {				
					if(data != null) {
						for(int i=0; i<data.length; i++) {
							data[i] = null;
						}
						data = null;
						System.gc();
					}
					
					data = new SRULine[resp.length];
					for(int i=resp.length; i-->0; ) {
						data[i] = new SRULine(getAid(), getMetaLightNE());
						resp[i].applyProperties(data[i], data[i].getProperties());
				    }
			    }
			});
		} catch(Exception exc) {
			new ExcHandler().handle(exc);
		}
	}
	
	
	/**
	 * Replaces data with records filled only through the inventory property set; minSnr and avgSnr
	 * are not recomputed.
	 */
	private void refreshLineInvData() {
		
		if(SwingUtilities.isEventDispatchThread()) {
			this.getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
				@Override
				public void run() {
					refreshLineInvData();
				}
			});
			return;
		}
		
		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.INVENTORY, CommandModifier.LINE);
		cmd.setAidWithoutChangeModifier(this.getAid());			
		final CLine[] resp = this.getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command()).getLines();
		
		try {
			SwingUtilities.invokeAndWait(new Runnable() {
				@Override
				public void run() {				
					if(data != null) {
						for(int i=0; i<data.length; i++) {
							data[i] = null;
						}
						data = null;
					}
					
					data = new SRULine[resp.length];
					for(int i=resp.length; i-->0; ) {
						data[i] = new SRULine(getAid(), getMetaLightNE());
						resp[i].applyProperties(data[i], data[i].getInvProperties());
				    }
			    }
			});
		} catch(Exception exc) {
			new ExcHandler().handle(exc);
		}
	}
	
	/**
	 * Does the same rebuild as the queried version, but from rows supplied by the caller. It waits
	 * on the event dispatch thread, so it must not be called from it.
	 */
	private void refreshLineInvData(final CLine[] resp) {
				
		try {
			SwingUtilities.invokeAndWait(new Runnable() {
				@Override
				public void run() {				
					if(data != null) {
						for(int i=0; i<data.length; i++) {
							data[i] = null;
						}
						data = null;
					}
					
					data = new SRULine[resp.length];
					for(int i=resp.length; i-->0; ) {
						data[i] = new SRULine(getAid(), getMetaLightNE());
						resp[i].applyProperties(data[i], data[i].getInvProperties());
				    }
			    }
			});
		} catch(Exception exc) {
			new ExcHandler().handle(exc);
		}
	}
	
	/**
	 * Has no DMT early return: the MLP query runs only when DMT is unsupported, and the inventory
	 * query always runs. The two result sets are then merged into one array.
	 */
	public void refreshLineAllData() {
		
		if(SwingUtilities.isEventDispatchThread()) {
			this.getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
				@Override
				public void run() {
					refreshLineAllData();
				}
			});
			return;
		}
		
		CLine[] resp = null;
		if(!this.getMetaLightNE().isSupported(SupportItem.DMT)) {
			MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.MLP, CommandModifier.LINE);
			cmd.setAidWithoutChangeModifier(this.getAid());
			resp = this.getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command()).getLines();
		}
		
		MetaLightCommand invCmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.INVENTORY, CommandModifier.LINE);
		invCmd.setAidWithoutChangeModifier(this.getAid());
		final CLine[] invResp = this.getMetaLightNE().getInterface().executeCommand(invCmd.createTL1Command()).getLines();
		
		final CLine[] mlpResponse = resp; // Need to be final for Runnable executed on another thread.
		try {
			SwingUtilities.invokeAndWait(new Runnable() {
				@Override
				public void run() {
					if(data != null) {
						for(int i=0; i<data.length; i++) {
							data[i] = null;
						}
						data = null;
						System.gc();
					}
					
					int sum = 0;
					int numOfModem =0;
					int length=0;
					avgSnr = 0;
					minSnr = 0;
					
					// There are 2 different cases:
					// 1. MLP exists and has at least as many rows as inventory: lines are built from the MLP rows
					// 2. MLP does not exist or has fewer rows: lines are built from the inventory rows
					if ((mlpResponse == null) || (mlpResponse.length < invResp.length)) {
						// Example: with 3 inventory rows and 2 MLP rows, 3 records are built from
						// inventory. MLP rows 0 and 1 then overlay records 0 and 1 and alone feed
						// the SNR statistics, while record 2 keeps inventory data only.
						data = new SRULine[invResp.length];
						for(int i=invResp.length; i-->0; ) {
							data[i] = new SRULine(getAid(), getMetaLightNE());
							invResp[i].applyProperties(data[i], data[i].getInvProperties());
					    }
						
						if(mlpResponse != null) { //May be null
							for(int i=mlpResponse.length; i-->0; ) {
								mlpResponse[i].applyProperties(data[i], data[i].getProperties());
								if (data[i].getSnrm() != null) {
									if ((numOfModem == 0)||(minSnr > data[i].getSnrm().intValue()))
										minSnr = data[i].getSnrm().intValue();
									sum = sum + data[i].getSnrm().intValue();
									numOfModem ++;
								}
							}
						}
						if (numOfModem > 0) {
							avgSnr = sum / numOfModem;
						}
					}
					else {  //Case 1
						// The inventory rows are aligned to the end of the MLP rows. With 5 MLP
						// rows and 3 inventory rows the offset is 2, so inventory row 0 fills
						// record 2 and row 2 fills record 4.
						length = mlpResponse.length - invResp.length;
						data = new SRULine[mlpResponse.length]; //mlpResponse.length >= invResp.length
						for(int i=mlpResponse.length; i-->0; ) {
							data[i] = new SRULine(getAid(), getMetaLightNE());
							mlpResponse[i].applyProperties(data[i], data[i].getProperties());
							if (data[i].getSnrm() != null) {
								if ((numOfModem == 0)||(minSnr > data[i].getSnrm().intValue()))
									minSnr = data[i].getSnrm().intValue();
								sum = sum + data[i].getSnrm().intValue();
								numOfModem ++;
							}
					    }
						if (numOfModem > 0) {
							avgSnr = sum / numOfModem;
						}
						
						for(int i=invResp.length; i-->0; ) {
							invResp[i].applyProperties(data[i+length], data[i].getInvProperties());
					    }
					}
				}
			});
		} catch(Exception exc) {
			new ExcHandler().handle(exc);
		}
		
	}

	/**
	 * Stores the caller's array reference as it is. minSnr and avgSnr are not recomputed, so they
	 * may describe earlier data.
	 */
	public void setData(SRULine[] data) {
		this.data = data;
		
	}
	
	
}
