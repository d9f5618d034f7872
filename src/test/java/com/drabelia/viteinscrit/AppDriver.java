package com.drabelia.viteinscrit;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drabelia.viteinscrit.activities.LoginActivity;
import com.drabelia.viteinscrit.api.responses.EventResponse;
import com.drabelia.viteinscrit.api.responses.ParticipantResponse;
import com.drabelia.viteinscrit.models.Event;
import com.drabelia.viteinscrit.models.Participant;
import com.drabelia.viteinscrit.models.Step;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.LinkedList;

import stubserver.RegistrationServer;

/**
 * The host's part, for the tests and the start (AppStart): the registration server stand-in,
 * screens opened as the app opens them, taps and typing on views found by their id names, time
 * let pass for the looper, the background tasks and the network, and what a screen shows as text.
 */
public final class AppDriver {

    public static final Path DATA = Paths.get("stubs/server/data.json");
    private static RegistrationServer server;

    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    /**
     * For each screen, the intent that started it for a result, or null.
     */
    private final Deque<Intent> forResult = new LinkedList<>();
    private Intent askedOfTheSystem;
    private int toastsShown;

    public AppDriver() {
        // Retrofit hands its callbacks to the main thread only on Android, which it knows by this
        // name; Robolectric runs on a plain JVM.
        System.setProperty("java.vm.name", "Dalvik");
        server();
        // Each test is a new start of the app, but Robolectric keeps the library classes loaded:
        // ButterKnife's click debouncer must start enabled, as in a new process.
        try {
            java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // Robolectric plays no media unless told what the sounds are.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
    }

    /**
     * One server for the whole run: ApiClient keeps the address it read first.
     */
    public static synchronized RegistrationServer server() {
        if (server == null) {
            try {
                server = RegistrationServer.start(0, DATA);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("viteinscrit.server", server.baseUrl());
        }
        return server;
    }

    public <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        stack.push(controller);
        forResult.push(null);
        settle();
        return controller.get();
    }

    public void signIn(String email, String password) {
        start(LoginActivity.class);
        type("activity_login_email", email);
        type("activity_login_password", password);
        click("login_button");
    }

    public <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.peek().get();
    }

    /**
     * Lets time pass until the main looper stays idle, then follows the screens the top one
     * started or closed, handing back results as the platform does.
     */
    public void settle() {
        boolean moved = true;
        while (moved) {
            waitIdle();
            moved = false;
            Activity top = top();
            if (top == null) {
                return;
            }
            org.robolectric.shadows.ShadowActivity.IntentForResult started = shadowOf(top).getNextStartedActivityForResult();
            Intent next = started == null ? null : started.intent;
            if (next != null && next.getComponent() == null) {
                askedOfTheSystem = next;
                moved = true;
            } else if (next != null) {
                Intent request = started.requestCode >= 0 ? next : null;
                if (top.isFinishing()) {
                    close();
                } else {
                    stack.peek().pause().stop();
                }
                try {
                    Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                    stack.push(Robolectric.buildActivity(type, next).setup());
                    forResult.push(request);
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException(e);
                }
                moved = true;
            } else if (top.isFinishing()) {
                close();
                moved = true;
            }
        }
    }

    private void close() {
        ActivityController<? extends Activity> closed = stack.pop();
        Intent request = forResult.pop();
        closed.pause().stop().destroy();
        if (!stack.isEmpty()) {
            if (request != null) {
                shadowOf(top()).receiveResult(request, shadowOf(closed.get()).getResultCode(), shadowOf(closed.get()).getResultIntent());
            }
            stack.peek().restart().resume();
        }
    }

    private static void waitIdle() {
        int quiet = 0;
        long end = System.currentTimeMillis() + 10_000;
        while (quiet < 15 && System.currentTimeMillis() < end) {
            boolean idle = shadowOf(Looper.getMainLooper()).isIdle();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            quiet = idle ? quiet + 1 : 0;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    /**
     * The latest dialog while it shows, else the top screen.
     */
    public View root() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && dialog.getWindow() != null) {
            return dialog.getWindow().getDecorView();
        }
        return top().getWindow().getDecorView();
    }

