/*
 * A read-only server record: with no setters or constructor, its fields stay null or 0 unless
 * filled by reflection.
 */
package com.galterex.bean;

/** One VPN server of the remote server list ("v_servers"), stored as a profile. */
public class ProfileBean {
    private String name;
    private String host;
    private int remotePort;
    private String password;
    private String method;

    public String getName() {
        return name;
    }

    public String getHost() {
        return host;
    }

    public int getRemotePort() {
        return remotePort;
    }

    public String getPassword() {
        return password;
    }

    public String getMethod() {
        return method;
    }
}
