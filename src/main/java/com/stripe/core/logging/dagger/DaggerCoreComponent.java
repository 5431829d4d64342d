package com.stripe.core.logging.dagger;

import com.stripe.core.accessibility.AccessibilityListenerRegistry;
import com.stripe.core.accessibility.AccessibilityListenerRegistryImpl;
import com.stripe.core.accessibility.AccessibilityModeCheck;
import com.stripe.core.accessibility.api.AccessibilityListenerWrapper;
import com.stripe.core.accessibility.dagger.AccessibilityListenerModule;
import com.stripe.core.accessibility.dagger.AccessibilityModeCheckModule;
import com.stripe.core.transaction.AudioRepository;
import com.stripe.jvmcore.logging.EventLogger;
import com.stripe.jvmcore.logging.HealthLoggerBuilder;
import com.stripe.jvmcore.time.Clock;

import dagger.internal.DoubleCheck;
import dagger.internal.Provider;

import java.lang.Thread.UncaughtExceptionHandler;
import java.util.LinkedHashSet;
import java.util.Set;

import kotlinx.coroutines.CoroutineScope;

/**
 * The core graph, built from the committed factories. Scoped bindings are held in DoubleCheck, so
 * each is made once per component; the listener registry serves as registry and as main wrapper.
 */
public final class DaggerCoreComponent {
    private DaggerCoreComponent() {
    }

    public static CoreComponent create() {
        // Only the mode-check module is passed as an instance. The other modules are Kotlin
        // objects, reached through INSTANCE.
        return new CoreComponentImpl(new AccessibilityModeCheckModule());
    }

    private static final class CoreComponentImpl implements CoreComponent {
        private final AccessibilityModeCheckModule accessibilityModeCheckModule;
        private Provider<EventLogger> eventLoggerProvider;
        private Provider<HealthLoggerBuilder> healthLoggerBuilderProvider;
        private Provider<AccessibilityListenerRegistryImpl> accessibilityListenerRegistryProvider;
        private Provider<AccessibilityModeCheck> accessibilityModeCheckProvider;
        private Provider<CoroutineScope> appScopeProvider;
        private Provider<AudioRepository> audioRepositoryProvider;

        private CoreComponentImpl(AccessibilityModeCheckModule accessibilityModeCheckModuleParam) {
            this.accessibilityModeCheckModule = accessibilityModeCheckModuleParam;
            initialize();
        }

        private void initialize() {
            // DoubleCheck builds the instance on the first get() and returns that same instance on
            // every later call.
            this.eventLoggerProvider = DoubleCheck.provider(EventLogger::new);
            this.healthLoggerBuilderProvider = DoubleCheck.provider(HealthLoggerBuilder::new);
            this.accessibilityListenerRegistryProvider = DoubleCheck.provider(() -> {
                // The module's set is copied into a LinkedHashSet, which keeps its order and drops
                // duplicates.
                Set<AccessibilityListenerWrapper> listeners = new LinkedHashSet<>(AccessibilityListenerModule.INSTANCE.providesAccessibilityListenerSet$cots());
                return AccessibilityListenerModule.INSTANCE.provideAccessibilityListenerRegistry$cots(listeners);
            });
            // @Reusable: one instance is enough.
            this.accessibilityModeCheckProvider = DoubleCheck.provider(accessibilityModeCheckModule::providesAccessibilityHelper);
            this.appScopeProvider = DoubleCheck.provider(CoreComponent.CoreModule.INSTANCE::provideAppScope);
            // Takes the scope from its provider, so the audio repository runs in the single app
            // scope.
            this.audioRepositoryProvider = DoubleCheck.provider(() -> new AudioRepository(appScopeProvider.get()));
        }

        @Override
        public UncaughtExceptionHandler eventLoggingUncaughtExceptionHandler() {
            // The handler is made anew on each call. Only the event logger beneath it is shared.
            return CrashHandlingModule_ProvideEventLoggingUncaughtExceptionHandlerFactory.provideEventLoggingUncaughtExceptionHandler(eventLoggerProvider.get());
        }

        @Override
        public UncaughtExceptionHandler healthMetricLoggingUncaughtExceptionHandler() {
            // Each call makes a new handler and a new noise filter. Only the health logger builder
            // is shared.
            return CrashHandlingModule_ProvideHealthMetricLoggingUncaughtExceptionHandlerFactory.provideHealthMetricLoggingUncaughtExceptionHandler(healthLoggerBuilderProvider.get(), CrashHandlingModule_ProvideNoisyExceptionFilterFactory.provideNoisyExceptionFilter());
        }

        @Override
        public AccessibilityModeCheck accessibilityModeCheck() {
            return accessibilityModeCheckProvider.get();
        }

        @Override
        public AccessibilityListenerRegistry accessibilityListenerRegistry() {
            return accessibilityListenerRegistryProvider.get();
        }

        @Override
        public AccessibilityListenerWrapper accessibilityListenerWrapper() {
            // Returns the same registry instance as accessibilityListenerRegistry(), which also
            // serves as the wrapper.
            return accessibilityListenerRegistryProvider.get();
        }

        @Override
        public AudioRepository audioRepository() {
            return audioRepositoryProvider.get();
        }

        @Override
        public Clock clock() {
            // Not held, so each call returns a new clock.
            return CoreComponent.CoreModule.INSTANCE.provideClock();
        }
    }
}
