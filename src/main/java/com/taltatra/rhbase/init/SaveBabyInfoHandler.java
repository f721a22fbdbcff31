/*
 * Receives the result of the baby-profile save posted by GlobalVar.saveBabyInfo; success and
 * failure are both ignored.
 */
package com.taltatra.rhbase.init;

import com.taltatra.rhbase.http.core.RequestOneHandler;
import com.taltatra.rhbase.template.BaseBean;

final class SaveBabyInfoHandler extends RequestOneHandler<BaseBean> {

    @Override
    public void onSuccess(int code, String msg, BaseBean data) {

    }

    @Override
    public void onFail(int code, String msg) {

    }
}
