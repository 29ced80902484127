/*
 * Keeps a rolling buffer of up to five bandwidth series for a strip chart and moves the chart's
 * visible x window as new samples arrive. A background thread wakes about every two seconds, polls
 * the first entity for its latest samples, appends the ones not yet stored, and shifts the arrays
 * left whenever the buffer is full. Setters only record a new value and raise valUpdated; the loop
 * copies those values into local snapshots under the object's lock, so they take effect on its
 * next pass. Axis changes are always posted to the Swing event thread, and x labels are rebuilt
 * from a time base.
 */
package com.belreNex.pcgui.comp;

import com.dalmetro.metalight.CAgentEntity;
import com.belreNex.metalight.BWStatisticServ;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.util.InternalSoftwareException;
import com.klg.jclass.chart.ChartDataViewSeries;
import com.klg.jclass.chart.JCAxis;
import com.klg.jclass.chart.JCChart;
import com.klg.jclass.chart.JCLabelGenerator;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Random;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;

public class ServiceStripChartSource extends ChartSource  implements Runnable  {

	/**
	 * Must stay nonzero, because the run loop divides 1000 by it whenever it is read.
	 */
	private int updatesPerSecond = 1;
	private int scrollBack=10;  //this is the amount of points the chart scrolls back after reaching max samples
	/**
	 * Also the step by which currentMax and currentMin move on each shift, and it must be above
	 * zero or the shift loop in runKicker never ends.
	 */
	private int scrollBackPoints = 1;  //this is for multi point scrolling. like if 10 points per min and you want to scroll 30 of these points back = 300
	private int pointsPerUpdate = 1;
	/**
	 * Length of every array reset builds; changing it through the setter makes the loop call reset
	 * and lose all stored points.
	 */
	private int numberOfSamplesPoints = 2880;  //pretty much where the to roll back
	/**
	 * Width of the visible x window; it also sets the axis label spacing (width/6) and picks the
	 * label format, with seconds shown below 360.
	 */
	private int numberOfGraphPoints = 12;
	/**
	 * Pending window maximum from setMaxGraphX, copied into currentMax on the loop's next pass.
	 */
	private int newCurrentMax = 4;
	private boolean scrolled = false; //helps tells the chart that i am scrolling
	/**
	 * Set only by reset's Swing task, and only when entities exist; the label generator needs it.
	 */
	private Date timeBase = null;
	/**
	 * Subtracted from each sample's x before storing, and recomputed in addNewPoints when stored
	 * and incoming x values drift apart.
	 */
	private long timeBaseOffset = 0;

	/**
	 * The loop sleeps in 20 slices of this length, about two seconds a pass, so a setter can cut
	 * the wait short between slices.
	 */
	private static final int DELAY = 100;  //in mili seconds

	private SimpleDateFormat time_format;
	private SimpleDateFormat time_format_without_sec;

	private int currentMax = numberOfSamplesPoints;  //tells the current Maximum , this is the last viewable point
	private int currentMin = 0;  //tells the current minimun, this is the the first viewable point
	/**
	 * Stays -1 after reset; the shift loop numbers refilled tail slots from this value plus one.
	 */
	private int currentLastPoint = 0; //tells me the last point which is valid
	/**
	 * Slot of the newest stored point; addNewPoints writes at this plus one, so after reset the
	 * first point lands in slot 1.
	 */
	private int currentLastIndex = 0;

	private boolean paused = false;
	/**
	 * Raised by every setter and cleared by the loop once it has copied the new settings; it also
	 * ends the sleep early.
	 */
	private boolean valUpdated = false;

