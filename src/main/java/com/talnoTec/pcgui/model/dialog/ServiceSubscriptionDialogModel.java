/*
 * Builds the service list shown in a subscription dialog and filters it by port, VLAN ID and
 * direction. initFromView must run first. It takes the service and bandwidth-profile sets from the
 * network element and fills the table with every service. filter stores the three criteria and
 * replaces the table rows with the result of getServiceEntities. That method reads the rule set
 * and sends matching services through an ingress or an egress pass. Each pass looks up a service
 * by its rule's service AID and, within one call, adds it only once, comparing service IDs.
 */
package com.talnoTec.pcgui.model.dialog;

import com.dalmetro.metalight.IRule;
import com.dalmetro.metalight.IVLAN;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.CAid;
import com.talnoTec.metalight.AgentEntity;
import com.talnoTec.metalight.BWProfileSet;
import com.talnoTec.metalight.ConfigurableAgentEntity;
import com.talnoTec.metalight.Rule;
import com.talnoTec.metalight.ServiceSDU4xx;
import com.talnoTec.metalight.ServiceSet;
import com.talnoTec.mlenum.ServiceDirection;
import com.talnoTec.pcgui.comp.EntityTableData;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.view.ConfigView;

import java.util.ArrayList;
import java.util.List;

public class ServiceSubscriptionDialogModel extends DialogModel
{
	public static final String SERVICE_ID = "ServiceId";
	public static final String CIR ="Cir";
	public static final String EIR ="Eir";
	public static final String SHAPER ="Shaper";
	public static final String PRIORITY ="Priority";
	public static final String WEIGHT="Weight";
	/**
	 * Created in initFromView and null before that, so getTableData and filter need initFromView
	 * to have run.
	 */
	private EntityTableData tableData;
	protected ServiceSet serviceSet;
	protected BWProfileSet bwProfileSet;
	/**
	 * The filter criteria stay null until filter or their setters run. A null VID changes how both
	 * passes match rules.
	 */
	private String filterPort=null;
	private String filterVid = null;
	private ServiceDirection serviceDirection;
	private boolean isMBps=true;
	public ServiceSubscriptionDialogModel()
	{
	}
	public EntityTableData getTableData()
	{
		return tableData;
	}
	@Override
	public boolean performEdit()
	{
		return false;
	}
	@Override
	public void initFromView( ConfigView view)
	{
		super.initFromView(view);
		serviceSet = (ServiceSet) ne.getMEFSet().getServiceSet();
		bwProfileSet = (BWProfileSet) ne.getMEFSet().getBWProfileSet();

		tableData = new EntityTableData();
		// Starts unfiltered, holding every entity of the service set.
		tableData.setEntities(serviceSet.getEntities());
	}
	public BWProfileSet getBWProfileSet()
	{
		return this.bwProfileSet;
	}
	
