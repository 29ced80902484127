/*
 * Models the statistics counters of a single CFM MEP (maintenance end point). The counters are
 * Long fields that stay null until they are filled in. getProperties supplies a shared map from
 * each statistics Property to the name of the field that holds it. getRefreshCommand builds the
 * retrieve command that reads these values. initStatistics sends an INIT command to clear the
 * counters on the network element and then refreshes, so the fields show the values after the
 * reset.
 */
package com.belreNex.metalight;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.metalight.ICFMMepStatistics;
import com.dalmetro.mlenum.CFMAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.belreNex.formatter.Property;
import com.belreNex.formatter.properties100e.CFMMEPProperty;
import com.belreNex.util.InternalSoftwareException;

import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingUtilities;

public class CFMMepStatistics extends ConfigurableAgentEntity implements ICFMMepStatistics
{
	/**
	 *  static collections of properties
	 */
	protected static Map<Property, String> properties;

	/**
	 * agent properties
	 */

	protected Long tx_ccm;

	protected Long rx_ccm;

	protected Long tx_ccm_wrdi;


	protected Long rx_ccm_wrdi;

	protected Long tx_lbm;

	protected Long rx_lbm;

	protected Long tx_lbr;

	protected Long rx_lbr;

	protected Long tx_ltm;

	protected Long rx_ltm;

	protected Long tx_ltr;

	protected Long rx_ltr;

	protected Long tx_dmm;

	protected Long rx_dmm;

	protected Long tx_dmr;

	protected Long rx_dmr;

	protected Long rx_cond;



	/**
	 * Identifies the MEP. Both the retrieve command and the INIT command are addressed with it.
	 */
	private CFMAid cfmAID;

	
						

	@SuppressWarnings("boxing")
	private final void initProperties()
	{
		// Each initialisation replaces the shared map with a fresh one instead of adding to an
		// existing map.
		properties = new HashMap<Property, String>();

		try
		{
			// The string on each line must match one of the counter field names declared above, so
			// a renamed field needs its string updated here too.
			associateProperty(CFMMEPProperty.STATS_TX_CCM, "tx_ccm");
			associateProperty(CFMMEPProperty.STATS_RX_CCM, "rx_ccm");
			associateProperty(CFMMEPProperty.STATS_TX_CCM_WRDI, "tx_ccm_wrdi");
			associateProperty(CFMMEPProperty.STATS_RX_CCM_WRDI, "rx_ccm_wrdi");
			associateProperty(CFMMEPProperty.STATS_TX_LBM, "tx_lbm");
			associateProperty(CFMMEPProperty.STATS_RX_LBM, "rx_lbm");
			associateProperty(CFMMEPProperty.STATS_TX_LBR, "tx_lbr");
			associateProperty(CFMMEPProperty.STATS_RX_LBR, "rx_lbr");
			associateProperty(CFMMEPProperty.STATS_TX_LTM, "tx_ltm");
			associateProperty(CFMMEPProperty.STATS_RX_LTM, "rx_ltm");
			associateProperty(CFMMEPProperty.STATS_TX_LTR, "tx_ltr");
			associateProperty(CFMMEPProperty.STATS_RX_LTR, "rx_ltr");
			associateProperty(CFMMEPProperty.STATS_TX_DMM, "tx_dmm");
			associateProperty(CFMMEPProperty.STATS_RX_DMM, "rx_dmm");
			associateProperty(CFMMEPProperty.STATS_TX_DMR, "tx_dmr");
			associateProperty(CFMMEPProperty.STATS_RX_DMR, "rx_dmr");
			associateProperty(CFMMEPProperty.STATS_RX_COND, "rx_cond");

		
		}
		catch (NoSuchFieldException exc)
		{
			throw new InternalSoftwareException("One of the CFMMEP Statistics fields not found");
		}
	}

	private static void associateProperty(final Property prop, final String fieldName) throws NoSuchFieldException
	{
		// A Property that appears twice keeps only the field name from its last association.
		properties.put(prop, fieldName);
	}

	public CFMMepStatistics(final CFMAid cfmAID, final MetaLightNE ne)
	{
		super(cfmAID, ne);
		// Kept in a field of the concrete CFMAid type, so the commands can be addressed without
		// going through the superclass.
		this.cfmAID=cfmAID;
	}

	@Override
	protected MetaLightCommand getUpdateCommand()
	{
		// Returns null because this entity supplies no update command; the counters are only read
		// or cleared.
		return null;
	}

