package com.cysafen.utils;

/**
 * Collection helpers for the server list adapters: the same as com.belsalix.utils.HotelUtils.
 */
public abstract class HotelUtils extends com.belsalix.utils.HotelUtils {
}
