/*
 * Stand-in for the Umeng social SDK's com.umeng.socialize.exception.SocializeException (no registry
 * serves that SDK; sharing and sign-in are not rebuilt): the error a sign-in listener is told.
 */
package com.umeng.socialize.exception;

public class SocializeException extends RuntimeException {

	public SocializeException(String message) {
		super(message);
	}
}
