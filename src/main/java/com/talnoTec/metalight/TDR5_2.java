/*
 * Runs a TDR test on one line and turns the TL1 stats reply into chart series. refresh sends
 * TEST-TDR and waits 10 s. It then repeats RTRV-STATS-TDR until a sample comes, and stores the raw
 * samples, a second series with a fixed per-index table subtracted, and Y ranges for both.
 * getXValues maps tap numbers 1..256 to distances in the chosen unit and records the X range that
 * getMinXValue and getMaxXValue read afterwards. getTDRValues picks a series by hybridOn and, off
 * the event dispatch thread, waits while a retrieve runs; the chart source pulls both axes through
 * these methods.
 */
package com.talnoTec.metalight;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Response;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.talnoTec.pcgui.GlobalResources;
import com.klg.jclass.chart.ChartDataModel;
import com.klg.jclass.chart.data.JCDefaultDataSource;

import java.util.StringTokenizer;

import javax.swing.SwingUtilities;

/**
 * Contains data as sent by the NE in the TL1 TDR test stats command,
 * and translates the TL1 stats report to content ready for chart drawing.
 */

public class TDR5_2  extends AgentEntity  {
    

   /**
    * Response lines are split on these characters; each token that parses as a number becomes a
    * sample, and any other token is dropped by the catch in refresh.
    */
   public static final String VALUE_DELIM = ",:;";
   /**
    * Length of the sample, table and tap arrays. Past index 255 the array store throws and the
    * catch drops the token, so refresh keeps at most this many samples.
    */
   public static final int MAX_NUM_OF_VALUES = 256;
   /**
    * refresh stops once its pass counter exceeds this, so at most 33 retrieve passes run, each
    * empty one followed by a 5 s pause.
    */
   public static final int MAX_TRIES = 32;
   /**
    * X range set as a side effect of getMeters or getFeets; both stay 0 until getXValues has run
    * once.
    */
   private double minXValue = 0.0;
   private double maxXValue = 0.0;
   /**
    * Y range of the raw series. refresh resets both to 0 before each pass, so the range always
    * includes 0: samples between 10 and 50 give min 0 and max 50.
    */
   private double minOffYValue = 0.0;
   private double maxOffYValue = 0.0;
   /**
    * Y range of the table-corrected series, kept in the same way as the raw range.
    */
   private double minOnYValue = 0.0;
   private double maxOnYValue = 0.0;
   /**
    * Default factor used by traslateTapToDistance when getMeters or getFeets build the distances.
    */
   private double velocityFactor = 0.66; 
   private boolean hybridOn = true;
   /**
    * Raw samples of the last completed refresh, null before that; always MAX_NUM_OF_VALUES long,
    * with slots past the received count left at 0.
    */
   private double[] hybridOffValues = null;
   /**
    * Raw sample minus the table value at the same index; slots past the received count stay 0 and
    * are not corrected.
    */
   private double[] hybridOnValues = null;
   private String MEASURMENT_METERS = GlobalResources.getLocalString("TDRStatisticDialogContent.Meters");
   private String MEASURMENT_FEATS  = GlobalResources.getLocalString("TDRStatisticDialogContent.Feets");
   /**
    * Built once in the constructor; it holds no data of its own and reads the current arrays each
    * time the chart asks.
    */
   private TDRChartSource chartSourceModel; 
   /**
    * getXValues compares this with the two localized strings using equals; any other string makes
    * it return bare tap numbers.
    */
   private String measurementMode = this.MEASURMENT_METERS;
   private CAid  aid;
   /**
    * True during refresh's retrieve phase; getTDRValues polls it from other threads to wait for
    * fresh data.
    */
   private boolean inRTRVMode= false;
   /**
    * Chooses which table refresh subtracts; fixed by the constructor.
    */
   private boolean isMlU32 = false;
   
   private final static double[] tipOff;   // tap numbers 1..256
   /**
    * Per-index values subtracted from the raw samples when isMlU32 is false; filled in the static
    * block.
    */
   private final static double [] tipGrounded;
   /**
    * Table subtracted instead of tipGrounded when isMlU32 is true.
    */
   private final static double [] tipGroundedMLU32;
   /**
    * Meters per tap step at velocity factor 1.
    */
   private static double DISTANCE_FACTOR = 48.6;
   /**
    * Tap offsets chosen by getOffset; as written it yields DISABLE_OFFSET_VALUE, so tap 6 maps to
    * distance 0.
    */
   private static int ENABLE_OFFSET_VALUE = 24;
   private static int DISABLE_OFFSET_VALUE = 6;
   /**
    * Feet per meter, used by getFeets and both conversion helpers.
    */
   private static double FEET_VALUE_TRANSLATION = 3.28083989501312;

   
    /**
     * Builds a new distance array on each call, and through getMeters or getFeets updates
     * minXValue and maxXValue. The tipOff fallback leaves the range unchanged and returns the
     * shared static array itself.
     */
    public double[] getXValues() 
	{
	    if (measurementMode.equals (MEASURMENT_FEATS))
	       return getFeets();
	    else if (measurementMode.equals (MEASURMENT_METERS))
	       return getMeters();
	    else return tipOff;
	}
    
    /**
     * The cast truncates toward zero: with the defaults (meters, factor 0.66) the minimum -160.38
     * becomes -160.
     */
    public int getMinXValue ()
    {
       return (int) minXValue;
    }

    /**
     * Picks the range of the series that getTDRValues returns, so the axis matches the data drawn.
     */
    public int getMinYValue ()
    {
       if (hybridOn)
        return (int)minOnYValue;
       else return (int) minOffYValue;
    }

    public int getMaxYValue ()
    {
        if (hybridOn)
           return (int)maxOnYValue;
        else return (int) maxOffYValue;
    }


