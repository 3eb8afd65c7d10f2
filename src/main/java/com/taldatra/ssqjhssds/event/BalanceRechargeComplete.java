package com.taldatra.ssqjhssds.event;

import java.io.Serializable;

/**
 * 余额充值通知
 */
public class BalanceRechargeComplete implements Serializable {
}
