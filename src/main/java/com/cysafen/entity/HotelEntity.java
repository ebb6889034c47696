/*
 * A serializable wrapper around one list of tag entries whose element type is left open.
 */
package com.cysafen.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class HotelEntity implements Serializable {
    public ArrayList<?> allTagsList;
}
