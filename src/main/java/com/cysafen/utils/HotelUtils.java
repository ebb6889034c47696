package com.cysafen.utils;

import java.util.Collection;

/**
 * Collection helpers for the server list adapters.
 */
public abstract class HotelUtils {

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
