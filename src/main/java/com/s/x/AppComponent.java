/*
 * Dagger component that builds one singleton graph from AppModule, ServiceModule and HandlerModule
 * and exposes the error reporter, terminal factory, event logger, shared service and an
 * Object-typed authorization handler factory.
 */
package com.s.x;

import com.sdk.inject.ServiceModule;
import com.zaldanix.outcome.HandlerModule;
import com.zaldanix.outcome.SharedService;
import com.zaldanix.outcome.TerminalFactory;
import com.stripe.sentry.http.ErrorReporter;

import dagger.Component;

import javax.inject.Singleton;

@Component(modules = {AppModule.class, ServiceModule.class, HandlerModule.class})
@Singleton
public interface AppComponent {
    ErrorReporter errorReporter();

    TerminalFactory terminalFactory();

    CotsEventLogger eventLogger();

    SharedService sharedService();

    Object authorizationHandlerFactory();
}