	@Override
	protected MetaLightCommand getRefreshCommand()
	{
		
		// Builds an RTRV command with the CFMMEP and STATS modifiers, which reads the counters for
		// one MEP.
		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.CFMMEP,CommandModifier.STATS);
		cmd.setAidWithoutChangeModifier(this.cfmAID); //the cfmAID is set of an RTRV command
		return cmd;
	}

	@Override
	public void initStatistics()
	{
		// When called on the Swing event thread, the work is queued on the element's TL1 worker
		// and this call returns at once. The queued run calls this method again off that thread,
		// so the command is never sent from the UI thread.
		if (SwingUtilities.isEventDispatchThread())
		{
			this.getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable()
			{
				@Override
				public void run()
				{
					initStatistics();
				}
			});
			return;
		}
		
		MetaLightCommand command = null;
		command = new MetaLightCommand(CommandVerb.INIT, CommandModifier.CFMMEP, CommandModifier.STATS);
		try {
			// The INIT command carries the MEP identifier as an explicit property, unlike the
			// refresh command, which sets it as the AID.
			command.setProperty(CFMMEPProperty.CFMMEP_AID, this.cfmAID.toString());
			this.getMetaLightNE().getInterface().executeCommand(command.createTL1Command());
		} finally {
			// Runs in finally, so the fields are re-read even if executeCommand throws. The
			// exception still reaches the caller after the refresh.
			refresh();
		}
	}

	// ---------------------------------------------------------------------------------------------
	// ---------------------------------- public API ----------------------------------------
	// ---------------------------------------------------------------------------------------------

	@Override
	public Map<Property, String> getProperties()
	{
		// Lazy check. The first call on any instance fills the shared map, and later calls return
		// it unchanged.
		if (properties == null)
			initProperties();

		return properties;
	}


	@Override
	public String toString() {
		// Lists the receive counters first and then the transmit counters. A counter that has not
		// been read yet prints as null, because StringBuilder appends a null Long as "null".
		return new StringBuilder().append("ServiceStatistics for ").append(this.getAid()).append(": ")
		   .append(" RXCCM ='")  		.append(this.rx_ccm)
		   .append("' RXCCMWRDI ='")    .append(this.rx_ccm_wrdi)
		   .append("' RXCOND ='")    	.append(this.rx_cond)
		   .append("' RXDMM ='")  		.append(this.rx_dmm)
		   .append("' RXDMR='")         .append(this.rx_dmr)
		   .append("' RXLBM='")         .append(this.rx_lbm)
		   .append("' RXLBR='")         .append(this.rx_lbr)
		   .append("' RXLTM='")         .append(this.rx_ltm)
		   .append("' RXLTR='")         .append(this.rx_ltr)
		   .append("' TXCCM='")         .append(this.tx_ccm)
		   .append("' TXCCMWRDI='")     .append(this.tx_ccm_wrdi)
		   .append("' TXDMM='")         .append(this.tx_dmm)
		   .append("' TXDMR='")         .append(this.tx_dmr)
		   .append("' TXLBM='")         .append(this.tx_lbm)
		   .append("' TXLBR='")         .append(this.tx_lbr)
		   .append("' TXLTM='")         .append(this.tx_ltm)
		   .append("' TXLTR='")         .append(this.tx_ltr).append("'").toString();
		
	}
	
	public CFMAid getCfmAID() {
		return cfmAID;
	}

	public  Long getRxCcm()
	{
		return rx_ccm;
	}

	public  Long getRxCcmWRdi()
	{
		return rx_ccm_wrdi;
	}
	public   Long getRxDmm()
	{
		return rx_dmm;
	}
	public   Long getRxDmr()
	{
		return rx_dmr;
	}
	public  Long getRxCond()
	{
		return rx_cond;
	}

	public   Long getRxLbm()
	{
		return rx_lbm;
	}
	public   Long getRxLbr()
	{
		return rx_lbr;
	}
	public   Long getRxLtm()
	{
		return rx_ltm;
	}
	public   Long getRxLtr()
	{
		return rx_ltr;
	}
	public   Long getTxCcm()
	{
		return tx_ccm;
	}
	public   Long getTxCcmWRdi()
	{
		return tx_ccm_wrdi;
	}
	public   Long getTxDmm()
	{
		return tx_dmm;
	}
	public Long getTxDmr()
	{
		return tx_dmr;
	}
	
	public Long getTxLbm()
	{
		return tx_lbm;
	}

	public Long getTxLbr()
	{
		return tx_lbr;
	}

	public Long getTxLtm()
	{
		return tx_ltm;
	}

	public Long getTxLtr()
	{
		return tx_ltr;
	}
	

}
