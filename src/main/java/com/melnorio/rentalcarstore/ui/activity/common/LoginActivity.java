/*
 * The login screen. login checks the trimmed username and password, then calls the login service
 * on an IO thread and handles the answer on the main thread. A progress dialog shows from onStart
 * until onFinish. On success it saves the token under "EXPIRES_IN_USER", which HttpHelper adds to
 * every later request, and the name under "USER_NAME". It then opens MainActivity and closes
 * itself. The subscription is registered with the activity's Rx manager under CANCEL_REQUEST.
 */
package com.melnorio.rentalcarstore.ui.activity.common;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.melnorio.rentalcarstore.R;
import com.melnorio.rentalcarstore.http.HttpHelper;
import com.melnorio.rentalcarstore.http.action.CommonSubcriber;
import com.melnorio.rentalcarstore.http.callback.CommonSubcriberCallBack;
import com.melnorio.rentalcarstore.http.vo.LoginVO;
import com.melnorio.rentalcarstore.utils.SharedP;
import com.melnorio.rentalcarstore.utils.ToastHelper;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 登录：成功后保存token和用户名，进入首页
 */
public class LoginActivity extends BaseActivity {

    private EditText etUsername;
    private EditText etPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // The helper from BaseActivity is given the content view right after setContentView,
        // before the fields are looked up.
        androidBug54971Workaround(findViewById(android.R.id.content));
        etUsername = (EditText) findViewById(R.id.et_username);
        etPassword = (EditText) findViewById(R.id.et_password);
        findViewById(R.id.btn_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
    }

    private void login() {
        String username = etUsername.getText().toString().trim();
        // The password is trimmed as well, so spaces at either end are never sent.
        String password = etPassword.getText().toString().trim();
        // Username is checked first, so with both fields empty only the username message shows.
        if (TextUtils.isEmpty(username)) {
            ToastHelper.showToastShort(this, "用户名不能为空");
        } else if (TextUtils.isEmpty(password)) {
            ToastHelper.showToastShort(this, "密码不能为空");
        } else {
            // Request work runs on the IO scheduler and every callback runs on the main thread,
            // where the toasts and dialog must be shown.
            Subscription subscription = HttpHelper.getInstance().getApiHomeService().login(username, password)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new CommonSubcriber<LoginVO>(new CommonSubcriberCallBack<LoginVO>() {
                        @Override
                        public void onStart() {
                            showProgressDialog();
                        }

                        @Override
                        public void onNext(LoginVO loginVO) {
                            // A login without content is refused: the server's message is shown.
                            if (loginVO != null && loginVO.getContent() != null) {
                                // Both values are stored before MainActivity starts, so its first
                                // requests already carry the token.
                                SharedP.putString(LoginActivity.this, "EXPIRES_IN_USER", loginVO.getContent().getToken());
                                SharedP.putString(LoginActivity.this, "USER_NAME", loginVO.getContent().getName());
                                startActivity(new Intent(LoginActivity.this, MainActivity.class));
                                // Closing login removes it from the back stack, so Back from
                                // MainActivity does not return here.
                                finish();
                            } else if (loginVO != null) {
                                // A null answer shows nothing, and the dialog is still dismissed
                                // in onFinish.
                                ToastHelper.showToastShort(LoginActivity.this, loginVO.getMsg());
                            }
                        }

                        @Override
                        public void onError(String msg) {
                            // The message arrives as a string already prepared by CommonSubcriber.
                            ToastHelper.showToastShort(LoginActivity.this, msg);
                        }

                        @Override
                        public void onFinish() {
                            dissmissProgressDialog();
                        }
                    }));
            // The subscription is added only when a request is actually sent; failed validation
            // sends none.
            getRxApiManager().add(CANCEL_REQUEST, subscription);
        }
    }
}
