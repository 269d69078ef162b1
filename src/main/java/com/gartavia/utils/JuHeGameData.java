/*
 * Holder the game fills for doChannelSubmitGameData. Every value is text, so a level stays a
 * string such as "12"; the test sees server, role and level reported unchanged.
 */
package com.gartavia.utils;

/** The role data that the game submits to the channel. */
public class JuHeGameData {
    private String serverId;
    private String roleId;
    private String roleLevel;

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }
}