	/**
	 * The only thread allowed to run runKicker; it is cleared when the loop exits so start can
	 * create a new one.
	 */
	private Thread kicker = null;
	private boolean dead = false;
	private long startTime = 0;
	private JCChart chart;
	private final String[] lbls = {
			GlobalResources.getLocalString("ServiceStripChartSource.Discard"),
			GlobalResources.getLocalString("ServiceStripChartSource.Drop"),
			GlobalResources.getLocalString("ServiceStripChartSource.Pass"),
			GlobalResources.getLocalString("ServiceStripChartSource.CIR"),
			GlobalResources.getLocalString("ServiceStripChartSource.CIR_EIR")};
	
	private final String[] lblsSdU4xx = {
			GlobalResources.getLocalString("ServiceStripChartSource.DiscardSDU4xx"),
			GlobalResources.getLocalString("ServiceStripChartSource.DropSDU4xx"),
			GlobalResources.getLocalString("ServiceStripChartSource.PassSDU4xx"),
			GlobalResources.getLocalString("ServiceStripChartSource.CIRSDU4xx"),
			GlobalResources.getLocalString("ServiceStripChartSource.CIR_EIRSDU4xx")};

	private CAgentEntity[] entities;
	private ServiceStripChart owner;

	public synchronized void start() {
		// A fresh instance has dead false, so this returns at once until stop has run;
		// startDataSource is the call that starts the first thread.
		if (!dead)
			return;
		dead = false;
		if (kicker == null) {
			kicker = new Thread(this);
			kicker.start();
		}
	}

	public synchronized void stop() {
		// The loop sees this only at its checks after the sleep, so it ends up to about two
		// seconds later.
		dead = true;
	}

