package raldavel.com.testapp;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;
import java.net.URL;
import java.util.function.BooleanSupplier;

/** Runs stubs/ApiServer.java, as a user starts it, on the port that api.base.url names. */
public class StubServer {

    static final String BASE_URL = System.getProperty("api.base.url");
    private static Process process;

    public static void start() throws Exception {
        if (process != null && process.isAlive()) {
            return;
        }
        URL url = new URL(BASE_URL);
        process = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/ApiServer.java",
                String.valueOf(url.getPort())).inheritIO().start();
        Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
        for (int i = 0; i < 200; i++) {
            try (Socket socket = new Socket(url.getHost(), url.getPort())) {
                return;
            } catch (IOException e) {
                Thread.sleep(50);
            }
        }
        throw new IllegalStateException("stub server did not start");
    }

    public static void stop() throws InterruptedException {
        process.destroy();
        process.waitFor();
    }

    /** A GET as another client would make it; answers the body. */
    public static String get(String url) throws IOException {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), "UTF-8");
        }
    }

    /** Runs the main looper until the condition holds, as answers come from other threads. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(getMainLooper()).idle();
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }
}
