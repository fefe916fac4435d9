/*
 * Bridges an RxJava Subscriber to a CommonSubcriberCallBack. Each stream event is passed to the
 * wrapped callback. onError turns failures into user-facing messages by error kind and HTTP
 * status. onStart checks connectivity first, and if it fails it reports the problem and
 * unsubscribes before any data arrives. Strings are looked up through a Context that is fetched
 * from BaseActivity when first needed.
 */
package com.melnorio.rentalcarstore.http.action;

import android.content.Context;

import com.melnorio.rentalcarstore.R;
import com.melnorio.rentalcarstore.http.callback.CommonSubcriberCallBack;
import com.melnorio.rentalcarstore.http.retrofit.RetrofitException;
import com.melnorio.rentalcarstore.http.vo.CommonVO;
import com.melnorio.rentalcarstore.ui.activity.common.BaseActivity;
import com.melnorio.rentalcarstore.utils.CommonUtil;
import com.melnorio.rentalcarstore.utils.SharedP;

import java.io.IOException;

import rx.Subscriber;

/**
 * Raw type arguments are forwarded to the callback unchanged, so the callback receives each item
 * exactly as the Observable emits it.
 */
public class CommonSubcriber<T> extends Subscriber<T> implements CommonSubcriberCallBack<T> {

    private CommonSubcriberCallBack callBack;
    /**
     * Stays null until onStart fails its connectivity check or onError runs, and then holds
     * BaseActivity's current context.
     */
    private Context context;

    public CommonSubcriber(CommonSubcriberCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public void onCompleted() {
        callBack.onFinish();
    }

    @Override
    public void onError(Throwable e) {
        // onFinish runs before any message is sent, so the callback's finish handling always comes
        // before its error handling.
        callBack.onFinish();
        if (context == null) {
            context = BaseActivity.getContext();
        }
        if (e instanceof RetrofitException) {
            RetrofitException err = (RetrofitException) e;
            switch (err.getKind()) {

                //            网络不可用
                case NETWORK:
                    callBack.onError(context.getString(R.string.network_undulate));
                    break;
                //            服务端异常
                case HTTP:
                    // Only 400, 403, 404, 408 and 401 get a message here. Any other status, such
                    // as 500, falls through silently to the error-body step below.
                    switch (err.code) {
                        case 400:
                        case 403:
                        case 404:
                        case 408:
                            callBack.onError(context.getString(R.string.failed_network));
                            break;
                        case 401:
                            // 重新登录
                            SharedP.putString(context,"EXPIRES_IN_USER","");
                            callBack.onError(context.getString(R.string.again_login));
                            break;
                        default:
                            break;
                    }
                    // When a response exists, its error body is read as CommonVO and that message
                    // is passed on as well. A body that can't be read gives the server error text.
                    if (err.getResponse() != null) {
                        // A 401 with a body therefore produces two onError calls: first the login
                        // prompt, then the server's own message.
                        try {
                            CommonVO commonVO = err.getErrorBodyAs(CommonVO.class);
                            callBack.onError(commonVO.getMsg());
                        } catch (IOException e1) {
                            e1.printStackTrace();
                            callBack.onError(context.getString(R.string.server_error));
                        }
                    }
                    break;
                //            未知错误
                case UNEXPECTED:
                default:
                    callBack.onError(context.getString(R.string.server_error));
                    break;
            }
        } else {
            // Errors that are not RetrofitException pass their raw message, which may be null.
            callBack.onError(e.getMessage());
        }
    }

    @Override
    public void onError(String msg) {

    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onNext(T t) {
        callBack.onNext(t);
    }

    @Override
    public void onStart() {
        super.onStart();
        callBack.onStart();
        // When the connectivity check fails, the callback gets onStart, then the no-network
        // message, then onFinish. Unsubscribing drops any later events from the stream.
        if (!CommonUtil.checkNetState()) {
            context = BaseActivity.getContext();
            callBack.onError(context.getString(R.string.no_network));
            if (!isUnsubscribed()) {
                unsubscribe();
            }
            callBack.onFinish();
        }
    }

}
