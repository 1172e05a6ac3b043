package com.zenreren.dislike;

import org.junit.rules.ExternalResource;

import server.StandInServer;
import unnamed.AccountRepository;

/** Runs the stand-in server on a free port of this machine and points the app at it. */
public class StandInServerRule extends ExternalResource {

    public StandInServer server;

    @Override
    protected void before() throws Throwable {
        server = StandInServer.start(0);
        System.setProperty("dislike.api.url", server.url());
        AccountRepository.destroyInstance();
    }

    @Override
    protected void after() {
        server.stop();
        System.clearProperty("dislike.api.url");
    }
}
