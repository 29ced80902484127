package com.belreNex.metalight;

import com.dalmetro.mlenum.CAid;
import com.dalmetro.utils.groupOperations.IMetaLightNE;
import com.belreNex.formatter.Property;
import com.belreNex.formatter.properties.DMTSCSegProperty;
import com.belreNex.mlenum.DMTDirection;
import com.belreNex.mlenum.DMTFilter;
import com.belreNex.util.DMTCalcScDataStrategy;
import com.belreNex.util.InternalSoftwareException;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * One DMT subcarrier segment from an RTRV MLP DMTSCSEG line. data holds '&'-separated values that
 * are parsed lazily into a scaled, group-expanded array.
 */
public class MLPDMTSeg extends AgentEntity implements Comparable<MLPDMTSeg> {

	public static final String REGAX = "&";
	public static final int DEFAULT_GROUP_SIZE = 1;

	/**
	 * Static, so all segments share one property map. Its fields are resolved against the class,
	 * and applyProperties supplies the target instance.
	 */
	private static Map<Property, Field> map;

	private double[] array;
	private CAid mlpAid;
	private DMTDirection direction;
	private Integer segmentID;
	private DMTFilter filter;
	private DMTCalcScDataStrategy.ICalculateScDataStrategy calculateScDataStrategy;
	private String data;
	private Integer scale;
	/**
	 * Defaults to 1, meaning one array entry per value in data.
	 */
	private Integer groupSize = DEFAULT_GROUP_SIZE;
	private String measTime;

	protected MLPDMTSeg(CAid aid, IMetaLightNE ne) {
		super(aid, ne);
	}

	/**
	 * Does nothing. Segment fields are set from the response lines that MLPDMTSegData applies.
	 */
	@Override
	public void refresh() {

	}

	/*
	 * Returns the property to field mapping used to apply TL1 responses.
	 */
	public Map<Property, Field> getProperties() {
		if (map == null) {
			initPropertiesMap();
		}
		return map;
	}

	private void initPropertiesMap() {
		map = new HashMap<Property, Field>();
		try {
			associateProperty(map, DMTSCSegProperty.MLPAid, "mlpAid");
			associateProperty(map, DMTSCSegProperty.DIRECTION, "direction");
			associateProperty(map, DMTSCSegProperty.SEGMENTID, "segmentID");
			associateProperty(map, DMTSCSegProperty.FILTER, "filter");
			associateProperty(map, DMTSCSegProperty.DATA, "data");
			associateProperty(map, DMTSCSegProperty.SCALE, "scale");
			associateProperty(map, DMTSCSegProperty.GROUPSIZE, "groupSize");
			associateProperty(map, DMTSCSegProperty.MEASTIME, "measTime");
		} catch (NoSuchFieldException exc) {
			exc.printStackTrace();
			throw new InternalSoftwareException("One of the MLP DMT SCSeg fields not found");
		}
	}

	/**
	 * Converts a raw value according to the DMT SC data strategy, if any.
	 * 
	 * @param num
	 * @return
	 */
	private double calcData(double num) {

		// With no strategy for the filter, the raw value passes through unchanged. scale may be
		// null and is passed on as is.
		if (calculateScDataStrategy != null) {
			double result = calculateScDataStrategy.calcData(num, scale);
			return result;
		}
		return num;
	}

	/**
	 * Sets the DMT SC data calculation strategy according to the DMTFilter
	 * enumeration.
	 */
	private void setCalcStrategy() {
		calculateScDataStrategy = DMTCalcScDataStrategy.getStrategy(filter);
	}

	/**
	 * Parses the data string using the static REGAX separator and updates the
	 * data array, expanding it by the group size.
	 */
	private void parseData() {
		if (data != null) {

			// The strategy is picked from the current filter, so filter must be set before the
			// first getDataArr call.
			setCalcStrategy();

			// String.split drops trailing empty strings. Empty or unparsable entries in between
			// stay 0 in the array.
			String[] tempArr = data.split(REGAX);

			if (tempArr != null) {
				array = new double[tempArr.length];
				for (int i = 0; i < tempArr.length; i++) {
					String str = tempArr[i];
					if (str != null && !"".equals(str)) {
						try {
							double num = Double.parseDouble(str);
							num = calcData(num);
							array[i] = num;

						} catch (NumberFormatException e) {
							e.printStackTrace();
						}
					}
				}

				// Each value is repeated groupSize times. For example, data "3&7" with groupSize 2
				// gives [3, 3, 7, 7].
				if (groupSize != null && groupSize > 1) {
					int length = tempArr.length * groupSize;
					double[] tempArray = new double[length];
					int j = 0;
					for (int i = 0; i < array.length && j < length; i++, j += groupSize) {
						for (int k = 0; k < groupSize; k++) {
							tempArray[j + k] = array[i];
						}
					}
					array = tempArray;
				}

			}

		}
	}

