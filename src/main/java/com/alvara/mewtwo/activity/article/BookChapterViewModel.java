/*
 * Fetches one page of entries from the shared Api, 20 per page, either book entries by id and
 * optional keyword or chapters by id. Both requests run on an IO thread and publish to the single
 * bookChapter LiveData on the main thread. Every reply is posted whatever its code, so observers
 * check the code themselves. A failure posts a fixed message on error, and no loading dialog is
 * shown.
 */
package com.alvara.mewtwo.activity.article;

import androidx.lifecycle.MutableLiveData;

import com.alvara.mewtwo.api.Api;
import com.zendanex.blastoise.lifecycle.BaseViewModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class BookChapterViewModel extends BaseViewModel {

    /**
     * Shared by both request kinds. Observers see whichever reply arrived last.
     */
    protected MutableLiveData<BookChapterBean> bookChapter = new MutableLiveData<>();

    public MutableLiveData<BookChapterBean> getBookChapter() {
        return bookChapter;
    }

    /**
     * BookActivity passes its subject id here as book_id and a page number that starts at 1.
     */
    public void requestBookData(int book_id, String keyword, int page) {
        addDisposable(Api.getInstance().book(book_id, keyword, page, 20)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BookChapterBean>() {
                    @Override
                    public void accept(BookChapterBean bookChapterBean) throws Exception {
                        bookChapter.setValue(bookChapterBean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // The throwable is dropped. Only the fixed text reaches observers of
                        // error.
                        error.setValue("发生错误了");
                    }
                })
        );
    }

    /**
     * BookChapterActivity passes its book id here as chapter_id.
     */
    public void requestChapterData(int chapter_id, int page) {
        // Twenty is the page size. A reply's last_page is what callers compare with their page
        // counter.
        addDisposable(Api.getInstance().chapter(chapter_id, page, 20)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BookChapterBean>() {
                    @Override
                    public void accept(BookChapterBean bookChapterBean) throws Exception {
                        bookChapter.setValue(bookChapterBean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        error.setValue("发生错误了");
                    }
                })
        );
    }
}
