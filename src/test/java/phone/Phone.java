package phone;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.TextField;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.app.Headless;
import org.microemu.app.launcher.Launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** Starts Love Guru on the headless phone, optionally with the stand-in server, and works its keys. */
public final class Phone {

    public static final String PASSWORD = "secret";
    public final int port;
    public final java.util.List<String> requests = Collections.synchronizedList(new ArrayList<String>());
    private Process server;

    public Phone() throws Exception {
        this.port = freePort();
    }

    /** The app started as a user starts it, after its splash; with the stand-in running or with no server. */
    public static Phone start(boolean withServer) throws Exception {
        Phone phone = new Phone();
        if (withServer) {
            phone.startServer();
        }
        phone.launch("localhost:" + phone.port);
        return phone;
    }

    /** The app with the stand-in as its first server and a second stand-in, started here, as the other two. */
    public static Phone start(Phone fallback) throws Exception {
        fallback.startServer();
        Phone phone = new Phone();
        phone.startServer();
        phone.launch("localhost:" + phone.port, "localhost:" + fallback.port);
        return phone;
    }

    /** Starts the app with its settings pointing at the given server, and waits for the splash to end. */
    public void launch(String server) throws Exception {
        launch(server, server);
    }

    /**
     * The "1:" entry is replaced first, so server 1 gets the first address and every other
     * localhost:8090 gets the fallback; in the other order both would become the fallback.
     */
    private void launch(String server, String fallback) throws Exception {
        String settings = new String(Files.readAllBytes(Path.of("src/main/jad/manifest.mf")), "UTF-8")
                .replace("1: http://localhost:8090", "1: http://" + server).replace("localhost:8090", fallback);
        Path jad = Files.createTempFile("loveguru", ".jad");
        Files.write(jad, settings.getBytes("UTF-8"));
        jad.toFile().deleteOnExit();
        // An in-memory record store, so each launch starts with no saved records.
        Headless.main(new String[] {"--usesystemclassloader", "--device", "org/microemu/device/large/device.xml",
                "--rms", "memory", "ui.LGMidlet", "--propertiesjad", jad.toString()});
        awaitSplash();
    }

    private void awaitSplash() throws Exception {
        // First wait for the splash to appear, since nothing may be shown yet; then wait for it to
        // leave.
        await("the splash", () -> current() != null && current().getClass().getName().equals("ui.SplashCanvas"));
        await("the splash to end", () -> !current().getClass().getName().equals("ui.SplashCanvas"));
    }

    /** After the app has ended (the phone shows its launcher): starts it again, as the launcher does. */
    public void restart() throws Exception {
        // Only once the launcher is the current MIDlet can the app be started again.
        await("the launcher", () -> MIDletBridge.getCurrentMIDlet() instanceof Launcher);
        ((Common) MIDletBridge.getMicroEmulator()).initMIDlet(true);
        awaitSplash();
    }

