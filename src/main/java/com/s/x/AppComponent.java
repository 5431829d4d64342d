package com.s.x;

import com.zaldanix.outcome.SharedService;
import com.zaldanix.outcome.TerminalFactory;
import com.stripe.sentry.http.ErrorReporter;

import dagger.Component;

import javax.inject.Singleton;

@Component(modules = {Object.class, Object.class, Object.class})
@Singleton
public interface AppComponent {
    ErrorReporter errorReporter();

    TerminalFactory terminalFactory();

    EventLogger2 eventLogger();

    SharedService sharedService();

    Object unusedObject();
}
