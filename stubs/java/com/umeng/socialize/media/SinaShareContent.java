/*
 * Stand-in for the Umeng social SDK's com.umeng.socialize.media.SinaShareContent (no registry serves that SDK;
 * sharing is not rebuilt): what is shared to Sina Weibo.
 */
package com.umeng.socialize.media;

public class SinaShareContent extends BaseShareContent {
}