    /**
     * With the defaults this is 48.6 * (256 - 6) * 0.66 = 8019 in meters, or 26309 after the cast
     * in feet.
     */
    public int getMaxXValue ()
    {
       return (int)maxXValue;
    }

    /**
     * setMeasurementMode expects one of these two localized strings exactly; getXValues compares
     * with equals.
     */
    public String getMeasurmentMeterMode ()
    {
    	return this.MEASURMENT_METERS;
    }

    public String getMeasurmentFeetMode ()
    {
    	return this.MEASURMENT_FEATS;
    }

    /**
     * Constructs a TDR5_2 object
     */
    public TDR5_2 (MetaLightNE ne, CAid newAid, boolean isMlU32Enabled) 
	{ 
       // The super constructor gets only the NE; the AID is kept here and set on each command.
       super (ne);
       this.aid = newAid;
       this.isMlU32 = isMlU32Enabled;
       chartSourceModel = new TDRChartSource ();
	   // On the event dispatch thread this only queues the test on the TL1 worker, so the object
	   // comes back without data; on any other thread the constructor blocks through the whole
	   // test and retrieve loop.
	   refresh ();
	}
	   /**
	    * Off the event dispatch thread, blocks the caller, polling once a second, while a retrieval
	    * is in progress. It then returns the series chosen by hybridOn, which is null until a first
	    * refresh has completed.
	    */
	   public double[] getTDRValues() 
	   {
		// The first call starts a test when nothing is stored and no retrieve runs; on the event
		// dispatch thread that refresh is only queued, and this returns null.
		if (hybridOffValues == null && !inRTRVMode)
		   refresh ();
		// On the event dispatch thread the wait is skipped so the UI never sleeps, and the caller
		// gets the previous arrays or null. An interrupt is swallowed and polling goes on.
		while (inRTRVMode && !SwingUtilities.isEventDispatchThread())
		{
			try {
			Thread.sleep (1000);
			} catch (Exception e) {}
		}
	    if (hybridOn)
	        return hybridOnValues;
	    else return hybridOffValues;
	   }
	   
	   /**
	    * Highest sample of the current series whose distance lies in [minX, maxX]; distances and
	    * samples pair by index, both arrays being 256 long.
	    */
	   public int getMaxYBetwwenX (double minX, double maxX)
	   {
		   double [] xValues = getXValues ();
		   double [] yValues = getTDRValues ();
		   if (yValues == null)
		      return getMaxYValue ();
		   // Sentinel for "nothing in range". Each accepted sample is truncated by the cast, so
		   // 41.9 is kept as 41.
		   int resultValue = Integer.MIN_VALUE;
		   for (int i=0; i<xValues.length ; i++)
		   {
			   if (xValues[i] <= maxX && xValues[i] >= minX)
			      if (resultValue<yValues[i])
			         resultValue = (int)yValues[i];
		   }
		   // No tap fell in the range, so the whole-series maximum found by refresh is returned.
		   if (resultValue == Integer.MIN_VALUE)
		      resultValue = getMaxYValue ();
		      
		   return resultValue;
	   }
	   
	   /**
	    * Mirror of getMaxYBetwwenX for the lowest sample, with Integer.MAX_VALUE as the no-match
	    * sentinel.
	    */
	   public int getMinYBetwwenX (double minX, double maxX)
	   {
		   double [] xValues = getXValues ();
		   double [] yValues = getTDRValues ();
		   if (yValues == null)
		      return getMinYValue ();
		   int resultValue = Integer.MAX_VALUE;
		   for (int i=0; i<xValues.length ; i++)
		   {
			   if (xValues[i] <= maxX && xValues[i] >= minX)
			      if (resultValue>yValues[i])
			         resultValue = (int)yValues[i];				   
		   }
		   if (resultValue == Integer.MAX_VALUE)
		      resultValue = getMinYValue ();
		      
		   return resultValue;		   
	   }

	   /**
	    * distance = 48.6 * (tap - offset) * factor. At factor 0.66, tap 1 gives 48.6 * -5 * 0.66 =
	    * -160.38, tap 6 gives 0 and tap 7 gives 32.08.
	    */
	   public double traslateTapToDistance(double velocityFactor,int tap) {
	       double distance= DISTANCE_FACTOR*(tap-getOffset())*velocityFactor;
	       return distance;
	   }

	   /**
	    * The local flag is fixed false, so this returns DISABLE_OFFSET_VALUE, 6.
	    */
	   private int getOffset ()
	   {
		  boolean value = false;
		  if (value)   	  
		     return ENABLE_OFFSET_VALUE;
		  else return DISABLE_OFFSET_VALUE;
	   }
	      
	   
	   /**
	    * Reads velocityFactor at call time, so after a factor or unit change the X range getters
	    * are right only once getXValues has run again.
	    */
	   private double[] getMeters() {
	       double [] meters = new double[tipOff.length];
	       // Starting both bounds at 0 means the range always spans 0: min is the most negative
	       // distance and max the largest positive one.
	       minXValue=0;
	       maxXValue=0;
	       for(int i=0; i<tipOff.length; i++){
	           meters [i]=traslateTapToDistance(velocityFactor,(int)tipOff[i]);
	           if (meters[i]>maxXValue)
	           maxXValue=meters[i];
	           if (meters[i]<minXValue)
		           minXValue=meters[i];
	       }
	       return meters;
	   }
	   
	   /**
	    * Same as getMeters with each distance scaled to feet; -160.38 m becomes about -526.18 ft.
	    */
	   private double[] getFeets() {
	       double [] feets = new double[tipOff.length];
	        minXValue =0;
	        maxXValue =0;
	       for(int i=0; i<tipOff.length; i++){
	           feets [i]=traslateTapToDistance(velocityFactor,(int)tipOff[i])*FEET_VALUE_TRANSLATION; 
	           if (feets[i]>maxXValue)
	           maxXValue =feets[i];
	           if (feets[i]<minXValue)
	        	minXValue =feets[i];
	       }
	       return feets;
	   }

