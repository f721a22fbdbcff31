/*
 * Wraps the given BbsBean list, kept by reference, in a BaseBean.
 */
package com.taltatra.mdnote.bean;

import com.taltatra.rhbase.template.BaseBean;

import java.util.ArrayList;

public class CacheBbs extends BaseBean {

    public ArrayList<BbsBean> list;

    public CacheBbs(ArrayList<BbsBean> list) {
        this.list = list;
    }
}
