/*
 * Stand-in for the Umeng social SDK's com.umeng.socialize.weixin.media.WeiXinShareContent (no registry serves that
 * SDK; sharing is not rebuilt): what is shared to WeChat.
 */
package com.umeng.socialize.weixin.media;

import com.umeng.socialize.media.BaseShareContent;

public class WeiXinShareContent extends BaseShareContent {
}
