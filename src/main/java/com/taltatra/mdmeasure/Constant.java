/*
 * Holds fever-care advice texts as a static array indexed by position.
 */
package com.taltatra.mdmeasure;

public class Constant {
    public static String[] DIRE=new String[]{"如果你的宝宝出现了低热，请参照儿童发热流程图中列出的症状，来决定是否需要就医。如果不需要就医，除了图表中的自助措施外还可以采取下列措施护理患儿",
    "如果宝宝精神状态不错，可以在家观察进行护理。但如果宝宝异常哭闹或出现其他不适症状。请立即就医！",
    ""};
}
