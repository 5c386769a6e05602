/*
 * Base screen that sets a layout, builds its typed view binding by reflection, then runs the
 * subclass's initView and bindEvent hooks; it also keeps one lazily built, non-cancelable progress
 * dialog.
 */
package com.brarefen.common.base;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import java.lang.reflect.ParameterizedType;

public abstract class BaseActivity<VB, P extends BasePresenter> extends AppCompatActivity {
    protected VB binding;
    protected Context mContext;
    private Dialog loadingDialog;

    protected void setDataBindingLayout(int layoutId) {
        mContext = this;
        setContentView(layoutId);
        // Requires the subclass to extend this class directly with a concrete binding class as the
        // first type argument; otherwise a cast here throws.
        Class<?> vb = (Class<?>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        try {
            // Calls the binding class's static bind(View) on the content frame; reflection
            // failures become IllegalStateException.
            binding = (VB) vb.getMethod("bind", View.class).invoke(null, findViewById(android.R.id.content));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // Runs after binding is set so the hooks can use it.
        initView();
        bindEvent();
    }

    public abstract void initView();

    public abstract void bindEvent();

    public abstract void onClickCallback(View view);

    public void showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new Dialog(this);
            loadingDialog.setContentView(new ProgressBar(this));
            loadingDialog.setCancelable(false);
        }
        loadingDialog.show();
    }

    public void hideLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }
}
