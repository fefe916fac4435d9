/*
 * Holds one process-wide instance that builds a dialog from the common_dialog layout. initDialog
 * creates and shows an AlertDialog and stores its inflated view in the shared field. Every setter
 * then finds a child in that view, so initDialog must come first, and a later initDialog call
 * redirects all setters to the newest dialog. Setters return the same instance for chaining.
 */
package com.melnorio.rentalcarstore.utils;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.melnorio.rentalcarstore.R;

public class CommonDialog {

    private static final CommonDialog commonDialog = new CommonDialog();
    private View view;

    private CommonDialog() {
    }

    public static CommonDialog getDialog() {
        return commonDialog;
    }


    public View getView() {
        return view;
    }

    public AlertDialog initDialog(Context context) {
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        view = LayoutInflater.from(context).inflate(R.layout.common_dialog, null);


        alertDialog.setView(view);
        alertDialog.show();

        return alertDialog;
    }

    /**
     * A non-empty color is parsed with Color.parseColor. A size of -1 keeps the layout's text
     * size, and any other value goes to setTextSize, which uses sp units.
     */
    public CommonDialog setTitle(@NonNull String title, @Nullable String color, int size) {
        TextView tv = view.findViewById(R.id.tv_title);
        tv.setText(title);
        if (!TextUtils.isEmpty(color))
            tv.setTextColor(Color.parseColor(color));
        if (size != -1)
            tv.setTextSize(size);
        return commonDialog;
    }

    public CommonDialog setContent(@NonNull String content, @Nullable String color, int size) {
        TextView tv = view.findViewById(R.id.tv_content);
        tv.setText(content);
        if (!TextUtils.isEmpty(color))
            tv.setTextColor(Color.parseColor(color));
        if (size != -1)
            tv.setTextSize(size);
        return commonDialog;
    }

    /**
     * The listener form of setBtnClose targets the iv_close view, while the string form below
     * styles btn_no.
     */
    public CommonDialog setBtnClose(View.OnClickListener listener){
        view.findViewById(R.id.iv_close).setOnClickListener(listener);
        return commonDialog;
    }

    public CommonDialog setBtnOK(@NonNull String btnStr, @Nullable String color, int size) {
        TextView tv = view.findViewById(R.id.btn_ok);
        tv.setText(btnStr);
        if (!TextUtils.isEmpty(color))
            tv.setTextColor(Color.parseColor(color));
        if (size != -1)
            tv.setTextSize(size);
        return commonDialog;
    }

    /**
     * This listener overload attaches to the same btn_ok view that the text overload above styles.
     */
    public CommonDialog setBtnOK(View.OnClickListener listener) {
        view.findViewById(R.id.btn_ok).setOnClickListener(listener);
        return commonDialog;
    }

    public CommonDialog setBtnNO(View.OnClickListener listener) {
        view.findViewById(R.id.btn_no).setOnClickListener(listener);
        return commonDialog;
    }

    /**
     * Sets the text and style of btn_no, the same view setBtnNO gives a listener, not iv_close.
     */
    public CommonDialog setBtnClose(@NonNull String btnStr, @Nullable String color, int size) {
        TextView tv = view.findViewById(R.id.btn_no);
        tv.setText(btnStr);
        if (!TextUtils.isEmpty(color))
            tv.setTextColor(Color.parseColor(color));
        if (size != -1)
            tv.setTextSize(size);
        return commonDialog;
    }

}
