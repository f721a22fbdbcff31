/*
 * Stand-in for the Umeng social SDK's com.umeng.socialize.media.QQShareContent (no registry serves that SDK;
 * sharing is not rebuilt): what is shared to QQ.
 */
package com.umeng.socialize.media;

public class QQShareContent extends BaseShareContent {
}