	private synchronized void reset() {
		// Rebuilds every buffer at the current size, with x equal to the slot index and all y
		// values set to holeValue so nothing is drawn until samples arrive.
		xvalues = new double[1][numberOfSamplesPoints];
		yvalues = new double[5][numberOfSamplesPoints];
		pointLabels = new String[numberOfSamplesPoints];
		seriesLabels =lblsSdU4xx;
		currentMax = numberOfGraphPoints;
		currentLastPoint = -1;
		currentLastIndex = 0;
		timeBaseOffset =0;

		for (int i = 0; i < numberOfSamplesPoints; i++) {
			xvalues[0][i] = i;
			yvalues[0][i] = holeValue;
			yvalues[1][i] = holeValue;
			yvalues[2][i] = holeValue;
			yvalues[3][i] = holeValue;
			yvalues[4][i] = holeValue;

		}

		// Copied into a final local so the queued task uses the width at reset time even if the
		// loop changes currentMax before the task runs.
		final int thisCurrentMax = currentMax;
		// The axis is reconfigured on the event thread; with null entities the axis is left as it
		// was and timeBase stays unset.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				if (entities != null) {
					BWStatisticServ serv = (BWStatisticServ) entities[0];
					chart.setBatched(true);
					JCAxis xaxis = chart.getDataView(0).getXAxis();
					xaxis.setMin(0);
					xaxis.setMax(thisCurrentMax);
					timeBase = new Date(serv.getBaseTimeStamp());
					xaxis.setTimeUnit(1000);
					xaxis.setPlacement(1);
					xaxis.setAnnotationMethod(0);
					xaxis.setLabelGenerator(new MyJCLabelGenerator());
					chart.getHeader().setVisible(false);
					chart.setBatched(false);
				}
			}
		});
	}

	public synchronized void pause(boolean isPaused) {
		this.paused = isPaused;
		// Wakes the loop from its wait(); pausing takes hold only after the current sleep ends.
		if (!isPaused)
			notify();
	}

	public void pause() {
		pause(true);
	}

	public void unpause() {
		pause(false);
	}

	public ServiceStripChartSource(JCChart chart, double holeValue, CAgentEntity[] entities, ServiceStripChart owner) {
		this.chart = chart;
		this.holeValue = holeValue;
		this.entities = entities;
		this.owner = owner;
		time_format = new SimpleDateFormat("hh:mm:ss aa");
		time_format_without_sec = new SimpleDateFormat("hh:mm aa");
		// reset runs last because its queued task reads chart and entities, which must already be
		// assigned.
		chart.getLegend().setEnabled(false);
		reset();
	}

	public ServiceStripChartSource(JCChart chart, double holeValue, ServiceStripChart owner) {
		this(chart,holeValue,null,owner);
	}

	public void setLabelsToUpdate(JLabel tplabel, JLabel ppslabel){

	}

	/**
	 * Unlike start, this always creates a new thread, whatever dead and kicker hold.
	 */
	public synchronized void startDataSource() {
		startTime = System.currentTimeMillis();
		dead = false;

		kicker = new Thread(this);
		kicker.start();

	}

	public void run() {

		this.runKicker();
	}
	public void runKicker() { // main loop

		// Guards against the loop running on a caller's thread, where its sleeps and waits would
		// block that thread.
		if (Thread.currentThread() != kicker) { throw new RuntimeException("Can't call run from there!"); }
		int thisUpdatesPerSecond = 0;
		int thisScrollBack = 0;
		int thisScrollBackPoints = 0;
		int thisPointsPerUpdate = 0;
		int thisNumberOfSamplesPoints = 0;
		int thisNumberOfGraphPoints =0;
		int delay =0;


		// Local snapshots let the loop work without holding the lock during sleep; they change
		// only in the valUpdated block below.
		synchronized (this) {
			thisUpdatesPerSecond = updatesPerSecond;
			thisScrollBack = scrollBack;
			thisPointsPerUpdate = pointsPerUpdate;
			thisNumberOfSamplesPoints = numberOfSamplesPoints;
			thisNumberOfGraphPoints = numberOfGraphPoints;
			delay = 1000 / thisUpdatesPerSecond;
			thisScrollBackPoints = scrollBackPoints;
		}
		new Random(startTime);

		try {

			while (!dead) {
				try {
					for (int i = 0;i<20;i++){
						Thread.sleep(DELAY);  //delays updating
						if (valUpdated){ //effectivly stops sleep is state changed

							break;
						}
					}

					// Synch on the paused object just in case we have been paused.
					synchronized (this) {
						while (paused){
							wait();
						}
					}
				} catch (java.lang.InterruptedException ie) {
					// Ignore this for now, check to see if we need to shut down.
				}

				// Checked again after sleeping or waiting, so a stop during the wait ends the loop
				// before it touches the buffers.
				if (dead) { break; }

				// The whole update runs under the object's lock, so setters and pause calls block
				// until the pass ends.
				synchronized (this) {
					boolean valueChanged = valUpdated;
					if (valUpdated) {

						if (thisUpdatesPerSecond != updatesPerSecond) {
							thisUpdatesPerSecond = updatesPerSecond;
							delay = 1000 / thisUpdatesPerSecond;
						}
						if (thisNumberOfSamplesPoints != numberOfSamplesPoints) {
							thisNumberOfSamplesPoints = numberOfSamplesPoints;
							reset();
						}
						if (thisNumberOfGraphPoints !=numberOfGraphPoints){
							thisNumberOfGraphPoints =numberOfGraphPoints;
							// For example, a width of 12 resets the window end to 12 and spaces
							// the axis labels every 2 units.
							currentMax = thisNumberOfGraphPoints ; //set when scrolling starts happening
							newCurrentMax =currentMax;
							chart.getDataView(0).getXAxis().setNumSpacing(numberOfGraphPoints/6 );
							scrolled =false;
						}

						if (newCurrentMax != currentMax){
							currentMax= newCurrentMax ;

						}

						if (thisScrollBack != scrollBack) {

							thisScrollBack = scrollBack;

						}
						if (thisScrollBackPoints != scrollBackPoints) {

							thisScrollBackPoints = scrollBackPoints;

						}
						if (thisPointsPerUpdate != pointsPerUpdate) {

							thisPointsPerUpdate = pointsPerUpdate;

						}


						valUpdated = false;
					}

					// Entities must be set before the loop runs; only
					// ArrayIndexOutOfBoundsException is caught below, so other exceptions end the
					// thread with kicker still set.
					BWStatisticServ serv = (BWStatisticServ)entities[0];
					// When the service reports an invalid time stamp, it is marked valid, its
					// start point is moved, and the buffers are cleared so the chart restarts from
					// the new base.
					if (!serv.getTimeStampValid()){
						serv.setTimeStampValid(true);
						serv.updateStartPoint();
						reset();
						boolean scrolled24H = false;
						scrolled = false;

					}



					// Slot the newest point would fill if pointsPerUpdate points arrive this pass;
					// it is what decides whether the buffer must shift.
					int expectedLastIndex = currentLastIndex+ thisPointsPerUpdate;

					//get info from intenal
					boolean isNewSample = addNewPoints((int) holeValue,expectedLastIndex,thisNumberOfSamplesPoints) ;  //getts the latest samples to add as points

					// The chart is redrawn only when settings changed or at least one new point
					// was stored.
					if (valueChanged|| isNewSample){
						boolean scrolled24H = false; //shows if was already scrolled due to 24 hour period

						// Example: 2880 slots, one scroll-back point, expected slot 2880; slots 1
						// to 2879 move to 0 to 2878, the window ends move up by one, and the
						// newest index drops to 2878 so the next point fits in slot 2879.
						while(expectedLastIndex>=thisNumberOfSamplesPoints){
							scrolled24H =true; //to calcuate scroll below
							scrolled =true;
							// When scrollBackPoints is not below the buffer size nothing is
							// copied, but the counters still move down until the expected slot
							// fits.
							if (thisNumberOfSamplesPoints>thisScrollBackPoints){
								System.arraycopy(xvalues[0],thisScrollBackPoints,xvalues[0],0,thisNumberOfSamplesPoints - thisScrollBackPoints);
								System.arraycopy(yvalues[0],thisScrollBackPoints,yvalues[0],0,thisNumberOfSamplesPoints  - thisScrollBackPoints);
								System.arraycopy(yvalues[1],thisScrollBackPoints,yvalues[1],0,thisNumberOfSamplesPoints  - thisScrollBackPoints);
								System.arraycopy(yvalues[2],thisScrollBackPoints,yvalues[2],0,thisNumberOfSamplesPoints  - thisScrollBackPoints);
								System.arraycopy(yvalues[3],thisScrollBackPoints,yvalues[3],0,thisNumberOfSamplesPoints  - thisScrollBackPoints);
								System.arraycopy(yvalues[4],thisScrollBackPoints,yvalues[4],0,thisNumberOfSamplesPoints  - thisScrollBackPoints);
							}

							currentMax +=thisScrollBackPoints;
							currentMin +=thisScrollBackPoints;
							currentLastIndex -=thisScrollBackPoints;


							expectedLastIndex-=thisScrollBackPoints; //this is really +1 cause thisScrollBackPoints added back
							addNewPoints((int) holeValue,expectedLastIndex,thisNumberOfSamplesPoints);
							int nextXVal = currentLastPoint+1;
							// Slots after the newest point are refilled with holes and consecutive
							// x values so stale data left by the shift is not drawn.
							for(int i =currentLastIndex+1 ; i<thisNumberOfSamplesPoints; i++){ //zero out to the end
								if (i>=xvalues[0].length){
									break;
								}
								if (i<0){
									continue;
								}
								xvalues[0][i]= nextXVal;
								nextXVal++;
								yvalues[0][i]= holeValue;
								yvalues[1][i] =holeValue;
								yvalues[2][i] =holeValue;
								yvalues[3][i] =holeValue;
								yvalues[4][i] =holeValue;
							}

						}

						// After a shift the window ends one step past currentMax: with currentMax
						// 12, width 12 and step 1, the shift makes it 13, giving min 1 and max 14.
						if (scrolled24H ){

							scrolled = true;


							double nmin =currentMax-thisNumberOfGraphPoints +0  ;
							final double nmax = currentMax +thisScrollBackPoints ;

							setNewMinMax(nmax,nmin);

						}else if (xvalues[0][expectedLastIndex]>currentMax ){  //check if new point bigger then current graph max

							scrolled = true;
							currentMax += thisScrollBackPoints;
							currentMin = currentMax-thisNumberOfGraphPoints;


							double nmax = currentMax ;
							double nmin = currentMin;
							setNewMinMax(nmax,nmin);

						}else{
							double nmax = currentMax ;
							// No shift is needed, so the window is redrawn at full width ending at
							// currentMax.
							double nmin = currentMax-thisNumberOfGraphPoints ;
							setNewMinMax(nmax,nmin);
						}

					}
				}



			}

			// Cleared here so a later start can create a new thread.
			kicker = null;
		} catch(ArrayIndexOutOfBoundsException e) {
			e.printStackTrace();
			synchronized (this) {
				kicker = null;
			}
		}
	}


	private synchronized void setNewMinMax(double max,double min){
		final double nmax = max;
		final double nmin =min;
		final double lastMax =chart.getDataView(0).getXAxis().getMax();
		final double lastMin =chart.getDataView(0).getXAxis().getMin();

		// The axis is touched only when a bound actually changes, but the owner and listeners
		// below are notified on every call.
		if (nmax != lastMax ||
				nmin !=lastMin){
			runSafe(new Runnable() {
				public void run() {

					if (chart != null){
						chart.setBatched(true);

						chart.getDataView(0).getXAxis().setMin(nmin);
						chart.getDataView(0).getXAxis().setMax(nmax);

						chart.setBatched(false);

					}
				}
			});
		}
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				
				owner.graphValuesChanged();
				fireChartDataEvent(13, 0, 0);

			}
		});
	}
	protected synchronized boolean addNewPoints( int hole,int expectedLastIndex,int thisNumberOfPoints ){
		// Row 0 of the samples holds x values and rows 1 to 5 the five series; a null array means
		// nothing new this pass.
		Long[][] samples =((BWStatisticServ)entities[0]).getLastSamples();
		if (samples == null){
			return false;
		}

		boolean isGap =false;
		int index = -1;
		// Finds the last non-null x before the first null; with no null, or a null in the first
		// column, no realignment is done.
		for(int j=0; j<samples[0].length; j++){
			if (samples[0][j]==null){
				isGap =true;
				index =  j-1;
				break;
			}
		}

		if (isGap && index >= 0){
			long newX = samples[0][index].longValue()-(timeBaseOffset);
			long lastX = (long)xvalues[0][currentLastIndex];
			// Example: a sample x of 500 with offset 0 against a stored x of 100 differs by more
			// than 2, so the offset becomes 400 and that sample maps onto x 100.
			if( Math.abs(newX-lastX) >2){
				timeBaseOffset = samples[0][index].longValue()-(long)xvalues[0][currentLastIndex];
			}
		}

		int sampleId = samples[0].length-1;
		int oldCurrentLastIndex = currentLastIndex;



		// Walks the sample columns from the end of the array toward the start, appending each
		// non-null one not already stored, and stops writing once the buffer's last slot is
		// filled.
		for(int i =0 ;i<samples[0].length; i++ ){
			if (currentLastIndex < (xvalues[0].length -1)){
				if (samples[0][sampleId]!=null && isNewSample(samples[0][sampleId].longValue()-timeBaseOffset,samples[1][sampleId].longValue(),samples[2][sampleId].longValue())){
					xvalues[0][currentLastIndex+1] =samples[0][sampleId]-timeBaseOffset;
					yvalues[0][currentLastIndex+1] = samples[1][sampleId];
					yvalues[1][currentLastIndex+1] = samples[2][sampleId];

					yvalues[2][currentLastIndex+1] = samples[3][sampleId];
					yvalues[3][currentLastIndex+1] = samples[4][sampleId];
					yvalues[4][currentLastIndex+1] = samples[5][sampleId];
					currentLastIndex++;
				}
				sampleId--;
			}
		}

		// True only when at least one point was appended.
		return currentLastIndex != oldCurrentLastIndex;
	}

	public long zeroHideConvert(double previousNum, long num){
		// Keeps a zero hidden when the previous value was the hidden marker -1; for example,
		// previous -1 and num 0 give -1, while previous 5 and num 0 give 0.
		if (num ==0 && previousNum ==-1){
			return -1;
		}

		return num;
	}

	public double[] getXSeries(int index) {
		double[] test =  super.getXSeries(index);

		return test;
	}


	public double[] getYSeries(int index) {

		double[] test =  super.getYSeries(index);

		return test;
	}

	public void refresh(){
		List list = chart.getLegend().getLegendItems();
		int num = 0;
		if (list!=null){
			num =list.size();
		}
		super.setSeriesLabels(lblsSdU4xx);
	}

	public int getNumSeries() {
		// With null entities this falls through to all five series.
		if(entities !=null && ((BWStatisticServ) entities[0]).isPassOnlyShowingMode()) {
			return 3;
		}
		return 5;
	}



	private boolean isNewSample(long newX,long newY1, long newY2){
		// Scans the whole buffer for each sample, so the cost grows with numberOfSamplesPoints.
		for (int j=0; j<xvalues[0].length; j++){
			if (newX < 0){
				return false;
			}
			// A duplicate needs the same x and the same first two series values; the other three
			// series are not compared.
			if(xvalues[0][j]==newX
					&& yvalues[0][j]==newY1
					&& yvalues[1][j]==newY2){
				return false;
			}

		}


		return true;
	}




	public static void runSafe(Runnable task) {
		// Runs at once on the event thread, otherwise queues the task there, so callers never
		// block on Swing.
		if (SwingUtilities.isEventDispatchThread()) {
			task.run();
		} else {
			SwingUtilities.invokeLater(task);
		}
	}

	public int getUpdatesPerSecond() {
		return updatesPerSecond;
	}

	public synchronized void setUpdatesPerSecond(int updatesPerSecond) {
		this.updatesPerSecond = updatesPerSecond;
		this.valUpdated = true;
	}
	public int getPointsPerUpdate() {
		return pointsPerUpdate;
	}

	public synchronized void setPointsPerUpdate(int pointsPerUpdate) {
		this.pointsPerUpdate = pointsPerUpdate;
		this.valUpdated = true;
	}

	public int getNumberOfGraphPoints() {
		return numberOfGraphPoints;
	}

	public synchronized void setNumberOfGraphPoints(int numberOfGraphPoints) {
		this.numberOfGraphPoints = numberOfGraphPoints;
		this.valUpdated = true;
	}

	public int getNumberOfSamplesPoints() {
		return numberOfSamplesPoints;
	}


	public synchronized void setNumberOfSamplesPoints(int numberOfSamplesPoints) {

		this.numberOfSamplesPoints = numberOfSamplesPoints;
		this.valUpdated = true;
	}


	public synchronized void setMaxGraphX(int maxX){
		newCurrentMax =maxX;
		this.valUpdated = true;
	}

	public synchronized void setMinGraphX(int minX){
		// Only raises valUpdated, which cuts the loop's sleep short and makes it redraw on its
		// next pass.
		int newCurrentMin =minX;
		this.valUpdated = true;
	}

	public int getMaxGraphX(){
		// Derived from currentMin and the window width rather than read from currentMax.
		return currentMin +numberOfGraphPoints;
	}
	public int getMinGraphX(){
		return currentMin;
	}

	public int getMinSampleX(){
		return (int)xvalues[0][0];
	}
	public int getMaxSampleX(){
		// Returns the index of the newest stored slot, not that slot's x value.
		return currentLastIndex;
	}

	public int getScrollBack() {
		return scrollBack;
	}
	public int getScrollBackPoints() {
		return scrollBackPoints;
	}
	public void setScrollBackPoints(int scrollBackPoints) {
		this.scrollBackPoints = scrollBackPoints;
		this.valUpdated = true;
	}
	public boolean isScrolling(){
		return scrolled;
	}

	public synchronized void setScrollBack(int scrollBack) {
		this.scrollBack = scrollBack;
		this.valUpdated = true;
	}

	public synchronized void setSeriesVisible(long value){
		List<ChartDataViewSeries> series=  chart.getDataView(0).getSeries();
		// A value at or above the series count shows every series; with five series, 2 shows only
		// the third and 5 shows all.
		if (series.size()<=value){
			for(int i=0; i<series.size(); i++){
				series.get(i).setVisible(true);
			}

		}else{
			for(int i=0; i<series.size(); i++){

				if (i==value){
					series.get(i).setVisible(true);
				}else{
					series.get(i).setVisible(false);
				}
			}
		}


	}

	public synchronized void setTxVisible(boolean isVisible){
		chart.getDataView(0).getSeries(0).setVisible(isVisible);
	}
	public synchronized void setRxVisible(boolean isVisible){
		chart.getDataView(0).getSeries(1).setVisible(isVisible);
	}

	public int getEntityCount(){
		return entities == null? 0 : entities.length;
	}

	public CAgentEntity  getEntityAt(int i){
		return entities[i];
	}

	public Integer getEntityProperty(int i, String propertyName){

		Integer ret=null;
		CAgentEntity entity = entities[i];
		Method method=null;
		// Drops everything up to the first '.', so "Serv.Rate" looks up getRate, then isRate; a
		// name without a dot is used whole.
		String property = propertyName.substring(propertyName.indexOf('.')+1,propertyName.length());

		try {
			method = entity.getClass().getMethod("get"+property);
		} catch (NoSuchMethodException exc) {
			try {
				method = entity.getClass().getMethod("is"+property);
			} catch (Exception exc1) {
				throw new InternalSoftwareException("Neither 'get"+propertyName+"' nor 'is"+propertyName+
						"' methods found in "+entity.getClass());
			}
		}

		try{
			// The result must be an Integer; any other return type, like a failed call, is
			// reported as an InternalSoftwareException.
			ret = (Integer)method.invoke(entity);
		}catch(Exception exc){
			throw new InternalSoftwareException("Failed to invoke '"+method.getName()+"' on "+entity.getClass());

		}

		return ret;
	}

	public Integer getEntityProperty(String propertyName){

		return getEntityProperty(0,propertyName);
	}


	public  void setEntity(CAgentEntity[] entities){
		this.entities = entities;
	}

	public synchronized void setMaxY(double newMaxY){
		JCAxis yaxis =  chart.getDataView(0).getYAxis();

		yaxis.setMax(newMaxY );
		// Puts about ten grid lines on the y axis; a maximum of 1000 gives a spacing of 100.
		yaxis.setNumSpacing(newMaxY/10);  //10 line in chart
	}

	public boolean isTimeStampValid(){
		return true;
	}

	class MyJCLabelGenerator implements JCLabelGenerator {

		// each x unit stands for 5 seconds after the time base
		public Object makeLabel(double value, int precision) {
			Date date;

			// Example: with offset 0, value 12 gives a time 60 seconds after timeBase; the offset
			// is scaled by the same 5 seconds per unit.
			date = new Date(timeBase.getTime()+timeBaseOffset*5000+((long)(value*5000)));
			if (getNumberOfGraphPoints() <  360) {
				return time_format.format(date);
			} else {
				return time_format_without_sec.format(date);
			}
		}
	}

	
}
