package com.talnoTec.metalight;

import com.dalmetro.mlenum.CAid;
import com.dalmetro.utils.groupOperations.IMetaLightNE;
import com.talnoTec.formatter.Property;
import com.talnoTec.formatter.properties.DMTSCSegProperty;
import com.talnoTec.mlenum.DMTDirection;
import com.talnoTec.mlenum.DMTFilter;
import com.talnoTec.util.DMTCalcScDataStrategy;
import com.talnoTec.util.InternalSoftwareException;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * A bag object to hold DMT SC seg objects, 
 * init them according to string value and calculate values. 
 * 
 *
 */
public class MLPDMTSeg extends AgentEntity implements Comparable<MLPDMTSeg>
{
  /*Properties*/
  private static Map<Property,Field> map = null; 
  /**
   * regex to split string according to
   */
  public static final String REGAX = "&";
  /**
   * default size of group size
   * group size should be applied only for Prettier graph
   */
  public static final int DEFAULT_GROUP_SIZE = 1;
  /**
   * SNR Array data
   */
  private double []array;
  /**
   * MLPDMT dmtAid
   */
  private CAid mlpAid;
  /**
   * where the data came from - UP or DOWN
   */
  private DMTDirection direction;
  /**
   * ID of DMT Segment
   */
  private Integer segmentID;
  /**
   * DMT Filter bitsalloc, gain, snr, etc
   */
  private DMTFilter filter;
  /**
   * SNR Calculate Strategy
   */
  private DMTCalcScDataStrategy.ICalculateScDataStrategy calculateScDataStrategy;
  /**
   * raw data string, values separated by {@link #REGAX}
   */
  private String data;
  /**
   * If the Filter isn't SNR
   * Scale to devide DMT data with
   */
  private Integer scale;
  /**
   * WARN:Use this value only for SNR graphs
   * group size for sub carrier data
   * needed in order to show prettier graphs
   * for example, band size of regular line is 512 but vdsl is 4096
   * in that case in order to show bar graph in the same size on screen
   * each value is repeated group size times
   */
  private Integer groupSize = DEFAULT_GROUP_SIZE;
  /**
   * measurment time of data
   */
  private String measTime;

  /**
   * @param aid
   * @param ne
   */
  protected MLPDMTSeg(CAid aid, IMetaLightNE ne) {
    super(aid, ne);
  }

  @Override
  public void refresh() {
  }

  /**
   * @return the property - field map
   */
  public Map<Property,Field> getProperties() {
    // The map is static and lazily built without locking, so concurrent first calls may each build
    // it; every build gives equal contents.
    if(map == null)
      initPropertiesMap();
    return map;
  }

  /**
   * init the shared property - field map
   */
  private void initPropertiesMap(){
    map = new HashMap<Property,Field>();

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
   * @param num
   * @return
   */
  private double calcData(double num) {
    if(calculateScDataStrategy != null){
      double result = calculateScDataStrategy.calcData(num, scale);
      return result;
    }
    return num;
  }

  /**
   * Set Calculate Strategy
   */
  private void setCalcStrategy(){
    calculateScDataStrategy = DMTCalcScDataStrategy.getStrategy(filter);
  }

  /**
   * Parse received string to data array
   */
  private void parseData(){
    // Parses data once into array; with null data array stays null and getDataArr will retry
    // parsing on every call.
    if(data!=null){
      setCalcStrategy();
      String [] tempArr = data.split(REGAX);
      if(tempArr != null){
        array = new double[tempArr.length];
        for (int i = 0; i < tempArr.length; i++) {
          String str = tempArr[i];
          // Empty items, as from "1&&3", leave 0.0 at that index, so positions still match
          // sub-carrier indexes.
          if(str == null || "".equals(str))
            continue;
          try {
            double num = Double.parseDouble(str);
            num = calcData(num);
            array[i] = num;
          } catch (NumberFormatException e) {
            e.printStackTrace();
          }
        }
        // Repeats each value groupSize times, e.g. values [5,7] with groupSize 2 become [5,5,7,7].
        if(groupSize != null && groupSize > 1){
          int length = tempArr.length * groupSize;
          double []tempArray = new double[length];
          for (int i = 0, j = 0; (i < array.length) && (j < length); i++, j+=groupSize) {
            for (int k = 0; k < groupSize; k++) {
              tempArray[j+k] = array[i];
            }
          }
          array = tempArray;
        }
      }
    }
  }

  /**
   * 
   * @return array of parsed data
   * @see {@link #parseData()}
   */
  public double[] getDataArr(){
    // Result is cached; changing data, filter, scale or groupSize after the first call has no
    // effect on the returned array.
    if(array == null){
      parseData();
    }
    return array;
  }

  /**
   * @param map      map to insert the relation
   * @param prop     property to associate
   * @param fieldStr name of the field in the MLPDMTSeg class
   */
  private void associateProperty(Map<Property, Field> map, Property prop, String fieldStr)
      throws NoSuchFieldException {
    // Find the Field with fieldStr name
    Field field = MLPDMTSeg.class.getDeclaredField(fieldStr);
    // Set the field accessibility to true
    field.setAccessible(true);
    // Put the Property - field relation in the given map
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

  /* (non-Javadoc)
   * @see java.lang.Comparable#compareTo(java.lang.Object)
   */
  @Override
  public int compareTo(MLPDMTSeg o) {
    // Orders by segment ID; a null segmentID on either side throws NullPointerException.
    if(o == null)
      return 1;
    return segmentID.compareTo(o.segmentID);
  }

  public static String createRandomScSeg(int length) {
    Random random = new java.util.Random();
    StringBuilder sb = new StringBuilder();
    for ( int i = 0; i < length; i++) {
      // Values are 0 to 254, since nextInt's bound is exclusive.
      sb.append(random.nextInt(255)).append(REGAX);
    }
    // Drops the trailing separator; for length 0 the builder is empty and nothing is removed.
    if(sb.length() > 1)
      sb.delete(sb.length()-1, sb.length());
    return sb.toString();
  }

  public static String createRandomScSeg(){
    return createRandomScSeg(MLPDMTSegData.SEGMENT_SIZE);
  }
}
