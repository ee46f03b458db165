package com.zendanex.blastoise.base;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.zendanex.blastoise.lifecycle.BaseViewModel;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class BaseActivity<VM extends BaseViewModel> extends BaseNoModelActivity {

    protected VM viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The view model and its observers come before super.onCreate, which runs initView and
        // initData: both read viewModel, and initData may already set the dialog value.
        viewModel = createViewModel();
        initObserve();
        super.onCreate(savedInstanceState);
    }

    @SuppressWarnings("unchecked")
    protected VM createViewModel() {
        // VM is read from the direct superclass, so the activity must be written as
        // extends BaseActivity<X>.
        Type type = getClass().getGenericSuperclass();
        if (!(type instanceof ParameterizedType)) return null;
        Type[] types = ((ParameterizedType) type).getActualTypeArguments();
        return new ViewModelProvider(this).get((Class<VM>) types[0]);
    }

    private void initObserve() {
        if (viewModel == null) return;
        viewModel.getShowDialog(this, dialog -> {
            if (dialog.isShow()) showDialog(dialog.getMsg());
            else dismissDialog();
        });
        viewModel.getError(this, this::showError);
    }

    protected abstract void showError(Object error);

}
