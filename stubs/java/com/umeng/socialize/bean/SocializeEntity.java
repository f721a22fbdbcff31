/*
 * Stand-in for the Umeng social SDK's com.umeng.socialize.bean.SocializeEntity (no registry serves
 * that SDK; sharing and sign-in are not rebuilt). Handed to share listeners; it holds the
 * descriptor of the service that shared.
 */
package com.umeng.socialize.bean;

public class SocializeEntity {

	public final String descriptor;

	public SocializeEntity(String descriptor) {
		this.descriptor = descriptor;
	}
}
