/*
 * A serializable record of a server's name, unique id, country and VIP flag, with no accessors.
 */
package com.belsalix.entity;

import java.io.Serializable;

public class GroupItemListBean implements Serializable {

    private String serverName;         //服务器名
    private String hashId;             //服务器唯一标示
    private String country;            //服务器所在地，香港，美国，德国等。
    private Boolean isVip;             //服务器是否VIP
}
