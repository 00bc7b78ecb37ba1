/*
 * Wraps a Kotlin single-argument function as a java.util.function.Function, with kind choosing the
 * type the mapped result is cast to: create entries, authentication actions, credential entries,
 * actions or credential options. Kind 3 instead passes the value and the mapper to
 * BeginGetCredentialUtil.Companion.a.
 */
package unnamed;

import androidx.credentials.CredentialOption;
import androidx.credentials.provider.Action;
import androidx.credentials.provider.AuthenticationAction;
import androidx.credentials.provider.CreateEntry;
import androidx.credentials.provider.CredentialEntry;
import androidx.credentials.provider.utils.BeginGetCredentialUtil;

import java.util.function.Function;

import kotlin.jvm.functions.Function1;

public final class CredentialEntryMapper implements Function {
    public final int kind;
    public final Function1 mapper;

    public final Object apply(Object value) {
        // The casts check the mapper's result, so a result of another type throws
        // ClassCastException while null passes through. Any kind outside 0 to 8 takes the default
        // branch; for example, kind 9 casts to CredentialOption.
        switch (this.kind) {
            case 0:
                return (CreateEntry) this.mapper.invoke(value);
            case 1:
                return (CreateEntry) this.mapper.invoke(value);
            case 2:
                return (AuthenticationAction) this.mapper.invoke(value);
            case 3:
                return BeginGetCredentialUtil.Companion.a(value, this.mapper);
            case 4:
                return (CredentialEntry) this.mapper.invoke(value);
            case 5:
                return (CredentialEntry) this.mapper.invoke(value);
            case 6:
                return (Action) this.mapper.invoke(value);
            case 7:
                return (Action) this.mapper.invoke(value);
            case 8:
                return (AuthenticationAction) this.mapper.invoke(value);
            default:
                return (CredentialOption) this.mapper.invoke(value);
        }
    }

    public CredentialEntryMapper(int kind, Function1 function1) {
        this.kind = kind;
        this.mapper = function1;
    }
}
