/*
 * Sends analysis requests to nine server endpoints and publishes the result for the screen to
 * observe. Every request method follows the same path. It shows the loading dialog, then calls its
 * own Api endpoint with the header token from the given context and the caller's data string. The
 * call runs on the io scheduler and returns to the main thread. On success the dialog is hidden
 * and the TableAnalysisBean goes into analysisList. On failure the dialog is hidden, the stack
 * trace printed and a message set on the base class's error LiveData. All methods share the single
 * analysisList, and each subscription is handed to addDisposable.
 */
package com.alvara.mewtwo.activity.table;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.alvara.mewtwo.api.Api;
import com.alvara.mewtwo.api.ApiService;
import com.zendanex.blastoise.lifecycle.BaseViewModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class TableAnalysisViewModel extends BaseViewModel {

    /**
     * Shared by all nine request methods. An observer cannot tell which endpoint produced a value,
     * and with several requests in flight the last to finish is what remains.
     */
    protected MutableLiveData<TableAnalysisBean> analysisList = new MutableLiveData<>();

    /**
     * Sends the dunjia analysis. It must be called on the main thread, because showDialog is set
     * synchronously before the request starts.
     */
    public void requestDunJiaData(Context context, String data){
        // The dialog is shown before subscribing so it is visible for the whole network wait.
        showDialog.setValue(true, "天启努力解析中");
        // The token comes from ApiService.getHeaderToken for this context and is sent along with
        // the raw data string.
        addDisposable(Api.getInstance().tableDunJiaAnalysis(ApiService.getHeaderToken(context), data)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<TableAnalysisBean>() {
                    // observeOn(mainThread) above puts this callback on the main thread, which
                    // LiveData.setValue requires.
                    @Override
                    public void accept(TableAnalysisBean response) throws Exception {
                        // Hidden before the result is posted, so observers reacting to the result
                        // see no dialog open.
                        showDialog.setValue(false);
                        analysisList.setValue(response);
                    }
                }, new Consumer<Throwable>() {
                    // Errors get the same dialog cleanup as success, so the dialog is closed
                    // whichever way the request ends.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        showDialog.setValue(false);
                        throwable.printStackTrace();
                        // The fixed message goes to the base class's error LiveData; the throwable
                        // itself is only printed.
                        error.setValue("发生错误了");
                    }
                }));
    }


    /**
     * Sends the ziwei analysis through tableZiWeiAnalysis with the same dialog, threading and
     * result handling as the dunjia request.
     */
    public void requestZiWeiData(Context context, String data){
        showDialog.setValue(true, "天启努力解析中");
        addDisposable(Api.getInstance().tableZiWeiAnalysis(ApiService.getHeaderToken(context), data)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<TableAnalysisBean>() {
                    @Override
                    public void accept(TableAnalysisBean response) throws Exception {
                        // On success the dialog is closed first, then the result lands in the
                        // shared analysisList.
                        showDialog.setValue(false);
                        analysisList.setValue(response);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failure posts the fixed message to error and leaves analysisList
                        // untouched, so the previous value stays.
                        showDialog.setValue(false);
                        throwable.printStackTrace();
                        error.setValue("发生错误了");
                    }
                }));
    }
    /**
     * First of two liuren endpoints. If a screen fires this and requestLiuRen2 together, both
     * write into analysisList and only the later response remains.
     */
    public void requestLiuRen1(Context context, String data){
        showDialog.setValue(true, "天启努力解析中");
        addDisposable(Api.getInstance().tableLiuRen1Analysis(ApiService.getHeaderToken(context), data)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<TableAnalysisBean>() {
                    @Override
                    public void accept(TableAnalysisBean response) throws Exception {
                        showDialog.setValue(false);
                        analysisList.setValue(response);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Same cleanup as the other failures: close the dialog, print, post the
                        // fixed message.
                        showDialog.setValue(false);
                        throwable.printStackTrace();
                        error.setValue("发生错误了");
                    }
                }));
    }

    /**
     * Second liuren endpoint, tableLiuRen2Analysis; it differs from requestLiuRen1 only in the Api
     * method called.
     */
    public void requestLiuRen2(Context context, String data){
        showDialog.setValue(true, "天启努力解析中");
        addDisposable(Api.getInstance().tableLiuRen2Analysis(ApiService.getHeaderToken(context), data)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<TableAnalysisBean>() {
                    @Override
                    public void accept(TableAnalysisBean response) throws Exception {
                        // Writes the same analysisList as requestLiuRen1, so the observer sees one
                        // or the other.
                        showDialog.setValue(false);
                        analysisList.setValue(response);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        showDialog.setValue(false);
                        throwable.printStackTrace();
                        error.setValue("发生错误了");
                    }
                }));
    }

    /**
     * Sends data to tableGoldAnalysis and publishes the result the same way as the other requests.
     */
    public void requestGold(Context context, String data){
        showDialog.setValue(true, "天启努力解析中");
        addDisposable(Api.getInstance().tableGoldAnalysis(ApiService.getHeaderToken(context), data)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<TableAnalysisBean>() {
                    @Override
                    public void accept(TableAnalysisBean response) throws Exception {
                        showDialog.setValue(false);
                        analysisList.setValue(response);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // The dialog is hidden here too, so a failed request does not leave it on
                        // screen.
                        showDialog.setValue(false);
                        throwable.printStackTrace();
                        error.setValue("发生错误了");
                    }
                }));
    }
    /**
     * Sends the bazi analysis through tableBaZiAnalysis; the caller supplies the already-formatted
     * data string.
     */
    public void requestBaZiData(Context context, String data){
        showDialog.setValue(true, "天启努力解析中");
        addDisposable(Api.getInstance().tableBaZiAnalysis(ApiService.getHeaderToken(context), data)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<TableAnalysisBean>() {
                    @Override
                    public void accept(TableAnalysisBean response) throws Exception {
                        // The dialog closes and the result is posted on the main thread thanks to
                        // observeOn above.
                        showDialog.setValue(false);
                        analysisList.setValue(response);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        showDialog.setValue(false);
                        throwable.printStackTrace();
                        error.setValue("发生错误了");
                    }
                }));
    }

    /**
     * Sends the meihua analysis through tableMeiHuaAnalysis with the shared dialog text and
     * callbacks.
     */
    public void requestMeiHuaData(Context context, String data){
        showDialog.setValue(true, "天启努力解析中");
        addDisposable(Api.getInstance().tableMeiHuaAnalysis(ApiService.getHeaderToken(context), data)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<TableAnalysisBean>() {
                    @Override
                    public void accept(TableAnalysisBean response) throws Exception {
                        showDialog.setValue(false);
                        analysisList.setValue(response);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Errors print the stack trace and post the fixed message, like every
                        // other request here.
                        showDialog.setValue(false);
                        throwable.printStackTrace();
                        error.setValue("发生错误了");
                    }
                }));
    }


    /**
     * Sends data to tableXiaoChengTuAnalysis; the result goes to the same analysisList as every
     * other request.
     */
    public void requestXiaoChengTuData(Context context, String data){
        showDialog.setValue(true, "天启努力解析中");
        addDisposable(Api.getInstance().tableXiaoChengTuAnalysis(ApiService.getHeaderToken(context), data)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<TableAnalysisBean>() {
                    @Override
                    public void accept(TableAnalysisBean response) throws Exception {
                        showDialog.setValue(false);
                        analysisList.setValue(response);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Failure path identical to the others: close the dialog, print, post the
                        // fixed error text.
                        showDialog.setValue(false);
                        throwable.printStackTrace();
                        error.setValue("发生错误了");
                    }
                }));
    }

    /**
     * Sends the liuyao analysis through tableLiuYaoAnalysis, the last of the nine endpoints.
     */
    public void requestLiuYaoData(Context context, String data){
        showDialog.setValue(true, "天启努力解析中");
        addDisposable(Api.getInstance().tableLiuYaoAnalysis(ApiService.getHeaderToken(context), data)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<TableAnalysisBean>() {
                    @Override
                    public void accept(TableAnalysisBean response) throws Exception {
                        // The response replaces whatever analysisList held from earlier requests.
                        showDialog.setValue(false);
                        analysisList.setValue(response);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        showDialog.setValue(false);
                        throwable.printStackTrace();
                        error.setValue("发生错误了");
                    }
                }));
    }


    /**
     * Hands out the MutableLiveData itself rather than a read-only LiveData, so callers can both
     * observe and set it.
     */
    public MutableLiveData<TableAnalysisBean> getAnalysisList() {
        return analysisList;
    }
}
