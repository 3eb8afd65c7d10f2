package com.taldatra.ssqjhssds.event;

import java.io.Serializable;

/**
 * 专家关注通知
 */
public class ExpertsFollow implements Serializable {
}
