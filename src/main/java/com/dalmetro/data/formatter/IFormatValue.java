package com.dalmetro.data.formatter;

/**
 * Interface to Format object values to display them in a object
 */
public interface IFormatValue {
    /***
     * Return the formatted value/s
     * @param value - actual value/s
     * @param extraData - the extra data
     * @return - String
     */
    String format(Object value, Object extraData);
    /**
     * Single-argument form for callers that have no extra data.
     */
    String format(Object value);
}
