package com.lf.coupon;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

/** The stub server on app_host's port, with data the tests write. */
class Server {
    private static File data;

    static void start() throws Exception {
        if (data == null) {
            data = Files.createTempDirectory("stub").toFile();
            Class.forName("StubServer").getMethod("main", String[].class)
                    .invoke(null, (Object) new String[]{"18080", data.getPath()});
        }
    }

    /** After a test: empties the data and forgets the app's singletons, as a new process would. */
    static void reset() throws Exception {
        for (File file : Files.walk(data.toPath()).map(p -> p.toFile()).toArray(File[]::new)) {
            if (file.isFile()) file.delete();
        }
        for (String name : new String[]{"com.my.m.user.UserManager", "com.lf.coupon.logic.money.IncomeLoader",
                "com.lf.entry.EntryManager", "com.lf.tools.comm.MyMsgHandler", "com.lf.controler.tools.Config"}) {
            java.lang.reflect.Field field = Class.forName(name).getDeclaredField("sInstance");
            field.setAccessible(true);
            field.set(null, null);
        }
    }

    /** Serves answer at path, whose query values are further folders. */
    static void put(String path, String answer) throws Exception {
        File file = new File(data, path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), answer.getBytes(StandardCharsets.UTF_8));
    }

    /** Runs the main thread until done holds, for the loaders' threads to answer. */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
