/*
 * List of Type values with status fields inherited from CommonResult.
 */
package com.taldatra.ssqjhssds.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Types extends CommonResult implements Serializable {
    /**
     * Starts empty, so a response without types, built through Gson's no-argument constructor,
     * holds an empty list rather than null.
     */
    public List<Type> types=new ArrayList<>();
}