	   public double metersToFeets(double num) {
	       return num*FEET_VALUE_TRANSLATION;
	   }

	   public double feetsToMeters(double num) {
	       return num/FEET_VALUE_TRANSLATION;
	   }
	   
	   public double getVelocityFactor ()
	   {
		   return velocityFactor;  
	   }
	  
	   /**
	    * The new factor takes effect on the next getXValues call; nothing is redrawn here.
	    */
	   public void  setVelocityFactor (double newFactor)
	   {
		   velocityFactor = newFactor;
	   }

	   public String  getMeasurementMode ()
	   {
		   return measurementMode;  
	   }
	  
	   public void  setMeasurementMode (String newMode)
	   {
		   measurementMode = newMode;
	   }
	  

	   public boolean  getHybridMode ()
	   {
		   return hybridOn;  
	   }
	  
	   /**
	    * Switches the series and Y range reported by getTDRValues and the range getters; no new
	    * retrieve is sent.
	    */
	   public void setHybridMode (boolean val)
	   {
		   hybridOn = val;
	   }

	   /**
	    * Only verb, modifiers and AID are set; the retrieve carries no test parameters.
	    */
	   protected MetaLightCommand getRefreshCommand()
	   {
	   	   MetaLightCommand cmd = new MetaLightCommand(
		   CommandVerb.RTRV, CommandModifier.STATS,CommandModifier.TDR);
	   	   cmd.setAidWithoutChangeModifier(aid);
	   	   return cmd;
	   }

	   /**
	    * The test command likewise carries only the AID.
	    */
	   protected MetaLightCommand getInitCommand()
	   {
	   	   MetaLightCommand cmd = new MetaLightCommand(
		   CommandVerb.TEST,CommandModifier.TDR);
	   	   cmd.setAidWithoutChangeModifier(aid);
	   	   return cmd;
	   }
	   
	 public ChartDataModel getChartModel ()
	 {
	 	return chartSourceModel ;
	 } 
	 
	 /**
	  * refresh does not call this itself, so the chart picks up new arrays only when this runs.
	  */
	 public void refreshChartModel ()
	 {
	     chartSourceModel.refresh ();	
	 }