    static int freePort() throws Exception {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    /** Runs stubs/EngineServer.java as its own process on this phone's port. */
    public void startServer() throws Exception {
        String java = Path.of(System.getProperty("java.home"), "bin", "java").toString();
        // Output and errors are merged, so every line the server prints lands in requests.
        server = new ProcessBuilder(java, "stubs/EngineServer.java", String.valueOf(port), PASSWORD)
                .redirectErrorStream(true).start();
        // Kills the server on JVM exit if stopServer was never called.
        Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
        BufferedReader out = new BufferedReader(new InputStreamReader(server.getInputStream(), "UTF-8"));
        Thread reader = new Thread(() -> {
            try {
                for (String line; (line = out.readLine()) != null; ) {
                    requests.add(line);
                }
            } catch (Exception ignored) {
            }
        });
        reader.setDaemon(true);
        reader.start();
        // Waits for the listening line, so the app never asks before the port is bound.
        await("the stand-in server", () -> requests.stream().anyMatch(l -> l.startsWith("EngineServer listening")));
    }

    public void stopServer() throws InterruptedException {
        server.destroy();
        server.waitFor();
    }

    /**
     * Polls every 50 ms for up to 60 s; on time-out it reports the screen and every line the
     * server printed.
     */
    public void await(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 60000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what + "; screen " + current() + "; server saw " + requests);
            }
            Thread.sleep(50);
        }
    }

    /** The first request the stand-in printed that starts with the given text, waiting for it. */
    public String awaitRequest(String start) throws InterruptedException {
        await("a request " + start, () -> count(start) > 0);
        // A synchronized list must be locked by hand while it is streamed.
        synchronized (requests) {
            return requests.stream().filter(l -> l.startsWith(start)).findFirst().get();
        }
    }

    public long count(String start) {
        synchronized (requests) {
            return requests.stream().filter(l -> l.startsWith(start)).count();
        }
    }

    public static DisplayAccess access() {
        return MIDletBridge.getMIDletAccess().getDisplayAccess();
    }

    public Displayable current() {
        // Null before the app has any display, e.g. during launch.
        return MIDletBridge.getMIDletAccess() == null ? null : access().getCurrent();
    }

    public <T> T await(Class<T> screen) throws InterruptedException {
        await("a " + screen.getSimpleName(), () -> screen.isInstance(current()));
        return screen.cast(current());
    }

    /** Presses the keys one after the other, each handled before the next. */
    public void key(int... codes) throws InterruptedException {
        for (int code : codes) {
            // Press and release, then settle, so each key sees the result of the one before.
            access().keyPressed(code);
            access().keyReleased(code);
            settle();
        }
    }

    /** Waits until the phone has handled every event queued so far. */
    public void settle() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        // callSerially runs after every event already queued; more than 10 s fails the test.
        access().getDisplay().callSerially(done::countDown);
        assertTrue(done.await(10, TimeUnit.SECONDS));
    }

    /** Chooses the command with this label on the current screen, as its soft key does. */
    public void command(String label) throws Exception {
        Displayable screen = current();
        // getCommands is a private method of the emulator's Displayable, so it is reached by
        // reflection.
        Method commands = Displayable.class.getDeclaredMethod("getCommands");
        commands.setAccessible(true);
        for (Object command : (java.util.Vector<?>) commands.invoke(screen)) {
            if (((Command) command).getLabel().equals(label)) {
                access().commandAction((Command) command, screen);
                settle();
                return;
            }
        }
        fail("no command " + label + " on " + screen);
    }

    /** On the app's main menu: down until the item is chosen, then fire. */
    public void choose(String item) throws Exception {
        Object menu = field(current(), "menu");
        // At most 12 presses, so a missing item fails the assert instead of looping.
        for (int i = 0; i < 12 && !item.equals(selectedItem(menu)); i++) {
            key(-2);
        }
        assertEquals(item, selectedItem(menu));
        key(-5);
    }

    private static String selectedItem(Object menu) throws Exception {
        String[] items = (String[]) field(menu, "items");
        int selected = (Integer) field(menu, "selected");
        // Null when nothing valid is selected, so the assert shows a mismatch.
        return selected >= 0 && selected < items.length ? items[selected] : null;
    }

    /** On a list screen: picks the item, as fire on it does. */
    public void select(String item) throws Exception {
        List list = await(List.class);
        for (int i = 0; i < list.size(); i++) {
            if (list.getString(i).equals(item)) {
                list.setSelectedIndex(i, true);
                access().commandAction(List.SELECT_COMMAND, list);
                settle();
                return;
            }
        }
        fail("no item " + item + " on " + list.getTitle());
    }

    /** Types the texts into the form's fields, in order. */
    public static Form fill(Form form, String... texts) {
        // The form's first fields must be TextFields in the same order as the texts.
        for (int i = 0; i < texts.length; i++) {
            ((TextField) form.get(i)).setString(texts[i]);
        }
        return form;
    }

    /** Waits for an alert saying this text, and dismisses it. */
    public Alert dismissAlert(String text) throws Exception {
        await("an alert \"" + text + "\"", () -> current() instanceof Alert && ((Alert) current()).getString().equals(text));
        Alert alert = (Alert) current();
        access().commandAction(Alert.DISMISS_COMMAND, alert);
        settle();
        return alert;
    }

    /** What the current canvas shows. */
    public Image screenshot() {
        // Paints the canvas directly onto a 240x320 image; paint must be declared by the canvas's
        // own class.
        Image image = Image.createImage(240, 320);
        Canvas canvas = (Canvas) current();
        try {
            Method paint = canvas.getClass().getDeclaredMethod("paint", javax.microedition.lcdui.Graphics.class);
            paint.setAccessible(true);
            paint.invoke(canvas, image.getGraphics());
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        return image;
    }

    public static int pixel(Image image, int x, int y) {
        int[] rgb = new int[1];
        image.getRGB(rgb, 0, 1, x, y, 1, 1);
        // The alpha byte is masked off, leaving 0xRRGGBB.
        return rgb[0] & 0xFFFFFF;
    }

    /** A field of an object (or a static one of a class), private ones too. */
    public static Object field(Object target, String name) throws Exception {
        // When target is a Class, its static field is read.
        return find(target, name).get(target instanceof Class ? null : target);
    }

    public static void set(Object target, String name, Object value) throws Exception {
        find(target, name).set(target instanceof Class ? null : target, value);
    }

    private static Field find(Object target, String name) throws Exception {
        // Walks up the superclasses, so inherited private fields are found too.
        for (Class<?> c = target instanceof Class ? (Class<?>) target : target.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(name);
    }

    public static Display display() {
        return access().getDisplay();
    }
}
