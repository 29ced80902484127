/*
 * Retrieves line data for one line aid from a network element over TL1 and keeps it as an array of
 * SRULine objects, along with the minimum and average SNR margin of the lines that report one. The
 * retrieval methods send their TL1 commands off the Swing event dispatch thread. When called on
 * that thread, they re-queue themselves on the element's TL1 worker. They then rebuild the array
 * and the SNR figures inside SwingUtilities.invokeAndWait, so the data, minSnr and avgSnr fields
 * are rebuilt on the event dispatch thread. The getters either return the last result or start a
 * refresh first.
 */
package com.zalvaLix.metalight;

import com.dalmetro.formatter.CLine;
import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Autonomous;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.pcgui.ExcHandler;
import com.zalvaLix.mlenum.EQPTAid;

import javax.swing.SwingUtilities;

public class SRULineMonitoring extends AgentEntity {

    /**
     * Replaced as a whole by each rebuild and null until the first one completes. It holds
     * performance, inventory or combined lines, depending on which method ran last.
     */
    private SRULine[] data;
    private ConfigurableAgentEntity entity;
    /**
     * minSnr and avgSnr are the minimum and average of the non-null SNR margins from the last
     * performance rebuild. Both are 0 before any rebuild and when no line reports a margin; the
     * inventory-only refresh leaves them unchanged.
     */
    private int minSnr;
    private int avgSnr;
    
    /**
     * The entity only supplies the aid that the commands and the created SRULine objects are built
     * from.
     */
    public SRULineMonitoring(ConfigurableAgentEntity entity, MetaLightNE agent) {
        super(agent);
        minSnr=0;
        avgSnr=0;
        this.entity = entity;
    }

    public void refresh() {
    }

    void handleDBCHG(TL1Autonomous msg) {
        refresh();
    }

    public CAid getAid() {
        return entity.getAid();
    }
    
    /**
     * Boxed from the last completed SNR computation, so it is never null; the same holds for
     * getAvgSnr.
     */
    public Integer getMinSnr(){
        return new Integer(minSnr);
    }
    
    public Integer getAvgSnr(){
        return new Integer(avgSnr);
    }

    /**
     * On a worker thread the refresh completes before data is returned. On the event dispatch
     * thread the refresh is only queued, so the result is the array from the last completed
     * rebuild, or null if none has completed.
     */
    public SRULine[] getLineData() {  
        refreshLineData();
        return data;
    }
    
    /**
     * Same threading as getLineData, but the array holds inventory properties and the SNR figures
     * are not recomputed.
     */
    public SRULine[] getLineInvData() {  
        refreshLineInvData();
        return data;
    }
    
      /**
       * Same threading as getLineData; the array merges performance and inventory responses.
       */
      public SRULine[] getLineAllData() {  
        refreshLineAllData();
        return data;
    }
    
    /**
     * Returns the current array without any TL1 traffic; it may be null or come from any of the
     * rebuilding methods.
     */
    public SRULine[] getData(){
        return data;
    }
    
