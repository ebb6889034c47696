/*
 * A serializable holder of one public tag list with an unchecked element type.
 */
package com.belsalix.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class HotelEntity implements Serializable {

    public ArrayList<?> allTagsList;
}
