/*
 * Stand-in for the Umeng social SDK's com.umeng.socialize.media.QZoneShareContent (no registry serves that SDK;
 * sharing is not rebuilt): what is shared to QZone.
 */
package com.umeng.socialize.media;

public class QZoneShareContent extends BaseShareContent {
}
