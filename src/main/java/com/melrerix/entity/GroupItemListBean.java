/*
 * Serializable holder for a server's name, hash id, VIP flag and country.
 */
package com.melrerix.entity;

import java.io.Serializable;

public class GroupItemListBean implements Serializable {
    private String serverName;
    private String hashId;
    private Boolean isVip;
    private String country;
}
