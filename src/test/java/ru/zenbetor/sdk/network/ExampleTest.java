/*
 * Runs NetworkManager against a local HTTP server that echoes each decrypted payload re-encrypted.
 * It then checks in-flight tracking and reply parsing, and checks KeyHashUtil's key hash before
 * and after a signed package is installed.
 */
package ru.zenbetor.sdk.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ru.zenbetor.baselib.model.network.HttpTransport;
import ru.zenbetor.baselib.model.network.RequestResult;
import ru.zenbetor.baselib.model.pojo.request.Request;
import ru.zenbetor.baselib.model.pojo.response.Response;
import ru.zenbetor.sdk.core.inject.Injector;
import ru.zenbetor.sdk.util.KeyHashUtil;

@RunWith(RobolectricTestRunner.class)
public class ExampleTest {
    static class Ping extends Request {
        String message = "ping";
    }

    @Test
    public void sendsRequestAndHashesKey() throws Exception {
        var cipher = new PayloadCipher(new byte[16]);
        // Stands in for sdk-server.example, which can't be reached here.
        var server = HttpServer.create(new InetSocketAddress(0), 0);
        server.createContext("/", exchange -> {
            // Decrypting and then re-encrypting echoes the payload, and this fails unless the
            // client encrypted it with this same key.
            var reply = cipher.encrypt(cipher.decrypt(exchange.getRequestBody().readAllBytes()));
            exchange.sendResponseHeaders(200, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        server.start();
        // These standard Java properties route plain-HTTP connections through the local server,
        // whatever host the manager targets.
        System.setProperty("http.proxyHost", "localhost");
        System.setProperty("http.proxyPort", "" + server.getAddress().getPort());

        var app = RuntimeEnvironment.getApplication();
        var manager = new NetworkManager(app);
        // Fills the manager's @Injected fields with the transport and the same cipher the server
        // uses.
        Injector.inject(manager, new HttpTransport(), cipher);
        var results = new ArrayList<RequestResult<Response>>();
        manager.sendRequest(new Ping(), results::add);
        manager.sendRequest(new Ping(), results::add);
        // Both sends happen before any looper task runs, and the manager must report a request in
        // flight until both callbacks fire.
        assertTrue(manager.isRequestInFlight());
        while (results.size() < 2) {
            // Callbacks arrive only as main-looper tasks run, one task per step.
            shadowOf(Looper.getMainLooper()).runOneTask();
            assertTrue(results.size() > 1 || manager.isRequestInFlight());
        }
        assertFalse(manager.isRequestInFlight());
        assertEquals("ping", results.get(1).response.message);

        // With no package info installed for the app, the hash is expected to be "-1".
        assertEquals("-1", KeyHashUtil.getKeyHash(app));
        var info = new PackageInfo();
        info.packageName = "com.mad.goat";
        info.signatures = new Signature[] {new Signature("00"), new Signature("616263")};
        // Once info with two signatures is installed, the expected hash is a fixed string ending
        // in a newline.
        shadowOf(app.getPackageManager()).installPackage(info);
        var keyHash = KeyHashUtil.getKeyHash(app);
        assertEquals("qZk+NkcGgWq6PiVxeFDCbJzQ2J0=\n", keyHash);
        System.out.println(results.get(1).response.message + " " + keyHash);
    }
}
