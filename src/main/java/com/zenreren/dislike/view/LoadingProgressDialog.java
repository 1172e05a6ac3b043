/*
 * A ProgressDialog that cannot be cancelled, uses a custom layout and sizes its window to wrap
 * that layout. The setup runs from onCreate, which the framework calls on the first show(), so
 * both constructors get it no matter which one built the dialog.
 */
package com.zenreren.dislike.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.WindowManager;

/**
 * 进度对话框
 */
public class LoadingProgressDialog extends ProgressDialog{
    public LoadingProgressDialog(Context context) {
        super(context);
    }

    public LoadingProgressDialog(Context context, String title) {
        // Passes a theme resource id to the superclass; the one-argument constructor keeps the
        // default theme.
        super(context, 2131755212);

    }

    /**
     * 初始化
     * @param context
     */
    private void init(final Context context) {
        // The back key and outside taps cannot close it, so only a dismiss() call in code removes
        // it.
        setCancelable(false);  // 不可取消
        setCanceledOnTouchOutside(false);
        setContentView(2131492929);


        // Window attributes are changed after setContentView so the window wraps the custom layout
        // in both width and height.
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.width = WindowManager.LayoutParams.WRAP_CONTENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(attributes);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // init runs here, not in a constructor, because the content view and window settings are
        // applied while the dialog is being created.
        init(getContext());
    }

    @Override
    public void show() {

        super.show();
    }
}
