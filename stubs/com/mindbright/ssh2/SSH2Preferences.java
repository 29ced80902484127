/*
 * Stand-in for the SSH library's SSH2Preferences (com.mindbright.ssh2, not served by any
 * registry): settings of a transport, as properties (e.g. "auth-method").
 */
package com.mindbright.ssh2;

import java.util.Properties;

public class SSH2Preferences {

    private final Properties props;

    public SSH2Preferences(Properties props) {
        this.props = props;
    }

    String getPreference(String name) {
        return props.getProperty(name);
    }
}
