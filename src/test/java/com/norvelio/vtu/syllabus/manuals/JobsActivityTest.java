/*
 * Drives JobsActivity against a local HttpServer. proxyTo points the JVM's HTTP proxy settings at
 * it, so the app's fixed URL reaches this server unchanged. Each test calls serve first, then
 * starts the screen and waits on its progress dialog. stopServer undoes both after every test. The
 * answering lock lets a test hold the response back until the activity has been destroyed.
 */
package com.norvelio.vtu.syllabus.manuals;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

/** The jobs endpoint is an in-process server on 127.0.0.1, reached through the JVM's proxy settings. */
@RunWith(RobolectricTestRunner.class)
public class JobsActivityTest {

    /**
     * Keys every job carries besides id, subject, subject_code and desc. job() splices them in, so
     * a test can drop one key by writing its row by hand.
     */
    private static final String JOB_KEYS = "\"category\":\"JOBS\",\"sub_category\":\"IT\",\"FileType\":\"TXT\","
            + "\"branch\":\"CSE\",\"Semester\":\"NA\",";

    /**
     * The ids run 2 then 1, so the listed order shows the screen keeps the server's order, not id
     * order.
     */
    private static final String TWO_JOBS = "{\"result\":[" + job(2, "Java Developer", "JOB-2", "Back ends")
            + "," + job(1, "Embedded Intern", "INT-1", "Firmware") + "]}";

    private HttpServer server;
    private String requested;
    /** Held by a test to keep the server from answering until it lets go. */
    private final Object answering = new Object();

    @After
    public void stopServer() {
        if (server != null) {
            server.stop(0);
        }
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        // Cleared so the proxy does not carry over into later tests running in the same JVM.
        System.clearProperty("http.nonProxyHosts");
    }

    private static void proxyTo(int port) {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
        // Empty, so no host, loopback included, bypasses the proxy.
        System.setProperty("http.nonProxyHosts", "");
    }

    private void serve(String body) throws Exception {
        // Port 0 lets the system pick a free port, which is read back when the proxy is set.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            // Through a proxy the request line carries the absolute URL, so this records the full
            // address the app asked for.
            requested = exchange.getRequestURI().toString();
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // Blocks here while a test holds answering; the URL has already been recorded by then.
            synchronized (answering) {
                exchange.sendResponseHeaders(200, bytes.length);
            }
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        proxyTo(server.getAddress().getPort());
    }

    private static String job(int id, String name, String code, String desc) {
        return "{\"id\":" + id + "," + JOB_KEYS + "\"subject\":\"" + name + "\",\"subject_code\":\"" + code
                + "\",\"desc\":\"" + desc + "\"}";
    }

    /** Starts the jobs screen and waits (a few seconds at most) until its progress dialog is gone. */
    private static JobsActivity jobsLoaded() throws InterruptedException {
        JobsActivity activity = Robolectric.buildActivity(JobsActivity.class).setup().get();
        // Up to 100 waits of 50 ms, about 5 s. Idling the main looper lets results posted from the
        // background fetch be delivered.
        for (int i = 0; i < 100 && ShadowDialog.getLatestDialog().isShowing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    @Test
    public void jobsFromTheServerAreListedOneRowEach() throws Exception {
        serve(TWO_JOBS);

        JobsActivity activity = jobsLoaded();

        assertEquals("http://jobs-server.example/getAllLatestEduVTUSyllabusJOBS.php", requested);
        assertEquals("JOBs & INTERNSHIPs", activity.textViewHeader.getText().toString());
        assertEquals(2, activity.listViewJobs.getAdapter().getCount());
        assertEquals("Java Developer", activity.listViewJobs.getAdapter().getItem(0));
        assertEquals("Embedded Intern", activity.listViewJobs.getAdapter().getItem(1));
    }

    @Test
    public void aTappedJobShowsItsNameCodeAndDescription() throws Exception {
        serve(TWO_JOBS);
        JobsActivity jobs = jobsLoaded();

        // Row 1 is the second job, Embedded Intern, because rows follow server order.
        shadowOf(jobs.listViewJobs).performItemClick(1);
        Intent intent = shadowOf(jobs).getNextStartedActivity();
        JobDetailsActivity activity = Robolectric.buildActivity(JobDetailsActivity.class, intent).setup().get();

        assertEquals("Embedded Intern", activity.tvTitle.getText().toString());
        assertEquals("INT-1", activity.tvSubCode.getText().toString());
        assertEquals("Firmware", activity.tvSyllabus.getText().toString());
    }

    @Test
    public void aRowMissingAKeyEndsTheListAndAnUnreachableServerLeavesItEmpty() throws Exception {
        serve("{\"result\":[" + job(3, "Java Developer", "JOB-3", "Back ends") + ","
                + "{\"id\":2," + JOB_KEYS + "\"subject\":\"No code\",\"desc\":\"D\"},"
                + job(1, "Embedded Intern", "INT-1", "Firmware") + "]}");

        JobsActivity activity = jobsLoaded();

        // The middle job lacks subject_code, so the job before it is listed and the job after it
        // is not.
        assertEquals(1, activity.listViewJobs.getAdapter().getCount());
        assertEquals("Java Developer", activity.listViewJobs.getAdapter().getItem(0));

        server.stop(0);
        server = null;
        // The socket is closed when the block ends, so nothing listens on the proxy port and the
        // connection is refused.
        try (ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            proxyTo(closed.getLocalPort());
        }
        // A failed fetch leaves the list with no adapter at all, not an empty one.
        assertNull(jobsLoaded().listViewJobs.getAdapter());
    }

    @Test
    public void jobsArrivingAfterTheScreenIsDestroyedAreDropped() throws Exception {
        serve(TWO_JOBS);
        ActivityController<JobsActivity> controller;
        // Holding the lock keeps the server's reply pending while the screen goes through pause,
        // stop and destroy.
        synchronized (answering) {
            controller = Robolectric.buildActivity(JobsActivity.class).setup();
            controller.pause().stop().destroy();
        }
        // The fetch runs on AsyncTask's serial executor: a task queued behind it runs once it is done.
        FutureTask<Void> afterFetch = new FutureTask<>(() -> null);
        AsyncTask.SERIAL_EXECUTOR.execute(afterFetch);
        afterFetch.get(5, TimeUnit.SECONDS);
        // Idling delivers the finished fetch to the main thread after destroy. The adapter must
        // still be null afterwards.
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(controller.get().listViewJobs.getAdapter());
    }
}
