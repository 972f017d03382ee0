/*
 * Checks that each client call sends a POST to the URL it is given, with its arguments as request
 * headers, and hands back the server's answer as a string. Each test starts a local HTTP server
 * that records the method, path and headers of the last request it received, then answers with the
 * text in answer. The tests call a client against that server and compare what was recorded.
 */
package com.sms.client;

import static org.junit.Assert.assertEquals;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpServer;

public class ClientsTest {

    private HttpServer server;
    private String base;
    /**
     * These fields are written by the server's handler thread and read by the test thread, so they
     * are volatile to make the handler's writes visible to the test.
     */
    private volatile String method, path, answer = "answered";
    private volatile Headers headers;

    @Before
    public void start() throws IOException {
        // Port 0 lets the system pick a free port, so parallel runs don't clash; the actual port
        // is read back once the server is up.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            method = exchange.getRequestMethod();
            path = exchange.getRequestURI().getPath();
            headers = exchange.getRequestHeaders();
            byte[] body = answer.getBytes(StandardCharsets.UTF_8);
            // The content length is the byte count of the UTF-8 answer, so "answered" gives 8.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stop() {
        // A delay of 0 closes the server at once, without waiting for open exchanges to finish.
        server.stop(0);
    }

    /**
     * The variadic arguments are name/value pairs: index 0 is a header name, index 1 its expected
     * value, and so on.
     */
    private void assertPost(String result, String expectedPath, String... namesAndValues) {
        assertEquals("POST", method);
        assertEquals(expectedPath, path);
        for (int i = 0; i < namesAndValues.length; i += 2)
            assertEquals(namesAndValues[i], namesAndValues[i + 1], headers.getFirst(namesAndValues[i]));
        // The client's whole return value must match the answer the server sent.
        assertEquals(answer, result);
    }

    @Test
    public void putRecordAction() throws Exception {
        String result = ActivityClient.putRecordAction("t1", "c1", "v1", "p1", "q1", base + "/a/recordAction");
        assertPost(result, "/a/recordAction", "type", "t1", "custId", "c1", "validFlag", "v1", "parameter", "p1", "parameter1", "q1");
    }

    @Test
    public void getMissionProgress() throws Exception {
        String result = ActivityClient.getMissionProgress("c1", "m1", base + "/a/missionProgress");
        assertPost(result, "/a/missionProgress", "custId", "c1", "missionId", "m1");
    }

    @Test
    public void putPackageRecharge() throws Exception {
        String result = RechargeClient.putPackageRecharge("r1", "s1", "c1", "t1", base + "/r/putPackageRecharge");
        assertPost(result, "/r/putPackageRecharge", "recordId", "r1", "sid", "s1", "custId", "c1", "telPhone", "t1");
    }

    @Test
    public void putCardRecharge() throws Exception {
        String result = RechargeClient.putCardRecharge("r1", "c1", "t1", "k1", "s1", base + "/r/putCardRecharge");
        assertPost(result, "/r/putCardRecharge", "recordId", "r1", "custId", "c1", "telPhone", "t1", "cardKey", "k1", "cardSecret", "s1");
    }

    @Test
    public void putPackages() throws Exception {
        String result = RechargeClient.putPackages("r1", "s1", "c1", "t1", base + "/r/putPackages");
        assertPost(result, "/r/putPackages", "recordId", "r1", "sid", "s1", "custId", "c1", "telPhone", "t1");
    }

    @Test
    public void vaildTelphone() throws Exception {
        String result = TelphoneClient.vaildTelphone("s1", "t1", base + "/t/vaildTelphone");
        assertPost(result, "/t/vaildTelphone", "shopProductId", "s1", "telPhone", "t1");
    }

    @Test
    public void putAccount() throws Exception {
        String result = UpAccountStockClient.putAccount("o1", "c1", base + "/u/putAccount");
        assertPost(result, "/u/putAccount", "orderId", "o1", "custId", "c1");
    }

    @Test
    public void putCustStock() throws Exception {
        String result = UpAccountStockClient.putCustStock("o1", "c1", base + "/u/putCustStock");
        assertPost(result, "/u/putCustStock", "orderId", "o1", "custId", "c1");
    }

    @Test
    public void userLogin() {
        String result = UserClient.userLogin(base + "/l/login", "a1", "p1");
        assertPost(result, "/l/login", "account", "a1", "password", "p1");
    }

    @Test
    public void answerOfSeveralLinesComesBackJoined() throws Exception {
        // The server sends two lines, and the client is expected to join them with the line breaks
        // removed.
        answer = "first\nsecond\n";
        assertEquals("firstsecond", TelphoneClient.vaildTelphone("s1", "t1", base + "/t/vaildTelphone"));
    }

    @Test
    public void serverThatCannotBeReachedGivesEmpty() throws Exception {
        int port;
        // Binding to port 0 and closing the socket at once yields a loopback port with nothing
        // listening. The test then expects the client to return an empty string instead of
        // throwing.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            port = socket.getLocalPort();
        }
        assertEquals("", TelphoneClient.vaildTelphone("s1", "t1", "http://127.0.0.1:" + port + "/t/vaildTelphone"));
    }
}
