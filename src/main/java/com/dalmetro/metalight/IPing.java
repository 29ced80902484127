package com.dalmetro.metalight;

/**
 * This interface is for accessing the Ping agent entity
 */
public interface IPing {

}
