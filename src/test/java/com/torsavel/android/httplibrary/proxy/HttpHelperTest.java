/*
 * Runs HttpHelper's requests against a JDK HttpServer on the loopback address, with the base URL
 * pointed at it through a system property. The server's handler records the last request body and
 * checks the Authorization header. It also recomputes the HMAC signature over method, path, query,
 * timestamp and nonce, then answers with a JSON envelope describing the request. Each request
 * waits in await, which turns the main looper until a Recorder callback fires; the assertions then
 * read the echoed data and the recorded flags.
 */
package com.torsavel.android.httplibrary.proxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.util.Base64;

import org.robolectric.RuntimeEnvironment;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.torsavel.android.httplibrary.RxHttpUtils;
import com.torsavel.android.httplibrary.config.OkHttpConfig;
import com.torsavel.android.httplibrary.factory.ApiServiceFactory;
import com.torsavel.android.httplibrary.sign.HttpSignHeader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * HttpHelper against a server on this machine: the envelope's data reaches onSuccess, an error
 * status reaches onError with the parsed body, and every request carries a valid signature.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HttpHelperTest {

    /**
     * The same key signs requests in the client through RxHttpUtils.init and is used again by
     * sign(), so the two must match for signatureValid to hold.
     */
    private static final String KEY = "test-sign-key";

    /**
     * Mirrors the server's JSON envelope; Gson fills these fields by name, and data holds the
     * echoed method, query and content type.
     */
    static class Envelope {
        int status;
        String message;
        long timestamp;
        Map<String, String> data;
    }

    /**
     * Keeps what the callback handed over. done flips on either path, so await stops on success or
     * error alike, and errorStatus stays 0 after a success.
     */
    static class Recorder extends HttpCallBack<Envelope> {
        Envelope success;
        int errorStatus;
        boolean done;

        @Override
        public void onSuccess(Envelope result) {
            success = result;
            done = true;
        }

        @Override
        public void onError(int httpStatus, String message) {
            errorStatus = httpStatus;
            done = true;
        }
    }

    private HttpServer server;
    /**
     * Both are written on the server's thread and read by the test after await; they reflect only
     * the most recent request.
     */
    private String lastBody;
    private boolean signatureValid;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, which url() then reads back.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::answer);
        server.start();
        // Points ApiServiceFactory at this server; the last test checks that getBaseUrl() returns
        // exactly this value.
        System.setProperty(ApiServiceFactory.BASE_URL_PROPERTY, url());
        Application app = RuntimeEnvironment.getApplication();
        // The listener supplies the Authorization header that answer() expects. getNewHeaders is
        // plugged into the OkHttp client, so every request it sends carries the headers it builds.
        HttpSignHeader.setBuildHeadersListener(request -> Collections.singletonMap("Authorization", "Bearer abc"));
        RxHttpUtils.getInstance().init(app, KEY, false).config()
                .setOkClient(new OkHttpConfig.Builder(app).setHeaders(HttpSignHeader::getNewHeaders).build());
    }

    @After
    public void tearDown() {
        server.stop(0);
        // Cleared so the property does not outlive this test.
        System.clearProperty(ApiServiceFactory.BASE_URL_PROPERTY);
    }

    /**
     * Echoes what it got as data; /fail answers 401 with an envelope.
     */
    private void answer(HttpExchange exchange) throws java.io.IOException {
        byte[] in = readAll(exchange.getRequestBody());
        lastBody = new String(in, StandardCharsets.UTF_8);
        // Valid only if both the bearer token and the signature match. A missing signature header
        // makes equals() false rather than throwing, since the recomputed value is the receiver.
        signatureValid = "Bearer abc".equals(exchange.getRequestHeaders().getFirst("Authorization"))
                && sign(exchange).equals(exchange.getRequestHeaders().getFirst(HttpSignHeader.HEADER_SIGNATURE));
        // A request to /fail gets HTTP 401 while the envelope's own status is 702, so the error
        // test can tell the parsed body apart from the HTTP code.
        boolean fail = exchange.getRequestURI().getPath().equals("/fail");
        JsonObject data = new JsonObject();
        data.addProperty("method", exchange.getRequestMethod());
        data.addProperty("query", exchange.getRequestURI().getRawQuery());
        data.addProperty("contentType", exchange.getRequestHeaders().getFirst("Content-Type"));
        JsonObject envelope = new JsonObject();
        envelope.addProperty("status", fail ? 702 : 200);
        envelope.addProperty("message", fail ? "token expired" : "ok");
        envelope.addProperty("timestamp", 1L);
        envelope.add("data", data);
        byte[] out = envelope.toString().getBytes(StandardCharsets.UTF_8);
        // The content length is the byte count of the UTF-8 body, not its character count.
        exchange.sendResponseHeaders(fail ? 401 : 200, out.length);
        exchange.getResponseBody().write(out);
        exchange.close();
    }

    private String url() {
        return "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort();
    }

    private static String sign(HttpExchange exchange) {
        String query = exchange.getRequestURI().getRawQuery();
        // Rebuilds the signed text as method, raw path, query (empty when absent), timestamp and
        // nonce, joined by newlines. For GET /api/patient/task/count?id=7 it begins GET,
        // /api/patient/task/count and id=7 on three lines, followed by the two header values.
        String text = exchange.getRequestMethod() + "\n" + exchange.getRequestURI().getRawPath() + "\n"
                + (query == null ? "" : query) + "\n"
                + exchange.getRequestHeaders().getFirst(HttpSignHeader.HEADER_TIMESTAMP) + "\n"
                + exchange.getRequestHeaders().getFirst(HttpSignHeader.HEADER_NONCE);
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            // The HMAC-SHA256 digest is Base64 encoded without line breaks, the form the header is
            // compared against.
            return Base64.encodeToString(mac.doFinal(text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Reads in 4096-byte chunks until read() returns -1, so a body of any length is kept whole.
     */
    private static byte[] readAll(InputStream in) throws java.io.IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int count;
        while ((count = in.read(buffer)) != -1) {
            out.write(buffer, 0, count);
        }
        return out.toByteArray();
    }

    private Recorder await(Recorder recorder) throws InterruptedException {
        // Up to 500 rounds of 10 ms, about five seconds. Each round runs the main looper because
        // the callbacks are delivered there, and the assertion fails if neither callback came in
        // time.
        for (int i = 0; i < 500 && !recorder.done; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue(recorder.done);
        return recorder;
    }

    @Test
    public void getPostPutAndUploadHandDataToOnSuccessWithValidSignature() throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put("id", "7");

        Recorder get = new Recorder();
        // For GET the params map becomes the query string, so the echo reads id=7.
        HttpHelper.getInstance().doGet("/api/patient/task/count", params, get);
        assertEquals("GET", await(get).success.data.get("method"));
        assertEquals("id=7", get.success.data.get("query"));
        assertTrue(signatureValid);

        Recorder form = new Recorder();
        HttpHelper.getInstance().doPost("/api/patient/user/update", params, form);
        assertEquals("POST", await(form).success.data.get("method"));
        // For POST the same map goes as a form body, which the server receives as id=7.
        assertEquals("id=7", lastBody);
        assertTrue(signatureValid);

        Recorder json = new Recorder();
        // The cast to Object picks the doPut overload declared with an Object body over the one
        // taking a Map, so the map is sent as JSON, which the parse below checks.
        HttpHelper.getInstance().doPut("/api/patient/notice/read", (Object) Collections.singletonMap("ids", 3), json);
        assertEquals("PUT", await(json).success.data.get("method"));
        assertEquals(3, JsonParser.parseString(lastBody).getAsJsonObject().get("ids").getAsInt());

        // A three-byte temporary file is uploaded under the part name images, together with id as
        // a form part.
        File image = File.createTempFile("photo", ".jpg");
        try (OutputStream out = new FileOutputStream(image)) {
            out.write(new byte[]{1, 2, 3});
        }
        Recorder upload = new Recorder();
        HttpHelper.getInstance().uploadFilesWithParams("/api/patient/health/indicator/save", "images", params,
                Collections.singletonList(image.getAbsolutePath()), upload);
        // The multipart content type and the part headers show that both the file, under its
        // temporary name, and the id field went in.
        assertTrue(await(upload).success.data.get("contentType").startsWith("multipart/form-data"));
        assertTrue(lastBody.contains("name=\"images\"; filename=\"" + image.getName() + "\""));
        assertTrue(lastBody.contains("name=\"id\""));
        assertTrue(signatureValid);
    }

    @Test
    public void errorStatusGoesToOnErrorWithTheParsedBody() throws Exception {
        Recorder fail = new Recorder();
        // Uses the doPost overload without params. The 401 reaches onError, and the body parsed as
        // an Envelope is still kept in getObjResult().
        HttpHelper.getInstance().doPost("/fail", fail);
        assertEquals(401, await(fail).errorStatus);
        assertNull(fail.success);
        assertNotNull(fail.getObjResult());
        assertEquals(702, ((Envelope) fail.getObjResult()).status);
    }

    @Test
    public void baseUrlComesFromTheSettingAndRequestsFailWithoutAServer() throws Exception {
        assertEquals(url(), ApiServiceFactory.getInstance().getBaseUrl());
        // With the server stopped no one answers, and the callback gets HTTP_NO_RESPONSE as its
        // status.
        server.stop(0);
        Recorder down = new Recorder();
        HttpHelper.getInstance().doGet("/api/patient/task/count", down);
        assertEquals(HttpCallBack.HTTP_NO_RESPONSE, await(down).errorStatus);
    }
}
