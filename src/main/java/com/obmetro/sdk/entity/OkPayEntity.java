/*
 * Order details for the SDK's pay call: product, user, server, role, channel and extra data. Every
 * field is a string and stays null until it is set. Only the product id can be read back here.
 */
package com.obmetro.sdk.entity;

public class OkPayEntity {
    private String productId;
    private String uid;
    private String serverId;
    private String serverName;
    private String roleId;
    private String roleName;
    private String roleLevel;
    private String gamecno;
    private String channel;
    private String extraData;

    /**
     * The pay log line is built from this value, "pay: <productId> unpaid", and the tests count
     * that line, for example with qysg_600. A product id that was never set prints as "pay: null
     * unpaid".
     */
    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setGamecno(String gamecno) {
        this.gamecno = gamecno;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setExtraData(String extraData) {
        this.extraData = extraData;
    }
}
