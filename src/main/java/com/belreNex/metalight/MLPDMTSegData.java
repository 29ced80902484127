/*
 * Keeps DMT subcarrier segment data for one MLP aid, grouped by filter, and turns it into one
 * value per subcarrier. Callers choose filters with setFilter or addFilter, and can set a
 * direction with setDirection, before calling refresh. refresh checks for VDSL2 mode and then
 * sends one RTRV command per selected filter. Each response line becomes an MLPDMTSeg in that
 * filter's list in segMap. getDataArr sorts a filter's segments and copies each one into a
 * band-sized array at the offset given by its segment id.
 */
package com.belreNex.metalight;

import com.dalmetro.formatter.CLine;
import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.tl1.TL1ErrorException;
import com.belreNex.formatter.properties.DMTSCSegProperty;
import com.belreNex.mlenum.DMTDirection;
import com.belreNex.mlenum.DMTFilter;
import com.belreNex.mlenum.DMTXTSE;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.SwingUtilities;

public class MLPDMTSegData extends AgentEntity {

	public static final DMTFilter DEFAULT_FILTER = DMTFilter.BITSALLOC;

	public static final int SEGMENT_SIZE = 512;
	public static final int MIN_DATA_VALUE = 0;
	public static final int MAX_DATA_VALUE = 255;
	private static final int COMMAND_TIMEOUT = 60000;
	/**
	 * Fills every array position that no segment covers. arrayCopy also looks for it inside
	 * segment data.
	 */
	private static final double HOLE_VALUE = Double.MAX_VALUE;

	private DMTDirection direction;

	/**
	 * A null list means the filter has been selected but not yet retrieved. refreshFilter puts a
	 * filled list in its place.
	 */
	private Map<DMTFilter, List<MLPDMTSeg>> segMap = new HashMap<DMTFilter, List<MLPDMTSeg>>();
	private Date lastRefresh;

	private boolean isVdsl = false;

	public MLPDMTSegData(CAid aid, MetaLightNE ne) {
		super(aid, ne);
	}

	/**
	 * Detects VDSL2 transmit mode from the parent MLP DMT entity.
	 */
	private void initTransmitMode() {

		MLPDMT mlpDmt = ((MLP) ne.getEntity(getAid())).getMlpDmt();

		DMTXTSE mode = mlpDmt.getDmtLineAXts();
		// This only ever sets the flag to true, so it stays true across later refreshes unless
		// setVdsl clears it.
		if (mode != null && DMTXTSE.isVdsl2Technology(mode)) {
			isVdsl = true;
		}
	}

	/**
	 * Retrieves segment data over TL1 for each selected filter.
	 */
	@Override
	public void refresh() {
		// On the event thread the call is re-queued on the TL1 worker, so the command exchange
		// does not run on the UI thread. That exchange can wait up to COMMAND_TIMEOUT ms per
		// filter.
		if (SwingUtilities.isEventDispatchThread()) {
			getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {

				@Override
				public void run() {
					refresh();
				}
			});
			return;
		}

		initTransmitMode();

