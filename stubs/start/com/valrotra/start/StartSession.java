/*
 * The session that Start runs under Robolectric: launches a screen as the core service does, does the
 * audio device's part (reports sound loads), relays typed commands and prints what the screen shows.
 */
package com.valrotra.start;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.SoundPool;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.valrotra.sensorybox.games.countries.GuessCountriesActivity;
import com.valrotra.sensorybox.games.countries.LearnActivity;
import com.valrotra.soundpool.PlayAudioService;
import com.valrotra.soundpool.SoundPoolManager;
import com.valrotra.start.player.PlayerExampleActivity;
import com.valrotra.start.player.PlayerExampleApplication;
import com.valrotra.start.player.PlayerLines;
import com.valrotra.stubs.CoreServiceStandIn;
import com.valrotra.stubs.MiLightBridgeStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w800dp-h480dp-land")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartSession {
    static final String EXPANSION = "main.19.com.valrotra.sensorybox.games.countries.obb";
    private final PrintStream out = System.out;
    private CoreServiceStandIn core;
    private ActivityController<? extends Activity> controller;
    private SoundPool pool;
    private boolean stopped;
    private PlayerLines player;
    private Toast toast;
    private final String[] args = System.getProperty("start.args", "guess").split(" ");
    private final Map<Integer, Integer> played = new HashMap<>();

    @Test
    public void screen() throws Exception {
        run("learn".equals(args[0]) ? LearnActivity.class : GuessCountriesActivity.class);
    }

    /** The players library's example: its Application builds the players' DataSource.Factory. */
    @Test
    @Config(application = PlayerExampleApplication.class)
    public void player() throws Exception {
        run(PlayerExampleActivity.class);
    }

    private void run(Class<? extends Activity> screen) throws Exception {
        putExpansionFile();
        core = new CoreServiceStandIn(out);
        MiLightBridgeStandIn bridge = null;
        if (Arrays.asList(args).contains("lights-bridge")) {
            bridge = new MiLightBridgeStandIn(out);
            bridge.start();
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        for (String arg : Arrays.copyOfRange(args, 1, args.length)) {
            if (arg.contains("=")) {
                String key = arg.substring(0, arg.indexOf('=')), value = arg.substring(arg.indexOf('=') + 1);
                if (value.matches("true|false")) {
                    intent.putExtra(key, Boolean.parseBoolean(value));
                } else {
                    intent.putExtra(key, value);
                }
            }
        }
        controller = Robolectric.buildActivity(screen, intent).setup();
        if (controller.get() instanceof PlayerExampleActivity) {
            String media = System.getProperty("player.media");
            player = new PlayerLines((PlayerExampleActivity) controller.get(), out, media == null ? null : new File(media));
        }
        settle(500);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            out.println("> " + line);
            command(line.split("\\s+"));
        }
        if (player != null) {
            player.stop();
        }
        if (bridge != null) {
            bridge.close();
        }
    }

    private void command(String[] words) throws Exception {
        String[] rest = Arrays.copyOfRange(words, 1, words.length);
        long waited = 300;
        if (player != null && player.command(words)) {
            settle(waited);
            return;
        }
        switch (words[0]) {
            case "request": core.send(5, 0, "BUNDLE_PROCESS_REQUEST_MESSAGE", rest); break;
            case "lights": core.send(8, 0, "BUNDLE_PROCESS_REQUEST_MESSAGE", rest); waited = 1500; break;
            case "reset-lights": core.send(9, 0, "BUNDLE_PROCESS_REQUEST_MESSAGE", String.join(" ", rest)); break;
            case "ws": core.send(10, 0, "BUNDLE_PROCESS_REQUEST_MESSAGE", rest); break;
            case "status":
                core.send(6, Integer.parseInt(words[1]), words[2], String.join(" ", Arrays.copyOfRange(words, 3, words.length)));
                break;
            case "wait": waited = Long.parseLong(words[1]); break;
            case "pause": controller.pause(); break;
            case "resume":
                if (stopped) {
                    controller.restart();
                }
                stopped = false;
                controller.resume();
                break;
            case "stop": controller.pause().stop(); stopped = true; break;
            case "shot": shot(words[1]); break;
            default: out.println("unknown command: " + words[0]);
        }
        settle(waited);
    }

    /** Lets time pass on the screen's looper, as much as in real time for the background work. */
    private void settle(long millis) throws Exception {
        for (long done = 0; done < millis; done += 50) {
            Thread.sleep(50);
            reportSoundLoads();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        reportSoundLoads();
        shadowOf(Looper.getMainLooper()).idle();
        printPlayedSounds();
        if (ShadowToast.getLatestToast() != null && ShadowToast.getLatestToast() != toast) {
            toast = ShadowToast.getLatestToast();
            out.println("toast " + ShadowToast.getTextOfLatestToast());
        }
        printScreen();
    }

    /** The audio device's part: once every sample of a pool is requested, each reports loaded. */
    private void reportSoundLoads() throws Exception {
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        if (started == null || !PlayAudioService.class.getName().equals(started.getComponent().getClassName())) {
            return;
        }
        // Once PlayAudioService has been started, the pool and its sample map are read by
        // reflection, and the played counts are cleared because a new pool starts from zero.
        pool = (SoundPool) field(SoundPoolManager.getInstance(), "soundPool");
        played.clear();
        for (Integer resId : ((Map<Integer, ?>) field(SoundPoolManager.getInstance(), "hashMap")).keySet()) {
            shadowOf(pool).notifyResourceLoaded(resId, true);
        }
        out.println("sounds loaded");
    }

    private void printPlayedSounds() throws Exception {
        if (pool == null || SoundPoolManager.getInstance() == null) {
            return;
        }
        ShadowSoundPool shadow = shadowOf(pool);
        for (Integer resId : ((Map<Integer, ?>) field(SoundPoolManager.getInstance(), "hashMap")).keySet()) {
            int count = shadow.getResourcePlaybacks(resId).size();
            // Only playbacks beyond the count already printed appear: a sample with 3 playbacks
            // that was last seen at 1 prints two lines.
            for (int i = played.getOrDefault(resId, 0); i < count; i++) {
                out.println("sound " + RuntimeEnvironment.getApplication().getResources().getResourceEntryName(resId));
            }
            played.put(resId, count);
        }
    }

    private void printScreen() {
        StringBuilder line = new StringBuilder("screen:");
        describe(controller.get().getWindow().getDecorView(), line);
        out.println(line);
    }

    private void describe(View view, StringBuilder line) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Ids whose top byte is 0x7f belong to the app's own resources, so framework views print
        // nothing, but their children are still walked.
        if (view.getId() > 0 && view.getId() >>> 24 == 0x7f) {
            line.append(' ').append(view.getResources().getResourceEntryName(view.getId()));
            if (view instanceof TextView) {
                line.append("=\"").append(((TextView) view).getText()).append('"');
            } else if (view instanceof ImageView) {
                line.append(((ImageView) view).getDrawable() != null ? "[picture]" : "[empty]");
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                describe(((ViewGroup) view).getChildAt(i), line);
            }
        }
    }

    private void shot(String file) throws Exception {
        View decor = controller.get().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream png = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        out.println("shot " + new File(file).getAbsolutePath());
    }

    /** Puts the placeholder expansion file where the app's Expansion looks for it. */
    static void putExpansionFile() throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), "Android/obb/com.valrotra.sensorybox.games.countries");
        dir.mkdirs();
        Files.copy(Paths.get("src/main/expansion", EXPANSION), new File(dir, EXPANSION).toPath(), StandardCopyOption.REPLACE_EXISTING);
    }

    private static Object field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }
}
