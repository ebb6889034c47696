/*
 * A serializable record of a server's country, hash id, server name and VIP flag.
 */
package com.cysafen.entity;

import java.io.Serializable;

public class GroupItemListBean implements Serializable {
    private String country;
    private String hashId;
    private String serverName;
    private Boolean isVip;
}