		// refreshFilter puts new values under keys that already exist. This does not change the
		// map's structure, so this iteration can continue.
		for (Map.Entry<DMTFilter, List<MLPDMTSeg>> entry : segMap.entrySet()) {
			refreshFilter(entry.getKey(), entry.getValue());
		}

	}

	/**
	 * Retrieves segments over TL1 for the given filter and updates the segment
	 * list with new MLPDMTSeg elements.
	 * 
	 * @param filter
	 * @param scsegList
	 */
	private void refreshFilter(DMTFilter filter, List<MLPDMTSeg> scsegList) {
		// The list is null for a filter that was added but never retrieved. Otherwise the old
		// segments are destroyed and the same list is refilled.
		if (scsegList == null) {
			scsegList = new ArrayList<MLPDMTSeg>();
		} else {
			for (MLPDMTSeg scseg : scsegList) {
				scseg.destroy();
			}
			scsegList.clear();
		}

		try {

			MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.MLP,
					CommandModifier.DMTSCSEG);

			cmd.setAidWithoutChangeModifier(getAid());
			if (direction != null) {
				cmd.setProperty(DMTSCSegProperty.DIRECTION, direction);
			}
			cmd.setProperty(DMTSCSegProperty.SEGMENTID, null);
			cmd.setProperty(DMTSCSegProperty.FILTER, filter);

			CLine[] resp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command(), new int[] { COMMAND_TIMEOUT })
					.getLines();

			if (resp.length > 0) {
				// Lines are read from last to first. The order does not matter because getDataArr
				// sorts the list before using it.
				int i = resp.length;
				while (i-- > 0) {
					MLPDMTSeg scseg = new MLPDMTSeg(getAid(), getMetaLightNE());
					resp[i].applyProperties(scseg, scseg.getProperties());
					scsegList.add(scseg);
				}
			}

			segMap.put(filter, scsegList);

			lastRefresh = new Date();
			entityChanged = true;
			manageEvents();

		} catch (TL1ErrorException e) {
			e.printStackTrace();
			lastRefresh = new Date();
			entityChanged = true;
			manageEvents();
		}
	}

	/**
	 * Clears all data and selects only the given filter.
	 * 
	 * @param filter
	 */
	public void setFilter(DMTFilter filter) {
		clearMapData();
		segMap.put(filter, null);
	}

	/**
	 * Replaces all filters when initAll is set, otherwise adds the filter and
	 * keeps the previous data.
	 * 
	 * @param filter
	 * @param initAll
	 */
	public void addFilter(DMTFilter filter, boolean initAll) {
		if (initAll) {
			setFilter(filter);
		} else {
			addFilter(filter);
		}
	}

	public void addFilter(DMTFilter filter) {
		segMap.put(filter, null);
	}

	private void clearMapData() {
		if (segMap != null) {
			for (Map.Entry<DMTFilter, List<MLPDMTSeg>> entry : segMap.entrySet()) {
				List<MLPDMTSeg> scsegList = entry.getValue();
				if (scsegList != null) {
					for (MLPDMTSeg seg : scsegList) {
						seg.destroy();
					}
					scsegList.clear();
				}
			}
			segMap.clear();
		}

		// A fresh map replaces the cleared one, so no earlier reference to the old map sees new
		// filters.
		segMap = new HashMap<DMTFilter, List<MLPDMTSeg>>();
	}

	public void clearAllData() {
		clearMapData();
		direction = null;
		lastRefresh = null;
	}

	/**
	 * Return band size depend on VDSL or DSL technology.
	 * 
	 * @return
	 */
	public int getBandSize() {
		// getScIndexesArr and getDataArr allocate one more slot than this size. For non-VDSL that
		// gives 513 slots, indexes 0 to 512.
		if (isVdsl) {
			return 4096;
		}
		return 512;
	}

	/**
	 * Return band indexes from 0 to band size.
	 * 
	 * @return
	 */
	public double[] getScIndexesArr() {
		int size = getBandSize();
		double[] array = new double[size + 1];
		for (int i = 0; i <= size; i++) {
			array[i] = i;
		}
		return array;
	}

	/**
	 * Return DMT data by requested filter.
	 * 
	 * @param filter
	 * @param direction
	 * @param isGraph
	 * @return
	 */
	public double[] getDataArr(DMTFilter filter, DMTDirection direction, boolean isGraph) {
		double[] array = null;

		try {
			List<MLPDMTSeg> scsegList = segMap.get(filter);
			if (scsegList != null && scsegList.size() > 0) {

				array = new double[getBandSize() + 1];
				Arrays.fill(array, HOLE_VALUE);

				Collections.sort(scsegList);
				int srcPoint = 0;
				for (MLPDMTSeg scseg : scsegList) {

					// This parameter hides the direction field. Null accepts segments of every
					// direction.
					if (direction != null && !direction.equals(scseg.getDirection())) {
						continue;
					}

					try {
						// Segment ids start at 1. For example, id 2 gives offset 512, so a
						// 512-value segment would need 1024 slots. The non-VDSL array has only
						// 513, so that segment is skipped and slot 512 keeps HOLE_VALUE.
						int segmentId = scseg.getSegmentID().intValue() - 1;
						int bitLocation = segmentId * SEGMENT_SIZE;
						double[] segArr = scseg.getDataArr();
						if (segArr != null && (bitLocation + segArr.length) <= array.length) {
							arrayCopy(segArr, 0, array, bitLocation, segArr.length, isGraph);
							srcPoint = srcPoint + segArr.length + 1;
						}
					} catch (RuntimeException e) {
						e.printStackTrace();
					}
				}
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
		}
		return array;
	}

	/**
	 * Copies all of src starting at destPos, and the caller has already checked that it fits. Zero
	 * and ordinary values are copied unchanged. HOLE_VALUE becomes 0 for graphs and MAX_DATA_VALUE
	 * (255) otherwise.
	 */
	private static void arrayCopy(double[] src, int srcPos, double[] dest, int destPos, int length, boolean isGraph) {
		int lenSrc = src.length; 
		for(int i = 0;i < lenSrc; i++) {
			if(src[i] != 0) {
				if(src[i] == HOLE_VALUE) {
					if(isGraph) {
						dest[destPos++] = 0;	
					}else {
						dest[destPos++] = MAX_DATA_VALUE;
					}
				}else {
					dest[destPos++] = src[i];
				}
			}else {
				dest[destPos++] = src[i];
			}
				
		}
	}

	public Date getLastRefresh() {
		return lastRefresh;
	}

	/**
	 * @param direction the direction to set
	 */
	public void setDirection(DMTDirection direction) {
		// Used by the next refresh's commands. clearAllData resets it to null.
		this.direction = direction;
	}

	/**
	 * @param isVdsl the isVdsl to set
	 */
	public void setVdsl(boolean isVdsl) {
		// The next refresh sets the flag to true again if the parent entity reports VDSL2.
		this.isVdsl = isVdsl;
	}
}
