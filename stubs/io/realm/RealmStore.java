// Part of the stand-in for Realm (not a Realm class): the records of one store file, held in memory, written to the
// file as JSON after each commit (dates as epoch millis, UUIDs as strings, @Ignore fields left out) and read from
// it again after Realm.init.
package io.realm;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializer;

import io.realm.annotations.Ignore;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps one set of records per store file path in memory, grouped by class, loaded from JSON on
 * first use and written whole after each commit. Removals take effect in memory at once, and
 * nothing records what a transaction changed.
 */
final class RealmStore {

    private static final Map<File, RealmStore> STORES = new HashMap<>();

    private static final Gson GSON = new GsonBuilder()
            .registerTypeAdapter(Date.class, (JsonSerializer<Date>) (date, type, context) -> new JsonPrimitive(date.getTime()))
            .registerTypeAdapter(Date.class, (JsonDeserializer<Date>) (json, type, context) -> new Date(json.getAsLong()))
            .setExclusionStrategies(new ExclusionStrategy() {
                @Override
                public boolean shouldSkipField(FieldAttributes field) {
                    return field.getAnnotation(Ignore.class) != null;
                }

                @Override
                public boolean shouldSkipClass(Class<?> clazz) {
                    return false;
                }
            })
            .create();

    private final File file;
    private final Map<Class<?>, List<RealmObject>> records = new LinkedHashMap<>();
    private final List<RealmResults<?>> live = new CopyOnWriteArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private RealmStore(File file) {
        this.file = file;
    }

    static synchronized RealmStore of(RealmConfiguration configuration) {
        File file = configuration.storeFile().getAbsoluteFile();
        RealmStore store = STORES.get(file);
        if (store == null) {
            store = new RealmStore(file);
            store.load();
            STORES.put(file, store);
        }
        return store;
    }

    static synchronized void forgetAll() {
        STORES.clear();
    }

    @SuppressWarnings("unchecked")
    synchronized <E> List<E> all(Class<E> clazz) {
        return new ArrayList<>((List<E>) records.getOrDefault(clazz, new ArrayList<>()));
    }

    synchronized void add(RealmObject object) {
        RealmObject copy = GSON.fromJson(GSON.toJsonTree(object), object.getClass());
        records.computeIfAbsent(object.getClass(), c -> new ArrayList<>()).add(copy);
    }

    synchronized void remove(Collection<? extends RealmObject> objects) {
        Set<Object> gone = Collections.newSetFromMap(new IdentityHashMap<>());
        gone.addAll(objects);
        for (List<RealmObject> list : records.values()) {
            list.removeIf(gone::contains);
        }
    }

    /** Writes the file, then on the main thread runs each live query again and tells its listeners. */
    void commit() {
        save();
        // The listeners always run on the main thread's Looper, while Realm calls them on the
        // thread whose Looper the listening Realm instance was opened on.
        mainHandler.post(() -> {
            for (RealmResults<?> results : live) {
                results.refresh();
            }
        });
    }

    /** By identity: two live results of the same query hold equal rows, and each has its own listeners. */
    void watch(RealmResults<?> results) {
        if (live.stream().noneMatch(r -> r == results)) {
            live.add(results);
        }
    }

    void unwatch(RealmResults<?> results) {
        live.removeIf(r -> r == results);
    }

    void unwatch(Realm realm) {
        live.removeIf(results -> results.realm == realm);
    }

    private synchronized void load() {
        if (!file.exists()) {
            return;
        }
        try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
            JsonObject root = JsonParser.parseReader(reader).getAsJsonObject();
            for (Map.Entry<String, JsonElement> entry : root.entrySet()) {
                Class<?> clazz = Class.forName(entry.getKey());
                List<RealmObject> list = new ArrayList<>();
                for (JsonElement element : entry.getValue().getAsJsonArray()) {
                    list.add((RealmObject) GSON.fromJson(element, clazz));
                }
                records.put(clazz, list);
            }
        } catch (IOException | ClassNotFoundException e) {
            throw new IllegalStateException("Can't read " + file, e);
        }
    }

    private synchronized void save() {
        JsonObject root = new JsonObject();
        for (Map.Entry<Class<?>, List<RealmObject>> entry : records.entrySet()) {
            JsonArray array = new JsonArray();
            for (RealmObject object : entry.getValue()) {
                array.add(GSON.toJsonTree(object));
            }
            root.add(entry.getKey().getName(), array);
        }
        File temp = new File(file.getPath() + ".tmp");
        try {
            Files.createDirectories(file.getParentFile().toPath());
            try (Writer writer = Files.newBufferedWriter(temp.toPath(), StandardCharsets.UTF_8)) {
                GSON.toJson(root, writer);
            }
            Files.move(temp.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
        } catch (IOException e) {
            throw new IllegalStateException("Can't write " + file, e);
        }
    }
}