    public void refreshLineData() {
		// the TL1 request must not run on the event dispatch thread
		if (SwingUtilities.isEventDispatchThread()) {
			// Queuing the same call on the TL1 worker lets this method return at once; the worker
			// later runs it off the event dispatch thread, where it takes the path below.
			getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {

				@Override
				public void run() {
					refreshLineData();
				}
			});
			return;
		}
		
		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.MLP, CommandModifier.LINE);
                cmd.setAidWithoutChangeModifier(getAid());
                // The command runs on the calling thread and outside the try, so a failure here
                // propagates to the caller instead of reaching ExcHandler.
                final CLine[] resp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command()).getLines();
                
		try {

			// invokeAndWait blocks the worker until the rebuild is done, so the fields are current
			// when the method returns. An exception thrown inside the runnable arrives wrapped and
			// is passed to ExcHandler.
			SwingUtilities.invokeAndWait(new Runnable() {
				@Override
				public void run() {
                                      // Clearing the old entries also empties any array a caller
                                      // got earlier from a getter, so callers should not hold a
                                      // returned array across refreshes.
                                      if (data != null) {
                                            for (int i = 0; i < data.length; i++)
                                                    data[i] = null;
                                            data = null;	// be nice, give some hint to gc
                                            System.gc();
                                      }
                                      int sum=0;
                                      int numOfModem=0;
                                      avgSnr=0;
                                      minSnr=0;
                                      data = new SRULine[resp.length];
                                      // Walks from the last response line down to index 0, so
                                      // entry i always matches response line i. An empty response
                                      // gives an empty array and leaves both SNR figures at 0.
                                      for (int i = resp.length; i-- > 0;) {
                                        data[i] = new SRULine(getAid(),getMetaLightNE());
                                        resp[i].applyProperties(data[i], data[i].getProperties());
                                                // Lines without an SNR margin count toward neither
                                                // the minimum nor the average.
                                                if(data[i].getSnrm()!=null){
                                                    // The first reading seeds the minimum, so a reading
                                                    // of 0 stays the minimum.
                                                    if(numOfModem==0 || minSnr>data[i].getSnrm()){
                                                        minSnr=data[i].getSnrm();
                                                    }
                                                    sum+=data[i].getSnrm();
                                                    numOfModem++;
                                                }
                                      }
                                      if(numOfModem>0){
                                          // Integer division truncates: margins 10 and 11 give a
                                          // sum of 21 and an average of 10.
                                          avgSnr=sum/numOfModem;
                                      }
				}
			});
		} catch (Exception exc) {
			(new ExcHandler()).handle(exc);
		}
	}
    
    /**
     * Performs the same rebuild as refreshLineData, from response lines the caller already
     * retrieved and with no thread check. It must be called off the event dispatch thread, because
     * invokeAndWait throws an Error there, and the catch for Exception does not handle it.
     */
    public void updateSnr(final CLine[] resp) {              
		try {

			SwingUtilities.invokeAndWait(new Runnable() {
				@Override
				public void run() {
                                      if (data != null) {
                                            for (int i = 0; i < data.length; i++)
                                                    data[i] = null;
                                            data = null;	// be nice, give some hint to gc
                                            System.gc();
                                      }
                                      int sum=0;
                                      int numOfModem=0;
                                      avgSnr=0;
                                      minSnr=0;
                                      data = new SRULine[resp.length];
                                      for (int i = resp.length; i-- > 0;) {
                                        data[i] = new SRULine(getAid(),getMetaLightNE());
                                        resp[i].applyProperties(data[i], data[i].getProperties());
                                                if(data[i].getSnrm()!=null){
                                                    if(numOfModem==0 || minSnr>data[i].getSnrm()){
                                                        minSnr=data[i].getSnrm();
                                                    }
                                                    sum+=data[i].getSnrm();
                                                    numOfModem++;
                                                }
                                      }
                                      if(numOfModem>0){
                                          avgSnr=sum/numOfModem;
                                      }
				}
			});
		} catch (Exception exc) {
			(new ExcHandler()).handle(exc);
		}
	}
    
    private void refreshPfuData() {
		if (SwingUtilities.isEventDispatchThread()) {
			getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {

				@Override
				public void run() {
					refreshPfuData();
				}
			});
			return;
		}
		
		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV,CommandModifier.PFU,CommandModifier.PORT);
                cmd.setAidWithoutChangeModifier(EQPTAid.PFU(getAid().getIndexes()[1]));
                final CLine[] resp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command()).getLines();
		try {

			SwingUtilities.invokeAndWait(new Runnable() {
				@Override
				public void run() {
                                      if (data != null) {
                                            for (int i = 0; i < data.length; i++)
                                                    data[i] = null;
                                            data = null;	// be nice, give some hint to gc
                                            System.gc();
                                      }
                                      
                                      data =new SRULine[resp.length];
                                      for (int i = resp.length; i-- > 0;) { 
                                        data[i] = new SRULine(getAid(),getMetaLightNE());
                                        resp[i].applyProperties(data[i], data[i].getProperties());
                                      }
				}
			});
		} catch (Exception exc) {
			(new ExcHandler()).handle(exc);
		}
	}

    private void refreshLineInvData() {
		if (SwingUtilities.isEventDispatchThread()) {
			getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {

				@Override
				public void run() {
					refreshLineInvData();
				}
			});
			return;
		}
		
		// Same flow as refreshLineData, but with the inventory retrieval.
		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.INVENTORY, CommandModifier.LINE);
                cmd.setAidWithoutChangeModifier(getAid());
                final CLine[] resp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command()).getLines();

		try {

			SwingUtilities.invokeAndWait(new Runnable() {
				@Override
				public void run() {
                                      if (data != null) {
                                              for (int i = 0; i < data.length; i++)
                                                      data[i] = null;
                                              data = null;// be nice, give some hint to gc
                                              System.gc();
                                      }
                                      // Only the inventory property set of each entry is filled
                                      // here, and minSnr and avgSnr keep the values from the
                                      // previous performance rebuild.
                                      data =new SRULine[resp.length];
                                      for (int i = resp.length; i-- > 0;) { 
                                        data[i] = new SRULine(getAid(),getMetaLightNE());
                                        resp[i].applyProperties(data[i], data[i].getInvProperties());
                                      }
				}
			});
		} catch (Exception exc) {
			(new ExcHandler()).handle(exc);
		}
	}
    
    /**
     * Runs the performance and inventory retrievals one after the other on the worker, then merges
     * both responses into one array in a single event-dispatch step.
     */
    public void refreshLineAllData() {
		if (SwingUtilities.isEventDispatchThread()) {
			getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {

				@Override
				public void run() {
					refreshLineAllData();
				}
			});
			return;
		}
		
                MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.MLP, CommandModifier.LINE);
                cmd.setAidWithoutChangeModifier(getAid());
                final CLine[] resp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command()).getLines();
                
		cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.INVENTORY, CommandModifier.LINE);
                cmd.setAidWithoutChangeModifier(getAid());
                final CLine[] resp1 = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command()).getLines();
                
		try {

			SwingUtilities.invokeAndWait(new Runnable() {
				@Override
				public void run() {
                                      if (data != null) {
                                            for (int i = 0; i < data.length; i++)
                                                    data[i] = null;
                                            data = null;	// be nice, give some hint to gc
                                            System.gc();
                                      }
                                      int sum=0;
                                      int index;
                                      int numOfModem=0;
                                      avgSnr=0;
                                      minSnr=0;
                                      // Equal lengths take this branch with index 0, which pairs
                                      // the two responses one to one. In both branches the array
                                      // is sized by the longer response.
                                      if (resp.length>=resp1.length){
                                          // inventory lines are applied to the last entries
                                          index =resp.length - resp1.length;
                                          data = new SRULine[resp.length];
                                          for (int i = resp.length; i-- > 0;) {
                                            data[i] = new SRULine(getAid(),getMetaLightNE());
                                            resp[i].applyProperties(data[i], data[i].getProperties());
                                                    if(data[i].getSnrm()!=null){
                                                        if(numOfModem==0 || minSnr>data[i].getSnrm()){
                                                            minSnr=data[i].getSnrm();
                                                        }
                                                        sum+=data[i].getSnrm();
                                                        numOfModem++;
                                                    }
                                          }
                                          if(numOfModem>0){
                                             avgSnr=sum/numOfModem;
                                          }
                                          
                                          for (int i = resp1.length; i-- > 0;) { 
                                            resp1[i].applyProperties(data[i+index], data[i].getInvProperties());
                                          }                                       
                                      }
                                      else{
                                          // When the inventory response is longer, the performance
                                          // lines go to the first entries instead. With 3
                                          // inventory and 2 performance lines, entries 0 and 1 get
                                          // both and entry 2 only inventory, and the SNR figures
                                          // come from those first entries only.
                                          data =new SRULine[resp1.length];
                                          for (int i = resp1.length; i-- > 0;) { 
                                            data[i] = new SRULine(getAid(),getMetaLightNE());
                                            resp1[i].applyProperties(data[i], data[i].getInvProperties());
                                          }
                                          for (int i = resp.length; i-- > 0;) {
                                            resp[i].applyProperties(data[i], data[i].getProperties());
                                                    if(data[i].getSnrm()!=null){
                                                        if(numOfModem==0 || minSnr>data[i].getSnrm()){
                                                            minSnr=data[i].getSnrm();
                                                        }
                                                        sum+=data[i].getSnrm();
                                                        numOfModem++;
                                                    }
                                          }
                                          if(numOfModem>0){
                                             avgSnr=sum/numOfModem;
                                          }
                                      }
                                      
				}
			});
		} catch (Exception exc) {
			(new ExcHandler()).handle(exc);
		}
	}


}