	public ServiceSet getServiceSet()
	{
		return this.serviceSet;
	}
	public AgentEntity[] getServiceEntities()
	{
		ArrayList <ServiceSDU4xx> list = new ArrayList<>(); 
		ServiceSDU4xx service = null;
		IRule[]rules = getMetaLightNE().getMEFSet().getRuleSet().getRules();

		// Only INGRESS takes the ingress pass; EGRESS and a null direction both go to the egress
		// pass.
		if(ServiceDirection.INGRESS.equals(this.getServiceDirection()))
		{
			getIngressData(list,service,rules);
		}
		else
		{
			getEgressData(list,service,rules);

		}

		ConfigurableAgentEntity[] ret = new ConfigurableAgentEntity[list.size()];
		list.toArray(ret);
		return ret;
	}
	/**
	 * Collects services whose rules sit on the filter port or on any port of the filter VLAN.
	 * Example: filter VID 10 with ports P1 and P2, and filter port P3, gives the list P1, P2, P3,
	 * and each rule is tested against all three.
	 */
	private void getEgressData(ArrayList<ServiceSDU4xx> list, ServiceSDU4xx service, IRule[] rules)
	{
		String vidFilter = getFilterVid();
		CAid[] portList = new CAid[0];
		// A null VID filter selects no VLAN ports. Any value other than ANY must parse as an
		// integer.
		if(vidFilter != null && !vidFilter.equalsIgnoreCase(AIDPrefix.ANY.getValue().toString()))
		{
			IVLAN vlan = getMetaLightNE().getVLANSet().getVLAN(Integer.valueOf(this.filterVid));
			if(vlan != null)
			{
				portList = vlan.getAllPorts(); 
			}
		}
		List<String> aidListPort = new ArrayList<String>();
		for(CAid caid: portList)
		{
			aidListPort.add(caid.toString());
		}
		// The filter port is added even when the VID filter picks no VLAN, so at least one port is
		// tested.
		aidListPort.add(getFilterPort());

		for(int i = 0; i <rules.length; i++)
		{
			for(String cAid:aidListPort)
			{
				Rule rule = (Rule)rules[i];
				if( (rule!=null && ((rule.isPort(cAid)))   && !rule.getServAid().equals("")))
				{
					// service is not reset per iteration and keeps the last match; the ID check
					// below keeps it from being listed twice.
					service = (ServiceSDU4xx) this.serviceSet.getEntity(rules[i].getAServAid());
				}

				int counter = 0; 
				if(service!=null)
				{
					// Counts list entries with a different service ID, and the service is new only
					// if every entry differs. Example: list A, B and service C gives 2 == 2, so C
					// is added; service A gives 1, so it is skipped.
					if(list.size()>0)
					{
						for (int j = 0; j < list.size(); j++)
						{
							if(!list.get(j).getServiceId().equals(service.getServiceId()))
								counter ++;
						}
						if(counter-- == list.size())
							list.add(service);
					}
					else
						list.add(service);
				}
			}
		}
		
	}
	/**
	 * With a VID filter, a rule matches when both its port and its VID match, or when either
	 * filter is ANY. It must also carry a non-empty service AID. The same one-entry-per-ID check
	 * as the egress pass applies.
	 */
	private void getIngressData(ArrayList<ServiceSDU4xx> list, ServiceSDU4xx service, IRule[] rules)
	{
		for(int i = 0; i <rules.length; i++)
		{
			Rule rule = (Rule)rules[i];
			if(getFilterVid() !=null)
			{
				if( (rule!=null && ((rule.isPort(getFilterPort()) && rule.isVid(getFilterVid())) || (getFilterVid().equals(AIDPrefix.ANY.toString())) || (getFilterPort().equals( AIDPrefix.ANY.toString()))   )) && !rule.getServAid().equals(""))
				{
					service = (ServiceSDU4xx) this.serviceSet.getEntity(rules[i].getAServAid());
				}

				int counter = 0; 
				if(service!=null)
				{
					if(list.size()>0)
					{
						for (int j = 0; j < list.size(); j++)
						{
							if(!list.get(j).getServiceId().equals(service.getServiceId()))
								counter ++;
						}
						if(counter-- == list.size())
							list.add(service);
					}
					else
						list.add(service);
				}
			}
			else
			{
					// Without a VID filter, the rule's port alone decides, or an ANY filter.
					if(rule!=null && ((rule.isPort(getFilterPort())) || (AIDPrefix.ANY.toString().equals(getFilterVid())) || (getFilterPort().equals( AIDPrefix.ANY.toString())))  && !rule.getServAid().equals(""))
					{
						service = (ServiceSDU4xx) this.serviceSet.getEntity(rules[i].getAServAid());
					}

					int counter = 0; 
					if(service!=null)
					{
						if(list.size()>0)
						{
							for (int j = 0; j < list.size(); j++)
							{
								if(!list.get(j).getServiceId().equals(service.getServiceId()))
									counter ++;
							}
							if(counter-- == list.size())
								list.add(service);
						}
						else
							list.add(service);
					}
			}
		}
	}
	public void filter(String port, String vid, ServiceDirection serviceDirection)
	{
		this.setFilterPort(port);
		this.setFilterVid(vid);
		this.setServiceDirection(serviceDirection);
		// Recomputes the rows from the new criteria, replacing earlier filter results.
		this.tableData.setEntities(this.getServiceEntities());
	}
	/**
	 * @param filterPort the filterPort to set
	 */
	public void setFilterPort(String filterPort)
	{
		this.filterPort = filterPort;
	}
	/**
	 * @return the filterPort
	 */
	public String getFilterPort()
	{
		return filterPort;
	}
	/**
	 * @param filterVid the filterVid to set
	 */
	public void setFilterVid(String filterVid)
	{
		this.filterVid = filterVid;
	}
	/**
	 * @return the filterVid
	 */
	public String getFilterVid()
	{
		return filterVid;
	}
	/**
	 * @return the serviceDirection
	 */
	public ServiceDirection getServiceDirection()
	{
		return serviceDirection;
	}
	/**
	 * @param serviceDirection the serviceDirection to set
	 */
	public void setServiceDirection(ServiceDirection serviceDirection)
	{
		this.serviceDirection = serviceDirection;
	}
	/**
	 * @return the isMBps
	 */
	public boolean isMBps()
	{
		return this.isMBps;
	}
	/**
	 * @param mbps the isMBps to set
	 */
	public void setIsMbps(boolean mbps)
	{
		this.isMBps = mbps;
	}
	
	

}
