/*
 * Share content fields, named exactly as their keys.
 */
package com.taldatra.ssqjhssds.model;

import java.io.Serializable;

public class Share implements Serializable {

    public String video_url;
    public String link;
    public String title;
    public String summary;
    public String logo;

}
