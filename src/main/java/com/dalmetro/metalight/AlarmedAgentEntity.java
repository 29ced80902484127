package com.dalmetro.metalight;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Response;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.PrimaryState;
import com.dalmetro.mlenum.StringEnumeration;
import com.dalmetro.util.InternalSoftwareException;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Set;
import java.util.StringTokenizer;

/**
 * This class represents an entity that is enabled and can be alarmed.
 *
 *
 */

public abstract class AlarmedAgentEntity extends EnabledAgentEntity
{

	/**
	 * boolean that marks that this object is in alarm state.
	 */
	protected boolean isAlarm;

	/**
	 * boolean that marks that this object is in maintenance.
	 */
	protected Boolean isMaintenance;
	/** primary state of the entity. */
	protected PrimaryState pst;

	/**
	 * Entity Status Information String
	 */
	protected String sst;

	// --------------------------------------------------------------------------------------------
	// ---- Fields & Field objects ----
	// ---- Declare all fields of this class here statically ----
	// --------------------------------------------------------------------------------------------
	/**
	 * Field object representing the maintenance state of the agent.
	 */
	protected static Field maintField;

	/**
	 * Field object representing the agent's EntityStatusInformation.
	 */
	protected static Field sstField;

	// --------------------------------------------------------------------------------------------
	// ---- Static -------
	// --------------------------------------------------------------------------------------------
	/**
	 * Handle the getters/setters of the fields
	 */
	static {
		// Field handles are looked up once per class load; a missing name fails class
		// initialisation with InternalSoftwareException.
		try {
			// Unlike sstField, maintField is not made accessible here; it is used as a transaction
			// key, while enabledField in the parent is the one doUpdateAgent reads.
			maintField = AlarmedAgentEntity.class.getDeclaredField("isMaintenance");
			sstField = AlarmedAgentEntity.class.getDeclaredField("sst");
			sstField.setAccessible(true);
		} catch (NoSuchFieldException exc) {
			throw new InternalSoftwareException("One or more fields not found");
		}
	}

	// --------------------------------------------------------------------------------------------
	// ---- Constructor ----
	// --------------------------------------------------------------------------------------------
	/**
	 * Build an AlarmedAgentEntity object for a given entity of the physical device.
	 *
	 * @param aid the AID of the entity.
	 * @param ne  a reference to the parent network element.
	 */
	public AlarmedAgentEntity(CAid aid, MetaLightNE ne) {
		super(aid, ne);
	}

	// --------------------------------------------------------------------------------------------
	// ---- Init ----
	// --------------------------------------------------------------------------------------------
	@Override
	public void destroy() {
		super.destroy();
	}



	/**
	 * @return sst
	 */
	public String getSST() {
		return sst;
	}

	/**
	 * @return isAlarm
	 */
	public boolean isAlarmed() {
		return isAlarm;
	}

	/**
	 * @return isMaintanence
	 */
	public Boolean getMaintenance() {
		return isMaintenance;
	}

	/**
	 * @return true if the entity is enabled and not alarmed.
	 */
	boolean isInService() {
		return !isAlarm && is_enabled;
	}

	/**
	 * @return true if the entity is enabled and alarmed.
	 */
	boolean isOutOfServiceAuto() {
		return isAlarm && is_enabled;
	}

	// --------------------------------------------------------------------------------------------
	// ---- Updates ----
	// --------------------------------------------------------------------------------------------
	/**
	 * Store (in memory) the new isMaintanence state of the physical entity that has is represented by this object.
	 *
	 * @param value <code>true</code> if the entity should be in maintenance, <code>false</code> otherwise.
	 * @see #refresh
	 * @see #doUpdateAgent
	 */
	public void setMaintenance(boolean value) {
		// Only records the request in the transaction; nothing reaches the device until
		// updateAgent runs.
		addSetCall(maintField, value ? Boolean.TRUE : Boolean.FALSE);
	}

