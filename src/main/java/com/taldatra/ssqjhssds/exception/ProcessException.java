/*
 * Checked exception with an optional string code, which stays null unless given to the
 * two-argument constructor or setCode; three code constants are predefined for callers.
 */
package com.taldatra.ssqjhssds.exception;

public class ProcessException extends Exception {

	private static final long serialVersionUID = 8800737846857592599L;
	private String code;
	public static final String HTTP_STATUS_ERROR = "999997";
	public static final String HTTP_PARATEMS_ERROR = "999996";
	public static final String IO_EXCEPTION = "999998";

	public ProcessException() {
	}

	public ProcessException(String msg) {
		super(msg);
	}

	public ProcessException(String msg, String code) {
		super(msg);
		setCode(code);
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}
}
