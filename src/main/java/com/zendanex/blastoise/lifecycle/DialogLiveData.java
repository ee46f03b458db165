/*
 * Publishes show/hide state with an optional message for a dialog. Both setValue overloads mutate
 * one shared DialogBean and post it, cast to T, through LiveData's main-thread setValue, so
 * observers receive the same instance each time.
 */
package com.zendanex.blastoise.lifecycle;

import androidx.lifecycle.MutableLiveData;

import com.zendanex.blastoise.bean.DialogBean;

public final class DialogLiveData<T> extends MutableLiveData<T>
{
    private DialogBean bean = new DialogBean();
    public void setValue(boolean isShow)
    {
        bean.setShow(isShow);
        // The one-argument form clears any earlier message to an empty string.
        bean.setMsg("");
        super.setValue((T) bean);
    }

    public void setValue(boolean isShow, String msg)
    {
        bean.setShow(isShow);
        bean.setMsg(msg);
        super.setValue((T) bean);
    }
}
