/*
 * Adds a view model to BaseNoModelFragment: onActivityCreated resolves the model class from the
 * subclass's generic argument, gets the instance from ViewModelProviders scoped to this fragment,
 * and subscribes to its dialog and error streams. Dialog events show or dismiss the loading
 * dialog; errors go to showError.
 */
package com.zendanex.blastoise.base;

import android.os.Bundle;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.zendanex.blastoise.bean.DialogBean;
import com.zendanex.blastoise.lifecycle.BaseViewModel;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class BaseFragment<VM extends BaseViewModel> extends BaseNoModelFragment {

    protected VM viewModel;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Done before super.onActivityCreated so viewModel and its observers are in place when the
        // superclass call runs.
        viewModel = createViewModel();
        initObserve();
        super.onActivityCreated(savedInstanceState);
    }

    @SuppressWarnings("unchecked")
    protected VM createViewModel() {
        // Only the direct superclass is read: MyFragment extends BaseFragment<LoginViewModel>
        // yields LoginViewModel.class, but a further unparameterized subclass gets null, and
        // initObserve then does nothing.
        Type type = getClass().getGenericSuperclass();
        if (!(type instanceof ParameterizedType)) return null;
        Type[] types = ((ParameterizedType) type).getActualTypeArguments();
        return ViewModelProviders.of(this).get((Class<VM>) types[0]);
    }

    private void initObserve() {
        if (viewModel == null) return;
        viewModel.getShowDialog(this, new Observer<DialogBean>() {
            @Override
            public void onChanged(DialogBean dialog) {
                if (dialog.isShow()) {
                    showDialog(dialog.getMsg());
                } else {
                    dismissDialog();
                }
            }
        });

        viewModel.getError(this, new Observer<Object>() {
            @Override
            public void onChanged(Object error) {
                showError(error);
            }
        });
    }

    protected abstract void showError(Object error);

}
