package com.talnoTec.metalight;

import com.dalmetro.metalight.CAgentEntity;
import com.dalmetro.mlenum.CAid;

/**
 * Class used to hold ONT/ONU SW information, retrieved 
 *  by Meta-Light via OAM
 */
public class CPESWInfo extends CAgentEntity {
	/** Part Number of ONT/ONU */
	private String cpePartNumber;
	/** File name for ONT/ONU SW */
	private String cpeFileName;
	/** Model of ONT/ONU SW */
	private String cpeMlModel;
	/** SW version of ONT/ONU */
	private String swRelease;
	
	/**
	 * Constructor for CPESWInformation Object
	 * @param ne the MetaLight-pair to which this belongs
	 */
	public CPESWInfo(MetaLightNE ne) {
		// The NE passed in owns this entity.
		super(ne);
	}

	/**
	 * Returns the cpePartNumber field 
	 * @return cpePartNumber Part Number of ONT/ONU
	 */
	public String getCpePartNumber() {
		return cpePartNumber;
	}

	/**
	 * Set the cpePartNumber field
	 * @param partNumber Part Number of ONT/ONU
	 */
	public void setCpePartNumber(String partNumber) {
		this.cpePartNumber = partNumber;
	}

	/**
	 * Returns the cpeFileName field
	 * @return cpeFileName File name for ONT/ONU SW
	 */
	public String getCpeFileName() {
		return cpeFileName;
	}

	/**
	 * Sets the cpeFileName field
	 * @param cpeFileName File name for ONT/ONU SW
	 */
	public void setCpeFileName(String cpeFileName) {
		this.cpeFileName = cpeFileName;
	}

	/**
	 * Returns the cpeMlModel field
	 * @return cpeMlModel Model of ONT/ONU SW
	 */
	public String getCpeMlModel() {
		return cpeMlModel;
	}

	/**
	 * Sets the cpeMlModel field
	 * @param cpeMlType Model of ONT/ONU SW
	 */
	public void setCpeMlModel(String cpeMlType) {
		this.cpeMlModel = cpeMlType;
	}

	/**
	 * Returns the swRelease field
	 * @return swRelease SW version of ONT/ONU
	 */
	public String getSwRelease() {
		return swRelease;
	}

	/**
	 * Sets the swRelease field
	 * @param sw SW version of ONT/ONU 
	 */
	public void setSwRelease(String sw) {
		this.swRelease = sw;
	}

	@Override
	public CAid getAid() {
		return null;
	}

	@Override
	public String getAidStr() {
		return null;
	}

	@Override
	public void refresh() {
	}
}
