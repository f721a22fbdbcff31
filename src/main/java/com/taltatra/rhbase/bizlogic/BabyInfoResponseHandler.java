/*
 * Receives the server reply to the baby-info save request sent by Syncer.saveBabyInfo; both
 * callbacks are empty, so success and failure lead to no further action.
 */
package com.taltatra.rhbase.bizlogic;

import com.taltatra.rhbase.http.core.RequestOneHandler;
import com.taltatra.rhbase.template.BaseBean;

class BabyInfoResponseHandler extends RequestOneHandler<BaseBean> {

    final Syncer syncer;

    /**
     * BabyInfoResponseHandler 构造方法
     */
    BabyInfoResponseHandler(Syncer syncer) {
        this.syncer = syncer;
    }

    @Override
    public void onSuccess(int code, String msg, BaseBean baseBean) {
    }

    @Override
    public void onFail(int code, String msg) {
    }

}// end class BabyInfoResponseHandler