	// --------------------------------------------------------------------------------------------
	// ---- Update/Refresh ----
	// --------------------------------------------------------------------------------------------

	/**
	 * Obtain the TL1 command that will retrieve the physical entity that this object is an image of.
	 *
	 * @return the TL1 command that will retrieve the physical entity that this object is an image of.
	 */
	protected MetaLightCommand getRefreshCommand() {
		return new MetaLightCommand(CommandVerb.RTRV, this.getAID());
	}

	protected MetaLightCommand getUpdateCommand() {
		return null;
	}

	/**
	 * Update the physical entity that this object is an image of, by the enabled and maintenance state stored in the
	 * transaction: deletes it when disabled, otherwise restores or removes it from maintenance.
	 *
	 * @see #updateAgent
	 */
	@Override
	protected void doUpdateAgent() {
		// Disable takes precedence: when enabled is false, DLT is sent and any maintenance request
		// is ignored.
		boolean delete, restore, remove;
		MetaLightCommand cmd;
		Boolean enable_obj = (Boolean) getTransactionFieldValue(enabledField);
		Boolean mnt_obj = (Boolean) getTransactionFieldValue(maintField);
		// A field absent from the transaction reads as null and means no request for that field.
		delete = enable_obj != null && !enable_obj;
		restore = mnt_obj != null && !mnt_obj;
		remove = mnt_obj != null && mnt_obj;
		if (delete) {
			cmd = new MetaLightCommand(CommandVerb.DLT, this.getAID());
			this.getIMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
		} else if (restore || remove) {

			// Maintenance false sends RST and maintenance true sends RMV; restore and remove
			// cannot both be true.
			cmd = new MetaLightCommand(restore ? CommandVerb.RST : CommandVerb.RMV, this.getAID());
			this.getIMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
		}
	}

	/**
	 * Does nothing by default.
	 *
	 * @param response response returned from refresh.
	 */
	void refreshAlarms(TL1Response response) {
	}

	// --------------------------------------------------------------------------------------------
	// ---- Getters / Tests ----
	// --------------------------------------------------------------------------------------------
	/**
	 * @return pst.
	 */
	public PrimaryState getPrimaryState() {
		return pst;
	}

	protected void applyNewPST(PrimaryState pst) {
		this.pst = pst;
		// Only OOS_AU counts as alarmed and only OOS_MT as maintenance; every other state clears
		// both flags.
		boolean isAlarmed = (pst == PrimaryState.OOS_AU);
		Boolean isMaintenance = ((pst == PrimaryState.OOS_MT) ? Boolean.TRUE
				: Boolean.FALSE);
		// Flags the entity as changed only when a derived flag differs, so a repeated state fires
		// no event. A null isMaintenance always counts as different.
		if (isAlarmed != this.isAlarm || !isMaintenance.equals(this.isMaintenance)) {
			// State was changed
			entityChanged = true;
			this.isAlarm = isAlarmed;
			this.isMaintenance = isMaintenance;
		}
	}

	/**
	 * @return an empty string.
	 */
	public String toString() {
		StringBuffer ret = new StringBuffer();
		return ret.toString();
	}

	// --------------------------------------------------------------------------------------------
	// ---- Utils methods ----
	// --------------------------------------------------------------------------------------------
	/**
	 * return a Set of strings from the entity status information type that this class stores as a string
	 *
	 * @return a Set of strings from the entity status information type that this class stores as a string
	 * @see #sst
	 */
	public Set getSSTSet() {
		HashSet ret = new HashSet();
		if (sst != null) {
			// sst holds tokens joined by '&', for example "A&B" gives two entries; a null sst
			// gives an empty set.
			for (StringTokenizer tok = new StringTokenizer(sst, "&"); tok.hasMoreTokens();) {
				ret.add(StringEnumeration.getByValue(tok.nextToken(), getSSTClass()));
			}
		}
		return ret;
	}

	protected abstract Class getSSTClass();

}
