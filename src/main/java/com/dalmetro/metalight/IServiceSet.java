/*
 * Declares a set of services keyed by a String service id: lookups by id, bandwidth profile or
 * EVC, listing in three array forms, creation or update through three updateService overloads, and
 * deletion.
 */
package com.dalmetro.metalight;

import com.dalmetro.mlenum.BoolYN;

import java.util.Properties;

/**
 *
 * If negative serviceId supported TL1 Documentation: 15.5.6 15.5.7
 */
public interface IServiceSet extends IAgentEntitySet {

    public IAgentEntity[] getServicesAgents();

    public void refreshSDU4xx();

    public IService getService(String serviceId);

    public IService[] getServices();

    public CAgentEntity[] getServicesAsAgentEntity();

    public int getMaxServices();

    public void updateService(String serviceId, String evcAid, String bwProfileId, String queueRule, String description, boolean gainAttention);

    /**
     * This overload adds a BoolYN shaper to the six-argument form; the Properties overload carries
     * all fields in a single object.
     */
    public void updateService(String serviceId, String evcAid, String bwProfileId, String queueRule, String description, BoolYN shaper, boolean gainAttention);

    public void updateService(Properties service, boolean gainAttention);

    public void deleteService(String serviceId);

    public void destroy();

    public boolean isServiceAttached(String serviceId);

    public IService[] getServicesWithBWProfile(String bwProfileId);
    /**
     * The ExistOnService checks return only a boolean, whereas the getServicesWith methods return
     * the matching services themselves.
     */
    public boolean isBWProfileExistOnService(String bWProfileAid);
    public IService[] getServicesWithEVC(String evcAid);
    public boolean isEVCExistOnService(String evcAid);
    public IService[] getServicesWithNotEVC();
}
