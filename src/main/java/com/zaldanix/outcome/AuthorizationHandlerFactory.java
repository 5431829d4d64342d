package com.zaldanix.outcome;

import com.zaldanix.authorization.AuthorizationRequest;

import dagger.assisted.AssistedFactory;

@AssistedFactory
public interface AuthorizationHandlerFactory {

    /**
     * Dagger supplies the implementation, and the request is the caller-supplied argument.
     */
    AuthorizationHandler build(AuthorizationRequest authorizationRequest);

}
