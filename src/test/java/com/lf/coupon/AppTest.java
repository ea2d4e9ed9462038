package com.lf.coupon;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

/** Runs a test under Robolectric with the stub server on app_host's port, serving data the test writes. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    private static File data;
    protected final CouponApplication app = (CouponApplication) RuntimeEnvironment.getApplication();

    @Before
    public void startServer() throws Exception {
        if (data == null) {
            data = Files.createTempDirectory("stub").toFile();
            Class.forName("StubServer").getMethod("main", String[].class)
                    .invoke(null, (Object) new String[]{"18080", data.getPath()});
        }
    }

    /** Empties the data and forgets the app's singletons, as a new process would. */
    @After
    public void reset() throws Exception {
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
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for a broadcast of that action and gives the last one. */
    Intent awaitBroadcast(String action) throws InterruptedException {
        Intent[] found = new Intent[1];
        await(() -> {
            for (Intent intent : shadowOf(app).getBroadcastIntents()) {
                if (action.equals(intent.getAction())) found[0] = intent;
            }
            return found[0] != null;
        });
        Thread.sleep(50); // the sending thread records the broadcast before it posts it
        shadowOf(Looper.getMainLooper()).idle();
        return found[0];
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Makes user the server's user of this device's one-click sign-in token. */
    void signInAs(String user) throws Exception {
        put("user/login/tok", user);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "tok");
    }

    /** The main screen after signing in as user from its login area. */
    ActivityController<MainActivity> login(String user) throws Exception {
        signInAs(user);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.get().findViewById(R.id.fragment_myaccount_login_layout).performClick();
        await(() -> !text(controller.get(), R.id.fragment_myaccount_taobaoname).equals("点击登录"));
        return controller;
    }
}
