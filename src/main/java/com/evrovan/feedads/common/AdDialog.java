package com.evrovan.feedads.common;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.evrovan.feedads.R;
import com.evrovan.feedads.common.gifimageview.GifImageView;

public class AdDialog extends Dialog {


    public AdDialog(@NonNull Context context) {
        super(context, R.style.SogouADDialogStyle);
    }

    public AdDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected AdDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public interface DialogListener {

        public void onImageClick();

        public void onCloseClick();

    }

    DialogListener listener;

    public void setListener(DialogListener listener) {
        this.listener = listener;
    }

    GifImageView gifView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_ad_sg);
        gifView = findViewById(R.id.iv_sgad_img);

        gifView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onImageClick();
                }
            }
        });
        closeButton = findViewById(R.id.iv_sgad_close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCloseClick();
                }
            }
        });

        if (cancelable == false) {
            closeButton.setVisibility(View.GONE);
        }

        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                gifView.stopAnimation();
            }
        });
    }



    boolean cancelable = true;

    private ImageView closeButton;

    @Override
    public void setCancelable(boolean flag) {
        super.setCancelable(flag);
        this.cancelable = flag;
        if(closeButton!=null){
            if(!cancelable){
                closeButton.setVisibility(View.GONE);
            }
        }
    }

    public void showBitmap(Bitmap bitmap) {
        gifView.setImageBitmap(bitmap);
    }

    public void showGif(byte[] gif) {
        gifView.setBytes(gif);
        gifView.startAnimation();
    }
}
