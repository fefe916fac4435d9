/*
 * A full-screen image viewer. Glide loads the URL from the "imgURL" extra into the image view,
 * showing a placeholder while loading and an error image if loading fails. A tap anywhere on the
 * image closes the screen.
 */
package com.melnorio.rentalcarstore.ui.activity.common;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.melnorio.rentalcarstore.R;

/**
 * 查看大图：显示"imgURL"的图片，点击关闭
 */
public class ImgActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_img);
        ImageView ivImg = (ImageView) findViewById(R.id.iv_img);
        // Glide.with(this) ties the load to this activity's lifecycle, so it stops when the
        // activity is destroyed.
        Glide.with(this)
                .load(getIntent().getStringExtra("imgURL"))
                .placeholder(R.mipmap.img_place_holder)
                .error(R.mipmap.img_error)
                .into(ivImg);
        ivImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
