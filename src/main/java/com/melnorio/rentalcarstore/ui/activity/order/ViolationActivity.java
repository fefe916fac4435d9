/*
 * Loads a violation record for an order by id and shows it either read-only or as a form where the
 * user attaches photos, writes a description and enters a fine and a service fee. getData chooses
 * the view: setReturned when isReturned is "completed", otherwise setNoReturned. Three lists track
 * pictures: images backs the editable adapter, imgURL holds the server URLs still kept, and
 * imagePaths holds those URLs followed by local compressed file paths, with size marking where the
 * URLs end. Submitting runs onSubmit, then putImg, which uploads new files, then putViolation,
 * which sends the merged URL list. Photos arrive through showWindow and onActivityResult, and
 * compress appends them.
 */
package com.melnorio.rentalcarstore.ui.activity.order;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.melnorio.common.adapter.CommonAdapter;
import com.melnorio.common.adapter.CommonViewHolder;
import com.melnorio.common.rxbus.RxBus;
import com.melnorio.rentalcarstore.R;
import com.melnorio.rentalcarstore.bean.ImageListBean;
import com.melnorio.rentalcarstore.event.OrderStateEvent;
import com.melnorio.rentalcarstore.http.HttpHelper;
import com.melnorio.rentalcarstore.http.action.CommonSubcriber;
import com.melnorio.rentalcarstore.http.callback.CommonSubcriberCallBack;
import com.melnorio.rentalcarstore.http.vo.CommonVO;
import com.melnorio.rentalcarstore.http.vo.ViolationInfoVO;
import com.melnorio.rentalcarstore.ui.activity.common.BaseActivity;
import com.melnorio.rentalcarstore.utils.ImagesUtil;
import com.melnorio.rentalcarstore.utils.RequestPermissions;
import com.melnorio.rentalcarstore.utils.ToastHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ViolationActivity extends BaseActivity {

    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.ll_back)
    LinearLayout llBack;
    @InjectView(R.id.ll_loading)
    LinearLayout llLoading;
    @InjectView(R.id.ll_load_failure)
    LinearLayout llLoadFailure;
    @InjectView(R.id.rv_img)
    RecyclerView rvImg;
    @InjectView(R.id.et_violationcontent)
    EditText etViolationcontent;
    @InjectView(R.id.et_violationfee)
    EditText etViolationfee;
    @InjectView(R.id.et_serverfee)
    EditText etServerfee;
    @InjectView(R.id.tv_totalfee)
    TextView tvTotalfee;
    @InjectView(R.id.btn_submit)
    Button btnSubmit;
    @InjectView(R.id.btn_userdispose)
    Button btnUserdispose;
    @InjectView(R.id.tv_userdispose)
    TextView tvUserdispose;
    @InjectView(R.id.ll_subimg)
    LinearLayout llSubimg;
    @InjectView(R.id.tv_submit)
    TextView tvSubmit;
    /**
     * Stays null until getData's response builds an adapter; onSubImg checks it before offering to
     * add photos.
     */
    private CommonAdapter<String> adapter;
    /**
     * The first size entries are server URLs; the rest are local file paths, and putImg uploads
     * only that rest.
     */
    private List<String> imagePaths = new ArrayList<>();
    /**
     * putViolation puts these kept server URLs ahead of the newly uploaded ones.
     */
    private List<String> imgURL = new ArrayList<>();
    /**
     * Rows of the editable list; onSubmit refuses to submit while it is empty.
     */
    private List<String> images = new ArrayList<>();
    /**
     * Set by goToCamera, and read in onActivityResult when the result carries no data Uri.
     */
    private String mCameraedImagePath;
    /**
     * Kept as a field so the dialog's two option listeners can dismiss it.
     */
    private AlertDialog dialog;
    /**
     * Comes from the intent; the value "completed" selects the read-only view, and onUserDispose
     * sets it so.
     */
    private String isReturned;
    /**
     * Record id from the intent, sent with every request.
     */
    private String id;
    /**
     * vf and vsf are the fine and service fee as parsed by the text watchers. size is the number
     * of server images still shown.
     */
    private int vf,vsf,size;
    /**
     * Set by onSubmit and sent by putViolation.
     */
    private String remark;

    @OnClick(R.id.btn_submit)
    public void onSubmit() {
        // Checks run in order and stop at the first failure: images, description, fine text, fee
        // text, then the parsed fine. A field that only held spaces is trimmed to empty, so it is
        // cleared as well. The last check reads vf from the watcher, not vFee: fine "0" with fee
        // "5" passes the emptiness checks but stops there. A service fee of 0 is allowed.
        String vFee = etViolationfee.getText().toString().trim();
        String vsFee = etServerfee.getText().toString().trim();
        remark = etViolationcontent.getText().toString().trim();
        if (images.size() <= 0) {
            ToastHelper.showToastShort(this, "违章图片不能为空");
        } else if (TextUtils.isEmpty(remark)) {
            ToastHelper.showToastShort(this, "违章描述不能为空");
            etViolationcontent.setText("");
        } else if (TextUtils.isEmpty(vFee)) {
            ToastHelper.showToastShort(this, "违章罚款不能为空");
            etViolationfee.setText("");
        } else if (TextUtils.isEmpty(vsFee)) {
            ToastHelper.showToastShort(this, "代办服务费不能为空");
            etServerfee.setText("");

        } else if (vf <= 0) {
            ToastHelper.showToastShort(this, "违章罚款不能为0元");
        } else {
            putImg();
        }
    }

    @OnClick(R.id.btn_userdispose)
    public void onUserDispose() {
        // Requests on the io scheduler and handles the result on the main thread. A progress
        // dialog covers the call.
        HttpHelper.getInstance().getApiOrderService().getUserDispose(id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new CommonSubcriber(new CommonSubcriberCallBack<CommonVO>() {
                    @Override
                    public void onStart() {
                        showProgressDialog();
                    }

                    @Override
                    public void onFinish() {
                        dissmissProgressDialog();
                    }

                    @Override
                    public void onNext(CommonVO commonVO) {
                        // On success it marks the record completed and reloads it, so getData
                        // switches the screen to the read-only view. A null response does nothing.
                        if (commonVO != null) {
                            ToastHelper.showToastShort(ViolationActivity.this, commonVO.getMsg());
                            RxBus.getDefault().post(new OrderStateEvent());
                            isReturned = "completed";
                            getData();
                        }
                    }

                    @Override
                    public void onError(String e) {
                        ToastHelper.showToastShort(ViolationActivity.this, e);
                    }
                }));
    }

    /**
     * Prepends imgURL to the list it is given, changing that list. Example: imgURL [a, b] and
     * uploaded [c] give [a, b, c]. With storeDispose the fine vf and service fee vsf are sent as
     * well; otherwise only id, images and remark are sent. A successful reply closes the screen.
     */
    private void putViolation(final List<String> strings, final boolean storeDispose) {
        strings.addAll(0, imgURL);
        Observable<CommonVO> obs = storeDispose
                ? HttpHelper.getInstance().getApiOrderService().getStoreDispose(id, strings.toArray(new String[strings.size()]),remark,vf,vsf)
                : HttpHelper.getInstance().getApiOrderService().modifyInfo(id, strings.toArray(new String[strings.size()]), remark);
        obs.observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new CommonSubcriber(new CommonSubcriberCallBack<CommonVO>() {
                    @Override
                    public void onStart() {
                        showProgressDialog();
                    }

                    @Override
                    public void onFinish() {
                        dissmissProgressDialog();
                    }

                    @Override
                    public void onNext(CommonVO commonVO) {
                        if (commonVO != null) {
                            ToastHelper.showToastShort(ViolationActivity.this, commonVO.getMsg());
                            RxBus.getDefault().post(new OrderStateEvent());
                            finish();
                        }
                    }

                    @Override
                    public void onError(String e) {
                        ToastHelper.showToastShort(ViolationActivity.this, e);
                    }
                }));

    }

    /**
     * 上传图片
     */
    private void putImg() {
        // Uploads first when local photos follow the server entries, or when no server URL is
        // kept. Otherwise, for example with size 2, two imagePaths and two imgURL entries, nothing
        // is uploaded and the kept URLs go straight to modifyInfo.
        if (imagePaths.size() > size || imgURL.size() <= 0) {
            // Skips the first size entries (server URLs) so only local file paths are uploaded.
            // Example: size 2 and 5 entries leaves 3 files. imagePaths itself keeps them all, so a
            // retry after a failed upload sends the same files.
            List<String> locals = imagePaths.subList(size, imagePaths.size());
            final List<File> files = new ArrayList<>();
            final List<RequestBody> bodies = new ArrayList<>();
            MultipartBody.Part[] fileParts = new MultipartBody.Part[locals.size()];
            for (int i = 0; i < locals.size(); i++) {
                files.add(new File(locals.get(i)));
                bodies.add(RequestBody.create(MediaType.parse("image/*"), files.get(i)));
            }
            for (int i = 0; i < fileParts.length; i++) {
                fileParts[i] = MultipartBody.Part.createFormData("images", files.get(i).getName(), bodies.get(i));
            }
            HttpHelper.getInstance().getApiOrderService().putImg(fileParts)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new CommonSubcriber(new CommonSubcriberCallBack<ImageListBean>() {
                        // The upload shows no progress; putViolation shows the dialog for the
                        // second request.
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onFinish() {

                        }

                        @Override
                        public void onNext(ImageListBean bean) {
                            // The returned content is the list of server URLs for the uploaded
                            // files. A null reply stops the submission silently.
                            if (bean != null) {
                                // A record that still shows server images is updated through
                                // modifyInfo. Otherwise getStoreDispose also sends the fees.
                                if (size > 0) {
                                    putViolation(bean.getContent(), false);
                                } else {
                                    putViolation(bean.getContent(), true);
                                }
                            }
                        }

                        @Override
                        public void onError(String e) {
                            ToastHelper.showToastShort(ViolationActivity.this, e);
                        }
                    }));
        } else {
            putViolation(new ArrayList<String>(), false);
        }
    }

    private void getData() {
        // onStart shows the loading layout and hides the failure layout; onError shows the failure
        // layout, and onFinish hides loading.
        HttpHelper.getInstance().getApiOrderService().getViolationInfo(id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new CommonSubcriber(new CommonSubcriberCallBack<ViolationInfoVO>() {
                    @Override
                    public void onStart() {
                        llLoading.setVisibility(View.VISIBLE);
                        llLoadFailure.setVisibility(View.GONE);
                    }

                    @Override
                    public void onFinish() {
                        llLoading.setVisibility(View.GONE);
                    }

                    @Override
                    public void onNext(ViolationInfoVO bean) {
                        // The read-only view needs both a content body and isReturned equal to
                        // "completed". Every other case goes to setNoReturned, which itself
                        // ignores a null bean or body.
                        if (bean != null && bean.getContent() != null && (isReturned != null && isReturned.equals("completed"))) {
                            setReturned(bean.getContent());
                        } else {
                            setNoReturned(bean);
                        }
                    }

                    @Override
                    public void onError(String e) {
                        ToastHelper.showToastShort(ViolationActivity.this, e);
                        llLoadFailure.setVisibility(View.VISIBLE);
                    }
                }));
    }

    private void setNoReturned(ViolationInfoVO bean) {
        if (bean != null && bean.getContent() != null) {
            // A handleWay of "user" swaps the status text for the user-dispose button.
            if (bean.getContent().getHandleWay() != null && bean.getContent().getHandleWay().equals("user")) {
                tvUserdispose.setVisibility(View.GONE);
                btnUserdispose.setVisibility(View.VISIBLE);
            }
            // size counts the server images, or is 0 when the list is null.
            size = bean.getContent().getImages() == null ? 0 : bean.getContent().getImages().size();
            // With server images the three lists start with the same URLs and the form is filled
            // in. The setText calls run the watchers from initViews, so vf and vsf take these
            // amounts too; the fee fields are then locked. Example: fine 200 and fee 50 show a
            // total of 250.
            if (size > 0) {
                images.addAll(bean.getContent().getImages());
                imgURL.addAll(bean.getContent().getImages());
                imagePaths.addAll(bean.getContent().getImages());
                etViolationcontent.setText(bean.getContent().getDescription());
                etViolationfee.setText(bean.getContent().getFineAmount()+"");
                etServerfee.setText(bean.getContent().getProxyFee()+"");
                tvTotalfee.setText("总计（元）：" + (bean.getContent().getFineAmount()+bean.getContent().getProxyFee()));
                etViolationfee.setEnabled(false);
                etServerfee.setEnabled(false);
            }
            // Ten server images already fill the form, so the add control is hidden.
            if(size==10){
                llSubimg.setVisibility(View.GONE);
            }
            rvImg.setLayoutManager(new LinearLayoutManager(this));
            adapter = new CommonAdapter<String>(this, images, R.layout.item_violation) {
                @Override
                protected void convert(CommonViewHolder holder, final String item, final int position) {
                    // Binding the tenth row hides the add control.
                    if(position==9){
                        llSubimg.setVisibility(View.GONE);
                    }
                    // Rows below size are server URLs loaded through Glide; later rows are local
                    // files decoded from disk.
                    if (position < size) {
                        Glide.with(ViolationActivity.this)
                                .load(item)
                                .placeholder(R.mipmap.img_place_holder)
                                .error(R.mipmap.img_error)
                                .into((ImageView) holder.getView(R.id.iv_img));
                    } else {
                        holder.setImageBitmap(R.id.iv_img, BitmapFactory.decodeFile(item));
                    }
                    holder.setOnClickListener(R.id.iv_close, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Server items are removed from imgURL, imagePaths and the size count,
                            // added photos from imagePaths. The guards skip removal when the index
                            // is out of range.
                            if (position < size) {
                                if (imgURL.size() > 0) {
                                    imgURL.remove(position);
                                }
                                imagePaths.remove(position);
                                size--;
                            } else {
                                if(imagePaths.size()>size&&imagePaths.size()>position){
                                    imagePaths.remove(position);
                                }
                            }
                            // Removing any row brings the count under ten, so the add control is
                            // shown again.
                            llSubimg.setVisibility(View.VISIBLE);
                            // notifyDataSetChanged rebinds every row, so each close listener gets
                            // a fresh position after a removal. Example: with size 2, closing row
                            // 0 drops index 0 from imgURL, imagePaths and images, and size becomes
                            // 1.
                            images.remove(position);
                            adapter.notifyDataSetChanged();
                        }
                    });
                }
            };
            rvImg.setAdapter(adapter);
        }
    }

    private void setReturned(ViolationInfoVO.ContentBean contentBean) {
        // Read-only layout: status texts replace the buttons, adding photos is hidden and the
        // three fields are locked.
        tvSubmit.setVisibility(View.VISIBLE);
        tvUserdispose.setVisibility(View.VISIBLE);
        btnSubmit.setVisibility(View.GONE);
        btnUserdispose.setVisibility(View.GONE);
        llSubimg.setVisibility(View.GONE);
        etViolationcontent.setEnabled(false);
        etServerfee.setEnabled(false);
        etViolationfee.setEnabled(false);
        etViolationcontent.setText(contentBean.getDescription());
        // These setText calls also fire the fee watchers; the total is then set directly from the
        // record's two amounts.
        etServerfee.setText(contentBean.getProxyFee()+"");
        etViolationfee.setText(contentBean.getFineAmount()+"");
        tvTotalfee.setText("总计（元）：" + (contentBean.getFineAmount() + contentBean.getProxyFee()));
        rvImg.setLayoutManager(new LinearLayoutManager(this));
        // The adapter uses the record's own image list, and INVISIBLE keeps each close button's
        // space while hiding it.
        adapter = new CommonAdapter<String>(this, contentBean.getImages(), R.layout.item_violation) {
            @Override
            protected void convert(CommonViewHolder holder, String item, int position) {
                Glide.with(ViolationActivity.this)
                        .load(item)
                        .placeholder(R.mipmap.img_place_holder)
                        .error(R.mipmap.img_error)
                        .into((ImageView) holder.getView(R.id.iv_img));
                holder.getView(R.id.iv_close).setVisibility(View.INVISIBLE);
            }
        };
        rvImg.setAdapter(adapter);
    }

    private void readIntentParams() {
        // Camera permission is requested here, before the photo dialog can be opened.
        RequestPermissions.requestCamera(this);
        isReturned = getIntent().getStringExtra("isReturned");
        id = getIntent().getStringExtra("id");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The views are injected before readIntentParams and initViews use them. getData runs last
        // because it needs id and the watchers already registered.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_violation);
        androidBug54971Workaround(findViewById(android.R.id.content));
        ButterKnife.inject(this);
        readIntentParams();
        initViews();
        getData();
    }

    private void initViews() {
        setStatusBar();
        tvTitle.setText("违章处理");
        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvTotalfee.setText("总计（元）：0");
        // beforeTextChanged zeroes vf, so an emptied field leaves it at 0; afterTextChanged parses
        // the whole text. Example: fine "120" with fee "30" shows a total of 150, and clearing the
        // fine shows 30.
        etViolationfee.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                vf=0;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s.toString())) {
                    vf = Integer.parseInt(s.toString());
                    tvTotalfee.setText("总计（元）：" + (vf + vsf));
                } else {
                    tvTotalfee.setText("总计（元）：" + (0 + vsf));
                }

            }
        });
        // Same scheme for the service fee, zeroing and then setting vsf.
        etServerfee.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                vsf=0;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s.toString())) {
                    vsf = Integer.parseInt(s.toString());
                    tvTotalfee.setText("总计（元）：" + (vf + vsf));
                } else {
                    tvTotalfee.setText("总计（元）：" +(vf + 0));
                }
            }
        });
    }

    //压缩
    private void compress(final String uriStr, final String path) {
        // Compression runs on the io scheduler. A gallery Uri uses the context overload and a
        // camera path the file overload, both with the same two size limits. A null result emits
        // nothing, so no image is added.
        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                try {
                    String compressedPath;
                    if (!TextUtils.isEmpty(uriStr)) {
                        compressedPath = ImagesUtil.compressImage(ViolationActivity.this, uriStr, 380.0F, 640.0F);
                    } else {
                        compressedPath = ImagesUtil.compressImage(path, 380.0F, 640.0F);
                    }
                    if (compressedPath != null) {
                        subscriber.onNext(compressedPath);
                        subscriber.onCompleted();
                    }
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }

        })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String string) {
                        // At ten images the new photo is dropped and the add control hidden.
                        // Otherwise the path is appended after the server entries in imagePaths
                        // and added as the adapter's last row.
                        if (images.size() == 10) {
                            ToastHelper.showToastShort(ViolationActivity.this, "最多上传十张违章图片");
                            llSubimg.setVisibility(View.GONE);
                        } else {
                            imagePaths.add(string);
                            adapter.addItem(images.size(), string);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A picture that can't be read adds no image, as a null result does.
                        throwable.printStackTrace();
                    }
                });
    }

    //显示对话框
    private void showWindow() {
        // The layout offers two choices: the album, or the camera, whose file path is kept for
        // onActivityResult.
        View view = LayoutInflater.from(this).inflate(R.layout.photo_comment_dialog, null);
        TextView localPhoto = view.findViewById(R.id.tv_local);
        localPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImagesUtil.goToAlbum(ViolationActivity.this);
                dialog.dismiss();
            }
        });

        TextView takePhoto = view.findViewById(R.id.tv_take_photo);
        takePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCameraedImagePath = ImagesUtil.goToCamera(ViolationActivity.this);
                dialog.dismiss();
            }
        });
        // dialog is assigned before any click can happen, so the option listeners find it set.
        dialog = new AlertDialog.Builder(this)
                .setView(view)
                .create();
        dialog.show();
    }

    //相机与图库返回
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles any request code, but only an OK result. A data Uri means the album was used; no
        // Uri means the camera photo at mCameraedImagePath.
        if (resultCode == Activity.RESULT_OK) {
            if (data != null && data.getData() != null) {
                compress(data.getData().toString(), null);
            } else {
                compress(null, mCameraedImagePath);
            }
        }
    }

    /**
     * Photos can be added only once the record has loaded and the form's adapter exists.
     */
    @OnClick(R.id.ll_subimg)
    public void onSubImg() {
        if (adapter != null) {
            showWindow();
        }
    }
}
