/*
 * Checks that the saved records survive the way the view models write and read them through the
 * default Realm. In the first test, each record is inserted by a worker thread that opens its own
 * Realm and is joined before the main looper is idled. The main thread holds live results sorted
 * newest first, with a change listener that pushes them into LiveData. The second test changes a
 * stored record inside a transaction, runs the application's onCreate again, and reads the record
 * back as a new object.
 */
package com.alvara.mewtwo.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmResults;
import io.realm.Sort;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The saved records, stored and read the way the view models do it; MyApplication sets up the store.
 */
@RunWith(RobolectricTestRunner.class)
public class LifeBeanStoreTest {

    /** A record made as HomeViewModel.createBean makes it, created at the given time (later than any other). */
    private static LifeBean record(String name, long createdAt) {
        // The constructor stamps the current time, so created_at is overwritten afterwards to
        // control where the record falls in the descending sort.
        LifeBean bean = new LifeBean(name, 1, 1, 1990, 5, 15, 6, 0, false, "北京", "北京", null, new Date(), "", "[]");
        bean.setCreated_at(new Date(createdAt));
        return bean;
    }

    /** HomeViewModel.createBean's write: its own Realm on a new worker thread. */
    private static void insertOnWorkerThread(LifeBean bean) throws InterruptedException {
        Thread worker = new Thread(() -> {
            Realm realm = Realm.getDefaultInstance();
            realm.beginTransaction();
            realm.insert(bean);
            realm.commitTransaction();
        });
        // join() makes sure the commit is finished before the caller idles the main looper, so the
        // change notification is already waiting.
        worker.start();
        worker.join();
    }

    @Test
    public void recordsInsertedOnWorkerThreadsReachTheLiveListNewestFirstAndLeaveItWhenDeleted() throws Exception {
        // requestLocalLifeData on the main thread: the live results, published through LiveData by their listener
        Realm realm = Realm.getDefaultInstance();
        // The results are live and sorted by created_at descending, which is why the later record
        // is expected at index 0.
        RealmResults<LifeBean> results = realm.where(LifeBean.class).sort("created_at", Sort.DESCENDING).findAll();
        MutableLiveData<List<LifeBean>> live = new MutableLiveData<>();
        List<Integer> published = new ArrayList<>();
        RealmChangeListener<RealmResults<LifeBean>> listener = lifeBeans -> {
            // Change listeners run on the main looper, so setValue is called on the thread it
            // requires.
            live.setValue(lifeBeans); // throws off the main thread
            published.add(lifeBeans.size());
        };
        results.addChangeListener(listener);
        // Counts are checked relative to this size, so records already in the store do not affect
        // the assertions.
        int before = results.size();
        // Both timestamps are about 1,000,000 ms ahead of now, so the two new records sort before
        // anything created at the present time.
        long later = System.currentTimeMillis() + 1000000;

        LifeBean older = record("甲", later);
        LifeBean newer = record("乙", later + 1000);
        insertOnWorkerThread(older);
        // Idling after each insert delivers one notification per commit, so published grows by
        // before+1 here and by before+2 after the next insert.
        shadowOf(Looper.getMainLooper()).idle();
        insertOnWorkerThread(newer);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(before + 2, live.getValue().size());
        assertEquals(newer.getUuid(), results.get(0).getUuid());
        assertEquals(older.getUuid(), results.get(1).getUuid());
        assertEquals("乙", realm.where(LifeBean.class).equalTo("uuid", newer.getUuid()).findFirst().getName());

        // removeLifeBean
        realm.executeTransaction(r -> r.where(LifeBean.class).equalTo("uuid", newer.getUuid()).findAll().deleteAllFromRealm());
        shadowOf(Looper.getMainLooper()).idle();

        // Three notifications arrive in order: two inserts, then the delete, which takes the size
        // from before+2 back to before+1.
        assertEquals(Arrays.asList(before + 1, before + 2, before + 1), published);
        assertEquals(older.getUuid(), results.get(0).getUuid());
        assertEquals(null, realm.where(LifeBean.class).equalTo("uuid", newer.getUuid()).findFirst());
        // The listener is removed before the Realm that owns the results is closed.
        results.removeChangeListener(listener);
        realm.close();
    }

    @Test
    public void aChangeMadeInATransactionIsKeptAndReadBackAfterARestart() throws Exception {
        LifeBean bean = record("丙", System.currentTimeMillis());
        insertOnWorkerThread(bean);

        // LifeDetailViewModel.updateBean: setters on the stored record inside a transaction
        Realm realm = Realm.getDefaultInstance();
        // Setters on a managed object must run inside a transaction, and the change becomes
        // visible to other instances only after the commit.
        realm.beginTransaction();
        LifeBean stored = realm.where(LifeBean.class).equalTo("uuid", bean.getUuid()).findFirst();
        stored.setName("丁");
        stored.setBorn_hour(20);
        realm.commitTransaction();
        assertEquals("丁", Realm.getDefaultInstance().where(LifeBean.class).equalTo("uuid", bean.getUuid()).findFirst().getName());

        // Running onCreate again sets the store up anew, so the later query reads the record from
        // the file rather than from the object changed above.
        RuntimeEnvironment.getApplication().onCreate(); // the app starts again: the store is read from its file
        LifeBean reread = Realm.getDefaultInstance().where(LifeBean.class).equalTo("uuid", bean.getUuid()).findFirst();

        assertNotSame(stored, reread);
        assertEquals("丁", reread.getName());
        assertEquals(20, reread.getBorn_hour());
        // created_at was set before the first insert and must come back unchanged, along with a
        // field the update never touched.
        assertEquals(bean.getCreated_at(), reread.getCreated_at());
        assertEquals("北京", reread.getBorn_city());
    }
}
