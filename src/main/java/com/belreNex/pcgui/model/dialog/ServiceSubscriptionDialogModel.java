/*
 * Builds the list of services shown in a subscription table, filtered by port, VLAN ID and
 * direction. initFromView takes the service and bandwidth-profile sets from the NE and loads every
 * service into the table data. filter stores the three filter values and replaces the table
 * contents with the result of getServiceEntities. That method walks the NE's rule array and,
 * through the ingress or egress helper, collects the service named by each matching rule, keeping
 * one entry per service ID. performEdit returns false.
 */
package com.belreNex.pcgui.model.dialog;

import com.dalmetro.metalight.IVLAN;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.CAid;
import com.belreNex.metalight.AgentEntity;
import com.belreNex.metalight.BWProfileSet;
import com.belreNex.metalight.ConfigurableAgentEntity;
import com.belreNex.metalight.Rule;
import com.belreNex.metalight.ServiceSDU4xx;
import com.belreNex.metalight.ServiceSet;
import com.belreNex.mlenum.ServiceDirection;
import com.belreNex.pcgui.comp.EntityTableData;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.view.ConfigView;

import java.util.ArrayList;
import java.util.List;

public class ServiceSubscriptionDialogModel extends DialogModel {
	public static final String SERVICE_ID = "ServiceId";
	public static final String CIR = "Cir";
	public static final String EIR = "Eir";
	public static final String SHAPER = "Shaper";
	public static final String PRIORITY = "Priority";
	public static final String WEIGHT = "Weight";

	/**
	 * Created in initFromView, so filter throws a NullPointerException if it is called before
	 * that.
	 */
	private EntityTableData tableData;
	protected ServiceSet serviceSet;
	protected BWProfileSet bwProfileSet;
	private String filterPort = null;
	private String filterVid = null;
	private ServiceDirection serviceDirection;
	private boolean isMBps = true;

	public ServiceSubscriptionDialogModel() {
		super();
	}

	public EntityTableData getTableData() {
		return tableData;
	}

	@Override
	public boolean performEdit() {
		return false;
	}

	@Override
	public void initFromView(ConfigView view) {
		super.initFromView(view);
		serviceSet = (ServiceSet) ne.getMEFSet().getServiceSet();
		bwProfileSet = (BWProfileSet) ne.getMEFSet().getBWProfileSet();
		tableData = new EntityTableData();
		tableData.setEntities(serviceSet.getEntities());

	}

	public BWProfileSet getBWProfileSet() {
		return bwProfileSet;
	}

	public ServiceSet getServiceSet() {
		return serviceSet;
	}

	/**
	 * Any direction other than INGRESS, including null, takes the egress path. The collected
	 * services are copied into a ConfigurableAgentEntity array, which is empty when no rule
	 * matches.
	 */
	public AgentEntity[] getServiceEntities() {

		ArrayList<ServiceSDU4xx> list = new ArrayList<ServiceSDU4xx>();
		ServiceSDU4xx service = null;
		Rule[] rules = getMetaLightNE().getMEFSet().getARuleSet().getARules();
		if (ServiceDirection.INGRESS.equals(getServiceDirection())) {
			getIngressData(list, service, rules);
		} else {
			getEgressData(list, service, rules);
		}
		ConfigurableAgentEntity[] ret = new ConfigurableAgentEntity[list.size()];
		list.toArray(ret);
		return ret;
	}

