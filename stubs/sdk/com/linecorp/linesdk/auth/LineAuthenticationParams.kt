// Stand-in for the LINE SDK's LineAuthenticationParams: the scopes the app asks for at sign-in.
// The real SDK is not served by any registry.
package com.linecorp.linesdk.auth

import com.linecorp.linesdk.Scope

class LineAuthenticationParams private constructor(internal val scopes: List<Scope>) {

    class Builder {
        private var scopes: List<Scope> = emptyList()

        fun scopes(scopes: List<Scope>): Builder = apply { this.scopes = scopes.toList() }

        fun build(): LineAuthenticationParams = LineAuthenticationParams(scopes)
    }
}