    public <V extends View> V view(String idName) {
        int id = RuntimeEnvironment.getApplication().getResources().getIdentifier(idName, "id", "com.drabelia.viteinscrit");
        V view = root().findViewById(id);
        if (view == null) {
            throw new IllegalArgumentException("no view " + idName + " on " + screen());
        }
        return view;
    }

    public void click(String idName) {
        view(idName).performClick();
        settle();
    }

    /**
     * Taps the shown view that reads text, for views that have no id (the step buttons).
     */
    public void tap(String text) {
        View view = find(root(), text);
        if (view == null) {
            throw new IllegalArgumentException("nothing reads " + text + " on " + screen());
        }
        view.performClick();
        settle();
    }

    private static View find(View view, String text) {
        if (view.getVisibility() == View.VISIBLE && view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public void type(String idName, String text) {
        EditText field = view(idName);
        field.setText(text);
        settle();
    }

    /**
     * Taps the view idName inside row position of the list listId, or the row itself for null.
     */
    public void clickRow(String listId, int position, String idName) {
        RecyclerView list = view(listId);
        list.scrollToPosition(position);
        settle();
        View row = list.getLayoutManager().findViewByPosition(position);
        if (idName != null) {
            int id = RuntimeEnvironment.getApplication().getResources().getIdentifier(idName, "id", "com.drabelia.viteinscrit");
            row = row.findViewById(id);
        }
        row.performClick();
        settle();
    }

    public static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * The screen as text: its name, each shown text with its view's id, and the latest toast.
     */
    public String screen() {
        StringBuilder out = new StringBuilder("== ").append(top() == null ? "(no screen)" : top().getClass().getSimpleName());
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            out.append(" + dialog ").append(dialog.getClass().getSimpleName());
        }
        out.append('\n');
        if (top() != null) {
            dump(root(), out, "  ");
        }
        if (askedOfTheSystem != null) {
            out.append("  asks the system: ").append(askedOfTheSystem.getAction()).append(' ')
                    .append(askedOfTheSystem.getCharSequenceExtra(Intent.EXTRA_TITLE)).append('\n');
            askedOfTheSystem = null;
        }
        if (ShadowToast.shownToastCount() > toastsShown) {
            toastsShown = ShadowToast.shownToastCount();
            out.append("  toast: ").append(lastToast()).append('\n');
        }
        return out.toString();
    }

    private static void dump(View view, StringBuilder out, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = view.getId() > 0 && view.getId() >>> 24 == 0x7f ? view.getResources().getResourceEntryName(view.getId()) : null;
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            String shown = text.getText().length() > 0 ? text.getText().toString() : text.getHint() == null ? "" : "(" + text.getHint() + ")";
            if (!shown.isEmpty() || id != null) {
                out.append(indent).append(view instanceof EditText ? "field " : view.isClickable() ? "button " : "")
                        .append(id == null ? "" : "[" + id + "] ").append(shown.replace("\n", " / ")).append('\n');
            }
        } else if (view instanceof RecyclerView) {
            out.append(indent).append("list [").append(id).append("]\n");
            indent += "  ";
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                dump(group.getChildAt(i), out, view instanceof RecyclerView ? indent + i + ". " : indent);
            }
        }
    }

    /**
     * Stores the data file's events and their participants through the app's own model code, as a
     * sync from the server does.
     */
    public static void seed() {
        try {
            Gson gson = new Gson();
            JsonObject data = new JsonParser().parse(Files.readString(DATA)).getAsJsonObject();
            for (JsonElement element : data.getAsJsonArray("events")) {
                EventResponse eventBean = gson.fromJson(element, EventResponse.class);
                Event event = Event.createOrUpdateEvent(eventBean);
                eventBean.getSteps().forEach(step -> Step.createStepForEvent(step, event));
                for (JsonElement participant : element.getAsJsonObject().getAsJsonArray("participants")) {
                    Participant.createOrUpdateParticipant(gson.fromJson(participant, ParticipantResponse.class), event);
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
