/*
 * Creates a value on demand for the type chosen at construction: a FakeAgeSignalsManager, the
 * FirebaseAuth default instance, a CallbackManager from its factory, or a MutableLiveData. Type 0
 * and every MutableLiveData branch construct a new object on each call, so callers that need one
 * shared instance must keep the first result themselves.
 */
package unnamed;

import androidx.lifecycle.MutableLiveData;

import com.facebook.CallbackManager;
import com.google.android.play.agesignals.testing.FakeAgeSignalsManager;
import com.google.firebase.auth.FirebaseAuth;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;
import kotlin.ranges.RangesKt;
import kotlin.text.CharDirectionality;

public final class ProviderFactory implements Function0<Object> {
    /**
     * Type 3 has no case of its own, so it and any negative value fall to the default and also get
     * a new MutableLiveData.
     */
    public final int type;

    public ProviderFactory(int type) {
        this.type = type;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.type) {
            case 0:
                // A fresh fake manager per call, so state set up on one never carries over to the
                // next.
                return new FakeAgeSignalsManager();
            case 1:
                // The value is FirebaseAuth's default instance, the same on every call.
                return FirebaseAuth.getInstance();
            case 2:
                return CallbackManager.Factory.create();
            case 4:
                // From type 4 on, each call returns a new empty MutableLiveData, never shared
                // between calls.
                return new MutableLiveData();
            case 5:
                return new MutableLiveData();
            case 6:
                return new MutableLiveData();
            case 7:
                return new MutableLiveData();
            case 8:
                return new MutableLiveData();
            case 9:
                return new MutableLiveData();
            case 10:
                return new MutableLiveData();
            case 11:
                return new MutableLiveData();
            case 12:
                return new MutableLiveData();
            case 13:
                return new MutableLiveData();
            case 14:
                return new MutableLiveData();
            case 15:
                return new MutableLiveData();
            case 16:
                return new MutableLiveData();
            case 17:
                return new MutableLiveData();
            case 18:
                return new MutableLiveData();
            case 19:
                return new MutableLiveData();
            case 20:
                return new MutableLiveData();
            case 21:
                return new MutableLiveData();
            // Each MutableLiveData starts with no value set, so observers receive nothing until
            // one is set or posted.
            default:
                return new MutableLiveData();
        }
    }
}