	/**
	 * Returns the DMT segment data as an array.
	 * 
	 * @return
	 */
	public double[] getDataArr() {
		// Parsed once and cached. Later setData, setFilter, setScale or setGroupSize calls do not
		// rebuild it. When data is null the result stays null.
		if (array == null) {
			parseData();
		}
		return array;
	}

	private void associateProperty(Map<Property, Field> map, Property prop, String fieldName)
			throws NoSuchFieldException {
		Field field = MLPDMTSeg.class.getDeclaredField(fieldName);
		field.setAccessible(true);
		map.put(prop, field);
	}

	/**
	 * @return the mlpAid
	 */
	public CAid getMlpAid() {
		return mlpAid;
	}

	/**
	 * @return the direction
	 */
	public DMTDirection getDirection() {
		return direction;
	}

	/**
	 * @return the segmentID
	 */
	public Integer getSegmentID() {
		return segmentID;
	}

	/**
	 * @return the filter
	 */
	public DMTFilter getFilter() {
		return filter;
	}

	/**
	 * @return the data
	 */
	public String getData() {
		return data;
	}

	/**
	 * @return the scale
	 */
	public Integer getScale() {
		return scale;
	}

	/**
	 * @return the groupSize
	 */
	public Integer getGroupSize() {
		return groupSize;
	}

	/**
	 * @return the measTime
	 */
	public String getMeasTime() {
		return measTime;
	}

	/**
	 * @param mlpAid the mlpAid to set
	 */
	public void setMlpAid(CAid mlpAid) {
		this.mlpAid = mlpAid;
	}

	/**
	 * @param direction the direction to set
	 */
	public void setDirection(DMTDirection direction) {
		this.direction = direction;
	}

	/**
	 * @param segmentID the segmentID to set
	 */
	public void setSegmentID(Integer segmentID) {
		this.segmentID = segmentID;
	}

	/**
	 * @param filter the filter to set
	 */
	public void setFilter(DMTFilter filter) {
		this.filter = filter;
	}

	/**
	 * @param data the data to set
	 */
	public void setData(String data) {
		this.data = data;
	}

	/**
	 * @param scale the scale to set
	 */
	public void setScale(Integer scale) {
		this.scale = scale;
	}

	/**
	 * @param groupSize the groupSize to set
	 */
	public void setGroupSize(Integer groupSize) {
		this.groupSize = groupSize;
	}

	/**
	 * @param measTime the measTime to set
	 */
	public void setMeasTime(String measTime) {
		this.measTime = measTime;
	}

	@Override
	public int compareTo(MLPDMTSeg o) {
		if (o == null) {
			return 1;
		}

		// Orders by segmentID ascending. MLPDMTSegData sorts on this before placing segments.
		return segmentID.compareTo(o.segmentID);
	}

	/**
	 * Creates random segment data for testing.
	 * 
	 * @param length
	 * @return
	 */
	public static String createRandomScSeg(int length) {
		Random random = new Random();
		StringBuilder stringBuilder = new StringBuilder();
		for (int i = 0; i < length; i++) {
			// nextInt(255) yields 0 to 254. The trailing separator is removed below.
			stringBuilder.append(random.nextInt(255)).append(REGAX);
		}
		if (stringBuilder.length() > 1) {
			stringBuilder.delete(stringBuilder.length() - 1, stringBuilder.length());
		}
		return stringBuilder.toString();
	}

	/**
	 * Creates random segment data of the basic length for testing.
	 * 
	 * @return
	 */
	public static String createRandomScSeg() {
		return createRandomScSeg(512);
	}

}