	/**
	 * Matches rules against every port of the VLAN named by the VID filter, plus the filter port
	 * itself. For example, a VLAN with ports P1 and P2 and a filter port P3 gives the candidates
	 * P1, P2 and P3. A rule on any of them with a non-empty service AID contributes its service.
	 */
	private void getEgressData(ArrayList<ServiceSDU4xx> list, ServiceSDU4xx service, Rule[] rules) {
		String vidFilter = getFilterVid();
		CAid[] portList = new CAid[0];
		// A null VID filter selects no VLAN ports; a non-ANY value must parse as an integer or
		// Integer.valueOf throws.
		if (vidFilter != null && !vidFilter.equalsIgnoreCase(AIDPrefix.ANY.getValue().toString())) {
			IVLAN vlan = getMetaLightNE().getVLANSet().getVLAN(Integer.valueOf(filterVid));
			if (vlan != null) {
				portList = vlan.getAllPorts();
			}
		}
		List<String> aidListPort = new ArrayList<String>();
		for (CAid caid : portList) {
			aidListPort.add(caid.toString());
		}		
		aidListPort.add(getFilterPort());
		// The outer loop runs over rules and the inner loop over candidate ports, so a rule that
		// matches several ports looks up the same service again. Service is not reset between
		// passes, so it keeps the last match until another rule matches; the ID check below keeps
		// such repeats from being added twice.
		for (int i = 0; i < rules.length; i++) {
			for (String cAid : aidListPort) {
				if (rules[i] != null && rules[i].isPort(cAid) && !rules[i].getServAid().equals("")) {
						service = (ServiceSDU4xx) serviceSet.getEntity(rules[i].getAServAid());
				}
				// add the service only if no listed service has the same id
				int counter = 0;
				if (service != null) {
					if (list.size() > 0) {
						for (int j = 0; j < list.size(); j++) {
							if (!list.get(j).getServiceId().equals(service.getServiceId()))
								counter++;
						}
						// Counter counts the listed services with a different ID, so it equals the
						// list size only when none shares the ID. With IDs A and B listed, service
						// B gives 1 of 2 and is skipped, while service C gives 2 of 2 and is
						// added.
						if (counter-- == list.size()) {
							list.add(service);
						}
					} else {
						list.add(service);
					}
				}
			}
		}
	}

	/**
	 * With a VID filter, a rule matches when it is on both the filter port and the filter VID, or
	 * when either filter equals the ANY value. Without a VID filter, a match on the filter port
	 * alone, or a port filter of ANY, is enough. A rule with an empty service AID never matches.
	 */
	private void getIngressData(ArrayList<ServiceSDU4xx> list, ServiceSDU4xx service, Rule[] rules) {
		for (int i = 0; i < rules.length; i++) {
			if (getFilterVid() != null) {
				// When the port-and-VID test fails and the VID filter is not ANY,
				// getFilterPort().equals is reached, so the port filter must be non-null here.
				if (rules[i] != null
						&& ((rules[i].isPort(getFilterPort()) && rules[i].isVid(getFilterVid())) || getFilterVid()
								.equals(AIDPrefix.ANY.toString()) || getFilterPort().equals(AIDPrefix.ANY.toString()))
						&& !rules[i].getServAid().equals("")) {
					service = (ServiceSDU4xx) serviceSet.getEntity(rules[i].getAServAid());

				}
				int counter = 0;
				if (service != null) {
					if (list.size() > 0) {
						for (int j = 0; j < list.size(); j++) {
							if (!list.get(j).getServiceId().equals(service.getServiceId()))
								counter++;
						}
						if (counter-- == list.size()) {
							list.add(service);
						}
					} else {
						list.add(service);
					}

				}
			} else {
				// With a null VID filter, the ANY.toString().equals test is always false, so only
				// the port tests decide.
				if (rules[i] != null
						&& (rules[i].isPort(getFilterPort()) || AIDPrefix.ANY.toString().equals(getFilterVid()) || getFilterPort()
								.equals(AIDPrefix.ANY.toString())) && !rules[i].getServAid().equals("")) {
					service = (ServiceSDU4xx) serviceSet.getEntity(rules[i].getAServAid());

				}
				int counter = 0;
				if (service != null) {
					if (list.size() > 0) {
						for (int j = 0; j < list.size(); j++) {
							if (!list.get(j).getServiceId().equals(service.getServiceId()))
								counter++;
						}
						if (counter-- == list.size()) {
							list.add(service);
						}
					} else {
						list.add(service);
					}

				}
			}
		}
	}

	/**
	 * The setters run first because getServiceEntities reads the stored filter values.
	 */
	public void filter(String port, String vid, ServiceDirection serviceDirection) {
		setFilterPort(port);
		setFilterVid(vid);
		setServiceDirection(serviceDirection);
		tableData.setEntities(getServiceEntities());
	}

	public void setFilterPort(String filterPort) {
		this.filterPort = filterPort;
	}

	public String getFilterPort() {
		return filterPort;
	}

	public void setFilterVid(String filterVid) {
		this.filterVid = filterVid;
	}

	public String getFilterVid() {
		return filterVid;
	}

	public ServiceDirection getServiceDirection() {
		return serviceDirection;
	}

	public void setServiceDirection(ServiceDirection serviceDirection) {
		this.serviceDirection = serviceDirection;
	}

	public boolean isMBps() {
		return isMBps;
	}

	public void setIsMbps(boolean mbps) {
		this.isMBps = mbps;
	}

}
