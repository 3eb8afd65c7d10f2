/*
 * Guide display state tagged with the app version it was created for.
 */
package com.taldatra.ssqjhssds.model;

import com.taldatra.ssqjhssds.common.DeviceInfo;

import java.io.Serializable;

public class Guide implements Serializable {

    /**
     * Initializers run when the object is built with new; Gson, using the implicit no-argument
     * constructor, lets JSON values replace them.
     */
    public String currentVersion = DeviceInfo.versionName;
    public boolean needShow = true;

}
