/*
 * Stand-in for the Umeng social SDK's com.umeng.socialize.bean.SocializeEntity (no registry serves
 * that SDK; sharing and sign-in are not rebuilt). Handed to share listeners, which read nothing
 * of it.
 */
package com.umeng.socialize.bean;

public class SocializeEntity {
}
