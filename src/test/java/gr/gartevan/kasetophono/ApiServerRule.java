package gr.gartevan.kasetophono;

import org.junit.rules.ExternalResource;

import server.ApiStandInServer;

/**
 * Starts the API stand-in server on 127.0.0.1 for a test and points the app at it.
 */
public class ApiServerRule extends ExternalResource {
    public ApiStandInServer server;

    @Override
    protected void before() throws Throwable {
        server = ApiStandInServer.start(0);
        System.setProperty("kasetophono.api.url", server.url());
    }

    @Override
    protected void after() {
        server.stop();
        System.clearProperty("kasetophono.api.url");
    }
}