	  /** {@inheritDoc} */
  	synchronized public void refresh() 
  	{	
  		// the TL1 exchange must not run on the event dispatch thread
  		if(SwingUtilities.isEventDispatchThread()) {
  			// The call reposts itself to the TL1 worker and returns at once. On the worker thread
  			// this check fails, and the same method then does the work.
  			getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
  				public void run() {
  					TDR5_2.this.refresh();
  				}
  			});
  			return;
  		}
	    // Fresh arrays per run. The series fields keep the previous arrays until the assignments
	    // after the loop, but the Y range fields change during the run.
	    double [] result = new double[MAX_NUM_OF_VALUES];	
	    double [] hybridClacResult = new double[MAX_NUM_OF_VALUES];           
	    minOffYValue = 0; 
		int ind = 0;
		TL1Response resp;
		MetaLightCommand cmd;
		if (!inRTRVMode)
		{
			// Set before any command so that getTDRValues callers wait for this run. It is cleared
			// when the retry loop ends or a retrieve throws.
			inRTRVMode = true;
		    // Starts true so that at least one retrieve pass runs.
		    boolean emptyValues = true;
		    int tryCounter = 0;

		    // a "TEST TDR" command is needed before sending the "RTRV-STATS TDR" command
		    cmd = getInitCommand();
		    // The test is sent, then 10 s pass before the first retrieve, whatever the test
		    // returned.
		    try
		    {   // the response and any failure of the test command are ignored
			   resp = getMetaLightNE().getInterface()
				.executeCommand(cmd.createTL1Command());
		    }
		    catch  (Exception exc)
		    {
            }
            try
            {
         	   Thread.sleep (10000);
            }
            catch (Exception exc)
            {
            }
		    try
		    {
		    // Each pass resets the Y ranges and refills the arrays from index 0, so only the last
		    // pass counts.
		    while (emptyValues)
		    {
		       // Cleared at the start of each pass, and set again only by the empty-line branch. A
		       // response with no lines therefore ends the loop with all-zero arrays.
		       emptyValues = false;   
               int i = 0;
               minOffYValue=0;
               maxOffYValue=0;     
   	           minOnYValue = 0;
  	           maxOnYValue = 0;

              // A failing retrieve throws out of refresh: the finally clears inRTRVMode and the
              // stored series stay as before.
              cmd = getRefreshCommand();
              resp = getMetaLightNE().getInterface().executeCommand(
	      	                                  cmd.createTL1Command());
              int currResultIndex = 0;
              while (i < resp.getLines().length)
              {
    	        // Each response line is written to standard output.
    	        System.out.println(resp.getLines()[i].toString());
                StringTokenizer st = new StringTokenizer(resp.getLines()[i].toString(), VALUE_DELIM);
                while (st.hasMoreTokens ())
                {
	           	      try
	           	      {
	           	    	  String str = st.nextToken();
	           	    	  // Samples are truncated to int, so "12.7" is stored as 12. Tokens that
	           	    	  // do not parse throw NumberFormatException, and the catch below skips
	           	    	  // them.
	           	    	  int num = (int)Double.parseDouble (str);

	           	    	  // Reply index i pairs with tap i+1 in tipOff and with table slot i.
	           	    	  result [currResultIndex] = num;
	           	          // The table is chosen per sample from isMlU32, fixed at construction.
	           	          if (isMlU32)
	           	             hybridClacResult [currResultIndex] = num - tipGroundedMLU32[currResultIndex];
	           	          else
	           	    	     hybridClacResult [currResultIndex] = num - tipGrounded[currResultIndex];
	           		      // All four range checks run per sample, so no second pass over the
	           		      // arrays is needed.
	           		      if (result[currResultIndex] < minOffYValue)
	           		          minOffYValue = result[currResultIndex];

	           		      if (result[currResultIndex] > maxOffYValue)
		       	             maxOffYValue = result[currResultIndex];

	           		      if (hybridClacResult[currResultIndex] < minOnYValue)
  	           		          minOnYValue = hybridClacResult[currResultIndex];

	           		      if (hybridClacResult[currResultIndex] > maxOnYValue)
  	           		          maxOnYValue = hybridClacResult[currResultIndex];
	           		      
	           		      currResultIndex ++;
	           		      
	           	      } catch (Exception exc) { }
                }
                if (currResultIndex == 0)  // no values yet, retry after a pause
                {
            	   emptyValues = true;
        		   try 
        		   {
        			Thread.sleep (5000);
        		   } catch (Exception e) {}
            	   // Leaves only the line loop. A line that ends with no sample collected so far
            	   // ends the pass, so the first line itself must hold a number; the outer loop
            	   // then sends a new retrieve.
            	   break;
                }
                i++;
              }
              // Counts every pass, including a successful one. After the 33rd pass the loop stops
              // even if still empty, about 10 s plus 33 × 5 s of waiting in the worst case.
              tryCounter ++;
              if (tryCounter > MAX_TRIES)
            	 break;
		    }
		    }
		    finally
		    {
		       // Cleared even when a retrieve throws, so waiting getTDRValues callers are
		       // released.
		       inRTRVMode = false;
		    }
		    // Reached only when the loop ends normally; an exhausted retry stores all-zero arrays
		    // here, not null.
		    hybridOffValues = result;
		    hybridOnValues = hybridClacResult;
		                
	       
	     }
	}
	   
    /** Chart data source supplying the TDR distances and values. */
    protected class TDRChartSource
      extends JCDefaultDataSource
    {
        public TDRChartSource() 
        {
        }
       
        /** {@inheritDoc} */
        public double[] getXSeries(int seriesIndex)
        {
        	// Every series index gets the same distance array, rebuilt on each request.
        	return TDR5_2.this.getXValues ();
        }
        
        /** {@inheritDoc} */
        public double[] getYSeries(int seriesIndex)
        {
          // Off the event dispatch thread this may block while a retrieval is running, because
          // getTDRValues waits for it.
          return TDR5_2.this.getTDRValues ();
        }
    
        /** {@inheritDoc} */
        public int getNumSeries()
        {
            // A single series: the chart shows either the raw or the corrected samples, as
            // hybridOn selects.
            return 1;
        }
    
        /** forces the data model to update the chart data */
        public void refresh()
        {             
             fireChartDataEvent(13, 0, 0);
        }
    
    }

	static {
		
		 // Runs once at class load. All three arrays are MAX_NUM_OF_VALUES long, so each sample
		 // index up to 255 has a tap number and a table value.
		 tipOff = new double[MAX_NUM_OF_VALUES];
		 tipGrounded =  new double[MAX_NUM_OF_VALUES];
		 tipGroundedMLU32 = new double[MAX_NUM_OF_VALUES];
		 
		 for (int i=0; i<MAX_NUM_OF_VALUES ; i++)
		 {
		     // Index 0 holds tap 1 and index 255 holds tap 256.
		     tipOff [i] = i+1;
		 }
		  // Each value is subtracted as is from the truncated sample at the same index when
		  // isMlU32 is false; the table must keep MAX_NUM_OF_VALUES entries.
		  tipGrounded[0] = 859;
		  tipGrounded[1] = 582;
		  tipGrounded[2] = 9870;
		  tipGrounded[3] = 92751;
		  tipGrounded[4] = 374257;
		  tipGrounded[5] = 1523734;
		  tipGrounded[6] = 4679837;
		  tipGrounded[7] = 11454647;
		  tipGrounded[8] = 20302151;
		  tipGrounded[9] = 35496826;
		  tipGrounded[10] = 52360199;
		  tipGrounded[11] = 65082612;
		  tipGrounded[12] = 67751188;
		  tipGrounded[13] = 58175068;
		  tipGrounded[14] = 35147272;
		  tipGrounded[15] = 5679901;
		  tipGrounded[16] = -15390331;
		  tipGrounded[17] = -31040321;
		  tipGrounded[18] = -31189409;
		  tipGrounded[19] = -19187998;
		  tipGrounded[20] = -6576165;
		  tipGrounded[21] = 5217958;
		  tipGrounded[22] = 7164606;
		  tipGrounded[23] = -947692;
		  tipGrounded[24] = -11519954;
		  tipGrounded[25] = -24468130;
		  tipGrounded[26] = -32151401;
		  tipGrounded[27] = -32643860;
		  tipGrounded[28] = -28893643;
		  tipGrounded[29] = -21966876;
		  tipGrounded[30] = -15886477;
		  tipGrounded[31] = -12751317;
		  tipGrounded[32] = -12466367;
		  tipGrounded[33] = -13802481;
		  tipGrounded[34] = -15379984;
		  tipGrounded[35] = -15878259;
		  tipGrounded[36] = -15204308;
		  tipGrounded[37] = -13315283;
		  tipGrounded[38] = -10964668;
		  tipGrounded[39] = -8841199;
		  tipGrounded[40] = -7549946;
		  tipGrounded[41] = -6421012;
		  tipGrounded[42] = -5615111;
		  tipGrounded[43] = -4863145;
		  tipGrounded[44] = -4199930;
		  tipGrounded[45] = -3277301;
		  tipGrounded[46] = -2341275;
		  tipGrounded[47] = -1498312;
		  tipGrounded[48] = -935942;
		  tipGrounded[49] = -360756;
		  tipGrounded[50] = 110511;
		  tipGrounded[51] = 529482;
		  tipGrounded[52] = 844389;
		  tipGrounded[53] = 1218995;
		  tipGrounded[54] = 1547180;
		  tipGrounded[55] = 1811884;
		  tipGrounded[56] = 1972236;
		  tipGrounded[57] = 2120821;
		  tipGrounded[58] = 2229688;
		  tipGrounded[59] = 2316885;
		  tipGrounded[60] = 2374103;
		  tipGrounded[61] = 2430674;
		  tipGrounded[62] = 2461475;
		  tipGrounded[63] = 2460075;
		  tipGrounded[64] = 2435734;
		  tipGrounded[65] = 2385688;
		  tipGrounded[66] = 2324846;
		  tipGrounded[67] = 2262195;
		  tipGrounded[68] = 2214701;
		  tipGrounded[69] = 2156630;
		  tipGrounded[70] = 2093540;
		  tipGrounded[71] = 2017477;
		  tipGrounded[72] = 1944808;
		  tipGrounded[73] = 1839158;
		  tipGrounded[74] = 1720322;
		  tipGrounded[75] = 1591975;
		  tipGrounded[76] = 1483702;
		  tipGrounded[77] = 1342531;
		  tipGrounded[78] = 1195688;
		  tipGrounded[79] = 1039503;
		  tipGrounded[80] = 911710;
		  tipGrounded[81] = 748827;
		  tipGrounded[82] = 588513;
		  tipGrounded[83] = 437421;
		  tipGrounded[84] = 323905;
		  tipGrounded[85] = 194731;
		  tipGrounded[86] = 75439;
		  tipGrounded[87] = -35242;
		  tipGrounded[88] = -120629;
		  tipGrounded[89] = -223671;
		  tipGrounded[90] = -322287;
		  tipGrounded[91] = -416496;
		  tipGrounded[92] = -488728;
		  tipGrounded[93] = -571595;
		  tipGrounded[94] = -648179;
		  tipGrounded[95] = -718488;
		  tipGrounded[96] = -770271;
		  tipGrounded[97] = -831369;
		  tipGrounded[98] = -887776;
		  tipGrounded[99] = -939575;
		  tipGrounded[100] = -978413;
		  tipGrounded[101] = -1021060;
		  tipGrounded[102] = -1058308;
		  tipGrounded[103] = -1090808;
		  tipGrounded[104] = -1112865;
		  tipGrounded[105] = -1134611;
		  tipGrounded[106] = -1152784;
		  tipGrounded[107] = -1166733;
		  tipGrounded[108] = -1174605;
		  tipGrounded[109] = -1182619;
		  tipGrounded[110] = -1187313;
		  tipGrounded[111] = -1188657;
		  tipGrounded[112] = -1187652;
		  tipGrounded[113] = -1183238;
		  tipGrounded[114] = -1175337;
		  tipGrounded[115] = -1163126;
		  tipGrounded[116] = -1152798;
		  tipGrounded[117] = -1136148;
		  tipGrounded[118] = -1118330;
		  tipGrounded[119] = -1098085;
		  tipGrounded[120] = -1080841;
		  tipGrounded[121] = -1057959;
		  tipGrounded[122] = -1033861;
		  tipGrounded[123] = -1007258;
		  tipGrounded[124] = -985673;
		  tipGrounded[125] = -957093;
		  tipGrounded[126] = -927537;
		  tipGrounded[127] = -895989;
		  tipGrounded[128] = -871096;
		  tipGrounded[129] = -838833;
		  tipGrounded[130] = -805232;
		  tipGrounded[131] = -771708;
		  tipGrounded[132] = -744415;
		  tipGrounded[133] = -709132;
		  tipGrounded[134] = -673678;
		  tipGrounded[135] = -638504;
		  tipGrounded[136] = -610100;
		  tipGrounded[137] = -574045;
		  tipGrounded[138] = -537680;
		  tipGrounded[139] = -500583;
		  tipGrounded[140] = -472210;
		  tipGrounded[141] = -437146;
		  tipGrounded[142] = -402189;
		  tipGrounded[143] = -368967;
		  tipGrounded[144] = -344096;
		  tipGrounded[145] = -313384;
		  tipGrounded[146] = -284145;
		  tipGrounded[147] = -256096;
		  tipGrounded[148] = -234372;
		  tipGrounded[149] = -207094;
		  tipGrounded[150] = -181299;
		  tipGrounded[151] = -154068;
		  tipGrounded[152] = -133190;
		  tipGrounded[153] = -107110;
		  tipGrounded[154] = -80982;
		  tipGrounded[155] = -54986;
		  tipGrounded[156] = -34895;
		  tipGrounded[157] = -9410;
		  tipGrounded[158] = 15005;
		  tipGrounded[159] = 40720;
		  tipGrounded[160] = 59150;
		  tipGrounded[161] = 83550;
		  tipGrounded[162] = 106954;
		  tipGrounded[163] = 129961;
		  tipGrounded[164] = 148204;
		  tipGrounded[165] = 169996;
		  tipGrounded[166] = 190866;
		  tipGrounded[167] = 212509;
		  tipGrounded[168] = 228152;
		  tipGrounded[169] = 247847;
		  tipGrounded[170] = 267106;
		  tipGrounded[171] = 286198;
		  tipGrounded[172] = 300490;
		  tipGrounded[173] = 317790;
		  tipGrounded[174] = 335007;
		  tipGrounded[175] = 351515;
		  tipGrounded[176] = 364418;
		  tipGrounded[177] = 379372;
		  tipGrounded[178] = 394348;
		  tipGrounded[179] = 408112;
		  tipGrounded[180] = 419040;
		  tipGrounded[181] = 432401;
		  tipGrounded[182] = 445036;
		  tipGrounded[183] = 456815;
		  tipGrounded[184] = 465660;
		  tipGrounded[185] = 476474;
		  tipGrounded[186] = 486671;
		  tipGrounded[187] = 496879;
		  tipGrounded[188] = 503759;
		  tipGrounded[189] = 512391;
		  tipGrounded[190] = 520359;
		  tipGrounded[191] = 527867;
		  tipGrounded[192] = 533298;
		  tipGrounded[193] = 539693;
		  tipGrounded[194] = 545857;
		  tipGrounded[195] = 551179;
		  tipGrounded[196] = 556209;
		  tipGrounded[197] = 561121;
		  tipGrounded[198] = 565535;
		  tipGrounded[199] = 569599;
		  tipGrounded[200] = 572797;
		  tipGrounded[201] = 575491;
		  tipGrounded[202] = 578220;
		  tipGrounded[203] = 580232;
		  tipGrounded[204] = 581480;
		  tipGrounded[205] = 582291;
		  tipGrounded[206] = 583411;
		  tipGrounded[207] = 584020;
		  tipGrounded[208] = 584489;
		  tipGrounded[209] = 584251;
		  tipGrounded[210] = 583575;
		  tipGrounded[211] = 583322;
		  tipGrounded[212] = 583325;
		  tipGrounded[213] = 581855;
		  tipGrounded[214] = 579501;
		  tipGrounded[215] = 576959;
		  tipGrounded[216] = 575855;
		  tipGrounded[217] = 573206;
		  tipGrounded[218] = 570376;
		  tipGrounded[219] = 567797;
		  tipGrounded[220] = 565326;
		  tipGrounded[221] = 561184;
		  tipGrounded[222] = 557768;
		  tipGrounded[223] = 554625;
		  tipGrounded[224] = 551193;
		  tipGrounded[225] = 546865;
		  tipGrounded[226] = 542178;
		  tipGrounded[227] = 538048;
		  tipGrounded[228] = 534230;
		  tipGrounded[229] = 528972;
		  tipGrounded[230] = 523874;
		  tipGrounded[231] = 518754;
		  tipGrounded[232] = 513814;
		  tipGrounded[233] = 508942;
		  tipGrounded[234] = 502875;
		  tipGrounded[235] = 497435;
		  tipGrounded[236] = 492941;
		  tipGrounded[237] = 486444;
		  tipGrounded[238] = 480492;
		  tipGrounded[239] = 474485;
		  tipGrounded[240] = 469787;
		  tipGrounded[241] = 463241;
		  tipGrounded[242] = 456690;
		  tipGrounded[243] = 450433;
		  tipGrounded[244] = 445089;
		  tipGrounded[245] = 438813;
		  tipGrounded[246] = 432369;
		  tipGrounded[247] = 425291;
		  tipGrounded[248] = 420328;
		  tipGrounded[249] = 413861;
		  tipGrounded[250] = 406557;
		  tipGrounded[251] = 400040;
		  tipGrounded[252] = 394726;
		  tipGrounded[253] = 387067;
		  tipGrounded[254] = 380812;
		  tipGrounded[255] = 374246;

		  // Used instead of tipGrounded when the constructor gets isMlU32Enabled true; same length
		  // and the same index pairing.
		  tipGroundedMLU32[0] = -269;
		  tipGroundedMLU32[1] = -1828;
		  tipGroundedMLU32[2] = -8212;
		  tipGroundedMLU32[3] = -2491;
		  tipGroundedMLU32[4] = 74923;
		  tipGroundedMLU32[5] = 523815;
		  tipGroundedMLU32[6] = 1972352;
		  tipGroundedMLU32[7] = 5341456;
		  tipGroundedMLU32[8] = 9918268;
		  tipGroundedMLU32[9] = 17941798;
		  tipGroundedMLU32[10] = 26929878;
		  tipGroundedMLU32[11] = 33782946;
		  tipGroundedMLU32[12] = 35511834;
		  tipGroundedMLU32[13] = 31751286;
		  tipGroundedMLU32[14] = 22855835;
		  tipGroundedMLU32[15] = 13280968;
		  tipGroundedMLU32[16] = 8668927;
		  tipGroundedMLU32[17] = 9206710;
		  tipGroundedMLU32[18] = 15814208;
		  tipGroundedMLU32[19] = 23761618;
		  tipGroundedMLU32[20] = 27046542;
		  tipGroundedMLU32[21] = 23823686;
		  tipGroundedMLU32[22] = 12343043;
		  tipGroundedMLU32[23] = -3662515;
		  tipGroundedMLU32[24] = -15864068;
		  tipGroundedMLU32[25] = -26395062;
		  tipGroundedMLU32[26] = -29622037;
		  tipGroundedMLU32[27] = -26633264;
		  tipGroundedMLU32[28] = -21992707;
		  tipGroundedMLU32[29] = -16423286;
		  tipGroundedMLU32[30] = -13453637;
		  tipGroundedMLU32[31] = -13687415;
		  tipGroundedMLU32[32] = -15479035;
		  tipGroundedMLU32[33] = -18226960;
		  tipGroundedMLU32[34] = -20011095;
		  tipGroundedMLU32[35] = -20005967;
		  tipGroundedMLU32[36] = -18781117;
		  tipGroundedMLU32[37] = -16304838;
		  tipGroundedMLU32[38] = -13609742;
		  tipGroundedMLU32[39] = -11362079;
		  tipGroundedMLU32[40] = -10082028;
		  tipGroundedMLU32[41] = -9042469;
		  tipGroundedMLU32[42] = -8367843;
		  tipGroundedMLU32[43] = -7749348;
		  tipGroundedMLU32[44] = -7163814;
		  tipGroundedMLU32[45] = -6262011;
		  tipGroundedMLU32[46] = -5236698;
		  tipGroundedMLU32[47] = -4205951;
		  tipGroundedMLU32[48] = -3455727;
		  tipGroundedMLU32[49] = -2650535;
		  tipGroundedMLU32[50] = -2002591;
		  tipGroundedMLU32[51] = -1469815;
		  tipGroundedMLU32[52] = -1086833;
		  tipGroundedMLU32[53] = -605416;
		  tipGroundedMLU32[54] = -102794;
		  tipGroundedMLU32[55] = 410414;
		  tipGroundedMLU32[56] = 798617;
		  tipGroundedMLU32[57] = 1216393;
		  tipGroundedMLU32[58] = 1515744;
		  tipGroundedMLU32[59] = 1682134;
		  tipGroundedMLU32[60] = 1734026;
		  tipGroundedMLU32[61] = 1741209;
		  tipGroundedMLU32[62] = 1731668;
		  tipGroundedMLU32[63] = 1743648;
		  tipGroundedMLU32[64] = 1778434;
		  tipGroundedMLU32[65] = 1846126;
		  tipGroundedMLU32[66] = 1910292;
		  tipGroundedMLU32[67] = 1944063;
		  tipGroundedMLU32[68] = 1936187;
		  tipGroundedMLU32[69] = 1884497;
		  tipGroundedMLU32[70] = 1797755;
		  tipGroundedMLU32[71] = 1693104;
		  tipGroundedMLU32[72] = 1607917;
		  tipGroundedMLU32[73] = 1508833;
		  tipGroundedMLU32[74] = 1413724;
		  tipGroundedMLU32[75] = 1316241;
		  tipGroundedMLU32[76] = 1232811;
		  tipGroundedMLU32[77] = 1119433;
		  tipGroundedMLU32[78] = 997740;
		  tipGroundedMLU32[79] = 874287;
		  tipGroundedMLU32[80] = 778908;
		  tipGroundedMLU32[81] = 671532;
		  tipGroundedMLU32[82] = 577647;
		  tipGroundedMLU32[83] = 492847;
		  tipGroundedMLU32[84] = 427502;
		  tipGroundedMLU32[85] = 344736;
		  tipGroundedMLU32[86] = 257872;
		  tipGroundedMLU32[87] = 163641;
		  tipGroundedMLU32[88] = 85794;
		  tipGroundedMLU32[89] = -10372;
		  tipGroundedMLU32[90] = -101311;
		  tipGroundedMLU32[91] = -182996;
		  tipGroundedMLU32[92] = -243346;
		  tipGroundedMLU32[93] = -310865;
		  tipGroundedMLU32[94] = -374935;
		  tipGroundedMLU32[95] = -434448;
		  tipGroundedMLU32[96] = -481005;
		  tipGroundedMLU32[97] = -539111;
		  tipGroundedMLU32[98] = -594316;
		  tipGroundedMLU32[99] = -647477;
		  tipGroundedMLU32[100] = -688105;
		  tipGroundedMLU32[101] = -734363;
		  tipGroundedMLU32[102] = -776967;
		  tipGroundedMLU32[103] = -816013;
		  tipGroundedMLU32[104] = -845256;
		  tipGroundedMLU32[105] = -876763;
		  tipGroundedMLU32[106] = -904492;
		  tipGroundedMLU32[107] = -926972;
		  tipGroundedMLU32[108] = -941034;
		  tipGroundedMLU32[109] = -954744;
		  tipGroundedMLU32[110] = -963877;
		  tipGroundedMLU32[111] = -968403;
		  tipGroundedMLU32[112] = -970827;
		  tipGroundedMLU32[113] = -970593;
		  tipGroundedMLU32[114] = -967902;
		  tipGroundedMLU32[115] = -961567;
		  tipGroundedMLU32[116] = -956255;
		  tipGroundedMLU32[117] = -947239;
		  tipGroundedMLU32[118] = -935960;
		  tipGroundedMLU32[119] = -922365;
		  tipGroundedMLU32[120] = -910076;
		  tipGroundedMLU32[121] = -892998;
		  tipGroundedMLU32[122] = -873822;
		  tipGroundedMLU32[123] = -852850;
		  tipGroundedMLU32[124] = -834747;
		  tipGroundedMLU32[125] = -810240;
		  tipGroundedMLU32[126] = -783484;
		  tipGroundedMLU32[127] = -757568;
		  tipGroundedMLU32[128] = -735369;
		  tipGroundedMLU32[129] = -707253;
		  tipGroundedMLU32[130] = -678256;
		  tipGroundedMLU32[131] = -648422;
		  tipGroundedMLU32[132] = -624647;
		  tipGroundedMLU32[133] = -594415;
		  tipGroundedMLU32[134] = -563531;
		  tipGroundedMLU32[135] = -531554;
		  tipGroundedMLU32[136] = -506045;
		  tipGroundedMLU32[137] = -473269;
		  tipGroundedMLU32[138] = -440852;
		  tipGroundedMLU32[139] = -407792;
		  tipGroundedMLU32[140] = -381539;
		  tipGroundedMLU32[141] = -349154;
		  tipGroundedMLU32[142] = -318235;
		  tipGroundedMLU32[143] = -288030;
		  tipGroundedMLU32[144] = -265031;
		  tipGroundedMLU32[145] = -237758;
		  tipGroundedMLU32[146] = -211760;
		  tipGroundedMLU32[147] = -186436;
		  tipGroundedMLU32[148] = -167128;
		  tipGroundedMLU32[149] = -142408;
		  tipGroundedMLU32[150] = -119124;
		  tipGroundedMLU32[151] = -95457;
		  tipGroundedMLU32[152] = -76749;
		  tipGroundedMLU32[153] = -53458;
		  tipGroundedMLU32[154] = -30172;
		  tipGroundedMLU32[155] = -6892;
		  tipGroundedMLU32[156] = 12078;
		  tipGroundedMLU32[157] = 34492;
		  tipGroundedMLU32[158] = 57183;
		  tipGroundedMLU32[159] = 79050;
		  tipGroundedMLU32[160] = 96390;
		  tipGroundedMLU32[161] = 118333;
		  tipGroundedMLU32[162] = 139846;
		  tipGroundedMLU32[163] = 160373;
		  tipGroundedMLU32[164] = 176548;
		  tipGroundedMLU32[165] = 197020;
		  tipGroundedMLU32[166] = 216169;
		  tipGroundedMLU32[167] = 235022;
		  tipGroundedMLU32[168] = 250209;
		  tipGroundedMLU32[169] = 268234;
		  tipGroundedMLU32[170] = 286051;
		  tipGroundedMLU32[171] = 302999;
		  tipGroundedMLU32[172] = 316125;
		  tipGroundedMLU32[173] = 332814;
		  tipGroundedMLU32[174] = 348310;
		  tipGroundedMLU32[175] = 363098;
		  tipGroundedMLU32[176] = 374795;
		  tipGroundedMLU32[177] = 388700;
		  tipGroundedMLU32[178] = 402182;
		  tipGroundedMLU32[179] = 415619;
		  tipGroundedMLU32[180] = 425822;
		  tipGroundedMLU32[181] = 437484;
		  tipGroundedMLU32[182] = 448511;
		  tipGroundedMLU32[183] = 459317;
		  tipGroundedMLU32[184] = 468145;
		  tipGroundedMLU32[185] = 477529;
		  tipGroundedMLU32[186] = 487671;
		  tipGroundedMLU32[187] = 496319;
		  tipGroundedMLU32[188] = 503157;
		  tipGroundedMLU32[189] = 511169;
		  tipGroundedMLU32[190] = 517730;
		  tipGroundedMLU32[191] = 524533;
		  tipGroundedMLU32[192] = 529954;
		  tipGroundedMLU32[193] = 535137;
		  tipGroundedMLU32[194] = 540757;
		  tipGroundedMLU32[195] = 545856;
		  tipGroundedMLU32[196] = 549822;
		  tipGroundedMLU32[197] = 553806;
		  tipGroundedMLU32[198] = 557753;
		  tipGroundedMLU32[199] = 561022;
		  tipGroundedMLU32[200] = 563875;
		  tipGroundedMLU32[201] = 566454;
		  tipGroundedMLU32[202] = 568335;
		  tipGroundedMLU32[203] = 570826;
		  tipGroundedMLU32[204] = 571860;
		  tipGroundedMLU32[205] = 571701;
		  tipGroundedMLU32[206] = 572561;
		  tipGroundedMLU32[207] = 573073;
		  tipGroundedMLU32[208] = 572991;
		  tipGroundedMLU32[209] = 572983;
		  tipGroundedMLU32[210] = 572595;
		  tipGroundedMLU32[211] = 571832;
		  tipGroundedMLU32[212] = 570463;
		  tipGroundedMLU32[213] = 568467;
		  tipGroundedMLU32[214] = 567168;
		  tipGroundedMLU32[215] = 565345;
		  tipGroundedMLU32[216] = 563424;
		  tipGroundedMLU32[217] = 560377;
		  tipGroundedMLU32[218] = 557577;
		  tipGroundedMLU32[219] = 553894;
		  tipGroundedMLU32[220] = 551941;
		  tipGroundedMLU32[221] = 548061;
		  tipGroundedMLU32[222] = 544550;
		  tipGroundedMLU32[223] = 540128;
		  tipGroundedMLU32[224] = 536853;
		  tipGroundedMLU32[225] = 532809;
		  tipGroundedMLU32[226] = 527969;
		  tipGroundedMLU32[227] = 523786;
		  tipGroundedMLU32[228] = 519532;
		  tipGroundedMLU32[229] = 514515;
		  tipGroundedMLU32[230] = 508776;
		  tipGroundedMLU32[231] = 503643;
		  tipGroundedMLU32[232] = 499663;
		  tipGroundedMLU32[233] = 494106;
		  tipGroundedMLU32[234] = 487967;
		  tipGroundedMLU32[235] = 482363;
		  tipGroundedMLU32[236] = 477624;
		  tipGroundedMLU32[237] = 472456;
		  tipGroundedMLU32[238] = 465926;
		  tipGroundedMLU32[239] = 459474;
		  tipGroundedMLU32[240] = 455179;
		  tipGroundedMLU32[241] = 448929;
		  tipGroundedMLU32[242] = 441971;
		  tipGroundedMLU32[243] = 435988;
		  tipGroundedMLU32[244] = 430798;
		  tipGroundedMLU32[245] = 423926;
		  tipGroundedMLU32[246] = 417686;
		  tipGroundedMLU32[247] = 410099;
		  tipGroundedMLU32[248] = 405770;
		  tipGroundedMLU32[249] = 398846;
		  tipGroundedMLU32[250] = 392456;
		  tipGroundedMLU32[251] = 385760;
		  tipGroundedMLU32[252] = 380915;
		  tipGroundedMLU32[253] = 373356;
		  tipGroundedMLU32[254] = 366500;
		  tipGroundedMLU32[255] = 359785;
	}
	
	 

}
